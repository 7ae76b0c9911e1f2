/*
 * Lets the user pick quantities of goods from a box check list and pay for them. The activity
 * receives a BoxCheck, then reloads it from the server by its check-list number to fill the
 * adapter. The adapter tracks the chosen quantity per goodsId and calls back notifyDataSetChanged,
 * which recomputes the total and the item count. Submitting collects the goods with a non-zero
 * quantity and sends a pre-generate request. On a non-null result it opens OrderConfirmActivity
 * with type 4. A PayResultEvent closes the screen.
 */
package com.norvoto.sale.starter.patch.ui.box;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.error.VolleyError;
import com.google.gson.Gson;
import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.api.ExecResp;
import com.norvoto.sale.starter.patch.api.NdolRequest;
import com.norvoto.sale.starter.patch.base.common.FusionConfig;
import com.norvoto.sale.starter.patch.base.util.Arith;
import com.norvoto.sale.starter.patch.logic.impl.BoxLogicImpl;
import com.norvoto.sale.starter.patch.model.box.BoxCheck;
import com.norvoto.sale.starter.patch.model.box.BoxGoods;
import com.norvoto.sale.starter.patch.model.box.OrderGenerateGoods;
import com.norvoto.sale.starter.patch.model.box.OrderPreGenerateReq;
import com.norvoto.sale.starter.patch.model.event.PayResultEvent;
import com.norvoto.sale.starter.patch.ui.basic.BasicActivity;
import com.norvoto.sale.starter.patch.ui.box.adapter.BaseBoxGoodsAdapter;
import com.norvoto.sale.starter.patch.ui.box.adapter.BoxGoodsCheckBuyAdapter;
import com.norvoto.sale.starter.patch.ui.classification.bean.OrderConfirmBean;
import com.norvoto.sale.starter.patch.ui.order.OrderConfirmActivity;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;

public class BoxSimpleBuyActivity extends BasicActivity
    implements BaseBoxGoodsAdapter.OnBoxGoodsAdapterListener {
  @Bind(R.id.notice_img) ImageView mNoticeImg;
  @Bind(R.id.notice_content) TextView mNoticeContent;
  @Bind(R.id.notice_content_sub) TextView mNoticeContentSub;
  @Bind(R.id.notice_line) View mNoticeLine;
  @Bind(R.id.notice_layout) LinearLayout mNoticeLayout;
  @Bind(R.id.list) ListView mList;
  @Bind(R.id.amount_label1) TextView mAmountLabel1;
  @Bind(R.id.amount) TextView mAmount;
  @Bind(R.id.amount_label2) TextView mAmountLabel2;
  @Bind(R.id.selected_describe) TextView mSelectedDescribe;
  @Bind(R.id.submit_btn) Button mSubmitBtn;

  public static void start(Context context, BoxCheck boxCheck) {
    Intent it = new Intent(context, BoxSimpleBuyActivity.class);
    it.putExtra("boxCheck", boxCheck);
    context.startActivity(it);
  }

  /**
   * The adapter is the only store of the displayed goods and of their current quantities.
   */
  private BoxGoodsCheckBuyAdapter mBoxGoodsCheckBuyAdapter;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_box_check);
    ButterKnife.bind(this);

    setTitle("提升信用");

    mBoxCheck = (BoxCheck) getIntent().getSerializableExtra("boxCheck");

    // The adapter starts with null data and is filled once queryBoxCheckedGoodsList returns.
    mBoxGoodsCheckBuyAdapter = new BoxGoodsCheckBuyAdapter(this, null);
    mBoxGoodsCheckBuyAdapter.setOnBoxGoodsAdapterListener(this);
    mList.setAdapter(mBoxGoodsCheckBuyAdapter);

    mSubmitBtn.setText("支付");
    // Run here, with the list still empty, this sets the labels to a total of 0 and "共0件商品".
    notifyDataSetChanged();//更新状态

    queryBoxCheckedGoodsList();
  }

  /**
   * Quantities are copied from the adapter into each BoxGoods through setQuantity, because
   * preGenerate reads getQuantity.
   */
  @OnClick(R.id.submit_btn) public void onClick() {
    List<BoxGoods> selected = new ArrayList<BoxGoods>();
    for (BoxGoods bean : mBoxGoodsCheckBuyAdapter.getAll()) {
      final int quantity = mBoxGoodsCheckBuyAdapter.getCurrentNum(bean.getGoodsId());
      if (quantity != 0) {
        bean.setQuantity(quantity);
        selected.add(bean);
      }
    }

    // When every quantity is 0, the user sees a toast and no request is sent.
    if (selected.size() == 0) {
      showToast("请选择商品");
    } else {
      preGenerate(selected);
    }
  }

  /**
   * mBoxLogic is assigned only here, so the request made in onCreate relies on this having run
   * first.
   */
  @Override protected void initLogics() {
    super.initLogics();
    mBoxLogic = new BoxLogicImpl();
  }

  private BoxLogicImpl mBoxLogic;

  private void queryBoxCheckedGoodsList() {
    showProgressDialog("");
    // The check-list number comes from the BoxCheck passed in the Intent.
    mBoxLogic.checkBoxNo(mBoxCheck.getCheckListNo(), new NdolRequest.NdolCallback() {
      @Override public void onResponse(ExecResp resp) {
        closeProgressDialog();
        if (!OnApiException(resp)) {
          // The server's BoxCheck replaces the one from the Intent, and its goods list is added to
          // the adapter.
          mBoxCheck = (BoxCheck) resp.getData();


          mBoxGoodsCheckBuyAdapter.addAll(mBoxCheck.getBoxGoodsList());
        }
      }

      @Override public void onErrorResponse(VolleyError volleyError) {
        closeProgressDialog();
        onNetworkError();
      }
    }, this);
  }

  private BoxCheck mBoxCheck;

  /**
   * The request carries the logged-in user's org, area and user ids together with one entry per
   * selected goods. It is sent as a JSON string.
   */
  private void preGenerate(List<BoxGoods> list) {
    showProgressDialog("");
    FusionConfig.LoginResult loginResult = FusionConfig.getInstance().getLoginResult();



    final OrderPreGenerateReq req = new OrderPreGenerateReq(loginResult.getOrgId(),
        loginResult.getAreaId(), loginResult.getUserId());

    List<OrderGenerateGoods> goodsList = new ArrayList<OrderGenerateGoods>();
    for (BoxGoods goods : list) {
      // Integer.parseInt throws NumberFormatException unless goods.getId() is a decimal integer
      // string.
      OrderGenerateGoods g =
          new OrderGenerateGoods(Integer.parseInt(goods.getId()), goods.getGoodsId(),
              goods.getQuantity());
      goodsList.add(g);
    }
    req.setGoodsList(goodsList);
    Gson gson = new Gson();
    mBoxLogic.preCheckGenerate(mBoxCheck.getCheckListNo(), gson.toJson(req),
        new NdolRequest.NdolCallback() {
          @Override public void onResponse(ExecResp resp) {
            closeProgressDialog();
            if (!OnApiException(resp)) {
              if (resp.getData() != null) {
                Intent intent = new Intent(BoxSimpleBuyActivity.this, OrderConfirmActivity.class);
                intent.putExtra("data", (OrderConfirmBean) resp.getData());
                intent.putExtra("type", 4);
                // The box number is set only after the request has been serialized, so it travels
                // in the Intent but is not part of the JSON that was sent.
                req.setBoxNo(mBoxCheck.getCheckListNo());
                intent.putExtra("OrderPreGenerateReq", req);
                BoxSimpleBuyActivity.this.startActivity(intent);
              }
            }
          }

          @Override public void onErrorResponse(VolleyError volleyError) {
            onNetworkError();
            closeProgressDialog();
          }
        }, this);
  }


  /**
   * Called by the adapter through OnBoxGoodsAdapterListener whenever the selection may have
   * changed.
   */
  @Override public void notifyDataSetChanged() {
    int nozeronum = 0;
    List<BoxGoods> list = mBoxGoodsCheckBuyAdapter.getAll();
    int count = 0;
    double amount = 0;
    for (BoxGoods bean : list) {
      final int quantity = mBoxGoodsCheckBuyAdapter.getCurrentNum(bean.getGoodsId());
      if (quantity != 0) {
        // For example, 2 units at 2.5 plus 1 unit at 3.0 give an amount of 8.0 and a count of 3.
        // The amount is then passed through Arith.round with 1 before display.
        amount += bean.getSellPrice() * quantity;
        count += quantity;
        nozeronum++;
      }
    }


    mAmountLabel1.setText("消费:");
    mAmount.setText(Arith.round(amount, 1) + "");
    mSelectedDescribe.setText("共" + count + "件商品");
  }

  /**
   * Finishes this screen when a PayResultEvent is delivered to this subscriber.
   */
  @Subscriber private void payResult(PayResultEvent event) {
    finish();
  }
}
