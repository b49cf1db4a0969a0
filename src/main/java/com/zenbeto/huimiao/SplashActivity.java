/*
 * Runs the app's launch screen. A worker thread fetches version info from the server and posts a
 * result code to the UI-thread handler after 800 ms; the handler either offers an update or moves
 * on through loadMainUI. loadMainUI branches on a stored flag. On first use it unpacks a bundled
 * archive to external storage and opens the guide. Otherwise it records a daily check-in, starts
 * the main screen and, when online, uploads progress from the local database on another worker
 * thread. Fields such as info, db, the cursors and the connection are shared between the UI thread
 * and those worker threads.
 */
package com.zenbeto.huimiao;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.zenbeto.huimiao.service.UpdateService;
import com.zenbeto.huimiao.utils.CanstantUtils;
import com.zenbeto.huimiao.utils.ConnectionDetector;
import com.zenbeto.huimiao.utils.DBUtils;
import com.zenbeto.huimiao.utils.DataStoreUtil;
import com.zenbeto.huimiao.utils.DensityUtil;
import com.zenbeto.huimiao.utils.UnzipFromAssets;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends Activity {

    /**
     * Version info parsed by CheckVersionTask on its worker thread; it is assigned before the
     * success message is posted, so the handler reads its "version" key only afterwards.
     */
    private JSONObject info;
    /**
     * Upload connection opened by sendData's worker thread, kept as a field so the finally block
     * there can disconnect it however the request ends.
     */
    private HttpURLConnection conn;
    public static final int WHAT = 0x00;
    private SQLiteDatabase db;
    /**
     * Kept as fields rather than locals so sendData's finally block can close them on every path;
     * rightcur holds the word-table query, wrongcur the wrong_word rows.
     */
    private Cursor rightcur;
    private Cursor wrongcur;
    /**
     * Number of rows marked right (word_right = 2) across the word, cet4 and nmet tables, computed
     * in sendData.
     */
    private int rightcount;
    /**
     * Experience value uploaded by sendData: the stored total, raised to at least five per right
     * word.
     */
    private int currentRC;
    private String responseData;
    private ImageView tv_title;
    private ProgressBar pb_progressbar;
    /**
     * Message codes posted by CheckVersionTask and dispatched by handler.
     */
    private static final int GET_INFO_SUCCESS = 0;
    private static final int SERVER_ERROR = 2;
    private static final String TAG = "SplashActivity";
    private static final int SERVER_URL_ERROR = 3;
    private static final int IO_ERROR = 4;
    private static final int XML_PARSER_ERROR = 5;
    /**
     * Check-in state used by beforeToMain: time is today's key as the year plus a two-digit month
     * and day, currentime is the stored day of the last check-in, and stime is the running
     * check-in count.
     */
    private String time;
    private String currentime;
    private String smonth;
    private String sday;
    private Long stime;

    /**
     * beforeToMain sets year and month; day keeps its default because that method uses a local of
     * the same name.
     */
    private int year;
    private int month;
    private int day;

    /**
     * Created on the main thread while the activity is constructed, so handleMessage runs on the
     * UI thread and may change views and start activities.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case GET_INFO_SUCCESS:
                    // Stays null if the server JSON has no usable "version" key, and that case is
                    // treated as no update available.
                    Double serverVersion = null;
                    try {
                        serverVersion = info.getDouble("version");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Versions are compared as decimal numbers: installed "1.2" against server 1.3
                    // shows the update dialog, while a server value of 1.2 or lower goes straight
                    // to loadMainUI.
                    Double currentVersion = Double.parseDouble(getVersion());
                    if (serverVersion == null || currentVersion >= serverVersion) {
                        loadMainUI();
                    } else {
                        showUpdateDialog();
                    }
                    break;
                // Each error code shows a toast and then still continues to loadMainUI, so a
                // failed version check only delays launch.
                case SERVER_ERROR:
                    Toast.makeText(getApplicationContext(), "服务器异常", Toast.LENGTH_LONG).show();
                    loadMainUI();
                    break;
                case SERVER_URL_ERROR:
                    Toast.makeText(getApplicationContext(), "服务器URL出错", Toast.LENGTH_LONG).show();
                    loadMainUI();
                    break;
                case IO_ERROR:
                    Toast.makeText(getApplicationContext(), "请连接网络", Toast.LENGTH_LONG).show();
                    loadMainUI();
                    break;
                case XML_PARSER_ERROR:
                    Toast.makeText(getApplicationContext(), "XML解析异常", Toast.LENGTH_LONG).show();
                    loadMainUI();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // Allows network and disk access on the main thread, until sendData replaces this policy;
        // sendData's upload itself runs on a worker thread.
        StrictMode.ThreadPolicy policy =
                new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        DataStoreUtil.putboolean(getApplicationContext(), DataStoreUtil.dialogFlag, false);
        setContentView(R.layout.activity_splash);
        tv_title = (ImageView) findViewById(R.id.tv_title);
        pb_progressbar = (ProgressBar) findViewById(R.id.pb_progressbar);
        // Database handle that sendData's worker thread queries.
        db = DBUtils.getInstance(this);
        DensityUtil.px2dip(getApplication(), 38);
        DensityUtil.px2dip(getApplication(), 76);

        // The version check runs off the UI thread; its outcome comes back through handler.
        new Thread(new CheckVersionTask() {
        }).start();
    }

    /**
     * Returns the installed versionName, or an empty string if the package lookup fails.
     */
    public String getVersion() {
        PackageManager pm = getPackageManager();
        String versionName = "";
        try {
            PackageInfo info = pm.getPackageInfo(getPackageName(), 0);
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * Choosing upgrade only starts UpdateService and does not continue to loadMainUI; cancel
     * continues as though no update were found.
     */
    protected void showUpdateDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(getResources().getDrawable(R.drawable.background_laoheshang));
        builder.setTitle("升级提示");
        builder.setMessage("当前版本低于服务器版本请升级");
        builder.setPositiveButton("升级", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startService(new Intent(SplashActivity.this, UpdateService.class));
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                loadMainUI();
            }
        });
        builder.create().show();
    }

    /**
     * When hasInMain is set, this runs the check-in and upload, then starts MainActivity without
     * finishing; only a successful upload in sendData finishes the splash. When unset, it extracts
     * the bundled archive first and then opens the guide and finishes.
     */
    public void loadMainUI() {
        Boolean hasInMain = DataStoreUtil.getBoolean(this, DataStoreUtil.hasInMain);
        if (hasInMain) {
            tv_title.setVisibility(View.GONE);
            beforeToMain();// 每次进入主页判断一下连续签到时间
            startActivity(new Intent(this, MainActivity.class));
        } else {
            pb_progressbar.setVisibility(View.VISIBLE);
            tv_title.setVisibility(View.VISIBLE);
            // Extraction runs on a worker thread; the view changes and activity start are posted
            // back with runOnUiThread because they must happen on the UI thread.
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    try {
                        // An IOException here is only printed, so the guide still opens even if
                        // extraction fails.
                        UnzipFromAssets.unZip(SplashActivity.this, "uk.zip", Environment.getExternalStorageDirectory().getAbsolutePath() + "/qimiao2", true);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tv_title.setVisibility(View.GONE);
                            pb_progressbar.setVisibility(View.GONE);
                            startActivity(new Intent(SplashActivity.this, GuideActivity.class));
                            finish();
                        }
                    });
                }
            }.start();
        }
    }

    /**
     * Updates the daily check-in count, then uploads progress if online. Example: a stored count
     * of 4 with a last check-in day other than today saves today and stores 5; another launch on
     * the same day shows the already-checked-in toast and keeps 5.
     */
    private void beforeToMain() {
        stime = DataStoreUtil.getLong(this, "studytime");
        currentime = DataStoreUtil.getString(this, "currentime");
        Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH) + 1;
        // Zero-padding gives the key a fixed width, so string equality with the stored key works:
        // month 3 and day 7 become "03" and "07", giving the year followed by 0307.
        if (month < 10) {
            smonth = "0" + month;
        } else {
            smonth = month + "";
        }
        int day = c.get(Calendar.DAY_OF_MONTH);
        if (day < 10) {
            sday = "0" + day;
        } else {
            sday = day + "";
        }
        time = year + smonth + sday;
        Log.e("TIME", time);
        // With no stored count the counter starts at 1; this branch does not store currentime.
        if (stime == null) {
            stime = 1L;
        } else {
            if (time.equals(currentime)) {
                Toast.makeText(this, "今天已经签过到了。", Toast.LENGTH_SHORT).show();
            } else {
                DataStoreUtil.put(this, "currentime", time);
                stime++;
            }
        }
        // Written on every branch, including the unchanged same-day case.
        DataStoreUtil.putint(this, "studytime", stime);
        ConnectionDetector cd = new ConnectionDetector(this);
        Boolean conn = cd.isConnectingToInternet();
        if (conn) {
            sendData();
        } else {
            Toast.makeText(this, "网络连接异常", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Tightens StrictMode after onCreate's permitAll: the thread policy logs disk and network
     * access, and the VM policy logs and then ends the process on leaked database or closable
     * objects.
     */
    private void sendData() {
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
                .detectDiskReads().detectDiskWrites().detectNetwork()
                .penaltyLog().build());
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                .detectLeakedSqlLiteObjects().detectLeakedClosableObjects()
                .penaltyLog().penaltyDeath().build());
        // The upload runs on a worker thread; the splash closes on the UI thread once it is sent.
        new Thread() {
            @Override
            public void run() {
        try {
            // 1.定义请求数据和地址：
            JSONObject UerKey = new JSONObject();
            final long uid = DataStoreUtil.getLong(SplashActivity.this, "userid");
            UerKey.put("uid", uid);
            long ChooseRole = DataStoreUtil.getLong(SplashActivity.this, "ChooseRole");
            // Each query selects rows whose word_right is 2 in one of three word tables; their row
            // counts are summed into rightcount.
            String queryRight = "select * from word where word_right=" + 2 + ";";
            String queryCES4Right = "select * from cet4 where word_right=" + 2 + ";";
            String queryCES6Right = "select * from nmet where word_right=" + 2 + ";";
            rightcur = db.rawQuery(queryRight, null);
            Cursor cet4cur = db.rawQuery(queryCES4Right, null);
            Cursor nmetcur = db.rawQuery(queryCES6Right, null);
            // rightcount is assigned, not added, from the word table and only when that table has
            // matching rows; the cet4 and nmet counts are then added to whatever it holds.
            if (rightcur.moveToFirst()) {
                rightcount = rightcur.getCount();
            }
            if (cet4cur.moveToFirst()) {
                rightcount += cet4cur.getCount();
            }
            if (nmetcur.moveToFirst()) {
                rightcount += nmetcur.getCount();
            }
            currentRC = DataStoreUtil.getInt(SplashActivity.this, DataStoreUtil.totalExperience);
            // Five experience per right word acts as a floor: 30 right words with a stored total
            // of 120 sends 150, while a stored 200 sends 200. The raised value is not saved back.
            if (currentRC < rightcount*5) {
                currentRC = rightcount*5;
            }
            if (cet4cur != null) {
                cet4cur.close();
            }
            if (nmetcur != null) {
                nmetcur.close();
            }
            UerKey.put("experience", currentRC);
            JSONArray array = new JSONArray();
            // Each wrong_word row for this user becomes one object with userId, wordId, inserTime
            // and surplusone; no rows yields an empty array.
            String queryWrong = "select * from wrong_word where user_id='" + uid + "'";
            wrongcur = db.rawQuery(queryWrong, null);
            while (wrongcur.moveToNext()) {
                JSONObject WrongKey = new JSONObject();
                long wordid = wrongcur.getLong(wrongcur.getColumnIndex("word_id"));
                String insertime = wrongcur
                        .getString(wrongcur.getColumnIndex("insert_time"));
                String surplusone = wrongcur.getString(wrongcur
                        .getColumnIndex("surplus_one"));
                WrongKey.put("userId", uid);
                WrongKey.put("wordId", wordid);
                WrongKey.put("inserTime", insertime);
                WrongKey.put("surplusone", surplusone);
                array.put(WrongKey);
                Log.e("SplashActivity", "userId" + uid + "surplusone"
                        + surplusone);
            }
            UerKey.put("wrong_word", array);
            long studytime = DataStoreUtil.getLong(SplashActivity.this, "studytime");
            UerKey.put("studytime", studytime);

            // Request body shape is {"Data": {uid, experience, wrong_word, studytime}}.
            JSONObject params = new JSONObject();
            params.put("Data", UerKey);
            // 把json转换成字符串
            String content = String.valueOf(params);
            Log.e("CONTENT", params + "");

            URL url = new URL(CanstantUtils.loginAgain);
            conn = (HttpURLConnection) url.openConnection();
            // A 5 second connect timeout and a 5 second read timeout.
            conn.setConnectTimeout(5 * 1000);
            conn.setReadTimeout(5 * 1000);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("User-Agent", "Fiddler");
            conn.setRequestProperty("Content-Type", "application/json");
            conn.setRequestProperty("Charset", "utf-8");
            // 设置数据到输出流中
            OutputStream os = conn.getOutputStream();
            // getBytes uses the platform default charset, which is UTF-8 on Android, matching the
            // Charset header.
            os.write(content.getBytes());
            os.close();
            int code = conn.getResponseCode();
            Log.e("CONTENT", "----code-----" + code);
            // Only a 200 finishes the splash; another status only shows a toast and an exception
            // only prints, so in those cases the splash stays beneath MainActivity.
            if (code == 200) {
                // 读取服务端返回的流中的数据
                BufferedReader in = new BufferedReader(new InputStreamReader(
                        conn.getInputStream(), "UTF-8"));
                responseData = "";
                String retData = null;
                // readLine drops line breaks, so the response lines are joined with nothing
                // between them.
                while ((retData = in.readLine()) != null) {
                    responseData += retData;
                }
                Log.e("RESPONSEDATA", responseData);
                in.close();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                });
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(), "上传信息失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on success and on failure, so these two cursors and the connection with its
            // streams are closed before the VM policy can flag them as leaked.
            if (wrongcur != null) {
                wrongcur.close();
            }
            if (rightcur != null) {
                rightcur.close();
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    //判断以下是否需要升级
    private class CheckVersionTask implements Runnable {
        @Override
        public void run() {
            // Every path that ends normally or in a caught exception sends this one message,
            // delayed 800 ms so the splash stays visible briefly.
            Message msg = Message.obtain();
            String serverUrl = CanstantUtils.updateVersion;//服务器版本信息路径
            try {
                URL url = new URL(serverUrl);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setConnectTimeout(5000);
                conn.setRequestMethod("GET");
                // Only a 200 response is parsed; any other status maps to SERVER_ERROR.
                if (conn.getResponseCode() == 200) {
                    //4.获取服务器传来得数据流
                    InputStream is = conn.getInputStream();
                    String strInfo = convertStreamToString(is);
                    // An empty body reaches here as "", which JSONObject rejects, so it lands in
                    // the JSONException branch with XML_PARSER_ERROR.
                    info = new JSONObject(strInfo);
                    msg.what = GET_INFO_SUCCESS;
                    handler.sendMessageDelayed(msg, 800);
                } else {
                    msg.what = SERVER_ERROR;
                    handler.sendMessageDelayed(msg, 800);
                }
            } catch (MalformedURLException e) {
                msg.what = SERVER_URL_ERROR;
                handler.sendMessageDelayed(msg, 800);
            } catch (IOException e) {
                msg.what = IO_ERROR;
                handler.sendMessageDelayed(msg, 800);
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
                msg.what = XML_PARSER_ERROR;
                handler.sendMessageDelayed(msg, 800);
            }
        }
    }

    /**
     * Reads the whole stream with the platform default charset, adding a newline after each line,
     * so lines "a" and "b" become "a\nb\n". The stream is closed in every case, and a read error
     * returns the text read so far.
     */
    public static String convertStreamToString(InputStream is) {
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        String line = null;
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }
}
