/*
 * Shows a part-time worker's home header: name, balance and today's income, a row of four action
 * tabs, and up to two function grids, one for the LOGISTICS_CLERK role and one for
 * NIGHT_STORE_MANAGER. All data is read from the PartTimeUserInfo held by the FusionConfig
 * singleton. onCreateView calls initView, which inflates and binds the header, sizes its top area
 * and calls refreshView; refreshView rebuilds tabs, grids and texts from the current user info and
 * may run again later. Each tab or grid click records an analytics event and opens a screen chosen
 * by the item's id, and grid ids without a case open the item's URL in a web view.
 */
package com.norvoto.sale.starter.patch.ui.partTime;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.base.common.FusionConfig;
import com.norvoto.sale.starter.patch.base.util.Arith;
import com.norvoto.sale.starter.patch.base.util.DeviceUtil;
import com.norvoto.sale.starter.patch.base.util.DialogUtil;
import com.norvoto.sale.starter.patch.base.util.StringUtil;
import com.norvoto.sale.starter.patch.ui.box.BoxListActivity;
import com.norvoto.sale.starter.patch.ui.mine.coin.acty.RunningAccountActivity;
import com.norvoto.sale.starter.patch.ui.partTime.NightInStock.NightMasterLeaveActivity;
import com.norvoto.sale.starter.patch.ui.partTime.NightInStock.ParttimeNightGoodsActivity;
import com.norvoto.sale.starter.patch.ui.partTime.NightInStock.ParttimeNightInStockActivity;
import com.norvoto.sale.starter.patch.ui.partTime.adapter.PT8zaiAdapter;
import com.norvoto.sale.starter.patch.ui.partTime.bean.PartTimeTabAction;
import com.norvoto.sale.starter.patch.ui.partTime.bean.PartTimeUserInfo;
import com.norvoto.sale.starter.patch.ui.partTime.creditnote.CreditNoteContinueActivateAct;
import com.norvoto.sale.starter.patch.ui.partTime.creditnote.CreditNoteFillActivity;
import com.norvoto.sale.starter.patch.ui.partTime.creditnote.CreditNoteRepayActivity;
import com.norvoto.sale.starter.patch.ui.webview.MyWebViewActivity;
import com.norvoto.sale.starter.patch.ui.widget.gridview.GridForListView;
import com.umeng.analytics.MobclickAgent;
import com.zxing.activity.NdolCaptureActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Relies on the base fragment for mMainView, headView, setContentView, initData and showToast;
 * this class only fills the header and wires its clicks.
 */
public class PartTimeFragment extends ParttimeBaseFragment {
	private static final String TAG = PartTimeFragment.class.getSimpleName();

	/**
	 * Both role flags are set to true only by initNight8View and init8ZaiView, and refreshView
	 * puts them back to false first, so a role missing from the latest user info hides its
	 * section.
	 */
	private boolean isNIGHT_STORE = false;// 是否夜8
	private boolean isLOGISTICS_CLERK = false;// 是否8仔

	/**
	 * Collapse state of each grid, true meaning collapsed; it is kept across refreshView so a
	 * rebuilt adapter restores what the user last chose, and it goes back to true when the grid
	 * has four or fewer items.
	 */
	private boolean is8ZaiHide = true;// 8仔是收起还是展开
	private boolean isNight8Hide = true;// 夜8是收起还是展开

	/**
	 * Function list of the matching role entry; grid item clicks look up the tapped function in
	 * this list by position.
	 */
	private ArrayList<PartTimeUserInfo.UserRoleListEntity.FunctionListEntity> mLOGISTICS_CLERKList = null;// 8仔的GridView
	private ArrayList<PartTimeUserInfo.UserRoleListEntity.FunctionListEntity> mNiGHT_STOREList = null;// 夜8的GridView

	/**
	 * Created in initView from the inflated header layout; every refresh method writes into its
	 * views, so initView must run before any of them.
	 */
	ViewHolder headers;
	/**
	 * Groups the header views; the constructor binds all annotated fields through ButterKnife, so
	 * every id below must exist in frag_parttime_head.
	 */
	static class ViewHolder {
		@Bind(R.id.partt_top_relay) RelativeLayout parttTopRelay;// 上面整体高度确定的那个
		@Bind(R.id.partt_top_nickName) TextView parttTopNickName;// 昵称
		@Bind(R.id.partt_top_tv_8zai) TextView parttTopTv8zai;// 8仔身份
		@Bind(R.id.partt_top_tv_ye8) TextView parttTopTvYe8;// 夜8身份
		@Bind(R.id.partt_top_nickLay) LinearLayout parttTopNickLay;// 昵称下面的一条

		@Bind(R.id.partt_tab_tv_yue) TextView parttTabTvYue;// 余额
		@Bind(R.id.partt_tab_tv_shouru) TextView parttTabTvShouru;// 今日收入
		@Bind(R.id.tv_today_salary) TextView tvTodaySalary;

		@Bind(R.id.partt_tab_layout) LinearLayout parttTabLayout;// 中间tab

		@Bind(R.id.partt_8zai_grid) GridForListView partt8zaiGrid;// 8仔gridView
		@Bind(R.id.partt_8zai_move) ImageView partt8zaiMove;// 8仔gridView下面的展开收起按钮
		@Bind(R.id.partt_8zai_layout) LinearLayout partt8zaiLayout;// 8仔布局

		@Bind(R.id.partt_night8_grid) GridForListView parttNight8Grid;// night8gridView
		@Bind(R.id.partt_night8_move) ImageView parttNight8Move;// night8gridView下面的展开收起按钮
		@Bind(R.id.partt_night8_layout) LinearLayout parttNight8Layout;// night8布局

		ViewHolder(View view) {
			ButterKnife.bind(this,view);
		}
	}

	public static class PartTimeActionTabViewHolder {//兼职界面 底部tab 的 ViewHolder
		public LinearLayout tablayout;
		public ImageView image;
		public TextView text;

		/**
		 * Copied from the tab's PartTimeTabAction when the tab is built, so it matches the value
		 * the click listener switches on.
		 */
		public int index_type;//1代客充值  2提现  3 账单  4 我要兼职  5 其他
	}

	/**
	 * Replaced with a new list on every initBtnAction call, in the same order as the tabs added to
	 * parttTabLayout.
	 */
	public List<PartTimeActionTabViewHolder> mPartTimeActionTabViewHolderList;// 底部tab列表

	/**
	 * 底部tab点击事件
	 */
	private View.OnClickListener homeTabClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The tag is the PartTimeTabAction stored on the tab layout by initBtnAction; an index
			// type with no case here does nothing.
			PartTimeTabAction partTimeTabAction = (PartTimeTabAction) v.getTag();
			switch (partTimeTabAction.getIndex_type()) {
				case PartTimeTabAction.PARTTIME_CHONGZHI://代客充值
					MobclickAgent.onEvent(getActivity(),"pt_valetrecharge");
					startActivity(new Intent(getActivity(), ValetRecharge8zaiActivity.class));
					break;
				case PartTimeTabAction.PARTTIME_TIXIAN://提现
					MobclickAgent.onEvent(getActivity(),"pt_n8_withrawcash");
					startActivity(new Intent(getActivity(), WithdrawCashActivity.class));
					break;
				case PartTimeTabAction.PARTTIME_ZHANGDAN://账单
					MobclickAgent.onEvent(getActivity(),"pt_accountstatement");
					startActivity(new Intent(getActivity(), ParttimeBillActivity.class));
					break;
				case PartTimeTabAction.PARTTIME_JIANZHI://我要兼职
					MobclickAgent.onEvent(getActivity(),"pt_wantpt");
					startActivity(new Intent(getActivity(), IWantJobActivity.class));
					break;
				case PartTimeTabAction.PARTTIME_OTHER://其他
					MobclickAgent.onEvent(getActivity(),"pt_other");
					startActivity(new Intent(getActivity(), OrtherActivity.class));
					break;
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		setContentView(R.layout.frag_parttime_best);
		ButterKnife.bind(this,mMainView);
		initView();
		initData(true);
		return mMainView;
	}
	@Override
	public void onPause() {
		super.onPause();
	}
	@Override
	public void onResume() {
		super.onResume();

	}
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ButterKnife.unbind(this);
	}
	@Override
	public void initView() {
		// headView is assigned before super.initView() runs, so keep that order if the base method
		// reads it.
		headView = LayoutInflater.from(getActivity()).inflate(R.layout.frag_parttime_head, null);
		headers = new ViewHolder(headView);
		super.initView();
		// The top area takes the screen width and a 2.2:1 ratio; for a 1080 px wide screen the
		// height is 1080 / 2.2 = 490.9, truncated by the cast to 490.
		headers.parttTopRelay.getLayoutParams().width = DeviceUtil.getWidth(getActivity());
		headers.parttTopRelay.getLayoutParams().height = (int) (headers.parttTopRelay.getLayoutParams().width / 2.2f);

		refreshView();

		headers.parttTopNickLay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {//明细
				// Tapping the strip under the name opens the running-account screen with the value
				// 4.
				RunningAccountActivity.start(getActivity(),4);
			}
		});
	}

	@Override
	public void refreshView() {
		super.refreshView();
		isNIGHT_STORE = false;
		isLOGISTICS_CLERK = false;

		initBtnAction();
		init8ZaiView();
		initNight8View();

		// Without user info the four texts keep whatever they showed before; balance and income go
		// through Arith.roundDown with scale 1, while the today-salary line shows the raw profit
		// inside its label.
		if(FusionConfig.getInstance().getPartTimeUserInfo() != null){
			headers.parttTopNickName.setText(FusionConfig.getInstance().getPartTimeUserInfo().getTrueName());
			headers.parttTabTvYue.setText(""+ Arith.roundDown(FusionConfig.getInstance().getPartTimeUserInfo().getTotalCommission(),1));
			headers.parttTabTvShouru.setText(""+Arith.roundDown(FusionConfig.getInstance().getPartTimeUserInfo().getProfit(),1));
			headers.tvTodaySalary.setText("当天收入"+FusionConfig.getInstance().getPartTimeUserInfo().getProfit()+"元");
		}
	}

	/**
	 * Builds the four tabs in a fixed order (bill, valet recharge, want a job, other) and attaches
	 * the shared click listener to each.
	 */
	private void initBtnAction() {
		List<PartTimeTabAction> action = new ArrayList<>();
		action.add(new PartTimeTabAction(PartTimeTabAction.PARTTIME_ZHANGDAN,"账单"));
		action.add(new PartTimeTabAction(PartTimeTabAction.PARTTIME_CHONGZHI,"代客充值"));
		action.add(new PartTimeTabAction(PartTimeTabAction.PARTTIME_JIANZHI,"我要兼职"));
		action.add(new PartTimeTabAction(PartTimeTabAction.PARTTIME_OTHER,"其他"));

		mPartTimeActionTabViewHolderList = new ArrayList<>();
		// Clearing first keeps repeated refreshView calls from stacking extra copies of the tabs.
		headers.parttTabLayout.removeAllViews();
		// One params object with weight 1 for every tab gives each the same share of the tab
		// layout.
		LinearLayout.LayoutParams parentLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1);
		for (PartTimeTabAction tabAction : action) {
			View tabView = getActivity().getLayoutInflater().inflate(R.layout.parttimehome_tab_layout, null);
			headers.parttTabLayout.addView(tabView, parentLp);

			PartTimeActionTabViewHolder holder = new PartTimeActionTabViewHolder();
			holder.image = (ImageView) tabView.findViewById(R.id.home_tab_iv);
			holder.text = (TextView) tabView.findViewById(R.id.home_tab_tv);
			holder.tablayout = (LinearLayout) tabView.findViewById(R.id.home_tab);
			// The action stored as tag is what homeTabClickListener reads to decide which screen
			// to open.
			holder.tablayout.setTag(tabAction);
			holder.tablayout.setOnClickListener(homeTabClickListener);
			holder.index_type = tabAction.getIndex_type();
			holder.image.setImageResource(tabAction.getPartTimeTabActionDefaultImg());
			holder.text.setText(tabAction.getType_title());

			mPartTimeActionTabViewHolderList.add(holder);
		}
	}

	/**
	 * 夜8(夜8经理)
	 */
	private void initNight8View() {
		// Takes the first role whose type reads NIGHT_STORE_MANAGER and stops there; appending ""
		// compares the string form of the role type, so a null role type just fails to match.
		if(FusionConfig.getInstance().getPartTimeUserInfo() != null &&FusionConfig.getInstance().getPartTimeUserInfo().getUserRoleList() != null && !FusionConfig.getInstance().getPartTimeUserInfo().getUserRoleList().isEmpty()){
			for(PartTimeUserInfo.UserRoleListEntity entity : FusionConfig.getInstance().getPartTimeUserInfo().getUserRoleList()){
				if("NIGHT_STORE_MANAGER".equals(entity.getRoleType()+"")){
					mNiGHT_STOREList = entity.getFunctionList();
					isNIGHT_STORE = true;
					break;
				}
			}
		}

		if (isNIGHT_STORE) {
			headers.parttNight8Layout.setVisibility(View.VISIBLE);
			headers.parttTopTvYe8.setVisibility(View.VISIBLE);
			// Shows the night-store label plus the user's level; user info is non-null here
			// because the flag is only set when it was present.
			headers.parttTopTvYe8.setText("夜8"+ FusionConfig.getInstance().getPartTimeUserInfo().getLevel());
		} else {
			headers.parttNight8Layout.setVisibility(View.GONE);
			headers.parttTopTvYe8.setVisibility(View.GONE);
			headers.parttTopTvYe8.setText("");
		}

		// An adapter is built even when the role is absent or the list is null, so the grid always
		// has an adapter after a refresh.
		final PT8zaiAdapter pt8zaiAdapter = new PT8zaiAdapter(getActivity(), mNiGHT_STOREList);
		// The toggle arrow appears only for more than four functions: with 6 items it is shown and
		// the adapter starts in the saved isNight8Hide state; with 4 it is hidden and the state
		// resets to collapsed.
		if (mNiGHT_STOREList != null && mNiGHT_STOREList.size() > 4 && pt8zaiAdapter != null) {
			headers.parttNight8Move.setVisibility(View.VISIBLE);
			headers.parttNight8Move.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Flips the adapter's collapse state and mirrors it into isNight8Hide so the
					// next refresh restores it; the arrow points down while collapsed and up while
					// expanded.
					pt8zaiAdapter.setHide(!pt8zaiAdapter.isHide());
					isNight8Hide = pt8zaiAdapter.isHide();
					if (pt8zaiAdapter.isHide()) {
						headers.parttNight8Move.setImageResource(R.drawable.ic_partt_arrows_down);
					} else {
						headers.parttNight8Move.setImageResource(R.drawable.ic_partt_arrows_up);
					}
				}
			});
			pt8zaiAdapter.setHide(isNight8Hide);
		} else {
			headers.parttNight8Move.setVisibility(View.GONE);
			headers.parttNight8Move.setImageResource(R.drawable.ic_partt_arrows_down);
			isNight8Hide = true;
		}

		headers.parttNight8Grid.setAdapter(pt8zaiAdapter);
		headers.parttNight8Grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// Ignores taps whose position does not index a non-null entry of the current list.
				if (mNiGHT_STOREList == null || mNiGHT_STOREList.isEmpty() ||position < 0 ||position >= mNiGHT_STOREList.size() || mNiGHT_STOREList.get(position) == null) {
					return;
				}
				PartTimeUserInfo.UserRoleListEntity.FunctionListEntity entity = mNiGHT_STOREList.get(position);
				switch (entity.getFunctionId()) {

					case 6:// 销售明细
						MobclickAgent.onEvent(getActivity(),"pt_n8_order");
						startActivity(new Intent(getActivity(), Ye8OrderListActivity.class));
						break;
					case 7:// 我的小店
						MobclickAgent.onEvent(getActivity(),"pt_n8_myshop");
						// With exactly one store the detail screen opens at index 0; with none or
						// several the store list screen opens.
						if(FusionConfig.getInstance().getPartTimeUserInfo().getNightStoreList() != null && !FusionConfig.getInstance().getPartTimeUserInfo().getNightStoreList().isEmpty() && FusionConfig.getInstance().getPartTimeUserInfo().getNightStoreList().size() == 1){
							startActivity(new Intent(getActivity(), My8DolShopDetailActivity.class).putExtra("clickIndex",0));
						}else {
							startActivity(new Intent(getActivity(), My8DolShopActivity.class));
						}
						break;
					case 8:// 进货
						MobclickAgent.onEvent(getActivity(),"pt_n8_purchases");
						startActivity(new Intent(getActivity(), ParttimeNightInStockActivity.class));
						break;
					case 9:// 货品
						MobclickAgent.onEvent(getActivity(),"pt_n8_goods");
						startActivity(new Intent(getActivity(), ParttimeNightGoodsActivity.class));
						break;
					case 10:// 补货箱
						MobclickAgent.onEvent(getActivity(),"pt_n8_box");
						startActivity(new Intent(getActivity(), BoxListActivity.class));
						break;
					case 13://请假
						MobclickAgent.onEvent(getActivity(),"pt_n8_applyleave");
						startActivity(new Intent(getActivity(), NightMasterLeaveActivity.class));
						break;
					case 17://速记本
						MobclickAgent.onEvent(getActivity(), "pt_n8_creditnote");
						// Credit wallet status "0" or "2" opens activation, "1" opens repayment,
						// and any other value, including a null status that reads as "null", opens
						// the fill-in screen.
						if("0".equals(""+ FusionConfig.getInstance().getPartTimeUserInfo().getCreditWalletStatus())||"2".equals(""+ FusionConfig.getInstance().getPartTimeUserInfo().getCreditWalletStatus())){//未开通
							startActivity(new Intent(getActivity(), CreditNoteContinueActivateAct.class));
						}else if("1".equals(""+ FusionConfig.getInstance().getPartTimeUserInfo().getCreditWalletStatus())){//正常
							startActivity(new Intent(getActivity(), CreditNoteRepayActivity.class));
						}else{//未填写信息
							startActivity(new Intent(getActivity(), CreditNoteFillActivity.class));
						}
						break;

					case 20://分享二维码
						// Sharing needs at least one store; the dialog is built from the user's
						// head icon and the first store's name, address and QR code, and its
						// listener shows a toast when the download finishes.
						if(FusionConfig.getInstance().getPartTimeUserInfo().getNightStoreList() == null || FusionConfig.getInstance().getPartTimeUserInfo().getNightStoreList().size() == 0){
							showToast("小店信息异常！");
							return;
						}
						DialogUtil.getNsShareDlg(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								showToast("下载完成！");
							}
						}, getActivity(),FusionConfig.getInstance().getPartTimeUserInfo().getHeadIco(), FusionConfig.getInstance().getPartTimeUserInfo().getNightStoreList().get(0).getNightStoreName(), FusionConfig.getInstance().getPartTimeUserInfo().getNightStoreList().get(0).getAddress(), FusionConfig.getInstance().getPartTimeUserInfo().getNightStoreList().get(0).getQrCode() );
						break;
					default:
						// A function id with no case opens its URL titled with the function name
						// and logs the name with the event; with an empty URL the tap does
						// nothing.
						if (!StringUtil.isEmpty(entity.getFunctionUrl())) {
							MyWebViewActivity.start(getActivity(), entity.getFunctionName(), entity.getFunctionUrl());

							HashMap<String, String> map = new HashMap<String, String>();
							map.put("name", entity.getFunctionName());
							MobclickAgent.onEvent(getActivity(),"pt_n8_web", map);
						}
						break;
				}
			}
		});
	}

	/**
	 * 8仔（配送员）
	 */
	private void init8ZaiView() {
		// Same role search as initNight8View, but for the first LOGISTICS_CLERK entry.
		if(FusionConfig.getInstance().getPartTimeUserInfo() != null &&FusionConfig.getInstance().getPartTimeUserInfo().getUserRoleList() != null && !FusionConfig.getInstance().getPartTimeUserInfo().getUserRoleList().isEmpty()){
			for(PartTimeUserInfo.UserRoleListEntity entity : FusionConfig.getInstance().getPartTimeUserInfo().getUserRoleList()){
				if("LOGISTICS_CLERK".equals(entity.getRoleType()+"")){
					mLOGISTICS_CLERKList = entity.getFunctionList();
					isLOGISTICS_CLERK = true;
					break;
				}
			}
		}

		if (isLOGISTICS_CLERK) {
			headers.partt8zaiLayout.setVisibility(View.VISIBLE);
			headers.parttTopTv8zai.setVisibility(View.VISIBLE);
			// Shows the courier label plus the user's level; the flag guarantees user info was
			// present.
			headers.parttTopTv8zai.setText("8仔"+ FusionConfig.getInstance().getPartTimeUserInfo().getLevel());
		} else {
			headers.partt8zaiLayout.setVisibility(View.GONE);
			headers.parttTopTv8zai.setVisibility(View.GONE);
			headers.parttTopTv8zai.setText("");
		}

		final PT8zaiAdapter pt8zaiAdapter = new PT8zaiAdapter(getActivity(), mLOGISTICS_CLERKList);
		// Arrow shown only above four functions, otherwise hidden with is8ZaiHide reset to
		// collapsed.
		if (mLOGISTICS_CLERKList != null && mLOGISTICS_CLERKList.size() > 4 && pt8zaiAdapter != null) {
			headers.partt8zaiMove.setVisibility(View.VISIBLE);
			headers.partt8zaiMove.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Toggles the courier grid and keeps is8ZaiHide in step with the adapter for
					// the next refresh.
					pt8zaiAdapter.setHide(!pt8zaiAdapter.isHide());
					is8ZaiHide = pt8zaiAdapter.isHide();
					if (pt8zaiAdapter.isHide()) {
						headers.partt8zaiMove.setImageResource(R.drawable.ic_partt_arrows_down);
					} else {
						headers.partt8zaiMove.setImageResource(R.drawable.ic_partt_arrows_up);
					}
				}
			});
			pt8zaiAdapter.setHide(is8ZaiHide);
		} else {
			headers.partt8zaiMove.setVisibility(View.GONE);
			headers.partt8zaiMove.setImageResource(R.drawable.ic_partt_arrows_down);
			is8ZaiHide = true;
		}

		headers.partt8zaiGrid.setAdapter(pt8zaiAdapter);
		headers.partt8zaiGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// Guards against positions that do not index a non-null entry of the courier list.
				if (mLOGISTICS_CLERKList == null || mLOGISTICS_CLERKList.isEmpty() ||position < 0 ||position >= mLOGISTICS_CLERKList.size() || mLOGISTICS_CLERKList.get(position) == null) {
					return;
				}
				PartTimeUserInfo.UserRoleListEntity.FunctionListEntity entity = mLOGISTICS_CLERKList.get(position);
				switch (entity.getFunctionId()) {

					case 1:// WLY订单
						MobclickAgent.onEvent(getActivity(),"pt_8er_order");
						startActivity(new Intent(getActivity(), WlyOrderListActivity.class));
						break;
					case 2:// 排班表
						MobclickAgent.onEvent(getActivity(),"pt_8er_schedule");
						startActivity(new Intent(getActivity(), SchedulActivity.class));
						break;
					case 3:// 富
						MobclickAgent.onEvent(getActivity(),"pt_8er_wealth");
						startActivity(new Intent(getActivity(), WlyWealthActivity.class));
						break;
					case 18:// 小店
						MobclickAgent.onEvent(getActivity(),"pt_8er_shop");
						// Function id 18 opens the box list with false passed to
						// BoxListActivity.start.
						BoxListActivity.start(getActivity(),false);
						break;

					case 4:// 龙虎榜
						MobclickAgent.onEvent(getActivity(),"pt_8er_longhubang");
						startActivity(new Intent(getActivity(), com.norvoto.sale.starter.patch.ui.partTime.LoohoActivity.class));
						break;
					case 5:// 扫描
						MobclickAgent.onEvent(getActivity(),"pt_8er_scan");
						NdolCaptureActivity.start(getActivity());
						break;

					default:
						// Unlisted courier function ids fall back to the web view when a URL is
						// given, logging the function name; otherwise the tap is ignored.
						if (!StringUtil.isEmpty(entity.getFunctionUrl())) {
							MyWebViewActivity.start(getActivity(), entity.getFunctionName(), entity.getFunctionUrl());
							HashMap<String, String> map = new HashMap<String, String>();
							map.put("name", entity.getFunctionName());
							MobclickAgent.onEvent(getActivity(),"pt_8er_web", map);
						}
						break;
				}
			}
		});
	}

	@Override
	protected void initLogics() {
		// nothing

	}
}
