/*
 * Immutable record of one artist: the id, name and number of songs are set once in the constructor
 * and only read through getters.
 */
package model;

/**
 * An artist of the music library (MediaStore Audio.Artists row).
 */
public class Artist {

    private final long id;
    private final String name;
    private final int songCount;

    public Artist(long id, String name, int songCount) {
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

    public int getSongCount() {
        return songCount;
    }
}
