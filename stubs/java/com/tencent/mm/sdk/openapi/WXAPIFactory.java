// Stand-in for the WeChat open SDK (not served here): a billing stand-in that records payment requests and never pays.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.util.Log;

import com.tencent.mm.sdk.modelpay.PayReq;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class WXAPIFactory {
    private static final List<PayReq> sent = new ArrayList<>();
    private static final Set<String> paid = new HashSet<>();

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            // Always true here, while the WeChat SDK gives false when WeChat is not installed.
            @Override
            public boolean registerApp(String appId) {
                return true;
            }

            /** Takes and records the request; nothing is paid. */
            @Override
            public boolean sendReq(PayReq req) {
                synchronized (sent) {
                    sent.add(req);
                }
                Log.i("WXAPI", "payment request taken, not paid: prepayId=" + req.prepayId);
                return true;
            }
        };
    }

    /** The payment requests sent so far. */
    public static List<PayReq> sentRequests() {
        synchronized (sent) {
            return new ArrayList<>(sent);
        }
    }

    /** Whether the order was marked paid; only markPaidForTest does that. */
    public static boolean isPaid(String prepayId) {
        synchronized (sent) {
            return paid.contains(prepayId);
        }
    }

    /** For tests only, never called by the app: marks the order as paid. */
    public static void markPaidForTest(String prepayId) {
        synchronized (sent) {
            paid.add(prepayId);
        }
    }
}
