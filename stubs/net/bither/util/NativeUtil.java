/*
 * Stand-in for the Bither native JPEG compressor (libjpeg through JNI), which can't be had here:
 * writes the bitmap to fileName as a JPEG of the given quality with Android's own
 * Bitmap.compress. optimize (the native Huffman optimisation) has no counterpart there. A file
 * that cannot be written is logged and left out.
 */
package net.bither.util;

import android.graphics.Bitmap;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;

public final class NativeUtil {

    private NativeUtil() {
    }

    public static void compressBitmap(Bitmap bit, int quality, String fileName, boolean optimize) {
        try (FileOutputStream out = new FileOutputStream(fileName)) {
            bit.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (IOException e) {
            Log.e("NativeUtil", "cannot write " + fileName, e);
        }
    }
}
