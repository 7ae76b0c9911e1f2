/*
 * Lists boxes for the user to pick from. The common box is marked with a checked circle, and the
 * current box, whose number is kept in currentboxno, gets a visible indicator. Each row's default
 * button carries its position as a tag and uses this adapter as its click listener, so onClick
 * reads the tag back and passes that item to the registered onChooseBoxListener. setCommonBox
 * changes the common flag on the list items themselves and refreshes the list. setCurrentboxno
 * only stores the number, so rows change on their next redraw.
 */
package com.norvoto.sale.starter.patch.ui.box.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.model.box.Box;
import com.norvoto.sale.starter.patch.ui.basic.ArrayAdapter;

import java.util.ArrayList;

public class ChooseBoxAdapter extends ArrayAdapter<Box> implements View.OnClickListener {

    private onChooseBoxListener monChooseBoxListener;

    private String currentboxno = "";

    public ChooseBoxAdapter(Context context, ArrayList<Box> l) {
        super(context, l);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder viewHolder;
        if (view == null) {
            view = mInflater.inflate(R.layout.box_choose_list_item, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // The tag and listener are set on every call, not only when the row is inflated, because a
        // recycled row may now show a different position.
        viewHolder.mBtnBoxDefault.setTag(Integer.valueOf(position));
        viewHolder.mBtnBoxDefault.setOnClickListener(this);

        Box box = getItem(position);
        if (box.isCommonBox()) {
            viewHolder.mBoxCommonImg.setImageResource(R.drawable.img_circle_checked);
        } else {
            viewHolder.mBoxCommonImg.setImageResource(R.drawable.img_circle_unchecked);
        }
        // getBoxNo is dereferenced here, so each box needs a non-null number. A null currentboxno
        // simply matches no box.
        if (box.getBoxNo().equals(currentboxno)) {
            viewHolder.mCurrent.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mCurrent.setVisibility(View.GONE);
        }
        viewHolder.mBoxName.setText(box.getBoxName());
        viewHolder.mBoxAdd.setText(box.getAdd());

        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_box_default:
                // The tag is the row position stored in getView. With no listener registered, the
                // click is ignored.
                int index = (Integer) v.getTag();
                if (monChooseBoxListener != null) {
                    monChooseBoxListener.setDefaultBox(getItem(index));
                }
                break;

            default:
                break;
        }
    }

    public onChooseBoxListener getOnChooseBoxListener() {
        return monChooseBoxListener;
    }

    public void setOnChooseBoxListener(onChooseBoxListener onChooseBoxListener) {
        this.monChooseBoxListener = onChooseBoxListener;
    }

    public String getCurrentboxno() {
        return currentboxno;
    }

    public void setCurrentboxno(String currentboxno) {
        this.currentboxno = currentboxno;
    }

    /**
     * Marks as common only the boxes whose number equals boxno and clears the flag on all others.
     * A boxno that matches no box, including null, leaves every box unmarked.
     */
    public void setCommonBox(String boxno) {
        for (Box box : mObjects) {
            box.setCommonBox(box.getBoxNo().equals(boxno));
        }
        notifyDataSetChanged();
    }

    static class ViewHolder {
        @Bind(R.id.box_add)
        TextView mBoxAdd;
        @Bind(R.id.box_common_img)
        ImageView mBoxCommonImg;
        @Bind(R.id.box_common_txt)
        TextView mBoxCommonTxt;
        @Bind(R.id.box_name)
        TextView mBoxName;
        @Bind(R.id.box_name_layout)
        LinearLayout mBoxNameLayout;
        @Bind(R.id.box_state_image)
        ImageView mBoxStateImage;
        @Bind(R.id.box_state_txt)
        TextView mBoxStateTxt;
        @Bind(R.id.btn_box_default)
        LinearLayout mBtnBoxDefault;
        @Bind(R.id.current)
        ImageView mCurrent;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public interface onChooseBoxListener {
        public void setDefaultBox(Box box);
    }

}
