/*
 * Stand-in for the Aliyun OSS SDK's OSSData, which can't be had here: an object uploaded from
 * bytes. uploadInBackground writes the bytes into the bucket's folder (see OSSBucket) on the
 * background thread, calling the callback there: onProgress as the bytes are written, then
 * onSuccess, or onFailure with a local OSSException.
 */
package com.alibaba.sdk.android.oss.storage;

import com.alibaba.sdk.android.oss.callback.SaveCallback;
import com.alibaba.sdk.android.oss.model.OSSException;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

public class OSSData {

    private final OSSBucket bucket;
    private final String objectKey;
    private byte[] data;

    public OSSData(OSSBucket bucket, String objectKey) {
        this.bucket = bucket;
        this.objectKey = objectKey;
    }

    /** The content type is not kept. */
    public void setData(byte[] data, String contentType) {
        this.data = data;
    }

    public void uploadInBackground(final SaveCallback callback) {
        final byte[] bytes = data;
        LocalStore.execute(() -> {
            try (InputStream in = new ByteArrayInputStream(bytes)) {
                LocalStore.copy(in, bytes.length, bucket.objectFile(objectKey),
                        (done, total) -> callback.onProgress(objectKey, done, total));
            } catch (IOException e) {
                callback.onFailure(objectKey, new OSSException(objectKey, e));
                return;
            }
            callback.onSuccess(objectKey);
        });
    }
}
