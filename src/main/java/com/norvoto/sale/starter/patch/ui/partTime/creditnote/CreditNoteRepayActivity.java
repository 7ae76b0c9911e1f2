/*
 * Shows the applicant's credit wallet amount and submits a repay request for the applicant's
 * phone. initData reads both values from the shared FusionConfig user info once, at creation. A
 * commit click sends the stored phone through PartTimeLogicImpl, with the button disabled until
 * the reply or error arrives. A redirect in the reply opens a web view and closes this screen.
 */
package com.norvoto.sale.starter.patch.ui.partTime.creditnote;

import android.content.Intent;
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
import com.norvoto.sale.starter.patch.ui.partTime.bean.PartTimeUserInfo;
import com.norvoto.sale.starter.patch.ui.webview.MyWebViewActivity;

public class CreditNoteRepayActivity extends BasicActivity {

    private final String TAG = CreditNoteRepayActivity.class.getSimpleName();

    @Bind(R.id.credit_note_commit)
    Button mCommit;
    @Bind(R.id.credit_note_edu)
    TextView mTvEdu;

    /**
     * Stays empty when no apply entry of type 3 exists, and is sent as is, since nothing on this
     * screen checks it before the request.
     */
    private String phone = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_credit_noterepay);

        ButterKnife.bind(this);
        initData();


    }

    private void initData() {
        setTitle("信用白条");
        setRightMenu("信用说明", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(CreditNoteRepayActivity.this, CreditNoteDescDetailActivity.class));
            }
        });
        // Take the phone from the first apply entry of type 3
        if (FusionConfig.getInstance().getPartTimeUserInfo() != null
                && FusionConfig.getInstance().getPartTimeUserInfo().getUserApplyList() != null
                &&  !FusionConfig.getInstance().getPartTimeUserInfo().getUserApplyList().isEmpty()) {
            // break keeps the first type 3 entry's mobile, so later entries of that type are
            // ignored.
            for (PartTimeUserInfo.UserApplyListEntity one : FusionConfig.getInstance().getPartTimeUserInfo().getUserApplyList()) {
                if (one.getType() == 3) {
                    phone = one.getMobile();
                    break;
                }
            }
        }

        // The amount text is replaced only when the user info carries a non-empty amount;
        // otherwise the view keeps the text its layout sets. The prefix is added to the amount as
        // returned, so "500" becomes "￥500".
        if (FusionConfig.getInstance().getPartTimeUserInfo() != null
                && !StringUtil.isEmpty(FusionConfig.getInstance().getPartTimeUserInfo().getCreditWalletAmount())) {
            mTvEdu.setText("￥"+FusionConfig.getInstance().getPartTimeUserInfo().getCreditWalletAmount());
        }
    }

    @OnClick({R.id.credit_note_commit})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.credit_note_commit:
                // Unlike the fill screen, no field check and no login check run before the request
                // is sent.
                requstData();
                break;
            default:
                break;
        }
    }

    private void requstData() {
        mCommit.setEnabled(false);
        showProgressDialog(R.string.loading_data_please_wait);
        PartTimeLogicImpl
                .getInstance(this)
                .queryCreditWalletRepay(
                        phone,
                        new NdolRequest.NdolCallback() {
                            @Override
                            public void onResponse(final ExecResp resp) {
                                // Restoring the button and dialog first keeps the screen usable
                                // after every reply, including ones OnApiException treats as
                                // errors.
                                mCommit.setEnabled(true);
                                closeProgressDialog();
                                if (!OnApiException(resp)) {
                                    if (resp.getData() != null) {
                                        CreditNoteApplyBean bean = (CreditNoteApplyBean) resp.getData();
                                        // Only a non-empty redirect leaves this screen. Any other
                                        // non-null payload shows the server message, and a null
                                        // payload shows nothing.
                                        if (bean != null && !StringUtil.isEmpty(bean.getRedirect())) {
                                            MyWebViewActivity.start(CreditNoteRepayActivity.this, "信用白条", bean.getRedirect(), true);
                                            finish();
                                        }else
                                            showToast(resp.getMessage());
                                    }
                                }
                            }

                            @Override
                            public void onErrorResponse(final VolleyError volleyError) {
                                // A network failure re-enables the button so the user can retry,
                                // then falls to the shared network-error handling.
                                mCommit.setEnabled(true);
                                closeProgressDialog();
                                onNetworkError();
                            }
                        }, this);
    }
}
