/*
 * Runs the launch screen: it shows a cached splash ad or a default cover, then decides where the
 * app goes next. onCreate picks the first cached ad whose time window contains the launch time,
 * and its duration replaces the default splash time. initData then either queues the guide-page
 * message on first run, or queues a timeout and asks the user logic to check for an update.
 * Results come back as handler messages in handleStateMessage, which routes them. With no update,
 * jumpActivityByOrgId queues the main tab or the school chooser, delayed so the splash still fills
 * its duration. With an update, a dialog can start an APK download whose status messages drive a
 * progress popup and end in a verified install. needUpdate and mClickSplashPic are shared by these
 * paths: needUpdate holds back the timer and ad-click navigation, and mClickSplashPic also opens
 * the ad link after navigating.
 */
package com.norvoto.sale.starter.patch.ui;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import at.grabner.circleprogress.CircleProgressView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.B2CMainApplication;
import com.norvoto.sale.starter.patch.base.common.Constant;
import com.norvoto.sale.starter.patch.base.common.FusionConfig;
import com.norvoto.sale.starter.patch.base.common.FusionMessageType;
import com.norvoto.sale.starter.patch.base.task.ITask;
import com.norvoto.sale.starter.patch.base.task.ITaskManager;
import com.norvoto.sale.starter.patch.base.task.ITaskStatusListener;
import com.norvoto.sale.starter.patch.base.task.TaskException;
import com.norvoto.sale.starter.patch.base.task.TaskManagerFactory;
import com.norvoto.sale.starter.patch.base.task.download.http.DolDownloadHttpTask;
import com.norvoto.sale.starter.patch.base.task.download.http.DownloadHttpTask;
import com.norvoto.sale.starter.patch.base.util.DateUtil;
import com.norvoto.sale.starter.patch.base.util.ImageUtil;
import com.norvoto.sale.starter.patch.base.util.SPUtil;
import com.norvoto.sale.starter.patch.base.util.StringUtil;
import com.norvoto.sale.starter.patch.base.util.dialoginterface.DialogInterface;
import com.norvoto.sale.starter.patch.base.util.prefser.Prefser;
import com.norvoto.sale.starter.patch.base.util.prefser.TypeToken;
import com.norvoto.sale.starter.patch.logic.IUserLogic;
import com.norvoto.sale.starter.patch.model.B2CUser;
import com.norvoto.sale.starter.patch.model.CheckUpdateInfo;
import com.norvoto.sale.starter.patch.model.SplashPic;
import com.norvoto.sale.starter.patch.service.JPushService;
import com.norvoto.sale.starter.patch.service.LoadSplashPicService;
import com.norvoto.sale.starter.patch.ui.basic.BasicActivity;
import com.norvoto.sale.starter.patch.ui.webview.MyWebViewActivity;
import com.norvoto.sale.starter.patch.ui.widget.MyDialog;
import com.socks.library.KLog;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * 启动页
 *
 * 显示开屏广告，检查版本更新，然后跳转到引导页、选学校页或主页。
 * */
public class Main extends BasicActivity
        implements DialogInterface,
        Constant.SHAREDPRE {

    /**
     * Tag passed to every KLog call in this class, including those inside the download status
     * listener.
     */
    private static final String TAG = Main.class.getSimpleName();
    /** 开屏页显示时长*/
    private long SPLASH_DURATION = 3 * 1000;
    /**
     * Static, so these values stay for the process's lifetime and are not tied to one activity
     * instance; onActivityResult rebuilds the APK path from newAppName after the installer
     * returns.
     */
    private static String newVersionName = null;
    private static String newAppName = null;
    private static String newApkUrl = null;
    private IUserLogic mUserLogic;
    /**
     * True while an update prompt is pending; it holds back the splash timeout, ad-click
     * navigation and the normal back-key behaviour until cancelNeedUpdateDialog clears it.
     */
    private boolean needUpdate = false;
    private ITaskManager mTaskManager;
    /**
     * Request code for the installer launch; onActivityResult matches it to delete the downloaded
     * package.
     */
    private final int RESULT_FOR_UDATE = 4;
    /**
     * Stays 0 and "" if the package info lookup fails; the code is stored as lastVersionCode once
     * the guide page is reached.
     */
    private int currentVersionCode = 0;
    private String currentVersionName = "";
    /**
     * Set only when a fresh download starts; finishDownloadTask deletes this file when the
     * activity finishes.
     */
    private String downloadFilePath;
    private DolDownloadHttpTask dolDownloadHttpTask;
    private MyDialog exitUpdateDialog;
    /**
     * Launch time in milliseconds, read both to test ad time windows and to compute how much
     * splash time is left in jumpActivityByOrgId.
     */
    private long currenttime = 0;
    /**
     * Set when the user taps an ad that has a link; the navigation cases then also open that link
     * in MyWebViewActivity.
     */
    private boolean mClickSplashPic = false;


    /**
     * Default cover image, used only when no cached ad is active.
     */
    @Bind(R.id.img)
    ImageView mImg;
    @Bind(R.id.ad_img)
    ImageView mAdImg;
    /**
     * Progress ring on the splash layout, animated to its maximum over whatever splash time
     * remains.
     */
    private CircleProgressView mCircleView;
    // 学校Id
    private String orgId;
    private String areaId;
    private String schoolName;
    /**
     * The active ad chosen in onCreate, or null when none of the cached ads is in its time window.
     */
    private SplashPic mSplashPic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guide);
        // Binding has to happen before mImg and mAdImg are touched below, or both fields are still
        // null.
        ButterKnife.bind(this);
        // Builds the download popup early so DOWNLOAD_APK_PROGRESS messages always find it ready.
        initProgressView();
        // Captured before the ad loop and before initData queues any delayed message, so both
        // measure from the same instant.
        currenttime = System.currentTimeMillis();
        //读取缓存的开屏广告
        Prefser prefser = new Prefser(getApplicationContext(), "appdata");
        // A null default means an empty or missing cache skips the ad loop entirely.
        List<SplashPic> infos = prefser.get("splash_pic", new TypeToken<List<SplashPic>>(){}, null);
        if (infos != null && infos.size() > 0) {
            for (SplashPic info : infos) {
                long starttime = DateUtil.parseSTANDARDToLong(info.start_time);
                long enttime = DateUtil.parseSTANDARDToLong(info.end_time);
                // Both bounds are exclusive: with start 1000 and end 5000, a launch at 3000
                // matches but launches at exactly 1000 or 5000 do not.
                if (currenttime > starttime && currenttime < enttime) {
                    //只取一个广告(按首条)
                    mSplashPic = info;
                    // The ad's duration replaces the 3000 ms default before initData runs, so
                    // every delayed message and remaining-time calculation uses the ad's value.
                    SPLASH_DURATION = info.duration;
                    mAdImg.setVisibility(View.VISIBLE);
                    ImageUtil.displaycenterCropImage(Main.this,mAdImg, info.img_url, R.drawable.white);
                    break;
                }
            }
        }
        // No ad matched, so the cover drawable is shown and the ad view is hidden.
        if (mSplashPic == null) {
            //find local drawable
            mImg.setImageResource(R.drawable.cover);
            mAdImg.setVisibility(View.GONE);
        }

        // Has to run after the ad loop, because it reads SPLASH_DURATION when it queues its
        // delayed messages.
        initData();
        MobclickAgent.setDebugMode(false);
        MobclickAgent.openActivityDurationTrack(false);//禁止默认的页面统计方式，这样将不会再自动统计Activity
        // Started on every launch; the ad list read above comes from the "appdata" preferences
        // under "splash_pic".
        startService(new Intent(this, LoadSplashPicService.class));
    }

    /**
     * The skip button always navigates at once (checkCover false, so no delay). An ad tap counts
     * only if the ad has a link, and while an update is pending it only records the tap for later
     * navigation.
     */
    @OnClick({R.id.ad_img, R.id.skip})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ad_img:
                if (mSplashPic != null && !StringUtil.isEmpty(mSplashPic.link_url)) {
                    mClickSplashPic = true;
                    if (!needUpdate) {
                        jumpActivityByOrgId(false);
                    }
                }
                break;
            case R.id.skip:
                jumpActivityByOrgId(false);
                break;
            default:
                break;
        }
    }

    /* 下载进度弹窗*/
    private View downloadView;
    private PopupWindow downloadPopwnd;
    private LinearLayout downloadLL;
    //显示百分比
    private TextView downloadProgressTv;
    //下载进度分割线
    private View viewLine;
    /**
     * Inflates the full-screen download popup, keeps its progress label, divider and label
     * container, and looks up the splash progress ring.
     */
    private void initProgressView() {
        downloadView = getLayoutInflater().inflate(R.layout.popview_app_download, null);
        downloadLL = (LinearLayout) downloadView.findViewById(R.id.ll_app_dl);
        // The label container stays hidden until the first progress message shows the popup.
        downloadLL.setVisibility(View.INVISIBLE);
        downloadProgressTv = (TextView) downloadView.findViewById(R.id.tv_download_progress);
        viewLine = downloadView.findViewById(R.id.view_line);

        //弹窗填充全屏
        downloadPopwnd = new PopupWindow(downloadView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        downloadPopwnd.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_popview_mark));
        // Touches outside the popup do not dismiss it, so it stays up for the whole download.
        downloadPopwnd.setOutsideTouchable(false);

        // Found in the activity's own layout, not in the popup view.
        mCircleView = (CircleProgressView) findViewById(R.id.circleView);
        mCircleView.setOnProgressChangedListener(new CircleProgressView.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(float value) {
            }
        });
    }

    /**
     * Loads the task manager and version info and starts the user-info fetch or the push service.
     * It then picks the first-run path or the update-check path. mUserLogic must already be set by
     * initLogics, since both branches may call it.
     */
    private void initData() {
        TaskManagerFactory.init(this);
        mTaskManager = TaskManagerFactory.getTaskManager();
        //获取当前的版本
        PackageInfo packageInfo = getPackageInfo();
        if (packageInfo != null) {
            currentVersionCode = packageInfo.versionCode;
            currentVersionName = packageInfo.versionName;
        }
        SPUtil userSP = new SPUtil(getApplicationContext(), "welcome");
        // 0 means no version code has been saved yet, which only happens once the guide-page
        // message has been handled.
        int lastVersionCode = userSP.loadIntValue("lastVersionCode", 0);
        orgId = FusionConfig.getInstance().getLoginResult().getOrgId();
        areaId = FusionConfig.getInstance().getLoginResult().getAreaId();
        schoolName = FusionConfig.getInstance().getLoginResult().getSchoolName();
        // A logged-in user's profile is fetched here and arrives later as GET_USER_INFO_SUCCESSED;
        // otherwise JPushService is started.
        if (FusionConfig.getInstance().getLoginResult().isLogining()) {
            //已登录，拉取用户信息
            mUserLogic.getUserInfo(orgId, FusionConfig.getInstance().getLoginResult().getUserId(),
                    FusionConfig.getInstance().getLoginResult().getVerifyCode());
        } else {
            startService(new Intent(this, JPushService.class));
        }
        //首次进入转入引导页，否则检查版本更新
        if (lastVersionCode == 0) {
            // First run: after the splash time, the handler case with this same numeric code saves
            // the version and opens the guide page; no update check is made.
            Message msg = new Message();
            msg.what = 134217728;
            sendMessageDelayed(msg, SPLASH_DURATION);
        } else {
            // The timeout fires after the splash time whether or not the update check has
            // answered; if no update is pending by then, it navigates normally.
            sendEmptyMessageDelayed(FusionMessageType.Welcome.GET_APK_VERSION_TIMEOUT, SPLASH_DURATION);
            mUserLogic.checkApkUpdate(currentVersionName, "" + currentVersionCode);
        }
    }

    /**
     * Central dispatcher for every delayed, logic and download message; each navigation case calls
     * finish, which also clears any download state.
     */
    @Override
    protected void handleStateMessage(Message msg) {

        switch (msg.what) {
            case 134217728:
                //进入引导页
                SPUtil userSP = new SPUtil(getApplicationContext(), "welcome");
                // Saving the current version code here is what makes later launches take the
                // update-check path instead of the guide.
                userSP.saveIntValue("lastVersionCode", currentVersionCode);
                Intent welcomeIntent = new Intent("com.norvoto.sale.starter.action.WELCOME");
                startActivity(welcomeIntent);
                finish();
                break;
            case FusionMessageType.Welcome.GET_APK_VERSION_SUCCESSED:
                //获取版本信息完成
                String[] version = (String[]) msg.obj;
                // Expects a String array with the version name at index 0 and the file name at
                // index 1.
                newVersionName = version[0];
                newAppName = version[1];
                // Any non-empty name that differs from the installed one counts as an update, e.g.
                // installed "2.1" with server "2.0" still prompts.
                if (!StringUtil.isEmpty(newVersionName) && !newVersionName.equals(currentVersionName)) {
                    needUpdate = true;
                    noticeUpdateVersion(false);
                } else {
                    jumpActivityByOrgId();
                }
                break;

            case FusionMessageType.Welcome.GET_APK_VERSION_FAILED:
                //获取版本信息失败
                String getVersionFailedMsg = (String) msg.obj;
                if (!StringUtil.isNullOrEmpty(getVersionFailedMsg)) {
                    showToast(getVersionFailedMsg);
                }
                jumpActivityByOrgId();
                break;

            case FusionMessageType.Welcome.TO_CHOOSE_SCHOOL_PAGE:
                //进入选学校页
                Intent schoolIntent = new Intent("com.norvoto.sale.starter.action.CHOOSE_SCHOOL");
                startActivity(schoolIntent);
                // The web view starts after the destination activity, so it opens on top of it;
                // this needs both an ad tap and an active ad.
                if (mClickSplashPic && mSplashPic != null) {
                    MyWebViewActivity.start(this, mSplashPic.name, mSplashPic.link_url);
                }
                finish();
                break;

            case FusionMessageType.Welcome.TO_MAIN_TAB_PAGE:
                //进入主页
                Intent mainTab = new Intent("com.norvoto.sale.starter.action.MAIN_TAB");
                startActivity(mainTab);
                if (mClickSplashPic && mSplashPic != null) {
                    MyWebViewActivity.start(this, mSplashPic.name, mSplashPic.link_url);
                }
                finish();
                break;
            case FusionMessageType.Welcome.GET_USER_INFO_SUCCESSED:
                //用户信息返回
                B2CUser user = (B2CUser) msg.obj;
                if (user != null) {
                    B2CMainApplication.getInstance().setSavedProfile(user);
                }
                break;

            case FusionMessageType.Welcome.DOWNLOAD_APK_SUCCESSED:
                //安装包下载完成
                String result = (String) msg.obj;
                File file = new File(result);
                // A file whose package name or signatures differ from the installed app is
                // deleted, and the exists check below then reports a failed download.
                if (file.exists() && !isPackageOfThisApp(file)) {
                    file.delete();
                }
                if (file.exists()) {
                    //PopView 消失
                    if (downloadPopwnd != null && downloadPopwnd.isShowing()) {
                        downloadPopwnd.dismiss();
                    }
                    // The installer runs as another app and must be able to read the package.
                    file.setReadable(true, false);
                    // Opens the system installer on the file URI; the result comes back to
                    // onActivityResult under RESULT_FOR_UDATE.
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                    startActivityForResult(intent, RESULT_FOR_UDATE);
                } else {
                    showToast("文件下载失败，请重新更新");
                }
                break;
            case FusionMessageType.Welcome.DOWNLOAD_APK_FAILED:
                //安装包下载失败
                showToast("安装文件下载失败");
                break;
            case FusionMessageType.Welcome.DOWNLOAD_APK_PROGRESS:
                //安装包下载进度
                if (downloadPopwnd != null && !downloadPopwnd.isShowing()) {
                    downloadPopwnd.showAtLocation((View) findViewById(R.id.parent_view), Gravity.CENTER, 0, 0);
                    downloadLL.setVisibility(View.VISIBLE);
                }
                // The label slides along the divider line, so the divider's pixel width is the
                // full travel distance.
                float totalDistance = viewLine.getWidth();
                if (msg.obj != null && msg.obj instanceof String) {
                    String progress = (String) msg.obj;
                    String percent = progress + "%";
                    // For progress "40" the text is "40%", parsed as 0.4; with a 300 px divider
                    // the label moves 120 px.
                    double d = getPercentageNum(percent);
                    float currentDistance = (float) (totalDistance * d);
                    downloadProgressTv.setText(percent);
                    downloadLL.setTranslationX(currentDistance);
                    // The value is always a String.valueOf of an int from the listener, so
                    // parseInt gets a plain integer.
                    int pro = Integer.parseInt(progress);
                    // At 100 percent the popup is closed; the success message would also close it
                    // if it were still showing.
                    if (100 == pro) {
                        if (downloadPopwnd != null && downloadPopwnd.isShowing()) {
                            downloadPopwnd.dismiss();
                        }
                    }
                }
                break;
            case FusionMessageType.Welcome.GET_APK_VERSION_TIMEOUT:
                //开屏时间到
                if (!needUpdate) {
                    jumpActivityByOrgId();
                }
                break;
            case FusionMessageType.Welcome.CHECK_APK_UPDATE_SUCCESSED:
                //检查更新完成
                CheckUpdateInfo checkUpdateInfo = (CheckUpdateInfo) msg.obj;
                // Cleared first so that a malformed or "no update" answer falls through to normal
                // navigation.
                needUpdate = false;
                // Only code "2" means a new version; any other code or a null result continues to
                // the next page.
                if (checkUpdateInfo != null && "2".equals(checkUpdateInfo.getCode())) {
                    //2表示有新版本
                    newApkUrl = checkUpdateInfo.getApk_url();
                    // The URL must be non-empty and end in ".apk", otherwise the update is
                    // ignored.
                    if (!TextUtils.isEmpty(newApkUrl) && newApkUrl.endsWith(".apk")) {
                        newVersionName = checkUpdateInfo.getVersion_name();
                        // This name decides the local file path in apkDownloadPath and
                        // onActivityResult.
                        newAppName = "8dol_" + newVersionName + ".apk";
                        needUpdate = true;
                    }
                }
                if (needUpdate) {
                    // checkUpdateInfo is non-null here, since needUpdate can only become true
                    // inside the non-null branch above.
                    if (checkUpdateInfo.getIs_force() > 0){
                         /* 强制升级*/
                        noticeUpdateVersion(true);
                    }else{
                      /*  一般升级*/
                        noticeUpdateVersion(false);
                    }
                } else {
                    jumpActivityByOrgId();
                }
                break;
            case FusionMessageType.Welcome.CHECK_APK_UPDATE_FAILED:
                jumpActivityByOrgId();
                break;
        }
    }

    /**
     * 安装包的包名与签名须与当前应用一致
     */
    private boolean isPackageOfThisApp(File apk) {
        // Returns false when the archive cannot be parsed, has another package name or carries no
        // signatures; otherwise it compares against the installed app's signatures.
        PackageManager pm = getPackageManager();
        PackageInfo archiveInfo = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archiveInfo == null || !getPackageName().equals(archiveInfo.packageName)
                || archiveInfo.signatures == null || archiveInfo.signatures.length == 0) {
            return false;
        }
        try {
            PackageInfo installedInfo = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            // Arrays.equals needs the same count and equal signatures in the same order.
            return Arrays.equals(installedInfo.signatures, archiveInfo.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 百分比字符串转换为Double
     *
     * @param s
     * @return
     */
    public static double getPercentageNum(String s) {
        // Parses with the default locale's percent format, so "40%" gives 0.4; a parse failure is
        // printed and 0 is returned.
        NumberFormat nf = NumberFormat.getPercentInstance();
        double parsedLength = 0;
        try {
            parsedLength = nf.parse(s).doubleValue();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return parsedLength;
    }

    /**
     * 开屏时间结束后，按是否已选学校跳转到主页或选学校页
     */
    private void jumpActivityByOrgId() {
        // Used by the timer, check results and dialogs; true means any remaining splash time is
        // waited out first.
        jumpActivityByOrgId(true);
    }

    /**
     * Queues exactly one pending navigation message: previous main-tab or school messages are
     * removed first, so repeated calls replace one another instead of navigating twice.
     */
    private void jumpActivityByOrgId(boolean checkCover) {
        long delay = 0;
        if (checkCover) {
            //非 手动 进入
            long timeout = System.currentTimeMillis() - currenttime;
            if (timeout < SPLASH_DURATION && timeout > 0) {
                delay = SPLASH_DURATION - timeout;
            }
        }
        if (null != mHandler){
            mHandler.removeMessages(FusionMessageType.Welcome.TO_MAIN_TAB_PAGE);
            mHandler.removeMessages(FusionMessageType.Welcome.TO_CHOOSE_SCHOOL_PAGE);
            if (delay != 0) {
                // The ring is only animated when there is time left to wait, filling it over
                // exactly that delay.
                mCircleView.setValueAnimated(mCircleView.getMaxValue(), delay);
            }

                    // A non-empty orgId means a school is already chosen, so the main tab opens;
                    // otherwise the school chooser does.
                    if (!StringUtil.isEmpty(orgId)) {
                        mHandler.sendEmptyMessageDelayed(FusionMessageType.Welcome.TO_MAIN_TAB_PAGE, delay);
                    } else {
                        mHandler.sendEmptyMessageDelayed(FusionMessageType.Welcome.TO_CHOOSE_SCHOOL_PAGE, delay);
                    }

        }

    }


    /**
     * 获得软件版本号
     *
     * @return
     */
    private PackageInfo getPackageInfo() {
        // Returns null if the package lookup fails, in which case initData keeps version code 0
        // and an empty name.
        PackageInfo packInfo = null;
        try {
            PackageManager pm = getPackageManager();
            packInfo = pm.getPackageInfo(getPackageName(), 0);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packInfo;
    }

    /**
     * 提示升级(true-强制升级, false-一般升级)
     */
    public void noticeUpdateVersion(boolean isForce) {
        // The forced prompt has one button and no decline path; tapping it starts the update.
        if (isForce) {
            final MyDialog myDialog = new MyDialog(this, "发现新版本，是否更新", "更新", false,false);
            myDialog.setOnClickListenerNormal(R.id.dm_btn_single, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    myDialog.cancel();
                    updateVersionFromDialog();
                }
            });
            myDialog.show();
        }else{
            // In the optional prompt, dm_btn_ok declines and continues navigation, while
            // dm_btn_cancel starts the update.
            final MyDialog myDialog = new MyDialog(this, "发现新版本，是否更新", "暂不更新", "更新", false,false);
            myDialog.setOnClickListenerNormal(R.id.dm_btn_ok, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    myDialog.cancel();
                    cancelNeedUpdateDialog();
                }
            });
            myDialog.setOnClickListenerNormal(R.id.dm_btn_cancel, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    myDialog.cancel();
                    updateVersionFromDialog();
                }
            });
            myDialog.setButtonTextColor(R.id.dm_btn_ok, getResources().getColor(R.color.gray_dark));
            myDialog.show();
        }
    }

    @Override
    public void addData(Object object) {
    }

    /**
     * Returns the path when the file already exists or a matching task had already finished;
     * returns null when a new download was started or could not be started.
     */
    private String apkDownloadPath(String downloadURL) {
        File file;
        // Uses external storage when it is mounted, otherwise the app's own cache directory.
        // onActivityResult rebuilds the path the same way to delete the file.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            // Files go to external storage root when it is mounted, otherwise to the app cache
            // dir, named by newAppName.
            file = new File(Environment.getExternalStorageDirectory(),
                    newAppName);
        } else {
            file = new File(getCacheDir(),
                    newAppName);
        }
        // A file left from an earlier download is reused, but the success case still checks its
        // package and signature before installing.
        if (file.exists()) {
            showToast("安装包已下载成功");
            Message msg = new Message();
            msg.what = FusionMessageType.Welcome.DOWNLOAD_APK_SUCCESSED;
            msg.obj = file.getAbsolutePath();
            sendMessage(msg);
            return file.getAbsolutePath();
        } else {

            // Recorded so finishDownloadTask can delete a partial or unused file when the activity
            // finishes.
            setDownloadFilePath(file.getAbsolutePath());

            DolDownloadHttpTask downloadTask = new DolDownloadHttpTask();
            downloadTask.setIsPost(false);
            downloadTask.setStoreDir(file.getAbsolutePath());
            downloadTask.setStorePath(file.getAbsolutePath());
            downloadTask.setDownloadUrl(downloadURL);
            // Final copy so the listener can read the percent from this exact task.
            final DolDownloadHttpTask tempTask = downloadTask;

            // Kept so finishDownloadTask can release the task's resources later.
            this.setDolDownloadHttpTask(downloadTask);  //用来释放任务的资源

            // Turns task status changes into handler messages; the numeric statuses are the ones
            // named in each log line.
            ITaskStatusListener mTaskStatusListener = new ITaskStatusListener() {

                @Override
                public void onChangeStatus(ITask task) {
                    if (task instanceof DownloadHttpTask){
                        switch (task.getStatus()) {
                            case 0:
                                KLog.i(TAG, "[DOWNLOAD]NEW TASK");
                                break;
                            case 1:
                                KLog.i(TAG, "[DOWNLOAD]TASK IS RUNNING");
                                break;
                            case 3:
                                KLog.i(TAG, "[DOWNLOAD]TASK IS STOPED");
                                break;
                            case 5:
                                KLog.i(TAG, "[DOWNLOAD]TASK IS FINISHED");
                                DownloadHttpTask dlHttpTask = (DownloadHttpTask) task;
                                String filepath = dlHttpTask.getStorePath();
                                try {
                                    // The finished task is removed from the manager before the
                                    // success message goes out; a failed removal is only logged.
                                    mTaskManager.deleteTask(task.getId());
                                } catch (TaskException e1) {
                                    KLog.w(TAG, "[FINISHED]TASK  DELETED IS FAILED");
                                }
                                if (!StringUtil.isNullOrEmpty(filepath)) {
                                    Message msg = new Message();
                                    msg.what = FusionMessageType.Welcome.DOWNLOAD_APK_SUCCESSED;
                                    msg.obj = filepath;
                                    sendMessage(msg);
                                }
                                KLog.d(TAG, "StorePath0: " + filepath);

                                break;
                            case 6:
                                KLog.i(TAG, "[DOWNLOAD]TASK IS WAITING");
                                break;

                            case 4:
                                KLog.i(TAG, "[DOWNLOAD]TASK IS DELETED");
                                break;
                            case 7:
                                KLog.i(TAG, "[DOWNLOAD]TASK MET ERROR");
                                try {
                                    // On error the task is removed and a download-failed toast
                                    // follows; the update prompt is not shown again.
                                    mTaskManager.deleteTask(task.getId());
                                } catch (TaskException e1) {
                                    KLog.w(TAG, "[FINISHED]TASK  DELETED IS FAILED");
                                }
                                sendEmptyMessage(FusionMessageType.Welcome.DOWNLOAD_APK_FAILED);
                                break;
                            case 2:
                                KLog.i(TAG, "[DOWNLOAD]RETURN TASK PROCESS");
                                Message msg = new Message();
                                msg.what = FusionMessageType.Welcome.DOWNLOAD_APK_PROGRESS;
                                // Percent is an int, sent as a string so DOWNLOAD_APK_PROGRESS can
                                // add "%" and parse it.
                                int percent = tempTask.getPercent();
                                String p = String.valueOf(percent);
                                msg.obj = p;
                                sendMessage(msg);
                                break;

                            default:
                                break;
                        }
                    }
                }
            };
            downloadTask.addOwnerStatusListener(mTaskStatusListener);
            // Marks the task as a background task in the task manager.
            downloadTask.setBackground(true);
            try {
                // Creating the task before starting it is required, because startTask looks it up
                // by id.
                mTaskManager.createTask(downloadTask);
                mTaskManager.startTask(downloadTask.getId());
            } catch (TaskException e) {
                KLog.i(TAG, "[DOWNLOAD]TASK exists, NAME:");
                //任务已存在
                if (6 == e.getCode()) {
                    DolDownloadHttpTask downloadTask1 = (DolDownloadHttpTask) mTaskManager.findTaskById(downloadTask.getId());
                    //判断任务状态
                    if (5 == downloadTask1.getStatus()) {
                        //直接安装文件检查
                      String filepath =   downloadTask1.getStorePath();
                        KLog.d(TAG, "StorePath1: " + filepath);
                        if (!StringUtil.isNullOrEmpty(filepath)) {
                            Message msg = new Message();
                            msg.what = FusionMessageType.Welcome.DOWNLOAD_APK_SUCCESSED;
                            msg.obj = filepath;
                            sendMessage(msg);
                        }
                        return downloadTask1.getStorePath();
                    } else {
                        //重新添加状态监听
                        downloadTask1.addOwnerStatusListener(mTaskStatusListener);
                    }
                } else {
                    KLog.e(TAG, e.getMessage(), e);
                }
            }
        }
        // Reached after starting a new download, re-attaching to a running task or failing with
        // another error.
        return null;
    }


    /**
     * DialogInterface callback meaning "not now": it navigates onward without updating.
     */
    @Override
    public void setting() {
        //暂不更新
        cancelNeedUpdateDialog();

    }

    /**
     * DialogInterface callback that starts the update under the same checks as
     * updateVersionFromDialog.
     */
    @Override
    public void cancel() {
        //立即更新
        if (!TextUtils.isEmpty(newAppName) && !TextUtils.isEmpty(newApkUrl) && newApkUrl.endsWith(".apk")) {
            apkDownloadPath(newApkUrl);
        } else {
            cancelNeedUpdateDialog();
        }
    }

    /**
     * 立即更新
     */
    private void updateVersionFromDialog() {
        // Downloads only when a file name exists and the URL ends in ".apk"; otherwise it gives up
        // on the update and navigates.
        if (!TextUtils.isEmpty(newAppName) && !TextUtils.isEmpty(newApkUrl) && newApkUrl.endsWith(".apk")) {
            apkDownloadPath(newApkUrl);
        } else {
            cancelNeedUpdateDialog();
        }
    }

    /**
     * Clears needUpdate so the back key and timeout return to normal, then posts the destination
     * message without delay.
     */
    private void cancelNeedUpdateDialog() {
        needUpdate = false;
        if (!StringUtil.isEmpty(orgId)) {
            sendEmptyMessage(FusionMessageType.Welcome.TO_MAIN_TAB_PAGE);
        } else {
            sendEmptyMessage(FusionMessageType.Welcome.TO_CHOOSE_SCHOOL_PAGE);
        }
    }

    @Override
    public void address() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Deletes the package whatever the installer's result code, rebuilding its path with the
        // same storage rule as apkDownloadPath.
        if (requestCode == RESULT_FOR_UDATE) {
            File file;
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                file = new File(Environment.getExternalStorageDirectory(),
                        newAppName);
            } else {
                file = new File(getCacheDir(),
                        newAppName);
            }
            if(file.exists()){
                file.delete();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Path of the file this activity started downloading, or null if it only reused an existing
     * one.
     */
    public String getDownloadFilePath() {
        return downloadFilePath;
    }

    public void setDownloadFilePath(String downloadFilePath) {
        this.downloadFilePath = downloadFilePath;
    }

    /**
     * Task started by the latest apkDownloadPath call; it is released when the activity finishes.
     */
    public DolDownloadHttpTask getDolDownloadHttpTask() {
        return dolDownloadHttpTask;
    }

    public void setDolDownloadHttpTask(DolDownloadHttpTask dolDownloadHttpTask) {
        this.dolDownloadHttpTask = dolDownloadHttpTask;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Every navigation case ends here, so each exit from the splash also deletes the recorded file
     * and releases the download task.
     */
    @Override
    public void finish() {
        super.finish();
        finishDownloadTask();
    }

    /**
     * Deletes the file recorded in downloadFilePath, then releases the task by calling onDeleted;
     * a TaskException there is printed and ignored.
     */
    private void finishDownloadTask() {
          /*删除apk文件*/
        String downloadFilePath = getDownloadFilePath();
        if (!StringUtil.isNullOrEmpty(downloadFilePath)) {
            File f = new File(downloadFilePath);
            if (null != f && f.exists()) f.delete();
        }
          /*释放线程资源*/
        DolDownloadHttpTask dolDownloadHttpTask = getDolDownloadHttpTask();
        if (null != dolDownloadHttpTask) {
            try {
                // Releases the task kept by setDolDownloadHttpTask.
                dolDownloadHttpTask.onDeleted();
            } catch (TaskException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns true for every key, so keys never reach the default handling here; only the back key
     * during a pending update does anything, showing the exit dialog.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && needUpdate) {
            //点击Back 有更新
            if (exitUpdateDialog != null && !exitUpdateDialog.isShowing()) {
                exitUpdateDialog.show();
            } else {
                exitUpdateDialog = new MyDialog(this, "是否退出更新", "是否退出更新", "取消", "确定", false);
                // dm_btn_ok only closes the dialog and keeps the update going.
                exitUpdateDialog.setOnClickListenerNormal(R.id.dm_btn_ok, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                exitUpdateDialog.cancel();
                            }
                        }
                );
                // dm_btn_cancel stops the download, deletes its file and leaves the screen.
                exitUpdateDialog.setOnClickListenerNormal(R.id.dm_btn_cancel, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                exitUpdateDialog.cancel();
                                //释放下载并退出
                                finishDownloadTask();
                                finish();
                            }
                        }
                );
                exitUpdateDialog.setButtonTextColor(R.id.dm_btn_ok, getResources().getColor(R.color.gray_dark));
                exitUpdateDialog.show();
            }
            return true;
        }

        return true;
    }

    /**
     * Supplies mUserLogic, which initData uses for the user-info fetch and the update check.
     */
    @Override
    protected void initLogics() {
        mUserLogic = getLogicByInterfaceClass(IUserLogic.class);
    }

}
