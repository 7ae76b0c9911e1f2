/*
 * Lets the user enter how many of each goods item in a box to return, totals the selection, and
 * after confirmation submits a return order and opens its detail. The box arrives as a
 * serializable intent extra, and its goods list fills a BoxGoodsReturnAdapter. The adapter calls
 * back notifyDataSetChanged, which copies each non-zero count into its goods object and refreshes
 * the totals. A submit click collects goods with non-zero counts and asks for confirmation, then
 * createReturnOrder sends them; the running flag blocks a second submission until the request
 * answers.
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
import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.api.ExecResp;
import com.norvoto.sale.starter.patch.api.NdolRequest;
import com.norvoto.sale.starter.patch.base.util.Arith;
import com.norvoto.sale.starter.patch.logic.impl.BoxLogicImpl;
import com.norvoto.sale.starter.patch.model.box.Box;
import com.norvoto.sale.starter.patch.model.box.BoxGoods;
import com.norvoto.sale.starter.patch.model.box.BoxTally;
import com.norvoto.sale.starter.patch.model.box.BoxTallyOrderType;
import com.norvoto.sale.starter.patch.ui.basic.BasicActivity;
import com.norvoto.sale.starter.patch.ui.box.adapter.BaseBoxGoodsAdapter;
import com.norvoto.sale.starter.patch.ui.box.adapter.BoxGoodsReturnAdapter;
import com.norvoto.sale.starter.patch.ui.widget.MyDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 退货
 *
 */
public class BoxGoodsReturnActivity extends BasicActivity implements BaseBoxGoodsAdapter.OnBoxGoodsAdapterListener {

    /**
     * Callers must pass the box, since onCreate finishes when the box extra is missing.
     */
    public static void start(Context context, Box box) {
        Intent mIntent = new Intent(context, BoxGoodsReturnActivity.class);
        mIntent.putExtra("box", box);
        context.startActivity(mIntent);
    }

    @Bind(R.id.notice_img)
    ImageView mNoticeImg;
    @Bind(R.id.notice_content)
    TextView mNoticeContent;
    @Bind(R.id.notice_content_sub)
    TextView mNoticeContentSub;
    @Bind(R.id.notice_line)
    View mNoticeLine;
    @Bind(R.id.notice_layout)
    LinearLayout mNoticeLayout;
    @Bind(R.id.list)
    ListView mList;
    @Bind(R.id.amount_label1)
    TextView mAmountLabel1;
    @Bind(R.id.amount)
    TextView mAmount;
    @Bind(R.id.amount_label2)
    TextView mAmountLabel2;
    @Bind(R.id.selected_describe)
    TextView mSelectedDescribe;
    @Bind(R.id.submit_btn)
    Button mSubmitBtn;

    private BoxLogicImpl mBoxLogic;

    private Box mBox;
    private BoxGoodsReturnAdapter mBoxGoodsReturnAdapter;
    /**
     * Goods with a non-zero count at the last submit click; it is rebuilt on each click and read
     * by createReturnOrder.
     */
    List<BoxGoods> selected = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_box_check);
        ButterKnife.bind(this);
        setTitle("退货");
        Bundle mBundle = getIntent().getExtras();
        if (mBundle != null && mBundle.containsKey("box")) {
            mBox = (Box) mBundle.getSerializable("box");
        } else {
            finish();
        }

        // The adapter is created with null as its second argument and filled with the box's goods
        // only after it is attached to the list.
        mBoxGoodsReturnAdapter = new BoxGoodsReturnAdapter(this, null);
        mBoxGoodsReturnAdapter.setOnBoxGoodsAdapterListener(this);

        mNoticeContent.setText("请核对商品并输入实际退货数量");
        mNoticeLayout.setVisibility(View.VISIBLE);
        mNoticeLine.setVisibility(View.VISIBLE);

        mList.setAdapter(mBoxGoodsReturnAdapter);
        mBoxGoodsReturnAdapter.addAll(mBox.getBoxGoodsList());

        // The title-bar menu opens BoxTallyListActivity for this box with the RETURN_GOODS order
        // type.
        setRightMenu(R.drawable.title_btn_time, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BoxTallyListActivity.start(BoxGoodsReturnActivity.this, mBox, BoxTallyOrderType.RETURN_GOODS);
            }
        });
    }

    /**
     * Creates the logic object that createReturnOrder calls; mBoxLogic must be set here before any
     * submission.
     */
    @Override
    protected void initLogics() {
        super.initLogics();
        mBoxLogic = new BoxLogicImpl();
    }


    @OnClick(R.id.submit_btn)
    public void onClick() {
        // A return order request is still waiting for an answer, so this click is ignored.
        if (running) {
            return;
        }

        selected.clear();

        List<BoxGoods> data = mBoxGoodsReturnAdapter.getAll();

        for (BoxGoods vo : data) {
            // Selection uses the adapter's current count, not the quantity stored on the goods
            // object.
            if (mBoxGoodsReturnAdapter.getCurrentNum(vo.getGoodsId()) != 0) {
                selected.add(vo);
            }
        }

        // The toast fires whenever nothing is selected, including when the list is empty.
        if (selected.size() == 0) {

            showToast("请选择商品");

            return;
        }

        // The listener on dm_btn_cancel is the one that submits the return; the listener on
        // dm_btn_ok only closes the dialog.
        final MyDialog myDialog = new MyDialog(this, "提示", "退货将扣减该货架的库存，是否确认退货？", "取消", "退货", 3);
        myDialog.setOnClickListenerNormal(R.id.dm_btn_cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.cancel();
                createReturnOrder();
            }
        });
        myDialog.setOnClickListenerNormal(R.id.dm_btn_ok, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.cancel();
            }
        });
        myDialog.show();

    }

    /**
     * For each goods item with a non-zero count, stores the count with setQuantity and adds price
     * times count to the amount. It also adds the count to the item total and one to the kind
     * total. For example, prices 2.5 and 1.0 with counts 2 and 3 give amount 8.0 and the text
     * (2种，共5件). Goods with a zero count keep whatever quantity they had before.
     */
    @Override
    public void notifyDataSetChanged() {
        List<BoxGoods> data = mBoxGoodsReturnAdapter.getAll();

        int count = 0;
        double amount = 0;
        int nozeronum = 0;
        for (BoxGoods vo : data) {
            int quantity = mBoxGoodsReturnAdapter.getCurrentNum(vo.getGoodsId());
            if (quantity != 0) {
                vo.setQuantity(quantity);
                amount += vo.getSellPrice() * quantity;
                count += quantity;
                nozeronum++;
            }
        }

        mAmountLabel1.setText("退货:");

        mAmount.setText("" + Arith.round(amount, 1));
        mAmountLabel2.setText("元");
        mSelectedDescribe.setText(String.format("(%d种，共%d件)", nozeronum, count));
    }

    /**
     * True from the start of createReturnOrder until either callback runs; onClick checks it to
     * avoid duplicate orders.
     */
    private boolean running = false;

    private void createReturnOrder() {
        running = true;

        // Builds goodsId:quantity pairs joined by commas; goods 12 with 2 and goods 15 with 1 give
        // 12:2,15:1, and the length check leaves out the comma before the first pair. Quantities
        // come from setQuantity in notifyDataSetChanged, so the last refresh decides what is sent.
        StringBuilder boxTallyGoodsList = new StringBuilder();

        for (BoxGoods vo : selected) {
            if (boxTallyGoodsList.length() < 1) {
                boxTallyGoodsList.append(vo.getGoodsId()).append(":").append(vo.getQuantity());
            } else {
                boxTallyGoodsList.append(",").append(vo.getGoodsId()).append(":").append(vo.getQuantity());
            }
        }
        mBoxLogic.createReturnOrder(mBox.getBoxNo(), boxTallyGoodsList.toString(), new NdolRequest.NdolCallback() {
            @Override
            public void onResponse(ExecResp result) {
                // When OnApiException reports no error, the data is treated as the created
                // BoxTally and passed with the box to the detail screen, and this screen closes.
                // On an API error only the flag is cleared, so the user can submit again.
                if (!OnApiException(result)) {
                    BoxGoodsReturnDetailActivity.start(BoxGoodsReturnActivity.this, mBox, (BoxTally) result.getData());
                    finish();
                }
                running = false;
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                onNetworkError();
                running = false;
            }
        }, this);
    }
}
