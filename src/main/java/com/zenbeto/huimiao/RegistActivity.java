/*
 * Registers a new account by phone number, confirmed by an SMS code from SMSSDK. When the phone
 * field loses focus, the number is checked against the server, and the buttons are disabled if it
 * is already taken. The send-code link asks SMSSDK for a code and counts down on mHandler. The
 * submit button sends the code; when SMSSDK reports success, mHandler opens a confirmation dialog.
 * Confirming runs saveInfo on a worker thread, which registers the user, sends a login request and
 * passes the reply to saveUserInfo. saveUserInfo fills the local database and preferences and then
 * opens ChooseRoleActivity.
 */
package com.zenbeto.huimiao;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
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

import com.google.gson.Gson;
import com.zenbeto.huimiao.bean.MyUser;
import com.zenbeto.huimiao.bean.Test;
import com.zenbeto.huimiao.bean.User;
import com.zenbeto.huimiao.mineActivity.MyInfoActivity;
import com.zenbeto.huimiao.utils.CanstantUtils;
import com.zenbeto.huimiao.utils.DBUtils;
import com.zenbeto.huimiao.utils.DataStoreUtil;
import com.zenbeto.huimiao.utils.HttpUtils;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * Holds the form views and the last-read user data as fields, so the SMS callback, the dialog and
 * the network threads all read the same state.
 */
public class RegistActivity extends Activity {
    public EditText et_name;//输入手机号
    public EditText et_password;
    public EditText et_check;//验证码
    public TextView tv_title;
    public TextView btn_forget;//忘记密码
    public Button btn_next;
    public ImageView iv_back;
    // 填写从短信sdk应用后台注册得到的APPKEY
    private static String APPKEY = "YOUR_SMSSDK_APPKEY";
    // 填写从短信sdk应用后台注册得到的APPSECRET
    private static String APPSECRET = "YOUR_SMSSDK_APPSECRET";
    private String username;
    private String password;
    private String name;
    public TextView tv_check;//验证按钮
    private Cursor rightcur;
    private String result;
    private int uid;
    private String uname;
    private String upassword;
    private SQLiteDatabase db;
    private int i = 60;
    private  String imageUrl;
    public TextView requestCodeBtn;

    /**
     * Created while the activity is being built on the main thread, so it is bound to the main
     * looper. SDK events posted here can therefore touch views safely; the countdown Runnables
     * also run on it.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int event = msg.arg1;
            int result = msg.arg2;
            Object data = msg.obj;
            Log.e("event", "event=" + event);
            // A completed submit opens the confirmation dialog, and a completed code request only
            // shows a toast. Any other completed event is ignored.
            if (result == SMSSDK.RESULT_COMPLETE) {
            	System.out.println("--------result"+event);
                if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
                	dialog();
                } else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
                        Toast.makeText(getApplicationContext(), "验证码已发送", Toast.LENGTH_SHORT).show();
                }
            }
            else {
                // On failure data is cast to Throwable and its message is parsed as JSON; its
                // non-empty "detail" text is shown. A non-Throwable or non-JSON message throws and
                // is only logged through SMSLog.
                try {
                    ((Throwable) data).printStackTrace();
                    Throwable throwable =(Throwable) data;
                    JSONObject object = new JSONObject(throwable.getMessage());
                    String des = object.optString("detail");
                    int status = object.optInt("status");
                    if (!TextUtils.isEmpty(des)) {
                        Toast.makeText(RegistActivity.this, des, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    SMSLog.getInstance().w(e);
                }
            }
        }
    };

    ArrayList<User> users=new ArrayList<User>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regist);
	// The database handle is kept for saveUserInfo, which rewrites the wrong_word table.
	db = DBUtils.getInstance(this);
        // 初始化短信SDK
        SMSSDK.initSDK(this, APPKEY, APPSECRET,false);

        //回调
        EventHandler eh = new EventHandler() {
            @Override
            public void afterEvent(int event, int result, Object data) {
                Message msg = new Message();
                msg.arg1 = event;
                msg.arg2 = result;
                msg.obj = data;
                mHandler.sendMessage(msg);
            }
        };
        // Every SDK callback is wrapped in a Message, with the event in arg1, the result in arg2
        // and the payload in obj, and handed to mHandler, so the UI work never runs on the
        // callback's own thread.
        SMSSDK.registerEventHandler(eh);

        initView();
        setListener();
    }

    @Override
    protected void onDestroy() {
        // This undoes the registerEventHandler call in onCreate, so the SDK stops delivering
        // events to this activity after it is gone.
        super.onDestroy();
        // 程序结束时需要解除事件
        SMSSDK.unregisterAllEventHandler();
    }
    /**
     * Must run after setContentView and before setListener, because setListener attaches listeners
     * to these fields.
     */
    public void initView() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        et_name = (EditText) findViewById(R.id.et_name);
        et_password = (EditText) findViewById(R.id.et_password);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        btn_next = (Button) findViewById(R.id.btn_next);
        requestCodeBtn = (TextView) findViewById(R.id.requestCodeBtn);
        btn_forget = (TextView) findViewById(R.id.btn_forget);
        et_check = (EditText) findViewById(R.id.et_check);
        tv_check = (TextView) findViewById(R.id.tv_check);
    }

    public void setListener() {
        //回退
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The "selecto" extra is sent as true to GuideActivity, and this screen is closed
                // so Back does not come here again.
                Intent intent = new Intent(getApplicationContext(),
                        GuideActivity.class);
                intent.putExtra("selecto", true);
                startActivity(intent);
                finish();
            }
        });
        //获取验证码
        tv_check.setOnClickListener(new View.OnClickListener() {
            // This counter belongs to the listener instance, so it carries over between clicks and
            // is set back to 60 when the countdown ends.
            private int time = 60;
            @Override
            public void onClick(View arg0) {
                // A code is only requested for a number that passes isMobile. The link is then
                // made unclickable until the countdown finishes.
                if (isMobile(et_name.getText().toString())) {
        			SMSSDK.getVerificationCode("86",
        					et_name.getText().toString());

                    tv_check.setClickable(false);
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The text shows the current value before decrementing it. The
                                    // first tick, one second after the click, shows 60; the tick
                                    // that shows 1 leaves time at 0 and ends the countdown, so it
                                    // runs for 60 one-second ticks.
                                    tv_check.setText("已经发送("+(time--)+")");
                                    // At zero the link is clickable again, labelled for resending,
                                    // and the counter is reset. Otherwise the same Runnable is
                                    // posted again one second later.
                                    if (time==0){
                                        mHandler.removeCallbacks(this);
                                        tv_check.setClickable(true);
                                        tv_check.setText("再次发送");
                                        time=60;
                                    }else {
                                        mHandler.postDelayed(this,1000);
                                    }

                                }
                            });
                        }
                    },1000);
		        }else{
		        Toast.makeText(RegistActivity.this, "不是正确的手机号", Toast.LENGTH_SHORT).show();
		        }
            }
        });

        //提交验证码
        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The trimmed values are stored in the fields that saveInfo and dialog read again
                // later.
                username = et_name.getText().toString().trim();
                password = et_password.getText().toString().trim();
                // 判断输入是否正确
                if (isMobile(et_name.getText().toString())) {
                } else {
                    // Checks happen in order: phone format, then empty fields, then the code. The
                    // first one that fails shows a toast and stops.
                    Toast.makeText(getApplicationContext(), "手机号码格式不正确",
                            Toast.LENGTH_SHORT).show();
                    return;
                }

                if ("".equals(password) ||
                        "".equals(username)) {
                    Toast.makeText(RegistActivity.this, "用户名或密码不能为空！",
                            Toast.LENGTH_SHORT).show();
                    return;
                }

                // 校验短信验证码字段
                if (et_check.getText().toString() == null||TextUtils.isEmpty(et_check.getText().toString())) {
                    Toast.makeText(RegistActivity.this, " 验证码不能为空",
                            Toast.LENGTH_SHORT).show();
                    return;
                }else {
                    // Only submits the code; the result arrives later in mHandler, which calls
                    // dialog() on success.
                    SMSSDK.submitVerificationCode("86", et_name.getText()
                            .toString(), et_check.getText().toString());
                    return;
                }

            }
        });

        // The availability check runs when the phone field loses focus, not while the user is
        // typing.
        et_name.setOnFocusChangeListener(new View.OnFocusChangeListener() {


            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // 如果没有焦点，证明点击其他区域了
                if (!hasFocus) {

                    // An invalid number only shows a toast and leaves the buttons as they are.
                    if (isMobile(et_name.getText().toString())) {
						username = et_name.getText().toString().trim();
						Map<String, String> uninfo = new HashMap<>();
						uninfo.put("username",username);

						// The POST runs on a new thread to keep it off the main thread. The reply
						// is applied back on the UI thread through runOnUiThread.
						new Thread() {
							@Override
							public void run() {
								super.run();
								try {
									
									String retName = HttpUtils
											.sendPostRequest(
													CanstantUtils.usernameYan_url,
													uninfo, "UTF-8");
									Log.e("TAG------", retName);
									Gson gson = new Gson();
									final Test result = gson.fromJson(retName,
											Test.class);
									RegistActivity.this.runOnUiThread(new Runnable() {

										@Override
										public void run() {
											// Here a "success" reply means the number is already
											// registered, so both buttons are disabled. Any other
											// reply enables them.
											if ("success"
													.equals(result.getFan()
															.toString())) {
												Toast.makeText(
														RegistActivity.this,
														"用户名已存在,请直接登陆",
														Toast.LENGTH_SHORT)
														.show();
                                                btn_next.setClickable(false);
                                                tv_check.setClickable(false);
											} else {
												Toast.makeText(
														RegistActivity.this,
														"用户名可用",
														Toast.LENGTH_SHORT)
														.show();
                                                btn_next.setClickable(true);
                                                tv_check.setClickable(true);
											}
										}
									});

								} catch (Exception e) {
									// A network or parse failure is only logged, so the buttons
									// keep whatever state they had before.
									Log.e("TAG------", "error");
									e.printStackTrace();
								}
							}
						}.start();
					
                    }else {
                        Toast.makeText(getApplicationContext(), "手机号码格式不正确",
                                Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }
    /**
     * Called only from mHandler after the SMS code is confirmed. It reads the phone number again
     * so the dialog shows what is in the field now.
     */
    public void dialog(){
        username = et_name.getText().toString().trim();
        AlertDialog.Builder builder=new AlertDialog.Builder(this)
                .setTitle("登录")
                .setMessage("请确认您的手机号码为:"+username)
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    private SQLiteDatabase db;

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Registration starts only when the user confirms; cancelling shows a
                        // toast and keeps the form open.
                        saveInfo();
                        name = et_name.getText().toString().trim();
                        et_password.getText().toString().trim();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Toast.makeText(RegistActivity.this, "未登录", Toast.LENGTH_SHORT).show();
                    }
                });
        builder.show();
    }

    /**
     * 验证手机格式
     */
    public boolean isMobile(String str) {
        /*
		 * 手机的正则表达式
		 */
        String mobile = "^[1][3,4,5,8][0-9]{9}$";
        // Needs exactly 11 characters: a 1, one character from the class, then nine digits. For
        // example "13812345678" matches, while "12812345678" and "1381234567" do not.
        Pattern p = Pattern.compile(mobile);
        Matcher m = p.matcher(str);
        return m.matches();
    }
    /**
     * 判断用户名是否存在
     */
    public boolean isExits(String str) {
        // Sends the POST on the calling thread and returns true only when the reply's fan is
        // "success". A thrown exception leaves the result false.
        boolean isson = false;
        Map<String, String> uninfo = new HashMap<String, String>();
        uninfo.put("username",str);
        try {
            String retName = HttpUtils.sendPostRequest(
                    CanstantUtils.usernameYan_url, uninfo, "utf-8");
            Gson gson = new Gson();
            Test result = gson.fromJson(retName, Test.class);
            if ("success".equals(result.getFan().toString())) {

                Toast.makeText(this, "用户名可用", Toast.LENGTH_SHORT)
                        .show();
                isson = true;
            } else {
                Toast.makeText(this, "用户名已存在", Toast.LENGTH_SHORT)
                        .show();
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        return isson;
    }

    /**
     * Reads the fields on the calling thread, then does all network work on a new thread. The
     * toasts are sent back to the UI thread.
     */
    public void saveInfo() {
        username = et_name.getText().toString().trim();
        password = et_password.getText().toString().trim();
        final Map<String, String> userinfo = new HashMap<String, String>();
        userinfo.put("username", username);
        userinfo.put("password", password);
        new Thread() {
            public void run() {
        try {
            String retStr = HttpUtils.sendPostRequest(
                    CanstantUtils.regist_url, userinfo, "utf-8");
            Gson gson = new Gson();
            final Test result = gson.fromJson(retStr, Test.class);
            // On success the same credentials are posted to login_url. The login reply is not
            // read; saveUserInfo parses the registration reply retStr.
            if ("success".equals(result.getFan().toString())) {
                runOnUiThread(new Runnable() {
                    public void run() {
                Toast.makeText(RegistActivity.this, "注册成功", Toast.LENGTH_SHORT).show();
                    }
                });
                //注册成功后直接登陆
                Map<String, String> userinfo2 = new HashMap<String, String>();
                userinfo2.put("username", username);
                userinfo2.put("password", password);
                try {
                    try {
                        HttpUtils.sendPostRequest(
                                CanstantUtils.login_url, userinfo2, "utf-8");
                        //获取服务器上用户信息并存储进本地库
                        saveUserInfo(retStr);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }finally {
                    // The finally block closes the activity even when the login request or
                    // saveUserInfo throws.
                    finish();
                }
            } else {
                // On failure the server's fan value itself is shown as the message.
                runOnUiThread(new Runnable() {
                    public void run() {
                Toast.makeText(RegistActivity.this, result.getFan().toString(),
                        Toast.LENGTH_SHORT).show();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
            }
        }.start();
    }

    /**
     * Expects JSON with fan, user and wrongWord. When called from saveInfo it runs on that worker
     * thread.
     */
    public void saveUserInfo(String retStr){
        Gson gson = new Gson();
        MyUser myUser = gson.fromJson(retStr, MyUser.class);
        if ("success".equals(myUser.fan.toString())) {
            uid = myUser.user.id;
            uname = myUser.user.username;
            upassword = myUser.user.password;
            // Deletes this user's wrong_word rows before the inserts, so running it again replaces
            // the list rather than adding duplicates.
            db.execSQL("delete from wrong_word where user_id=" + uid + ";");

            List<MyUser.WrongWordEntity> wrongword=myUser.wrongWord;
            for (int i = 0; i < wrongword.size(); i++) {
                long wrongwd=wrongword.get(i).wordId;
                String insertTime=wrongword.get(i).insertTime;
                String substring = null;
                // Keeps the first ten characters of insertTime. If insertTime is null,
                // String.valueOf stores the text "null".
                if (insertTime != null) {
                    substring = insertTime.substring(0,10);
                }

                Log.e("time",insertTime+"");
                db.execSQL("insert into wrong_word (user_id,word_id,insert_time) values(?,?,?);",
                        new Object[]{uid, wrongwd, String.valueOf(substring)});
            }

            //保存信息
            DataStoreUtil.putint(RegistActivity.this, DataStoreUtil.userid,uid);
            DataStoreUtil.put(RegistActivity.this,DataStoreUtil.username,uname);
            DataStoreUtil.put(RegistActivity.this,DataStoreUtil.userpass,upassword);

            DataStoreUtil.putintt(RegistActivity.this,DataStoreUtil.totalExperience,myUser.user.experience);
            DataStoreUtil.putint(RegistActivity.this,DataStoreUtil.studytime,myUser.user.totalDay);   //累计学习时间

            String time = myUser.user.updateTime;
            // Keeps the part before "T" and removes dashes, so "yyyy-MM-ddTHH:mm:ss" becomes
            // "yyyyMMdd". With no "T", indexOf returns -1 and substring throws.
            String currenttime = time.substring(0,time.indexOf("T"));
            String currenttimeAll = currenttime.replaceAll("-","");
            DataStoreUtil.put(RegistActivity.this,DataStoreUtil.currentime,currenttimeAll);

            if (myUser.user.imagePath!=null ){
                 imageUrl=myUser.user.imagePath.replaceAll("\\\\","");;
                DataStoreUtil.put(RegistActivity.this,"imagePath",imageUrl);
                // The avatar is downloaded and saved as headpic.jpg on its own thread. Its
                // failures are only logged, and the code does not wait for it.
                new Thread() {
                    public void run() {
                        try {
                            URL url = new URL(imageUrl);
                            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                            conn.setDoInput(true);
                            conn.connect();
                            InputStream is = conn.getInputStream();
                            Bitmap bitmapa = BitmapFactory.decodeStream(is);
                            MyInfoActivity.saveFile(bitmapa, "headpic.jpg", "");
                        } catch (MalformedURLException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }.start();

            }else {
                try {
                    // With no image path on the server, the bundled head.png asset is copied to
                    // the same path that is saved just below.
                    assetsDataToSD(Environment.getExternalStorageDirectory()
                            .getAbsolutePath() + "/qimiao/headpic.jpg");
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            DataStoreUtil.put(RegistActivity.this,DataStoreUtil.headpicfile,Environment.getExternalStorageDirectory()
                    .getAbsolutePath() + "/qimiao/headpic.jpg");

            String nickname=null;
            if (myUser.user.nickname !=null){
                nickname = myUser.user.nickname;
            }
            DataStoreUtil.put(RegistActivity.this,DataStoreUtil.NICKNAME,nickname);
            // A sex value of 0 leaves the stored SEX unchanged; 1 stores 男 and any other value
            // stores 女.
            if (myUser.user.sex!=0){
                if (myUser.user.sex==1){
                    DataStoreUtil.put(RegistActivity.this,DataStoreUtil.SEX,"男");
                }else {
                    DataStoreUtil.put(RegistActivity.this,DataStoreUtil.SEX,"女");
                }
            }
           DataStoreUtil.put(RegistActivity.this,DataStoreUtil.AGE,String.valueOf(myUser.user.age));
            // A null address is stored as 中国.
            DataStoreUtil.put(RegistActivity.this,DataStoreUtil.ARE,myUser.user.address==null?"中国":myUser.user.address);



            // After the stored data is written, the app opens the role choice screen and closes
            // this one.
            Intent intent = new Intent(RegistActivity.this,
                    ChooseRoleActivity.class);
            startActivity(intent);
            RegistActivity.this.finish();
        }else{
            // Reached when the parsed reply's fan is not "success".
            Toast.makeText(RegistActivity.this, "用户名或密码错误",
                    Toast.LENGTH_SHORT).show();
        }


    }
    //读取assets中的图片
    private void assetsDataToSD(String name) throws IOException {
        // Copies the asset head.png to the given file path. An IOException from opening either
        // stream goes to the caller.
        InputStream myInput;
        OutputStream myOutput = new FileOutputStream(name);
        myInput = this.getAssets().open("head.png");
        byte[] buffer = new byte[1024];
        int length = myInput.read(buffer);
        // read returns -1 at end of stream, so the loop copies 1024-byte chunks until the data
        // runs out.
        while (length > 0) {
            myOutput.write(buffer, 0, length);
            length = myInput.read(buffer);
        }
        myOutput.flush();
        myInput.close();
        myOutput.close();
    }
}
