/*
 * Shows the shopping cart. On creation it reads the stored cart from DBData and asks the server,
 * through IShoppingLogic, to validate those items and an optional orderId. It then writes the
 * returned BuyBean list back into DBData and fills a swipe-to-delete list from it. Every later
 * edit (row selection, select-all, quantity changes, deletion, clearing) changes the DBData beans
 * first, then refreshes the adapter and the totals read from DBData. Checkout sends the DBData ids
 * to IGoodSLogic.confirmOrder and opens OrderConfirmActivity, sometimes after a threshold warning.
 * Adding a unit plays a flying-image animation toward the total, and tapping a product image opens
 * a quantity popup.
 */
package com.norvoto.sale.starter.patch.ui.classification.acty;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.error.VolleyError;
import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.api.ExecResp;
import com.norvoto.sale.starter.patch.api.NdolRequest.NdolCallback;
import com.norvoto.sale.starter.patch.api.json.ListWrapper;
import com.norvoto.sale.starter.patch.base.common.FusionConfig;
import com.norvoto.sale.starter.patch.base.database.DBData;
import com.norvoto.sale.starter.patch.base.util.DeviceUtil;
import com.norvoto.sale.starter.patch.base.util.ImageUtil;
import com.norvoto.sale.starter.patch.base.util.StringUtil;
import com.norvoto.sale.starter.patch.base.util.Utility;
import com.norvoto.sale.starter.patch.base.util.dialoginterface.DialogInterface;
import com.norvoto.sale.starter.patch.logic.IGoodSLogic;
import com.norvoto.sale.starter.patch.logic.IShoppingLogic;
import com.norvoto.sale.starter.patch.model.event.PayResultEvent;
import com.norvoto.sale.starter.patch.ui.basic.BasicActivity;
import com.norvoto.sale.starter.patch.ui.classification.adapter.OnGoodsImgClickListener;
import com.norvoto.sale.starter.patch.ui.classification.adapter.ShoppingProductsAdapter;
import com.norvoto.sale.starter.patch.ui.classification.adapter.ShoppingProductsAdapter.CartProduct;
import com.norvoto.sale.starter.patch.ui.classification.bean.OrderConfirmBean;
import com.norvoto.sale.starter.patch.ui.home.mall.bean.BuyBean;
import com.norvoto.sale.starter.patch.ui.mine.address.acty.AddMyAddressActy;
import com.norvoto.sale.starter.patch.ui.order.OrderConfirmActivity;
import com.norvoto.sale.starter.patch.ui.widget.CustomToast;
import com.norvoto.sale.starter.patch.ui.widget.MyDialog;
import com.norvoto.sale.starter.patch.ui.widget.listview.SwipeMenu;
import com.norvoto.sale.starter.patch.ui.widget.listview.SwipeMenuCreator;
import com.norvoto.sale.starter.patch.ui.widget.listview.SwipeMenuItem;
import com.norvoto.sale.starter.patch.ui.widget.listview.SwipeMenuListView;
import com.socks.library.KLog;

import org.simple.eventbus.Subscriber;

/**
 * Acts as the click listener for its own buttons and as the DialogInterface and
 * OnGoodsImgClickListener callback target. The row listeners below are inner classes, so they
 * share the same DBData instance and views.
 */
public class ShoppingActy extends BasicActivity implements OnClickListener, DialogInterface, OnGoodsImgClickListener {
    private final String TAG = "ShoppingActy";

    /**
     * Each row gets a swipe menu built in initListViewForDel.
     */
    private SwipeMenuListView listView;
    /**
     * hasGoods keeps exactly one of hasdataRL and nodataLL visible; hasdataRL also hosts the
     * "+price" text added by addViewAnim.
     */
    private RelativeLayout hasdataRL;
    private LinearLayout nodataLL;

    private TextView amountTV;
    private TextView saveMoenyTV;
    private Button toBalanceBtn;

    /**
     * onResume skips its refresh while this is true. The first non-empty server response flips it
     * to false, and each later non-empty response flips it again.
     */
    private boolean isFirst = true;// 判断第一次加载

    private IShoppingLogic shoppingLogic;
    private IGoodSLogic goodsLogic;

    private DBData dataInstance;

    private ShoppingProductsAdapter cartProductsAdapter;

    private ImageView checkAllIV;
    /**
     * Starts true to match requestData, which preselects every in-stock item. isCheckedAll() flips
     * it before applying the new state.
     */
    private boolean isCheckedAll = true;

    /**
     * buyImg is the image that flies toward the total; anim is the "+price" text that addViewAnim
     * rebuilds after each flight.
     */
    private ImageView buyImg;
    private TextView anim;
    /**
     * Child count of hasdataRL before any anim text was added, recorded on the first addViewAnim
     * call so later calls can find and remove the previous text.
     */
    private int numChild;
    /**
     * When an orderId is passed in, requestData queries the server even if the stored cart is
     * empty.
     */
    private String orderId = null;
    /**
     * Chooses both the right-menu label and what tv_right does in onClick.
     */
    private boolean fromSuperMarket = true;// 是否从首页超市跳转而来
    /**
     * Copied into the OrderConfirmBean before the confirmation screen opens.
     */
    private boolean pickUpInStroe = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acty_shopping);
        orderId = getIntent().getStringExtra("orderId");
        fromSuperMarket = getIntent().getBooleanExtra("fromSuperMarket", true);
        pickUpInStroe = getIntent().getBooleanExtra("pickUpInStroe", false);
        // initData resets the adapter to null so that the first successful response creates it
        // rather than only notifying.
        initData();
        initViews();
        // Needs listView, which initViews assigns just before.
        initListViewForDel();
        // Runs last because its callbacks use the views and dataInstance set by the earlier steps.
        requestData();
    }

    /**
     * Gives every row one red delete item, so a menu click with index 0 always means delete.
     */
    private void initListViewForDel() {
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
                deleteItem.setBackground(new ColorDrawable(Color.rgb(255, 0, 0)));
                // 90 dp is converted to pixels, so the item has the same physical size on any
                // screen density.
                deleteItem.setWidth(Utility.dip2px(ShoppingActy.this, 90));
                deleteItem.setHeight(Utility.dip2px(ShoppingActy.this, 90));
                deleteItem.setIcon(R.drawable.icon_del_white);
                menu.addMenuItem(deleteItem);
            }
        };
        listView.setMenuCreator(creator);
        listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                switch (index) {
                    case 0:
                        // Only opens the confirmation dialog; the row is removed later in the
                        // dialog's callback, which refreshes the totals again after the removal.
                        showDeleteDialog(position);
                        updateTextViewS();
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
        listView.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {
            @Override
            public void onSwipeStart(int position) {// swipe start
            }

            @Override
            public void onSwipeEnd(int position) {// swipe end
            }
        });
    }

    private void initData() {
        dataInstance = DBData.getInstance(this);
        isFirst = true;
        cartProductsAdapter = null;
    }

    private void initViews() {
        setTitle("购物车");
        listView = (SwipeMenuListView) findViewById(R.id.as_lv_products);
        amountTV = (TextView) findViewById(R.id.as_tv_amount);
        saveMoenyTV = (TextView) findViewById(R.id.as_tv_saveMoney);
        // Draws the saved-money figure struck through.
        saveMoenyTV.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        toBalanceBtn = (Button) findViewById(R.id.as_btn_toBalance);
        checkAllIV = (ImageView) findViewById(R.id.as_iv_checkAll);
        checkAllIV.setOnClickListener(this);
        nodataLL = (LinearLayout) findViewById(R.id.as_ll_catr_noData);
        hasdataRL = (RelativeLayout) findViewById(R.id.as_rl_products);

        toBalanceBtn.setOnClickListener(this);
        findViewById(R.id.as_btn_buying).setOnClickListener(this);
        // Labels read "clear" when the user came from the supermarket and "enter supermarket"
        // otherwise; the tv_right branch in onClick tests the same flag.
        setRightMenu((fromSuperMarket) ? "清空" : "进入超市", this);
    }

    private void requestData() {
        // Entries 0 to 2 are passed to the server. When all three are empty and there is no
        // orderId, the empty state is shown with no network call.
        String[] ids = dataInstance.getIdsAndNums(false);
        if (StringUtil.isEmpty(ids[0]) && StringUtil.isEmpty(ids[1]) && StringUtil.isEmpty(ids[2]) && StringUtil.isEmpty(orderId)) {
            hasGoods(false);
        } else {
            showProgressDialog(R.string.loading_data_please_wait);
            shoppingLogic.validateShoppingGoodsQuery(orderId, ids[0], ids[1], ids[2], new NdolCallback() {
                @Override
                public void onResponse(ExecResp resp) {
                    // Re-enables select-all, which the error path below disables.
                    checkAllIV.setClickable(true);// 是否可以点击
                    // OnApiException reports an API error as true. In that case the stored beans
                    // are cleared and the empty state is shown.
                    if (!OnApiException(resp)) {
                        if (resp.getData() != null) {
                            // The response data is assumed to be a ListWrapper of BuyBean.
                            ListWrapper<BuyBean> lists = (ListWrapper<BuyBean>) resp.getData();
                            if (lists.mList == null || lists.mList.isEmpty()) {
                                dataInstance.setBeansByShopping(null);
                                hasGoods(false);
                            } else {
                                hasGoods(true);
                                isFirst = (isFirst) ? false : true;
                                // Preselects only items with stock; for stock values [3, 0, 5],
                                // the first and third rows start selected and the second does not.
                                for (int i = 0; i < lists.mList.size(); i++) {
                                    if (lists.mList.get(i).getStore_nums() > 0) {
                                        lists.mList.get(i).setSelect(true);
                                    }
                                }
                                // The validated server list replaces the stored beans, and later
                                // handlers index into this list by row position.
                                dataInstance.setBeansByShopping(lists.mList);
                                // The adapter is created once and given no list here; later
                                // responses only notify it.
                                if (cartProductsAdapter == null) {
                                    cartProductsAdapter = new ShoppingProductsAdapter(ShoppingActy.this, new CheckOnClickListener(), new NumAddOnClickListener(),
                                            new NumReduceOnClickListener());
                                    cartProductsAdapter.setOnGoodsImgClickListener(ShoppingActy.this);
                                    listView.setAdapter(cartProductsAdapter);
                                } else {
                                    cartProductsAdapter.notifyDataSetChanged();
                                }
                            }
                            // Totals are recomputed only after the beans were replaced, so they
                            // reflect the server's list.
                            updateTextViewS();
                        } else {
                            // A null payload is treated the same as an empty list.
                            dataInstance.setBeansByShopping(null);
                            hasGoods(false);
                        }
                    } else {
                        dataInstance.setBeansByShopping(null);
                        hasGoods(false);
                    }
                    closeProgressDialog();
                }

                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    // On a network failure the stored beans are kept, but select-all is disabled
                    // and the saving shows 0.0 until a later success.
                    onNetworkError();
                    checkAllIV.setClickable(false);
                    saveMoenyTV.setText("0.0");
                    closeProgressDialog();
                }
            }, this);
        }
    }

    private void hasGoods(boolean hasGoods) {
        if (hasGoods) {
            hasdataRL.setVisibility(View.VISIBLE);
            nodataLL.setVisibility(View.GONE);
        } else {
            // Hides the right menu once the cart is empty; hasGoods(true) does not show it again.
            if (findViewById(R.id.tv_right) != null) {
                findViewById(R.id.tv_right).setVisibility(View.GONE);
            }
            hasdataRL.setVisibility(View.GONE);
            nodataLL.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 全选的逻辑
     */
    private void isCheckedAll() {
        // The flag is flipped before it is applied. Turning on selects only items with stock, so
        // an item with stock 0 stays unselected; turning off clears every item. updateSelect(i)
        // saves each index.
        isCheckedAll = !isCheckedAll;
        if (isCheckedAll) {
            checkAllIV.setImageResource(R.drawable.icon_circle_choose);
            for (int i = 0; i < dataInstance.getBeans().size(); i++) {
                if (dataInstance.getBeans().get(i).getStore_nums() > 0) {
                    dataInstance.getBeans().get(i).setSelect(true);
                    dataInstance.updateSelect(i);
                }
            }
        } else {
            checkAllIV.setImageResource(R.drawable.img_circle_unchecked);
            for (int i = 0; i < dataInstance.getBeans().size(); i++) {
                dataInstance.getBeans().get(i).setSelect(false);
                dataInstance.updateSelect(i);
            }
        }
        if (cartProductsAdapter != null) {
            cartProductsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * tv_right is disabled while this dialog exists and re-enabled on dismiss, so repeated taps
     * cannot stack dialogs.
     */
    private void showAllDeleteDialog() {
        findViewById(R.id.tv_right).setEnabled(false);
        final MyDialog myDialog = new MyDialog(this, getString(R.string.prompt), getString(R.string.txt_tips_delete_allgoods),
                getString(R.string.dialog_btn_cancel), getString(R.string.dialog_btn_confirm), true);
        myDialog.setOnClickListener(R.id.dm_btn_cancel, new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs before clearCart, because it reads the ids from DBData, which would be
                // empty after clearing.
                clearUserSecondSkillQualification();
                myDialog.cancel();
                dataInstance.clearCart(false);
                updateTextViewS();
                hasGoods(false);
            }
        });
        myDialog.setOnDismissListener(new android.content.DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(android.content.DialogInterface arg0) {
                findViewById(R.id.tv_right).setEnabled(true);
            }
        });
        myDialog.setButtonTextColor(R.id.dm_btn_ok, getResources().getColor(R.color.gray_dark));
        // The dm_btn_ok button only closes the dialog and leaves the cart unchanged.
        myDialog.setOnClickListener(R.id.dm_btn_ok, new OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.cancel();
            }
        });
        myDialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_right:
                // Leaves for ClassificationActivity and finishes this screen; the clear branch
                // below is never reached in this mode.
                if (!fromSuperMarket) {// 用户从APP其他页跳转到购物车页 点右侧button则进入超市
                    startActivity(new Intent(this, ClassificationActivity.class));
                    this.finish();
                    return;
                }
                // The clear dialog is offered only when DBData still holds items.
                if (dataInstance.getSize() > 0) {
                    showAllDeleteDialog();
                }
                break;
            case R.id.as_btn_buying:
                finishActivity(ShoppingActy.class);
                break;
            case R.id.as_iv_checkAll:// 全选或者全反选
                isCheckedAll();
                updateTextViewS();
                break;
            case R.id.as_btn_toBalance:// 去结算
                // Disabled to block repeated taps while the request is in flight; every exit path
                // below enables it again.
                toBalanceBtn.setEnabled(false);
                String[] ids = DBData.getInstance(this).getIdsAndNums();
                // All three id strings empty means nothing to order; a toast is shown and no
                // request is sent.
                if (TextUtils.isEmpty(ids[0]) && TextUtils.isEmpty(ids[1]) && TextUtils.isEmpty(ids[2])) {
                    CustomToast.showToast(this, R.string.txt_tips_no_goods);
                    toBalanceBtn.setEnabled(true);
                    return;
                }
                showProgressDialog(R.string.loading_data_please_wait);
                goodsLogic.confirmOrder(ids[0], ids[1], ids[2], false, new NdolCallback() {
                    @Override
                    public void onResponse(ExecResp resp) {
                        // The progress dialog is closed and the button re-enabled before the
                        // response is checked, so both also happen on an API error.
                        closeProgressDialog();
                        if (toBalanceBtn != null)
                            toBalanceBtn.setEnabled(true);
                        if (!OnApiException(resp) && resp.getData() != null) {
                            final OrderConfirmBean orderConfirmBean = (OrderConfirmBean) resp.getData();
                            // 订单金额低于活动门槛时提示
                            if (orderConfirmBean.getCoupon_thresold() > 0.0 && orderConfirmBean.getTotal_price() < orderConfirmBean.getCoupon_thresold()) {
                                final MyDialog myDialog = new MyDialog(ShoppingActy.this, "订单不满" + orderConfirmBean.getCoupon_thresold() + "元不能参加砸我8的活动喔", "  ",
                                        "就这样吧", "我再逛逛");
                                myDialog.setOnClickListener(R.id.dm_btn_ok, new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // 就这样吧: on to the confirmation without the activity.
                                        orderConfirmBean.setPickUpInStroe(pickUpInStroe);
                                        OrderConfirmActivity.start(ShoppingActy.this, OrderConfirmActivity.TYPE_SHOP, orderConfirmBean);
                                        myDialog.cancel();
                                    }
                                });
                                // dm_btn_cancel only closes the warning, leaving the user in the
                                // cart.
                                myDialog.setOnClickListener(R.id.dm_btn_cancel, new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        myDialog.cancel();
                                    }
                                });
                                myDialog.setButtonTextColor(R.id.dm_btn_ok, getResources().getColor(R.color.gray_dark));
                                myDialog.show();
                            } else {
                                orderConfirmBean.setPickUpInStroe(pickUpInStroe);
                                OrderConfirmActivity.start(ShoppingActy.this, OrderConfirmActivity.TYPE_SHOP, orderConfirmBean);
                            }

                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        closeProgressDialog();
                        if (toBalanceBtn != null)
                            toBalanceBtn.setEnabled(true);
                        onNetworkError();
                    }
                }, this);
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        KLog.i(TAG, "onResume()：：：：：：：：：：：：：：");
        super.onResume();
        // Before the first response arrives, DBData may still hold the old cart, so the list is
        // not refreshed; the totals below are refreshed on every resume.
        if (!isFirst) {
            if (dataInstance.getBeans() == null || dataInstance.getBeans().isEmpty()) {
                hasGoods(false);
            } else {
                if (cartProductsAdapter != null)
                    cartProductsAdapter.notifyDataSetChanged();
            }
        }
        updateTextViewS();
    }

    @Override
    public void addData(Object object) {

    }

    @Override
    public void setting() {
        Intent intent = new Intent(this, AddMyAddressActy.class);
        startActivity(intent);
    }

    @Override
    public void address() {
    }

    @Override
    public void cancel() {
    }

    /**
     * Out-of-stock items are ignored. For beans [selected with stock 2, unselected with stock 0]
     * the result is true, and one unselected in-stock item makes it false.
     */
    private void updateIsSelectedAll() {
        boolean isAll = true;
        for (int i = 0; i < dataInstance.getBeans().size(); i++) {
            BuyBean buyBean = dataInstance.getBeans().get(i);
            if (!buyBean.isSelect() && buyBean.getStore_nums() > 0) {
                isAll = false;
            }
        }
        setCheckedAll(isAll);
    }

    private void setCheckedAll(boolean b) {
        if (b) {
            isCheckedAll = true;
            checkAllIV.setImageResource(R.drawable.icon_circle_choose);
        } else {
            isCheckedAll = false;
            checkAllIV.setImageResource(R.drawable.img_circle_unchecked);
        }
    }

    private ViewGroup anim_mask_layout;
    /**
     * Window position of the total text, measured once and reused while its x coordinate is not 0.
     */
    private int[] mAmountNumTxtLocation = new int[2];

    /**
     * 开启抛物线动画
     */
    private void setAnim(final View v, int[] start_location, BuyBean buyBean) {
        anim_mask_layout = null;
        anim_mask_layout = createAnimLayout();
        // The view is added first and positioned second; addViewToAnimLayout sets its margins to
        // the start coordinates, which works because the overlay fills the window.
        anim_mask_layout.addView(v);
        final View view = addViewToAnimLayout(v, start_location);

        // 总金额文本的位置
        if (mAmountNumTxtLocation[0] == 0) {
            amountTV.getLocationInWindow(mAmountNumTxtLocation);
        }

        // The offset runs from the start point to 10 dp right of the total's x; with the total at
        // x 600, a start at x 900 and density 2, endX is 600 - 900 + 20 = -280 px.
        int endX = mAmountNumTxtLocation[0] - start_location[0] + DeviceUtil.dip2px(ShoppingActy.this, 10);
        // The vertical target sits 10 dp above the total text.
        int endY = mAmountNumTxtLocation[1] - start_location[1] - DeviceUtil.dip2px(ShoppingActy.this, 10);

        TranslateAnimation translateAnimationX = new TranslateAnimation(0, endX, 0, 0);
        translateAnimationX.setInterpolator(new LinearInterpolator());
        translateAnimationX.setRepeatCount(0);// 动画重复执行的次数
        translateAnimationX.setFillAfter(true);

        TranslateAnimation translateAnimationY = new TranslateAnimation(0, 0, 0, endY);
        translateAnimationY.setInterpolator(new AccelerateInterpolator());
        translateAnimationY.setRepeatCount(0);
        translateAnimationY.setFillAfter(true);

        // false keeps each child's own interpolator, which is what curves the path; the 500 ms
        // duration set on the set applies to both children.
        AnimationSet set = new AnimationSet(false);
        set.setFillAfter(false);
        set.addAnimation(translateAnimationY);
        set.addAnimation(translateAnimationX);
        set.setDuration(500);// 动画的执行时间
        view.startAnimation(set);
        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                v.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                v.setVisibility(View.GONE);
                // Removes the overlay, the image's parent, through post so that the view tree does
                // not change while the animation callback is running.
                v.post(() -> ((ViewGroup) getWindow().getDecorView()).removeView((View) v.getParent()));
                // The "+price" text is rebuilt after the flight; the price shown is the VIP price
                // only when the user is a VIP and that price is positive, otherwise the sell
                // price.
                addViewAnim();

                Animation animationText = AnimationUtils.loadAnimation(ShoppingActy.this, R.anim.applaud_animation);
                anim.setText("+" + (FusionConfig.getInstance().isVip() && buyBean.getVipSalePrice() > 0 ? buyBean.getVipSalePrice() : buyBean.getSell_price()));
                animationText.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        anim.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        anim.setVisibility(View.GONE);
                    }
                });
                anim.startAnimation(animationText);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

    }

    /**
     * Each call adds a new full-window transparent layout to the decor view; setAnim removes it
     * when its flight ends.
     */
    private ViewGroup createAnimLayout() {
        ViewGroup rootView = (ViewGroup) this.getWindow().getDecorView();
        LinearLayout animLayout = new LinearLayout(this);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        animLayout.setLayoutParams(lp);
        animLayout.setId(Integer.MAX_VALUE);
        animLayout.setBackgroundResource(android.R.color.transparent);
        rootView.addView(animLayout);
        return animLayout;
    }

    /**
     * Returns the same view it was given, now placed by margins equal to the window coordinates.
     */
    private View addViewToAnimLayout(final View view, int[] location) {
        int x = location[0];
        int y = location[1];

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.leftMargin = x;
        lp.topMargin = y;
        view.setLayoutParams(lp);

        return view;
    }

    /**
     * Handles the popup's plus and minus buttons. Cart counts are looked up by the key
     * "id,is_per_day", and a lookup failure counts as 0. Adding is refused for is_per_day 1 or 2,
     * and when the count already equals the stock. Removing stops at 1, so with a count of 1
     * nothing changes.
     */
    public void update(boolean isadd, final BuyBean buyBean, TextView numText, ImageView add, ImageView reduce) {
        if (isadd) {
            int num = 0;
            try {
                num = dataInstance.getGoodsNum(buyBean.getId() + "," + buyBean.getIs_per_day());// 获取数据库中有没有这个商品如果有0没有
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (1 == buyBean.getIs_per_day() || 2 == buyBean.getIs_per_day()) {
                CustomToast.showToast(this, R.string.tv_crazy_toast);
                return;
            } else if (num == buyBean.getStore_nums()) {
                CustomToast.showToast(this, R.string.in_a_short_inventory);
                return;
            } else {
                num = num + 1;
                buyBean.setNum(num);
                dataInstance.addData(buyBean);
                cartProductsAdapter.notifyDataSetChanged();
                // Writing the new count into the popup's field also fires its text watcher, which
                // finds the value equal to the stored count and does nothing.
                numText.setText(num + "");
            }
        } else {// 数量减少
            int num = 0;
            try {
                num = dataInstance.getGoodsNum(buyBean.getId() + "," + buyBean.getIs_per_day());
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (num > 1) {
                num = num - 1;
                buyBean.setNum(num);
                dataInstance.reduceData(buyBean);
                cartProductsAdapter.notifyDataSetChanged();
            }
        }
        updateTextViewS();
    }

    /**
     * 删除商品确认对话框
     *
     * @param position 商品在列表中的位置
     */
    private void showDeleteDialog(final int position) {
        final MyDialog dialog = new MyDialog(this, getString(R.string.prompt), getString(R.string.txt_tips_delete_goods),
                getString(R.string.dialog_btn_cancel), getString(R.string.dialog_btn_confirm), true);
        dialog.setOnClickListener(R.id.dm_btn_cancel, new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                // delete returns the removed bean so its flash-sale qualification can be released.
                BuyBean bean = dataInstance.delete(position);
                clearUserSecondSkillQualification(bean);
                cartProductsAdapter.notifyDataSetChanged();
                updateIsSelectedAll();
                // When one item remains it is at position 0, so deleting the last item always
                // passes this check before the empty state is shown.
                if (position == 0) {
                    if (dataInstance.getBeans().size() == 0) {
                        hasGoods(false);
                    }
                }

                updateTextViewS();
            }
        });
        dialog.setOnClickListener(R.id.dm_btn_ok, new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.setButtonTextColor(R.id.dm_btn_ok, getResources().getColor(R.color.gray_dark));
        dialog.show();
    }

    /**
     * 更改textview的显示 总共消费的金额和节省的金额
     */
    protected void updateTextViewS() {
        if (amountTV != null)
            amountTV.setText("￥" + dataInstance.getShoppingAllMoney() + "");
        if (saveMoenyTV != null)
            saveMoenyTV.setText(dataInstance.getShoppingSavemoney() + "");
    }

    @Override
    protected void initLogics() {
        // Logic objects are looked up by interface; requestData and checkout use shoppingLogic and
        // goodsLogic.
        shoppingLogic = getLogicByInterfaceClass(IShoppingLogic.class);
        goodsLogic = getLogicByInterfaceClass(IGoodSLogic.class);
    }

    /**
     * Creates a new bottom-aligned "+price" text in hasdataRL, placed 10 dp right of the total's
     * x. On the first call numChild records the original child count, say 3. A later call sees 4
     * children and removes index 3, so only one anim text exists at a time.
     */
    public void addViewAnim() {

        anim = new TextView(this);
        anim.setTextSize(20);
        anim.setTextColor(getResources().getColor(R.color.bg_titleBar));
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        param.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // 左侧移动10

        param.setMargins(mAmountNumTxtLocation[0] + DeviceUtil.dip2px(ShoppingActy.this, 10), 0, 0,
                amountTV.getTop() + (int) (15 * DeviceUtil.getDensity(ShoppingActy.this)));
        anim.setLayoutParams(param);
        anim.setVisibility(View.GONE);

        if (numChild == 0) {
            numChild = hasdataRL.getChildCount();
        }

        if (hasdataRL.getChildCount() == numChild + 1) {
            hasdataRL.removeViewAt(numChild);
        }
        hasdataRL.addView(anim);
    }

    /**
     * The popup is stored so that a second image tap is ignored while it shows; tapping outside
     * its content sets it back to null.
     */
    public PopupWindow mImagePopView;
    public View mPopContent;
    public View parentView;

    @Override
    public void onImgClick(BuyBean bean) {
        if (bean == null) {
            return;
        }
        if (mImagePopView != null && mImagePopView.isShowing()) {
            return;
        }

        mPopContent = getLayoutInflater().inflate(R.layout.popview_goods_bigimg, null);
        mImagePopView = new PopupWindow(mPopContent, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // 设置好参数之后再show
        mImagePopView.setFocusable(true);// 获取焦点
        mImagePopView.setBackgroundDrawable(getResources().getDrawable(R.drawable.black_25_transparent));
        mImagePopView.setOutsideTouchable(true);

        mPopContent.findViewById(R.id.pop_layout).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // 点击非弹框区域弹框消失
                if (mImagePopView != null) {
                    mImagePopView.dismiss();
                    mImagePopView = null;
                }
            }
        });

        Button crazy_btn = (Button) mPopContent.findViewById(R.id.crazy_btn);
        ImageView goodsimg = (ImageView) mPopContent.findViewById(R.id.goodsimg);
        final ImageView add = (ImageView) mPopContent.findViewById(R.id.add);
        final ImageView reduce = (ImageView) mPopContent.findViewById(R.id.reduce);
        final EditText numText = (EditText) mPopContent.findViewById(R.id.numText);
        TextView goodsPrice = (TextView) mPopContent.findViewById(R.id.goodsPrice);
        TextView title = (TextView) mPopContent.findViewById(R.id.projuctTitle);
        TextView vipPrice = (TextView) mPopContent.findViewById(R.id.tv_vip_sale_price);
        View vipView = mPopContent.findViewById(R.id.layout_vip_sale_price);
        LinearLayout promorionList = (LinearLayout) mPopContent.findViewById(R.id.lin_buy_promorionList);
        // A suffix is appended to the image address before loading, with a white placeholder.
        ImageUtil.displayFitCenterImage(ShoppingActy.this, goodsimg, new StringBuffer(bean.getImg()).append("@.webp").toString(), R.drawable.white);
        title.setText(bean.getName());

        crazy_btn.setVisibility(View.GONE);
        reduce.setVisibility(View.GONE);
        numText.setVisibility(View.GONE);
        add.setVisibility(View.GONE);
        if (bean.getVipSalePrice() > 0) {
            vipPrice.setText("￥" + bean.getVipSalePrice());
            vipView.setVisibility(View.VISIBLE);
        } else {
            vipPrice.setText("￥");
            vipView.setVisibility(View.GONE);
        }
        if (bean.getIs_per_day() == 1) {
            crazy_btn.setVisibility(View.GONE);
            goodsPrice.setText("￥" + bean.getMarketing_price());
        } else {
            goodsPrice.setText("￥" + bean.getSell_price());
            if (null != bean.getPromotionTagList() && !bean.getPromotionTagList().isEmpty()) {
                promorionList.removeAllViews();
                boolean hasImg = false;
                // Only tags with an image are shown, and the row is visible only if at least one
                // was added.
                for (BuyBean.PromotionTag tag : bean.getPromotionTagList()) {
                    if (!StringUtil.isEmpty(tag.getImg())) {
                        hasImg = true;
                        ImageView image = new ImageView(this);
                        int height = getResources().getDimensionPixelSize(R.dimen.buyitem_promotion_height);
                        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, height);
                        // The 6 is in raw pixels, not dp.
                        param.setMargins(0, 0, 6, 0);
                        image.setLayoutParams(param);
                        ImageUtil.displayImage(this, image, tag.getImg(), true, R.drawable.transparent);
                        image.setTag(R.id.discovery_tag_first, tag);
                        promorionList.addView(image);
                    }
                }
                if (hasImg) {
                    promorionList.setVisibility(View.VISIBLE);
                } else {
                    promorionList.setVisibility(View.GONE);
                }
            } else {
                promorionList.setVisibility(View.GONE);
            }

            int num = 0;
            try {
                num = DBData.getInstance(this).getGoodsNum(bean.getId() + "," + bean.getIs_per_day());
            } catch (Exception e1) {
                e1.printStackTrace();
            }

            // Minus and the count appear when the item is already in the cart; plus appears only
            // when there is stock.
            if (num > 0) {
                reduce.setVisibility(View.VISIBLE);
                numText.setVisibility(View.VISIBLE);
            }
            if (bean.getStore_nums() > 0) {
                reduce.setVisibility(View.VISIBLE);
                numText.setVisibility(View.VISIBLE);
                add.setVisibility(View.VISIBLE);
            }
            // Set before the watcher is attached, so the initial value does not trigger a save.
            numText.setText(num + "");
            numText.addTextChangedListener(new TextWatcher() {

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                    int length = s.length();
                    KLog.i("BarCode", "Scan Goods bar = " + s.toString() + " size = " + s.length());

                    // Empty text is ignored. With stock 10 and typing 15, the count is clamped to
                    // 10 and saved, and setText fires the watcher again; 10 then equals the stored
                    // count, so nothing more happens.
                    if (length > 0 && !numText.getText().toString().equals("")) {
                        int tempNum = Integer.parseInt(numText.getText().toString());

                        if (tempNum > bean.getStore_nums() && tempNum != bean.getStore_nums()) {
                            CustomToast.showToast(ShoppingActy.this, R.string.in_a_short_inventory, Toast.LENGTH_SHORT);
                            bean.setNum(bean.getStore_nums());
                            DBData.getInstance(ShoppingActy.this).addData(bean);
                            cartProductsAdapter.notifyDataSetChanged();
                            updateTextViewS();
                            numText.setText(bean.getStore_nums() + "");
                        } else if (tempNum > 0 && tempNum != DBData.getInstance(ShoppingActy.this).getGoodsNum(bean.getId() + "," + bean.getIs_per_day())) {
                            bean.setNum(tempNum);
                            DBData.getInstance(ShoppingActy.this).addData(bean);
                            cartProductsAdapter.notifyDataSetChanged();
                            updateTextViewS();
                            numText.setText(tempNum + "");
                        } else if (tempNum <= 0 && tempNum != DBData.getInstance(ShoppingActy.this).getGoodsNum(bean.getId() + "," + bean.getIs_per_day())) {
                            tempNum = 0;
                            bean.setNum(tempNum);
                            bean.setSelect(false);
                            DBData.getInstance(ShoppingActy.this).addData(bean);
                            cartProductsAdapter.notifyDataSetChanged();
                            updateTextViewS();
                        }
                    }
                }
            });
            add.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    update(true, bean, numText, add, reduce);
                }
            });
            reduce.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    update(false, bean, numText, add, reduce);
                }
            });
        }

        // The popup is centred over R.id.layout.
        parentView = findViewById(R.id.layout);
        mImagePopView.showAtLocation(parentView, Gravity.CENTER, 0, 0);

    }

    /*---------------------------------* listeners *---------------------------------*/

    class CheckOnClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            if (v.getTag() == null) {
                return;
            }
            int position = (Integer) v.getTag();
            if (dataInstance.getBeans() == null || dataInstance.getBeans().isEmpty() || position < 0 || position >= dataInstance.getBeans().size()) {
                return;
            }
            if (!dataInstance.getBeans().get(position).isSelect()) {
                dataInstance.getBeans().get(position).setSelect(true);
                updateIsSelectedAll();
            } else {
                dataInstance.getBeans().get(position).setSelect(false);
                setCheckedAll(false);
            }
            // The selection and the total are saved in DBData before the totals are redrawn.
            dataInstance.updateSelect(position);
            dataInstance.updateShoppingAllMoney();
            cartProductsAdapter.notifyDataSetChanged();
            updateTextViewS();
        }

    }

    /**
     * The tag is the adapter's CartProduct. A count above 1 is decremented in place; at 1, or 0
     * after a failed lookup, the delete dialog is offered instead.
     */
    class NumReduceOnClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            if (v.getTag() == null) {
                return;
            }

            CartProduct cartProduct = (CartProduct) v.getTag();
            if (cartProduct.position < 0 || cartProduct.position > dataInstance.getBeans().size()) {
                return;
            }
            BuyBean buyBean = dataInstance.getBeans().get(cartProduct.position);
            if (buyBean != null) {
                int num = 0;
                try {
                    num = dataInstance.getGoodsNum(buyBean.getId() + "," + buyBean.getIs_per_day());// 获取数据库中有没有这个商品如果有0没有
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (num > 1) {
                    num = num - 1;
                    buyBean.setNum(num);
                    dataInstance.reduceData(buyBean);
                    // updataNum receives true here for a decrement; the add listener passes false.
                    cartProductsAdapter.updataNum(cartProduct, true);
                } else {
                    showDeleteDialog(cartProduct.position);
                }
                updateTextViewS();
            }
        }

    }

    /**
     * Applies the same refusals as update(), for is_per_day 1 or 2 and a count at stock. Otherwise
     * it starts the flying image 20 px above the tapped button, then saves the incremented count
     * and updates the row.
     */
    class NumAddOnClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            if (v.getTag() == null) {
                return;
            }

            CartProduct cartProduct = (CartProduct) v.getTag();
            if (cartProduct.position < 0 && cartProduct.position > dataInstance.getBeans().size()) {
                return;
            }

            BuyBean buyBean = dataInstance.getBeans().get(cartProduct.position);
            if (buyBean != null) {
                int num = 0;
                try {
                    num = dataInstance.getGoodsNum(buyBean.getId() + "," + buyBean.getIs_per_day());// 获取数据库中有没有这个商品如果有0没有
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (1 == buyBean.getIs_per_day() || 2 == buyBean.getIs_per_day()) {
                    CustomToast.showToast(ShoppingActy.this, R.string.tv_crazy_toast);
                    return;
                } else if (num == buyBean.getStore_nums()) {
                    CustomToast.showToast(ShoppingActy.this, R.string.in_a_short_inventory);
                    return;
                } else {
                    int[] start_location = new int[2];
                    v.getLocationInWindow(start_location);
                    start_location[1] -= 20;
                    // A new image view is made per tap because setAnim adds it to a fresh overlay
                    // that is removed afterwards.
                    buyImg = new ImageView(ShoppingActy.this);
                    buyImg.setImageResource(R.drawable.welcome_dianda);// 设置buyImg的图片
                    setAnim(buyImg, start_location, buyBean);
                    num = num + 1;
                    buyBean.setNum(num);
                    dataInstance.addData(buyBean);
                    cartProductsAdapter.updataNum(cartProduct, false);
                    updateTextViewS();
                }
            }
        }
    }

    /**
     * Only items with is_per_day 2 are released, using the key "sessionNO:id:1".
     */
    private void clearUserSecondSkillQualification(BuyBean buyBean) {
        if (buyBean != null && buyBean.getIs_per_day() == 2) {
            clearUserSecondSkillQualification(TextUtils.concat(buyBean.getSessionNO(), ":", String.valueOf(buyBean.getId()), ":", "1").toString());
        }
    }

    /**
     * Releases everything held in the third id entry at once; nothing is sent when it is empty.
     */
    private void clearUserSecondSkillQualification() {
        String[] ids = dataInstance.getIdsAndNums(false);
        if (!StringUtil.isEmpty(ids[2])) {
            clearUserSecondSkillQualification(ids[2]);
        }
    }

    /**
     * Both callbacks are empty, so the result and any failure are ignored.
     */
    private void clearUserSecondSkillQualification(String goodsinfo) {
        goodsLogic.clearUserSecondSkillQualification(goodsinfo, new NdolCallback() {
            @Override
            public void onResponse(ExecResp resp) {
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        }, this);
    }

    // 收到支付结果后结束此界面
    @Subscriber
    private void payResult(PayResultEvent e) {
        // The event's contents are not read; any PayResultEvent closes the cart.
        finish();
    }

}
