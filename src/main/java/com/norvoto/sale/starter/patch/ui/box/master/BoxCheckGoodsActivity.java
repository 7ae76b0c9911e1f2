/*
 * Lists the goods of one box check statement that are still unpaid. The statement number comes
 * from the intent. onCreate installs an empty adapter on the list, then asks the server for the
 * statement by that number. A successful response appends the statement's goods to the adapter,
 * and a network failure goes to onNetworkError. The progress dialog opened before the request is
 * closed on both paths.
 */
package com.norvoto.sale.starter.patch.ui.box.master;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.error.VolleyError;
import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.api.ExecResp;
import com.norvoto.sale.starter.patch.api.NdolRequest;
import com.norvoto.sale.starter.patch.logic.impl.BoxLogicImpl;
import com.norvoto.sale.starter.patch.model.box.BoxCheck;
import com.norvoto.sale.starter.patch.ui.basic.BasicActivity;
import com.norvoto.sale.starter.patch.ui.box.adapter.BoxTallyGoodsAdapter;

/**
 * 
 *        盘点查询的商品
 *
 */
public class BoxCheckGoodsActivity extends BasicActivity {

    /**
     * The number is stored under "boxcheckno", the key onCreate reads back. BoxCheckDetailActivity
     * passes the statement's check list number here.
     */
    public static void start(Context context, String boxno) {
        Intent intent = new Intent(context, BoxCheckGoodsActivity.class);
        intent.putExtra("boxcheckno", boxno);
        context.startActivity(intent);
    }

    @Bind(R.id.list)
    ListView mList;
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

    /**
     * Filled only from the server response, never from the intent.
     */
    private BoxCheck mBoxCheck = null;//对账信息
    private String boxcheckno;//比对单号

    private BoxTallyGoodsAdapter mBoxTallyGoodsAdapter;

    private BoxLogicImpl mBoxLogic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        ButterKnife.bind(this);
        setTitle("未付款商品");

        boxcheckno = getIntent().getStringExtra("boxcheckno");
        // The adapter starts with no data and is attached before the query runs, so results can be
        // appended when they arrive.
        mBoxTallyGoodsAdapter = new BoxTallyGoodsAdapter(this, null);
        //1代表未付款商品
        mBoxTallyGoodsAdapter.setType(BoxTallyGoodsAdapter.TYPE_QUANTITY);
        mList.setAdapter(mBoxTallyGoodsAdapter);
        queryBoxCheckedGoodsList();
    }

    @Override
    protected void initLogics() {
        super.initLogics();
        mBoxLogic = new BoxLogicImpl();
    }
    
    /**
     * 查询对账单
     */
    private void queryBoxCheckedGoodsList(){
        // The dialog opens before the request, and each callback closes it first, so it stays open
        // only until one callback runs.
        showProgressDialog("");
        mBoxLogic.checkBoxNo(boxcheckno, new NdolRequest.NdolCallback() {
            @Override
            public void onErrorResponse(VolleyError error) {
                closeProgressDialog();
                onNetworkError();
            }

            @Override
            public void onResponse(ExecResp resp) {
                closeProgressDialog();
                if (!OnApiException(resp)) {
                    mBoxCheck = (BoxCheck) resp.getData();
                    // addAll appends to what the adapter already holds. onCreate runs this query
                    // once, so the list receives one batch.
                    mBoxTallyGoodsAdapter.addAll(mBoxCheck.getBoxGoodsList());
                }
            }
        }, this);
    }
}
