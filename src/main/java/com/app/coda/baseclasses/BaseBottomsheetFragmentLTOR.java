/*
 * Base bottom sheet dialog fragment that shows a translucent, full-screen sheet locked in the
 * expanded state. A subclass passes its view to initDialogSettings, or to the variant without
 * setContentView. It then calls initBottomSheetDialog once the view is inside the sheet's
 * CoordinatorLayout. That call disables hiding, sets a peek height taller than the screen and
 * installs a callback. The callback pushes drag, settle and half-expanded states back to expanded
 * and dismisses on hidden. Tapping the transparent view always dismisses, and showProgress and
 * dismissProgress toggle a loading overlay.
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

public class BaseBottomsheetFragmentLTOR extends BottomSheetDialogFragment {
    private TextView tvTrasnparentTextView;
    private AVLoadingIndicatorView avLoadingIndicatorView;
    private RelativeLayout rvProgressBar;

    @Override
    public void setupDialog(final Dialog dialog, int style) {
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, android.R.style.Theme_Translucent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set before the dialog is built, so the translucent theme applies to it.
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, android.R.style.Theme_Translucent);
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

    protected void initBottomSheetDialog(View view) {
        tvTrasnparentTextView = view.findViewById(R.id.tvTrasnparentTextView);

        if (tvTrasnparentTextView != null) {
            tvTrasnparentTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Taps on the transparent area close the dialog directly rather than changing
                    // the sheet state.
                    dismiss();


                }
            });
        }


        // The parent's layout params are cast without a check, so the view must already be
        // attached under the sheet's CoordinatorLayout.
        final CoordinatorLayout.Behavior behaviour = ((CoordinatorLayout.LayoutParams) ((View) view.getParent()).getLayoutParams()).getBehavior();
        View parent = ((View) view.getParent());
        getHeight(view);

        ((BottomSheetBehavior) behaviour).setFitToContents(true);
        BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(parent);
        bottomSheetBehavior.setFitToContents(true);
        DisplayMetrics metrics = new DisplayMetrics();

        // There is no activity check here, so this must run while the fragment is attached or it
        // throws NullPointerException.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Peek height beyond the screen makes the sheet open fully shown, e.g. 2000 + 60 + 15 =
        // 2075 px.
        bottomSheetBehavior.setPeekHeight(metrics.heightPixels + getHeight(view) + 15);

        // With hiding disabled, a user drag cannot take the sheet to the hidden state.
        bottomSheetBehavior.setHideable(false);

        if (behaviour != null) {
            if (behaviour instanceof BottomSheetBehavior) {
                ((BottomSheetBehavior) behaviour).setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                    @Override
                    public void onStateChanged(@NonNull View bottomSheet, int newState) {
                        // keep the sheet fully expanded unless it gets hidden
                        switch (newState) {
                            case BottomSheetBehavior.STATE_HALF_EXPANDED:
                            case BottomSheetBehavior.STATE_EXPANDED:

                                ((BottomSheetBehavior) behaviour).setState(BottomSheetBehavior.STATE_EXPANDED);
                                break;
                            // Dismissing when hidden removes the fragment together with the sheet.
                            case BottomSheetBehavior.STATE_HIDDEN:
                              dismiss();



                                break;
                            // Each drag or settle is answered with a request for expanded, so the
                            // sheet snaps back instead of collapsing.
                            case BottomSheetBehavior.STATE_DRAGGING:
                            case BottomSheetBehavior.STATE_SETTLING:
                                 ((BottomSheetBehavior) behaviour).setState(BottomSheetBehavior.STATE_EXPANDED);
                                break;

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
     * Returns the top of the activity window's visible display frame; it needs an attached
     * activity with a window or it throws.
     */
    private int getHeight(View view) {
        Rect visibleBounds = new Rect();
        getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(visibleBounds);
        return visibleBounds.top;
    }

    protected void initDialogSettingsWitOutSetContentView(View view) {
        view.setBackgroundColor(Color.TRANSPARENT);
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().setGravity(Gravity.TOP);
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void showProgress(View view) {
        // Views are found only on the first call, from that call's view. Both ids must exist in
        // the layout or the check below throws.
        if (avLoadingIndicatorView == null) {
            avLoadingIndicatorView = view.findViewById(R.id.avi);
            rvProgressBar = view.findViewById(R.id.rvProgressbar);
        }

        // Skipping when already shown avoids restarting the show animation on repeated calls.
        if (!avLoadingIndicatorView.isShown()) {
            avLoadingIndicatorView.smoothToShow();
            rvProgressBar.setVisibility(View.VISIBLE);
        }
    }

    public void dismissProgress() {
        // Safe to call before showProgress; it does nothing until the indicator exists and is
        // visible.
        if (avLoadingIndicatorView != null && rvProgressBar != null && avLoadingIndicatorView.isShown()) {
            avLoadingIndicatorView.smoothToHide();
            rvProgressBar.setVisibility(View.GONE);
        }
    }

    protected void inITProgressbar() {
    }

}
