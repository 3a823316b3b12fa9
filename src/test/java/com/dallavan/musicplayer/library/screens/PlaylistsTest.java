/*
 * Drives the Playlists tab of MainActivity through the shared screen helpers, over two playlists
 * built from the standard library: Mix holds Alpha and Delta, and Road holds Charlie. Each test
 * taps rows and dialog buttons as a user would, then polls the main looper until background work
 * lands. It then checks the list, the toasts, the stored playlists read back through ImageUtils,
 * or the static PlayerState queue. The last test swaps in a media-store provider that throws, to
 * check that the add-songs screen ends its loading rather than hanging.
 */
package com.dallavan.musicplayer.library.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dallavan.musicplayer.fragment.ChooseTracksFragment;
import com.dallavan.musicplayer.fragment.PlaylistDetailFragment;
import com.dallavan.musicplayer.fragment.PlaylistFragment;
import com.dallavan.musicplayer.utils.ImageUtils;
import com.dallavan.musicplayer.utils.PlayerState;
import com.recorder.music.mp3.musicplayer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.concurrent.ThreadPoolExecutor;

import model.Playlist;

@RunWith(RobolectricTestRunner.class)
public class PlaylistsTest extends ScreensTestBase {

    /**
     * Creates both playlists before the tab is opened, so the tab's first load already sees them,
     * and returns the list once it shows the given row count; Mix is expected at row 0 and Road at
     * row 1.
     */
    private RecyclerView playlists(int rows) {
        library.playlist("Mix", library.id("Alpha"), library.id("Delta"));
        library.playlist("Road", library.id("Charlie"));
        return list(openTab(PLAYLISTS), R.id.recycler_view, rows);
    }

    @Test
    public void aTapOpensThePlaylistWithItsSongs() {
        RecyclerView list = playlists(2);
        assertEquals("Mix", text(row(list, 0), R.id.playlist_title));

        // The click goes to the row's item_playlist view, not to the row root.
        row(list, 0).findViewById(R.id.item_playlist).performClick();
        waitUntil(() -> content() instanceof PlaylistDetailFragment);

        assertEquals(Arrays.asList("Alpha", "Delta"), detailSongs(2));
        // Only the leading count is checked, "2 " for Mix's two songs, so the text after the count
        // is not pinned.
        assertTrue(text(content().getView(), R.id.text_detail).startsWith("2 "));
    }

    @Test
    public void renameChangesTheNameAndRejectsAnExistingOne() {
        RecyclerView list = playlists(2);
        row(list, 0).findViewById(R.id.btn_more).performClick();
        // Lets the "more" dialog open so it can be dismissed.
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog offers rename up to Android 10 only; here its listener call stands for the tap.
        ShadowDialog.getLatestDialog().dismiss();
        // Opening the tab again returns the same fragment, found by its tag, cast so its rename
        // entry point can be called directly.
        PlaylistFragment tab = (PlaylistFragment) openTab(PLAYLISTS);

        // rename acts on the playlist picked through the "more" tap above; entering Road, a name
        // already in use, is refused with the playlist_exist toast.
        tab.rename();
        AlertDialog input = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.edit_text)).setText("Road");
        input.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(activity.getString(R.string.playlist_exist), ShadowToast.getTextOfLatestToast());

        tab.rename();
        input = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.edit_text)).setText("Evening");
        input.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The accepted rename is applied after the click returns, so the looper runs before the
        // row is read.
        shadowOf(Looper.getMainLooper()).idle();

        // The same list object is read again: row 0 now shows the new name, and ImageUtils
        // confirms the stored name changed too.
        assertEquals("Evening", text(row(list, 0), R.id.playlist_title));
        assertEquals("Evening", ImageUtils.getPlaylists(activity).get(0).getName());
    }

    @Test
    public void deleteRemovesThePlaylistAfterConfirming() {
        RecyclerView list = playlists(2);
        // Delete only opens a confirmation dialog; the playlist stays until that dialog's btn_ok
        // is tapped.
        action(list, 0, R.id.btn_delete);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // One row remains and the stored list now begins with Road, so Mix, row 0, is the one
        // removed.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(activity.getString(R.string.msg_delete_playlist_success), ShadowToast.getTextOfLatestToast());
        assertEquals("Road", ImageUtils.getPlaylists(activity).get(0).getName());
    }

    @Test
    public void shufflePlayNextAndAddToQueue() {
        RecyclerView list = playlists(2);

        // Shuffle-playing Mix fills the queue on a background thread; the queue then lists Alpha
        // and Delta, and the song type and list id record that it came from Mix.
        action(list, 0, R.id.btn_shuffle);
        waitUntil(() -> PlayerState.queue.size() == 2);
        assertEquals(Arrays.asList("Alpha", "Delta"), queue());
        assertEquals(3, PlayerState.songType);
        Playlist mix = ImageUtils.getPlaylists(activity).get(0);
        assertEquals(mix.getId(), PlayerState.songListId);

        // Adding Road to the queue appends Charlie after the two songs already there, taking the
        // queue from 2 to 3 entries.
        action(list, 1, R.id.btn_add_to_queue);
        waitUntil(() -> PlayerState.queue.size() == 3);
        assertEquals(Arrays.asList("Alpha", "Delta", "Charlie"), queue());

        // Marks Charlie, slot 2, as playing, so play-next has a current song to follow.
        PlayerState.currentIndex = 2;
        PlayerState.currentSongId = library.id("Charlie");
        action(list, 0, R.id.btn_play_next);
        waitUntil(() -> queue().get(0).equals("Charlie"));
        // Play-next of Mix on a queue of Alpha, Delta, Charlie yields Charlie, Alpha, Delta: the
        // queue stays at three entries, so Mix's songs are moved to follow the current song rather
        // than added a second time.
        assertEquals(Arrays.asList("Charlie", "Alpha", "Delta"), queue());
    }

    @Test
    public void anActionStillRunningWhenTheActivityIsRecreatedEndsQuietly() {
        // Starts adding Road to the queue and recreates the activity before that work finishes;
        // there is no assertion, so the test passes when neither the worker nor the result
        // delivered to the looper afterwards throws.
        action(playlists(2), 1, R.id.btn_add_to_queue);
        activity = controller.recreate().get();
        // AsyncTask's shared pool is a ThreadPoolExecutor, whose active count drops to 0 once the
        // task has finished.
        waitUntil(() -> ((ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR).getActiveCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void songsChosenInChooseTracksAreAddedAndShown() {
        RecyclerView list = playlists(2);
        row(list, 1).findViewById(R.id.item_playlist).performClick();
        waitUntil(() -> content() instanceof PlaylistDetailFragment);
        assertEquals(Arrays.asList("Charlie"), detailSongs(1));

        content().getView().findViewById(R.id.btn_add).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment choose = activity.getSupportFragmentManager().findFragmentById(R.id.main_layout);
        assertTrue(choose instanceof ChooseTracksFragment);
        // The chooser lists all five library songs; rows 0 and 4 are Alpha and Echo, as the final
        // check shows.
        RecyclerView tracks = list(choose, R.id.rv_list_songs, 5);
        row(tracks, 0).findViewById(R.id.item_song).performClick();
        row(tracks, 4).findViewById(R.id.item_song).performClick();
        choose.getView().findViewById(R.id.btn_choose).performClick();

        waitUntil(() -> !choose.isAdded());
        // The picks are appended after Charlie, the song Road already held, once the chooser has
        // left the screen.
        assertEquals(Arrays.asList("Charlie", "Alpha", "Echo"), detailSongs(3));
    }

    /** The media store refusing access, as it does once the storage permission is taken back. */
    public static class Refusing extends ContentProvider {
        /**
         * Query and insert throw SecurityException while delete and update report no rows touched,
         * so reading and adding songs are the operations that fail.
         */
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) { throw new SecurityException(); }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { throw new SecurityException(); }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void chooseTracksEndsItsLoadingWhenTheStoreRefuses() {
        row(playlists(2), 1).findViewById(R.id.item_playlist).performClick();
        waitUntil(() -> content() instanceof PlaylistDetailFragment);
        // Called only for its wait: it returns once the detail screen lists its one song.
        detailSongs(1);
        content().getView().findViewById(R.id.btn_add).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment choose = activity.getSupportFragmentManager().findFragmentById(R.id.main_layout);
        row(list(choose, R.id.rv_list_songs, 5), 0).findViewById(R.id.item_song).performClick();
        // Registered only after the chooser has shown its five rows, so only the add started by
        // btn_choose meets the refusal.
        Robolectric.setupContentProvider(Refusing.class, "media");
        choose.getView().findViewById(R.id.btn_choose).performClick();
        waitUntil(() -> !choose.isAdded());
        // The failed add still closes the chooser and reports msg_add_to_playlist_failed.
        assertEquals(activity.getString(R.string.msg_add_to_playlist_failed), ShadowToast.getTextOfLatestToast());

        content().getView().findViewById(R.id.btn_add).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment again = activity.getSupportFragmentManager().findFragmentById(R.id.main_layout);
        // Reopened while the provider still refuses, the chooser's own query fails too; the test
        // passes only if it then shows the empty-state text_no_item, that is, if the load ends.
        waitUntil(() -> again.getView().findViewById(R.id.text_no_item).getVisibility() == View.VISIBLE);
    }
}
