// Stand-in for ShareSDK's one-key share (not served here): logs what would be shared and reports it done.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import java.util.HashMap;

public class OnekeyShare {
    private final HashMap<String, String> params = new HashMap<>();

    /**
     * Does nothing here, since nothing is authorized; in ShareSDK it makes authorization use a web
     * page instead of the client app.
     */
    public void disableSSOWhenAuthorize() {
    }

    public void setTitle(String title) {
        params.put("title", title);
    }

    public void setTitleUrl(String titleUrl) {
        params.put("titleUrl", titleUrl);
    }

    public void setText(String text) {
        params.put("text", text);
    }

    public void setImagePath(String imagePath) {
        params.put("imagePath", imagePath);
    }

    public void setUrl(String url) {
        params.put("url", url);
    }

    public void setComment(String comment) {
        params.put("comment", comment);
    }

    public void setSite(String site) {
        params.put("site", site);
    }

    public void setSiteUrl(String siteUrl) {
        params.put("siteUrl", siteUrl);
    }

    /** No caller sets a callback, so completion is reported the default way: a toast. */
    public void show(Context context) {
        Log.i("OnekeyShare", "share " + params);
        Toast.makeText(context, "分享成功", Toast.LENGTH_SHORT).show();
    }
}
