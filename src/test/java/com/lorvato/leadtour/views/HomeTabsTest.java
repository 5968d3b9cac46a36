/*
 * Drives the home screen under Robolectric against the test server held by the AppHost rule,
 * covering the home tab and the me tab. Most tests launch HomeActivity, tap a view, then read the
 * intent AppHost.waitForStart returns or the toast from AppHost.waitForToast to check which screen
 * opens and with what extras. Checks that depend on layout first poll with AppHost.waitUntil,
 * because the banner pager and the region list fill only after server replies arrive. Login state
 * comes from AppHost.login, and the avatar tests add granted permissions and activity results fed
 * back through Robolectric's shadows.
 */
package com.lorvato.leadtour.views;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvato.leadtour.AppHost;
import com.lorvato.leadtour.R;
import com.lorvato.leadtour.model.MainBussBanner;
import com.lorvato.leadtour.utils.BitmapUtils;
import com.lorvato.leadtour.views.userinfo.MyQrCodeActivity;
import com.lorvato.leadtour.views.userinfo.SetActivity;
import com.lorvato.leadtour.views.userinfo.TradeRecordActivity;
import com.lorvato.leadtour.views.userinfo.UserInfoActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab (banners, categories, custom travel, store regions) and the me tab (user, menu, avatar). */
@RunWith(RobolectricTestRunner.class)
public class HomeTabsTest {

    /**
     * JUnit builds a new test instance per test, so each test gets its own AppHost, whose server
     * field the test can reshape before launching a screen.
     */
    @Rule
    public final AppHost host = new AppHost();

    /**
     * Class name of the component in the intent AppHost.waitForStart returns; used where only the
     * opened screen matters, not its extras.
     */
    private static String started() {
        return AppHost.waitForStart().getComponent().getClassName();
    }

    /** The home screen with the given tab chosen by tapping it. */
    private static HomeActivity home(int tab) {
        HomeActivity home = AppHost.launch(HomeActivity.class);
        home.findViewById(tab).performClick();
        // Called after the tap so that work queued by it can run before the caller reads the
        // chosen tab's views.
        AppHost.idle();
        return home;
    }

    /** The banner page at the given position (pages lie side by side, one width each, around the current one). */
    private static View page(ViewPager pager, int position) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            // A child is the wanted page when its left edge, seen through the pager's scroll, is
            // whole pager widths away from the current page: with current item 1, width 1080 and
            // scrollX 1080, page 2 must have left 2160, since 2160 - 1080 = (2 - 1) * 1080.
            if (child.getLeft() - pager.getScrollX() == (position - pager.getCurrentItem()) * pager.getWidth()) {
                return child;
            }
        }
        // Only pages the pager has laid out as children can be found, so callers first wait until
        // enough children exist.
        throw new AssertionError("no page " + position);
    }

    private static int colorOf(Drawable d) {
        // Throws ClassCastException for anything but a BitmapDrawable, so callers check the type
        // first.
        Bitmap b = ((BitmapDrawable) d).getBitmap();
        // Samples the single centre pixel; for a 480x480 bitmap that is (240, 240).
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }

    @Test
    public void bannerOpensItsLinkOrTellsItsMessage() {
        HomeActivity home = AppHost.launch(HomeActivity.class);
        assertTrue(((android.widget.RadioButton) home.findViewById(R.id.tab_home)).isChecked());
        ViewPager pager = home.findViewById(R.id.cycle_viewpager);
        // Waits for the adapter, a measured width and at least three children, since page()
        // divides positions by the width and needs pages 1 and 2 laid out.
        AppHost.waitUntil(() -> pager.getAdapter() != null && pager.getWidth() > 0 && pager.getChildCount() >= 3);
        assertEquals(4, pager.getAdapter().getCount());
        // Page 1 carries a link, so tapping it opens LinkUrlActivity with the server page in the
        // urllink extra.
        page(pager, 1).performClick();
        Intent link = AppHost.waitForStart();
        assertEquals(LinkUrlActivity.class.getName(), link.getComponent().getClassName());
        assertEquals(host.server.base() + "/leadtour/page/activity_winter.html", link.getStringExtra("urllink"));
        // Page 2 has no link; tapping it shows a toast instead of starting a screen.
        page(pager, 2).performClick();
        assertEquals(home.getString(R.string.Domestic_conot), AppHost.waitForToast());
    }

    @Test
    public void categoryButtonsOpenTheirLists() {
        HomeActivity home = AppHost.launch(HomeActivity.class);
        // Button and type arrays are index-aligned: the first button must send typeBuiness 3, the
        // second 1, the third 4.
        int[] buttons = {R.id.sale_buss, R.id.sale_buy, R.id.sale_play};
        String[] types = {"3", "1", "4"};
        for (int i = 0; i < buttons.length; i++) {
            // Idles before each tap so work queued by the previous iteration runs first.
            AppHost.idle();
            home.findViewById(buttons[i]).performClick();
            Intent next = AppHost.waitForStart();
            assertEquals(BuineseDiningActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(types[i], next.getStringExtra("typeBuiness"));
        }
    }

    @Test
    public void customTravelAsksForLoginFirst() {
        // Logged out, the custom-travel entry opens LoginActivity rather than the custom screen.
        AppHost.launch(HomeActivity.class).findViewById(R.id.custom_line).performClick();
        assertEquals(LoginActivity.class.getName(), started());
        // After logging in, a fresh HomeActivity sends the same tap to CustomStarActivity.
        AppHost.login("13800000001", "123456");
        AppHost.launch(HomeActivity.class).findViewById(R.id.custom_line).performClick();
        assertEquals(CustomStarActivity.class.getName(), started());
    }

    @Test
    public void storeRegionListOpensARegionsStores() {
        // Taken only through create and start so the banner height can be read before resume and
        // the first layout.
        ActivityController<HomeActivity> started = Robolectric.buildActivity(HomeActivity.class).create().start();
        HomeActivity home = started.get();
        View banner = home.findViewById(R.id.fragment_layout);
        // Remembered so the wait below ends on any change from the initial height.
        int before = banner.getLayoutParams().height;
        // the first picture (750x300) shapes the banner at the screen's width, even before the first layout
        AppHost.waitUntil(() -> banner.getLayoutParams().height != before);
        // Height is the screen width scaled by 300/750 with integer division; a 1080-pixel screen
        // gives 1080 * 300 / 750 = 432.
        assertEquals(home.getWindowManager().getDefaultDisplay().getWidth() * 300 / 750, banner.getLayoutParams().height);
        // Resumed and made visible so the region list gets laid out; getChildCount counts only
        // laid-out rows.
        started.resume().visible();
        ListView list = home.findViewById(R.id.lv_business);
        AppHost.waitUntil(() -> list.getChildCount() == 2);
        // The second row's picture must have been given a real height.
        assertTrue(list.getChildAt(1).findViewById(R.id.image_back).getHeight() > 0);
        assertEquals(2, list.getAdapter().getCount());
        // getView with a null convertView builds a new row, so the texts are read independently of
        // which rows are on screen.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("上海", ((TextView) row.findViewById(R.id.tx_china)).getText().toString());
        assertEquals("Shanghai", ((TextView) row.findViewById(R.id.tx_english)).getText().toString());
        // Clicks position 0 with id 0; the started intent carries that row's region as a
        // serializable extra.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent next = AppHost.waitForStart();
        assertEquals(BuinessActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("北京", ((MainBussBanner.StoreRegion) next.getSerializableExtra("storeRegion")).getCityNameCn());
    }

    @Test
    public void storeRegionsShowWhenTheFirstBannerPictureFails() {
        // An empty body for the first banner picture means its download yields no decodable image.
        host.server.serveFile("/leadtour/upload/banner/winter.png", "image/png", new byte[0]);
        ListView list = AppHost.launch(HomeActivity.class).findViewById(R.id.lv_business);
        // Both region rows must still lay out with pictures of real height, so a failed banner
        // picture does not hold back the list.
        AppHost.waitUntil(() -> list.getChildCount() == 2 && list.getChildAt(0).findViewById(R.id.image_back).getHeight() > 0);
    }

    @Test
    public void meTabShowsTheUserAndOpensEachEntry() {
        // Points the user's head image at the banner picture so the downloaded avatar has a known
        // centre colour.
        host.server.user("13800000001").headImage = host.server.base() + "/leadtour/upload/banner/winter.png";
        // storage granted: the avatar, once downloaded, is saved without a permission request
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppHost.login("13800000001", "123456");
        HomeActivity home = home(R.id.tab_me);
        TextView name = home.findViewById(R.id.tv_myinfoname);
        ImageView avatar = home.findViewById(R.id.myinfo_touxiang);
        assertEquals("张三", name.getText().toString());
        // The && keeps colorOf from casting a drawable that is not yet a BitmapDrawable while the
        // avatar is still loading.
        AppHost.waitUntil(() -> avatar.getDrawable() instanceof BitmapDrawable && colorOf(avatar.getDrawable()) == Color.parseColor("#1976D2"));

        // Entries and screens are index-aligned; each tap must start the screen at the same index.
        int[] entries = {R.id.myinfo_balance, R.id.myinfo_userinfo, R.id.myinfo_qrcode, R.id.myinfo_myorder, R.id.myinfo_setting};
        Class<?>[] screens = {BalanceActivity.class, UserInfoActivity.class, MyQrCodeActivity.class, TradeRecordActivity.class, SetActivity.class};
        for (int i = 0; i < entries.length; i++) {
            home.findViewById(entries[i]).performClick();
            assertEquals(screens[i].getName(), started());
        }
    }

    @Test
    public void meTabEntriesAskForLoginWhenLoggedOut() {
        // No login here, so the tab shows the logged-out name text.
        HomeActivity home = home(R.id.tab_me);
        assertEquals(home.getString(R.string.me_persondetail_login_no),
                ((TextView) home.findViewById(R.id.tv_myinfoname)).getText().toString());
        // Every entry, the avatar and the name itself lead to LoginActivity when logged out.
        for (int id : new int[]{R.id.myinfo_balance, R.id.myinfo_userinfo, R.id.myinfo_qrcode, R.id.myinfo_myorder,
                R.id.myinfo_setting, R.id.myinfo_touxiang, R.id.tv_myinfoname}) {
            home.findViewById(id).performClick();
            assertEquals(LoginActivity.class.getName(), started());
        }
    }

    @Test
    public void avatarIsChangedThroughThePickerAndTheCropScreen() throws Exception {
        // Registers ProfileTest's provider under the MediaStore authority so media content URIs
        // resolve inside the test.
        Robolectric.setupContentProvider(ProfileTest.MediaStoreProvider.class, MediaStore.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        AppHost.login("13800000001", "123456");
        HomeActivity home = home(R.id.tab_me);
        ImageView avatar = home.findViewById(R.id.myinfo_touxiang);

        // the camera writes into the tab's temp file, which goes on to the crop screen
        avatar.performClick();
        // The avatar tap shows a popup whose take-photo option starts the camera for a result.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_take_photo).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // Masking keeps the low 16 bits of the request code, so any bits above them are ignored in
        // the check.
        assertEquals(4098, camera.requestCode & 0xffff);
        // The camera result comes back with no data intent; the next started activity's data then
        // names the temp file the camera was told to write.
        shadowOf(home).receiveResult(camera.intent, Activity.RESULT_OK, null);
        File shot = new File(shadowOf(home).getNextStartedActivityForResult().intent.getData().getPath());
        // That temp file lies in the image folder of external storage.
        assertEquals(Environment.getExternalStorageDirectory().getPath() + "/image", shot.getParent());

        // the album's picture, cropped, becomes the avatar
        avatar.performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_pick_photo).performClick();
        ShadowActivity.IntentForResult album = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, album.intent.getAction());
        assertEquals(4100, album.requestCode & 0xffff);
        // An 800x600 all-blue picture is saved to the cache directory and returned as the album
        // result by file URI.
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        Bitmap photo = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        BitmapUtils.saveMyBitmap(photo, picked);
        shadowOf(home).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        ShadowActivity.IntentForResult cropAsk = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(CropImageActivity.class.getName(), cropAsk.intent.getComponent().getClassName());
        // The crop request carries type 1; the default 0 given here would show if the extra were
        // absent.
        assertEquals(1, cropAsk.intent.getIntExtra("type", 0));
        // The crop screen is launched with the intent the home screen asked for, confirmed, and
        // its result intent handed back to the home screen.
        CropImageActivity crop = AppHost.launch(CropImageActivity.class, cropAsk.intent);
        crop.findViewById(R.id.btn_crop_ok).performClick();
        shadowOf(home).receiveResult(cropAsk.intent, Activity.RESULT_OK, shadowOf(crop).getResultIntent());
        Bitmap shown = ((BitmapDrawable) avatar.getDrawable()).getBitmap();
        // The avatar is 480 wide, not the picked 800, so it comes from the cropped result, and its
        // blue centre shows it is the picked picture.
        assertEquals(480, shown.getWidth());
        assertEquals(Color.BLUE, colorOf(avatar.getDrawable()));
    }
}
