/*
 * UI tests for the album grid, driven through ScreensTestBase helpers; the last argument of list
 * is the row count the test expects. They cover row contents, opening an album's detail screen,
 * the per-album shuffle, play-next and add-to-queue actions, and reloading the grid after a song
 * is deleted. A small content provider stands in for the image picker so changing album art can be
 * followed through to the stored bitmap.
 */
package com.dallavan.musicplayer.library.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dallavan.musicplayer.fragment.AlbumDetailFragment;
import com.dallavan.musicplayer.fragment.AlbumGridFragment;
import com.dallavan.musicplayer.fragment.HomeFragment;
import com.dallavan.musicplayer.utils.ImageUtils;
import com.dallavan.musicplayer.utils.PlayerState;
import com.recorder.music.mp3.musicplayer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AlbumsTest extends ScreensTestBase {

    @Test
    public void gridShowsTheAlbumsAndATapOpensItsSongs() {
        // Three albums. Album One has two tracks, and the count is shown with two digits.
        RecyclerView grid = list(openTab(ALBUMS), R.id.recycler_view, 3);
        assertEquals("Album One", text(row(grid, 0), R.id.album_title));
        assertEquals("Artist A", text(row(grid, 0), R.id.album_artist));
        assertEquals("02", text(row(grid, 0), R.id.num_of_track));

        // The detail screen arrives through a fragment transaction, so the test waits instead of
        // asserting at once.
        row(grid, 0).findViewById(R.id.item_album).performClick();
        waitUntil(() -> content() instanceof AlbumDetailFragment);

        assertEquals(Arrays.asList("Alpha", "Bravo"), detailSongs(2));
        assertTrue(text(content().getView(), R.id.text_detail).startsWith("Artist A . 2 "));
    }

    @Test
    public void shufflePlayNextAndAddToQueue() {
        RecyclerView grid = list(openTab(ALBUMS), R.id.recycler_view, 3);

        // Grid order is One, Three, Two, so row 1 is Album Three.
        action(grid, 1, R.id.btn_shuffle); // Album Three
        waitUntil(() -> PlayerState.queue.size() == 2);
        assertEquals(Arrays.asList("Delta", "Echo"), queue());
        // Album actions set song type 5 and start the service with the shuffle action.
        assertEquals(5, PlayerState.songType);
        assertTrue(PlayerState.shuffle);
        assertEquals("action_play_shuffle", shadowOf(activity).getNextStartedService().getAction());

        // With Delta marked current at index 0, play next puts Album Two's Charlie right after it,
        // ahead of Echo.
        PlayerState.currentIndex = 0;
        PlayerState.currentSongId = library.id("Delta");
        action(grid, 2, R.id.btn_play_next); // Album Two
        waitUntil(() -> PlayerState.queue.size() == 3);
        assertEquals(Arrays.asList("Delta", "Charlie", "Echo"), queue());

        // Album One's songs are appended at the end.
        action(grid, 0, R.id.btn_add_to_queue);
        waitUntil(() -> PlayerState.queue.size() == 5);
        assertEquals(Arrays.asList("Delta", "Charlie", "Echo", "Alpha", "Bravo"), queue());
    }

    @Test
    public void aReloadAfterASongDeleteShowsEachAlbumOnce() {
        // Deleting Charlie leaves Album Two empty. After refreshAfterDelete the grid must hold two
        // albums, each shown once, with Album Three still second.
        Fragment albums = openTab(ALBUMS);
        list(albums, R.id.recycler_view, 3);
        activity.getContentResolver().delete(ContentUris.withAppendedId(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, library.id("Charlie")), null, null);

        ((HomeFragment) content()).refreshAfterDelete();

        RecyclerView grid = list(albums, R.id.recycler_view, 2);
        assertEquals("Album Three", text(row(grid, 1), R.id.album_title));
    }

    /** The gallery the user picks the image in: a content Uri whose DATA column is the image file. */
    public static class Gallery extends ContentProvider {
        /**
         * Static because Robolectric creates the provider instance; the test sets the path before
         * registering it.
         */
        static String path;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Ignores the Uri and projection and always returns one row whose DATA column is the
            // picked file.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.MediaColumns.DATA});
            cursor.addRow(new Object[]{path});
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void changeAlbumArtStoresThePickedImageScaledToTheScreen() throws Exception {
        // A 200 by 100 image, so the aspect ratio is 2:1.
        File image = new File(activity.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Gallery.path = image.getPath();
        Robolectric.setupContentProvider(Gallery.class, "gallery");
        RecyclerView grid = list(openTab(ALBUMS), R.id.recycler_view, 3);

        row(grid, 0).findViewById(R.id.btn_more).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog offers "change album art" below Android 10 only; here its listener call stands for the tap.
        ShadowDialog.getLatestDialog().dismiss();
        ((AlbumGridFragment) openTab(ALBUMS)).changeAlbumArt();
        // The art change asks for any image type through an activity-for-result launch.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("image/*", pick.getType());
        // Delivers the pick as RESULT_OK with the gallery Uri. The app reads the file path from
        // the provider's DATA column.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://gallery/images/1")));
        shadowOf(Looper.getMainLooper()).idle();

        long albumOne = ImageUtils.getSongById(activity, library.id("Alpha")).getAlbumId();
        try (InputStream in = activity.getContentResolver().openInputStream(ImageUtils.getAlbumArtUri(albumOne))) {
            Bitmap art = BitmapFactory.decodeStream(in);
            // The stored art is scaled so its height equals the screen width and the 2:1 ratio is
            // kept. For example, a 320 px wide screen gives 640 by 320.
            int height = activity.getResources().getDisplayMetrics().widthPixels;
            assertEquals(height, art.getHeight());
            assertEquals(2 * height, art.getWidth());
        }
    }
}
