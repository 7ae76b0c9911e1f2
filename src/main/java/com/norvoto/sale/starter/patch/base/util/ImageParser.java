/*
 * Image helpers that read a photo's EXIF rotation, rotate a bitmap with a matrix, and render a QR
 * code with ZXing into an ARGB bitmap. readPictureDegree returns the clockwise angle that
 * rotaingImageView takes.
 */
package com.norvoto.sale.starter.patch.base.util;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.ExifInterface;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 图片处理：拍照方向、旋转、二维码。
 */
public class ImageParser {

    private ImageParser() {
    }

    /**
     * 照片 EXIF 记录的旋转角度：0、90、180 或 270；读不到时为 0。
     */
    public static int readPictureDegree(String path) {
        try {
            // The constructor throws an IOException when the file cannot be read, which gives 0
            // below.
            ExifInterface exif = new ExifInterface(path);
            // A missing tag counts as normal, and mirrored orientations also give 0.
            switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 把图片顺时针旋转 angle 度后返回新图；bitmap 为 null 时返回 null，角度为 0 时返回原图。
     */
    public static Bitmap rotaingImageView(int angle, Bitmap bitmap) {
        if (bitmap == null || angle == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        // Positive angles turn clockwise on screen because y points down; 90 and 270 swap width
        // and height.
        matrix.postRotate(angle);
        // With filtering on, the result is smoothed for angles that are not multiples of 90.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * 内容为 content 的二维码图片，边长 size 像素（黑码白底，UTF-8）；内容为空或编码失败时返回 null。
     */
    public static Bitmap getCodeBitmap(String content, int size) {
        if (content == null || content.length() == 0 || size <= 0) {
            return null;
        }
        try {
            Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
            // The hint lets the code carry text outside ISO-8859-1, ZXing's default character set.
            hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
            // The size is read from the matrix, which ZXing makes larger than size when the code
            // needs more room.
            int width = matrix.getWidth();
            int height = matrix.getHeight();
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Row-major, as createBitmap expects: pixel (x, y) sits at y * width + x.
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
    }
}
