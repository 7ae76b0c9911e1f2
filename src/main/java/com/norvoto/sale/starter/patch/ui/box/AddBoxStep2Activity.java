/*
 * Second step of adding a box. It shows the phone number from step 1 and lets the user pick a
 * building area, a building and a room in ChooseAreaActivity, each level opened with the id of the
 * level above. The school area comes from the login result in FusionConfig and is not chosen here.
 * Picks are kept in three DormitoryInfoItem fields, and initArea redraws all four rows after each
 * change. Submitting sends a RegisterBoxReq as JSON through BoxLogicImpl.registerBox and, on
 * success, returns RESULT_OK to step 1.
 */
package com.norvoto.sale.starter.patch.ui.box;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.error.VolleyError;
import com.google.gson.Gson;
import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.api.ExecResp;
import com.norvoto.sale.starter.patch.api.NdolRequest;
import com.norvoto.sale.starter.patch.base.common.FusionConfig;
import com.norvoto.sale.starter.patch.base.util.StringUtil;
import com.norvoto.sale.starter.patch.logic.impl.BoxLogicImpl;
import com.norvoto.sale.starter.patch.model.box.RegisterBoxReq;
import com.norvoto.sale.starter.patch.ui.basic.BasicActivity;
import com.norvoto.sale.starter.patch.ui.mine.address.bean.DormitoryInfoItem;

public class AddBoxStep2Activity extends BasicActivity {

    private final static int REQUEST_SCHOOL = 0;
    /**
     * All three picker levels share this request code. The "type" extra in the result tells which
     * level came back.
     */
    private final static int REQUEST_AREA = 1;

    /**
     * The fields are package-visible so the generated binder can assign them. They are null until
     * ButterKnife.bind runs.
     */
    @Bind(R.id.fnu_tv_name)
    TextView mFnuTvName;
    @Bind(R.id.et_area)
    TextView mEtArea;
    @Bind(R.id.btn_area)
    RelativeLayout mBtnArea;
    @Bind(R.id.et_builddingarea)
    TextView mEtBuilddingarea;
    @Bind(R.id.btn_builddingarea)
    RelativeLayout mBtnBuilddingarea;
    @Bind(R.id.et_buildding)
    TextView mEtBuildding;
    @Bind(R.id.btn_buildding)
    RelativeLayout mBtnBuildding;
    @Bind(R.id.et_room)
    TextView mEtRoom;
    @Bind(R.id.btn_room)
    RelativeLayout mBtnRoom;
    @Bind(R.id.layout)
    LinearLayout mLayout;

    private BoxLogicImpl mBoxLogicImpl;
    /**
     * The school area id from the login result. StringUtil.isZero on it decides whether an area
     * counts as set.
     */
    private String areaid;
    private DormitoryInfoItem mBuildingArea;
    private DormitoryInfoItem mBuilding;
    private DormitoryInfoItem mRoom;
    private String mobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addbox_step2);
        // Binding must follow setContentView, because the binder looks the views up in the
        // inflated layout.
        ButterKnife.bind(this);
        setTitle("新加盒子");
        // getExtras() is used without a null check, so this screen must be started with the
        // "mobile" extra, as step 1 does.
        mobile=getIntent().getExtras().getString("mobile");
        mBoxLogicImpl = new BoxLogicImpl();
        mFnuTvName.setText(mobile);
        setRightMenu("完成", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dosubmit();
            }
        });

        // This is read before initArea, which uses it to choose the area row's text.
        areaid= FusionConfig.getInstance().getLoginResult().getAreaId();
        initArea();
    }

    /**
     * The area row is bound here but has no case in the switch, so tapping it opens nothing.
     */
    @OnClick({R.id.btn_area, R.id.btn_builddingarea, R.id.btn_buildding, R.id.btn_room})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_builddingarea:
                // Each level opens only once its parent is known (area id, then building area,
                // then building). Otherwise the tap is ignored.
                if (!StringUtil.isZero(areaid)) {
                    startActivityForResult(ChooseAreaActivity.getIntent(this, ChooseAreaActivity.TYPE_BUILDINGAREA, areaid), REQUEST_AREA);
                }
                break;
            case R.id.btn_buildding:
                if (mBuildingArea!= null) {
                    startActivityForResult(ChooseAreaActivity.getIntent(this, ChooseAreaActivity.TYPE_BUILDING, mBuildingArea.getArea_id() + ""), REQUEST_AREA);
                }
                break;
            case R.id.btn_room:
                if (mBuilding != null) {
                    startActivityForResult(ChooseAreaActivity.getIntent(this, ChooseAreaActivity.TYPE_ROOM, mBuilding.getArea_id() + ""), REQUEST_AREA);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case REQUEST_AREA:
                    // Missing types default to 0. A type matching no case stores nothing, but the
                    // rows are still redrawn below.
                    int type = data.getIntExtra("type", 0);
                    switch (type) {
                        case ChooseAreaActivity.TYPE_BUILDINGAREA:
                            mBuildingArea = (DormitoryInfoItem) data.getSerializableExtra("areaitem");
                            // Choosing a new building area clears the building and room, since
                            // they belonged to the old one.
                            mBuilding = null;
                            mRoom = null;
                            break;
                        case ChooseAreaActivity.TYPE_BUILDING:
                            mBuilding = (DormitoryInfoItem) data.getSerializableExtra("areaitem");
                            mRoom = null;
                            break;
                        case ChooseAreaActivity.TYPE_ROOM:
                            mRoom = (DormitoryInfoItem) data.getSerializableExtra("areaitem");
                            break;
                    }
                    break;
            }
            // Runs for any OK result that carries data, whatever the request code.
            initArea();
        }
    }



    /**
     * Each row shows the chosen name in black, or its placeholder string in the txt_999 colour
     * when nothing is set.
     */
    private void initArea() {

        if (!StringUtil.isZero(areaid)) {
            mEtArea.setText(FusionConfig.getInstance().getLoginResult().getSchoolName());
            mEtArea.setTextColor(getResources().getColor(R.color.black));
        } else {
            mEtArea.setText(R.string.choosearea_area);
            mEtArea.setTextColor(getResources().getColor(R.color.txt_999));
        }
        if (mBuildingArea!= null) {
            mEtBuilddingarea.setText(mBuildingArea.getArea_name());
            mEtBuilddingarea.setTextColor(getResources().getColor(R.color.black));
        } else {
            mEtBuilddingarea.setText(R.string.choosearea_bulidingarea);
            mEtBuilddingarea.setTextColor(getResources().getColor(R.color.txt_999));
        }
        if (mBuilding != null) {
            mEtBuildding.setText(mBuilding.getArea_name());
            mEtBuildding.setTextColor(getResources().getColor(R.color.black));
        } else {
            mEtBuildding.setText(R.string.choosearea_build);
            mEtBuildding.setTextColor(getResources().getColor(R.color.txt_999));
        }
        if (mRoom != null) {
            mEtRoom.setText(mRoom.getArea_name());
            mEtRoom.setTextColor(getResources().getColor(R.color.black));
        } else {
            mEtRoom.setText(R.string.choosearea_room);
            mEtRoom.setTextColor(getResources().getColor(R.color.txt_999));
        }
    }

    private void dosubmit() {

        // All four levels must be set before anything is sent.
        if (StringUtil.isZero(areaid)||mBuildingArea==null||mBuilding==null||mRoom==null) {
            showToast("请完善资料");
            return;
        }

        showProgressDialog("");
        // Only the mobile, room id, room name and building id are sent. The area and building-area
        // ids are used only to drive the pickers.
        RegisterBoxReq req=new RegisterBoxReq();
        req.setMobile(mobile);
        req.setRoomId(mRoom.getArea_id()+"");//寝室id
        req.setRoomNo(mRoom.getArea_name());//寝室号
        req.setBuildingId(mBuilding.getArea_id()+"");//楼栋id

        Gson gson=new Gson();


        mBoxLogicImpl.registerBox(gson.toJson(req), new NdolRequest.NdolCallback() {
            @Override
            public void onResponse(ExecResp resp) {
                // The screen closes only on success. The progress dialog is closed on both paths.
                if (!OnApiException(resp)) {
                    showToast("新增成功");
                    setResult(RESULT_OK);
                    finish();
                }
                closeProgressDialog();
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Network failures are reported through BasicActivity's onNetworkError, and the
                // screen stays open for a retry.
                onNetworkError();
                closeProgressDialog();
            }
        },this);

    }
}
