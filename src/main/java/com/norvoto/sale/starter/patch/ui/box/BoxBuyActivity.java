/*
 * Shows a credit box's purchase screen by adding a collapsible credit/notice header on top of the
 * inherited box payment screen. start puts the box parameters into the launch intent. onCreate
 * inflates the header and binds it through BoxCreditViewHolder. The root view stays hidden until
 * getBoxFinish fills the header, sets up the title menu, or redirects direct-sale boxes to another
 * screen. Scroll callbacks store the latest offset and direction and post MSG_SCROLL to the
 * inherited handler. handleStateMessage then expands the credit panel near the top when the user
 * scrolls down, and collapses it into the notice row when the user scrolls up.
 */
package com.norvoto.sale.starter.patch.ui.box;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.error.VolleyError;
import com.google.gson.JsonElement;
import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.api.ExecResp;
import com.norvoto.sale.starter.patch.api.NdolRequest;
import com.norvoto.sale.starter.patch.model.box.Box;
import com.norvoto.sale.starter.patch.model.box.CreditStatus;
import com.norvoto.sale.starter.patch.ui.box.master.BoxCheckListActivity;
import com.norvoto.sale.starter.patch.ui.widget.observablescrollview.ObservableScrollViewCallbacks;
import com.norvoto.sale.starter.patch.ui.widget.observablescrollview.ScrollState;

public class BoxBuyActivity extends BoxPayActivity implements ObservableScrollViewCallbacks, View.OnClickListener {
    /**
     * The `what` value that handleStateMessage matches for header expand/collapse checks.
     */
    private static final int MSG_SCROLL = 256;
    /**
     * Latest vertical offset from onScrollChanged, compared against 30 in handleStateMessage.
     */
    private int mscrollY;
    /**
     * Direction of the last finished gesture; null until the first up/cancel event, which blocks
     * any header change before then.
     */
    private ScrollState mScrollState;
    private BoxCreditViewHolder mBoxCreditViewHolder;
    /**
     * Set while handleStateMessage changes header visibility, and re-entry is skipped while it is
     * true.
     */
    private boolean creditLayoutScroll = false;

    /**
     * The box extra is added only when box is non-null, so the receiving screen must accept a
     * missing "box" key; type, boxurl and tallyid are always put.
     */
    public static void start(Context context, int type, String boxurl, Box box, int tallyid) {
        Intent intent = new Intent(context, BoxBuyActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("boxurl", boxurl);
        if (box != null) {
            intent.putExtra("box", box);
        }
        intent.putExtra("tallyid", tallyid);
        context.startActivity(intent);
    }

    private static final String TAG = BoxBuyActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The header is inflated without a parent and is attached to mBoxActionLayout below, after
        // the holder has bound its child views.
        View mHeaderView = LayoutInflater.from(this).inflate(R.layout.box_credit_layout, null);
        mBoxCreditViewHolder = new BoxCreditViewHolder(mHeaderView);
        // Both the sub notice text and the credit state row route to onClick, which acts only when
        // the status is NEED_IMPROVE.
        mBoxCreditViewHolder.mNoticeContentSub.setOnClickListener(this);
        mBoxCreditViewHolder.mBoxCreditStateLayout.setOnClickListener(this);
        mBoxActionLayout.addView(mHeaderView);
        mList.setScrollViewCallbacks(this);
    }

    @Override
    protected void iniView() {
        // Keeps the screen hidden until getBoxFinish decides whether to show it or redirect.
        mRootview.setVisibility(View.GONE);
    }

    /**
     * Stays PERFECT when the box has no improve-credit data, so clicks on the header then do
     * nothing.
     */
    private CreditStatus mCreditStatus = CreditStatus.PERFECT;

    @Override
    protected void getBoxFinish() {
        // Only type 0 is handled; for any other type the root view stays GONE.
        if (type == 0) {
            // A direct-sale box is handed to CreditShopBuyActivity with the same box, and this
            // screen finishes without being shown.
            if (mBox.getDirectSale()) {
                Intent intent = new Intent(BoxBuyActivity.this, CreditShopBuyActivity.class);
                intent.putExtra("box", mBox);
                startActivity(intent);
                finish();
            } else {
                mRootview.setVisibility(View.VISIBLE);
                setTitle(mBox.getBoxName());
                mBoxCreditViewHolder.mBoxName.setText(mBox.getBoxName());
                mBoxCreditViewHolder.mBoxAdd.setText(mBox.getAdd());
                // With no improve-credit data the header shows the welcome texts and image, and
                // mCreditStatus keeps its default.
                if (mBox.getImproveCredit() == null) {
                    mBoxCreditViewHolder.mBoxCreditStateDes.setText("欢迎使用信用盒子");
                    mBoxCreditViewHolder.mBoxCreditImg.setImageResource(R.drawable.box_credit_welcome);
                    mBoxCreditViewHolder.mBoxCreditState.setText("欢迎");
                    mBoxCreditViewHolder.mNoticeContent.setText("欢迎使用信用盒子");
                } else {
                    mBoxCreditViewHolder.mBoxCreditStateDes.setText(mBox.getImproveCredit().getDesc());
                    mBoxCreditViewHolder.mNoticeContent.setText(mBox.getImproveCredit().getDesc());
                    mBoxCreditViewHolder.mBoxCreditState.setText(mBox.getImproveCredit().getOperation());
                    // The status string must equal a CreditStatus constant name exactly, since
                    // valueOf throws IllegalArgumentException otherwise.
                    mCreditStatus = CreditStatus.valueOf(mBox.getImproveCredit().getStatus());
                    switch (mCreditStatus) {
                        case PERFECT:
                            mBoxCreditViewHolder.mBoxCreditImg.setImageResource(R.drawable.box_credit_prefect);
                            break;
                        case NEED_IMPROVE:
                            mBoxCreditViewHolder.mNoticeContentSub.setText(mCreditStatus.getName());
                            mBoxCreditViewHolder.mBoxCreditImg.setImageResource(R.drawable.box_credit_enhance);
                            break;
                        // Statuses other than PERFECT and NEED_IMPROVE keep the descriptive texts
                        // but set no credit image.
                        default:
                            break;
                    }
                }
                mBoxCreditViewHolder.mBoxCreditStateLayout.setVisibility(View.VISIBLE);
                // Counts keyword matches, not list entries: each name is tested against every
                // keyword with contains, so one name can match several keywords, and a repeated
                // name is counted again. For example, ["help", "help"] gives 2.
                int buttoncount = 0;
                if (mBox.getButtonList() != null && mBox.getButtonList().size() > 0) {
                    for (String buttonName : mBox.getButtonList()) {
                        if (buttonName.contains("createTally")) {
                            buttoncount++;
                            findViewById(R.id.pop_menu_boxmanager).setVisibility(View.VISIBLE);
                        }
                        if (buttonName.contains("help")) {
                            buttoncount++;
                            findViewById(R.id.pop_menu_boxhelp).setVisibility(View.VISIBLE);
                        }
                        if (buttonName.contains("switchBox")) {
                            buttoncount++;
                            findViewById(R.id.pop_menu_boxchooser).setVisibility(View.VISIBLE);
                        }
                        if (buttonName.contains("boxBarCode")) {
                            buttoncount++;
                            findViewById(R.id.pop_menu_boxcode).setVisibility(View.VISIBLE);
                        }
                        if (buttonName.contains("boxorderlist")) {
                            buttoncount++;
                            findViewById(R.id.pop_menu_boxorder).setVisibility(View.VISIBLE);
                        }
                        if (buttonName.contains("returnOrderList")) {
                            buttoncount++;
                            findViewById(R.id.pop_menu_returnorder).setVisibility(View.VISIBLE);
                        }
                        if (buttonName.contains("statement")) {
                            buttoncount++;
                            findViewById(R.id.pop_menu_statement).setVisibility(View.VISIBLE);
                        }
                    }
                }
                if (buttoncount > 0) {
                    // With at least one match, the title button toggles the popup menu layout
                    // between GONE and VISIBLE.
                    setRightMenu(R.drawable.title_btn_menu, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mPopParentLayout.getVisibility() == View.GONE) {
                                mPopParentLayout.setVisibility(View.VISIBLE);
                            } else {
                                mPopParentLayout.setVisibility(View.GONE);
                            }
                        }
                    });
                }
                // With no matched item, or only the switch item, the title button opens box
                // selection for this box number and finishes this screen.
                if (buttoncount == 0 || (buttoncount == 1 && mBox.getButtonList().get(0).contains("switchBox"))) {
                    // With exactly one match, this branch runs only if the first list entry holds
                    // "switchBox". For ["other", "switchBox"] the count is 1 but get(0) is
                    // "other", so only the toggle menu above is set.
                    setRightMenu(R.drawable.title_btn_switch, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ChooseBoxActivity.start(BoxBuyActivity.this, mBox.getBoxNo());
                            finish();
                        }
                    });
                    ((TextView) findViewById(R.id.tv_right_word)).setText("切换");
                }
            }
        }
    }

    /**
     * Asks for the box's unpaid order count and shows it in the inherited notice views, not in the
     * header holder's. Non-200 codes and network errors leave the notice unchanged.
     */
    private void getUnpaidOrderCount() {
        mBoxLogic.unpaidOrderCount(mBox.getBoxNo(), new NdolRequest.NdolCallback() {
            @Override
            public void onResponse(ExecResp resp) {
                if (resp.getCode() == 200) {
                    JsonElement jsonElement = (JsonElement) resp.getData();
                    // The response data is expected to be a JSON number; getAsInt reads it as an
                    // int.
                    int count = jsonElement.getAsInt();
                    if (count > 0) {
                        mNoticeLayout.setVisibility(View.VISIBLE);
                        mNoticeContent.setText("您有" + count + "条未支付订单");
                    } else {
                        mNoticeLayout.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        }, this);
    }

    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
        // Stores the offset for handleStateMessage. The message is posted only when the inherited
        // handler exists, and it uses the direction of the last finished gesture.
        mscrollY = scrollY;
        if (mHandler != null) {
            mHandler.sendEmptyMessage(MSG_SCROLL);
        }

    }

    @Override
    public void onDownMotionEvent() {

    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {
        // A null state is ignored, so mScrollState always holds the last non-null direction.
        if (scrollState != null && mHandler != null) {
            mScrollState = scrollState;
            mHandler.sendEmptyMessage(MSG_SCROLL);
        }
    }

    @Override
    protected void handleStateMessage(Message msg) {
        // The base class handles its own messages first; this override only adds the MSG_SCROLL
        // case.
        super.handleStateMessage(msg);
        switch (msg.what) {
            case MSG_SCROLL:
                if (mScrollState != null && mBoxCreditViewHolder != null && !creditLayoutScroll) {
                    creditLayoutScroll = true;
                    // Expands only when scrolling down while collapsed and within 30 of the top.
                    // For example, DOWN at scrollY 20 shows the credit layout, but DOWN at 45
                    // changes nothing.
                    if (mScrollState == ScrollState.DOWN && mBoxCreditViewHolder.mNoticeLayout.getVisibility() == View.VISIBLE && mscrollY < 30) {
                        mBoxCreditViewHolder.mBoxCreditLayout.setVisibility(View.VISIBLE);
                        mBoxCreditViewHolder.mNoticeLayout.setVisibility(View.GONE);
                        mBoxCreditViewHolder.mBoxHeaderUpanddown.setImageResource(R.drawable.box_header_up);
                    } else if (mScrollState == ScrollState.UP && mBoxCreditViewHolder.mBoxCreditLayout.getVisibility() == View.VISIBLE) {
                        mBoxCreditViewHolder.mBoxCreditLayout.setVisibility(View.GONE);
                        mBoxCreditViewHolder.mNoticeLayout.setVisibility(View.VISIBLE);
                        mBoxCreditViewHolder.mBoxHeaderUpanddown.setImageResource(R.drawable.box_header_down);
                    }
                    creditLayoutScroll = false;
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.notice_content_sub:
            case R.id.box_credit_state_layout:
                // Opens the box check list only when the credit status needs improvement; in any
                // other state the click is ignored.
                if (mCreditStatus == CreditStatus.NEED_IMPROVE) {
                    BoxCheckListActivity.start(this, false, mBox);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Holds the header's child views; each field is filled by the generated view binder when the
     * constructor calls ButterKnife.bind, and the header layout must contain every listed id.
     */
    static class BoxCreditViewHolder {
        @Bind(R.id.box_state_img)
        ImageView mBoxStateImg;
        @Bind(R.id.box_name)
        TextView mBoxName;
        @Bind(R.id.box_add)
        TextView mBoxAdd;
        @Bind(R.id.box_credit_state_img)
        ImageView mBoxCreditStateImg;
        @Bind(R.id.box_credit_state_des)
        TextView mBoxCreditStateDes;
        @Bind(R.id.box_credit_img)
        ImageView mBoxCreditImg;
        @Bind(R.id.box_credit_state)
        TextView mBoxCreditState;
        @Bind(R.id.box_credit_layout)
        RelativeLayout mBoxCreditLayout;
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
        @Bind(R.id.box_header_upanddown)
        ImageView mBoxHeaderUpanddown;
        @Bind(R.id.box_credit_state_layout)
        LinearLayout mBoxCreditStateLayout;

        BoxCreditViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
