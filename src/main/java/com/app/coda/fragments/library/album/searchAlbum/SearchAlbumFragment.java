/*
 * Runs an album search inside a full-height bottom sheet and lets the user add results to their
 * library. Pressing the keyboard's search action sends the trimmed query with justAlbum=1. The
 * reply's "albums" entry is parsed into the list shared with SearchAlbumAdapter. Emptying the
 * field clears that list. Checking a row's checkbox reaches OnRecycleItemClick, which posts the
 * album and artist ids with action "add". Dismissing the sheet makes MainActivity reload its
 * library data. The host must be MainActivity, and initView must run before any search, because it
 * creates the list and the adapter.
 */
package com.app.coda.fragments.library.album.searchAlbum;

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
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.coda.MainActivity;
import com.app.coda.Models.LibraryAlbumSong;
import com.app.coda.R;
import com.app.coda.Utils.AppLog;
import com.app.coda.Utils.CommonUtils;
import com.app.coda.Utils.JSonParsingUtils;
import com.app.coda.Utils.RetrofitUtils;
import com.app.coda.Utils.UserMessageUtils;
import com.app.coda.baseclasses.BaseBottomsheetFragment;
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

public class SearchAlbumFragment extends BaseBottomsheetFragment implements View.OnClickListener, OnRecyclerViewClick {

    private RecyclerView rvSettings;
    private View view;
    private MainActivity mainActivity;
    private EditText etSearch;

    private final static String TAG = "AddArtistListFragment";


    /**
     * Backing list handed to the adapter. It is only cleared and refilled, never replaced, so the
     * adapter keeps seeing the current results.
     */
    private ArrayList<LibraryAlbumSong> artists;
    private SearchAlbumAdapter searchArtistListAdapter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Casting ties the fragment to MainActivity; any other host throws ClassCastException
        // here.
        mainActivity = (MainActivity) context;
    }

    /**
     * A null bundle leaves the fragment with no arguments.
     */
    public static SearchAlbumFragment newInstance(Bundle bundle) {
        SearchAlbumFragment fragment = new SearchAlbumFragment();
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle arg0) {
        super.onActivityCreated(arg0);
        // Runs once the dialog exists, so its window can take the bottom-sheet animation style.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.BottomSheetDialogAnimation;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        // The sheet view is looked up when the dialog is shown. It is forced to the expanded state
        // and given the height of the activity's decor view, so it covers the whole screen instead
        // of peeking.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                BottomSheetDialog d = (BottomSheetDialog) dialogInterface;
                FrameLayout bottomSheet = (FrameLayout) d.findViewById(R.id.design_bottom_sheet);
                BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
                bottomSheet.getLayoutParams().height = mainActivity.getWindow().getDecorView().getHeight();
            }
        });
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated here, and the dialog setup and view wiring run on it before the
        // method returns.
        view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_search, null);
        initDialogSettings(view);
        initBottomSheetDialog(view, true);
        initView(view);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * A blank or whitespace-only query, such as "   ", only shows an alert and sends no request.
     */
    private void justSearch() {
        if (etSearch.getText().toString().trim().isEmpty()) {
            UserMessageUtils.showAlertDialog(mainActivity, "Please enter album name", "");
        } else {
            showProgress(view);
            UserService api = RetrofitUtils.getRetrofitCodaScalarInstance(mainActivity).create(UserService.class);
            Map<String, String> params = new HashMap<>();
            getArguments();
            params.put("justAlbum", "1");
            params.put("q", etSearch.getText().toString().trim());

            // Sends the user id and Spotify id along with the query map. Retrofit on Android
            // delivers the callbacks below on the main thread, so they may touch views.
            final Call<String> call = api.search(MainActivity.userProfile.getUserId(), mainActivity.getSpotiFyId(), params);
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, final Response<String> response) {
                    // The progress indicator is dismissed on every path. A non-success reply shows
                    // no message and leaves the old results.
                    if (response.isSuccessful()) {
                        dismissProgress();
                        CommonUtils.hideKeyboard(mainActivity, etSearch);
                        try {
                            // A reply that is not valid JSON throws here, before the list is
                            // cleared, so the previous results stay on screen.
                            JSONObject jsonObject = new JSONObject(response.body());
                            // Refilling the same list in place, then notifying, swaps the results
                            // without giving the adapter a new list.
                            artists.clear();
                            artists.addAll(JSonParsingUtils.parseaAlbum(jsonObject, "albums"));
                            searchArtistListAdapter.notifyDataSetChanged();
                        } catch (JSONException e) {
                            dismissProgress();
                            CommonUtils.hideKeyboard(mainActivity, etSearch);
                            e.printStackTrace();
                        }
                    } else {
                        dismissProgress();
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    dismissProgress();
                    CommonUtils.hideKeyboard(mainActivity, etSearch);
                    AppLog.e(TAG, "FAILED");
                }
            });
        }
    }

    private void initView(View view) {
        rvSettings = view.findViewById(R.id.rvSearch);
        // The list and the adapter are created together and share one list object. justSearch and
        // the text watcher depend on both.
        artists = new ArrayList<>();
        searchArtistListAdapter = new SearchAlbumAdapter(artists, this);
        // Row content never changes the RecyclerView's own size, so it can skip a relayout when
        // items change.
        rvSettings.setHasFixedSize(true);
        rvSettings.setLayoutManager(new LinearLayoutManager(mainActivity, LinearLayoutManager.VERTICAL, false));
        rvSettings.setAdapter(searchArtistListAdapter);
        tvTrasnparentTextView = view.findViewById(R.id.tvTrasnparentTextView);
        tvTrasnparentTextView = view.findViewById(R.id.tvTrasnparentTextView);
        etSearch = view.findViewById(R.id.etSearchForArtist);

        etSearch.setHint("Search Albums");

        // Only the keyboard's search action starts a search. Other actions return false so the
        // default handling still runs.
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    justSearch();
                    CommonUtils.hideKeyboard(mainActivity, etSearch);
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
                // Typing never searches by itself. Only a field that becomes blank is handled: it
                // hides the keyboard and empties the results.
                if(etSearch.getText().toString().trim().isEmpty()){
                    CommonUtils.hideKeyboard(mainActivity, etSearch);
                    artists.clear();
                    searchArtistListAdapter.notifyDataSetChanged();
                }
            }
        });
        initBottomSheetDialog(view, true);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Reloading on dismiss lets library changes made in this sheet appear in the activity.
        mainActivity.loadLibrarydata();
    }

    @Override
    public void OnRecycleItemClick(View v, int position, Object object) {
        LibraryAlbumSong librarySong = (LibraryAlbumSong) object;
        // Only events from the checkbox id do anything. Play-area taps from the adapter arrive
        // here and are ignored.
        switch (v.getId()) {
            case R.id.ivMenu:
                manageLibrary(librarySong, position);
                break;
        }
    }

    /**
     * Posts the album id and artist id with action "add". The row's favourite flag has already
     * been set locally by the adapter before this runs.
     */
    private void manageLibrary(LibraryAlbumSong librarySong, int position) {
        showProgress(view);

        UserService api = RetrofitUtils.getRetrofitCodaScalarInstance(mainActivity).create(UserService.class);
        Map<String, String> params = new HashMap<>();

        params.put("albumId", librarySong.getAlbumId());
        params.put("action", "add");
        params.put("artistId",librarySong.getArtistId());


        final Call<String> call = api.manageLibrary(MainActivity.userProfile.getUserId(), mainActivity.getSpotiFyId(), params);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, final Response<String> response) {
                // Progress is dismissed before the outcome is checked. On success the rows are
                // only redrawn; a failure is logged and nothing else changes.
                dismissProgress();
                if (response.isSuccessful()) {

                    searchArtistListAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                AppLog.e(TAG, "FAILED");
                dismissProgress();
            }
        });
    }
}
