// Replacement for the com.willy.ratingbar library's BaseRatingBar: a small working star rating bar;
// only the members this app calls.
package com.willy.ratingbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A row of five stars. Tapping or dragging sets the rating in whole stars; filled stars are drawn
 * gold and empty ones grey, a fractional rating fills part of a star.
 */
public class BaseRatingBar extends View {
    /**
     * Always five stars here, unlike the library, where the star count can be set in code or in
     * the layout.
     */
    private static final int NUM_STARS = 5;
    /**
     * Fixed colours here, whereas the library draws filled and empty star drawables that can be
     * set.
     */
    private static final int FILLED_COLOR = 0xFFFFC107;
    private static final int EMPTY_COLOR = 0xFFBDBDBD;

    /** Told of every rating change, by the user or by setRating. */
    public interface OnRatingChangeListener {
        void onRatingChange(BaseRatingBar ratingBar, float rating, boolean fromUser);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    private float rating;
    private OnRatingChangeListener listener;

    public BaseRatingBar(Context context) {
        this(context, null);
    }

    /**
     * attrs goes only to View: this stub reads none of the rating bar's own layout attributes,
     * which the library applies.
     */
    public BaseRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public float getRating() {
        return rating;
    }

    public void setRating(float rating) {
        setRating(rating, false);
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        this.listener = listener;
    }

    private void setRating(float value, boolean fromUser) {
        rating = Math.max(0, Math.min(NUM_STARS, value));
        invalidate();
        if (listener != null) {
            listener.onRatingChange(this, rating, fromUser);
        }
    }

    /** Takes 32dp a star where the layout says wrap_content. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int starSize = (int) (32 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(starSize * NUM_STARS, widthMeasureSpec),
                resolveSize(starSize, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE
                || action == MotionEvent.ACTION_UP) {
            float starWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) NUM_STARS;
            float stars = (float) Math.ceil((event.getX() - getPaddingLeft()) / starWidth);
            stars = Math.max(0, Math.min(NUM_STARS, stars));
            if (stars != rating) {
                setRating(stars, true);
            }
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float starWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) NUM_STARS;
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float radius = Math.min(starWidth, height) * 0.45f;
        float cy = getPaddingTop() + height / 2f;
        for (int i = 0; i < NUM_STARS; i++) {
            float cx = getPaddingLeft() + starWidth * (i + 0.5f);
            buildStar(cx, cy, radius);
            paint.setColor(EMPTY_COLOR);
            canvas.drawPath(star, paint);
            float fill = Math.max(0, Math.min(1, rating - i));
            if (fill > 0) {
                canvas.save();
                canvas.clipRect(cx - radius, cy - radius, cx - radius + 2 * radius * fill, cy + radius);
                paint.setColor(FILLED_COLOR);
                canvas.drawPath(star, paint);
                canvas.restore();
            }
        }
    }

    /** Makes a five-pointed star around the centre, pointing up. */
    private void buildStar(float cx, float cy, float radius) {
        star.reset();
        for (int i = 0; i < 10; i++) {
            double angle = Math.PI / 5 * i - Math.PI / 2;
            float r = i % 2 == 0 ? radius : radius * 0.4f;
            float x = cx + (float) (r * Math.cos(angle));
            float y = cy + (float) (r * Math.sin(angle));
            if (i == 0) {
                star.moveTo(x, y);
            } else {
                star.lineTo(x, y);
            }
        }
        star.close();
    }
}
