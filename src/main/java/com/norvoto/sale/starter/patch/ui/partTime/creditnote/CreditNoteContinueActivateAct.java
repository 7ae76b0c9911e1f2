/*
 * Shows a part-time user's credit-note application and lets them continue activation. onCreate
 * binds the views, fills the identity fields from the type-3 entry of the user info cached in
 * FusionConfig, then requests the saved contacts (parents, family, dorm mates) and fills them when
 * the response arrives. Tapping commit sends the phone number shown on screen to the activate
 * request. A non-empty redirect is opened in a web view and this screen closes; otherwise the
 * server message is shown. The help phone view offers a dialog that calls the service number.
 */
package com.norvoto.sale.starter.patch.ui.partTime.creditnote;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.error.VolleyError;
import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.api.ExecResp;
import com.norvoto.sale.starter.patch.api.NdolRequest;
import com.norvoto.sale.starter.patch.base.common.FusionConfig;
import com.norvoto.sale.starter.patch.base.util.StringUtil;
import com.norvoto.sale.starter.patch.logic.impl.PartTimeLogicImpl;
import com.norvoto.sale.starter.patch.ui.basic.BasicActivity;
import com.norvoto.sale.starter.patch.ui.partTime.bean.CreditNoteApplyBean;
import com.norvoto.sale.starter.patch.ui.partTime.bean.CreditNoteApplyInfoBean;
import com.norvoto.sale.starter.patch.ui.partTime.bean.PartTimeUserInfo;
import com.norvoto.sale.starter.patch.ui.webview.MyWebViewActivity;
import com.norvoto.sale.starter.patch.ui.widget.MyDialog;

/**
 * <p/>
 * 激活-继续激活
 */

public class CreditNoteContinueActivateAct extends BasicActivity {

    private final String TAG = CreditNoteContinueActivateAct.class.getSimpleName();

    /**
     * Filled by the view binder during ButterKnife.bind and set to null by its unbind.
     */
    @Bind(R.id.credit_note_commit)
    Button mCommit;
    @Bind(R.id.credit_note_act_tvName)
    TextView mTvName;
    @Bind(R.id.credit_note_act_tvCard)
    TextView mTvCard;
    @Bind(R.id.credit_note_act_tvPhone)
    TextView mTvPhone;
    @Bind(R.id.credit_note_act_tvSchool)
    TextView mTvSchool;

    @Bind(R.id.credit_note_act_tvFamilyName1)    TextView mTvFamilyName1;
    @Bind(R.id.credit_note_act_tvFamily1Phone)   TextView mTvFamily1Phone;
    @Bind(R.id.credit_note_act_tvFamilyName2)    TextView mTvFamilyName2;
    @Bind(R.id.credit_note_act_tvFamily2Phone)   TextView        mTvFamily2Phone;
    @Bind(R.id.credit_note_act_tvFriendName1)    TextView        mTvFriendName1;
    @Bind(R.id.credit_note_act_tvFriendPhone1)   TextView        mTvFriendPhone1;
    @Bind(R.id.credit_note_act_tvFriendName2)    TextView        mTvFriendName2;
    @Bind(R.id.credit_note_act_tvFriendPhone2)   TextView        mTvFriendPhone2;
    @Bind(R.id.help_phone)                       TextView        helpPhone;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_credit_note_act);
        // Binding must come after setContentView and before initData and requestData, because both
        // write into the bound views.
        ButterKnife.bind(this);
        initData();
        requestData();
    }

    private void initData() {
        setTitle("信用白条");
        // The right menu opens the credit description screen.
        setRightMenu("信用说明", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(CreditNoteContinueActivateAct.this, CreditNoteDescDetailActivity.class));
            }
        });

        // With no cached user info or an empty application list, the identity fields stay blank.
        // Commit is then refused, because requestActiveData checks mTvPhone.
        if (FusionConfig.getInstance().getPartTimeUserInfo() != null) {
            if (FusionConfig.getInstance().getPartTimeUserInfo().getUserApplyList() == null || FusionConfig.getInstance().getPartTimeUserInfo().getUserApplyList().isEmpty()) {
                return;
            }
            for (PartTimeUserInfo.UserApplyListEntity entity : FusionConfig.getInstance().getPartTimeUserInfo().getUserApplyList()) {
                // Only the first entry with type 3 is shown; break stops the scan there. If no
                // entry has type 3, the fields stay blank.
                if (entity.getType() == 3) {
                    mTvName.setText(entity.getUserName());
                    mTvPhone.setText(entity.getMobile());
                    mTvSchool.setText(entity.getSchoolName());
                    // Concatenating with an empty string turns the id card value into a String for
                    // setText, whatever type the getter returns.
                    mTvCard.setText(entity.getIdCard() + "");
                    break;
                }
            }
        }
    }

    /**
     * Each contact field shows "" when StringUtil.isEmpty reports its value as empty, and
     * otherwise shows the value. The caller has already checked that the bean is non-null.
     */
    private void fillViews(CreditNoteApplyInfoBean creditNoteApplyInfoBean) {
        mTvFamilyName1.setText(StringUtil.isEmpty(creditNoteApplyInfoBean.getParentName()) ? "" : creditNoteApplyInfoBean.getParentName());
        mTvFamily1Phone.setText(StringUtil.isEmpty(creditNoteApplyInfoBean.getParentMobile()) ? "" : creditNoteApplyInfoBean.getParentMobile());
        mTvFamilyName2.setText(StringUtil.isEmpty(creditNoteApplyInfoBean.getFamilyName()) ? "" : creditNoteApplyInfoBean.getFamilyName());
        mTvFamily2Phone.setText(StringUtil.isEmpty(creditNoteApplyInfoBean.getFamilyMobile()) ? "" : creditNoteApplyInfoBean.getFamilyMobile());
        mTvFriendName1.setText(StringUtil.isEmpty(creditNoteApplyInfoBean.getDormName1()) ? "" : creditNoteApplyInfoBean.getDormName1());
        mTvFriendPhone1.setText(StringUtil.isEmpty(creditNoteApplyInfoBean.getDormMobile1()) ? "" : creditNoteApplyInfoBean.getDormMobile1());
        mTvFriendName2.setText(StringUtil.isEmpty(creditNoteApplyInfoBean.getDormName2()) ? "" : creditNoteApplyInfoBean.getDormName2());
        mTvFriendPhone2.setText(StringUtil.isEmpty(creditNoteApplyInfoBean.getDormMobile2()) ? "" : creditNoteApplyInfoBean.getDormMobile2());
    }

    @OnClick({R.id.help_phone, R.id.credit_note_commit})
    public void onClick(View v) {
        // One handler serves both bound views; the view id decides whether to activate or to offer
        // a call.
        switch (v.getId()) {
            case R.id.credit_note_commit:
                requestActiveData();
                break;
            case R.id.help_phone:
                // The service number comes from a string resource and is used both in the dialog
                // text and in the tel: URI.
                final String phone = this.getResources().getText(R.string.mine_txt_serviceTel).toString();
                MyDialog mDialog = new MyDialog(this, "提示", "是否拨打客服电话 " + phone, "取消", "确定");
                mDialog.setOnClickListener(R.id.dm_btn_cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {

                        // ACTION_CALL dials straight away instead of opening the dialer.
                        // startActivity can throw, for example when the call permission is missing
                        // or no app handles the intent; the catch prints the error so the screen
                        // stays open.
                        Intent phoneIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
                        try {
                            startActivity(phoneIntent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
                mDialog.show();
                break;
        }
    }

    /**
     * 信用白条申请信息请求
     */
    public void requestData() {
        // Both callbacks close this progress dialog, so it never stays on screen after a response
        // or a failure.
        showProgressDialog(R.string.loading_data_please_wait);
        PartTimeLogicImpl.getInstance(this).queryCreditWalletQueryApply(new NdolRequest.NdolCallback() {
            @Override
            public void onResponse(ExecResp resp) {
                closeProgressDialog();
                // When OnApiException returns true, the response has been treated as an error and
                // nothing is filled in.
                if (OnApiException(resp)) {
                    return;
                }
                if (resp.getData() != null) {
                    // The cast relies on queryCreditWalletQueryApply returning a
                    // CreditNoteApplyInfoBean as its data.
                    CreditNoteApplyInfoBean creditNoteApplyInfoBean = (CreditNoteApplyInfoBean) resp.getData();
                    if (creditNoteApplyInfoBean != null)
                        fillViews(creditNoteApplyInfoBean);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network failure the contact fields stay empty and no message is shown.
                closeProgressDialog();
            }
        }, this);
    }

    public void requestActiveData() {
        // The phone number comes only from initData, so an empty field means no type-3 application
        // was found. The request is refused with a toast before anything is sent.
        if (StringUtil.isEmpty(mTvPhone.getText().toString())) {
            showToast("查询不到对应的手机号，不能继续激活");
            return;
        }
        // The button stays disabled until one of the two callbacks re-enables it, so only one
        // activation request runs at a time.
        mCommit.setEnabled(false);
        showProgressDialog(R.string.loading_data_please_wait);
        PartTimeLogicImpl.getInstance(this).queryCreditWalletActive(mTvPhone.getText().toString(), new NdolRequest.NdolCallback() {
            @Override
            public void onResponse(ExecResp resp) {
                closeProgressDialog();
                mCommit.setEnabled(true);
                if (OnApiException(resp)) {
                    return;
                }
                if (resp.getData() != null) {
                    CreditNoteApplyBean creditNoteActiveBean = (CreditNoteApplyBean) resp.getData();
                    // A non-empty redirect opens the web view and finishes this screen. A bean
                    // without a redirect shows the server message instead. If the data itself is
                    // null, nothing happens beyond closing the progress dialog.
                    if (creditNoteActiveBean != null && !StringUtil.isEmpty(creditNoteActiveBean.getRedirect())) {
                        MyWebViewActivity.start(CreditNoteContinueActivateAct.this, "信用白条",
                                creditNoteActiveBean.getRedirect(), true);
                        finish();
                    } else {
                        showToast(resp.getMessage());
                    }
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // Reports the network error, then restores the progress dialog and the button the
                // same way as the success path.
                CreditNoteContinueActivateAct.this.onNetworkError();
                closeProgressDialog();
                mCommit.setEnabled(true);
            }
        }, this);
    }
}
