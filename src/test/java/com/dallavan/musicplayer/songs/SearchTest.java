/*
 * Runs Home's search. openSearch() opens SearchFragment, whose pager holds the tags f0 for Recent
 * and f1 for the device songs. Typing filters f1, and a tapped result plays alone and returns to
 * Home. The played song then appears under Recent when search opens again.
 */
package com.dallavan.musicplayer.songs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.dallavan.musicplayer.fragment.HomeFragment;
import com.dallavan.musicplayer.fragment.SearchFragment;
import com.dallavan.musicplayer.utils.PlayerState;
import com.recorder.music.mp3.musicplayer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer.State;

/** Search from Home: filter as you type, play a result, find it again under Recent. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest extends SongsTestBase {

    private Fragment openSearch() {
        // The button is looked up on the current content fragment, so Home must be showing when
        // this is called.
        content().getView().findViewById(R.id.btn_search).performClick();
        waitUntil(() -> content() instanceof SearchFragment && content().getChildFragmentManager().findFragmentByTag("f1") != null);
        return content();
    }

    @Test
    public void typedTextFiltersTheDeviceTabAndATapPlaysTheResult() {
        Fragment search = openSearch();
        Fragment device = search.getChildFragmentManager().findFragmentByTag("f1");
        list(device, R.id.recycler_view, 5);
        // Search opens on page 1, the device page, not on Recent.
        assertEquals(1, ((ViewPager2) search.getView().findViewById(R.id.view_pager)).getCurrentItem());

        ((SearchView) search.getView().findViewById(R.id.search)).setQuery("RL", false);
        RecyclerView results = list(device, R.id.recycler_view, 1);
        assertEquals("Charlie", title(results, 0));

        row(results, 0).findViewById(R.id.item_song).performClick();
        deliver();
        // A search result is played as a queue of its own, not with the rest of the library.
        assertEquals(1, PlayerState.queue.size());
        assertEquals(library.id("Charlie"), PlayerState.currentSongId);
        assertEquals(State.STARTED, player.getState());
        waitUntil(() -> content() instanceof HomeFragment);

        // Search is opened anew from Home, and Recent (f0) now lists Charlie.
        Fragment recent = openSearch().getChildFragmentManager().findFragmentByTag("f0");
        assertEquals("Charlie", title(list(recent, R.id.recycler_view, 1), 0));
    }
}
