/*
 * Shows the night-stock shopping cart held in the NightStockDBData singleton and lets the user
 * remove items or go to checkout. onCreate binds the views, fills the list through an adapter and
 * either shows the empty panel or requests the address list, whose result handleStateMessage turns
 * into addressId. Swiping a row shows a delete item that opens a confirmation dialog; the dialog
 * edits the singleton, refreshes the adapter and recomputes the total. The to-balance button
 * checks each quantity against stock and the store list, then starts the confirm screen for a
 * result, and a RESULT_OK return closes this cart too.
 */
package com.norvoto.sale.starter.patch.ui.partTime.NightInStock;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.error.VolleyError;
import com.google.gson.JsonElement;
import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.api.ExecResp;
import com.norvoto.sale.starter.patch.api.NdolRequest;
import com.norvoto.sale.starter.patch.base.common.FusionConfig;
import com.norvoto.sale.starter.patch.base.common.FusionMessageType;
import com.norvoto.sale.starter.patch.base.database.NightStockDBData;
import com.norvoto.sale.starter.patch.base.util.DeviceUtil;
import com.norvoto.sale.starter.patch.base.util.DialogUtil;
import com.norvoto.sale.starter.patch.base.util.StringUtil;
import com.norvoto.sale.starter.patch.logic.IMainLogic;
import com.norvoto.sale.starter.patch.logic.IMineLogic;
import com.norvoto.sale.starter.patch.ui.basic.BasicActivity;
import com.norvoto.sale.starter.patch.ui.mine.address.acty.AddressListActy;
import com.norvoto.sale.starter.patch.ui.mine.address.bean.AddressItem;
import com.norvoto.sale.starter.patch.ui.partTime.adapter.PTNight8StockShoppingAdapter;
import com.norvoto.sale.starter.patch.ui.partTime.bean.StockShoppingBean;
import com.norvoto.sale.starter.patch.ui.widget.CustomToast;
import com.norvoto.sale.starter.patch.ui.widget.MyDialog;
import com.norvoto.sale.starter.patch.ui.widget.listview.SwipeMenu;
import com.norvoto.sale.starter.patch.ui.widget.listview.SwipeMenuCreator;
import com.norvoto.sale.starter.patch.ui.widget.listview.SwipeMenuItem;
import com.norvoto.sale.starter.patch.ui.widget.listview.SwipeMenuListView;

import java.util.List;

public class ParttimeNightInShoppingActivity extends BasicActivity {

    private static final String TAG = ParttimeNightInShoppingActivity.class.getSimpleName();
    @Bind(R.id.as_ll_catr_noData)
    LinearLayout nodataLL;
    @Bind(R.id.as_lv_products)
    SwipeMenuListView listView;
    @Bind(R.id.as_iv_checkAll)
    ImageView checkAllIV;
    @Bind(R.id.as_tv_amount)
    TextView amountTV;
    @Bind(R.id.as_btn_toBalance)
    Button toBalanceBtn;
    @Bind(R.id.as_rl_products)
    RelativeLayout hasdataRL;
    private PTNight8StockShoppingAdapter cartProductsAdapter;
    private IMainLogic mainLogic;
    private IMineLogic mineLogic;
    /**
     * Stays 0 until an address list containing a default entry arrives; doBuyReq treats 0 as
     * having no default address.
     */
    int addressId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.parttime_nightinstock_shopping);
        // Binding has to happen before initView and initListViewForDel, because both read the
        // bound views.
        ButterKnife.bind(this);
        initView();
        initListViewForDel();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code counts here; the only one started in this class is the checkout with
        // code 1000, so a completed purchase also closes the cart.
        if (resultCode == RESULT_OK) {
            finish();
        }
    }

    private void initListViewForDel() {
        // step 1. create a MenuCreator
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            // Adds exactly one item per row, so the delete entry always arrives as index 0 in
            // onMenuItemClick. Its width and height of 90 and 95 dp are turned into pixels for the
            // current screen density.
            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getApplicationContext());
                // set item background
                deleteItem.setBackground(new ColorDrawable(Color.rgb(255, 0, 0)));
                // set item width
                deleteItem.setWidth(DeviceUtil.dip2px(ParttimeNightInShoppingActivity.this, 90));
                // set item height
                deleteItem.setHeight(DeviceUtil.dip2px(ParttimeNightInShoppingActivity.this, 95));
                // set a icon
                deleteItem.setIcon(R.drawable.icon_del_white);
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };
        // set creator
        listView.setMenuCreator(creator);
        // step 2. listener item click event
        listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(final int position, SwipeMenu menu,
                                           int index) {
                switch (index) {
                    case 0:

                        // This only opens the dialog; the item is removed later, inside the
                        // dialog's listener, which refreshes the total again after the removal.
                        showDeleteDialog(position);
                        updateTextViewS();
                        break;
                }
                return false;
            }
        });

        // set SwipeListener
        listView.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {

            @Override
            public void onSwipeStart(int position) {
                // swipe start
            }

            @Override
            public void onSwipeEnd(int position) {
                // swipe end
            }
        });

    }

    /**
     * 删除购物车中的单个商品
     */
    public void showDeleteDialog(final int position) {
        // The final true argument and the string order are passed as MyDialog expects; which
        // string lands on which button is decided inside MyDialog.
        final MyDialog myDialog = new MyDialog(this,
                getString(R.string.prompt),
                getString(R.string.txt_tips_delete_goods), getString(R.string.dialog_btn_cancel),
                getString(R.string.dialog_btn_confirm), true);
        // The listener registered on dm_btn_cancel is the one that removes the item at position
        // from the singleton and updates the screen.
        myDialog.setOnClickListener(R.id.dm_btn_cancel, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                myDialog.cancel();
                NightStockDBData.getInstance().delete(position);

                cartProductsAdapter.notifyDataSetChanged();
                // The list can only become empty by removing its last item, at index 0, so a cart
                // of one item deleted at position 0 switches to the empty panel.
                if (position == 0 && NightStockDBData.getInstance().getmPTStockList().size() == 0) {
                    nodataLL.setVisibility(View.VISIBLE);
                    hasdataRL.setVisibility(View.GONE);
                }

                updateTextViewS();
            }
        });
        // dm_btn_ok only closes the dialog and leaves the cart unchanged.
        myDialog.setOnClickListener(R.id.dm_btn_ok, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                myDialog.cancel();
            }
        });
        myDialog.setButtonTextColor(R.id.dm_btn_ok, getResources().getColor(R.color.gray_dark));
        myDialog.show();
    }

    private void requestData() {
        // The user ID is turned into a string by concatenation. Uses mineLogic, so it depends on
        // initLogics having assigned it first; the result comes back through handleStateMessage.
        mineLogic.validateAddressList(
                FusionConfig.getInstance().getLoginResult().getVerifyCode(), ""
                        + FusionConfig.getInstance().getLoginResult().getUserId(),
                FusionConfig.getInstance().getLoginResult().getAreaId());
    }

    /**
     * 初始化控件及其它
     */
    private void initView() {
        super.setTitle("购物车");
        cartProductsAdapter = new PTNight8StockShoppingAdapter(this);
        listView.setAdapter(cartProductsAdapter);
        // With an empty cart there is nothing to buy, so the address request is skipped and
        // addressId stays 0.
        if (NightStockDBData.getInstance().getSize() == 0) {
            nodataLL.setVisibility(View.VISIBLE);
            hasdataRL.setVisibility(View.GONE);
        } else {
            requestData();
        }
        updateTextViewS();

    }

    /**
     * 获取购买令牌，成功后发起购买
     *
     * @param goodsInfos 商品id+购买件数
     */
    private void generateToken(String goodsInfos) {
        String userId = StringUtil.toStringVal(FusionConfig.getInstance()
                .getLoginResult().getUserId());
        String verifyCode = FusionConfig.getInstance().getLoginResult()
                .getVerifyCode();
        int type = 331;
        mainLogic.generateToken(userId, verifyCode, type,
                new NdolRequest.NdolCallback() {

                    @Override
                    public void onResponse(ExecResp response) {
                        closeProgressDialog();
                        // OnApiException returning true means the response was already handled as
                        // an error, so no purchase follows.
                        if (OnApiException(response)) {
                            return;
                        }
                        if (response.getData() == null) {
                            return;
                        }
                        JsonElement jsonElement = (JsonElement) response
                                .getData();
                        String token = jsonElement.toString();
                        // The JSON string element serialises with surrounding quotes, for example
                        // "abc" becomes \"abc\", so they are stripped to get the bare token before
                        // buying.
                        token = token.replace("\"", "");
                        doBuyReq(goodsInfos, token);
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        onNetworkError();
                        closeProgressDialog();
                    }
                }, this);
    }

    public void doBuyReq(String goodsInfos, String token) {
        // Reads the first night store; an empty list here throws IndexOutOfBoundsException.
        String storeId = FusionConfig.getInstance().getPartTimeUserInfo()
                .getNightStoreList().get(0).getId() + "";

        Dialog dialog = DialogUtil.getShipStatusDialog(DeviceUtil.getDensity(this), new DialogUtil.ShipStatusInterface() {
            @Override
            public void status(int status) {
                // Status 2 needs a delivery address, so without a default one the user is sent to
                // the address list instead of seeing the progress spinner.
                if (status == 2 && addressId == 0) {
                    Intent intent = new Intent(ParttimeNightInShoppingActivity.this, AddressListActy.class);
                    startActivity(intent);
                    CustomToast.showToast(ParttimeNightInShoppingActivity.this, "请先设置默认收货地址!");
                } else {
                    showProgressDialog(R.string.loading_data_please_wait); // 显示提示对话框
                }
            }
        }, this, 0);
        // Closing the progress dialog on dismiss keeps a spinner started by the status callback
        // from outliving this dialog.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                ParttimeNightInShoppingActivity.this.closeProgressDialog();
            }
        });
        dialog.show();
    }

    /**
     * 继续购物或去结算
     */
    @OnClick({R.id.as_iv_checkAll, R.id.as_btn_toBalance, R.id.as_btn_buying})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.as_btn_buying:
                finish();
                break;
            case R.id.as_btn_toBalance:
                String goodsInfos = NightStockDBData
                        .getInstance().getIdsAndNums();
                // Both the item count and the encoded ID-and-quantity string must be non-empty
                // before checkout is allowed.
                if (NightStockDBData.getInstance().getSize() > 0
                        && !StringUtil.isEmpty(goodsInfos)) {
                    for (StockShoppingBean bean : NightStockDBData.getInstance().getmPTStockList()) {
                        // An item is blocked only if it has a quantity entry; for example,
                        // quantity 5 against a microStock of 3 shows the item's name in a toast
                        // and stops the whole checkout.
                        if (bean != null && NightStockDBData.getInstance().getmPTStockNumMap().containsKey("" + bean.getId())
                                && NightStockDBData.getInstance().getGoodsNum("" + bean.getId()) > bean.getMicroStock()) {
                            CustomToast.showToast(ParttimeNightInShoppingActivity.this, bean.getName() + "库存不足");
                            return;
                        }
                    }
                    // Only a list that is present but empty stops checkout here; a null list
                    // passes this check.
                    if(null != FusionConfig.getInstance().getPartTimeUserInfo().getNightStoreList()
                            &&FusionConfig.getInstance().getPartTimeUserInfo().getNightStoreList().isEmpty()) {
                        CustomToast.showToast(ParttimeNightInShoppingActivity.this, "查询不到当前所在区域");
                        return;
                    }

                    Intent confirm = new Intent(this, NsConfirmPurchaseActivity.class);
                    confirm.putExtra("goodsInfos", goodsInfos);
                    confirm.putExtra("payMoney", NightStockDBData.getInstance().getAllMoney());
                    // The encoded goods and the total amount travel as extras; onActivityResult
                    // closes the cart when this returns RESULT_OK.
                    startActivityForResult(confirm, 1000);

                } else {
                    CustomToast.showToast(ParttimeNightInShoppingActivity.this,
                            R.string.txt_tips_no_goods);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 更新合计金额
     */
    public void updateTextViewS() {
        // Skips the update when amountTV is null, for example after the binder's unbind has
        // cleared it.
        if (null != amountTV)
            amountTV.setText("￥" + NightStockDBData.getInstance().getAllMoney());
    }

    @Override
    protected void initLogics() {
        // These assignments must run before requestData or generateToken, which call through
        // mineLogic and mainLogic.
        mainLogic = getLogicByInterfaceClass(IMainLogic.class);
        mineLogic = getLogicByInterfaceClass(IMineLogic.class);
    }

    @Override
    protected void handleStateMessage(Message msg) {
        super.handleStateMessage(msg);
        switch (msg.what) {
            // address list result
            case FusionMessageType.Address.SUCCESSED_AddressList:
                List<AddressItem> list = (List<AddressItem>) msg.obj;
                if (null != list && !list.isEmpty()) {
                    // Takes the first entry flagged as default and stops there; with none flagged,
                    // addressId keeps its previous value.
                    for (AddressItem item : list) {
                        if (item.isIs_default()) {
                            addressId = item.getId();
                            break;
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

}
