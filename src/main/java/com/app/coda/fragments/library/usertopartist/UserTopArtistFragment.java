/*
 * Shows the user's top artists in a full-height bottom sheet and keeps the server in step with
 * edits made in the list. When the view is created, an empty list is built, handed to
 * UserTopArtistAdapter, and filled by loadUserTopArtist before the adapter is notified. Row
 * actions come back through OnRecyclerViewClick. A delete sends the artist id to manageTopArtists,
 * asks the activity to remove it from its database, and drops it from the list; a heart or star
 * change posts the row's artist id, stars and favorite flag. Each request shows the activity's
 * progress indicator and dismisses it on response or failure.
 */
package com.app.coda.fragments.library.usertopartist;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.coda.MainActivity;
import com.app.coda.Models.LibraryUserTopArtist;
import com.app.coda.R;
import com.app.coda.Utils.CommonUtils;
import com.app.coda.Utils.FirebaseAnalytics;
import com.app.coda.Utils.JSonParsingUtils;
import com.app.coda.Utils.RetrofitUtils;
import com.app.coda.baseclasses.BaseBottomsheetFragment;
import com.app.coda.interfaces.OnRecyclerViewClick;
import com.app.coda.interfaces.UserService;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserTopArtistFragment extends BaseBottomsheetFragment implements View.OnClickListener, OnRecyclerViewClick {
    private static final String TAG = "RadioSettingsFragment";
    private RecyclerView recyclerView;
    private View view;
    private MainActivity mainActivity;
    /**
     * The single list shared with the adapter: it is filled by the load response, edited in place
     * by the adapter, and shrunk by delete.
     */
    private ArrayList<LibraryUserTopArtist> libraryUserTopArtists;
    private UserTopArtistAdapter radioMainAdapter;
    private TextView tvPlayAll;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be MainActivity, or this cast throws ClassCastException; every request and
        // the progress indicator go through this reference.
        mainActivity = (MainActivity) context;
    }

    public static UserTopArtistFragment newInstance(Bundle bundle) {
        UserTopArtistFragment fragment = new UserTopArtistFragment();
        // A null bundle leaves the fragment without arguments rather than setting an empty set.
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getDialog().getWindow().getAttributes().windowAnimations = R.style.BottomSheetDialogAnimation;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        // The sheet container is looked up once the dialog is shown, then expanded and given the
        // activity window's height, e.g. a 1920 px decor view gives a 1920 px sheet.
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
        view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_user_top_artist, null);
        initDialogSettings(view);
        initBottomSheetDialog(view, true);
        // The list must exist before init so the adapter holds this same instance, and before
        // loadUserTopArtist so the response fills what the adapter shows.
        libraryUserTopArtists = new ArrayList<>();
        init(view);
        loadUserTopArtist();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private void init(View view) {
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        recyclerView = (RecyclerView) view.findViewById(R.id.rvTopArtist);
        // Item decoration and a vertical linear manager are applied before the adapter is
        // attached.
        recyclerView.setHasFixedSize(true);
        recyclerView.setFocusableInTouchMode(true);
        CommonUtils.setItemDecoratorToRecycleView(recyclerView, mainActivity);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);

        // This fragment is the adapter's callback, so row events land in OnRecycleItemClick below.
        radioMainAdapter = new UserTopArtistAdapter(libraryUserTopArtists, this);
        recyclerView.setAdapter(radioMainAdapter);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void OnRecycleItemClick(View v, final int position, Object extras) {
        // The adapter always passes the row's favorite flag as a String; any other type would fail
        // this cast.
        String isFavorite = (String) extras;

        switch (v.getId()) {
            case R.id.tvDelete:
                // deleteArtist must run before remove because it reads the artist id at this
                // position; deleting position 2 of 5 reads item 2, then the list drops to 4 and a
                // full refresh rebinds the later rows to their new positions.
                deleteArtist(position);
                libraryUserTopArtists.remove(position);
                radioMainAdapter.notifyDataSetChanged();

                break;
            case R.id.cbHeart:
            case R.id.rbArtist:
                // Heart and stars share one request; the adapter has already written the new stars
                // and flag into the model, and the refresh shows them, e.g. ticking the heart
                // redraws the bar at 5 stars.
                submitFavourite(position, isFavorite);
                radioMainAdapter.notifyDataSetChanged();
                break;
        }
    }

    private void submitFavourite(final int position, String isFavorite) {
        mainActivity.showProgress();

        UserService userService = RetrofitUtils.getRetrofitCodaScalarInstance(mainActivity).create(UserService.class);

        Map<String, String> map = new HashMap<>();
        // Stars are the text the adapter stored, e.g. "5" from the heart or "4.0" from the bar.
        map.put("artistId", libraryUserTopArtists.get(position).getArtistId());
        map.put("stars", libraryUserTopArtists.get(position).getArtistStars());
        // String concatenation turns a null flag into "null"; normally the value is "1" or "0".
        map.put("isFavorite", "" + isFavorite);

        // Logs a "stars" analytics event before the request is sent, whether or not it later
        // succeeds.
        FirebaseAnalytics.firebaseAnalitics(mainActivity.mFirebaseAnalytics, mainActivity, "stars", null);

        userService.manageTopArtists(MainActivity.userProfile.getUserId(), mainActivity.getSpotiFyId(), map).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                mainActivity.dismissProgress();
                // On failure only the progress indicator is dismissed; the edited values stay in
                // the local model.
                if (response.isSuccessful()) {
                    if (radioMainAdapter != null) {
                        radioMainAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                mainActivity.dismissProgress();
            }
        });
    }

    private void deleteArtist(final int position) {
        mainActivity.showProgress();

        UserService userService = RetrofitUtils.getRetrofitCodaScalarInstance(mainActivity).create(UserService.class);

        Map<String, String> map = new HashMap<>();
        // Sends the same manageTopArtists call as a favourite change, but the map holds only
        // artistId, with no stars or isFavorite keys.
        map.put("artistId", libraryUserTopArtists.get(position).getArtistId());

        // The activity's database entry is removed at once, before the server answers.
        mainActivity.removeArtistinDataBase(libraryUserTopArtists.get(position).getArtistId());

        userService.manageTopArtists(MainActivity.userProfile.getUserId(), mainActivity.getSpotiFyId(), map).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                mainActivity.dismissProgress();
                if (response.isSuccessful()) {
                    if (radioMainAdapter != null) {
                        radioMainAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                mainActivity.dismissProgress();
            }
        });
    }

    private void loadUserTopArtist() {
        mainActivity.showProgress();

        UserService userService = RetrofitUtils.getRetrofitCodaScalarInstance(mainActivity).create(UserService.class);

        userService.getUserTopArtists(MainActivity.userProfile.getUserId(), mainActivity.getSpotiFyId()).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                mainActivity.dismissProgress();
                if (response.isSuccessful()) {
                    // The body is parsed into the existing list instance, so the adapter already
                    // holds the data and only needs the refresh that follows.
                    JSonParsingUtils.parseUserTopArtist(response.body(), libraryUserTopArtists);
                    radioMainAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // On failure the list stays as it was, empty on first load, and only the progress
                // indicator is dismissed.
                mainActivity.dismissProgress();
            }
        });
    }
}
