/*
 * Lays out chapters as rows of ten buttons in a RecyclerView, one row per group of ten chapters,
 * and opens a task screen when a button is tapped. The chapter count, user id and selected chapter
 * are read through DataStoreUtil. On each bind, a DAO chosen by bookId decides whether each button
 * is unlocked and at what level. Stored and passed chapter values are the chapter number plus 7,
 * so binding subtracts 7 and clicks add it. A click writes the row's background choice, the
 * selected chapter and a reset selectNum, then starts TaskActivity or TaskAnotherActivity.
 */
package com.zenbeto.huimiao.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zenbeto.huimiao.R;
import com.zenbeto.huimiao.activity.TaskActivity;
import com.zenbeto.huimiao.activity.TaskAnotherActivity;
import com.zenbeto.huimiao.bean.Right;
import com.zenbeto.huimiao.bean.RightOther;
import com.zenbeto.huimiao.dao.Right1DaoImpl;
import com.zenbeto.huimiao.dao.Right2DaoImpl;
import com.zenbeto.huimiao.dao.Right3DaoImpl;
import com.zenbeto.huimiao.dao.RightDaoImpl;
import com.zenbeto.huimiao.utils.DataStoreUtil;
import com.zenbeto.huimiao.views.SineWave;
import com.zenbeto.huimiao.views.mapView;
import com.zenbeto.huimiao.widget.UFOButton;

import java.util.List;

public class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.HomeViewHolder> implements View.OnClickListener {

    /**
     * Image resources, one per row, indexed by adapter position. It needs at least as many entries
     * as getItemCount returns, or the Glide load in onBindViewHolder indexes past the end.
     */
    private int[] ids;
    private Context mContext;
    /**
     * Read once in the constructor and used only by getItemCount; onBindViewHolder reads its own
     * fresh copy into a local of the same name.
     */
    private int totalChapter;
    private long userId;
    /**
     * Chooses the DAO in setBackgroundAndText and the target activity in onClick, where ids 0 to 3
     * go to TaskActivity.
     */
    private Long bookId;
    /**
     * Holds the last clicked chapter plus 7 and keeps it between clicks; it is null until the
     * first click.
     */
    private Long selectChapter;

    public HomeAdapter(final int[] ids, final Context mContext, final long bookId) {
        this.mContext = mContext;
        this.ids = ids;
        this.bookId = bookId;
        totalChapter = DataStoreUtil.getInt(this.mContext, DataStoreUtil.totalChapter);
        userId = DataStoreUtil.getLong(mContext, DataStoreUtil.userid);
    }

    @Override
    public HomeViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        return new HomeViewHolder(LayoutInflater.from(mContext).inflate(R.layout.main_lv_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final HomeViewHolder holder, final int position) {
        long selectid = DataStoreUtil.getLong(mContext, DataStoreUtil.selectChapter);
        // A stored value of 0 means no chapter has been chosen yet, so it defaults to 8, which
        // after the minus 7 in setBackgroundAndText highlights chapter 1.
        if (selectid == 0) {
            selectid = 8;
        }

        // crossFade(0) gives a zero-length fade, so recycled rows swap images without a visible
        // transition.
        Glide.with(mContext).load(this.ids[position]).crossFade(0).into(holder.bg_item_map);

        // Buttons are numbered position * 10 + index, so the fourth button of row 2 is chapter 24.
        setBackgroundAndText(holder.chapter_one, 1, position, selectid);
        setBackgroundAndText(holder.chapter_two, 2, position, selectid);
        setBackgroundAndText(holder.chapter_three, 3, position, selectid);
        setBackgroundAndText(holder.chapter_four, 4, position, selectid);
        setBackgroundAndText(holder.chapter_five, 5, position, selectid);
        setBackgroundAndText(holder.chapter_six, 6, position, selectid);
        setBackgroundAndText(holder.chapter_seven, 7, position, selectid);
        setBackgroundAndText(holder.chapter_eight, 8, position, selectid);
        setBackgroundAndText(holder.chapter_nine, 9, position, selectid);
        setBackgroundAndText(holder.chapter_ten, 10, position, selectid);


        final int totalChapter = DataStoreUtil.getInt(mContext, DataStoreUtil.totalChapter);

        // Only the row holding the last partial group is trimmed. With 23 chapters, row 2 equals
        // 23 / 10, so the wave gets 3 children and children 4 through 10 of rl_chapter are hidden.
        // With 20 chapters no row reaches position 2, so every row keeps all ten.
        if (position == totalChapter / 10) {
            holder.sineWave.setChildSize(totalChapter % 10);
            for (int i = totalChapter % 10 + 1; i < 11; i++) {
                holder.rl_chapter.getChildAt(i).setVisibility(View.GONE);
            }
        } else {
            holder.sineWave.setChildSize(11);

        }

        switch (position) {
            case 0:
                holder.sineWave.setPaintColor("#D5AE4F");
                break;
            case 1:
                holder.sineWave.setPaintColor("#71A26B");
                break;
            case 2:
                holder.sineWave.setPaintColor("#6FB3C0");
                break;
            case 3:
                holder.sineWave.setPaintColor("#CE3B4D");
                break;
            case 4:
                holder.sineWave.setPaintColor("#A07352");
                break;
            case 5:
                holder.sineWave.setPaintColor("#919189");

                break;
            case 6:
                holder.sineWave.setPaintColor("#919189");
                break;
        }

        // The row position in each tag is how onClick recovers the row; the button's id supplies
        // the column.
        holder.chapter_one.setTag(position);
        holder.chapter_two.setTag(position);
        holder.chapter_three.setTag(position);
        holder.chapter_four.setTag(position);
        holder.chapter_five.setTag(position);
        holder.chapter_six.setTag(position);
        holder.chapter_seven.setTag(position);
        holder.chapter_eight.setTag(position);
        holder.chapter_nine.setTag(position);
        holder.chapter_ten.setTag(position);

        // A single listener, the adapter itself, serves every button in every row.
        holder.chapter_one.setOnClickListener(this);
        holder.chapter_two.setOnClickListener(this);
        holder.chapter_three.setOnClickListener(this);
        holder.chapter_four.setOnClickListener(this);
        holder.chapter_five.setOnClickListener(this);
        holder.chapter_six.setOnClickListener(this);
        holder.chapter_seven.setOnClickListener(this);
        holder.chapter_eight.setOnClickListener(this);
        holder.chapter_nine.setOnClickListener(this);
        holder.chapter_ten.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        // Rounds up to whole rows: 23 chapters give 3 rows, 20 give 2, and 0 gives none.
        return totalChapter % 10 == 0 ? totalChapter / 10 : totalChapter / 10 + 1;
    }

    /**
     * Holds the row's ten chapter buttons, the wave, the map container and the background image,
     * all looked up once per inflated row.
     */
    class HomeViewHolder extends RecyclerView.ViewHolder {

        SineWave sineWave;
        mapView rl_chapter;
        UFOButton chapter_one;
        UFOButton chapter_two;
        UFOButton chapter_three;
        UFOButton chapter_four;
        UFOButton chapter_five;
        UFOButton chapter_six;
        UFOButton chapter_seven;
        UFOButton chapter_eight;
        UFOButton chapter_nine;
        UFOButton chapter_ten;

        ImageView bg_item_map;

        HomeViewHolder(View convertView) {
            super(convertView);
            chapter_one = (UFOButton) convertView.findViewById(R.id.chapter_one);
            chapter_two = (UFOButton) convertView.findViewById(R.id.chapter_two);
            chapter_three = (UFOButton) convertView.findViewById(R.id.chapter_three);
            chapter_four = (UFOButton) convertView.findViewById(R.id.chapter_four);
            chapter_five = (UFOButton) convertView.findViewById(R.id.chapter_five);
            chapter_six = (UFOButton) convertView.findViewById(R.id.chapter_six);
            chapter_seven = (UFOButton) convertView.findViewById(R.id.chapter_seven);
            chapter_eight = (UFOButton) convertView.findViewById(R.id.chapter_eight);
            chapter_nine = (UFOButton) convertView.findViewById(R.id.chapter_nine);
            chapter_ten = (UFOButton) convertView.findViewById(R.id.chapter_ten);
            rl_chapter = (mapView) convertView.findViewById(R.id.rl_chapter);
            sineWave = (SineWave) convertView.findViewById(R.id.sinewave);
            bg_item_map = (ImageView) convertView.findViewById(R.id.bg_item_map);
        }
    }

    @Override
    public void onClick(View v) {

        // The tag is the Integer set in onBindViewHolder, unboxed to the row index.
        int row = (int) v.getTag();

        // Rows 0 to 6 store a background drawable for the task screen. Row 7 instead stores a
        // colour string under a different key, and later rows store neither.
        switch (row) {
            case 0:
                DataStoreUtil.putInt(mContext, DataStoreUtil.BACKGROUND_DRAWABLE, R.drawable.bg_unit_1);
                break;
            case 1:
                DataStoreUtil.putInt(mContext, DataStoreUtil.BACKGROUND_DRAWABLE, R.drawable.bg_unit_2);
                break;
            case 2:
                DataStoreUtil.putInt(mContext, DataStoreUtil.BACKGROUND_DRAWABLE, R.drawable.bg_unit_3);
                break;
            case 3:
                DataStoreUtil.putInt(mContext, DataStoreUtil.BACKGROUND_DRAWABLE, R.drawable.bg_unit_4);
                break;
            case 4:
                DataStoreUtil.putInt(mContext, DataStoreUtil.BACKGROUND_DRAWABLE, R.drawable.bg_unit_5);
                break;
            case 5:
                DataStoreUtil.putInt(mContext, DataStoreUtil.BACKGROUND_DRAWABLE, R.drawable.bg_unit_6);
                break;
            case 6:
                DataStoreUtil.putInt(mContext, DataStoreUtil.BACKGROUND_DRAWABLE, R.drawable.bg_unit_7);
                break;
            case 7:
                DataStoreUtil.put(mContext, DataStoreUtil.BACKCOLOR, "#919189");
                break;
        }

        // Turns row and column into a chapter number; for example, row 2 with chapter_four gives
        // 24.
        switch (v.getId()) {
            case R.id.chapter_one:
                selectChapter = (long) (row * 10 + 1);
                break;
            case R.id.chapter_two:
                selectChapter = (long) (row * 10 + 2);

                break;
            case R.id.chapter_three:
                selectChapter = (long) (row * 10 + 3);
                break;
            case R.id.chapter_four:
                selectChapter = (long) (row * 10 + 4);
                break;
            case R.id.chapter_five:
                selectChapter = (long) (row * 10 + 5);
                break;
            case R.id.chapter_six:
                selectChapter = (long) (row * 10 + 6);
                break;
            case R.id.chapter_seven:
                selectChapter = (long) (row * 10 + 7);
                break;
            case R.id.chapter_eight:
                selectChapter = (long) (row * 10 + 8);
                break;
            case R.id.chapter_nine:
                selectChapter = (long) (row * 10 + 9);
                break;
            case R.id.chapter_ten:
                selectChapter = (long) (row * 10 + 10);
                break;
        }

        // If the clicked view's id matches no case, selectChapter stays as it was, which is null on
        // the first click and would throw when unboxed here.
        selectChapter = selectChapter + 7;

        // Books 0 to 3 open TaskActivity and others open TaskAnotherActivity. Both branches
        // persist the chapter, pass it as an extra and reset selectNum to 0 before starting; the
        // 24 above is stored and sent as 31.
        if (bookId >= 0 && bookId <= 3) {
            DataStoreUtil.putLong(mContext, DataStoreUtil.selectChapter, selectChapter);
            Intent intent = new Intent(mContext, TaskActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("selectChapter", selectChapter);
            DataStoreUtil.putInt(mContext, DataStoreUtil.selectNum, 0);
            mContext.startActivity(intent);
        } else {
            DataStoreUtil.putLong(mContext, DataStoreUtil.selectChapter, selectChapter);
            Intent intent = new Intent(mContext, TaskAnotherActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("selectChapter", selectChapter);
            DataStoreUtil.putInt(mContext, DataStoreUtil.selectNum, 0);
            mContext.startActivity(intent);
        }

    }

    /**
     * Fills one chapter button for the given row. It sets the button's number, unlocks it and sets
     * its level when a rights record exists for this user and chapter, and marks it selected when
     * it matches selectId minus 7.
     */
    private void setBackgroundAndText(UFOButton btn, int index, int position, long selectId) {
        // Visibility is reset on every bind since rows are recycled and a hidden state would
        // otherwise carry over from an earlier bind.
        btn.setVisibility(View.VISIBLE);

        btn.setText((position * 10 + index) + "");

        List<Right> list_right = null;
        // Books 1 to 3 use their own DAO. Book 0 and any other id use the shared RightDaoImpl,
        // filtered by bookId, where TestActivity stores the chapter plus 7.
        if (bookId == 1) {
            list_right = new Right1DaoImpl(mContext).getRightsFromUidAndTask(userId, (position * 10 + index));
        } else if (bookId == 2) {
            list_right = new Right2DaoImpl(mContext).getRightsFromUidAndTask(userId, (position * 10 + index));
        } else if (bookId == 3) {
            list_right = new Right3DaoImpl(mContext).getRightsFromUidAndTask(userId, (position * 10 + index));
        } else {
            List<RightOther> list = new RightDaoImpl(mContext).getRightsFromUidAndTask(userId, position * 10 + index + 7, bookId);
            // Any matching record unlocks the button; the level comes from the first record only.
            if (list.size() > 0) {
                btn.setIsUnLock(true);
                btn.setRightLevel(list.get(0).right_lv);
            } else {
                btn.setIsUnLock(false);
            }
        }
        // A null list here means the shared-DAO branch above has already set the button's lock
        // state.
        if (list_right != null) {
            if (list_right.size() > 0) {
                btn.setIsUnLock(true);
                btn.setRightLevel(list_right.get(0).right_lv);
            } else {
                btn.setIsUnLock(false);
            }
        }
        // selectId holds the chapter plus 7, so a stored 31 selects button 24.
        if ((position * 10 + index) == selectId - 7) {
            btn.setSelect(true);
        }
    }
}
