/*
 * Rates one chapter with up to three stars. It reads the chapter id from the "CHOOSRCHAPTER"
 * preference and collects the ids of unit rows whose pid is that chapter. Then, for each unit, it
 * counts word rows with that pid and word_right=2. The total divided by 84.0 picks at most one
 * star image to light.
 */
package com.zenbeto.huimiao;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;

import com.zenbeto.huimiao.utils.DataStoreUtil;
import com.zenbeto.huimiao.utils.SQLdm;

import java.util.ArrayList;

public class EndTestActivity extends Activity {

    private ArrayList<Long> tasklist;
    private Long taskid;
    private int rightcount;
    private ImageView iv_star1;
    private ImageView iv_star2;
    private ImageView iv_star3;
    private SQLiteDatabase db;
    private Cursor rightcur;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_end_test);
        Long chapterid = DataStoreUtil.getLong(this, "CHOOSRCHAPTER");
        Log.e("chapterid",chapterid+"");
        initview();
        SQLdm s = new SQLdm();
        db = s.openDatabase(getApplicationContext());
        tasklist = new ArrayList<Long>();
        Log.e("chapterid------",chapterid+"");
        String sql = "select * from unit where pid=?;";
        // Each matching unit id is collected first; the word counts are then taken per unit in the
        // loop below.
        Cursor cursor = db.rawQuery(sql, new String[]{chapterid.toString()});
        while (cursor.moveToNext()){
            long taskid = cursor.getLong(cursor.getColumnIndex("id"));
            Log.e("taskid----",taskid+"");
            tasklist.add(taskid);
        }
        rightcount = 0;
        for(int i = 0; i < tasklist.size(); i++){
            // One query per unit; getCount adds that unit's matching words to rightcount.
            rightcur = db.rawQuery("select id from word where pid ='" + String.valueOf(tasklist.get(i)) + "' and word_right=2;", null);
            Log.e("rightcount-----fs-",tasklist.get(i).toString());
            rightcount += rightcur.getCount();
            Log.e("rightcount-----fsfdsfsdf-",rightcur.getCount()+"");
        }
        // Examples: 84 gives 1.0 and lights star3; 17 gives about 0.202 and lights star2; 10 gives
        // about 0.119 and lights star1; 0 lights none. A count above 84 gives a ratio above 1,
        // which fails the equality test and lights star2.
        float accuracy = (float) (rightcount / 84.0);
        if (accuracy == 1){
            iv_star3.setBackgroundResource(R.drawable.icon_save1);
        }else if (accuracy > 0.2){
            iv_star2.setBackgroundResource(R.drawable.icon_save1);
        }else if (accuracy > 0){
            iv_star1.setBackgroundResource(R.drawable.icon_save1);
        }
    }

    /**
     * 初始化控件
     */
    private void initview(){
        iv_star1 = (ImageView) findViewById(R.id.iv_star1);
        iv_star2 = (ImageView) findViewById(R.id.iv_star2);
        iv_star3 = (ImageView) findViewById(R.id.iv_star3);
    }

}
