/*
 * Same insert-or-update as Role1DaoImpl, through the same Role1Dao interface, but on the role3
 * table: insert when the user has no row, otherwise update word_id.
 */
package com.zenbeto.huimiao.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

public class Role3DaoImpl extends Dao implements Role1Dao {

    public Role3DaoImpl(Context context) {
        super(context);
    }

    @Override
    public void updateOrReplaceLastedWord(Long wordid, long user_id) {
        Cursor lastedCursor=db.rawQuery("select * from role3 where user_id = '"+user_id+"'",null);
        if (lastedCursor.getCount() == 0) {
            ContentValues values = new ContentValues();
            values.put("user_id", user_id);
            values.put("word_id", wordid);
            db.insert("role3", null, values);
        } else {
            ContentValues v = new ContentValues();
            v.put("word_id", wordid);
            db.update("role3", v, "user_id= '" + user_id + "'", null);
        }
        if(lastedCursor!=null) {
            lastedCursor.close();
        }
        db.close();
    }


}
