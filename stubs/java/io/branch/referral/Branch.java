package io.branch.referral;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;

/**
 * Stand-in for the Branch link SDK: no link service; short links are made here, on a made-up
 * domain, from the link's parameters, and handed back on the main thread as the SDK does.
 */
public class Branch {

    private static final Branch INSTANCE = new Branch();

    /** Receives the made link; error is null on success. */
    public interface BranchLinkCreateListener {
        void onLinkCreate(String url, BranchError error);
    }

    public static Branch getAutoInstance(Context context) {
        return INSTANCE;
    }

    /** A short link whose code is taken from the parameters, given to the listener later. */
    static void makeLink(Map<String, String> parameters, BranchLinkCreateListener listener) {
        // The link is made here and never fails, while the SDK asks Branch's servers for it and
        // can report an error.
        String url = "https://link.example/" + Integer.toHexString(parameters.hashCode());
        new Handler(Looper.getMainLooper()).post(() -> listener.onLinkCreate(url, null));
    }
}
