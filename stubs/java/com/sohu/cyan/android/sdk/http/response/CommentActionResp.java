// Stand-in for the Changyan comment SDK (not served here): the answer to a comment action.
package com.sohu.cyan.android.sdk.http.response;

public class CommentActionResp {
    public int error_code;
    public String error_msg;
    public int count;
}
