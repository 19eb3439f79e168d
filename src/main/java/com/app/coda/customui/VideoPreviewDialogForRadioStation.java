/*
 * Plays a video from a URL in a full-screen dialog while pausing the radio station service, then
 * hands audio back to the station. onCreate stops the shared MainActivity.service, marks
 * MainActivity as playing video and sets the radio-paused preference. The prepared and first-frame
 * listeners pause the service again. The video starts whenever the dialog starts. Close restarts
 * the station and dismisses. Dismissal by any route resumes the service, shows the player
 * fragment's ads if that fragment's dialog is open, and records the key as already shown.
 */
package com.app.coda.customui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.VideoView;

import androidx.appcompat.widget.AppCompatTextView;

import com.app.coda.MainActivity;
import com.app.coda.R;
import com.app.coda.Utils.PreferenceUtils;
import com.app.coda.baseclasses.BaseActivity;
import com.app.coda.fragments.player.PlayerFragment;
import com.wang.avi.AVLoadingIndicatorView;

public class VideoPreviewDialogForRadioStation extends Dialog implements View.OnClickListener, DialogInterface.OnDismissListener {
    public BaseActivity c;
    private String videoUrl, key, stationId;
    private VideoView videoView;
    private MainActivity mainActivity;
    private AppCompatTextView tvClose, tvReplay;
    private AppCompatTextView tvHeader;
    private AVLoadingIndicatorView avLoadingIndicatorView;
    /**
     * Set true only by play() and never reset, so startVideo() does nothing until play() has been
     * called once.
     */
    private boolean isSongLoaded;
    private PlayerFragment playerFragment;

    public VideoPreviewDialogForRadioStation(BaseActivity activity, String videoUrl, String key, String stationId, PlayerFragment playerFragment) {
        // Translucent, title-less, full-screen theme, so the video covers the whole screen above
        // the activity.
        super(activity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        c = activity;
        // Any other BaseActivity leaves mainActivity null, which is why the prepared and info
        // listeners test it before touching the service.
        if (activity instanceof MainActivity) {
            mainActivity = (MainActivity) activity;
        }
        this.videoUrl = videoUrl;
        this.key = key;
        this.stationId = stationId;
        this.playerFragment = playerFragment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_preview_dialog_for_radio);

        // Stopping the station before the video loads keeps the two audio streams from
        // overlapping.
        if (com.app.coda.MainActivity.service != null) {
            com.app.coda.MainActivity.service.stop();
        }
        mainActivity.isVideoPlaying = true;
        PreferenceUtils.setPauseRadio(mainActivity, true);

        videoView = findViewById(R.id.myVideo);
        Uri uri = Uri.parse(videoUrl);
        tvReplay = findViewById(R.id.tvReplay);

        avLoadingIndicatorView = findViewById(R.id.avi_dialog_onboarding);
        tvClose = findViewById(R.id.tvClose);
        tvClose.setOnClickListener(this);
        tvReplay.setOnClickListener(this);
        // Back press cannot dismiss the dialog until the completion listener makes it cancelable
        // again, so before the video ends it closes through tvClose.
        setCancelable(false);
        setOnDismissListener(this);
        tvClose.setVisibility(View.VISIBLE);
        tvReplay.setVisibility(View.VISIBLE);

        videoView.setVideoURI(uri);
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                tvClose.setVisibility(View.VISIBLE);
                tvReplay.setVisibility(View.VISIBLE);
                avLoadingIndicatorView.setVisibility(View.GONE);
                // Finishing the video counts as having seen it, so the key is saved here as well
                // as on close and dismiss.
                PreferenceUtils.savealreadyShowOnboardVideo(key, c);
                mainActivity.isVideoPlaying = false;
                setCancelable(true);
            }
        });

        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mPlayer) {
                tvClose.setVisibility(View.VISIBLE);
                tvReplay.setVisibility(View.VISIBLE);
                avLoadingIndicatorView.setVisibility(View.GONE);
                // Pauses the station once the media is ready, in addition to the stop in onCreate,
                // so no station audio plays under the video.
                if (mainActivity != null && MainActivity.service != null)
                    MainActivity.service.pause();

            }
        });

        videoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                    mainActivity.isVideoPlaying = true;
                    if (mainActivity != null && MainActivity.service != null)
                        MainActivity.service.pause();
                }
                // Returning false marks the event as not consumed, so the VideoView's own info
                // handling still runs.
                return false;
            }
        });

    }

    /**
     * Starts playback and unlocks later calls to startVideo().
     */
    public void play() {
        isSongLoaded = true;
        if (videoView != null)
            videoView.start();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Starts the video each time the dialog becomes visible, so playback begins without
        // waiting for play().
        if (videoView != null && !videoView.isPlaying()) {
            videoView.start();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
        }
    }

    @Override
    public void onClick(View v) {
        // tvReplay restarts playback; tvClose ends the session and returns to the station.
        switch (v.getId()) {
            case R.id.tvClose:
                mainActivity.isVideoPlaying = false;
                PreferenceUtils.savealreadyShowOnboardVideo(key, c);
                // Close starts the station again with the type it was started with, and dismiss
                // then also calls play() on an existing service.
                if (MainActivity.service != null) {
                    mainActivity.startMusicService(stationId, MainActivity.service.getRadioType());
                }
                dismiss();
                break;
            case R.id.tvReplay:
                // While playing, seeking to 0 restarts in place; once stopped or finished, start()
                // resumes playback instead.
                if (videoView.isPlaying()) {
                    videoView.seekTo(0);
                } else
                    videoView.start();
                break;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // Runs for every dismissal, including the one from tvClose, so the station's play() is
        // called after startMusicService in that path.
        mainActivity.isVideoPlaying = false;
        if (MainActivity.service != null) {
            MainActivity.service.play();
        }

        // Ads are shown only when the player fragment's own dialog exists and is still on screen.
        if (playerFragment != null && playerFragment.getDialog() != null && playerFragment.getDialog().isShowing()) {
            playerFragment.showAds();
        }
        // Saving here marks the video as shown however the dialog was closed, even if it was
        // closed before the video finished.
        PreferenceUtils.savealreadyShowOnboardVideo(key, c);
    }

    public void startVideo() {
        // Resumes only after play() has been called, and only if the video is not already running.
        if (videoView != null && !videoView.isPlaying() && isSongLoaded) {
            videoView.start();
        }
    }

    public void stopVideo() {
        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
        }
    }

}
