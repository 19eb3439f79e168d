/*
 * Shows the user's rooms in two views fed by the same list from the activity's library: a vertical
 * list through LibraryAdapter and a horizontal carousel that wraps LibraryImageAdapter for endless
 * scrolling. If the activity has no library yet, it asks the activity to load one and sets no
 * adapter. notifydataChanged rebuilds both views from the library the activity holds at that
 * moment. Taps from either view reach OnRecycleItemClick, which opens a room's tracks, shows the
 * create or rename sheet, or deletes or leaves a room. The action bar's right icon opens the
 * create sheet until onDestroy clears its listener.
 */
package com.app.coda.fragments.library.room;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.coda.MainActivity;
import com.app.coda.Models.LibraryUserRooms;
import com.app.coda.Models.RadioStation;
import com.app.coda.Models.Track;
import com.app.coda.R;
import com.app.coda.Utils.CommonUtils;
import com.app.coda.Utils.FragmentUtils;
import com.app.coda.Utils.RetrofitUtils;
import com.app.coda.baseclasses.BaseFragment;
import com.app.coda.constants.Constants;
import com.app.coda.fragments.library.room.renameroom.RenameRoomNameFragment;
import com.app.coda.fragments.library.room.roomtracks.RoomTracksFragment;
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

public class LibraryFragment extends BaseFragment implements OnRecyclerViewClick, DiscreteScrollView.OnItemChangedListener<RecyclerView.ViewHolder> {
    private static final String TAG = "LibraryFragment";
    private RecyclerView recyclerView;
    private LinearLayoutManager linearLayoutManager;
    private View view;
    private boolean isNewRadioStationCreated;
    private String newStationId = "";
    private LibraryAdapter libraryAdapter;
    private RecyclerView.Adapter libraryImageAdapter;
    /**
     * Holds the carousel's wrapping adapter so deleteRoom can notify it after removing a room.
     */
    private RecyclerView.Adapter infiniteAdapter;
    private MainActivity mainActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a MainActivity or this cast throws. The title and action bar are set
        // here, before any view exists.
        mainActivity = (MainActivity) context;
        mainActivity.showActionBar();
        mainActivity.tvActionBar.setText("My Playlist");
    }

    public static LibraryFragment newInstance(Bundle args) {
        LibraryFragment fragment = new LibraryFragment();
        // With null args the fragment simply has no arguments.
        if (args != null) {
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_library_room, null);
        ArrayList<Track> track = new ArrayList<>();
        new RadioStation().setTracks(track);
        init(view);
        mainActivity.showActionBar();
        // Builds the adapters only when the activity already has the library. Otherwise the list
        // stays without an adapter until a load is requested and notifydataChanged runs.
        if (mainActivity.library != null) {
            libraryAdapter = new LibraryAdapter(mainActivity.library.getLibraryUserRooms(), this, mainActivity);
            recyclerView.setAdapter(libraryAdapter);
            setImageAdapter();
            libraryImageAdapter = new LibraryImageAdapter(mainActivity.library.getLibraryUserRooms(), this);
        } else
            mainActivity.loadLibrarydata();
        // The icon belongs to the activity, so the listener set here stays in place after this
        // fragment's view is gone until onDestroy resets it.
        mainActivity.ivRightActionBarIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new CreateNewPlaylistFragment().show(mainActivity.getSupportFragmentManager(), "CreateNewPlaylistFragment");
            }
        });
        return view;
    }

    @Override
    public void onDestroy() {
        // Clearing the listener keeps the activity's icon from holding and calling into this
        // fragment once it is destroyed.
        mainActivity.ivRightActionBarIcon.setOnClickListener(null);
        super.onDestroy();

    }

    public void notifydataChanged() {
        // New adapter objects are built instead of notifying the old ones, because the old ones
        // keep whatever list reference they were given. Rebuilding makes both views read the list
        // mainActivity.library holds now.
        libraryAdapter = new LibraryAdapter(mainActivity.library.getLibraryUserRooms(), this, mainActivity);
        recyclerView.setAdapter(libraryAdapter);
        setImageAdapter();
        libraryImageAdapter = new LibraryImageAdapter(mainActivity.library.getLibraryUserRooms(), this);

    }

    private void setImageAdapter() {
        DiscreteScrollView itemPicker = view.findViewById(R.id.picker);
        itemPicker.setOrientation(DSVOrientation.HORIZONTAL);
        itemPicker.addOnItemChangedListener(this);
        // The wrapper makes the carousel wrap around endlessly over the same room list the
        // vertical list shows.
        infiniteAdapter = InfiniteScrollAdapter.wrap(new LibraryImageAdapter(mainActivity.library.getLibraryUserRooms(), this));
        itemPicker.setAdapter(infiniteAdapter);
        // Items away from the centre shrink down to 80% of full size.
        itemPicker.setItemTransformer(new ScaleTransformer.Builder()
                .setMinScale(0.8f)
                .build());
    }

    @Override
    public void onCurrentItemChanged(@Nullable RecyclerView.ViewHolder viewHolder, int adapterPosition) {

    }

    private void init(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.rvRadioStation);
        // The list's own size does not depend on its contents, so adapter changes do not force a
        // new layout of the RecyclerView itself.
        recyclerView.setHasFixedSize(true);
        recyclerView.setFocusableInTouchMode(true);
        CommonUtils.setItemDecoratorToRecycleView(recyclerView, mainActivity);
        // The manager is built horizontal and then switched, so the list ends up vertical.
        linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);


    }

    private void setupDynamicDrawables() {


    }

    @Override
    public void OnRecycleItemClick(View view, int position, Object callBack) {
        // callBack is null for the leading row, so libraryUserRooms may be null; only the branches
        // that run for rooms read it.
        LibraryUserRooms libraryUserRooms = (LibraryUserRooms) callBack;
        // The carousel image is checked first, so a carousel tap opens that room's tracks whatever
        // position it reports.
        if (view.getId() == R.id.frRadioStaionImage) {
            Bundle bundle = new Bundle();
            bundle.putString("ROOM_ID", libraryUserRooms.getRoomId());
            bundle.putString("ROOM_NAME", libraryUserRooms.getRoomName());
            FragmentUtils.replaceFragmentwithBackStack(mainActivity, R.id.frmLayout, RoomTracksFragment.newInstance(bundle), Constants.FragmentTAG.ROOM_TRACKS_FRAGMNET);

            return;
        }
        // Position -1 is the "Add New Playlist" row
        if (position == -1) {
            // Shows the same create sheet as the action bar icon.
            new CreateNewPlaylistFragment().show(mainActivity.getSupportFragmentManager(), "CreateNewPlaylistFragment");

        } else if (view.getId() == R.id.container) {
            Bundle bundle = new Bundle();
            bundle.putString("ROOM_ID", libraryUserRooms.getRoomId());
            bundle.putString("ROOM_NAME", libraryUserRooms.getRoomName());
            FragmentUtils.replaceFragmentwithBackStack(mainActivity, R.id.frmLayout, RoomTracksFragment.newInstance(bundle), Constants.FragmentTAG.ROOM_TRACKS_FRAGMNET);
        } else if (view.getId() == R.id.tvDelete) {
            // The owner deletes the room; a "remove" tap on someone else's room leaves it.
            deleteRoom(libraryUserRooms, position);
        } else if (view.getId() == R.id.tvRename) {
            Bundle bundle2 = new Bundle();
            // Rename reads the room from the activity's list at the reported index, which is the
            // same list and indexing the adapter used.
            bundle2.putString("ROOM_NAME", mainActivity.library.getLibraryUserRooms().get(position).getRoomName());
            bundle2.putString("ROOM_ID", mainActivity.library.getLibraryUserRooms().get(position).getRoomId());
            RenameRoomNameFragment.newInstance(bundle2).show(mainActivity.getSupportFragmentManager(), "RenameRoomNameFragment");
        }

    }

    /**
     * Asks the server to delete the room, or to leave it when another user owns it, then removes
     * it locally at the same index once the reply succeeds.
     */
    private void deleteRoom(LibraryUserRooms libraryUserRooms, int pos) {
        mainActivity.showProgress();
        UserService userService = RetrofitUtils.getRetrofitCodaScalarInstance(mainActivity).create(UserService.class);
        // Compares the room's owner id with the current user's id to choose between deleting and
        // leaving.
        boolean isOwner = libraryUserRooms.getRoomUserId().equals(MainActivity.userProfile.getUserId());
        Map<String, String> params = new HashMap<>();
        // An owner sends {"delete":"1","roomId":id} through deleteRoom; anyone else sends
        // {"leave":"1","roomId":id} through joinLeaveRoom.
        params.put(isOwner ? "delete" : "leave", "1");
        params.put("roomId", libraryUserRooms.getRoomId());
        (isOwner ? userService.deleteRoom(MainActivity.userProfile.getUserId(), mainActivity.getSpotiFyId(), params)
                : userService.joinLeaveRoom(MainActivity.userProfile.getUserId(), mainActivity.getSpotiFyId(), params))
                .enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                mainActivity.dismissProgress();
                if (response.isSuccessful()) {
                    // pos is the list index captured when the row was tapped. Removing it changes
                    // the shared list that both adapters read, so both are notified next.
                    mainActivity.library.getLibraryUserRooms().remove(pos);
                    libraryAdapter.notifyDataSetChanged();
                    // The picker shows the same rooms.
                    infiniteAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // On failure the list is left as it was; only the progress indicator is hidden.
                mainActivity.dismissProgress();
            }
        });
    }


}
