// Replacement for the DiscreteScrollView library's DSVOrientation: the picker's scroll direction;
// only the members this app calls.
package com.yarolegovich.discretescrollview;

/** Direction in which a DiscreteScrollView lays out and scrolls its items. */
public enum DSVOrientation {
    HORIZONTAL,
    VERTICAL
}
