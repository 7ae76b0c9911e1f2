/*
 * Converts between date strings and millisecond timestamps and works out calendar-relative dates,
 * all as static helpers. Most methods share the static formatters below. Each parses its input
 * with one pattern and formats the result with the same pattern or another one. Parse failures are
 * caught, so callers get a fallback value instead of an exception: null, an empty string, 0, true
 * or the unchanged input, depending on the method. The week and month helpers read the current
 * time from Calendar in the default time zone.
 */
package com.norvoto.sale.starter.patch.base.util;

import com.socks.library.KLog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {

    public static final String TAG = "DateUtil";

    public static final SimpleDateFormat STANDARD_DF = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");


    public static final SimpleDateFormat STANDARD_DF_YYYYMMDD = new SimpleDateFormat("yyyy-MM-dd");

    public static final SimpleDateFormat STANDARD_DF_MMDD = new SimpleDateFormat("MM月dd日");

    /**
     * 获取yyyy-MM-dd格式时间
     *
     * @return
     */
    public static String getStandardDateStringForYYYYMMDD(String time) {
        // Round-trips the input through the yyyy-MM-dd formatter, so any text after the date is
        // dropped. Returns null when parsing fails.
        String date = null;
        try {
            date = STANDARD_DF_YYYYMMDD.format(STANDARD_DF_YYYYMMDD.parse(time));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * 获取毫秒级时间
     */
    public static String getMillisecond() {
        SimpleDateFormat timeStampMilliSecondDF = new SimpleDateFormat("HHmmssSSS");
        return timeStampMilliSecondDF.format(new Date());
    }

    /**
     * 将yyyy-MM-dd HH:mm:ss严格格式的时间字符串转为时间戳
     *
     * @param strDate
     * @return
     */
    public static long parseSTANDARDToLong(String strDate) {
        // Stays 0 for null, empty or unparseable input. Otherwise it becomes milliseconds since
        // the epoch, with the string read in the default time zone.
        long time = 0;
        if (StringUtil.isNullOrEmpty(strDate)) {
            KLog.w(TAG, "[parseUTC]strDate is null.");

        } else {
            try {
                KLog.i(TAG, "strDate:[" + strDate + "]");
                Date date = STANDARD_DF.parse(strDate);
                time = date.getTime();
                KLog.i(TAG, "time:[" + time + "]");

            } catch (ParseException e) {
                KLog.e(TAG, "[parseUTCToLong]ParseException", e);
            }
        }

        return time;
    }


    /**
     * 将yyyy-MM-dd HH:mm:ss严格格式的时间字符串转为时间戳, 并加上8小时
     *
     * @param strDate
     * @return
     */
    public static long parseLocalToLong(String strDate) {
        long time = 0;
        if (StringUtil.isNullOrEmpty(strDate)) {
            KLog.w(TAG, "[parseUTC]strDate is null.");

        } else {
            try {
                KLog.i(TAG, "strDate:[" + strDate + "]");
                Date date = STANDARD_DF.parse(strDate);
                // 24*3600*1000/3 is 28,800,000 ms, which adds eight hours to the parsed value. The
                // long suffix keeps the product in long arithmetic.
                time = date.getTime()+24*3600*1000l/3;
                KLog.i(TAG, "time:[" + time + "]");

            } catch (ParseException e) {
                KLog.e(TAG, "[parseUTCToLong]ParseException", e);
            }
        }

        return time;
    }

    /**
     * 判断时间是否为昨日
     * @param createTime
     * @return
     */
    public static boolean isYesterday(String createTime) {
        // Starts true, so a parse failure also gives true. The date parses to its local midnight.
        // If the time since that midnight is within the milliseconds already elapsed today, the
        // date is today or later and the result is false; any earlier date gives true.
        boolean ret = true;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            long create = sdf.parse(createTime).getTime();
            Calendar now = Calendar.getInstance();
            // 今天已经过去的毫秒数
            long ms = ((now.get(Calendar.HOUR_OF_DAY) * 3600) + (now.get(Calendar.MINUTE) * 60) + now.get(Calendar.SECOND)) * 1000 + now.get(Calendar.MILLISECOND);
            long ms_now = now.getTimeInMillis();
            if (ms_now - create <= ms) {
                ret = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }


    /**
     * @param createTime yyyy-MM-dd
     * @return
     */
    public static String getUpDayStr(String createTime) {
        try {
            // Calendar.add rolls across month and year boundaries, so the first of a month gives
            // the last day of the previous month. Input that fails to parse is returned unchanged.
            Calendar c = Calendar.getInstance();
            Date date = DateUtil.STANDARD_DF_YYYYMMDD.parse(createTime);
            c.setTime(date);
            int day = -1;
            c.add(Calendar.DATE, day);
            Date dt1 = c.getTime();
            return DateUtil.STANDARD_DF_YYYYMMDD.format(dt1);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return createTime;
    }


    /**
     * @param createTime yyyy-MM-dd
     * @return
     */
    public static String getNextDayStr(String createTime) {
        try {
            // Works like the previous method but moves one day forward. Input that fails to parse
            // comes back unchanged.
            Calendar c = Calendar.getInstance();
            Date date = DateUtil.STANDARD_DF_YYYYMMDD.parse(createTime);
            c.setTime(date);
            int day = 1;
            c.add(Calendar.DATE, day);
            Date dt1 = c.getTime();
            return DateUtil.STANDARD_DF_YYYYMMDD.format(dt1);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return createTime;
    }

    /**
     * 获取yyyy-MM-dd格式时间
     *
     * @return
     */
    public static String getNowTime() {
        String millisText = System.currentTimeMillis() + "";
        long millis = Long.parseLong(millisText);
        return STANDARD_DF_YYYYMMDD.format(new Date(millis));
    }


    /**
     * 获取一星期第一天
     *
     * @return yyyy-MM-dd
     */
    public static String getMONDAYofThisWeek() {
        Calendar c = Calendar.getInstance();
        // DAY_OF_WEEK counts Sunday as 1. Subtracting 1 and mapping Sunday's 0 to 7 gives Monday=1
        // through Sunday=7. Wednesday: 4-1=3, add -2 days, which lands on Monday. Sunday: 7, add
        // -6.
        int day_of_week = c.get(Calendar.DAY_OF_WEEK) - 1;
        if (day_of_week == 0) {
            day_of_week = 7;
        }
        c.add(Calendar.DATE, -day_of_week + 1);
        return STANDARD_DF_YYYYMMDD.format(c.getTime());
    }


    /**
     * 获取一星期最后一天
     *
     * @return yyyy-MM-dd
     */
    public static String getSUNDAYofThisWeek() {
        Calendar c = Calendar.getInstance();
        // With the same Monday-first numbering, adding 7 minus the day number reaches Sunday.
        // Wednesday is 3, so add 4 days; Sunday is 7, so add 0.
        int day_of_week = c.get(Calendar.DAY_OF_WEEK) - 1;
        if (day_of_week == 0) {
            day_of_week = 7;
        }
        c.add(Calendar.DATE, -day_of_week + 7);
        return STANDARD_DF_YYYYMMDD.format(c.getTime());
    }

    /**
     * 获取index个月之前日期
     *
     * @return
     */
    public static String getBeforeDayOfIndexMonths(int index) {
        Calendar ca = Calendar.getInstance();
        // A negative index moves forward. When the target month is shorter, Calendar clamps the
        // day to that month's last day.
        ca.add(Calendar.MONTH, -index);
        return STANDARD_DF_YYYYMMDD.format(ca.getTime());
    }

    /**
     * 获取MM月dd日格式时间
     *
     * @return
     */
    public static String getStandardDateStringForMMDD(String time) {
        String date = "";
        try {
            // Input must match the full date-time pattern. A date-only string fails to parse and
            // the method returns an empty string.
            date = STANDARD_DF_MMDD.format(STANDARD_DF.parse(time));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    public static String getCurTime(String format) {
        return getCurTime(format, new Date());
    }

    /**
     * Builds a new formatter on each call from the given pattern. SimpleDateFormat rejects an
     * invalid pattern with IllegalArgumentException.
     */
    public static String getCurTime(String format, Date date) {
        SimpleDateFormat sDateFormat = new SimpleDateFormat(format);
        return sDateFormat.format(date);
    }

}
