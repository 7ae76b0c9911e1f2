/*
 * Shows a list of bundle goods in a dialog with a cancel button that dismisses it. Every
 * constructor calls init, which sets the layout, finds the list and applies setMaxHeight(false).
 * That makes the window 280 dp wide and lets the list wrap its content. Because the layout exists
 * right after construction, setAdapter and setMaxHeight can be called at any time before or after
 * show().
 */
package com.norvoto.sale.starter.patch.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;

import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.ui.home.night.adapter.NightBundleGoodsAdapter;

public class NightBundleGoodsDialog extends Dialog {
    private Context cx;
    private ListView lV_goodsList;



    public NightBundleGoodsDialog(Context cx, int theme) {
        super(cx, theme);
        this.cx = cx;
        init();
    }

    /**
     * The content view is set here during construction, not in onCreate, so lV_goodsList is
     * available immediately.
     */
    private void init() {
        setContentView(R.layout.night_bundle_goods_dialog);
        lV_goodsList = (ListView) findViewById(R.id.lv_goodslist);
        Button btn_cancel = (Button) findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The default is the wrapped list with the 280 dp window width.
        setMaxHeight(false);
    }

    public NightBundleGoodsDialog(Context cx) {
        super(cx, R.style.myDialogTheme);
        this.cx = cx;
        init();
    }

    public NightBundleGoodsDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.cx = context;
        init();
    }

    /**
     * It depends on init having already found the list, which every constructor guarantees.
     */
    public void setAdapter(NightBundleGoodsAdapter adapter) {
        lV_goodsList.setAdapter(adapter);
    }

    /**
     *
     * @param max 是否充满可以显示的空间
     */
    public void setMaxHeight(boolean max) {
        // true only fixes the list at 304dp high and leaves the window width alone. false sets
        // the window width and gives the list back its layout height.
        if (max) {
            lV_goodsList.getLayoutParams().height = (int) getRawSize(TypedValue.COMPLEX_UNIT_DIP, 304);
        }else{
            // WRAP_CONTENT makes the list as tall as its rows rather than a fixed height.
            lV_goodsList.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            Window window = getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            // At density 2.0, 280 dp becomes 560 px; the window height is left as it was.
            lp.width = (int) getRawSize(TypedValue.COMPLEX_UNIT_DIP, 280);

            window.setAttributes(lp);
        }
    }




    /**
     * It converts to pixels with the display metrics, e.g. 304 dip at density 1.5 gives 456.0 px.
     */
    public float getRawSize(int unit, float value) {
        Resources res = cx.getResources();
        return TypedValue.applyDimension(unit, value, res.getDisplayMetrics());
    }
}
