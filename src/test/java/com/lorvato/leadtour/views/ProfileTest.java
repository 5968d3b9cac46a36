package com.lorvato.leadtour.views;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ImageView;

import com.lorvato.leadtour.AppHost;
import com.lorvato.leadtour.R;
import com.lorvato.leadtour.SoftApplication;
import com.lorvato.leadtour.utils.BitmapUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Completing the profile after the first login: nickname, sex and a cropped avatar, saved on the server. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    private AppHost host;
    private MyInfoSettingActivity profile;

    @Before
    public void setUp() {
        host = new AppHost();
        host.server.user("13800000002").userInfoState = false;
        AppHost.login("13800000002", "123456");
        profile = AppHost.launch(MyInfoSettingActivity.class);
    }

    @After
    public void tearDown() {
        host.stop();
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
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        Bitmap photo = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        BitmapUtils.saveMyBitmap(photo, picked);
        shadowOf(profile).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        ShadowActivity.IntentForResult cropAsk = shadowOf(profile).getNextStartedActivityForResult();
        CropImageActivity crop = AppHost.launch(CropImageActivity.class, cropAsk.intent);
        crop.findViewById(R.id.btn_crop_ok).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        shadowOf(profile).receiveResult(cropAsk.intent, Activity.RESULT_OK, shadowOf(crop).getResultIntent());
        Bitmap shown = ((BitmapDrawable) ((ImageView) profile.findViewById(R.id.iv_myinfoset)).getDrawable()).getBitmap();
        assertEquals(480, shown.getWidth());
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        ((EditText) profile.findViewById(R.id.etMobile)).setText("小李");
        profile.findViewById(R.id.sex_girl).performClick();
        AppHost.idle(); // a tap is taken once per frame
        profile.findViewById(R.id.next_index).performClick();
        assertEquals(HomeActivity.class.getName(), AppHost.waitForStart().getComponent().getClassName());
        assertEquals("小李", host.server.user("13800000002").nickName);
        assertEquals("2", host.server.user("13800000002").gender);
        assertTrue(SoftApplication.getInstance().getJsonLogin().getData().getUserInfo().isUserInfoState());
    }
}
