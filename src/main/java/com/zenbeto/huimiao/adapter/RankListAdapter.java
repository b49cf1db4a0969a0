/*
 * Binds ranking entries into list rows showing rank, avatar, nickname and experience. getView
 * reuses convertView through a tagged ViewHolder. It then styles the first three positions with
 * medal images and coloured experience text, and gives every other row a numeric rank. The list
 * and context are inherited from BaseAdapterHelper.
 */
package com.zenbeto.huimiao.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbeto.huimiao.R;
import com.zenbeto.huimiao.base.BaseAdapterHelper;
import com.zenbeto.huimiao.bean.RankingInfo;
import com.zenbeto.huimiao.http.HttpUtils;

import java.util.List;

public class RankListAdapter extends BaseAdapterHelper<RankingInfo.RankingUser> {

    public RankListAdapter(List<RankingInfo.RankingUser> list_adapter,
                           Context mContext) {
        super(list_adapter,mContext);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        // View lookups happen once per inflated row; the holder is stored as the view's tag and
        // read back when the row is reused.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.mine_lv_item, null);
            holder.img_rankingItem_position = (ImageView) convertView.findViewById(R.id.img_rankingItem_position);
            holder.iv_rank_hp= (ImageView) convertView.findViewById(R.id.iv_rank_hp);
            holder.tv_rank_position= (TextView) convertView.findViewById(R.id.tv_rank_position);
            holder.tv_rank_name= (TextView) convertView.findViewById(R.id.tv_rank_name);
            holder.tv_rank_exp= (TextView) convertView.findViewById(R.id.tv_rank_exp);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        RankingInfo.RankingUser ranking = list_adapter.get(position);
        // Every branch sets the text colour and both visibilities, since a recycled row may come
        // from any other position.
        if (position==0){
            holder.tv_rank_exp.setTextColor(Color.parseColor("#f4c83a"));
            holder.img_rankingItem_position.setImageResource(R.drawable.ic_rank_1);
            holder.img_rankingItem_position.setVisibility(View.VISIBLE);
            holder.tv_rank_position.setVisibility(View.INVISIBLE);
        }else if (position==1){
            holder.tv_rank_exp.setTextColor(Color.parseColor("#9f9f9f"));
            holder.img_rankingItem_position.setImageResource(R.drawable.ic_rank_2);
            holder.img_rankingItem_position.setVisibility(View.VISIBLE);
            holder.tv_rank_position.setVisibility(View.INVISIBLE);
        }else if (position==2){
            holder.tv_rank_exp.setTextColor(Color.parseColor("#f38b3b"));
            holder.img_rankingItem_position.setImageResource(R.drawable.ic_rank_3);
            holder.img_rankingItem_position.setVisibility(View.VISIBLE);
            holder.tv_rank_position.setVisibility(View.INVISIBLE);
        }else{
            holder.tv_rank_exp.setTextColor(Color.parseColor("#000000"));
            holder.img_rankingItem_position.setVisibility(View.INVISIBLE);
            holder.tv_rank_position.setVisibility(View.VISIBLE);
        }
        HttpUtils.loadOtherUserAvatar(mContext, ranking.getImagePath(),holder.iv_rank_hp);
        // The rank text is one-based and set on every row, but it is only visible from the fourth
        // row onward.
        holder.tv_rank_position.setText(String.valueOf(position+1));
        holder.tv_rank_name.setText(ranking.getNickname());
        holder.tv_rank_exp.setText(String.valueOf(ranking.getExperience()));
        return convertView;
    }

    /**
     * Caches the row's views so getView skips findViewById on reused rows.
     */
    class ViewHolder {
        private ImageView img_rankingItem_position,iv_rank_hp;
        private TextView tv_rank_position,tv_rank_name,tv_rank_exp;

    }

}
