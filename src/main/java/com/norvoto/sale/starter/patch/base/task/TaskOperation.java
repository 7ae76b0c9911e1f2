/*
 * Runs a task on the calling thread and reports its progress as integer statuses to listeners.
 * execute() casts the task to ITaskDriver, calls connect(), then calls read() unless the task was
 * deleted, and calls close() in every case. The final status is 4 if onDeleted() ran at any point,
 * otherwise 7 on a TaskException, otherwise 5. onDeleted() and execute() share the volatile
 * deleted flag. A task that is not running reports 4 at once, while a running one reports it from
 * execute() after close().
 */
package com.norvoto.sale.starter.patch.base.task;

import android.util.Log;

import com.norvoto.sale.starter.patch.base.task.driver.ITaskDriver;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 任务的基类：保存 id、状态与监听，由任务管理器执行。实现了 ITaskDriver 的子类在执行时依次
 * connect()、read()，最后 close()；状态依次为 1（执行中）、2（进度，可多次）、5（完成），出错为 7，
 * 执行中被删除为 4。每次状态改变都通知全部监听。
 */
public abstract class TaskOperation implements ITask {

    private static final String TAG = "TaskOperation";

    protected static final int STATUS_NEW = 0;
    protected static final int STATUS_RUNNING = 1;
    protected static final int STATUS_PROGRESS = 2;
    protected static final int STATUS_DELETED = 4;
    protected static final int STATUS_FINISHED = 5;
    protected static final int STATUS_WAITING = 6;
    protected static final int STATUS_ERROR = 7;

    /**
     * Copy-on-write, so a listener added from another thread during a notification never breaks
     * the loop in setStatus; each loop runs over a snapshot.
     */
    private final List<ITaskStatusListener> listeners = new CopyOnWriteArrayList<ITaskStatusListener>();
    private int id;
    private volatile int status = STATUS_NEW;
    private volatile boolean deleted;
    private boolean background;

    @Override
    public int getId() {
        return id;
    }

    void setId(int id) {
        this.id = id;
    }

    @Override
    public int getStatus() {
        return status;
    }

    /**
     * 改变状态并通知全部监听
     */
    protected void setStatus(int status) {
        this.status = status;
        // Listeners run on the thread that changed the status, which during execute() is the
        // thread running the task.
        for (ITaskStatusListener listener : listeners) {
            listener.onChangeStatus(this);
        }
    }

    /**
     * 加入状态监听，可加多个
     */
    public void addOwnerStatusListener(ITaskStatusListener listener) {
        listeners.add(listener);
    }

    /**
     * true 时 startTask 把任务交给后台工作线程执行，否则在调用 startTask 的线程上执行
     */
    public void setBackground(boolean background) {
        this.background = background;
    }

    boolean isBackground() {
        return background;
    }

    /**
     * 是否已调用 onDeleted；执行中的任务应据此尽快停下
     */
    protected boolean isDeleted() {
        return deleted;
    }

    /**
     * 判断两个任务是否为同一任务的标识，管理器据此拒绝重复的任务；null 表示从不重复
     */
    protected String getTaskKey() {
        return null;
    }

    @Override
    public void onDeleted() throws TaskException {
        // A repeated call returns here, so onDeleted() reports status 4 at most once.
        if (deleted) {
            return;
        }
        deleted = true;
        // 执行中的任务由执行线程在停下后报告状态 4
        if (status != STATUS_RUNNING && status != STATUS_PROGRESS) {
            setStatus(STATUS_DELETED);
        }
    }

    /**
     * 执行任务，由任务管理器调用
     */
    void execute() {
        if (deleted) {
            return;
        }
        if (!(this instanceof ITaskDriver)) {
            Log.e(TAG, getClass().getName() + " has no driver to run");
            setStatus(STATUS_ERROR);
            return;
        }
        ITaskDriver driver = (ITaskDriver) this;
        TaskException error = null;
        // Reported before connect(), so listeners see 1 even when connect() then fails.
        setStatus(STATUS_RUNNING);
        try {
            driver.connect();
            // A delete during connect() skips read(), and the finally block still releases
            // whatever connect() opened.
            if (!deleted) {
                driver.read();
            }
        } catch (TaskException e) {
            error = e;
        } finally {
            driver.close();
        }
        // Deletion wins over an error, so a task deleted while read() failed still ends with 4.
        // Only TaskException becomes 7; any other exception leaves after close() with no final
        // status.
        if (deleted) {
            setStatus(STATUS_DELETED);
        } else if (error != null) {
            Log.e(TAG, "task " + id + " failed, code " + error.getCode(), error);
            setStatus(STATUS_ERROR);
        } else {
            setStatus(STATUS_FINISHED);
        }
    }
}
