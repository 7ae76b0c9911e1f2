/*
 * Shows a two-pane screen: dormitory areas on the left and the buildings of the selected area on
 * the right, both filled from results that arrive in handleStateMessage. On start it reads the
 * login result and requests the areas for the user's area id; when the areas arrive, the first
 * area's buildings are requested. Tapping another area clears the right list and reloads it.
 * Tapping an Opening or Sleeping building requests its store list, and the reply opens either a
 * single-store goods screen or a store-list screen. The isLoading flag blocks further building
 * taps until a store-list reply or store-list error clears it.
 */
package com.norvoto.sale.starter.patch.ui.home.night;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.base.common.FusionConfig;
import com.norvoto.sale.starter.patch.logic.INightLogic;
import com.norvoto.sale.starter.patch.ui.basic.BasicActivity;
import com.norvoto.sale.starter.patch.ui.home.night.acty.NightBundleGoodsAct;
import com.norvoto.sale.starter.patch.ui.home.night.acty.NightBundleGoodsListAct;
import com.norvoto.sale.starter.patch.ui.home.night.adapter.NightBuildingAdapterV2;
import com.norvoto.sale.starter.patch.ui.home.night.adapter.NightDormitoryAdapterV2;
import com.norvoto.sale.starter.patch.ui.home.night.bean.BuildingListItem;
import com.norvoto.sale.starter.patch.ui.home.night.bean.StoreListItems;
import com.norvoto.sale.starter.patch.ui.mine.address.bean.DormitoryInfoItem;
import com.norvoto.sale.starter.patch.ui.webview.MyWebViewActivity;
import com.norvoto.sale.starter.patch.ui.widget.CustomToast;
import com.norvoto.sale.starter.patch.ui.widget.autofittext.AutofitTextView;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.List;

/**
 * 宿舍区域与宿舍楼列表
 */
public class NightBuildingActy extends BasicActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private static final String TAG = NightBuildingActy.class.getSimpleName();
    /**
     * Assigned in initLogics. initData calls it directly, so it must be set before onCreate
     * reaches initData.
     */
    private INightLogic nightLogic;
    private AutofitTextView txtLocation;

    /**
     * mLeftList shows the areas and mList shows the buildings of the area selected in mLeftList.
     */
    private ListView mList, mLeftList;
    private NightBuildingAdapterV2 mLeftAdapter;
    private NightDormitoryAdapterV2 mDAdapter;
    /**
     * Kept from the tapped building, because the store-list reply carries only stores; both values
     * are passed on to the goods screens.
     */
    private int building_id;
    private String building_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acty_night_building_v2);
        // findViews must run first: it creates both adapters, and the replies to the requests made
        // in initData write into them.
        findViews();
        initData();
    }

    private void findViews() {
        setTitle(getString(R.string.night_title));
        // strNightUrl is only filled in by initData, which runs right after findViews and so
        // before any tap on this menu.
        setRightMenu("我要开店", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyWebViewActivity.start(NightBuildingActy.this, "我要开店", strNightUrl);

            }
        });
        txtLocation = (AutofitTextView) findViewById(R.id.location);

        mLeftList = (ListView) findViewById(R.id.leftList);
        // The adapter starts with a null list; the area reply supplies the data through setList.
        mLeftAdapter = new NightBuildingAdapterV2(null, this);
        mLeftList.setAdapter(mLeftAdapter);
        mLeftList.setOnItemClickListener(this);

        mList = (ListView) findViewById(R.id.list);
        mDAdapter = new NightDormitoryAdapterV2(null, this);
        mList.setAdapter(mDAdapter);
        mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

                // Taps are ignored while the list is empty or a store request is pending. Each
                // branch below either sends a request, leaving the flag set for the reply to
                // clear, or clears it at once.
                if (mDAdapter != null && mDAdapter.getCount() > 0 && !isLoading) {
                    isLoading = true;
                    // Opening and Sleeping buildings are handled the same way. Constructing shows
                    // a toast, and any other status is ignored; both of those paths free the flag.
                    if (((BuildingListItem) mDAdapter.getCurrentList().get(arg2)).getStatus_name().equals("Opening")) {
                        building_id = ((BuildingListItem) mDAdapter.getCurrentList().get(arg2)).getBuilding_id();
                        building_name = ((BuildingListItem) mDAdapter.getCurrentList().get(arg2)).getBuilding_name();
                        // The dialog is closed by the store-list success or error case in
                        // handleStateMessage.
                        showProgressDialog(R.string.loading_data_please_wait);
                        nightLogic.getQueryBuildingStoreList(((BuildingListItem) mDAdapter.getCurrentList().get(arg2)).getBuilding_id() + "");

                    } else if (((BuildingListItem) mDAdapter.getCurrentList().get(arg2)).getStatus_name().equals("Constructing")) {
                        CustomToast.showToast(NightBuildingActy.this, "正在施工...", Toast.LENGTH_SHORT);
                        isLoading = false;
                    } else if (((BuildingListItem) mDAdapter.getCurrentList().get(arg2)).getStatus_name().equals("Sleeping")) {
                        building_id = ((BuildingListItem) mDAdapter.getCurrentList().get(arg2)).getBuilding_id();
                        building_name = ((BuildingListItem) mDAdapter.getCurrentList().get(arg2)).getBuilding_name();
                        showProgressDialog(R.string.loading_data_please_wait);
                        nightLogic.getQueryBuildingStoreList(((BuildingListItem) mDAdapter.getCurrentList().get(arg2)).getBuilding_id() + "");

                    } else {
                        isLoading = false;
                    }
                }
            }
        });
    }

    private void initData() {
        // The login result supplies the area id for the first request, the school name for the
        // header and the ids for the web page address.
        info = FusionConfig.getInstance().getLoginResult();
        showProgressDialog(R.string.loading_data_please_wait);
        nightLogic.getBuilding(info.getAreaId());
        txtLocation.setText(info.getSchoolName());
        // The area id and org id go into the query string of the page opened by the right menu.
        strNightUrl = String.format("http://m.shop.example/web/index.html#/night-enroll?area_id=%s&org_id=%s", info.getAreaId(), info.getOrgId());
    }

    /**
     * @param areaId 宿舍楼分区
     * @Title: initDormitoryData
     * @Description: 查询指定分区下的宿舍楼
     */
    private void initDormitoryData(int areaId) {
        // The area id is sent as its decimal string, for example 12 becomes "12".
        nightLogic.getQueryBuildingList(areaId + "");
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * True from a building tap until the store-list reply or error arrives.
     */
    private boolean isLoading = false;
    private String strNightUrl = "";

    private FusionConfig.LoginResult info;

    /**
     * @Title: handleStateMessage
     * @Description: 消息回调方法
     */
    @Override
    protected void handleStateMessage(Message msg) {
        super.handleStateMessage(msg);
        switch (msg.what) {
            // The payload is read as the area list. When it has entries, the first area's
            // buildings are requested. The list is handed to the left adapter even when it is null
            // or empty.
            case 637534211:
                closeProgressDialog();
                List<DormitoryInfoItem> building = (List<DormitoryInfoItem>) msg.obj;
                if (building != null && !building.isEmpty()) {
                    initDormitoryData(building.get(0).getArea_id());
                }
                mLeftAdapter.setList(building);
                break;

            // The building list replaces the right pane's contents. The dialog is not closed here,
            // because the area case has already closed it.
            case 637534221:
                List<BuildingListItem> list = (List<BuildingListItem>) msg.obj;
                mDAdapter.setList(list);
                break;

            // Clears the flag before anything else, so a null or empty store list still frees
            // building taps without opening a screen.
            case 637534225: // 成功查询宿舍楼商店列表
                closeProgressDialog();
                isLoading = false;
                StoreListItems item = (StoreListItems) msg.obj;
                if (item != null && !item.getStoreListItems().isEmpty()) {
                    // The area id and name come from the left adapter's selected row, which is the
                    // area the tapped building was listed under.
                    if (mLeftAdapter != null && !mLeftAdapter.getCurrentList().isEmpty()) {
                        // With exactly one store, that store is passed as "item" to the
                        // single-store screen. With, for example, three stores, the whole
                        // StoreListItems is passed as "items" to the list screen.
                        if (item.getStoreListItems().size() == 1) {// 直接跳转捆绑商品单个界面
                            startActivity(new Intent(NightBuildingActy.this, NightBundleGoodsAct.class)
                                    .putExtra("whereAct", NightBuildingActy.class.getName())
                                    .putExtra("building_name", building_name)
                                    .putExtra("building_id", building_id)
                                    .putExtra("area_id", ((DormitoryInfoItem) mLeftAdapter.getCurrentList().get(mLeftAdapter.getCurrentPosition())).getArea_id())
                                    .putExtra("area_name", ((DormitoryInfoItem) mLeftAdapter.getCurrentList().get(mLeftAdapter.getCurrentPosition())).getArea_name())
                                    .putExtra("item", (Serializable) item.getStoreListItems().get(0)));
                        } else {
                            startActivity(new Intent(NightBuildingActy.this, NightBundleGoodsListAct.class)
                                    .putExtra("building_name", building_name)
                                    .putExtra("building_id", building_id)
                                    .putExtra("area_id", ((DormitoryInfoItem) mLeftAdapter.getCurrentList().get(mLeftAdapter.getCurrentPosition())).getArea_id())
                                    .putExtra("area_name", ((DormitoryInfoItem) mLeftAdapter.getCurrentList().get(mLeftAdapter.getCurrentPosition())).getArea_name())
                                    .putExtra("items", item));
                        }

                    }
                }
                break;

            // The store request failed: the message text (or an empty string) is shown and
            // building taps are re-enabled.
            case 637534226:
                closeProgressDialog();
                isLoading = false;
                CustomToast.showToast(NightBuildingActy.this, msg.obj == null ? "" : msg.obj.toString());
                break;

            // The area request failed: no building list is requested, so the right pane stays
            // empty.
            case 637534212:
                closeProgressDialog();
                if (msg.obj != null && !TextUtils.isEmpty(msg.obj.toString())) {
                    CustomToast.showToast(NightBuildingActy.this, msg.obj.toString());
                } else {
                    CustomToast.showToast(NightBuildingActy.this, "");
                }
                break;
        }
    }

    @Override
    protected void initLogics() {
        // Looks up the logic object by its interface; every request on this screen goes through
        // it.
        nightLogic = (INightLogic) getLogicByInterfaceClass(INightLogic.class);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page timing starts here and is ended by the matching call in onPause.
        MobclickAgent.onPageStart("NightBuildingActy宿舍区域");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("NightBuildingActy宿舍区域");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        // Re-tapping the selected area does nothing. Otherwise the selection moves, the stale
        // buildings are cleared, and the new area's buildings are requested.
        if (mLeftAdapter.getCurrentPosition() != arg2) {
            mLeftAdapter.setCurrentPosition(arg2);
            if (mDAdapter != null) {
                mDAdapter.clear();
            }
            initDormitoryData(((DormitoryInfoItem) mLeftAdapter.getCurrentList().get(arg2)).getArea_id());
        }
    }
}
