package com.zenbeto.huimiao.bean;

import com.zenbeto.huimiao.base.BaseBean;

/**
 * Reply of the login requests. A third-party login that needs a captcha answers with a status
 * other than 200 and fills captchaId and captchaImg.
 */
public class LoginBean extends BaseBean {
    public Data data;

    public static class Data {
        public String token;
        public UserBean userdata;
        public DataBean.AppData appdata;
        /**
         * Set, with a status other than 200, when a captcha is needed; check status before reading
         * token.
         */
        public String captchaId;
        public String captchaImg;

        public String getCaptchaImg() {
            return captchaImg;
        }
    }
}
