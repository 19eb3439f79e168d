/*
 * Shows the signed-in user's blocked artists and blocked songs as two lists in a bottom sheet, and
 * lets each entry be unblocked. onCreateView inflates the layout, finds the two RecyclerViews and
 * starts one Retrofit request. The reply is parsed into blockArtistandSongs, and setData turns it
 * into one adapter per list. An unblock tap in either adapter comes back through
 * OnRecycleItemClick, which picks a request by the item's model type. A successful reply drops
 * that item from blockArtistandSongs and refreshes the matching adapter. onAttach must run before
 * any request, since each one reads mainActivity.
 */
package com.app.coda.fragments.community.fragmentprofile.blockartistandsongs;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.coda.MainActivity;
import com.app.coda.Models.BlockArtist;
import com.app.coda.Models.BlockArtistandSongs;
import com.app.coda.Models.BlockSongs;
import com.app.coda.R;
import com.app.coda.Utils.AppLog;
import com.app.coda.Utils.JSonParsingUtils;
import com.app.coda.Utils.RetrofitUtils;
import com.app.coda.baseclasses.BaseBottomsheetFragment;
import com.app.coda.fragments.community.fragmentprofile.MusicProfileTopStyleAdapter;
import com.app.coda.interfaces.OnRecyclerViewClick;
import com.app.coda.interfaces.UserService;
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BlockArtistandSongsFragment extends BaseBottomsheetFragment implements RecyclerViewExpandableItemManager.OnGroupExpandListener,
        RecyclerViewExpandableItemManager.OnGroupCollapseListener, View.OnClickListener, OnRecyclerViewClick {
    private RecyclerView recyclerView;
    private View view;
    private MainActivity mainActivity;
    private MusicProfileTopStyleAdapter musicProfileTopStyleAdapter;
    private TextView tvMore;
    private boolean isStartTracking;
    private RecyclerView rvBlockArtist;
    private RecyclerView rvBlockSong;
    /**
     * Created in setData once data arrives and null until then, which is why the unblock callbacks
     * check for null before notifying.
     */
    BlockedArtistAdapter blockedArtistAdapter;
    BlockedSongAdapter blockedSongAdapter;
    private LinearLayout llView;
    /**
     * Holds the parsed server reply. It stays null until the first successful load, and the
     * unblock callbacks check for that before removing anything.
     */
    private BlockArtistandSongs blockArtistandSongs;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast ties the fragment to MainActivity as its host, and any other activity throws
        // ClassCastException. Every request later uses this reference to build its Retrofit
        // instance and to read the Spotify id.
        mainActivity = (MainActivity) context;

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The dialog exists by this point, so getDialog() is expected to be non-null. The window's
        // animation style is swapped for the bottom-sheet one.
        final Window window = getDialog().getWindow();
        final WindowManager.LayoutParams windowParams = window.getAttributes();
        windowParams.windowAnimations = R.style.BottomSheetDialogAnimation;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent; the content view reaches the dialog through the base-class
        // helpers below, and the method returns whatever the superclass produces. initView has to
        // run before loadUserProfileData, because setData later writes into the RecyclerViews that
        // initView finds.
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_block_song_artist, null);
        initDialogSettings(contentView);
        this.view = contentView;
        initView(view);
        initBottomSheetDialog(contentView, true);
        loadUserProfileData();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public static BlockArtistandSongsFragment newInstance(Bundle bundle) {
        BlockArtistandSongsFragment fragment = new BlockArtistandSongsFragment();
        // A null bundle leaves the fragment with no arguments at all rather than an empty set.
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    private void initView(View view) {
        rvBlockArtist = view.findViewById(R.id.rvBlockArtist);
        rvBlockSong = view.findViewById(R.id.rvBlockSongs);
        llView = view.findViewById(R.id.llView);
    }


    @Override
    public void onGroupCollapse(int groupPosition, boolean fromUser, Object payload) {

    }

    @Override
    public void onGroupExpand(int groupPosition, boolean fromUser, Object payload) {
    }

    /**
     * Fetches both blocked lists in one call for the current user id and Spotify id. Only a
     * successful reply is parsed. Any other status, or a network failure (which is only logged),
     * leaves both lists without an adapter, so nothing is shown in them.
     */
    private void loadUserProfileData() {
        UserService userService = RetrofitUtils.getRetrofitCodaScalarInstance(mainActivity).create(UserService.class);
        userService.getBlockedSongsAndArtists(MainActivity.userProfile.getUserId(), mainActivity.getSpotiFyId()).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()) {
                    blockArtistandSongs = JSonParsingUtils.parseBlockSongsAndArtist(response.body());
                    setData(blockArtistandSongs);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                AppLog.e("TAG", "FAILED :: " + t.getMessage());

            }
        });
    }

    /**
     * Builds fresh adapters on every call, each given the list the model returns and this fragment
     * as click listener. That way an unblock tap in either list lands in OnRecycleItemClick.
     */
    private void setData(BlockArtistandSongs blockArtistandSongs) {
        blockedSongAdapter = new BlockedSongAdapter(blockArtistandSongs.getBlockSongs(), this);
        rvBlockSong.setAdapter(blockedSongAdapter);
        blockedArtistAdapter = new BlockedArtistAdapter(blockArtistandSongs.getBlockArtists(), this);
        rvBlockArtist.setAdapter(blockedArtistAdapter);
    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tvMore) {
            if (musicProfileTopStyleAdapter != null) {
                musicProfileTopStyleAdapter.setVisiblity(true);
                musicProfileTopStyleAdapter.notifyDataSetChanged();
                tvMore.setVisibility(View.GONE);
            }
        }

    }


    @Override
    public void OnRecycleItemClick(View view, int pos, Object object) {
        // Both adapters report taps on the whole row as well as on the unblock button, but only
        // the button's id passes this check, so a plain row tap does nothing. The item's model
        // type, not the list it came from, decides which request is sent.
        if (view.getId() == R.id.tvUnblock) {
            if (object instanceof BlockArtist) {
                BlockArtist blockArtist = (BlockArtist) object;
                blacklistArtist(blockArtist, pos);
            } else if (object instanceof BlockSongs) {
                BlockSongs blockSongs = (BlockSongs) object;
                blacklistSong(blockSongs, pos);
            }
        }
    }

    /**
     * Sends the artist id, with unblock set to "1", as the request fields. A failed call is
     * ignored, so the row stays in place and the user can tap again.
     */
    private void blacklistArtist(final BlockArtist blockArtist, final int pos) {
        UserService userService = RetrofitUtils.getRetrofitCodaScalarInstance(mainActivity).create(UserService.class);
        Map<String, String> map = new HashMap<>();
        map.put("artistId", blockArtist.getArtistId());
        map.put("unblock", "1");
        userService.blacklistArtist(MainActivity.userProfile.getUserId(), mainActivity.getSpotiFyId(), map).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful() && blockArtistandSongs != null) {
                    // Removes the tapped artist itself, so rows removed earlier do not shift which
                    // entry goes; a second reply for the same artist finds nothing to remove.
                    blockArtistandSongs.getBlockArtists().remove(blockArtist);
                    if (blockedArtistAdapter != null) blockedArtistAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {

            }
        });
    }

    /**
     * Mirrors blacklistArtist, with the track id in place of the artist id. On success the song
     * list and its adapter are the ones updated.
     */
    private void blacklistSong(final BlockSongs blockSongs, final int pos) {
        UserService userService = RetrofitUtils.getRetrofitCodaScalarInstance(mainActivity).create(UserService.class);
        Map<String, String> map = new HashMap<>();
        map.put("trackId", blockSongs.getTrackId());
        map.put("unblock", "1");
        userService.blacklistSong(MainActivity.userProfile.getUserId(), mainActivity.getSpotiFyId(), map).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful() && blockArtistandSongs != null) {
                    // Same rule as for artists: the tapped song itself is removed, not an index.
                    blockArtistandSongs.getBlockSongs().remove(blockSongs);
                    if (blockedSongAdapter != null) blockedSongAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {

            }
        });
    }
}
