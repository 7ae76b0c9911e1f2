/*
 * Decimal arithmetic helpers for money and quantities. Each operand goes through Double.toString
 * into a BigDecimal, so 0.1 is taken as exactly 0.1 rather than its binary value. The exact result
 * is then turned back into the nearest double or a two-decimal string.
 */
package com.norvoto.sale.starter.patch.base.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 精确的浮点数运算：double 经 BigDecimal(Double.toString) 计算，避免 0.1 + 0.2 = 0.30000000000000004 一类误差。
 */
public class Arith {

    private Arith() {
    }

    /**
     * 加法
     */
    public static double add(double v1, double v2) {
        return decimal(v1).add(decimal(v2)).doubleValue();
    }

    /**
     * 减法
     */
    public static double sub(double v1, double v2) {
        return decimal(v1).subtract(decimal(v2)).doubleValue();
    }

    /**
     * 乘法
     */
    public static double mul(double v1, double v2) {
        // E.g. mul(1.1, 3) gives 3.3, where 1.1 * 3 gives 3.3000000000000003.
        return decimal(v1).multiply(decimal(v2)).doubleValue();
    }

    /**
     * 四舍五入到 scale 位小数，例如 round(12.35, 1) = 12.4。
     */
    public static double round(double v, int scale) {
        return decimal(v).setScale(scale, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * 截去 scale 位以后的小数（向零取整），例如 roundDown(12.37, 1) = 12.3。
     */
    public static double roundDown(double v, int scale) {
        // Rounds toward zero for negatives too: roundDown(-12.37, 1) is -12.3.
        return decimal(v).setScale(scale, RoundingMode.DOWN).doubleValue();
    }

    /**
     * 金额格式化为两位小数，不带货币符号，例如 12.5 得 "12.50"。
     */
    public static String priceFormat2zero(double v) {
        return priceFormat2zero(false, v);
    }

    /**
     * 金额格式化为两位小数（四舍五入），withSymbol 为 true 时前加 "￥"，例如 (true, 12.5) 得 "￥12.50"。
     */
    public static String priceFormat2zero(boolean withSymbol, double v) {
        // toPlainString avoids exponent form, so 1e7 gives "10000000.00". 2.675 rounds to "2.68"
        // because it is read as the decimal 2.675.
        String price = decimal(v).setScale(2, RoundingMode.HALF_UP).toPlainString();
        return withSymbol ? "￥" + price : price;
    }

    private static BigDecimal decimal(double v) {
        return new BigDecimal(Double.toString(v));
    }
}
