/*
 * Exercises LoginActivity: the phone and password checks with their toasts, a successful login and
 * what it keeps in the config preferences, and the third-party sign-in buttons. Weibo sign-in runs
 * on results preset on the SDK's SsoHandler and AsyncWeiboRunner, after which the test server
 * holds a user for the third-party id. A last test seeds a Weibo sign-in in the preferences and
 * checks that a later phone login decides the account used at the next start.
 */
package com.lorvato.leadtour.views;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.lorvato.leadtour.AppHost;
import com.lorvato.leadtour.R;
import com.lorvato.leadtour.SoftApplication;
import com.lorvato.leadtour.utils.MD5Utils;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.net.AsyncWeiboRunner;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Phone login with its checks, and the third-party sign-in buttons. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Rule
    public final AppHost host = new AppHost();
    /**
     * Reassigned by tryLogin, so after it the field points at the latest screen.
     */
    private LoginActivity login;

    @Before
    public void setUp() {
        // A fresh login screen for each test; tests that call tryLogin replace it.
        login = AppHost.launch(LoginActivity.class);
    }

    /** On a fresh screen each time: the login button ignores a second tap within two seconds. */
    private String tryLogin(String phone, String password) {
        // Clears earlier toasts so waitForToast returns the one from this attempt.
        ShadowToast.reset();
        login = AppHost.launch(LoginActivity.class);
        ((EditText) login.findViewById(R.id.etMobile)).setText(phone);
        ((EditText) login.findViewById(R.id.et_pass)).setText(password);
        login.findViewById(R.id.login).performClick();
        return AppHost.waitForToast();
    }

    @Test
    public void goodDetailsGoHome() {
        ((EditText) login.findViewById(R.id.etMobile)).setText("13800000001");
        ((EditText) login.findViewById(R.id.et_pass)).setText("123456");
        login.findViewById(R.id.login).performClick();
        assertEquals(HomeActivity.class.getName(), AppHost.waitForStart().getComponent().getClassName());
        // The login screen finishes itself once home is started.
        assertTrue(login.isFinishing());
        assertEquals("张三", SoftApplication.getInstance().getJsonLogin().getData().getUserInfo().getNickName());
        // the details are kept for the next start
        assertEquals("13800000001", login.getSharedPreferences("config", Context.MODE_PRIVATE).getString("loginphone", ""));
        // the password only as the MD5 that the next login sends, never in plain text
        assertEquals(MD5Utils.getMd5Value("123456"), login.getSharedPreferences("config", Context.MODE_PRIVATE).getString("loginpassword", ""));
    }

    @Test
    public void badDetailsAreRefusedWithTheirMessages() {
        // Cases in order: an empty phone, a phone too short for the number check, a five-character
        // password, and a wrong password whose message comes from the server.
        assertEquals(login.getString(R.string.login_Phone_number_is_empty), tryLogin("", "123456"));
        assertEquals(login.getString(R.string.phone_number), tryLogin("12345", "123456"));
        assertEquals(login.getString(R.string.login_input_pwd_less_sex_title), tryLogin("13800000001", "12345"));
        assertEquals("用户名或密码错误", tryLogin("13800000001", "654321"));
        // None of the refused attempts leaves a login reply in the application.
        assertNull(SoftApplication.getInstance().getJsonLogin());
    }

    @Test
    public void signInButtonsAnswerCancelledOrNotInstalled() {
        login.findViewById(R.id.ib_wechat).performClick();
        assertEquals(login.getString(R.string.uninstalled_wechat), AppHost.waitForToast());
        // Reset between buttons so each wait sees only the newest toast.
        ShadowToast.reset();
        login.findViewById(R.id.ib_sin).performClick();
        assertEquals(login.getString(R.string.th_error), AppHost.waitForToast());
        ShadowToast.reset();
        login.findViewById(R.id.ib_qq).performClick();
        assertEquals(login.getString(R.string.qq_error), AppHost.waitForToast());
    }

    @Test
    public void weiboSignInCreatesTheUserAndAsksForTheProfile() {
        Bundle values = new Bundle();
        values.putString("uid", "wb-42");
        values.putString("access_token", "token");
        // Preset Weibo results: the auth bundle with uid and token, then the user-info JSON that
        // supplies the nickname.
        SsoHandler.setTestResult(values);
        AsyncWeiboRunner.setTestResponse("{\"name\":\"微博用户\",\"gender\":\"m\",\"avatar_hd\":\"http://127.0.0.1/a.png\"}");
        login.findViewById(R.id.ib_sin).performClick();
        Intent next = AppHost.waitForStart();
        assertEquals(MyInfoSettingActivity.class.getName(), next.getComponent().getClassName());
        // The Weibo nickname is passed on to profile setup as the nickname extra.
        assertEquals("微博用户", next.getStringExtra("nickname"));
        assertNotNull(host.server.userByThirdParty("SinaWeibo", "wb-42"));
        // The config preferences record which third-party type was used.
        assertEquals("SinaWeibo", RuntimeEnvironment.getApplication()
                .getSharedPreferences("config", Context.MODE_PRIVATE).getString("authtype", ""));
    }

    @Test
    public void phoneLoginAfterAThirdPartyOneIsTheAccountOfTheNextStart() {
        // Seeds a Weibo sign-in in the preferences before a phone login, so both kinds of saved
        // details exist at the next start.
        login.getSharedPreferences("config", Context.MODE_PRIVATE).edit().putBoolean("initpage", false)
                .putString("openid", "wb-42").putString("authtype", "SinaWeibo").commit();
        AppHost.login("13800000001", "123456");
        // The relaunch must use the phone login, shown by the mobile in the stored reply.
        AppHost.launch(LauncherActivity.class);
        AppHost.waitForStart();
        assertEquals("13800000001", SoftApplication.getInstance().getJsonLogin().getData().getMobile());
    }
}
