/*
 * Lets the user pick a school, starting from a located campus or from a city list with district
 * and campus groups. A position comes from the application's cached location, a one-shot Baidu
 * LocationClient fix, or a "com.example.gps" broadcast, and initLocation sends it to IUserLogic to
 * find the nearest campus. initCitives loads cities into the left list, and onUpdateInfos loads
 * the districts of the selected city into the expandable list. The city and location requests
 * finish in either order, so each one reads mCitiesList and mLocationCity to pick the matching
 * city. A chosen campus is written to FusionConfig, the "welcome" preferences and the application
 * profile before the screen returns or opens the main tab.
 */
package com.norvoto.sale.starter.patch.ui.place;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.android.volley.error.VolleyError;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.B2CMainApplication;
import com.norvoto.sale.starter.patch.api.ExecResp;
import com.norvoto.sale.starter.patch.api.NdolRequest.NdolCallback;
import com.norvoto.sale.starter.patch.api.json.ListWrapper;
import com.norvoto.sale.starter.patch.base.common.FusionConfig;
import com.norvoto.sale.starter.patch.base.log.Logger;
import com.norvoto.sale.starter.patch.base.util.JsonUtil;
import com.norvoto.sale.starter.patch.base.util.SPUtil;
import com.norvoto.sale.starter.patch.base.util.StringUtil;
import com.norvoto.sale.starter.patch.logic.IUserLogic;
import com.norvoto.sale.starter.patch.model.Location;
import com.norvoto.sale.starter.patch.ui.basic.BasicActivity;
import com.norvoto.sale.starter.patch.ui.place.adapter.LeftCityAdapterV2;
import com.norvoto.sale.starter.patch.ui.place.adapter.SchoolAdapterV2;
import com.norvoto.sale.starter.patch.ui.place.adapter.SearchSchoolAdapter;
import com.norvoto.sale.starter.patch.ui.place.adapter.SearchSchoolAdapterV2;
import com.norvoto.sale.starter.patch.ui.place.bean.PlaceItemV2;
import com.norvoto.sale.starter.patch.ui.place.bean.SchoolInfoV2;
import com.norvoto.sale.starter.patch.ui.place.bean.SchoolItem;
import com.norvoto.sale.starter.patch.ui.place.bean.SchoolItemV2;
import com.norvoto.sale.starter.patch.ui.widget.CustomToast;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 所有城市及学校
 */
public class ChooseSchoolActivityV2 extends BasicActivity implements OnClickListener, OnItemClickListener {
	/**
	 * Set to this in onCreate and used to build userSP.
	 */
	private Context context;
	/**
	 * Created in initData only when no cached location exists, and stopped after the first usable
	 * fix, on refresh and in onDestroy.
	 */
	public LocationClient mLocationClient = null;
	LocationClient mLocClient;
	/**
	 * Assigned in initLogics; every network request on this screen goes through it.
	 */
	private IUserLogic mUserLogic;
	/**
	 * 搜索EditText
	 */
	private EditText searchEdit;

	/**
	 * 搜索校区列表
	 */
	private ListView listViewSchool;
	/**
	 * Search panel shown in place of title. Its background turns white when results are shown, and
	 * back to bg_search_school when the list is empty or the text is cleared.
	 */
	private LinearLayout linear;

	/**
	 * 城市列表
	 */
	private LeftCityAdapterV2 leftAdapter;
	/**
	 * Null until initCitives succeeds; initLocation reads it to find the located city.
	 */
	private List<SchoolInfoV2> mCitiesList;
	private ListView leftList;

	/**
	 * 城区——校区
	 */
	private ExpandableListView expandList;
	/**
	 * Districts of the selected city. The search bar opens only once this is non-empty.
	 */
	private List<PlaceItemV2> mPlaceList;

	/**
	 * 学校或者定位提示信息
	 */
	private TextView place;

	/**
	 * 点击进入搜索的地点输入框
	 */
	private View placeEdit;

	/**
	 * 组标
	 */
	private int placeIndex;
	private int schoolindex;
	private final String TAG = ChooseSchoolActivityV2.class.getSimpleName();

	/**
	 * Preferences file "welcome"; checkSchool reads "org_id" from it to decide whether a school
	 * was already chosen.
	 */
	private SPUtil userSP;
	private int index = 0;

	/**
	 * 是否初始定位
	 */
	boolean isFirstLoc = true;
	/**
	 * Set by the first back press while no school is saved, so the second press closes the screen.
	 */
	private boolean isDown = false;
	private TextView cancel;
	private RelativeLayout title;
	private RelativeLayout content;
	/**
	 * First campus returned for the coordinates; initCitives uses its city when the city list
	 * arrives after the location.
	 */
	private SchoolItemV2 mLocationCity;
	/**
	 * cityList选中位置
	 */
	private int mSelectionIndex;
	/**
	 * Registered in onCreate and unregistered in onDestroy, so the same instance must be kept.
	 */
	private PlaceBroadCast placeBroadCast;

	/**
	 * Placeholder shown in place until a located campus arrives; comparing place's text to it
	 * tells whether location succeeded.
	 */
	private String gpsStr = "正在定位...";
	private boolean isSearchLoading = false;
	/**
	 * True while a district request is pending; city clicks are ignored meanwhile.
	 */
	private boolean isLoading = false;
	/**
	 * Coordinates from the cache or the listener. Null means searches send empty latitude and
	 * longitude.
	 */
	public Location mLocation;
	/**
	 * Intent extra: true returns RESULT_OK to the caller, false opens the main tab; also passed to
	 * the campus adapters.
	 */
	private boolean isHome;

	/******************************************************************************************/

	// 接收定位广播并按经纬度查询校区
	class PlaceBroadCast extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null) {
				if ("com.example.gps".equals(intent.getAction())) {
					String latitude = intent.getStringExtra("latitude");
					String longitude = intent.getStringExtra("longitude");
					// The extras are passed through as strings, and the empty campus makes the
					// response be treated as a location result.
					initLocation("", latitude, longitude);
				}
			}
		}
	};

	/**
	 * Called once from onCreate; onDestroy unregisters the instance stored here.
	 */
	public void receiver() {
		placeBroadCast = new PlaceBroadCast();
		IntentFilter intentFilter = new IntentFilter("com.example.gps");
		registerReceiver(placeBroadCast, intentFilter);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.choose_school);

		context = this;
		userSP = new SPUtil(context, "welcome");
		isHome = getIntent().getBooleanExtra("isHome", false);
		// The receiver, views and data start in this order because initData's callbacks write to
		// place, leftAdapter and leftList, which initView creates.
		receiver();
		initView();
		initData();
	}

	@Override
	protected void handleStateMessage(Message msg) {
		switch (msg.what) {
		}

	}

	/************************************************************************************************************/
	/**
	 * 设置当前用户登录信息
	 * 
	 * @param poi
	 */
	private void setLoginResult(SchoolItemV2 poi) {
		// Copies the campus ids into the shared login result as strings (org_id 12 becomes "12")
		// and stores the result back.
		FusionConfig.LoginResult loginRes = FusionConfig.getInstance().getLoginResult();
		loginRes.setOrgId(String.valueOf(poi.getOrg_id()));
		loginRes.setAreaId(String.valueOf(poi.getArea_id()));
		loginRes.setSchoolName(poi.getName());
		loginRes.setSchoolId(String.valueOf(poi.getId()));
		FusionConfig.getInstance().setLoginResult(loginRes);
	}

	/**
	 * 使用sp存储信息
	 * 
	 * @param poi
	 */
	private void setSavedProfile(SchoolItemV2 poi) {
		// The keys here must match those checkSchool reads, or a chosen school would still count
		// as unchosen.
		userSP.save("org_id", String.valueOf(poi.getOrg_id()));
		userSP.save("area_id", String.valueOf(poi.getArea_id()));
		userSP.save("schoolName", poi.getName());
		userSP.save("schoolid", String.valueOf(poi.getId()));
		// The start (B2CMainApplication, WelcomeActivity) reads the chosen school back from here.
		B2CMainApplication.getInstance().setSavedProfile(SchoolItem.parseSchoolItem(JsonUtil.toJson(poi)));
	}

	/************************************************************************************************************/
	private void initData() {
		// Also run by the refresh button. A cached location skips the SDK and queries campuses
		// directly; otherwise any earlier client is detached and stopped before a new one starts.
		// Both branches reload the city list.
		if (B2CMainApplication.getInstance().mLocation != null) {
			mLocation = B2CMainApplication.getInstance().mLocation;
			initLocation("", B2CMainApplication.getInstance().mLocation.lat + "",
					B2CMainApplication.getInstance().mLocation.lng + "");
		} else {
			if (mLocationClient != null) {
				mLocationClient.unRegisterLocationListener(mLocationListener);
				mLocationClient.stop();
			}
			// 声明LocationClient类,百度地图定位
			mLocationClient = new LocationClient(getApplicationContext());
			// 配置定位SDK各配置参数，比如定位模式、定位时间间隔、坐标系类型等
			mLocationClient.setLocOption(getLocationClientOption());
			mLocationClient.registerLocationListener(mLocationListener);
			mLocationClient.start();
			// With scan span 0 from getLocationClientOption, this asks for a single fix.
			mLocationClient.requestLocation();
		}
		initCitives();
	}

	private BDLocationListener mLocationListener = new BDLocationListener() {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// Fixes without a city name are ignored and the client keeps running until one has it.
			if (location == null || location.getCity() == null || TextUtils.isEmpty(location.getCity())) {
				return;
			}
			// Stopping here keeps later fixes from sending another campus lookup.
			mLocationClient.stop();
			mLocation = new Location();
			mLocation.lat = location.getLatitude();
			mLocation.lng = location.getLongitude();
			mLocation.city = location.getCity();
			mLocation.city_code = location.getCityCode();
			mLocation.prov = location.getProvince();
			mLocation.address = location.getAddrStr();
			// Zero coordinates are not published to FusionConfig or the application cache, but the
			// lookup below still runs with them.
			if (mLocation.lat != 0 && mLocation.lng != 0) {
				FusionConfig.getInstance().getLoginResult().setLatitude(String.valueOf(mLocation.lat));
				FusionConfig.getInstance().getLoginResult().setLongitude(String.valueOf(mLocation.lng));
				B2CMainApplication.getInstance().mLocation = mLocation;
			}
			Logger.d(getClass().getName(),
					"$$$$$$$$$$$$$$$$$" + mLocation.city + "id=" + mLocation.city_code
							+ "province : " + mLocation.prov + "address : " + mLocation.address);
			// An empty campus makes initLocation take the location branch.
			initLocation("", mLocation.lat + "", mLocation.lng + "");

		}
	};

	/**
	 * 根据校名搜索校区，校名为空时按经纬度定位校区
	 * 
	 * @param campus
	 */
	private void initLocation(final String campus, String lat, String lng) {
		// One request serves both location and search: campus "" selects the located-campus
		// branch, any other text fills the search list. campus must not be null because of
		// campus.equals(""). Every path ends by clearing the search-loading flag.
		mUserLogic.getLocateOrSearchCampus(campus, lat, lng, new NdolCallback() {
			@Override
			public void onResponse(ExecResp resp) {
				if (OnApiException(resp)) {
					setSearchLoading(false);
					return;
				}
				if (resp.getData() == null) {
					setSearchLoading(false);
					return;
				}
				ListWrapper<SchoolItemV2> poiInfo = (ListWrapper<SchoolItemV2>) resp.getData();
				if (poiInfo.mList == null || poiInfo.mList.isEmpty()) {
					// No campus matched: the search panel keeps its empty-state background.
					linear.setBackgroundColor(getResources().getColor(R.color.bg_search_school));
				} else {
					// 校名为空时按定位结果处理
					if (campus.equals("")) {
						// Only the first returned campus is used as the located one.
						final SchoolItemV2 address = poiInfo.mList.get(0);
						if (address == null || StringUtil.isEmpty(address.getName())) {
							setSearchLoading(false);
							return;
						}
						mLocationCity = address;

						// 找到当前定位的城市,并获取对应城市的校区
						if (mCitiesList != null && !mCitiesList.isEmpty()) {
							// mSelectionIndex is reset to 0 on every path. Example: cities [A, B,
							// C] and located city B: at i = 1 the names match, position 1 is
							// marked, scrolled to after 100 ms, and B's districts are requested.
							for (int i = 0; i < mCitiesList.size(); i++) {
								mSelectionIndex = i;
								if (mCitiesList.get(i).getCity().equals(address.getCity())) {
									final int selection = i;
									// The focus-and-scroll runs 100 ms later, outside this
									// callback, instead of inside it.
									leftList.postDelayed(new Runnable() {

										@Override
										public void run() {
											leftList.requestFocusFromTouch();
											leftList.setSelection(selection);
										}
									}, 100);
									leftAdapter.setCurrentPosition(i);
									onUpdateInfos(mCitiesList.get(i).getCity());
									mSelectionIndex = 0;
									break;
								}
								mSelectionIndex = 0;
							}
						}

						// From here the located campus name is shown and becomes clickable.
						place.setText("" + address.getName());
						place.setTextColor(getResources().getColor(R.color.orange));
						// 点击进入首页
						place.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View arg0) {
								// While the placeholder is still shown, clicks do nothing.
								if (!place.getText().toString().equals(gpsStr)) {// 定位不成功不能点击
									Intent intent = new Intent("com.norvoto.sale.starter.action.MAIN_TAB");
									// The choice is stored in the login result and in preferences
									// before either exit, so the next screen can read it.
									setLoginResult(address);
									setSavedProfile(address);
									if (isHome) {
										setResult(Activity.RESULT_OK);
										finishActivity(ChooseSchoolActivityV2.class);
									} else {
										startActivity(intent);
										finishActivity(ChooseSchoolActivityV2.class);
									}
								}
							}
						});

					} else {// 搜索的
						// Search branch: each response replaces the result adapter.
						SearchSchoolAdapterV2 searchAdapter = new SearchSchoolAdapterV2(
								poiInfo.mList, ChooseSchoolActivityV2.this, isHome);
						listViewSchool.setAdapter(searchAdapter);
						linear.setBackgroundColor(getResources().getColor(R.color.white));
					}
				}
				setSearchLoading(false);
			}

			@Override
			public void onErrorResponse(VolleyError volleyError) {
				// On network failure the flag is cleared so a new search can be sent.
				setSearchLoading(false);

			}
		}, ChooseSchoolActivityV2.this);
	}

	/**
	 * 获取城市
	 */
	private void initCitives() {
		// Loads every city into the left list and then loads one city's districts. If location has
		// not yet succeeded, the first city is used; otherwise the city matching mLocationCity is
		// chosen. If that city is absent, no districts are loaded.
		mUserLogic.getcities(new NdolCallback() {
			@Override
			public void onResponse(ExecResp resp) {
				if (OnApiException(resp)) {
					return;
				}
				if (resp.getData() == null) {
					return;
				}
				ListWrapper<SchoolInfoV2> schoolInfo = (ListWrapper<SchoolInfoV2>) resp.getData();
				if (schoolInfo.mList == null || schoolInfo.mList.isEmpty()) {
					return;
				}
				mCitiesList = schoolInfo.mList;
				leftAdapter.setList(mCitiesList);
				// Example: cities arrive before any fix, so place still shows gpsStr and city 0 is
				// loaded. A later fix for another city then reloads the districts for that city.
				if (place.getText().toString().equals(gpsStr) || (mLocationCity == null) || StringUtil.isEmpty(mLocationCity.getCity())) {
					leftAdapter.setCurrentPosition(0);
					onUpdateInfos(mCitiesList.get(0).getCity());
					return;
				}
				for (int i = 0; i < mCitiesList.size(); i++) {
					mSelectionIndex = i;
					if (mCitiesList.get(i).getCity().equals(mLocationCity.getCity())) {
						final int selection = i;
						leftList.postDelayed(new Runnable() {
							@Override
							public void run() {
								leftList.requestFocusFromTouch();
								leftList.setSelection(selection);
							}
						}, 100);
						leftAdapter.setCurrentPosition(i);
						onUpdateInfos(mCitiesList.get(i).getCity());
						mSelectionIndex = 0;
						return;
					}
					mSelectionIndex = 0;
				}

			}

			@Override
			public void onErrorResponse(VolleyError volleyError) {
				// Clears the dialog and loading state even though this request set neither.
				closeProgressDialog();
				setLoading(false);

			}
		}, ChooseSchoolActivityV2.this);
	}

	/**
	 * 更新信息
	 */
	private void onUpdateInfos(String city) {
		// The progress dialog and isLoading are set here and cleared in both callbacks, so a
		// failed request does not leave city clicks blocked.
		showProgressDialog(getResources().getString(R.string.loading_data_please_wait));
		setLoading(true);
		mUserLogic.getRegionsCampus(city, new NdolCallback() {
			@Override
			public void onResponse(ExecResp resp) {
				if (!OnApiException(resp) && resp.getData() != null) {
					ListWrapper<PlaceItemV2> placeInfo = (ListWrapper<PlaceItemV2>) resp.getData();
					// An empty or failed result keeps the previous city's adapter on screen.
					if (placeInfo.mList != null && !placeInfo.mList.isEmpty()) {
						mPlaceList = placeInfo.mList;

						expandList.setAdapter(new SchoolAdapterV2(mPlaceList, ChooseSchoolActivityV2.this, isHome));

						// Every group is expanded so all campuses show without tapping districts.
						for (int i = 0; i < mPlaceList.size(); i++) {
							expandList.expandGroup(i);
						}
					}
				}
				closeProgressDialog();
				setLoading(false);
			}

			@Override
			public void onErrorResponse(VolleyError volleyError) {
				closeProgressDialog();
				setLoading(false);
			}
		}, ChooseSchoolActivityV2.this);
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		content = (RelativeLayout) findViewById(R.id.content);
		cancel = (TextView) findViewById(R.id.cancel);
		cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Closes the search panel, shows the title again and hides the keyboard.
				title.setVisibility(View.VISIBLE);
				linear.setVisibility(View.GONE);
				hideInputWindow(ChooseSchoolActivityV2.this);
			}
		});
		listViewSchool = (ListView) findViewById(R.id.slist);
		// 搜索
		searchEdit = (EditText) findViewById(R.id.searchEdit);
		searchEdit.setOnEditorActionListener(new OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Accepts IME send or search, or an Enter key event. Because && binds tighter than
				// ||, the null check applies only to the Enter test.
				if (!isSearchLoading() && (actionId == EditorInfo.IME_ACTION_SEND
						|| actionId == EditorInfo.IME_ACTION_SEARCH || event != null
						&& event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
					// 输入不为空时搜索校区
					if (!StringUtil.isEmpty(searchEdit.getText().toString().trim())) {
						// The current coordinates, empty while none is known, are sent along with the
						// typed campus name.
						initLocation(searchEdit.getText().toString(), mLocation == null ? "" : mLocation.lat + "",
								mLocation == null ? "" : mLocation.lng + "");
						return true;
					}

				}
				return false;
			}
		});
		searchEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Clearing the box empties the results. The cast expects the adapter that
				// initLocation's search branch installed.
				if (StringUtil.isNullOrEmpty(s.toString().trim())) {
					if (listViewSchool.getAdapter() != null) {
						((SearchSchoolAdapterV2) listViewSchool.getAdapter()).clear();
					}
					linear.setBackgroundColor(getResources().getColor(R.color.bg_search_school));
				}
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

			}

			@Override
			public void afterTextChanged(Editable arg0) {

			}
		});
		title = (RelativeLayout) findViewById(R.id.title);
		linear = (LinearLayout) findViewById(R.id.linear);

		placeEdit = findViewById(R.id.placeedit);
		placeEdit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Opening search needs loaded districts. The view is made unclickable during the
				// 500 ms slide, which moves content and title up by the title's height, so a
				// second tap cannot start another animation.
				if (mPlaceList != null && !mPlaceList.isEmpty()) {
					placeEdit.setClickable(false);
					TranslateAnimation translateAnimationX = new TranslateAnimation(0, 0f,// xFrom,xTo
							0, -title.getHeight());// yFrom,yTo
					translateAnimationX.setDuration(500);
					translateAnimationX.setAnimationListener(new AnimationListener() {
						@Override
						public void onAnimationStart(Animation arg0) {
						}

						@Override
						public void onAnimationRepeat(Animation arg0) {
						}

						@Override
						public void onAnimationEnd(Animation arg0) {
							// The panel is swapped in only after the slide ends, starting with an
							// empty box and the keyboard open.
							searchEdit.setText("");
							title.setVisibility(View.GONE);
							linear.setVisibility(View.VISIBLE);
							searchEdit.requestFocus();
							showInputWindow(searchEdit);
							placeEdit.setClickable(true);
						}
					});
					content.startAnimation(translateAnimationX);
					title.startAnimation(translateAnimationX);
				} else {
					CustomToast.showToast(ChooseSchoolActivityV2.this, getResources().getString(R.string.tv_choose_school));
				}
			}
		});

		/**
		 * title
		 */
		setTitle(getResources().getString(R.string.place_title));
		setLeftMenu(R.drawable.btn_back_selector, new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The back button in the title bar follows the same rule as the hardware back key.
				checkSchool();
			}
		});

		setRightMenu(R.drawable.btn_refresh_school, new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				 // Refresh repeats location and city loading.
				 initData();
			}
		});

		place = (TextView) findViewById(R.id.place);
		place.setText(gpsStr);

		leftList = (ListView) findViewById(R.id.leftList);
		expandList = (ExpandableListView) findViewById(R.id.list);
		expandList.setGroupIndicator(null);

		// Starts empty; initCitives fills it with setList.
		leftAdapter = new LeftCityAdapterV2(new ArrayList<SchoolInfoV2>(), this);
		leftList.setAdapter(leftAdapter);
		leftList.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
				// Taps are ignored while districts load or when the tapped city is already
				// selected, so no duplicate requests are sent.
				if (!isLoading() && leftAdapter != null && leftAdapter.getCurrentPosition() != position) {
				 leftList.postDelayed(new Runnable() {
						
						@Override
						public void run() {
							leftList.requestFocusFromTouch();
							leftList.setSelection(position);
						}
					}, 100);
					leftAdapter.setCurrentPosition(position);
					onUpdateInfos(((SchoolInfoV2) leftAdapter.getItem(position)).getCity());
				}
			}
		});
	}

	public boolean isSearchLoading() {
		return isSearchLoading;
	}

	public void setSearchLoading(boolean isSearchLoading) {
		this.isSearchLoading = isSearchLoading;
	}
	public boolean isLoading() {
		return isLoading;
	}

	public void setLoading(boolean isLoading) {
		this.isLoading = isLoading;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Umeng page and duration tracking; onPause closes the same page name.
		MobclickAgent.onPageStart("ChooseSchoolActivityV2选择学校"); // 统计页面
		MobclickAgent.onResume(this); // 统计时长
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("ChooseSchoolActivityV2选择学校");
		MobclickAgent.onPause(this);
	}

	/**
	 * 销毁广播
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The receiver registered in onCreate is removed and the location client stopped, so
		// neither calls back into a destroyed activity.
		unregisterReceiver(placeBroadCast);
		if (mLocationClient != null) {
			mLocationClient.unRegisterLocationListener(mLocationListener);
			mLocationClient.stop();
		}
	}

	/**
	 * 返回键：搜索栏打开时先关闭搜索栏，否则检查是否已选学校
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// An open search panel is closed first; the back press then stops there.
			if (linear.getVisibility() == View.VISIBLE) {
				linear.setVisibility(View.GONE);
				title.setVisibility(View.VISIBLE);
				return true;
			} else {
				checkSchool();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	private void checkSchool() {
		// Example: no saved org_id: the first press shows a toast and sets isDown, and the second
		// press finishes. With an org_id saved, the first press finishes.
		final String orgFlag = userSP.load("org_id", "");
		if (!StringUtil.isEmpty(orgFlag)) {
			finish();
		} else if (isDown) {
			finish();
		} else {
			showToast("皇桑！选个学校呗?");
			isDown = true;
		}
	}

	@Override
	protected void initLogics() {
		// Provides mUserLogic, which initData's requests need.
		mUserLogic = getLogicByInterfaceClass(IUserLogic.class);
	}
	
	@Override
	public void onClick(View v) {
	}
	 private LocationClientOption getLocationClientOption() {
		 // GPS on, "bd09ll" coordinates, scan span 0 for one fix, and addresses requested so
		 // getCity has a value, which the listener requires.
		 LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		option.setCoorType("bd09ll"); // 设置坐标类型
		option.setScanSpan(0);// 单次定位
	    option.setIsNeedAddress(true);
		return option;
	}
	
}
