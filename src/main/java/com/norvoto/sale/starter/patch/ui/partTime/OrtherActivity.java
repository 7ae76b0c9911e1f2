/*
 * Shows a menu titled "其他" with three rows: call the store, open the agreement page, and open the
 * user manual. The last two open in MyWebViewActivity under REQUEST_SERVER_URL. initView wires the
 * rows and starts a user-detail request for the logged-in user, whose response stores the store's
 * mobile number in storeMobile and displays it. The call row reads storeMobile, so until a
 * response with a non-empty number arrives, tapping it does nothing. The call dialog is held in
 * callDialog and cleared when dismissed.
 */
package com.norvoto.sale.starter.patch.ui.partTime;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.android.volley.error.VolleyError;
import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.api.ExecResp;
import com.norvoto.sale.starter.patch.api.NdolRequest;
import com.norvoto.sale.starter.patch.base.util.DeviceUtil;
import com.norvoto.sale.starter.patch.base.common.FusionCode;
import com.norvoto.sale.starter.patch.base.common.FusionConfig;
import com.norvoto.sale.starter.patch.logic.impl.PartTimeLogicImpl;
import com.norvoto.sale.starter.patch.ui.basic.BasicActivity;
import com.norvoto.sale.starter.patch.ui.partTime.bean.PartTimeUserInfo;
import com.norvoto.sale.starter.patch.ui.webview.MyWebViewActivity;
import com.norvoto.sale.starter.patch.ui.widget.MyDialog;

public class OrtherActivity extends BasicActivity implements View.OnClickListener {
    private static final String TAG = OrtherActivity.class.getSimpleName();
    /**
     * Non-null only while a call dialog exists; the dismiss listener sets it back to null.
     */
    MyDialog callDialog;
    private String storeMobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_part_time_orther);
        initView();
    }

    private void initView() {
        setTitle("其他");
        // All three rows use this activity as their listener, and onClick tells them apart by view
        // id.
        findViewById(R.id.pto_call_layout).setOnClickListener(this);
        findViewById(R.id.pto_xieyi_layout).setOnClickListener(this);
        findViewById(R.id.pto_shouce_layout).setOnClickListener(this);
        String userId = String.valueOf(FusionConfig.getInstance().getLoginResult().getUserId());
        PartTimeLogicImpl.getInstance(this).getUserDetail(userId, new NdolRequest.NdolCallback() {
            @Override
            public void onResponse(ExecResp resp) {
                if (OnApiException(resp)) {
                    return;
                }
                if (resp.getData() != null) {
                    PartTimeUserInfo mPTUserInfo = (PartTimeUserInfo) resp.getData();
                    if (null != mPTUserInfo) {
                        storeMobile = mPTUserInfo.getStoreMobile();
                        // An empty number leaves the text view as laid out, and storeMobile stays
                        // empty, so the call row does nothing.
                        if (!TextUtils.isEmpty(storeMobile))
                            ((TextView) findViewById(R.id.pto_store_mobile_tv)).setText(storeMobile);
                    }
                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // A network error is only reported, and storeMobile stays null.
                onNetworkError();
            }
        }, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pto_call_layout:
                showCallDialog(storeMobile);
                break;
            case R.id.pto_xieyi_layout:
                MyWebViewActivity.start(this, "8仔协议", FusionCode.Common.REQUEST_SERVER_URL + "partJob/logisticsProtocol.html");
                break;
            case R.id.pto_shouce_layout:
                MyWebViewActivity.start(this, "8仔使用手册", FusionCode.Common.REQUEST_SERVER_URL + "partJob/logisticsFaq.html");
                break;
            default:
                break;
        }
    }

    /**
     * A null or empty mobile shows no dialog.
     */
    private void showCallDialog(final String mobile) {
        if (!TextUtils.isEmpty(mobile)) {
            callDialog = new MyDialog(this, getString(R.string.prompt8), mobile, getString(R.string.dialog_btn_cancel), getString(R.string.dialog_btn_call), true);
            // The view with id dm_btn_cancel is the one that dismisses the dialog and places the
            // call, while dm_btn_ok only cancels it.
            callDialog.setOnClickListener(R.id.dm_btn_cancel, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissing leads to the dismiss listener nulling callDialog. The call uses
                    // the final mobile parameter, so it does not depend on the field.
                    if (callDialog != null && callDialog.isShowing()) {
                        callDialog.dismiss();
                    }
                    // ACTION_CALL dials directly, which needs the CALL_PHONE permission. Without it,
                    // the dialer is opened instead.
                    DeviceUtil.call(OrtherActivity.this, mobile);
                }
            });
            callDialog.setOnClickListener(R.id.dm_btn_ok, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callDialog.cancel();
                }
            });
            callDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Clearing the field lets the next tap build a fresh dialog and keeps the
                    // cancel handler's null check meaningful.
                    callDialog = null;
                }
            });
            callDialog.setButtonTextColor(R.id.dm_btn_ok, getResources().getColor(R.color.gray_dark));
            callDialog.show();
        }
    }
}
