package com.norvoto.sale.starter.patch.base.task;

/**
 * 任务状态监听。后台任务在其工作线程上回调，界面操作需经 Handler 回到主线程。
 */
public interface ITaskStatusListener {

    /**
     * 任务状态改变（进度更新时状态为 2），新状态由 task.getStatus() 取得
     */
    void onChangeStatus(ITask task);
}
