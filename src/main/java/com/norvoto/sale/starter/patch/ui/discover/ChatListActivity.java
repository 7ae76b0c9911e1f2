/*
 * Shows a one-to-one chat with the friend passed in the launching intent, loading pages of history
 * into ChatAdapter and sending text or image messages. Text goes straight to sendMsg with type 1,
 * while an image passes through a chain: picker or camera result, decode in onActivityResult, JPEG
 * compression on a CompressThread, upload through OSSUploadUtil, then sendMsg with the resulting
 * URL and type 2. The steps hand off through message codes handled in handleStateMessage, and the
 * fields imageOriginalPath, cameraDegree and fileName carry state between them. A bottom sheet
 * offers reporting and toggling the friend's blacklist state.
 */
package com.norvoto.sale.starter.patch.ui.discover;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.support.design.widget.BottomSheetDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.callback.SaveCallback;
import com.alibaba.sdk.android.oss.model.OSSException;
import com.android.volley.error.VolleyError;
import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.B2CMainApplication;
import com.norvoto.sale.starter.patch.api.ExecResp;
import com.norvoto.sale.starter.patch.api.NdolRequest;
import com.norvoto.sale.starter.patch.api.json.ListWrapper;
import com.norvoto.sale.starter.patch.base.common.Constant;
import com.norvoto.sale.starter.patch.base.common.FusionConfig;
import com.norvoto.sale.starter.patch.base.util.DeviceUtil;
import com.norvoto.sale.starter.patch.base.util.FileUtil;
import com.norvoto.sale.starter.patch.base.util.ImageParser;
import com.norvoto.sale.starter.patch.base.util.OSSUploadUtil;
import com.norvoto.sale.starter.patch.base.util.PictureDecode;
import com.norvoto.sale.starter.patch.base.util.StringUtil;
import com.norvoto.sale.starter.patch.logic.impl.TopicLogicImpl;
import com.norvoto.sale.starter.patch.model.msgevent.LogicMessageEvent;
import com.norvoto.sale.starter.patch.service.OSSServiceInit;
import com.norvoto.sale.starter.patch.ui.basic.BasicActivity;
import com.norvoto.sale.starter.patch.ui.discover.adapter.ChatAdapter;
import com.norvoto.sale.starter.patch.ui.discover.bean.FriendInfoBean;
import com.norvoto.sale.starter.patch.ui.discover.bean.MessageBean;
import com.norvoto.sale.starter.patch.ui.widget.listview.NdolPullToRefreshListView;
import com.socks.library.KLog;

import java.io.File;
import java.text.NumberFormat;

import net.bither.util.NativeUtil;

import org.simple.eventbus.EventBus;

public class ChatListActivity extends BasicActivity implements Constant.Common {

    /**
     * These fields are filled by the matching ViewBinder and are null until ButterKnife.bind runs
     * and again after unbind.
     */
    @Bind(R.id.pulllistview)
    NdolPullToRefreshListView mListview;
    @Bind(R.id.btn_chat_send_img)
    ImageView sendImg;
    @Bind(R.id.edt_chat_msg)
    EditText edtChatMsg;
    @Bind(R.id.btn_chat_send_msg)
    TextView sendMsg;

    ChatAdapter mAdapter;
    /**
     * Read once from the 'friendBean' intent extra; the title, avatar, bottom sheet label,
     * blacklist request and sendMsg each check it for null first.
     */
    FriendInfoBean friendBean;
    /**
     * A new sheet is built on every menu tap, and bottomSheetListener dismisses whichever one was
     * shown last.
     */
    BottomSheetDialog bottomSheetDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_chat);
        B2CMainApplication.getInstance().setChatDetail(true);

        // Binding has to come before initView, which reads the bound fields.
        ButterKnife.bind(this);

        friendBean = (FriendInfoBean) getIntent().getSerializableExtra("friendBean");

        initView();

        new OSSServiceInit(getApplicationContext());
    }

    private void initView() {
        if (friendBean != null) {
            setTitle(friendBean.getNickname());
        }
        setRightMenu(R.drawable.ic_msgchat_edit, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectBottomSheet();
            }
        });

        // The adapter starts with no data and is filled by queryMessageHistory; it gets the inner
        // list view so it can scroll that list to the bottom.
        mAdapter = new ChatAdapter(this, null);
        mAdapter.setmListView(mListview.getListView());
        if (friendBean != null) {
            mAdapter.setHeadStr(friendBean.getHeanIco());
        }
        mListview.setAdapter(mAdapter);
        // Each pull asks for the page before the adapter's start id, so repeated pulls load older
        // messages; while there is no start id yet, an empty id is sent, which queryMessageHistory
        // treats as the first page.
        mListview.setOnRefreshListener(new NdolPullToRefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (mAdapter != null && mAdapter.getStartId() != null) {
                    queryMessageHistory(mAdapter.getStartId());
                } else {
                    queryMessageHistory("");
                }
            }
        });

        mListview.autoRefresh();

        edtChatMsg.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The result is only whether the field holds text, so the send button is enabled
                // just while the message box is not empty and a blank message cannot be sent with
                // it.
                boolean isEnable = true;
                if (isEnable && !TextUtils.isEmpty(edtChatMsg.getText())) {
                    isEnable = true;
                } else {
                    isEnable = false;
                }
                sendMsg.setEnabled(isEnable);
            }
        });
    }

    /**
     * Asks for 10 messages of the friend's session starting from startId and adds them to the
     * adapter. Only the first page (empty startId) scrolls to the bottom, so loading older pages
     * on a pull keeps the user's place. onLoad runs after a success, an API error and a network
     * error alike, so the pull indicator stops in each case.
     */
    public void queryMessageHistory(final String startId) {
        TopicLogicImpl.getInstance(this).queryMessageHistory(startId, 10,
                friendBean.getSessionId(), new NdolRequest.NdolCallback() {
                    @Override
                    public void onResponse(ExecResp resp) {
                        if (!OnApiException(resp)) {
                            if (resp.getData() != null) {
                                ListWrapper<MessageBean> wrapper = (ListWrapper<MessageBean>) resp.getData();

                                if (wrapper != null && wrapper.mList != null) {
                                    mAdapter.addAll(wrapper.mList);

                                    if (StringUtil.isEmpty(startId)) {
                                        mAdapter.notifyListViewToBottom();
                                    }
                                }
                            }
                        }
                        onLoad();
                    }

                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        onLoad();
                    }
                }, this);
    }

    /**
     * Ends the pull-to-refresh animation; both callbacks of queryMessageHistory call it.
     */
    protected void onLoad() {
        mListview.refreshComplete();

    }

    /**
     * Handles the three rows of the bottom sheet; each row closes the sheet before acting, and the
     * null guard ignores clicks if no sheet has been created.
     */
    View.OnClickListener bottomSheetListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (bottomSheetDialog != null) {
                switch (v.getId()) {
                    case R.id.tv_chat_jubao:
                        bottomSheetDialog.dismiss();
                        jubaoFriend();
                        break;
                    case R.id.tv_chat_blacklist:
                        bottomSheetDialog.dismiss();
                        shieldingFriend();
                        break;
                    case R.id.tv_chat_cancel:
                        bottomSheetDialog.dismiss();
                        break;
                }
            }
        }
    };

    /**
     * The sheet is inflated on each tap so the blacklist row label follows friendBean's current
     * isBlack value: 1 picks the first label, any other value the second.
     */
    private void selectBottomSheet() {
        bottomSheetDialog = new BottomSheetDialog(this);
        View view = View.inflate(this, R.layout.item_message_bottomsheet, null);

        view.findViewById(R.id.tv_chat_jubao).setOnClickListener(bottomSheetListener);

        TextView blacklistTv = (TextView) view.findViewById(R.id.tv_chat_blacklist);
        blacklistTv.setOnClickListener(bottomSheetListener);

        view.findViewById(R.id.tv_chat_cancel).setOnClickListener(bottomSheetListener);

        if (friendBean != null) {
            blacklistTv.setText((friendBean.getIsBlack() == 1 ? "移出" : "移入") + "黑名单");
        }

        bottomSheetDialog.setContentView(view);
        bottomSheetDialog.show();
    }

    /**
     * Sends the current isBlack value with the friend id, so the request carries the direction of
     * the toggle. On a non-error response it shows the server message, posts a LogicMessageEvent
     * with the shielding flag for other listeners, and flips the local value from 1 to 0 or from 0
     * to 1 so the next bottom sheet shows the opposite label; other values stay as they are. The
     * progress dialog is closed on every path.
     */
    private void shieldingFriend() {
        showProgressDialog(R.string.loading_data_please_processing);
        if (friendBean != null) {
            TopicLogicImpl.getInstance(this).shieldingFriend(
                    friendBean.getIsBlack(), String.valueOf(friendBean.getFriendId()),
                    new NdolRequest.NdolCallback() {
                        @Override
                        public void onResponse(ExecResp resp) {
                            if (!OnApiException(resp)) {
                                showToast(resp.getMessage());

                                LogicMessageEvent messageEvent = new LogicMessageEvent();
                                messageEvent.setShieldinuFriend(true);
                                EventBus.getDefault().post(messageEvent);
                                if (friendBean.getIsBlack() == 1) {
                                    friendBean.setIsBlack(0);
                                } else if (friendBean.getIsBlack() == 0) {
                                    friendBean.setIsBlack(1);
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
        } else {
            closeProgressDialog();
            showToast("好友信息获取失败！");
        }
    }

    private void jubaoFriend() {
        try {
            Thread.sleep(1500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        showToast("举报成功");
    }

    /**
     * msgType is 1 for text from the send button and 2 for an uploaded image URL from
     * handleStateMessage. When a MessageBean comes back, the input box is cleared and the bean is
     * appended with add(bean, true); on an API or network error the typed text stays in place.
     * Nothing is sent while friendBean is null.
     */
    public void sendMsg(String msg, int msgType) {
        if (friendBean != null) {
            TopicLogicImpl.getInstance(this).sendImMsg(
                    String.valueOf(friendBean.getFriendId()),
                    msg, msgType, new NdolRequest.NdolCallback() {
                        @Override
                        public void onResponse(ExecResp resp) {

                            if (!OnApiException(resp)) {
                                if (resp.getData() != null) {
                                    MessageBean bean = (MessageBean) resp.getData();

                                    if (bean != null) {
                                        edtChatMsg.setText("");
                                        mAdapter.add(bean, true);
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
    }

    /**
     * Both ids are also wired by the ViewBinder, which forwards to this method.
     */
    @OnClick({R.id.btn_chat_send_img, R.id.btn_chat_send_msg})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_chat_send_img:
                // Item 0 opens a content picker with request code 129 and item 1 the camera with
                // 128; onActivityResult branches on these two codes.
                new AlertDialog.Builder(this).setItems(new String[]{"相册", "拍照"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        switch (which) {
                            case 0:  /*选取图片*/
                                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                                intent.setType("image/*");
                                // A default path is set only if none was kept from earlier; the
                                // album result later replaces it with the picked file's real path.
                                if (StringUtil.isNullOrEmpty(imageOriginalPath)) {
                                    imageOriginalPath = IMAGE_COMPRESS_DIR + "original_image.jpg";
                                }
                                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(imageOriginalPath)));
                                startActivityForResult(intent, 129);
                                break;
                            case 1: /*照相*/
                                Intent cameraintent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                // The camera writes to the same file each time, overwriting any
                                // earlier capture, and onActivityResult reads the path back from
                                // this field.
                                imageOriginalPath = IMAGE_COMPRESS_DIR + "original_image.jpg";
                                cameraintent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(imageOriginalPath)));
                                cameraintent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
                                startActivityForResult(cameraintent, 128);
                                break;
                        }
                    }
                }).create().show();
                break;
            case R.id.btn_chat_send_msg:
                sendMsg(edtChatMsg.getText().toString(), 1);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled result skips every branch, including the super call.
        if (resultCode != RESULT_CANCELED) {
            if (128 == requestCode) {
                if (StringUtil.isNullOrEmpty(imageOriginalPath)) {
                    showToast(getString(R.string.tv_topic_camera_tip));
                    return;
                } else {
                    // Rotation is read before decoding and applied on both branches below.
                    cameraDegree = ImageParser.readPictureDegree(imageOriginalPath);
                }

                // Camera and album use different output names, so the two flows write to separate
                // files in the compress folder.
                String newJpgPath_camera = IMAGE_COMPRESS_DIR + "camera_compress_image.jpg";
                int quality_camera = 90;

                if (StringUtil.isNullOrEmpty(imageOriginalPath)) {  //图片不存在
                    showToast(getString(R.string.tv_topic_camera_tip));
                    return;
                } else {
                    Bitmap bitmaps_camera = null;
                    Bitmap cameraMap;
                    // Files over 1 MiB are scaled to the screen size. Smaller files decode at
                    // half width and half height. Both are rotated.
                    if (isSizeBigger(imageOriginalPath)) {
                        // 取得当前车型的屏幕的宽度和高度
                        int ww = DeviceUtil.getWidth(ChatListActivity.this);
                        int hh = DeviceUtil.getHeight(ChatListActivity.this);
                        bitmaps_camera = PictureDecode.getImage(imageOriginalPath, ww, hh);
                        cameraMap = ImageParser.rotaingImageView(cameraDegree, bitmaps_camera);
                    } else {
                        // inSampleSize 2 halves each dimension, so a 3000x2000 photo decodes at
                        // 1500x1000, a quarter of the pixels.
                        BitmapFactory.Options cameraOpts = new BitmapFactory.Options();
                        cameraOpts.inSampleSize = 2;
                        cameraMap = BitmapFactory.decodeFile(imageOriginalPath, cameraOpts);
                        cameraMap = ImageParser.rotaingImageView(cameraDegree, cameraMap);
                    }

                    // Stops the flow with a toast when decoding or rotation produced no bitmap,
                    // before any thread is started.
                    if (cameraMap == null) {
                        showToast(getString(R.string.tv_topic_camera_tip));
                        return;
                    }
                    // Compression runs on its own thread, and the finished path comes back as
                    // message 123202.
                    new CompressThread(newJpgPath_camera, quality_camera, cameraMap, true, true).start();
                }
            } else if (129 == requestCode) {
                if (data != null && data.getData() != null) {
                    // The content Uri is resolved to a file path, replacing the default set when
                    // the picker was opened.
                    imageOriginalPath = FileUtil.getPath(this,
                            data.getData());
                } else {
                    showToast(getString(R.string.tv_topic_album_tip));
                    return;
                }
                String newJpgPath = IMAGE_COMPRESS_DIR + "album_compress_image.jpg";
                int quality = 90;

                if (StringUtil.isNullOrEmpty(imageOriginalPath)) {
                    showToast(getString(R.string.tv_topic_album_tip));
                    return;
                } else {
                    Bitmap ablumMap;
                    // Album images over 1 MiB decode with inSampleSize 4, a quarter of each
                    // dimension, so 4000x3000 becomes 1000x750. Smaller files are first checked to
                    // exist and then decode at half size. This path applies no rotation.
                    if (isSizeBigger(imageOriginalPath)) {
                        BitmapFactory.Options ablumOpts = new BitmapFactory.Options();
                        ablumOpts.inSampleSize = 4;
                        ablumMap = BitmapFactory.decodeFile(imageOriginalPath, ablumOpts);
                    } else {
                        File file = new File(imageOriginalPath);
                        if (!file.exists()) {
                            showToast("选择文件不存在,请重新选取");
                            return;
                        }
                        BitmapFactory.Options ablumOpts = new BitmapFactory.Options();
                        ablumOpts.inSampleSize = 2;
                        ablumMap = BitmapFactory.decodeFile(imageOriginalPath, ablumOpts);
                    }

                    if (ablumMap == null) {
                        showToast(getString(R.string.tv_topic_album_tip));
                        return;
                    }
                    // The last flag, false, marks an album result, so the thread reports 123201
                    // instead of 123202.
                    new CompressThread(newJpgPath, quality, ablumMap, true, false).start();
                }
            }

            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * True only for an existing file strictly larger than 1,048,576 bytes; a missing file or one
     * of exactly 1 MiB counts as small.
     */
    private boolean isSizeBigger(String filePath) {
        File file = new File(filePath);
        if (file != null && file.exists() && file.length() > 1024 * 1024) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Writes one bitmap to a JPEG file at outputPath on its own thread and reports back through
     * sendMessage with the output path in obj. isCameraCompress picks 123202 for the camera and
     * 123201 for the album, and handleStateMessage treats both the same.
     */
    public class CompressThread extends Thread {
        private String outputPath;
        private int quality;
        private Bitmap btmap;
        private boolean optimize;
        private boolean isCameraCompress;

        public CompressThread(String outputPath, int quality, Bitmap btmap,
                              boolean optimize, boolean isCameraCompress) {
            this.outputPath = outputPath;
            this.quality = quality;
            this.btmap = btmap;
            this.optimize = optimize;
            this.isCameraCompress = isCameraCompress;
        }

        public void run() {
            // This call comes before the message is built, so the path is reported only after the
            // write call has returned.
            NativeUtil.compressBitmap(btmap, quality, outputPath, optimize);
            Message msg = new Message();
            msg.obj = outputPath;
            if (this.isCameraCompress) {
                msg.what = 123202;
            } else {
                msg.what = 123201;
            }
            sendMessage(msg);
        }
    }

    /**
     * Dispatches the image-send chain by code. On 1232xx the compressed file is checked and
     * uploaded, and 123103 logs progress. On 123101 the uploaded name becomes a URL sent as a type
     * 2 message, and 123102 shows a failure toast. Both 123101 and 123102 close the progress
     * dialog opened when the upload started.
     */
    @Override
    protected void handleStateMessage(Message msg) {
        super.handleStateMessage(msg);
        switch (msg.what) {
            case 123101: {
                String uri = "http://static.cdn.example/" + fileName;
                sendMsg(uri, 2);

                closeProgressDialog();
                break;
            }
            case 123102: {
                showToast("发送图片失败,请再次尝试");
                closeProgressDialog();
                break;
            }
            case 123103: {
                String percent = (String) msg.obj;
                // Logs every value except null, empty or exactly '100%'.
                if (!StringUtil.isNullOrEmpty(percent) && !"100%".equals(percent)) {
                    KLog.d("您的头像上传进度为：" + percent);
                }
                break;
            }
            case 123201:
            case 123202: {
                String compressImagePath = (String) msg.obj;
                PictureDecode.getImage(compressImagePath, 0, 0);
                if (StringUtil.isNullOrEmpty(compressImagePath)) {  //图片不存在
                    showToast("请重新选取图片");
                    return;
                } else {
                    File file = new File(compressImagePath);
                    // A missing compressed file stops the chain here, before any upload or
                    // progress dialog.
                    if (file == null || ((file != null) && !file.exists())) {
                        showToast("请重新选取图片");
                        return;
                    }
                }

                // The object name joins the prefix, the logged-in user id and the current time in
                // milliseconds, so user 42 gives upload/user/a_42_<ms>.jpg. It is kept in a field
                // because the 123101 case builds the message URL from it once the upload succeeds.
                fileName = HEADER_PREFIX + FusionConfig.getInstance().getLoginResult().getUserId() + "_" + System.currentTimeMillis() + ".jpg";
                KLog.d("dol", "fileName= " + fileName);

                mUploadUtil = new OSSUploadUtil();
                mUploadUtil.show();
                setRightTextMenuEnable(false);
                showProgressDialog(" ");
                // Upload results arrive in uploadCallBack, which turns them into 123101, 123102
                // and 123103 messages.
                mUploadUtil.asyncFileUpload(compressImagePath, fileName, uploadCallBack);
                break;
            }
            default:
                break;
        }
    }

    private String fileName;
    private OSSUploadUtil mUploadUtil;
    private String imageOriginalPath;// 获取的原图大图
    /**
     * Because this is static, it is read from FusionConfig when the class loads, so that config
     * must already hold the compress path by then.
     */
    private static final String IMAGE_COMPRESS_DIR = FusionConfig.getInstance().getCompressImagePath() + File.separator;// 图片压缩存放文件夹
    private static final String HEADER_PREFIX = "upload/user/a_";

    /**
     * The rotation of the last camera photo in degrees; onActivityResult sets it and applies it to
     * the decoded bitmap.
     */
    private int cameraDegree = 0;

    /**
     * Forwards each upload outcome as a message code, so the UI reacts in handleStateMessage
     * rather than inside the callback.
     */
    SaveCallback uploadCallBack = new SaveCallback() {
        @Override
        public void onSuccess(String objectKey) {
            KLog.d("[onSuccess] - " + objectKey + " upload success!");
            Message msg = new Message();
            msg.what = 123101;
            sendMessage(msg);
        }

        @Override
        public void onProgress(String objectKey, int byteCount, int totalSize) {
            KLog.d("[onProgress] - current upload " + objectKey + " bytes: " + byteCount + " in total: " + totalSize);
            Message msg = new Message();
            String percent = getPercent(byteCount, totalSize);
            msg.what = 123103;
            msg.obj = percent;
            sendMessage(msg);
        }

        @Override
        public void onFailure(String objectKey, OSSException ossException) {
            KLog.e("[onFailure] - upload " + objectKey + " failed!\n" + ossException.toString());
            Message msg = new Message();
            msg.what = 123102;
            sendMessage(msg);
        }
    };

    /**
     * Formats cur/total as a whole-number percent for the current locale: 512 of 2048 bytes gives
     * 0.25, shown as 25%. Doubles are used so the division is not integer division, which would
     * give 0 for any partial upload.
     */
    private String getPercent(int cur, int total) {
        NumberFormat format = NumberFormat.getPercentInstance();
        format.setMaximumFractionDigits(0);
        double curSize = cur;
        double totalSize = total;
        return format.format(curSize / totalSize);
    }

    /**
     * When a chat event with a message id arrives, this fetches messages newer than the adapter's
     * last id for this session and appends each one with add(bean, false), whereas sendMsg passes
     * true. Only a response code of 200 is accepted here, and errors are ignored.
     */
    @Override
    public void handleLogicEvent(LogicMessageEvent mEvent) {
        super.handleLogicEvent(mEvent);
        if (mEvent != null) {
            if (mEvent.isTopicChatmSuccessed() && !StringUtil.isNullOrEmpty(mEvent.getTopicMsgId())) {
                TopicLogicImpl.getInstance(this).queryMessageNew(mAdapter.getLastStartId(), friendBean.getSessionId(),
                        new NdolRequest.NdolCallback() {
                            @Override
                            public void onResponse(ExecResp resp) {
                                if (resp.getCode() == 200) {
                                    if (resp.getData() != null) {
                                        ListWrapper<MessageBean> wrapper = (ListWrapper<MessageBean>) resp.getData();

                                        if (wrapper != null && wrapper.mList != null) {
                                            for (MessageBean bean : wrapper.mList) {
                                                mAdapter.add(bean, false);
                                            }
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onErrorResponse(VolleyError volleyError) {
                            }
                        }, this);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        B2CMainApplication.getInstance().setStayDetail(false);
    }

}
