/*
 * Stores and reads a user's right_lv per task in the right1 table, through the db handle inherited
 * from Dao. Every method runs its SQL and then closes that handle before returning.
 * insertOrReplaceData keeps one row per user and task by deleting matches before inserting, while
 * insertData appends without checking.
 */
package com.zenbeto.huimiao.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.zenbeto.huimiao.bean.Right;

import java.util.ArrayList;
import java.util.List;

public class Right1DaoImpl extends Dao implements Right1Dao {
    public Right1DaoImpl(Context context) {
        super(context);
    }

    /**
     * Returns every right1 row for this user and task. task_id and user_id on each Right are
     * copied from the arguments; only right_lv is read from the row, as an int.
     */
    @Override
    public List<Right> getRightsFromUidAndTask(long uid, long task_id) {
        List<Right> rights=new ArrayList<>();
        Cursor rightCursor=db.rawQuery("select * from right1 where user_id ='"+uid+"' and task_id =' "+task_id+"'",null);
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
     * Returns all of the user's rows. task_id is read from each row because no task filter
     * applies.
     */
    @Override
    public List<Right> getRightsFromUid(long uid) {
        List<Right> rights=new ArrayList<>();
        Cursor rightCursor=db.rawQuery("select * from right1 where user_id ='"+uid+"'",null);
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
     * Appends a row with right_lv scaled by 100, so 0.85 is written as 85.0. Repeated calls create
     * duplicate rows for the same user and task.
     */
    @Override
    public void insertData(long uid, long task_id,double right_lv) {
        db.execSQL("insert into right1 (user_id,task_id,right_lv) values ('"+uid+"','"+task_id+"','"+(100*right_lv)+"');");
        db.close();
    }



    /**
     * Writes right_lv unscaled, unlike insertData, so 0.85 is stored as 0.85.
     */
    @Override
    public void insertOrReplaceData(long uid, long task_id, double right_lv) {
        Cursor rightCursor=db.rawQuery("select * from right1 where user_id ='"+uid+"' and task_id =' "+task_id+"'",null);
        if (rightCursor.getCount() > 0) {
            // The delete binds both keys as arguments and removes every matching row, so the
            // insert below is the only row left for this pair.
            db.delete("right1", "user_id = ? and task_id = ?", new String[]{uid + "", task_id + ""});
        }
        rightCursor.close();
        ContentValues values=new ContentValues();
        values.put("user_id",uid);
        values.put("task_id",task_id);
        values.put("right_lv",right_lv);
        db.insert("right1",null,values);
        db.close();
    }
}
