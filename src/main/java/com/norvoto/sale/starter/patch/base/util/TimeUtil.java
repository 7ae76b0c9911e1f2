/*
 * Reads clock fields, formats dates, converts between timestamps and strings, and writes countdown
 * digits into TextViews. The getCurTime overloads all end in getCurTime(format, date), and
 * getNextTime adds one hour before calling it. Each of the three display methods sets zero-padded
 * text and then posts the given runnable one second later. A runnable that calls the same method
 * again with a new value therefore ticks once a second, and the caller decides each value and when
 * to stop.
 */
package com.norvoto.sale.starter.patch.base.util;

import android.os.Handler;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

// 时间格式化工具

public class TimeUtil {

    // 获取系统时间 返回值：时："分"：秒
    public static int[] getTime() {
        // 获取系统日期和时间
        Calendar c = Calendar.getInstance();

        // 获取当前的小时数
        int hour = c.get(Calendar.HOUR_OF_DAY);

        // 获取当前的分钟
        int minute = c.get(Calendar.MINUTE);

        // 获取当前的秒
        int second = c.get(Calendar.SECOND);

        // Order is hour (0 to 23), minute, second, taken in the default time zone.
        return new int[]{hour, minute, second};
    }

    // 获取结束时间 返回值：时："分"：秒
    public static int[] getTimeend(long data) {

        // data is epoch milliseconds; the Date getters read fields in the default time zone, so
        // the order matches getTime.
        Date date = new Date(data);
        // 获取小时数

        int hour    = date.getHours();
        // 获取分钟
        int minute  = date.getMinutes();
        // 获取秒
        int second  = date.getSeconds();

        return new int[]{hour, minute, second};
    }

    /**
     * nexttime is seconds, cast to int. For example, 3725 gives 62 minutes and 5 seconds, then
     * 62/60 = 1 hour and 62 - 60 = 2 minutes, shown as 01, 02, 05. Hours are not wrapped at 24.
     */
    public static void SetTime(TextView hour, TextView min, TextView second, long nexttime, Handler handler, Runnable runnable) {
        int sec = (int) nexttime;
        int minText = sec / 60;
        int seconew = sec % 60;
        int hourText = minText / 60;
        int minTextnew = minText - hourText * 60;
        if (hourText < 10) {
            hour.setText("0" + (hourText));
        } else {
            hour.setText("" + (hourText));
        }
        if (minTextnew < 10) {
            min.setText("0" + minTextnew);
        } else {
            min.setText("" + minTextnew);
        }
        if (seconew < 10) {
            second.setText("0" + seconew);
        } else {
            second.setText("" + seconew);
        }
        handler.postDelayed(runnable, 1000);
    }

    // 按与 times 的差值显示时、分、秒，一秒后再次执行 runnable
    public static void SetTimeEight(TextView hour, TextView min, TextView second, int hourText,
                                    int minText, int secondText, int[] times, Handler handler,
                                    Runnable runnable) {
        // diff is the seconds from times up to the given hour, minute and second. For example,
        // 10:05:30 against {9, 59, 50} gives 3600 - 3240 - 20 = 340.
        int diff = (hourText - times[0]) * 3600 + (minText - times[1]) * 60 + (secondText - times[2]);
        // times is added here and subtracted again in each setText, so the views show diff/3600,
        // diff/60%60 and diff%60: for 340 that is 00, 05, 40.
        hourText = diff / 3600 + times[0];
        minText = diff / 60 % 60 + times[1];
        secondText = diff % 60 + times[2];
        if (hourText - times[0] < 10) {
            hour.setText("0" + (hourText - times[0]));
        } else {
            hour.setText("" + (hourText - times[0]));
        }
        if (minText - times[1] < 10) {
            min.setText("0" + (minText - times[1]));
        } else {
            min.setText("" + (minText - times[1]));
        }
        if (secondText - times[2] < 10) {
            second.setText("0" + (secondText - times[2]));
        } else {
            second.setText("" + (secondText - times[2]));
        }
        handler.postDelayed(runnable, 1000);
    }

    // 一小时后的时间点

    public static String getNextTime() {
        return getNextTime("HH:mm");
    }

    public static String getNextTime(String format) {
        // 系统当前的毫秒加一小时
        long nowTimeMill = System.currentTimeMillis() + (1 * 60 * 60 * 1000);

        return getCurTime(format, new Date(nowTimeMill));
    }

    public static String getCurTime() {
        return getCurTime("HH:mm");
    }

    public static String getCurTime(String format) {
        return getCurTime(format, new Date());
    }

    /*
     * format HH,mm
     */
    public static String getCurTime(String format, Date date) {

        // A new SimpleDateFormat is built on each call, in the default time zone and locale; an
        // invalid pattern throws IllegalArgumentException.
        SimpleDateFormat sDateFormat = new SimpleDateFormat(format);
        return sDateFormat.format(date);
    }

    // 时间戳转换成字符窜
    public static String getStrTime_hm(String cc_time) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        // 例如：cc_time=1291778220
        long lcc_time = Long.valueOf(cc_time).longValue();
        // cc_time is seconds since the epoch, hence the multiplication by 1000; a null or
        // non-numeric string throws NumberFormatException.
        return sdf.format(new Date(lcc_time * 1000L));
    }

    // 将字符窜转为时间戳
    public static long getTimeLong(String dstr) {
        // Expects text like 2020-01-02 03:04:05 in the default time zone; a ParseException is
        // printed and 0 is returned, but a null dstr throws out of parse uncaught.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date;
        long dateLong = 0;
        try {
            date = sdf.parse(dstr);
            dateLong = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dateLong;
    }

    public static void setOrderTime(Handler handler, Runnable runnable, TextView time, long timeDate) {
        // timeDate is seconds; only minutes and seconds are shown, and minutes are not folded into
        // hours, so 3725 shows 62:05.
        int sec = (int) timeDate;
        // 分
        int minText = sec / 60;
        // 秒
        int seconew = sec % 60;
        int hourText = minText / 60;

        String minTextString;
        if (minText < 10) {
            minTextString = "0" + minText;
        } else {
            minTextString = "" + minText;
        }
        String secTextString;
        if (seconew < 10) {
            secTextString = "0" + seconew;
        } else {
            secTextString = "" + seconew;
        }
        time.setText(minTextString + ":" + secTextString);
        handler.postDelayed(runnable, 1000);
    }
}
