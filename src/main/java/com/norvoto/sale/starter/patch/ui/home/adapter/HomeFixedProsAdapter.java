/*
 * List adapter that shows each promotion item as a single image. The image is sized to half of a
 * 748:334 box scaled to the screen width. Sizing happens once, when a row view is created; each
 * getView then loads the item's image and tags the view with the item. A click hands that item's
 * forward URL to the listener set by setOnHomeActionAdapterListener.
 */
package com.norvoto.sale.starter.patch.ui.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.base.util.DeviceUtil;
import com.norvoto.sale.starter.patch.base.util.ImageUtil;
import com.norvoto.sale.starter.patch.ui.basic.ArrayAdapter;
import com.norvoto.sale.starter.patch.ui.home.bean.HomePromotionBean;

import java.util.ArrayList;

public class HomeFixedProsAdapter extends ArrayAdapter<HomePromotionBean.DataEntity> implements View.OnClickListener {

    /**
     * 展示促销图片列表
     *
     * @param cx  上下文
     * @param l   促销列表对象
     */
    public HomeFixedProsAdapter(Context cx, ArrayList<HomePromotionBean.DataEntity> l) {
        super(cx, l);
    }

    /**
     * Field initializers run after super(cx, l) returns, so context has already been assigned by
     * the base adapter when this runs.
     */
    int width = DeviceUtil.getWidth(context);
    /**
     * For example, a 1080 px wide screen gives 1080*334/748 = 482 after integer division. Rows
     * then use 540x241.
     */
    int height = width * 334 / 748;   //宽高设置为748*334

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolderGoodC viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolderGoodC();
            // Inflating with a null parent drops the root's layout params from the XML.
            convertView = mInflater.inflate(R.layout.frag_home_fixedpros_item, null);

            viewHolder.image = (ImageView) convertView.findViewById(R.id.home_pro_iv);

            // The size does not depend on the item, so it is set only when the row is created and
            // kept on reuse.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width / 2, height / 2);
            viewHolder.image.setLayoutParams(params);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolderGoodC) convertView.getTag();
        }


        final HomePromotionBean.DataEntity item = getItem(position);
        // A null item leaves the recycled view with its previous image and tag.
        if (null != item) {

            ImageUtil.displayImageWebP(context, viewHolder.image, item.getShowImgUrl(), true, R.drawable.bg_home_promotion_default_img2);

            viewHolder.image.setTag(R.id.discovery_tag_first,item);
            viewHolder.image.setOnClickListener(this);
        }

        return convertView;
    }

    @Override
    public void onClick(View v) {
        HomePromotionBean.DataEntity action;
        switch (v.getId()) {
            case R.id.home_pro_iv:
                action = (HomePromotionBean.DataEntity) v.getTag(R.id.discovery_tag_first);
                if (mOnHomeActionAdapterListener != null)
                    mOnHomeActionAdapterListener.onforwardPageUrl(action.getForwardPageUrl());
                break;

            default:
                break;
        }
    }

    static class ViewHolderGoodC {
        ImageView image;
    }

    private HomeActionAdapter.OnHomeActionAdapterListener mOnHomeActionAdapterListener;

    public void setOnHomeActionAdapterListener(HomeActionAdapter.OnHomeActionAdapterListener onHomeActionAdapterListener){
        this.mOnHomeActionAdapterListener = onHomeActionAdapterListener;
    }
}
