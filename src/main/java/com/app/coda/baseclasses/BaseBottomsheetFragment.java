/*
 * Base bottom sheet dialog fragment that shows a full-screen, transparent sheet which opens fully
 * shown. A subclass passes its view to initDialogSettings, or to the variant that leaves the
 * content alone, to make the window transparent, top-aligned and match-parent. Once the view sits
 * in the sheet's CoordinatorLayout, the subclass calls initBottomSheetDialog. That call stores the
 * behaviour that hideBehaviour and the transparent-area click handler later read. Hiding the sheet
 * ends in dismiss(), and showProgress and dismissProgress toggle a loading overlay found by id.
 */
package com.app.coda.baseclasses;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.app.coda.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.wang.avi.AVLoadingIndicatorView;

public class BaseBottomsheetFragment extends BottomSheetDialogFragment {
    protected TextView tvTrasnparentTextView;
    private AVLoadingIndicatorView avLoadingIndicatorView;
    private RelativeLayout rvProgressBar;

    /**
     * Set by initBottomSheetDialog and null until then, which is the case hideBehaviour checks
     * for.
     */
    private CoordinatorLayout.Behavior behavior;

    @Override
    public void setupDialog(final Dialog dialog, int style) {
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, android.R.style.Theme_Translucent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set before the dialog is built, so it goes here rather than in a view
        // callback.
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme);
    }

    protected void initDialogSettings(View view) {
        view.setBackgroundColor(Color.TRANSPARENT);
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().setGravity(Gravity.TOP);

        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().setContentView(view);
    }

    /**
     * Must follow initBottomSheetDialog; before that it only prints a stack trace and changes
     * nothing.
     */
    protected void hideBehaviour() {
        if (behavior != null) {
            ((BottomSheetBehavior) behavior).setHideable(true);
        } else {
            try {
                throw new Exception("Call Before initBottomshit Dialog");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Configures the bottom sheet behaviour of the view's parent.
     *
     * @param view       content view hosted in the bottom sheet
     * @param isHideable whether the sheet can be hidden by the user
     */
    protected void initBottomSheetDialog(View view, boolean isHideable) {
        // The view's parent must already carry CoordinatorLayout.LayoutParams, so call this after
        // the view is attached to the sheet container, or the cast fails.
        final CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) ((View) view.getParent()).getLayoutParams()).getBehavior();
        this.behavior = behavior;
        View parent = ((View) view.getParent());
        getHeight(view);
        tvTrasnparentTextView = view.findViewById(R.id.tvTrasnparentTextView);
        if (tvTrasnparentTextView != null) {
            tvTrasnparentTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When hideable, moving to STATE_HIDDEN lets the callback below dismiss;
                    // otherwise the dialog is dismissed at once.
                    if (((BottomSheetBehavior) BaseBottomsheetFragment.this.behavior).isHideable()) {

                        ((BottomSheetBehavior) BaseBottomsheetFragment.this.behavior).setState(BottomSheetBehavior.STATE_HIDDEN);
                    } else {
                        dismiss();
                    }

                }
            });
        }
        ((BottomSheetBehavior) behavior).setFitToContents(true);
        BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(parent);
        bottomSheetBehavior.setFitToContents(true);
        DisplayMetrics metrics = new DisplayMetrics();
        // A detached fragment has no activity; returning here leaves hideability, skip-collapsed
        // and the dismiss callback unset.
        if (getActivity() == null) {
            return;
        }
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Peek height exceeds the screen so the sheet opens fully shown, e.g. 2000 + 60 + 15 =
        // 2075 px.
        bottomSheetBehavior.setPeekHeight(metrics.heightPixels + getHeight(view) + 15);
        ((BottomSheetBehavior) behavior).setHideable(isHideable);
        ((BottomSheetBehavior) behavior).setSkipCollapsed(true);
        if (behavior != null) {
            if (behavior instanceof BottomSheetBehavior) {
                ((BottomSheetBehavior) behavior).setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                    @Override
                    public void onStateChanged(@NonNull View bottomSheet, int newState) {
                        // Dismissing on hidden removes the fragment rather than leaving an
                        // invisible dialog open.
                        if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                            dismiss();
                        }
                    }

                    @Override
                    public void onSlide(@NonNull View bottomSheet, float slideOffset) {

                    }
                });
            }

        }
    }

    /**
     * Returns the top of the activity window's visible display frame, or 0 when there is no
     * activity or window.
     */
    private int getHeight(View view) {
        Rect visibleBounds = new Rect();
        if (getActivity() != null) {
            if (getActivity().getWindow() != null) {
                getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(visibleBounds);
                return visibleBounds.top;
            }
        }
        return 0;
    }

    /**
     * Same window setup as initDialogSettings, but the dialog's content view is left unchanged.
     */
    protected void initDialogSettingsWitOutSetContentView(View view) {
        view.setBackgroundColor(Color.TRANSPARENT);
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().setGravity(Gravity.TOP);
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void showProgress(View view) {
        // Views are looked up only on the first call, and later calls ignore the argument. The
        // layout must contain avi and rvProgressbar, or the next line throws.
        if (avLoadingIndicatorView == null) {
            avLoadingIndicatorView = view.findViewById(R.id.avi);
            rvProgressBar = view.findViewById(R.id.rvProgressbar);
        }

        // The isShown guard keeps repeated calls from restarting the show animation.
        if (!avLoadingIndicatorView.isShown()) {
            avLoadingIndicatorView.smoothToShow();
            rvProgressBar.setVisibility(View.VISIBLE);
        }
    }

    public void dismissProgress() {
        // Does nothing when showProgress was never called or the indicator is already hidden.
        if (avLoadingIndicatorView != null && rvProgressBar != null && avLoadingIndicatorView.isShown()) {
            avLoadingIndicatorView.smoothToHide();
            rvProgressBar.setVisibility(View.GONE);
        }
    }

}
