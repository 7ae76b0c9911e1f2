/*
 * Shows a screen with areas in a left-hand list and the selected area's buildings in a grid.
 * initData requests the user's area list. The first success fills the left list and requests the
 * building grid for the first entry. Tapping another area clears the grid and requests that area's
 * buildings. Tapping a building queries its stores, and the result opens the goods screen directly
 * when there is one store, or NightStoreListAct when there are several. All results arrive in
 * handleStateMessage keyed on msg.what. isLoading and the static building fields carry state from
 * a grid tap to the matching result.
 */
package com.norvoto.sale.starter.patch.ui.home.night.acty;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Toast;

import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.base.common.FusionConfig;
import com.norvoto.sale.starter.patch.base.common.FusionMessageType;
import com.norvoto.sale.starter.patch.base.util.StringUtil;
import com.norvoto.sale.starter.patch.logic.INightLogic;
import com.norvoto.sale.starter.patch.ui.basic.BasicActivity;
import com.norvoto.sale.starter.patch.ui.home.night.adapter.NightBuildingAdapterV2;
import com.norvoto.sale.starter.patch.ui.home.night.adapter.NightDormitoryAdapterV2;
import com.norvoto.sale.starter.patch.ui.home.night.bean.BuildingListItem;
import com.norvoto.sale.starter.patch.ui.home.night.bean.StoreListItems;
import com.norvoto.sale.starter.patch.ui.mine.address.bean.DormitoryInfoItem;
import com.norvoto.sale.starter.patch.ui.widget.CustomToast;

import java.util.List;

/**
 * 显示楼宇店铺商品信息
 */
public class NightBuildingActy extends BasicActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener {

    private final String TAG = "NightBuildingActy";
    private ListView mLeftList;
    private GridView mList;
    private NightBuildingAdapterV2 mLeftAdapter;
    private NightDormitoryAdapterV2 mDAdapter;
    private INightLogic nightLogic;
    private FusionConfig.LoginResult info;

    /**
     * Static, so these values are shared by every instance of the activity. They keep the tapped
     * building's id and name until QUERY_BUILDING_STORELIST_SUCCESS uses them for navigation.
     */
    private static int building_id;
    private static String building_name;
    /**
     * True from a grid tap until the store query answers; while it is set, further grid taps are
     * ignored.
     */
    private boolean isLoading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acty_night_building_v2);
        findViews();
        initData();
    }


    private void findViews() {
        // Uses the "title" extra when it is present and non-empty; otherwise falls back to the
        // night_title string resource.
        if (getIntent().hasExtra("title") && !StringUtil.isNullOrEmpty(getIntent().getStringExtra("title"))) {
            setTitle(getIntent().getStringExtra("title"));
        } else {
            setTitle(getString(R.string.night_title));
        }
        mLeftList = (ListView) findViewById(R.id.leftList);
        mLeftAdapter = new NightBuildingAdapterV2(null, this);
        mLeftList.setAdapter(mLeftAdapter);
        mLeftList.setOnItemClickListener(this);

        mList = (GridView) findViewById(R.id.list);
        mDAdapter = new NightDormitoryAdapterV2(null, this);
        mList.setAdapter(mDAdapter);
        mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Clicks count only when the grid has items and no store query is already running.
                if (mDAdapter != null
                        && mDAdapter.getCount() > 0
                        && !isLoading) {
                    // Set before the status check. Branches that send no request clear the flag
                    // themselves.
                    isLoading = true;
                    // The status name picks the action. "Opening" and "Sleeping" both record the
                    // building and query its stores, "Constructing" shows a toast, and any other
                    // status does nothing.
                    if (mDAdapter.getCurrentList().get(position).getStatus_name().equals("Opening")) {
                        building_id = mDAdapter.getCurrentList().get(position)
                                .getBuilding_id();
                        building_name = mDAdapter.getCurrentList().get(position)
                                .getBuilding_name();
                        // The progress dialog opened here is closed by the store-list success or
                        // failure case in handleStateMessage.
                        showProgressDialog(R.string.loading_data_please_wait);
                        nightLogic.getQueryBuildingStoreList(
                                mDAdapter.getCurrentList().get(position)
                                        .getBuilding_id() + "");
                    } else if (mDAdapter.getCurrentList().get(position).getStatus_name().equals("Constructing")) {
                        CustomToast.showToast(NightBuildingActy.this, "正在施工...", Toast.LENGTH_SHORT);
                        isLoading = false;
                    } else if (mDAdapter.getCurrentList().get(position).getStatus_name().equals("Sleeping")) {
                        building_id = mDAdapter.getCurrentList().get(position)
                                .getBuilding_id();
                        building_name = mDAdapter.getCurrentList().get(position)
                                .getBuilding_name();
                        showProgressDialog(R.string.loading_data_please_wait);
                        nightLogic.getQueryBuildingStoreList(
                                mDAdapter.getCurrentList().get(position)
                                        .getBuilding_id() + "");
                    } else {
                        isLoading = false;
                    }
                }
            }
        });
    }

    private void initData() {
        // Reads the current login result and requests the area list for its area id; the flow
        // continues in the BUILDINGSUCCESS case.
        info = FusionConfig.getInstance().getLoginResult();
        showProgressDialog(R.string.loading_data_please_wait);
        nightLogic.getBuilding(info.getAreaId());
    }

    private void initDormitoryData(int area_id) {
        // Requests the building grid for an area; this request shows no progress dialog, and its
        // result arrives as BUILDING_LIST_SUCCESS.
        nightLogic.getQueryBuildingList(area_id + "");
    }

    @Override
    public void onClick(View arg0) {
    }

    @Override
    protected void handleStateMessage(Message msg) {
        super.handleStateMessage(msg);
        switch (msg.what) {
            case FusionMessageType.Night.BUILDINGSUCCESS: // 获取楼宇列表成功
                closeProgressDialog();
                List<DormitoryInfoItem> building = (List<DormitoryInfoItem>) msg.obj;
                // Reads the area id of the first entry, so the list must hold at least one item at
                // this point.
                initDormitoryData(building.get(0).getArea_id()); // 加载第一楼宇的宿舍列表
                mLeftAdapter.setList(building);
                break;
            case FusionMessageType.Night.BUILDINGFAILD: // 获取楼宇列表失败
                closeProgressDialog();
                // Shows the server's message when there is one; otherwise it shows an empty toast.
                if (msg.obj != null && !TextUtils.isEmpty(msg.obj.toString())) {
                    CustomToast.showToast(this, msg.obj.toString());
                    break;
                }
                CustomToast.showToast(this, "");
                break;
            case FusionMessageType.Night.BUILDING_LIST_SUCCESS: // 获取宿舍列表成功
                List<BuildingListItem> buildingListItem = (List<BuildingListItem>) msg.obj;
                mDAdapter.setList(buildingListItem);
                break;
            case FusionMessageType.Night.QUERY_BUILDING_STORELIST_SUCCESS://获取店铺列表请求成功
                closeProgressDialog();
                // Clearing the flag here and in the failure case lets the grid accept taps again.
                isLoading = false;
                StoreListItems list = (StoreListItems) msg.obj;
                // Both lists must be non-empty, because the area id and name come from the left
                // adapter's current position.
                if (list != null && !list.getStoreListItems().isEmpty() && mLeftAdapter != null && !mLeftAdapter.getCurrentList().isEmpty()) {
                    // One store skips the list screen. For example, size 1 opens
                    // NightStoreGoodsActivity with the store at index 0, while size 3 opens
                    // NightStoreListAct with the whole StoreListItems object.
                    if (list.getStoreListItems().size() == 1) {
                        NightStoreGoodsActivity.start(this, mLeftAdapter.getCurrentList().get(mLeftAdapter.getCurrentPosition()).getArea_id(),
                                mLeftAdapter.getCurrentList().get(mLeftAdapter.getCurrentPosition()).getArea_name(),
                                building_id, building_name, list.getStoreListItems().get(0), NightBuildingActy.class.getName());
                    } else {
                        // The extra keys must match the ones NightStoreListAct reads in findViews:
                        // building_name, building_id, area_id, area_name and items.
                        startActivity(new Intent(this, NightStoreListAct.class).putExtra("building_name", building_name)
                                .putExtra("building_id", building_id)
                                .putExtra("area_id", mLeftAdapter.getCurrentList().get(mLeftAdapter.getCurrentPosition()).getArea_id())
                                .putExtra("area_name", mLeftAdapter.getCurrentList().get(mLeftAdapter.getCurrentPosition()).getArea_name())
                                .putExtra("items", (StoreListItems) msg.obj));
                    }
                }
                break;
            case FusionMessageType.Night.QUERY_BUILDING_STORELIST_FAILED://获取店铺列表请求失败
                closeProgressDialog();
                isLoading = false;
                // Shows the failure text when msg.obj is present, and an empty toast otherwise.
                CustomToast.showToast(NightBuildingActy.this, msg.obj == null ? "" : msg.obj.toString());
                break;
        }
    }

    @Override
    protected void initLogics() {
        // Resolves the logic object that sends every request made on this screen.
        nightLogic = getLogicByInterfaceClass(INightLogic.class);
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        // Tapping the row that is already selected does nothing. A new row becomes current, the
        // grid is cleared, and that row's buildings are requested.
        if (mLeftAdapter.getCurrentPosition() != arg2) {
            mLeftAdapter.setCurrentPosition(arg2);
            if (mDAdapter != null) {
                mDAdapter.clear();
            }
            initDormitoryData(mLeftAdapter.getCurrentList().get(arg2).getArea_id());
        }
    }
}
