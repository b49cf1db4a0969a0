/*
 * Declares the read and update operations on the word vocabulary table: lookups by id, by pid or
 * by a per-book column prefix, counts of answered words, paging through a book, and English or
 * Chinese search.
 */
package com.zenbeto.huimiao.dao;

import com.zenbeto.huimiao.bean.WordExampInfo;
import com.zenbeto.huimiao.bean.WordInfo;

import java.util.List;

public interface WordDao {
	public WordInfo getWordFromId(int id);
	public WordInfo getWordInfoFromId(long id);
	public int getRightSizeFromPid(long pid);
	public List<WordInfo> getWordsFromOtherPid(String bookname,long pid);
	public long getOtherWordIdFormId(String bookname,long wordid);
	public int getWordsNumFromTaskId(long taskId);
	
	public List<WordExampInfo> getTask4WordFromId(long pid);
	
	public long getMaxIdFromPid(long pid);
	
	public List<WordInfo> getWordsFromPid(long pid); 
	
	
	public int getRightSizeFromOtherPid(String bookname,long pid);
	
	/**
	 * wrongType is stored in word_right; the count methods in the implementation treat the value 2
	 * as answered right.
	 */
	public void updateWrongTypeFromWordId(Long wordid,int wrongType);
	
	public String getChapterNameFromOtherPid(String bookname,long pid);

	public int getBookWordNum(String bookName);
	
	public List<WordInfo> getStudyWordList(int start,int pageNum, String book_name);
	
	//搜索相关进行模糊搜索列表，搜英文或者中文
	public List<WordInfo> searchWordLikeName(String word,int type);
	
	public List<WordInfo> searchWordByName(String word,int type);
}
