/*
 * Opens two drawer screens and checks the song list each hosts as a child fragment in
 * layout_list_song. Last added lists the library newest first. Short audio leaves out one song and
 * shows the count of the rest in its header.
 */
package com.dallavan.musicplayer.songs;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dallavan.musicplayer.fragment.LastAddedFragment;
import com.dallavan.musicplayer.fragment.ShortAudioFragment;
import com.recorder.music.mp3.musicplayer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The drawer's Last added and Short audio screens (DetailFragment over a SongListFragment). */
@RunWith(RobolectricTestRunner.class)
public class DrawerListsTest extends SongsTestBase {

    /**
     * Waits until the content fragment is an instance of the given screen class and has a view,
     * then until its child list holds exactly rows items.
     */
    private RecyclerView open(int navId, Class<?> screen, int rows) {
        activity.findViewById(navId).performClick();
        waitUntil(() -> screen.isInstance(content()) && content().getView() != null);
        Fragment list = content().getChildFragmentManager().findFragmentById(R.id.layout_list_song);
        return list(list, R.id.rv_list_songs, rows);
    }

    @Test
    public void lastAddedShowsNewestFirst() {
        RecyclerView list = open(R.id.nav_last_added, LastAddedFragment.class, 5);
        // Newest first reverses the library order.
        assertEquals("Echo", title(list, 0));
        assertEquals("Alpha", title(list, 4));
    }

    @Test
    public void shortAudioLeavesOutTheLongSongAndCountsTheRest() {
        // Charlie is the song left out, so Bravo and Delta sit at positions 1 and 2.
        RecyclerView list = open(R.id.nav_short_audio, ShortAudioFragment.class, 4);
        assertEquals("Bravo", title(list, 1));
        assertEquals("Delta", title(list, 2));
        // text_detail reads the count, a space, then the num_of_songs string.
        assertEquals("4 " + activity.getString(R.string.num_of_songs),
                ((TextView) content().getView().findViewById(R.id.text_detail)).getText().toString());
    }
}
