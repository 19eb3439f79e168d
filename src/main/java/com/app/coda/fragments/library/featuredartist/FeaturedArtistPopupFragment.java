/*
 * Shows the user's top artists in a bottom sheet that opens at full height. The list is fetched
 * from the server, saved to the local database, and mixed with native ad placeholders when ads are
 * enabled. View setup builds the list, the adapter and the ad list first. A network call then
 * fills the artist list that the adapter renders, and ad loading inserts TYPE 1 placeholder items
 * into that same list. Row taps in OnRecycleItemClick open artist or add-artist sheets, send
 * ratings and favourites, or unfollow an artist through the manageTopArtists endpoint.
 */
package com.app.coda.fragments.library.featuredartist;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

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
import com.app.coda.baseclasses.BaseBottomsheetFragment;
import com.app.coda.constants.Constants;
import com.app.coda.customui.TrainYourRadio;
import com.app.coda.database.DatabaseHandler;
import com.app.coda.fragments.library.featuredartist.genresArtist.AddArtistFragment;
import com.app.coda.fragments.library.featuredartist.genresArtist.TopArtistByGenre.TopArtistPopUp.CollapseLayoutListFragment;
import com.app.coda.interfaces.OnRecyclerViewClick;
import com.app.coda.interfaces.UserService;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FeaturedArtistPopupFragment extends BaseBottomsheetFragment implements OnRecyclerViewClick,
        DiscreteScrollView.OnItemChangedListener<RecyclerView.ViewHolder> {

    private View view;
    private static final String TAG = "LibraryFragment";


    private RecyclerView recyclerView;
    private LinearLayoutManager linearLayoutManager;
    /**
     * The single list the adapter renders; it holds parsed artists plus any TYPE 1 ad placeholders
     * inserted by adAds, so positions passed back from the adapter index into this mixed list.
     */
    private ArrayList<LibraryUserTopArtist> libraryUserTopArtists;
    private FeaturedArtistNewAdapter libraryAdapter;


    private boolean isAdLoaded;
    /**
     * Also handed to the adapter, so native ads appended here by the loader are visible to it
     * without passing a new reference.
     */
    private ArrayList<UnifiedNativeAd> unifiedNativeAds;
    private MainActivity mainActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be MainActivity or this cast throws ClassCastException; the reference is
        // used throughout for the action bar, progress, preferences and database helpers.
        mainActivity = (MainActivity) context;
        if (mainActivity.tvActionBar != null) {
            mainActivity.tvActionBar.setText("Train your Radio");

        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clears the add-artist click handler that init installed on the shared action bar icon,
        // so the icon does not keep opening this sheet's flow after it is gone.
        mainActivity.ivRightActionBarIcon.setOnClickListener(null);
    }

    public static FeaturedArtistPopupFragment newInstance(Bundle bundle) {
        FeaturedArtistPopupFragment fragment = new FeaturedArtistPopupFragment();
        // With a null bundle no arguments are set at all, so getArguments() returns null for this
        // instance.
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                BottomSheetDialog d = (BottomSheetDialog) dialogInterface;

                FrameLayout bottomSheet = (FrameLayout) d.findViewById(R.id.design_bottom_sheet);
                // The expand and height changes run in the show listener because the
                // design_bottom_sheet container only exists once the dialog is shown; its height
                // is set to the whole window's decor view height.
                BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
                bottomSheet.getLayoutParams().height = mainActivity.getWindow().getDecorView().getHeight();

                // The flag is written before the hint is shown, so the TrainYourRadio hint appears
                // once per install even if the user leaves without dismissing it.
                if (!PreferenceUtils.isAlreadyShowTrainRadioOnFeaturedArtist(mainActivity)) {
                    PreferenceUtils.setAlreadyShowTrainRadioOnFeaturedArtist(mainActivity);

                    TrainYourRadio trainYourRadio = new TrainYourRadio(mainActivity,
                            getString(R.string.train_radio_artist_message));
                    trainYourRadio.show();
                }
            }
        });
        return dialog;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_library_room, null);
        ArrayList<Track> tracks = new ArrayList<>();
        RadioStation radioStation = new RadioStation();
        radioStation.setTracks(tracks);
        // Order matters: init creates the RecyclerView that setImageAdapter attaches to, and
        // unifiedNativeAds must exist before the adapter is built because the adapter receives
        // this list reference.
        init(view);
        unifiedNativeAds = new ArrayList<>();
        setImageAdapter();
        // Started after the adapter exists so the response callback can notify it.
        loadUserTopArtist();
        initDialogSettings(view);
        initBottomSheetDialog(view, true);

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public void loadUserTopArtist() {
        showProgress(view);
        UserService service = RetrofitUtils.getRetrofitCodaScalarInstance(mainActivity).create(UserService.class);

        service.getUserTopArtists(MainActivity.userProfile.getUserId(), mainActivity.getSpotiFyId()).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                dismissProgress();
                if (response.isSuccessful()) {
                    // Parsing writes into the list the adapter already holds, so a notify is
                    // enough to display the result.
                    JSonParsingUtils.parseUserTopArtist(response.body(), libraryUserTopArtists);
                    if (PreferenceUtils.isShowingAds(mainActivity)) {
                        // With more than three ads already cached, placeholders are inserted at
                        // once; otherwise ads are requested and adAds runs when the fourth one
                        // arrives.
                        if (unifiedNativeAds != null &&
                                unifiedNativeAds.size() > 3) {
                            adAds();
                        } else {
                            loadAddVertise();
                        }
                    }
                    // Runs after any immediate placeholder insertion, so it saves whatever the
                    // list contains at this point.
                    addInDatabase(libraryUserTopArtists);

                    if (libraryAdapter != null) {
                        libraryAdapter.notifyDataSetChanged();
                    }
                }

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                dismissProgress();
            }
        });

    }


    private void loadAddVertise() {
        AdLoader.Builder builder = new AdLoader.Builder(mainActivity, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();
        builder.withNativeAdOptions(adOptions);
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {

                // Called once per loaded ad; with four requested, the check below passes only when
                // the fourth ad arrives, which then triggers placeholder insertion.
                unifiedNativeAds.add(unifiedNativeAd);
                if (unifiedNativeAds.size() > 3) {
                    adAds();
                }


            }
        });

        builder.withAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();

            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
            }
        });

        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
            }
        }).build();

        // Requests up to four native ads in one load; the loaded ads feed the count check in the
        // listener above.
        adLoader.loadAds(new AdRequest.Builder().build(), 4);

    }

    // Inserts an ad placeholder at every seventh position
    private void adAds() {
        int adCount = 0;
        // The size is read on each pass while items are inserted, so indices count the growing
        // list: with 20 artists, placeholders land at 7, 14 and 21, leaving seven artists before
        // the first and six between later ones.
        for (int i = 0; i < libraryUserTopArtists.size(); i++) {
            isAdLoaded = true;
            // The adCount <= 4 test allows at most five placeholders, and i > 0 keeps position 0
            // from ever being an ad.
            if (adCount <= 4 && i > 0 && i % 7 == 0) {
                adCount++;
                LibraryUserTopArtist adItem = new LibraryUserTopArtist();
                adItem.setTYPE(1);
                libraryUserTopArtists.add(i, adItem);
            }

        }
        if (libraryAdapter != null) {
            libraryAdapter.notifyDataSetChanged();
        }
    }

    private void addInDatabase(ArrayList<LibraryUserTopArtist> libraryUserTopArtists) {
        DatabaseHandler db = new DatabaseHandler(mainActivity);


        // A new DatabaseHandler is created per call and each list item is added one at a time.
        for (LibraryUserTopArtist artist : libraryUserTopArtists
             ) {db.addArtist(artist);
        }
    }


    private void setImageAdapter() {
        // An existing list is kept rather than replaced, so data already parsed into it stays
        // shown by the new adapter.
        if (libraryUserTopArtists == null) {
            libraryUserTopArtists = new ArrayList<>();

        }
        libraryAdapter = new FeaturedArtistNewAdapter(libraryUserTopArtists, this, unifiedNativeAds);


        recyclerView.setAdapter(libraryAdapter);

        CommonUtils.setItemDecoratorToRecycleView(recyclerView, mainActivity);

    }


    @Override
    public void onResume() {
        super.onResume();


    }

    @Override
    public void onCurrentItemChanged(RecyclerView.ViewHolder viewHolder, int adapterPosition) {

    }


    /**
     * The isFavourite argument goes only to the server query; the local database copy below uses
     * the favourite and star values as currently held in the list item.
     */
    private void submitFavourite(int pos, String isFavourite) {
        mainActivity.showProgress();
        UserService service = RetrofitUtils.getRetrofitCodaScalarInstance(mainActivity).create(UserService.class);
        Map qMap = new HashMap<>();
        qMap.put("artistId", libraryUserTopArtists.get(pos).getArtistId());
        qMap.put("stars", libraryUserTopArtists.get(pos).getArtistStars());
        qMap.put("isFavorite", isFavourite + "");

        // The local database is updated before the request is sent, so it already holds the new
        // values even if the server call fails.
        mainActivity.addArtistinDataBase(libraryUserTopArtists.get(pos).getArtistId(),
                libraryUserTopArtists.get(pos).getArtistName(),
                libraryUserTopArtists.get(pos).getArtistImage(),
                libraryUserTopArtists.get(pos).getArtistStars(),
                libraryUserTopArtists.get(pos).getIsFavorite());

        FirebaseAnalytics.firebaseAnalitics(mainActivity.mFirebaseAnalytics, mainActivity, "stars",null);

        service.manageTopArtists(MainActivity.userProfile.getUserId(), mainActivity.getSpotiFyId(), qMap).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                mainActivity.dismissProgress();
                if (response.isSuccessful()) {
                    if (libraryAdapter != null) {

                        // Only the tapped row is redrawn on success; on failure the row is left as
                        // the user set it.
                        libraryAdapter.notifyItemChanged(pos);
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

        recyclerView = view.findViewById(R.id.rvSettings);
        recyclerView.setHasFixedSize(true);
        recyclerView.setFocusableInTouchMode(true);
        linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        // The manager is built horizontal and then switched to vertical, so the list scrolls
        // vertically.
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        this.recyclerView.setLayoutManager(this.linearLayoutManager);
        // The right action bar icon opens the add-artist sheet while this sheet is attached;
        // onDetach removes this handler.
        mainActivity.ivRightActionBarIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AddArtistFragment.newInstance(null).show(mainActivity.getSupportFragmentManager(), "AddArtistFragment");
            }
        });
        mainActivity.ivLeftActionBarIcon.setVisibility(View.INVISIBLE);
        mainActivity.ivLeftActionBarIcon.setOnClickListener(null);


    }

    @Override
    public void OnRecycleItemClick(View view, int pos, Object hashTag) {

        switch (view.getId()) {
            case R.id.tvDelete:
                unFollowArtist(pos);

                break;
            case R.id.frRadioStaionImage:
            case R.id.container: {
                // A position of -1 opens the add-artist sheet instead of reading the list, which
                // would otherwise throw for that index.
                if (pos == -1) {
                    AddArtistFragment.newInstance(null).show(mainActivity.getSupportFragmentManager(), "AddArtistFragment");

                } else {
                    Bundle bundle=new Bundle();
                    bundle.putString(Constants.BundleConst.ARTIST_ID,libraryUserTopArtists.get(pos).getArtistId());
                    CollapseLayoutListFragment.newInstance(bundle).show(mainActivity.getSupportFragmentManager(), "CollapseLayoutListFragment");

                }

            }
            break;
            case R.id.cbHeart:
            case R.id.rbRate:
                int isFavourite = -1;
                // A non-Integer tag leaves the value at -1, which is sent as the string "-1"; an
                // Integer tag of 1 is sent as "1".
                if (hashTag instanceof Integer) {
                    isFavourite = (int) hashTag;

                }
                submitFavourite(pos, "" + isFavourite);
                break;
        }
    }

    private void unFollowArtist(int pos) {
        mainActivity.showProgress();
        UserService service = RetrofitUtils.getRetrofitCodaScalarInstance(mainActivity).create(UserService.class);
        // Only artistId is sent here, unlike submitFavourite, which also sends stars and
        // isFavorite to the same endpoint.
        Map<String, String> qMap = new HashMap<>();
        if (libraryUserTopArtists != null)
            qMap.put("artistId", libraryUserTopArtists.get(pos).getArtistId());

        // The artist is removed from the local database before the server answers, while the list
        // row is removed only on success.
        mainActivity.removeArtistinDataBase(libraryUserTopArtists.get(pos).getArtistId());

        FirebaseAnalytics.firebaseAnalitics(mainActivity.mFirebaseAnalytics, mainActivity, "stars",null);

        service.manageTopArtists(MainActivity.userProfile.getUserId(), mainActivity.getSpotiFyId(), qMap).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                mainActivity.dismissProgress();
                if (response.isSuccessful()) {
                    if (libraryUserTopArtists != null) {
                        // Removes by the position captured at tap time, then refreshes the whole
                        // adapter because every later row shifts up by one.
                        libraryUserTopArtists.remove(pos);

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

    public void notifydataChanged() {
        if (libraryAdapter != null) {
            libraryAdapter.notifyDataSetChanged();
        }

    }


}
