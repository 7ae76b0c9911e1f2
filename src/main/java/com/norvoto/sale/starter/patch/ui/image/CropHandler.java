/*
 * Callbacks a crop flow uses to get its parameters and host activity, and to report the cropped
 * Uri, a cancel or a failure.
 */
package com.norvoto.sale.starter.patch.ui.image;

import android.app.Activity;
import android.net.Uri;

public interface CropHandler {

    CropParams getCropParams();

    Activity getContext();

    void onPhotoCropped(Uri uri);

    void onCropCancel();

    void onCropFailed(String message);

}
