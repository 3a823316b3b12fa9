/*
 * Drives the folder screens. init writes the folder preferences, and FolderListFragment is
 * committed into content_layout. Rows are looked up by name because preferences keep no order.
 * touch sends real MotionEvents through the RecyclerView, so taps and long presses go through the
 * list's own gesture handling. The tests cover the detail screen, the long-press dialog actions
 * with song type 8, and restoring the detail screen after the activity is recreated.
 */
package com.dallavan.musicplayer.library.screens;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dallavan.musicplayer.fragment.FolderDetailFragment;
import com.dallavan.musicplayer.fragment.FolderListFragment;
import com.dallavan.musicplayer.utils.ImageUtils;
import com.dallavan.musicplayer.utils.PlayerState;
import com.recorder.music.mp3.musicplayer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;

/** Nothing in the app opens the folder screens; here a caller puts FolderListFragment in content_layout. */
@RunWith(RobolectricTestRunner.class)
public class FoldersTest extends ScreensTestBase {

    /**
     * Returns the folder list once it shows three rows, one per album directory.
     */
    private RecyclerView folders() {
        ImageUtils.init(activity); // the splash's library scan writes the folder preferences
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.content_layout, FolderListFragment.newInstance()).addToBackStack(null).commit();
        waitUntil(() -> content() instanceof FolderListFragment);
        return list(content(), R.id.recycler_view, 3);
    }

    /** The row of the folder with this name (the preferences give no order). */
    private static View folder(RecyclerView list, String name) {
        // Checks the three rows and fails with the missing name if none matches.
        for (int i = 0; i < 3; i++) {
            if (text(row(list, i), R.id.folder_name).equals(name)) return row(list, i);
        }
        throw new AssertionError(name);
    }

    /** A finger on the row: a tap, or a press held past the long-press time. */
    private static void touch(RecyclerView list, View row, boolean hold) {
        // Down and up share one down time and touch the row's vertical centre, 10 px from the left
        // edge.
        long down = SystemClock.uptimeMillis();
        float y = row.getTop() + row.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, y, 0));
        // idleFor advances the paused looper's clock. 1000 ms lets a delayed long-press callback
        // fire, while 50 ms ends the touch as a tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(hold ? 1000 : 50));
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aTapOpensTheFolderWithItsSongsAndShuffle() {
        RecyclerView list = folders();
        View albumOne = folder(list, "Album One");
        // The detail line is the song count, the localized word for songs, and the folder path.
        assertEquals("2 " + activity.getString(R.string.num_of_songs) + " " + library.root + "/Artist A/Album One",
                text(albumOne, R.id.folder_detail));

        touch(list, albumOne, false);
        waitUntil(() -> content() instanceof FolderDetailFragment);
        assertEquals("Album One", ((Toolbar) content().getView().findViewById(R.id.toolbar)).getTitle());
        // The song list lives in a child fragment inside layout_list_song.
        Fragment songs = content().getChildFragmentManager().findFragmentById(R.id.layout_list_song);
        RecyclerView songList = list(songs, R.id.rv_list_songs, 2);
        assertEquals("Bravo", text(row(songList, 1), R.id.song_title));

        content().getView().findViewById(R.id.btn_shuffle).performClick();
        assertEquals(Arrays.asList("Alpha", "Bravo"), queue());
        // Folder lists use song type 8.
        assertEquals(8, PlayerState.songType);
    }

    @Test
    public void longPressActionsShufflePlayNextAndAddToQueue() {
        RecyclerView list = folders();

        // Shuffling Album Three gives Delta and Echo.
        touch(list, folder(list, "Album Three"), true);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_shuffle).performClick();
        waitUntil(() -> PlayerState.queue.size() == 2);
        assertEquals(Arrays.asList("Delta", "Echo"), queue());
        assertEquals(8, PlayerState.songType);

        // Adding Album Two appends Charlie, making three songs.
        touch(list, folder(list, "Album Two"), true);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_add_to_queue).performClick();
        waitUntil(() -> PlayerState.queue.size() == 3);

        // With Delta current at 0, play next inserts Album One's Alpha and Bravo right after
        // Delta, ahead of Echo and Charlie.
        PlayerState.currentIndex = 0;
        PlayerState.currentSongId = library.id("Delta");
        touch(list, folder(list, "Album One"), true);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_play_next).performClick();
        waitUntil(() -> PlayerState.queue.size() == 5);
        assertEquals(Arrays.asList("Delta", "Alpha", "Bravo", "Echo", "Charlie"), queue());
    }

    @Test
    public void theFolderScreenSurvivesRecreation() {
        RecyclerView list = folders();
        touch(list, folder(list, "Album One"), false);
        waitUntil(() -> content() instanceof FolderDetailFragment);
        ((Toolbar) content().getView().findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_search, 0);
        // The search screen replaces the detail screen, which leaves the detail screen on the back
        // stack.
        waitUntil(() -> !(content() instanceof FolderDetailFragment));

        // Recreation rebuilds the activity, so the field must point at the new instance. Popping
        // the back stack then brings back the restored detail screen.
        activity = controller.recreate().get();
        activity.getSupportFragmentManager().popBackStack();
        waitUntil(() -> content() instanceof FolderDetailFragment && content().getView() != null);
        assertEquals("Album One", ((Toolbar) content().getView().findViewById(R.id.toolbar)).getTitle());
        // The restored screen must show its title again and reload the folder's two songs.
        waitUntil(() -> ((RecyclerView) content().getView().findViewById(R.id.rv_list_songs)).getAdapter().getItemCount() == 2);
        // A final recreation with the detail screen on top; the test passes only if this does not
        // throw.
        controller.recreate();
    }
}
