package com.app.coda;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.app.coda.Models.Library;
import com.app.coda.Models.UserProfile;
import com.app.coda.Utils.MusicPlayerUtils;
import com.app.coda.Utils.PreferenceUtils;
import com.app.coda.baseclasses.BaseActivity;
import com.app.coda.services.MusicService;
import com.instreamatic.adman.Adman;

/**
 * The main screen that signing in opens: the app's own action bar on top, the tab content in
 * frmMain and the bottom bar of tabs. Every tab and sheet of the app runs in it.
 */
public class MainActivity extends BaseActivity {

    /**
     * The signed-in user's profile, read from the preferences when the screen starts.
     */
    public static UserProfile userProfile;
    public static MusicService service;
    public static Adman adman;
    public static MusicPlayerUtils musicPlayerUtils;
    /**
     * True while this screen is in the foreground, so the service knows whether it can show an
     * audio ad on screen.
     */
    public static boolean ISAPPLICATIONINFOREGROUND;

    /**
     * Receives the player's messages (Constants.PlayerHandler) on the main thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    public boolean isVideoPlaying;
    /**
     * The user's library as the server last sent it.
     */
    public Library library;

    public TextView tvActionBar;
    public ImageView ivLeftActionBarIcon, ivRightActionBarIcon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        userProfile = PreferenceUtils.getCodaProfile(this);
        tvActionBar = findViewById(R.id.tvActionBar);
        ivLeftActionBarIcon = findViewById(R.id.ivLeftActionBarIcon);
        ivRightActionBarIcon = findViewById(R.id.ivRightActionBarIcon);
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

    /**
     * Plays the service's audio ad on its own screen.
     */
    public void showAdmanDialog(Adman adman) {
        MainActivity.adman = adman;
        startActivity(new Intent(this, MusicplayerActivity.class));
    }
}
