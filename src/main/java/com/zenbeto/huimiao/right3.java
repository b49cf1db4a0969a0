package com.zenbeto.huimiao;

/** A row of table RIGHT3. The numeric fields are boxed so that null stays distinct from 0. */
public class right3 {
    /**
     * Same columns as right, without book_id.
     */
    private Long user_id;
    private Long task_id;
    private Double right_lv;

    /**
     * Any argument may be null. right3Dao writes it as NULL and reads it back as null.
     */
    public right3(Long user_id, Long task_id, Double right_lv) {
        this.user_id = user_id;
        this.task_id = task_id;
        this.right_lv = right_lv;
    }

    public Long getUser_id() {
        return user_id;
    }

    public void setUser_id(Long user_id) {
        this.user_id = user_id;
    }

    public Long getTask_id() {
        return task_id;
    }

    public void setTask_id(Long task_id) {
        this.task_id = task_id;
    }

    public Double getRight_lv() {
        return right_lv;
    }

    public void setRight_lv(Double right_lv) {
        this.right_lv = right_lv;
    }
}
