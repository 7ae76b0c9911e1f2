package com.norvoto.sale.starter.patch.base.task;

/**
 * 任务管理器，由 TaskManagerFactory 取得，整个应用共用一个。
 */
public interface ITaskManager {

    /**
     * 加入任务并分配 id，状态为 0（新建）。同一任务已在管理器中时，把已有任务的 id 赋给 task 并抛出
     * code 为 TaskException.TASK_EXISTS（6）的异常，可再用 findTaskById(task.getId()) 取得已有任务。
     */
    void createTask(TaskOperation task) throws TaskException;

    /**
     * 开始执行：状态变为 6（等待），后台任务交给工作线程，否则在当前线程执行。
     * 任务不存在时抛出 TaskException.TASK_NOT_EXISTS。
     */
    void startTask(int taskId) throws TaskException;

    /**
     * 从管理器移除任务并调用其 onDeleted()；任务不存在时抛出 TaskException.TASK_NOT_EXISTS。
     */
    void deleteTask(int taskId) throws TaskException;

    /**
     * 按 id 取任务，没有时返回 null
     */
    ITask findTaskById(int taskId);
}
