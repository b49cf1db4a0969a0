/*
 * Shows one chapter as a pager of four task pages, styled by chapter, with buttons to study the
 * selected task, open a test or go back. onCreate binds the views, then initData reads the stored
 * chapter id and sets the title and artwork. After that, the chapter's unit ids are loaded into
 * tasklist and the pager adapter is built; both steps use values that initData sets, so the order
 * matters. The selected page index is saved to DataStoreUtil on every page change and read back in
 * onStart and onResume. A task reported as finished through onActivityResult refreshes its page
 * fragment right away and again when the window regains focus.
 */
package com.zenbeto.huimiao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.zenbeto.huimiao.R;
import com.zenbeto.huimiao.base.BaseActivity;
import com.zenbeto.huimiao.bean.Unit;
import com.zenbeto.huimiao.dao.UnitDaoImpl;
import com.zenbeto.huimiao.fragment.TaskViewFragment;
import com.zenbeto.huimiao.testactvity.TestActivity;
import com.zenbeto.huimiao.utils.BaseUtils;
import com.zenbeto.huimiao.utils.DataStoreUtil;
import com.zenbeto.huimiao.views.ZoomOutPageTransformer;

import java.util.ArrayList;
import java.util.List;

public class TaskActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.btn_study)
    TextView study;
    @BindView(R.id.btn_emigrated)
    TextView emigrated;
    @BindView(R.id.btn_titleBar_back)
    LinearLayout iv_back_main;
    @BindView(R.id.iv_mountain)
    ImageView iv_mountain;
    @BindView(R.id.rl_task)
    ImageView rl_task;
    @BindView(R.id.gallery1)
    ViewPager gallery;
    @BindView(R.id.view_task_bg)
    View view_task_bg;
    /**
     * Holds the four page fragments. getItem returns these same instances, so the refresh calls
     * below act on the fragments the pager was given.
     */
    MyFragmentPagerAdapter adapter;
    /**
     * Index of the page last selected, from 0 to 3; onClick uses it to pick the task to study.
     */
    private int selectNum = 0;
    private long newChapterid = 0;
    private Long chaptercount;
    private String taskNickName;
    /**
     * Filled in onCreate in the order the DAO returns units; onClick reads it by page index.
     */
    private ArrayList<Long> tasklist;//每个章节所对应的阶段
    /**
     * -1 means none. It is set in onActivityResult and reset here to -1 by onWindowFocusChanged
     * after the second refresh.
     */
    private int waitRefreshIndex = -1;//待刷新pager下标

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task);
        // Views must be bound before initData, which writes into them.
        ButterKnife.bind(this);
        addListener();
        initData();
        UnitDaoImpl unitDao = new UnitDaoImpl(getApplicationContext());
        // chaptercount is only set inside initData, so this query must come after it.
        List<Unit> units = unitDao.getUnitFromPid(chaptercount);
        tasklist = new ArrayList<>();
        for (Unit unitEntity : units) {
            long taskid = unitEntity.id;
            BaseUtils.log("taskid----",taskid+"");
            tasklist.add(taskid);
        }
        adapter = new MyFragmentPagerAdapter(getSupportFragmentManager());

        gallery.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                //将选中的页码存入SP中
                selectNum = position;
                // Saving the index lets onStart and onResume return to this page after another
                // activity closes.
                DataStoreUtil.putInt(TaskActivity.this, DataStoreUtil.selectNum, selectNum);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        gallery.setAdapter(adapter);
        // 设置缩放效果
        gallery.setPageTransformer(true, new ZoomOutPageTransformer());
    }


    private void initData() {
        newChapterid = DataStoreUtil.getLong(this, DataStoreUtil.selectChapter);
        logInfo("==newChapterid:" + newChapterid);
        chaptercount = newChapterid;
        // The stored id minus 7 picks the theme and is the number shown in the title. For example,
        // stored id 17 gives 10, so the title ends with 第10关.
        long chaptercountid = chaptercount - 7;
        // Integer division groups values into bands of ten, and the == test moves each multiple of
        // ten into the band below. So 10 matches here even though 10 / 10 is 1, and 20 matches the
        // second branch; the bands are 0 to 10, 11 to 20, and so on up to 61 to 70. Values from -9
        // to -1 also land here, since their quotient is 0. Outside -9 to 70 no branch matches, and
        // the images and background stay as the layout set them.
        if (chaptercountid / 10 == 0 || chaptercountid == 10) {
            taskNickName = "景诺学院";
            Glide
                    .with(this)
                    .load(R.drawable.ic_task_bg1)
                    .into(rl_task);
            Glide
                    .with(this)
                    .load(R.drawable.tack_m1)
                    .into(iv_mountain);
            view_task_bg.setBackgroundResource(R.drawable.shape_gradient_task_bg1);
        } else if (chaptercountid / 10 == 1 || chaptercountid == 20) {
            taskNickName = "迷雾森林";
            Glide
                    .with(this)
                    .load(R.drawable.ic_task_bg2)
                    .into(rl_task);
            Glide
                    .with(this)
                    .load(R.drawable.tack_m2)
                    .into(iv_mountain);
            view_task_bg.setBackgroundResource(R.drawable.shape_gradient_task_bg2);
        } else if (chaptercountid / 10 == 2 || chaptercountid == 30) {
            taskNickName = "海滨迷城";
            Glide
                    .with(this)
                    .load(R.drawable.ic_task_bg3)
                    .into(rl_task);
            Glide
                    .with(this)
                    .load(R.drawable.tack_m3)
                    .into(iv_mountain);
            view_task_bg.setBackgroundResource(R.drawable.shape_gradient_task_bg3);
        } else if (chaptercountid / 10 == 3 || chaptercountid == 40) {
            taskNickName = "如烟幻世";
            Glide
                    .with(this)
                    .load(R.drawable.ic_task_bg4)
                    .into(rl_task);
            Glide
                    .with(this)
                    .load(R.drawable.tack_m4)
                    .into(iv_mountain);
            view_task_bg.setBackgroundResource(R.drawable.shape_gradient_task_bg4);
        } else if (chaptercountid / 10 == 4 || chaptercountid == 50) {
            taskNickName = "楼兰幻境";
            Glide
                    .with(this)
                    .load(R.drawable.ic_task_bg5)
                    .into(rl_task);
            Glide
                    .with(this)
                    .load(R.drawable.tack_m5)
                    .into(iv_mountain);
            view_task_bg.setBackgroundResource(R.drawable.shape_gradient_task_bg5);
        } else if (chaptercountid / 10 == 5 || chaptercountid == 60) {
            taskNickName = "银月神殿";
            Glide
                    .with(this)
                    .load(R.drawable.ic_task_bg6)
                    .into(rl_task);
            Glide
                    .with(this)
                    .load(R.drawable.tack_m6)
                    .into(iv_mountain);
            view_task_bg.setBackgroundResource(R.drawable.shape_gradient_task_bg6);
        } else if (chaptercountid / 10 == 6 || chaptercountid == 70) {
            taskNickName = "时光沙漏";
            Glide
                    .with(this)
                    .load(R.drawable.ic_task_bg7)
                    .into(rl_task);
            Glide
                    .with(this)
                    .load(R.drawable.tack_m7)
                    .into(iv_mountain);
            view_task_bg.setBackgroundResource(R.drawable.shape_gradient_task_bg7);
        }

        taskNickName = taskNickName + "-" + "第" +
                chaptercountid + "关";

        tv_title.setText(taskNickName);
    }


    private void addListener() {
        study.setOnClickListener(this);
        emigrated.setOnClickListener(this);
        iv_back_main.setOnClickListener(this);
    }


    //跳转到TaskViewFragment选中Task
    @Override
    protected void onStart() {
        super.onStart();
        int spSelectNum = DataStoreUtil.getInt(this, DataStoreUtil.selectNum);
        // Only pages 0 to 3 exist, so a larger stored index is clamped to the last page.
        if (spSelectNum >= 4) {
            spSelectNum = 3;
        }
        // The true argument animates the scroll to the saved page.
        gallery.setCurrentItem(spSelectNum, true);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_emigrated: // 移民
                Intent intent_emigrate = new Intent(this, TestActivity.class);
                // Request code 0 is shared with the study screen, and onActivityResult does not
                // tell the two apart.
                startActivityForResult(intent_emigrate, 0);
                break;
            case R.id.btn_study: // 学习
                // The fourth page (index 3) cannot be studied; a toast is shown instead.
                if ((selectNum + 1) == 4) {
                    toastInfo("task4不能学习哟");
                    break;
                } else {
                    // The selected page's unit id is stored under CHOOSETASK before the study
                    // screen opens. tasklist must hold at least selectNum + 1 entries here.
                    DataStoreUtil.putLong(getApplicationContext(), "CHOOSETASK", tasklist.get(selectNum));

                    Intent intent_study = new Intent(this, CutWordListActivity.class);
                    intent_study.putExtra("isUnitStudy", true);
                    startActivityForResult(intent_study, 0);
                }
                break;
            case R.id.btn_titleBar_back: // 返回
                finish();
                break;
        }

    }

    //跳转到TaskViewFragment选中Task
    @Override
    protected void onResume() {
        super.onResume();
        // Same clamp as in onStart, but this call jumps to the page without animation.
        int spSelectNum = DataStoreUtil.getInt(this, DataStoreUtil.selectNum);
        if (spSelectNum >= 4) {
            spSelectNum = 3;
        }
        gallery.setCurrentItem(spSelectNum);
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) { // 窗口获取焦点
            // Runs the deferred second refresh of the page recorded in onActivityResult, then
            // resets the marker so it happens only once.
            if (waitRefreshIndex > -1) {
                TaskViewFragment currentFragment = ((TaskViewFragment) adapter.getItem(waitRefreshIndex));
                currentFragment.refreshView();
                waitRefreshIndex = -1;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // requestCode and resultCode are ignored. Only an Intent with taskComplete true and a
        // completeNum other than -1 triggers a refresh. For example, completeNum 2 refreshes the
        // third page now and records 2 for another refresh when focus returns.
        if (data != null) {
            boolean taskComplete = data.getBooleanExtra("taskComplete", false);
            int completeNum = data.getIntExtra("completeNum", -1);
            if (taskComplete) {
                if(completeNum != -1){
                    waitRefreshIndex = completeNum;
                    // completeNum is used directly as a page index, so it must be 0 to 3.
                    TaskViewFragment currentFragment = ((TaskViewFragment) adapter.getItem(completeNum));
                    currentFragment.refreshView();
                }
            }
        }
    }

    /**
     * Keeps all four fragments in a list built once in the constructor, instead of creating them
     * on demand in getItem.
     */
    class MyFragmentPagerAdapter extends FragmentStatePagerAdapter {
        private List<TaskViewFragment> list_adapter = new ArrayList<TaskViewFragment>();

        public MyFragmentPagerAdapter(FragmentManager fm) {
            super(fm);

            for (int i = 0; i < 4; i++) {
                // Each fragment gets the chapter id and its page index from 0 to 3. newChapterid
                // must already be set, which is why onCreate builds the adapter after initData.
                list_adapter.add(new TaskViewFragment(newChapterid, i));
            }
        }

        @Override
        public Fragment getItem(int position) {
            return list_adapter.get(position);
        }

        @Override
        public int getCount() {
            // Fixed at four to match the list built above and the clamps in onStart and onResume.
            return 4;
        }
    }

}
