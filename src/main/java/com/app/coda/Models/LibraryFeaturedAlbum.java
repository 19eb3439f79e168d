/*
 * Has the same album and artist fields as LibraryAlbumSong, but no track list and no favourite
 * flag. Five of the seven fields have getters, while the two artist image fields are only stored.
 */
package com.app.coda.Models;

/**
 * Album row of the library's featured albums; all values are Strings, null until set.
 */
public class LibraryFeaturedAlbum {
    private String artistId;
    private String artistName;
    /**
     * artistImageLarge and artistImageSmall have setters only, and no getter of this class returns
     * them.
     */
    private String artistImageLarge;
    private String artistImageSmall;
    private String albumId;
    private String albumName;
    /**
     * Returned exactly as given, so it is null if setAlbumImage was never called.
     */
    private String albumImage;

    public String getArtistId() {
        return artistId;
    }

    public void setArtistId(String artistId) {
        this.artistId = artistId;
    }

    public String getArtistName() {
        return artistName;
    }

    public void setArtistName(String artistName) {
        this.artistName = artistName;
    }

    public void setArtistImageLarge(String artistImageLarge) {
        this.artistImageLarge = artistImageLarge;
    }

    public void setArtistImageSmall(String artistImageSmall) {
        this.artistImageSmall = artistImageSmall;
    }

    public String getAlbumId() {
        return albumId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public String getAlbumName() {
        return albumName;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public String getAlbumImage() {
        return albumImage;
    }

    public void setAlbumImage(String albumImage) {
        this.albumImage = albumImage;
    }
}
