/*
 * Stand-in for the AndFix hot-fix library's PatchManager, which can't be had here (it patches
 * methods in native code): no patch is ever applied. addPatch keeps a copy of the patch file
 * under the app's files/apatch/ (the downloaded file is left alone), removeAllPatch deletes the
 * kept copies, loadPatch applies nothing.
 */
package com.alipay.euler.andfix.patch;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class PatchManager {

    private final File patchDir;

    public PatchManager(Context context) {
        patchDir = new File(context.getFilesDir(), "apatch");
    }

    public void init(String appVersion) {
    }

    public void loadPatch() {
    }

    public void addPatch(String path) throws IOException {
        File patch = new File(path);
        patchDir.mkdirs();
        Files.copy(patch.toPath(), new File(patchDir, patch.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
    }

    public void removeAllPatch() {
        File[] kept = patchDir.listFiles();
        if (kept != null) {
            for (File f : kept) {
                f.delete();
            }
        }
    }
}
