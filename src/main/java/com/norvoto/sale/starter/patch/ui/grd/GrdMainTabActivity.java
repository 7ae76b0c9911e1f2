/*
 * Hosts three tabs (home, shopping cart, orders) through the TabHost and draws its own footer bar
 * of tab buttons. onCreate registers one tab per intent, builds the tab beans, then inflates one
 * footer item per bean and keeps its holder in a map keyed by function id. A click on a footer
 * item switches the host to that tag and restyles every footer item, unless it is the orders tab
 * and no user is logged in; then a login screen is started for result instead. currentTab keeps
 * the last chosen tag so that onResume selects it again.
 */
package com.norvoto.sale.starter.patch.ui.grd;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.base.common.FusionConfig;
import com.norvoto.sale.starter.patch.base.util.ImageUtil;
import com.norvoto.sale.starter.patch.base.util.StringUtil;
import com.norvoto.sale.starter.patch.ui.basic.BasicTabActivity;
import com.norvoto.sale.starter.patch.ui.home.bean.MainTabBean;
import com.norvoto.sale.starter.patch.ui.mine.order.acty.MyOrdersActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GrdMainTabActivity extends BasicTabActivity implements
		TabHost.OnTabChangeListener, View.OnClickListener {

	/**
	 * Public and static; assigned from getTabHost in prepareIntent, so it holds the host of the
	 * most recently created instance.
	 */
	public static TabHost mTabHost;

	/**
	 * Each tag is also a tab bean's function id, so one string names a tab in the TabHost, in the
	 * holder map and in a footer item's click tag.
	 */
	public static String TAB_HOME = "201";

	public static String TAB_SHOPCART = "202";

	public static String TAB_ORDER = "203";

	private Intent homeIntent;

	private Intent shopCartIntent;

	private Intent orderIntent;

	/**
	 * Last tab the user chose; starts at home and is applied again on every resume.
	 */
	private String currentTab = TAB_HOME;

	private List<MainTabBean> mMainTabBeanList;

	/**
	 * Filled by setupMainTab and read by onClick and setSelectedTabState.
	 */
	private Map<String, TabViewHolder> mTabViewHolders = new HashMap<String, TabViewHolder>();

	@Bind(R.id.basic_tab_footer)
	LinearLayout mBasicTabFooter;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters: views must be bound and getMainTab must fill the bean list before
		// setupMainTab uses both, and prepareIntent sets mTabHost, which onResume needs.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_maintab);
		ButterKnife.bind(this);
		prepareIntent();
		getMainTab();
		setupMainTab();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// After the login screen closes, currentTab is unchanged, so the tab selected before it
		// stays selected.
		setCurrentTabByTag(currentTab);
	}

	private void prepareIntent() {
		homeIntent = new Intent(this, GrdMainActivity.class);

		shopCartIntent = new Intent(this, GrdShoppingActivity.class);

		orderIntent = new Intent(this, MyOrdersActivity.class);
		orderIntent.putExtra("fromGrd", true);
		// mTabHost must be set before buildTabSpec, which calls newTabSpec on it.
		mTabHost = getTabHost();
		mTabHost.addTab(buildTabSpec(TAB_HOME, "首页",
				R.drawable.ic_launcher, homeIntent));
		mTabHost.addTab(buildTabSpec(TAB_SHOPCART, "购物车",
				R.drawable.ic_launcher, shopCartIntent));
		mTabHost.addTab(buildTabSpec(TAB_ORDER, "订单",
				R.drawable.ic_launcher, orderIntent));
	}

	private TabHost.TabSpec buildTabSpec(String tag, String resLabel, int resIcon,
								 final Intent content) {
		return mTabHost.newTabSpec(tag)
				.setIndicator(resLabel, getResources().getDrawable(resIcon))
				.setContent(content);
	}
	private void setupMainTab() {
		// Clearing the footer and the map first makes a repeat call rebuild the items instead of
		// adding duplicates.
		mBasicTabFooter.removeAllViews();
		mTabViewHolders.clear();
		// Width 0 with weight 1 shares the footer width equally, e.g. a third each for the three
		// beans.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
		LayoutInflater mInflater = LayoutInflater.from(this);
		for (MainTabBean bean : mMainTabBeanList) {
			View tabview = mInflater.inflate(R.layout.hometab_grd_item, null);
			TabViewHolder holder = new TabViewHolder(tabview);
			holder.mMainTabBean = bean;
			// onClick reads this tag back to find the holder in the map.
			holder.mTabLayout.setTag(bean.getFunctionId());
			holder.mTabLayout.setOnClickListener(this);
			mTabViewHolders.put("" + bean.getFunctionId(), holder);
			mBasicTabFooter.addView(tabview, params);
		}
	}

	/**
	 * Does nothing; tab switches are driven by onClick.
	 */
	@Override
	public void onTabChanged(String tabId) {
	}

	/**
	 * Switches the hosted activity, then restyles every footer item; tab should be one of the
	 * three registered tags.
	 */
	public void setCurrentTabByTag(String tab)
	{
		mTabHost.setCurrentTabByTag(tab);
		setSelectedTabState(tab);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tab_layout:
				String t = (String) v.getTag();
				TabViewHolder holder = mTabViewHolders.get(t);
				// Only the orders tab needs a login: when the login result reports none, a login
				// activity is started by action with request code 4 and currentTab stays as it
				// was.
				if(holder.mMainTabBean.getFunctionId().equals(TAB_ORDER) && !FusionConfig.getInstance().getLoginResult().isLogining())
				{
					Intent loginIntent = new Intent("com.norvoto.sale.starter.action.LOGIN");
					startActivityForResult(loginIntent, 4);
					return;
				}
				currentTab = t;
				setCurrentTabByTag(currentTab);
				break;
		}
	}

	static class TabViewHolder {
		@Bind(R.id.tab_img)
		ImageView mTabImg;

		@Bind(R.id.tab_txt)
		TextView mTabTxt;

		@Bind(R.id.tab_layout)
		RelativeLayout mTabLayout;

		TabViewHolder(View view) {
			ButterKnife.bind(this, view);
		}

		public MainTabBean mMainTabBean;
	}

	/**
	 * List order sets footer order: home, cart, orders, each built from a function id equal to its
	 * tab tag and a title.
	 */
	private void getMainTab() {
		mMainTabBeanList = new ArrayList<MainTabBean>();
		mMainTabBeanList.add(new MainTabBean(TAB_HOME, "首页"));
		mMainTabBeanList.add(new MainTabBean(TAB_SHOPCART, "购物车"));
		mMainTabBeanList.add(new MainTabBean(TAB_ORDER, "订单"));
	}

	/**
	 * Visits every holder: the one whose function id equals tab gets the title-bar color and its
	 * selected image, the others the normal color and normal image. A non-empty image URL from the
	 * bean is loaded with the drawable as fallback, an empty one uses the drawable directly; e.g.
	 * tab "202" gives the cart item icon_tab_grdcart_p and the other two their _n icons.
	 */
	private void setSelectedTabState(String tab) {
		if (mTabViewHolders != null && mTabViewHolders.size() > 0) {
			for (TabViewHolder holder : mTabViewHolders.values()) {
				MainTabBean bean = holder.mMainTabBean;
				holder.mTabTxt.setText(bean.getTitle());
				if (tab.equals(bean.getFunctionId())) {
					holder.mTabTxt.setTextColor(getResources().getColor(
							R.color.bg_titleBar));
					if (TAB_HOME.equals(bean.getFunctionId())) {
						if (StringUtil.isEmpty(bean.getSelectedImg())) {
							holder.mTabImg
									.setImageResource(R.drawable.icon_tab_grdhome_p);
						} else {
							ImageUtil.simpledisplayImage(this, holder.mTabImg,
									bean.getSelectedImg(),
									R.drawable.icon_tab_grdhome_p);
						}
					}
					if (TAB_SHOPCART.equals(bean.getFunctionId())) {
						if (StringUtil.isEmpty(bean.getSelectedImg())) {
							holder.mTabImg
									.setImageResource(R.drawable.icon_tab_grdcart_p);
						} else {
							ImageUtil.simpledisplayImage(this, holder.mTabImg,
									bean.getSelectedImg(),
									R.drawable.icon_tab_grdcart_p);
						}
					}
					if (TAB_ORDER.equals(bean.getFunctionId())) {
						if (StringUtil.isEmpty(bean.getSelectedImg())) {
							holder.mTabImg
									.setImageResource(R.drawable.icon_tab_grdorder_p);
						} else {
							ImageUtil.simpledisplayImage(this, holder.mTabImg,
									bean.getSelectedImg(),
									R.drawable.icon_tab_grdorder_p);
						}
					}
				} else {
					holder.mTabTxt.setTextColor(getResources().getColor(
							R.color.bottom_tab_color_n));
					if (TAB_HOME.equals(bean.getFunctionId())) {
						if (StringUtil.isEmpty(bean.getImg())) {
							holder.mTabImg
									.setImageResource(R.drawable.icon_tab_grdhome_n);
						} else {
							ImageUtil.simpledisplayImage(this, holder.mTabImg,
									bean.getImg(),
									R.drawable.icon_tab_grdhome_n);
						}
					}
					if (TAB_SHOPCART.equals(bean.getFunctionId())) {
						if (StringUtil.isEmpty(bean.getImg())) {
							holder.mTabImg
									.setImageResource(R.drawable.icon_tab_grdcart_n);
						} else {
							ImageUtil.simpledisplayImage(this, holder.mTabImg,
									bean.getImg(),
									R.drawable.icon_tab_grdcart_n);
						}
					}
					if (TAB_ORDER.equals(bean.getFunctionId())) {
						if (StringUtil.isEmpty(bean.getImg())) {
							holder.mTabImg
									.setImageResource(R.drawable.icon_tab_grdorder_n);
						} else {
							ImageUtil.simpledisplayImage(this, holder.mTabImg,
									bean.getImg(),
									R.drawable.icon_tab_grdorder_n);
						}
					}
				}
			}
		}
	}
}
