package com.norvoto.sale.starter.patch.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;

import com.android.volley.error.VolleyError;
import com.bumptech.glide.Glide;
import com.norvoto.sale.starter.patch.api.ExecResp;
import com.norvoto.sale.starter.patch.api.NdolRequest;
import com.norvoto.sale.starter.patch.api.json.ListWrapper;
import com.norvoto.sale.starter.patch.base.common.FusionConfig;
import com.norvoto.sale.starter.patch.base.util.DeviceUtil;
import com.norvoto.sale.starter.patch.base.util.ImageUtil;
import com.norvoto.sale.starter.patch.base.util.prefser.Prefser;
import com.norvoto.sale.starter.patch.base.util.prefser.TypeToken;
import com.norvoto.sale.starter.patch.logic.IMainLogic;
import com.norvoto.sale.starter.patch.logic.impl.MainLogicImpl;
import com.norvoto.sale.starter.patch.model.SplashPic;
import com.socks.library.KLog;

import java.util.List;

/**
 * Asks the server for splash pictures for the current area and org at this screen size, starts a
 * Glide pre-download of each image, and caches the list in the appdata preferences under
 * splash_pic. An empty list removes the cache. A null response, a non-200 code or a network error
 * leaves the cache unchanged. prefser and mMainLogic are created in onCreate, before
 * onHandleIntent uses them.
 */
public class LoadSplashPicService extends IntentService {
	Prefser prefser;
	IMainLogic mMainLogic;

	/**
	 * Android creates services through the no-argument constructor, which supplies the class name
	 * as the worker thread name.
	 */
	public LoadSplashPicService() {
		this(LoadSplashPicService.class.getSimpleName());
	}

	public LoadSplashPicService(String name) {
		super(name);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		prefser = new Prefser(getApplicationContext(), "appdata");

		mMainLogic = new MainLogicImpl(this);

	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onHandleIntent(Intent intent) {
		mMainLogic.querysplashpic(FusionConfig.getInstance().getLoginResult().getAreaId(), FusionConfig.getInstance().getLoginResult().getOrgId(),
				DeviceUtil.getWidth(this), DeviceUtil.getHeight(this), new NdolRequest.NdolCallback() {

					@Override
					public void onResponse(ExecResp resp) {
						if (resp == null) {

						} else {
							if (resp.getCode() == 200) {
								@SuppressWarnings("unchecked")
								ListWrapper<SplashPic> lw = (ListWrapper<SplashPic>) resp.getData();
								if (lw.mList == null || lw.mList.isEmpty()) {
									prefser.remove("splash_pic");
								} else {
									int[] size = getAdImgSize(getApplicationContext());
									for (SplashPic splashPic : lw.mList) {
										// For a WebP-capable URL, the size is appended. For
										// example, a size of {1080, 1620} appends
										// @1080w_1620h_1e_1c.webp, and the rewritten URL is both
										// downloaded and cached.
										if (ImageUtil.canLoadWebP(splashPic.img_url)) {
											StringBuffer url = new StringBuffer(splashPic.img_url).append("@").append(size[0]).append("w_")
													.append(size[1]).append("h").append("_1e_1c.webp");
											splashPic.img_url = url.toString();
											Glide.with(getApplicationContext()).load(splashPic.img_url).downloadOnly(size[0], size[1]);
										} else {
											// Other images keep their URL and are fetched at a
											// fixed 600 by 900.
											Glide.with(getApplicationContext()).load(splashPic.img_url).downloadOnly(600, 900);
										}
									}
									// The TypeToken keeps the List<SplashPic> element type for
									// storage. The save runs right after the downloads are
									// started, and the downloads are not waited on.
									prefser.put("splash_pic", lw.mList, new TypeToken<List<SplashPic>>() {
									});
								}
							}
						}
					}

					@Override
					public void onErrorResponse(VolleyError volleyError) {

					}
				}, this);

	}

	/**
	 * Returns the full screen width and the screen height less 100dp. For example, on a 1080x1920
	 * screen where dip2px gives 300 for 100dp, the result is {1080, 1620}.
	 */
	public static int[] getAdImgSize(Context context) {
		int[] size = new int[2];
		Point point = DeviceUtil.getScreenSize(context);
		KLog.d(point);
		size[0] = point.x;
		size[1] = point.y - DeviceUtil.dip2px(context, 100.0F);
		return size;
	}
}
