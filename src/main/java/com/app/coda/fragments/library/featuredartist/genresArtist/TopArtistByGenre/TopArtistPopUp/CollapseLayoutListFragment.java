/*
 * Fetches one artist's page from the server and shows it in a full-height bottom sheet.
 * onCreateView inflates the layout, hands it to the base class, wires the play icon and starts
 * getArtist. The reply is parsed into artistPage, and initUi builds the header and an expandable
 * list backed by TopArtistExpandableAdapter, with this fragment as its click listener. Clicks come
 * back through OnRecycleItemClick and onClick, and they open the track menu, start playback, or
 * open the album or radio sheets. initUi must run before the click paths, because they read
 * artistPage and the item manager that it sets up.
 */
package com.app.coda.fragments.library.featuredartist.genresArtist.TopArtistByGenre.TopArtistPopUp;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.coda.MainActivity;
import com.app.coda.Models.ArtistPage;
import com.app.coda.Models.LibraryAlbumSong;
import com.app.coda.Models.Track;
import com.app.coda.R;
import com.app.coda.Utils.AppLog;
import com.app.coda.Utils.CommonUtils;
import com.app.coda.Utils.JSonParsingUtils;
import com.app.coda.Utils.RetrofitUtils;
import com.app.coda.baseclasses.BaseBottomsheetFragment;
import com.app.coda.constants.Constants;
import com.app.coda.fragments.library.featuredartist.genresArtist.TopArtistByGenre.top_artist_album.TopAlbumFragment;
import com.app.coda.fragments.radio.playartistradio.PlayArtistRadioFragment;
import com.app.coda.fragments.radio.radio_artist_dialog.RadioTrackArtistMenuDialog;
import com.app.coda.interfaces.OnRecyclerViewClick;
import com.app.coda.interfaces.UserService;
import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Bottom sheet that loads one artist's page by the ARTIST_ID argument and shows its popular
 * songs, albums and singles as always-open groups. A song plays from there to the end of the
 * list, an album opens its own sheet.
 */
public class CollapseLayoutListFragment extends BaseBottomsheetFragment
        implements OnRecyclerViewClick, RecyclerViewExpandableItemManager.OnGroupExpandListener, RecyclerViewExpandableItemManager.OnGroupCollapseListener
        , View.OnClickListener {
    /**
     * Log tag for failed requests.
     */
    private static final String TAG = "CollapseLayoutListFragment";
    private MainActivity mainActivity;
    /**
     * Stays null until a reply parses. The play path in OnRecycleItemClick reads its tracks, and
     * that path can only be reached after initUi has built the rows.
     */
    private ArtistPage artistPage;
    /**
     * The inflated layout, set in onCreateView. The progress indicator and initUi look up views in
     * it.
     */
    private View view;
    /**
     * Created in initUi, so it is null before a page loads; the collapse callback needs it.
     */
    private RecyclerViewExpandableItemManager mRecyclerViewExpandableItemManager;
    /**
     * The most recently opened track menu, kept so that opening another one first closes it.
     */
    private RadioTrackArtistMenuDialog radioTrackArtistMenuDialog;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast throws if the sheet is attached to any other activity; every later call relies
        // on MainActivity.
        mainActivity = (MainActivity) context;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Reloads the library on close so changes made from this sheet show up there.
        mainActivity.loadLibrarydata();
    }

    public static CollapseLayoutListFragment newInstance(Bundle bundle) {
        CollapseLayoutListFragment fragment = new CollapseLayoutListFragment();
        // With no bundle there are no arguments, so getArtistId returns null and the request
        // carries a null artistId.
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs once the dialog exists, so its window can take the slide animation style.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.BottomSheetDialogAnimation;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // The sheet is opened fully and sized to the activity once it is laid out.
                FrameLayout frame = ((BottomSheetDialog) dialog).findViewById(R.id.design_bottom_sheet);
                BottomSheetBehavior.from(frame).setState(BottomSheetBehavior.STATE_EXPANDED);
                frame.getLayoutParams().height = mainActivity.getWindow().getDecorView().getHeight();
            }
        });
        return dialog;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated without a parent and passed to the base class's two init calls.
        // The method returns whatever the base class's onCreateView gives.
        view = LayoutInflater.from(getContext()).inflate(R.layout.artist_album_colapse_layout, null);
        initDialogSettings(view);
        initBottomSheetDialog(view, true);
        view.findViewById(R.id.ivRadioPopup).setOnClickListener(this);
        // The request starts before this method returns its view. The reply handler therefore
        // checks isAdded before touching the UI.
        getArtist();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private String getArtistId() {
        // Reads the ARTIST_ID string argument, or returns null when there are no arguments.
        return getArguments() != null ? getArguments().getString(Constants.BundleConst.ARTIST_ID) : null;
    }

    private void getArtist() {
        showProgress(view);
        // The scalar Retrofit instance yields the raw body as a String, which is parsed by hand
        // below.
        UserService userService = RetrofitUtils.getRetrofitCodaScalarInstance(mainActivity).create(UserService.class);
        Map<String, String> map = new HashMap<>();
        map.put("artistId", getArtistId());
        // The user id comes from the static userProfile and the second id from the activity; the
        // artist id travels in the map.
        userService.getArtistPage(MainActivity.userProfile.getUserId(), mainActivity.getSpotiFyId(), map).enqueue(new Callback<String>() {
            @Override
            public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                dismissProgress();
                // A non-2xx reply only hides the progress, and the sheet stays empty.
                if (response.isSuccessful()) {
                    artistPage = JSonParsingUtils.parseArtistPage(response.body());
                    // A reply without a page leaves the lists null, and the sheet stays empty.
                    if (artistPage != null && artistPage.getTracks() != null && isAdded()) {
                        // isAdded keeps a reply that arrives after the sheet has closed from
                        // building views on a detached fragment.
                        initUi();
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                dismissProgress();
                // Failure is only logged, and the sheet stays empty.
                AppLog.e(TAG, "FAILED");
            }
        });
    }

    private void initUi() {
        ((TextView) view.findViewById(R.id.tvArtistName)).setText(artistPage.getArtistName());
        // The same large image loads into both the foreground and the background image views.
        Glide.with(mainActivity).setDefaultRequestOptions(CommonUtils.getRequestOption()).load(artistPage.getArtistImageLarge()).into((ImageView) view.findViewById(R.id.ivArtistImage));
        Glide.with(mainActivity).setDefaultRequestOptions(CommonUtils.getRequestOption()).load(artistPage.getArtistImageLarge()).into((ImageView) view.findViewById(R.id.ivArtistImageBackground));

        RecyclerView rvTracks = view.findViewById(R.id.rvTracks);
        rvTracks.setLayoutManager(new LinearLayoutManager(mainActivity, RecyclerView.VERTICAL, false));
        // No saved state is passed, so expansion is not restored; every group is opened below.
        mRecyclerViewExpandableItemManager = new RecyclerViewExpandableItemManager(null);
        mRecyclerViewExpandableItemManager.setOnGroupExpandListener(this);
        mRecyclerViewExpandableItemManager.setOnGroupCollapseListener(this);
        // The RecyclerView gets the wrapped adapter, not the inner one, and the inner one reports
        // clicks back to this fragment.
        RecyclerView.Adapter wrappedAdapter = mRecyclerViewExpandableItemManager.createWrappedAdapter(new TopArtistExpandableAdapter(mainActivity, artistPage, this));
        // Every group starts open, and a tap that closes one opens it again.
        mRecyclerViewExpandableItemManager.setDefaultGroupsExpandedState(true);
        // The manager is attached before the wrapped adapter is set, and expandAll runs last so
        // that the adapter's groups exist.
        mRecyclerViewExpandableItemManager.attachRecyclerView(rvTracks);
        rvTracks.setAdapter(wrappedAdapter);
        mRecyclerViewExpandableItemManager.expandAll();
    }

    /**
     * Routes by the clicked view: a song's menu or play area, or an album or single tile.
     */
    @Override
    public void OnRecycleItemClick(View view, int position, Object object) {
        // Album and single tiles pass a LibraryAlbumSong. This check runs before the view-id
        // switch, so any view carrying one opens the album sheet with its ALBUM_ID.
        if (object instanceof LibraryAlbumSong) {
            Bundle bundle = new Bundle();
            bundle.putString(Constants.BundleConst.ALBUM_ID, ((LibraryAlbumSong) object).getAlbumId());
            TopAlbumFragment.newInstance(bundle).show(mainActivity.getSupportFragmentManager(), "TopAlbumFragment");
            return;
        }
        // The remaining cases expect a Track as the object. Other view ids do nothing.
        switch (view.getId()) {
            case R.id.ivMenu:
                showMenuDialog((Track) object);
                break;
            case R.id.llPlayTrack:
                // Queues the tapped song and every one after it.
                ArrayList<Track> tracks = new ArrayList<>();
                // position must index artistPage's track list. For example, tapping position 2 of
                // 10 songs queues indices 2 to 9, which is eight tracks.
                for (int i = position; i < artistPage.getTracks().size(); i++) {
                    tracks.add(artistPage.getTracks().get(i));
                }
                mainActivity.playTrack(tracks);
                mainActivity.showSongPlayPreviewDialog((Track) object, true);
                break;
            case R.id.tvplayArtistRadio:
                // Forwarded so that "Play this artist" shares the radio path with the page's play
                // icon.
                onClick(view);
                break;
        }
    }

    private void showMenuDialog(Track track) {
        // The old dialog is closed before its reference is replaced, so only one menu is open at a
        // time.
        if (radioTrackArtistMenuDialog != null && radioTrackArtistMenuDialog.isShowing()) {
            radioTrackArtistMenuDialog.dismiss();
        }
        radioTrackArtistMenuDialog = new RadioTrackArtistMenuDialog(mainActivity, track, MainActivity.userProfile);
        radioTrackArtistMenuDialog.show();
        radioTrackArtistMenuDialog.setCanceledOnTouchOutside(true);
    }

    /**
     * Nothing is needed on expand; only collapse is undone.
     */
    @Override
    public void onGroupExpand(int groupPosition, boolean fromUser, Object payload) {

    }

    @Override
    public void onGroupCollapse(int groupPosition, boolean fromUser, Object payload) {
        // fromUser is ignored, so a collapse from any source is undone by reopening every group.
        mRecyclerViewExpandableItemManager.expandAll();
    }

    @Override
    public void onClick(View view) {
        // The page's play icon, and "Play this artist" above the popular songs.
        if (view.getId() == R.id.ivRadioPopup || view.getId() == R.id.tvplayArtistRadio) {
            // The radio sheet gets the same artist id this page was loaded with.
            Bundle bundle = new Bundle();
            bundle.putString(Constants.BundleConst.ARTIST_ID, getArtistId());
            PlayArtistRadioFragment.newInstance(bundle).show(mainActivity.getSupportFragmentManager(), "PlayArtistRadioFragment");
        }
    }
}
