/*
 * Takes every touch from its child pages and keeps its parent from intercepting horizontal drags.
 * Mostly vertical drags are handed back to the parent. A short tap is reported to the listener as
 * a single touch, carrying the current page index.
 */
package com.norvoto.sale.starter.patch.ui.widget;

import android.content.Context;
import android.graphics.PointF;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CustomViewPager  extends  ViewPager  {

    PointF downP  =  new  PointF();
    PointF curP  =  new  PointF();
    OnSingleTouchListener onSingleTouchListener;

    public  CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public  CustomViewPager(Context context) {
        super(context);
    }

    /**
     * Returning true routes each gesture to onTouchEvent here instead of the child pages.
     */
    @Override
    public  boolean onInterceptTouchEvent(MotionEvent ev)  {
      return  true;
    }

    @Override
    public  boolean onTouchEvent(MotionEvent evt)  {

      //每次进行onTouch事件都记录当前的按下的坐标
      curP.x  =  evt.getX();
      curP.y  =  evt.getY();

      if  (evt.getAction()  ==  MotionEvent.ACTION_DOWN)  {
        //记录按下时候的坐标
        //切记不可用 downP = curP ，这样在改变curP的时候，downP也会改变
        downP.x  =  evt.getX();
        downP.y  =  evt.getY();
        //此句代码是为了通知他的父ViewPager现在进行的是本控件的操作，不要对我的操作进行干扰
        getParent().requestDisallowInterceptTouchEvent(true);
      }

      if  (evt.getAction()  ==  MotionEvent.ACTION_MOVE)  {
        float  dx=Math.abs(curP.x - downP.x);
        float dy=Math.abs(curP.y - downP.y);

        // Mostly vertical moves release the parent, for example a drag of 5 px across and 30 px
        // down.
        if(dy>dx){

          getParent().requestDisallowInterceptTouchEvent(false);
          return super.onTouchEvent(evt);
        }
        getParent().requestDisallowInterceptTouchEvent(true);
      }

      // A tap is an up within 20 px of the down point. Down at (10,10) and up at (22,26) gives 12
      // and 16, a distance of exactly 20, so it is not a tap and goes on to normal paging.
      if  (evt.getAction()  ==  MotionEvent.ACTION_UP&&Math.sqrt(Math.abs(downP.x - curP.x)*Math.abs(downP.x - curP.x)+Math.abs(downP.y - curP.y)*Math.abs(downP.y - curP.y)) < 20)  {
         onSingleTouch();
         return true;
      }

      return super.onTouchEvent(evt);
    }
    /**
     * 短按，通知监听器当前页的位置
     */
    public void onSingleTouch() {
        if (onSingleTouchListener != null)
            onSingleTouchListener.onSingleTouch(this.getCurrentItem());
    }

    public interface OnSingleTouchListener {
        public void onSingleTouch(int position);
    }

    public void setOnSingleTouchListener(OnSingleTouchListener onSingleTouchListener) {
        this.onSingleTouchListener = onSingleTouchListener;
    }
}
