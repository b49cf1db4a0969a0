package com.zenbeto.huimiao.bean;

import com.zenbeto.huimiao.base.BaseBean;

/**
 * Reply of the register request: fan is "success" or the reason it failed.
 */
public class RegisterBean extends BaseBean {
}
