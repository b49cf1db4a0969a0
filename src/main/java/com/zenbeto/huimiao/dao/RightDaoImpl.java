/*
 * Stores and reads right_lv per user, task and book in the right table, using the inherited db
 * handle and closing it at the end of every method. Rows are keyed by the triple user_id, task_id
 * and book_id. insertOrReplaceData deletes any matching rows before inserting so the triple keeps
 * one row, while insertData simply appends. Neither insert scales right_lv, unlike the insertData
 * methods of the numbered right tables.
 */
package com.zenbeto.huimiao.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.zenbeto.huimiao.bean.RightOther;

import java.util.ArrayList;
import java.util.List;

public class RightDaoImpl extends Dao implements RightDao {
    public RightDaoImpl(Context context) {
        super(context);
    }

    /**
     * Rows for one user, task and book. Task, user and book on each RightOther are copied from the
     * arguments; right_lv is read from the row as an int.
     */
    @Override
    public List<RightOther> getRightsFromUidAndTask(long uid, long task_id, long book_id) {
        List<RightOther> rightOthers=new ArrayList<>();
        Cursor rightCursor=db.rawQuery("select * from right where user_id ='"+uid+"' and task_id =' "+task_id+ "' and book_id = '"+book_id+"'",null);
        while (rightCursor.moveToNext()){
            RightOther rightOther=new RightOther();
            rightOther.right_lv=rightCursor.getInt(rightCursor.getColumnIndex("right_lv"));
            rightOther.task_id=(int)task_id;
            rightOther.user_id=""+uid;
            rightOther.book_id=book_id;

            rightOthers.add(rightOther);
        }
        if(rightCursor!=null){
            rightCursor.close();
        }
        db.close();
        return  rightOthers;
    }


    /**
     * All rows of one user within one book, with task_id read from each row.
     */
    @Override
    public List<RightOther> getRightsFromUid(long uid,long book_id) {
        List<RightOther> rightOthers=new ArrayList<>();
        Cursor rightCursor=db.rawQuery("select * from right where user_id ='"+uid+"'and book_id = '"+book_id+"'",null);
        while (rightCursor.moveToNext()){
            RightOther rightOther=new RightOther();
            rightOther.right_lv=rightCursor.getInt(rightCursor.getColumnIndex("right_lv"));
            rightOther.task_id=rightCursor.getInt(rightCursor.getColumnIndex("task_id"));
            rightOther.user_id=""+uid;
            rightOther.book_id=book_id;
            rightOthers.add(rightOther);
        }
        if(rightCursor!=null){
            rightCursor.close();
        }
        db.close();
        return rightOthers;
    }

    /**
     * Appends through ContentValues with right_lv as given; calling twice for the same triple
     * leaves two rows.
     */
    @Override
    public void insertData(long uid, long task_id,double right_lv,long book_id) {
        ContentValues values=new ContentValues();
        values.put("user_id",uid);
        values.put("task_id",task_id);
        values.put("right_lv",right_lv);
        values.put("book_id",book_id);
        db.insert("right",null,values);
        db.close();
    }



    /**
     * Delete-then-insert replacement.
     */
    @Override
    public void insertOrReplaceData(long uid, long task_id, double right_lv,long book_id) {
        Cursor rightCursor=db.rawQuery("select * from right where user_id ='"+uid+"' and task_id =' "+task_id+ "' and book_id = '"+book_id+"'",null);
        if (rightCursor.getCount() > 0) {
            // The delete binds all three key columns, so only rows of this user, task and book are
            // removed.
            db.delete("right", "user_id = ? and task_id = ? and book_id = ?", new String[]{uid + "", task_id + "",book_id+""});
        }
        rightCursor.close();

        ContentValues values=new ContentValues();
        values.put("user_id",uid);
        values.put("task_id",task_id);
        values.put("right_lv",right_lv);
        values.put("book_id",book_id);
        db.insert("right",null,values);
        db.close();
    }
}
