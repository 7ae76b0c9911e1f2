/*
 * Collects guarantor and roommate contacts for a credit wallet application and submits them with
 * the applicant's stored profile. On create the layout is inflated and the views are bound.
 * initData then copies name, phone, school, id card, apply time, major and address from the shared
 * FusionConfig user info into read-only views and fields. A commit click runs check, and only when
 * every value is present does requstData send them through PartTimeLogicImpl. The button is
 * disabled while a request runs and re-enabled on every outcome; a redirect in the reply opens a
 * web view and closes this screen.
 */
package com.norvoto.sale.starter.patch.ui.partTime.creditnote;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
import com.norvoto.sale.starter.patch.ui.partTime.bean.PartTimeUserInfo;
import com.norvoto.sale.starter.patch.ui.webview.MyWebViewActivity;

public class CreditNoteFillActivity extends BasicActivity {

    private final String TAG = CreditNoteFillActivity.class.getSimpleName();

    @Bind(R.id.credit_note_tvName)
    TextView mTvName;
    @Bind(R.id.credit_note_tvCard)
    TextView mTvCard;
    @Bind(R.id.credit_note_tvPhone)
    TextView mTvPhone;
    @Bind(R.id.credit_note_tvSchool)
    TextView mTvSchool;

    /**
     * Only initData fills these. They keep the empty string when no matching apply entry exists,
     * which makes check reject the submission.
     */
    String position = "";
    String address = "";
    String applyTime = "";

    @Bind(R.id.credit_note_etNameParent)
    EditText mParentName;
    @Bind(R.id.credit_note_etPhoneParent)
    EditText mParentMobile;
    @Bind(R.id.credit_note_etNameFamily)
    EditText mFamileName;
    @Bind(R.id.credit_note_etPhoneFamily2)
    EditText mFamilyMobile;

    @Bind(R.id.credit_note_etName1)
    EditText mEtName1;
    @Bind(R.id.credit_note_etPhone1)
    EditText mEtPhone1;
    @Bind(R.id.credit_note_etName2)
    EditText mEtName2;

    @Bind(R.id.credit_note_etPhone2)
    EditText mEtPhone2;
    @Bind(R.id.credit_note_commit)
    Button mCommit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_credit_notefill);

        // Binding has to follow setContentView so the ids can be found, and precede initData,
        // which writes into the bound text views.
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        setTitle("信用白条");
        // The right-hand menu opens the credit description screen and has no effect on the form.
        setRightMenu("信用说明", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(CreditNoteFillActivity.this, CreditNoteDescDetailActivity.class));
            }
        });

        // Fill the personal info from the first apply entry of type 3
        if (FusionConfig.getInstance().getPartTimeUserInfo() != null
                && FusionConfig.getInstance().getPartTimeUserInfo().getUserApplyList() != null
                &&  !FusionConfig.getInstance().getPartTimeUserInfo().getUserApplyList().isEmpty()) {
            // Only the first entry with type 3 is used, because return leaves initData as soon as
            // one is copied. If no entry matches, the four text views and the three strings stay
            // empty.
            for (PartTimeUserInfo.UserApplyListEntity one : FusionConfig.getInstance().getPartTimeUserInfo().getUserApplyList()) {
                if (one.getType() == 3) {
                    mTvName.setText(one.getUserName());
                    mTvPhone.setText(one.getMobile());
                    mTvSchool.setText(one.getSchoolName());
                    // Concatenating with an empty string turns the id card value into text
                    // whatever its type.
                    mTvCard.setText(""+one.getIdCard());
                    applyTime = one.getApplyTimeStr();
                    position = one.getMajor();
                    // School name and area name are joined with no separator, so school "A" in
                    // area "B" gives "AB".
                    address = one.getSchoolName() + one.getAreaName();
                    return;
                }
            }
        }
    }

    /**
     * Returns true only when the four profile views (after trimming), the three profile strings
     * and all eight typed fields are non-empty. The checks run in form order and stop at the first
     * gap, showing a toast that names it, so the user fixes one field at a time.
     */
    private boolean check() {
        if (StringUtil.isEmpty(mTvName.getText().toString().trim())
                || StringUtil.isEmpty(mTvPhone.getText().toString().trim())
                || StringUtil.isEmpty(mTvSchool.getText().toString().trim())
                || StringUtil.isEmpty(mTvCard.getText().toString().trim())

                || StringUtil.isEmpty(applyTime)
                || StringUtil.isEmpty(position)
                || StringUtil.isEmpty(address)) {
            showToast("个人信息不完整,请先去完善信息!");
            return false;
        }

        if (StringUtil.isEmpty(mParentName.getText().toString().trim())) {
            showToast("请输入父亲/母亲姓名");
            return false;
        }

        if (StringUtil.isEmpty(mParentMobile.getText().toString().trim())) {
            showToast("请输入父亲/母亲联系电话");
            return false;
        }

         if (StringUtil.isEmpty(mFamileName.getText().toString().trim())) {
            showToast("请输入亲属的姓名");
            return false;
        }

        if (StringUtil.isEmpty(mFamilyMobile.getText().toString().trim())) {
            showToast("请输入亲属联系电话");
            return false;
        }

        if (StringUtil.isEmpty(mEtName1.getText().toString().trim())) {
            showToast("请输入第一位室友姓名");
            return false;
        }
        if (StringUtil.isEmpty(mEtPhone1.getText().toString().trim())) {
            showToast("请输入第一位室友联系电话");
            return false;
        }

        if (StringUtil.isEmpty(mEtName2.getText().toString().trim())) {
            showToast("请输入第二位室友姓名");
            return false;
        }
        if (StringUtil.isEmpty(mEtPhone2.getText().toString().trim())) {
            showToast("请输入第二位室友联系电话");
            return false;
        }

        return true;
    }

    @OnClick({R.id.credit_note_commit})
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.credit_note_commit:
            // requstData runs only when check passes. A failed check leaves the button enabled and
            // sends nothing.
            if (check())
                requstData();
            break;
        default:
            break;
        }
    }

    private void requstData() {
        // Disabling first keeps a second tap from starting another request while this one is
        // pending.
        mCommit.setEnabled(false);
        // Without a login the request is not sent. A login intent is started by action string, and
        // the button is enabled again so the user can retry after logging in.
        if (!FusionConfig.getInstance().getLoginResult().isLogining()) {
            Intent intentLogin = new Intent("com.norvoto.sale.starter.action.LOGIN");
            startActivity(intentLogin);
            mCommit.setEnabled(true);
        } else {
            showProgressDialog(R.string.loading_data_please_wait);
            // Values go out as typed; the trimming in check does not apply here. The argument
            // order must match queryCreditWalletApply, and since every argument is a string,
            // swapping two would still compile.
            PartTimeLogicImpl
                    .getInstance(this)
                    .queryCreditWalletApply(
                            mTvSchool.getText().toString(),
                            mParentName.getText().toString(),
                            mParentMobile.getText().toString(),
                            mFamileName.getText().toString(),
                            mFamilyMobile.getText().toString(),
                            mEtName1.getText().toString(),
                            mEtPhone1.getText().toString(),
                            mEtName2.getText().toString(),
                            mEtPhone2.getText().toString(),
                            mTvName.getText().toString(),
                            mTvCard.getText().toString(),
                            mTvPhone.getText().toString(),
                            position,
                            address,
                            applyTime,
                            new NdolRequest.NdolCallback() {
                                @Override
                                public void onResponse(final ExecResp resp) {
                                    // Button and dialog are restored before anything else, so the
                                    // screen is usable again after every reply, including API
                                    // errors.
                                    mCommit.setEnabled(true);
                                    closeProgressDialog();
                                    // OnApiException decides whether the reply is an error, and
                                    // the payload is read only when it returns false.
                                    if (!OnApiException(resp)) {
                                        if (resp.getData() != null) {
                                            // A reply with a redirect opens it in a web view under
                                            // the same title and finishes this activity. A reply
                                            // without one only shows the server message and keeps
                                            // the form. A null payload gives no feedback beyond
                                            // closing the dialog.
                                            CreditNoteApplyBean bean = (CreditNoteApplyBean) resp.getData();
                                            if (bean != null && !StringUtil.isEmpty(bean.getRedirect())) {
                                                MyWebViewActivity.start(CreditNoteFillActivity.this, "信用白条", bean.getRedirect(), true);
                                                finish();
                                            }else
                                                showToast(resp.getMessage());
                                        }
                                    }
                                }

                                @Override
                                public void onErrorResponse(final VolleyError volleyError) {
                                    // Network failures get the same button and dialog restoration
                                    // as replies, then the shared network-error handling.
                                    mCommit.setEnabled(true);
                                    closeProgressDialog();
                                    onNetworkError();
                                }
                            }, this);
        }
    }
}
