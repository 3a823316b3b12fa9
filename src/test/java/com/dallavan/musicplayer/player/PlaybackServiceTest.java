/*
 * Exercises PlaybackService without any activity: the queue is the five library songs sorted by
 * title. Each test changes PlayerState or prefs, starts the service through PlaybackController or
 * a broadcast, and hands the pending intents over with deliver. The ShadowMediaPlayer captured at
 * creation shows what the service did to the player, and moving the main looper's clock lets songs
 * run to their ends. PlayerState and the equalizer fields are static and shared with the service,
 * so setUp resets every field the tests read.
 */
package com.dallavan.musicplayer.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.dallavan.musicplayer.TestLibrary;
import com.dallavan.musicplayer.activity.MainActivity;
import com.dallavan.musicplayer.receiver.MediaButtonIntentReceiver;
import com.dallavan.musicplayer.receiver.MusicWidgetProvider;
import com.dallavan.musicplayer.receiver.MusicWidgetProvider4x4;
import com.dallavan.musicplayer.service.PlaybackService;
import com.dallavan.musicplayer.utils.EqualizerPrefs;
import com.dallavan.musicplayer.utils.ImageUtils;
import com.dallavan.musicplayer.utils.PlayerState;
import com.dallavan.musicplayer.utils.PrefUtils;
import com.recorder.music.mp3.musicplayer.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.Arrays;
import java.util.Comparator;

import app.playback.PlaybackController;
import model.Song;

/**
 * PlaybackService driven as the app drives it: the intents PlaybackController, the widgets and the
 * media-button receiver start it with are handed to the service, over the standard TestLibrary
 * queue Alpha (3 s), Bravo (5 s), Charlie (90 s), Delta (2 s), Echo (4 s).
 */
@RunWith(RobolectricTestRunner.class)
public class PlaybackServiceTest {
    private Application app;
    private ServiceController<PlaybackService> service;
    /**
     * Shadow of the last MediaPlayer the service created, set by the create listener in setUp.
     */
    private ShadowMediaPlayer player;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        TestLibrary.create();
        PlayerState.queue.clear();
        PlayerState.queue.addAll(ImageUtils.getSongs(app, null));
        PlayerState.queue.sort(Comparator.comparing(Song::getTitle));
        PlayerState.queueOrder.clear();
        // Fixed song type and list id so no earlier test's source carries over; the audiobook test
        // changes songType itself.
        PlayerState.songType = 7;
        PlayerState.songListId = -1;
        // No screen from an earlier test listens.
        MainActivity.messageHandler = null;
        // Slot 0 with no song id and paused, so nothing plays until a test picks a slot.
        PlayerState.currentIndex = 0;
        PlayerState.currentSongId = -1;
        PlayerState.isPaused = true;
        PlayerState.shuffle = PlayerState.repeatOne = PlayerState.repeatAll = false;
        // Each new player overwrites the field, so assertions always see the player created last.
        ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> player = shadow);
        service = Robolectric.buildService(PlaybackService.class).create();
    }

    @After
    public void tearDown() {
        service.destroy();
    }

    /** Hands every intent the app started the service with to the service, then runs the looper. */
    private void deliver() {
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            service.withIntent(intent).startCommand(0, 0);
        }
        // Runs the looper after all intents, so work they post is done before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** As a song list does: pick the slot, then play. */
    private void playAt(int index) {
        // Both the slot and its song id are set, matching what a song list leaves in PlayerState
        // before play.
        PlayerState.currentIndex = index;
        PlayerState.currentSongId = PlayerState.queue.get(index).getId();
        PlaybackController.play(app);
        deliver();
    }

    private void assertPlaying(String title) {
        assertEquals(title, PlayerState.queue.get(PlayerState.currentIndex).getTitle());
        // The player's data source is compared with the current song's path, so loading the wrong
        // file fails even when the title matches.
        assertEquals(DataSource.toDataSource(PlayerState.queue.get(PlayerState.currentIndex).getPath()),
                player.getDataSource());
        assertEquals(State.STARTED, player.getState());
        assertFalse(PlayerState.isPaused);
    }

    private void advance(int seconds) {
        // idleFor moves the looper clock, so the player's completion fires once the time passes
        // the song's duration.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void playPauseAndResume() {
        playAt(1);
        assertPlaying("Bravo");
        long bravo = PlayerState.queue.get(1).getId();
        // Playing stores the song id under song_id and appends "id," to pref_list_history; the
        // history starts empty, so it holds only Bravo's id and a comma.
        assertEquals(bravo, PrefUtils.getPreferences(app).getLong("song_id", 0));
        assertEquals(bravo + ",", PrefUtils.getPreferences(app).getString("pref_list_history", ""));
        // The foreground notification's title is the playing song.
        assertEquals("Bravo", shadowOf(service.get()).getLastForegroundNotification().extras
                .getString(Notification.EXTRA_TITLE));

        PlaybackController.pause(app);
        deliver();
        assertEquals(State.PAUSED, player.getState());
        assertTrue(PlayerState.isPaused);

        PlaybackController.play(app);
        deliver();
        assertPlaying("Bravo");
    }

    @Test
    public void initPreparesWithoutPlaying() {
        PlayerState.currentIndex = 2;
        // action_init_player prepares the song at slot 2 and takes its id into currentSongId, but
        // leaves it unstarted and paused, with no history entry.
        app.startService(new Intent(app, PlaybackService.class).setAction("action_init_player"));
        deliver();
        assertEquals(State.PREPARED, player.getState());
        assertTrue(PlayerState.isPaused);
        assertEquals(PlayerState.queue.get(2).getId(), PlayerState.currentSongId);
        assertEquals("", PrefUtils.getPreferences(app).getString("pref_list_history", ""));
    }

    @Test
    public void nextAndPreviousWrapAround() {
        playAt(0);
        // From Alpha, next gives Bravo; two previous steps go Bravo to Alpha and then wrap to
        // Echo, the last slot; next from Echo wraps back to Alpha.
        PlaybackController.next(app);
        deliver();
        assertPlaying("Bravo");
        PlaybackController.previous(app);
        // Both intents wait until deliver and are handled in the order started.
        PlaybackController.previous(app);
        deliver();
        assertPlaying("Echo");
        PlaybackController.next(app);
        deliver();
        assertPlaying("Alpha");
    }

    @Test
    public void seekMessageMovesToProgress() {
        playAt(1);
        // Message 7 with arg1 50 leaves Bravo at 2500 ms, 50 percent of its 5000 ms; message 8 is
        // sent first with zero arguments and its own effect is not checked.
        PlaybackService.messageHandler.sendMessage(PlaybackService.messageHandler.obtainMessage(8, 0, 0));
        PlaybackService.messageHandler.sendMessage(PlaybackService.messageHandler.obtainMessage(7, 50, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2500, player.getCurrentPositionRaw());
    }

    @Test
    public void shuffleFollowsQueueOrder() {
        PlayerState.shuffle = true;
        playAt(1);
        // Once Bravo plays, the order is set to slots 3 then 0, so the next two steps play Delta
        // then Alpha and empty it.
        PlayerState.queueOrder.addAll(Arrays.asList(3, 0));
        PlaybackController.next(app);
        deliver();
        assertPlaying("Delta");
        PlaybackController.next(app);
        deliver();
        assertPlaying("Alpha");
        // Used up: a fresh order of every other slot.
        PlaybackController.next(app);
        deliver();
        // With the order empty, next builds a new one from the four slots other than Alpha's and
        // takes one of them, leaving three, none of which is the slot now playing.
        assertEquals(3, PlayerState.queueOrder.size());
        assertFalse(PlayerState.queueOrder.contains(PlayerState.currentIndex));
    }

    @Test
    public void shufflePlayStartsAFreshOrder() {
        // Shuffle play with -1 turns shuffle on, starts playing and keeps the four slots other
        // than the current one of the five as the order.
        PlaybackController.playShuffle(app, -1);
        deliver();
        assertTrue(PlayerState.shuffle);
        assertFalse(PlayerState.isPaused);
        assertEquals(4, PlayerState.queueOrder.size());
        assertFalse(PlayerState.queueOrder.contains(PlayerState.currentIndex));
    }

    @Test
    public void repeatAllWrapsAtTheEndOfTheLastSong() {
        PlayerState.repeatAll = true;
        // Echo runs 4 s, so 5 s passes its end; with repeatAll the completion wraps from the last
        // slot to Alpha.
        playAt(4);
        advance(5);
        assertPlaying("Alpha");
    }

    @Test
    public void repeatOnePlaysTheSongAgain() {
        PlayerState.repeatAll = PlayerState.repeatOne = true;
        // With both repeat flags on, repeatOne decides: after Delta's 2 s end Delta starts again,
        // and a position under 2000 ms shows a restart rather than a stop at its end.
        playAt(3);
        advance(3);
        assertPlaying("Delta");
        assertTrue(player.getCurrentPositionRaw() < 2000);
    }

    @Test
    public void withoutRepeatPlaybackStopsAfterTheLastSong() {
        // Without repeat, Delta (2 s) ends within 3 s and Echo starts; 5 s more passes Echo's 4 s,
        // and playback stops paused on Echo instead of wrapping.
        playAt(3);
        advance(3);
        assertPlaying("Echo");
        advance(5);
        assertTrue(PlayerState.isPaused);
        assertEquals("Echo", PlayerState.queue.get(PlayerState.currentIndex).getTitle());
    }

    @Test
    public void sleepTimerPausesWhenItRunsOut() {
        playAt(2);
        // The timer end is 60 s ahead and Charlie runs 90 s, so only the timer can stop it: at 30
        // s it still plays, and at 61 s it has paused and the stored end is reset to 0.
        PrefUtils.getPreferences(app).edit()
                .putLong("pref_sleep_timer_end", System.currentTimeMillis() + 60_000).apply();
        PlaybackController.startTimeCountdown(app);
        deliver();
        advance(30);
        assertPlaying("Charlie");
        advance(31);
        assertTrue(PlayerState.isPaused);
        assertEquals(State.PAUSED, player.getState());
        assertEquals(0, PrefUtils.getPreferences(app).getLong("pref_sleep_timer_end", -1));
    }

    @Test
    public void audiobookResumesWhereItWasLeft() {
        // With song type 9, the position is kept per song: 10 s into Charlie, pause stores 10000
        // ms on it, and stepping away and back resumes from there.
        PlayerState.songType = 9;
        playAt(2);
        advance(10);
        PlaybackController.pause(app);
        deliver();
        assertEquals(10_000, PlayerState.queue.get(2).getLastPosition());
        PlaybackController.next(app);
        PlaybackController.previous(app);
        deliver();
        assertPlaying("Charlie");
        assertEquals(10_000, player.getCurrentPositionRaw());
    }

    @Test
    public void widgetShowsThePlayingSong() {
        // A small and a 4x4 widget are registered before playing, so the service's update reaches
        // both; the big one shows pause and hides play while a song plays.
        int widgetId = shadowOf(AppWidgetManager.getInstance(app))
                .createWidget(MusicWidgetProvider.class, R.layout.music_widget_provider_layout);
        int bigWidgetId = shadowOf(AppWidgetManager.getInstance(app))
                .createWidget(MusicWidgetProvider4x4.class, R.layout.music_widget_provider_layout_4x4);
        playAt(1);
        TextView title = shadowOf(AppWidgetManager.getInstance(app)).getViewFor(widgetId).findViewById(R.id.song_title);
        assertEquals("Bravo", title.getText().toString());
        View bigWidget = shadowOf(AppWidgetManager.getInstance(app)).getViewFor(bigWidgetId);
        assertEquals(View.VISIBLE, bigWidget.findViewById(R.id.btn_pause).getVisibility());
        assertEquals(View.GONE, bigWidget.findViewById(R.id.btn_play).getVisibility());
    }

    @Test
    public void mediaButtonPressTogglesOnce() {
        // Playback is running, so a single toggle leaves it paused; if both the down and the up
        // event toggled, it would be playing again.
        playAt(0);
        pressPlayPause(KeyEvent.ACTION_DOWN);
        pressPlayPause(KeyEvent.ACTION_UP);
        assertTrue(PlayerState.isPaused);
        assertEquals(State.PAUSED, player.getState());
    }

    private void pressPlayPause(int action) {
        Intent intent = new Intent(Intent.ACTION_MEDIA_BUTTON);
        intent.setClass(app, MediaButtonIntentReceiver.class);
        intent.putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(action, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE));
        // Sent as an ordered broadcast to the receiver class; the looper runs the receiver, then
        // deliver hands over any service intents it started.
        app.sendOrderedBroadcast(intent, null);
        shadowOf(Looper.getMainLooper()).idle();
        deliver();
    }

    @Test
    public void equalizerSettingsAreRestoredOnTheSession() {
        // The enabled flag, preset 3 and bass progress 19 are stored, then
        // ACTION_REFRESH_EQUALIZER makes the service apply them; progress 19 is expected to give a
        // rounded bass strength of 1000.
        EqualizerPrefs.setEqualizerEnabled(app, true);
        EqualizerPrefs.setPresetPosition(app, 3);
        EqualizerPrefs.setBassProgress(app, 19);
        app.startService(new Intent(app, PlaybackService.class).setAction("ACTION_REFRESH_EQUALIZER"));
        deliver();
        assertEquals(3, PlaybackService.equalizer.getCurrentPreset());
        assertTrue(PlaybackService.equalizer.getEnabled());
        assertEquals(1000, PlaybackService.bassBoost.getRoundedStrength());

        // With preset 8 the stored band levels are applied: the strings saved for bands 1 and 5
        // show up as levels on band indices 0 and 4.
        EqualizerPrefs.setPresetPosition(app, 8);
        EqualizerPrefs.setBand1Level(app, "300");
        EqualizerPrefs.setBand5Level(app, "-600");
        app.startService(new Intent(app, PlaybackService.class).setAction("ACTION_REFRESH_EQUALIZER"));
        deliver();
        assertEquals(300, PlaybackService.equalizer.getBandLevel((short) 0));
        assertEquals(-600, PlaybackService.equalizer.getBandLevel((short) 4));
    }
}
