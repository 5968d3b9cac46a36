/*
 * Checks the SIP settings screen: fill() sets up a fresh screen and types into its five fields in
 * FIELDS order, and the call button then starts the call screen with parsed parameters, focuses an
 * empty field, or, with no active network, shows a dialog that leads to the Wi-Fi settings.
 * Started activities are read from the shadow application's queue.
 */
package com.moor.sipdemo;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.widget.EditText;

import com.lorvato.leadtour.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /**
     * The order matches fill()'s values: address, port, SIP name, secret, phone number.
     */
    private static final int[] FIELDS = {R.id.et_add_as, R.id.et_port_as, R.id.et_sipname_as, R.id.et_sipscret_as, R.id.et_phone_as};

    /**
     * values needs at least five entries; fewer throw ArrayIndexOutOfBoundsException.
     */
    private static SettingActivity fill(String... values) {
        SettingActivity screen = Robolectric.setupActivity(SettingActivity.class);
        for (int i = 0; i < FIELDS.length; i++) {
            ((EditText) screen.findViewById(FIELDS[i])).setText(values[i]);
        }
        return screen;
    }

    private static Intent nextStarted() {
        // getNextStartedActivity removes the intent it returns, so null means nothing was started
        // since the last read.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void filledFieldsStartTheCall() {
        // The padded address checks that input is trimmed; the port comes back as the int 5060.
        SettingActivity screen = fill(" 127.0.0.1 ", "5060", "1001", "secret", "8001");
        screen.findViewById(R.id.btn_call_as).performClick();

        Intent intent = nextStarted();
        assertEquals(M7CallActivity.class.getName(), intent.getComponent().getClassName());
        SipParams params = intent.getParcelableExtra(SipParams.class.getName());
        assertEquals("127.0.0.1", params.getAddr());
        assertEquals(5060, params.getPort());
        assertEquals("1001", params.getSipName());
        assertEquals("secret", params.getSipScret());
        assertEquals("8001", params.getPhoneNum());
    }

    @Test
    public void anEmptyFieldTakesTheFocusAndNothingStarts() {
        for (int empty = 0; empty < FIELDS.length; empty++) {
            String[] values = {"127.0.0.1", "5060", "1001", "secret", "8001"};
            // A value of only spaces must count as empty, so the field is trimmed before the
            // check.
            values[empty] = "  ";
            // A fresh screen per field keeps an earlier pass's focus from affecting this one.
            SettingActivity screen = fill(values);
            screen.findViewById(R.id.btn_call_as).performClick();
            assertNull(nextStarted());
            assertTrue(screen.findViewById(FIELDS[empty]).isFocused());
        }
    }

    @Test
    public void withoutNetworkADialogOffersTheWifiSettings() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
        SettingActivity screen = fill("127.0.0.1", "5060", "1001", "secret", "8001");
        screen.findViewById(R.id.btn_call_as).performClick();

        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("网络有异常，请检查网络设置！", shadowOf(dialog).getMessage().toString());
        assertEquals("提示", shadowOf(dialog).getTitle().toString());
        // No call screen is started while the dialog is up.
        assertNull(nextStarted());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The click's work is posted, so idling runs it before the started intent is read.
        AppHost.idle();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, nextStarted().getAction());
        assertFalse(dialog.isShowing());
    }
}
