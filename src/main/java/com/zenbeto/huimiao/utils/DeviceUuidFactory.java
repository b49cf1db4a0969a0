package com.zenbeto.huimiao.utils;

import android.content.Context;
import android.provider.Settings;

import java.util.UUID;

/**
 * This device's id, sent with logins. It is derived from ANDROID_ID (a random one when that is
 * missing or the known shared value of some old devices) and kept under DataStoreUtil.DEVICE_ID,
 * which the request headers of http.HttpUtils also send.
 */
public class DeviceUuidFactory {

    private UUID uuid;

    public DeviceUuidFactory(Context context) {
        // A stored id wins, so the value stays the same across launches until the preferences are
        // cleared.
        String id = DataStoreUtil.getString(context, DataStoreUtil.DEVICE_ID);
        if (id.length() > 0) {
            uuid = UUID.fromString(id);
            return;
        }
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Without this check, every device reporting that shared value would get the same id.
        if (androidId != null && !"9774d56d682e549c".equals(androidId)) {
            // nameUUIDFromBytes is deterministic, so the same ANDROID_ID always yields the same
            // UUID.
            uuid = UUID.nameUUIDFromBytes(androidId.getBytes());
        } else {
            uuid = UUID.randomUUID();
        }
        // Stored so a random id is not regenerated on the next launch.
        DataStoreUtil.put(context, DataStoreUtil.DEVICE_ID, uuid.toString());
    }

    public UUID getDeviceUuid() {
        return uuid;
    }
}
