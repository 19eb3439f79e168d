/*
 * Shows a bottom-sheet form that sends the user's typed text to the server as either feedback or a
 * support request. onCreateView inflates the layout and passes it to the base-class setup calls.
 * initView wires the upload icon and a segmented control, whose listener stores the chosen segment
 * in currentPosition. Tapping the icon runs submitFeedback, which checks for non-blank text, shows
 * progress, builds a string map body and enqueues a Retrofit call. Its callbacks show an alert,
 * and only a successful response closes the sheet.
 */
package com.app.coda.fragments.community;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.addisonelliott.segmentedbutton.SegmentedButtonGroup;
import com.app.coda.MainActivity;
import com.app.coda.R;
import com.app.coda.Utils.RetrofitUtils;
import com.app.coda.Utils.UserMessageUtils;
import com.app.coda.baseclasses.BaseBottomsheetFragment;
import com.app.coda.interfaces.UserService;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * This fragment is used for send user's feedback
 */
public class FeedbackSupportFragment extends BaseBottomsheetFragment implements View.OnClickListener {
    /**
     * Host activity, cast in onAttach, so attaching this fragment to any other activity throws
     * ClassCastException; it supplies progress, alerts and the Retrofit instance.
     */
    private MainActivity mainActivity;
    private View view;
    private RecyclerView recyclerView;
    private EditText etFeedbackSupport;
    private ImageView ivUpload;
    /**
     * Selected segment index, read only at submit time; it starts at 0, so a user who never
     * touches the control sends feedback.
     */
    private int currentPosition = 0;
    private boolean isStartTracking;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mainActivity = (MainActivity) context;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs after the dialog exists, so getDialog() returns the sheet's dialog and its window
        // animation can be replaced with the bottom-sheet style.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.BottomSheetDialogAnimation;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view goes to the base-class setup calls below, and the value returned comes
        // from the superclass.
        view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_feedback_support, null);
        initDialogSettings(view);
        initView(view);
        initBottomSheetDialog(view, true);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private void initView(View view) {
        etFeedbackSupport = view.findViewById(R.id.etFeedbackSupport);
        ivUpload = view.findViewById(R.id.ivUpload);
        ivUpload.setOnClickListener(this);
        SegmentedButtonGroup segSupport = view.findViewById(R.id.segSupport);
        segSupport.setOnPositionChangedListener(new SegmentedButtonGroup.OnPositionChangedListener() {
            @Override
            public void onPositionChanged(int position) {
                // Only records the index; nothing is sent until the upload icon is tapped.
                currentPosition = position;
            }
        });
    }

    private void submitFeedback() {
        // Text is trimmed before the check, so input such as "   " counts as empty, shows an alert
        // and sends no request.
        if (etFeedbackSupport.getText().toString().trim().isEmpty()) {
            UserMessageUtils.showAlertDialog(mainActivity, getString(R.string.enter_your_feedback), "");
            return;
        }
        mainActivity.showProgress();
        Retrofit retrofit = RetrofitUtils.getRetrofitCodaScalarInstance(mainActivity);
        UserService usersService = retrofit.create(UserService.class);

        Map<String, String> body = new HashMap<>();
        // Sends the same trimmed text that passed the check above.
        body.put("theText", etFeedbackSupport.getText().toString().trim());
        // Exactly one flag is set, as the string "1": position 0 adds isFeedback and position 1
        // adds isSupport. Any other position sends only theText.
        if (currentPosition == 0) {
            body.put("isFeedback", "" + 1);
        } else if (currentPosition == 1) {
            body.put("isSupport", "" + 1);
        }
        // The request is keyed by the signed-in user id and the Spotify id; either callback
        // dismisses the progress shown above.
        usersService.saveUserFeedbackandSupport(MainActivity.userProfile.getUserId(),
                mainActivity.getSpotiFyId(), body).
                enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                        mainActivity.dismissProgress();
                        // isSuccessful covers HTTP 2xx codes; the response body is not read.
                        if (response.isSuccessful()) {

                            UserMessageUtils.showAlertDialog(mainActivity, getString(R.string.enter_your_feedback_thanks_msg), "");
                            // Only the success path dismisses the sheet, so after an error the
                            // typed text stays in place for another try.
                            dismiss();
                        } else {
                            UserMessageUtils.showAlertDialog(mainActivity, getString(R.string.somethingwentwrong), "");
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                        mainActivity.dismissProgress();
                        // Network and conversion failures show the same generic message as a
                        // non-2xx response.
                        UserMessageUtils.showAlertDialog(mainActivity, getString(R.string.somethingwentwrong), "");
                    }
                });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only ivUpload registers this listener, and the id check keeps any other view from
        // submitting.
        if (id == R.id.ivUpload) {
            submitFeedback();
        }
    }
}
