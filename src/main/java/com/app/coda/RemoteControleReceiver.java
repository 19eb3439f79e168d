/*
 * A broadcast receiver whose onReceive ignores every intent it is given.
 */
package com.app.coda;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class RemoteControleReceiver extends BroadcastReceiver {
    public RemoteControleReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
