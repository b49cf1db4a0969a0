// Stand-in for ShareSDK (not served here): a sign-in platform whose account is a stand-in one made once per install.
package cn.sharesdk.framework;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.UUID;

public class Platform {
    private static final int ACTION_USER_INFO = 8;

    private final Context context;
    private final String name;
    private PlatformActionListener listener;

    Platform(Context context, String name) {
        this.context = context.getApplicationContext();
        this.name = name;
    }

    /** Nothing is authorized or cached here, so there is nothing to forget. */
    public void removeAccount() {
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** Answers at once, on the calling thread, with the profile of this install's stand-in account. */
    public void showUser(Object account) {
        SharedPreferences sp = context.getSharedPreferences("sharesdk_standin", Context.MODE_PRIVATE);
        String id = sp.getString(name, null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString(name, id).apply();
        }
        HashMap<String, Object> user = new HashMap<>();
        user.put("unionid", "standin-union-" + id);
        user.put("openid", "standin-open-" + id);
        user.put("nickname", "微信用户" + id.substring(0, 4));
        user.put("headimgurl", "");
        user.put("sex", "0");
        user.put("language", "zh_CN");
        user.put("country", "CN");
        user.put("province", "");
        user.put("city", "");
        if (listener != null) {
            listener.onComplete(this, ACTION_USER_INFO, user);
        }
    }
}
