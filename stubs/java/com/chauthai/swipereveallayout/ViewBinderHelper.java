// Replacement for the SwipeRevealLayout library's ViewBinderHelper: keeps swipe rows' state across
// recycling; only the members this app calls.
package com.chauthai.swipereveallayout;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Remembers, by row id, which SwipeRevealLayout rows are open or locked, so a recycled layout
 * shows the state of the row it is bound to.
 */
public class ViewBinderHelper {
    private final Map<String, Boolean> openStates = new HashMap<>();
    private final Map<String, SwipeRevealLayout> layouts = new HashMap<>();
    private final Set<String> lockedIds = new HashSet<>();
    private boolean openOnlyOne;

    /** Binds a layout to a row id and gives it that row's open and lock state. */
    public void bind(SwipeRevealLayout layout, String id) {
        if (layout.binderId != null) {
            layouts.remove(layout.binderId);
        }
        layout.binder = this;
        layout.binderId = id;
        layouts.put(id, layout);
        layout.lockDrag = lockedIds.contains(id);
        Boolean open = openStates.get(id);
        if (open != null && open) {
            layout.open(false);
        } else {
            layout.close(false);
        }
    }

    /** When true, opening a row closes every other one. */
    public void setOpenOnlyOne(boolean openOnlyOne) {
        this.openOnlyOne = openOnlyOne;
    }

    /** Stops the rows with these ids from being dragged. */
    public void lockSwipe(String... ids) {
        setLocked(true, ids);
    }

    /** Lets the rows with these ids be dragged again. */
    public void unlockSwipe(String... ids) {
        setLocked(false, ids);
    }

    /** Closes the row with this id, animated if it is on screen. */
    public void closeLayout(String id) {
        openStates.put(id, false);
        SwipeRevealLayout layout = layouts.get(id);
        if (layout != null) {
            layout.close(true);
        }
    }

    private void setLocked(boolean locked, String... ids) {
        for (String id : ids) {
            if (locked) {
                lockedIds.add(id);
            } else {
                lockedIds.remove(id);
            }
            SwipeRevealLayout layout = layouts.get(id);
            if (layout != null) {
                layout.lockDrag = locked;
            }
        }
    }

    /** Called by a bound layout when it has settled open or closed. */
    void onStateChanged(SwipeRevealLayout layout, boolean open) {
        if (layout.binderId == null) {
            return;
        }
        if (open && openOnlyOne) {
            openStates.clear();
            for (SwipeRevealLayout other : layouts.values()) {
                if (other != layout) {
                    other.close(true);
                }
            }
        }
        openStates.put(layout.binderId, open);
    }
}
