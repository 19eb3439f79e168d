/*
 * Pairs a list of BlockArtist entries with a list of BlockSongs entries; each setter keeps the
 * caller's list reference, so later changes to that list show through the getters, and both fields
 * stay null until set.
 */
package com.app.coda.Models;

import java.util.ArrayList;

public class BlockArtistandSongs {

    private ArrayList<BlockArtist> blockArtists;
    private  ArrayList<BlockSongs> blockSongs;

    public ArrayList<BlockArtist> getBlockArtists() {
        return blockArtists;
    }

    public void setBlockArtists(ArrayList<BlockArtist> blockArtists) {
        this.blockArtists = blockArtists;
    }

    public ArrayList<BlockSongs> getBlockSongs() {
        return blockSongs;
    }

    public void setBlockSongs(ArrayList<BlockSongs> blockSongs) {
        this.blockSongs = blockSongs;
    }
}
