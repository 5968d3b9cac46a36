/*
 * Covers branches of the me-tab screens and of the home and me requests against the test server.
 * Many tests replace a server path with host.server.route to return a failure or a custom reply,
 * then check the toast, visibility or state the screen shows. Direct HttpGetDate calls collect the
 * reply body through a callback into a one-element array that AppHost.waitUntil polls.
 * MeTest.fetch reads a URL's bytes so tests can check that pictures and pages named in replies
 * exist on the server.
 */
package com.lorvato.leadtour.views;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.lorvato.common.utils.HeadBitmapUtils;
import com.lorvato.common.utils.StatusBarUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;
import com.lorvato.leadtour.AppHost;
import com.lorvato.leadtour.R;
import com.lorvato.leadtour.SoftApplication;
import com.lorvato.leadtour.http.HttpGetDate;
import com.lorvato.leadtour.views.userinfo.MyQrCodeActivity;
import com.lorvato.leadtour.views.userinfo.SetActivity;
import com.lorvato.leadtour.views.userinfo.UserInfoActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import stub.server.TourServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Rules and branches of the me-tab screens and the home/me server paths. */
@RunWith(RobolectricTestRunner.class)
public class MeRulesTest {

    @Rule
    public final AppHost host = new AppHost();

    @Test
    @Config(qualifiers = "zh-rCN")
    public void agreementInChinaIsTheChinesePage() throws Exception {
        ActivityComment page = AppHost.launch(ActivityComment.class);
        WebView web = page.findViewById(R.id.web_comment);
        // The web view is polled until it has loaded some URL.
        AppHost.waitUntil(() -> shadowOf(web).getLastLoadedUrl() != null);
        assertEquals(host.server.base() + "/leadtour/page/privacy_cn.html", shadowOf(web).getLastLoadedUrl());
        assertTrue(new String(MeTest.fetch(shadowOf(web).getLastLoadedUrl()), "UTF-8").contains("领途用户协议"));
        assertEquals("用户协议", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void bannersAndRegionsPointAtPicturesAndPagesOnTheServer() throws Exception {
        // A one-element array lets the callback lambda store the body, since captured locals must
        // be effectively final.
        final Object[] reply = new Object[1];
        HttpGetDate.getInstance().getBannerMain(new RequestParams(), (code, body, key) -> reply[0] = body);
        AppHost.waitUntil(() -> reply[0] != null);
        JSONObject data = JSON.parseObject(reply[0].toString()).getJSONObject("data");
        JSONArray banners = data.getJSONArray("banners");
        assertEquals(2, banners.size());
        assertEquals("true", banners.getJSONObject(0).getString("isDomesticVisit"));
        byte[] png = MeTest.fetch(banners.getJSONObject(0).getString("bannerPhoto"));
        Bitmap picture = BitmapFactory.decodeByteArray(png, 0, png.length);
        // The first banner picture is 750x300, the ratio HomeTabsTest expects for the banner
        // height.
        assertEquals(750, picture.getWidth());
        assertEquals(300, picture.getHeight());
        JSONObject beijing = data.getJSONArray("storeRegions").getJSONObject(0);
        assertEquals("北京", beijing.getString("cityNameCn"));
        // A region's bannerPhoto holds several URLs joined by semicolons; the first region has
        // two, each of which must return bytes.
        String[] photos = beijing.getString("bannerPhoto").split(";");
        assertEquals(2, photos.length);
        for (String p : photos) assertTrue(MeTest.fetch(p).length > 0);

        // the banner's page opens in the link page
        String link = banners.getJSONObject(0).getString("url");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LinkUrlActivity.class).putExtra("urllink", link);
        LinkUrlActivity page = AppHost.launch(LinkUrlActivity.class, intent);
        assertEquals(page.getString(R.string.discount), ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(link, shadowOf((WebView) page.findViewById(R.id.service_webview)).getLastLoadedUrl());
        assertTrue(new String(MeTest.fetch(link), "UTF-8").contains("冬季特惠"));

        // Launched without the urllink extra, the link page loads nothing.
        LinkUrlActivity empty = AppHost.launch(LinkUrlActivity.class);
        assertNull(shadowOf((WebView) empty.findViewById(R.id.service_webview)).getLastLoadedUrl());
    }

    @Test
    public void settingsShowAnUnboundPhoneAndKeepTheLoginWhenLogoutFails() {
        AppHost.login("13800000001", "123456");
        // Both a mobile of 0 and a null mobile count as no bound phone.
        SoftApplication.getInstance().getJsonLogin().getData().setMobile("0");
        SetActivity set = AppHost.launch(SetActivity.class);
        assertEquals(set.getString(R.string.me_setting_Unbound), ((TextView) set.findViewById(R.id.tv_banfdingtel)).getText().toString());
        SoftApplication.getInstance().getJsonLogin().getData().setMobile(null);
        set = AppHost.launch(SetActivity.class);
        assertEquals(set.getString(R.string.me_setting_Unbound), ((TextView) set.findViewById(R.id.tv_banfdingtel)).getText().toString());

        final boolean[] asked = new boolean[1];
        // Overrides logout to fail and records that it was called.
        host.server.route("/leadtour/user/userLogout", false, r -> {
            asked[0] = true;
            return TourServer.fail("退出失败");
        });
        set.findViewById(R.id.set_btn_exit).performClick();
        AppHost.waitUntil(() -> asked[0]);
        // Waits for the dialog to close before checking that the failed logout kept both the login
        // and the screen.
        AppHost.waitUntil(() -> !MeTest.dialogShowing());
        assertNotNull(SoftApplication.getInstance().getJsonLogin());
        assertFalse(set.isFinishing());
    }

    @Test
    public void myInfoRefusesAnEmptyNickname() {
        AppHost.login("13800000002", "123456");
        UserInfoActivity info = AppHost.launch(UserInfoActivity.class);
        assertEquals("女", ((TextView) info.findViewById(R.id.tv_userinfo_sex)).getText().toString());
        ((EditText) info.findViewById(R.id.et_userinfo_nick)).setText("   ");
        // Spaces only count as empty: saving is refused with a toast, the screen stays open and
        // the server keeps the old nickname.
        info.findViewById(R.id.btn_userinfo_save).performClick();
        assertEquals(info.getString(R.string.enter_full_info), AppHost.waitForToast());
        assertFalse(info.isFinishing());
        assertEquals("李四", host.server.user("13800000002").nickName);
    }

    @Test
    public void qrCardInactiveAndFailure() {
        AppHost.login("13800000001", "123456");
        // A successful qrcode reply with type 1 marks the card inactive, seen as the inactive card
        // background.
        host.server.route("/leadtour/user/qrcode", true, r -> {
            JSONObject o = TourServer.ok(host.server.base() + "/leadtour/upload/region/bj.png");
            o.put("type", "1");
            return o;
        });
        MyQrCodeActivity qr = AppHost.launch(MyQrCodeActivity.class);
        View card = qr.findViewById(R.id.re_view_top);
        AppHost.waitUntil(() -> shadowOf(card.getBackground()).getCreatedFromResId() == R.drawable.lead_my_qr_unactive);

        // A failing qrcode reply shows its message as a toast.
        host.server.route("/leadtour/user/qrcode", true, r -> TourServer.fail("二维码生成失败"));
        AppHost.launch(MyQrCodeActivity.class);
        assertEquals("二维码生成失败", AppHost.waitForToast());
    }

    @Test
    public void aClosedQrCardNoLongerTakesTheActivation() {
        AppHost.login("13800000001", "123456");
        // setup runs create through resume; the dialog wait lets the first reply settle before the
        // background is captured.
        ActivityController<MyQrCodeActivity> qr = Robolectric.buildActivity(MyQrCodeActivity.class).setup();
        AppHost.waitUntil(() -> !MeTest.dialogShowing());
        View card = qr.get().findViewById(R.id.re_view_top);
        Drawable shown = card.getBackground();
        // After destroy, a synchronous activation broadcast must leave the card background
        // untouched.
        qr.pause().stop().destroy();
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication())
                .sendBroadcastSync(new Intent("android.intent.action.initUI_QR_ACTIVE_BROADCAST"));
        // assertSame checks it is the same drawable object, not merely an equal one.
        assertSame(shown, card.getBackground());
    }

    @Test
    public void qrCardOpensForAUserWithNoSexYet() {
        // A null gender on the server user must not stop the card from showing the nickname.
        host.server.user("13800000001").gender = null;
        AppHost.login("13800000001", "123456");
        MyQrCodeActivity qr = AppHost.launch(MyQrCodeActivity.class);
        assertEquals("张三", ((TextView) qr.findViewById(R.id.nick_lead)).getText().toString());
    }

    @Test
    public void loggedOutSettingsButtonOpensLogin() {
        AppHost.launch(SetActivity.class).findViewById(R.id.set_btn_exit).performClick();
        assertEquals(LoginActivity.class.getName(), AppHost.waitForStart().getComponent().getClassName());
    }

    @Test
    public void routeFailureShowsTheEmptyNote() {
        // A failed product query shows the empty note and hides the route list.
        host.server.route("/leadtour/tour/queryTravelProducts", false, r -> TourServer.fail("查询失败"));
        RouteScenicActivity route = AppHost.launch(RouteScenicActivity.class);
        AppHost.waitUntil(() -> route.findViewById(R.id.title3).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, route.findViewById(R.id.route_list).getVisibility());
    }

    @Test
    public void sexPopupMarksTheCurrentSex() {
        AppHost.login("13800000002", "123456");
        UserInfoActivity info = AppHost.launch(UserInfoActivity.class);
        info.findViewById(R.id.rl_userinfo_sex).performClick();
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The two options get different text colours, marking which one matches the current sex.
        assertEquals(Color.parseColor("#8A8A8A"), ((TextView) pop.findViewById(R.id.tv_photo)).getCurrentTextColor());
        assertEquals(Color.parseColor("#0dcaf2"), ((TextView) pop.findViewById(R.id.tv_pick)).getCurrentTextColor());
        pop.findViewById(R.id.tv_cancel).performClick();
        // Cancel closes the popup without changing the shown sex.
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        assertEquals("女", ((TextView) info.findViewById(R.id.tv_userinfo_sex)).getText().toString());
    }

    @Test
    public void helpersAndEmptyScreens() {
        // A tourist head picture for code 2 is produced without any logged-in user.
        Bitmap guest = HeadBitmapUtils.getTouristHeadBitmap("2", RuntimeEnvironment.getApplication());
        assertNotNull(guest);
        SetActivity set = AppHost.launch(SetActivity.class);
        StatusBarUtils.setWindowStatusBarColor(set, R.color.contextbg);
        // The status bar takes the resolved colour value, not the resource id.
        assertEquals(set.getResources().getColor(R.color.contextbg), set.getWindow().getStatusBarColor());
        assertFalse(AppHost.launch(NewFriendActivity.class).isFinishing());
        assertFalse(AppHost.launch(LocationActivity.class).isFinishing());
    }

    @Test
    public void uploadWithoutAPictureIsRefused() {
        AppHost.login("13800000001", "123456");
        final Object[] reply = new Object[1];
        // An upload with no picture in the params is refused, and the reply carries the server's
        // failure result and message.
        HttpGetDate.getInstance().uploadpicture(new RequestParams(), (code, body, key) -> reply[0] = body);
        AppHost.waitUntil(() -> reply[0] != null);
        JSONObject o = JSON.parseObject(reply[0].toString());
        assertEquals("Failure", o.getString("result"));
        assertEquals("请选择图片", o.getString("message"));
    }
}
