/*
 * Holds the server endpoint URLs as static strings. Each host comes from the huimiao.server system
 * property, with a different default per field. All action URLs are concatenated from base_url
 * once, at class initialization, so reassigning base_url later does not change them.
 */
package com.zenbeto.huimiao.utils;

public class CanstantUtils {

	 /**
	  * The property replaces the whole host part, including port; "/GeniusWay/" is always
	  * appended. If set, it also becomes the host for the update and school-upload URLs.
	  */
	 public static String base_url =
	 System.getProperty("huimiao.server", "http://203.0.113.10:8080") + "/GeniusWay/";
	
	// 检查版本更新
	public static String updateVersion = System.getProperty("huimiao.server", "http://downloads.example") + "/app/version.json";
	// 下载apk
	public static String updateAPK = System.getProperty("huimiao.server", "http://downloads.example") + "/app/app-release.apk";

	// 注册
	public static String regist_url = base_url + "login/backRegister.action";
	// 验证码
	public static String usernameYan_url = base_url + "login/usernameYan.action";

	// 登录
	public static String login_url = base_url + "login/login.action";
	// 选择角色
	public static String choose_url = base_url + "user/roleYan.action";
	// 登出
	public static String splash_url = base_url + "login/outApp.action";
	// 再次登录时，刷新基础数据（昵称，等级，id，头像等等）
	public static String loginAgain = base_url + "login/LoginAgainData.action";

	// 用户排行榜
	public static String rank_url = base_url + "user/rankingData.action";

	// 旧密码校验
	public static String jiaoYan_url = base_url + "user/updatePasswordYan.action";
	// 修改密码
	public static String updatepass_url = base_url + "user/updatePassword.action";

	// 第3方登录注册
	public static String weixin_url = base_url + "login/WeiLogin.action";
	// 意见反馈
	public static String feedback_url = base_url + "user/feedback.action";

	// 个人设置上传图片
	public static String requestURL = base_url + "user/up.action";
	// 个人设置中上传昵称
	public static String modifyNickURL = base_url + "user/updateNickName.action";
	// 个人设置中上传年龄
	public static String modifyAgeURL = base_url + "user/updateAge.action";
	// 个人设置中上传性别
	public static String modifySexURL = base_url + "user/updateSex.action";
	// 个人设置中上传地址
	public static String modifyAdressURL = base_url + "user/updateAddress.action";
	// 个人设置中省份数据
	public static String provinceURL = base_url + "login/zuishangji.action";
	//个人设置中区县城乡委镇，所有下一级地址
	public static String childURL = base_url + "login/xiayiji.action";

	// 上传学校照片
	public static String UPLOAD_SCHOOL = System.getProperty("huimiao.server", "http://downloads.example:8080") + "/GeniusWay/user/updatedxyz?";
}
