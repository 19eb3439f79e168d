/*
 * Shows a bottom sheet listing community stations, genre groups or artist stations, picking the
 * list and title from the argument bundle's TYPE string. onCreateView inflates the layout, and
 * CDSetID reads the arguments, builds the adapter over the fragment's own lists and, when the
 * user's preferences allow ads, starts loading native ads. Loaded ads collect in unifiedNativeAds,
 * a list the adapter also holds. Once four ads have arrived, adAds inserts placeholder rows into
 * the stations list the adapter shares and refreshes it. Tapping a community station starts
 * playback through the host activity and closes the sheet.
 */
package com.app.coda.fragments.discover.community_station;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.coda.MainActivity;
import com.app.coda.Models.RadioStations;
import com.app.coda.R;
import com.app.coda.Utils.AppLog;
import com.app.coda.Utils.PreferenceUtils;
import com.app.coda.baseclasses.BaseBottomsheetFragment;
import com.app.coda.constants.Constants;
import com.app.coda.fragments.discover.ArtistRadioStatoin_Model;
import com.app.coda.fragments.discover.GenreStations_Model;
import com.app.coda.interfaces.OnRecyclerViewClick;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;

public class CommunityStationFragment extends BaseBottomsheetFragment implements OnRecyclerViewClick {
    CommunityStation_Adpater adpaterStation;
    RecyclerView recycle_communitystation_frag;
    private MainActivity mainActivity;
    private AppCompatTextView txt_title_community_station_frag;
    /**
     * Replaced by the bundle's list in CDSetID, and that same object is handed to the adapter, so
     * ad rows that adAds inserts later show up in the adapter's community list.
     */
    private ArrayList<RadioStations> stations = new ArrayList<>();
    private ArrayList<GenreStations_Model> arrayListGenreStation = new ArrayList<>();
    private ArrayList<ArtistRadioStatoin_Model> arrayListArtistsRadioStation = new ArrayList<>();
    /**
     * Stays empty when no arguments are set; the adapter then falls into its artist branch and
     * shows the still-empty artist list, which gives zero rows.
     */
    private String type = "";
    private View view;
    /**
     * Created in onCreateView before CDSetID, so the adapter and the ad-loaded callback work on
     * the same list.
     */
    private ArrayList<UnifiedNativeAd> unifiedNativeAds;

    public CommunityStationFragment() {
    }

    /**
     * The arguments must carry Constants.BundleKey.TYPE and the list key that matches it, both
     * read later in CDSetID.
     */
    public static CommunityStationFragment newInstance(Bundle args) {
        CommunityStationFragment StreamingSelectFragment = new CommunityStationFragment();
        StreamingSelectFragment.setArguments(args);
        return StreamingSelectFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be MainActivity, or this cast throws. The reference is used to load ads,
        // size the sheet and start playback.
        mainActivity = (MainActivity) context;
    }

    private void loadAddVertise() {
        // Native ads are requested through the Google Mobile Ads builder, with video set to start
        // muted.
        AdLoader.Builder builder = new AdLoader.Builder(mainActivity, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        AdLoader adLoader;
        VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();
        NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();
        builder.withNativeAdOptions(adOptions);
        // Runs once per delivered ad. The size test first passes on the fourth arrival (sizes 1,
        // 2, 3, 4), which is when ad rows are inserted.
        builder.forUnifiedNativeAd((UnifiedNativeAd unifiedNativeAd) -> {
            // OnUnifiedNativeAdLoadedListener implementation.
            unifiedNativeAds.add(unifiedNativeAd);

            if (unifiedNativeAds.size() > 3) {
                adAds();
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
        adLoader = builder.withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                    }
                })
                .build();
        // Asks for four ads in one load; each one arrives through the callback registered above.
        adLoader.loadAds(new AdRequest.Builder().build(), 4);
    }

    /**
     * Inserts an empty RadioStations with TYPE 2 before every eighth row, at most four times; the
     * adapter treats any type other than 1 as an ad row. Each insert grows the list and shifts the
     * later rows, so positions count over the growing list. Example with 20 stations: i=7 inserts
     * (size 21), i=15 inserts (size 22), then the loop ends at 22, leaving ads at indices 7 and
     * 15.
     */
    private void adAds() {
        int adPos = 0;
        for (int i = 0; i < stations.size(); i++) {
            if (adPos < 4 && (i + 1) % 8 == 0) {
                ++adPos;
                RadioStations radioStations = new RadioStations();
                radioStations.setTYPE(2);
                stations.add(i, radioStations);
            }
        }
        // Refreshes every row, because each insert shifts all the rows after it.
        if (adpaterStation != null)
            adpaterStation.notifyDataSetChanged();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Sets the enter and exit animation style on the dialog's window.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.BottomSheetDialogAnimation;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        // Once the dialog is shown, forces the sheet fully expanded and sets its layout height to
        // the height of the activity's decor view.
        dialog.setOnShowListener(dialog1 -> {
            BottomSheetDialog d = (BottomSheetDialog) dialog1;
            FrameLayout bottomSheet = d.findViewById(R.id.design_bottom_sheet);
            BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
            ViewGroup.LayoutParams layoutParams = bottomSheet.getLayoutParams();
            layoutParams.height = mainActivity.getWindow().
                    getDecorView().getHeight();
        });
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view goes to the base class helpers. The view this method returns comes
        // from the superclass's onCreateView, not from this inflation.
        view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_community_station, null);
        initDialogSettings(view);
        initBottomSheetDialog(view, true);
        // Must exist before CDSetID runs, because CDSetID gives this list to the adapter and may
        // start ad loading that appends to it.
        unifiedNativeAds = new ArrayList<>();
        /*set ID*/
        CDSetID(view);
        CDgetBundleValue();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private void CDSetID(View view) {
        txt_title_community_station_frag = view.findViewById(R.id.txt_title_community_station_frag);
        recycle_communitystation_frag = view.findViewById(R.id.recycle_communitystation_frag);
        recycle_communitystation_frag.setLayoutManager(new LinearLayoutManager(getContext()));
        // getting bundle data
        Bundle b = getArguments();
        if (b != null) {
            type = b.getString(Constants.BundleKey.TYPE);
            if (b.getString(Constants.BundleKey.TYPE).equals("communityStations")) {

                stations = b.getParcelableArrayList(Constants.BundleKey.COMMUNITY_STATION);
                txt_title_community_station_frag.setText(getString(R.string.community_station));

            } else if (b.getString(Constants.BundleKey.TYPE).equals("genreStations")) {

                arrayListGenreStation = b.getParcelableArrayList(Constants.BundleKey.GENRE_RADIOSTATOIN);
                txt_title_community_station_frag.setText(getActivity().getResources().getString(R.string.genre_radio));

            } else if (b.getString(Constants.BundleKey.TYPE).equals("artistStations")) {

                arrayListArtistsRadioStation = b.getParcelableArrayList(Constants.BundleKey.ARTIST_RADIOSTATION);
                txt_title_community_station_frag.setText(getActivity().getResources().getString(R.string.artists_radoi));
            }

            AppLog.e("CheckStatoinSize", "After:- " + stations.size() + " ====" + arrayListGenreStation.size());
        }

        // All three lists go to the adapter, which shows one of them according to type. Only the
        // stations list is changed later, by adAds.
        adpaterStation = new CommunityStation_Adpater(getContext(), type, stations, arrayListGenreStation,
                arrayListArtistsRadioStation, CommunityStationFragment.this, unifiedNativeAds);
        recycle_communitystation_frag.setAdapter(adpaterStation);
        // Loading runs for any type when the preference allows ads. Ad rows are inserted only into
        // the stations list, which only the community type displays.
        if (PreferenceUtils.isShowingAds(mainActivity))
            loadAddVertise();
    }

    private void CDgetBundleValue() {

    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void OnRecycleItemClick(View view, int position, Object obj) {
        // Only community rows get a click listener in the adapter, so this receives RadioStations.
        // Ad placeholder rows use the ad holder and never reach here.
        if (obj instanceof RadioStations) {
            RadioStations r = (RadioStations) obj;

            mainActivity.startMusicService(r.getRadioStationId(), Constants.RadioStationType.COMMUNITY_RADIO_STATION);
            CommunityStationFragment.this.dismiss();
        }
    }
}
