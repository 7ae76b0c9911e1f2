/*
 * Supplies rows for a VerticalBannerView of promotion notices. getView inflates an empty row and
 * setItem fills it with the notice's description. A row shows its detail marker only when the
 * notice's forward page is exactly "Promotion".
 */
package com.norvoto.sale.starter.patch.ui.classification.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.ui.classification.bean.NoticePromotionInfo;
import com.norvoto.sale.starter.patch.ui.widget.VerticalBannerView.BaseBannerAdapter;
import com.norvoto.sale.starter.patch.ui.widget.VerticalBannerView.VerticalBannerView;

import java.util.List;

/**
 * title:今日促销信息
 */
public class PromotionNoticeAdapter extends BaseBannerAdapter<NoticePromotionInfo> {

    private View.OnClickListener mOnClickListener;

    public PromotionNoticeAdapter(List<NoticePromotionInfo> datas) {
        super(datas);
    }

    @Override
    public View getView(VerticalBannerView parent) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.goods_list_promotion_notice_item, null);
    }

    @Override
    public void setItem(View view, NoticePromotionInfo data) {
        TextView tv = (TextView) view.findViewById(R.id.promotion_title);
        tv.setText(data.getSysDescription());
        // Rows filled before a listener is set keep no click handling. Otherwise the row carries
        // its notice as its tag so the listener can tell which one was tapped.
        if (mOnClickListener != null) {
            view.setOnClickListener(mOnClickListener);
            view.setTag(data);
        }
        if (!"Promotion".equals(data.getForwardPage()))
            view.findViewById(R.id.promotion_detail).setVisibility(View.GONE);
        else {
            view.findViewById(R.id.promotion_detail).setVisibility(View.VISIBLE);
        }
    }

    public void setonClickListener(View.OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }
}
