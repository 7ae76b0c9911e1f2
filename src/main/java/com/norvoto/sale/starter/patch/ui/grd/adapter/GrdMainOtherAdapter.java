/*
 * Fills product rows for a list, reading each BuyBean from the custom ArrayAdapter's backing list
 * into a reused row whose views are held by ViewHolder. With isCategorClassification on, the list
 * reports at least one row. A null entry, as put in by addNULLItem, shows the holder's empty panel
 * when isShow is also set. Each real item shows its image, name, description, price block and one
 * of two action labels, and both the row and one label open GrdGoodsDetalActivity for that item.
 * The two flags are plain fields set through the setters, so callers should set them before the
 * list is redrawn.
 */
package com.norvoto.sale.starter.patch.ui.grd.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.base.util.ImageUtil;
import com.norvoto.sale.starter.patch.base.util.StringUtil;
import com.norvoto.sale.starter.patch.ui.basic.ArrayAdapter;
import com.norvoto.sale.starter.patch.ui.grd.GrdGoodsDetalActivity;
import com.norvoto.sale.starter.patch.ui.home.mall.bean.BuyBean;
import com.norvoto.sale.starter.patch.ui.widget.autofittext.AutofitTextView;
import com.socks.library.KLog;

import java.util.ArrayList;

public class GrdMainOtherAdapter extends ArrayAdapter<BuyBean> {
    /**
     * When true, getCount never returns less than one, which keeps a row available for the empty
     * panel.
     */
    boolean isCategorClassification;
    /**
     * Together with isCategorClassification, this decides whether a null item is drawn as the
     * empty panel; addNULLItem turns it on.
     */
    boolean isShow;

    public void setCategorClassification(boolean isCategorClassification) {
        this.isCategorClassification = isCategorClassification;
    }
    public void setShow(boolean isShow) {
        this.isShow = isShow;
    }

    public GrdMainOtherAdapter(Context ctx, ArrayList<BuyBean> l) {
        super(ctx, l);
    }
    /**
     * Replaces all entries with a single null, so the next layout pass draws only the empty panel
     * when isCategorClassification is true. It also sets isShow so that panel is not left hidden.
     */
    public void addNULLItem() {
        isShow = true;
        mObjects.clear();
        mObjects.add(null);
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        // For example, an empty list reports 0 when the flag is off and 1 when it is on, while a
        // list of 5 reports 5 either way.
        if(!isCategorClassification)
            return super.getCount();
        else
                return super.getCount() == 0 ? 1 : super.getCount();
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Rows are recycled: a new one is inflated only when none is passed in, and its holder
        // rides on the view's tag. Every view below must therefore be reset on each call rather
        // than assumed to be in its default state.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_grd_normal_other, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final BuyBean item = getItem(position);
        // The row starts hidden and becomes visible only in one of the two branches below, so a
        // null item that does not qualify for the empty panel leaves an invisible row.
        convertView.setVisibility(View.INVISIBLE);
        viewHolder.mEmptyview.setVisibility(View.GONE);
        if(isShow && isCategorClassification && item==null){
            viewHolder.mEmptyview.setVisibility(View.VISIBLE);
            convertView.setVisibility(View.VISIBLE);
            // Clears a listener left over from a recycled product row, so tapping the empty panel
            // does nothing.
            convertView.setOnClickListener(null);
        }else if (item != null) {
            convertView.setVisibility(View.VISIBLE);
            viewHolder.grdIvLab.setVisibility(View.GONE);
            ImageUtil.displayImage(context, viewHolder.image, item.getImg(), true, R.drawable.goods_loading);
            viewHolder.line.setVisibility(View.VISIBLE);
            // The divider is hidden on the last row; for example, with getCount() of 4, only
            // position 3 hides it.
            if(position==getCount()-1){
                viewHolder.line.setVisibility(View.INVISIBLE);
            }
            if(!StringUtil.isEmpty(item.getInstallment_free_tip())){
                viewHolder.grdTvMianxi.setVisibility(View.VISIBLE);
                viewHolder.grdTvMianxi.setText(item.getInstallment_free_tip());
            }else{
                viewHolder.grdTvMianxi.setVisibility(View.INVISIBLE);
                viewHolder.grdTvMianxi.setText("");
            }
            // An empty installment period shows the regular sell price next to the struck-through
            // market price. Otherwise the row shows the installment price, puts the period count
            // in front of the label text and hides the market price.
            if(item.getInstallment_period().equals("")){
                viewHolder.grdTvFenqiPrice.setText("￥" + item.getSn_sell_price());
                viewHolder.grdTvMarketPrice.setText("￥" + item.getMarket_price());
                viewHolder.grdTvMarketPrice.setVisibility(View.VISIBLE);
                viewHolder.grdTvFenqiDesc.setVisibility(View.GONE);
            }else{
                viewHolder.grdTvFenqiPrice.setText("￥" + item.getInstallment_price());
                viewHolder.grdTvFenqiDesc.setText(item.getInstallment_period()+"期分期价:");
                viewHolder.grdTvMarketPrice.setText("");
                viewHolder.grdTvMarketPrice.setVisibility(View.GONE);
                viewHolder.grdTvFenqiDesc.setVisibility(View.VISIBLE);
            }
            viewHolder.grdTvName.setText(item.getGrdName());
            viewHolder.grdTvDesc.setText(item.getM3cGoodsDesc());
            // 状态为2时显示补货通知
            if(item.getIs_state()==2){
                viewHolder.maibull.setVisibility(View.VISIBLE);
                viewHolder.maimaimai.setVisibility(View.INVISIBLE);
            }else{
                viewHolder.maibull.setVisibility(View.INVISIBLE);
                viewHolder.maimaimai.setVisibility(View.VISIBLE);
            }
            // Both this label and the whole row open the detail screen for the same final item
            // captured here. New listeners are set on every bind, so a recycled row never opens an
            // earlier item.
            viewHolder.maimaimai.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    KLog.d("GrdMainOtherAdapter", "mGoodsClickLis bean goodsId = " + item.getId() + " bean = " + item);
                    GrdGoodsDetalActivity.start(context,item);
                }
            });
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    KLog.d("GrdMainOtherAdapter", "mGoodsClickLis bean goodsId = " + item.getId() + " bean = " + item);
                    GrdGoodsDetalActivity.start(context,item);
                }
            });
        }
        return convertView;
    }

    /**
     * Holds the views of one row so getView can skip lookups on recycled rows; the ButterKnife
     * binder for this class fills its fields.
     */
    static class ViewHolder {
        @Bind(R.id.image)
        ImageView image;//图片
        @Bind(R.id.grd_iv_lab)
        ImageView grdIvLab;
        @Bind(R.id.grd_tv_name)
        AutofitTextView grdTvName;//名字
        @Bind(R.id.grd_tv_desc)
        AutofitTextView grdTvDesc;//描述
        @Bind(R.id.grd_tv_mianxi)
        TextView grdTvMianxi;//免息
        @Bind(R.id.grd_tv_fenqi_desc)
        AutofitTextView grdTvFenqiDesc;//3期分期价:
        @Bind(R.id.grd_tv_fenqiPrice)
        AutofitTextView grdTvFenqiPrice;//价格
        @Bind(R.id.grd_tv_MarketPrice)
        AutofitTextView grdTvMarketPrice;//市场价
        @Bind(R.id.maimaimai)
        TextView maimaimai;//买买买
        @Bind(R.id.maibull)
        TextView maibull;//补货通知
        @Bind(R.id.line)
        View line;//划线
        @Bind(R.id.empty_view)
        LinearLayout mEmptyview;
        @Bind(R.id.empty_text)
        TextView mEmptytext;

        /**
         * Runs once per inflated row, so setup that never changes per item is done here rather
         * than in getView.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            mEmptytext.setText("没有找到任何商品");
            mEmptyview.setBackgroundColor(Color.WHITE);
            // setFlags replaces the paint's flags with anti-aliasing plus strike-through, so
            // market prices are always drawn crossed out.
            grdTvMarketPrice.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);

        }
    }

}
