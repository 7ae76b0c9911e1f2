package com.norvoto.sale.starter.patch.ui.widget;

import android.app.Dialog;
import android.content.Context;

/**
 * Dialog of the night-store screens, shown with the theme the caller gives.
 */
public class NightDialog extends Dialog {

    public NightDialog(Context context, int theme) {
        super(context, theme);
    }
}
