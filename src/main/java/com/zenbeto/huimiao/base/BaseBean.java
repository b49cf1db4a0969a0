package com.zenbeto.huimiao.base;

/**
 * Plain server reply: status 200 means success, msg is the server's message and fan the
 * result word of the older endpoints ("success" when, for example, a user name exists).
 */
public class BaseBean {
    /**
     * 200 is the only success value; anything else is a failure.
     */
    public int status;
    public String msg;
    public String fan;
}
