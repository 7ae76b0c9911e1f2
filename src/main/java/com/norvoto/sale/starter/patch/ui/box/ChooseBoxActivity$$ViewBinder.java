/*
 * Connects the views of the box-scanner layout to the fields of ChooseBoxActivity and disconnects
 * them again. For each field, bind looks its id up in source with findRequiredView and then casts
 * it with castView to the field's type. The description string names the field in the error raised
 * when a view is missing or has the wrong type. unbind sets all fourteen fields back to null so
 * the activity no longer holds its views. These direct assignments from another class need the
 * target fields to be non-private.
 */
package com.norvoto.sale.starter.patch.ui.box;

import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norvoto.sale.starter.R;

public class ChooseBoxActivity$$ViewBinder<T extends com.norvoto.sale.starter.patch.ui.box.ChooseBoxActivity> implements butterknife.ButterKnife.ViewBinder<T>
{
	@Override
	public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source)
	{
		View view;
		// Every id here is required, so a missing view fails the bind rather than leaving a null
		// field.
		view = finder.findRequiredView(source, R.id.capture_preview, "field 'mCapturePreview'");
		target.mCapturePreview = (SurfaceView) finder.castView(view, R.id.capture_preview, "field 'mCapturePreview'");
		view = finder.findRequiredView(source, R.id.notice_img, "field 'mNoticeImg'");
		target.mNoticeImg = (ImageView) finder.castView(view, R.id.notice_img, "field 'mNoticeImg'");
		view = finder.findRequiredView(source, R.id.notice_content, "field 'mNoticeContent'");
		target.mNoticeContent = (TextView) finder.castView(view, R.id.notice_content, "field 'mNoticeContent'");
		view = finder.findRequiredView(source, R.id.notice_content_sub, "field 'mNoticeContentSub'");
		target.mNoticeContentSub = (TextView) finder.castView(view, R.id.notice_content_sub, "field 'mNoticeContentSub'");
		view = finder.findRequiredView(source, R.id.notice_line, "field 'mNoticeLine'");
		// notice_line is stored as a plain View, so no cast is needed.
		target.mNoticeLine = view;
		view = finder.findRequiredView(source, R.id.notice_layout, "field 'mNoticeLayout'");
		target.mNoticeLayout = (LinearLayout) finder.castView(view, R.id.notice_layout, "field 'mNoticeLayout'");
		view = finder.findRequiredView(source, R.id.capture_mask_top, "field 'mCaptureMaskTop'");
		target.mCaptureMaskTop = (ImageView) finder.castView(view, R.id.capture_mask_top, "field 'mCaptureMaskTop'");
		view = finder.findRequiredView(source, R.id.capture_scan_line, "field 'mCaptureScanLine'");
		target.mCaptureScanLine = (ImageView) finder.castView(view, R.id.capture_scan_line, "field 'mCaptureScanLine'");
		view = finder.findRequiredView(source, R.id.capture_crop_view, "field 'mCaptureCropView'");
		target.mCaptureCropView = (RelativeLayout) finder.castView(view, R.id.capture_crop_view, "field 'mCaptureCropView'");
		view = finder.findRequiredView(source, R.id.capture_mask_bottom, "field 'mCaptureMaskBottom'");
		target.mCaptureMaskBottom = (RelativeLayout) finder.castView(view, R.id.capture_mask_bottom, "field 'mCaptureMaskBottom'");
		view = finder.findRequiredView(source, R.id.capture_mask_left, "field 'mCaptureMaskLeft'");
		target.mCaptureMaskLeft = (ImageView) finder.castView(view, R.id.capture_mask_left, "field 'mCaptureMaskLeft'");
		view = finder.findRequiredView(source, R.id.capture_mask_right, "field 'mCaptureMaskRight'");
		target.mCaptureMaskRight = (ImageView) finder.castView(view, R.id.capture_mask_right, "field 'mCaptureMaskRight'");
		// list holds the box list and rootview is the container whose size initCrop uses to scale
		// the crop area.
		view = finder.findRequiredView(source, R.id.list, "field 'mList'");
		target.mList = (ListView) finder.castView(view, R.id.list, "field 'mList'");
		view = finder.findRequiredView(source, R.id.rootview, "field 'mRootview'");
		target.mRootview = (RelativeLayout) finder.castView(view, R.id.rootview, "field 'mRootview'");
	}

	@Override
	public void unbind(T target)
	{
		// Nulls the same fields that bind set. After this, any use of them in the activity sees
		// null.
		target.mCapturePreview = null;
		target.mNoticeImg = null;
		target.mNoticeContent = null;
		target.mNoticeContentSub = null;
		target.mNoticeLine = null;
		target.mNoticeLayout = null;
		target.mCaptureMaskTop = null;
		target.mCaptureScanLine = null;
		target.mCaptureCropView = null;
		target.mCaptureMaskBottom = null;
		target.mCaptureMaskLeft = null;
		target.mCaptureMaskRight = null;
		target.mList = null;
		target.mRootview = null;
	}
}
