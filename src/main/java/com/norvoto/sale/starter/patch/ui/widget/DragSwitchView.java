/*
 * Draws a slide-to-confirm bar: a gray track, an orange fill up to a white thumb, centred text,
 * and an arrow or check icon on the thumb. Touches drag the thumb sideways; a release at the right
 * end reports onSwitch(true), and any other release snaps the thumb back to 0. Callers pass the
 * phone input and a countdown flag through setCheckParam or setSwithfinish. onDraw resets the bar
 * whenever that input is not a phone number, unless the countdown flag holds it at the end.
 * isDragRight is set while drawing and blocks new drags once the thumb has reached the end.
 */
package com.norvoto.sale.starter.patch.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.view.MotionEventCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.base.util.DeviceUtil;
import com.norvoto.sale.starter.patch.base.util.StringUtil;

public class DragSwitchView extends View {
    private Paint paint = new Paint();
    private String mText = "拖动获取验证码";
    private float mTextSize = 10.0F;
    /**
     * Left edge of the thumb in pixels, kept between 0 and getWidth() - mThumbWidth during a drag.
     */
    private int mThumbPosX = 0;
    /**
     * Width in raw pixels, not scaled by screen density.
     */
    private int mThumbWidth = 60;
    private float mDownX;
    /**
     * Last x seen in the current drag; 0 means no move since the last ACTION_UP, so the first move
     * measures from mDownX.
     */
    private int mMoveX;
    private boolean mCanSwitch;
    private Bitmap mBmpArrow;
    private Bitmap mBmpYes;
    private SwitchListener mSwitchListener;
    private String input;
    private boolean isStayCountdown;
    /**
     * Set true by onDraw when the thumb sits at the right end or a countdown is active; while it
     * is true, new drags are refused.
     */
    private boolean isDragRight = false;
    private Context mContext;
    /**
     * Asks the next draw to move the thumb to the right end; the move waits for the draw because
     * the width may still be 0.
     */
    private boolean setRight = false;

    int screenHeight;
    int screenWidth;

    public DragSwitchView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public DragSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public DragSwitchView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        init();
    }

    private void init() {
        screenWidth = DeviceUtil.getWidth(mContext);
        screenHeight = DeviceUtil.getHeight(mContext);
        mBmpArrow = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.btn_switch_off);
        mBmpYes = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.btn_switch_on);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Applies a pending setSwithfinish once the view has a width; with a width of 300, the
        // thumb goes to 240.
        if (setRight && getWidth() != 0) {
            mThumbPosX = getWidth() - mThumbWidth;
            setRight = false;
        }

        canvas.drawRGB(255, 255, 255);
        Rect rcView = new Rect(0, 0, getWidth(), getHeight());
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);

        paint.setColor(Color.rgb(170, 170, 170));
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRect(rcView, paint);

        Rect rcLeft = new Rect(0, 0, 0 + mThumbPosX, 0 + getHeight());

        paint.setColor(Color.rgb(255, 144, 24));
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRect(rcLeft, paint);

        paint.setTextSize(DeviceUtil.sp2px(mContext, mTextSize));
        paint.setColor(Color.rgb(255, 255, 255));
        Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
        // Centres the text vertically: for a 40 px view with font top -12 and bottom 4, baseline =
        // (40 - 4 - 12) / 2 + 12 = 24.
        int baseline = rcView.top + (rcView.bottom - rcView.top - fontMetrics.bottom + fontMetrics.top) / 2 - fontMetrics.top;
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(mText, rcView.centerX(), baseline, paint);

        Rect rcThunmb = new Rect(0 + mThumbPosX, 0, 0 + mThumbPosX + mThumbWidth, 0 + getHeight());
        paint.setColor(Color.rgb(255, 255, 255));
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRect(rcThunmb, paint);

        // Reaching the right end, by dragging or through setSwithfinish, marks the switch as done
        // and shows the check icon.
        if (mThumbPosX == getWidth() - mThumbWidth) {
            isDragRight = true;
            canvas.drawBitmap(mBmpYes, mThumbPosX + (rcThunmb.width() - mBmpYes.getWidth()) / 2, (rcThunmb.height() - mBmpYes.getHeight()) / 2, paint);
        } else {
            canvas.drawBitmap(mBmpArrow, mThumbPosX + (rcThunmb.width() - mBmpArrow.getWidth()) / 2, (rcThunmb.height() - mBmpArrow.getHeight()) / 2, paint);
        }

        // This check runs on every draw, so an input that is not a phone number resets the thumb
        // and the text even after a completed drag, unless a countdown is active.
        if (isStayCountdown) {
            // 倒计时继续停在原地
            isDragRight = true;
        } else if (StringUtil.isNullOrEmpty(input) || !StringUtil.isPhone(input)) {
            // 输入框为空或者不是手机号码
            restoreView();
            isDragRight = false;
        }
    }

    public void setText(String text) {
        mText = text;
        invalidate();
    }

    public void setTextSize(float textSize) {
        mTextSize = textSize;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Keeps parent views such as scroll containers from taking over the drag.
        getParent().requestDisallowInterceptTouchEvent(true);
        MotionEventCompat.getActionMasked(ev);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Rect rcThumb = new Rect(mThumbPosX, 0, mThumbPosX + mThumbWidth, getHeight());
                // A drag starts only when the press lands on the thumb and the switch has not
                // already completed.
                mCanSwitch = !isDragRight && rcThumb.contains((int) ev.getX(), (int) ev.getY());
                if (mCanSwitch && !isDragRight) {
                    // 未滑到右端时记录按下位置
                    mDownX = ev.getX();
                }
                break;
            case MotionEvent.ACTION_MOVE:

                if (mCanSwitch && !isDragRight) {
                    int moveX;
                    // Each move adds the distance since the previous event: with mDownX 20 and
                    // moves to 50 and then 70, the thumb shifts by 30 and then by 20.
                    if (mMoveX == 0) {
                        moveX = (int) (ev.getX() - mDownX);
                    } else {
                        moveX = (int) (ev.getX() - mMoveX);
                    }
                    mMoveX = (int) ev.getX();
                    mThumbPosX += moveX;
                    // Clamps the thumb so it never leaves the track.
                    if (mThumbPosX < 0) {
                        mThumbPosX = 0;
                    } else if (mThumbPosX + mThumbWidth > getWidth()) {
                        mThumbPosX = getWidth() - mThumbWidth;
                    }
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                mMoveX = 0;
                ev.setAction(MotionEvent.ACTION_CANCEL);
                // Only a release exactly at the right end counts; the clamp above makes any drag
                // past the end land exactly there.
                if (mThumbPosX == getWidth() - mThumbWidth) {
                    // The listener fires only when the release ends a real drag; a tap on a
                    // finished switch leaves mCanSwitch false.
                    if (mCanSwitch && null != mSwitchListener) {
                        mSwitchListener.onSwitch(true);
                    }
                } else {
                    mThumbPosX = 0;
                }

                // Without an active countdown, any release with a non-phone input shows a toast,
                // whether or not the thumb moved.
                if (!isStayCountdown) {
                    // 倒计时没有继续滑动的情况下
                    if (StringUtil.isNullOrEmpty(input) || !StringUtil.isPhone(input)) {
                        CustomToast.showToast(mContext, "请输入一个合法的手机号");
                    }
                }


                invalidate();
                break;
        }
        // Consumes every event so the view keeps receiving the rest of the gesture.
        return true;
    }

    public void setmSwitchListener(SwitchListener mSwitchListener) {
        this.mSwitchListener = mSwitchListener;
    }

    /**
     * 恢复效果,也是view初始状态
     */
    public void restoreView() {
        mThumbPosX = 0;
        // Also overwrites any text set earlier through setText.
        mText = "拖动获取验证码";
        isDragRight = false;
        invalidate();
    }

    /**
     * Only stores the values; they take effect at the next draw or release.
     */
    public void setCheckParam(String input, boolean isStayCountdown) {
        this.input = input;
        this.isStayCountdown = isStayCountdown;
    }

    public void setSwithfinish(String input, boolean isStayCountdown) {
        // An input that is not a phone number ignores the call and keeps the previous input and
        // countdown flag.
        if (StringUtil.isNullOrEmpty(input) || !StringUtil.isPhone(input)) {
            return;
        }

        this.input = input;
        this.isStayCountdown = isStayCountdown;
        setRight = true;
        invalidate();
    }

    /**
     * This view only ever passes true.
     */
    public interface SwitchListener {
        void onSwitch(boolean isOn);
    }
}
