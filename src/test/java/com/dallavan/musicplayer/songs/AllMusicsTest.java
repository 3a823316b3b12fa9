/*
 * Checks the All musics tab of Home against the five library songs. A tap queues the shown list
 * and starts the shadow MediaPlayer on the tapped song. The sort dialog reorders the rows and
 * stores its choice in preferences, and a fresh MainActivity reapplies the stored sort. Shuffle
 * all turns shuffle on and plays. Every test reads the tab through homeTab(0) and waits for five
 * rows with list() before acting.
 */
package com.dallavan.musicplayer.songs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.dallavan.musicplayer.activity.MainActivity;
import com.dallavan.musicplayer.utils.PlayerState;
import com.dallavan.musicplayer.utils.PrefUtils;
import com.recorder.music.mp3.musicplayer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.util.DataSource;

import model.Song;

/** The Home tab "All musics": play a song, sort, shuffle all. */
@RunWith(RobolectricTestRunner.class)
public class AllMusicsTest extends SongsTestBase {

    @Test
    public void tapPlaysTheSongWithTheListAsQueue() {
        RecyclerView list = list(homeTab(0), R.id.rv_list_songs, 5);
        // Under the default sort the rows run Alpha to Echo, so Charlie is at position 2.
        assertEquals("Charlie", title(list, 2));

        row(list, 2).findViewById(R.id.item_song).performClick();
        // The test waits for currentSongId to change, and only then hands the started service
        // intents to PlaybackService with deliver().
        waitUntil(() -> PlayerState.currentSongId == library.id("Charlie"));
        deliver();

        // The whole shown list becomes the queue, and the tapped position 2 becomes the current
        // index.
        assertEquals(5, PlayerState.queue.size());
        assertEquals(2, PlayerState.currentIndex);
        assertEquals(State.STARTED, player.getState());
        assertEquals(DataSource.toDataSource(PlayerState.queue.get(2).getPath()), player.getDataSource());
    }

    @Test
    public void sortByTitleZaReordersTheListAndIsKept() {
        RecyclerView list = list(homeTab(0), R.id.rv_list_songs, 5);
        homeTab(0).getView().findViewById(R.id.btn_sort).performClick();
        dialogView(R.id.sort_by_title_za).performClick();
        list = list(homeTab(0), R.id.rv_list_songs, 5);

        assertEquals("Echo", title(list, 0));
        assertEquals("Alpha", title(list, 4));
        // Title Z-A is stored as 1 under pref_sort_order.
        assertEquals(1, PrefUtils.getPreferences(app).getInt("pref_sort_order", 0));

        homeTab(0).getView().findViewById(R.id.btn_sort).performClick();
        dialogView(R.id.sort_by_largest_size).performClick();
        // The list is fetched again after the second sort; largest size puts Charlie first.
        assertEquals("Charlie", title(list(homeTab(0), R.id.rv_list_songs, 5), 0));
    }

    @Test
    public void storedSortIsAppliedWhenTheListLoadsAgain() {
        list(homeTab(0), R.id.rv_list_songs, 5);
        homeTab(0).getView().findViewById(R.id.btn_sort).performClick();
        dialogView(R.id.sort_by_newest_date).performClick();

        // sortBy and sortOrder are static and would survive into the new activity, so zeroing them
        // shows that the newest-date order is read back from preferences.
        Song.sortBy = Song.sortOrder = 0;
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = list(homeTab(0), R.id.rv_list_songs, 5);
        // Newest date reverses the library order: Echo first, Alpha last.
        assertEquals("Echo", title(list, 0));
        assertEquals("Alpha", title(list, 4));
    }

    @Test
    public void shuffleAllPlaysTheWholeListInShuffle() {
        list(homeTab(0), R.id.rv_list_songs, 5);
        homeTab(0).getView().findViewById(R.id.iv_shuffle).performClick();
        deliver();

        assertTrue(PlayerState.shuffle);
        assertTrue(PrefUtils.getPreferences(app).getBoolean("pref_shuffle", false));
        assertEquals(5, PlayerState.queue.size());
        assertEquals(State.STARTED, player.getState());
        // The check reads the data source of whatever entry currentIndex names, not a fixed
        // position, since shuffle chooses the order.
        assertEquals(DataSource.toDataSource(PlayerState.queue.get(PlayerState.currentIndex).getPath()), player.getDataSource());
    }
}
