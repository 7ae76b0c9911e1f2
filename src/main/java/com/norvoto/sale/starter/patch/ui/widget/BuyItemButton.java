/*
 * Switches one composite control between three looks chosen by a GoodsButton's type: a single
 * labelled button, a plus/minus counter with a quantity field, or a plain label shown in the
 * counter's place. Child views are looked up in onFinishInflate, so setButton and setButtonfull
 * need an instance inflated from XML that contains those ids. Callers attach their own click and
 * text handling through the getters.
 */
package com.norvoto.sale.starter.patch.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.ui.classification.bean.GoodsButton;

public class BuyItemButton extends RelativeLayout {

    TextView mNormalButton;

    ImageView mReduce;

    ImageView mAdd;
    EditText mNumText;
    LinearLayout mAddReduceLayout;

    /**
     * Records the last value passed to setButtonfull.
     */
    private boolean buttonfull = false;


    public BuyItemButton(Context context) {
        super(context);
    }

    public BuyItemButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BuyItemButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The lookups run once the XML children exist; an instance built in code without inflated
        // children leaves these fields null.
        mNormalButton = (TextView) findViewById(R.id.normal_button);
        mReduce = (ImageView) findViewById(R.id.reduce);
        mAdd = (ImageView) findViewById(R.id.add);
        mNumText = (EditText) findViewById(R.id.num_text);
        mAddReduceLayout = (LinearLayout) findViewById(R.id.add_reduce_layout);
    }

    /**
     * Keeps the quantity field read-only.
     */
    public void setButton(GoodsButton button, int num) {
        setButton(button, num, false);
    }

    public void setButton(GoodsButton button, int num, boolean edit) {
        // A button type outside the three cases leaves the views as they were.
        switch (button.getButtonType()) {
            case BUTTON: {
                mAddReduceLayout.setVisibility(GONE);
                mNormalButton.setVisibility(VISIBLE);
                mNormalButton.setText(button.getName());
                mNormalButton.setEnabled(button.isEnableClick());
                break;
            }
            case PLUS_MINUS_BUTTON: {
                mAddReduceLayout.setVisibility(VISIBLE);
                mNormalButton.setVisibility(GONE);
                mAdd.setVisibility(VISIBLE);
                // A count of zero or below shows only the plus icon: num 0 hides the field and the
                // minus icon, while num 2 shows "2" between both icons.
                if (num > 0) {
                    mNumText.setText(String.valueOf(num));
                    mNumText.setVisibility(VISIBLE);
                    mReduce.setVisibility(VISIBLE);
                } else {
                    mNumText.setVisibility(GONE);
                    mReduce.setVisibility(GONE);
                }
                // Only the counter case applies edit: an editable field gets a gray stroke, and a
                // read-only one gets a transparent background.
                mNumText.setEnabled(edit);
                mNumText.setBackgroundResource(edit ? R.drawable.bg_theme_button_gray_stroke : R.drawable.transparent);
                mNumText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                break;
            }
            // Reuses the quantity field as a label and hides both icons; its enabled state and
            // background stay as the last counter setup left them.
            case PLAIN_BUTTON: {
                mAddReduceLayout.setVisibility(VISIBLE);
                mNormalButton.setVisibility(GONE);
                mAdd.setVisibility(GONE);
                mReduce.setVisibility(GONE);
                mNumText.setVisibility(VISIBLE);
                mNumText.setText(button.getName());
                mNumText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                break;
            }
        }
    }

    public ImageView getAdd() {
        return mAdd;
    }

    public LinearLayout getAddReduceLayout() {
        return mAddReduceLayout;
    }

    public TextView getNormalButton() {
        return mNormalButton;
    }

    public EditText getNumText() {
        return mNumText;
    }

    public ImageView getReduce() {
        return mReduce;
    }

    /**
     * Both styles use white text, and only the background depends on the flag.
     */
    public void setButtonfull(boolean buttonfull) {
        this.buttonfull = buttonfull;
        mNormalButton.setTextColor(getResources().getColor(R.color.white));
        mNormalButton.setBackgroundResource(buttonfull ? R.drawable.button_theme_selector : R.drawable.button_theme_selector_express);
    }
}
