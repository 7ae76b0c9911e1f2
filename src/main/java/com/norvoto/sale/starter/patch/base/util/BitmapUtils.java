/*
 * Decodes a local image in two passes: first the bounds only, then the pixels at a power-of-two
 * sample size chosen so the long side fits MAX_SIDE.
 */
package com.norvoto.sale.starter.patch.base.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 图片解码
 */
public class BitmapUtils {

    /**
     * 解码后的长边不超过此像素数
     */
    private static final int MAX_SIDE = 1024;

    private BitmapUtils() {
    }

    /**
     * 按 2 的幂缩小解码本地图片，使长边不超过 1024 像素，例如 4000x3000 按 1/4 解码为 1000x750。
     * 文件不存在或无法解码时返回 null。
     */
    public static Bitmap getCompressedBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        // Stops at the first power where the divided long side is at most 1024, e.g. 2048 gives 2.
        // When the bounds fail to decode, outWidth is -1, the loop is skipped, and the second
        // decode returns null.
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > MAX_SIDE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }
}
