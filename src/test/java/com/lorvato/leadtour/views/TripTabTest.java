/*
 * Tests the trip tab of HomeActivity under Robolectric against the stub server behind the AppHost
 * rule. Each test logs in through WalletTest.login, drives the views with clicks or synthetic
 * touches, and waits on AppHost until asynchronous replies are bound before it asserts. setUp
 * clears the SoftApplication state that the tab reads and writes, including the current trip it
 * stores in mCurrentModle, so no test inherits another's selection. The usual path runs through
 * tripTab, then card, then tap. current loads the schedules directly so the notice and member
 * screens can be launched without going through the tab.
 */
package com.lorvato.leadtour.views;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.amap.api.location.AMapLocation;
import com.loopj.android.http.RequestParams;
import com.lorvato.leadtour.AppHost;
import com.lorvato.leadtour.R;
import com.lorvato.leadtour.SoftApplication;
import com.lorvato.leadtour.http.HttpGetDate;
import com.lorvato.leadtour.model.TravelInfo;
import com.lorvato.leadtour.views.userinfo.UserInfoActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static com.lorvato.leadtour.views.FriendsTest.text;
import static com.lorvato.leadtour.views.FriendsTest.toast;
import static com.lorvato.leadtour.views.FriendsTest.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The trip tab as the user meets it: my trips, the day-by-day detail, team notices and team members. */
@RunWith(RobolectricTestRunner.class)
public class TripTabTest {

    @Rule
    public final AppHost host = new AppHost();

    @Before
    public void setUp() {
        // The location, the current trip and the schedule state live on the application singleton
        // and outlive a test, so all three are reset here; the weather test relies on the location
        // starting null.
        SoftApplication.getInstance().mAmapLocation = null;
        SoftApplication.getInstance().mCurrentModle = null;
        SoftApplication.SCHEDULE_DATA_STATE = -1;
        // Cleared so toast() in a test cannot return a toast raised by an earlier test.
        ShadowToast.reset();
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** The home screen on its trip tab, once the trip cards are in. */
    private static HomeActivity tripTab(int cards) {
        // The card count is waited for because the pager adapter is filled from an asynchronous
        // reply. Callers must pass the exact number the logged-in account yields, such as 3 after
        // the join application or 1 for the sample-only account, or this waits on a count that
        // never comes.
        HomeActivity home = AppHost.launch(HomeActivity.class);
        home.findViewById(R.id.tab_trip).performClick();
        AppHost.idle();
        ViewPager pager = home.findViewById(R.id.viewPager);
        AppHost.waitUntil(() -> pager.getAdapter().getCount() == cards);
        return home;
    }

    /** The trip card the pager shows for the team number. */
    private static View card(HomeActivity home, String teamNo) {
        ViewPager pager = home.findViewById(R.id.viewPager);
        // Only pages the ViewPager has attached as children are searched. By default that is the
        // current page and its neighbours, so a card further away raises the AssertionError below
        // even if it exists in the adapter.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (teamNo.equals(text(pager.getChildAt(i), R.id.bt_team_no))) return pager.getChildAt(i);
        }
        throw new AssertionError("no card " + teamNo);
    }

    private static void tap(View view) {
        // The reset comes first so that toast() afterwards can only report a toast caused by this
        // click.
        ShadowToast.reset();
        view.performClick();
        // Running the looper lets click handlers that post work finish before the caller asserts.
        AppHost.idle();
    }

    private static String started() {
        // Waits for the next activity start and returns only its class name, for tests that do not
        // need the extras.
        return AppHost.waitForStart().getComponent().getClassName();
    }

    @Test
    public void myTripsShowTheCardsAWaitingApplicationAndOpenTheDetail() {
        WalletTest.login("13800000002");
        final Object[] applied = new Object[1];
        RequestParams params = new RequestParams();
        params.put("teamNo", "T20002");
        params.put("trueName", "李四");
        // Applying to join the second team before the tab opens is what produces the third card,
        // which stays in the waiting state. The reply is written into a one-slot array because the
        // lambda can only capture an effectively final holder.
        HttpGetDate.getInstance().doApplyJoinTeam(params, (code, json, method) -> applied[0] = json, "DO_APPLE_RESULT");
        AppHost.waitUntil(() -> applied[0] != null);

        HomeActivity home = tripTab(3);
        View page = home.getWindow().getDecorView();
        assertEquals("行程", text(page, R.id.tv_title));
        View beijing = card(home, "T20001");
        assertEquals("北京五日游", text(beijing, R.id.text_name));
        assertEquals("5", text(beijing, R.id.text_daycount));
        assertEquals("2026-05-01", text(beijing, R.id.text_time));
        View waiting = card(home, "T20002");
        assertEquals("巴黎三日游", text(waiting, R.id.bt_team_name));
        // Loading the tab alone already picks trip "12" as the current one, before any card is
        // tapped.
        assertEquals("12", SoftApplication.getInstance().mCurrentModle.getId());

        // A card whose application is still waiting only raises a toast, and the pager stays
        // visible.
        tap(waiting);
        assertEquals(string(R.string.trip_join_the_team), toast());
        assertEquals(View.VISIBLE, home.findViewById(R.id.viewPager).getVisibility());

        tap(beijing);
        // The detail view is inflated after the click has been handled, so its team number field
        // is waited for rather than read at once.
        AppHost.waitUntil(() -> home.findViewById(R.id.teamNo) != null);
        assertEquals(View.GONE, home.findViewById(R.id.viewPager).getVisibility());
        assertEquals("北京五日游", text(page, R.id.tv_title));
        assertEquals("T20001", text(page, R.id.teamNo));
        // the notices and members entries open their screens
        tap(home.findViewById(R.id.ll_bro_mine));
        assertEquals(SendBroadActivity.class.getName(), started());
        tap(home.findViewById(R.id.ll_bro_gourp));
        assertEquals(TeamMemberActivity.class.getName(), started());

        // The back button in the title bar undoes the detail: the pager shows again, the
        // right-hand fragment is hidden and the title returns to the tab's own.
        tap(home.findViewById(R.id.left_layout));
        assertEquals(View.VISIBLE, home.findViewById(R.id.viewPager).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.right_fragment).getVisibility());
        assertEquals("行程", text(page, R.id.tv_title));
    }

    @Test
    public void tappingTheCardBesideTheCurrentOneOpensThatTrip() {
        WalletTest.login("13800000002");
        HomeActivity home = tripTab(2);
        assertEquals("12", SoftApplication.getInstance().mCurrentModle.getId());
        // This card can be found because it sits next to the current trip "12", and the pager
        // keeps neighbouring pages attached.
        tap(card(home, "000000"));
        AppHost.waitUntil(() -> home.findViewById(R.id.teamNo) != null);
        assertEquals("000000", text(home.getWindow().getDecorView(), R.id.teamNo));
        assertEquals("示例行程", text(home.getWindow().getDecorView(), R.id.tv_title));
    }

    private static int icon(ImageView view) {
        // Reads the resource id the drawable was created from through its Robolectric shadow, so
        // the image must have been set from a drawable resource.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void theSampleTripDayByDayWithItsStopsRefusedEntriesAndTheWeather() {
        WalletTest.login("13800000003");
        // A location fix is supplied before the tab opens so that the weather line can show the
        // city and temperature waited for below.
        SoftApplication.getInstance().onLocationChanged(new AMapLocation(31.2304, 121.4737, "中国", "上海市"));
        HomeActivity home = tripTab(1);
        tap(card(home, "000000"));
        View page = home.getWindow().getDecorView();
        RecyclerView days = home.findViewById(R.id.rec_days);
        // The sample trip has two day rows; the second one's header carries the date, the city and
        // the route.
        AppHost.waitUntil(() -> days.getChildCount() == 2);
        assertEquals("000000", text(page, R.id.teamNo));
        View second = days.getChildAt(1);
        assertEquals("DAY  2", text(second, R.id.tx_day_info));
        assertEquals("2026-01-02", text(second, R.id.time));
        assertEquals("杭州", text(second, R.id.city_name));
        assertEquals("高铁 — 西湖", text(second, R.id.city_name_det));
        AppHost.waitUntil(() -> text(page, R.id.tv_schedule_weather).equals("上海市 26℃"));

        tap(second.findViewById(R.id.ll_days_count));
        // The stop list is looked up again on every poll because the row may be rebound while it
        // expands. It must be both shown and filled with two stops.
        AppHost.waitUntil(() -> {
            RecyclerView stops = days.getChildAt(1).findViewById(R.id.rec_days_child);
            return stops.isShown() && stops.getChildCount() == 2;
        });
        RecyclerView stops = days.getChildAt(1).findViewById(R.id.rec_days_child);
        // Expanding day 2 leaves day 1 collapsed.
        assertEquals(View.GONE, days.getChildAt(0).findViewById(R.id.rec_days_child).getVisibility());
        List<String> shown = new ArrayList<>();
        List<Integer> icons = new ArrayList<>();
        for (int i = 0; i < stops.getChildCount(); i++) {
            View stop = stops.getChildAt(i);
            shown.add(text(stop, R.id.inner_time) + " " + text(stop, R.id.inner_city));
            icons.add(icon(stop.findViewById(R.id.image_type)));
        }
        assertEquals(List.of("08:00 高铁", "10:30 西湖"), shown);
        assertEquals(List.of(R.drawable.lead_sche_train, R.drawable.lead_sche_scenic), icons);

        // On the sample trip the notices, members and location entries each show only the
        // sample-schedule toast. The check after the loop confirms that none of them started an
        // activity.
        for (int entry : new int[]{R.id.ll_bro_mine, R.id.ll_bro_gourp, R.id.lead_location}) {
            tap(home.findViewById(entry));
            assertEquals(string(R.string.tpip_tripInfomation_sampleSchedule), toast());
        }
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** Drags a finger up over the lower half of the view, as a user scrolls down, a few times. */
    static void scrollDown(Activity home, View over) {
        // Coordinates come from the window and the events go to the decor view, so both use the
        // same origin.
        int[] at = new int[2];
        over.getLocationInWindow(at);
        // With a view 1000 px high, each swipe starts at y+900 with a 40 px step. After ten events
        // the finger is at y+500, so every swipe drags 40% of the height, starting low enough to
        // stay inside the view.
        float x = at[0] + over.getWidth() / 2f, y = at[1] + over.getHeight() * 0.9f, step = over.getHeight() * 0.04f;
        for (int swipe = 0; swipe < 5; swipe++) {
            long t = SystemClock.uptimeMillis();
            home.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
            for (int i = 1; i <= 10; i++) {
                // Events 1 to 9 are moves and the tenth lifts the finger, which closes the gesture
                // begun by the down event above.
                home.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(t, t, i < 10 ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP, x, y - i * step, 0));
            }
            // Idling after each swipe lets the scroll settle before the next one begins.
            AppHost.idle();
        }
    }

    @Test
    public void everyDayOfTheFiveDayTripAndItsStopsCanBeReached() {
        WalletTest.login("13800000002");
        HomeActivity home = tripTab(2);
        tap(card(home, "T20001"));
        // The day list exists only once the detail view has been inflated after the tap.
        AppHost.waitUntil(() -> home.findViewById(R.id.rec_days) != null);
        RecyclerView days = home.findViewById(R.id.rec_days);
        AppHost.waitUntil(() -> days.getAdapter().getItemCount() == 5);
        // Position 4 is usually not laid out after the first screen of days, and
        // findViewByPosition returns null for views that are not laid out, so the page is scrolled
        // before the lookup.
        scrollDown(home, home.findViewById(R.id.right_fragment));
        View last = days.getLayoutManager().findViewByPosition(4);
        assertEquals("DAY  5", text(last, R.id.tx_day_info));
        tap(last.findViewById(R.id.ll_days_count));
        // The stop list is fetched from position 4 on every poll because expanding the day can
        // rebind the row.
        AppHost.waitUntil(() -> ((RecyclerView) days.getLayoutManager().findViewByPosition(4).findViewById(R.id.rec_days_child)).getChildCount() == 1);
        // A second scroll brings the newly expanded stop into view below the day header.
        scrollDown(home, home.findViewById(R.id.right_fragment));
        View stop = ((RecyclerView) days.getLayoutManager().findViewByPosition(4).findViewById(R.id.rec_days_child)).getChildAt(0);
        assertEquals("北京南站", text(stop, R.id.inner_city));
        Rect shown = new Rect();
        // A visible rect as tall as the view means the stop is entirely on screen, not merely
        // attached.
        assertTrue(stop.getGlobalVisibleRect(shown) && shown.height() == stop.getHeight());
    }

    /** Makes the trip the current one, as the trip tab does when its card is selected. */
    private static void current(String id) {
        final Object[] reply = new Object[1];
        // Asks for every schedule of the logged-in user, the same call the tab relies on, and
        // waits for the raw reply.
        HttpGetDate.getInstance().getAllSchedule(new RequestParams(), (code, json, method) -> reply[0] = json, "GET_ALL_SCHEDULE");
        AppHost.waitUntil(() -> reply[0] != null);
        // Scans all trips, and a later duplicate id would overwrite an earlier one. If no id
        // matches, mCurrentModle keeps its value, which is null after setUp.
        for (TravelInfo t : com.alibaba.fastjson.JSON.parseObject(reply[0].toString(), com.lorvato.leadtour.model.TeamAllTravel.class).getData()) {
            if (t.getId().equals(id)) SoftApplication.getInstance().mCurrentModle = t;
        }
    }

    @Test
    public void teamNoticesNewestFirst() {
        WalletTest.login("13800000002");
        current("12");
        SendBroadActivity notices = AppHost.launch(SendBroadActivity.class);
        assertEquals("团队通知", text(notices.getWindow().getDecorView(), R.id.tv_title));
        RecyclerView list = notices.findViewById(R.id.recycle_broad);
        // Two notices arrive, with the newer one first; the two rows use different icons,
        // lead_broad and lead_bro_unstate.
        AppHost.waitUntil(() -> list.getChildCount() == 2);
        View newest = list.getChildAt(0);
        assertEquals("长城风大，请带外套", text(newest, R.id.tx_content));
        assertEquals("2026-05-02 21:00", text(newest, R.id.tx_time));
        assertEquals(R.drawable.lead_broad, icon(newest.findViewById(R.id.bro_imag)));
        assertEquals("明早七点半酒店大堂集合", text(list.getChildAt(1), R.id.tx_content));
        assertEquals(R.drawable.lead_bro_unstate, icon(list.getChildAt(1).findViewById(R.id.bro_imag)));
        tap(notices.findViewById(R.id.left_layout));
        // The back button finishes the notices screen instead of starting another one.
        assertTrue(notices.isFinishing());
    }

    @Test
    public void teamMembersLeaderFirstOpenTheMemberOrMyInfo() {
        WalletTest.login("13800000002");
        current("12");
        TeamMemberActivity members = AppHost.launch(TeamMemberActivity.class);
        assertEquals("团队成员", text(members.getWindow().getDecorView(), R.id.tv_title));
        ListView list = members.findViewById(R.id.lv_team_member);
        AppHost.waitUntil(() -> list.getChildCount() == 2);
        assertEquals("张三", text(list.getChildAt(0), R.id.nick));
        assertEquals("李四", text(list.getChildAt(1), R.id.nick));
        // Only the first member row has a background on its pass_join view.
        assertTrue(list.getChildAt(0).findViewById(R.id.pass_join).getBackground() != null);
        assertEquals(null, list.getChildAt(1).findViewById(R.id.pass_join).getBackground());

        tap(list.getChildAt(0).findViewById(R.id.img_avatar));
        // The first row's avatar opens FriendDetailActivity, which carries that member's uid as an
        // extra.
        Intent leader = AppHost.waitForStart();
        assertEquals(FriendDetailActivity.class.getName(), leader.getComponent().getClassName());
        assertEquals("lt10001", leader.getStringExtra("uid"));
        tap(list.getChildAt(1).findViewById(R.id.img_avatar));
        // The second row's avatar opens UserInfoActivity instead of a friend's detail.
        assertEquals(UserInfoActivity.class.getName(), started());
    }
}
