/*
 * Follows the Audiobooks screen from empty to playing and back. ChooseTracksFragment adds Charlie
 * and Echo, and a tap plays them as a two-song queue. A pause after five seconds leaves a position
 * that the row shows. Removing Echo shrinks both the list and the queue, and the toolbar search
 * then finds Charlie. The steps share one test because each needs the state that the step before
 * left in the audiobooks database and PlayerState.
 */
package com.dallavan.musicplayer.songs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dallavan.musicplayer.fragment.ChooseTracksFragment;
import com.dallavan.musicplayer.fragment.SearchFragment;
import com.dallavan.musicplayer.fragment.SongListFragment3;
import com.dallavan.musicplayer.utils.PlayerState;
import com.recorder.music.mp3.musicplayer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

import app.playback.PlaybackController;

/** Audiobooks (drawer): add tracks with ChooseTracks, play one and see where it was left, remove one, search them. */
@RunWith(RobolectricTestRunner.class)
public class AudiobooksTest extends SongsTestBase {

    /** The first row's "position / duration" text. */
    private static String durationText(Fragment audiobooks) {
        RecyclerView books = audiobooks.getView().findViewById(R.id.rv_list_songs);
        // row() lays the list out first, so row 0 has a view even if nothing has drawn it yet.
        return ((TextView) row(books, 0).findViewById(R.id.song_duration)).getText().toString();
    }

    @Test
    public void addPlayAndRemoveAudiobooks() {
        activity.findViewById(R.id.nav_audiobooks).performClick();
        waitUntil(() -> content() instanceof SongListFragment3 && content().getView() != null);
        Fragment audiobooks = content();
        // The list starts empty because startApp clears the audiobooks tables before every test.
        waitUntil(() -> audiobooks.getView().findViewById(R.id.text_empty).getVisibility() == View.VISIBLE);

        audiobooks.getView().findViewById(R.id.btn_add).performClick();
        idle();
        // ChooseTracksFragment is opened in main_layout, not in content_layout, so content() would
        // not find it.
        Fragment choose = activity.getSupportFragmentManager().findFragmentById(R.id.main_layout);
        RecyclerView tracks = list(choose, R.id.rv_list_songs, 5);
        // Rows 2 and 4 in library order are Charlie and Echo; btn_choose then adds both.
        row(tracks, 2).findViewById(R.id.item_song).performClick();
        row(tracks, 4).findViewById(R.id.item_song).performClick();
        choose.getView().findViewById(R.id.btn_choose).performClick();
        // The picker closes after btn_choose; waiting for that lets the audiobooks list show the
        // new rows.
        waitUntil(() -> !(activity.getSupportFragmentManager().findFragmentById(R.id.main_layout) instanceof ChooseTracksFragment));

        RecyclerView books = list(audiobooks, R.id.rv_list_songs, 2);
        assertEquals("Charlie", title(books, 0));
        row(books, 0).findViewById(R.id.item_song).performClick();
        waitUntil(() -> PlayerState.currentSongId == library.id("Charlie"));
        deliver();
        // Playing from this screen sets songType to 9 instead of the 0 that resetStatics leaves,
        // and queues only the two audiobooks.
        assertEquals(9, PlayerState.songType);
        assertEquals(2, PlayerState.queue.size());
        assertEquals(State.STARTED, player.getState());
        assertEquals(DataSource.toDataSource(PlayerState.queue.get(0).getPath()), player.getDataSource());

        // Advancing the main looper's clock five seconds moves the shadow player's position
        // forward, so the pause has a position past zero to keep.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        PlaybackController.pause(activity);
        deliver();
        // The row shows the kept position over Charlie's 01:30 length; the startsWith check
        // rejects a position that stayed at zero.
        waitUntil(() -> durationText(audiobooks).matches("\\d\\d:\\d\\d / 01:30") && !durationText(audiobooks).startsWith("00:00"));

        // Row 1 is Echo, which the remove action takes out once btn_ok confirms it.
        row(books = list(audiobooks, R.id.rv_list_songs, 2), 1).findViewById(R.id.more_action).performClick();
        dialogView(R.id.btn_remove_audiobook).performClick();
        dialogView(R.id.btn_ok).performClick();
        books = list(audiobooks, R.id.rv_list_songs, 1);
        assertEquals("Charlie", title(books, 0));
        // Removing an audiobook also drops it from the playing queue, from two songs to one.
        assertEquals(1, PlayerState.queue.size());

        ((Toolbar) audiobooks.getView().findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_search, 0);
        // The search page tagged f1 lists only Charlie here, the one audiobook left, not the five
        // library songs.
        waitUntil(() -> content() instanceof SearchFragment && content().getChildFragmentManager().findFragmentByTag("f1") != null);
        assertEquals("Charlie", title(list(content().getChildFragmentManager().findFragmentByTag("f1"), R.id.recycler_view, 1), 0));
    }
}
