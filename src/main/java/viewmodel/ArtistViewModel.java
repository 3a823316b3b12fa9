/*
 * Three LiveData counters with no initial value, written in two ways: through the setters on the
 * main thread, or by loadCounts, which queries on a pool thread and posts each result as soon as
 * it has it.
 */
package viewmodel;

import android.app.Application;
import android.content.Context;
import android.os.AsyncTask;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.dallavan.musicplayer.utils.ImageUtils;

/**
 * The song, album and artist counts of the library, shown in MainActivity's drawer. The lists
 * report what they loaded; loadCounts queries all three again.
 */
public class ArtistViewModel extends AndroidViewModel {
    private final MutableLiveData<Integer> songCount = new MutableLiveData<>();
    private final MutableLiveData<Integer> albumCount = new MutableLiveData<>();
    private final MutableLiveData<Integer> artistCount = new MutableLiveData<>();

    public ArtistViewModel(@NonNull Application application) {
        super(application);
    }

    public LiveData<Integer> getSongCount() {
        return songCount;
    }

    public LiveData<Integer> getAlbumCount() {
        return albumCount;
    }

    public LiveData<Integer> getArtistCount() {
        return artistCount;
    }

    public void setSongCount(int count) {
        // setValue must run on the main thread, and it reaches observers at once.
        songCount.setValue(count);
    }

    public void setAlbumCount(int count) {
        albumCount.setValue(count);
    }

    public void setArtistCount(int count) {
        artistCount.setValue(count);
    }

    public void loadCounts() {
        // The application context outlives the screens, so the pool task holds no activity.
        Context context = getApplication();
        AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
            // The queries run in order, so observers may see the song count before the other two.
            // A setter called before a posted value is delivered gets overwritten by that value.
            songCount.postValue(ImageUtils.getSongCount(context));
            albumCount.postValue(ImageUtils.getAlbumCount(context));
            artistCount.postValue(ImageUtils.getArtistCount(context));
        });
    }
}
