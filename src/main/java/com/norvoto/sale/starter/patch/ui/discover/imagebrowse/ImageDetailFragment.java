/*
 * Shows one full-screen image from a TopicContent passed in the fragment arguments. Its content
 * text is used as a URL, loaded with Glide into an ImageView that a PhotoViewAttacher makes
 * zoomable, and a tap on the photo finishes the host activity. A long press opens a bottom popup
 * over a dim overlay. Choosing save derives an OSS object key from the URL and downloads that
 * object with OSSUploadUtil into the external DCIM folder. The result comes back as a Message,
 * which handleStateMessage turns into a toast and, on success, a media store entry.
 */
package com.norvoto.sale.starter.patch.ui.discover.imagebrowse;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.sdk.android.oss.callback.GetFileCallback;
import com.alibaba.sdk.android.oss.model.OSSException;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.B2CMainApplication;
import com.norvoto.sale.starter.patch.base.common.FusionMessageType;
import com.norvoto.sale.starter.patch.base.util.DeviceUtil;
import com.norvoto.sale.starter.patch.base.util.OSSUploadUtil;
import com.norvoto.sale.starter.patch.base.util.StringUtil;
import com.norvoto.sale.starter.patch.model.topic.TopicContent;
import com.norvoto.sale.starter.patch.service.OSSServiceInit;
import com.norvoto.sale.starter.patch.ui.basic.BasicFragment;
import com.norvoto.sale.starter.patch.ui.discover.imagebrowse.photoview.PhotoViewAttacher;
import com.socks.library.KLog;

import java.io.File;
import java.util.Date;

public class ImageDetailFragment extends BasicFragment {
    public static final String TAG = ImageDetailFragment.class.getSimpleName();

    @Bind(R.id.parent_view)
    View parentView;

    @Bind(R.id.image)
    ImageView mImageView;
    /**
     * Created in onCreateView around mImageView and refreshed with update() once Glide has set the
     * bitmap.
     */
    private PhotoViewAttacher mAttacher;
    /**
     * Despite its name this holds the whole TopicContent; only its content text, the image URL, is
     * read.
     */
    private TopicContent mImageUrl;
    private int imgMaxWidth;
    private int imgMaxHeight;
    @Bind(R.id.loading)
    ProgressBar progressBar;
    @Bind(R.id.menbanView)
    View menbanView;
    private PopupWindow mImagePopView;
    private View saveImageView;
    private PopupWindow savePopwnd;
    /**
     * Created in onCreateView after OSSServiceInit; saveTopicImage calls it, so a save can only
     * run after the view exists.
     */
    private OSSUploadUtil mUploadUtil;

    /**
     * Empty constructor as per the Fragment documentation
     */
    public ImageDetailFragment() {
    }

    /**
     * Create a new instance of ImageDetailFragment, providing "imageUrl" as an
     * argument.
     */
    public static ImageDetailFragment newInstance(TopicContent imageUrl) {
        final ImageDetailFragment f = new ImageDetailFragment();

        final Bundle args = new Bundle();
        // The "url" key must match the one onCreate reads back; the TopicContent travels as a
        // Serializable.
        args.putSerializable("url", imageUrl);
        f.setArguments(args);

        return f;
    }

    /**
     * Populate image using a url from extras, use the convenience factory
     * method {@link ImageDetailFragment#newInstance(TopicContent)} to create this
     * fragment.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments mImageUrl stays null.
        mImageUrl = getArguments() != null ? (TopicContent) getArguments().getSerializable("url") : null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        setContentView(R.layout.imagebrowse_detail_fragment);
        // Binding against mMainView, which setContentView just filled, sets the @Bind fields; the
        // attacher and all later view use depend on this running first.
        ButterKnife.bind(this, mMainView);
        mAttacher = new PhotoViewAttacher(mImageView);
        // The container supplies the Context here, so it is dereferenced when the view is created.
        imgMaxWidth = DeviceUtil.getWidth(container.getContext());
        imgMaxHeight = DeviceUtil.getHeight(container.getContext());
        // Set a tap listener on our View Attacher
        mAttacher.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                // Any tap on the photo closes the whole host activity, not just this fragment.
                getActivity().finish();
            }
        });
        // The new instance is not kept, so whatever it does happens in its constructor, before the
        // download helper is created.
        new OSSServiceInit(getActivity().getApplicationContext());
        mUploadUtil = new OSSUploadUtil();
        mUploadUtil.show();
        return mMainView;
    }


    @Override
    protected void initLogics() {
    }

    /**
     * This is called when the Activity's onCreate() method has returned. Do
     * Fragment initialization in here where we can guarantee that
     * Activity.onCreate() has completed.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A load starts only when the content text is non-empty; otherwise the view stays as
        // inflated and no long-press saver is attached.
        if (!StringUtil.isNullOrEmpty(mImageUrl.getContentText())) {
            // The progress bar stays visible until onResourceReady hides it.
            progressBar.setVisibility(View.VISIBLE);
            String imageURL = mImageUrl.getContentText();
            if (!StringUtil.isNullOrEmpty(imageURL)) {
                Glide.with(ImageDetailFragment.this).load(imageURL).asBitmap().into(new BitmapImageViewTarget(mImageView) {
                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation anim) {
                        // super puts the bitmap into mImageView first; only then is the spinner
                        // hidden and the attacher updated for the new image.
                        super.onResourceReady(bitmap, anim);
                        progressBar.setVisibility(View.GONE);
                        mAttacher.update();
                    }
                });
                // The listener captures this URL, so a later save downloads the same image that
                // was displayed.
                mAttacher.setOnLongClickListener(new LongClickListener(imageURL));
            } else {
                progressBar.setVisibility(View.GONE);
                mImageView.setImageResource(R.drawable.icon_topic_image_loading);
                mAttacher.setZoomable(false);
            }
        }
    }

    /**
     * Inflates a new popup on every long press and overwrites savePopwnd, so the dismiss calls
     * below reach only the latest window.
     */
    private void showSavePopview(final String url) {
        saveImageView = getActivity().getLayoutInflater().inflate(R.layout.popview_saveto_album, null);
        saveImageView.findViewById(R.id.ll_cancle_save).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (null != savePopwnd && savePopwnd.isShowing()) {
                    savePopwnd.dismiss();
                }
            }
        });
        saveImageView.findViewById(R.id.ll_save_album).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first lets onDismiss hide the overlay before the download is started.
                if (null != savePopwnd && savePopwnd.isShowing()) {
                    savePopwnd.dismiss();
                }
                String fileName = getImageName(url);
                saveTopicImage(fileName);
            }
        });
        savePopwnd = new PopupWindow(saveImageView, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        savePopwnd.setFocusable(true);
        // Focusable plus outside-touchable makes the window take focus and receive touches outside
        // its bounds.
        savePopwnd.setOutsideTouchable(true);
        savePopwnd.setAnimationStyle(R.style.show_photo_poview_anim);
        savePopwnd.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // Hides the dim overlay however the popup closes, so the overlay shown below never
                // outlives the window.
                if (menbanView != null && menbanView.isShown()) {
                    menbanView.setVisibility(View.GONE);
                }
            }
        });
        // Anchored to the bottom of parentView at offset 0,0; the overlay is made visible right
        // after.
        savePopwnd.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
        menbanView.setVisibility(View.VISIBLE);
    }

    /**
     * Returns the path after the host, to be used as the OSS object key: the app writes its
     * uploaded pictures' URLs as "http://<host>.example/<key>" (topics, chat, profile), so the
     * marker is ".example/". A trailing "@.webp" is stripped first, so "<host>/a/b.jpg@.webp"
     * gives "a/b.jpg". Returns null when the URL is empty or lacks the marker.
     */
    private static String getImageName(String url) {
        String imageName = null;
        if (!StringUtil.isNullOrEmpty(url) && url.contains(".example/")) {
            if (url.endsWith("@.webp")) {
                // replace removes every "@.webp" in the URL, not only the trailing one checked
                // above.
                url = url.replace("@.webp", "");
            }
            // The key starts right after the first occurrence of the marker: with the marker at
            // index 10, 10 + 9 makes the substring begin at index 19.
            int length = ".example/".length();
            int index = url.indexOf(".example/");
            imageName = url.substring(index + length, url.length());
        }
        return imageName;
    }

    private void saveTopicImage(String fileName) {
        // A URL without the marker yields a null key, which ends here with the failure toast and
        // no download.
        if (fileName == null) {
            showToast("图片保存失败");
            return;
        }
        // Keeps the last path segment as the local file name: key "a/b.jpg" gives "b.jpg". A key
        // with no slash gives lastIndexOf -1, so start 0 keeps the whole key.
        final String imageFileName = fileName.substring(fileName.lastIndexOf("/") + 1, fileName.length());
        final String savePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "DCIM/100ANDRO" + File.separator + imageFileName;
        File file = new File(savePath);
        // The mkdirs step is skipped only when a file already exists at that path.
        if (file == null || !file.exists()) {
            // make sure the target folder exists, not a folder at the file path itself
            file.getParentFile().mkdirs();
        }
        // Results do not touch the UI here; they are forwarded as Messages through sendMessage and
        // handled in handleStateMessage.
        mUploadUtil.asyncFileDownload(savePath, fileName, new GetFileCallback() {
            @Override
            public void onSuccess(String objectKey, String filePath) {
                KLog.d(TAG, "[onSuccess] - " + objectKey + " storage path: " + filePath);
                Message msg = new Message();
                msg.what = FusionMessageType.Topic.DOWNLOAD_TOPIC_IMAGE_SUCCESSED;
                // The local path rides in msg.obj so the success handler registers exactly that
                // file.
                msg.obj = savePath;
                sendMessage(msg);
            }

            @Override
            public void onProgress(String objectKey, int byteCount, int totalSize) {
                KLog.d(TAG, "[onProgress] - current download: " + objectKey + " bytes:" + byteCount + " in total:" + totalSize);
            }

            @Override
            public void onFailure(String objectKey, OSSException e) {
                KLog.e(TAG, "[onFailure] - download " + objectKey + " failed!\n" + e.toString());
                Message msg = new Message();
                msg.what = FusionMessageType.Topic.DOWNLOAD_TOPIC_IMAGE_FAILED;
                sendMessage(msg);
            }
        });
    }

    @Override
    protected void handleStateMessage(Message msg) {
        // Message types other than these two are ignored.
        switch(msg.what) {
            case FusionMessageType.Topic.DOWNLOAD_TOPIC_IMAGE_SUCCESSED:
                showToast("图片保存成功");
                String savePath = (String) msg.obj;
                saveImgToGallery(savePath);
                break;

            case FusionMessageType.Topic.DOWNLOAD_TOPIC_IMAGE_FAILED:
                showToast("图片保存失败");
                break;
        }
    }

    /**
     * Returns false only when external storage is not mounted. Once mounted it returns true even
     * if the insert throws, since the exception is caught and printed. The row points DATA at the
     * downloaded path with the current time as DATE_TAKEN.
     */
    private static boolean saveImgToGallery(String fileName) {
        boolean flag = false;
        String sDStateType = Environment.getExternalStorageState();
        if (!sDStateType.equals(Environment.MEDIA_MOUNTED)) {
            return flag;
        }
        flag = true;
        try {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, new Date().getTime());
            values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/png");
            values.put(MediaStore.MediaColumns.DATA, fileName);
            // Being static, it reaches the ContentResolver through the application instance rather
            // than the fragment.
            ContentResolver cr = B2CMainApplication.getInstance().getContentResolver();
            cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    private class LongClickListener implements View.OnLongClickListener {
        private String url;

        private LongClickListener(String url) {
            this.url = url;
        }

        @Override
        public boolean onLongClick(View view) {
            showSavePopview(url);
            // Returning true consumes the long press.
            return true;
        }
    }
}
