package com.app.coda.customui;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * SeekBar whose thumb glides to a value set from code instead of jumping, while it is on screen.
 * The value itself changes at once, so getProgress() reads the new value straight away.
 */
public class SmoothSeekBar extends SeekBar {

    public SmoothSeekBar(Context context) {
        super(context);
    }

    public SmoothSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Animates only when attached, so a freshly bound list row shows its value at once. */
    @Override
    public synchronized void setProgress(int progress) {
        // setProgress(int, boolean) needs API 24. Older devices, and bars not yet attached, jump
        // straight to the value.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && isAttachedToWindow()) {
            setProgress(progress, true);
        } else {
            super.setProgress(progress);
        }
    }
}
