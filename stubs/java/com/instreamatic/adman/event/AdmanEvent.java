package com.instreamatic.adman.event;

/**
 * Stand-in for the Instreamatic Adman SDK's AdmanEvent: the event types the app switches on.
 */
public class AdmanEvent {

    /** NONE: no ad to play; READY: an ad is loaded; FAILED: nothing can play. */
    public enum Type {
        NONE, READY, FAILED, COMPLETED
    }

    /** Receives the events of an Adman. */
    public interface Listener {

        void onAdmanEvent(AdmanEvent event);
    }

    private final Type type;

    public AdmanEvent(Type type) {
        this.type = type;
    }

    public Type getType() {
        return type;
    }
}
