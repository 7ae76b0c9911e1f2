/*
 * Shows a store description in a dialog with a cancel button that dismisses it. Every constructor
 * calls init, which sets the layout, finds the text view, wires the button and sets the window
 * width to 280 dp through setMaxHeight. Because this happens during construction, setDescText can
 * be called before show().
 */
package com.norvoto.sale.starter.patch.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.norvoto.sale.starter.R;

public class NightStoreDescDialog extends Dialog {
    private Context cx;
    private TextView tv_store_desc;

    public NightStoreDescDialog(Context cx, int theme) {
        super(cx, theme);
        this.cx = cx;
        init();
    }

    private void init() {
        setContentView(R.layout.night_bundle_store_desc_dialog);
        tv_store_desc = (TextView) findViewById(R.id.tv_store_desc);
        Button btn_cancel = (Button) findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setMaxHeight(false);
    }

    /**
     * The text view is looked up in init, so this works right after construction; the null check
     * only skips the call when the layout has no tv_store_desc.
     */
    public void setDescText(String desc){
        if (tv_store_desc!=null) {
            tv_store_desc.setText(desc);
        }
    }

    public NightStoreDescDialog(Context cx) {
        super(cx, R.style.myDialogTheme);
        this.cx = cx;
        init();
    }

    public NightStoreDescDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.cx = context;
        init();
    }

    /**
     * Sets the dialog width; the flag is ignored.
     */
    public void setMaxHeight(boolean max) {
            Window window = getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            // Only the width is changed, e.g. 280 dp at density 3.0 gives 840 px; the height stays
            // as the window already had it.
            lp.width = (int) getRawSize(TypedValue.COMPLEX_UNIT_DIP, 280);


            window.setAttributes(lp);
    }




    /**
     * It converts a value in the given unit to pixels with the display metrics of the stored
     * context.
     */
    public float getRawSize(int unit, float value) {
        Resources res = cx.getResources();
        return TypedValue.applyDimension(unit, value, res.getDisplayMetrics());
    }
}
