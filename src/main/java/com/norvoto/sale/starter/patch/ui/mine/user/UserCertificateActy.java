/*
 * Runs the real-name certification screen. On creation it loads the user's existing certification
 * through IMineLogic, using the user id and verify code from the login result, and setViewData
 * either locks the name and ID fields as verified or pre-fills them for editing. Taps on the
 * layout rows let the user choose a city from a two-wheel bottom dialog, a school from
 * ChooseSchoolActivity (returned through onActivityResult), and an education level and entrance
 * year from list dialogs. The chosen values are kept in fields. The city picker's wheel listeners
 * and its confirm handler share currentPIndex and currentCIndex, which index into the cached
 * mCityList.
 */
package com.norvoto.sale.starter.patch.ui.mine.user;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.error.VolleyError;
import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.api.ExecResp;
import com.norvoto.sale.starter.patch.api.NdolRequest;
import com.norvoto.sale.starter.patch.api.json.ListWrapper;
import com.norvoto.sale.starter.patch.base.common.FusionConfig;
import com.norvoto.sale.starter.patch.base.util.StringUtil;
import com.norvoto.sale.starter.patch.logic.IMineLogic;
import com.norvoto.sale.starter.patch.logic.impl.PartTimeLogicImpl;
import com.norvoto.sale.starter.patch.model.UserCertificateBean;
import com.norvoto.sale.starter.patch.ui.basic.BasicActivity;
import com.norvoto.sale.starter.patch.ui.partTime.bean.PTTaskCityBean;
import com.norvoto.sale.starter.patch.ui.place.ChooseSchoolActivity;
import com.norvoto.sale.starter.patch.ui.widget.BottomDialog;
import com.norvoto.sale.starter.patch.ui.widget.wheel.ArrayWheelAdapter;
import com.norvoto.sale.starter.patch.ui.widget.wheel.OnWheelScrollListener;
import com.norvoto.sale.starter.patch.ui.widget.wheel.WheelView;
import com.socks.library.KLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用户认证
 *
 */
public class UserCertificateActy extends BasicActivity implements View.OnClickListener {
    private final String TAG = UserCertificateActy.class.getSimpleName();

    /**
     * Set to this activity in initView.
     */
    private Context context;
    private DatePicker datePicker;
    private View dateView;

    /**
     * Both builders are created again on every tap of their row, so no dialog state carries over
     * between openings.
     */
    private AlertDialog.Builder adEducation;
    private AlertDialog.Builder adEntrance;
    BottomDialog bottomDialog;

    /**
     * Holds a 1-based code as text, not the label. Picking the second entry (index 1) stores "2".
     * entranceYear stores the year text itself.
     */
    private String educationDegree;
    private String entranceYear;

    /**
     * Province and city indexes of the current wheel selection. A city index of -1 means the
     * chosen province has no cities, so the province's own name and code are used.
     */
    int currentPIndex = -1;
    int currentCIndex = -1;
    /**
     * Filled when the city dialog is confirmed; cityCode comes from the same bean as cityName.
     */
    String cityName;
    String cityCode;

    /**
     * Taken from the "area_id" extra returned by the school picker.
     */
    private String campusId;

    private IMineLogic mMineLogic;

    private UserCertificateBean certificateBean;
    /**
     * Stays null until the first city query returns a non-empty list, and is then reused on later
     * taps. Wheel indexes map straight into it.
     */
    private List<PTTaskCityBean> mCityList = null;


    /**
     * The array order defines the stored code, so reordering or inserting entries changes the code
     * sent for each label.
     */
    private String degreesArr[] = {"大专在读", "本科在读", "硕士研究生在读", "博士研究生在读", "其他"};
    private String entranceYearArr[] = {"2010", "2011", "2012", "2013", "2014", "2015", "2016"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acty_certificate);

        // Must be obtained before requestUserCertificate, which calls it.
        mMineLogic = getLogicByInterfaceClass(IMineLogic.class);

        initView();
        initListener();

        // Runs after the views are set up because the response callback writes into them.
        requestUserCertificate();
    }

    private void initView() {
        setTitle("实名认证");

        context = UserCertificateActy.this;
    }

    private void initListener() {
        findViewById(R.id.iv_left).setOnClickListener(this);
        findViewById(R.id.lay_put_down).setOnClickListener(this);
        findViewById(R.id.lay_provence).setOnClickListener(this);
        findViewById(R.id.lay_campus).setOnClickListener(this);
        findViewById(R.id.lay_education).setOnClickListener(this);
        findViewById(R.id.lay_entrance).setOnClickListener(this);
        findViewById(R.id.btn_confirm).setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm:
                certificateReq();
                break;
            case R.id.iv_left:
                finish();
                break;
            case R.id.lay_put_down:
                // Toggles the student info panel and swaps the arrow drawable to match its new
                // state.
                if (findViewById(R.id.lay_student_info).getVisibility() == View.GONE) {
                    findViewById(R.id.lay_student_info).setVisibility(View.VISIBLE);
                    findViewById(R.id.iv_put_down).setBackgroundResource(R.drawable.ic_down);
                } else {
                    findViewById(R.id.lay_student_info).setVisibility(View.GONE);
                    findViewById(R.id.iv_put_down).setBackgroundResource(R.drawable.img_arrows);
                }
                break;
            case R.id.lay_provence: /** 选择城市 */
                chooseCity();

                break;
            case R.id.lay_campus: {
                Intent intent = new Intent(this, ChooseSchoolActivity.class);
                intent.putExtra("isHome", true);
                // 选择学校的请求码
                startActivityForResult(intent, 17);
            }
            break;
            case R.id.lay_education: {
                adEducation = new AlertDialog.Builder(this);// 在当前的Activity中弹出AlertDialog的有关信息
                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        KLog.d("dol", "which:" + which + "点击了：" + degreesArr[which]);

                        // Converts the zero-based list position into the 1-based code described on
                        // the field.
                        educationDegree = Integer.toString(which + 1);

                        ((TextView) findViewById(R.id.tv_education)).setText(degreesArr[which]);
                    }
                };

                adEducation.setItems(degreesArr, listener);
                adEducation.create().show();
            }
            break;
            case R.id.lay_entrance: {
                adEntrance = new AlertDialog.Builder(this);// 在当前的Activity中弹出AlertDialog的有关信息
                DialogInterface.OnClickListener lsnEntrance = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        KLog.d("dol", "which:" + which + "点击了：" + entranceYearArr[which]);

                        // The label and the stored value are the same string here.
                        entranceYear = entranceYearArr[which];

                        ((TextView) findViewById(R.id.tv_entrance)).setText(entranceYearArr[which]);
                    }
                };

                adEntrance.setItems(entranceYearArr, lsnEntrance);
                adEntrance.create().show();
            }
            break;
            default:
                break;
        }
    }

    private void chooseCity() {
        // Queries the server only while no list is cached; otherwise the dialog is built from the
        // cached list at once.
        if (mCityList == null || mCityList.isEmpty()) {

            PartTimeLogicImpl.getInstance(this).queryCity(new NdolRequest.NdolCallback() {

                @SuppressWarnings("unchecked")
                @Override
                public void onResponse(final ExecResp resp) {

                    // Stops when OnApiException(resp) returns true or the response carries no
                    // data.
                    if (OnApiException(resp) || resp.getData() == null) {
                        return;
                    }

                    // The response data is cast on the assumption that queryCity returns a
                    // ListWrapper of PTTaskCityBean.
                    ListWrapper<PTTaskCityBean> beans = (ListWrapper<PTTaskCityBean>) resp.getData();

                    if (beans == null || beans.mList == null || beans.mList.isEmpty()) {
                        return;
                    }

                    // The list is cached before the dialog is built because the confirm handler
                    // reads mCityList by the wheel indexes.
                    mCityList = beans.mList;
                    doPtCitys(mCityList);
                }

                @Override
                public void onErrorResponse(final VolleyError volleyError) {

                }
            }, this
            );

        } else {
            doPtCitys(mCityList);
        }

    }

    /**
     * Builds province names in list order plus a map from province name to its city names, with
     * null for a province that has no cities. For provinces A (cities x, y) and B (none), it
     * produces ["A","B"] and {A:["x","y"], B:null}. If two provinces share a name, the later entry
     * overwrites the earlier one in the map.
     */
    private void doPtCitys(final List<PTTaskCityBean> beans) {
        final Map<String, String[]> maps = new HashMap<>();
        final String[] provinceNames = new String[beans.size()];

        for (int i = 0; i < beans.size(); i++) {

            provinceNames[i] = beans.get(i).getName();

            String[] cityNames = null;

            if (beans.get(i).getCity() == null || beans.get(i).getCity().isEmpty()) {
                cityNames = null;
            } else {
                cityNames = new String[beans.get(i).getCity().size()];

                for (int j = 0; j < beans.get(i).getCity().size(); j++) {
                    cityNames[j] = beans.get(i).getCity().get(j).getName();
                }
            }

            maps.put(provinceNames[i], cityNames);
        }

        showChooseData("选择城市", provinceNames, maps);
    }

    /**
     * 显示选择数据对话框
     */
    private void showChooseData(String title, final String[] provinceNames, final Map<String, String[]> dataMap) {
        // Position i in the province wheel is provinceNames[i], which is also mCityList.get(i).
        // The confirm handler depends on this alignment.
        View view = LayoutInflater.from(this).inflate(R.layout.view_choose_2wheel, null);
        TextView titleTV = (TextView) view.findViewById(R.id.vcw_tv_title);
        TextView rightTV = (TextView) view.findViewById(R.id.vcw_tv_right);

        titleTV.setText(title);

        final WheelView province = (WheelView) view.findViewById(R.id.vcw_wv_wheel1);
        final WheelView city = (WheelView) view.findViewById(R.id.vcw_wv_wheel2);

        // 省WheelView
        province.setVisibleItems(5);
        province.setAdapter(new ArrayWheelAdapter<String>(provinceNames));
        province.setCurrentItem(0);
        // Reset to match the wheel's initial position, so reopening the dialog does not keep an
        // index from the last session.
        currentPIndex = 0;
        province.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(WheelView wheel, int newValue) {
                // After each province scroll, the city wheel is rebuilt. A province with cities
                // starts at its first city. One without cities gets an empty wheel and an index of
                // -1.
                String key = provinceNames[newValue];
                currentPIndex = newValue;
                if (dataMap.containsKey(key)) {
                    String[] cityNames = dataMap.get(key);
                    if (cityNames != null) {
                        city.setAdapter(new ArrayWheelAdapter<String>(cityNames));
                        city.setCurrentItem(0);
                        currentCIndex = 0;
                    } else {
                        city.setAdapter(new ArrayWheelAdapter<String>(new String[]{}));
                        currentCIndex = -1;
                    }
                }
            }
        });

        // 市WheelView
        String[] cityNames;
        // Reads provinceNames[0], so the array must be non-empty; chooseCity only gets here with a
        // non-empty list.
        if (dataMap.containsKey(provinceNames[0])) {
            cityNames = dataMap.get(provinceNames[0]);
        } else {
            cityNames = new String[]{};
        }
        // A null entry from the map, meaning a province without cities, also gives -1.
        if (null != cityNames && cityNames.length > 0) {
            currentCIndex = 0;
        } else {
            currentCIndex = -1;
        }
        city.setVisibleItems(5);
        city.setAdapter(new ArrayWheelAdapter<String>(cityNames));
        city.setCurrentItem(0);
        city.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(WheelView wheel, int newValue) {
                // Only the city index changes here; the province index keeps its last value.
                currentCIndex = newValue;
            }
        });

        // The dialog spans the full width and is not dismissed by touches outside it.
        bottomDialog = new BottomDialog(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        bottomDialog.setOutsideTouchable(false);
        bottomDialog.setBackgroundDrawable(null);
        bottomDialog.setAnimationStyle(R.style.popup_in_out);

        rightTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                // The dialog closes first, and then the selection is resolved from mCityList. With
                // currentPIndex 1 and currentCIndex -1, province B's own name and code become
                // cityName and cityCode.
                bottomDialog.dismiss();

                if (currentCIndex != -1) {
                    cityName = mCityList.get(currentPIndex).getCity().get(currentCIndex).getName();
                    cityCode = mCityList.get(currentPIndex).getCity().get(currentCIndex).getCode();
                } else {
                    cityName = mCityList.get(currentPIndex).getName();
                    cityCode = mCityList.get(currentPIndex).getCode();
                }

                ((TextView) findViewById(R.id.tv_provence)).setText(cityName);
            }
        });

        bottomDialog.show();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 17: {
                String name;
                // All of these must hold: RESULT_OK, a non-null intent, and both extras. Otherwise
                // campusId keeps its earlier value.
                if (resultCode == RESULT_OK && data != null && data.hasExtra("area_id") && data.hasExtra("name")) {
                    campusId = data.getStringExtra("area_id");
                    name = data.getStringExtra("name");
                    KLog.d("dol", "申请，选择学校-------- campusId:" + campusId + ", name:" + name);
                    // campusId is already stored at this point, but the label changes only when
                    // the name is non-empty.
                    if (!StringUtil.isNullOrEmpty(name)) {
                        ((TextView) findViewById(R.id.tv_campus)).setText(name);
                    }
                }
            }
            break;

            default:
                break;
        }
    }

    private void certificateReq() {
        // Both fields are read as text and must be non-empty before the progress dialog appears.
        String name = ((TextView) findViewById(R.id.et_name)).getText().toString();
        String idCard = ((TextView) findViewById(R.id.et_id_card)).getText().toString();

        if (StringUtil.isNullOrEmpty(name) || StringUtil.isNullOrEmpty(idCard)) {
            showToast("名称、身份证不能为空！");
            return;
        }

        // Shown only after both fields pass the empty check.
        showProgressDialog("正在请求...");
    }

    private void requestUserCertificate() {

        // Needs a logged-in state, since both arguments come from FusionConfig's login result.
        mMineLogic.retrieveRealNameCertification(FusionConfig.getInstance().getLoginResult().getUserId(),
                FusionConfig.getInstance().getLoginResult().getVerifyCode(), new NdolRequest.NdolCallback() {
                    @Override
                    public void onResponse(final ExecResp resp) {
                        // A code of 200 casts the data to UserCertificateBean and fills the views.
                        // Any other code shows the server message only when it is non-empty.
                        if (resp.getCode() == 200) {
                            certificateBean = (UserCertificateBean) resp.getData();

                            setViewData();
                        } else {
                            if (!StringUtil.isEmpty(resp.getMessage())) {
                                showToast(resp.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onErrorResponse(final VolleyError volleyError) {
                        // Transport failures go to the shared network-error handling instead of
                        // the toast path.
                        onNetworkError();
                    }
                }, UserCertificateActy.this
        );

    }

    private void setViewData() {
        // A status of "SUCCESS" or "3" counts as verified. The pass icon is shown, the name and ID
        // are filled and locked, and the confirm button is hidden. Any other status with a bean
        // present fills the fields, using empty text for null values, and leaves them editable. A
        // null bean changes nothing.
        if (certificateBean != null && certificateBean.getRealNameStatus() != null && (certificateBean.getRealNameStatus().equals("SUCCESS") || certificateBean.getRealNameStatus().equals("3"))) {
            ((ImageView) findViewById(R.id.iv_certificate_flag)).setImageResource(R.drawable.icon_certificate_pass);

            ((EditText) findViewById(R.id.et_name)).setText(certificateBean.getName());
            findViewById(R.id.et_name).setEnabled(false);
            ((EditText) findViewById(R.id.et_id_card)).setText(certificateBean.getIdentifyCard());
            findViewById(R.id.et_id_card).setEnabled(false);
            findViewById(R.id.btn_confirm).setVisibility(View.GONE);
        } else if (certificateBean != null) {

            ((EditText) findViewById(R.id.et_name)).setText(certificateBean.getName() != null ? certificateBean.getName() : "");
            ((EditText) findViewById(R.id.et_id_card)).setText(certificateBean.getIdentifyCard() != null ? certificateBean.getIdentifyCard() : "");
        }

    }
}
