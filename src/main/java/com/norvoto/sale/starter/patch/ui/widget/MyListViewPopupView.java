/*
 * Builds the whole dialog in code: a white vertical column with an optional centred title above a
 * ListView of plain one-line rows, set as content 280dp wide. Both public constructors lead into
 * the private one, and the row click handler closes the dialog before passing the tapped text on.
 */
package com.norvoto.sale.starter.patch.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.norvoto.sale.starter.R;

import java.util.Arrays;
import java.util.List;

/**
 * A dialog listing strings, with an optional title. Tapping a row closes the dialog and reports the
 * row's position and text.
 */
public class MyListViewPopupView extends Dialog {

    public MyListViewPopupView(Context context, List<String> items, OnDlgItemOnClickListener listener) {
        this(context, null, items, listener);
    }

    /**
     * Arrays.asList wraps the array without copying, so the rows read the caller's array.
     */
    public MyListViewPopupView(Context context, String title, String[] items, OnDlgItemOnClickListener listener) {
        this(context, title, Arrays.asList(items), listener);
    }

    private MyListViewPopupView(Context context, String title, final List<String> items,
                                final OnDlgItemOnClickListener listener) {
        super(context, R.style.myDialogTheme);
        // Scale from dp to pixels: at density 2 the 12dp title padding becomes 24px and the 280dp
        // width becomes 560px.
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        if (!TextUtils.isEmpty(title)) {
            TextView titleTv = new TextView(context);
            titleTv.setText(title);
            titleTv.setTextSize(17);
            titleTv.setTextColor(context.getResources().getColor(R.color.txt_333));
            titleTv.setGravity(Gravity.CENTER);
            int pad = (int) (12 * density);
            titleTv.setPadding(pad, pad, pad, pad);
            root.addView(titleTv);
        }
        ListView listView = new ListView(context);
        listView.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, items));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Closes first, so the dialog goes away even with a null listener; the position
                // indexes items directly because the list has no header rows.
                dismiss();
                if (listener != null) {
                    listener.onDlgItemOnClick(position, items.get(position));
                }
            }
        });
        root.addView(listView);
        setContentView(root, new ViewGroup.LayoutParams((int) (280 * density), ViewGroup.LayoutParams.WRAP_CONTENT));
        // A touch outside only cancels the dialog; the listener is not called then.
        setCanceledOnTouchOutside(true);
    }

    public interface OnDlgItemOnClickListener {
        void onDlgItemOnClick(int position, String itemStr);
    }
}
