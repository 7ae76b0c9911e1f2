package com.norvoto.sale.starter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;


import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.norvoto.sale.starter.patch.base.common.FusionCode;
import com.norvoto.sale.starter.patch.base.common.FusionConfig;
import com.norvoto.sale.starter.patch.service.JPushService;
import com.norvoto.sale.starter.patch.service.LoadSplashPicService;
import com.norvoto.sale.starter.patch.ui.Main;
import com.norvoto.sale.starter.patch.ui.MainTabActivity;
import com.norvoto.sale.starter.patch.ui.partTime.PartTimeActivity;
import com.norvoto.sale.starter.patch.ui.partTime.ParttimeBaseFragment;
import com.norvoto.sale.starter.patch.ui.webview.HelpActivity;
import com.norvoto.sale.starter.patch.ui.webview.MyWebViewActivity;
import com.norvoto.sale.starter.patch.ui.webview.UriLauncherActivity;
import com.zxing.activity.NdolCaptureActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;
import stubserver.Db;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs J34-J38: web pages, the JS bridge and links; the scanner; push messages; sharing; the
 * background tasks (update download, splash picture, hot-fix patch).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ServicesTest extends JobTest {

    /** Screens and services asked for before this test (by the sign-out of the fresh start) are not its. */
    @Before
    public void forgetEarlierStarts() {
        drain();
        while (shadowOf(app()).getNextStartedService() != null) {
        }
    }

    // ---- J34 web pages and links ----

    @Test
    public void j34_helpPageAndTheBridgeItsPageCalls() throws Exception {
        chooseSchool();
        signIn();
        Activity mine = tab(MainTabActivity.TAB_MINE);
        mine.findViewById(R.id.fm_ll_serviceTel).performClick();
        HelpActivity help = next();
        WebView web = help.findViewById(R.id.web);
        assertEquals(FusionCode.Common.REQUEST_SERVER_URL + "function/help.html", shadowOf(web).getLastLoadedUrl());
        assertTrue(fetch(shadowOf(web).getLastLoadedUrl()).contains("帮助中心"));

        // the page reads the user, then opens the recharge screen, through the bridge
        JSONObject user = new JSONObject(bridge(web, "HTMLActionGetUserData", ""));
        assertEquals(200, user.getInt("code"));
        assertEquals("10001", user.getJSONObject("data").getJSONObject("user_info").getString("id"));
        assertEquals("八达大学", user.getJSONObject("data").getJSONObject("area_info").getString("campus_name"));
        bridge(web, "PushRechargePage", "");
        assertTrue(started().getComponent().getClassName().endsWith(".RechargeActivity"));

        // the page's customer service link opens the chat with the service group
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, FusionCode.Common.REQUEST_SERVER_URL + "function/help.html?customer_im_call");
        Intent chat = started();
        assertTrue(chat.getComponent().getClassName().endsWith(".ChatListActivity"));
        assertEquals("八达客服", ((com.norvoto.sale.starter.patch.ui.discover.bean.FriendInfoBean) chat.getSerializableExtra("friendBean")).getNickname());

        // a link the app has no screen for stays in the page; the page closes itself
        String rule = FusionCode.Common.REQUEST_SERVER_URL + "pointRule.html";
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, rule);
        assertEquals(rule, shadowOf(web).getLastLoadedUrl());
        bridge(web, "CloseWebView", "");
        assertTrue(help.isFinishing());

        // "我要兼职" opens the apply page with the user's campus
        mine.findViewById(R.id.fm_ll_applyfor).performClick();
        Activity apply = next();
        String page = shadowOf((WebView) apply.findViewById(R.id.web)).getLastLoadedUrl();
        assertTrue(page, page.startsWith(FusionCode.Common.REQUEST_SERVER_URL + "api/goApplyForPage"));
        assertTrue(page, page.contains("area_id=11") && page.contains("user_id=10001"));
        assertTrue(fetch(page).contains("我要申请"));
        follow(apply.findViewById(R.id.web), "申请夜间物流");
        assertTrue(started().getComponent().getClassName().endsWith(".IWantJobActivity"));
    }

    @Test
    public void j34_pagesLinkOnToTheScreensTheyName() throws Exception {
        chooseSchool();
        signIn();
        Activity mine = tab(MainTabActivity.TAB_MINE);
        // the settings' account safety page leads to changing the bound mobile
        mine.findViewById(R.id.btn_user_setting).performClick();
        next().findViewById(R.id.as_ll_changepwd).performClick();
        follow(next().findViewById(R.id.web), "更换绑定手机");
        assertTrue(started().getComponent().getClassName().endsWith(".ReplaceBindingPasswordActy"));
        // the super VIP page leads to opening the membership
        mine.findViewById(R.id.fm_ll_vip).performClick();
        follow(next().findViewById(R.id.web), "开通超级会员");
        assertTrue(started().getComponent().getClassName().endsWith(".ApplySuperVipActivity"));
    }

    @Test
    public void j34_linksOpenTheScreenTheyName() throws Exception {
        String host = FusionCode.Common.REQUEST_SERVER_URL;
        // no school chosen yet: any link first asks for the school
        link(host + "open?action=DAY");
        assertEquals("com.norvoto.sale.starter.action.CHOOSE_SCHOOL", started().getAction());

        chooseSchool();
        assertTrue(linked(host + "open?action=DAY").getComponent().getClassName().endsWith(".GoodsListActivity"));
        // a topic needs the login first
        assertEquals("com.norvoto.sale.starter.action.LOGIN", linked(host + "open?action=topic&topic_id=1").getAction());
        // a web site link opens the page it carries
        Intent web = linked(host + "open?action=WEB_SITE&actionLinkUrl=" + host + "pointRule.html");
        assertEquals(MyWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(host + "pointRule.html", web.getStringExtra("url"));
        // a link that names no screen falls back to its page, opened with the campus appended
        Intent page = linked(host + "ruleRegister.html");
        assertEquals(host + "ruleRegister.html?&orgId=1&areaId=11", page.getStringExtra("url"));
        MyWebViewActivity shown = start(page);
        assertEquals(host + "ruleRegister.html?&orgId=1&areaId=11", shadowOf((WebView) shown.findViewById(R.id.web)).getLastLoadedUrl());
        assertTrue(fetch(shadowOf((WebView) shown.findViewById(R.id.web)).getLastLoadedUrl()).contains("注册协议"));
    }

    @Test
    public void j34_aPageCopiesAndTextsPlainText_dialsAPhoneLink_andRunsAgainOnReturn() throws Exception {
        chooseSchool();
        signIn();
        tab(MainTabActivity.TAB_MINE).findViewById(R.id.fm_ll_serviceTel).performClick();
        org.robolectric.android.controller.ActivityController<HelpActivity> help =
                Robolectric.buildActivity(HelpActivity.class, started()).setup();
        WebView web = help.get().findViewById(R.id.web);
        // the page hands plain text, not a JSON object, to copy and to text
        bridge(web, "Copy", "BD2026");
        assertEquals("BD2026", ((android.content.ClipboardManager) app().getSystemService(android.content.Context.CLIPBOARD_SERVICE))
                .getPrimaryClip().getItemAt(0).getText().toString());
        bridge(web, "SendMessage", "来八达买夜宵");
        Intent sms = started();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("来八达买夜宵", sms.getStringExtra("sms_body"));
        // a phone link opens the dialer with the number; the user places the call
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tel:4008008888");
        Intent dial = started();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4008008888", dial.getDataString());
        // left and come back to, the page runs again
        help.pause().resume();
        assertTrue(shadowOf(web).wasOnResumeCalled());
    }

    @Test
    public void j34_aLinkWithItsOwnQueryGetsTheCampusAddedToThatQuery() {
        String host = FusionCode.Common.REQUEST_SERVER_URL;
        chooseSchool();
        Intent page = linked(host + "ruleRegister.html?from=app");
        assertEquals(host + "ruleRegister.html?from=app&orgId=1&areaId=11", page.getStringExtra("url"));
    }

    // ---- J35 scan ----

    @Test
    public void j35_scanAPictureFromTheGallery() throws Exception {
        chooseSchool();
        signIn();
        Activity home = tab(MainTabActivity.TAB_HOME);
        GridView actions = home.findViewById(R.id.home_action_grid);
        waitFor("the scan action", () -> position(actions, "扫一扫") >= 0);
        actions.performItemClick(null, position(actions, "扫一扫"), 0);
        NdolCaptureActivity scan = next();

        // a school's code: the school is chosen and its shop opens
        pick(scan, qr(FusionCode.Common.REQUEST_SERVER_URL + "school/12"));
        assertTrue(started().getComponent().getClassName().endsWith(".GoodsListActivity"));
        assertEquals("12", FusionConfig.getInstance().getLoginResult().getAreaId());
        assertEquals("八达理工学院", FusionConfig.getInstance().getLoginResult().getSchoolName());
        assertTrue(scan.isFinishing());

        // a recharge code: the amount is shown, confirmed, and added to the balance
        scan = start(new Intent(app(), NdolCaptureActivity.class));
        pick(scan, qr("CZ2026A"));
        waitFor("the recharge prompt", () -> dialogWith("面额：50元，到账金额：50元") != null);
        dialogWith("面额：50元，到账金额：50元").findViewById(R.id.dm_btn_cancel).performClick();
        waitFor("the recharge", () -> dialogWith("充值成功") != null);
        assertEquals(150.0, Db.find("users", "user_id", "10001").get("balance").getAsDouble(), 0.001);

        // a box's code opens the box
        pick(scan, qr(FusionCode.Common.REQUEST_SERVER_URL + "box/boxes/B1001"));
        Intent box = started();
        assertTrue(box.getComponent().getClassName().endsWith(".BoxBuyActivity"));
        assertEquals(FusionCode.Common.REQUEST_SERVER_URL + "box/boxes/B1001", box.getStringExtra("boxurl"));
    }

    @Test
    public void scanRefusals_usedCodeUnknownCodeUnreadablePicture() throws Exception {
        chooseSchool();
        signIn();
        NdolCaptureActivity scan = start(new Intent(app(), NdolCaptureActivity.class));
        pick(scan, qr("CZ2026B"));
        waitFor("the used code", () -> "该充值码已被使用".equals(ShadowToast.getTextOfLatestToast()));
        pick(scan, qr("HELLO-SHOP"));
        waitFor("the unknown code", () -> "小8不认识这个二维码".equals(ShadowToast.getTextOfLatestToast()));
        Bitmap blank = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        blank.eraseColor(0xffffffff);
        pick(scan, png(blank, "blank.png"));
        waitFor("the unreadable picture", () -> "扫码失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(100.0, Db.find("users", "user_id", "10001").get("balance").getAsDouble(), 0.001);
        assertFalse(scan.isFinishing());
    }

    // ---- J36 push ----

    @Test
    public void j36_pushedMessagesBecomeNoticesAndOpenTheirScreens() {
        chooseSchool();
        signIn();
        Activity mine = tab(MainTabActivity.TAB_MINE);
        String host = FusionCode.Common.REQUEST_SERVER_URL;

        // a reply to the user's topic: a notice on the tabs that opens the topic
        push(cn.jpush.android.api.JPushInterface.ACTION_NOTIFICATION_RECEIVED, host + "m?action=topic&topic_id=1", "小雨回复了你的话题");
        waitFor("the topic notice", () -> dialogWith("小雨回复了你的话题") != null);
        dialogWith("小雨回复了你的话题").findViewById(R.id.dm_btn_cancel).performClick();
        Intent topic = started();
        assertTrue(topic.getComponent().getClassName().endsWith(".NormalTopicDetailsActivity"));
        assertEquals("1", topic.getStringExtra("topicId"));

        // a system message: the message tip on the mine tab
        assertEquals(View.GONE, mine.findViewById(R.id.tv_message_tip).getVisibility());
        push(cn.jpush.android.api.JPushInterface.ACTION_NOTIFICATION_RECEIVED, host + "m?action=systemMessage", "系统消息");
        idle(200);
        assertEquals(View.VISIBLE, mine.findViewById(R.id.tv_message_tip).getVisibility());

        // opening a notification opens the main tabs, which open the screen it names
        push(cn.jpush.android.api.JPushInterface.ACTION_NOTIFICATION_OPENED, host + "m?action=systemMessage", "系统消息");
        Intent tabs = started();
        assertEquals(host + "m?action=systemMessage", tabs.getStringExtra("extaction"));
        start(tabs);
        assertTrue(started().getComponent().getClassName().endsWith(".SysMessageActivity"));

        // a changed password elsewhere: signed out, and the login asks again
        push(cn.jpush.android.api.JPushInterface.ACTION_NOTIFICATION_RECEIVED, host + "m?action=change_password", "密码已修改");
        Intent login = started();
        assertEquals("com.norvoto.sale.starter.action.LOGIN", login.getAction());
        assertTrue(login.getBooleanExtra("is_change_password", false));
        assertFalse(FusionConfig.getInstance().getLoginResult().isLogining());
    }

    @Test
    public void j36_aliasAndTagsFollowTheLogin() {
        Db.find("users", "user_id", "10001").addProperty("push_tags", "campus_11,vip,campus_11");
        chooseSchool();
        signIn();
        runPushService();
        assertEquals("10001", pushPrefs().getString("alias", null));
        assertEquals(new java.util.HashSet<>(Arrays.asList("campus_11", "vip")), pushPrefs().getStringSet("tags", null));

        // signing out in the settings clears them
        Activity mine = tab(MainTabActivity.TAB_MINE);
        mine.findViewById(R.id.btn_user_setting).performClick();
        Activity settings = next();
        settings.findViewById(R.id.fm_btn_loginoff).performClick();
        waitFor("the sign-out", () -> !FusionConfig.getInstance().getLoginResult().isLogining());
        runPushService();
        assertEquals("", pushPrefs().getString("alias", null));
        assertTrue(pushPrefs().getStringSet("tags", null).isEmpty());
    }

    // ---- J37 share ----

    @Test
    public void j37_shareTheAppFromTheBonus() {
        chooseSchool();
        signIn();
        Activity home = tab(MainTabActivity.TAB_HOME);
        GridView actions = home.findViewById(R.id.home_action_grid);
        waitFor("the actions", () -> position(actions, "摸我8") >= 0);
        actions.performItemClick(null, position(actions, "摸我8"), 0);
        waitFor("the bonus", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btn_touch_bonus_shared) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_touch_bonus_shared).performClick();
        // the share info comes from the server, then the share sheet; WeChat is not installed
        waitFor("the share sheet", () -> ShadowDialog.getLatestDialog().findViewById(R.id.share_to_wx_layout) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.share_to_wx_layout).performClick();
        assertEquals("您尚未安装微信", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void j37_aTaskSharedThroughTheShareBarIsReported() {
        ListView tasks = partTimeTasks();
        waitFor("the tasks", () -> tasks.getAdapter().getCount() > tasks.getHeaderViewsCount()
                && "新人注册有礼".equals(((TextView) row(tasks, 0).findViewById(R.id.partt_promot_task_title)).getText().toString()));
        row(tasks, 0).findViewById(R.id.partt_promot_task_share_iv).performClick();
        View bar = shownPopup();
        bar.findViewById(R.id.lay_share_weixin).performClick();
        bar.findViewById(R.id.lay_share_qq).performClick();
        waitFor("the share records", () -> Db.list("shareRecords").size() == 2);
        JsonObject weixin = Db.find("shareRecords", "chanel", 1);
        assertEquals(1, weixin.get("taskId").getAsInt());
        assertEquals("10001", weixin.get("_user_id").getAsString());
        assertNotNull(Db.find("shareRecords", "chanel", 2));
        assertEquals(5, Db.find("promotTasks", "id", 1).get("totalShareNum").getAsInt());
    }

    @Test
    public void j37_theShareBarsQrCodeIsOfTheTaskSharedLast() throws Exception {
        Db.find("promotTasks", "id", 1).getAsJsonObject("urlMap").addProperty("friendCircle", "http://share.example/t1");
        Db.find("promotTasks", "id", 2).getAsJsonObject("urlMap").addProperty("friendCircle", "http://share.example/t2");
        Db.find("promotTasks", "id", 2).addProperty("orgId", 1);
        Db.find("promotTasks", "id", 2).addProperty("areaCode", "110100");
        ListView tasks = partTimeTasks();
        // Before the tasks come, the list holds its empty row and footer.
        waitFor("the tasks", () -> tasks.getAdapter().getCount() >= tasks.getHeaderViewsCount() + tasks.getFooterViewsCount() + 2);
        for (int n = 0; n < 2; n++) {
            String title = ((TextView) row(tasks, n).findViewById(R.id.partt_promot_task_title)).getText().toString();
            row(tasks, n).findViewById(R.id.partt_promot_task_share_iv).performClick();
            View bar = shownPopup();
            bar.findViewById(R.id.lay_share_code).performClick();
            Bitmap code = ((android.graphics.drawable.BitmapDrawable) ((android.widget.ImageView) bar.findViewById(R.id.iv_2dcode)).getDrawable()).getBitmap();
            assertEquals(title, "新人注册有礼".equals(title) ? "http://share.example/t1" : "http://share.example/t2", read(code));
            bar.findViewById(R.id.iv_2dcode_del).performClick();
        }
    }

    // ---- J38 background tasks ----

    @Test
    public void j38_updateDownloadsThePackageTheServerServes() throws Exception {
        MainTabActivity tabs = acceptUpdate(Environment.MEDIA_MOUNTED);

        Intent install = started();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(install.getData().getPath());
        assertEquals("8dol_1.1.apk", apk.getName());
        assertArrayEquals(bytes(FusionCode.Common.REQUEST_SERVER_URL + "apk/shop_1.0.apk"), Files.readAllBytes(apk.toPath()));
        // back from the installer, the package is removed
        shadowOf(tabs).receiveResult(install, Activity.RESULT_CANCELED, null);
        assertFalse(apk.exists());
    }

    @Test
    public void j38_updateWithoutExternalStorage_downloadsToTheAppsCache() throws Exception {
        acceptUpdate(Environment.MEDIA_UNMOUNTED);

        Intent install = started();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        File apk = new File(install.getData().getPath());
        assertEquals(new File(app().getCacheDir(), "8dol_1.1.apk"), apk);
        assertArrayEquals(bytes(FusionCode.Common.REQUEST_SERVER_URL + "apk/shop_1.0.apk"), Files.readAllBytes(apk.toPath()));
    }

    /** With the given storage state, the server offers version 1.1 and the user accepts it on the main tabs. */
    private static MainTabActivity acceptUpdate(String storageState) {
        ShadowEnvironment.setExternalStorageState(storageState);
        Db.obj("appVersion").addProperty("version_code", 2);
        Db.obj("appVersion").addProperty("version_name", "1.1");
        chooseSchool();
        app().getSharedPreferences("welcome", 0).edit().putInt("lastVersionCode", 1).commit();
        MainTabActivity tabs = start(new Intent("com.norvoto.sale.starter.action.MAIN_TAB"));
        tabContent(tabs);
        waitFor("the update prompt", () -> dialogWith("发现新版本，是否更新") != null);
        dialogWith("发现新版本，是否更新").findViewById(R.id.dm_btn_cancel).performClick();
        return tabs;
    }

    @Test
    public void updateRefusals_aPackageOfAnotherAppAndAMissingOne() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Db.obj("appVersion").addProperty("version_code", 2);
        Db.obj("appVersion").addProperty("version_name", "1.2");
        chooseSchool();
        app().getSharedPreferences("welcome", 0).edit().putInt("lastVersionCode", 1).commit();
        // the launcher installs only a package of this app signed as this app
        Robolectric.buildActivity(Main.class).setup();
        waitFor("the update prompt", () -> dialogWith("发现新版本，是否更新") != null);
        dialogWith("发现新版本，是否更新").findViewById(R.id.dm_btn_cancel).performClick();
        waitFor("the refusal", () -> "文件下载失败，请重新更新".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(new File(Environment.getExternalStorageDirectory(), "8dol_1.2.apk").exists());

        // the package offered is gone from the server by the time the user taps "更新"
        Db.obj("appVersion").addProperty("version_name", "1.3");
        Db.obj("appVersion").addProperty("apk_file", "shop_1.3.apk");
        ShadowDialog.reset();
        Robolectric.buildActivity(Main.class).setup();
        waitFor("the update prompt", () -> dialogWith("发现新版本，是否更新") != null);
        Db.obj("appVersion").addProperty("apk_file", "shop_1.2.apk");
        dialogWith("发现新版本，是否更新").findViewById(R.id.dm_btn_cancel).performClick();
        waitFor("the failed download", () -> "安装文件下载失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void j38_splashPictureIsFetchedForTheNextStart() {
        String picture = FusionCode.Common.REQUEST_SERVER_URL + "splash/school.png";
        Db.list("launchAds").get(0).getAsJsonObject().addProperty("img_url", picture);
        chooseSchool();
        app().getSharedPreferences("welcome", 0).edit().putInt("lastVersionCode", 1).commit();
        Robolectric.buildActivity(Main.class).setup();
        Intent service = shadowOf(app()).getNextStartedService();
        while (!LoadSplashPicService.class.getName().equals(service.getComponent().getClassName())) {
            service = shadowOf(app()).getNextStartedService();
        }
        Robolectric.buildIntentService(LoadSplashPicService.class, service).create().handleIntent();
        waitFor("the picture", () -> downloads().contains("splash/school.png"));
        assertTrue(app().getSharedPreferences("appdata", 0).getAll().toString().contains(picture));
    }

    @Test
    public void j38_hotFixPatchIsFetchedKeptAndDropped() throws Exception {
        JsonObject fix = Db.obj("andFix");
        fix.addProperty("type", 1);
        fix.addProperty("url", FusionCode.Common.REQUEST_SERVER_URL + "patch/fix_101.apatch");
        fix.addProperty("fileName", "fix_101.apatch");
        chooseSchool();
        File kept = new File(app().getFilesDir(), "apatch/fix_101.apatch");
        new File(app().getFilesDir(), "fix_101.apatch").delete();
        org.robolectric.android.controller.ActivityController<MainTabActivity> tabs =
                Robolectric.buildActivity(MainTabActivity.class).setup();
        waitFor("the patch", kept::exists);
        assertArrayEquals(bytes(FusionCode.Common.REQUEST_SERVER_URL + "patch/fix_101.apatch"), Files.readAllBytes(kept.toPath()));
        // no fix wanted any more: the kept patches go on the next return to the tabs
        fix.addProperty("type", 2);
        tabs.pause().resume();
        waitFor("the patch dropped", () -> !kept.exists());
    }

    // ---- helpers ----

    private static android.app.Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Forgets the screens asked for so far. */
    private static void drain() {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
    }

    /** The next screen the app asks for (not started). */
    private static Intent started() {
        final Intent[] i = new Intent[1];
        waitFor("a screen to open", () -> (i[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return i[0];
    }

    /** The signed-in user's part-time tab on the main tabs; its task list. */
    private static ListView partTimeTasks() {
        signIn();
        chooseSchool();
        PartTimeActivity pt = tab(MainTabActivity.TAB_PARTTIME);
        waitFor("the part-time tab", () -> pt.getmPartTimeFragment() != null || pt.getmIWantJobFragment() != null);
        ParttimeBaseFragment f = pt.getmPartTimeFragment() != null ? pt.getmPartTimeFragment() : pt.getmIWantJobFragment();
        return f.getView().findViewById(R.id.list);
    }

    /** The main tabs on one of their tabs, that tab's screen started inside them as the tab host does. */
    private static <T extends Activity> T tab(String tag) {
        T a = inTabs(tag);
        idle(500);
        drain();
        return a;
    }

    /**
     * Robolectric's TabActivity hands out a tab host of its own, without the tab content that the
     * layout gives it on a device; this gives it one (the download progress shows over it).
     */
    private static void tabContent(MainTabActivity tabs) {
        android.widget.TabHost host = tabs.getTabHost();
        android.widget.TabWidget widget = new android.widget.TabWidget(tabs);
        widget.setId(android.R.id.tabs);
        host.addView(widget);
        android.widget.FrameLayout content = new android.widget.FrameLayout(tabs);
        content.setId(android.R.id.tabcontent);
        host.addView(content);
        host.setup();
    }

    /** A page's call through the bridge: window.WebViewObject.callNativeWithInfo(json), as a prompt. */
    private static String bridge(WebView web, String tag, String data) throws Exception {
        JSONObject info = new JSONObject().put("tag", tag).put("data", data);
        JSONObject call = new JSONObject().put("method", "callNativeWithInfo").put("args", new JSONArray().put(info.toString()));
        final String[] answer = new String[1];
        JsPromptResult result = new JsPromptResult(r -> answer[0] = ((JsPromptResult) r).getStringResult());
        assertTrue(shadowOf(web).getWebChromeClient().onJsPrompt(web, shadowOf(web).getLastLoadedUrl(), "WebViewObject:" + call, "", result));
        idle(100);
        return answer[0];
    }

    /** Taps a link of the page the web view shows: its script's call through the bridge. */
    private static void follow(WebView web, String label) throws Exception {
        Matcher link = Pattern.compile("callNativeWithInfo\\(JSON.stringify\\(\\{tag:'(\\w+)',data:'([^']*)'\\}\\)\\)\">" + label + "<")
                .matcher(fetch(shadowOf(web).getLastLoadedUrl()));
        assertTrue(label, link.find());
        bridge(web, link.group(1), link.group(2));
    }

    /** A link from outside, as the system hands it to the link screen. */
    private static void link(String url) {
        Activity l = start(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).setClass(app(), UriLauncherActivity.class));
        assertTrue(l.isFinishing());
    }

    /** The screen a link leads to: the link opens the main tabs, which open the screen. */
    private static Intent linked(String url) {
        link(url);
        Intent tabs = started();
        assertEquals(url, tabs.getStringExtra("extaction"));
        start(tabs);
        return started();
    }

    /** A QR code picture of the text, saved as the gallery holds it. */
    private static String qr(String text) throws Exception {
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        Bitmap b = Bitmap.createBitmap(m.getWidth(), m.getHeight(), Bitmap.Config.ARGB_8888);
        for (int y = 0; y < m.getHeight(); y++) {
            for (int x = 0; x < m.getWidth(); x++) {
                b.setPixel(x, y, m.get(x, y) ? 0xff000000 : 0xffffffff);
            }
        }
        return png(b, Math.abs(text.hashCode()) + ".png");
    }

    /** The text of the QR code a picture shows (drawn black on a clear ground). */
    private static String read(Bitmap b) throws Exception {
        int[] pixels = new int[b.getWidth() * b.getHeight()];
        b.getPixels(pixels, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = pixels[i] >>> 24 == 0 ? 0xffffffff : pixels[i]; // the clear ground shows white
        }
        return new com.google.zxing.qrcode.QRCodeReader().decode(new com.google.zxing.BinaryBitmap(new com.google.zxing.common.HybridBinarizer(
                new com.google.zxing.RGBLuminanceSource(b.getWidth(), b.getHeight(), pixels)))).getText();
    }

    private static String png(Bitmap b, String name) throws Exception {
        File f = new File(app().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f.getPath();
    }

    /** Picks the picture in the scanner's album, as the picture picker answers. */
    private static void pick(NdolCaptureActivity scan, String path) {
        drain();
        scan.findViewById(R.id.capture_albums).performClick();
        Intent pick = shadowOf(scan).getNextStartedActivityForResult().intent;
        assertEquals(MultiImageSelectorActivity.class.getName(), pick.getComponent().getClassName());
        drain();
        shadowOf(scan).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT, new ArrayList<>(Arrays.asList(path))));
    }

    /** A push of the push service, as its broadcast reaches the app. */
    private static void push(String action, String forwardPageUrl, String alert) {
        drain();
        app().sendBroadcast(new Intent(action)
                .putExtra(cn.jpush.android.api.JPushInterface.EXTRA_ALERT, alert)
                .putExtra(cn.jpush.android.api.JPushInterface.EXTRA_EXTRA, "{\"forwardPageUrl\":\"" + forwardPageUrl + "\"}")
                .putExtra(cn.jpush.android.api.JPushInterface.EXTRA_NOTIFICATION_ID, 1));
        idle(100);
    }

    /** Runs the push service the app started last, as the system would. */
    private static void runPushService() {
        Intent service = null;
        for (Intent s; (s = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            if (JPushService.class.getName().equals(s.getComponent().getClassName())) {
                service = s;
            }
        }
        assertNotNull("the push service was not started", service);
        Robolectric.buildIntentService(JPushService.class, service).create().handleIntent();
    }

    private static android.content.SharedPreferences pushPrefs() {
        return app().getSharedPreferences("jpush", 0);
    }

    /** The dialog showing the text, or null. */
    private static Dialog dialogWith(String text) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && texts(d.getWindow().getDecorView()).contains(text)) {
                return d;
            }
        }
        return null;
    }

    /** The content of the popup window showing last. */
    private static View shownPopup() {
        android.widget.PopupWindow p = shadowOf(app()).getLatestPopupWindow();
        assertTrue(p != null && p.isShowing());
        return p.getContentView();
    }

    private static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        if (root instanceof TextView && ((TextView) root).getText().length() > 0) {
            out.add(((TextView) root).getText().toString());
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return out;
    }

    /** The position of the item of a grid showing the text, or -1. */
    private static int position(AdapterView<?> grid, String text) {
        for (int i = 0; grid.getAdapter() != null && i < grid.getAdapter().getCount(); i++) {
            if (texts(grid.getAdapter().getView(i, null, grid)).contains(text)) {
                return i;
            }
        }
        return -1;
    }

    private static View row(ListView list, int n) {
        return list.getAdapter().getView(list.getHeaderViewsCount() + n, null, list);
    }

    /** The paths of the files the server has handed out. */
    private static List<String> downloads() {
        List<String> out = new ArrayList<>();
        for (com.google.gson.JsonElement d : Db.list("_downloads")) {
            out.add(d.getAsJsonObject().get("path").getAsString());
        }
        return out;
    }

    private static String fetch(String url) throws Exception {
        return new String(bytes(url), "UTF-8");
    }

    private static byte[] bytes(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }
    }
}
