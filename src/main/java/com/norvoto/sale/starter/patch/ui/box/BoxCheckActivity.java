/*
 * Confirms a box tally or a box recycle before submitting it. It receives the box and its goods
 * list through the intent and sorts the goods by the difference between stock and quantity,
 * largest first. The piece count and amount are totalled from that same difference. On submit it
 * turns each item into an OrderGenerateGoods, sends the list as JSON with the recycle flag and box
 * number, and finishes with RESULT_OK once the response carries data. In recycle mode a
 * confirmation dialog comes before the request.
 */
package com.norvoto.sale.starter.patch.ui.box;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.error.VolleyError;
import com.google.gson.Gson;
import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.api.ExecResp;
import com.norvoto.sale.starter.patch.api.NdolRequest;
import com.norvoto.sale.starter.patch.api.json.ListWrapper;
import com.norvoto.sale.starter.patch.base.common.FusionConfig;
import com.norvoto.sale.starter.patch.base.util.Arith;
import com.norvoto.sale.starter.patch.logic.impl.BoxLogicImpl;
import com.norvoto.sale.starter.patch.model.box.Box;
import com.norvoto.sale.starter.patch.model.box.BoxCheck;
import com.norvoto.sale.starter.patch.model.box.BoxGoods;
import com.norvoto.sale.starter.patch.model.box.OrderGenerateGoods;
import com.norvoto.sale.starter.patch.ui.basic.BasicActivity;
import com.norvoto.sale.starter.patch.ui.box.adapter.BoxTallyGoodsAdapter;
import com.norvoto.sale.starter.patch.ui.widget.MyDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * mListWrapper.mList is the single list that is sorted, shown, totalled and submitted, so all
 * three steps see the same order and values.
 */
public class BoxCheckActivity extends BasicActivity implements View.OnClickListener {
    private ListWrapper<BoxGoods> mListWrapper;
    private BoxTallyGoodsAdapter mBoxTallyGoodsAdapter;
    private ListView mListView;
    private TextView mAmount, mSelectedDescribe;
    private Box mbox;
    private BoxLogicImpl mBoxLogic;
    private boolean mRecyclesBox;

    /**
     * Both extras are stored as serializable values and read back with getSerializable in
     * onCreate, so Box and ListWrapper must be serializable.
     */
    public static Intent getIntent(Context context, Box box, ListWrapper<BoxGoods> listWrapper, boolean recyclesBox) {
        Intent intent = new Intent(context, BoxCheckActivity.class);
        intent.putExtra("box", box);
        intent.putExtra("list", listWrapper);
        intent.putExtra("recyclesBox", recyclesBox);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_box_check);
        mListView = (ListView) findViewById(R.id.list);
        mAmount = (TextView) findViewById(R.id.amount);
        mSelectedDescribe = (TextView) findViewById(R.id.selected_describe);
        // Both the "list" and the "box" extras must be present; a missing extra leaves a null that
        // fails at the sort or at submit.
        mListWrapper = (ListWrapper<BoxGoods>) getIntent().getExtras().getSerializable("list");
        mbox = (Box) getIntent().getExtras().getSerializable("box");
        mRecyclesBox = getIntent().getBooleanExtra("recyclesBox", false);
        // The recycle flag switches the title here and, later, the confirmation dialog, the
        // request mode and the success toast.
        setTitle(mRecyclesBox ? "回收确认" : "盘点确认");
        mBoxTallyGoodsAdapter = new BoxTallyGoodsAdapter(this, null);
        mBoxTallyGoodsAdapter.setType(BoxTallyGoodsAdapter.TYPE_BACKDETAIL);
        mListView.setAdapter(mBoxTallyGoodsAdapter);
        // Sorts by stock minus quantity, descending. For example, stock 10/quantity 7 (3) comes
        // before stock 5/quantity 5 (0).
        Collections.sort(mListWrapper.mList, new Comparator<BoxGoods>() {
            @Override
            public int compare(BoxGoods lhs, BoxGoods rhs) {
                int num1 = lhs.getStock() - lhs.getQuantity();
                int num2 = rhs.getStock() - rhs.getQuantity();
                return num2 - num1;
            }
        });
        // The sorted list is added to the adapter once; later changes to mListWrapper.mList are
        // not pushed to the adapter here.
        mBoxTallyGoodsAdapter.addAll(mListWrapper.mList);
        findViewById(R.id.submit_btn).setOnClickListener(this);
        mBoxLogic = new BoxLogicImpl();
        notifyDataSetChanged();
    }

    /**
     * Totals stock minus quantity per item. For example, differences 3 at price 2.5 and 2 at price
     * 1.0 give a count of 5 and an amount of 9.5, which is passed to Arith.round with 1.
     */
    public void notifyDataSetChanged() {
        int count = 0;
        List<BoxGoods> list = mListWrapper.mList;
        double totalamount = 0.0;
        for (BoxGoods bean : list) {
            int quantity = bean.getStock() - bean.getQuantity();
            count += quantity;
            totalamount += bean.getSellPrice() * quantity;
        }
        mAmount.setText("" + Arith.round(totalamount, 1));
        mSelectedDescribe.setText("共" + count + "件商品");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit_btn:
                if (mRecyclesBox) {
                    // The last argument to MyDialog is passed through unchanged and is not
                    // interpreted here.
                    final MyDialog myDialog = new MyDialog(this, "确定回收", "回收后将不能销售，补货，盘点该盒子。确定回收该盒子？", "取消", "确定", 3);
                    // The dm_btn_cancel button closes the dialog and starts the recycle request,
                    // while the dm_btn_ok button only closes it.
                    myDialog.setOnClickListenerNormal(R.id.dm_btn_cancel, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            myDialog.cancel();
                            checkBoxStock(mListWrapper.mList);
                        }
                    });
                    myDialog.setOnClickListenerNormal(R.id.dm_btn_ok, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            myDialog.cancel();
                        }
                    });
                    myDialog.setButtonTextColor(R.id.dm_btn_ok, getResources().getColor(R.color.gray_dark));
                    myDialog.show();
                } else {
                    checkBoxStock(mListWrapper.mList);

                }
                break;
        }
    }

    private void checkBoxStock(List<BoxGoods> list) {
        FusionConfig.getInstance().getLoginResult();
        List<OrderGenerateGoods> goodsList = new ArrayList<OrderGenerateGoods>();
        for (BoxGoods goods : list) {
            int num = goods.getStock() - goods.getQuantity();
            // Integer.parseInt throws NumberFormatException if an item id is not a decimal
            // integer, and then no request is sent.
            OrderGenerateGoods generateGoods = new OrderGenerateGoods(Integer.parseInt(goods.getId()), goods.getGoodsId(), num);
            goodsList.add(generateGoods);
        }
        // The progress dialog is closed in both callbacks.
        showProgressDialog(R.string.loading_data_please_wait);
        Gson gson = new Gson();
        mBoxLogic.generateBoxChecklist(mRecyclesBox, mbox.getBoxNo(), gson.toJson(goodsList), new NdolRequest.NdolCallback() {
            @Override
            public void onResponse(ExecResp resp) {
                closeProgressDialog();
                // When OnApiException returns true, the callback stops before any success
                // handling.
                if (OnApiException(resp)) {
                    return;
                }
                // A response without data leaves the screen open and shows no message.
                if (resp.getData() == null) {
                    return;
                } else {

                    showToast(mRecyclesBox ? "回收成功" : "盘点成功");
                    // Sets RESULT_OK and posts the check-finished event before finish, so the
                    // caller and any listeners both learn of the completed tally or recycle.
                    setResult(RESULT_OK);
                    BoxCheck.postChechFinish();
                    finish();
                }
            }

            @Override
            public void onErrorResponse(com.android.volley.error.VolleyError volleyError) {
                onNetworkError();
                closeProgressDialog();
            }
        }, this);
    }
}
