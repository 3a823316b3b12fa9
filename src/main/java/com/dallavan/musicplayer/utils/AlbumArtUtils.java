package com.dallavan.musicplayer.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

import model.Album;

public class AlbumArtUtils {
    private static final String TAG = AlbumArtUtils.class.getName();
    private static final Uri ALBUM_ART_URI = Uri.parse("content://media/external/audio/albumart");
    private static final BitmapFactory.Options DECODE_OPTIONS;

    static {
        DECODE_OPTIONS = new BitmapFactory.Options();
        DECODE_OPTIONS.inPreferredConfig = Bitmap.Config.RGB_565;
        DECODE_OPTIONS.inDither = false;
    }

    /**
     * Deletes the album art image file that corresponds to the provided album(s)
     *
     * @param context The app's {@link Context}
     * @param albums  The {@link List} of {@link Album}(s) for which to delete the album art image file
     */
    public static void deleteAlbumArts(Context context, final List<Album> albums) {
        for (Album album : albums) {
            deleteAlbumArt(context, album);
        }
    }

    /**
     * Deletes the album art image file that corresponds to the provided album
     *
     * @param context The app's {@link Context}
     * @param album   The {@link Album} for which to delete the album art image file
     */
    public static void deleteAlbumArt(Context context, final Album album) {
        // Removes the file on disk and then the MediaStore row for the album art URI.
        String path = FileUtils.getPathFromUri(context, ImageUtils.getAlbumArtUri(album.getId()));
        File albumArt = new File(path);

        if (albumArt.exists()) {
            albumArt.delete();
        }
        context.getContentResolver().delete(ImageUtils.getAlbumArtUri(album.getId()), null, null);
    }

    /**
     * Returns true if the file already existed or was just created, after creating parent
     * directories. Returns false if creation fails.
     */
    private static boolean ensureFileExists(String path) {
        File file = new File(path);
        if (file.exists()) {
            return true;
        } else {

            file.getParentFile().mkdirs();
            try {
                return file.createNewFile();

            } catch (IOException e) {
                e.printStackTrace();
                Logger.error(TAG, "File creation failed " + e);
            }
        }

        return false;
    }

    /**
     * Save artwork to local storage and MediaStore
     *
     * @param context The {@link Context}
     * @param bitmap  The {@link Bitmap} to save
     * @param albumId The album id for the artwork
     * @return True if the bitmap was saved, otherwise false to indicate failure
     */
    public static boolean writeAlbumArt(Context context, final Bitmap bitmap, final long albumId) {

        Logger.log(TAG, "Writing artwork for " + albumId);

        // A null bitmap returns false before any file or provider access.
        if (bitmap == null) return false;

        final ContentResolver contentResolver = context.getContentResolver();

        boolean saved;
        try {
            final Uri outUri = ImageUtils.getAlbumArtUri(albumId);
            String artwork_path = FileUtils.getPathFromUri(context, outUri);

            // The file is pre-created only when the URI resolves to a path. Its result is ignored,
            // and openOutputStream decides whether the write proceeds.
            if (!TextUtils.isEmpty(artwork_path)) {
                ensureFileExists(artwork_path);
            }
            OutputStream outstream = contentResolver.openOutputStream(outUri);
            // JPEG at quality 75, the same as in the fallback below.
            saved = bitmap.compress(Bitmap.CompressFormat.JPEG, 75, outstream);
            outstream.close();
        } catch (IOException e) {
            e.printStackTrace();
            Logger.log(TAG, "Unable to save bitmap for " + albumId + " - file probably doesnt exist yet");
            String path = Environment.getExternalStorageDirectory() + "/Android/data/com.android.providers.media/albumthumbs/" + String.valueOf(System.currentTimeMillis());

            if (ensureFileExists(path)) {
                try {
                    OutputStream os = new FileOutputStream(path);
                    // A bitmap with a null config is copied to RGB_565 before compressing.
                    Bitmap source = bitmap.getConfig() == null ? bitmap.copy(Bitmap.Config.RGB_565, false) : bitmap;
                    boolean success = source.compress(Bitmap.CompressFormat.JPEG, 75, os);
                    os.close();

                    if (success) {
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.Audio.AlbumColumns.ALBUM_ID, albumId);
                        values.put("_data", path);
                        contentResolver.insert(ALBUM_ART_URI, values);
                        return true;
                    } else {
                        // A failed compress deletes the file it just created.
                        File tempRef = new File(path);
                        tempRef.delete();
                    }
                } catch (IOException err) {
                    err.printStackTrace();
                    Logger.error(TAG, "error creating file " + err);
                }
            }
            // Every fallback path that does not insert a row ends here with false.
            return false;
        }
        // Reached only when the primary write raised no IOException: true if the bitmap was written.
        return saved;
    }

}
