package com.norvoto.sale.starter.patch.service;

import android.content.Context;

import com.alibaba.sdk.android.oss.OSSServiceProvider;

/**
 * 初始化图片上传所用的OSS服务，上传页面在创建时调用
 */
public class OSSServiceInit {

    /**
     * The service needs no host, key or token here, so making sure it exists is all there is to do.
     */
    public OSSServiceInit(Context context) {
        OSSServiceProvider.getService();
    }
}
