/*
 * Signs a user in either with a phone number and password or through WeChat authorization, stores
 * the returned profile locally and then opens BookRackActivity. Both paths call the login API
 * asynchronously. On a successful response, saveUserInfo runs on a background thread, writes
 * everything through DataStoreUtil, UserSpUtils and UpDateDataUtil, then posts LOGIN_SUCCESS to
 * handler. handler is created with the activity on the main thread and does all UI work for
 * results: hiding the progress indicator, showing toasts and switching screens. The WeChat path
 * goes from the SDK listener to handler message 0 to otherLogin, and may pass through
 * CaptchaDialog before saving.
 */
package com.zenbeto.huimiao.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.bumptech.glide.Glide;
import com.zenbeto.huimiao.ForGetPassActivity;
import com.zenbeto.huimiao.GuideActivity;
import com.zenbeto.huimiao.R;
import com.zenbeto.huimiao.base.BaseActivity;
import com.zenbeto.huimiao.bean.LoginBean;
import com.zenbeto.huimiao.bean.UserBean;
import com.zenbeto.huimiao.http.HttpUtils;
import com.zenbeto.huimiao.pop.CaptchaDialog;
import com.zenbeto.huimiao.utils.BaseUtils;
import com.zenbeto.huimiao.utils.DataStoreUtil;
import com.zenbeto.huimiao.utils.DeviceUuidFactory;
import com.zenbeto.huimiao.utils.UpDateDataUtil;
import com.zenbeto.huimiao.utils.UserSpUtils;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 登录页面
 *
 */

public class LoginActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Message code for a finished save, kept apart from 0, 1 and 2, which the WeChat listener
	 * sends to the same handler.
	 */
	private final int LOGIN_SUCCESS = 11;
	public EditText et_name, et_password;
	public Button btn_login;
	public TextView requestCodeBtn;
	public TextView btn_forget;
	/**
	 * Phone number last read from the input. The login click overwrites it with the trimmed field,
	 * so the focus check only fills it in between attempts.
	 */
	private String name;
	public RelativeLayout rl_login_bg;
	private LinearLayout btn_login_weChat;
	public Button tv_login_register;
	
	/**
	 * Shared helper that stores the app data block returned with a successful login.
	 */
	private UpDateDataUtil upDateDataUtil =new UpDateDataUtil();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		initView();
		setListener();
		et_name.setHint("手机号");
		et_password.setHint("密码");

		btn_forget.setVisibility(View.VISIBLE);
	}

	/**
	 * Finds the views later used by setListener and onClick, so it must run after setContentView
	 * or each lookup returns null. Glide loads the background image with no fade.
	 */
	private void initView() {
		ImageView bg_login = (ImageView) findViewById(R.id.bg_login);
		Glide.with(getApplicationContext()).load(R.drawable.bg_login).crossFade(0).into(bg_login);

		et_name = (EditText) findViewById(R.id.et_name);
		et_password = (EditText) findViewById(R.id.et_password);
		btn_login = (Button) findViewById(R.id.btn_login);
		requestCodeBtn = (TextView) findViewById(R.id.requestCodeBtn);
		btn_forget = (TextView) findViewById(R.id.btn_forget);
		rl_login_bg = (RelativeLayout) findViewById(R.id.rl_login_bg);
		btn_login_weChat = (LinearLayout) findViewById(R.id.btn_login_weChat);
		tv_login_register = (Button) findViewById(R.id.tv_login_register);
	}

	/**
	 * Re-enables the login button, which the login click disables while a request is in flight, so
	 * returning to this screen leaves it usable.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		btn_login.setClickable(true);
	}

	/**
	 * Only the four buttons registered here reach onClick.
	 */
	public void setListener() {
		btn_login.setOnClickListener(this);
		btn_forget.setOnClickListener(this);
		btn_login_weChat.setOnClickListener(this);
		tv_login_register.setOnClickListener(this);
		// 当输入框失去焦点时判断号码是不是手机号
		et_name.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Runs when focus leaves the field. An invalid number leaves name unchanged rather
				// than clearing it.
				if (!hasFocus) {
					if (isMobile(et_name.getText().toString())) {
						name = et_name.getText().toString().trim();
					}
				}
			}
		});
	}

	/**
	 * 验证手机格式
	 */
	public boolean isMobile(String str) {
		// Requires exactly eleven digits, a leading 1 and a second digit from the listed set, with
		// nothing before or after: "13812345678" matches, "12812345678" fails on the second digit,
		// and a ten-digit input fails on length.
		Pattern p = Pattern.compile("^[1][3,4,5,8][0-9]{9}$"); // 验证手机号
		Matcher m = p.matcher(str);
		return m.matches();
	}

	/**
	 * The password login checks that both fields are non-empty, locks the button and shows
	 * progress before calling the API. Each failure path restores the button and hides the
	 * progress.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			Intent intent = new Intent(this.getApplicationContext(), GuideActivity.class);
			intent.putExtra("selecto", true);
			startActivity(intent);
			finish();
			break;
		case R.id.btn_login:
			name = et_name.getText().toString().trim();
			String password = et_password.getText().toString().trim();
			if (TextUtils.isEmpty(name)) {
				toastInfo("用户名不能为空");
				return;
			} else if (TextUtils.isEmpty(password)) {
				toastInfo("密码不能为空");
				return;
			}
			// Disabling the button keeps a second tap from starting a parallel login until a
			// response or failure arrives.
			btn_login.setClickable(false);
			showLoadingProgress(false, "同步数据中,请勿关闭");
			HttpUtils.getApiServer()
					.login(name, password, new DeviceUuidFactory(LoginActivity.this).getDeviceUuid().toString(),
							"Android", BaseUtils.GetDeviceName())
					.enqueue(new Callback<LoginBean>() {
						@Override
						public void onResponse(Response<LoginBean> response) {
							final LoginBean loginBean = response.body();
							// A body with status 200 counts as success. Otherwise the server
							// message is shown, or a generic one when the body is missing.
							if (loginBean != null && loginBean.status == 200) {
								// Storage writes run off the main thread, and saveUserInfo posts
								// back to handler when done.
								new Thread(new Runnable() {
									@Override
									public void run() {
										saveUserInfo(loginBean);
									}
								}).start();
							} else {
								btn_login.setClickable(true);
								hideLoadingProgress();
								toastInfo(loginBean == null ? "登陆失败!" : loginBean.msg);
							}
						}

						@Override
						public void onFailure(Throwable t) {
							btn_login.setClickable(true);
							hideLoadingProgress();
							toastInfo("登陆失败!");

						}
					});
			break;
		case R.id.tv_login_register:
			startActivity(new Intent(LoginActivity.this, RegisterActivity.class));
			break;
		case R.id.btn_forget:
			startActivity(new Intent(getApplicationContext(), ForGetPassActivity.class));
			overridePendingTransition(R.anim.activity_enter_forget, R.anim.activity_out_forget);
			break;
		case R.id.btn_login_weChat:
			weChatLogin();
			break;
		default:
			break;
		}
	}

	/**
	 * Writes the logged-in user's fields to local storage, substituting defaults so no stored
	 * value is null, then signals handler. It dereferences loginBean.data and its userdata without
	 * checks, and is called after a 200 status or a captcha success.
	 */
	public void saveUserInfo(LoginBean loginBean) {
		UserBean userBean=loginBean.data.userdata;
		long uid = userBean.id;
		String userName = userBean.username;
		String passWord = userBean.password;
		DataStoreUtil.put(LoginActivity.this, DataStoreUtil.TOKEN, loginBean.data.token);
		DataStoreUtil.putLong(LoginActivity.this, DataStoreUtil.userid, uid);
		DataStoreUtil.put(LoginActivity.this, DataStoreUtil.username, userName);
		DataStoreUtil.put(LoginActivity.this, DataStoreUtil.userpass, passWord);
		DataStoreUtil.putInt(LoginActivity.this, DataStoreUtil.totalExperience, userBean.experience);
		// 保存用户的总学习时长
		new UserSpUtils(LoginActivity.this).saveStudyTime(userBean.totalDay);
		// 保存用户的学校
		if (userBean.szschool == null) {
			DataStoreUtil.put(LoginActivity.this, DataStoreUtil.school, "");
		} else {
			DataStoreUtil.put(LoginActivity.this, DataStoreUtil.school, userBean.szschool);
		}
		// The avatar path joins folder and file name, e.g. savepath "img/u" and newname "a.png"
		// give "img/u/a.png". If either part is empty, the stored value stays "".
		String userAvatar = "";
		UserBean.Avatar avatar = userBean.avatar;
		if (avatar != null && !TextUtils.isEmpty(avatar.savepath) && !TextUtils.isEmpty(avatar.newname)) {
			userAvatar = avatar.savepath.concat("/").concat(avatar.newname);
		}
		DataStoreUtil.put(LoginActivity.this, DataStoreUtil.userAvatar, userAvatar);
		String nickname = "";
		if (userBean.nickname != null) {
			nickname = userBean.nickname;
		}
		DataStoreUtil.put(LoginActivity.this, DataStoreUtil.NICKNAME, nickname);

		// Only 1 maps to "男"; every other value, including 0 or an unset field, is stored as "女".
		if (userBean.sex == 1) {
			DataStoreUtil.put(LoginActivity.this, DataStoreUtil.SEX, "男");
		} else {
			DataStoreUtil.put(LoginActivity.this, DataStoreUtil.SEX, "女");
		}
		DataStoreUtil.put(LoginActivity.this, DataStoreUtil.AGE, String.valueOf(userBean.age));
		String area = "";
		if (userBean.address == null) {
			area = "中国";
		} else {
			area = userBean.address;
		}
		DataStoreUtil.put(LoginActivity.this, DataStoreUtil.ARE, area);
	
		// 保存登录返回的应用数据
		if (loginBean.data.appdata!=null&&!TextUtils.isEmpty(loginBean.data.appdata.otherData)) {
			upDateDataUtil.saveData(LoginActivity.this, loginBean.data.appdata.otherData,
					loginBean.data.appdata.dataVersion,loginBean.data.appdata.platform);
		}
		// Hands control back to the main thread, where handler finishes the login.
		handler.sendEmptyMessage(LOGIN_SUCCESS);
	}

	/**
	 * Result code 4 from a started screen closes this one as well.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == 4) {
			finish();
		}
	}


	/**
	 * Receives results from both login paths on the main thread. LOGIN_SUCCESS opens the bookshelf
	 * screen and closes this one, 0 carries WeChat user data, 1 is an authorization error and 2 a
	 * cancellation.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@SuppressLint("HandlerLeak")
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case LOGIN_SUCCESS:
				hideLoadingProgress();
				Intent intent = new Intent(LoginActivity.this, BookRackActivity.class);
				startActivityForResult(intent, 3);
				overridePendingTransition(R.anim.activity_enter_forget, R.anim.activity_out_forget);
				LoginActivity.this.finish();
				break;
			case 0:
				@SuppressWarnings("unchecked")
				HashMap<String, Object> hashMap = (HashMap<String, Object>) msg.obj;
				// The WeChat map must include unionid. Every other field falls back to "" when
				// absent, so otherLogin never receives null for them.
				if (hashMap != null && hashMap.get("unionid") != null) {
					String unionid = hashMap.get("unionid").toString();
					String city = hashMap.get("city") == null ? "" : hashMap.get("city").toString();
					String country = hashMap.get("country") == null ? "" : hashMap.get("country").toString();
					String headimgurl = hashMap.get("headimgurl") == null ? "" : hashMap.get("headimgurl").toString();
					String language = hashMap.get("language") == null ? "" : hashMap.get("language").toString();
					String openid = hashMap.get("openid") == null ? "" : hashMap.get("openid").toString();
					String province = hashMap.get("province") == null ? "" : hashMap.get("province").toString();
					String sex = hashMap.get("sex") == null ? "" : hashMap.get("sex").toString();

					Call<LoginBean> call = HttpUtils.getApiServer().otherLogin("", "",
							unionid, city, country, headimgurl, language, openid, 
							province, sex,
							new DeviceUuidFactory(LoginActivity.this).getDeviceUuid().toString(), "Android",
							BaseUtils.GetDeviceName());
					call.enqueue(new retrofit2.Callback<LoginBean>() {
						@Override
						public void onResponse(Response<LoginBean> response) {
							final LoginBean loginBean = response.body();
							if (loginBean == null || loginBean.data == null) {
								hideLoadingProgress();
								toastInfo("登陆失败,请重试");
								return;
							}
							// A failed status that comes with both a captcha id and an image sends
							// the user through CaptchaDialog. The dialog is given the same WeChat
							// fields and calls back with a LoginBean on success.
							if (loginBean.status != 200&&!TextUtils.isEmpty(loginBean.data.captchaId)
									&&!TextUtils.isEmpty(loginBean.data.captchaImg)){
								// 验证码图片和验证码ID不为空
								CaptchaDialog captchaDialog = new CaptchaDialog(LoginActivity.this);
								captchaDialog.setImageUrl(loginBean.data.getCaptchaImg());
								captchaDialog.setInfoMap(hashMap);
								captchaDialog.setCodeId(loginBean.data.captchaId);
								captchaDialog.setLoginCallBack(new CaptchaDialog.LoginCallBack() {
									
									@Override
									public void success(final LoginBean loginBean) {
										new Thread(new Runnable() {
											@Override
											public void run() {
												saveUserInfo(loginBean);
											}
										}).start();
									}
								});
								captchaDialog.show();								
							} else if (loginBean.status == 200) {
								new Thread(new Runnable() {
									@Override
									public void run() {
										saveUserInfo(loginBean);
									}
								}).start();
							} else {
								// Any other non-200 status ends the attempt.
								hideLoadingProgress();
								toastInfo("登陆失败,请重试");
							}
						}

						@Override
						public void onFailure(Throwable t) {
							hideLoadingProgress();
							toastInfo("登陆失败,请检查网络");
						}
					});
				} else {
					hideLoadingProgress();
					toastInfo("授权失败,请重试");
				}
				break;
			case 1:
				hideLoadingProgress();
				toastInfo("授权失败,请重试");
				break;
			case 2:
				hideLoadingProgress();
				toastInfo("授权取消");
				break;
			default:
				break;
			}
		}
	};

	// 弹出微信的授权页面
	private void weChatLogin() {
		// Shows progress, then starts the WeChat flow. removeAccount drops any stored
		// authorization first, so showUser asks the user again instead of reusing it. Each
		// listener outcome is sent to handler as message 0, 1 or 2, with the user map attached on
		// completion.
		showLoadingProgress();
		ShareSDK.initSDK(this);
		Platform weChatPlatform = ShareSDK.getPlatform(LoginActivity.this, Wechat.NAME);
		weChatPlatform.removeAccount();
		weChatPlatform.setPlatformActionListener(new PlatformActionListener() {

			@Override
			public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
				BaseUtils.log(getClass().getName(), "==onComplete");
				Message msg = Message.obtain();
				msg.what = 0;
				msg.obj = hashMap;
				handler.sendMessage(msg);
			}

			@Override
			public void onError(Platform platform, int i, Throwable throwable) {
				BaseUtils.log(getClass().getName(), "==onError:" + i);
				handler.sendEmptyMessage(1);
			}

			@Override
			public void onCancel(Platform platform, int i) {
				BaseUtils.log(getClass().getName(), "==onCancel");
				handler.sendEmptyMessage(2);
			}
		});
		weChatPlatform.showUser(null);
	}
}
