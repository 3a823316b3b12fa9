/*
 * Artist list screen: rows in name order, and a tap opens ArtistDetailFragment with all three of
 * Artist A's songs. The per-artist shuffle, add-to-queue and play-next actions fill
 * PlayerState.queue and set song type 4.
 */
package com.dallavan.musicplayer.library.screens;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.dallavan.musicplayer.fragment.ArtistDetailFragment;
import com.dallavan.musicplayer.utils.PlayerState;
import com.recorder.music.mp3.musicplayer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ArtistsTest extends ScreensTestBase {

    @Test
    public void listShowsTheArtistsAndATapOpensTheirSongs() {
        RecyclerView artists = list(openTab(ARTISTS), R.id.recycler_view, 2);
        assertEquals("Artist A", text(row(artists, 0), R.id.artist_title));
        assertEquals("Artist B", text(row(artists, 1), R.id.artist_title));

        row(artists, 0).findViewById(R.id.item_artist).performClick();
        waitUntil(() -> content() instanceof ArtistDetailFragment);

        assertEquals(Arrays.asList("Alpha", "Bravo", "Charlie"), detailSongs(3));
    }

    @Test
    public void shufflePlayNextAndAddToQueue() {
        RecyclerView artists = list(openTab(ARTISTS), R.id.recycler_view, 2);

        // Shuffling Artist B replaces the queue with Delta and Echo.
        action(artists, 1, R.id.btn_shuffle);
        waitUntil(() -> PlayerState.queue.size() == 2);
        assertEquals(Arrays.asList("Delta", "Echo"), queue());
        assertEquals(4, PlayerState.songType);

        // Add to queue appends Artist A's three songs after them.
        action(artists, 0, R.id.btn_add_to_queue);
        waitUntil(() -> PlayerState.queue.size() == 5);
        assertEquals(Arrays.asList("Delta", "Echo", "Alpha", "Bravo", "Charlie"), queue());

        // With Charlie current at index 4, play next moves Delta and Echo after it. The size stays
        // 5, so the wait checks the new head of the queue instead.
        PlayerState.currentIndex = 4;
        PlayerState.currentSongId = library.id("Charlie");
        action(artists, 1, R.id.btn_play_next);
        waitUntil(() -> queue().get(0).equals("Alpha"));
        assertEquals(Arrays.asList("Alpha", "Bravo", "Charlie", "Delta", "Echo"), queue());
    }
}
