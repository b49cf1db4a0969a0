/*
 * Edits one profile field, chosen by the "chooseitem" extra: nickname, age, sex or area. onCreate
 * sets the titles and, for sex, swaps the text box for a radio group. A save click stores the
 * value locally through DataStoreUtil, posts it with the user id to a server URL on a new thread,
 * returns it in a result Intent and finishes. The chooseitem field links onCreate to onClick, and
 * the radio listener fills the sex field that the save step reads.
 */
package com.zenbeto.huimiao;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zenbeto.huimiao.utils.CanstantUtils;
import com.zenbeto.huimiao.utils.DataStoreUtil;
import com.zenbeto.huimiao.utils.HttpUtils;

import java.util.HashMap;

/**
 * 个人信息的编辑界面
 */
public class ChangeInfoActivity extends Activity implements View.OnClickListener {

	private TextView tv_change_hint,tv_title;
	private LinearLayout iv_back_tomain;
	private int selection = 0;
	private Button btn_change_save;
	private EditText et_change_info;
	/**
	 * Set once in onCreate and read again in onClick to pick the save branch; its values are the
	 * four RESULT_ constants.
	 */
	private int chooseitem;
	private static final String TAG = "ChangeInfoActivity";
	private RadioButton radioMale;
	private RadioButton radioFemale;
	private RadioGroup rg_change_sex;
	//性别：1-男，2-女
	private String sex;
	private View view1;
	/**
	 * These constants, 1 to 4, are both the accepted "chooseitem" values and the result codes
	 * handed to setResult.
	 */
	public static final int RESULT_NICKNAME=0x000001;
	public static final int RESULT_AGE=0x000002;
	public static final int RESULT_SEX=0x000003;
	public static final int RESULT_AREA=0x000004;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_info);
		initview();
		// A missing extra defaults to RESULT_NICKNAME, so the screen edits the nickname.
		chooseitem = getIntent().getIntExtra("chooseitem", RESULT_NICKNAME);
		btn_change_save.setVisibility(View.VISIBLE);
		addListener();
		// A value outside the four constants matches no case, so the layout's own texts stay. Save
		// still shows but does nothing, because onClick has no matching case either.
		switch (chooseitem) {
		case RESULT_NICKNAME:
			tv_title.setText("更改昵称");
			tv_change_hint.setText("更改昵称");
			break;
		case RESULT_AGE:
			tv_title.setText("更改年龄");
			tv_change_hint.setText("更改年龄");
			break;
		case RESULT_SEX:
			tv_title.setText("更改性别");
			tv_change_hint.setText("更改性别");
			// For sex the hint, text box and divider view1 are hidden and the radio group shown in
			// their place.
			tv_change_hint.setVisibility(View.GONE);
			et_change_info.setVisibility(View.GONE);
			view1.setVisibility(View.GONE);
			rg_change_sex.setVisibility(View.VISIBLE);
			rg_change_sex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					// Any checked id other than the female button leaves "1", so male is the
					// fallback.
					sex = "1";
					if(checkedId==radioMale.getId()) {
						sex = "1";
					}else if(checkedId==radioFemale.getId()){
						sex = "2";
					}
				}
			});
			// The stored sex starts checked, so a save without a change keeps it.
			("女".equals(DataStoreUtil.getString(this, "SEX")) ? radioFemale : radioMale).setChecked(true);
			break;
		}
	}
	private void addListener() {
		iv_back_tomain.setOnClickListener(this);
		btn_change_save.setOnClickListener(this);
	}

	private void initview() {
		tv_change_hint = (TextView) findViewById(R.id.tv_change_hint);
		tv_title = (TextView) findViewById(R.id.tv_title);
		iv_back_tomain = (LinearLayout) findViewById(R.id.iv_back_tomain);//总布局返回键
		et_change_info = (EditText) findViewById(R.id.et_change_info);//修改信息
		btn_change_save = (Button) findViewById(R.id.btn_change_save);
		rg_change_sex = (RadioGroup) findViewById(R.id.rg_change_sex);
		radioMale = (RadioButton) findViewById(R.id.radioMale);
		radioFemale = (RadioButton) findViewById(R.id.radioFemale);
		view1 = findViewById(R.id.view1);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back_tomain:
			finish();
			break;
		case R.id.btn_change_save:
			switch (chooseitem) {
			case RESULT_NICKNAME:
				//获取输入昵称
				String nickName = et_change_info.getText().toString();
				//组成参数，上传至服务器
				final HashMap<String, String> nickparams = new HashMap<String,String>();
				nickparams.put("nickName", nickName);
				// The id is stored as a long and sent as its decimal string through uid+"".
				long uid = DataStoreUtil.getLong(this, "userid");
				nickparams.put("uid", uid+"");
				//将修改的数据保存到本地
				DataStoreUtil.put(this, "NICKNAME", nickName);
				//通知服务器的执行代码
				new Thread() {
					public void run() {
				try {
					HttpUtils.sendPostRequest(CanstantUtils.modifyNickURL, nickparams,
							"UTF-8");
				} catch (Exception e) {
					e.printStackTrace();
				}
					}
				}.start();
				Intent nickNameIntent = new Intent();
				nickNameIntent.putExtra("nickname", nickName);
				// The result code is the chosen field, so the caller can tell which field
				// changed.
				setResult(RESULT_NICKNAME, nickNameIntent);
				finish();
				break;
			case RESULT_AGE:
				//获取输入的年龄
				String age = et_change_info.getText().toString();
				//组成参数，上传服务器
				final HashMap<String, String> ageparams = new HashMap<String,String>();
				ageparams.put("age", age);
				// This reuses the uid declared in the nickname case, since a local declared in one
				// case is in scope for the whole switch block.
				uid = DataStoreUtil.getLong(this, "userid");
				ageparams.put("uid", uid+"");
				//将修改的数据保存到本地
				DataStoreUtil.put(this, "AGE", age);
				//通知服务器的执行代码
				new Thread() {
					public void run() {
				try {
					HttpUtils.sendPostRequest(CanstantUtils.modifyAgeURL, ageparams,
							"UTF-8");
				} catch (Exception e) {
					e.printStackTrace();
				}
					}
				}.start();
				Intent ageIntent = new Intent();
				ageIntent.putExtra("age", age);
				setResult(RESULT_AGE, ageIntent);
				finish();
				break;
			case RESULT_SEX:
				//组成参数，上传服务器
				final HashMap<String, String> sexparams = new HashMap<String,String>();
				// The server gets the code "1" or "2", captured here before newSex is overwritten
				// with the display text "男" or "女" that goes to local storage and the result.
				String newSex = sex;
				sexparams.put("sex", newSex);
				uid = DataStoreUtil.getLong(this, "userid");
				sexparams.put("uid", uid+"");
				//将修改的数据保存到本地
				if(sex == "1"){
					newSex = "男";
				}else{
					newSex = "女";
				}
				// The saved display text is what onCreate reads back under "SEX" to preselect the
				// radio button next time.
				DataStoreUtil.put(this, "SEX", newSex);
				Log.i(TAG, sex);
				//通知服务器的执行代码
				new Thread() {
					public void run() {
				try {
					HttpUtils.sendPostRequest(CanstantUtils.modifySexURL, sexparams,
							"UTF-8");
				} catch (Exception e) {
					e.printStackTrace();
				}
					}
				}.start();
				Intent sexIntent = new Intent();
				sexIntent.putExtra("sex", newSex);
				setResult(RESULT_SEX, sexIntent);
				finish();
				break;
			case RESULT_AREA:
				//获取输入地区
				String address = et_change_info.getText().toString();
				//组成参数，上传服务器
				final HashMap<String, String> addparams = new HashMap<String,String>();
				addparams.put("address", address);
				uid = DataStoreUtil.getLong(this, "userid");
				addparams.put("uid", uid+"");
				//将修改的数据保存到本地
				DataStoreUtil.put(this, "ARE", address);
				//通知服务器的执行代码  
				new Thread() {
					public void run() {
				try {
					HttpUtils.sendPostRequest(CanstantUtils.modifyAdressURL, addparams,
							"UTF-8");
				} catch (Exception e) {
					e.printStackTrace();
				}
					}
				}.start();
				Intent areaIntent = new Intent();
				areaIntent.putExtra("area", address);
				// The extra key here is "area", not "address".
				setResult(RESULT_AREA, areaIntent);
				finish();
				break;
			}
			// Ends the outer save case so control doesn't fall through past the inner switch.
			break;
		}
	}
}
