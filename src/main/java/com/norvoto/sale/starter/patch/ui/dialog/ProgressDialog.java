/*
 * Thin wrapper around an Android Dialog that shows the progress_dialog layout. Every constructor
 * chains into the three-argument one, which creates the dialog, sets cancelability and inflates
 * the layout once. Missing arguments default to the Translucent_NoTitle theme and to cancelable.
 * The remaining methods delegate straight to the inner dialog, apart from setMessage, which edits
 * the inflated view.
 */
package com.norvoto.sale.starter.patch.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.norvoto.sale.starter.R;

public class ProgressDialog {
    private Dialog mProgressDialog = null;
    private View mRootView;

    public ProgressDialog(Context context, int theme, boolean isCancelable) {
        mProgressDialog = new Dialog(context, theme);
        mProgressDialog.setCancelable(isCancelable);
        // Inflates with no parent because the dialog window becomes the view's container in
        // setContentView.
        mRootView = ((LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.progress_dialog, null);
        mProgressDialog.setContentView(mRootView);
    }

    public ProgressDialog(Context context) {
        // Goes through the two-argument constructor, so the dialog is also cancelable.
        this(context, R.style.Translucent_NoTitle);
    }

    public ProgressDialog(Context context, boolean isCancelable) {
        this(context, R.style.Translucent_NoTitle, isCancelable);
    }

    public ProgressDialog(Context context, int theme) {
        this(context, theme, true);
    }

    /**
     * Returns this for chaining; if the layout has no progress_msg view, the message is silently
     * dropped.
     */
    public ProgressDialog setMessage(String strMessage) {
        TextView tvMsg = (TextView) mRootView.findViewById(R.id.progress_msg);
        if (tvMsg != null) {
            tvMsg.setText(strMessage);
        }
        return this;
    }

    public void show() {
        mProgressDialog.show();
    }

    public void dismiss() {
        mProgressDialog.dismiss();
    }

    public boolean isShowing() {
        return mProgressDialog.isShowing();
    }

    public void setOnKeyListener(DialogInterface.OnKeyListener onKeyListener) {
        mProgressDialog.setOnKeyListener(onKeyListener);
    }

    public void setOnCancelListener(DialogInterface.OnCancelListener onCancelListener) {
        mProgressDialog.setOnCancelListener(onCancelListener);
    }

}
