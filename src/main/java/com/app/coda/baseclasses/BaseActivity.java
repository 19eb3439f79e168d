package com.app.coda.baseclasses;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.app.coda.R;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.wang.avi.AVLoadingIndicatorView;

/**
 * Base activity of the login and main screens: the analytics instance and the full-screen progress
 * overlay (aviMain inside rvProgressbar) that the screens show while a request runs.
 */
public class BaseActivity extends AppCompatActivity {

    public FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Null on a screen whose layout has no aviMain; callers check before use.
     */
    public AVLoadingIndicatorView avLoadingIndicatorView;
    private RelativeLayout rvProgressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        // Looked up here rather than in onCreate because this runs after each setContentView, once
        // the subclass's views exist.
        avLoadingIndicatorView = findViewById(R.id.aviMain);
        rvProgressBar = findViewById(R.id.rvProgressbar);
    }

    public void showProgress() {
        if (avLoadingIndicatorView != null) {
            // Both calls are skipped when aviMain is absent, so screens without the overlay can
            // call these freely.
            avLoadingIndicatorView.smoothToShow();
            rvProgressBar.setVisibility(View.VISIBLE);
        }
    }

    public void dismissProgress() {
        if (avLoadingIndicatorView != null) {
            avLoadingIndicatorView.smoothToHide();
            rvProgressBar.setVisibility(View.GONE);
        }
    }
}
