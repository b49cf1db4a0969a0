/*
 * Each of the four buttons starts a review screen. Three of them open ReviewWordsListActivity and
 * differ only in the integer "tableName" extra. The fourth opens CollectionWordsActivity with no
 * extras. upDateTheme shows a foreground view over the layout when the stored theme id equals
 * R.style.NightTheme and hides it otherwise. It runs once from onCreateView and, being public, can
 * be called again to follow a later theme change.
 */
package com.zenbeto.huimiao.review;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenbeto.huimiao.R;
import com.zenbeto.huimiao.base.BaseFragment;
import com.zenbeto.huimiao.utils.DataStoreUtil;

/**
 * Review tab: opens the review list for memory-curve, collected or wrong words (tableName 1, 2,
 * 3), or the collected words of the current book.
 */
public class ReviewChooseFragment extends BaseFragment implements View.OnClickListener {
    private View view_reviewChoose_foreground;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_review_choose, null);
        view_reviewChoose_foreground = mView.findViewById(R.id.view_reviewChoose_foreground);
        mView.findViewById(R.id.btn_reviewChoose_curve).setOnClickListener(this);
        mView.findViewById(R.id.btn_reviewChoose_collection).setOnClickListener(this);
        mView.findViewById(R.id.btn_reviewChoose_wrong).setOnClickListener(this);
        mView.findViewById(R.id.btn_reviewChoose_bookCollection).setOnClickListener(this);
        // This must come after the lookup above, because upDateTheme uses
        // view_reviewChoose_foreground.
        upDateTheme();
        return mView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_reviewChoose_curve:
                openList(1);
                break;
            case R.id.btn_reviewChoose_collection:
                openList(2);
                break;
            case R.id.btn_reviewChoose_wrong:
                openList(3);
                break;
            case R.id.btn_reviewChoose_bookCollection:
                startActivity(new Intent(getActivity(), CollectionWordsActivity.class));
                break;
        }
    }

    /**
     * The key "tableName" must match the one the list activity reads; this fragment sends only 1,
     * 2 or 3.
     */
    private void openList(int tableName) {
        Intent intent = new Intent(getActivity(), ReviewWordsListActivity.class);
        intent.putExtra("tableName", tableName);
        startActivity(intent);
    }

    public void upDateTheme() {
        // Compares the stored style resource id; any other stored value counts as the day theme
        // and hides the overlay.
        if (DataStoreUtil.getInt(getContext(), DataStoreUtil.CHANGETHEME) == R.style.NightTheme) {
            view_reviewChoose_foreground.setVisibility(View.VISIBLE);
        } else {
            view_reviewChoose_foreground.setVisibility(View.GONE);
        }
    }
}
