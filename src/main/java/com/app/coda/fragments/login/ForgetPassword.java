/*
 * Shows the forgot-password web page inside a bottom sheet that opens fully expanded to the height
 * of the hosting activity's window. The host activity is captured in onAttach, and the dialog's
 * show listener later reads its decor view height. onCreateView inflates the sheet layout, hands
 * it to the base class helpers and then points the WebView at the reset page.
 */
package com.app.coda.fragments.login;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.app.coda.R;
import com.app.coda.baseclasses.BaseActivity;
import com.app.coda.baseclasses.BaseBottomsheetFragment;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public class ForgetPassword extends BaseBottomsheetFragment {
    private static final String TAG = "RadioSettingsFragment";
    private View view;
    private WebView webView;
    private BaseActivity mainActivity;
    private TextView tvTrasnparentTextView, tvTermsandService;

    public ForgetPassword() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a BaseActivity, because its window's height is used to size the sheet
        // when the dialog is shown.
        mainActivity = (BaseActivity) context;
    }

    public static ForgetPassword newInstance(Bundle savedInstanceState) {
        ForgetPassword fragment = new ForgetPassword();
        if (savedInstanceState != null) {
            // A null bundle leaves the fragment with no arguments at all.
            fragment.setArguments(savedInstanceState);
        }
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Window window = getDialog().getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        // Sets the sheet's enter and exit animation style on the dialog window's attributes;
        // getDialog() is non-null here because the fragment is shown as a dialog.
        wlp.windowAnimations = R.style.BottomSheetDialogAnimation;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // Expand the sheet to the full height of the activity window
                FrameLayout bottomSheet = (FrameLayout) ((BottomSheetDialog) dialog).findViewById(R.id.design_bottom_sheet);
                BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                ViewGroup.LayoutParams layoutParams = bottomSheet.getLayoutParams();
                layoutParams.height = mainActivity.getWindow().getDecorView().getHeight();
            }
        });
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, and the base class helpers receive this view before the
        // WebView is configured.
        view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_forget_password, null);
        initDialogSettings(view);
        initBottomSheetDialog(view, true);

        init(view);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private void init(View view) {
        webView = (WebView) view.findViewById(R.id.forgetPassword);
        webView.setWebChromeClient(new WebChromeClient());
        // Fully transparent, so the sheet's own background shows behind the page.
        webView.setBackgroundColor(0x00000000);
        // JavaScript is enabled so the loaded page's scripts run.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl("https://app.example/forgot/");
    }

}
