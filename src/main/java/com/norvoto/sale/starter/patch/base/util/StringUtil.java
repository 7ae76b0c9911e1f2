package com.norvoto.sale.starter.patch.base.util;

import android.graphics.Color;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * 字符串工具：判空、格式校验、URL 参数拼接与解析、格式转换。
 */
public class StringUtil {

    /** 手机号：1 开头的 11 位数字 */
    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    /** 金额：非负数，最多两位小数 */
    private static final Pattern MONEY = Pattern.compile("^\\d+(\\.\\d{1,2})?$");
    /** 短信验证码：4 到 6 位数字 */
    private static final Pattern VERIFY_CODE = Pattern.compile("^\\d{4,6}$");
    /** 密码字符：可见的 ASCII 字符（字母、数字、符号），不含空格与中文 */
    private static final Pattern PASSWORD = Pattern.compile("^[\\x21-\\x7E]+$");

    private static final int PASSWORD_MIN_LEN = 6;
    private static final int PASSWORD_MAX_LEN = 16;
    private static final int NICKNAME_MAX_LEN = 20;

    private StringUtil() {
    }

    /**
     * null、空串、只有空白，或文字 "null"（例如 null 对象与 "" 相加所得）时为 true。
     */
    public static boolean isEmpty(String str) {
        return isNullOrEmpty(str) || "null".equals(str.trim());
    }

    /**
     * null、空串或只有空白时为 true。
     */
    public static boolean isNullOrEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }

    /**
     * 数值为 0（如 "0"、"0.00"）或为空时为 true；不是数字的文字为 false。
     */
    public static boolean isZero(String str) {
        if (isEmpty(str)) {
            return true;
        }
        try {
            return Double.parseDouble(str.trim()) == 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * 对象的文字；null 为空串，例如 toStringVal(12) 得 "12"，toStringVal(true) 得 "true"。
     */
    public static String toStringVal(Object obj) {
        return obj == null ? "" : String.valueOf(obj);
    }

    /**
     * 金额显示为两位小数（四舍五入），例如 12.3 得 "12.30"。
     */
    public static String floatToString(double value) {
        return new BigDecimal(Double.toString(value)).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    public static boolean isPhone(String str) {
        return str != null && PHONE.matcher(str).matches();
    }

    public static boolean isEmail(String str) {
        return str != null && EMAIL.matcher(str).matches();
    }

    /**
     * 大于 0、最多两位小数的金额，例如 "50"、"0.5"、"12.34" 为 true，"0"、"1.234"、"-1" 为 false。
     */
    public static boolean isMoney(String str) {
        return str != null && MONEY.matcher(str).matches() && Double.parseDouble(str) > 0;
    }

    /**
     * 4 到 6 位数字的验证码
     */
    public static boolean isVerityCode(String str) {
        return str != null && VERIFY_CODE.matcher(str).matches();
    }

    /**
     * 姓名或昵称：去掉首尾空白后 1 到 20 个字。
     */
    public static boolean isNickName(String str) {
        return !isNullOrEmpty(str) && str.trim().length() <= NICKNAME_MAX_LEN;
    }

    /**
     * 不超过 50 个字（null 视为 0 个字）。
     */
    public static boolean isMaxLen50(String str) {
        return str == null || str.length() <= 50;
    }

    /**
     * 密码长度为 6 到 16 位。
     */
    public static boolean verifyPasswordLen(String pwd) {
        return pwd != null && pwd.length() >= PASSWORD_MIN_LEN && pwd.length() <= PASSWORD_MAX_LEN;
    }

    /**
     * 密码只由字母、数字与英文符号组成（不含空格与中文）。
     */
    public static boolean isValidPassword(String pwd) {
        return pwd != null && PASSWORD.matcher(pwd).matches();
    }

    /**
     * src 是否含有 key；任一为 null 时为 false。
     */
    public static boolean contains(String src, String key) {
        return src != null && key != null && src.contains(key);
    }

    /**
     * 颜色文字转颜色值，可不带 "#"，例如 "ff6600" 与 "#ff6600" 相同；为空或无法解析时返回 -1。
     */
    public static int toColor(String color) {
        if (isEmpty(color)) {
            return -1;
        }
        String value = color.trim();
        try {
            return Color.parseColor(value.startsWith("#") ? value : "#" + value);
        } catch (IllegalArgumentException e) {
            return -1;
        }
    }

    /**
     * 全角字符转半角，例如 "ＡＢＣ１２３" 得 "ABC123"，全角空格转为半角空格。
     */
    public static String ToDBC(String input) {
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == '\u3000') {
                c[i] = ' ';
            } else if (c[i] > '\uFF00' && c[i] < '\uFF5F') {
                c[i] = (char) (c[i] - 65248);
            }
        }
        return new String(c);
    }

    /**
     * 按 separator 拆分，略去空段，例如 ("a,,b", ",") 得 {"a", "b"}；str 为空时返回 null。
     */
    public static String[] split2(String str, String separator) {
        if (isEmpty(str)) {
            return null;
        }
        List<String> list = new ArrayList<String>();
        for (String s : str.split(Pattern.quote(separator))) {
            if (s.length() > 0) {
                list.add(s);
            }
        }
        return list.toArray(new String[list.size()]);
    }

    /**
     * 解析 URL（或 "a=1&b=2" 这样的参数串）的参数，值按 UTF-8 解码，例如
     * "http://h/p?action=goods&name=%E5%A5%B6" 得 {action=goods, name=奶}。没有参数时为空 Map，不为 null。
     */
    public static Map<String, String> URLRequest(String url) {
        Map<String, String> params = new HashMap<String, String>();
        if (isNullOrEmpty(url)) {
            return params;
        }
        String query = url.trim();
        int index = query.indexOf('?');
        if (index >= 0) {
            query = query.substring(index + 1);
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(pair.substring(0, eq), decode(pair.substring(eq + 1)));
            }
        }
        return params;
    }

    /**
     * 拼接 URL 参数，值不编码，例如 {mobile=138, ip=1.2.3.4} 得 "?mobile=138&ip=1.2.3.4"；空 Map 得空串。
     */
    public static StringBuffer getSb(Map<String, ?> sendData) {
        StringBuffer sb = new StringBuffer();
        for (Map.Entry<String, ?> entry : sendData.entrySet()) {
            sb.append(sb.length() == 0 ? "?" : "&").append(entry.getKey()).append("=").append(entry.getValue());
        }
        return sb;
    }

    /**
     * 同 getSb，但非 null 的值按 UTF-8 做 URL 编码，例如 {name=奶 茶} 得 "?name=%E5%A5%B6+%E8%8C%B6"。
     */
    public static StringBuffer getEncodeSb(Map<String, ?> sendData) {
        StringBuffer sb = new StringBuffer();
        for (Map.Entry<String, ?> entry : sendData.entrySet()) {
            Object value = entry.getValue();
            if (value != null) {
                try {
                    value = URLEncoder.encode(String.valueOf(value), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            sb.append(sb.length() == 0 ? "?" : "&").append(entry.getKey()).append("=").append(value);
        }
        return sb;
    }

    /**
     * 夜宵组合商品的下单串 "商品id:数量"，以逗号相连，数量不大于 0 的略去，例如 {12=2, 15=1, 18=0} 得 "12:2,15:1"。
     */
    public static String getNightBundleGoodsByMap(Map<String, Integer> map) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Integer> entry : map.entrySet()) {
            if (entry.getValue() != null && entry.getValue() > 0) {
                if (sb.length() > 0) {
                    sb.append(",");
                }
                sb.append(entry.getKey()).append(":").append(entry.getValue());
            }
        }
        return sb.toString();
    }

    private static String decode(String value) {
        try {
            return URLDecoder.decode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        } catch (IllegalArgumentException e) {
            return value;
        }
    }
}
