/*
 * Lists the current user's wrong words for the chosen role, grouped under the time each was
 * recorded, and lets the user reverse the order, flip a row between word and translation, or swipe
 * it away. initData queries the distinct insert times in the order set by rankFlag. showView walks
 * those times to fill wrongwords, looking each word up in the word, cet4 or nmet table, and a new
 * ReviewAdapter is then attached. The adapter and MyAdapterClickListener share wrongwords,
 * isChecked, wordView and tranView with the fragment. A swipe deletes the word's rows and reruns
 * initData, so the list is always rebuilt from the database.
 */
package com.zenbeto.huimiao.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbeto.huimiao.R;
import com.zenbeto.huimiao.WordDetailsActivity;
import com.zenbeto.huimiao.bean.WrongWordInfo;
import com.zenbeto.huimiao.utils.DBUtils;
import com.zenbeto.huimiao.utils.DataStoreUtil;
import com.zenbeto.huimiao.views.SwipeDismissListViewTouchListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReviewFragment extends Fragment implements View.OnClickListener {
    private static final int ListView_Head_TYPE = 0;
    private static final String TAG = "ReviewFragment";
    private TextView title;
    private ListView lv_wrongwd;
    private SQLiteDatabase db;
    private Cursor timecountcur;
    private Cursor wordcountcur;
    private int timecount;
    private List<String> times;
    private List<WrongWordInfo> wrongwords;
    private ReviewAdapter myAdapter;
    /**
     * Maps a list position to the side its row shows: true for the word layout, false for the
     * translation layout. A position with no entry keeps whatever side its recycled row already
     * had.
     */
    private Map<Integer, Boolean> isChecked;
    private ImageView iv_asc;
    private ImageView iv_desc;
    /**
     * Read in onCreateView and written into every surplus_one filter as text; role 2, for example,
     * gives surplus_one='2'.
     */
    private long roleId = 0;
    /**
     * Sort order of the insert times: false is ascending, true descending. Only onClick changes
     * it, and onClick keeps it in step with the selected icon.
     */
    private boolean rankFlag = false;
    private long userid;
    private LinearLayout iv_back;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = View.inflate(getActivity(), R.layout.fragment_tab2, null);
        initview(view);
        title.setText("复习");
        iv_back.setVisibility(View.GONE);
        // The database, user id and role must be loaded before initData below, because each of its
        // queries filters on them.
        db = DBUtils.getInstance(getActivity());
        userid = DataStoreUtil.getLong(getActivity(), "userid");
        roleId = DataStoreUtil.getLong(getActivity(), DataStoreUtil.ChooseRole);


        // The ascending icon starts selected, as rankFlag false means ascending.
        iv_asc.setSelected(true);
        // onStart runs after this and calls initData again, and it also runs on every later start,
        // so words changed while the fragment was stopped are reloaded.
        initData();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        initData();
    }

    /**
     * Called by every initData. Setting a click listener replaces the previous one, so repeated
     * calls do not stack handlers.
     */
    private void addListener() {
        iv_asc.setOnClickListener(this);
        iv_desc.setOnClickListener(this);

    }

    /**
     * Requires that initData has just set timecountcur. Reads every time row, builds a fresh
     * wrongwords in that time order, and closes each cursor it opens, including timecountcur, so
     * each run needs a new query.
     */
    private void showView() {
        wrongwords = new ArrayList<WrongWordInfo>();
        timecount = timecountcur.getCount();
        times = new ArrayList<>();


        while (timecountcur.moveToNext()) {

            String time = timecountcur.getString(timecountcur
                    .getColumnIndex("insert_time"));
            times.add(time);
            Log.e("time----wrong---", time + "");

            // This query filters on insert_time, user id and role, like the query of the times.
            wordcountcur = db
                    .rawQuery(
                            "select * from wrong_word where insert_time=? and user_id=? and surplus_one = '" + roleId + "';",
                            new String[]{String.valueOf(time), String.valueOf(userid)});

            // Each wrong_word row gives one word id, which is then looked up in the word table for
            // the role.
            while (wordcountcur.moveToNext()) {

                WrongWordInfo wwi = new WrongWordInfo();
                long wordid = wordcountcur.getLong(wordcountcur
                        .getColumnIndex("word_id"));
                // The role here is read for each row under the key "ChooseRole": 1 selects word, 2
                // selects cet4 and 3 selects nmet.
                long role=DataStoreUtil.getLong(getActivity(),"ChooseRole");
                Cursor wrongwcur=null;
                if(role==1) {
                    wrongwcur = db.rawQuery(
                            "select * from word where id='" + wordid + "';",
                            null);
                }else if(role==2){

                    wrongwcur = db.rawQuery(
                            "select * from cet4 where id='" + wordid + "';",
                            null);
                }else if(role==3){
                    wrongwcur = db.rawQuery(
                            "select * from nmet where id='" + wordid + "';",
                            null);
                }

                // moveToFirst is false when the table has no row with that id, and the wrong-word
                // row is then skipped.
                if (wrongwcur.moveToFirst()) {
                    wwi.word_id = wrongwcur.getString(wrongwcur
                            .getColumnIndex("id"));
                    wwi.word_name = wrongwcur.getString(wrongwcur
                            .getColumnIndex("word_name"));
                    wwi.word_soundmark = wrongwcur.getString(wrongwcur
                            .getColumnIndex("word_soundmark"));
                    wwi.word_translation = wrongwcur.getString(wrongwcur
                            .getColumnIndex("word_translation"));
                    wwi.insert_time = time;

                    //wrongwwrds 可能存在重复单词
                    WrongWordInfo wwi2 = null;
                    // The whole list is scanned and the last match kept. Removing that match and
                    // appending the new entry moves the word to its latest time group: a word
                    // recorded at time A and then at time B, in query order, ends up listed once,
                    // under B.
                    for (WrongWordInfo info : wrongwords) {
                        if (info.word_name.equals(wwi.word_name))
                            wwi2 = info;
                    }
                    if (wwi2 != null)
                        wrongwords.remove(wwi2);
                    wrongwords.add(wwi);
                }

                if (wrongwcur != null) {
                    wrongwcur.close();
                }

            }
            if (wordcountcur != null) {
                wordcountcur.close();
            }

        }
        if (timecountcur != null) {
            timecountcur.close();
        }
    }







    /**
     * Rebuilds the list from the database. rankFlag picks asc or desc on insert_time, showView
     * fills wrongwords, isChecked is reset, and a new adapter replaces the old one. onDismiss
     * follows this call with setSelection to bring the list back to a row.
     */
    public void initData() {
        if (rankFlag) {

            timecountcur = db
                    .rawQuery(
                            "select DISTINCT insert_time from wrong_word where user_id='"
                                    + userid
                                    + "' and surplus_one='" + roleId + "' order by insert_time desc;",
                            null);
        } else {
            timecountcur = db
                    .rawQuery(
                            "select DISTINCT insert_time from wrong_word where user_id='"
                                    + userid
                                    + "' and surplus_one = '" + roleId + "' order by insert_time asc;",
                            null);

        }


        showView();
        // Every row starts on the word side; positions run from 0 to wrongwords.size() - 1.
        isChecked = new HashMap<>();
        for (int i = 0; i < wrongwords.size(); i++) {
            isChecked.put(i, true);
        }
        addListener();
        myAdapter = new ReviewAdapter();
        lv_wrongwd.setAdapter(myAdapter);

    }

    private void initview(View view) {
        title = (TextView) view.findViewById(R.id.tv_title);
        lv_wrongwd = (ListView) view.findViewById(R.id.lv_wrongwd);
        iv_asc = (ImageView) view.findViewById(R.id.iv_asc);
        iv_desc = (ImageView) view.findViewById(R.id.iv_desc);
        iv_back = (LinearLayout) view.findViewById(R.id.iv_back_tomain);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * The isSelected guard makes a click on the already active icon do nothing. Each flip of
     * rankFlag therefore pairs with a change of icon, and ascending stays selected exactly when
     * rankFlag is false.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_asc:
                if (!iv_asc.isSelected()) {
                    iv_asc.setSelected(true);
                    iv_desc.setSelected(false);
                    rankFlag = !rankFlag;
                    initData();
                }
                break;
            case R.id.iv_desc:
                if (!iv_desc.isSelected()) {
                    iv_desc.setSelected(true);
                    iv_asc.setSelected(false);
                    rankFlag = !rankFlag;
                    initData();
                }
                break;
        }
    }


    /**
     * Reads the fragment's wrongwords and isChecked directly and keeps no copy, so it shows
     * whatever those fields hold when the list asks. initData creates a new instance after every
     * reload.
     */
    class ReviewAdapter extends BaseAdapter {



        public ReviewAdapter() {
            super();

        }

        @Override
        public int getCount() {
            Log.e("wrongwordssize", wrongwords.size() + "");
            return wrongwords.size();
        }


        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            // Rows are recycled through the ViewHolder kept in the view tag, so every field of a
            // reused row must be set again below.
            ViewHolder holder;

            if (view == null) {
                holder = new ViewHolder();
                view = View.inflate(getActivity(), R.layout.wrongword_item, null);
                holder.tv_time = (TextView) view.findViewById(R.id.tv_time);
                holder.tv_wordname = (TextView) view.findViewById(R.id.tv_wordname);
                holder.tv_wordsoundmark = (TextView) view.findViewById(R.id.tv_wordsoundmark);
                holder.iv_flag = (ImageButton) view.findViewById(R.id.iv_flag);
                holder.iv_flag_tran = (ImageButton) view.findViewById(R.id.iv_flag_tran);
                holder.tv_wordname_tran = (TextView) view.findViewById(R.id.tv_wordname_tran);
                holder.ll_wrongwd_item = (RelativeLayout) view.findViewById(R.id.ll_wrongwd_item);
                holder.ll_wrongwd_item_tran = (RelativeLayout) view.findViewById(R.id.ll_wrongwd_item_tran);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            // The word name is captured per row. Both buttons store it under "xiangqing" through
            // DataStoreUtil before opening WordDetailsActivity.
            final String xiangqing = wrongwords.get(position).word_name;

            holder.iv_flag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    DataStoreUtil.put(getActivity(), "xiangqing", xiangqing);
                    startActivity(new Intent(getActivity(), WordDetailsActivity.class));
                }
            });

            holder.iv_flag_tran.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DataStoreUtil.put(getActivity(), "xiangqing", xiangqing);
                    startActivity(new Intent(getActivity(), WordDetailsActivity.class));
                }
            });

            // The time header appears only on the first row of each time group. For rows with
            // times A, A, B, it shows on rows 0 and 2 and is hidden on row 1.
            if (position > 0 && wrongwords.get(position).insert_time.equals(wrongwords.get(position - 1).insert_time)) {
                holder.tv_time.setVisibility(View.GONE);
            } else {
                holder.tv_time.setVisibility(View.VISIBLE);
                holder.tv_time.setText(wrongwords.get(position).insert_time);
            }

            holder.tv_time.setText(wrongwords.get(position).insert_time);
            holder.tv_wordname.setText(wrongwords.get(position).word_name);
            holder.tv_wordsoundmark.setText(wrongwords.get(position).word_soundmark);
            holder.tv_wordname_tran.setText(wrongwords.get(position).word_translation);
            // wordView and tranView are fragment fields, overwritten on every getView and again by
            // MyAdapterClickListener, so they point only at the last row touched.
            wordView = holder.ll_wrongwd_item;
            tranView = holder.ll_wrongwd_item_tran;
            //当item中的wordView不被隐藏时标志为true
            if (wordView != null && wordView.getVisibility() == View.GONE
                    && null != isChecked.get(position) && isChecked.get(position)) {
                // A recycled row that shows the translation is reset to the word side when
                // isChecked says true: the word gets rotation 0 and becomes visible, and the
                // translation gets 90 and becomes gone.
                wordView = holder.ll_wrongwd_item;
                tranView = holder.ll_wrongwd_item_tran;
                tranView.setRotationX(90);
                wordView.setRotationX(0);
                tranView.setVisibility(View.GONE);
                wordView.setVisibility(View.VISIBLE);
            } else if (wordView != null && wordView.getVisibility() != View.GONE
                    && null != isChecked.get(position) && !isChecked.get(position)) {
                // The reverse case: a row on the word side whose entry is false is turned to the
                // translation. A missing entry matches neither branch, so the row keeps its side.
                wordView.setRotationX(90);
                tranView.setRotationX(0);
                wordView.setVisibility(View.GONE);
                tranView.setVisibility(View.VISIBLE);

            }

            // A new touch listener is made for each row bound and set on the whole ListView,
            // replacing the one before. The listener from the last getView therefore handles
            // swipes and taps for all rows.
            final SwipeDismissListViewTouchListener touchListener =
                    new SwipeDismissListViewTouchListener(
                            lv_wrongwd,
                            new SwipeDismissListViewTouchListener.DismissCallbacks() {
                                @Override
                                public boolean canDismiss(int position) {
                                    return true;
                                }

                                @Override
                                public void onDismiss(ListView listView,
                                                      int[] reverseSortedPositions) {
                                    // Each position removes one element from wrongwords. Removing
                                    // a higher position first keeps the lower positions pointing
                                    // at the same words.
                                    for (int position : reverseSortedPositions) {
                                        String wordid = wrongwords.get(position).word_id;
                                        isChecked.remove(Integer.valueOf(position));

                                        // With an int argument this is List.remove(int), which
                                        // removes by index rather than by element.
                                        wrongwords.remove(position);
                                        // Deletes this user's wrong_word rows for this word and role,
                                        // then resets word_right in the table for the role.
                                        db.execSQL("delete from wrong_word where word_id=? and user_id=? and surplus_one = '" + roleId + "';",
                                                new Object[]{wordid, userid});
                                          // The table is chosen from the fragment's roleId, the
                                          // same value used in the delete filter above.
                                          if (roleId == 1) {
                                                    db.execSQL("update word set word_right=0 where id=?;",
                                                            new Object[]{wordid});
                                                } else if(roleId==2){
                                                    db.execSQL("update cet4 set word_right=0 where id=?;",
                                                            new Object[]{wordid});
                                                }else if(roleId==3){
                                                db.execSQL("update nmet set word_right=0 where id=?;",
                                                        new Object[]{wordid});}



                                    }

                                    // initData reloads from the database, so wrongwords and
                                    // isChecked are rebuilt from the rows left after the delete.
                                    initData();
                                    // position here is getView's parameter, the row whose binding
                                    // created this listener, because the loop variable is out of
                                    // scope.
                                    lv_wrongwd.setSelection(position);
                                }
                            }, getActivity(), new MyAdapterClickListener(position));
            // makeScrollListener ties the touch listener to the scroll events of the same list.
            lv_wrongwd.setOnTouchListener(touchListener);
            lv_wrongwd.setOnScrollListener(touchListener.makeScrollListener());


            return view;
        }

        class ViewHolder {
            private TextView tv_time;
            private TextView tv_wordname;
            private TextView tv_wordsoundmark;
            private ImageButton iv_flag;
            private RelativeLayout ll_wrongwd_item;
            private TextView tv_wordsoundmark_tran;
            private ImageButton iv_flag_tran;
            private RelativeLayout ll_wrongwd_item_tran;
            private TextView tv_wordname_tran;
        }

    }


    private static final int INITIAL_DELAY_MILLIS = 300;
    /**
     * Shared with ReviewAdapter.getView. The click listener reassigns them to the tapped row
     * before animating.
     */
    private RelativeLayout wordView;
    private RelativeLayout tranView;

    /**
     * The accelerating half turns the visible layout away and the decelerating half turns the
     * other layout in, together forming one flip.
     */
    private Interpolator accelerator = new AccelerateInterpolator();
    private Interpolator decelerator = new DecelerateInterpolator();

    /**
     * Handles a tap on a row by flipping it between the word and translation layouts and recording
     * the new side in isChecked.
     */
    class MyAdapterClickListener implements SwipeDismissListViewTouchListener.ClickCallbacks {

        private long wordid;

        /**
         * The position argument is not stored; onClick takes the row from
         * SwipeDismissListViewTouchListener.position.
         */
        public MyAdapterClickListener(int position) {
        }


        @Override
        public void onClick() {

            // Set to true first; the else branch overwrites it with false, so the stored value
            // names the side visible after the flip.
            isChecked.put(SwipeDismissListViewTouchListener.position, true);
            // getChildAt takes an index among visible children, so the adapter position is taken
            // from the first visible one.
            View row = lv_wrongwd.getChildAt(SwipeDismissListViewTouchListener.position - lv_wrongwd.getFirstVisiblePosition());
            // Both layouts are looked up in the tapped row, since the shared fields may still
            // point at another row from the last getView.
            wordView = (RelativeLayout) row.findViewById(R.id.ll_wrongwd_item);
            tranView = (RelativeLayout) row.findViewById(R.id.ll_wrongwd_item_tran);

            //item点击时以翻转动画切换两个布局
            if (wordView.getVisibility() == View.GONE) {
                // The word side is hidden. The translation turns from 0 to 90 degrees in 200 ms,
                // then the word turns from -90 to 0 in another 200 ms, 400 ms for the whole flip.
                final RelativeLayout invisibleList = wordView;
                final RelativeLayout visibleList = tranView;

                ObjectAnimator visToInvis = ObjectAnimator.ofFloat(visibleList, "rotationX", 0, 90);
                visToInvis.setDuration(200);
                visToInvis.setInterpolator(accelerator);
                final ObjectAnimator invisToVis = ObjectAnimator.ofFloat(invisibleList,
                        "rotationX", -90, 0);
                invisToVis.setDuration(200);
                invisToVis.setInterpolator(decelerator);

                // The second half starts only when the first ends. The outgoing layout is hidden
                // while edge-on at 90 degrees, and the incoming one is made visible at -90, also
                // edge-on, so neither layout jumps into view.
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

                // The word side is showing, so the same two-step flip runs the other way: word
                // out, translation in.
                isChecked.put(SwipeDismissListViewTouchListener.position, false);
                final RelativeLayout visibleList = wordView;
                final RelativeLayout invisibleList = tranView;

                ObjectAnimator visToInvis = ObjectAnimator.ofFloat(visibleList, "rotationX", 0, 90);
                visToInvis.setDuration(200);
                visToInvis.setInterpolator(accelerator);
                final ObjectAnimator invisToVis = ObjectAnimator.ofFloat(invisibleList,
                        "rotationX", -90, 0);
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

    }


}
