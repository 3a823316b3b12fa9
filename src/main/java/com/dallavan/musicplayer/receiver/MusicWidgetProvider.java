/*
 * Builds and pushes the home-screen playback widget. Each build wires the cover, transport,
 * shuffle and repeat buttons to pending intents, then fills in the song, the play or pause button,
 * and the shuffle and repeat icons. Button taps start the playback service with an action string,
 * and a cover tap opens the splash activity. Request codes for the pending intents come from a
 * counter kept in preferences, read at the start of each build and written back at its end. Song
 * data comes from the shared player state when its index points into the queue, otherwise from the
 * song id saved in preferences.
 */
package com.dallavan.musicplayer.receiver;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.dallavan.musicplayer.activity.SplashActivity;
import com.dallavan.musicplayer.service.PlaybackService;
import com.dallavan.musicplayer.utils.ImageUtils;
import com.dallavan.musicplayer.utils.PrefUtils;
import com.dallavan.musicplayer.utils.PlayerState;
import com.recorder.music.mp3.musicplayer.R;

import model.Song;

public class MusicWidgetProvider extends AppWidgetProvider {

    /**
     * Running request-code counter shared by createPendingIntent and buildRemoteViews;
     * buildRemoteViews reloads it from preferences before use and saves it afterwards.
     */
    static int requestCode;


    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // Every widget id gets its own full build, so the counter advances by seven per id and the
        // service handler is messaged once per id.
        for (int appWidgetId : appWidgetIds) {
            // Build the widget update
            RemoteViews remoteViews = buildRemoteViews(context);
            try {
                appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
            } catch (Exception e) {
                // A failed update for one id is printed and the loop continues with the remaining
                // ids.
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onReceive(final Context context, Intent intent) {
        // Only delegates, so the base class still dispatches widget broadcasts such as update to
        // onUpdate.
        super.onReceive(context, intent);
    }

    public static PendingIntent createPendingIntent(Context context, String action) {
        Intent intent = new Intent(context, PlaybackService.class);
        intent.setAction(action);
        // From Android 8.0 a service started from the background must be started as a foreground
        // service, so getForegroundService is used there and getService on older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Each call takes the current requestCode and then advances it by one.
            return PendingIntent.getForegroundService(context, requestCode++, intent, PrefUtils.getPendingIntentFlags());
        }
        return PendingIntent.getService(context, requestCode++, intent, PrefUtils.getPendingIntentFlags());
    }

    public static RemoteViews buildRemoteViews(Context context) {
        SharedPreferences prefs = PrefUtils.getPreferences(context);
        // The default 10 applies only until a build has stored a value.
        requestCode = prefs.getInt("pref_req_code", 10);

        // Open the app when the cover is tapped
        Intent intent = new Intent(context, SplashActivity.class);
        intent.setAction("action_expanded_panel");
        PendingIntent pendingIntent =
                PendingIntent.getActivity(context, requestCode++ + 18, intent, PrefUtils.getPendingIntentFlags());
        PendingIntent pendingIntentPlay = createPendingIntent(context, "action_play");
        PendingIntent pendingIntentPause = createPendingIntent(context, "action_pause");
        PendingIntent pendingIntentPlayPre = createPendingIntent(context, "action_previous");
        PendingIntent pendingIntentPlayNext = createPendingIntent(context, "action_next");
        PendingIntent pendingIntentShuffle = createPendingIntent(context, "action_play_shuffle_widget");
        PendingIntent pendingIntentRepeat = createPendingIntent(context, "action_play_repeat_widget");
        // Get update views and set to UI component
        RemoteViews updateViews = new RemoteViews(
                context.getPackageName(), R.layout.music_widget_provider_layout);
        updateViews.setOnClickPendingIntent(R.id.song_thumbnail, pendingIntent);
        updateViews.setOnClickPendingIntent(R.id.btn_pre_song, pendingIntentPlayPre);
        updateViews.setOnClickPendingIntent(R.id.btn_next_song, pendingIntentPlayNext);
        updateViews.setOnClickPendingIntent(R.id.btn_pause, pendingIntentPause);
        updateViews.setOnClickPendingIntent(R.id.btn_play, pendingIntentPlay);
        updateViews.setOnClickPendingIntent(R.id.btn_shuffle, pendingIntentShuffle);
        updateViews.setOnClickPendingIntent(R.id.btn_repeat, pendingIntentRepeat);
        // Update text in the widget
        int currentSongPosition = PlayerState.currentIndex;
        // An index outside the queue, such as -1 or any index on an empty queue, means no song is
        // held in memory. The widget then falls back to the last saved song id and shows the play
        // button whatever the paused flag says.
        if (currentSongPosition < 0 || currentSongPosition >= PlayerState.queue.size()) {
            long id = prefs.getLong("song_id", 0);
            // When this lookup returns null, the widget shows placeholder texts and the default
            // art.
            Song song = ImageUtils.getSongById(context, id);
            if (song != null) {
                updateViews.setTextViewText(R.id.song_title, song.getTitle());
                updateViews.setTextViewText(R.id.song_artist, song.getArtist());
                // A null cover falls back to the default art drawable.
                Bitmap cover = ImageUtils.loadAlbumArt(context, song.getAlbumId());
                if (cover != null) {
                    updateViews.setImageViewBitmap(R.id.song_thumbnail, cover);
                } else {
                    updateViews.setImageViewResource(R.id.song_thumbnail, R.drawable.default_art);
                }
            } else {
                updateViews.setTextViewText(R.id.song_title, context.getString(R.string.no_song_selected));
                updateViews.setTextViewText(R.id.song_artist, context.getString(R.string.no_artist));
                updateViews.setImageViewResource(R.id.song_thumbnail, R.drawable.default_art);
            }
            updateViews.setViewVisibility(R.id.btn_pause, View.GONE);
            updateViews.setViewVisibility(R.id.btn_play, View.VISIBLE);
        } else {
            // Exactly one of the play and pause buttons is visible, chosen from the shared paused
            // flag.
            if (PlayerState.isPaused) {
                updateViews.setViewVisibility(R.id.btn_pause, View.GONE);
                updateViews.setViewVisibility(R.id.btn_play, View.VISIBLE);
            } else {
                updateViews.setViewVisibility(R.id.btn_pause, View.VISIBLE);
                updateViews.setViewVisibility(R.id.btn_play, View.GONE);
            }
            Song song = PlayerState.queue.get(currentSongPosition);
            String songTitle = song.getTitle();
            // An empty or null title and artist are replaced with fixed fallback texts; the
            // saved-song branch sets them as returned.
            if (TextUtils.isEmpty(songTitle)) {
                songTitle = "Song Unknown";
            }
            String songArtist = song.getArtist();
            if (TextUtils.isEmpty(songArtist)) {
                songArtist = "Unknown";
            }
            updateViews.setTextViewText(R.id.song_title, songTitle);
            updateViews.setTextViewText(R.id.song_artist, songArtist);
            Bitmap cover = ImageUtils.loadAlbumArt(context, song.getAlbumId());
            if (cover != null) {
                updateViews.setImageViewBitmap(R.id.song_thumbnail, cover);
            } else {
                updateViews.setImageViewResource(R.id.song_thumbnail, R.drawable.default_art);
            }

        }
        if (prefs.getBoolean("pref_shuffle", false)) {
            updateViews.setImageViewResource(R.id.btn_shuffle, R.drawable.ic_shuffle);
        } else {
            updateViews.setImageViewResource(R.id.btn_shuffle, R.drawable.ic_non_shuffle_white);
        }

        boolean repeatOne = prefs.getBoolean("pref_repeat_one", false);
        boolean repeatAll = prefs.getBoolean("pref_repeat_all", false);
        // The icon follows the two flags: both set gives repeat-one, repeat-all alone gives
        // repeat-all, and any other combination gives no-repeat.
        if (repeatOne && repeatAll) {
            updateViews.setImageViewResource(R.id.btn_repeat, R.drawable.ic_repeat_one);
        } else if (repeatAll) {
            updateViews.setImageViewResource(R.id.btn_repeat, R.drawable.ic_repeat_all);
        } else {
            updateViews.setImageViewResource(R.id.btn_repeat, R.drawable.ic_non_repeat_white);
        }

        // Notify playback service
        Handler messageHandler = PlaybackService.messageHandler;
        // The handler is a static field of the service and may be null; when it is set, each build
        // sends the repeatOne flag as the message object.
        if (messageHandler != null) {
            messageHandler.sendMessage(messageHandler.obtainMessage(10, repeatOne));
        }

        // apply writes asynchronously; storing the counter lets the next build, even in a new
        // process, continue from where this one stopped.
        prefs.edit().putInt("pref_req_code", requestCode).apply();

        return updateViews;
    }
}
