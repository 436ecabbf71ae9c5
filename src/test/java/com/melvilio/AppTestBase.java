/*
 * Base for Robolectric tests run against a local backend on port 8737. The class setup starts the
 * Python server script only when nothing is listening there, and destroys that process at JVM
 * shutdown. Answers arrive on network threads and reach the app through the main looper, so
 * waitFor and settle keep pumping that looper, and settle runs after every test to drain late
 * answers. The other helpers build screens, read texts and started intents, and call the backend
 * directly with the stored session.
 */
package com.melvilio;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.melvilio.activity.base.MainActivity;
import com.wanglilib.base.CommonActivity;
import com.wanglilib.utils.JsonHelper;
import com.willchun.lib.utils.SharedPreferencesHelper;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.util.Scanner;
import java.util.concurrent.Callable;

/**
 * Shared by the tests: starts the backend stand-in when it isn't running, opens screens and waits
 * for the backend's answers.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /**
     * Base URL; the port matches the one serverUp probes.
     */
    static final String SERVER = "http://localhost:8737/";

    @BeforeClass
    public static void startServer() throws Exception {
        if (serverUp()) {
            return;
        }
        // inheritIO sends the server's output to the test output.
        final Process server = new ProcessBuilder("python3", "stubs/server/server.py").inheritIO().start();
        Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
        // Polls up to 100 times, 100 ms apart, about 10 s in all. If the server never comes up,
        // setup still returns and the tests fail on their own requests.
        for (int i = 0; i < 100 && !serverUp(); i++) {
            Thread.sleep(100);
        }
    }

    /** Lets the answers still on their way arrive before the next test's screens. */
    @After
    public void drain() throws Exception {
        settle();
    }

    private static boolean serverUp() {
        // A successful connect means something is listening; try-with-resources closes the socket
        // at once.
        try (Socket socket = new Socket("localhost", 8737)) {
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** Runs the main looper until the condition holds (answers arrive on other threads). */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        // Up to 500 rounds of looper idle plus a 10 ms sleep, about 5 s, before the final check.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        // One last check after the timeout; if it fails, the assertion reports "timed out".
        assertTrue("timed out", condition.call());
    }

    /** Runs the main looper until no answer has come for a while. */
    static void settle() throws Exception {
        // quiet counts consecutive 100 ms checks that found the looper idle. Any pending message
        // resets it to 0, so settle returns only after three quiet checks in a row, at least 300
        // ms.
        for (int quiet = 0; quiet < 3; ) {
            Thread.sleep(100);
            quiet = shadowOf(Looper.getMainLooper()).isIdle() ? quiet + 1 : 0;
            // Runs whatever was queued before the next check, so pending answers are delivered.
            idle();
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static SharedPreferencesHelper prefs() {
        return SharedPreferencesHelper.getInstance(RuntimeEnvironment.getApplication());
    }

    /** Calls the backend directly, with the app's key and the stored session. */
    static String post(String path, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(SERVER + path).openConnection();
        c.setDoOutput(true);
        // Sends a fixed app key header and the session that login stored.
        c.setRequestProperty("app_key", "WL_ANDROID_USER");
        c.setRequestProperty("session", prefs().getString("accessToken"));
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes("UTF-8"));
        }
        // The "\\A" delimiter makes next() return the whole response body as one token.
        return new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next();
    }

    /** Logs in at the backend, as the login page does, and keeps the session. */
    static void login() throws Exception {
        String json = post("user/login", "{\"mobile\":\"13800000000\",\"password\":\"123456\"}");
        // Stores the session from result_data under accessToken, which post then sends as its
        // session header.
        prefs().putString("accessToken", JsonHelper.getJSONValueByKey(JsonHelper.getData(json), "session"));
        prefs().putString("mobile", "13800000000");
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() runs the activity through create, start, resume and visible.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static CommonActivity page(int type, Bundle bundle) {
        return start(CommonActivity.class, CommonActivity.getLaunchIntent(RuntimeEnvironment.getApplication(), type, bundle));
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** All texts shown in a view tree, in order. */
    static String texts(View view) {
        StringBuilder out = new StringBuilder();
        // Hidden views are skipped with their whole subtree.
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView) {
                // '|' follows every text, so neighbours stay apart; a tree showing "a" then "b"
                // gives "a|b|".
                out.append(((TextView) view).getText()).append('|');
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    out.append(texts(((ViewGroup) view).getChildAt(i)));
                }
            }
        }
        return out.toString();
    }

    /** A finger drag over a view, down (to > from) or up. */
    static void drag(View view, int fromY, int toY) {
        long now = SystemClock.uptimeMillis();
        // Down and up share one timestamp, with no move events between them, so the gesture is a
        // single jump from fromY to toY.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, toY, 0));
    }

    static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The next screen started for a result; its request code is kept as "request". */
    static Intent nextForResult(Activity activity) {
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // Also pops the plain started queue, so both queues move on together.
        shadowOf(activity).getNextStartedActivity();
        // The request code is kept on the intent under "request", where tests read it back.
        return started.intent.putExtra("request", started.requestCode);
    }

    /** The CommonActivity page type of an intent. */
    static int pageType(Intent intent) {
        // Gives 0 when the intent carries no page type.
        return intent.getIntExtra("key_common_type", 0);
    }

    static Object pageArg(Intent intent, String key) {
        return intent.getBundleExtra("key_common_bundle").getSerializable(key);
    }

    static ActivityController<MainActivity> mainScreen() {
        // Returns the controller after full setup, so tests can still drive the lifecycle.
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    static <T extends Fragment> T fragment(FragmentActivity activity, String tag) {
        return (T) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    static <T extends Fragment> T pageFragment(FragmentActivity activity) {
        // CommonActivity hosts its page in common_frame.
        return (T) activity.getSupportFragmentManager().findFragmentById(R.id.common_frame);
    }

    static <T extends View> T view(Fragment fragment, int id) {
        return (T) fragment.getView().findViewById(id);
    }
}
