/*
 * Robolectric tests that drive the friends screens (the friends tab, incoming friend requests, a
 * user's profile, adding a friend, the remark screen and deleting a friend) and then check both
 * the views and the state of the server fixture that the `AppHost` rule holds. Each test logs in
 * by phone number through `WalletTest.login`, launches or follows activities, and waits on
 * `AppHost` until the asynchronous loads have filled the views. Screens that other screens start
 * for a result are launched by hand from the recorded intent, and their result is passed back with
 * `receiveResult`. The static helpers here (`text`, `click`, `toast`, `waitForToast`, `button`)
 * are shared with `GroupsTest`.
 */
package com.lorvato.leadtour.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.lorvato.leadtour.AppHost;
import com.lorvato.leadtour.R;
import com.lorvato.leadtour.http.HttpGetDate;
import com.lorvato.leadtour.server.model.UserInfoEngine;
import com.lorvato.leadtour.views.customviews.sortlistview.SideBar;

import io.rong.imlib.model.UserInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The friends tab, friend requests, a user's profile: request, remark, delete, message. */
@RunWith(RobolectricTestRunner.class)
public class FriendsTest {

    /**
     * A fresh host per test, so server fixture changes made in one test, such as new friendships
     * or remarks, do not leak into the next.
     */
    @Rule
    public final AppHost host = new AppHost();

    /**
     * Casts whatever view has the id to `TextView`, so an id that is missing from the layout or
     * names a non-text view fails the test with an exception rather than an assertion.
     */
    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static void click(View root, int id) {
        // The idle step after the click lets posted UI work and callbacks run before the caller
        // makes its assertions.
        root.findViewById(id).performClick();
        AppHost.idle();
    }

    /** The text of the latest toast, plain or the app's custom one. */
    static String toast() {
        // Returns null until some toast has been shown, which is what `waitForToast` polls on.
        Toast t = ShadowToast.getLatestToast();
        if (t == null) return null;
        // A toast built around a custom view carries its message only in that view, so the
        // `tx_message` child is checked first and the plain toast text is the fallback.
        if (t.getView() != null && t.getView().findViewById(R.id.tx_message) != null) {
            return ((TextView) t.getView().findViewById(R.id.tx_message)).getText().toString();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    static String waitForToast() {
        // Any toast already shown earlier in the test satisfies this wait at once and returns the
        // old text; tests that expect a second toast wait for a screen to finish and then read
        // `toast()` instead.
        AppHost.waitUntil(() -> toast() != null);
        return toast();
    }

    /** The nicknames the list shows, in order. */
    static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row is built fresh with no view to reuse, so rows that would be off screen are
            // read too, and the order matches the adapter's order.
            View row = list.getAdapter().getView(i, null, list);
            names.add(text(row, R.id.title));
        }
        return names;
    }

    static void tapRow(ListView list, int position) {
        // The item click is given the freshly built row view, with the position passed as both
        // position and id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        AppHost.idle();
    }

    static FriendDetailActivity openProfile(String uid) {
        // The profile screen reads the user to show from the "uid" extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FriendDetailActivity.class).putExtra("uid", uid);
        FriendDetailActivity detail = AppHost.launch(FriendDetailActivity.class, intent);
        // A non-empty nickname means the profile's load has finished, so callers can assert the
        // other fields and button visibility straight away.
        AppHost.waitUntil(() -> text(detail.getWindow().getDecorView(), R.id.tv_friend_nickname).length() > 0);
        return detail;
    }

    @Test
    public void friendsTabSortsByFirstLetterShowsTheBadgeAndOpensAFriend() {
        // The phone numbers map onto fixture users: 13800000001 acts as lt10001, 13800000002 as
        // lt10002 and 13800000003 as lt10003, as the server assertions in the later tests show.
        WalletTest.login("13800000001");
        HomeActivity home = AppHost.launch(HomeActivity.class);
        home.findViewById(R.id.tab_friends).performClick();
        AppHost.idle();
        ListView list = home.findViewById(R.id.country_lvcountry);
        // The friend list and the badge fill in separately, so the wait needs both two rows and a
        // visible badge before checking the count "1".
        AppHost.waitUntil(() -> list.getAdapter().getCount() == 2 && home.findViewById(R.id.rlly_num).getVisibility() == View.VISIBLE);
        // Amy (A) before 李四 (li → L)
        assertEquals(List.of("Amy", "李四"), names(list));
        View first = list.getAdapter().getView(0, null, list);
        // The first row carries the letter header "A" for its group.
        assertEquals("A", text(first, R.id.catalog));
        assertEquals("1", text(home.getWindow().getDecorView(), R.id.tv_newnum));
        // touching "L" on the letter bar shows it in the letter box
        SideBar bar = home.findViewById(R.id.sidrbar);
        // A touch at 11.5/27 of the bar's height, with x fixed at 5, is expected to land on "L" on
        // the letter bar.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, bar.getHeight() * 11.5f / 27, 0));
        assertEquals("L", text(home.getWindow().getDecorView(), R.id.dialog));
        assertEquals(View.VISIBLE, home.findViewById(R.id.dialog).getVisibility());

        tapRow(list, 1);
        // The second row belongs to lt10002, so the profile intent must carry that uid.
        Intent next = AppHost.waitForStart();
        assertEquals(FriendDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("lt10002", next.getStringExtra("uid"));
    }

    @Test
    public void acceptingARequestMakesBothFriends() {
        WalletTest.login("13800000001");
        NewFriendsActivity requests = AppHost.launch(NewFriendsActivity.class);
        ListView list = requests.findViewById(R.id.lv_newfriend);
        AppHost.waitUntil(() -> list.getAdapter() != null);
        View row = list.getAdapter().getView(0, null, list);
        // Logged in as lt10001, whose one waiting request comes from lt10003 and shows that user's
        // nickname and greeting.
        assertEquals("王五", text(row, R.id.tv_nickname));
        assertEquals("您好，我是王五,申请加您为好友", text(row, R.id.tv_remark));
        assertFalse(host.server.areFriends("lt10001", "lt10003"));

        // The add button sits inside the row view built by the adapter; its click sends the
        // acceptance.
        row.findViewById(R.id.btn_add).performClick();
        assertEquals("添加好友成功", waitForToast());
        assertTrue(requests.isFinishing());
        // Acceptance must record the friendship in both directions and also remove the waiting
        // request.
        assertTrue(host.server.areFriends("lt10001", "lt10003"));
        assertTrue(host.server.areFriends("lt10003", "lt10001"));
        assertFalse(host.server.requestWaits("lt10003", "lt10001"));
    }

    @Test
    public void noWaitingRequestsShowTheEmptyState() {
        WalletTest.login("13800000002");
        NewFriendsActivity requests = AppHost.launch(NewFriendsActivity.class);
        // lt10002 has no waiting requests, so the empty view shows and the list is gone.
        AppHost.waitUntil(() -> requests.findViewById(R.id.buttom_view).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, requests.findViewById(R.id.lv_newfriend).getVisibility());
    }

    /** The refresh the chat service sends when a friend request comes in. */
    private static void refresh() {
        // The screen listens on the local broadcast manager for this action and reloads its
        // requests when the broadcast arrives.
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).sendBroadcast(new Intent("android.intent.action.initUI_BROADCAST"));
        AppHost.idle();
    }

    @Test
    public void aRequestComingAfterTheEmptyStateIsListedOnRefresh() {
        WalletTest.login("13800000003");
        NewFriendsActivity requests = AppHost.launch(NewFriendsActivity.class);
        AppHost.waitUntil(() -> requests.findViewById(R.id.buttom_view).getVisibility() == View.VISIBLE);
        // The request is sent while logged in as lt10002 (the sender) through the same HTTP client
        // the app uses. Logging back in as lt10003 before the refresh makes the reload run as the
        // receiver.
        WalletTest.login("13800000002");
        RequestParams params = new RequestParams();
        params.put("userbUid", "lt10003");
        params.put("remarks", "您好，我是李四,申请加您为好友");
        // A one-element array lets the callback lambda hand the reply back, since captured locals
        // must stay effectively final.
        final Object[] sent = new Object[1];
        HttpGetDate.getInstance().applyFriend(params, (code, json, method) -> sent[0] = json);
        AppHost.waitUntil(() -> sent[0] != null);
        WalletTest.login("13800000003");
        refresh();
        ListView list = requests.findViewById(R.id.lv_newfriend);
        AppHost.waitUntil(() -> list.getAdapter() != null);
        // After the refresh the list replaces the empty view, so both visibilities flip.
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, requests.findViewById(R.id.buttom_view).getVisibility());
    }

    @Test
    public void aClosedRequestsScreenNoLongerAnswersTheRefresh() {
        WalletTest.login("13800000002");
        ActivityController<NewFriendsActivity> screen = Robolectric.buildActivity(NewFriendsActivity.class).setup();
        AppHost.waitUntil(() -> screen.get().findViewById(R.id.buttom_view).getVisibility() == View.VISIBLE);
        // Destroying the screen must unregister its receiver. The final check takes the latest
        // dialog, so a dialog must have been shown during the screen's first load.
        screen.pause().stop().destroy();
        GroupsTest.network(null); // so that a query from the closed screen would keep its dialog up
        refresh();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aUserWhoIsNoFriendCanBeAskedAndTheRequestWaits() {
        WalletTest.login("13800000002");
        // lt10002 views lt10003, who is not a friend.
        FriendDetailActivity detail = openProfile("lt10003");
        View page = detail.getWindow().getDecorView();
        assertEquals("王五", text(page, R.id.tv_friend_nickname));
        assertEquals("男", text(page, R.id.tv_friend_sex));
        assertEquals("1990-05-01", text(page, R.id.tv_friend_birthday));
        // For a non-friend only the add button shows; delete and the remark row stay hidden.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.btn_friend_add).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.btn_friend_delete).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.lly_othername).getVisibility());

        click(page, R.id.btn_friend_add);
        Activity add = AppHost.follow();
        assertTrue(add instanceof AddfriendActivity);
        // The greeting is prefilled with the logged-in user's own nickname.
        assertEquals("您好，我是李四,申请加您为好友", ((EditText) add.findViewById(R.id.edt_word)).getText().toString());
        click(add.getWindow().getDecorView(), R.id.right_layout);
        assertEquals("添加成功", waitForToast());
        assertTrue(add.isFinishing());
        // Sending only leaves a waiting request from lt10002 to lt10003; no friendship exists
        // until it is accepted.
        assertTrue(host.server.requestWaits("lt10002", "lt10003"));
        assertFalse(host.server.areFriends("lt10002", "lt10003"));
    }

    @Test
    public void aRemarkIsSavedAndShownOnTheProfile() {
        WalletTest.login("13800000001");
        FriendDetailActivity detail = openProfile("lt10002");
        View page = detail.getWindow().getDecorView();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.btn_friend_delete).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.lly_othername).getVisibility());

        click(page, R.id.lly_othername);
        // The remark screen is started for a result, so it is launched by hand from the recorded
        // intent, and its result is fed back below.
        Intent asked = shadowOf(detail).getNextStartedActivityForResult().intent;
        FriendOtherNameActivity remark = AppHost.launch(FriendOtherNameActivity.class, asked);
        click(remark.getWindow().getDecorView(), R.id.right_layout);
        // An empty remark is refused with a toast, and the screen stays open.
        assertEquals("请设置备注信息", waitForToast());
        assertFalse(remark.isFinishing());

        ((EditText) remark.findViewById(R.id.edt_beizhu)).setText(" 小李 ");
        click(remark.getWindow().getDecorView(), R.id.right_layout);
        // `waitForToast` would return the earlier refusal toast at once, so the test waits for the
        // screen to finish and then reads the newest toast.
        AppHost.waitUntil(remark::isFinishing);
        assertEquals("设置备注成功", toast());
        shadowOf(detail).receiveResult(asked, shadowOf(remark).getResultCode(), shadowOf(remark).getResultIntent());
        assertEquals("小李", text(page, R.id.edt_othername));
        assertEquals(" 小李 ", host.server.note("lt10001", "lt10002"));

        // A freshly opened profile reads the remark from the server, so it shows the untrimmed
        // text.
        FriendDetailActivity again = openProfile("lt10002");
        assertEquals(" 小李 ", text(again.getWindow().getDecorView(), R.id.edt_othername));
    }

    @Test
    public void aRemarkForSomeoneWhoIsNoFriendIsRefusedWithTheServersMessage() {
        WalletTest.login("13800000001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FriendOtherNameActivity.class).putExtra("uid", "lt10003");
        FriendOtherNameActivity remark = AppHost.launch(FriendOtherNameActivity.class, intent);
        ((EditText) remark.findViewById(R.id.edt_beizhu)).setText("老王");
        click(remark.getWindow().getDecorView(), R.id.right_layout);
        // The refusal text is the server's message, shown as a toast, and no note is stored.
        assertEquals("对方不是您的好友", waitForToast());
        assertFalse(remark.isFinishing());
        assertEquals(null, host.server.note("lt10001", "lt10003"));
    }

    @Test
    public void deletingAFriendAfterConfirmingEndsItBothWays() {
        WalletTest.login("13800000001");
        FriendDetailActivity detail = openProfile("lt10002");
        click(detail.getWindow().getDecorView(), R.id.btn_friend_delete);
        // The delete button only opens a confirmation dialog; nothing changes on the server until
        // its confirm button is pressed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        button(dialog, "确定").performClick();
        assertEquals("删除成功", waitForToast());
        // After a confirmed delete the friendship is gone in both directions and the profile
        // closes.
        assertTrue(detail.isFinishing());
        assertFalse(host.server.areFriends("lt10001", "lt10002"));
        assertFalse(host.server.areFriends("lt10002", "lt10001"));
    }

    @Test
    public void sendingAMessageOpensThePrivateChatWhoseButtonStartsAGroup() {
        WalletTest.login("13800000001");
        FriendDetailActivity detail = openProfile("lt10002");
        click(detail.getWindow().getDecorView(), R.id.btn_friend_send);
        Activity chat = AppHost.follow();
        assertTrue(chat instanceof ConversationActivity);
        // The private chat's title is the friend's nickname.
        assertEquals("李四", text(chat.getWindow().getDecorView(), R.id.tv_title));

        click(chat.getWindow().getDecorView(), R.id.right_layout);
        Intent next = AppHost.waitForStart();
        assertEquals(CreateGroupDetailActivity.class.getName(), next.getComponent().getClassName());
        // From a private chat the title-bar button starts group creation, with the friend's uid as
        // "TargetId".
        assertEquals("lt10002", next.getStringExtra("TargetId"));
    }

    static Button button(Dialog dialog, String label) {
        List<Button> found = new ArrayList<>();
        find(dialog.getWindow().getDecorView(), label, found);
        // Returns the first match in depth-first order and throws `IndexOutOfBoundsException` when
        // no button has the label.
        return found.get(0);
    }

    private static void find(View v, String label, List<Button> found) {
        // The view itself is checked before its children, so a match is collected wherever it sits
        // in the tree.
        if (v instanceof Button && label.equals(((Button) v).getText().toString())) found.add((Button) v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) find(((ViewGroup) v).getChildAt(i), label, found);
        }
    }

    @Test
    public void chatUserInfoOfTwoLookupsKeepsEachUsersIdEvenWithoutAHeadImage() {
        WalletTest.login("13800000001");
        List<UserInfo> found = new ArrayList<>();
        UserInfoEngine engine = UserInfoEngine.getInstance(RuntimeEnvironment.getApplication());
        // `found::add` collects every user the engine reports, and the engine is a shared instance
        // from `getInstance`.
        engine.setListener(found::add);
        // Both lookups start before either reply arrives, so the check fails if a reply is stored
        // under the id of the other request.
        engine.startEngine("lt10002");
        engine.startEngine("lt10003");
        AppHost.waitUntil(() -> found.size() == 2);
        found.sort(Comparator.comparing(UserInfo::getUserId)); // the replies come in either order
        // Each reported user must pair its own id with its own nickname.
        assertEquals("lt10002 李四 lt10003 王五", found.get(0).getUserId() + " " + found.get(0).getName()
                + " " + found.get(1).getUserId() + " " + found.get(1).getName());
    }
}
