/*
 * Launches SplashActivity over the test library and answers its storage permission request, then
 * waits through Host.nextStarted for the next activity the splash opens after its background
 * preparation. A granted first start leads to IntroActivity. A start with storage already granted
 * leads to MainActivity and raises pref_splash_count to 1. A refusal shows a rationale dialog: its
 * positive button goes to the app's settings page and its negative button finishes the splash.
 */
package com.dallavan.musicplayer.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;

import com.dallavan.musicplayer.TestLibrary;
import com.dallavan.musicplayer.activity.IntroActivity;
import com.dallavan.musicplayer.activity.MainActivity;
import com.dallavan.musicplayer.activity.SplashActivity;
import com.dallavan.musicplayer.utils.PrefUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowAlertDialog;

/** The start: SplashActivity asks for the storage permission, prepares, then opens Intro or Main. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private SplashActivity splash;

    @Before
    public void setUp() {
        TestLibrary.create();
    }

    private void launch() {
        // setup creates and resumes the splash, and the permission request it makes then is what
        // answer reads.
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    /** The user answers the permission prompt. */
    private void answer(boolean grant) {
        // Answers the request the splash made last, with its own request code and permission
        // names.
        PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        // A new int array is all zeros, which is PERMISSION_GRANTED, so a grant only has to set
        // the shadow's permissions to match.
        int[] results = new int[request.requestedPermissions.length];
        if (grant) {
            shadowOf(Host.app()).grantPermissions(request.requestedPermissions);
        } else {
            java.util.Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        }
        // Called directly because Robolectric shows no prompt that would call it.
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    @Test
    public void firstStartOpensIntro() throws Exception {
        launch();
        answer(true);
        // Twenty seconds of looper time is allowed for the preparation to finish and start the
        // next screen.
        Intent next = Host.nextStarted(20);
        assertEquals(IntroActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void laterStartOpensMain() throws Exception {
        // With storage already granted no prompt is made and the splash goes straight to
        // preparing.
        shadowOf(Host.app()).grantPermissions(Host.STORAGE);
        launch();
        Intent next = Host.nextStarted(20);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, PrefUtils.getPreferences(splash).getInt("pref_splash_count", 0));
    }

    @Test
    public void refusedPermissionShowsRationaleThatLeadsToSettings() throws Exception {
        launch();
        answer(false);
        AlertDialog rationale = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(rationale.isShowing());
        rationale.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // One second of looper time is allowed here, since the settings page is started from the
        // button's click.
        Intent settings = Host.nextStarted(1);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());

        // granted in the settings screen, then back to the splash, which goes on
        shadowOf(Host.app()).grantPermissions(Host.STORAGE);
        // The result code is cancelled, as when leaving settings with Back; the splash still goes
        // on to Intro, so it goes by the permission now held rather than by the code.
        shadowOf(splash).receiveResult(settings, Activity.RESULT_CANCELED, null);
        assertEquals(IntroActivity.class.getName(), Host.nextStarted(20).getComponent().getClassName());
    }

    @Test
    public void cancelledRationaleClosesTheSplash() {
        launch();
        answer(false);
        // The negative button closes the splash; idle runs what the click posted before
        // isFinishing is read.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.isFinishing());
    }
}
