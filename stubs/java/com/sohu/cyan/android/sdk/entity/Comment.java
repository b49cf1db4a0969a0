// Stand-in for the Changyan comment SDK (not served here): a comment.
package com.sohu.cyan.android.sdk.entity;

public class Comment {
    public long comment_id;
    public String content;
    public long create_time;
    public Passport passport;
    public int support_count;
    public boolean top;
}
