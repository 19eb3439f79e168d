/*
 * Shows a full-screen preview dialog for one track. It fills in the track name, a subtitle and a
 * cover image, and logs a preview event to Firebase Analytics. The close button only dismisses.
 * The artist button dismisses and then asks the activity to start an artist radio station. Any
 * dismissal runs onDismiss, which resets the static music player shared through MainActivity.
 */
package com.app.coda.customui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;

import com.app.coda.MainActivity;
import com.app.coda.Models.Track;
import com.app.coda.R;
import com.app.coda.Utils.CommonUtils;
import com.app.coda.Utils.FirebaseAnalytics;
import com.app.coda.constants.Constants;
import com.bumptech.glide.Glide;

public class PlayPreviewDialog extends Dialog implements View.OnClickListener, DialogInterface.OnDismissListener {

    public MainActivity mainActivity;
    public AppCompatTextView tvClose;
    private Track track;
    private AppCompatTextView tvAlbumName, tvTrackName,tvPlayArtist;
    private ImageView ivAlbumImage;
    private AppCompatTextView tvMessage;

    public PlayPreviewDialog(MainActivity mainActivity, Track track) {
        // The theme gives a translucent window with no title bar that fills the screen.
        super(mainActivity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        this.mainActivity = mainActivity;
        this.track = track;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_preview_music_player);

        tvClose = findViewById(R.id.btnClose);
        tvAlbumName = findViewById(R.id.tvAlbumName);
        tvTrackName = findViewById(R.id.tvTrackName);
        ivAlbumImage = findViewById(R.id.ivTrackImage);

        tvClose.setOnClickListener(this);
        tvPlayArtist = findViewById(R.id.tvPlayArtist);
        tvPlayArtist.setOnClickListener(this);

        // Registering the listener here means onDismiss runs however the dialog closes, not only
        // through the buttons.
        setOnDismissListener(this);

        tvTrackName.setText(track.getTrackName());

        // The subtitle prefers the artist name and falls back to the album name. If both are
        // empty, the layout's own text stays. The isEmpty calls here and below assume each getter
        // returns a non-null string.
        if (!track.getArtistName().isEmpty()) {
            tvAlbumName.setText(track.getArtistName());
        } else if (!track.getAlbumName().isEmpty()) {
            tvAlbumName.setText(track.getAlbumName());
        }

        FirebaseAnalytics.firebaseAnalitics(mainActivity.mFirebaseAnalytics, mainActivity
                , "PlayedSongPreview", null);
        //*****************set preview image of track********************//
        if (!track.getTrackImage().isEmpty()) {
            Glide.with(getContext()).setDefaultRequestOptions(CommonUtils.getRequestOption()).load(track.getTrackImage()).into(ivAlbumImage);
        } else if (!track.getArtistImageLarge().isEmpty()) {
            Glide.with(getContext()).setDefaultRequestOptions(CommonUtils.getRequestOption()).load(track.getArtistImageLarge()).into(ivAlbumImage);
        } else if (!track.getsAlbumImage().isEmpty()) {
            Glide.with(getContext()).setDefaultRequestOptions(CommonUtils.getRequestOption()).load(track.getsAlbumImage()).into(ivAlbumImage);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnOk:
                dismiss();
                break;
            case R.id.btnClose:
                dismiss();
                break;
            case R.id.tvPlayArtist:
                dismiss();
                // The station is keyed by the track's artist id.
                mainActivity.startMusicService(track.getArtistId(), Constants.RadioStationType.ARTIST_RADIO_STATION);
                break;
        }

    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // The player is held in a static field and may not exist yet, so it is null-checked before
        // use.
        if (MainActivity.musicPlayerUtils != null) {
            MainActivity.musicPlayerUtils.setMediaPLayerNull();
            if (MainActivity.musicPlayerUtils.isPlaying()) {
                MainActivity.musicPlayerUtils.stop();
            }
        }
    }
}
