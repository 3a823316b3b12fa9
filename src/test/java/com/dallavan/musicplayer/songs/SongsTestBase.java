/*
 * Base for the song tests. Before each test it builds a fresh TestLibrary, resets the app's static
 * state, creates PlaybackService and routes binds to it, then starts MainActivity; after each test
 * it destroys the service and resets the statics again. The helpers drive the UI on the
 * Robolectric main looper: waitUntil polls, list and row wait for rows and lay them out, and
 * dialogView reads the latest dialog. deliver passes service start intents by hand, since
 * Robolectric records them instead of running them.
 */
package com.dallavan.musicplayer.songs;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dallavan.musicplayer.TestLibrary;
import com.dallavan.musicplayer.activity.MainActivity;
import com.dallavan.musicplayer.db.AudiobooksDatabase;
import com.dallavan.musicplayer.service.PlaybackService;
import com.dallavan.musicplayer.utils.PlayerState;
import com.recorder.music.mp3.musicplayer.R;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.concurrent.CompletableFuture;
import java.util.function.BooleanSupplier;

import model.Song;

/** Starts MainActivity over the standard TestLibrary (Alpha, Bravo, Charlie, Delta, Echo). */
abstract class SongsTestBase {
    /**
     * The Robolectric application that the helpers use for preferences, content and services.
     */
    final Application app = RuntimeEnvironment.getApplication();
    TestLibrary library;
    MainActivity activity;
    ServiceController<PlaybackService> service;
    /**
     * Shadow of the newest MediaPlayer the app created; null until the app creates one.
     */
    ShadowMediaPlayer player;

    @Before
    public void startApp() {
        // The library is built before the activity starts, so the first list load sees its songs.
        library = TestLibrary.create();
        resetStatics();
        ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> player = shadow);
        // One service instance per test whose binder every bind returns, so the activity and
        // deliver() reach the same service.
        service = Robolectric.buildService(PlaybackService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PlaybackService.class),
                service.get().onBind(new Intent()));
        // setup() takes the activity through create, start and resume, so its first screen is
        // shown when a test begins.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void stopApp() {
        service.destroy();
        resetStatics();
    }

    /** The app's static state outlives a test: leave it as a fresh start has it. */
    private void resetStatics() {
        // The clear runs on the database's own executor, and join() blocks until it is done, so no
        // audiobook from an earlier test is read.
        CompletableFuture.runAsync(() -> AudiobooksDatabase.getInstance(app).clearAllTables(),
                AudiobooksDatabase.DATABASE_EXECUTOR).join();
        Song.sortBy = Song.sortOrder = 0;
        PlayerState.queue.clear();
        PlayerState.queueOrder.clear();
        // Tests that play wait for currentSongId to move off this -1.
        PlayerState.currentIndex = -1;
        PlayerState.currentSongId = -1;
        PlayerState.currentPath = null;
        PlayerState.songListId = PlayerState.songType = 0;
        PlayerState.isPaused = true;
        PlayerState.shuffle = PlayerState.repeatOne = PlayerState.repeatAll = false;
    }

    /** Hands the intents the app started PlaybackService with to the service. */
    void deliver() {
        Intent intent;
        // Each recorded intent is taken off in order and run as a start command with zero flags
        // and start id; the idle after the loop runs what the commands posted.
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            service.withIntent(intent).startCommand(0, 0);
        }
        idle();
    }

    /** Runs the main looper (and waits for the app's worker threads) until the condition holds. */
    static void waitUntil(BooleanSupplier condition) {
        // At most 300 rounds of 10 ms, about three seconds, after which the assert fails the test
        // instead of hanging.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // The sleep gives the app's worker threads time to finish between looper runs.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        assertTrue(condition.getAsBoolean());
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    Fragment content() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_layout);
    }

    /** The Home tab at this position (0 All musics, 4 Favorites, 5 History), once shown. */
    Fragment homeTab(int position) {
        // FragmentStateAdapter tags each page fragment "f" plus its item id, which with default
        // ids is the position; the tag is absent until the page has been created.
        return content().getChildFragmentManager().findFragmentByTag("f" + position);
    }

    /** The song list inside a fragment, once it holds rows. */
    static RecyclerView list(Fragment fragment, int listId, int rows) {
        // The count must match exactly; a list still loading, or one with a different number of
        // rows, keeps the loop waiting until it times out.
        waitUntil(() -> fragment.getView() != null && ((RecyclerView) fragment.getView().findViewById(listId)) != null
                && ((RecyclerView) fragment.getView().findViewById(listId)).getAdapter().getItemCount() == rows);
        return fragment.getView().findViewById(listId);
    }

    /** The row's view, laid out in a tall list so every row has one. */
    static View row(RecyclerView list, int position) {
        idle();
        // Measuring and laying out at an exact 1080 by 4000 leaves room to bind every row of these
        // short lists, so the view holder lookup finds the position.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The latest dialog's view with this id. */
    static View dialogView(int id) {
        // Idling first lets a dialog that a click just posted be shown before it is read.
        idle();
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    static String title(RecyclerView list, int position) {
        // Reads song_title of the laid-out row, so positions follow the adapter's current order.
        return ((android.widget.TextView) row(list, position).findViewById(R.id.song_title)).getText().toString();
    }
}
