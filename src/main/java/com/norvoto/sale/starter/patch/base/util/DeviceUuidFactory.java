/*
 * Gives each install a stable UUID. The first construction reads it from SharedPreferences or
 * derives it from ANDROID_ID and saves it, and every later instance shares the static field.
 * Double-checked locking on the volatile field makes that first fill happen once even when threads
 * race.
 */
package com.norvoto.sale.starter.patch.base.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.io.UnsupportedEncodingException;
import java.util.UUID;

/**
 * 设备 UUID：由 ANDROID_ID 生成（ANDROID_ID 缺失或为已知的重复值时随机生成），首次生成后保存在
 * SharedPreferences "device_id" 中，此后一直相同。
 */
public class DeviceUuidFactory {

    private static final String PREFS_FILE = "device_id";
    private static final String PREFS_DEVICE_ID = "device_id";
    /**
     * 部分 2.2 设备共用的 ANDROID_ID，不能区分设备
     */
    private static final String BROKEN_ANDROID_ID = "9774d56d682e549c";

    /**
     * Static, so every instance returns the same value once it is set.
     */
    private static volatile UUID uuid;

    private DeviceUuidFactory(Context context) {
        if (uuid == null) {
            synchronized (DeviceUuidFactory.class) {
                if (uuid == null) {
                    SharedPreferences prefs = context.getApplicationContext()
                            .getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
                    // A stored ID wins, so the UUID stays the same even if ANDROID_ID later
                    // differs.
                    String id = prefs.getString(PREFS_DEVICE_ID, null);
                    if (id != null) {
                        uuid = UUID.fromString(id);
                    } else {
                        String androidId = Settings.Secure.getString(context.getContentResolver(),
                                Settings.Secure.ANDROID_ID);
                        try {
                            // nameUUIDFromBytes always gives the same UUID for the same
                            // ANDROID_ID, so clearing the preferences on that device gives it
                            // back. A missing ID, or the listed one, gets a random UUID instead.
                            uuid = androidId != null && !BROKEN_ANDROID_ID.equals(androidId)
                                    ? UUID.nameUUIDFromBytes(androidId.getBytes("utf8"))
                                    : UUID.randomUUID();
                        } catch (UnsupportedEncodingException e) {
                            uuid = UUID.randomUUID();
                        }
                        // commit() writes synchronously, so the value is stored when the
                        // constructor returns.
                        prefs.edit().putString(PREFS_DEVICE_ID, uuid.toString()).commit();
                    }
                }
            }
        }
    }

    public static DeviceUuidFactory newInstance(Context context) {
        return new DeviceUuidFactory(context);
    }

    public UUID getDeviceUuid() {
        return uuid;
    }
}
