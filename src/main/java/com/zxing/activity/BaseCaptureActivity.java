/*
 * Contract for a capture screen, giving shared decoding code its camera manager, handler, crop
 * rectangle and decode callback.
 */
package com.zxing.activity;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;

import com.google.zxing.Result;
import com.zxing.camera.CameraManager;

public interface BaseCaptureActivity {

    CameraManager getCameraManager();

    Handler getCaptureActivityHandler();

    Rect getCropRect();

    void handleDecode(Result rawResult, Bundle bundle);

}
