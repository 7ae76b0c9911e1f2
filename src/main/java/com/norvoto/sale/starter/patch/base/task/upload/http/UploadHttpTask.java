package com.norvoto.sale.starter.patch.base.task.upload.http;

import com.norvoto.sale.starter.patch.base.task.upload.UploadTask;

/**
 * 上传任务
 */
public class UploadHttpTask extends UploadTask {
}
