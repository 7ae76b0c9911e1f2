/*
 * Shows the shopping cart in a pull-to-refresh list and lets the user check rows, change
 * quantities, delete one row or all of them, and go on to order confirmation. onCreate picks one
 * of two modes. With no passed-in cart list, it loads the user's cart through
 * cartGoodsListCallback into onGetCartList. With a passed-in list, it only displays that list,
 * read-only. Quantity and delete actions go through the inherited syncCart, and the
 * onCartSyncSuccess hook removes a deleted row. Check changes post MESSAGE_LISTBRIEF on mHandler,
 * so handleStateMessage requests new totals for the checked goods, and those totals are shown by
 * setCartAmount.
 */
package com.norvoto.sale.starter.patch.ui.classification.acty;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.error.VolleyError;
import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.api.ExecResp;
import com.norvoto.sale.starter.patch.api.NdolRequest;
import com.norvoto.sale.starter.patch.base.common.FusionConfig;
import com.norvoto.sale.starter.patch.base.util.DeviceUtil;
import com.norvoto.sale.starter.patch.base.util.JsonUtil;
import com.norvoto.sale.starter.patch.base.util.StringUtil;
import com.norvoto.sale.starter.patch.ui.classification.adapter.CartListAdapter;
import com.norvoto.sale.starter.patch.ui.classification.bean.BriefCart;
import com.norvoto.sale.starter.patch.ui.classification.bean.Cart;
import com.norvoto.sale.starter.patch.ui.classification.bean.CartList;
import com.norvoto.sale.starter.patch.ui.classification.bean.CartSyncAction;
import com.norvoto.sale.starter.patch.ui.classification.bean.GoodsButtonType;
import com.norvoto.sale.starter.patch.ui.classification.bean.GoodsDisplay;
import com.norvoto.sale.starter.patch.ui.classification.bean.OrderConfirmBean;
import com.norvoto.sale.starter.patch.ui.classification.bean.SyncCartResult;
import com.norvoto.sale.starter.patch.ui.home.bean.NoticeBean;
import com.norvoto.sale.starter.patch.ui.order.OrderConfirmActivity;
import com.norvoto.sale.starter.patch.ui.user.login.LoginRegisterActivity;
import com.norvoto.sale.starter.patch.ui.widget.MyDialog;
import com.norvoto.sale.starter.patch.ui.widget.listview.NdolPullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class CartActivity extends BaseGoodsActivity {
    /**
     * These view fields are filled by ButterKnife.bind in onCreate. They are package-visible so
     * the binder can assign them.
     */
    @Bind(R.id.pulllistview)
    NdolPullToRefreshListView mPulllistview;
    @Bind(R.id.amount_num_txt)
    TextView mAmountNumTxt;
    @Bind(R.id.tv_freight_info)
    TextView mTvFreightInfo;
    @Bind(R.id.amount_num_txt_lay)
    LinearLayout mAmountNumTxtLay;
    @Bind(R.id.total_num_txt)
    TextView mTotalNumTxt;
    @Bind(R.id.root)
    RelativeLayout mRoot;
    @Bind(R.id.btn_check_all)
    ImageView mBtnCheckAll;
    @Bind(R.id.rel)
    RelativeLayout mRel;
    @Bind(R.id.login_notice_layout)
    RelativeLayout mLoginNoticeLayout;
    @Bind(R.id.login_notice)
    TextView mLoginNotice;
    @Bind(R.id.buy_submit_btn)
    Button mBuySubmitBtn;


    @Bind(R.id.cart_empty_layout)
    LinearLayout mCartEmptyLayout;

    /**
     * Created in onCreate with no rows. Holds the displayed goods together with their checked
     * flags, and totals and orders are built by reading it.
     */
    private CartListAdapter mCartListAdapter;
    /*
        是从超市 跳过来的还是购物车
         */
    private boolean fromSuperMarket = true;
    /**
     * 是否门店自提
     */
    private boolean pickUpInStroe = false;

    /**
     * A non-null value switches to read-only display: refresh is disabled, rows can't be edited,
     * there is no right menu, and onActivityResult skips reloading.
     */
    private CartList mCartlist;// 传入的购物清单

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_cart);
        ButterKnife.bind(this);
        setTitle("购物车");
        // With no extras, both flags keep their defaults: fromSuperMarket is true and
        // pickUpInStroe is false.
        Bundle extra = getIntent().getExtras();
        if (extra != null) {
            fromSuperMarket = extra.getBoolean("fromSuperMarket", true);
            pickUpInStroe = extra.getBoolean("pickUpInStroe", false);
            if (extra.containsKey("cartlist")) {
                mCartlist = (CartList) extra.getSerializable("cartlist");
            }
        }

        mCartListAdapter = new CartListAdapter(this, null);
        mPulllistview.setAdapter(mCartListAdapter);
        // Editable mode. When not coming from the supermarket, the right menu opens
        // GoodsListActivity and closes this screen. Otherwise it clears the whole cart, asking for
        // confirmation only when the list has at least one row.
        if (mCartlist == null) {
            setRightMenu(!fromSuperMarket ? "进入超市" : "一键清空", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!fromSuperMarket) {
                        startActivity(new Intent(CartActivity.this, GoodsListActivity.class));
                        finish();
                    } else {
                        if (mCartListAdapter.getCount() > 0) {
                            MobclickAgent.onEvent(CartActivity.this, "cart_cleanall");
                            showAllDeleteDialog();
                        }
                    }
                }
            });
            mCartListAdapter.setOnGoodsListLIsterer(this);
            mPulllistview.setOnRefreshListener(new NdolPullToRefreshListView.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    listByUserId();
                }
            });
            // The refresh listener set just above is what a refresh calls, so it has to be in
            // place before this first load starts.
            mPulllistview.autoRefresh();
            mPulllistview.getListView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long l) {
                    // Returning true consumes the long press. The list position is then used
                    // directly as the adapter index for the row to delete.
                    showDeleteDialog(position);
                    return true;
                }
            });
        } else {
            // Read-only mode: refresh is off, rows can't be edited, the list is filled once, and
            // the title shows the count, for example 共3件商品 when getGoodsDisplayCount returns 3.
            // The bottom bar is hidden.
            mPulllistview.setEnabled(false);
            mCartListAdapter.setCanedit(false);
            mCartListAdapter.addAllCart(mCartlist.getCartGoodsDisplayList(), false);
            setTitle(String.format("共%d件商品", mCartlist.getGoodsDisplayCount()));
            mRel.setVisibility(View.GONE);
        }
        // Runs in both modes; the result arrives in onGetNotice.
        doGetNotice();
    }

    @Override
    protected void onResume() {
        super.onResume();
        showNotice();
    }

    /**
     * The login hint shows only when the user is not logged in, the last successful cart load
     * supplied a non-empty cartTip, and the list has at least one row. It is called from onResume
     * and after every cart load, so it follows both login state and cart contents.
     */
    private void showNotice() {
        if (FusionConfig.getInstance().getLoginResult().isLogining() || StringUtil.isEmpty(cartTip) || mCartListAdapter.getCount() == 0) {
            mLoginNoticeLayout.setVisibility(View.GONE);
        } else {
            mLoginNoticeLayout.setVisibility(View.VISIBLE);
            mLoginNotice.setText(cartTip);
        }
    }

    @Override
    protected NdolRequest.NdolCallback getCartGoodsDisplayCallback() {
        return cartGoodsListCallback;
    }

    @Override
    protected void onCartSyncSuccess(Cart cart) {
        super.onCartSyncSuccess(cart);
        if (cart.quantity == 0 && mDeleteCartPosition != -1) {
            mCartListAdapter.deleteItem(mDeleteCartPosition);
            mDeleteCartPosition = -1;
        }
    }

    /**
     * -1 means no delete is pending. Only showDeleteDialog sets another value.
     */
    private int mDeleteCartPosition = -1;

    /**
     * Replaced on each successful cart load; a null or empty value hides the notice.
     */
    private String cartTip; //未登录友好提示

    @Override
    protected void onGetCartList(CartList cartList) {
        boolean isEmpty = true;
        if (cartList != null) {
            ischechall = true;
            setCheckAllBtn();
            mCartListAdapter.addAllCart(cartList.getCartGoodsDisplayList(), false);
            if (cartList.getCartGoodsDisplayList() != null && cartList.getCartGoodsDisplayList().size() > 0) {
                isEmpty = false;
            }
        } else {
            mCartListAdapter.clear();
        }
        if (isEmpty) {
            mPulllistview.setVisibility(View.GONE);
            mCartEmptyLayout.setVisibility(View.VISIBLE);
            mRel.setVisibility(View.GONE);
        } else {
            mPulllistview.setVisibility(View.VISIBLE);
            mCartEmptyLayout.setVisibility(View.GONE);
            mRel.setVisibility(View.VISIBLE);
        }
        showNotice();
    }

    /**
     * Handles cart-load responses, as returned by getCartGoodsDisplayCallback. The data is cast to
     * SyncCartResult only when OnApiException reports nothing and data is present. Both the
     * success and the error path end the refresh animation.
     */
    private NdolRequest.NdolCallback cartGoodsListCallback = new NdolRequest.NdolCallback() {
        @Override
        public void onResponse(ExecResp response) {
            if (!OnApiException(response) & response.getData() != null) {
                SyncCartResult syncCartResult = (SyncCartResult) response.getData();
                cartTip = syncCartResult.getCartTip();
                onGetCartList(syncCartResult.getCartListBean());
            }
            mPulllistview.refreshComplete();
            mPulllistview.setEnabled(false);
        }

        @Override
        public void onErrorResponse(VolleyError volleyError) {
            mPulllistview.refreshComplete();
            mPulllistview.setEnabled(false);
        }
    };

    /**
     * The dm_btn_cancel handler closes the dialog, stores the position and sends a REMOVE sync
     * with quantity 0 for that row. dm_btn_ok only closes the dialog. The row leaves the adapter
     * later, in onCartSyncSuccess, so a failed sync leaves it on screen.
     */
    private void showDeleteDialog(final int position) {
        final MyDialog myDialog = new MyDialog(CartActivity.this, getString(R.string.prompt),
                getString(R.string.txt_tips_delete_goods),
                getString(R.string.dialog_btn_cancel),
                getString(R.string.dialog_btn_confirm), true);
        myDialog.setOnClickListener(R.id.dm_btn_cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.cancel();
                mDeleteCartPosition = position;
                syncCart(mCartListAdapter.getItem(position), CartSyncAction.REMOVE, 0, "CART");
            }
        });
        myDialog.setOnClickListener(R.id.dm_btn_ok, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.cancel();
            }
        });
        myDialog.setButtonTextColor(R.id.dm_btn_ok, getResources().getColor(R.color.gray_dark));
        myDialog.show();
    }

    private void showAllDeleteDialog() {
        // The right-menu view is disabled while the dialog is up and enabled again when the dialog
        // is dismissed, so repeated taps can't open more dialogs. dm_btn_cancel starts
        // clearByUserId, whose result reaches getClearCartCallBack.
        findViewById(R.id.tv_right).setEnabled(false);
        final MyDialog myDialog = new MyDialog(CartActivity.this, getString(R.string.prompt),
                getString(R.string.txt_tips_delete_allgoods),
                getString(R.string.dialog_btn_cancel),
                getString(R.string.dialog_btn_confirm), true);
        myDialog.setOnClickListener(R.id.dm_btn_cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CartActivity.this.clearByUserId();
                myDialog.cancel();
            }
        });

        myDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                findViewById(R.id.tv_right).setEnabled(true);
            }
        });
        myDialog.setButtonTextColor(R.id.dm_btn_ok, getResources().getColor(R.color.gray_dark));
        myDialog.setOnClickListener(R.id.dm_btn_ok, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.cancel();
            }
        });
        myDialog.show();
    }

    @Override
    protected NdolRequest.NdolCallback getClearCartCallBack() {
        return new NdolRequest.NdolCallback() {
            @Override
            public void onResponse(ExecResp response) {
                isSync = false;
                if (!OnApiException(response)) {
                    setCartAmount(new BriefCart());
                    CartActivity.this.onGetCartList(null);
                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                onNetworkError();
                isSync = false;
            }
        };
    }

    @Override
    protected View getRootview() {
        return mRoot;
    }

    @Override
    protected TextView getCartBadge() {
        return null;
    }

    @Override
    protected TextView getCartAmount() {
        // The totals label that setCartAmount writes to. It is never null here, but setCartAmount
        // still checks it.
        return mAmountNumTxt;
    }

    /**
     * Drives the check-all icon. It is set true on each load and recomputed after each single-row
     * toggle, and the check-all button flips it and applies it to every row.
     */
    boolean ischechall = true;

    @Override
    protected void handleStateMessage(Message msg) {
        switch (msg.what) {
            case MESSAGE_LISTBRIEF:
                // refresh the brief cart from the checked goods
                if (mCartListAdapter != null) {
                    List<Cart> listSync = new ArrayList<Cart>();
                    for (GoodsDisplay goodsDisplay : mCartListAdapter.getAll()) {
                        if (goodsDisplay.isChecked() && goodsDisplay.isShowCheckbox()) {
                            Cart cart = new Cart(goodsDisplay);
                            listSync.add(cart);
                        }
                    }
                    if (listSync.size() > 0) {
                        listBriefCartByUserId(JsonUtil.toJson(listSync));
                    } else {
                        setCartAmount(new BriefCart());
                    }
                }
                break;
            case MESSAGE_SNYCCART:
                syncCart(mCurrentGoods, CartSyncAction.OVERLAP, msg.arg1, "CART");
                break;

        }
    }

    @Override
    public void onAddViewClick(GoodsDisplay goodsDisplay, int views, GoodsButtonType type,
                               ImageView iocn, int[] start_location) {
        if (null != iocn && null != start_location) {
            showAddAnim(type == GoodsButtonType.BUTTON, iocn, start_location);
        }
        syncCart(goodsDisplay, true, "CART");
    }

    @Override
    public void onReduceViewClick(GoodsDisplay goodsDisplay, int viewid) {
        syncCart(goodsDisplay, false, "CART");
    }

    @Override
    public void onCheckViewClick(GoodsDisplay goodsDisplay, int viewid) {
        // After the toggle, ischechall is recomputed; an empty list leaves it true. The pending MESSAGE_LISTBRIEF
        // is removed and posted again 200 ms later, so rapid taps send one totals request.
        goodsDisplay.setChecked(!goodsDisplay.isChecked());
        mCartListAdapter.notifyDataSetChanged();
        ischechall = true;
        for (GoodsDisplay goodsDisplay1 : mCartListAdapter.getAll()) {
            if (!goodsDisplay1.isChecked()) {
                ischechall = false;
                break;
            }
        }
        setCheckAllBtn();
        mHandler.removeMessages(MESSAGE_LISTBRIEF);
        mHandler.sendEmptyMessageDelayed(MESSAGE_LISTBRIEF, 200);
    }

    private void setCheckAllBtn() {
        mBtnCheckAll.setImageResource(ischechall ? R.drawable.img_circle_checked : R.drawable.img_circle_unchecked);
    }

    @OnClick({R.id.cart_empty_btn, R.id.btn_check_all, R.id.buy_submit_btn, R.id.login_notice_layout})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cart_empty_btn:
                finish();
                break;
            case R.id.btn_check_all:
                ischechall = !ischechall;
                for (GoodsDisplay goodsDisplay : mCartListAdapter.getAll()) {
                    goodsDisplay.setChecked(ischechall);
                }
                setCheckAllBtn();
                mCartListAdapter.notifyDataSetChanged();
                mHandler.removeMessages(MESSAGE_LISTBRIEF);
                mHandler.sendEmptyMessageDelayed(MESSAGE_LISTBRIEF, 200);
                break;
            case R.id.buy_submit_btn:
                MobclickAgent.onEvent(CartActivity.this, "cart_buy");
                if (mCartListAdapter != null) {
                    List<Cart> listSync = new ArrayList<Cart>();
                    for (GoodsDisplay goodsDisplay : mCartListAdapter.getAll()) {
                        if (goodsDisplay.isChecked() && goodsDisplay.isShowCheckbox()) {
                            Cart cart = new Cart(goodsDisplay);
                            listSync.add(cart);
                        }
                    }
                    if (listSync.size() > 0) {
                        confirmOrder(JsonUtil.toJson(listSync));
                    }

                }
                break;
            case R.id.login_notice_layout:
                startActivityForResult(new Intent(CartActivity.this, LoginRegisterActivity.class), 4);
                break;
        }
    }

    @Override
    protected void setCartAmount(BriefCart cart) {
        if (null != cart) {
            if (null != getCartAmount())
                getCartAmount().setText(TextUtils.concat("合计:￥", String.valueOf(cart.getTotalFee())).toString());
            if (cart.getDiscountPrice() > 0) {
                mTotalNumTxt.setText(TextUtils.concat("已立减:￥", String.valueOf(cart.getDiscountPrice())).toString());
                mTotalNumTxt.setVisibility(View.VISIBLE);
            } else {
                mTotalNumTxt.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 4 && resultCode == RESULT_OK && mCartlist == null)
            mPulllistview.autoRefresh();

    }

    @Override
    protected void gotoOrderOrderConfirm(OrderConfirmBean cartList) {
        Intent intent = OrderConfirmActivity.getIntent(this, OrderConfirmActivity.TYPE_SHOP, cartList);
        intent.putExtra("orderFrom", "2"); //购物车来的
        startActivity(intent);
    }

    @Override
    protected void getAnimEndLocation(int[] end_location) {
        mAmountNumTxtLay.getLocationInWindow(end_location);
        end_location[0] += DeviceUtil.dip2px(this, 20);
    }

    @Override
    protected void onGetNotice(NoticeBean notice) {
        if (!notice.canBuy()) {
            mBuySubmitBtn.setVisibility(View.GONE);
        }
    }
}
