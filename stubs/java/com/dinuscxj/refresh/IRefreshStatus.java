// Replacement for the RecyclerRefreshLayout library's IRefreshStatus: the refresh view's
// callbacks; only the members this app calls or implements.
package com.dinuscxj.refresh;

/** Implemented by a refresh view to follow the pull-to-refresh states of RecyclerRefreshLayout. */
public interface IRefreshStatus {
    /** Back at rest, nothing pulled. */
    void reset();

    /** The refresh has started. */
    void refreshing();

    /** The refresh has finished; the view is going back. */
    void refreshComplete();

    /** Pulled, but not yet far enough that letting go refreshes. */
    void pullToRefresh();

    /** Pulled far enough that letting go refreshes. */
    void releaseToRefresh();

    /**
     * @param pullDistance how far the list is pulled down, in pixels
     * @param pullProgress that distance as a share of the refresh distance, 1 at the threshold
     */
    void pullProgress(float pullDistance, float pullProgress);
}
