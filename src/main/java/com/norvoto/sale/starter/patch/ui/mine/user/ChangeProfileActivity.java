/*
 * Lets the logged-in user edit profile fields and the avatar, then submits them through
 * IUserLogic.changeProfile. initData copies the login result into fields, and initView binds the
 * widgets and fills them. onClick handles the birthday dialog, the avatar source chooser and the
 * save action from the right menu. A camera or album image returns through onActivityResult, is
 * decoded and downsampled, and is handed to CompressThread; its message tells handleStateMessage
 * to show the image and record compressImagePath. On save, a new avatar is uploaded first through
 * OSSUploadUtil and uploadCallBack, and only the upload's success message triggers changeProfile;
 * without a new avatar, changeProfile is called at once with the stored header URL.
 */
package com.norvoto.sale.starter.patch.ui.mine.user;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.sdk.android.oss.callback.SaveCallback;
import com.alibaba.sdk.android.oss.model.OSSException;
import com.bumptech.glide.Glide;
import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.base.common.FusionConfig;
import com.norvoto.sale.starter.patch.base.common.FusionMessageType;
import com.norvoto.sale.starter.patch.base.util.DateUtil;
import com.norvoto.sale.starter.patch.base.util.DeviceUtil;
import com.norvoto.sale.starter.patch.base.util.FileUtil;
import com.norvoto.sale.starter.patch.base.util.ImageParser;
import com.norvoto.sale.starter.patch.base.util.ImageUtil;
import com.norvoto.sale.starter.patch.base.util.OSSUploadUtil;
import com.norvoto.sale.starter.patch.base.util.PictureDecode;
import com.norvoto.sale.starter.patch.base.util.StringUtil;
import com.norvoto.sale.starter.patch.logic.IUserLogic;
import com.norvoto.sale.starter.patch.service.OSSServiceInit;
import com.norvoto.sale.starter.patch.ui.basic.BasicActivity;
import com.norvoto.sale.starter.patch.ui.image.CropHelper;
import com.norvoto.sale.starter.patch.ui.widget.glide.GlideCircleTransform;
import com.socks.library.KLog;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.text.NumberFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import net.bither.util.NativeUtil;

/**
 * 修改个人资料
 */
public class ChangeProfileActivity extends BasicActivity implements
		View.OnClickListener {

	/**
	 * Log tag used by the upload callback and by the progress logging in handleStateMessage.
	 */
	private final String TAG = ChangeProfileActivity.class.getSimpleName();

	private Context mContext;

	/**
	 * Assigned in initLogics through getLogicByInterfaceClass; both save paths call it, so it must
	 * be set before any save.
	 */
	private IUserLogic mUserLogic;

	/** Compressed image dir. */
	private static final String IMAGE_COMPRESS_DIR = FusionConfig
			.getInstance().getCompressImagePath()
			+ File.separator;
	/**
	 * Object key prefix; keys are this prefix, userId, an underscore, the current millisecond
	 * count and .jpg, e.g. user 42 at count 1234 gives upload/user/android_header_42_1234.jpg.
	 */
	private static final String HEADER_PREFIX = "upload/user/android_header_";
	private View contentView;
	private Handler mHandler = new Handler();

	private RelativeLayout parentView;// 页面跟控件
	private RelativeLayout changePhotoRL, changeBirthdayRL, changePositionRL,
			changeHometownRL, profileMobileLL;// 头像,生日,所在地,家乡,手机号码布局控件
	private RadioGroup sexGroup;
	private RadioButton nan, nv;
	private TextView chooseBirthTv;// 年月日显示控件
	private EditText nicknameEdtv, schoolEdtv, positionEdtv, hometownEdtv,
			emailEdtv, profileMobileEdtv;// 昵称,学校,所在地,家乡,邮箱和手机号码编辑控件
	private ImageView mUserPhotoView; // 头像

	private ProgressBar pbar;

	private String headIcoURL;// 头像URL路径
	private String nickname;// 用户昵称
	/**
	 * Set from the login data, then overwritten by the sex radio group listener; any value other
	 * than 2 is shown as the first option.
	 */
	private int userSex;// 用户性别1:男，2:女
	private String birthday;// 出生日期
	private String college;// 学校
	private String location;// 所在地
	private String hometown;// 家乡
	private String email;// 个人邮箱
	private String userMobile;// 手机号码
	private String verifyCode;// 验证码
	private String orgId;// 序列id
	private String fileName;// 上传文件名称,格式：upload/user/android_header_用户ID_系统日期（毫秒数）.jpg
	/**
	 * Source image path; it is reset to the fixed camera file before each capture, because an
	 * album pick replaces it with the picked file's path.
	 */
	private String imageOriginalPath;// 原始图片大小存储地址
	/**
	 * isResetIcon and isChooseDefault are set in opposite pairs in onActivityResult, so at most
	 * one of them is true; both false means the avatar is unchanged.
	 */
	private boolean isResetIcon = false;
	private boolean isChooseDefault = false;
	/**
	 * Drawable resource id of the chosen default avatar, read by CropHelper.getImgData on save.
	 */
	private int chooseDetaultId = 0;
	/**
	 * Rotation read from the captured file and applied to the bitmap before compression.
	 */
	private int cameraDegree = 0;

	/**
	 * Output of the last finished CompressThread; it stays null until one completes, and the save
	 * path then asks the user to pick again.
	 */
	private String compressImagePath;

	private String userId;// 用户ID

	/**
	 * Filled from today's date when the birthday dialog opens, with a 0-based month, and from the
	 * picker on confirm, with a 1-based month.
	 */
	private int year, month, day;// 当前的年份，月份
	private boolean isSetDate;// 判断时间是改变
	private String birthStr; // 生日
	/**
	 * Replaced by a new instance each time an avatar upload starts.
	 */
	private OSSUploadUtil mUploadUtil;// OSS上传资料
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_profile);
		// initData must run before initView, because initView ends in setViewData, which reads the
		// fields that initData fills; initListener needs the views that initView looks up.
		initData();
		initView();
		initListener();
		// 初始化上传资料类
		new OSSServiceInit(getApplicationContext());

	}

	private void initView() {
		setTitle(getResources().getString(R.string.tv_my_profile));
		setRightMenu(getResources().getString(R.string.txt_complete), this);
		changePhotoRL = (RelativeLayout) findViewById(R.id.rl_change_photo);
		changeBirthdayRL = (RelativeLayout) findViewById(R.id.rl_change_birthday);
		changePositionRL = (RelativeLayout) findViewById(R.id.rl_change_position);
		changeHometownRL = (RelativeLayout) findViewById(R.id.rl_change_hometown);
		parentView = (RelativeLayout) findViewById(R.id.parent_view);
		mUserPhotoView = (ImageView) findViewById(R.id.iv_user_icon);
		pbar = (ProgressBar) findViewById(R.id.pbar);
		nan = (RadioButton) findViewById(R.id.radioBtn_nan);
		nv = (RadioButton) findViewById(R.id.radioBtn_nv);
		sexGroup = (RadioGroup) findViewById(R.id.radioG_sex);
		// Keeps userSex in step with the checked button: 1 for the first, 2 for the second; other
		// ids leave it unchanged.
		sexGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == nv.getId()) {
					userSex = 2;
				} else if (checkedId == nan.getId()) {
					userSex = 1;
				}
			}
		});
		chooseBirthTv = (TextView) findViewById(R.id.tv_user_birthday);
		nicknameEdtv = (EditText) findViewById(R.id.edtv_nickname);
		schoolEdtv = (EditText) findViewById(R.id.edtv_school);
		positionEdtv = (EditText) findViewById(R.id.edtv_position);
		hometownEdtv = (EditText) findViewById(R.id.edtv_hometown);
		emailEdtv = (EditText) findViewById(R.id.edtv_email);
		profileMobileEdtv = (EditText) findViewById(R.id.edtv_profile_mobile);
		profileMobileLL = (RelativeLayout) findViewById(R.id.ll_profile_mobile);
		// Runs after the listener is registered, so the setChecked calls in initSexView also pass
		// through it; a stored sex of 0 checks the first button and turns userSex into 1.
		setViewData();

	}
	
	/**
	 * 设置界面数据显示
	 */
	private void setViewData() {
		// use utils to display
		ImageUtil.displayCircleImage(ChangeProfileActivity.this,
				mUserPhotoView, headIcoURL , R.drawable.icon_user_default_);

		// Moves the cursor to the end of the text the nickname field already holds; this runs
		// before the stored nickname is set.
		String nameStr = nicknameEdtv.getText().toString().trim();
		if (!StringUtil.isNullOrEmpty(nameStr)) {
			nicknameEdtv.setSelection(nameStr.length());
		}
		if (!StringUtil.isNullOrEmpty(nickname)) {
			nicknameEdtv.setText(nickname);
		}
		// The stored birthday string is reformatted by DateUtil before display.
		if (!StringUtil.isNullOrEmpty(birthday)) {
			String formatDate = DateUtil.getStandardDateStringForYYYYMMDD(birthday);
			chooseBirthTv.setText(formatDate);
		}

		if (!StringUtil.isNullOrEmpty(college)) {
			schoolEdtv.setText(college);
		}
		if (!StringUtil.isNullOrEmpty(location)) {
			positionEdtv.setText(location);
		}
		if (!StringUtil.isNullOrEmpty(hometown)) {
			hometownEdtv.setText(hometown);
		}
		if (!StringUtil.isNullOrEmpty(email)) {
			emailEdtv.setText(email);
		}
		// The mobile row is shown only when the login result has a mobile number, and is hidden
		// otherwise.
		if (!StringUtil.isNullOrEmpty(userMobile)) {
			profileMobileEdtv.setText(userMobile);
			profileMobileLL.setVisibility(View.VISIBLE);
		} else {
			profileMobileLL.setVisibility(View.GONE);
		}
		initSexView();
	}

	private void initSexView() {
		// Any value other than 2, including 0 and 1, checks the first button.
		switch (userSex) {
		case 2:
			nan.setChecked(false);
			nv.setChecked(true);
			break;
		default:
			nan.setChecked(true);
			nv.setChecked(false);
			break;
		}
	}

	/**
	 * Only the four row layouts are registered here; the right menu gets this listener through
	 * setRightMenu in initView.
	 */
	private void initListener() {
		changePhotoRL.setOnClickListener(this);
		changeBirthdayRL.setOnClickListener(this);
		changePositionRL.setOnClickListener(this);
		changeHometownRL.setOnClickListener(this);
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		// Fixed path that the camera writes to; album picks later replace it.
		imageOriginalPath = IMAGE_COMPRESS_DIR + "original_image.jpg";

		// All values come from the cached login result in FusionConfig; verifyCode is turned into
		// a String with String.valueOf.
		userId = FusionConfig.getInstance().getLoginResult().getUserId();
		verifyCode = String.valueOf(FusionConfig.getInstance().getLoginResult()
				.getVerifyCode());
		orgId = FusionConfig.getInstance().getLoginResult().getOrgId();

		headIcoURL = FusionConfig.getInstance().getLoginResult()
				.getHeaderPhotoUrl();// 头像URL路径
		nickname = FusionConfig.getInstance().getLoginResult().getNickName();// 用户昵称
		userSex = FusionConfig.getInstance().getLoginResult().getUserSex();// 用户性别
																			// 1:男
																			// 2:女
		birthday = FusionConfig.getInstance().getLoginResult().getBirthday();// 出生日期
		college = FusionConfig.getInstance().getLoginResult().getCollege();// 学校
		location = FusionConfig.getInstance().getLoginResult().getLocation();// 所在地
		hometown = FusionConfig.getInstance().getLoginResult().getHometown();// 家乡
		email = FusionConfig.getInstance().getLoginResult().getEmail();// 邮箱地址
		userMobile = FusionConfig.getInstance().getLoginResult().getMobile();// 手机号码

	}

	// 获得百分比时直接转换
	private String getPercent(int x, int total) {
		// Formats x/total as a whole-number percentage in the default locale: 37 of 100 gives
		// 0.37, shown as 37%, and 1 of 3 gives 33%.
		NumberFormat format = NumberFormat.getPercentInstance();
		format.setMaximumFractionDigits(0);
		return format.format((double) x / (double) total);
	}

	/**
	 * 验证字段
	 * 
	 * @return true非法 false合法
	 */
	private boolean validateField() {
		boolean flag = false;

		// Copies trimmed widget text into the fields that both save paths send, including the
		// later changeProfile call in handleStateMessage after an upload.
		nickname = nicknameEdtv.getText().toString().trim();
		birthday = chooseBirthTv.getText().toString().trim();
		college = schoolEdtv.getText().toString().trim();
		location = positionEdtv.getText().toString().trim();
		hometown = hometownEdtv.getText().toString().trim();
		email = emailEdtv.getText().toString().trim();

		// Reports an analytics event only when the nickname differs from the one in the login
		// result.
		if (!nickname.equals(FusionConfig.getInstance().getLoginResult()
				.getNickName()))
			MobclickAgent.onEvent(this, "changeprofile_nickname");

		return flag;
	}

	@Override
	@SuppressLint("NewApi")
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_change_birthday:

			/**
			 * 生日选择
			 */
			Calendar mycalendar = Calendar.getInstance(Locale.CHINA);
			Date mydate = new Date();
			mycalendar.setTime(mydate);

			// The picker starts at today; Calendar.MONTH is 0-based, which is what DatePicker.init
			// expects.
			year = mycalendar.get(Calendar.YEAR); // 获取Calendar对象中的年
			month = mycalendar.get(Calendar.MONTH);// 获取Calendar对象中的月
			day = mycalendar.get(Calendar.DAY_OF_MONTH);// 获取这个月的第几天

			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			View view = getLayoutInflater().inflate(
					R.layout.dialog_date_choose, null);
			final DatePicker datePicker = (DatePicker) view
					.findViewById(R.id.date_picker);

			datePicker.init(year, month, day, null);

			// setMaxDate takes milliseconds, so setting it to now rules out future birthdays.
			datePicker.setMaxDate(Calendar.getInstance().getTime().getTime()); // 只能显示当前的时间之前的日期

			builder.setView(view);

			builder.setTitle("请设置您的生日");

			// The positive button only closes the dialog; the date is applied by the negative
			// button below.
			builder.setPositiveButton(getString(R.string.cart_txt_cancel),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();
						}
					});
			builder.setNegativeButton(getString(R.string.txt_complete),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {

							year = datePicker.getYear();
							// DatePicker months are 0-based, so 1 is added: month index 2 and day
							// 5 of year Y give birthStr Y-3-5 with no zero padding, which DateUtil
							// then reformats for display.
							month = datePicker.getMonth() + 1;
							day = datePicker.getDayOfMonth();

							KLog.d("dol", "year: " + year + " monthOfYear: "
									+ month + " dayOfMonth: " + day);
							birthStr = year + "-" + month + "-" + day;
							
							String formatDate = DateUtil.getStandardDateStringForYYYYMMDD(birthStr);
							chooseBirthTv.setText(formatDate);

							dialog.cancel();
						}
					});

			builder.create().show();

			break;

		case R.id.rl_change_photo:

			// Item 0 opens a content picker (request 129), item 1 the camera (request 128), and
			// item 2 the default-avatar chooser action (request 8); onActivityResult dispatches on
			// these codes.
			new AlertDialog.Builder(this).setItems(new String[] { "相册", "拍照", "小8默认" }, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialogInterface, int which) {
					switch (which) {
					case 0:
						// from system gallery
						Intent album = new Intent(Intent.ACTION_GET_CONTENT);
						album.setType("image/*");
						album.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(new File(imageOriginalPath)));// 原始图片大小
						startActivityForResult(album, 129);
						break;
					case 1:
						// from camera
						Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
						// Restored before each capture because an earlier album pick overwrote
						// imageOriginalPath; the camera writes its picture to this file through
						// EXTRA_OUTPUT.
						imageOriginalPath = IMAGE_COMPRESS_DIR + "original_image.jpg";// 原始图片大小
						camera.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(new File(imageOriginalPath)));// 原始图片大小
						camera.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
						startActivityForResult(camera, 128);
						break;

					case 2:
						// choose the default avatar
						Intent chooseAvatarIntent = new Intent(
								"com.norvoto.sale.starter.action.CHOOSE_AVATAR");
						startActivityForResult(chooseAvatarIntent, 8);
						break;

					default:
						break;
					}
				}
			}).create().show();

			break;

		// Save has three branches: a new camera or album avatar, a default avatar, or an unchanged
		// avatar.
		case R.id.tv_right:
			if (!validateField()) {

				// A new photo needs a compressed file on disk; without one, the user is told to
				// pick again and nothing is sent.
				if (isResetIcon() && !isChooseDefault()) {
					String imagePath = getCompressImagePath();
					if (StringUtil.isNullOrEmpty(imagePath)) {
						showToast("请重新选取图片");
						return;
					}
					File file = new File(imagePath);
					if (file == null || (!file.exists())) {
						showToast("请重新选取图片");
						return;
					}
					// fileName must be set before the upload starts, because the upload-success
					// branch of handleStateMessage builds the avatar URL from it.
					fileName = HEADER_PREFIX + userId + "_"
							+ System.currentTimeMillis() + ".jpg";
					Log.d("dol", "fileName= " + fileName);

					mUploadUtil = new OSSUploadUtil();

					mUploadUtil.show();
					
					showProgressDialog("正在上传资料中...");
					// The menu stays disabled until a failure message enables it again; on success
					// the activity finishes.
					setRightTextMenuEnable(false);
					
					mUploadUtil.asyncFileUpload(imagePath, fileName, uploadCallBack);

					// Leaves the switch, so the default-avatar and unchanged-avatar branches below
					// are skipped.
					break;
				}

				// use default picture
				if (isChooseDefault() && !isResetIcon()) {

					// For a default avatar, the drawable's bytes are uploaded directly with no
					// compression step; null data aborts with a toast.
					byte[] b = CropHelper.getImgData(this, getChooseDetaultId());
					if (b != null) {
						fileName = HEADER_PREFIX + userId + "_"
								+ System.currentTimeMillis() + ".jpg";
						Log.d("dol", "fileName= " + fileName);

						mUploadUtil = new OSSUploadUtil();

						mUploadUtil.show();
						
						showProgressDialog("正在上传资料中...");
						setRightTextMenuEnable(false);
						
						mUploadUtil.asyncUpload(b, fileName, uploadCallBack);

					} else {
						showToast("请重新设置头像");
						return;
					}

				} else {
					
					showProgressDialog("正在上传资料中...");
					setRightTextMenuEnable(false);
					
					// For an unchanged avatar there is no upload, so changeProfile is called at
					// once with the header URL already stored in the login result.
					String uri = FusionConfig.getInstance().getLoginResult()
							.getHeaderPhotoUrl();// 头像URL路径
					// 调用修改资料接口
					mUserLogic.changeProfile(String.valueOf(userId), uri,
							nickname, String.valueOf(userSex), birthday,
							college, location, hometown, email, "", "",
							verifyCode);

				}

			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled pick returns before any flag changes, so the previous avatar choice stays in
		// effect.
		if (resultCode == RESULT_CANCELED) {// 取消
			return;
		}

		if (128 == requestCode) {// 拍照

			// The flags are set before any check, so a failed decode below still marks a new
			// photo; saving then depends on compressImagePath.
			setResetIcon(true);
			setChooseDefault(false);

			if (StringUtil.isNullOrEmpty(imageOriginalPath)) {
				showToast(getString(R.string.tv_topic_camera_tip));
				return;
			}

			pbar.setVisibility(View.VISIBLE);
			mUserPhotoView.setImageBitmap(null);

			cameraDegree = ImageParser.readPictureDegree(imageOriginalPath);
			// The output name is the compress dir, an underscore, the current millisecond count
			// and .jpg, so each capture gets a new file.
			String newJpgPath_camera = TextUtils.concat(IMAGE_COMPRESS_DIR,
					"_", DateUtil.getMillisecond(), ".jpg").toString();
			int quality_camera = 90;

			if (StringUtil.isNullOrEmpty(imageOriginalPath)) {
				showToast(getString(R.string.tv_topic_camera_tip));
				pbar.setVisibility(View.GONE);
				return;
			}
			Bitmap cameraMap = null;

			// Files over 1 MiB are scaled to the screen size and rotated by the saved picture
			// degree. Smaller files are halved and also rotated by cameraDegree.
			if (isSizeBigger(imageOriginalPath)) {
				int ww = DeviceUtil.getWidth(this);
				int hh = DeviceUtil.getHeight(this);
				Bitmap bitmaps_camera = PictureDecode.getImage(
						imageOriginalPath, ww, hh);
				cameraMap = ImageParser.rotaingImageView(cameraDegree,
						bitmaps_camera);
			} else {
				// inSampleSize 2 halves each side, e.g. 4000x3000 decodes to 2000x1500.
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inSampleSize = 2;
				cameraMap = BitmapFactory.decodeFile(imageOriginalPath, options);
				cameraMap = ImageParser.rotaingImageView(cameraDegree, cameraMap);
			}
			if (cameraMap == null) {
				showToast(getString(R.string.tv_topic_camera_tip));
				pbar.setVisibility(View.GONE);
				return;
			}
			new CompressThread(newJpgPath_camera, quality_camera, cameraMap,
					true, true).start();

		} else if (129 == requestCode) {// 相册

			setResetIcon(true);
			setChooseDefault(false);

			if (null == data || data.getData() == null) {
				showToast(getString(R.string.tv_topic_album_tip));
				return;
			}

			pbar.setVisibility(View.VISIBLE);
			mUserPhotoView.setImageBitmap(null);

			// Resolves the content URI to a file path; the compressed copy reuses that file name,
			// or album_compress_image.jpg when no name is found.
			imageOriginalPath = FileUtil.getPath(this, data.getData());
			String filename = FileUtil
					.getFileNameWithSuffix(imageOriginalPath);
			if (StringUtil.isEmpty(filename)) {
				filename = "album_compress_image.jpg";
			}

			String newJpgPath = IMAGE_COMPRESS_DIR + filename;
			int quality = 90;

			if (StringUtil.isNullOrEmpty(imageOriginalPath)) {
				showToast(getString(R.string.tv_topic_album_tip));
				pbar.setVisibility(View.GONE);
				return;
			}
			Bitmap ablumMap = null;

			// Above 1 MiB, the album image is decoded at a quarter of each side (4000x3000 becomes
			// 1000x750) and no rotation is applied; smaller files are halved after an existence
			// check.
			if (isSizeBigger(imageOriginalPath)) {
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inSampleSize = 4;
				ablumMap = BitmapFactory
						.decodeFile(imageOriginalPath, options);
			} else {
				File file = new File(imageOriginalPath);
				if (!file.exists()) {
					pbar.setVisibility(View.GONE);
					showToast("选择文件不存在,请重新选取");
					return;
				}
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inSampleSize = 2;
				ablumMap = BitmapFactory
						.decodeFile(imageOriginalPath, options);
			}
			if (ablumMap == null) {
				showToast(getString(R.string.tv_topic_album_tip));
				pbar.setVisibility(View.GONE);
				return;
			}
			// The last argument is false, which marks the result as an album image for
			// handleStateMessage.
			new CompressThread(newJpgPath, quality, ablumMap, true, false)
					.start();

		} else if (8 == requestCode) {
			// For a default avatar, only the resource id is kept and shown as a circle; nothing is
			// uploaded until save.
			setResetIcon(false);
			setChooseDefault(true);

			int resId = data.getIntExtra("avatar_id",
					R.drawable.default_avatar_1);
			setChooseDetaultId(resId);

			Glide.with(this).load(resId)
					.transform(new GlideCircleTransform(this))
					.into(mUserPhotoView);

		}

		// super is reached for every result code except RESULT_CANCELED.
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Uses a strict 1 MiB threshold: a file of exactly 1,048,576 bytes is not bigger, and a
	 * missing file returns false.
	 */
	private boolean isSizeBigger(String filePath) {
		File file = new File(filePath);
		if (file != null && file.exists() && file.length() > 1024 * 1024) {
			return true;
		}
		return false;
	}

	/**
	 * Compresses a decoded bitmap to a JPEG at outputPath off the UI thread, then reports the path
	 * in a message whose what value separates camera results from album results.
	 */
	public class CompressThread extends Thread {

		private String outputPath;
		private int quality;
		private Bitmap btmap;
		private boolean optimize;
		private boolean isCameraCompress;

		public CompressThread(String outputPath, int quality,
				Bitmap btmap, boolean optimize, boolean isCameraCompress) {
			this.outputPath = outputPath;
			this.quality = quality;
			this.btmap = btmap;
			this.optimize = optimize;
			this.isCameraCompress = isCameraCompress;
		}

		@Override
		public void run() {
			// The message is sent only after the native compression call returns.
			NativeUtil.compressBitmap(btmap, quality, outputPath,
					optimize);
			Message msg = new Message();
			msg.obj = outputPath;
			if (isCameraCompress) {
				msg.what = FusionMessageType.ChangeProfile.HANDLER_CAMERA_IMAGE;
			} else {
				msg.what = FusionMessageType.ChangeProfile.HANDLER_ABLUM_IMAGE;
			}
			sendMessage(msg);
		}
	}

	/**
	 * Handles the messages posted by CompressThread and uploadCallBack, together with the
	 * change-profile results.
	 */
	@Override
	protected void handleStateMessage(Message msg) {
		switch (msg.what) {
		case FusionMessageType.ChangeProfile.UPLOAD_DIALOG_PROGESS:// 头像上传进度

			String percent = (String) msg.obj;
			// Progress is only logged, and 100% is skipped.
			if (!StringUtil.isNullOrEmpty(percent) && !"100%".equals(percent)) {
				KLog.d(TAG, "您的头像上传进度为：" + percent);
			}

			break;
		case FusionMessageType.ChangeProfile.CHANGE_PROFILE_SUCCESED:// 修改资料成功

			closeProgressDialog();
			
			String changeProfileSucc = (String) msg.obj;
			if (!StringUtil.isNullOrEmpty(changeProfileSucc)) {
				showToast(changeProfileSucc);
			} else {
				showToast("您的资料上传成功");
			}
			// The screen closes on success, so the disabled menu is not enabled again.
			finish();
			break;
		case FusionMessageType.ChangeProfile.CHANGE_PROFILE_FAILED:// 修改资料失败

			closeProgressDialog();
			setRightTextMenuEnable(true);
			
			String changeProfileFailed = (String) msg.obj;
			if (!StringUtil.isNullOrEmpty(changeProfileFailed)) {
				showToast(changeProfileFailed);
			} else {
				showToast("您的资料上传失败");
			}
			break;
		// The avatar URL is a fixed host plus fileName, so fileName must still hold the key used
		// for this upload; changeProfile then receives the fields copied by validateField.
		case FusionMessageType.ChangeProfile.UPLOAD_IMAGE_SUCCESSED:// 头像上传成功

			// 上传成功后转换为http路径
			String uri = "http://static2.shop.example/" + fileName;

			// 调用修改资料接口
			mUserLogic.changeProfile(String.valueOf(userId), uri, nickname,
					String.valueOf(userSex), birthday, college, location,
					hometown, email, "", "", verifyCode);

			break;
		case FusionMessageType.ChangeProfile.UPLOAD_IMAGE_FAILED:// 头像上传失败

			closeProgressDialog();
			setRightTextMenuEnable(true);
			
			showToast("上传头像失败,请再次尝试");

			break;
		case FusionMessageType.ChangeProfile.HANDLER_CAMERA_IMAGE:// 拍照图片压缩完成
			String cameraImagePath = (String) msg.obj;
			try {
				// Glide load errors are swallowed; the path is still recorded and the progress bar
				// hidden.
				Glide.with(this).load(new File(cameraImagePath))
						.transform(new GlideCircleTransform(this))
						.into(mUserPhotoView);

			} catch (Exception e) {
			}

			setCompressImagePath(cameraImagePath);
			pbar.setVisibility(View.GONE);

			break;
		case FusionMessageType.ChangeProfile.HANDLER_ABLUM_IMAGE:// 相册图片压缩完成
			String albumImagePath = (String) msg.obj;
			try {
				Glide.with(this).load(new File(albumImagePath))
						.transform(new GlideCircleTransform(this))
						.into(mUserPhotoView);

			} catch (Exception e) {
			}

			setCompressImagePath(albumImagePath);
			pbar.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	public boolean isResetIcon() {
		return isResetIcon;
	}

	public void setResetIcon(boolean isResetIcon) {
		this.isResetIcon = isResetIcon;
	}

	public boolean isChooseDefault() {
		return isChooseDefault;
	}

	public void setChooseDefault(boolean isChooseDefault) {
		this.isChooseDefault = isChooseDefault;
	}

	public int getChooseDetaultId() {
		return chooseDetaultId;
	}

	public void setChooseDetaultId(int chooseDetaultId) {
		this.chooseDetaultId = chooseDetaultId;
	}

	public String getCompressImagePath() {
		return compressImagePath;
	}

	public void setCompressImagePath(String compressImagePath) {
		this.compressImagePath = compressImagePath;
	}

	@Override
	protected void initLogics() {
		// Supplies the IUserLogic that both save paths call.
		this.mUserLogic = getLogicByInterfaceClass(IUserLogic.class);
	}

	/**
	 * 上传结果监听
	 */
	SaveCallback uploadCallBack = new SaveCallback() {

		// Each callback only posts a message, so the real handling happens in handleStateMessage.
		@Override
		public void onSuccess(String objectKey) {
			Log.d(TAG, "[onSuccess] - " + objectKey + " upload success!");
			Message msg = new Message();
			msg.what = FusionMessageType.ChangeProfile.UPLOAD_IMAGE_SUCCESSED;
			sendMessage(msg);
		}

		@Override
		public void onProgress(String fileName, int uploaded, int total) {
			Log.d(TAG, "[onProgress] - current upload " + fileName + " bytes: "
					+ uploaded + " in total: " + total);
			Message msg = new Message();
			// Progress arrives as byte counts and is turned into a percent string, such as 33% for
			// 1 of 3.
			String percent = getPercent(uploaded, total);
			msg.what = FusionMessageType.ChangeProfile.UPLOAD_DIALOG_PROGESS;
			msg.obj = percent;
			sendMessage(msg);
		}

		@Override
		public void onFailure(String objectKey, OSSException ossException) {
			// The failure message carries no payload, so the user sees a fixed toast and the
			// exception appears only in the log.
			Log.e(TAG,
					"[onFailure] - upload " + objectKey + " failed!\n"
							+ ossException.toString());
			Message msg = new Message();
			msg.what = FusionMessageType.ChangeProfile.UPLOAD_IMAGE_FAILED;
			sendMessage(msg);
		}
	};

}
