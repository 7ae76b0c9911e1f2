/*
 * A list adapter for the goods of one order, which shows only the first DEFAULT_COUNT rows until
 * the user expands it. getCount reports the shortened or full length from the showmore flag.
 * getView puts the expand/collapse control on the last row it reports, and onClick flips the flag
 * and asks the list to redraw. type decides which of two name getters fills the name text. Rows
 * are recycled through a ViewHolder kept in each row's tag.
 */
package com.norvoto.sale.starter.patch.ui.order;

import android.content.Context;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.base.util.ImageUtil;
import com.norvoto.sale.starter.patch.base.util.Spanny;
import com.norvoto.sale.starter.patch.model.B2CShoppingOrderDetail;
import com.norvoto.sale.starter.patch.ui.basic.ArrayAdapter;
import com.norvoto.sale.starter.patch.ui.widget.autofittext.AutofitTextView;

import java.util.ArrayList;

public class OrderDetailGoodsAdapterNew extends ArrayAdapter<B2CShoppingOrderDetail.Goods>
  implements View.OnClickListener
{
  /**
   * Number of rows shown while collapsed; getView also subtracts it from the list size to get the
   * hidden count.
   */
  private int DEFAULT_COUNT = 3;
  /**
   * false means collapsed; only onClick changes it.
   */
  private boolean showmore = false;
  /**
   * 1 selects getGoods_name for the name text, and any other value selects getGoodName; it stays 0
   * until setType is called.
   */
  private int type;

  public OrderDetailGoodsAdapterNew(Context context, ArrayList list)
  {
    super(context, list);
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    ViewHolder viewHolder;
    // The tag is set only when a row is inflated here, so a recycled convertView from this adapter
    // already holds its ViewHolder.
    if (convertView == null)
    {
      convertView = this.mInflater.inflate(R.layout.order_detail_goods_list_item_new, null);
      viewHolder = new ViewHolder(convertView);
      convertView.setTag(viewHolder);
    }
    else
    {
      viewHolder = (ViewHolder)convertView.getTag();
    }
    B2CShoppingOrderDetail.Goods goods = getItem(position);
    if (this.type == 1)
      viewHolder.mGoodsName.setText(goods.getGoods_name());
    else
      viewHolder.mGoodsName.setText(goods.getGoodName());
    // Goods of type "2" show fixed text in place of a price and count. Visibility is set in both
    // branches so a recycled row never keeps the state of its previous position.
    if ("2".equals(goods.getGoods_type()))
    {
      CharSequence giftText = new Spanny("赠品", new ForegroundColorSpan(this.context.getResources().getColor(R.color.txt_333)));
      viewHolder.mGoodsPrice.setText(giftText);
      viewHolder.mIvGoodsGift.setVisibility(View.GONE);
      viewHolder.mGoodsPrice.setVisibility(View.VISIBLE);
    }
    else
    {
      // For a real price of "12.00" and a count of 2 this reads "12.00  ×2", with the price in
      // txt_333 and the count in txt_999.
      CharSequence priceText = new Spanny(goods.getReal_price(), new ForegroundColorSpan(this.context.getResources().getColor(R.color.txt_333))).append("  ×" + goods.getGoods_nums(), new ForegroundColorSpan(this.context.getResources().getColor(R.color.txt_999)));
      viewHolder.mGoodsPrice.setVisibility(View.VISIBLE);
      viewHolder.mGoodsPrice.setText(priceText);
      viewHolder.mIvGoodsGift.setVisibility(View.GONE);
    }
    // The expand/collapse toggle sits on the last visible row when the list is longer than DEFAULT_COUNT
    if ((this.mObjects.size() > this.DEFAULT_COUNT) && (position >= getCount() - 1))
    {
      // With 5 goods and the list collapsed, getCount is 3, so only position 2 gets the control;
      // expanded, getCount is 5 and position 4 gets it.
      viewHolder.mShowmoreLayout.setVisibility(View.VISIBLE);
      if (this.showmore)
      {
        CharSequence collapseText = new Spanny("收起", new ForegroundColorSpan(this.context.getResources().getColor(R.color.txt_333)));
        viewHolder.mShowmoreTxt.setText(collapseText);
        viewHolder.mShowmoreArrow.setBackgroundResource(R.drawable.icon_arrow_grayup);
      }
      else
      {
        // Counts the rows hidden while collapsed; for 5 goods this is 2, shown in orange between
        // the two txt_333 parts.
        int more = this.mObjects.size() - this.DEFAULT_COUNT;
        Spanny moreText = new Spanny("还有", new ForegroundColorSpan(this.context.getResources().getColor(R.color.txt_333))).append(String.valueOf(more), new ForegroundColorSpan(this.context.getResources().getColor(R.color.orange))).append("件", new ForegroundColorSpan(this.context.getResources().getColor(R.color.txt_333)));
        viewHolder.mShowmoreTxt.setText(moreText);
        viewHolder.mShowmoreArrow.setBackgroundResource(R.drawable.icon_arrow_graydown);
      }
    }
    else
    {
      // Every other row hides the control, which matters when a recycled row last showed it.
      viewHolder.mShowmoreLayout.setVisibility(View.GONE);
    }
    ImageUtil.displayGoodsImageWebP(this.context, viewHolder.mGoodsImg, goods.getImg(), true);
    // The listener is attached on every row, but clicks arrive only from the last row, where the
    // layout is visible.
    viewHolder.mShowmoreLayout.setOnClickListener(this);
    return convertView;
  }

  @Override
  public int getCount()
  {
    // 5 goods collapsed gives 3 and expanded gives 5; 2 goods gives 2 in either state, so the
    // control never appears for them.
    if ((this.mObjects.size() > this.DEFAULT_COUNT) && (!this.showmore))
      return this.DEFAULT_COUNT;
    return this.mObjects.size();
  }

  /**
   * Returns the value set through setType, 0 when it was never called.
   */
  public int getType()
  {
    return this.type;
  }

  @Override
  public void onClick(View view)
  {
    // Only showmore_layout is handled; clicks from any other view fall through to default and
    // change nothing.
    switch (view.getId())
    {
    case R.id.showmore_layout:
      // Flipping the flag changes what getCount returns, and notifyDataSetChanged makes the list
      // ask for the count again and redraw the control's text and arrow.
      this.showmore = (!this.showmore);
      notifyDataSetChanged();
      break;
    default:
      break;
    }
  }

  /**
   * Does not call notifyDataSetChanged, so rows already drawn keep the name chosen by the previous
   * type until the list redraws.
   */
  public void setType(int type)
  {
    this.type = type;
  }

  /**
   * Its fields are filled by ButterKnife.bind through the generated ViewHolder binder, which
   * throws if any id is missing from the inflated row.
   */
  static class ViewHolder
  {

    @Bind(R.id.goods_img)
    ImageView mGoodsImg;

    @Bind(R.id.goods_name)
    AutofitTextView mGoodsName;

    @Bind(R.id.goods_num)
    TextView mGoodsNum;

    @Bind(R.id.goods_price)
    TextView mGoodsPrice;

    @Bind(R.id.iv_goods_gift)
    ImageView mIvGoodsGift;

    @Bind(R.id.showmore_arrow)
    ImageView mShowmoreArrow;

    @Bind(R.id.showmore_layout)
    RelativeLayout mShowmoreLayout;

    @Bind(R.id.showmore_txt)
    TextView mShowmoreTxt;

    ViewHolder(View view)
    {
      ButterKnife.bind(this, view);
    }
  }
}
