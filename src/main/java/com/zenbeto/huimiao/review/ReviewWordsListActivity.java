/*
 * Builds a review list of words from one of three sources, chosen by the "tableName" intent extra.
 * Rows flip to show a translation, swipe away to delete, switch between normal and inverted order,
 * open a detail screen, and start a test of at most 30 words. initData runs one SQL query on an IO
 * thread and fills three structures: wrongWords, which the adapter displays; totalInfoList, the
 * same words as WordInfo in the same order, which feeds details and tests; and timeWordList, which
 * groups words by insert time. Reversing and swipe removal change wrongWords and totalInfoList
 * together so that a row position means the same word in both.
 */
package com.zenbeto.huimiao.review;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.flyco.animation.SlideEnter.SlideBottomEnter;
import com.flyco.animation.SlideExit.SlideBottomExit;
import com.flyco.dialog.widget.popup.BubblePopup;
import com.zenbeto.huimiao.R;
import com.zenbeto.huimiao.activity.WordDetailsActivity;
import com.zenbeto.huimiao.base.BaseActivity;
import com.zenbeto.huimiao.base.BaseAdapterHelper;
import com.zenbeto.huimiao.bean.WordInfo;
import com.zenbeto.huimiao.bean.WrongWordInfo;
import com.zenbeto.huimiao.dao.CollectionDaoImpl;
import com.zenbeto.huimiao.dao.MyDatabase;
import com.zenbeto.huimiao.dao.ReviewWordDao;
import com.zenbeto.huimiao.dao.WrongWordDaoImpl;
import com.zenbeto.huimiao.testactvity.TestActivity;
import com.zenbeto.huimiao.utils.DataStoreUtil;
import com.zenbeto.huimiao.views.ColorLinerLayout;
import com.zenbeto.huimiao.views.ColorTextView;
import com.zenbeto.huimiao.views.SlideCutListView;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class ReviewWordsListActivity extends BaseActivity {

    @BindView(R.id.btn_titleBar_back)
    ColorLinerLayout ivBackToMain;
    @BindView(R.id.btn_review_normalOrder)
    ImageView btn_review_normalOrder;
    @BindView(R.id.btn_review_invertedOrder)
    ImageView btn_review_invertedOrder;
    @BindView(R.id.btn_review_test)
    Button btnReviewTest;
    @BindView(R.id.tv_title)
    ColorTextView tvTitle;
    @BindView(R.id.tv_clean)
    TextView tvClean;
    @BindView(R.id.list_word)
    SlideCutListView list_review_wrongWord;
    @BindView(R.id.load_gif)
    ImageView loadGif;

    /**
     * True while the normal-order button is selected and false after the inverted-order button;
     * click() uses it to reverse the lists only on a real change, and getView uses it to mirror
     * the index within a group.
     */
    private boolean rankFlag = true;
    /**
     * Running count of consecutive rows sharing one insert_time, reset and advanced by getView and
     * copied into each ViewHolder.
     */
    private int index =0;
    /**
     * Backing data for the adapter; emitted through onNext and kept position-aligned with
     * totalInfoList.
     */
    private List<WrongWordInfo> wrongWords;
    private Typeface mFace;
    private ReviewAdapter reviewAdapter;
    /**
     * Maps an insert_time label to its WordInfo list in query order; the test popup and the
     * inverted index in getView both read it.
     */
    private HashMap<String, ArrayList<WordInfo>> timeWordList;
    private ArrayList<WordInfo> totalInfoList;
    /**
     * Word id to insert_time string, as returned by the chosen ReviewWordDao method; it drives
     * both the WHERE clause and the grouping.
     */
    private HashMap<Long, String> wordBaseInfoList;

    /**
     * Current book id from DataStoreUtil; the value 3 selects the nmet table with a single
     * example, and any other value selects the word table with three examples.
     */
    private long role;
    private long user_id;
    private SQLiteDatabase db;
    /**
     * Source selector from the "tableName" extra: 1, 2 and 3 pick a DAO list; any other value,
     * including the default 0, leaves the map empty.
     */
    private int type;

    @SuppressLint("UseSparseArrays")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_review_word_list);
        ButterKnife.bind(this);

        // Stays unclickable until onCompleted, so a test cannot start before totalInfoList and
        // timeWordList are filled.
        btnReviewTest.setClickable(false);
        user_id = DataStoreUtil.getLong(this, DataStoreUtil.userid);
        role = DataStoreUtil.getLong(this, DataStoreUtil.CurrentBookId);
        type = getIntent().getIntExtra("tableName", 0);
        // Typeface applied to the soundmark text in every adapter row.
        mFace = Typeface.createFromAsset(getAssets(), "segoeui.ttf");
        wordBaseInfoList = new HashMap<Long, String>();
        totalInfoList = new ArrayList<WordInfo>();
        btn_review_normalOrder.setSelected(true);
        MyDatabase helper = new MyDatabase(this);
        // This database is opened before initData because the background query uses it; the loader
        // closes it after reading.
        db = helper.getWritableDatabase();



        tvTitle.setText("复习");
        ivBackToMain.setVisibility(View.VISIBLE);
        Glide.with(this).load(R.drawable.bg_anim).asGif().into(loadGif);
        btn_review_normalOrder.setSelected(true);

        initData();
        bindListener();
    }

    private void initData() {
        // Fresh containers for each load, while totalInfoList and wordBaseInfoList are created
        // once in onCreate.
        timeWordList = new HashMap<String, ArrayList<WordInfo>>();
        wrongWords = new ArrayList<WrongWordInfo>();

        // The body runs once on the IO scheduler, emits the sorted wrongWords, and then completes.
        Observable.create(new Observable.OnSubscribe<List<WrongWordInfo>>() {

            @Override
            public void call(Subscriber<? super List<WrongWordInfo>> subscriber) {
                ReviewWordDao reviewWordDao = new ReviewWordDao(getApplicationContext());
                if (type == 1) {
                    wordBaseInfoList = reviewWordDao.getTotalWordList();
                } else if (type == 2) {
                    wordBaseInfoList = reviewWordDao.getCollectionWordList();
                } else if (type == 3) {
                    wordBaseInfoList = reviewWordDao.getWrongWordList();
                }

                // With an empty map no query runs, every list stays empty, and onCompleted shows
                // the empty-source message.
                if (wordBaseInfoList.size() > 0) {
                    String sql;
                    boolean hasMoreExamples;
                    // hasMoreExamples records whether the selected table has the _1 and _2 example
                    // columns, so the cursor loop only asks for columns that the query returned.
                    if (role == 3) {
                        sql = "select id,word_name,word_soundmark,word_translation,bold,word_example,"
                                + "word_example_translation,word_right from nmet where ";
                        hasMoreExamples = false;
                    } else {
                        sql = "select id,word_name,word_soundmark,word_translation,bold,word_example,word_example_"
                                + "translation,Bold_1,word_example_1,word_example_translation_1,Bold_2,word_example_2,"
                                + "word_example_translation_2,word_right from word where ";
                        hasMoreExamples = true;
                    }

                    // Joins the ids into one OR chain, quoting each id and omitting the trailing
                    // "or" after the last one. For ids 5 and 9 this gives "where id = '5' or id =
                    // '9' ", in HashMap iteration order.
                    Iterator<Map.Entry<Long, String>> iterator = wordBaseInfoList.entrySet().iterator();
                    while (iterator.hasNext()) {
                        Map.Entry<Long, String> entry = iterator.next();
                        long word_id = entry.getKey();
                        if (iterator.hasNext()) {
                            sql = sql.concat("id = '").concat(String.valueOf(word_id)).concat("' or ");
                        } else {
                            sql = sql.concat("id = '").concat(String.valueOf(word_id)).concat("' ");
                        }
                    }

                    // Rows come back in database order, not map order; the sort below sets the
                    // final order.
                    Cursor wrongWordCur = db.rawQuery(sql, null);
                    while (wrongWordCur.moveToNext()) {
                        WrongWordInfo wrongWordInfo = new WrongWordInfo();
                        wrongWordInfo.word_id = wrongWordCur.getString(wrongWordCur.getColumnIndex("id"));
                        wrongWordInfo.word_name = wrongWordCur.getString(wrongWordCur.getColumnIndex("word_name"));
                        wrongWordInfo.word_soundmark = wrongWordCur.getString(wrongWordCur.getColumnIndex("word_soundmark"));
                        wrongWordInfo.word_translation = wrongWordCur.getString(wrongWordCur.getColumnIndex("word_translation"));

                        WordInfo wordInfo = new WordInfo();
                        wordInfo.wname = wrongWordInfo.word_name;
                        wordInfo.wsoundm = wrongWordInfo.word_soundmark;
                        // The string id is parsed back to a long; the same parse at 193 looks up
                        // this word's insert_time in the map.
                        wordInfo.id = Long.parseLong(wrongWordInfo.word_id);
                        wordInfo.wtrans = wrongWordInfo.word_translation;
                        wordInfo.wex_tr = wrongWordCur.getString(wrongWordCur.getColumnIndex("word_example_translation"));
                        wordInfo.wexamp = wrongWordCur.getString(wrongWordCur.getColumnIndex("word_example"));
                        wordInfo.word_right = wrongWordCur.getInt(wrongWordCur.getColumnIndex("word_right"));
                        wordInfo.bold = wrongWordCur.getString(wrongWordCur.getColumnIndex("bold"));
                        // Only the word table query selects these columns; on the nmet query
                        // getColumnIndex would not find them.
                        if (hasMoreExamples) {
                            wordInfo.wexamp3 = wrongWordCur.getString(wrongWordCur.getColumnIndex("word_example_2"));
                            wordInfo.wex_tr3 = wrongWordCur.getString(wrongWordCur.getColumnIndex("word_example_translation_2"));
                            wordInfo.wexamp2 = wrongWordCur.getString(wrongWordCur.getColumnIndex("word_example_1"));
                            wordInfo.wex_tr2 = wrongWordCur.getString(wrongWordCur.getColumnIndex("word_example_translation_1"));
                            wordInfo.bold1 = wrongWordCur.getString(wrongWordCur.getColumnIndex("Bold_1"));
                            wordInfo.bold2 = wrongWordCur.getString(wrongWordCur.getColumnIndex("Bold_2"));
                        }

                        wrongWordInfo.insert_time = wordBaseInfoList.get(Long.parseLong(wrongWordInfo.word_id));

                        // Gets the group for this insert_time or creates one; the put at 203
                        // stores a newly created group, and re-putting an existing one changes
                        // nothing.
                        ArrayList<WordInfo> tmpWordInfoList = timeWordList.get(wrongWordInfo.insert_time);
                        if (tmpWordInfoList == null) {
                            tmpWordInfoList = new ArrayList<WordInfo>();
                        }
                        tmpWordInfoList.add(wordInfo);

                        totalInfoList.add(wordInfo);
                        wrongWords.add(wrongWordInfo);
                        timeWordList.put(wrongWordInfo.insert_time, tmpWordInfoList);
                    }

                    // The cursor and the shared db are closed here; removeItem later opens a new
                    // handle into the same field.
                    wrongWordCur.close();
                    if (null != db && db.isOpen()) {
                        db.close();
                    }
                }
                // wrongWords is ordered by WrongWordInfo's natural ordering, and the loop below
                // rebuilds totalInfoList so that index i in both lists is the same word.
                Collections.sort(wrongWords);
                List<WordInfo> tmpList = new ArrayList<WordInfo>();
                // For each sorted entry, takes the first WordInfo whose numeric id, as a string,
                // equals word_id; for example "7" matches id 7L. The loop compares every pair, so
                // its cost is the square of the word count.
                for (WrongWordInfo wrongWordInfo : wrongWords) {
                    String wordId = wrongWordInfo.word_id;
                    for (WordInfo wordInfo : totalInfoList) {
                        if ((String.valueOf(wordInfo.id)).equals(wordId)) {
                            tmpList.add(wordInfo);
                            break;
                        }
                    }
                }

                // The contents are replaced rather than the field reassigned, so totalInfoList
                // keeps the same list object.
                totalInfoList.clear();
                totalInfoList.addAll(tmpList);
                tmpList.clear();

                // Emits the very list held in the wrongWords field, so the adapter is built over
                // it.
                subscriber.onNext(wrongWords);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())     // 指定 subscribe() 发生在 IO 线程
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // This action runs on the main thread because of the
                        // subscribeOn(mainThread) that follows it; the earlier io subscribeOn
                        // still decides where the query body runs.
                        loadGif.setVisibility(View.VISIBLE);
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                //指定Subscriber的回调发生在主线程
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<WrongWordInfo>>() {
                    @Override
                    public void onCompleted() {
                        // The test button is enabled here even when the lists are empty; click()
                        // then shows the no-words toast.
                        btnReviewTest.setClickable(true);
                        loadGif.setVisibility(View.GONE);
                        // The empty-state text is chosen by type, and a type outside 1 to 3 shows
                        // the label with no text.
                        if ((wrongWords == null) || (wrongWords.size() == 0)) {
                            if (type == 1) {
                                tvClean.setText("暂无\"记忆曲线单词\"");
                            } else if (type == 2) {
                                tvClean.setText("暂无\"收藏单词\"");
                            } else if (type == 3) {
                                tvClean.setText("暂无\"错误单词\"");
                            }
                            tvClean.setVisibility(View.VISIBLE);
                        }
                        // The adapter is attached only here, after onNext has created it from the
                        // loaded list.
                        list_review_wrongWord.setAdapter(reviewAdapter);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(List<WrongWordInfo> wrongWordInfos) {

                        loadGif.setVisibility(View.GONE);
                        // Built from the emitted list, which is wrongWords itself, so later
                        // reverse and remove calls on wrongWords appear after
                        // notifyDataSetChanged.
                        reviewAdapter = new ReviewAdapter(wrongWordInfos,ReviewWordsListActivity.this);
                    }
                });
    }

    /**
     * 添加监听
     */
    private void bindListener() {
        /**
         * 监听用户删除ListView中的条目
         */
        list_review_wrongWord.setRemoveListener(new SlideCutListView.RemoveListener() {
            @Override
            public void removeItem(SlideCutListView.RemoveDirection direction, int position) {
                // The id is read before removal. The same position is then removed from both lists
                // so that detail and test positions still match the rows.
                String wordId = wrongWords.get(position).word_id;
                wrongWords.remove(position);
                // keep the detail/test list aligned with the displayed list
                if (position < totalInfoList.size()) {
                    totalInfoList.remove(position);
                }
                // The shared db was closed after loading, so a new writable handle is opened here
                // and closed again after the refresh.
                MyDatabase mydb = new MyDatabase(getApplicationContext());
                db = mydb.getWritableDatabase();
                // Type 2 deletes through the collection DAO, and every other type deletes through
                // the wrong-word DAO. Note that the two calls take user_id and the word id in
                // different argument positions.
                if (type == 3) {
                    new WrongWordDaoImpl(getApplicationContext()).deleteWrongwordFromId(
                            user_id, Long.parseLong(wordId), role);
                } else if (type == 2) {
                    new CollectionDaoImpl(getApplicationContext()).deleteCollectionwordFromId(
                            Long.parseLong(wordId), role, user_id);
                } else {
                    new WrongWordDaoImpl(getApplicationContext()).deleteWrongwordFromId(
                            user_id, Long.parseLong(wordId), role);
                }
                // Redraws the rows after the removal, and getView recomputes the time headers.
                reviewAdapter.notifyDataSetChanged();
                if (db.isOpen()) {
                    db.close();
                }
            }
        });
        /**
         * 监听用户点击ListView中的条目
         */
        list_review_wrongWord.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, final int position, long id) {
                final TextView tv_wordName = (TextView) itemView.findViewById(R.id.tv_wordName);
                final TextView tv_wordSoundMark = (TextView) itemView.findViewById(R.id.tv_wordsoundmark);
                final ImageButton iv_flag = (ImageButton) itemView.findViewById(R.id.btn_item_flag);
                final TextView tv_wordName_tran = (TextView) itemView.findViewById(R.id.tv_wordname_tran);
                final RelativeLayout ll_wrongwd_item = (RelativeLayout) itemView.findViewById(R.id.ll_wrongwd_item);

                // Captures the current side before the flag is toggled at 356; the animation
                // listener works from this captured value, not from the toggled one.
                final boolean isShowTranslate = reviewAdapter.getList_adapter().get(position).isShowTranslate;
                // The first half turns the row edge-on at 90 degrees in 150 ms, which hides the
                // moment when the visible views are swapped.
                ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(ll_wrongwd_item, "rotationX", new float[]{90});
                objectAnimator.setDuration(150);
                objectAnimator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The translation was showing, so the name and soundmark come back and the
                        // flag returns to upright.
                        if (isShowTranslate) {
                            tv_wordName.setVisibility(View.VISIBLE);
                            tv_wordSoundMark.setVisibility(View.VISIBLE);
                            tv_wordName_tran.setVisibility(View.INVISIBLE);
                            iv_flag.setRotationX(0);

                        } else {
                            // The translation is shown, and it and the flag are pre-rotated by
                            // -180 so they read upright once the container reaches 180.
                            tv_wordName.setVisibility(View.INVISIBLE);
                            tv_wordSoundMark.setVisibility(View.INVISIBLE);
                            tv_wordName_tran.setVisibility(View.VISIBLE);
                            iv_flag.setRotationX(-180);
                            tv_wordName_tran.setRotationX(-180);
                        }
                        // The second half of the turn ends at 180 when the translation is now
                        // shown and at 0 otherwise, giving a 300 ms flip in total.
                        ObjectAnimator.ofFloat(ll_wrongwd_item, "rotationX", new float[]{!isShowTranslate ? 180 : 0}).setDuration(150).start();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                objectAnimator.start();
                // The new side is stored on the row's data so that getView redraws the same side
                // when views are recycled.
                reviewAdapter.getList_adapter().get(position).isShowTranslate = !isShowTranslate;

            }

        });
    }

    @OnClick({R.id.btn_review_normalOrder, R.id.btn_review_invertedOrder
            , R.id.btn_titleBar_back, R.id.btn_review_test})
    public void click(View view) {
        // The order buttons, back, and test are all routed through this one binding.
        switch (view.getId()) {
            case R.id.btn_review_normalOrder:
                btn_review_normalOrder.setSelected(true);
                btn_review_invertedOrder.setSelected(false);
                // Reverses only when coming from inverted order. Both lists are reversed together
                // because the detail screen indexes totalInfoList by adapter position.
                if (!rankFlag) {
                    Collections.reverse(wrongWords);
                    Collections.reverse(totalInfoList);
                    if (reviewAdapter != null) {
                        reviewAdapter.notifyDataSetChanged();
                    }
                    loadGif.setVisibility(View.GONE);
                }
                rankFlag = true;
                break;
            case R.id.btn_review_invertedOrder:
                // Reverses only on a switch from normal order, which keeps repeated taps from
                // toggling the order back.
                if (rankFlag) {
                    Collections.reverse(wrongWords);
                    Collections.reverse(totalInfoList);
                    if (reviewAdapter != null) {
                        reviewAdapter.notifyDataSetChanged();
                    }
                    loadGif.setVisibility(View.GONE);
                }
                btn_review_normalOrder.setSelected(false);
                btn_review_invertedOrder.setSelected(true);
                rankFlag = false;
                break;
            case R.id.btn_titleBar_back:
                finish();
                break;
            case R.id.btn_review_test:
                // Type 1 asks which insert-time group to test, and other types test the whole list
                // in its displayed order.
                if (type == 1) {
                    View inflate = View.inflate(this, R.layout.popup_listview, null);
                    ListView popup_listview = (ListView) inflate.findViewById(R.id.popup_listview);
                    // These labels are used directly as timeWordList keys, so a group is found
                    // only when a word's insert_time string equals a label exactly.
                    final List<String> strings = new ArrayList<>();
                    strings.add("1天前");
                    strings.add("2天前");
                    strings.add("4天前");
                    strings.add("7天前");
                    strings.add("15天前");
                    popup_listview.setAdapter(new ArrayAdapter<>(getApplicationContext(),R.layout.simple_list_item, strings));
                    popup_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            String insert_time = strings.get(position);
                            ArrayList<WordInfo> wordInfoArrayList = timeWordList.get(insert_time);
                            // In inverted order the stored group itself is reversed in place
                            // before selection, so the first 30 are taken from its other end.
                            if (!rankFlag && null != wordInfoArrayList) {
                                Collections.reverse(wordInfoArrayList);
                            }
                            if (null == wordInfoArrayList) {
                                toastInfo("没有该类目的单词");
                            } else {
                                Intent intent = new Intent(ReviewWordsListActivity.this, TestActivity.class);
                                ArrayList<WordInfo> wordInfos = new ArrayList<>();
                                // Caps the test at 30 words. A group of 45 copies its first 30,
                                // while a group of 12 passes the group list itself.
                                if (wordInfoArrayList.size() >= 30) {
                                    for (int i = 0;i < 30;i++) {
                                        wordInfos.add(wordInfoArrayList.get(i));
                                    }
                                } else {
                                    wordInfos = wordInfoArrayList;
                                }
                                // The chosen words go to TestActivity as a parcelable list under
                                // the key "reviewords".
                                intent.putParcelableArrayListExtra("reviewords", wordInfos);
                                intent.setClass(ReviewWordsListActivity.this, TestActivity.class);
                                startActivity(intent);
                            }
                        }
                    });
                    BubblePopup bubblePopup = new BubblePopup(this, inflate);
                    // The popup is anchored to the test button and slides in and out from the
                    // bottom.
                    bubblePopup.anchorView(btnReviewTest).showAnim(new SlideBottomEnter()).dismissAnim(new SlideBottomExit()).autoDismiss(false).show();
                } else {
                    // Uses the same 30-word cap, taken from totalInfoList, which follows the
                    // current normal or inverted order.
                    if (null != totalInfoList && totalInfoList.size() > 0) {
                        Intent intent = new Intent(this, TestActivity.class);
                        ArrayList<WordInfo> wordInfos = new ArrayList<>();
                        if (totalInfoList.size() >= 30) {
                            for (int i = 0;i < 30;i++) {
                                wordInfos.add(totalInfoList.get(i));
                            }
                        } else {
                            wordInfos = totalInfoList;
                        }
                        intent.putParcelableArrayListExtra("reviewords", wordInfos);
                        intent.setClass(this, TestActivity.class);
                        startActivity(intent);
                    } else {
                        toastInfo("没有该类目的单词");
                    }
                }
                break;
        }
    }

    /**
     * Renders one WrongWordInfo per row: the front side shows the name and soundmark, the flipped
     * side shows the translation, and a time header appears on the first row of each insert-time
     * run.
     */
    class ReviewAdapter extends BaseAdapterHelper<WrongWordInfo> {


        public ReviewAdapter(List<WrongWordInfo> list_adapter, Context context) {
            super(list_adapter, context);

        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Standard holder recycling; a new row is inflated only when there is no view to
            // reuse.
            if (null == convertView) {
                convertView = View.inflate(ReviewWordsListActivity.this, R.layout.wrongword_item, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final WrongWordInfo wrongWordInfo = list_adapter.get(position);
            final String time = wrongWordInfo.insert_time;
            // Recycled views keep the rotation and visibility of whichever row used them last, so
            // both sides are set explicitly from isShowTranslate.
            if (wrongWordInfo.isShowTranslate) {

                holder.tv_wordName.setVisibility(View.INVISIBLE);
                holder.tv_wordSoundMark.setVisibility(View.INVISIBLE);
                holder.tv_wordName_tran.setVisibility(View.VISIBLE);
                holder.ll_wrongwd_item.setRotationX(180);
                holder.tv_wordName_tran.setRotationX(-180);
                holder.iv_flag.setRotationX(-180);
            } else {
                holder.tv_wordName.setVisibility(View.VISIBLE);
                holder.tv_wordSoundMark.setVisibility(View.VISIBLE);
                holder.tv_wordName_tran.setVisibility(View.INVISIBLE);
                holder.tv_wordName.setRotationX(0);
                holder.tv_wordSoundMark.setRotationX(0);
                holder.tv_wordName_tran.setRotationX(0);
                holder.ll_wrongwd_item.setRotationX(0);
                holder.iv_flag.setRotationX(0);
            }

            // A header is shown only when the insert_time differs from the previous row's. With
            // labels A, A, B, headers appear at positions 0 and 2, and index runs 0, 1, 0.
            if (position > 0 && list_adapter.get(position).insert_time
                    .equals(list_adapter.get(position - 1).insert_time)) {
                index++;
                holder.tv_time.setVisibility(View.GONE);
            } else {
                index = 0;
                holder.tv_time.setVisibility(View.VISIBLE);
                holder.tv_time.setText(list_adapter.get(position).insert_time);

            }
            holder.index = index;
            if (!rankFlag) {
                // In inverted order the index is mirrored inside its group: in a group of 4, index
                // 1 becomes 4 - 1 - 1 = 2.
                holder.index = timeWordList.get(time).size() - 1 - holder.index;
            }
            holder.tv_time.setText(list_adapter.get(position).insert_time);
            holder.tv_wordName.setText(list_adapter.get(position).word_name);
            holder.tv_wordSoundMark.setTypeface(mFace);
            holder.tv_wordSoundMark.setText(list_adapter.get(position).word_soundmark);
            holder.tv_wordName_tran.setText(list_adapter.get(position).word_translation);

            // Opens WordDetailsActivity with this row's position and the whole totalInfoList; this
            // only points at the right word while both lists stay aligned.
            holder.iv_flag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d(getClass().getName(),"==position:"+position);
                    Intent intent = new Intent(ReviewWordsListActivity.this, WordDetailsActivity.class);
                    intent.putExtra("index", position);
                    intent.putParcelableArrayListExtra("wordList", totalInfoList);
                    startActivity(intent);
                }
            });
            return convertView;
        }

        /**
         * Caches the row's views and the group index so that getView avoids repeated findViewById
         * calls on recycled rows.
         */
        class ViewHolder {
            private TextView tv_time;
            private TextView tv_wordName_tran;
            private TextView tv_wordName;
            private TextView tv_wordSoundMark;
            private ImageButton iv_flag;
            private RelativeLayout ll_wrongwd_item;
            private int index;

            public ViewHolder(View itemView) {
                tv_time = (TextView) itemView.findViewById(R.id.tv_time);
                tv_wordName = (TextView) itemView.findViewById(R.id.tv_wordName);
                tv_wordSoundMark = (TextView) itemView.findViewById(R.id.tv_wordsoundmark);
                iv_flag = (ImageButton) itemView.findViewById(R.id.btn_item_flag);
                tv_wordName_tran = (TextView) itemView.findViewById(R.id.tv_wordname_tran);
                ll_wrongwd_item = (RelativeLayout) itemView.findViewById(R.id.ll_wrongwd_item);
            }
        }
    }

}
