/*
 * Same per-user, per-task right_lv storage as Right1DaoImpl, but against the right2 table. Each
 * method closes the inherited db handle before returning. insertOrReplaceData deletes existing
 * rows for the user and task before inserting, while insertData always appends.
 */
package com.zenbeto.huimiao.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.zenbeto.huimiao.bean.Right;

import java.util.ArrayList;
import java.util.List;

public class Right2DaoImpl extends Dao implements Right2Dao {
    public Right2DaoImpl(Context context) {
        super(context);
    }

    /**
     * Rows for one user and task; the task and user fields are taken from the arguments, and
     * right_lv is read as an int.
     */
    @Override
    public List<Right> getRightsFromUidAndTask(long uid, long task_id) {
        List<Right> rights=new ArrayList<>();
        Cursor rightCursor=db.rawQuery("select * from right2 where user_id ='"+uid+"' and task_id =' "+task_id+"'",null);
        while (rightCursor.moveToNext()){
            Right right=new Right();
            right.right_lv=rightCursor.getInt(rightCursor.getColumnIndex("right_lv"));
            right.task_id=(int)task_id;
            right.user_id=""+uid;
            rights.add(right);
        }
        if(rightCursor!=null){
            rightCursor.close();
        }
        db.close();
        return  rights;
    }


    /**
     * All of the user's right2 rows, with task_id read from each row.
     */
    @Override
    public List<Right> getRightsFromUid(long uid) {
        List<Right> rights=new ArrayList<>();
        Cursor rightCursor=db.rawQuery("select * from right2 where user_id ='"+uid+"'",null);
        while (rightCursor.moveToNext()){
            Right right=new Right();
            right.right_lv=rightCursor.getInt(rightCursor.getColumnIndex("right_lv"));
            right.task_id=rightCursor.getInt(rightCursor.getColumnIndex("task_id"));
            right.user_id=""+uid;
            rights.add(right);
        }
        if(rightCursor!=null){
            rightCursor.close();
        }
        db.close();
        return rights;
    }

    /**
     * Appends with right_lv multiplied by 100: an input of 0.6 is stored as 60.0. Duplicates for
     * the same pair are not prevented.
     */
    @Override
    public void insertData(long uid, long task_id,double right_lv) {
        db.execSQL("insert into right2 (user_id,task_id,right_lv) values ('"+uid+"','"+task_id+"','"+(100 * right_lv)+"');");
        db.close();
    }



    /**
     * Replacement write. right_lv goes in as passed, without the scaling done in insertData.
     */
    @Override
    public void insertOrReplaceData(long uid, long task_id, double right_lv) {
        Cursor rightCursor=db.rawQuery("select * from right2 where user_id ='"+uid+"' and task_id =' "+task_id+"'",null);
        // Existing rows are removed by bound user_id and task_id so the insert leaves one row for
        // the pair.
        if (rightCursor.getCount() > 0) {
            db.delete("right2", "user_id = ? and task_id = ?", new String[]{uid + "", task_id + ""});
        }
        rightCursor.close();

        ContentValues values=new ContentValues();
        values.put("user_id",uid);
        values.put("task_id",task_id);
        values.put("right_lv",right_lv);
        db.insert("right2",null,values);
        db.close();
    }
}
