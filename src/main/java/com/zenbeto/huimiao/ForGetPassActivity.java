/*
 * Resets a password after the phone number is confirmed by SMS code. Tapping validate asks the SMS
 * SDK for a code under country code 86 and starts a 60-second countdown on that button; tapping
 * button2 submits the typed code. The SDK's EventHandler forwards each result as a Message to
 * mHandler. When a code submission succeeds, mHandler runs two POSTs on a worker thread: a
 * username check, then, if the server answers "fan":"success", the password update. SDK failures
 * are shown from the JSON in the error message, and onDestroy unregisters all SDK handlers.
 */
package com.zenbeto.huimiao;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;
import cn.smssdk.utils.SMSLog;

import com.zenbeto.huimiao.utils.CanstantUtils;
import com.zenbeto.huimiao.utils.HttpUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ForGetPassActivity extends Activity implements View.OnClickListener {
	private EditText phonEditText,codeEditText;
	private TextView validateButton;
	private Button submitCodeButton;
	public String phString;
	private static String APPKEY = "YOUR_APP_KEY"; // 应用的APPKEY
	private static String APPSECRET = "YOUR_APP_SECRET"; // 应用的APPSECRET
	private EditText et_password,et_check;
	private Button btn_password;
	protected static final String TAG = "ForGetPassActivity";
	private ImageView iv_back;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forget);
		validateButton = (TextView) findViewById(R.id.validate_button);
		phonEditText = (EditText) findViewById(R.id.phone_ed);
		et_password = (EditText) findViewById(R.id.et_password);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		et_check = (EditText) findViewById(R.id.et_check);
		validateButton.setOnClickListener(ForGetPassActivity.this);
		phonEditText.setOnClickListener(ForGetPassActivity.this);
		submitCodeButton=(Button) findViewById(R.id.button2);
		codeEditText=(EditText) findViewById(R.id.edt);
		iv_back.setOnClickListener(ForGetPassActivity.this);
		submitCodeButton.setOnClickListener(ForGetPassActivity.this);
		codeEditText.setOnClickListener(ForGetPassActivity.this);
		// 初始化短信测试包
		SMSSDK.initSDK(this, APPKEY, APPSECRET, false);
		EventHandler eh = new EventHandler() {
			@Override
			public void afterEvent(int event, int result, Object data) {

				// Event type, result code and payload travel in arg1, arg2 and obj; handleMessage
				// reads them back from the same slots and so runs on the thread mHandler was
				// created on.
				Message msg = new Message();
				msg.arg1 = event;
				msg.arg2 = result;
				msg.obj = data;
				Log.e("event", "event=" + event);
				mHandler.sendMessage(msg);
			}
		};
		SMSSDK.registerEventHandler(eh); // 注册短信回调

	}

	@Override
	public void onClick(View v) {
		// The number is read again on every click, so a code request and a code submission each
		// use whatever is in the field at that moment.
		phString = phonEditText.getText().toString();
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		
		case R.id.validate_button:
			if (!TextUtils.isEmpty(phString)) {
				SMSSDK.getVerificationCode("86", phString);
				// The countdown reposts itself every second. The first tick shows "(60)" and
				// leaves time at 59; the tick that shows "(1)" brings time to 0, which resets it
				// to 60 and restores the label, so there are 60 ticks. Inside the inner Runnable,
				// this is that inner object, so it is what gets reposted and removed, while time
				// lives in the outer one.
				mHandler.postDelayed(new Runnable() {
					int time = 60;

					@Override
					public void run() {
						runOnUiThread(new Runnable() {
							public void run() {
								validateButton.setText("已经发送(" + (time--)
										+ ")");
								if (time == 0) {
									time = 60;
									mHandler.removeCallbacks(this);
									validateButton.setClickable(true);
									validateButton.setText("获取动态码");
								} else {
									mHandler.postDelayed(this, 1000);
								}
							}
						});
					}
				}, 1000);
			} else {
				Toast.makeText(ForGetPassActivity.this, "手机号码不能为空", Toast.LENGTH_LONG).show();
			}
			break;
		case R.id.button2:
			SMSSDK.submitVerificationCode("86", phString,
					codeEditText.getText().toString());
			break;
		default:
			break;
		}
	}
	Handler mHandler=new Handler(){ 
		
	    @Override      
	    public void handleMessage(Message msg) {         
	        super.handleMessage(msg);         
	        int event = msg.arg1;          
	        int result = msg.arg2;         
	        Object data = msg.obj;   
	        Log.e("event", "event=" + event);         
	        // Only RESULT_COMPLETE counts as success; any other result code goes to the error
	        // branch below, where data is expected to be a Throwable.
	        if (result == SMSSDK.RESULT_COMPLETE) {                
	            System.out.println("--------result"+event);          
	            if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {//提交验证码成功       
	            	Map<String, String> params=new HashMap<String, String>();
	            	params.put("username", phonEditText.getText().toString());
	            	// Both requests run on this worker thread. The second one is sent only if the
	            	// first returns "success" in "fan".
	            	new Thread(){
	            		public void run() {
	            			super.run();
	            			try {
								String result =HttpUtils.sendPostRequest(CanstantUtils.usernameYan_url, params, "UTF-8");
								JSONObject obj=new JSONObject(result);
								// getString throws if "fan" is missing; that, a non-JSON reply or
								// a network error ends in the catch, which only prints the stack
								// trace, so no toast appears. A first answer other than "success"
								// also shows nothing.
								final String flag=obj.getString("fan");
								Log.i(TAG, "fan1的结果"+flag);
								if (flag.trim().equals("success")) {
									Map<String, String> params=new HashMap<String, String>();
					            	params.put("username", phonEditText.getText().toString().trim());
					            	// The new password is taken, trimmed, from the et_check field.
					            	params.put("password", et_check.getText().toString().trim());
					            	String result2 = HttpUtils.sendPostRequest(CanstantUtils.updatepass_url, params, "UTF-8");
					            	JSONObject obj2=new JSONObject(result2);
									final String flag2=obj2.getString("fan");
									Log.i(TAG, "fan2的结果"+flag2);
									runOnUiThread(new Runnable() {
										
										@Override
										public void run() {
											if (flag2.equals("success")) {
												Toast.makeText(ForGetPassActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
											}else {
												Toast.makeText(ForGetPassActivity.this, "修改失败", Toast.LENGTH_SHORT).show();
											}
										}
									});
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
	            		};
	            	}.start();
	            }else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE){//获取验证码成功  
	            	Toast.makeText(getApplicationContext(), "验证码已发送", Toast.LENGTH_SHORT).show();
	            }
	        } else {
	        	Log.e(TAG, result+"");
                // The error's message is parsed as JSON. A non-empty "detail" is shown as a toast.
                // A failed cast or parse is logged through SMSLog, and nothing is shown.
                try {
                    ((Throwable) data).printStackTrace();    
                    Throwable throwable = (Throwable) data;
                    JSONObject object = new JSONObject(throwable.getMessage());
                    String des = object.optString("detail");             //错误描述
                    int status = object.optInt("status");                //错误代码
                    if (!TextUtils.isEmpty(des)) {
                        Toast.makeText(ForGetPassActivity.this, des, Toast.LENGTH_SHORT).show();
                        return;
                    }
                } catch (Exception e) {
                    SMSLog.getInstance().w(e);
                } 
	        }         
	    }   
	}; 
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistering keeps SDK callbacks from reaching mHandler after the activity is gone.
		SMSSDK.unregisterAllEventHandler();
	}
	
}
