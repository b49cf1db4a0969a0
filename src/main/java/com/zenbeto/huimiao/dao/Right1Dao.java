/*
 * Contract for saving and reading a user's right_lv score per task. Right2Dao and Right3Dao reuse
 * it unchanged.
 */
package com.zenbeto.huimiao.dao;

import com.zenbeto.huimiao.bean.Right;

import java.util.List;

public interface Right1Dao {
    void insertData(long uid, long task_id,double right_lv);

    void insertOrReplaceData(long uid, long task_id,double right_lv);

    List<Right> getRightsFromUid(long uid);

    List<Right> getRightsFromUidAndTask(long uid, long task_id);
}
