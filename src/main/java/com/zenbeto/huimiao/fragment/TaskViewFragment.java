/*
 * Shows one task image for a chapter and a slot, lit when a stored completion flag is set, from an
 * image set chosen by the current book id. The user and book ids come from DataStoreUtil and the
 * latest word id comes from HistoryWordIdProperties. A touch that moves less than 10 pixels
 * vertically starts TestActivity through the host, and refreshView reruns the image choice after
 * progress changes.
 */
package com.zenbeto.huimiao.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zenbeto.huimiao.R;
import com.zenbeto.huimiao.testactvity.TestActivity;
import com.zenbeto.huimiao.utils.BaseUtils;
import com.zenbeto.huimiao.utils.DataStoreUtil;
import com.zenbeto.huimiao.utils.HistoryWordIdProperties;

/**
 * Only a constructor that takes arguments is declared, and chapterId and position are held only in
 * fields.
 */
@SuppressLint("ValidFragment")
public class TaskViewFragment extends Fragment {


    private Context mContext;
    /**
     * The current book id; only the values 1, 2 and 3 pick an image set.
     */
    private long roleid;
    private long userId;
    private long chapterId;
    /**
     * Slot index, used both in the progress and completion keys and as an index into the
     * four-entry image arrays, so it must be 0 to 3.
     */
    private int position;
    private long wordid;
    private View view;
    private ImageView imageView;
    private int[] unlitImages;
    private int[] litImages;

    private int[] cet4LitImages;
    private int[] cet4UnlitImages;

    private float downY;
    private float upY;

    public TaskViewFragment(long cid, int position) {
        chapterId = cid;
        this.position = position;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //获取屏幕的相关参数
        DisplayMetrics metric = new DisplayMetrics();
        (getActivity()).getWindowManager().getDefaultDisplay().getMetrics(metric);
        mContext = getContext();
        view = View.inflate(getActivity(), R.layout.task_item, null);
        // initUserInfo must come first: initView and initData both branch on the roleid it reads.
        initUserInfo();
        initView();
        initData();
        addListener();
        return view;
    }

    private void initUserInfo() {
        roleid = DataStoreUtil.getLong(mContext, DataStoreUtil.CurrentBookId);
        userId = DataStoreUtil.getLong(mContext, DataStoreUtil.userid);
        // Takes the part of the progress string before the first dash, so "1520-3" gives 1520;
        // text that is not a number makes parseLong throw.
        wordid = Long.parseLong(getProgress()[0]);
    }

    /**
     * For books 1 and 3 the key is chapterId * 4 + position, so chapter 2, slot 1 reads key "9";
     * other books read the key for the chapter alone, "2". A missing or empty value yields {"0",
     * "0"}.
     */
    private String[] getProgress() {
        String id;
        if (roleid == 1 || roleid == 3)
            id = HistoryWordIdProperties.GetValueByKey("" + (chapterId*4+position));
        else
            id = HistoryWordIdProperties.GetValueByKey("" + chapterId);
        if (id == null || TextUtils.isEmpty(id))
            return new String[]{"0", "0"};
        else
            return id.split("-");
    }

    private void addListener() {
        imageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Records where the finger went down and compares it on release.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downY = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        upY = event.getY();
                        float moveY = upY - downY;
                        // A vertical move of under 10 pixels counts as a tap: down at 100 and up
                        // at 105 gives 5 and opens the test, while up at 120 gives 20 and does
                        // nothing.
                        if (moveY < 10 && moveY > -10) {
                            // Started from the host, so the result with request code 0 goes to the
                            // activity's onActivityResult.
                            getActivity().startActivityForResult(new Intent(getActivity(), TestActivity.class), 0);
                        }
                        break;
                }
                // Returning true on ACTION_DOWN is what makes the view receive the later
                // ACTION_UP.
                return true;
            }
        });
    }

    /**
     * Book 1 fills the plain arrays and books 2 and 3 fill the cet4 arrays; for any other id no
     * array is set and initData loads no image.
     */
    private void initView() {
        imageView = (ImageView) view.findViewById(R.id.taskimage);
        if (roleid == 1) {
            unlitImages = new int[]{
                    R.drawable.task_1_unlight,
                    R.drawable.task_2_unlight,
                    R.drawable.task_3_unlight,
                    R.drawable.task_4_unlight
            };

            litImages = new int[]{
                    R.drawable.task_1_light,
                    R.drawable.task_2_light,
                    R.drawable.task_3_light,
                    R.drawable.task_4_light
            };
        }
        if (roleid == 2 || roleid == 3) {
            cet4LitImages = new int[]{
                    R.drawable.task_1_cet4_light,
                    R.drawable.task_2_cet4_light,
                    R.drawable.task_3_cet4_light,
                    R.drawable.task_4_cet4_light
            };

            cet4UnlitImages = new int[]{
                    R.drawable.task_1_cet4_unlight,
                    R.drawable.task_2_cet4_unlight,
                    R.drawable.task_3_cet4_unlight,
                    R.drawable.task_4_cet4_unlight
            };
        }
    }

    private void initData() {
        BaseUtils.log("当前的最新单词是",wordid+"");
        // For user 5, book 2, chapter 3 and slot 1 the key is "5-2-3-1-hasComplete".
        String completeKey = String.valueOf(userId)
                .concat("-").concat(String.valueOf(roleid))
                .concat("-").concat(String.valueOf(chapterId))
                .concat("-").concat(String.valueOf(position))
                .concat("-").concat("hasComplete");
        boolean hasComplete = DataStoreUtil.getBoolean(mContext, completeKey);
        if (roleid == 1) {
            if (hasComplete)
                Glide.with(this).load(litImages[position]).into(imageView);
            else
                Glide.with(this).load(unlitImages[position]).into(imageView);
        }
        // Book 3 draws from the cet4 arrays even though its progress key is built the same way as
        // book 1's.
        if (roleid == 2 || roleid == 3) {

            if (hasComplete)
                Glide.with(this).load(cet4LitImages[position]).into(imageView);
            else
                Glide.with(this).load(cet4UnlitImages[position]).into(imageView);

        }
    }


    /**
     * Rereads only the completion flag; the user and book ids stay as they were read when the view
     * was created.
     */
    public void refreshView() {
        initData();
    }
}
