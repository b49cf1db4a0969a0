/*
 * Shows the current book's chapter map through HomeAdapter in a vertical RecyclerView. The layout
 * manager is set once in onCreate. onStart builds the adapter from seven background images and the
 * current book id, then scrolls to the row holding the chosen chapter.
 */
package com.zenbeto.huimiao.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.zenbeto.huimiao.R;
import com.zenbeto.huimiao.adapter.HomeAdapter;
import com.zenbeto.huimiao.base.BaseActivity;
import com.zenbeto.huimiao.utils.DataStoreUtil;

/**
 * 按单元学习：当前书的关卡地图，每行十关，打开时滚到所选关卡所在的行。
 */
public class UnitStudyActivity extends BaseActivity {
    private RecyclerView id_listview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unit_study);
        id_listview = (RecyclerView) findViewById(R.id.id_listview);
        id_listview.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Rebuilt on every start, so chapters unlocked by a test show on return.
        id_listview.setAdapter(new HomeAdapter(new int[] { R.drawable.bg__01, R.drawable.bg__02,
                R.drawable.bg__03, R.drawable.bg__04, R.drawable.bg__05,
                R.drawable.bg__06, R.drawable.bg__07 }, this, DataStoreUtil.getLong(this, DataStoreUtil.CurrentBookId)));
        // selectChapter is chapter+7; chapters 1-10 are row 0, 11-20 row 1, ...
        id_listview.scrollToPosition((int) ((DataStoreUtil.getLong(this, DataStoreUtil.selectChapter) - 8) / 10));
    }
}
