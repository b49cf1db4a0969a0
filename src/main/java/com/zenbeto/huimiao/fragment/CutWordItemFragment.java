/*
 * Shows one word as a card: its name, pronunciation and translation, up to three example sentences
 * with translations, and three buttons. The buttons speak the word, toggle the sentence
 * translations, and add or remove the word from the collection through CollectionDaoImpl. The
 * constructors store the WordInfo and the detail flag in fields and in the arguments bundle.
 * onCreateView falls back to the bundle when the field is empty, binds the views with ButterKnife
 * and fills them. It also creates the WordSpeaker that onClick uses and onDestroy releases, so it
 * must run before either.
 */
package com.zenbeto.huimiao.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenbeto.huimiao.R;
import com.zenbeto.huimiao.base.BaseFragment;
import com.zenbeto.huimiao.bean.CollectionEntity;
import com.zenbeto.huimiao.bean.WordInfo;
import com.zenbeto.huimiao.dao.CollectionDaoImpl;
import com.zenbeto.huimiao.utils.DataStoreUtil;
import com.zenbeto.huimiao.utils.TextUtils;
import com.zenbeto.huimiao.utils.WordSpeaker;

import java.sql.Date;

public class CutWordItemFragment extends BaseFragment {

    private WordInfo wordInfo;
    /**
     * Detail mode shows the collect button and all sentence translations, and hides the show-all
     * toggle.
     */
    private boolean showWordDetail;

    public CutWordItemFragment() {

    }

    @SuppressLint("ValidFragment")
    public CutWordItemFragment(WordInfo wordInfo) {
        this.wordInfo = wordInfo;
        // setArguments comes first because a new fragment's getArguments is null. This constructor
        // stores no showWordDetail key, so a recreated instance reads false.
        setArguments(new Bundle());
        getArguments().putParcelable("wordInfo", wordInfo);
    }

    @SuppressLint("ValidFragment")
    public CutWordItemFragment(WordInfo wordInfo, boolean showWordDetail) {
        this.wordInfo = wordInfo;
        this.showWordDetail = showWordDetail;
        setArguments(new Bundle());
        getArguments().putParcelable("wordInfo", wordInfo);
        getArguments().putBoolean("showWordDetail", showWordDetail);
    }

    @BindView(R.id.wordName_item_cutWord)
    TextView wordNameItemCutWord;
    @BindView(R.id.wordSpeak_item_cutWord)
    TextView wordSpeakItemCutWord;
    @BindView(R.id.content_wordMean_item)
    TextView contentWordMeanItem;
    @BindView(R.id.content_wordSentence_item1)
    TextView contentWordSentenceItem1;
    @BindView(R.id.content_wordSentence_item2)
    TextView contentWordSentenceItem2;
    @BindView(R.id.content_wordSentence_item3)
    TextView contentWordSentenceItem3;
    @BindView(R.id.content_wordSentenceTran_item1)
    TextView contentWordSentenceTranItem1;
    @BindView(R.id.content_wordSentenceTran_item2)
    TextView contentWordSentenceTranItem2;
    @BindView(R.id.content_wordSentenceTran_item3)
    TextView contentWordSentenceTranItem3;
    @BindView(R.id.btn_showAll_item)
    TextView btn_showAll_item;
    @BindView(R.id.btn_wordDetails_collect)
    ImageButton btn_wordDetails_collect;

    /**
     * wordInfo is passed to a constructor, which also keeps it in the arguments; a fragment the
     * system recreates through the empty constructor takes it from there. Every field below reads
     * from it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (wordInfo == null) {
            wordInfo = getArguments().getParcelable("wordInfo");
            showWordDetail = getArguments().getBoolean("showWordDetail");
        }
        View mView = inflater.inflate(R.layout.item_pager_cut_word, null);
        // Binding must happen before any use of the @BindView fields below.
        ButterKnife.bind(this, mView);
        wordNameItemCutWord.setText(wordInfo.wname);
        wordSpeakItemCutWord.setText(wordInfo.wsoundm);
        // Created once per view and prepared with the word name; speak in onClick and
        // releaseSpeaker in onDestroy both use this instance.
        wordSpeaker = new WordSpeaker(getContext());
        wordSpeaker.prepareSpeaker(wordInfo.wname);
        //当前词书id
        long bookId = DataStoreUtil.getLong(getContext(), DataStoreUtil.CurrentBookId);
        contentWordMeanItem.setText(wordInfo.wtrans);
        contentWordSentenceItem1.setText(TextUtils.getExampleSpan(wordInfo.wexamp, wordInfo.wname));
        contentWordSentenceTranItem1.setText(wordInfo.wex_tr);
        if (showWordDetail) {
            btn_wordDetails_collect.setVisibility(View.VISIBLE);
        }
        // For book id 3 only the first sentence pair is filled; the second and third views keep
        // what the layout gives them.
        if (bookId != 3) {
            contentWordSentenceItem2.setText(TextUtils.getExampleSpan(wordInfo.wexamp2, wordInfo.wname));
            contentWordSentenceItem3.setText(TextUtils.getExampleSpan(wordInfo.wexamp3, wordInfo.wname));
            contentWordSentenceTranItem2.setText(wordInfo.wex_tr2);
            contentWordSentenceTranItem3.setText(wordInfo.wex_tr3);
        }
        //详情模式下直接显示全部释义并隐藏切换按钮
        if (showWordDetail) {
            btn_showAll_item.setVisibility(View.INVISIBLE);
            contentWordSentenceTranItem1.setVisibility(View.VISIBLE);
            contentWordSentenceTranItem2.setVisibility(View.VISIBLE);
            contentWordSentenceTranItem3.setVisibility(View.VISIBLE);
        }
        // The collect button's selected state mirrors the stored collection status; onClick later
        // treats that state as the truth when toggling.
        boolean isCollected = new CollectionDaoImpl(getContext()).isInCollection(wordInfo.id);
        btn_wordDetails_collect.setSelected(isCollected);
        return mView;
    }

    @OnClick({R.id.btn_speak_item, R.id.btn_showAll_item, R.id.btn_wordDetails_collect})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_speak_item:
                wordSpeaker.speak();
                break;
            case R.id.btn_showAll_item:
                //若是已经是展开的状态，则收缩
                if (showDetail()) {
                    // showDetail returns true when the translations are now visible, so the label
                    // is switched to match the new state.
                    btn_showAll_item.setText("隐藏例句释义");
                } else {
                    btn_showAll_item.setText("显示例句释义");
                }
                break;
            case R.id.btn_wordDetails_collect:
                long wordId = wordInfo.id;
                Date date = new Date(System.currentTimeMillis());
                long user_id = DataStoreUtil.getLong(getContext(), DataStoreUtil.userid);
                // role carries the current book id and is stored as book_id; removal is keyed on
                // word id, book id and user id.
                long role = DataStoreUtil.getLong(getContext(), DataStoreUtil.CurrentBookId);
                CollectionDaoImpl collectionDao = new CollectionDaoImpl(getContext());
                // The button's selected state decides the direction and is flipped before the
                // database call; only adding shows a toast.
                if (btn_wordDetails_collect.isSelected()) {
                    btn_wordDetails_collect.setSelected(false);
                    collectionDao.deleteCollectionwordFromId(wordId, role,user_id);
                } else {
                    btn_wordDetails_collect.setSelected(true);
                    CollectionEntity collectionEntity = new CollectionEntity();
                    collectionEntity.user_id = user_id;
                    collectionEntity.book_id = role;
                    collectionEntity.word_name = wordInfo.wname;
                    // java.sql.Date.toString gives yyyy-mm-dd in the default time zone, so
                    // insert_time holds the day only.
                    collectionEntity.insert_time = date.toString();
                    collectionEntity.word_sound = wordInfo.wsoundm;
                    collectionEntity.word_id = wordId;
                    collectionEntity.word_tran = wordInfo.wtrans;
                    collectionDao.insertData(collectionEntity);
                    toastInfo("已收藏至生词本");
                }
                break;
        }
    }

    /**
     * 切换例句释义的显示状态
     *
     * @return 切换后是否显示
     */
    private boolean showDetail() {
        // The first translation view's visibility stands for all three. When it is visible, all
        // three are hidden with GONE and the method returns false; otherwise all are shown and it
        // returns true.
        boolean isShow = false;
        boolean isShowAll1 = contentWordSentenceTranItem1.getVisibility() == View.VISIBLE;
        if (isShowAll1) {
            contentWordSentenceTranItem1.setVisibility(View.GONE);
            contentWordSentenceTranItem2.setVisibility(View.GONE);
            contentWordSentenceTranItem3.setVisibility(View.GONE);
        } else {
            contentWordSentenceTranItem1.setVisibility(View.VISIBLE);
            contentWordSentenceTranItem2.setVisibility(View.VISIBLE);
            contentWordSentenceTranItem3.setVisibility(View.VISIBLE);
            isShow = true;
        }
        return isShow;
    }

    /**
     * Null on a system-recreated instance until onCreateView has read the arguments.
     */
    public WordInfo getWordInfo() {
        return wordInfo;
    }

    private WordSpeaker wordSpeaker;

    @Override
    public void onDestroy() {
        // Releases the speaker created in onCreateView before the base class tears down.
        wordSpeaker.releaseSpeaker();
        super.onDestroy();
    }
}
