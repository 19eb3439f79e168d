/*
 * Writes error and debug messages to logcat, using the first argument as the tag, and always
 * returns true.
 */
package com.app.coda.Utils;

import android.util.Log;

public class AppLog {

	private static final boolean isLogEnable = true;

	public static boolean e(String msg1, String msg2) {
		Log.e(msg1, msg2);
		return isLogEnable;
	}
	public static boolean d(String msg1, String msg2) {
		Log.d(msg1, msg2);
		return isLogEnable;
	}
}
