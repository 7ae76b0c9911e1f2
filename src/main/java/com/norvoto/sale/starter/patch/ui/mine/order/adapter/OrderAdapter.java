/*
 * Shows a list of OrderBean rows and turns taps on a row or its action buttons into callbacks on
 * an OnOrderListener. getView inflates each row once, keeps its widgets in an OrderViewHolder
 * stored in the row's tag, and on every call re-stamps the list position onto the clickable views
 * before filling text and visibility from the order. onClick reads that position back to find the
 * order and picks the callback from the clicked view's id. The ordertype field, set from outside,
 * changes how contacts, complaints and the buy-again button are shown.
 */
package com.norvoto.sale.starter.patch.ui.mine.order.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.base.util.StringUtil;
import com.norvoto.sale.starter.patch.model.OrderBean;
import com.norvoto.sale.starter.patch.ui.basic.ArrayAdapter;

import java.util.ArrayList;

/**
 * The adapter itself is the click listener for every row view, so one onClick serves every row and
 * tells rows apart only by the position tag.
 */
public class OrderAdapter extends ArrayAdapter<OrderBean> implements
        View.OnClickListener {

    /**
     * Returns the value last passed to setOrdertype, or 0 if it was never set.
     */
    public int getOrdertype() {
        return ordertype;
    }

    /**
     * Only read in getView, so rows already on screen keep their old layout until they are bound
     * again.
     */
    public void setOrdertype(int ordertype) {
        this.ordertype = ordertype;
    }

    /**
     * Passed to OrderBean.isNightOrder and OrderBean.isGrdOrder to choose the contact and
     * complaint branch and whether buy-again is suppressed.
     */
    private int ordertype;

    public OrderAdapter(Context ctx, ArrayList<OrderBean> l) {
        super(ctx, l);
    }

    /**
     * Stays null until setOnOrderListener is called; while null, onClick does nothing.
     */
    private OnOrderListener mOnOrderListener;

    public void setOnOrderListener(OnOrderListener listenter) {
        mOnOrderListener = listenter;
    }

    /**
     * Recycled row views arrive as convertView, so every visibility and text is written on each
     * call; a value left unset would show the previous order's state.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OrderViewHolder viewHolder;
        // Listeners are attached only when the row is first inflated; later reuse keeps them,
        // since they all point at this adapter.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.order_list_item, parent,
                    false);
            viewHolder = new OrderViewHolder(convertView);
            viewHolder.parentViewLL.setOnClickListener(this);
            viewHolder.toCancleOrderBtn.setOnClickListener(this);
            viewHolder.btn_gobugagain.setOnClickListener(this);
            viewHolder.toConfirmAcceptBtn.setOnClickListener(this);
            viewHolder.toEvaluationBtn.setOnClickListener(this);
            viewHolder.toPayBtn.setOnClickListener(this);


            viewHolder.toEvaluationBtn.setOnClickListener(this);
            viewHolder.toPayBtn.setOnClickListener(this);
            viewHolder.toCancelComplaint.setOnClickListener(this);
            viewHolder.toAddComplaint.setOnClickListener(this);
            viewHolder.toCheckLogistics.setOnClickListener(this);
            viewHolder.toRefund.setOnClickListener(this);
            // Storing the holder in the row's tag lets the reuse branch skip inflating and
            // binding.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (OrderViewHolder) convertView.getTag();
        }
        // Positions are written on every call because a recycled row may now show a different
        // order; for example, a row first used for position 2 and reused for position 9 must
        // report 9 when tapped.
        viewHolder.parentViewLL.setTag(position);
        viewHolder.toCancleOrderBtn.setTag(position);
        viewHolder.btn_gobugagain.setTag(position);

        viewHolder.toConfirmAcceptBtn.setTag(position);
        viewHolder.toEvaluationBtn.setTag(position);
        viewHolder.toPayBtn.setTag(position);

        viewHolder.toCancelComplaint.setTag(position);
        viewHolder.toAddComplaint.setTag(position);
        viewHolder.toCheckLogistics.setTag(position);
        viewHolder.toRefund.setTag(position);


        // The order is read only after the tags are set; each field below is taken from it and
        // nothing is cached between calls.
        final OrderBean order = getItem(position);

        viewHolder.paywayTv.setText(order.getPayName());
        viewHolder.orderStatusTv.setText(order.getStatusName());
        viewHolder.shouldPayTv.setText(order.getOrder_amount());
        // An empty or null real amount clears the text so a recycled row does not keep the
        // previous order's amount.
        String realAmount = order.getReal_amount();
        if (!StringUtil.isNullOrEmpty(realAmount)) {
            viewHolder.realPayTv.setText(realAmount);
        } else {
            viewHolder.realPayTv.setText("");
        }

        // The saved-amount row starts hidden and is shown only when the order has a non-empty
        // saved amount.
        viewHolder.orderSaveLL.setVisibility(View.GONE);
        if (!StringUtil.isNullOrEmpty(order.getSaved_amount())) {
            viewHolder.orderSaveTv.setText(order.getSaved_amount());
            viewHolder.orderSaveLL.setVisibility(View.VISIBLE);
        } else {
            viewHolder.orderSaveLL.setVisibility(View.GONE);
        }
        viewHolder.orderNoTv.setText(order.getOrder_no());
        viewHolder.createTimeTv.setText(order.getCreate_time());

        // Completion time uses the same hide-then-show pattern, but the row is hidden again just
        // below and only the non-night branch shows it again.
        viewHolder.completionTimeLL.setVisibility(View.GONE);
        if (!StringUtil.isNullOrEmpty(order.getCompletion_time())) {
            viewHolder.completionTimeTv.setText(order.getCompletion_time());
            viewHolder.completionTimeLL.setVisibility(View.VISIBLE);
        } else {
            viewHolder.completionTimeLL.setVisibility(View.GONE);
        }
        // Both contact rows start hidden; each branch below decides which of them reappear.
        viewHolder.shopownerLL.setVisibility(View.GONE);
        viewHolder.wlyLL.setVisibility(View.GONE);

        viewHolder.completionTimeLL.setVisibility(View.GONE);

        // The contact rows carry the position too, because onClick reads it from them when a call
        // is requested.
        viewHolder.shopownerLL.setTag(position);
        viewHolder.wlyLL.setTag(position);

        // Orders that are not night orders show both contacts and the complaint state; night
        // orders take the else branch and show only the shopowner contact.
        if (!OrderBean.isNightOrder(ordertype)) {
            String masterUserName = order.getMasterUserName();
            String masterUserShowMobile = order.getMasterUserMobile();


            String wlyUserName = order.getWlyUserName();
            String wlyShowMobile = order.getWlyUserMobile();

            viewHolder.shopownerLL.setVisibility(View.VISIBLE);
            viewHolder.wlyLL.setVisibility(View.VISIBLE);
            // A contact row stays visible only when both name and mobile are non-empty; the texts
            // are still written, so a hidden row holds whatever values the order had.
            if (StringUtil.isNullOrEmpty(masterUserName) || StringUtil.isNullOrEmpty(masterUserShowMobile)) {
                viewHolder.shopownerLL.setVisibility(View.GONE);
            }
            if (StringUtil.isNullOrEmpty(wlyUserName) || StringUtil.isNullOrEmpty(wlyShowMobile)) {
                viewHolder.wlyLL.setVisibility(View.GONE);
            }
            viewHolder.shopownerNameTv.setText(masterUserName);
            viewHolder.shopownerTelnumTv.setText(masterUserShowMobile);
            viewHolder.wlyNameTv.setText(wlyUserName);
            viewHolder.wlyTelnumTv.setText(wlyShowMobile);

            // Set on every bind, unlike the button listeners, since this branch may run for a row
            // first inflated under another ordertype.
            viewHolder.shopownerLL.setOnClickListener(this);
            viewHolder.wlyLL.setOnClickListener(this);


            // A null complaint type name is shown as an empty string.
            viewHolder.tv_ts_name.setText(order.getComplaintTypeName() != null?order.getComplaintTypeName():"");

            // Shows the completion row again, since it was hidden unconditionally above, whenever
            // the order has a completion time.
            if (!StringUtil.isNullOrEmpty(order.getCompletion_time())) {
                viewHolder.completionTimeTv.setText(order.getCompletion_time());
                viewHolder.completionTimeLL.setVisibility(View.VISIBLE);
            } else {
                viewHolder.completionTimeLL.setVisibility(View.GONE);
            }

            // A status of 0 or below hides the complaint icon and row; 1, 2 and 3 each choose
            // their own icon, and any other positive value shows the icon area with no image, as
            // traced below.
            if (order.getComplaint_status() != 0) {
                if (order.getComplaint_status() > 0) {
                    if (order.getComplaint_status() == 1) {
                        //已投诉
                        viewHolder.iso_iv_yitous.setImageResource(R.drawable.ic_shopping_order_yitous);
                    } else if (order.getComplaint_status() == 2) {
                        //已处理
                        viewHolder.iso_iv_yitous.setImageResource(R.drawable.ic_shopping_order_yichuli);
                    } else if (order.getComplaint_status() == 3) {
                        //超时
                        viewHolder.iso_iv_yitous.setImageResource(R.drawable.ic_shopping_order_timeout);
                    } else {
                        // For example, status 4 reaches here: the image is cleared while the icon
                        // and complaint row still become visible.
                        viewHolder.iso_iv_yitous.setImageDrawable(null);
                    }
                    viewHolder.iso_iv_yitous.setVisibility(View.VISIBLE);
                    viewHolder.ll_contact_ts.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.iso_iv_yitous.setVisibility(View.GONE);
                    viewHolder.ll_contact_ts.setVisibility(View.GONE);
                }

            } else {
                viewHolder.iso_iv_yitous.setVisibility(View.GONE);
                viewHolder.ll_contact_ts.setVisibility(View.GONE);
            }


        } else {


            // Night orders hide or show only the shopowner row and always hide the complaint icon
            // and row; the wly row stays hidden from above.
            String masterUserName = order.getMasterUserName();
            String masterUserShowMobile = order.getMasterUserMobile();
            if (StringUtil.isNullOrEmpty(masterUserName) || StringUtil.isNullOrEmpty(masterUserShowMobile)) {
                viewHolder.shopownerLL.setVisibility(View.GONE);
            } else {
                viewHolder.shopownerLL.setVisibility(View.VISIBLE);
                viewHolder.shopownerNameTv.setText(masterUserName);
                viewHolder.shopownerTelnumTv.setText(masterUserShowMobile);
            }
            // The listener is attached even when the row is hidden, so it is ready if a later bind
            // shows it.
            viewHolder.shopownerLL.setOnClickListener(this);
            viewHolder.iso_iv_yitous.setVisibility(View.GONE);
            viewHolder.ll_contact_ts.setVisibility(View.GONE);
        }
        // Every action button is hidden first, then each operation name in the order's list shows
        // its button; a null or empty list leaves all of them hidden.
        String[] orderOpBtns = order.getButtons();
        viewHolder.toPayBtn.setVisibility(View.GONE);
        viewHolder.toCancleOrderBtn.setVisibility(View.GONE);
        viewHolder.toCancelComplaint.setVisibility(View.GONE);
        viewHolder.toAddComplaint.setVisibility(View.GONE);
        viewHolder.toEvaluationBtn.setVisibility(View.GONE);
        viewHolder.toConfirmAcceptBtn.setVisibility(View.GONE);
        viewHolder.btn_gobugagain.setVisibility(View.GONE);
        viewHolder.toCheckLogistics.setVisibility(View.GONE);
        viewHolder.toRefund.setVisibility(View.GONE);


        // Names match exactly and case-sensitively; an unknown name is ignored and a repeated name
        // just shows the same button again, so the list's order has no effect.
        if (orderOpBtns != null && orderOpBtns.length > 0) {
            for (int i = 0; i < orderOpBtns.length; i++) {
                String operation = orderOpBtns[i];
                if ("pay".equals(operation)) {
                    viewHolder.toPayBtn.setVisibility(View.VISIBLE);
                } else if ("cancel".equals(operation)) {
                    viewHolder.toCancleOrderBtn.setVisibility(View.VISIBLE);
                }
                else if ("evaluate".equals(operation)) {
                    viewHolder.toEvaluationBtn.setVisibility(View.VISIBLE);
                }
                else if ("confirmDelivery".equals(operation)) {
                    viewHolder.toConfirmAcceptBtn.setVisibility(View.VISIBLE);
                }
                else if ("confirmDelivery".equals(operation)) {
                    viewHolder.toConfirmAcceptBtn.setVisibility(View.VISIBLE);
                } else if ("cancelComplaint".equals(operation)) {
                    viewHolder.toCancelComplaint.setVisibility(View.VISIBLE);
                } else if ("addComplaint".equals(operation)) {
                    viewHolder.toAddComplaint.setVisibility(View.VISIBLE);
                } else if ("queryExpress".equals(operation)) {
                    viewHolder.toCheckLogistics.setVisibility(View.VISIBLE);
                } else if ("queryRefund".equals(operation)) {
                    viewHolder.toRefund.setVisibility(View.VISIBLE);
                } else if ("buyAgain".equals(operation)) {
                    viewHolder.btn_gobugagain.setVisibility(View.VISIBLE);
                }
            }
        }
        // Gray is written first and then replaced by the chain below, which picks gray for 已取消,
        // red for 未支付 and green for any other status name.
        viewHolder.orderStatusTv.setTextColor(Color.parseColor("#808080"));

        if ("已取消".equals(order.getStatusName())) {
            viewHolder.orderStatusTv.setTextColor(Color.parseColor("#808080"));
        } else if ("未支付".equals(order.getStatusName())) {
            viewHolder.orderStatusTv.setTextColor(Color.RED);
        } else {
            viewHolder.orderStatusTv.setTextColor(Color.parseColor("#1ecc88"));
        }
        //预约单

        if (order.isBookindOrder()) {
            // For a booking order the booking label always shows, while the booking-time row and
            // text appear only when a book time exists; it is shown through string concatenation.
            viewHolder.tv_order_booking.setVisibility(View.VISIBLE);
            if (order.getBook_time() != null) {
                viewHolder.tv_book_time.setVisibility(View.VISIBLE);
                viewHolder.ll_book_time.setVisibility(View.VISIBLE);
                viewHolder.tv_book_time.setText(""+order.getBook_time());
            }else{

                viewHolder.ll_book_time.setVisibility(View.GONE);
                viewHolder.tv_book_time.setVisibility(View.GONE);
            }
        } else {
            // Non-booking orders hide all three booking widgets so a recycled row cannot keep
            // them.
            viewHolder.ll_book_time.setVisibility(View.GONE);
            viewHolder.tv_order_booking.setVisibility(View.GONE);
            viewHolder.tv_book_time.setVisibility(View.GONE);
        }
        // Runs after the button loop so it overrides a buyAgain entry; for ordertype values that
        // isGrdOrder accepts, the buy-again button stays hidden even when the order lists it.
        if (OrderBean.isGrdOrder(ordertype)) {
            viewHolder.btn_gobugagain.setVisibility(View.GONE);
        }


        return convertView;
    }

    /**
     * The clicked view's id chooses the callback, and its tag supplies the position that getView
     * stored for the current bind.
     */
    @Override
    public void onClick(View v) {
        // Every view wired to this listener has an Integer position tag set in getView before it
        // can be clicked.
        int i = (Integer) v.getTag();
        OrderBean order = getItem(i);
        // If the listener is unset or getItem returns null, the click is dropped; an id not listed
        // below is also ignored.
        if (order != null && mOnOrderListener != null) {
            switch (v.getId()) {
                case R.id.parent_view:
                    mOnOrderListener.onItemClick(order);
                    break;
                case R.id.btn_evaluation:
                    mOnOrderListener.onEvaluation(order);
                    break;
                // The confirm-accept button reports through onItemClick, the same callback as
                // tapping the row.
                case R.id.btn_confirm_accept:
                    mOnOrderListener.onItemClick(order);
                    break;
                case R.id.btn_cancle:
                    mOnOrderListener.onCancel(order);
                    break;
                case R.id.btn_topay:
                    mOnOrderListener.onPay(order);
                    break;
                // The boolean tells the listener which contact was tapped: true for the shopowner
                // row, false for the wly row below.
                case R.id.ll_contact_shopowner:
                    mOnOrderListener.onCall(order, true);
                    break;
                case R.id.ll_contact_wly:
                    // 联系物流员
                    mOnOrderListener.onCall(order, false);
                    break;

                //再来一单
                case R.id.btn_gobugagain:
                    mOnOrderListener.onBuyAgain(order);

                    break;
                case R.id.btn_cancelComplaint:
                    mOnOrderListener.onCancelComplaint(order);
                    break;
                case R.id.btn_addComplaint:
                    mOnOrderListener.onAddComplaint(order);
                    break;
                case R.id.btn_check_logistics:
                    mOnOrderListener.onCheckLogistics(order);
                    break;
                case R.id.btn_refund:
                    mOnOrderListener.onRefund(order);
                    break;
            }
        }
    }


    /**
     * Receives the tapped order for each row action; implementations get the OrderBean as returned
     * by getItem.
     */
    public interface OnOrderListener {
        void onItemClick(OrderBean order);

        void onPay(OrderBean order);

        void onCancel(OrderBean order);

        void onEvaluation(OrderBean order);

        void onConfirmAccept(OrderBean order);

        /**
         * isShopowner is true only for the shopowner contact row.
         */
        void onCall(OrderBean order, boolean isShopowner);


        void onBuyAgain(OrderBean order);


        void onCancelComplaint(OrderBean order);

        void onAddComplaint(OrderBean order);

        void onCheckLogistics(OrderBean order);

        void onRefund(OrderBean order);
    }

    /**
     * Holds one row's widgets so getView can update a recycled row without looking its views up
     * again; each field is filled by the ViewBinder through ButterKnife.bind.
     */
    static final class OrderViewHolder {

        @Bind(R.id.tv_payway)
        TextView paywayTv;
        @Bind(R.id.first_view)
        View firstView;
        @Bind(R.id.tv_order_status)
        TextView orderStatusTv;
        @Bind(R.id.tv_should_pay)
        TextView shouldPayTv;
        @Bind(R.id.tv_real_pay)
        TextView realPayTv;
        @Bind(R.id.tv_order_save)
        TextView orderSaveTv;
        @Bind(R.id.tv_order_no)
        TextView orderNoTv;
        @Bind(R.id.tv_create_time)
        TextView createTimeTv;
        @Bind(R.id.tv_completion_time)
        TextView completionTimeTv;
        /**
         * The action buttons are declared as TextView, so the layout views need only be TextView
         * or a subclass.
         */
        @Bind(R.id.btn_topay)
        TextView toPayBtn;

        @Bind(R.id.btn_evaluation)
        TextView toEvaluationBtn;

        @Bind(R.id.btn_confirm_accept)
        TextView toConfirmAcceptBtn;

        @Bind(R.id.btn_gobugagain)
        TextView btn_gobugagain;
        @Bind(R.id.btn_cancle)
        TextView toCancleOrderBtn;
        @Bind(R.id.parent_view)
        LinearLayout parentViewLL;
        @Bind(R.id.ll_order_save)
        LinearLayout orderSaveLL;
        @Bind(R.id.ll_completion_time)
        LinearLayout completionTimeLL;
        @Bind(R.id.tv_shopowner_name)
        TextView shopownerNameTv;
        @Bind(R.id.iv_shopowner_call)
        ImageView shopownerCallIv;
        @Bind(R.id.tv_shopowner_telnum)
        TextView shopownerTelnumTv;
        @Bind(R.id.ll_contact_shopowner)
        LinearLayout shopownerLL;
        @Bind(R.id.tv_wly_name)
        TextView wlyNameTv;
        @Bind(R.id.iv_wly_call)
        ImageView wlyCallIv;
        @Bind(R.id.tv_wly_telnum)
        TextView wlyTelnumTv;
        @Bind(R.id.btn_cancelComplaint)
        TextView toCancelComplaint;
        @Bind(R.id.btn_addComplaint)
        TextView toAddComplaint;

        @Bind(R.id.btn_check_logistics)
        TextView toCheckLogistics;

        @Bind(R.id.btn_refund)
        TextView toRefund;
        @Bind(R.id.ll_contact_wly)
        LinearLayout wlyLL;

        /**
         * Displays the complaint-status icon; getView sets its image from the complaint status and
         * hides it for night orders.
         */
        @Bind(R.id.iso_iv_yitous)
        ImageView iso_iv_yitous;
        @Bind(R.id.ll_contact_ts)
        LinearLayout ll_contact_ts;
        @Bind(R.id.tv_ts_name)
        TextView tv_ts_name;
        @Bind(R.id.tv_order_booking)
        TextView tv_order_booking;
        @Bind(R.id.tv_book_time)
        TextView tv_book_time;

        @Bind(R.id.ll_book_time)
        LinearLayout ll_book_time;



        /**
         * Binding happens once per inflated row; every field above is non-null afterwards, or
         * binding fails if the layout lacks an id.
         */
        public OrderViewHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }

}
