/*
 * Stand-in for the AndFix hot-fix library's PatchManager, which can't be had here (it patches
 * methods in native code): no patch is ever loaded or applied. addPatch leaves the file alone.
 */
package com.alipay.euler.andfix.patch;

import android.content.Context;

import java.io.IOException;

public class PatchManager {

    public PatchManager(Context context) {
    }

    public void init(String appVersion) {
    }

    public void loadPatch() {
    }

    public void addPatch(String path) throws IOException {
    }

    public void removeAllPatch() {
    }
}
