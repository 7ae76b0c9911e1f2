/*
 * Displays the name and address of a Box given to setBox, after every constructor inflates the box
 * layout into the view. The connect button dials the box's user mobile through DeviceUtil.call. It
 * does nothing until a box with a non-empty mobile has been set.
 */
package com.norvoto.sale.starter.patch.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.base.util.StringUtil;
import com.norvoto.sale.starter.patch.base.util.DeviceUtil;
import com.norvoto.sale.starter.patch.model.box.Box;

public class BoxView extends FrameLayout {

    /**
     * Like mBoxAdd, this field is assigned directly with findViewById in initViews.
     */
    @Bind(R.id.box_name)
    TextView mBoxName;
    TextView mBoxAdd;
    private Box mBox;

    public BoxView(Context context) {
        super(context);
        initViews(null);
    }

    public BoxView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(attrs);
    }

    public BoxView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(attrs);
    }


    protected void initViews(AttributeSet attrs) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.box_view, this);
        mBoxName = (TextView) view.findViewById(R.id.box_name);
        mBoxAdd = (TextView) view.findViewById(R.id.box_add);
        view.findViewById(R.id.btn_connect).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guards against clicks before setBox is called and against boxes without a mobile
                // number.
                if (mBox == null || StringUtil.isEmpty(mBox.getUserMobile())){
                    return;
                }
                DeviceUtil.call(getContext(), mBox.getUserMobile());
            }
        });
    }

    public Box getBox() {
        return mBox;
    }

    /**
     * The box must be non-null; the text views already exist because every constructor runs
     * initViews.
     */
    public void setBox(Box box) {
        mBox = box;
        mBoxName.setText(mBox.getBoxName());
        mBoxAdd.setText(mBox.getAdd());
    }
}
