package com.norvoto.sale.starter.patch.base.task.adapter;

import com.norvoto.sale.starter.patch.base.task.TaskOperation;

import java.util.LinkedList;

/**
 * 任务操作适配器接口
 */
public interface ITaskDataAdapter {

	/**
	 * 添加任务
	 *
	 * @param task
	 */
	int addTask(TaskOperation task);

	/**
	 * 删除任务
	 * @param taskId
	 */
	void deleteTask(int taskId,Class<?> clazz);

	/**
	 * 更新总大小
	 * @param taskId
	 * @param size
	 */
	void updateTotalSize(int taskId,long size,Class<?> clazz);
	/**
	 * 更新任务状态
	 * @param taskId
	 * @param status
	 * @param clazz
	 */
	void updateTaskStatus(int taskId,int status,Class<?> clazz);
	/**
	 * 获取所有任务
	 * @return
	 */
	LinkedList<TaskOperation> getAllTask();

	/**
	 * Takes the same class argument as deleteTask and the update methods, alongside the task id.
	 */
	TaskOperation getTask(int id,Class<?> clazz);

	
	Class<?> getTaskClass();
	
	int getMaxTaskId();
}
