/*
 * Opens the shared audiobook database once per view model and keeps the DAO's live list. Each
 * insert, delete or update is sent to the database executor, so no write runs on the calling
 * thread.
 */
package viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.dallavan.musicplayer.db.AudiobooksDatabase;
import com.dallavan.musicplayer.db.dao.SongDao;

import java.util.List;

import model.Song;

/**
 * The audiobooks list (AudiobooksDatabase); changes are written on the database executor and come
 * back through getSongs.
 */
public class SongHistoryViewModel extends AndroidViewModel {
    private final SongDao songDao;
    private final LiveData<List<Song>> songs;

    public SongHistoryViewModel(@NonNull Application application) {
        super(application);
        songDao = AudiobooksDatabase.getInstance(application).getSongDao();
        // Fetched once and returned by every getSongs call.
        songs = songDao.getAllLive();
    }

    public LiveData<List<Song>> getSongs() {
        return songs;
    }

    public void insertSongs(Song... newSongs) {
        // The varargs array is captured as it is and read later on the executor.
        AudiobooksDatabase.DATABASE_EXECUTOR.execute(() -> songDao.insertSong(newSongs));
    }

    public void delete(Song song) {
        AudiobooksDatabase.DATABASE_EXECUTOR.execute(() -> songDao.delete(song));
    }

    public void update(Song song) {
        AudiobooksDatabase.DATABASE_EXECUTOR.execute(() -> songDao.update(song));
    }
}
