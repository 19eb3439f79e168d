package com.app.coda.intersmatic;

import android.app.Service;
import android.content.Context;

import com.instreamatic.adman.Adman;
import com.instreamatic.adman.event.AdmanEvent;

/**
 * Keeps the one audio-ad player of the app and its listeners: the music service, and the ad
 * screen that is showing (a new ad screen takes the place of the previous one).
 */
public class InstreamaticAdsUtils {

    private static Adman adman;
    private static AdmanEvent.Listener lastListener;
    /**
     * Set once the last listener added is an ad screen's, which the next screen then replaces.
     */
    private static boolean isScreenListener;
    /**
     * The music service's listener: a new service takes the place of an earlier one.
     */
    private static AdmanEvent.Listener serviceListener;

    /**
     * Built once, from the application context so no screen is held, and preloaded only at that
     * first call.
     */
    public static Adman getAdmanInstance(Context context) {
        if (adman == null) {
            adman = new Adman(context.getApplicationContext());
            adman.preload();
        }
        return adman;
    }

    /**
     * Does nothing until getAdmanInstance has created the player, so the listener is dropped.
     */
    public static void addlistener(AdmanEvent.Listener listener) {
        if (adman == null) {
            return;
        }
        // A listener counts as the service's only when it is itself a Service.
        boolean isService = listener instanceof Service;
        if (!isService && isScreenListener && lastListener != null) {
            adman.removeListener(lastListener);
            isScreenListener = false;
        }
        if (isService) {
            adman.removeListener(serviceListener);
            serviceListener = listener;
        }
        adman.addListener(listener);
        if (!isService) {
            lastListener = listener;
        }
    }

    /**
     * Call after adding a screen's listener, so that the next screen's addlistener removes it.
     */
    public static void addListenerBoolean() {
        isScreenListener = true;
    }
}
