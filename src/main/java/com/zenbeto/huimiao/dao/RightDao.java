/*
 * Contract for saving and reading a user's right_lv per task, as in Right1Dao, with every
 * operation also keyed by book_id.
 */
package com.zenbeto.huimiao.dao;

import com.zenbeto.huimiao.bean.RightOther;

import java.util.List;

public interface RightDao {
    void insertData(long uid, long task_id,double right_lv,long book_id);

    void insertOrReplaceData(long uid, long task_id,double right_lv,long book_id);

    List<RightOther> getRightsFromUid(long uid,long book_id);

    List<RightOther> getRightsFromUidAndTask(long uid, long task_id,long book_id);
}
