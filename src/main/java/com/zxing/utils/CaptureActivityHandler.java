/*
 * Runs on the main looper and owns a separate "decode" thread, so frames are decoded off the UI
 * thread while results reach the screen on it. Each round asks the camera for one frame addressed
 * to the decode thread, which answers this handler with a success or a failure message. state
 * keeps at most one frame request outstanding: a request is made only from SUCCESS, which the
 * constructor and a decoded result set, or after a failure; PREVIEW marks a request in flight, and
 * DONE ends the loop for good. quitSynchronously must be called to stop the thread and drop late
 * messages.
 */
package com.zxing.utils;

import android.graphics.Rect;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.norvoto.sale.starter.R;
import com.zxing.activity.BaseCaptureActivity;
import com.zxing.camera.CameraManager;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Runs the scan loop of a capture screen: it starts the preview and hands frames one by one to a
 * decode thread until one decodes. The result goes to the screen's handleDecode, and scanning then
 * waits until the screen sends R.id.restart_preview.
 */
public class CaptureActivityHandler extends Handler {

    /**
     * decodeMode bits: one-dimensional barcodes, QR codes; 768 asks for both.
     */
    private static final int BARCODE_MODE = 256;
    /**
     * Bits of decodeMode; any other bits are ignored.
     */
    private static final int QRCODE_MODE = 512;

    /**
     * Message ids used only inside this class: MSG_DECODE goes to the decode thread,
     * MSG_DECODE_FAILED comes back from it.
     */
    private static final int MSG_DECODE = 1;
    private static final int MSG_DECODE_FAILED = 2;

    private enum State {
        PREVIEW, SUCCESS, DONE
    }

    private final BaseCaptureActivity activity;
    private final CameraManager cameraManager;
    private final HandlerThread decodeThread;
    private final Handler decodeHandler;
    private State state;

    public CaptureActivityHandler(BaseCaptureActivity activity, CameraManager cameraManager, int decodeMode) {
        // The main looper means results reach handleDecode on the UI thread whatever thread builds
        // this handler.
        super(Looper.getMainLooper());
        this.activity = activity;
        this.cameraManager = cameraManager;
        decodeThread = new HandlerThread("decode");
        decodeThread.start();
        decodeHandler = new DecodeHandler(decodeThread.getLooper(), decodeMode);
        // Starting in SUCCESS lets the guard in restartPreviewAndDecode pass for the first
        // request.
        state = State.SUCCESS;
        // The preview must be running first, because requestPreviewFrame does nothing while it is
        // stopped.
        cameraManager.startPreview();
        restartPreviewAndDecode();
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == R.id.restart_preview) {
            restartPreviewAndDecode();
        } else if (message.what == R.id.decode_succeeded) {
            state = State.SUCCESS;
            // In SUCCESS no new frame is requested until restart_preview arrives; a restart that
            // arrives in PREVIEW is ignored.
            activity.handleDecode((Result) message.obj, message.getData());
        } else if (message.what == MSG_DECODE_FAILED) {
            // Tries the next frame.
            state = State.PREVIEW;
            cameraManager.requestPreviewFrame(decodeHandler, MSG_DECODE);
        }
    }

    /**
     * Stops the preview and the decode thread, and drops any result still on its way.
     */
    public void quitSynchronously() {
        state = State.DONE;
        cameraManager.stopPreview();
        // Quitting drops any MSG_DECODE still queued; the join waits up to 500 ms for a decode
        // already running, so the message it sends lands before the removals below.
        decodeThread.quit();
        try {
            decodeThread.join(500L);
        } catch (InterruptedException e) {
            // continue
        }
        // Clears results and restarts sent before or during the join, so the screen gets no decode
        // after quitting.
        removeMessages(R.id.decode_succeeded);
        removeMessages(MSG_DECODE_FAILED);
        removeMessages(R.id.restart_preview);
    }

    private void restartPreviewAndDecode() {
        if (state == State.SUCCESS) {
            state = State.PREVIEW;
            cameraManager.requestPreviewFrame(decodeHandler, MSG_DECODE);
        }
    }

    /**
     * Decodes frames on the decode thread, within the screen's crop rect when it has one.
     */
    private class DecodeHandler extends Handler {
        private final MultiFormatReader multiFormatReader = new MultiFormatReader();

        DecodeHandler(Looper looper, int decodeMode) {
            super(looper);
            List<BarcodeFormat> formats = new ArrayList<>();
            // A decodeMode of 768 adds both groups, 256 only the one-dimensional formats and 512
            // only QR.
            if ((decodeMode & BARCODE_MODE) != 0) {
                formats.add(BarcodeFormat.UPC_A);
                formats.add(BarcodeFormat.UPC_E);
                formats.add(BarcodeFormat.EAN_13);
                formats.add(BarcodeFormat.EAN_8);
                formats.add(BarcodeFormat.CODE_39);
                formats.add(BarcodeFormat.CODE_93);
                formats.add(BarcodeFormat.CODE_128);
                formats.add(BarcodeFormat.ITF);
                formats.add(BarcodeFormat.CODABAR);
            }
            if ((decodeMode & QRCODE_MODE) != 0) {
                formats.add(BarcodeFormat.QR_CODE);
            }
            Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
            hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
            hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
            multiFormatReader.setHints(hints);
        }

        @Override
        public void handleMessage(Message message) {
            if (message.what == MSG_DECODE) {
                decode((byte[]) message.obj, message.arg1, message.arg2);
            }
        }

        /**
         * The frame comes in landscape; it is turned to portrait so that it matches the crop rect,
         * which the screen measures on its portrait layout.
         */
        private void decode(byte[] data, int width, int height) {
            // Turns the frame 90 degrees clockwise: pixel (x, y) goes to row x, column height-1-y
            // of an image height pixels wide. With width 4 and height 3, pixel (0,0) lands at
            // index 2. Only the first width*height bytes, the luminance plane of the YUV preview
            // frame, are read.
            byte[] rotated = new byte[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    rotated[x * height + height - y - 1] = data[x + y * width];
                }
            }
            int portraitWidth = height;
            int portraitHeight = width;
            Rect rect = activity.getCropRect();
            // A missing, empty or out-of-bounds crop falls back to the whole frame, since
            // PlanarYUVLuminanceSource rejects a crop that does not fit the image.
            if (rect == null || rect.left < 0 || rect.top < 0 || rect.right > portraitWidth
                    || rect.bottom > portraitHeight || rect.isEmpty()) {
                rect = new Rect(0, 0, portraitWidth, portraitHeight);
            }
            Result rawResult = null;
            try {
                PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(rotated, portraitWidth, portraitHeight,
                        rect.left, rect.top, rect.width(), rect.height(), false);
                rawResult = multiFormatReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            } catch (ReaderException re) {
                // not found in this frame
            } finally {
                // decodeWithState keeps reader state between calls; reset clears it before the
                // next frame.
                multiFormatReader.reset();
            }
            if (rawResult != null) {
                // Sent back to the main-thread handler; the decode thread then idles until another
                // MSG_DECODE arrives.
                Message.obtain(CaptureActivityHandler.this, R.id.decode_succeeded, rawResult).sendToTarget();
            } else {
                Message.obtain(CaptureActivityHandler.this, MSG_DECODE_FAILED).sendToTarget();
            }
        }
    }
}
