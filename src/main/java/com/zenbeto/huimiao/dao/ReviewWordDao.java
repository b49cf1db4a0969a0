/*
 * Reads the signed-in user's wrong_word and collection tables and sorts each word into a review
 * label by how many days ago it was inserted. The user id comes from DataStoreUtil. Each read
 * opens its own MyDatabase, walks a cursor into a map or bean list, then closes the cursor and the
 * database. getTotalWordList passes both maps through modefyHashMap. Its five per-label counters
 * belong to the instance and are never reset, so the 31-word cap per label is shared by both maps
 * and by later calls on the same object.
 */
package com.zenbeto.huimiao.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zenbeto.huimiao.bean.CollectionWordBean;
import com.zenbeto.huimiao.bean.WrongWordBean;
import com.zenbeto.huimiao.utils.DataStoreUtil;
import com.zenbeto.huimiao.utils.DateUtils;

import java.sql.Date;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 复习阶段
 *1.采用艾宾浩斯记忆曲线
 *  按单词加入后的天数分组：1天前、2天前、4天前、7天前、15天前，每组最多取31个。
 */
public class ReviewWordDao {
    /**
     * Used to open MyDatabase and to read the stored user id.
     */
    private Context mContext;

    /**
     * Per-label counters used by modefyHashMap. They only grow, so a label accepts at most 31
     * words over this object's lifetime, because counter values 0 through 30 pass the <=30 check.
     */
    private int fourDay=0;
    private int sevenDay=0;
    private int fifDay=0;
    private int oneDay=0;
    private int twoDay=0;
    public ReviewWordDao(Context context) {
        this.mContext=context;
    }

    // 错词表
    public HashMap<Long,String> getWrongWordList(){
        MyDatabase database=new MyDatabase(mContext);
        SQLiteDatabase db=database.getWritableDatabase();
        HashMap<Long,String> wrongWords=new HashMap<>();
        long user_id = DataStoreUtil.getLong(mContext, DataStoreUtil.userid);

        Cursor wordCountCur=db.rawQuery("select * from wrong_word where user_id ='" + user_id + "'", null);

        while(wordCountCur.moveToNext()){
            long wordId=wordCountCur.getLong(wordCountCur.getColumnIndex("word_id"));
            String time=wordCountCur.getString(wordCountCur.getColumnIndex("insert_time"));
            wrongWords.put(wordId,time);
        }
        wordCountCur.close();
        if(db.isOpen()){
            db.close();
        }
        return wrongWords;
    }

    //生词表
    public HashMap<Long,String> getCollectionWordList(){
        HashMap<Long,String> collectionWords=new HashMap<>();
        MyDatabase database=new MyDatabase(mContext);
        SQLiteDatabase db=database.getWritableDatabase();
        long user_id = DataStoreUtil.getLong(mContext, DataStoreUtil.userid);
        Cursor wordCountCur=db.rawQuery("select * from collection where user_id ='" + user_id + "'", null);

        while(wordCountCur.moveToNext()){
            long wordId=wordCountCur.getLong(wordCountCur.getColumnIndex("word_id"));
            String time=wordCountCur.getString(wordCountCur.getColumnIndex("insert_time"));
            collectionWords.put(wordId,time);
        }
        wordCountCur.close();
        if(db.isOpen()){
            db.close();
        }
        return collectionWords;
    }

    /**
     * Unlike getWrongWordList, this keeps every row as its own WrongWordBean, so duplicate
     * word_ids stay in the list, in cursor order.
     */
    public List<WrongWordBean> getWrongList(){

        List<WrongWordBean> wrongList=new ArrayList<>();
        MyDatabase database=new MyDatabase(mContext);
        SQLiteDatabase db=database.getWritableDatabase();
        long user_id = DataStoreUtil.getLong(mContext, DataStoreUtil.userid);

        Cursor wordCountCur=db.rawQuery("select * from wrong_word where user_id ='" + user_id + "'", null);

        while(wordCountCur.moveToNext()){
            long wordId=wordCountCur.getLong(wordCountCur.getColumnIndex("word_id"));
            String time=wordCountCur.getString(wordCountCur.getColumnIndex("insert_time"));
            WrongWordBean wrongWordBean=new WrongWordBean(wordId,time);
            wrongWordBean.insertTime=time;
            wrongWordBean.wordId=wordId;

            wrongList.add(wrongWordBean);
        }
        wordCountCur.close();
        if(db.isOpen()){
            db.close();
        }
        return wrongList;
    }
    /**
     * Collection counterpart of getWrongList: one CollectionWordBean per row, duplicates kept.
     */
    public List<CollectionWordBean> getCollectionList(){

         List<CollectionWordBean> list=new ArrayList<>();

        MyDatabase database=new MyDatabase(mContext);
        SQLiteDatabase db=database.getWritableDatabase();
        long user_id = DataStoreUtil.getLong(mContext, DataStoreUtil.userid);

        Cursor wordCountCur=db.rawQuery("select * from collection where user_id ='" + user_id + "'", null);

        while(wordCountCur.moveToNext()){
            long wordId=wordCountCur.getLong(wordCountCur.getColumnIndex("word_id"));
            String time=wordCountCur.getString(wordCountCur.getColumnIndex("insert_time"));
            CollectionWordBean collectionWordBean=new CollectionWordBean(wordId,time);

            list.add(collectionWordBean);
        }
        wordCountCur.close();
        if(db.isOpen()){
            db.close();
        }
        return list;
    }

    /**
     * Merges labelled collection words with labelled wrong words. Wrong words are added second, so
     * a word found in both tables gets the label computed from its wrong_word insert time. Words
     * with no label (under one day old, or skipped because their label was full) are absent from
     * the result.
     */
    public HashMap<Long,String> getTotalWordList(){
        HashMap<Long,String> totalWords=new HashMap<>();
        HashMap<Long,String> collectionWords=getCollectionWordList();
        HashMap<Long,String> wrongWords=getWrongWordList();
        totalWords.putAll(modefyHashMap(collectionWords));
        totalWords.putAll(modefyHashMap(wrongWords));
        return totalWords;
    }


    public HashMap<Long,String> modefyHashMap( HashMap<Long,String> map){
        //获取当前的时间
        Date date = new Date(System.currentTimeMillis());
        HashMap<Long,String> labelledWords=new HashMap<>();
        String currentTime=date.toString();
        Set<Map.Entry<Long,String>> set = map.entrySet();
        Iterator<Map.Entry<Long,String>> iter = set.iterator();
        while (iter.hasNext()) {
            Map.Entry<Long,String> entry = iter.next();
            long key=entry.getKey();
            String insertTime=map.get(key);
            // If insertTime fails to parse, days stays 0, so the word matches no label and is
            // dropped.
            int days=0;
            try {
                days= DateUtils.daysBetween(insertTime,currentTime);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Labels cover half-open day ranges: [1,2) 1天前, [2,4) 2天前, [4,7) 4天前, [7,15) 7天前,
            // [15,∞) 15天前. For example, 5 days lands in 4天前 and 14 days in 7天前. Days below 1 (a
            // word added the same day, or an insert_time after today) match no branch.
            if(days<2&&days>=1){
                // Once a counter reaches 31, further words for that label are skipped rather than
                // moved to another label. Which words get in depends on HashMap iteration order.
                if(oneDay<=30){
                    labelledWords.put(key,"1天前");
                    oneDay++;
                }
            }else if(days<4&&days>=2){
                if(twoDay<=30){
                    labelledWords.put(key,"2天前");
                    twoDay++;
                }
            }else if(days<7&&days>=4){
                if(fourDay<=30){
                    labelledWords.put(key,"4天前");
                    fourDay++;
                }
            }else if(days<15&&days>=7){
                if(sevenDay<=30){
                    labelledWords.put(key,"7天前");
                    sevenDay++;
                }
            }
            else if(days>=15){
                if(fifDay<=30){
                    labelledWords.put(key,"15天前");
                    fifDay++;
                }
            }


        }

        return labelledWords;
    }


}
