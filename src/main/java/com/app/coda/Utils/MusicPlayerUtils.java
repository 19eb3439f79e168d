/*
 * Plays a queue of track preview URLs through one MediaPlayer and reports state changes to
 * MainActivity by sending Message codes to its handler. Callers fill the queue, move the index
 * with next or previous, and pass a URL to prepareMusicPlayer. Preparation is asynchronous, and
 * onPrepared starts playback. The instance is its own listener for prepare, error, completion and
 * buffering events. stop releases the player, and the next prepare builds a new one.
 */
package com.app.coda.Utils;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Message;

import com.app.coda.MainActivity;
import com.app.coda.Models.MusicPlayerSongStatus;
import com.app.coda.Models.Track;
import com.app.coda.constants.Constants;

import java.io.IOException;
import java.util.ArrayList;

public class MusicPlayerUtils implements MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener,
        MediaPlayer.OnPreparedListener {
    private ArrayList<Track> tracks = new ArrayList<>();
    private MediaPlayer mediaPlayer;
    /**
     * Index into tracks of the current song. It stays at 0 for an empty queue, where
     * getCurrentTrack returns null.
     */
    private int currentPos;
    private MainActivity mainActivity;

    private boolean isPrepared;

    private MusicPlayerUtils() {
    }

    public MusicPlayerUtils(MainActivity mainActivity) {
        this.mediaPlayer = new MediaPlayer();
        this.mainActivity = mainActivity;
    }

    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }


    public MusicPlayerSongStatus getMusicStatus() {
        if (mediaPlayer != null) {
            try {
                MusicPlayerSongStatus Status = new MusicPlayerSongStatus();
                // Milliseconds become whole seconds by integer division; for example, a position
                // of 90500 ms reports 90.
                Status.setDuration(mediaPlayer.getCurrentPosition() / 1000);
                Status.setTotalDuration(mediaPlayer.getDuration() / 1000);
                return Status;
            } catch (Exception e) {
                e.printStackTrace();
                MusicPlayerSongStatus Status = new MusicPlayerSongStatus();
                Status.setDuration(0);
                Status.setTotalDuration(0);
                return Status;
            }
        }
        MusicPlayerSongStatus Status = new MusicPlayerSongStatus();
        Status.setDuration(0);
        Status.setTotalDuration(0);
        return Status;
    }

    public void addSong(ArrayList<Track> tracks) {
        this.tracks.addAll(tracks);
    }

    /**
     * Appends to any existing queue and starts at the first appended track; an empty list throws.
     */
    public void playAll(ArrayList<Track> tracks) {
        this.tracks.addAll(tracks);
        // Index of the first appended track: with 3 tracks queued and 2 added, size is 5 and
        // currentPos becomes 5 - 2 = 3.
        currentPos = this.tracks.size() - tracks.size();
        prepareMusicPlayer(this.tracks.get(currentPos).getPreviewUrl());
    }

    /**
     * Replaces the queue and goes back to its first track; nothing starts playing.
     */
    public void removeOldandaddNewSongandPlay(ArrayList<Track> tracks) {
        this.tracks.clear();
        currentPos = 0;
        if (tracks != null && tracks.size() > 0)
            this.tracks.addAll(tracks);
    }

    public boolean prepareMusicPlayer(String url) {
        if (url == null) {
            return false;
        }
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        } else {
            // Stopping and resetting returns an existing player to the idle state, the only state
            // in which setDataSource is accepted.
            if (mediaPlayer.isPlaying())
                mediaPlayer.stop();
            mediaPlayer.reset();
        }

        try {
            mediaPlayer.setDataSource(url);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnErrorListener(this);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnBufferingUpdateListener(this);
            mediaPlayer.prepareAsync(); // prepare async to not block main thread
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            // A source that cannot be opened is reported to the activity as ERROR instead of
            // starting playback.
            Message message = new Message();
            message.what = Constants.PlayerHandler.ERROR;
            mainActivity.handler.sendMessage(message);
            return false;
        }
    }

    private boolean hasNextSong() {
        // With 5 tracks, position 3 has a next song (5 > 4), but position 4 does not (5 > 5 is
        // false).
        return tracks.size() > (currentPos + 1);
    }

    private boolean hasPreviousSong() {
        return (currentPos) > 0;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // STOP tells the activity the track ended; nothing here advances currentPos or starts
        // another track.
        Message message = new Message();
        message.what = Constants.PlayerHandler.STOP;
        mainActivity.handler.sendMessage(message);
        // The posted runnable schedules itself again a second later and then clears all pending
        // callbacks and messages on the handler, including that repost.
        mainActivity.handler.post(new Runnable() {
            @Override
            public void run() {
                mainActivity.handler.postDelayed(this, 1000);
                mainActivity.handler.removeCallbacksAndMessages(null);
            }
        });
    }


    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Returning false makes MediaPlayer go on to call onCompletion, so a playback error also
        // sends STOP.
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Playback begins here rather than in prepareMusicPlayer, and the activity learns of it
        // through PLAYING_PREVIEW.
        if (mp != null) {
            mp.start();
            isPrepared = true;
            Message message = new Message();
            message.what = Constants.PlayerHandler.PLAYING_PREVIEW;
            mainActivity.handler.sendMessage(message);
            initCallBack();
        }
    }

    public void seekTo(int duration) {
        // Ignored while paused or preparing; duration is a position in milliseconds.
        if (mediaPlayer != null && mediaPlayer.isPlaying())
            mediaPlayer.seekTo(duration);
    }

    public void playpause() {
        if (mediaPlayer != null) {
            try {
                Message message = new Message();
                if (!mediaPlayer.isPlaying()) {
                    mediaPlayer.start();
                    message.what = Constants.PlayerHandler.PLAYING_PREVIEW;
                    mainActivity.handler.sendMessage(message);
                    initCallBack();
                } else {
                    mediaPlayer.pause();
                    message.what = Constants.PlayerHandler.PAUSE;
                    mainActivity.handler.sendMessage(message);
                    removeCallback();
                }
            } catch (IllegalStateException mIlegal) {
                mIlegal.printStackTrace();
            }
        }
    }


    public Track next() {
        if (tracks == null) {
            return null;
        }
        // At the last track the index stays put and the current track is returned, so the caller
        // gets the same song again.
        if (hasNextSong()) {
            currentPos = currentPos + 1;
            return tracks.get(currentPos);
        }
        return getCurrentTrack();
    }

    public Track getCurrentTrack() {
        if (tracks != null && tracks.size() > currentPos) {
            return tracks.get(currentPos);
        }
        return null;
    }

    public void previous() {
        if (tracks == null) {
            return;
        }
        // Only moves the index, never below 0; preparing the new track is up to the caller.
        if (hasPreviousSong()) {
            currentPos = currentPos - 1;
        }
    }

    public void stop() {
        if (mediaPlayer != null) {
            // A released player cannot be reused, so it is dropped and prepareMusicPlayer creates
            // a fresh one.
            mediaPlayer.stop();
            mediaPlayer.release();
            removeCallback();
            mediaPlayer = null;
        }
    }

    public void setMediaPLayerNull() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            removeCallback();
            mediaPlayer = null;
        }
    }

    private void initCallBack() {
    }

    public void reset() {

    }

    private void removeCallback() {
    }


    public void updateSongStatus(Message msg) {

    }


    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {

    }
}
