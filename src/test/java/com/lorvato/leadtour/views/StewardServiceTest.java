/*
 * Drives the steward-service screens in Robolectric against the AppHost rule's in-process server.
 * Each test logs in a seeded user through WalletTest.login, launches an activity through AppHost
 * and clicks its views. It then checks the toast or the next started activity, and also the
 * service records the server now holds. The service helper reads those records back by id, and
 * toast takes the newest toast and resets the shadow. Two tests rebind a recycled RecyclerView
 * holder to another position to check that a row's state comes from its own item and not from the
 * previous binding.
 */
package com.lorvato.leadtour.views;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;
import com.lorvato.leadtour.AppHost;
import com.lorvato.leadtour.R;
import com.lorvato.leadtour.http.HttpGetDate;
import com.lorvato.leadtour.model.BuyServiceMember;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The user's services: their periods, completing the buyer's information, activating and binding by ID number. */
@RunWith(RobolectricTestRunner.class)
public class StewardServiceTest {

    /**
     * Each test gets a fresh AppHost; its server field holds the seeded services that the helpers
     * below read back after the app's requests.
     */
    @Rule
    public final AppHost host = new AppHost();

    /**
     * Scans the server's current services in order and returns null for an unknown id. A mistyped
     * seed id therefore shows up as a NullPointerException at the caller, not as an assertion
     * message.
     */
    private JSONObject service(String id) {
        for (JSONObject s : host.server.stewardServices()) if (s.getString("id").equals(id)) return s;
        return null;
    }

    /**
     * Resets ShadowToast after reading, so a second call in the same test returns the toast of the
     * next click and not the earlier one again.
     */
    private static String toast() {
        String t = AppHost.waitForToast();
        ShadowToast.reset();
        return t;
    }

    @Test
    public void servicePeriodsListedAndAnIncompleteOneOpensTheInformationScreen() {
        // The assertions below depend on this user being seeded with exactly one service,
        // S-SEED-1, whose information is still incomplete.
        WalletTest.login("13800000002");
        ServicePeriodActivity periods = AppHost.launch(ServicePeriodActivity.class);
        ViewGroup list = periods.findViewById(R.id.rcly_period);
        // The list fills only after the server replies, so the test waits for the row instead of
        // checking straight after launch.
        AppHost.waitUntil(() -> list.getChildCount() == 1);
        View row = list.getChildAt(0);
        assertEquals("尊享管家", WalletTest.text(row, R.id.service_name));
        assertEquals("2026-10-01至2027-10-01", WalletTest.text(row, R.id.service_time));
        assertEquals(View.VISIBLE, row.findViewById(R.id.btn_complete).getVisibility());

        // The complete button must start BindMesActivity with the service id under the serviced
        // extra, the key the next test sets by hand.
        row.findViewById(R.id.btn_complete).performClick();
        Intent next = AppHost.waitForStart();
        assertEquals(BindMesActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("S-SEED-1", next.getStringExtra("serviced"));
    }

    @Test
    public void bindMesSendsNameAndPassportForTheService() {
        WalletTest.login("13800000002");
        // Sets the same extra the period screen sets, so the binding screen is tested on its own.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BindMesActivity.class);
        intent.putExtra("serviced", "S-SEED-1");
        BindMesActivity bind = AppHost.launch(BindMesActivity.class, intent);
        View page = bind.getWindow().getDecorView();
        // Submitting an empty form must stop at the name check.
        WalletTest.click(page, R.id.btn_qr);
        assertEquals("请输入姓名", toast());

        // Opens the card-type popup that chooseCard later clicks into; the name and number are
        // typed while it is open.
        WalletTest.click(page, R.id.tv_card);
        ((EditText) bind.findViewById(R.id.edt_name)).setText("李四");
        ((EditText) bind.findViewById(R.id.edt_cardno)).setText("E12345678");
        // ll_unallow is the popup entry that yields the label 护照 here and the stored idcardType 1
        // below.
        chooseCard(bind, R.id.ll_unallow);
        assertEquals("护照", WalletTest.text(page, R.id.tv_card));
        WalletTest.click(page, R.id.btn_qr);

        assertEquals("信息填写成功", toast());
        assertEquals(HomeActivity.class.getName(), AppHost.waitForStart().getComponent().getClassName());
        // Reads the server's record rather than the screen, so the assertions show the request
        // itself carried the type and number.
        JSONObject s = service("S-SEED-1");
        assertEquals("1", s.getString("isComplete"));
        assertEquals("1", s.getString("idcardType"));
        assertEquals("E12345678", s.getString("idcardNo"));
    }

    /**
     * The card-type popup lives in the private field takechoosecard and is reached by reflection.
     * If that field is renamed, getDeclaredField throws, and the error is rethrown as
     * AssertionError so the test fails with the cause attached.
     */
    private static void chooseCard(BindMesActivity bind, int id) {
        try {
            java.lang.reflect.Field f = BindMesActivity.class.getDeclaredField("takechoosecard");
            f.setAccessible(true);
            ((android.widget.PopupWindow) f.get(bind)).getContentView().findViewById(id).performClick();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // Runs the click's queued work before the caller reads the card field.
        AppHost.idle();
    }

    @Test
    public void activateByIdCardNumberChecksItThenBindsTheService() {
        // This user starts without a service. S-SEED-2 has ownerId 0 until a bind succeeds, and
        // 10001 is the owner this user's bind writes.
        WalletTest.login("13800000001");
        ActiviteServiceActivity activate = AppHost.launch(ActiviteServiceActivity.class);
        View page = activate.getWindow().getDecorView();
        // The title bar's right side is the submit action, and clicking right_layout sends it.
        assertEquals("完成", WalletTest.text(page, R.id.tv_right));
        ((EditText) activate.findViewById(R.id.cid_bind)).setText("110105194912310021");
        WalletTest.click(page, R.id.right_layout);
        assertEquals("请输入正确的身份证号码", toast());
        assertEquals(0L, service("S-SEED-2").getLongValue("ownerId"));

        ((EditText) activate.findViewById(R.id.cid_bind)).setText(" 11010519491231002X ");
        WalletTest.click(page, R.id.right_layout);
        assertEquals("绑定成功", toast());
        assertEquals(10001L, service("S-SEED-2").getLongValue("ownerId"));
    }

    /** The binding screen for two paid travellers, as the purchase screen opens it. */
    private static AutoActivateServiceActivity bindScreen() {
        // Both members carry product id P2. The first traveller's number is the one that binds
        // S-SEED-2 elsewhere in this file.
        ArrayList<BuyServiceMember> members = new ArrayList<>();
        for (String[] m : new String[][]{{"游客1", "11010519491231002X"}, {"游客2", "440304198506123017"}}) {
            BuyServiceMember b = new BuyServiceMember("P2");
            b.setFullName(m[0]);
            b.setIdNo(m[1]);
            members.add(b);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AutoActivateServiceActivity.class);
        // An ArrayList matches the Serializable overload of putExtra, and the screen builds one
        // row per member from this extra.
        intent.putExtra("paylist", members);
        return AppHost.launch(AutoActivateServiceActivity.class, intent);
    }

    @Test
    public void bindMembersAfterPayingNeedsAPickedTraveller() {
        WalletTest.login("13800000001");
        AutoActivateServiceActivity auto = bindScreen();
        View page = auto.getWindow().getDecorView();
        ViewGroup list = auto.findViewById(R.id.rcly_member_bind);
        // Both rows are laid out at launch, so there is no wait here.
        assertEquals(2, list.getChildCount());
        assertEquals("游客2", WalletTest.text(list.getChildAt(1), R.id.bind_name));
        // With no box ticked, submitting must only toast and bind nothing.
        WalletTest.click(page, R.id.activate_affi);
        assertEquals("请选择当前用户", toast());

        // Ticking the first traveller, whose number matches S-SEED-2, lets the submit bind that
        // service to user 10001.
        list.getChildAt(0).findViewById(R.id.mcheckbox).performClick();
        WalletTest.click(page, R.id.activate_affi);
        assertEquals("绑定成功", toast());
        assertEquals(HomeActivity.class.getName(), AppHost.waitForStart().getComponent().getClassName());
        assertEquals(10001L, service("S-SEED-2").getLongValue("ownerId"));
    }

    @Test
    public void aRecycledTravellerRowShowsItsOwnTravellersBox() {
        // No login happens here; the test only exercises the adapter's binding of a reused row.
        RecyclerView list = bindScreen().findViewById(R.id.rcly_member_bind);
        RecyclerView.ViewHolder row = list.getChildViewHolder(list.getChildAt(0));
        row.itemView.findViewById(R.id.mcheckbox).performClick();
        list.getAdapter().bindViewHolder(row, 1); // the list reuses the row for the other traveller
        // The box must follow each traveller's own state: it clears when the row is rebound to the
        // unticked traveller and shows the tick again when rebound back.
        assertFalse(((CheckBox) row.itemView.findViewById(R.id.mcheckbox)).isChecked());
        list.getAdapter().bindViewHolder(row, 0);
        assertTrue(((CheckBox) row.itemView.findViewById(R.id.mcheckbox)).isChecked());
    }

    @Test
    public void aRecycledPeriodRowOffersCompletingOnlyForAServiceThatNeedsIt() {
        WalletTest.login("13800000002");
        RequestParams params = new RequestParams();
        params.put("idcardNo", "11010519491231002X"); // binds the seeded standard service, which needs nothing
        Object[] reply = new Object[1];
        // The callback stores the reply and waitUntil polls for it, so the period list launched
        // next already includes the newly bound service.
        HttpGetDate.getInstance().activateService(params, (code, json, method) -> reply[0] = json);
        AppHost.waitUntil(() -> reply[0] != null);
        RecyclerView list = AppHost.launch(ServicePeriodActivity.class).findViewById(R.id.rcly_period);
        // Two rows are expected, the incomplete S-SEED-1 and the standard service just bound, and
        // their order is not assumed.
        AppHost.waitUntil(() -> list.getChildCount() == 2);
        // needs is the position of the row whose complete button shows: 0 if the first row shows
        // it, otherwise 1, which makes 1 - needs the other service.
        int needs = list.getChildAt(0).findViewById(R.id.btn_complete).getVisibility() == View.VISIBLE ? 0 : 1;
        RecyclerView.ViewHolder row = list.getChildViewHolder(list.getChildAt(needs));
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.btn_complete).getVisibility());
        list.getAdapter().bindViewHolder(row, 1 - needs); // the list reuses the row for the other service
        assertEquals(View.GONE, row.itemView.findViewById(R.id.btn_complete).getVisibility());
    }

    @Test
    public void anIdCardNumberEndingInALowerCaseXFindsItsService() {
        WalletTest.login("13800000001");
        ActiviteServiceActivity activate = AppHost.launch(ActiviteServiceActivity.class);
        ((EditText) activate.findViewById(R.id.cid_bind)).setText("11010519491231002x");
        WalletTest.click(activate.getWindow().getDecorView(), R.id.right_layout);
        assertEquals("绑定成功", toast());
        assertEquals(10001L, service("S-SEED-2").getLongValue("ownerId"));
    }
}
