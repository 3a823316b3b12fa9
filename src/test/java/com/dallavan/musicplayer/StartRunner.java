/*
 * Drives the real app under Robolectric from the launcher intent onward. start checks the folder,
 * indexes it with TestLibrary, creates one PlaybackService and routes binds to it, then calls
 * launch twice. launch builds the splash activity, answers any permission request with a grant,
 * and keeps building each activity the app starts until none follows. run advances the main looper
 * in 100 ms steps and hands queued service starts to the same service, and save renders each
 * screen to a numbered PNG.
 */
package com.dallavan.musicplayer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.dallavan.musicplayer.activity.SplashActivity;
import com.dallavan.musicplayer.service.PlaybackService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;

/**
 * The start, for a person: Android's part around the app and no more. It puts the media provider
 * stand-in over the music folder, launches SplashActivity as the launcher does, answers the storage
 * permission as a user would (allow), runs the main looper through the splash to the next screen,
 * and writes a PNG of each screen reached into target/start/. It starts the app twice: the first
 * start reaches the intro, the next one the main screen with the songs.
 *
 * <p>Run: {@code mvn test -Dtest=StartRunner -Dmusic.dir=/path/to/music} (excluded from the normal test run).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartRunner {
    /**
     * One application serves both launches, so whatever the first start stores is still there for
     * the second.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private ServiceController<PlaybackService> service;
    /**
     * Numbers the PNGs in the order taken, e.g. 1-SplashActivity.png, so the files sort in that
     * order.
     */
    private int shots;

    @Test
    public void start() throws Exception {
        String folder = System.getProperty("music.dir");
        // Fails before any setup when the property is missing or does not name a directory.
        if (folder == null || !new File(folder).isDirectory()) {
            throw new IllegalArgumentException("give the music folder: -Dmusic.dir=/path/to/music");
        }
        TestLibrary.open(new File(folder));
        // Android runs the app's service when the app starts or binds it; Robolectric only records that.
        service = Robolectric.buildService(PlaybackService.class).create();
        // Any bindService call for PlaybackService now gets this instance's binder, so binding and
        // start commands reach the same object.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PlaybackService.class),
                service.get().onBind(null));

        launch("first start");
        launch("next start");
    }

    /** Launches the launcher activity and follows the screens it opens. */
    private void launch(String which) throws Exception {
        System.out.println("[start] " + which);
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(app, SplashActivity.class);
        // setup() takes the activity through create, start and resume until it is visible, so its
        // window has a size to draw.
        Activity screen = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        // 20 steps of 100 ms give the splash two seconds of app time to act.
        run(20);
        PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        // Null when the activity asked for nothing. Granted permissions stay on the application,
        // so the second launch may find them already held.
        if (request != null) {
            save(screen);
            shadowOf(app).grantPermissions(request.requestedPermissions);
            int[] granted = new int[request.requestedPermissions.length];
            Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
            // Delivers the all-granted answer straight to the activity, as the system would after
            // the user allows.
            screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        }
        save(screen);
        Intent next;
        // Follows one activity after another until none starts within 30 s of app time. The intent
        // needs an explicit component, because getComponent is read.
        while ((next = nextStarted(30)) != null) {
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            screen = Robolectric.buildActivity(type, next).setup().get();
            run(30);
            save(screen);
        }
    }

    /** Runs the main looper for some seconds of app time, handing the service what the app starts it with. */
    private void run(int steps) throws InterruptedException {
        for (int i = 0; i < steps; i++) {
            Intent started;
            // Drains every start queued since the last step; each becomes onStartCommand with
            // flags 0 and start id 0.
            while ((started = shadowOf(app).getNextStartedService()) != null) {
                service.withIntent(started).startCommand(0, 0);
            }
            // The real 10 ms sleep gives work on other threads wall-clock time, because idleFor
            // only moves the main looper's clock.
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** The next activity the app starts, within maxSeconds of app time; null when it starts none. */
    private Intent nextStarted(int maxSeconds) throws InterruptedException {
        for (int i = 0; i < maxSeconds * 10; i++) {
            Intent next = shadowOf(app).getNextStartedActivity();
            // requestPermissions is also recorded as a started activity; those intents are skipped
            // so that only real screens are followed.
            if (next != null && !PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction())) {
                return next;
            }
            run(1);
        }
        return null;
    }

    /** Draws the activity's window into a PNG under target/start/ and prints where. */
    private void save(Activity activity) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // The decor must already be laid out: a zero width or height makes createBitmap throw
        // IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File out = new File("target/start", ++shots + "-" + activity.getClass().getSimpleName() + ".png");
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("[start] " + activity.getClass().getSimpleName() + ": " + out.getAbsolutePath());
    }
}
