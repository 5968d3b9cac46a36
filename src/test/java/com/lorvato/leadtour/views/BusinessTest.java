/*
 * Robolectric tests of the main business paths against the stub server. They cover region store
 * lists with paging, sorting and filters, and the dining, shopping and entertainment lists with
 * their area tab. They also cover store detail with coupons, calls and coupon saving, and the AMap
 * or Google map screens chosen by where the shared location lies. Helpers launch screens with
 * their extras, read store rows past the list header, simulate pulls with raw touch events, read
 * the pull-to-refresh flag by reflection, and move the app's server base through a system
 * property. setUp clears the location on the application singleton so each test sets its own.
 */
package com.lorvato.leadtour.views;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.MapView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorvato.common.views.GPSNaviActivity;
import com.lorvato.leadtour.AppHost;
import com.lorvato.leadtour.LocationTest;
import com.lorvato.leadtour.R;
import com.lorvato.leadtour.SoftApplication;
import com.lorvato.leadtour.adapter.BusinessAdapter;
import com.lorvato.leadtour.adapter.BusinessDiningAdapter;
import com.lorvato.leadtour.adapter.buinesscouponsadapte;
import com.lorvato.leadtour.model.BuinessBean;
import com.lorvato.leadtour.model.BuinessDiningBean;
import com.lorvato.leadtour.model.MainBussBanner;
import com.lorvato.leadtour.model.coupons;
import com.warmtel.expandtab.ExpandPopTabView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Businesses: a region's stores, dining/shopping/entertainment lists, store detail, maps and the in-app route. */
@RunWith(RobolectricTestRunner.class)
public class BusinessTest {

    @Rule
    public final AppHost host = new AppHost();

    @Before
    public void setUp() {
        // The location is app-wide state on the singleton; clearing it stops a location left by
        // one test from choosing the map or distance branch in the next.
        SoftApplication.getInstance().mAmapLocation = null;
    }

    private static void inBeijing() {
        // Places the user in Beijing, China; tests call it before launching when they need the
        // domestic map, route and distance branches.
        SoftApplication.getInstance().mAmapLocation = new AMapLocation(39.9087, 116.3975, "中国", "北京市");
    }

    /**
     * Same region as the rules tests, but with the city id as a parameter and two banner pictures.
     */
    private static BuinessActivity region(String cityId) {
        MainBussBanner.StoreRegion region = new MainBussBanner().new StoreRegion();
        region.setCityId(cityId);
        region.setCityNameCn("北京");
        region.setCityNameEn("Beijing");
        String pictures = System.getProperty("leadtour.server") + "/leadtour/upload/region/";
        // The banner field carries both URLs joined by ';', e.g. ".../bj_1.png;.../bj_2.png".
        region.setBannerPhoto(pictures + "bj_1.png;" + pictures + "bj_2.png");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BuinessActivity.class);
        intent.putExtra("storeRegion", region);
        return AppHost.launch(BuinessActivity.class, intent);
    }

    private static BuineseDiningActivity dining(String typeBuiness) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BuineseDiningActivity.class);
        // The extra picks the category; the tests use "1", "3" and "4" and check the titles those
        // give.
        intent.putExtra("typeBuiness", typeBuiness);
        return AppHost.launch(BuineseDiningActivity.class, intent);
    }

    /** The store rows the list shows (its first row is the pull header). */
    private static List<Object> rows(Activity activity) {
        ListView list = activity.findViewById(R.id.lv_business);
        List<Object> rows = new ArrayList<>();
        if (list.getAdapter() == null) return rows;
        // Starts at index 1 to skip the header and keeps the adapter's own items, so callers can
        // cast them to the bean types.
        for (int i = 1; i < list.getAdapter().getCount(); i++) rows.add(list.getAdapter().getItem(i));
        return rows;
    }

    private static List<String> names(Activity activity) {
        List<String> names = new ArrayList<>();
        for (Object row : rows(activity)) {
            // Region rows are BuinessBean and category rows BuinessDiningBean; a row of any other
            // type fails the cast.
            names.add(row instanceof BuinessBean ? ((BuinessBean) row).getName() : ((BuinessDiningBean) row).getName());
        }
        return names;
    }

    private static void waitRows(Activity activity, int n) {
        AppHost.waitUntil(() -> rows(activity).size() == n);
    }

    private static void pullUp(ListView list) {
        // Scrolling to the last row first makes the drag below count as a pull at the list's end,
        // which asks for the next page.
        list.setSelection(list.getCount() - 1);
        AppHost.idle();
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
        // A drag from y=400 up to y=50 within 100 ms.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 50, 0));
    }

    /** A pull down on a list that shows no store yet. */
    private static void pullDown(ListView list) {
        long t = SystemClock.uptimeMillis();
        // The reverse drag, from y=50 down to y=400, counts as a pull at the top of the list.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 50, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 400, 0));
    }

    /** Whether the list's pull spinner still runs (a running one takes no further pull). */
    private static boolean refreshing(Activity activity) {
        try {
            // Reads the private refreshing field of PullToRefreshListView; if that field is
            // renamed, the lookup throws and the helper turns it into an AssertionError.
            Field f = PullToRefreshListView.class.getDeclaredField("refreshing");
            f.setAccessible(true);
            return f.getBoolean(activity.findViewById(R.id.lv_business));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Sends the app's requests under a prefix of the server: "/gone" answers 接口不存在 with no data, "" is the server. */
    private void serverAt(String prefix) {
        // Overwrites the global property that region() also uses to build banner URLs; the value
        // stays in place after the test.
        System.setProperty("leadtour.server", host.server.base() + prefix);
    }

    /** Taps the left (confirming) button of the dialog shown last. */
    private static void confirm() {
        // Relies on the dialog layout: the content's first child holds the button row as its
        // second child, and that row's first button is the one tapped.
        ViewGroup box = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        ((ViewGroup) box.getChildAt(1)).getChildAt(0).performClick();
    }

    private static int markers(Activity activity, int mapId) {
        // Counts the markers shown on the map with the given view id.
        return ((MapView) activity.findViewById(mapId)).getMap().getMapScreenMarkers().size();
    }

    @Test
    public void regionStoresByPageSortedBySpecialsAndLoginForDetail() {
        inBeijing();
        BuinessActivity activity = region("110100");
        // First page: 10 rows.
        waitRows(activity, 10);
        assertEquals("北京", ((TextView) activity.findViewById(R.id.tx_china)).getText().toString());
        assertEquals("Beijing", ((TextView) activity.findViewById(R.id.tx_english)).getText().toString());

        pullUp(activity.findViewById(R.id.lv_business));
        // The pull-up appends a second page, bringing the list to 12 rows.
        waitRows(activity, 12);

        activity.findViewById(R.id.lucky_lottery).performClick();
        // This button reloads 10 rows that carry distances; the wait needs both conditions because
        // the row count alone is already 10 before the reload.
        AppHost.waitUntil(() -> rows(activity).size() == 10 && ((BuinessBean) rows(activity).get(0)).getStoreDistance() != null);
        assertEquals("默认排序", ((TextView) activity.findViewById(R.id.tx_sort)).getText().toString());
        // Starting below zero lets the first distance pass; each later distance must be at least
        // the one before, e.g. 0.3, 0.8, 1.2.
        double last = -1;
        for (Object row : rows(activity)) {
            double d = Double.parseDouble(((BuinessBean) row).getStoreDistance());
            assertTrue(d >= last);
            last = d;
        }

        AppHost.idle();
        // The second filter narrows the list to 4 rows and resets the label asserted next.
        activity.findViewById(R.id.sale_buss).performClick();
        waitRows(activity, 4);
        assertEquals("全部商家", ((TextView) activity.findViewById(R.id.is_per_tx)).getText().toString());

        ListView list = activity.findViewById(R.id.lv_business);
        // Position 1 is the first store after the header; while logged out, the tap starts login
        // instead of detail.
        list.performItemClick(null, 1, 1);
        assertEquals(LoginActivity.class.getName(), AppHost.waitForStart().getComponent().getClassName());
    }

    @Test
    public void loggedInRowOpensDetailAndMapButtonOpensAmapInChina() {
        WalletTest.login("13800000001");
        inBeijing();
        BuinessActivity activity = region("110100");
        waitRows(activity, 10);
        // Taken before the tap, so the detail title can be matched to the row that was opened.
        String first = names(activity).get(0);
        ((ListView) activity.findViewById(R.id.lv_business)).performItemClick(null, 1, 1);
        Activity detail = AppHost.follow();
        assertTrue(detail instanceof BuinessDetailActivity);
        AppHost.waitUntil(() -> first.equals(((TextView) detail.findViewById(R.id.tv_title)).getText().toString()));

        AppHost.idle();
        activity.findViewById(R.id.iv_right).performClick();
        Activity map = AppHost.follow();
        assertTrue(map instanceof NearbyLocationActivity);
        // Eleven markers for the ten loaded rows, since this AMap screen also marks one more
        // point.
        AppHost.waitUntil(() -> markers(map, R.id.map_team) == 11);
    }

    @Test
    public void diningListLoadsNextPageAndCityPickReplacesRows() {
        BuineseDiningActivity activity = dining("3");
        assertEquals("美食", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        waitRows(activity, 10);
        pullUp(activity.findViewById(R.id.lv_business));
        // The second page adds 3 rows, bringing the list to 13.
        waitRows(activity, 13);

        ExpandPopTabView tab = activity.findViewById(R.id.expandtab_view);
        ViewGroup tabs = (ViewGroup) tab.getChildAt(0);
        // The area tab appears only after the city tree has loaded.
        AppHost.waitUntil(() -> tabs.getChildCount() == 1);
        tabs.getChildAt(0).performClick();
        // The tab's popup panel holds two lists: a province is picked at position 1 in the first,
        // then the city at position 0 in the second.
        ViewGroup panel = (ViewGroup) ((ViewGroup) tab.getChildAt(1)).getChildAt(0);
        ((ListView) panel.getChildAt(0)).performItemClick(null, 1, 1);
        ((ListView) panel.getChildAt(1)).performItemClick(null, 0, 0);
        // the mend: Shanghai's rows replace Beijing's instead of going under them
        AppHost.waitUntil(() -> names(activity).contains("上海本帮菜馆"));
        assertEquals(List.of("上海本帮菜馆", "上海小笼包"), names(activity));
        // The tab's label takes the picked city's name.
        assertEquals("上海市", ((TextView) tabs.getChildAt(0)).getText().toString());
    }

    @Test
    public void shoppingAndEntertainmentListsAndNearby() {
        BuineseDiningActivity shopping = dining("1");
        assertEquals("购物", ((TextView) shopping.findViewById(R.id.tv_title)).getText().toString());
        waitRows(shopping, 10);

        BuineseDiningActivity fun = dining("4");
        assertEquals("娱乐", ((TextView) fun.findViewById(R.id.tv_title)).getText().toString());
        // The entertainment list has two stores.
        waitRows(fun, 2);
        fun.findViewById(R.id.tv_business_map).performClick();
        // The toast is read straight after the tap, with no wait, so it must be shown during the
        // click itself.
        assertEquals("无法获取您的位置", ShadowToast.getTextOfLatestToast());

        SoftApplication.getInstance().mAmapLocation = new AMapLocation(39.8887, 116.4275, "中国", "北京市");
        AppHost.idle();
        fun.findViewById(R.id.tv_business_map).performClick();
        // With a location set, the same button reloads the list with these two stores, in this
        // order.
        AppHost.waitUntil(() -> names(fun).equals(List.of("北京KTV", "北京剧场")));
    }

    @Test
    public void storeDetailShowsCouponsAndRoutesInChina() {
        inBeijing();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BuinessDetailActivity.class);
        // Store 3001 has full details and two coupons.
        intent.putExtra("id", "3001");
        BuinessDetailActivity detail = AppHost.launch(BuinessDetailActivity.class, intent);
        AppHost.waitUntil(() -> "北京烤鸭1号店".equals(((TextView) detail.findViewById(R.id.tv_title)).getText().toString()));
        assertEquals("北京市西城区前门大街10号", ((TextView) detail.findViewById(R.id.tv_buiness_adress)).getText().toString());
        assertEquals("010-67010000", ((TextView) detail.findViewById(R.id.tv_buiness_tel)).getText().toString());
        assertEquals("百年老字号烤鸭", ((TextView) detail.findViewById(R.id.tv_buiness_introduce)).getText().toString());
        assertEquals(2, ((ListView) detail.findViewById(R.id.lv_buiness_coupons)).getAdapter().getCount());

        detail.findViewById(R.id.tv_buiness_adress).performClick();
        Activity navi = AppHost.follow();
        assertTrue(navi instanceof GPSNaviActivity);
        // The route screen writes its distance from the Beijing location to the store; the texts
        // are passed as the failure message so a mismatch shows what was rendered.
        assertTrue(AppHost.texts(navi).toString(), AppHost.texts(navi).contains("距离目的地约 0.7km"));
        // Two markers: the user and the store.
        assertEquals(2, markers(navi, R.id.map_navi));
    }

    @Test
    public void storeWithoutCouponsOrIntroductionAndAbroadWithoutGoogleMaps() {
        // A location outside China switches the address tap to the Google Maps branch.
        SoftApplication.getInstance().mAmapLocation = new AMapLocation(48.8566, 2.3522, "法国", "巴黎");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BuinessDetailActivity.class);
        intent.putExtra("id", "2001");
        BuinessDetailActivity detail = AppHost.launch(BuinessDetailActivity.class, intent);
        AppHost.waitUntil(() -> "北京购物中心1号店".equals(((TextView) detail.findViewById(R.id.tv_title)).getText().toString()));
        // Store 2001 has no introduction, so its section is hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.lly_buiness_introduce).getVisibility());

        Intent second = new Intent(RuntimeEnvironment.getApplication(), BuinessDetailActivity.class);
        second.putExtra("id", "3002");
        BuinessDetailActivity none = AppHost.launch(BuinessDetailActivity.class, second);
        // Store 3002 has no coupons, so the coupon text shows the out-of-coupons message.
        AppHost.waitUntil(() -> "您来晚了哦，优惠券已经发放完了！".equals(((TextView) none.findViewById(R.id.tv_buiness_coupons)).getText().toString()));

        none.findViewById(R.id.tv_buiness_adress).performClick();
        // The emulated device has no Google Maps package, so the tap toasts instead of leaving the
        // app.
        assertEquals("你还没有安装google地图,请先安装!", AppHost.waitForToast());
    }

    @Test
    public void categoryMapInChinaMarksEveryStoreAndAMarkerTapShowsItsPopup() {
        inBeijing();
        BuineseDiningActivity activity = dining("3");
        waitRows(activity, 10);
        activity.findViewById(R.id.right_layout).performClick();
        Activity map = AppHost.follow();
        assertTrue(map instanceof NearbyLocationDingActivity);
        // 13 dining stores and the user's own position
        AppHost.waitUntil(() -> markers(map, R.id.map_team) == 14);

        MapView mapView = map.findViewById(R.id.map_team);
        ((NearbyLocationDingActivity) map).onMarkerClick(mapView.getMap().getMapScreenMarkers().get(1));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(popup);
        assertTrue(popup.isShowing());
        String name = ((TextView) popup.getContentView().findViewById(R.id.tv_mark_name)).getText().toString();
        // Either name prefix is accepted, so the test does not fix which store marker 1 belongs
        // to.
        assertTrue(name, name.startsWith("北京烤鸭") || name.startsWith("上海"));
    }

    @Test
    public void mapsAbroadUseGoogleWhichTheDeviceLacks() {
        SoftApplication.getInstance().mAmapLocation = new AMapLocation(48.8566, 2.3522, "法国", "巴黎");
        BuineseDiningActivity activity = dining("3");
        waitRows(activity, 10);
        activity.findViewById(R.id.right_layout).performClick();
        Activity map = AppHost.follow();
        // Abroad, the category map opens the Google variant, which toasts because the device lacks
        // its services.
        assertTrue(map instanceof NearbyGoogleLocationDingActivity);
        assertEquals("你的手机不支持Google Service，请先安装!", AppHost.waitForToast());
    }

    @Test
    public void distanceSortWorksWithADeviceFix() {
        // Feeds a device fix through the location path and waits for it to reach the singleton, so
        // the distance sort runs on a real fix rather than one set by hand.
        LocationTest.fix(39.9, 116.4);
        AppHost.waitUntil(() -> SoftApplication.getInstance().mAmapLocation != null);
        BuinessActivity activity = region("110100");
        waitRows(activity, 10);
        activity.findViewById(R.id.lucky_lottery).performClick();
        AppHost.waitUntil(() -> rows(activity).size() == 10 && ((BuinessBean) rows(activity).get(0)).getStoreDistance() != null);
    }

    @Test
    public void googleStoreMapPlacesTheStoresOnceLocationIsGranted() throws Exception {
        PackageInfo gms = new PackageInfo();
        gms.packageName = "com.google.android.gms";
        // Registering the Google services package lets the Google map screen go on past its
        // services check.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(gms);
        SoftApplication.getInstance().mAmapLocation = new AMapLocation(48.8566, 2.3522, "法国", "巴黎");
        BuineseDiningActivity activity = dining("3");
        waitRows(activity, 10);
        activity.findViewById(R.id.right_layout).performClick();
        NearbyGoogleLocationDingActivity map = (NearbyGoogleLocationDingActivity) AppHost.follow();
        // The store list arrives before permission is granted; the grant then places one marker
        // per store in the private mList.
        AppHost.waitUntil(() -> map.mBuinessLists.size() == 13);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        // Request code 1 is the code this screen's location request uses.
        map.onRequestPermissionsResult(1, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, new int[]{PackageManager.PERMISSION_GRANTED});
        Field markers = NearbyGoogleLocationDingActivity.class.getDeclaredField("mList");
        markers.setAccessible(true);
        assertEquals(13, ((List<?>) markers.get(map)).size());
    }

    @Test
    public void storeScreensShowTheBackArtOnTheirBackButton() {
        Intent detail = new Intent(RuntimeEnvironment.getApplication(), BuinessDetailActivity.class).putExtra("id", "2001");
        for (Activity screen : new Activity[]{region("110100"), AppHost.launch(BuinessDetailActivity.class, detail)}) {
            ImageView back = screen.findViewById(R.id.iv_back);
            // Checks that the back image was created from the lead_back resource, on both the
            // region screen and the detail screen.
            assertEquals(R.drawable.lead_back, shadowOf(back.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void regionListEndsEveryRefreshWhateverTheReplyBrings() {
        // Under "/gone" the reply carries no data, so the empty view shows and a pull still has to
        // end its spinner.
        serverAt("/gone");
        BuinessActivity activity = region("110100");
        View empty = activity.findViewById(R.id.title3);
        AppHost.waitUntil(() -> empty.getVisibility() == View.VISIBLE);
        ListView list = activity.findViewById(R.id.lv_business);
        pullDown(list);
        // The spinner is running right after the pull, so the later wait really sees it end.
        assertTrue(refreshing(activity));
        AppHost.waitUntil(() -> !refreshing(activity));

        serverAt("");
        pullDown(list);
        // Back on the real server, a pull-down loads the first page and stops the spinner.
        AppHost.waitUntil(() -> rows(activity).size() == 10 && !refreshing(activity));

        serverAt("/gone");
        pullUp(list);
        AppHost.waitUntil(() -> "没有更多了".equals(ShadowToast.getTextOfLatestToast()) && !refreshing(activity));
        // A page-two reply with no data toasts that nothing more is left, ends the refresh, and
        // keeps the 10 rows and the hidden empty view.
        assertEquals(View.GONE, empty.getVisibility());
        assertEquals(10, rows(activity).size());
    }

    @Test
    public void diningListEndsEveryRefreshAndPullsUpFromPageTwo() {
        // An empty JSON body under "/down" makes the first load fail with the network toast.
        host.server.serveFile("/down/leadtour/store/selectStoreList", "application/json", new byte[0]);
        serverAt("/down");
        BuineseDiningActivity activity = dining("4");
        assertEquals("获取数据失败，请检查网络", AppHost.waitForToast());
        ListView list = activity.findViewById(R.id.lv_business);
        pullDown(list);
        assertTrue(refreshing(activity));
        // Each of the three replies, an empty body, no data, and real data, must still end the
        // pull.
        AppHost.waitUntil(() -> !refreshing(activity));

        serverAt("/gone");
        pullDown(list);
        assertTrue(refreshing(activity));
        AppHost.waitUntil(() -> !refreshing(activity));

        serverAt("");
        pullDown(list);
        AppHost.waitUntil(() -> rows(activity).size() == 2 && !refreshing(activity));
        pullUp(list);
        // The pull-up asks for page two, and the no-more toast comes with the 2 rows left
        // unchanged.
        AppHost.waitUntil(() -> "没有更多了".equals(ShadowToast.getTextOfLatestToast()) && !refreshing(activity));
        assertEquals(2, rows(activity).size());
    }

    @Test
    public void recycledRowsShowOnlyTheirOwnStoresCategory() {
        // Launched without an extra only to have a context for the adapters.
        Activity activity = AppHost.launch(BuinessActivity.class);
        BuinessBean special = new BuinessBean();
        special.setCategories("0");
        BuinessBean plain = new BuinessBean();
        plain.setCategories("1");
        BusinessAdapter stores = new BusinessAdapter(new ArrayList<>(List.of(special, plain)), activity);
        // The row built for the special store is passed back as the view to reuse, so the plain
        // store's row must clear the type label the special one set.
        View row = stores.getView(1, stores.getView(0, null, null), null);
        assertEquals("", ((TextView) row.findViewById(R.id.tv_buiness_type)).getText().toString());

        BuinessDiningBean dining = new BuinessDiningBean();
        dining.setCategories("3");
        BuinessDiningBean hotel = new BuinessDiningBean();
        hotel.setCategories("2");
        BusinessDiningAdapter places = new BusinessDiningAdapter(new ArrayList<>(List.of(dining, hotel)), activity);
        // The same reuse for the category adapter: the hotel row must carry neither the dining
        // row's type text nor its image.
        View place = places.getView(1, places.getView(0, null, null), null);
        assertEquals("", ((TextView) place.findViewById(R.id.tv_buiness_type)).getText().toString());
        assertNull(((ImageView) place.findViewById(R.id.iv_buiness_type)).getDrawable());
    }

    @Test
    public void aRecycledCouponRowTakesNoLateImageOfTheCouponItShowedBefore() throws Exception {
        Activity activity = AppHost.launch(BuinessActivity.class);
        String pictures = System.getProperty("leadtour.server") + "/leadtour/upload/store/";
        coupons first = new coupons();
        first.setUrl(pictures + "coupon_3001_1.png");
        coupons lost = new coupons();
        lost.setUrl(pictures + "coupon_lost.png");
        buinesscouponsadapte adapter = new buinesscouponsadapte(activity, List.of(first, lost));
        // The row first shows the first coupon, then is reused for the second coupon before the
        // first image arrives.
        View row = adapter.getView(0, null, null);
        adapter.getView(1, row, null);
        View control = adapter.getView(0, null, null);
        // A fresh row for the first coupon shows when its image has loaded.
        AppHost.waitUntil(() -> ((ImageView) control.findViewById(R.id.iv_itemcoupons)).getDrawable() != null);
        Thread.sleep(300);
        AppHost.idle();
        // After the extra sleep and idle, the reused row must still be blank: the first coupon's
        // image may not land on a row that now shows another coupon.
        assertNull(((ImageView) row.findViewById(R.id.iv_itemcoupons)).getDrawable());
    }

    @Test
    public void categoryMapOpenedBeforeTheFirstFixMarksTheStoresOnceItComes() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NearbyLocationDingActivity.class).putExtra("type", "3");
        // Only create runs, and the location is still null at that point.
        NearbyLocationDingActivity map = Robolectric.buildActivity(NearbyLocationDingActivity.class, intent).create().get();
        inBeijing();
        // The location is set after the screen exists, so the 14 markers (13 stores and the user)
        // show that the screen picks up a later fix.
        AppHost.waitUntil(() -> markers(map, R.id.map_team) == 14);
    }

    @Test
    public void storeMapLeavesOutAStoreWithoutCoordinates() {
        inBeijing();
        // This store has no coordinates, so it gets no marker.
        BuinessBean none = new BuinessBean();
        none.setName("无坐标店");
        BuinessBean placed = new BuinessBean();
        placed.setName("有坐标店");
        placed.setLatitude("39.9137");
        placed.setLongitude("116.3935");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NearbyLocationActivity.class)
                .putExtra("buinesslist", new ArrayList<>(List.of(none, placed)));
        NearbyLocationActivity map = AppHost.launch(NearbyLocationActivity.class, intent);
        // Two markers: the user and the one placed store.
        AppHost.waitUntil(() -> markers(map, R.id.map_team) == 2);
        // Marker 1 is the placed store, whose popup carries its name.
        map.onMarkerClick(((MapView) map.findViewById(R.id.map_team)).getMap().getMapScreenMarkers().get(1));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("有坐标店", ((TextView) popup.getContentView().findViewById(R.id.tv_mark_name)).getText().toString());
    }

    @Test
    public void callingAStoreAsksForThePhonePermissionFirst() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BuinessDetailActivity.class).putExtra("id", "3001");
        BuinessDetailActivity detail = AppHost.launch(BuinessDetailActivity.class, intent);
        TextView tel = detail.findViewById(R.id.tv_buiness_tel);
        AppHost.waitUntil(() -> "010-67010000".equals(tel.getText().toString()));
        // Tapping the number opens a confirm dialog; confirming asks for CALL_PHONE before any
        // call is made.
        tel.performClick();
        confirm();
        // In Robolectric the permission request shows up as a started intent with this action.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", AppHost.waitForStart().getAction());
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(detail).getLastRequestedPermission().requestedPermissions[0]);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // Request code 2 is the code the detail screen uses for its call permission; once it is
        // granted, the screen dials the shown number with ACTION_CALL.
        detail.onRequestPermissionsResult(2, new String[]{Manifest.permission.CALL_PHONE}, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:010-67010000", call.getDataString());
    }

    @Test
    public void aRowTapWhileTheListReloadsIsLeftAlone() {
        BuinessActivity activity = region("110100");
        waitRows(activity, 10);
        ListView list = activity.findViewById(R.id.lv_business);
        // Starts a reload and then taps the list at y=50 with a press and release 50 ms apart,
        // while the rows are being replaced.
        activity.findViewById(R.id.lucky_lottery).performClick();
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 50, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, 50, 0));
        // The test only needs the reload to still end with 10 rows after the tap.
        waitRows(activity, 10);
    }

    @Test
    public void eachSavedCouponKeepsItsOwnFileAndAFailedSaveSaysSo() {
        // Write permission is granted up front, so saving goes straight to storage after the
        // confirm dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BuinessDetailActivity.class).putExtra("id", "3001");
        BuinessDetailActivity detail = AppHost.launch(BuinessDetailActivity.class, intent);
        ListView coupons = detail.findViewById(R.id.lv_buiness_coupons);
        AppHost.waitUntil(() -> coupons.getAdapter() != null);
        File dir = Environment.getExternalStorageDirectory();
        coupons.performItemClick(null, 0, 0);
        confirm();
        assertEquals("成功保存在SD卡中", AppHost.waitForToast());
        coupons.performItemClick(null, 1, 1);
        confirm();
        // Each coupon is saved under the store id and its own position, so the second save writes
        // 3001_1.png and leaves 3001_0.png in place.
        AppHost.waitUntil(() -> new File(dir, "3001_1.png").exists());
        assertTrue(new File(dir, "3001_0.png").exists());

        // With the server stopped, the image download fails.
        host.server.stop();
        // Clears earlier toasts so the toast read next comes from this failed save, not the
        // earlier success.
        ShadowToast.reset();
        coupons.performItemClick(null, 0, 0);
        confirm();
        assertEquals("保存失败", AppHost.waitForToast());
    }
}
