/*
 * Opens DialogUtils.showTimerDialog in a bare AppCompatActivity, enables the timer, adds one
 * minute to the preset, and confirms. It then checks that pref_sleep_timer_end holds a time 31
 * minutes ahead and that a service start carried action_time_countdown.
 */
package com.dallavan.musicplayer.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.CompoundButton;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.dallavan.musicplayer.utils.DialogUtils;
import com.dallavan.musicplayer.utils.PrefUtils;
import com.recorder.music.mp3.musicplayer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The sleep timer dialog stores when playback must stop and asks the service to count down. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TimerDialogTest {

    @Test
    public void ok_storesTheEndTimeAndStartsTheCountdown() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        DialogUtils.showTimerDialog(activity);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((CompoundButton) dialog.findViewById(R.id.btn_enable_timer)).setChecked(true);
        dialog.findViewById(R.id.btn_add_one).performClick(); // 30 -> 31 minutes
        // The lower bound uses the clock before the click and the upper bound the clock after it.
        // So the stored end must fall within 31 minutes of the confirm, whatever time passes in
        // between.
        long before = System.currentTimeMillis();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs any work the click posted to the main looper before the preference is read.
        shadowOf(Looper.getMainLooper()).idle();

        long end = PrefUtils.getPreferences(activity).getLong("pref_sleep_timer_end", 0);
        assertTrue(end >= before + 31 * 60_000L && end <= System.currentTimeMillis() + 31 * 60_000L);
        // Robolectric records the startService intent without running the service, so only the
        // action can be checked.
        assertEquals("action_time_countdown", shadowOf(activity).getNextStartedService().getAction());
    }
}
