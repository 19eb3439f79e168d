// Replacement for the DiscreteScrollView library's InfiniteScrollAdapter: endless wrapping of an
// adapter; only the members this app calls.
package com.yarolegovich.discretescrollview;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Shows a wrapped adapter's items over and over without end. It starts in the middle of a very
 * long range, so the list can be scrolled both ways. It does not watch the wrapped adapter:
 * callers notify this wrapper of data changes.
 */
public class InfiniteScrollAdapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> {
    private static final int MIDDLE = Integer.MAX_VALUE / 2;

    private final RecyclerView.Adapter<T> wrapped;
    private RecyclerView recyclerView;
    private boolean centred;

    private InfiniteScrollAdapter(RecyclerView.Adapter<T> wrapped) {
        this.wrapped = wrapped;
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                centre();
            }
        });
    }

    /** Wraps an adapter so its items repeat endlessly. */
    public static <T extends RecyclerView.ViewHolder> InfiniteScrollAdapter<T> wrap(
            RecyclerView.Adapter<T> adapter) {
        return new InfiniteScrollAdapter<>(adapter);
    }

    @NonNull
    @Override
    public T onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return wrapped.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull T holder, int position) {
        wrapped.onBindViewHolder(holder, position % wrapped.getItemCount());
    }

    @Override
    public int getItemViewType(int position) {
        return wrapped.getItemViewType(position % wrapped.getItemCount());
    }

    @Override
    public int getItemCount() {
        return wrapped.getItemCount() == 0 ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        centre();
    }

    /** Moves the list once to the first item in the middle of the range, when there are items. */
    private void centre() {
        int count = wrapped.getItemCount();
        if (count == 0) {
            centred = false;
        } else if (recyclerView != null && !centred) {
            centred = true;
            recyclerView.scrollToPosition(MIDDLE - MIDDLE % count);
        }
    }
}
