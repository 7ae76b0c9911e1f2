/*
 * Shows one store of the part-time user, taken from the user info held in FusionConfig at the
 * index passed as the clickIndex extra, and lets the user rename it, edit its description, open or
 * close it, and replace its logo. Name and description edits go from showEditDialog to
 * modifyStore; the open/close control flips at once, calls closeStore, and initCheckValue flips it
 * back if the request fails. A new logo comes from the camera or the gallery through the popup and
 * is decoded in onActivityResult. A CompressThread writes it as a JPEG and reports back through
 * sendMessage to handleStateMessage, which displays it and calls uploadImg, whose success message
 * calls modifyStore with type 2 and the uploaded file's URL. imageOriginalPath, compressImagePath,
 * fileName and isOpenStore carry state between these steps.
 */
package com.norvoto.sale.starter.patch.ui.partTime;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.callback.SaveCallback;
import com.alibaba.sdk.android.oss.model.OSSException;
import com.android.volley.error.VolleyError;
import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.api.ExecResp;
import com.norvoto.sale.starter.patch.api.NdolRequest;
import com.norvoto.sale.starter.patch.base.common.FusionConfig;
import com.norvoto.sale.starter.patch.base.common.FusionMessageType;
import com.norvoto.sale.starter.patch.base.util.DeviceUtil;
import com.norvoto.sale.starter.patch.base.util.DialogUtil;
import com.norvoto.sale.starter.patch.base.util.FileUtil;
import com.norvoto.sale.starter.patch.base.util.ImageParser;
import com.norvoto.sale.starter.patch.base.util.ImageUtil;
import com.norvoto.sale.starter.patch.base.util.OSSUploadUtil;
import com.norvoto.sale.starter.patch.base.util.PictureDecode;
import com.norvoto.sale.starter.patch.base.util.StringUtil;
import com.norvoto.sale.starter.patch.logic.impl.PartTimeLogicImpl;
import com.norvoto.sale.starter.patch.service.OSSServiceInit;
import com.norvoto.sale.starter.patch.ui.basic.BasicActivity;
import com.norvoto.sale.starter.patch.ui.partTime.bean.PartTimeUserInfo;
import com.norvoto.sale.starter.patch.ui.widget.CustomToast;
import com.socks.library.KLog;

import java.io.File;
import java.text.NumberFormat;

import net.bither.util.NativeUtil;

public class My8DolShopDetailActivity extends BasicActivity {


    /**
     * Tag for the upload callback's log lines.
     */
    private final String TAG = "My8DolShopActivity";
    @Bind(R.id.pt_my8shop_storeName)
    TextView ptMy8shopStoreName;
    @Bind(R.id.pt_my8shop_buildingNames)
    TextView ptMy8shopbuildingNames;
    @Bind(R.id.pt_my8shop_logo)
    ImageView ptMy8shopLogo;
    @Bind(R.id.pt_my8shop_renote)
    TextView ptMy8shopRenote;
    @Bind(R.id.pt_my8shop_openOrClose)
    ToggleButton ptMy8shopOpenOrClose;
    @Bind(R.id.menbanView)
    View menbanView;
    @Bind(R.id.parent_view)
    View parentView;
    @Bind(R.id.pbar)
    ProgressBar pbar;
    /**
     * Mirrors the toggle's checked state. onClick reads it to choose the status to request, and
     * every place that sets the toggle also sets this field.
     */
    boolean isOpenStore = false;
    /**
     * Object key prefix for uploads; uploadImg appends the current time in milliseconds and
     * ".jpg".
     */
    private static final String HEADER_PREFIX = "upload/user/android_header_";
    /**
     * Computed once, when the class loads. The original, camera and album working files all live
     * in this directory under fixed names, so each new pick overwrites the previous one.
     */
    private static final String IMAGE_COMPRESS_DIR = FusionConfig.getInstance().getCompressImagePath() + File.separator;
    private View contentView;
    private PopupWindow popupWindow;
    private String imageOriginalPath;
    /**
     * Rotation read from the captured photo; only the camera branch of onActivityResult sets and
     * uses it.
     */
    private int cameraDegree = 0;

    private OSSUploadUtil mUploadUtil;
    /**
     * Key of the latest upload. uploadImg sets it, and handleStateMessage reads it on success to
     * build the logo URL.
     */
    private String fileName;
    /**
     * Non-null while an edit dialog exists; its dismiss listener sets it back to null so a later
     * tap can build a new one.
     */
    Dialog editDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.parttime_my8shop);
        ButterKnife.bind(this);
        // Index into the user's store list; it defaults to 0 when the extra is absent.
        clickIndex = getIntent().getIntExtra("clickIndex", 0);
        initView();
        initPopView();
        // The instance is not stored; only the constructor's work is used.
        new OSSServiceInit(getApplicationContext());
    }

    /**
     * Stays null when no store exists at clickIndex; modifyStore and the toggle branch of onClick
     * return or skip in that case.
     */
    PartTimeUserInfo.NightStoreListEntity nightStoreListEntity;
    int clickIndex;

    private void initView() {
        super.setTitle("小店管理");
        // size() > clickIndex keeps get() in range: with two stores, clickIndex 1 loads the second
        // store and clickIndex 2 loads nothing.
        if (FusionConfig.getInstance().getPartTimeUserInfo().getNightStoreList() != null
                && !FusionConfig.getInstance().getPartTimeUserInfo().getNightStoreList().isEmpty()
                && FusionConfig.getInstance().getPartTimeUserInfo().getNightStoreList().size() > clickIndex) {
            nightStoreListEntity = FusionConfig.getInstance().getPartTimeUserInfo().getNightStoreList().get(clickIndex);
        }
        if (nightStoreListEntity != null) {
            // Null strings from the entity are shown as empty text.
            ptMy8shopStoreName.setText(nightStoreListEntity.getNightStoreName() != null ? nightStoreListEntity.getNightStoreName() : "");
            ImageUtil.displayCircleImage(this, ptMy8shopLogo, nightStoreListEntity.getNightStoreImg(), R.drawable.goods_loading);
            ptMy8shopbuildingNames.setText(nightStoreListEntity.getBuildingNames() != null ? nightStoreListEntity.getBuildingNames() : "");
            ptMy8shopRenote.setText(nightStoreListEntity.getNightStoreDescription() != null ? nightStoreListEntity.getNightStoreDescription() : "");
            // Status 1 means open; any other value shows the store as closed.
            if (nightStoreListEntity.getStatus() == 1) {
                ptMy8shopOpenOrClose.setChecked(true);
                isOpenStore = true;
            } else {
                ptMy8shopOpenOrClose.setChecked(false);
                isOpenStore = false;
            }
        } else {
            // With no store, the toast is shown and the views keep their layout defaults.
            CustomToast.showToast(this, "暂无可用小店信息");
        }
    }

    /**
     * type picks the field: 1 is the name, 3 the description, 2 the logo URL. The visible text
     * changes only after an accepted response; for type 2 the server message is shown instead. The
     * progress dialog closes on every path. Does nothing when no store is loaded.
     */
    public void modifyStore(final int type, final String content) {
        if (nightStoreListEntity == null) {
            return;
        }
        // The same dialog is closed in both callbacks below.
        showProgressDialog(R.string.loading_data_please_wait);
        // The id and type are sent as strings by concatenating them with an empty string.
        PartTimeLogicImpl.getInstance(this).modifyStore("" + nightStoreListEntity.getId(), content, "" + type, new NdolRequest.NdolCallback() {
            @Override
            public void onResponse(ExecResp resp) {
                // The field is changed only when OnApiException returns false. For type 2 the logo
                // view already shows the new bitmap from handleStateMessage.
                if (!OnApiException(resp)) {
                    if (type == 1) {
                        ptMy8shopStoreName.setText(content);
                    } else if (type == 3) {
                        ptMy8shopRenote.setText(content);
                    } else if (type == 2) {
                        CustomToast.showToast(My8DolShopDetailActivity.this, resp.getMessage());
                    }
                }
                closeProgressDialog();
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                onNetworkError();
                closeProgressDialog();
            }
        }, this);

    }

    private void initPopView() {
        // Resets the capture target to original_image.jpg in the compress directory.
        imageOriginalPath = IMAGE_COMPRESS_DIR + "original_image.jpg";
        contentView = getLayoutInflater().inflate(R.layout.popview_choose_topicpic, null);
        // The popup spans the full width and is only as tall as its content.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Being focusable and touchable outside with a background set lets a tap outside it or the
        // back key close it.
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_popview_mark));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.show_photo_poview_anim);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // Hides the dim overlay that onClick shows with the popup, however the popup
                // closes.
                menbanView.setVisibility(View.GONE);
            }
        });
        // All three rows share onClickListener, which switches on their ids.
        contentView.findViewById(R.id.ll_from_album).setOnClickListener(onClickListener);
        contentView.findViewById(R.id.ll_camera).setOnClickListener(onClickListener);
        contentView.findViewById(R.id.ll_cancle_change).setOnClickListener(onClickListener);
    }

    private void closePopWindow() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Both choices ask another app to write to imageOriginalPath. The album branch of
     * onActivityResult overwrites it, so the album restores it if empty and the camera always
     * resets it, never writing over the picked file. Request codes 128 (camera) and
     * 129 (album) must match onActivityResult.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.ll_from_album:
                    closePopWindow();
                    // The picked image comes back as a content URI in the result intent, not as a
                    // file at EXTRA_OUTPUT.
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("image/*");
                    if (StringUtil.isNullOrEmpty(imageOriginalPath)) {
                        imageOriginalPath = IMAGE_COMPRESS_DIR + "original_image.jpg";
                    }
                    intent.putExtra(MediaStore.EXTRA_OUTPUT,
                            Uri.fromFile(new File(imageOriginalPath)));
                    startActivityForResult(intent, 129);
                    break;
                case R.id.ll_camera:
                    closePopWindow();
                    Intent intentCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // Always reset here, because an earlier album pick may have replaced this
                    // field with that picture's path.
                    imageOriginalPath = IMAGE_COMPRESS_DIR + "original_image.jpg";
                    intentCamera.putExtra(MediaStore.EXTRA_OUTPUT,
                            Uri.fromFile(new File(imageOriginalPath)));
                    intentCamera.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
                    startActivityForResult(intentCamera, 128);
                    break;
                case R.id.ll_cancle_change:

                    closePopWindow();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * status 1 requests open and 0 requests closed. onClick has already flipped the toggle, and
     * this method reads nightStoreListEntity without a null check, so callers must only call it
     * when a store is loaded, as onClick does.
     */
    public void closeStore(final int status) {
        showProgressDialog(R.string.loading_data_please_wait);
        PartTimeLogicImpl.getInstance(this).closeStore("" + nightStoreListEntity.getId(), "" + status, new NdolRequest.NdolCallback() {
            @Override
            public void onResponse(ExecResp resp) {
                // The dialog closes before the result is examined, so it also closes on the revert
                // path.
                closeProgressDialog();
                // Success needs both no API error and non-null data; the cached entity then takes
                // the new status, so it matches the toggle.
                if (!OnApiException(resp) && resp.getData() != null) {
                    nightStoreListEntity.setStatus(status);
                } else {
                    // Any other response undoes the change made in onClick.
                    initCheckValue(status);
                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                onNetworkError();
                closeProgressDialog();
                // A network failure also undoes the toggle.
                initCheckValue(status);
            }
        }, this);
    }

    /**
     * Sets the toggle to the opposite of status. Example: an open store is tapped, onClick
     * unchecks it and calls closeStore(0); if that fails, initCheckValue(0) checks it again and
     * sets isOpenStore back to true.
     */
    public void initCheckValue(int status) {
        if (status == 1) {
            ptMy8shopOpenOrClose.setChecked(false);
            isOpenStore = false;
        } else {
            ptMy8shopOpenOrClose.setChecked(true);
            isOpenStore = true;
        }
    }

    public void showEditDialog(final int type) {
        // While a dialog is showing, another tap does nothing.
        if (editDialog != null && editDialog.isShowing()) {

        } else if (editDialog == null) {
            // Type 1 gets the name title and hint; any other type, here 3, gets the description
            // ones.
            editDialog = DialogUtil.getEditTextDialog(DeviceUtil.getDensity(this),
                    new DialogUtil.AlertStockInter() {
                        @Override
                        public void getContent(String content, int flag) {
                            // Empty input is ignored; any other text goes to modifyStore
                            // unchanged.
                            if (!StringUtil.isEmpty(content))
                                modifyStore(type, content);
                        }
                    }, this, type == 1 ? "修改店名" : "修改备注", type == 1 ? "店名" : "备注", type, 1);
            editDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Clearing the reference lets the next showEditDialog call build a fresh
                    // dialog.
                    editDialog = null;
                }
            });
            editDialog.show();
        }
    }

    @OnClick({R.id.pt_my8shop_storeName, R.id.pt_my8shop_renote, R.id.pt_my8shop_oocLay, R.id.pt_my8shop_openOrClose, R.id.pt_my8shop_logo})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pt_my8shop_storeName:
                showEditDialog(1);
                break;
            case R.id.pt_my8shop_logo:
                // Shows the photo source popup at the bottom of the screen and the dim overlay
                // behind it; the popup's dismiss listener hides the overlay again.
                popupWindow.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
                menbanView.setVisibility(View.VISIBLE);
                break;
            case R.id.pt_my8shop_renote:
                showEditDialog(3);
                break;
            case R.id.pt_my8shop_oocLay:
            // The row and the toggle share this branch. Setting the checked state from isOpenStore
            // overrides whatever the toggle did to itself on the tap, so both behave alike.
            case R.id.pt_my8shop_openOrClose:
                if (nightStoreListEntity != null) {
                    // The UI changes before the request is sent; closeStore calls initCheckValue
                    // to revert it if the request fails.
                    if (isOpenStore) {
                        ptMy8shopOpenOrClose.setChecked(false);
                        isOpenStore = false;
                        closeStore(0);
                    } else {
                        ptMy8shopOpenOrClose.setChecked(true);
                        isOpenStore = true;
                        closeStore(1);
                    }
                }
                break;
        }
    }

    ///图片上传逻辑
    private String compressImagePath;

    /**
     * compressImagePath is set by handleStateMessage just before it calls this method; when it is
     * empty or the file is gone, the user is asked to pick again.
     */
    public void uploadImg() {
        if (StringUtil.isNullOrEmpty(compressImagePath)) {
            showToast("请重新选取图片");
        } else {
            File file = new File(compressImagePath);
            if (file != null && !file.exists()) {
                showToast("请重新选取图片");
            } else {
                // Each upload gets a new key built from the prefix and the current time in
                // milliseconds.
                fileName = HEADER_PREFIX + System.currentTimeMillis() + ".jpg";
                Log.d("dol", "fileName= " + fileName);
                mUploadUtil = new OSSUploadUtil();
                mUploadUtil.show();
                // Disabled for the duration of the upload; the failure message turns it back on.
                setRightTextMenuEnable(false);
                // Upload events arrive in uploadCallBack.
                mUploadUtil.asyncFileUpload(compressImagePath, fileName, uploadCallBack);
            }
        }

    }

    /**
     * Each callback only posts a message; handleStateMessage does the view work.
     */
    SaveCallback uploadCallBack = new SaveCallback() {
        @Override
        public void onSuccess(String objectKey) {
            Log.d(TAG, "[onSuccess] - " + objectKey + " upload success!");
            Message msg = new Message();
            // upload completed
            msg.what = FusionMessageType.ChangeProfile.UPLOAD_IMAGE_SUCCESSED;
            sendMessage(msg);
        }

        @Override
        public void onProgress(String objectKey, int byteCount, int totalSize) {
            Log.d(TAG, "[onProgress] - current upload " + objectKey + " bytes: " + byteCount + " in total: " + totalSize);
            Message msg = new Message();
            // Progress becomes a whole percent string, for example 512 of 2048 bytes gives "25%".
            String percent = getPercent(byteCount, totalSize);
            // upload progress
            msg.what = FusionMessageType.ChangeProfile.UPLOAD_DIALOG_PROGESS;
            msg.obj = percent;
            sendMessage(msg);
        }

        @Override
        public void onFailure(String objectKey, OSSException ossException) {
            Log.e(TAG, "[onFailure] - upload " + objectKey + " failed!\n" + ossException.toString());
            Message msg = new Message();
            // upload failed
            msg.what = FusionMessageType.ChangeProfile.UPLOAD_IMAGE_FAILED;
            sendMessage(msg);
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result except a cancel is handled; the branches below check the request code.
        if (resultCode != RESULT_CANCELED) {
            if (128 == requestCode) {// 拍照
                // No capture path means there is no file to read.
                if (StringUtil.isNullOrEmpty(imageOriginalPath)) {
                    showToast(this.getString(R.string.tv_topic_camera_tip));
                    return;
                }
                pbar.setVisibility(View.VISIBLE);
                ptMy8shopLogo.setImageBitmap(null);
                // Read from the original file before decoding. Both size paths apply the rotation.
                cameraDegree = ImageParser.readPictureDegree(imageOriginalPath);
                final String newJpgPath_camera = IMAGE_COMPRESS_DIR + "camera_compress_image.jpg";
                int quality_camera = 90;
                if (StringUtil.isNullOrEmpty(imageOriginalPath)) {
                    showToast(this.getString(R.string.tv_topic_camera_tip));
                    pbar.setVisibility(View.GONE);
                    return;
                }

                Bitmap cameraMap;

                // Files over 1 MB are decoded by PictureDecode.getImage with the screen width and
                // height. Smaller files are decoded at half size: with inSampleSize 2, a 3000x2000
                // photo becomes 1500x1000.
                if (isSizeBigger(imageOriginalPath)) {
                    final int ww = DeviceUtil.getWidth(this);
                    final int hh = DeviceUtil.getHeight(this);
                    Bitmap bitmaps_camera = PictureDecode.getImage(
                            imageOriginalPath, ww, hh);
                    cameraMap = ImageParser.rotaingImageView(cameraDegree, bitmaps_camera);
                } else {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inSampleSize = 2;
                    cameraMap = BitmapFactory.decodeFile(imageOriginalPath, options);
                    cameraMap = ImageParser.rotaingImageView(cameraDegree, cameraMap);
                }

                // A null bitmap from decoding or rotation stops the flow with a toast and hides
                // the progress bar.
                if (cameraMap == null) {
                    showToast(this.getString(R.string.tv_topic_camera_tip));
                    pbar.setVisibility(View.GONE);
                    return;
                }
                // JPEG quality 90 with optimize on; the last argument marks a camera image for the
                // message type.
                CompressThread thd = new CompressThread(newJpgPath_camera, quality_camera, cameraMap, true, true);
                thd.start();

            } else if (129 == requestCode) {// 张相册中选取
                // The gallery must return a URI; without one there is nothing to resolve.
                if (data == null || data.getData() == null) {
                    showToast(this.getString(R.string.tv_topic_album_tip));
                    return;
                }
                pbar.setVisibility(View.VISIBLE);
                ptMy8shopLogo.setImageBitmap(null);
                // Replaces imageOriginalPath with the file path resolved from the picked URI; a
                // null or empty result is caught just below.
                imageOriginalPath = FileUtil.getPath(My8DolShopDetailActivity.this, data.getData());
                final String newJpgPath = IMAGE_COMPRESS_DIR + "album_compress_image.jpg";
                int quality = 90;

                if (StringUtil.isNullOrEmpty(imageOriginalPath)) {
                    showToast(this.getString(R.string.tv_topic_album_tip));
                    pbar.setVisibility(View.GONE);
                    return;
                }
                Bitmap ablumMap;
                // Files over 1 MB are decoded at a quarter size: with inSampleSize 4, 4000x3000
                // becomes 1000x750. No rotation is applied to gallery images.
                if (isSizeBigger(imageOriginalPath)) {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inSampleSize = 4;
                    ablumMap = BitmapFactory.decodeFile(imageOriginalPath, options);
                } else {
                    File file = new File(imageOriginalPath);
                    // The existence check only appears in the small-file branch; isSizeBigger
                    // returns true only for an existing file.
                    if (!file.exists()) {
                        pbar.setVisibility(View.GONE);
                        showToast("选择文件不存在,请重新选取");
                        return;
                    }
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inSampleSize = 2;
                    ablumMap = BitmapFactory.decodeFile(imageOriginalPath, options);
                }

                if (ablumMap == null) {
                    showToast(this.getString(R.string.tv_topic_album_tip));
                    pbar.setVisibility(View.GONE);
                    return;
                }
                // false marks a gallery image, so the album message type is posted.
                CompressThread thd = new CompressThread(newJpgPath, quality, ablumMap, true, false);
                thd.start();
            }
            // super runs only when the result was not cancelled and no branch returned early.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Writes btmap as a JPEG to outputPath. It then posts
     * that path, and isCameraCompress selects the message type.
     */
    class CompressThread extends Thread {
        /**
         * JPEG file that run() writes; it is also the message payload.
         */
        private String outputPath;
        private int quality;
        /**
         * Bitmap decoded on the calling thread and handed over for writing.
         */
        private Bitmap btmap;
        private boolean optimize;
        private boolean isCameraCompress;

        public CompressThread(String outputPath, int quality, Bitmap btmap, boolean optimize, boolean isCameraCompress) {
            this.outputPath = outputPath;
            this.quality = quality;
            this.btmap = btmap;
            this.optimize = optimize;
            this.isCameraCompress = isCameraCompress;

        }

        @Override
        public void run() {
            // The JPEG write runs on this background thread, off the thread that called start().
            NativeUtil.compressBitmap(btmap, quality, outputPath, optimize);
            Message msg = new Message();
            // The payload is the output path, which handleStateMessage decodes and later uploads.
            msg.obj = outputPath;
            if (isCameraCompress) {
                // camera image compressed
                msg.what = FusionMessageType.ChangeProfile.HANDLER_CAMERA_IMAGE;
            } else {
                // album image compressed
                msg.what = FusionMessageType.ChangeProfile.HANDLER_ABLUM_IMAGE;
            }
            sendMessage(msg);
        }
    }

    /**
     * Formats cur/total as a percent with no decimals, for example 1 of 3 gives "33%".
     */
    private String getPercent(int cur, int total) {
        NumberFormat numberFormat = NumberFormat.getPercentInstance();
        numberFormat.setMaximumFractionDigits(0);
        double curSize = (double) cur;
        double totalSize = (double) total;
        return numberFormat.format(curSize / totalSize);
    }

    /**
     * 判断图片大小 大于1M 返回true 小于等于1M 返回false
     *
     * @param filePath 图片路径
     */

    private boolean isSizeBigger(String filePath) {
        // Files exactly 1,048,576 bytes long count as not bigger; a missing file also returns
        // false.
        File f = new File(filePath);
        if (f != null && f.exists() && f.length() > (long) 1024 * 1024) {// 检验是否超出1m，是返回true
            return true;
        } else {// 否则返回false
            return false;
        }
    }

    //处理消息
    @Override
    protected void handleStateMessage(Message msg) {
        switch (msg.what) {
            case FusionMessageType.ChangeProfile.UPLOAD_DIALOG_PROGESS: // upload progress
                String percent = (String) msg.obj;
                // Progress is only logged, and a 100% value is skipped.
                if (!StringUtil.isNullOrEmpty(percent) && !"100%".equals(percent)) {
                    KLog.d(TAG, "您的头像上传进度为：" + percent);
                }
                break;
            case FusionMessageType.ChangeProfile.UPLOAD_IMAGE_SUCCESSED: // upload completed
                // The URL is a fixed host plus fileName, the key uploadImg just used; modifyStore
                // type 2 saves it as the store's logo.
                String uri = "http://static.cdn.example/" + fileName;
                modifyStore(2, uri);
                break;
            case FusionMessageType.ChangeProfile.UPLOAD_IMAGE_FAILED: // upload failed
                // Re-enables the menu that uploadImg disabled, so the user can retry.
                setRightTextMenuEnable(true);
                showToast("上传头像失败,请再次尝试");
                break;
            case FusionMessageType.ChangeProfile.HANDLER_CAMERA_IMAGE: // camera image compressed
                final String camera = (String) msg.obj;
                // Shows the compressed camera file, not the original, so the preview matches what
                // gets uploaded.
                Bitmap bitmaps_camera = PictureDecode.getImage(camera, 0, 0);
                ptMy8shopLogo.setImageBitmap(bitmaps_camera);
                // Set before uploadImg, which reads it.
                compressImagePath = camera;
                pbar.setVisibility(View.GONE);
                uploadImg();
                break;
            case FusionMessageType.ChangeProfile.HANDLER_ABLUM_IMAGE: // album image compressed
                final String album = (String) msg.obj;
                // The album case mirrors the camera case: display the compressed file, record its
                // path, then upload.
                Bitmap bitmaps = PictureDecode.getImage(album, 0, 0);
                ptMy8shopLogo.setImageBitmap(bitmaps);
                compressImagePath = album;
                pbar.setVisibility(View.GONE);
                uploadImg();
                break;
        }
    }


}
