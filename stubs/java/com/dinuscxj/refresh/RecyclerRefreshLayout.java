// Replacement for the RecyclerRefreshLayout library: a small working pull-to-refresh layout; only
// the members this app calls.
package com.dinuscxj.refresh;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Wraps a scrolling child, normally a list. Dragging down while the child is at its top pulls it
 * down with the refresh view above it; letting go past the refresh distance starts a refresh and
 * calls the OnRefreshListener.
 */
public class RecyclerRefreshLayout extends FrameLayout {

    /** Told when the user starts a refresh. */
    public interface OnRefreshListener {
        void onRefresh();
    }

    private final int touchSlop;
    /** Pull distance in pixels past which letting go refreshes. */
    private final float refreshDistance;
    private View refreshView;
    private OnRefreshListener onRefreshListener;
    private boolean refreshing;
    private boolean dragging;
    /** Last pull state told to the refresh view: 0 none, 1 pull to refresh, 2 release to refresh. */
    private int pullState;
    private float initialY;
    private float offset;
    private ValueAnimator animator;

    public RecyclerRefreshLayout(Context context) {
        this(context, null);
    }

    public RecyclerRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        refreshDistance = 64 * getResources().getDisplayMetrics().density;
    }

    /** Puts the view shown above the list while pulling; it is told the states if it is an IRefreshStatus. */
    public void setRefreshView(View view, ViewGroup.LayoutParams layoutParams) {
        if (refreshView != null) {
            removeView(refreshView);
        }
        refreshView = view;
        addView(view, new LayoutParams(layoutParams.width, layoutParams.height,
                Gravity.TOP | Gravity.CENTER_HORIZONTAL));
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    /** Shows or ends a refresh; this does not call the OnRefreshListener. */
    public void setRefreshing(boolean refreshing) {
        if (this.refreshing == refreshing) {
            return;
        }
        this.refreshing = refreshing;
        if (refreshing) {
            status().refreshing();
            animateTo(refreshDistance);
        } else {
            status().refreshComplete();
            animateTo(0);
        }
    }

    private IRefreshStatus status() {
        if (refreshView instanceof IRefreshStatus) {
            return (IRefreshStatus) refreshView;
        }
        return NO_STATUS;
    }

    /** The first child that is not the refresh view. */
    private View target() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != refreshView) {
                return getChildAt(i);
            }
        }
        return null;
    }

    private boolean startsDrag(float y) {
        View target = target();
        return !refreshing && target != null && !target.canScrollVertically(-1)
                && y - initialY > touchSlop;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            initialY = ev.getY();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !dragging) {
            dragging = startsDrag(ev.getY());
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialY = event.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    dragging = startsDrag(event.getY());
                }
                if (dragging) {
                    // Half the finger's travel, up to twice the refresh distance.
                    float pulled = Math.max(0, (event.getY() - initialY - touchSlop) / 2f);
                    pull(Math.min(pulled, refreshDistance * 2));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    if (offset >= refreshDistance) {
                        refreshing = true;
                        status().refreshing();
                        animateTo(refreshDistance);
                        if (onRefreshListener != null) {
                            onRefreshListener.onRefresh();
                        }
                    } else {
                        animateTo(0);
                    }
                }
                break;
            default:
                break;
        }
        return true;
    }

    private void pull(float distance) {
        if (animator != null) {
            animator.cancel();
        }
        applyOffset(distance);
        int state = distance >= refreshDistance ? 2 : 1;
        if (state != pullState) {
            pullState = state;
            if (state == 2) {
                status().releaseToRefresh();
            } else {
                status().pullToRefresh();
            }
        }
        status().pullProgress(distance, distance / refreshDistance);
    }

    private void animateTo(float target) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(offset, target);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                applyOffset((Float) animation.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (offset == 0 && !refreshing) {
                    pullState = 0;
                    status().reset();
                }
            }
        });
        animator.start();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        applyOffset(offset);
    }

    /** Moves the child down by the distance and the refresh view with it, just above the child. */
    private void applyOffset(float distance) {
        offset = distance;
        View target = target();
        if (target != null) {
            target.setTranslationY(distance);
        }
        if (refreshView != null) {
            refreshView.setTranslationY(distance - refreshView.getMeasuredHeight());
        }
    }

    /** Used when the refresh view does not follow the states. */
    private static final IRefreshStatus NO_STATUS = new IRefreshStatus() {
        @Override
        public void reset() {
        }

        @Override
        public void refreshing() {
        }

        @Override
        public void refreshComplete() {
        }

        @Override
        public void pullToRefresh() {
        }

        @Override
        public void releaseToRefresh() {
        }

        @Override
        public void pullProgress(float pullDistance, float pullProgress) {
        }
    };
}
