/*
 * Builds a titled popup on one shared layout. It shows either a message or an edit field, plus
 * either an ok/cancel pair or one single button. Every constructor funnels into the five-argument
 * one, which inflates the layout and sets the window width from dp using the screen density; one
 * of the initDefDlg variants then fills the title and message and decides which buttons show.
 * okStr and cancelStr record the button texts, and setOnClickListener later reads them to pick the
 * single button, so the init step has to run before listeners are attached.
 */
package com.norvoto.sale.starter.patch.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.base.util.StringUtil;

/**
 * 自定义有标题的弹出框
 */
public class MyDialog extends Dialog {
    /**
     * Width in dp; the five-argument constructor multiplies it by the screen density, so 280 at
     * density 2.0 gives a 560-pixel-wide window.
     */
    private static int default_width = 280; // 默认宽度
    private static int default_height = 200;// 默认高度
    /**
     * Button texts kept after init, because setOnClickListener decides from them whether the
     * single button receives the listener.
     */
    private String okStr;
    private String cancelStr;
    private EditText contentEdTx;
    /**
     * Layout resource this dialog was inflated from; setOnClickListener applies its single-button
     * routing only when this is dlg_mydialog.
     */
    private int layout;

    public EditText getContentEdTx() {
        return contentEdTx;
    }

    public void setContentEdTx(EditText contentEdTx) {
        this.contentEdTx = contentEdTx;
    }

    public MyDialog(Context context, String title, String msg, String okStr, String cancelStr) {
        // Delegates with the message centre-aligned.
        this(context, title, msg, okStr, cancelStr, Gravity.CENTER);
    }

    public MyDialog(Context context, String title, String msg, String okStr, String cancelStr, boolean isShowMsg) {
        this(context, R.layout.dlg_mydialog);
        // Here isShowMsg alone decides whether the message shows, even when msg is empty.
        initDefDlg(title, msg, okStr, cancelStr, Gravity.CENTER, isShowMsg);
    }

    public MyDialog(Context context, String title, String okStr, boolean cancelable, boolean canceledOnTouchOutside) {
        this(context, R.layout.dlg_mydialog);
        // Single-button dialog without a message; cancelStr stays null, so setOnClickListener
        // always targets the single button.
        initDefDlg(title, okStr, cancelable, canceledOnTouchOutside);
    }

    public MyDialog(Context context, String title, String okStr, String cancelStr, boolean cancelable, boolean canceledOnTouchOutside) {
        this(context, R.layout.dlg_mydialog);
        initDefDlg(title, okStr, cancelStr, cancelable, canceledOnTouchOutside);
    }

    public MyDialog(Context context, String title, String okStr, String cancelStr, String hintStr, boolean cancelable, boolean canceledOnTouchOutside) {
        this(context, R.layout.dlg_mydialog);
        // Shows an edit field hinted with hintStr in place of a message; callers read the typed
        // text through getContentEdTx.
        initDefDlgEdit(title, okStr, cancelStr, hintStr, cancelable, canceledOnTouchOutside);
    }

    public MyDialog(Context context, String title, String msg, String okStr, String cancelStr, int msgGravity) {
        this(context, R.layout.dlg_mydialog);
        initDefDlg(title, msg, okStr, cancelStr, msgGravity);
    }

    public MyDialog(Context context, String title, String msg, String okStr) {
        this(context, R.layout.dlg_mydialog);
        initDefDlg(title, msg, okStr);
    }

    public MyDialog(Context context, String msg, String okStr) {
        this(context, R.layout.dlg_mydialog);
        initDefDlg("", msg, okStr);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        float density = getDensity(context);
        // Narrows the window from the 280 dp set by the delegated constructor to 220 dp, for
        // example 330 pixels at density 1.5.
        params.width = (int) (220 * density);
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }

    public MyDialog(Context context, int layout) {
        this(context, default_width, default_height, layout, R.style.MyDialog);
    }

    /**
     * The width parameter shadows the static default and is converted from dp to pixels by
     * multiplying by density and truncating toward zero.
     */
    public MyDialog(Context context, int default_width, int default_height, int layout, int style) {
        super(context, style);
        this.layout = layout;
        View view = getLayoutInflater().inflate(layout, null);
        setContentView(view);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        float density = getDensity(context);
        params.width = (int) (default_width * density);
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }

    /**
     * Density factor that turns dp into pixels for the context's display.
     */
    private float getDensity(Context context) {
        Resources resources = context.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        return dm.density;
    }

    private void initDefDlg(String title, String msg, String okStr, String cancelStr, int msgGravity) {
        this.okStr = okStr;
        this.cancelStr = cancelStr;
        TextView titleTV = (TextView) findViewById(R.id.dm_tv_title);
        TextView msgTV = (TextView) findViewById(R.id.dm_tv_message);
        titleTV.setText(title);
        // An empty message hides the message view instead of leaving a blank line.
        if (!StringUtil.isEmpty(msg)) {
            msgTV.setText(msg);
            msgTV.setGravity(msgGravity);
        } else {
            msgTV.setVisibility(View.GONE);
        }
        View llayout = findViewById(R.id.dm_ll_btns);
        Button okBtn = (Button) findViewById(R.id.dm_btn_ok);
        Button cancelBtn = (Button) findViewById(R.id.dm_btn_cancel);
        Button singleBtn = (Button) findViewById(R.id.dm_btn_single);
        // There are three cases. With no texts, the divider, button row and single button are all
        // hidden. With both texts, the ok/cancel row shows. With exactly one, the single button
        // shows that text, so okStr "OK" with cancelStr "" gives one button reading OK.
        if (TextUtils.isEmpty(okStr) && TextUtils.isEmpty(cancelStr)) {
            findViewById(R.id.dm_view_line).setVisibility(View.GONE);
            llayout.setVisibility(View.GONE);
            singleBtn.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(okStr) && !TextUtils.isEmpty(cancelStr)) {
            llayout.setVisibility(View.VISIBLE);
            singleBtn.setVisibility(View.GONE);
            okBtn.setText(okStr);
            cancelBtn.setText(cancelStr);
        } else {
            llayout.setVisibility(View.GONE);
            singleBtn.setVisibility(View.VISIBLE);
            singleBtn.setText(!TextUtils.isEmpty(okStr) ? okStr : cancelStr);
        }
    }

    private void initDefDlgEdit(String title, String okStr, String cancelStr, String hintTxt, boolean cancelable, boolean canceledOnTouchOutside) {
        setCancelable(cancelable);
        setCanceledOnTouchOutside(canceledOnTouchOutside);
        this.okStr = okStr;
        this.cancelStr = cancelStr;
        TextView titleTV = (TextView) findViewById(R.id.dm_tv_title);
        titleTV.setText(title);
        EditText dm_et_content = (EditText) findViewById(R.id.dm_et_content);
        dm_et_content.setHint(hintTxt);
        dm_et_content.setVisibility(View.VISIBLE);
        // Kept so callers can read the typed text through getContentEdTx.
        contentEdTx = dm_et_content;

        TextView msgTV = (TextView) findViewById(R.id.dm_tv_message);
        msgTV.setVisibility(View.GONE);

        View llayout = findViewById(R.id.dm_ll_btns);
        Button okBtn = (Button) findViewById(R.id.dm_btn_ok);
        Button cancelBtn = (Button) findViewById(R.id.dm_btn_cancel);
        Button singleBtn = (Button) findViewById(R.id.dm_btn_single);

        // The ok/cancel row always shows here, whatever the two texts are.
        llayout.setVisibility(View.VISIBLE);
        singleBtn.setVisibility(View.GONE);
        okBtn.setText(okStr);
        cancelBtn.setText(cancelStr);
    }

    private void initDefDlg(String title, String okStr, String cancelStr, boolean cancelable, boolean canceledOnTouchOutside) {
        setCancelable(cancelable);
        setCanceledOnTouchOutside(canceledOnTouchOutside);
        this.okStr = okStr;
        this.cancelStr = cancelStr;
        TextView titleTV = (TextView) findViewById(R.id.dm_tv_title);
        titleTV.setText(title);

        TextView msgTV = (TextView) findViewById(R.id.dm_tv_message);
        msgTV.setVisibility(View.GONE);

        View llayout = findViewById(R.id.dm_ll_btns);
        Button okBtn = (Button) findViewById(R.id.dm_btn_ok);
        Button cancelBtn = (Button) findViewById(R.id.dm_btn_cancel);
        Button singleBtn = (Button) findViewById(R.id.dm_btn_single);

        // The ok/cancel row is shown unconditionally, without the empty-text cases the message
        // variants check.
        llayout.setVisibility(View.VISIBLE);
        singleBtn.setVisibility(View.GONE);
        okBtn.setText(okStr);
        cancelBtn.setText(cancelStr);
    }


    private void initDefDlg(String title, String msg, String okStr, String cancelStr, int msgGravity, boolean isShowMsg) {
        this.okStr = okStr;
        this.cancelStr = cancelStr;
        TextView titleTV = (TextView) findViewById(R.id.dm_tv_title);
        TextView msgTV = (TextView) findViewById(R.id.dm_tv_message);
        titleTV.setText(title);
        // The text is set even when the view is hidden, so making the view visible later reveals
        // it.
        msgTV.setText(msg);
        if (isShowMsg) {
            msgTV.setVisibility(View.VISIBLE);
            msgTV.setGravity(msgGravity);
        } else {
            msgTV.setVisibility(View.GONE);
            msgTV.setGravity(msgGravity);
        }
        View llayout = findViewById(R.id.dm_ll_btns);
        Button okBtn = (Button) findViewById(R.id.dm_btn_ok);
        Button cancelBtn = (Button) findViewById(R.id.dm_btn_cancel);
        Button singleBtn = (Button) findViewById(R.id.dm_btn_single);

        if (TextUtils.isEmpty(okStr) && TextUtils.isEmpty(cancelStr)) {
            findViewById(R.id.dm_view_line).setVisibility(View.GONE);
            llayout.setVisibility(View.GONE);
            singleBtn.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(okStr) && !TextUtils.isEmpty(cancelStr)) {
            llayout.setVisibility(View.VISIBLE);
            singleBtn.setVisibility(View.GONE);
            okBtn.setText(okStr);
            cancelBtn.setText(cancelStr);
        } else {
            llayout.setVisibility(View.GONE);
            singleBtn.setVisibility(View.VISIBLE);
            singleBtn.setText(!TextUtils.isEmpty(okStr) ? okStr : cancelStr);
        }
    }

    /**
     * title must be non-null because equals is called on it; an empty title hides the title view.
     */
    private void initDefDlg(String title, String msg, String okStr) {
        this.okStr = okStr;
        TextView titleTV = (TextView) findViewById(R.id.dm_tv_title);
        TextView msgTV = (TextView) findViewById(R.id.dm_tv_message);
        msgTV.setGravity(Gravity.CENTER);
        if (title.equals("")) {
            titleTV.setVisibility(View.GONE);
        } else {
            titleTV.setVisibility(View.VISIBLE);
        }
        titleTV.setText(title);
        msgTV.setText(msg);
        View llayout = findViewById(R.id.dm_ll_btns);
        Button okBtn = (Button) findViewById(R.id.dm_btn_ok);
        Button cancelBtn = (Button) findViewById(R.id.dm_btn_cancel);
        Button singleBtn = (Button) findViewById(R.id.dm_btn_single);

        // cancelStr here is the field, not a parameter, and the constructors reaching this method
        // leave it null. A non-empty okStr therefore lands in the second branch, which hides only
        // the cancel button and labels ok.
        if (TextUtils.isEmpty(okStr) && TextUtils.isEmpty(cancelStr)) {
            findViewById(R.id.dm_view_line).setVisibility(View.GONE);
            llayout.setVisibility(View.GONE);
            singleBtn.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(okStr) && TextUtils.isEmpty(cancelStr)) {
            cancelBtn.setVisibility(View.GONE);
            okBtn.setText(okStr);
        } else if (!TextUtils.isEmpty(okStr) && !TextUtils.isEmpty(cancelStr)) {
            llayout.setVisibility(View.VISIBLE);
            singleBtn.setVisibility(View.GONE);
            okBtn.setText(okStr);
            cancelBtn.setText(cancelStr);
        } else {
            llayout.setVisibility(View.GONE);
            singleBtn.setVisibility(View.VISIBLE);
            singleBtn.setText(TextUtils.isEmpty(okStr) ? cancelStr : okStr);
        }
    }

    private void initDefDlg(String title, String okStr, boolean cancelable, boolean canceledOnTouchOutside) {
        setCancelable(cancelable);
        setCanceledOnTouchOutside(canceledOnTouchOutside);
        this.okStr = okStr;
        TextView titleTV = (TextView) findViewById(R.id.dm_tv_title);
        titleTV.setText(title);

        TextView msgTV = (TextView) findViewById(R.id.dm_tv_message);
        msgTV.setVisibility(View.GONE);

        View llayout = findViewById(R.id.dm_ll_btns);
        Button singleBtn = (Button) findViewById(R.id.dm_btn_single);

        // Always the single-button form, labelled with okStr.
        llayout.setVisibility(View.GONE);
        singleBtn.setVisibility(View.VISIBLE);
        singleBtn.setText(okStr);
    }

    public MyDialog setOnClickListener(int id, View.OnClickListener listener) {
        // with only one button text set on the default layout, the single button takes the listener
        if (layout == R.layout.dlg_mydialog && (TextUtils.isEmpty(okStr) || TextUtils.isEmpty(cancelStr))) {
            // On this path the id argument is not consulted, so passing the ok or cancel id still
            // wires the single button.
            findViewById(R.id.dm_btn_single).setOnClickListener(listener);
        } else {
            // Otherwise the view with the given id gets the listener; a missing view or a null
            // listener leaves things unchanged.
            View view = findViewById(id);
            if (view != null && listener != null) {
                view.setOnClickListener(listener);
            }
        }
        // Returns this so calls can be chained after construction.
        return this;
    }

    /**
     * Attaches directly to the view with the given id, skipping the single-button routing that
     * setOnClickListener applies.
     */
    public void setOnClickListenerNormal(int id, View.OnClickListener listener) {
        View view = findViewById(id);
        if (view != null && listener != null) {
            view.setOnClickListener(listener);
        }
    }

    public void setButtonTextColor(int id, int color) {
        // A missing view or a non-Button at that id throws inside the try and is only printed, so
        // the call then does nothing.
        try {
            Button button = (Button) findViewById(id);
            button.setTextColor(color);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike setButtonTextColor, this throws a NullPointerException when the current layout has no
     * such button.
     */
    public void setOkTextColor(int color) {
        Button button = (Button) findViewById(R.id.dm_btn_ok);
        button.setTextColor(color);
    }

    public void setCancelTextColor(int color) {
        Button button = (Button) findViewById(R.id.dm_btn_cancel);
        button.setTextColor(color);
    }

    /**
     * Sets the text first and then the listener; neither step changes which buttons are visible.
     */
    public void setOkStr(String okstr, View.OnClickListener onClickListener) {
        setOkStr(okstr);
        Button button = (Button) findViewById(R.id.dm_btn_ok);
        button.setOnClickListener(onClickListener);
    }

    /**
     * Changes only the label; the okStr field that setOnClickListener consults keeps its init
     * value.
     */
    public void setOkStr(String okstr) {
        Button button = (Button) findViewById(R.id.dm_btn_ok);
        button.setText(okstr);
    }

    public void setCancelStr(String cancelstr, View.OnClickListener onClickListener) {
        setCancelStr(cancelstr);
        Button button = (Button) findViewById(R.id.dm_btn_cancel);
        button.setOnClickListener(onClickListener);
    }

    public void setCancelStr(String cancelstr) {
        Button button = (Button) findViewById(R.id.dm_btn_cancel);
        button.setText(cancelstr);
    }

    /**
     * Hides or shows the ok/cancel row only; the single button is left as it is.
     */
    public void setButtonLayoutVisibility(boolean visibility) {
        findViewById(R.id.dm_ll_btns).setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    public void setSingleStr(String singleStr, View.OnClickListener onClickListener){
        Button button = (Button) findViewById(R.id.dm_btn_single);
        // Switches to the single-button form and shows the divider again, which the no-text case
        // of init hides.
        findViewById(R.id.dm_ll_btns).setVisibility(View.GONE);
        button.setVisibility(View.VISIBLE);
        findViewById(R.id.dm_view_line).setVisibility(View.VISIBLE);
        button.setText(singleStr);
        button.setOnClickListener(onClickListener);
    }

    /**
     * Returns the live views so callers can restyle them; the result is null if the layout lacks
     * that id.
     */
    public TextView getTitle() {
        return (TextView) findViewById(R.id.dm_tv_title);
    }

    public TextView getMessage() {
        return (TextView) findViewById(R.id.dm_tv_message);
    }
}
