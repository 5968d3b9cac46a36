/*
 * Robolectric tests for the group screens: the group list, the group detail grid with its add and
 * remove tiles, renaming, leaving, dissolving, creating a group from a private chat, and the
 * group-info lookup. Each test logs in through `WalletTest.login`, drives the screens with the
 * helpers shared from `FriendsTest`, and checks the server fixture held by the `AppHost` rule.
 * Screens started for a result are caught with `followForResult`, which keeps the request in a
 * one-element array. They are launched by hand, and `returnResult` feeds their result back to the
 * caller so it can refresh. `network` turns the connection off and back on to test resending after
 * a failed request.
 */
package com.lorvato.leadtour.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.loopj.android.http.RequestParams;
import com.lorvato.leadtour.AppHost;
import com.lorvato.leadtour.R;
import com.lorvato.leadtour.http.HttpGetDate;
import com.lorvato.leadtour.server.model.GroupInfoEngine;
import com.lorvato.leadtour.views.customviews.sortlistview.SideBar;

import io.rong.imlib.model.Group;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static com.lorvato.leadtour.views.FriendsTest.click;
import static com.lorvato.leadtour.views.FriendsTest.text;
import static com.lorvato.leadtour.views.FriendsTest.toast;
import static com.lorvato.leadtour.views.FriendsTest.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My groups, the group chat's details (members, rename, add/remove, leave, dissolve), a group from a chat. */
@RunWith(RobolectricTestRunner.class)
public class GroupsTest {

    /**
     * A fresh host per test, so renames, member changes and new teams made in one test stay out of
     * the others.
     */
    @Rule
    public final AppHost host = new AppHost();

    private static GroupDetailActivity openGroup(String teamNo) {
        // The detail screen reads the team number from the "TargetId" extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupDetailActivity.class).putExtra("TargetId", teamNo);
        GroupDetailActivity detail = AppHost.launch(GroupDetailActivity.class, intent);
        // The grid adapter only appears once the member load finishes, so callers can count tiles
        // right after this returns.
        AppHost.waitUntil(() -> ((GridView) detail.findViewById(R.id.gridview)).getAdapter() != null);
        return detail;
    }

    /** Taps the avatar of the grid's tile at the position. */
    private static void tapTile(Activity a, int position) {
        GridView grid = a.findViewById(R.id.gridview);
        // The click goes to the avatar view inside a freshly built tile, not to the grid item, and
        // the idle step lets the resulting start be recorded.
        grid.getAdapter().getView(position, null, grid).findViewById(R.id.iv_avatar).performClick();
        AppHost.idle();
    }

    /** Starts the screen the activity asked for a result from. */
    private static <T extends Activity> T followForResult(Activity from, Class<T> cls, ShadowActivity.IntentForResult[] asked) {
        // The caller's array receives the recorded request, so it can later pass it to
        // `returnResult`; a second call on the same array overwrites it.
        asked[0] = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(cls.getName(), asked[0].intent.getComponent().getClassName());
        return AppHost.launch(cls, asked[0].intent);
    }

    private static void returnResult(Activity from, Activity to, ShadowActivity.IntentForResult asked) {
        // The callee's result code and intent are delivered to the caller as if it had finished,
        // and the idle step lets any reload that follows run.
        shadowOf(from).receiveResult(asked.intent, shadowOf(to).getResultCode(), shadowOf(to).getResultIntent());
        AppHost.idle();
    }

    /** Ticks the row of the picker with the nickname. */
    private static void tick(SelectFriendsActivity picker, String name) {
        ListView list = picker.findViewById(R.id.dis_friendlistview);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            // Matches the nickname exactly against each freshly built row and stops at the first
            // match.
            if (name.equals(text(row, R.id.title))) {
                row.findViewById(R.id.cb_select).performClick();
                AppHost.idle();
                return;
            }
        }
        // Failing here names the missing nickname instead of letting a later count assertion fail
        // less clearly.
        throw new AssertionError("no row " + name);
    }

    private static SelectFriendsActivity waitForRows(SelectFriendsActivity picker, int rows) {
        ListView list = picker.findViewById(R.id.dis_friendlistview);
        // Waits for an exact row count, so it also proves which friends the picker leaves out.
        AppHost.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows);
        return picker;
    }

    /** Sets the phone's network (null: none); returns the one it had. */
    static NetworkInfo network(NetworkInfo info) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo had = cm.getActiveNetworkInfo();
        // Null makes the app see no active network. The return value lets the test put the old
        // network back afterwards.
        shadowOf(cm).setActiveNetworkInfo(info);
        // Clears earlier toasts, so a following `waitForToast` returns only a toast shown after
        // the network change.
        ShadowToast.reset();
        return had;
    }

    @Test
    public void myGroupsAreListedAndATapOpensTheGroupChat() {
        WalletTest.login("13800000001");
        GroupListActivity groups = AppHost.launch(GroupListActivity.class);
        ListView list = groups.findViewById(R.id.group_listview);
        AppHost.waitUntil(() -> list.getAdapter() != null);
        assertEquals("我的群组", text(groups.getWindow().getDecorView(), R.id.tv_title));
        // The footer counts the user's groups; lt10001 belongs to a single group.
        assertEquals("1个群组", text(groups.getWindow().getDecorView(), R.id.foot_group_size));
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("北京五日游", text(row, R.id.group_name_text));

        list.performItemClick(row, 0, 0);
        Activity chat = AppHost.follow();
        assertTrue(chat instanceof ConversationActivity);
        assertEquals("北京五日游", text(chat.getWindow().getDecorView(), R.id.tv_title));
        // Opening a chat from the list also finishes the list screen.
        assertTrue(groups.isFinishing());

        click(chat.getWindow().getDecorView(), R.id.right_layout);
        Intent next = AppHost.waitForStart();
        assertEquals(GroupDetailActivity.class.getName(), next.getComponent().getClassName());
        // The group chat's title-bar button opens the detail screen for the same team, T20001.
        assertEquals("T20001", next.getStringExtra("TargetId"));
    }

    @Test
    public void noGroupsShowTheEmptyState() {
        WalletTest.login("13800000003");
        GroupListActivity groups = AppHost.launch(GroupListActivity.class);
        // lt10003 is in no group, so the empty view shows and the list is hidden.
        AppHost.waitUntil(() -> groups.findViewById(R.id.buttom_view).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, groups.findViewById(R.id.group_listview).getVisibility());
    }

    @Test
    public void groupsLoadedAfterTheEmptyStateShowTheList() {
        WalletTest.login("13800000003");
        // Built with a controller so the lifecycle can be driven by hand below.
        ActivityController<GroupListActivity> screen = Robolectric.buildActivity(GroupListActivity.class).setup();
        GroupListActivity groups = screen.get();
        AppHost.waitUntil(() -> groups.findViewById(R.id.buttom_view).getVisibility() == View.VISIBLE);
        // meanwhile the user starts a group (as a group chat's picker does) and comes back
        RequestParams params = new RequestParams();
        params.put("teamName", "张三,王五");
        params.put("uids", "lt10001,");
        Object[] created = new Object[1];
        // The group is created directly through the HTTP client while the screen shows its empty
        // state.
        HttpGetDate.getInstance().createNewGroup(params, (code, json, method) -> created[0] = json);
        AppHost.waitUntil(() -> created[0] != null);
        // Stopping and restarting the same activity must reload the groups, since the list only
        // appears after this cycle.
        screen.pause().stop().restart().start().resume();
        ListView list = groups.findViewById(R.id.group_listview);
        AppHost.waitUntil(() -> list.getAdapter() != null);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, groups.findViewById(R.id.buttom_view).getVisibility());
    }

    @Test
    public void theLeaderSeesMembersAndRenamesTheGroupButNotToTheSameName() {
        WalletTest.login("13800000001");
        GroupDetailActivity detail = openGroup("T20001");
        View page = detail.getWindow().getDecorView();
        // The leader sees the team name, their own nickname as the group nickname and the dissolve
        // label on the quit button.
        assertEquals("北京五日游", text(page, R.id.group_name));
        assertEquals("张三", text(page, R.id.my_group_name));
        assertEquals("解散群组", text(page, R.id.group_quit));
        // two members, the + tile and, for the leader, the − tile
        assertEquals(4, ((GridView) detail.findViewById(R.id.gridview)).getAdapter().getCount());

        click(page, R.id.group_name);
        ShadowActivity.IntentForResult[] asked = new ShadowActivity.IntentForResult[1];
        ModifyGroupNameActivity rename = followForResult(detail, ModifyGroupNameActivity.class, asked);
        EditText name = rename.findViewById(R.id.ed_txt_nick);
        assertEquals("北京五日游", name.getText().toString());
        // Submitting the unchanged name is refused with a toast, and the rename screen stays open.
        click(rename.getWindow().getDecorView(), R.id.tv_right);
        assertEquals("请输入正确的群名称", waitForToast());
        assertFalse(rename.isFinishing());

        name.setText("长城一日游");
        click(rename.getWindow().getDecorView(), R.id.tv_right);
        // The screen finishing marks success; the toast is read without waiting because the
        // refusal toast is still the latest one during the wait.
        AppHost.waitUntil(rename::isFinishing);
        assertEquals("修改成功", toast());
        assertEquals("长城一日游", host.server.teamName("T20001"));
        returnResult(detail, rename, asked[0]);
        // The page only shows the new name after the result is passed back to it.
        assertEquals("长城一日游", text(page, R.id.group_name));
    }

    @Test
    public void aSecondRenameStartsFromTheNewNameAndMayGoBack() {
        WalletTest.login("13800000001");
        GroupDetailActivity detail = openGroup("T20001");
        ShadowActivity.IntentForResult[] asked = new ShadowActivity.IntentForResult[1];
        // Renames twice in a row: the second pass proves the field starts from the name the first
        // pass set, and that going back to the original name is accepted.
        for (String next : new String[]{"长城一日游", "北京五日游"}) {
            click(detail.getWindow().getDecorView(), R.id.group_name);
            ModifyGroupNameActivity rename = followForResult(detail, ModifyGroupNameActivity.class, asked);
            EditText name = rename.findViewById(R.id.ed_txt_nick);
            // The field is prefilled from what the page currently shows, which after the first
            // pass is the returned new name.
            assertEquals(text(detail.getWindow().getDecorView(), R.id.group_name), name.getText().toString());
            name.setText(next);
            click(rename.getWindow().getDecorView(), R.id.tv_right);
            AppHost.waitUntil(rename::isFinishing);
            returnResult(detail, rename, asked[0]);
            assertEquals(next, host.server.teamName("T20001"));
        }
    }

    @Test
    public void aRenameThatCouldNotBeSentIsSentAgain() {
        WalletTest.login("13800000001");
        // Launched directly with the team number and current name in "teamno" and "teamname", as
        // the detail screen would pass them.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ModifyGroupNameActivity.class)
                .putExtra("teamno", "T20001").putExtra("teamname", "北京五日游");
        ModifyGroupNameActivity rename = AppHost.launch(ModifyGroupNameActivity.class, intent);
        ((EditText) rename.findViewById(R.id.ed_txt_nick)).setText("长城一日游");
        NetworkInfo online = network(null);
        click(rename.getWindow().getDecorView(), R.id.tv_right);
        // With no network the rename is not sent; a toast reports it and the screen stays open for
        // another try.
        assertEquals("当前无网络连接", waitForToast());
        network(online);
        click(rename.getWindow().getDecorView(), R.id.tv_right);
        // The second submit, with the network restored, reaches the server and closes the screen.
        AppHost.waitUntil(rename::isFinishing);
        assertEquals("长城一日游", host.server.teamName("T20001"));
    }

    @Test
    public void aFriendWithAnEmptyNicknameIsOfferedUnderHash() {
        // Blanks lt10004's nickname in the fixture before anything loads, so the picker sorts that
        // friend with an empty name.
        host.server.findUser(u -> "lt10004".equals(u.uid)).nickName = "";
        WalletTest.login("13800000001");
        GroupDetailActivity detail = openGroup("T20001");
        // Tile 2 comes after the two members.
        tapTile(detail, 2); // +
        SelectFriendsActivity add = waitForRows(followForResult(detail, SelectFriendsActivity.class, new ShadowActivity.IntentForResult[1]), 1);
        ListView list = add.findViewById(R.id.dis_friendlistview);
        // A friend with an empty nickname is filed under the "#" header.
        assertEquals("#", text(list.getAdapter().getView(0, null, list), R.id.catalog));
    }

    @Test
    public void someoneOutsideTheGroupSeesNoMembers() {
        WalletTest.login("13800000003");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupDetailActivity.class).putExtra("TargetId", "T20001");
        AppHost.launch(GroupDetailActivity.class, intent);
        // The toast reports that there is no member information for a user outside the group; no
        // grid wait is possible here.
        assertEquals("没有群成员信息", waitForToast());
    }

    @Test
    public void theLeaderAddsAFriendAndRemovesAMember() {
        WalletTest.login("13800000001");
        GroupDetailActivity detail = openGroup("T20001");
        ShadowActivity.IntentForResult[] asked = new ShadowActivity.IntentForResult[1];

        tapTile(detail, 2); // +
        SelectFriendsActivity add = waitForRows(followForResult(detail, SelectFriendsActivity.class, asked), 1);
        click(add.getWindow().getDecorView(), R.id.tv_right);
        // Submitting with nothing ticked is refused with a toast.
        assertEquals("请至少再选择一位好友", waitForToast());
        tick(add, "Amy"); // 李四 is a member already, so only Amy is offered
        // The submit label counts the ticked friends.
        assertEquals("确定(1)", text(add.getWindow().getDecorView(), R.id.tv_right));
        click(add.getWindow().getDecorView(), R.id.tv_right);
        AppHost.waitUntil(add::isFinishing);
        assertEquals("添加成功", toast());
        // The new member is added after the existing ones.
        assertEquals(List.of("lt10001", "lt10002", "lt10004"), host.server.teamMembers("T20001"));
        returnResult(detail, add, asked[0]);
        // Five tiles: three members plus the add and remove tiles.
        AppHost.waitUntil(() -> ((GridView) detail.findViewById(R.id.gridview)).getAdapter().getCount() == 5);

        // The remove tile follows the three members and the add tile.
        tapTile(detail, 4); // −
        // The remove picker lists two rows out of three members.
        SelectFriendsActivity remove = waitForRows(followForResult(detail, SelectFriendsActivity.class, asked), 2);
        tick(remove, "李四");
        click(remove.getWindow().getDecorView(), R.id.tv_right);
        AppHost.waitUntil(remove::isFinishing);
        assertEquals("删除成功", toast());
        assertEquals(List.of("lt10001", "lt10004"), host.server.teamMembers("T20001"));
    }

    @Test
    public void aMemberLeavesAndTheGroupListOpens() {
        WalletTest.login("13800000002");
        GroupDetailActivity detail = openGroup("T20001");
        // Three tiles for a plain member: the two members and the add tile, without the remove
        // tile the leader gets.
        assertEquals(3, ((GridView) detail.findViewById(R.id.gridview)).getAdapter().getCount());
        click(detail.getWindow().getDecorView(), R.id.group_quit);
        assertEquals("已退出群组", waitForToast());
        // Leaving finishes the detail screen, opens the group list and removes the member from the
        // team on the server.
        assertEquals(GroupListActivity.class.getName(), AppHost.waitForStart().getComponent().getClassName());
        assertTrue(detail.isFinishing());
        assertEquals(List.of("lt10001"), host.server.teamMembers("T20001"));
    }

    @Test
    public void theLeaderDissolvesTheGroupAndItsChatCloses() {
        WalletTest.login("13800000001");
        // Opens the group chat through the chat library's conversation URI with the team as
        // `targetId`, so an open chat exists for the dissolve to close.
        Intent open = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(
                "rong://com.lorvato.leadtour/conversation/group?targetId=T20001&title=%E5%8C%97%E4%BA%AC%E4%BA%94%E6%97%A5%E6%B8%B8"));
        ConversationActivity chat = AppHost.launch(ConversationActivity.class, open);
        GroupDetailActivity detail = openGroup("T20001");
        click(detail.getWindow().getDecorView(), R.id.group_quit);
        // For the leader the quit button dissolves the team; the open chat and the detail screen
        // both finish, and the server keeps no name for the team.
        assertEquals("群组已解散", waitForToast());
        assertTrue(chat.isFinishing());
        assertTrue(detail.isFinishing());
        assertNull(host.server.teamName("T20001"));
    }

    @Test
    public void thePickersLetterBarShowsTheLetterAndSelectsItsFirstFriend() {
        WalletTest.login("13800000001");
        // Group creation seeded with lt10003 shows that user's tile, so the add tile sits at
        // position 1.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateGroupDetailActivity.class).putExtra("TargetId", "lt10003");
        CreateGroupDetailActivity create = AppHost.launch(CreateGroupDetailActivity.class, intent);
        AppHost.waitUntil(() -> ((GridView) create.findViewById(R.id.gridview)).getAdapter() != null);
        tapTile(create, 1); // +
        // The picker offers two friends, since the seeded user is left out.
        SelectFriendsActivity pick = waitForRows(followForResult(create, SelectFriendsActivity.class, new ShadowActivity.IntentForResult[1]), 2);
        SideBar bar = pick.findViewById(R.id.dis_sidrbar);
        // A touch at the same 11.5/27 height as in the friends tab is expected to hit "L" here
        // too.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, bar.getHeight() * 11.5f / 27, 0));
        assertEquals("L", text(pick.getWindow().getDecorView(), R.id.dis_dialog));
        assertEquals(View.VISIBLE, pick.findViewById(R.id.dis_dialog).getVisibility());
        // Amy, 李四: the first under L is the second row
        assertEquals(1, ((ListView) pick.findViewById(R.id.dis_friendlistview)).getSelectedItemPosition());
    }

    @Test
    public void aGroupIsCreatedFromAPrivateChat() {
        WalletTest.login("13800000001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateGroupDetailActivity.class).putExtra("TargetId", "lt10002");
        CreateGroupDetailActivity create = AppHost.launch(CreateGroupDetailActivity.class, intent);
        GridView grid = create.findViewById(R.id.gridview);
        AppHost.waitUntil(() -> grid.getAdapter() != null);
        // The first tile is the friend the chat was with.
        assertEquals("李四", text(grid.getAdapter().getView(0, null, grid), R.id.tv_username));

        tapTile(create, 1); // +
        ShadowActivity.IntentForResult[] asked = new ShadowActivity.IntentForResult[1];
        // One row only: the seeded friend is already in the group being created, so Amy is the
        // only friend offered.
        SelectFriendsActivity pick = waitForRows(followForResult(create, SelectFriendsActivity.class, asked), 1);
        tick(pick, "Amy");
        click(pick.getWindow().getDecorView(), R.id.tv_right);
        assertEquals("创建群组成功", waitForToast());
        // Creating the group opens the group list.
        assertEquals(GroupListActivity.class.getName(), AppHost.waitForStart().getComponent().getClassName());
        // Members run as self, the picked friends, then the seeded friend. The team name lists the
        // picked friends, then the seeded friend, then the creator.
        assertEquals(List.of("lt10001", "lt10004", "lt10002"), host.server.teamMembers("T30001"));
        assertEquals("Amy,李四,张三", host.server.teamName("T30001"));
    }

    @Test
    public void aGroupThatCouldNotBeCreatedIsCreatedOnceWithItsMembers() {
        WalletTest.login("13800000001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateGroupDetailActivity.class).putExtra("TargetId", "lt10002");
        CreateGroupDetailActivity create = AppHost.launch(CreateGroupDetailActivity.class, intent);
        AppHost.waitUntil(() -> ((GridView) create.findViewById(R.id.gridview)).getAdapter() != null);
        tapTile(create, 1); // +
        SelectFriendsActivity pick = waitForRows(followForResult(create, SelectFriendsActivity.class, new ShadowActivity.IntentForResult[1]), 1);
        tick(pick, "Amy");
        NetworkInfo online = network(null);
        // The offline attempt only shows a toast; the picker stays open with the tick kept, so the
        // same button can be pressed again.
        click(pick.getWindow().getDecorView(), R.id.tv_right);
        assertEquals("当前无网络连接", waitForToast());
        network(online);
        click(pick.getWindow().getDecorView(), R.id.tv_right);
        assertEquals("创建群组成功", waitForToast());
        // The same team number and member list as a single successful creation show that the retry
        // produced one complete team.
        assertEquals(List.of("lt10001", "lt10004", "lt10002"), host.server.teamMembers("T30001"));
        assertEquals("Amy,李四,张三", host.server.teamName("T30001"));
    }

    @Test
    public void chatGroupInfoKeepsItsOwnTeamWhenAnotherIsAskedMeanwhile() {
        WalletTest.login("13800000001");
        List<Group> found = new ArrayList<>();
        GroupInfoEngine engine = GroupInfoEngine.getInstance(RuntimeEnvironment.getApplication());
        // Collects each group the shared engine reports.
        engine.setListener(found::add);
        engine.startEngine("T20001");
        // The second lookup starts before the first reply arrives and yields no group, so waiting
        // for a non-empty list catches exactly the first reply.
        engine.startEngine("T20002"); // not this user's group: no group comes of it
        AppHost.waitUntil(() -> !found.isEmpty());
        // The reply must keep T20001's own id and name, not take the id of the later request.
        assertEquals("T20001 北京五日游", found.get(0).getId() + " " + found.get(0).getName());
    }
}
