/*
 * Tests custom travel against the stub server in host: the request screen's checks, creating a
 * request, the records screen's two tabs, cancelling, and paying a quote by balance, PayPal or
 * WeChat, along with the refusal paths. Requests are made through the UI or directly through
 * customQuest in request. host.server.quoteCustom turns a request into a quote, and custom reads a
 * record back from the server so its status fields can be checked. Payment tests launch
 * CustomPayActivity with the record under the "CustomObj" extra and pick a method in its popup.
 * The click, tap, popup, list, row and toast helpers come from OrdersTest.
 */
package com.lorvato.leadtour.views.userinfo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;
import com.lorvato.leadtour.AppHost;
import com.lorvato.leadtour.R;
import com.lorvato.leadtour.http.HttpGetDate;
import com.lorvato.leadtour.model.ListSpecialCustomBean;
import com.lorvato.leadtour.utils.StringUtils;
import com.lorvato.leadtour.views.CoustomDemandActivity;
import com.lorvato.leadtour.views.CustomPayActivity;
import com.lorvato.leadtour.views.CustomStarActivity;
import com.lorvato.leadtour.views.HomeActivity;
import com.lorvato.leadtour.views.StewardOrderTest;
import com.paypal.android.sdk.payments.PaymentActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import stub.server.TourServer;

import static com.lorvato.leadtour.views.userinfo.OrdersTest.click;
import static com.lorvato.leadtour.views.userinfo.OrdersTest.enterPayPassword;
import static com.lorvato.leadtour.views.userinfo.OrdersTest.list;
import static com.lorvato.leadtour.views.userinfo.OrdersTest.login;
import static com.lorvato.leadtour.views.userinfo.OrdersTest.popup;
import static com.lorvato.leadtour.views.userinfo.OrdersTest.row;
import static com.lorvato.leadtour.views.userinfo.OrdersTest.rows;
import static com.lorvato.leadtour.views.userinfo.OrdersTest.tap;
import static com.lorvato.leadtour.views.userinfo.OrdersTest.texts;
import static com.lorvato.leadtour.views.userinfo.OrdersTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Custom travel: the request, the records (all / unpaid), cancelling, paying a quote in instalments. */
@RunWith(RobolectricTestRunner.class)
public class CustomTravelTest {

    @Rule
    public final AppHost host = new AppHost();

    /**
     * The records that custom looks up belong to this account, so the tests that read records back
     * also log in as this user.
     */
    private static final String USER = "13800000001";

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    /** Sends a request as the request screen does; the server's reply. */
    private static JSONObject request(String destination, int moneyType, String quantity) {
        // The fields match those the request screen sends. The fixed travel time is what a quote
        // row later shows as its time.
        RequestParams params = new RequestParams();
        params.put("travelTime", "2027-05-01");
        params.put("destination", destination);
        params.put("quantity", quantity);
        params.put("contactTel", "13800000001");
        params.put("email", "a@b.cn");
        params.put("moneyType", moneyType);
        params.put("expectPrice", "1000");
        params.put("specialRequire", "无");
        final JSONObject[] reply = new JSONObject[1];
        // The raw reply is parsed into a JSONObject and kept in a one-slot array the listener can
        // write to, then waited for.
        HttpGetDate.getInstance().customQuest(params, (code, json, method) -> reply[0] = JSON.parseObject(json.toString()));
        AppHost.waitUntil(() -> reply[0] != null);
        return reply[0];
    }

    private static String requestId(String destination) {
        // A yuan request for two people, returning the id the server gave it under data.
        return request(destination, 0, "2").getJSONObject("data").getString("id");
    }

    private JSONObject custom(String id) {
        // A linear scan over the user's records on the server; it returns null when the id is not
        // found, so callers that read a field would then fail.
        for (JSONObject c : host.server.customs(USER)) if (c.getString("id").equals(id)) return c;
        return null;
    }

    private static View button(View root, String label) {
        // Depth-first search for the first TextView, Buttons included, whose text equals the label
        // exactly; returns null if there is none.
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(label)) return root;
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View v = button(g.getChildAt(i), label);
                if (v != null) return v;
            }
        }
        return null;
    }

    private Intent payIntent(String id) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), CustomPayActivity.class);
        // Round-trips the server record through JSON to build the bean that the pay screen reads
        // from its "CustomObj" extra.
        i.putExtra("CustomObj", JSON.parseObject(custom(id).toJSONString(), ListSpecialCustomBean.class));
        return i;
    }

    private CustomPayActivity payScreen(String id) {
        return AppHost.launch(CustomPayActivity.class, payIntent(id));
    }

    /** Pays what the pay screen asks for by balance; the chooser's amount. */
    private static String payByBalance(CustomPayActivity pay) {
        click(pay, R.id.btn_pay);
        // The amount is read from the chooser before paying, so the caller can compare it with the
        // amount the pay screen displayed.
        String amount = ((TextView) popup().findViewById(R.id.tx_count_pri)).getText().toString();
        tap(popup().findViewById(R.id.ll_yepay));
        tap(popup().findViewById(R.id.bt_buy));
        enterPayPassword("123456");
        assertEquals("支付成功", toast());
        // After a balance payment succeeds, the pay screen starts HomeActivity.
        assertEquals(HomeActivity.class.getName(), AppHost.waitForStart().getComponent().getClassName());
        return amount;
    }

    @Test
    public void everyFieldIsRequiredThenTheRequestIsCreatedAndItsRecordsOpen() {
        login(USER);
        CustomStarActivity start = AppHost.launch(CustomStarActivity.class);
        assertEquals("高级定制", text(start, R.id.tv_title));
        assertEquals("我的定制记录", text(start, R.id.tv_right));
        click(start, R.id.right_layout);
        assertEquals(CustomRecordActivity.class.getName(), AppHost.waitForStart().getComponent().getClassName());
        click(start, R.id.start_custom);
        CoustomDemandActivity demand = (CoustomDemandActivity) AppHost.follow();
        assertEquals(StringUtils.getTime(new Date()), text(demand, R.id.star_time));

        int[] fields = {R.id.ed_des, R.id.edx_person, R.id.edx_phone, R.id.edx_email, R.id.edx_exp_price, R.id.edx_special};
        String[] values = {"西藏", "3", "13800000001", "a@b.cn", "20000", "要有藏语导游"};
        // Each of the six passes blanks a different field, for example the phone field when
        // missing is 2, and every pass must be refused with the same toast. The server check that
        // follows proves that none of them sent a request.
        for (int missing = 0; missing < fields.length; missing++) {
            for (int i = 0; i < fields.length; i++) type(demand, fields[i], i == missing ? "" : values[i]);
            click(demand, R.id.btn_qr);
            assertEquals("请填写完整信息", toast());
        }
        assertTrue(host.server.customs(USER).isEmpty());

        for (int i = 0; i < fields.length; i++) type(demand, fields[i], values[i]);
        // The currency popup's tv_pick_photo entry picks dollars, which is saved as realMoneyType
        // "1".
        click(demand, R.id.pay_type);
        tap(popup().findViewById(R.id.tv_pick_photo));
        assertEquals("美元（$）", text(demand, R.id.tx_pay_type));
        click(demand, R.id.btn_qr);
        // The confirmation dialog appears only after the server's reply, so it is waited for.
        AppHost.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(texts(ask.getWindow().getDecorView()).contains("定制需求已提交，是否查看我的定制记录？"));
        // Confirming the dialog opens the records screen, which follow returns below.
        tap(button(ask.getWindow().getDecorView(), "确定"));

        List<JSONObject> saved = host.server.customs(USER);
        assertEquals(1, saved.size());
        JSONObject c = saved.get(0);
        assertEquals("西藏", c.getString("destination"));
        assertEquals("3", c.getString("quantity"));
        assertEquals("1", c.getString("realMoneyType"));
        assertEquals("要有藏语导游", c.getString("specialRequire"));
        CustomRecordActivity records = (CustomRecordActivity) AppHost.follow();
        assertEquals("我的定制记录", text(records, R.id.tv_title));
        // The first fragment is the tab with all records.
        ListView all = list(records.fragmentList.get(0));
        assertEquals(1, rows(all));
        assertTrue(texts(row(all, 0)).containsAll(Arrays.asList("定制：西藏", c.getString("orderNo"), "待处理", "取消")));
    }

    @Test
    public void recordsTabsCancelARequestAndPayAQuoteInTwoInstalmentsByBalance() {
        login(USER);
        String tibet = requestId("西藏");
        String yunnan = requestId("云南");
        // Total 1000 and deposit 300. The returned order number is kept so the test can check that
        // paying the deposit gave the record a different payOrderNo.
        String deposit = host.server.quoteCustom(yunnan, "1000", "300", "昆明-大理-丽江 6日");

        CustomRecordActivity records = AppHost.launch(CustomRecordActivity.class);
        ListView all = list(records.fragmentList.get(0));
        assertEquals(2, rows(all));
        // The quoted request is the newer one, so it is row 0, and it offers payment while the
        // untouched request offers cancelling.
        assertTrue(texts(row(all, 0)).containsAll(Arrays.asList("定制：云南", "待支付", "定金：", "¥300.00", "订单总额：¥1000.00", "支付")));
        assertTrue(texts(row(all, 1)).containsAll(Arrays.asList("定制：西藏", "待处理", "取消")));
        assertEquals(2, rows(list(records.fragmentList.get(1)))); // not yet paid: undisposed and quoted

        // On an unprocessed request the same button cancels it: the server marks the record "-1"
        // and the row leaves the list.
        tap(row(all, 1).findViewById(R.id.btn_order_pay));
        assertEquals("删除成功", toast());
        assertEquals(1, rows(all));
        assertEquals("-1", custom(tibet).getString("status"));

        tap(row(all, 0).findViewById(R.id.btn_order_pay));
        // The records screen starts the pay screen for a result with request code 256. The test
        // launches the screen itself from the captured intent because Robolectric only records the
        // start.
        Intent payIntent = AppHost.waitForStart();
        assertEquals(256, shadowOf(records).getNextStartedActivityForResult().requestCode);
        CustomPayActivity pay = AppHost.launch(CustomPayActivity.class, payIntent);
        assertEquals("定制：云南", text(pay, R.id.tv_title));
        assertEquals("昆明-大理-丽江 6日", text(pay, R.id.tx_order));
        assertEquals("人民币", text(pay, R.id.tx_pay_type));
        assertEquals("应付定金：", text(pay, R.id.pay_tx_type));
        assertEquals("300.00", text(pay, R.id.order_type_price));
        assertEquals("300.00", payByBalance(pay));
        JSONObject c = custom(yunnan);
        assertEquals("1", c.getString("firstStatus"));
        assertEquals("1", c.getString("status"));
        assertFalse(deposit.equals(c.getString("payOrderNo")));
        // Starting at 1280.50, the 300.00 deposit leaves 980.50; compareTo ignores BigDecimal
        // scale.
        assertEquals(0, new BigDecimal("980.50").compareTo(host.server.user(USER).amount));

        // the final instalment: total minus deposit, on the screen and in the chooser
        CustomPayActivity rest = payScreen(yunnan);
        assertEquals("应付尾款：", text(rest, R.id.pay_tx_type));
        // The final instalment is 1000 minus 300, shown as "700.0" without the two decimals the
        // deposit showed, and the chooser uses the same text. 980.50 minus 700 leaves the 280.50
        // checked below.
        assertEquals("700.0", text(rest, R.id.order_type_price));
        assertEquals("700.0", payByBalance(rest));
        assertEquals("2", custom(yunnan).getString("status"));
        assertEquals(0, new BigDecimal("280.50").compareTo(host.server.user(USER).amount));
    }

    @Test
    public void aQuoteBoundToARowThatShowedAnUndisposedRequestShowsItsTimeAndAmounts() {
        login(USER);
        requestId("西藏");
        host.server.quoteCustom(requestId("云南"), "1000", "300", "昆明-大理-丽江 6日");
        ListView all = list(AppHost.launch(CustomRecordActivity.class).fragmentList.get(0));
        int header = all.getHeaderViewsCount();
        // Binds the unprocessed row first, then passes that view as the convertView for the quote
        // row. The quote must still show its time and both amounts after reusing a row bound in
        // the other state.
        View undisposed = all.getAdapter().getView(header + 1, null, all);
        View quote = all.getAdapter().getView(header, undisposed, all); // the list reuses the row as it scrolls
        assertTrue(texts(quote).containsAll(Arrays.asList("2027-05-01", "定金：", "¥300.00", "订单总额：¥1000.00")));
    }

    @Test
    public void aDollarQuotePaidByPayPalIsConfirmedAndTheRecordsOpen() {
        login(USER);
        // A dollar request, quoted with no deposit, so a single payment completes it.
        String id = request("泰国", 1, "2").getJSONObject("data").getString("id");
        String no = host.server.quoteCustom(id, "1000", null, "曼谷 5日");
        CustomPayActivity pay = payScreen(id);
        click(pay, R.id.btn_pay);
        tap(popup().findViewById(R.id.paypal_pay));
        // PaymentActivity reports a completed payment and the server records the provider's side,
        // so the confirmation after bt_dorbuy succeeds.
        PaymentActivity.setTestPaid(true);
        host.server.providerPaid(no);
        tap(popup().findViewById(R.id.bt_dorbuy));
        StewardOrderTest.payPal(pay);
        assertEquals("支付成功", toast());
        assertEquals(CustomRecordActivity.class.getName(), AppHost.waitForStart().getComponent().getClassName());
        assertEquals("2", custom(id).getString("status"));
    }

    @Test
    public void aClosedPayScreenNoLongerChecksItsOrderWhenAnotherIsPaidByWeChat() {
        login(USER);
        String closed = requestId("西藏");
        host.server.quoteCustom(closed, "1000", null, "拉萨 5日");
        String id = requestId("云南");
        String no = host.server.quoteCustom(id, "800", null, "昆明 4日");
        // A pay screen for the other quote is taken through its whole lifecycle to destroy before
        // the real payment starts.
        Robolectric.buildActivity(CustomPayActivity.class, payIntent(closed)).setup().pause().stop().destroy();
        AtomicInteger checks = new AtomicInteger();
        // Counts every payment check; only the current order is reported paid.
        host.server.route("/leadtour/pay/pay", true, r -> {
            checks.incrementAndGet();
            return no.equals(r.param("orderNo")) ? TourServer.ok() : TourServer.fail("订单未支付");
        });

        CustomPayActivity pay = payScreen(id);
        click(pay, R.id.btn_pay);
        tap(popup().findViewById(R.id.ll_wechat_pay));
        WXAPIFactory.setTestWXAppInstalled(true);
        WXAPIFactory.setTestPayResult(true);
        tap(popup().findViewById(R.id.bt_buy));
        AppHost.follow(); // the WeChat result screen sends the completion broadcast
        AppHost.waitUntil(pay::isFinishing);
        assertEquals(CustomRecordActivity.class.getName(), AppHost.waitForStart().getComponent().getClassName());
        // Exactly one check means that only the live pay screen reacted to the completion
        // broadcast and the destroyed one did not.
        assertEquals(1, checks.get());
    }

    @Test
    public void requestsWithoutTheirListAfterTheUserLeftAreDropped() {
        login(USER);
        // The list endpoint's reply comes after the screen has closed;
        // OrdersTest.closeBeforeTheAnswer drives the case with an empty success body.
        OrdersTest.closeBeforeTheAnswer(host.server, "/leadtour/privateCustom/queryPrivateCustoms", TourServer.ok(new JSONObject()), CustomRecordActivity.class);
    }

    @Test
    public void aRequestQuotedAfterTheListWasLoadedIsNotCancelled() {
        login(USER);
        String id = requestId("新疆");
        CustomRecordActivity records = AppHost.launch(CustomRecordActivity.class);
        ListView all = list(records.fragmentList.get(0));
        // The quote is made after the list has loaded, so the row still offers cancelling. The
        // server refuses, the row stays and the status remains "1".
        host.server.quoteCustom(id, "5000", null, "乌鲁木齐 8日");
        tap(row(all, 0).findViewById(R.id.btn_order_pay));
        assertEquals("该定制已处理，不能取消", toast());
        assertEquals(1, rows(all));
        assertEquals("1", custom(id).getString("status"));
    }

    @Test
    public void withoutRecordsBothTabsShowTheEmptyState() {
        login("13800000002");
        CustomRecordActivity records = AppHost.launch(CustomRecordActivity.class);
        for (android.support.v4.app.Fragment f : records.fragmentList) {
            // Each tab's view is created separately, so the empty state is waited for on each
            // before its list is checked as hidden.
            AppHost.waitUntil(() -> f.getView() != null && f.getView().findViewById(R.id.title3).getVisibility() == View.VISIBLE);
            assertEquals(View.VISIBLE, f.getView().findViewById(R.id.title_noMess).getVisibility());
            assertEquals(View.GONE, f.getView().findViewById(R.id.lv_ordert).getVisibility());
        }
    }

    @Test
    public void aRequestTheServerRefusesShowsTheOperationFailed() {
        login(USER);
        CoustomDemandActivity demand = AppHost.launch(CoustomDemandActivity.class);
        type(demand, R.id.ed_des, "海南");
        type(demand, R.id.edx_person, "0");
        type(demand, R.id.edx_phone, "13800000001");
        type(demand, R.id.edx_email, "a@b.cn");
        type(demand, R.id.edx_exp_price, "3000");
        type(demand, R.id.edx_special, "无");
        click(demand, R.id.btn_qr);
        // The stub server refuses this request: a toast reports failure, nothing is saved and no
        // screen is started.
        assertEquals("操作失败，请稍后重试", toast());
        assertTrue(host.server.customs(USER).isEmpty());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aQuoteWithAnUnknownInstalmentStateOffersNoPayment() {
        // Built without the server. firstStatus "2" is not one of the states the other tests use,
        // and with it the pay screen shows no amount, refuses payment with a toast and opens no
        // chooser popup.
        ListSpecialCustomBean odd = new ListSpecialCustomBean();
        odd.setName("定制：青海");
        odd.setPayOrderNo("PP202612120001");
        odd.setFirstStatus("2");
        odd.setTotalPrice("900.00");
        odd.setFirstPrice("100.00");
        odd.setRealMoneyType("0");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), CustomPayActivity.class);
        i.putExtra("CustomObj", odd);
        CustomPayActivity pay = AppHost.launch(CustomPayActivity.class, i);
        assertEquals("", text(pay, R.id.order_type_price));
        click(pay, R.id.btn_pay);
        assertEquals("操作失败，请稍后重试", toast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }
}
