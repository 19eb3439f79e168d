// Replacement for the DiscreteScrollView library's ScaleTransformer: scales items by distance from
// the centre; only the members this app calls.
package com.yarolegovich.discretescrollview.transform;

import android.view.View;

/** Shows the centre item at full size and shrinks the others down to a minimum scale. */
public class ScaleTransformer implements DiscreteScrollItemTransformer {
    private float minScale = 0.8f;

    @Override
    public void transformItem(View item, float position) {
        float scale = 1f - (1f - minScale) * Math.min(1f, Math.abs(position));
        item.setScaleX(scale);
        item.setScaleY(scale);
    }

    /** Builds a ScaleTransformer. */
    public static class Builder {
        private final ScaleTransformer transformer = new ScaleTransformer();

        /** Scale of an item one item size or more away from the centre. */
        public Builder setMinScale(float scale) {
            transformer.minScale = scale;
            return this;
        }

        public ScaleTransformer build() {
            return transformer;
        }
    }
}
