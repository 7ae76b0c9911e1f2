/*
 * Lets the user move money into their balance either from commission or from daily salary rows.
 * Two header buttons switch between these modes. The first switch to the salary mode pulls the
 * rows into the adapter, where the user selects some or all of them. The commission mode instead
 * takes a typed amount, checked against the commission in the login result. Both paths store their
 * payload in a field, open a confirmation dialog whose handler sends the request, and share one
 * callback that closes this screen on success. The isLoading flag keeps a second salary request
 * from starting while one is pending.
 */
package com.norvoto.sale.starter.patch.ui.partTime;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.error.VolleyError;
import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.api.ExecResp;
import com.norvoto.sale.starter.patch.api.NdolRequest;
import com.norvoto.sale.starter.patch.api.json.ListWrapper;
import com.norvoto.sale.starter.patch.base.common.FusionConfig;
import com.norvoto.sale.starter.patch.base.util.StringUtil;
import com.norvoto.sale.starter.patch.logic.impl.PartTimeLogicImpl;
import com.norvoto.sale.starter.patch.ui.basic.BasicActivity;
import com.norvoto.sale.starter.patch.ui.mine.coin.acty.RunningAccountActivity;
import com.norvoto.sale.starter.patch.ui.partTime.adapter.TransferFromS2BAdapter;
import com.norvoto.sale.starter.patch.ui.partTime.bean.TransferFromSalaryToBalance;
import com.norvoto.sale.starter.patch.ui.widget.MyDialog;
import com.norvoto.sale.starter.patch.ui.widget.listview.NdolPullToRefreshListView;

/**
 * 佣金转余额
 */
public class TransferFromSalary2BalanceActy extends BasicActivity {

    @Bind(R.id.commission)
    TextView mCommission;
    @Bind(R.id.salary)
    TextView mSalary;

    @Bind(R.id.img_commission)
    ImageView mImgCommission;
    @Bind(R.id.img_salary)
    ImageView mImgSalary;
    @Bind(R.id.wc_money_title)
    TextView mWcMoneyTitle;
    @Bind(R.id.wc_money_edit)
    EditText mWcMoneyEdit;
    @Bind(R.id.pulllistview)
    NdolPullToRefreshListView mPulllistview;
    @Bind(R.id.as_iv_checkAll)
    ImageView mAsIvCheckAll;
    @Bind(R.id.as_tv_amount_count)
    TextView mAsTvAmountCount;
    @Bind(R.id.as_tv_amount)
    TextView mAsTvAmount;
    @Bind(R.id.buy_submit_btn)
    Button mBuySubmitBtn;
    @Bind(R.id.bottomRel)
    RelativeLayout mBottomRel;


    /**
     * The adapter is created empty in initView and filled only by querySalaryWithDay.
     */
    TransferFromS2BAdapter mAdapter;
    /**
     * Starts true and is kept in step with the rows by updateIsSelectedAll, or flipped by
     * isCheckedAll.
     */
    boolean isCheckedAll = true;
    @Bind(R.id.commission_layout)
    LinearLayout mCommissionLayout;
    @Bind(R.id.salary_layout)
    RelativeLayout mSalaryLayout;
    @Bind(R.id.commission_lab)
    TextView commissionLab;
    @Bind(R.id.btn_commission)
    RelativeLayout mCommissionRlay;
    @Bind(R.id.salary_lab)
    TextView salaryLab;
    @Bind(R.id.btn_salary)
    RelativeLayout mSalaryRlay;
    /**
     * True until the salary mode is first opened, so the automatic refresh happens only once.
     * Later loads come from pulling the list.
     */
    boolean first = true;

    private String mCommissionTotran = ""; // 转出佣金金额
    /**
     * Holds the joined salary rows from salaryTransferBalance until the dialog handler sends them.
     */
    private String mSalaryTotran = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.parttime_transfer_s2b);
        // Binding must follow setContentView, because the binder looks every view up in the
        // inflated layout and fails if one is absent.
        ButterKnife.bind(this);
        initView();
    }


    public void initView() {
        setTitle("佣金转余额");
        mPulllistview.setEmptyText("暂无可转余额佣金");
        // No data is given here; the rows arrive later through querySalaryWithDay.
        mAdapter = new TransferFromS2BAdapter(this, null);
        // The adapter is handed the amount label. That label's text is what salaryTransferBalance
        // later shows in the dialog.
        mAdapter.setCountView(mAsTvAmount);
        mPulllistview.setBackgroundColor(Color.WHITE);
        mPulllistview.setOnRefreshListener(new NdolPullToRefreshListView.OnRefreshListener() {

            @Override
            public void onRefresh() {
                querySalaryWithDay();
            }
        });
        // Load-more is switched off, so the list is only ever filled by a full refresh.
        mPulllistview.setOnGetMoreListener(null);
        mPulllistview.setHasMore(false);
        mPulllistview.setAdapter(mAdapter);
        // Both totals are read once from the login result and prefixed with the currency sign.
        // They are not refreshed here after a transfer.
        mCommission.setText(TextUtils.concat("￥", FusionConfig.getInstance()
                .getLoginResult().getCommission()).toString());
        mSalary.setText(TextUtils.concat("￥", FusionConfig.getInstance().getLoginResult().getSalary()).toString());

    }

    /**
     * 更新是否全选
     */
    public void updateIsSelectedAll() {
        // An empty adapter leaves isAll true, since the loop never runs, and so shows the
        // all-checked icon.
        boolean isAll = true;
        for (TransferFromSalaryToBalance bean : mAdapter.getAll()) {
            if (!bean.isSelect()) {
                isAll = false;
                break;
            }
        }
        setCheckedAll(isAll);
    }

    private void setCheckedAll(boolean checkedAll) {
        if (checkedAll) {
            isCheckedAll = true;
            mAsIvCheckAll.setImageResource(R.drawable.img_circle_checked);
        } else {
            isCheckedAll = false;
            mAsIvCheckAll
                    .setImageResource(R.drawable.img_circle_unchecked);
        }
    }

    /**
     * Flips the flag and then pushes the new state into every row, so the header icon and the rows
     * always agree. The adapter is notified afterwards so the rows redraw.
     */
    private void isCheckedAll() {
        isCheckedAll = !isCheckedAll;
        if (isCheckedAll) {
            mAsIvCheckAll.setImageResource(R.drawable.img_circle_checked);
            for (TransferFromSalaryToBalance bean : mAdapter.getAll()) {
                bean.setIsSelect(true);
            }
        } else {
            mAsIvCheckAll
                    .setImageResource(R.drawable.img_circle_unchecked);
            for (TransferFromSalaryToBalance bean : mAdapter.getAll()) {
                bean.setIsSelect(false);
            }
        }
        if (mAdapter != null)
            mAdapter.notifyDataSetChanged();
    }

    @OnClick({R.id.buy_submit_btn, R.id.btn_commission, R.id.btn_salary, R.id.as_iv_checkAll, R.id.btn_commission_transfer})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.buy_submit_btn: // 工资
                salaryTransferBalance();
                break;

            case R.id.btn_commission: // 转佣金按钮
                mCommissionLayout.setVisibility(View.VISIBLE);
                mSalaryLayout.setVisibility(View.GONE);
                mImgCommission.setVisibility(View.VISIBLE);
                mImgSalary.setVisibility(View.INVISIBLE);
                mCommissionRlay.setBackgroundColor(getResources().getColor(R.color.orange));
                commissionLab.setTextColor(getResources().getColor(R.color.white));
                mCommission.setTextColor(getResources().getColor(R.color.white));
                mSalaryRlay.setBackgroundColor(getResources().getColor(R.color.white));
                mSalary.setTextColor(getResources().getColor(R.color.txt_333));
                salaryLab.setTextColor(getResources().getColor(R.color.txt_333));
                break;

            case R.id.btn_salary: // 转工资按钮
                mCommissionLayout.setVisibility(View.GONE);
                mSalaryLayout.setVisibility(View.VISIBLE);
                mImgCommission.setVisibility(View.INVISIBLE);
                mImgSalary.setVisibility(View.VISIBLE);
                mCommissionRlay.setBackgroundColor(getResources().getColor(R.color.white));
                mCommission.setTextColor(getResources().getColor(R.color.txt_333));
                commissionLab.setTextColor(getResources().getColor(R.color.txt_333));
                mSalaryRlay.setBackgroundColor(getResources().getColor(R.color.orange));
                mSalary.setTextColor(getResources().getColor(R.color.white));
                salaryLab.setTextColor(getResources().getColor(R.color.white));

                // The autoRefresh call goes through the refresh listener set in initView, which
                // runs querySalaryWithDay.
                if (first) {
                    first = false;
                    mPulllistview.autoRefresh();
                }
                break;

            case R.id.as_iv_checkAll: // 工资转余额全选
                // After every row has been changed, the adapter is asked to update its count so
                // the totals follow the new selection.
                isCheckedAll();
                if (mAdapter != null)
                    mAdapter.updateCount();
                break;

            case R.id.btn_commission_transfer: // 佣金转余额
                commissionTransferBalance();
                break;
            default:
                break;
        }
    }


    /**
     * 获取工资
     */
    private void querySalaryWithDay() {
        // Every path in the callback ends the refresh spinner and decides on the empty text and
        // bottom bar, so the list never stays in its loading state.
        PartTimeLogicImpl.getInstance(this).querySalaryWithDay(
                new NdolRequest.NdolCallback() {
                    @Override
                    public void onResponse(ExecResp resp) {
                    	mPulllistview.setEnabled(false);
                        mPulllistview.refreshComplete();
                        // Rows are read only when OnApiException returns false for the response.
                        if (!TransferFromSalary2BalanceActy.this.OnApiException(resp)) {
                            if (resp.getData() != null) {
                                // The data is cast without a check; anything other than a
                                // ListWrapper of these rows would fail here.
                                ListWrapper<TransferFromSalaryToBalance> bean = (ListWrapper<TransferFromSalaryToBalance>) resp
                                        .getData();
                                if (bean != null && bean.mList != null
                                        && !bean.mList.isEmpty())
                                    mAdapter.addAll(bean.mList, false);
                            }

                        }
                        // With no rows, the bottom bar holding the submit button is hidden, so
                        // nothing can be sent. The empty text set in initView shows instead.
                        if (mAdapter.getCount() == 0) {
                            mPulllistview.setEmpty(true);
                            mBottomRel.setVisibility(View.GONE);
                        } else {
                            mPulllistview.setEmpty(false);
                            mBottomRel.setVisibility(View.VISIBLE);
                            mAdapter.updateCount();
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // A network error shows the empty state and hides the bottom bar, whatever
                        // rows the adapter already holds.
                        TransferFromSalary2BalanceActy.this.mPulllistview.setEnabled(false);
                        TransferFromSalary2BalanceActy.this.onNetworkError();
                        mPulllistview.refreshComplete();
                        mPulllistview.setEmpty(true);
                        mBottomRel.setVisibility(View.GONE);
                    }
                }, this);
    }

    private boolean isLoading = false;

    /**
     * 工资转余额
     */
    private void salaryTransferBalance() {
        StringBuffer salaryList = new StringBuffer();
        if (mAdapter != null || mAdapter.getAll().isEmpty()) {
        } else {
            return;
        }

        // Blocks a second submit while a salary transfer is in flight. It is cleared on no
        // selection, on any answer or error, and when the dialog is closed unsent.
        if (isLoading) {
            return;
        }
        isLoading = true;

        // Only selected rows are joined, as date:money:count. Entries are separated by commas, and
        // the length check keeps a comma off the first one. For example, rows (D1, 10, 3) and (D2,
        // 5.5, 1) give "D1:10:3,D2:5.5:1".
        for (TransferFromSalaryToBalance bean : mAdapter.getAll()) {
            if (bean.isSelect()) {
                if (salaryList.length() < 1) {
                    salaryList.append("" + bean.getCreateDate()).append(":")
                            .append(bean.getMoney()).append(":")
                            .append(bean.getOrderCount());
                } else {
                    salaryList.append(",").append("" + bean.getCreateDate())
                            .append(":").append(bean.getMoney()).append(":")
                            .append(bean.getOrderCount());
                }
            }
        }
        // With no row selected the string stays empty, so a toast is shown and isLoading is
        // released, since no dialog will follow.
        if (StringUtil.isNullOrEmpty(salaryList.toString())) {
            Toast.makeText(this, "请选择转出金额！", Toast.LENGTH_LONG).show();
            isLoading = false;
        } else {
            // The payload is kept in a field because the dialog handler sends it later, while the
            // dialog itself only shows the amount label's text.
            mSalaryTotran = salaryList.toString();
            showTransforDialog(mAsTvAmount.getText().toString(), false);
        }
    }

    private void commissionTransferBalance() {
        // The commission path never sets isLoading, so only the dialog itself stands between two
        // commission requests.
        mCommissionTotran = mWcMoneyEdit.getText().toString();
        if (TextUtils.isEmpty(mCommissionTotran)) {
            showToast("转出金额不可为空");
        } else {
        	try {
        		// Any exception while parsing the input or the stored commission ends in the catch
        		// below and its toast. Input "abc" takes that path, for example.
        		double d = Double.parseDouble(mCommissionTotran);
                double commission = Double.parseDouble(FusionConfig.getInstance().getLoginResult().getCommission());

                // With commission 50, input 80 fails the second check (50 < 80) and shows a toast,
                // while input 50 opens the dialog showing "￥50". A commission of 0 or less is
                // rejected whatever is typed.
                if(commission <= 0) {
                    showToast("余额不足");
                } else {
                    if (commission < d) {
                        showToast("余额不足");
                    } else {
                        showTransforDialog( TextUtils.concat("￥", mCommissionTotran).toString(), true);
                    }
                }
        	} catch (Exception e) {
                showToast("请检查输入金额");
        	}
        }
    }

    /**
     * 转出回调
     */
    private NdolRequest.NdolCallback transferCallBack = new NdolRequest.NdolCallback() {

        @Override
        public void onResponse(ExecResp resp) {
            // Both outcomes clear isLoading and close the progress dialog. A success also closes
            // this screen and asks finishActivity to close RunningAccountActivity.
            isLoading = false;
            if (!OnApiException(resp)) {
                showToast("转成成功");
                TransferFromSalary2BalanceActy.this.finish();
                finishActivity(RunningAccountActivity.class);
            }
            closeProgressDialog();
        }

        @Override
        public void onErrorResponse(VolleyError volleyError) {
            closeProgressDialog();
            onNetworkError();
            isLoading = false;
        }
    };

    /**
     * 显示提示框
     *
     * @param iscommission 是否佣金转余额
     */
    private void showTransforDialog(String money, final boolean iscommission) {
        // The amount string becomes the dialog's message. Its text and the dm_btn_ok label are
        // recolored below.
        final MyDialog dalog = new MyDialog(this, "确定转入金额", money,
                getString(R.string.dialog_btn_cancel),
                getString(R.string.dialog_btn_ok), true);
        TextView dmMonth = (TextView) dalog.findViewById(R.id.dm_tv_message);
        dmMonth.setTextColor(getResources().getColor(R.color.orange));

        TextView dealog_btn_ok = (TextView) dalog.findViewById(R.id.dm_btn_ok);
        dealog_btn_ok.setTextColor(getResources().getColor(R.color.txt_333));
        // The view with id dm_btn_cancel is the one that sends the request, chosen by
        // iscommission. It then calls dismiss rather than cancel, so the cancel listener does not
        // fire and isLoading stays set until transferCallBack answers.
        dalog.setOnClickListener(R.id.dm_btn_cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(iscommission)  { // 如果是佣金转余额
                    showProgressDialog("转出申请中...");
                    PartTimeLogicImpl.getInstance(TransferFromSalary2BalanceActy.this).commissionTransferBalance(mCommissionTotran, transferCallBack, this);
                } else {
                    showProgressDialog(R.string.loading_data_please_wait);
                    PartTimeLogicImpl.getInstance(TransferFromSalary2BalanceActy.this).transferFromSalaryToBalance(mSalaryTotran, transferCallBack, this);
                }
                dalog.dismiss();
            }
        });
        // The view with id dm_btn_ok calls cancel, which runs the cancel listener below and so
        // releases isLoading.
        dalog.setOnClickListener(R.id.dm_btn_ok, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dalog.cancel();
            }
        });
        // Closing without submitting (this button, back or a tap outside) releases the salary submit.
        dalog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                isLoading = false;
            }
        });
        // Nothing is sent until the dialog's button is clicked; until then, mCommissionTotran and
        // mSalaryTotran hold the pending amount.
        dalog.show();
    }

}
