/*
 * Shows a full-screen translucent dialog with two reset choices. Tapping either one closes the
 * dialog and passes the tapped view to the listener given at construction, which can tell the two
 * apart by id. Tapping the llLayout area closes it without a callback.
 */
package com.app.coda.fragments.radio.radiosetting;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.app.coda.R;
import com.wang.avi.AVLoadingIndicatorView;

public class RadioSettingDialog extends Dialog implements View.OnClickListener {
    public AppCompatActivity c;
    private TextView tvResetAllSlider, tvResetByArtist;
    private AVLoadingIndicatorView avLoadingIndicatorView;
    private View.OnClickListener onClickListener;

    public RadioSettingDialog(AppCompatActivity activity, View.OnClickListener onClickListener) {
        super(activity, android.R.style.Theme_Translucent);

        this.c = activity;

        this.onClickListener = onClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_radio_setting);

        // The listener sits on the container view; taps on the two reset views go to their own
        // listener instead.
        findViewById(R.id.llLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        tvResetAllSlider = findViewById(R.id.tvResetAllSlider);
        tvResetByArtist = findViewById(R.id.tvResetBasedonArtist);
        tvResetByArtist.setOnClickListener(this);
        tvResetAllSlider.setOnClickListener(this);
    }

   
    @Override
    public void onClick(View view) {

        // Dismissing first means the dialog is already closing when the listener runs.
        dismiss();
        onClickListener.onClick(view);

    }

   
}
