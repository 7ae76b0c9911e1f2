/*
 * Fills the eight view fields of OrderDetailGoodsAdapterNew.ViewHolder, the holder whose
 * constructor calls ButterKnife.bind. Each view is found by id in the inflated row and cast to the
 * field's type, and unbind nulls them again. Any id missing from the row layout, or a view of the
 * wrong class, makes binding throw while the row is being created.
 */
package com.norvoto.sale.starter.patch.ui.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.ui.widget.autofittext.AutofitTextView;

public class OrderDetailGoodsAdapterNew$ViewHolder$$ViewBinder<T extends OrderDetailGoodsAdapterNew.ViewHolder>
  implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source)
  {
    View giftView = (View)finder.findRequiredView(source, R.id.iv_goods_gift, "field 'mIvGoodsGift'");
    target.mIvGoodsGift = ((ImageView)finder.castView(giftView, R.id.iv_goods_gift, "field 'mIvGoodsGift'"));
    View imgView = (View)finder.findRequiredView(source, R.id.goods_img, "field 'mGoodsImg'");
    target.mGoodsImg = ((ImageView)finder.castView(imgView, R.id.goods_img, "field 'mGoodsImg'"));
    View nameView = (View)finder.findRequiredView(source, R.id.goods_name, "field 'mGoodsName'");
    // The view at goods_name must be an AutofitTextView or a subclass, because castView checks
    // against the field's declared class rather than plain TextView.
    target.mGoodsName = ((AutofitTextView)finder.castView(nameView, R.id.goods_name, "field 'mGoodsName'"));
    View priceView = (View)finder.findRequiredView(source, R.id.goods_price, "field 'mGoodsPrice'");
    target.mGoodsPrice = ((TextView)finder.castView(priceView, R.id.goods_price, "field 'mGoodsPrice'"));
    View numView = (View)finder.findRequiredView(source, R.id.goods_num, "field 'mGoodsNum'");
    target.mGoodsNum = ((TextView)finder.castView(numView, R.id.goods_num, "field 'mGoodsNum'"));
    View showmoreTxtView = (View)finder.findRequiredView(source, R.id.showmore_txt, "field 'mShowmoreTxt'");
    target.mShowmoreTxt = ((TextView)finder.castView(showmoreTxtView, R.id.showmore_txt, "field 'mShowmoreTxt'"));
    View showmoreArrowView = (View)finder.findRequiredView(source, R.id.showmore_arrow, "field 'mShowmoreArrow'");
    target.mShowmoreArrow = ((ImageView)finder.castView(showmoreArrowView, R.id.showmore_arrow, "field 'mShowmoreArrow'"));
    View showmoreLayoutView = (View)finder.findRequiredView(source, R.id.showmore_layout, "field 'mShowmoreLayout'");
    target.mShowmoreLayout = ((RelativeLayout)finder.castView(showmoreLayoutView, R.id.showmore_layout, "field 'mShowmoreLayout'"));
  }

  /**
   * Releases every view reference taken in bind; the order of the assignments does not matter
   * since each field is independent.
   */
  @Override
  public void unbind(T target)
  {
    target.mIvGoodsGift = null;
    target.mGoodsImg = null;
    target.mGoodsName = null;
    target.mGoodsPrice = null;
    target.mGoodsNum = null;
    target.mShowmoreTxt = null;
    target.mShowmoreArrow = null;
    target.mShowmoreLayout = null;
  }
}
