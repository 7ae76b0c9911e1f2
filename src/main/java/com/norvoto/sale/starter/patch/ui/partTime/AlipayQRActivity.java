/*
 * Shows a QR code for paying an order through Alipay and lets the user ask the server for the
 * payment result. On creation it reads the order id and order number from the launching intent,
 * and the user id and verify code from the login result held by FusionConfig. It then asks
 * PartTimeLogicImpl for the QR content and, when the reply is non-empty, encodes it with ZXing
 * into a bitmap shown in the image view. The confirm button sends the same four values to fetch
 * the payment result and shows it as a toast, while cancel closes the screen. Each request opens a
 * progress dialog that both of its callbacks close.
 */
package com.norvoto.sale.starter.patch.ui.partTime;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.android.volley.error.VolleyError;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.api.ExecResp;
import com.norvoto.sale.starter.patch.api.NdolRequest;
import com.norvoto.sale.starter.patch.base.common.FusionConfig;
import com.norvoto.sale.starter.patch.base.util.DeviceUtil;
import com.norvoto.sale.starter.patch.base.util.StringUtil;
import com.norvoto.sale.starter.patch.logic.impl.PartTimeLogicImpl;
import com.norvoto.sale.starter.patch.ui.basic.BasicActivity;
import com.socks.library.KLog;

public class AlipayQRActivity extends BasicActivity implements View.OnClickListener {
    private static final String TAG = AlipayQRActivity.class.getSimpleName();
    /**
     * These four values are set once in onCreate and reused by onClick, so the confirm button
     * always asks about the same order whose code is shown.
     */
    private String orderId;
    private String orderNo;
    private String userId;
    private String verifyCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alipay_qr);
        initView();
        orderId = getIntent().getStringExtra("order_id");
        orderNo = getIntent().getStringExtra("order_no");
        // Calls straight into the login result, so one must exist before this screen opens; its
        // two values go with both requests.
        userId = String.valueOf(FusionConfig.getInstance().getLoginResult().getUserId());
        verifyCode = FusionConfig.getInstance().getLoginResult().getVerifyCode();
        showProgressDialog("加载中...");
        PartTimeLogicImpl.getInstance(this).generateAlipayQR(userId, verifyCode, orderId, orderNo, new NdolRequest.NdolCallback() {
            @Override
            public void onResponse(ExecResp response) {
                closeProgressDialog();
                // When OnApiException reports the response as an error, nothing is drawn and the
                // image stays empty.
                if (OnApiException(response)) {
                    return;
                }

                if (response.getData() != null) {
                    KLog.d("dol", response.toString());
                    // The text of the response data is taken as-is as the content to encode.
                    String qrcode = response.getData().toString();

                    if (!StringUtil.isEmpty(qrcode)) {
                        ImageView qrCodeIv = (ImageView) findViewById(R.id.alipay_qr_iv);
                        // getBitmap returns null when encoding fails, and setImageBitmap(null)
                        // then leaves the view blank.
                        Bitmap btp = getBitmap(qrcode);
                        qrCodeIv.setImageBitmap(btp);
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

    private void initView() {
        String title = "支付宝支付二维码";
        this.setTitle(title);

        findViewById(R.id.aq_cancel_btn).setOnClickListener(this);
        findViewById(R.id.aq_confirm_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.aq_confirm_btn:

                showProgressDialog("加载中...");
                // Uses the same user, verify code, order id and order number as the QR request in
                // onCreate.
                PartTimeLogicImpl.getInstance(this).getAlipayResult(userId, verifyCode, orderId, orderNo, new NdolRequest.NdolCallback() {

                    @Override
                    public void onResponse(ExecResp response) {
                        closeProgressDialog();
                        if (OnApiException(response)) {
                            return;
                        }
                        if (response.getData() != null) {
                            // The server's data text is shown to the user unchanged.
                            showToast(response.getData().toString());
                            KLog.d("dol", response.toString());

                        }

                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        closeProgressDialog();
                        onNetworkError();
                    }
                }, this);
                break;
            case R.id.aq_cancel_btn:
                finish();
                break;
        }
    }


    /**
     * 二维码图片的生成
     *
     * @param content 二维码内容
     * @return 生成的二维码图片
     * @throws com.google.zxing.WriterException
     */
    public Bitmap create2DCode(String content) throws WriterException {
        MultiFormatWriter mutiWriter = new MultiFormatWriter();
        // Both sides are requested as 200 dp converted to pixels by DeviceUtil, so the code is
        // square and scales with screen density.
        BitMatrix bitMatrix = mutiWriter.encode(content, BarcodeFormat.QR_CODE, DeviceUtil.dip2px(getApplicationContext(), 200), DeviceUtil.dip2px(getApplicationContext(), 200));
        int w = bitMatrix.getWidth();
        int h = bitMatrix.getHeight();
        // Row-major pixel buffer indexed y * w + x; for w = 400, the module at x = 3, y = 2 lands
        // at index 803.
        int[] pixels = new int[w * h];
        // 下面这里按照二维码的算法，逐个生成二维码的图片，
        // 两个for循环是图片横列扫描的结果
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // Only set modules are painted black; every other entry keeps its default 0, which
                // in ARGB_8888 is fully transparent, so the view's background shows between the
                // modules.
                if (bitMatrix.get(x, y))
                    pixels[y * w + x] = Color.BLACK;
            }
        }

        // ARGB_8888 keeps an alpha channel, so the zero entries stay transparent rather than
        // turning black.
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // 通过像素数组生成bitmap
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    private Bitmap getBitmap(String qrcode) {

        Bitmap mBitmap = null;
        // Empty or null content skips encoding and returns null.
        if (!TextUtils.isEmpty(qrcode)) {
            try {
                // Any exception from encoding leaves the result null.
                mBitmap = create2DCode(qrcode);
            } catch (Exception e) {

            }

        }
        return mBitmap;
    }


}
