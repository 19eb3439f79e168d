/*
 * Bottom sheet for searching songs by name and adding them to or removing them from the library.
 * initView creates the tracks list once and shares it with a SongPopupAdapter. The keyboard's
 * search action calls justSearch, which refills that list from the server reply. When a row's
 * checkbox changes, the adapter calls OnRecycleItemClick, which sends an add or delete request
 * through manageLibrary. A failed request sets the song's favourite flag back and redraws the
 * list. Closing the sheet asks the activity to reload the library.
 */
package com.app.coda.fragments.library.music.searchSong;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.coda.MainActivity;
import com.app.coda.Models.AddSongValueModel;
import com.app.coda.Models.Track;
import com.app.coda.R;
import com.app.coda.Utils.AppLog;
import com.app.coda.Utils.CommonUtils;
import com.app.coda.Utils.JSonParsingUtils;
import com.app.coda.Utils.RetrofitUtils;
import com.app.coda.Utils.UserMessageUtils;
import com.app.coda.baseclasses.BaseBottomsheetFragment;
import com.app.coda.fragments.library.room.AddSongPopup.SongPopupAdapter;
import com.app.coda.interfaces.OnRecyclerViewClick;
import com.app.coda.interfaces.UserService;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Bottom sheet that searches songs by name; a row's checkbox adds the song to the library, or
 * removes it again when unchecked.
 */
public class SearchSongFragment extends BaseBottomsheetFragment implements OnRecyclerViewClick {

    /**
     * Log tag for failed requests.
     */
    private final static String TAG = "SearchSongFragment";
    /**
     * The inflated layout, which the progress indicator is shown over.
     */
    private View view;
    private MainActivity mainActivity;
    private EditText etSearch;
    /**
     * Created once in initView and only ever cleared and refilled, never replaced, so the adapter
     * always reads the same list.
     */
    private ArrayList<Track> tracks;
    private SongPopupAdapter songAdapter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws if the sheet is attached to any other activity.
        mainActivity = (MainActivity) context;
    }

    public static SearchSongFragment newInstance(Bundle bundle) {
        SearchSongFragment fragment = new SearchSongFragment();
        // Arguments are optional, and nothing in this sheet reads them.
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle arg0) {
        super.onActivityCreated(arg0);
        // Runs once the dialog exists, so its window can take the slide animation style.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.BottomSheetDialogAnimation;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                // The sheet is opened fully and made as tall as the activity once it is laid out.
                FrameLayout bottomSheet = ((BottomSheetDialog) dialogInterface).findViewById(R.id.design_bottom_sheet);
                BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
                bottomSheet.getLayoutParams().height = mainActivity.getWindow().getDecorView().getHeight();
            }
        });
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without a parent and passed to the base class's init calls. The
        // method returns whatever the base class's onCreateView gives.
        view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_search, null);
        initDialogSettings(view);
        initBottomSheetDialog(view, true);
        initView(view);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Runs a song-only search for the trimmed text. Blank input shows an alert and sends no
     * request.
     */
    private void justSearch() {
        if (etSearch.getText().toString().trim().isEmpty()) {
            UserMessageUtils.showAlertDialog(mainActivity, "Please enter song name", "");
            return;
        }
        showProgress(view);
        UserService api = RetrofitUtils.getRetrofitCodaScalarInstance(mainActivity).create(UserService.class);
        Map<String, String> params = new HashMap<>();
        params.put("justSong", "1");
        // The same trimmed text that passed the blank check is sent, so "  hello " goes out as
        // "hello".
        params.put("q", etSearch.getText().toString().trim());
        api.search(MainActivity.userProfile.getUserId(), mainActivity.getSpotiFyId(), params).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                dismissProgress();
                // The keyboard is hidden on both success and failure.
                CommonUtils.hideKeyboard(mainActivity, etSearch);
                if (response.isSuccessful()) {
                    try {
                        // Results replace the earlier ones; the adapter shares this list.
                        tracks.clear();
                        // The songs are read from the reply's "tracks" array.
                        tracks.addAll(JSonParsingUtils.parseTracks(new JSONObject(response.body()), "tracks"));
                        songAdapter.notifyDataSetChanged();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                dismissProgress();
                CommonUtils.hideKeyboard(mainActivity, etSearch);
                // Failure is only logged, and any earlier results stay on screen.
                AppLog.e(TAG, "FAILED");
            }
        });
    }

    private void initView(View view) {
        RecyclerView rvSearch = view.findViewById(R.id.rvSearch);
        // This list must exist before the adapter is built, because the adapter receives it here.
        tracks = new ArrayList<>();
        songAdapter = new SongPopupAdapter(tracks, this);
        rvSearch.setLayoutManager(new LinearLayoutManager(mainActivity, LinearLayoutManager.VERTICAL, false));
        rvSearch.setAdapter(songAdapter);
        etSearch = view.findViewById(R.id.etSearchForArtist);
        etSearch.setHint("Search Songs");
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search key runs a search; returning false for other actions leaves them
                // to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    justSearch();
                    return true;
                }
                return false;
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Clearing the field empties the results with no request.
                if (etSearch.getText().toString().trim().isEmpty()) {
                    // A reply still in flight can refill the list after this.
                    tracks.clear();
                    songAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Reloads the library on close so songs added here show up in it.
        mainActivity.loadLibrarydata();
    }

    /**
     * Only the row checkbox reports here; its new state picks adding or removing the song at
     * position.
     */
    @Override
    public void OnRecycleItemClick(View v, int position, Object object) {
        if (object instanceof AddSongValueModel) {
            // v is the row's CheckBox, so isChecked is its state after the tap. position indexes
            // the shared tracks list.
            manageLibrary(tracks.get(position), ((CheckBox) v).isChecked());
        }
    }

    /**
     * Sends the track and artist ids with the action "add" or "delete". For example, checking a
     * song sends "add"; if that fails, the song's fav is set to false and the list redraws.
     */
    private void manageLibrary(Track song, boolean add) {
        showProgress(view);
        UserService api = RetrofitUtils.getRetrofitCodaScalarInstance(mainActivity).create(UserService.class);
        Map<String, String> params = new HashMap<>();
        params.put("trackId", song.getTrackId());
        params.put("artistId", song.getArtistId());
        params.put("action", add ? "add" : "delete");
        api.manageLibrary(MainActivity.userProfile.getUserId(), mainActivity.getSpotiFyId(), params).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                dismissProgress();
                if (!response.isSuccessful()) {
                    // A successful reply changes nothing here. Only a failure sets the song's fav
                    // flag back to the opposite of the requested action.
                    song.setFav(!add);
                    songAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                AppLog.e(TAG, "FAILED");
                dismissProgress();
                // A network failure undoes the change the same way a non-2xx reply does.
                song.setFav(!add);
                songAdapter.notifyDataSetChanged();
            }
        });
    }
}
