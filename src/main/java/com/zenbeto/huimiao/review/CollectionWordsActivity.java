/*
 * Lists the current user's collected words for the current book and lets the user reorder them,
 * flip a row between word and translation, swipe a row away, open a word's details, or start a
 * quiz. onCreate binds views, reads the user and book ids, and opens a writable database, then
 * calls initData. initData loads wordList on a one-shot background executor and posts message 1.
 * The handler then resets isChecked on the main thread and creates or refreshes ReviewAdapter.
 * wordList and isChecked are shared by the worker thread, the handler, the adapter and the row
 * listeners, and are indexed by list position. The order buttons flip rankFlag and rerun the same
 * load.
 */
package com.zenbeto.huimiao.review;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenbeto.huimiao.R;
import com.zenbeto.huimiao.activity.WordDetailsActivity;
import com.zenbeto.huimiao.base.BaseActivity;
import com.zenbeto.huimiao.bean.CollectionEntity;
import com.zenbeto.huimiao.bean.WordInfo;
import com.zenbeto.huimiao.dao.CollectionDaoImpl;
import com.zenbeto.huimiao.dao.MyDatabase;
import com.zenbeto.huimiao.dao.NmetDaoImpl;
import com.zenbeto.huimiao.dao.WordDaoImpl;
import com.zenbeto.huimiao.testactvity.TestActivity;
import com.zenbeto.huimiao.utils.BaseUtils;
import com.zenbeto.huimiao.utils.DataStoreUtil;
import com.zenbeto.huimiao.views.ColorButton;
import com.zenbeto.huimiao.views.ColorImageView;
import com.zenbeto.huimiao.views.ColorLinerLayout;
import com.zenbeto.huimiao.views.ColorRelativeLayout;
import com.zenbeto.huimiao.views.ColorTextView;
import com.zenbeto.huimiao.views.SlideCutListView;
import com.zenbeto.huimiao.views.SwipeDismissListViewTouchListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class CollectionWordsActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    ColorTextView tvTitle;
    @BindView(R.id.btn_titleBar_back)
    ColorLinerLayout ivBackTomain;
    @BindView(R.id.btn_change_save)
    ColorButton btnChangeSave;
    @BindView(R.id.btn_pa_share)
    ColorImageView btnPaShare;
    @BindView(R.id.ll_head)
    ColorRelativeLayout llHead;
    @BindView(R.id.btn_review_normalOrder)
    ImageView ivAsc;
    @BindView(R.id.btn_review_invertedOrder)
    ImageView ivDesc;
    @BindView(R.id.list_word)
    SlideCutListView lvWrongwd;
    @BindView(R.id.tv_clean)
    TextView tvClean;
    @BindView(R.id.load_gif)
    ImageView loadGif;

    private Typeface mFace;
    /**
     * Replaced wholesale by showView on the worker thread. The adapter, the swipe listener and the
     * test button all read this field directly.
     */
    private List<CollectionEntity> wordList;
    private ExecutorService service;
    private ReviewAdapter myAdapter;
    private SQLiteDatabase db;
    private long user_id;
    /**
     * Holds the stored current-book id. The values 1, 2 and 3 pick the word, cet4 and nmet tables
     * when a row is removed, and 3 also picks NmetDaoImpl for the quiz.
     */
    private long role;
    private MyDatabase database;
    private Cursor collCountcur;
    private Interpolator accelerator = new AccelerateInterpolator();
    private Interpolator decelerator = new DecelerateInterpolator();
    /**
     * Maps a row position to true while the word side shows and false while the translation side
     * shows. getView reads it to put recycled rows back on the right side.
     */
    private Map<Integer, Boolean> isChecked;
    /**
     * Scratch references, reassigned on every getView call and every item click.
     */
    private RelativeLayout wordSide;
    private RelativeLayout translationSide;
    private List<String> times;
    /**
     * True loads the list in normal order and false in inverted order. It is passed straight to
     * getCollectionWords.
     */
    private boolean rankFlag = true;
    private String insert_time = "";// 插入时间

    /**
     * Created on the main thread, so message 1 runs there. That lets the loader thread hand off
     * the adapter and view work.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                case 1:
                    // A fresh map on every load, so after any reload or reorder every row starts
                    // on the word side.
                    isChecked = new HashMap<Integer, Boolean>();
                    for (int i = 0; i < wordList.size(); i++) {
                        isChecked.put(i, true);
                    }
                    // The adapter is built once. Later loads only notify, and that is enough
                    // because getCount and getView read the new wordList field.
                    if (myAdapter == null) {
                        myAdapter = new ReviewAdapter();
                        lvWrongwd.setAdapter(myAdapter);
                    } else {
                        myAdapter.notifyDataSetChanged();
                    }

                    break;

            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        ButterKnife.bind(this);
        initUser();
        tvTitle.setText("收藏单词列表");
        ivBackTomain.setVisibility(View.VISIBLE);

        // Matches the default rankFlag of true, so the normal-order button starts highlighted.
        ivAsc.setSelected(true);

        mFace = Typeface.createFromAsset(getApplicationContext().getAssets(), "segoeui.ttf");

        database = new MyDatabase(getApplicationContext());
        // This handle is used later by the swipe-to-remove deletes.
        db = database.getWritableDatabase();

        initData();
    }

    /**
     * 在后台线程加载收藏单词
     */
    private void initData() {
        // One thread, no queue, and DiscardPolicy, so a task offered while the thread is busy
        // would be dropped silently. Each call builds a new executor, so this first task always
        // runs.
        service = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, new SynchronousQueue<Runnable>(), new ThreadPoolExecutor.DiscardPolicy());
        service.execute(new Runnable() {

            @Override
            public void run() {
                if (service != null) {
                    // Shutdown lets the running task finish but accepts nothing more, so each
                    // executor serves exactly one load.
                    service.shutdown();
                    showView();
                    // A zero delay just queues the UI update on the main thread behind the loaded
                    // data.
                    handler.sendEmptyMessageDelayed(1, 0);
                }
            }

        });
    }

    private void initUser() {
        user_id = DataStoreUtil.getLong(getApplicationContext(), DataStoreUtil.userid);
        role = DataStoreUtil.getLong(getApplicationContext(), DataStoreUtil.CurrentBookId);

    }

    private void showView() {
        times = new ArrayList<>();
        // Runs on the worker thread, so this query stays off the main thread.
        wordList = new CollectionDaoImpl(getApplicationContext()).getCollectionWords(user_id, role, rankFlag);
        BaseUtils.log("条目的个数是", wordList.size() + "");
    }


    /**
     * The order buttons load the list again sorted by rankFlag; the test button starts the quiz on
     * the first 30 words shown, as ReviewWordsListActivity does.
     */
    @OnClick({R.id.btn_review_normalOrder, R.id.btn_review_invertedOrder, R.id.btn_review_test})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.btn_review_normalOrder:
            case R.id.btn_review_invertedOrder:
                // Both order buttons share this branch. For example, tapping inverted order sets
                // rankFlag to false, deselects ivAsc, selects ivDesc and reloads in inverted
                // order.
                rankFlag = view.getId() == R.id.btn_review_normalOrder;
                ivAsc.setSelected(rankFlag);
                ivDesc.setSelected(!rankFlag);
                initData();
                break;
            case R.id.btn_review_test:
                ArrayList<WordInfo> wordInfos = new ArrayList<>();
                // Takes at most 30 words, in the current sort order. With 45 collected words the
                // quiz gets the first 30; with 12 it gets all 12.
                for (int i = 0; i < wordList.size() && i < 30; i++) {
                    long wordId = wordList.get(i).word_id;
                    wordInfos.add(role == 3 ? new NmetDaoImpl(this).getWordInfoFromId(wordId) : new WordDaoImpl(this).getWordInfoFromId(wordId));
                }
                // The list is empty only when nothing is collected, so a toast replaces the quiz
                // launch.
                if (wordInfos.isEmpty()) {
                    toastInfo("没有该类目的单词");
                } else {
                    startActivity(new Intent(this, TestActivity.class).putParcelableArrayListExtra("reviewords", wordInfos));
                }
                break;
        }
    }

    /**
     * getItem and getItemId carry no data, so every row handler works from positions into
     * wordList.
     */
    class ReviewAdapter extends BaseAdapter {
        public ReviewAdapter() {
            super();
        }

        @Override
        public int getCount() {
            return wordList.size();
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public Object getItem(int position) {

            return null;
        }

        @Override
        public long getItemId(int position) {

            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            ViewHolder holder;
            // View-holder recycling: lookups happen only when a row is first inflated, and reused
            // rows get their holder back from the tag.
            if (convertView == null) {
                holder = new ViewHolder();

                convertView = View.inflate(getApplicationContext(), R.layout.wrongword_item, null);

                holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
                holder.tv_wordname = (TextView) convertView.findViewById(R.id.tv_wordName);
                holder.tv_wordsoundmark = (TextView) convertView.findViewById(R.id.tv_wordsoundmark);
                holder.iv_flag = (ImageButton) convertView.findViewById(R.id.btn_item_flag);
                holder.iv_flag_tran = (ImageButton) convertView.findViewById(R.id.iv_flag_tran);
                holder.tv_wordname_tran = (TextView) convertView.findViewById(R.id.tv_wordname_tran);
                holder.ll_wrongwd_item = (RelativeLayout) convertView.findViewById(R.id.ll_wrongwd_item);
                holder.ll_wrongwd_item_tran = (RelativeLayout) convertView.findViewById(R.id.ll_wrongwd_item_tran);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The word id is captured per row and handed to the details screen as "wordId".
            final long wordId = wordList.get(position).word_id;// 单词id
            holder.iv_flag.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getApplicationContext(), WordDetailsActivity.class).putExtra("wordId", wordId));

                }
            });
            holder.iv_flag_tran.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getApplicationContext(), WordDetailsActivity.class).putExtra("wordId", wordId));

                }
            });


            // Shows the time header only on the first row of a run with the same insert_time. With
            // times A, A, B, rows 0 and 2 show it and row 1 hides it.
            if (position > 0 && wordList.get(position).insert_time.equals(wordList.get(position - 1).insert_time)) {
                holder.tv_time.setVisibility(View.GONE);
            } else {
                holder.tv_time.setVisibility(View.VISIBLE);
                holder.tv_time.setText(wordList.get(position).insert_time);
            }

            holder.tv_time.setText(wordList.get(position).insert_time);
            holder.tv_wordname.setText(wordList.get(position).word_name);
            holder.tv_wordsoundmark.setTypeface(mFace);
            holder.tv_wordsoundmark.setText(wordList.get(position).word_sound);
            holder.tv_wordname_tran.setText(wordList.get(position).word_tran);

            // Recycled rows may still show the side left by an earlier position. This block
            // applies isChecked and resets both rotations so that no half-flipped angle remains. A
            // position with no entry keeps whatever side the view had.
            wordSide = holder.ll_wrongwd_item;
            translationSide = holder.ll_wrongwd_item_tran;
            if (wordSide != null && wordSide.getVisibility() == View.GONE && isChecked.get(position) != null && isChecked.get(position)) {
                wordSide.setVisibility(View.VISIBLE);
                translationSide.setVisibility(View.GONE);
                wordSide.setRotationX(0);
                translationSide.setRotationX(90);
            } else if (wordSide != null && wordSide.getVisibility() != View.GONE && isChecked.get(position) != null && !isChecked.get(position)) {
                translationSide.setVisibility(View.VISIBLE);
                wordSide.setVisibility(View.GONE);
                wordSide.setRotationX(90);
                translationSide.setRotationX(0);
            }

            // 在list view中设置监听
            lvWrongwd.setRemoveListener(new SlideCutListView.RemoveListener() {
                @Override
                public void removeItem(SlideCutListView.RemoveDirection direction, int position) {

                    // The id is read before the removal below shifts later rows down by one.
                    String wordid = wordList.get(position).word_id + "";
                    isChecked.remove(position);
                    wordList.remove(position);

                    // Reopens the database if it has been closed since onCreate.
                    if (!db.isOpen()) {
                        db = database.getWritableDatabase();
                    }
                    // Only this user's entry for the current book (surplus_one = role) is deleted.
                    db.execSQL("delete from wrong_word where user_id='" + user_id + "' and word_id='" + wordid + "'" + " and surplus_one = '" + role + "';");

                    // Resets word_right in the table for the current book. Any role other than 1,
                    // 2 or 3 skips this update.
                    if (role == 1) {
                        db.execSQL("update word set word_right=0 where id='" + wordid + "';");
                    } else if (role == 2) {
                        db.execSQL("update cet4 set word_right=0 where id='" + wordid + "';");
                    } else if (role == 3) {
                        db.execSQL("update nmet set word_right=0 where id='" + wordid + "';");
                    }
                    myAdapter.notifyDataSetChanged();
                }
            });

            lvWrongwd.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // getChildAt indexes only the visible children, so the adapter position is
                    // shifted. For example, position 12 with first visible 10 gives child 2.
                    int visiblePosition = lvWrongwd.getFirstVisiblePosition();
                    isChecked.put(SwipeDismissListViewTouchListener.position, true);
                    wordSide = (RelativeLayout) lvWrongwd.getChildAt(position - visiblePosition).findViewById(R.id.ll_wrongwd_item);
                    translationSide = (RelativeLayout) lvWrongwd.getChildAt(position - visiblePosition).findViewById(R.id.ll_wrongwd_item_tran);

                    // A hidden word side means the translation is showing, so this branch flips
                    // back to the word. The first half turns the visible side from 0 to 90 degrees
                    // (edge-on) over 200 ms. Its end listener then hides that side and turns the
                    // other side in from -90 to 0 over another 200 ms.
                    if (wordSide.getVisibility() == View.GONE) {
                        final RelativeLayout invisibleList = wordSide;
                        final RelativeLayout visibleList = translationSide;
                        ObjectAnimator visToInvis = ObjectAnimator
                                .ofFloat(visibleList, "rotationX", 0, 90);
                        visToInvis.setDuration(200);
                        visToInvis.setInterpolator(accelerator);
                        final ObjectAnimator invisToVis = ObjectAnimator
                                .ofFloat(invisibleList, "rotationX", -90, 0);
                        invisToVis.setDuration(200);
                        invisToVis.setInterpolator(decelerator);
                        visToInvis.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator anim) {
                                visibleList.setVisibility(View.GONE);
                                invisToVis.start();
                                invisibleList.setVisibility(View.VISIBLE);
                            }
                        });
                        visToInvis.start();
                    } else {
                        // Recorded before the animation starts, so a row recycled mid-flip is
                        // drawn on the translation side.
                        isChecked.put(position, false);
                        final RelativeLayout visibleList = wordSide;
                        final RelativeLayout invisibleList = translationSide;
                        ObjectAnimator visToInvis = ObjectAnimator
                                .ofFloat(visibleList, "rotationX", 0, 90);
                        visToInvis.setDuration(200);
                        visToInvis.setInterpolator(accelerator);
                        final ObjectAnimator invisToVis = ObjectAnimator
                                .ofFloat(invisibleList, "rotationX", -90, 0);
                        invisToVis.setDuration(200);
                        invisToVis.setInterpolator(decelerator);
                        visToInvis.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator anim) {
                                visibleList.setVisibility(View.GONE);
                                invisToVis.start();
                                invisibleList.setVisibility(View.VISIBLE);
                            }
                        });
                        visToInvis.start();
                    }
                }
            });
            return convertView;

        }

        /**
         * Holds one row's looked-up child views and is stored in the row's tag for reuse.
         */
        class ViewHolder {
            private TextView tv_time;
            private TextView tv_wordname;
            private TextView tv_wordsoundmark;
            private ImageButton iv_flag;
            private TextView tv_wordsoundmark_tran;
            private TextView tv_wordname_tran;

            private ImageButton iv_flag_tran;
            private RelativeLayout ll_wrongwd_item;
            private RelativeLayout ll_wrongwd_item_tran;
        }
    }
}
