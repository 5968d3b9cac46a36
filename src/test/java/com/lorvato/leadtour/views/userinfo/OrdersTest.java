/*
 * Exercises the My Orders screens against the in-process tour server held by the AppHost rule.
 * Each test logs in through the app's HTTP client, places orders with purchase(), then opens the
 * order list or detail screen and taps through the payment popups. The helpers read the screen
 * only through its views: list() waits for a fragment's adapter, row() binds an item past the pull
 * header, texts() flattens a row's visible labels, and popup() and enterPayPassword() reach the
 * latest popup window. Results are checked both on screen and in the server's own state, through
 * orderPaid() and the user's balance.
 */
package com.lorvato.leadtour.views.userinfo;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.loopj.android.http.RequestParams;
import com.lorvato.leadtour.AppHost;
import com.lorvato.leadtour.R;
import com.lorvato.leadtour.SoftApplication;
import com.lorvato.leadtour.http.HttpGetDate;
import com.lorvato.leadtour.model.Logininfo;
import com.lorvato.leadtour.utils.MD5Utils;
import com.lorvato.leadtour.utils.StringUtils;
import com.lorvato.leadtour.views.HomeActivity;
import com.lorvato.leadtour.views.StewardOrderTest;
import com.paypal.android.sdk.payments.PaymentActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

import stub.server.TourServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My orders: the all / unpaid tabs, paying from a row, the order detail. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {

    @Rule
    public final AppHost host = new AppHost();

    /** Logs in through the app's HttpGetDate and keeps the reply, as the login screen does. */
    static void login(String mobile) {
        RequestParams params = new RequestParams();
        params.put("mobile", mobile);
        params.put("password", MD5Utils.getMd5Value("123456"));
        // A one-slot array lets the callback lambda hand its result out, since a captured local
        // must be effectively final; waitUntil polls until the callback has filled it.
        final Logininfo[] reply = new Logininfo[1];
        HttpGetDate.getInstance().phoneLogin(params, (code, json, method) -> reply[0] = JSON.parseObject(json.toString(), Logininfo.class));
        AppHost.waitUntil(() -> reply[0] != null);
        SoftApplication.getInstance().setJsonLogin(reply[0]);
    }

    /** Buys the steward product for one traveller from today, as the purchase screen posts it; data {orderNo, serviceId}. */
    private static JSONObject purchase(String productId, String moneyType) {
        RequestParams params = new RequestParams();
        params.put("purchaseTime", StringUtils.getTime(new Date()));
        params.put("moneyType", moneyType);
        // The orders go as a JSON array string with single quotes, one traveller per element, so
        // the list later shows a quantity of one ("共1份").
        params.put("orderBeanString", "[{'serviceId':'" + productId + "','fullName':'游客','idNo':'440304198506123017'}]");
        final JSONObject[] reply = new JSONObject[1];
        HttpGetDate.getInstance().purChase(params, (code, json, method) -> reply[0] = JSON.parseObject(json.toString()));
        AppHost.waitUntil(() -> reply[0] != null);
        // Only the data object is returned; callers read its orderNo and, for the detail screen,
        // its serviceId.
        return reply[0].getJSONObject("data");
    }

    /** Every text of the view and its children, in order. */
    static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        // An invisible view is dropped together with its whole subtree, so labels of hidden
        // buttons never appear; the paid-row check relies on this to see that the pay button is
        // gone.
        if (v.getVisibility() != View.VISIBLE) return out;
        // Buttons extend TextView, so their labels are collected too, in depth-first order.
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        }
        return out;
    }

    /** The list of a fragment once the server's answer has filled it. */
    static ListView list(android.support.v4.app.Fragment f) {
        // Both the view and the adapter are checked because the fragment's view is null until it
        // is created; the wait ends once an adapter is set, not on a particular row count.
        AppHost.waitUntil(() -> f.getView() != null && ((ListView) f.getView().findViewById(R.id.lv_ordert)).getAdapter() != null);
        return f.getView().findViewById(R.id.lv_ordert);
    }

    /** Row i as the adapter binds it (past the pull header). */
    static View row(ListView list, int i) {
        // The list's adapter counts header views, so item i sits at position i plus the header
        // count: with one pull header, row 0 is position 1. Passing no convertView binds a fresh
        // view on each call.
        return list.getAdapter().getView(i + list.getHeaderViewsCount(), null, list);
    }

    static int rows(ListView list) {
        // With two orders and one header, the adapter reports 3 and this returns 2.
        return list.getAdapter().getCount() - list.getHeaderViewsCount();
    }

    static View popup() {
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Fails the test if the latest popup was already dismissed, so each call also checks that
        // the preceding tap left a popup open.
        assertTrue(p.isShowing());
        return p.getContentView();
    }

    static void tap(View v) {
        v.performClick();
        // Idling runs the work the click posted to the main looper before the next assertion reads
        // the screen.
        AppHost.idle();
    }

    static void click(Activity a, int id) {
        tap(a.findViewById(id));
    }

    static String toast() {
        String t = AppHost.waitForToast();
        // Resetting clears the recorded toasts, so each call reads a message shown since the
        // previous one.
        ShadowToast.reset();
        return t;
    }

    /** Types the six digits into the password popup that is showing. */
    static void enterPayPassword(String digits) {
        // Right after the buy tap the latest popup can still be the payment chooser, so the wait
        // holds until a showing popup that contains the password field is on top.
        AppHost.waitUntil(() -> {
            PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return p != null && p.isShowing() && p.getContentView().findViewById(R.id.gpv_paypwd) != null;
        });
        ((EditText) popup().findViewById(R.id.gpv_paypwd)).setText(digits);
    }

    @Test
    public void allAndUnpaidTabsAndAnOrderPaidFromItsRow() {
        login("13800000001");
        // moneyType "0" makes the yuan order and "1" the dollar order, as the ¥ and $ prices in
        // the rows show.
        JSONObject yuan = purchase("P2", "0");
        JSONObject dollar = purchase("P1", "1");
        TradeRecordActivity trade = AppHost.launch(TradeRecordActivity.class);
        assertEquals("我的订单", ((TextView) trade.findViewById(R.id.tv_title)).getText().toString());
        ListView all = list(trade.fragmentall);
        assertEquals(2, rows(all));
        List<String> first = texts(row(all, 0)); // newest first
        assertTrue(first.containsAll(Arrays.asList("尊享管家", dollar.getString("orderNo"), "共1份", "$99.00", "未支付", "支付")));
        List<String> second = texts(row(all, 1));
        assertTrue(second.containsAll(Arrays.asList("标准管家", yuan.getString("orderNo"), "¥380.00", "未支付")));
        // The unpaid tab lists the same two orders because neither is paid yet.
        assertEquals(2, rows(list(trade.fragmentnotpay)));

        // Alipay: the billing stand-in leaves it unpaid
        View yuanRow = row(all, 1);
        // yuanRow stays bound to the yuan order, so the same view is tapped again for the second
        // attempt below.
        tap(yuanRow.findViewById(R.id.btn_order_pay));
        assertEquals("380.00", ((TextView) popup().findViewById(R.id.tx_count_pri)).getText().toString());
        tap(popup().findViewById(R.id.tx_zfb_pay));
        tap(popup().findViewById(R.id.bt_buy));
        assertEquals("支付失败", toast());
        assertFalse(host.server.orderPaid(yuan.getString("orderNo")));

        // the balance, with the payment password
        tap(yuanRow.findViewById(R.id.btn_order_pay));
        // Choosing the balance makes the buy tap ask for the payment password instead of paying at
        // once.
        tap(popup().findViewById(R.id.ll_yepay));
        tap(popup().findViewById(R.id.bt_buy));
        enterPayPassword("123456");
        assertEquals("支付成功", toast());
        // A successful balance payment is expected to start the home screen, read from the next
        // started intent.
        assertEquals(HomeActivity.class.getName(), AppHost.waitForStart().getComponent().getClassName());
        assertTrue(host.server.orderPaid(yuan.getString("orderNo")));
        // compareTo is used because BigDecimal.equals also compares scale, so 900.5 would not
        // equal 900.50.
        assertEquals(0, new BigDecimal("900.50").compareTo(host.server.user("13800000001").amount));

        // A fresh screen reloads both tabs from the server instead of reusing the bound rows.
        TradeRecordActivity again = AppHost.launch(TradeRecordActivity.class);
        List<String> paid = texts(row(list(again.fragmentall), 1));
        assertTrue(paid.contains("已支付"));
        // List.contains matches whole strings, so "已支付" does not satisfy it; this fails only while
        // the pay button's own label is still visible.
        assertFalse(paid.contains("支付"));
        ListView unpaid = list(again.fragmentnotpay);
        assertEquals(1, rows(unpaid));
        assertTrue(texts(row(unpaid, 0)).contains(dollar.getString("orderNo")));
    }

    @Test
    public void aDollarOrderPaidByPayPalFromItsRowIsConfirmedAndBothTabsReload() {
        login("13800000001");
        String no = purchase("P1", "1").getString("orderNo");
        TradeRecordActivity trade = AppHost.launch(TradeRecordActivity.class);
        assertEquals(1, rows(list(trade.fragmentnotpay)));
        tap(row(list(trade.fragmentall), 0).findViewById(R.id.btn_order_pay));
        tap(popup().findViewById(R.id.paypal_pay));
        // Both the payment activity's result and the server's provider record are set to paid
        // before the confirm tap starts the payment.
        PaymentActivity.setTestPaid(true);
        host.server.providerPaid(no);
        tap(popup().findViewById(R.id.bt_dorbuy));
        StewardOrderTest.payPal(trade);
        assertEquals("支付成功", toast());
        assertTrue(host.server.orderPaid(no));
        // The tabs reload asynchronously, so the wait covers both the empty unpaid tab and the
        // paid label on the one row.
        AppHost.waitUntil(() -> rows(list(trade.fragmentnotpay)) == 0 && texts(row(list(trade.fragmentall), 0)).contains("已支付"));
    }

    @Test
    public void aYuanOrderPaidAfterPayPalWasChosenForADollarOneTakesTheBalance() {
        login("13800000001");
        String yuan = purchase("P2", "0").getString("orderNo");
        purchase("P1", "1");
        ListView all = list(AppHost.launch(TradeRecordActivity.class).fragmentall);
        tap(row(all, 0).findViewById(R.id.btn_order_pay)); // the dollar order
        tap(popup().findViewById(R.id.paypal_pay));
        tap(row(all, 1).findViewById(R.id.btn_order_pay)); // the yuan chooser has no PayPal
        // The yuan chooser must show the balance option even after PayPal was picked for the other
        // order, so that choice does not carry over.
        assertEquals(View.VISIBLE, popup().findViewById(R.id.ll_yecheckpay).getVisibility());
        tap(popup().findViewById(R.id.bt_buy));
        enterPayPassword("123456");
        assertEquals("支付成功", toast());
        assertTrue(host.server.orderPaid(yuan));
    }

    /** Holds the server's answers to the path until the screen was closed, then lets them go and runs the looper a while. */
    static void closeBeforeTheAnswer(TourServer server, String path, JSONObject answer, Class<? extends Activity> screen) {
        // The latch holds back the server's reply until the screen is destroyed; asked tells the
        // test that the request has arrived.
        CountDownLatch closed = new CountDownLatch(1);
        AtomicBoolean asked = new AtomicBoolean();
        server.route(path, true, r -> {
            asked.set(true);
            closed.await();
            return answer;
        });
        // setup() creates, starts and resumes the screen, which sends the request the route is
        // holding.
        ActivityController<? extends Activity> c = Robolectric.buildActivity(screen).setup();
        AppHost.waitUntil(asked::get);
        c.pause().stop().destroy();
        closed.countDown();
        // No condition ends this wait early; it keeps the looper running for one second so the
        // late answer is delivered and handled.
        long end = System.currentTimeMillis() + 1000;
        AppHost.waitUntil(() -> System.currentTimeMillis() > end);
    }

    @Test
    public void aRefusalOfTheUnpaidOrdersAfterTheUserLeftIsDropped() {
        login("13800000001");
        // There is no assertion: the test passes when handling the refusal after the screen was
        // destroyed throws nothing.
        closeBeforeTheAnswer(host.server, "/leadtour/housekeeper/queryAllOrdersNoPayment", TourServer.fail("系统繁忙"), TradeRecordActivity.class);
    }

    private static Intent detail(JSONObject order, String name, String moneyType, String price) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ActivityOrderDetials.class);
        i.putExtra("name", name);
        i.putExtra("orderno", order.getString("orderNo"));
        i.putExtra("ordertime", "2026-12-12 10:00:00");
        i.putExtra("count", "1");
        i.putExtra("moneytype", moneyType);
        i.putExtra("price", price);
        i.putExtra("id", order.getString("serviceId"));
        return i;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void orderDetailShowsThePeriodAndStateAndIsPaid() {
        login("13800000001");
        JSONObject order = purchase("P2", "0");
        ActivityOrderDetials d = AppHost.launch(ActivityOrderDetials.class, detail(order, "标准管家", "0", "380.00"));
        String today = StringUtils.getTime(new Date());
        Calendar end = Calendar.getInstance();
        // Calendar.add rolls across month and year ends, so the end is exactly 180 calendar days
        // after today.
        end.add(Calendar.DAY_OF_MONTH, 180);
        // The period is filled in after the screen loads, so the assertions wait until it is
        // non-empty.
        AppHost.waitUntil(() -> !text(d, R.id.tv_orderdetails_endtime).isEmpty());
        assertEquals("订单详情", text(d, R.id.tv_title));
        assertEquals(View.GONE, d.findViewById(R.id.right_layout).getVisibility());
        assertEquals("标准管家", text(d, R.id.tv_orderdetails_name));
        assertEquals(order.getString("orderNo"), text(d, R.id.tv_orderdetails_id));
        assertEquals("¥380.00", text(d, R.id.tv_order_money));
        assertEquals(today + " - " + StringUtils.getTime(end.getTime()), text(d, R.id.tv_orderdetails_endtime));
        // The unpaid order's state reads "无效"; after payment the second screen waits for "有效".
        assertEquals("无效", text(d, R.id.tv_orderdetails_status));

        click(d, R.id.btn_order_pay);
        tap(popup().findViewById(R.id.tx_zfb_pay));
        PayTask.setTestPaid(true);
        host.server.providerPaid(order.getString("orderNo"));
        tap(popup().findViewById(R.id.bt_buy));
        // Once the screen is finishing the toast has already been shown, so the latest toast is
        // read directly rather than through toast().
        AppHost.waitUntil(d::isFinishing);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertTrue(host.server.orderPaid(order.getString("orderNo")));

        // A new detail screen fetches the state again instead of reusing the first one's.
        ActivityOrderDetials again = AppHost.launch(ActivityOrderDetials.class, detail(order, "标准管家", "0", "380.00"));
        AppHost.waitUntil(() -> text(again, R.id.tv_orderdetails_status).equals("有效"));
    }
}
