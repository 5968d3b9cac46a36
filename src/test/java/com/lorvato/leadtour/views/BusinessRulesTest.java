/*
 * Robolectric tests of the guard paths in the business screens. Each test launches a region,
 * dining, store detail or navigation screen through AppHost and drives it into a case with missing
 * or failing input: no extra, no login, no location, an unknown store id, or an area tree whose
 * first province has no cities. It then checks what the screen shows, toasts or starts. setUp
 * clears the location on the application singleton. One test reroutes a stub-server path before
 * launching so the screen reads the altered reply.
 */
package com.lorvato.leadtour.views;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.amap.api.maps.MapView;
import com.lorvato.common.views.GPSNaviActivity;
import com.lorvato.leadtour.AppHost;
import com.lorvato.leadtour.R;
import com.lorvato.leadtour.SoftApplication;
import com.lorvato.leadtour.model.MainBussBanner;
import com.warmtel.expandtab.ExpandPopTabView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.server.TourServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The checks the business screens make before they load or open a map. */
@RunWith(RobolectricTestRunner.class)
public class BusinessRulesTest {

    @Rule
    public final AppHost host = new AppHost();

    @Before
    public void setUp() {
        // The location lives on the application singleton, so a value left by one test would
        // change which branch the map buttons take in the next.
        SoftApplication.getInstance().mAmapLocation = null;
    }

    /**
     * Builds a Beijing region with city id 110100 and one banner picture on the server named by
     * the leadtour.server property, then launches the region screen with it as the storeRegion
     * extra.
     */
    private static BuinessActivity region() {
        // StoreRegion is an inner, non-static class, so it is created through an enclosing
        // MainBussBanner instance.
        MainBussBanner.StoreRegion region = new MainBussBanner().new StoreRegion();
        region.setCityId("110100");
        region.setCityNameCn("北京");
        region.setCityNameEn("Beijing");
        region.setBannerPhoto(System.getProperty("leadtour.server") + "/leadtour/upload/region/bj_1.png");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BuinessActivity.class);
        intent.putExtra("storeRegion", region);
        return AppHost.launch(BuinessActivity.class, intent);
    }

    private static int rows(Activity activity) {
        ListView list = activity.findViewById(R.id.lv_business);
        // Subtracts one for the header row, so an adapter reporting 11 items counts as 10 stores;
        // a list with no adapter yet counts as 0.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - 1;
    }

    @Test
    public void regionWithoutItsExtraLoadsNothing() throws Exception {
        // Launched with no storeRegion extra.
        BuinessActivity activity = AppHost.launch(BuinessActivity.class);
        // The real-time sleep lets any background request finish before idle runs the queued
        // main-thread work, so the empty result below is not just "not loaded yet".
        Thread.sleep(300);
        AppHost.idle();
        assertEquals(0, rows(activity));
        assertEquals("", ((TextView) activity.findViewById(R.id.tx_china)).getText().toString());
    }

    @Test
    public void regionMapAsksForLoginThenForALocationThenGoesAbroadToGoogle() {
        BuinessActivity activity = region();
        // The map button is tried in three states: logged out, logged in without a location, and
        // logged in with a location outside China.
        AppHost.waitUntil(() -> rows(activity) == 10);
        activity.findViewById(R.id.iv_right).performClick();
        assertEquals(LoginActivity.class.getName(), AppHost.waitForStart().getComponent().getClassName());

        WalletTest.login("13800000001");
        AppHost.idle();
        activity.findViewById(R.id.iv_right).performClick();
        // Logged in now, but the location is still null from setUp.
        assertEquals("位置获取失败", AppHost.waitForToast());

        // A location outside China routes the map button to the Google map screen, and the test
        // device has no Google services, so that screen toasts.
        SoftApplication.getInstance().mAmapLocation = new AMapLocation(40.7128, -74.0060, "美国", "纽约");
        AppHost.idle();
        activity.findViewById(R.id.iv_right).performClick();
        assertTrue(AppHost.follow() instanceof NearbyGoogleLocationActivity);
        assertEquals("你的手机不支持Google Service，请先安装!", AppHost.waitForToast());
    }

    @Test
    public void diningMapWithoutALocationSaysSo() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BuineseDiningActivity.class);
        intent.putExtra("typeBuiness", "4");
        // Type "4" loads two rows; with the location still null, the map button gives the same
        // toast a failed load gives.
        BuineseDiningActivity activity = AppHost.launch(BuineseDiningActivity.class, intent);
        AppHost.waitUntil(() -> rows(activity) == 2);
        activity.findViewById(R.id.right_layout).performClick();
        assertEquals("获取数据失败，请检查网络", AppHost.waitForToast());
    }

    @Test
    public void unknownStoreLeavesTheDetailEmpty() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BuinessDetailActivity.class);
        // No store comes back for this id, so both fields keep their empty text; the sleep and
        // idle give any reply time to land before the check.
        intent.putExtra("id", "9999");
        BuinessDetailActivity detail = AppHost.launch(BuinessDetailActivity.class, intent);
        Thread.sleep(500);
        AppHost.idle();
        assertEquals("", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("", ((TextView) detail.findViewById(R.id.tv_buiness_adress)).getText().toString());
    }

    @Test
    public void routeWithoutALocationMarksOnlyTheStore() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GPSNaviActivity.class);
        // The destination is passed as two strings, latitude then longitude.
        intent.putExtra("mLa", "39.9137");
        intent.putExtra("mLo", "116.3935");
        GPSNaviActivity navi = AppHost.launch(GPSNaviActivity.class, intent);
        assertEquals("无法获取您的位置", AppHost.waitForToast());
        // Without a user position only the store's marker is placed and no distance is written.
        assertEquals(1, ((MapView) navi.findViewById(R.id.map_navi)).getMap().getMapScreenMarkers().size());
        assertEquals("", ((TextView) navi.findViewById(R.id.tv_navi_distance)).getText().toString());
    }

    @Test
    public void areaTreeWhoseFirstProvinceHasNoCitiesStillGivesTheAreaTab() {
        // Replaces the city-list reply with a tree whose first province has no innerData; the
        // dining screen must still build its single area tab from it.
        host.server.route("/leadtour/store/selectCityList", false, r -> TourServer.ok(JSON.parseArray("[{\"innerData\":["
                + "{\"id\":\"650000\",\"name\":\"新疆\"},"
                + "{\"id\":\"110000\",\"name\":\"北京\",\"innerData\":[{\"id\":\"110100\",\"name\":\"北京市\"}]}]}]")));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BuineseDiningActivity.class);
        intent.putExtra("typeBuiness", "4");
        BuineseDiningActivity activity = AppHost.launch(BuineseDiningActivity.class, intent);
        ViewGroup tabs = (ViewGroup) ((ExpandPopTabView) activity.findViewById(R.id.expandtab_view)).getChildAt(0);
        // No assert follows: the test rests on the tab strip reaching one child.
        AppHost.waitUntil(() -> tabs.getChildCount() == 1);
    }

    @Test
    public void addressTapOfAStoreThatDidNotLoadDoesNothing() {
        // The location is in China, so a loaded store's address tap would open navigation; store
        // 9999 never loads, so the tap must start nothing.
        SoftApplication.getInstance().mAmapLocation = new AMapLocation(39.9087, 116.3975, "中国", "北京市");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BuinessDetailActivity.class);
        intent.putExtra("id", "9999");
        BuinessDetailActivity detail = AppHost.launch(BuinessDetailActivity.class, intent);
        detail.findViewById(R.id.tv_buiness_adress).performClick();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
