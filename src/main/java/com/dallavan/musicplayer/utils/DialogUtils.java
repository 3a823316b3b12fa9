/*
 * Builds the app's AlertDialogs: confirmations, notices, a checked text input, a song's details,
 * the write-settings prompt and the sleep timer. Each method shows its dialog at once and returns
 * nothing; results come back only through the callback or launcher it is given. The details dialog
 * fills in the album name with a MediaStore lookup through getAlbumName. The timer dialog writes
 * the end time to the preference "pref_sleep_timer_end" and then calls
 * PlaybackController.startTimeCountdown.
 */
package com.dallavan.musicplayer.utils;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.widget.SeekBar;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AlertDialog;

import com.recorder.music.mp3.musicplayer.R;

import java.text.DateFormat;
import java.util.Date;

import app.playback.PlaybackController;
import app.ui.binding.DialogEditContentBinding;
import app.ui.binding.DialogTimerContentBinding;
import app.ui.binding.MusicInfoDialogBinding;
import model.Song;

public class DialogUtils {

    /**
     * Receives the trimmed, non-empty text from showTextInputDialog, after its dialog is
     * dismissed.
     */
    public interface OnTextInputListener {
        void onTextInput(String text);
    }

    /** Asks title/message; onConfirm runs when the user accepts. */
    public static void showConfirmDialog(Context context, String title, String message, Runnable onConfirm) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> onConfirm.run())
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /**
     * A dialog with one OK button; when onOk is null, OK just closes the dialog.
     */
    public static void showInfoDialog(Context context, String title, String message, DialogInterface.OnClickListener onOk) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, onOk)
                .show();
    }

    /**
     * A one-line text input, prefilled with text (may be null). An empty entry shows emptyMessage
     * and keeps the dialog open; otherwise the trimmed text goes to listener.
     */
    public static void showTextInputDialog(Context context, String title, String text, String emptyMessage,
                                           OnTextInputListener listener) {
        DialogEditContentBinding binding = DialogEditContentBinding.inflate(LayoutInflater.from(context));
        binding.editText.setText(text);
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(binding.getRoot())
                .setPositiveButton(android.R.string.ok, null)
                .setNegativeButton(android.R.string.cancel, null)
                .show();
        // The real handler is attached after show() because getButton has no button before then.
        // Replacing the button's own click listener skips AlertDialog's dismiss-on-click, so an
        // empty entry can keep the dialog open with the error showing.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            String input = binding.editText.getText().toString().trim();
            // Input is trimmed first, so a whitespace-only entry such as "  " counts as empty and
            // is rejected.
            if (input.isEmpty()) {
                binding.editText.setError(emptyMessage);
                return;
            }
            // The dialog is dismissed before the listener runs, so it is gone whatever the
            // listener then does.
            dialog.dismiss();
            listener.onTextInput(input);
        });
    }

    public static void showSongDetails(Context context, Song song) {
        MusicInfoDialogBinding binding = MusicInfoDialogBinding.inflate(LayoutInflater.from(context));
        binding.textTitle.setText(song.getTitle());
        binding.textArtist.setText(song.getArtist());
        // The album is not taken from Song; it comes from a MediaStore query by the song's id, and
        // the text is null when there is no such row.
        binding.textAlbum.setText(getAlbumName(context, song.getId()));
        binding.textDuration.setText(PrefUtils.formatDuration(song.getDuration()));
        binding.textSize.setText(Formatter.formatFileSize(context, song.getSize()));
        // getDateAdded is in seconds since the epoch, so it is multiplied by 1000 to give the
        // milliseconds Date expects.
        binding.textDate.setText(DateFormat.getDateTimeInstance().format(new Date(song.getDateAdded() * 1000)));
        binding.textPath.setText(song.getPath());
        // The layout brings its own OK button, so the builder adds no buttons and the dialog is
        // closed from that button below.
        AlertDialog dialog = new AlertDialog.Builder(context).setView(binding.getRoot()).show();
        binding.btnOk.setOnClickListener(v -> dialog.dismiss());
    }

    /** Explains why, then opens the system "modify system settings" page through launcher. */
    public static void requestWriteSettings(Context context, ActivityResultLauncher<Intent> launcher) {
        // The "package:" Uri opens the settings page for this app only; the result goes to whoever
        // registered launcher.
        new AlertDialog.Builder(context)
                .setTitle(R.string.title_need_permissions)
                .setMessage(R.string.msg_write_settings)
                .setPositiveButton(R.string.goto_settings, (dialog, which) -> launcher.launch(
                        new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + context.getPackageName()))))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /**
     * The sleep timer: on OK the end time (epoch ms, 0 = off) is stored as "pref_sleep_timer_end"
     * and PlaybackService is told to count down to it.
     */
    public static void showTimerDialog(Activity activity) {
        SharedPreferences prefs = PrefUtils.getPreferences(activity);
        // An unset end reads as 0, so left is zero or negative when no timer is set or the end has
        // already passed.
        long left = prefs.getLong("pref_sleep_timer_end", 0) - System.currentTimeMillis();
        DialogTimerContentBinding binding = DialogTimerContentBinding.inflate(activity.getLayoutInflater());
        // The listener is set before the starting progress, so the minutes label follows the first
        // setProgress call.
        binding.seekBarTimer.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                binding.textTimer.setText(activity.getString(R.string.timer_minutes, progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // Remaining time is rounded up to whole minutes: 90,000 ms left gives (90000 + 59999) /
        // 60000 = 2. With no timer running, the bar starts at 30.
        binding.seekBarTimer.setProgress(left > 0 ? (int) ((left + 59999) / 60000) : 30);
        binding.btnEnableTimer.setChecked(left > 0);
        // SeekBar clamps progress to its range, so the one-minute steps stop at the ends of the
        // bar.
        binding.btnAddOne.setOnClickListener(v -> binding.seekBarTimer.setProgress(binding.seekBarTimer.getProgress() + 1));
        binding.btnRemoveOne.setOnClickListener(v -> binding.seekBarTimer.setProgress(binding.seekBarTimer.getProgress() - 1));
        new AlertDialog.Builder(activity)
                .setTitle(R.string.sleep_timer)
                .setView(binding.getRoot())
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    // When unchecked, 0 is stored, which this dialog reads back as no timer. For
                    // example, 15 minutes stores now + 900,000 ms.
                    long end = binding.btnEnableTimer.isChecked()
                            ? System.currentTimeMillis() + binding.seekBarTimer.getProgress() * 60000L : 0;
                    // apply updates the in-memory preferences at once, so the countdown started on
                    // the next line can already see the new value.
                    prefs.edit().putLong("pref_sleep_timer_end", end).apply();
                    PlaybackController.startTimeCountdown(activity);
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /**
     * Returns the album column of the song's MediaStore row, or null when the query gives no
     * cursor or no row; try-with-resources closes the cursor.
     */
    private static String getAlbumName(Context context, long songId) {
        Uri uri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, songId);
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Audio.Media.ALBUM}, null, null, null)) {
            return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }
}
