package com.norvoto.sale.starter;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import androidx.test.platform.app.InstrumentationRegistry;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import com.android.volley.RequestQueue;
import com.google.gson.JsonElement;
import com.norvoto.sale.starter.patch.B2CMainApplication;
import com.norvoto.sale.starter.patch.api.RequestManager;
import com.norvoto.sale.starter.patch.base.common.FusionConfig;
import com.norvoto.sale.starter.patch.base.database.DBData;
import com.norvoto.sale.starter.patch.base.database.GrdDBData;
import com.norvoto.sale.starter.patch.base.logic.BaseLogic;
import com.norvoto.sale.starter.patch.base.logic.BaseLogicBuilder;
import com.norvoto.sale.starter.patch.base.net.HttpManager;
import com.norvoto.sale.starter.patch.ui.MainTabActivity;
import com.norvoto.sale.starter.patch.ui.logic.LogicBuilder;
import com.norvoto.sale.starter.patch.ui.place.bean.SchoolItem;
import com.norvoto.sale.starter.patch.ui.widget.listview.NdolPullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowPausedLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import stubserver.Db;
import stubserver.ShopServer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the job tests: the app runs under Robolectric against the shop server stand-in on this
 * machine, which its server setting points at.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTest {

    @BeforeClass
    public static void startServer() throws Exception {
        int port = ShopServer.start(0);
        System.setProperty("sale.server.host", "localhost:" + port);
    }

    /**
     * A fresh start: the server's seed data, no user signed in, and no screen of an earlier test
     * still listening to the app's logics (they live as long as the process does).
     */
    @Before
    public void freshStart() throws Exception {
        ShopServer.reset();
        Field logics = BaseLogicBuilder.class.getDeclaredField("mLogics");
        Field handlers = BaseLogic.class.getDeclaredField("mHandlers");
        logics.setAccessible(true);
        handlers.setAccessible(true);
        for (Object logic : ((Map<?, ?>) logics.get(LogicBuilder.getInstance(RuntimeEnvironment.getApplication()))).values()) {
            ((List<?>) handlers.get(logic)).clear();
        }
        // the request queue's requests still on the way are cancelled, so an earlier test's answer
        // is not delivered to this one, and a new process's queue is made on first use
        RequestQueue queue = ReflectionHelpers.getStaticField(RequestManager.class, "sRequestQueue");
        if (queue != null) {
            queue.cancelAll(request -> true);
            queue.stop();
        }
        ReflectionHelpers.setStaticField(RequestManager.class, "sRequestQueue", null);
        // the older request path (HttpManager) has no cancel: its answers to an earlier test are let
        // through now, while no screen listens (for a few seconds at most)
        ThreadPoolExecutor older = ReflectionHelpers.getStaticField(HttpManager.class, "sExecutor");
        for (long end = System.currentTimeMillis() + 5000; older.getActiveCount() > 0 && System.currentTimeMillis() < end; ) {
            run(50);
        }
        run(100);
        B2CMainApplication.getInstance().signOutRemoveUserInfo();
        // the local database and the carts read from it, kept in static fields, are a new process's
        ReflectionHelpers.setStaticField(B2CMainApplication.class, "daoMaster", null);
        ReflectionHelpers.setStaticField(B2CMainApplication.class, "daoSession", null);
        ReflectionHelpers.setStaticField(DBData.class, "data", null);
        ReflectionHelpers.setStaticField(GrdDBData.class, "grd_data", null);
    }

    /**
     * Ends the screens still alive, as the system has by then: every live screen hears the answers
     * the app's logics send, so one left from an earlier test would answer this test's replies too.
     */
    @After
    public void closeScreens() {
        Set<Activity> alive = new LinkedHashSet<>();
        for (Stage stage : Stage.values()) {
            if (stage != Stage.DESTROYED) {
                alive.addAll(ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(stage));
            }
        }
        for (Activity a : alive) {
            if (a instanceof MainTabActivity) {
                ((MainTabActivity) a).finishActivity(false);
            }
            InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(a);
        }
    }

    /** The seed's user: mobile and password. */
    protected static final String MOBILE = "13800000001";
    protected static final String PASSWORD = "123456";

    /** Logs the seed's user in through the app's login screen, the way the app asks for it. */
    protected static void signIn() {
        Activity login = start(new Intent("com.norvoto.sale.starter.action.LOGIN"));
        ((EditText) login.findViewById(R.id.edt_account)).setText(MOBILE);
        ((EditText) login.findViewById(R.id.edt_password)).setText(PASSWORD);
        login.findViewById(R.id.btn_login).performClick();
        // this sign-in's token, not a late answer to an earlier test's sign-in
        waitFor("the login", () -> {
            JsonElement token = Db.find("users", "mobile", MOBILE).get("verify_code");
            return FusionConfig.getInstance().getLoginResult().isLogining()
                    && FusionConfig.getInstance().getLoginResult().getNickName() != null
                    && token.isJsonPrimitive() && token.getAsString().equals(FusionConfig.getInstance().getLoginResult().getVerifyCode());
        });
        login.finish();
    }

    /** Saves the seed's first school as the chosen one, as the app does once a school is picked. */
    protected static void chooseSchool() {
        SchoolItem school = SchoolItem.parseSchoolItem(Db.list("schools").get(0).toString());
        B2CMainApplication.getInstance().setSavedProfile(school);
        B2CMainApplication.getInstance().setLoginResult(school);
    }

    /** Lets the main looper run for the given time of the app's clock. */
    protected static void idle(long millis) {
        withClockRunning(() -> shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis)));
    }

    /**
     * Runs what runs the looper until it is idle (idleFor, setup()) with the app's clock running on
     * beside it, as on a device: a pull list's Scroller posts itself until its time is up, and under
     * a clock that stands still the looper would never be idle. The clock runs at a fifth of real
     * time, so a busy machine does not make an animation miss its frames (a pull list's auto
     * refresh whose first frame comes after its 200 ms ends without refreshing).
     */
    private static void withClockRunning(Runnable r) {
        Thread clock = new Thread(() -> {
            while (!Thread.currentThread().isInterrupted()) {
                try {
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    return;
                }
                ShadowSystemClock.advanceBy(Duration.ofMillis(1));
            }
        });
        clock.setDaemon(true);
        clock.start();
        try {
            r.run();
        } finally {
            clock.interrupt();
        }
    }

    /**
     * Runs the main looper for ms of the app's clock one task at a time, moving the clock on 1 ms
     * after each, so a task that posts itself again (a scroller, a countdown) cannot hold it.
     */
    protected static void run(long ms) {
        ShadowPausedLooper looper = Shadow.extract(Looper.getMainLooper());
        long end = SystemClock.uptimeMillis() + ms;
        for (long next = looper.getNextScheduledTaskTime().toMillis(); next != 0 && next <= end;
             next = looper.getNextScheduledTaskTime().toMillis()) {
            looper.runOneTask();
            ShadowSystemClock.advanceBy(Duration.ofMillis(1));
        }
        ShadowSystemClock.advanceBy(Duration.ofMillis(Math.max(0, end - SystemClock.uptimeMillis())));
    }

    /**
     * Runs the main looper (where network answers arrive) until cond holds; fails after a minute,
     * which a slow machine may need.
     */
    protected static void waitFor(String what, BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 60000;
        while (true) {
            run(50);
            // The server stand-in answers under this lock, so a condition that reads its data
            // does not meet a half-written answer.
            synchronized (ShopServer.class) {
                if (cond.getAsBoolean()) {
                    return;
                }
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what + " (last toast: " + ShadowToast.getTextOfLatestToast() + ")");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Waits until every request the app has sent is answered and the answer delivered: Volley's
     * queue and the older path's (HttpManager) threads.
     */
    protected static void waitForAnswers() {
        waitFor("the app's answers", () -> {
            ThreadPoolExecutor older = ReflectionHelpers.getStaticField(HttpManager.class, "sExecutor");
            if (older.getActiveCount() > 0) {
                return false;
            }
            RequestQueue queue = ReflectionHelpers.getStaticField(RequestManager.class, "sRequestQueue");
            if (queue == null) {
                return true;
            }
            Set<?> current = ReflectionHelpers.getField(queue, "mCurrentRequests");
            synchronized (current) {
                return current.isEmpty();
            }
        });
        run(100);
    }

    /** The first view of a type under root. */
    protected static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Whether the pull list holding list is done loading (a new load is ignored until then). */
    protected static boolean loaded(ListView list) {
        View v = list;
        while (!(v instanceof NdolPullToRefreshListView)) {
            v = (View) v.getParent();
        }
        return !((NdolPullToRefreshListView) v).isLoading();
    }

    /** Starts the activity an intent names, by class or by action, as the system would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T start(Intent intent) {
        try {
            Class<? extends Activity> cls;
            if (intent.getComponent() != null) {
                cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            } else {
                ResolveInfo ri = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
                assertNotNull("no activity for " + intent, ri);
                cls = (Class<? extends Activity>) Class.forName(ri.activityInfo.name);
            }
            // setup() in two steps: the app's clock stands still while the screen is created and
            // resumed, so what it posts for later (a pull list's auto refresh, 500 ms on) falls due
            // after its first layout, as on a device; the clock runs while it is shown
            ActivityController<? extends Activity> screen = Robolectric.buildActivity(cls, intent).create().start().postCreate(null).resume();
            withClockRunning(() -> screen.visible().topActivityResumed(true));
            return (T) screen.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The main tabs on one of their footer tabs, that tab's screen started inside them as the tab host does. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T inTabs(String tag) {
        MainTabActivity main = start(new Intent("com.norvoto.sale.starter.action.MAIN_TAB"));
        main.getWindow().getDecorView().findViewWithTag(tag).performClick();
        Intent content = shadowOf(shadowOf(main.getTabHost()).getCurrentTabSpec()).getContentAsIntent();
        try {
            ActivityController<T> c = Robolectric.buildActivity((Class<T>) Class.forName(content.getComponent().getClassName()), content);
            shadowOf(c.get()).setParent(main);
            return c.setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The next activity the app asked to start (waiting for it), started. */
    protected static <T extends Activity> T next() {
        final Intent[] intent = new Intent[1];
        waitFor("an activity to start", () -> (intent[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return start(intent[0]);
    }
}
