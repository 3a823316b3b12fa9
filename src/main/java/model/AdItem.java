/*
 * An Album carrying id 0, no name or artist, and zero songs.
 */
package model;

/**
 * An ad slot in the album grid: AlbumAdapter shows a native ad in its place.
 */
public class AdItem extends Album {

    public AdItem() {
        super(0, null, null, 0);
    }
}
