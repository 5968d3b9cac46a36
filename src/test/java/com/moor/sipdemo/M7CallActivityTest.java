/*
 * Drives the SIP call screen without a real line: startCall() opens it from a bare activity with
 * fixed parameters, and the tests either leave it unconnected or feed native events straight into
 * eventCallBack(), idling the looper before reading the views. The checks cover the keypad, the
 * call timer, hang-up and the mute and speaker toggles.
 */
package com.moor.sipdemo;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.Chronometer;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvato.leadtour.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class M7CallActivityTest {

    /** Starts the call screen as the steward tab does, with its fixed parameters. */
    private static M7CallActivity startCall() {
        SipParams params = new SipParams();
        params.setAddr("203.0.113.10");
        params.setPort(6069);
        params.setSipName("YOUR_SIP_NAME");
        params.setSipScret("YOUR_SIP_SECRET");
        params.setPhoneNum("02000000000");
        // actionStart needs an activity to start from, so a plain one is set up; follow() returns
        // the activity it started, cast to the call screen.
        M7CallActivity.actionStart(Robolectric.setupActivity(Activity.class), params);
        return (M7CallActivity) AppHost.follow();
    }

    private static TextView text(Activity activity, int id) {
        return (TextView) activity.findViewById(id);
    }

    @Test
    public void callShowsKeypadAddsDigitsHangUpCloses() {
        M7CallActivity call = startCall();
        // the line cannot connect: no call is placed, the screen stays on its first state
        assertTrue(AppHost.texts(call).containsAll(Arrays.asList("正在连接...", "静音", "键盘", "免提")));

        // Opening the keypad is expected to replace the option row.
        text(call, R.id.tv_dail_am).performClick();
        LinearLayout keypad = (LinearLayout) call.findViewById(R.id.ll_dail_layout);
        assertEquals(View.VISIBLE, keypad.getVisibility());
        assertEquals(View.GONE, call.findViewById(R.id.ll_option_am).getVisibility());
        // Four rows of keys; the taps below address keys by row and column, so a change to the
        // grid moves them.
        assertEquals(4, keypad.getChildCount());
        ((LinearLayout) keypad.getChildAt(0)).getChildAt(1).performClick();  // 2
        ((LinearLayout) keypad.getChildAt(3)).getChildAt(2).performClick();  // #
        // Each key appends its character to the number shown, in tap order.
        assertEquals("2#", text(call, R.id.tv_contact_phone).getText().toString());

        call.findViewById(R.id.ibtn_hang_up_am).performClick();
        // Hanging up finishes the screen even though no call was placed.
        assertTrue(call.isFinishing());
    }

    @Test
    public void registeredLineDialsAndReleasedCallCloses() {
        M7CallActivity call = startCall();
        // the native layer reports a registration: the screen places the call, which the line
        // answers as proceeding and then released
        call.eventCallBack(M7CallActivity.EVENT_CONNECT, null, null, 0);
        // Idling runs what the event handler posted to the main looper before the label and finish
        // state are read.
        AppHost.idle();
        assertEquals("正在拨号...", text(call, R.id.tv_call_durtion_phone).getText().toString());
        assertTrue(call.isFinishing());
    }

    @Test
    public void answeredCallShowsTimerAndKeypadReopensOnce() {
        M7CallActivity call = startCall();
        call.eventCallBack(3, "c1", "ok".getBytes(), 4);
        AppHost.idle();
        // After event 3 the duration label is expected hidden and the chronometer shown, with the
        // screen still open.
        assertEquals(View.GONE, call.findViewById(R.id.tv_call_durtion_phone).getVisibility());
        assertEquals(View.VISIBLE, call.findViewById(R.id.chronometer_am).getVisibility());
        assertFalse(call.isFinishing());

        text(call, R.id.tv_dail_am).performClick();
        // Hiding the keypad brings the option row back.
        call.findViewById(R.id.tv_hidden_dail).performClick();
        assertEquals(View.VISIBLE, call.findViewById(R.id.ll_option_am).getVisibility());
        assertEquals(View.GONE, call.findViewById(R.id.ll_dail_layout).getVisibility());
        text(call, R.id.tv_dail_am).performClick();
        // Reopening still shows four rows, so opening the keypad again adds no second set of keys.
        assertEquals(4, ((LinearLayout) call.findViewById(R.id.ll_dail_layout)).getChildCount());
    }

    @Test
    public void callTimeCountsFromTheAnswer() {
        M7CallActivity call = startCall();
        // the other side answers five seconds after the screen opened
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        call.eventCallBack(3, "c1", "ok".getBytes(), 4);
        AppHost.idle();
        // the call time shown counts from the answer
        long shown = SystemClock.elapsedRealtime() - ((Chronometer) call.findViewById(R.id.chronometer_am)).getBase();
        assertTrue(shown < 1000);
    }

    @Test
    public void muteAndSpeakerToggle() {
        M7CallActivity call = startCall();
        TextView mute = text(call, R.id.tv_mute_am);
        TextView speaker = text(call, R.id.tv_speaker_am);
        // black and solid_one are the off and on text colours the toggles switch between.
        int off = call.getResources().getColor(R.color.black);
        int on = call.getResources().getColor(R.color.solid_one);
        mute.performClick();
        speaker.performClick();
        assertEquals(on, mute.getCurrentTextColor());
        assertEquals(on, speaker.getCurrentTextColor());
        // A second tap on each toggles it back, so both return to the off colour.
        mute.performClick();
        speaker.performClick();
        assertEquals(off, mute.getCurrentTextColor());
        assertEquals(off, speaker.getCurrentTextColor());
    }
}
