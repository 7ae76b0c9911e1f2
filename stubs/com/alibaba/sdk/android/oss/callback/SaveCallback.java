/*
 * Stand-in for the Aliyun OSS SDK's SaveCallback, which can't be had here: what an upload reports,
 * on the upload's background thread.
 */
package com.alibaba.sdk.android.oss.callback;

import com.alibaba.sdk.android.oss.model.OSSException;

public interface SaveCallback {
    void onSuccess(String objectKey);

    /** byteCount bytes of totalSize are uploaded. */
    void onProgress(String objectKey, int byteCount, int totalSize);

    void onFailure(String objectKey, OSSException ossException);
}
