/*
 * Drives the app's location handling with simulated GPS fixes. A fix before login is stored in
 * SoftApplication but not uploaded, and a fix after login reaches the server's record for the
 * user.
 */
package com.lorvato.leadtour;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

/** Each location fix is kept by the app and, once logged in, sent to the server. */
@RunWith(RobolectricTestRunner.class)
public class LocationTest {

    @Rule
    public final AppHost host = new AppHost();

    /**
     * Builds a GPS fix stamped with the current wall and elapsed time, and delivers it through the
     * shadow LocationManager to whatever the app registered.
     */
    public static void fix(double latitude, double longitude) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).simulateLocation(fix);
    }

    @Test
    public void fixIsKeptAndSentOnlyAfterLogin() {
        fix(31.2, 121.5);
        // Waits until the app has kept the fix, so the assertion below checks a fix that was
        // surely handled.
        AppHost.waitUntil(() -> SoftApplication.getInstance().mAmapLocation != null);
        assertNotEquals(Double.valueOf(121.5), host.server.user("13800000001").longitude);

        AppHost.login("13800000001", "123456");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); // the next fix comes a while later
        fix(39.9, 116.4);
        // The server's longitude and latitude for the user become those of the second fix, and
        // that fix replaces the one the app stored.
        AppHost.waitUntil(() -> Double.valueOf(116.4).equals(host.server.user("13800000001").longitude));
        assertEquals(39.9, host.server.user("13800000001").latitude, 1e-9);
        assertEquals(39.9, SoftApplication.getInstance().mAmapLocation.getLatitude(), 1e-9);
    }
}
