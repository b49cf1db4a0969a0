/*
 * Registers a new account by phone number. When the number field loses focus, the server is asked
 * whether the number is taken, and the send-code and continue controls are enabled or disabled to
 * match. The send-code control asks SMSSDK to text a code and starts a 60-second countdown, and
 * the continue button submits the typed code. SMSSDK results reach afterEvent and are forwarded to
 * mHandler, which opens a confirmation dialog once a code is verified. Confirming runs saveInfo
 * (register, then log in), after which saveUserInfo stores the profile on a worker thread and
 * posts LOGIN_SUCCESS so mHandler opens BookRackActivity and closes this screen.
 */
package com.zenbeto.huimiao.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;
import cn.smssdk.utils.SMSLog;

import com.bumptech.glide.Glide;
import com.zenbeto.huimiao.R;
import com.zenbeto.huimiao.base.BaseActivity;
import com.zenbeto.huimiao.base.BaseBean;
import com.zenbeto.huimiao.bean.LoginBean;
import com.zenbeto.huimiao.bean.RegisterBean;
import com.zenbeto.huimiao.bean.UserBean;
import com.zenbeto.huimiao.http.HttpUtils;
import com.zenbeto.huimiao.utils.BaseUtils;
import com.zenbeto.huimiao.utils.DataStoreUtil;
import com.zenbeto.huimiao.utils.DeviceUuidFactory;
import com.zenbeto.huimiao.utils.UpDateDataUtil;
import com.zenbeto.huimiao.utils.UserSpUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

import retrofit2.Callback;
import retrofit2.Response;

public class RegisterActivity extends BaseActivity implements
		OnClickListener {
	public TextView btn_forget;
	public Button btn_next; //继续的btn
	public EditText et_name; //用户名
	public EditText et_password; //用户密码
	public ImageView iv_back; //返回键
	public TextView  tv_title;
	public EditText et_check;  //输入验证码
	public TextView tv_check;  //获取验证码
	private String userName;
	/**
	 * Set only when a code is submitted; dialog and saveInfo call trim on it, so it must be set
	 * before either runs.
	 */
	private String checkedName; //提交验证的手机号
    private String passWord;
    
    /**
     * Message.what value that marks the end of saving login data; messages built in afterEvent
     * leave what at 0, so 0x0b (11) keeps the two kinds apart in mHandler.
     */
    private final int LOGIN_SUCCESS = 0x0b;
	/**
	 * Used only at the end of saveUserInfo to store the appdata block from the login reply.
	 */
	private UpDateDataUtil upDateDataUtil = new UpDateDataUtil();

	//验证码
	private static final String APPKEY = "YOUR_SMSSDK_APP_KEY";// 应用的 APP_KEY
	private static final String APPSECRET = "YOUR_SMSSDK_APP_SECRET";// 应用的APP_SECRET
	//背景图
	private ImageView iv_register_bg;
	private TextView tv_userAgreement;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		// 初始化SDK
		SMSSDK.initSDK(this, APPKEY, APPSECRET,false);
		// 创建EventHandler
		EventHandler eh = new EventHandler() {
			@Override
			public void afterEvent(int event, int result, Object data) {
				// The event, result code and payload are packed into arg1, arg2 and obj and handed
				// to mHandler, so toasts and the dialog run on mHandler's thread, the main thread
				// on which the activity field was initialised.
				Message msg = new Message();
				msg.arg1 = event;
				msg.arg2 = result;
				msg.obj = data;
				mHandler.sendMessage(msg);
			}
		};  //EventHandler
		// 注册回调
		SMSSDK.registerEventHandler(eh);
		// initView must run before initImage and setListener, since both use the views it looks
		// up.
		initView();  //初始化控件
		initImage();  //glide加载图片
		setListener();  //设置监听事件
	}
	//glide 加载图片
	private void initImage() {
		Glide.with(this)
				.load(R.drawable.bg_login)
				.into(iv_register_bg);
	}

	//初始化控件
	public void initView() {
		iv_register_bg = (ImageView) findViewById(R.id.iv_register_bg);
		tv_title = (TextView) findViewById(R.id.tv_title);
		et_name = (EditText) findViewById(R.id.et_name);
		et_password = (EditText) findViewById(R.id.et_password);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		btn_next = (Button) findViewById(R.id.btn_next);
		btn_forget = (TextView) findViewById(R.id.btn_forget);
		et_check = (EditText) findViewById(R.id.et_check);  //验证码
		tv_check = (TextView) findViewById(R.id.tv_check); //获取验证码
		tv_userAgreement = (TextView) findViewById(R.id.tv_register_userAgreement);
	}

	//设置监听事件
	public void setListener() {
		//注册和返回键监听
		iv_back.setOnClickListener(this);
		// Tapping the background hides the keyboard of the focused input; see onClick.
		iv_register_bg.setOnClickListener(this);

		tv_check.setOnClickListener(new OnClickListener() {
			// Countdown state kept by this one listener across taps; it is reset to 60 when a
			// countdown ends.
			private int time = 60;
			@Override
			public void onClick(View v) {
				if (!isMobile(et_name.getText().toString())) {  //判断手机号合法性
					Toast.makeText(RegisterActivity.this, "不是正确的手机号", Toast.LENGTH_SHORT).show();
				} else {
					// 获取验证码可以分成两个阶段处理：1、发送验证请求、请求下发短信。 2、提交验证码，校验验证码正确性。
					SMSSDK.getVerificationCode("86", et_name.getText().toString()); //获取验证码，发送到手机上
					tv_check.setClickable(false);  //一分钟内不能点击
					 //开启倒计时循环
					mHandler.postDelayed(new Runnable() {
						@Override
						public void run() {
							runOnUiThread(new Runnable() {
								@SuppressLint("SetTextI18n")
								@Override
								public void run() {
									//倒计时
									tv_check.setText("已经发送(" + time-- + ")");
									tv_check.setTextColor(Color.parseColor("#66000000"));
									if (time == 0) {
										mHandler.removeCallbacks(this);
										tv_check.setClickable(true);
										tv_check.setText("再次发送");
										tv_check.setTextColor(Color.parseColor("#000000"));
										// Reset so the next tap counts down from 60 again.
										time = 60;
									} else {
										// Reschedules this inner runnable, so later ticks run it
										// directly on mHandler without the outer runOnUiThread
										// wrapper.
										mHandler.postDelayed(this, 1000);
									}

								}
							});

						}
					}, 1000);
				}
			}
		});

		btn_next.setOnClickListener(new OnClickListener() {  //持有监听事件
			@Override
			public void onClick(View v) {
				// The format check below runs on the untrimmed text, so a number with surrounding
				// spaces is rejected here.
				userName = et_name.getText().toString().trim();
				passWord = et_password.getText().toString().trim();
				if (!isMobile(et_name.getText().toString())) {
					Toast.makeText(getApplicationContext(), "手机号码格式不正确", Toast.LENGTH_SHORT).show();
				} else {
					if ("".equals(passWord) || "".equals(userName)) {
						toastInfo("用户名或密码不能为空!");
					} else {
						if (!TextUtils.isEmpty(et_check.getText().toString())) {
							checkedName = et_name.getText().toString();
							// Registration does not start here: it waits for SMSSDK to report
							// EVENT_SUBMIT_VERIFICATION_CODE as complete, which mHandler turns
							// into the confirmation dialog.
							SMSSDK.submitVerificationCode("86", checkedName, et_check.getText().toString());
						} else {
							toastInfo("验证码不能为空");
						}
					}
				}
			}
		});

		et_name.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) { //有焦点为true，失去焦点为false
				// The existence check runs only when focus leaves the field and the number passes
				// isMobile.
				if (!hasFocus) {
					if (!isMobile(et_name.getText().toString())) {
						Toast.makeText(getApplicationContext(), "手机号码格式不正确", Toast.LENGTH_SHORT).show();
					} else {
						userName = et_name.getText().toString().trim();
						// The spinner is hidden again in both onResponse and onFailure.
						showLoadingProgress();
						HttpUtils.getApiServer().isUserExist(userName)
								.enqueue(new Callback<BaseBean>() {
							@Override
							public void onResponse(Response<BaseBean> response) {
								// 响应
								hideLoadingProgress();
								BaseBean baseBean = response.body();
								if (baseBean == null) {
									toastInfo("请求出错,请重试");
								} else {
									// A "success" value in fan means the number is already
									// registered, so both controls stay disabled until a later
									// check reports it free.
									if ("success".equals(baseBean.fan)) {
										toastInfo("用户名已存在,请直接登陆");
										btn_next.setClickable(false);  //一经存在；继续的btn不可用；获取验证码的监听也不可用
										tv_check.setClickable(false);
									} else {
										toastInfo("用户名可用");
										btn_next.setClickable(true);
										tv_check.setClickable(true);
									}
								}
							}

							@Override
							public void onFailure(Throwable t) {
								hideLoadingProgress();
								toastInfo("请求出错,请检查网络");
							}
						});
					}

				}
			}
		});

		tv_userAgreement.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(RegisterActivity.this,UserAgreementActivity.class);
				startActivity(intent);

			}
		});
	}

	//点击事件
	@Override
	public void onClick(View v) {
		// Handles only the back arrow and the background image; the other views get their own
		// listeners in setListener.
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.iv_register_bg:
			if(et_name.hasFocus()) {
				BaseUtils.hideKeyBord(et_name,this);
			}else if (et_check.hasFocus()) {
				BaseUtils.hideKeyBord(et_check,this);
			} else if (et_password.hasFocus()) {
				BaseUtils.hideKeyBord(et_password, this);
			}
			break;

		default:
			break;
		}
	}

	//弹框
	public void dialog() {
		// The number shown and later registered is checkedName, the one the code was verified for,
		// not whatever et_name holds now.
		userName = checkedName.trim();
		new AlertDialog.Builder(this).setTitle("登录")
				.setMessage("请确认您的手机号码为:" + userName)
				.setPositiveButton("确认", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Only the positive button continues to registration; the negative one
						// just shows a toast.
						saveInfo();
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						toastInfo("未登录");
					}
				}).show();
	}

	/**
	 * Accepts exactly 11 digits starting with 1: "12345678901" matches, while a 10-digit string, a
	 * leading 2 or any surrounding space does not.
	 */
	public boolean isMobile(String mobile) {
        Pattern pattern = Pattern.compile("^1\\d{10}$");
        Matcher matcher = pattern.matcher(mobile);
        return matcher.matches();
        }
	/**
	 * Registers checkedName with the trimmed password, then on a "success" reply logs in with the
	 * same pair plus the device UUID, the literal "Android" and the device name. The spinner shown
	 * here stays up through both requests and is hidden on every failure path, or by mHandler
	 * after LOGIN_SUCCESS.
	 */
	public void saveInfo(){
        userName = checkedName.trim();
        passWord = et_password.getText().toString().trim();
		showLoadingProgress();
        HttpUtils.getApiServer().register(userName,passWord)  //注册
        .enqueue(new Callback<RegisterBean>() {
			@Override
			public void onResponse(Response<RegisterBean> response) {
				final RegisterBean registerBean = response.body();  //数据bean类
				if (registerBean == null) {
					hideLoadingProgress();
					toastInfo("请求出错,请重试");
					return;
				}
				// Any other fan value is treated as an error message and shown in a toast.
				if ("success".equals(registerBean.fan)) {
					toastInfo("注册成功,登陆中");
					//注册成功后进行登录的操作
					HttpUtils
							.getApiServer()
							.login(userName, passWord,
									new DeviceUuidFactory(
											RegisterActivity.this)
											.getDeviceUuid().toString(),
									"Android", BaseUtils.GetDeviceName())
									//异步的请求方式
									.enqueue(new Callback<LoginBean>() {
										@Override
										public void onResponse(
												Response<LoginBean> response) {

											final LoginBean loginBean = response
													.body();
											if (loginBean == null) {
												hideLoadingProgress();
												toastInfo("请求出错,请重试");
												return;
											}
											// saveUserInfo writes storage and then signals
											// mHandler, so it runs on a new thread rather than in
											// this callback.
											if (loginBean.status == 200) {//登录200
												new Thread(new Runnable() {
													@Override
													public void run() {
														//存储用户；跳转到bookrack
														saveUserInfo(loginBean);
													}
												}).start();
											} else {
												hideLoadingProgress();
												toastInfo(loginBean.msg);
											}
										}

										@Override
										public void onFailure(Throwable t) {
											hideLoadingProgress();
											toastInfo("登陆失败!");
										}
								});
				} else {
					//注册不成功
					//取消等待
					hideLoadingProgress();
					//弹出提示
					toastInfo(registerBean.fan);
				}
			}

			@Override
			public void onFailure(Throwable t) {
				// A failed registration request only hides the spinner; no message is shown.
				hideLoadingProgress();
			}
		}); //注册的网络请求
    }   //saveInfo()

	//保存用户信息于sp文件中
	public void saveUserInfo(LoginBean loginBean) {
		// Runs on the worker thread started after a status-200 login; loginBean.data.userdata must
		// be non-null, and each value is written through DataStoreUtil before LOGIN_SUCCESS is
		// posted.
		UserBean userBean = loginBean.data.userdata;
		long id = userBean.id;
		String username = userBean.username;
		String password = userBean.password;
		//在sp文件中保存一次token
		DataStoreUtil.put(RegisterActivity.this, DataStoreUtil.TOKEN,
				loginBean.data.token);
		//存储id username password在sp文件中
		DataStoreUtil.putLong(RegisterActivity.this, DataStoreUtil.userid, id);
		DataStoreUtil.put(RegisterActivity.this, DataStoreUtil.username,
				username);
		DataStoreUtil.put(RegisterActivity.this, DataStoreUtil.userpass,
				password);

		//其他资料存在sp文件中
		DataStoreUtil.putInt(RegisterActivity.this,
				DataStoreUtil.totalExperience, userBean.experience);
		UserSpUtils spUtils = new UserSpUtils(RegisterActivity.this);
		spUtils.saveStudyTime(userBean.totalDay);
		// A missing school, avatar or nickname is stored as an empty string rather than skipped.
		if (userBean.szschool == null) {
			DataStoreUtil.put(RegisterActivity.this, DataStoreUtil.school, "");
		} else {
			DataStoreUtil.put(RegisterActivity.this, DataStoreUtil.school,
					userBean.szschool);
		}
		UserBean.Avatar avatar = userBean.avatar;
		String headUrl = "";
		if (avatar != null && !TextUtils.isEmpty(avatar.savepath) && !TextUtils.isEmpty(avatar.newname)) {
			// Example: savepath "a/b" and newname "c.png" give "a/b/c.png"; if either part is
			// empty the stored URL stays empty.
			headUrl = avatar.savepath.concat("/").concat(avatar.newname);
		}
		DataStoreUtil.put(RegisterActivity.this, DataStoreUtil.userAvatar, headUrl); //保存头像url
		String nickName = "";
		if(userBean.nickname != null){
			nickName = userBean.nickname;
		}
		DataStoreUtil.put(RegisterActivity.this, DataStoreUtil.NICKNAME, nickName);
		// Sex code 1 is stored as 男; any other value, including 0, is stored as 女.
		if(userBean.sex == 1){
			DataStoreUtil.put(RegisterActivity.this, DataStoreUtil.SEX, "男");
		}else{
			DataStoreUtil.put(RegisterActivity.this, DataStoreUtil.SEX, "女");
		}
		DataStoreUtil.put(RegisterActivity.this, DataStoreUtil.AGE, String.valueOf(userBean.age));
		// A null address is stored as 中国.
		DataStoreUtil.put(RegisterActivity.this, DataStoreUtil.ARE, userBean.address == null ? "中国":userBean.address);

		// Extra app data is saved with its dataVersion only when the login reply carries non-empty
		// otherData.
		if(loginBean.data.appdata != null && !TextUtils.isEmpty(loginBean.data.appdata.otherData)){
			upDateDataUtil.saveData(RegisterActivity.this,loginBean.data.appdata.otherData,loginBean.data.appdata.dataVersion,null);
		}

		// Switches back to mHandler's thread, since this method runs on a worker thread.
		mHandler.sendEmptyMessage(LOGIN_SUCCESS);  //用于后面跳转至书架
	}

	@SuppressLint("HandlerLeak")
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			if (msg.what == LOGIN_SUCCESS) {  //若注册成功会跳转至BookRack开始使用app
				hideLoadingProgress();
				Intent intent = new Intent(RegisterActivity.this,
						BookRackActivity.class);
				startActivityForResult(intent, 3);
				RegisterActivity.this.overridePendingTransition(
						R.anim.activity_enter_forget,
						R.anim.activity_out_forget);
				finish();
			} else {
				int event = msg.arg1; //获得返回值
				int result = msg.arg2; //获得最后处理的结果
				Object data = msg.obj;  //获得返回的信息(错误码信息)

				BaseUtils.log("event", "event=" + event);
				// A completed code submission leads to the dialog; a completed code request only
				// shows a toast.
				if (result == SMSSDK.RESULT_COMPLETE) {
					System.out.println("--------result"+event);
					if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {// 已经验证
						//弹框确认后再进行注册请求
						dialog();
					} else if(event == SMSSDK.EVENT_GET_VERIFICATION_CODE){
						Toast.makeText(getApplicationContext(), "验证码已发送", Toast.LENGTH_SHORT).show();
					}
				} else {
					// On failure, data is cast to a Throwable whose message is parsed as a JSON
					// object; its "detail" text is toasted if present, and any cast or parse error
					// is logged through SMSLog instead.
					try {
					((Throwable) data).printStackTrace();
					// 获取服务端返回的错误信息（数据为json格式）
					Throwable throwable = (Throwable) data;
					String des = new JSONObject(throwable.getMessage()).optString("detail");
					if (!TextUtils.isEmpty(des)) {
						toastInfo(des);
					}

					} catch (Exception e) {
						SMSLog.getInstance().w(e);
					}
				}
			}
		}
	};

	/**
	 * Back simply finishes, the same as the back arrow.
	 */
	@Override
	public void onBackPressed() {
		finish();
	}

	/**
	 * Unregisters every SMSSDK event handler, so afterEvent no longer posts to this activity's
	 * mHandler once it is destroyed.
	 */
	@Override
	protected void onDestroy() {
		// 反注册
		SMSSDK.unregisterAllEventHandler();
		super.onDestroy();
	}
}
