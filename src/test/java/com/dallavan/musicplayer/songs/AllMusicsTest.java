package com.dallavan.musicplayer.songs;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.dallavan.musicplayer.utils.PlayerState;
import com.recorder.music.mp3.musicplayer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AllMusicsTest extends SongsTestBase {

    @Test
    public void tapPlaysTheSongWithTheListAsQueue() {
        RecyclerView list = list(homeTab(0), R.id.rv_list_songs, 5);
        assertEquals("Charlie", title(list, 2));

        row(list, 2).findViewById(R.id.item_song).performClick();
        waitUntil(() -> PlayerState.currentSongId == library.id("Charlie"));

        assertEquals(5, PlayerState.queue.size());
        assertEquals(2, PlayerState.currentIndex);
    }
}
