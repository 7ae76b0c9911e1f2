/*
 * Shows a single store's goods in two swipeable tabs, single items and bundles, and lets a
 * logged-in user submit the chosen goods for an order check. The store summary and the area and
 * building ids come in through the launching Intent. On creation the store details are requested
 * through the night logic, and the reply arrives as a message in handleStateMessage. The buy
 * button collects selection strings from the two tab fragments and sends them to a prepared-order
 * query. On success that query opens the order confirmation page; on an address error it sends the
 * user to an address screen.
 */
package com.norvoto.sale.starter.patch.ui.home.night.acty;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.B2CMainApplication;
import com.norvoto.sale.starter.patch.base.common.FusionConfig;
import com.norvoto.sale.starter.patch.base.util.DialogUtil;
import com.norvoto.sale.starter.patch.base.util.SPUtil;
import com.norvoto.sale.starter.patch.base.util.StringUtil;
import com.norvoto.sale.starter.patch.logic.INightLogic;
import com.norvoto.sale.starter.patch.ui.basic.BasicActivity;
import com.norvoto.sale.starter.patch.ui.dialog.NightStoreDescDialog;
import com.norvoto.sale.starter.patch.ui.home.night.bean.NightOrderConfirmBean;
import com.norvoto.sale.starter.patch.ui.home.night.bean.NightStoreItem;
import com.norvoto.sale.starter.patch.ui.home.night.bean.StoreGoodsCategoryItem;
import com.norvoto.sale.starter.patch.ui.home.night.bean.StoreListItem;
import com.norvoto.sale.starter.patch.ui.mine.address.acty.AddMyAddressActy;
import com.norvoto.sale.starter.patch.ui.mine.address.acty.AddressListActy;
import com.norvoto.sale.starter.patch.ui.user.login.LoginActivity;
import com.norvoto.sale.starter.patch.ui.widget.CustomToast;
import com.norvoto.sale.starter.patch.ui.widget.MyDialog;
import com.norvoto.sale.starter.patch.ui.widget.tabpage.TabPageIndicator;
import com.norvoto.sale.starter.patch.ui.widget.tourguide.Overlay;
import com.norvoto.sale.starter.patch.ui.widget.tourguide.ToolTip;
import com.norvoto.sale.starter.patch.ui.widget.tourguide.TourGuide;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class NightBundleGoodsAct extends BasicActivity implements OnClickListener {

    private final String TAG = "NightBundleGoodAct";
    private ViewPager mViewPager;
    private TabPageIndicator indicator;
    private INightLogic nightLogic;
    private MainFragmentAdapter mfAdapter;
    private TourGuide mTutorialHandler;
    private Button buy_SubmitBtn;
    /**
     * Selection strings read from tab 0 and tab 1 on each buy tap. They are handed to the
     * confirmation page when the prepared-order query succeeds, and stay null until the first tap.
     */
    private String goods_list;
    private String bundle_goods_list;

	/**
	 * Public accessors for the two amount labels. onResume resets both labels to ￥0.0 after a
	 * sale.
	 */
	public TextView getGoodsAmounts() {
		return goodsAmounts;
	}

	public TextView getTotalAmounts() {
		return totalAmounts;
	}

	private TextView totalAmounts;
    private TextView goodsAmounts;

    /**
     * Order matters: the login result is needed by click handlers, and findViews must run before
     * initData because initData reads the store item that findViews takes from the Intent.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.night_bundle_goods);
        info = FusionConfig.getInstance().getLoginResult();
        findViews();
        initData();
    }
    private String whereAct;
   
    /**
     * True when the incoming store's status name is "Sleeping". It is decided once in findViews.
     */
    public boolean nightStoreIsZzz(){
   	 return isZzz;
   }
    private void findViews() {
    	// Missing int extras default to 0 and missing string extras to null. Those values then
    	// flow unchanged into the order query and the address screens.
    	building_id=getIntent().getIntExtra("building_id", 0);
    	area_id=getIntent().getIntExtra("area_id", 0);
    	area_name=getIntent().getStringExtra("area_name");
    	building_name=getIntent().getStringExtra("building_name");
    	whereAct=getIntent().getStringExtra("whereAct");
    	
    	totalAmounts=(TextView) findViewById(R.id.total_num_txt);
    	// The total is drawn struck through, while goodsAmounts carries the amount to pay.
    	totalAmounts.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); 
    	goodsAmounts=(TextView) findViewById(R.id.amount_num_txt);
    	
    	iv_night_storePhone=(ImageView) findViewById(R.id.iv_night_storePhone);
    	iv_night_storePhone.setOnClickListener(this);
        // May be null. In that case the title keeps the default string, the description bar is
        // left untouched and initData requests nothing.
        mStoreListItem = (StoreListItem) getIntent().getSerializableExtra("item");
        String title=getString(R.string.night_title);
        buy_SubmitBtn = (Button) findViewById(R.id.buy_submit_btn);
        buy_SubmitBtn.setOnClickListener(this);
        //店铺是否休息中
        if(mStoreListItem!=null && "Sleeping".equals(mStoreListItem.getStatus_name())){
        	 buy_SubmitBtn.setEnabled(false);
        	 isZzz=true;
        	 findViewById(R.id.bight_store_zzz).setVisibility(View.VISIBLE);
        }else{
        	isZzz=false;
        	findViewById(R.id.bight_store_zzz).setVisibility(View.GONE);
        }
        ImageView iv_left_two = (ImageView) findViewById(R.id.iv_left_two);
		iv_left_two.setVisibility(View.VISIBLE);
		iv_left_two.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				// Prefixing "" turns a null whereAct into "null", so equals never throws. The back
				// arrow closes this page and, depending on the page that opened it, also the
				// building page, or both the bundle list and the building page.
				if(NightBuildingActy.class.getName().equals(""+whereAct)){// 上一页是 ：楼栋页面 ，跳转后直接销毁该页面
					finishActivity(NightBuildingActy.class);	
				}
				if(NightBundleGoodsListAct.class.getName().equals(""+whereAct)){// 上一页是 ：套餐商品列表页面 ，一并销毁其与楼栋页面
					finishActivity(NightBundleGoodsListAct.class);	
					finishActivity(NightBuildingActy.class);
				}
			}
		});
		ll_night_desc_lay=findViewById(R.id.ll_night_desc_lay);
		if(mStoreListItem!=null){
			if(mStoreListItem.getStore_name()!=null&&!mStoreListItem.getStore_name().equals("")){
				title = mStoreListItem.getStore_name();
			}
			// The bar appears when either description exists. The dialog shows the full
			// description, or an empty string if that is null.
			if(mStoreListItem.getStore_desc()!=null||mStoreListItem.getStore_short_desc()!=null){
				findViewById(R.id.ll_night_desc_lay_line).setVisibility(View.VISIBLE);
				findViewById(R.id.ll_night_desc_lay).setOnClickListener(new OnClickListener() {
								
								@Override
								public void onClick(View v) {
									NightStoreDescDialog dialog = new NightStoreDescDialog(NightBundleGoodsAct.this);
									dialog.setDescText(""+(mStoreListItem.getStore_desc()!=null?mStoreListItem.getStore_desc():""));
		    						dialog.show();
								}
					});
				tv_night_desc=(TextView) findViewById(R.id.tv_night_desc);
				// Prefers the short description and falls back to the full one. The check above
				// guarantees at least one of them is non-null here, so "null" is never shown.
				tv_night_desc.setText(""+(mStoreListItem.getStore_short_desc()==null?mStoreListItem.getStore_desc():mStoreListItem.getStore_short_desc()));
		        iv_night_desc_cancel=(ImageView)findViewById(R.id.iv_night_desc_cancel); 
		        iv_night_desc_cancel.setOnClickListener(this);
		        ll_night_desc_lay.setVisibility(View.VISIBLE);
			}else{
				findViewById(R.id.ll_night_desc_lay_line).setVisibility(View.GONE);
				ll_night_desc_lay.setVisibility(View.GONE);
			}
		}
        setTitle(title);
        // Closes this page and the pages before it, then reopens the building page with the area
        // and org ids from the login result.
        setRightMenu(R.drawable.btn_night_update, new OnClickListener() {//返回楼栋页面重新选择
            @Override
            public void onClick(View v) {
            	finish();	
            	if(NightBundleGoodsListAct.class.getName().equals(""+whereAct)){// 上一页是 ：套餐商品列表页面 ，一并销毁
					finishActivity(NightBundleGoodsListAct.class);
				}
            	finishActivity(NightBuildingActy.class);
            	Intent intent=new Intent(NightBundleGoodsAct.this,NightBuildingActy.class);
            	intent.putExtra("area_id", info.getAreaId());
        		intent.putExtra("org_id", info.getOrgId());
            	startActivity(intent);
            }
        });
        mViewPager = (ViewPager) findViewById(R.id.pager);
        indicator = (TabPageIndicator) findViewById(R.id.indicator);
        // Two fixed tabs: index 0 is SINGLE and index 1 is BUNDLE. Later code reads the fragments
        // at these two indexes, but it first checks their types with instanceof, because the
        // server's category list may replace these tabs.
        List<StoreGoodsCategoryItem> lsits=new ArrayList<StoreGoodsCategoryItem>();
        StoreGoodsCategoryItem item=new StoreGoodsCategoryItem();
        item.setCode("SINGLE");
        item.setName("单品");
        lsits.add(item);
        StoreGoodsCategoryItem item1=new StoreGoodsCategoryItem();
        item1.setCode("BUNDLE");
        item1.setName("套餐");
        lsits.add(item1);
        mfAdapter = new MainFragmentAdapter(getSupportFragmentManager(),lsits);
        mViewPager.setAdapter(mfAdapter);
        indicator.setViewPager(mViewPager);
        tourguide_txt = findViewById(R.id.tourguide_txt);
       
    }
    
    public int getBuilding_id() {
		return building_id;
	}

	public int getArea_id() {
		return area_id;
	}

	public String getBuilding_name() {
		return building_name;
	}
	
    private int building_id;
    private int area_id;
    private String area_name; 
    private String building_name;
    private MyDialog phoneDialog;
    
    public StoreListItem getmStoreListItem() {
		return mStoreListItem;
	}

	/**
	 * The progress dialog stays up until handleStateMessage receives either the store-detail
	 * success case or the failure case.
	 */
	private void initData() {
		if(mStoreListItem!=null){
			showProgressDialog(R.string.loading_data_please_wait);
			nightLogic.getQueryNightStore(""+mStoreListItem.getStore_id());
		}
    }

	

	// 跳转至该页面时传入的店铺信息
    private StoreListItem mStoreListItem;
    private TextView tv_night_desc;
    private ImageView iv_night_desc_cancel;
    private ImageView iv_night_storePhone;
    private View ll_night_desc_lay;
    private boolean isZzz=false;
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.buy_submit_btn:
            	// An empty verify code means the user is not logged in, so the login page opens
            	// and no query is sent.
            	if (StringUtil.isEmpty(info.getVerifyCode())) {
            		Intent intentLogin = new Intent(this, LoginActivity.class);
    				startActivity(intentLogin);
    				return;
    			}
            	
            	// nightStoreitem is still null until the store-detail request succeeds, so a tap
            	// before that only shows a toast.
            	if(mfAdapter==null||nightStoreitem==null){
            		CustomToast.showToast(this, "您还没有挑选商品呢！");
            		return;
            	}
            	// 获取套餐以及单品列表
            	if(mfAdapter.getItem(0) instanceof NightGoodslistFragment){
            		NightGoodslistFragment goodsF=(NightGoodslistFragment)mfAdapter.getItem(0);
            		goods_list=goodsF.getGoodsList();
            	}
            	if(mfAdapter.getItem(1) instanceof NightGoodsBundlelistFragment){
            		NightGoodsBundlelistFragment goodsBundleF=(NightGoodsBundlelistFragment)mfAdapter.getItem(1);
            		bundle_goods_list=goodsBundleF.getBundleGoodsList();
            	}
            	// 限制买单规则
            	if(goods_list.equals("") && bundle_goods_list.equals("")){
            		CustomToast.showToast(this, "您还没有挑选商品呢！");
            		return;
            	}
            	// Disabling the button blocks duplicate submissions. It is re-enabled in both the
            	// success case and the failure case of the prepared-order query.
            	buy_SubmitBtn.setEnabled(false);
            	showProgressDialog(R.string.loading_data_please_wait);
            	//查询商品是否可下单
            	nightLogic.queryPreparedNightOrder(""+info.getUserId(), info.getOrgId(), ""+info.getAreaId(), 
            			""+area_id, ""+building_id, ""+nightStoreitem.getStore_basic_info().getStore_id(), 
            			""+nightStoreitem.getStore_basic_info().getStore_user_id(), goods_list, bundle_goods_list,
            			"3", info.getVerifyCode());
            	
                break;
            case R.id.iv_night_desc_cancel:
            	ll_night_desc_lay.setVisibility(View.GONE);
            	break;
            case R.id.iv_night_storePhone:
            	// A negative left padding marks that the dialog was just shown. The next tap
            	// restores a padding of 10 and returns without a dialog. For example, tap 1 opens
            	// the dialog, tap 2 only resets the padding, and tap 3 can open it again.
            	if(iv_night_storePhone.getPaddingLeft()<0){
            		iv_night_storePhone.setPadding(10, 0, 0, 0);
            		return;
            	}
            	// Clearing phoneDialog on dismiss lets a later tap build a fresh dialog. A
            	// non-null dialog means one is already open, so nothing happens.
            	if(phoneDialog==null&&mStoreListItem!=null){
            		phoneDialog=new MyDialog(this, "是否拨打店长电话", "是否拨打店长电话", "取消", "确定");
            		// The call is placed from the dm_btn_cancel button. dm_btn_ok only closes the
            		// dialog.
            		phoneDialog.setOnClickListener(R.id.dm_btn_cancel, new OnClickListener() {
						@Override
						public void onClick(View v) {
							//call phone number
							if(StringUtil.isNullOrEmpty(mStoreListItem.getStore_user_mobile())){
								showToast("无效的手机号码，请联系客服");
								phoneDialog.cancel();
			            		return;
							}
							// ACTION_CALL dials directly. Any exception from starting it, such as
							// a SecurityException when the call permission is not granted, is
							// caught and shown as a toast.
							Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" +mStoreListItem.getStore_user_mobile() ));
		                    try {
		                        startActivity(intent);
		                    } catch (Exception e) {
		                        e.printStackTrace();
		                        CustomToast.showToast(NightBundleGoodsAct.this, "无效的手机号码，请联系客服");
		                    }
		        		
		            		phoneDialog.cancel();
						}

						
					});
            		
            		phoneDialog.setOnDismissListener(new DialogInterface.OnDismissListener(){

						@Override
						public void onDismiss(DialogInterface dialog) {
							phoneDialog=null;
						}});
            		phoneDialog.setOnClickListener(R.id.dm_btn_ok, new OnClickListener() {
    					
    					@Override
    					public void onClick(View v) {
    						phoneDialog.cancel();
    					}

    					
    				});
    		        
    		        phoneDialog.show();
    		        // Converts -35dp to pixels for the current screen. At a density of 2 this
    		        // gives -70px, which is the marker checked at the start of this case.
    		        iv_night_storePhone.setPadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, -35,
    		        		getResources().getDisplayMetrics()), 0, 0, 0);
        		}
            	
        		break;
            default:
                break;
        }
    }

    @Override
    protected void handleStateMessage(Message msg) {
        super.handleStateMessage(msg);
        switch (msg.what) {
            case 637534223:// 数据获取成功
                closeProgressDialog();
                // Tabs are replaced only by a non-empty server category list. Otherwise the two
                // default tabs remain. The store item is kept either way, which unlocks the buy
                // button's null check.
                nightStoreitem=(NightStoreItem)msg.obj;
                if(nightStoreitem!=null&&nightStoreitem.getStore_goods_category()!=null&&!nightStoreitem.getStore_goods_category().isEmpty()){
                	mfAdapter.setList(nightStoreitem.getStore_goods_category());
            	}
                break;
            case 637534224:// 数据获取失败
                closeProgressDialog();
                CustomToast.showToast(this, "" + msg.obj);
                break;
            case 637534233:// 查询可下单成功
            	closeProgressDialog();
            	buy_SubmitBtn.setEnabled(true);
            	// A null bean re-enables the button and does nothing else. A non-null bean opens
            	// the confirmation page with both selection strings and the store ids.
            	NightOrderConfirmBean bean=(NightOrderConfirmBean)msg.obj;
            	if(bean!=null){
            		Intent intent=new Intent(NightBundleGoodsAct.this,NightOrderConfirmActivity.class);
                    intent.putExtra("data",bean);
                    intent.putExtra("goodsInfos",goods_list);
                    intent.putExtra("bundleGoodsList",bundle_goods_list);
                    intent.putExtra("area_id",area_id);
                    intent.putExtra("store_id",nightStoreitem.getStore_basic_info().getStore_id());
                    intent.putExtra("store_user_id",nightStoreitem.getStore_basic_info().getStore_user_id());
            		startActivity(intent);
            	}
            	break;
            case 637534234:// 查询可下单失败
            	closeProgressDialog();
            	buy_SubmitBtn.setEnabled(true);
            	closeProgressDialog();
            	if(msg.obj!=null&&!TextUtils.isEmpty(msg.obj.toString())){
            		// The failure text is read as "code,message". For example "3001,请添加地址" gives
            		// code 3001 and the dialog text 请添加地址. The split stops at the first comma, so
            		// any commas inside the message are kept.
            		final String[] result=msg.obj.toString().split(",", 2);
            		// Default text, kept for the address codes when no message follows the comma.
            		String s= "当前地址与默认收货地址不一致";
            		// Code 3001 leads to the add-address page and 3000 to the address list. Both
            		// receive the current area and building as extras, and both navigations run
            		// from the dialog callback's cancel() method.
            		if("3001".equals(result[0]) || "3000".equals(result[0])){// 地址问题，引导用户处理收货地址
            			if(result.length>1 && !StringUtil.isNullOrEmpty(result[1])){
            				s= result[1];
            			}else{
							s= "当前地址与默认收货地址不一致";
						}
            			DialogUtil.getDialog2Btn(new com.norvoto.sale.starter.patch.base.util.dialoginterface.DialogInterface() {
            				@Override
            	            public void setting() {
            					
            	            }

            				@Override
            				public void address() {}
            				@Override
            				public void addData(Object object) {}

            				@Override
            				public void cancel() {
            					if("3001".equals(result[0])){
	            					Intent intent = new Intent(
	            							NightBundleGoodsAct.this, AddMyAddressActy.class);
	            					intent.putExtra("dormitory_name", area_name);
	            					intent.putExtra("building_name", building_name);
	            					intent.putExtra("dormitory_id", ""+area_id);
	            					intent.putExtra("building_id", ""+building_id);
	            					startActivity(intent);
            					}else{
            						Intent intent = new Intent(
	            							NightBundleGoodsAct.this, AddressListActy.class);
	            					intent.putExtra("dormitory_name", area_name);
	            					intent.putExtra("building_name", building_name);
	            					intent.putExtra("dormitory_id", ""+area_id);
	            					intent.putExtra("building_id", ""+building_id);
	            					startActivity(intent);
            					}
            				}

            			}, NightBundleGoodsAct.this, s, "取消",
            					"确定");
	            		
            		}else{
            			// Any other code shows its message as a toast, or a generic retry text
            			// when no message follows the comma.
            			if(result.length>1 && !StringUtil.isNullOrEmpty(result[1])){
            				CustomToast.showToast(this, result[1]);
            			}else{
	            			CustomToast.showToast(this, "每个月总有那么几天，请稍候再试");
						}
            		}
            		
            		
            	}else{
            		// A null or empty failure object gets the same generic retry text.
            		CustomToast.showToast(this, "每个月总有那么几天，请稍候再试");
            	}
            	break;
        }
    }

    @Override
    protected void initLogics() {
        // nightLogic is used by initData and the buy button, so both rely on it being assigned
        // here.
        nightLogic = getLogicByInterfaceClass(INightLogic.class);

    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG +"夜店 基础信息、以及商品类目");
        MobclickAgent.onResume(this);
        // An app-wide sell flag, when set, empties the selections in both tab fragments, clears
        // the flag so this runs only once, and zeroes both amount labels. Returning here after a
        // sale therefore starts empty.
        if (B2CMainApplication.getInstance() != null && B2CMainApplication.getInstance().isSell()) {
        	// 获取套餐以及单品列表
        	if(mfAdapter.getItem(0) instanceof NightGoodslistFragment){
        		NightGoodslistFragment goodsF=(NightGoodslistFragment)mfAdapter.getItem(0);
        		goodsF.clearMap();
        	}
        	if(mfAdapter.getItem(1) instanceof NightGoodsBundlelistFragment){
        		NightGoodsBundlelistFragment goodsBundleF=(NightGoodsBundlelistFragment)mfAdapter.getItem(1);
        		goodsBundleF.clearMap();
        	}
			B2CMainApplication.getInstance().setSell(false);
			if(goodsAmounts!=null){
				goodsAmounts.setText("￥0.0");
			}
			if(totalAmounts!=null){
				totalAmounts.setText("￥0.0");
			}
		}
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the page start and resume calls in onResume, using the same page name.
        MobclickAgent.onPageEnd(TAG +"夜店 基础信息、以及商品类目");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The adapter is checked for null and for having items before the tab fragments are read
        // and told to clear themselves.
        if (mfAdapter != null && mfAdapter.getCount() > 0) {
        	// 获取套餐以及单品列表
        	if(mfAdapter.getItem(0) instanceof NightGoodslistFragment){
        		NightGoodslistFragment goodsF=(NightGoodslistFragment)mfAdapter.getItem(0);
        		goodsF.clearFragment();
        	}
        	if(mfAdapter.getItem(1) instanceof NightGoodsBundlelistFragment){
        		NightGoodsBundlelistFragment goodsBundleF=(NightGoodsBundlelistFragment)mfAdapter.getItem(1);
        		goodsBundleF.clearFragment();
        	}
        }
    }
	private SPUtil userSP;
	/**
	 * Login result read in onCreate. It supplies the user, org, area and verify code for the buy
	 * flow and the right menu.
	 */
	private FusionConfig.LoginResult info;
	/**
	 * Store details from the successful load. They stay null until then, and the buy flow and
	 * confirmation page read the store ids from them.
	 */
	NightStoreItem nightStoreitem=null;
    /**
     * Reads a tutorial flag from the "welcome" preferences, with "1" as the default, and only when
     * it equals "1" plays a click overlay on tourguide_txt. The overlay fades in and out over
     * 300ms, and its tooltip's next button tears the guide down and clears the handler.
     */
    private void showTourGuide() {
		userSP = new SPUtil(this, "welcome");
		String tutorialflag = userSP.load("nightbundle_tutorial_flag",
				"1");
		if ("1".equals(tutorialflag)) {
			userSP.save("nightbundle_tutorial_flag", "1");
			Animation enterAnimation = new AlphaAnimation(0f, 1f);
			enterAnimation.setDuration(300);
			enterAnimation.setFillAfter(true);
			Animation exitAnimation = new AlphaAnimation(1f, 0f);
			exitAnimation.setDuration(300);
			exitAnimation.setFillAfter(true);
			mTutorialHandler = TourGuide
					.init(this)
					.with(TourGuide.Technique.Click)
					.setToolTip(
							new ToolTip().setLayout(R.layout.tooltip_bundle)
									.setOnclick(R.id.tooltip_next_bundle, new OnClickListener(){
										@Override
										public void onClick(View v) {
											mTutorialHandler.cleanUp();
											mTutorialHandler = null;
										}
									})
									.setGravity(Gravity.BOTTOM))
					.setOverlay(
							new Overlay().disableClick(true).setEnterAnimation(
									enterAnimation).setExitAnimation(
									exitAnimation)).playOn(tourguide_txt);

		}
	}
	/**
	 * Anchor view for the tutorial overlay, looked up at the end of findViews.
	 */
	private View tourguide_txt;
}
