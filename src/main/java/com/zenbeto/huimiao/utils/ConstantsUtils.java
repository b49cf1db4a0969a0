/*
 * Holds the app's server endpoints as static strings. Each host comes from the "huimiao.server"
 * system property, or from a built-in default when the property is unset. The request URLs are
 * concatenated from base_url once, when the class is initialised. Reassigning base_url afterwards
 * therefore leaves every derived URL pointing at the old host.
 */
package com.zenbeto.huimiao.utils;

public class ConstantsUtils {

	/**
	 * When the property is set, its value replaces the whole scheme-host-port part, and updateAPK
	 * and UPLOAD_SCHOOL follow it too. Their defaults differ only when the property is absent.
	 */
	public static String base_url = System.getProperty("huimiao.server", "http://service-host.example:8080") + "/GeniusWay/";

	// apk网络路径
	public static String updateAPK = System.getProperty("huimiao.server", "http://download-host.example") + "/app/app-release.apk";

	/** 角色选择 */
	public static String choose_url = base_url + "user/roleYan.action";
	/** 自动登陆 */
	public static String loginAgain = base_url + "login/LoginAgainData.action";
	/** 反馈 */
	public static String feedback_url = base_url + "user/feedback.action";
	/** 修改头像 */
	public static String requestURL = base_url + "user/up.action";
	/** 修改昵称 */
	public static String modifyNickURL = base_url + "user/updateNickName.action";
	/** 修改年龄 */
	public static String modifyAgeURL = base_url + "user/updateAge.action";
	/** 修改性别 */
	public static String modifySexURL = base_url + "user/updateSex.action";
	/** 修改地址 */
	public static String modifyAdressURL = base_url + "user/updateAddress.action";
	/** 获取省份 */
	public static String provinceURL = base_url + "login/zuishangji.action";
	/** 获取城市 地级市 */
	public static String childURL = base_url + "login/xiayiji.action";

	/** 修改学校 */
	public static String UPLOAD_SCHOOL = System.getProperty("huimiao.server", "http://download-host.example:8080") + "/GeniusWay/user/updatedxyz?";

	/**
	 * Built directly from the property, not from base_url, so it uses the "/dictApi" path instead
	 * of "/GeniusWay/".
	 */
	public static String REPORTWORD = System.getProperty("huimiao.server", "http://service-host.example:8080") + "/dictApi/api/v1/dict/saveWordReport";

}
