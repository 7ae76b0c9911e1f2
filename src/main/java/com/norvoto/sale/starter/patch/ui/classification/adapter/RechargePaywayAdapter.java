/*
 * Lists payment methods, one row each with an icon, name, description, hot marker and a checked or
 * unchecked circle. The selected pay_id "5" row can also carry a list of installment plans.
 * getView reuses a hand-filled ViewHolder and passes all content to setViewData, which combines
 * the payway with the adapter-wide flags isHideDesc, isRecharge and isHiddenFenqi and the
 * fenqiPays list. isShowing switches getCount between the full list and showCount. Apart from
 * setFenqiPays, setters do not refresh, so callers call notifyDataSetChanged themselves.
 */
package com.norvoto.sale.starter.patch.ui.classification.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.base.util.StringUtil;
import com.norvoto.sale.starter.patch.model.AvailableInstallment;
import com.norvoto.sale.starter.patch.model.RechargePayway;

import java.util.ArrayList;
import java.util.List;

public class RechargePaywayAdapter extends BaseAdapter {
    private Context context;
    private List<RechargePayway> rechargePayways;
    /**
     * Row count used by getCount while isShowing is true. It is not checked against the list size;
     * setViewData returns early for positions past the end of the list.
     */
    private int showCount = 0; // 显示条数
    private boolean isShowing = false; // 是否正在显示
    private boolean isHideDesc = false; // 是否隐藏描述文本
    private boolean isRecharge = false; // 是否是充值
    private ArrayList<AvailableInstallment> fenqiPays;
    /**
     * When true, the installment list stays hidden even on a selected pay_id "5" row.
     */
    private boolean isHiddenFenqi;

    public boolean isHiddenFenqi() {
        return isHiddenFenqi;
    }

    public void setIsHiddenFenqi(boolean isHiddenFenqi) {
        this.isHiddenFenqi = isHiddenFenqi;
    }

    public ArrayList<AvailableInstallment> getFenqiPays() {
        // Creates an empty list on first use so that callers and the loops here never see null;
        // setting null brings this back on the next call.
        if (fenqiPays==null) {
            fenqiPays=new ArrayList<>();
        }
        return fenqiPays;
    }
    /**
     * @return 当前分期期数描述
     */
    public String getCurInstallment() {
        // Returns the name of the first plan flagged isCurPay, or an empty string when no plan is
        // flagged.
        for (int i = 0; i < getFenqiPays().size(); i++) {
            if (getFenqiPays().get(i).isCurPay()) {
                return getFenqiPays().get(i).getName();
            }
        }
        return "";
    }
    /**
     * 当前分期期数
     */
    public String getCurInstallmentValue() {
        for (int i = 0; i < getFenqiPays().size(); i++) {
            if (getFenqiPays().get(i).isCurPay()) {
                // Concatenation turns the numeric value into text, so a value of 12 becomes "12".
                return "" + getFenqiPays().get(i).getValue();
            }
        }
        return "";
    }
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    public void setFenqiPays(ArrayList<AvailableInstallment> fenqiPays) {

        this.fenqiPays = fenqiPays;
        // Refreshes at once so the selected pay_id "5" row rebuilds its installment list.
        notifyDataSetChanged();
    }

    public RechargePaywayAdapter(Context context, List<RechargePayway> rechargePayways) {
        this.context = context;
        // The list is stored by reference, so addAllPayways and outside changes alter what the
        // adapter shows.
        this.rechargePayways = rechargePayways;

    }

    public boolean isShowing() {
        return isShowing;
    }

    public void setShowing(boolean isShowing) {
        this.isShowing = isShowing;
    }

    public int getShowCount() {
        return showCount;
    }

    public void setShowCount(int showCount) {
        this.showCount = showCount;
    }

    /**
     * 设置显示描述文本
     */
    public void setHideDesc(boolean isHideDesc) {
        this.isHideDesc = isHideDesc;
    }

    public void addAllPayways(ArrayList<RechargePayway> rechargePayways) {
        // Appends without refreshing; call notifyDataSetChanged afterwards.
        this.rechargePayways.addAll(rechargePayways);
    }

    /**
     * 是否是充值
     */
    public void setRecharge(boolean isRecharge) {
        this.isRecharge = isRecharge;
    }

    @Override
    public int getCount() {
        if (rechargePayways == null) {
            return 0;
        }
        // For example, with 6 payways, isShowing true and showCount 2 shows two rows, and
        // isShowing false shows all six.
        return isShowing ? this.getShowCount() : rechargePayways.size();
    }

    @Override
    public Object getItem(int position) {
        return rechargePayways.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public List<RechargePayway> getListItemsData() {
        return rechargePayways;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // A null parent means the item layout's root layout params are not taken from the
            // list.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_pay_style, null);
            viewHolder.rechargePaywayIv = (ImageView) convertView.findViewById(R.id.iv_recharge_payway);
            viewHolder.rechargePaywayIschosenIv = (ImageView) convertView.findViewById(R.id.iv_recharge_payway_ischosen);
            viewHolder.rechargePaywayNameTv = (TextView) convertView.findViewById(R.id.tv_recharge_payway_name);
            viewHolder.rechargePaywayContentTv = (TextView) convertView.findViewById(R.id.tv_recharge_payway_content);
            viewHolder.rechargePaywayLL = (RelativeLayout) convertView.findViewById(R.id.ll_recharge_payway);
            viewHolder.rechargePaywayLine = convertView.findViewById(R.id.view_line);
            viewHolder.rechargePaywayHot = (ImageView) convertView.findViewById(R.id.iv_recharge_payway_hot);
            viewHolder.installment_layout = (LinearLayout) convertView.findViewById(R.id.installment_layout);
            viewHolder.installment_content = (LinearLayout) convertView.findViewById(R.id.installment_content);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // New and recycled rows are filled by the same routine.
        setViewData(viewHolder, position);

        return convertView;
    }

    private void setViewData(ViewHolder viewHolder, int position) {
        RechargePayway payway = null;
        // For missing data or an out-of-range position the row is left unchanged, so a recycled
        // view keeps its previous content.
        if (rechargePayways == null || rechargePayways.isEmpty() || position < 0 || position >= rechargePayways.size()) {
            return;
        }

        payway = rechargePayways.get(position);
        if (payway == null) {
            return;
        }
        viewHolder.rechargePaywayNameTv.setText(payway.getPay_name());

        // pay_id picks the icon and default description. Ids other than those listed clear both.
        if ("3".equals(payway.getPay_id())) {
            viewHolder.rechargePaywayIv.setImageResource(R.drawable.icon_paytype_wc);
            viewHolder.rechargePaywayContentTv.setText("推荐使用");
        } else if ("1".equals(payway.getPay_id())) {
            viewHolder.rechargePaywayIv.setImageResource(R.drawable.icon_paytype_ali);
            viewHolder.rechargePaywayContentTv.setText("推荐有支付宝帐号用户使用");
        } else if ("0".equals(payway.getPay_id())) {
            viewHolder.rechargePaywayIv.setImageResource(R.drawable.icon_payon_delivery);
            viewHolder.rechargePaywayContentTv.setText("拿到商品给8仔付现金");
        } else if ("5".equals(payway.getPay_id())) {
            viewHolder.rechargePaywayIv.setImageResource(R.drawable.icon_paytype_yifu);
            viewHolder.rechargePaywayContentTv.setText("推荐有易付宝账号用户使用");
        } else if ("9".equals(payway.getPay_id())) {
            viewHolder.rechargePaywayIv.setImageResource(R.drawable.icon_paytype_cmb);
            viewHolder.rechargePaywayContentTv.setText("一网通");
        } else if ("10".equals(payway.getPay_id())) {
            viewHolder.rechargePaywayIv.setImageResource(R.drawable.icon_paytype_bestpay);
            viewHolder.rechargePaywayContentTv.setText("可以使用翼支付");
        } else {
            viewHolder.rechargePaywayIv.setImageDrawable(null);
            viewHolder.rechargePaywayContentTv.setText("");
        }


        // When the description is shown, a non-empty promo wins only in recharge mode. Otherwise a
        // non-empty comment is used, and failing both, the default text chosen by pay_id above
        // stays.
        if (isHideDesc) {
            // 隐藏描述文本
            viewHolder.rechargePaywayContentTv.setVisibility(View.GONE);
        } else {
            viewHolder.rechargePaywayContentTv.setVisibility(View.VISIBLE);
            if (!StringUtil.isNullOrEmpty(payway.getPromo()) && isRecharge) {
                // 优惠文本
                viewHolder.rechargePaywayContentTv.setText(payway.getPromo());
            } else if (!StringUtil.isNullOrEmpty(payway.getComment())) {//备注文本
                viewHolder.rechargePaywayContentTv.setText(payway.getComment());
            }

            //此处即上述满足条件的描述文本，可做颜色判断
            String contentColor = payway.getDes_text_color();
            // A result of -1 means no usable color, and the row falls back to the app's payment
            // color.
            int color = StringUtil.toColor(contentColor);
            if (color != -1) {
                viewHolder.rechargePaywayContentTv.setTextColor(color);
            } else {
                viewHolder.rechargePaywayContentTv.setTextColor(context.getResources().getColor(R.color.color_payment_swirl));
            }
        }

        // The hot marker shows only for the exact string "1"; null and any other value hide it.
        if ("1".equals(payway.getHot())) {
            viewHolder.rechargePaywayHot.setVisibility(View.VISIBLE);
        } else {
            viewHolder.rechargePaywayHot.setVisibility(View.GONE);
        }
        // 处理分期结果
        viewHolder.installment_layout.setVisibility(View.GONE);
        // Clearing on every bind is needed because rows are recycled. Without it, a reused row
        // would keep or duplicate installment items from its previous payway.
        viewHolder.installment_content.removeAllViews();
        if (payway.isSelected()) {
            viewHolder.rechargePaywayIschosenIv.setImageResource(R.drawable.img_circle_checked);
            // Installments appear only on the selected row with pay_id "5", a non-empty plan list
            // and isHiddenFenqi false. The null check always passes because getFenqiPays never
            // returns null.
            if ("5".equals(payway.getPay_id()) && getFenqiPays()!=null && !getFenqiPays().isEmpty()&&!isHiddenFenqi()) {
                viewHolder.installment_layout.setVisibility(View.VISIBLE);
                for (final AvailableInstallment installmentitem : fenqiPays) {
                    // Each plan gets its own inflated row bound through InstallmentViewHolder;
                    // these rows show text and get no click handling here.
                    View installmentitemview = LayoutInflater.from(context).inflate(R.layout.installment_item, null);
                    InstallmentViewHolder vh = new InstallmentViewHolder(installmentitemview);
                    // The value is turned into text by concatenation, so 6 shows as "6"; average
                    // price and fee are set as given.
                    vh.mValue.setText(installmentitem.getValue() + "");
                    vh.mAvgprice.setText(installmentitem.getAvgPrice());
                    vh.mFee.setText(installmentitem.getFee());
                    viewHolder.installment_content.addView(installmentitemview);
                }
            }
        } else {
            viewHolder.rechargePaywayIschosenIv.setImageResource(R.drawable.img_circle_unchecked);
        }

        // The divider is hidden only for the last item of the full list. When the list is
        // collapsed to showCount rows, the last visible row still shows its divider.
        if (position == rechargePayways.size() - 1) {
            viewHolder.rechargePaywayLine.setVisibility(View.GONE);
        } else {
            viewHolder.rechargePaywayLine.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Stores the views found once in getView, so a recycled row skips findViewById.
     */
    static final class ViewHolder {
        ImageView rechargePaywayIv;
        ImageView rechargePaywayIschosenIv;
        TextView rechargePaywayNameTv;
        TextView rechargePaywayContentTv;
        ImageView rechargePaywayHot;
        private RelativeLayout rechargePaywayLL;
        private View rechargePaywayLine;
        LinearLayout installment_layout;
        LinearLayout installment_content;
    }

    /**
     * Fields are package-visible so the installment ViewBinder can assign them during
     * ButterKnife.bind.
     */
    class InstallmentViewHolder {
        @Bind(R.id.value)
        TextView mValue;
        @Bind(R.id.avgprice)
        TextView mAvgprice;
        @Bind(R.id.fee)
        TextView mFee;

        InstallmentViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
