/*
 * Base fragment that keeps the action bar title and its left and right icons as fields for
 * subclasses, filled by initActionBar.
 */
package com.app.coda.baseclasses;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.app.coda.R;

public class BaseFragment extends Fragment {

    protected TextView tvActionBar;
    protected ImageView ivActionbarLeft, ivActionBarRight;


    /**
     * Call with the inflated layout; any id missing from it leaves the matching field null.
     */
    protected void initActionBar(View v) {
        tvActionBar = v.findViewById(R.id.tvActionBar);
        ivActionbarLeft = v.findViewById(R.id.ivLeftActionBarIcon);
        ivActionBarRight = v.findViewById(R.id.ivRightActionBarIcon);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
}
