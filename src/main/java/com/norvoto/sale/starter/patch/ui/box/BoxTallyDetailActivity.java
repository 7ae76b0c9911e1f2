/*
 * Shows one replenishment tally (补货单) for a box and lets the user act on it. The Box, BoxTally and
 * an ismaster flag arrive as intent extras. initdata runs on both onCreate and onNewIntent: it
 * discards the previous header, then builds either the CViewHolder header (edit and cancel
 * buttons) for non-master users or the BViewHolder header (three action buttons) for master users.
 * Goods then appear either as a ListView under that header or, for direct-sale boxes, as a 5×4
 * grid of cells below the header in a ScrollView. onClick dispatches to shipping, finishTally,
 * cancel, the create or pay screens, or the large-image popup. mBoxTallyStatus is the shared state
 * that drives labels, button looks and which actions are allowed.
 */
package com.norvoto.sale.starter.patch.ui.box;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.error.VolleyError;
import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.api.ExecResp;
import com.norvoto.sale.starter.patch.api.NdolRequest;
import com.norvoto.sale.starter.patch.base.util.DeviceUtil;
import com.norvoto.sale.starter.patch.base.util.DialogUtil;
import com.norvoto.sale.starter.patch.base.util.ImageUtil;
import com.norvoto.sale.starter.patch.base.util.StringUtil;
import com.norvoto.sale.starter.patch.logic.impl.BoxLogicImpl;
import com.norvoto.sale.starter.patch.model.box.Box;
import com.norvoto.sale.starter.patch.model.box.BoxGoods;
import com.norvoto.sale.starter.patch.model.box.BoxTally;
import com.norvoto.sale.starter.patch.model.box.BoxTallyStatus;
import com.norvoto.sale.starter.patch.ui.basic.BasicActivity;
import com.norvoto.sale.starter.patch.ui.box.adapter.BoxTallyGoodsAdapter;
import com.norvoto.sale.starter.patch.ui.box.master.BoxCreateTallyActivity;
import com.norvoto.sale.starter.patch.ui.widget.BoxView;

import java.util.ArrayList;
import java.util.List;

public class BoxTallyDetailActivity extends BasicActivity implements View.OnClickListener {

    /**
     * Used only for boxes that are not direct-sale. It holds the header as a list header, above
     * the goods adapter's rows.
     */
    @Bind(R.id.list)
    ListView mListView;

    private BoxLogicImpl mBoxLogic;
    private Box mBox;
    /**
     * Replaced from the tally's status string in initdata. shipping sets it to SHIPPING after a
     * successful response, and every button decision reads it.
     */
    private BoxTallyStatus mBoxTallyStatus = BoxTallyStatus.INIT;

    private BoxTally mBoxtally;

    /**
     * The cancel dialog fills this before cancel() sends it. initdata resets it to empty, so the
     * header's cancel button sends an empty reason.
     */
    private String cancelReason = "";
    private BoxTallyGoodsAdapter mBoxGoodsAdapter;

    /**
     * Container for direct-sale boxes: it receives the header first and then five shelf rows, all
     * inside mCreditshopScollview.
     */
    @Bind(R.id.creditshop_layout)
    LinearLayout mCreditshopLayout;
    @Bind(R.id.creditshop_scollview)
    ScrollView mCreditshopScollview;

    private CViewHolder mCViewHolder;

    private BViewHolder mBViewHolder;

    /**
     * Selects the header: false gives the CViewHolder header, true gives the BViewHolder header
     * with the ship/finish, create and cancel buttons.
     */
    private boolean ismaster = false;
    /**
     * Kept between initdata passes so the next pass can take the old header out of the list before
     * adding a new one.
     */
    View headView = null;

    @Bind(R.id.root_view)
    LinearLayout mRootView;
    /**
     * Non-null while the large-image popup exists. The popup's own click handler dismisses it and
     * resets this field and mPopBigViewHolder to null.
     */
    private android.widget.PopupWindow mImagePopView;
    private CreditShopBuyActivity.PopBigViewHolder mPopBigViewHolder;
    private View mPopContent;
    /**
     * Grid cells in index order; showCreditTally fills it with 20. Each cell's tag equals its
     * index in this list.
     */
    private List<CreditShopTallyItemViewHolder> mCreditShopTallyItemViewHolder = new ArrayList<>();

    /**
     * Launches the screen with ismaster false, via getIntent.
     */
    public static void start(Context act, Box box, BoxTally boxtally) {
        Intent intent = getIntent(act, box, boxtally);
        act.startActivity(intent);
    }

    public static Intent getIntent(Context act, Box box, BoxTally boxtally) {
        return getIntent(act, box, boxtally, false);
    }

    /**
     * initdata reads all three extras back under these same keys. The box and tally are read with
     * getSerializable, and the flag with getBoolean, defaulting to false.
     */
    public static Intent getIntent(Context act, Box box, BoxTally boxtally, Boolean ismaster) {
        Intent intent = new Intent(act, BoxTallyDetailActivity.class);
        intent.putExtra("box", box);
        intent.putExtra("boxtally", boxtally);
        intent.putExtra("ismaster", ismaster);
        return intent;
    }

    /**
     * The views must be bound before initdata, because initdata uses mListView and
     * mCreditshopLayout right away.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boxchangeorderdetail);
        ButterKnife.bind(this);
        setTitle("补货单");
        Bundle bundle = getIntent().getExtras();
        initdata(bundle);

    }

    /**
     * Loads the new intent's data into this same instance. initdata therefore has to remove the
     * header and grid left by the previous pass itself.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Bundle bundle = intent.getExtras();
        initdata(bundle);
    }

    /**
     * Both extras must be present: mBoxtally and mBox are dereferenced without a null check, and
     * so is the tally's goods list on the list path.
     */
    private void initdata(Bundle bundle) {

        mBoxtally = (BoxTally) bundle.getSerializable("boxtally");
        mBox = (Box) bundle.getSerializable("box");

        cancelReason = "";
        // The status string must be the name of a BoxTallyStatus constant, because valueOf throws
        // for any other text. An empty status keeps the value from the previous pass, INIT on the
        // first.
        if (!StringUtil.isEmpty(mBoxtally.getStatus())) {
            mBoxTallyStatus = BoxTallyStatus.valueOf(mBoxtally.getStatus());
        }
        ismaster = bundle.getBoolean("ismaster", false);

        // Removes the header and grid rows added by the previous pass. Removing a header the list
        // does not hold has no effect.
        if (headView != null) {
            mListView.removeHeaderView(headView);
        }
        // Drops the earlier header and shelf rows from the direct-sale container. A fresh adapter
        // then replaces any earlier one, so goods from a previous tally do not remain.
        mCreditshopLayout.removeAllViews();
        mBoxGoodsAdapter = new BoxTallyGoodsAdapter(this, null);
        mBoxGoodsAdapter.setType(BoxTallyGoodsAdapter.TYPE_QUANTITY);

        if (!isBoxMaster()) {
            headView = LayoutInflater.from(this).inflate(R.layout.box_tallydetail_header, null);
            mCViewHolder = new CViewHolder(headView);
            //设置各个按钮的事件
            mCViewHolder.mBoxTallyEdit.setOnClickListener(this);
            mCViewHolder.mBoxTallyCancel.setOnClickListener(this);
            mBoxGoodsAdapter.clearDontNotfy();
            mCViewHolder.mBoxTallyNum.setText("补货单号:" + mBoxtally.getId());
            mCViewHolder.mBoxTallyTime.setText("创建时间:" + mBoxtally.getCreateTime());

            mCViewHolder.mBoxTallyState.setText(mBoxTallyStatus.getName());
            // For a value above 1, both buttons are drawn grey. onClick separately refuses edit
            // and cancel for any value other than 1.
            if (mBoxTallyStatus.getIntValue() > 1) {
                mCViewHolder.mBoxTallyEdit.setBackgroundResource(R.drawable.bg_theme_button_gray);
                mCViewHolder.mBoxTallyCancel.setBackgroundResource(R.drawable.bg_theme_button_gray_stroke);
                mCViewHolder.mBoxTallyCancel.setTextColor(getResources().getColor(R.color.txt_666));
            }
        } else {
            headView = LayoutInflater.from(this).inflate(R.layout.box_tally_detail_header_b, null);
            mBViewHolder = new BViewHolder(headView);
            //设置各个按钮的事件
            mBViewHolder.mBoxnewDetailButton1.setOnClickListener(this);
            mBViewHolder.mBoxnewDetailButton2.setOnClickListener(this);
            mBViewHolder.mBoxnewDetailButton3.setOnClickListener(this);

            mBViewHolder.mBoxTallyNum.setText("补货单号:" + mBoxtally.getId());
            mBViewHolder.mBoxTallyTime.setText("创建时间:" + mBoxtally.getCreateTime());
            mBViewHolder.mBoxTallyState.setText(mBoxTallyStatus.getName());
            mBViewHolder.mBoxview.setBox(mBox);

            // Called only after mBViewHolder has been created above, so the master header's
            // buttons match the current status.
            setButton();

        }

        // getDirectSale returns a Boolean that may be null, and null counts as not direct-sale. In
        // the direct-sale case the header is added to the container before showCreditTally appends
        // its rows, which keeps the header on top.
        if (mBox.getDirectSale() != null && mBox.getDirectSale()) {
            mListView.setVisibility(View.GONE);
            mCreditshopScollview.setVisibility(View.VISIBLE);
            mCreditshopLayout.addView(headView);
            showCreditTally();
        } else {
            mListView.setVisibility(View.VISIBLE);
            mCreditshopScollview.setVisibility(View.GONE);
            // The header becomes the list's first row. The tally's goods then fill the new
            // adapter.
            mListView.addHeaderView(headView);
            mListView.setAdapter(mBoxGoodsAdapter);
            mBoxGoodsAdapter.addAll(mBoxtally.getBoxTallyGoodsList());
        }
    }


    /**
     * Does nothing while mBViewHolder is null. It first refreshes the state label. For a
     * direct-sale box it shows the button row only at INIT, with button 1 hidden, and hides it
     * otherwise. For other boxes it shows the row with 送货 at INIT or 完成 at SHIPPING, and leaves
     * the row as it was for any other status. For example, after shipping succeeds the status is
     * SHIPPING, and this call relabels button 1 as 完成 with the finish icon.
     */
    private void setButton() {
        if (mBViewHolder != null) {
            mBViewHolder.mBoxTallyState.setText(mBoxTallyStatus.getName());
            if (mBox.getDirectSale() != null && mBox.getDirectSale()) {
                if (mBoxTallyStatus == BoxTallyStatus.INIT) {
                    mBViewHolder.mBoxTallyButtonLayout.setVisibility(View.VISIBLE);
                    mBViewHolder.mBoxnewDetailButton1.setVisibility(View.GONE);
                } else {
                    mBViewHolder.mBoxTallyButtonLayout.setVisibility(View.GONE);
                }
            } else {
                switch (mBoxTallyStatus) {
                    case INIT:// 未发货
                        mBViewHolder.mBoxTallyButtonLayout.setVisibility(View.VISIBLE);
                        mBViewHolder.mBoxnewDetailButton1Img.setImageResource(R.drawable.box_action_shop);
                        mBViewHolder.mBoxnewDetailButton1Txt.setText("送货");
                        break;
                    case SHIPPING:// 已配送
                        mBViewHolder.mBoxTallyButtonLayout.setVisibility(View.VISIBLE);
                        mBViewHolder.mBoxnewDetailButton1Img.setImageResource(R.drawable.box_action_finish);
                        mBViewHolder.mBoxnewDetailButton1Txt.setText("完成");
                        break;
                    default:
                        break;
                }
            }
        }

    }


    @Override
    protected void initLogics() {
        mBoxLogic = new BoxLogicImpl();
    }

    /**
     * Button 1 uses the same status mapping that setButton uses for its label: INIT ships,
     * SHIPPING finishes, and any other status does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.boxnew_detail_button1: {

                switch (mBoxTallyStatus) {
                    case INIT:// 未发货
                        shipping();
                        break;
                    case SHIPPING:// 已配送
                        finishTally();
                        break;
                    default:
                        break;
                }

            }
            break;
            case R.id.boxnew_detail_button2: {
                BoxCreateTallyActivity.start(this, 1, "", mBox, mBoxtally.getId());
            }
            break;
            case R.id.boxnew_detail_button3: {
                // Opens a text-entry dialog titled 取消补货单. The text the user enters becomes
                // cancelReason, and cancel() then sends it.
                DialogUtil.getEditTextDialog(DeviceUtil.getDensity(this),
                        new DialogUtil.AlertStockInter() {
                            @Override
                            public void getContent(String s, int snum) {
                                // 取消补货
                                cancelReason = s;
                                cancel();
                            }
                        }, this, "取消补货单", "取消原因", 0, 1).show();
            }
            break;
            case R.id.box_tally_edit:{
                // Only a status whose int value is 1 opens the pay screen for this tally. Any
                // other value shows 已发货，不能修改 instead.
                if (mBoxTallyStatus.getIntValue()==1){
                    BoxPayActivity.start(this,BoxPayActivity.TYPE_TALLY,"",mBox,mBoxtally.getId());
                }else{
                    showToast("已发货，不能修改");
                }
            }
            break;
            case R.id.box_tally_cancel:{
                // Cancels with the current cancelReason, which initdata left empty, because this
                // path opens no dialog.
                if (mBoxTallyStatus.getIntValue()==1){
                    cancel();
                }else{
                    showToast("已发货，不能取消");
                }
            }
            break;
            case R.id.item_layout:{
                // The tapped cell's tag carries its grid index, and showBigImg reads it back.
                showBigImg(v);
            }
            break;
        }
    }

    /**
     * Sends the ship request with an empty third argument. When OnApiException returns false for
     * the response, it switches the local status to SHIPPING and refreshes the buttons without
     * reloading the tally. A network error only closes the progress dialog.
     */
    private void shipping() {
        if (mBox != null && mBoxtally != null) {
            showProgressDialog(R.string.loading_data_please_wait);
            mBoxLogic.shippingTally(mBox.getBoxNo(), mBoxtally.getId(), "", new NdolRequest.NdolCallback() {
                @Override
                public void onResponse(ExecResp po) {
                    closeProgressDialog();
                    if (!OnApiException(po)) {
                        showToast("补货单已配送");
                        mBoxTallyStatus = BoxTallyStatus.SHIPPING;
                        setButton();
                    }
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    closeProgressDialog();
                }
            }, this);
        }
    }


    // 整理完毕
    private void finishTally() {
        if (mBox != null && mBoxtally != null) {
            showProgressDialog(R.string.loading_data_please_wait);
            mBoxLogic.finishTally(mBox.getBoxNo(), mBoxtally.getId(), "", new NdolRequest.NdolCallback() {
                @Override
                public void onResponse(ExecResp po) {
                    closeProgressDialog();
                    if (!OnApiException(po)) {
                        showToast("补货单已完成");
                        setResult(RESULT_OK);
                        finish();
                    }
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    closeProgressDialog();
                }
            }, this);
        }
    }

    /**
     * Sends cancelReason with the cancel request. When OnApiException returns false for the
     * response, it closes the screen without setting a result.
     */
    private void cancel() {
        if (mBox != null && mBoxtally != null) {
            showProgressDialog(R.string.loading_data_please_wait);
            mBoxLogic.cancelTally(mBox.getBoxNo(), mBoxtally.getId(), cancelReason, new NdolRequest.NdolCallback() {
                @Override
                public void onResponse(ExecResp po) {
                    closeProgressDialog();
                    if (!OnApiException(po)) {
                        finish();
                    }
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    closeProgressDialog();
                }
            }, this);
        }
    }

    /**
     * Header views for non-master users, filled from the given view by the constructor.
     */
    static class CViewHolder {

        @Bind(R.id.box_order_state)
        TextView mBoxOrderState;
        @Bind(R.id.box_tally_num)
        TextView mBoxTallyNum;
        @Bind(R.id.box_tally_time)
        TextView mBoxTallyTime;
        @Bind(R.id.box_tally_state)
        TextView mBoxTallyState;
        @Bind(R.id.box_tally_edit)
        Button mBoxTallyEdit;
        @Bind(R.id.box_tally_cancel)
        Button mBoxTallyCancel;

        CViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }

    /**
     * Header views for master users, filled from the given view by the constructor.
     */
    static class BViewHolder {

        // BOX 通知
        @Bind(R.id.notice_img)
        ImageView mNoticeImg;
        @Bind(R.id.notice_content)
        TextView mNoticeContent;
        @Bind(R.id.notice_content_sub)
        TextView mNoticeContentSub;
        @Bind(R.id.notice_layout)
        RelativeLayout mNoticeLayout;

        @Bind(R.id.boxview)
        BoxView mBoxview;
        @Bind(R.id.box_tally_num)
        TextView mBoxTallyNum;
        @Bind(R.id.box_tally_time)
        TextView mBoxTallyTime;
        @Bind(R.id.box_tally_state)
        TextView mBoxTallyState;
        @Bind(R.id.boxnew_detail_button1_img)
        ImageView mBoxnewDetailButton1Img;
        @Bind(R.id.boxnew_detail_button1_txt)
        TextView mBoxnewDetailButton1Txt;
        @Bind(R.id.boxnew_detail_button1)
        LinearLayout mBoxnewDetailButton1;
        @Bind(R.id.boxnew_detail_button2_img)
        ImageView mBoxnewDetailButton2Img;
        @Bind(R.id.boxnew_detail_button2_txt)
        TextView mBoxnewDetailButton2Txt;
        @Bind(R.id.boxnew_detail_button2)
        LinearLayout mBoxnewDetailButton2;
        @Bind(R.id.boxnew_detail_button3_img)
        ImageView mBoxnewDetailButton3Img;
        @Bind(R.id.boxnew_detail_button3_txt)
        TextView mBoxnewDetailButton3Txt;
        @Bind(R.id.boxnew_detail_button3)
        LinearLayout mBoxnewDetailButton3;
        @Bind(R.id.box_tally_button_layout)
        LinearLayout mBoxTallyButtonLayout;
        @Bind(R.id.last_tally_time)
        TextView mLastTallyTime;

        BViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


    private boolean isBoxMaster() {
        return ismaster;
    }

    /**
     * Builds five rows of four equal-width cells (width 0, weight 1), giving 20 cells indexed 0–19
     * row by row. Each row's label reads 第num[i]层, so R.array.num needs at least five entries. It
     * then fills every cell that has matching goods.
     */
    private void showCreditTally() {
        String[] num = getResources().getStringArray(R.array.num);
        // Clearing first makes the indexes start again at 0 when initdata runs a second time.
        mCreditShopTallyItemViewHolder.clear();
        for (int i = 0; i < 5; i++) {
            View mCreditShopTallyRowLayout = getLayoutInflater().inflate(R.layout.creditshop_tally_row, null);
            LinearLayout row_content = (LinearLayout) mCreditShopTallyRowLayout.findViewById(R.id.row_content);
            for (int j = 0; j < 4; j++) {
                View mCreditShopTallyItemLayout = getLayoutInflater().inflate(R.layout.creditshop_tally_item, null);
                LinearLayout.LayoutParams itemparams = new LinearLayout.LayoutParams(0,
                        LinearLayout.LayoutParams.MATCH_PARENT, 1);
                row_content.addView(mCreditShopTallyItemLayout, itemparams);
                CreditShopTallyItemViewHolder CreditShopTallyItemViewHolder = new CreditShopTallyItemViewHolder(mCreditShopTallyItemLayout);
                // The tag is the list size before this cell is added, which is i*4+j. For example,
                // row i=1, column j=2 gets tag 6.
                CreditShopTallyItemViewHolder.mItemLayout.setTag(mCreditShopTallyItemViewHolder.size());
                CreditShopTallyItemViewHolder.mItemLayout.setOnClickListener(this);
                mCreditShopTallyItemViewHolder.add(CreditShopTallyItemViewHolder);
            }
            ((TextView) row_content.findViewById(R.id.row)).setText(new StringBuilder("第").append(num[i]).append("层"));
            mCreditshopLayout.addView(mCreditShopTallyRowLayout);
        }

        // A cell with no matching goods keeps its inflated empty look.
        for (int i = 0; i < 20; i++) {
            showItem(i);
        }
    }

    private void showItem(int position) {
        BoxGoods boxgoods = getBoxGoodsByPosition(position);
        if(boxgoods!=null){
            showItem(position,boxgoods);
        }
    }

    /**
     * Shows the goods image and the quantity as +quantity; for example, a quantity of 3 displays
     * +3.
     */
    private void showItem(int position, BoxGoods boxgoods) {
        CreditShopTallyItemViewHolder CreditShopTallyItemViewHolder = mCreditShopTallyItemViewHolder.get(position);
        if (boxgoods != null) {
            ImageUtil.displayGoodsImageWebP(this, CreditShopTallyItemViewHolder.mImg, boxgoods.getGoodsImage(), true);
            CreditShopTallyItemViewHolder.mQuantity.setText("+" + boxgoods.getQuantity());
        }
    }

    /**
     * Maps a zero-based cell index to the goods whose one-based position matches it. A goods
     * item's own position is used, but a position of 0 falls back to its list order j+1. For
     * example, index 5 matches goods with position 6, or the sixth item (j=5) if its position is
     * 0. The first match in list order is returned, and no match returns null.
     */
    private BoxGoods getBoxGoodsByPosition(int position) {
        if (mBoxtally != null && mBoxtally.getBoxTallyGoodsList().size() > 0) {
            for (int j = 0; j < mBoxtally.getBoxTallyGoodsList().size(); j++) {
                BoxGoods boxgoods1 = mBoxtally.getBoxTallyGoodsList().get(j);
                int position1 = boxgoods1.getPosition();
                if (position1 == 0) {
                    position1 = j + 1;
                }
                if (position1 == position + 1) {
                    return boxgoods1;
                }

            }
        }
        return null;
    }

    /**
     * Views of one grid cell, filled from the given view by the constructor.
     */
    static class CreditShopTallyItemViewHolder {

        @Bind(R.id.item_layout)
        RelativeLayout mItemLayout;
        @Bind(R.id.quantity)
        TextView mQuantity;
        @Bind(R.id.img)
        ImageView mImg;

        CreditShopTallyItemViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }


    /**
     * Opens a full-screen popup for the tapped cell, but only when no popup is showing and the
     * cell has goods. Each opening inflates new content and creates a new PopupWindow. The popup
     * shows the image, name, a fixed +quantity with add and reduce hidden, the price, and the
     * shelf location. For example, index 9 gives 第num[2]层 and 第2个, since 9/4=2 and 9%4+1=2.
     */
    private void showBigImg(View v) {
        int position = (int) v.getTag();
        BoxGoods boxgoods = getBoxGoodsByPosition(position);
        String[] num = getResources().getStringArray(R.array.num);
        // A popup that still exists but is no longer showing, such as one closed by an outside
        // touch, is replaced here, so at most one shows at a time.
        if (mImagePopView == null || !mImagePopView.isShowing()) {
            if (boxgoods != null) {
                mPopContent = getLayoutInflater().inflate(R.layout.popview_goods_bigimg, null);
                mImagePopView = new android.widget.PopupWindow(mPopContent, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                mPopBigViewHolder = new CreditShopBuyActivity.PopBigViewHolder(mPopContent);
                mImagePopView.setFocusable(true);
                mImagePopView.setBackgroundDrawable(getResources().getDrawable(R.drawable.black_25_transparent));
                mImagePopView.setOutsideTouchable(true);
                mPopContent.findViewById(R.id.pop_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mImagePopView != null) {
                            mImagePopView.dismiss();
                            mImagePopView = null;
                            mPopBigViewHolder = null;
                        }
                    }
                });

                // The goods image path gets @.webp appended before it is loaded into the large
                // image view.
                ImageUtil.displayFitCenterImage(this, mPopBigViewHolder.mGoodsimg, new StringBuffer(boxgoods.getGoodsImage()).append("@.webp").toString(), R.drawable.white );
                mPopBigViewHolder.mProjuctTitle.setText(boxgoods.getGoodsName());
                mPopBigViewHolder.mReduce.setVisibility(View.GONE);
                mPopBigViewHolder.mNumText.setBackgroundResource(R.drawable.transparent);
                mPopBigViewHolder.mNumText.setEnabled(false);
                mPopBigViewHolder.mNumText.setText("+" + boxgoods.getQuantity());
                mPopBigViewHolder.mAdd.setVisibility(View.GONE);
                mPopBigViewHolder.mTvDes.setVisibility(View.VISIBLE);
                mPopBigViewHolder.mTvDes.setText("第" + num[position / 4] + "层\n第" + ((position % 4) + 1) + "个");
                mPopBigViewHolder.mGoodsPrice.setText("￥" + boxgoods.getSellPrice());

                // Centred over mRootView and sized to match the parent, so it covers the whole
                // screen.
                mImagePopView.showAtLocation(mRootView, Gravity.CENTER, 0, 0);
            }
        }
    }


}
