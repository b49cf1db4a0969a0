/*
 * Keeps the latest word_id per user and book in the role table. A lookup on both keys decides
 * whether to insert a row with user_id, word_id and book_id, or to update word_id on the existing
 * rows.
 */
package com.zenbeto.huimiao.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

public class RoleDaoImpl extends Dao implements RoleDao {

    public RoleDaoImpl(Context context) {
        super(context);
    }

    @Override
    public void updateOrReplaceLastedWord(Long wordid, long user_id,long book_id) {
        Cursor lastedCursor=db.rawQuery("select * from role where user_id = '"+user_id+"' and book_id = '"+book_id+"'",null);
        if (lastedCursor.getCount() == 0) {
            ContentValues values = new ContentValues();
            values.put("user_id", user_id);
            values.put("word_id", wordid);
            values.put("book_id", book_id);
            db.insert("role", null, values);
        } else {
            ContentValues v = new ContentValues();
            v.put("word_id", wordid);
            db.update("role", v, "user_id= '" + user_id + "' and book_id = '"+book_id+"' ", null);
        }
        if(lastedCursor!=null) {
            lastedCursor.close();
        }
        db.close();
    }
}
