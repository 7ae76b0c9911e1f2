/*
 * Binds the eleven widgets of the enlarged-goods popup content into a PopBigViewHolder. The
 * activity builds one of these from a freshly inflated popup view on each long press. bind looks
 * each id up in that view through the Finder, casts it to the declared widget type and stores it
 * on the holder. unbind nulls the same eleven fields. The activity reads the image, title, price,
 * minus, quantity field and plus views from the holder to show one product and edit its picked
 * quantity.
 */
package com.norvoto.sale.starter.patch.ui.box;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norvoto.sale.starter.R;

public class CreditShopBuyActivity$PopBigViewHolder$$ViewBinder<T extends com.norvoto.sale.starter.patch.ui.box.CreditShopBuyActivity.PopBigViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * No listeners are attached here; the activity sets the add, reduce, text-change and dismiss
   * handlers itself after this returns. A new holder is bound for every popup. If the popup layout
   * lacks any of these ids, findRequiredView throws and the long press fails before the popup is
   * shown.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.goodsimg, "field 'mGoodsimg'");
    target.mGoodsimg = (ImageView) finder.castView(view, R.id.goodsimg, "field 'mGoodsimg'");
    view = finder.findRequiredView(source, R.id.projuctTitle, "field 'mProjuctTitle'");
    target.mProjuctTitle = (TextView) finder.castView(view, R.id.projuctTitle, "field 'mProjuctTitle'");
    view = finder.findRequiredView(source, R.id.goodsPrice, "field 'mGoodsPrice'");
    target.mGoodsPrice = (TextView) finder.castView(view, R.id.goodsPrice, "field 'mGoodsPrice'");
    view = finder.findRequiredView(source, R.id.reduce, "field 'mReduce'");
    target.mReduce = (ImageView) finder.castView(view, R.id.reduce, "field 'mReduce'");
    view = finder.findRequiredView(source, R.id.num_text, "field 'mNumText'");
    target.mNumText = (EditText) finder.castView(view, R.id.num_text, "field 'mNumText'");
    view = finder.findRequiredView(source, R.id.add, "field 'mAdd'");
    target.mAdd = (ImageView) finder.castView(view, R.id.add, "field 'mAdd'");
    view = finder.findRequiredView(source, R.id.saleReLay, "field 'mSaleReLay'");
    target.mSaleReLay = (RelativeLayout) finder.castView(view, R.id.saleReLay, "field 'mSaleReLay'");
    view = finder.findRequiredView(source, R.id.goodsimg_ll, "field 'mGoodsimgLl'");
    target.mGoodsimgLl = (LinearLayout) finder.castView(view, R.id.goodsimg_ll, "field 'mGoodsimgLl'");
    view = finder.findRequiredView(source, R.id.iv_cancle_show, "field 'mIvCancleShow'");
    target.mIvCancleShow = (ImageView) finder.castView(view, R.id.iv_cancle_show, "field 'mIvCancleShow'");
    view = finder.findRequiredView(source, R.id.pop_layout, "field 'mPopLayout'");
    target.mPopLayout = (RelativeLayout) finder.castView(view, R.id.pop_layout, "field 'mPopLayout'");
    view = finder.findRequiredView(source, R.id.tv_des, "field 'mTvDes'");
    target.mTvDes = (TextView) finder.castView(view, R.id.tv_des, "field 'mTvDes'");
  }

  /**
   * Releases only the field references; the views and the listeners the activity attached to them
   * remain.
   */
  @Override
  public void unbind(T target) {
    target.mGoodsimg = null;
    target.mProjuctTitle = null;
    target.mGoodsPrice = null;
    target.mReduce = null;
    target.mNumText = null;
    target.mAdd = null;
    target.mSaleReLay = null;
    target.mGoodsimgLl = null;
    target.mIvCancleShow = null;
    target.mPopLayout = null;
    target.mTvDes = null;
  }
}
