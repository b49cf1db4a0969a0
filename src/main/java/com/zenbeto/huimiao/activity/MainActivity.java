/*
 * Hosts the app's main screen: a bottom bar of five tabs, each swapping a content fragment in one
 * shared container, plus start-up work run once from onCreate. At start it records when a study
 * session began, asks the server for the latest version and for splash ad data over Retrofit,
 * migrates stored unit progress, uploads the user's experience, wrong words and study time on a
 * background thread, and then either binds the polling service or, with no stored token, forces a
 * re-login. Fragments are created on first use and afterwards only hidden and shown. selectTab,
 * hideAllTab and the theme refresh in onActivityResult therefore all work on the same five
 * fragment fields. Study time is counted from onCreate or onRestart to each onStop.
 */
package com.zenbeto.huimiao.activity;

import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.SystemClock;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.zenbeto.huimiao.R;
import com.zenbeto.huimiao.base.BaseActivity;
import com.zenbeto.huimiao.bean.CheckUpdateBean;
import com.zenbeto.huimiao.bean.SplashBean;
import com.zenbeto.huimiao.bean.WrongWordInfo;
import com.zenbeto.huimiao.dao.WrongWordDaoImpl;
import com.zenbeto.huimiao.fragment.ExploreFragment;
import com.zenbeto.huimiao.fragment.HomePageFragment;
import com.zenbeto.huimiao.fragment.MineFragment;
import com.zenbeto.huimiao.fragment.VideoFragment;
import com.zenbeto.huimiao.http.HttpUtils;
import com.zenbeto.huimiao.pop.AskDialog;
import com.zenbeto.huimiao.review.ReviewChooseFragment;
import com.zenbeto.huimiao.service.QiMiaoService;
import com.zenbeto.huimiao.utils.BaseUtils;
import com.zenbeto.huimiao.utils.ConnectionDetector;
import com.zenbeto.huimiao.utils.ConstantsUtils;
import com.zenbeto.huimiao.utils.DataStoreUtil;
import com.zenbeto.huimiao.utils.HistoryWordIdProperties;
import com.zenbeto.huimiao.utils.UserSpUtils;
import com.zenbeto.huimiao.widget.TabLinearLayout;
import com.zenbeto.huimiao.worddao.WordDao;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Response;

public class MainActivity extends BaseActivity implements View.OnClickListener {
    private FragmentManager fragmentManager;
    /**
     * Tab indices for selectTab. The launch extra "flag" in initView accepts only 1 to 4, so the
     * video tab (5) is reached only by tapping its button.
     */
    private final int SELECT_HOME_PAGE = 1;
    private final int SELECT_REVIEW = 2;
    private final int SELECT_EXPLORE = 3;
    private final int SELECT_MINE = 4;
    private final int SELECT_VIDEO = 5;

    /**
     * Each tab button is made unclickable while its tab is showing, and hideAllTab makes all of
     * them clickable again on the next switch.
     */
    TabLinearLayout btn_tab_explore;
    TabLinearLayout btn_tab_mine;
    TabLinearLayout btn_tab_homePage;
    TabLinearLayout btn_tab_review;
    TabLinearLayout btn_tab_video;

    private RadioGroup radiogroup;

    // 获取系统时间
    private long startTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because a window feature can no longer be requested
        // once content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_main);

        radiogroup = (RadioGroup) findViewById(R.id.radioGroup);
        fragmentManager = getSupportFragmentManager();

        // Start of the current study session; onStop turns the time since this value into whole
        // seconds and adds them to the stored total.
        startTime = System.currentTimeMillis();
        // Records that the main screen has been reached. The re-login path in bindService clears
        // the store and writes false under the key "hasInMain".
        Boolean hasInMain = DataStoreUtil.getBoolean(this, DataStoreUtil.hasInMain);
        if (!hasInMain) {
            DataStoreUtil.putboolean(this, DataStoreUtil.hasInMain, true);
        }
        checkVersion();

        migrateUnitStudyProgressData();

        // initView binds the tab buttons and selects the first tab. Any later code that touches
        // btn_tab_* depends on this having run.
        initView();
        getUrls();
        upDateData();
        // With no stored token this shows a blocking re-login dialog instead of binding the
        // service.
        bindService();
    }

    private void initView() {
        btn_tab_video = (TabLinearLayout) findViewById(R.id.btn_tab_video);
        btn_tab_review = (TabLinearLayout) findViewById(R.id.btn_tab_review);
        btn_tab_explore = (TabLinearLayout) findViewById(R.id.btn_tab_explore);
        btn_tab_mine = (TabLinearLayout) findViewById(R.id.btn_tab_mine);
        btn_tab_homePage = (TabLinearLayout) findViewById(R.id.btn_tab_homePage);

        btn_tab_review.setOnClickListener(this);
        btn_tab_explore.setOnClickListener(this);
        btn_tab_mine.setOnClickListener(this);
        btn_tab_homePage.setOnClickListener(this);
        btn_tab_video.setOnClickListener(this);

        // 根据启动参数选择初始tab页
        Intent intent = getIntent();
        // When true, the ad screen opens on top once and the stored "toLoadAD" preference is set
        // back to false.
        boolean toLoadUrl = intent.getBooleanExtra("toLoadAD", false);
        // Defaults to 1 (home) when the extra is missing. Any value outside 1 to 4, including 5,
        // also falls back to home.
        int flag = intent.getIntExtra("flag", 1);
        if (flag == 1) {
            selectTab(SELECT_HOME_PAGE);
        } else if (flag == 3) {
            selectTab(SELECT_EXPLORE);
        } else if (flag == 2) {
            selectTab(SELECT_REVIEW);
        } else if (flag == 4) {
            selectTab(SELECT_MINE);
        } else {
            selectTab(SELECT_HOME_PAGE);
        }

        if (toLoadUrl) {
            startActivity(new Intent(this, LoadADActivity.class));
            DataStoreUtil.putboolean(getApplicationContext(), "toLoadAD", false);
        }
    }

    /**
     * Time of the last back press that showed the exit hint; 0 means there has been none yet.
     */
    private long firstTime = 0;
    /**
     * True only while the explore tab is showing, so back presses are offered to that fragment
     * first.
     */
    private boolean isWebView = false;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // On the explore tab the fragment's keyBack sees the press first. When it returns
                // true, the double-press exit logic below is skipped.
                if (isWebView && findFragment.keyBack()) {
                    LogUtils.e("跳转过程");
                    break;
                }
                long secondTime = System.currentTimeMillis();
                // Double press to exit. A first press, or one more than 2000 ms after the last,
                // only shows the hint and records its time; a second press within 2000 ms ends the
                // process. Presses at 10000 and 11500 ms exit, while presses at 10000 and 12500 ms
                // show the hint twice.
                if (secondTime - firstTime > 2000) {
                    Toast.makeText(this, "再按一次退出( ˘•ω•˘ )", Toast.LENGTH_SHORT).show();
                    firstTime = secondTime;
                    return true;
                } else {
                    System.exit(0);
                }
                break;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_tab_homePage:
                // Disabling the tapped button ignores repeat taps on the tab that is already
                // showing until another tab is chosen.
                btn_tab_homePage.setClickable(false);
                selectTab(SELECT_HOME_PAGE);
                break;
            case R.id.btn_tab_review:
                btn_tab_review.setClickable(false);
                selectTab(SELECT_REVIEW);
                break;
            case R.id.btn_tab_video:
                btn_tab_video.setClickable(false);
                selectTab(SELECT_VIDEO);
                break;
            case R.id.btn_tab_explore:
                btn_tab_explore.setClickable(false);
                selectTab(SELECT_EXPLORE);
                break;
            case R.id.btn_tab_mine:
                btn_tab_mine.setClickable(false);
                selectTab(SELECT_MINE);
                break;
            default:
                break;
        }
    }

    private int waitSelection = -1;

    /**
     * 根据传入的index参数来设置选中的tab页。
     *
     * @param index 每个tab页对应的下标。1表示首页，2表示复习，3表示探索，4表示我的，5表示视频。
     */
    public void selectTab(int index) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // 先将所有的Fragment隐藏，以防止有多个Fragment显示在界面上的情况
        hideAllTab(transaction);
        // Recomputed on every switch, so back-key routing to the explore fragment applies only
        // while that tab is visible.
        isWebView = index == SELECT_EXPLORE;

        switch (index) {
            case SELECT_HOME_PAGE:
                // Each fragment is added once on first selection and then reused with show. The
                // field keeps the instance so that later hide and show calls target the same
                // object.
                if (homePageFragment == null) {
                    homePageFragment = new HomePageFragment();
                    transaction.add(R.id.vp_content, homePageFragment);
                } else {
                    transaction.show(homePageFragment);
                }
                btn_tab_homePage.setSelected(true);
                break;
            case SELECT_REVIEW:
                if (reviewFragment == null) {
                    reviewFragment = new ReviewChooseFragment();
                    transaction.add(R.id.vp_content, reviewFragment);
                } else {
                    transaction.show(reviewFragment);
                }
                btn_tab_review.setSelected(true);
                break;
            case SELECT_EXPLORE:
                if (findFragment == null) {
                    findFragment = new ExploreFragment();
                    transaction.add(R.id.vp_content, findFragment);
                } else {
                    transaction.show(findFragment);
                    // An explore fragment that already exists is refreshed each time it is
                    // reselected; a newly added one is not.
                    findFragment.refresh();
                }
                btn_tab_explore.setSelected(true);
                break;
            case SELECT_MINE:
                if (mineFragment == null) {
                    mineFragment = new MineFragment();
                    transaction.add(R.id.vp_content, mineFragment);
                } else {
                    // An existing mine fragment reloads its data before it is shown; on first
                    // creation it is only added.
                    mineFragment.refreshData();
                    transaction.show(mineFragment);
                }
                btn_tab_mine.setSelected(true);
                break;
            case SELECT_VIDEO:
                if (videoFragment == null) {
                    videoFragment = new VideoFragment();
                    transaction.add(R.id.vp_content, videoFragment);
                } else {
                    transaction.show(videoFragment);
                }
                btn_tab_video.setSelected(true);
                break;
            default:
                break;
        }
        // The hides from hideAllTab and the single show or add above are committed together. The
        // fragment manager applies them after commit returns, not inside this call.
        transaction.commit();
    }

    /**
     * Resets every tab button to clickable and unselected, and queues a hide for each fragment
     * created so far. selectTab then shows or adds exactly one fragment in the same transaction
     * and commits it.
     */
    public void hideAllTab(FragmentTransaction transaction) {
        btn_tab_review.setClickable(true);
        btn_tab_explore.setClickable(true);
        btn_tab_mine.setClickable(true);
        btn_tab_homePage.setClickable(true);
        btn_tab_video.setClickable(true);

        btn_tab_homePage.setSelected(false);
        btn_tab_review.setSelected(false);
        btn_tab_video.setSelected(false);
        btn_tab_explore.setSelected(false);
        btn_tab_mine.setSelected(false);
        // The null checks skip tabs that have never been opened, since their fragments do not
        // exist yet.
        if (reviewFragment != null) {
            transaction.hide(reviewFragment);
        }

        if (videoFragment != null) {
            transaction.hide(videoFragment);
        }

        if (findFragment != null) {
            transaction.hide(findFragment);
        }

        if (mineFragment != null) {
            transaction.hide(mineFragment);
        }

        if (homePageFragment != null) {
            transaction.hide(homePageFragment);
        }
    }

    @Override
    protected void onStop() {
        // Adds only whole seconds to the stored total. For example, 125400 ms since startTime adds
        // 125, and the remaining 400 ms are dropped. onRestart starts the count again, so time in
        // the background is not counted.
        UserSpUtils userSpUtils = new UserSpUtils(this);
        long stopTime = System.currentTimeMillis();
        long currentStudyTime = stopTime - startTime;
        // Resetting startTime here means a second onStop without an onRestart between them does
        // not count the same span twice.
        startTime = stopTime;
        long totalStudyTime = userSpUtils.getTotalStudyTime();
        totalStudyTime += currentStudyTime / 1000;
        userSpUtils.saveTotalStudyTime(totalStudyTime);
        super.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        startTime = System.currentTimeMillis();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // waitSelection holds a deferred tab index, and -1 means nothing is pending. It is applied
        // once here and then cleared.
        if (waitSelection != -1) {
            selectTab(waitSelection);
            waitSelection = -1;
        }
    }

    // 首页Fragment
    private HomePageFragment homePageFragment;
    // 复习Fragment
    private ReviewChooseFragment reviewFragment;
    //个人中心Fragment
    private MineFragment mineFragment;
    /**
     * 视频Fragment
     */
    private VideoFragment videoFragment;

    /**
     * 探索(发现)Fragment
     */
    private ExploreFragment findFragment;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        BaseUtils.log(getClass().getName(), "==resultCode:" + resultCode);
        // Dispatches on the result code, not the request code, which is only passed through to the
        // home fragment. Result codes not listed below are ignored.
        switch (resultCode) {
            // These two result codes go to the home page fragment unchanged.
            case 2439:
                homePageFragment.onActivityResult(requestCode, resultCode, data);
                break;
            case 4370:
                homePageFragment.onActivityResult(requestCode, resultCode, data);
                break;
            // Result 100 reapplies the stored theme choice. Only the NightTheme id selects the
            // night theme; any other stored value, including an unset one, selects AppTheme.
            case 100:
                int mTheme = DataStoreUtil.getInt(this, DataStoreUtil.CHANGETHEME);
                if (mTheme == R.style.NightTheme) {
                    setTheme(R.style.NightTheme);
                } else {
                    setTheme(R.style.AppTheme);
                }

                // Colors are read from theme attributes after setTheme, so the bottom bar, tab
                // labels and divider pick up the new theme without recreating the activity.
                TypedValue typedValue = new TypedValue();
                Resources.Theme theme = getTheme();
                // One TypedValue is reused. Each resolveAttribute overwrites it, so its data is
                // applied before the next lookup.
                theme.resolveAttribute(R.attr.main_bar_bg, typedValue, true);
                radiogroup.setBackgroundColor(typedValue.data);
                theme.resolveAttribute(R.attr.textColorLight, typedValue, true);
                ((TextView) findViewById(R.id.iconname_homePage)).setTextColor(typedValue.data);
                ((TextView) findViewById(R.id.iconname2)).setTextColor(typedValue.data);
                ((TextView) findViewById(R.id.iconname3)).setTextColor(typedValue.data);
                ((TextView) findViewById(R.id.iconname4)).setTextColor(typedValue.data);

                theme.resolveAttribute(R.attr.activity_bg, typedValue, true);
                findViewById(R.id.line_main).setBackgroundColor(typedValue.data);

                // Only fragments that have already been created are asked to update their theme.
                if (homePageFragment != null) {
                    homePageFragment.upDateTheme();
                }
                if (reviewFragment != null) {
                    reviewFragment.upDateTheme();
                }
                if (findFragment != null) {
                    findFragment.upDateTheme();
                }
                if (mineFragment != null) {
                    mineFragment.upDateTheme();
                }
                if (videoFragment != null) {
                    videoFragment.upDateTheme();
                }

                break;
            // Results 7 and 9 close this screen; result 8 refreshes the mine tab if it exists.
            case 7:
                finish();
                break;
            case 8:
                if (mineFragment != null) {
                    mineFragment.refreshData();
                }
                break;
            case 9:
                finish();
                break;
        }
    }

    /**
     * Asks the server for the latest version. If that version is newer than the installed
     * versionName, the update dialog is shown one second later.
     */
    private void checkVersion() {

        HttpUtils.getApiServer().checkUpdate().enqueue(new retrofit2.Callback<CheckUpdateBean>() {
            @Override
            public void onResponse(Response<CheckUpdateBean> response) {
                CheckUpdateBean checkUpdateBean = response.body();
                if (checkUpdateBean != null) {
                    final CheckUpdateBean.CheckUpdateData checkUpdateData = checkUpdateBean.data;
                    if (checkUpdateData != null) {
                        String appVersion = checkUpdateData.appVersion;
                        // A version string is read as numbers between the dots, up to two digits
                        // each. For example, "1.10.0" becomes 1*10000 + 10*100 + 0 = 11000; a
                        // missing third number counts as 0.
                        String[] appParts = appVersion.split("\\.");
                        int versionNum = (Integer.parseInt(appParts[0]) * 10000)
                                + (Integer.parseInt(appParts[1]) * 100)
                                + (appParts.length > 2 ? Integer.parseInt(appParts[2]) : 0);

                        // The installed version is parsed the same way. getVersion returns "1.3.0"
                        // if the package lookup throws.
                        String[] oldParts = getVersion().split("\\.");
                        int oldVersionNum = (Integer.parseInt(oldParts[0]) * 10000)
                                + (Integer.parseInt(oldParts[1]) * 100)
                                + (oldParts.length > 2 ? Integer.parseInt(oldParts[2]) : 0);
                        if (versionNum > oldVersionNum) {
                            // downloadLink may hold several mirror links separated by '|', and one
                            // is picked at random. With three links, Math.random()*3 lies in [0,3)
                            // and truncates to index 0, 1 or 2.
                            final String[] urls = checkUpdateData.downloadLink.split("\\|");
                            if (urls.length > 0) {
                                int index = 0;
                                if (urls.length == 1) {
                                    index = 0;
                                } else if (urls.length > 1) {
                                    index = (int) (Math.random() * urls.length);
                                }
                                final int finalIndex = index;
                                // Posted with a 1000 ms delay through handler, which is created
                                // with the activity on the main thread, so the dialog is built on
                                // the UI thread.
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        showUpdateDialog(urls[finalIndex], checkUpdateData.appVersionSummary, checkUpdateData.mustUpdate);
                                    }
                                }, 1000);
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Throwable t) {

            }
        });
    }

    /**
     * Main-thread handler, used here only to delay the update dialog.
     */
    private Handler handler = new Handler();

    /**
     * Fetches splash ad data and stores the image URL, link, id and type in DataStoreUtil. An
     * empty body is skipped.
     */
    public void getUrls() {
        HttpUtils.getApiServer().getSplashData().enqueue(new retrofit2.Callback<SplashBean>() {
            @Override
            public void onResponse(Response<SplashBean> response) {
                SplashBean splashBean = response.body();
                if (splashBean != null) {
                    @SuppressWarnings("static-access")
                    String imgUrl = splashBean.data.ad.img;
                    String adUrl = splashBean.data.ad.url;
                    String id = splashBean.data.ad.id;
                    Glide.with(MainActivity.this.getApplicationContext()).load(imgUrl);
                    // Backslashes are stripped from the stored image URL, so "a\/b.png" becomes
                    // "a/b.png". The link and id are stored as received.
                    DataStoreUtil.put(MainActivity.this.getApplicationContext(),
                            DataStoreUtil.SplashUrl, imgUrl.replaceAll("\\\\", ""));

                    DataStoreUtil.put(MainActivity.this, DataStoreUtil.AD_URL, adUrl);
                    DataStoreUtil.put(MainActivity.this, DataStoreUtil.AD_ID, id);
                    DataStoreUtil.putInt(MainActivity.this, DataStoreUtil.AD_TYPE, splashBean.data.ad.type);
                }
            }

            @Override
            public void onFailure(Throwable t) {

            }
        });
    }

    /**
     * 获取版本号
     *
     * @return 当前应用的版本号
     */
    public String getVersion() {
        // Returned only if the package lookup throws.
        String versionName = "1.3.0";
        try {
            // 获取packagemanager的实例
            PackageManager manager = this.getPackageManager();
            // getPackageName()是你当前类的包名，0代表是获取版本信息
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            versionName = info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * Download progress dialog. It is created on each confirm tap and dismissed by the download
     * callbacks.
     */
    private ProgressDialog pd;

    /**
     * Shows the update prompt. When mustUpdate is true the dialog cannot be cancelled and its
     * dismiss and cancel buttons are hidden, leaving only confirm, which starts the download.
     */
    protected void showUpdateDialog(final String url, String msg, boolean mustUpdate) {
        final AskDialog askDialog = new AskDialog(this);
        askDialog.setCancelable(!mustUpdate);
        askDialog.show();
        if (mustUpdate) {
            askDialog.getBtn_askDialog_dismiss().setVisibility(View.GONE);
            askDialog.getBtn_askDialog_cancel().setVisibility(View.GONE);
        }
        askDialog.getTxt_askDialog_content().setText(msg);
        askDialog.getTxt_askDialog_title().setText("应用更新,请升级");
        askDialog.getBtn_askDialog_sub().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                askDialog.dismiss();
                // Not cancellable, so the user waits until the download either fails or succeeds.
                pd = new ProgressDialog(MainActivity.this);
                pd.setCancelable(false);
                pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                pd.show();
                pd.setCanceledOnTouchOutside(false);
                com.lidroid.xutils.HttpUtils http = new com.lidroid.xutils.HttpUtils();
                File sdDir = Environment.getExternalStorageDirectory();// 获取是外存目录
                // Naming the file by uptimeMillis gives each download a new name, so an earlier
                // file is not overwritten.
                final File file = new File(sdDir, SystemClock.uptimeMillis() + ".apk");
                // Downloads only when external storage is mounted; otherwise a toast says
                // automatic update is unavailable.
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    http.download(url, file.getAbsolutePath(), new RequestCallBack<File>() {

                        @Override
                        public void onFailure(HttpException error, String message) {
                            toastInfo("下载失败");
                            pd.dismiss();
                        }

                        @Override
                        public void onLoading(long total, long current, boolean isUploading) {
                            // The maximum is set again on every progress callback, so the bar
                            // follows the total that xUtils reports.
                            pd.setMax((int) total);
                            pd.setProgress((int) current);
                            super.onLoading(total, current, isUploading);
                        }

                        @Override
                        public void onSuccess(ResponseInfo<File> fileinfo) {
                            pd.dismiss();
                            // The file goes to the installer only if it parses as an APK with this
                            // app's package name and the same signatures. Otherwise it is deleted
                            // and reported as a failed download.
                            if (fileinfo.result == null || !isSignedLikeThisApp(fileinfo.result)) {
                                if (fileinfo.result != null) {
                                    fileinfo.result.delete();
                                }
                                toastInfo("下载失败");
                                return;
                            }
                            toastInfo("下载成功");
                            // Hands the file to the system package installer through an
                            // ACTION_VIEW intent with the APK MIME type.
                            Intent intent = new Intent();
                            intent.setAction("android.intent.action.VIEW");
                            intent.addCategory("android.intent.category.DEFAULT");
                            intent.setDataAndType(Uri.fromFile(fileinfo.result),
                                    "application/vnd.android.package-archive");
                            startActivity(intent);
                        }
                    });
                } else {
                    toastInfo("sd卡不可用,无法自动更新");
                }

            }
        });
    }

    /**
     * Returns true only when the archive declares this app's package name and its signature array
     * equals the installed one element by element, in order, with the same length. A parse
     * failure, missing signatures, an empty installed list or any exception gives false.
     */
    private boolean isSignedLikeThisApp(File apk) {
        try {
            PackageManager manager = getPackageManager();
            PackageInfo archive = manager.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            if (archive == null || !getPackageName().equals(archive.packageName) || archive.signatures == null) {
                return false;
            }
            PackageInfo installed = manager.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            return installed.signatures != null && installed.signatures.length > 0
                    && Arrays.equals(archive.signatures, installed.signatures);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 上传用户数据
     */
    private void upDateData() {
        //只有在网络连接的情况下，才进行数据更新操作。
        ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
        // When offline nothing is sent and a toast is shown. Otherwise the upload runs on a new
        // thread, because sendTxt waits for and returns the response.
        if (cd.isConnectingToInternet()) {
            new Thread(new Runnable() {

                @Override
                public void run() {
                    // Builds {"Data": {uid, experience, wrong_word: [...], studytime}} and posts
                    // it to loginAgain, then posts the correctness JSON from WordDao to
                    // choose_url.
                    JSONObject UerKey = new JSONObject();
                    long uid = DataStoreUtil.getLong(MainActivity.this, "userid");
                    String url = ConstantsUtils.loginAgain;
                    try {
                        UerKey.put("uid", uid);
                        // The stored current book id, used only to build the second request.
                        long role = DataStoreUtil.getLong(MainActivity.this, "CurrentBookId");
                        int currentRC = DataStoreUtil.getInt(MainActivity.this, DataStoreUtil.totalExperience);
                        UerKey.put("experience", currentRC);
                        JSONArray array = new JSONArray();
                        List<WrongWordInfo> wrongWords = new WrongWordDaoImpl(getApplicationContext())
                                .getWrongWordsFromUid(uid);
                        for (WrongWordInfo wrongword : wrongWords) {
                            JSONObject WrongKey = new JSONObject();
                            // Long.parseLong throws on a non-numeric word_id. That ends the whole
                            // run in the catch below before either request is sent.
                            long wordid = Long.parseLong(wrongword.word_id);
                            String insertime = wrongword.insert_time;
                            String surplusone = wrongword.book_id;
                            // Name, soundmark and translation are joined with '|', for example
                            // "cat|kæt|猫".
                            String surplustwo = wrongword.word_name + "|" + wrongword.word_soundmark
                                    + "|" + wrongword.word_translation;
                            WrongKey.put("userId", uid);
                            WrongKey.put("wordId", wordid);
                            WrongKey.put("inserTime", insertime);
                            WrongKey.put("surplusone", surplusone);
                            WrongKey.put("surplustwo", surplustwo);
                            array.put(WrongKey);
                        }
                        UerKey.put("wrong_word", array);
                        long studytime = new UserSpUtils(MainActivity.this).getStudyTime();
                        UerKey.put("studytime", studytime);
                        JSONObject params = new JSONObject();
                        params.put("Data", UerKey);

                        String content = String.valueOf(params);
                        BaseUtils.log("CONTENT", params + "");
                        String responseData = com.zenbeto.huimiao.utils.HttpUtils.sendTxt(url, content, "utf-8",
                                "application/json");
                        BaseUtils.log("RESPONSEDATA", responseData);
                        // The second request runs only if everything before it returned without
                        // throwing, since both share one try block.
                        JSONObject params2 = WordDao.getJsonObjectRightLv(MainActivity.this, uid, role);
                        String content2 = String.valueOf(params2);
                        BaseUtils.log("CONTENT", content2);
                        String url2 = ConstantsUtils.choose_url;
                        responseData = com.zenbeto.huimiao.utils.HttpUtils.sendTxt(url2, content2, "utf-8", "application/json");
                        BaseUtils.log("提交正确率的结果", responseData);
                    } catch (Exception e) {
                        // Any failure is only printed. Nothing is retried and the UI is not told.
                        e.printStackTrace();
                    }
                }
            }).start();
        } else {
            toastInfo("网络连接异常");
        }
    }

    /**
     * 迁移单元学习进度数据
     */
    private void migrateUnitStudyProgressData() {
        // Copies unit progress from HistoryWordIdProperties into DataStoreUtil under keys
        // "userId-bookId-chapter-task", with four tasks (0 to 3) per chapter.
        boolean hasMigrateUnitStudyProgressData = DataStoreUtil.getBoolean(
                this, "hasMigrateUnitStudyProgressData");
        long userId = DataStoreUtil.getLong(this, DataStoreUtil.userid);
        long currentBookId = DataStoreUtil.getLong(this, DataStoreUtil.CurrentBookId);
        int totalChapterCount = DataStoreUtil.getInt(this, DataStoreUtil.totalChapter);
        if (!hasMigrateUnitStudyProgressData) {
            for (int chapter = 1; chapter <= totalChapterCount; chapter++) {
                // Books 1 and 3 number their chapters from 8, so chapter 1 maps to 8. For book 1,
                // chapter 2, task 3, the key is "<uid>-1-9-3" and the old value is read under
                // 9*4+3 = 39.
                int selectChapter = (currentBookId == 1 || currentBookId == 3) ? chapter + 7 : chapter;
                for (int task = 0; task < 4; task++) {
                    String key = String.valueOf(userId).concat("-")
                            .concat(String.valueOf(currentBookId)).concat("-")
                            .concat(String.valueOf(selectChapter)).concat("-").concat(String.valueOf(task));
                    String progressStr;
                    if (currentBookId == 1 || currentBookId == 3) {
                        selectChapter = chapter + 7;
                        progressStr = HistoryWordIdProperties.GetValueByKey(
                                String.valueOf((selectChapter * 4 + task)));
                    } else {
                        // Other books look up by chapter alone, so all four tasks of a chapter
                        // receive the same value.
                        progressStr = HistoryWordIdProperties.GetValueByKey(String.valueOf(selectChapter));
                    }

                    // Only non-empty old values are copied; a missing one leaves its key unset.
                    if (progressStr != null && !TextUtils.isEmpty(progressStr)) {
                        DataStoreUtil.put(this, key, progressStr);
                    }
                }
            }
        }
        // Written outside the if, so the migration runs at most once, even when there were no
        // chapters or nothing was copied.
        DataStoreUtil.putboolean(this, "hasMigrateUnitStudyProgressData", true);
    }

    /**
     * Without a stored token the user must log in again: the dialog cannot be cancelled, and
     * either remaining button clears the whole store, resets "hasInMain", opens LoginActivity and
     * finishes this screen. With a token, the polling service is bound and created if needed.
     */
    private void bindService() {
        String token = DataStoreUtil.getString(this, DataStoreUtil.TOKEN);
        if (TextUtils.isEmpty(token)) {
            final AskDialog askDialog = new AskDialog(this);
            askDialog.setCancelable(false);
            askDialog.show();

            askDialog.getTxt_askDialog_content().setText("版本升级，请重新登录");
            askDialog.getBtn_askDialog_cancel().setText("退出");
            askDialog.getBtn_askDialog_sub().setText("重新登录");
            askDialog.getBtn_askDialog_dismiss().setVisibility(View.GONE);

            // Both visible buttons share this listener, so the exit and re-login buttons behave
            // the same.
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showLoadingProgress();
                    DataStoreUtil.clear(MainActivity.this);
                    DataStoreUtil.putboolean(MainActivity.this, "hasInMain", false);

                    hideLoadingProgress();

                    askDialog.dismiss();
                    Intent startIntent = new Intent(MainActivity.this, LoginActivity.class);
                    startActivity(startIntent);
                    finish();
                }
            };
            askDialog.getBtn_askDialog_cancel().setOnClickListener(onClickListener);
            askDialog.getBtn_askDialog_sub().setOnClickListener(onClickListener);

        } else {
            Intent intent = new Intent(this, QiMiaoService.class);
            bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        }
    }

    @Override
    protected void onDestroy() {
        BaseUtils.log(getClass().getName(), "==onDestroy");
        // Uses the same token test as bindService to decide whether to unbind and stop the polling
        // service.
        String token = DataStoreUtil.getString(this, DataStoreUtil.TOKEN);
        if (!TextUtils.isEmpty(token)) {
            unbindService(serviceConnection);
            Intent intent = new Intent(this, QiMiaoService.class);
            stopService(intent);
        }
        super.onDestroy();
    }

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            BaseUtils.log(getClass().getName(), "==onServiceConnected");
            // The binder is cast to QiMiaoService.PollBinder, so the service must return that type
            // from onBind. Polling starts as soon as the connection is made.
            QiMiaoService.PollBinder pollBinder = (QiMiaoService.PollBinder) service;
            pollBinder.startPoll();

        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // A disconnection is only logged; polling is not restarted here.
            BaseUtils.log(getClass().getName(), "==onServiceDisconnected");
        }
    };
}
