/*
 * Shows a pulsing image over a rectangle the caller gives. Construction inflates R.layout.anima
 * into this layout, keeps its radar_ray_1 ImageView and decodes icon_shape into a softly held
 * bitmap. startAnimation places each ray, gives it the bitmap and plays a one-second grow-and-fade
 * set, and the listener hides the ray when that set ends. stopAnimation recycles the bitmap,
 * clears the rays and drops the reference, so the next start decodes it again.
 */
package com.norvoto.sale.starter.patch.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.norvoto.sale.starter.R;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;

public class AnimationFrameLayout extends FrameLayout {
	/**
	 * Clears the start offset on repeat, so a repeated run does not wait the staggered delay
	 * again.
	 */
	public class MySearchAnimationHandler implements Animation.AnimationListener {
	    private ImageView m_imageVRadar;

	    public MySearchAnimationHandler(AnimationFrameLayout parent, ImageView imageVRadar) {
	        this.m_imageVRadar = imageVRadar;
	    }

	    @Override
	    public void onAnimationEnd(Animation animation) {
	        m_imageVRadar.setVisibility(View.GONE);
	    }

	    @Override
	    public void onAnimationRepeat(Animation animation) {
	        animation.setStartOffset(0L);
	    }

	    @Override
	    public void onAnimationStart(Animation animation) { 
	        
	    }
	}

	/**
	 * Null before loading and after stopAnimation, and holds null when decoding fails; the soft
	 * reference lets the bitmap be reclaimed under memory pressure.
	 */
	private SoftReference<Bitmap> m_bitmapRipple;
	private ImageView[]           m_imageVRadars;

	public AnimationFrameLayout(Context context) {
        super( context );
        init();
    }

    public AnimationFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super( context, attrs, defStyle );
        init();
    }

    public AnimationFrameLayout(Context context, AttributeSet attrs) {
        super( context, attrs );
        init();
    }
	/**
	 * Must run before start or stop, since both loop over m_imageVRadars; the array has one slot,
	 * so the loops touch only radar_ray_1.
	 */
	private void init() {
		loadRadarBitmap();
	
		m_imageVRadars = new ImageView[1];
		View view =LayoutInflater.from(getContext()).inflate(R.layout.anima, this);
		m_imageVRadars[0] = (ImageView)view.findViewById(R.id.radar_ray_1);
	}

	/**
	 * On an exception or out-of-memory error the error is logged and m_bitmapRipple keeps its
	 * previous value; the stream is closed in every case.
	 */
	private void loadRadarBitmap() {
	    InputStream in = null;
	    try {
	        in = getContext().getResources().openRawResource(R.drawable.icon_shape);
	        m_bitmapRipple = new SoftReference<Bitmap>( BitmapFactory.decodeStream(in) );
	    } 
	    catch (Exception e) {
	        Log.e("WTSearchAnimationFrameLayout", Log.getStackTraceString(e));
	    }
	    catch (OutOfMemoryError e) {
	        Log.e("WTSearchAnimationFrameLayout", Log.getStackTraceString(e));
	        System.gc();
	    }
	    finally {
	        if (in != null) {
	            try {
	                in.close();
	            } catch (IOException e) {
	                Log.e("WTSearchAnimationFrameLayout", Log.getStackTraceString(e));
	            }
	        }
	    }
	}

	public void stopAnimation() {
	    for (int i=0; i < m_imageVRadars.length; i++) {
	        // Rays are reset only while a reference is held, so a second stop in a row leaves them
	        // as they are.
	        if (m_bitmapRipple != null) {
	            Bitmap bitmap = m_bitmapRipple.get();
	            if (bitmap != null && !bitmap.isRecycled()) {	                
	                bitmap.recycle();
	            }	            
	            
	            ImageView radarView = m_imageVRadars[i];
	            radarView.setImageBitmap(null);
	            radarView.setVisibility(View.GONE);
	            radarView.clearAnimation();
	        }
	    }
	    m_bitmapRipple = null;
	}

	@SuppressLint("NewApi")
	public void startAnimation(int top, int left, int bottom, int right) {
	    // Reloads after a stop or a collection; if loading fails the ray gets a null image but
	    // still animates.
	    if (m_bitmapRipple == null || m_bitmapRipple.get() == null) {
	        loadRadarBitmap();
	    }

	    for (int ci=0; ci < m_imageVRadars.length; ci++) {
	        ImageView radarView = m_imageVRadars[ci];
	        radarView.layout( left,  top,  right,  bottom);
	        radarView.setImageBitmap(m_bitmapRipple != null ? m_bitmapRipple.get() : null);

	        radarView.setVisibility(View.VISIBLE);
	        
	        // Staggers rays by 100 ms each, so ray 0 starts at once and a second ray would start
	        // at 100 ms; with one ray the offset is 0.
	        long startOffset = ci * 100L;

	        // clearAnimation in stopAnimation empties this slot, so after a stop a new set is
	        // built; otherwise the existing set is restarted.
	        if (radarView.getAnimation() == null) 
	        {
	            // Scales from 1x to 5x about the ray's centre, repeating twice more, while the
	            // alpha part fades it from 1 to 0.2.
	            ScaleAnimation s = new ScaleAnimation(1.0f, 5.0f, 1.0f, 5.0f, Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
	            s.setRepeatCount(2);

	            AlphaAnimation a = new AlphaAnimation(1f, 0.2f);
	            
	            AnimationSet asFlicker = new AnimationSet( true );
	            asFlicker.addAnimation(s);
	            asFlicker.addAnimation(a);
	            
	            asFlicker.setDuration( 1000 );
	            // Fill-before shows the first frame, at 1x and full alpha, while the start offset
	            // runs.
	            asFlicker.setFillEnabled(true);
	            asFlicker.setFillBefore(true);
	            asFlicker.setStartOffset(startOffset);
	            asFlicker.setInterpolator(new AccelerateDecelerateInterpolator());
	            
	            asFlicker.setAnimationListener(new MySearchAnimationHandler(this, radarView));
	            
	            radarView.setAnimation( asFlicker );	            
	            radarView.startAnimation(asFlicker);
	        }
	        else {
	            radarView.getAnimation().start();
	        }
	    }
	}
}
