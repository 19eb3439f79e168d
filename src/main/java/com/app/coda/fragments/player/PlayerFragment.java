/*
 * Shows the radio player as a full-height bottom sheet that mirrors the playback state of the
 * shared MainActivity.service: the track name, artist, album art, a seconds-based progress bar,
 * the play or pause icon, and the like, rating and favourite controls. The host activity pushes
 * updates in through setProgress, updatePalyPauseStop, mediaplayerPrepared, setAlbumImage and
 * noskipsAvailable, and the user's taps go back out as Retrofit calls and service commands. The
 * same favourite and star state is written to the local DatabaseHandler table and to the server.
 * Station owners get two tuning sliders. Other users get a follow toggle. A banner ad, or an
 * onboarding video on first use, changes how the album art is laid out.
 */
package com.app.coda.fragments.player;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;

import com.app.coda.MainActivity;
import com.app.coda.Models.LibraryUserTopArtist;
import com.app.coda.Models.RadioStation;
import com.app.coda.Models.RadioStations;
import com.app.coda.Models.Track;
import com.app.coda.R;
import com.app.coda.Utils.AppLog;
import com.app.coda.Utils.CommonUtils;
import com.app.coda.Utils.FirebaseAnalytics;
import com.app.coda.Utils.JSonParsingUtils;
import com.app.coda.Utils.PreferenceUtils;
import com.app.coda.Utils.RetrofitUtils;
import com.app.coda.Utils.UserMessageUtils;
import com.app.coda.baseclasses.BaseBottomsheetFragment;
import com.app.coda.constants.Constants;
import com.app.coda.constants.RestAPIParams;
import com.app.coda.customui.VideoPreviewDialogForRadioStation;
import com.app.coda.database.DatabaseHandler;
import com.app.coda.fragments.radio.radiosetting.RadioSettingsFragment;
import com.app.coda.interfaces.UserService;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.willy.ratingbar.BaseRatingBar;
import com.willy.ratingbar.ScaleRatingBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A dialog fragment that is also the click handler for most of its views and the listener for the
 * star rating bar, so onClick and onRatingChange receive events from several widgets at once.
 */
public class PlayerFragment extends BaseBottomsheetFragment implements View.OnClickListener, BaseRatingBar.OnRatingChangeListener {


    /**
     * Song position bar. Both its max and its progress are in whole seconds, and seekTo multiplies
     * by 1000 to get the media player's milliseconds.
     */
    private SeekBar sbSongProgress;
    private CheckBox cbHeart;
    private ScaleRatingBar rbRate;
    private ImageView ivNext;
    private MainActivity mainActivity;
    private TextView tvTrackName, tvActionBar, tvArtistName, tvTrainRadio;
    private TextView tvStartProgress;
    private TextView tvTotalProgress;
    private View view;
    private ImageView ivPlayPause;
    private ImageView ivTrackAlbumImage;
    private ImageView ivPrev;
    private LinearLayout llMyradio;
    private TextView tvBlockSong, tvBlockArtist;
    private TextView tvFollowRadioStation;
    private CardView adContainer, ivSmallImageCard;
    private AdView adView;
    private AdRequest adRequest;
    private SeekBar sbPopular, sbMyartist;
    private ImageView ivLike, ivDisLike;
    private ImageView ivOpenGenre, ivSongImageSmall;
    private CardView cvTrackImage;
    /**
     * Held as a field but never assigned in this class.
     */
    private AlertDialog alert;
    /**
     * Local station model that receives the deep-track and artist-discovery override values from
     * parseRadioTracks. Its track list is passed to the JSON parser as the list to append to.
     */
    private RadioStation radioStation;
    /**
     * Station id read from the STATION_ID argument at the end of initView. The slider reloads and
     * the onboarding video dialog use it, and either may see null when the argument is absent.
     */
    private String radioStationId;
    /**
     * Artist row shared by the heart checkbox, the rating bar and loadlibraryData. It is replaced
     * from the database whenever a song is displayed, and otherwise created empty on the first
     * user edit.
     */
    private LibraryUserTopArtist libraryUserTopArtist = null;
    /**
     * Station descriptor from the STATION_OBJ argument. Only loadRadioTracksByPopular reads it, to
     * choose which id parameter key to send.
     */
    private RadioStations radioStations;
    private TextView tvTrasnparentTextView;
    private boolean isAdLoaded;
    // 0 = not finished yet, 1 = ad failed to load, 2 = ad loaded
    private int AdLoadSuccessFully = 0;


    @Override
    public void onAttach(Context context) {
        // The cast below requires the host to be MainActivity. Any other host throws
        // ClassCastException here, before any view exists.
        super.onAttach(context);
        mainActivity = (MainActivity) context;

    }


    @Override
    public void onResume() {
        super.onResume();
        // ivPrev is null until initView has run, so the icon is refreshed only once the view
        // exists. This catches a headset connected or removed while the player was in the
        // background.
        if (ivPrev != null) {
            if (isBluetoothHeadsetConnected()) {
                ivPrev.setImageResource(R.drawable.bluetoothon);
            } else {
                ivPrev.setImageResource(R.drawable.bluetooth);
            }
        }

    }

    /**
     * Null arguments are allowed. getArguments then stays null, and every later read of
     * STATION_OBJ, STATION_ID and Is_SHOW_PROGRESS is skipped.
     */
    public static PlayerFragment newInstance(Bundle args) {
        PlayerFragment fragment = new PlayerFragment();
        if (args != null) {
            fragment.setArguments(args);
        }
        return fragment;
    }

    /**
     * Returns true only when an adapter exists, is switched on, and either the headset profile or
     * the A2DP audio profile reports connected. A device without Bluetooth returns a null adapter
     * and yields false.
     */
    public static boolean isBluetoothHeadsetConnected() {
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        return mBluetoothAdapter != null && mBluetoothAdapter.isEnabled()
                && (mBluetoothAdapter.getProfileConnectionState(BluetoothHeadset.HEADSET)
                == BluetoothHeadset.STATE_CONNECTED ||
                mBluetoothAdapter.getProfileConnectionState(BluetoothProfile.A2DP)
                        == BluetoothProfile.STATE_CONNECTED);

    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The dialog already exists at this point, so the bottom sheet's enter and exit animation
        // style can be applied to its window.
        getDialog().getWindow().
                getAttributes().windowAnimations = R.style.BottomSheetDialogAnimation;

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so any layout params from the root of the XML are not
        // applied. The inflated tree is kept in the view field, which later methods test against
        // null to know whether the UI is ready.
        view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_radio_player, null);
        Bundle bundle = getArguments();
        if (bundle != null) {
            radioStations = bundle.getParcelable(Constants.BundleConst.STATION_OBJ);
        }

        view.findViewById(R.id.ivPrev).setOnClickListener(this);
        ArrayList<Track> tracks = new ArrayList<>();

        radioStation = new RadioStation();
        new RadioStation().setTracks(tracks);

        // initView must run before any widget field below is touched. It assigns every view
        // reference, and it also hides the follow button, the sliders and the train button, which
        // the block further down shows again according to the service state.
        initDialogSettings(view);
        initView(view);


        // Clears the radio-start preference each time the player view is built.
        PreferenceUtils.setIsRadioStart(mainActivity, false);

        boolean isShowProgressDialog = false;
        if (bundle != null) {
            isShowProgressDialog = bundle.getBoolean(Constants.BundleConst.Is_SHOW_PROGRESS);
            // The progress overlay stays up until a later callback calls dismissProgress, for
            // example mediaplayerPrepared, updatePalyPauseStop or parseRadioTracks.
            if (isShowProgressDialog) {
                showProgress(view);
            }
        }
        initSeekbarListener();

        tvFollowRadioStation.setVisibility(View.VISIBLE);
        tvFollowRadioStation.setText("Follow");
        // Chooses the controls to show. An owner ("1") sees the training button and both sliders
        // with their saved values. Anyone else sees Follow or Unfollow depending on isFollowing.
        // With no service yet, the owner layout is shown and the small album card is hidden.
        if (mainActivity != null && MainActivity.service != null) {
            if (MainActivity.service.getMediaPlayer() != null && MainActivity.service.getMediaPlayer().isPlaying()) {
                ivPlayPause.setImageResource(R.drawable.pause_button);
            } else {
                ivPlayPause.setImageResource(R.drawable.radio_play);
            }
            if (MainActivity.service.getRadioStation() != null) {
                if (MainActivity.service.getRadioStation().isOwner().equals("1")) {
                    tvTrainRadio.setVisibility(View.VISIBLE);

                    llMyradio.setVisibility(View.VISIBLE);
                    setseekbardata();
                    tvFollowRadioStation.setVisibility(View.GONE);
                } else {
                    llMyradio.setVisibility(View.INVISIBLE);
                    tvTrainRadio.setVisibility(View.INVISIBLE);
                    if (MainActivity.service.getRadioStation().getIsFollowing().equals("1")) {
                        tvFollowRadioStation.setVisibility(View.VISIBLE);
                        tvFollowRadioStation.setText("Unfollow");
                    } else {
                        tvFollowRadioStation.setVisibility(View.VISIBLE);
                        tvFollowRadioStation.setText("Follow");
                    }
                }
            }
        } else {
            tvTrainRadio.setVisibility(View.VISIBLE);
            llMyradio.setVisibility(View.VISIBLE);
            tvFollowRadioStation.setVisibility(View.GONE);
            ivSmallImageCard.setVisibility(View.GONE);
        }
        // Returns the superclass result rather than the view inflated above.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Loads the saved slider positions from the current station. A null or non-numeric value makes
     * parseInt throw, and the catch puts that slider at 0 without affecting the other one.
     */
    private void setseekbardata() {

        try {
            sbPopular.setProgress(Integer.parseInt(MainActivity.service.getRadioStation().getDeepTracksOverrideValue()));

        } catch (Exception e) {
            sbPopular.setProgress(0);
        }
        try {
            sbMyartist.setProgress(Integer.parseInt(MainActivity.service.getRadioStation().getArtistDiscoveryOverrideValue()));

        } catch (Exception e) {
            sbMyartist.setProgress(0);
        }
    }

    @Override
    public void onOptionsMenuClosed(Menu menu) {
        super.onOptionsMenuClosed(menu);
    }


    private void initView(View view) {
        // Plays the onboarding video once the dialog appears, so the video dialog is stacked on
        // top of an already visible player.
        getDialog().setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                showOnboardVideo();
            }
        });


        tvActionBar = (TextView) view.findViewById(R.id.tvActionBar);
        ivNext = (ImageView) view.findViewById(R.id.ivNext);
        ivPrev = (ImageView) view.findViewById(R.id.ivPrev);
        cbHeart = (CheckBox) view.findViewById(R.id.cbHeart);
        tvBlockArtist = (TextView) view.findViewById(R.id.tvBlockArtist);
        tvBlockSong = (TextView) view.findViewById(R.id.tvBlockSong);
        tvBlockSong.setOnClickListener(this);
        tvBlockArtist.setOnClickListener(this);
        rbRate = (ScaleRatingBar) view.findViewById(R.id.rbRate);
        ivPlayPause = (ImageView) view.findViewById(R.id.ivPlayPause);
        ivTrackAlbumImage = (ImageView) view.findViewById(R.id.ivTrackImage);

        cvTrackImage = (CardView) view.findViewById(R.id.cvTrackImage);
        // Zero elevation and a fully transparent background (colour 0) leave only the image inside
        // the card visible.
        cvTrackImage.setElevation(0);
        cvTrackImage.setCardBackgroundColor(0);

        tvStartProgress = (TextView) view.findViewById(R.id.tvStartProgress);
        tvTotalProgress = (TextView) view.findViewById(R.id.tvTotalProgress);
        tvFollowRadioStation = (TextView) view.findViewById(R.id.tvFollowRadio);
        adContainer = (CardView) view.findViewById(R.id.adContainer);
        adContainer.setElevation(0);
        ivSmallImageCard = (CardView) view.findViewById(R.id.ivSmallImageCard);
        ivSmallImageCard.setElevation(0);
        ivSongImageSmall = (ImageView) view.findViewById(R.id.ivSongImageSmall);
        sbPopular = (SeekBar) view.findViewById(R.id.sbPopular);
        sbMyartist = (SeekBar) view.findViewById(R.id.sbMyartist);
        ivOpenGenre = (ImageView) view.findViewById(R.id.ivOpenGenre);
        tvArtistName = (TextView) view.findViewById(R.id.tvArtistName);
        tvTrackName = (TextView) view.findViewById(R.id.tvTrackName);
        llMyradio = (LinearLayout) view.findViewById(R.id.llMyradio);
        ivLike = (ImageView) view.findViewById(R.id.ivLike);
        ivDisLike = (ImageView) view.findViewById(R.id.ivDislike);
        tvTrasnparentTextView = (TextView) view.findViewById(R.id.tvTrasnparentTextView);
        sbSongProgress = (SeekBar) view.findViewById(R.id.sbSongProgress);

        view.findViewById(R.id.ivMenu).setOnClickListener(this);
        view.findViewById(R.id.ivAllPlayingTracks).setOnClickListener(this);
        view.findViewById(R.id.ivLeftActionBarIcon).setOnClickListener(this);
        view.findViewById(R.id.ivRightActionBarIcon).setOnClickListener(this);
        tvTrainRadio = (TextView) view.findViewById(R.id.tvTrainRadio);
        tvFollowRadioStation.setVisibility(View.GONE);
        llMyradio.setVisibility(View.INVISIBLE);
        ivOpenGenre.setOnClickListener(this);
        tvFollowRadioStation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                followStation();
            }
        });
        tvTrainRadio.setVisibility(View.INVISIBLE);
        // The casts are redundant because this class already implements View.OnClickListener. The
        // click is routed to the tvTrainRadio case in onClick.
        tvTrainRadio.setOnClickListener((View.OnClickListener) this);
        initBottomSheetDialog(view, false);
        ivDisLike.setOnClickListener((View.OnClickListener) this);
        ivLike.setOnClickListener((View.OnClickListener) this);

        // Ads are requested only when hasMpp is not "0" or the onboarding video has already been
        // shown. A hasMpp "0" user on a first visit sees the video, not an ad.
        if (!MainActivity.userProfile.getHasMpp().equals("0") || PreferenceUtils.isAlredyShowRadioOnboard(mainActivity)) {
            showAds();
        }

        // Toggling the heart writes a favourite change. Un-favouriting keeps the current star
        // count. Favouriting forces 5 stars on both the bar and the record, for example 3 stars
        // becomes 5 with isFavorite "1". Returning false lets the CheckBox still process the touch
        // and toggle its own checked state.
        cbHeart.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                try {
                    // With no current song there is no artist to store, so the touch passes
                    // through without a network call. A null service is not caught by this test
                    // and reaches the NullPointerException handler below.
                    if (MainActivity.service != null && MainActivity.service.getCurrentSong() == null) {
                        return false;
                    }
                    if (libraryUserTopArtist == null) {
                        libraryUserTopArtist = new LibraryUserTopArtist();
                    }
                    libraryUserTopArtist.setArtistId(MainActivity.service.getCurrentSong().getArtistId());
                    libraryUserTopArtist.setArtistName(MainActivity.service.getCurrentSong().getArtistName());
                    libraryUserTopArtist.setArtistStars("" + rbRate.getRating());

                    if (libraryUserTopArtist.getIsFavorite() != null && libraryUserTopArtist.getIsFavorite().equals("1")) {
                        libraryUserTopArtist.setArtistStars("" + rbRate.getRating());
                        libraryUserTopArtist.setIsFavorite("0");
                    } else {
                        libraryUserTopArtist.setArtistStars("5");
                        rbRate.setRating(5);
                        libraryUserTopArtist.setIsFavorite("1");
                    }
                    submitFavourite(libraryUserTopArtist);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                return false;
            }
        });


        // The bar starts disabled, so user seeking works only where other code enables it.
        sbSongProgress.setEnabled(false);
        sbSongProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags update the labels here. Programmatic setProgress calls come from
                // setProgress and are already labelled there.
                if (fromUser) {
                    setProgressManually(seekBar.getMax(), seekBar.getProgress());
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // While this flag is true, setProgress ignores player updates, so the thumb does
                // not jump back under the user's finger.
                isStartTracking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Converts the bar's seconds to milliseconds for the media player, for example
                // progress 75 seeks to 75000 ms.
                MainActivity.service.getMediaPlayer().seekTo(seekBar.getProgress() * 1000);
                sbSongProgress.setProgress(seekBar.getProgress());
                isStartTracking = false;
            }
        });


        sbSongProgress.setProgress(0);
        tvStartProgress.setText("00:00");
        tvTotalProgress.setText("00:00");
        tvTrackName.setSelected(true);

        ivPlayPause.setOnClickListener(this);

        ivNext.setOnClickListener(this);

        if (isBluetoothHeadsetConnected()) {

            ivPrev.setImageResource(R.drawable.bluetoothon);
        } else {
            ivPrev.setImageResource(R.drawable.bluetooth);
        }
        ivPrev.setOnClickListener(this);

        // Fills the track name, art and like state from whatever song the service already holds,
        // because the player can be opened in the middle of a track.
        setAlbumImage(false);
        if (MainActivity.service != null && MainActivity.service.getMediaPlayer() != null && MainActivity.service.getMediaPlayer().
                isPlaying()) {


            int max = 0;
            int progress = 0;
            try {

                // Duration and position come from the player in milliseconds and are shown in
                // whole seconds, for example 215400 ms becomes 215. If either call throws, the
                // values stay 0 and the bar shows 00:00.
                max = MainActivity.service.getMediaPlayer().getDuration() / 1000;
                progress = MainActivity.service.getMediaPlayer().getCurrentPosition() / 1000;

            } catch (Exception e) {

            }

            setProgress(max, progress);
        } else {

            setProgress(0, 0);
        }


        setTrackname();
        // These are hidden again after setAlbumImage may have shown them. onCreateView then sets
        // their final visibility once initView returns.
        tvFollowRadioStation.setVisibility(View.GONE);
        llMyradio.setVisibility(View.INVISIBLE);
        tvTrainRadio.setVisibility(View.INVISIBLE);
        Bundle bundle = getArguments();
        if (bundle != null) {
            radioStationId = bundle.getString(Constants.BundleConst.STATION_ID);
        }

    }

    /**
     * When the ads preference is on, builds an AdView whose size depends on getHeight, and
     * switches at once to the small album art layout with left-aligned text. The ad listener later
     * corrects the layout and records the outcome in AdLoadSuccessFully.
     */
    public void showAds() {
        if (PreferenceUtils.isShowingAds(mainActivity)) {

            adView = new AdView(mainActivity);
            // Tall screens get a medium rectangle, and its container is sized in pixels from 300
            // by 250 dp. At density 2.625 that is (int)(787.5 + 0.5) = 788 by (int)(656.25 + 0.5)
            // = 656. Shorter screens get a fixed 180 by 180 ad, and the container keeps its layout
            // size.
            if (getHeight()) {
                adView.setAdUnitId("ca-app-pub-0000000000000000/1111111111");
                adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
                final float scale = getContext().getResources().getDisplayMetrics().density;
                int pixel = (int) (300 * scale + 0.5f);
                int height = (int) (250 * scale + 0.5f);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(pixel, height);
                adContainer.setLayoutParams(lp);
            } else {
                adView.setAdUnitId("ca-app-pub-0000000000000000/2222222222");
                AdSize adSize = new AdSize(180, 180);
                adView.setAdSize(adSize);
            }


            adContainer.addView(adView);
            adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            // The listener is attached after loadAd has been called, within the same main-thread
            // call. Both outcomes switch the layout, record the state and force the large image to
            // reload, so the album art is present whichever layout stays visible.
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    adLoadFailed(false);
                    AdLoadSuccessFully = 2;
                    setAlbumImage(true);

                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    adLoadFailed(true);
                    AdLoadSuccessFully = 1;
                    setAlbumImage(true);
                }
            });
            ivSongImageSmall.setVisibility(View.VISIBLE);
            ivSmallImageCard.setVisibility(View.VISIBLE);
            ivTrackAlbumImage.setVisibility(View.GONE);
            cvTrackImage.setVisibility(View.GONE);
            tvTrackName.setGravity(Gravity.LEFT);
            tvArtistName.setGravity(Gravity.LEFT);
        } else {
            ivSongImageSmall.setVisibility(View.GONE);
            ivSmallImageCard.setVisibility(View.GONE);
            cvTrackImage.setVisibility(View.VISIBLE);
            ivTrackAlbumImage.setVisibility(View.VISIBLE);
            tvTrackName.setGravity(Gravity.CENTER);
            tvArtistName.setGravity(Gravity.CENTER);
        }
    }

    /**
     * true restores the large centred album art after a failed ad. false keeps the small thumbnail
     * beside left-aligned text, which leaves room for the loaded ad.
     */
    private void adLoadFailed(boolean isAdLoadFailed) {
        if (isAdLoadFailed) {
            ivSongImageSmall.setVisibility(View.GONE);
            ivSmallImageCard.setVisibility(View.GONE);
            ivTrackAlbumImage.setVisibility(View.VISIBLE);
            cvTrackImage.setVisibility(View.VISIBLE);
            tvTrackName.setGravity(Gravity.CENTER);
            tvArtistName.setGravity(Gravity.CENTER);
        } else {
            ivSongImageSmall.setVisibility(View.VISIBLE);
            ivSmallImageCard.setVisibility(View.VISIBLE);
            cvTrackImage.setVisibility(View.GONE);
            ivTrackAlbumImage.setVisibility(View.GONE);
            tvTrackName.setGravity(Gravity.LEFT);
            tvArtistName.setGravity(Gravity.LEFT);
        }

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The superclass is expected to return a BottomSheetDialog. The cast throws if it returns
        // any other dialog type.
        final BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);

        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog12) {
                BottomSheetDialog dialog = (BottomSheetDialog) dialog12;
                FrameLayout bottomSheet = (FrameLayout) dialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
                BottomSheetBehavior behaviour = BottomSheetBehavior.from(bottomSheet);
                behaviour.setState(BottomSheetBehavior.STATE_EXPANDED);
                ViewGroup.LayoutParams params = bottomSheet.getLayoutParams();
                params.height = mainActivity.getWindow().getDecorView().getHeight();
            }
        });
        // On show, the sheet is forced to its expanded state, made as tall as the activity's decor
        // view, and made non-hideable, so it cannot be dragged down into a collapsed or hidden
        // state.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                showOnboardVideo();
                BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) getDialog();
                FrameLayout bottomSheet = bottomSheetDialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
                BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                bottomSheet.getLayoutParams().height = mainActivity.getWindow().getDecorView().getHeight();
                behavior.setHideable(false);
            }

        });
        return dialog;
    }

    /**
     * Non-null only after showOnboardVideo has created it. onStart, onStop and mediaplayerPrepared
     * check for null before forwarding video commands.
     */
    VideoPreviewDialogForRadioStation videoPreviewDialogForRadioStation;

    private boolean isFIrstTime = false;
    /**
     * Set by setAlbumImage from its argument. It is cleared again in the same call once the large
     * image has been reloaded.
     */
    private boolean isForceFullyUpdateImage = false;

    private void showOnboardVideo() {
        // Only a hasMpp "0" user who has not yet seen the radio onboarding gets the video. The
        // fragment passes itself so the dialog can call back into it.
        if (MainActivity.userProfile.getHasMpp().equals("0") && !PreferenceUtils.isAlredyShowRadioOnboard(mainActivity)) {
            isFIrstTime = true;
            videoPreviewDialogForRadioStation = new VideoPreviewDialogForRadioStation(mainActivity, PreferenceUtils.getCodaProfile(mainActivity).getOnBoardRadio(), Constants.PrefrenceConstants.ONBOARDRADIO, radioStationId, this);
            videoPreviewDialogForRadioStation.show();
        }
    }

    /**
     * Classifies the screen as tall enough for the large ad. Both dimensions are in raw pixels,
     * and dpHeight = heightPixels / density. A 1440x720 screen at density 2 gives 720 dp: it fails
     * the plain 725 dp test, but it passes the special 1350-1600 by 700-800 pixel band with more
     * than 680 dp, so it returns true.
     */
    private boolean getHeight() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        float dpHeight = metrics.heightPixels / metrics.density;
        float dpWidth = metrics.widthPixels / metrics.density;
        if ((metrics.heightPixels > 1350 && metrics.heightPixels < 1600) && (metrics.widthPixels > 700 && metrics.widthPixels < 800) && (dpHeight > 680)) {
            return true;
        } else return dpHeight > 725.0;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Starts the onboarding video again when the fragment returns to the foreground. onStop
        // below pauses it, so the video does not keep playing while the fragment is stopped.
        if (videoPreviewDialogForRadioStation != null) {
            videoPreviewDialogForRadioStation.startVideo();
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        if (videoPreviewDialogForRadioStation != null) {
            videoPreviewDialogForRadioStation.stopVideo();
        }


    }

    /**
     * Refreshes everything shown for the current song. The true argument is passed by the ad
     * callbacks to force the large image to reload once the ad outcome is known. Nothing happens
     * until both the view and the service exist.
     */
    public void setAlbumImage(boolean isForceFullyUpdateImage) {

        this.isForceFullyUpdateImage = isForceFullyUpdateImage;
        if (view != null && MainActivity.service != null) {
            if (MainActivity.service.getCurrentSong() != null) {
                // Reads the stored stars and favourite state for the new song's artist before the
                // rest of the UI is refreshed.
                loadlibraryData();
                // Images load only when the displayed title differs from the service's song, so
                // repeated calls for the same song do not download the art again. Ads off loads
                // the large image. Ads on loads the thumbnail. After a failed ad (state 1) the
                // large image is loaded as well.
                if (!tvTrackName.getText().toString().trim().equals(MainActivity.service.getCurrentSong().getTrackName())) {
                    tvTrackName.setText(MainActivity.service.getCurrentSong().getTrackName());
                    if (!PreferenceUtils.isShowingAds(mainActivity)) {
                        Glide.with(mainActivity.getApplicationContext()).setDefaultRequestOptions(CommonUtils.getRequestOption()).load(MainActivity.service.getCurrentSong().getaAlbumImage()).into(ivTrackAlbumImage);
                        if (AdLoadSuccessFully == 1) {
                            ivSmallImageCard.setVisibility(View.GONE);
                        }

                    } else {
                        Glide.with(mainActivity.getApplicationContext()).setDefaultRequestOptions(CommonUtils.getRequestOption()).load(MainActivity.service.getCurrentSong().getaAlbumImage()).into(ivSongImageSmall);
                        if (AdLoadSuccessFully == 2) {
                            ivSmallImageCard.setVisibility(View.VISIBLE);
                        }

                    }
                    if (AdLoadSuccessFully == 1) {
                        Glide.with(mainActivity.getApplicationContext()).setDefaultRequestOptions(CommonUtils.getRequestOption()).load(MainActivity.service.getCurrentSong().getaAlbumImage()).into(ivTrackAlbumImage);
                    }
                }
                // A forced update from the ad callbacks always reloads the large image, even when
                // the title has not changed, and then clears the flag.
                if (isForceFullyUpdateImage) {
                    this.isForceFullyUpdateImage = false;
                    Glide.with(mainActivity).setDefaultRequestOptions(CommonUtils.getRequestOption()).load(MainActivity.service.getCurrentSong().getaAlbumImage()).into(ivTrackAlbumImage);
                }
                // Re-enables the Next button that the ivNext click disabled. A new song arriving
                // here ends the wait for the skip.
                ivNext.setOnClickListener(this);
                ivNext.setAlpha(1f);
                ivNext.setEnabled(true);
                tvTrackName.setSelected(true);
                tvArtistName.setText(MainActivity.service.getCurrentSong().getArtistName());
                // Alignment follows the ads preference, except after a failed ad (state 1), which
                // centres the text again to match the large album art.
                if (!PreferenceUtils.isShowingAds(mainActivity)) {
                    tvTrackName.setGravity(Gravity.CENTER);
                    tvArtistName.setGravity(Gravity.CENTER);
                } else {
                    tvTrackName.setGravity(Gravity.LEFT);
                    tvArtistName.setGravity(Gravity.LEFT);
                }
                if (AdLoadSuccessFully == 1) {
                    tvTrackName.setGravity(Gravity.CENTER);
                    tvArtistName.setGravity(Gravity.CENTER);
                }
                tvActionBar.setText(MainActivity.service.getRadioStation().getRadioStationName());
                if (MainActivity.service.getCurrentSong().getIsLikedSong().equals("1")) {
                    ivLike.setImageResource(R.drawable.thumb_up);
                } else {
                    ivLike.setImageResource(R.drawable.radio_thumb_up);
                }
            }
            // Repeats the owner and follow visibility rules from onCreateView, so a station change
            // while the player is open updates these controls.
            if (MainActivity.service.getRadioStation() != null && MainActivity.service.getRadioStation().isOwner() != null) {
                if (MainActivity.service.getRadioStation().isOwner().equals("1")) {
                    tvFollowRadioStation.setVisibility(View.GONE);
                    llMyradio.setVisibility(View.VISIBLE);
                    tvTrainRadio.setVisibility(View.VISIBLE);
                } else {
                    llMyradio.setVisibility(View.INVISIBLE);
                    tvTrainRadio.setVisibility(View.INVISIBLE);
                    if (MainActivity.service.getRadioStation().getIsFollowing().equals("1")) {
                        tvFollowRadioStation.setVisibility(View.VISIBLE);
                        tvFollowRadioStation.setText("Unfollow");

                    } else {
                        tvFollowRadioStation.setVisibility(View.VISIBLE);
                        tvFollowRadioStation.setText("Follow");
                    }
                }
            }
            // The rating listener is registered only here, after the stored rating has been
            // applied, so loading stored data cannot cause a submission. onRatingChange also
            // ignores changes that are not from the user.
            rbRate.setOnRatingChangeListener(this);
            mainActivity.pausePlayRadio(ivPlayPause);
        }
    }

    /**
     * Reads the current artist from the database. No row clears the heart and the rating. A row
     * with empty stars leaves both controls as they were. A non-numeric star value or a null
     * favourite flag is caught, and the controls keep their previous values.
     */
    private void loadlibraryData() {
        libraryUserTopArtist = new DatabaseHandler(mainActivity).getArtists(MainActivity.service.getCurrentSong().getArtistId());
        if (libraryUserTopArtist != null) {
            if (libraryUserTopArtist.getArtistStars() != null && !TextUtils.isEmpty(libraryUserTopArtist.getArtistStars())) {
                try {
                    cbHeart.setChecked(libraryUserTopArtist.getIsFavorite().equals("1"));
                    Float dbRating = Float.parseFloat(libraryUserTopArtist.getArtistStars());
                    rbRate.setRating(dbRating);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } else {
            cbHeart.setChecked(false);
            rbRate.setRating(0);
        }
    }


    private void initSeekbarListener() {
        sbMyartist.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // The explanation panel is shown only while the slider is being dragged, and it is
                // hidden again when the drag ends.
                view.findViewById(R.id.llMyArtist).setVisibility(View.VISIBLE);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The new value is sent only when the drag ends, so one drag produces one request.
                loadRadioTracksByArtist(seekBar.getProgress());
                view.findViewById(R.id.llMyArtist).setVisibility(View.INVISIBLE);
                HashMap<String, String> hashMap = new HashMap<>();
                FirebaseAnalytics.firebaseAnalitics(mainActivity.mFirebaseAnalytics, mainActivity, "radioHomeArtistSliderUsed", hashMap);
            }
        });
        sbPopular.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                view.findViewById(R.id.llPopularInfo).setVisibility(View.VISIBLE);

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                view.findViewById(R.id.llPopularInfo).setVisibility(View.INVISIBLE);
                HashMap<String, String> hashMap = new HashMap<>();
                FirebaseAnalytics.firebaseAnalitics(mainActivity.mFirebaseAnalytics, mainActivity, "radioHomeDeepTrackSliderUsed", hashMap);
                // Unlike the artist slider, this reload also raises the activity's progress
                // overlay and sends the station id under a key chosen by station type.
                loadRadioTracksByPopular(sbPopular.getProgress());
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivMenu: {
                mainActivity.showMenuDialog(null);

                break;
            }
            case R.id.ivRightActionBarIcon: {
                mainActivity.showInappDialog();
                break;
            }

            // Opens the station settings for the station the service is playing, not the one
            // passed in the arguments. With no station, nothing opens.
            case R.id.ivOpenGenre: {
                try {
                    if (mainActivity != null && MainActivity.service != null) {
                        if (MainActivity.service.getRadioStation() != null) {
                            Bundle bundle = new Bundle();
                            bundle.putString(Constants.BundleConst.STATION_ID, MainActivity.service.getRadioStation().getRadioStationId());
                            RadioSettingsFragment.newInstance(bundle).show(mainActivity.getSupportFragmentManager(), "RadioSettingsFragment");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            case R.id.ivNext: {
                try {
                    if (mainActivity != null && MainActivity.service != null) {
                        if (MainActivity.service.getRadioStation() != null) {
                            // The Next button is disabled and dimmed, and its listener removed,
                            // until setAlbumImage shows the next song or noskipsAvailable restores
                            // it. This blocks repeated skip requests while one is pending.
                            showProgress(view);
                            ivNext.setEnabled(false);
                            ivNext.setAlpha(0.5f);
                            ivNext.setOnClickListener(null);
                            MainActivity.service.playNext(true, false);

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }

            case R.id.ivPlayPause: {
                if (ivPlayPause != null) {
                    try {
                        // play() decides the icon. A true result shows the pause icon. false, or a
                        // missing activity or service, shows the play icon.
                        if (mainActivity != null && MainActivity.service != null && MainActivity.service.play()) {
                            ivPlayPause.setImageResource(R.drawable.pause_button);
                        } else {
                            ivPlayPause.setImageResource(R.drawable.radio_play);

                        }

                    } catch (NullPointerException ex) {

                        ex.printStackTrace();
                    }
                }
                break;
            }
            // ivPrev acts as a Bluetooth shortcut. Its icon reflects headset state, and tapping it
            // opens the system Bluetooth settings.
            case R.id.ivPrev: {
                Intent intentOpenBluetoothSettings = new Intent();
                intentOpenBluetoothSettings.setAction(android.provider.Settings.ACTION_BLUETOOTH_SETTINGS);
                startActivity(intentOpenBluetoothSettings);
                break;
            }

            case R.id.ivLeftActionBarIcon: {

                dismissAllowingStateLoss();


                break;
            }

            // Blocking needs a connection. It sends the request, collapses the dislike menu, and
            // skips to the next track without waiting for the server.
            case R.id.tvBlockArtist: {

                try {
                    if (CommonUtils.isInternetConnected(mainActivity)) {
                        blacklistArtist();
                        showDismissDislikeMenu();
                        MainActivity.service.playNext(false, false);
                    } else {
                        UserMessageUtils.showAlertDialog(mainActivity, getString(R.string.internet_not_connected), "No Internet");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }

            // Runs the shared follow toggle and then tells the service. The listener set in
            // initView calls followStation alone.
            case R.id.tvFollowRadio: {

                try {
                    if (MainActivity.service != null && MainActivity.service.getRadioStation() != null) {
                        followStation();

                        MainActivity.service.followRadioStation(true);


                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }

            case R.id.ivAllPlayingTracks: {
                new AllPlayingTracksFragment().show(mainActivity.getSupportFragmentManager(), "AllPlayingTracksFragment");
                break;
            }

            case R.id.tvBlockSong: {

                try {
                    if (CommonUtils.isInternetConnected(mainActivity)) {
                        blacklistSong();
                        showDismissDislikeMenu();
                        MainActivity.service.playNext(false, false);
                    } else {
                        UserMessageUtils.showAlertDialog(mainActivity, getString(R.string.internet_not_connected), "No Internet");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }

            // Sends an unlike for the current track and toggles the block-song and block-artist
            // options open or closed. It is not gated on connectivity, and any exception is
            // swallowed.
            case R.id.ivDislike: {
                FirebaseAnalytics.firebaseAnalitics(mainActivity.mFirebaseAnalytics, mainActivity, "ThumbsDown", null);

                try {
                    likeSong(false);
                    showDismissDislikeMenu();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }

            case R.id.tvTrainRadio: {

                dismissAllowingStateLoss();
                mainActivity.selectTrainRadioTab();

                break;
            }

            case R.id.ivLike: {

                FirebaseAnalytics.firebaseAnalitics(mainActivity.mFirebaseAnalytics, mainActivity, "ThumbsUp", null);


                // Offline taps only show an alert. Online, the like request is sent and the icon
                // and the song's liked flag are set straight away, without waiting for the
                // server's reply.
                if (CommonUtils.isInternetConnected(mainActivity)) {
                    likeSong(true);
                    if (mainActivity != null && MainActivity.service != null) {
                        if (MainActivity.service.getCurrentSong() != null) {

                            ivLike.setImageResource(R.drawable.thumb_up);
                            MainActivity.service.getCurrentSong().setIsLikedSong("1");
                        }
                    }

                    // Puts back the plain thumb icon only when the current song's liked flag is
                    // not "1".
                    if (MainActivity.service != null && MainActivity.service.getCurrentSong() != null && !"1".equals(MainActivity.service.getCurrentSong().getIsLikedSong())) {
                        ivLike.setImageResource(R.drawable.radio_thumb_up);
                    }

                } else {

                    UserMessageUtils.showAlertDialog(mainActivity, getString(R.string.internet_not_connected), "No Internet");
                }

                break;
            }


            default:
                break;
        }
    }


    /**
     * The dislike icon's tag stores whether the block options are open ("1") or closed ("0"), and
     * each call flips it. The tag must already be set before the first call, because a null tag
     * throws on toString.
     */
    private void showDismissDislikeMenu() {
        if (ivDisLike.getTag().toString().equals("0")) {
            ivDisLike.setTag("1");
            tvBlockArtist.setVisibility(View.VISIBLE);
            tvBlockSong.setVisibility(View.VISIBLE);
        } else {
            ivDisLike.setTag("0");
            tvBlockArtist.setVisibility(View.GONE);
            tvBlockSong.setVisibility(View.GONE);
        }
    }

    /**
     * The track id comes from the activity's current track. Adding unlike "1" turns the same
     * endpoint into a removal. The reply is ignored either way, and setup errors are only printed.
     */
    private void likeSong(boolean isLike) {
        try {
            UserService apiService = RetrofitUtils.getRetrofitCodaScalarInstance(mainActivity).create(UserService.class);
            Map<String, String> params = new HashMap<String, String>();
            params.put("trackId", mainActivity.getCurrentTrack().getTrackId());

            if (!isLike) {
                params.put("unlike", "1");
            }
            apiService.likeSong(MainActivity.userProfile.getUserId(), mainActivity.getSpotiFyId(), params).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (response.isSuccessful()) {
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Sends the current track's artist id to the blacklist endpoint. The reply is not used, and a
     * failure is only logged.
     */
    private void blacklistArtist() {
        UserService apiService = RetrofitUtils.getRetrofitCodaScalarInstance(mainActivity).create(UserService.class);
        Map<String, String> params = new HashMap<String, String>();
        params.put("artistId", mainActivity.getCurrentTrack().getArtistId());

        apiService.blacklistArtist(MainActivity.userProfile.getUserId(), mainActivity.getSpotiFyId(), params).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()) {
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                AppLog.e("TAG", "BLOCKED");
            }
        });
    }

    /**
     * Sends the current track's cTrackId and name to the blacklist endpoint. Both callbacks are
     * empty, so the outcome is discarded.
     */
    private void blacklistSong() {
        UserService apiService = RetrofitUtils.getRetrofitCodaScalarInstance(mainActivity).create(UserService.class);
        Map<String, String> params = new HashMap<String, String>();
        params.put("trackId", mainActivity.getCurrentTrack().getcTrackId());
        params.put(RestAPIParams.TRACK_NAME, mainActivity.getCurrentTrack().getTrackName());
        apiService.blacklistSong(MainActivity.userProfile.getUserId(), mainActivity.getSpotiFyId(), params).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {

            }
        });
    }


    /**
     * True between onStartTrackingTouch and onStopTrackingTouch on the song bar.
     */
    private boolean isStartTracking;

    /**
     * Expects seconds. Values above 641300 reset both values to 0, and remaining time is clamped
     * at 0. For example total 200 and progress 50 show 0:50 elapsed and 2:30 left, in whatever
     * format getTimeFromSeconds produces. The update is skipped entirely while the user is
     * dragging the bar.
     */
    public void setProgress(int total, int progress) {
        if (total > 641300 || progress > 641300) {
            total = 0;
            progress = 0;
        }
        if (!isStartTracking) {
            setTrackname();
            int remaingProgress = total - progress;
            if (remaingProgress < 0) {
                remaingProgress = 0;
            }
            tvStartProgress.setText("" + CommonUtils.getTimeFromSeconds(progress));
            tvTotalProgress.setText(CommonUtils.getTimeFromSeconds(remaingProgress));
            sbSongProgress.setMax(total);
            sbSongProgress.setProgress(progress);
        }

    }

    /**
     * Every state first removes the loading overlay. PLAYING and UPDATE_DURATION show the pause
     * icon, PAUSE, STOP and ERROR show the play icon, and any other value leaves the icon
     * unchanged.
     */
    public void updatePalyPauseStop(int isPlayPauseStop) {
        dismissProgress();
        if (isPlayPauseStop == Constants.PlayerHandler.PLAYING) {
            ivPlayPause.setImageResource(R.drawable.pause_button);
        } else if (isPlayPauseStop == Constants.PlayerHandler.PAUSE) {
            ivPlayPause.setImageResource(R.drawable.radio_play);
        } else if (isPlayPauseStop == Constants.PlayerHandler.STOP) {

            ivPlayPause.setImageResource(R.drawable.radio_play);
        } else if (isPlayPauseStop == Constants.PlayerHandler.ERROR) {

            ivPlayPause.setImageResource(R.drawable.radio_play);
        } else if (isPlayPauseStop == Constants.PlayerHandler.UPDATE_DURATION) {
            ivPlayPause.setImageResource(R.drawable.pause_button);
        }
    }

    /**
     * Used while the user drags. Unlike setProgress it has no upper bound and ignores
     * isStartTracking. A progress beyond total shows 0 remaining rather than a negative time.
     */
    public void setProgressManually(int total, int progress) {
        int remaingProgress = total - progress;
        if (remaingProgress >= 0) {
            tvStartProgress.setText("" + CommonUtils.getTimeFromSeconds(progress));
            tvTotalProgress.setText(CommonUtils.getTimeFromSeconds(remaingProgress));
            sbSongProgress.setMax(total);
            sbSongProgress.setProgress(progress);
        } else {
            tvStartProgress.setText("" + CommonUtils.getTimeFromSeconds(progress));
            tvTotalProgress.setText(CommonUtils.getTimeFromSeconds(0));
            sbSongProgress.setMax(total);
            sbSongProgress.setProgress(progress);
        }


    }

    /**
     * Guarded by the view field, so a call before onCreateView is ignored.
     */
    public void errorInPlaying() {
        if (view != null) {
            ivPlayPause.setImageResource(R.drawable.radio_play);
        }
    }


    /**
     * Expects a JSON object holding radioStation. It updates the title and slider overrides
     * (non-numeric values set the slider to 0), wraps the single tracks object in a one-element
     * array for the parser, and hands the parsed list to the activity to play. If the tracks step
     * fails, the earlier updates still stand.
     */
    public void parseRadioTracks(String response) {
        dismissProgress();
        try {
            JSONObject jObjMain = new JSONObject(response);
            JSONObject jobjRadioStation = jObjMain.getJSONObject("radioStation");

            if (jobjRadioStation.has("radioStationName") && tvActionBar != null) {
                tvActionBar.setText(jobjRadioStation.getString("radioStationName"));
            }

            if (jobjRadioStation.has("deepTracksOverrideValue")) {
                radioStation.setDeepTracksOverrideValue((jobjRadioStation.getString("deepTracksOverrideValue")));
                try {
                    if (sbPopular != null)
                        sbPopular.setProgress(Integer.parseInt(radioStation.getDeepTracksOverrideValue()));

                } catch (Exception e) {
                    if (sbPopular != null)
                        sbPopular.setProgress(0);
                }
            }
            if (jobjRadioStation.has("artistDiscoveryOverrideValue")) {
                radioStation.setArtistDiscoveryOverrideValue((jobjRadioStation.getString("artistDiscoveryOverrideValue")));
                try {
                    if (sbMyartist != null)
                        sbMyartist.setProgress(Integer.parseInt(radioStation.getArtistDiscoveryOverrideValue()));
                } catch (Exception e) {
                    if (sbMyartist != null)
                        sbMyartist.setProgress(0);
                }
            }

            try {

                ArrayList<Track> tracks = JSonParsingUtils.parseTracksAndAdd(new JSONArray().put(jobjRadioStation.getJSONObject("tracks")), radioStation.getTracks(), null);
                mainActivity.playTrack(tracks);
                setTrackname();
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Station types that match none of the four constants send no id key. Only
     * deepTracksOverrideValue is then sent. The response body is discarded, and both progress
     * overlays are closed on any outcome.
     */
    private void loadRadioTracksByPopular(int value) {
        mainActivity.showProgress();
        showProgress(view);
        UserService apiService = RetrofitUtils.getRetrofitCodaScalarInstance(mainActivity).create(UserService.class);

        Map<String, String> params = new HashMap<String, String>();
        if (radioStations != null) {
            if (radioStations.getRadioStationType().equals(Constants.RadioStationType.GENRE_RADIO_STATION)) {
                params.put("radioStationGenreId", radioStationId);
            } else if (radioStations.getRadioStationType().equals(Constants.RadioStationType.USER_RADIO_STATION)) {
                params.put("radioStationId", radioStationId);
            } else if (radioStations.getRadioStationType().equals(Constants.RadioStationType.ARTIST_RADIO_STATION)) {
                params.put("radioStationId", radioStationId);
            } else if (radioStations.getRadioStationType().equals(Constants.RadioStationType.COMMUNITY_RADIO_STATION)) {
                params.put("communityRadioStationId", radioStationId);
            }
        }
        params.put("deepTracksOverrideValue", value + "");

        apiService.getNextRadioTrack(MainActivity.userProfile.getUserId(), mainActivity.getSpotiFyId(), params).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                dismissProgress();
                mainActivity.dismissProgress();
                if (response.isSuccessful()) {

                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                dismissProgress();
                mainActivity.dismissProgress();
            }
        });
    }

    /**
     * Sends radioStationId only when it is non-empty, regardless of station type. The fragment
     * overlay closes on any outcome.
     */
    private void loadRadioTracksByArtist(int value) {
        showProgress(view);
        UserService apiService = RetrofitUtils.getRetrofitCodaScalarInstance(mainActivity).create(UserService.class);

        Map<String, String> params = new HashMap<String, String>();
        if (radioStationId != null && !radioStationId.isEmpty()) {
            params.put("radioStationId", radioStationId);
        }
        params.put("artistDiscoveryOverrideValue", value + "");

        apiService.getNextRadioTrack(MainActivity.userProfile.getUserId(), mainActivity.getSpotiFyId(), params).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                dismissProgress();
                if (response.isSuccessful()) {

                    mainActivity.dismissProgress();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                dismissProgress();
            }
        });
    }


    /**
     * Reads the activity's track rather than the service's. The title is replaced only when it
     * differs, and both labels are cleared when there is no track.
     */
    public void setTrackname() {
        if (mainActivity.getTrack() != null) {
            if (!tvTrackName.getText().toString().trim().equals(mainActivity.getTrack().getTrackName())) {
                tvTrackName.setText(mainActivity.getTrack().getTrackName());
            }

            // A selected TextView is what lets marquee ellipsizing scroll.
            tvTrackName.setSelected(true);
            tvArtistName.setText(mainActivity.getTrack().getArtistName());
        } else {

            tvTrackName.setText("");
            tvArtistName.setText("");
        }
    }

    public void resetData() {
        sbSongProgress.setProgress(0);
    }

    /**
     * Called with the station response once a track is ready. It syncs the play icon, parses the
     * response, refreshes the art and like state, and starts the onboarding video if one is open.
     */
    public void mediaplayerPrepared(String response) {
        dismissProgress();
        if (mainActivity != null && MainActivity.service != null) {
            if (MainActivity.service.getMediaPlayer() != null && MainActivity.service.getMediaPlayer().isPlaying()) {
                ivPlayPause.setImageResource(R.drawable.pause_button);
            } else {
                ivPlayPause.setImageResource(R.drawable.radio_play);
            }
        }
        parseRadioTracks(response);
        setAlbumImage(false);
        if (videoPreviewDialogForRadioStation != null)
            videoPreviewDialogForRadioStation.play();
    }


    /**
     * The local database is updated before the request is sent, so the stored stars and favourite
     * flag change even if the server call later fails. The analytics event fires on every
     * submission.
     */
    private void submitFavourite(LibraryUserTopArtist libraryUserTopArtist) {

        if (libraryUserTopArtist == null) {
            return;
        }
        UserService apiService = RetrofitUtils.getRetrofitCodaScalarInstance(mainActivity).create(UserService.class);
        Map<String, String> params = new HashMap<String, String>();
        params.put("artistId", libraryUserTopArtist.getArtistId());
        params.put("stars", "" + libraryUserTopArtist.getArtistStars());
        params.put("isFavorite", "" + libraryUserTopArtist.getIsFavorite());
        mainActivity.addArtistinDataBase(libraryUserTopArtist.getArtistId(), libraryUserTopArtist.getArtistName(), libraryUserTopArtist.getArtistImage(), libraryUserTopArtist.getArtistStars(), libraryUserTopArtist.getIsFavorite());

        FirebaseAnalytics.firebaseAnalitics(mainActivity.mFirebaseAnalytics, mainActivity, "stars", null);
        apiService.manageTopArtists(MainActivity.userProfile.getUserId(), mainActivity.getSpotiFyId(), params).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                dismissProgress();
                if (response.isSuccessful()) {

                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                dismissProgress();
            }
        });
    }

    /**
     * Lets other screens push a rating change back into this player by reloading the artist's
     * stored row.
     */
    public void upDateRating() {
        if (mainActivity != null && MainActivity.service != null && MainActivity.service.getCurrentSong() != null) {
            loadlibraryData();
        }
    }

    /**
     * The status argument is not read. This only undoes the Next button lockout from onClick and
     * removes the overlay.
     */
    public void noskipsAvailable(int status) {
        ivNext.setEnabled(true);
        ivNext.setAlpha(1f);
        ivNext.setOnClickListener(this);
        dismissProgress();
    }

    /**
     * The button's current text decides the action: "follow" (case-insensitive) sends follow "1",
     * anything else sends unFollow "1". Both the label and the service's station flag flip before
     * the server replies. The id key depends on station type, and without a type or id nothing is
     * sent.
     */
    private void followStation() {

        try {


            UserService apiService = RetrofitUtils.getRetrofitCodaScalarInstance(mainActivity).create(UserService.class);
            Map<String, String> params = new HashMap<String, String>();
            if (mainActivity != null && MainActivity.service != null && MainActivity.service.getRadioType() != null && MainActivity.service.getRadioId() != null) {
                String radioStationtype = MainActivity.service.getRadioType();
                String stationId = MainActivity.service.getRadioId();

                if (radioStationtype.equals(Constants.RadioStationType.ARTIST_RADIO_STATION)) {
                    params.put("artistStation", stationId);
                } else if (radioStationtype.equals(Constants.RadioStationType.GENRE_RADIO_STATION)) {
                    params.put("genreStation", stationId);
                } else if (radioStationtype.equals(Constants.RadioStationType.COMMUNITY_RADIO_STATION) || radioStationtype.equals(Constants.RadioStationType.USER_RADIO_STATION)) {
                    params.put("radioStationId", stationId);
                }

                if (tvFollowRadioStation.getText().toString().toLowerCase().equals("follow")) {
                    tvFollowRadioStation.setText("Unfollow");
                    MainActivity.service.getRadioStation().setIsFollowing("1");
                    params.put("follow", "1");
                } else {
                    tvFollowRadioStation.setText("Follow");
                    MainActivity.service.getRadioStation().setIsFollowing("0");
                    params.put("unFollow", "1");
                }
                apiService.followRadio(MainActivity.userProfile.getUserId(), mainActivity.getSpotiFyId(), params).enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        if (response.isSuccessful()) {
                            dismissProgress();
                            // The activity is told to refresh its station lists only after a
                            // successful reply. A failure only clears the overlay, and the flipped
                            // label and flag stay.
                            mainActivity.notifyStation();
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        dismissProgress();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The view check lets the activity call this before the layout exists without a crash.
     */
    public void showProgress() {
        if (view != null) {
            showProgress(view);
        }
    }

    @Override
    public void onRatingChange(BaseRatingBar baseRatingBar, float rating, boolean fromUser) {
        if (fromUser) {
            try {
                if (libraryUserTopArtist == null) {
                    libraryUserTopArtist = new LibraryUserTopArtist();
                }
                // Without a current song the artist id is left unchanged, either from the last
                // loaded row or null for a new object, and the request is still sent.
                if (mainActivity != null && MainActivity.service != null && MainActivity.service.getCurrentSong() != null && MainActivity.service.getCurrentSong().getArtistId() != null) {
                    libraryUserTopArtist.setArtistId(MainActivity.service.getCurrentSong().getArtistId());
                    libraryUserTopArtist.setArtistName(MainActivity.service.getCurrentSong().getArtistName());
                }
                if (rating==5) {
                    libraryUserTopArtist.setIsFavorite(cbHeart.isChecked() ? "1" : "0");
                } else {
                    cbHeart.setChecked(false);
                    libraryUserTopArtist.setIsFavorite("0");
                }
                libraryUserTopArtist.setArtistStars("" + rbRate.getRating());
                submitFavourite(libraryUserTopArtist);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    }


}
