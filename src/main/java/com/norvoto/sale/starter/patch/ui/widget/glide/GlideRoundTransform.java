/*
 * Paints the whole bitmap, unscaled, through a clamped shader as a rounded rectangle of the same
 * size. The target is an ARGB_8888 bitmap from the pool or a new one, and the pixels outside the
 * corner arcs stay transparent.
 */
package com.norvoto.sale.starter.patch.ui.widget.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Glide transformation that rounds the image's corners by a radius given in dp.
 */
public class GlideRoundTransform extends BitmapTransformation {

    private final float mRadius;

    public GlideRoundTransform(Context context, int dp) {
        super(context);
        // Converts dp to pixels once, here: with density 3, a radius of 4 dp becomes 12 px.
        mRadius = context.getResources().getDisplayMetrics().density * dp;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(toTransform, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        // The same radius is used on both axes, so each corner is a circular arc.
        canvas.drawRoundRect(new RectF(0, 0, width, height), mRadius, mRadius, paint);
        return result;
    }

    @Override
    public String getId() {
        // Rounding the pixel radius into the id makes transforms with different radii cache apart.
        // Radii that round to the same whole pixel share an id.
        return getClass().getName() + Math.round(mRadius);
    }
}
