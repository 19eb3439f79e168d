/*
 * Starts the Branch SDK in the application's onCreate, before any activity is created.
 */
package com.app.coda;

import android.app.Application;

import io.branch.referral.Branch;

public class CodaApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        Branch.getAutoInstance(this);
    }
}
