/*
 * Collects the lists that make up a user's library: featured albums, album songs, albums, featured
 * artists, artists, radio stations and rooms. Each list is only a stored reference that stays null
 * until its setter runs.
 */
package com.app.coda.Models;

import java.util.ArrayList;

public class Library {

    /**
     * The fields have no access modifier, so any class in com.app.coda.Models can read or replace
     * them directly without going through the setters.
     */
    ArrayList<LibraryFeaturedAlbum>libraryFeaturedAlbums;
    ArrayList<LibraryAlbumSong>libraryAlbumSongs;
    /**
     * Has the same element type as libraryFeaturedAlbums but is a separate field; setting one list
     * leaves the other unchanged.
     */
    ArrayList<LibraryFeaturedAlbum>albums;
    ArrayList<FeaturedLibraryArtist> featuredLibraryArtists;
    /**
     * Has the same element type as featuredLibraryArtists but is a separate field; getArtist and
     * getFeaturedLibraryArtists can return different lists.
     */
    ArrayList<FeaturedLibraryArtist> artist;
    ArrayList<LibraryUserRadioStation>libraryUserRadioStations;
    ArrayList<LibraryUserRooms>libraryUserRooms;

    public ArrayList<LibraryFeaturedAlbum> getLibraryFeaturedAlbums() {
        return libraryFeaturedAlbums;
    }

    public void setLibraryFeaturedAlbums(ArrayList<LibraryFeaturedAlbum> libraryFeaturedAlbums) {
        this.libraryFeaturedAlbums = libraryFeaturedAlbums;
    }

    public ArrayList<LibraryAlbumSong> getLibraryAlbumSongs() {
        return libraryAlbumSongs;
    }

    public void setLibraryAlbumSongs(ArrayList<LibraryAlbumSong> libraryAlbumSongs) {
        this.libraryAlbumSongs = libraryAlbumSongs;
    }

    public ArrayList<LibraryFeaturedAlbum> getAlbums() {
        return albums;
    }

    public void setAlbums(ArrayList<LibraryFeaturedAlbum> albums) {
        this.albums = albums;
    }

    public ArrayList<FeaturedLibraryArtist> getFeaturedLibraryArtists() {
        return featuredLibraryArtists;
    }

    public void setFeaturedLibraryArtists(ArrayList<FeaturedLibraryArtist> featuredLibraryArtists) {
        this.featuredLibraryArtists = featuredLibraryArtists;
    }

    public ArrayList<FeaturedLibraryArtist> getArtist() {
        return artist;
    }

    public void setArtist(ArrayList<FeaturedLibraryArtist> artist) {
        this.artist = artist;
    }

    public ArrayList<LibraryUserRadioStation> getLibraryUserRadioStations() {
        return libraryUserRadioStations;
    }

    public void setLibraryUserRadioStations(ArrayList<LibraryUserRadioStation> libraryUserRadioStations) {
        this.libraryUserRadioStations = libraryUserRadioStations;
    }

    public ArrayList<LibraryUserRooms> getLibraryUserRooms() {
        return libraryUserRooms;
    }

    public void setLibraryUserRooms(ArrayList<LibraryUserRooms> libraryUserRooms) {
        this.libraryUserRooms = libraryUserRooms;
    }
}
