/*
 * Screen for a user's real-name certification: name and ID card, plus optional student details
 * (school, major, degree, enrolment year) shown only while a toggle is on. On create it binds the
 * views, wires change listeners, and fetches the existing certification; a response fills the form
 * and, if the status is SUCCESS, switches the screen to an update mode that locks the name and ID
 * fields. The apply button is enabled only while the required fields are filled. The button then
 * either sends an update of the school details or a full certification request. Both requests
 * share the same response handling (success, code 214, other failure, network error).
 */
package com.norvoto.sale.starter.patch.ui.partTime;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.error.VolleyError;
import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.api.ExecResp;
import com.norvoto.sale.starter.patch.api.NdolRequest;
import com.norvoto.sale.starter.patch.base.common.FusionConfig;
import com.norvoto.sale.starter.patch.base.util.StringUtil;
import com.norvoto.sale.starter.patch.logic.IMineLogic;
import com.norvoto.sale.starter.patch.model.UserCertificateBean;
import com.norvoto.sale.starter.patch.ui.basic.BasicActivity;
import com.norvoto.sale.starter.patch.ui.place.ChooseSchoolActivity;
import com.norvoto.sale.starter.patch.ui.widget.MyDialog;
import com.socks.library.KLog;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class UserRealCertificateActivity extends BasicActivity implements View.OnClickListener {

    @Bind(R.id.aj_name_Edit)
    EditText nameEdit;

    @Bind(R.id.aj_school_tv)
    TextView schoolTV;

    @Bind(R.id.aj_major_Edit)
    EditText majorEdit;

    @Bind(R.id.aj_degree_tv)
    TextView degreeTV;

    @Bind(R.id.aj_enrolYear_tv)
    TextView startYearTV;

    @Bind(R.id.aj_idCard_Edit)
    EditText idCardEdit;

    @Bind(R.id.aj_apply_btn)
    Button applyBtn;

    @Bind(R.id.aj_isstudents_toggle)
    ToggleButton studentToggle;

    @Bind(R.id.aj_student_layout)
    View studentInfoLay;

    @Bind(R.id.tv_user_certificate_tips)
    TextView certificateips;

    /**
     * Area id of the chosen school, set from the fetched record or from the school picker's
     * result.
     */
    private String campusId;
    /**
     * Holds a degree code "1" to "5" (the picked list index plus one) that getEducationDegree
     * turns into the upper-case name sent to the server.
     */
    private String educationDegree;
    /**
     * List order sets the codes: picking index 1 stores "2", which is later sent as
     * UNDERGRADUATE_COURSE.
     */
    private String degrees[] = {"大专在读", "本科在读", "硕士研究生在读", "博士研究生在读", "其他"};
    private AlertDialog.Builder dateBuilder;
    private View dateView;
    private DatePicker datePicker;
    private IMineLogic mMineLogic;
    /**
     * True once the fetched status is SUCCESS; the apply button then calls updateApply instead of
     * clickApply.
     */
    private boolean isSuccess = false;

    private UserCertificateBean certificateBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The logic object must be obtained before requestUserCertificate, which uses it straight
        // away.
        mMineLogic = getLogicByInterfaceClass(IMineLogic.class);

        setContentView(R.layout.activity_real_user_certificate);
        // initView binds the views and attaches the watchers, so it must run after setContentView
        // and before the fetch fills any field.
        initView();

        requestUserCertificate();
    }


    private void requestUserCertificate() {
        // Sends the logged-in user's id and verify code; the form is filled only when
        // OnApiException returns false for the response, otherwise nothing on screen changes.
        mMineLogic.retrieveRealNameCertification(FusionConfig.getInstance().getLoginResult().getUserId(),
                FusionConfig.getInstance().getLoginResult().getVerifyCode(),
                new NdolRequest.NdolCallback() {
                    @Override
                    public void onResponse(ExecResp execResp) {
                        if (!OnApiException(execResp)) {
                            certificateBean = (UserCertificateBean) execResp.getData();
                            setViewData();
                        }

                    }

                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        onNetworkError();

                    }
                }, this);

    }

    private void initView() {
        setTitle("实名认证");
        ButterKnife.bind(this);
        // One shared watcher re-checks the apply button after any edit; the two read-only picker
        // fields are watched too, so choosing a school, degree or year also re-checks it.
        nameEdit.addTextChangedListener(mTextWatcher);
        idCardEdit.addTextChangedListener(mTextWatcher);
        schoolTV.addTextChangedListener(mTextWatcher);
        majorEdit.addTextChangedListener(mTextWatcher);
        degreeTV.addTextChangedListener(mTextWatcher);
        startYearTV.addTextChangedListener(mTextWatcher);
        // Student details start hidden and appear only while the toggle is on.
        studentInfoLay.setVisibility(View.GONE);
        studentToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                studentToggle.setChecked(isChecked);
                // the toggle is checked
                if (isChecked) {
                    studentInfoLay.setVisibility(View.VISIBLE);
                } else {// the toggle is unchecked
                    studentInfoLay.setVisibility(View.GONE);
                }
                // Turning the toggle changes which fields are required, so the button state is
                // re-checked here as well.
                checkApplyBtnEnable();
            }
        });

    }


    /**
     * Created when the activity is constructed, so it already exists when initView attaches it.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            checkApplyBtnEnable();
        }
    };

    /**
     * Name and ID card are always required; the four student fields are required only while the
     * toggle is on. For example, with the toggle on and the school empty, the button stays
     * disabled even though name and ID are filled.
     */
    private void checkApplyBtnEnable() {
        boolean enable = true;
        enable = enable && !TextUtils.isEmpty(nameEdit.getText());
        enable = enable && !TextUtils.isEmpty(idCardEdit.getText());
        if (studentToggle.isChecked()) {
            enable = enable && !TextUtils.isEmpty(schoolTV.getText());
            enable = enable && !TextUtils.isEmpty(majorEdit.getText());
            enable = enable && !TextUtils.isEmpty(degreeTV.getText());
            enable = enable && !TextUtils.isEmpty(startYearTV.getText());
        }
        applyBtn.setEnabled(enable);
    }

    private void setViewData() {
        // A null record or a null status leaves the form as it is.
        if (certificateBean != null && certificateBean.getRealNameStatus() != null) {
            if (certificateBean.getRealNameStatus().equals("SUCCESS")) {
                isSuccess = true;
                certificateips.setText("您已通过实名认证，可以修改在校信息");
                applyBtn.setText("保存");
                // After certification only the student details can still be changed, so the name
                // and ID fields are locked.
                nameEdit.setEnabled(false);
                idCardEdit.setEnabled(false);
            } else {
                certificateips.setText(getResources().getString(R.string.real_user_certificate_txt));
            }

            nameEdit.setText(certificateBean.getName());
            // Concatenation turns the area id into the string kept in campusId.
            campusId = "" + certificateBean.getAreaId();
            idCardEdit.setText(certificateBean.getIdentifyCard());
            schoolTV.setText(certificateBean.getSchool());
            // A non-empty school from the server turns the student section on; an empty one turns
            // it off.
            if (!StringUtil.isEmpty(schoolTV.getText().toString())) {
                studentToggle.setChecked(true);
                studentInfoLay.setVisibility(View.VISIBLE);
            } else {
                studentToggle.setChecked(false);
                studentInfoLay.setVisibility(View.GONE);
            }
            majorEdit.setText(certificateBean.getSpecialty());
            educationDegree = certificateBean.getQualification();
            // Server names are matched ignoring case, so "Master" becomes code "3" with its label.
            // An unmatched value stays in educationDegree as it is, and getEducationDegree later
            // sends it as OTHER.
            if ("junior_college".equalsIgnoreCase(educationDegree)) {
                educationDegree = "1";
                degreeTV.setText("大专在读");
            } else if ("undergraduate_course".equalsIgnoreCase(educationDegree)) {
                educationDegree = "2";
                degreeTV.setText("本科在读");
            } else if ("master".equalsIgnoreCase(educationDegree)) {
                educationDegree = "3";
                degreeTV.setText("硕士研究生在读");
            } else if ("doctor".equalsIgnoreCase(educationDegree)) {
                educationDegree = "4";
                degreeTV.setText("博士研究生在读");
            } else if ("other".equalsIgnoreCase(educationDegree)) {
                educationDegree = "5";
                degreeTV.setText("其他");
            }
            startYearTV.setText(certificateBean.getEnrollYear());

            // Each setText above fires the text watcher, which may enable the button; this last
            // step leaves it disabled until the user changes something.
            applyBtn.setEnabled(false);
        }
    }

    @Override
    @OnClick({R.id.aj_school_tv, R.id.aj_degree_tv, R.id.aj_enrolYear_tv, R.id.aj_apply_btn})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.aj_school_tv:
                Intent intent = new Intent(this, ChooseSchoolActivity.class);
                intent.putExtra("isHome", true);
                // Request code 17 is the one onActivityResult checks for the picked school.
                startActivityForResult(intent, 17);
                break;
            case R.id.aj_degree_tv:
                // Picking an item stores its index plus one as the degree code and shows the
                // matching label; the text watcher then re-checks the button.
                dateBuilder = new AlertDialog.Builder(this);
                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        KLog.d("dol", "which:" + which + "点击了：" + degrees[which]);
                        educationDegree = Integer.toString(which + 1);
                        degreeTV.setText(degrees[which]);
                    }
                };

                dateBuilder.setItems(degrees, listener);
                dateBuilder.create().show();
                break;
            case R.id.aj_enrolYear_tv:
                Calendar mycalendar = Calendar.getInstance(Locale.CHINA);//获取当前时间
                Date mydate = new Date(); //获取当前日期
                mycalendar.setTime(mydate);
                int year = mycalendar.get(Calendar.YEAR); //获取Calendar对象中的年
                int month = mycalendar.get(Calendar.MONTH);//获取Calendar对象中的月
                int day = mycalendar.get(Calendar.DAY_OF_MONTH);//获取这个月的第几天
                // The dialog is built with today's date, and the maximum date is now, so no later
                // year can be chosen.
                dateBuilder = new AlertDialog.Builder(this);
                dateView = getLayoutInflater().inflate(R.layout.dialog_date_choose, null);
                datePicker = (DatePicker) dateView.findViewById(R.id.date_picker);
                datePicker.init(year, month, day, null);
                if (datePicker != null) {
                    try {
                        // hide the second and third spinners so only the year can be picked
                        ((ViewGroup) ((ViewGroup) datePicker.getChildAt(0)).getChildAt(0)).getChildAt(1).setVisibility(View.GONE);
                        ((ViewGroup) ((ViewGroup) datePicker.getChildAt(0)).getChildAt(0)).getChildAt(2).setVisibility(View.GONE);
                    } catch (Exception e) {
                    }
                }
                datePicker.setMaxDate(Calendar.getInstance().getTime().getTime());
                dateBuilder.setView(dateView);
                dateBuilder.setTitle("请设置您的入学年份");

                // Only the button labelled with txt_complete writes the picked year; the other one
                // just closes the dialog.
                dateBuilder.setPositiveButton(getString(R.string.cart_txt_cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.cancel();
                    }
                });

                dateBuilder.setNegativeButton(getString(R.string.txt_complete), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Only the year is read, which matches the hidden spinners above.
                        startYearTV.setText(datePicker.getYear() + "");
                        dialog.cancel();
                    }
                });
                dateBuilder.create().show();
                break;
            case R.id.aj_apply_btn:
                // The mode set in setViewData decides whether the whole certification is sent or
                // only the school details are updated.
                if (isSuccess) {
                    updateApply();
                } else {
                    clickApply();
                }
                break;
        }
    }

    /**
     * Sends only the student details. If the toggle is off, all four are sent as empty strings,
     * which clears them on the server.
     */
    private void updateApply() {
        String major = majorEdit.getText().toString().trim();
        String startYear = startYearTV.getText().toString().trim();
        String school = schoolTV.getText().toString();
        // Read before the toggle check; with the toggle off it is replaced by "" anyway.
        String degreStr = getEducationDegree();


        if (!studentToggle.isChecked()) {
            major = "";
            startYear = "";
            school = "";
            degreStr = "";
        }

        // The progress dialog is closed in both callbacks before anything else happens.
        showProgressDialog(R.string.loading_data_please_wait);
        // campusId is sent only when a school name is present, so an empty school never carries a
        // leftover area id.
        mMineLogic.updateRealNameCertification(
                FusionConfig.getInstance().getLoginResult().getUserId(),
                FusionConfig.getInstance().getLoginResult().getVerifyCode(),
                StringUtil.isEmpty(school) ? "" : campusId,
                school, major, degreStr, startYear,
                new NdolRequest.NdolCallback() {
                    @Override
                    public void onResponse(ExecResp execResp) {
                        closeProgressDialog();
                        // 200 shows the server message and closes the screen. 214 opens a dialog
                        // whose dm_btn_cancel button dials the service number. Any other code
                        // shows the message in a toast.
                        if (execResp.getCode() == 200) {
                            showToast(execResp.getMessage());
                            finish();

                        } else if (execResp.getCode() == 214) {
                            final MyDialog myDialog = new MyDialog(
                                    UserRealCertificateActivity.this, "认证失败",
                                    execResp.getMessage(), getString(R.string.dialog_btn_cancel), "联系客服", true);
                            myDialog.setOnClickListener(R.id.dm_btn_cancel,
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            myDialog.cancel();
                                            String kefuTel = getString(R.string.mine_txt_serviceTel);
                                            // ACTION_CALL can be refused by the system, so the
                                            // start is wrapped and any failure is only printed.
                                            Intent phone = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + kefuTel));
                                            try {
                                                startActivity(phone);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });
                            myDialog.setOnClickListener(R.id.dm_btn_ok,
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            myDialog.cancel();
                                        }
                                    });
                            // The dm_btn_ok button, which only closes the dialog, is drawn in dark
                            // grey.
                            myDialog.setButtonTextColor(R.id.dm_btn_ok,
                                    getResources().getColor(R.color.gray_dark));
                            myDialog.show();

                        } else {
                            showToast("认证失败\n\n" + execResp.getMessage());
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        closeProgressDialog();
                        onNetworkError();
                    }
                },
                this);


    }


    /**
     * Sends the full certification: name and ID card always, and the student details only when the
     * toggle is on (empty strings otherwise). Fixed placeholder texts fill the reason argument and
     * two later arguments, and the login's mobile number is added at the end.
     */
    private void clickApply() {
        String applicant = nameEdit.getText().toString().trim();
        String idCard = idCardEdit.getText().toString().trim();
        String reason = "性别不用传递了，传了也不一定用，用了也不一定取，取了也不一定对，对了也不一定能过，过了也不一定是一辈子，那还传个J8啊，坑死……";
        String major = majorEdit.getText().toString().trim();
        String startYear = startYearTV.getText().toString().trim();
        String school = schoolTV.getText().toString();
        String degreStr = getEducationDegree();


        // campusId is not cleared here, so it is still sent even when the school is blanked.
        if (!studentToggle.isChecked()) {
            major = "";
            startYear = "";
            school = "";
            degreStr = "";
        }

        showProgressDialog(R.string.loading_data_please_wait);
        mMineLogic.doRealNameCertification(
                FusionConfig.getInstance().getLoginResult().getUserId(),
                FusionConfig.getInstance().getLoginResult().getVerifyCode(),
                applicant,
                reason, school, campusId, major, degreStr, startYear,
                "学号不用传递了，传了也不一定用，用了也不一定取，取了也不一定对，对了也不一定能过，过了也不一定是一辈子，那还传个J8啊，坑死……",
                "班级不用传递了，传了也不一定用，用了也不一定取，取了也不一定对，对了也不一定能过，过了也不一定是一辈子，那还传个J8啊，坑死……",
                idCard, FusionConfig.getInstance().getLoginResult().getMobile(),
                new NdolRequest.NdolCallback() {
                    @Override
                    public void onResponse(ExecResp execResp) {
                        closeProgressDialog();
                        // The response is handled the same way as in updateApply.
                        if (execResp.getCode() == 200) {
                            showToast(execResp.getMessage());
                            finish();

                        } else if (execResp.getCode() == 214) {
                            final MyDialog myDialog = new MyDialog(
                                    UserRealCertificateActivity.this, "认证失败",
                                    execResp.getMessage(), getString(R.string.dialog_btn_cancel), "联系客服", true);
                            myDialog.setOnClickListener(R.id.dm_btn_cancel,
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            myDialog.cancel();
                                            String kefuTel = getString(R.string.mine_txt_serviceTel);
                                            Intent phone = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + kefuTel));
                                            try {
                                                startActivity(phone);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });
                            myDialog.setOnClickListener(R.id.dm_btn_ok,
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            myDialog.cancel();
                                        }
                                    });
                            myDialog.setButtonTextColor(R.id.dm_btn_ok,
                                    getResources().getColor(R.color.gray_dark));
                            myDialog.show();

                        } else {
                            showToast("认证失败\n\n" + execResp.getMessage());
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        closeProgressDialog();
                        onNetworkError();
                    }
                },
                this);
    }

    /**
     * Returns null when the toggle is off and "" when no degree was chosen. Otherwise it maps
     * codes "1" to "5" to upper-case names, and any other value falls back to OTHER.
     */
    private String getEducationDegree() {
        String degreStr;

        if (!studentToggle.isChecked()) {
            degreStr = null;
        } else if (StringUtil.isEmpty(educationDegree)) {
            degreStr = "";
        } else {
            degreStr = "OTHER";

            if (educationDegree.equals("1")) {
                degreStr = "JUNIOR_COLLEGE";
            } else if (educationDegree.equals("2")) {
                degreStr = "UNDERGRADUATE_COURSE";
            } else if (educationDegree.equals("3")) {
                degreStr = "MASTER";
            } else if (educationDegree.equals("4")) {
                degreStr = "DOCTOR";
            } else if (educationDegree.equals("5")) {
                degreStr = "OTHER";
            }
        }

        return degreStr;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 17, the school picker, is handled; other request codes are ignored.
        switch (requestCode) {
            case 17:
                // 申请时选择学校
                if (resultCode == Activity.RESULT_OK) {
                    // Both extras must be present. The area id is taken even if the name is empty,
                    // but the school text changes only for a non-empty name, and that change
                    // triggers the button re-check.
                    if (data != null && data.hasExtra("area_id") && data.hasExtra("name")) {
                        campusId = data.getStringExtra("area_id");
                        String name = data.getStringExtra("name");
                        KLog.d("dol", "申请，选择学校-------- campusId:" + campusId + ", name:" + name);
                        if (!StringUtil.isNullOrEmpty(name)) {
                            schoolTV.setText(name);
                        }
                    }
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields once the activity is being destroyed.
        ButterKnife.unbind(this);
    }


}
