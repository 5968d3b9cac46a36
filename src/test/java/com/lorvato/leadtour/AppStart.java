package com.lorvato.leadtour;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): the backend stand-in and the app, launched through the manifest's launcher
 * intent; follows the screens the app opens until it settles, then prints that screen's texts and saves its
 * picture. Left out of the normal test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // Not used as a rule here, so nothing stops the server automatically; it is stopped by
        // hand at the end.
        AppHost host = new AppHost();
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> first = (Class<? extends Activity>) Class.forName(launcher.getComponent().getClassName());
        Activity screen = AppHost.launch(first, launcher);
        // The first screen gets 5 s. Every screen that is followed restarts a 3 s window, and the
        // screen reported is the last one opened before a window passes with no new start.
        long settle = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < settle) {
            AppHost.idle();
            // peek leaves the intent queued so that follow() can take it.
            if (shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null) {
                screen = AppHost.follow();
                settle = System.currentTimeMillis() + 3000;
            }
            Thread.sleep(20);
        }
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        for (String text : AppHost.texts(screen)) {
            System.out.println("  " + text);
        }
        // The path is relative to the working directory, and FileOutputStream fails if target/
        // does not exist.
        File png = new File("target/app-start.png");
        AppHost.screenshot(screen, png);
        System.out.println("Picture: " + png.getAbsolutePath());
        host.server.stop();
    }
}
