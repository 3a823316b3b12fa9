/*
 * Builds the RemoteViews for the music_widget_provider_layout_4x4 widget, following the same flow
 * as MusicWidgetProvider4x22. onUpdate rebuilds the views for each widget id, and buttons fire
 * PlaybackService actions. Content comes from the PlayerState queue or from the saved song id, and
 * the preference-backed request counter advances by seven per build. This version tests for the
 * fallback case first, shows ic_splash when no art loads, and uses white off-state icons.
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
import com.dallavan.musicplayer.utils.PlayerState;
import com.dallavan.musicplayer.utils.PrefUtils;
import com.recorder.music.mp3.musicplayer.R;

import model.Song;

public class MusicWidgetProvider4x4 extends AppWidgetProvider {

    /**
     * Loaded from and written back to the "pref_req_code" preference, the same key the 4x22 widget
     * uses, so request codes from both classes come from one sequence.
     */
    static int requestCode;

    /**
     * Takes requestCode and then increments it, so each intent in a build gets a distinct code.
     * Android O and later need getForegroundService for a service started from a widget click.
     */
    public static PendingIntent createPendingIntent(Context context, String action) {
        Intent intent = new Intent(context, PlaybackService.class);
        intent.setAction(action);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return PendingIntent.getForegroundService(context, requestCode++, intent, PrefUtils.getPendingIntentFlags());
        } else {
            return PendingIntent.getService(context, requestCode++, intent, PrefUtils.getPendingIntentFlags());
        }
    }

    public static RemoteViews buildRemoteViews(Context context) {
        SharedPreferences sharedPreferences = PrefUtils.getPreferences(context);
        // Trace with a stored 20: the expand intent gets 38, play through repeat get 21 to 26, and
        // 27 is written back at the end.
        requestCode = sharedPreferences.getInt("pref_req_code", 10);

        Intent expandIntent = new Intent(context, SplashActivity.class);
        expandIntent.setAction("action_expanded_panel");

        // The post-increment adds 18 to the value before the increment.
        PendingIntent expandPlayerPendingIntent = PendingIntent.getActivity(context, requestCode++ + 18, expandIntent, PrefUtils.getPendingIntentFlags());

        PendingIntent pendingIntentPlaySong = createPendingIntent(context, "action_play");
        PendingIntent pendingIntentPauseSong = createPendingIntent(context, "action_pause");

        PendingIntent pendingIntentPrevSong = createPendingIntent(context, "action_previous");
        PendingIntent pendingIntentNextSong = createPendingIntent(context, "action_next");
        PendingIntent pendingIntentShuffle = createPendingIntent(context, "action_play_shuffle_widget");

        PendingIntent pendingIntentRepeat = createPendingIntent(context, "action_play_repeat_widget");

        // The click targets are attached no matter which content branch runs below.
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.music_widget_provider_layout_4x4);

        views.setOnClickPendingIntent(R.id.song_thumbnail, expandPlayerPendingIntent);
        views.setOnClickPendingIntent(R.id.btn_pre_song, pendingIntentPrevSong);
        views.setOnClickPendingIntent(R.id.btn_next_song, pendingIntentNextSong);
        views.setOnClickPendingIntent(R.id.btn_pause, pendingIntentPauseSong);
        views.setOnClickPendingIntent(R.id.btn_play, pendingIntentPlaySong);
        views.setOnClickPendingIntent(R.id.btn_shuffle, pendingIntentShuffle);
        views.setOnClickPendingIntent(R.id.btn_repeat, pendingIntentRepeat);

        // Any index outside 0 to size-1, or an empty queue, uses the song id saved in preferences
        // (0 when absent) instead of live playback state.
        if (PlayerState.currentIndex < 0 || PlayerState.currentIndex >= PlayerState.queue.size() || PlayerState.queue.isEmpty()) {
            // set default value

            Song song = ImageUtils.getSongById(context, sharedPreferences.getLong("song_id", 0));
            if (song != null) {
                views.setTextViewText(R.id.song_title, song.getTitle());
                views.setTextViewText(R.id.song_artist, song.getArtist());

                Bitmap bitmap = ImageUtils.loadAlbumArt(context, song.getAlbumId());
                if (bitmap != null) {
                    views.setImageViewBitmap(R.id.song_thumbnail, bitmap);
                } else {
                    // With no loadable art, both the saved-song and live branches fall back to
                    // ic_splash.
                    views.setImageViewResource(R.id.song_thumbnail, R.drawable.ic_splash);
                }

            } else {
                views.setTextViewText(R.id.song_title, context.getString(R.string.no_song_selected));
                views.setTextViewText(R.id.song_artist, context.getString(R.string.no_artist));

                views.setImageViewResource(R.id.song_thumbnail, R.drawable.ic_splash);
            }

            // No live song means playback cannot be paused from here, so only play is offered.
            views.setViewVisibility(R.id.btn_pause, View.GONE);
            views.setViewVisibility(R.id.btn_play, View.VISIBLE);

        } else {

            // While paused, btn_play is visible and btn_pause is gone; otherwise the reverse.
            if (PlayerState.isPaused) {
                views.setViewVisibility(R.id.btn_pause, View.GONE);
                views.setViewVisibility(R.id.btn_play, View.VISIBLE);
            } else {
                views.setViewVisibility(R.id.btn_pause, View.VISIBLE);
                views.setViewVisibility(R.id.btn_play, View.GONE);
            }
            Song song = PlayerState.queue.get(PlayerState.currentIndex);

            // Placeholders apply only to live queue songs. The saved-song branch above shows title
            // and artist exactly as returned.
            String title = song.getTitle();
            if (TextUtils.isEmpty(title)) {
                title = "Song Unknown";
            }
            String artist = song.getArtist();
            if (TextUtils.isEmpty(artist)) {
                artist = "Unknown";
            }
            views.setTextViewText(R.id.song_title, title);
            views.setTextViewText(R.id.song_artist, artist);

            Bitmap bitmap = ImageUtils.loadAlbumArt(context, song.getAlbumId());
            if (bitmap != null) {
                views.setImageViewBitmap(R.id.song_thumbnail, bitmap);
            } else {
                views.setImageViewResource(R.id.song_thumbnail, R.drawable.ic_splash);
            }
        }

        if (sharedPreferences.getBoolean("pref_shuffle", false)) {
            views.setImageViewResource(R.id.btn_shuffle, R.drawable.ic_shuffle);
        } else {
            // The off-state icons are the white variants, unlike the black ones in the 4x22
            // widget.
            views.setImageViewResource(R.id.btn_shuffle, R.drawable.ic_non_shuffle_white);
        }

        boolean isRepeatOne = sharedPreferences.getBoolean("pref_repeat_one", false);
        boolean isRepeatAll = sharedPreferences.getBoolean("pref_repeat_all", false);

        // Repeat-one is drawn only if both flags are true, repeat-all if only that flag is true,
        // and the non-repeat icon otherwise.
        if (isRepeatOne && isRepeatAll) {
            views.setImageViewResource(R.id.btn_repeat, R.drawable.ic_repeat_one);
        } else if (isRepeatAll) {
            views.setImageViewResource(R.id.btn_repeat, R.drawable.ic_repeat_all);
        } else {
            views.setImageViewResource(R.id.btn_repeat, R.drawable.ic_non_repeat_white);
        }

        // Tell the running playback service about the repeat-one setting
        Handler messageHandler = PlaybackService.messageHandler;
        if (messageHandler != null) {
            // Skipped when the service has not set its static handler. The obj is the boxed
            // isRepeatOne value.
            messageHandler.sendMessage(messageHandler.obtainMessage(10, isRepeatOne));
        }

        sharedPreferences.edit().putInt("pref_req_code", requestCode).apply();

        return views;
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager,
                         int[] appWidgetIds) {
        // Each id gets its own build, so N widgets consume 7N request codes. An exception from one
        // update is printed and the remaining ids are still updated.
        for (int nextAppWidgetId : appWidgetIds) {
            RemoteViews views = buildRemoteViews(context);
            try {
                appWidgetManager.updateAppWidget(nextAppWidgetId, views);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // The superclass turns update broadcasts into the onUpdate call above.
        super.onReceive(context, intent);
    }
}
