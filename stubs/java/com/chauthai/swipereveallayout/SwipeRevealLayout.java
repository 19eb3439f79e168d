// Replacement for the SwipeRevealLayout library: a small working swipe-to-reveal row; only the
// members this app calls.
package com.chauthai.swipereveallayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.customview.widget.ViewDragHelper;

/**
 * A row of two children: the first is the view behind, the last the front view. A horizontal drag
 * slides the front aside to show the view behind at the drag edge; on release it snaps open or
 * closed.
 */
public class SwipeRevealLayout extends FrameLayout {
    public static final int DRAG_EDGE_LEFT = 1;
    public static final int DRAG_EDGE_RIGHT = 2;

    /** Tells about opening, closing and sliding of the front view. */
    public interface SwipeListener {
        void onClosed(SwipeRevealLayout view);

        void onOpened(SwipeRevealLayout view);

        /** @param slideOffset 0 when closed, 1 when fully open */
        void onSlide(SwipeRevealLayout view, float slideOffset);
    }

    private final ViewDragHelper dragHelper;
    private int dragEdge = DRAG_EDGE_LEFT;
    private SwipeListener swipeListener;
    private boolean opened;
    /** Horizontal shift of the front view from its closed place. */
    private int frontOffset;
    private int closedLeft;

    /** Set by ViewBinderHelper. */
    boolean lockDrag;
    ViewBinderHelper binder;
    String binderId;

    public SwipeRevealLayout(Context context) {
        this(context, null);
    }

    /**
     * XML attributes such as app:dragEdge and app:mode are ignored in this stub, unlike the
     * library, which reads them. The edge stays left until setDragEdge is called.
     */
    public SwipeRevealLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, 1f, new DragCallback());
    }

    /**
     * Any value but DRAG_EDGE_RIGHT acts as left here, though the library also has top and bottom
     * edges.
     */
    public void setDragEdge(int dragEdge) {
        this.dragEdge = dragEdge;
        requestLayout();
    }

    public void setSwipeListener(SwipeListener listener) {
        swipeListener = listener;
    }

    /** Slides the front view back over the view behind. */
    public void close(boolean animation) {
        moveTo(false, animation);
    }

    /** Slides the front view aside to show the view behind. */
    public void open(boolean animation) {
        moveTo(true, animation);
    }

    private View front() {
        return getChildAt(getChildCount() - 1);
    }

    private int openOffset() {
        int width = getChildAt(0).getWidth();
        return dragEdge == DRAG_EDGE_RIGHT ? -width : width;
    }

    private void moveTo(boolean open, boolean animation) {
        if (getChildCount() < 2) {
            return;
        }
        View front = front();
        int target = closedLeft + (open ? openOffset() : 0);
        if (animation && dragHelper.smoothSlideViewTo(front, target, front.getTop())) {
            postInvalidateOnAnimation();
        } else {
            dragHelper.abort();
            setOpened(open);
            frontOffset = open ? openOffset() : 0;
            requestLayout();
        }
    }

    private void setOpened(boolean open) {
        if (open == opened) {
            return;
        }
        opened = open;
        if (swipeListener != null) {
            if (open) {
                swipeListener.onOpened(this);
            } else {
                swipeListener.onClosed(this);
            }
        }
        if (binder != null) {
            binder.onStateChanged(this, open);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (getChildCount() < 2) {
            return;
        }
        View behind = getChildAt(0);
        // The view behind sits against the drag edge.
        if (dragEdge == DRAG_EDGE_RIGHT) {
            behind.offsetLeftAndRight(getWidth() - getPaddingRight() - behind.getRight());
        } else {
            behind.offsetLeftAndRight(getPaddingLeft() - behind.getLeft());
        }
        View front = front();
        closedLeft = front.getLeft();
        if (dragHelper.getViewDragState() == ViewDragHelper.STATE_IDLE) {
            frontOffset = opened ? openOffset() : 0;
        }
        front.offsetLeftAndRight(frontOffset);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return getChildCount() > 1 && dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getChildCount() < 2) {
            return super.onTouchEvent(event);
        }
        dragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            postInvalidateOnAnimation();
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return !lockDrag && getChildCount() > 1 && child == front();
        }

        @Override
        public void onViewCaptured(View capturedChild, int activePointerId) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            return getChildAt(0).getWidth();
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            int open = closedLeft + openOffset();
            return Math.max(Math.min(closedLeft, open), Math.min(Math.max(closedLeft, open), left));
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            return child.getTop();
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            frontOffset = left - closedLeft;
            int range = getChildAt(0).getWidth();
            if (swipeListener != null && range > 0) {
                swipeListener.onSlide(SwipeRevealLayout.this, Math.abs(frontOffset) / (float) range);
            }
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            // A fling towards the open side opens, one the other way closes, else the nearer end wins.
            float towardsOpen = dragEdge == DRAG_EDGE_RIGHT ? -xvel : xvel;
            boolean open;
            if (Math.abs(towardsOpen) > dragHelper.getMinVelocity()) {
                open = towardsOpen > 0;
            } else {
                open = Math.abs(frontOffset) > getChildAt(0).getWidth() / 2;
            }
            dragHelper.settleCapturedViewAt(closedLeft + (open ? openOffset() : 0), releasedChild.getTop());
            postInvalidateOnAnimation();
        }

        @Override
        public void onViewDragStateChanged(int state) {
            if (state == ViewDragHelper.STATE_IDLE) {
                setOpened(frontOffset != 0);
            }
        }
    }
}
