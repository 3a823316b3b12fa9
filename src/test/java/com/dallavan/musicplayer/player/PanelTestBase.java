/*
 * Sets up the player panel over a real PlaybackService. The queue is filled with every library
 * song sorted by title, the service is created and handed to bindService, and MainActivity is
 * started and asked to play. Intents the app starts the service with wait in Robolectric until
 * deliver hands them over, so subclasses call deliver after each action and settle to run one
 * frame. startPanel must run before panel or service are used, and tearDown destroys the service
 * it created.
 */
package com.dallavan.musicplayer.player;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.dallavan.musicplayer.activity.MainActivity;
import com.dallavan.musicplayer.fragment.PlayerFragment;
import com.dallavan.musicplayer.service.PlaybackService;
import com.dallavan.musicplayer.utils.ImageUtils;
import com.dallavan.musicplayer.utils.PlayerState;
import com.recorder.music.mp3.musicplayer.R;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.Comparator;

import app.playback.PlaybackController;
import model.Song;

/** MainActivity with PlaybackService bound and fed the app's intents, playing the first song by title. */
abstract class PanelTestBase {
    protected final Application app = RuntimeEnvironment.getApplication();
    protected ServiceController<PlaybackService> service;
    protected MainActivity activity;
    protected PlayerFragment panel;

    protected void startPanel() {
        PlayerState.queue.clear();
        PlayerState.queue.addAll(ImageUtils.getSongs(app, null));
        // Sorting by title makes slot 0 the first title, the song played at start.
        PlayerState.queue.sort(Comparator.comparing(Song::getTitle));
        PlayerState.queueOrder.clear();
        PlayerState.currentIndex = 0;
        PlayerState.currentSongId = PlayerState.queue.get(0).getId();
        service = Robolectric.buildService(PlaybackService.class).create();
        // Binding to PlaybackService returns this created instance's binder, so the activity talks
        // to the same service the test drives.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PlaybackService.class),
                service.get().onBind(new Intent()));
        // Frames run only when the test moves the clock (settle): the panel's endless rotation
        // would otherwise carry the clock, and the songs, along with every idle.
        ShadowChoreographer.setPaused(true);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // One frame, so the activity's first layout and posted work finish before play is
        // requested.
        settle();
        // play only starts intents; deliver below hands them to the service.
        PlaybackController.play(activity);
        deliver();
        // The panel is the PlayerFragment placed in dragView.
        panel = (PlayerFragment) activity.getSupportFragmentManager().findFragmentById(R.id.dragView);
    }

    @After
    public void tearDown() {
        service.destroy();
    }

    protected void deliver() {
        Intent intent;
        // Pending intents go to the service in start order, and the loop checks again after each
        // one, so intents started while handling earlier ones are delivered too.
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            service.withIntent(intent).startCommand(0, 0);
        }
        settle();
    }

    /** One frame: layout runs and the messages queued behind it are handled. */
    protected static void settle() {
        // 20 ms of looper time; with frames paused, the clock moves only through this call.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }
}
