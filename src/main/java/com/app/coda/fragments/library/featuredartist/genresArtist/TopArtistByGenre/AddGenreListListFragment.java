/*
 * Shows a full-height bottom sheet listing the sub-genres of one genre, fetched from the server,
 * and starts a genre radio station when one is tapped. onCreateView inflates the layout and sets
 * up the list in initView. getGenres then reads the genre id from the arguments and requests the
 * sub-genres; on success it parses them into libraryGenreMasterModels and attaches an
 * AddGenreAdapter whose taps come back to OnRecycleItemClick. The host must be MainActivity, which
 * supplies the network context, the account ids sent with each request, the music service and the
 * fragment manager.
 */
package com.app.coda.fragments.library.featuredartist.genresArtist.TopArtistByGenre;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.coda.MainActivity;
import com.app.coda.Models.GenreMasterSub;
import com.app.coda.Models.LibraryArtist;
import com.app.coda.R;
import com.app.coda.Utils.AppLog;
import com.app.coda.Utils.FirebaseAnalytics;
import com.app.coda.Utils.FragmentUtils;
import com.app.coda.Utils.JSonParsingUtils;
import com.app.coda.Utils.RetrofitUtils;
import com.app.coda.baseclasses.BaseBottomsheetFragmentLTOR;
import com.app.coda.constants.Constants;
import com.app.coda.fragments.library.featuredartist.genresArtist.AddSubArtistListFragment;
import com.app.coda.interfaces.OnRecyclerViewClick;
import com.app.coda.interfaces.UserService;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddGenreListListFragment extends BaseBottomsheetFragmentLTOR implements View.OnClickListener, RecyclerViewExpandableItemManager.OnGroupExpandListener, RecyclerViewExpandableItemManager.OnGroupCollapseListener, OnRecyclerViewClick {

    private static final String TAG = "AddArtistListFragment";
    /**
     * Set only by a successful getGenres response and null until then; the adapter and
     * onGroupCollapse both index into this list.
     */
    private ArrayList<GenreMasterSub> libraryGenreMasterModels;
    private MainActivity mainActivity;
    private RecyclerView rvSettings;
    private AddGenreAdapter addGenreAdapter;
    private TextView tvTrasnparentTextView;
    private String genreId;
    private RelativeLayout rvProgressBar;
    private AVLoadingIndicatorView avLoadingIndicatorView;
    private ArrayList<GenreMasterSub> genreMasterSub;
    /**
     * The inflated layout, kept so that getGenres can show the progress indicator over it.
     */
    private View view;

    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host is any other activity; every later step
        // relies on mainActivity being set here.
        this.mainActivity = (MainActivity) context;

    }

    public static AddGenreListListFragment newInstance(Bundle bundle) {
        AddGenreListListFragment addArtistFragment = new AddGenreListListFragment();
        // With a null bundle no arguments are set. getGenres then finds no bundle, genreId stays
        // null, and the request is sent with a null genreId value.
        if (bundle != null)
            addArtistFragment.setArguments(bundle);
        return addArtistFragment;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // By this point the dialog exists, so getDialog() returns it; this sets the window
        // animation used when the sheet enters and leaves.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.BottomSheetDialogAnimationRTOL;
    }


    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        // design_bottom_sheet is looked up inside the shown dialog, so the sheet's state and
        // height are set from the show listener rather than here.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                BottomSheetDialog d = (BottomSheetDialog) dialogInterface;
                FrameLayout bottomSheet = d.findViewById(R.id.design_bottom_sheet);
                BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                // Sets the sheet to the full height of the activity's decor view, so the expanded
                // sheet covers the whole screen.
                bottomSheet.getLayoutParams().height = mainActivity.getWindow().getDecorView().getHeight();
            }
        });
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent; initDialogSettings and initBottomSheetDialog receive it before
        // the list is set up.
        view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_add_genre_list, null);
        initDialogSettings(view);
        initBottomSheetDialog(view);
        genreMasterSub = new ArrayList<>();
        // initView must run before getGenres, because the response callback sets the adapter on
        // rvSettings.
        initView(view);
        getGenres();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private void getGenres() {
        showProgress(view);
        UserService userService = RetrofitUtils.getRetrofitCodaScalarInstance(mainActivity).create(UserService.class);
        Map<String, String> innerParams = new HashMap<>();
        Bundle bundle = getArguments();
        if (bundle != null) {
            genreId = bundle.getString(Constants.BundleConst.GENRE_ID);
        }
        // The server receives the id under the key genreId; when no bundle was given, the value is
        // null.
        innerParams.put("genreId", genreId);
        userService.getRadioGenres(MainActivity.userProfile.getUserId(), mainActivity.getSpotiFyId(), innerParams).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Progress is hidden on every outcome (success, error status or network failure),
                // so the indicator does not stay up.
                dismissProgress();
                if (response.isSuccessful()) {
                    // The adapter is only created for a successful status; an error status leaves
                    // the list with no adapter and shows no message.
                    libraryGenreMasterModels = JSonParsingUtils.parseGenre(response.body(), libraryGenreMasterModels);
                    addGenreAdapter = new AddGenreAdapter(libraryGenreMasterModels, AddGenreListListFragment.this);
                    rvSettings.setAdapter(addGenreAdapter);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                dismissProgress();
                // A network failure is only logged, and the sheet stays open with an empty list.
                AppLog.e(TAG, "FAILED");
            }
        });
    }

    private void initView(View view) {
        rvSettings = (RecyclerView) view.findViewById(R.id.rvSettings);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mainActivity, RecyclerView.VERTICAL, false);
        rvSettings.setLayoutManager(linearLayoutManager);
        // Row size changes do not resize the RecyclerView itself, which lets it skip extra layout
        // passes.
        rvSettings.setHasFixedSize(true);
        rvSettings.setFocusableInTouchMode(true);
        tvTrasnparentTextView = (TextView) view.findViewById(R.id.tvTrasnparentTextView);
        tvTrasnparentTextView = (TextView) view.findViewById(R.id.tvTrasnparentTextView);
        initBottomSheetDialog(view);

    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
    }


    @Override
    public void onGroupExpand(int groupPosition, boolean fromUser, Object payload) {

    }

    @Override
    public void onGroupCollapse(int i, boolean b, Object o) {
        // Only a sub-genre whose flag equals the string "1" opens the sub-artist sheet for its
        // GenreMasterSubId; a null flag throws here. The artist radio call below runs in either
        // case.
        if (libraryGenreMasterModels.get(i).getCanExpandFurther().equals("1")) {
            Bundle bundle = new Bundle();
            bundle.putString(Constants.BundleConst.GENRE_SUB_ID, libraryGenreMasterModels.get(i).getGenreMasterSubId());
            AddSubArtistListFragment.newInstance(bundle).show(mainActivity.getSupportFragmentManager(), "AddArtistListFragment");
        }
        mainActivity.startMusicService(libraryGenreMasterModels.get(i).getArtist().get(i).getArtistId(),Constants.RadioStationType.ARTIST_RADIO_STATION);
    }

    @Override
    public void OnRecycleItemClick(View view, int position, Object object) {
        GenreMasterSub libraryGenreMasterModel = (GenreMasterSub) object;
        // Only taps on the tvHeader view are handled, which is the view AddGenreAdapter sets its
        // listener on.
        switch (view.getId()) {

            case R.id.tvHeader:
                mainActivity.startMusicService(libraryGenreMasterModel.getGenreMasterSubId(),Constants.RadioStationType.GENRE_RADIO_STATION);
                // Any visible sheet tagged AddArtistFragment is dismissed as well, so both sheets
                // close together once the station starts.
                BottomSheetDialogFragment fragment = FragmentUtils.getVisibleBottomShitFragment(mainActivity, "AddArtistFragment");
                if (fragment != null) {
                    fragment.dismiss();
                }
                dismiss();
                break;

        }
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
    }


    private void submitFavourite(LibraryArtist libraryArtist) {
        mainActivity.showProgress();
        UserService userService = RetrofitUtils.getRetrofitCodaScalarInstance(mainActivity).create(UserService.class);
        Map<String, String> innerParams = new HashMap<>();
        innerParams.put("artistId", libraryArtist.getArtistId());
        innerParams.put("stars", libraryArtist.getStars());
        innerParams.put("isFavorite", libraryArtist.getFavStatus() + "");

        mainActivity.addArtistinDataBase(libraryArtist.getArtistId(), libraryArtist.getArtistName(), libraryArtist.getArtistImage(), libraryArtist.getStars(), libraryArtist.getFavStatus());
        FirebaseAnalytics.firebaseAnalitics(mainActivity.mFirebaseAnalytics, mainActivity, "stars", null);
        userService.manageTopArtists(MainActivity.userProfile.getUserId(), mainActivity.getSpotiFyId(), innerParams).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                mainActivity.dismissProgress();

                if (response.isSuccessful()) {
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                mainActivity.dismissProgress();
            }
        });
    }

}
