/*
 * Declares word lookups on the nmet table: the words under a pid, a single word by id, counts, the
 * last id for a pid, and a write to a word's word_right value.
 */
package com.zenbeto.huimiao.dao;

import com.zenbeto.huimiao.bean.WordInfo;

import java.util.List;

public interface NmetDao {
	public long getMaxIdFromPid(long pid);

	public WordInfo getWordInfoFromId(long id);

	public List<WordInfo> getWordsFromPid(long pid);

	public void updateWrongTypeFromWordId(Long wordid, int wrongtype);

	public int getRightSizeFromPid(long pid);

	public int getWordsNumFromTaskId(long taskid);
}
