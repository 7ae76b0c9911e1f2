package com.norvoto.sale.starter.patch.base.task;

/**
 * 任务。状态值：0 新建，1 执行中，2 进度更新，3 停止，4 已删除，5 完成，6 等待执行，7 出错。
 */
public interface ITask {

    /**
     * 任务 id，由任务管理器在 createTask 时分配
     */
    int getId();

    /**
     * 当前状态，取值见类说明
     */
    int getStatus();

    /**
     * 删除任务：执行中的任务停下并释放连接与线程，状态变为 4。可重复调用。
     */
    void onDeleted() throws TaskException;
}
