package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK's MediaContent: stand-in ads have none, so it is always
 * null.
 */
public interface MediaContent {
}
