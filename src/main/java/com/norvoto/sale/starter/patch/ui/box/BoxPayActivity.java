/*
 * Screen that shows the goods of one box in one of four modes (TYPE_BUY, TYPE_TALLY, TYPE_BACK,
 * TYPE_BACK_RECYCLES), chosen by the "type" extra written in start. initData reads the extras,
 * sets labels and fills BoxGoodsAdapter, either from a server call (getBox, getBoxGoods) or from
 * the Box passed in. notifyDataSetChanged then recomputes the totals from the adapter's current
 * counts. A zxing barcode scanner opens in an overlay, and the isScan and isHasSurface flags
 * decide when the camera opens across lifecycle and surface callbacks. dosubmit collects the
 * chosen goods and, by mode, pre-generates an order, creates or updates a tally, or hands the list
 * to BoxCheckActivity.
 */
package com.norvoto.sale.starter.patch.ui.box;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.error.VolleyError;
import com.google.gson.Gson;
import com.google.zxing.Result;
import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.api.ExecResp;
import com.norvoto.sale.starter.patch.api.NdolRequest;
import com.norvoto.sale.starter.patch.api.json.ListWrapper;
import com.norvoto.sale.starter.patch.base.common.FusionConfig;
import com.norvoto.sale.starter.patch.base.util.Arith;
import com.norvoto.sale.starter.patch.base.util.DialogUtil;
import com.norvoto.sale.starter.patch.base.util.KeyboardWatcher;
import com.norvoto.sale.starter.patch.base.util.StringUtil;
import com.norvoto.sale.starter.patch.logic.impl.BoxLogicImpl;
import com.norvoto.sale.starter.patch.model.box.Box;
import com.norvoto.sale.starter.patch.model.box.BoxGoods;
import com.norvoto.sale.starter.patch.model.box.BoxTally;
import com.norvoto.sale.starter.patch.model.box.BoxTallyOrderType;
import com.norvoto.sale.starter.patch.model.box.OrderGenerateGoods;
import com.norvoto.sale.starter.patch.model.box.OrderPreGenerateReq;
import com.norvoto.sale.starter.patch.model.event.PayResultEvent;
import com.norvoto.sale.starter.patch.ui.MainTabActivity;
import com.norvoto.sale.starter.patch.ui.basic.BasicActivity;
import com.norvoto.sale.starter.patch.ui.box.adapter.BaseBoxGoodsAdapter;
import com.norvoto.sale.starter.patch.ui.box.adapter.BoxGoodsAdapter;
import com.norvoto.sale.starter.patch.ui.box.master.BoxCheckListActivity;
import com.norvoto.sale.starter.patch.ui.classification.bean.OrderConfirmBean;
import com.norvoto.sale.starter.patch.ui.home.bean.HomeTabEvent;
import com.norvoto.sale.starter.patch.ui.order.OrderConfirmActivity;
import com.norvoto.sale.starter.patch.ui.widget.observablescrollview.ObservableListView;
import com.zxing.activity.BaseCaptureActivity;
import com.zxing.camera.CameraManager;
import com.zxing.utils.BeepManager;
import com.zxing.utils.CaptureActivityHandler;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class BoxPayActivity extends BasicActivity implements BaseCaptureActivity, SurfaceHolder.Callback, BaseBoxGoodsAdapter.OnBoxGoodsAdapterListener,KeyboardWatcher.OnKeyboardToggleListener {
    private static final String TAG = BoxPayActivity.class.getSimpleName();
    /**
     * Mode values carried in the "type" extra. TYPE_BACK and TYPE_BACK_RECYCLES take the same
     * branches everywhere except the title, the notice text and the flag passed to
     * BoxCheckActivity.
     */
    public static final int TYPE_BUY = 0;
    public static final int TYPE_TALLY = 1;
    public static final int TYPE_BACK = 2;
    public static final int TYPE_BACK_RECYCLES = 3;
    /**
     * Request code for BoxCheckActivity; onActivityResult closes this screen when that activity
     * answers with RESULT_OK.
     */
    private static final int REQUEST_BOXCHECK = 1;

    //zxing
    private Rect mCropRect = null;
    /**
     * True between surfaceCreated and surfaceDestroyed. startScan uses it to choose between
     * opening the camera at once and waiting for the surface callback.
     */
    private boolean isHasSurface = false;
    /**
     * True while the scan overlay is open. onResume and onPause read it to reopen or release the
     * camera around the lifecycle.
     */
    private boolean isScan = false;
    private BeepManager beepManager;
    private CameraManager cameraManager;
    private CaptureActivityHandler mCaptureActivityHandler;

    private KeyboardWatcher keyboardWatcher;
    @Bind(R.id.list)
    ObservableListView mList;

    @Bind(R.id.rootview)
    RelativeLayout mRootview;
    @Bind(R.id.capture_scan_line)
    ImageView mCaptureScanLine;
    @Bind(R.id.capture_crop_view)
    RelativeLayout mCaptureCropView;
    @Bind(R.id.capture_container)
    RelativeLayout mCaptureContainer;
    @Bind(R.id.capture_preview)
    SurfaceView mCapturePreview;
    @Bind(R.id.pop_parent_layout)
    RelativeLayout mPopParentLayout;
    @Bind(R.id.editSearch)
    EditText meditSearch;

    @Bind(R.id.amount_label1)
    TextView mAmountLabel1;
    @Bind(R.id.amount_label2)
    TextView mAmountLabel2;
    @Bind(R.id.amount)
    TextView mAmount;
    @Bind(R.id.selected_describe)
    TextView mSelectedDescribe;

    @Bind(R.id.notice_layout)
    RelativeLayout mNoticeLayout;
    @Bind(R.id.notice_content)
    TextView mNoticeContent;
    @Bind(R.id.notice_content_sub)
    TextView mNoticeContentSub;

    @Bind(R.id.submit_btn)
    Button mSubmitBtn;

    @Bind(R.id.box_action_layout)
    FrameLayout mBoxActionLayout;


    /**
     * Starts at TYPE_BUY and is overwritten by initData from the extras.
     */
    protected int type = 0;//0 购买零食,1补货,
    /**
     * A nonzero value means an existing tally is being edited (see isEdit); 0 means a new one.
     */
    protected int tallyid=0;
    protected Box mBox;
    protected BoxLogicImpl mBoxLogic;
    protected BoxGoodsAdapter mAdapter;
    /**
     * An empty value makes getBox look the box up by the logged-in user; otherwise the value is
     * sent as the box number.
     */
    protected String mBoxurl = "";

    /**
     * The box is added only when non-null. TYPE_TALLY reads the box's name, credit line and number
     * during initData, so callers in that mode must pass one.
     */
    public static void start(Context context, int type, String boxurl, Box box,int tallyid) {
        Intent it = new Intent(context, BoxPayActivity.class);
        it.putExtra("type", type);
        it.putExtra("boxurl", boxurl);
        if (box != null)
            it.putExtra("box", box);
        it.putExtra("tallyid",tallyid);
        context.startActivity(it);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boxpay);
        // Must run before any @Bind field below is touched; until then those fields are null.
        ButterKnife.bind(this);
        // The watcher calls onKeyboardShown, which closes the scanner; onDestroy unbinds it.
        keyboardWatcher = KeyboardWatcher.initWith(this).bindKeyboardWatcher(this);
        // The adapter starts with no data; initData or a server response fills it later.
        mAdapter = new BoxGoodsAdapter(this, null);
        mAdapter.setOnBoxGoodsAdapterListener(this);
        mList.setAdapter(mAdapter);
        beepManager = new BeepManager(this);
        //扫码闪动线条
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.scan_anin);
        mCaptureScanLine.startAnimation(animation);
        meditSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The action is consumed even when the text is empty, so no search runs and the
                // key goes no further.
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || actionId == EditorInfo.IME_ACTION_DONE
                        || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event
                        .getAction() == KeyEvent.ACTION_DOWN)) {
                    String k = meditSearch.getText().toString();
                    if (!TextUtils.isEmpty(k)) {
                        mAdapter.search(k);
                    }
                    return true;
                } else {
                    return false;
                }
            }
        });
        meditSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the text resets the adapter's filter. Typing alone does not search;
                // only the editor action above runs mAdapter.search.
                if (TextUtils.isEmpty(s.toString())) {
                    mAdapter.cleanSearch();
                }
            }
        });
        // iniView is an empty hook for subclasses. initData must come after the adapter and
        // listeners above exist, because it feeds the adapter and calls notifyDataSetChanged.
        iniView();
        initData();
    }

    protected void iniView() {

    }

    @Override
    protected void initLogics() {
        super.initLogics();
        // Every server call on this screen goes through this instance.
        mBoxLogic = new BoxLogicImpl();
    }

    /**
     * Reads the extras written by start, defaulting to TYPE_BUY, an empty box URL and tally id 0.
     */
    private void initData() {
        Bundle b = getIntent().getExtras();
        type = b.getInt("type", TYPE_BUY);
        mBoxurl = b.getString("boxurl", "");
        if (b.containsKey("box")) {
            mBox = (Box) b.getSerializable("box");
        }
        tallyid=b.getInt("tallyid",0);
        mAdapter.setType(type);
        // Must follow the tallyid read above, because isEdit compares tallyid with 0.
        mAdapter.setEdit(isEdit());
        switch (type) {
            case TYPE_BUY:
                setTitle("");
                getBox();
                break;
            case TYPE_TALLY:
                mSubmitBtn.setText("提交");
                if(isEdit()){
                    setTitle("修改补货");
                }else{
                    setTitle("补货");
                }
                mNoticeLayout.setVisibility(View.VISIBLE);
                // Rounding mode 4 is BigDecimal.ROUND_HALF_UP. It rounds the credit line to one
                // decimal, so 199.95 shows as 200.0.
                mNoticeContent.setText(String.format("%s的盒子总值最多为%s元", mBox.getUserName(), mBox.getCreditLine().setScale(1,4).doubleValue()));
                mNoticeContentSub.setVisibility(View.GONE);
                getBoxGoods();
                break;
            case TYPE_BACK:
            case TYPE_BACK_RECYCLES:
                setTitle(type==TYPE_BACK?"盘点":"回收盒子");
                // In both count modes each item's quantity is preset to its recorded stock before
                // the list reaches the adapter. An item with stock 5 starts at 5.
                if (mBox != null && mBox.getBoxGoodsList() != null) {
                    for (BoxGoods bg : mBox.getBoxGoodsList()) {
                        bg.setQuantity(bg.getStock());
                    }
                    mAdapter.addAll(mBox.getBoxGoodsList());
                }
                mNoticeLayout.setVisibility(View.VISIBLE);
                if(type==TYPE_BACK_RECYCLES) {
                    mNoticeContent.setText("如需回收盒子，请先盘点");
                }else {
                    mNoticeContent.setText("输入盒子中现有的商品数量");
                }
                mSubmitBtn.setText("下一步");
                mNoticeContentSub.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        // For TYPE_BUY and TYPE_TALLY the goods arrive later from the server, so this first pass
        // covers only what the adapter holds now.
        notifyDataSetChanged();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The camera is reopened only if the overlay was open when the screen paused.
        if (isScan) {
            startScan();
        }
        // updatePrefs here and close in onPause bracket the beeper's use for each foreground
        // period.
        beepManager.updatePrefs();
    }

    private void startScan() {
        // A new CameraManager is built on every start. The handler is cleared so that initCamera
        // creates one bound to this manager.
        cameraManager = new CameraManager(getApplication());
        mCaptureActivityHandler = null;
        if (isHasSurface) {
            initCamera(mCapturePreview.getHolder());
        } else {
            // With no surface yet, the callback is registered and surfaceCreated opens the camera.
            mCapturePreview.getHolder().addCallback(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (isScan) {
            stopScan();
        }
        beepManager.close();

    }

    private void stopScan() {
        if (mCaptureActivityHandler != null) {
            // quitSynchronously stops the decode loop before the driver is closed below. Setting
            // the field to null lets the next initCamera build a new handler.
            mCaptureActivityHandler.quitSynchronously();
            mCaptureActivityHandler = null;
        }
        cameraManager.closeDriver();
        // The callback is still registered only when startScan was waiting for a surface, so it is
        // removed in that case alone.
        if (!isHasSurface) {
            mCapturePreview.getHolder().removeCallback(this);
        }
    }

    @Override
    protected void onDestroy() {
        // The keyboard watcher is released before the base class tears the activity down.
        keyboardWatcher.unbindKeyboardWatcher();
        super.onDestroy();
    }

    @OnClick({
            R.id.pop_parent_layout,
            R.id.btn_scan,
            R.id.pop_menu_boxcode,
            R.id.pop_menu_boxchooser,
            R.id.pop_menu_boxhelp,
            R.id.pop_menu_boxmanager,
            R.id.pop_menu_boxorder,
            R.id.pop_menu_returnorder,
            R.id.notice_content_sub,
            R.id.pop_menu_statement,
            R.id.submit_btn
    })
    public void onViewClick(View v) {
        // Each id named in @OnClick arrives here through the binder's listeners, and the switch
        // dispatches on it.
        switch (v.getId()) {
            case R.id.submit_btn:
                dosubmit();
                break;
            case R.id.notice_content_sub:
                //显示订单
                HomeTabEvent event=new HomeTabEvent();
                event.tab=MainTabActivity.TAB_ORDER;
                EventBus.getDefault().post(event);
                finish();
                break;
            case R.id.pop_parent_layout:
                mPopParentLayout.setVisibility(View.GONE);
                break;
            case R.id.pop_menu_boxcode:
                //盒子二维码
                DialogUtil.showDialogBoxCode(this, mBox);
                mPopParentLayout.setVisibility(View.GONE);
                break;
            case R.id.pop_menu_boxchooser:
                //更换盒子
                mPopParentLayout.setVisibility(View.GONE);
                // The new screen gets the current box number, and this one finishes so it is not
                // left in the back stack.
                ChooseBoxActivity.start(this, mBox.getBoxNo());
                finish();
                break;
            case R.id.pop_menu_boxhelp:
                //盒子指南
                if (mBox != null)
                    BoxHelpActivity.start(this, mBox);
                mPopParentLayout.setVisibility(View.GONE);
                break;
            case R.id.pop_menu_boxmanager:
                //盒子管理
                queryBoxTallyByBoxNo();
                mPopParentLayout.setVisibility(View.GONE);
                break;
            case R.id.pop_menu_boxorder:
                //当前盒子订单
                startActivity(new Intent(this, CurrentBoxOrderListActivity.class));
                mPopParentLayout.setVisibility(View.GONE);
                break;
            case R.id.pop_menu_returnorder:
                //回货订单
                BoxTallyListActivity.start(this, mBox, BoxTallyOrderType.RETURN_GOODS);
                mPopParentLayout.setVisibility(View.GONE);
                break;
            case R.id.pop_menu_statement:
                BoxCheckListActivity.start(this, true, mBox);
                mPopParentLayout.setVisibility(View.GONE);
                break;
            case R.id.btn_scan:
                // Toggles the overlay. Opening it hides the keyboard and empties the search text,
                // and the empty text makes afterTextChanged call cleanSearch.
                if (mCaptureContainer.getVisibility() == View.GONE) {
                    mCaptureContainer.setVisibility(View.VISIBLE);
                    isScan = true;
                    startScan();
                    hideInputWindow(meditSearch);
                    meditSearch.setText("");
                } else {
                    mCaptureContainer.setVisibility(View.GONE);
                    isScan = false;
                    stopScan();
                }
                break;
            default:
                break;
        }
    }


    /**
     * Both startScan and surfaceCreated can reach this method. The isOpen check keeps the second
     * arrival from opening the camera again. initCrop runs only after openDriver, because it needs
     * the camera resolution.
     */
    private void initCamera(SurfaceHolder surfaceHolder) {
        if (surfaceHolder == null) {
            throw new IllegalStateException("No SurfaceHolder provided");
        }
        if (cameraManager.isOpen()) {
            Log.w(TAG, "initCamera() while already open -- late SurfaceView callback?");
            return;
        }
        try {
            cameraManager.openDriver(surfaceHolder);
            if (mCaptureActivityHandler == null) {
                mCaptureActivityHandler = new CaptureActivityHandler(this, cameraManager, 768);
            }
            initCrop();
        } catch (IOException ioe) {
            Log.w(TAG, ioe);
            // Both IO and runtime failures end in the same dialog, and the dialog closes the
            // activity.
            displayFrameworkBugMessageAndExit();
        } catch (RuntimeException e) {
            Log.w(TAG, "Unexpected error initializing camera", e);
            displayFrameworkBugMessageAndExit();
        }
    }

    /**
     * Dismissing the dialog by its button or by cancelling finishes the activity, so the screen
     * never stays open without a camera.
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
     * Maps the crop view from layout pixels to camera-frame pixels. The camera's height scales x
     * and the camera's width scales y, matching a camera frame rotated against the portrait
     * layout. Example: container 720x1280, camera 1920x1080, crop at (60, 200) of size 600x600
     * gives x=60*1080/720=90, y=200*1920/1280=300, width 900, height 900, so Rect(90, 300, 990,
     * 1200). Each product is computed before the integer division.
     */
    private void initCrop() {

        int cameraHeight = cameraManager.getCameraResolution().y;
        int cameraWidth = cameraManager.getCameraResolution().x;

        /** 获取布局中扫描框的位置信息 */
        int[] location = new int[2];
        mCaptureCropView.getLocationInWindow(location);

        int cropLeft = location[0];
        // The window position is shifted up by the status bar height; getStatusBarHeight returns 0
        // when its lookup fails.
        int cropTop = location[1] - getStatusBarHeight();

        int cropWidth = mCaptureCropView.getWidth();
        int cropHeight = mCaptureCropView.getHeight();

        /** 获取布局容器的宽高 */
        int containerWidth = mRootview.getWidth();
        // A root that has not been laid out yet has width or height 0, and the divisions below
        // then throw ArithmeticException, which initCamera's RuntimeException handler catches.
        int containerHeight = mRootview.getHeight();

        /** 计算最终截取的矩形的左上角顶点x坐标 */
        int x = cropLeft * cameraHeight / containerWidth;

        /** 计算最终截取的矩形的左上角顶点y坐标 */
        int y = cropTop * cameraWidth / containerHeight;

        /** 计算最终截取的矩形的宽度 */
        int width = cropWidth * cameraHeight / containerWidth;

        /** 计算最终截取的矩形的高度 */
        int height = cropHeight * cameraWidth / containerHeight;

        /** 生成最终的截取的矩形 */
        mCropRect = new Rect(x, y, width + x, height + y);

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
    public void handleDecode(Result rawResult, Bundle bundle) {

        // An empty result is ignored and sends no restart message. A non-empty one beeps, feeds
        // the adapter's scan search and restarts the preview 2000 ms later, so the same code is
        // not decoded again within that time.
        if (!TextUtils.isEmpty(rawResult.getText())) {
            beepManager.playBeepSoundAndVibrate();
            mAdapter.scanSearch(rawResult.getText());
            mCaptureActivityHandler.sendEmptyMessageDelayed(R.id.restart_preview, 2000L);
        }
    }

    @Override
    public Handler getCaptureActivityHandler() {
        return mCaptureActivityHandler;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // A null holder is only logged. initCamera then throws IllegalStateException for it.
        if (holder == null) {
            Log.e(TAG, "*** WARNING *** surfaceCreated() gave us a null surface!");
        }
        // Opens the camera only once per surface; while a surface lasts, startScan opens it itself.
        if (!isHasSurface) {
            isHasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Once the flag is false, the next startScan registers the callback and waits for a new
        // surface.
        isHasSurface = false;
    }

    /**
     * Reads the internal status_bar_height resource id by reflection and converts it to pixels.
     * Any failure along the way returns 0.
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
    public void notifyDataSetChanged() {

        // Example item with sell price 2.5, stock 4 and current count 2: cospricetotal grows by
        // 5.0, quantitytotal by 2, boxnumtotal by 1, and boxpricetotal by 2.5*(4+2)=15.0. With
        // count 0 only the stock value is added. An item's quantity is stored only when its count
        // is nonzero, and preGenerate and editTally later read that stored quantity.
        List<BoxGoods> datas = mAdapter.getAll();
        int quantity;
        //数量
        int quantitytotal = 0;
        //当前总金额
        double cospricetotal = 0;
        //盒子总价值
        double boxpricetotal = 0;
        //有数量的商品条数
        int boxnumtotal=0;
        for (BoxGoods b : datas) {
            quantity = mAdapter.getCurrentNum(b.getGoodsId());
            if (quantity != 0) {
                b.setQuantity(quantity);
                cospricetotal += (b.getSellPrice() * quantity);
                quantitytotal += quantity;
                boxnumtotal++;
            }
            //库存数量
            quantity=(b.getStock()+quantity);
            boxpricetotal+=(b.getSellPrice()*quantity);
        }

        // TYPE_BUY and TYPE_TALLY show a money amount rounded to one decimal. The count modes show
        // the piece count and the number of goods with a nonzero count, and only those modes set
        // mAmountLabel2.
        switch (type) {
            case TYPE_BUY:
                mAmountLabel1.setText("消费:");
                mAmount.setText("" + Arith.round(cospricetotal, 1));
                mSelectedDescribe.setText("共" + quantitytotal + "件商品");
                break;
            case TYPE_TALLY:
                mAmountLabel1.setText("补货:");
                mAmount.setText("" + Arith.round(cospricetotal, 1));
                mSelectedDescribe.setText("盒子总值" + Arith.round(boxpricetotal,1) + "元");
                break;
            case TYPE_BACK:
            case TYPE_BACK_RECYCLES:
                mAmountLabel1.setText("盘点:");
                mAmount.setText("" + quantitytotal);
                mAmountLabel2.setText("件");
                mSelectedDescribe.setText("共" +boxnumtotal+"种");
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the menu first, then the scanner, and only then falls through to the default
        // handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if (mPopParentLayout.getVisibility() == View.VISIBLE) {
                mPopParentLayout.setVisibility(View.GONE);
                return true;
            } else if(mCaptureContainer.getVisibility()!=View.GONE){
                mCaptureContainer.setVisibility(View.GONE);
                isScan = false;
                stopScan();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private boolean isEdit(){
        return tallyid!=0;
    }

    /**
     * A successful response replaces mBox with the server's box and calls the getBoxFinish hook. A
     * failure only reports the error, so the hook does not run.
     */
    public void getBox() {
        showProgressDialog(R.string.loading_data_please_wait);
        NdolRequest.NdolCallback callback = new NdolRequest.NdolCallback() {
            @Override
            public void onResponse(ExecResp resp) {
                closeProgressDialog();
                if (!OnApiException(resp)) {
                    mBox = (Box) resp.getData();
                    if (mBox.getBoxGoodsList() != null && mBox.getBoxGoodsList().size() > 0) {
                        mAdapter.addAll(mBox.getBoxGoodsList());
                    }
                    getBoxFinish();
                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                onNetworkError();
                closeProgressDialog();
            }
        };
        if (StringUtil.isEmpty(mBoxurl)) {
            mBoxLogic.findBoxByUserId(callback, this);
        } else {
            mBoxLogic.findBoxByBoxNo(mBoxurl, callback, this);
        }

    }

    protected void getBoxFinish() {
    }

    /**
     * Needs mBox for its number. In edit mode the goods come with the quantities of tally tallyid.
     */
    public void getBoxGoods() {
        showProgressDialog(R.string.loading_data_please_wait);
        NdolRequest.NdolCallback callback = new NdolRequest.NdolCallback() {
            @Override
            public void onResponse(ExecResp resp) {
                closeProgressDialog();
                if (!OnApiException(resp)) {
                    ListWrapper<BoxGoods> list = (ListWrapper<BoxGoods>) resp.getData();
                    mAdapter.addAll(list.mList);
                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                onNetworkError();
                closeProgressDialog();
            }
        };
        if(isEdit()){
            mBoxLogic.listAllGoodsByBoxNoAndTallyId(mBox.getBoxNo(),String.valueOf(tallyid), callback, this);
        }else{
            mBoxLogic.listAllGoodsByBoxNo(mBox.getBoxNo(), callback, this);
        }

    }
    /**
     * 提交
     */
    private void dosubmit() {
        if (mBox == null)
            return;

        List<BoxGoods> datas = null;
        List<BoxGoods> datas2 = new ArrayList<>();
        datas = mAdapter.getAll();
        int quantity = 0;
        for (BoxGoods b : datas) {
            quantity = mAdapter.getCurrentNum(b.getGoodsId());
            if (type == TYPE_BACK||type==TYPE_BACK_RECYCLES) {
                b.setQuantity(quantity);
                datas2.add(b);
            } else {
                if (quantity != 0) {
                    datas2.add(b);
                }
            }
        }
        if (datas.size() != 0 && datas2.size() == 0) {
            showToast("请选择商品");
            return;
        }
        //执行提交
        showProgressDialog(R.string.loading_data_please_wait);
        switch (type) {
            case TYPE_BUY:
                preGenerate(datas2);
                break;
            case TYPE_TALLY:
                editTally(datas2);
                break;
            case TYPE_BACK:
            case TYPE_BACK_RECYCLES:
                // The list goes to BoxCheckActivity wrapped, with the flag true only for
                // TYPE_BACK_RECYCLES; its RESULT_OK closes this screen.
                ListWrapper<BoxGoods> wrapper=new ListWrapper<>();
                wrapper.mList=datas2;
                Intent it=BoxCheckActivity.getIntent(this, mBox, wrapper,type==TYPE_BACK_RECYCLES);
                startActivityForResult(it, REQUEST_BOXCHECK);

                break;
        }
    }

    /**
     * Builds the request from the login's org, area and user ids plus one entry per goods item,
     * where g.getId() must parse as an int. The box number is set on req only after the response,
     * so it travels in the OrderConfirmActivity extra and is not in the JSON sent to the server.
     */
    private void preGenerate(List<BoxGoods> goodsList){
        FusionConfig.LoginResult result= FusionConfig.getInstance().getLoginResult();
        final OrderPreGenerateReq req=new OrderPreGenerateReq(result.getOrgId(),result.getAreaId(),result.getUserId());
        List<OrderGenerateGoods> list=new ArrayList<>();
        OrderGenerateGoods goods=null;
        for (BoxGoods g:goodsList){
            goods=new OrderGenerateGoods(Integer.parseInt(g.getId()),g.getGoodsId(),g.getQuantity());
            list.add(goods);
        }

        req.setGoodsList(list);
        mBoxLogic.preGenerate(mBox.getBoxNo(), new Gson().toJson(req), new NdolRequest.NdolCallback() {
                    @Override
                    public void onResponse(ExecResp resp) {
                        closeProgressDialog();
                        if (!OnApiException(resp)&&resp.getData()!=null) {
                            Intent it = new Intent(BoxPayActivity.this, OrderConfirmActivity.class);
                            it.putExtra("data", (OrderConfirmBean) resp.getData());
                            it.putExtra("type", 3);
                            req.setBoxNo(mBox.getBoxNo());
                            it.putExtra("OrderPreGenerateReq",req);
                            startActivity(it);
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        onNetworkError();
                        closeProgressDialog();
                    }
                }, this);
    }

    /**
     * Encodes goods as comma-separated goodsId:quantity pairs: items 12 with quantity 3 and 15
     * with quantity 1 give "12:3,15:1". An empty list gives "".
     */
    private void editTally(List<BoxGoods> datas2){
        StringBuilder sb = new StringBuilder();
         for (BoxGoods ppg : datas2) {
            if (sb.length()<1) {
                sb.append(ppg.getGoodsId()).append(":").append(ppg.getQuantity());
            } else {
                sb.append(",").append(ppg.getGoodsId()).append(":").append(ppg.getQuantity());
            }
        }
         NdolRequest.NdolCallback callback=new NdolRequest.NdolCallback() {
                    @Override
                    public void onResponse(ExecResp resp) {
                        closeProgressDialog();
                        if (!OnApiException(resp)&&resp.getData()!=null) {
                            onEditTallySuccess((BoxTally) resp.getData());
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        onNetworkError();
                        closeProgressDialog();
                    }
                };
         // A nonzero tallyid updates that tally; otherwise a new tally is created for the box.
         if(isEdit()) {
             mBoxLogic.updateTallyStringList(mBox.getBoxNo(), tallyid, sb.toString(),callback, this);
         }else{
             mBoxLogic.createTallyStringList(mBox.getBoxNo(), sb.toString(), callback, this);
         }
    }

    /**
     * Hook that subclasses may override; the default shows the tally's detail and closes this
     * screen.
     */
    protected void onEditTallySuccess(BoxTally tally){
        BoxTallyDetailActivity.start(this, mBox,tally);
        finish();
    }

    private void queryBoxTallyByBoxNo() {
        if (mBox == null || StringUtil.isEmpty(mBox.getBoxNo()))
            return;
        showProgressDialog(R.string.loading_data_please_wait);
        mBoxLogic.queryBoxTallyByBoxNo(mBox.getBoxNo(), new NdolRequest.NdolCallback() {
            @Override
            public void onResponse(ExecResp resp) {
                closeProgressDialog();
                // Only code 200 with data shows the existing tally. Any other reply opens a new
                // TYPE_TALLY screen with tally id 0, and a network error only closes the dialog.
                if (resp.getCode() == 200 && resp.getData() != null) {
                    BoxTallyDetailActivity.start(BoxPayActivity.this, mBox, (BoxTally) resp.getData());
                } else {//创建补货
                    BoxPayActivity.start(BoxPayActivity.this, TYPE_TALLY, "", mBox, 0);
                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                closeProgressDialog();
            }
        }, this);
    }

    /**
     * Closes the screen whenever a PayResultEvent reaches this subscriber.
     */
    @Subscriber
    private void payResult(PayResultEvent event){
            finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to REQUEST_BOXCHECK finishes this screen; other results leave it
        // open.
        if(resultCode == RESULT_OK) {
            if(REQUEST_BOXCHECK==requestCode){
                finish();
            }
        }
    }

    @Override
    public void onKeyboardShown(int keyboardSize) {
        // Showing the keyboard closes an open scanner, so the camera and the keyboard never share
        // the screen.
        if(mCaptureContainer.getVisibility() != View.GONE) {
            mCaptureContainer.setVisibility(View.GONE);
            isScan=false;
            stopScan();
        }
    }

    @Override
    public void onKeyboardClosed() {

    }
}
