/*
 * Shows and edits a do-not-disturb setting: an on/off toggle image and a start/end hour range.
 * onCreate binds the views, builds a popup with two wheel pickers, then asks mMineLogic for the
 * stored setting, which fills the wheels and shows the range as HH:00. The toggle's tag ("1" or
 * "0") carries the current state from the query callback to OnClick. OnClick requests the opposite
 * state, and on failure sets the image, tag and time row back to the state before the tap. Tapping
 * the time row opens the popup, and confirming sends the two wheel positions and shows them as the
 * new range.
 */
package com.norvoto.sale.starter.patch.ui.mine.msgcenter;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.error.VolleyError;
import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.api.ExecResp;
import com.norvoto.sale.starter.patch.api.NdolRequest;
import com.norvoto.sale.starter.patch.base.common.FusionConfig;
import com.norvoto.sale.starter.patch.base.util.StringUtil;
import com.norvoto.sale.starter.patch.logic.IMineLogic;
import com.norvoto.sale.starter.patch.model.mine.MessageDoNotDistrurbTime;
import com.norvoto.sale.starter.patch.ui.basic.BasicActivity;
import com.norvoto.sale.starter.patch.ui.widget.wheel.ArrayWheelAdapter;
import com.norvoto.sale.starter.patch.ui.widget.wheel.WheelView;

public class MessageSettingActivity extends BasicActivity {
	@Bind(R.id.iv_donot_distrurb)
	ImageView donotDistrurbIv;
	@Bind(R.id.ll_sync_starttime)
	RelativeLayout syncStarttimeLL;
	@Bind(R.id.ll_sync_endtime)
	RelativeLayout syncEndtimeLL;
	@Bind(R.id.ll_sync_time)
	RelativeLayout syncTimeLL;
	@Bind(R.id.tv_sync_starttime)
	TextView syncStarttimeTv;
	@Bind(R.id.tv_sync_endtime)
	TextView syncEndtimeTv;
	@Bind(R.id.parent_view)
	View parentView;
	@Bind(R.id.menbanView)
	View menbanView;
	/**
	 * Built once in initDistrurbView and reused each time the time row is tapped.
	 */
	private PopupWindow popupWindow;
	private WheelView distrurbStarttimeWv;
	private WheelView distrurbEndtimeWv;
	private TextView confirmSetTv;
	private String userId;
	private String verifyCode;
	private IMineLogic mMineLogic;
	/**
	 * Start empty and are replaced by the server's lists, which become the wheel items.
	 */
	private String[] startS = {};
	private String[] endS = {};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_setting);
		// Must come before initView and initData, because the popup dismiss listener and the
		// response handlers use the bound fields.
		ButterKnife.bind(this);
		// initView runs first because the query response sets adapters on the wheels that
		// initDistrurbView creates; mMineLogic must already be set by initLogics here.
		initView();
		initData();
	}

	private void initData() {
		// userId and verifyCode are kept in fields and reused by every later request in this
		// screen.
		userId = String.valueOf(FusionConfig.getInstance().getLoginResult()
				.getUserId());
		verifyCode = FusionConfig.getInstance().getLoginResult()
				.getVerifyCode();
		showProgressDialog("加载数据中...");
		mMineLogic.queryDoNotDistrurbTime(userId, "0", verifyCode,
				new NdolRequest.NdolCallback() {

					@Override
					public void onResponse(ExecResp resp) {
						closeProgressDialog();
						// The UI changes only when resp is non-null and its code is 200; any other
						// response just closes the dialog.
						if (resp != null && resp.getCode() == 200) {
							MessageDoNotDistrurbTime distrurbTime = (MessageDoNotDistrurbTime) resp
									.getData();
							// A null result or any flag other than "1" shows the toggle off and
							// disables the time row.
							if (distrurbTime != null
									&& "1".equals(distrurbTime
											.getDo_not_bother())) {
								donotDistrurbIv
										.setImageResource(R.drawable.btn_set_default_addr_on);
								donotDistrurbIv.setTag("1");
								syncTimeLL.setEnabled(true);
							} else {
								donotDistrurbIv
										.setImageResource(R.drawable.btn_set_default_addr_off);
								syncTimeLL.setEnabled(false);
								donotDistrurbIv.setTag("0");
							}
							// 设置静音时间段
							if (distrurbTime != null) {
								startS = distrurbTime.getStart();
								endS = distrurbTime.getEnd();
								distrurbStarttimeWv.setAdapter(new ArrayWheelAdapter<String>(startS));
								distrurbEndtimeWv.setAdapter(new ArrayWheelAdapter<String>(endS));
								String setStartTime = distrurbTime
										.getBother_start();
								String setEndTime = distrurbTime
										.getBother_end();
								// Both values must be present and numeric, because parseInt throws
								// on other text; for example "7" and "22" become "07:00" and
								// "22:00".
								if (!StringUtil.isNullOrEmpty(setStartTime)
										&& !StringUtil.isNullOrEmpty(setEndTime)) {
									int start = Integer.parseInt(setStartTime);
									int end = Integer.parseInt(setEndTime);
									String startTime = "";
									String endTime = "";
									if (start < 10) {
										startTime += "0" + start + ":00";
									} else {
										startTime += start + ":00";
									}
									if (end < 10) {
										endTime += "0" + end + ":00";
									} else {
										endTime += end + ":00";
									}
									syncStarttimeTv.setText(startTime);
									syncEndtimeTv.setText(endTime);
								} else {
									syncStarttimeTv.setText("");
									syncEndtimeTv.setText("");
								}

							}

						}

					}

					// On error the toggle tag stays unset, so the first tap in OnClick takes the
					// switch-on branch.
					@Override
					public void onErrorResponse(VolleyError volleyError) {
						closeProgressDialog();
					}
				}, this);
	}

	private void initView() {
		setTitle("消息设置");
		initDistrurbView();
	}

	private void initDistrurbView() {
		View distrurbSettingView = LayoutInflater.from(this).inflate(
				R.layout.popview_donot_distrurbtime_setting, null);
		confirmSetTv = (TextView) distrurbSettingView
				.findViewById(R.id.tv_confirm_set);
		distrurbStarttimeWv = (WheelView) distrurbSettingView
				.findViewById(R.id.wv_set_starttime);
		distrurbEndtimeWv = (WheelView) distrurbSettingView
				.findViewById(R.id.wv_set_endtime);
		// Both wheels show four rows and start at the first item until the server's adapters
		// arrive.
		distrurbStarttimeWv.setVisibleItems(4);
		distrurbEndtimeWv.setVisibleItems(4);
		distrurbStarttimeWv.setCurrentItem(0);
		distrurbEndtimeWv.setCurrentItem(0);
		popupWindow = new PopupWindow(distrurbSettingView,
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setFocusable(true);
		// The background drawable together with outside-touchable lets a tap outside the popup
		// close it.
		popupWindow.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.all_page_trans_bg));
		popupWindow.setOutsideTouchable(true);
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				// Hides the view that OnClick shows when the popup opens, so the two stay paired
				// however the popup is closed.
				menbanView.setVisibility(View.GONE);
			}
		});
		confirmSetTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				// The values sent are wheel positions, not item text; position 8 is sent as "8"
				// and shown as "08:00".
				final int start = distrurbStarttimeWv.getCurrentItem();
				final int end = distrurbEndtimeWv.getCurrentItem();
				System.out.println("start: " + start + " end: " + end);
				mMineLogic.syncDoNotDistrurbTime(userId, "0",
						String.valueOf(start), String.valueOf(end), verifyCode,
						new NdolRequest.NdolCallback() {

							@Override
							public void onResponse(ExecResp resp) {
								// The range text changes only on code 200; otherwise a toast is
								// shown and the previous text stays.
								if (resp != null && resp.getCode() == 200) {
									showToast("设置免打扰时间段成功");
									String startTime = "";
									String endTime = "";
									if (start < 10) {
										startTime += "0" + start + ":00";
									}else{
										startTime += start + ":00";	
									}
									if (end < 10) {
										endTime += "0" + end + ":00";
									}else{
										endTime += end + ":00";
									}
									syncStarttimeTv.setText(startTime);
									syncEndtimeTv.setText(endTime);
								} else {
									showToast("设置免打扰时间段失败");
								}
							}

							@Override
							public void onErrorResponse(VolleyError volleyError) {
								showToast("设置免打扰时间段失败");
							}
						}, this);
			}

		});

	}

	@OnClick({R.id.iv_donot_distrurb, R.id.ll_sync_time})
	public void OnClick(View v) {
		switch (v.getId()) {
		case R.id.iv_donot_distrurb:
			// The tag is null until the query succeeds; null does not equal "1", so the tap
			// requests switch-on.
			String vTag = (String) v.getTag();
			if ("1".equals(vTag)) {
				// The third argument is the requested new state, the opposite of the current tag:
				// "0" here and "1" in the other branch.
				mMineLogic.syncDoNotDistrurb(userId, "0", "0", verifyCode,
						new NdolRequest.NdolCallback() {

							@Override
							public void onResponse(ExecResp resp) {
								// On success the view shows off; on a failed response or error it
								// is set back to on, so the UI matches the state before the tap.
								if (resp != null && resp.getCode() == 200) {
									showToast("关闭免打扰模式成功");
									syncTimeLL.setEnabled(false);
									donotDistrurbIv
											.setImageResource(R.drawable.btn_set_default_addr_off);
									donotDistrurbIv.setTag("0");
								} else {
									showToast("关闭免打扰模式失败");
									syncTimeLL.setEnabled(true);
									donotDistrurbIv
											.setImageResource(R.drawable.btn_set_default_addr_on);
									donotDistrurbIv.setTag("1");
								}
							}

							@Override
							public void onErrorResponse(VolleyError volleyError) {
								showToast("关闭免打扰模式失败");
								syncTimeLL.setEnabled(true);
								donotDistrurbIv
										.setImageResource(R.drawable.btn_set_default_addr_on);
								donotDistrurbIv.setTag("1");
							}
						}, this);
			} else {
				mMineLogic.syncDoNotDistrurb(userId, "0", "1", verifyCode,
						new NdolRequest.NdolCallback() {

							@Override
							public void onResponse(ExecResp resp) {
								if (resp != null && resp.getCode() == 200) {
									showToast("开启免打扰模式成功");
									syncTimeLL.setEnabled(true);
									donotDistrurbIv
											.setImageResource(R.drawable.btn_set_default_addr_on);
									donotDistrurbIv.setTag("1");
								} else {
									showToast("开启免打扰模式失败");
									syncTimeLL.setEnabled(false);
									donotDistrurbIv
											.setImageResource(R.drawable.btn_set_default_addr_off);
									donotDistrurbIv.setTag("0");
								}
							}

							@Override
							public void onErrorResponse(VolleyError volleyError) {
								showToast("开启免打扰模式失败");
								syncTimeLL.setEnabled(false);
								donotDistrurbIv
										.setImageResource(R.drawable.btn_set_default_addr_off);
								donotDistrurbIv.setTag("0");
							}
						}, this);
			}
			break;
		case R.id.ll_sync_time:
			// Opens the popup centred over parentView and shows menbanView until the dismiss
			// listener hides it again.
			popupWindow.showAtLocation(parentView, Gravity.CENTER, 0, 0);
			menbanView.setVisibility(View.VISIBLE);
			break;
		}
	}

	@Override
	protected void initLogics() {
		mMineLogic = getLogicByInterfaceClass(IMineLogic.class);
	}

}
