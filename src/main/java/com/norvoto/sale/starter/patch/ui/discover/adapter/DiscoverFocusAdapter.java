/*
 * Fills the rows of a follow list. Each DiscoverFocusBean becomes an avatar with a frame chosen by
 * its VIP flag, a nickname, and a follow button whose text and style come from the two flags
 * getIsMyAttention and getIsAttentionMe. Rows are recycled through a ViewHolder kept in the row's
 * tag. Button taps are not handled here; they go to the listener set with
 * setmFocusBtnClicklistener, together with that row's bean.
 */
package com.norvoto.sale.starter.patch.ui.discover.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.base.util.ImageUtil;
import com.norvoto.sale.starter.patch.ui.basic.ArrayAdapter;
import com.norvoto.sale.starter.patch.ui.discover.bean.DiscoverFocusBean;

import java.util.ArrayList;

/**
 * 说明：发现 关注
 */
public class DiscoverFocusAdapter extends ArrayAdapter<DiscoverFocusBean> {

    /**
     * Optional; while it is null, taps on the follow button do nothing.
     */
    private onFocusBtnClickListener mFocusBtnClicklistener;

    public void setmFocusBtnClicklistener(onFocusBtnClickListener mFocusBtnClicklistener) {
        this.mFocusBtnClicklistener = mFocusBtnClicklistener;
    }

    public DiscoverFocusAdapter(Context ctx, ArrayList<DiscoverFocusBean> l) {
        super(ctx, l);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final DiscoverFocusBean item = mObjects.get(position);
        ViewHolder hold;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.discovery_focus_item, null);
            hold = new ViewHolder(convertView);

            // Storing the holder as the tag lets a recycled convertView reuse it without looking
            // up its views again.
            convertView.setTag(hold);
        } else {
            hold = (ViewHolder) convertView.getTag();
        }
        if (convertView == null || item == null) {
            return convertView;
        }
        ImageUtil.displayCircleImage(context, hold.ivDiscterFocusImg, item.getHeadIco(), R.drawable.icon_user_default_);
        // A value of 0 selects the VIP frame and puts the VIP icon after the nickname; any other
        // value uses the plain frame and clears the icon, which also removes one left by a
        // recycled row.
        if (item.getIsVip() == 0) {
            hold.ivDiscterFocusImgBg.setImageResource(R.drawable.bg_user_header_trans_vip);
            hold.tvDiscterFocusNickname.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.drawable.icon_vip), null);
        } else {
            hold.ivDiscterFocusImgBg.setImageResource(R.drawable.bg_user_header_trans);
            hold.tvDiscterFocusNickname.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }

        // Both flags 1 gives the grey mutual-follow label, only getIsMyAttention 1 gives the grey
        // followed label, and anything else the orange follow prompt. Each branch sets background,
        // colour and text, so nothing carries over from a recycled row.
        if(item.getIsMyAttention() == 1 && item.getIsAttentionMe() == 1){
            hold.tvDiscterFocusBtn.setBackgroundResource(R.drawable.bg_theme_button_gray_stroke_r2);
            hold.tvDiscterFocusBtn.setTextColor(context.getResources().getColor(R.color.txt_808080));
            hold.tvDiscterFocusBtn.setText("互相关注");
        } else if(item.getIsMyAttention() == 1){
            hold.tvDiscterFocusBtn.setBackgroundResource(R.drawable.bg_theme_button_gray_stroke_r2);
            hold.tvDiscterFocusBtn.setTextColor(context.getResources().getColor(R.color.txt_808080));
            hold.tvDiscterFocusBtn.setText("已关注");
        }else{
            hold.tvDiscterFocusBtn.setBackgroundResource(R.drawable.bg_theme_button_normal_expres_r2);
            hold.tvDiscterFocusBtn.setTextColor(context.getResources().getColor(R.color.orange));
            hold.tvDiscterFocusBtn.setText("关注");
        }
        // INVISIBLE rather than GONE keeps the button's space, so the row keeps the same layout
        // when isMyself is true.
        if(item.isMyself()){
            hold.tvDiscterFocusBtn.setVisibility(View.INVISIBLE);
        }else{
            hold.tvDiscterFocusBtn.setVisibility(View.VISIBLE);
        }
        hold.tvDiscterFocusNickname.setText(item.getNickname());

        // A new listener is attached on every bind, so the captured item matches the current
        // position rather than whatever the recycled row showed before.
        hold.tvDiscterFocusBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if( mFocusBtnClicklistener != null){
                    mFocusBtnClicklistener.onClick(view,  item);
                }
            }
        });

        return convertView;
    }

    /**
     * Views of one row, filled by ButterKnife.bind through the matching ViewBinder.
     */
    static class ViewHolder {
        @Bind(R.id.iv_discter_focus_img_bg)
        ImageView ivDiscterFocusImgBg;
        @Bind(R.id.iv_discter_focus_img)
        ImageView ivDiscterFocusImg;
        @Bind(R.id.tv_discter_focus_nickname)
        TextView tvDiscterFocusNickname;
        @Bind(R.id.tv_discter_focus_dongtai)
        TextView tvDiscterFocusDongtai;
        @Bind(R.id.tv_discter_focus_btn)
        TextView tvDiscterFocusBtn;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Receives the tapped button and the row's bean; the adapter does not change the bean's flags
     * itself.
     */
    public interface onFocusBtnClickListener{
        void onClick(View v, DiscoverFocusBean item);
    }

}
