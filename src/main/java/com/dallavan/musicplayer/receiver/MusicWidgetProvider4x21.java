/*
 * Builds and pushes a second playback widget layout that has no album art. Each build wires the
 * transport, shuffle and repeat buttons to service pending intents and the whole background to the
 * splash activity. It then sets the title, the artist, the play or pause button, and the shuffle
 * and repeat icons. Song text comes from the shared player state when its index points into the
 * queue, otherwise from the song id saved in preferences. Request codes come from a counter read
 * at the start of each build and saved at the end, under the same preference key the other widget
 * provider uses.
 */
package com.dallavan.musicplayer.receiver;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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

public class MusicWidgetProvider4x21 extends AppWidgetProvider {

    /**
     * Static fields belong to each class separately, so this counter is apart from the other
     * provider's; each build reloads it from preferences and saves it back.
     */
    static int requestCode;

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // Each widget id triggers a full build, which advances the counter by seven and messages
        // the service handler again.
        for (int appWidgetId : appWidgetIds) {
            // Build the widget update
            RemoteViews remoteViews = buildRemoteViews(context);
            try {
                appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
            } catch (Exception e) {
                // A failing update is printed, and the remaining ids are still updated.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onReceive(final Context context, Intent intent) {
        // The base receiver still routes update broadcasts to onUpdate.
        super.onReceive(context, intent);
    }

    public static PendingIntent createPendingIntent(Context context, String action) {
        Intent intent = new Intent(context, PlaybackService.class);
        intent.setAction(action);
        // Android 8.0 and later uses getForegroundService, because services started from the
        // background must become foreground services there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Each pending intent takes the current code and then advances the counter by one.
            return PendingIntent.getForegroundService(context, requestCode++, intent, PrefUtils.getPendingIntentFlags());
        }
        return PendingIntent.getService(context, requestCode++, intent, PrefUtils.getPendingIntentFlags());
    }

    public static RemoteViews buildRemoteViews(Context context) {
        SharedPreferences prefs = PrefUtils.getPreferences(context);
        requestCode = prefs.getInt("pref_req_code", 10);

        // Open the app when the widget background is tapped
        Intent intent = new Intent(context, SplashActivity.class);
        intent.setAction("action_expanded_panel");
        // Starting from a stored 17, the activity gets 35, the six service intents take 18 through
        // 23, and 24 is saved at the end.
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
                context.getPackageName(), R.layout.music_widget_provider_layout_4x2_1);
        // The tap target here is the whole background view rather than a thumbnail.
        updateViews.setOnClickPendingIntent(R.id.bg_music, pendingIntent);

        updateViews.setOnClickPendingIntent(R.id.btn_pre_song, pendingIntentPlayPre);
        updateViews.setOnClickPendingIntent(R.id.btn_next_song, pendingIntentPlayNext);
        updateViews.setOnClickPendingIntent(R.id.btn_pause, pendingIntentPause);
        updateViews.setOnClickPendingIntent(R.id.btn_play, pendingIntentPlay);
        updateViews.setOnClickPendingIntent(R.id.btn_shuffle, pendingIntentShuffle);
        updateViews.setOnClickPendingIntent(R.id.btn_repeat, pendingIntentRepeat);

        // Update text in the widget
        int currentSongPosition = PlayerState.currentIndex;
        // With no in-memory song at the index, only the text is restored from the saved id, and
        // play is shown regardless of the paused flag.
        if (currentSongPosition < 0 || currentSongPosition >= PlayerState.queue.size()) {
            long id = prefs.getLong("song_id", 0);
            // A null result leaves the widget with the placeholder strings.
            Song song = ImageUtils.getSongById(context, id);
            if (song != null) {
                updateViews.setTextViewText(R.id.song_title, song.getTitle());
                updateViews.setTextViewText(R.id.song_artist, song.getArtist());
            } else {
                updateViews.setTextViewText(R.id.song_title, context.getString(R.string.no_song_selected));
                updateViews.setTextViewText(R.id.song_artist, context.getString(R.string.no_artist));
            }
            updateViews.setViewVisibility(R.id.btn_pause, View.GONE);
            updateViews.setViewVisibility(R.id.btn_play, View.VISIBLE);
        } else {
            // Play and pause are mutually exclusive, picked from the shared paused flag.
            if (PlayerState.isPaused) {
                updateViews.setViewVisibility(R.id.btn_pause, View.GONE);
                updateViews.setViewVisibility(R.id.btn_play, View.VISIBLE);
            } else {
                updateViews.setViewVisibility(R.id.btn_pause, View.VISIBLE);
                updateViews.setViewVisibility(R.id.btn_play, View.GONE);
            }
            Song song = PlayerState.queue.get(currentSongPosition);
            String songTitle = song.getTitle();
            // Empty or null names fall back to fixed texts; no cover image is set in either
            // branch.
            if (TextUtils.isEmpty(songTitle)) {
                songTitle = "Song Unknown";
            }
            String songArtist = song.getArtist();
            if (TextUtils.isEmpty(songArtist)) {
                songArtist = "Unknown";
            }
            updateViews.setTextViewText(R.id.song_title, songTitle);
            updateViews.setTextViewText(R.id.song_artist, songArtist);
        }

        if (prefs.getBoolean("pref_shuffle", false)) {
            updateViews.setImageViewResource(R.id.btn_shuffle, R.drawable.ic_shuffle);
        } else {
            updateViews.setImageViewResource(R.id.btn_shuffle, R.drawable.ic_non_shuffle_white);
        }

        boolean repeatOne = prefs.getBoolean("pref_repeat_one", false);
        boolean repeatAll = prefs.getBoolean("pref_repeat_all", false);
        // Both flags set gives repeat-one, repeat-all alone gives repeat-all, and every other
        // combination gives no-repeat.
        if (repeatOne && repeatAll) {
            updateViews.setImageViewResource(R.id.btn_repeat, R.drawable.ic_repeat_one);
        } else if (repeatAll) {
            updateViews.setImageViewResource(R.id.btn_repeat, R.drawable.ic_repeat_all);
        } else {
            updateViews.setImageViewResource(R.id.btn_repeat, R.drawable.ic_non_repeat_white);
        }

        // Notify playback service
        Handler messageHandler = PlaybackService.messageHandler;
        // Sent only when the service has set its static handler; the repeatOne flag travels as the
        // message object.
        if (messageHandler != null) {
            messageHandler.sendMessage(messageHandler.obtainMessage(10, repeatOne));
        }

        // The next build of this widget continues counting from the value stored here.
        prefs.edit().putInt("pref_req_code", requestCode).apply();

        return updateViews;
    }
}
