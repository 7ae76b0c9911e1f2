/*
 * Formats today, or a day offset from today, with a caller's pattern in the default locale,
 * through a lazily created singleton that holds no state.
 */
package com.norvoto.sale.starter.patch.base.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 日期工具
 */
public class CalendarUtil {

    private static CalendarUtil instance;

    private CalendarUtil() {
    }

    public static synchronized CalendarUtil getInstance() {
        if (instance == null) {
            instance = new CalendarUtil();
        }
        return instance;
    }

    /**
     * 按 format 格式化的今天日期，例如 "yyyy-MM-dd" 得 "2016-05-20"。
     */
    public String getCurrentDate(String format) {
        // A new formatter on each call means no SimpleDateFormat is shared between threads.
        return new SimpleDateFormat(format, Locale.getDefault()).format(Calendar.getInstance().getTime());
    }

    /**
     * 今天前后 days 天的日期，负数为之前，例如今天 2016-05-20 时 ("yyyy-MM-dd", -7) 得 "2016-05-13"。
     */
    public String getBeforeOrLastDate(String format, int days) {
        Calendar calendar = Calendar.getInstance();
        // Calendar.add carries across month and year ends, so a negative offset may land in the
        // previous month or year.
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return new SimpleDateFormat(format, Locale.getDefault()).format(calendar.getTime());
    }
}
