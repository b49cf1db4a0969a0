// Stand-in for the Changyan comment SDK (not served here): a comment's author.
package com.sohu.cyan.android.sdk.entity;

public class Passport {
    public String nickname;
    public String img_url;
}
