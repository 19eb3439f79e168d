/*
 * Compares tracks by position, so sorting puts them in ascending position order.
 */
package com.app.coda.Utils;

import com.app.coda.Models.Track;

import java.util.Comparator;

public class TrackSorting implements Comparator<Track> {

    @Override
    public int compare(Track o1, Track o2) {

        return o1.getPosition()> o2.getPosition()? 1 : (o1.getPosition() < o2.getPosition() ? -1 : 0) ;
    }
}
