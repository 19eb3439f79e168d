// Replacement for the DiscreteScrollView library's item transformer interface; only the members
// this app calls.
package com.yarolegovich.discretescrollview.transform;

import android.view.View;

/** Changes an item view by how far it is from the centre of the picker. */
public interface DiscreteScrollItemTransformer {
    /**
     * @param position the item's distance from the centre in item sizes, from -1 to 1, 0 at the
     *                 centre
     */
    void transformItem(View item, float position);
}
