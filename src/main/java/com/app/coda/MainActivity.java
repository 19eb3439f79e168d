package com.app.coda;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.app.coda.Models.Library;
import com.app.coda.Models.LibraryUserTopArtist;
import com.app.coda.Models.MusicPlayerSongStatus;
import com.app.coda.Models.Track;
import com.app.coda.Models.UserGroups;
import com.app.coda.Models.UserPost;
import com.app.coda.Models.UserProfile;
import com.app.coda.Utils.FirebaseAnalytics;
import com.app.coda.Utils.FragmentUtils;
import com.app.coda.Utils.JSonParsingUtils;
import com.app.coda.Utils.MusicPlayerUtils;
import com.app.coda.Utils.PreferenceUtils;
import com.app.coda.Utils.RetrofitUtils;
import com.app.coda.baseclasses.BaseActivity;
import com.app.coda.baseclasses.BaseFragment;
import com.app.coda.constants.Constants;
import com.app.coda.customui.Inapp_purchase_Dialog;
import com.app.coda.customui.PlayPreviewDialog;
import com.app.coda.database.DatabaseHandler;
import com.app.coda.fragments.community.CommunityFragment;
import com.app.coda.fragments.discover.Discover_tab_Fragment;
import com.app.coda.fragments.library.album.LibraryAlbumFragment;
import com.app.coda.fragments.library.featuredartist.FeaturedArtistFragment;
import com.app.coda.fragments.library.featuredartist.FeaturedArtistPopupFragment;
import com.app.coda.fragments.library.music.LibraryMusicFragment;
import com.app.coda.fragments.library.room.LibraryFragment;
import com.app.coda.fragments.library.room.roomtracks.RoomTracksFragment;
import com.app.coda.fragments.library.usertopartist.UserTopArtistFragment;
import com.app.coda.fragments.login.artistSelect.NewLoginPassword;
import com.app.coda.fragments.player.PlayerFragment;
import com.app.coda.fragments.radio.playartistradio.PlayArtistRadioFragment;
import com.app.coda.fragments.radio.radioStation.RadioStationFragment;
import com.app.coda.fragments.radio.radio_artist_dialog.RadioTrackArtistMenuDialog;
import com.app.coda.interfaces.UserService;
import com.app.coda.services.MusicService;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.instreamatic.adman.Adman;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The main screen that signing in opens: the app's own action bar on top, the tab content in
 * frmLayout and the bottom bar of tabs. Every tab and sheet of the app runs in it.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * This tag both shows the player sheet and finds it again, so the two uses must match.
     */
    private static final String PLAYER_TAG = "PlayerFragment";

    /**
     * The signed-in user's profile, read from the preferences when the screen starts.
     */
    public static UserProfile userProfile;
    /**
     * The radio service once bound; it sends its messages to handler.
     */
    public static MusicService service;
    /**
     * Set by showAdmanDialog just before MusicplayerActivity starts.
     */
    public static Adman adman;
    /**
     * Plays song previews and holds the queue that playTrack sets.
     */
    public static MusicPlayerUtils musicPlayerUtils;
    /**
     * True while this screen is in the foreground, so the service knows whether it can show an
     * audio ad on screen.
     */
    public static boolean ISAPPLICATIONINFOREGROUND;

    /**
     * Receives the player's messages (Constants.PlayerHandler and the service's 414, 415, 416,
     * 555 and 404) on the main thread and hands them to the open player screen.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            onPlayerMessage(msg);
        }
    };
    public boolean isVideoPlaying;
    /**
     * The user's library as the server last sent it.
     */
    public Library library;
    /**
     * The community posts last loaded by loadUserPost.
     */
    public ArrayList<UserPost> userPosts;

    public TextView tvActionBar;
    public ImageView ivLeftActionBarIcon, ivRightActionBarIcon;
    /**
     * The shuffle switch that the library's song list follows.
     */
    public CompoundButton rbShuffle;

    private View llActionBar;
    private ViewGroup llBottomBar;
    /** The Library tab's pages: rooms, albums, songs and the user's artists. */
    private ViewGroup llLibraryTabs;
    /**
     * This is the screen's own copy of the queue, kept in step with musicPlayerUtils by playTrack
     * and addToQueue.
     */
    private ArrayList<Track> playingTracks = new ArrayList<>();
    /**
     * True only after bindService succeeded. It guards the single bind in startRadio and the
     * unbind in onDestroy.
     */
    private boolean isServiceBound;
    private Inapp_purchase_Dialog inappPurchaseDialog;
    private RadioTrackArtistMenuDialog menuDialog;

    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            // A binder of another type leaves service as it was.
            if (binder instanceof MusicService.LocalBinder) {
                // service is static, so it outlives this activity; registering makes the service
                // report to this instance.
                service = ((MusicService.LocalBinder) binder).getServiceInstance();
                service.registerClient(MainActivity.this);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Every use of service checks it for null, since it clears here.
            service = null;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        // Read before anything else; getSpotiFyId and the requests below call methods on it.
        userProfile = PreferenceUtils.getCodaProfile(this);
        tvActionBar = findViewById(R.id.tvActionBar);
        ivLeftActionBarIcon = findViewById(R.id.ivLeftActionBarIcon);
        ivRightActionBarIcon = findViewById(R.id.ivRightActionBarIcon);
        rbShuffle = findViewById(R.id.rbShuffle);
        llActionBar = findViewById(R.id.llActionBar);
        llBottomBar = findViewById(R.id.llBottomBar);
        findViewById(R.id.tvTabRadio).setOnClickListener(this);
        findViewById(R.id.tvTabLibrary).setOnClickListener(this);
        findViewById(R.id.tvTabDiscover).setOnClickListener(this);
        findViewById(R.id.tvTabCommunity).setOnClickListener(this);
        llLibraryTabs = findViewById(R.id.llLibraryTabs);
        // Every child of the library tab row goes through onClick. An id that the switch does not
        // name falls to its default and does nothing.
        for (int i = 0; i < llLibraryTabs.getChildCount(); i++) {
            llLibraryTabs.getChildAt(i).setOnClickListener(this);
        }
        // The song list follows the shuffle switch.
        rbShuffle.setOnCheckedChangeListener((button, checked) -> {
            // Only the fragment now in the frame is told, and only once its view exists.
            Fragment songs = getSupportFragmentManager().findFragmentById(R.id.frmLayout);
            if (songs instanceof LibraryMusicFragment && songs.getView() != null) {
                ((LibraryMusicFragment) songs).onCheckChanged(button, checked);
            }
        });
        // A new player helper replaces the static one every time this screen is created.
        musicPlayerUtils = new MusicPlayerUtils(this);
        // A service still playing from an earlier screen now reports to this one.
        if (service != null) {
            service.registerClient(this);
        }
        // Only on a fresh start, so a recreated screen keeps its restored tab. The open count then
        // counts launches, not rotations.
        if (savedInstanceState == null) {
            PreferenceUtils.saveAppOpenTime(this, PreferenceUtils.getAppOpenTime(this) + 1);
            // The Radio tab opens through onClick, so its tab highlight and visibility settings
            // are applied as for a tap.
            onClick(findViewById(R.id.tvTabRadio));
            if (PreferenceUtils.isShowDialogForNewPassword(this)) {
                new NewLoginPassword().show(getSupportFragmentManager(), "NewLoginPassword");
            }
            // The player's notification opens this screen with IS_FROM_PLAYER.
            if (service != null && getIntent().getBooleanExtra(Constants.BundleConst.IS_FROM_PLAYER, false)) {
                showPlayer(null);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        ISAPPLICATIONINFOREGROUND = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        ISAPPLICATIONINFOREGROUND = false;
    }

    @Override
    protected void onDestroy() {
        // Unbinding does not stop the service, because startRadio also started it with
        // startService.
        if (isServiceBound) {
            unbindService(serviceConnection);
        }
        super.onDestroy();
    }

    /**
     * The bottom bar's tabs: each opens its tab's first screen in frmLayout, dropping the screens
     * the previous tab had stacked.
     */
    @Override
    public void onClick(View v) {
        BaseFragment fragment;
        String tag;
        switch (v.getId()) {
            case R.id.tvTabRadio:
                fragment = RadioStationFragment.newInstance(null);
                tag = Constants.FragmentTAG.RADIO_STATION;
                break;
            case R.id.tvTabLibrary:
                fragment = LibraryFragment.newInstance(null);
                tag = Constants.FragmentTAG.LIBRARYFRAGMENT;
                break;
            case R.id.tvTabDiscover:
                fragment = Discover_tab_Fragment.newInstance(null);
                tag = Constants.FragmentTAG.DISCOVER_FRAGMNET;
                break;
            case R.id.tvTabCommunity:
                fragment = CommunityFragment.newInstance(null);
                tag = Constants.FragmentTAG.COMMUNITY_FRAGMENT;
                break;
            case R.id.tvLibraryRooms:
                // Rooms is the Library tab's first page, so it takes the same path as tapping that
                // tab.
                onClick(findViewById(R.id.tvTabLibrary));
                return;
            case R.id.tvLibraryAlbums:
                // The library pages pass the Library tab's id, so the Library tab stays
                // highlighted and the page row stays shown.
                openTab(R.id.tvTabLibrary, LibraryAlbumFragment.newInstance(null), Constants.FragmentTAG.LIBRARYALBUMFRAGMENT);
                return;
            case R.id.tvLibrarySongs:
                openTab(R.id.tvTabLibrary, LibraryMusicFragment.newInstance(null), Constants.FragmentTAG.LIBRARYMUSICFRAGMENT);
                return;
            case R.id.tvLibraryArtists:
                openTab(R.id.tvTabLibrary, FeaturedArtistFragment.newInstance(null), Constants.FragmentTAG.FEATUREDARTISTFRAGMENT);
                return;
            case R.id.tvLibraryTrain:
                // Train and top artists open as dialogs; the frame and back stack stay as they
                // are.
                FeaturedArtistPopupFragment.newInstance(null).show(getSupportFragmentManager(), "FeaturedArtistPopupFragment");
                return;
            case R.id.tvLibraryTopArtists:
                UserTopArtistFragment.newInstance(null).show(getSupportFragmentManager(), "UserTopArtistFragment");
                return;
            default:
                return;
        }
        // For the four bottom tabs, the clicked view's id is also the id used for the tab
        // highlight.
        openTab(v.getId(), fragment, tag);
    }

    private void openTab(int tabId, BaseFragment fragment, String tag) {
        for (int i = 0; i < llBottomBar.getChildCount(); i++) {
            View tab = llBottomBar.getChildAt(i);
            // The open tab is drawn at full alpha, the rest at 0.5. A bar child whose id matches
            // no tab ends up dimmed.
            tab.setAlpha(tab.getId() == tabId ? 1f : 0.5f);
        }
        llLibraryTabs.setVisibility(tabId == R.id.tvTabLibrary ? View.VISIBLE : View.GONE);
        // The shuffle switch exists only for the songs page.
        rbShuffle.setVisibility(fragment instanceof LibraryMusicFragment ? View.VISIBLE : View.GONE);
        // The pop comes before the replace, so the new tab's screen is not stacked on the old
        // tab's screens.
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        FragmentUtils.replaceFragment(this, R.id.frmLayout, fragment, tag, false);
    }

    /**
     * The player's "train radio": the Library tab with the artists the user rates.
     */
    public void selectTrainRadioTab() {
        FirebaseAnalytics.firebaseAnalitics(mFirebaseAnalytics, this, Constants.FirebaseEvents.TRAINRADIONAVTAPPED, null);
        openTab(R.id.tvTabLibrary, FeaturedArtistFragment.newInstance(null), Constants.FragmentTAG.FEATUREDARTISTFRAGMENT);
    }

    /**
     * Shows the bottom bar of tabs.
     */
    public void showBottomBar() {
        llBottomBar.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the bottom bar, for a screen that fills the window.
     */
    public void hideBottomBar() {
        llBottomBar.setVisibility(View.GONE);
    }

    /**
     * Shows the activity's action bar.
     */
    public void showActionBar() {
        llActionBar.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the activity's action bar, for a screen with its own.
     */
    public void hideActionBar() {
        llActionBar.setVisibility(View.GONE);
    }

    /**
     * The value of the STREAMINGSERVICEUID header: the signed-in user's id, as every request
     * made outside this screen sends it.
     */
    public String getSpotiFyId() {
        return userProfile.getUserId();
    }

    /**
     * Starts the radio of the given station, artist or genre (a Constants.RadioStationType) and
     * opens the player.
     */
    public void startMusicService(String id, String type) {
        startRadio(id, type);
        Bundle bundle = new Bundle();
        bundle.putString(Constants.BundleConst.STATION_ID, id);
        bundle.putBoolean(Constants.BundleConst.Is_SHOW_PROGRESS, true);
        showPlayer(bundle);
    }

    /**
     * Starts the user's own station stationId and opens a new player with the given arguments.
     */
    public void createNewInstanceofPlayer(Bundle bundle, String stationId) {
        startRadio(stationId, Constants.RadioStationType.USER_RADIO_STATION);
        showPlayer(bundle);
    }

    /**
     * Starts MusicService on the radio and binds to it, once.
     */
    private void startRadio(String id, String type) {
        Intent intent = new Intent(this, MusicService.class);
        intent.setAction(Constants.ACTION.STARTFOREGROUND_ACTION);
        intent.putExtra(Constants.BundleConst.ARTIST_ID, id);
        intent.putExtra(Constants.BundleConst.TYPE, type);
        // startService runs on every call so a running service gets the new station. The bind
        // happens only once.
        startService(intent);
        if (!isServiceBound) {
            // A failed bind leaves the flag false, so the next call tries to bind again.
            isServiceBound = bindService(intent, serviceConnection, BIND_AUTO_CREATE);
        }
    }

    /**
     * Replaces any open player sheet by a new one with these arguments (null for none).
     */
    private void showPlayer(Bundle bundle) {
        PlayerFragment player = getPlayer();
        if (player != null) {
            // dismissAllowingStateLoss lets this run even after the activity's state has been
            // saved.
            player.dismissAllowingStateLoss();
        }
        PlayerFragment.newInstance(bundle).show(getSupportFragmentManager(), PLAYER_TAG);
    }

    /**
     * The player sheet while it is open, else null.
     */
    private PlayerFragment getPlayer() {
        Fragment fragment = FragmentUtils.getVisibleBottomShitFragment(this, PLAYER_TAG);
        // A sheet that is no longer added, or has no dialog yet, counts as closed.
        if (fragment instanceof PlayerFragment && fragment.isAdded() && ((PlayerFragment) fragment).getDialog() != null) {
            return (PlayerFragment) fragment;
        }
        return null;
    }

    private void onPlayerMessage(Message msg) {
        int what = msg.what;
        // A preview and the radio never play together; the player sheet is not told about this
        // message.
        if (what == Constants.PlayerHandler.PLAYING_PREVIEW) {
            // A song preview started: the radio pauses under it.
            if (service != null && service.isplaying()) {
                service.pause();
            }
            return;
        }
        if (what == Constants.PlayerHandler.STOP) {
            // A track of the queue ended: the next one plays, if there is one.
            Track ended = musicPlayerUtils.getCurrentTrack();
            // There is no return after this block, so STOP also reaches the open player below to
            // update its icon.
            Track next = musicPlayerUtils.next();
            if (next != ended) {
                musicPlayerUtils.prepareMusicPlayer(next.getPreviewUrl());
            }
        }
        // Handled even with no player sheet open.
        if (what == Constants.PlayerHandler.INTERTIAL_ADS) {
            showInterstitialAd();
            return;
        }
        // The upgrade offer shows whether or not the player is open. If it is open, the player is
        // also told further down.
        if (what == Constants.PlayerHandler.NOSKIP) {
            showInappDialog();
        }
        // Every message below needs an open player and is dropped when there is none.
        PlayerFragment player = getPlayer();
        if (player == null) {
            return;
        }
        if (what == Constants.PlayerHandler.PREPARED) {
            player.mediaplayerPrepared((String) msg.obj);
        } else if (what == Constants.PlayerHandler.UPDATE_DURATION) {
            // The service reports milliseconds; the player shows seconds.
            MusicPlayerSongStatus status = (MusicPlayerSongStatus) msg.obj;
            if (status != null) {
                // The total comes first, then the position. For example, 215000 and 64000 ms show
                // as 215 and 64 s.
                player.setProgress(status.getTotalDuration() / 1000, status.getDuration() / 1000);
            }
        } else if (what == Constants.PlayerHandler.PLAYING || what == Constants.PlayerHandler.PAUSE
                || what == Constants.PlayerHandler.STOP) {
            player.updatePalyPauseStop(what);
        } else if (what == Constants.PlayerHandler.ERROR) {
            player.errorInPlaying();
            // An error shows the error first, then updates the play/pause/stop state.
            player.updatePalyPauseStop(what);
        } else if (what == Constants.PlayerHandler.NOSKIP) {
            player.noskipsAvailable(what);
        } else if (what == Constants.PlayerHandler.ADS) {
            // An audio ad plays in place of the next track.
            player.updatePalyPauseStop(Constants.PlayerHandler.PLAYING);
        } else if (what == Constants.PlayerHandler.NEXT_SONG_LOAD || what == Constants.PlayerHandler.ADSOVER) {
            // The player empties and spins until the next PREPARED message arrives.
            player.resetData();
            player.showProgress();
        }
    }

    /**
     * The full-screen ad that the radio asks for in place of an audio ad: the radio goes on when it
     * is closed, and as after a failed one when it cannot load.
     */
    private void showInterstitialAd() {
        // A new ad object is made for each request.
        InterstitialAd interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(Constants.AdMobConstant.INTERTIAL_ADS_FULLSCREN);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // The ad shows as soon as it has loaded.
                interstitialAd.show();
            }

            @Override
            public void onAdClosed() {
                if (service != null) {
                    // The two playNext calls differ only in their second argument: false after a
                    // closed ad, true after a failed one.
                    service.playNext(false, false);
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                if (service != null) {
                    service.playNext(false, true);
                }
            }
        });
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Sets the play/pause icon from whether the radio is playing.
     */
    public void pausePlayRadio(ImageView ivPlayPause) {
        ivPlayPause.setImageResource(service != null && service.isplaying() ? R.drawable.pause_button : R.drawable.radio_play);
    }

    /**
     * Makes tracks the queue and plays the first one's preview (the radio pauses under it); a list
     * that starts with the track the radio plays, or with no preview, only becomes the queue.
     */
    public void playTrack(ArrayList<Track> tracks) {
        // The queue is copied, so later changes to the caller's list do not reach it. An empty
        // list still replaces the queue; only playback is skipped.
        playingTracks = new ArrayList<>(tracks);
        musicPlayerUtils.removeOldandaddNewSongandPlay(tracks);
        if (tracks.isEmpty()) {
            return;
        }
        Track first = tracks.get(0);
        Track radioTrack = getTrack();
        // The radio's current track is not restarted as a preview; track ids are compared
        // null-safely.
        if (first.getPreviewUrl() != null
                && (radioTrack == null || !Objects.equals(first.getTrackId(), radioTrack.getTrackId()))) {
            musicPlayerUtils.prepareMusicPlayer(first.getPreviewUrl());
        }
    }

    /**
     * Appends track to the end of the queue.
     */
    public void addToQueue(Track track) {
        playingTracks.add(track);
        // The track is wrapped in a mutable ArrayList, because a singletonList cannot be changed.
        musicPlayerUtils.addSong(new ArrayList<>(Collections.singletonList(track)));
    }

    /**
     * The track the radio is playing, or null.
     */
    public Track getTrack() {
        return service != null ? service.getCurrentSong() : null;
    }

    /**
     * The current track of the queue that playTrack set, or null.
     */
    public Track getCurrentTrack() {
        return musicPlayerUtils.getCurrentTrack();
    }

    /**
     * The queue that playTrack set.
     */
    public ArrayList<Track> getAllPlayingTracks() {
        // Returns the live list, not a copy; callers that change it change the queue.
        return playingTracks;
    }

    /**
     * Shows the preview dialog of track, playing its preview when isPlay; closing the dialog stops
     * it.
     */
    public void showSongPlayPreviewDialog(Track track, boolean isPlay) {
        if (isPlay) {
            // The preview is prepared before the dialog opens.
            musicPlayerUtils.prepareMusicPlayer(track.getPreviewUrl());
        }
        new PlayPreviewDialog(this, track).show();
    }

    /**
     * Opens the sheet that plays only the artist's own tracks.
     */
    public void playThisArtist(String artistId) {
        Bundle bundle = new Bundle();
        bundle.putString(Constants.BundleConst.ARTIST_ID, artistId);
        PlayArtistRadioFragment.newInstance(bundle).show(getSupportFragmentManager(), "PlayArtistRadioFragment");
    }

    /**
     * Shows the artist menu of track; null means the track the radio is playing.
     */
    public void showMenuDialog(Track track) {
        if (track == null) {
            track = getTrack();
        }
        if (track == null) {
            return;
        }
        // Only one artist menu is open at a time; an older one closes first.
        if (menuDialog != null && menuDialog.isShowing()) {
            menuDialog.dismiss();
        }
        menuDialog = new RadioTrackArtistMenuDialog(this, track, userProfile);
        menuDialog.show();
    }

    /**
     * The artist menu closed: the player shows the artist's rating as the menu may have left it.
     */
    public void OnThreeDotpopupDismiss() {
        PlayerFragment player = getPlayer();
        if (player != null) {
            player.upDateRating();
        }
    }

    /**
     * Shows the upgrade offer, one dialog at a time.
     */
    public void showInappDialog() {
        // A single dialog object is kept and reused, so repeated NOSKIP messages never stack
        // dialogs.
        if (inappPurchaseDialog == null) {
            inappPurchaseDialog = new Inapp_purchase_Dialog(this, null);
        }
        if (!inappPurchaseDialog.isShowing()) {
            inappPurchaseDialog.show();
        }
    }

    /**
     * The station list reloads after the player followed or unfollowed a station.
     */
    public void notifyStation() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(Constants.FragmentTAG.RADIO_STATION);
        // A station screen that is not showing, with no view, is not refreshed.
        if (fragment instanceof RadioStationFragment && fragment.getView() != null) {
            ((RadioStationFragment) fragment).refreshStation();
        }
    }

    /**
     * Loads the user's library into library, then refreshes the library screen on show.
     */
    public void loadLibrarydata() {
        showProgress();
        RetrofitUtils.getRetrofitCodaScalarInstance(this).create(UserService.class)
                .getLibrary(userProfile.getUserId(), getSpotiFyId()).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                dismissProgress();
                if (response.isSuccessful() && response.body() != null) {
                    Library loaded = JSonParsingUtils.parseLibrary(response.body());
                    // An unparsable body or a failed request keeps the library that was there
                    // before.
                    if (loaded != null) {
                        library = loaded;
                        notifyLibraryScreen();
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                dismissProgress();
            }
        });
    }

    private void notifyLibraryScreen() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.frmLayout);
        // Only the library screen now in the frame is told. The others find library when they are
        // next shown.
        if (fragment == null || fragment.getView() == null) {
            return;
        }
        if (fragment instanceof LibraryFragment) {
            ((LibraryFragment) fragment).notifydataChanged();
        } else if (fragment instanceof RoomTracksFragment) {
            ((RoomTracksFragment) fragment).notifydataChanged();
        } else if (fragment instanceof FeaturedArtistFragment) {
            ((FeaturedArtistFragment) fragment).notifydataChanged();
        } else if (fragment instanceof LibraryMusicFragment) {
            ((LibraryMusicFragment) fragment).notifydataChanged();
        } else if (fragment instanceof LibraryAlbumFragment) {
            ((LibraryAlbumFragment) fragment).notifydataChanged();
        }
    }

    /**
     * Keeps userGroups as the community feed's group and loads its posts into userPosts, which the
     * community screen then shows.
     */
    public void loadUserPost(UserGroups userGroups) {
        // The group is saved before the request, so it stays saved even if the request fails.
        PreferenceUtils.setUSerGroups(this, userGroups);
        Map<String, String> params = new HashMap<>();
        params.put("userGroupId", userGroups.getUserGroupId());
        showProgress();
        RetrofitUtils.getRetrofitCodaScalarInstance(this).create(UserService.class)
                .getUserPosts(userProfile.getUserId(), getSpotiFyId(), params).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                dismissProgress();
                if (response.isSuccessful() && response.body() != null) {
                    // userPosts is overwritten even when the parse gives null. The community
                    // screen is told only when the parse succeeded and the screen is showing.
                    userPosts = JSonParsingUtils.parseUserPosts(response.body(), false, PreferenceUtils.isShowingAds(MainActivity.this));
                    Fragment fragment = getSupportFragmentManager().findFragmentByTag(Constants.FragmentTAG.COMMUNITY_FRAGMENT);
                    if (userPosts != null && fragment instanceof CommunityFragment && fragment.getView() != null) {
                        ((CommunityFragment) fragment).showPosts();
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                dismissProgress();
            }
        });
    }

    /**
     * Saves the artist's stars and favourite locally, adding or updating its row.
     */
    public void addArtistinDataBase(String artistId, String artistName, String artistImage, String stars, String isFavorite) {
        LibraryUserTopArtist artist = new LibraryUserTopArtist();
        artist.setArtistId(artistId);
        artist.setArtistName(artistName);
        artist.setArtistImage(artistImage);
        artist.setArtistStars(stars);
        artist.setIsFavorite(isFavorite);
        DatabaseHandler databaseHandler = new DatabaseHandler(this);
        // An artist with a row already is updated; any other artist gets a new row.
        if (databaseHandler.getArtists(artistId) != null) {
            databaseHandler.updateContact(artist);
        } else {
            databaseHandler.addArtist(artist);
        }
    }

    /**
     * Deletes the artist's local row.
     */
    public void removeArtistinDataBase(String artistId) {
        new DatabaseHandler(this).deleteContact(artistId);
    }

    /**
     * Plays the service's audio ad on its own screen.
     */
    public void showAdmanDialog(Adman adman) {
        // The ad travels to the new screen only through this static field; the Intent carries no
        // extras.
        MainActivity.adman = adman;
        startActivity(new Intent(this, MusicplayerActivity.class));
    }
}
