/*
 * Stand-in for the Aliyun OSS SDK's GetFileCallback, which can't be had here: what a download to a
 * file reports, on the download's background thread.
 */
package com.alibaba.sdk.android.oss.callback;

import com.alibaba.sdk.android.oss.model.OSSException;

public interface GetFileCallback {
    void onSuccess(String objectKey, String filePath);

    /** byteCount bytes of totalSize are downloaded. */
    void onProgress(String objectKey, int byteCount, int totalSize);

    void onFailure(String objectKey, OSSException ossException);
}
