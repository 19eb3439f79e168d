/*
 * Shows a dialog whose message text is given by the caller.
 */
package com.app.coda.customui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.app.coda.R;

/**
 * One-time hint that tells the user how to train their radio; Got it closes it.
 */
public class TrainYourRadio extends Dialog {

    /**
     * Kept until onCreate, where the content view exists to show it.
     */
    private final String message;

    public TrainYourRadio(Context context, String message) {
        super(context);
        this.message = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_train_your_radio);
        ((TextView) findViewById(R.id.tvMessage)).setText(message);
        // Closing goes through dismiss, so any dismiss listener set on this dialog is told.
        findViewById(R.id.btnGotIt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
