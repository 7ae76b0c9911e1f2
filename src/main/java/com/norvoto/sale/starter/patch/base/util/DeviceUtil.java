/*
 * Static helpers over Android system services and display metrics that keep no state. Unit
 * conversions read density from the given Context, and the clipboard helpers use the application
 * instance. getDeviceId falls back to DeviceUuidFactory when the telephony ID is missing or its
 * permission is denied.
 */
package com.norvoto.sale.starter.patch.base.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.Toast;

import com.norvoto.sale.starter.patch.B2CMainApplication;
import com.norvoto.sale.starter.patch.base.common.FusionConfig;

/**
 * 设备相关：屏幕尺寸与单位换算、设备号、版本、剪贴板、短信。
 */
public class DeviceUtil {

    private DeviceUtil() {
    }

    /**
     * dp 转 px，四舍五入，例如密度 3 时 10dp 得 30px。
     */
    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before the int cast rounds halves up for positive values, e.g. density 1.5
        // and 15dp give 22.5, which becomes 23.
        return (int) (dpValue * getDensity(context) + 0.5f);
    }

    /**
     * px 转 dp，四舍五入，例如密度 2 时 16px 得 8dp。
     */
    public static int px2dip(Context context, float pxValue) {
        return (int) (pxValue / getDensity(context) + 0.5f);
    }

    /**
     * sp 转 px，按字体缩放密度四舍五入。
     */
    public static int sp2px(Context context, float spValue) {
        // scaledDensity is density times the user's font scale, so the result follows that
        // setting, e.g. 2.5 and 13sp give 32.5 + 0.5, which becomes 33.
        return (int) (spValue * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    /**
     * 屏幕密度（dp 到 px 的倍数）
     */
    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    /**
     * 屏幕宽度，px
     */
    public static int getWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 屏幕高度，px
     */
    public static int getHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 屏幕宽高，px：x 为宽，y 为高。
     */
    public static Point getScreenSize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new Point(dm.widthPixels, dm.heightPixels);
    }

    /**
     * 状态栏高度，px；系统未提供时为 0。
     */
    public static int getStatusBarHeight(Context context) {
        // getIdentifier returns 0 when no resource has that name, hence the test.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * Calls a number: ACTION_CALL dials at once and needs the CALL_PHONE permission; without it,
     * the dialer is opened with the number filled in.
     */
    public static void call(Context context, String tel) {
        Uri uri = Uri.parse("tel:" + tel);
        try {
            context.startActivity(new Intent(Intent.ACTION_CALL, uri));
        } catch (SecurityException e) {
            // Only a SecurityException leads to the dialer.
            context.startActivity(new Intent(Intent.ACTION_DIAL, uri));
        }
    }

    /**
     * 设备号：电话设备号（IMEI），无权限或取不到时用 DeviceUuidFactory 保存的设备 UUID。
     */
    public static String getDeviceId(Context context) {
        String deviceId = null;
        try {
            // getSystemService can return null for a service the device lacks, hence the check.
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                deviceId = tm.getDeviceId();
            }
        } catch (SecurityException e) {
            // A missing permission is treated like an absent ID.
            deviceId = null;
        }
        // An empty ID falls back too. The factory is built on each call, but its UUID is cached
        // statically, so every fallback returns the same value.
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = DeviceUuidFactory.newInstance(context).getDeviceUuid().toString();
        }
        return deviceId;
    }

    /**
     * 本应用的包信息，取不到时返回 null。
     */
    public static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * 最近一次定位的坐标 "经度,纬度"（取自登录信息）；尚未定位时为空串。
     */
    public static String getCoordinate() {
        FusionConfig.LoginResult loginResult = FusionConfig.getInstance().getLoginResult();
        // Longitude comes first in the result.
        String longitude = loginResult.getLongitude();
        String latitude = loginResult.getLatitude();
        if (TextUtils.isEmpty(longitude) || TextUtils.isEmpty(latitude)) {
            return "";
        }
        return longitude + "," + latitude;
    }

    /**
     * 复制文本到剪贴板，并提示“已复制到剪贴板”。
     */
    public static void copyTextToBoard(String text) {
        copyTextToBoardNotToast(text);
        // Uses the application instance, so callers pass no Context.
        Toast.makeText(B2CMainApplication.getInstance(), "已复制到剪贴板", Toast.LENGTH_SHORT).show();
    }

    /**
     * 复制文本到剪贴板，不提示。
     */
    public static void copyTextToBoardNotToast(String text) {
        ClipboardManager cm = (ClipboardManager) B2CMainApplication.getInstance()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip carries only the text, with no label.
        cm.setPrimaryClip(ClipData.newPlainText(null, text));
    }

    /**
     * 打开短信编辑界面，正文为 content，收件人留空。
     */
    public static void sendSMS(Context context, String content) {
        // "smsto:" with no number leaves the recipient empty, and sms_body prefills the text.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
        intent.putExtra("sms_body", content);
        // Starting an activity from a Context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
