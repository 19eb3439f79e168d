/*
 * Shows a full-height bottom sheet listing music genres fetched from the server for the current
 * user and Spotify id. A genre tap opens a second sheet for that genre: AddGenreListListFragment
 * when the IS_FROM_GENRE_STATION argument is true, otherwise AddArtistListFragment, each given the
 * genre's master id. initView must build the list and adapter before getGenres runs, because the
 * response callback appends into that list and notifies the adapter. Dismissing the sheet asks
 * MainActivity to reload library data, so changes made in the child sheets are picked up.
 */
package com.app.coda.fragments.library.featuredartist.genresArtist;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.coda.MainActivity;
import com.app.coda.Models.LibraryGenreMasterModel;
import com.app.coda.R;
import com.app.coda.Utils.AppLog;
import com.app.coda.Utils.CommonUtils;
import com.app.coda.Utils.JSonParsingUtils;
import com.app.coda.Utils.RetrofitUtils;
import com.app.coda.baseclasses.BaseBottomsheetFragment;
import com.app.coda.constants.Constants;
import com.app.coda.fragments.library.featuredartist.genresArtist.TopArtistByGenre.AddGenreListListFragment;
import com.app.coda.interfaces.OnRecyclerViewClick;
import com.app.coda.interfaces.UserService;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddArtistFragment extends BaseBottomsheetFragment implements View.OnClickListener, RecyclerViewExpandableItemManager.OnGroupExpandListener, RecyclerViewExpandableItemManager.OnGroupCollapseListener, OnRecyclerViewClick {

    private static final String TAG = "RadioSettingsFragment";
    private MainActivity mainActivity = null;
    private RecyclerView rvSettings;
    private TextView tvTrasnparentTextView;
    private View view;
    private String stationId;
    private boolean isFromGenreStation;
    private AVLoadingIndicatorView avLoadingIndicatorView;
    public boolean isDataChanged;
    private RelativeLayout rvProgressBar;
    /**
     * Backing list for GenreArtistAdapter; it starts empty in initView and is filled only by the
     * getGenres response callback.
     */
    private ArrayList<LibraryGenreMasterModel> libraryGenreMasterModels;
    private GenreArtistAdapter genreArtistAdapter;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a MainActivity or this cast throws; every later step (dialog sizing,
        // service creation, child sheet display, reload on dismiss) uses this reference.
        mainActivity = (MainActivity) context;
    }

    public AddArtistFragment() {
        // Required empty public constructor
    }

    /**
     * A null bundle leaves the fragment without arguments, so onCreateView reads nothing and
     * isFromGenreStation stays false, meaning genre taps open AddArtistListFragment.
     */
    public static AddArtistFragment newInstance(Bundle bundle) {
        AddArtistFragment fragment = new AddArtistFragment();
        if (null != bundle)
            fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle arg0) {
        super.onActivityCreated(arg0);
        // Runs after the dialog exists, so the window animation style can be set on its window
        // attributes.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.BottomSheetDialogAnimation;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        // When the sheet appears, it is forced to the expanded state and its height is set to the
        // activity's decor view height, so it fills the screen instead of opening part way.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                BottomSheetDialog d = (BottomSheetDialog) dialog;
                FrameLayout bottomSheet = (FrameLayout) d.findViewById(R.id.design_bottom_sheet);
                BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
                bottomSheet.getLayoutParams().height = mainActivity.getWindow().getDecorView().getHeight();
            }
        });
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_add_artist, null);
        initDialogSettings(view);
        initBottomSheetDialog(view, true);
        // Must precede getGenres, because the response callback uses the list and adapter created
        // here.
        initView(view);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // A bundle without the key yields false, which selects the artist-list path in
            // OnRecycleItemClick.
            isFromGenreStation = bundle.getBoolean(Constants.BundleConst.IS_FROM_GENRE_STATION);
        }
        getGenres();

        return super.onCreateView(inflater, container, savedInstanceState);
    }


    /**
     * Get genres
     */
    private void getGenres() {
        // The progress view is dismissed on any response, successful or not, and on failure.
        showProgress(view);
        UserService userService = RetrofitUtils.getRetrofitCodaScalarInstance(mainActivity).create(UserService.class);
        HashMap<String, String> params = new HashMap<>();
        // The request is keyed by the static user profile's id and the activity's Spotify id; the
        // local params map is not passed.
        Call<String> call = userService.getGenres(MainActivity.userProfile.getUserId(), mainActivity.getSpotiFyId());
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                dismissProgress();
                if (response.isSuccessful()) {
                    // Parsed genres are appended rather than replacing the list, so each call of
                    // getGenres adds another copy; onCreateView is the only caller.
                    libraryGenreMasterModels.addAll(JSonParsingUtils.parseGenreMaster(response.body()));
                    genreArtistAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                dismissProgress();
                // On failure only a log line is written and the list stays empty.
                AppLog.e(TAG, "FAILED");
            }
        });
    }

    private void initView(View view) {
        rvSettings = (RecyclerView) view.findViewById(R.id.rvSettings);
        tvTrasnparentTextView = (TextView) view.findViewById(R.id.tvTrasnparentTextView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mainActivity, LinearLayoutManager.VERTICAL, false);
        rvSettings.setLayoutManager(layoutManager);
        rvSettings.setHasFixedSize(true);
        rvSettings.setFocusableInTouchMode(true);

        CommonUtils.setItemDecoratorToRecycleView(rvSettings, mainActivity);
        // This overrides the setHasFixedSize(true) a few lines above, so the final setting is
        // false.
        rvSettings.setHasFixedSize(false);
        rvSettings.setBackgroundColor(mainActivity.getResources().getColor(R.color.transparent));

        libraryGenreMasterModels = new ArrayList<>();
        genreArtistAdapter = new GenreArtistAdapter(libraryGenreMasterModels, this);
        rvSettings.setAdapter(genreArtistAdapter);
        initBottomSheetDialog(view, true);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    @Override
    public void onGroupExpand(int groupPosition, boolean fromUser, Object payload) {

    }

    @Override
    public void onGroupCollapse(int groupPosition, boolean fromUser, Object payload) {

    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        // Reloads MainActivity's library data whenever this sheet closes, after the base dismissal
        // logic.
        mainActivity.loadLibrarydata();
    }

    @Override
    public void OnRecycleItemClick(View view, int positon, Object object) {

        // The flag read from arguments picks the next sheet; for example, with
        // IS_FROM_GENRE_STATION true a genre tap opens AddGenreListListFragment, otherwise
        // AddArtistListFragment, both given GENRE_ID from the tapped model.
        if (isFromGenreStation) {
            Bundle bundle = new Bundle();
            // Assumes the adapter passes a LibraryGenreMasterModel as the click payload; any other
            // type throws here.
            LibraryGenreMasterModel libraryGenreMasterModel = (LibraryGenreMasterModel) object;
            bundle.putString(Constants.BundleConst.GENRE_ID, libraryGenreMasterModel.getGenreMasterId());
            AddGenreListListFragment.newInstance(bundle).show(mainActivity.getSupportFragmentManager(), "AddGenreListListFragment");

        } else {
            Bundle bundle = new Bundle();
            LibraryGenreMasterModel libraryGenreMasterModel = (LibraryGenreMasterModel) object;
            bundle.putString(Constants.BundleConst.GENRE_ID, libraryGenreMasterModel.getGenreMasterId());
            AddArtistListFragment fragment = AddArtistListFragment.newInstance(bundle);
            fragment.show(mainActivity.getSupportFragmentManager(), "AddArtistListFragment");
        }
    }
}
