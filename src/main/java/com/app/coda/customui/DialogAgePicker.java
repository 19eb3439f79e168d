/*
 * Builds a number picker limited to MIN_AGE through MAX_AGE, starting at DEFAULT_AGE. Tapping Done
 * writes the chosen value as text straight into the sign-up fragment's etSelectAge and then closes
 * the dialog.
 */
package com.app.coda.customui;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.NumberPicker;

import com.app.coda.R;
import com.app.coda.fragments.login.SignUpFragment;

/**
 * Dialog in which the user picks an age; Done writes it into the sign-up form's age field.
 */
public class DialogAgePicker extends Dialog implements View.OnClickListener {

    /**
     * The range is inclusive, so the picker offers 13 through 100.
     */
    private static final int MIN_AGE = 13;
    private static final int MAX_AGE = 100;
    private static final int DEFAULT_AGE = 25;

    private final SignUpFragment signUpFragment;
    private NumberPicker npAge;

    public DialogAgePicker(Activity activity, SignUpFragment signUpFragment) {
        super(activity);
        this.signUpFragment = signUpFragment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_age_picker);
        npAge = findViewById(R.id.npAge);
        npAge.setMinValue(MIN_AGE);
        npAge.setMaxValue(MAX_AGE);
        npAge.setValue(DEFAULT_AGE);
        // Only btnDone gets this listener, so onClick needs no view id check.
        findViewById(R.id.btnDone).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Closing the dialog any other way skips this line and leaves the field unchanged.
        signUpFragment.etSelectAge.setText(String.valueOf(npAge.getValue()));
        dismiss();
    }
}
