/*
 * Builds the home-screen music widget: onUpdate calls buildRemoteViews once per widget id, and
 * buildRemoteViews wires the thumbnail and six buttons to PendingIntents before filling in the
 * text, art and icons. The song comes from the static PlayerState queue when its index is valid,
 * otherwise from the song id saved in preferences. Shuffle and repeat icons follow boolean
 * preferences, and the running PlaybackService handler, if present, is sent the repeat-one flag. A
 * request-code counter is loaded from preferences at the start of each build and saved back at the
 * end.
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

public class MusicWidgetProvider4x22 extends AppWidgetProvider {

    /**
     * Only meaningful between the load and the save in buildRemoteViews. MusicWidgetProvider4x4
     * reads and writes the same "pref_req_code" key, so both widgets advance one shared sequence.
     */
    static int requestCode;

    /**
     * Each call consumes the next request code. From Android O on it uses getForegroundService,
     * because a widget click there cannot start an ordinary background service. Earlier versions
     * use getService.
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
        // Starts at 10 the first time. Trace from 10: the expand intent gets 10 + 18 = 28, the six
        // service intents get 11 through 16, and 17 is saved, so every build advances the counter
        // by seven.
        requestCode = sharedPreferences.getInt("pref_req_code", 10);

        Intent expandIntent = new Intent(context, SplashActivity.class);
        expandIntent.setAction("action_expanded_panel");

        // The post-increment means 18 is added to the old counter value. Tapping the thumbnail
        // opens SplashActivity with the expand action.
        PendingIntent expandPlayerPendingIntent = PendingIntent.getActivity(context, requestCode++ + 18, expandIntent, PrefUtils.getPendingIntentFlags());

        PendingIntent pendingIntentPlaySong = createPendingIntent(context, "action_play");
        PendingIntent pendingIntentPauseSong = createPendingIntent(context, "action_pause");

        PendingIntent pendingIntentPrevSong = createPendingIntent(context, "action_previous");
        PendingIntent pendingIntentNextSong = createPendingIntent(context, "action_next");
        PendingIntent pendingIntentShuffle = createPendingIntent(context, "action_play_shuffle_widget");

        PendingIntent pendingIntentRepeat = createPendingIntent(context, "action_play_repeat_widget");

        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.music_widget_provider_layout_4x2_2);

        views.setOnClickPendingIntent(R.id.song_thumbnail, expandPlayerPendingIntent);
        views.setOnClickPendingIntent(R.id.btn_pre_song, pendingIntentPrevSong);
        views.setOnClickPendingIntent(R.id.btn_next_song, pendingIntentNextSong);
        views.setOnClickPendingIntent(R.id.btn_pause, pendingIntentPauseSong);
        views.setOnClickPendingIntent(R.id.btn_play, pendingIntentPlaySong);
        views.setOnClickPendingIntent(R.id.btn_shuffle, pendingIntentShuffle);
        views.setOnClickPendingIntent(R.id.btn_repeat, pendingIntentRepeat);

        // A live song is shown only when currentIndex lies inside the queue. An empty queue fails
        // this test for every index and falls to the saved-song branch.
        if (PlayerState.currentIndex >= 0 && PlayerState.currentIndex < PlayerState.queue.size()) {
            // While paused, btn_play is shown and btn_pause is hidden; while playing it is the
            // reverse. Both buttons keep their click intents either way.
            if (PlayerState.isPaused) {
                views.setViewVisibility(R.id.btn_pause, View.GONE);
                views.setViewVisibility(R.id.btn_play, View.VISIBLE);
            } else {
                views.setViewVisibility(R.id.btn_pause, View.VISIBLE);
                views.setViewVisibility(R.id.btn_play, View.GONE);
            }
            Song song = PlayerState.queue.get(PlayerState.currentIndex);

            // A null or empty title or artist from the queued song is replaced by a fixed
            // placeholder string.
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
                views.setImageViewResource(R.id.song_thumbnail, R.drawable.default_art);
            }
        } else {
            // The id saved under "song_id" (0 if never saved) is resolved. Its title and artist
            // are set as returned, without the placeholder substitution used above.
            Song song = ImageUtils.getSongById(context, sharedPreferences.getLong("song_id", 0));
            if (song != null) {
                views.setTextViewText(R.id.song_title, song.getTitle());
                views.setTextViewText(R.id.song_artist, song.getArtist());

                Bitmap bitmap = ImageUtils.loadAlbumArt(context, song.getAlbumId());
                if (bitmap != null) {
                    views.setImageViewBitmap(R.id.song_thumbnail, bitmap);
                } else {
                    views.setImageViewResource(R.id.song_thumbnail, R.drawable.default_art);
                }

            } else {
                views.setTextViewText(R.id.song_title, context.getString(R.string.no_song_selected));
                views.setTextViewText(R.id.song_artist, context.getString(R.string.no_artist));

                views.setImageViewResource(R.id.song_thumbnail, R.drawable.default_art);
            }

            // With no live song, play is always shown and pause hidden.
            views.setViewVisibility(R.id.btn_pause, View.GONE);
            views.setViewVisibility(R.id.btn_play, View.VISIBLE);
        }

        if (sharedPreferences.getBoolean("pref_shuffle", false)) {
            views.setImageViewResource(R.id.btn_shuffle, R.drawable.ic_shuffle);
        } else {
            views.setImageViewResource(R.id.btn_shuffle, R.drawable.ic_non_shuffle_black);
        }

        boolean isRepeatOne = sharedPreferences.getBoolean("pref_repeat_one", false);
        boolean isRepeatAll = sharedPreferences.getBoolean("pref_repeat_all", false);

        // Repeat-one is shown only when both flags are set, and repeat-all when only that flag is
        // set. Any other combination shows the non-repeat icon.
        if (isRepeatOne && isRepeatAll) {
            views.setImageViewResource(R.id.btn_repeat, R.drawable.ic_repeat_one);
        } else if (isRepeatAll) {
            views.setImageViewResource(R.id.btn_repeat, R.drawable.ic_repeat_all);
        } else {
            views.setImageViewResource(R.id.btn_repeat, R.drawable.ic_non_repeat_black);
        }

        // Tell the running playback service about the repeat-one setting
        Handler messageHandler = PlaybackService.messageHandler;
        if (messageHandler != null) {
            // The message has what = 10 and the boxed isRepeatOne as obj. It is sent only while
            // the service's static handler is set, and again on every build.
            messageHandler.sendMessage(messageHandler.obtainMessage(10, isRepeatOne));
        }

        // Saved with apply, so the next build in either widget class starts from fresh request
        // codes.
        sharedPreferences.edit().putInt("pref_req_code", requestCode).apply();

        return views;
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager,
                         int[] appWidgetIds) {
        // Views are rebuilt for each id, so updating N widgets advances the counter by 7N and
        // sends N handler messages. A failure on one id is printed and the loop goes on.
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
        // Delegating to the superclass keeps its dispatch of widget update broadcasts to onUpdate.
        super.onReceive(context, intent);
    }
}
