/*
 * Uploads bytes or a local file to an OSS bucket as JPEG content, and downloads objects to a local
 * path. Each transfer runs in the background and reports through the given callback. show() must
 * run first, because it fills the service and bucket fields that all three transfer methods use;
 * until then those fields are null.
 */
package com.norvoto.sale.starter.patch.base.util;

import com.alibaba.sdk.android.oss.OSSService;
import com.alibaba.sdk.android.oss.OSSServiceProvider;
import com.alibaba.sdk.android.oss.callback.GetFileCallback;
import com.alibaba.sdk.android.oss.callback.SaveCallback;
import com.alibaba.sdk.android.oss.model.ResumableTaskOption;
import com.alibaba.sdk.android.oss.storage.OSSBucket;
import com.alibaba.sdk.android.oss.storage.OSSData;
import com.alibaba.sdk.android.oss.storage.OSSFile;

import java.io.FileNotFoundException;

public class OSSUploadUtil {

    public static String TAG = "OSSUploadUtil";
    private static final String IMAGE_CONTENT_TYPE = "image/jpeg";
    private OSSService ossService;
    private OSSBucket bucket;

    public void asyncUpload(byte[] dataToUpload, String bucketName, SaveCallback saveCallback) {
        // The second argument is used as the object key within the bucket chosen in show().
        OSSData data = ossService.getOssData(bucket, bucketName);
        data.setData(dataToUpload, IMAGE_CONTENT_TYPE);
        data.uploadInBackground(saveCallback);
    }

    public void asyncFileUpload(String uploadFilePath, String bucketName, SaveCallback saveCallback) {
        OSSFile file = ossService.getOssFile(bucket, bucketName);
        ResumableTaskOption option = new ResumableTaskOption();
        // Resumable upload with one automatic retry on a single thread. If the path is not found,
        // the exception is only printed and the upload is still started.
        option.setAutoRetryTime(1);
        option.setThreadNum(1);
        try {
            file.setUploadFilePath(uploadFilePath, IMAGE_CONTENT_TYPE);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        file.ResumableUploadInBackground(option, saveCallback);
    }

    public void asyncFileDownload(String savePath, String attachment, GetFileCallback getFileCallback) {
        OSSFile bigFile = ossService.getOssFile(bucket, attachment);
        ResumableTaskOption option = new ResumableTaskOption();
        // Downloads use two automatic retries and three threads.
        option.setAutoRetryTime(2);
        option.setThreadNum(3);
        bigFile.ResumableDownloadToInBackground(savePath, option, getFileCallback);
    }

    public void show() {
        ossService = OSSServiceProvider.getService();
        bucket = ossService.getOssBucket("8dol-static-img");
    }

}
