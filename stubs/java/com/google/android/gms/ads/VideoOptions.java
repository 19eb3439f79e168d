package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK's VideoOptions: accepted and ignored, as stand-in ads
 * have no video.
 */
public class VideoOptions {

    /** Builds options; the settings are not kept. */
    public static class Builder {

        public Builder setStartMuted(boolean startMuted) {
            return this;
        }

        public VideoOptions build() {
            return new VideoOptions();
        }
    }
}
