/*
 * Shows a two-pane picker: cities on the left, and the selected city's districts and schools or
 * stores on the right, with a search bar and a letter bar for jumping through the city list. Data
 * arrives as messages in handleStateMessage. The school list is sorted by pinyin, given a
 * placeholder "定位" row at index 0 and indexed by first letter. A location result fills cityBean,
 * so that initRecentlySchools can pick the user's city and build a group of the nearest schools.
 * Location comes from the Baidu client started once schools load, from the application's stored
 * coordinates, or from a "com.example.gps" broadcast. The shared listSchool, index and showCity
 * fields drive both panes, and setShowCityViews switches between city mode and school mode.
 */
package com.norvoto.sale.starter.patch.ui.place;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.B2CMainApplication;
import com.norvoto.sale.starter.patch.base.common.FusionConfig;
import com.norvoto.sale.starter.patch.base.common.FusionMessageType;
import com.norvoto.sale.starter.patch.base.util.DeviceUtil;
import com.norvoto.sale.starter.patch.base.util.PingYinUtil;
import com.norvoto.sale.starter.patch.base.util.StringUtil;
import com.norvoto.sale.starter.patch.logic.IUserLogic;
import com.norvoto.sale.starter.patch.model.Location;
import com.norvoto.sale.starter.patch.ui.basic.BasicActivity;
import com.norvoto.sale.starter.patch.ui.place.adapter.LeftCityAdapter;
import com.norvoto.sale.starter.patch.ui.place.adapter.SchoolAdapter;
import com.norvoto.sale.starter.patch.ui.place.adapter.SearchCityAdapter;
import com.norvoto.sale.starter.patch.ui.place.adapter.SearchSchoolAdapter;
import com.norvoto.sale.starter.patch.ui.place.bean.CityBean;
import com.norvoto.sale.starter.patch.ui.place.bean.PlaceItem;
import com.norvoto.sale.starter.patch.ui.place.bean.SchoolInfo;
import com.norvoto.sale.starter.patch.ui.place.bean.SchoolItem;
import com.norvoto.sale.starter.patch.ui.widget.CustomToast;
import com.norvoto.sale.starter.patch.ui.widget.listview.NdolPullToRefreshExpandableListView;
import com.norvoto.sale.starter.patch.ui.widget.listview.PageExpandableListView;
import com.socks.library.KLog;
import com.zxing.activity.NdolCaptureActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Both listener interfaces are implemented with empty methods; the real click handling lives in
 * the anonymous listeners set in initView.
 */
public class ChooseSchoolActivity extends BasicActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private final String TAG = ChooseSchoolActivity.class.getSimpleName();
    /**
     * Created when schools load in home mode and recreated on every load; it is stopped by the
     * listener after its first usable fix, and again in onDestroy.
     */
    public LocationClient mLocationClient = null;
    /**
     * Holds the last fix from the Baidu listener; it is separate from the application's mLocation,
     * which initData reads.
     */
    public Location mLocation;
    /**
     * Read from the launching Intent's "isHome" extra, default false. When true, the activity
     * starts its own Baidu request after schools load; otherwise it looks up the application's
     * stored coordinates and shows the city at index as soon as schools load.
     */
    private boolean isHome;
    private CityBean cityBean;// 当前定位城市的数据
    private SchoolAdapter mSchoolAdapter;
    private RelativeLayout content;
    private NdolPullToRefreshExpandableListView npReExListview;
    private PageExpandableListView expandList;
    private ListView leftList;
    private ListView listViewSchool;
    private RelativeLayout title;
    private LinearLayout linear;
    private TextView tvRight;
    private TextView cancel;
    private EditText searchEdit;
    // 选择学校/门店
    private View placeEdit;
    // 选择学校/门店
    private TextView placeeditTv;

    private PlaceBroadCast broadCast;
    /**
     * Position in listSchool of the city matched to the located city, set by initRecentlySchools;
     * stays 0, the positioning row, until a city matches.
     */
    private int index = 0;
    /**
     * Lets checkSchool show its tip once and then finish on the next attempt.
     */
    private boolean isDown = false; // 是否已经提示过选择地址
    /**
     * Cities from the server, sorted by pinyin, with a positioning row at index 0 once loaded; the
     * left adapter is given this same list, so its positions are listSchool indexes.
     */
    private List<SchoolInfo> listSchool = new ArrayList<SchoolInfo>();
    /**
     * Index letters in the order they first appear in the sorted listSchool, starting with "定位";
     * this list becomes the letter bar's contents.
     */
    private List<String> pylist = new ArrayList<String>();
    private IUserLogic mUserLogic; // 用户逻辑
    private LeftCityAdapter leftAdapter;
    // 默认显示选择学校/门店 ，为true时就是选择城市
    private boolean showCity = false;
    private HashMap<String, Integer> alphaIndexer = new HashMap<String, Integer>(); // 字母到左侧城市列表位置的索引

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choose_school_new);
        // Binding must come before setShowCityViews, which needs letterListView. initView runs
        // before initData so its views and adapters exist when result messages arrive.
        ButterKnife.bind(this);
        isHome = getIntent().getBooleanExtra("isHome", false);
        receiver();
        initView();
        initData();
        setShowCityViews();
    }

    public void receiver() {
        broadCast = new PlaceBroadCast();
        IntentFilter filter = new IntentFilter("com.example.gps");
        registerReceiver(broadCast, filter);
    }

    /**
     * Nearby group of up to four schools, built at most once while this field is non-null and
     * inserted at the front of every city's district list.
     */
    private PlaceItem minPlaceItem = null;

    /**
     * Finds the listSchool entry whose name is contained in the located city name; for example, a
     * located "Hangzhou City" matches an entry "Hangzhou". It measures each of that city's schools
     * against the located point and builds the nearby group from the closest ones. On a match it
     * replaces the row at index 0 with a positioning copy of that city; with no match it falls
     * back to initDefaultCity. Needs cityBean with an address component and location, and
     * listSchool loaded.
     */
    public void initRecentlySchools() {
        // 在使用SDK各组件之前初始化context信息，传入ApplicationContext
        SDKInitializer.initialize(getApplicationContext());
        // The right label shows the located city name even when no entry matches, until
        // clickCityItem or initDefaultCity sets another.
        tvRight.setText("" + cityBean.getAddressComponent().getCity());
        boolean hasCity = false;
        List<SchoolItem> citySchools = new ArrayList<SchoolItem>();
        for (int i = 0; i < listSchool.size(); i++) {
            if (cityBean.getAddressComponent().getCity().contains(listSchool.get(i).getName())) {
                hasCity = true;
                index = i;
                SchoolInfo info = listSchool.get(i);
                List<PlaceItem> list = info.getDistricts();
                for (int j = 0; j < list.size(); j++) {
                    PlaceItem item = list.get(j);
                    List<SchoolItem> listitem = item.getPlaces();
                    for (int k = 0; k < listitem.size(); k++) {
                        double lat_a = listitem.get(k).getLatitude();
                        double lng_a = listitem.get(k).getLongitude();
                        // Straight-line distance between the school and the located point, stored
                        // on the school itself so the sort and the nearby filter can read it.
                        double distance = DistanceUtil.getDistance(new LatLng(lat_a, lng_a), new LatLng(cityBean.getLocation().getLat(), cityBean.getLocation().getLng()));
                        listitem.get(k).setDistance(distance);
                    }
                    // Pools the schools of every district of the city into one list for ranking.
                    citySchools.addAll(listitem);
                }
                // A city whose districts hold no schools leaves the nearby group unbuilt.
                if (!citySchools.isEmpty()) {
                    // Compares by the sign of the difference rather than casting it to int:
                    // distances 120.4 and 120.1 differ by 0.3, which gives 1, whereas an int cast
                    // would give 0 and treat them as equal.
                    Collections.sort(citySchools, new Comparator<SchoolItem>() {
                        @Override
                        public int compare(SchoolItem schoolItem, SchoolItem t1) {
                            double diff = schoolItem.getDistance() - t1.getDistance();
                            return diff > 0 ? 1 : diff < 0 ? -1 : 0;
                        }
                    });
                    // Later calls, such as for a second location result, reuse the group built the
                    // first time instead of rebuilding it.
                    if (minPlaceItem == null) {
                        minPlaceItem = new PlaceItem();
                        minPlaceItem.setName("附近的学校/旗舰店");
                        minPlaceItem.setIsNearSChool(true);
                        List<SchoolItem> nearSchools = new ArrayList<SchoolItem>();
                        for (int k = 0; k < citySchools.size(); k++) {
                            // Keeps the first four schools with a positive distance: for sorted
                            // distances 0, 120, 300, 450, 800, 900, the 0 is skipped and 120, 300,
                            // 450 and 800 are taken.
                            if (nearSchools.size() == 4) break;
                            if (citySchools.get(k).getDistance() > 0) {
                                nearSchools.add(citySchools.get(k));
                            }
                        }
                        minPlaceItem.setPlaces(nearSchools);
                    }
                }
                // Only the first matching city is used.
                break;
            }
        }
        if (hasCity) {
            if (minPlaceItem != null) {
                for (SchoolInfo info : listSchool) {
                    // The contains check stops the group from being added twice when this method
                    // runs again; the group goes into every city, not only the located one.
                    if (!info.getDistricts().contains(minPlaceItem)) {
                        info.getDistricts().add(0, minPlaceItem);
                    }
                }
            }
            for (SchoolInfo info : listSchool) {
                if (cityBean.getAddressComponent().getCity().contains(info.getName())) {
                    SchoolInfo positioningInfo = new SchoolInfo();
                    positioningInfo.setDistricts(info.getDistricts());
                    positioningInfo.setName(info.getName());
                    positioningInfo.setIsPositioning(true);
                    positioningInfo.setAlpha("定位");
                    positioningInfo.setPinyin(positioningInfo.getAlpha());
                    positioningInfo.setFirstLetter(positioningInfo.getAlpha());
                    // Replaces the positioning row at index 0 with a copy named after the located
                    // city; the copy shares that city's district list, so it shows the same
                    // groups, including the nearby one.
                    listSchool.remove(0);
                    listSchool.add(0, positioningInfo);
                    leftAdapter.setList(listSchool);
                    // Stops at the first city that passes the same test that set hasCity, so the
                    // fallback below is skipped.
                    return;
                }
            }

        } else {
            initDefaultCity();
        }
    }

    /**
     * Receives the results of the school and location requests, which can arrive in either order.
     * A location that arrives before the schools is kept in cityBean and used once the schools
     * arrive. A location that arrives afterwards recomputes the nearby group and shows the located
     * city.
     */
    @Override
    protected void handleStateMessage(Message msg) {
        switch (msg.what) {
            case FusionMessageType.ChooseSchool.GET_SCHOOLS_SUCCESSED:
                onLoad();
                // Unchecked cast; the message carries the list of cities, each with its districts
                // and schools.
                List<SchoolInfo> schools = (List<SchoolInfo>) msg.obj;

                if (schools != null) {
                    // 给集合填充数据
                    listSchool.addAll(schools);
                    int i = 0;
                    for (i = 0; i < listSchool.size(); i++) {
                        listSchool.get(i).setPinyin(PingYinUtil.getPingYin(listSchool.get(i).getName()));
                        listSchool.get(i).setFirstLetter(PingYinUtil.converterToFirstSpell(listSchool.get(i).getName()));
                    }
                    // Sorts cities by the full pinyin of their names so that the letter index
                    // groups them alphabetically.
                    Collections.sort(listSchool, new Comparator<SchoolInfo>() {

                        @Override
                        public int compare(SchoolInfo schoolInfo, SchoolInfo t1) {
                            return schoolInfo.getPinyin().compareTo(t1.getPinyin());
                        }
                    });
                    // The positioning row and its "定位" letter are added after sorting, which keeps
                    // them at index 0 and at the top of the letter bar.
                    pylist.add(0, "定位");
                    alphaIndexer.put("定位", 0);
                    SchoolInfo info = new SchoolInfo();
                    info.setName("定位中…");
                    info.setDistricts(new ArrayList<PlaceItem>());
                    info.setIsPositioning(true);
                    info.setAlpha("定位");
                    info.setPinyin(info.getAlpha());
                    listSchool.add(0, info);
                    // Marks the first city of each letter group and records its position. If
                    // sorted rows 1 and 2 have pinyin "baoding" and "beijing", getAlpha gives "B"
                    // for both, so only row 1 is marked and alphaIndexer maps "B" to 1. The
                    // placeholder maps to "定位", which is already present, so it is not marked.
                    for (i = 0; i < listSchool.size(); i++) {
                        String name = getAlpha(listSchool.get(i).getPinyin());
                        if (!pylist.contains(name)) {
                            pylist.add(name);
                            listSchool.get(i).setIsFirst(true);
                            listSchool.get(i).setAlpha(name);
                            alphaIndexer.put(name, i);
                        }
                    }
                    letterListView.setLetters(pylist.toArray(new String[pylist.size()]));
                    letterListView.invalidate();
                    letterListView.setOnTouchingLetterChangedListener(new LetterListViewListener());
                    // Uses a location that arrived before the schools; without one, the entry
                    // named "全国" is shown instead.
                    if (cityBean != null && cityBean.getAddressComponent() != null) {
                        initRecentlySchools();
                    } else {
                        initDefaultCity();
                    }

                    // Refreshes the left list even when neither branch above placed a city at
                    // index 0.
                    leftAdapter.setList(listSchool);
                    // Home mode starts a fresh one-shot Baidu request; a client from an earlier
                    // load is unregistered and stopped first, so the old listener stops receiving
                    // fixes.
                    if (isHome) {
                        if (mLocationClient != null) {
                            mLocationClient.unRegisterLocationListener(mLocationListener);
                            mLocationClient.stop();
                        }
                        mLocationClient = new LocationClient(getApplicationContext());// 声明LocationClient类
                        mLocationClient.setLocOption(getLocationClientOption());
                        mLocationClient.registerLocationListener(mLocationListener); // 注册监听函数
                        mLocationClient.start();
                        mLocationClient.requestLocation();
                    } else {
                        // Outside home mode, shows whichever city index points at, with all its
                        // district groups expanded.
                        leftAdapter.setCurrentPosition(index);
                        mSchoolAdapter.setList(listSchool.get(index).getDistricts());
                        for (int j = 0; j < listSchool.get(index).getDistricts().size(); j++) {
                            expandList.expandGroup(j);
                        }
                    }
                }
                closeProgressDialog();
                break;
            case FusionMessageType.ChooseSchool.GET_SCHOOLS_FAILED:
                closeProgressDialog();
                onLoad();
                break;
            case FusionMessageType.ChooseSchool.GET_LOCATION_SUCCESSED:
                onLoad();
                // A null payload keeps any cityBean from an earlier result.
                if (msg.obj != null) {
                    cityBean = (CityBean) msg.obj;
                }
                // Acts only once schools are loaded; before that, the city stays in cityBean for
                // the schools handler to use.
                if (cityBean != null && cityBean.getAddressComponent() != null && listSchool != null && !listSchool.isEmpty()) {
                    initRecentlySchools();
                    // Highlights the city at index in the left list, shows its districts and
                    // expands every group so all schools are visible.
                    leftAdapter.setCurrentPosition(index);
                    mSchoolAdapter.setList(listSchool.get(index).getDistricts());
                    for (int j = 0; j < listSchool.get(index).getDistricts().size(); j++) {
                        expandList.expandGroup(j);
                    }
                } else if (listSchool != null && !listSchool.isEmpty()) {
                    initDefaultCity();
                }
                closeProgressDialog();
                break;
            case FusionMessageType.ChooseSchool.GET_LOCATION_FAILED:
                closeProgressDialog();
                onLoad();
                break;
            default:
                break;
        }
    }

    /**
     * Falls back to the entry named "全国": puts a positioning copy of it at index 0, shows its
     * districts and puts its name in the right label. When no such entry exists, nothing changes.
     */
    private void initDefaultCity() {
        for (SchoolInfo sinfo : listSchool) {
            if ("全国".equals(sinfo.getName())) {
                SchoolInfo positioningInfo = new SchoolInfo();
                positioningInfo.setDistricts(sinfo.getDistricts());
                positioningInfo.setName(sinfo.getName());
                positioningInfo.setIsPositioning(true);
                positioningInfo.setAlpha("定位");
                positioningInfo.setPinyin(positioningInfo.getAlpha());
                positioningInfo.setFirstLetter(positioningInfo.getAlpha());
                // Same slot-0 replacement as in initRecentlySchools, so the top row stands for
                // this entry.
                listSchool.remove(0);
                listSchool.add(0, positioningInfo);
                leftAdapter.setList(listSchool);
                clickCityItem(sinfo);
                tvRight.setText(sinfo.getName());
                break;
            }
        }
    }

    /**
     * Resets all list state and requests data; called from onCreate and from pull-to-refresh.
     * Clearing pylist and alphaIndexer matters because the schools handler appends to them and
     * checks pylist for letters already present.
     */
    private void initData() {
        showProgressDialog(getResources().getString(R.string.loading_data_please_wait));
        if (leftAdapter != null) {
            leftAdapter.clear();
        }
        if (mSchoolAdapter != null) {
            mSchoolAdapter.clear();
        }
        listSchool.clear();
        pylist.clear();
        alphaIndexer.clear();
        // Home mode asks only for schools, and its location request starts once they arrive.
        // Otherwise both requests run, the location one only when the application has stored
        // coordinates. Both rely on mUserLogic having been set in initLogics.
        if (isHome) {
            mUserLogic.getSchools();
        } else {
            if (B2CMainApplication.getInstance().mLocation != null) {
                mUserLogic.getLocation("" + B2CMainApplication.getInstance().mLocation.lat, "" + B2CMainApplication.getInstance().mLocation.lng);
            }
            mUserLogic.getSchools();
        }
    }

    /**
     * Filled by ButterKnife.bind in onCreate; it must be bound before setShowCityViews or the
     * schools handler touches it.
     */
    @Bind(R.id.letterList)
    MyLetterListView letterListView;

    /**
     * Finds the views and wires every listener. The adapters created here must exist before any
     * result message, because handleStateMessage calls them without null checks.
     */
    private void initView() {
        content = (RelativeLayout) findViewById(R.id.content);
        cancel = (TextView) findViewById(R.id.cancel);// 取消
        // Cancel closes the search bar and returns to the title bar without changing the
        // selection.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                title.setVisibility(View.VISIBLE);
                linear.setVisibility(View.GONE);
                hideInputWindow(ChooseSchoolActivity.this);
            }
        });

        listViewSchool = (ListView) findViewById(R.id.slist);
        // 搜索显示的EidtText
        searchEdit = (EditText) findViewById(R.id.searchEdit);
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typing is ignored until schools have loaded.
                if (listSchool == null || listSchool.size() == 0) return;
                // Blank or whitespace-only text clears whichever search adapter is showing and
                // restores the search background.
                if (StringUtil.isNullOrEmpty(s.toString().trim())) {
                    if (listViewSchool.getAdapter() != null && listViewSchool.getAdapter() instanceof SearchSchoolAdapter) {
                        ((SearchSchoolAdapter) listViewSchool.getAdapter()).clear();
                    } else if (listViewSchool.getAdapter() != null && listViewSchool.getAdapter() instanceof SearchCityAdapter) {
                        ((SearchCityAdapter) listViewSchool.getAdapter()).clear();
                    }
                    linear.setBackgroundColor(getResources().getColor(R.color.bg_search_school));
                    return;
                }
                // School mode searches school names across every city; city mode searches city
                // names. A new adapter is made on each keystroke.
                if (!showCity) {
                    List<SchoolItem> list = getSearchSchoolItem(s.toString().trim());
                    SearchSchoolAdapter adapter = new SearchSchoolAdapter(list, ChooseSchoolActivity.this, isHome);
                    listViewSchool.setAdapter(adapter);

                    // White background when there are results, the search background colour
                    // otherwise.
                    if (list.size() > 0) {
                        linear.setBackgroundColor(getResources().getColor(R.color.white));
                    } else if (list.size() == 0) {
                        linear.setBackgroundColor(getResources().getColor(R.color.bg_search_school));
                    }
                } else {
                    List<SchoolInfo> list = getSearchSchoolInfo(s.toString().trim());
                    SearchCityAdapter adapter = new SearchCityAdapter(list, ChooseSchoolActivity.this);
                    listViewSchool.setAdapter(adapter);

                    if (list.size() > 0) {
                        linear.setBackgroundColor(getResources().getColor(R.color.white));
                    } else if (list.size() == 0) {
                        linear.setBackgroundColor(getResources().getColor(R.color.bg_search_school));
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        title = (RelativeLayout) findViewById(R.id.title);
        linear = (LinearLayout) findViewById(R.id.linear);
        placeeditTv = (TextView) findViewById(R.id.placeedit_tv);
        placeEdit = findViewById(R.id.placeedit);
        placeEdit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The search bar opens only once schools have loaded; otherwise a toast asks the
                // user to choose a school.
                if (listSchool != null && !listSchool.isEmpty()) {
                    // Disabled during the 500 ms slide so a second tap cannot start another
                    // animation; re-enabled when the slide ends.
                    placeEdit.setClickable(false);
                    // Slides the content and title up by the title's height, so the search bar
                    // appears to take the title's place.
                    TranslateAnimation translateAnimationX = new TranslateAnimation(0, 0, 0, -title.getHeight());
                    translateAnimationX.setDuration(500);
                    translateAnimationX.setAnimationListener(new Animation.AnimationListener() {

                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // Clearing the text fires the watcher, which empties stale results
                            // before the field takes focus and the keyboard opens.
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
                    CustomToast.showToast(ChooseSchoolActivity.this, getResources().getString(R.string.tv_choose_school));
                }
            }
        });
        setTitle("选择地址");
        setLeftMenu(R.drawable.btn_back_selector, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The back arrow uses the same exit rule as the back key.
                checkSchool();
            }
        });
        tvRight = (TextView) findViewById(R.id.tv_right);
        // The density is multiplied before converting to int: a density of 2.75 gives 2.75 × 130 =
        // 357 px.
        tvRight.setWidth((int) (DeviceUtil.getDensity(ChooseSchoolActivity.this) * 130));
        tvRight.setGravity(Gravity.RIGHT);
        tvRight.setSingleLine();
        tvRight.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.arrow_selectschool), null);
        tvRight.setCompoundDrawablePadding(4);
        if (cityBean != null && cityBean.getAddressComponent() != null) {
            tvRight.setText("" + cityBean.getAddressComponent().getCity());
        } else {
            tvRight.setText("城市");
        }
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Switches to city mode and scrolls the city list to its top, where the
                // positioning row is.
                showCity = true;
                setShowCityViews();
                leftList.setSelection(0);
            }
        });
        leftList = (ListView) findViewById(R.id.leftList);
        npReExListview = (NdolPullToRefreshExpandableListView) findViewById(R.id.pulllistview);
        npReExListview.setBackgroundColor(Color.WHITE);
        npReExListview.setOnRefreshListener(new NdolPullToRefreshExpandableListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData();
            }
        });
        npReExListview.setHasMore(false);
        expandList = npReExListview.getListView();
        // Starts with no data; the school handlers fill it through setList.
        mSchoolAdapter = new SchoolAdapter(null, this, isHome);
        expandList.setAdapter(mSchoolAdapter);
        expandList.setGroupIndicator(null);

        // Starts with an empty list; handleStateMessage later passes listSchool itself.
        leftAdapter = new LeftCityAdapter(new ArrayList<SchoolInfo>(), ChooseSchoolActivity.this);
        leftList.setAdapter(leftAdapter);
        leftList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions map straight to listSchool indexes because the adapter holds that
                // list; out-of-range positions are ignored.
                if ( listSchool != null && listSchool.size() > 0 && position >= 0 && position < listSchool.size()) {
                    clickCityItem(listSchool.get(position));
                    leftAdapter.setCurrentPosition(position);
                }
            }
        });

        findViewById(R.id.scan_to_shop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the scanner and closes this screen, so going back from the scanner does
                // not return here.
                startActivity(new Intent(ChooseSchoolActivity.this, NdolCaptureActivity.class));
                finish();
            }
        });

    }

    /**
     * Ends the pull-to-refresh spinner; it is called on every school and location result, success
     * or failure.
     */
    private void onLoad() {
        npReExListview.refreshComplete();
    }

    /**
     * Shows a city's districts in school mode: closes the search bar and keyboard, expands every
     * district group and puts the city name in the right label.
     */
    public void clickCityItem(SchoolInfo info) {
        title.setVisibility(View.VISIBLE);
        linear.setVisibility(View.GONE);
        hideInputWindow(ChooseSchoolActivity.this);
        showCity = false;
        setShowCityViews();
        List<PlaceItem> list = info.getDistricts();
        mSchoolAdapter.setList(list);
        for (int j = 0; j < info.getDistricts().size(); j++) {
            expandList.expandGroup(j);
        }
        tvRight.setText("" + info.getName());
    }

    private void setShowCityViews() {
        // INVISIBLE rather than GONE keeps each view's space in the layout when switching modes.
        expandList.setVisibility(showCity ? View.INVISIBLE : View.VISIBLE);
        tvRight.setVisibility(showCity ? View.INVISIBLE : View.VISIBLE);
        letterListView.setVisibility(showCity ? View.VISIBLE : View.INVISIBLE);
        leftList.setVisibility(!showCity ? View.INVISIBLE : View.VISIBLE);
        setTitle(showCity ? "选择城市" : "选择地址");
        placeeditTv.setText(showCity ? "搜索城市" : "搜索学校/旗舰店");
        // The search hint follows the mode-specific label set just above.
        searchEdit.setHint(placeeditTv.getText().toString());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in receiver(); the location client is stopped and its
        // listener removed so that no fix is handled after destroy.
        unregisterReceiver(broadCast);
        if (mLocationClient != null) {
            mLocationClient.unRegisterLocationListener(mLocationListener);
            mLocationClient.stop();
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back undoes one layer at a time: an open search bar closes first, then city mode returns
        // to school mode, and only then does checkSchool decide whether to leave. Returning true
        // skips the default back handling in every case.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (linear.getVisibility() == View.VISIBLE) {
                linear.setVisibility(View.GONE);
                title.setVisibility(View.VISIBLE);
            } else if (showCity) {
                showCity = false;
                setShowCityViews();
            } else {
                checkSchool();
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Leaves at once when the login result has an org id. Without one, the first attempt only
     * shows a tip and the second finishes.
     */
    private void checkSchool() {
        String orgId = FusionConfig.getInstance().getLoginResult().getOrgId();
        if (!StringUtil.isEmpty(orgId)) {
            finish();
        } else {
            if (isDown) {
                finish();
                return;
            }
            showToast(R.string.txt_tips_select_address);
            isDown = true;
        }
    }

    @Override
    protected void initLogics() {
        mUserLogic = getLogicByInterfaceClass(IUserLogic.class);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Takes "com.example.gps" broadcasts carrying latitude and longitude strings and forwards them
     * to the same location lookup used elsewhere; registered in receiver() and unregistered in
     * onDestroy.
     */
    class PlaceBroadCast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && "com.example.gps".equals(intent.getAction())) {
                String latitude = intent.getStringExtra("latitude");
                String longitude = intent.getStringExtra("longitude");
                mUserLogic.getLocation(latitude, longitude);
            }

        }

    }

    /**
     * 实现百度的定位
     */
    // 初始化LocationClientOption类，并对其进行相关设置
    private LocationClientOption getLocationClientOption() {
        // The address is requested because the listener ignores fixes that have no city name.
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true); // 打开gps
        option.setCoorType("bd09ll"); // 设置坐标类型为百度经纬度
        option.setScanSpan(0); // 设置定位模式，小于1秒则一次定位;大于等于1秒则定时定位
        option.setIsNeedAddress(true);
        return option;
    }

    private BDLocationListener mLocationListener = new BDLocationListener() {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // Fixes without a city name are ignored and the client keeps running; the first fix
            // with one stops the client, so only one lookup is sent per start.
            if (location != null && location.getCity() != null &&!TextUtils.isEmpty(location.getCity())) {
                mLocationClient.stop();
                mLocation = new Location();
                mLocation.lat = location.getLatitude();
                mLocation.lng = location.getLongitude();
                mLocation.city = location.getCity();
                mLocation.city_code = location.getCityCode();
                mLocation.prov = location.getProvince();
                mLocation.address = location.getAddrStr();
                KLog.d(getClass().getName(), "$$$$$$$$$$$$$$$$$" + mLocation.city + "id=" + mLocation.city_code + "province : " + mLocation.prov + "address : " + mLocation.address);
                // The coordinates are sent as strings made by concatenating the doubles onto an
                // empty string.
                mUserLogic.getLocation("" + mLocation.lat, "" + mLocation.lng);
            }
        }
    };


    /**
     * Collects every school whose name contains the query, across all cities and district groups.
     * The nearby group holds the same school objects as their districts, so the contains check
     * keeps each school once.
     */
    private List<SchoolItem> getSearchSchoolItem(String content) {
        List<SchoolItem> listSchoolItem = new ArrayList<SchoolItem>();
        for (int i = 0; i < listSchool.size(); i++) {
            SchoolInfo info = listSchool.get(i);
            List<PlaceItem> list = info.getDistricts();
            for (int j = 0; j < list.size(); j++) {
                PlaceItem item = list.get(j);
                List<SchoolItem> listitem = item.getPlaces();
                // District groups without a schools list are skipped.
                if (listitem != null) {
                    for (int k = 0; k < listitem.size(); k++) {
                        if (listitem.get(k).getName().contains(content) && !listSchoolItem.contains(listitem.get(k))) {
                            listSchoolItem.add(listitem.get(k));
                        }
                    }
                }

            }
        }
        return listSchoolItem;
    }

    /**
     * Case-sensitive substring match on city names, which also covers the positioning row at index
     * 0.
     */
    private List<SchoolInfo> getSearchSchoolInfo(String content) {
        List<SchoolInfo> infos = new ArrayList<SchoolInfo>();
        for (int i = 0; i < listSchool.size(); i++) {
            SchoolInfo info = listSchool.get(i);
            if (info.getName().contains(content)) {
                infos.add(info);
            }
        }
        return infos;
    }

    private boolean isScroll = false;


    // 返回一个ListView中用到的字母的提示
    private String getAlpha(String str) {
        // Maps a pinyin string to its index letter: "beijing" gives "B", "定位" or "0" gives "定位",
        // and null, blank or anything that starts with a non-letter gives "#".
        if (str == null) {
            return "#";
        }
        if (str.trim().length() == 0) {
            return "#";
        }
        if (str.equals("定位")) {
            return "定位";
        }
        // Only the first non-blank character decides the letter.
        char c = str.trim().substring(0, 1).charAt(0);
        // 正则表达式，判断首字母是否是英文字母
        Pattern pattern = Pattern.compile("^[A-Za-z]+$");
        if (pattern.matcher(c + "").matches()) {
            return (c + "").toUpperCase();
        } else if (str.equals("0")) {
            return "定位";
        } else {
            return "#";
        }
    }

    /**
     * Jumps the city list to the first city under the touched letter through alphaIndexer; a
     * letter with no entry leaves the list where it is.
     */
    private class LetterListViewListener implements MyLetterListView.OnTouchingLetterChangedListener {

        @Override
        public void onTouchingLetterChanged(final String s) {
            isScroll = false;
            if (alphaIndexer.get(s) != null) {
                int position = alphaIndexer.get(s);
                leftList.setSelection(position);
            }
        }
    }
}
