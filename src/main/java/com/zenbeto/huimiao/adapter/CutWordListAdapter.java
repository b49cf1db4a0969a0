/*
 * Shows a list of WordInfo words, name and translation, in a RecyclerView, with an optional
 * check-box mode for picking words to cut. In that mode a row tap toggles WordInfo.isSelected;
 * leaving the mode through showHideCheckBox records the selected names in cutWords and removes
 * them, or, when every word is selected, asks through AskDialog first. Confirming either just
 * closes the host activity for unit study or saves all words into the new-study word list, updates
 * per-user study counters and finishes with a completion result. Outside check-box mode a row tap
 * opens CutWordDetailActivity. The Context must be a CutWordListActivity, as it is cast to that
 * type.
 */
package com.zenbeto.huimiao.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zenbeto.huimiao.R;
import com.zenbeto.huimiao.activity.CutWordDetailActivity;
import com.zenbeto.huimiao.activity.CutWordListActivity;
import com.zenbeto.huimiao.bean.NewStudyWordListBean;
import com.zenbeto.huimiao.bean.WordInfo;
import com.zenbeto.huimiao.pop.AskDialog;
import com.zenbeto.huimiao.utils.BaseUtils;
import com.zenbeto.huimiao.utils.DataStoreUtil;
import com.zenbeto.huimiao.utils.SharePreferencesUtils;

import java.util.ArrayList;
import java.util.Calendar;

public class CutWordListAdapter extends RecyclerView.Adapter<CutWordListAdapter.WordHolder> {
	
	/**
	 * Held by reference, so removals here also change the list the caller passed in.
	 */
	private ArrayList<WordInfo> list_adapter;
	private Context mContext;
	
	private boolean isShowCheckBox;
	/**
	 * Names of words cut across all selection sessions; entries are only ever added.
	 */
	private ArrayList<String> cutWords;
	/**
	 * Fixed at construction, so the counters later add the original word count even after some
	 * words were cut.
	 */
	private int totalWordNum;
	
	public CutWordListAdapter(Context mContext,
			ArrayList<WordInfo> list_adapter) {
		this.isShowCheckBox = false;
		this.cutWords = new ArrayList<String>();
		this.mContext = mContext;
		this.list_adapter = list_adapter;
		this.totalWordNum = list_adapter.size();
	}
	
	
	
	@Override
	public WordHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Inflated with a null parent, so the item root's layout params are not resolved against
		// the RecyclerView.
		return new WordHolder(LayoutInflater.from(mContext).inflate(R.layout.study_3_worditem, null));
	}

	@Override
	public int getItemCount() {
		return list_adapter == null ? 0 : list_adapter.size();
	}

	@Override
	public void onBindViewHolder(WordHolder holder, int position) {
		WordInfo wordInfo = list_adapter.get(position);
		holder.wordName.setText(wordInfo.wname);
		holder.wordMean.setText(wordInfo.wtrans);
		// Check state is set on every bind because holders are recycled and would otherwise show
		// another row's check.
		if(isShowCheckBox){
			if(wordInfo.isSelected){
				holder.checkBox.setChecked(true);
			}else{
				holder.checkBox.setChecked(false);
			}
			holder.checkBox.setVisibility(View.VISIBLE);
		}else{
			holder.checkBox.setVisibility(View.GONE);
		}
	}
	
	/**
	 * true only enters selection mode and rebinds; false acts on the current selection.
	 */
	public void showHideCheckBox(boolean isShow){
		this.isShowCheckBox = isShow;
		ArrayList<Integer> waitDelIndex = new ArrayList<Integer>();
		if(!isShowCheckBox){
			for (int i = 0; i < list_adapter.size(); i++) {
				if(list_adapter.get(i).isSelected){
					waitDelIndex.add(i);
					cutWords.add(list_adapter.get(i).wname);
				}
			}
			if(waitDelIndex.size() > 0){
				// With every word selected the user is asked first, and nothing is removed from
				// the list in this path.
				if(waitDelIndex.size() == list_adapter.size()){
					final AskDialog askDialog = new AskDialog(mContext);
					askDialog.setCancelable(false);
					askDialog.show();
					final boolean isUnitStudy = ((CutWordListActivity)mContext).isUnitStudy;
					askDialog.getTxt_askDialog_content().setText(isUnitStudy?"是否切掉所有单词并返回?":"是否切掉所有单词并完成计划?");
					askDialog.getBtn_askDialog_sub().setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							if(isUnitStudy){
								askDialog.dismiss();
								((CutWordListActivity)mContext).finish();
							}else{
								// Each listed word is added once, skipping names already stored,
								// and stamped with today's date in DATE_FORMAT_SIMPLE1.
								NewStudyWordListBean newStudyWordList = BaseUtils.getNewStudyWordList(mContext);
								if(newStudyWordList == null){
									newStudyWordList = new NewStudyWordListBean();
									newStudyWordList.newStudyWordList = new ArrayList<NewStudyWordListBean.NewStudyWord>();
								}
								for (WordInfo wordInfo : list_adapter) {
									boolean isHas = false;
									for (NewStudyWordListBean.NewStudyWord newStudyWord:newStudyWordList.newStudyWordList) {
										if(wordInfo.wname.equals(newStudyWord.wordName)){
											isHas = true;
											break;
										}
									}
									if(!isHas){
										newStudyWordList.newStudyWordList.add(newStudyWordList.new NewStudyWord(wordInfo.wname, BaseUtils.formatDate(BaseUtils.DATE_FORMAT_SIMPLE1, Calendar.getInstance().getTime())));
									}
								}
								// Names cut in earlier sessions are merged the same way, so a name
								// already added from the list is not duplicated.
								if(cutWords != null && cutWords.size() > 0){
									for (String wordName : cutWords) {
										boolean isHas = false;
										for (NewStudyWordListBean.NewStudyWord word : newStudyWordList.newStudyWordList) {
											if(wordName.equals(word.wordName)){
												isHas = true;
												break;
											}
										}
										if(!isHas){
											newStudyWordList.newStudyWordList.add(newStudyWordList.new NewStudyWord(wordName, BaseUtils.formatDate(BaseUtils.DATE_FORMAT_SIMPLE1, Calendar.getInstance().getTime())));
										}
									}
								}
								BaseUtils.saveNewStudyWordList(mContext, newStudyWordList);
								
								// mark the plan as finished and add all words to the study counts
								long role = DataStoreUtil.getLong(mContext, DataStoreUtil.CurrentBookId);
								long user_id = DataStoreUtil.getLong(mContext, DataStoreUtil.userid);
								String dateStr = BaseUtils.formatDate(BaseUtils.DATE_FORMAT_SIMPLE1, Calendar.getInstance().getTime());
								// The preferences file name joins the user id and the current book
								// id, keeping counters separate per user and book.
								SharePreferencesUtils sharePreferencesUtils = new SharePreferencesUtils(mContext, String.valueOf(user_id).concat(String.valueOf(role)));
								sharePreferencesUtils.putData(SharePreferencesUtils.STUDY_PROGRESS, -1);
								// The daily counter's key is the date string plus "_study"; with
								// totalWordNum 20 and a stored 5 it becomes 25.
								int dayStudyNum = sharePreferencesUtils.getInt(dateStr.concat("_study")); 
					    		int totalStudyNum = sharePreferencesUtils.getInt(SharePreferencesUtils.TOTAL_STUDY_WORD_NUM);
					    		dayStudyNum+=totalWordNum;
					    		totalStudyNum+=totalWordNum;
					    		sharePreferencesUtils.putData(dateStr.concat("_study"), dayStudyNum);
					    		sharePreferencesUtils.putData(SharePreferencesUtils.TOTAL_STUDY_WORD_NUM, totalStudyNum);
					    		// count all words as answered and right
					    		int totalAnswerWordNum = sharePreferencesUtils.getInt(SharePreferencesUtils.TOTAL_ANSWER_WORD_NUM);
					    		int totalRightWordNum = sharePreferencesUtils.getInt(SharePreferencesUtils.TOTAL_RIGHT_WORD_NUM);
					    		totalAnswerWordNum+=totalWordNum;
					    		totalRightWordNum+=totalWordNum;
					    		sharePreferencesUtils.putData(SharePreferencesUtils.TOTAL_ANSWER_WORD_NUM, totalAnswerWordNum);
					    		sharePreferencesUtils.putData(SharePreferencesUtils.TOTAL_RIGHT_WORD_NUM, totalRightWordNum);
								
								askDialog.dismiss();
								Intent intent = new Intent();
								intent.putExtra("isComplete", true);
								((CutWordListActivity)mContext).setResult(4370, intent);
								((CutWordListActivity)mContext).finish();
							}

						}
					});
					// Cancel clears every selection and keeps all words in the list.
					askDialog.getBtn_askDialog_cancel().setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							for (WordInfo wordInfo : list_adapter) {
								wordInfo.isSelected = false;
							}
							askDialog.dismiss();
							notifyDataSetChanged();
						}
					});
				}else{
					// Indices were collected in ascending order and each removal shifts later
					// items left by one, so the i-th index is reduced by i: selected 1, 3, 4
					// removes positions 1, 2, 2.
					for (int i = 0; i < waitDelIndex.size(); i++) {
						int index = waitDelIndex.get(i);
						if(i > 0){
							index -= i;
						}
						list_adapter.remove(index);
					}
					notifyDataSetChanged();
				}
				
			}else{
				// Nothing was selected, so the rows are only rebound to hide the check boxes.
				notifyDataSetChanged();
			}
		}else{
			notifyDataSetChanged();
		}
	}
	
	class WordHolder extends RecyclerView.ViewHolder{
		private TextView wordName,wordMean;
		private CheckBox checkBox;
		public WordHolder(View view){
			super(view);
			wordName = (TextView) view.findViewById(R.id.tv_wordName);
			wordMean = (TextView) view.findViewById(R.id.tv_wordname_tran);
			checkBox = (CheckBox) view.findViewById(R.id.study_3_worditem);
			itemView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(!isShowCheckBox){
						Intent intent = new Intent(mContext, CutWordDetailActivity.class);
						intent.putExtra("index", getAdapterPosition());
						// The list is handed to the detail screen through a static field, not
						// through the intent.
						BaseUtils.cutWordList = list_adapter;
						intent.putExtra("studyMode", ((CutWordListActivity)mContext).studyMode);
						((CutWordListActivity)mContext).startActivityForResult(intent, 17);
					}else{
						// The check box and the model flag are flipped together so a rebind shows
						// the same state.
						if(checkBox.isChecked()){
							checkBox.setChecked(false);
							list_adapter.get(getAdapterPosition()).isSelected = false;
						}else{
							checkBox.setChecked(true);
							list_adapter.get(getAdapterPosition()).isSelected = true;
						}
						notifyDataSetChanged();
					}
					
				}
			});
		}
	}
	
	
	/**
	 * Returns the live list, so callers see later additions.
	 */
	public ArrayList<String> getCutWords() {
		return cutWords;
	}


	public ArrayList<WordInfo> getList_adapter() {
		return list_adapter;
	}
	
	
	
	
	
	
	
}
