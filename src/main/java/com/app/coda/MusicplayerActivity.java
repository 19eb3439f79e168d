/*
 * Plays an advert in its own activity using the shared MainActivity.adman instance. onCreate shows
 * the layout and hides the action bar, then showAdmanDialog registers this activity for ad events,
 * preloads, binds a DefaultAdmanView, and starts playback. When the ad completes or fails, the
 * event is passed to MainActivity.service and the activity finishes. onDestroy closes the view and
 * unbinds it from adman.
 */
package com.app.coda;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.app.coda.intersmatic.InstreamaticAdsUtils;
import com.instreamatic.adman.event.AdmanEvent;
import com.instreamatic.adman.view.generic.DefaultAdmanView;

/**
 * This activity runs the playback of an advertisement.
 *
 */

public class MusicplayerActivity extends AppCompatActivity implements View.OnClickListener, AdmanEvent.Listener {

    /**
     * Created and bound in showAdmanDialog and released in doneAdman, which also sets it back to
     * null.
     */
    private DefaultAdmanView admanView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login_new);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        showAdmanDialog();

    }

    /**
     * Closes the view before unbinding it from the shared adman, then drops the reference. When
     * adman is null, nothing was bound, so there is nothing to release.
     */
    private void doneAdman() {
        if (null == MainActivity.adman) return;

        admanView.close();
        MainActivity.adman.unbindModule(admanView);
        admanView = null;
    }

    @Override
    protected void onDestroy() {
        doneAdman();

        super.onDestroy();
    }

    public void showAdmanDialog() {
        // With no adman, nothing is bound or started, and the activity shows only its layout.
        if (MainActivity.adman == null) {
            return;
        }
        InstreamaticAdsUtils.addlistener(this);
        InstreamaticAdsUtils.addListenerBoolean();

        MainActivity.adman.preload();

        admanView = new DefaultAdmanView(this);
        MainActivity.adman.bindModule(admanView);
        // Calls start only when nothing is playing yet, so an advert that is already running is
        // not restarted.
        if (!MainActivity.adman.isPlaying()) {
            MainActivity.adman.start();
        }
        // Checks isPlaying again after start, so the view is shown only if playback is running at
        // this point.
        if (MainActivity.adman.isPlaying()) {
            admanView.show();
        }
    }

    @Override
    public void onClick(View view) {
        view.getId();
    }

    /*** Callback used to control the app when the Adman ad completes or fails
     */
    @Override
    public void onAdmanEvent(AdmanEvent event) {
        // COMPLETED and FAILED are handled the same way. Every other event type is ignored.
        switch (event.getType()) {
            case COMPLETED:
                // When service is null, the event is not forwarded and the activity is not
                // finished.
                if (MainActivity.service != null) {
                    MainActivity.service.onAdmanEvent(event);
                    killActivity();
                }
                break;
            case FAILED:
                if (MainActivity.service != null) {
                    MainActivity.service.onAdmanEvent(event);
                    killActivity();
                }
                break;
        }
    }

    private void killActivity() {
        finish();
    }

    /**
     * This empty override stops the back button from closing the activity, so the ad screen closes
     * through finish in killActivity.
     */
    @Override
    public void onBackPressed() {

    }
}
