/*
 * Shows one night-stock order in detail and lets the user cancel or complete it. onCreate binds
 * the views and reads the summary bean from the intent. It fills the header from that bean at
 * once, then requests the full detail. The detail response redraws the header, totals the goods,
 * fills the product list and picks which bottom action to offer. Each action first fetches a token
 * through generateToken, then calls cancel (after a reason dialog) or complete, using the order
 * kept in dbean.
 */
package com.norvoto.sale.starter.patch.ui.partTime.NightInStock;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.error.VolleyError;
import com.google.gson.JsonElement;
import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.api.ExecResp;
import com.norvoto.sale.starter.patch.api.NdolRequest;
import com.norvoto.sale.starter.patch.base.util.Arith;
import com.norvoto.sale.starter.patch.base.util.DeviceUtil;
import com.norvoto.sale.starter.patch.base.util.DialogUtil;
import com.norvoto.sale.starter.patch.base.util.StringUtil;
import com.norvoto.sale.starter.patch.logic.impl.PartTimeLogicImpl;
import com.norvoto.sale.starter.patch.ui.basic.BasicActivity;
import com.norvoto.sale.starter.patch.ui.partTime.adapter.PTNight8StockDetailAdapter;
import com.norvoto.sale.starter.patch.ui.partTime.bean.NightInStockBean;
import com.norvoto.sale.starter.patch.ui.partTime.bean.NightInStockDetailBean;
import com.norvoto.sale.starter.patch.ui.widget.CustomToast;
import com.norvoto.sale.starter.patch.ui.widget.listview.ListViewForScrollView;

/**
 * 夜配详情
 */
public class ParttimeNightInStockDetailActivity extends BasicActivity {
    private static final String TAG = ParttimeNightInStockDetailActivity.class.getSimpleName();
    
    @Bind(R.id.ansod_tv_mobile) TextView ansodTvMobile; // 电话
    
    @Bind(R.id.order_no) TextView orderNoTv;//  夜配单号
    @Bind(R.id.order_status) TextView orderStatusTv;//  夜配状态
    @Bind(R.id.order_ship_status) TextView orderShipStatusTv;//  配送方式
    @Bind(R.id.order_goods_num) TextView orderGoodsTotalTv;//  夜配商品总数
    @Bind(R.id.order_total_price) TextView orderPriceTv;//  夜配总价
    @Bind(R.id.order_create_time) TextView orderTimeTv;//  夜配下单时间
    @Bind(R.id.order_queren_time) TextView orderQuerenTime;    // 确认时间
    @Bind(R.id.order_fahuo_time) TextView orderFahuoTime;    // 发货时间
    @Bind(R.id.order_wancheng_time) TextView orderWanchengTime;    // 完成时间

    /**
     * Taken from the "index" intent extra, or -1 when the extra is absent.
     */
    private int lastIndex = 0;

    /**
     * Created with no list in initView. It receives the goods list only when a detail response
     * with a non-empty list arrives.
     */
    PTNight8StockDetailAdapter stockDetailsAdapter;    // 产品列表
    @Bind(R.id.ansod_lv_list) ListViewForScrollView listView;
    
    @Bind(R.id.ansod_btn_cancle) Button ansodBtnCancle; // 取消订单
    @Bind(R.id.ansod_ll_bottom_cancle) LinearLayout ansodLlBottomCancle;
    @Bind(R.id.ansod_btn_checkOutBtn) Button  checkOutBtn;
    @Bind(R.id.ansod_ll_bottom) LinearLayout ansodLlBottom;
    
    /**
     * The summary passed in the intent under "bean". bindViews and requestData dereference it
     * without a check, so the screen needs this extra to start.
     */
    private NightInStockBean bean = null;
    /**
     * Set only by a detail response whose data is non-null. The cancel and complete handlers read
     * its order, and they are reachable only after bindDViews has attached the button listeners,
     * which it does only once this holds an order.
     */
    private NightInStockDetailBean dbean = null;

    /**
     * Holds the cancel-reason dialog while it exists. It is reset to null on dismiss, so the next
     * cancel tap builds a fresh dialog.
     */
    Dialog editDialog = null;
    
    /**
     * The order matters. Views must be bound before anything writes to them. initData must run
     * before bindViews and requestData, which read bean. initView must create the adapter before
     * the detail response can fill it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.parttime_nightinstock_detail);
        ButterKnife.bind(this);
        initData();
        initView();
        bindViews();
        requestData();
        
    }
    
    private void initData(){
        // A missing extra yields null here, which makes the next steps fail.
        bean = (NightInStockBean) getIntent().getSerializableExtra("bean");
        lastIndex = getIntent().getIntExtra("index", -1);
    }

    private void initView() {
        super.setTitle("详情");
        // The list starts empty and is filled later by bindDViews.
        stockDetailsAdapter = new PTNight8StockDetailAdapter(this, null);
        listView.setAdapter(stockDetailsAdapter);
    }
    
    /**
     * Fetches the full order by id, user id and night store id, each turned into a string by
     * concatenation. The progress dialog opened here is closed on both the success and the error
     * path.
     */
    private void requestData() {
        showProgressDialog(R.string.loading_data_please_wait);
        PartTimeLogicImpl.getInstance(this).getDetail(bean.getId() + "", bean.getUserId() + "", bean.getNightStoreId() + "", new NdolRequest.NdolCallback() {
            @Override
            public void onResponse(ExecResp resp) {
                // When OnApiException flags the response, nothing is redrawn, but the progress
                // dialog below is still closed.
                if (!OnApiException(resp)) {
                    if (resp.getData() != null) {
                        dbean = (NightInStockDetailBean) resp.getData();
                        if(dbean != null){
                            bindDViews(dbean);
                        }
                    }
                }
                closeProgressDialog();
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                onNetworkError();
                closeProgressDialog();
            }
        }, this);
    }

    /**
     * The parameter hides the bean field, so every read below comes from the detail response, not
     * from the intent summary.
     */
    private void bindDViews(final NightInStockDetailBean bean) {
        if(bean.getNightOrder() != null){
            orderNoTv.setText("进货单号：" + (StringUtil.isEmpty(bean.getNightOrder().getOrderNo()) ? "" : bean.getNightOrder().getOrderNo()));
            // Arith.round with 2 keeps two decimal places for the total price.
            orderPriceTv.setText("进货总价：￥" + Arith.round(bean.getNightOrder().getRealAmount(), 2));
            if(bean.getNightOrderGoodsList() != null && !bean.getNightOrderGoodsList().isEmpty()){
                // Sums the goods quantities. For example, items with quantities 3 and 5 show
                // "进货总数：8". With a null or empty list, the label is left unchanged.
                int count = 0;
                for(NightInStockDetailBean.NightOrderGoodsListEntity item : bean.getNightOrderGoodsList()){
                    count += item.getGoodsNums();
                }
                orderGoodsTotalTv.setText("进货总数：" + count);
            }
            //1=自提 2=送货上门
            if(1 == bean.getNightOrder().getShipStatus()){
                orderShipStatusTv.setText("自提");
                orderShipStatusTv.setVisibility(View.VISIBLE);
            }else if (2 == bean.getNightOrder().getShipStatus()){
                orderShipStatusTv.setText("送货上门");
                orderShipStatusTv.setVisibility(View.VISIBLE);
            }else{
                // INVISIBLE, unlike GONE, keeps the label's space in the layout when the ship
                // status is neither 1 nor 2.
                orderShipStatusTv.setVisibility(View.INVISIBLE);
            }
           
            orderStatusTv.setText("状态：" + (StringUtil.isEmpty(bean.getNightOrder().getStatusName()) ? "" : bean.getNightOrder().getStatusName()));
            if(!StringUtil.isEmpty(bean.getNightOrder().getCreateTime())){
                orderTimeTv.setVisibility(View.VISIBLE);
                orderTimeTv.setText("进货时间：" + bean.getNightOrder().getCreateTime());
            }else{
                orderTimeTv.setVisibility(View.GONE);
            }
            // The dispatch time is hidden for self-pickup (ship status 1) even when a time is
            // present.
            if(!StringUtil.isEmpty(bean.getNightOrder().getDispatchTime()) && 1 != bean.getNightOrder().getShipStatus()){
                orderFahuoTime.setVisibility(View.VISIBLE);
                orderFahuoTime.setText("发货时间：" + bean.getNightOrder().getDispatchTime());
            }else{
                orderFahuoTime.setVisibility(View.GONE);
            }
            if(!StringUtil.isEmpty(bean.getNightOrder().getSendTime())){
                orderQuerenTime.setVisibility(View.VISIBLE);
                orderQuerenTime.setText("确认时间：" + bean.getNightOrder().getSendTime());
            }else{
                orderQuerenTime.setVisibility(View.GONE);
            }
            if(!StringUtil.isEmpty(bean.getNightOrder().getCompletionTime())){
            	orderWanchengTime.setVisibility(View.VISIBLE);
            	orderWanchengTime.setText("完成时间：" + bean.getNightOrder().getCompletionTime());
            }else{
            	orderWanchengTime.setVisibility(View.GONE);
            }
           
            // Both bottom bars are hidden and their listeners removed first, so a later bind
            // cannot leave an action from an earlier status active.
            ansodBtnCancle.setOnClickListener(null);
            ansodLlBottomCancle.setVisibility(View.GONE);
            
            checkOutBtn.setOnClickListener(null);
            ansodLlBottom.setVisibility(View.GONE);
            
            // Status 1 or 2 offers cancel, and status 6 or 7 offers complete. Any other status
            // hides the cancel bar and its button.
            if(1 == bean.getNightOrder().getStatus() || 2 == bean.getNightOrder().getStatus()){
            	ansodLlBottomCancle.setVisibility(View.VISIBLE);
            	ansodBtnCancle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        generateToken(1);
                        
                    }
                });
            }else if(6 == bean.getNightOrder().getStatus() || 7 == bean.getNightOrder().getStatus()){
            	ansodLlBottom.setVisibility(View.VISIBLE);
            	checkOutBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        generateToken(2);
                    }
                });
            }else{
            	ansodLlBottomCancle.setVisibility(View.GONE);
            	ansodBtnCancle.setVisibility(View.GONE);
            }
        }
        // The list is replaced only when the response carries goods. An empty or missing list
        // leaves the adapter's current contents in place.
        if(stockDetailsAdapter != null && bean.getNightOrderGoodsList() != null && !bean.getNightOrderGoodsList().isEmpty()){
            stockDetailsAdapter.setList(bean.getNightOrderGoodsList());
        }
    }
    
    /**
     * Fills the header fields from the intent summary so something shows before the network reply
     * arrives. The goods total, product list and action buttons are left for bindDViews.
     */
    private void bindViews() {
        orderNoTv.setText("进货单号：" + (StringUtil.isEmpty(bean.getOrderNo()) ? "" : bean.getOrderNo()));
        orderPriceTv.setText("进货总价：￥" + Arith.round(bean.getRealAmount(), 2));
        //1=自提 2=送货上门
        if(1 == bean.getShipStatus()){
            orderShipStatusTv.setText("自提");
            orderShipStatusTv.setVisibility(View.VISIBLE);
        }else if (2 == bean.getShipStatus()){
            orderShipStatusTv.setText("送货上门");
            orderShipStatusTv.setVisibility(View.VISIBLE);
        }else{
            orderShipStatusTv.setVisibility(View.INVISIBLE);
        }
       
        orderStatusTv.setText("状态：" + (StringUtil.isEmpty(bean.getStatusName()) ? "" : bean.getStatusName()));
        if(!StringUtil.isEmpty(bean.getCreateTime())){
            orderTimeTv.setVisibility(View.VISIBLE);
            orderTimeTv.setText("进货时间：" + bean.getCreateTime());
        }else{
            orderTimeTv.setVisibility(View.GONE);
        }
        if(!StringUtil.isEmpty(bean.getDispatchTime()) && 1 != bean.getShipStatus()){
            orderFahuoTime.setVisibility(View.VISIBLE);
            orderFahuoTime.setText("发货时间：" + bean.getDispatchTime());
        }else{
            orderFahuoTime.setVisibility(View.GONE);
        }
        if(!StringUtil.isEmpty(bean.getSendTime())){
            orderQuerenTime.setVisibility(View.VISIBLE);
            orderQuerenTime.setText("确认时间：" + bean.getSendTime());
        }else{
            orderQuerenTime.setVisibility(View.GONE);
        }
        if(!StringUtil.isEmpty(bean.getCompletionTime())){
        	orderWanchengTime.setVisibility(View.VISIBLE);
        	orderWanchengTime.setText("完成时间：" + bean.getCompletionTime());
        }else{
        	orderWanchengTime.setVisibility(View.GONE);
        }
    }
    
    
    /**
     * 获取token
     * @param status 1=取消订单 2=完成
     */
    private void generateToken(final int status){
        PartTimeLogicImpl.getInstance(this).generateToken(331, new NdolRequest.NdolCallback() {
            @Override
            public void onResponse(ExecResp resp) {
                // Only a response with code 200 and data goes on. Any other response, including
                // null, ends here without a message.
                if(null != resp){
                     if(200 == resp.getCode() && resp.getData() != null){
                         JsonElement jsonElement = (JsonElement)resp.getData();
                         // The string element's toString keeps its JSON quotes, and replace
                         // removes every double quote. For example, "\"abc\"" becomes abc.
                         final String token= jsonElement.toString().replace("\"", "");
                         if(status == 1){//取消订单
                             // While a dialog is showing, nothing happens. A new dialog is built
                             // only when the field is null.
                             if ((editDialog != null) && editDialog.isShowing()) {

                             } else if (editDialog == null) {
                                 editDialog = DialogUtil.getEditTextDialog(DeviceUtil.getDensity(ParttimeNightInStockDetailActivity.this), new DialogUtil.AlertStockInter() {
                                     @Override
                                     public void getContent(String returnStr, int isFocus) {
                                         // A blank reason shows a toast and sends no request.
                                         if(!StringUtil.isEmpty(returnStr)){
                                             showProgressDialog(R.string.loading_data_please_wait);
                                             // The cancel request uses the order id and user id
                                             // from dbean, plus the token and the reason the user
                                             // typed.
                                             PartTimeLogicImpl.getInstance(ParttimeNightInStockDetailActivity.this).nightOrderCancel("" + dbean.getNightOrder().getId(), dbean.getNightOrder().getUserId() + "", token, returnStr, new NdolRequest.NdolCallback() {
                                                 @Override
                                                 public void onResponse(ExecResp resp) {
                                                     if (!OnApiException(resp)) {
                                                         // On success the screen closes. Whatever the
                                                         // outcome, the server message is toasted when
                                                         // present.
                                                         finish();
                                                     }
                                                     if(resp != null && resp.getMessage() != null){
                                                         CustomToast.showToast(ParttimeNightInStockDetailActivity.this,resp.getMessage());
                                                     }
                                                     closeProgressDialog();
                                                 }

                                                 @Override
                                                 public void onErrorResponse(VolleyError volleyError) {
                                                     // A network failure only closes the progress dialog
                                                     // and shows no error.
                                                     closeProgressDialog();
                                                 }
                                             }, this);
                                         }else{
                                             CustomToast.showToast(ParttimeNightInStockDetailActivity.this,"取消原因不能为空");
                                         }
                                     }
                                 }, ParttimeNightInStockDetailActivity.this, "取消订单", "取消原因", 0, 1);
                                 
                                 editDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                     
                                     @Override
                                     public void onDismiss(DialogInterface dialog) {
                                         // Clearing the field lets the next cancel tap create a
                                         // new dialog.
                                         editDialog = null;
                                     }
                                 });
                                 editDialog.show();
                             }
                         }else if(status == 2){//完成
                             showProgressDialog(R.string.loading_data_please_wait);
                             // The complete request uses the order id and night store id from
                             // dbean, plus the token.
                             PartTimeLogicImpl.getInstance(ParttimeNightInStockDetailActivity.this).complete("" + dbean.getNightOrder().getId(), "" + dbean.getNightOrder().getNightStoreId(), token, new NdolRequest.NdolCallback() {
                                 @Override
                                 public void onResponse(ExecResp resp) {
                                     if (!OnApiException(resp)) {
                                         // After success the bar is hidden and its listener
                                         // removed, so completion cannot be sent twice from this
                                         // screen.
                                         ansodLlBottom.setVisibility(View.GONE);
                                         checkOutBtn.setOnClickListener(null);
                                     }
                                     if(resp != null && resp.getMessage() != null){
                                         CustomToast.showToast(ParttimeNightInStockDetailActivity.this, resp.getMessage());
                                     }
                                     closeProgressDialog();
                                 }
                                 
                                 @Override
                                 public void onErrorResponse(VolleyError volleyError) {
                                     closeProgressDialog();
                                 }
                             }, this);
                         }
                     }
                 }
            }
            
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // No progress dialog was opened for the token request, so only the network error
                // is reported.
                onNetworkError();
            }
        }, this);
    }
    
    
    
    @Override
    protected void onPause() {
        super.onPause();
        // Hides the soft keyboard, for example one left open by the cancel-reason dialog, when the
        // screen loses focus.
        hideInputWindow(this);
    }
}
