package com.norvoto.sale.starter;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.widget.EditText;

import com.norvoto.sale.starter.patch.B2CMainApplication;
import com.norvoto.sale.starter.patch.base.common.FusionConfig;
import com.norvoto.sale.starter.patch.ui.place.bean.SchoolItem;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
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

    @Before
    public void resetServer() throws Exception {
        ShopServer.reset();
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
        waitFor("the login", () -> FusionConfig.getInstance().getLoginResult().isLogining()
                && FusionConfig.getInstance().getLoginResult().getNickName() != null);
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
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper (where network answers arrive) until cond holds; fails after 15 s. */
    protected static void waitFor(String what, BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            idle(50);
            if (cond.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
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
            return (T) Robolectric.buildActivity(cls, intent).setup().get();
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
