/*
 * Shows one or more words as pages of a ViewPager, one CutWordItemFragment per word. onCreate
 * reads the "wordList" and "isShowWordDetail" extras and falls back to loading a single word from
 * the DAO by "wordId". It then applies the theme background and builds the pages. initData builds
 * the fragment list in an Rx chain, installs the adapter on the main thread and jumps to the page
 * given by the "index" extra.
 */
package com.zenbeto.huimiao.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenbeto.huimiao.R;
import com.zenbeto.huimiao.adapter.CutWordPagerAdapter;
import com.zenbeto.huimiao.base.BaseActivity;
import com.zenbeto.huimiao.bean.WordInfo;
import com.zenbeto.huimiao.dao.WordDaoImpl;
import com.zenbeto.huimiao.fragment.CutWordItemFragment;
import com.zenbeto.huimiao.http.HttpUtils;
import com.zenbeto.huimiao.utils.DataStoreUtil;
import com.zenbeto.huimiao.views.ColorButton;
import com.zenbeto.huimiao.views.ColorImageView;
import com.zenbeto.huimiao.views.ColorLinerLayout;
import com.zenbeto.huimiao.views.ColorRelativeLayout;
import com.zenbeto.huimiao.views.ColorTextView;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class WordDetailsActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    ColorTextView tvTitle;//标题栏文字背景
    @BindView(R.id.btn_titleBar_back)
    ColorLinerLayout ivBackTomain;
    @BindView(R.id.btn_change_save)
    ColorButton btnChangeSave;//换词图标
    @BindView(R.id.btn_pa_share)
    ColorImageView btnPaShare;
    @BindView(R.id.ll_head)
    ColorRelativeLayout llHead;
    @BindView(R.id.pager_cutWord)
    ViewPager pagerCutWord;//分句页面fragment
    @BindView(R.id.bg_wordDetail)
    ImageView bg_wordDetail;//个性化主题背景图片
    private ArrayList<WordInfo> wordList;
    private CutWordPagerAdapter cutWordPagerAdapter;
    private Intent intent;
    /**
     * Must be set before setBackGroundColor and initData, because both read it: the first picks
     * the background, the second passes it to each fragment.
     */
    private boolean isShowWordDetail;//是否显示单词释义
    @BindView(R.id.ll_word_details)
    RelativeLayout ll_word_details;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_word_details);
        // Binding has to come before setBackGroundColor, which writes to ll_word_details and
        // bg_wordDetail.
        ButterKnife.bind(this);
        intent=getIntent();
        wordList=intent.getParcelableArrayListExtra("wordList");
        isShowWordDetail=intent.getBooleanExtra("isShowWordDetail",false);
        setBackGroundColor();
        //wordList为空时，从数据库用wordId取相应单词的词实体
        if (wordList==null){
            // Defaults to -1 when the extra is absent; the DAO result is added unchecked, so the
            // list always holds exactly one entry here.
            long wordId=intent.getLongExtra("wordId",-1);
            WordInfo wordInfo=new WordDaoImpl(this).getWordInfoFromId(wordId);
            wordList=new ArrayList<>();
            wordList.add(wordInfo);
        }
        // Runs only after wordList is guaranteed non-null, since initData iterates it.
        initData();
    }

    //夜间模式与白天模式背景色变化
    private void setBackGroundColor() {
        // Night theme gives a plain black page and leaves the background image as loaded by the
        // layout.
        if(DataStoreUtil.getInt(getApplicationContext(),DataStoreUtil.CHANGETHEME)==R.style.NightTheme){
            ll_word_details.setBackgroundColor(Color.parseColor("#000000"));
        }else {
            int resourceId=DataStoreUtil.getInt(this,DataStoreUtil.BACKGROUND_DRAWABLE);
            // A stored value of 0 means no custom background was chosen, so the default drawable
            // bg_unit_1 is used instead.
            if (resourceId!=0){
                HttpUtils.loadImage(this,resourceId,bg_wordDetail);
            }else {
                HttpUtils.loadImage(this,R.drawable.bg_unit_1,bg_wordDetail);
            }
            // In detail mode the image is hidden and a flat light green fills the page, but only
            // in the day theme.
            if (isShowWordDetail){
                ll_word_details.setBackgroundColor(Color.parseColor("#d4edd0"));
                bg_wordDetail.setVisibility(View.GONE);
            }
        }
    }

    //初始化分句页面
    private void initData() {
        //根据wordList生成Fragment,多单词则多页
        Observable.create(new Observable.OnSubscribe<List<Fragment>>() {
            @Override
            public void call(Subscriber<? super List<Fragment>> subscriber) {
                // One fragment per word in list order, so page i shows wordList[i]; two words give
                // two swipeable pages.
                List<Fragment> fragments = new ArrayList<>();
                for (WordInfo wordInfo : wordList) {
                    fragments.add(new CutWordItemFragment(wordInfo,isShowWordDetail));
                }
                subscriber.onNext(fragments);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.newThread())
                .doOnSubscribe(new Action0() {
                    // The subscribeOn(newThread) nearest the source decides where the fragments
                    // are built. This later subscribeOn(mainThread) decides where this
                    // doOnSubscribe action runs, so the progress view is shown on the UI thread.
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
                        // onCompleted follows onNext, so cutWordPagerAdapter is already created
                        // when it is attached here.
                        pagerCutWord.setAdapter(cutWordPagerAdapter);
                        hideLoadingProgress();
                        int index=intent.getIntExtra("index",-1);
                        Log.d(getClass().getName(),"==index:"+index);
                        // Only a positive index moves the pager: with index 3 the fourth page
                        // opens, while 0 or the -1 default keeps the first page.
                        if (index!=-1&&index>0){//index不正常，跳过
                            pagerCutWord.setCurrentItem(index);
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                    }
                    @Override
                    public void onNext(List<Fragment> fragments) {
                        // The adapter is only created here; it is attached to the pager in
                        // onCompleted.
                        cutWordPagerAdapter = new CutWordPagerAdapter(getSupportFragmentManager(),fragments);
                    }
                });

    }

    @OnClick({R.id.btn_titleBar_back})
    void onClick(View mView) {
        // The back button is the only id handled; it closes this screen with finish().
        switch (mView.getId()) {
            case R.id.btn_titleBar_back:
                finish();
                break;
        }
    }
}
