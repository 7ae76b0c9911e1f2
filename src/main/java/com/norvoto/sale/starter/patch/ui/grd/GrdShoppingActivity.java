/*
 * Runs the shopping-cart screen: it lists the cart items held in the shared GrdDBData store,
 * refreshes them from the server each time the screen resumes, and switches between an empty view
 * and a list view. Users can select items, check or uncheck all, change quantities and delete
 * items by swiping or clear the whole cart. Each change is written to the store first, and then
 * the adapter and the total and saved-money texts are refreshed from the store. Raising a quantity
 * also plays an animation that flies an image to the total and then shows the added price. A
 * broadcast receiver is registered in onCreate and unregistered in onDestroy, and either that
 * broadcast or a PayResultEvent closes the screen.
 */
package com.norvoto.sale.starter.patch.ui.grd;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.error.VolleyError;
import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.api.ExecResp;
import com.norvoto.sale.starter.patch.api.NdolRequest;
import com.norvoto.sale.starter.patch.api.json.ListWrapper;
import com.norvoto.sale.starter.patch.base.database.GrdDBData;
import com.norvoto.sale.starter.patch.base.util.DeviceUtil;
import com.norvoto.sale.starter.patch.base.util.StringUtil;
import com.norvoto.sale.starter.patch.base.util.dialoginterface.DialogInterface;
import com.norvoto.sale.starter.patch.logic.impl.GrdLogicImpl;
import com.norvoto.sale.starter.patch.model.event.PayResultEvent;
import com.norvoto.sale.starter.patch.ui.grd.adapter.GrdShoppingProductsAdapter;
import com.norvoto.sale.starter.patch.ui.grd.adapter.GrdShoppingProductsAdapter.CartProduct;
import com.norvoto.sale.starter.patch.ui.home.mall.bean.BuyBean;
import com.norvoto.sale.starter.patch.ui.mine.address.acty.AddMyAddressActy;
import com.norvoto.sale.starter.patch.ui.widget.MyDialog;
import com.norvoto.sale.starter.patch.ui.widget.listview.SwipeMenu;
import com.norvoto.sale.starter.patch.ui.widget.listview.SwipeMenuCreator;
import com.norvoto.sale.starter.patch.ui.widget.listview.SwipeMenuItem;
import com.norvoto.sale.starter.patch.ui.widget.listview.SwipeMenuListView;
import com.norvoto.sale.starter.patch.ui.widget.listview.SwipeMenuListView.OnMenuItemClickListener;
import com.norvoto.sale.starter.patch.ui.widget.listview.SwipeMenuListView.OnSwipeListener;
import com.socks.library.KLog;

import org.simple.eventbus.Subscriber;

public class GrdShoppingActivity extends GrdBaseActivity implements OnItemClickListener, DialogInterface {
	private final String TAG = "GrdShoppingActivity";
	private SwipeMenuListView listView;
	private LinearLayout nodataLL;
	private RelativeLayout hasdataRL;// 有数据界面
	private TextView amountTV;
	private TextView saveMoenyTV;
	private ImageView checkAllIV;
	private GrdShoppingProductsAdapter cartProductsAdapter;
	private GrdDBData grdDBdata;		// 购物车表
	/**
	 * Set to false only after the server returns a non-empty cart; onResume checks it before
	 * reusing the stored beans to refresh the views.
	 */
	private boolean isFirst = true;		// 是否第一次使用数据库缓存, 如果没有缓存就用请求返回的结果, 只限第一次
	private String goods_infos = "";
	/**
	 * Starts true and tracks the check-all icon; isCheckedAll() inverts it, and setCheckedAll
	 * assigns it from the current selection.
	 */
	private boolean isCheckedAll = true;
	private ImageView buyImg;			// 需要添加的图片
	private ViewGroup anim_mask_layout; // 动画层
	/**
	 * Filled lazily on the first animation while x is still 0, then reused as the fly-to target
	 * and to place the floating price text.
	 */
	private int[] mAmountNumTxtLocation = new int[2]; // 总价文本的坐标
	/**
	 * Child count of hasdataRL recorded on the first addViewAnim call, so a later call can spot
	 * and remove the price text it added before.
	 */
	private int numChild;
	private TextView anim;		// 产生加加特效的view
	
	/************************************************************
	 * 方法名称：onCreate
	 * 方法描述：表格缓存数据库的 创建
	 ************************************************************/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.grd_acty_shopping);
		// Paired with unRegister in onDestroy; both run once per activity lifetime.
		this.register();
		initData();
		initViews();
		// Must follow initViews, because it configures the listView field that initViews binds.
		initListViewForDel();
	}
	// 处理删除控件和滑动删除
	private void initListViewForDel() {
		// Each row gets exactly one red 90dp delete item, so menu index 0 below always means
		// delete.
		SwipeMenuCreator creator = new SwipeMenuCreator() {
        	@Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
                deleteItem.setBackground(new ColorDrawable(Color.rgb(255, 0, 0)));
                deleteItem.setWidth(DeviceUtil.dip2px(GrdShoppingActivity.this, 90));
                deleteItem.setHeight(DeviceUtil.dip2px(GrdShoppingActivity.this, 90));
                deleteItem.setIcon(R.drawable.icon_del_white);
                menu.addMenuItem(deleteItem);
            }
			};
    	
        // set creator
        listView.setMenuCreator(creator);
        // step 2. listener item click event
		listView.setOnMenuItemClickListener(new OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                switch (index) {
                case 0:
                	// This only opens the confirmation; the deletion happens later in the dialog
                	// callback, which refreshes the totals itself, so this update shows the totals
                	// from before any deletion.
                	showDeleteDialog(position);
                	updateTextViewS();
                    break;
                }
                return false;
            }
        });
		// set SwipeListener
		listView.setOnSwipeListener(new OnSwipeListener() {
			@Override
			public void onSwipeStart(int position) {
				// 打开
				}
			@Override
			public void onSwipeEnd(int position) {
				// 关闭
				}
		});
		
	}
	/*****************************************************************************
	 * 方法名称：initData
	 * 方法描述：创建购物车缓存表
	 *****************************************************************************/
	private void initData() {
		// One store instance serves as the cart for the whole screen; every list, count and total
		// below is read from it.
		grdDBdata = GrdDBData.getInstance(this);
		isFirst = true;
		cartProductsAdapter = null;
	}
	
	/*****************************************************************************
	 * 方法名称：initViews
	 * 方法描述：初始化控件
	 *****************************************************************************/
	private void initViews() {
		setTitle(getResources().getString(R.string.title_grd));
		listView = (SwipeMenuListView) findViewById(R.id.as_lv_products);
		amountTV = (TextView) findViewById(R.id.as_tv_amount);
		saveMoenyTV = (TextView) findViewById(R.id.as_tv_saveMoney);
		// Strikes through the saved-money text. setFlags replaces every other paint flag rather
		// than adding to them.
		saveMoenyTV.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		checkAllIV = (ImageView) findViewById(R.id.as_iv_checkAll);
		checkAllIV.setOnClickListener(this);
		nodataLL = (LinearLayout) findViewById(R.id.as_ll_catr_noData);
		hasdataRL = (RelativeLayout) findViewById(R.id.as_rl_products);
		findViewById(R.id.buy_submit_btn).setOnClickListener(this);
		findViewById(R.id.as_btn_buying).setOnClickListener(this);
		setRightMenu("一键清空", new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 给出温馨提示, 是否清空购物车所有商品
				if(grdDBdata.getgrd_Beans().size() > 0){ // 存在数据则弹框提示
					showAllDeleteDialog();
				}
			}
		});
	}
	
	/*****************************************************************************
	 * 方法名称：requestData
	 * 方法描述：刷新整个购物车数据
	 *****************************************************************************/
	private void requestData() {
		// With no locally stored ids, the empty view is shown and no request is sent.
		String ids = grdDBdata.getGrdIds();
		if (StringUtil.isEmpty(ids)) {
			hasGoods(false);
			return;
		}
		GrdLogicImpl.getInstance(this).queryShoppingCart(ids, new NdolRequest.NdolCallback() {
						@Override
						public void onResponse(ExecResp resp) {
							checkAllIV.setClickable(true);
							// The response is handled only when OnApiException does not flag it;
							// any flagged response, null data or empty list clears the stored
							// beans and shows the empty view.
							if (!OnApiException(resp)) {
								if(resp.getData() != null){
									ListWrapper<BuyBean> wrapper = (ListWrapper<BuyBean>) resp.getData();
									if(wrapper.mList == null || wrapper.mList.isEmpty()){
										grdDBdata.setgrdBeans(null);
										hasGoods(false);
									}else{
										hasGoods(true);
										isFirst = false;
										// An item is marked selected when its id string is a key
										// in the stored count map; other items keep the select
										// state the server sent. The list then replaces the stored
										// beans.
										for(int i = 0; i < wrapper.mList.size(); i++){
											if(grdDBdata.getgrd_MapNum().containsKey(wrapper.mList.get(i).getId() + ""))
										    wrapper.mList.get(i).setSelect(true);
										}
										grdDBdata.setgrdBeans(wrapper.mList);
										// The adapter is created on the first non-empty response
										// and only notified on later ones, because it reads its
										// rows from the store rather than from this list.
										if(cartProductsAdapter == null){
											cartProductsAdapter = new GrdShoppingProductsAdapter(GrdShoppingActivity.this,
													new CheckOnClickListener(),
													new NumAddOnClickListener(),
													new NumReduceOnClickListener());
											listView.setAdapter(cartProductsAdapter);
										}else
											cartProductsAdapter.notifyDataSetChanged();
									}
									updateTextViewS();
								}else{
									grdDBdata.setgrdBeans(null);
									hasGoods(false);
								}
							} else {
								grdDBdata.setgrdBeans(null);
								hasGoods(false);
							}
							closeProgressDialog();
						}
						@Override
						public void onErrorResponse(VolleyError volleyError) {
						    // On a network failure check-all is disabled and the amount reads 0.0
						    // without the currency sign that updateTextViewS adds.
						    onNetworkError();
						    checkAllIV.setClickable(false);
							amountTV.setText("0.0");
						    closeProgressDialog();
						}
					}, this);
	}
	
	/*****************************************************************************
	 * 方法名称：hasGoods
	 * 方法描述：有无当前商品
	 *****************************************************************************/
	private void hasGoods(boolean hasGoods) {
		// Also shows or hides the right-menu view tv_right, so the clear-all action appears only
		// when there are goods.
		if (hasGoods) {
			hasdataRL.setVisibility(View.VISIBLE);
			nodataLL.setVisibility(View.GONE);
			findViewById(R.id.tv_right).setVisibility(View.VISIBLE);
		} else {
			hasdataRL.setVisibility(View.GONE);
			nodataLL.setVisibility(View.VISIBLE);
			findViewById(R.id.tv_right).setVisibility(View.GONE);
		}
	}
	
	private void isCheckedAll() {
		// The flag flips first and the branch applies the new state. Checking all selects only
		// items whose stored count is above 0 and whose state is not 2, while unchecking clears every item.
		isCheckedAll = !isCheckedAll;
		if (isCheckedAll) {
			// 如果已经是全选
			checkAllIV.setImageResource(R.drawable.icon_circle_choose);
			// Selection is persisted by list index, so the store's bean order must match these
			// indices. Example: counts 2, 0, 1 where the third item has state 2 results in only
			// the first item being selected.
			for (int i = 0; i < grdDBdata.getgrd_Beans().size(); i++) {
				BuyBean buyBean = grdDBdata.getgrd_Beans().get(i);
				int num = grdDBdata.getgrd_GoodsNum(buyBean.getId() + "");
				if (num > 0 && buyBean.getIs_state() != 2) {
					buyBean.setSelect(true);
					grdDBdata.updateGrdSelect(i);
				}
			}
		} else {
			// 如果是全部没选
			checkAllIV.setImageResource(R.drawable.img_circle_unchecked);
			for (int i = 0; i < grdDBdata.getgrd_Beans().size(); i++) {
				grdDBdata.getgrd_Beans().get(i).setSelect(false);
				grdDBdata.updateGrdSelect(i);
			}
		}
		if(cartProductsAdapter != null)
			cartProductsAdapter.notifyDataSetChanged();
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.as_btn_buying:
			// Inside the tab host this switches to the home tab; otherwise it calls finishActivity
			// for the goods-detail screen and closes this one.
			if(getParent() != null && getParent() instanceof GrdMainTabActivity){
				((GrdMainTabActivity)getParent()).setCurrentTabByTag(GrdMainTabActivity.TAB_HOME);
			}else{
				finishActivity(GrdGoodsDetalActivity.class);
				finish();
			}
			break;
		case R.id.as_iv_checkAll:
			isCheckedAll();
			updateTextViewS();
			break;
		}
	}
	
	@Override
	public void onDestroy() {
		KLog.i(TAG, "onDestroy()::::::::::::::::::::");
		super.onDestroy();
		this.unRegister();
	}
	
	@Override
	public void onResume() {
		KLog.i(TAG, "onResume()：：：：：：：：：：：：：：");
		super.onResume();
		// requestData answers asynchronously, so the code below works on the beans stored before
		// this resume and the response redraws the list again later.
		requestData();
		if (!isFirst) {
			if (grdDBdata.getgrd_Beans() == null || grdDBdata.getgrd_Beans().isEmpty()) {
				hasGoods(false);
			} else {
				if (cartProductsAdapter != null) {
					cartProductsAdapter.notifyDataSetChanged();
				}
			}
		}
		updateTextViewS();
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}

	private void hashMapToList() {
		
	}
	
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int positino, long arg3) {
		
	}
	
	@Override
	public void addData(Object object) {
		
	}

	/**
	 * Called back through DialogInterface; opens the add-address screen.
	 */
	@Override
	public void setting() {
		// 设置收货地址	
				Intent intent = new Intent(this,AddMyAddressActy.class);
				startActivity(intent);
	}

	@Override
	public void address() {
	}

	@Override
	public void cancel() {
		
	}
	
	/**
	 * 估算是否购物车中的选中的商品被全选
	 */
	private void updateIsSelectedAll() {
		// Check-all is true when every item with a count above 0 is selected; zero-count items are
		// ignored, and an empty list yields true. Example: (selected, 2) and (unselected, 0) gives
		// true. The count is read from the bean here, while isCheckedAll() reads it from the
		// store.
		boolean isAll = true;
		for (int i = 0; i < grdDBdata.getgrd_Beans().size(); i++) {
			BuyBean buyBean = grdDBdata.getgrd_Beans().get(i);
			if (!buyBean.isSelect() && buyBean.getNum() > 0) {
				isAll = false;
			}
		}
		setCheckedAll(isAll);
	}
	
	private void setCheckedAll(boolean checkedAll) {
		if (checkedAll) {
			isCheckedAll = true;
			checkAllIV.setImageResource(R.drawable.icon_circle_choose);
		} else {
			isCheckedAll = false;
			checkAllIV.setImageResource(R.drawable.img_circle_unchecked);
		}
	}
	
	/**
	 * 显示确认删除所有商品的对话框
	 * 
	 */
	private void showAllDeleteDialog() {
		// The clear-all trigger stays disabled while the dialog is open, so repeated taps cannot
		// stack dialogs; onDismiss turns it back on.
		findViewById(R.id.tv_right).setEnabled(false);
		final MyDialog myDialog = new MyDialog(this, getString(R.string.prompt),
				getString(R.string.txt_tips_delete_allgoods),
				getString(R.string.dialog_btn_cancel), getString(R.string.dialog_btn_confirm), true);
		// The handler bound to dm_btn_cancel clears the whole cart and resets the views, while the
		// one bound to dm_btn_ok only closes the dialog.
		myDialog.setOnClickListener(R.id.dm_btn_cancel, new OnClickListener() {
			@Override
			public void onClick(View v) {
				myDialog.cancel();
				grdDBdata.clearCart(true);
				checkAllIV.setClickable(false);
				amountTV.setText("0.0");
				hasGoods(false);
			}
		});
		myDialog.setOnDismissListener(new OnDismissListener() {
			
			@Override
			public void onDismiss(android.content.DialogInterface arg0) {
				findViewById(R.id.tv_right).setEnabled(true);
			}
		});
		myDialog.setButtonTextColor(R.id.dm_btn_ok,
				getResources().getColor(R.color.gray_dark));
		myDialog.setOnClickListener(R.id.dm_btn_ok, new OnClickListener() {
			@Override
			public void onClick(View v) {
				myDialog.cancel();
			}
		});
		myDialog.show();
	}
	
	/**
	 * 显示确认删除商品的对话框
	 * @param position 商品的位置
	 */
	@SuppressWarnings("deprecation")
	private void showDeleteDialog(final int position) {
		final MyDialog myDialog = new MyDialog(this, getString(R.string.prompt),
				getString(R.string.txt_tips_delete_goods),
				getString(R.string.dialog_btn_cancel), getString(R.string.dialog_btn_confirm), true);
		// As with clear-all, the dm_btn_cancel handler performs the deletion by position, then
		// refreshes the list, the check-all state and the totals.
		myDialog.setOnClickListener(R.id.dm_btn_cancel, new OnClickListener() {
			@Override
			public void onClick(View v) {
				myDialog.cancel();
				grdDBdata.delete(position);
				cartProductsAdapter.notifyDataSetChanged();
				updateIsSelectedAll();
				// Both conditions hold only when the sole remaining item is deleted, which is when
				// the empty view replaces the list.
				if (position == 0 && grdDBdata.getgrd_Beans().size() == 0) {
					hasGoods(false);
				}
				updateTextViewS();
			}
		});
		myDialog.setOnClickListener(R.id.dm_btn_ok, new OnClickListener() {
			@Override
			public void onClick(View v) {
				myDialog.cancel();
			}
		});
		myDialog.setButtonTextColor(R.id.dm_btn_ok, getResources().getColor(R.color.gray_dark));
		myDialog.show();
	}
	
	/**
	 * 更新总价文本和节省的钱
	 */
	protected void updateTextViewS() {
		// The null checks cover calls made before initViews has bound these views.
		if (amountTV != null) {
			amountTV.setText("￥" + grdDBdata.getShoppingGrdAllMoney());
		}
		if (saveMoenyTV != null) {
			saveMoenyTV.setText(grdDBdata.getShoppingGrdSavemoney()+"");
		}
	}
	
	/**
	 * Adds a transparent full-window overlay to the decor view and places the image at the start
	 * point using margins. X moves linearly and Y accelerates over 500ms, so the image follows a
	 * curve toward the total text.
	 */
	private void setAnim(final View v, int[] start_location,
			final BuyBean buyBean) {
		anim_mask_layout = null;
		anim_mask_layout = createAnimLayout();
		anim_mask_layout.addView(v);
		// The overlay already holds v; the margins set here take effect on the next layout pass.
		final View view = addViewToAnimLayout(v, start_location);
		
		if (mAmountNumTxtLocation[0] == 0) {
			amountTV.getLocationInWindow(mAmountNumTxtLocation);
		}
		// The offsets are relative to the start point. Example: with the total at x=600, a start
		// at x=100 and 10dp equal to 30px, the image moves 530px right.
		int endX = mAmountNumTxtLocation[0] - start_location[0]+DeviceUtil.dip2px(this, 10);
		int endY = mAmountNumTxtLocation[1] - start_location[1]-DeviceUtil.dip2px(this, 10);

		TranslateAnimation translateAnimationX = new TranslateAnimation(0,
				endX, 0, 0);
		translateAnimationX.setInterpolator(new LinearInterpolator());
		translateAnimationX.setRepeatCount(0);// 动画重复执行的次数
		translateAnimationX.setFillAfter(true);

		TranslateAnimation translateAnimationY = new TranslateAnimation(0, 0, 0,
				endY);
		translateAnimationY.setInterpolator(new AccelerateInterpolator());
		translateAnimationY.setRepeatCount(0);// 动画重复执行的次数
		translateAnimationY.setFillAfter(true);

		AnimationSet set = new AnimationSet(false);
		set.setFillAfter(false);
		set.addAnimation(translateAnimationY);
		set.addAnimation(translateAnimationX);
		set.setDuration(500);// 动画的执行时间
		view.startAnimation(set);
		// 动画监听事件
		set.setAnimationListener(new AnimationListener() {
			// 动画的开始
			@Override
			public void onAnimationStart(Animation animation) {
				v.setVisibility(View.VISIBLE);
			}
			
			// 动画的结束
			@Override
			public void onAnimationEnd(Animation animation) {
				v.setVisibility(View.GONE);
				// The removal of v's parent, which is the overlay, is posted so the hierarchy is
				// not changed inside the animation callback.
				v.post(() -> ((ViewGroup) getWindow().getDecorView()).removeView((View) v.getParent()));
				// A new price text view is created at this point, so anim is not null when the
				// text animation below starts.
				addViewAnim();
				 Animation animationText = AnimationUtils.loadAnimation(GrdShoppingActivity.this, R.anim.applaud_animation);
				 anim.setText("+"+buyBean.getSell_price());
				 animationText.setAnimationListener(new AnimationListener() {
					
					@Override
					public void onAnimationStart(Animation arg0) {
						anim.setVisibility(View.VISIBLE);
					}
					
					@Override
					public void onAnimationRepeat(Animation arg0) {
						
					}
					
					@Override
					public void onAnimationEnd(Animation arg0) {
						anim.setVisibility(View.GONE);
					}
				});
				  anim.startAnimation(animationText);
			}
	
			@Override
			public void onAnimationRepeat(Animation animation) {
	
			}
		});
	}
	
	/**
	 * @方法描述：创建动画层
	 */
	private ViewGroup createAnimLayout() {
		ViewGroup rootView = (ViewGroup) this.getWindow().getDecorView();
		LinearLayout animLayout = new LinearLayout(this);
		LayoutParams lp = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		animLayout.setLayoutParams(lp);
		animLayout.setId(Integer.MAX_VALUE);
		animLayout.setBackgroundResource(android.R.color.transparent);
		rootView.addView(animLayout);
		return animLayout;
	}
	
	private View addViewToAnimLayout(final View view, int[] location) {
		int x = location[0];
		int y = location[1];
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.leftMargin = x;
		lp.topMargin = y;
		view.setLayoutParams(lp);
		
		return view;
	}
	
	/**
	 * Builds a fresh TextView pinned to the bottom of hasdataRL near the total. Example: hasdataRL
	 * starts with 3 children, so the first call records 3 and leaves 4; the next call sees 4,
	 * removes index 3 and adds its own view, so only one price text remains.
	 */
	public void addViewAnim() {

		anim = new TextView(this);
		anim.setTextSize(20);


		anim.setTextColor(getResources().getColor(R.color.bg_titleBar));
		RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		
		param.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		// Density converts 5dp and 15dp to pixels. The left margin is offset from the total's
		// window x, and the bottom margin from amountTV's top.
		param.setMargins(mAmountNumTxtLocation[0]+(int)(5* DeviceUtil.getDensity(this)), 0, 0,amountTV.getTop()+(int)(15* DeviceUtil.getDensity(this)));
		anim.setLayoutParams(param);
		anim.setVisibility(View.GONE);
		if(numChild == 0){
			numChild = hasdataRL.getChildCount();
		}
		if(hasdataRL.getChildCount() == numChild+1){
			hasdataRL.removeViewAt(numChild);
		}
		hasdataRL.addView(anim);

	}
	
	private void register() {
		IntentFilter filter = new IntentFilter();
		// Only this action is accepted; the receiver below compares the action again before
		// finishing.
		filter.addAction("com.norvoto.sale.starter.click.gostroll");
		registerReceiver(receiver, filter);
	}
	
	private void unRegister() {
		unregisterReceiver(receiver);
	}
	
	/**
	 * 收到 gostroll 广播时关闭页面
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String aciton = intent.getAction();
			if("com.norvoto.sale.starter.click.gostroll".equals(aciton)){
				if(GrdShoppingActivity.this != null){
					try {
						GrdShoppingActivity.this.finish();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
	};
	
	/**
	 * Closes the cart when a PayResultEvent is delivered through the event bus.
	 */
	@Subscriber
	private void payResult(PayResultEvent event){
		finish();
	}
	
	/**
	 * 数量减少监听
	 */
	class NumReduceOnClickListener implements OnClickListener{
		@Override
		public void onClick(View v) {
			if(v.getTag() != null){
				CartProduct cartProduct = (CartProduct) v.getTag();
				// Reduces the count held in the store. For example, 3 becomes 2 and is saved
				// through reduceGrdData. A count of 1, or 0 when reading the count failed, opens
				// the delete dialog instead of going lower.
				if(cartProduct.position < 0 || cartProduct.position > grdDBdata.getgrd_Beans().size()){
					return;
				}else{
					BuyBean buy = grdDBdata.getgrd_Beans().get(cartProduct.position);
					if(buy != null){
						int num = 0;				// 获得缓存操作进行加减
						try {
							num = grdDBdata.getgrd_GoodsNum(buy.getId() + "");		// 从缓存表取该商品的数量
						} catch (Exception e1) {
							e1.printStackTrace();
						}
						if(num > 1){
							num --;
							buy.setNum(num);
							grdDBdata.reduceGrdData(buy);
							cartProductsAdapter.updataNum(cartProduct,true);
						}else{
							showDeleteDialog(cartProduct.position);
						}
						updateTextViewS();
					}
				}
			}
		}
	}
	
	/**
	 * 数量增加监听
	 */
	class NumAddOnClickListener implements OnClickListener{
		@Override
		public void onClick(View v) {
			if(v.getTag() != null){
				CartProduct cartProduct = (CartProduct) v.getTag();
				// Items with state 2 only show the out-of-stock toast. Otherwise the animation
				// starts from the button, lifted 20px, and the stored count goes up by one, for
				// example 2 becomes 3, or 1 when the read failed.
				if(cartProduct.position >= 0 || cartProduct.position <=grdDBdata.getgrd_Beans().size()){
					BuyBean buy = grdDBdata.getgrd_Beans().get(cartProduct.position);
					if(buy != null){
						int num = 0;			 	// 获得缓存操作进行加减
						try {
							num = grdDBdata.getgrd_GoodsNum(buy.getId()+ "");		// 从缓存表取该商品的数量
						} catch (Exception e) {
							e.printStackTrace();
						}
						if (buy.getIs_state() == 2) {
							showToast(R.string.in_a_short_inventory);
							return;
						} else {
							int[] start_location = new int[2];// 存储当前被选中的商品图片的坐标
							v.getLocationInWindow(start_location);
							start_location[1] = start_location[1]-20;
							buyImg = new ImageView(GrdShoppingActivity.this);// 构造一个商品图片
							buyImg.setImageResource(R.drawable.welcome_dianda);// 设置buyImg的商品图片
							setAnim(buyImg, start_location,buy);// 开始执行动画
							num++;
							buy.setNum(num);
							grdDBdata.addGrdData(buy);
							cartProductsAdapter.updataNum(cartProduct,false);
							updateTextViewS();
						}
					}
				}
			}
		}
	}
	
	/**
	 * 选择商品的监听
	 */
	class CheckOnClickListener implements OnClickListener{
		@Override
		public void onClick(View v) {
			if(v.getTag() != null){
				// Here the tag is the row position as an int, whereas the quantity buttons carry a
				// CartProduct.
				int position = (int) v.getTag();
				if(grdDBdata.getgrd_Beans() != null && !grdDBdata.getgrd_Beans().isEmpty()
						&& (position >= 0 && position < grdDBdata.getgrd_Beans().size())){
					// Selecting an item with state 2 is refused. Selecting re-evaluates check-all
					// from every row, while deselecting forces it off without checking the other
					// rows.
					if (!grdDBdata.getgrd_Beans().get(position).isSelect()) {
						if(grdDBdata.getgrd_Beans().get(position).getIs_state() == 2){
							showToast(R.string.in_a_short_inventory);
							return;
						}
						grdDBdata.getgrd_Beans().get(position).setSelect(true);
						updateIsSelectedAll();
					} else {
						grdDBdata.getgrd_Beans().get(position).setSelect(false);
						setCheckedAll(false);
					}
					// The selection is saved by position and the stored total is recomputed before
					// the adapter and the texts read them.
					grdDBdata.updateGrdSelect(position);			// 数据库选中改变
					grdDBdata.updateShoppingGrdAllMoney();		// 更新数据库
					cartProductsAdapter.notifyDataSetChanged();
					updateTextViewS();
				}
			}
		}
	}
}
