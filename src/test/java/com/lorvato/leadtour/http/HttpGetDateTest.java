/*
 * Tests the shared request layer against the local test server. A lost session makes the layer log
 * in again and repeat each pending request. A request that can't be sent leaves nothing in
 * mHttpMap, a transport failure is reported as a server error, and serverUrl points requests at
 * the configured host.
 */
package com.lorvato.leadtour.http;

import android.content.Context;
import android.net.ConnectivityManager;

import com.loopj.android.http.RequestParams;
import com.lorvato.leadtour.AppHost;
import com.lorvato.leadtour.utils.MD5Utils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import cz.msebera.android.httpclient.client.CookieStore;
import cz.msebera.android.httpclient.client.protocol.ClientContext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The request plumbing every screen rests on. */
@RunWith(RobolectricTestRunner.class)
public class HttpGetDateTest {

    @Rule
    public final AppHost host = new AppHost();
    private final List<String> replies = new ArrayList<>();
    private final List<Integer> codes = new ArrayList<>();
    /**
     * Records each reply's code and body in the order they arrive, so tests can count the replies
     * and check each one.
     */
    private final HttpGetDate.OnHttpDataListener listener = (code, body, method) -> {
        codes.add(code);
        replies.add(body.toString());
    };

    /**
     * The payment password is sent as its MD5 hash, the same value the server record is compared
     * with below.
     */
    private static RequestParams payPassword(String password) {
        RequestParams params = new RequestParams();
        params.put("payPassword", MD5Utils.getMd5Value(password));
        return params;
    }

    @Test
    public void lostSessionLogsInAgainAndRepeatsTheRequestOnce() throws Exception {
        AppHost.login("13800000001", "123456");
        // the server forgets the app: its session cookie is gone
        ((CookieStore) HttpUtil.getClient().getHttpContext().getAttribute(ClientContext.COOKIE_STORE)).clear();
        HttpGetDate.getInstance().setpaypwd(payPassword("222222"), listener);
        AppHost.waitUntil(() -> !replies.isEmpty());
        // Gives a duplicate reply time to arrive, so a count of one shows the request was repeated
        // only once.
        Thread.sleep(300);
        AppHost.idle();
        assertEquals(1, replies.size());
        assertTrue(replies.get(0).contains("Success"));
        assertEquals(MD5Utils.getMd5Value("222222"), host.server.user("13800000001").payPassword);
    }

    @Test
    public void everyRequestPendingWhenTheSessionIsLostIsRepeated() {
        AppHost.login("13800000001", "123456");
        ((CookieStore) HttpUtil.getClient().getHttpContext().getAttribute(ClientContext.COOKIE_STORE)).clear();
        HttpGetDate.getInstance().setpaypwd(payPassword("222222"), listener);
        HttpGetDate.getInstance().queryBanlance(new RequestParams(), listener);
        // Both requests get a reply and both succeed, so neither was dropped while the session was
        // renewed.
        AppHost.waitUntil(() -> replies.size() == 2);
        assertTrue(replies.get(0).contains("Success") && replies.get(1).contains("Success"));
        assertEquals(MD5Utils.getMd5Value("222222"), host.server.user("13800000001").payPassword);
    }

    @Test
    public void aRequestThatCannotGoOutKeepsNoListener() {
        // location upload is off until a login
        HttpGetDate.getInstance().upUserLocation(new RequestParams(), listener);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the next request can't go out at all.
        shadowOf(cm).setActiveNetworkInfo(null);
        HttpGetDate.getInstance().setpaypwd(payPassword("222222"), listener);
        // Neither the location upload nor the offline request leaves an entry in mHttpMap.
        assertTrue(HttpGetDate.getInstance().mHttpMap.isEmpty());
    }

    @Test
    public void transportFailureAndServerErrorCodes() {
        host.server.stop();
        HttpGetDate.getInstance().setpaypwd(payPassword("222222"), listener);
        AppHost.waitUntil(() -> !codes.isEmpty());
        // The listener still gets a reply: HTTP_CODE_SERVERERROR, with the connection-failure text
        // as its body.
        assertEquals(HttpGetDate.HTTP_CODE_SERVERERROR, (int) codes.get(0));
        assertEquals("连接服务器失败", replies.get(0));
    }

    @Test
    public void serverSettingKeepsThePath() {
        System.setProperty("leadtour.server", "http://127.0.0.1:9");
        // The path and query stay as they are; only the scheme, host and port come from the
        // property, whatever host the URL had.
        assertEquals("http://127.0.0.1:9/leadtour/user/setPayPassword?",
                HttpClientTool.serverUrl("https://app.tourservice.example/leadtour/user/setPayPassword?"));
        assertEquals("http://127.0.0.1:9/v5/now?", HttpClientTool.serverUrl("https://api.heweather.com/v5/now?"));
        // Without the property, the URL comes back unchanged.
        System.clearProperty("leadtour.server");
        assertEquals("https://api.heweather.com/v5/now?", HttpClientTool.serverUrl("https://api.heweather.com/v5/now?"));
    }

    @Test
    public void aGuestsRefusedRequestLeavesTheNextLoginAlone() throws Exception {
        // As a guest this request is refused. The test passes only if the login after it still
        // completes, because login waits for a login result and fails when that wait times out.
        HttpGetDate.getInstance().setpaypwd(payPassword("222222"), listener);
        Thread.sleep(300);
        AppHost.idle();
        AppHost.login("13800000001", "123456");
    }
}
