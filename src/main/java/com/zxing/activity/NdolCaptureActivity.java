/*
 * Runs a camera barcode scanner screen. On resume it opens the camera through CameraManager once
 * the preview surface exists, and it maps the on-screen scan box into a camera-space crop
 * rectangle. CaptureActivityHandler works from that setup, and decoded results go to handleDecode;
 * images picked from the album are decoded on a worker thread and fed back through
 * handleStateMessage into the same path. handleDecode either opens a box purchase directly or
 * sends the text to the server, then branches on the returned type to show a scanned product with
 * cart controls, offer a balance recharge, open a quick-purchase order or a web page, switch
 * school, or enter a night store. The camera and handler are rebuilt on every onResume and
 * released in onPause, and restartScan re-arms the preview after each server reply.
 */
package com.zxing.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.error.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.Result;
import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.B2CMainApplication;
import com.norvoto.sale.starter.patch.adapter.parser.MainDataParser;
import com.norvoto.sale.starter.patch.api.ExecResp;
import com.norvoto.sale.starter.patch.api.NdolRequest;
import com.norvoto.sale.starter.patch.base.common.FusionCode;
import com.norvoto.sale.starter.patch.base.common.FusionConfig;
import com.norvoto.sale.starter.patch.base.database.GrdDBData;
import com.norvoto.sale.starter.patch.base.util.BitmapUtils;
import com.norvoto.sale.starter.patch.base.util.ImageUtil;
import com.norvoto.sale.starter.patch.base.util.JsonUtil;
import com.norvoto.sale.starter.patch.base.util.StringUtil;
import com.norvoto.sale.starter.patch.logic.IGoodSLogic;
import com.norvoto.sale.starter.patch.logic.IMainLogic;
import com.norvoto.sale.starter.patch.logic.IUserLogic;
import com.norvoto.sale.starter.patch.model.RechargeInfo;
import com.norvoto.sale.starter.patch.ui.MainTabActivity;
import com.norvoto.sale.starter.patch.ui.box.BoxBuyActivity;
import com.norvoto.sale.starter.patch.ui.classification.acty.BaseCartActivity;
import com.norvoto.sale.starter.patch.ui.classification.acty.CartActivity;
import com.norvoto.sale.starter.patch.ui.classification.acty.GoodsListActivity;
import com.norvoto.sale.starter.patch.ui.classification.bean.BriefCart;
import com.norvoto.sale.starter.patch.ui.classification.bean.Cart;
import com.norvoto.sale.starter.patch.ui.classification.bean.OrderConfirmBean;
import com.norvoto.sale.starter.patch.ui.classification.bean.SyncCartResult;
import com.norvoto.sale.starter.patch.ui.home.bean.QrCodeInfo;
import com.norvoto.sale.starter.patch.ui.home.night.acty.NightStoreGoodsActivity;
import com.norvoto.sale.starter.patch.ui.home.night.bean.EnterNightStoreItem;
import com.norvoto.sale.starter.patch.ui.order.OrderConfirmActivity;
import com.norvoto.sale.starter.patch.ui.partTime.ConfirmDeliveryActivity;
import com.norvoto.sale.starter.patch.ui.place.bean.SchoolItem;
import com.norvoto.sale.starter.patch.ui.webview.MyWebViewActivity;
import com.norvoto.sale.starter.patch.ui.widget.MyDialog;
import com.socks.library.KLog;
import com.zxing.camera.CameraManager;
import com.zxing.decode.BitmapDecoder;
import com.zxing.utils.BeepManager;
import com.zxing.utils.CaptureActivityHandler;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

/**
 * Extends the cart base activity to share mCurrentGoods, syncCart and the cart callbacks
 * overridden below, exposes camera manager, crop rectangle and handler through the
 * BaseCaptureActivity getters, and receives preview surface lifecycle events as a SurfaceHolder
 * callback.
 */
public class NdolCaptureActivity extends BaseCartActivity implements BaseCaptureActivity, SurfaceHolder.Callback {
    private static final String TAG = NdolCaptureActivity.class.getSimpleName();
    /**
     * 图片选取标记
     */
    private static final int REQUEST_IMAGE = 20;

    @Bind(R.id.capture_preview) SurfaceView mCapturePreview;
    @Bind(R.id.capture_mask_top) ImageView mCaptureMaskTop;
    @Bind(R.id.capture_scan_line) ImageView mCaptureScanLine;
    @Bind(R.id.capture_crop_view) RelativeLayout mCaptureCropView;
    @Bind(R.id.capture_mask_bottom) RelativeLayout mCaptureMaskBottom;
    @Bind(R.id.capture_mask_left) ImageView mCaptureMaskLeft;
    @Bind(R.id.capture_mask_right) ImageView mCaptureMaskRight;
    @Bind(R.id.capture_back) ImageView mCaptureBack;
    @Bind(R.id.capture_edit) ImageView mCaptureEdit;
    @Bind(R.id.capture_albums) ImageView mCaptureAlbums;
    @Bind(R.id.capture_light) ImageView mCaptureLight;
    @Bind(R.id.cart_img) ImageView mCartImg;
    @Bind(R.id.cart_txt) TextView mCartTxt;
    @Bind(R.id.btn_cart) RelativeLayout mBtnCart;
    @Bind(R.id.image) ImageView mImage;
    @Bind(R.id.iv_isbook_1) ImageView mIvIsbook1;
    @Bind(R.id.line) View mLine;
    @Bind(R.id.projuctTitle) TextView mProjuctTitle;
    @Bind(R.id.projuctPrice) TextView mProjuctPrice;
    @Bind(R.id.projuctFavourable) TextView mProjuctFavourable;
    @Bind(R.id.sale_num_txt) TextView mSaleNumTxt;
    @Bind(R.id.reduce) ImageView mReduce;
    @Bind(R.id.num_text) TextView mNumText;
    @Bind(R.id.add) ImageView mAdd;
    @Bind(R.id.rootview) RelativeLayout mRootview;
    @Bind(R.id.cart_layout)
    LinearLayout mCartLayout;


    /**
     * Created in onCreate; its prefs are refreshed in onResume and it is closed in onPause, so it
     * is reused across resume cycles.
     */
    private BeepManager beepManager;
    /**
     * Null between onPause and the next successful initCamera; restartScan and stopScan check for
     * null before using it.
     */
    private CaptureActivityHandler mCaptureActivityHandler;
    /**
     * Replaced with a new instance on every onResume, so references to an older instance must not
     * be kept.
     */
    private CameraManager cameraManager;

    private IMainLogic mainLogic;
    private IUserLogic mUserLogic;
    /**
     * Stays null until initCrop runs after the camera opens, and getCropRect returns whatever is
     * current at call time.
     */
    private Rect mCropRect = null;
    /**
     * True from surfaceCreated until surfaceDestroyed; startScan uses it to choose between opening
     * the camera now and waiting for the callback.
     */
    private boolean isHasSurface = false;
    /**
     * Set only when the device lists the camera flash feature; when false the light button is
     * hidden in onCreate.
     */
    boolean isSupport = false;
    /**
     * Read by handleDecode as a gate and reset by restartScan; while true, new decode results are
     * ignored.
     */
    private boolean isrequest = false;
    /**
     * Holds the text of the last accepted scan.
     */
    private String qrcode = "";
    /**
     * Filled only by a type 3 scan and cleared by the dialog's ok button; doRecharge does nothing
     * while it is empty.
     */
    private String rechargeCode = "";

    /**
     * Plain launcher with no extras; the screen needs no input from the caller.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, NdolCaptureActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on for as long as this window is shown, so the preview is not
        // interrupted by screen timeout while the user aims the camera.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_ndol_capture);
        ButterKnife.bind(this);
        beepManager = new BeepManager(this);
        // Starts the scan-line animation once after views are bound; it runs independently of the
        // camera state.
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.scan_anin);
        mCaptureScanLine.startAnimation(animation);

        //判断是否支持闪光灯模式
        try {
            PackageManager pm = getPackageManager();
            FeatureInfo[] features = pm.getSystemAvailableFeatures();
            // Scans every feature the system reports; a null entry is skipped, and a single match
            // for FEATURE_CAMERA_FLASH is enough to set isSupport.
            for (FeatureInfo f : features) {
                if (f != null && PackageManager.FEATURE_CAMERA_FLASH.equals //判断设备是否支持闪光灯
                        (f.name)) {
                    isSupport = true;
                }
            }
            if (!isSupport) {
                mCaptureLight.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The edit button is shown only when part-time user info exists and marks a logistics
        // clerk; the null check comes first so the second call cannot fail on missing info.
        if(FusionConfig.getInstance().getPartTimeUserInfo()!=null&&FusionConfig.getInstance().getPartTimeUserInfo().isLogisticsClerk()){
            mCaptureEdit.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.capture_back, R.id.capture_albums,
            R.id.capture_light, R.id.btn_cart, R.id.reduce, R.id.add,R.id.capture_edit})
    public void onClcik(View v) {
        switch (v.getId()) {
            case R.id.capture_back:
                finish();
                break;
            case R.id.capture_edit:
                startActivity(new Intent(this, ConfirmDeliveryActivity.class));
                break;
            case R.id.capture_albums:
                Intent intent = new Intent(this, MultiImageSelectorActivity.class);
                intent.putExtra(MultiImageSelectorActivity.EXTRA_SHOW_CAMERA, false);
                intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, 1);
                intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_MODE, MultiImageSelectorActivity.MODE_SINGLE);
                startActivityForResult(intent, REQUEST_IMAGE);
                break;
            case R.id.capture_light:
                // getCamera can return null when the driver is not open (for example before
                // surfaceCreated), in which case the tap does nothing.
                Camera camera = cameraManager.getCamera();
                if (camera != null) {
                    Camera.Parameters parameter = camera.getParameters();
                    // Toggles between torch and off: current torch becomes off with the off icon,
                    // and any other mode becomes torch with the on icon.
                    if (parameter.getFlashMode().equals(Camera.Parameters.FLASH_MODE_TORCH)) {
                        parameter.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                        mCaptureLight.setBackgroundResource(R.drawable.capture_light_off);
                    } else {
                        parameter.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                        mCaptureLight.setBackgroundResource(R.drawable.capture_light_on);
                    }
                    // setParameters can throw RuntimeException on some devices; it is caught so
                    // the tap never crashes, though the icon has already been switched by then.
                    try {
                        camera.setParameters(parameter);
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.btn_cart:
                // Opens the cart with in-store pickup set and closes the scanner, so back from the
                // cart does not return here.
                Intent i = new Intent(this, CartActivity.class);
                i.putExtra("fromSuperMarket", false);
                i.putExtra("pickUpInStroe", true);
                startActivity(i);
                finish();
                break;
            case R.id.reduce:
                // reduce and add act on mCurrentGoods, which is set by the last product (type 1)
                // scan; both tag the sync with the source SCAN.
                syncCart(mCurrentGoods, false, "SCAN");
                break;
            case R.id.add:
                syncCart(mCurrentGoods, true, "SCAN");
                break;

        }

    }

    /**
     * Turns a quick-purchase URL into an order confirmation: parses query parameters, asks the
     * goods logic to confirm the market order, and on success opens OrderConfirmActivity with the
     * parsed org and area stored on the bean.
     */
    private void scanMarketShopping(String url) {
        // Takes the text after the first "?" and splits on "&"; without a "?" indexOf gives -1, so
        // the whole URL is split. Example: ".../quickPurchase?org_id=12&area_id=3" gives
        // ["org_id=12", "area_id=3"].
        String[] paraArr = url.substring(url.indexOf("?") + 1).split("&");

        String orgId = "";
        String areaId = "";
        String goodsInfo = "";
        String activityGoodsInfos = "";
        String quickPurchaseSerialNumber = "";
        for (String tmp : paraArr) {
            // Keys are matched with contains, not equality, and values are taken after the first
            // "=" without URL decoding; a pair with no "=" yields the whole pair, e.g. "org_id"
            // alone sets orgId to "org_id". The first matching branch wins for each pair.
            if (tmp.contains("org_id"))
                orgId = tmp.substring(tmp.indexOf("=") + 1);
            else if (tmp.contains("area_id"))
                areaId = tmp.substring(tmp.indexOf("=") + 1);
            else if (tmp.contains("goodsInfos"))
                goodsInfo = tmp.substring(tmp.indexOf("=") + 1);
            else if (tmp.contains("activityGoodsInfos"))
                activityGoodsInfos = tmp.substring(tmp.indexOf("=") + 1);
            else if (tmp.contains("quickPurchaseSerialNumber"))
                quickPurchaseSerialNumber = tmp.substring(tmp.indexOf("=") + 1);
        }
        // Final copies are needed because the anonymous callback below captures these values.
        final String qPSN = quickPurchaseSerialNumber;
        final String realOrgId = orgId;
        final String realAreaId = areaId;
        IGoodSLogic goodsLogic = getLogicByInterfaceClass(IGoodSLogic.class);
        showProgressDialog(R.string.loading_data_please_wait);
        goodsLogic.confirmMarketOrder(orgId, areaId, quickPurchaseSerialNumber, goodsInfo, activityGoodsInfos, "",false, new NdolRequest.NdolCallback() {
            @Override
            public void onResponse(ExecResp resp) {
                closeProgressDialog();
                // When OnApiException returns true the callback stops here, leaving the screen
                // open with the progress dialog already closed.
                if (OnApiException(resp))
                    return;
                if(resp.getData() != null){
                    OrderConfirmBean orderConfirmBean = (OrderConfirmBean) resp.getData();
                    // Marks the bean as a quick purchase with in-store pickup and carries the
                    // serial number and the org and area ids into the confirm screen.
                    orderConfirmBean.setQuickPurchaseFlag(1);
                    orderConfirmBean.setQuickPurchaseSerialNumber(qPSN);
                    orderConfirmBean.setPickUpInStroe(true);
                    orderConfirmBean.setRealOrgId(realOrgId);
                    orderConfirmBean.setRealAreaId(realAreaId);
                    OrderConfirmActivity.start(NdolCaptureActivity.this, OrderConfirmActivity.TYPE_SHOP, orderConfirmBean);
                    finish();
                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                closeProgressDialog();
                onNetworkError();
            }
        }, this);
    }

    @Override
    //扫描结果回调
    public void handleDecode(Result rawResult, Bundle bundle) {
        // Only text that is non-empty and arrives while isrequest is false is processed; any other
        // result is dropped without a beep.
        if (!isrequest) {
            if (!TextUtils.isEmpty(rawResult.getText())) {
                beepManager.playBeepSoundAndVibrate();
                qrcode = rawResult.getText();
                // A box code is recognised by prefix, either bare or with an http or https scheme,
                // and skips the server lookup entirely.
                String boxPath = FusionCode.Common.HOST + "/box/boxes/";
                if (qrcode.startsWith(boxPath) || qrcode.startsWith("http://" + boxPath) || qrcode.startsWith("https://" + boxPath)) {
                    // A user who is not logged in is sent to the login action; this branch neither
                    // finishes nor calls restartScan.
                    if (!FusionConfig.getInstance().getLoginResult().isLogining()) {
                        Intent loginIntent = new Intent("com.norvoto.sale.starter.action.LOGIN");
                        startActivity(loginIntent);
                    } else {
                        BoxBuyActivity.start(this, 0, qrcode, null, 0);
                        finish();
                    }
                } else {
                    showProgressDialog("小8正在玩命查询中");
                    // Every other code goes to the server; the reply type selects the action
                    // below, and an unhandled type simply falls through to restartScan.
                    mainLogic.recognizeQRCodeV3(qrcode, new NdolRequest.NdolCallback() {
                        @Override
                        public void onResponse(ExecResp resp) {
                            closeProgressDialog();
                            if (!OnApiException(resp)) {
                                QrCodeInfo qrCodeInfo = (QrCodeInfo) resp.getData();
                                if (qrCodeInfo != null) {
                                    // Type 1 is a product: the result JSON is a cart sync result,
                                    // its brief cart updates the count text, and the first goods
                                    // item of the first display group becomes mCurrentGoods.
                                    if ("1".equals(qrCodeInfo.getType())) {//商品
                                        SyncCartResult result = JsonUtil.toBean(qrCodeInfo.getResult(), SyncCartResult.class);
                                        if (result != null) {
                                            if (result.getBriefCart() != null) {
                                                setCartAmount(result.getBriefCart());
                                            }
                                            // Each step of the nested list is checked for null and
                                            // emptiness before get(0), so a reply with no goods
                                            // shows the not-found toast instead of throwing.
                                            if (result.getCartListBean() != null && result.getCartListBean().getCartGoodsDisplayList() != null &&
                                                    result.getCartListBean().getCartGoodsDisplayList().size() > 0 &&
                                                    result.getCartListBean().getCartGoodsDisplayList().get(0).getGoodsDisplayList() != null &&
                                                    result.getCartListBean().getCartGoodsDisplayList().get(0).getGoodsDisplayList().size() > 0) {
                                                mCurrentGoods = result.getCartListBean().getCartGoodsDisplayList().get(0).getGoodsDisplayList().get(0);
                                                setGoodsDisplay();
                                            } else {
                                                showToast("小8没找到此商品");
                                            }
                                        }

                                    } else if ("2".equals(qrCodeInfo.getType())) {

                                    } else if ("3".equals(qrCodeInfo.getType())) {
                                        // The scanned code is kept for doRecharge, which sends
                                        // this code rather than the parsed info.
                                        rechargeCode = qrcode;
                                        RechargeInfo rechargeInfo = MainDataParser.parseRechargeInfo(qrCodeInfo.getResult());
                                        if (rechargeInfo != null) {
                                            showRecharegeDialog(rechargeInfo);
                                        } else {
                                            showToast("充值失败");
                                        }

                                    } else if ("4".equals(qrCodeInfo.getType())) {
                                        // Type 4 carries a URL: quick-purchase URLs go to
                                        // scanMarketShopping, and any other URL opens in the web
                                        // view and closes the scanner.
                                        String url = qrCodeInfo.getResult();
                                        if (url != null && !StringUtil.isEmpty(url)) {
                                            if (url.contains("function/quickPurchase")) {
                                                //扫码购，进入确认订单
                                                scanMarketShopping(url);
                                            } else {
                                                MyWebViewActivity.start(NdolCaptureActivity.this, "示例商城", url, true);
                                                finish();
                                            }
                                        }
                                    } else if ("5".equals(qrCodeInfo.getType())) {
                                        showToast("订单发货成功");
                                    } else if ("7".equals(qrCodeInfo.getType())) {
                                        // Type 7 selects a school. With no org id stored yet it is
                                        // saved and the main tab opens on the shop; otherwise it
                                        // is saved, home is told by broadcast, local data is
                                        // reloaded for the org id read after the save, and the
                                        // goods list opens.
                                        SchoolItem schoolItem = SchoolItem.parseSchoolItem(qrCodeInfo.getResult());
                                        if (schoolItem != null) {
                                            if (StringUtil.isEmpty(FusionConfig.getInstance().getLoginResult().getOrgId())) {
                                                B2CMainApplication.getInstance().setLoginResult(schoolItem);
                                                B2CMainApplication.getInstance().setSavedProfile(schoolItem);
                                                startActivity(new Intent(NdolCaptureActivity.this, MainTabActivity.class).putExtra("toshop", true));
                                                finish();
                                            } else {
                                                B2CMainApplication.getInstance().setLoginResult(schoolItem);
                                                B2CMainApplication.getInstance().setSavedProfile(schoolItem);
                                                sendBroadcast(new Intent("com.norvoto.sale.starter.homereceiver.scanreplace.school"));
                                                GrdDBData.getInstance().initData(FusionConfig.getInstance().getLoginResult().getOrgId());
                                                startActivity(new Intent(NdolCaptureActivity.this, GoodsListActivity.class));
                                                finish();
                                            }
                                        } else {
                                            showToast("获取学校信息失败");
                                        }
                                    } else if ("8".equals(qrCodeInfo.getType())) {
                                        // Type 8 enters a night store; when the result is empty
                                        // the default empty item is used, otherwise the JSON is
                                        // parsed into it with Gson.
                                        EnterNightStoreItem enterStore = new EnterNightStoreItem();
                                        if(!StringUtil.isNullOrEmpty(qrCodeInfo.getResult())){
                                            Gson gson = new Gson();
                                            enterStore = gson.fromJson(qrCodeInfo.getResult(),
                                                    new TypeToken<EnterNightStoreItem>() {
                                                    }.getType());
                                        }

                                        finish();
                                        NightStoreGoodsActivity.start(NdolCaptureActivity.this,
                                                enterStore.getUser_address().getArea(),
                                                enterStore.getUser_address().getAreaname(),
                                                enterStore.getUser_address().getBuilding(),
                                                enterStore.getUser_address().getBuildingname(),
                                                enterStore.getStore_basic_info(),"");
                                    }
                                }
                            }
                            // Runs after every reply, including ones that already finished the
                            // activity, so scanning resumes one second later when the screen
                            // stays.
                            restartScan();
                        }

                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            // On a network error the preview is also re-armed, so the user can
                            // simply scan again.
                            onNetworkError();
                            closeProgressDialog();
                            restartScan();

                        }
                    }, this);

                }
            }
        }

    }

    /**
     * 识别结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result from the album picker is handled; an empty or missing path list
        // returns without a message.
        if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK) {
            List<String> path = data.getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT);
            if (path == null || path.size() == 0) {
                return;
            }
            final String photoPath = path.get(0);
            // Decoding a full image is slow, so it runs on a new thread and reports back through
            // mHandler rather than touching views here; handleStateMessage has a case for each of
            // the two what codes used.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Bitmap img = BitmapUtils.getCompressedBitmap(photoPath);
                    BitmapDecoder decoder = new BitmapDecoder(NdolCaptureActivity.this);
                    Result result = decoder.getRawResult(img);
                    if (result != null) {
                        // The success message carries the Result as obj, which handleStateMessage
                        // casts back before calling handleDecode.
                        Message m = Message.obtain(mCaptureActivityHandler, R.id.decode_succeeded, result);
                        mHandler.sendMessage(m);
                        KLog.d(TAG, result.getText());
                    } else {
                        mHandler.sendEmptyMessage(MESSAGE_DECODE_FAILED);
                        KLog.d(TAG, "失败");

                    }
                }
            }).start();
        }
    }

    /**
     * Shows face value and credited amount, e.g. amount "50" and real amount "55" give
     * "面额：50元，到账金额：55元", with a cancel and an ok button.
     */
    private void showRecharegeDialog(RechargeInfo rechargeInfo) {
        String amount = rechargeInfo.getAmount();
        String realAmount = rechargeInfo.getReal_amount();
        final MyDialog myDialog = new MyDialog(NdolCaptureActivity.this, "小8提醒", "面额：" + amount + "元，到账金额：" + realAmount + "元", getString(R.string.dialog_btn_cancel),
                getString(R.string.dialog_btn_ok), true);
        myDialog.setOnClickListener(R.id.dm_btn_cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.cancel();
                doRecharge();
            }
        });
        myDialog.setOnClickListener(R.id.dm_btn_ok, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the stored code makes a later doRecharge call do nothing until another
                // type 3 scan sets it again.
                rechargeCode = "";
                myDialog.cancel();
            }
        });
        myDialog.show();
    }

    /**
     * Sends the stored recharge code to the user logic and reports the outcome in a one-button
     * dialog; an empty code makes this a no-op.
     */
    private void doRecharge() {
        if (!StringUtil.isNullOrEmpty(rechargeCode)) {
            showProgressDialog("小8正在为您充值，请稍候...");
            mUserLogic.balanceRecharge(rechargeCode, new NdolRequest.NdolCallback() {
                @Override
                public void onResponse(ExecResp resp) {
                    closeProgressDialog();
                    String message = "充值异常";
                    // The message defaults to a generic error, becomes success on code 200, and
                    // otherwise uses the server message when it is non-empty.
                    if (resp.getCode() == 200) {
                        message = "充值成功";
                    } else if (!StringUtil.isEmpty(resp.getMessage())) {
                        message = resp.getMessage();
                    }
                    final MyDialog myDialog = new MyDialog(NdolCaptureActivity.this, "小8提醒", message, "确定");
                    myDialog.setOnClickListenerNormal(R.id.dm_btn_ok, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            myDialog.cancel();
                        }
                    });
                    myDialog.show();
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
     * Resets the gate and asks the capture handler to restart the preview after a one-second
     * delay; when the handler is null, as after onPause, only the gate is reset.
     */
    private void restartScan() {
        isrequest = false;
        if (mCaptureActivityHandler != null)
            mCaptureActivityHandler.sendEmptyMessageDelayed(R.id.restart_preview, 1000);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Called on every resume, so the camera is reopened each time the screen returns to the
        // foreground.
        startScan();
        beepManager.updatePrefs();
    }

    @Override
    protected void onPause() {
        super.onPause();
        stopScan();
        beepManager.close();
    }

    private void startScan() {
        // A fresh CameraManager per resume, and the handler nulled so initCamera builds a new one
        // for it.
        cameraManager = new CameraManager(getApplication());
        mCaptureActivityHandler = null;
        // If the surface survived a pause, surfaceCreated will not fire again, so the camera is
        // opened directly; otherwise opening waits for that callback.
        if (isHasSurface) {
            // The activity was paused but not stopped, so the surface still exists.
            // Therefore surfaceCreated() won't be called, so init the camera here.
            initCamera(mCapturePreview.getHolder());
        } else {
            // Install the callback and wait for surfaceCreated() to init the camera.
            mCapturePreview.getHolder().addCallback(this);
        }
    }

    private void stopScan() {
        // The handler is stopped before the driver is closed, so no decode work runs against a
        // closed camera.
        if (mCaptureActivityHandler != null) {
            mCaptureActivityHandler.quitSynchronously();
            mCaptureActivityHandler = null;
        }
        cameraManager.closeDriver();
        // When no surface was ever created the callback added in startScan is removed, so a late
        // surfaceCreated cannot open the camera while paused.
        if (!isHasSurface) {
            mCapturePreview.getHolder().removeCallback(this);
        }
    }

    /**
     * Opens the camera on the given surface, creates the capture handler if needed and computes
     * the crop; a null holder throws before any of this.
     */
    private void initCamera(SurfaceHolder surfaceHolder) {
        if (surfaceHolder == null) {
            throw new IllegalStateException("No SurfaceHolder provided");
        }
        // A second call while the camera is open only logs and returns, which covers a surface
        // callback arriving after startScan already opened it.
        if (cameraManager.isOpen()) {
            Log.w(TAG, "initCamera() while already open -- late SurfaceView callback?");
            return;
        }
        try {
            cameraManager.openDriver(surfaceHolder);
            if (mCaptureActivityHandler == null) {
                mCaptureActivityHandler = new CaptureActivityHandler(this, cameraManager, 768);
            }
            // initCrop needs the camera resolution, which is only available after openDriver
            // succeeds.
            initCrop();
        } catch (IOException ioe) {
            Log.w(TAG, ioe);
            displayFrameworkBugMessageAndExit();
        } catch (RuntimeException e) {
            Log.w(TAG, "Unexpected error initializing camera", e);
            displayFrameworkBugMessageAndExit();
        }
    }

    /**
     * Both the positive button and cancelling the dialog finish the activity, so the user cannot
     * stay on a screen without a camera.
     */
    private void displayFrameworkBugMessageAndExit() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.app_name));
        builder.setMessage("相机打开出错，请稍后重试");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                finish();
            }
        });
        builder.show();
    }


    /**
     * 初始化截取的矩形区域
     */
    private void initCrop() {
        // Maps the scan box from view pixels to camera pixels. The camera resolution is landscape
        // while the layout is portrait, so view x scales by camera height and view y by camera
        // width. Example: camera 1920x1080, root 720x1280, box left 140, top 400, size 400x400
        // gives x=210, y=600, width 600, height 600, so Rect(210,600,810,1200).
        int cameraHeight = cameraManager.getCameraResolution().y;
        int cameraWidth = cameraManager.getCameraResolution().x;
        /** 获取布局中扫描框的位置信息 */
        int[] location = new int[2];

        mCaptureCropView.getLocationInWindow(location);
        int left = location[0];
        // The window location includes the status bar; subtracting its height puts top in the same
        // frame as the root view, and if the height lookup fails nothing is subtracted.
        int top = location[1] - getStatusBarHeight();

        int width = mCaptureCropView.getWidth();
        int height = mCaptureCropView.getHeight();
        int rootViewWidth = mRootview.getWidth();
        int rootViewHeight = mRootview.getHeight();
        // 按照比例换算
        int x = (left * cameraHeight) / rootViewWidth;
        int y = (top * cameraWidth) / rootViewHeight;
        int width1 = (width * cameraHeight) / rootViewWidth;
        int height1 = (height * cameraWidth) / rootViewHeight;

        mCropRect = new Rect(x, y, width1 + x, height1 + y);
    }

    @Override
    public CameraManager getCameraManager() {
        return cameraManager;
    }

    @Override
    public Rect getCropRect() {
        return mCropRect;
    }

    @Override
    public Handler getCaptureActivityHandler() {
        return mCaptureActivityHandler;
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        if (surfaceHolder == null) {
            Log.e(TAG, "*** WARNING *** surfaceCreated() gave us a null surface!");
        }
        // Only the first surfaceCreated after a destroy opens the camera; repeated calls while a
        // surface exists are ignored.
        if (!isHasSurface) {
            isHasSurface = true;
            initCamera(surfaceHolder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // Clearing the flag makes the next startScan wait for surfaceCreated instead of reusing a
        // gone surface.
        isHasSurface = false;
    }

    /**
     * Reads the internal status_bar_height dimension id by reflection and converts it to pixels;
     * any failure prints the stack trace and yields 0.
     */
    private int getStatusBarHeight() {
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(obj).toString());
            return getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    protected void initLogics() {
        // mainLogic and mUserLogic are obtained here and used in handleDecode and doRecharge
        // respectively.
        super.initLogics();
        mainLogic = getLogicByInterfaceClass(IMainLogic.class);
        mUserLogic = getLogicByInterfaceClass(IUserLogic.class);
    }

    /**
     * The what code used by the album decode thread for a failed decode; handleStateMessage shows
     * the failure toast for it.
     */
    private final int MESSAGE_DECODE_FAILED = 90;

    @Override
    protected void handleStateMessage(Message msg) {
        super.handleStateMessage(msg);
        switch (msg.what) {
            case MESSAGE_DECODE_FAILED:
                showToast("扫码失败");
                break;
            case R.id.decode_succeeded:
                Bundle bundle = msg.getData();
                handleDecode((Result) msg.obj, bundle);
                break;
        }

    }

    /**
     * Returning null tells the base class this screen supplies no root view.
     */
    @Override
    protected View getRootview() {
        return null;
    }

    /**
     * No cart badge view is supplied to the base class; the count is shown through setCartAmount
     * instead.
     */
    @Override
    protected TextView getCartBadge() {
        return null;
    }

    /**
     * After a cart sync the displayed product takes the cart's quantity as its buy count and is
     * redrawn; without a current product only the base handling runs.
     */
    @Override
    protected void onCartSyncSuccess(Cart cart) {
        super.onCartSyncSuccess(cart);
        if (mCurrentGoods != null) {
            mCurrentGoods.setBuyNum(cart.quantity);
            setGoodsDisplay();
        }
    }

    /**
     * Shows the product panel and fills image, name, price and buy count from mCurrentGoods; does
     * nothing when no product has been scanned.
     */
    private void setGoodsDisplay() {
        if (mCurrentGoods != null) {
            mCartLayout.setVisibility(View.VISIBLE);
            ImageUtil.displayGoodsImageWebP(this, mImage, mCurrentGoods.getImg(), true);
            mProjuctTitle.setText(mCurrentGoods.getName());
            mProjuctPrice.setText(TextUtils.concat("￥", String.valueOf(mCurrentGoods.getSellPrice())).toString());
            mNumText.setText(String.valueOf(mCurrentGoods.getBuyNum()));
        }
    }

    @Override
    protected void setCartAmount(BriefCart briefCart) {
        // Formats the cart total into the text view, e.g. a quantity of 3 gives "3件商品已加入购物车".
        mCartTxt.setText(String.format("%d件商品已加入购物车", briefCart.getQuantity()));
    }

    @Override
    protected TextView getCartAmount() {
        return null;
    }
}
