/*
 * Generic ListView adapter base that keeps the backing list, the context and an inflater built
 * once from that context. Subclasses supply getView and read items from the shared list.
 */
package com.zenbeto.huimiao.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * List adapter over a List; subclasses only write getView.
 */
public abstract class BaseAdapterHelper<T> extends BaseAdapter {
    protected List<T> list_adapter;
    protected Context mContext;
    protected LayoutInflater layoutInflater;

    public BaseAdapterHelper(List<T> list_adapter, Context mContext) {
        this.list_adapter = list_adapter;
        this.mContext = mContext;
        this.layoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // The list's size is read on each call, so changes to the shared list appear once the
        // adapter is notified.
        return list_adapter.size();
    }

    @Override
    public Object getItem(int p) {
        return list_adapter.get(p);
    }

    @Override
    public long getItemId(int p) {
        // The position is used as the id, so an item's id changes when items before it change.
        return p;
    }

    public List<T> getList_adapter() {
        return list_adapter;
    }
}
