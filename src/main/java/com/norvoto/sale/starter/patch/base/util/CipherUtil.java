/*
 * Hashes text with MD5 into hexadecimal. The request-key variant appends a fixed suffix before
 * hashing and lowercases the result.
 */
package com.norvoto.sale.starter.patch.base.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 摘要工具
 */
public class CipherUtil {

    /**
     * 与服务端约定的签名后缀，请求签名 key 把它接在原文之后再取 MD5
     */
    private static final String KEY_SUFFIX = "campus";

    private static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

    private CipherUtil() {
    }

    /**
     * 原文 UTF-8 编码后的 MD5，32 位大写十六进制；null 按空串处理。
     * 例如 "123456" 得 "E10ADC3949BA59ABBE56E057F20F883E"（调用方再转小写）。
     */
    public static String encodeByMD5(String originString) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // MD5 and UTF-8 are required on every Java platform, so the two catches only rewrap
            // checked exceptions as unchecked ones.
            byte[] digest = md.digest((originString == null ? "" : originString).getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // Each byte gives two digits, high nibble first, and the mask drops sign
                // extension, e.g. byte -31 (0xE1) gives 'E' then '1'.
                sb.append(HEX_DIGITS[(b >> 4) & 0x0F]).append(HEX_DIGITS[b & 0x0F]);
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * 请求签名 key：原文接 KEY_SUFFIX 后的 MD5，32 位小写，例如 order_no 的 key 为 md5(order_no + KEY_SUFFIX)。
     */
    public static String get8dolMd5Key(String value) {
        // A null value is hashed as the suffix alone.
        return encodeByMD5((value == null ? "" : value) + KEY_SUFFIX).toLowerCase();
    }
}
