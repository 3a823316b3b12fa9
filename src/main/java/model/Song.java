/*
 * Holds one song's MediaStore fields plus audiobook progress, and serves three roles: Room stores
 * it, Collections.sort orders it through compareTo, and collections match it by id through equals
 * and hashCode. The ordering reads the two static fields on every comparison, so they apply to all
 * lists at once and must be set before a sort starts.
 */
package model;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

/**
 * A song of the music library (MediaStore row). The same class is the Room entity of the
 * audiobook table, keyed by the MediaStore id.
 */
@Entity(tableName = "audiobooks")
public class Song implements Comparable<Song> {

    /**
     * Natural order used by Collections.sort: sortBy 0 title, 1 date added, 2 size; sortOrder 0
     * ascending, 1 descending.
     */
    public static int sortBy = 0;
    public static int sortOrder = 0;

    @PrimaryKey
    private long id;
    private String title;
    private String artist;
    private long albumId;
    private String path;
    /** In ms. */
    private long duration;
    private long dateAdded;
    private long size;
    /** Audiobook resume point in ms. */
    private long lastPosition;
    private long lastPlayedTime;

    /**
     * Ignored by Room, so the flag lives only in memory and is false on every loaded row.
     */
    @Ignore
    private boolean selected;

    /**
     * Room has only this constructor to build rows with, so every stored column is one of its
     * parameters.
     */
    public Song(long id, String title, String artist, long albumId, String path, long duration,
                long dateAdded, long size, long lastPosition, long lastPlayedTime) {
        this.id = id;
        this.title = title;
        this.artist = artist;
        this.albumId = albumId;
        this.path = path;
        this.duration = duration;
        this.dateAdded = dateAdded;
        this.size = size;
        this.lastPosition = lastPosition;
        this.lastPlayedTime = lastPlayedTime;
    }

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getArtist() {
        return artist;
    }

    public long getAlbumId() {
        return albumId;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getDuration() {
        return duration;
    }

    public long getDateAdded() {
        return dateAdded;
    }

    public long getSize() {
        return size;
    }

    public long getLastPosition() {
        return lastPosition;
    }

    public void setLastPosition(long lastPosition) {
        this.lastPosition = lastPosition;
    }

    public long getLastPlayedTime() {
        return lastPlayedTime;
    }

    public void setLastPlayedTime(long lastPlayedTime) {
        this.lastPlayedTime = lastPlayedTime;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public int compareTo(@NonNull Song other) {
        int result;
        switch (sortBy) {
            case 1:
                // In ascending order, the oldest song comes first.
                result = Long.compare(dateAdded, other.dateAdded);
                break;
            case 2:
                result = Long.compare(size, other.size);
                break;
            default:
                // Any sortBy other than 1 or 2 sorts by title; a null title on either side throws
                // NullPointerException.
                result = title.compareToIgnoreCase(other.title);
                break;
        }
        // For example, with sortBy 2 and sortOrder 1, sizes 10 and 20 compare to -1, which is
        // negated to 1, so the larger song comes first.
        return sortOrder == 1 ? -result : result;
    }

    /**
     * Equal by id: the queue holds its own instances and removes songs by equals.
     */
    @Override
    public boolean equals(Object o) {
        // Title, path and progress are ignored, so two objects for the same MediaStore row are
        // equal.
        return o instanceof Song && ((Song) o).id == id;
    }

    @Override
    public int hashCode() {
        // Hashes the same id that equals compares, which keeps hash-based sets and maps consistent
        // with equals.
        return Long.hashCode(id);
    }
}
