package com.app.coda.Utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Tells a listener when the soft keyboard opens or closes, from the height of the window's visible
 * frame.
 */
public class KeyboardUtils implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface SoftKeyboardToggleListener {
        void onToggleSoftKeyboard(boolean isVisible);
    }

    /**
     * Share of the screen that the visible frame must lose before the keyboard counts as shown.
     */
    private static final float KEYBOARD_SHARE = 0.15f;

    private final View rootView;
    private final SoftKeyboardToggleListener listener;
    private boolean isVisible;

    private KeyboardUtils(Activity activity, SoftKeyboardToggleListener listener) {
        this.listener = listener;
        rootView = activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public static void addKeyboardToggleListener(Activity activity, SoftKeyboardToggleListener listener) {
        // The observer keeps the instance alive and nothing removes it, so each call adds another
        // listener for the window's life.
        new KeyboardUtils(activity, listener);
    }

    @Override
    public void onGlobalLayout() {
        Rect frame = new Rect();
        rootView.getWindowVisibleDisplayFrame(frame);
        int height = rootView.getRootView().getHeight();
        // For example, on a 2000-pixel root view the frame must shrink by more than 300 pixels to
        // count as open.
        boolean visible = height - frame.height() > height * KEYBOARD_SHARE;
        // Reports only changes, since global layout fires on every layout pass.
        if (visible != isVisible) {
            isVisible = visible;
            listener.onToggleSoftKeyboard(visible);
        }
    }
}
