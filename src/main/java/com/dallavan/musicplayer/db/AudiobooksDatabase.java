/*
 * Room database with the one Song table, opened lazily as a process-wide singleton; callers reach
 * SongDao through getInstance(context).getSongDao(). DATABASE_EXECUTOR has a single thread, so
 * writes run one at a time in the order they were submitted.
 */
package com.dallavan.musicplayer.db;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.dallavan.musicplayer.db.dao.SongDao;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import model.Song;

/**
 * The app's own database: the songs added to the audiobooks, with their resume positions.
 */
@Database(entities = {Song.class}, version = 1, exportSchema = false)
public abstract class AudiobooksDatabase extends RoomDatabase {
    /** Writes go here, off the main thread. */
    public static final Executor DATABASE_EXECUTOR = Executors.newSingleThreadExecutor();

    private static volatile AudiobooksDatabase instance;

    public abstract SongDao getSongDao();

    public static AudiobooksDatabase getInstance(Context context) {
        // Double-checked locking: the volatile field lets the unlocked read see a fully built
        // instance, and the second check stops two threads that both saw null from building two
        // databases.
        if (instance == null) {
            synchronized (AudiobooksDatabase.class) {
                if (instance == null) {
                    // The application context keeps the singleton from holding on to the activity
                    // or service that first asked.
                    instance = Room.databaseBuilder(context.getApplicationContext(), AudiobooksDatabase.class,
                            "audiobooks.db").build();
                }
            }
        }
        return instance;
    }
}
