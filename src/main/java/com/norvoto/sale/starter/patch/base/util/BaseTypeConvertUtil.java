/*
 * Converts strings to int without throwing.
 */
package com.norvoto.sale.starter.patch.base.util;

/**
 * 基本类型转换
 */
public class BaseTypeConvertUtil {

    private BaseTypeConvertUtil() {
    }

    /**
     * 字符串转 int；null、空串或非整数时返回 0。
     */
    public static int StringtoInt(String str) {
        if (str == null) {
            return 0;
        }
        try {
            // Trimmed first, so " 12 " gives 12, while "1.5" and values past int range such as
            // "3000000000" give 0.
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
