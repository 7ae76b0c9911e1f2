package com.norvoto.sale.starter.patch.base.task.download.http;

/**
 * 本应用的下载任务（新版本安装包、补丁包），按 DownloadHttpTask 的方式下载。
 */
public class DolDownloadHttpTask extends DownloadHttpTask {
}
