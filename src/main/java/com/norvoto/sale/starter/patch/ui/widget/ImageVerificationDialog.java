/*
 * Shows a centred image captcha and collects the typed answer. setImageVerify fetches the image
 * through UserLogicImpl and keeps the returned cookie, and tapping the image fetches again with
 * the same key. Ok hands the typed text and that cookie to the listener, and cancel reports
 * failure. If no listener is set, the result is dropped.
 */
package com.norvoto.sale.starter.patch.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.api.CodeImage;
import com.norvoto.sale.starter.patch.base.util.DeviceUtil;
import com.norvoto.sale.starter.patch.base.util.StringUtil;
import com.norvoto.sale.starter.patch.logic.impl.UserLogicImpl;

public class ImageVerificationDialog extends Dialog {

	@Bind(R.id.dialog_tv_verifi)
	EditText dialogTvVerifi;
	@Bind(R.id.dialog_img_verifi)
	ImageView dialogImgVerifi;
	@Bind(R.id.ok)
	TextView ok;
	@Bind(R.id.cancel)
	TextView cancel;
	private ImageVerificationListener mListener;
	Context context;

	public ImageVerificationDialog(Context context) {
		super(context, R.style.myDialogTheme);
		this.context = context;
		setContentView(R.layout.dialog_img_verification);
		// Binding must follow setContentView, because the views it looks up only exist once the
		// layout is inflated.
		ButterKnife.bind(this);
		Window window = getWindow();
		window.setGravity(Gravity.CENTER);
		WindowManager.LayoutParams params = window.getAttributes();
		// Fixes the width at 240 dp converted to pixels; the height stays as the layout gives it.
		params.width = DeviceUtil.dip2px(context, 240);
		window.setAttributes(params);
	}

	String verify;
	String cookie;

	public void setImageVerify(String verify) {
		if(!StringUtil.isEmpty(verify)) {
			// Quotes are stripped before the key is stored, so a reload from a tap on the image
			// reuses the cleaned key.
			this.verify = verify.replace("\"", "");
			UserLogicImpl.getInstance(context).needAntiFresh(this.verify,new Response.Listener<CodeImage>() {
				@Override
				public void onResponse(CodeImage resp) {
					// A response without image bytes or without a cookie is ignored, leaving the
					// previous image and cookie in place.
					if(null!=resp&&null!=resp.getData()&&!StringUtil.isEmpty(resp.getCookie())){
						cookie=resp.getCookie();
						setImageData(resp.getData());
					}
				}
			},this);
		}
	}

	public void setImageData(byte[] byteArray) {
		// decodeByteArray yields null for undecodable bytes, and passing that null on clears the
		// image view.
		Bitmap bmp = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
		dialogImgVerifi.setImageBitmap(bmp);
	}

	@OnClick({R.id.cancel, R.id.ok, R.id.dialog_img_verifi})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.cancel:
				dismiss();
				if (mListener != null) {
					mListener.validationFail();
				}
				break;
			case R.id.ok:
				String txt = dialogTvVerifi.getText().toString();
				// An empty answer shows a toast and keeps the dialog open; only a non-empty one
				// dismisses it and reaches the listener.
				if (StringUtil.isEmpty(txt)) {
					CustomToast.showToast(context, "请输入验证码");
				} else {
					dismiss();
					if (mListener != null) {
						mListener.validationSuccess(txt, cookie);
					}
				}
				break;
			case R.id.dialog_img_verifi:
				// reload the captcha image
				setImageVerify(verify);
				break;
		}
	}


	public ImageVerificationListener getmListener() {
		return mListener;
	}

	public void setmListener(ImageVerificationListener mListener) {
		this.mListener = mListener;
	}

	public static interface ImageVerificationListener {
		public void validationFail();

		public void validationSuccess(String message, String cookie);
	}
}
