package com.instreamatic.adman.view.generic;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Stand-in for the Instreamatic Adman SDK's DefaultAdmanView: show lays a plain placeholder (a
 * solid-coloured view with the word "Ad") over the activity; close removes it.
 */
public class DefaultAdmanView {

    private final Activity activity;
    private TextView placeholder;

    public DefaultAdmanView(Activity activity) {
        this.activity = activity;
    }

    public void show() {
        if (placeholder != null) {
            return;
        }
        placeholder = new TextView(activity);
        placeholder.setText("Ad");
        placeholder.setGravity(Gravity.CENTER);
        placeholder.setTextColor(Color.WHITE);
        placeholder.setBackgroundColor(Color.DKGRAY);
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(placeholder, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void close() {
        if (placeholder != null && placeholder.getParent() != null) {
            ((ViewGroup) placeholder.getParent()).removeView(placeholder);
        }
        placeholder = null;
    }
}
