package com.zenbeto.huimiao.utils;

/**
 * Description: 常量保存
 */
public class Constants {
	/** 微信 Appid */
	public static String WX_APP_ID = "YOUR_WX_APP_ID";
}
