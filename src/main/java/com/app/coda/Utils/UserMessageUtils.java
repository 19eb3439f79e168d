/*
 * Shows user-facing messages as toasts, snackbars or an alert dialog with an OK button. The alert
 * is kept in a static field, so opening a new one first dismisses any that is still showing, and
 * the OK button or dissmissDialog clears the field.
 */
package com.app.coda.Utils;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.snackbar.Snackbar;

public class UserMessageUtils {
    /**
     * Last dialog created by showAlertDialog; it keeps a reference to its activity until cleared.
     */
    private static AlertDialog alert;
    /**
     * Gate for showDebugToast: when false, that method returns false and does nothing.
     */
    private static boolean isDebugToast = true;

    public static boolean showDebugToast(Context context, String message) {

        if (isDebugToast) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT);
            return true;
        }
        return false;

    }

    public static boolean showUserToast(Context context, String message) {

        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();

        return true;

    }

    /**
     * Anchored to the window's decor view, so it needs no particular layout; any exception is
     * printed and not rethrown.
     */
    public static boolean showSnackbar(AppCompatActivity activity, String message) {
            try {
                Snackbar.make(activity.getWindow().getDecorView(), message, Snackbar.LENGTH_LONG).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        return false;

    }


    public static boolean showAlertDialog(AppCompatActivity context, String message, String title) {

        // Closing the earlier dialog before building a new one keeps two alerts from stacking.
        if (alert != null && alert.isShowing()) {
            alert.dismiss();
            alert = null;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message).setCancelable(true)
                .setPositiveButton("ok", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {

                        dissmissDialog();

                    }
                });

        alert = builder.create();
        alert.show();
        return true;
    }

    /**
     * Returns true only when a dialog was showing and has been dismissed, and false when there was
     * nothing to close.
     */
    public static boolean dissmissDialog() {
        if (alert != null && alert.isShowing()) {
            alert.dismiss();
            alert = null;
            return true;
        }
        return false;

    }

}
