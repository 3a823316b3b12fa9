/*
 * Room DAO over the audiobooks table; both reads sort newest lastPlayedTime first, getAll as a
 * one-off list and getAllLive re-emitting whenever the table changes. Delete and update match rows
 * by the Song's primary key.
 */
package com.dallavan.musicplayer.db.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

import model.Song;

/** The audiobooks, the most recently played first. */
@Dao
public interface SongDao {
    /**
     * A blocking query; the database is built without main-thread queries allowed, so call it off
     * the main thread.
     */
    @Query("SELECT * FROM audiobooks ORDER BY lastPlayedTime DESC")
    List<Song> getAll();

    @Query("SELECT * FROM audiobooks ORDER BY lastPlayedTime DESC")
    LiveData<List<Song>> getAllLive();

    /** A song already there is replaced. */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertSong(Song... songs);

    @Delete
    void delete(Song song);

    @Update
    void update(Song song);
}
