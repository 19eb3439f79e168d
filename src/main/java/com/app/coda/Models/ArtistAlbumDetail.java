package com.app.coda.Models;

/**
 * Album of an artist, as listed on a radio station's info and a followed artist's detail.
 * The image getter names keep the lowercase letter after get or set, like Track's.
 */
public class ArtistAlbumDetail {
    private String albumId;
    private String albumName;
    /**
     * Write-only, like aAlbumImage; the artist can be read back only by name and large image.
     */
    private String artistId;
    private String artistName;
    private String artistImageLarge;
    /**
     * Of the two album images, only sAlbumImage has a getter; aAlbumImage is write-only.
     */
    private String aAlbumImage;
    private String sAlbumImage;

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

    public void setArtistId(String artistId) {
        this.artistId = artistId;
    }

    public String getArtistName() {
        return artistName;
    }

    public void setArtistName(String artistName) {
        this.artistName = artistName;
    }

    public String getArtistImageLarge() {
        return artistImageLarge;
    }

    public void setArtistImageLarge(String artistImageLarge) {
        this.artistImageLarge = artistImageLarge;
    }

    public void setaAlbumImage(String aAlbumImage) {
        this.aAlbumImage = aAlbumImage;
    }

    /**
     * Spelled getsAlbumImage with a lowercase s; renaming it breaks its callers.
     */
    public String getsAlbumImage() {
        return sAlbumImage;
    }

    public void setsAlbumImage(String sAlbumImage) {
        this.sAlbumImage = sAlbumImage;
    }
}
