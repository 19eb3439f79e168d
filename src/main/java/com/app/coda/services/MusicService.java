/*
 * Runs radio playback as a background service. It asks the backend for the next track of the
 * current radio, plays it through one MediaPlayer, and keeps a media-style notification and media
 * session in step with play and pause. Control comes in through onStartCommand actions (from the
 * activity and the notification buttons), through media-button callbacks, and through public
 * methods called by the bound MainActivity; the activity must be registered with registerClient
 * because most paths send Message codes to its handler. loadNextTrack is the hub: its response
 * either gives a track, which is prepared and then started in onPrepared, or leads to a no-skip
 * notice, an interstitial, an Adman ad or a backend audio ad, and the Adman and backend ads call
 * loadNextTrack again when they complete. Shared flags (isAdsPlaying, isRadioTrackLoading,
 * isMusicPlayercallbackComplete, isFirebaseDataSubmitted) block re-entry and decide which
 * analytics event is sent when a track ends or is skipped.
 */
package com.app.coda.services;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.ResultReceiver;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.util.Log;
import android.view.KeyEvent;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.media.session.MediaButtonReceiver;

import com.app.coda.MainActivity;
import com.app.coda.Models.AdsModel;
import com.app.coda.Models.MusicPlayerSongStatus;
import com.app.coda.Models.RadioStation;
import com.app.coda.Models.Track;
import com.app.coda.Models.UserProfile;
import com.app.coda.R;
import com.app.coda.Utils.AppLog;
import com.app.coda.Utils.CommonUtils;
import com.app.coda.Utils.JSonParsingUtils;
import com.app.coda.Utils.PreferenceUtils;
import com.app.coda.Utils.RetrofitUtils;
import com.app.coda.constants.Constants;
import com.app.coda.interfaces.UserService;
import com.app.coda.intersmatic.InstreamaticAdsUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.instreamatic.adman.Adman;
import com.instreamatic.adman.event.AdmanEvent;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static com.app.coda.MainActivity.ISAPPLICATIONINFOREGROUND;

/**
 * The service is itself the prepared, error and buffering listener for both players and also its
 * own Adman event listener, so callbacks from either MediaPlayer arrive at the same methods;
 * onError therefore compares the player it receives with mediaPlayer.
 */
public class MusicService extends Service implements MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener, MediaPlayer.OnBufferingUpdateListener, AdmanEvent.Listener {

    private static final String TAG = "MusicService";
    /**
     * Base of the logarithmic volume curve in setVolume; steps 0 to 14 map onto it.
     */
    private static final int MAX_VOLUME = 15;
    /**
     * Static handle to the running instance. It is set in onCreate and cleared in onDestroy, so it
     * is null whenever no service exists.
     */
    public static MusicService objService;
    /**
     * True while a backend audio ad plays through mediaPlayer. While it is set, play, playNext,
     * loadNextTrack and the Next action all return without acting. The completion or error
     * listener clears it.
     */
    public boolean isAdsPlaying;
    public AdsModel adsModel;
    /**
     * Adman ad state: READY after the READY event, PLAING once an ad is started or handed to the
     * activity, and NONE after a failure, a no-ad event or completion.
     */
    public StateMP stateMP = StateMP.NONE;
    boolean isServiceRunning = false;
    /**
     * Counts every loadNextTrack call, including calls that return early.
     */
    int loadCount = 0;
    /**
     * Second player, used only by prepareAudioAds for a background no-skip audio file; it is set
     * to null when that file finishes.
     */
    public MediaPlayer mPlayerAudioAds;
    /**
     * Registers the becoming-noisy receiver when playback starts and unregisters it on stop. The
     * two calls must stay paired, because unregistering a receiver that is not registered throws.
     */
    MediaSessionCompat.Callback callback = new MediaSessionCompat.Callback() {
        @Override
        public void onPlay() {
            registerReceiver(myNoisyAudioStreamReceiver, intentFilter);
        }

        @Override
        public void onStop() {
            unregisterReceiver(myNoisyAudioStreamReceiver);
        }
    };
    /**
     * Transport callbacks attached to each media session built in showNotification, so hardware
     * and notification media buttons reach play, pause and skip here.
     */
    MediaSessionCompat.Callback mMediaSessionCallback = new MediaSessionCompat.Callback() {

        @Override
        public boolean onMediaButtonEvent(Intent mediaButtonEvent) {
            // Only a Next key press (ACTION_DOWN) is acted on here, and it is sent as a skip. The
            // event then goes on to the base class, which sends play and pause keys to onPlay and
            // onPause below.
            KeyEvent ke = mediaButtonEvent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
            Log.e("CheckSplash", "onMediaButtonEvent: " + ke.toString());
            if (ke.getKeyCode() == KeyEvent.KEYCODE_MEDIA_NEXT && ke.getAction() == KeyEvent.ACTION_DOWN) {
                Log.e("CheckSplash", "onMediaButtonEvent: Next");
                playNext(true, false);
            }
            return super.onMediaButtonEvent(mediaButtonEvent);
        }

        @Override
        public void onPlay() {
            super.onPlay();
            Log.e("CheckSplash", "onPlay: ");
            // play() toggles, so this starts a paused player. The session state is then forced to
            // playing, whatever play() returned.
            play();
            mediaSession.setActive(true);
            setMediaPlaybackState(PlaybackStateCompat.STATE_PLAYING);

        }

        @Override
        public void onSkipToNext() {
            // Only the base call runs here, so the skip for a Next key comes from
            // onMediaButtonEvent alone.
            super.onSkipToNext();
        }

        @Override
        public void onPause() {
            super.onPause();
            Log.e("CheckSplash", "onPause: ");
            // pause() does nothing if the player is already paused or null, but the session is
            // still set to paused.
            pause();
            setMediaPlaybackState(PlaybackStateCompat.STATE_PAUSED);
        }

        @Override
        public void onPlayFromMediaId(String mediaId, Bundle extras) {
            super.onPlayFromMediaId(mediaId, extras);
        }

        @Override
        public void onCommand(String command, Bundle extras, ResultReceiver cb) {
            super.onCommand(command, extras, cb);
        }

        @Override
        public void onSeekTo(long pos) {
            super.onSeekTo(pos);
        }
    };
    /**
     * Loaded lazily from preferences by the first network call that needs the user ID.
     */
    UserProfile userProfile;
    private MediaSessionCompat mediaSession;
    /**
     * One player serves both radio tracks and backend audio ads. SongRequest recreates it,
     * prepareMediaPlayer resets and reuses it, and stop releases it and sets it to null.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Set in onPrepared and cleared after the completion listener runs or on error, so one
     * prepared source triggers end-of-track handling at most once.
     */
    private boolean isMusicPlayercallbackComplete = false;
    private MainActivity mainActivity;
    /**
     * First track of the last station that loaded successfully; the notification, the session
     * metadata and analytics all read it.
     */
    private Track track;
    private int position = 0;
    // Binder given to clients
    private final IBinder mBinder = new LocalBinder();
    private int playingMood;
    private int FOREGROUND_ID = 2000;
    private RadioStation radioStation;
    /**
     * Remembered follow choice; loadNextTrack clears it when a different radio ID is requested.
     */
    private boolean isFollowingRadio = false;
    private String radioIdorArtistID;
    /**
     * Radio type constant from the starting intent; it picks the request parameter in
     * loadNextTrack and the Curator analytics value.
     */
    private String isRadio;
    /**
     * Raw body of the last response that carried tracks.
     */
    private String trackResponse;
    /**
     * Guards loadNextTrack so that only one next-track request is in flight; both response
     * callbacks clear it.
     */
    private boolean isRadioTrackLoading;
    /**
     * Set when a track ends on its own, so the next successful load does not also report that
     * track as skipped; cleared once a new station replaces the old one.
     */
    private boolean isFirebaseDataSubmitted;
    /**
     * Filter for the system broadcast sent when audio output is about to move to the speaker, for
     * example when headphones are unplugged.
     */
    private IntentFilter intentFilter = new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
    private MusicService.BecomingNoisyReceiver myNoisyAudioStreamReceiver = new BecomingNoisyReceiver();
    private Adman adman;
    private String stationname;
    /**
     * Album image from the last Glide load, or null after a failed load; used as the
     * notification's large icon.
     */
    private Bitmap bitmap;

    /**
     * getRadioIdorArtistID and getRadioId return the same field.
     */
    public String getRadioIdorArtistID() {
        return radioIdorArtistID;
    }

    @Override
    public void onCreate() {
        objService = this;
    }

    public String getRadioType() {
        return isRadio;
    }

    public String getRadioId() {
        return radioIdorArtistID;
    }

    /**
     * Gets the shared Adman instance and registers this service for its events; onStartCommand
     * calls it on every start before handling the action.
     */
    private void initAdman() {
        adman = InstreamaticAdsUtils.getAdmanInstance(MusicService.this);
        InstreamaticAdsUtils.addlistener(MusicService.this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Actions are compared as strings. "1" starts a radio from the intent's artist ID and type
        // extras, "3" is the notification's Next button, "0" shuts the service down, and the play
        // and pause actions both call the toggling play(). Any exception, including one from a
        // null intent or action, is caught and printed.
        try {
            isServiceRunning = true;
            initAdman();
            if (intent.getAction().equals("1")) {
                radioIdorArtistID = intent.getStringExtra(Constants.BundleConst.ARTIST_ID);
                isRadio = intent.getStringExtra(Constants.BundleConst.TYPE);
                loadNextTrack(isRadio, radioIdorArtistID, false, false, null);

            } else if (intent.getAction().equals("2")) {
                // nothing to do for this action
            } else if (intent.getAction().equals(Constants.ACTION.PLAY_ACTION)) {
                play();
            } else if (intent.getAction().equals(Constants.ACTION.PAUSE_ACTION)) {
                // play() toggles, so the pause action pauses a playing track through the same
                // call.
                play();
            } else if (intent.getAction().equals("3")) {
                // Ignored while either kind of audio ad plays, so the Next button cannot skip an
                // ad.
                if ((mPlayerAudioAds == null || !mPlayerAudioAds.isPlaying()) && !isAdsPlaying) {
                    Message msg = new Message();
                    MusicPlayerSongStatus status = new MusicPlayerSongStatus();
                    if (mediaPlayer != null) {
                        status.setDuration(mediaPlayer.getCurrentPosition());
                        status.setTotalDuration(mediaPlayer.getDuration());
                    } else {
                        status.setDuration(0);
                        status.setTotalDuration(0);
                    }
                    if (mainActivity != null && mainActivity.handler != null) {
                        msg.what = Constants.PlayerHandler.NEXT_SONG_LOAD;
                        mainActivity.handler.sendMessage(msg);
                    }
                    // isSkipOnly true sends skip=1 to the backend with the next-track request.
                    playNext(true, false);
                }
            } else if (intent.getAction().equals("0")) {
                // The player is released before the service leaves the foreground and stops, so no
                // audio goes on after the notification is removed.
                stop();
                stopForeground(true);
                stopSelf();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // START_NOT_STICKY: if the system kills the service, it is not recreated until a new start
        // command arrives.
        return Service.START_NOT_STICKY;
    }

    /*
     * The notification shows the player's state when its image arrives, as the loads may finish
     * in any order.
     */
    private void startMyOwnForeground(Track track, boolean isPlay) {
        // Loads the track's album image as a bitmap through Glide with the application context, so
        // the request is not tied to an activity's lifecycle.
        Glide.with(getApplicationContext())
                .asBitmap()
                .load(track.getaAlbumImage())
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        bitmap = resource;
                        showNotification(track, isplaying());
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        // Clearing the bitmap keeps the previous track's image off this track's
                        // notification.
                        bitmap = null;
                        showNotification(track, isplaying());
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }
                });
    }

    private void showNotification(Track track, boolean isPlay) {
        // Rebuilds the whole media session and notification on every call. Both branches use
        // notification ID 2, so each call replaces the notification shown before.
        CommonUtils.addInterationTime(this);
        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Reads the field this.track, not the parameter, so nothing is shown before a track has
        // loaded; the title and text below also come from the field.
        if (this.track == null) {
            return;
        }
        // Channels exist only on API 26 and above; creating a channel that already exists updates
        // it instead of failing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel("com.app.coda.player", "playback",
                    NotificationManager.IMPORTANCE_LOW);
            // Configure the notification channel.
            mChannel.setLightColor(Color.BLUE);
            mChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            mChannel.setShowBadge(false);
            mNotificationManager.createNotificationChannel(mChannel);
        }

        // Tapping the notification opens MainActivity as a launcher start with IS_FROM_PLAYER set.
        // FLAG_UPDATE_CURRENT replaces the extras of any earlier pending intent that used request
        // code 0.
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        intent.putExtra("IS_FROM_PLAYER", true);
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        // The Next button goes back into onStartCommand with action "3".
        Intent nextIntent = new Intent(this, MusicService.class);
        nextIntent.setAction("3");
        PendingIntent nextPrevIntent = PendingIntent.getService(this, 0,
                nextIntent, 0);


        // Playing branch: builds a session that offers pause, shows Pause and Next buttons, and
        // moves the service into the foreground.
        if (isPlay) {
            Intent pauseIntent = new Intent(this, MusicService.class);
            pauseIntent.setAction(Constants.ACTION.PAUSE_ACTION);
            PendingIntent pausePlayerIntent = PendingIntent.getService(this, 0,
                    pauseIntent, 0);
            // The old session is released before a new one replaces it, so only one session at a
            // time holds the media-button receiver.
            if (mediaSession != null) {
                mediaSession.release();
            }
            mediaSession = new MediaSessionCompat(getApplicationContext(), "pause");
            mediaSession.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS | MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);
            mediaSession.setActive(true);
            PlaybackStateCompat.Builder stateBuilder = new PlaybackStateCompat.Builder();
            stateBuilder.setActions(
                    PlaybackStateCompat.ACTION_PAUSE
            );
            stateBuilder.setState(PlaybackStateCompat.STATE_PLAYING,
                    PlaybackStateCompat.PLAYBACK_POSITION_UNKNOWN, 0);
            mediaSession.setPlaybackState(stateBuilder.build());
            // Each new session needs the callback attached again; without it, media buttons would
            // reach a session that has no handler.
            mediaSession.setCallback(mMediaSessionCallback);
            Intent mediaButtonIntent = new Intent(
                    Intent.ACTION_MEDIA_BUTTON);
            mediaButtonIntent.setClass(this, MediaButtonReceiver.class);
            PendingIntent mbrIntent = PendingIntent.getBroadcast(
                    this, 0, mediaButtonIntent, 0);
            mediaSession.setMediaButtonReceiver(mbrIntent);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "com.app.coda.player");
            // The compact view shows actions 0 and 1, the Pause and Next buttons, and the
            // MediaStyle token links the notification to this session.
            builder.setVisibility(Notification.VISIBILITY_PRIVATE)
                    .setSmallIcon(R.drawable.trans_app_icon)
                    .addAction(R.drawable.ic_pause_black_24dp, "Pause", pausePlayerIntent)
                    .addAction(R.drawable.ic_skip_next_black_24dp, "Next", nextPrevIntent)
                    .setContentTitle(this.track.getTrackName())
                    .setAutoCancel(false)
                    .setSound(null)

                    .setContentIntent(pendingIntent)
                    .setContentText(this.track.getArtistName())

                    .setStyle(new androidx.media.app.NotificationCompat.MediaStyle()
                            .setShowActionsInCompactView(0, 1)
                            .setMediaSession(mediaSession.getSessionToken()));
            if (bitmap != null) {
                builder.setLargeIcon(bitmap);
            }
            // Metadata is set after the session exists, because initMediaSessionMetadata writes to
            // the new session.
            initMediaSessionMetadata();
            try {
                // startForeground with ID 2 posts the notification and keeps the service in the
                // foreground while audio plays. A failure is caught and printed, so playback goes
                // on.
                startForeground(2, builder.build());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Paused branch: the session offers play, the first button sends the play action, and
            // the service leaves the foreground while its notification stays.
            Intent playIntent = new Intent(this, MusicService.class);
            playIntent.setAction(Constants.ACTION.PLAY_ACTION);
            PendingIntent playPlayerIntent = PendingIntent.getService(this, 0,
                    playIntent, 0);

            if (mediaSession != null) {
                mediaSession.release();
            }
            mediaSession = new MediaSessionCompat(getApplicationContext(), "Play");
            mediaSession.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS | MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);
            mediaSession.setActive(true);
            PlaybackStateCompat.Builder stateBuilder = new PlaybackStateCompat.Builder();
            stateBuilder.setActions(
                    PlaybackStateCompat.ACTION_PLAY);
            stateBuilder.setState(PlaybackStateCompat.STATE_PAUSED,
                    PlaybackStateCompat.PLAYBACK_POSITION_UNKNOWN, 0);
            mediaSession.setPlaybackState(stateBuilder.build());
            mediaSession.setCallback(mMediaSessionCallback);

            Intent mediaButtonIntent = new Intent(
                    Intent.ACTION_MEDIA_BUTTON);
            mediaButtonIntent.setClass(this, MediaButtonReceiver.class);
            PendingIntent mbrIntent = PendingIntent.getBroadcast(
                    this, 0, mediaButtonIntent, 0);
            mediaSession.setMediaButtonReceiver(mbrIntent);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "com.app.coda.player");


            builder.setVisibility(Notification.VISIBILITY_PRIVATE)
                    .setSmallIcon(R.drawable.trans_app_icon)
                    .setLargeIcon(bitmap)
                    .addAction(R.drawable.ic_play_arrow_black_24dp, "Pause", playPlayerIntent)
                    .addAction(R.drawable.ic_skip_next_black_24dp, "Next", nextPrevIntent)

                    .setSound(null)

                    .setContentTitle(this.track.getTrackName())
                    .setAutoCancel(false)
                    .setContentIntent(pendingIntent)
                    .setContentText(this.track.getArtistName())
                    .setStyle(new androidx.media.app.NotificationCompat.MediaStyle()
                            .setShowActionsInCompactView(0, 1)
                            .setMediaSession(mediaSession.getSessionToken()));
            if (bitmap != null) {
                builder.setLargeIcon(bitmap);
            }

            initMediaSessionMetadata();

            // Above API level N, STOP_FOREGROUND_DETACH is used; otherwise stopForeground(false).
            // Both keep the notification posted after the foreground state is dropped.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
                stopForeground(STOP_FOREGROUND_DETACH);
            } else {
                stopForeground(false);
            }

            // Posting with the same ID 2 updates the detached notification in place.
            mNotificationManager.notify(2, builder.build());

        }
    }

    /**
     * Publishes the current track's title and artist on the session, with the launcher icon as
     * display icon, album art and art, and a fixed track number and track count of 1. It reads
     * both mediaSession and track, so both must be non-null.
     */
    private void initMediaSessionMetadata() {
        MediaMetadataCompat.Builder metadataBuilder = new MediaMetadataCompat.Builder();

        metadataBuilder.putBitmap(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON,
                BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher));

        metadataBuilder.putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART,
                BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher));
        metadataBuilder.putText(MediaMetadataCompat.METADATA_KEY_TITLE, track.getTrackName());
        metadataBuilder.putText(MediaMetadataCompat.METADATA_KEY_ARTIST, track.getArtistName());

        metadataBuilder.putBitmap(MediaMetadataCompat.METADATA_KEY_ART,
                BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher));
        metadataBuilder.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE,
                "Display Title");
        metadataBuilder.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE,
                "Display Subtitle");
        metadataBuilder.putLong(MediaMetadataCompat.METADATA_KEY_TRACK_NUMBER, 1);
        metadataBuilder.putLong(MediaMetadataCompat.METADATA_KEY_NUM_TRACKS, 1);
        mediaSession.setMetadata(metadataBuilder.build());
    }

    @Override
    public void onDestroy() {
        // The static handle is cleared first so other code sees no running service; the session
        // and player are released after that.
        super.onDestroy();
        isServiceRunning = false;
        objService = null;
        if (mediaSession != null)
            mediaSession.release();
        if (mediaPlayer != null)
            mediaPlayer.release();
        stop();
        stopSelf();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Every binding client gets the same LocalBinder, which hands back this instance directly.
        return mBinder;
    }

    /**
     * Adman voice ads need microphone permission. With it, an Adman ad is played. Without it, the
     * activity shows an interstitial when the app is in the foreground; in the background, the
     * next track is requested with interstitialFailed set.
     */
    private void playAdmanAds() {
        boolean ConternPermissionGranted = ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;

        if (ConternPermissionGranted) {
            // When no ad is READY and Adman has none loaded, a backend audio ad is requested
            // instead and the method stops there.
            if (!StateMP.READY.equals(stateMP)) {

                if (adman == null || adman.getCurrentAd() == null) {
                    loadAudiAds();
                    return;
                }
            }
            // The track player is released before the ad starts, so the two do not play at the
            // same time.
            stop();
            // In the foreground the activity shows the ad in a dialog; in the background Adman
            // plays it directly, unless it is already playing.
            if (ISAPPLICATIONINFOREGROUND) {
                mainActivity.showAdmanDialog(adman);
                stateMP = StateMP.PLAING;
            } else {
                if (!adman.isPlaying()) {
                    adman.start();
                    stateMP = StateMP.PLAING;
                }
            }
        } else if (ISAPPLICATIONINFOREGROUND) {
            if (mainActivity != null && mainActivity.handler != null) {
                Message msg = new Message();
                msg.what = Constants.PlayerHandler.INTERTIAL_ADS;
                mainActivity.handler.sendMessage(msg);
            }
        } else {
            // isFromPermission true adds interstitialFailed=1 to the request.
            loadNextTrack(isRadio, radioIdorArtistID, false, true, null);
        }

    }

    @Override
    public void onAdmanEvent(AdmanEvent admanEvent) {
        // COMPLETED resets the state, tells Adman an ad may be shown again, preloads the next ad
        // and resumes the radio with a new track request. FAILED and NONE only reset stateMP.
        switch (admanEvent.getType()) {
            case READY:
                stateMP = StateMP.READY;
                break;

            case FAILED:
                stateMP = StateMP.NONE;
                break;

            case NONE:
                stateMP = StateMP.NONE;
                break;

            case COMPLETED:
                stateMP = StateMP.NONE;
                adman.sendCanShow();
                adman.preload();
                loadNextTrack(isRadio, radioIdorArtistID, false, false, null);

                break;

            default:
                break;
        }
    }

    /**
     * Skips and resets the current Adman ad and drops the reference; initAdman must run again
     * before Adman is used.
     */
    private void doneAdman() {
        if (adman != null) {
            adman.skip();
            adman.reset();
            adman = null;
        }
    }

    /*
     *used to Pass Main activity object to service
     * */
    public void registerClient(MainActivity activity) {
        // play, pause, onPrepared and initCallBack use mainActivity or its handler without a null
        // check, so this must be called before playback starts.
        this.mainActivity = activity;
    }

    /* Recreate the player and prepare the current track */
    public void SongRequest() {
        // Drops the old player and prepares the current track's URL on a new one. track must be
        // set; any exception is caught and printed.
        try {
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
            mediaPlayer = new MediaPlayer();
            prepareMediaPlayer(track.getcTrackUrl());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        try {

            // Start analytics and the backend "started" log run only for tracks, never for backend
            // audio ads. getRadioType() and radioStation must be non-null here; any exception in
            // this method is caught and printed, and the player is then left unstarted.
            if (!isAdsPlaying) {
                HashMap<String, String> map = new HashMap<>();
                map.put("Foreground", ISAPPLICATIONINFOREGROUND ? "1" : "2");
                map.put("StreamingSource", "coda");

                // Maps the radio type to its Curator label; an unknown type leaves Curator out of
                // the map.
                if (getRadioType().equals(Constants.RadioStationType.COMMUNITY_RADIO_STATION))
                    map.put("Curator", "communityRadio");
                else if (getRadioType().equals(Constants.RadioStationType.GENRE_RADIO_STATION))
                    map.put("Curator", "genreRadio");
                else if (getRadioType().equals(Constants.RadioStationType.ARTIST_RADIO_STATION))
                    map.put("Curator", "artistRadio");
                else if (getRadioType().equals(Constants.RadioStationType.USER_RADIO_STATION))
                    map.put("Curator", "userRadio");
                else if (getRadioType().equals(Constants.RadioStationType.TRENDING_SONGS_RADIO))
                    map.put("Curator", "TrendingSongsRadio");


                // CommunitySuggested and isrc come from the station's first track, which is the
                // one loaded into track.
                map.put("CommunitySuggested", radioStation.getTracks().get(0).getCommunitySuggested());
                map.put("isrc", radioStation.getTracks().get(0).getIsrc());


                if (track != null) {
                    logTrackAction("started", track.getTrackName(), track.getaTrackId());
                }
                com.app.coda.Utils.FirebaseAnalytics.firebaseAnalitics(FirebaseAnalytics.getInstance(getApplicationContext()), getApplicationContext(), "startedSong", map);
            }
            // While the activity plays a video, the track is started and then paused at once, so
            // it is prepared but silent. The position and duration are sent to the activity and a
            // paused notification is shown; the duration ticker is not started.
            if (mainActivity.isVideoPlaying) {
                Message msg = new Message();
                msg.what = Constants.PlayerHandler.UPDATE_DURATION;
                MusicPlayerSongStatus status = new MusicPlayerSongStatus();
                mp.start();
                mp.pause();
                if (mediaPlayer != null) {
                    status.setDuration(mediaPlayer.getCurrentPosition());
                    status.setTotalDuration(mediaPlayer.getDuration());
                } else {
                    status.setDuration(0);
                    status.setTotalDuration(0);
                }
                msg.obj = status;
                startMyOwnForeground(track, false);
                if (mainActivity != null && mainActivity.handler != null)
                    mainActivity.handler.sendMessage(msg);
                isMusicPlayercallbackComplete = true;
                setOnCompletListenreForSong(mp);
                return;
            }
            // Starts mediaPlayer when it exists, otherwise the player passed in. For ads, no
            // notification is shown and the ticker is not started.
            if (mediaPlayer != null)
                mediaPlayer.start();
            else
                mp.start();

            if (!isAdsPlaying) {
                startMyOwnForeground(track, true);
            }
            isMusicPlayercallbackComplete = true;
            // The completion listener is attached only at this point, because prepareMediaPlayer
            // clears it before each new source.
            setOnCompletListenreForSong(mp);
            if (!isAdsPlaying) {
                initCallBack();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Installs the end-of-source handler. After an ad it reports the ad's tracking links and tells
     * the activity the ad is over; after a track it sends a finished event. Both cases then
     * request the next track.
     */
    private void setOnCompletListenreForSong(MediaPlayer mp) {
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer player) {
                try {

                    if (isMusicPlayercallbackComplete) {
                        HashMap<String, String> trackMap = null;
                        AppLog.e(TAG, "Hello");
                        if (isAdsPlaying) {
                            // isAdsPlaying is cleared before the loadNextTrack call below, because
                            // loadNextTrack returns at once while the flag is set.
                            link();
                            Message msg = new Message();
                            isAdsPlaying = false;
                            msg.what = Constants.PlayerHandler.ADSOVER;
                            mainActivity.handler.sendMessage(msg);
                        } else {
                            // Marks this track as reported finished, so the next successful load
                            // does not send the skipped report.
                            isFirebaseDataSubmitted = true;
                            HashMap<String, String> map = new HashMap<>();
                            map.put("Foreground", ISAPPLICATIONINFOREGROUND ? "1" : "0");

                            map.put("StreamingSource", "coda");

                            if (getRadioType().equals(Constants.RadioStationType.COMMUNITY_RADIO_STATION))
                                map.put("Curator", "communityRadio");
                            else if (getRadioType().equals(Constants.RadioStationType.GENRE_RADIO_STATION))
                                map.put("Curator", "genreRadio");
                            else if (getRadioType().equals(Constants.RadioStationType.ARTIST_RADIO_STATION))
                                map.put("Curator", "artistRadio");
                            else if (getRadioType().equals(Constants.RadioStationType.USER_RADIO_STATION))
                                map.put("Curator", "userRadio");
                            else if (getRadioType().equals(Constants.RadioStationType.TRENDING_SONGS_RADIO))
                                map.put("Curator", "TrendingSongsRadio");


                            map.put("CommunitySuggested", radioStation.getTracks().get(0).getCommunitySuggested());
                            map.put("howEnded", "finished");
                            float sek = 0;
                            // Position becomes whole seconds by integer division, so 187650 ms
                            // gives 187. Anything over five hours (18000 s) is sent as 0, and both
                            // numeric arguments carry the same value.
                            if (mp.getCurrentPosition() > 0) {
                                sek = (mp.getCurrentPosition() / 1000);
                                if (sek > 5 * 60 * 60) {
                                    sek = 0;
                                }
                                com.app.coda.Utils.FirebaseAnalytics.firebaseAnalitics(FirebaseAnalytics.getInstance(getApplicationContext()), getApplicationContext(), "songEnded", map, sek, sek);
                            } else {
                                com.app.coda.Utils.FirebaseAnalytics.firebaseAnalitics(FirebaseAnalytics.getInstance(getApplicationContext()), getApplicationContext(), "songEnded", map, sek, sek);
                            }

                            // trackMap becomes extra request parameters, so the next-track request
                            // carries aTrackId, action=finished and trackName of the track that
                            // ended.
                            if (track != null) {

                                trackMap = new HashMap<>();
                                trackMap.put("aTrackId", track.getaTrackId());
                                trackMap.put("action", "finished");
                                trackMap.put("trackName", track.getTrackName());
                            }
                        }

                        // After an ad, trackMap is null, so no track details go with the request.
                        loadNextTrack(isRadio, radioIdorArtistID, false, false, trackMap);
                        isMusicPlayercallbackComplete = false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

    }

    /**
     * Only errors from mediaPlayer are handled here: the ad flag is cleared, ADSOVER is sent if an
     * ad was playing, and the next track is requested. Returning true marks the error as handled.
     * For any other player false is returned, which makes MediaPlayer call that player's
     * completion listener.
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        try {

            AppLog.e("TAG", "ERROR IN PLAYING");
            if (mp == mediaPlayer) {
                boolean wasAd = isAdsPlaying;
                isAdsPlaying = false;
                isMusicPlayercallbackComplete = false;
                if (wasAd && mainActivity != null && mainActivity.handler != null) {
                    Message msg = new Message();
                    msg.what = Constants.PlayerHandler.ADSOVER;
                    mainActivity.handler.sendMessage(msg);
                }
                loadNextTrack(isRadio, radioIdorArtistID, false, false, null);
                return true;
            }

            return false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Synchronized so two callers cannot reset the shared player at the same time. A reused player
     * is stopped and reset, because setDataSource is allowed only in the idle state that reset
     * gives. Returns false only for a null URL; an IOException is printed and true is still
     * returned.
     */
    synchronized boolean prepareMediaPlayer(String url) {
        if (url == null) return false;
        try {
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
            } else {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.reset();
            }
            // Clearing the completion listener stops the previous source's handler from firing for
            // the new one; onPrepared installs a new handler.
            mediaPlayer.setOnCompletionListener(null);
            mediaPlayer.setDataSource(url);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnPreparedListener(MusicService.this);
            mediaPlayer.setOnErrorListener(MusicService.this);
            mediaPlayer.setOnBufferingUpdateListener(MusicService.this);
            // prepareAsync returns at once; onPrepared or onError follows later.
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return true;
    }

    /**
     * Plays one audio file on the second player while pausing the track. The prepared listener set
     * last replaces the service as prepared listener, so this player is handled by the inner
     * callbacks below.
     */
    boolean prepareAudioAds(String url) {
        if (url == null) return false;
        try {
            if (mPlayerAudioAds == null) {
                mPlayerAudioAds = new MediaPlayer();
            } else {
                if (mPlayerAudioAds.isPlaying()) {
                    mPlayerAudioAds.stop();
                }
                mPlayerAudioAds.reset();
            }
            mPlayerAudioAds.setDataSource(url);
            mPlayerAudioAds.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mPlayerAudioAds.setOnPreparedListener(MusicService.this);
            mPlayerAudioAds.setOnErrorListener(MusicService.this);
            mPlayerAudioAds.setOnBufferingUpdateListener(MusicService.this);
            mPlayerAudioAds.setOnCompletionListener(null);
            mPlayerAudioAds.prepareAsync();
            mPlayerAudioAds.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // play() runs before the ad starts, while mPlayerAudioAds is not yet playing.
                    // It therefore passes its guard and pauses a playing track, or starts a paused
                    // one, because it toggles.
                    play();
                    mPlayerAudioAds.start();
                    mPlayerAudioAds.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mediaPlayer) {
                            mediaPlayer.stop();
                            // The player is set to null before play(), so play()'s ad guard lets
                            // the track resume.
                            mPlayerAudioAds = null;
                            play();
                        }
                    });
                }
            });

        } catch (IOException e) {
            e.printStackTrace();
        }

        return true;
    }

    /**
     * Toggles the track. When paused, it starts the track, returns true, shows the playing
     * notification and starts the ticker. When playing, it pauses the track, returns false, shows
     * the paused notification and removes the ticker. It returns false without change while any ad
     * plays, and true when there is no player.
     */
    public boolean play() {
        if (isAdsPlaying) return false;

        if (mPlayerAudioAds != null && mPlayerAudioAds.isPlaying()) return false;

        if (mediaPlayer != null) {
            try {
                Message msg = new Message();
                if (!mediaPlayer.isPlaying()) {
                    mediaPlayer.start();
                    msg.what = Constants.PlayerHandler.PLAYING;
                    mainActivity.handler.sendMessage(msg);
                    startMyOwnForeground(track, true);
                    initCallBack();
                    return true;
                } else {
                    mediaPlayer.pause();
                    msg.what = Constants.PlayerHandler.PAUSE;
                    mainActivity.handler.sendMessage(msg);
                    startMyOwnForeground(track, false);
                    removeCallback();
                    return false;
                }
            } catch (IllegalStateException e) {

                // An IllegalStateException from a player in the wrong state is printed, and the
                // method then returns true.
                e.printStackTrace();
            }
        }


        return true;

    }

    /*
    Pause the player and send msg to activity
    */

    public boolean pause() {
        // Only a playing player is paused, so this never starts playback; the method returns true
        // in every case.
        if (mediaPlayer != null) {
            try {
                Message msg = new Message();
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    msg.what = Constants.PlayerHandler.PAUSE;
                    mainActivity.handler.sendMessage(msg);
                    removeCallback();
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    /*
   *Release the player and mark the service as not running
   */
    public void stop() {
        // Releases and forgets the player, so the next prepareMediaPlayer creates a new one, and
        // marks the service as not running even though it stays alive.
        try {
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
                removeCallback();
            }
            isServiceRunning = false;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /*
     *Load the next track of the current radio
     */
    public void playNext(boolean isSkipOnly, boolean isFromPermission) {
        // Ignore skips while an ad is playing.
        if (isAdsPlaying) return;
        // isSkipOnly becomes skip=1 and isFromPermission becomes interstitialFailed=1 in the
        // request.
        loadNextTrack(isRadio, radioIdorArtistID, isSkipOnly, isFromPermission, null);
    }

    /*
    used to set total Duration time and current duration with interval of 1 second
     */
    private void initCallBack() {

        // Starts a runnable that posts itself again. Each run sends UPDATE_DURATION with position
        // and duration in milliseconds, then posts itself to the activity handler after 1000 ms.
        // It stops only when removeCallback clears the handler or when mainActivity or its handler
        // is gone.
        mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = Constants.PlayerHandler.UPDATE_DURATION;
                MusicPlayerSongStatus status = new MusicPlayerSongStatus();
                if (mediaPlayer != null) {
                    status.setDuration(mediaPlayer.getCurrentPosition());
                    status.setTotalDuration(mediaPlayer.getDuration());
                } else {
                    status.setDuration(0);
                    status.setTotalDuration(0);
                }
                if (mainActivity != null && mainActivity.handler != null) {
                    msg.obj = status;
                    mainActivity.handler.sendMessage(msg);
                    mainActivity.handler.postDelayed(this, 1000);
                }
            }
        });
    }

    /**
     * Clears every pending callback and message on the activity's handler, including the duration
     * ticker. The runnable's own re-post is removed by the same call right after it is made, so it
     * runs once. Because the clearing is posted, not done at once, messages queued just before it,
     * such as PAUSE or ADS, are still delivered first.
     */
    private void removeCallback() {
        if (mainActivity != null && mainActivity.handler != null) {
            mainActivity.handler.post(new Runnable() {
                @Override
                public void run() {
                    mainActivity.handler.postDelayed(this, 500);
                    mainActivity.handler.removeCallbacksAndMessages(null);
                }
            });
        }
    }

    /*
     *Return the boolean true if playing
     */
    public boolean isplaying() {
        return mediaPlayer == null ? false : mediaPlayer.isPlaying();
    }

    /*
    return whether the service is running
     */
    public boolean isRunning() {
        return isServiceRunning;
    }

    /*
    Return The current song running in player
     */
    public Track getCurrentSong() {
        if (track != null)
            return track;
        return null;
    }

    /*
    Return the instance of media player object
     */
    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    /*
    seek the progress to specified postion
     */
    public void seekTo(int value) {
        // Position is in milliseconds; the call is ignored when no player exists.
        if (mediaPlayer != null)
            mediaPlayer.seekTo(value);
    }

    /*
    return the playing mood
     */
    public int getMood() {
        return playingMood;
    }

    /*
    Set the playing mood
     */
    public void setMood(int mood) {
        this.playingMood = mood;
    }

    /**
     * Set Volume
     *
     */
    public void setVolume(int volumePercent) {
        // Maps a step from 0 to 14 onto a logarithmic gain: gain = 1 - ln(15 - step) / ln(15).
        // Step 0 gives 0 (silent), step 5 gives 1 - ln10/ln15, about 0.15, and step 14 gives 1
        // (full). Both channels get the same gain.
        int volume = MAX_VOLUME;
        if (mediaPlayer != null) {
            float log1 = (float) (Math.log(volume - volumePercent) / Math.log(volume));
            mediaPlayer.setVolume(1 - log1, 1 - log1);
        }
    }

    public RadioStation getRadioStation() {
        return radioStation;
    }

    /**
     * The station's flag is set to "1" whatever the argument is; the argument only sets
     * isFollowingRadio, which loadNextTrack uses to mark later responses for the same radio as
     * followed.
     */
    public void followRadioStation(boolean isFollowingRadio) {
        if (radioStation != null) {
            radioStation.setIsFollowing("1");
        }
        this.isFollowingRadio = isFollowingRadio;
    }

    /**
     * Central request for the next item of a radio. It returns early while a backend audio ad
     * plays or another request is pending. Otherwise it builds the parameters and posts them with
     * the user ID; the response then decides between a new track and the ad and no-skip paths.
     * radioIdorArtistID is overwritten with radioID before the response arrives.
     */
    public void loadNextTrack(String radioType, String radioID, boolean isSkip, boolean isFromPermission, HashMap<String, String> identfierOfRadio) {
        loadCount++;
        if (isAdsPlaying) {
            return;
        }
        if (isRadioTrackLoading) {
            return;
        }
        isRadioTrackLoading = true;
        UserService userService = RetrofitUtils.getRetrofitCodaScalarInstance(getApplicationContext()).create(UserService.class);
        Map<String, String> parameters = new HashMap<>();
        // Switching to a different radio ID drops the remembered follow choice.
        if (radioIdorArtistID != null) {
            if (!radioID.equals(radioIdorArtistID) && isFollowingRadio) {
                isFollowingRadio = false;
            }
        }
        radioIdorArtistID = radioID;
        // Entries from identfierOfRadio go in first, so the radio-type keys below overwrite any
        // entry with the same name.
        if (identfierOfRadio != null) {
            for (String key : identfierOfRadio.keySet()) {
                parameters.put(key, identfierOfRadio.get(key));
            }
        }
        // Example: a GENRE radio with ID g sends radioStationGenreId=g along with
        // playingFromForeground and skip. A TRENDING radio sends groupId,
        // originatedFromCommunity=1 and type=trendingSongsRadio. An unknown or null type sends no
        // radio key.
        if (radioType != null) {
            if (radioType.equals(Constants.RadioStationType.COMMUNITY_RADIO_STATION)) {
                parameters.put("radioStationId", radioID);
                parameters.put("originatedFromCommunity", "1");
            } else if (radioType.equals(Constants.RadioStationType.GENRE_RADIO_STATION)) {
                parameters.put("radioStationGenreId", radioID);
            } else if (radioType.equals(Constants.RadioStationType.ARTIST_RADIO_STATION)) {
                parameters.put("artistId", radioID);
            } else if (radioType.equals(Constants.RadioStationType.USER_RADIO_STATION)) {
                parameters.put("radioStationId", radioID);
            } else if (radioType.equals(Constants.RadioStationType.TRENDING_SONGS_RADIO)) {
                parameters.put("groupId", radioID);
                parameters.put("originatedFromCommunity", "1");
                parameters.put("type", "trendingSongsRadio");
            }
        }
        if (isFromPermission) {
            parameters.put("interstitialFailed", "1");
        }
        parameters.put("playingFromForeground", ISAPPLICATIONINFOREGROUND ? "1" : "0");
        parameters.put("skip", isSkip ? "1" : "0");

        // The profile must already be stored in preferences, because its user ID is read right
        // after.
        if (userProfile == null) {
            userProfile = PreferenceUtils.getCodaProfile(this);
        }
        Call<String> call = userService.getNextRadioTrack(userProfile.getUserId(), userProfile.getUserId(), parameters);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Cleared first, before any branch, so the next call is accepted whatever the
                // response holds; an unsuccessful HTTP status does nothing else.
                isRadioTrackLoading = false;

                if (response.isSuccessful()) {
                    RadioStation stationName = JSonParsingUtils.parseRadioTracks(response.body());

                    // A body with no tracks means the backend sent something else: a no-skip
                    // notice, an interstitial flag, an Adman ad or a backend audio ad, checked in
                    // that order.
                    if (stationName == null || stationName.getTracks() == null) {
                        if (JSonParsingUtils.isNoSkips(response.body())) {
                            // In the foreground the no-skip notice goes to the activity; in the
                            // background the profile's no-skip audio file plays on the second
                            // player instead.
                            if (ISAPPLICATIONINFOREGROUND) {
                                Message msg = new Message();
                                msg.what = Constants.PlayerHandler.NOSKIP;
                                if (mainActivity != null && mainActivity.handler != null) {
                                    mainActivity.handler.sendMessage(msg);
                                }
                            } else {
                                UserProfile profile = PreferenceUtils.getCodaProfile(getApplicationContext());
                                if (profile != null) {
                                    prepareAudioAds(profile.getNoSkipAudioFileForBackground());
                                }
                            }
                        } else {
                            boolean isInterStitialAds = JSonParsingUtils.isShowIntertial(response.body());
                            // Interstitial: the activity is told and the player is released, both
                            // only when the activity and its handler exist; no further request is
                            // made here.
                            if (isInterStitialAds) {
                                if (mainActivity != null && mainActivity.handler != null) {
                                    Message msg = new Message();
                                    msg.what = Constants.PlayerHandler.INTERTIAL_ADS;
                                    mainActivity.handler.sendMessage(msg);
                                    stop();
                                }

                            } else {
                                if (JSonParsingUtils.isshowInstreamatic(response.body())) {
                                    playAdmanAds();
                                } else {
                                    // A backend audio ad plays on mediaPlayer itself. isAdsPlaying
                                    // is set first, so onPrepared skips track analytics and the
                                    // completion listener takes the ad path.
                                    adsModel = JSonParsingUtils.parseRadioAds(response.body());
                                    if (adsModel != null) {
                                        isAdsPlaying = true;
                                        Message msg = new Message();
                                        msg.what = Constants.PlayerHandler.ADS;
                                        msg.obj = adsModel;
                                        prepareMediaPlayer(adsModel.getAudioAdUrl());
                                        if (mainActivity != null && mainActivity.handler != null) {
                                            mainActivity.handler.sendMessage(msg);
                                            // The duration ticker is stopped while the ad plays.
                                            removeCallback();
                                        }
                                    }
                                }
                            }
                        }
                    } else {

                        // The skip report must run before radioStation is replaced, because it
                        // reads the old station, track and player. It is sent only when the old
                        // track did not already end on its own.
                        if (!isFirebaseDataSubmitted && radioStation != null && getRadioType() != null) {
                            submitSongEndDataToFirebase();
                        }

                        isFirebaseDataSubmitted = false;
                        radioStation = stationName;
                        isRadio = radioType;


                        if (radioStation.getTracks() != null && radioStation.getTracks().size() > 0) {
                            // Only the first track of the response is played.
                            track = radioStation.getTracks().get(0);
                            // A station that the response marks as not followed is shown as
                            // followed when the user followed this radio earlier.
                            if (radioStation.getIsFollowing().equals("0")) {
                                if (isFollowingRadio) {
                                    radioStation.setIsFollowing("1");
                                }
                            }

                            // The player is reset and prepared asynchronously, and playback starts
                            // in onPrepared. The activity receives the raw body with PREPARED.
                            prepareMediaPlayer(track.getcTrackUrl());
                            Message msg = new Message();
                            MusicPlayerSongStatus status = new MusicPlayerSongStatus();
                            if (mediaPlayer != null) {
                                status.setDuration(mediaPlayer.getCurrentPosition());
                                status.setTotalDuration(mediaPlayer.getDuration());
                            } else {
                                status.setDuration(0);
                                status.setTotalDuration(0);
                            }
                            msg.obj = response.body();
                            msg.what = Constants.PlayerHandler.PREPARED;
                            trackResponse = response.body();
                            if (mainActivity != null && mainActivity.handler != null) {
                                mainActivity.handler.sendMessage(msg);
                            }

                            // On API 26 and above a paused notification is posted as soon as the
                            // track is chosen, before it is prepared.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                startMyOwnForeground(track, false);
                            }

                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                AppLog.e(TAG, "");


                // A network failure only clears the loading flag and sends ERROR; no retry is made
                // here.
                isRadioTrackLoading = false;

                if (mainActivity != null && mainActivity.handler != null) {
                    Message msg = new Message();
                    msg.what = Constants.PlayerHandler.ERROR;
                    mainActivity.handler.sendMessage(msg);
                }
            }
        });


    }

    /**
     * Requests one backend audio ad. An ad plays the same way as in loadNextTrack; otherwise the
     * next track is requested.
     */
    public void loadAudiAds() {
        UserService userService = RetrofitUtils.getRetrofitCodaScalarInstance(getApplicationContext()).create(UserService.class);
        Map<String, String> parameters = new HashMap<>();
        if (userProfile == null) {
            userProfile = PreferenceUtils.getCodaProfile(this);
        }
        parameters.put("userId", userProfile.getUserId());

        Call<String> call = userService.getAudioAd(userProfile.getUserId(), userProfile.getUserId(), parameters);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Also clears the track-loading flag, so a following loadNextTrack is not blocked.
                isRadioTrackLoading = false;
                if (response.isSuccessful()) {
                    // A body of exactly "0" or "1" is treated as no ad.
                    if (!response.body().equals("0") && !response.body().equals("1")) {
                        adsModel = JSonParsingUtils.parseRadioAds(response.body());
                        if (adsModel != null) {
                            isAdsPlaying = true;
                            Message msg = new Message();
                            msg.what = Constants.PlayerHandler.ADS;
                            msg.obj = adsModel;
                            prepareMediaPlayer(adsModel.getAudioAdUrl());
                            if (mainActivity != null && mainActivity.handler != null) {
                                mainActivity.handler.sendMessage(msg);
                                removeCallback();
                            }
                        }
                    } else {
                        loadNextTrack(isRadio, radioIdorArtistID, false, false, null);
                    }
                }

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {

            }
        });

    }

    /**
     * Reports the track being left as skipped, both to the backend log and as a songEnded
     * analytics event with total and played seconds; the analytics event is sent only when a
     * player exists.
     */
    private void submitSongEndDataToFirebase() {
        HashMap<String, String> map = new HashMap<>();
        map.put("Foreground", ISAPPLICATIONINFOREGROUND ? "1" : "0");
        map.put("StreamingSource", "coda");

        if (getRadioType() == null) return;

        if (getRadioType().equals(Constants.RadioStationType.COMMUNITY_RADIO_STATION))
            map.put("Curator", "communityRadio");
        else if (getRadioType().equals(Constants.RadioStationType.GENRE_RADIO_STATION))
            map.put("Curator", "genreRadio");
        else if (getRadioType().equals(Constants.RadioStationType.ARTIST_RADIO_STATION))
            map.put("Curator", "artistRadio");
        else if (getRadioType().equals(Constants.RadioStationType.USER_RADIO_STATION))
            map.put("Curator", "userRadio");
        else if (getRadioType().equals(Constants.RadioStationType.TRENDING_SONGS_RADIO))
            map.put("Curator", "TrendingSongsRadio");

        if (radioStation != null) {
            map.put("CommunitySuggested", radioStation.getTracks().get(0).getCommunitySuggested());
            map.put("isrc", radioStation.getTracks().get(0).getIsrc());
        }
        if (track != null) {
            logTrackAction("skipped", track.getTrackName(), track.getaTrackId());
        }


        map.put("howEnded", "skipped");
        float total = 0;
        if (mediaPlayer != null) {

            if (mediaPlayer.getDuration() > 0) {
                // Integer division: a duration of 215400 ms gives total 215, and a position of
                // 62900 ms gives sek 62. sek stays 0 when the duration is unknown (0 or negative).
                total = mediaPlayer.getDuration() / 1000;
            }
            float sek = 0;

            if (mediaPlayer.getCurrentPosition() > 0 && total > 0) {
                sek = (mediaPlayer.getCurrentPosition() / 1000);
            }

            /*
             * A total above five hours (5 * 60 * 60 = 18000 seconds) is reported as 0 for both values.
             */
            if (total > 5 * 60 * 60) {
                sek = 0;
                total = 0;
            }
            com.app.coda.Utils.FirebaseAnalytics.firebaseAnalitics(FirebaseAnalytics.getInstance(getApplicationContext()), getApplicationContext(), "songEnded", map, total, sek);
        }
    }


    /**
     * Sends one request for each tracking link of adsModel; responses are only logged and failures
     * are ignored.
     */
    private void link() {

        UserService userService = RetrofitUtils.getRetrofitWithoutBaseUrl().create(UserService.class);
        if (adsModel != null && adsModel.getLinks() != null) {
            for (String linkUrl : adsModel.getLinks()) {

                Call<String> call = userService.trackAds(linkUrl);
                call.enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        if (response.isSuccessful()) {
                            AppLog.e("TAG", "SUUCESS");
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {

                    }
                });
            }
        }
    }

    /**
     * Posts the action, track name and track ID for the user in the background and ignores the
     * outcome; onPrepared sends "started" and the skip report sends "skipped".
     */
    public void logTrackAction(String action, String trackName, final String identifier) {
        UserService userService = RetrofitUtils.getRetrofitCodaScalarInstance(this).create(UserService.class);
        if (userProfile == null) {
            userProfile = PreferenceUtils.getCodaProfile(this);
        }
        Call<String> call = null;
        HashMap<String, String> map = new HashMap<>();
        map.put("aTrackId", identifier);
        map.put("action", action);
        map.put("trackName", trackName);
        call = userService.logTrackPlay(userProfile.getUserId(), userProfile.getUserId(), map);

        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {

            }
        });
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {

    }

    /**
     * Needs mediaSession, which exists only after showNotification has run once. Playing offers
     * play-pause and pause; any other state offers play-pause and play.
     */
    private void setMediaPlaybackState(int state) {
        if (state == PlaybackStateCompat.STATE_PLAYING) {
            mediaSession.setActive(true);
        }
        PlaybackStateCompat.Builder playbackstateBuilder = new PlaybackStateCompat.Builder();
        if (state == PlaybackStateCompat.STATE_PLAYING) {
            playbackstateBuilder.setActions(PlaybackStateCompat.ACTION_PLAY_PAUSE | PlaybackStateCompat.ACTION_PAUSE);

        } else {
            playbackstateBuilder.setActions(PlaybackStateCompat.ACTION_PLAY_PAUSE | PlaybackStateCompat.ACTION_PLAY);
        }
        playbackstateBuilder.setState(state, PlaybackStateCompat.PLAYBACK_POSITION_UNKNOWN, 0);
        mediaSession.setPlaybackState(playbackstateBuilder.build());
    }

    void switchButton() {
    }

    /**
     * Lets bound clients in the same process call this service's methods directly.
     */
    public class LocalBinder extends Binder {
        public MusicService getServiceInstance() {
            return MusicService.this;
        }
    }

    /**
     * The callback field's onPlay and onStop register and unregister this receiver.
     */
    private class BecomingNoisyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean isAudioBecomingNoisy = AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction());
        }
    }

    public enum StateMP {
        NONE, READY, PLAING
    }
}
