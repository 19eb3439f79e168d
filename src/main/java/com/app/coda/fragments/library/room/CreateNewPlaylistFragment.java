/*
 * Shows a bottom sheet that takes a playlist name and a collaboration choice, then sends them to
 * the server as a new room. Tapping the row around the checkbox flips it. Pressing the keyboard's
 * Done action checks connectivity and then calls addRoom, which checks the name, shows progress
 * and queues the request. A successful reply makes the activity reload its library data and closes
 * the sheet. A failure, or a reply that is not successful, only hides the progress indicator, so
 * the sheet stays open with the text the user entered.
 */
package com.app.coda.fragments.library.room;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.app.coda.MainActivity;
import com.app.coda.R;
import com.app.coda.Utils.CommonUtils;
import com.app.coda.Utils.RetrofitUtils;
import com.app.coda.Utils.UserMessageUtils;
import com.app.coda.baseclasses.BaseBottomsheetFragment;
import com.app.coda.interfaces.UserService;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CreateNewPlaylistFragment extends BaseBottomsheetFragment implements View.OnClickListener {

    private EditText etStationName;
    private MainActivity mainActivity;
    private View view;
    private RecyclerView recyclerView;
    private LinearLayout llCheckbox;
    private CheckBox cbAllowColabration;
    private boolean isStartTracking;

    private String stationType = "profile";

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a MainActivity, or this cast throws ClassCastException on attach; every
        // network call and message below goes through this reference.
        mainActivity = (MainActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated view is kept in a field because addRoom passes it to showProgress long
        // after this method returns.
        view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_create_new_playlist, null);

        initDialogSettings(view);
        // initView must run before the user can act, because it wires the listeners and fills the
        // fields that addRoom reads.
        initView(view);
        initBottomSheetDialog(view, true);


        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }


    private void initView(View view) {
        etStationName = (EditText) view.findViewById(R.id.etNewPlaylistName);
        cbAllowColabration = (CheckBox) view.findViewById(R.id.cbAllowColabration);
        llCheckbox = (LinearLayout) view.findViewById(R.id.llCheckBox);
        llCheckbox.setOnClickListener(this);
        cbAllowColabration.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            }
        });
        etStationName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Done action is handled. Returning true consumes it so the keyboard's
                // default handling does not run. Any other action returns false and falls through
                // to default behaviour.
                if (actionId == EditorInfo.IME_ACTION_DONE) {

                    // When offline, no request is made: a snackbar appears and the sheet stays
                    // open.
                    if (CommonUtils.isInternetConnected(mainActivity)) {
                        addRoom();
                    } else {
                        UserMessageUtils.showSnackbar(mainActivity, getString(R.string.internet_not_connected));
                    }
                    return true;
                }
                return false;
            }
        });
    }

    private void addRoom() {
        // The name is trimmed before the check, so "   " counts as empty. The alert appears before
        // showProgress, so no progress indicator is left running.
        if (etStationName.getText().toString().trim().isEmpty()) {
            UserMessageUtils.showAlertDialog(mainActivity, "Please enter playlist name", "");
            return;
        }
        showProgress(view);
        UserService userService = RetrofitUtils.getRetrofitCodaScalarInstance(mainActivity).create(UserService.class);
        Map<String, String> params = new HashMap<>();
        // "1" marks a collaborative room, "4" a private one
        params.put("roomType", cbAllowColabration.isChecked() ? "1" : "4");
        // The stored name is trimmed too, so "  Road Trip " is sent as "Road Trip".
        params.put("roomName", etStationName.getText().toString().trim());
        // The user id comes from the static MainActivity.userProfile, which must be non-null here
        // or getUserId throws before the request is queued.
        userService.addNewRoom(MainActivity.userProfile.getUserId(), mainActivity.getSpotiFyId(), params)
                .enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Progress is hidden before checking success, so it ends on every reply,
                // successful or not.
                dismissProgress();

                if (response.isSuccessful()) {
                    // The activity reloads library data before the sheet is dismissed, so the new
                    // room can show up in the library screen.
                    mainActivity.loadLibrarydata();
                    dismiss();
                }

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // On a network failure only the progress indicator goes away. The sheet keeps the
                // typed name, so pressing Done again retries.
                dismissProgress();

            }
        });
    }

    @Override
    public void onClick(View view) {
        // Makes the whole row a tap target for the checkbox. A tap on the checkbox itself still
        // toggles it directly.
        if (view.getId() == R.id.llCheckBox) {
            if (cbAllowColabration.isChecked())
                cbAllowColabration.setChecked(false);
            else
                cbAllowColabration.setChecked(true);
        }
    }
}
