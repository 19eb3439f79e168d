/*
 * Asks the server for the terms text with the user id and Spotify id, shows a progress while
 * waiting, and puts the parsed text in tvTerms. A failed call, an unsuccessful response or a JSON
 * error ends in the same "something went wrong" alert.
 */
package com.app.coda.fragments.community.fragmentprofile;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.app.coda.MainActivity;
import com.app.coda.R;
import com.app.coda.Utils.JSonParsingUtils;
import com.app.coda.Utils.RetrofitUtils;
import com.app.coda.Utils.UserMessageUtils;
import com.app.coda.baseclasses.BaseBottomsheetFragment;
import com.app.coda.interfaces.UserService;

import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Bottom sheet that loads the terms and privacy text from the server and shows it.
 */
public class TermsPrivacyFragment extends BaseBottomsheetFragment {
    private MainActivity mainActivity;
    private TextView tvTerms;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast means this sheet only works inside MainActivity, whose progress, ids and alerts
        // it uses.
        mainActivity = (MainActivity) context;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The dialog exists by this point, so its window can take the bottom sheet's enter and
        // exit animation style.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.BottomSheetDialogAnimation;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is handed to the base-class helpers rather than returned; the return
        // value is the superclass's own onCreateView result.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_terms_privacy, null);
        initDialogSettings(view);
        tvTerms = view.findViewById(R.id.tvTerms);
        initBottomSheetDialog(view, true);
        // Started only after tvTerms is found, since the response writes into it.
        getTerms();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private void getTerms() {
        mainActivity.showProgress();
        UserService userService = RetrofitUtils.getRetrofitCodaScalarInstance(mainActivity).create(UserService.class);
        userService.getTerms(MainActivity.userProfile.getUserId(), mainActivity.getSpotiFyId()).enqueue(new Callback<String>() {
            @Override
            public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                // Dismissed before anything else, so the progress closes whether parsing succeeds
                // or not.
                mainActivity.dismissProgress();
                try {
                    if (response.isSuccessful()) {
                        tvTerms.setText(JSonParsingUtils.parseTersPrivacy(response.body()));
                        // Returning here is the only way to skip the alert below.
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Reached for an unsuccessful response or a JSONException.
                UserMessageUtils.showAlertDialog(mainActivity, mainActivity.getString(R.string.somethingwentwrong), "");
            }

            @Override
            public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                mainActivity.dismissProgress();
                UserMessageUtils.showAlertDialog(mainActivity, mainActivity.getString(R.string.somethingwentwrong), "");
            }
        });
    }
}
