/*
 * Checks where LauncherActivity leads, depending on what the shared preferences file named config
 * holds and on the test server's replies. Tests seed that file with saved() before launching, then
 * read the next started screen from AppHost.follow or AppHost.waitForStart.
 */
package com.lorvato.leadtour.views;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;

import android.support.v4.view.ViewPager;

import com.lorvato.leadtour.AppHost;
import com.lorvato.leadtour.R;
import com.lorvato.leadtour.SoftApplication;
import com.lorvato.leadtour.utils.MD5Utils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** App start: the guide on the first start, then home; later starts log in again with the saved details. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Rule
    public final AppHost host = new AppHost();

    /**
     * Marks the guide as seen and stores one value in the same edit; commit writes synchronously,
     * so the value is in place before the launcher reads it. Each call sets initpage to false, so
     * saving any value also skips the guide.
     */
    private static void saved(String key, String value) {
        RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE).edit()
                .putBoolean("initpage", false).putString(key, value).commit();
    }

    @Test
    public void firstStartShowsTheGuideThenHome() {
        AppHost.launch(LauncherActivity.class);
        Activity guide = AppHost.follow();
        assertTrue(guide instanceof GuidanceActivity);
        // Three item taps on the current page walk the guide to its end, after which home is
        // started.
        for (int page = 0; page < 3; page++) {
            ViewPager pager = guide.findViewById(R.id.vp_guidance);
            ((GuidanceActivity) guide).onItemClick(pager.getCurrentItem());
        }
        assertEquals(HomeActivity.class.getName(), AppHost.waitForStart().getComponent().getClassName());
        // the next start goes past the guide
        AppHost.launch(LauncherActivity.class);
        assertEquals(HomeActivity.class.getName(), AppHost.waitForStart().getComponent().getClassName());
    }

    @Test
    public void savedPhoneLogsInAgainAndGoesHome() {
        saved("loginphone", "13800000001");
        // The saved password is the MD5 of the real one, the form LoginTest checks the login
        // screen stores.
        saved("loginpassword", MD5Utils.getMd5Value("123456"));
        AppHost.launch(LauncherActivity.class);
        assertEquals(HomeActivity.class.getName(), AppHost.waitForStart().getComponent().getClassName());
        // The relogin leaves its reply in the application, holding the saved mobile.
        assertEquals("13800000001", SoftApplication.getInstance().getJsonLogin().getData().getMobile());
    }

    @Test
    public void incompleteProfileGoesToProfileSetup() {
        // A user marked on the server as having an incomplete profile is sent to profile setup
        // after the relogin.
        host.server.user("13800000002").userInfoState = false;
        saved("loginphone", "13800000002");
        saved("loginpassword", MD5Utils.getMd5Value("123456"));
        AppHost.launch(LauncherActivity.class);
        assertEquals(MyInfoSettingActivity.class.getName(), AppHost.waitForStart().getComponent().getClassName());
    }

    @Test
    public void wrongSavedPasswordOrOfflineGoesToLogin() {
        saved("loginphone", "13800000001");
        saved("loginpassword", "bad-password");
        AppHost.launch(LauncherActivity.class);
        assertEquals(LoginActivity.class.getName(), AppHost.waitForStart().getComponent().getClassName());
        // A refused relogin leaves no login reply stored.
        assertNull(SoftApplication.getInstance().getJsonLogin());

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline, and the launcher again lands on
        // login.
        shadowOf(cm).setActiveNetworkInfo(null);
        AppHost.launch(LauncherActivity.class);
        assertEquals(LoginActivity.class.getName(), AppHost.waitForStart().getComponent().getClassName());
    }
}
