/*
 * Keeps a server-side shopping cart in step with quantity taps on shopping screens. Each change
 * becomes a one-item Cart list, is serialized to JSON and sent through the goods logic. A
 * successful reply updates the badge and total through setCartAmount and then calls subclass
 * hooks. The isSync flag is shared by syncing and clearing so that only one such request runs at a
 * time, and onResume resets it. Subclasses supply the badge, amount and root views, and may supply
 * callbacks for listing and clearing.
 */
package com.norvoto.sale.starter.patch.ui.classification.acty;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.android.volley.error.VolleyError;
import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.api.ExecResp;
import com.norvoto.sale.starter.patch.api.NdolRequest;
import com.norvoto.sale.starter.patch.base.util.JsonUtil;
import com.norvoto.sale.starter.patch.logic.IGoodSLogic;
import com.norvoto.sale.starter.patch.logic.IMainLogic;
import com.norvoto.sale.starter.patch.logic.IShoppingLogic;
import com.norvoto.sale.starter.patch.logic.impl.MainLogicImpl;
import com.norvoto.sale.starter.patch.model.event.PayResultEvent;
import com.norvoto.sale.starter.patch.ui.basic.BasicActivity;
import com.norvoto.sale.starter.patch.ui.classification.bean.BriefCart;
import com.norvoto.sale.starter.patch.ui.classification.bean.Cart;
import com.norvoto.sale.starter.patch.ui.classification.bean.CartList;
import com.norvoto.sale.starter.patch.ui.classification.bean.CartSyncAction;
import com.norvoto.sale.starter.patch.ui.classification.bean.GoodsDisplay;
import com.norvoto.sale.starter.patch.ui.classification.bean.OrderConfirmBean;
import com.norvoto.sale.starter.patch.ui.classification.bean.SyncCartResult;
import com.norvoto.sale.starter.patch.ui.home.bean.NoticeBean;
import com.norvoto.sale.starter.patch.ui.order.OrderConfirmActivity;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;

public abstract class BaseCartActivity extends BasicActivity {

	protected IMainLogic mMainLogic;
	protected IGoodSLogic mGoodSLogic;
	protected IShoppingLogic mShoppingLogic;

	protected abstract TextView getCartBadge();

	protected abstract TextView getCartAmount();

	protected abstract View getRootview();

	/**
	 * Set before a sync or clear request is sent and checked before a new one starts, so taps made
	 * while a request is pending are dropped. The sync callbacks reset it, clearByUserId does not
	 * reset it itself, and onResume always does.
	 */
	protected boolean isSync = false;

	@Override
	protected void initLogics() {
		mMainLogic = getLogicByInterfaceClass(IMainLogic.class);
		mGoodSLogic = getLogicByInterfaceClass(IGoodSLogic.class);
		mShoppingLogic = getLogicByInterfaceClass(IShoppingLogic.class);
	}

	/**
	 * The goods of the last sync that actually started, stored before the request so later hooks
	 * can tell which item the reply concerns.
	 */
	protected GoodsDisplay mCurrentGoods = null;

	protected void syncCart(GoodsDisplay g, boolean isPlus) {
		syncCart(g, isPlus, "LIST");
	}

	protected void syncCart(GoodsDisplay g, boolean isPlus, String goodsFrom) {
		if (isPlus) {
			// The quantity sent is the new total, not a delta: buyNum 3 sends quantity 4 with
			// PLUS_INCREMENT.
			syncCart(g, CartSyncAction.PLUS_INCREMENT, g.getBuyNum() + 1, goodsFrom);
		} else {
			// Decrementing at zero sends nothing, so the quantity never goes below 0; buyNum 1
			// sends quantity 0 with MINUS_INCREMENT.
			if (g.getBuyNum() > 0) {
				syncCart(g, CartSyncAction.MINUS_INCREMENT, g.getBuyNum() - 1, goodsFrom);
			}
		}
	}

	/**
	 * 在前端计算好增减量
	 * 
	 * @param g
	 * @param nums
	 */
	protected void syncCart(GoodsDisplay g, int nums) {
		// OVERLAP sends nums as the final quantity, already worked out by the caller.
		syncCart(g, CartSyncAction.OVERLAP, nums, "LIST");
	}

	protected void syncCart(GoodsDisplay g, CartSyncAction action, int nums,
			String goodsFrom) {
		// Returns at once while another request is pending or when no goods are given, leaving
		// isSync and mCurrentGoods unchanged.
		if (this.isSync | null == g) {
			return;
		}
		isSync = true;
		mCurrentGoods = g;

		List<Cart> cartgoods = new ArrayList<Cart>();
		// 这里会将手机端的商品信息提交到服务器
		Cart cartgood = new Cart(g);
		cartgood.quantity = nums;
		cartgood.action = action.name();
		cartgoods.add(cartgood);

		// The JSON list always holds exactly one cart entry, and goodsFrom is passed on as given.
		mGoodSLogic.sync(goodsFrom, JsonUtil.toJson(cartgoods), new NdolRequest.NdolCallback() {

			@Override
			public void onResponse(ExecResp resp) {
				isSync = false;
				// Success needs both code 200 and data. A 200 reply without data also goes to
				// onCartSyncFaile.
				if (resp.getCode() == 200 && resp.getData() != null) {
					SyncCartResult result = (SyncCartResult) resp.getData();

					// 将服务器返回的结果返回回来
					if (result.cartList != null && result.cartList.size() > 0) {
						// Only the first entry of the returned cart list is reported.
						onCartSyncSuccess(result.cartList.get(0));
					}
					if (result.briefCart != null){
						setCartAmount(result.briefCart);
					}

					// Runs on every successful reply, whether or not cartList or briefCart were
					// present.
					onGetCartList(result.getCartListBean());

				} else {
					onCartSyncFaile(resp);
				}

			}

			@Override
			public void onErrorResponse(VolleyError volleyError) {
				isSync = false;
				onNetworkError();
			}

		}, this);
	}

	protected void onCartSyncSuccess(Cart cartGood) {
	}

	/**
	 * 同步购物车失败
	 * 
	 * @param resp
	 */
	protected void onCartSyncFaile(ExecResp resp) {
		OnApiException(resp);
	}

	/**
	 * "购物车到底有多少商品(显示购物车使用)"和“查询购物车失败（同步购物车使用）
	 */
	protected NdolRequest.NdolCallback getCartGoodsDisplayCallback() {

		// Returns null by default; subclasses override it to receive the listByUserId result.
		return null;
	}

	protected void listByUserId() {
		mGoodSLogic.listByUserId(getCartGoodsDisplayCallback(), this);
	}

	protected NdolRequest.NdolCallback getClearCartCallBack() {
		return null;
	}

	/*
	 * 清空购物车
	 */
	protected void clearByUserId() {
		// Skipped while a sync is pending; the flag stays set until a callback or onResume clears
		// it.
		if (!this.isSync) {
			this.isSync = true;
			mGoodSLogic.clearByUserId(getClearCartCallBack(), this);
		}
	}

	/**
	 * 查询购物车快照
	 * 
	 * @param goodsId
	 * 
	 */
	protected void listBriefCartByUserId(String goodsId) {
		// Errors are ignored, so the badge and amount keep their previous values.
		mGoodSLogic.listBriefCartByUserId(goodsId, new NdolRequest.NdolCallback() {
			@Override
			public void onResponse(ExecResp resp) {
				if (resp.getCode() == 200 && resp.getData() != null) {
					setCartAmount((BriefCart) resp.getData());
				}
			}

			@Override
			public void onErrorResponse(VolleyError volleyError) {
			}
		}, getlistBriefCartByUserIdTAG());
	}

	/**
	 * Subclasses can override this tag to group or cancel this request separately.
	 */
	protected Object getlistBriefCartByUserIdTAG() {
		return this;
	}

	protected void onGetCartList(CartList cartList) {
	}

	protected void setCartAmount(BriefCart bean) {
		if (null != bean) {
			if (null != getCartBadge()) {
				// The text is set even for 0, but a quantity of 0 hides the badge; a totalFee of
				// 12.5 shows as ￥12.5.
				getCartBadge().setText(String.valueOf(bean.getQuantity()));
				getCartBadge().setVisibility(
						bean.getQuantity() > 0 ? View.VISIBLE : View.GONE);
			}
			if (null != getCartAmount()) {
				getCartAmount().setText(
						TextUtils.concat("￥", String.valueOf(bean.getTotalFee()))
								.toString());
			}
		}
	}

	/**
	 * 获取公告数据
	 */
	protected void doGetNotice() {
		MainLogicImpl.getInstance(this).getNotice(new NdolRequest.NdolCallback() {

			@Override
			public void onResponse(ExecResp resp) {
				if ((resp.isSuccess()) && resp.getData() != null) {
					NoticeBean bean = (NoticeBean) resp.getData();
					onGetNotice(bean);
				}
			}

			@Override
			public void onErrorResponse(VolleyError volleyError) {
			}
		}, this);
	}

	protected void onGetNotice(NoticeBean noticeBean) {
	}

	/**
	 * 确认订单
	 * 
	 * @param listcart
	 *            购物车ID列表
	 */
	protected void confirmOrder(String listcart) {// 确认订单
		// The dialog is closed in both the response and the error path.
		showProgressDialog(R.string.loading_data_please_wait);
		mGoodSLogic.confirmOrder(listcart, "", "", false, new NdolRequest.NdolCallback() {
			@Override
			public void onResponse(ExecResp r) {
				closeProgressDialog();
				// The order confirmation is opened only when OnApiException returns false and data
				// is present.
				if (!OnApiException(r)) {
					if (r.getData() != null) {
						OrderConfirmBean bean = (OrderConfirmBean) r.getData();
						gotoOrderOrderConfirm(bean);

						// When the search screen confirms an order, that screen is closed after
						// the confirm screen starts.
						if(BaseCartActivity.this instanceof SearchGoodsActivity){
							finishActivity(SearchGoodsActivity.class);
						}
					}
				}
			}

			@Override
			public void onErrorResponse(VolleyError volleyError) {
				closeProgressDialog();
				onNetworkError();
			}
		}, this);
	}

	/**
	 * 去购物车页面
	 */
	protected void gotoCart() {
		startActivity(new Intent(this, CartActivity.class));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Clears any flag left by an unanswered request, then refreshes the cart summary with an
		// empty goods id.
		this.isSync = false;
		listBriefCartByUserId("");
	}

	protected void gotoOrderOrderConfirm(OrderConfirmBean bean) {
		Intent intent = OrderConfirmActivity.getIntent(this, OrderConfirmActivity.TYPE_SHOP, bean);
		intent.putExtra("orderFrom", "1");
		startActivity(intent);
	}

	@Subscriber
	protected void payResult(PayResultEvent event) {
		finish();
	}
}
