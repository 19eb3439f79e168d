package com.app.coda;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;

import com.app.coda.Utils.FragmentUtils;
import com.app.coda.baseclasses.BaseActivity;
import com.app.coda.constants.Constants;
import com.app.coda.fragments.login.ImNewLoginFragment;

/**
 * Entry screen for signing in. It hosts the login fragment and shows no action bar.
 */
public class LoginActivityNew extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_new);
        ActionBar actionBar=getSupportActionBar();
        if (actionBar!=null)
        {
            actionBar.hide();
        }
        // The fragment gets null arguments, so it has to run without a Bundle from this screen.
        ImNewLoginFragment imNewLoginFragment=ImNewLoginFragment.newInstance(null);
        // The last argument is false, which presumably keeps this first fragment off the back
        // stack. Back then leaves the activity rather than showing an empty frame.
        FragmentUtils.addFragment(this,R.id.frmLogin,imNewLoginFragment, Constants.FragmentTAG.IMNEWLOGINFRAGMENT,false);
    }
}
