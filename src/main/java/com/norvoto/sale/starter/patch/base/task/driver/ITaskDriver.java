package com.norvoto.sale.starter.patch.base.task.driver;

import com.norvoto.sale.starter.patch.base.task.TaskException;

/**
 * 驱动器接口
 */
public interface ITaskDriver {

    /**
     * 连接相应的驱动器
     */
    void connect() throws TaskException;

    /**
     * 读取文件
     */
    void read() throws TaskException;

    /**
     * 关闭驱动器资源
     */
    void close();
}
