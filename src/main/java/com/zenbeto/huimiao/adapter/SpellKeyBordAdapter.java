/*
 * Shows each string of the list as a grid cell, switching to night colours when the stored theme
 * is NightTheme.
 */
package com.zenbeto.huimiao.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbeto.huimiao.R;
import com.zenbeto.huimiao.base.BaseAdapterHelper;
import com.zenbeto.huimiao.utils.DataStoreUtil;

import java.util.List;

public class SpellKeyBordAdapter extends BaseAdapterHelper<String> {

	private Context mContext;

	public SpellKeyBordAdapter(List<String> adapter_list, Context context) {
		super(adapter_list, context);
		mContext = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new view is inflated on each call, so the night styling below needs no else branch to
		// undo it for the day theme.
		View view = View.inflate(mContext, R.layout.spell_grid_item, null);
		RelativeLayout gridView_item_bg = (RelativeLayout) view.findViewById(R.id.gridview_item_bg);
		TextView tv_spell = (TextView) view.findViewById(R.id.tv_spell);
		if (DataStoreUtil.getInt(mContext, DataStoreUtil.CHANGETHEME) == R.style.NightTheme) {
			gridView_item_bg.setBackgroundResource(R.drawable.text_color_night);
			tv_spell.setTextColor(Color.parseColor("#97A7AE"));
		}
		tv_spell.setText(list_adapter.get(position));
		return view;
	}
}
