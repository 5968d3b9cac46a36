/*
 * Robolectric tests for buying a steward service. PayServiceActivity builds the traveller rows,
 * the use date and the total. Buying creates an order and opens QrOrderActivity, whose pay sheets
 * settle it by balance with the payment password, by Alipay, by WeChat or by PayPal. Each outcome
 * is checked through toasts, the next started screen and host.server's order and balance records.
 * product builds the two products the tests use, and order chains payService, row filling and the
 * buy tap into the confirm screen that later steps pay from. PayTask, WXAPIFactory and
 * PaymentActivity are switched into a paid state only after host.server.providerPaid marks the
 * order, because success is confirmed against the server.
 */
package com.lorvato.leadtour.views;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.support.v4.content.LocalBroadcastManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.lorvato.leadtour.AppHost;
import com.lorvato.leadtour.R;
import com.lorvato.leadtour.model.ServiceListItem;
import com.lorvato.leadtour.utils.StringUtils;
import com.lorvato.leadtour.wxapi.WXPayEntryActivity;
import com.paypal.android.sdk.payments.PayPalService;
import com.paypal.android.sdk.payments.PaymentActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Steward services: travellers and date, the order, confirming and paying it by balance, Alipay, WeChat, PayPal. */
@RunWith(RobolectricTestRunner.class)
public class StewardOrderTest {

    @Rule
    public final AppHost host = new AppHost();

    @Before
    public void setUp() {
        // PAY_TYPE is static, so it outlives a test; it is set to the same value before each one
        // so tests cannot leak a choice.
        QrOrderActivity.PAY_TYPE = 3;
    }

    /** The products of data.json, as BuyServiceChoseActivity hands them on. */
    static ServiceListItem product(String id) {
        ServiceListItem item = new ServiceListItem();
        item.setId(id);
        // Only "P1" is the premium product at 680.00 / $99.00 and needs completion; any other id
        // gets the standard product at 380.00 / $56.00. In these tests, paid P1 orders open
        // BindMesActivity while paid P2 orders go to HomeActivity.
        boolean vip = id.equals("P1");
        item.setName(vip ? "尊享管家" : "标准管家");
        item.setPrice(vip ? "680.00" : "380.00");
        item.setDollarPrice(vip ? "99.00" : "56.00");
        item.setIsNeedComplete(vip ? "1" : "0");
        return item;
    }

    /**
     * "puytype" is "RMB" or "DOR" here, and it picks the ¥ or $ pricing and the matching pay
     * sheet.
     */
    static Intent payIntent(String productId, String puytype) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayServiceActivity.class);
        intent.putExtra("type", product(productId));
        intent.putExtra("puytype", puytype);
        return intent;
    }

    static PayServiceActivity payService(String productId, String puytype) {
        return AppHost.launch(PayServiceActivity.class, payIntent(productId, puytype));
    }

    private static View row(Activity a, int list, int i) {
        // Reads the i-th child of the traveller list, which only works for rows currently laid
        // out.
        return ((ViewGroup) a.findViewById(list)).getChildAt(i);
    }

    private static void type(View row, int id, String text) {
        ((EditText) row.findViewById(id)).setText(text);
    }

    /** Orders the product for travellers with these ID numbers through PayServiceActivity; the confirm screen. */
    static QrOrderActivity order(String productId, String puytype, String... idNos) {
        PayServiceActivity pay = payService(productId, puytype);
        // The page starts with one traveller row, so one add per extra ID: three IDs mean two
        // adds.
        for (int i = 1; i < idNos.length; i++) WalletTest.click(pay.getWindow().getDecorView(), R.id.add_member);
        for (int i = 0; i < idNos.length; i++) {
            // Names are generated as 游客1, 游客2 and so on; only the ID numbers come from the caller.
            type(row(pay, R.id.rcly_member, i), R.id.item_name, "游客" + (i + 1));
            type(row(pay, R.id.rcly_member, i), R.id.item_cid, idNos[i]);
        }
        WalletTest.click(pay.getWindow().getDecorView(), R.id.bt_buy);
        // follow returns the started confirm screen; the order number travels in its intent as
        // "mOrderString".
        return (QrOrderActivity) AppHost.follow();
    }

    static String orderNo(QrOrderActivity qr) {
        return qr.getIntent().getStringExtra("mOrderString");
    }

    private static void tap(View popupContent, int id) {
        popupContent.findViewById(id).performClick();
        // Idled so the tap's effects land before the next step looks.
        AppHost.idle();
    }

    private static String toast() {
        String t = AppHost.waitForToast();
        // The toast record is cleared so the next toast() waits for a new toast instead of
        // returning this one.
        ShadowToast.reset();
        return t;
    }

    @Test
    public void travellersAddedAndRemovedThenTheOrderIsCreated() {
        WalletTest.login("13800000001");
        PayServiceActivity pay = payService("P1", "RMB");
        View page = pay.getWindow().getDecorView();
        // P1 in RMB shows ¥ and one traveller's price, 680.00.
        assertEquals("¥", WalletTest.text(page, R.id.tv_puyytpe));
        assertEquals("680.00", WalletTest.text(page, R.id.tx_count_pri));

        WalletTest.click(page, R.id.add_member);
        ViewGroup rows = pay.findViewById(R.id.rcly_member);
        assertEquals(2, rows.getChildCount());
        // Two rows double the total: 2 × 680.00 = 1360.00.
        assertEquals("1360.00", WalletTest.text(page, R.id.tx_count_pri));
        type(rows.getChildAt(0), R.id.item_name, "王五");
        type(rows.getChildAt(1), R.id.item_name, "赵六");
        type(rows.getChildAt(1), R.id.item_cid, "440304198506123017");
        // Removing the first row leaves only 赵六, and the total drops back to 680.00.
        rows.getChildAt(0).findViewById(R.id.destory_member).performClick();
        AppHost.idle();
        assertEquals(1, rows.getChildCount());
        assertEquals("680.00", WalletTest.text(page, R.id.tx_count_pri));

        WalletTest.click(page, R.id.bt_buy);
        QrOrderActivity qr = (QrOrderActivity) AppHost.follow();
        View confirm = qr.getWindow().getDecorView();
        assertEquals("680.00", WalletTest.text(confirm, R.id.tv_puymoney));
        assertEquals("¥", WalletTest.text(confirm, R.id.iv_puymoney));
        // The confirm screen repeats the amount with its currency inside the order-amount label.
        assertEquals("(订单金额: ¥680.00)", WalletTest.text(confirm, R.id.tv_puyytpe));
        View traveller = row(qr, R.id.rcly_member, 0);
        assertEquals("赵六", WalletTest.text(traveller, R.id.item_name));
        assertEquals("440304198506123017", WalletTest.text(traveller, R.id.item_cid));
        assertFalse(host.server.orderPaid(orderNo(qr)));
        // Created orders are numbered with an "HK" prefix and start unpaid.
        assertTrue(orderNo(qr).startsWith("HK"));
    }

    /** Scrolls the page until the view is whole on screen and taps its middle, as a finger does. */
    private static void scrollToAndTap(Activity a, int id) {
        View target = a.findViewById(id);
        // TripTabTest.scrollDown scrolls the content to its end, so the target must then lie fully
        // within the screen.
        TripTabTest.scrollDown(a, a.findViewById(android.R.id.content));
        Rect shown = new Rect();
        // The visible rect must be the view's full height, so a button cut off at the screen's
        // edge fails the test.
        assertTrue(target.getGlobalVisibleRect(shown) && shown.height() == target.getHeight());
        long t = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // DOWN and UP share one timestamp and the rect's centre, and they go through the decor
            // view, so the view gets the touch as a finger tap.
            a.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(t, t, action, shown.exactCenterX(), shown.exactCenterY(), 0));
        }
        AppHost.idle();
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void onAPhoneFiveTravellersLeaveTheSubmitAndPayButtonsInReach() {
        WalletTest.login("13800000001");
        PayServiceActivity pay = payService("P2", "RMB");
        // Four adds give five rows: 5 × 380.00 = 1900.00 on the confirm screen.
        for (int i = 0; i < 4; i++) WalletTest.click(pay.getWindow().getDecorView(), R.id.add_member);
        for (int i = 0; i < 5; i++) type(row(pay, R.id.rcly_member, i), R.id.item_name, "游客" + (i + 1));
        scrollToAndTap(pay, R.id.bt_buy);
        QrOrderActivity qr = (QrOrderActivity) AppHost.follow();
        assertEquals("1900.00", WalletTest.text(qr.getWindow().getDecorView(), R.id.tv_puymoney));
        assertTrue(orderNo(qr).startsWith("HK"));
        scrollToAndTap(qr, R.id.bt_buy);
        // The tap on the confirm screen's buy button reached it and opened the pay sheet.
        assertTrue(qr.takeChosePopWin.isShowing());
    }

    @Test
    public void aUseDateBeforeTodayIsRefusedAndALaterOneIsKept() {
        WalletTest.login("13800000001");
        PayServiceActivity pay = payService("P2", "RMB");
        View page = pay.getWindow().getDecorView();
        String today = StringUtils.getTime(new Date());
        // The use date defaults to today, formatted by StringUtils.getTime.
        assertEquals(today, WalletTest.text(page, R.id.chose_use_time));

        // Yesterday is refused with a toast, and the date stays on today.
        pickDay(page, -1);
        assertEquals("选择的日期不能早于今天", toast());
        assertEquals(today, WalletTest.text(page, R.id.chose_use_time));
        // Three days ahead is accepted, and the field shows that date in the same format.
        pickDay(page, 3);
        Calendar later = Calendar.getInstance();
        later.add(Calendar.DAY_OF_MONTH, 3);
        assertEquals(StringUtils.getTime(later.getTime()), WalletTest.text(page, R.id.chose_use_time));
    }

    /** Opens the date picker and confirms the day this many days from today. */
    private static void pickDay(View page, int days) {
        WalletTest.click(page, R.id.chose_use_time);
        // The picker dialog's content holds one layout: the DatePicker is its first child and the
        // confirm button its second.
        ViewGroup box = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        box = (ViewGroup) box.getChildAt(0);
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, days);
        ((DatePicker) box.getChildAt(0)).updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        box.getChildAt(1).performClick();
        AppHost.idle();
    }

    @Test
    public void balanceWithThePaymentPasswordPaysAndOpensTheInformationScreen() {
        WalletTest.login("13800000001");
        QrOrderActivity qr = order("P1", "RMB", "440304198506123017");
        WalletTest.click(qr.getWindow().getDecorView(), R.id.bt_buy);
        // The sheet's default choice is balance, so its buy button asks for the payment password.
        tap(qr.takeChosePopWin.getContentView(), R.id.bt_buy);
        AppHost.waitUntil(() -> qr.poppaypwd != null && qr.poppaypwd.isShowing());
        ((EditText) qr.poppaypwd.getContentView().findViewById(R.id.gpv_paypwd)).setText("123456");

        // Setting all six digits submits the password with no further tap.
        assertEquals("支付成功", toast());
        Intent next = AppHost.waitForStart();
        assertEquals(BindMesActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(host.server.orderPaid(orderNo(qr)));
        // The service id passes from the confirm screen's intent to the information screen.
        assertEquals(qr.getIntent().getStringExtra("serviced"), next.getStringExtra("serviced"));
        // 1280.50 − 680.00 = 600.50 is left in the RMB balance.
        assertEquals(0, new BigDecimal("600.50").compareTo(host.server.user("13800000001").amount));
    }

    @Test
    public void balanceRefusesAWrongPasswordAndAShortBalance() {
        WalletTest.login("13800000001");
        // Two travellers on P1 make 2 × 680.00 = 1360.00, more than the 1280.50 balance.
        QrOrderActivity qr = order("P1", "RMB", "440304198506123017", "31011519900307451X");
        WalletTest.click(qr.getWindow().getDecorView(), R.id.bt_buy);
        tap(qr.takeChosePopWin.getContentView(), R.id.bt_buy);
        AppHost.waitUntil(() -> qr.poppaypwd != null && qr.poppaypwd.isShowing());
        EditText pwd = qr.poppaypwd.getContentView().findViewById(R.id.gpv_paypwd);

        pwd.setText("654321");
        assertEquals("支付密码错误", toast());
        // A wrong password clears the entry for another try.
        assertEquals("", pwd.getText().toString());
        pwd.setText("123456");
        // The correct password still fails, since 1360.00 is more than the 1280.50 balance.
        assertEquals("余额不足", toast());
        assertFalse(host.server.orderPaid(orderNo(qr)));
        assertEquals(0, new BigDecimal("1280.50").compareTo(host.server.user("13800000001").amount));
        // The password popup stays open after both failures.
        assertTrue(qr.poppaypwd.isShowing());
    }

    @Test
    public void aDollarOrderPaidByBalanceTakesTheDollarBalance() {
        WalletTest.login("13800000001");
        QrOrderActivity qr = order("P2", "DOR", "31011519900307451X");
        WalletTest.click(qr.getWindow().getDecorView(), R.id.bt_buy);
        // A DOR order opens the dollar sheet, paydorpopWin, not takeChosePopWin.
        View sheet = qr.paydorpopWin.getContentView();
        tap(sheet, R.id.tx_ye_pay);
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.ll_yecheckpay).getVisibility());
        tap(sheet, R.id.bt_dorbuy);
        AppHost.waitUntil(() -> qr.poppaypwd != null && qr.poppaypwd.isShowing());
        ((EditText) qr.poppaypwd.getContentView().findViewById(R.id.gpv_paypwd)).setText("123456");
        assertEquals("支付成功", toast());
        assertEquals(HomeActivity.class.getName(), AppHost.waitForStart().getComponent().getClassName());
        // P2 in dollars is 56.00, so 200.00 − 56.00 = 144.00 is left; the RMB balance stays at
        // 1280.50.
        assertEquals(0, new BigDecimal("144.00").compareTo(host.server.user("13800000001").dollarAmount));
        assertEquals(0, new BigDecimal("1280.50").compareTo(host.server.user("13800000001").amount));
    }

    @Test
    public void balanceWithoutAPaymentPasswordOpensTheSetPasswordScreen() {
        // 13800000002 has no payment password, so balance payment opens PayPwdActivity and no
        // password popup is made.
        WalletTest.login("13800000002");
        QrOrderActivity qr = order("P2", "RMB", "31011519900307451X");
        WalletTest.click(qr.getWindow().getDecorView(), R.id.bt_buy);
        tap(qr.takeChosePopWin.getContentView(), R.id.bt_buy);
        assertEquals(PayPwdActivity.class.getName(), AppHost.waitForStart().getComponent().getClassName());
        assertNull(qr.poppaypwd);
    }

    @Test
    public void alipayUnpaidShowsTheFailureAndPaidIsConfirmedByTheServer() {
        WalletTest.login("13800000001");
        QrOrderActivity qr = order("P2", "RMB", "31011519900307451X");
        WalletTest.click(qr.getWindow().getDecorView(), R.id.bt_buy);
        View sheet = qr.takeChosePopWin.getContentView();
        tap(sheet, R.id.tx_zfb_pay);
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.ll_zfb).getVisibility());
        tap(sheet, R.id.bt_buy);
        // Unpaid, the Alipay call reports failure and the order stays open.
        assertEquals("支付失败", toast());
        assertFalse(host.server.orderPaid(orderNo(qr)));

        PayTask.setTestPaid(true);
        // The order is marked paid at the server first, because the app checks the server before
        // it reports success.
        host.server.providerPaid(orderNo(qr));
        tap(sheet, R.id.bt_buy);
        assertEquals("支付成功", toast());
        assertTrue(host.server.orderPaid(orderNo(qr)));
        assertEquals(HomeActivity.class.getName(), AppHost.waitForStart().getComponent().getClassName());
    }

    @Test
    public void wechatResultArrivesInWXPayEntryActivityAndAPaidOneIsConfirmed() {
        WalletTest.login("13800000001");
        QrOrderActivity qr = order("P2", "RMB", "31011519900307451X");
        WalletTest.click(qr.getWindow().getDecorView(), R.id.bt_buy);
        View sheet = qr.takeChosePopWin.getContentView();
        tap(sheet, R.id.ll_wechat_pay);
        tap(sheet, R.id.bt_buy);
        // Without WeChat installed, no payment starts; a toast says so.
        assertEquals("您的手机未安装微信或者微信版本不支持", toast());

        WXAPIFactory.setTestWXAppInstalled(true);
        tap(sheet, R.id.bt_buy);
        // The WeChat result arrives through WXPayEntryActivity, which shows the outcome toast.
        Activity result = AppHost.follow();
        assertTrue(result instanceof WXPayEntryActivity);
        assertEquals("支付失败", toast());
        assertFalse(host.server.orderPaid(orderNo(qr)));

        WXAPIFactory.setTestPayResult(true);
        // As with Alipay, the server must know the order is paid before a success can be
        // confirmed.
        host.server.providerPaid(orderNo(qr));
        tap(sheet, R.id.bt_buy);
        AppHost.follow();
        assertEquals("支付成功", toast());
        assertTrue(host.server.orderPaid(orderNo(qr)));
    }

    @Test
    public void paypalCancelledLeavesTheOrderUnpaidAndPaidIsConfirmedByTheServer() {
        WalletTest.login("13800000001");
        QrOrderActivity qr = order("P1", "DOR", "440304198506123017");
        assertEquals("$", WalletTest.text(qr.getWindow().getDecorView(), R.id.iv_puymoney));
        WalletTest.click(qr.getWindow().getDecorView(), R.id.bt_buy);
        View sheet = qr.paydorpopWin.getContentView();
        tap(sheet, R.id.paypal_pay);
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.ll_paypalcheck).getVisibility());

        payPal(qr, sheet);
        // A cancelled PayPal screen shows no toast and leaves the order unpaid.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertFalse(host.server.orderPaid(orderNo(qr)));

        PaymentActivity.setTestPaid(true);
        host.server.providerPaid(orderNo(qr));
        payPal(qr, sheet);
        assertEquals("支付成功", toast());
        assertTrue(host.server.orderPaid(orderNo(qr)));
        Intent next = AppHost.waitForStart();
        assertEquals(BindMesActivity.class.getName(), next.getComponent().getClassName());
        // PayPal does not touch the dollar balance, which stays at 200.00.
        assertEquals(0, new BigDecimal("200.00").compareTo(host.server.user("13800000001").dollarAmount));
    }

    /** Pays on the dollar sheet and hands the PayPal screen's answer back. */
    private static void payPal(QrOrderActivity qr, View sheet) {
        tap(sheet, R.id.bt_dorbuy);
        payPal(qr);
    }

    /** Starts the PayPal screen the activity asked for and hands its answer back, as Android returns a result. */
    public static void payPal(Activity from) {
        // The activity must already have asked for a PayPal result, or
        // getNextStartedActivityForResult has nothing to return.
        ShadowActivity.IntentForResult asked = shadowOf(from).getNextStartedActivityForResult();
        Activity paypal = AppHost.launch(PaymentActivity.class, asked.intent);
        // The PayPal screen's result code and intent go back to the asking activity under its
        // original request.
        shadowOf(from).receiveResult(asked.intent, shadowOf(paypal).getResultCode(), shadowOf(paypal).getResultIntent());
        AppHost.idle();
    }

    @Test
    public void thePurchaseScreenRunsThePayPalServiceWithItsConfigurationWhileOpen() {
        ActivityController<PayServiceActivity> pay = Robolectric.buildActivity(PayServiceActivity.class, payIntent("P1", "DOR")).setup();
        // Opening the purchase screen starts PayPalService with a configuration extra; destroying
        // the screen stops it.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(PayPalService.class.getName(), started.getComponent().getClassName());
        assertNotNull(started.getParcelableExtra(PayPalService.EXTRA_PAYPAL_CONFIGURATION));
        pay.destroy();
        Intent stopped = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService();
        assertEquals(PayPalService.class.getName(), stopped.getComponent().getClassName());
    }

    @Test
    public void aClosedPurchaseScreenNoLongerAnswersALaterPayment() throws Exception {
        WalletTest.login("13800000001");
        ActivityController<PayServiceActivity> pay = Robolectric.buildActivity(PayServiceActivity.class, payIntent("P2", "RMB")).setup();
        WalletTest.click(pay.get().getWindow().getDecorView(), R.id.bt_buy);
        // The buy tap starts the confirm screen, whose intent carries the new order's number.
        String orderNo = AppHost.waitForStart().getStringExtra("mOrderString");
        pay.pause().stop().destroy();
        host.server.providerPaid(orderNo); // its order is paid elsewhere, then another payment completes
        // A pay-complete broadcast after the screen is destroyed must find no live receiver that
        // reacts.
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).sendBroadcast(new Intent("android.intent.action.PAY_COMPL_BROADCAST"));
        AppHost.idle();
        // The app runs some work after a delay, so the test waits, then idles again before
        // checking that nothing started and no toast appeared.
        Thread.sleep(500);
        AppHost.idle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rowsBelowARemovedTravellerStillShowTheirValues() {
        PayServiceActivity pay = payService("P2", "RMB");
        WalletTest.click(pay.getWindow().getDecorView(), R.id.add_member);
        type(row(pay, R.id.rcly_member, 1), R.id.item_name, "赵六");
        type(row(pay, R.id.rcly_member, 1), R.id.item_cid, "440304198506123017");
        // Removing row 0 moves 赵六's row up to index 0, and its name and ID must move with it.
        row(pay, R.id.rcly_member, 0).findViewById(R.id.destory_member).performClick();
        AppHost.idle();
        assertEquals("赵六", WalletTest.text(row(pay, R.id.rcly_member, 0), R.id.item_name));
        assertEquals("440304198506123017", WalletTest.text(row(pay, R.id.rcly_member, 0), R.id.item_cid));
    }

    @Test
    public void aCouponLowersTheAmountTheBalancePays() {
        WalletTest.login("13800000001");
        QrOrderActivity qr = order("P1", "RMB", "440304198506123017");
        View page = qr.getWindow().getDecorView();
        ((EditText) qr.findViewById(R.id.edt_exactness)).setText("NOPE");
        WalletTest.click(page, R.id.btn_exactness);
        // An unknown code is refused with a toast, and the amount is unchanged.
        assertEquals("优惠码无效", toast());
        ((EditText) qr.findViewById(R.id.edt_exactness)).setText("LT2026");
        WalletTest.click(page, R.id.btn_exactness);
        // The code LT2026 lowers the P1 amount from 680.00 to 600.00; the update arrives after a
        // server reply, hence the wait.
        AppHost.waitUntil(() -> WalletTest.text(page, R.id.tv_puymoney).equals("600.00"));
        assertEquals(View.VISIBLE, qr.findViewById(R.id.iv_exactness).getVisibility());

        WalletTest.click(page, R.id.bt_buy);
        assertEquals("600.00", WalletTest.text(qr.takeChosePopWin.getContentView(), R.id.tx_count_pri));
        tap(qr.takeChosePopWin.getContentView(), R.id.bt_buy);
        AppHost.waitUntil(() -> qr.poppaypwd != null && qr.poppaypwd.isShowing());
        ((EditText) qr.poppaypwd.getContentView().findViewById(R.id.gpv_paypwd)).setText("123456");
        assertEquals("支付成功", toast());
        // The balance pays the discounted amount: 1280.50 − 600.00 = 680.50.
        assertEquals(0, new BigDecimal("680.50").compareTo(host.server.user("13800000001").amount));
    }
}
