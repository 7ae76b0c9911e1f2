package com.norvoto.sale.starter;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;


import com.google.gson.JsonObject;
import com.norvoto.sale.starter.patch.B2CMainApplication;
import com.norvoto.sale.starter.patch.base.common.FusionConfig;
import com.norvoto.sale.starter.patch.service.LoadSplashPicService;
import com.norvoto.sale.starter.patch.ui.Main;
import com.norvoto.sale.starter.patch.ui.MainTabActivity;
import com.norvoto.sale.starter.patch.ui.classification.acty.SearchGoodsActivity;
import com.norvoto.sale.starter.patch.ui.home.HomeActivity;
import com.norvoto.sale.starter.patch.ui.place.ChooseSchoolActivity;
import com.norvoto.sale.starter.patch.ui.place.ChooseSchoolActivityV2;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTabHost;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import stubserver.Db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs J1-J3: the app's start (launcher, version check, splash picture, welcome, main tabs), the
 * school choice (both choice screens, from the start and from the home) and the home (banners,
 * actions, promotions, pop-up picture, sign-in, shake for a bonus, search).
 */
public class StartTest extends JobTest {

    @Test
    public void j1_start() {
        // First run: the splash, then the welcome page, which goes on to the school choice.
        Main splash = launch();
        assertEquals(View.GONE, splash.findViewById(R.id.ad_img).getVisibility());
        Activity welcome = following();
        assertTrue(welcome.isFinishing());
        assertTrue(following() instanceof ChooseSchoolActivity);
        chooseSchool();

        // Next start: the version check (same version: no prompt, which would hold the launcher),
        // then the main tabs; the splash service fetches the chosen campus's picture, which the
        // start after shows.
        launch();
        runSplashService();
        assertTrue(nextScreen() instanceof MainTabActivity);
        splash = launch();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.ad_img).getVisibility());
        MainTabActivity tabs = nextScreen();
        idle(1000);
        assertEquals("首页", tabText(tabs, MainTabActivity.TAB_HOME));
        assertEquals("兼职", tabText(tabs, MainTabActivity.TAB_PARTTIME));
        assertEquals(MainTabActivity.TAB_HOME, tabs.getTabHost().getCurrentTabTag());

        // Tabs: discovery shows its badge until opened; orders first asks for the login.
        View badge = tabs.getWindow().getDecorView().findViewWithTag(MainTabActivity.TAB_DISCOVER).findViewById(R.id.tab_badge);
        assertEquals(View.VISIBLE, badge.getVisibility());
        tabs.getWindow().getDecorView().findViewWithTag(MainTabActivity.TAB_DISCOVER).performClick();
        assertEquals(MainTabActivity.TAB_DISCOVER, tabs.getTabHost().getCurrentTabTag());
        assertEquals(View.GONE, badge.getVisibility());
        tabs.getWindow().getDecorView().findViewWithTag(MainTabActivity.TAB_ORDER).performClick();
        assertEquals(MainTabActivity.TAB_DISCOVER, tabs.getTabHost().getCurrentTabTag());
        assertEquals("com.norvoto.sale.starter.action.LOGIN", shadowOf(tabs).getNextStartedActivity().getAction());
    }

    @Test
    public void j1_versionCheck() {
        launch();
        following();
        following();
        // A newer version on the server: the prompt; "not now" goes on to the school choice.
        Db.obj("appVersion").addProperty("version_code", 2);
        Db.obj("appVersion").addProperty("version_name", "1.1");
        launch();
        waitFor("the update prompt", () -> prompt() != null);
        Dialog prompt = prompt();
        assertEquals("暂不更新", ((TextView) prompt.findViewById(R.id.dm_btn_ok)).getText().toString());
        prompt.findViewById(R.id.dm_btn_ok).performClick();
        assertEquals("com.norvoto.sale.starter.patch.ui.place.ChooseSchoolActivityV2", following().getClass().getName());
        // A forced update offers no way past it.
        Db.obj("appVersion").addProperty("is_force", 1);
        launch();
        waitFor("the forced prompt", () -> prompt() != null);
        assertEquals(View.VISIBLE, prompt().findViewById(R.id.dm_btn_single).getVisibility());
        assertFalse(prompt().findViewById(R.id.dm_btn_ok).isShown());
    }

    @Test
    public void j2_chooseSchool() {
        launch();
        following();
        ChooseSchoolActivity choose = following();
        // Located in 北京市: its districts, nearest schools first (one at the very spot is left out).
        TextView city = choose.findViewById(R.id.tv_right);
        waitFor("the located city", () -> "北京市".equals(city.getText().toString()) && texts(choose).contains("海淀区"));
        List<String> shown = texts(choose.findViewById(R.id.pulllistview));
        assertEquals(Arrays.asList("附近的学校/旗舰店", "朝阳师范学院(离你最近)", "≈3.6km", "八达理工学院", "≈12.6km", "海淀区",
                "八达大学"), shown.subList(0, 7));

        // The city list with its letter index: T jumps to 天津市, which shows its schools.
        city.performClick();
        ListView cities = choose.findViewById(R.id.leftList);
        assertEquals(View.VISIBLE, cities.getVisibility());
        touchLetter(choose.findViewById(R.id.letterList), 3, 4);
        idle(100);
        assertEquals(3, cities.getSelectedItemPosition());
        cities.performItemClick(null, 3, 3);
        idle(100);
        assertEquals("天津市", city.getText().toString());
        assertTrue(texts(choose.findViewById(R.id.pulllistview)).contains("津门大学"));

        // Search by name; a name that matches nothing shows no rows.
        choose.findViewById(R.id.placeedit).performClick();
        idle(600);
        assertEquals(View.VISIBLE, choose.findViewById(R.id.linear).getVisibility());
        EditText search = choose.findViewById(R.id.searchEdit);
        ListView found = choose.findViewById(R.id.slist);
        search.setText("理工");
        assertEquals(1, found.getAdapter().getCount());
        search.setText("清华");
        assertEquals(0, found.getAdapter().getCount());
        search.setText("大学");
        idle(100);
        assertEquals(Arrays.asList("八达大学", "津门大学"), texts(found));

        // Picking a school opens the main tabs for it; the choice survives a restart.
        rowWithText(found, "八达大学").performClick();
        assertTrue(following() instanceof MainTabActivity);
        launch();
        MainTabActivity tabs = nextScreen();
        HomeActivity home = tab(tabs, MainTabActivity.TAB_HOME);
        assertEquals("八达大学", ((TextView) home.findViewById(R.id.location_title)).getText().toString());
    }

    @Test
    public void j2_chooseSchoolV2() {
        // A first run left without a school: back twice (the first only reminds), and the next
        // start asks again on the newer choice screen.
        launch();
        following();
        ChooseSchoolActivity first = following();
        first.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(first.getString(R.string.txt_tips_select_address), ShadowToast.getTextOfLatestToast());
        assertFalse(first.isFinishing());
        first.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(first.isFinishing());
        launch();
        ChooseSchoolActivityV2 choose = nextScreen();

        // The school at the located spot, the cities, and the first city's districts and schools.
        TextView place = choose.findViewById(R.id.place);
        ExpandableListView schools = choose.findViewById(R.id.list);
        waitFor("the located school", () -> "八达大学".equals(place.getText().toString()) && texts(schools).contains("海淀区"));
        assertEquals(Arrays.asList("北京市", "天津市", "全国"), texts(choose.findViewById(R.id.leftList)));
        assertEquals(Arrays.asList("海淀区", "八达大学", "八达理工学院", "朝阳区", "朝阳师范学院"), texts(schools));

        // Search by name (sent to the server), then pick the school found.
        choose.findViewById(R.id.placeedit).performClick();
        idle(600);
        EditText search = choose.findViewById(R.id.searchEdit);
        ListView found = choose.findViewById(R.id.slist);
        search.setText("清华");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle(500);
        assertEquals(null, found.getAdapter());
        search.setText("理工");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor("the school found", () -> found.getAdapter() != null);
        idle(100);
        assertEquals(Arrays.asList("八达理工学院"), texts(found));
        rowWithText(found, "八达理工学院").performClick();
        assertTrue(choose.isFinishing());
        assertTrue(following() instanceof MainTabActivity);

        // The choice survives a restart: the home is that school's.
        launch();
        HomeActivity home = tab(nextScreen(), MainTabActivity.TAB_HOME);
        assertEquals("八达理工学院", ((TextView) home.findViewById(R.id.location_title)).getText().toString());
    }

    @Test
    public void j2_chooseSchoolV2WhereLocated() {
        // Located in 天津市, the second city: the city list is scrolled to it.
        B2CMainApplication.getInstance().mLocation = null;
        System.setProperty("location.lat", "39.1042");
        System.setProperty("location.lng", "117.1710");
        try {
            ChooseSchoolActivityV2 choose = start(new Intent(RuntimeEnvironment.getApplication(), ChooseSchoolActivityV2.class));
            ListView cities = choose.findViewById(R.id.leftList);
            waitFor("the located school", () -> "津门大学".equals(((TextView) choose.findViewById(R.id.place)).getText().toString())
                    && cities.getAdapter().getCount() == 3);
            idle(200);
            assertEquals(1, cities.getSelectedItemPosition());
        } finally {
            System.clearProperty("location.lat");
            System.clearProperty("location.lng");
        }

        // No fix with a city name: a search by name still finds the school.
        B2CMainApplication.getInstance().mLocation = null;
        System.setProperty("location.city", "");
        try {
            ChooseSchoolActivityV2 choose = start(new Intent(RuntimeEnvironment.getApplication(), ChooseSchoolActivityV2.class));
            ExpandableListView schools = choose.findViewById(R.id.list);
            waitFor("the schools", () -> texts(schools).contains("海淀区"));
            choose.findViewById(R.id.placeedit).performClick();
            idle(600);
            EditText search = choose.findViewById(R.id.searchEdit);
            ListView found = choose.findViewById(R.id.slist);
            search.setText("理工");
            search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            waitFor("the school found", () -> found.getAdapter() != null);
            idle(100);
            assertEquals(Arrays.asList("八达理工学院"), texts(found));
        } finally {
            System.clearProperty("location.city");
        }
    }

    @Test
    public void j2_changeSchoolFromHome() {
        chooseSchool();
        launch();
        HomeActivity home = tab(nextScreen(), MainTabActivity.TAB_HOME);
        ViewPager banners = home.findViewById(R.id.viewPager);
        waitFor("the banners", () -> banners.getAdapter().getCount() == 2);

        // The school name on the home opens the choice; the school picked comes back to the home,
        // which loads again for it.
        home.findViewById(R.id.location_title).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(10, asked.requestCode);
        ChooseSchoolActivity choose = start(asked.intent);
        waitFor("the schools", () -> texts(choose.findViewById(R.id.pulllistview)).contains("海淀区"));
        choose.findViewById(R.id.placeedit).performClick();
        idle(600);
        ((EditText) choose.findViewById(R.id.searchEdit)).setText("津门");
        idle(100);
        rowWithText((ListView) choose.findViewById(R.id.slist), "津门大学").performClick();
        assertTrue(choose.isFinishing());
        assertEquals("21", shadowOf(choose).getResultIntent().getStringExtra("area_id"));
        shadowOf(home).receiveResult(asked.intent, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
        TextView title = home.findViewById(R.id.location_title);
        assertEquals("津门大学", title.getText().toString());
        waitFor("津门大学's banners", () -> banners.getAdapter().getCount() == 1);
    }

    @Test
    public void j2_schoolNoLongerServed() {
        chooseSchool();
        // The server stops serving the chosen campus: the home says so and sends the user to
        // choose again, forgetting the old school.
        Db.list("schools").remove(0);
        launch();
        MainTabActivity tabs = nextScreen();
        HomeActivity home = tab(tabs, MainTabActivity.TAB_HOME);
        waitFor("the notice", () -> dialogWith("您所选的学校暂停服务，请重新选择学校") != null);
        dialogWith("您所选的学校暂停服务，请重新选择学校").findViewById(R.id.dm_btn_ok).performClick();
        assertEquals(ChooseSchoolActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(tabs.isFinishing());
        assertEquals(null, FusionConfig.getInstance().getLoginResult().getOrgId());
    }

    @Test
    public void j3_home() {
        chooseSchool();
        signIn();
        // Signed in on each of the last 3 days: today's sign-in makes a run of 4.
        Db.list("signs").add(sign(-1, 3));
        launch();
        HomeActivity home = tab(nextScreen(), MainTabActivity.TAB_HOME);
        ViewPager banners = home.findViewById(R.id.viewPager);
        GridView actions = home.findViewById(R.id.home_action_grid);
        waitFor("the home", () -> banners.getAdapter().getCount() == 2 && texts(actions).contains("摸我8"));

        // The school, the search hint from the app's settings, the actions, the promotions.
        assertEquals("八达大学", ((TextView) home.findViewById(R.id.location_title)).getText().toString());
        assertEquals("搜一搜零食饮料", ((TextView) home.findViewById(R.id.search_tip)).getText().toString());
        assertEquals(Arrays.asList("签到", "摸我8", "充值", "扫一扫", "超市", "夜8"), texts(actions));
        ListView rows = find(home.findViewById(R.id.pull), ListView.class);
        waitFor("the promotions", () -> rows.getAdapter().getCount() == rows.getHeaderViewsCount() + rows.getFooterViewsCount() + 3);
        List<String> goods = texts(row(rows, 0));
        assertTrue(goods.toString(), goods.containsAll(Arrays.asList("每日必买", "可乐 330ml", "矿泉水 550ml")));
        assertTrue(texts(row(rows, 2)).containsAll(Arrays.asList("饮料", "橙汁 450ml")));

        // The pop-up picture for the signed-in user.
        waitFor("the pop-up", () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertEquals(1, ((ViewPager) popup.getContentView().findViewById(R.id.viewpager)).getAdapter().getCount());
        popup.getContentView().findViewById(R.id.pop_layout).performClick();
        assertFalse(popup.isShowing());

        // Daily sign-in: the run of days and its points.
        clickItem(actions, "签到");
        waitFor("the sign-in", () -> "连续签到4天,获得4天金".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(54, Db.find("users", "user_id", "10001").get("point").getAsInt());

        // Shake for a bonus: a red packet.
        clickItem(actions, "摸我8");
        waitFor("the bonus", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_tip_name) != null);
        assertEquals("满20元减3元红包", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_tip_name)).getText().toString());
        assertEquals(1, Db.where("luckyDips", "_user_id", "10001").size());

        // The search bar opens the goods search with its hot keys.
        home.findViewById(R.id.ll_title).performClick();
        Activity search = following();
        assertEquals(SearchGoodsActivity.class, search.getClass());
        waitFor("the hot keys", () -> texts(search).contains("可乐"));
    }

    @Test
    public void j3_signInOnceADay() {
        chooseSchool();
        launch();
        HomeActivity home = tab(nextScreen(), MainTabActivity.TAB_HOME);
        GridView actions = home.findViewById(R.id.home_action_grid);
        waitFor("the actions", () -> texts(actions).contains("签到"));
        // Signed out: the sign-in asks for the login first.
        clickItem(actions, "签到");
        assertEquals("com.norvoto.sale.starter.action.LOGIN", shadowOf(home).getNextStartedActivityForResult().intent.getAction());

        // Signed in, but already signed today (on another phone): the server refuses with its
        // message; the points stay.
        signIn();
        Db.list("signs").add(sign(0, 1));
        clickItem(actions, "签到");
        waitFor("the refusal", () -> "今天已经签过到了，明天再来吧".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(50, Db.find("users", "user_id", "10001").get("point").getAsInt());
        assertEquals(1, Db.where("signs", "_user_id", "10001").size());
    }

    @Test
    public void j3_shakeTwiceADay() {
        chooseSchool();
        signIn();
        launch();
        HomeActivity home = tab(nextScreen(), MainTabActivity.TAB_HOME);
        GridView actions = home.findViewById(R.id.home_action_grid);
        waitFor("the actions", () -> texts(actions).contains("摸我8"));
        int packets = Db.where("redPackets", "_user_id", "10001").size();
        // Two red packets a day; the last try of the day offers more tries for a real-name check.
        clickItem(actions, "摸我8");
        waitFor("the first bonus", () -> "分享".equals(bonusButton()));
        bonusDialog().dismiss();
        clickItem(actions, "摸我8");
        waitFor("the second bonus", () -> "去实名认证".equals(bonusButton()));
        bonusDialog().dismiss();
        assertEquals(packets + 2, Db.where("redPackets", "_user_id", "10001").size());
        // A third try gets the server's message and nothing more.
        clickItem(actions, "摸我8");
        waitFor("the refusal", () -> dialogWith("今天的机会用完了，明天再来摸我吧") != null);
        assertEquals(packets + 2, Db.where("redPackets", "_user_id", "10001").size());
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

    /** The shake bonus dialog showing, or null. */
    private static Dialog bonusDialog() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.btn_touch_bonus_shared) != null) {
                return d;
            }
        }
        return null;
    }

    /** The text of the shake bonus dialog's button, or null when none shows. */
    private static String bonusButton() {
        Dialog d = bonusDialog();
        return d == null ? null : ((TextView) d.findViewById(R.id.btn_touch_bonus_shared)).getText().toString();
    }

    /** The launcher's update prompt showing, or null. */
    private Dialog prompt() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            View title = d.findViewById(R.id.dm_tv_title);
            if (d.isShowing() && title != null && ((ContextWrapper) d.getContext()).getBaseContext() == main.get()
                    && "发现新版本，是否更新".equals(((TextView) title).getText().toString())) {
                return d;
            }
        }
        return null;
    }

    private ActivityController<Main> main;

    /** Starts the launcher, as the home screen does. */
    private Main launch() {
        // a new start: the launcher of the run before and what its screens asked to open are gone
        if (main != null) {
            main.pause().stop().destroy();
        }
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            continue;
        }
        main = Robolectric.buildActivity(Main.class, new Intent(Intent.ACTION_MAIN)
                .setClassName("com.norvoto.sale.starter", Main.class.getName()));
        return main.setup().get();
    }

    /**
     * The next screen the app opens. The launcher, finished by then, is gone as on a device (here
     * it would live on and its splash timer would open a screen again).
     */
    @SuppressWarnings("unchecked")
    private <T extends Activity> T following() {
        Activity a = next();
        if (main != null && main.get().isFinishing()) {
            main.pause().stop().destroy();
            main = null;
        }
        return (T) a;
    }

    /** The next screen that stays (a screen that only passes on finishes at once). */
    @SuppressWarnings("unchecked")
    private <T extends Activity> T nextScreen() {
        Activity a = following();
        while (a.isFinishing()) {
            a = following();
        }
        return (T) a;
    }

    /** Runs the splash picture service the launcher started, as the system would. */
    private static void runSplashService() {
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        while (!LoadSplashPicService.class.getName().equals(service.getComponent().getClassName())) {
            service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        }
        Robolectric.buildIntentService(LoadSplashPicService.class, service).create().handleIntent();
        waitFor("the splash pictures", () -> RuntimeEnvironment.getApplication()
                .getSharedPreferences("appdata", 0).getAll().toString().contains("splash_pic"));
    }

    /** Every text shown under a view, in order (empty ones left out). */
    private static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        if (root.getVisibility() != View.VISIBLE) {
            return out;
        }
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

    private static List<String> texts(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    /** A sign-in record of the seed user, days from today, with its run of days. */
    private static JsonObject sign(int days, int count) {
        JsonObject s = new JsonObject();
        s.addProperty("_user_id", "10001");
        s.addProperty("date", new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + days * 86400000L)));
        s.addProperty("sign_count", count);
        return s;
    }

    /** Row n (after the header) of a list, laid out at the screen's width. */
    private static View row(ListView list, int n) {
        View row = list.getAdapter().getView(list.getHeaderViewsCount() + n, null, list);
        row.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        row.layout(0, 0, row.getMeasuredWidth(), row.getMeasuredHeight());
        return row;
    }

    /** Taps the item of a grid or list that shows the text. */
    private static void clickItem(AdapterView<?> list, String text) {
        View row = rowWithText(list, text);
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
    }

    /** The row of a list that shows the text. */
    private static View rowWithText(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text + " in " + texts(list));
    }

    /** Touches the letter at index of count on the letter index bar. */
    private static void touchLetter(View bar, int index, int count) {
        float y = bar.getHeight() * (index + 0.5f) / count;
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, y, 0));
    }

    private static String tabText(MainTabActivity tabs, String tag) {
        return ((TextView) tabs.getWindow().getDecorView().findViewWithTag(tag).findViewById(R.id.tab_txt)).getText().toString();
    }

    /** Taps a footer tab and starts the tab's screen as the tab host would (Robolectric's tab host starts none). */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> T tab(MainTabActivity main, String tag) {
        main.getWindow().getDecorView().findViewWithTag(tag).performClick();
        ShadowTabHost host = shadowOf(main.getTabHost());
        Intent content = Shadow.<ShadowTabHost.ShadowTabSpec>extract(host.getCurrentTabSpec()).getContentAsIntent();
        try {
            ActivityController<T> c = Robolectric.buildActivity((Class<T>) Class.forName(content.getComponent().getClassName()), content);
            shadowOf(c.get()).setParent(main);
            return c.setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
