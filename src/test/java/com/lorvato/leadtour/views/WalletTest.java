/*
 * Tests the balance screen, its change log and the withdrawal screen, and holds the login and text
 * helpers that other test classes import. Both login helpers go through keep: it calls
 * HttpGetDate, waits for the reply, requires the status "Login" and stores the reply with
 * setJsonLogin, so screens launched afterwards see a signed-in user. The tests then launch
 * activities through AppHost and read the bound texts by view id.
 */
package com.lorvato.leadtour.views;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.RequestParams;
import com.lorvato.leadtour.AppHost;
import com.lorvato.leadtour.R;
import com.lorvato.leadtour.SoftApplication;
import com.lorvato.leadtour.http.HttpGetDate;
import com.lorvato.leadtour.model.Logininfo;
import com.lorvato.leadtour.utils.MD5Utils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** My balance, its log and the withdrawal page. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    @Rule
    public final AppHost host = new AppHost();

    /** Logs in as LoginActivity does: userLogin through the app's HttpGetDate, the reply kept in SoftApplication. */
    static Logininfo login(String mobile) {
        RequestParams params = new RequestParams();
        params.put("mobile", mobile);
        // Every phone account the tests log into must accept this fixed password hash, or the
        // status check in keep fails.
        params.put("password", MD5Utils.getMd5Value("123456"));
        return keep(params, false);
    }

    /** A first QQ sign-in: a new account with no phone, no balance and no log. */
    static Logininfo loginNewQqUser() {
        RequestParams params = new RequestParams();
        // The nanosecond clock makes each call use a uid never seen before, so every call is a
        // first sign-in with an empty account, as the empty-log test needs.
        params.put("uid", "qq-wallet-" + System.nanoTime());
        params.put("loginType", "QQ");
        return keep(params, true);
    }

    private static Logininfo keep(RequestParams params, boolean thirdParty) {
        final Logininfo[] reply = new Logininfo[1];
        // The reply is parsed into a Logininfo and kept in a one-slot array the lambda can write
        // to; a null json would fail here.
        HttpGetDate.OnHttpDataListener l = (code, json, method) -> reply[0] = JSON.parseObject(json.toString(), Logininfo.class);
        if (thirdParty) {
            HttpGetDate.getInstance().ThirdpartUserAuth(params, l);
        } else {
            HttpGetDate.getInstance().phoneLogin(params, l);
        }
        AppHost.waitUntil(() -> reply[0] != null);
        // A refused login fails the calling test here, before any screen is opened.
        assertEquals("Login", reply[0].getLoginStatus());
        // Stores the reply on the application singleton so the screens launched next treat the
        // user as signed in.
        SoftApplication.getInstance().setJsonLogin(reply[0]);
        return reply[0];
    }

    static String text(View root, int id) {
        // Fails with a ClassCastException if the id is not a TextView, or with a
        // NullPointerException if it is absent under root.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static void click(View root, int id) {
        root.findViewById(id).performClick();
        // The binders use a click debounce, so running the looper before returning also keeps a
        // second click from being dropped.
        AppHost.idle(); // the binders' debounce lets the next click through once the looper has run
    }

    /** The texts of one list row, as the adapter binds it. */
    private static List<String> row(ListView list, int position) {
        ListAdapter adapter = list.getAdapter();
        // Adapter positions include the header rows, so position 0 is the first entry after them.
        // Passing a null convertView builds a fresh row, whether or not it is on screen.
        View view = adapter.getView(position + list.getHeaderViewsCount(), null, list);
        List<String> texts = new ArrayList<>();
        // Only the row's first two children are read, and both must be ViewGroups made of
        // TextViews. Row 0, for example, yields five texts: type, an empty label, amount, serial
        // number and time.
        ViewGroup[] groups = {(ViewGroup) ((ViewGroup) view).getChildAt(0), (ViewGroup) ((ViewGroup) view).getChildAt(1)};
        for (ViewGroup g : groups) {
            for (int i = 0; i < g.getChildCount(); i++) {
                texts.add(((TextView) g.getChildAt(i)).getText().toString());
            }
        }
        return texts;
    }

    @Test
    public void balanceInYuanAndDollarsAndTheLogByChangeType() {
        login("13800000001");
        BalanceActivity balance = AppHost.launch(BalanceActivity.class);
        View page = balance.getWindow().getDecorView();
        // The balance arrives asynchronously, so the yuan amount is waited for before the currency
        // sign is checked.
        AppHost.waitUntil(() -> text(page, R.id.tv_banlance_money).equals("1280.50"));
        assertEquals("¥", text(page, R.id.iv_rmbordor));

        // Switching to dollars changes the amount, the sign and the caption together; the selected
        // tab is the one that keeps a background.
        click(page, R.id.tv_dor);
        assertEquals("200.00", text(page, R.id.tv_banlance_money));
        assertEquals("$", text(page, R.id.iv_rmbordor));
        assertEquals("美元余额（美元）", text(page, R.id.tv_yue));
        assertNull(balance.tv_rmb.getBackground());
        assertNotNull(balance.tv_dor.getBackground());

        click(page, R.id.right_layout);
        BanlanceDetailsActivity details = (BanlanceDetailsActivity) AppHost.follow();
        ListView list = details.findViewById(R.id.lv_blance);
        AppHost.waitUntil(() -> list.getAdapter() != null);
        assertEquals(View.GONE, details.title3.getVisibility());
        // The header rows are subtracted, so the count holds only the five log entries.
        assertEquals(5, list.getAdapter().getCount() - list.getHeaderViewsCount());
        // newest first
        assertEquals(List.of("提现", "", "¥-40.00", "WD202611100003", "2026-11-10 11:20:00"), row(list, 0));
        assertEquals(List.of("返现", "", "¥20.50", "LT202611050012", "2026-11-07 18:45:00"), row(list, 1));
        assertEquals("退款", row(list, 2).get(0));
        assertEquals("支付", row(list, 3).get(0));
        assertEquals(List.of("充值", "", "¥1500.00", "RC202611010001", "2026-11-01 09:30:00"), row(list, 4));
    }

    @Test
    public void anAccountWithoutLogShowsTheEmptyState() {
        loginNewQqUser();
        BanlanceDetailsActivity details = AppHost.launch(BanlanceDetailsActivity.class);
        // A new third-party account has no log, so the empty-state view is waited for instead of
        // list rows.
        AppHost.waitUntil(() -> details.title3.getVisibility() == View.VISIBLE);
        assertTrue(AppHost.texts(details).contains("暂无余额明细"));
    }

    @Test
    public void withdrawalPageOpensFromTheBalanceAndGoesBack() {
        login("13800000002");
        BalanceActivity balance = AppHost.launch(BalanceActivity.class);
        click(balance.getWindow().getDecorView(), R.id.tv_deposit);
        DepositStepActivity deposit = (DepositStepActivity) AppHost.follow();
        View page = deposit.getWindow().getDecorView();
        assertEquals("提现", text(page, R.id.tv_title));
        // The withdrawal screen hides the right-hand title button and closes itself from the back
        // button.
        assertEquals(View.GONE, deposit.right_layout.getVisibility());
        click(page, R.id.left_layout);
        assertTrue(deposit.isFinishing());
    }
}
