// Replacement for the SegmentedButton library's SegmentedButton: one button of a
// SegmentedButtonGroup; only the members this app calls.
package com.addisonelliott.segmentedbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text button, centred unless the layout sets android:gravity. Selecting it selects its place in
 * the SegmentedButtonGroup it is in.
 */
public class SegmentedButton extends AppCompatTextView {

    public SegmentedButton(Context context) {
        this(context, null);
    }

    public SegmentedButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        String android = "http://schemas.android.com/apk/res/android";
        if (attrs == null || attrs.getAttributeValue(android, "gravity") == null) {
            setGravity(Gravity.CENTER);
        }
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        if (selected && getParent() instanceof SegmentedButtonGroup) {
            ((SegmentedButtonGroup) getParent()).select(((ViewGroup) getParent()).indexOfChild(this));
        }
    }
}
