/*
 * Shows a student form that either submits a real-name certification (apply_type "-1") or applies
 * for a part-time job, prefilled from Intent extras. initView binds the views, copies the extras
 * into them and decides from status and certificateStatus which fields stay editable. onClick
 * opens pickers for sex, birthday, school, degree, enrolment year, dormitory area and buildings.
 * The selections chain: school (via onActivityResult) sets campusId and clears the dormitory
 * choice, an area confirmed on the wheel sets dormitory_id and loads its buildings, and ticked
 * buildings fill buildingIds. clickApply validates the fields in a fixed order and sends either
 * addCertificationInfo or apply, finishing when the response carries data.
 */
package com.norvoto.sale.starter.patch.ui.partTime;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.error.VolleyError;
import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.api.ExecResp;
import com.norvoto.sale.starter.patch.api.NdolRequest;
import com.norvoto.sale.starter.patch.api.json.ListWrapper;
import com.norvoto.sale.starter.patch.base.common.FusionConfig;
import com.norvoto.sale.starter.patch.base.util.DateUtil;
import com.norvoto.sale.starter.patch.base.util.StringUtil;
import com.norvoto.sale.starter.patch.logic.impl.PartTimeLogicImpl;
import com.norvoto.sale.starter.patch.ui.basic.BasicActivity;
import com.norvoto.sale.starter.patch.ui.mine.address.bean.DormitoryInfoItem;
import com.norvoto.sale.starter.patch.ui.place.ChooseSchoolActivity;
import com.norvoto.sale.starter.patch.ui.widget.BottomDialog;
import com.norvoto.sale.starter.patch.ui.widget.wheel.ArrayWheelAdapter;
import com.norvoto.sale.starter.patch.ui.widget.wheel.OnWheelScrollListener;
import com.norvoto.sale.starter.patch.ui.widget.wheel.WheelView;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 兼职申请
 */
public class ApplyJobActivity extends BasicActivity implements View.OnClickListener {

    private static final String TAG = ApplyJobActivity.class.getSimpleName();

    /**
     * The view fields are filled by ButterKnife.bind in initView and cleared in onDestroy, so they
     * are null before binding and after unbinding.
     */
    @Bind(R.id.aj_name_Edit)
    EditText nameEdit;
    /**
     * Starts true, so clickSex(1) during initView returns at once and leaves the two sex views as
     * the layout drew them; only a switch to female restyles them. clickApply turns it into sex
     * "1" or "2".
     */
    private boolean isMale = true;
    @Bind(R.id.aj_male_tv)
    TextView maleTV;
    @Bind(R.id.aj_female_tv)
    TextView feMaleTV;
    @Bind(R.id.aj_birthday_tv)
    TextView birthdayTV;
    @Bind(R.id.aj_school_tv)
    TextView schoolTV;
    @Bind(R.id.aj_department_Edit)
    EditText academyEdit;
    @Bind(R.id.aj_region_tv)
    TextView regioTV;
    @Bind(R.id.aj_building_tv)
    TextView buildingTV;
    @Bind(R.id.aj_major_Edit)
    EditText majorEdit;
    @Bind(R.id.aj_degree_tv)
    TextView degreeTV;
    @Bind(R.id.aj_enrolYear_tv)
    TextView startYearTV;
    @Bind(R.id.aj_grade_Edit)
    EditText gradeEdit;
    @Bind(R.id.aj_studentNo_Edit)
    EditText studentNoEdit;
    @Bind(R.id.aj_idCard_Edit)
    EditText idCardEdit;
    @Bind(R.id.aj_alipay_Edit)
    EditText alipayEdit;
    @Bind(R.id.aj_mobile_Edit)
    EditText mobileEdit;
    @Bind(R.id.aj_apply_btn)
    Button applyBtn;

    /**
     * Rebuilt each time the birthday or enrolment-year dialog opens; the completion listeners read
     * datePicker, so they use the picker of the dialog opened most recently.
     */
    private View dateView;
    private AlertDialog.Builder dateBuilder;
    private DatePicker datePicker;
    private String campusId;// 申请，选择学校，area_id--被当作campusId
    /**
     * When it equals PASSED in any letter case, initView locks the form and the sex, birthday,
     * school, degree and enrolment-year clicks only show a toast.
     */
    private String certificateStatus;

    // 思路：依次选择学校 --> 宿舍 --> 楼栋 --> 点击确认申请按钮
    private String applyType; //-1:认证，其他值:申请类型（3 时需选择宿舍区和楼栋）
    private String educationDegree;// 学历  1:大专在读  2:本科在读 3:硕士研究生在读 4:博士研究生在读 5:其他
    /**
     * Read from the "status" extra with 0 as the default, so a caller that passes no status gets
     * an editable form.
     */
    private int status;    //申请或派遣单状态，0、4、5 时可编辑提交

    /**
     * Index i maps to educationDegree code i + 1, so index 1, "本科在读", becomes "2", the same codes
     * initView assigns from server values.
     */
    private String[] degrees = {"大专在读", "本科在读", "硕士研究生在读", "博士研究生在读", "其他"};

    /**
     * Cached areas of the current campus. showDormitoryAreas fetches only while this list is
     * empty, and choosing a new school clears it so the next open refetches. dormitoryAreas holds
     * the names in the same order.
     */
    private List<DormitoryInfoItem> dormitoryAreaItems = new ArrayList<DormitoryInfoItem>();
    private String[] dormitoryAreas; // 宿舍店名称
    /**
     * Buildings of the area in dormitory_id. Each item's checked flag holds the multi-choice
     * selection, and the list is cleared whenever the area changes.
     */
    private List<DormitoryInfoItem> buildingList = new ArrayList<DormitoryInfoItem>();
    private String[] buildingArr; // 楼栋名称
    /**
     * 0 means no area has been confirmed: clickApply rejects it for type 3 and the building click
     * requires at least 1.
     */
    private int dormitory_id = 0;//宿舍区id
    private String buildingIds; //楼栋id（多个时，用逗号分隔）
    private String buildingStr; //楼栋名称（多个时，用逗号分隔））
    private String curShushe = ""; // 当前宿舍店名称
    private int curShushePos = 0; // 当前宿舍店位置
    /**
     * Serves both as the wheel title and as the marker that showChooseData is picking a dormitory
     * area; every area-specific branch compares the title against it.
     */
    private String myShushe = "我的宿舍";
    private boolean[] checkedItems; //打开楼栋对话框前的选择状态，取消时用于恢复


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before initView, because ButterKnife.bind there looks the views
        // up in the content view.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_job);
        initView();
    }

    /**
     * Runs once from onCreate. It reads every extra, fills the bound views and then applies two
     * lock rules: one for certified or non-editable states, and one that shows or hides the
     * dormitory pickers by applyType.
     */
    private void initView() {
        Intent dataIntent = getIntent();
        setTitle(dataIntent.getStringExtra("act_title"));
        certificateStatus = dataIntent.getStringExtra("certificateStatus");

        // Binding has to happen before any view field below is touched.
        ButterKnife.bind(this);
        // Any status other than 0, 4 or 5 is view-only. The apply button is made INVISIBLE rather
        // than GONE, so it still takes up its space in the layout.
        status = getIntent().getIntExtra("status", 0);
        //状态查看
        if (status != 0 && status != 4 && status != 5) {
            applyBtn.setVisibility(View.INVISIBLE);
        }
        applyType = getIntent().getStringExtra("apply_type");
        // In certification mode the button reads 提交 and the Alipay and mobile fields are removed.
        // clickApply matches this by skipping those two checks when applyType is "-1".
        if ("-1".equals(applyType)) {
            applyBtn.setText("提交");
            alipayEdit.setVisibility(View.GONE);
            mobileEdit.setVisibility(View.GONE);
        }
        nameEdit.setText(dataIntent.getStringExtra("applicant"));
        // A missing "sex" extra counts as male (1). clickSex treats any value other than 1 as
        // female.
        int sex = dataIntent.getIntExtra("sex", 1);
        clickSex(sex);
        campusId = dataIntent.getStringExtra("campusId");
        schoolTV.setText(dataIntent.getStringExtra("schoolName"));
        birthdayTV.setText(dataIntent.getStringExtra("birthdayStr"));
        academyEdit.setText(dataIntent.getStringExtra("academy"));
        majorEdit.setText(dataIntent.getStringExtra("major"));
        // Server values junior_college, undergraduate_course, master, doctor and other become
        // codes "1" to "5" with their labels. Any other value is kept as it is and degreeTV is
        // left unchanged, and a null value makes clickApply ask for the degree.
        educationDegree = dataIntent.getStringExtra("educationDegree");
        //educationDegree  1:大专在读  2:本科在读 3:硕士研究生在读 4:博士研究生在读 5:其他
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
        // A missing "startYear" extra shows 2015.
        startYearTV.setText(String.valueOf(dataIntent.getIntExtra("startYear", 2015)));
        gradeEdit.setText(dataIntent.getStringExtra("grade"));
        studentNoEdit.setText(dataIntent.getStringExtra("studentNumber"));
        idCardEdit.setText(dataIntent.getStringExtra("idCard"));
        alipayEdit.setText(dataIntent.getStringExtra("alipayAccount"));
        String mobile = dataIntent.getStringExtra("mobile");
        // A known mobile number is shown read-only; an empty one leaves the field open for entry.
        if (!TextUtils.isEmpty(mobile)) {
            mobileEdit.setText(mobile);
            mobileEdit.setEnabled(false);
        }
        regioTV.setText(dataIntent.getStringExtra("areaName"));
        buildingTV.setText(dataIntent.getStringExtra("buildingName"));

        //状态查看
        if ("PASSED".equalsIgnoreCase(certificateStatus)
                || (status != 0 && status != 4 && status != 5)) {
            // Certified users and non-editable statuses get the whole form locked, pickers
            // included. Disabled views receive no clicks, so these views never reach onClick.
            nameEdit.setEnabled(false);
            academyEdit.setEnabled(false);
            majorEdit.setEnabled(false);
            gradeEdit.setEnabled(false);
            studentNoEdit.setEnabled(false);
            idCardEdit.setEnabled(false);
            alipayEdit.setEnabled(false);
            mobileEdit.setEnabled(false);

            regioTV.setEnabled(false);
            buildingTV.setEnabled(false);

            birthdayTV.setEnabled(false);
            maleTV.setEnabled(false);
            feMaleTV.setEnabled(false);
            schoolTV.setEnabled(false);
            degreeTV.setEnabled(false);
            startYearTV.setEnabled(false);
        }

        //仅 applyType 为 3 时显示宿舍区和楼栋，可编辑状态下允许选择
        if ("3".equals(applyType)) {
            // Re-enables the two dormitory pickers after the lock above whenever the status is
            // editable, so a certified user can still choose a dormitory and buildings for a
            // type-3 application.
            if (status == 0 || status == 4 || status == 5) {
                regioTV.setEnabled(true);
                buildingTV.setEnabled(true);
            }
        } else {
            // Other types hide both pickers, and clickApply checks the dormitory and buildings
            // only for type 3.
            regioTV.setVisibility(View.GONE);
            buildingTV.setVisibility(View.GONE);
        }
    }

    @Override
    @OnClick({R.id.aj_male_tv, R.id.aj_female_tv, R.id.aj_birthday_tv, R.id.aj_school_tv,
            R.id.aj_region_tv, R.id.aj_building_tv, R.id.aj_degree_tv, R.id.aj_enrolYear_tv, R.id.aj_apply_btn})
    public void onClick(View v) {
        // Dispatches on view id. Every picker except dormitory area and buildings first refuses
        // with a toast when certification has PASSED.
        switch (v.getId()) {
            case R.id.aj_male_tv:
                if ("PASSED".equalsIgnoreCase(certificateStatus)) {
                    showToast("您已通过实名认证不可修改性别");
                } else {
                    // Code 1 selects male and 2 selects female; clickApply sends the resulting
                    // isMale as "1" or "2".
                    clickSex(1);
                }
                break;

            case R.id.aj_female_tv:
                if ("PASSED".equalsIgnoreCase(certificateStatus)) {
                    showToast("您已通过实名认证不可修改性别");
                } else {
                    clickSex(2);
                }
                break;

            case R.id.aj_birthday_tv:
                if ("PASSED".equalsIgnoreCase(certificateStatus)) {
                    showToast("您已通过实名认证不可修改生日");
                } else {
                    // A fresh dialog and picker are built on each open. init starts at 1995-08-08
                    // because DatePicker months are zero-based (7 is August), and setMaxDate stops
                    // the choice at the current moment.
                    dateBuilder = new AlertDialog.Builder(this);
                    dateView = getLayoutInflater()
                            .inflate(R.layout.dialog_date_choose, null);
                    datePicker = (DatePicker) dateView.findViewById(R.id.date_picker);
                    datePicker.init(1995, 7, 8, null);
                    datePicker.setMaxDate(Calendar.getInstance().getTime().getTime());
                    dateBuilder.setView(dateView);

                    dateBuilder.setTitle("请设置您的生日");
                    // The positive button carries the cancel label and only closes the dialog; the
                    // negative button carries the completion label and writes the date.
                    dateBuilder.setPositiveButton(getString(R.string.cart_txt_cancel),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    dialog.cancel();
                                }
                            });

                    dateBuilder.setNegativeButton(getString(R.string.txt_complete),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    int year = datePicker.getYear();
                                    // getMonth is zero-based, hence the +1. For example, year
                                    // 1995, month index 7 and day 8 give "1995-8-8", which
                                    // DateUtil then formats before it is shown.
                                    int month = datePicker.getMonth() + 1;
                                    int day = datePicker.getDayOfMonth();
                                    String birthStr = year + "-" + month + "-" + day;
                                    String formatDate = DateUtil.getStandardDateStringForYYYYMMDD(birthStr);
                                    birthdayTV.setText(formatDate);
                                    birthdayTV.setHint("");
                                    dialog.cancel();
                                }
                            });
                    dateBuilder.create().show();
                }
                break;

            case R.id.aj_school_tv:
                if ("PASSED".equalsIgnoreCase(certificateStatus)) {
                    showToast("您已通过实名认证不可修改学校");
                } else {
                    // Request code 17 brings the chosen school back through onActivityResult; the
                    // picker also receives an isHome extra set to true.
                    Intent intent = new Intent(this, ChooseSchoolActivity.class);
                    intent.putExtra("isHome", true);
                    startActivityForResult(intent, 17);
                }
                break;

            case R.id.aj_region_tv: //宿舍区获得
                // No PASSED check is made here; this view is clickable only while initView left it
                // enabled.
                showDormitoryAreas();
                break;

            case R.id.aj_building_tv: //楼栋获得
                // dormitory_id stays 0 until an area is confirmed on the wheel, so buildings can
                // be picked only after an area.
                if (dormitory_id < 1) {
                    showToast("请选择宿舍区！");
                } else {
                    // buildingList is empty both before getRidgepolesInfo answers and when the
                    // area has no buildings; both cases show 暂无数据.
                    if (buildingList != null && buildingList.size() > 0 && buildingArr != null
                            && buildingArr.length > 0) {
                        // checkedItems keeps a snapshot so Cancel can restore it, while cItems is
                        // handed to the dialog as the initial ticks. Two arrays are used because
                        // the multi-choice dialog updates the array it is given.
                        checkedItems = new boolean[buildingList.size()];
                        boolean[] cItems = new boolean[buildingList.size()];
                        for (int i = 0; i < buildingList.size(); i++) {
                            //初始化时，默认初始值可能为true
                            KLog.d("dol", "初始化对话框时 " + buildingList.get(i).getArea_name() + " - " + buildingList.get(i).isChecked());
                            checkedItems[i] = buildingList.get(i).isChecked();
                            cItems[i] = buildingList.get(i).isChecked();
                        }
                        new AlertDialog.Builder(this).setTitle("选择楼栋(可多选)")
                                .setMultiChoiceItems(buildingArr, cItems, new DialogInterface.OnMultiChoiceClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                                        KLog.d("dol", "dialog=" + dialog + ", which=" + which + ", isChecked=" + isChecked);
                                        // Each tick is written straight into the item, so the
                                        // model changes before OK or Cancel is pressed.
                                        buildingList.get(which).setIsChecked(isChecked);
                                    }
                                }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        KLog.d("dol", "dialog=" + dialog + ", which=" + which);
                                        // Rebuilds the ids and names from scratch. i counts ticked
                                        // items, so the first one starts the strings and later
                                        // ones are appended after a comma: ticked ids 12 and 15
                                        // give "12,15". If nothing is ticked, both stay null and
                                        // the text view is emptied.
                                        buildingIds = null;
                                        buildingStr = null;
                                        int i = 0;
                                        for (DormitoryInfoItem item : buildingList) {
                                            KLog.d("dol", "确定按钮   " + item.getArea_name() + " - " + item.isChecked());
                                            if (item.isChecked()) {
                                                if (i == 0) {
                                                    buildingIds = item.getArea_id() + "";
                                                    buildingStr = item.getArea_name();
                                                } else {
                                                    buildingIds = buildingIds + "," + item.getArea_id();
                                                    buildingStr = buildingStr + "," + item.getArea_name();
                                                }
                                                i++;
                                            }
                                        }

                                        // 给楼栋赋值
                                        buildingTV.setText(buildingStr);
                                    }
                                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        //恢复原来的选择状态
                                        if (checkedItems != null && checkedItems.length > 0 && checkedItems.length == buildingList.size()) {
                                            for (int i = 0; i < buildingList.size(); i++) {
                                                buildingList.get(i).setIsChecked(checkedItems[i]);
                                                KLog.d("dol", "取消按钮 " + buildingList.get(i).getArea_name() + " - " + buildingList.get(i).isChecked());
                                            }
                                        }
                                    }
                                }).show();
                    } else {
                        showToast("暂无数据");
                    }
                }
                break;

            case R.id.aj_degree_tv:
                if ("PASSED".equalsIgnoreCase(certificateStatus)) {
                    showToast("您已通过实名认证不可修改学历");
                } else {
                    /** 对话框*/
                    dateBuilder = new AlertDialog.Builder(ApplyJobActivity.this);
                    // The tapped index gives both the label and the code: which 0 to 4 becomes "1"
                    // to "5", so tapping 硕士研究生在读 (index 2) stores "3". dateBuilder is reused here
                    // for a plain list dialog.
                    DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener(){
                        public void onClick (DialogInterface dialogInterface,int which){
                            KLog.d("dol", "which:" + which + "点击了：" + degrees[which]);
                            educationDegree = Integer.toString(which + 1);//1,2,3,4,5
                            degreeTV.setText(degrees[which]);
                        }
                    };
                    dateBuilder.setItems(degrees, listener);
                    dateBuilder.create().show();
                }
                break;

            case R.id.aj_enrolYear_tv:
                if ("PASSED".equalsIgnoreCase(certificateStatus)) {
                    showToast("您已通过实名认证不可修改入学年份");
                } else {
                    /** 日历 */
                    // 获取当前日期
                    Calendar mycalendar = Calendar.getInstance(Locale.CHINA);
                    Date mydate = new Date(); //获取当前日期Date对象
                    mycalendar.setTime(mydate);// 设置日历时间
                    // The picker opens at today's date. Calendar months are zero-based like
                    // DatePicker's, so the month passes straight to init.
                    int year = mycalendar.get(Calendar.YEAR); //获取年
                    int month = mycalendar.get(Calendar.MONTH);// 获取月份
                    int day = mycalendar.get(Calendar.DAY_OF_MONTH);// 获取日

                    dateBuilder = new AlertDialog.Builder(this);
                    dateView = getLayoutInflater()
                            .inflate(R.layout.dialog_date_choose, null);
                    datePicker = (DatePicker) dateView.findViewById(R.id.date_picker);
                    datePicker.init(year, month, day, null);

                    // 隐藏月和日，只选择年份
                    if (datePicker != null) {
                        // Hides the second and third children inside the picker's first nested
                        // layout so that only the year shows. This follows the picker's internal
                        // view tree; if a cast or lookup throws, the exception is logged and the
                        // full picker stays visible.
                        try {
                            ((ViewGroup) ((ViewGroup) datePicker
                                    .getChildAt(0)).getChildAt(0)).getChildAt(
                                    1).setVisibility(View.GONE);
                            ((ViewGroup) ((ViewGroup) datePicker
                                    .getChildAt(0)).getChildAt(0)).getChildAt(
                                    2).setVisibility(View.GONE);
                        } catch (Exception e) {
                            KLog.d("dol", "申请物流员，入学年份，异常");
                        }
                    }

                    // The cap at the current moment keeps the year from going past this one.
                    datePicker.setMaxDate(Calendar.getInstance().getTime().getTime());
                    dateBuilder.setView(dateView);

                    dateBuilder.setTitle("请设置您的入学年份");
                    dateBuilder.setPositiveButton(getString(R.string.cart_txt_cancel),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    dialog.cancel();
                                }
                            });

                    dateBuilder.setNegativeButton(getString(R.string.txt_complete),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    // Only the year is written, as plain text such as "2018".
                                    startYearTV.setText(datePicker.getYear() + "");
                                    startYearTV.setHint("");
                                    dialog.cancel();
                                }
                            });
                    dateBuilder.create().show();
                }
                break;

            case R.id.aj_apply_btn: // 判断是否可以进行申请操作
                // clickApply validates the form and then submits it.
                clickApply();
                break;

            default:
                break;
        }
    }

    //设置选中和未选中的状态
    private void clickSex(int sex) {
        // Restyles the two toggles and sets isMale: 1 means male and any other value means female.
        // It returns early when that sex is already selected, so repeated taps change nothing.
        if (sex == 1) {
            if (isMale) {
                return;
            } else {
                maleTV.setBackgroundResource(R.drawable.frag_homedialog_btn);
                feMaleTV.setBackgroundColor(getResources().getColor(R.color.white_light));
                maleTV.setTextColor(getResources().getColor(R.color.white));
                feMaleTV.setTextColor(getResources().getColor(R.color.txt_999));
                isMale = true;
            }
        } else {
            if (!isMale) {
                return;
            } else {
                maleTV.setBackgroundColor(getResources().getColor(R.color.white_light));
                feMaleTV.setBackgroundResource(R.drawable.frag_homedialog_btn);
                maleTV.setTextColor(getResources().getColor(R.color.txt_999));
                feMaleTV.setTextColor(getResources().getColor(R.color.white));
                isMale = false;
            }
        }
    }

    private void clickApply() {
        //验证正确的信息后，发起网络请求
        if (TextUtils.isEmpty(nameEdit.getText().toString().trim())) {
            showToast("请输入姓名");
        } else if (TextUtils.isEmpty(birthdayTV.getText().toString().trim())) {
            showToast("请选择入生日");
        } else if (TextUtils.isEmpty(schoolTV.getText().toString().trim())
                || TextUtils.isEmpty(campusId)) {
            showToast("请输入学校");
        } else if (TextUtils.isEmpty(academyEdit.getText().toString().trim())) {
            showToast("请输入院系");
        } else if ("3".equals(applyType) && dormitory_id == 0) {
            showToast("请输入宿舍区");
        } else if ("3".equals(applyType) && TextUtils.isEmpty(buildingIds)) {
            showToast("请输入楼栋");
        } else if (TextUtils.isEmpty(majorEdit.getText().toString().trim())) {
            showToast("请输入专业");
        } else if (TextUtils.isEmpty(educationDegree)
                || TextUtils.isEmpty(degreeTV.getText().toString().trim())) {
            showToast("请选择学历");
        } else if (TextUtils.isEmpty(startYearTV.getText().toString().trim())) {
            showToast("请选择入学年份");
        } else if (TextUtils.isEmpty(gradeEdit.getText().toString().trim())) {
            showToast("请输入班级");
        } else if (TextUtils.isEmpty(studentNoEdit.getText().toString().trim())) {
            showToast("请输入学号");
        } else if (TextUtils.isEmpty(idCardEdit.getText().toString().trim())) {
            showToast("请输入身份证号");
        } else if (!"-1".equals(applyType) && TextUtils.isEmpty(alipayEdit.getText().toString().trim())) {
            showToast("请输入支付宝账号");
        } else if (!"-1".equals(applyType) && TextUtils.isEmpty(mobileEdit.getText().toString().trim())) {
            showToast("请输入手机号");
        } else {
            String applicant = nameEdit.getText().toString().trim();
            String sex;
            if (isMale) {
                sex = "1";
            } else {
                sex = "2";
            }
            String birthday = birthdayTV.getText().toString().trim();
            String academy = academyEdit.getText().toString().trim();
            String major = majorEdit.getText().toString().trim();
            String startYear = startYearTV.getText().toString().trim();
            String grade = gradeEdit.getText().toString().trim();
            String studentNumber = studentNoEdit.getText().toString().trim();
            String idCard = idCardEdit.getText().toString().trim();
            String alipayAccount = alipayEdit.getText().toString().trim();
            String mobile = mobileEdit.getText().toString();
            // The user id and verify code come from the stored login result, which has to be
            // present by the time the form is submitted.
            String userId = String.valueOf(FusionConfig.getInstance().getLoginResult().getUserId());
            String verifyCode = FusionConfig.getInstance().getLoginResult().getVerifyCode();

            //申请认证
            if ("-1".equals(applyType)) {
                // Certification sends the profile without dormitory, buildings, Alipay or mobile,
                // matching the fields that initView hides or skips for this type.
                PartTimeLogicImpl.getInstance(this).addCertificationInfo(applicant, sex, birthday,
                        campusId, academy, major, educationDegree, startYear, grade, studentNumber,
                        idCard, userId, verifyCode, new NdolRequest.NdolCallback() {
                            @Override
                            public void onResponse(ExecResp resp) {
                                closeProgressDialog();
                                // When OnApiException reports the response as handled, the
                                // callback stops and the screen stays open.
                                if (OnApiException(resp)) {
                                    return;
                                }

                                // A response without data leaves the screen open without a
                                // message; otherwise the data's text is shown as a toast and the
                                // activity finishes.
                                if (resp.getData() == null) {
                                    return;
                                } else {
                                    showToast(resp.getData().toString());
                                    KLog.d("dol", resp.toString());
                                    //返回上一个页面
                                    finish();
                                }
                            }

                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // A network failure only closes the progress dialog and hands off
                                // to onNetworkError, so the form keeps its input for another try.
                                closeProgressDialog();
                                onNetworkError();
                            }
                        }, this);
            } else {
                // 兼职申请
                PartTimeLogicImpl.getInstance(this).apply(applicant, sex, birthday,
                        campusId, academy, String.valueOf(dormitory_id), buildingIds, major, educationDegree, startYear, grade,
                        studentNumber, idCard, alipayAccount, mobile, applyType, userId, verifyCode, new NdolRequest.NdolCallback() {
                            // The job application also sends dormitory_id, as "0" outside type 3,
                            // the comma-joined buildingIds, which are null outside type 3, Alipay,
                            // mobile and applyType. The response is handled the same way as for
                            // certification.
                            @Override
                            public void onResponse(ExecResp resp) {
                                closeProgressDialog();
                                if (OnApiException(resp)) {
                                    return;
                                }

                                if (resp.getData() == null) {
                                    return;
                                } else {
                                    showToast(resp.getData().toString());
                                    KLog.d("dol", resp.toString());
                                    //返回上一个页面
                                    finish();
                                }
                            }

                            @Override
                            public void onErrorResponse(VolleyError error) {
                                closeProgressDialog();
                                onNetworkError();
                            }
                        }, this);
            }
        }
    }

    /**
     * 显示宿舍区列表数据
     */
    private void showDormitoryAreas() {
        // Uses the cached areas when there are any. Otherwise it queries the areas under campusId
        // and, once at least one arrives, calls itself again so the cached branch opens the wheel.
        // An empty result closes the progress dialog and opens nothing.
        if (dormitoryAreaItems != null && dormitoryAreaItems.size() > 0) {
            showChooseData(myShushe, dormitoryAreas);
        } else {
            showProgressDialog("加载中...");
            PartTimeLogicImpl.getInstance(this).queryArea(campusId,
                    new DormitoryInfoItem.DormitoryInfoItemListJsoner(), new NdolRequest.NdolCallback() {
                        @Override
                        public void onResponse(ExecResp resp) {
                            closeProgressDialog();
                            if (OnApiException(resp)) {
                                return;
                            }

                            if (resp.getData() == null) {
                                return;
                            } else {
                                ListWrapper<DormitoryInfoItem> wrapper =
                                        (ListWrapper<DormitoryInfoItem>) resp.getData();
                                dormitoryAreaItems.clear();
                                // The cast relies on DormitoryInfoItemListJsoner having parsed the
                                // data into a ListWrapper; the cache is replaced, not appended to.
                                dormitoryAreaItems.addAll(wrapper.mList);

                                if (dormitoryAreaItems != null && dormitoryAreaItems.size() > 0) {
                                    // Names are built in the same order as the items, so a wheel
                                    // index selects the matching item and its area id.
                                    dormitoryAreas = new String[dormitoryAreaItems.size()];
                                    for (int i = 0; i < dormitoryAreaItems.size(); i++) {
                                        dormitoryAreas[i] = dormitoryAreaItems.get(i).getArea_name();
                                    }
                                    showDormitoryAreas();
                                }
                            }
                        }

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            closeProgressDialog();
                            onNetworkError();
                        }
                    }, this);
        }
    }

    /**
     * Both are replaced on each showChooseData call; the confirm click reads bottomDialog to
     * dismiss it.
     */
    private View view;
    private BottomDialog bottomDialog;
    private void showChooseData(final String title, final String[] data) {
        // Builds a bottom wheel over data and tracks its selection in curShushe and curShushePos;
        // the area-specific work runs only when title equals myShushe. data needs at least one
        // entry, because data[0] is read for that title.
        view = null;
        view = LayoutInflater.from(this).inflate(R.layout.view_choose_wheel, null);
        if (title.equals(myShushe)) {
            curShushe = data[0];//存储当前服务区，保证滑轮不动时能够显示值，即默认值
            curShushePos = 0;
        }
        TextView titleTV = (TextView) view.findViewById(R.id.vcw_tv_title);
        final TextView rightTV = (TextView) view.findViewById(R.id.vcw_tv_right);
        titleTV.setText(title);
        // 设置滑轮的属性
        WheelView dormitoryArea = (WheelView) view.findViewById(R.id.vcw_wv_wheel);
        dormitoryArea.setVisibleItems(5); // Number of items
        dormitoryArea.setAdapter(new ArrayWheelAdapter<String>(data));
        dormitoryArea.setCurrentItem(0);
        dormitoryArea.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel, int newValue) {
                // Scrolling to an area applies it at once. It shows the name, takes dormitory_id
                // from the item at the same index and clears the building choice, since those
                // buildings belonged to the previous area.
                if (title.equals(myShushe)) {
                    curShushe = data[newValue];
                    curShushePos = newValue;
                    regioTV.setText(curShushe);

                    dormitory_id = dormitoryAreaItems.get(curShushePos).getArea_id();

                    buildingTV.setText(null);
                    buildingList.clear();
                    buildingIds = null;
                    buildingStr = null;
                }

            }
        });
        bottomDialog = new BottomDialog(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        bottomDialog.setOutsideTouchable(true);
        bottomDialog.setBackgroundDrawable(null);
        bottomDialog.setAnimationStyle(R.style.popup_in_out);

        rightTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled after the first tap, so one dialog cannot start the building query
                // twice.
                rightTV.setEnabled(false);
                // Position 0 is applied here because an untouched wheel never fires
                // onScrollingFinished. Any other position was already applied while scrolling:
                // scrolling to index 2 takes dormitory_id from item 2, and confirming then only
                // loads that area's buildings.
                if (title.equals(myShushe) && curShushePos == 0) {
                    curShushe = data[0];
                    curShushePos = 0;
                    regioTV.setText(curShushe);

                    dormitory_id = dormitoryAreaItems.get(curShushePos).getArea_id();
                }

                bottomDialog.dismiss();
                // Confirming clears the building selection and fetches buildings for dormitory_id;
                // the building dialog can open only after this fetch fills buildingList.
                if (title.equals(myShushe)) {
                    buildingTV.setText(null);
                    buildingList.clear();
                    buildingIds = null;
                    buildingStr = null;
                    getRidgepolesInfo();
                }
            }
        });
        bottomDialog.show();
    }


    /**
     * 获取宿舍楼栋信息
     */
    private void getRidgepolesInfo() {
        // Calls queryArea again, this time with the dormitory id as the parent, to list its
        // buildings. It fills buildingList and the matching buildingArr of names. An empty answer
        // shows a toast and leaves buildingArr as it was, but the building click also checks that
        // buildingList is not empty.
        showProgressDialog(R.string.loading_loudong_please_wait);
        PartTimeLogicImpl.getInstance(this).queryArea(dormitory_id + "",
                new DormitoryInfoItem.DormitoryInfoItemListJsoner(), new NdolRequest.NdolCallback() {
                    @Override
                    public void onResponse(ExecResp resp) {
                        closeProgressDialog();
                        if (OnApiException(resp)) {
                            return;
                        }
                        if (resp.getData() == null) {
                            return;
                        } else {
                            ListWrapper<DormitoryInfoItem> wrapper =
                                    (ListWrapper<DormitoryInfoItem>) resp.getData();
                            buildingList.clear();
                            buildingList.addAll(wrapper.mList);
                            if (buildingList != null && buildingList.size() > 0) {
                                buildingArr = new String[buildingList.size()];
                                for (int i = 0; i < buildingList.size(); i++) {
                                    buildingArr[i] = buildingList.get(i).getArea_name();
                                }
                            } else {
                                showToast("暂无楼栋信息，请重新选择宿舍区");
                            }
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        closeProgressDialog();
                        onNetworkError();
                    }
                }, this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 17 is handled, and only with RESULT_OK and both the area_id and name
        // extras. A new school clears everything that depends on it: the cached areas, the chosen
        // area and dormitory_id, and the buildings. The next area click therefore refetches for
        // the new campusId.
        switch (requestCode) {
            case 17://学校申请
                if (resultCode == RESULT_OK) {//点击了学校条目
                    if (data != null && data.hasExtra("area_id") && data.hasExtra("name")) {
                        campusId = data.getStringExtra("area_id");
                        String name = data.getStringExtra("name");
                        KLog.d("dol", "申请，选择学校-------- campusId:" + campusId + ", name:" + name);

                        dormitoryAreaItems.clear();
                        curShushe = "";
                        curShushePos = 0;
                        regioTV.setText(null);
                        dormitory_id = 0;
                        buildingTV.setText(null);
                        buildingList.clear();
                        buildingIds = null;
                        buildingStr = null;

                        // The label changes only for a non-empty name, while campusId is replaced
                        // either way.
                        if (!StringUtil.isNullOrEmpty(name)) {
                            schoolTV.setText(name);
                        }
                    }
                }
                break;

            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after the base teardown and nulls every bound view field through the generated
        // binder.
        ButterKnife.unbind(this);
    }
}
