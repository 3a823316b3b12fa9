/*
 * Opens the lyrics search from the playback page over MainActivity and checks that it loads a web
 * page for the current song and that Back removes it. Host.main leaves the service unbound, so the
 * test fills the queue from ImageUtils.getSongs and points it at the first song itself.
 */
package com.dallavan.musicplayer.shell;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.dallavan.musicplayer.activity.MainActivity;
import com.dallavan.musicplayer.fragment.SearchLyricsFragment;
import com.dallavan.musicplayer.utils.ImageUtils;
import com.dallavan.musicplayer.utils.PlayerState;
import com.recorder.music.mp3.musicplayer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The playback page's lyrics search: a web search for the current song, left with Back. */
@RunWith(RobolectricTestRunner.class)
public class SearchLyricsTest {

    @Test
    public void searchIsOpenedForTheSongAndLeftWithBack() throws Exception {
        MainActivity main = Host.main();
        PlayerState.queue.clear();
        PlayerState.queue.addAll(ImageUtils.getSongs(main, null));
        PlayerState.currentIndex = 0;
        String title = PlayerState.queue.get(0).getTitle();

        main.findViewById(R.id.btn_search_lyrics).performClick();
        Host.settle();
        // The search fragment's root view is a WebView, whose last loaded URL must hold the title.
        Fragment search = main.getSupportFragmentManager().findFragmentById(R.id.main_layout);
        assertTrue(search instanceof SearchLyricsFragment);
        assertTrue(shadowOf((WebView) search.requireView()).getLastLoadedUrl().contains(title));

        // Back pops the search, leaving main_layout empty.
        main.onBackPressed();
        Host.settle();
        assertNull(main.getSupportFragmentManager().findFragmentById(R.id.main_layout));
    }
}
