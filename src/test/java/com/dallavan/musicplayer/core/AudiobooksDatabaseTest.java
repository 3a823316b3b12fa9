/*
 * Checks that inserts, updates and deletes made through SongHistoryViewModel reach the Room table
 * and come back through the LiveData list from getSongs. After each write, awaitList idles the
 * Robolectric main looper so posted LiveData values are delivered, and it keeps checking the
 * latest list the observer put in seen. One direct DAO read, run on the database executor,
 * confirms which row is left after a delete.
 */
package com.dallavan.musicplayer.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.lifecycle.Observer;

import com.dallavan.musicplayer.db.AudiobooksDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;

import model.Song;
import viewmodel.SongHistoryViewModel;

/** The audiobooks round trip: SongHistoryViewModel writes through Room and its LiveData reports it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AudiobooksDatabaseTest {
    /**
     * Holds the last list the observer received. It is written on the main looper and read by
     * awaitList, and it stays null until the first delivery.
     */
    private final AtomicReference<List<Song>> seen = new AtomicReference<>();

    @Test
    public void insertUpdateDelete_reachTheLiveList() throws Exception {
        // the database outlives a test: start from an empty table
        CompletableFuture.runAsync(() -> AudiobooksDatabase.getInstance(RuntimeEnvironment.getApplication())
                .clearAllTables(), AudiobooksDatabase.DATABASE_EXECUTOR).get();
        SongHistoryViewModel viewModel = new SongHistoryViewModel(RuntimeEnvironment.getApplication());
        // observeForever needs no lifecycle owner, so the observer stays attached until it is
        // removed at the end of the test.
        Observer<List<Song>> observer = seen::set;
        viewModel.getSongs().observeForever(observer);

        // The ordering checks treat the last constructor argument as the last-played time. Chapter
        // 2's 2_000 beats Chapter 1's 1_000, so Chapter 2 comes first.
        Song older = new Song(1, "Chapter 1", "Reader", 3, "/m/1.mp3", 60_000, 100, 10, 0, 1_000);
        Song newer = new Song(2, "Chapter 2", "Reader", 3, "/m/2.mp3", 60_000, 200, 20, 0, 2_000);
        viewModel.insertSongs(older, newer);
        awaitList(list -> list.size() == 2);
        assertEquals(2, seen.get().get(0).getId()); // most recently played first

        // Raising older to 3_000, past newer's 2_000, must move it to the head of the list. The
        // title change shows that the update writes other fields too, not just the sort key.
        older.setLastPlayedTime(3_000);
        older.setTitle("Chapter one");
        viewModel.update(older);
        awaitList(list -> list.get(0).getId() == 1 && list.get(0).getTitle().equals("Chapter one"));

        viewModel.delete(newer);
        awaitList(list -> list.size() == 1);
        // The DAO query runs on the database executor rather than the test's main thread, and
        // get() blocks until it finishes.
        List<Song> stored = CompletableFuture.supplyAsync(
                () -> AudiobooksDatabase.getInstance(RuntimeEnvironment.getApplication()).getSongDao().getAll(),
                AudiobooksDatabase.DATABASE_EXECUTOR).get();
        assertEquals(1, stored.size());
        assertEquals("/m/1.mp3", stored.get(0).getPath());

        viewModel.delete(older);
        awaitList(List::isEmpty);
        viewModel.getSongs().removeObserver(observer);
    }

    /**
     * Polls for up to 5 s (5_000_000_000 ns). Each round drains the main looper so pending
     * LiveData posts arrive, tests the newest list, then sleeps 10 ms so executor work can
     * progress. On timeout it fails and prints the last list seen.
     */
    private void awaitList(Predicate<List<Song>> condition) throws InterruptedException {
        long end = System.nanoTime() + 5_000_000_000L;
        while (System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            List<Song> list = seen.get();
            if (list != null && condition.test(list)) return;
            Thread.sleep(10);
        }
        assertTrue("live list never matched: " + seen.get(), false);
    }
}
