/*
 * Shows a shopping cart as one flat list of goods rows while keeping those rows grouped.
 * addAllCart flattens each CartGoodsDisplay's goods into the inherited mObjects list and keeps the
 * groups in mCartGoodsDisplayList. getCarGoodsDisplayPositionByindex maps a flat row back to its
 * group and its index inside that group. getView uses this to draw a promotion header on a group's
 * first row and the promotion goods under its last row. Row controls carry their GoodsDisplay as a
 * tag, and onClick turns taps into OnGoodsListListener calls or activity starts. Both lists must
 * change together, as addAllCart, deleteItem and clear do.
 */
package com.norvoto.sale.starter.patch.ui.classification.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.Space;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.base.util.ImageUtil;
import com.norvoto.sale.starter.patch.base.util.StringUtil;
import com.norvoto.sale.starter.patch.ui.basic.ArrayAdapter;
import com.norvoto.sale.starter.patch.ui.classification.acty.GoodsListActivity;
import com.norvoto.sale.starter.patch.ui.classification.acty.PromotionZoneActivity;
import com.norvoto.sale.starter.patch.ui.classification.bean.CartGoodsDisplay;
import com.norvoto.sale.starter.patch.ui.classification.bean.GoodsButtonType;
import com.norvoto.sale.starter.patch.ui.classification.bean.GoodsDisplay;
import com.norvoto.sale.starter.patch.ui.widget.BuyItemButton;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class CartListAdapter extends ArrayAdapter<GoodsDisplay> implements
		View.OnClickListener {

	/**
	 * Receives image, add, reduce and check taps. While it is null, those taps do nothing.
	 */
	private OnGoodsListListener mOnGoodsListListener;

	/**
	 * When false, getView turns rows read-only: the checkbox is hidden, only a quantity is shown
	 * and the promotion header is not clickable.
	 */
	private boolean canedit = true;

	/**
	 * Groups in display order. Their goods lists, laid end to end, must match mObjects row for
	 * row, or the position mapping points at the wrong group.
	 */
	private List<CartGoodsDisplay> mCartGoodsDisplayList = new ArrayList<CartGoodsDisplay>();

	public CartListAdapter(Context ctx, ArrayList<GoodsDisplay> l) {
		super(ctx, l);
	}


	/**
	 * Binds one flat row. The row's group decides whether the promotion header and the promotion
	 * goods list appear. Every visibility, listener and child view is set on both branches,
	 * because a recycled row still carries the previous item's state.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		CartListAdapter.ViewHolder hold;

		if (convertView == null) {

			// Inflated without a parent, so the row gets no layout params from the list.
			convertView = mInflater.inflate(R.layout.cart_goods_list_item, null);
			hold = new CartListAdapter.ViewHolder(convertView);
			convertView.setTag(hold);

		} else {

			hold = (CartListAdapter.ViewHolder) convertView.getTag();

		}

		GoodsDisplay goods = getItem(position);

		// Example: with groups of 2 and 3 goods, position 3 maps to group 1, child 1.
		CartPosition cartPosition = getCarGoodsDisplayPositionByindex(position);
		CartGoodsDisplay cartGoodsDisplay = mCartGoodsDisplayList.get(cartPosition.parentIndex);

		hold.mLine.setVisibility(View.GONE);

		ImageUtil.displayGoodsImageWebP(context, hold.mImage, goods.getImg(), true);

		hold.mImage.setOnClickListener(this);
		hold.mBtnCheck.setOnClickListener(this);

		// Tags are keyed by R.id.image on every tapped control, and onClick reads them back with
		// the same key to get the goods.
		hold.mImage.setTag(R.id.image, goods);
		hold.mBtnCheck.setTag(R.id.image, goods);

		hold.mImgCheck.setVisibility(goods.isShowCheckbox() ? View.VISIBLE : View.INVISIBLE);
		hold.mBuyitemButtonLayout.getAdd().setOnClickListener(this);
		hold.mBuyitemButtonLayout.getReduce().setOnClickListener(this);
		hold.mBuyitemButtonLayout.getNormalButton().setOnClickListener(this);
		hold.mBuyitemButtonLayout.getAdd().setTag(R.id.image, goods);
		hold.mBuyitemButtonLayout.getReduce().setTag(R.id.image, goods);
		hold.mBuyitemButtonLayout.getNormalButton().setTag(R.id.image, goods);


		hold.mProjuctTitle.setText(goods.getName());



		hold.mSaleNumTxt.setText(TextUtils.concat("销量: " + goods.getSale()).toString());

		hold.mProjuctPrice.setText(TextUtils.concat("￥", String.valueOf(goods.getSellPrice())).toString());

		// A member price of zero or less counts as none, and the whole member price block is
		// hidden.
		if(goods.getMemberPrice() > 0){
			hold.mTvVipSalePrice.setText(TextUtils.concat("￥", String.valueOf(goods.getMemberPrice())).toString());
			hold.mMemberPriceLayout.setVisibility(View.VISIBLE);
		}else {
			hold.mTvVipSalePrice.setText("￥");
			hold.mMemberPriceLayout.setVisibility(View.GONE);
		}


		// Cleared first so that a recycled row that showed a header last time does not keep a
		// listener when no header is shown now.
		hold.mPromotionLayout.setOnClickListener(null);
		// The header appears only above a group's first row, and only when the group has promotion
		// rules whose id is not zero.
		if (cartPosition.childIndex == 0 && cartGoodsDisplay.getPromotionRules() != null && cartGoodsDisplay.getPromotionRules().getId() != 0) {
			hold.mPromotionLayout.setVisibility(View.VISIBLE);
			hold.mSpace.setVisibility(View.VISIBLE);
			hold.mPromotionLayout.setOnClickListener(this);
			hold.mPromotionLayout.setTag(cartGoodsDisplay);
			ImageUtil.displayFitCenterImage(context, hold.mPromotionLabel1, cartGoodsDisplay.getPromotionRules().getTagImg(),R.drawable.white);
			hold.mPromotionLabel2.setText(cartGoodsDisplay.getPromotionRules().getSysDescription());

			hold.mPromotionLabel3.setVisibility(View.VISIBLE);
			hold.mPromotionArrow.setVisibility(View.VISIBLE);
			if (!StringUtil.isEmpty(cartGoodsDisplay.getForwardPageButtonName())) {
				hold.mPromotionLabel3.setText(cartGoodsDisplay.getForwardPageButtonName());
			} else {
				// Falls back to the label text captured from the layout when the holder was built,
				// because a recycled row may still show another group's button name.
				hold.mPromotionLabel3.setText(hold.mDefaultPromotionLabel3);
			}
		} else {
			hold.mSpace.setVisibility(View.GONE);
			hold.mPromotionLayout.setVisibility(View.GONE);
		}


		if(goods.getButton()!=null){
			hold.mBuyitemButtonLayout.setVisibility(View.VISIBLE);
			hold.mBuyitemButtonLayout.setButton(goods.getButton(),goods.getBuyNum());
		}else{
			hold.mBuyitemButtonLayout.setVisibility(View.GONE);
		}

		hold.mImgCheck.setImageResource(goods.isChecked() ? R.drawable.icon_circle_choose : R.drawable.icon_circle_unchoose);



		// Emptied on each bind, because a recycled row would otherwise keep the previous row's
		// promotion goods views.
		hold.mPromotionGoodsLayout.removeAllViews();
		// promotion goods are listed under the last item of each cart group
		if (cartPosition.childIndex == cartGoodsDisplay.getGoodsDisplayList().size() - 1 && cartGoodsDisplay.getPromotionGoodsList() != null && cartGoodsDisplay.getPromotionGoodsList().size() > 0) {

			for (GoodsDisplay display : cartGoodsDisplay.getPromotionGoodsList()){
				View promotiongoodsview = mInflater.inflate(R.layout.promotioin_goods_item,null);
				((TextView)promotiongoodsview.findViewById(R.id.promotion_goods_name)).setText(display.getName());
				// A buy count of zero or less leaves the count text as the layout defines it.
				if(display.getBuyNum() > 0){
					((TextView)promotiongoodsview.findViewById(R.id.promotion_goods_num)).setText(TextUtils.concat("×",String.valueOf(display.getBuyNum())).toString());
				}
				hold.mPromotionGoodsLayout.addView(promotiongoodsview);
			}
			hold.mPromotionGoodsLayout.setVisibility(View.VISIBLE);
		} else {
			hold.mPromotionGoodsLayout.setVisibility(View.GONE);
		}

		if (!StringUtil.isEmpty(goods.getTypeImg())) {
			ImageUtil.displayImage(context, hold.mIconGoodsPromotionType, goods.getTypeImg(),true,R.drawable.white);
			hold.mIconGoodsPromotionType.setVisibility(View.VISIBLE);
		} else {
			hold.mIconGoodsPromotionType.setVisibility(View.INVISIBLE);
		}

		// Applied last, so it overrides the visibility and listeners set above. The add button
		// stays INVISIBLE rather than GONE, so the quantity text keeps its place.
		if (!canedit) {
			hold.mSpace.setVisibility(View.GONE);
			hold.mImgCheck.setVisibility(View.GONE);
			hold.mPromotionGoodsSpace.setVisibility(View.GONE);
			hold.mBuyitemButtonLayout.setVisibility(View.VISIBLE);
			hold.mBuyitemButtonLayout.getAddReduceLayout().setVisibility(View.VISIBLE);
			hold.mBuyitemButtonLayout.getAdd().setVisibility(View.INVISIBLE);
			hold.mBuyitemButtonLayout.getReduce().setVisibility(View.GONE);
			hold.mBuyitemButtonLayout.getNumText().setVisibility(View.VISIBLE);
			hold.mBuyitemButtonLayout.getNormalButton().setVisibility(View.GONE);
			hold.mBuyitemButtonLayout.getNumText().setText("×" + goods.getBuyNum());
			hold.mPromotionLabel3.setVisibility(View.GONE);
			hold.mPromotionArrow.setVisibility(View.GONE);
			hold.mPromotionLayout.setOnClickListener(null);
		}

		return convertView;

	}

	/**
	 * With append false, both lists are emptied first. A null collection then leaves the adapter
	 * empty. Null groups are skipped. A group whose goods list is null is still kept but adds no
	 * rows, so it takes no flat positions.
	 */
	public void addAllCart(Collection<? extends CartGoodsDisplay> collection, boolean append) {

		if (!append) {
			mObjects.clear();
			mCartGoodsDisplayList.clear();
		}

		if (collection != null) {
			for (CartGoodsDisplay cartGoodsDisplay : collection) {
				if (cartGoodsDisplay != null) {
					if (cartGoodsDisplay.getGoodsDisplayList() != null) {
						mObjects.addAll(cartGoodsDisplay.getGoodsDisplayList());
					}
					mCartGoodsDisplayList.add(cartGoodsDisplay);
				}
			}
		}
		notifyDataSetChanged();

	}

	/**
	 * Walks the groups, adding up their goods counts until the running total passes index.
	 * Example: with sizes 2 and 3, index 3 gives totals 2 and then 5, so the group is 1 and the
	 * child is 3 - (5 - 3) = 1. When index is past the last row, both fields stay -1.
	 */
	public CartPosition getCarGoodsDisplayPositionByindex(int index) {

		CartPosition cartPosition = new CartPosition();

		int count = 0;

		for (int i = 0; i < mCartGoodsDisplayList.size(); i++) {
			CartGoodsDisplay goodsDisplay = mCartGoodsDisplayList.get(i);
			if (goodsDisplay.getGoodsDisplayList() != null)
				count += goodsDisplay.getGoodsDisplayList().size();

			if (index < count) {
				cartPosition.parentIndex = i;
				cartPosition.childIndex = index - (count - goodsDisplay.getGoodsDisplayList().size());
				break;
			}
		}

		return cartPosition;

	}

	@Override
	public void onClick(View v) {

		// Every listener call passes 0 as the position argument, not the row's position.
		switch (v.getId()) {

			case R.id.image: {

				GoodsDisplay goods = (GoodsDisplay) v.getTag(R.id.image);
				if (mOnGoodsListListener != null) {
					mOnGoodsListListener.onImageViewClick(goods, 0);
				}
				break;
			}
			case R.id.reduce: {
				GoodsDisplay goods = (GoodsDisplay) v.getTag(R.id.image);
				if (mOnGoodsListListener != null) {
					mOnGoodsListListener.onReduceViewClick(goods, 0);
				}
				break;
			}
			case R.id.add: {
				GoodsDisplay goods = (GoodsDisplay) v.getTag(R.id.image);
				if (mOnGoodsListListener != null) {
					// Along with the goods, the listener receives a new ImageView showing
					// R.drawable.welcome_dianda and the tapped add button's window coordinates.
					ImageView dianImg = new ImageView(context);
					dianImg.setImageResource(R.drawable.welcome_dianda);
					int[] dianstartlocation = new int[2];
					v.getLocationInWindow(dianstartlocation);
					mOnGoodsListListener.onAddViewClick(goods, 0, GoodsButtonType.PLUS_MINUS_BUTTON, dianImg,
							dianstartlocation);
				}

				break;
			}
			case R.id.promotion_layout: {
				// The header stores its group with the plain setTag, not the R.id.image key used
				// by the goods controls.
				CartGoodsDisplay cartGoodsDisplay = (CartGoodsDisplay) v.getTag();

				// For the "Store" forward page, the goods list is opened and the current screen
				// finished, which needs context to be an Activity. Any other value opens the
				// promotion zone for the rule's id, type and name.
				if ("Store".equals(cartGoodsDisplay.getForwardPage())) {
					context.startActivity(new Intent(context, GoodsListActivity.class));
					((Activity) context).finish();
				} else {
					PromotionZoneActivity.start(context, cartGoodsDisplay.getPromotionRules().getId()
							, cartGoodsDisplay.getPromotionRules().getType()
							, cartGoodsDisplay.getPromotionRules().getName());
				}
				break;
			}
			case R.id.btn_check: {

				GoodsDisplay goods = (GoodsDisplay) v.getTag(R.id.image);
				// Taps are ignored for goods whose checkbox is not shown, even though the
				// invisible checkbox area still takes clicks.
				if (mOnGoodsListListener != null && goods.isShowCheckbox()) {
					mOnGoodsListListener.onCheckViewClick(goods, 0);

				}
				break;
			}
			default:
				break;

		}

	}

	public void setOnGoodsListLIsterer(OnGoodsListListener onGoodsListListener) {

		mOnGoodsListListener = onGoodsListListener;

	}

	/**
	 * Fields are filled by the generated binder when the constructor calls ButterKnife.bind.
	 */
	static class ViewHolder {
		@Bind(R.id.space)
		Space mSpace;
		@Bind(R.id.promotion_label1)
		ImageView mPromotionLabel1;
		@Bind(R.id.promotion_label2)
		TextView mPromotionLabel2;
		@Bind(R.id.promotion_label3)
		TextView mPromotionLabel3;
		@Bind(R.id.promotion_arrow)
		ImageView mPromotionArrow;
		@Bind(R.id.promotion_layout)
		RelativeLayout mPromotionLayout;
		@Bind(R.id.img_check)
		ImageView mImgCheck;
		@Bind(R.id.btn_check)
		RelativeLayout mBtnCheck;
		@Bind(R.id.image)
		ImageView mImage;
		@Bind(R.id.iv_isbook_1)
		ImageView mIvIsbook1;
		@Bind(R.id.line)
		View mLine;
		@Bind(R.id.projuctTitle)
		TextView mProjuctTitle;
		@Bind(R.id.projuctPrice)
		TextView mProjuctPrice;
		@Bind(R.id.projuctFavourable)
		TextView mProjuctFavourable;
		@Bind(R.id.tv_vip_sale_price)
		TextView mTvVipSalePrice;
		@Bind(R.id.lin_buy_promorionList)
		LinearLayout mLinBuyPromorionList;
		@Bind(R.id.scroll_buy_promorionList)
		HorizontalScrollView mScrollBuyPromorionList;
		@Bind(R.id.sale_num_txt)
		TextView mSaleNumTxt;
		@Bind(R.id.buyitem_button_layout)
		BuyItemButton mBuyitemButtonLayout;
		@Bind(R.id.icon_goods_promotion_type)
		ImageView mIconGoodsPromotionType;
		@Bind(R.id.promotion_goods_space)
		Space mPromotionGoodsSpace;
		@Bind(R.id.promotion_goods_layout)
		LinearLayout mPromotionGoodsLayout;
		@Bind(R.id.cart_list_line)
		View mCartListLine;
		@Bind(R.id.layout_vip_sale_price)
		View mMemberPriceLayout;

		/**
		 * The promotion button label exactly as the inflated layout defines it, kept so getView
		 * can restore it.
		 */
		CharSequence mDefaultPromotionLabel3;

		ViewHolder(View view) {
			ButterKnife.bind(this, view);
			// Must run after bind, since mPromotionLabel3 is only set by binding.
			mDefaultPromotionLabel3 = mPromotionLabel3.getText();
		}
	}

	/**
	 * Position of a flat list index inside the cart groups.
	 */
	private class CartPosition {

		/**
		 * Both fields stay -1 when the index falls outside every group.
		 */
		public int parentIndex;
		public int childIndex;

		public CartPosition() {

			parentIndex = -1;
			childIndex = -1;

		}

	}

	/**
	 * The flat row is removed before the mapping is computed. This still works because the mapping
	 * counts only group sizes, and the group's list is not changed until the next line. Positions
	 * outside the current count are ignored.
	 */
	public void deleteItem(int position) {

		if (position >= 0 && position < getCount()) {

			mObjects.remove(position);
			CartPosition cartPosition = getCarGoodsDisplayPositionByindex(position);
			mCartGoodsDisplayList.get(cartPosition.parentIndex).getGoodsDisplayList().remove(cartPosition.childIndex);
			notifyDataSetChanged();
		}

	}

	/**
	 * Empties the groups together with the flat rows, so the two lists cannot drift apart.
	 */
	@Override
	public void clear() {
		mCartGoodsDisplayList.clear();
		super.clear();
	}

	/**
	 * Only read by getView, so a change shows up once the list next redraws its rows. It does not
	 * notify the list.
	 */
	public void setCanedit(boolean canedit) {
		this.canedit = canedit;
	}

}
