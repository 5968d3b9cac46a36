package com.lorvato.leadtour;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.lorvato.leadtour.http.HttpGetDate;
import com.lorvato.leadtour.http.HttpUtil;
import com.lorvato.leadtour.utils.Constants;
import com.lorvato.leadtour.utils.SoftManager;
import com.lorvato.leadtour.views.LoginActivity;
import com.paypal.android.sdk.payments.PaymentActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;
import stub.server.TourServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part in tests (as a rule: {@code @Rule public final AppHost host = new AppHost();}) and in the
 * start command: the backend stand-in on a free port, starting the activities the app asks for, running the
 * main looper until the server's answers are handled.
 */
public class AppHost extends ExternalResource {

    public final TourServer server;

    public AppHost() {
        // Port 0 takes a free port. The property sends the app's requests to it, keeping each
        // URL's path.
        server = TourServer.start(0);
        System.setProperty("leadtour.server", "http://127.0.0.1:" + server.port());
        // A test is a new life of the app: its singletons (request table, HTTP client and cookies, activity
        // stack, broadcast receivers, location upload) start anew, and the frame that re-enables bound
        // clicks is not owed from the last test.
        reset(HttpGetDate.class, "httpGetDate", null);
        reset(HttpUtil.class, "client", null);
        reset(SoftManager.class, "instance", null);
        reset(LocalBroadcastManager.class, "mInstance", null);
        reset(Constants.class, "isuplocation", false);
        reset(DebouncingOnClickListener.class, "enabled", true);
        // The pay stand-ins start as on a new phone: WeChat not installed, and no payment set paid.
        PayTask.setTestPaid(false);
        PaymentActivity.setTestPaid(false);
        WXAPIFactory.setTestWXAppInstalled(false);
        WXAPIFactory.setTestPayResult(false);
    }

    /**
     * A renamed or missing field fails the test outright rather than letting state from the last
     * test carry over.
     */
    private static void reset(Class<?> owner, String field, Object value) {
        try {
            Field f = owner.getDeclaredField(field);
            f.setAccessible(true);
            f.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    protected void after() {
        // Stopped after each test, so every test gets a fresh server.
        server.stop();
    }

    /** Logs in through the login screen, as a user does; the app then holds the server's session. */
    public static void login(String phone, String password) {
        Activity login = launch(LoginActivity.class);
        ((EditText) login.findViewById(R.id.etMobile)).setText(phone);
        ((EditText) login.findViewById(R.id.et_pass)).setText(password);
        login.findViewById(R.id.login).performClick();
        // First waits for the login data, then takes the started activity off the queue, so a
        // later waitForStart sees only starts that come after the login.
        waitUntil(() -> SoftApplication.getInstance().getJsonLogin() != null);
        waitForStart();
    }

    public static <T extends Activity> T launch(Class<T> cls) {
        return launch(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    public static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        // setup runs the activity through resume. idle then runs the main-thread work posted
        // meanwhile.
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        idle();
        return activity;
    }

    /** Starts the activity the app asked for last (waiting for the ask), as Android would. */
    @SuppressWarnings("unchecked")
    public static Activity follow() {
        Intent intent = waitForStart();
        try {
            // The intent must name its component class; an intent without one cannot be followed.
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return launch(cls, intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    public static Intent waitForStart() {
        final Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent from the queue, so each start is returned only
        // once.
        waitUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        // An explicit start of an activity the manifest lacks fails here, as it would on a device.
        if (next[0].getComponent() != null
                && RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(next[0], 0) == null) {
            throw new AssertionError("Android starts no activity the manifest lacks: " + next[0]);
        }
        return next[0];
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper until the condition holds (server replies arrive on other threads); its clock
     * moves on with the real one, so frames (layout) and delayed work run as on a device.
     */
    public static void waitUntil(BooleanSupplier condition) {
        // The deadline is 10 s of real time. Each round moves the looper 10 ms and then sleeps 10
        // ms, so the loop runs at most about 500 rounds.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            // The check comes after the looper has run, so work posted by a reply is handled
            // before the condition is read.
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static String waitForToast() {
        // Returns as soon as any toast exists. Callers expecting a second toast must call
        // ShadowToast.reset() first, or the older toast satisfies the wait.
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** The texts a user sees on the activity's window. */
    public static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // Views that are not shown, and everything under them, are skipped.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                texts.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    public static void screenshot(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        // createBitmap refuses a zero size, so a window that was never laid out still yields a 1×1
        // picture.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
