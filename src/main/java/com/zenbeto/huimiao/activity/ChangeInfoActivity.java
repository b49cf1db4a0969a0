/*
 * Lets the user edit one profile field (nickname, age, sex or area), picked by the integer extra
 * "chooseitem" that onCreate reads and uses to set up the screen. Pressing save checks the input
 * where needed and builds a parameter map from the value plus the stored user id. It then hands
 * the map to saveOnServer. That method posts on a background thread, and only if the post does not
 * throw does it store the value locally, return it to the caller under a per-field result code and
 * finish; otherwise it shows a toast and keeps the screen open. Both the layout setup and the save
 * branch switch on chooseitem, so onCreate must set it before any click.
 */
package com.zenbeto.huimiao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbeto.huimiao.R;
import com.zenbeto.huimiao.base.BaseActivity;
import com.zenbeto.huimiao.utils.ConstantsUtils;
import com.zenbeto.huimiao.utils.DataStoreUtil;
import com.zenbeto.huimiao.utils.HttpUtils;

import java.util.HashMap;

import net.soulwolf.widget.materialradio.MaterialRadioGroup;

public class ChangeInfoActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_change_hint,tv_title;
    private LinearLayout iv_back_tomain;
    private EditText et_change_info;
    private Button btn_change_save;
    private MaterialRadioGroup rg_change_sex;
    private View view1;
    /**
     * Field selector, 1 to 4. Other values leave the layout unchanged, and save does nothing for
     * them because the inner switch in onClick has no default.
     */
    private int chooseitem;
    /**
     * Sex code sent to the server, "1" for male and "2" for female; onCreate gives it a value only
     * in the sex case.
     */
    private String sex;
    public static final int RESULT_NICKNAME = 1;
    public static final int RESULT_AGE = 2;
    public static final int RESULT_SEX = 3;
    /**
     * Result codes passed to setResult, one per field; their values match the chooseitem numbers 1
     * to 4.
     */
    public static final int RESULT_AREA = 4;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_info);

        initView();
        // A missing extra falls back to 1, so the screen then edits the nickname.
        chooseitem = this.getIntent().getIntExtra("chooseitem", 1);
        btn_change_save.setVisibility(View.VISIBLE);

        addListener();
        switch (chooseitem) {
            case 1: //用户的昵称
                tv_title.setText("更改昵称");
                tv_change_hint.setText("更改昵称");
                et_change_info.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
                //防止输入长度超过十位
                break;
            case 2: //用户的年龄
                tv_title.setText("更改年龄");
                tv_change_hint.setText("更改年龄");
                // At most three characters, so any age over 999 cannot be typed; the numeric
                // keyboard below limits input to digits, but onClick still guards the parse.
                et_change_info.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
                et_change_info.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            case 3: //用户的性别
                tv_title.setText("更改性别");
                tv_change_hint.setText("更改性别");
                // The sex editor swaps the text field, its hint and the divider view for the radio
                // group.
                tv_change_hint.setVisibility(View.GONE);
                et_change_info.setVisibility(View.GONE);
                view1.setVisibility(View.GONE);
                rg_change_sex.setVisibility(View.VISIBLE);
                // Default for when no radio button is checked at save time, in which case male is
                // sent.
                sex = "1";
                break;
            case 4: //用户的所属区域
                tv_title.setText("更改地区");
                tv_change_hint.setText("更改地区");
                et_change_info.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
                break;
            default:
                break;
        }

    }

    /**
     * Sends one field's change; only once the server took it is the value stored under storeKey
     * and returned under extraKey with resultCode. Otherwise nothing is stored, the screen stays
     * and says so.
     */
    private void saveOnServer(final String url, final HashMap<String, String> params, final String storeKey,
                              final String value, final String extraKey, final int resultCode) {
        new Thread() {
            @Override
            public void run() {

                try {
                    HttpUtils.sendPostRequest(url, params, "UTF-8");
                    // The post counts as accepted whenever sendPostRequest returns without
                    // throwing; the response body is never inspected.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            //将数据转存到本地
                            DataStoreUtil.put(ChangeInfoActivity.this, storeKey, value);
                            //返回到上一个activity中，同时将修改的值传递给上一个activity
                            Intent intent = new Intent();
                            intent.putExtra(extraKey, value);
                            setResult(resultCode, intent);
                            finish();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    // A toast must be shown from the main thread; the activity stays open so the
                    // user can try again.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            toastInfo("修改失败,请检查网络");
                        }
                    });
                }
            }
        }.start();
    }

    private void addListener() {
        iv_back_tomain.setOnClickListener(this);
        btn_change_save.setOnClickListener(this);
    }

    private void initView() {
        tv_change_hint = (TextView) findViewById(R.id.tv_change_hint);
        tv_title = (TextView) findViewById(R.id.tv_title);
        iv_back_tomain = (LinearLayout) findViewById(R.id.btn_titleBar_back);
        et_change_info = (EditText) findViewById(R.id.et_change_info);
        btn_change_save = (Button) findViewById(R.id.btn_change_save);
        rg_change_sex =(MaterialRadioGroup) findViewById(R.id.rg_change_sex);
        view1 = findViewById(R.id.view1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_titleBar_back:
                // No result is set here, so the caller receives Android's default RESULT_CANCELED.
                finish();
                break;
            case R.id.btn_change_save:
                switch (chooseitem){
                    case 1:
                        //获取控件中填写的值
                        final String nickName = et_change_info.getText().toString();
                        //向服务器发出修改昵称的请求
                        final HashMap<String, String> nickParams = new HashMap<>();
                        nickParams.put("nickName", nickName);
                        //向params集合中加入uid
                        long uid = DataStoreUtil.getLong(ChangeInfoActivity.this, "userid");
                        // The uid is sent as its decimal string, e.g. 42 becomes "42".
                        nickParams.put("uid", "" + uid);
                        // Request runs on a separate thread because network calls on the main
                        // thread are not allowed; only once the server took the value is it
                        // stored and returned, else the screen stays and says so.
                        saveOnServer(ConstantsUtils.modifyNickURL, nickParams, "NICKNAME", nickName, "nickname", RESULT_NICKNAME);
                        break;
                    case 2:
                        String ageStr = et_change_info.getText().toString();
                        // An empty field returns at once, which has the same effect as the break
                        // used by the checks below.
                        if(TextUtils.isEmpty(ageStr)){
                            toastInfo("请您输入正确的年龄");
                            return;
                        }
                        int age=0;
                        try {
                            age = Integer.parseInt(ageStr);
                        }catch (NumberFormatException e){
                            e.printStackTrace();
                            toastInfo("请您输入正确的年龄");
                            break;
                        }
                        // Accepts 11 to 100 inclusive: "10" and "999" are rejected, "11" and "100"
                        // are accepted.
                        if(age<=10||age>100){
                            toastInfo("请您输入正确的年龄");
                            break;
                        }
                        //向服务器发出修改年龄的请求
                        final HashMap<String, String> ageParams = new HashMap<>();
                        ageParams.put("age", String.valueOf(age));
                        //向params集合中加入uid
                        long uid2 = DataStoreUtil.getLong(ChangeInfoActivity.this, "userid");
                        ageParams.put("uid", "" + uid2);
                        saveOnServer(ConstantsUtils.modifyAgeURL, ageParams, "AGE", String.valueOf(age), "age", RESULT_AGE);
                        break;
                    case 3:
                        int mCheckedId=rg_change_sex.getCheckedRadioButtonId();
                        if (mCheckedId == R.id.radioMale){
                            sex="1";
                        }
                        else if (mCheckedId == R.id.radioFemale){
                            sex="2";
                        }
                        //向服务器发出修改性别的请求
                        final HashMap<String, String> sexparams = new HashMap<>();
                        String newSex = sex;
                        sexparams.put("sex", newSex);
                        //向params集合中加入uid
                        long uid3 = DataStoreUtil.getLong(ChangeInfoActivity.this, "userid");
                        sexparams.put("uid", "" + uid3);
                        final String sexName;
                        // The code is mapped to a display label; the server receives "1" or "2",
                        // but the label is what gets stored and returned.
                        if(sex.equals("1")) sexName= "男";
                        else sexName= "女";
                        saveOnServer(ConstantsUtils.modifySexURL, sexparams, "SEX", sexName, "sex", RESULT_SEX);
                        break;
                    case 4:
                        //获取控件中填写的值
                        final String address = et_change_info.getText().toString();
                        //向服务器发出修改地区的请求
                        final HashMap<String, String> addparams = new HashMap<>();
                        addparams.put("address", address);
                        //向params集合中加入uid
                        long uid4 = DataStoreUtil.getLong(ChangeInfoActivity.this, "userid");
                        addparams.put("uid", "" + uid4);
                        // Stored locally under "ARE" but returned to the caller under the extra
                        // "area".
                        saveOnServer(ConstantsUtils.modifyAdressURL, addparams, "ARE", address, "area", RESULT_AREA);
                        break;
                }

                break;
        }

    }
}
