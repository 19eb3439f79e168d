/*
 * Static helpers with no state of their own, so each call stands alone. The only helper that
 * stores anything is addInterationTime, which saves the clock time through PreferenceUtils.
 * getRequestOptionRoundImage builds on getRequestOption, so a change to the base options reaches
 * round images too.
 */
package com.app.coda.Utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;

/**
 * Small helpers shared by the screens: keyboard, connectivity, validation, time text and Glide
 * options.
 */
public class CommonUtils {

    public static void hideKeyboard(Activity activity, View view) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Does nothing when the view is null, because the window token comes from that view.
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static boolean isInternetConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service and a missing active network both count as offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isValidEmail(String email) {
        // Null counts as invalid instead of reaching the matcher. matches() requires the whole
        // string to fit the pattern, not just a part of it.
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * The app's own package info; versionName is what the log-in request reports.
     */
    public static PackageInfo getAppversion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // Falls back to an empty PackageInfo instead of throwing, so versionName is null in
            // that case.
            return new PackageInfo();
        }
    }

    /**
     * Seconds as m:ss, e.g. 185 gives 3:05.
     */
    public static String getTimeFromSeconds(int seconds) {
        // Minutes are not wrapped into hours, so 3725 gives 62:05. The US locale keeps the digits
        // ASCII whatever the device language is.
        return String.format(java.util.Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * Remembers the time of the user's last interaction.
     */
    public static void addInterationTime(Context context) {
        // Stores milliseconds since the epoch.
        PreferenceUtils.saveTimeTocheckUserInteraction(context, System.currentTimeMillis());
    }

    /**
     * Closes every dialog and bottom sheet that the manager holds.
     */
    public static void dismissAllDialogs(FragmentManager manager) {
        // Walks every fragment of this manager, dialog or not, and recurses into each child
        // manager. This way dialogs opened from nested fragments are closed too.
        for (Fragment fragment : manager.getFragments()) {
            if (fragment instanceof DialogFragment) {
                ((DialogFragment) fragment).dismissAllowingStateLoss();
            }
            dismissAllDialogs(fragment.getChildFragmentManager());
        }
    }

    public static void setItemDecoratorToRecycleView(RecyclerView recyclerView, Context context) {
        // Adds a new divider on each call, so calling it twice on one list draws two dividers.
        recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
    }

    public static RequestOptions getRequestOption() {
        // Builds a fresh object on each call, so callers can add transforms without affecting one
        // another.
        return new RequestOptions().centerCrop();
    }

    public static RequestOptions getRequestOptionRoundImage() {
        // Applies the center crop first, then cuts the cropped image into a circle.
        return getRequestOption().transform(new CircleCrop());
    }
}
