/*
 * Robolectric tests for the payment password: setting it on PayPwdActivity, resetting it through
 * ForgetPayPwdActivity with an SMS code, and the payment settings links. Each test checks the
 * screen's state, then the hash host.server stores, which is MD5Utils.getMd5Value of the digits.
 * hasPayPassword asks the server through HttpGetDate the same question the pay flow asks, and
 * blocks until the callback fills its one-element array. The login, click and text helpers come
 * from WalletTest.
 */
package com.lorvato.leadtour.views;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.loopj.android.http.RequestParams;
import com.lorvato.leadtour.AppHost;
import com.lorvato.leadtour.R;
import com.lorvato.leadtour.http.HttpGetDate;
import com.lorvato.leadtour.utils.MD5Utils;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.lorvato.leadtour.views.WalletTest.click;
import static com.lorvato.leadtour.views.WalletTest.login;
import static com.lorvato.leadtour.views.WalletTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Set, forget and manage the payment password. */
@RunWith(RobolectricTestRunner.class)
public class PayPasswordTest {

    @Rule
    public final AppHost host = new AppHost();

    /** What the pay flow asks before a balance payment: does the user have a payment password? */
    private static String hasPayPassword() throws Exception {
        // The callback runs on another path, so its answer is passed back through a one-element
        // array and polled for.
        final String[] data = new String[1];
        HttpGetDate.getInstance().checkpaypwd(new RequestParams(), (code, json, method) -> {
            try {
                // The reply's "data" field is the text "true" or "false".
                data[0] = new JSONObject(json.toString()).getString("data");
            } catch (Exception e) {
                // A parse failure still fills the slot, with the error text, so the wait below
                // ends and the assert shows what came back.
                data[0] = e.toString();
            }
        });
        AppHost.waitUntil(() -> data[0] != null);
        return data[0];
    }

    /** Types both entries and confirms. */
    private static void enterTwice(PayPwdActivity screen, String first, String second) {
        screen.pswViewone.setText(first); // six digits finish page 1
        screen.pswViewtwo.setText(second);
        // btn_qr submits both entries; it is reached through the decor view like any other tap.
        click(screen.getWindow().getDecorView(), R.id.btn_qr);
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void twoDifferentEntriesAreRefusedAndAMatchIsSaved() throws Exception {
        login("13800000002");
        // 13800000002 starts with no payment password, so "false".
        assertEquals("false", hasPayPassword());
        PayPwdActivity screen = AppHost.launch(PayPwdActivity.class);
        screen.pswViewone.setText("123456");
        // A full first entry shows the confirm button and switches the prompt to asking for the
        // password again.
        assertEquals(View.VISIBLE, screen.btn_qr.getVisibility());
        assertEquals("请再次输入支付密码", screen.tv_pwd.getText().toString());
        // The two entries differ: 123456 then 654321.
        screen.pswViewtwo.setText("654321");
        click(screen.getWindow().getDecorView(), R.id.btn_qr);
        assertEquals("两次输入密码不相同", AppHost.waitForToast());
        // After a mismatch the screen returns to page 1 and clears the first entry.
        assertEquals(View.VISIBLE, screen.pswViewone.getVisibility());
        assertEquals(View.GONE, screen.pswViewtwo.getVisibility());
        assertEquals("", screen.pswViewone.getPassWord());
        assertEquals("请设置6位数字支付密码", screen.tv_pwd.getText().toString());
        // Nothing is stored on a mismatch; the server still has no password.
        assertNull(host.server.user("13800000002").payPassword);

        enterTwice(screen, "246810", "246810");
        AppHost.waitUntil(screen::isFinishing);
        assertEquals("支付密码设置成功", ShadowToast.getTextOfLatestToast());
        // The server stores the MD5 hash of the digits, never the digits themselves.
        assertEquals(MD5Utils.getMd5Value("246810"), host.server.user("13800000002").payPassword);
        assertEquals("true", hasPayPassword());
    }

    @Test
    public void forgottenPasswordIsResetWithTheSmsCodeSentToTheBoundPhone() {
        login("13800000001");
        ForgetPayPwdActivity forget = AppHost.launch(ForgetPayPwdActivity.class);
        View page = forget.getWindow().getDecorView();
        // The screen shows the bound phone unmasked, after the label prefix.
        assertEquals("安全手机：13800000001", text(page, R.id.tv_phone));
        click(page, R.id.getCode);
        // The code is read from the server record of what it sent to that number, so no SMS is
        // needed.
        AppHost.waitUntil(() -> host.server.lastCode("13800000001") != null);
        forget.mTimer.cancel(); // the 60-second countdown would outlive the test
        String code = host.server.lastCode("13800000001");
        forget.et_checkcode.setText(code);
        click(page, R.id.rig_next);
        Intent next = AppHost.waitForStart();
        // The next screen is PayPwdActivity with type "forget" and the verified code, so the reset
        // is checked again on submit.
        assertEquals("forget", next.getStringExtra("type"));
        assertEquals(code, next.getStringExtra("code"));
        assertTrue(forget.isFinishing());

        // Launched with the same intent, so it takes the forget path and sends the code with the
        // new password.
        PayPwdActivity reset = AppHost.launch(PayPwdActivity.class, next);
        enterTwice(reset, "135790", "135790");
        AppHost.waitUntil(reset::isFinishing);
        assertEquals("支付密码设置成功", ShadowToast.getTextOfLatestToast());
        assertEquals(MD5Utils.getMd5Value("135790"), host.server.user("13800000001").payPassword);
    }

    @Test
    public void paymentSettingsOpenChangeAndForget() {
        PayMangerActivity settings = AppHost.launch(PayMangerActivity.class);
        View page = settings.getWindow().getDecorView();
        // The title shows the payment settings text.
        assertEquals("支付设置", text(page, R.id.tv_title));
        click(page, R.id.tv_changepaypwd);
        assertEquals(ChanggePwdAvtivity.class.getName(), nextStarted().getComponent().getClassName());
        click(page, R.id.tv_frogetpaypwd);
        assertEquals(ForgetPayPwdActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void withoutABoundPhoneTheBindScreenIsOffered() {
        // A new QQ login has no bound phone.
        WalletTest.loginNewQqUser();
        ForgetPayPwdActivity forget = AppHost.launch(ForgetPayPwdActivity.class);
        // Without a bound phone, only the not-bound notice shows; the code row and the next button
        // are hidden.
        assertEquals(View.VISIBLE, forget.tv_notbind.getVisibility());
        assertEquals(View.GONE, forget.lly_code.getVisibility());
        assertEquals(View.GONE, forget.rig_next.getVisibility());
        click(forget.getWindow().getDecorView(), R.id.btn_gobind);
        assertEquals(BindTelActvity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void codesAreCheckedBeforeTheNewPassword() {
        login("13800000001");
        ForgetPayPwdActivity forget = AppHost.launch(ForgetPayPwdActivity.class);
        View page = forget.getWindow().getDecorView();
        EditText code = forget.et_checkcode;
        // Three digits is too short and is refused locally, with the prompt to enter a code.
        code.setText("123");
        click(page, R.id.rig_next);
        assertEquals("请输入验证码", AppHost.waitForToast());

        code.setText("1234"); // long enough, but never sent
        click(page, R.id.rig_next);
        // A four-digit code passes the local check but is refused by the server, so the test waits
        // for that toast.
        AppHost.waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(nextStarted());
        assertFalse(forget.isFinishing());
    }

    @Test
    public void aResetWithACodeThatWasNotSentKeepsTheOldPassword() {
        login("13800000001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayPwdActivity.class)
                .putExtra("type", "forget").putExtra("code", "000000");
        PayPwdActivity reset = AppHost.launch(PayPwdActivity.class, intent);
        enterTwice(reset, "112233", "112233");
        assertEquals("验证码错误", AppHost.waitForToast());
        assertFalse(reset.isFinishing());
        // The account's existing password 123456 stays unchanged.
        assertEquals(MD5Utils.getMd5Value("123456"), host.server.user("13800000001").payPassword);
    }
}
