package com.google.android.gms.ads.initialization;

/**
 * Stand-in for the Google Mobile Ads SDK's InitializationStatus: carries nothing.
 */
public class InitializationStatus {
}
