/*
 * Shows one album in a full-height bottom sheet. It fetches the album named by the ALBUM_ID
 * argument, then fills in a cover, a blurred cover background, the album and artist names and a
 * track list. The flow runs through onAttach, which stores the host activity, then onCreateView,
 * which starts the request; the views are bound only after a successful response has been parsed
 * into artistPage. Track taps return through OnRecycleItemClick, which either opens a per-track
 * menu or queues the album from that track and shows a preview. The radio icon opens the artist
 * radio sheet, and dismissing the sheet makes the activity reload its library.
 */
package com.app.coda.fragments.library.featuredartist.genresArtist.TopArtistByGenre.top_artist_album;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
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
import com.app.coda.Models.TopArtistAlbumTracks;
import com.app.coda.Models.Track;
import com.app.coda.R;
import com.app.coda.Utils.AppLog;
import com.app.coda.Utils.CommonUtils;
import com.app.coda.Utils.JSonParsingUtils;
import com.app.coda.Utils.RetrofitUtils;
import com.app.coda.baseclasses.BaseBottomsheetFragment;
import com.app.coda.constants.Constants;
import com.app.coda.fragments.radio.playartistradio.PlayArtistRadioFragment;
import com.app.coda.fragments.radio.radio_artist_dialog.RadioTrackArtistMenuDialog;
import com.app.coda.interfaces.OnRecyclerViewClick;
import com.app.coda.interfaces.UserService;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;
import com.vansuita.gaussianblur.GaussianBlur;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TopAlbumFragment extends BaseBottomsheetFragment
        implements OnRecyclerViewClick, RecyclerViewExpandableItemManager.OnGroupExpandListener, RecyclerViewExpandableItemManager.OnGroupCollapseListener
        , View.OnClickListener {
    /**
     * Tag for the failure log written in getArtist.
     */
    private static final String TAG = "RadioSettingsFragment";
    private RecyclerView rvSettings;
    private MainActivity mainActivity;
    /**
     * Null until the album response is parsed; every click handler reads it, and those handlers
     * are wired only in inITUi after parsing.
     */
    private TopArtistAlbumTracks artistPage;
    private TextView tvArtistName;
    private View view;
    private ImageView ivArtistImage;
    private ImageView ivArtistImageBackground;
    private TextView tvDescription;
    private ImageView ivPlayArtist;
    private RecyclerViewExpandableItemManager mRecyclerViewExpandableItemManager;
    private RecyclerView.Adapter mWrappedAdapter;
    /**
     * Kept so that opening a new menu can close one still on screen.
     */
    private RadioTrackArtistMenuDialog radioTrackArtistMenuDialog;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host must be a MainActivity, or this cast throws; the field is set before
        // onCreateView starts the fetch that needs it.
        mainActivity = (MainActivity) context;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Closing the sheet, by any path, makes the activity reload its library data.
        mainActivity.loadLibrarydata();
    }

    public static TopAlbumFragment newInstance(Bundle bundle) {
        // Arguments are set only for a non-null bundle; without them getArtist sends no album id.
        TopAlbumFragment radioSettingsFragment = new TopAlbumFragment();
        if (bundle != null) {
            radioSettingsFragment.setArguments(bundle);
        }
        return radioSettingsFragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateDialog, so getDialog() returns the sheet, and its window takes the
        // bottom-sheet animation style.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.BottomSheetDialogAnimation;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // Once shown, the sheet's frame is forced into the expanded state and given the
                // full decor-view height, so it opens at full height instead of collapsed.
                BottomSheetDialog d = (BottomSheetDialog) dialog;
                FrameLayout FRAME = d.findViewById(R.id.design_bottom_sheet);
                BottomSheetBehavior.from(FRAME).setState(BottomSheetBehavior.STATE_EXPANDED);
                FRAME.getLayoutParams().height = mainActivity.getWindow().getDecorView().getHeight();
            }
        });
        return dialog;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated without a parent and handed to the base-class setup methods; the
        // view actually returned comes from the base class.
        view = LayoutInflater.from(getContext()).inflate(R.layout.artist_album_colapse_layout, null);
        initDialogSettings(view);
        initBottomSheetDialog(view, true);
        // The network fetch starts here; the header and track list stay empty until it answers.
        getArtist();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private void getArtist() {
        showProgress(view);
        // The call yields the raw body as a String, which JSonParsingUtils parses on success.
        UserService userService = RetrofitUtils.getRetrofitCodaScalarInstance(mainActivity).create(UserService.class);
        Map<String, String> map = new HashMap<>();
        Bundle bundle = getArguments();
        // Without arguments the map stays empty, and the request carries no album id.
        if (bundle != null) map.put("albumId", bundle.getString(Constants.BundleConst.ALBUM_ID));
        Call<String> call = userService.getAlbum(MainActivity.userProfile.getUserId(), mainActivity.getSpotiFyId(), map);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                // Only a successful response builds the UI; an error status just hides the
                // progress and leaves the sheet empty.
                if (response.isSuccessful()) {
                    artistPage = JSonParsingUtils.ParseAlbumwithTracks(response.body());
                    inITUi();
                }
                dismissProgress();
            }

            @Override
            public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                dismissProgress();
                AppLog.e(TAG, "FAILED");
            }
        });
    }

    private void inITUi() {
        tvArtistName = view.findViewById(R.id.tvArtistName);
        ivArtistImage = view.findViewById(R.id.ivArtistImage);
        ivArtistImageBackground = view.findViewById(R.id.ivArtistImageBackground);

        tvDescription = view.findViewById(R.id.tvArtistNameinfo);
        ivPlayArtist = view.findViewById(R.id.ivRadioPopup);

        ivPlayArtist.setOnClickListener(this);

        // tvTrasnparentTextView is inherited from the base class; tapping it closes every dialog
        // through the activity's fragment manager.
        tvTrasnparentTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonUtils.dismissAllDialogs(mainActivity.getSupportFragmentManager());
            }
        });


        // The cover is loaded twice: plainly here, and below into the background view with a
        // listener.
        Glide.with(mainActivity).setDefaultRequestOptions(CommonUtils.getRequestOption()).load(artistPage.getAlbumImage()).into(ivArtistImage);
        Glide.with(mainActivity).setDefaultRequestOptions(CommonUtils.getRequestOption()).load(artistPage.getAlbumImage()).addListener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                // When the image is ready, a copy blurred with radius 25 is put into the
                // background view; returning false lets Glide still deliver the image to its
                // target as usual.
                GaussianBlur.with(mainActivity).radius(25).put(resource, ivArtistImageBackground);
                return false;
            }
        }).into(ivArtistImageBackground);
        // The artist name goes in tvDescription, while the album name goes in tvArtistName below.
        tvDescription.setText(artistPage.getArtistName());
        tvDescription.setVisibility(View.VISIBLE);

        // This fragment is the click listener, and OnRecycleItemClick uses the reported position
        // as an index into this same track list.
        TrackTopArtistAlbumAdapter albumTrackAdapter = new TrackTopArtistAlbumAdapter(artistPage.getTracks(), this);
        tvArtistName.setText(artistPage.getAlbumName());
        rvSettings = view.findViewById(R.id.rvTracks);
        LinearLayoutManager gridLayoutManager = new LinearLayoutManager(mainActivity, RecyclerView.VERTICAL, false);
        rvSettings.setLayoutManager(gridLayoutManager);
        rvSettings.setHasFixedSize(true);
        rvSettings.setFocusableInTouchMode(true);
        rvSettings.setAdapter(albumTrackAdapter);

    }


    /**
     * Returns a BitmapDrawable's own bitmap directly; any other drawable is drawn onto a new
     * ARGB_8888 bitmap of its intrinsic size.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }

        // Fall back to 1px when the drawable has no intrinsic size
        final int width = drawable.getIntrinsicWidth() <= 0 ? 1 : drawable.getIntrinsicWidth();
        final int height = drawable.getIntrinsicHeight() <= 0 ? 1 : drawable.getIntrinsicHeight();

        final Bitmap bitmap = Bitmap.createBitmap(width, height,
                Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);
        // The bounds cover the whole canvas so the drawable fills the bitmap; an intrinsic size of
        // 64 by 0 gives a 64 by 1 bitmap.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);

        return bitmap;
    }

    @Override
    public void OnRecycleItemClick(View view, int position, Object object) {
        // Dispatch is by the clicked view's id, and ids other than these two are ignored.
        switch (view.getId()) {

            case R.id.ivMenu:
                showMenuDialog(artistPage.getTracks().get(position));
                break;

            case R.id.llPlayTrack:
                // The queue is started before the preview dialog for the same track is shown.
                playTracks(position);
                mainActivity.showSongPlayPreviewDialog(artistPage.getTracks().get(position), true);
                break;
        }
    }

    private void showMenuDialog(Track track) {
        // A menu still on screen is dismissed before the reference is replaced, so at most one
        // menu from this fragment shows at a time.
        if (radioTrackArtistMenuDialog != null && radioTrackArtistMenuDialog.isShowing()) {
            radioTrackArtistMenuDialog.dismiss();
        }
        radioTrackArtistMenuDialog = new RadioTrackArtistMenuDialog(mainActivity, track, MainActivity.userProfile);
        radioTrackArtistMenuDialog.show();
        radioTrackArtistMenuDialog.setCanceledOnTouchOutside(true);
    }

    private void playTracks(int position) {
        ArrayList<Track> arrayList = new ArrayList<>();
        // Copies from the tapped track to the end: with 10 tracks and position 3, the queue holds
        // tracks 3 to 9, seven in all.
        for (int i = position; i < artistPage.getTracks().size(); i++) {
            arrayList.add(artistPage.getTracks().get(i));
        }
        mainActivity.playTrack(arrayList);
    }


    @Override
    public void onGroupExpand(int groupPosition, boolean fromUser, Object payload) {
        mRecyclerViewExpandableItemManager.expandAll();
    }

    @Override
    public void onGroupCollapse(int groupPosition, boolean fromUser, Object payload) {
        mRecyclerViewExpandableItemManager.expandAll();
    }


    @Override
    public void onClick(View view) {
        // Only the radio icon is registered with this listener; it opens the artist radio sheet
        // for the album's artist id.
        if (view.getId() == R.id.ivRadioPopup) {
            Bundle bundle = new Bundle();
            bundle.putString(Constants.BundleConst.ARTIST_ID, artistPage.getArtistId());
            PlayArtistRadioFragment.newInstance(bundle).show(mainActivity.getSupportFragmentManager(), "PlayArtistRadioFragment");
        }
    }
}
