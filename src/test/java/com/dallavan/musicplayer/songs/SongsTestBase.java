package com.dallavan.musicplayer.songs;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dallavan.musicplayer.TestLibrary;
import com.dallavan.musicplayer.activity.MainActivity;
import com.dallavan.musicplayer.utils.PlayerState;
import com.recorder.music.mp3.musicplayer.R;

import org.junit.Before;
import org.robolectric.Robolectric;

import java.util.function.BooleanSupplier;

/** Starts MainActivity over the standard TestLibrary (Alpha, Bravo, Charlie, Delta, Echo). */
abstract class SongsTestBase {
    TestLibrary library;
    MainActivity activity;

    @Before
    public void startApp() {
        library = TestLibrary.create();
        PlayerState.queue.clear();
        PlayerState.queueOrder.clear();
        PlayerState.currentIndex = 0;
        PlayerState.currentSongId = -1;
        PlayerState.isPaused = true;
        PlayerState.shuffle = false;
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Runs the main looper (and waits for the app's worker threads) until the condition holds. */
    static void waitUntil(BooleanSupplier condition) {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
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
        return content().getChildFragmentManager().findFragmentByTag("f" + position);
    }

    /** The song list inside a fragment, once it holds rows. */
    static RecyclerView list(Fragment fragment, int listId, int rows) {
        waitUntil(() -> fragment.getView() != null && ((RecyclerView) fragment.getView().findViewById(listId)) != null
                && ((RecyclerView) fragment.getView().findViewById(listId)).getAdapter().getItemCount() == rows);
        RecyclerView list = fragment.getView().findViewById(listId);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String title(RecyclerView list, int position) {
        return ((android.widget.TextView) row(list, position).findViewById(R.id.song_title)).getText().toString();
    }
}
