package com.norvoto.sale.starter.patch.base.task.upload;

import com.norvoto.sale.starter.patch.base.task.TaskOperation;

/**
 * 上传任务的基类；具体的上传方式由子类以 ITaskDriver 实现，未实现时执行即出错（状态 7）。
 */
public class UploadTask extends TaskOperation {
}
