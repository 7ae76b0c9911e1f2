package com.norvoto.sale.starter.patch.base.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 本地图片解码
 */
public class PictureDecode {

    private PictureDecode() {
    }

    /**
     * 按 2 的幂缩小解码图片，使结果不小于 reqWidth x reqHeight，例如 4000x3000 对 1080x1920 按 1/2
     * 解码；reqWidth 或 reqHeight 不大于 0 时按原大小解码。无法解码时返回 null。
     */
    public static Bitmap getImage(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        if (reqWidth > 0 && reqHeight > 0) {
            while (options.outWidth / (sampleSize * 2) >= reqWidth
                    && options.outHeight / (sampleSize * 2) >= reqHeight) {
                sampleSize *= 2;
            }
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * 图片的宽高比（宽/高），例如 1200x800 得 1.5；读不到尺寸时为 0。
     */
    public static float getImageAspectRatio(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return 0;
        }
        return (float) options.outWidth / options.outHeight;
    }
}
