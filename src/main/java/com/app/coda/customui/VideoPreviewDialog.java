/*
 * Shows a full-screen, non-cancelable dialog that streams a video, records under a preference key
 * that it was seen, and coordinates with the background player held by MainActivity. The dialog
 * only touches that player when its host activity is a MainActivity. The info listener pauses the
 * player when frames begin rendering and notes whether it had been playing. Completion or the
 * close button then resumes it.
 */
package com.app.coda.customui;

import android.app.Dialog;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.VideoView;

import androidx.appcompat.widget.AppCompatTextView;

import com.app.coda.MainActivity;
import com.app.coda.R;
import com.app.coda.Utils.FirebaseAnalytics;
import com.app.coda.Utils.PreferenceUtils;
import com.app.coda.baseclasses.BaseActivity;
import com.app.coda.constants.Constants;
import com.wang.avi.AVLoadingIndicatorView;

/**
 * Full-screen translucent dialog that plays one onboarding video from a URL and marks it as shown
 * under the given key. While the video renders, the background player is paused, and it resumes
 * when the video ends or the dialog is closed.
 */
public class VideoPreviewDialog extends Dialog implements
        android.view.View.OnClickListener {

    public BaseActivity c;
    private AppCompatTextView tvClose, tvHeader;
    private VideoView videoView;
    private String videoUrl;
    private AVLoadingIndicatorView avLoadingIndicatorView;
    private AppCompatTextView tvReplay;
    private String key;
    /**
     * Stays null when the host activity is not a MainActivity, and the listeners use this to skip
     * the background player entirely.
     */
    private MainActivity mainActivity;
    /**
     * True only when the background player was playing at render start and this dialog paused it.
     * The close button resumes the player only in that case, so it never starts audio the user had
     * stopped.
     */
    private boolean backgroundPaused;

    public VideoPreviewDialog(BaseActivity activity, String videoUrl, String key) {
        super(activity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);

        this.c = activity;

        if (activity instanceof MainActivity) {
            mainActivity = (MainActivity) activity;
        }

        this.videoUrl = videoUrl;
        this.key = key;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_preview_dialog);

        videoView = findViewById(R.id.myVideo);
        Uri video = Uri.parse(videoUrl);
        videoView.setVideoURI(video);

        tvReplay = findViewById(R.id.tvReplay);
        avLoadingIndicatorView = findViewById(R.id.avi_dialog_onboarding);

        tvClose = findViewById(R.id.tvClose);
        tvClose.setOnClickListener(this);
        tvReplay.setOnClickListener(this);
        // Back-press dismissal is blocked until the video completes, so an early exit goes through
        // the close button and its bookkeeping.
        setCancelable(false);
        tvClose.setVisibility(View.VISIBLE);
        tvReplay.setVisibility(View.VISIBLE);


        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {
                tvClose.setVisibility(View.VISIBLE);
                tvReplay.setVisibility(View.VISIBLE);
                avLoadingIndicatorView.setVisibility(View.GONE);
                // Marks the video as shown on natural completion, alongside the close path.
                PreferenceUtils.savealreadyShowOnboardVideo(key, c);

                if (mainActivity != null && MainActivity.service != null) {
                    MainActivity.service.play();
                }
                // Cleared after resuming so a later close does not call play() a second time.
                backgroundPaused = false;

                setCancelable(true);
            }
        });

        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

            @Override
            public void onPrepared(MediaPlayer mp) {
                tvClose.setVisibility(View.VISIBLE);
                tvReplay.setVisibility(View.VISIBLE);
                avLoadingIndicatorView.setVisibility(View.GONE);
            }
        });

        videoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
                // Pause the background player once the video starts rendering
                if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                    if (mainActivity != null && MainActivity.service != null) {
                        backgroundPaused = MainActivity.service.isplaying();
                        MainActivity.service.pause();
                    }

                    // Returning true reports this info event as handled; all other events return
                    // false.
                    return true;
                }

                return false;
            }
        });

        // Called before the video is prepared; VideoView begins playback once preparation
        // finishes.
        videoView.start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvClose:
                // Only the welcome video sends an analytics event on close.
                if (key.equals(Constants.PrefrenceConstants.ONBOARDVIDEOWELCOME)) {
                    FirebaseAnalytics.firebaseAnalitics(c.mFirebaseAnalytics, c, "rampOnVideoWelcomeClosed", null);
                }

                // Saving here too means that closing before the end still counts as shown.
                PreferenceUtils.savealreadyShowOnboardVideo(key, c);

                if (backgroundPaused && MainActivity.service != null) {
                    MainActivity.service.play();
                    backgroundPaused = false;
                }

                dismiss();
                break;

            case R.id.tvReplay:
                // A playing video is rewound in place; otherwise start() resumes or restarts
                // playback.
                if (videoView.isPlaying()) {
                    videoView.seekTo(0);
                } else {
                    videoView.start();
                }
                break;
            default:
                break;
        }
    }
}
