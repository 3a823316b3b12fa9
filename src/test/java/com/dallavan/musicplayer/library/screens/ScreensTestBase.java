/*
 * Starts MainActivity fresh before each test over a newly created TestLibrary, after clearing the
 * static PlayerState that earlier tests leave behind. Subclasses reach screens as a user does:
 * openTab selects a tab on the Home fragment, list waits for a RecyclerView to show a row count
 * and lays it out, and row and text read the laid-out rows. action taps a row's "more" button and
 * then a dialog button. Because app work runs on real background threads, every wait goes through
 * waitUntil, which alternates running the main looper with real sleeps.
 */
package com.dallavan.musicplayer.library.screens;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dallavan.musicplayer.TestLibrary;
import com.dallavan.musicplayer.activity.MainActivity;
import com.dallavan.musicplayer.service.PlaybackService;
import com.dallavan.musicplayer.utils.PlayerState;
import com.google.android.material.tabs.TabLayout;
import com.recorder.music.mp3.musicplayer.R;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import model.Song;

/** MainActivity over the standard TestLibrary; the library tabs and their screens as a user opens them. */
abstract class ScreensTestBase {
    /**
     * Positions in the Home fragment's TabLayout; openTab also builds the tab fragment's tag from
     * the position.
     */
    static final int ALBUMS = 1, ARTISTS = 2, PLAYLISTS = 3;
    TestLibrary library;
    ActivityController<MainActivity> controller;
    MainActivity activity;

    @Before
    public void startApp() {
        library = TestLibrary.create();
        // PlayerState is static, so the queue, order, current slot, song id and shuffle carry over
        // between tests unless reset here.
        PlayerState.queue.clear();
        PlayerState.queueOrder.clear();
        PlayerState.currentIndex = -1;
        PlayerState.currentSongId = -1;
        PlayerState.shuffle = false;
        Application app = RuntimeEnvironment.getApplication();
        // Granted before setup, so the activity finds the audio permission already held when it
        // starts.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO);
        // The service is not run here: what the screens send it is read from the started intents.
        shadowOf(app).declareComponentUnbindable(new ComponentName(app, PlaybackService.class));
        // setup takes the activity through create, start and resume, so its views exist when this
        // returns.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    /** Runs the main looper (the app's AsyncTasks and Rx work run on real threads) until the condition holds. */
    static void waitUntil(BooleanSupplier condition) {
        // At most 300 rounds, each moving the looper 20 ms and sleeping 10 ms of real time: about
        // 6 s of looper time and at least 3 s of real time.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                // The real sleep lets background threads make progress; idling alone only advances
                // the looper's clock.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // Checked once more, so a condition that never became true fails here, with no message.
        assertTrue(condition.getAsBoolean());
    }

    Fragment content() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_layout);
    }

    /** Taps the Home tab and returns its fragment once created. */
    Fragment openTab(int position) {
        Fragment home = content();
        ((TabLayout) home.getView().findViewById(R.id.tab_layout)).getTabAt(position).select();
        // Polls until the Home fragment's child manager holds a fragment tagged "f" plus the
        // position; for PLAYLISTS that is "f3".
        waitUntil(() -> home.getChildFragmentManager().findFragmentByTag("f" + position) != null);
        return home.getChildFragmentManager().findFragmentByTag("f" + position);
    }

    /** The list of a screen once it shows this many rows, laid out so its rows exist. */
    static RecyclerView list(Fragment fragment, int listId, int rows) {
        // Waits for the view, the list, the exact adapter count and visibility together, so a list
        // that exists but is still empty or hidden is not taken.
        waitUntil(() -> fragment.getView() != null && fragment.getView().findViewById(listId) != null
                && ((RecyclerView) fragment.getView().findViewById(listId)).getAdapter().getItemCount() == rows
                && fragment.getView().findViewById(listId).getVisibility() == View.VISIBLE);
        RecyclerView list = fragment.getView().findViewById(listId);
        // The list is measured and laid out explicitly at 1080 by 4000 pixels so its rows get view
        // holders; row() has nothing to read for a position without a holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    static View row(RecyclerView list, int position) {
        // Only positions bound by the last layout have a holder; any other position gives null
        // here and this throws.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The songs a detail screen lists (its SongListFragment in layout_list_song). */
    List<String> detailSongs(int rows) {
        Fragment detail = content();
        waitUntil(() -> detail.getChildFragmentManager().findFragmentById(R.id.layout_list_song) != null);
        RecyclerView songs = list(detail.getChildFragmentManager().findFragmentById(R.id.layout_list_song), R.id.rv_list_songs, rows);
        List<String> titles = new ArrayList<>();
        // Titles are read in adapter order, so callers compare them against the order shown.
        for (int i = 0; i < rows; i++) titles.add(text(row(songs, i), R.id.song_title));
        return titles;
    }

    /** Taps "more" on a row, then a button of the action dialog that opens. */
    static void action(RecyclerView list, int position, int buttonId) {
        row(list, position).findViewById(R.id.btn_more).performClick();
        // The dialog appears through the looper, so the looper runs before the latest dialog is
        // fetched.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(buttonId).performClick();
    }

    static List<String> queue() {
        List<String> titles = new ArrayList<>();
        // Titles in queue order, taken from the static queue rather than from any screen.
        for (Song song : PlayerState.queue) titles.add(song.getTitle());
        return titles;
    }
}
