/*
 * Tests ImageUtils queries against the media set TestLibrary.create builds. Alpha and Bravo are in
 * Album One, Charlie in Album Two, both by Artist A, and Delta and Echo are in Album Three by
 * Artist B. It also covers lists kept in preferences as id strings, playlist create through
 * delete, counts, init's folder preferences and artist art map, and restoring a saved queue into
 * PlayerState. It ends with playAllNext and addAllToQueue reordering the shared queue.
 */
package com.dallavan.musicplayer.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;

import com.dallavan.musicplayer.TestLibrary;
import com.dallavan.musicplayer.activity.MainActivity;
import com.dallavan.musicplayer.fragment.SongListFragment;
import com.dallavan.musicplayer.utils.ImageUtils;
import com.dallavan.musicplayer.utils.PlayerState;
import com.dallavan.musicplayer.utils.PrefUtils;
import com.dallavan.musicplayer.service.PlaybackService;
import com.recorder.music.mp3.musicplayer.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import model.Album;
import model.Artist;
import model.Playlist;
import model.Song;

@RunWith(RobolectricTestRunner.class)
public class ImageUtilsTest {

    /**
     * The context, library and preferences are set fresh in setUp for every test.
     */
    private Context context;
    private TestLibrary library;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        library = TestLibrary.create();
        prefs = PrefUtils.getPreferences(context);
    }

    /**
     * Keeps list order, so the assertions compare order as well as membership.
     */
    private static List<String> titles(List<Song> songs) {
        List<String> titles = new ArrayList<>();
        for (Song song : songs) titles.add(song.getTitle());
        return titles;
    }

    /**
     * Builds "id,id," with a comma after every id, the format the preference-backed lists are
     * given here. For example, ids("Delta", "Alpha") gives the Delta id, a comma, the Alpha id, a
     * comma.
     */
    private String ids(String... titles) {
        StringBuilder list = new StringBuilder();
        for (String title : titles) list.append(library.id(title)).append(',');
        return list.toString();
    }

    @Test
    public void allSongsAreReadFromTheFolder() {
        // A null filter means every song in the library.
        List<Song> songs = ImageUtils.getSongs(context, null);

        assertEquals(Arrays.asList(TestLibrary.TITLES), titles(songs));
        // Index 2 in title order is Charlie, the only song in Album Two.
        Song charlie = songs.get(2);
        assertEquals("Artist A", charlie.getArtist());
        assertEquals(90000, charlie.getDuration());
        assertEquals(new File(library.root, "Artist A/Album Two/Charlie.wav").getPath(), charlie.getPath());
    }

    @Test
    public void songsOfAnAlbumAnArtistAndAFolder() {
        // Album ids are assigned by the library, so the album id is read from one of its songs
        // instead of being hard-coded.
        long albumOne = ImageUtils.getSongById(context, library.id("Alpha")).getAlbumId();
        assertEquals(Arrays.asList("Alpha", "Bravo"),
                titles(ImageUtils.getSongs(context, SongListFragment.ALBUM_ID_FILTER + albumOne)));

        // Artists come in name order, so index 1 is Artist B.
        Artist artistB = ImageUtils.getArtists(context).get(1);
        assertEquals("Artist B", artistB.getName());
        assertEquals(Arrays.asList("Delta", "Echo"),
                titles(ImageUtils.getSongs(context, SongListFragment.ARTIST_ID_FILTER + artistB.getId())));

        assertEquals(Collections.singletonList("Charlie"),
                titles(ImageUtils.getSongsInFolder(context, new File(library.root, "Artist A/Album Two").getPath())));
        // Only the songs right in the folder, not those of its subfolders.
        assertTrue(ImageUtils.getSongsInFolder(context, new File(library.root, "Artist A").getPath()).isEmpty());
    }

    @Test
    public void favoritesHistoryAndRecentSearchesFollowTheirPrefs() {
        assertTrue(ImageUtils.getFavoriteSongs(context).isEmpty());

        // History holds four ids but the cap is 3. Read newest first it is Delta, Charlie, Bravo,
        // Alpha, and keeping three drops Alpha.
        prefs.edit().putString("pref_list_favorites", ids("Delta", "Alpha"))
                .putString("pref_list_history", ids("Alpha", "Bravo", "Charlie", "Delta"))
                .putInt("pref_num_of_song_history", 3)
                .putString("pref_recent_search_list", ids("Echo", "Alpha")).apply();

        // Favorites keep the stored order; history and recent searches are not compared the same
        // way.
        assertEquals(Arrays.asList("Delta", "Alpha"), titles(ImageUtils.getFavoriteSongs(context)));
        // Appended as played: newest first, the last pref_num_of_song_history of them.
        assertEquals(Arrays.asList("Delta", "Charlie", "Bravo"), titles(ImageUtils.getHistorySongs(context)));
        // Stored newest first by the search.
        assertEquals(Arrays.asList("Echo", "Alpha"), titles(ImageUtils.getRecentSongs(context)));
    }

    @Test
    public void lastAddedIsNewestFirstAndShortAudioUnderAMinute() {
        // Newest first: Echo is the last song added to the library.
        assertEquals(Arrays.asList("Echo", "Delta", "Charlie", "Bravo", "Alpha"),
                titles(ImageUtils.getLastAddedSongs(context)));
        // Charlie lasts 90000 ms, which is not under a minute, so it is the one left out.
        assertEquals(Arrays.asList("Alpha", "Bravo", "Delta", "Echo"), titles(ImageUtils.getShortSongs(context)));
    }

    @Test
    public void playlistCreateAddRenameClearDelete() {
        // Returns true both when it creates the playlist and when it adds to an existing one, as
        // the next call shows.
        assertTrue(ImageUtils.createPlaylist(context, "Mix", library.id("Alpha")));
        // The same name adds to that playlist.
        assertTrue(ImageUtils.createPlaylist(context, "Mix", library.id("Delta")));
        List<Playlist> playlists = ImageUtils.getPlaylists(context);
        assertEquals(1, playlists.size());
        assertEquals(2, playlists.get(0).getSongCount());
        long mix = playlists.get(0).getId();

        // New songs are appended after the existing ones, giving Alpha, Delta, Echo.
        assertTrue(ImageUtils.addSongsToPlaylist(context, mix,
                Collections.singletonList(ImageUtils.getSongById(context, library.id("Echo")))));
        assertEquals(Arrays.asList("Alpha", "Delta", "Echo"), titles(ImageUtils.getPlaylistSongs(context, mix)));

        // The return value is the number of playlist rows renamed.
        assertEquals(1, ImageUtils.renamePlaylist(context, mix, "Party"));
        assertEquals("Party", ImageUtils.getPlaylists(context).get(0).getName());

        // Clearing removes the songs but keeps the playlist, so the count stays 1.
        ImageUtils.clearPlaylistSongs(context, mix);
        assertTrue(ImageUtils.getPlaylistSongs(context, mix).isEmpty());
        assertEquals(1, ImageUtils.getPlaylists(context).size());

        assertEquals(1, ImageUtils.deletePlaylist(context, mix));
        assertTrue(ImageUtils.getPlaylists(context).isEmpty());
    }

    @Test
    public void countsAlbumsAndArtists() {
        // Five songs, three albums (One, Two, Three) and two artists.
        assertEquals(5, ImageUtils.getSongCount(context));
        assertEquals(3, ImageUtils.getAlbumCount(context));
        assertEquals(2, ImageUtils.getArtistCount(context));

        // Albums come in name order, One, Three, Two, so index 2 is Album Two.
        Album albumTwo = ImageUtils.getAlbums(context).get(2);
        assertEquals("Album Two", albumTwo.getName());
        assertEquals("Artist A", albumTwo.getArtist());
        assertEquals(1, albumTwo.getNumberOfSongs());
        assertEquals(3, ImageUtils.getArtists(context).get(0).getSongCount());
    }

    @Test
    public void initWritesTheFolderCountsAndTheArtistsArt() {
        // Scans the library, writing one folder preference per directory that holds songs, and
        // fills artistAlbumIds.
        ImageUtils.init(context);

        SharedPreferences folders = PrefUtils.getFolderPreferences(context);
        // Each value is the folder's song count as a string. Album One holds Alpha and Bravo, so
        // its value is "2". The Artist A directory holds no songs directly and gets no entry.
        assertEquals(3, folders.getAll().size());
        assertEquals("2", folders.getString(new File(library.root, "Artist A/Album One").getPath(), null));
        // Artist B maps to the album of its songs, Album Three, which Delta shows.
        assertEquals(ImageUtils.getSongById(context, library.id("Delta")).getAlbumId(),
                (long) ImageUtils.artistAlbumIds.get("Artist B"));
    }

    @Test
    public void loadSongsRestoresTheSavedListAtTheSavedSong() {
        long albumOne = ImageUtils.getSongById(context, library.id("Alpha")).getAlbumId();
        // Song type 5 with an album id restores that album's list. Song_id Bravo puts the current
        // index at 1.
        prefs.edit().putInt("song_type", 5).putLong("song_list_id", albumOne)
                .putLong("song_id", library.id("Bravo")).apply();

        // Returns true when a queue was rebuilt and a current song chosen.
        assertTrue(ImageUtils.loadSongs(context));
        assertEquals(Arrays.asList("Alpha", "Bravo"), titles(PlayerState.queue));
        assertEquals(1, PlayerState.currentIndex);
        assertEquals(library.id("Bravo"), PlayerState.currentSongId);
        assertEquals(5, PlayerState.songType);

        // Favorites saved as the list but none liked: nothing to prepare.
        prefs.edit().putInt("song_type", 1).apply();
        assertFalse(ImageUtils.loadSongs(context));
    }

    @Test
    public void playAllAndAddAllToQueueFollowTheSingleSongRules() {
        // The permission lets MainActivity start normally. The unbindable PlaybackService keeps
        // the test from binding to a real service.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO);
        shadowOf(RuntimeEnvironment.getApplication()).declareComponentUnbindable(
                new ComponentName(context, PlaybackService.class));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        List<Song> all = ImageUtils.getSongs(context, null);
        PlayerState.queue.clear();
        // Queue is Alpha, Bravo, Charlie with Bravo current at 1. queueOrder [2, 0] means Charlie,
        // then Alpha, are still to play.
        PlayerState.queue.addAll(all.subList(0, 3));
        PlayerState.currentIndex = 1;
        PlayerState.currentSongId = all.get(1).getId();
        PlayerState.queueOrder.clear();
        PlayerState.queueOrder.addAll(Arrays.asList(2, 0));

        // Play next: the current song stays, a queued one moves, all go right after the current one.
        ImageUtils.playAllNext(activity, Arrays.asList(all.get(3), all.get(0), all.get(1)));
        // Bravo stays current, and Delta and the moved Alpha go right after it. Removing Alpha
        // from before Bravo shifts Bravo's index from 1 to 0. The next positions, 1 and 2, are
        // Delta and Alpha.
        assertEquals(Arrays.asList("Bravo", "Delta", "Alpha", "Charlie"), titles(PlayerState.queue));
        assertEquals(0, PlayerState.currentIndex);
        assertEquals(Arrays.asList(1, 2), PlayerState.queueOrder.subList(0, 2));
        assertEquals(context.getString(R.string.msg_play_next), ShadowToast.getTextOfLatestToast());

        // Add to queue: the current and the queued songs are skipped, the others appended.
        ImageUtils.addAllToQueue(activity, Arrays.asList(all.get(1), all.get(2), all.get(4)));
        // Bravo is current and Charlie already queued, so only Echo is appended. It lands at index
        // 4 and is added to the end of queueOrder.
        assertEquals(Arrays.asList("Bravo", "Delta", "Alpha", "Charlie", "Echo"), titles(PlayerState.queue));
        assertEquals(Integer.valueOf(4), PlayerState.queueOrder.get(PlayerState.queueOrder.size() - 1));
        assertEquals(context.getString(R.string.msg_add_to_queue), ShadowToast.getTextOfLatestToast());
    }
}
