/*
 * Reads and updates rows of the word table, and of the nmet table, through the db connection
 * inherited from Dao, mapping each row into WordInfo, WordExampInfo or RightWordBean. Words are
 * grouped by pid, or per book by a column named after the book plus a bookname+"pid" column
 * holding the chapter. word_right holds the answer state, and 2 is counted as answered right. Most
 * methods close db before returning; updateWordType leaves it open for close(), and
 * getRightWordList opens and closes its own connection instead.
 */
package com.zenbeto.huimiao.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zenbeto.huimiao.bean.RightWordBean;
import com.zenbeto.huimiao.bean.WordExampInfo;
import com.zenbeto.huimiao.bean.WordInfo;
import com.zenbeto.huimiao.utils.BaseUtils;

import java.util.ArrayList;
import java.util.List;

public class WordDaoImpl extends Dao implements WordDao {
	/**
	 * Values for the type argument of the two search methods; any type other than
	 * WORD_TYPE_ENGLISH falls to the word_translation search.
	 */
	public static int WORD_TYPE_ENGLISH=0;
	public static int WORD_TYPE_CHINESE=1;
	
	public WordDaoImpl(Context context) {
		super(context);
	}
	/**
	 * Returns a WordInfo that is never null: when no row has this id its fields stay at their
	 * defaults. Unlike getWordInfoFromId it does not copy the id column into the result.
	 */
	@Override
	public WordInfo getWordFromId(int id) {
		Cursor wordInfoCur = db.rawQuery("select * from word where id = '"
				+ id + "'", null);
		WordInfo wordinfo = new WordInfo();

		// Only the first matching row is read; any further rows with the same id are ignored.
		if (wordInfoCur.moveToNext()) {
			wordinfo.wname = wordInfoCur.getString(wordInfoCur
					.getColumnIndex("word_name"));
			wordinfo.wsoundm = wordInfoCur.getString(wordInfoCur
					.getColumnIndex("word_soundmark"));
			wordinfo.wtrans = wordInfoCur.getString(wordInfoCur
					.getColumnIndex("word_translation"));
			wordinfo.wex_tr = wordInfoCur.getString(wordInfoCur
					.getColumnIndex("word_example_translation"));
			wordinfo.wexamp = wordInfoCur.getString(wordInfoCur
					.getColumnIndex("word_example"));
			// 得到例句
			wordinfo.wexamp2 = wordInfoCur.getString(wordInfoCur
					.getColumnIndex("word_example_1"));
			wordinfo.wex_tr2 = wordInfoCur.getString(wordInfoCur
					.getColumnIndex("word_example_translation_1"));
			wordinfo.wexamp3 = wordInfoCur.getString(wordInfoCur
					.getColumnIndex("word_example_2"));
			wordinfo.wex_tr3 = wordInfoCur.getString(wordInfoCur
					.getColumnIndex("word_example_translation_2"));
			wordinfo.bold = wordInfoCur.getString(wordInfoCur
					.getColumnIndex("bold"));
			wordinfo.bold1 = wordInfoCur.getString(wordInfoCur
					.getColumnIndex("Bold_1"));
			wordinfo.bold2 = wordInfoCur.getString(wordInfoCur
					.getColumnIndex("Bold_2"));
		}

		wordInfoCur.close();
		db.close();
		return wordinfo;
	}
	/**
	 * Same lookup as getWordFromId but also fills wordinfo.id; an id with no row yields a WordInfo
	 * whose id stays at its default.
	 */
	@Override
	public WordInfo getWordInfoFromId(long id) {
		WordInfo wordinfo = new WordInfo();
		Cursor wordInfoCur = db
				.rawQuery("select * from word where id='" + id + "';", null);

		if (wordInfoCur.moveToFirst()) {
			wordinfo.id = wordInfoCur.getLong(wordInfoCur.getColumnIndex("id"));
			wordinfo.wname = wordInfoCur.getString(wordInfoCur
					.getColumnIndex("word_name"));
			wordinfo.wsoundm = wordInfoCur.getString(wordInfoCur
					.getColumnIndex("word_soundmark"));
			wordinfo.wtrans = wordInfoCur.getString(wordInfoCur
					.getColumnIndex("word_translation"));
			wordinfo.wex_tr = wordInfoCur.getString(wordInfoCur
					.getColumnIndex("word_example_translation"));
			wordinfo.wexamp = wordInfoCur.getString(wordInfoCur
					.getColumnIndex("word_example"));
			// 得到例句
			wordinfo.wexamp2 = wordInfoCur.getString(wordInfoCur
					.getColumnIndex("word_example_1"));
			wordinfo.wex_tr2 = wordInfoCur.getString(wordInfoCur
					.getColumnIndex("word_example_translation_1"));
			wordinfo.wexamp3 = wordInfoCur.getString(wordInfoCur
					.getColumnIndex("word_example_2"));
			wordinfo.wex_tr3 = wordInfoCur.getString(wordInfoCur
					.getColumnIndex("word_example_translation_2"));
			wordinfo.bold = wordInfoCur.getString(wordInfoCur
					.getColumnIndex("bold"));
			wordinfo.bold1 = wordInfoCur.getString(wordInfoCur
					.getColumnIndex("Bold_1"));
			wordinfo.bold2 = wordInfoCur.getString(wordInfoCur
					.getColumnIndex("Bold_2"));
		}

		wordInfoCur.close();
		db.close();
		return wordinfo;
	}
	/**
	 * Builds one WordExampInfo per row with this pid, in query order, carrying the example, its
	 * translation, the three answer_* choices and word_right; an unknown pid gives an empty list.
	 */
	@Override
	public List<WordExampInfo> getTask4WordFromId(long pid) {
		List<WordExampInfo> wordexampinfos = new ArrayList<WordExampInfo>();
		Cursor exampInfocur = db.rawQuery(
				"select * from word where pid=?", new String[] { pid
						+ "" });
		while (exampInfocur.moveToNext()) {
			WordExampInfo examinfo = new WordExampInfo();
			examinfo.wordid = exampInfocur.getLong(exampInfocur
					.getColumnIndex("id"));
			examinfo.bold = exampInfocur.getString(exampInfocur
					.getColumnIndex("bold"));
			examinfo.word_example = exampInfocur.getString(exampInfocur
					.getColumnIndex("word_example"));
			examinfo.word_translation = exampInfocur.getString(exampInfocur
					.getColumnIndex("word_translation"));
			examinfo.answer_one = exampInfocur.getString(exampInfocur
					.getColumnIndex("answer_one"));
			examinfo.answer_two = exampInfocur.getString(exampInfocur
					.getColumnIndex("answer_two"));
			examinfo.answer_three = exampInfocur.getString(exampInfocur
					.getColumnIndex("answer_three"));
			examinfo.word_ex_tra = exampInfocur.getString(exampInfocur
					.getColumnIndex("word_example_translation"));
			examinfo.word_right = exampInfocur.getInt(exampInfocur
					.getColumnIndex("word_right"));
			wordexampinfos.add(examinfo);
		}

		db.close();
		exampInfocur.close();
		return wordexampinfos;
	}
	/**
	 * bookname is spliced into the SQL both as a column prefix and as a column name, so it must
	 * name columns of the word table: for bookname "x" the rows come from column xpid equal to
	 * pid, collapsed by the group by to one row per word_name, and sorted by column x ascending.
	 */
	@Override
	public ArrayList<WordInfo> getWordsFromOtherPid(String bookname,long pid) {
		ArrayList<WordInfo> wordInfos = new ArrayList<WordInfo>();
		Cursor cursor2 = db.rawQuery(
				"select * from word where " + bookname + "pid = '" + pid
						+ "'"+"group by word_name order by "+bookname+" ASC", null);
		while (cursor2.moveToNext()) {

			WordInfo wordinfo = new WordInfo();

			wordinfo.id = cursor2.getLong(cursor2.getColumnIndex("id"));
			wordinfo.wname = cursor2.getString(cursor2
					.getColumnIndex("word_name"));
			wordinfo.wexamp = cursor2.getString(cursor2
					.getColumnIndex("word_example"));
			wordinfo.wtrans = cursor2.getString(cursor2
					.getColumnIndex("word_translation"));
			wordinfo.wex_tr = cursor2.getString(cursor2
					.getColumnIndex("word_example_translation"));
			wordinfo.wsoundm = cursor2.getString(cursor2
					.getColumnIndex("word_soundmark"));
			wordinfo.pid = cursor2.getLong(cursor2.getColumnIndex("pid"));

			wordinfo.wexamp2 = cursor2.getString(cursor2
					.getColumnIndex("word_example_1"));
			wordinfo.wex_tr2 = cursor2.getString(cursor2
					.getColumnIndex("word_example_translation_1"));
			wordinfo.wexamp3 = cursor2.getString(cursor2
					.getColumnIndex("word_example_2"));
			wordinfo.wex_tr3 = cursor2.getString(cursor2
					.getColumnIndex("word_example_translation_2"));
			wordinfo.bold = cursor2.getString(cursor2
					.getColumnIndex("bold"));
			wordinfo.bold1 = cursor2.getString(cursor2
					.getColumnIndex("Bold_1"));
			wordinfo.bold2 = cursor2.getString(cursor2
					.getColumnIndex("Bold_2"));
			wordinfo.word_right = cursor2.getInt(cursor2
					.getColumnIndex("word_right"));
			wordInfos.add(wordinfo);
		}
		cursor2.close();
		db.close();
		return wordInfos;
	}
	/**
	 * Takes the id of the last row the pid query returns, via moveToLast; a pid with no rows
	 * returns 0.
	 */
	@Override
	public long getMaxIdFromPid(long pid) {
		long maxId = 0;
		Cursor wordTask = db.rawQuery("select * from word where pid=?", new String[] {pid+""});
		if(wordTask.moveToLast()) {
			maxId = wordTask.getLong(wordTask.getColumnIndex("id"));
		}
		db.close();
		wordTask.close();
		return maxId;
	}
	/**
	 * Maps every row with this pid, including repeated word_name values, whereas
	 * getWordsFromOtherPid groups them to one row per word.
	 */
	@Override
	public List<WordInfo> getWordsFromPid(long pid) {
		List<WordInfo> words = new ArrayList<WordInfo>();
		Cursor cursor2 = db.rawQuery(
				"select * from word where pid=?", new String[] { pid
						+ "" });
		while (cursor2.moveToNext()) {

			WordInfo wordinfo = new WordInfo();

			wordinfo.id = cursor2.getLong(cursor2.getColumnIndex("id"));
			wordinfo.wname = cursor2.getString(cursor2
					.getColumnIndex("word_name"));
			wordinfo.wexamp = cursor2.getString(cursor2
					.getColumnIndex("word_example"));
			wordinfo.wtrans = cursor2.getString(cursor2
					.getColumnIndex("word_translation"));
			wordinfo.wex_tr = cursor2.getString(cursor2
					.getColumnIndex("word_example_translation"));
			wordinfo.wsoundm = cursor2.getString(cursor2
					.getColumnIndex("word_soundmark"));
			wordinfo.pid = cursor2.getLong(cursor2.getColumnIndex("pid"));

			wordinfo.wexamp2 = cursor2.getString(cursor2
					.getColumnIndex("word_example_1"));
			wordinfo.wex_tr2 = cursor2.getString(cursor2
					.getColumnIndex("word_example_translation_1"));
			wordinfo.wexamp3 = cursor2.getString(cursor2
					.getColumnIndex("word_example_2"));
			wordinfo.wex_tr3 = cursor2.getString(cursor2
					.getColumnIndex("word_example_translation_2"));
			wordinfo.bold = cursor2.getString(cursor2
					.getColumnIndex("bold"));
			wordinfo.bold1 = cursor2.getString(cursor2
					.getColumnIndex("Bold_1"));
			wordinfo.bold2 = cursor2.getString(cursor2
					.getColumnIndex("Bold_2"));
			wordinfo.word_right = cursor2.getInt(cursor2
					.getColumnIndex("word_right"));
			words.add(wordinfo);
		}

		db.close();
		cursor2.close();
		return words;
	}
	@Override
	public int getRightSizeFromPid(long pid) {
		// 从word表中查找pid下答对的数量
		Cursor cursor2 = db.rawQuery("select * from word where pid='" + pid
				+ "' and word_right = 2;", null);
		cursor2.moveToFirst();
		int count = cursor2.getCount();
		cursor2.close();
		db.close();

		return count;
	}
	/**
	 * Same count as getRightSizeFromPid but filtering on the bookname+"pid" column, so bookname
	 * "x" checks column xpid; 0 when nothing matches.
	 */
	@Override
	public int getRightSizeFromOtherPid(String bookname,long pid) {
		Cursor otherCursor = db.rawQuery("select * from word where "+bookname+"pid = '" + pid + "' and word_right = 2", null);
		otherCursor.moveToFirst();
		int count = otherCursor.getCount();
		otherCursor.close();
		db.close();
		return count;
	}
	/**
	 * Overwrites word_right for the row with this id, then closes db; updateWordType makes the
	 * same write without closing. A null wordid becomes the text "null" in the argument and
	 * matches no row.
	 */
	@Override
	public void updateWrongTypeFromWordId(Long wordid, int wrongType) {
		ContentValues values = new ContentValues();
		values.put("word_right", wrongType);
		db.update("word", values, "id=?", new String[] { wordid + "" });
		db.close();
	}
	/**
	 * Reads the chapter name from column bookname+"pidname" of the first row in that chapter, so
	 * bookname "x" reads xpidname where xpid equals pid; returns "" when the chapter has no rows.
	 */
	@Override
	public String getChapterNameFromOtherPid(String bookname,long pid) {
		String chaptername = "";
		Cursor bookcursor = db.rawQuery("select * from word where "+
				bookname +"pid = '" + pid + "'",null);
		if(bookcursor.moveToNext()) {
			chaptername = bookcursor.getString(bookcursor.getColumnIndex(bookname + "pidname"));
		}
		bookcursor.close();
		db.close();
		return chaptername;
		
	}
	/**
	 * Returns the value of the column named bookname for the word with this id, read as a long;
	 * when no word has the id the result is 1, not 0.
	 */
	@Override
	public long getOtherWordIdFormId(String bookname, long wordid) {
		Cursor idCursor = db.rawQuery("select * from word where id = '"+ wordid + "'", null);
		long id =1;
		if(idCursor.moveToNext()) {
			id = idCursor.getLong(idCursor.getColumnIndex(bookname));
		}
		idCursor.close();
		db.close();
		return id;
	}
	/**
	 * "word" counts distinct word_name among rows with a non-empty pid, "nmet" counts every row of
	 * the nmet table, and any other name counts distinct word_name where that column is non-empty.
	 * length() of NULL is NULL, so rows holding NULL are excluded along with empty ones. A null
	 * bookName throws on equals.
	 */
	@Override
	public int getBookWordNum(String bookName) {
		String sqlStr;
		if(bookName.equals("word")) {
			sqlStr = "select distinct(word_name) from word where length(pid) != 0";
		}else if(bookName.equals("nmet")){
			sqlStr = "select * from nmet";
		}else{
			sqlStr = "select distinct(word_name) from word where length("+bookName+") != 0";
		}
		Cursor cursor = db.rawQuery(sqlStr,null);
		int count = cursor.getCount();
		cursor.close();
		db.close();
		return count;
	}
	/**
	 * The English search is a prefix match, so "ab" finds abandon and about; the Chinese search
	 * matches the text anywhere in word_translation. Passing "" makes the mapper read the extra
	 * example and Bold columns.
	 */
	@Override
	public List<WordInfo> searchWordLikeName(String word, int type) {
		
		List<WordInfo> words = new ArrayList<WordInfo>();
		Cursor cursor;
		if(type ==WORD_TYPE_ENGLISH){
			cursor = db.rawQuery("SELECT DISTINCT * FROM word WHERE word_name LIKE ? ", new String[]{word+"%"});
		}else{
			cursor = db.rawQuery("SELECT DISTINCT * FROM word WHERE word_translation LIKE ? ", new String[]{"%"+word+"%"});
			
		}
		while(cursor.moveToNext()){
			words.add(getWordInfoFromCursor(cursor,""));
		}
		cursor.close();
		db.close();
		return words;
	}
	/**
	 * The English branch needs word_name to equal word exactly; the Chinese branch is the same
	 * substring search as searchWordLikeName.
	 */
	@Override
	public List<WordInfo> searchWordByName(String word, int type) {
		List<WordInfo> words = new ArrayList<WordInfo>();
		Cursor cursor;
		if(type ==WORD_TYPE_ENGLISH){
			cursor = db.rawQuery("SELECT DISTINCT * FROM word WHERE word_name=? ", new String[]{word});
			
		}else{
			cursor = db.rawQuery("SELECT DISTINCT * FROM word WHERE word_translation LIKE ? ", new String[]{"%"+word+"%"});
			
		}
		
		while(cursor.moveToNext()){
			words.add(getWordInfoFromCursor(cursor,""));
		}
		cursor.close();
		db.close();
		return words;
	}
	/**
	 * taskId is matched against pid, so this counts the same rows that getWordsFromPid returns.
	 */
	@Override
	public int getWordsNumFromTaskId(long taskId) {
		Cursor cursor2 = db.rawQuery(
				"select * from word where pid=?", new String[] { taskId
						+ "" });
		int size = cursor2.getCount();
		cursor2.close();
		db.close();
		return size;
		
	}
	//获取模块或者任务内的词组，不是通过pid
	@Override
	public List<WordInfo> getStudyWordList(int start, int pageNum,
			String bookName) {
		BaseUtils.log(getClass().getName(),"==bookName:"+bookName);
			String sql;
			// Returns one page: limit pageNum offset start skips start rows and takes up to
			// pageNum, so start 20 with pageNum 10 yields the 21st to the 30th. "nmet" pages
			// through the nmet table as stored, "word" through rows with a non-empty pid in id
			// order, and any other name through rows where that column is non-empty, ordered by
			// it.
			if(bookName.equals("nmet")) {
				sql = "select * from nmet limit " + pageNum + " offset " + start;
			}else if(bookName.equals("word")) {
				// The group by runs inside the subquery before limit and offset apply, so paging
				// counts one row per word_name, not every repeated row.
				sql = "select * from(" +
						"select * from word " +
						"where length(pid) != 0 group by word_name order by id" +
						") limit " + pageNum + " offset " + start;
			} else {
				sql = "select * from(" +
						"select * from word " +
						"where length("+bookName+") != 0 group by word_name order by " +
								bookName +
						") limit " + pageNum + " offset " + start;
			}

			List<WordInfo> words = new ArrayList<WordInfo>();
			Cursor cursor = db.rawQuery(sql,null);
			while(cursor.moveToNext()){
				// Passing bookName lets the mapper skip the secondary example and Bold_1/Bold_2
				// columns for nmet rows.
				words.add(getWordInfoFromCursor(cursor,bookName));
			}
			cursor.close();
			db.close();
			return words;
	}
	
	
	/**
	 * Maps the row the cursor is already on; callers move the cursor. For bookName "nmet" the
	 * secondary examples, their translations, Bold_1 and Bold_2 stay at WordInfo defaults; any
	 * other value, including "", reads them, and a null bookName throws.
	 */
	private WordInfo getWordInfoFromCursor(Cursor cursor,String bookName){
		WordInfo wordinfo = new WordInfo();
		wordinfo.id = cursor.getLong(cursor.getColumnIndex("id"));
		wordinfo.wname = cursor.getString(cursor.getColumnIndex("word_name"));
		wordinfo.wexamp = cursor.getString(cursor.getColumnIndex("word_example"));
		wordinfo.wtrans = cursor.getString(cursor.getColumnIndex("word_translation"));
		wordinfo.wex_tr = cursor.getString(cursor.getColumnIndex("word_example_translation"));
		wordinfo.wsoundm = cursor.getString(cursor.getColumnIndex("word_soundmark"));
		wordinfo.pid = cursor.getLong(cursor.getColumnIndex("pid"));
		
		if (!bookName.equals("nmet")) {
			wordinfo.wexamp2 = cursor.getString(cursor.getColumnIndex("word_example_1"));
			wordinfo.wex_tr2 = cursor.getString(cursor.getColumnIndex("word_example_translation_1"));
			wordinfo.wexamp3 = cursor.getString(cursor.getColumnIndex("word_example_2"));
			wordinfo.wex_tr3 = cursor.getString(cursor.getColumnIndex("word_example_translation_2"));
			wordinfo.bold1 = cursor.getString(cursor.getColumnIndex("Bold_1"));
			wordinfo.bold2 = cursor.getString(cursor.getColumnIndex("Bold_2"));
		}

		wordinfo.bold = cursor.getString(cursor.getColumnIndex("bold"));
		wordinfo.word_right = cursor.getInt(cursor.getColumnIndex("word_right"));
		return wordinfo;
		
	}

	// 获取已经掌握的单词
	public List<RightWordBean> getRightWordList() {
		// Opens its own MyDatabase connection in place of the inherited db, so it does not depend
		// on whether db is open and leaves it untouched; each word with word_right '2' becomes a
		// RightWordBean carrying its id.
		List<RightWordBean> rightWordBeen = new ArrayList<RightWordBean>();

		MyDatabase database = new MyDatabase(mContext);
		SQLiteDatabase db = database.getWritableDatabase();

		Cursor wordCountCur = db.rawQuery("select * from word where word_right = '2'", null);
		while (wordCountCur.moveToNext()) {
			long wordId = wordCountCur.getLong(wordCountCur.getColumnIndex("id"));
			RightWordBean rightWordBean = new RightWordBean(wordId);
			rightWordBean.wordId = wordId;
			rightWordBeen.add(rightWordBean);
		}

		wordCountCur.close();

		if (db.isOpen()) {
			db.close();
		}

		return rightWordBeen;
	}

	/**
	 * Same write as updateWrongTypeFromWordId but db stays open, so several updates can run on one
	 * connection before close().
	 */
	public void updateWordType(Long wordId, int wrongType) {
		ContentValues values = new ContentValues();
		values.put("word_right", wrongType);
		db.update("word", values, "id=?", new String[] { wordId + "" });
	}

	/**
	 * Does nothing when db is null or already closed, so calling it after a method that closed db
	 * is harmless.
	 */
	public void close(){
		if(db!=null&&db.isOpen()){
			db.close();
		}
	}
}
