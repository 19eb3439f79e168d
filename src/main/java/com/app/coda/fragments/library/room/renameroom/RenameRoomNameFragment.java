/*
 * Shows a bottom sheet with a text field prefilled with a room's current name, and sends the
 * edited name to the server when the keyboard's Done action is pressed. The room id and name come
 * from the ROOM_ID and ROOM_NAME arguments. renameRadioStation requires a non-blank name, shows
 * progress and enqueues editRoomName with roomId and roomName in a map. On success the
 * RadioStationFragment found by tag gets the response body and the sheet closes; closing it by any
 * means makes the host reload its library data.
 */
package com.app.coda.fragments.library.room.renameroom;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.app.coda.MainActivity;
import com.app.coda.Models.RadioStations;
import com.app.coda.R;
import com.app.coda.Utils.CommonUtils;
import com.app.coda.Utils.RetrofitUtils;
import com.app.coda.Utils.UserMessageUtils;
import com.app.coda.baseclasses.BaseBottomsheetFragment;
import com.app.coda.constants.Constants;
import com.app.coda.fragments.radio.radioStation.RadioStationFragment;
import com.app.coda.interfaces.UserService;
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RenameRoomNameFragment extends BaseBottomsheetFragment implements RecyclerViewExpandableItemManager.OnGroupExpandListener, RecyclerViewExpandableItemManager.OnGroupCollapseListener {

    /**
     * Set in onAttach. The host must be a MainActivity or the cast throws ClassCastException.
     */
    private MainActivity mainActivity;
    private View view;
    private EditText etStationName;
    private RadioStations radioStations;
    /**
     * Replaced in onCreateView by whatever the arguments hold, which is null if the key is absent;
     * it is then sent as is.
     */
    private String roomId = "";
    private String roomname = "";

    public static RenameRoomNameFragment newInstance(Bundle bundle) {
        RenameRoomNameFragment fragment = new RenameRoomNameFragment();
        // onCreateView reads the arguments without a null check, so callers are expected to pass a
        // bundle with ROOM_ID and ROOM_NAME.
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mainActivity = (MainActivity) context;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs once the dialog exists, so getDialog() has a window whose animation style can be
        // set for the sheet's enter and exit.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.BottomSheetDialogAnimation;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The text field must be looked up by initView before the arguments below can prefill it.
        view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_rename_room_playlist, null);
        initDialogSettings(view);
        initView(view);
        initBottomSheetDialog(view, true);
        final Bundle arguments = getArguments();
        roomId = arguments.getString("ROOM_ID");
        roomname = arguments.getString("ROOM_NAME");
        if (roomname != null) {
            etStationName.setText(roomname);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onGroupCollapse(int groupPosition, boolean fromUser, Object payload) {

    }

    @Override
    public void onGroupExpand(int groupPosition, boolean fromUser, Object payload) {

    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Any dismissal, whether after a successful rename or a cancel, asks MainActivity to
        // reload its library data.
        mainActivity.loadLibrarydata();
    }

    private void initView(View view) {
        etStationName = view.findViewById(R.id.etNewStationName);

        etStationName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only the Done action is handled, and returning true consumes it; other actions
                // return false so the editor's default handling still runs. Without a connection
                // only a snackbar appears and the sheet stays open.
                if (i == EditorInfo.IME_ACTION_DONE) {
                    if (CommonUtils.isInternetConnected(mainActivity)) {
                        renameRadioStation();
                    } else {
                        UserMessageUtils.showSnackbar(mainActivity, getString(R.string.internet_not_connected));
                    }
                    return true;
                }
                return false;
            }
        });

    }

    private void renameRadioStation() {
        // A name made only of spaces trims to empty and is rejected here. The trimmed text is also
        // what gets sent.
        if (etStationName.getText().toString().trim().isEmpty()) {
            UserMessageUtils.showSnackbar(mainActivity, "Enter your playlist name");
        } else {
            showProgress(view);
            UserService userservice = RetrofitUtils.getRetrofitCodaScalarInstance(mainActivity).create(UserService.class);
            Map<String, String> map = new HashMap<>();
            map.put("roomId", roomId);
            map.put("roomName", etStationName.getText().toString().trim());

            // The call runs asynchronously. Progress shown just above is dismissed in both
            // callbacks, and the user id and MainActivity's second id go in the path or headers
            // with the map as body.
            userservice.editRoomName(MainActivity.userProfile.getUserId(), mainActivity.getSpotiFyId(), map).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    dismissProgress();
                    // A non-2xx response only clears the progress, leaving the sheet open with the
                    // edited text so the user can press Done again.
                    if (response.isSuccessful()) {
                        // The station fragment is refreshed only if it is currently registered
                        // under the RADIO_STATION tag. Otherwise the rename still counts and only
                        // the sheet closes.
                        RadioStationFragment stationFragment = (RadioStationFragment) mainActivity.getSupportFragmentManager().findFragmentByTag(Constants.FragmentTAG.RADIO_STATION);
                        if (stationFragment != null) {
                            stationFragment.refreshData(response.body());
                        }
                        dismiss();
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    // Apart from hiding progress nothing is shown, and the sheet stays open.
                    dismissProgress();
                }
            });
        }
    }

}
