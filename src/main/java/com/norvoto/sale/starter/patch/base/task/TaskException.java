/*
 * Checked exception thrown by the task manager and by tasks. It carries an int code next to the
 * message, so a caller can tell the cases apart with getCode.
 */
package com.norvoto.sale.starter.patch.base.task;

/**
 * 任务异常，getCode() 为错误码。
 */
public class TaskException extends Exception {

    /** 连接失败（无法连接或服务端返回非 2xx） */
    public static final int CONNECT_FAILED = 1;
    /** 读写失败（下载中断或文件写入失败） */
    public static final int READ_FAILED = 2;
    /** 任务不存在 */
    public static final int TASK_NOT_EXISTS = 3;
    /** 任务已存在：createTask 时同一任务（如同一存储路径的下载）仍在管理器中 */
    public static final int TASK_EXISTS = 6;

    private final int code;

    public TaskException(int code, String message) {
        super(message);
        this.code = code;
    }

    public TaskException(int code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
