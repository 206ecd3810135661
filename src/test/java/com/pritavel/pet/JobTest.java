package com.pritavel.pet;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.pritavel.pet.api.UserSessionApi;
import com.pritavel.pet.config.RequestQueues;
import com.pritavel.pet.activity.LoginActivity;
import com.pritavel.pet.uiwidget.MYDeleteEditText;
import com.pritavel.pet.utils.ModelCache;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.sina.weibo.sdk.auth.sso.SsoHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.BackendServer;

/**
 * Base of the job tests: each test gets a fresh backend stand-in (stubs/server) on 127.0.0.1:80, the
 * port that the app's http URLs and its upload's Apache client reach through src/test/resources/hosts;
 * LocalRoutes sends every URL the app opens, https included, there too. The helpers drive the app as
 * a user would: start screens, tap, type, and wait until every request has been answered.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTest {
    private static final List<ActivityController<?>> launched = new ArrayList<>();
    protected BackendServer server;

    @Before
    public void startBackend() throws IOException {
        server = new BackendServer().start(80);
        LocalRoutes.routeTo(80);
        // The app's static state lives on between the tests of one sandbox; a test starts logged out.
        UserSessionApi.clearSession();
        ModelCache.clearCaches();
        WXAPIFactory.setWeChat(false, BaseResp.ErrCode.ERR_USER_CANCEL, null);
        Tencent.setQQ(false, false, null, null);
        SsoHandler.setWeibo(false, false, null, null);
        // Fresco's native memory library is absent on the JVM: the LinkageError its loader threads
        // throw on a local image is the host's, not an app crash for CrashHandler to end the JVM on.
        Thread.UncaughtExceptionHandler app = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            if (!(e instanceof LinkageError && e.getStackTrace().length > 0
                    && e.getStackTrace()[0].getClassName().startsWith("com.facebook.imagepipeline"))) {
                app.uncaughtException(thread, e);
            }
        });
    }

    @After
    public void stopBackend() {
        settle();
        // The user leaves the screens the test opened, so that nothing they registered (receivers,
        // event subscribers) answers in a later test.
        for (int i = launched.size() - 1; i >= 0; i--) {
            if (!launched.get(i).get().isDestroyed()) {
                launched.get(i).pause().stop().destroy();
            }
        }
        launched.clear();
        settle();
        server.stop();
    }

    /** Runs the main looper until every request the app sent is answered and delivered (at most 20 s). */
    public static void settle() {
        long end = System.currentTimeMillis() + 20_000;
        while (System.currentTimeMillis() < end) {
            runDueTasks();
            if (pending() == 0) {
                runDueTasks();
                if (pending() == 0) {
                    return;
                }
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        fail("requests still unanswered");
    }

    /**
     * Runs the main looper's due tasks as idle() does, but at most a bound of them: ultra-ptr's
     * ScrollChecker posts itself again at once until its Scroller ends, which never happens under
     * the paused clock, and would keep idle() busy forever.
     */
    private static void runDueTasks() {
        ShadowLooper looper = shadowOf(getMainLooper());
        for (int i = 0; i < 10_000 && !looper.isIdle(); i++) {
            looper.runOneTask();
        }
    }

    /** Waits for what the app does off Volley's queue (image fetches, ...), running the main looper (at most 10 s). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        boolean met = condition.getAsBoolean();
        for (int i = 0; i < 2000 && !met; i++) {
            runDueTasks();
            Thread.sleep(5);
            met = condition.getAsBoolean();
        }
        assertTrue("waited in vain", met);
        settle();
    }

    private static int pending() {
        int[] count = {0};
        RequestQueue.RequestFilter counter = request -> {
            count[0]++;
            return false;
        };
        RequestQueues.getRequestQueue().cancelAll(counter);
        RequestQueues.getMultiPartRequestQueue().cancelAll(counter);
        return count[0];
    }

    /**
     * Logs in as a user of the server through the login screen (typed account and password, the login
     * button), as PageNavigator.openLoginFresh opens it, and closes that screen.
     */
    public static void logIn(String mobile, String password) {
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)).setup();
        settle();
        View page = login.get().findViewById(R.id.mLogin_Layout);
        type(((MYDeleteEditText) page.findViewById(R.id.user_number)).getEditText(), mobile);
        type(((MYDeleteEditText) page.findViewById(R.id.password)).getEditText(), password);
        tap(page.findViewById(R.id.btn_login));
        assertTrue("not logged in: " + toast(), UserSessionApi.isLoggedIn());
        nextStarted(); // the relaunch of the screen that asked for the login
        login.pause().stop().destroy();
    }

    /** Starts a screen as the system would and lets its first requests finish. */
    public static <T extends Activity> T launch(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        launched.add(controller);
        settle();
        return controller.get();
    }

    public static <T extends Activity> T launch(Class<T> screen) {
        return launch(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    /** The intent of the screen the app started last, or null; it is taken off the list. */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Starts the screen that the app asked for last, as the system resolves its intent. */
    @SuppressWarnings("unchecked")
    public static Activity follow() {
        Intent intent = nextStarted();
        assertNotNull("no screen was started", intent);
        ComponentName component = intent.getComponent() != null ? intent.getComponent()
                : intent.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager());
        assertNotNull("nothing answers " + intent, component);
        try {
            return launch((Class<? extends Activity>) Class.forName(component.getClassName()), intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Hands the result that a finished screen set back to the screen that started it for one. */
    public static void returnResult(Activity caller, Activity finished) {
        Intent started = new Intent(finished.getIntent());
        shadowOf(caller).receiveResult(started, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        settle();
    }

    public static void tap(View view) {
        assertNotNull(view);
        view.performClick();
        settle();
    }

    public static void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    /** Taps the shown view whose text is exactly this, or its nearest clickable parent. */
    public static void tapText(View root, String text) {
        View view = withText(root, text);
        assertNotNull("no \"" + text + "\" in" + screenText(root), view);
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        tap(view);
    }

    public static void tapText(Activity activity, String text) {
        tapText(activity.getWindow().getDecorView(), text);
    }

    public static void type(EditText field, String text) {
        field.requestFocus();
        field.setText(text);
        settle();
    }

    public static View withText(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first view of this type under root, depth first. */
    public static <T extends View> T find(View root, Class<T> type) {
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

    /** The text that the shown views hold, in order, each after " | ". */
    public static String screenText(View root) {
        StringBuilder text = new StringBuilder();
        collectText(root, text);
        return text.toString();
    }

    public static String screenText(Activity activity) {
        return screenText(activity.getWindow().getDecorView());
    }

    private static void collectText(View view, StringBuilder text) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append(" | ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectText(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    /** The dialog shown last, or null. */
    public static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    public static String dialogText() {
        Dialog dialog = dialog();
        return dialog == null ? null : screenText(dialog.getWindow().getDecorView());
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    public static void print(String screen, Activity activity) {
        System.out.println("[" + screen + "]" + screenText(activity));
    }
}
