/*
 * Keeps the latest word_id per user in the role1 table. The row count from a user_id lookup
 * decides between inserting a new row and updating the existing ones.
 */
package com.zenbeto.huimiao.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

public class Role1DaoImpl extends Dao implements Role1Dao {

    public Role1DaoImpl(Context context) {
        super(context);
    }

    @Override
    public void updateOrReplaceLastedWord(Long wordid, long user_id) {
        Cursor lastedCursor=db.rawQuery("select * from role1 where user_id = '"+user_id+"'",null);
        if (lastedCursor.getCount() == 0) {
            ContentValues values = new ContentValues();
            values.put("user_id", user_id);
            values.put("word_id", wordid);
            db.insert("role1", null, values);
        } else {
            ContentValues v = new ContentValues();
            v.put("word_id", wordid);
            db.update("role1", v, "user_id= '" + user_id + "'", null);
        }
        if(lastedCursor!=null) {
            lastedCursor.close();
        }
        db.close();
    }
}
