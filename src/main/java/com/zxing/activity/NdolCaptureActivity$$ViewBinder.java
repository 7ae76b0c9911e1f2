/*
 * Binds every view of the scan screen layout to the matching field of NdolCaptureActivity, and
 * attaches click handlers to the views that the activity's onClcik reacts to. bind looks up each
 * view by its id, casts it to the field's declared type and stores it on the target. Seven views
 * (back, edit, albums, light, cart button, reduce and add) also get a debouncing click listener
 * that forwards to target.onClcik. unbind reverses bind by nulling the same fields, so the
 * activity no longer holds views after it is unbound.
 */
package com.zxing.activity;

import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norvoto.sale.starter.R;

/**
 * The type parameter lets this binder serve NdolCaptureActivity or any subclass, because it only
 * touches fields and the click method declared there.
 */
public class NdolCaptureActivity$$ViewBinder<T extends NdolCaptureActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Runs in a fixed order down the layout, reusing one local view variable; each
     * findRequiredView fails with a message naming the field (and method, where one is wired) if
     * the id is absent from source, so a layout missing any of these views stops binding at that
     * point.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted description is used only in the error text when the view is missing or has
        // the wrong type; it does not affect the lookup.
        view = finder.findRequiredView(source, R.id.capture_preview, "field 'mCapturePreview'");
        target.mCapturePreview = finder.castView(view, R.id.capture_preview, "field 'mCapturePreview'");
        view = finder.findRequiredView(source, R.id.capture_mask_top, "field 'mCaptureMaskTop'");
        target.mCaptureMaskTop = finder.castView(view, R.id.capture_mask_top, "field 'mCaptureMaskTop'");
        view = finder.findRequiredView(source, R.id.capture_scan_line, "field 'mCaptureScanLine'");
        target.mCaptureScanLine = finder.castView(view, R.id.capture_scan_line, "field 'mCaptureScanLine'");
        view = finder.findRequiredView(source, R.id.capture_crop_view, "field 'mCaptureCropView'");
        target.mCaptureCropView = finder.castView(view, R.id.capture_crop_view, "field 'mCaptureCropView'");
        view = finder.findRequiredView(source, R.id.capture_mask_bottom, "field 'mCaptureMaskBottom'");
        target.mCaptureMaskBottom = finder.castView(view, R.id.capture_mask_bottom, "field 'mCaptureMaskBottom'");
        view = finder.findRequiredView(source, R.id.capture_mask_left, "field 'mCaptureMaskLeft'");
        target.mCaptureMaskLeft = finder.castView(view, R.id.capture_mask_left, "field 'mCaptureMaskLeft'");
        view = finder.findRequiredView(source, R.id.capture_mask_right, "field 'mCaptureMaskRight'");
        target.mCaptureMaskRight = finder.castView(view, R.id.capture_mask_right, "field 'mCaptureMaskRight'");
        // For clickable views the description names both the field and onClcik, so an error
        // identifies the broken click wiring as well as the field.
        view = finder.findRequiredView(source, R.id.capture_back, "field 'mCaptureBack' and method 'onClcik'");
        target.mCaptureBack = finder.castView(view, R.id.capture_back, "field 'mCaptureBack'");
        // The listener is set on the found view itself, not on the cast field, and
        // DebouncingOnClickListener filters rapid repeated clicks before calling doClick, so a
        // double tap on back or add reaches onClcik once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                // All clickable views share one handler; onClcik tells them apart by the view id
                // passed in as p0.
                target.onClcik(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.capture_edit, "field 'mCaptureEdit' and method 'onClcik'");
        target.mCaptureEdit = finder.castView(view, R.id.capture_edit, "field 'mCaptureEdit'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClcik(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.capture_albums, "field 'mCaptureAlbums' and method 'onClcik'");
        target.mCaptureAlbums = finder.castView(view, R.id.capture_albums, "field 'mCaptureAlbums'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClcik(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.capture_light, "field 'mCaptureLight' and method 'onClcik'");
        target.mCaptureLight = finder.castView(view, R.id.capture_light, "field 'mCaptureLight'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClcik(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.cart_img, "field 'mCartImg'");
        target.mCartImg = finder.castView(view, R.id.cart_img, "field 'mCartImg'");
        view = finder.findRequiredView(source, R.id.cart_txt, "field 'mCartTxt'");
        target.mCartTxt = finder.castView(view, R.id.cart_txt, "field 'mCartTxt'");
        view = finder.findRequiredView(source, R.id.btn_cart, "field 'mBtnCart' and method 'onClcik'");
        target.mBtnCart = finder.castView(view, R.id.btn_cart, "field 'mBtnCart'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClcik(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.image, "field 'mImage'");
        target.mImage = finder.castView(view, R.id.image, "field 'mImage'");
        view = finder.findRequiredView(source, R.id.iv_isbook_1, "field 'mIvIsbook1'");
        target.mIvIsbook1 = finder.castView(view, R.id.iv_isbook_1, "field 'mIvIsbook1'");
        // mLine is declared as a plain View, so it is assigned directly without a castView type
        // check.
        view = finder.findRequiredView(source, R.id.line, "field 'mLine'");
        target.mLine = view;
        view = finder.findRequiredView(source, R.id.projuctTitle, "field 'mProjuctTitle'");
        target.mProjuctTitle = finder.castView(view, R.id.projuctTitle, "field 'mProjuctTitle'");
        view = finder.findRequiredView(source, R.id.projuctPrice, "field 'mProjuctPrice'");
        target.mProjuctPrice = finder.castView(view, R.id.projuctPrice, "field 'mProjuctPrice'");
        view = finder.findRequiredView(source, R.id.projuctFavourable, "field 'mProjuctFavourable'");
        target.mProjuctFavourable = finder.castView(view, R.id.projuctFavourable, "field 'mProjuctFavourable'");
        view = finder.findRequiredView(source, R.id.sale_num_txt, "field 'mSaleNumTxt'");
        target.mSaleNumTxt = finder.castView(view, R.id.sale_num_txt, "field 'mSaleNumTxt'");
        view = finder.findRequiredView(source, R.id.reduce, "field 'mReduce' and method 'onClcik'");
        target.mReduce = finder.castView(view, R.id.reduce, "field 'mReduce'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClcik(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.num_text, "field 'mNumText'");
        target.mNumText = finder.castView(view, R.id.num_text, "field 'mNumText'");
        view = finder.findRequiredView(source, R.id.add, "field 'mAdd' and method 'onClcik'");
        target.mAdd = finder.castView(view, R.id.add, "field 'mAdd'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClcik(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rootview, "field 'mRootview'");
        target.mRootview = finder.castView(view, R.id.rootview, "field 'mRootview'");
        view = finder.findRequiredView(source, R.id.cart_layout, "field 'mCartLayout'");
        target.mCartLayout = finder.castView(view, R.id.cart_layout, "field 'mCartLayout'");
    }

    /**
     * Clears every field that bind set but does not remove the click listeners; any click that
     * still arrives on a retained view would call onClcik with null view fields on the activity.
     */
    @Override public void unbind(T target) {
        target.mCapturePreview = null;
        target.mCaptureMaskTop = null;
        target.mCaptureScanLine = null;
        target.mCaptureCropView = null;
        target.mCaptureMaskBottom = null;
        target.mCaptureMaskLeft = null;
        target.mCaptureMaskRight = null;
        target.mCaptureBack = null;
        target.mCaptureEdit = null;
        target.mCaptureAlbums = null;
        target.mCaptureLight = null;
        target.mCartImg = null;
        target.mCartTxt = null;
        target.mBtnCart = null;
        target.mImage = null;
        target.mIvIsbook1 = null;
        target.mLine = null;
        target.mProjuctTitle = null;
        target.mProjuctPrice = null;
        target.mProjuctFavourable = null;
        target.mSaleNumTxt = null;
        target.mReduce = null;
        target.mNumText = null;
        target.mAdd = null;
        target.mRootview = null;
        target.mCartLayout = null;
    }
}
