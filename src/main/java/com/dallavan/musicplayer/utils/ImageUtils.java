/*
 * Reads the device's audio library from MediaStore into Song, Album, Artist and Playlist lists,
 * edits MediaStore playlists, and loads the playback queue kept in PlayerState's static fields.
 * Every song read goes through querySongs, which picks the column set by Uri and, as a side
 * effect, records each artist's album id in artistAlbumIds. Favorites, history and recent lists
 * are stored as comma-separated id strings in preferences; idsOf and getSongsByIds turn them into
 * songs in stored order. playSongs, playAllNext, addAllToQueue and loadSongs rewrite
 * PlayerState.queue, queueOrder and the current index together, and the queue helpers then ask
 * MainActivity to refresh.
 */
package com.dallavan.musicplayer.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.Toast;

import com.dallavan.musicplayer.activity.MainActivity;
import com.dallavan.musicplayer.db.AudiobooksDatabase;
import com.recorder.music.mp3.musicplayer.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.playback.PlaybackController;
import model.Album;
import model.Artist;
import model.Playlist;
import model.Song;

/**
 * The music library: songs, albums, artists, folders and playlists read from MediaStore, the
 * lists the screens show, and the queue helpers of whole lists.
 */
public class ImageUtils {

    /**
     * Artist name -> the id of one of the artist's albums, for artist art. Filled whenever songs
     * are read.
     */
    public static final Map<String, Long> artistAlbumIds = Collections.synchronizedMap(new HashMap<>());

    /** Songs shorter than this (ms) are listed as short audio. */
    private static final long SHORT_AUDIO_DURATION = 60000;

    /**
     * querySongs reads these columns by index 0..7 into the Song constructor, so their order
     * matters, and MEMBER_COLUMNS keeps the same order.
     */
    private static final String[] SONG_COLUMNS = {
            MediaStore.Audio.Media._ID,
            MediaStore.Audio.Media.TITLE,
            MediaStore.Audio.Media.ARTIST,
            MediaStore.Audio.Media.ALBUM_ID,
            MediaStore.Audio.Media.DATA,
            MediaStore.Audio.Media.DURATION,
            MediaStore.Audio.Media.DATE_ADDED,
            MediaStore.Audio.Media.SIZE
    };

    /** The same for playlist members, whose _id is the member row: the song's id is audio_id. */
    private static final String[] MEMBER_COLUMNS = {
            MediaStore.Audio.Playlists.Members.AUDIO_ID,
            MediaStore.Audio.Media.TITLE,
            MediaStore.Audio.Media.ARTIST,
            MediaStore.Audio.Media.ALBUM_ID,
            MediaStore.Audio.Media.DATA,
            MediaStore.Audio.Media.DURATION,
            MediaStore.Audio.Media.DATE_ADDED,
            MediaStore.Audio.Media.SIZE
    };

    /**
     * The default filter for all music: it leaves out rows that MediaStore does not flag as music.
     */
    private static final String IS_MUSIC = MediaStore.Audio.Media.IS_MUSIC + " != 0";

    public static Uri getMediaStoreUri() {
        return MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
    }

    public static Uri getAlbumArtUri(long albumId) {
        // Album art is addressed by album id under the media provider's external albumart path.
        return ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"), albumId);
    }

    /**
     * The album art as a bitmap, or null when the album has none.
     */
    public static Bitmap loadAlbumArt(Context context, long albumId) {
        // When there is no art, openInputStream throws FileNotFoundException, an IOException,
        // which gives null here; decodeStream also returns null for data it cannot decode.
        try (InputStream in = context.getContentResolver().openInputStream(getAlbumArtUri(albumId))) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Songs matching a MediaStore selection such as "album_id = 5"; null gives all music.
     */
    public static List<Song> getSongs(Context context, String selection) {
        // A caller's selection replaces IS_MUSIC rather than being added to it; results are sorted
        // by title.
        return querySongs(context, getMediaStoreUri(), selection == null ? IS_MUSIC : selection,
                null, MediaStore.Audio.Media.TITLE);
    }

    public static Song getSongById(Context context, long id) {
        // A lookup by _id with a bound argument; an unknown id gives an empty list and so null.
        List<Song> songs = querySongs(context, getMediaStoreUri(), MediaStore.Audio.Media._ID + " = ?",
                new String[]{String.valueOf(id)}, null);
        return songs.isEmpty() ? null : songs.get(0);
    }

    /**
     * The songs directly inside a folder (not in its subfolders).
     */
    public static List<Song> getSongsInFolder(Context context, String path) {
        // LIKE "path/%" matches everything below the folder, and NOT LIKE "path/%/%" drops
        // anything after a further slash. For /music, /music/a.mp3 is kept and /music/live/b.mp3
        // is not.
        return querySongs(context, getMediaStoreUri(),
                MediaStore.Audio.Media.DATA + " LIKE ? AND " + MediaStore.Audio.Media.DATA + " NOT LIKE ?",
                new String[]{path + "/%", path + "/%/%"}, MediaStore.Audio.Media.TITLE);
    }

    /** Liked on the playback page, in the order they were liked. */
    public static List<Song> getFavoriteSongs(Context context) {
        // A missing preference reads as "", which gives no ids and an empty list without any
        // query.
        return getSongsByIds(context, idsOf(PrefUtils.getPreferences(context).getString("pref_list_favorites", "")));
    }

    /**
     * Played songs, newest first. The service appends each played id to pref_list_history; the
     * list keeps the last pref_num_of_song_history of them.
     */
    public static List<Song> getHistorySongs(Context context) {
        SharedPreferences prefs = PrefUtils.getPreferences(context);
        List<Long> ids = idsOf(prefs.getString("pref_list_history", ""));
        // Ids are appended as songs play, so reversing puts the newest first before the cap. With
        // 60 ids and max 50, the 50 newest are kept. The cap counts ids, so ids of songs no longer
        // in MediaStore can make the list shorter.
        Collections.reverse(ids);
        int max = prefs.getInt("pref_num_of_song_history", 50);
        return getSongsByIds(context, ids.size() > max ? ids.subList(0, max) : ids);
    }

    /** Songs played from the search, newest first, as SearchTabFragment stores them. */
    public static List<Song> getRecentSongs(Context context) {
        // Taken in stored order; unlike history, this list is not reversed here.
        return getSongsByIds(context, idsOf(PrefUtils.getPreferences(context).getString("pref_recent_search_list", "")));
    }

    /** All music, newest added first. */
    public static List<Song> getLastAddedSongs(Context context) {
        return querySongs(context, getMediaStoreUri(), IS_MUSIC, null,
                MediaStore.Audio.Media.DATE_ADDED + " DESC");
    }

    public static List<Song> getShortSongs(Context context) {
        // Matches any audio row under 60,000 ms, without the IS_MUSIC filter, sorted by title.
        return querySongs(context, getMediaStoreUri(), MediaStore.Audio.Media.DURATION + " < ?",
                new String[]{String.valueOf(SHORT_AUDIO_DURATION)}, MediaStore.Audio.Media.TITLE);
    }

    public static List<Song> getPlaylistSongs(Context context, long playlistId) {
        // The members Uri is not the audio table, so querySongs reads MEMBER_COLUMNS, sorted by
        // play order.
        return querySongs(context, membersUri(playlistId), null, null,
                MediaStore.Audio.Playlists.Members.PLAY_ORDER);
    }

    public static List<Album> getAlbums(Context context) {
        List<Album> albums = new ArrayList<>();
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Albums._ID, MediaStore.Audio.Albums.ALBUM,
                        MediaStore.Audio.Albums.ARTIST, MediaStore.Audio.Albums.NUMBER_OF_SONGS},
                null, null, MediaStore.Audio.Albums.ALBUM)) {
            // A null cursor skips the loop and gives an empty list; the same holds for artists and
            // playlists.
            while (cursor != null && cursor.moveToNext()) {
                albums.add(new Album(cursor.getLong(0), cursor.getString(1), cursor.getString(2), cursor.getInt(3)));
            }
        }
        return albums;
    }

    public static List<Artist> getArtists(Context context) {
        List<Artist> artists = new ArrayList<>();
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Artists.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Artists._ID, MediaStore.Audio.Artists.ARTIST,
                        MediaStore.Audio.Artists.NUMBER_OF_TRACKS},
                null, null, MediaStore.Audio.Artists.ARTIST)) {
            while (cursor != null && cursor.moveToNext()) {
                artists.add(new Artist(cursor.getLong(0), cursor.getString(1), cursor.getInt(2)));
            }
        }
        return artists;
    }

    public static int getSongCount(Context context) {
        // Songs are counted with the IS_MUSIC filter; albums and artists below are counted
        // unfiltered.
        return count(context, getMediaStoreUri(), IS_MUSIC);
    }

    public static int getAlbumCount(Context context) {
        return count(context, MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI, null);
    }

    public static int getArtistCount(Context context) {
        return count(context, MediaStore.Audio.Artists.EXTERNAL_CONTENT_URI, null);
    }

    public static List<Playlist> getPlaylists(Context context) {
        List<Playlist> playlists = new ArrayList<>();
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Playlists._ID, MediaStore.Audio.Playlists.NAME},
                null, null, MediaStore.Audio.Playlists.NAME)) {
            while (cursor != null && cursor.moveToNext()) {
                long id = cursor.getLong(0);
                // Each playlist costs one more query, which counts its member rows.
                playlists.add(new Playlist(id, cursor.getString(1), count(context, membersUri(id), null)));
            }
        }
        return playlists;
    }

    /**
     * Adds a song to the playlist of that name, creating the playlist when there is none.
     */
    public static boolean createPlaylist(Context context, String name, long songId) {
        ContentResolver resolver = context.getContentResolver();
        // -1 means no playlist with this name has been found yet.
        long playlistId = -1;
        try (Cursor cursor = resolver.query(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Playlists._ID}, MediaStore.Audio.Playlists.NAME + " = ? COLLATE NOCASE",
                new String[]{name}, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                playlistId = cursor.getLong(0);
            }
        }
        if (playlistId < 0) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Audio.Playlists.NAME, name);
            Uri uri = resolver.insert(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, values);
            // If creating the playlist fails, false is returned before any member is added.
            if (uri == null) return false;
            playlistId = ContentUris.parseId(uri);
        }
        ContentValues member = new ContentValues();
        member.put(MediaStore.Audio.Playlists.Members.AUDIO_ID, songId);
        // The new member goes last by count: with 4 members, its play order is 5.
        member.put(MediaStore.Audio.Playlists.Members.PLAY_ORDER, count(context, membersUri(playlistId), null) + 1);
        return resolver.insert(membersUri(playlistId), member) != null;
    }

    public static boolean addSongsToPlaylist(Context context, long playlistId, List<Song> songs) {
        // Play orders continue from the member count: with 3 members, three new songs get 4, 5 and
        // 6.
        int order = count(context, membersUri(playlistId), null);
        ContentValues[] members = new ContentValues[songs.size()];
        for (int i = 0; i < members.length; i++) {
            members[i] = new ContentValues();
            members[i].put(MediaStore.Audio.Playlists.Members.AUDIO_ID, songs.get(i).getId());
            members[i].put(MediaStore.Audio.Playlists.Members.PLAY_ORDER, ++order);
        }
        // True when at least one row was inserted; an empty song list inserts nothing and gives
        // false.
        return context.getContentResolver().bulkInsert(membersUri(playlistId), members) > 0;
    }

    public static int renamePlaylist(Context context, long playlistId, String name) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Audio.Playlists.NAME, name);
        // Returns the number of rows updated, which is 0 when no playlist has that id.
        return context.getContentResolver().update(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, values,
                MediaStore.Audio.Playlists._ID + " = ?", new String[]{String.valueOf(playlistId)});
    }

    public static int deletePlaylist(Context context, long playlistId) {
        // Returns the number of playlist rows deleted, which is 0 for an unknown id.
        return context.getContentResolver().delete(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI,
                MediaStore.Audio.Playlists._ID + " = ?", new String[]{String.valueOf(playlistId)});
    }

    /** Removes every song from the playlist; the playlist stays. */
    public static void clearPlaylistSongs(Context context, long playlistId) {
        // With no selection, every member row under this playlist's Uri is deleted.
        context.getContentResolver().delete(membersUri(playlistId), null, null);
    }

    /**
     * Makes the songs the queue of list listId / listType and starts shuffled play, as
     * SongListFragment.shufflePlay does for its own list.
     */
    public static void playSongs(Activity activity, List<Song> songs, long listId, int listType) {
        PlayerState.shuffle = true;
        // Shuffle is set both in memory and in "pref_shuffle", which loadSongs reads back later.
        PrefUtils.getPreferences(activity).edit().putBoolean("pref_shuffle", true).apply();
        PlayerState.queue.clear();
        PlayerState.queue.addAll(songs);
        // queueOrder is cleared here and not rebuilt; playback then starts through
        // PlaybackController.playShuffle with the list id.
        PlayerState.queueOrder.clear();
        PlayerState.songListId = listId;
        PlayerState.songType = listType;
        PlaybackController.playShuffle(activity, listId);
    }

    /**
     * "Play next" for a whole list: the songs go right after the current one, in list order, by
     * SongListFragment.playNext's rules (the current song is left where it is, a song already in
     * the queue is moved).
     */
    public static void playAllNext(Activity activity, List<Song> songs) {
        // Backwards: each song is put right after the current one, ahead of those put before it.
        for (int k = songs.size() - 1; k >= 0; k--) {
            Song song = songs.get(k);
            // The current song is never moved.
            if (song.getId() == PlayerState.currentSongId) continue;
            for (int i = 0; i < PlayerState.queue.size(); i++) {
                if (PlayerState.queue.get(i).getId() == song.getId()) {
                    // Removing an entry in front of the current song moves that song down one
                    // place, so the index follows it.
                    if (i < PlayerState.currentIndex) {
                        PlayerState.currentIndex--;
                    }
                    // queueOrder holds queue indexes; the queue is about to become one shorter, so
                    // its highest index, size - 1, is removed.
                    PlayerState.queueOrder.remove(Integer.valueOf(PlayerState.queue.size() - 1));
                    PlayerState.queue.remove(i);
                    break;
                }
            }
            // Brings back an index left past the end, for example 0 in an empty queue, so the
            // insert below stays in range.
            if (PlayerState.currentIndex >= PlayerState.queue.size()) {
                PlayerState.currentIndex = 0;
            }
            // With the current song at index 2, the song goes in at 3; an empty queue takes it at
            // 0.
            int at = PlayerState.queue.isEmpty() ? 0 : PlayerState.currentIndex + 1;
            PlayerState.queue.add(at, song);
            // Every stored index at or after the insert point moves up by one, so it still points
            // at the same song.
            for (int i = 0; i < PlayerState.queueOrder.size(); i++) {
                if (PlayerState.queueOrder.get(i) >= at) {
                    PlayerState.queueOrder.set(i, PlayerState.queueOrder.get(i) + 1);
                }
            }
            // The new song's index goes to the front of queueOrder.
            PlayerState.queueOrder.add(0, at);
        }
        ((MainActivity) activity).refreshPlayer();
        // The toast is shown even when every song was skipped.
        ToastUtils.showToast(activity, R.string.msg_play_next, Toast.LENGTH_SHORT);
    }

    /**
     * "Add to queue" for a whole list, by SongListFragment.addToQueue's rules: the current song
     * and songs already queued are skipped, the others are appended.
     */
    public static void addAllToQueue(Activity activity, List<Song> songs) {
        for (Song song : songs) {
            // List.contains compares with Song.equals to skip songs that are already queued.
            if (song.getId() == PlayerState.currentSongId || PlayerState.queue.contains(song)) continue;
            PlayerState.queue.add(song);
            // The appended song's index, size - 1, is added at the end of queueOrder.
            PlayerState.queueOrder.add(PlayerState.queue.size() - 1);
        }
        ((MainActivity) activity).refreshPlayer();
        ToastUtils.showToast(activity, R.string.msg_add_to_queue, Toast.LENGTH_SHORT);
    }

    /**
     * Reads the library once: fills artistAlbumIds and the folder preferences (folder path ->
     * number of songs) that FolderListFragment lists.
     */
    public static void init(Context context) {
        // Counts songs by parent directory: two songs in /music/a and one in /music/b give
        // /music/a -> 2 and /music/b -> 1. artistAlbumIds is filled as a side effect of getSongs.
        Map<String, Integer> folders = new HashMap<>();
        for (Song song : getSongs(context, null)) {
            String folder = new File(song.getPath()).getParent();
            Integer count = folders.get(folder);
            folders.put(folder, count == null ? 1 : count + 1);
        }
        // The folder preferences are cleared first, so folders that no longer hold music drop out;
        // the counts are stored as strings.
        SharedPreferences.Editor editor = PrefUtils.getFolderPreferences(context).edit().clear();
        for (Map.Entry<String, Integer> entry : folders.entrySet()) {
            editor.putString(entry.getKey(), String.valueOf(entry.getValue()));
        }
        editor.apply();
    }

    /**
     * Restores the last queue: the list saved under song_type / song_list_id, at the saved song
     * (song_id, else song_pos). Returns true when there is a song to prepare.
     */
    public static boolean loadSongs(Context context) {
        SharedPreferences prefs = PrefUtils.getPreferences(context);
        // When nothing was saved the type is 7, which, like any type without a case, restores all
        // music.
        int type = prefs.getInt("song_type", 7);
        long listId = prefs.getLong("song_list_id", -1);
        long songId = prefs.getLong("song_id", -1);
        List<Song> songs;
        switch (type) {
            case 1:
                songs = getFavoriteSongs(context);
                break;
            case 2:
                songs = getHistorySongs(context);
                break;
            case 3:
                songs = getPlaylistSongs(context, listId);
                break;
            case 4:
                songs = querySongs(context, getMediaStoreUri(), MediaStore.Audio.Media.ARTIST_ID + " = ?",
                        new String[]{String.valueOf(listId)}, MediaStore.Audio.Media.TITLE);
                break;
            case 5:
                songs = querySongs(context, getMediaStoreUri(), MediaStore.Audio.Media.ALBUM_ID + " = ?",
                        new String[]{String.valueOf(listId)}, MediaStore.Audio.Media.TITLE);
                break;
            // Type 8 rebuilds the list from the saved song's folder. If that song is gone, the
            // list is empty and nothing is restored.
            case 8:
                Song last = getSongById(context, songId);
                songs = last == null ? new ArrayList<>() : getSongsInFolder(context, new File(last.getPath()).getParent());
                break;
            case 9:
                // Type 9 is read from AudiobooksDatabase rather than from MediaStore.
                songs = AudiobooksDatabase.getInstance(context.getApplicationContext()).getSongDao().getAll();
                break;
            case 10:
                songs = getLastAddedSongs(context);
                break;
            case 11:
                songs = getShortSongs(context);
                break;
            default:
                songs = getSongs(context, null);
                break;
        }
        // On an empty list the queue is left as it was and false is returned.
        if (songs.isEmpty()) return false;
        // The saved position is clamped to the list: song_pos 12 with 10 songs gives 9. If song_id
        // is still in the list, the loop below replaces this with that song's actual index.
        int position = Math.min(prefs.getInt("song_pos", 0), songs.size() - 1);
        for (int i = 0; i < songs.size(); i++) {
            if (songs.get(i).getId() == songId) position = i;
        }
        PlayerState.queue.clear();
        PlayerState.queue.addAll(songs);
        PlayerState.songListId = listId;
        PlayerState.songType = type;
        PlayerState.currentIndex = position;
        PlayerState.currentSongId = songs.get(position).getId();
        PlayerState.currentPath = songs.get(position).getPath();
        PlayerState.shuffle = prefs.getBoolean("pref_shuffle", false);
        // reshuffle runs last, once the queue, the index and the shuffle flag are all set.
        PlayerState.reshuffle();
        return true;
    }

    private static Uri membersUri(long playlistId) {
        // Uses the "external" volume, the same one as the EXTERNAL_CONTENT_URI queries.
        return MediaStore.Audio.Playlists.Members.getContentUri("external", playlistId);
    }

    private static List<Long> idsOf(String list) {
        List<Long> ids = new ArrayList<>();
        for (String id : list.split(",")) {
            // Empty pieces from leading, trailing or doubled commas are skipped, so ",5,,7," gives
            // [5, 7]; a piece that is not a number throws NumberFormatException.
            if (!id.isEmpty()) ids.add(Long.parseLong(id));
        }
        return ids;
    }

    /** The songs with these ids, in the order of the ids. */
    private static List<Song> getSongsByIds(Context context, List<Long> ids) {
        List<Song> result = new ArrayList<>();
        // Returning early also avoids building an empty "IN ()" clause.
        if (ids.isEmpty()) return result;
        String[] args = new String[ids.size()];
        for (int i = 0; i < args.length; i++) {
            args[i] = String.valueOf(ids.get(i));
        }
        // One placeholder per id: three ids give "_id IN (?,?,?)".
        String selection = MediaStore.Audio.Media._ID + " IN (" + TextUtils.join(",", Collections.nCopies(args.length, "?")) + ")";
        Map<Long, Song> byId = new HashMap<>();
        for (Song song : querySongs(context, getMediaStoreUri(), selection, args, null)) {
            byId.put(song.getId(), song);
        }
        // The query has no order, so results are put back in id order. Ids missing from MediaStore
        // are dropped, and a repeated id adds the same Song twice.
        for (Long id : ids) {
            if (byId.containsKey(id)) result.add(byId.get(id));
        }
        return result;
    }

    /** Reads songs from the audio table or from a playlist's members. */
    private static List<Song> querySongs(Context context, Uri uri, String selection, String[] args, String sortOrder) {
        List<Song> songs = new ArrayList<>();
        try (Cursor cursor = context.getContentResolver().query(uri,
                uri.equals(getMediaStoreUri()) ? SONG_COLUMNS : MEMBER_COLUMNS, selection, args, sortOrder)) {
            while (cursor != null && cursor.moveToNext()) {
                // The last two constructor arguments are always 0 here.
                Song song = new Song(cursor.getLong(0), cursor.getString(1), cursor.getString(2), cursor.getLong(3),
                        cursor.getString(4), cursor.getLong(5), cursor.getLong(6), cursor.getLong(7), 0, 0);
                // Each song overwrites its artist's entry, so the album id kept is the one from
                // the last song read for that artist.
                artistAlbumIds.put(song.getArtist(), song.getAlbumId());
                songs.add(song);
            }
        }
        return songs;
    }

    private static int count(Context context, Uri uri, String selection) {
        // Only the row count is used; a null cursor counts as 0.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{"_id"}, selection, null, null)) {
            return cursor == null ? 0 : cursor.getCount();
        }
    }
}
