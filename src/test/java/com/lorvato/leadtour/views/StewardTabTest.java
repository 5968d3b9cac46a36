/*
 * Covers the home screen's steward tab and the product screen behind it in Robolectric. A test
 * logs in a seeded user, may bind a standard service through ownCompleteService, chooses the tab
 * and clicks its buttons. It then checks the started activity, the toast or the dialog.
 * FragmentSteward keeps its service flags in static fields, so setUp resets them and the
 * customer-service flag before each test, and tearDown clears the chat manager's test peer list;
 * without this, state would carry into the next test. Private popups are reached by reflection,
 * and dialog buttons are found by their label through a recursive search.
 */
package com.lorvato.leadtour.views;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.loopj.android.http.RequestParams;
import com.lorvato.leadtour.AppHost;
import com.lorvato.leadtour.R;
import com.lorvato.leadtour.SoftApplication;
import com.lorvato.leadtour.http.HttpGetDate;
import com.lorvato.leadtour.model.ServiceListItem;
import com.lorvato.leadtour.views.fragmentviews.FragmentSteward;
import com.m7.imkfsdk.MobileApplication;
import com.m7.imkfsdk.chat.ChatActivity;
import com.m7.imkfsdk.chat.PeerDialog;
import com.moor.imkf.IMChatManager;
import com.moor.imkf.model.entity.Peer;
import com.moor.sipdemo.M7CallActivity;
import com.moor.sipdemo.SipParams;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The steward tab and the service products: login gate, service state, its buttons, choosing a product. */
@RunWith(RobolectricTestRunner.class)
public class StewardTabTest {

    /**
     * Each test gets a fresh host: the seeded server, the launched activities and the started
     * intents.
     */
    @Rule
    public final AppHost host = new AppHost();

    @Before
    public void setUp() throws Exception {
        // Every test starts with no known service and no completed information, and tests that
        // need a service wait for the tab to set mPermissionService itself.
        flags(false, false);
        // One test checks that this flag turns true, so it has to start false.
        MobileApplication.isKFSDK = false;
    }

    @After
    public void tearDown() {
        // Drops any peer list a test installed, so the next test sees the chat manager's default
        // peers again.
        IMChatManager.setTestPeers(null);
    }

    /** The tab's service flags are static: a new test life starts them as the app does. */
    private static void flags(boolean service, boolean complete) throws Exception {
        // completeStatus is private and is set through reflection; passing null as the receiver
        // works only because the field is static.
        FragmentSteward.mPermissionService = service;
        Field f = FragmentSteward.class.getDeclaredField("completeStatus");
        f.setAccessible(true);
        f.setBoolean(null, complete);
    }

    /** The home screen with the steward tab chosen. */
    private static HomeActivity home() {
        HomeActivity home = AppHost.launch(HomeActivity.class);
        // The tab click's work is queued on the main looper, and idle runs it before the caller
        // looks at the tab.
        home.findViewById(R.id.tab_steward).performClick();
        AppHost.idle();
        return home;
    }

    /**
     * Each call launches a new HomeActivity, so a test calls this once and keeps the view.
     */
    private static View tab() {
        return home().getWindow().getDecorView();
    }

    /**
     * Waits for the next activity start and returns its class name, for comparison with a class's
     * getName.
     */
    private static String started() {
        return AppHost.waitForStart().getComponent().getClassName();
    }

    /**
     * Searches depth first for a Button whose text equals the given text. It clicks every match,
     * not only the first, and does nothing when none matches.
     */
    private static void clickText(View root, String text) {
        if (root instanceof Button && text.contentEquals(((Button) root).getText())) {
            root.performClick();
            AppHost.idle();
            return;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) clickText(((ViewGroup) root).getChildAt(i), text);
        }
    }

    /** Binds the seeded standard service (no information needed) to the logged-in user, through the app's request. */
    private static void ownCompleteService() {
        RequestParams params = new RequestParams();
        params.put("idcardNo", "11010519491231002X");
        final Object[] reply = new Object[1];
        // Uses the app's own request against the host server. Waiting for the reply means the bind
        // has finished before the tab is opened.
        HttpGetDate.getInstance().activateService(params, (code, json, method) -> reply[0] = json);
        AppHost.waitUntil(() -> reply[0] != null);
    }

    @Test
    public void tabSendsGuestsToLogin() {
        // Each assertion below reads the start produced by the click just before it.
        View page = tab();
        WalletTest.click(page, R.id.btn_pay);
        assertEquals(LoginActivity.class.getName(), started());
        WalletTest.click(page, R.id.btn_sc);
        assertEquals(LoginActivity.class.getName(), started());
        WalletTest.click(page, R.id.btn_font);
        assertEquals(LoginActivity.class.getName(), started());
    }

    @Test
    public void tabSendsUsersWithoutServiceToBuying() {
        WalletTest.login("13800000001");
        View page = tab();
        WalletTest.click(page, R.id.btn_sc);
        // For a user without a service, sc both toasts and opens the buying screen, while btn_yxq
        // still opens the period list.
        assertEquals("您还没有管家服务，请先购买", AppHost.waitForToast());
        assertEquals(BuyServiceChoseActivity.class.getName(), started());
        WalletTest.click(page, R.id.btn_yxq);
        assertEquals(ServicePeriodActivity.class.getName(), started());
        WalletTest.click(page, R.id.btn_pay);
        assertEquals(BuyServiceChoseActivity.class.getName(), started());
    }

    @Test
    public void incompleteInformationIsAskedForFirst() {
        // This user owns the incomplete S-SEED-1. The tab sets mPermissionService once its reply
        // arrives, and sc then asks for completion instead of offering the call choice.
        WalletTest.login("13800000002");
        View page = tab();
        AppHost.waitUntil(() -> FragmentSteward.mPermissionService);
        WalletTest.click(page, R.id.btn_sc);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        // The dialog's button is found by its label 去完善 and leads to the period list.
        clickText(ask.getWindow().getDecorView(), "去完善");
        assertEquals(ServicePeriodActivity.class.getName(), started());
    }

    @Test
    public void voiceCallOpensTheSipCallScreen() throws Exception {
        WalletTest.login("13800000001");
        // The bound standard service leaves nothing to complete, so sc opens the call choice popup
        // rather than the completion dialog.
        ownCompleteService();
        // The voice path uses USE_SIP, so it is granted before the screen opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.USE_SIP);
        HomeActivity home = home();
        View page = home.getWindow().getDecorView();
        AppHost.waitUntil(() -> FragmentSteward.mPermissionService);
        WalletTest.click(page, R.id.btn_sc);

        // The fragment sits in home_content, and its choice popup is the private field
        // takeChosePopWin, read by reflection.
        FragmentSteward steward = (FragmentSteward) home.getSupportFragmentManager().findFragmentById(R.id.home_content);
        Field f = FragmentSteward.class.getDeclaredField("takeChosePopWin");
        f.setAccessible(true);
        PopupWindow choice = (PopupWindow) f.get(steward);
        assertTrue(choice.isShowing());
        choice.getContentView().findViewById(R.id.ll_voice).performClick();
        Intent call = AppHost.waitForStart();
        assertEquals(M7CallActivity.class.getName(), call.getComponent().getClassName());
        // SipParams travels as a Parcelable extra keyed by its own class name.
        SipParams params = call.getParcelableExtra(SipParams.class.getName());
        assertEquals("02000000000", params.getPhoneNum());
    }

    @Test
    public void customerServiceInitsWithTheUsersMobileAndUidThenPicksOrOpensAPeer() {
        WalletTest.login("13800000001");
        ownCompleteService();
        // READ_PHONE_STATE is granted before the customer-service path runs.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        HomeActivity home = home();
        View page = home.getWindow().getDecorView();
        AppHost.waitUntil(() -> FragmentSteward.mPermissionService);

        WalletTest.click(page, R.id.btn_font);
        // The peer picker is a fragment added under the empty tag, so the test waits until it
        // exists.
        AppHost.waitUntil(() -> home.getFragmentManager().findFragmentByTag("") != null);
        // The chat SDK must be initialised with the action, the access id, the user's mobile and
        // lt followed by the user id 10001.
        assertArrayEquals(new String[]{"super.action", "YOUR_ACCESS_ID", "13800000001", "lt10001"},
                IMChatManager.getInstance().getInitArgs());
        assertTrue(MobileApplication.isKFSDK);
        PeerDialog picker = (PeerDialog) home.getFragmentManager().findFragmentByTag("");
        ListView peers = ((AlertDialog) picker.getDialog()).getListView();
        assertEquals(2, peers.getCount());
        // Picking the second of the two default peers must open ChatActivity with that peer's id.
        peers.performItemClick(peers.getChildAt(1), 1, 1);
        AppHost.idle();
        Intent chat = AppHost.waitForStart();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("10001_peer_after", chat.getStringExtra("PeerId"));

        // With a single peer installed, the next click must open the chat straight to that peer.
        IMChatManager.setTestPeers(Arrays.asList(new Peer("only_peer", "在线客服")));
        WalletTest.click(page, R.id.btn_font);
        chat = AppHost.waitForStart();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("only_peer", chat.getStringExtra("PeerId"));
    }

    @Test
    public void customerServiceWithoutAConnectionClosesItsLoadingDialog() {
        WalletTest.login("13800000001");
        ownCompleteService();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        HomeActivity home = home();
        AppHost.waitUntil(() -> FragmentSteward.mPermissionService);
        // A null active network makes the app see no connection.
        shadowOf((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        WalletTest.click(home.getWindow().getDecorView(), R.id.btn_font);
        assertEquals("当前没有网络连接", ShadowToast.getTextOfLatestToast());
        // The loading dialog shown for the request must be dismissed once the offline toast
        // appears.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void customerServicePeersArrivingAfterTheUserLeftOpenNothing() {
        WalletTest.login("13800000001");
        ownCompleteService();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // Built through its controller instead of AppHost.launch, so the activity can be taken
        // through pause, stop and destroy.
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        home.get().findViewById(R.id.tab_steward).performClick();
        AppHost.waitUntil(() -> FragmentSteward.mPermissionService);
        home.get().findViewById(R.id.btn_font).performClick(); // the service answers on a later turn of the looper
        home.pause().stop().destroy();
        // isKFSDK turning true shows the late answer did arrive. idle then runs anything queued
        // after it, and still no activity may start.
        AppHost.waitUntil(() -> MobileApplication.isKFSDK);
        AppHost.idle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void productsShowPricesInYuanAndDollarsAndEachBuyButtonOrders() {
        WalletTest.login("13800000001");
        BuyServiceChoseActivity chose = AppHost.launch(BuyServiceChoseActivity.class);
        View page = chose.getWindow().getDecorView();
        // Prices come from a server reply, so the test waits until the yuan field is filled.
        AppHost.waitUntil(() -> WalletTest.text(page, R.id.tv_rmb).length() > 0);
        // Option one is selected at launch, priced 680.00 in yuan and 99.00 in dollars.
        assertEquals("680.00", WalletTest.text(page, R.id.tx_one_pri));
        assertEquals("尊享管家", WalletTest.text(page, R.id.tx_one_des));
        assertEquals("标准管家", WalletTest.text(page, R.id.tx_two_des));
        assertEquals("¥680.00", WalletTest.text(page, R.id.tv_rmb));
        assertEquals("$99.00", WalletTest.text(page, R.id.tv_dorllar));

        // Choosing option two changes both the total and the dollar price. The dollar entry then
        // orders P2 with the payment type DOR.
        WalletTest.click(page, R.id.servise_two);
        assertEquals("380.00", WalletTest.text(page, R.id.tx_count_pri));
        assertEquals("$56.00", WalletTest.text(page, R.id.tv_dorllar));
        WalletTest.click(page, R.id.lly_dortobuy);
        Intent pay = AppHost.waitForStart();
        assertEquals(PayServiceActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("DOR", pay.getStringExtra("puytype"));
        assertEquals("P2", ((ServiceListItem) pay.getSerializableExtra("type")).getId());

        // bt_buy orders the same product with RMB. follow moves to the started PayServiceActivity,
        // which must show the same total.
        WalletTest.click(page, R.id.bt_buy);
        PayServiceActivity payService = (PayServiceActivity) AppHost.follow();
        assertEquals("RMB", payService.getIntent().getStringExtra("puytype"));
        assertEquals("380.00", WalletTest.text(payService.getWindow().getDecorView(), R.id.tx_count_pri));
    }

    @Test
    public void optionThreeHasNoProductSoNoBuyButtonOrdersTheOneChosenBefore() {
        WalletTest.login("13800000001");
        View page = AppHost.launch(BuyServiceChoseActivity.class).getWindow().getDecorView();
        AppHost.waitUntil(() -> WalletTest.text(page, R.id.tv_rmb).length() > 0);
        // Option three shows a price of 100 but has no product behind it, so no buy entry may
        // start anything, not even for option one chosen at launch.
        WalletTest.click(page, R.id.servise_three);
        assertEquals("100", WalletTest.text(page, R.id.tx_count_pri));
        // Clicks all three buy entries in turn, and the single null check below covers them
        // together.
        for (int id : new int[]{R.id.lly_rmbtobuy, R.id.lly_dortobuy, R.id.bt_buy}) WalletTest.click(page, id);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void theProductScreenShowsTheStewardBanners() {
        BuyServiceChoseActivity chose = AppHost.launch(BuyServiceChoseActivity.class);
        ViewPager banners = chose.findViewById(R.id.cycle_viewpager);
        // The adapter is set only after the banner reply arrives, so the test waits for it.
        AppHost.waitUntil(() -> banners.getAdapter() != null);
        assertEquals(4, banners.getAdapter().getCount()); // two banners, and a copy at each end for cycling
    }
}
