/*
 * Static helpers the shell tests share for stepping Robolectric's main looper while the app's
 * background threads run, and for starting MainActivity over the test library. main calls
 * TestLibrary.create, grants STORAGE and makes PlaybackService unbindable before building the
 * activity, then settles so work the activity started is done when the test begins.
 */
package com.dallavan.musicplayer.shell;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.dallavan.musicplayer.TestLibrary;
import com.dallavan.musicplayer.activity.MainActivity;
import com.dallavan.musicplayer.service.PlaybackService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** What Android does around the app in the shell tests: the looper, the permission, the screens. */
final class Host {
    /**
     * Storage permissions of both the older and the newer API levels; granting all three covers
     * whichever one the app checks.
     */
    static final String[] STORAGE = {Manifest.permission.READ_MEDIA_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private Host() {
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Runs the main looper in 100 ms steps (background work gets its turn) until an activity is
     * started; the system's permission prompt does not count.
     */
    static Intent nextStarted(int maxSeconds) throws InterruptedException {
        // maxSeconds counts looper time, not wall time: 20 gives 200 steps of 100 ms, and each
        // step costs about 5 ms of wall time plus the looper's work.
        for (int step = 0; step < maxSeconds * 10; step++) {
            Intent next = shadowOf(app()).getNextStartedActivity();
            // A permission prompt is taken off the started list and skipped, so it can't hide the
            // activity started after it.
            if (next != null && !PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction())) {
                return next;
            }
            // The short real sleep lets other threads post their results before the looper is
            // advanced.
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // null means nothing but permission prompts was started in the time given.
        return null;
    }

    /** Lets background work post back and the main looper run it. */
    static void settle() throws InterruptedException {
        // Thirty rounds of a 10 ms real sleep and an idle, about 300 ms of wall time; idle runs
        // only tasks already due, so posted delays are not jumped over.
        for (int i = 0; i < 30; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** MainActivity over the standard library with storage granted; the service is not run here. */
    static MainActivity main() throws InterruptedException {
        TestLibrary.create();
        shadowOf(app()).grantPermissions(STORAGE);
        shadowOf(app()).declareComponentUnbindable(new ComponentName(app(), PlaybackService.class));
        // setup runs create, start, post-create, resume and visible in one call.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        return controller.get();
    }
}
