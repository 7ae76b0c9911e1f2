/*
 * Builds the content URIs for a task database provider, all under one authority: a base URI, one
 * per SQL operation name, and one for the download_task path.
 */
package com.norvoto.sale.starter.patch.base.task.database;

import android.net.Uri;

/**
 * @ClassName: TaskURIField
 * @Description:访问数据库的Uri
 */
public interface TaskURIField {

    /**
     * 授权
     */
    public static final String AUTHORITY = "com.easier.rcs.database.task";

    public static final Uri AUTHORITY_URI = Uri
            .parse("content://" + AUTHORITY);

    /**
     * 查询Sql语句
     */
    public static final String QUERY = "querySql";

    /**
     * Takes its path segment from QUERY, so the path and the constant stay equal.
     */
    public static final Uri QUERY_SQL_URI = Uri
            .parse("content://" + AUTHORITY + "/" + QUERY);

    /**
     * 执行Sql语句
     */
    public static final String EXECUTE = "executeSql";

    public static final Uri EXECUTE_SQL_URI = Uri
            .parse("content://" + AUTHORITY + "/" + EXECUTE);

    /**
     * Unlike the SQL URIs, this path segment is an inline literal with no named constant.
     */
    public static final Uri DOWNLOAD_TASK_URI = Uri
            .parse("content://" + AUTHORITY + "/" + "download_task");
}
