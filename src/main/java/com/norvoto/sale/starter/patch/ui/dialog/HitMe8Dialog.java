/*
 * Shows an amount prefixed with "￥" in a dialog that is 269×350 dp and cannot be cancelled, with
 * close, share and tap buttons. The views are looked up in onCreate, which runs on the first
 * show(), so startAnim must come after show(), while setMoney works before or after. The close
 * button dismisses the dialog. The share button calls the optional share callback with an empty
 * string, and the image button calls the main callback. startAnim shrinks the parent view to
 * nothing, grows it back, and then swaps the button image and reveals the amount, share button and
 * text.
 */
package com.norvoto.sale.starter.patch.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.norvoto.sale.starter.R;

public class HitMe8Dialog extends Dialog {
    private Context cx;
    private HitMeCallBack hitMeCallBack;
    private HitMeShareCallBack hitMeShareCallBack;
    private TextView moneyTV;
    private Button btn_super_share;
    private ImageButton btn_super_mowba;
    private TextView textView1;
    private String money;

    public HitMe8Dialog(Context cx, int theme) {
        super(cx, theme);
        this.cx = cx;
    }

    /**
     * This is the only constructor that stores the amount and the tap callback; it always uses
     * R.style.myDialogTheme.
     */
    public HitMe8Dialog(Context cx, String money, HitMeCallBack callBack) {
        super(cx, R.style.myDialogTheme);
        this.hitMeCallBack = callBack;
        this.cx = cx;
        this.money = money;
    }

    public HitMe8Dialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.cx = context;
    }

    public HitMe8Dialog(Context context) {
        super(context);
        this.cx = context;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.super_mowoba);
        moneyTV = (TextView) findViewById(R.id.btn_super_money);
        textView1 = (TextView) findViewById(R.id.textView1);
        // The amount is shown exactly as given after the sign: money "8.88" displays as "￥8.88".
        moneyTV.setText("￥" + money);
        Button clear = (Button) findViewById(R.id.btn_super_clear);
        clear.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        btn_super_share = (Button) findViewById(R.id.btn_super_share);
        btn_super_share.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The share callback is optional and set separately, so it is checked here; the
                // share content passed is always the empty string.
                if(hitMeShareCallBack!=null){
                    hitMeShareCallBack.callBack("");
                }
            }
        });
        btn_super_mowba = (ImageButton) findViewById(R.id.btn_super_mowba);
        btn_super_mowba.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                hitMeCallBack.callBack();
            }
        });
        // The window size is fixed in dp and converted to pixels; at density 2.0 this gives
        // 538×700 px.
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = (int) getRawSize(TypedValue.COMPLEX_UNIT_DIP, 269);
        lp.height = (int) getRawSize(TypedValue.COMPLEX_UNIT_DIP, 350);
        window.setAttributes(lp);
        // Back presses and outside touches do not close the dialog; the close button calls
        // dismiss().
        setCancelable(false);
    }

    /**
     * findViewById only finds parent_view once onCreate has set the layout, so call this after
     * show().
     */
    public void startAnim() {
        showAnimation(findViewById(R.id.parent_view));
    }


    /**
     * Before show() the value is only stored and onCreate displays it; afterwards the label is
     * updated directly.
     */
    public void setMoney(String money) {
        this.money = money;
        if (moneyTV != null) {
            moneyTV.setText("￥" + this.money);
        }
    }

    public void setHitMeShareCallBack(HitMeShareCallBack hitMeShareCallBack) {
        this.hitMeShareCallBack = hitMeShareCallBack;
    }

    public interface HitMeCallBack {
        public void callBack();
    }
    public interface HitMeShareCallBack {
        public void callBack(String shareContent);
    }

    /**
     * The first half of a 1-second effect: it scales the view from full size to zero over 500 ms,
     * then starts the second half from its end callback.
     */
    public void showAnimation(final View view){
        // The pivot values of 0.5 relative to the view itself make it shrink toward its centre.
        ScaleAnimation animation = new ScaleAnimation(1, 0, 1, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(500);
        // Without fill-after the view snaps back to normal size when this ends, but the second
        // half starts from scale 0 straight away.
        animation.setFillAfter(false);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                showAnimation_big(view);
            }
        });
        view.startAnimation(animation);
    }

    /**
     * It scales the view from zero back to full size over 500 ms, and only when that ends does it
     * change the buttons and labels.
     */
    public void showAnimation_big(final View view){
        ScaleAnimation animation = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(500);
        animation.setFillAfter(false);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The image swap and the three VISIBLE calls run only after the full
                // shrink-and-grow sequence has completed.
                btn_super_mowba.setImageResource(R.drawable.btn_super_mowo2);
                moneyTV.setVisibility(View.VISIBLE);
                btn_super_share.setVisibility(View.VISIBLE);
                textView1.setVisibility(View.VISIBLE);
            }
        });
        view.startAnimation(animation);
    }

    /**
     * It converts a value in the given unit to pixels using the context's display metrics, e.g.
     * 269 dip at density 3.0 gives 807.0; callers cast to int, which drops any fraction.
     */
    public float getRawSize(int unit, float value) {
        Resources res = cx.getResources();
        return TypedValue.applyDimension(unit, value, res.getDisplayMetrics());
    }
}
