package model;

/**
 * An ad slot of the album grid that takes both columns (AlbumGridFragment's span lookup).
 */
public class FullSpanAlbum extends AdItem {
}
