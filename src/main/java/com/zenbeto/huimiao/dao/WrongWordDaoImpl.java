/*
 * Keeps each user's wrong words in the wrong_word table through the db connection inherited from
 * Dao. A row links user_id to word_id, with the book id in surplus_one. The list, insert and
 * delete methods close db after running, while deleteWrongwordFromId_New and insertData_New leave
 * it open so several can run in sequence before close().
 */
package com.zenbeto.huimiao.dao;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.zenbeto.huimiao.bean.WrongWordInfo;

import java.util.ArrayList;
import java.util.List;

public class WrongWordDaoImpl extends Dao implements WrongWordDao{
	
	public WrongWordDaoImpl(Context context) {
		super(context);
	}

	/**
	 * Lists every wrong_word row of the user in query order; a user with none gives an empty list.
	 */
	@Override
	public List<WrongWordInfo> getWrongWordsFromUid(long uid) {
		List<WrongWordInfo> wrong_words = new ArrayList<WrongWordInfo>();
		Cursor wrongwordCursor = db.rawQuery("select * from wrong_word where user_id = '"+uid+"'", null);
		while(wrongwordCursor.moveToNext()) {
			WrongWordInfo info = new WrongWordInfo();
			String detail = wrongwordCursor.getString(wrongwordCursor.getColumnIndex("surplus_two"));
			String[] details;
			// surplus_two 格式为 单词|音标|释义
			if(detail!=null&&!TextUtils.isEmpty(detail)&&detail.split("\\|").length>=3) {
				details = detail.split("\\|");
			}else{
				details = new String[]{"","",""};
			}
			info.book_id = wrongwordCursor.getString(wrongwordCursor.getColumnIndex("surplus_one"));
			info.insert_time = wrongwordCursor.getString(wrongwordCursor.getColumnIndex("insert_time"));
			info.word_id = wrongwordCursor.getString(wrongwordCursor.getColumnIndex("word_id"));
			info.word_name = details[0];
			info.word_soundmark = details[1];
			info.word_translation = details[2];
			
			wrong_words.add(info);
		}
		
		if (wrongwordCursor != null) {
			wrongwordCursor.close();
		}
		
		db.close();
		return wrong_words;
	}

	@Override
	public void deleteAllItemsFromUid(long uid) {
		db.execSQL("delete from wrong_word where user_id='" + uid + "';");
	    db.close();
		
	}

	@Override
	public void insertData(long uid, long wordId, String bookId,
			String insertTime) {
		// Values are bound as parameters, with uid and wordId passed as text and bookId stored in
		// surplus_one; surplus_two is not written here.
		db.execSQL("insert into wrong_word (user_id,word_id,surplus_one,insert_time) values(?,?,?,?);",
				new Object[]{String.valueOf(uid), String.valueOf(wordId), bookId, insertTime});
		db.close();
		
	}
	
	/**
	 * 平常的 从错词集删除
	 * @param uid
	 * @param wordid
	 * @param role
	 */
	@Override
	public void deleteWrongwordFromId(long uid, long wordid,long role) {
		// role is matched against surplus_one, the book id; only this user's rows for this word and
		// book go.
		db.execSQL("delete from wrong_word where user_id='" + uid + "' and word_id='" + wordid + "' and surplus_one = '"+role+"';");
	    db.close();
		
	}
	
	// 删除该用户该单词的所有错词记录
	public void deleteWrongwordFromId(long uid, long wordId) {
		// Removes this user's rows for this word in every book.
		db.execSQL("delete from wrong_word where user_id='" + uid + "' and word_id='" + wordId + "'");
	    db.close();
	}
	// 插入错词，不记录书籍id
	public void insertData(long uid,long wordId,String insertTime){
		// surplus_one is not written here; the two-argument deleteWrongwordFromId removes rows
		// whatever their surplus_one holds.
		db.execSQL("insert into wrong_word (user_id,word_id,insert_time) values(?,?,?);",
				new Object[]{String.valueOf(uid), String.valueOf(wordId), insertTime});
		db.close();
	}

	// 不区分书籍删除该单词的错词记录，不关闭数据库
	public void deleteWrongwordFromId_New(long userId,long wordId) {
		// Same delete as deleteWrongwordFromId(uid, wordId) but db stays open, so more calls can
		// follow before close().
		db.execSQL("delete from wrong_word where user_id='" + userId + "' and word_id='" + wordId + "'");
	}

	public void insertData_New(long userId, long wordId, String insertTime) {
		// insert or ignore skips, without an error, a row that would break a constraint of
		// wrong_word; like deleteWrongwordFromId_New it leaves db open.
		String sql = "insert or ignore into wrong_word (user_id,word_id,insert_time) values (?,?,?);";
		db.execSQL(sql,new String[]{String.valueOf(userId),String.valueOf(wordId),insertTime});
	}

	public void close(){
		// Closing is skipped when db is null or already closed.
		if(db!=null&&db.isOpen()){
			db.close();
		}
	}
}
