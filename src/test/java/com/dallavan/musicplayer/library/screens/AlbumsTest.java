package com.dallavan.musicplayer.library.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.recyclerview.widget.RecyclerView;

import com.dallavan.musicplayer.fragment.AlbumDetailFragment;
import com.dallavan.musicplayer.utils.PlayerState;
import com.recorder.music.mp3.musicplayer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AlbumsTest extends ScreensTestBase {

    @Test
    public void gridShowsTheAlbumsAndATapOpensItsSongs() {
        RecyclerView grid = list(openTab(ALBUMS), R.id.recycler_view, 3);
        assertEquals("Album One", text(row(grid, 0), R.id.album_title));
        assertEquals("Artist A", text(row(grid, 0), R.id.album_artist));
        assertEquals("02", text(row(grid, 0), R.id.num_of_track));

        row(grid, 0).findViewById(R.id.item_album).performClick();
        waitUntil(() -> content() instanceof AlbumDetailFragment);

        assertEquals(Arrays.asList("Alpha", "Bravo"), detailSongs(2));
        assertTrue(text(content().getView(), R.id.text_detail).startsWith("Artist A . 2 "));
    }

    @Test
    public void shufflePlayNextAndAddToQueue() {
        RecyclerView grid = list(openTab(ALBUMS), R.id.recycler_view, 3);

        action(grid, 1, R.id.btn_shuffle); // Album Three
        waitUntil(() -> PlayerState.queue.size() == 2);
        assertEquals(Arrays.asList("Delta", "Echo"), queue());
        assertEquals(5, PlayerState.songType);
        assertTrue(PlayerState.shuffle);
        assertEquals("action_play_shuffle", shadowOf(activity).getNextStartedService().getAction());

        PlayerState.currentIndex = 0;
        PlayerState.currentSongId = library.id("Delta");
        action(grid, 2, R.id.btn_play_next); // Album Two
        waitUntil(() -> PlayerState.queue.size() == 3);
        assertEquals(Arrays.asList("Delta", "Charlie", "Echo"), queue());

        action(grid, 0, R.id.btn_add_to_queue);
        waitUntil(() -> PlayerState.queue.size() == 5);
        assertEquals(Arrays.asList("Delta", "Charlie", "Echo", "Alpha", "Bravo"), queue());
    }
}
