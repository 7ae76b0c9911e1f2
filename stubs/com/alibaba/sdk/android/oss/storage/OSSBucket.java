/*
 * Stand-in for the Aliyun OSS SDK's OSSBucket, which can't be had here: a bucket is a folder
 * <root>/<bucket name>, and an object with key "a/b.jpg" is the file <root>/<bucket name>/a/b.jpg.
 * <root> is the System property oss.dir, read at each use; by default the folder "oss" in the JVM
 * temp dir (java.io.tmpdir, which on Android is the app's cache dir).
 */
package com.alibaba.sdk.android.oss.storage;

import java.io.File;

public class OSSBucket {

    private final String name;

    public OSSBucket(String name) {
        this.name = name;
    }

    File objectFile(String objectKey) {
        String root = System.getProperty("oss.dir",
                new File(System.getProperty("java.io.tmpdir"), "oss").getPath());
        return new File(new File(root, name), objectKey);
    }
}
