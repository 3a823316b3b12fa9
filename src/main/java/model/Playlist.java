/*
 * Record of one playlist whose id and song count are fixed at construction. The name can be
 * replaced through setName, so a rename changes the object in place.
 */
package model;

/**
 * A playlist of the music library (MediaStore Audio.Playlists row) with its number of songs.
 */
public class Playlist {

    private final long id;
    private String name;
    private final int songCount;

    public Playlist(long id, String name, int songCount) {
        this.id = id;
        this.name = name;
        this.songCount = songCount;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSongCount() {
        return songCount;
    }
}
