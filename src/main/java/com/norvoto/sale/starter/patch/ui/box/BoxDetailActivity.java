/*
 * Shows one box's details: a header with status, address and action buttons above a list of the
 * box's goods. onCreate reads the Box passed as the "box" extra and builds the header and list.
 * onResume then refreshes the box from the server (getBox, then initBoxView) and checks for a
 * pending tally. The flag getBoxTallyFinish is shared by onResume, the tally query callback and
 * onClick: the first query result only flags a pending tally, and later results open the tally
 * screens. Header clicks lead to payment, order, goods-return and recovery flows, and boxChanged
 * replaces mBox with a Box delivered through the event bus.
 */
package com.norvoto.sale.starter.patch.ui.box;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.error.VolleyError;
import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.api.ExecResp;
import com.norvoto.sale.starter.patch.api.NdolRequest;
import com.norvoto.sale.starter.patch.base.common.FusionCode;
import com.norvoto.sale.starter.patch.base.util.StringUtil;
import com.norvoto.sale.starter.patch.base.util.DeviceUtil;
import com.norvoto.sale.starter.patch.logic.impl.BoxLogicImpl;
import com.norvoto.sale.starter.patch.model.box.Box;
import com.norvoto.sale.starter.patch.model.box.BoxStatus;
import com.norvoto.sale.starter.patch.model.box.BoxTally;
import com.norvoto.sale.starter.patch.ui.basic.BasicActivity;
import com.norvoto.sale.starter.patch.ui.box.adapter.BoxTallyGoodsAdapter;
import com.norvoto.sale.starter.patch.ui.box.master.BoxCheckListActivity;
import com.norvoto.sale.starter.patch.ui.box.master.BoxCreateTallyActivity;
import com.norvoto.sale.starter.patch.ui.box.master.BoxSetActivity;

import org.simple.eventbus.Subscriber;

/**
 * Serves as the click listener for most header actions. mBtnConnect has its own anonymous listener
 * instead.
 */
public class BoxDetailActivity extends BasicActivity implements View.OnClickListener {

    private ViewHolder mHeaderViewHolder;
    private ListView mListView;
    /**
     * The current box. onCreate sets it from the intent, and it is later replaced by each
     * successful getBox response and by boxChanged.
     */
    private Box mBox;
    private BoxTallyGoodsAdapter mBoxTallyGoodsAdapter;
    private BoxLogicImpl mBoxLogic;
    private BoxStatus mBoxStatus;
    /**
     * Stays false until the first tally query issued during the current resume gets a response.
     * onResume resets it each time.
     */
    private boolean getBoxTallyFinish = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);

        mListView = (ListView) findViewById(R.id.list);

        Bundle bundle = getIntent().getExtras();
        // Without a "box" extra the screen finishes at once. The return is needed because every
        // later line dereferences mBox. A finish from onCreate also keeps onResume from running.
        if (bundle != null && bundle.containsKey("box")) {
            mBox = (Box) bundle.getSerializable("box");
            setTitle(mBox.getBoxName());
        } else {
            BoxDetailActivity.this.finish();
            return;
        }

        // The header is inflated without a parent and added before setAdapter, an order that older
        // platform versions require for list headers.
        View headView = LayoutInflater.from(this).inflate(R.layout.box_detail_header, null);
        mHeaderViewHolder = new ViewHolder(headView);
        mListView.addHeaderView(headView);
        mHeaderViewHolder.mBoxDetailActionBack.setOnClickListener(this);
        mHeaderViewHolder.mBoxDetailActionTally.setOnClickListener(this);
        mHeaderViewHolder.mBoxDetailActionOrder.setOnClickListener(this);
        mHeaderViewHolder.mBoxDetailActionReturngoods.setOnClickListener(this);
        mHeaderViewHolder.mBoxDetailActionRecover.setOnClickListener(this);
        mHeaderViewHolder.mNoticeContentSub.setOnClickListener(this);
        mHeaderViewHolder.mBtnConnect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dials only when the box has a non-empty mobile number; otherwise a tap on the
                // connect button does nothing.
                if (!StringUtil.isEmpty(mBox.getUserMobile())) {
                    DeviceUtil.call(BoxDetailActivity.this, mBox.getUserMobile());
                }
            }
        });

        // The adapter starts with the goods list carried by the passed box. initBoxView later
        // refills or clears it once fresh data arrives.
        mBoxTallyGoodsAdapter = new BoxTallyGoodsAdapter(this, null);
        mBoxTallyGoodsAdapter.addAll(mBox.getBoxGoodsList());
        mListView.setAdapter(mBoxTallyGoodsAdapter);

        mHeaderViewHolder.mBoxName.setText(mBox.getBoxName());
        mHeaderViewHolder.mBoxAdd.setText(mBox.getAdd());

        // onResume needs mBoxLogic. That works because onResume always runs after onCreate has
        // returned.
        mBoxLogic = new BoxLogicImpl();
    }

    /**
     * Called only after a successful getBox response, so the header reflects server data rather
     * than the intent's copy. mBox.getStatus() must be exactly one of BoxStatus's constant names,
     * because valueOf throws for anything else.
     */
    private void initBoxView() {
        mBoxStatus = BoxStatus.valueOf(mBox.getStatus());
        // For a DISABLED box the back, tally and returngoods actions are hidden, only recover
        // stays visible, the goods list is emptied and the right-hand icon is hidden.
        if (mBoxStatus == BoxStatus.DISABLED) {
            mHeaderViewHolder.mBoxDetailActionBack.setVisibility(View.GONE);
            mHeaderViewHolder.mBoxDetailActionTally.setVisibility(View.GONE);
            mHeaderViewHolder.mBoxDetailActionReturngoods.setVisibility(View.GONE);
            mHeaderViewHolder.mBoxDetailActionRecover.setVisibility(View.VISIBLE);
            mBoxTallyGoodsAdapter.clear();
            findViewById(R.id.iv_right).setVisibility(View.GONE);
        } else {
            mHeaderViewHolder.mBoxDetailActionBack.setVisibility(View.VISIBLE);
            mHeaderViewHolder.mBoxDetailActionTally.setVisibility(View.VISIBLE);
            // A null directSale counts as false here.
            if (mBox.getDirectSale() != null && mBox.getDirectSale()) {
                mHeaderViewHolder.mBoxDetailActionReturngoods.setVisibility(View.VISIBLE);
            }
            mHeaderViewHolder.mBoxDetailActionRecover.setVisibility(View.GONE);
            // A non-empty goods list refills the adapter through the two-argument addAll; a null
            // or empty list clears it.
            if (mBox.getBoxGoodsList() != null && mBox.getBoxGoodsList().size() > 0) {
                mBoxTallyGoodsAdapter.addAll(mBox.getBoxGoodsList(), false);
            } else {
                mBoxTallyGoodsAdapter.clear();
            }

            //设置右上角货柜信息
            setRightMenu(R.drawable.btn_setting_selector, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BoxSetActivity.start(BoxDetailActivity.this, mBox);
                }
            });
            ((TextView) findViewById(R.id.tv_right_word)).setText("设置");
        }
    }

    /**
     * The fields are package-private so the binder in the same package can assign them. The
     * constructor binds them straight away.
     */
    static class ViewHolder {
        @Bind(R.id.box_state_image)
        ImageView mBoxStateImage;
        @Bind(R.id.box_state_txt)
        TextView mBoxStateTxt;
        @Bind(R.id.box_name)
        TextView mBoxName;
        @Bind(R.id.box_name_layout)
        LinearLayout mBoxNameLayout;
        @Bind(R.id.box_add)
        TextView mBoxAdd;
        @Bind(R.id.btn_connect)
        LinearLayout mBtnConnect;
        @Bind(R.id.notice_img)
        ImageView mNoticeImg;
        @Bind(R.id.notice_content)
        TextView mNoticeContent;
        @Bind(R.id.notice_content_sub)
        TextView mNoticeContentSub;
        @Bind(R.id.notice_layout)
        RelativeLayout mNoticeLayout;
        @Bind(R.id.box_detail_title1)
        TextView mBoxDetailTitle1;
        @Bind(R.id.box_detail_content1)
        TextView mBoxDetailContent1;
        @Bind(R.id.box_detail_des1)
        TextView mBoxDetailDes1;
        @Bind(R.id.box_detail_title2)
        TextView mBoxDetailTitle2;
        @Bind(R.id.box_detail_content2)
        TextView mBoxDetailContent2;
        @Bind(R.id.box_detail_des2)
        TextView mBoxDetailDes2;
        @Bind(R.id.box_detail_title3)
        TextView mBoxDetailTitle3;
        @Bind(R.id.box_detail_content3)
        TextView mBoxDetailContent3;
        @Bind(R.id.box_detail_des3)
        TextView mBoxDetailDes3;
        @Bind(R.id.box_detail_action_back)
        RelativeLayout mBoxDetailActionBack;
        @Bind(R.id.box_detail_action_tally_new)
        ImageView mBoxDetailActionTallyNew;
        @Bind(R.id.box_detail_action_tally)
        RelativeLayout mBoxDetailActionTally;
        @Bind(R.id.box_detail_action_order_layout)
        LinearLayout mBoxDetailActionOrderLayout;
        @Bind(R.id.box_detail_action_order_new)
        ImageView mBoxDetailActionOrderNew;
        @Bind(R.id.box_detail_action_order)
        RelativeLayout mBoxDetailActionOrder;
        @Bind(R.id.box_detail_action_returngoods_layout)
        LinearLayout mBoxDetailActionReturngoodsLayout;
        @Bind(R.id.box_detail_action_returngoods_new)
        ImageView mBoxDetailActionReturngoodsNew;
        @Bind(R.id.box_detail_action_returngoods)
        RelativeLayout mBoxDetailActionReturngoods;
        @Bind(R.id.box_detail_action_recover)
        RelativeLayout mBoxDetailActionRecover;
        @Bind(R.id.last_tally_time)
        TextView mLastTallyTime;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    @Override
    protected void onResume() {
        // Every return to this screen resets the flag and hides the pending-tally mark. As a
        // result, the next query result only updates that mark and does not open a screen. The box
        // refresh and the tally query are sent together, and nothing orders their responses.
        super.onResume();
        getBoxTallyFinish = false;
        mHeaderViewHolder.mBoxDetailActionTallyNew.setVisibility(View.INVISIBLE);
        getBox();
        queryBoxTallyByBoxNo();
    }

    public void getBox() {
        // For example, a box number "B01" gives the server URL followed by "box/boxes/B01".
        String boxurl = FusionCode.Common.REQUEST_SERVER_URL + "box/boxes/" + mBox.getBoxNo();
        NdolRequest.NdolCallback callback = new NdolRequest.NdolCallback() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                onNetworkError();
            }

            @Override
            public void onResponse(ExecResp resp) {
                // The response data is used only when OnApiException(resp) returns false. In that
                // case it replaces mBox and redraws the header.
                if (!OnApiException(resp)) {
                    mBox = (Box) resp.getData();
                    initBoxView();
                }
            }
        };
        mBoxLogic.findBoxByBoxNo(boxurl, callback, this);
    }

    // The first result only marks a pending tally; later calls open the tally screens.
    private void queryBoxTallyByBoxNo() {
        // Skips the request when there is no box number, and the flag then stays as it was.
        if (mBox != null && !StringUtil.isEmpty(mBox.getBoxNo())) {
            mBoxLogic.queryBoxTallyByBoxNo(mBox.getBoxNo(), new NdolRequest.NdolCallback() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                }

                @Override
                public void onResponse(ExecResp resp) {
                    // A response with no data counts as "no tally". Any other response is
                    // handled as an existing tally.
                    if (resp.getData() == null) {
                        // Trace: just after onResume the flag is false. A null result then does
                        // nothing, and a non-null one shows the mark. Once the flag is true, null
                        // opens tally creation and non-null opens the existing tally's detail.
                        if (getBoxTallyFinish) {
                            BoxCreateTallyActivity.start(BoxDetailActivity.this, 1, "", mBox, 0);
                        }
                    } else {
                        if (getBoxTallyFinish) {
                            startActivity(BoxTallyDetailActivity.getIntent(BoxDetailActivity.this,
                                    mBox, (BoxTally) resp.getData(), true));
                        } else {
                            mHeaderViewHolder.mBoxDetailActionTallyNew.setVisibility(View.VISIBLE);
                        }
                    }
                    // Only a response sets the flag. After a network error it stays false, so the
                    // next tally tap is again treated as a first result and only shows the mark.
                    getBoxTallyFinish = true;
                }
            }, this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.notice_content_sub:
                // Taps on the notice line are ignored until the first tally query of this resume
                // has answered.
                if (getBoxTallyFinish) {
                    queryBoxTallyByBoxNo();
                }
                break;
            case R.id.box_detail_action_back:
                if (mBox != null) {
                    // Opens payment in its TYPE_BACK mode with an empty string and 0 as the
                    // remaining arguments.
                    BoxPayActivity.start(this, BoxPayActivity.TYPE_BACK, "", mBox, 0);
                }
                break;
            case R.id.box_detail_action_tally:
                queryBoxTallyByBoxNo();
                break;
            case R.id.box_detail_action_order:
                // The order action passes true together with the current box to the check-list
                // screen.
                BoxCheckListActivity.start(this, true, mBox);
                break;
            case R.id.box_detail_action_returngoods:
                getInitTallyReturnByBoxNo();
                break;
            case R.id.box_detail_action_recover:
                recoverBox();
                break;
            default:
                break;
        }
    }

    private void recoverBox() {
        // The progress dialog is closed on both the error and the response paths. On success the
        // status is set to ENABLED locally, and getBox then refetches the box so initBoxView
        // redraws the header with server data.
        showProgressDialog("");
        mBoxLogic.recoverBox(mBox.getBoxNo(), new NdolRequest.NdolCallback() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                closeProgressDialog();
                onNetworkError();
            }

            @Override
            public void onResponse(ExecResp resp) {
                closeProgressDialog();
                if (!OnApiException(resp)) {
                    mBoxStatus = BoxStatus.ENABLED;
                    mBox.setStatus(mBoxStatus.name());
                    showToast("已恢复");
                    getBox();
                }
            }
        }, this);
    }

    private void getInitTallyReturnByBoxNo() {
        // The returngoods action is made unclickable while the request runs so repeated taps send
        // no duplicate request. Both callbacks make it clickable again. With no data a new goods
        // return starts; otherwise the existing return tally is shown.
        mHeaderViewHolder.mBoxDetailActionReturngoods.setClickable(false);
        mBoxLogic.getInitTallyReturnByBoxNo(mBox.getBoxNo(), new NdolRequest.NdolCallback() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                mHeaderViewHolder.mBoxDetailActionReturngoods.setClickable(true);
                onNetworkError();
            }

            @Override
            public void onResponse(ExecResp resp) {
                if (!OnApiException(resp)) {
                    if (resp.getData() == null) {
                        BoxGoodsReturnActivity.start(BoxDetailActivity.this, mBox);
                    } else {
                        BoxGoodsReturnDetailActivity.start(BoxDetailActivity.this, mBox, (BoxTally) resp.getData());
                    }
                }
                mHeaderViewHolder.mBoxDetailActionReturngoods.setClickable(true);
            }
        }, this);
    }

    /**
     * Only replaces mBox. The header is not redrawn until a later getBox response runs
     * initBoxView, as the next onResume does.
     */
    @Subscriber
    private void boxChanged(Box box) {
        mBox = box;
    }
}
