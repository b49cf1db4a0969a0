/*
 * Drives the home screen of a word-study app: book cover, overall progress, yesterday's and
 * today's counts, the study plan, a projected finish date, and a choice of plan, unit or character
 * study. onCreateView binds views, then initData loads the user, book and word count, redirecting
 * when either is missing, then setUpView fills every label. Per-user, per-book counters come from
 * sharePreferencesUtils, and app-wide settings such as studyMode come from DataStoreUtil. onResume
 * recounts studied units from the database, click dispatches every tap by view id, and
 * onActivityResult reruns initData and setUpView when a child screen returns.
 */
package com.zenbeto.huimiao.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenbeto.huimiao.R;
import com.zenbeto.huimiao.activity.BookRackActivity;
import com.zenbeto.huimiao.activity.CharacterStudyActivity;
import com.zenbeto.huimiao.activity.CutWordListActivity;
import com.zenbeto.huimiao.activity.LoginActivity;
import com.zenbeto.huimiao.activity.MainActivity;
import com.zenbeto.huimiao.activity.SearchWordActivity;
import com.zenbeto.huimiao.activity.UnitStudyActivity;
import com.zenbeto.huimiao.adapter.HomePagePagerAdapter;
import com.zenbeto.huimiao.base.BaseBean;
import com.zenbeto.huimiao.base.BaseFragment;
import com.zenbeto.huimiao.bean.CheckInDataBean;
import com.zenbeto.huimiao.bean.Right;
import com.zenbeto.huimiao.bean.RightOther;
import com.zenbeto.huimiao.bean.StudyWordListBean;
import com.zenbeto.huimiao.bean.WordInfo;
import com.zenbeto.huimiao.dao.Right1DaoImpl;
import com.zenbeto.huimiao.dao.Right2DaoImpl;
import com.zenbeto.huimiao.dao.Right3DaoImpl;
import com.zenbeto.huimiao.dao.RightDaoImpl;
import com.zenbeto.huimiao.dao.WordDaoImpl;
import com.zenbeto.huimiao.http.HttpUtils;
import com.zenbeto.huimiao.pop.AskDialog;
import com.zenbeto.huimiao.pop.ChangePlanDialog;
import com.zenbeto.huimiao.pop.CheckInDialog;
import com.zenbeto.huimiao.testactvity.TestActivity;
import com.zenbeto.huimiao.utils.BaseUtils;
import com.zenbeto.huimiao.utils.DataStoreUtil;
import com.zenbeto.huimiao.utils.SharePreferencesUtils;
import com.zenbeto.huimiao.utils.UserSpUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * Bound fields are package-private so the ViewBinder in this package can assign them. They are
 * null until onCreateView binds them.
 */
public class HomePageFragment extends BaseFragment {

    /**
     * Overlay that is visible only while the stored theme is the night style; onCreateView and
     * upDateTheme toggle it.
     */
    @BindView(R.id.view_homePage_night)
    View view_homePage_night;

    /** 开始学习按钮 */
    @BindView(R.id.btn_homePage_start) ImageButton btn_homePage_start;
    /** 所有单词进度 */
    @BindView(R.id.progressBar_homePage) ProgressBar progressBar_homePage;
    /** 进度百分比 */
    @BindView(R.id.txt_homePage_progress) TextView txt_homePage_progress;
    /** 桌面封面 */
    @BindView(R.id.img_homePage_book) ImageView img_homePage_book;
    /** 桌面 */
    @BindView(R.id.pager_homePage) ViewPager pager_homePage;
    /** 帅锅图标  */
    @BindView(R.id.selector_homePage_man) View selector_homePage_man;
    /** 美女图标  */
    @BindView(R.id.selector_homePage_women) View selector_homePage_women;
    /** 搜索框返回键  */
    @BindView(R.id.btn_searchBar_back) ImageButton btn_searchBar_back;
    /** 搜索框  */
    @BindView(R.id.edt_searchBar) EditText edt_searchBar;
    /** 桌面顶层搜索栏布局  */
    @BindView(R.id.layout_homePage_searchBar) RelativeLayout layout_homePage_searchBar;
    /** 按计划学习按钮  */
    @BindView(R.id.btn_planStudy) TextView btn_planStudy;
    /** 按单元学习按钮  */
    @BindView(R.id.btn_uniteStudy) TextView btn_uniteStudy;
    /** 计划布局  */
    @BindView(R.id.layout_homePage_plan) RelativeLayout layout_homePage_plan;
    /** 单元名称  */
    @BindView(R.id.txt_homePage_uniteStudy) ImageView txt_homePage_uniteStudy;
    /** 已学单词  */
    @BindView(R.id.txt_homePage_hasStudy) TextView txt_homePage_hasStudy;
    /** 每日学习多少  */
    @BindView(R.id.txt_homePage_plan_wordNum) TextView txt_homePage_plan_wordNum;
    /** 预计天数  */
    @BindView(R.id.txt_homePage_last_dayNum) TextView txt_homePage_last_dayNum;
    /** 按单词学习*/
    @BindView(R.id.btn_characterStudy) TextView btn_characterStudy;
    /** 计划完成日期  */
    @BindView(R.id.txt_homePage_planDate) TextView txt_homePage_planDate;
    /** 昨日学习时间  */
    @BindView(R.id.txt_homePage_consumeTime) TextView txt_homePage_consumeTime;
    /** 学时布局  */
    @BindView(R.id.layout_homePage_character) LinearLayout layout_homePage_character;
    /** 昨日完成  */
    @BindView(R.id.txt_homePage_yesterdayDone) TextView txt_homePage_yesterdayDone;
    /** 尚余多少  */
    @BindView(R.id.txt_homePage_remainWordNum) TextView txt_homePage_remainWordNum;

    /**
     * Root of the inflated layout, kept so upDateTheme can find the layout_homePage container
     * after creation.
     */
    View mView;
    /**
     * These values are stored under the "studyMode" key. A stored 0, meaning no mode has been
     * saved yet, is treated like MODE_UNIT in setUpView.
     */
    private final int MODE_CHARACTER = 17;
    private final int MODE_PLAN = 18;
    private final int MODE_UNIT = 19;
    /**
     * Number of units with at least one Right record. It is recomputed from zero on every onResume
     * and shown as the unit-mode progress.
     */
    private int hasStudyUnitNum = 0;

    /**
     * Total words in the current book, cached in sharePreferencesUtils under the book name. It is
     * the progress bar maximum and the base for remaining-word counts.
     */
    private int bookWordNum;
    private String bookName;
    /**
     * Words studied today, read in setUpView from the "<date>_study" key. The plan button uses it
     * to choose between the start and continue images.
     */
    private int todayStudyNum;
    /**
     * Per-user, per-book store created in initData. setUpView, click and goToStudy all read it, so
     * initData must run first.
     */
    private SharePreferencesUtils sharePreferencesUtils;
    //统计章节数量变量
    private int totalUnitNum;
    /**
     * Cached by setUpView so the plan button can redraw the progress bar without reading
     * preferences again.
     */
    private int totalStudyWordNum;

    @SuppressLint("InflateParams")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so any layout_ attributes on the layout's root are not
        // applied against a container.
        mView = inflater.inflate(R.layout.fragment_home_page,null);
        // Binding must come before the adapter, initData and setUpView, because all three touch
        // bound view fields.
        ButterKnife.bind(this,mView);
        pager_homePage.setAdapter(new HomePagePagerAdapter(getContext()));
        initData();
        setUpView();

        // Compares the stored theme value with the night style's resource id. Any other value,
        // including one that was never stored, hides the overlay.
        if(DataStoreUtil.getInt(getContext(),DataStoreUtil.CHANGETHEME) == R.style.NightTheme){
            view_homePage_night.setVisibility(View.VISIBLE);
        }else{
            view_homePage_night.setVisibility(View.GONE);
        }

        return mView;
    }

    /** 初始化数据 */
    public void initData(){
        // A user id of 0 is treated as not logged in.
        long userId = DataStoreUtil.getLong(getContext(), DataStoreUtil.userid);
        long bookId = DataStoreUtil.getLong(getContext(), DataStoreUtil.CurrentBookId);
        // The store name joins the two ids as strings. For example, user 12 and book 3 give "123",
        // so each user and book pair keeps its own plan and progress.
        sharePreferencesUtils = new SharePreferencesUtils(getContext(), String.valueOf(userId).concat(String.valueOf(bookId)));
        bookName = DataStoreUtil.getString(getContext(), DataStoreUtil.BOOKNAME);

        if(userId == 0){
            // Opens login and finishes the host, which the cast requires to be MainActivity.
            startActivity(new Intent(getContext(), LoginActivity.class));
            ((MainActivity)getContext()).finish();
        }else if(TextUtils.isEmpty(bookName)){
            // With no book chosen, the rack opens for a result, and onActivityResult reruns
            // initData and setUpView when it returns.
            Intent bookRackIntent = new Intent(getContext(), BookRackActivity.class);
            bookRackIntent.putExtra("tag", "homePageFragment");
            startActivityForResult(bookRackIntent, 1);
        }else{
            //获取此book的单词数
            bookWordNum = sharePreferencesUtils.getInt(bookName);
            // A stored 0 means not yet cached, so the count is read from the word database and
            // written back. A book with no words is therefore counted again on every call.
            if(bookWordNum == 0){
                bookWordNum = new WordDaoImpl(getContext()).getBookWordNum(bookName);
                sharePreferencesUtils.putData(bookName, bookWordNum);
            }

            //获取章节总数量
            totalUnitNum = DataStoreUtil.getInt(getContext(), DataStoreUtil.totalChapter);
        }
    }

    /** 初始化布局 */
    public void setUpView(){
        // The cover comes from getImageFromBookId, so an unlisted book id shows the default cover.
        img_homePage_book.setImageResource(getImageFromBookId(DataStoreUtil.getLong(getContext(), DataStoreUtil.CurrentBookId)));

        layout_homePage_searchBar.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_white_alpha));
        btn_searchBar_back.setVisibility(View.INVISIBLE);
        // The search box is not focusable, so a tap arrives as a click. click then opens
        // SearchWordActivity instead of letting the user type here.
        edt_searchBar.setFocusable(false);

        //获取昨天日期
        Date yesterdayDate = BaseUtils.getDiffDate(Calendar.getInstance().getTime(), -1);
        String dateStr = BaseUtils.formatDate(BaseUtils.DATE_FORMAT_SIMPLE1, yesterdayDate);

        //获取昨日学习时间
        int studyTime = sharePreferencesUtils.getInt(dateStr);
        // The stored value is divided by 60 with truncation for display in minutes, so 150 shows
        // as 2.
        txt_homePage_consumeTime.setText(String.valueOf(studyTime/60));//以分钟为单位显示

        //昨日完成数量
        int yesterdayNum = getYesterdayNumStudy();
        // Remaining words are the book total minus all the words studied, e.g. 500 - 40 = 460.
        int remainWordNum = bookWordNum - sharePreferencesUtils.getInt(SharePreferencesUtils.TOTAL_STUDY_WORD_NUM);
        txt_homePage_yesterdayDone.setText(String.valueOf(yesterdayNum));
        txt_homePage_remainWordNum.setText(String.valueOf(remainWordNum));

        //获取预计完成日期
        if(yesterdayNum == 0){
            // With no words studied yesterday there is no pace to project. This check also keeps
            // the division below from dividing by zero.
            txt_homePage_planDate.setText("????-??-??");
        }else{
            // Projects days as remaining words divided by yesterday's count, using integer
            // division: 460 / 30 gives 15. That count goes to BaseUtils.getDateAfter and the
            // result is formatted.
            txt_homePage_planDate.setText(BaseUtils.formatDate(BaseUtils.DATE_FORMAT_SIMPLE1, BaseUtils.getDateAfter(remainWordNum/yesterdayNum)));
        }

        // Exactly one branch applies for 0, 17, 18 or 19, selecting that mode's button and showing
        // its panel. Any other stored value changes nothing here.
        int mode = DataStoreUtil.getInt(getContext(), "studyMode");
        if(mode == 0 || mode == MODE_UNIT){
            txt_homePage_uniteStudy.setVisibility(View.VISIBLE);
            btn_uniteStudy.setTextColor(ContextCompat.getColor(getContext(), android.R.color.white));
            btn_uniteStudy.setSelected(true);
        }else if(mode == MODE_PLAN){
            btn_planStudy.setSelected(true);
            btn_planStudy.setTextColor(ContextCompat.getColor(getContext(), android.R.color.white));
            layout_homePage_plan.setVisibility(View.VISIBLE);
        }else if(mode == MODE_CHARACTER){
            btn_characterStudy.setSelected(true);
            btn_characterStudy.setTextColor(ContextCompat.getColor(getContext(), android.R.color.white));
            layout_homePage_character.setVisibility(View.VISIBLE);
        }

        //获取学习计划数量
        int wordNum = sharePreferencesUtils.getInt(SharePreferencesUtils.PLAN_WORD_NUM);
        // A plan of 0 words means no plan exists yet. A default of 30 words a day is created and
        // saved, together with its day count and a cleared progress marker.
        if(wordNum == 0){
            //设置默认每天30个单词
            wordNum = 30;

            //设置默认天数
            int dayNum = bookWordNum / 30;
            // Rounds the day count up. For 500 words, 500 / 30 = 16 days cover only 480 words, so
            // the loop stops at 17; for an empty book, dayNum stays 0.
            while (wordNum * dayNum < bookWordNum){
                dayNum ++;
            }

            sharePreferencesUtils.putData(SharePreferencesUtils.PLAN_WORD_NUM, wordNum);
            sharePreferencesUtils.putData(SharePreferencesUtils.PLAN_DAY_NUM, dayNum);
            sharePreferencesUtils.putData(SharePreferencesUtils.STUDY_PROGRESS, -1);//-1表示未学到任何进度
        }
        // The plan size lives in this label, and both the day count below and click parse it back.
        // So it must be set before those reads.
        txt_homePage_plan_wordNum.setText(String.valueOf(wordNum));

        //学习进度
        totalStudyWordNum = sharePreferencesUtils.getInt(SharePreferencesUtils.TOTAL_STUDY_WORD_NUM);//总共学习了多少
        progressBar_homePage.setMax(bookWordNum);
        progressBar_homePage.setProgress(totalStudyWordNum);

        // The percentage is truncated: 40 of 500 words gives 0.08, shown as 8%. For an empty book
        // with nothing studied, the ratio is NaN and the int cast yields 0.
        double progress = (double)totalStudyWordNum / (double) bookWordNum;
        int progressPer = (int) (progress * 100);

        txt_homePage_progress.setText(String.valueOf(progressPer).concat("%"));

        //今日学习量
        todayStudyNum = sharePreferencesUtils.getInt(BaseUtils.formatDate(BaseUtils.DATE_FORMAT_SIMPLE1, Calendar.getInstance().getTime()).concat("_study"));
        txt_homePage_hasStudy.setText(String.valueOf(todayStudyNum));
        // The continue image appears only in plan mode and only once something was studied today.
        // click repeats the same check when plan mode is chosen.
        if(btn_planStudy.isSelected() && todayStudyNum > 0){
            btn_homePage_start.setImageResource(R.drawable.ic_btn_home_page_continue);
        }else{
            btn_homePage_start.setImageResource(R.drawable.ic_btn_home_page_start_study);
        }

        //设置剩余天数
        int totalStudyNum = sharePreferencesUtils.getInt(SharePreferencesUtils.TOTAL_STUDY_WORD_NUM);
        // Days left are rounded up using the integer quotient plus the real one. With 460 words
        // left at 30 a day, the quotients are 15 and 15.33, and the nonzero fraction raises 15 to
        // 16.
        int diffDay = (bookWordNum-totalStudyNum)/
                Integer.parseInt(txt_homePage_plan_wordNum.getText().toString());
        double diffDayF = (bookWordNum *1.0-totalStudyNum)/
                Integer.parseInt(txt_homePage_plan_wordNum.getText().toString());
        BaseUtils.log("TestWordNum","bookWordNum:" + bookWordNum +",totalStudyNum:"+ totalStudyNum);
        if(diffDayF%1.0>0.0) diffDay++;//double类型的取余不为0
        txt_homePage_last_dayNum.setText(String.valueOf(diffDay));

        //人物设置
        int charactortype = DataStoreUtil.getInt(getContext(), DataStoreUtil.charactors);
        // A stored 0 shows pager page 0 with the man selector. Any other value shows page 1 with
        // the women selector.
        if(charactortype == 0){
            pager_homePage.setCurrentItem(0);
            selector_homePage_man.setSelected(true);
        }else{
            pager_homePage.setCurrentItem(1);
            selector_homePage_women.setSelected(true);
        }

        // Attached after setCurrentItem, so on first setup the restored page does not pass through
        // onPageSelected.
        bindListener();
    }

    /** 绑定监听 */
    private void bindListener() {
        pager_homePage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swiping saves the choice: page 0 stores 0 and any other page stores 1. The two
                // selectors are toggled so that exactly one stays selected.
                if(position == 0){
                    DataStoreUtil.putInt(getContext(), DataStoreUtil.charactors, 0);
                    selector_homePage_man.setSelected(true);
                    selector_homePage_women.setSelected(false);
                }else{
                    DataStoreUtil.putInt(getContext(), DataStoreUtil.charactors, 1);
                    selector_homePage_man.setSelected(false);
                    selector_homePage_women.setSelected(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * One handler serves all nine clickable views. Its ids match the listeners that the binder
     * attaches, and the switch dispatches on the tapped view's id.
     */
    @OnClick({R.id.btn_homePage_bookStore, R.id.btn_homePage_checkIn, R.id.btn_characterStudy, R.id.btn_planStudy,
    R.id.btn_uniteStudy, R.id.btn_homePage_start, R.id.btn_homePage_changePlan, R.id.edt_searchBar, R.id.img_homePage_book})
    void click(View view){
        switch (view.getId()){
            // Tapping the cover falls through to the book-store case, so both open the book rack.
            case R.id.img_homePage_book:
            case R.id.btn_homePage_bookStore:
                //带我学单词 --> 单词书库
                Intent bookRackIntent = new Intent(getContext(), BookRackActivity.class);
                bookRackIntent.putExtra("tag", "homePageFragment");
                // Request code 1 is used by every launch in this class, and onActivityResult does
                // not check it.
                startActivityForResult(bookRackIntent, 1);
                break;
            case R.id.btn_homePage_checkIn:
                //签到
                checkIn();
                break;
            // Each mode case first resets all three buttons and panels through setPlanBtnDefault,
            // then selects its own, so exactly one mode is visible.
            case R.id.btn_characterStudy:
                //按人物形式学习
                setPlanBtnDefault();
                setUpCharacter();
                break;
            case R.id.btn_planStudy:
                //按计划学习
                setPlanBtnDefault();
                btn_planStudy.setSelected(true);

                if(todayStudyNum > 0){
                    btn_homePage_start.setImageResource(R.drawable.ic_btn_home_page_continue);
                }else{
                    btn_homePage_start.setImageResource(R.drawable.ic_btn_home_page_start_study);
                }

                btn_planStudy.setTextColor(ContextCompat.getColor(getContext(), android.R.color.white));
                layout_homePage_plan.setVisibility(View.VISIBLE);
                // Saving the mode lets setUpView restore this selection on the next creation or
                // refresh.
                DataStoreUtil.putInt(getContext(), "studyMode", MODE_PLAN);
                // Plan mode shows word progress, replacing the unit count that unit mode may have
                // put on the same bar.
                progressBar_homePage.setMax(bookWordNum);
                progressBar_homePage.setProgress(totalStudyWordNum);

                double progress = (double)totalStudyWordNum / (double) bookWordNum;

                int progressPer = (int) (progress * 100);
                txt_homePage_progress.setText(String.valueOf(progressPer).concat("%"));
                break;
            case R.id.btn_uniteStudy:
                //按单元学习
                setPlanBtnDefault();
                btn_uniteStudy.setSelected(true);
                btn_homePage_start.setImageResource(R.drawable.ic_btn_home_page_start_study);
                btn_uniteStudy.setTextColor(ContextCompat.getColor(getContext(), android.R.color.white));
                txt_homePage_uniteStudy.setVisibility(View.VISIBLE);
                DataStoreUtil.putInt(getContext(), "studyMode", MODE_UNIT);

                //显示单元进度
                progressBar_homePage.setMax(totalUnitNum);
                // Uses the count from the last onResume: for example, 3 studied units out of 12
                // shows as 3/12.
                progressBar_homePage.setProgress(hasStudyUnitNum);
                txt_homePage_progress.setText(String.valueOf(hasStudyUnitNum).concat("/").concat(String.valueOf(totalUnitNum)));

                break;
            // Dispatches on whichever mode button is selected; if none is selected, nothing
            // happens.
            case R.id.btn_homePage_start:
                //开始学习
                if(btn_planStudy.isSelected()){
                    //按计划学习
                    //得到今日计划
                    final int planStudyNum = Integer.parseInt(txt_homePage_plan_wordNum.getText().toString());

                    if(planStudyNum == 0){
                        toastInfo("请先制定计划~");
                        return;
                    }

                    // totalStudyNum becomes the start offset in the book's word list, so each new
                    // batch begins right after the words already studied.
                    final int totalStudyNum = sharePreferencesUtils.getInt(SharePreferencesUtils.TOTAL_STUDY_WORD_NUM);
                    // A progress of 0 or more marks an unfinished batch, and -1 marks none.
                    // Resuming is offered only when a saved word list also exists.
                    final int studyProgress = sharePreferencesUtils.getInt(SharePreferencesUtils.STUDY_PROGRESS);

                    //判断上次学习是否完成
                    if(studyProgress >= 0 && BaseUtils.getProgressStudyWordList(getContext()) != null){
                        //尚未学完
                        final AskDialog askDialog = new AskDialog(getContext());
                        askDialog.show();
                        askDialog.getTxt_askDialog_title().setText("");
                        askDialog.getTxt_askDialog_content().setText("是否继续未完成进度？");
                        askDialog.getBtn_askDialog_sub().setText("继续");
                        askDialog.getBtn_askDialog_cancel().setText("放弃");

                        // Giving up starts a fresh batch from the same offset at index 0.
                        // goToStudy replaces the saved list and resets the stored progress to -1.
                        askDialog.getBtn_askDialog_cancel().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                askDialog.dismiss();
                                goToStudy(CutWordListActivity.class, totalStudyNum, planStudyNum, 0);
                            }
                        });

                        // Continuing skips goToStudy and reopens the test screen at the saved
                        // index with isContinue set, reusing the word list saved earlier.
                        askDialog.getBtn_askDialog_sub().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                askDialog.dismiss();
                                Intent intent = new Intent(getContext(), TestActivity.class);
                                intent.putExtra("studyMode", BaseUtils.STUDY_MODE_PLAN);
                                intent.putExtra("index", studyProgress);
                                intent.putExtra("isContinue", true);
                                startActivityForResult(intent, 1);
                            }
                        });
                    }else{
                        // Without a resumable batch, the stored progress, normally -1, is passed
                        // on as the starting index.
                        goToStudy(CutWordListActivity.class, totalStudyNum, planStudyNum, studyProgress);
                    }
                }else if(btn_characterStudy.isSelected()){
                    //按人物形式学习
                    Intent intent = new Intent(getContext(), CharacterStudyActivity.class);
                    startActivity(intent);
                } else if(btn_uniteStudy.isSelected()){
                    //按单元学习
                    //跳转到章节学习页面
                    Intent intent = new Intent(getContext(), UnitStudyActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.btn_homePage_changePlan:
                //弹出计划修改对话框
                final int totalStudyNum = sharePreferencesUtils.getInt(SharePreferencesUtils.TOTAL_STUDY_WORD_NUM);
                // The dialog receives the remaining word count as the amount the new plan must
                // cover.
                ChangePlanDialog changePlanDialog = new ChangePlanDialog(getContext(), bookWordNum - totalStudyNum);

                changePlanDialog.setOnComplete(new ChangePlanDialog.OnComplete() {
                    @Override
                    public void onComplete(int dayNum, int wordNum, String completeDate) {
                        // A new plan discards any unfinished batch by setting progress to -1, so
                        // the next start builds a fresh list.
                        sharePreferencesUtils.putData(SharePreferencesUtils.STUDY_PROGRESS, -1);
                        sharePreferencesUtils.putData(SharePreferencesUtils.PLAN_DAY_NUM, dayNum);
                        sharePreferencesUtils.putData(SharePreferencesUtils.PLAN_WORD_NUM, wordNum);

                        // Only these two labels are refreshed; the projected date and the progress
                        // keep their values until setUpView runs again.
                        txt_homePage_plan_wordNum.setText(String.valueOf(wordNum));
                        txt_homePage_last_dayNum.setText(String.valueOf(dayNum));
                    }
                });
                changePlanDialog.show();
                break;

            //搜索按钮
            case R.id.edt_searchBar:
                //进入搜索窗口
                startActivity(new Intent(getContext(), SearchWordActivity.class));
                // The transition is set right after startActivity so it replaces the default
                // animation for this launch.
                getActivity().overridePendingTransition(R.anim.anim_activity_search_open, R.anim.anim_activity_search_close);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // roleId holds the current book id and decides which Right table is read.
        long userId = DataStoreUtil.getLong(getContext(), DataStoreUtil.userid);
        long roleId = DataStoreUtil.getLong(getContext(), DataStoreUtil.CurrentBookId);
        // Reset before counting so that repeated resumes do not add up.
        hasStudyUnitNum = 0;
        //按章节提取Right信息
        for (int i = 1; i <= totalUnitNum; i++) {
            // Units are numbered 1 to totalUnitNum, as read by initData. With 0 units the loop
            // does not run and the count stays 0.
            List<Right> list_right = null;
            // Book ids 1 to 3 each use their own table; every other id uses the shared table
            // filtered by book id, keyed by the chapter plus 7.
            if (roleId == 1) {
                list_right = new Right1DaoImpl(getContext()).getRightsFromUidAndTask(userId, i);
            } else if (roleId == 2) {
                list_right = new Right2DaoImpl(getContext()).getRightsFromUidAndTask(userId, i);
            } else if (roleId == 3) {
                list_right = new Right3DaoImpl(getContext()).getRightsFromUidAndTask(userId, i);
            } else {
                List<RightOther> list = new RightDaoImpl(getContext()).getRightsFromUidAndTask(userId, i + 7, roleId);
                if (list != null && list.size() > 0) {
                    hasStudyUnitNum++;
                    // continue skips the list_right check below, since list_right is still null on
                    // this path.
                    continue;
                }
            }
            if (list_right != null && list_right.size() > 0) {
                hasStudyUnitNum++;
            }
        }
        // Only unit mode shows unit progress; in the other modes the bar keeps the word progress
        // from setUpView.
        if(btn_uniteStudy.isSelected()){
            progressBar_homePage.setMax(totalUnitNum);
            progressBar_homePage.setProgress(hasStudyUnitNum);
            txt_homePage_progress.setText(String.valueOf(hasStudyUnitNum).concat("/").concat(String.valueOf(totalUnitNum)));
        }
    }

    /** 设置人物学习 */
    private void setUpCharacter() {
        // click calls this right after setPlanBtnDefault. It selects character mode, shows its
        // panel and saves MODE_CHARACTER.
        btn_characterStudy.setSelected(true);
        btn_characterStudy.setTextColor(ContextCompat.getColor(getContext(), android.R.color.white));
        layout_homePage_character.setVisibility(View.VISIBLE);
        DataStoreUtil.putInt(getContext(), "studyMode", MODE_CHARACTER);
    }

    /** 签到 */
    private void checkIn() {
        // The spinner is shown before either request, and each success or failure path below hides
        // it once.
        showLoadingProgress();
        // The data request is created here but enqueued only after check-in succeeds, so the data
        // fetch always follows the check-in.
        final long userId = DataStoreUtil.getLong(getContext(), DataStoreUtil.userid);
        //请求我的签到信息
        final Call<CheckInDataBean> call = HttpUtils.getApiServer().getCheckInData(String.valueOf(userId));

        //签到
        HttpUtils.getApiServer().checkIn(String.valueOf(userId)).enqueue(new Callback<BaseBean>() {
            @Override
            public void onResponse(Response<BaseBean> response) {
                BaseBean baseBean = response.body();
                // Check-in counts as successful only when the body is present and its status is
                // 200; anything else shows the retry toast.
                if(baseBean != null && baseBean.status == 200){
                    //请求我的签到信息
                    call.enqueue(new Callback<CheckInDataBean>() {
                        @Override
                        public void onResponse(Response<CheckInDataBean> response) {
                            CheckInDataBean checkInDataBean = response.body();
                            if(checkInDataBean != null && checkInDataBean.status == 200){
                                // The signIn string is saved through UserSpUtils before
                                // CheckInDialog is created and shown.
                                String checkInStr = checkInDataBean.checkInData.signIn;
                                //保存至本地
                                new UserSpUtils(getContext()).saveCheckInStr(checkInStr);
                                //弹窗
                                hideLoadingProgress();
                                CheckInDialog checkInDialog = new CheckInDialog(getContext());
                                checkInDialog.show();
                            }else{
                                hideLoadingProgress();
                                toastInfo("签到失败,请重试");
                            }
                        }

                        @Override
                        public void onFailure(Throwable t) {
                            toastInfo("签到失败,请重试");
                            hideLoadingProgress();
                        }
                    });
                }else{
                    hideLoadingProgress();
                    toastInfo("签到失败,请重试");
                }
            }

            @Override
            public void onFailure(Throwable t) {
                hideLoadingProgress();
                toastInfo("签到失败,请重试");
            }
        });
    }

    /** 设置所有学习按钮的默认状态 */
    private void setPlanBtnDefault() {
        // Hides all three mode panels, then deselects all three buttons and restores their theme
        // color, so the caller can select exactly one.
        layout_homePage_plan.setVisibility(View.GONE);
        layout_homePage_character.setVisibility(View.GONE);
        txt_homePage_uniteStudy.setVisibility(View.GONE);

        btn_planStudy.setSelected(false);
        btn_characterStudy.setSelected(false);
        btn_uniteStudy.setSelected(false);

        btn_planStudy.setTextColor(ContextCompat.getColor(getContext(), R.color.color_theme));
        btn_characterStudy.setTextColor(ContextCompat.getColor(getContext(), R.color.color_theme));
        btn_uniteStudy.setTextColor(ContextCompat.getColor(getContext(), R.color.color_theme));
    }

    /**
     * 前往学习页面
     * @param start 词库开始位置
     * @param pageNum 学习词语数量
     * @param progress 当前学习进度
     */
    private void goToStudy(final Class<?> tClass, final int start, final int pageNum, final int progress){
        // The intent is built first but launched only after the word list has been saved, so the
        // study screen opens with its list already stored.
        final Intent intent = new Intent(getContext(), tClass);
        intent.putExtra("studyMode", BaseUtils.STUDY_MODE_PLAN);
        // index is the progress passed in: 0 when a batch is given up, otherwise the stored
        // progress.
        intent.putExtra("index", progress);

        //存一份单词列表
        Observable.create(new Observable.OnSubscribe<ArrayList<WordInfo>>() {
            @Override
            public void call(Subscriber<? super ArrayList<WordInfo>> subscriber) {
                // Loads pageNum words of the current book starting at position start: for example,
                // start 40 and pageNum 30 give the next 30 words.
                List<WordInfo> tmpList = new WordDaoImpl(getContext()).getStudyWordList(start, pageNum, bookName);
                //保存单词列表
                StudyWordListBean studyWordListBean = new StudyWordListBean();
                studyWordListBean.wordInfoList = tmpList;
                // Runs on an io thread because of the first subscribeOn. The null emitted next
                // only signals onNext to reset the progress.
                BaseUtils.saveStudyWordList(getContext(), studyWordListBean);
                //通知重置学习进度
                subscriber.onNext(null);
                subscriber.onCompleted();
            }
        })
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    // In RxJava 1, doOnSubscribe runs on the scheduler of the subscribeOn below
                    // it. So the spinner appears on the main thread while the query runs on io.
                    @Override
                    public void call() {
                        showLoadingProgress();
                    }
                }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ArrayList<WordInfo>>() {
                    @Override
                    public void onCompleted() {
                        hideLoadingProgress();
                        // Launched after onNext has set progress to -1, so no resumable batch is
                        // recorded when the study screen opens.
                        startActivityForResult(intent, 1);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(ArrayList<WordInfo> wordList) {
                        sharePreferencesUtils.putData(SharePreferencesUtils.STUDY_PROGRESS, -1);
                    }
                });
    }

    /**
     * 获得上一日的学习个数
     * @return
     */
    private int getYesterdayNumStudy(){
        // Builds yesterday's date string and returns the count stored under it in the per-book
        // store.
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        // For the 1st of a month, day becomes 0. Calendar is lenient by default, so setting day 0
        // below rolls back to the last day of the previous month: March 1 becomes February 28 or
        // 29.
        day = day - 1;
        if(day < 0){
            month = month -1;
            if(month < 1){
                month = 12;
                year = year -1;
            }

            //根据年份和月份获得当月天数
            calendar.set(year, month , 1);
            day = BaseUtils.getCurrentMonthDayNum(calendar) - 1;
        }

        calendar.set(year, month, day);//month为0--11取从0开始,再然后时间格式化会自动加上1

        // Uses the same DATE_FORMAT_SIMPLE1 pattern as setUpView's key for yesterday's study time.
        String dateStr = BaseUtils.formatDate(BaseUtils.DATE_FORMAT_SIMPLE1, calendar.getTime());
        return sharePreferencesUtils.getInt(dateStr);
    }

    /**
     * Runs for every request code. A missing result intent, or one without isComplete, defaults to
     * true and triggers a full reload; only an explicit isComplete of false skips it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        //无返回数据或已完成时刷新页面
        if(data == null || data.getBooleanExtra("isComplete", true)){
            initData();
            setUpView();
        }
    }

    /** 获取当前书籍图片 */
    public static int getImageFromBookId(long currentBookId){
        // Maps book ids to cover drawables. Id 2 and any id outside 1 to 24 keep the default,
        // which is also the cover for id 1.
        int resId = R.drawable.word_word;//默认
        if(currentBookId == 1){
            resId = R.drawable.word_word;
        }else if(currentBookId == 3){
            resId = R.drawable.nmet_xdfhongpi;
        }else if(currentBookId == 4){
            resId = R.drawable.word_xdfkaoyan;
        }else if(currentBookId == 5){
            resId = R.drawable.word_lianlianyouci;
        }else if(currentBookId == 6){
            resId = R.drawable.word_hekaiwen;
        }else if(currentBookId == 7){
            resId = R.drawable.word_hongbaoshu;
        }else if(currentBookId == 8){
            resId = R.drawable.word_liuyinan;
        }else if(currentBookId == 9){
            resId = R.drawable.cet4_sisidawang;
        }else if(currentBookId == 10){
            resId = R.drawable.cet4_xdflvpi;
        }else if(currentBookId == 11){
            resId = R.drawable.cet4_xdfhongpi;
        }else if(currentBookId == 12){
            resId = R.drawable.cet4_tujiesuji;
        }else if(currentBookId == 13){
            resId = R.drawable.cet4_xhzhoujihua;
        }else if(currentBookId == 14){
            resId = R.drawable.gre_xdflvpibianxie;
        }else if(currentBookId == 15){
            resId = R.drawable.gre_xdflvpi;
        }else if(currentBookId == 16){
            resId = R.drawable.gre_grecihui;
        }else if(currentBookId == 17){
            resId = R.drawable.gre_jianqiao;
        }else if(currentBookId == 18){
            resId = R.drawable.gre_greshengjing;
        }else if(currentBookId == 19){
            resId = R.drawable.toefl_ciyileiji;
        }else if(currentBookId == 20){
            resId = R.drawable.toefl_7;
        }else if(currentBookId == 21){
            resId = R.drawable.toefl_xdfhongpi;
        }else if(currentBookId == 22){
            resId = R.drawable.toefl_21;
        }else if(currentBookId == 23){
            resId = R.drawable.toefl_xdflvpi;
        }else if(currentBookId == 24){
            resId = R.drawable.cet6_dxyyliuji;
        }
        return resId;
    }

    /** 更改主题 */
    public void upDateTheme(){
        // Must run after onCreateView because it uses mView and the bound overlay. It repeats the
        // overlay check, then recolors the root container from the current theme's homePageBg
        // attribute.
        if(DataStoreUtil.getInt(getContext(), DataStoreUtil.CHANGETHEME) == R.style.NightTheme){
            view_homePage_night.setVisibility(View.VISIBLE);
        }else{
            view_homePage_night.setVisibility(View.GONE);
        }

        TypedValue typedValue = new TypedValue();
        // With resolveRefs set to true, references are followed to the final value, so
        // typedValue.data holds the color when the attribute resolves to one.
        getContext().getTheme().resolveAttribute(R.attr.homePageBg, typedValue, true);
        mView.findViewById(R.id.layout_homePage).setBackgroundColor(typedValue.data);
    }
}
