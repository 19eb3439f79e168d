package com.instreamatic.adman;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.instreamatic.adman.event.AdmanEvent;
import com.instreamatic.adman.view.generic.DefaultAdmanView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Instreamatic Adman SDK's Adman (audio ads): no network and no sound; a made-up
 * ad "plays" for a couple of seconds on the main looper and then reports COMPLETED. Without a
 * context nothing can play and FAILED is reported.
 */
public class Adman {

    private static final String TAG = "Adman";
    /** How long a stand-in ad "plays". */
    private static final long PLAY_MILLIS = 2000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<AdmanEvent.Listener> listeners = new ArrayList<>();
    private final Context context;
    private DefaultAdmanView view;
    private Object currentAd;
    private boolean playing;

    public Adman(Context context) {
        this.context = context;
    }

    public void addListener(AdmanEvent.Listener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(AdmanEvent.Listener listener) {
        listeners.remove(listener);
    }

    /** The loaded ad, or null when none is loaded (none yet, or the last one has played). */
    public Object getCurrentAd() {
        return currentAd;
    }

    public boolean isPlaying() {
        return playing;
    }

    /** Loads a made-up ad and reports READY (FAILED without a context) on the main looper. */
    public void preload() {
        handler.post(() -> {
            if (context == null) {
                dispatch(AdmanEvent.Type.FAILED);
            } else if (!playing && currentAd == null) {
                currentAd = new Object();
                dispatch(AdmanEvent.Type.READY);
            }
        });
    }

    /** Playing is true at once; COMPLETED follows after PLAY_MILLIS. */
    public void start() {
        if (playing) {
            return;
        }
        if (context == null) {
            handler.post(() -> dispatch(AdmanEvent.Type.FAILED));
            return;
        }
        playing = true;
        Log.d(TAG, "ad playing");
        handler.postDelayed(() -> {
            reset();
            if (view != null) {
                view.close();
            }
            dispatch(AdmanEvent.Type.COMPLETED);
        }, PLAY_MILLIS);
    }

    /** Stops a playing ad without reporting an event. */
    public void skip() {
        reset();
    }

    /** Drops the loaded ad and any pending event. */
    public void reset() {
        handler.removeCallbacksAndMessages(null);
        playing = false;
        currentAd = null;
    }

    public void sendCanShow() {
        Log.d(TAG, "sendCanShow");
    }

    public void bindModule(DefaultAdmanView view) {
        this.view = view;
    }

    public void unbindModule(DefaultAdmanView view) {
        if (this.view == view) {
            this.view = null;
        }
    }

    private void dispatch(AdmanEvent.Type type) {
        AdmanEvent event = new AdmanEvent(type);
        for (AdmanEvent.Listener listener : new ArrayList<>(listeners)) {
            listener.onAdmanEvent(event);
        }
    }
}
