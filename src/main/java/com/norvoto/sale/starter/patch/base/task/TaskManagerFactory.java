/*
 * Gives out one lazily created task manager through static synchronized methods. The manager keeps
 * tasks in an insertion-ordered map keyed by an increasing id, guarded by its own lock. It runs
 * background tasks on a fixed pool of THREAD_COUNT threads and other tasks on the thread that
 * calls startTask. Status values and the work itself belong to TaskOperation.
 */
package com.norvoto.sale.starter.patch.base.task;

import android.content.Context;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 取得应用内唯一的任务管理器：先 init，再 getTaskManager。任务只保存在内存中，进程结束即消失。
 */
public class TaskManagerFactory {

    /** 同时执行的后台任务数，其余排队等待（状态 6） */
    private static final int THREAD_COUNT = 3;

    private static ITaskManager taskManager;

    private TaskManagerFactory() {
    }

    /**
     * 创建任务管理器；已创建时不变，因此多个界面各自调用也共用同一个管理器及其中的任务。
     */
    public static synchronized void init(Context context) {
        if (taskManager == null) {
            taskManager = new TaskManager();
        }
    }

    /**
     * init 之前调用时返回 null
     */
    public static synchronized ITaskManager getTaskManager() {
        return taskManager;
    }

    private static class TaskManager implements ITaskManager {

        private final Map<Integer, TaskOperation> tasks = new LinkedHashMap<Integer, TaskOperation>();
        private final ExecutorService executor = Executors.newFixedThreadPool(THREAD_COUNT);
        /**
         * Ids start at 1 and only grow, so the id of a deleted task is never handed out again.
         */
        private int maxTaskId;

        @Override
        public void createTask(TaskOperation task) throws TaskException {
            synchronized (this) {
                // A task with a null key skips the duplicate check, so any number of such tasks
                // can be added.
                String key = task.getTaskKey();
                if (key != null) {
                    Iterator<TaskOperation> it = tasks.values().iterator();
                    while (it.hasNext()) {
                        TaskOperation existing = it.next();
                        if (key.equals(existing.getTaskKey())) {
                            // 已被删除（onDeleted）的旧任务由新任务取代
                            if (existing.isDeleted()) {
                                // Only the first deleted task with the same key is removed before
                                // the scan stops, and the new task then gets a fresh id.
                                it.remove();
                                break;
                            }
                            task.setId(existing.getId());
                            throw new TaskException(TaskException.TASK_EXISTS, "task exists: " + key);
                        }
                    }
                }
                task.setId(++maxTaskId);
                tasks.put(task.getId(), task);
            }
            // Set after the lock is released, so a status listener never runs while the manager's
            // lock is held.
            task.setStatus(TaskOperation.STATUS_NEW);
        }

        @Override
        public void startTask(int taskId) throws TaskException {
            final TaskOperation task;
            synchronized (this) {
                task = tasks.get(taskId);
            }
            if (task == null) {
                throw new TaskException(TaskException.TASK_NOT_EXISTS, "no task " + taskId);
            }
            int status = task.getStatus();
            // A task that is already waiting, running or in progress is left alone, so repeated
            // calls never queue it twice. A new, stopped, finished or failed task, for example one
            // in status 3, is started again.
            if (status == TaskOperation.STATUS_WAITING || status == TaskOperation.STATUS_RUNNING
                    || status == TaskOperation.STATUS_PROGRESS) {
                return;
            }
            task.setStatus(TaskOperation.STATUS_WAITING);
            if (task.isBackground()) {
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        task.execute();
                    }
                });
            } else {
                // Runs on the calling thread, so startTask returns only after the task has
                // finished.
                task.execute();
            }
        }

        @Override
        public void deleteTask(int taskId) throws TaskException {
            TaskOperation task;
            synchronized (this) {
                // Removed under the lock, while onDeleted runs outside it, so a slow stop does not
                // block other manager calls.
                task = tasks.remove(taskId);
            }
            if (task == null) {
                throw new TaskException(TaskException.TASK_NOT_EXISTS, "no task " + taskId);
            }
            task.onDeleted();
        }

        @Override
        public synchronized ITask findTaskById(int taskId) {
            return tasks.get(taskId);
        }
    }
}
