/*
 * Shows a four-step checklist in which each MasterUserTransferItem row gets its step title and
 * button label from its position, and its checked or unchecked circle and grey or orange button
 * from hasDone(). The adapter is itself the click listener for every step button. It reads the row
 * position stored in the button tag, ignores finished steps and opens that step's activity. Rows
 * are inflated from nightshop_close_item and bound through the ButterKnife ViewHolder.
 */
package com.norvoto.sale.starter.patch.ui.partTime.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.base.common.FusionConfig;
import com.norvoto.sale.starter.patch.model.box.MasterUserTransferItem;
import com.norvoto.sale.starter.patch.ui.basic.ArrayAdapter;
import com.norvoto.sale.starter.patch.ui.box.BoxListActivity;
import com.norvoto.sale.starter.patch.ui.box.master.BoxBackToShopActivity;
import com.norvoto.sale.starter.patch.ui.partTime.My8DolShopActivity;
import com.norvoto.sale.starter.patch.ui.partTime.My8DolShopDetailActivity;
import com.norvoto.sale.starter.patch.ui.partTime.NightInStock.NightSummaryActicity;

import java.util.ArrayList;

/**
 * 师父用户转移步骤列表adapter
 */
public class MasterUserTransferAdapter extends
        ArrayAdapter<MasterUserTransferItem> implements View.OnClickListener {

    /**
     * The context and list go to the ArrayAdapter base class, whose mInflater and context fields
     * are used below.
     */
    public MasterUserTransferAdapter(Context ctx,
                                     ArrayList<MasterUserTransferItem> l) {
        super(ctx, l);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.nightshop_close_item,
                    null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Only the last row hides its arrow. Both branches are needed because a reused row may
        // still carry another position's visibility.
        if (position == getCount() - 1) {
            viewHolder.mArrow.setVisibility(View.GONE);
        }else {
            viewHolder.mArrow.setVisibility(View.VISIBLE);
        }

        // Title and label come only from position, never from the item, and the four cases line up
        // with the four targets in onClick; for example, position 1 reads "去退盒子" and opens
        // BoxBackToShopActivity.
        switch (position) {
            case 0:
                viewHolder.mStepTitle.setText("第一步");
                viewHolder.mStepBtn.setText("去回收");
                break;
            case 1:
                viewHolder.mStepTitle.setText("第二步");
                viewHolder.mStepBtn.setText("去退盒子");
                break;
            case 2:
                viewHolder.mStepTitle.setText("第三步");
                viewHolder.mStepBtn.setText("去关闭");
                break;
            case 3:
                viewHolder.mStepTitle.setText("第四步");
                viewHolder.mStepBtn.setText("查看");
                break;

            default:
                break;
        }

        MasterUserTransferItem item = getItem(position);

        // One hasDone() flag drives three views. A done step gets a grey outlined button with
        // txt_999 text and a checked circle, and an open step gets an orange button and an
        // unchecked circle.
        viewHolder.mStepBtn.setBackgroundResource(item.hasDone()?R.drawable.bg_gray_largestroke:R.drawable.bg_orange_largestroke);
        viewHolder.mStepBtn.setTextColor(context.getResources().getColor(item.hasDone()?R.color.txt_999:R.color.orange));
        viewHolder.mFinished.setImageResource(item.hasDone()?R.drawable.img_circle_checked:R.drawable.img_circle_unchecked);
        viewHolder.mStepDes.setText(item.getStepName());
        // Storing the position as the tag tells the shared listener which row was tapped.
        viewHolder.mStepBtn.setTag(position);
        viewHolder.mStepBtn.setOnClickListener(this);

        return convertView;
    }

    @Override
    public void onClick(View v) {
        // Only the step button is handled; any other id falls through to default.
        switch (v.getId()) {
            case R.id.step_btn:
                // The tag holds the int position that getView stored, unboxed here.
                int index = (int) v.getTag();
                MasterUserTransferItem item = getItem(index);
                // Tapping a finished step does nothing.
                if (item.hasDone()) {
                    return;
                }
                switch (index) {
                    case 0:
                        context.startActivity(new Intent(context,BoxListActivity.class));
                        break;
                    case 1:
                        context.startActivity(new Intent(context,BoxBackToShopActivity.class));
                        break;
                    case 2:

                        //有且只有一家夜猫铺子的时候，直接跳夜猫铺子详情Activity
                        if(FusionConfig.getInstance().getPartTimeUserInfo().getNightStoreList() != null && !FusionConfig.getInstance().getPartTimeUserInfo().getNightStoreList().isEmpty() && FusionConfig.getInstance().getPartTimeUserInfo().getNightStoreList().size() == 1){
                            // The detail screen opens with clickIndex 0, the index of the only
                            // store. If the list is null, empty or holds several stores,
                            // My8DolShopActivity opens instead.
                            context.startActivity(new Intent(context,My8DolShopDetailActivity.class).putExtra("clickIndex" ,0));
                        }else{
                            context.startActivity(new Intent(context,My8DolShopActivity.class));
                        }
                        break;
                    case 3:
                        context.startActivity(new Intent(context,NightSummaryActicity.class));
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }

    }

    /**
     * Views of one step row, which the generated binder fills when the constructor calls
     * ButterKnife.bind.
     */
    static class ViewHolder {
        @Bind(R.id.finished)
        ImageView mFinished;
        @Bind(R.id.step_title)
        TextView mStepTitle;
        @Bind(R.id.step_des)
        TextView mStepDes;
        @Bind(R.id.step_btn)
        TextView mStepBtn;
        @Bind(R.id.arrow)
        ImageView mArrow;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
