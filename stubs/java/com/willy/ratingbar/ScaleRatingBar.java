// Replacement for the com.willy.ratingbar library's ScaleRatingBar; only the members this app calls.
package com.willy.ratingbar;

import android.content.Context;
import android.util.AttributeSet;

/** The star rating bar under the name the layouts use; it behaves as BaseRatingBar. */
public class ScaleRatingBar extends BaseRatingBar {
    public ScaleRatingBar(Context context) {
        super(context);
    }

    /**
     * Here the stars do not scale when the rating changes, unlike the library's ScaleRatingBar.
     */
    public ScaleRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
