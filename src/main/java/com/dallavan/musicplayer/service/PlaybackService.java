/*
 * Every path that changes the song goes through loadSong, which saves the outgoing audiobook
 * position, updates PlayerState, stores the restore keys and then tells the UI, the widgets and
 * the notification; play, pause, stop and the repeat and shuffle toggles instead end in
 * onStateChanged. loadedSongId and hasPlayError guard the player: it is only read or seeked while
 * a song is loaded without error. Intents, both handlers and the player callbacks all run on the
 * main thread, so PlayerState is changed from one thread here. onDestroy clears isRunning,
 * messageHandler and the static effect fields.
 */
package com.dallavan.musicplayer.service;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.media.audiofx.PresetReverb;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import androidx.core.content.ContextCompat;

import com.dallavan.musicplayer.activity.MainActivity;
import com.dallavan.musicplayer.activity.SplashActivity;
import com.dallavan.musicplayer.db.AudiobooksDatabase;
import com.dallavan.musicplayer.receiver.MusicWidgetProvider;
import com.dallavan.musicplayer.receiver.MusicWidgetProvider4x21;
import com.dallavan.musicplayer.receiver.MusicWidgetProvider4x22;
import com.dallavan.musicplayer.receiver.MusicWidgetProvider4x4;
import com.dallavan.musicplayer.utils.EqualizerPrefs;
import com.dallavan.musicplayer.utils.PlayerState;
import com.dallavan.musicplayer.utils.PrefUtils;
import com.dallavan.musicplayer.visualizer.VisualizerManager;
import com.recorder.music.mp3.musicplayer.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import model.Song;

/**
 * Plays PlayerState's queue with one MediaPlayer and keeps PlayerState current. Commands arrive
 * as intent actions (PlaybackController, widgets, notification, media buttons) and as messages
 * on messageHandler (7 seek to arg1 progress, 8 seek-bar drag starts, 9 push the state once,
 * 10 repeat-one in obj). The UI hears back through MainActivity.messageHandler (11 song changed,
 * 12 state changed, 14 long[]{position, duration} while playing) and the widgets through
 * ACTION_APPWIDGET_UPDATE. The equalizer, bass boost and reverb live on the player's session.
 */
public class PlaybackService extends Service implements MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener {
    private static final int NOTIFICATION_ID = 1;
    private static final String CHANNEL_ID = "playback";

    /**
     * Set in onCreate and cleared in onDestroy, so it tells whether the service exists, not
     * whether music plays.
     */
    public static boolean isRunning = false;
    /**
     * True while the current song failed to load; the seek bar sends nothing then.
     */
    public static boolean hasPlayError = false;
    /**
     * Created in onCreate on the main looper and nulled in onDestroy; senders must check it for
     * null.
     */
    public static Handler messageHandler;
    public static Equalizer equalizer;
    public static BassBoost bassBoost;
    public static PresetReverb presetReverb;

    private final IBinder binder = new PlaybackBinder();
    /**
     * Runs progressUpdater and sleepTimer on the main thread; onDestroy removes all its callbacks
     * before the player is released.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Held in fields so removeCallbacks can cancel the same Runnable instance that was posted.
     */
    private final Runnable progressUpdater = this::sendProgress;
    private final Runnable sleepTimer = this::onSleepTimerEnd;
    private MediaPlayer player;
    /**
     * Id of the song loaded into the player, -1 when none.
     */
    private long loadedSongId = -1;
    /**
     * The loaded song when it came from the audiobooks (songType 9), whose resume point is kept.
     */
    private Song loadedAudiobook;
    /**
     * Set by message 8 and cleared by 7; while true sendProgress still reschedules but sends no
     * position, so a drag in progress is not overwritten.
     */
    private boolean dragging = false;

    public class PlaybackBinder extends Binder {
        public PlaybackService getService() {
            return PlaybackService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        isRunning = true;
        // The Handler.Callback form lets handleMessage return true and consume every message.
        messageHandler = new Handler(Looper.getMainLooper(), this::handleMessage);
        player = new MediaPlayer();
        // Attributes are set before any data source is prepared, when MediaPlayer still applies
        // them.
        player.setAudioAttributes(new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build());
        player.setOnCompletionListener(this);
        player.setOnErrorListener(this);
        // Channels exist only from API 26; IMPORTANCE_LOW posts the notification without sound.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getSystemService(NotificationManager.class).createNotificationChannel(new NotificationChannel(
                    CHANNEL_ID, getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
        }
        // Effects are built on the new player's session before anything plays, so the first song
        // already passes through them.
        setupEffects();
        // Tried here and again on action_enable_visualizer, since the permission may be granted
        // after the service starts.
        enableVisualizer();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Widgets and PlaybackController start this service in the foreground, so every start
        // goes foreground at once; the handlers below refresh the notification.
        showNotification();
        // A null intent or one without an action only refreshes the notification.
        String action = intent != null ? intent.getAction() : null;
        if (action == null) return START_NOT_STICKY;
        switch (action) {
            case "action_init_player":
                initPlayer();
                break;
            case "action_play":
                play();
                break;
            case "action_pause":
                pause();
                break;
            case "action_stop":
                stop();
                break;
            case "action_next":
                // Next from the last slot always wraps to the start, unlike a song ending on its
                // own, which wraps only with repeat-all.
                if (!PlayerState.queue.isEmpty()) loadSong(nextIndex(true), true);
                break;
            case "action_previous":
                playPrevious();
                break;
            case "action_play_shuffle":
                playShuffle(intent.getLongExtra("song_list_id", -1));
                break;
            case "action_time_countdown":
                startSleepTimer();
                break;
            case "action_play_shuffle_widget":
                toggleShuffle();
                break;
            case "action_play_repeat_widget":
                toggleRepeat();
                break;
            case "action_enable_visualizer":
                enableVisualizer();
                break;
            case "ACTION_REFRESH_EQUALIZER":
                setupEffects();
                // New effect objects have new ids, so a loaded song's reverb send must be
                // re-attached; with nothing loaded, the next loadSong attaches it.
                if (loadedSongId != -1) attachReverb();
                break;
        }
        // Not sticky: a service the system kills is not restarted until a new command arrives.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        isRunning = false;
        messageHandler = null;
        // Cancels progress updates and a pending sleep timer before the player they use is
        // released.
        handler.removeCallbacksAndMessages(null);
        // Leaves PlayerState showing paused for screens that read it after the service ends.
        PlayerState.isPaused = true;
        VisualizerManager.getInstance().release();
        releaseEffects();
        // Released last, after the visualizer and effects bound to its session.
        player.release();
        super.onDestroy();
    }

    public int getAudioSessionId() {
        return player.getAudioSessionId();
    }

    /**
     * Loads the current song of the restored queue, paused, so the panel and a later play start
     * from it.
     */
    private void initPlayer() {
        int index = PlayerState.currentIndex;
        // An index outside the queue, such as any index of an empty queue, leaves the player
        // untouched.
        if (index < 0 || index >= PlayerState.queue.size()) return;
        // Skipped when this song is already loaded, so a repeated init keeps its position.
        if (PlayerState.queue.get(index).getId() != loadedSongId) loadSong(index, false);
    }

    /**
     * Starts queue[currentIndex] when callers picked a song other than the loaded one (or the
     * load failed), else resumes.
     */
    private void play() {
        int index = PlayerState.currentIndex;
        if (index < 0 || index >= PlayerState.queue.size()) return;
        // Example: queue [A, B], A loaded and paused, caller sets currentIndex to 1; B's id
        // differs from loadedSongId, so B loads from its start instead of A resuming.
        if (PlayerState.queue.get(index).getId() != loadedSongId || hasPlayError) {
            loadSong(index, true);
            return;
        }
        // Resumes from the paused position; sendProgress then restarts the one-second updates.
        player.start();
        PlayerState.isPaused = false;
        sendProgress();
        onStateChanged();
    }

    private void pause() {
        // The guards keep a reset or failed player from being asked isPlaying; the state still
        // turns paused either way.
        if (loadedSongId != -1 && !hasPlayError && player.isPlaying()) player.pause();
        // Saved on every pause, including sleep-timer and notification pauses, so an audiobook
        // keeps its place.
        saveAudiobookPosition();
        PlayerState.isPaused = true;
        sendProgress();
        onStateChanged();
    }

    private void stop() {
        handler.removeCallbacks(progressUpdater);
        handler.removeCallbacks(sleepTimer);
        // Must come before reset, which discards the position it reads.
        saveAudiobookPosition();
        player.reset();
        loadedSongId = -1;
        loadedAudiobook = null;
        PlayerState.isPaused = true;
        onStateChanged();
        // true removes the notification as well as leaving the foreground.
        stopForeground(true);
    }

    private void playPrevious() {
        if (PlayerState.queue.isEmpty()) return;
        int previous = PlayerState.currentIndex - 1;
        // Previous ignores shuffle and goes by queue order, wrapping from the first slot to the
        // last; e.g. index 0 of 5 goes to 4.
        loadSong(previous < 0 ? PlayerState.queue.size() - 1 : previous, true);
    }

    /**
     * The caller has put the list into the queue and cleared queueOrder; play it in a fresh
     * shuffled order.
     */
    private void playShuffle(long songListId) {
        // Stored even for an empty queue, which then plays nothing.
        PlayerState.songListId = songListId;
        if (PlayerState.queue.isEmpty()) return;
        PlayerState.shuffle = true;
        PlayerState.resetQueueIndexes();
        // The first index of the new order is removed as it plays, so nextIndex does not give it
        // again until the order is used up.
        loadSong(PlayerState.queueOrder.remove(0), true);
    }

    /**
     * With shuffle on, the front of queueOrder (refilled and reshuffled once used up); otherwise
     * the following slot. Past the end it wraps when asked, else gives -1.
     */
    private int nextIndex(boolean wrap) {
        if (PlayerState.shuffle) {
            if (PlayerState.queueOrder.isEmpty()) {
                if (!wrap) return -1;
                PlayerState.resetQueueIndexes();
                // Integer.valueOf makes this remove the value currentIndex, not the element at
                // that position, so the new round does not open by repeating the song just played.
                PlayerState.queueOrder.remove(Integer.valueOf(PlayerState.currentIndex));
            }
            // A one-song queue has no other slot to go to.
            return PlayerState.queueOrder.isEmpty() ? PlayerState.currentIndex : PlayerState.queueOrder.remove(0);
        }
        // Example without shuffle: 3 songs, current 2; next is 3, past the end, so wrap gives 0
        // and no wrap gives -1.
        int next = PlayerState.currentIndex + 1;
        if (next < PlayerState.queue.size()) return next;
        return wrap ? 0 : -1;
    }

    /**
     * Makes queue[index] the current song and loads it; a song that cannot be loaded sets
     * hasPlayError and leaves playback paused.
     */
    private void loadSong(int index, boolean start) {
        // Saves the outgoing audiobook first, while the player still holds its position.
        saveAudiobookPosition();
        Song song = PlayerState.queue.get(index);
        PlayerState.currentIndex = index;
        PlayerState.currentSongId = song.getId();
        PlayerState.currentPath = song.getPath();
        loadedSongId = song.getId();
        // songType describes the whole queue, so every song loaded from a type 9 queue is tracked
        // as an audiobook.
        loadedAudiobook = PlayerState.songType == 9 ? song : null;
        try {
            // reset returns the player to idle, the only state setDataSource accepts, whatever
            // state it was in.
            player.reset();
            player.setDataSource(song.getPath());
            // Attached after setDataSource, as attachAuxEffect needs, and before prepare, for each
            // new song.
            attachReverb();
            player.prepare();
            // Only audiobooks resume at their stored position; other songs start at 0.
            if (loadedAudiobook != null) player.seekTo((int) song.getLastPosition());
            hasPlayError = false;
            if (start) {
                player.start();
                // History records only songs that start playing, not ones loaded paused by
                // initPlayer.
                addToHistory(song.getId());
            }
            PlayerState.isPaused = !start;
        } catch (Exception e) {
            e.printStackTrace();
            hasPlayError = true;
            PlayerState.isPaused = true;
        }
        // The widgets show song_id when the queue is empty; ImageUtils.loadSongs restores the
        // queue from these at the next start.
        PrefUtils.getPreferences(this).edit()
                .putLong("song_id", song.getId())
                .putInt("song_pos", index)
                .putInt("song_type", PlayerState.songType)
                .putLong("song_list_id", PlayerState.songListId)
                .apply();
        // The UI, widgets and notification are told even after a failed load, so they show the new
        // song as paused.
        sendProgress();
        sendToUi(11, null);
        updateWidgets();
        showNotification();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Repeat one is stored as both flags set; repeatOne alone never occurs.
        if (PlayerState.repeatOne) {
            // A completed player restarts the same song from its beginning on start.
            player.start();
            sendProgress();
            return;
        }
        // repeatAll decides wrapping: off, the last song ends playback; on, the queue starts over.
        int next = nextIndex(PlayerState.repeatAll);
        if (next == -1) {
            // The finished song stays loaded and paused, so a later play restarts it from its
            // start.
            PlayerState.isPaused = true;
            sendProgress();
            onStateChanged();
            return;
        }
        loadSong(next, true);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Returning true marks the error handled, so MediaPlayer does not go on to call
        // onCompletion.
        hasPlayError = true;
        PlayerState.isPaused = true;
        onStateChanged();
        return true;
    }

    /**
     * Keeps where an audiobook was left (from the start again once it played to its end), for
     * the next play and the Audiobooks list.
     */
    private void saveAudiobookPosition() {
        // A failed load has no position worth keeping.
        if (loadedAudiobook == null || hasPlayError) return;
        Song song = loadedAudiobook;
        int position = player.getCurrentPosition();
        // Example: stopped at 120000 of 120000 ms, so 0 is stored and the book restarts; at 60000
        // it resumes there.
        song.setLastPosition(position >= player.getDuration() ? 0 : position);
        // The write runs on the database thread; song is the same object the queue holds, so the
        // new position is seen in memory at once.
        AudiobooksDatabase.DATABASE_EXECUTOR.execute(() -> AudiobooksDatabase.getInstance(this).getSongDao().update(song));
    }

    /**
     * Appends the id to pref_list_history ("12,7,", oldest first, as ImageUtils.getHistorySongs
     * reads it), moving an earlier play of it to the end and keeping the last
     * pref_num_of_song_history ids.
     */
    private void addToHistory(long songId) {
        SharedPreferences prefs = PrefUtils.getPreferences(this);
        int max = prefs.getInt("pref_num_of_song_history", 50);
        List<String> ids = new ArrayList<>(Arrays.asList(prefs.getString("pref_list_history", "").split(",")));
        // An empty preference splits into one empty string, which would otherwise be kept as a
        // blank id.
        ids.remove("");
        // Removes the first earlier entry of this id, so a replayed song moves to the end; e.g.
        // 12,7, with 12 played becomes 7,12,.
        ids.remove(String.valueOf(songId));
        ids.add(String.valueOf(songId));
        StringBuilder history = new StringBuilder();
        // Keeps only the newest max ids; e.g. max 50 with 51 ids drops the oldest.
        for (String id : ids.subList(Math.max(0, ids.size() - max), ids.size())) {
            history.append(id).append(',');
        }
        prefs.edit().putString("pref_list_history", history.toString()).apply();
    }

    /**
     * Counts down to the end time the timer dialog stored (0 = off); then playback pauses.
     */
    private void startSleepTimer() {
        handler.removeCallbacks(sleepTimer);
        // The stored value is an end time in ms; 0 or a time already past gives left <= 0, so only
        // the old timer is cancelled.
        long left = PrefUtils.getPreferences(this).getLong("pref_sleep_timer_end", 0) - System.currentTimeMillis();
        if (left > 0) handler.postDelayed(sleepTimer, left);
    }

    private void onSleepTimerEnd() {
        // Cleared first so the timer reads as off and a later action_time_countdown does not rearm
        // it.
        PrefUtils.getPreferences(this).edit().putLong("pref_sleep_timer_end", 0).apply();
        pause();
    }

    /**
     * The widget's shuffle button: the same switch as the player's.
     */
    private void toggleShuffle() {
        PlayerState.shuffle = !PlayerState.shuffle;
        PrefUtils.getPreferences(this).edit().putBoolean("pref_shuffle", PlayerState.shuffle).apply();
        // Called after the flag changes, so reshuffle sees the new value; the playing song is not
        // touched.
        PlayerState.reshuffle();
        onStateChanged();
    }

    /**
     * The widget's repeat button: off -> all -> one (both flags) -> off, as in the player.
     */
    private void toggleRepeat() {
        // Example: off (false, false) -> all (true, false) -> one (true, true) -> off.
        if (PlayerState.repeatAll) {
            if (PlayerState.repeatOne) {
                PlayerState.repeatAll = PlayerState.repeatOne = false;
            } else {
                PlayerState.repeatOne = true;
            }
        } else {
            PlayerState.repeatAll = true;
        }
        // Both flags are saved together so a restart restores the same mode.
        PrefUtils.getPreferences(this).edit()
                .putBoolean("pref_repeat_one", PlayerState.repeatOne)
                .putBoolean("pref_repeat_all", PlayerState.repeatAll)
                .apply();
        onStateChanged();
    }

    private boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 7:
                dragging = false;
                if (loadedSongId != -1 && !hasPlayError) {
                    // arg1 is a seek-bar progress, turned into milliseconds of this song's
                    // duration by PrefUtils.
                    player.seekTo((int) PrefUtils.getPositionFromProgress(msg.arg1, player.getDuration()));
                }
                sendProgress();
                break;
            case 8:
                dragging = true;
                break;
            case 9:
                sendProgress();
                // Unlike onStateChanged this tells only the UI, leaving widgets and notification
                // as they are.
                sendToUi(12, null);
                break;
            case 10:
                // obj must be a Boolean; only the flag changes, nothing is saved or broadcast.
                PlayerState.repeatOne = (Boolean) msg.obj;
                break;
        }
        return true;
    }

    /**
     * Sends 14 with {position, duration} and keeps sending it every second while playing; a
     * seek-bar drag holds the messages back.
     */
    private void sendProgress() {
        // Cancelled first so repeated calls never leave two update loops running.
        handler.removeCallbacks(progressUpdater);
        if (loadedSongId == -1 || hasPlayError) return;
        if (!dragging) {
            sendToUi(14, new long[]{player.getCurrentPosition(), player.getDuration()});
        }
        // Reposts only while playing, so a pause or the end of a song stops the loop after one
        // last message.
        if (player.isPlaying()) handler.postDelayed(progressUpdater, 1000);
    }

    private void onStateChanged() {
        sendToUi(12, null);
        updateWidgets();
        showNotification();
    }

    private void sendToUi(int what, Object obj) {
        Handler uiHandler = MainActivity.messageHandler;
        // Dropped when MainActivity has no handler set.
        if (uiHandler != null) uiHandler.sendMessage(uiHandler.obtainMessage(what, obj));
    }

    private void updateWidgets() {
        AppWidgetManager manager = AppWidgetManager.getInstance(this);
        Class<?>[] providers = {MusicWidgetProvider.class, MusicWidgetProvider4x21.class,
                MusicWidgetProvider4x22.class, MusicWidgetProvider4x4.class};
        for (Class<?> provider : providers) {
            Intent intent = new Intent(this, provider);
            intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS,
                    manager.getAppWidgetIds(new ComponentName(this, provider)));
            sendBroadcast(intent);
        }
    }

    /**
     * Foreground with the media notification while playing; paused, the notification stays but
     * may be swiped away.
     */
    private void showNotification() {
        // Called even when paused, to post the refreshed notification under the same id.
        startForeground(NOTIFICATION_ID, buildNotification());
        // false keeps the notification shown while the service leaves the foreground.
        if (PlayerState.isPaused) stopForeground(false);
    }

    private Notification buildNotification() {
        Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new Notification.Builder(this, CHANNEL_ID) : new Notification.Builder(this);
        int index = PlayerState.currentIndex;
        // With no valid current song the notification has no title or text.
        if (index >= 0 && index < PlayerState.queue.size()) {
            Song song = PlayerState.queue.get(index);
            builder.setContentTitle(song.getTitle()).setContentText(song.getArtist());
        }
        Intent openIntent = new Intent(this, SplashActivity.class);
        openIntent.setAction("action_expanded_panel");
        boolean paused = PlayerState.isPaused;
        // The actions in order are previous, play or pause, next; the compact view shows all three
        // as 0, 1, 2.
        return builder.setSmallIcon(R.drawable.ic_play)
                .setContentIntent(PendingIntent.getActivity(this, 0, openIntent, PrefUtils.getPendingIntentFlags()))
                .setVisibility(Notification.VISIBILITY_PUBLIC)
                .addAction(R.drawable.ic_previous, "Previous", commandIntent("action_previous", 1))
                .addAction(paused ? R.drawable.ic_play : R.drawable.ic_pause, paused ? "Play" : "Pause",
                        commandIntent(paused ? "action_play" : "action_pause", 2))
                .addAction(R.drawable.ic_next, "Next", commandIntent("action_next", 3))
                .setStyle(new Notification.MediaStyle().setShowActionsInCompactView(0, 1, 2))
                .build();
    }

    private PendingIntent commandIntent(String action, int requestCode) {
        // The button's action comes back to onStartCommand on this service.
        Intent intent = new Intent(this, PlaybackService.class);
        intent.setAction(action);
        return PendingIntent.getService(this, requestCode, intent, PrefUtils.getPendingIntentFlags());
    }

    /**
     * Puts new effects on the player's session with the settings EqualizerFragment saved. An
     * effect the device lacks leaves its field null.
     */
    private void setupEffects() {
        // The old effects are released first so only one set is bound to the session.
        releaseEffects();
        try {
            int session = player.getAudioSessionId();
            // Priority 0 on the player's own session, so equalizer and bass boost affect only this
            // player.
            equalizer = new Equalizer(0, session);
            bassBoost = new BassBoost(0, session);
            // The reverb is an auxiliary effect of the output mix that the player sends to.
            presetReverb = new PresetReverb(0, 0);
            boolean enabled = EqualizerPrefs.isEqualizerEnabled(this);
            // The same scales as EqualizerFragment's knobs: progress 0..19.
            bassBoost.setStrength((short) (EqualizerPrefs.getBassProgress(this) * 52.63158F));
            // Integer division maps 0..19 onto presets 0..6; e.g. progress 10 gives 60 / 19 = 3.
            presetReverb.setPreset((short) (EqualizerPrefs.get3dProgress(this) * 6 / 19));
            equalizer.setEnabled(enabled);
            bassBoost.setEnabled(enabled);
            presetReverb.setEnabled(enabled);
            int preset = EqualizerPrefs.getPresetPosition(this);
            // Positions below 8 select the equalizer's preset of that index; higher positions
            // apply the five stored band levels, which setBandLevel takes in millibels.
            if (preset < 8) {
                equalizer.usePreset((short) preset);
            } else {
                for (short band = 0; band < 5; band++) {
                    equalizer.setBandLevel(band, Short.parseShort(EqualizerPrefs.getBandLevel(this, band + 1)));
                }
            }
        } catch (Exception e) {
            // Effects built before the failure stay set and the rest stay null; playback goes on
            // without them.
            e.printStackTrace();
        }
    }

    private void attachReverb() {
        if (presetReverb != null) {
            // Sends this player's output to the reverb at full level; callers reach here only once
            // a data source is set.
            player.attachAuxEffect(presetReverb.getId());
            player.setAuxEffectSendLevel(1f);
        }
    }

    private void releaseEffects() {
        if (equalizer != null) equalizer.release();
        if (bassBoost != null) bassBoost.release();
        if (presetReverb != null) presetReverb.release();
        equalizer = null;
        bassBoost = null;
        presetReverb = null;
    }

    /**
     * Feeds VisualizerManager from the player's session once RECORD_AUDIO is granted.
     */
    private void enableVisualizer() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
                != PackageManager.PERMISSION_GRANTED) return;
        try {
            VisualizerManager.getInstance().enable(player.getAudioSessionId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
