/*
 * A fragment with three order tabs (by time period, unpaid, unaccepted) that shows one
 * OrderListFragment at a time in a child container and slides a cursor image under the active tab.
 * Setup runs in two steps: onCreateView finds the views and measures the cursor offsets, then
 * onActivityCreated builds the period popup, wires listeners and shows the tab in currentid. Tab
 * clicks go through setChoosedViewStyle, replaceContent and a cursor animation driven by
 * currIndex. The time tab also opens a period popup whose choice is stored in the hosting
 * MyOrdersActivity. getHaveCoupon sends a request guarded by isClick, which handleStateMessage
 * clears.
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
import com.norvoto.sale.starter.patch.base.util.DeviceUtil;
import com.norvoto.sale.starter.patch.logic.IShoppingLogic;
import com.norvoto.sale.starter.patch.model.B2CShoppingOrder;
import com.norvoto.sale.starter.patch.ui.basic.StatedFragment;
import com.norvoto.sale.starter.patch.ui.mine.order.adapter.PopviewOrderPeriodAdapter;

import java.util.ArrayList;

public class OrderNightFragment extends StatedFragment implements
		View.OnClickListener {
	private final String TAG = "MyOrdersActy";
	private FragmentManager frmtManager;
	private RelativeLayout queryByTimeLL;
	private TextView queryByTimeTv;
	private TextView queryByUnpayTv;
	private TextView queryByUnAcceptTv;
	private ImageView timeCursorIv;
	private ImageView queryCursorIv; // 动画图片
	private View orderPeriodView;
	private PopupWindow orderPeriodPopview;
	private ListView orderPeriodListView;
	private PopviewOrderPeriodAdapter periodAdapter;

	private final String TAG_QUERYNIGHTORDERBYTIMEFRAGMENT = "QueryNightOrderByTimeFragment";
	private final String TAG_QUERYNIGHTORDERBYUNPAYFRAGMENT = "QueryNightOrderByUnpayFragment";
	private final String TAG_QUERYNIGHTORDERBYUNACCEPTFRAGMENT = "QueryNightOrderByUnacceptFragment";

	private View menbanView;

	/**
	 * Cursor slots at one, two and three thirds of the screen width; for a 1080 px screen they are
	 * 360, 720 and 1080.
	 */
	private int position_one, position_two, position_three; // 动画图片偏移量

	/**
	 * Set when getHaveCoupon sends a request and cleared by handleStateMessage, so repeated calls
	 * in between send nothing.
	 */
	private boolean isClick = false;
	private IShoppingLogic mShoppingLogic;

	private FusionConfig.LoginResult info;
	/**
	 * Tag of the list fragment now shown; replaceContent hides it before showing the next one, and
	 * onRestoreState rebuilds it from the saved tab id.
	 */
	private String curFragmentTag;

	/**
	 * Slot of the cursor as onClick sets it: 1 for the time tab, 2 for unaccepted, 3 for unpaid.
	 */
	private int currIndex = 1; // 当前页卡编号
	/**
	 * Set true in initView and cleared after the first time-tab click, so that first click never
	 * opens the period popup, even if other tabs were clicked before it.
	 */
	private boolean isFirstShow = false;

	/**
	 * 代表当前选中
	 */
	private int currentid = R.id.ll_query_bytime;

	/**
	 * The bundle is empty; the fragment takes no arguments.
	 */
	public static OrderNightFragment newInstance() {
		OrderNightFragment fragment = new OrderNightFragment();
		Bundle bundle = new Bundle();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	protected void handleStateMessage(Message msg) {
		switch (msg.what) {
		// request finished: close the dialog and allow a new click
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
		// 设置内容
		setContentView(R.layout.fragment_night_order);
		// Login data is read once here; getHaveCoupon later takes the user id, area id and verify
		// code from it.
		info = FusionConfig.getInstance().getLoginResult();
		initView();
		return mMainView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Must run before initListener, which sets a listener on orderPeriodListView, a list that
		// only exists once the popup is built here.
		initListPeriodView();
		initListener();
		// currentid may already hold a restored tab id, since onRestoreState can set it before the
		// first content is shown.
		setChoosedViewStyle(currentid);
		replaceContent(currentid);
	}

	@Override
	public void onResume() {
		super.onResume();

	}

	private void initView() {
		queryByTimeLL = (RelativeLayout) findViewById(R.id.ll_query_bytime);
		timeCursorIv = (ImageView) findViewById(R.id.iv_time_cursor);
		queryByTimeTv = (TextView) findViewById(R.id.tab_query_bytime);
		queryByUnpayTv = (TextView) findViewById(R.id.tab_query_byunpay);
		queryByUnAcceptTv = (TextView) findViewById(R.id.tab_query_byunaccept);
		queryCursorIv = (ImageView) findViewById(R.id.iv_querytab_cursor);
		menbanView = findViewById(R.id.menbanView);
		// Set here so the get*Frmt helpers can look fragments up before replaceContent first runs.
		frmtManager = getFragmentManager();
		initOffSet();
		setFirstShow(true);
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
						// The current period code is kept by the hosting activity, so that
						// activity must be MyOrdersActivity.
						String code = ((MyOrdersActivity) getActivity())
								.getNightPeriodCode();
						// Choosing the period already in use changes nothing and only closes the
						// popup.
						if (!code.equals(period.getCode())) {// 与上次选择的时间不相同
							queryByTimeTv.setText(period.getName());
							((MyOrdersActivity) getActivity())
									.setNightPeriodCode(period.getCode());
							getQueryByTimeFrmt().refresh();
						}
						// Dismissing fires the popup's dismiss listener, which restores the down
						// arrow and hides the overlay.
						orderPeriodPopview.dismiss();
					}

				});
	}

	/**
	 * Shows the list for a tab id by hiding the previous fragment and showing the requested one,
	 * or adding it with its tag the first time, so each list keeps its state between switches.
	 */
	private void replaceContent(int selectedId) {
		Fragment frmt = null;
		String tag = null;

		frmtManager = getFragmentManager();
		FragmentTransaction tr = frmtManager.beginTransaction();
		if (curFragmentTag != null) {
			Fragment currentFragment = frmtManager
					.findFragmentByTag(curFragmentTag);
			if (currentFragment != null) {
				tr.hide(currentFragment);
			}
		}
		// Stored before the switch so onSaveState keeps the last requested tab.
		currentid = selectedId;
		switch (selectedId) {
		case R.id.tab_query_byunaccept:
			tag = TAG_QUERYNIGHTORDERBYUNACCEPTFRAGMENT;
			frmt = getQueryByUnacceptFrmt();

			break;
		case R.id.tab_query_byunpay:
			tag = TAG_QUERYNIGHTORDERBYUNPAYFRAGMENT;
			frmt = getQueryByUnpayFrmt();

			break;
		case R.id.ll_query_bytime:
			tag = TAG_QUERYNIGHTORDERBYTIMEFRAGMENT;
			frmt = getQueryByTimeFrmt();
			break;
		default:

			break;
		}

		if (frmt != null && frmt.isAdded()) {
			tr.show(frmt);
		} else {
			tr.add(R.id.tab_nightorder_container, frmt, tag);
		}

		// commitAllowingStateLoss lets the switch go through even after the activity state was
		// saved, instead of throwing.
		tr.commitAllowingStateLoss();
		curFragmentTag = tag;
	}

	/**
	 * 初始化图片的位移像素
	 */
	private void initOffSet() {
		// 重新设置Icon资源
		// 获取分辨率宽度
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;// 获取分辨率宽度

		// 重新设置IcON资源
		Bitmap imageResource = getBuleLineBitmap(screenW / 3);
		queryCursorIv.setImageBitmap(imageResource);
		// Example: screenW 1080 gives a 360 px bitmap and offsets 360, 720 and 1080.
		position_one = (int) (screenW / 3.0);
		position_two = position_one * 2;
		position_three = position_one * 3;
	}

	/**
	 * Stretches only the width of the tab-selection drawable to the given size; the height stays
	 * unchanged. Example: a 120 px wide image and width 360 give a scale of 3.0.
	 */
	private Bitmap getBuleLineBitmap(int width) {
		// 重新设置IcON资源
		Bitmap bmImage = BitmapFactory.decodeResource(getResources(),
				R.drawable.bg_querytab_selected);
		int w = bmImage.getWidth(); // 得到图片的宽
		int h = bmImage.getHeight(); // 得到图片的高
		Matrix matrix = new Matrix();
		float scalewidth = ((float) width) / ((float) w);
		matrix.postScale(scalewidth, 1);
		Bitmap newBmp = Bitmap
				.createBitmap(bmImage, 0, 0, w, h, matrix, true);
		return newBmp;
	}

	private void initListPeriodView() {
		orderPeriodView = getActivity().getLayoutInflater().inflate(
				R.layout.popview_order_period, null);// 获得自定义布局
		orderPeriodListView = (ListView) orderPeriodView
				.findViewById(R.id.lv_order_period);// 获取listview实例
		// The adapter starts empty; onClick fills it from the activity's period list each time the
		// popup opens.
		orderPeriodPopview = new PopupWindow(orderPeriodView,
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		orderPeriodPopview.setFocusable(true);
		orderPeriodPopview.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.all_page_trans_bg));
		// With a background drawable and outside touches enabled, a touch outside the popup
		// dismisses it.
		orderPeriodPopview.setOutsideTouchable(true);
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
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				DeviceUtil.getWidth(getActivity()),
				DeviceUtil.getHeight(getActivity()));
		// The list is sized to a third of the device width and the height divided by 3.8; a 1920
		// px height gives 505 px.
		params.width = DeviceUtil.getWidth(getActivity()) / 3;
		params.height = (int) (DeviceUtil.getHeight(getActivity()) / 3.8);
		orderPeriodListView.setLayoutParams(params);
	}

	/**
	 * Each tab restyles its labels and swaps the content, then slides the cursor from its old slot
	 * to the new one; clicking the tab that is already active returns before any animation.
	 */
	@Override
	public void onClick(View v) {
		Animation animation = null;
		switch (v.getId()) {
		case R.id.ll_query_bytime:
			setChoosedViewStyle(R.id.ll_query_bytime);
			replaceContent(R.id.ll_query_bytime);
			ArrayList<B2CShoppingOrder.OrderListPeriod> orderListPeriods = ((MyOrdersActivity) getActivity())
					.getOrderListPeriod();
			// The popup opens only after the first time-tab click, when the activity has at least
			// one period and the popup is not already showing; a second click while it is open
			// closes it.
			if (!isFirstShow() && periodAdapter != null && orderListPeriods != null
					&& orderListPeriods.size() > 0
					&& orderPeriodPopview != null
					&& !orderPeriodPopview.isShowing()) {
				periodAdapter.addAllPeriods(orderListPeriods, false);
				orderPeriodPopview.showAsDropDown(queryByTimeLL, 0,
						0);
				menbanView.setVisibility(View.VISIBLE);
				timeCursorIv.setImageResource(R.drawable.icon_time_chose_up);
			} else if (orderPeriodPopview != null
					&& orderPeriodPopview.isShowing()) {
				orderPeriodPopview.dismiss();
				menbanView.setVisibility(View.GONE);
				timeCursorIv.setImageResource(R.drawable.icon_time_chose_down);
			}
			setFirstShow(false);
			if (currIndex == 1) {
				return;
			} else if (currIndex == 1) {
				animation = new TranslateAnimation(position_one, 0, 0, 0);
			} else if (currIndex == 2) {
				animation = new TranslateAnimation(position_one, 0, 0, 0);
			} else if (currIndex == 3) {
				animation = new TranslateAnimation(position_two, 0, 0, 0);
			}
			currIndex = 1;
			break;
		case R.id.tab_query_byunaccept:
			setChoosedViewStyle(R.id.tab_query_byunaccept);
			replaceContent(R.id.tab_query_byunaccept);
			if (currIndex == 2) {
				return;
			} else if (currIndex == 1) {
				// Offsets are relative to the cursor's laid-out spot, so moving from the time slot
				// to unaccepted slides from 0 to position_one, e.g. 0 to 360 px.
				animation = new TranslateAnimation(0, position_one, 0, 0);
			} else if (currIndex == 2) {
				animation = new TranslateAnimation(position_two, position_one,
						0, 0);
			} else if (currIndex == 3) {
				animation = new TranslateAnimation(position_two, position_one,
						0, 0);
			}
			currIndex = 2;
			break;
		case R.id.tab_query_byunpay:

			setChoosedViewStyle(R.id.tab_query_byunpay);
			replaceContent(R.id.tab_query_byunpay);
			if (currIndex == 3) {
				return;
			} else if (currIndex == 1) {
				animation = new TranslateAnimation(0, position_two, 0, 0);
			} else if (currIndex == 2) {
				animation = new TranslateAnimation(position_one, position_two,
						0, 0);
			} else if (currIndex == 3) {
				animation = new TranslateAnimation(position_three, position_two,
						0, 0);
			}
			currIndex = 3;
			break;
		default:
			break;
		}

		animation.setFillAfter(true);// True:图片停在动画结束位置
		// The slide lasts 300 ms.
		animation.setDuration(300);
		queryCursorIv.startAnimation(animation);
	}

	/**
	 * Highlights the chosen tab label and greys the other two; the time arrow uses the chosen icon
	 * only when the time tab is selected.
	 */
	private void setChoosedViewStyle(int viewId) {
		switch (viewId) {
		case R.id.ll_query_bytime:
			queryByTimeTv.setTextColor(Color.parseColor("#ff8300"));
			queryByUnpayTv.setTextColor(Color.parseColor("#333333"));
			queryByUnAcceptTv.setTextColor(Color.parseColor("#333333"));
			timeCursorIv.setImageResource(R.drawable.icon_time_chose_down);
			break;
		case R.id.tab_query_byunaccept:
			queryByTimeTv.setTextColor(Color.parseColor("#333333"));
			queryByUnpayTv.setTextColor(Color.parseColor("#333333"));
			queryByUnAcceptTv.setTextColor(Color.parseColor("#ff8300"));
			timeCursorIv.setImageResource(R.drawable.icon_time_unchose_down);
			break;
		case R.id.tab_query_byunpay:
			queryByTimeTv.setTextColor(Color.parseColor("#333333"));
			queryByUnpayTv.setTextColor(Color.parseColor("#ff8300"));
			queryByUnAcceptTv.setTextColor(Color.parseColor("#333333"));
			timeCursorIv.setImageResource(R.drawable.icon_time_unchose_down);
			break;
		default:
			break;
		}
	}

	@Override
	protected void initLogics() {
		// The shopping logic is looked up by its interface through the base fragment.
		mShoppingLogic = (IShoppingLogic) getLogicByInterfaceClass(IShoppingLogic.class);
	}

	public void getHaveCoupon(String order_no) {

		if (!isClick) {
			isClick = true;
			// A dialog already on screen is not shown twice.
			if (!isProgressDialogShow) {
				showProgressDialog(R.string.loading_data_please_wait);
			}
			// The user id is turned into a string; the last argument is always "3".
			mShoppingLogic.haveCoupon(info.getUserId() + "",
					info.getAreaId(),
					order_no,
					info.getVerifyCode(), "3");
		}

	}

	public int getCurrIndex() {
		return currIndex;
	}

	public void setCurrIndex(int currIndex) {
		this.currIndex = currIndex;
	}

	/**
	 * Returns the fragment registered under the time tag, or a new OrderListFragment built with 3
	 * that replaceContent then adds; the other two helpers do the same with 4 and 5.
	 */
	public OrderListFragment getQueryByTimeFrmt() {
		Fragment fragment = frmtManager.findFragmentByTag(TAG_QUERYNIGHTORDERBYTIMEFRAGMENT);
		if (fragment == null) {
			fragment = OrderListFragment
					.newInstance(3);
		}
		return (OrderListFragment) fragment;
	}

	public OrderListFragment getQueryByUnpayFrmt() {
		Fragment fragment = frmtManager.findFragmentByTag(TAG_QUERYNIGHTORDERBYUNPAYFRAGMENT);
		if (fragment == null) {
			fragment = OrderListFragment
					.newInstance(4);
		}
		return (OrderListFragment) fragment;
	}

	public OrderListFragment getQueryByUnacceptFrmt() {
		Fragment fragment = frmtManager.findFragmentByTag(TAG_QUERYNIGHTORDERBYUNACCEPTFRAGMENT);
		if (fragment == null) {
			fragment = OrderListFragment
					.newInstance(5);
		}
		return (OrderListFragment) fragment;
	}

	public boolean isFirstShow() {
		return isFirstShow;
	}

	public void setFirstShow(boolean isFirstShow) {
		this.isFirstShow = isFirstShow;
	}

	private final String KEY_CURRENTID = "currentid";

	@Override
	protected void onRestoreState(Bundle savedInstanceState) {
		// If no tab was saved, the unaccepted tab is used; the id is mapped back to its tag so the
		// fragment restored by the manager is hidden on the next switch.
		currentid = savedInstanceState.getInt(KEY_CURRENTID,
				R.id.tab_query_byunaccept);
		switch (currentid) {
		case R.id.tab_query_byunaccept:
			curFragmentTag = TAG_QUERYNIGHTORDERBYUNACCEPTFRAGMENT;
			break;
		case R.id.tab_query_byunpay:
			curFragmentTag = TAG_QUERYNIGHTORDERBYUNPAYFRAGMENT;
			break;
		case R.id.ll_query_bytime:
			curFragmentTag = TAG_QUERYNIGHTORDERBYTIMEFRAGMENT;
			break;
		default:

			break;
		}
	}

	@Override
	protected void onSaveState(Bundle outState) {
		// Only the tab id is saved; currIndex and the chosen period are not kept here.
		outState.putInt(KEY_CURRENTID, currentid);
	}
}
