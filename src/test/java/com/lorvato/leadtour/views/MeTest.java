/*
 * Robolectric tests drive the me tab's screens and check what each screen shows, then what
 * host.server and SoftApplication's cached login hold afterwards. Most tests log in, launch a
 * screen, click views by id, and then wait on a toast, a dialog, a started activity or the screen
 * finishing. The avatar test links three screens by hand. The album result is fed back, the crop
 * screen that result starts is launched with the same intent, and the crop result is fed back in
 * turn. ProfileTest reuses the static helpers waitForDialogGone and fetch.
 */
package com.lorvato.leadtour.views;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvato.leadtour.AppHost;
import com.lorvato.leadtour.R;
import com.lorvato.leadtour.SoftApplication;
import com.lorvato.leadtour.model.RouteInfo;
import com.lorvato.leadtour.utils.BitmapUtils;
import com.lorvato.leadtour.utils.Constants;
import com.lorvato.leadtour.views.userinfo.AboutUsActivity;
import com.lorvato.leadtour.views.userinfo.FeedbackActivitu;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import stub.server.User;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The me tab's screens: my info, settings and logout, about and the agreement, my QR card, feedback; the route products list. */
@RunWith(RobolectricTestRunner.class)
public class MeTest {

    /**
     * A fresh AppHost for each test, so each test gets its own server state through host.server.
     */
    @Rule
    public final AppHost host = new AppHost();

    /**
     * Looks only at the newest dialog, so an older dialog that is still open is not seen. With no
     * dialog at all, getLatestDialog yields null and this returns false.
     */
    static boolean dialogShowing() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing();
    }

    static void waitForDialogGone() {
        // Used after an upload starts, so the next step runs only once the progress dialog has
        // closed.
        AppHost.waitUntil(() -> !dialogShowing());
    }

    /**
     * Downloads the whole body from a URL that host.server serves, so tests can compare stored
     * files byte for byte. The try-with-resources block closes the stream even when the read
     * fails.
     */
    static byte[] fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    @Test
    public void myInfoNicknameSexAndAvatarAreSaved() throws Exception {
        // The account's profile holds nickname 张三 and sex 男, which the first asserts read back.
        AppHost.login("13800000001", "123456");
        UserInfoActivity info = AppHost.launch(UserInfoActivity.class);
        EditText nick = info.findViewById(R.id.et_userinfo_nick);
        TextView sex = info.findViewById(R.id.tv_userinfo_sex);
        assertEquals("张三", nick.getText().toString());
        assertEquals("男", sex.getText().toString());

        nick.setText("张小三");
        // The sex row reuses the photo popup layout: its tv_pick_photo entry selects 女, as the
        // next assert shows.
        info.findViewById(R.id.rl_userinfo_sex).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_pick_photo).performClick();
        assertEquals("女", sex.getText().toString());

        // avatar: album, crop, upload
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        AppHost.idle();
        info.findViewById(R.id.rl_userinfo_head).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_pick_photo).performClick();
        // The album is never really opened; its pick result is made up by hand below.
        ShadowActivity.IntentForResult album = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, album.intent.getAction());
        // An 800×600 blue PNG in the cache dir stands as the picked photo, passed back as a file
        // Uri.
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        Bitmap photo = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        BitmapUtils.saveMyBitmap(photo, picked);
        shadowOf(info).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // Accepting the album result must start CropImageActivity for a result, not set the avatar
        // directly.
        ShadowActivity.IntentForResult cropAsk = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(CropImageActivity.class.getName(), cropAsk.intent.getComponent().getClassName());
        CropImageActivity crop = AppHost.launch(CropImageActivity.class, cropAsk.intent);
        crop.findViewById(R.id.btn_crop_ok).performClick();
        // The crop screen's result intent carries the cropped file's Uri, which is later compared
        // with the uploaded bytes.
        Intent cropped = shadowOf(crop).getResultIntent();
        shadowOf(info).receiveResult(cropAsk.intent, Activity.RESULT_OK, cropped);
        Bitmap shown = ((BitmapDrawable) ((ImageView) info.findViewById(R.id.iv_userinfo_head)).getDrawable()).getBitmap();
        // The 800×600 source comes back as a crop 480 pixels wide, which proves the crop result,
        // not the raw pick, is shown.
        assertEquals(480, shown.getWidth());
        // The cropped picture is uploaded behind a dialog. Saving before it closes could send the
        // profile without the new head URL.
        waitForDialogGone();

        // Idled first because a tap is only taken once per frame.
        AppHost.idle();
        info.findViewById(R.id.btn_userinfo_save).performClick();
        AppHost.waitUntil(info::isFinishing);
        User u = host.server.user("13800000001");
        assertEquals("张小三", u.nickName);
        // The server stores female as "2", matching the 女 picked above.
        assertEquals("2", u.gender);
        // The stored head URL lives under the server's head upload folder, and its file name
        // starts with the user's id lt10001.
        assertTrue(u.headImage, u.headImage.startsWith(host.server.base() + "/leadtour/upload/head/lt10001_"));
        // The bytes the server serves equal the cropped file, so the crop output, not the original
        // pick, was uploaded.
        assertArrayEquals(Files.readAllBytes(new File(cropped.getData().getPath()).toPath()), fetch(u.headImage));
        // The app's cached login must pick up the new nickname and head URL too, not just the
        // server.
        assertEquals("张小三", SoftApplication.getInstance().getJsonLogin().getData().getUserInfo().getNickName());
        assertEquals(u.headImage, SoftApplication.getInstance().getJsonLogin().getData().getUserInfo().getHeadImage());
        assertEquals(info.getString(R.string.friends_complete_title_rigis), AppHost.waitForToast());
    }

    @Test
    public void myInfoKeepsTheCameraPhotoWhenRecreated() {
        // The camera path needs a media store provider to answer. ProfileTest's MediaStoreProvider
        // is registered under MediaStore.AUTHORITY.
        Robolectric.setupContentProvider(ProfileTest.MediaStoreProvider.class, MediaStore.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        AppHost.login("13800000001", "123456");
        // Built through a controller rather than launched, so the test can call recreate on it
        // later.
        ActivityController<UserInfoActivity> info = Robolectric.buildActivity(UserInfoActivity.class).setup();
        info.get().findViewById(R.id.rl_userinfo_head).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_take_photo).performClick();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(info.get()).getNextStartedActivityForResult().intent.getAction());
        info.recreate(); // the phone is turned while the camera is open
        // The result goes straight to the recreated instance. It can only start the crop if it
        // kept the photo target across recreation.
        info.get().onActivityResult(4098, Activity.RESULT_OK, null);
        assertEquals(CropImageActivity.class.getName(),
                shadowOf(info.get()).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void settingsOpenTheirScreensClearTheCacheAndLogOut() throws Exception {
        AppHost.login("13800000001", "123456");
        SetActivity set = AppHost.launch(SetActivity.class);
        // The bound phone is shown with the middle four digits masked.
        assertEquals("138****0001", ((TextView) set.findViewById(R.id.tv_banfdingtel)).getText().toString());
        // ids and screens are parallel arrays: the click on ids[i] must start screens[i].
        int[] ids = {R.id.tv_tel, R.id.tv_setpay, R.id.tv_aboutus, R.id.tv_Feedback};
        Class<?>[] screens = {BindTelActvity.class, PayMangerActivity.class, AboutUsActivity.class, FeedbackActivitu.class};
        for (int i = 0; i < ids.length; i++) {
            // Idled before each click so each tap lands in its own frame.
            AppHost.idle();
            set.findViewById(ids[i]).performClick();
            assertEquals(screens[i].getName(), AppHost.waitForStart().getComponent().getClassName());
        }

        // The file sits at external storage/<package>/image/a.jpg, inside the app's cache folder.
        File cache = new File(Environment.getExternalStorageDirectory().getPath() + "/" + set.getPackageName(), "image/a.jpg");
        cache.getParentFile().mkdirs();
        Files.write(cache.toPath(), new byte[]{1, 2, 3});
        AppHost.idle();
        set.findViewById(R.id.tv_clearchat).performClick();
        // The grandparent of a.jpg is the package folder itself, so clearing must remove the whole
        // folder, not just the image files.
        assertFalse(cache.getParentFile().getParentFile().exists());
        assertEquals(set.getString(R.string.hud_commit_success), AppHost.waitForToast());

        // logout: the app forgets the login and the cached avatar, and tells the me tab
        File head = new File(Constants.headSavePath);
        head.getParentFile().mkdirs();
        Files.write(head.toPath(), new byte[]{1});
        // A one-element array lets the anonymous receiver set a flag that the test method can
        // read.
        final boolean[] told = new boolean[1];
        LocalBroadcastManager.getInstance(SoftApplication.getInstance()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                told[0] = true;
            }
        }, new IntentFilter("android.intent.action.initMyInfo_BROADCAST"));
        AppHost.idle();
        // Idled above so this tap is taken. The exit button logs out and finishes the screen.
        set.findViewById(R.id.set_btn_exit).performClick();
        AppHost.waitUntil(set::isFinishing);
        // The cached login is null after logout, which is what makes a relaunched SetActivity show
        // the logged-out text.
        assertNull(SoftApplication.getInstance().getJsonLogin());
        assertFalse(head.exists());
        assertTrue(told[0]);
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // Besides the local broadcast to the me tab, a TOUR_EXIT broadcast is sent through the
        // application context.
        assertTrue(sent.stream().anyMatch(i -> "TOUR_EXIT".equals(i.getAction())));

        SetActivity again = AppHost.launch(SetActivity.class);
        // With no login, the exit button's text switches to the not-logged-in string.
        assertEquals(again.getString(R.string.me_persondetail_login_no),
                ((TextView) again.findViewById(R.id.set_btn_exit)).getText().toString());
    }

    @Test
    public void aboutShowsTheVersionAndOpensTheAgreementPage() throws Exception {
        AboutUsActivity about = AppHost.launch(AboutUsActivity.class);
        assertEquals("领途1.6.3", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
        assertEquals(about.getString(R.string.me_setting_about), ((TextView) about.findViewById(R.id.tv_title)).getText().toString());
        about.findViewById(R.id.tv_comment).performClick();
        // follow returns the activity that the tap started, which must be ActivityComment.
        Activity page = AppHost.follow();
        assertTrue(page instanceof ActivityComment);
        WebView web = page.findViewById(R.id.web_comment);
        // The page URL is set some time after the screen opens, so the test waits for a load
        // before reading it.
        AppHost.waitUntil(() -> shadowOf(web).getLastLoadedUrl() != null);
        // the test device's locale is en-US: the English page
        String url = shadowOf(web).getLastLoadedUrl();
        assertEquals(host.server.base() + "/leadtour/page/privacy_en.html", url);
        // The English page is fetched for real from the server, so its content can be checked.
        assertTrue(new String(fetch(url), StandardCharsets.UTF_8).contains("LeadTour User Agreement"));
    }

    @Test
    public void myQrCardShowsTheUserAndTheirCode() throws Exception {
        AppHost.login("13800000001", "123456");
        MyQrCodeActivity qr = AppHost.launch(MyQrCodeActivity.class);
        // The card shows the same 张三 / 男 profile as the info screen.
        assertEquals("张三", ((TextView) qr.findViewById(R.id.nick_lead)).getText().toString());
        assertEquals("男", ((TextView) qr.findViewById(R.id.sex_lead)).getText().toString());
        ImageView code = qr.findViewById(R.id.imageView3);
        // The code image is filled in once it arrives; the test waits until a BitmapDrawable 168
        // pixels wide is in place.
        AppHost.waitUntil(() -> code.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) code.getDrawable()).getBitmap().getWidth() == 168);
        // The user's code image is also on the server under the qrcode upload folder, named by
        // uid.
        assertTrue(fetch(host.server.base() + "/leadtour/upload/qrcode/lt10001.png").length > 0);
    }

    @Test
    public void feedbackIsSent() {
        AppHost.login("13800000001", "123456");
        SetActivity set = AppHost.launch(SetActivity.class);
        set.findViewById(R.id.tv_Feedback).performClick();
        Activity feedback = AppHost.follow();
        assertTrue(feedback instanceof FeedbackActivitu);
        feedback.findViewById(R.id.btn_feedback_commit).performClick();
        // An empty entry is refused with a toast and never reaches the server, which the next line
        // checks.
        assertEquals(feedback.getString(R.string.me_feedback_empty), AppHost.waitForToast());
        assertTrue(host.server.feedback().isEmpty());

        ((EditText) feedback.findViewById(R.id.et_feedback)).setText("行程页希望能显示天气");
        feedback.findViewById(R.id.btn_feedback_commit).performClick();
        // A successful send closes the screen, and then the success toast follows.
        AppHost.waitUntil(feedback::isFinishing);
        assertEquals(feedback.getString(R.string.me_feedback_success), AppHost.waitForToast());
        assertEquals(1, host.server.feedback().size());
        // The server records the logged-in user's uid with the text, and holds exactly one entry.
        assertEquals("lt10001", host.server.feedback().get(0).getString("uid"));
        assertEquals("行程页希望能显示天气", host.server.feedback().get(0).getString("content"));
    }

    @Test
    public void routeProductsAreListed() {
        // No login is needed; the route list loads without one.
        RouteScenicActivity route = AppHost.launch(RouteScenicActivity.class);
        assertEquals(route.getString(R.string.butler_butlerView_buy), ((TextView) route.findViewById(R.id.tv_title)).getText().toString());
        ListView list = route.findViewById(R.id.route_list);
        // The adapter is only set once the list data has loaded, so the test waits for it.
        AppHost.waitUntil(() -> list.getAdapter() != null);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("北京经典五日游", ((RouteInfo) list.getAdapter().getItem(0)).getName());
        // getView with a null convertView builds a new row, so the row's text can be read without
        // laying out the list.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("故宫、长城、颐和园", ((TextView) row.findViewById(R.id.type_order)).getText().toString());
        // The price texts include a leading space and separator: " ¥ 3280", then " /  $ 480"
        // appended as the dollar part.
        assertEquals(" ¥ 3280", ((TextView) row.findViewById(R.id.rmb_tx)).getText().toString());
        assertEquals(" /  $ 480", ((TextView) row.findViewById(R.id.am_tx)).getText().toString());
        assertEquals(View.GONE, route.findViewById(R.id.title3).getVisibility());
    }
}
