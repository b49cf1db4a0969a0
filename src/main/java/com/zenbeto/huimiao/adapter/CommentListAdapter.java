/*
 * Fills each row of a comment list from CyanSdk Comment entities: the author's nickname and
 * avatar, the formatted creation time, the text and the like count. Rows reuse their views through
 * a ViewHolder cached in the view's tag. Tapping the like button on a comment not flagged top
 * bumps the count in both the model and the row, marks the comment top and disables the button. It
 * then sends a DING comment action to CyanSdk for the topic id held in topicId, which is 0 until
 * setTopicId is called.
 */
package com.zenbeto.huimiao.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zenbeto.huimiao.R;
import com.zenbeto.huimiao.base.BaseAdapterHelper;
import com.zenbeto.huimiao.http.HttpUtils;
import com.zenbeto.huimiao.utils.BaseUtils;
import com.zenbeto.huimiao.widget.CircleImageView;
import com.sohu.cyan.android.sdk.api.CyanSdk;
import com.sohu.cyan.android.sdk.entity.Comment;
import com.sohu.cyan.android.sdk.entity.Passport;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.CommentActionResp;

import java.util.Date;
import java.util.List;

public class CommentListAdapter extends BaseAdapterHelper<Comment> {
	/**
	 * Topic id sent with every like action; it stays 0 until setTopicId runs.
	 */
	private long topicId;
	
	
	public CommentListAdapter(List<Comment> list_adapter, Context context) {
		super(list_adapter, context);
	
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Inflate only when no recycled row is offered; otherwise reuse the holder cached in the
		// view's tag.
		if(convertView == null){
			convertView = View.inflate(mContext, R.layout.item_video_comment, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		final Comment comment = list_adapter.get(position);
		Passport passport = comment.passport;
		// create_time is treated as milliseconds since the epoch, the unit Date.setTime takes.
		Date date = new Date();
		date.setTime(comment.create_time);
		holder.tv_videoCommentItem_name.setText(passport.nickname);
		holder.tv_videoCommentItem_time.setText(BaseUtils.formatDate(BaseUtils.DATE_FORMAT_SIMPLE2, date));
		holder.tv_videoCommentItem_comment.setText(comment.content);
		holder.txt_comment_praiseNum.setText(String.valueOf(comment.support_count));
		HttpUtils.loadAvatar(mContext, passport.img_url, holder.iv_videoCommentItem_icon);
		// A comment flagged top is shown as already liked: selected and not clickable, so it
		// cannot be liked again from this row.
		if(comment.top){
			holder.btn_comment_praise.setSelected(true);
			holder.btn_comment_praise.setClickable(false);
		}else{
			// Both states are reset explicitly because a recycled row may still carry the
			// selected, unclickable state left by another comment.
			holder.btn_comment_praise.setClickable(true);
			holder.btn_comment_praise.setSelected(false);
			// Copy needed because the anonymous listener can only capture effectively final
			// locals.
			final ViewHolder finalHolder = holder;
			holder.btn_comment_praise.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The model is updated as well as the views so the like and its count survive
					// the row being rebound later.
					list_adapter.get(position).support_count++;
					list_adapter.get(position).top  = true;
					finalHolder.btn_comment_praise.setSelected(true);
					finalHolder.btn_comment_praise.setClickable(false);
					// The shown number is parsed and incremented rather than read from
					// support_count; both were raised by one, so they agree, e.g. a shown 5
					// becomes 6.
					int currentNum = Integer.parseInt(finalHolder.txt_comment_praiseNum.getText().toString()); 
					finalHolder.txt_comment_praiseNum.setText(String.valueOf(++currentNum));
					try {
						// The local update comes first, so the row shows the like whatever the
						// request's outcome; success is only logged and failure is ignored.
						CyanSdk.getInstance(mContext).commentAction(topicId, comment.comment_id, CyanSdk.CommentActionType.DING, new CyanRequestListener<CommentActionResp>() {
	
							@Override
							public void onRequestSucceeded(
									CommentActionResp commentActionResp) {
								BaseUtils.log("CommentAdapter", "==error_code:"+commentActionResp.error_code);
								BaseUtils.log("CommentAdapter", "==error_msg:"+commentActionResp.error_msg);
								BaseUtils.log("CommentAdapter", "==count:"+commentActionResp.count);
								
							}
	
							@Override
							public void onRequestFailed(CyanException e) {
								
							}
						});
					} catch (CyanException e) {
						// commentAction can throw before sending; the error is only printed and
						// the local like stays.
						e.printStackTrace();
					}
					
					
					
					
					
				}
			});
		}
		return convertView;
	}

	class ViewHolder{
		private CircleImageView iv_videoCommentItem_icon;
		private TextView tv_videoCommentItem_name,tv_videoCommentItem_time,tv_videoCommentItem_comment;
		private ImageButton btn_comment_praise;
		private TextView txt_comment_praiseNum;
		public ViewHolder( View itemView) {
			iv_videoCommentItem_icon = (CircleImageView) itemView.findViewById(R.id.iv_videoCommentItem_icon);
			tv_videoCommentItem_name = (TextView) itemView.findViewById(R.id.tv_videoCommentItem_name);
			tv_videoCommentItem_time = (TextView) itemView.findViewById(R.id.tv_videoCommentItem_time);
			tv_videoCommentItem_comment = (TextView) itemView.findViewById(R.id.tv_videoCommentItem_comment);
			txt_comment_praiseNum =(TextView) itemView.findViewById(R.id.txt_comment_praiseNum);
			btn_comment_praise =(ImageButton) itemView.findViewById(R.id.btn_comment_praise);
		}
	}

	/**
	 * Only affects like actions sent after this call.
	 */
	public void setTopicId(long topicId) {
		this.topicId = topicId;
		
	}
}
