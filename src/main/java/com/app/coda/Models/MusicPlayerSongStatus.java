package com.app.coda.Models;

/**
 * Playback position and length of the current song, sent to the activity's handler as a
 * Message object. The unit is whatever the sender used: MusicPlayerUtils gives seconds,
 * MusicService gives the MediaPlayer's milliseconds.
 */
public class MusicPlayerSongStatus {
    /**
     * Current position.
     */
    private int duration;
    /**
     * Uses the same unit as duration: a 185-second song is 185 from MusicPlayerUtils but 185000
     * from MusicService.
     */
    private int totalDuration;

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getTotalDuration() {
        return totalDuration;
    }

    public void setTotalDuration(int totalDuration) {
        this.totalDuration = totalDuration;
    }
}
