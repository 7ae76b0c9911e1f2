/*
 * Stand-in for the Aliyun OSS SDK's OSSFile, which can't be had here: an object uploaded from or
 * downloaded to a file, kept in the bucket's folder (see OSSBucket). Both run on the background
 * thread and call the callback there: onProgress as the bytes are copied, then onSuccess, or
 * onFailure with a local OSSException (no file to upload, no such object, a write that failed).
 * The task options change nothing for a local copy.
 */
package com.alibaba.sdk.android.oss.storage;

import com.alibaba.sdk.android.oss.callback.GetFileCallback;
import com.alibaba.sdk.android.oss.callback.SaveCallback;
import com.alibaba.sdk.android.oss.model.OSSException;
import com.alibaba.sdk.android.oss.model.ResumableTaskOption;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class OSSFile {

    private final OSSBucket bucket;
    private final String objectKey;
    private File uploadFile;

    public OSSFile(OSSBucket bucket, String objectKey) {
        this.bucket = bucket;
        this.objectKey = objectKey;
    }

    /** The content type is not kept. */
    public void setUploadFilePath(String path, String contentType) throws FileNotFoundException {
        File file = new File(path);
        if (!file.isFile()) {
            throw new FileNotFoundException(path);
        }
        uploadFile = file;
    }

    public void ResumableUploadInBackground(ResumableTaskOption option, final SaveCallback callback) {
        final File source = uploadFile;
        LocalStore.execute(() -> {
            try {
                if (source == null) {
                    throw new FileNotFoundException("no file to upload");
                }
                try (InputStream in = new FileInputStream(source)) {
                    LocalStore.copy(in, (int) source.length(), bucket.objectFile(objectKey),
                            (done, total) -> callback.onProgress(objectKey, done, total));
                }
            } catch (IOException e) {
                callback.onFailure(objectKey, new OSSException(objectKey, e));
                return;
            }
            callback.onSuccess(objectKey);
        });
    }

    public void ResumableDownloadToInBackground(final String savePath, ResumableTaskOption option,
                                               final GetFileCallback callback) {
        LocalStore.execute(() -> {
            File object = bucket.objectFile(objectKey);
            try (InputStream in = new FileInputStream(object)) {
                LocalStore.copy(in, (int) object.length(), new File(savePath),
                        (done, total) -> callback.onProgress(objectKey, done, total));
            } catch (IOException e) {
                callback.onFailure(objectKey, new OSSException(objectKey, e));
                return;
            }
            callback.onSuccess(objectKey, savePath);
        });
    }
}
