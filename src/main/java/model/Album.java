/*
 * Immutable record of one album: the id, name, artist and song count are fixed by the constructor
 * and only read afterwards.
 */
package model;

/**
 * An album of the music library (MediaStore Audio.Albums row).
 */
public class Album {

    /**
     * 0 for AdItem rows, whose name and artist are null.
     */
    private final long id;
    private final String name;
    private final String artist;
    private final int numberOfSongs;

    public Album(long id, String name, String artist, int numberOfSongs) {
        this.id = id;
        this.name = name;
        this.artist = artist;
        this.numberOfSongs = numberOfSongs;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getArtist() {
        return artist;
    }

    public int getNumberOfSongs() {
        return numberOfSongs;
    }
}
