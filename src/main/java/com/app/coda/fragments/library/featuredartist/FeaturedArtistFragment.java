/*
 * Hosts the artist-training screen. It shows the user's top artists both in a vertical list and in
 * a horizontally scrolling image carousel, fetches them from the server, and sends ratings,
 * favourites and unfollows back. Both adapters are built on the same libraryUserTopArtists list,
 * so filling that list and notifying the adapters updates both views. onCreateView must run init
 * before setImageAdapter, which needs the RecyclerView and creates the list, and setImageAdapter
 * before loadUserTopArtist, which parses into that list. Row clicks arrive through
 * OnRecycleItemClick and are routed by the clicked view's id to dialogs or network calls.
 */
package com.app.coda.fragments.library.featuredartist;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.coda.MainActivity;
import com.app.coda.Models.LibraryUserTopArtist;
import com.app.coda.Models.RadioStation;
import com.app.coda.Models.Track;
import com.app.coda.R;
import com.app.coda.Utils.CommonUtils;
import com.app.coda.Utils.FirebaseAnalytics;
import com.app.coda.Utils.JSonParsingUtils;
import com.app.coda.Utils.PreferenceUtils;
import com.app.coda.Utils.RetrofitUtils;
import com.app.coda.baseclasses.BaseFragment;
import com.app.coda.constants.Constants;
import com.app.coda.customui.TrainYourRadio;
import com.app.coda.database.DatabaseHandler;
import com.app.coda.fragments.library.featuredartist.genresArtist.AddArtistFragment;
import com.app.coda.fragments.library.featuredartist.genresArtist.TopArtistByGenre.TopArtistPopUp.CollapseLayoutListFragment;
import com.app.coda.interfaces.OnRecyclerViewClick;
import com.app.coda.interfaces.UserService;
import com.yarolegovich.discretescrollview.DSVOrientation;
import com.yarolegovich.discretescrollview.DiscreteScrollView;
import com.yarolegovich.discretescrollview.InfiniteScrollAdapter;
import com.yarolegovich.discretescrollview.transform.ScaleTransformer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FeaturedArtistFragment extends BaseFragment implements OnRecyclerViewClick, DiscreteScrollView.OnItemChangedListener<RecyclerView.ViewHolder>
{
    private static final String TAG = "LibraryFragment";
    private LinearLayoutManager linearLayoutManager;

    private View view;
    private FeaturedArtistImageNewAdapter featuredArtistImageAdapter;
    /**
     * Holds the InfiniteScrollAdapter wrapper around featuredArtistImageAdapter. Notifications go
     * to this wrapper because it is the adapter the carousel is bound to.
     */
    private RecyclerView.Adapter infiniteAdapter;
    private MainActivity mainActivity;
    private FeaturedArtistNewAdapter libraryAdapter;
    private RecyclerView recyclerView;
    /**
     * Shared by both adapters and filled in place from the server response; it is created in
     * setImageAdapter if still null.
     */
    private ArrayList<LibraryUserTopArtist> libraryUserTopArtists;

    public FeaturedArtistFragment() {

    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host must be MainActivity, or this cast throws ClassCastException; the action bar
        // views used throughout the class belong to it.
        mainActivity = (MainActivity) context;
        mainActivity.tvActionBar.setText("Train your Radio");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Removes the add-artist click handler installed in init, so the activity's shared icon
        // stops opening the dialog once this fragment is gone.
        mainActivity.ivRightActionBarIcon.setOnClickListener(null);
    }

    public static FeaturedArtistFragment newInstance(Bundle bundle) {
        FeaturedArtistFragment fragment = new FeaturedArtistFragment();
        // With a null bundle the fragment is created without arguments.
        if (bundle != null) {

            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated with no parent, so the layout root's own layout params are not
        // applied.
        view = inflater.inflate(R.layout.fragment_library_room, null);
        initActionBar(view);
        ArrayList<Track> tracks = new ArrayList<>();
        RadioStation radioStation = new RadioStation();
        radioStation.setTracks(tracks);
        init(view);
        setImageAdapter();
        loadUserTopArtist();
        return view;
    }

    /**
     * The request goes through the scalar Retrofit instance, so the body arrives as a raw String
     * for JSonParsingUtils to parse. The progress indicator is dismissed on every outcome, but the
     * list and adapters are touched only on a successful response.
     */
    private void loadUserTopArtist() {
        mainActivity.showProgress();
        UserService codaService = RetrofitUtils.getRetrofitCodaScalarInstance(mainActivity)
                .create(UserService.class);
        Call<String> call3 = codaService.getUserTopArtists(MainActivity.userProfile.getUserId(), mainActivity.getSpotiFyId());
        call3.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                mainActivity.dismissProgress();
                if (response.isSuccessful()) {
                    // Parses into the shared list, stores each artist locally, then notifies both
                    // the list adapter and the carousel wrapper.
                    JSonParsingUtils.parseUserTopArtist(response.body(), libraryUserTopArtists);
                    addInDatabase(libraryUserTopArtists);
                    if (libraryAdapter != null) {
                        libraryAdapter.notifyDataSetChanged();
                    }
                    if (infiniteAdapter != null) {
                        infiniteAdapter.notifyDataSetChanged();
                    }

                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                mainActivity.dismissProgress();
            }
        });
    }

    /**
     * Writes every artist in the given list through a new DatabaseHandler; an empty list writes
     * nothing.
     */
    private void addInDatabase(ArrayList<LibraryUserTopArtist> libraryUserTopArtists) {
        DatabaseHandler databaseHandler = new DatabaseHandler(mainActivity);
        for (LibraryUserTopArtist artist : libraryUserTopArtists) {
            databaseHandler.addArtist(artist);
        }
    }

    private void setImageAdapter() {

        if (libraryUserTopArtists == null) {
            libraryUserTopArtists = new ArrayList<>();
        }
        libraryAdapter = new FeaturedArtistNewAdapter(libraryUserTopArtists, this, new ArrayList<>());
        recyclerView.setAdapter(libraryAdapter);
        CommonUtils.setItemDecoratorToRecycleView(recyclerView, mainActivity);
        // The carousel is a horizontal DiscreteScrollView whose off-centre items shrink to 80%
        // scale. It is fed by the image adapter wrapped for endless scrolling.
        DiscreteScrollView scrollView = view.findViewById(R.id.picker);
        scrollView.setOrientation(DSVOrientation.HORIZONTAL);
        scrollView.addOnItemChangedListener(this);
        featuredArtistImageAdapter = new FeaturedArtistImageNewAdapter(libraryUserTopArtists, this);
        infiniteAdapter = InfiniteScrollAdapter.wrap(featuredArtistImageAdapter);
        scrollView.setAdapter(infiniteAdapter);
        scrollView.setItemTransformer(new ScaleTransformer.Builder()
                .setMinScale(0.8f)
                .build());
    }

    /**
     * Sends the artist at the given position with its stored star count and the given value as
     * isFavorite; for example, value "1" gives the params artistId, stars and isFavorite=1. The
     * local database copy is written from the list's current fields before the request goes out,
     * and only a successful response refreshes the list adapter.
     */
    private void submitFavourite(final int position, String value) {
        mainActivity.showProgress();
        UserService codaService = RetrofitUtils.getRetrofitCodaScalarInstance(mainActivity)
                .create(UserService.class);
        Map<String, String> params = new HashMap<>();
        params.put("artistId", libraryUserTopArtists.get(position).getArtistId());
        params.put("stars", libraryUserTopArtists.get(position).getArtistStars());
        params.put("isFavorite", "" + value);
        mainActivity.addArtistinDataBase(libraryUserTopArtists.get(position).getArtistId(),
                libraryUserTopArtists.get(position).getArtistName(),
                libraryUserTopArtists.get(position).getArtistImage(),
                libraryUserTopArtists.get(position).getArtistStars(),
                libraryUserTopArtists.get(position).getIsFavorite());
        // Logs a "stars" analytics event for each submission, whether or not the request later
        // succeeds.
        FirebaseAnalytics.firebaseAnalitics(mainActivity.mFirebaseAnalytics, mainActivity, "stars", null);
        Call<String> call = codaService.manageTopArtists(MainActivity.userProfile.getUserId(), mainActivity.getSpotiFyId(), params);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                mainActivity.dismissProgress();
                if (response.isSuccessful()) {
                    if (libraryAdapter != null) {
                        libraryAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                mainActivity.dismissProgress();
            }
        });
    }


    private void init(View view) {
        recyclerView = view.findViewById(R.id.rvRadioStation);
        recyclerView.setHasFixedSize(true);
        recyclerView.setFocusableInTouchMode(true);
        // The list ends up vertical, because the setOrientation call below overrides the
        // horizontal value given to the constructor.
        linearLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // While this fragment is attached, the activity's right action-bar icon opens the
        // add-artist dialog; onDetach removes the handler.
        mainActivity.ivRightActionBarIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddArtistFragment.newInstance(null).show(mainActivity.getSupportFragmentManager(), "AddArtistFragment");
            }
        });
        mainActivity.ivLeftActionBarIcon.setVisibility(View.INVISIBLE);
        mainActivity.ivLeftActionBarIcon.setOnClickListener(null);
        // The training hint dialog appears only once: the flag is set before the dialog is shown,
        // so later visits skip it.
        if (!PreferenceUtils.isAlreadyShowTrainRadioOnFeaturedArtist(mainActivity)) {
            PreferenceUtils.setAlreadyShowTrainRadioOnFeaturedArtist(mainActivity);
            TrainYourRadio trainYourRadio = new TrainYourRadio(mainActivity, getString(R.string.train_radio_artist_message));
            trainYourRadio.show();
        }
    }


    @Override
    public void OnRecycleItemClick(View view, int position, Object object) {
        // Routes by the clicked view id. Container and carousel-image taps open the artist's
        // detail dialog, or the add-artist dialog when the position is -1 (the list's add entry).
        // tvDelete unfollows the artist, and the heart and rating views submit a favourite or
        // rating.
        switch (view.getId()) {
            case R.id.frRadioStaionImage:
            case R.id.container: {
                if (position == -1) {
                    AddArtistFragment.newInstance(null).show(mainActivity.getSupportFragmentManager(), "AddArtistFragment");
                } else {
                    Bundle bun = new Bundle();
                    bun.putString(Constants.BundleConst.ARTIST_ID, libraryUserTopArtists.get(position).getArtistId());
                    CollapseLayoutListFragment.newInstance(bun).show(mainActivity.getSupportFragmentManager(), "CollapseLayoutListFragment");
                }
                break;
            }
            case R.id.tvDelete: {
                unFollowArtist(position);
                break;
            }
            case R.id.cbHeart:
            case R.id.rbArtist:
            case R.id.rbRate: {
                // A non-Integer or null object becomes -1; for example, Integer 4 is sent as "4"
                // and null as "-1".
                int value = ((object instanceof Integer)) ? (int) object : -1;
                submitFavourite(position, "" + value);
                break;
            }
        }
    }

    /**
     * Removes the artist from the local database right away, then sends manageTopArtists with only
     * artistId. On success, the same index is removed from the activity's library list when that
     * list exists, and the whole list is reloaded from the server through notifydataChanged.
     */
    private void unFollowArtist(final int pos) {
        mainActivity.showProgress();
        UserService codaService = RetrofitUtils.getRetrofitCodaScalarInstance(mainActivity)
                .create(UserService.class);
        Map<String, String> params = new HashMap<>();
        params.put("artistId", libraryUserTopArtists.get(pos).getArtistId());
        mainActivity.removeArtistinDataBase(libraryUserTopArtists.get(pos).getArtistId());
        Call<String> call = codaService.manageTopArtists(MainActivity.userProfile.getUserId(), mainActivity.getSpotiFyId(), params);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                mainActivity.dismissProgress();
                if (response.isSuccessful()) {
                    if (libraryAdapter != null) {
                        if(mainActivity.library != null)
                        mainActivity.library.getFeaturedLibraryArtists().remove(pos);
                        notifydataChanged();
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                mainActivity.dismissProgress();
            }
        });
    }

    @Override
    public void onCurrentItemChanged(@Nullable RecyclerView.ViewHolder viewHolder, int adapterPosition) {

    }

    /**
     * Refreshes by fetching the top artists again, rather than by notifying the adapters directly.
     */
    public void notifydataChanged(){
        loadUserTopArtist();
    }
}
