/*
 * Draws a white disc and a pink arc whose sweep and start angle are set by the refresh layout's
 * callbacks. pullProgress shapes the arc, the two pull states set its alpha, and refreshing
 * replaces the arc's motion with a looping animator that sets startAngle. reset, refreshComplete
 * and detaching all cancel that animator through stopSpinning.
 */
package com.app.coda.customui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.core.content.ContextCompat;

import com.app.coda.R;

import com.dinuscxj.refresh.IRefreshStatus;

/**
 * Pull-to-refresh view for RecyclerRefreshLayout: a round white disc with an arc that grows as the
 * list is pulled, turns solid once letting go would refresh, and spins while refreshing.
 */
public class MaterialRefreshView extends View implements IRefreshStatus {

    /**
     * Canvas angles are in degrees, clockwise from three o'clock, so a full pull leaves a quarter
     * of the circle open.
     */
    private static final float MAX_SWEEP = 270f;

    /**
     * The view's side in pixels, fixed at 40dp; at density 2 that is 80px.
     */
    private final int size;
    private final Paint discPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();
    private float startAngle = -90f;
    private float sweep;
    private ValueAnimator spinner;

    public MaterialRefreshView(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        size = Math.round(40 * density);
        discPaint.setColor(Color.WHITE);
        arcPaint.setColor(ContextCompat.getColor(context, R.color.pink));
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(3 * density);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        float inset = 10 * density;
        // At density 2 the 20px inset gives an arc box from 20 to 60, a 40px circle centred in the
        // 80px disc.
        arcBounds.set(inset, inset, size - inset, size - inset);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's measure specs are ignored, so the view is always size by size.
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, discPaint);
        canvas.drawArc(arcBounds, startAngle, sweep, false, arcPaint);
    }

    @Override
    public void reset() {
        // Any running spin is cancelled first, so the spinner cannot overwrite the restored angle.
        stopSpinning();
        startAngle = -90f;
        sweep = 0;
        invalidate();
    }

    @Override
    public void refreshing() {
        arcPaint.setAlpha(255);
        sweep = MAX_SWEEP;
        stopSpinning();
        // The old spinner is cancelled before a new one is made, so only one animator ever writes
        // startAngle.
        spinner = ValueAnimator.ofFloat(0, 360);
        spinner.setDuration(1000);
        spinner.setRepeatCount(ValueAnimator.INFINITE);
        spinner.setInterpolator(new LinearInterpolator());
        spinner.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Only the start angle turns, once per second; the sweep stays at 270.
                startAngle = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        spinner.start();
    }

    @Override
    public void refreshComplete() {
        // The arc stays where it stopped until reset.
        stopSpinning();
    }

    /** Faint arc: letting go now would not refresh. */
    @Override
    public void pullToRefresh() {
        arcPaint.setAlpha(110);
        invalidate();
    }

    @Override
    public void releaseToRefresh() {
        arcPaint.setAlpha(255);
        invalidate();
    }

    @Override
    public void pullProgress(float pullDistance, float pullProgress) {
        // Progress above 1 is clamped for the sweep: 0.5 gives 135 degrees, and 1.2 still gives
        // 270.
        sweep = Math.min(pullProgress, 1f) * MAX_SWEEP;
        // The start angle is not clamped, so the arc keeps turning while overpulled: 0.5 starts at
        // 0 (three o'clock), 1.2 at 126.
        startAngle = -90f + pullProgress * 180f;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        // An infinite animator would otherwise keep invalidating a view that is no longer on
        // screen.
        stopSpinning();
        super.onDetachedFromWindow();
    }

    private void stopSpinning() {
        if (spinner != null) {
            spinner.cancel();
            spinner = null;
        }
    }
}
