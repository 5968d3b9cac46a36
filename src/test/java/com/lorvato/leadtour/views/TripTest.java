package com.lorvato.leadtour.views;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.loopj.android.http.RequestParams;
import com.lorvato.common.model.Weatherbean;
import com.lorvato.common.model.Weathernowbean;
import com.lorvato.leadtour.AppHost;
import com.lorvato.leadtour.R;
import com.lorvato.leadtour.SoftApplication;
import com.lorvato.leadtour.http.HttpGetDate;
import com.lorvato.leadtour.model.BoradInfo;
import com.lorvato.leadtour.model.TeamAllTravel;
import com.lorvato.leadtour.model.TeamMembers;
import com.lorvato.leadtour.model.TravelDetail;
import com.lorvato.leadtour.model.TravlePhotoCheckBean;
import com.lorvato.leadtour.views.customviews.TakeSchedulePopWin;
import com.lorvato.leadtour.model.TravelInfo;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import static com.lorvato.leadtour.views.FriendsTest.text;
import static com.lorvato.leadtour.views.FriendsTest.toast;
import static com.lorvato.leadtour.views.FriendsTest.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Trips: join a team, trip photos, the team map (AMap and Google), edit the trip, add a city, the weather. */
@RunWith(RobolectricTestRunner.class)
public class TripTest {

    @Rule
    public final AppHost host = new AppHost();

    @Before
    public void setUp() {
        SoftApplication.getInstance().mAmapLocation = null;
        SoftApplication.getInstance().mCurrentModle = null;
        SoftApplication.SCHEDULE_DATA_STATE = -1;
        ShadowToast.reset();
    }

    /** The user's trips as the trip tab asks for them. */
    private static TeamAllTravel trips() {
        final Object[] reply = new Object[1];
        HttpGetDate.getInstance().getAllSchedule(new RequestParams(), (code, json, method) -> reply[0] = json, "GET_ALL_SCHEDULE");
        AppHost.waitUntil(() -> reply[0] != null);
        return JSON.parseObject(reply[0].toString(), TeamAllTravel.class);
    }

    /** Makes the trip the current one, as the trip tab does when its card is selected. */
    private static TravelInfo current(String id) {
        // Unlike the trip-tab variant, an unknown id fails the test here instead of leaving no
        // current trip.
        for (TravelInfo t : trips().getData()) {
            if (t.getId().equals(id)) {
                SoftApplication.getInstance().mCurrentModle = t;
                return t;
            }
        }
        throw new AssertionError("no trip " + id);
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void tap(Activity activity, int id) {
        ShadowToast.reset();
        activity.findViewById(id).performClick();
        AppHost.idle();
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void joinATeamByItsNumberAndRealName() {
        WalletTest.login("13800000002");
        JoinScheduleActivity join = AppHost.launch(JoinScheduleActivity.class);
        assertEquals("加入团队", text(join.getWindow().getDecorView(), R.id.tv_title));
        assertEquals("下一步", text(join.getWindow().getDecorView(), R.id.tv_right));

        // A malformed number is rejected on the screen itself: toast() is read at once, with no
        // wait for a reply.
        type(join, R.id.team_no, "T2000");
        tap(join, R.id.right_layout);
        assertEquals(string(R.string.input_error), toast());

        type(join, R.id.team_no, "T99999");
        tap(join, R.id.right_layout);
        assertEquals("该团队不存在", waitForToast());
        assertTrue(!join.isFinishing());

        // Surrounding spaces are trimmed, so the next screen gets exactly "T20002".
        type(join, R.id.team_no, " T20002 ");
        tap(join, R.id.right_layout);
        Intent next = AppHost.waitForStart();
        assertEquals(TeamInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("T20002", next.getStringExtra("teamno"));
        assertTrue(join.isFinishing());

        TeamInfoActivity info = AppHost.launch(TeamInfoActivity.class, next);
        AppHost.waitUntil(() -> text(info.getWindow().getDecorView(), R.id.tx_team_name).equals("巴黎三日游"));
        assertEquals("T20002", text(info.getWindow().getDecorView(), R.id.tv_team_no));
        assertEquals("团队信息", text(info.getWindow().getDecorView(), R.id.tv_title));

        // An empty name is refused before any request, so the server records no application.
        tap(info, R.id.create_schedule);
        assertEquals(string(R.string.input_error), toast());
        assertNull(host.server.application("T20002", "lt10002"));

        type(info, R.id.etx_my_name, "李四");
        AppHost.idle();
        tap(info, R.id.create_schedule);
        assertEquals("已申请加入团队，请等待领队审核", waitForToast());
        assertTrue(info.isFinishing());
        // After a successful application SCHEDULE_DATA_STATE is 0, not the -1 from setUp.
        assertEquals(0, SoftApplication.SCHEDULE_DATA_STATE);
        assertEquals("李四", host.server.application("T20002", "lt10002"));

        // the trip tab now lists the application as a waiting card, beside the admitted trip and the sample
        List<String> cards = new ArrayList<>();
        for (TravelInfo t : trips().getData()) cards.add(t.getTeam_no() + ":" + t.getMember_state());
        // Member state 1 is admitted and 0 is waiting. The sample trip 000000 comes last.
        assertEquals(List.of("T20001:1", "T20002:0", "000000:1"), cards);
    }

    @Test
    public void aSecondApplicationAndAnAdmittedMemberAreRefused() {
        WalletTest.login("13800000002");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TeamInfoActivity.class).putExtra("teamno", "T20001");
        TeamInfoActivity info = AppHost.launch(TeamInfoActivity.class, intent);
        AppHost.waitUntil(() -> text(info.getWindow().getDecorView(), R.id.tx_team_name).equals("北京五日游"));
        type(info, R.id.etx_my_name, "李四");
        tap(info, R.id.right_layout);
        assertEquals("您已是该团队成员", waitForToast());
        assertTrue(!info.isFinishing());
    }

    @Test
    public void tripPhotosPageByPageAndBackCloses() {
        WalletTest.login("13800000002");
        current("12");
        ShowPhotoActivity photos = AppHost.launch(ShowPhotoActivity.class);
        ViewPager pager = photos.findViewById(R.id.photoviewpager);
        // The adapter is set only once the photo list arrives.
        AppHost.waitUntil(() -> pager.getAdapter() != null);
        assertEquals(3, pager.getAdapter().getCount());
        // the server's picture, not the placeholder
        AppHost.waitUntil(() -> pager.getChildCount() > 0 && ((ImageView) pager.getChildAt(0)).getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) ((ImageView) pager.getChildAt(0)).getDrawable()).getBitmap().getWidth() == 320);
        photos.findViewById(R.id.left_layout).performClick();
        assertTrue(photos.isFinishing());
    }

    @Test
    public void aTripWithoutPhotosSaysSo() {
        WalletTest.login("13800000004");
        current("13");
        ShowPhotoActivity photos = AppHost.launch(ShowPhotoActivity.class);
        assertEquals("暂无行程照片", waitForToast());
        // Without photos no adapter is set, and the last dialog shown is closed again.
        assertNull(((ViewPager) photos.findViewById(R.id.photoviewpager)).getAdapter());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    private static List<Marker> markers(Activity activity) {
        return ((MapView) activity.findViewById(R.id.map_team)).getMap().getMapScreenMarkers();
    }

    private static boolean markerAt(List<Marker> markers, double lat, double lng) {
        for (Marker m : markers) {
            // Positions must match to 1e-9, so a marker still sliding does not count as arrived.
            if (m.getPosition() != null && Math.abs(m.getPosition().latitude - lat) < 1e-9
                    && Math.abs(m.getPosition().longitude - lng) < 1e-9) return true;
        }
        return false;
    }

    private static void later(long millis) {
        // This advances the main looper's clock and runs delayed posts such as the 3-second poll,
        // with no real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void teamMapInChinaShowsMembersAndFollowsThemEvery3Seconds() {
        WalletTest.login("13800000002");
        current("12");
        SoftApplication.getInstance().mAmapLocation = new AMapLocation(39.9087, 116.3975, "中国", "北京市");
        TeamLocationActivity map = AppHost.launch(TeamLocationActivity.class);
        assertEquals(string(R.string.trip_map_location), text(map.getWindow().getDecorView(), R.id.tv_title));

        // the first answer prepares a marker per member; from the next poll on they slide to the new positions
        later(3000);
        // The 3 markers are my position plus the two members of T20001.
        AppHost.waitUntil(() -> markers(map).size() == 3);
        later(2600);
        // This is 张三's server position, and the next check is the device location set above.
        assertTrue(markerAt(markers(map), 39.9163, 116.3972));
        assertTrue(markerAt(markers(map), 39.9087, 116.3975));

        // Moving 张三 on the server must be picked up by a later poll.
        host.server.findUser(u -> "lt10001".equals(u.uid)).latitude = 39.9200;
        later(3000);
        AppHost.waitUntil(() -> {
            // Each check advances 100 ms, so a slide animated on the looper can reach its end.
            later(100);
            return markerAt(markers(map), 39.9200, 116.3972);
        });
        // A moved member keeps one marker; none is added.
        assertEquals(3, markers(map).size());
    }

    /** The leader (logged in) adds Amy, who has no position yet, to the Beijing team. */
    private static void addAmy() {
        RequestParams params = new RequestParams();
        params.put("teamNo", "T20001");
        params.put("uids", "lt10004,");
        final Object[] added = new Object[1];
        HttpGetDate.getInstance().getChoseMemberToGroup(params, (code, json, method) -> added[0] = json);
        AppHost.waitUntil(() -> added[0] != null);
    }

    /** Amy's position comes in as 李四's goes: as many members on the map, one of them new. */
    private void amyInsteadOfLisi() {
        host.server.findUser(u -> "lt10004".equals(u.uid)).latitude = 39.9000;
        host.server.findUser(u -> "lt10004".equals(u.uid)).longitude = 116.4000;
        host.server.findUser(u -> "lt10002".equals(u.uid)).latitude = null;
    }

    @Test
    public void teamMapInChinaPutsANewMemberInPlaceOfTheOneWhoLeft() {
        // The leader logs in, since addAmy adds Amy to the team as the logged-in user.
        WalletTest.login("13800000001");
        addAmy();
        current("12");
        SoftApplication.getInstance().mAmapLocation = new AMapLocation(39.9087, 116.3975, "中国", "北京市");
        TeamLocationActivity map = AppHost.launch(TeamLocationActivity.class);
        later(3000);
        AppHost.waitUntil(() -> markers(map).size() == 3);
        amyInsteadOfLisi();
        AppHost.waitUntil(() -> {
            later(300);
            return markerAt(markers(map), 39.9000, 116.4000);
        });
        // my position, 张三 and Amy; 李四's marker is gone
        assertEquals(3, markers(map).size());
    }

    /** The markers on the Google map (the stand-in keeps them as plain state). */
    private static int googleMapMarkers(GoogleMapActivity activity) throws Exception {
        // This reads the markers actually on the GoogleMap, not the activity's per-member map. A
        // marker left over from a rebuild shows up only here.
        Field map = GoogleMapActivity.class.getDeclaredField("mMap");
        map.setAccessible(true);
        Field markers = com.google.android.gms.maps.GoogleMap.class.getDeclaredField("markers");
        markers.setAccessible(true);
        return ((List<?>) markers.get(map.get(activity))).size();
    }

    @Test
    public void theGoogleTeamMapKeepsOneMarkerPerMemberWhenAMemberIsReplaced() throws Exception {
        // Amy's avatar comes from a host that answers only when the test lets it
        ServerSocket slow = new ServerSocket(0);
        CountDownLatch answer = new CountDownLatch(1);
        new Thread(() -> {
            try {
                while (true) {
                    Socket held = slow.accept();
                    new Thread(() -> {
                        try {
                            answer.await();
                            held.close();
                        } catch (Exception e) {
                        }
                    }).start();
                }
            } catch (IOException e) {
            }
        }).start();
        // An installed com.google.android.gms package and the coarse location permission are
        // needed, or the screen only toasts as in teamMapWithoutGoogleServicesSaysSo.
        PackageInfo gms = new PackageInfo();
        gms.packageName = "com.google.android.gms";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(gms);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        WalletTest.login("13800000001");
        addAmy();
        current("12");
        SoftApplication.getInstance().mAmapLocation = new AMapLocation(48.8566, 2.3522, "法国", "巴黎");
        GoogleMapActivity map = AppHost.launch(GoogleMapActivity.class);
        // The activity's map holds only members, keyed by id, so it starts at 2 while the map
        // itself also shows my position.
        AppHost.waitUntil(() -> googleMarkers(map).size() == 2);
        host.server.findUser(u -> "lt10004".equals(u.uid)).headImage = "http://127.0.0.1:" + slow.getLocalPort() + "/amy.png";
        amyInsteadOfLisi();
        // two polls rebuild the markers while Amy's avatar still loads
        for (int poll = 0; poll < 2; poll++) {
            // The marker is compared by reference: each poll must replace 张三's marker before the
            // next one starts.
            com.google.android.gms.maps.model.Marker zhang = googleMarkers(map).get("10001");
            later(3000);
            AppHost.waitUntil(() -> googleMarkers(map).get("10001") != null && googleMarkers(map).get("10001") != zhang);
        }
        // every connection to it, made now or later, closes: the avatar fails
        answer.countDown();
        AppHost.waitUntil(() -> googleMarkers(map).containsKey("10004"));
        slow.close();
        // Avatar loads fail on background threads that do not follow the looper clock, so real
        // time passes before the looper is drained.
        Thread.sleep(300);
        AppHost.idle();
        // my position, 张三 and Amy
        assertEquals(3, googleMapMarkers(map));
    }

    @SuppressWarnings("unchecked")
    private static Map<String, com.google.android.gms.maps.model.Marker> googleMarkers(GoogleMapActivity activity) {
        try {
            Field f = GoogleMapActivity.class.getDeclaredField("listmarker");
            f.setAccessible(true);
            return (Map<String, com.google.android.gms.maps.model.Marker>) f.get(activity);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void teamMapAbroadUsesGoogleWithTheMembersPositions() {
        PackageInfo gms = new PackageInfo();
        gms.packageName = "com.google.android.gms";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(gms);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        WalletTest.login("13800000001");
        current("12");
        SoftApplication.getInstance().mAmapLocation = new AMapLocation(48.8566, 2.3522, "法国", "巴黎");
        GoogleMapActivity map = AppHost.launch(GoogleMapActivity.class);
        AppHost.waitUntil(() -> googleMarkers(map).size() == 2);
        com.google.android.gms.maps.model.Marker zhang = googleMarkers(map).get("10001");
        // The same position 张三 has on the AMap team map.
        assertEquals(39.9163, zhang.getPosition().latitude, 1e-9);
        assertEquals(116.3972, zhang.getPosition().longitude, 1e-9);
    }

    @Test
    public void teamMapWithoutGoogleServicesSaysSo() {
        WalletTest.login("13800000001");
        current("12");
        SoftApplication.getInstance().mAmapLocation = new AMapLocation(48.8566, 2.3522, "法国", "巴黎");
        AppHost.launch(GoogleMapActivity.class);
        // Without the gms package installed the screen only toasts.
        assertEquals("你的手机不支持Google Service，请先安装!", waitForToast());
    }

    @Test
    public void theGoogleTeamMapsBackCloses() {
        WalletTest.login("13800000001");
        current("12");
        // Even with no location and no Google services, back closes the screen.
        GoogleMapActivity map = AppHost.launch(GoogleMapActivity.class);
        tap(map, R.id.left_layout);
        assertTrue(map.isFinishing());
    }

    @Test
    public void theLeaderRenamesTheTripAndMovesItsStartDate() {
        WalletTest.login("13800000001");
        current("12");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ModifyScheduleActivity.class).putExtra("type", "teamname");
        ModifyScheduleActivity name = AppHost.launch(ModifyScheduleActivity.class, intent);
        assertEquals("团队名称", text(name.getWindow().getDecorView(), R.id.tv_title));
        assertEquals("北京五日游", text(name.getWindow().getDecorView(), R.id.et_city));
        // A lone space counts as empty.
        type(name, R.id.et_city, " ");
        tap(name, R.id.right_layout);
        assertEquals("请输入完整信息", toast());
        type(name, R.id.et_city, "北京六日游");
        AppHost.idle();
        tap(name, R.id.right_layout);
        assertEquals("修改成功", waitForToast());
        // Result code 100 hands the new name back under "name". travel("12") holds the name at [0]
        // and the start date at [1].
        assertEquals(100, shadowOf(name).getResultCode());
        assertEquals("北京六日游", shadowOf(name).getResultIntent().getStringExtra("name"));
        assertEquals("北京六日游", host.server.travel("12")[0]);
        assertEquals("北京六日游", SoftApplication.getInstance().mCurrentModle.getName());

        intent = new Intent(RuntimeEnvironment.getApplication(), ModifyScheduleActivity.class).putExtra("type", "time");
        ModifyScheduleActivity time = AppHost.launch(ModifyScheduleActivity.class, intent);
        assertEquals("出发时间", text(time.getWindow().getDecorView(), R.id.tv_title));
        assertEquals("2026-05-01", text(time.getWindow().getDecorView(), R.id.tv_chose_time));
        tap(time, R.id.tv_chose_time);
        Dialog picker = ShadowDialog.getLatestDialog();
        // The picker dialog's content holds the DatePicker first and the confirm button second.
        LinearLayout panel = (LinearLayout) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        ((DatePicker) panel.getChildAt(0)).updateDate(2026, 6, 15);
        ((Button) panel.getChildAt(1)).performClick();
        AppHost.idle();
        assertEquals("2026-07-15", text(time.getWindow().getDecorView(), R.id.tv_chose_time));
        tap(time, R.id.right_layout);
        assertEquals("修改成功", waitForToast());
        assertEquals("2026-07-15", shadowOf(time).getResultIntent().getStringExtra("time"));
        // Changing the date keeps the earlier rename.
        assertEquals("北京六日游", host.server.travel("12")[0]);
        assertEquals("2026-07-15", host.server.travel("12")[1]);
    }

    @Test
    public void aMemberMayNotEditTheTrip() {
        WalletTest.login("13800000002");
        current("12");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ModifyScheduleActivity.class).putExtra("type", "teamname");
        ModifyScheduleActivity name = AppHost.launch(ModifyScheduleActivity.class, intent);
        type(name, R.id.et_city, "我的行程");
        tap(name, R.id.right_layout);
        assertEquals("只有领队可以修改行程", waitForToast());
        // A member is refused by the server, the screen stays open and the name is unchanged.
        assertTrue(!name.isFinishing());
        assertEquals("北京五日游", host.server.travel("12")[0]);
    }

    @Test
    public void addACityHandsTheNameBack() {
        AddCityActivity add = AppHost.launch(AddCityActivity.class);
        assertEquals("添加城市", text(add.getWindow().getDecorView(), R.id.tv_title));
        assertEquals("完成", text(add.getWindow().getDecorView(), R.id.tv_right));
        tap(add, R.id.right_layout);
        assertEquals("请输入正确的城市名", toast());
        assertTrue(!add.isFinishing());
        // The city is trimmed and handed back with result code 100 under "cityname".
        type(add, R.id.et_city, " 杭州 ");
        tap(add, R.id.right_layout);
        assertTrue(add.isFinishing());
        assertEquals(100, shadowOf(add).getResultCode());
        assertEquals("杭州", shadowOf(add).getResultIntent().getStringExtra("cityname"));
    }

    private static Weatherbean weather(String city) {
        final Object[] reply = new Object[1];
        RequestParams params = new RequestParams();
        params.put("city", city);
        params.put("key", "YOUR_WEATHER_API_KEY");
        params.put("lang", "zh-cn");
        HttpGetDate.getInstance().queryweather(params, (code, json, method) -> reply[0] = code + "|" + json);
        AppHost.waitUntil(() -> reply[0] != null);
        // The limit of 2 keeps any '|' inside the JSON body in the body.
        String[] parts = reply[0].toString().split("\\|", 2);
        assertEquals("0", parts[0]);
        return JSON.parseObject(parts[1], Weatherbean.class);
    }

    @Test
    public void weatherOfAKnownCityAndAnUnknownOne() {
        Weathernowbean now = weather("北京").getHeWeather5().get(0);
        assertEquals("100", now.getNow().getCond().getCode());
        assertEquals("23", now.getNow().getTmp());
        // Each weather code must have a drawable named "w" plus the code, here "w100".
        assertTrue(RuntimeEnvironment.getApplication().getResources().getIdentifier("w" + now.getNow().getCond().getCode(), "drawable", "com.lorvato.leadtour") != 0);
        // An unknown city still yields a HeWeather5 entry, but with no current conditions.
        assertNull(weather("火星").getHeWeather5().get(0).getNow());
    }

    /** One request through the app's HttpGetDate; the reply body of code 0. */
    private interface Call {
        void send(RequestParams params, HttpGetDate.OnHttpDataListener listener);
    }

    private static String ask(Call call, String key, String value) {
        final Object[] reply = new Object[1];
        RequestParams params = new RequestParams();
        params.put(key, value);
        call.send(params, (code, json, method) -> reply[0] = code + "|" + json);
        AppHost.waitUntil(() -> reply[0] != null);
        String[] parts = reply[0].toString().split("\\|", 2);
        assertEquals("0", parts[0]);
        return parts[1];
    }

    @Test
    public void tripsDaysNoticesAndMembersAsTheServerKeepsThem() {
        WalletTest.login("13800000002");
        TeamAllTravel all = trips();
        assertEquals("12", all.getActiveTravel());
        TravelInfo beijing = all.getData().get(0);
        assertEquals("北京五日游", beijing.getName());
        assertEquals("5", beijing.getCount_days());
        assertEquals("10001", beijing.getLeader_id());
        // The sample trip has leader id "0".
        assertEquals("0", all.getData().get(1).getLeader_id());

        HttpGetDate http = HttpGetDate.getInstance();
        TravlePhotoCheckBean detail = JSON.parseObject(ask(http::getScheduleDetail, "travelId", "12"), TravlePhotoCheckBean.class);
        assertEquals("1", detail.getData().getImgInfo());
        assertEquals(5, detail.getData().getDaysList().size());
        TravelDetail third = detail.getData().getDaysList().get(2);
        assertEquals("延庆", third.getCityTripList().get(1).getEnd_city());
        assertEquals("八达岭长城", third.getIndayTripList().get(1).getDest_name());
        assertEquals("10:00:00", third.getIndayTripList().get(1).getStart_time());
        assertEquals(7, third.getIndayTripList().get(0).getType());
        // the sample schedule is readable by everyone, other teams' trips are not
        assertTrue(JSON.parseObject(ask(http::getScheduleDetail, "travelId", "1"), TravlePhotoCheckBean.class).isSuccessful());
        TravlePhotoCheckBean other = JSON.parseObject(ask(http::getScheduleDetail, "travelId", "13"), TravlePhotoCheckBean.class);
        assertFalse(other.isSuccessful());
        assertNull(other.getData());

        BoradInfo notices = JSON.parseObject(ask(http::getAllBoradInfo, "tourId", "12"), BoradInfo.class);
        // The server lists notices oldest first, while the notice screen shows the newest first.
        assertEquals("明早七点半酒店大堂集合", notices.getData().get(0).getMessage());
        assertEquals("2026-05-02 21:00", notices.getData().get(1).getSend_date());

        TeamMembers members = JSON.parseObject(ask(http::getAllFriends, "teamNo", "T20001"), TeamMembers.class);
        assertEquals("lt10001", members.getData().get(0).getAuid());
        assertEquals("李四", members.getData().get(1).getNickName());
        // 李四 is only waiting for T20002, so its member list is refused.
        assertFalse(JSON.parseObject(ask(http::getAllFriends, "teamNo", "T20002"), TeamMembers.class).isSuccessful());
    }

    @Test
    public void theStopKindPickerReportsEveryKindAndTheOutside() {
        Activity activity = AppHost.launch(AddCityActivity.class);
        List<Integer> tapped = new ArrayList<>();
        TakeSchedulePopWin pop = new TakeSchedulePopWin(activity, v -> tapped.add(v.getId()));
        // pop_layout, the area outside the kinds, is reported to the listener like any kind.
        int[] kinds = {R.id.lead_city, R.id.lead_scenic, R.id.lead_dining, R.id.lead_hotle, R.id.lead_plance,
                R.id.lead_train, R.id.lead_bo, R.id.lead_car, R.id.pop_layout};
        for (int id : kinds) pop.getContentView().findViewById(id).performClick();
        List<Integer> expected = new ArrayList<>();
        for (int id : kinds) expected.add(id);
        assertEquals(expected, tapped);
        assertTrue(pop.isFocusable());
    }
}
