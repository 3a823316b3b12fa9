/*
 * Exercises the more dialog on rows of All musics, where the fixed order Alpha to Echo maps row
 * numbers to songs. action() opens a row's dialog and clicks one of its buttons. Where the dialog
 * offers no button for an action, select() opens and dismisses the dialog only to set the row, and
 * the test then calls the fragment's callback itself. Results are read from PlayerState, the file
 * system, the media store, toasts and the intents the shadow activity recorded.
 */
package com.dallavan.musicplayer.songs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.ContentUris;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Process;
import android.provider.MediaStore;
import android.provider.Settings;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.dallavan.musicplayer.fragment.SongListFragment;
import com.dallavan.musicplayer.utils.ImageUtils;
import com.dallavan.musicplayer.utils.PlayerState;
import com.dallavan.musicplayer.utils.PrefUtils;
import com.dallavan.ringdroid.RingdroidEditActivity;
import com.recorder.music.mp3.musicplayer.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import model.Song;

/** The "more" actions of a row of All musics (Alpha, Bravo, Charlie, Delta, Echo). */
@RunWith(RobolectricTestRunner.class)
public class SongActionsTest extends SongsTestBase {
    private SongListFragment tab;
    private RecyclerView list;

    /**
     * JUnit runs the inherited startApp before this, so the activity and its All musics tab
     * already exist.
     */
    @Before
    public void showList() {
        tab = (SongListFragment) homeTab(0);
        list = list(tab, R.id.rv_list_songs, 5);
    }

    private void action(int row, int button) {
        row(list, row).findViewById(R.id.more_action).performClick();
        dialogView(button).performClick();
        // Idling runs the work that the click posted, such as a follow-up dialog or toast.
        idle();
    }

    /** Opens the row's "more" dialog and closes it: the row the callbacks act on. */
    private void select(int row) {
        row(list, row).findViewById(R.id.more_action).performClick();
        idle();
        ShadowDialog.getLatestDialog().dismiss();
    }

    private Uri uri(String title) {
        // The media store uri of a library song, the form that share and ringtone are checked
        // against.
        return ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, library.id(title));
    }

    private static List<String> titles(List<Song> songs) {
        List<String> titles = new ArrayList<>();
        for (Song song : songs) titles.add(song.getTitle());
        return titles;
    }

    private static void enterText(String text) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_text)).setText(text);
        // Confirms at once, so the positive button acts on the text just set.
        clickOk();
    }

    private static void clickOk() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void playNextPutsTheSongAfterThePlayingOne() {
        // Tapping Alpha makes the full list the queue with Alpha current, so play next has a song
        // to follow.
        row(list, 0).findViewById(R.id.item_song).performClick();
        waitUntil(() -> PlayerState.currentSongId == library.id("Alpha"));
        action(3, R.id.btn_play_next);

        // Delta leaves index 3 and is put right after Alpha at index 1, shifting Bravo and Charlie
        // back one place.
        assertEquals(List.of("Alpha", "Delta", "Bravo", "Charlie", "Echo"), titles(PlayerState.queue));
        assertEquals(Integer.valueOf(1), PlayerState.queueOrder.get(0));
    }

    @Test
    public void addToQueueAppendsOnce() {
        // Nothing plays, so the queue starts empty and each add appends: Bravo, then Echo. The
        // second add of Bravo is refused with the in-queue toast and leaves the queue as it was.
        action(1, R.id.btn_add_to_queue);
        action(4, R.id.btn_add_to_queue);
        action(1, R.id.btn_add_to_queue);

        assertEquals(List.of("Bravo", "Echo"), titles(PlayerState.queue));
        assertEquals(app.getString(R.string.msg_song_in_queue), ShadowToast.getTextOfLatestToast());
    }

    /** The dialog hides "rename" from Android 11 on (this host is 15), so the test calls its callback. */
    @Test
    public void renameRenamesTheFileKeepingItsExtension() {
        // The path is read before the rename, since the old name no longer exists on disk
        // afterwards.
        File old = new File(ImageUtils.getSongById(app, library.id("Bravo")).getPath());
        select(1);
        tab.rename();
        enterText("Bravissimo");

        assertFalse(old.exists());
        // Only the base name is replaced; Bravo's .wav extension carries over to the new file.
        assertTrue(new File(old.getParent(), "Bravissimo.wav").exists());
        assertEquals("Bravissimo", title(list(tab, R.id.rv_list_songs, 5), 1));
        // The media store row takes the new title too, not only the file.
        assertEquals("Bravissimo", ImageUtils.getSongById(app, library.id("Bravissimo")).getTitle());
    }

    @Test
    public void deleteAfterTheSystemRequestRemovesTheRow() {
        Uri delta = uri("Delta");
        long id = library.id("Delta");
        // History is seeded with two comma-ended entries, one of them the bare id of Delta. After
        // the deletion only the other is left, so the delete takes out just the entry equal to the
        // id.
        PrefUtils.getPreferences(app).edit().putString("pref_list_history", "1" + id + "," + id + ",").commit();
        action(3, R.id.btn_delete);
        // The delete goes through a system IntentSender request, which the shadow activity records
        // instead of showing.
        ShadowActivity.IntentSenderRequest request = shadowOf(activity).getLastIntentSenderRequest();

        app.getContentResolver().delete(delta, null, null);   // the user allows; the system deletes
        // Dispatching RESULT_OK through the activity result registry runs the app's callback,
        // which updates the list, the toast and the history.
        activity.getActivityResultRegistry().dispatchResult(request.requestCode, Activity.RESULT_OK, null);
        list = list(tab, R.id.rv_list_songs, 4);

        // Echo moves up from index 4 to 3.
        assertEquals("Echo", title(list, 3));
        assertEquals(app.getString(R.string.msg_delete_song_success), ShadowToast.getTextOfLatestToast());
        assertEquals("1" + id + ",", PrefUtils.getPreferences(app).getString("pref_list_history", ""));
    }

    @Test
    public void thePlayingSongIsNotDeletedAndACancelledRequestKeepsTheRow() {
        row(list, 0).findViewById(R.id.item_song).performClick();
        waitUntil(() -> PlayerState.currentSongId == library.id("Alpha"));
        // The playing song gets only the toast; no system request is sent for it.
        action(0, R.id.btn_delete);
        assertEquals(app.getString(R.string.msg_delete_playing_song), ShadowToast.getTextOfLatestToast());

        action(3, R.id.btn_delete);
        // A cancelled request leaves the list at all five rows.
        activity.getActivityResultRegistry().dispatchResult(
                shadowOf(activity).getLastIntentSenderRequest().requestCode, Activity.RESULT_CANCELED, null);
        idle();
        assertEquals(5, list.getAdapter().getItemCount());
    }

    @Test
    public void renameToAnExistingNameIsRefused() {
        select(1);
        tab.rename();
        // A name that another library song already has is refused, and Bravo's file stays where it
        // was.
        enterText("Alpha");

        assertEquals(app.getString(R.string.msg_file_name_exist), ShadowToast.getTextOfLatestToast());
        assertTrue(new File(ImageUtils.getSongById(app, library.id("Bravo")).getPath()).exists());
    }

    @Test
    public void setAsRingtoneAsksForWriteSettingsFirst() {
        AppOpsManager appOps = app.getSystemService(AppOpsManager.class);
        // With the write-settings app op denied, the ringtone action first shows a dialog whose OK
        // opens the system write-settings screen for result.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);
        action(2, R.id.btn_set_as_ringtone);
        clickOk();
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, settings.intent.getAction());

        // The op is granted before the result comes back, so the callback can finish and make
        // Charlie's media uri the default ringtone.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        activity.getActivityResultRegistry().dispatchResult(settings.requestCode, Activity.RESULT_OK, null);
        idle();

        assertEquals(uri("Charlie"), RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE));
    }

    @Test
    public void shareSendsTheSongToAChooser() {
        action(0, R.id.btn_send);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The chooser wraps the ACTION_SEND intent in EXTRA_INTENT, which carries Alpha's media
        // uri as the stream.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);

        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(uri("Alpha"), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void detailsShowTheSong() {
        action(2, R.id.btn_details);
        assertEquals("Charlie", ((android.widget.TextView) dialogView(R.id.text_title)).getText().toString());
        // The details dialog shows Charlie's title and album as the library holds them.
        assertEquals("Album Two", ((android.widget.TextView) dialogView(R.id.text_album)).getText().toString());
    }

    @Test
    public void addToPlaylistNewExistingAndOverwrite() {
        // Mix holds Alpha before any action, so the later steps cover a playlist that already has
        // songs.
        long mix = library.playlist("Mix", library.id("Alpha"));
        action(1, R.id.btn_add_to_playlist);
        dialogView(R.id.create_new).performClick();
        enterText("Road");
        // Road is the second playlist in getPlaylists(), after Mix, and holds only Bravo.
        long road = ImageUtils.getPlaylists(app).get(1).getId();
        assertEquals(List.of("Bravo"), titles(ImageUtils.getPlaylistSongs(app, road)));

        action(4, R.id.btn_add_to_playlist);
        // Row 0 of the playlist picker is Mix; picking it appends Echo after Alpha.
        row((RecyclerView) dialogView(R.id.rv_playlist), 0).findViewById(R.id.item_playlist).performClick();
        idle();
        assertEquals(List.of("Alpha", "Echo"), titles(ImageUtils.getPlaylistSongs(app, mix)));

        action(2, R.id.btn_add_to_playlist);
        dialogView(R.id.create_new).performClick();
        // "mix" differs from Mix only in case yet counts as the same name. The extra OK confirms
        // overwriting, and the first playlist then holds Charlie alone.
        enterText("mix");
        clickOk();
        assertEquals(List.of("Charlie"), titles(ImageUtils.getPlaylistSongs(app, ImageUtils.getPlaylists(app).get(0).getId())));
    }

    @Test
    public void cutOpensTheEditorOnTheFile() {
        action(3, R.id.btn_cut);
        // The editor is started for result and gets Delta's file path in the file_path extra.
        Intent editor = shadowOf(activity).getNextStartedActivityForResult().intent;

        assertEquals(RingdroidEditActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(ImageUtils.getSongById(app, library.id("Delta")).getPath(), editor.getStringExtra("file_path"));
    }
}
