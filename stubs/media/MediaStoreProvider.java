// Stand-in for Android's media provider (MediaStore, authority "media"), which Robolectric lacks.
// It indexes the audio files of one folder into an in-memory SQLite database: the title is the
// file name, the album and the artist are the two folders above the file, the duration is read
// from the file's header (WAV). It answers Audio.Media, Audio.Albums, Audio.Artists,
// Audio.Playlists and Playlists.Members (query with selection / args / sort order, insert,
// update, delete), album art files, and delete requests (MediaStore.createDeleteRequest).
// Tests and the start runner register it with Robolectric.setupContentProvider(
// MediaStoreProvider.class, "media") and then call setFolder(folder); the manifest does not name it.
package media;

import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class MediaStoreProvider extends ContentProvider {

    /**
     * Only these six extensions are indexed; MediaStore also indexes other audio types, such as
     * AMR, Opus and MIDI files.
     */
    private static final List<String> AUDIO_EXTENSIONS = Arrays.asList("wav", "mp3", "m4a", "aac", "ogg", "flac");

    private static final int AUDIO = 1, AUDIO_ID = 2, ALBUMS = 3, ARTISTS = 4, PLAYLISTS = 5,
            PLAYLIST_ID = 6, MEMBERS = 7, ALBUMART = 8, ALBUMART_ID = 9;
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        MATCHER.addURI("media", "external/audio/media", AUDIO);
        MATCHER.addURI("media", "external/audio/media/#", AUDIO_ID);
        MATCHER.addURI("media", "external/audio/albums", ALBUMS);
        MATCHER.addURI("media", "external/audio/artists", ARTISTS);
        MATCHER.addURI("media", "external/audio/playlists", PLAYLISTS);
        MATCHER.addURI("media", "external/audio/playlists/#", PLAYLIST_ID);
        MATCHER.addURI("media", "external/audio/playlists/#/members", MEMBERS);
        MATCHER.addURI("media", "external/audio/albumart", ALBUMART);
        MATCHER.addURI("media", "external/audio/albumart/#", ALBUMART_ID);
    }

    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        // is_music defaults to 1 and the other kinds to 0 for every file, whatever its folder;
        // MediaStore sets these flags from where the file lies, such as a Ringtones or Podcasts
        // folder.
        db.execSQL("CREATE TABLE audio (_id INTEGER PRIMARY KEY, _data TEXT, _display_name TEXT, title TEXT,"
                + " artist TEXT, artist_id INTEGER, album TEXT, album_id INTEGER, duration INTEGER,"
                + " date_added INTEGER, date_modified INTEGER, _size INTEGER, mime_type TEXT,"
                + " is_music INTEGER DEFAULT 1, is_ringtone INTEGER DEFAULT 0, is_alarm INTEGER DEFAULT 0,"
                + " is_notification INTEGER DEFAULT 0, is_podcast INTEGER DEFAULT 0)");
        db.execSQL("CREATE TABLE playlists (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, _data TEXT,"
                + " date_added INTEGER, date_modified INTEGER)");
        db.execSQL("CREATE TABLE members (_id INTEGER PRIMARY KEY AUTOINCREMENT, playlist_id INTEGER,"
                + " audio_id INTEGER, play_order INTEGER)");
        db.execSQL("CREATE TABLE albumart (album_id INTEGER PRIMARY KEY, _data TEXT)");
        // The albums and artists views carry only these columns; MediaStore's also have album_key
        // / artist_key and, for albums, minyear and maxyear.
        db.execSQL("CREATE VIEW albums AS SELECT album_id AS _id, album_id, album, artist, artist_id,"
                + " COUNT(*) AS numsongs FROM audio GROUP BY album_id");
        db.execSQL("CREATE VIEW artists AS SELECT artist_id AS _id, artist, COUNT(DISTINCT album_id)"
                + " AS number_of_albums, COUNT(*) AS number_of_tracks FROM audio GROUP BY artist_id");
        db.execSQL("CREATE VIEW members_audio AS SELECT m._id AS _id, m.playlist_id, m.audio_id, m.play_order,"
                + " a._data, a.title, a.artist, a.artist_id, a.album, a.album_id, a.duration, a.date_added,"
                + " a._size, a.mime_type, a.is_music FROM members m JOIN audio a ON a._id = m.audio_id");
        return true;
    }

    /**
     * Indexes the audio files under root (its subfolders too), replacing what was indexed before.
     * Ids follow the sorted paths, so the same folder gives the same ids.
     */
    public void setFolder(File root) {
        db.delete("audio", null, null);
        List<File> files = new ArrayList<>();
        collect(root, files);
        Map<String, Long> albumIds = new HashMap<>();
        Map<String, Long> artistIds = new HashMap<>();
        long id = 0;
        for (File file : files) {
            File albumDir = file.getParentFile();
            String album = below(root, albumDir) ? albumDir.getName() : MediaStore.UNKNOWN_STRING;
            String artist = below(root, albumDir.getParentFile()) ? albumDir.getParentFile().getName() : MediaStore.UNKNOWN_STRING;
            String name = file.getName();
            ContentValues values = new ContentValues();
            values.put("_id", ++id);
            values.put("_data", file.getPath());
            values.put("_display_name", name);
            // The title is the file name less its extension ("Song.mp3" gives "Song"), and album
            // and artist come from folder names, where MediaStore reads all three from the file's
            // tags.
            values.put("title", name.substring(0, name.lastIndexOf('.')));
            values.put("artist", artist);
            values.put("artist_id", idOf(artistIds, artist));
            values.put("album", album);
            values.put("album_id", idOf(albumIds, artist + "/" + album));
            // Only a WAV gets a duration; any other format gets 0 here, where MediaStore reads the
            // duration of every format it indexes.
            values.put("duration", name.toLowerCase(Locale.ROOT).endsWith(".wav") ? wavDuration(file) : 0);
            // date_added is taken from the file's modified time; MediaStore's is when the row was
            // first added.
            values.put("date_added", file.lastModified() / 1000);
            values.put("date_modified", file.lastModified() / 1000);
            values.put("_size", file.length());
            // The MIME type is audio/ plus the extension, so song.mp3 gives audio/mp3 where
            // MediaStore gives audio/mpeg.
            values.put("mime_type", "audio/" + name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT));
            db.insert("audio", null, values);
        }
    }

    private static void collect(File dir, List<File> out) {
        File[] children = dir.listFiles();
        if (children == null) return;
        Arrays.sort(children);
        for (File child : children) {
            String name = child.getName();
            if (child.isDirectory()) {
                collect(child, out);
            } else if (name.lastIndexOf('.') > 0
                    && AUDIO_EXTENSIONS.contains(name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT))) {
                out.add(child);
            }
        }
    }

    private static boolean below(File root, File dir) {
        return dir != null && dir.getPath().startsWith(root.getPath() + File.separator);
    }

    private static long idOf(Map<String, Long> ids, String key) {
        if (!ids.containsKey(key)) ids.put(key, ids.size() + 1L);
        return ids.get(key);
    }

    /**
     * Duration in ms from a RIFF/WAVE header: the data chunk's size over the fmt chunk's byte rate.
     * 0 when the file is not such a WAV.
     */
    static long wavDuration(File file) {
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            byte[] riff = new byte[12];
            in.readFully(riff);
            if (!new String(riff, 0, 4, "US-ASCII").equals("RIFF") || !new String(riff, 8, 4, "US-ASCII").equals("WAVE")) {
                return 0;
            }
            long byteRate = 0;
            byte[] header = new byte[8];
            while (in.getFilePointer() + 8 <= in.length()) {
                in.readFully(header);
                String chunk = new String(header, 0, 4, "US-ASCII");
                long size = littleEndian(header, 4);
                long next = in.getFilePointer() + size + (size & 1);
                if (chunk.equals("fmt ")) {
                    byte[] fmt = new byte[12];
                    in.readFully(fmt);
                    byteRate = littleEndian(fmt, 8);
                } else if (chunk.equals("data")) {
                    return byteRate == 0 ? 0 : size * 1000 / byteRate;
                }
                in.seek(next);
            }
        } catch (IOException e) {
            return 0;
        }
        return 0;
    }

    private static long littleEndian(byte[] bytes, int offset) {
        return (bytes[offset] & 0xffL) | (bytes[offset + 1] & 0xffL) << 8
                | (bytes[offset + 2] & 0xffL) << 16 | (bytes[offset + 3] & 0xffL) << 24;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        switch (MATCHER.match(uri)) {
            case AUDIO:
            case AUDIO_ID:
            case ALBUMS:
            case ARTISTS:
            case PLAYLISTS:
            case PLAYLIST_ID:
            case MEMBERS:
                String[] where = where(uri, selection, selectionArgs);
                return db.query(table(uri), projection, where[0], args(where, selectionArgs), null, null, sortOrder);
            case ALBUMART_ID:
                String[] columns = projection != null ? projection : new String[]{"album_id", "_data"};
                Object[] row = new Object[columns.length];
                for (int i = 0; i < columns.length; i++) {
                    row[i] = "_data".equals(columns[i]) ? artFile(ContentUris.parseId(uri)).getPath() : ContentUris.parseId(uri);
                }
                MatrixCursor cursor = new MatrixCursor(columns);
                cursor.addRow(row);
                return cursor;
            default:
                return null;
        }
    }

    @Override
    public String getType(Uri uri) {
        // No MIME type for any Uri here; MediaStore returns the type of each collection and item.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // No change is reported to ContentResolver observers here, while MediaStore notifies them
        // on each insert, update and delete.
        switch (MATCHER.match(uri)) {
            case MEMBERS:
                values = new ContentValues(values);
                values.put("playlist_id", uri.getPathSegments().get(3));
                return ContentUris.withAppendedId(uri, db.insert("members", null, values));
            case PLAYLISTS:
                values = new ContentValues(values);
                values.put("date_added", System.currentTimeMillis() / 1000);
                return ContentUris.withAppendedId(uri, db.insert("playlists", null, values));
            case ALBUMART:
                db.insertWithOnConflict("albumart", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                return ContentUris.withAppendedId(uri, values.getAsLong("album_id"));
            default:
                // Any other Uri, audio ones included, inserts nothing and gives null; MediaStore
                // accepts new audio rows.
                return null;
        }
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        switch (MATCHER.match(uri)) {
            case AUDIO_ID:
            case PLAYLISTS:
                String[] where = where(uri, selection, selectionArgs);
                return db.update(table(uri), values, where[0], args(where, selectionArgs));
            default:
                return 0;
        }
    }

    /**
     * Deleting audio rows deletes their files and playlist entries, deleting playlists deletes
     * their members, as MediaStore does.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int match = MATCHER.match(uri);
        String[] where = where(uri, selection, selectionArgs);
        String[] args = args(where, selectionArgs);
        switch (match) {
            case AUDIO:
            case AUDIO_ID:
                try (Cursor cursor = db.query("audio", new String[]{"_id", "_data"}, where[0], args, null, null, null)) {
                    while (cursor.moveToNext()) {
                        new File(cursor.getString(1)).delete();
                        db.delete("members", "audio_id = ?", new String[]{cursor.getString(0)});
                    }
                }
                return db.delete("audio", where[0], args);
            case PLAYLISTS:
            case PLAYLIST_ID:
                try (Cursor cursor = db.query("playlists", new String[]{"_id"}, where[0], args, null, null, null)) {
                    while (cursor.moveToNext()) {
                        db.delete("members", "playlist_id = ?", new String[]{cursor.getString(0)});
                    }
                }
                return db.delete("playlists", where[0], args);
            case MEMBERS:
                return db.delete("members", where[0], args);
            case ALBUMART_ID:
                artFile(ContentUris.parseId(uri)).delete();
                return db.delete("albumart", "album_id = ?", new String[]{String.valueOf(ContentUris.parseId(uri))});
            default:
                return 0;
        }
    }

    /**
     * Album art is a file per album id: the one inserted for it, else one in the app's cache; "r"
     * of a missing one throws FileNotFoundException, as for an album without art.
     */
    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        if (MATCHER.match(uri) != ALBUMART_ID) throw new FileNotFoundException(uri.toString());
        File file = artFile(ContentUris.parseId(uri));
        if (!mode.equals("r")) file.getParentFile().mkdirs();
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
    }

    private File artFile(long albumId) {
        try (Cursor cursor = db.query("albumart", new String[]{"_data"}, "album_id = ?",
                new String[]{String.valueOf(albumId)}, null, null, null)) {
            if (cursor.moveToFirst()) return new File(cursor.getString(0));
        }
        return new File(getContext().getCacheDir(), "albumart/" + albumId);
    }

    /**
     * MediaStore.createDeleteRequest: the system would ask the user. Here the
     * request is a PendingIntent of an ACTION_DELETE intent whose data is the first
     * Uri (the others in its ClipData); whoever plays the user confirms by deleting through the
     * resolver and answering RESULT_OK.
     */
    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        // The method name, arg and other extras are ignored: any call makes a delete request,
        // while MediaStore answers each method by its name.
        ClipData clip = extras.getParcelable("clip_data");
        Intent intent = new Intent(Intent.ACTION_DELETE,
                clip.getItemAt(0).getUri());
        intent.setClipData(clip);
        Bundle result = new Bundle();
        result.putParcelable("result", PendingIntent.getActivity(getContext(), 0, intent, PendingIntent.FLAG_IMMUTABLE));
        return result;
    }

    private static String table(Uri uri) {
        switch (MATCHER.match(uri)) {
            case ALBUMS:
                return "albums";
            case ARTISTS:
                return "artists";
            case PLAYLISTS:
            case PLAYLIST_ID:
                return "playlists";
            case MEMBERS:
                return "members_audio";
            default:
                return "audio";
        }
    }

    /**
     * The selection with the row the Uri names (an id, or a playlist for members), as
     * {where, the Uri's argument or null}.
     */
    private static String[] where(Uri uri, String selection, String[] selectionArgs) {
        String base;
        String arg;
        switch (MATCHER.match(uri)) {
            case AUDIO_ID:
            case PLAYLIST_ID:
                base = "_id = ?";
                arg = uri.getLastPathSegment();
                break;
            case MEMBERS:
                base = "playlist_id = ?";
                arg = uri.getPathSegments().get(3);
                break;
            default:
                return new String[]{selection, null};
        }
        return new String[]{selection == null ? base : base + " AND (" + selection + ")", arg};
    }

    private static String[] args(String[] where, String[] selectionArgs) {
        if (where[1] == null) return selectionArgs;
        List<String> args = new ArrayList<>();
        args.add(where[1]);
        if (selectionArgs != null) args.addAll(Arrays.asList(selectionArgs));
        return args.toArray(new String[0]);
    }
}
