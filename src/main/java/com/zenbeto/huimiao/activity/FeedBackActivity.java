/*
 * Collects free-text feedback and posts it with the stored user id to the feedback URL. Tapping
 * the field shows its edittext_bg frame, and tapping the surrounding layout removes it. Submit
 * trims the text and rejects empty input with a toast; otherwise it sends on a background thread.
 * Submissions are throttled through firstTime to one per 60 seconds, and success, throttling and
 * failure each get a toast posted back to the UI thread.
 */
package com.zenbeto.huimiao.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenbeto.huimiao.R;
import com.zenbeto.huimiao.base.BaseActivity;
import com.zenbeto.huimiao.utils.ConstantsUtils;
import com.zenbeto.huimiao.utils.DataStoreUtil;
import com.zenbeto.huimiao.utils.HttpUtils;

import java.util.HashMap;
import java.util.Map;

public class FeedBackActivity extends BaseActivity {
    protected static final String TAG = "FeedBackActivity";
    private ImageView feedBack_back;
    private TextView feedBack_submit;
    private EditText feedBack_ettext;
    private RelativeLayout feedback_rl_bg;
    private boolean flag = false;
    /**
     * Time of the last accepted submission in milliseconds; starting at 0 lets the first submit
     * always pass the 60-second check.
     */
    private long firstTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        feedBack_back = (ImageView) findViewById(R.id.feedBack_back);
        feedBack_submit = (TextView) findViewById(R.id.feedBack_submit);
        feedBack_ettext = (EditText) findViewById(R.id.feedBack_ettext);
        feedback_rl_bg = (RelativeLayout) findViewById(R.id.feedback_rl_bg);
        // The field starts with no background; the frame appears only after it is tapped.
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

        // Tapping outside the field hides its frame again.
        feedback_rl_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                feedBack_ettext.setBackgroundDrawable(null);
                flag = false;
            }
        });

        feedBack_ettext.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    // The prompt is a hint, so typed text stays and the prompt is never submitted.
                    feedBack_ettext.setHint("请输入您要反馈的内容");
                }
                flag = true;
            }
        });

        feedBack_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String str = feedBack_ettext.getText().toString().trim();
                // Trimming first means whitespace-only input also counts as empty.
                if (str == null || TextUtils.isEmpty(str)) {
                    Toast.makeText(getApplicationContext(), "请输入内容",
                            Toast.LENGTH_SHORT).show();
                } else {
                    // Final so the background thread can read it; uid is sent as a decimal string.
                    final Map<String, String> feedMap = new HashMap<String, String>();
                    long uid = DataStoreUtil.getLong(FeedBackActivity.this, "userid");
                    feedMap.put("uid", uid + "");
                    feedMap.put("feedback", str);
                    Log.i(TAG, "uid" + uid + "feedback" + str);
                    new Thread()
                    {
                        @Override
                        public void run() {
                            try {
                                long secondTime = System.currentTimeMillis();
                                // Example: a send accepted at t blocks another until more than
                                // 60000 ms later, so a retry at t+30 s gets the wait toast and one
                                // at t+61 s is sent. firstTime is set before the request, so a
                                // failed send still starts the window.
                                if ((secondTime - firstTime) > (60 * 1000)) {
                                    firstTime = secondTime;
                                    HttpUtils.sendPostRequest(ConstantsUtils.feedback_url, feedMap, "UTF-8");
                                    // Toasts and view changes must run on the UI thread, so each
                                    // result is posted back with runOnUiThread.
                                    runOnUiThread(new Runnable() {
                                        public void run() {
                                            Toast.makeText(getApplicationContext(), "反馈成功", Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                } else {
                                    runOnUiThread(new Runnable() {
                                        public void run() {
                                            Toast.makeText(getApplicationContext(), "请在60秒后再次提交", Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(getApplicationContext(), "提交失败", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            } finally {
                                // Runs after success, throttling or failure alike, restoring the
                                // field frame on the UI thread.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        feedBack_ettext.setBackgroundResource(R.drawable.edittext_bg);
                                        flag = false;
                                    }
                                });
                            }
                        }
                    }.start();

                }
            }


        });
    }

}
