/*
 * Implements the task data adapter for upload tasks with nothing behind it: the queries return
 * null or 0, and the update and delete methods do nothing. Only getTaskClass returns a real value.
 */
package com.norvoto.sale.starter.patch.base.task.upload;

import com.norvoto.sale.starter.patch.base.task.TaskOperation;
import com.norvoto.sale.starter.patch.base.task.adapter.ITaskDataAdapter;

import java.util.LinkedList;

/**
 * 上传任务数据DB接口类
 */
public class UpLoadDbAdapter implements ITaskDataAdapter {
    @Override
    public LinkedList<TaskOperation> getAllTask() {
        // Returns null, not an empty list, so callers must check for null before iterating.
        return null;
    }

    @Override
    public int addTask(TaskOperation data) {
        return 0;
    }

    @Override
    public void updateTaskStatus(int id, int status, Class<?> taskClass) {

    }

    @Override
    public TaskOperation getTask(int serId, Class<?> taskClass) {
        return null;
    }

    @Override
    public void updateTotalSize(int id, long length, Class<?> taskClass) {

    }

    @Override
    public Class<?> getTaskClass() {
        // Returns the base UploadTask class itself, not a subclass such as UploadHttpTask.
        return UploadTask.class;
    }

    @Override
    public void deleteTask(int taskId, Class<?> taskClass) {

    }

    @Override
    public int getMaxTaskId() {
        return 0;
    }
}
