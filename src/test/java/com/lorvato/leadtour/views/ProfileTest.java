/*
 * Robolectric tests for MyInfoSettingActivity, the profile screen shown after a first login.
 * Before each test, setUp marks the test user's profile as not completed, logs in and launches the
 * screen. The tests check the camera path to the crop screen, including after recreation, and the
 * full save, where an album pick is cropped, uploaded, saved with a nickname and sex, and leads to
 * HomeActivity. MediaStoreProvider stands in for the device media store the camera path calls
 * into; MeTest registers it too.
 */
package com.lorvato.leadtour.views;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ImageView;

import com.lorvato.leadtour.AppHost;
import com.lorvato.leadtour.R;
import com.lorvato.leadtour.SoftApplication;
import com.lorvato.leadtour.utils.BitmapUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Completing the profile after the first login: nickname, sex and a cropped avatar, saved on the server. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @Rule
    public final AppHost host = new AppHost();
    /**
     * Set fresh in setUp; the recreation test builds its own instance instead.
     */
    private MyInfoSettingActivity profile;

    @Before
    public void setUp() {
        // The flag is cleared before login so the login reply carries an incomplete profile, as a
        // first login would.
        host.server.user("13800000002").userInfoState = false;
        AppHost.login("13800000002", "123456");
        profile = AppHost.launch(MyInfoSettingActivity.class);
    }

    /** The device's media store, which Android asks to index a photo file handed to the camera. */
    public static class MediaStoreProvider extends ContentProvider {
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable("out", Uri.parse("content://media/external/images/media/1"));
            return out;
        }

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void cameraPhotoGoesToTheCropScreen() {
        // Tests that use the camera register this provider under MediaStore.AUTHORITY and grant
        // CAMERA first.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        profile.findViewById(R.id.rl_avatar).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_take_photo).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // A camera result carries no data intent, so the screen must crop the file it chose
        // itself.
        shadowOf(profile).receiveResult(camera.intent, Activity.RESULT_OK, null);
        Uri photo = shadowOf(profile).getNextStartedActivityForResult().intent.getData();
        // The photo file handed to the crop screen lies in the app's external cache dir.
        assertEquals(profile.getExternalCacheDir().getPath(), new File(photo.getPath()).getParent());
    }

    @Test
    public void cameraPhotoIsKeptWhenTheScreenIsRecreated() {
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Built through a controller so it can be recreated while the camera is open.
        ActivityController<MyInfoSettingActivity> screen = Robolectric.buildActivity(MyInfoSettingActivity.class).setup();
        screen.get().findViewById(R.id.rl_avatar).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_take_photo).performClick();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(screen.get()).getNextStartedActivityForResult().intent.getAction());
        screen.recreate(); // the phone is turned while the camera is open
        // Fed straight to the new instance, which has to find the photo file again to start the
        // crop.
        screen.get().onActivityResult(4098, Activity.RESULT_OK, null);
        Uri photo = shadowOf(screen.get()).getNextStartedActivityForResult().intent.getData();
        // Same check as without recreation: the crop input is still in the external cache dir.
        assertEquals(screen.get().getExternalCacheDir().getPath(), new File(photo.getPath()).getParent());
    }

    @Test
    public void nicknameSexAndAvatarAreSavedThenHome() throws Exception {
        ((EditText) profile.findViewById(R.id.etMobile)).setText("  ");
        profile.findViewById(R.id.next_index).performClick();
        assertEquals(profile.getString(R.string.enter_full_info), AppHost.waitForToast());

        // avatar: album, then the crop screen
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        profile.findViewById(R.id.rl_avatar).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_pick_photo).performClick();
        ShadowActivity.IntentForResult album = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, album.intent.getAction());
        // An 800×600 red PNG stands as the album photo.
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        Bitmap photo = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        BitmapUtils.saveMyBitmap(photo, picked);
        shadowOf(profile).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        ShadowActivity.IntentForResult cropAsk = shadowOf(profile).getNextStartedActivityForResult();
        CropImageActivity crop = AppHost.launch(CropImageActivity.class, cropAsk.intent);
        crop.findViewById(R.id.btn_crop_ok).performClick();
        // The crop screen must finish with RESULT_OK, or its result intent would be ignored.
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        shadowOf(profile).receiveResult(cropAsk.intent, Activity.RESULT_OK, shadowOf(crop).getResultIntent());
        Bitmap shown = ((BitmapDrawable) ((ImageView) profile.findViewById(R.id.iv_myinfoset)).getDrawable()).getBitmap();
        // The crop comes back 480 pixels wide from the 800×600 source.
        assertEquals(480, shown.getWidth());
        MeTest.waitForDialogGone(); // the cropped picture is uploaded
        // Starts from the pick and the crop are dropped, so waitForStart below sees only the start
        // that follows saving.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        ((EditText) profile.findViewById(R.id.etMobile)).setText("小李");
        // Choosing girl is saved as gender "2".
        profile.findViewById(R.id.sex_girl).performClick();
        AppHost.idle(); // a tap is taken once per frame
        profile.findViewById(R.id.next_index).performClick();
        assertEquals(HomeActivity.class.getName(), AppHost.waitForStart().getComponent().getClassName());
        assertEquals("小李", host.server.user("13800000002").nickName);
        assertEquals("2", host.server.user("13800000002").gender);
        // The server's stored head image has the same bytes as the crop result file.
        assertArrayEquals(Files.readAllBytes(new File(shadowOf(crop).getResultIntent().getData().getPath()).toPath()),
                MeTest.fetch(host.server.user("13800000002").headImage));
        // After saving, the cached login marks the profile as complete.
        assertTrue(SoftApplication.getInstance().getJsonLogin().getData().getUserInfo().isUserInfoState());
    }
}
