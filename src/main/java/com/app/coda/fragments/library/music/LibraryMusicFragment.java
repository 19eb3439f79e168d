/*
 * Shows the user's saved music library, which MainActivity.library holds as album groups of
 * tracks. When the activity's shuffle button is unchecked it shows an expandable album list; when
 * checked it shows one flat shuffled track list. setDataAsPerCompoundButton picks and installs the
 * adapter. Both adapters report taps to OnRecycleItemClick, which switches on the clicked view's
 * id to open a track menu, start playback or delete. Deletes edit the shared library lists at
 * once, send a delete request, and refresh the adapters through notifydataChanged.
 */
package com.app.coda.fragments.library.music;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.coda.MainActivity;
import com.app.coda.Models.LibraryAlbumSong;
import com.app.coda.Models.Track;
import com.app.coda.R;
import com.app.coda.Utils.CommonUtils;
import com.app.coda.Utils.RetrofitUtils;
import com.app.coda.baseclasses.BaseFragment;
import com.app.coda.fragments.library.music.searchSong.SearchSongFragment;
import com.app.coda.fragments.radio.radio_artist_dialog.RadioTrackArtistMenuDialog;
import com.app.coda.interfaces.OnRecyclerViewClick;
import com.app.coda.interfaces.UserService;
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LibraryMusicFragment extends BaseFragment implements OnRecyclerViewClick, View.OnClickListener, RecyclerViewExpandableItemManager.OnGroupExpandListener, RecyclerViewExpandableItemManager.OnGroupCollapseListener {
    /**
     * Set in onAttach by a cast, so the host activity must be a MainActivity; almost every method
     * reads it.
     */
    private MainActivity mainActivity;
    private RecyclerView recyclerView;
    private LinearLayoutManager linearLayoutManager;
    private MusicExpandableAdapter musicExpandableAdapter;
    /**
     * Kept so the expandable item manager, which is created later, can restore its saved expansion
     * state.
     */
    private Bundle savedInstanceState;
    private RadioTrackArtistMenuDialog radioTrackArtistMenuDialog;
    private AlertDialog alert;
    private RecyclerViewExpandableItemManager mRecyclerViewExpandableItemManager;
    private RecyclerView.Adapter mWrappedAdapter;
    /**
     * The flat, shuffled list shown in shuffle mode. prepareTracks rebuilds it, and the llplay
     * case uses it to find the tapped track by position.
     */
    private ArrayList<Track> tracks;
    private LibraryMusicAdapter radioMainAdapter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mainActivity = (MainActivity) context;
        mainActivity.tvActionBar.setText("My Songs");
    }

    /**
     * A null bundle leaves the fragment with no arguments set.
     */
    public static LibraryMusicFragment newInstance(Bundle bundle) {
        LibraryMusicFragment mFragment = new LibraryMusicFragment();
        if (bundle != null)
            mFragment.setArguments(bundle);
        return mFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_library_music_fragment, null);
        initActionBar(view);
        // Stored before init runs, because setDataAsPerCompoundButton passes this field to the
        // expandable item manager.
        this.savedInstanceState = savedInstanceState;
        Bundle bundle = getArguments();
        init(view, savedInstanceState);
        return view;
    }

    /**
     * Any menu this fragment still shows is dismissed before a new one is built, so these menus
     * never stack.
     */
    private void showMenuDialog(Track track) {
        if (radioTrackArtistMenuDialog != null && radioTrackArtistMenuDialog.isShowing())
            radioTrackArtistMenuDialog.dismiss();
        radioTrackArtistMenuDialog = new RadioTrackArtistMenuDialog(mainActivity, track, MainActivity.userProfile);
        radioTrackArtistMenuDialog.show();
        radioTrackArtistMenuDialog.setCanceledOnTouchOutside(true);
    }


    private void init(View view, final Bundle savedInstanceState) {
        initActionBar(view);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        recyclerView = view.findViewById(R.id.rv_radio_data);
        CommonUtils.setItemDecoratorToRecycleView(recyclerView, mainActivity);
        // The first layout follows the shuffle button's current state: checked gives the flat
        // shuffled list, unchecked the album groups.
        setDataAsPerCompoundButton(mainActivity.rbShuffle.isChecked());
        // The search icon belongs to the activity, so onDetach clears this listener to stop it
        // from pointing at a detached fragment.
        mainActivity.ivRightActionBarIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SearchSongFragment searchSongFragment = SearchSongFragment.newInstance(null);
                searchSongFragment.show(mainActivity.getSupportFragmentManager(), "SearchSongFragment");

            }
        });
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mainActivity.ivRightActionBarIcon.setOnClickListener(null);
    }

    /**
     * Flattens every group's tracks into a new list and shuffles it, so each call gives a fresh
     * order; for example, groups of 3 and 2 tracks give 5 shuffled tracks. With no library the
     * result is an empty list.
     */
    private ArrayList<Track> prepareTracks() {
        ArrayList<Track> tracks1 = new ArrayList<>();
        if (mainActivity.library != null) {
            for (int i = 0; i < mainActivity.library.getLibraryAlbumSongs().size(); i++) {
                tracks1.addAll(mainActivity.library.getLibraryAlbumSongs().get(i).getTracks());
            }
        }
        Collections.shuffle(tracks1);
        return tracks1;
    }

    @Override
    public void OnRecycleItemClick(View view, int position, Object obj) {

        // The view id tells which control sent the event, and the meaning of position and obj
        // depends on it. For ivMenu, an Integer obj is the group index and position is the child;
        // otherwise obj is the Track. For the delete ids, obj is a LibraryAlbumSong.
        switch (view.getId()) {
            case R.id.ivMenu:
                if (obj instanceof Integer) {
                    int index = (int) obj;
                    Track track = mainActivity.library.getLibraryAlbumSongs().get(index).getTracks().get(position);
                    showMenuDialog(track);
                } else {
                    Track track = (Track) obj;
                    showMenuDialog(track);
                }
                break;
            case R.id.llChildPlay:
                // Here position is the group index and obj is the child index within that group.
                playChildTrack(position, (int) obj);
                break;
            case R.id.llplayHeader:
                playHeaderTrack(position);
                break;
            case R.id.tvChildDelete: {
                LibraryAlbumSong libraryAlbumSong = (LibraryAlbumSong) obj;
                Track track = libraryAlbumSong.getTracks().get(position);
                // The local removal follows right after the request is queued and does not wait
                // for the response.
                deleteTrack(track.getTrackId(), track.getArtistId(), position, false, "");
                libraryAlbumSong.getTracks().remove(position);
                notifydataChanged();
            }
            break;
            case R.id.tvHeaderDelete: {
                LibraryAlbumSong libraryAlbumSong = (LibraryAlbumSong) obj;
                // A header delete sends the album id in place of a track id and removes the whole
                // group at that position.
                deleteTrack("", libraryAlbumSong.getArtistId(), position, true, libraryAlbumSong.getAlbumId());
                if (mainActivity.library != null) {
                    mainActivity.library.getLibraryAlbumSongs().remove(position);
                }
                notifydataChanged();
            }
            break;
            case R.id.llplay:
                // position indexes the flat shuffled list, and tracks is the same list given to
                // the LibraryMusicAdapter, so both use the order the user sees.
                mainActivity.showSongPlayPreviewDialog(tracks.get(position), true);
                playTrack(position);

                break;
        }

    }

    /**
     * Queues the tapped child and every track after it in its group. For example, a 5-track group
     * tapped at child 2 plays children 2, 3 and 4. A child index past the end plays nothing.
     */
    private void playChildTrack(int position, int position1) {
        ArrayList<Track> tracks = mainActivity.library.getLibraryAlbumSongs().get(position).getTracks();
        ArrayList<Track> folderlists = new ArrayList<>();
        if (tracks != null && tracks.size() > position1) {
            for (int i = position1; i < tracks.size(); i++) {
                folderlists.add(mainActivity.library.getLibraryAlbumSongs().get(position).getTracks().get(i));
            }
            mainActivity.playTrack(folderlists);
        }
    }

    /**
     * Plays the whole group from its first track, but only if the group has tracks.
     */
    private void playHeaderTrack(int position) {
        ArrayList<Track> tracks = mainActivity.library.getLibraryAlbumSongs().get(position).getTracks();
        if (tracks != null && tracks.size() > 0) {
            mainActivity.playTrack(tracks);
        }
    }

    /**
     * Plays the tail of the flat list from the tapped entry; tapping index 3 of 10 plays entries 3
     * through 9.
     */
    private void playTrack(int indexToCompare) {
        ArrayList<Track> folderlists = new ArrayList<>();
        for (int i = indexToCompare; i < tracks.size(); i++) {
            folderlists.add(tracks.get(i));
        }
        if (folderlists.size() > 0) {
            mainActivity.playTrack(folderlists);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivLeftActionBarIcon:
                mainActivity.getResources();
                break;
        }
    }


    /**
     * A user's expand or collapse plays that group, then expandAll reopens every group, so the
     * header acts as a play control and groups stay open.
     */
    @Override
    public void onGroupExpand(int groupPosition, boolean fromUser, Object payload) {
        if (fromUser) {
            playHeaderTrack(groupPosition);
            mRecyclerViewExpandableItemManager.expandAll();
        }
    }

    @Override
    public void onGroupCollapse(int groupPosition, boolean fromUser, Object payload) {
        if (fromUser) {
            playHeaderTrack(groupPosition);
            mRecyclerViewExpandableItemManager.expandAll();
        }
    }

    /**
     * Switches between the album and shuffled views. Nothing in this class calls it, so the mode
     * changes only when an outside caller passes in the button state.
     */
    public void onCheckChanged(CompoundButton buttonView, boolean isChecked) {
        setDataAsPerCompoundButton(isChecked);
    }

    private void setDataAsPerCompoundButton(boolean isChecked) {
        // If the library is missing or has no groups, nothing is installed and the list stays as
        // it was.
        if (mainActivity.library != null && mainActivity.library.getLibraryAlbumSongs() != null && mainActivity.library.getLibraryAlbumSongs().size() > 0) {
            recyclerView.setHasFixedSize(true);
            recyclerView.setFocusableInTouchMode(true);
            // Created once and reused. It ends up vertical because setOrientation overrides the
            // horizontal constructor argument.
            if (linearLayoutManager == null) {
                linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
                linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            }
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setHasFixedSize(true);
            recyclerView.setFocusableInTouchMode(true);
            // The last call wins, so the list ends with hasFixedSize false.
            recyclerView.setHasFixedSize(false);
            recyclerView.setBackgroundColor(mainActivity.getResources().getColor(R.color.transparent));

            if (!isChecked) {
                // The expandable adapter, its item manager and the wrapped adapter are built
                // together on first use only; later returns from shuffle mode reuse the same
                // wrapped adapter.
                if (musicExpandableAdapter == null) {
                    musicExpandableAdapter = new MusicExpandableAdapter(mainActivity, mainActivity.library.getLibraryAlbumSongs(), this);
                    mRecyclerViewExpandableItemManager = new RecyclerViewExpandableItemManager(savedInstanceState);

                    mRecyclerViewExpandableItemManager.setOnGroupExpandListener(this);
                    mRecyclerViewExpandableItemManager.setOnGroupCollapseListener(this);
                    mWrappedAdapter = mRecyclerViewExpandableItemManager.createWrappedAdapter(musicExpandableAdapter);       // wrap for expanding

                    // Groups default to expanded, and expandAll after attaching opens every group.
                    mRecyclerViewExpandableItemManager.setDefaultGroupsExpandedState(true);
                    mRecyclerViewExpandableItemManager.attachRecyclerView(recyclerView);
                    mRecyclerViewExpandableItemManager.expandAll();
                }

                recyclerView.setAdapter(mWrappedAdapter);
            } else {
                // Each switch into shuffle mode reshuffles. The adapter is created once and then
                // given the new list; setAdapter makes the RecyclerView rebind it.
                tracks = prepareTracks();
                if (tracks != null && tracks.size() > 0) {
                    if (radioMainAdapter == null)
                        radioMainAdapter = new LibraryMusicAdapter(tracks, this);
                    radioMainAdapter.updataData(tracks);
                    recyclerView.setAdapter(radioMainAdapter);
                }
            }
        }
    }

    /**
     * Deletes one track, or a whole album when isAlbum is true. The request map carries only the
     * id that applies, and artistId is sent in both cases.
     */
    private void deleteTrack(String trackId, String artistId, int position, boolean isAlbum, String albumId) {
        mainActivity.showProgress();
        UserService userService = RetrofitUtils.getRetrofitCodaScalarInstance(mainActivity).create(UserService.class);
        Map<String, String> map = new HashMap<>();
        map.put("action", "delete");
        map.put("artistId", artistId);
        if (!isAlbum) {
            map.put("trackId", trackId);
        } else {
            map.put("albumId", albumId);
        }

        // Progress is dismissed whether the call succeeds or fails. On success only the adapters
        // are refreshed, since the caller already edited the local lists; on failure nothing is
        // restored.
        userService.manageLibrary(MainActivity.userProfile.getUserId(), mainActivity.getSpotiFyId(), map).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                mainActivity.dismissProgress();
                if (response.isSuccessful()) {
                    if (mWrappedAdapter != null)
                        mWrappedAdapter.notifyDataSetChanged();
                    if (musicExpandableAdapter != null)
                        musicExpandableAdapter.notifyDataSetChanged();
                    if (radioMainAdapter != null)
                        radioMainAdapter.notifyDataSetChanged();

                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                mainActivity.dismissProgress();
            }
        });

    }

    /**
     * Pushes the current library into the expandable adapter and refreshes the wrapped adapter. If
     * the shuffled adapter exists, the flat list is rebuilt and reshuffled, so any delete also
     * changes the shuffled order.
     */
    public void notifydataChanged() {
        if (mainActivity.library != null && mainActivity.library.getLibraryAlbumSongs() != null && mainActivity.library.getLibraryAlbumSongs().size() > 0) {
            if (musicExpandableAdapter != null) {
                musicExpandableAdapter.updateData(mainActivity.library.getLibraryAlbumSongs());
                musicExpandableAdapter.notifyDataSetChanged();
            }
            if (mWrappedAdapter != null) {
                mWrappedAdapter.notifyDataSetChanged();
            }
        }
        if (radioMainAdapter != null) {
            tracks = prepareTracks();
            radioMainAdapter.updataData(tracks);
            radioMainAdapter.notifyDataSetChanged();

        }
    }
}
