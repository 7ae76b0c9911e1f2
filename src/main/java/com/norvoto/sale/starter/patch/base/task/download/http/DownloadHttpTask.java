/*
 * Downloads a URL into a file as an ITaskDriver. connect() opens the HTTP connection and keeps
 * connection, input and totalSize in fields, read() streams input into the file while counting
 * downloadedSize, and close() releases both. They must run in that order, as execute() calls them,
 * because read() relies on the input set by connect(). getPercent() derives progress from the two
 * volatile counters, so listeners on any thread can read it.
 */
package com.norvoto.sale.starter.patch.base.task.download.http;

import android.net.Uri;
import android.text.TextUtils;

import com.norvoto.sale.starter.patch.base.task.TaskException;
import com.norvoto.sale.starter.patch.base.task.TaskOperation;
import com.norvoto.sale.starter.patch.base.task.driver.ITaskDriver;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * HTTP 文件下载任务：把 downloadUrl 的内容写入 storePath。下载中每当百分比变化即以状态 2 通知监听
 * （百分比由 getPercent() 取得）；出错或中途被删除时删除已写入的不完整文件。
 * 同一存储路径的下载视为同一任务。
 */
public class DownloadHttpTask extends TaskOperation implements ITaskDriver {

    private static final int CONNECT_TIMEOUT = 15000;
    private static final int READ_TIMEOUT = 30000;
    private static final int BUFFER_SIZE = 8192;

    private String downloadUrl;
    private String storeDir;
    private String storePath;
    private boolean isPost;

    private HttpURLConnection connection;
    private InputStream input;
    /**
     * Stays -1 until connect() reads Content-Length, and stays -1 when the server sends none.
     */
    private volatile long totalSize = -1;
    private volatile long downloadedSize;

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    /**
     * 存储目录；未设置 storePath 时文件存为此目录下以 URL 末段命名的文件
     */
    public void setStoreDir(String storeDir) {
        this.storeDir = storeDir;
    }

    public void setStorePath(String storePath) {
        this.storePath = storePath;
    }

    /**
     * 文件的存储路径
     */
    public String getStorePath() {
        // An explicit storePath wins. Otherwise the name is the URL's last path segment without
        // the query, e.g. storeDir "/sdcard/app" and ".../files/patch.apk?v=2" give
        // "/sdcard/app/patch.apk".
        if (TextUtils.isEmpty(storePath) && !TextUtils.isEmpty(storeDir) && !TextUtils.isEmpty(downloadUrl)) {
            return new File(storeDir, Uri.parse(downloadUrl).getLastPathSegment()).getAbsolutePath();
        }
        return storePath;
    }

    /**
     * true 用 POST 请求，否则用 GET
     */
    public void setIsPost(boolean isPost) {
        this.isPost = isPost;
    }

    /**
     * 已下载的百分比 0 到 100；服务端未给出文件长度时为 0
     */
    public int getPercent() {
        // Copied once so the test and the division use the same value, e.g. 4096 of 10000 bytes
        // gives 409600 / 10000 = 40.
        long total = totalSize;
        return total > 0 ? (int) (downloadedSize * 100 / total) : 0;
    }

    @Override
    protected String getTaskKey() {
        // Two tasks writing the same file get the same key, whatever their URLs.
        return getStorePath();
    }

    @Override
    public void connect() throws TaskException {
        try {
            connection = (HttpURLConnection) new URL(downloadUrl).openConnection();
            connection.setRequestMethod(isPost ? "POST" : "GET");
            connection.setConnectTimeout(CONNECT_TIMEOUT);
            connection.setReadTimeout(READ_TIMEOUT);
            // The request is sent here; only a 2xx code passes, and any other code becomes
            // CONNECT_FAILED.
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new TaskException(TaskException.CONNECT_FAILED, "HTTP " + code + " for " + downloadUrl);
            }
            totalSize = connection.getContentLength();
            // Reset so a task that connects again counts from zero.
            downloadedSize = 0;
            input = connection.getInputStream();
        } catch (IOException e) {
            throw new TaskException(TaskException.CONNECT_FAILED, "cannot connect to " + downloadUrl, e);
        }
    }

    @Override
    public void read() throws TaskException {
        String path = getStorePath();
        if (TextUtils.isEmpty(path)) {
            throw new TaskException(TaskException.READ_FAILED, "no store path for " + downloadUrl);
        }
        File file = new File(path);
        File parent = file.getParentFile();
        // If the directory cannot be made, opening the FileOutputStream throws an IOException,
        // which becomes READ_FAILED.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        boolean complete = false;
        OutputStream output = null;
        try {
            output = new FileOutputStream(file);
            byte[] buffer = new byte[BUFFER_SIZE];
            // -1 matches no percent, so the first chunk always notifies. With no known length the
            // percent stays 0, so progress is reported just once.
            int lastPercent = -1;
            int len;
            // Deletion is checked before each read, so a delete stops the copy at the next buffer.
            while (!isDeleted() && (len = input.read(buffer)) != -1) {
                output.write(buffer, 0, len);
                downloadedSize += len;
                int percent = getPercent();
                if (percent != lastPercent) {
                    lastPercent = percent;
                    setStatus(STATUS_PROGRESS);
                }
            }
            output.flush();
            // A stream that ends before Content-Length bytes counts as failed rather than
            // finished.
            if (!isDeleted() && totalSize > 0 && downloadedSize < totalSize) {
                throw new TaskException(TaskException.READ_FAILED,
                        "download ended at " + downloadedSize + " of " + totalSize + " bytes");
            }
            // A delete mid-download leaves complete false, so the partial file is removed.
            complete = !isDeleted();
        } catch (IOException e) {
            throw new TaskException(TaskException.READ_FAILED, "download of " + downloadUrl + " failed", e);
        } finally {
            if (output != null) {
                try {
                    output.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Runs on every failure path, exceptions included, so no partial file stays at the
            // path. A file already there was truncated when opened and is removed as well.
            if (!complete) {
                file.delete();
            }
        }
    }

    @Override
    public void close() {
        if (input != null) {
            try {
                input.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The fields are cleared so a repeated close() does nothing. execute() calls close()
            // even when connect() stopped partway, with connection set and input still null.
            input = null;
        }
        if (connection != null) {
            connection.disconnect();
            connection = null;
        }
    }
}
