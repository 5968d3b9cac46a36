/*
 * Runs the account screens end to end against the test server: registration with an SMS code,
 * resetting the login password (including a number chosen through the country popup), binding a
 * phone and its failure cases, and changing the payment password. Each test types into the fields,
 * clicks as a user would, and then waits on toasts, started activities or the server's stored user
 * record. SMS codes are read back from the server, not from a phone.
 */
package com.lorvato.leadtour.views;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.jungly.gridpasswordview.GridPasswordView;
import com.lorvato.leadtour.AppHost;
import com.lorvato.leadtour.R;
import com.lorvato.leadtour.SoftApplication;
import com.lorvato.leadtour.utils.MD5Utils;
import com.lorvato.leadtour.views.userinfo.SetActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Register with an SMS code, reset the login password, bind a phone, change the payment password. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Rule
    public final AppHost host = new AppHost();

    /**
     * Fills the EditText with the given id, found under the root view.
     */
    private static void type(View screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    @Test
    public void registerWithSmsCodeThenProfileSetup() {
        RegisterActivity register = AppHost.launch(RegisterActivity.class);
        View root = register.getWindow().getDecorView();
        type(root, R.id.et_rgphone, "13900000009");
        register.findViewById(R.id.getCode).performClick();
        // The code exists only after the server has handled the send, so the test waits for it
        // before typing.
        AppHost.waitUntil(() -> host.server.lastCode("13900000009") != null);
        type(root, R.id.et_checkcode, host.server.lastCode("13900000009"));
        type(root, R.id.etMobi, "abcdef");
        register.findViewById(R.id.rig_next).performClick();
        // Registration ends by asking for the profile setup screen; the test checks that intent
        // but does not launch the screen.
        assertEquals(MyInfoSettingActivity.class.getName(), AppHost.waitForStart().getComponent().getClassName());
        assertEquals(MD5Utils.getMd5Value("abcdef"), host.server.user("13900000009").password);
        // Under loginpassword in the config preferences, the app keeps the MD5 hash, not the typed
        // password.
        assertEquals(MD5Utils.getMd5Value("abcdef"), register.getSharedPreferences("config", Context.MODE_PRIVATE).getString("loginpassword", ""));
        // Registration also leaves the app logged in with the new number.
        assertEquals("13900000009", SoftApplication.getInstance().getJsonLogin().getData().getMobile());
    }

    @Test
    public void registeredNumberGetsNoCode() {
        RegisterActivity register = AppHost.launch(RegisterActivity.class);
        type(register.getWindow().getDecorView(), R.id.et_rgphone, "13800000001");
        register.findViewById(R.id.getCode).performClick();
        // A number the server already knows gets a refusal toast instead of a code.
        assertEquals("用户已注册", AppHost.waitForToast());
    }

    @Test
    public void resetLoginPassword() {
        ForgetActivity forget = AppHost.launch(ForgetActivity.class);
        View root = forget.getWindow().getDecorView();
        type(root, R.id.et_rgphone, "13800000001");
        forget.findViewById(R.id.getCode).performClick();
        // The success toast means the server issued a code, which the test then reads back from
        // it.
        assertEquals(forget.getString(R.string.friends_sendverify_success_title), AppHost.waitForToast());
        type(root, R.id.et_checkcode, host.server.lastCode("13800000001"));
        type(root, R.id.etMobi, "newpass1");
        forget.findViewById(R.id.rig_next).performClick();
        // A successful reset closes the screen. Waiting for isFinishing keeps the test from
        // reading the server too early.
        AppHost.waitUntil(forget::isFinishing);
        assertEquals(MD5Utils.getMd5Value("newpass1"), host.server.user("13800000001").password);
    }

    @Test
    public void resetCodeForAnAmericanNumber() {
        // Gives a seeded user the number typed below, so a code can be sent only if the screen
        // accepts that number after the ll_voice choice in the country popup.
        host.server.user("13800000004").mobile = "2125550100";
        ForgetActivity forget = AppHost.launch(ForgetActivity.class);
        forget.findViewById(R.id.tx_country).performClick();
        // Runs the click so the popup exists before its content view is used.
        AppHost.idle();
        forget.takeChosePopWin.getContentView().findViewById(R.id.ll_voice).performClick();
        type(forget.getWindow().getDecorView(), R.id.et_rgphone, "2125550100");
        forget.findViewById(R.id.getCode).performClick();
        assertEquals(forget.getString(R.string.friends_sendverify_success_title), AppHost.waitForToast());
        assertNotNull(host.server.lastCode("2125550100"));
    }

    @Test
    public void bindPhoneNumber() {
        AppHost.login("13800000001", "123456");
        BindTelActvity bind = AppHost.launch(BindTelActvity.class);
        View root = bind.getWindow().getDecorView();
        type(root, R.id.et_rgphone, "13700000007");
        bind.findViewById(R.id.getCode).performClick();
        AppHost.waitUntil(() -> host.server.lastCode("13700000007") != null);
        // a wrong code is refused with the server's message
        type(root, R.id.et_checkcode, "0000");
        bind.findViewById(R.id.rig_next).performClick();
        assertEquals("验证码错误", AppHost.waitForToast());
        // Clears the last toast; without this, waitForToast would return the refusal again at
        // once.
        ShadowToast.reset();
        type(root, R.id.et_checkcode, host.server.lastCode("13700000007"));
        bind.findViewById(R.id.rig_next).performClick();
        assertEquals(bind.getString(R.string.me_Binding_success), AppHost.waitForToast());
        assertNotNull(host.server.user("13700000007"));
        // The Set screen shows the bound number masked, keeping the first three and last four
        // digits: 13700000007 becomes 137****0007.
        assertEquals("137****0007", ((TextView) AppHost.launch(SetActivity.class).findViewById(R.id.tv_banfdingtel)).getText().toString());
    }

    @Test
    public void bindPhoneCodeFailureStopsTheCountdown() {
        AppHost.login("13800000001", "123456");
        host.server.stop();
        BindTelActvity bind = AppHost.launch(BindTelActvity.class);
        type(bind.getWindow().getDecorView(), R.id.et_rgphone, "13700000007");
        bind.findViewById(R.id.getCode).performClick();
        assertEquals(bind.getString(R.string.th_error_get), AppHost.waitForToast());
        // After the failure the button shows the send-again text instead of a running countdown.
        assertEquals(bind.getString(R.string.friends_sendverify_Sending_again), ((Button) bind.findViewById(R.id.getCode)).getText().toString());
    }

    @Test
    public void bindPhoneAnErrorPageInsteadOfAReplyBindsNothing() {
        AppHost.login("13800000001", "123456");
        // a gateway's error page stands where the server's reply should be
        host.server.serveFile("/leadtour/user/bindingMobile", "text/html", "<html>502 Bad Gateway</html>".getBytes());
        BindTelActvity bind = AppHost.launch(BindTelActvity.class);
        type(bind.getWindow().getDecorView(), R.id.et_rgphone, "13700000007");
        // The code is typed without asking for one, because only the bind request is under test.
        type(bind.getWindow().getDecorView(), R.id.et_checkcode, "1234");
        bind.findViewById(R.id.rig_next).performClick();
        assertEquals(bind.getString(R.string.th_error_get_oper), AppHost.waitForToast());
        // The error keeps the screen open, since nothing was bound.
        assertFalse(bind.isFinishing());
    }

    @Test
    public void changePaymentPassword() {
        AppHost.login("13800000001", "123456");
        ChanggePwdAvtivity change = AppHost.launch(ChanggePwdAvtivity.class);
        ((GridPasswordView) change.findViewById(R.id.pswViewone)).setText("123456");
        ((GridPasswordView) change.findViewById(R.id.pswViewtwo)).setText("654321");
        ((GridPasswordView) change.findViewById(R.id.pswViewthree)).setText("111111");
        // The new passwords differ (654321 and 111111), so they are refused with the must-match
        // message.
        change.findViewById(R.id.btn_qr).performClick();
        assertEquals(change.getString(R.string.me_Passwords_Must_Match), AppHost.waitForToast());
        // After the refusal the prompt shows the first step's text again, so entry starts over
        // from the old password.
        assertEquals(change.getString(R.string.me_Payment_Setting_Previous), ((TextView) change.findViewById(R.id.tv_pwd)).getText().toString());
        // Clears the refusal toast so the next wait sees only the new one.
        ShadowToast.reset();
        ((GridPasswordView) change.findViewById(R.id.pswViewone)).setText("123456");
        ((GridPasswordView) change.findViewById(R.id.pswViewtwo)).setText("654321");
        ((GridPasswordView) change.findViewById(R.id.pswViewthree)).setText("654321");
        // Lets queued main-looper work, such as the frame that re-enables bound clicks, run before
        // the second click.
        AppHost.idle();
        change.findViewById(R.id.btn_qr).performClick();
        assertEquals(change.getString(R.string.me_Payment_Setting_Completed), AppHost.waitForToast());
        assertTrue(change.isFinishing());
        // The server now holds the MD5 hash of the new password.
        assertEquals(MD5Utils.getMd5Value("654321"), host.server.user("13800000001").payPassword);
    }
}
