/*
 * Shows a part-time job page whose header has two apply buttons, for the logistics clerk and
 * night-store-manager roles, each labelled by the user's application state. showByUserInfo reduces
 * a PartTimeUserInfo's apply, role and quit lists to two status codes, saves the info to
 * FusionConfig and the application, and setViewByData turns the codes into text. onResume and
 * refreshView replay the saved info, and getUserDetail fetches fresh info from the server and
 * feeds the same path. A click hands type and status to clickApply, which either opens
 * ApplyJobActivity with prefilled extras or, through judgeApply, shows a dialog that applies
 * directly and reloads the detail.
 */
package com.norvoto.sale.starter.patch.ui.partTime;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.error.VolleyError;
import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.B2CMainApplication;
import com.norvoto.sale.starter.patch.api.ExecResp;
import com.norvoto.sale.starter.patch.api.NdolRequest;
import com.norvoto.sale.starter.patch.base.common.FusionConfig;
import com.norvoto.sale.starter.patch.logic.impl.PartTimeLogicImpl;
import com.norvoto.sale.starter.patch.ui.partTime.bean.PartTimeUserInfo;
import com.norvoto.sale.starter.patch.ui.widget.MyDialog;
import com.socks.library.KLog;

public class IWantJobFragment extends ParttimeBaseFragment implements View.OnClickListener{

    private final static String TAG = IWantJobFragment.class.getSimpleName();
    /**
     * Status codes for type 1 (logistics) and type 3 (ye8). 0 is the default when nothing matches,
     * a held role forces 3 and a quit role forces 6.
     */
    private int wlyStatus = 0, ye8Status = 0;
    /**
     * clickApply copies this entry's fields into the apply form. showByUserInfo overwrites it with
     * the last type 1 or type 3 entry in the apply list and keeps the old entry when none match.
     * It starts as an empty entity, so clickApply never reads a null.
     */
    private PartTimeUserInfo.UserApplyListEntity applyEntity = new PartTimeUserInfo.UserApplyListEntity();
    /**
     * Dialog shown by judgeApply. Its dismiss listener sets this back to null, which is why the
     * submit handler checks for null before dismissing.
     */
    MyDialog applyDialog;
    /**
     * Taken from the last non-null user info and passed on to the apply screen. judgeApply only
     * offers the one-step dialog when certificateStatus equals PASSED.
     */
    private String mobile, certificateStatus;

    /**
     * The header layout is inflated apart from the main view, so it gets its own ButterKnife
     * binding through the generated ViewBinder.
     */
    static class ViewHolder {
        @Bind(R.id.iwj_todetails)
        RelativeLayout iwjTodetails;
        @Bind(R.id.iwj_logistics_btn)
        Button logisticsTV;
        @Bind(R.id.iwj_ye8_btn)
        Button ye8TV;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Set in initView before refreshView runs. setViewByData writes to its buttons, so a call to
     * showByUserInfo before initView would hit a null holder.
     */
    ViewHolder localHeaderHolder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        setContentView(R.layout.frag_parttime_job_base);
        // Binds against mMainView only after setContentView, so the content layout is in place
        // when initView looks up views.
        ButterKnife.bind(this, mMainView);
        initView();
        return mMainView;
    }

    @Override
    public void initView() {
        // The back action depends on the host. Inside the part-time container it removes this job
        // view, in a standalone IWantJobActivity it finishes the activity, and anywhere else the
        // back button is hidden.
        setTitle("我要兼职");
        //mPartTimeFragment!=null，证明它是jobActivity里面的
        if (getActy() != null && getActy().getmPartTimeFragment() != null) {
            findViewById(R.id.iv_left).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getActy().removeJobView();
                }
            });
            //如果是单独运行的 Activity
        }else if(getActivity() != null && getActivity() instanceof IWantJobActivity){
                findViewById(R.id.iv_left).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getActivity().finish();
                    }
                });
        }else {
            //隐藏左侧按钮
            setBackGone();
        }
        // The header is inflated and bound before super.initView and refreshView, because
        // refreshView ends in setViewByData, which writes to the header buttons.
        headView = LayoutInflater.from(getActivity()).inflate(R.layout.frag_parttime_job_head, null);
        localHeaderHolder = new ViewHolder(headView);
        super.initView();

        // Labels the buttons from the saved info at once; onResume repeats this with whatever
        // FusionConfig holds then.
        refreshView();

        localHeaderHolder.iwjTodetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(),IWantJobDetailActivity.class));
            }
        });

        // Both buttons share this fragment's onClick, which tells them apart by view id.
        localHeaderHolder.logisticsTV.setOnClickListener(this);
        localHeaderHolder.ye8TV.setOnClickListener(this);
    }

    @Override
    protected void initLogics() {

    }

    @Override
    public void onResume() {
        // Replays the saved info, so a status stored in FusionConfig while the fragment was paused
        // shows on return.
        super.onResume();
        //resume 中取已保存的兼职数据
        showByUserInfo(FusionConfig.getInstance().getPartTimeUserInfo());
    }

    /**
     * Loads the user's part-time info from the server. showLoad only controls whether a progress
     * dialog opens; closeProgressDialog runs on every reply.
     */
    public void getUserDetail(boolean showLoad){
        if(showLoad){
            showProgressDialog(R.string.loading_data_please_wait);
        }

        // The user id comes from the login result held in FusionConfig, so a login result must
        // exist before this runs.
        String userId = String.valueOf(FusionConfig.getInstance().getLoginResult().getUserId());

        PartTimeLogicImpl.getInstance(getActivity()).getUserDetail(userId, new NdolRequest.NdolCallback() {
            @Override
            public void onResponse(ExecResp resp) {
                // Only a reply that OnApiException does not treat as an error, and that carries
                // data, updates the codes. Otherwise the buttons keep their current labels.
                if (!OnApiException(resp)) {
                    //data 有数据的情况下
                    if (resp.getData() != null) {
                       PartTimeUserInfo mPTUserInfo = (PartTimeUserInfo) resp.getData();
                        showByUserInfo(mPTUserInfo);
                    }
                }

                // Reached for every normal reply, including API errors and empty data.
                closeProgressDialog();
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                onNetworkError();
                closeProgressDialog();
            }
        }, this);
    }

    @Override
    public void refreshView() {
        super.refreshView();
        showByUserInfo(FusionConfig.getInstance().getPartTimeUserInfo());
    }

    /**
     * Recomputes both codes from scratch. They reset to 0, then the apply list, the role list and
     * the quit list are read in that order, each later list overriding the earlier. Example: an
     * apply entry of type 1 with status 2 gives wlyStatus 2, a LOGISTICS_CLERK role raises it to
     * 3, and the same role in the quit list ends it at 6. Null info leaves both codes at 0 but
     * keeps the previous mobile, certificateStatus and applyEntity.
     */
    public void showByUserInfo(PartTimeUserInfo mPTUserInfo){
        //根据兼职用户信息计算申请状态并刷新 UI
        wlyStatus = 0;
        ye8Status = 0;

        if(mPTUserInfo != null) {
            //手机号，实名认证信息
            mobile = mPTUserInfo.getMobile();
            certificateStatus = mPTUserInfo.getCertificateStatus();

            //兼职信息保存到全局配置
            FusionConfig.getInstance().setPartTimeUserInfo(mPTUserInfo);
            //兼职信息保存到 Application
            B2CMainApplication.getInstance().setSavedParttime(mPTUserInfo);

            // Types other than 1 and 3 are ignored. When several entries share a type, the last
            // one's status wins, and applyEntity becomes the last matching entry of either type.
            if (mPTUserInfo.getUserApplyList() != null && mPTUserInfo.getUserApplyList().size() > 0) {
                for (PartTimeUserInfo.UserApplyListEntity partTime : mPTUserInfo.getUserApplyList()) {
                    KLog.d("dol", "for --- type:" + partTime.getType() + ",  status:" + partTime.getStatus());
                    if (partTime.getType() == 1) {
                        wlyStatus = partTime.getStatus();
                        applyEntity = partTime;
                    } else if (partTime.getType() == 3) {
                        ye8Status = partTime.getStatus();
                        applyEntity = partTime;
                    }
                }
            }

            // Role names are compared ignoring case. A held role sets the code to 3 whatever the
            // apply list said.
            if (mPTUserInfo.getUserRoleList() != null && mPTUserInfo.getUserRoleList().size() > 0) {
                for (PartTimeUserInfo.UserRoleListEntity partTime : mPTUserInfo.getUserRoleList()) {
                    KLog.d("dol", "for --- roleType:" + partTime.getRoleType());
                    if ("LOGISTICS_CLERK".equalsIgnoreCase(partTime.getRoleType())) {// 物流员
                        wlyStatus = 3;
                    } else if ("NIGHT_STORE_MANAGER".equalsIgnoreCase(partTime.getRoleType())) {
                        ye8Status = 3;
                    }
                }
            }
            // Read last, so a quit role (6) wins over a held role (3) for the same job.
            if (mPTUserInfo.getQuitRoleList() != null && mPTUserInfo.getQuitRoleList().size() > 0) {
                for (PartTimeUserInfo.UserRoleListEntity partTime : mPTUserInfo.getQuitRoleList()) {
                    KLog.d("dol", "for --- roleType:" + partTime.getRoleType());
                    if ("LOGISTICS_CLERK".equalsIgnoreCase(partTime.getRoleType())) {// 物流员----离职
                        wlyStatus = 6;
                    } else if ("NIGHT_STORE_MANAGER".equalsIgnoreCase(partTime.getRoleType())) {
                        ye8Status = 6;
                    }
                }
            }
        }
        setViewByData();
    }

    /**
     * Codes outside 0 to 6 fall to the default branch and leave the button's current text
     * unchanged.
     */
    private void setViewByData() {
        // 设置物流员
        KLog.d("dol", "物流员申请状态 wlyStatus：" + wlyStatus);
        KLog.d("dol", "夜8店长申请状态 ye8Status：" + ye8Status);
        // Logistics labels: 0 apply, 1 applying, 2 under review, 3 already a logistics clerk, 4
        // review failed, 5 interview rejected, 6 left.
        switch (wlyStatus) {
            case 0:
                localHeaderHolder.logisticsTV.setText("我要申请");
                break;
            case 1:
                localHeaderHolder.logisticsTV.setText("申请中");
                break;
            case 2:
                localHeaderHolder.logisticsTV.setText("审核中");
                break;
            case 3:
                localHeaderHolder.logisticsTV.setText("已是物流员");
                break;
            case 4:
                localHeaderHolder.logisticsTV.setText("审核不通过");
                break;
            case 5:
                localHeaderHolder.logisticsTV.setText("面试拒绝");
                break;
            case 6:
                localHeaderHolder.logisticsTV.setText("已离职");
                break;
            default:
                break;
        }
        // 设置夜8店长
        switch (ye8Status) {
            // The ye8 button uses the same codes, with 3 shown as already holding the ye8 manager
            // role.
            case 0:
                localHeaderHolder.ye8TV.setText("我要申请");
                break;
            case 1:
                localHeaderHolder.ye8TV.setText("申请中");
                break;
            case 2:
                localHeaderHolder.ye8TV.setText("审核中");
                break;
            case 3:
                localHeaderHolder.ye8TV.setText("已是夜8店长");
                break;
            case 4:
                localHeaderHolder.ye8TV.setText("审核不通过");
                break;
            case 5:
                localHeaderHolder.ye8TV.setText("面试拒绝");
                break;
            case 6:
                localHeaderHolder.ye8TV.setText("已离职");
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Passes type 1 for the logistics button and type 3 for the ye8 button, the same types
        // showByUserInfo reads from the apply list.
        switch (v.getId()) {
            case R.id.iwj_logistics_btn:
                clickApply(1, wlyStatus);
            break;
            case R.id.iwj_ye8_btn:
                clickApply(3, ye8Status);
                break;
            default:
            break;
        }
    }

    /**
     * Builds the ApplyJobActivity intent with title, type, status and mobile, then asks judgeApply
     * whether to stop. Every status, listed or not, takes the same path. When judgeApply returns
     * false, the form fields from applyEntity are added and the activity starts. When it returns
     * true, nothing starts here, because judgeApply has shown its dialog instead.
     */
    private void clickApply(int type, int status) {
        Intent intent = new Intent(getActivity(), ApplyJobActivity.class);
        // Any type other than 1 or 3 gets no title extra.
        if(type == 1){
            intent.putExtra("act_title", "申请物流员");
        }else if(type == 3){
            intent.putExtra("act_title", "申请夜8店长");
        }
        // apply_type is sent as a string, while status is sent as an int.
        intent.putExtra("apply_type", String.valueOf(type));
        intent.putExtra("status", status);
        intent.putExtra("mobile", mobile);
        switch (status) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                if(!judgeApply(type, status)){
                    intent.putExtra("applicant", applyEntity.getApplicant());
                    intent.putExtra("sex", applyEntity.getSex());
                    // campusId is sent as a string built from the entity's value.
                    intent.putExtra("campusId", String.valueOf(applyEntity.getCampusId()));
                    intent.putExtra("schoolName", applyEntity.getSchoolName());
                    intent.putExtra("academy", applyEntity.getAcademy());
                    intent.putExtra("major", applyEntity.getMajor());
                    intent.putExtra("startYear", applyEntity.getStartYear());
                    intent.putExtra("grade", applyEntity.getGrade());
                    intent.putExtra("studentNumber", applyEntity.getStudentNumber());
                    intent.putExtra("idCard", applyEntity.getIdCard());
                    intent.putExtra("alipayAccount", applyEntity.getAlipayAccount());
                    intent.putExtra("birthdayStr", applyEntity.getBirthdayStr());
                    intent.putExtra("educationDegree", applyEntity.getEducationDegree());
                    intent.putExtra("certificateStatus", certificateStatus);
                    intent.putExtra("areaName", applyEntity.getAreaName());
                    intent.putExtra("buildingName", applyEntity.getBuildingName());
                    startActivity(intent);
                }
                break;
            default:
                if(!judgeApply(type, status)){
                    intent.putExtra("applicant", applyEntity.getApplicant());
                    intent.putExtra("sex", applyEntity.getSex());
                    intent.putExtra("campusId", String.valueOf(applyEntity.getCampusId()));
                    intent.putExtra("schoolName", applyEntity.getSchoolName());
                    intent.putExtra("academy", applyEntity.getAcademy());
                    intent.putExtra("major", applyEntity.getMajor());
                    intent.putExtra("startYear", applyEntity.getStartYear());
                    intent.putExtra("grade", applyEntity.getGrade());
                    intent.putExtra("studentNumber", applyEntity.getStudentNumber());
                    intent.putExtra("idCard", applyEntity.getIdCard());
                    intent.putExtra("alipayAccount", applyEntity.getAlipayAccount());
                    intent.putExtra("birthdayStr", applyEntity.getBirthdayStr());
                    intent.putExtra("educationDegree", applyEntity.getEducationDegree());
                    intent.putExtra("certificateStatus", certificateStatus);
                    intent.putExtra("areaName", applyEntity.getAreaName());
                    intent.putExtra("buildingName", applyEntity.getBuildingName());
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * Returns true only for a non-ye8 type with certificateStatus PASSED and status 0, which is
     * also the only case that shows the dialog. Example: type 1, PASSED, status 2 returns false,
     * so the form opens; type 3 always returns false.
     */
    private boolean judgeApply(int type, int status){
        boolean goOn = true;
        String message = null;  // 提示信息
        if(type == 3){
            // 夜8店长直接进入申请页
            goOn = false;
        }else{
            if(!"PASSED".equals(certificateStatus)){//实名制认证未通过
                goOn = false;
            }else{
                // Status 0 means no application or role was found, so a verified user can apply in
                // one step without filling the form.
                if(status == 0){
                    if(type == 1){
                        message = "你已通过实名认证，确认申请物流员吗？";
                    }
                    // message is set only for type 1, the only non-ye8 type onClick passes.
                    applyDialog = new MyDialog(getActivity(), getActivity().getString(R.string.prompt8), message,
                            getActivity().getString(R.string.dialog_btn_cancel), "申请", true);
                    // The dm_btn_cancel handler dismisses the dialog and submits the application
                    // with the user id, verify code and type from the login result.
                    applyDialog.setOnClickListener(R.id.dm_btn_cancel, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (applyDialog != null && applyDialog.isShowing()) {
                                applyDialog.dismiss();
                            }
                            showProgressDialog("加载中...");
                            PartTimeLogicImpl.getInstance(getActivity()).addApplyDirectly(
                                    String.valueOf(FusionConfig.getInstance().getLoginResult().getUserId()),
                                    FusionConfig.getInstance().getLoginResult().getVerifyCode(),
                                    type, new NdolRequest.NdolCallback() {
                                        @Override
                                        public void onResponse(ExecResp resp) {
                                            closeProgressDialog();

                                            if (!OnApiException(resp)) {
                                                //data 有数据的情况下
                                                if (resp.getData() != null) {
                                                    showToast(resp.getData().toString());
                                                    // Reloads the user detail without a second progress
                                                    // dialog, so the button labels pick up the new
                                                    // status.
                                                    getUserDetail(false);
                                                }
                                            }
                                        }

                                        @Override
                                        public void onErrorResponse(VolleyError volleyError) {
                                            closeProgressDialog();

                                            onNetworkError();
                                        }
                                    }, getActivity());
                        }
                    });
                    // The dm_btn_ok handler only cancels the dialog. Cancelling also fires the
                    // dismiss listener below.
                    applyDialog.setOnClickListener(R.id.dm_btn_ok, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            applyDialog.cancel();
                        }
                    });
                    // Clearing the field here means a later click does not reach a dialog that is
                    // already gone.
                    applyDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            applyDialog = null;
                        }
                    });
                    applyDialog.setButtonTextColor(R.id.dm_btn_ok, getActivity().getResources().getColor(R.color.gray_dark));
                    applyDialog.show();
                }else{
                    goOn = false;
                }
            }
        }
        return goOn;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife binding made against mMainView in onCreateView.
        ButterKnife.unbind(this);
    }
}
