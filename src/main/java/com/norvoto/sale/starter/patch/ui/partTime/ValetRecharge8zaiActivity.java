/*
 * Screen that turns part of the user's commission balance into a recharge card. onResume loads the
 * user detail and stores the commission in balance. The eye icon switches the display between that
 * balance and a masked "0.00元". Preset and typed amounts go through generateRechargeCard, which
 * checks them against the cached balance, asks for confirmation, then requests a code from the
 * server and hands a QR bitmap of it to DialogUtil. The eye state is kept in eyeIv's tag, which
 * both onResume and onClick read. Until the first detail response arrives, balance is 0, so every
 * positive amount fails the balance check.
 */
package com.norvoto.sale.starter.patch.ui.partTime;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.error.VolleyError;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.api.ExecResp;
import com.norvoto.sale.starter.patch.api.NdolRequest;
import com.norvoto.sale.starter.patch.base.common.FusionConfig;
import com.norvoto.sale.starter.patch.base.util.Arith;
import com.norvoto.sale.starter.patch.base.util.DeviceUtil;
import com.norvoto.sale.starter.patch.base.util.DialogUtil;
import com.norvoto.sale.starter.patch.logic.impl.PartTimeLogicImpl;
import com.norvoto.sale.starter.patch.ui.basic.BasicActivity;
import com.norvoto.sale.starter.patch.ui.partTime.bean.PartTimeUserInfo;
import com.norvoto.sale.starter.patch.ui.widget.MyDialog;
import com.socks.library.KLog;

/**
 * The activity is its own listener so that the right menu entry reaches the same onClick switch as
 * the bound views.
 */
public class ValetRecharge8zaiActivity extends BasicActivity implements View.OnClickListener {

    private static final String TAG = ValetRecharge8zaiActivity.class.getSimpleName();
    @Bind(R.id.vr8_balance_tv)
    TextView balanceTv;
    @Bind(R.id.vr8_eye_iv)
    ImageView eyeIv;
    @Bind(R.id.vr8_money_edit)
    EditText moneyEdit;

    /**
     * Holds the commission from the latest detail response. It starts at 0 and is replaced on each
     * resume that gets data.
     */
    private double balance;
    /**
     * Holds the confirmation dialog that is currently open. The dismiss listener sets it back to
     * null.
     */
    MyDialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_valet_recharge_8zai);
        initView();
    }

    private void initView() {
        setTitle("代客充值");
        setRightMenu("记录", this);
        // Binding must follow setContentView in onCreate, because the lookups need the inflated
        // layout.
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The detail is fetched again on every resume, so the balance is refreshed each time the
        // screen comes back, for example after returning from the record list.
        String sessionId = String.valueOf(FusionConfig.getInstance().getLoginResult().getUserId());
        PartTimeLogicImpl.getInstance(this).getUserDetail(sessionId, new NdolRequest.NdolCallback() {
            @Override
            public void onResponse(ExecResp resp) {
                // A true result from OnApiException ends handling, so balance keeps its previous
                // value.
                if (OnApiException(resp)) {
                    return;
                }

                if (resp.getData() != null) {
                    PartTimeUserInfo mPTUserInfo = (PartTimeUserInfo) resp.getData();
                    if (mPTUserInfo != null) {
                        balance = mPTUserInfo.getCommission();
                        // the balance stays masked while the eye is closed
                        if ("close".equals(eyeIv.getTag())) {
                            balanceTv.setText("0.00元");
                        } else {
                            // Any tag other than "close", including no tag at all, shows the
                            // rounded balance.
                            balanceTv.setText(Arith.round(balance, 2) + "元");
                        }
                    }
                }

            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                onNetworkError();
            }
        }, this);
    }

    @Override
    @OnClick({R.id.vr8_eye_iv, R.id.vr8_30, R.id.vr8_50, R.id.vr8_100, R.id.vr8_200, R.id.vr8_generate_btn})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.vr8_eye_iv:

                // A view with no tag yet counts as open, so the first tap masks the balance and
                // sets the tag to "close".
                if ("close".equals(eyeIv.getTag())) {
                    eyeIv.setBackgroundResource(R.drawable.icon_open_eye);
                    balanceTv.setText(Arith.round(balance, 2) + "元");
                    eyeIv.setTag("open");
                } else {
                    eyeIv.setBackgroundResource(R.drawable.icon_close_eye);
                    balanceTv.setText("0.00元");
                    eyeIv.setTag("close");
                }
                break;
            case R.id.vr8_30:
                generateRechargeCard("30");
                break;
            case R.id.vr8_50:
                generateRechargeCard("50");
                break;
            case R.id.vr8_100:
                generateRechargeCard("100");
                break;
            case R.id.vr8_200:
                generateRechargeCard("200");
                break;
            case R.id.vr8_generate_btn:
                // The typed text is passed on unchanged; generateRechargeCard does all the
                // checking.
                generateRechargeCard(moneyEdit.getText().toString());
                break;
            // Clicks on a view with id tv_right land here and open the recharge record list.
            case R.id.tv_right:
                startActivity(new Intent(this, ValetRechargeRecordActivity.class));
                break;
        }

    }

    /**
     * Checks run in this order: empty, integer, positive, balance, multiple of ten. The first failure shows
     * its message and stops. With a balance of 20, "35" reports insufficient balance. With a
     * balance of 100, "35" reports that the amount must be a multiple of ten.
     */
    private void generateRechargeCard(final String money) {
        if (TextUtils.isEmpty(money)) {
            showToast("金额不可为空");
            return;
        }

        try {
            // parseInt throws for text such as "12.5", "abc" or a number outside the int range.
            // The catch below turns each of these into the integer-only message.
            int m = Integer.parseInt(money);
            if (m <= 0) {
                showToast("充值金额必须大于0");
                return;
            }
            if (balance < m) {
                showToast("余额不足");

                return;
            }

            // With enough balance, 120 passes this check and 125 is rejected.
            if (m % 10 != 0) {
                showToast("充值金额应为10的整数倍");
                return;
            }

        } catch (Exception e) {
            showToast("充值金额只能为整数");
            return;
        }

        // The dialog shows money exactly as entered, and the same string is sent to the server. So
        // "050" passes the checks as 50 but appears as "050".
        mDialog = new MyDialog(this, getString(R.string.prompt8), "确定生成" + money + "元的充值卡？", getString(R.string.dialog_btn_cancel),
                getString(R.string.dialog_btn_ok), true);
        // the button with id dm_btn_cancel confirms the generation, dm_btn_ok closes the dialog
        mDialog.setOnClickListener(R.id.dm_btn_cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The guard is needed because the dismiss listener may already have set mDialog to
                // null.
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                }


                // The user id and verify code are read from the login result at the moment of
                // confirmation, not when the dialog was built.
                String sessionId = String.valueOf(FusionConfig.getInstance().getLoginResult().getUserId());
                String verifyCode = FusionConfig.getInstance().getLoginResult().getVerifyCode();

                // The progress dialog opens before the request, and both callbacks close it before
                // doing anything else.
                showProgressDialog("加载中...");
                PartTimeLogicImpl.getInstance(ValetRecharge8zaiActivity.this).createTransferQRCode(sessionId, verifyCode, money, new NdolRequest.NdolCallback() {
                    @Override
                    public void onResponse(ExecResp resp) {
                        closeProgressDialog();
                        if (OnApiException(resp)) {
                            return;
                        }
                        if (resp.getData() != null) {

                            KLog.d("dol", resp.toString());
                            try {
                                String code = String.valueOf(resp.getData());
                                // Every double-quote character is removed, so a quoted string
                                // value from the response is encoded without its quotes.
                                if (code.contains("\"")) {
                                    code = code.replaceAll("\"", "");
                                }

                                // getBitmap returns null for an empty or unencodable code, and
                                // that result is passed on unchanged along with the amount.
                                DialogUtil.getValetRechargeDialog(ValetRecharge8zaiActivity.this, getBitmap(code), money);

                            } catch (Exception e) {
                                // This catch covers any exception thrown while building the code
                                // string or showing the result dialog.
                                showToast("小8很忙，请稍候再试");
                            }


                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        closeProgressDialog();
                        onNetworkError();
                    }
                }, ValetRecharge8zaiActivity.this);


            }
        });
        mDialog.setOnClickListener(R.id.dm_btn_ok, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling a dialog also dismisses it, so the dismiss listener runs and sets
                // mDialog to null.
                mDialog.cancel();
            }
        });
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // The dismiss listener runs whether the dialog closes by confirming, cancelling or
                // the back key. Each call to generateRechargeCard builds a fresh dialog anyway.
                mDialog = null;
            }
        });
        // Only the dm_btn_ok button is recolored; the other button keeps the dialog's own color.
        mDialog.setButtonTextColor(R.id.dm_btn_ok, getResources().getColor(R.color.gray_dark));
        mDialog.show();
    }

    /**
     * Encodes str as a square QR code. Each side is 200dp, converted to pixels by
     * DeviceUtil.dip2px. Modules are drawn black, and every other pixel stays 0, which is fully
     * transparent in ARGB_8888. Encoding errors are thrown to the caller.
     */
    public Bitmap create2DCode(String str) throws WriterException {

        BitMatrix matrix = new MultiFormatWriter().encode(str, BarcodeFormat.QR_CODE,
                DeviceUtil.dip2px(getApplicationContext(), 200.0F), DeviceUtil.dip2px(getApplicationContext(), 200.0F));
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (matrix.get(x, y)) {
                    // Pixels are stored row by row. With a width of 400, the point x=3, y=2 goes
                    // to index 2*400+3 = 803.
                    pixels[y * width + x] = Color.BLACK;
                }
            }

        }

        Bitmap bitmap = Bitmap.createBitmap(width, height,
                Bitmap.Config.ARGB_8888);
        // A stride of width matches that row-by-row layout, so the whole array fills the bitmap
        // from its top-left corner.
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    // returns null when the code is empty or cannot be encoded
    private Bitmap getBitmap(String code) {
        Bitmap bitmap = null;
        if (!TextUtils.isEmpty(code)) {
            try {
                bitmap = create2DCode(code);
            } catch (Exception e) {
            }
        }
        return bitmap;
    }
}
