/*
 * A four-choice vocabulary quiz: it shows one example sentence at a time with the target word
 * highlighted, and puts the correct translation in one of four choice slots at random. onCreate
 * loads the word rows of one unit, taken from the word, cet4 or nmet table by the stored role,
 * into wordexampinfos, and studyWord renders the entry at index i. A choice click goes to
 * judgeAnswer, which writes progress and right/wrong state to the database. The handler then moves
 * i forward or back; past the last word it totals correct answers, shows the result screen and
 * saves a score row. initview must run first, because every view field stays null until it has
 * run.
 */
package com.zenbeto.huimiao;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenbeto.huimiao.bean.WordExampInfo;
import com.zenbeto.huimiao.utils.DBUtils;
import com.zenbeto.huimiao.utils.DataStoreUtil;

import java.sql.Date;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 *四选一选词义
 *
 */
public class Test4Activity extends Activity implements View.OnClickListener {
    private TextView tv_test4_c1;
    private TextView tv_test4_c2;
    private TextView tv_test4_c3;
    private TextView tv_test4_c4;
    private ImageView iv_test4_lastone;
    private ImageView iv_test4_save;
    private ProgressBar pb_test4;
    private TextView tv_test4_exp;
    /**
     * Index into wordexampinfos of the word on screen; the handler changes it by one per message
     * and keeps it within 0 to size-1.
     */
    private int i = 0;
    private SQLiteDatabase db;
    private Cursor exampInfocur;
    /**
     * Filled once in onCreate and never changed afterwards, so i indexes the same entries for the
     * whole screen.
     */
    private List<WordExampInfo> wordexampinfos;
    private RelativeLayout rl_test4;
    private TextView tv_test4_translation;
    private TextView tv_test4_example;
    private RelativeLayout rl_end;
    private ImageView iv_live;
    private ImageView iv_playagain;
    private ImageView iv_starcount;
    private TextView tv_rightlv;
    private ImageView iv_playnext;
    private ImageView iv_playagain_die;
    private TextView tv_title;
    private LinearLayout iv_back_tomain;
    /**
     * Ids of the unit rows whose pid is the selected chapter, in query order; entry 3 supplies
     * this quiz's words and every entry is counted on the result screen.
     */
    private ArrayList<Long> tasklist;
    /**
     * Cursor on the right1, right2 or right3 score table, opened when the quiz ends and closed
     * after the score is written.
     */
    private Cursor rolecur;
    /**
     * Reset to zero and summed again each time the end of the quiz is reached.
     */
    private int rightcount;
    /**
     * Read from storage on create; used as the task_id of the score row and stored plus one when
     * the result passes.
     */
    private Long chapterid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test4);
        // chapterid and selectChapter are read separately: selectChapter picks the units to load,
        // and chapterid keys the score and is advanced on a pass.
        chapterid=DataStoreUtil.getLong(this, DataStoreUtil.chapterid);
        long testNum = DataStoreUtil.getLong(this, DataStoreUtil.selectChapter);
        initview();
        tv_title.setText("Task 4");
        //查询pid
        db = DBUtils.getInstance(this);
        // The units of the selected chapter are collected first, because the word query below and
        // the final count both depend on their ids.
        tasklist=new ArrayList<Long>();
        String sql="select * from unit where pid=?;";
        Cursor cursor = db.rawQuery(sql, new String[] {testNum+""});
        while (cursor.moveToNext()) {
            long taskid = cursor.getLong(cursor.getColumnIndex("id"));
            tasklist.add(taskid);
        }
        if (cursor!=null) {
            cursor.close();
        }
        wordexampinfos = new ArrayList<WordExampInfo>();
        // The stored role picks the word table: 1 is word, 2 is cet4 and 3 is nmet. The same
        // mapping is repeated in judgeAnswer and in the handler.
        long role=DataStoreUtil.getLong(this, "ChooseRole");
        if (role==1) {
            // The fourth collected unit (index 3) is the one whose words this quiz asks.
            exampInfocur = db.rawQuery("select * from word where pid="+String.valueOf(tasklist.get(3))+";", null);
        }else if (role==2) {
            exampInfocur = db.rawQuery("select * from cet4 where pid="+String.valueOf(tasklist.get(3))+";", null);
        }else if (role==3) {
            exampInfocur = db.rawQuery("select * from nmet where pid="+String.valueOf(tasklist.get(3))+";", null);
        }
        // Each row becomes one quiz entry: bold is the word to highlight, word_translation the
        // right answer, and answer_one to answer_three the three distractors.
        while (exampInfocur.moveToNext()) {
            WordExampInfo examinfo = new WordExampInfo();
            examinfo.wordid = exampInfocur.getLong(exampInfocur.getColumnIndex("id"));
            examinfo.bold = exampInfocur.getString(exampInfocur.getColumnIndex("bold"));
            examinfo.word_example = exampInfocur.getString(exampInfocur.getColumnIndex("word_example"));
            examinfo.word_translation = exampInfocur.getString(exampInfocur.getColumnIndex("word_translation"));
            examinfo.answer_one = exampInfocur.getString(exampInfocur.getColumnIndex("answer_one"));
            examinfo.answer_two = exampInfocur.getString(exampInfocur.getColumnIndex("answer_two"));
            examinfo.answer_three = exampInfocur.getString(exampInfocur.getColumnIndex("answer_three"));
            examinfo.word_ex_tra = exampInfocur.getString(exampInfocur.getColumnIndex("word_example_translation"));
            wordexampinfos.add(examinfo);
            Log.e("WORDEXAMPINFOS", examinfo.word_example.toString());
        }
        if (exampInfocur!=null) {
            exampInfocur.close();
        }
        // Renders entry 0, since i starts at 0; the list must already be filled.
        studyWord(wordexampinfos);
        // The progress starts at 1 with the word count as max, so the bar reads 1 of n for the
        // first word, and the handler moves it by one per step.
        pb_test4.setProgress(1);
        pb_test4.setMax(wordexampinfos.size());
    }
    private void studyWord(List<WordExampInfo> wordexampinfos) {
        // Clears the colors set by the previous answer before the next word is drawn.
        restoreColor();
        String word = wordexampinfos.get(i).bold;
        int fstart = wordexampinfos.get(i).word_example.indexOf(word.trim());
        Log.e("TAG---fstart---", fstart+"");
        Log.e("TAG---word_example---", wordexampinfos.get(i).word_example+"");
        // indexOf gives -1 when the word is not found; the color then starts at character 0 and
        // covers as many characters as the word has.
        if (fstart < 0) {
            fstart = 0;
        }
        int fend = fstart + word.trim().length();
        Log.e("TAG---word---", word);
        Log.e("TAG---fend---", fend+"");
        SpannableStringBuilder style = new SpannableStringBuilder(wordexampinfos.get(i).word_example);
        style.setSpan(new ForegroundColorSpan(Color.parseColor("#FF6B4D")), fstart, fend, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tv_test4_exp.setText(style);
        tv_test4_exp.setTextSize(TypedValue.COMPLEX_UNIT_PX, 48);
        //先设置正确答案
        Random random = new Random();
        // nextInt(4) yields 0 to 3, which Math.abs leaves unchanged. The value is the slot that
        // receives the translation; the distractors fill the other three slots in their fixed
        // order. For example, ps 2 puts the translation in c3.
        int position = random.nextInt(4);
        int ps = Math.abs(position);
        Log.e("TAG----ps",ps+"");
        switch (ps) {
            case 0:
			 Log.e("TAG----1--",ps+"");
                tv_test4_c1.setText(wordexampinfos.get(i).word_translation);
                tv_test4_c2.setText(wordexampinfos.get(i).answer_one);
                tv_test4_c3.setText(wordexampinfos.get(i).answer_two);
                tv_test4_c4.setText(wordexampinfos.get(i).answer_three);
                break;
            case 1:
			 Log.e("TAG----2--",ps+"");
                tv_test4_c1.setText(wordexampinfos.get(i).answer_one);
                tv_test4_c2.setText(wordexampinfos.get(i).word_translation);
                tv_test4_c3.setText(wordexampinfos.get(i).answer_two);
                tv_test4_c4.setText(wordexampinfos.get(i).answer_three);
                break;
            case 2:
			 Log.e("TAG----3--",ps+"");
                tv_test4_c1.setText(wordexampinfos.get(i).answer_one);
                tv_test4_c2.setText(wordexampinfos.get(i).answer_two);
                tv_test4_c3.setText(wordexampinfos.get(i).word_translation);
                tv_test4_c4.setText(wordexampinfos.get(i).answer_three);
                break;
            default:
			 Log.e("TAG----4--",ps+"");
                tv_test4_c1.setText(wordexampinfos.get(i).answer_one);
                tv_test4_c2.setText(wordexampinfos.get(i).answer_two);
                tv_test4_c3.setText(wordexampinfos.get(i).answer_three);
                tv_test4_c4.setText(wordexampinfos.get(i).word_translation);
                break;
        }
        // The size is given in raw pixels, so it does not scale with screen density.
        tv_test4_c1.setTextSize(TypedValue.COMPLEX_UNIT_PX, 48);
        tv_test4_c2.setTextSize(TypedValue.COMPLEX_UNIT_PX, 48);
        tv_test4_c3.setTextSize(TypedValue.COMPLEX_UNIT_PX, 48);
        tv_test4_c4.setTextSize(TypedValue.COMPLEX_UNIT_PX, 48);
        // Listeners are attached again each time a word is shown, which makes the choices
        // clickable again after setNoClick.
        addListener();
    }

    /**
     * Registers this activity for the four choices, back, save, previous and the explanation
     * overlay rl_test4; onClick dispatches on the view id.
     */
    private void addListener() {
        tv_test4_c1.setOnClickListener(this);
        tv_test4_c2.setOnClickListener(this);
        tv_test4_c3.setOnClickListener(this);
        tv_test4_c4.setOnClickListener(this);
        iv_back_tomain.setOnClickListener(this);
        iv_test4_save.setOnClickListener(this);
        iv_test4_lastone.setOnClickListener(this);
        rl_test4.setOnClickListener(this);
    }

    /**
     * The save icon is reset here too, so its marked state lasts for one word only.
     */
    private void restoreColor(){
        iv_test4_save.setBackgroundResource(R.drawable.icon_save);
        tv_test4_c1.setBackgroundResource(R.drawable.text_color);
        tv_test4_c2.setBackgroundResource(R.drawable.text_color);
        tv_test4_c3.setBackgroundResource(R.drawable.text_color);
        tv_test4_c4.setBackgroundResource(R.drawable.text_color);
    }

    /**
     * 初始化ui控件
     */
    private void initview() {
        // The views of the result screen (rl_end and its images and buttons) are looked up along
        // with the quiz views, but their listeners are set only when the quiz ends.
        iv_live = (ImageView) this.findViewById(R.id.iv_live);
        iv_playagain = (ImageView)this.findViewById(R.id.iv_playagain);
        iv_playnext = (ImageView)this.findViewById(R.id.iv_playnext);
        iv_starcount = (ImageView)this.findViewById(R.id.iv_starcount);
        tv_rightlv = (TextView)this.findViewById(R.id.tv_rightlv);
        rl_end = (RelativeLayout)this.findViewById(R.id.rl_end);
        iv_playagain_die = (ImageView)this.findViewById(R.id.iv_playagain_die);

        tv_test4_exp = (TextView)this.findViewById(R.id.tv_test4_exp);
        tv_test4_c1 = (TextView)this.findViewById(R.id.tv_test4_c1);
        tv_test4_c2 = (TextView)this.findViewById(R.id.tv_test4_c2);
        tv_test4_c3 = (TextView)this.findViewById(R.id.tv_test4_c3);
        tv_test4_c4 = (TextView)this.findViewById(R.id.tv_test4_c4);
        iv_test4_lastone = (ImageView)this.findViewById(R.id.iv_test4_lastone);
        iv_test4_save = (ImageView)this.findViewById(R.id.iv_test4_save);
        pb_test4 = (ProgressBar)this.findViewById(R.id.pb_test4);

        tv_test4_translation = (TextView)findViewById(R.id.tv_test4_translation);
        tv_test4_example = (TextView)findViewById(R.id.tv_test4_example);
        rl_test4 = (RelativeLayout)findViewById(R.id.rl_test4);

        tv_title = (TextView)findViewById(R.id.tv_title);
        iv_back_tomain = (LinearLayout)findViewById(R.id.iv_back_tomain);
    }

    /**
     * Called only at the end of the quiz, so the result buttons do nothing before the result
     * screen appears.
     */
    private void setOnListener() {
        iv_playagain.setOnClickListener(this);
        iv_playnext.setOnClickListener(this);
        iv_playagain_die.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        // Previous posts LASTWHAT at once. A tap on the explanation overlay hides it and posts
        // WHAT after 200 ms, which moves to the next word. Save changes only the icon and writes
        // nothing.
        switch (v.getId()) {
            case R.id.iv_playnext:
                startActivity(new Intent(this,MainActivity.class));
                finish();
                break;
            case R.id.iv_playagain_die:
                startActivity(new Intent(this,TaskActivity.class));
                finish();
                break;
            case R.id.iv_playagain:
                startActivity(new Intent(this,TaskActivity.class));
                finish();
                break;
            case R.id.tv_test4_c1:
                judgeAnswer(tv_test4_c1);
                break;
            case R.id.tv_test4_c2:
                judgeAnswer(tv_test4_c2);
                break;
            case R.id.tv_test4_c3:
                judgeAnswer(tv_test4_c3);
                break;
            case R.id.tv_test4_c4:
                judgeAnswer(tv_test4_c4);
                break;
            case R.id.iv_test4_save:
                iv_test4_save.setBackgroundResource(R.drawable.icon_save1);
                break;
            case R.id.iv_test4_lastone:
                handler.sendEmptyMessage(LASTWHAT);
                break;
            case R.id.rl_test4:
                rl_test4.setVisibility(View.GONE);
                handler.sendEmptyMessageDelayed(WHAT,200);
                break;
            case R.id.iv_back_tomain:
                startActivity(new Intent(this,TaskActivity.class));
                finish();
                break;

            default:
                break;
        }
    }


    /**
     * Runs in two phases. First it records the highest word id the user has reached for the
     * current role. Then it compares the chosen text with the translation and updates word_right
     * or wrong_word.
     */
    private void judgeAnswer(TextView textview) {
        long user_id=DataStoreUtil.getLong(this, DataStoreUtil.userid);
        long role_id=DataStoreUtil.getLong(this, DataStoreUtil.ChooseRole);
		long wordid = wordexampinfos.get(i).wordid;
        // The stored word_id is raised only when the current word's id is higher. For example, a
        // stored 120 with current 118 writes nothing, while current 125 writes 125. Going back
        // with previous therefore never lowers it. Role values other than 1 and 2 use role3.
        if (role_id==1) {
            long lastid=0;
            Cursor role1Cursor = db.rawQuery("select * from role1 where user_id="+user_id+";", null);
            if (role1Cursor.moveToFirst()) {
                lastid=role1Cursor.getLong(role1Cursor.getColumnIndex("word_id"));
            }
            // The update is keyed by user_id only, so when the user has no row in the table,
            // nothing is written and lastid stays 0.
            if (lastid<wordexampinfos.get(i).wordid) {
                ContentValues v=new ContentValues();
                v.put("word_id", wordexampinfos.get(i).wordid);
                db.update("role1", v, "user_id="+user_id+"", null);
            }
            if (role1Cursor!=null) {
                role1Cursor.close();
            }
        }else if (role_id==2) {
            long lastid=0;
            Cursor role2Cursor = db.rawQuery("select * from role2 where user_id="+user_id+";", null);
            if (role2Cursor.moveToFirst()) {
                lastid=role2Cursor.getLong(role2Cursor.getColumnIndex("word_id"));
            }
            if (lastid<wordexampinfos.get(i).wordid) {
                ContentValues v=new ContentValues();
                v.put("word_id", wordexampinfos.get(i).wordid);
                db.update("role2", v, "user_id="+user_id+"", null);
            }
            if (role2Cursor!=null) {
                role2Cursor.close();
            }
        }else{
            long lastid=0;
            Cursor role3Cursor = db.rawQuery("select * from role3 where user_id="+user_id+";", null);
            if (role3Cursor.moveToFirst()) {
                lastid=role3Cursor.getLong(role3Cursor.getColumnIndex("word_id"));
            }
            if (lastid<wordexampinfos.get(i).wordid) {
                ContentValues v=new ContentValues();
                v.put("word_id", wordexampinfos.get(i).wordid);
                db.update("role3", v, "user_id="+user_id+"", null);
            }
            if (role3Cursor!=null) {
                role3Cursor.close();
            }
        }
		// Resets the pressed choice before it is colored for right or wrong.
		textview.setBackgroundResource(R.drawable.text_color);
        //根据不同的选择获取相对应的数据
        String userAnswer = textview.getText().toString();
        if (userAnswer.equals(wordexampinfos.get(i).word_translation)) {
			long role=DataStoreUtil.getLong(this, DataStoreUtil.ChooseRole);
			if (role==1) {
				ContentValues values = new ContentValues();
				// word_right 2 marks a correct answer; the end-of-quiz count selects exactly these
				// rows.
				values.put("word_right", 2);
				db.update("word", values, "id=?", new String[]{wordexampinfos.get(i).wordid+""});
			}else if (role==2) {
				ContentValues values = new ContentValues();
				values.put("word_right", 2);
				db.update("cet4", values, "id=?", new String[]{wordexampinfos.get(i).wordid+""});
			}else{
				ContentValues values = new ContentValues();
				values.put("word_right", 2);
				db.update("nmet", values, "id=?", new String[]{wordexampinfos.get(i).wordid+""});
			}
            textview.setBackgroundColor(Color.rgb(162, 215, 221));
            // The choices are disabled so a second click cannot be judged before the delayed WHAT
            // message moves to the next word.
            setNoClick();
            handler.sendEmptyMessageDelayed(WHAT,500);
        }else{
            textview.setBackgroundColor(Color.parseColor("#FF6B4D"));
            //错误
            Date date = new Date(System.currentTimeMillis());
            long role=DataStoreUtil.getLong(this, DataStoreUtil.ChooseRole);
            Cursor isinwrong = null;
            int wrongtype = 0;
            if (role == 1) {
                isinwrong = db.rawQuery("select * from word where id='" + wordid + "';", null);
            } else if (role == 2) {
                isinwrong = db.rawQuery("select * from cet4 where id='" + wordid + "';", null);
            } else if (role == 3) {
                isinwrong = db.rawQuery("select * from nmet where id='" + wordid + "';", null);
            }
            // word_right stays 0 when no row matches. A word already marked 2 takes the else
            // branch, so it keeps 2 and only refreshes the date of any wrong_word rows it already
            // has.
            if (isinwrong.moveToFirst()) {
                wrongtype = isinwrong.getInt(isinwrong.getColumnIndex("word_right"));
            }
            // word_right 0 means the word was never answered. The word is added to wrong_word for
            // this user and role and marked 1. Otherwise its wrong_word rows for this role get
            // today's date.
            if (wrongtype == 0) {
                Log.e("TAG----", wrongtype + "00");
                // surplus_one stores the role number, which the else branch uses to choose this
                // role's wrong_word rows.
                String insertinsql = "insert into wrong_word (user_id,word_id,surplus_one,insert_time) values (" + user_id + "," + wordid + "," + role + ",'" + date + "');";
                db.execSQL(insertinsql);
                if (role == 1) {
                    String changevaluesql = "update word set word_right=1 where id='" + wordid + "';";
                    db.execSQL(changevaluesql);
                } else if (role == 2) {
                    String changevaluesql = "update cet4 set word_right=1 where id='" + wordid + "';";
                    db.execSQL(changevaluesql);
                } else if (role == 3) {
                    String changevaluesql = "update nmet set word_right=1 where id='" + wordid + "';";
                    db.execSQL(changevaluesql);
                }
            } else {
                Log.e("TAG----", wrongtype + "1111");
                String changevaluesql="update wrong_word set insert_time='" + date + "' where word_id='" + wordid + "' and surplus_one ='" + role + "';";
                db.execSQL(changevaluesql);
            }
            if (isinwrong != null) {
                isinwrong.close();
            }
            // Fills the overlay with the correct translation and the sentence translation. The
            // quiz stays on this word until the overlay is tapped.
            tv_test4_translation.setText(wordexampinfos.get(i).word_translation);
            tv_test4_example.setText(wordexampinfos.get(i).word_ex_tra);
            setNoClick();
            rl_test4.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only the four choices are disabled; previous stays active, and the studyWord it triggers
     * sets the listeners again, which makes the choices clickable again.
     */
    private void setNoClick() {
        tv_test4_c1.setClickable(false);
        tv_test4_c2.setClickable(false);
        tv_test4_c3.setClickable(false);
        tv_test4_c4.setClickable(false);
    }

    /**
     * Message code for going to the next word, or ending the quiz after the last one.
     */
    private static final int WHAT = 0;

    /**
     * Message code for going back one word.
     */
    private static final int LASTWHAT = 1;
    /**
     * Created with no looper argument, so it handles messages on the thread that built the
     * activity, which is where the views are changed.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case WHAT:
                    long role=DataStoreUtil.getLong(Test4Activity.this, DataStoreUtil.ChooseRole);
                    // Moves ahead while a later word exists; on the last word it ends the quiz.
                    if (i<wordexampinfos.size()-1) {
                        i++;
                        studyWord(wordexampinfos);
                        pb_test4.incrementProgressBy(1);
                    }else{
                        Toast.makeText(Test4Activity.this, "已经最后一个了....", Toast.LENGTH_SHORT).show();
                        rl_end.setVisibility(View.VISIBLE);
                        // The back button is disabled so the result screen can be left only
                        // through its own buttons.
                        iv_back_tomain.setClickable(false);
                        rightcount=0;
                        // Correct answers are summed over every unit of the chapter, not only the
                        // unit asked here. For example, 20, 25 and 15 matching rows give 60.
                        for (int j = 0; j < tasklist.size(); j++) {
                            Cursor rightcur;
                            if (role==1) {
                                rightcur = db.rawQuery("select id from word where pid ='"+tasklist.get(j)+"' and word_right=2;", null);
                            }else if (role==2) {
                                rightcur = db.rawQuery("select id from cet4 where pid ='"+tasklist.get(j)+"' and word_right=2;", null);
                            }else{
                                rightcur = db.rawQuery("select id from nmet where pid ='"+tasklist.get(j)+"' and word_right=2;", null);
                            }
                            rightcount=rightcount+rightcur.getCount();
                            if (rightcur!=null) {
                                rightcur.close();
                            }
                        }
                        Log.e("TAG", "tttte");
                        // Marks the chapter as completed whatever the score turns out to be.
                        DataStoreUtil.putboolean(Test4Activity.this, DataStoreUtil.completeFlag, true);
                        // The stored chapter minus 7 is compared with the milestone values below;
                        // for example, a stored 14 gives 7.
                        long testNum = DataStoreUtil.getLong(Test4Activity.this, DataStoreUtil.selectChapter)-7;
                        // The rate is the count divided by 82. For example, 41 gives 0.5, shown as
                        // "50%"; the cast truncates, so 0.499 shows as "49%".
                        double rl = rightcount/(double)82;
                        Log.e("------", rl+"");
                        tv_rightlv.setText((int)(rl*100)+"%");
                        // At the milestone values 7, 14, 21, 28, 35 and 42, a pass needs 0.5 and
                        // shows the matching allclear image. Tapping that image reveals the stars
                        // and the next button through allClear.
                        if (testNum==7||testNum==14||testNum==21||testNum==28||testNum==35||testNum==42) {
                            if (rl>=0.5) {
                                // A pass stores chapterid plus one; the score row below still uses
                                // the unchanged field value.
                                DataStoreUtil.putint(Test4Activity.this, DataStoreUtil.chapterid, chapterid+1);

                                iv_playagain.setVisibility(View.GONE);
                                iv_playnext.setVisibility(View.GONE);
                                tv_rightlv.setVisibility(View.GONE);
                                iv_starcount.setVisibility(View.GONE);
                                switch ((int)testNum) {
                                    case 7:
                                        iv_live.setBackgroundResource(R.drawable.allclear_1);
                                        allClear();
                                        break;
                                    case 14:
                                        iv_live.setBackgroundResource(R.drawable.allclear_2);
                                        allClear();
                                        break;
                                    case 21:
                                        iv_live.setBackgroundResource(R.drawable.allclear_3);
                                        allClear();
                                        break;
                                    case 28:
                                        iv_live.setBackgroundResource(R.drawable.allclear_4);
                                        allClear();
                                        break;
                                    case 35:
                                        iv_live.setBackgroundResource(R.drawable.allclear_5);
                                        allClear();
                                        break;
                                    case 42:
                                        iv_live.setBackgroundResource(R.drawable.allclear_6);
                                        allClear();
                                        break;

                                    default:
                                        break;
                                }
                            }else {
                                // A failed milestone shows the die image and only the retry
                                // button, which opens TaskActivity.
                                iv_starcount.setVisibility(View.GONE);
                                iv_live.setBackgroundResource(R.drawable.die);
                                iv_playagain_die.setVisibility(View.VISIBLE);
                                iv_playagain.setVisibility(View.GONE);
                                iv_playnext.setVisibility(View.GONE);
                            }
                        }else{

                            // At other chapters the rate sets the stars: 0.8 or more gives three,
                            // 0.6 or more two, 0.4 or more one, and each of these advances the
                            // chapter. For example, 0.65 gives two stars. Below 0.4 the die screen
                            // shows.
                            if (rl>=0.8) {
                                DataStoreUtil.putint(Test4Activity.this, DataStoreUtil.chapterid, chapterid+1);
                                iv_starcount.setVisibility(View.VISIBLE);
                                iv_starcount.setBackgroundResource(R.drawable.star_three);
                            }else {
                                if (rl>=0.6) {
                                    DataStoreUtil.putint(Test4Activity.this, DataStoreUtil.chapterid,chapterid+1);
                                    iv_starcount.setVisibility(View.VISIBLE);
                                    iv_starcount.setBackgroundResource(R.drawable.star_two);
                                }else {
                                    if (rl>=0.4) {
                                        DataStoreUtil.putint(Test4Activity.this, DataStoreUtil.chapterid, chapterid+1);
                                        iv_starcount.setVisibility(View.VISIBLE);
                                        iv_starcount.setBackgroundResource(R.drawable.star_one);
                                    }else {
                                        iv_starcount.setVisibility(View.GONE);
                                        iv_live.setBackgroundResource(R.drawable.die);
                                        iv_playagain_die.setVisibility(View.VISIBLE);
                                        iv_playagain.setVisibility(View.GONE);
                                        iv_playnext.setVisibility(View.GONE);
                                    }
                                }
                            }
                        }
                        // The score is saved after the result screen is built, under chapterid as
                        // task_id.
                        long user_id=DataStoreUtil.getLong(Test4Activity.this, DataStoreUtil.userid);
                        long role_id=DataStoreUtil.getLong(Test4Activity.this, DataStoreUtil.ChooseRole);
                        if (role_id==1) {
                            // One score row per user and task; the update rewrites this task's
                            // row only.
                            rolecur = db.rawQuery("select * from right1 where user_id ="+user_id+" and task_id = "+chapterid+"", null);
                            if (rolecur.getCount()==0) {
                                // right_lv holds the rate times 100, so 0.5 is stored as 50.0.
                                db.execSQL("insert into right1 (user_id,task_id,right_lv) values ('"+user_id+"','"+chapterid+"','"+rl*100+"');");
                            }else{
                                ContentValues v = new ContentValues();
                                v.put("task_id", chapterid);
                                v.put("right_lv", rl*100);
                                db.update("right1", v, "user_id="+user_id+" and task_id="+chapterid, null);
                            }
                        }else if (role_id==2) {
                            rolecur = db.rawQuery("select * from right2 where user_id ="+user_id+" and task_id = "+chapterid+"", null);
                            if (rolecur.getCount()==0) {
                                db.execSQL("insert into right2 (user_id,task_id,right_lv) values ("+user_id+","+chapterid+","+rl*100+");");
                            }else{
                                ContentValues v = new ContentValues();
                                v.put("task_id", chapterid);
                                v.put("right_lv", rl*100);
                                db.update("right2", v, "user_id="+user_id+" and task_id="+chapterid, null);
                            }
                        }else{
                            rolecur = db.rawQuery("select * from right3 where user_id ="+user_id+" and task_id = "+chapterid+"", null);
                            if (rolecur.getCount()==0) {
                                db.execSQL("insert into right3 (user_id,task_id,right_lv) values ("+user_id+","+chapterid+","+rl*100+");");
                            }else{
                                ContentValues v = new ContentValues();
                                v.put("task_id", chapterid);
                                v.put("right_lv", rl*100);
                                db.update("right3", v, "user_id="+user_id+" and task_id="+chapterid, null);
                            }
                        }
                        // Exactly one role branch assigned rolecur, so closing it here covers
                        // every branch.
                        if (rolecur!=null) {
                            rolecur.close();
                        }
                        // Only now do the next, retry and die-retry buttons respond.
                        setOnListener();
                    }
                    break;

                case LASTWHAT:
                    // Goes back one word and lowers the progress to match; on the first word only
                    // a toast is shown.
                    if (i>0) {
                        i--;
                        studyWord(wordexampinfos);
                        pb_test4.incrementProgressBy(-1);
                    }else{
                        Toast.makeText(Test4Activity.this, "已经第一个了....", Toast.LENGTH_SHORT).show();
                    }
                    break;
                default:
                    break;
            }

        }
    };
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    /**
     * Sets a click listener on the milestone image. The first tap disables further taps and
     * reveals three stars, the next button, the win image and the rate; the retry button stays
     * hidden.
     */
    void allClear() {
        iv_live.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_live.setClickable(false);
                iv_starcount.setVisibility(View.VISIBLE);
                iv_starcount.setBackgroundResource(R.drawable.star_three);
                iv_playnext.setVisibility(View.VISIBLE);
                iv_live.setBackgroundResource(R.drawable.win);
                tv_rightlv.setVisibility(View.VISIBLE);
            }
        });
    }
}
