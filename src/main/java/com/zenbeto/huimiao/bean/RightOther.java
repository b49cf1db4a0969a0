package com.zenbeto.huimiao.bean;

/**
 * One row of the right table, which holds the accuracies of the books without their own table.
 */
public class RightOther {
    public String user_id;
    public int task_id;
    public int right_lv;
    /**
     * Tells books apart in the shared table; filter on it together with user_id.
     */
    public long book_id;
}
