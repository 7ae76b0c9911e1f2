/*
 * Shows a camera preview that scans for box codes, alongside a list of the user's existing boxes.
 * onCreate binds the views, starts the scan-line animation and loads the boxes through
 * BoxLogicImpl. onResume opens the camera, either directly or once the preview surface exists, and
 * onPause releases it. Decoded text with the box URL prefix opens BoxBuyActivity, and a tapped
 * list item opens it with a URL built from the box number. Marking a box as common goes to the
 * server first and updates the adapter only on success.
 */
package com.norvoto.sale.starter.patch.ui.box;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.error.VolleyError;
import com.google.zxing.Result;
import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.api.ExecResp;
import com.norvoto.sale.starter.patch.api.NdolRequest;
import com.norvoto.sale.starter.patch.api.json.ListWrapper;
import com.norvoto.sale.starter.patch.base.common.Constant;
import com.norvoto.sale.starter.patch.base.common.FusionCode;
import com.norvoto.sale.starter.patch.logic.impl.BoxLogicImpl;
import com.norvoto.sale.starter.patch.model.box.Box;
import com.norvoto.sale.starter.patch.ui.basic.BasicActivity;
import com.norvoto.sale.starter.patch.ui.box.adapter.ChooseBoxAdapter;
import com.zxing.activity.BaseCaptureActivity;
import com.zxing.camera.CameraManager;
import com.zxing.utils.BeepManager;
import com.zxing.utils.CaptureActivityHandler;

import java.io.IOException;
import java.lang.reflect.Field;

public class ChooseBoxActivity extends BasicActivity implements BaseCaptureActivity, SurfaceHolder.Callback, AdapterView.OnItemClickListener,
		ChooseBoxAdapter.onChooseBoxListener
{
	private final static String TAG = ChooseBoxActivity.class.getSimpleName();

	/**
	 * Static, so the 1.5 s guard in start is shared by every caller in the process.
	 */
	private static long laststarttime = 0;

	@Bind(R.id.capture_preview)
	SurfaceView mCapturePreview;

	// SurfaceView notice start
	@Bind(R.id.notice_img)
	ImageView mNoticeImg;

	@Bind(R.id.notice_content)
	TextView mNoticeContent;

	@Bind(R.id.notice_content_sub)
	TextView mNoticeContentSub;

	@Bind(R.id.notice_line)
	View mNoticeLine;

	@Bind(R.id.notice_layout)
	LinearLayout mNoticeLayout;

	// SurfaceView notice end

	// Mask start
	@Bind(R.id.capture_mask_top)
	ImageView mCaptureMaskTop;

	@Bind(R.id.capture_scan_line)
	ImageView mCaptureScanLine;

	@Bind(R.id.capture_crop_view)
	RelativeLayout mCaptureCropView;

	@Bind(R.id.capture_mask_bottom)
	RelativeLayout mCaptureMaskBottom;

	@Bind(R.id.capture_mask_left)
	ImageView mCaptureMaskLeft;

	@Bind(R.id.capture_mask_right)
	ImageView mCaptureMaskRight;

	// Mask end

	@Bind(R.id.list)
	ListView mList;

	// ActivityContainer start

	@Bind(R.id.rootview)
	RelativeLayout mRootview;

	// ActivityContainer end

	private CameraManager cameraManager;

	/**
	 * Non-null only while the camera is open. startScan clears it so that initCamera builds a new
	 * one.
	 */
	private CaptureActivityHandler mCaptureActivityHandler;

	/**
	 * Stays null until initCrop runs after the camera opens; getCropRect returns it unchanged.
	 */
	private Rect mCropRect = null;

	/**
	 * True between surfaceCreated and surfaceDestroyed. It decides whether startScan opens the
	 * camera at once or waits for the surface callback.
	 */
	private boolean isHasSurface = false;

	private BoxLogicImpl mBoxLogic;

	/**
	 * Handed to the adapter so it can mark the box the caller is currently using. The doc allows
	 * an empty string.
	 */
	private String currentboxno = "";

	private ChooseBoxAdapter mChooseBoxAdapter;

	private BeepManager beepManager;

	/**
	 * @param context
	 * @param currentboxno
	 *        可为空""
	 */
	public static void start(final Context context, String currentboxno)
	{
		// Example: a start at 10 000 ms followed by one at 11 000 ms is dropped (a gap of 1 000,
		// not above 1500). One at 11 600 ms goes through and resets the timestamp.
		long currenttime = System.currentTimeMillis();
		// Ignore repeated starts within 1.5 seconds
		if (currenttime - laststarttime > 1500)
		{
			laststarttime = currenttime;
			Intent intent = new Intent(context, ChooseBoxActivity.class);
			intent.putExtra("currentboxno", currentboxno);
			context.startActivity(intent);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_box);
		// Binding must happen after setContentView and before any bound field is used below.
		ButterKnife.bind(this);

		setTitle("信用盒子");
		mNoticeLayout.setVisibility(View.VISIBLE);
		mNoticeContent.setText("扫码添加盒子");

		currentboxno = getIntent().getStringExtra("currentboxno");

		beepManager = new BeepManager(this);

		Animation mAnimation = AnimationUtils.loadAnimation(this, R.anim.scan_anin);
		mCaptureScanLine.startAnimation(mAnimation);

		mChooseBoxAdapter = new ChooseBoxAdapter(this, null);
		mChooseBoxAdapter.setOnChooseBoxListener(this);
		mChooseBoxAdapter.setCurrentboxno(currentboxno);
		mList.setAdapter(mChooseBoxAdapter);
		mList.setOnItemClickListener(this);

		// Relies on mBoxLogic having been assigned in initLogics.
		queryMyboxes();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		startScan();

		beepManager.updatePrefs();
	}

	@Override
	protected void onPause()
	{
		super.onPause();

		stopScan();
		beepManager.close();
	}

	private void startScan()
	{
		// A new CameraManager is built on each resume, paired with closeDriver in stopScan.
		cameraManager = new CameraManager(getApplication());

		mCaptureActivityHandler = null;
		if (isHasSurface)
		{
			initCamera(mCapturePreview.getHolder());
		}
		else
		{
			// With no surface yet, surfaceCreated will call initCamera later.
			mCapturePreview.getHolder().addCallback(this);
		}
	}

	private void stopScan()
	{
		if (mCaptureActivityHandler != null)
		{
			mCaptureActivityHandler.quitSynchronously();
			mCaptureActivityHandler = null;
		}
		cameraManager.closeDriver();
		// The callback is removed only when no surface exists. Otherwise it stays registered, so
		// surfaceDestroyed can still clear isHasSurface.
		if (!isHasSurface)
		{
			mCapturePreview.getHolder().removeCallback(this);
		}
	}

	private void initCamera(SurfaceHolder surfaceHolder)
	{
		if (surfaceHolder == null)
		{
			throw new IllegalStateException("No SurfaceHolder provided");
		}
		// Guards against opening twice, for example when surfaceCreated arrives after startScan
		// has already opened the camera.
		if (cameraManager.isOpen())
		{
			Log.w(TAG, "initCamera() while already open -- late SurfaceView callback?");
			return;
		}
		try
		{
			cameraManager.openDriver(surfaceHolder);
			if (mCaptureActivityHandler == null)
			{
				mCaptureActivityHandler = new CaptureActivityHandler(this, cameraManager, 768);
			}

			// Must follow openDriver because initCrop reads the camera resolution.
			initCrop();
		}
		catch (IOException ioe)
		{
			Log.w(TAG, ioe);
			// Any failure to open the camera shows a dialog, and both OK and cancel finish the
			// activity.
			displayFrameworkBugMessageAndExit();
		}
		catch (RuntimeException e)
		{
			Log.w(TAG, "Unexpected error initializing camera", e);
			displayFrameworkBugMessageAndExit();
		}
	}

	private void displayFrameworkBugMessageAndExit()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.app_name));
		builder.setMessage("相机打开出错，请稍后重试");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				finish();
			}
		});
		builder.setOnCancelListener(new DialogInterface.OnCancelListener()
		{
			@Override
			public void onCancel(DialogInterface dialog)
			{
				finish();
			}
		});
		builder.show();
	}

	private void initCrop()
	{
		int cameraHeight = cameraManager.getCameraResolution().y;
		int cameraWidth = cameraManager.getCameraResolution().x;

		int[] location = new int[2];
		mCaptureCropView.getLocationInWindow(location);

		int cropLeft = location[0];
		// Window coordinates include the status bar, so its height is subtracted from the top.
		int cropTop = location[1] - getStatusBarHeight();

		int cropWidth = mCaptureCropView.getWidth();
		int cropHeight = mCaptureCropView.getHeight();

		int containerWidth = mRootview.getWidth();
		int containerHeight = mRootview.getHeight();

		// Horizontal values scale by camera height and vertical values by camera width. Example:
		// camera 1920x1080, container 720x1280, crop at (110,300) sized 500x500 gives
		// x=110*1080/720=165 and y=300*1920/1280=450, width and height 750, so
		// Rect(165,450,915,1200). The container must already be laid out with a non-zero size.
		int x = cropLeft * cameraHeight / containerWidth;
		int y = cropTop * cameraWidth / containerHeight;

		int width = cropWidth * cameraHeight / containerWidth;
		int height = cropHeight * cameraWidth / containerHeight;

		mCropRect = new Rect(x, y, width + x, height + y);
	}

	/**
	 * ===========================Override Methods start.
	 */
	@Override
	public CameraManager getCameraManager()
	{
		return cameraManager;
	}

	@Override
	public Rect getCropRect()
	{
		return mCropRect;
	}

	@Override
	public Handler getCaptureActivityHandler()
	{
		return mCaptureActivityHandler;
	}

	/**
	 * Only text starting with HOST + "/box/boxes/" is used; other codes are ignored without feedback.
	 */
	@Override
	public void handleDecode(Result rawResult, Bundle bundle)
	{
		//XXX 要判断扫码有效性
		String text = rawResult.getText();
		String boxPath = FusionCode.Common.HOST + "/box/boxes/";
		if (text.startsWith(boxPath) || text.startsWith("http://" + boxPath) || text.startsWith("https://" + boxPath))
		{
			beepManager.playBeepSoundAndVibrate();
			// The whole scanned text is passed on as the box URL.
			BoxBuyActivity.start(this, 0, rawResult.getText(), null, 0);
			finish();
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder)
	{
		if (holder == null)
		{
			Log.e(TAG, "*** WARNING *** surfaceCreated() gave us a null surface!");
		}
		// initCamera runs once per surface. A null holder is still passed on, and initCamera then
		// throws IllegalStateException.
		if (!isHasSurface)
		{
			isHasSurface = true;
			initCamera(holder);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
	{

	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder)
	{
		// After this, the next startScan waits for surfaceCreated again instead of opening the
		// camera directly.
		isHasSurface = false;
	}

	/**
	 * ===========================Override Methods end.
	 */

	private int getStatusBarHeight()
	{
		int statusBarHeight = 0;
		try
		{
			// Reads the status bar height id by reflection. Any failure leaves 0, so initCrop then
			// subtracts nothing.
			Class<?> c = Class.forName("com.android.internal.R$dimen");
			Object o = c.newInstance();
			Field field = c.getField("status_bar_height");
			int x = Integer.parseInt(field.get(o).toString());
			statusBarHeight = getResources().getDimensionPixelSize(x);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return statusBarHeight;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		Box box = mChooseBoxAdapter.getItem(position);
		// Builds a URL from BOX_URL and the box number and opens BoxBuyActivity the same way a
		// matching scan does.
		BoxBuyActivity.start(this, 0, Constant.Common.BOX_URL + box.getBoxNo(), null, 0);
		finish();
	}

	@Override
	protected void initLogics()
	{
		super.initLogics();
		mBoxLogic = new BoxLogicImpl();
	}

	private void queryMyboxes()
	{
		mBoxLogic.queryMyBoxes(new NdolRequest.NdolCallback<ListWrapper<Box>>()
		{
			@Override
			public void onResponse(ExecResp<ListWrapper<Box>> executionResult)
			{
				// Only code 200 fills the list. With at least one box, the title and notice switch
				// to the choose-or-scan wording. Network errors are ignored, leaving the list
				// empty and the scan-only wording in place.
				if (executionResult.getCode() == 200)
				{
					ListWrapper<Box> listWrapper = executionResult.getData();
					mChooseBoxAdapter.addAll(listWrapper.mList);
					if (listWrapper.mList.size() > 0)
					{
						setTitle("切换盒子");
						mNoticeContent.setText("扫码添加新盒子或者选择盒子");
					}
				}
			}

			@Override
			public void onErrorResponse(VolleyError error)
			{
				// do nothing
			}
		}, ChooseBoxActivity.this);
	}

	/**
	 * 实现ChooseBoxAdapter.onChooseBoxListener
	 * 1.在此处请调接口
	 * 2.执行mChooseBoxAdapter.setCommonBox
	 */
	@Override
	public void setDefaultBox(final Box box)
	{
		// A box that is already common triggers no request. The adapter changes only after the
		// server confirms, so a failed call leaves the previous common box marked.
		if (!box.isCommonBox())
		{
			showProgressDialog("");
			mBoxLogic.commonBoxSetting(box.getBoxNo(), new NdolRequest.NdolCallback<Void>()
			{
				@Override
				public void onResponse(ExecResp<Void> executionResult)
				{
					closeProgressDialog();
					if (!OnApiException(executionResult))
					{
						mChooseBoxAdapter.setCommonBox(box.getBoxNo());
					}
				}

				@Override
				public void onErrorResponse(VolleyError error)
				{
					closeProgressDialog();
					onNetworkError();
				}
			}, ChooseBoxActivity.this);
		}
	}
}
