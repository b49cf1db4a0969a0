// Stand-in for the SMSSDK verification SDK (not served here): codes are made, logged and checked on the device, no SMS is sent.
package cn.smssdk;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

public class SMSSDK {
    public static final int EVENT_GET_VERIFICATION_CODE = 2;
    public static final int EVENT_SUBMIT_VERIFICATION_CODE = 3;
    public static final int RESULT_COMPLETE = -1;
    public static final int RESULT_ERROR = 0;
    /** Log tag under which each code made is written, for a tester to read. */
    public static final String TAG = "SMSSDK";

    private static final List<EventHandler> handlers = new CopyOnWriteArrayList<>();
    private static final Map<String, String> codes = new HashMap<>();
    private static final Random random = new Random();

    /**
     * The app key, secret and contacts flag are ignored here; the real SMSSDK uses the key and
     * secret to register with its service.
     */
    public static void initSDK(Context context, String appKey, String appSecret, boolean readContacts) {
    }

    public static void registerEventHandler(EventHandler handler) {
        handlers.add(handler);
    }

    public static void unregisterAllEventHandler() {
        handlers.clear();
    }

    /** Makes a 4-digit code for the number, keeps it and logs it; nothing is sent. */
    public static void getVerificationCode(String country, String phone) {
        String code = String.format(Locale.US, "%04d", random.nextInt(10000));
        synchronized (codes) {
            codes.put(country + " " + phone, code);
        }
        Log.i(TAG, "verification code for +" + country + " " + phone + ": " + code);
        afterEvent(EVENT_GET_VERIFICATION_CODE, RESULT_COMPLETE, null);
    }

    /** Compares with the last code made for the number; a mismatch is reported as an error. */
    public static void submitVerificationCode(String country, String phone, String code) {
        if (code != null && code.equals(getLastCode(country, phone))) {
            afterEvent(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_COMPLETE, null);
        } else {
            afterEvent(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_ERROR,
                    new Throwable("{\"status\":400,\"detail\":\"验证码错误\"}"));
        }
    }

    /** The last code made for this number, or null. For tests. */
    public static String getLastCode(String country, String phone) {
        synchronized (codes) {
            return codes.get(country + " " + phone);
        }
    }

    // Handlers are called on the calling thread; the callers post to their own Handler.
    private static void afterEvent(int event, int result, Object data) {
        for (EventHandler handler : handlers) {
            handler.afterEvent(event, result, data);
        }
    }
}
