/*
 * Shows the words in the shared BaseUtils.cutWordList as swipeable pages, with a progress bar
 * counting the current page and a button that adds or removes the current word from the collection
 * database. onCreate picks the background, then initData builds one CutWordItemFragment per
 * non-null word off the main thread and attaches the adapter on the main thread. Meanwhile
 * bindListener keeps the progress bar and the collection button in step with the selected page.
 * Leaving by the back button or the system back clears the shared list and returns the current
 * page index to the caller.
 */
package com.zenbeto.huimiao.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenbeto.huimiao.R;
import com.zenbeto.huimiao.adapter.CutWordPagerAdapter;
import com.zenbeto.huimiao.base.BaseActivity;
import com.zenbeto.huimiao.bean.CollectionEntity;
import com.zenbeto.huimiao.bean.WordInfo;
import com.zenbeto.huimiao.dao.CollectionDaoImpl;
import com.zenbeto.huimiao.fragment.CutWordItemFragment;
import com.zenbeto.huimiao.http.HttpUtils;
import com.zenbeto.huimiao.utils.BaseUtils;
import com.zenbeto.huimiao.utils.DataStoreUtil;
import com.zenbeto.huimiao.views.TextProgressBar;

import java.sql.Date;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class CutWordDetailActivity extends BaseActivity {

    @BindView(R.id.bg_cutWordDetail)
    ImageView bg_cutWordDetail;
    @BindView(R.id.pager_cutWord)
    ViewPager pager_cutWord;
    @BindView(R.id.progress_cutWord)
    TextProgressBar progress_cutWord;
    @BindView(R.id.btn_cutWord_collection)
    ImageButton btn_cutWord_collection;
    @BindView(R.id.ll_cutdetail_bg)
    RelativeLayout ll_cutdetail_bg;
    /**
     * Read straight from BaseUtils.cutWordList in onCreate, so that list must be filled before
     * this activity starts; page positions index into it.
     */
    private ArrayList<WordInfo> wordList;
    /**
     * Created in onNext and attached in onCompleted, so it stays null until the loading chain
     * finishes; onClick reads fragments through it.
     */
    private CutWordPagerAdapter cutWordPagerAdapter;

    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cut_word_detail);
        ButterKnife.bind(this);
        setBackGroundColor();
        intent = getIntent();
        wordList = BaseUtils.cutWordList;
        // Progress counts pages from 1: with 10 words the bar starts at 1 of 10, and
        // onPageSelected sets position + 1.
        progress_cutWord.setMax(wordList.size());
        progress_cutWord.setProgress(1);
        initData();
        bindListener();
    }

    private void setBackGroundColor() {
        // Night theme only paints the layout black; otherwise the stored background drawable id is
        // loaded, with 0 meaning none stored and falling back to bg_unit_1.
        int theme = DataStoreUtil.getInt(getApplicationContext(), DataStoreUtil.CHANGETHEME);
        if (theme == R.style.NightTheme) {
            ll_cutdetail_bg.setBackgroundColor(Color.parseColor("#000000"));
        } else {
            int bg_res = DataStoreUtil.getInt(this, DataStoreUtil.BACKGROUND_DRAWABLE);
            if (bg_res != 0) {
                HttpUtils.loadImage(this, bg_res, bg_cutWordDetail);
            } else {
                HttpUtils.loadImage(this, R.drawable.bg_unit_1, bg_cutWordDetail);
            }
            // A missing studyMode extra gives -1; for the character and plan modes the image is
            // hidden and the layout gets a flat color instead.
            int mode = getIntent().getIntExtra("studyMode", -1);
            if (mode == BaseUtils.STUDY_MODE_CHARACTER || mode == BaseUtils.STUDY_MODE_PLAN) {
                bg_cutWordDetail.setVisibility(View.GONE);
                ll_cutdetail_bg.setBackgroundColor(Color.parseColor("#d4edd0"));
            }
        }
    }

    public void initData() {
        // The fragment list is built on a new thread because that subscribeOn is nearest the
        // source. The later subscribeOn to the main thread makes doOnSubscribe show the loading
        // indicator on the UI thread. observeOn delivers onNext before onCompleted, both on the
        // main thread.
        Observable.create(new Observable.OnSubscribe<List<Fragment>>() {
            @Override
            public void call(Subscriber<? super List<Fragment>> subscriber) {
                List<Fragment> fragmentList = new ArrayList<Fragment>();
                for (WordInfo wordInfo : wordList) {
                    if (wordInfo != null) {
                        fragmentList.add(new CutWordItemFragment(wordInfo));
                    }
                }
                subscriber.onNext(fragmentList);
                subscriber.onCompleted();
            }
        })
                .subscribeOn(Schedulers.newThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showLoadingProgress();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<Fragment>>() {
                    @Override
                    public void onCompleted() {
                        pager_cutWord.setAdapter(cutWordPagerAdapter);
                        btn_cutWord_collection.setSelected(new CollectionDaoImpl(getApplicationContext()).isInCollection(wordList.get(0).id));
                        hideLoadingProgress();
                        // Only a positive index moves the pager: both the -1 default and 0 leave
                        // it on the first page. The page listener is already registered by now, so
                        // a jump also updates the progress bar and the collection button.
                        int pagerIndex = intent.getIntExtra("index", -1);
                        if (pagerIndex != -1) {
                            if (pagerIndex > 0) {
                                pager_cutWord.setCurrentItem(pagerIndex);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(List<Fragment> fragmentList) {
                        cutWordPagerAdapter = new CutWordPagerAdapter(getSupportFragmentManager(), fragmentList);
                    }
                });
    }

    public void bindListener() {
        pager_cutWord.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                progress_cutWord.setProgress(position + 1);
                CollectionDaoImpl dao = new CollectionDaoImpl(getApplicationContext());
                boolean inCol = dao.isInCollection(wordList.get(position).id);
                btn_cutWord_collection.setSelected(inCol);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @OnClick({R.id.btn_cutWord_collection, R.id.btn_titleBar_back})
    void onClick(View mView) {
        switch (mView.getId()) {
            case R.id.btn_cutWord_collection:
                // The word comes from the fragment at the current page rather than from wordList,
                // and the button's selected state stands in for whether the word is already
                // collected.
                WordInfo wordInfo = ((CutWordItemFragment) cutWordPagerAdapter.getItem(pager_cutWord.getCurrentItem())).getWordInfo();
                long word_id = wordInfo.id;
                long book_id = DataStoreUtil.getLong(this, DataStoreUtil.CurrentBookId);
                long user_id = DataStoreUtil.getLong(this, DataStoreUtil.userid);
                // java.sql.Date.toString yields yyyy-mm-dd, so insert_time keeps only the day.
                java.sql.Date insertTime = new java.sql.Date(System.currentTimeMillis());
                CollectionDaoImpl dao = new CollectionDaoImpl(this);

                if (btn_cutWord_collection.isSelected()) {
                    btn_cutWord_collection.setSelected(false);
                    dao.deleteCollectionwordFromId(word_id, book_id, user_id);
                } else {
                    btn_cutWord_collection.setSelected(true);
                    CollectionEntity entity = new CollectionEntity();
                    entity.user_id = user_id;
                    entity.book_id = book_id;
                    entity.word_name = wordInfo.wname;
                    entity.insert_time = insertTime.toString();
                    entity.word_sound = wordInfo.wsoundm;
                    entity.word_id = word_id;
                    entity.word_tran = wordInfo.wtrans;
                    dao.insertData(entity);
                }

                // Scales to 110% around the button's centre; with fillAfter false the button
                // returns to its normal size when the 1500 ms run ends.
                ScaleAnimation sa = new ScaleAnimation(1.0f, 1.1f, 1.0f, 1.1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                sa.setDuration(1500);// 设置动画持续时间
                sa.setFillAfter(false);
                sa.setInterpolator(new MyInterpolator());//别针被弹开 振幅渐渐缩小

                btn_cutWord_collection.startAnimation(sa);
                break;
            case R.id.btn_titleBar_back:
                // Both exits clear the shared list and report the current page under "index" with
                // result code 274, matching onBackPressed.
                BaseUtils.cutWordList = null;
                Intent rIntent = new Intent();
                rIntent.putExtra("index", pager_cutWord.getCurrentItem());
                setResult(274, rIntent);
                finish();
                break;
        }
    }

    /**
     * Elastic curve f(x) = 2^(-10x) * sin((x - 0.025) * 20π) + 1. It gives f(0) = 0, f(0.05) ≈
     * 1.71, which pushes the scale to about 1.17, and f(1) ≈ 0.999. The sine repeats every 0.1 of
     * the input, about every 150 ms of the 1500 ms animation, with shrinking swings.
     */
    class MyInterpolator extends LinearInterpolator {
        private float factor = 0.1f;

        @Override
        public float getInterpolation(float input) {

            return (float) (Math.pow(2, -10 * input) * Math.sin((input - factor / 4) * (2 * Math.PI) / factor) + 1);

        }
    }

    @Override
    public void onBackPressed() {
        BaseUtils.cutWordList = null;
        Intent rIntent = new Intent();
        rIntent.putExtra("index", pager_cutWord.getCurrentItem());
        setResult(274, rIntent);
        finish();
    }
}
