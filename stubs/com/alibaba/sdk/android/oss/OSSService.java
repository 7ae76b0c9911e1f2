/*
 * Stand-in for the Aliyun OSS SDK's OSSService, which can't be had here (there is no OSS server):
 * hands out buckets and the objects in them, which are kept in a local folder (see OSSBucket). It
 * needs no set-up: no host, key or token.
 */
package com.alibaba.sdk.android.oss;

import com.alibaba.sdk.android.oss.storage.OSSBucket;
import com.alibaba.sdk.android.oss.storage.OSSData;
import com.alibaba.sdk.android.oss.storage.OSSFile;

public class OSSService {

    OSSService() {
    }

    public OSSBucket getOssBucket(String bucketName) {
        return new OSSBucket(bucketName);
    }

    public OSSData getOssData(OSSBucket bucket, String objectKey) {
        return new OSSData(bucket, objectKey);
    }

    public OSSFile getOssFile(OSSBucket bucket, String objectKey) {
        return new OSSFile(bucket, objectKey);
    }
}
