package com.norvoto.sale.starter.patch.base.util;

import android.icu.text.Transliterator;

/**
 * 汉字转拼音：用系统 ICU 的 Han-Latin 转写（去掉声调），非汉字原样保留。
 */
public class PingYinUtil {

    private static final Transliterator HAN_LATIN = Transliterator.getInstance("Han-Latin; Latin-ASCII");

    /**
     * 全拼，如 "北京大学" -> "beijingdaxue"
     */
    public static String getPingYin(String inputString) {
        return convert(inputString, false);
    }

    /**
     * 各字拼音的首字母，如 "北京大学" -> "bjdx"
     */
    public static String converterToFirstSpell(String chines) {
        return convert(chines, true);
    }

    /**
     * 连续的汉字整段转写，多音字可按词读
     */
    private static String convert(String str, boolean firstSpell) {
        StringBuilder sb = new StringBuilder();
        int i = 0;
        while (i < str.length()) {
            int start = i;
            while (i < str.length() && str.charAt(i) >= '\u4e00' && str.charAt(i) <= '\u9fa5') {
                i++;
            }
            if (i == start) {
                sb.append(str.charAt(i++));
                continue;
            }
            for (String syllable : HAN_LATIN.transliterate(str.substring(start, i)).trim().split("\\s+")) {
                if (syllable.length() > 0) {
                    sb.append(firstSpell ? syllable.substring(0, 1) : syllable);
                }
            }
        }
        return sb.toString();
    }
}
