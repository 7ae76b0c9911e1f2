/*
 * Part of the stand-in for the Aliyun OSS SDK, which can't be had here: the one background thread
 * that runs every upload and download in turn (so callbacks never run at the same time), and the
 * copy that reports progress.
 */
package com.alibaba.sdk.android.oss.storage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

final class LocalStore {

    interface Progress {
        void onProgress(int done, int total);
    }

    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "oss-local");
        t.setDaemon(true);
        return t;
    });

    private LocalStore() {
    }

    static void execute(Runnable task) {
        WORKER.execute(task);
    }

    static void copy(InputStream in, int total, File to, Progress progress) throws IOException {
        File parent = to.getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            throw new IOException("cannot make folder " + parent);
        }
        try (OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[64 * 1024];
            int done = 0;
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                done += n;
                progress.onProgress(done, total);
            }
        }
    }
}
