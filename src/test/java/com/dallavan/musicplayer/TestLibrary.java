/*
 * Builds a media library that the app can read through the content resolver. create writes five
 * silent WAV files with staggered modified times and passes the folder to open. open registers a
 * fresh MediaStoreProvider under the media authority and points it at the folder. It then reads
 * every audio row's path and duration back through the resolver and registers each with
 * ShadowMediaPlayer. id and playlist also go through the resolver, so they see exactly what the
 * app sees.
 */
package com.dallavan.musicplayer;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

import media.MediaStoreProvider;

/**
 * The music library for tests and the start runner: a folder of WAV files, the media provider
 * stand-in ({@link MediaStoreProvider}, authority "media") registered over it, and
 * ShadowMediaPlayer told each file's duration, so that MediaPlayer can play the songs.
 *
 * <p>In a Robolectric test, before the activity starts:
 * <pre>
 *   TestLibrary library = TestLibrary.create();   // the standard library below
 *   long alpha = library.id("Alpha");             // a song's MediaStore id, by title
 *   long mix = library.playlist("Mix", alpha, library.id("Delta"));   // a playlist with songs
 * </pre>
 * or over a folder of one's own (the start runner): {@code TestLibrary.open(folder)}. The app then
 * reads the library through ImageUtils as it would read MediaStore. Storage permission is the
 * test's own business (e.g. ShadowApplication.grantPermissions).
 *
 * <p>The standard library, {@code <app files dir>/Music/<artist>/<album>/<title>.wav} (the provider
 * takes the album and the artist from the two folders above the file), in the order added, one
 * day apart (Alpha oldest, Echo newest):
 * <pre>
 *   Artist A/Album One/Alpha.wav    3 s
 *   Artist A/Album One/Bravo.wav    5 s
 *   Artist A/Album Two/Charlie.wav 90 s   (the only song not under ImageUtils' 60 s short-audio limit)
 *   Artist B/Album Three/Delta.wav  2 s
 *   Artist B/Album Three/Echo.wav   4 s
 * </pre>
 * Ids follow the sorted paths: Alpha 1, Bravo 2, Charlie 3, Delta 4, Echo 5 (use {@link #id}).
 *
 * <p>Deleting: MediaStore.createDeleteRequest (MediaDeleteHelper) gets from the stand-in a
 * PendingIntent of an ACTION_DELETE intent whose data is the song's Uri, standing for the system's
 * confirmation. To play the user's "allow", delete the row through the resolver (the stand-in
 * deletes the file too, as MediaStore does) and answer the request with RESULT_OK.
 */
public class TestLibrary {

    /**
     * Same order as create's files: TITLES[i] is the song dated i days after Alpha.
     */
    public static final String[] TITLES = {"Alpha", "Bravo", "Charlie", "Delta", "Echo"};

    public final File root;
    /**
     * The provider registered by the open call that made this object.
     */
    public final MediaStoreProvider provider;

    private TestLibrary(File root, MediaStoreProvider provider) {
        this.root = root;
        this.provider = provider;
    }

    /** Makes the standard library (see the class comment) and registers it. */
    public static TestLibrary create() {
        File root = new File(RuntimeEnvironment.getApplication().getFilesDir(), "Music");
        String[] paths = {"Artist A/Album One/Alpha.wav", "Artist A/Album One/Bravo.wav",
                "Artist A/Album Two/Charlie.wav", "Artist B/Album Three/Delta.wav", "Artist B/Album Three/Echo.wav"};
        // Lengths in seconds, matched to paths by index.
        int[] seconds = {3, 5, 90, 2, 4};
        for (int i = 0; i < paths.length; i++) {
            // Alpha gets the base time and Echo the base plus four days (345,600,000 ms).
            writeWav(new File(root, paths[i]), seconds[i], 1_700_000_000_000L + i * 86_400_000L);
        }
        return open(root);
    }

    /**
     * Registers the media provider stand-in over the audio files under root and gives
     * ShadowMediaPlayer their durations, keyed by file path (PlaybackService plays the path).
     */
    public static TestLibrary open(File root) {
        // Registering under MediaStore's own authority makes MediaStore Uris resolve to this
        // provider.
        MediaStoreProvider provider = Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        provider.setFolder(root);
        Context context = RuntimeEnvironment.getApplication();
        // The projection order sets the indexes read below: 0 is the file path and 1 is the
        // duration in ms.
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{"_data", "duration"}, null, null, null)) {
            while (cursor.moveToNext()) {
                // toDataSource(path) gives the key that MediaPlayer.setDataSource(path) is looked
                // up by; a preparation delay of 0 makes prepare finish at once.
                ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(cursor.getString(0)),
                        new ShadowMediaPlayer.MediaInfo(cursor.getInt(1), 0));
            }
        }
        return new TestLibrary(root, provider);
    }

    /** The MediaStore id of the song with this title. */
    public long id(String title) {
        try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, new String[]{"_id"}, "title = ?", new String[]{title}, null)) {
            // If no title matches, the cursor is empty and getLong throws. With several matches,
            // the first row in the provider's order wins.
            cursor.moveToFirst();
            return cursor.getLong(0);
        }
    }

    /** Creates a playlist holding these songs, in this order; returns its id. */
    public long playlist(String name, long... songIds) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Audio.Playlists.NAME, name);
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // insert returns the new row's Uri, and parseId reads the id from its last segment.
        long playlistId = ContentUris.parseId(resolver.insert(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, values));
        for (int i = 0; i < songIds.length; i++) {
            ContentValues member = new ContentValues();
            member.put(MediaStore.Audio.Playlists.Members.AUDIO_ID, songIds[i]);
            // PLAY_ORDER counts from 1 in argument order: playlist("Mix", 1, 4) gives Alpha order
            // 1 and Delta order 2.
            member.put(MediaStore.Audio.Playlists.Members.PLAY_ORDER, i + 1);
            resolver.insert(MediaStore.Audio.Playlists.Members.getContentUri("external", playlistId), member);
        }
        return playlistId;
    }

    /**
     * Writes a silent PCM WAV (1000 Hz, 8 bit, mono: 1 KB a second) of this length, dated
     * lastModified. {@link #open} indexes what is in the folder: call it again after adding files
     * (a new stand-in, so playlists made before are gone).
     */
    private static File writeWav(File file, int seconds, long lastModified) {
        // 1000 one-byte samples per second, so 3 s gives 3000 data bytes.
        int dataSize = seconds * 1000;
        ByteBuffer header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        // The RIFF size is the file length minus its first 8 bytes, 36 + dataSize (3036 for 3 s).
        // It is followed by fmt chunk size 16, PCM format 1, 1 channel, 1000 Hz, 1000 bytes/s,
        // block align 1, 8 bits, and the data chunk length.
        header.put("RIFF".getBytes()).putInt(36 + dataSize).put("WAVE".getBytes())
                .put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(1000).putInt(1000).putShort((short) 1).putShort((short) 8)
                .put("data".getBytes()).putInt(dataSize);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(header.array());
            byte[] silence = new byte[dataSize];
            // 8-bit WAV samples are unsigned, so 0x80 is the zero level and the file is silent.
            Arrays.fill(silence, (byte) 0x80);
            out.write(silence);
        } catch (IOException e) {
            // Rethrown unchecked so that create needs no throws clause.
            throw new RuntimeException(e);
        }
        // Applied after the stream is closed, because writing would change the modified time
        // again.
        file.setLastModified(lastModified);
        return file;
    }
}
