// Replacement for the SegmentedButton library's SegmentedButtonGroup: a small working row of
// buttons with one selected; only the members this app calls.
package com.addisonelliott.segmentedbutton;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A horizontal row of SegmentedButton children of which one, at first the first, is selected and
 * shown on the theme's accent colour. Tapping a child selects it and reports its position.
 */
public class SegmentedButtonGroup extends LinearLayout {

    /** Told when another button is selected. */
    public interface OnPositionChangedListener {
        void onPositionChanged(int position);
    }

    private final int selectedColor;
    private int position;
    private OnPositionChangedListener onPositionChangedListener;

    public SegmentedButtonGroup(Context context) {
        this(context, null);
    }

    public SegmentedButtonGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        TypedValue value = new TypedValue();
        boolean found = context.getTheme().resolveAttribute(android.R.attr.colorAccent, value, true);
        selectedColor = found ? value.data : Color.LTGRAY;
    }

    /** The button at this position; selecting it selects it in the group. */
    public SegmentedButton getButton(int index) {
        return (SegmentedButton) getChildAt(index);
    }

    /** Sets the group's background to a colour. */
    public void setBackground(int color) {
        setBackgroundColor(color);
    }

    public void setOnPositionChangedListener(OnPositionChangedListener listener) {
        onPositionChangedListener = listener;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        child.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                select(indexOfChild(v));
            }
        });
        markSelected();
    }

    /** Selects the child at the index and reports it if it changed. */
    void select(int index) {
        if (index == position || index < 0) {
            return;
        }
        position = index;
        markSelected();
        if (onPositionChangedListener != null) {
            onPositionChangedListener.onPositionChanged(index);
        }
    }

    private void markSelected() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setSelected(i == position);
            child.setBackgroundColor(i == position ? selectedColor : Color.TRANSPARENT);
        }
    }
}
