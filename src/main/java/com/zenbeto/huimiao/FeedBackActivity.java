/*
 * Collects free-text feedback and posts it, with the stored user id, to the feedback endpoint on a
 * background thread, reporting the outcome through toasts on the UI thread. onCreate binds the
 * views and strips the input's background, then setListener wires the input, back button,
 * surrounding layout and submit button. The input's background comes back when it is tapped or
 * after a submission, and goes away when the surrounding layout is tapped. Focus changes clear the
 * text when the input gains focus and write the prompt back when it loses focus.
 */
package com.zenbeto.huimiao;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenbeto.huimiao.utils.CanstantUtils;
import com.zenbeto.huimiao.utils.DataStoreUtil;
import com.zenbeto.huimiao.utils.HttpUtils;

import java.util.HashMap;
import java.util.Map;

public class FeedBackActivity extends Activity {

	private EditText feedBack_ettext;
	private TextView feedBack_submit;
	private ImageView feedBack_back;
	private RelativeLayout feedback_rl_bg;
	private boolean flag=false;
	protected static final String TAG = "FeedBackActivity";
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		feedBack_back=(ImageView) findViewById(R.id.feedBack_back);
		feedBack_submit=(TextView) findViewById(R.id.feedBack_submit);
		feedBack_ettext=(EditText) findViewById(R.id.feedBack_ettext);
		feedback_rl_bg=(RelativeLayout) findViewById(R.id.feedback_rl_bg);
		// The input starts with no background; the click handlers below put edittext_bg back or
		// remove it again.
		feedBack_ettext.setBackgroundDrawable(null);
		setListener();
	}

	private void setListener() {
		feedBack_ettext.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				feedBack_ettext.setBackgroundResource(R.drawable.edittext_bg);
			}
		});
		feedBack_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		feedback_rl_bg.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				feedBack_ettext.setBackgroundDrawable(null);
				flag=false;
			}
		});
		feedBack_ettext.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Gaining focus clears any typed text, not only the prompt, and losing focus
				// writes the prompt back as ordinary text, which getText() then returns like user
				// input.
				if (hasFocus) {
					feedBack_ettext.setText("");
				}else {
					feedBack_ettext.setText("请输入您要反馈的内容");
				}
				flag=true;
			}
		});
		feedBack_submit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Trimming makes input of only spaces count as empty, so it shows the toast and
				// sends no request.
				final String str = feedBack_ettext.getText().toString().trim();
				if (str==null||TextUtils.isEmpty(str)) {
					Toast.makeText(getApplicationContext(), "请输入内容", Toast.LENGTH_SHORT).show();
				}else {
					// 提交反馈信息给服务器
					final Map<String, String> feedMap = new HashMap<String, String>();
					// The id stored under "userid" is sent as decimal text, e.g. 42 becomes "42".
					long uid = DataStoreUtil.getLong(FeedBackActivity.this, "userid");
					feedMap.put("uid", uid + "");
					feedMap.put("feedback", str );
					Log.i(TAG, "uid"+uid+"feedback"+str);
					// The POST runs on a worker thread because Android rejects network calls on
					// the main thread; every toast and view change is posted back with
					// runOnUiThread.
					new Thread(){
						public void run() {
					try {
						// Any exception from the request goes to the catch branch; on success the
						// response text is only logged, not parsed.
						final String result = HttpUtils.sendPostRequest(CanstantUtils.feedback_url, feedMap, "UTF-8");
						runOnUiThread(new Runnable() {
							public void run() {
						Toast.makeText(getApplicationContext(), "反馈成功", Toast.LENGTH_SHORT).show();
						Log.i(TAG, result);
						Toast.makeText(getApplicationContext(), "不可重复点击", Toast.LENGTH_SHORT).show();
							}
						});
					} catch (Exception e) {
						e.printStackTrace();
						runOnUiThread(new Runnable() {
							public void run() {
						Toast.makeText(getApplicationContext(), "提交失败", Toast.LENGTH_SHORT).show();
							}
						});
					}finally{
						// finally runs after both success and failure, so the input gets
						// edittext_bg back either way.
						runOnUiThread(new Runnable() {
							public void run() {
						feedBack_ettext.setBackgroundResource(R.drawable.edittext_bg);
						flag=false;
							}
						});
					}
						};
					}.start();
				}
				
			}
		});
	}
}
