/*
 * Stand-in for the CountdownView library, which can't be had here: a text view that counts down
 * on the main looper and shows the time left as "D天 HH:mm:ss" (the parts chosen with
 * customTimeShow; without days the hours hold the whole hours left, with milliseconds ".mm"
 * hundredths are added). start(ms) counts down from ms; when it reaches zero it shows zero and
 * calls the OnCountdownEndListener. start with 0 or less shows zero and does not count (and so
 * never ends). pause and stop halt the count where it is.
 */
package cn.iwgang.countdownview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

public class CountdownView extends TextView {

    public interface OnCountdownEndListener {
        void onEnd(CountdownView cv);
    }

    private boolean showDay = false;
    private boolean showHour = true;
    private boolean showMinute = true;
    private boolean showSecond = true;
    private boolean showMillisecond = false;
    private OnCountdownEndListener endListener;
    private long endTime;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            long left = endTime - SystemClock.elapsedRealtime();
            if (left <= 0) {
                running = false;
                showTime(0);
                if (endListener != null) {
                    endListener.onEnd(CountdownView.this);
                }
                return;
            }
            showTime(left);
            // The next tick comes when the shown time changes.
            long step = showMillisecond ? 10 : 1000;
            long delay = left % step;
            handler.postDelayed(this, delay == 0 ? step : delay);
        }
    };

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        showTime(0);
    }

    public void start(long millisecond) {
        handler.removeCallbacks(tick);
        if (millisecond <= 0) {
            running = false;
            showTime(0);
            return;
        }
        endTime = SystemClock.elapsedRealtime() + millisecond;
        running = true;
        tick.run();
    }

    public void pause() {
        running = false;
        handler.removeCallbacks(tick);
    }

    public void stop() {
        pause();
    }

    public void customTimeShow(boolean isShowDay, boolean isShowHour, boolean isShowMinute,
                               boolean isShowSecond, boolean isShowMillisecond) {
        showDay = isShowDay;
        showHour = isShowHour;
        showMinute = isShowMinute;
        showSecond = isShowSecond;
        showMillisecond = isShowMillisecond;
    }

    public void dynamicShow(DynamicConfig config) {
        setTextColor(config.timeTextColor);
    }

    public void setOnCountdownEndListener(OnCountdownEndListener listener) {
        this.endListener = listener;
    }

    private void showTime(long ms) {
        long days = ms / 86400000L;
        long hours = showDay ? ms / 3600000L % 24 : ms / 3600000L;
        StringBuilder text = new StringBuilder();
        if (showDay) {
            text.append(days).append("天 ");
        }
        if (showHour) {
            text.append(String.format(Locale.US, "%02d", hours));
        }
        if (showMinute) {
            if (showHour) {
                text.append(':');
            }
            text.append(String.format(Locale.US, "%02d", ms / 60000L % 60));
        }
        if (showSecond) {
            if (showHour || showMinute) {
                text.append(':');
            }
            text.append(String.format(Locale.US, "%02d", ms / 1000L % 60));
        }
        if (showMillisecond) {
            text.append('.').append(String.format(Locale.US, "%02d", ms / 10L % 100));
        }
        setText(text);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (running) {
            handler.removeCallbacks(tick);
            handler.post(tick);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(tick);
        super.onDetachedFromWindow();
    }
}
