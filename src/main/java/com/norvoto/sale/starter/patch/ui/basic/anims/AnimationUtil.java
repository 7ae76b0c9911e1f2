/*
 * Static helpers for bitmaps and screen metrics. getBitmapScaled decodes a drawable resource
 * through getBitmap(Context,int), getBitmapOptions and getBitmap(Resources,...), then resizes it
 * with getBitmapHeight/Width so the bitmap is drawn at the same physical size on any display
 * density. The other helpers snapshot a view's drawing cache, read the screen size and status-bar
 * height, close streams and recycle bitmaps. No state is shared between calls, and failures are
 * printed and give null or 0 instead of throwing.
 */
package com.norvoto.sale.starter.patch.ui.basic.anims;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;

/**
 * 动画辅助类
 */
public class AnimationUtil {

    /**
     * 获得bitmap的高度
     */
    public static int getBitmapHeight(Context c, Bitmap bit) {
        // The pixel height is treated as dip at 1.5 density and converted back for this display,
        // e.g. 150 px → 100 dip → 300 px on a density-3.0 screen.
        return getPixels(c, (float) (bit.getHeight() / 1.5));
    }

    /**
     * 获得bitmap的宽度
     */
    public static int getBitmapWidth(Context c, Bitmap bit) {
        return getPixels(c, (float) (bit.getWidth() / 1.5));
    }

    /**
     * 获得像素
     */
    public static int getPixels(Context context, float dipValue) {
        // applyDimension multiplies the dip value by the display density, and Math.round then
        // gives the nearest whole pixel.
        float scale = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dipValue, context.getResources().getDisplayMetrics());
        return Math.round(scale);
    }

    /**
     * 获得屏幕的宽度和高度
     */
    public static final int[] getScreenWH(Context context) {
        int[] wh = new int[2];
        WindowManager mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wh[0] = mWindowManager.getDefaultDisplay().getWidth();
        wh[1] = mWindowManager.getDefaultDisplay().getHeight();
        return wh;
    }

    public static final Bitmap getBitmap(View v) {
        Bitmap b = null;
        if (null != v) {
            // The drawing cache must be built before it is read. The returned bitmap belongs to
            // the view's cache, and a null view yields null.
            v.buildDrawingCache();
            b = v.getDrawingCache();
        }
        return b;
    }

    public static final Bitmap getBitmapScaled(Context context, int imgId) {
        Bitmap bitmap = getBitmap(context, imgId);
        if (null == bitmap) {
            return null;
        }
        int defHeight = getBitmapHeight(context, bitmap);
        int defWidth = getBitmapWidth(context, bitmap);
        // A new bitmap is made only when a size differs, so on a 1.5-density display the decoded
        // bitmap is returned as is.
        if (defHeight != bitmap.getHeight() || defWidth != bitmap.getWidth()) {
            bitmap = Bitmap.createScaledBitmap(bitmap, defWidth, defHeight, true);
        }
        return bitmap;
    }

    public static final Bitmap getBitmap(Context context, int imgId) {
        BitmapFactory.Options opt = getBitmapOptions();
        return getBitmap(context.getResources(), imgId, opt);
    }

    /**
     * Returns null when the id is missing (NotFoundException is printed) or the stream can't be
     * decoded. The finally block closes the stream on every path, and closeStream accepts the null
     * left by a failed open.
     */
    public static final Bitmap getBitmap(Resources res, int id, BitmapFactory.Options opts) {
        Bitmap bmp = null;
        TypedValue value = new TypedValue();
        InputStream is = null;
        try {
            is = res.openRawResource(id, value);
            bmp = BitmapFactory.decodeStream(is, null, opts);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        } finally {
            closeStream(is);
        }
        return bmp;
    }

    /**
     * When options are passed in, the first one is changed in place rather than copied.
     * inScaled=false stops density scaling during decoding, which leaves getBitmapScaled to do the
     * resizing. RGB_565 stores no alpha channel.
     */
    public static final BitmapFactory.Options getBitmapOptions(BitmapFactory.Options... option) {
        BitmapFactory.Options opts;
        if (null != option && 0 != option.length) {
            opts = option[0];
        } else {
            opts = new BitmapFactory.Options();
        }
        opts.inPurgeable = false;
        opts.inInputShareable = false;
        opts.inDither = true;
        opts.inScaled = false;
        opts.inPreferredConfig = Bitmap.Config.RGB_565;
        return opts;
    }

    /**
     * Only the four listed types are closed, and any other object is silently ignored. Close
     * failures are printed, not rethrown.
     */
    public static final void closeStream(Object obj) {
        if (obj != null) {
            if (obj instanceof InputStream) {
                InputStream is = (InputStream) obj;
                try {
                    is.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (obj instanceof OutputStream) {
                OutputStream os = (OutputStream) obj;
                try {
                    os.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (obj instanceof HttpURLConnection) {
                HttpURLConnection connection = (HttpURLConnection) obj;
                connection.disconnect();
            } else if (obj instanceof BufferedReader) {
                BufferedReader br = (BufferedReader) obj;
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Null entries and a null or empty array are skipped. The method is synchronized on the class,
     * so concurrent calls run one at a time.
     */
    public static final synchronized void recycleBitmap(Bitmap... bmp) {
        if (null != bmp && bmp.length > 0) {
            for (Bitmap b : bmp) {
                if (null != b) {
                    b.recycle();
                    System.runFinalization();
                }
            }
        }
    }

    /**
     * The status-bar dimension id is read by reflection from an internal framework class. Any
     * failure along the way is printed and leaves the result at 0.
     */
    public static final int getStatusBarHeight(Context context) {
        int statusBarHeight = 0;
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = context.getResources().getDimensionPixelSize(x);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return statusBarHeight;
    }
}
