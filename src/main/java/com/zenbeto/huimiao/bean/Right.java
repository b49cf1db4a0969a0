package com.zenbeto.huimiao.bean;

/**
 * One row of the right1, right2 or right3 table: the accuracy reached in a task.
 */
public class Right {
    /**
     * Text, while getRightsFromUid is called with a long user id.
     */
    public String user_id;
    public int task_id;
    public int right_lv;
}
