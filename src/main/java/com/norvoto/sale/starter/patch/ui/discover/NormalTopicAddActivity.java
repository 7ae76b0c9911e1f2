/*
 * Lets a logged-in user write a text post of 2 to 140 characters, attach up to 9 pictures, and
 * publish it as a topic. The picked paths are kept in mSelectPath and mirrored in the grid's list,
 * which ends with one add tile. Submitting text alone sends the request at once. With pictures,
 * doCompress decodes each one and compresses it on a single worker thread, and the compress
 * message starts doUpload. The upload message, sent once every upload has succeeded, builds the
 * content list and sends the post. Each failure closes the progress dialog, shows a toast and
 * turns the submit button back on.
 */
package com.norvoto.sale.starter.patch.ui.discover;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.sdk.android.oss.callback.SaveCallback;
import com.alibaba.sdk.android.oss.model.OSSException;
import com.android.volley.error.VolleyError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.api.ExecResp;
import com.norvoto.sale.starter.patch.api.NdolRequest;
import com.norvoto.sale.starter.patch.base.common.FusionConfig;
import com.norvoto.sale.starter.patch.base.common.FusionMessageType;
import com.norvoto.sale.starter.patch.base.util.DeviceUtil;
import com.norvoto.sale.starter.patch.base.util.OSSUploadUtil;
import com.norvoto.sale.starter.patch.base.util.PictureDecode;
import com.norvoto.sale.starter.patch.base.util.StringUtil;
import com.norvoto.sale.starter.patch.logic.ITopicLoigc;
import com.norvoto.sale.starter.patch.model.topic.AddThemeTopic;
import com.norvoto.sale.starter.patch.model.topic.AddTopicContent;
import com.norvoto.sale.starter.patch.model.topic.TopicContent;
import com.norvoto.sale.starter.patch.model.topic.TopicImageModel;
import com.norvoto.sale.starter.patch.service.OSSServiceInit;
import com.norvoto.sale.starter.patch.ui.basic.BasicActivity;
import com.norvoto.sale.starter.patch.ui.discover.adapter.NormalTopicImageAddAdatper;
import com.socks.library.KLog;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import net.bither.util.NativeUtil;

public class NormalTopicAddActivity extends BasicActivity implements View.OnClickListener, NormalTopicImageAddAdatper.NormalImageHandleListener {
    private static final String TAG = NormalTopicAddActivity.class.getSimpleName();

    /**
     * Request code shared by addImage and the album option, and matched in onActivityResult.
     */
    private static final int REQUEST_IMAGE = 2;
    /**
     * Evaluated once when the class loads; the trailing separator lets doCompress append a file
     * name directly.
     */
    private static final String IMAGE_COMPRESS_DIR = FusionConfig.getInstance().getCompressImagePath() + File.separator;
    // oss相关
    private static final String HEADER_PREFIX = "vent/android_topic_";
    @Bind(R.id.edtv_topic_content) EditText topicContentEdtv;
    private ITopicLoigc mTopicLogic;
    @Bind(R.id.gv_normal_topicpic_add) GridView normalTopicPicGv;
    private NormalTopicImageAddAdatper mAddAdatper;
    /**
     * Picker result, null until the first pick and rebuilt by deleteImage. Submit compresses these
     * paths when the list is non-empty, and the picker receives them again as the default
     * selection.
     */
    private ArrayList<String> mSelectPath;
    /**
     * Filled by the compression tasks. Once every task has run, upload starts. It is replaced with
     * a fresh list before each submit with images.
     */
    private ArrayList<String> compressPathList = new ArrayList<>();
    private ArrayList<String> uploadSuccessList = new ArrayList<>();
    private OSSUploadUtil mUploadUtil;
    private PopupWindow popupWindow;
    private View contentView;
    private String userId;
    private String verifyCode;
    /**
     * Grid data: one TopicContent per picture with addFlag false, followed by one add tile with
     * addFlag true. onActivityResult and deleteImage keep it in step with mSelectPath.
     */
    private ArrayList<TopicContent> normalImageList;
    /**
     * Trimmed text captured at submit and used by both publish paths.
     */
    private String textContent;
    private String areaId;
    private String areaName;
    /**
     * One model per successful upload, added in the order uploads finish rather than the order
     * picked, so images are posted in that order. A fresh list is made before each submit with
     * images.
     */
    private ArrayList<TopicImageModel> uploadImageList = new ArrayList<TopicImageModel>();
    @Bind(R.id.menbanView) View menbanView;
    @Bind(R.id.parent_view) View parentView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_normal_topic_add);
        initView();
        // The OSS service is set up here, before OSSUploadUtil is created.
        new OSSServiceInit(getApplicationContext());
        mUploadUtil = new OSSUploadUtil();
        mUploadUtil.show();
    }

    /**
     * Must run after setContentView, because ButterKnife.bind looks the views up in the layout
     * that call set.
     */
    private void initView() {
        ButterKnife.bind(this);
        setBackGone();
        setTitle("发帖");
        setLeftMenu(getString(R.string.dialog_btn_cancel), this);
        setRightMenu(getString(R.string.tv_topic_add_submit), this);
        // Optional starting text from the launching intent; the cursor is placed after it.
        String sendLab = getIntent().getStringExtra("sendLab");
        if (!StringUtil.isEmpty(sendLab)) {
            topicContentEdtv.setText(sendLab);
            topicContentEdtv.setSelection(sendLab.length());
        }
        // The field is null on a fresh activity, so the grid starts with only the add tile and the
        // adapter is built once.
        if (normalImageList == null) {
            TopicContent addContent = new TopicContent();
            addContent.setAddFlag(true);
            normalImageList = new ArrayList<TopicContent>();
            normalImageList.add(addContent);
            mAddAdatper = new NormalTopicImageAddAdatper(this, normalImageList);
            mAddAdatper.setImageHandleListener(this);
            normalTopicPicGv.setAdapter(mAddAdatper);
        }
        initPopView();
    }

    /**
     * 初始化PopWindow
     */
    private void initPopView() {
        contentView = getLayoutInflater().inflate(R.layout.popview_choose_topicpic, null);
        contentView.findViewById(R.id.ll_from_album).setOnClickListener(this);
        contentView.findViewById(R.id.ll_camera).setOnClickListener(this);
        contentView.findViewById(R.id.ll_cancle_change).setOnClickListener(this);
        // Focusable and outside-touchable with a background, so a tap outside or the back key
        // dismisses the window, and the dismiss listener then hides menbanView.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.bg_popview_mark));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                menbanView.setVisibility(View.GONE);
            }
        });

    }

    private void doCompress(final ArrayList<String> mSelectPath) {
        // For a null or empty list no task is queued, so no compress message follows.
        if (mSelectPath != null && !mSelectPath.isEmpty() && mSelectPath.size() > 0) {
            // One thread runs the tasks in queue order, which is what lets the final message task
            // wait for every compression.
            final ExecutorService singleThreadExecutor = Executors.newSingleThreadExecutor();
            for (int i = 0; i < mSelectPath.size(); i++) {
                String selectedOriginalPath = mSelectPath.get(i);
                // 压缩图片：
                if (!StringUtil.isNullOrEmpty(selectedOriginalPath)) {
                    // Blank or missing paths are skipped, so compressPathList can end up shorter
                    // than the selection. doUpload counts against its own input, not the
                    // selection.
                    File file = new File(selectedOriginalPath);
                    if (file != null && file.exists()) {
                        String fileName = file.getName();
                        // The index keeps two pictures of one name, from two folders, apart.
                        String compressPath = IMAGE_COMPRESS_DIR + i + "_" + fileName;
                        Bitmap albumBitmap;
                        // Files over 1 MiB are decoded against the screen width and height.
                        // Smaller ones are decoded at inSampleSize 2, which halves each side, so
                        // 800x600 decodes as 400x300. Decoding runs on the calling thread; only
                        // the native compression goes to the worker.
                        if (isSizeBigger(selectedOriginalPath)) {
                            int ww = DeviceUtil.getWidth(this);
                            int hh = DeviceUtil.getHeight(this);
                            albumBitmap = PictureDecode.getImage(selectedOriginalPath, ww, hh);
                        } else {
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inSampleSize = 2;
                            albumBitmap = BitmapFactory.decodeFile(selectedOriginalPath, options);
                        }
                        // A file that fails to decode gets no task and leaves no path.
                        if (albumBitmap != null) {

                            final Bitmap compressBitMap = albumBitmap;
                            final String compressPathNew = compressPath;
                            singleThreadExecutor.execute(new Runnable() {
                                public void run() {
                                    // Writes the bitmap at quality 90 to compressPathNew. The path
                                    // is recorded only after the write returns.
                                    NativeUtil.compressBitmap(compressBitMap, 90, compressPathNew, true);
                                    compressPathList.add(compressPathNew);
                                }
                            });
                        }
                    }
                }
            }
            // Queued last, so on the single thread it runs after every compression, however many
            // pictures were passed over. Tasks already queued still run after shutdown.
            singleThreadExecutor.execute(new Runnable() {
                public void run() {
                    // 压缩完毕-->上传图片
                    sendEmptyMessage(FusionMessageType.Topic.COMPRESS_TOPIC_IMAGE_SUCCESSED);
                }
            });
            singleThreadExecutor.shutdown();
        }
    }

    /**
     * Uploads every existing file. Each success stores the public URL and aspect ratio. The
     * success that makes uploadImageList match the input size posts the publish message. An empty
     * list ends the post as failed.
     */
    private void doUpload(final ArrayList<String> uploadPathList) {
        if (uploadPathList != null && !uploadPathList.isEmpty() && uploadPathList.size() > 0) {
            KLog.d(TAG, "size================.>>" + uploadPathList.size());
            // Read once. The publish message fires when the success count reaches this size, so
            // with three paths the third onSuccess to arrive sends it.
            final int uploadSize = uploadPathList.size();
            for (int i = 0; i < uploadPathList.size(); i++) {
                String path = uploadPathList.get(i);
                final TopicImageModel imageModel = new TopicImageModel();
                // The ratio is read from the compressed file before upload and goes with the model
                // into the post.
                float ablumAspectRatio = PictureDecode.getImageAspectRatio(path);
                imageModel.setAspectRatio(ablumAspectRatio);
                if (!StringUtil.isNullOrEmpty(path)) {
                    KLog.d(TAG, "i:" + i + "-path--->" + path);
                    File file = new File(path);
                    if (file != null && file.exists()) {
                        // The object key is the fixed prefix, the user, the time and the file name,
                        // so "0_a.jpg" becomes "vent/android_topic_42_1500000000000_0_a.jpg".
                        String uploadFileName = HEADER_PREFIX + userId + "_" + System.currentTimeMillis() + "_" + file.getName();
                        SaveCallback mSaveCallback = new SaveCallback() {

                            @Override
                            public void onSuccess(String objectKey) {
                                Log.e(TAG, "[onSuccess] - " + objectKey + " upload success!");
                                // The public URL is the object key appended to a fixed host base.
                                String successUrl = "http://static2.image-host.example/" + objectKey;
                                // 上传
                                imageModel.setFilePath(successUrl);
                                uploadImageList.add(imageModel);

                                // The input list is sent as msg.obj, but the handler reads
                                // uploadImageList instead.
                                if (uploadImageList != null && uploadSize == uploadImageList.size()) {
                                    Message msg = new Message();
                                    msg.what = FusionMessageType.Topic.UPLOAD_TOPIC_IMAGE_SUCCESSED;
                                    msg.obj = uploadPathList;
                                    sendMessage(msg);
                                }
                            }

                            @Override
                            public void onProgress(String objectKey, int byteCount, int totalSize) {
                                Log.d(TAG, "[onProgress] - current upload " + objectKey + " bytes: " + byteCount
                                        + " in total: " + totalSize);

                            }

                            @Override
                            public void onFailure(String objectKey, OSSException
                                    ossException) {
                                Log.e(TAG, "[onFailure] - upload " + objectKey + " failed!\n" + ossException
                                        .toString());
                                // Without this picture the publish message never comes, so the post
                                // fails as a failed request does, on the main thread.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        closeProgressDialog();
                                        showToast("发帖失败");
                                        setRightTextMenuEnable(true);
                                    }
                                });
                            }
                        };

                        // 开始上传
                        mUploadUtil.asyncFileUpload(path, uploadFileName, mSaveCallback);

                    }
                }
            }
        } else {
            // No selected picture could be read, so the post fails as a failed request does.
            closeProgressDialog();
            showToast("发帖失败");
            setRightTextMenuEnable(true);
        }
    }


    @Override
    protected void handleStateMessage(Message msg) {
        // Handles the two later steps of the picture chain: finished compression starts the
        // upload, and finished upload publishes.
        switch (msg.what) {
            // 图片全部上传完毕-->发帖
            case FusionMessageType.Topic.UPLOAD_TOPIC_IMAGE_SUCCESSED:
                // These are the same fixed topic fields as in the text-only path in onClick: type
                // 0, source type 3, and the school from the login result.
                AddThemeTopic addInfo = new AddThemeTopic();
                addInfo.setUserId(userId);
                addInfo.setSchoolId(areaId);
                addInfo.setTopicType(0);
                addInfo.setTopicSourceType(3);
                addInfo.setSchoolName(areaName);
                // Publishes only when at least one image was uploaded.
                if (uploadImageList != null && !uploadImageList.isEmpty() && uploadImageList.size() > 0) {
                    ArrayList<AddTopicContent> contentList = new ArrayList<AddTopicContent>();
                    // The text goes first as content type 2, then each image as type 1 with its
                    // URL and aspect ratio. With two pictures the list holds three items.
                    AddTopicContent txtContent = new AddTopicContent();
                    txtContent.setContentType(2);
                    txtContent.setContentText(textContent);
                    contentList.add(txtContent);
                    for (TopicImageModel model : uploadImageList) {
                        AddTopicContent content = new AddTopicContent();
                        content.setContentType(1);
                        content.setContentText(model.getFilePath());
                        content.setContentRatio(model.getAspectRatio());
                        contentList.add(content);
                    }
                    addInfo.setContentList(contentList);
                    // serializeNulls writes null fields into the JSON as explicit nulls instead of
                    // dropping them.
                    Gson gson = new GsonBuilder().serializeNulls().create();
                    String jsonData = gson.toJson(addInfo);
                    mTopicLogic.addThemeTopicNew(userId, verifyCode, jsonData,
                            new NdolRequest.NdolCallback() {

                                @Override
                                public void onResponse(ExecResp resp) {
                                    closeProgressDialog();
                                    // Only a non-null response with code 200 counts as success.
                                    // Success opens TopicAddSuccActivity and finishes this screen.
                                    if (resp != null && 200 == resp.getCode().intValue()) {
                                        showToast("发帖成功");
                                        Intent intent = new Intent(NormalTopicAddActivity.this, TopicAddSuccActivity.class);
                                        startActivity(intent);
                                        finish();
                                    } else {
                                        showToast("发帖失败");
                                        setRightTextMenuEnable(true);
                                    }

                                }

                                @Override
                                public void onErrorResponse(VolleyError volleyError) {
                                    closeProgressDialog();
                                    // A network error here goes through onNetworkError, while the
                                    // text-only path shows the failure toast instead.
                                    onNetworkError();
                                    setRightTextMenuEnable(true);
                                }
                            }, this);
                }

                break;
            // 压缩完毕-->上传
            case FusionMessageType.Topic.COMPRESS_TOPIC_IMAGE_SUCCESSED:
                // Hands over the list the compression tasks filled, so only pictures that
                // compressed are uploaded.
                doUpload(compressPathList);
                break;

            default:
                break;
        }

    }

    /**
     * 文件大小超过1M时返回true
     *
     * @param filePath
     * @return
     */
    private boolean isSizeBigger(String filePath) {
        File file = new File(filePath);
        // True only when the file is strictly larger than 1048576 bytes (1 MiB). A file of exactly
        // 1 MiB, or a missing one, returns false.
        if (file != null && file.exists() && file.length() > 1048576L) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Read at submit time, so the request carries the current login's user, verify code and
     * school.
     */
    private void initReqParams() {
        userId = String.valueOf(FusionConfig.getInstance().getLoginResult().getUserId());
        verifyCode = FusionConfig.getInstance().getLoginResult().getVerifyCode();
        areaId = FusionConfig.getInstance().getLoginResult().getAreaId();
        areaName = FusionConfig.getInstance().getLoginResult().getSchoolName();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_left:
                finish();
                break;
            case R.id.tv_right:
                // Disabled first so a second tap cannot start another submit. Every branch that
                // ends the attempt without leaving the screen turns it back on.
                setRightTextMenuEnable(false);
                textContent = topicContentEdtv.getText().toString().trim();
                // The text is checked after trimming: an empty string fails first, then anything
                // outside 2 to 140 characters inclusive. For example, " a " trims to 1 character
                // and is rejected.
                if (StringUtil.isNullOrEmpty(textContent)) {
                    showToast(getString(R.string.tv_topic_content_empty));
                    setRightTextMenuEnable(true);

                } else if (textContent.length() < 2 || textContent.length() > 140) {
                    showToast(getString(R.string.tv_topic_content_length));
                    setRightTextMenuEnable(true);

                } else {
                    initReqParams();
                    showProgressDialog("正在发帖...", false);
                    // With pictures, fresh lists are made before compressing, so results from an
                    // earlier attempt don't count toward this attempt's totals.
                    if (mSelectPath != null && mSelectPath.size() != 0) {
                        compressPathList = new ArrayList<>();
                        uploadSuccessList = new ArrayList<>();
                        uploadImageList = new ArrayList<TopicImageModel>();
                        doCompress(mSelectPath);
                    } else {

                        // Text-only post: a single content item of type 2, sent at once.
                        AddThemeTopic addInfo = new AddThemeTopic();
                        addInfo.setUserId(userId);
                        addInfo.setSchoolId(areaId);
                        addInfo.setTopicType(0);
                        addInfo.setTopicSourceType(3);
                        addInfo.setSchoolName(areaName);
                        ArrayList<AddTopicContent> contentList = new ArrayList<AddTopicContent>();
                        AddTopicContent content = new AddTopicContent();
                        content.setContentType(2);
                        content.setContentText(textContent);
                        contentList.add(content);
                        addInfo.setContentList(contentList);
                        Gson gson = new GsonBuilder().serializeNulls().create();
                        String jsonData = gson.toJson(addInfo);
                        mTopicLogic.addThemeTopicNew(userId, verifyCode, jsonData,
                                new NdolRequest.NdolCallback() {

                                    @Override
                                    public void onResponse(ExecResp resp) {
                                        closeProgressDialog();
                                        // getCode is unboxed for the comparison; a null response
                                        // counts as failure.
                                        if (resp != null && resp.getCode() == 200) {
                                            showToast("发帖成功");
                                            Intent intent = new Intent(NormalTopicAddActivity.this, TopicAddSuccActivity.class);
                                            startActivity(intent);
                                            finish();
                                        } else {
                                            showToast("发帖失败");
                                            setRightTextMenuEnable(true);
                                        }

                                    }

                                    @Override
                                    public void onErrorResponse(VolleyError volleyError) {
                                        closeProgressDialog();
                                        showToast("发帖失败");
                                        setRightTextMenuEnable(true);
                                    }
                                }, this);
                    }
                }
                break;
            // Album picker with the camera hidden, up to 9 pictures, and the current selection
            // pre-checked.
            case R.id.ll_from_album:
                closePopWindow();
                // 从相册选择
                Intent intent = new Intent(this, MultiImageSelectorActivity.class);
                // 是否显示拍摄图片
                intent.putExtra("show_camera", false);
                // 最大可选择图片数量
                intent.putExtra("max_select_count", 9);
                // 选择模式
                intent.putExtra("select_count_mode", 1);
                // 默认选择
                if (mSelectPath != null && mSelectPath.size() > 0) {
                    intent.putExtra("default_list", mSelectPath);
                }
                startActivityForResult(intent, REQUEST_IMAGE);

                break;
            // The case falls through to cancel; there the second closePopWindow does nothing,
            // because the window is already dismissed.
            case R.id.ll_camera:
                closePopWindow();
                // 拍照
            case R.id.ll_cancle_change:
                // 取消
                closePopWindow();
                break;
        }
    }

    /**
     * Dismissing triggers the dismiss listener, which hides menbanView.
     */
    private void closePopWindow() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Removes the tile at position when it is in range, then rebuilds mSelectPath from the
     * remaining picture tiles in grid order, skipping the add tile. With tiles [c, b, a, add],
     * deleting position 1 leaves mSelectPath as [c, a].
     */
    @Override
    public void deleteImage(int position) {
        if (normalImageList != null && !normalImageList.isEmpty()) {
            if (position >= 0 && position < normalImageList.size()) {
                normalImageList.remove(position);
            }
        }
        ArrayList<String> updateList = new ArrayList<String>();
        if (normalImageList != null && !normalImageList.isEmpty()) {
            for (int i = 0; i < normalImageList.size(); i++) {
                TopicContent con = normalImageList.get(i);
                if (con != null && !con.isAddFlag()) {
                    updateList.add(con.getContentText());
                }

            }
        }
        mSelectPath = updateList;
        mAddAdatper.notifyDataSetChanged();

    }

    /**
     * Opens the picker with the camera shown; otherwise it matches the album option, with up to 9
     * pictures and the current selection pre-checked.
     */
    @Override
    public void addImage() {
        // 拍照
        Intent intent = new Intent(this, MultiImageSelectorActivity.class);
        // 是否显示拍摄图片
        intent.putExtra("show_camera", true);
        // 最大可选择图片数量
        intent.putExtra("max_select_count", 9);
        // 选择模式
        intent.putExtra("select_count_mode", 1);
        // 默认选择
        if (mSelectPath != null && mSelectPath.size() > 0) {
            intent.putExtra("default_list", mSelectPath);
        }
        startActivityForResult(intent, REQUEST_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves the selection and the grid unchanged.
        if (requestCode == REQUEST_IMAGE) {

            if (resultCode == RESULT_OK) {
                mSelectPath = data.getStringArrayListExtra("select_result");
                if (normalImageList != null) {
                    // The grid is rebuilt from the result. The add tile goes in first, and each
                    // picture is inserted at index 0, which reverses the picked order and leaves
                    // the add tile last: picking [a, b, c] gives [c, b, a, add].
                    normalImageList.clear();
                }
                TopicContent addContent = new TopicContent();
                addContent.setAddFlag(true);
                normalImageList.add(addContent);
                for (int i = 0; i < mSelectPath.size(); i++) {
                    TopicContent content = new TopicContent();
                    content.setContentText(mSelectPath.get(i));
                    content.setAddFlag(false);
                    normalImageList.add(0, content);
                }
                mAddAdatper.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void initLogics() {
        // Supplies mTopicLogic, which both publish paths call addThemeTopicNew on.
        mTopicLogic = getLogicByInterfaceClass(ITopicLoigc.class);
    }


    // 压缩线程
    public class CompressThread extends Thread {
        private String compressPath;
        private Bitmap compressBitMap;

        public CompressThread(String compressPath, Bitmap compressBitMap) {
            this.compressPath = compressPath;
            this.compressBitMap = compressBitMap;
        }

        /**
         * Compresses one bitmap at quality 90 and records its path. It sends the compress message
         * when the recorded count equals the size of mSelectPath.
         */
        public void run() {
            NativeUtil.compressBitmap(compressBitMap, 90, compressPath, true);
            compressPathList.add(compressPath);
            if (compressPathList != null && mSelectPath.size() == compressPathList.size()) {
                // 压缩完毕-->上传图片
                sendEmptyMessage(FusionMessageType.Topic.COMPRESS_TOPIC_IMAGE_SUCCESSED);
            }
        }
    }

}
