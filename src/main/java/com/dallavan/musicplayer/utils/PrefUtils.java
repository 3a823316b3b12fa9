/*
 * Static helpers that each take a Context: preference access, permission checks, player time
 * arithmetic and actions on a song's MediaStore row. Every song action builds its content URI
 * through getSongUri from the song's id. A Song must therefore carry its MediaStore id for share,
 * ringtone, rename and delete to reach the right row. The progress helpers convert between
 * milliseconds and the 0..100 seek scale in both directions.
 */
package com.dallavan.musicplayer.utils;

import android.Manifest;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.btbapps.core.utils.AnalyticsUtils;
import com.recorder.music.mp3.musicplayer.R;

import java.util.Locale;

import model.Song;

/**
 * The app's preferences, plus the small song actions (share, ringtone, MediaStore upkeep) and the
 * time arithmetic of the player.
 */
public class PrefUtils {
    private static final String PREF_PREMIUM = "pref_is_premium";

    /** The one preferences file of the app; every screen, widget and the service read it. */
    public static SharedPreferences getPreferences(Context context) {
        // The name is the package name plus _preferences, the same file the platform's default
        // shared preferences use, so values written through either path are shared.
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    /** Folder path to its number of songs (as a string), for the folder list. */
    public static SharedPreferences getFolderPreferences(Context context) {
        return context.getSharedPreferences("folders", Context.MODE_PRIVATE);
    }

    /** The premium state that BillingHelper stored for the next start. */
    public static boolean isPremium(Context context) {
        return getPreferences(context).getBoolean(PREF_PREMIUM, false);
    }

    public static void setPremium(Context context, boolean premium) {
        getPreferences(context).edit().putBoolean(PREF_PREMIUM, premium).apply();
    }

    /**
     * True once the app may read the music library. A first start opens the splash without it, so
     * the intro comes next; the splash goes on once the user has granted it, and later starts go
     * straight to the main screen.
     */
    public static boolean isReady(Context context) {
        // From Android 13 (TIRAMISU) audio access is the single READ_MEDIA_AUDIO permission;
        // earlier versions need both storage permissions, and any one missing grant makes the
        // result false.
        String[] permissions = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? new String[]{Manifest.permission.READ_MEDIA_AUDIO}
                : new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** "mm:ss", or "h:mm:ss" from one hour on. */
    public static String formatDuration(long millis) {
        // Integer division drops the sub-second part, so 59,999 ms shows as 00:59.
        long seconds = millis / 1000;
        if (seconds >= 3600) {
            // Example: 3,725,000 ms is 3725 s, giving 1:02:05; minutes wrap modulo 60 only in this
            // branch.
            return String.format(Locale.getDefault(), "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
        }
        // Below an hour minutes need no wrapping, e.g. 125,000 ms gives 02:05.
        return String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60);
    }

    /** The position as a percentage of the total (the seek bar's scale, 0..100); 0 without a total. */
    public static int getProgressPercent(long position, long total) {
        // Guards the division; nothing clamps the result, so a position past the total yields more
        // than 100.
        if (total == 0) return 0;
        // Multiplying before dividing keeps precision in long arithmetic: 90,000 of 240,000 ms
        // gives 37.
        return (int) (position * 100 / total);
    }

    /** The position in milliseconds that a seek bar progress (0..100) stands for. */
    public static long getPositionFromProgress(int progress, int total) {
        // The cast to long before multiplying keeps progress * total from overflowing int; e.g.
        // progress 37 of total 240,000 gives 88,800 ms.
        return (long) progress * total / 100;
    }

    public static int getPendingIntentFlags() {
        // FLAG_IMMUTABLE is added from API 23 (M), where it exists; UPDATE_CURRENT makes a
        // repeated PendingIntent with the same identity carry the newest extras.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT;
    }

    public static void shareSong(Context context, Song song) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("audio/*");
        // The stream is the MediaStore content URI rather than a file path, and the read grant
        // lets the chosen app open it.
        intent.putExtra(Intent.EXTRA_STREAM, getSongUri(song.getId()));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.share)));
    }

    /** Makes the song the phone's ringtone; the caller has checked Settings.System.canWrite. */
    public static void setAsRingtone(Context context, Song song) {
        RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE, getSongUri(song.getId()));
        Toast.makeText(context, R.string.msg_set_ringtone_success, Toast.LENGTH_SHORT).show();
    }

    /**
     * Writes a renamed song's new path, title and file name into its MediaStore row. False when the
     * row could not be updated, so the caller has the file scanned instead.
     */
    public static boolean updateMediaStore(Context context, Song song, String extension) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, song.getPath());
        values.put(MediaStore.MediaColumns.TITLE, song.getTitle());
        // The extension is appended exactly as given, so it must carry its own separator, e.g.
        // title Song with .mp3 gives Song.mp3.
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, song.getTitle() + extension);
        try {
            // update returns the number of rows changed; zero rows and any exception thrown by the
            // resolver both give false.
            return context.getContentResolver().update(getSongUri(song.getId()), values, null, null) > 0;
        } catch (Exception e) {
            return false;
        }
    }

    /** Removes the MediaStore row of a song whose file was deleted. */
    public static void removeSong(Context context, long songId) {
        // Unlike updateMediaStore, this catches nothing, so a failing delete reaches the caller.
        context.getContentResolver().delete(getSongUri(songId), null, null);
    }

    public static void sendFeedback(Activity activity) {
        // A mailto: URI with no address limits the chooser to mail apps and leaves the recipient
        // for the user to fill in.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.send_feedback)));
    }

    public static void onCreateNewPlaylist(Activity activity) {
        // Only records the event name through AnalyticsUtils; no playlist is created here.
        AnalyticsUtils.logEvent("on_create_new_playlist");
    }

    private static Uri getSongUri(long songId) {
        // Songs are addressed in the external audio collection by appending the id, e.g. id 42
        // gives that collection's URI ending in /42.
        return ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, songId);
    }
}
