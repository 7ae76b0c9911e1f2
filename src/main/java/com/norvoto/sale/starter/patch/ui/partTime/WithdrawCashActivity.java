/*
 * Screen for withdrawing earned commission to a payout account. Each time it resumes it fetches a
 * CommissionWithdrawOpt, shows the commission and salary balances, account and real name, and pops
 * a dialog that ends the screen when the user is not certified. The fetched object is kept and
 * gates the account-edit and withdraw actions until it arrives. One onClick dispatches all taps by
 * view id: two tab buttons swap panels and colors, an agreement row toggles isAgree, and the
 * withdraw button validates the typed amount, asks for confirmation, then posts it and on success
 * moves to the withdrawal records.
 */
package com.norvoto.sale.starter.patch.ui.partTime;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.error.VolleyError;
import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.api.ExecResp;
import com.norvoto.sale.starter.patch.api.NdolRequest;
import com.norvoto.sale.starter.patch.base.util.Arith;
import com.norvoto.sale.starter.patch.base.util.StringUtil;
import com.norvoto.sale.starter.patch.logic.impl.PartTimeLogicImpl;
import com.norvoto.sale.starter.patch.ui.basic.BasicActivity;
import com.norvoto.sale.starter.patch.ui.mine.coin.acty.RunningAccountActivity;
import com.norvoto.sale.starter.patch.ui.partTime.bean.CommissionWithdrawOpt;
import com.norvoto.sale.starter.patch.ui.widget.MyDialog;

/**
 * 提现界面
 */
public class WithdrawCashActivity extends BasicActivity implements View.OnClickListener {
	private static final String TAG = WithdrawCashActivity.class.getSimpleName();

	@Bind(R.id.commission)
	TextView mCommission;
	@Bind(R.id.commission_tip)
	TextView mCommissionTip;
	@Bind(R.id.btn_commission)
	RelativeLayout mBtnCommission;
	@Bind(R.id.salary_tip)
	TextView mSalaryTip;
	@Bind(R.id.salary)
	TextView mSalary;
	@Bind(R.id.btn_salary)
	RelativeLayout mBtnSalary;
	@Bind(R.id.img_commission)
	ImageView mImgCommission;
	@Bind(R.id.img_salary)
	ImageView mImgSalary;
	@Bind(R.id.wc_alipy_tv)
	TextView mWcAlipyTv;
	@Bind(R.id.wc_alipay_layout)
	LinearLayout mWcAlipayLayout;
	@Bind(R.id.wc_truename_line)
	View mWcTruenameLine;
	@Bind(R.id.wc_truename_tv)
	TextView mWcTruenameTv;
	@Bind(R.id.wc_truename_lay)
	LinearLayout mWcTruenameLay;
	@Bind(R.id.wc_money_title)
	TextView mWcMoneyTitle;
	@Bind(R.id.wc_money_edit)
	EditText mWcMoneyEdit;
	@Bind(R.id.wc_xieyi_iv)
	ImageView mWcXieyiIv;
	@Bind(R.id.wc_xieyi_layout)
	LinearLayout mWcXieyiLayout;
	@Bind(R.id.wc_tixian_btn)
	Button mWcTixianBtn;
	@Bind(R.id.commission_layout)
	LinearLayout mCommissionLayout;
	@Bind(R.id.salary_layout)
	LinearLayout mSalaryLayout;

	/**
	 * Null until the first successful fetch; actions that need the balance or account check it
	 * first, so taps on them before then do nothing.
	 */
	private CommissionWithdrawOpt mCommissionWithdrawOpt;

	/**
	 * Starts true, so withdrawing is allowed until the user taps the agreement row to withdraw
	 * consent.
	 */
	private boolean isAgree = true;
	/**
	 * Raw text of the amount as typed, kept so the confirmation dialog shows and drawMoney sends
	 * exactly the same string rather than the parsed double.
	 */
	private String mCommissionTotran = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_withdraw_cash);
		// Must follow setContentView, because binding looks the ids up in the layout just set.
		ButterKnife.bind(this);

		initView();
	}

	private void initView() {
		setTitle("佣金提现");
		// This activity is passed as the listener; taps on tv_right are handled in onClick and
		// open the withdrawal records.
		setRightMenu("提现记录", this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Fetching here rather than in onCreate refreshes balances and account details after
		// returning from ModifyAlipayActivity or another screen.
		requestData();
	}

	private void requestData() {
		PartTimeLogicImpl.getInstance(this).getCommissionWithdrawOpt(new NdolRequest.NdolCallback() {
					@Override
					public void onResponse(ExecResp resp) {
						// Views are filled only when the response is not an API error and carries
						// data; otherwise the shown values and mCommissionWithdrawOpt stay as they
						// were.
						if (!OnApiException(resp) && resp.getData() != null) {
							mCommissionWithdrawOpt = (CommissionWithdrawOpt) resp.getData();
							mCommission.setText(Arith.priceFormat2zero(mCommissionWithdrawOpt.getCommission()));
							mSalary.setText(Arith.priceFormat2zero(mCommissionWithdrawOpt.getSalary()));
							mWcAlipyTv.setText(mCommissionWithdrawOpt.getWithDrawAccount());
							mWcTruenameTv.setText(mCommissionWithdrawOpt.getRealName());
							// Because this runs on every resume, an uncertified user meets the
							// dialog each time the screen comes back.
							if (!mCommissionWithdrawOpt.isCertify()) {
								showCertifyDialog();
							}
						}
					}

					@Override
					public void onErrorResponse(VolleyError volleyError) {
						// A failed fetch closes the screen, since its actions do nothing without
						// mCommissionWithdrawOpt.
						onNetworkError();
						finish();
					}
				}, this);
	}

	@OnClick({R.id.btn_commission, R.id.btn_salary, R.id.wc_alipay_layout, R.id.wc_xieyi_layout, R.id.wc_tixian_btn, R.id
			.tv_right})
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_commission:
				// The two tabs are mirror images: the chosen one gets the orange background, white
				// text and its visible image, the other goes white with dark text, and only the
				// chosen panel is shown; a view added to one branch needs its counterpart in the
				// other.
				mBtnCommission.setBackgroundColor(getResources().getColor(R.color.orange));
				mBtnSalary.setBackgroundColor(getResources().getColor(R.color.white));
				mCommissionLayout.setVisibility(View.VISIBLE);
				mSalaryLayout.setVisibility(View.GONE);
				mImgCommission.setVisibility(View.VISIBLE);
				mImgSalary.setVisibility(View.INVISIBLE);
				mSalary.setTextColor(getResources().getColor(R.color.txt_333));
				mSalaryTip.setTextColor(getResources().getColor(R.color.txt_999));
				mCommission.setTextColor(getResources().getColor(R.color.white));
				mCommissionTip.setTextColor(getResources().getColor(R.color.white));
				break;
			case R.id.btn_salary:
				mBtnSalary.setBackgroundColor(getResources().getColor(R.color.orange));
				mBtnCommission.setBackgroundColor(getResources().getColor(R.color.white));
				mCommissionLayout.setVisibility(View.GONE);
				mSalaryLayout.setVisibility(View.VISIBLE);
				mImgCommission.setVisibility(View.INVISIBLE);
				mImgSalary.setVisibility(View.VISIBLE);
				mSalary.setTextColor(getResources().getColor(R.color.white));
				mSalaryTip.setTextColor(getResources().getColor(R.color.white));
				mCommission.setTextColor(getResources().getColor(R.color.txt_333));
				mCommissionTip.setTextColor(getResources().getColor(R.color.txt_999));
				break;
			case R.id.wc_alipay_layout:
				// The whole options object travels as the opt extra, so its type has to be one
				// putExtra accepts.
				if (mCommissionWithdrawOpt != null) {
					Intent alipayIntent = new Intent(this, ModifyAlipayActivity.class);
					alipayIntent.putExtra("opt", mCommissionWithdrawOpt);
					startActivity(alipayIntent);
				}
				break;
			case R.id.wc_xieyi_layout:
				// Toggles consent and swaps the checkbox image to match the new state.
				if (isAgree) {
					mWcXieyiIv.setBackgroundResource(R.drawable.icon_read_normal);
					isAgree = false;
				} else {
					mWcXieyiIv.setBackgroundResource(R.drawable.icon_read_press);
					isAgree = true;
				}
				break;
			case R.id.wc_tixian_btn:
				// Without consent the amount is neither validated nor sent.
				if (isAgree) {
					withdraw();
				} else {
					showToast("请同意8仔协议");
				}
				break;

			case R.id.tv_right:
				startActivity(new Intent(this, WithdrawRecordActivity.class));
				break;
		}
	}

	private void withdraw() {
		// Nothing happens if the options have not loaded yet.
		if (mCommissionWithdrawOpt != null) {
			mCommissionTotran = mWcMoneyEdit.getText().toString();
			// Empty input is caught here; input such as "abc" or "." makes parseDouble throw and
			// lands in the catch below.
			if (TextUtils.isEmpty(mCommissionTotran)) {
				showToast("提现金额不可为空");
			} else {
				try {
					double money = Double.parseDouble(mCommissionTotran);
					// Amounts must be strictly above one: "1" and "0.5" are refused, "1.01"
					// passes. The balance compared is the commission whichever tab is shown; with
					// a commission of 50, "50" passes and "50.01" is refused.
					if (money <= 1) {
						showToast("提现金额必须大于1元");
					} else if (mCommissionWithdrawOpt.getCommission() < money) {
						showToast("余额不足");
					} else {
						showTransforDialog();
					}
				} catch (Exception e) {
					showToast("请检查输入金额");
				}
			}
		}
	}

	private void showCertifyDialog() {
		// The view with id dm_btn_cancel sends the user to UserRealCertificateActivity and
		// dm_btn_ok only dismisses; both end this screen, so an uncertified user cannot stay on
		// it.
		final MyDialog dalog = new MyDialog(this, getString(R.string.prompt8), "亲,只有通过实名认证后才能提现", getString
				(R
				.string.dialog_btn_cancel), getString(R.string.go_user_realcertificate), true);
		dalog.setOnClickListener(R.id.dm_btn_cancel, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dalog.cancel();
				Intent intent = new Intent(WithdrawCashActivity.this, UserRealCertificateActivity.class);
				startActivity(intent);
				finish();
			}
		});
		dalog.setOnClickListener(R.id.dm_btn_ok, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dalog.cancel();
				finish();
			}
		});
		dalog.show();
	}

	private void showTransforDialog() {
		// Shows the amount prefixed with a yuan sign, so typing 12.5 shows ￥12.5.
		final MyDialog dalog = new MyDialog(this, "确定提现金额", TextUtils.concat("￥", mCommissionTotran).toString
				(), getString(R
				.string.dialog_btn_cancel), getString(R.string.dialog_btn_ok), true);
		((TextView) dalog.findViewById(R.id.dm_tv_message)).setTextColor(getResources().getColor(R.color.orange));
		((TextView) dalog.findViewById(R.id.dm_btn_ok)).setTextColor(getResources().getColor(R.color.txt_333));
		// Here the view with id dm_btn_cancel submits the withdrawal, while dm_btn_ok only
		// dismisses.
		dalog.setOnClickListener(R.id.dm_btn_cancel, new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// The progress dialog is closed in both callbacks; the confirmation dialog is
				// cancelled right after the request is queued, without waiting for its result.
				showProgressDialog("提现申请中...");
				PartTimeLogicImpl.getInstance(WithdrawCashActivity.this).drawMoney(mCommissionTotran, new NdolRequest
						.NdolCallback() {
					@Override
					public void onResponse(ExecResp resp) {
						closeProgressDialog();
						if (!OnApiException(resp)) {
							// On success with data the screen opens the records, finishes itself
							// and calls finishActivity for RunningAccountActivity too; a success
							// without data only closes the progress dialog.
							if (resp.getData() != null) {
								startActivity(new Intent(WithdrawCashActivity.this,
										WithdrawRecordActivity.class));
								finish();
								finishActivity(RunningAccountActivity.class);
							}
						} else {
							// An API error shows the server message when there is one and leaves
							// the screen open, so the user can retry.
							if (!StringUtil.isEmpty(resp.getMessage())) {
								showToast(resp.getMessage());
							}
						}
					}

					@Override
					public void onErrorResponse(VolleyError volleyError) {
						// Unlike a failed load, a failed submission keeps the screen open.
						closeProgressDialog();
						onNetworkError();
					}
				}, WithdrawCashActivity.this);
				dalog.cancel();
			}
		});
		dalog.setOnClickListener(R.id.dm_btn_ok, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dalog.cancel();
			}
		});
		dalog.show();

	}

}
