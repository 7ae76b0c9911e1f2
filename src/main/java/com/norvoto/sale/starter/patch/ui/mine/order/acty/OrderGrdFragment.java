/*
 * Shows the user's orders under three tabs (by time, unaccepted, unpaid), each backed by its own
 * OrderListFragment inside a shared container. onCreateView finds the views and sizes the sliding
 * tab cursor. onActivityCreated then builds the period drop-down, wires the listeners and shows
 * the tab held in currentid. Switching tabs hides the child fragment named by curFragmentTag, then
 * shows or adds the chosen one under its tag, and slides the cursor from the old currIndex slot to
 * the new one. The time tab also opens or closes a period popup whose list comes from
 * MyOrdersActivity; choosing a new period stores its code in the activity and refreshes the time
 * list. currentid is saved and restored through the state bundle.
 */
package com.norvoto.sale.starter.patch.ui.mine.order.acty;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.base.common.FusionConfig;
import com.norvoto.sale.starter.patch.base.log.Logger;
import com.norvoto.sale.starter.patch.base.util.DeviceUtil;
import com.norvoto.sale.starter.patch.logic.IShoppingLogic;
import com.norvoto.sale.starter.patch.model.B2CShoppingOrder;
import com.norvoto.sale.starter.patch.ui.basic.StatedFragment;
import com.norvoto.sale.starter.patch.ui.mine.order.adapter.PopviewOrderPeriodAdapter;

import java.util.ArrayList;

public class OrderGrdFragment extends StatedFragment implements
		View.OnClickListener {
	private final String TAG = "OrderGrdFragment";
	/**
	 * These tag strings name the child fragments in the fragment manager, so the getters below can
	 * find an existing instance instead of creating a duplicate.
	 */
	private final String TAG_QUERYORDERBYTIMEFRAGMENT = "QueryGrdOrderByTimeFragment";
	private final String TAG_QUERYORDERBYUNPAYFRAGMENT = "QueryGrdOrderByUnpayFragment";
	private final String TAG_QUERYORDERBYUNACCEPTFRAGMENT = "QueryGrdOrderByUnacceptFragment";
	private IShoppingLogic mShoppingLogic;

	private RelativeLayout queryByTimeLL;
	private ImageView timeCursorIv;

	private TextView queryByTimeTv, queryByUnpayTv, queryByUnAcceptTv;

	// tab游标
	private ImageView queryCursorIv;

	private int position_one, position_two, position_three;

	private FragmentManager frmtManager;

	private PopupWindow orderPeriodPopview;
	private View orderPeriodView;

	private ListView orderPeriodListView;

	private PopviewOrderPeriodAdapter periodAdapter;

	private String curFragmentTag;

	public static OrderGrdFragment newInstance() {
		OrderGrdFragment grdFragment = new OrderGrdFragment();
		Bundle args = new Bundle();

		grdFragment.setArguments(args);
		return grdFragment;
	}

	@Override
	protected void handleStateMessage(Message msg) {
		// For either of these two message codes the progress dialog is closed and isClick is
		// cleared; every other message is ignored.
		switch (msg.what) {
		case 671088641:
		case 671088642:
			closeProgressDialog();
			isClick = false;
			break;
		default:
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		Logger.d(TAG, "onCreateView");
		this.setContentView(R.layout.fragment_grd_order);
		info = FusionConfig.getInstance().getLoginResult();
	    initView();

		return this.mMainView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Logger.d(TAG, "onActivityCreated");
		// The popup and its ListView must exist before initListener runs, because initListener
		// attaches the item click listener to orderPeriodListView.
		initListPeriodView();
		initListener();
		setChoosedViewStyle(currentid);
		replaceContent(currentid);
	}

	@Override
	public void onResume() {
		super.onResume();
		Logger.d(TAG, "onResume");
	}

	private void initView() {
		queryByTimeLL = (RelativeLayout) this
				.findViewById(R.id.ll_query_bytime);
		timeCursorIv = (ImageView) this.findViewById(R.id.iv_time_cursor);
		queryByTimeTv = (TextView) this.findViewById(R.id.tab_query_bytime);
		queryByUnpayTv = (TextView) this.findViewById(R.id.tab_query_byunpay);
		queryByUnAcceptTv = (TextView) this
				.findViewById(R.id.tab_query_byunaccept);
		queryCursorIv = (ImageView) this.findViewById(R.id.iv_querytab_cursor);
		menbanView = this.findViewById(R.id.menbanView);
		frmtManager = getFragmentManager();

		// 计算偏移量
		this.initOffSet();
	}

	private void initListener() {
		queryByTimeLL.setOnClickListener(this);
		queryByUnpayTv.setOnClickListener(this);
		queryByUnAcceptTv.setOnClickListener(this);

		orderPeriodListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						B2CShoppingOrder.OrderListPeriod period = (B2CShoppingOrder.OrderListPeriod) periodAdapter
								.getItem(position);
						String code = ((MyOrdersActivity) getActivity())
								.getGrdPeriodCode();
						// Only a period code that differs from the one already stored in the
						// activity updates the tab label and refreshes the time list; choosing the
						// same period again just closes the popup.
						if (!code.equals(period.getCode())) {
							queryByTimeTv.setText(period.getName());
							((MyOrdersActivity) getActivity())
									.setGrdPeriodCode(period.getCode());
							getQueryByTimeFrmt()
									.refresh();
						}
						orderPeriodPopview.dismiss();
					}
				});
	}

	/**
	 * Holds the view id of the selected tab; its initial value makes the by-time tab the default
	 * on a fresh start.
	 */
	private int currentid = R.id.ll_query_bytime;

	private void replaceContent(int selectedId) {
		Fragment frmt = null;
		String tag = null;

		frmtManager = getFragmentManager();
		FragmentTransaction tr = frmtManager.beginTransaction();

		// 先隐藏之前选中的frmt
		if (curFragmentTag != null) {
			Fragment currentFragment = frmtManager.findFragmentByTag(curFragmentTag);
			if (currentFragment != null) {
				tr.hide(currentFragment);
			}
		}

		// 显示现在需要的frmt
		currentid = selectedId;
		switch (selectedId) {
		case R.id.ll_query_bytime:
			tag = TAG_QUERYORDERBYTIMEFRAGMENT;
			frmt = getQueryByTimeFrmt();
			break;

		case R.id.tab_query_byunaccept:
			tag = TAG_QUERYORDERBYUNACCEPTFRAGMENT;
			frmt = getQueryByUnacceptFrmt();
			break;

		case R.id.tab_query_byunpay:
			tag = TAG_QUERYORDERBYUNPAYFRAGMENT;
			frmt = getQueryByUnpayFrmt();
			break;

		default:
			break;
		}

		// A fragment returned by a getter is already added only if the manager found it by tag; a
		// newly created instance is added with its tag so the next lookup finds it.
		if (frmt != null && frmt.isAdded()) {
			tr.show(frmt);
		} else {
			tr.add(R.id.tab_grdorder_container, frmt, tag);
		}
		// commitAllowingStateLoss does not throw if the transaction is committed after the host
		// has saved its state, although this change may then be lost.
		tr.commitAllowingStateLoss();
		
		curFragmentTag = tag;

	}

	/**
	 * 设置tab游标图片偏移量
	 */
	private void initOffSet() {

		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

		int screenW = dm.widthPixels;
		// The cursor bitmap is stretched to one third of the screen width so that it spans exactly
		// one tab.
		Bitmap imageResource = getBuleLineBitmap(screenW / 3);
		queryCursorIv.setImageBitmap(imageResource);
		// 计算偏移量
		position_one = (int) (1.0000000 * screenW / 3);
		position_two = position_one * 2;
		position_three = position_one * 3;
	}

	private Bitmap getBuleLineBitmap(int width) {
		Bitmap bmImage = BitmapFactory.decodeResource(getResources(),
				R.drawable.bg_querytab_selected);
		int w = bmImage.getWidth();
		int h = bmImage.getHeight();

		Matrix matrix = new Matrix();
		// Only the width is scaled and the height keeps a factor of 1; for example, a
		// 120-pixel-wide source stretched to 360 gets a factor of 3.0.
		float scalewidth = (float) width / w;
		matrix.postScale(scalewidth, 1);

		return Bitmap.createBitmap(bmImage, 0, 0, w, h, matrix, true);
	}

	/**
	 * 初始化下拉列表弹框view
	 */
	private void initListPeriodView() {
		orderPeriodView = getActivity().getLayoutInflater().inflate(
				R.layout.popview_order_period, null);
		orderPeriodListView = (ListView) orderPeriodView
				.findViewById(R.id.lv_order_period);

		orderPeriodPopview = new PopupWindow(orderPeriodView,
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		orderPeriodPopview.setFocusable(true);
		orderPeriodPopview.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.all_page_trans_bg));
		orderPeriodPopview.setOutsideTouchable(true);
		// Resetting the arrow icon and hiding menbanView here also covers dismissals made by
		// touching outside the popup, not only those made in code.
		orderPeriodPopview
				.setOnDismissListener(new PopupWindow.OnDismissListener() {
					@Override
					public void onDismiss() {
						timeCursorIv
								.setImageResource(R.drawable.icon_time_chose_down);
						menbanView.setVisibility(View.GONE);
					}
				});
		periodAdapter = new PopviewOrderPeriodAdapter(getActivity(),
				new ArrayList<B2CShoppingOrder.OrderListPeriod>());
		orderPeriodListView.setAdapter(periodAdapter);

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DeviceUtil.getWidth(getActivity()),
				DeviceUtil.getHeight(getActivity()));
		// The list is one third of the screen wide and the screen height divided by 3.8 tall; for
		// example, a 1920-pixel-high screen gives (int) 505.26, which is 505.
		params.width = DeviceUtil.getWidth(getActivity()) / 3;
		params.height = (int) (DeviceUtil.getHeight(getActivity()) / 3.8);
		orderPeriodListView.setLayoutParams(params);

	}

	@Override
	public void onClick(View v) {
		Animation animation = null;
		switch (v.getId()) {
		case R.id.ll_query_bytime:
			setChoosedViewStyle(R.id.ll_query_bytime);
			replaceContent(R.id.ll_query_bytime);
			ArrayList<B2CShoppingOrder.OrderListPeriod> orderListPeriods = ((MyOrdersActivity) getActivity())
					.getOrderListPeriod();
			// The popup is opened only if the first-show flag is clear and the activity has at
			// least one period; otherwise a popup that is already open is closed.
			if (!isFirstShow() && periodAdapter != null
					&& orderListPeriods != null && orderListPeriods.size() > 0) {
				// Clicking the time tab while its popup is open closes it, so the tab works as a
				// toggle.
				if (orderPeriodPopview != null && !orderPeriodPopview.isShowing()) {
					periodAdapter.addAllPeriods(orderListPeriods, false);
					orderPeriodPopview.showAsDropDown(queryByTimeLL, 0, 0);
					menbanView.setVisibility(View.VISIBLE);
					timeCursorIv
							.setImageResource(R.drawable.icon_time_chose_up);
				} else if (orderPeriodPopview != null && orderPeriodPopview.isShowing()) {
					orderPeriodPopview.dismiss();
					menbanView.setVisibility(View.GONE);
					timeCursorIv
							.setImageResource(R.drawable.icon_time_chose_down);
				}
			} else {
				if (orderPeriodPopview != null && orderPeriodPopview.isShowing()) {
					orderPeriodPopview.dismiss();
					menbanView.setVisibility(View.GONE);
					timeCursorIv
							.setImageResource(R.drawable.icon_time_chose_down);
				}
			}
			// The flag is cleared on every time-tab click, so when isFirstShow was set to true,
			// only the first click skips opening the popup.
			setFirstShow(false);
			// currIndex numbers the tab slots from the left: 1 is by time, 2 is unaccepted and 3
			// is unpaid. Clicking the tab that is already selected returns here before any
			// animation runs.
			if (currIndex != 1) {
				if (currIndex == 1) {
					animation = new TranslateAnimation(position_one, 0, 0, 0);
				} else if (currIndex == 2) {
					animation = new TranslateAnimation(position_one, 0, 0, 0);
				} else if (currIndex == 3) {
					animation = new TranslateAnimation(position_two, 0, 0, 0);
				}
				currIndex = 1;
			} else {
				return;
			}
			break;

		case R.id.tab_query_byunaccept:
			setChoosedViewStyle(R.id.tab_query_byunaccept);
			replaceContent(R.id.tab_query_byunaccept);
			// Coming from slot 1, the cursor moves from offset 0 to position_one, for example from
			// 0 to 360 pixels on a 1080-pixel-wide screen.
			if (currIndex != 2) {
				if (currIndex == 1) {
					animation = new TranslateAnimation(0, position_one, 0, 0);
				} else if (currIndex == 2) {
					animation = new TranslateAnimation(position_two,
							position_one, 0, 0);
				} else if (currIndex == 3) {
					animation = new TranslateAnimation(position_two,
							position_one, 0, 0);
				}
				currIndex = 2;
			} else {
				return;
			}

			break;

		case R.id.tab_query_byunpay:
			setChoosedViewStyle(R.id.tab_query_byunpay);
			replaceContent(R.id.tab_query_byunpay);
			if (currIndex != 3) {
				if (currIndex == 1) {
					// Coming from slot 1, the cursor moves from 0 to position_two, which is 720
					// pixels on a 1080-pixel-wide screen.
					animation = new TranslateAnimation(0, position_two, 0, 0);
				} else if (currIndex == 2) {
					animation = new TranslateAnimation(position_one,
							position_two, 0, 0);
				} else if (currIndex == 3) {
					animation = new TranslateAnimation(position_three,
							position_two, 0, 0);
				}
				currIndex = 3;
			} else {
				return;
			}
			break;
		default:
			break;
		}

		// setFillAfter keeps the cursor at the end offset of the translation after the 300 ms
		// animation, so it stays under the selected tab.
		animation.setFillAfter(true);
		animation.setDuration(300);
		queryCursorIv.startAnimation(animation);
	}

	/**
	 * 设置点击顶部页签样式
	 * 
	 * @param resId
	 */
	private void setChoosedViewStyle(int resId) {
		// The chosen tab gets the highlight text color and the other two get the normal color. The
		// time arrow uses the chose icon only when the time tab is selected, and the unchose icon
		// otherwise.
		switch (resId) {
		case R.id.ll_query_bytime:
			queryByTimeTv.setTextColor(Color.parseColor("#ff8300")); // 选中字体颜色
			queryByUnpayTv.setTextColor(Color.parseColor("#333333")); // 正常字体颜色
			queryByUnAcceptTv.setTextColor(Color.parseColor("#333333")); // 正常字体颜色
			timeCursorIv.setImageResource(R.drawable.icon_time_chose_down);
			break;
		case R.id.tab_query_byunpay:
			queryByTimeTv.setTextColor(Color.parseColor("#333333"));
			queryByUnpayTv.setTextColor(Color.parseColor("#ff8300"));
			queryByUnAcceptTv.setTextColor(Color.parseColor("#333333"));
			timeCursorIv
					.setImageResource(R.drawable.icon_time_unchose_down);
			break;
		case R.id.tab_query_byunaccept:
			queryByTimeTv.setTextColor(Color.parseColor("#333333"));
			queryByUnpayTv.setTextColor(Color.parseColor("#333333"));
			queryByUnAcceptTv.setTextColor(Color.parseColor("#ff8300"));
			timeCursorIv
					.setImageResource(R.drawable.icon_time_unchose_down);
			break;

		default:
			break;
		}
	}

	private FusionConfig.LoginResult info;

	/**
	 * Cleared in handleStateMessage when one of its two handled messages arrives.
	 */
	private boolean isClick = false;
	/**
	 * Starts false, so the popup can open on the first time-tab click unless setFirstShow(true) is
	 * called first.
	 */
	private boolean isFirstShow = false;
	/**
	 * An overlay that is shown while the period popup is open and hidden whenever the popup
	 * closes.
	 */
	private View menbanView;
	/**
	 * The cursor slot (1 to 3) that the last animation ended on; onClick compares it with the
	 * clicked tab to choose the animation's start and end.
	 */
	private int currIndex = 1;

	@Override
	protected void initLogics() {
		mShoppingLogic = (IShoppingLogic) getLogicByInterfaceClass(IShoppingLogic.class);
	}

	/**
	 * Returns the fragment the manager already holds under this tag, for example after a restore,
	 * or else a new OrderListFragment that is not yet added.
	 */
	public OrderListFragment getQueryByTimeFrmt() {
		Fragment fragment = frmtManager.findFragmentByTag(TAG_QUERYORDERBYTIMEFRAGMENT);
		if (fragment == null) {
			fragment = OrderListFragment
					.newInstance(6);
		}
		return (OrderListFragment) fragment;
	}

	public OrderListFragment getQueryByUnpayFrmt() {
		Fragment fragment = frmtManager.findFragmentByTag(TAG_QUERYORDERBYUNPAYFRAGMENT);
		if (fragment == null) {
			fragment = OrderListFragment
					.newInstance(7);
		}
		return (OrderListFragment) fragment;
	}

	public OrderListFragment getQueryByUnacceptFrmt() {
		Fragment fragment = frmtManager.findFragmentByTag(TAG_QUERYORDERBYUNACCEPTFRAGMENT);
		if (fragment == null) {
			fragment = OrderListFragment
					.newInstance(8);
		}
		return (OrderListFragment) fragment;
	}

	/**
	 * 是否为第一次显示下拉弹框列表
	 * 
	 * @return
	 */
	public boolean isFirstShow() {
		return isFirstShow;
	}

	public void setFirstShow(boolean isFirstShow) {
		this.isFirstShow = isFirstShow;
	}
	
	@Override
	protected void onRestoreState(Bundle savedInstanceState) {
		
		// If no value was saved, this falls back to the unaccepted tab, which differs from the
		// field's default, the time tab.
		currentid = savedInstanceState.getInt("currentid", R.id.tab_query_byunaccept);
		
		// Setting curFragmentTag to match lets a later replaceContent find and hide the child that
		// the manager restored under that tag before it shows the selected one.
		switch (currentid) {
		case R.id.ll_query_bytime:
			curFragmentTag = TAG_QUERYORDERBYTIMEFRAGMENT;
			break;

		case R.id.tab_query_byunaccept:
			curFragmentTag = TAG_QUERYORDERBYUNACCEPTFRAGMENT;
			break;
		
		case R.id.tab_query_byunpay:
			curFragmentTag = TAG_QUERYORDERBYUNPAYFRAGMENT;
			break;

		default:
			break;
		}
		
	}

	@Override
	protected void onSaveState(Bundle outState) {
		// Stored under the same "currentid" key that onRestoreState reads.
		outState.putInt("currentid", currentid);
	}

}
