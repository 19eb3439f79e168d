/*
 * Shows a full-screen menu of actions for one track and its artist: rating and favouriting the
 * artist, queueing the track, adding it to the library or to a room, starting artist radio or
 * artist-only play, exploring the artist, and sharing a link. onCreate loads the artist's stored
 * record from the local database, wires the views, and shows each action row only when the
 * matching user profile flag is "1". Heart and star changes update one in-memory artist record,
 * which submitFavourite saves locally through the activity and then posts to the server. Adding to
 * a room takes two requests: one fills the room list, and tapping a row sends a second that adds
 * the track. Most actions hand work to MainActivity and then dismiss, and every dismissal reports
 * back to the activity through onDismiss.
 */
package com.app.coda.fragments.radio.radio_artist_dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.coda.MainActivity;
import com.app.coda.Models.LibraryUserTopArtist;
import com.app.coda.Models.RoomsToAddTracks;
import com.app.coda.Models.Track;
import com.app.coda.Models.UserProfile;
import com.app.coda.R;
import com.app.coda.Utils.AppLog;
import com.app.coda.Utils.CommonUtils;
import com.app.coda.Utils.FirebaseAnalytics;
import com.app.coda.Utils.JSonParsingUtils;
import com.app.coda.Utils.RetrofitUtils;
import com.app.coda.constants.Constants;
import com.app.coda.database.DatabaseHandler;
import com.app.coda.fragments.library.featuredartist.genresArtist.TopArtistByGenre.TopArtistPopUp.CollapseLayoutListFragment;
import com.app.coda.interfaces.OnRecyclerViewClick;
import com.app.coda.interfaces.UserService;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.wang.avi.AVLoadingIndicatorView;
import com.willy.ratingbar.BaseRatingBar;
import com.willy.ratingbar.ScaleRatingBar;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.Branch;
import io.branch.referral.BranchError;
import io.branch.referral.util.ContentMetadata;
import io.branch.referral.util.LinkProperties;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Of the listener interfaces, the click, recycler-click, BaseRatingBar and dismiss listeners are
 * wired to views, the adapter or the dialog inside this class.
 */
public class RadioTrackArtistMenuDialog extends Dialog implements View.OnClickListener, OnRecyclerViewClick, RatingBar.OnRatingBarChangeListener, CompoundButton.OnCheckedChangeListener, DialogInterface.OnDismissListener, BaseRatingBar.OnRatingChangeListener {

    private static final String TAG = "RadioTrackArtistMenuDialog";
    private TextView tvArtistName, tvTrackName;
    private Track track;
    private MainActivity mainActivity;
    private CardView cvMianLayout;
    private UserProfile userProfile;
    private ScaleRatingBar rbRate;
    private ImageView ivArtistImage;
    private CheckBox cbHeart;
    /**
     * Stored rating and favourite state for the track's artist; null when the database has no
     * record, and then built on the first heart tap or star change and reused for later changes.
     */
    private LibraryUserTopArtist libraryUserTopArtist;
    private LinearLayout llCommunity, llAddToQueue, llAddToLibrary, llLibraryMenu,
            llExploreArtist, llPlayArtistRadio, llOnlyPlayThisArtist, llAddSongToMusicRoom,
            llShareSong;
    private TextView tvAddSongToMusicRoom, tvLibraryMenu, tvAddToQueue, tvAddToLibrary,
            tvExploreArtist, tvPlayArtistRadio, tvOnlyPlayThisArtist,tvShareSong;
    private RecyclerView playartistRecyclerView;
    private ArrayList<RoomsToAddTracks> roomsToAddTracks;
    private RoomToAddTracksAdapter roomToAddTracksAdapter;
    /**
     * isLibraryMenuVisible holds the expanded state of the library submenu between taps on its
     * row.
     */
    private boolean isSongPlaylistVisible, isLibraryMenuVisible;
    /**
     * The first spinner covers room and library requests inside the dialog; the second is the full
     * overlay, bound lazily by showProgress.
     */
    private AVLoadingIndicatorView avLoadingIndicatorView, avLoadingIndicatorViewMain;
    private TextView tvAlbumAddToLibrary, tvSongAddToLibrary;
    private RelativeLayout rvProgressBar;

    /**
     * Only stores the activity, track and profile; no view exists until onCreate inflates the
     * layout. The translucent, title-less full-screen theme makes the dialog cover the whole
     * activity window.
     */
    public RadioTrackArtistMenuDialog(MainActivity mainActivity, Track track, UserProfile userProfile) {
        super(mainActivity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        this.track = track;
        this.mainActivity = mainActivity;
        this.userProfile = userProfile;
    }

    /*Life Cycle Methods*/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_radio_artist_menu);
        DatabaseHandler databaseHandler = new DatabaseHandler(mainActivity);
        try {
            // A null result is allowed and means the artist has no stored rating yet. Any
            // exception here or in initView, such as a null profile flag reaching equals, ends in
            // the catch below and closes the dialog.
            libraryUserTopArtist = databaseHandler.getArtists(track.getArtistId());
            initView(libraryUserTopArtist);
        } catch (Exception e) {
            e.printStackTrace();
            // dismiss does nothing before show has finished, so it waits for the window.
            getWindow().getDecorView().post(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                }
            });
        }
        // Registered before the posted dismiss runs, so the activity is still notified if onCreate
        // failed.
        setOnDismissListener(this);
    }


    /*Init Views*/

    private void initView(LibraryUserTopArtist libraryUserTopArtist) {

        tvArtistName = (TextView) findViewById(R.id.tvArtistName);
        rbRate = (ScaleRatingBar) findViewById(R.id.rbArtist);
        tvTrackName = (TextView) findViewById(R.id.tvTrackName);
        ivArtistImage = (ImageView) findViewById(R.id.ivArtistImage);
        tvTrackName.setText(track.getTrackName());
        tvArtistName.setText(track.getArtistName());
        llCommunity = (LinearLayout) findViewById(R.id.llCommunity);
        llAddToQueue = (LinearLayout) findViewById(R.id.llAddToQueue);
        llAddToLibrary = (LinearLayout) findViewById(R.id.llAddToLibrary);
        llExploreArtist = (LinearLayout) findViewById(R.id.llExploreArtist);
        llPlayArtistRadio = (LinearLayout) findViewById(R.id.llPlayArtistRadio);
        llOnlyPlayThisArtist = (LinearLayout) findViewById(R.id.llOnlyPlayThisArtist);
        llAddSongToMusicRoom = (LinearLayout) findViewById(R.id.llAddSongToMusicRoom);
        llShareSong = (LinearLayout) findViewById(R.id.llShareSong);
        llLibraryMenu = (LinearLayout) findViewById(R.id.llLibraryMenu);
        tvAddToQueue = (TextView) findViewById(R.id.tvAddToQueue);
        tvAddToLibrary = (TextView) findViewById(R.id.tvAddToLibrary);
        tvExploreArtist = (TextView) findViewById(R.id.tvExploreArtist);
        tvPlayArtistRadio = (TextView) findViewById(R.id.tvPlayArtistRadio);
        tvOnlyPlayThisArtist = (TextView) findViewById(R.id.tvOnlyPlayThisArtist);
        tvLibraryMenu = (TextView) findViewById(R.id.tvLibraryMenu);
        tvAddSongToMusicRoom = (TextView) findViewById(R.id.tvAddSongToMusicRoom);
        cbHeart = (CheckBox) findViewById(R.id.cbHeart);
        // A click listener runs only for user taps, after the box has already toggled. Calls to
        // setChecked from this dialog's own code therefore never start a submit.
        cbHeart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setChecked(v);
            }
        });
        playartistRecyclerView = (RecyclerView) findViewById(R.id.rvplayartistRecyclerView);
        avLoadingIndicatorView = (AVLoadingIndicatorView) findViewById(R.id.avi);
        tvAlbumAddToLibrary = (TextView) findViewById(R.id.tvAlbumAddedToLibrary);
        tvSongAddToLibrary = (TextView) findViewById(R.id.tvSongAddedToLibrary);
        llCommunity.setOnClickListener(this);
        llAddToQueue.setOnClickListener(this);
        llAddToLibrary.setOnClickListener(this);
        llExploreArtist.setOnClickListener(this);
        llPlayArtistRadio.setOnClickListener(this);
        llOnlyPlayThisArtist.setOnClickListener(this);
        llAddSongToMusicRoom.setOnClickListener(this);
        llShareSong.setOnClickListener(this);

        // Each action row and its label are shown only when the matching profile flag equals "1";
        // any other value hides both. A null flag throws here, and the dialog closes through
        // onCreate's catch.
        if (userProfile.getThreeDotsAddToQueue().equals("1")) {
            llAddToQueue.setVisibility(View.VISIBLE);
            tvAddToQueue.setVisibility(View.VISIBLE);
        } else {
            llAddToQueue.setVisibility(View.GONE);
            tvAddToQueue.setVisibility(View.GONE);
        }

        if (userProfile.getThreeDotsAddToLibrary().equals("1")) {
            llAddToLibrary.setVisibility(View.VISIBLE);
            tvAddToLibrary.setVisibility(View.VISIBLE);
        } else {
            llAddToLibrary.setVisibility(View.GONE);
            tvAddToLibrary.setVisibility(View.GONE);
        }

        if (userProfile.getThreeDotsExploreArtists().equals("1")) {
            llExploreArtist.setVisibility(View.VISIBLE);
            tvExploreArtist.setVisibility(View.VISIBLE);
        } else {
            tvExploreArtist.setVisibility(View.GONE);
            llExploreArtist.setVisibility(View.GONE);
        }

        if (userProfile.getThreeDotsPlayArtistsRadio().equals("1")) {
            llPlayArtistRadio.setVisibility(View.VISIBLE);
            tvPlayArtistRadio.setVisibility(View.VISIBLE);
        } else {
            llPlayArtistRadio.setVisibility(View.GONE);
            tvPlayArtistRadio.setVisibility(View.GONE);
        }

        if (userProfile.getThreeDotsOnlyPlayThisArtist().equals("1")) {
            llOnlyPlayThisArtist.setVisibility(View.VISIBLE);
            tvOnlyPlayThisArtist.setVisibility(View.VISIBLE);
        } else {
            llOnlyPlayThisArtist.setVisibility(View.GONE);
            tvOnlyPlayThisArtist.setVisibility(View.GONE);
        }

        if (userProfile.getThreeDotsAddSongToPlaylist().equals("1")) {
            llAddSongToMusicRoom.setVisibility(View.VISIBLE);
            tvAddSongToMusicRoom.setVisibility(View.VISIBLE);
        } else {
            llAddSongToMusicRoom.setVisibility(View.GONE);
            tvAddSongToMusicRoom.setVisibility(View.GONE);
        }

        // The share row has no separate label field, so only the row is toggled.
        if (userProfile.getThreeDotsShareSong().equals("1")) {
            llShareSong.setVisibility(View.VISIBLE);
        } else {
            llShareSong.setVisibility(View.GONE);
        }


        tvAlbumAddToLibrary.setOnClickListener(this);
        tvSongAddToLibrary.setOnClickListener(this);
        // The in-dialog spinner starts hidden and is shown only while a room request is pending.
        avLoadingIndicatorView.smoothToHide();

        cvMianLayout = (CardView) findViewById(R.id.cvMianLayout);
        // Tapping the card outside any row closes the dialog; rows with their own listeners take
        // the click first.
        cvMianLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


        if (libraryUserTopArtist != null) {
            // Stars are parsed before the heart is touched. A stored "4.5" gives 4.5 stars, and a
            // checked heart as well when isFavorite is "1". A non-numeric value throws, is caught,
            // and leaves both the heart and the stars at their defaults.
            if (libraryUserTopArtist.getArtistStars() != null && !TextUtils.isEmpty(libraryUserTopArtist.getArtistStars())) {
                try {
                    Float stars = Float.parseFloat(libraryUserTopArtist.getArtistStars());
                    if (libraryUserTopArtist.getIsFavorite().equals("1")) {
                        cbHeart.setChecked(true);
                    }
                    rbRate.setRating(stars);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // The listener is attached after the stored rating is applied, so restoring it does not
        // trigger a submit. onRatingChange also ignores changes that did not come from the user.
        rbRate.setOnRatingChangeListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        playartistRecyclerView.setLayoutManager(linearLayoutManager);
        playartistRecyclerView.setHasFixedSize(true);
        playartistRecyclerView.setNestedScrollingEnabled(false);
        roomsToAddTracks = new ArrayList<>();
        // The adapter gets this list and this dialog as its click handler. A row tap comes back
        // through OnRecycleItemClick with the row's position.
        roomToAddTracksAdapter = new RoomToAddTracksAdapter(mainActivity, roomsToAddTracks, this);
        playartistRecyclerView.setAdapter(roomToAddTracksAdapter);

        // The header image is the album of the track passed to this dialog, which need not be
        // the radio's (no radio may be playing).
        Glide.with(getContext()).setDefaultRequestOptions(CommonUtils.getRequestOption()).load(track.getaAlbumImage()).transition(DrawableTransitionOptions.withCrossFade()).into(ivArtistImage);

    }

    /**
     * isChecked already holds the new state here. Checking the heart forces five stars; unchecking
     * keeps the current rating. With no record, a new one is built from the track's artist. With a
     * record, stars are then read back from the bar, so a checked heart stores "5.0" and an
     * unchecked heart over three stars stores "3.0".
     */
    private void setChecked(View view) {
        if (libraryUserTopArtist == null) {
            libraryUserTopArtist = new LibraryUserTopArtist();
            libraryUserTopArtist.setArtistId(track.getArtistId());
            libraryUserTopArtist.setArtistImage("");
            if (cbHeart.isChecked()) {
                libraryUserTopArtist.setArtistStars("5");
                rbRate.setRating(5.0f);
            }
            libraryUserTopArtist.setIsFavorite(cbHeart.isChecked() ? "1" : "0");
            libraryUserTopArtist.setArtistName(track.getArtistName());
        } else {
            if (cbHeart.isChecked()) {
                libraryUserTopArtist.setArtistStars("5");
                rbRate.setRating(5.0f);
            }
            libraryUserTopArtist.setIsFavorite(cbHeart.isChecked() ? "1" : "0");
            String rating = "" + rbRate.getRating();
            libraryUserTopArtist.setArtistStars(rating);
        }
        submitFavourite(libraryUserTopArtist);
    }

    /**
     * Shows the overlay, saves the record locally through the activity, logs an analytics event,
     * then posts the artist id, stars and favourite flag. The local save happens before the
     * request, so it stands even if the request fails. Both callbacks only hide the overlay, and
     * the server's reply body is not read.
     */
    private void submitFavourite(LibraryUserTopArtist libraryUserTopArtist) {
        showProgress();
        UserService userService = RetrofitUtils.getRetrofitCodaScalarInstance(mainActivity).create(UserService.class);
        Map<String, String> map = new HashMap<>();
        map.put("artistId", libraryUserTopArtist.getArtistId());
        map.put("stars", "" + libraryUserTopArtist.getArtistStars());
        map.put("isFavorite", "" + libraryUserTopArtist.getIsFavorite());
        mainActivity.addArtistinDataBase(libraryUserTopArtist.getArtistId(), libraryUserTopArtist.getArtistName(), libraryUserTopArtist.getArtistImage(), libraryUserTopArtist.getArtistStars(), libraryUserTopArtist.getIsFavorite());
        FirebaseAnalytics.firebaseAnalitics(mainActivity.mFirebaseAnalytics, mainActivity, "stars", null);
        // The user id comes from the activity's static profile, not from the profile given to this
        // dialog's constructor.
        Call<String> artitstFavorite = userService.manageTopArtists(MainActivity.userProfile.getUserId(),mainActivity.getSpotiFyId(), map);
        artitstFavorite.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                dismissProgress();
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                dismissProgress();
            }
        });
    }


    @Override
    public void onClick(View v) {
        // Radio, artist-only play, queue and explore hand off to the activity and dismiss at once.
        // The library labels and room rows close the dialog from their request callbacks. Sharing
        // leaves the dialog open.
        switch (v.getId()) {
            // Both labels sit inside the expandable library submenu and send the same request; the
            // flag only picks the key under which the id is sent.
            case R.id.tvAlbumAddedToLibrary:
                manageLibrary(true);
                break;
            case R.id.tvSongAddedToLibrary:
                manageLibrary(false);
                break;
            case R.id.llAddSongToMusicRoom:
                // The spinner stays up until the room request answers; the list fills only on a
                // successful response.
                avLoadingIndicatorView.smoothToShow();
                getRoomsToAddTracks();
                break;
            case R.id.llAddToLibrary:
                // Collapsing plays the slide-up animation and removes the submenu from layout only
                // at its end, so the submenu is still drawn while it slides.
                if (isLibraryMenuVisible) {
                    isLibraryMenuVisible = false;


                    final Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_upp_in_dialog);

                    llLibraryMenu.startAnimation(animation);

                    // set the animation listener to call the onAnimationEnd() method

                    animation.setAnimationListener(new Animation.AnimationListener() {

                        @Override

                        public void onAnimationStart(Animation animation) {

                        }

                        @Override

                        public void onAnimationRepeat(Animation animation) {

                        }

                        @Override

                        public void onAnimationEnd(Animation animation) {

                            llLibraryMenu.setVisibility(View.GONE);

                        }

                    });

                } else {
                    // The submenu is made VISIBLE before the animation starts, because a GONE view
                    // is not drawn. The listener then sets it INVISIBLE when the animation starts
                    // and VISIBLE again when it ends.
                    isLibraryMenuVisible = true;

                    llLibraryMenu.setVisibility(View.VISIBLE);
                    final Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_down_in_dialog);

                    // The listener is attached just after startAnimation. It still receives the
                    // start and end callbacks, because the animation only begins running when the
                    // view is next drawn.
                    llLibraryMenu.startAnimation(animation);

                    // set the animation listener to call the onAnimationEnd() method

                    animation.setAnimationListener(new Animation.AnimationListener() {

                        @Override

                        public void onAnimationStart(Animation animation) {

                            llLibraryMenu.setVisibility(View.INVISIBLE);
                        }

                        @Override

                        public void onAnimationRepeat(Animation animation) {

                        }

                        @Override

                        public void onAnimationEnd(Animation animation) {

                            llLibraryMenu.setVisibility(View.VISIBLE);

                        }

                    });


                }

                break;
            case R.id.llShareSong:
                // addFriends keeps the overlay up while the link is generated, and the dialog
                // stays open afterwards.
                addFriends();
                break;
            case R.id.llPlayArtistRadio:
                // The artist's radio is started in the activity's music service, keyed by this
                // track's artist id.
                mainActivity.startMusicService(track.getArtistId(), Constants.RadioStationType.ARTIST_RADIO_STATION);
                dismiss();
                break;
            case R.id.llOnlyPlayThisArtist:
                mainActivity.playThisArtist(track.getArtistId());
                dismiss();
                break;
            case R.id.llAddToQueue:
                mainActivity.addToQueue(track);
                dismiss();
                break;
            case R.id.llExploreArtist:
                // The artist id travels in a bundle to a fragment shown through the activity's
                // fragment manager. That fragment stays up after this dialog is dismissed.
                Bundle bundle = new Bundle();
                bundle.putString(Constants.BundleConst.ARTIST_ID, track.getArtistId());
                CollapseLayoutListFragment.newInstance(bundle).show(mainActivity.getSupportFragmentManager(), "CollapseLayoutListFragment");
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Requests the rooms the user can add tracks to, with an empty parameter map. Both outcomes
     * hide the spinner. Only a successful response is parsed; a failure is just logged, leaving
     * the list unchanged.
     */
    private void getRoomsToAddTracks() {
        UserService userService = RetrofitUtils.getRetrofitCodaScalarInstance(mainActivity).create(UserService.class);
        HashMap<String, String> params = new HashMap<>();
        Call<String> call = userService.getRoomsToAddTracks(MainActivity.userProfile.getUserId(), mainActivity.getSpotiFyId(), params);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                avLoadingIndicatorView.smoothToHide();
                if (response.isSuccessful()) {
                    String json = response.body();
                    parseTracksRooms(json);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                avLoadingIndicatorView.smoothToHide();
                AppLog.e(TAG, "FAILED");
            }
        });
    }

    /**
     * Adds this track to the room at the tapped position, so position must index roomsToAddTracks
     * as the adapter shows it. Success closes the dialog; a failed or unsuccessful response keeps
     * it open.
     */
    private void manageRoomTracks(int position) {
        UserService userService = RetrofitUtils.getRetrofitCodaScalarInstance(mainActivity).create(UserService.class);
        Map<String, String> params = new HashMap<>();
        params.put("roomId", roomsToAddTracks.get(position).getRoomId());
        params.put("trackId", track.getTrackId());
        params.put("action", "add");
        params.put("aristId", track.getArtistId());
        Call<String> call = userService.manageRoomTracks(MainActivity.userProfile.getUserId(), mainActivity.getSpotiFyId(), params);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                avLoadingIndicatorView.smoothToHide();
                if (response.isSuccessful()) {
                    dismiss();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                avLoadingIndicatorView.smoothToHide();
                AppLog.e(TAG, "FAILED");
            }
        });
    }

    /**
     * Sends one add-to-library request, with the track id under "albumId" or "trackId" and the
     * artist from getaArtistId. Success and network failure both clear the activity's progress and
     * close the dialog. A response with an error status only hides the spinner and keeps the
     * dialog open.
     */
    private void manageLibrary(boolean isAlbum) {
        UserService userService = RetrofitUtils.getRetrofitCodaScalarInstance(mainActivity).create(UserService.class);
        Map<String, String> params = new HashMap<>();
        if (isAlbum) {
            params.put("albumId", track.getTrackId());
        } else {
            params.put("trackId", track.getTrackId());
        }
        params.put("action", "add");
        params.put("artistId", track.getaArtistId());
        Call<String> call = userService.manageLibrary(MainActivity.userProfile.getUserId(), mainActivity.getSpotiFyId(), params);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                avLoadingIndicatorView.smoothToHide();
                if (response.isSuccessful()) {
                    mainActivity.dismissProgress();
                    dismiss();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                avLoadingIndicatorView.smoothToHide();
                AppLog.e(TAG, "FAILED");
                mainActivity.dismissProgress();
                dismiss();
            }
        });
    }

    /**
     * The parser receives the same list the adapter was built with, and the adapter is refreshed
     * only when the parser reports data. An empty result leaves the shown rows as they were.
     */
    private void parseTracksRooms(String json) {
        boolean isDataAvailable = JSonParsingUtils.RoomsToAddTracks(json, roomsToAddTracks);
        if (isDataAvailable) {
            roomToAddTracksAdapter.notifyDataSetChanged();
            isSongPlaylistVisible = true;
        }
    }

    /**
     * The stars bar reports through onRatingChange instead; this RatingBar callback has no body.
     */
    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {

    }

    /**
     * Builds a share link for the current track and opens the system share sheet with its URL as
     * plain text. The overlay shown first is cleared in the link callback.
     */
    private void addFriends() {
        showProgress();
        BranchUniversalObject buo = new BranchUniversalObject()
                .setCanonicalIdentifier("content/12345")
                .setTitle("Coda")
                .setContentImageUrl("https://music-share.example/images/logo.png")
                .setContentIndexingMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC)
                .setLocalIndexMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC)
                        .setContentMetadata(new ContentMetadata().addCustomMetadata("key1", "value1"));

        // The control parameters carry the sharer's user id, the artist and track ids, and the
        // album image for the link preview. The preview title embeds the track name.
        LinkProperties linkProperties = new LinkProperties()
                       .addControlParameter("$og_title","I'm listening to " + track.getTrackName() +" on Coda. Check it out:")
                .addControlParameter("user",  MainActivity.userProfile.getUserId())
                .addControlParameter("artistId",track.getArtistId())
                .addControlParameter("$og_image_url", track.getsAlbumImage())
                .addControlParameter("$desktop_url", "https://music-web.example")
                .addControlParameter("currentService", "3")
                .addControlParameter("songInvite", "1")
                .addControlParameter("TrackId", track.getTrackId());
            // Link creation is asynchronous. The overlay is cleared whether or not an error came
            // back, and on an error no share sheet opens.
            buo.generateShortUrl(mainActivity, linkProperties, new Branch.BranchLinkCreateListener() {
            @Override
            public void onLinkCreate(String url, BranchError error) {
                 dismissProgress();
                if (error == null) {
                    Log.i("BRANCH SDK", "got my Branch link to share: " + url);
                    Intent sharingIntent = new Intent();
                    sharingIntent.setAction(Intent.ACTION_SEND);
                    sharingIntent.setType("text/plain");
                    sharingIntent.putExtra(Intent.EXTRA_TEXT, url);
                    // The chooser is started from the activity, so the share sheet does not depend
                    // on this dialog staying open.
                    mainActivity.startActivity(Intent.createChooser(sharingIntent, "Share"));
                }
            }
        });


    }


    /**
     * Builds a link from fixed parameters rather than from the current track, and only logs the
     * generated URL. The activity's progress overlay, not this dialog's, covers the wait.
     */
    private void invite() {

        BranchUniversalObject buo = new BranchUniversalObject()
                .setCanonicalIdentifier("content/12345")
                .setTitle("Coda")
                 .setContentDescription("Discover Great Music Together.")
                .setContentImageUrl("https://music-share.example/images/logo.png")
                .setContentIndexingMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC)
                .setLocalIndexMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC)
                        .setContentMetadata(new ContentMetadata().addCustomMetadata("key1", "value1"));

        LinkProperties linkProperties = new LinkProperties()
                .setChannel("facebook")
                .setFeature("sharing")
                .setCampaign("content 123 launch")
                .setStage("new user")
                .addControlParameter("$og_title", "I'm listening to Saadda Haq (from \\\"rockstar\\\") on Coda. Check it out:")
                .addControlParameter("~creation_source", "3")
                .addControlParameter("artistId","20887")
                .addControlParameter("$identity_id","707579328976236594")
                .addControlParameter("$og_image_url","https://i.scdn.co/image/8e147da3b19c1bc32b736a476851033ec892c1d9")
                .addControlParameter("~feature","share")
                .addControlParameter("aTrackId","1123241930")
                .addControlParameter("+url","https://share.music-share.example/qxytnCiwE2")
                .addControlParameter("sTrackId","2Sam0Wk9bZ9MIJeVdmStIG")
                .addControlParameter("$one_time_use","false")
                .addControlParameter("~id","737630832437433530")
                .addControlParameter("~channel","sms")
                .addControlParameter("~user","1729");


        mainActivity.showProgress();
        buo.generateShortUrl(mainActivity, linkProperties, new Branch.BranchLinkCreateListener() {
            @Override
            public void onLinkCreate(String url, BranchError error) {
                mainActivity.dismissProgress();
                if (error == null) {
                    Log.i("BRANCH SDK", "got my Branch link to share: " + url);
                }
            }
        });

    }

    /*On Recycler item click*/

    @Override
    public void OnRecycleItemClick(View view, int position, Object object) {
        // position comes from the adapter built on roomsToAddTracks, and manageRoomTracks uses it
        // as a direct index into that list.
        manageRoomTracks(position);
    }

    /*Show or Dismiss progress*/

    public void showProgress() {
        // The views are looked up on first use, which is why dismissProgress checks both for null.
        if (avLoadingIndicatorViewMain == null) {
            avLoadingIndicatorViewMain = (AVLoadingIndicatorView) findViewById(R.id.aviMain);
            rvProgressBar = (RelativeLayout) findViewById(R.id.rvProgressbar);
        }
        // The isShown check avoids restarting the show animation when a second submit begins while
        // the overlay is already up.
        if (!avLoadingIndicatorViewMain.isShown()) {
            avLoadingIndicatorViewMain.smoothToShow();
            rvProgressBar.setVisibility(View.VISIBLE);
        }
    }

    public void dismissProgress() {
        // Does nothing until showProgress has bound the views, and nothing when the spinner is
        // already hidden.
        if (avLoadingIndicatorViewMain != null && rvProgressBar != null) {
            if (avLoadingIndicatorViewMain.isShown()) {
                avLoadingIndicatorViewMain.smoothToHide();
                rvProgressBar.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onRatingChange(BaseRatingBar baseRatingBar, float ratin, boolean fromUser) {
        // Only user changes are handled, so rbRate.setRating calls made in code never cause a
        // submit. With no record, one is built from the track and given the bar's rating. Either
        // way, the record is then sent through submitFavourite.
        if (fromUser) {
            if (libraryUserTopArtist == null) {
                libraryUserTopArtist = new LibraryUserTopArtist();
                libraryUserTopArtist.setArtistId(track.getArtistId());
                libraryUserTopArtist.setArtistImage("");
                libraryUserTopArtist.setIsFavorite("0");
                libraryUserTopArtist.setArtistName(track.getArtistName());
                String rating = "" + baseRatingBar.getRating();
                libraryUserTopArtist.setArtistStars(rating);
                // The comparison is exact: only a full five stars keeps the heart's state.
                // Dragging to 4.5, for example, unchecks the heart and stores stars "4.5" with
                // favourite "0".
                if (ratin == 5.0f) {
                    libraryUserTopArtist.setIsFavorite(cbHeart.isChecked() ? "1" : "0");
                } else {
                    cbHeart.setChecked(false);
                    libraryUserTopArtist.setIsFavorite("0");
                }
            } else {
                if (ratin == 5.0f) {
                    libraryUserTopArtist.setIsFavorite(cbHeart.isChecked() ? "1" : "0");
                } else {
                    cbHeart.setChecked(false);
                    libraryUserTopArtist.setIsFavorite("0");
                }
                String rating = "" + baseRatingBar.getRating();
                libraryUserTopArtist.setArtistStars(rating);
            }
            submitFavourite(libraryUserTopArtist);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean b) {
        // Acts only when the box becomes unchecked. It then builds or updates the record the way
        // setChecked does with isChecked false, so the favourite flag is "0" and, for an existing
        // record, stars are read from the bar.
        if (!b) {
            if (libraryUserTopArtist == null) {
                libraryUserTopArtist = new LibraryUserTopArtist();
                libraryUserTopArtist.setArtistId(track.getArtistId());
                libraryUserTopArtist.setArtistImage("");
                if (cbHeart.isChecked()) {
                    libraryUserTopArtist.setArtistStars("5");
                }
                libraryUserTopArtist.setIsFavorite(cbHeart.isChecked() ? "1" : "0");
                libraryUserTopArtist.setArtistName(track.getArtistName());
            } else {
                if (cbHeart.isChecked()) {
                    libraryUserTopArtist.setArtistStars("5");
                }
                libraryUserTopArtist.setIsFavorite(cbHeart.isChecked() ? "1" : "0");
                String rating = "" + rbRate.getRating();
                libraryUserTopArtist.setArtistStars(rating);
            }
            submitFavourite(libraryUserTopArtist);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Runs on every dismissal, including the one posted from onCreate's failure path, so the
        // activity always learns that the menu closed.
        mainActivity.OnThreeDotpopupDismiss();
    }
}
