/*
 * Shows the user's saved albums in two forms: a looping horizontal picker of covers and a vertical
 * swipe-to-delete list, both backed by lists held on MainActivity's library object. onAttach must
 * run before onCreateView because init reads mainActivity. Clicks from both adapters arrive at
 * OnRecycleItemClick. A cover or a row body opens the album's detail dialog, and any other view
 * sends a delete request to the server. On a successful reply, the album is removed from the
 * shared list, and notifydataChanged points both adapters at the album list and refreshes them
 * along with the looping wrapper.
 */
package com.app.coda.fragments.library.album;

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
import com.app.coda.Models.LibraryFeaturedAlbum;
import com.app.coda.R;
import com.app.coda.Utils.CommonUtils;
import com.app.coda.Utils.RetrofitUtils;
import com.app.coda.baseclasses.BaseFragment;
import com.app.coda.constants.Constants;
import com.app.coda.fragments.library.album.searchAlbum.SearchAlbumFragment;
import com.app.coda.fragments.library.featuredartist.genresArtist.TopArtistByGenre.top_artist_album.TopAlbumFragment;
import com.app.coda.interfaces.OnRecyclerViewClick;
import com.app.coda.interfaces.UserService;
import com.yarolegovich.discretescrollview.DSVOrientation;
import com.yarolegovich.discretescrollview.DiscreteScrollView;
import com.yarolegovich.discretescrollview.InfiniteScrollAdapter;
import com.yarolegovich.discretescrollview.transform.ScaleTransformer;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LibraryAlbumFragment extends BaseFragment implements OnRecyclerViewClick, DiscreteScrollView.OnItemChangedListener<RecyclerView.ViewHolder> {
    private static final String TAG = "RadioStationFragment";

    private View view;
    private RecyclerView recyclerView;
    private LinearLayoutManager linearLayoutManager;
    private MainActivity mainActivity;
    private LibraryAlbumAdapter libraryAlbumAdapter;
    private boolean isNewRadioStationCreated;
    private String newStationId = "";

    private LibraryAlbumImageAdapter libraryAlbumImageAdapter;
    private RecyclerView.Adapter infiniteAdapter;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host is any other activity; the reference gives access
        // to the library data, the progress dialog and the action-bar views used below.
        mainActivity = (MainActivity) context;
        mainActivity.tvActionBar.setText("My Albums");
    }

    public LibraryAlbumFragment() {
        // Required empty public constructor
    }

    /**
     * With a null bundle no arguments are set, so getArguments returns null.
     */
    public static LibraryAlbumFragment newInstance(Bundle bundle) {
        LibraryAlbumFragment libraryMyRadioStationFragment = new LibraryAlbumFragment();
        if (bundle != null) {
            libraryMyRadioStationFragment.setArguments(bundle);
        }
        return libraryMyRadioStationFragment;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the fragment manager attaches the returned view.
        view = inflater.inflate(R.layout.fragment_library_room, null);
        init(view);
        return view;
    }

    private void init(View view) {
        tvActionBar = view.findViewById(R.id.tvActionBar);
        recyclerView = view.findViewById(R.id.rvRadioStation);
        recyclerView.setHasFixedSize(true);
        recyclerView.setFocusableInTouchMode(true);
        CommonUtils.setItemDecoratorToRecycleView(recyclerView, mainActivity);
        // Built horizontal, then set to vertical on the next line, and replaced at the end of init
        // by a new vertical manager.
        linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Reassigns the activity's shared right action-bar icon each time this view is built, so
        // while this fragment is shown it opens album search.
        mainActivity.ivRightActionBarIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final SearchAlbumFragment searchAlbumFragment = SearchAlbumFragment.newInstance(null);
                searchAlbumFragment.show(mainActivity.getSupportFragmentManager(), "SearchAlbumFragment");
            }
        });

        DiscreteScrollView picker = view.findViewById(R.id.picker);
        picker.setOrientation(DSVOrientation.HORIZONTAL);
        picker.addOnItemChangedListener(this);
        // The picker starts from the featured-album list, while notifydataChanged later switches
        // it to the albums list.
        libraryAlbumImageAdapter = new LibraryAlbumImageAdapter(mainActivity.library.getLibraryFeaturedAlbums(), this);
        // Wraps the image adapter so the picker scrolls past the last cover back to the first; the
        // wrapper is notified separately when data changes.
        infiniteAdapter = InfiniteScrollAdapter.wrap(libraryAlbumImageAdapter);
        picker.setAdapter(infiniteAdapter);
        picker.setItemTransformer(new ScaleTransformer.Builder()
                .setMinScale(0.8f)
                .build());

        // Both this adapter and the delete and open lookups below index the same getAlbums() list.
        libraryAlbumAdapter = new LibraryAlbumAdapter(mainActivity.library.getAlbums(), this);
        recyclerView.setAdapter(libraryAlbumAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(mainActivity));

    }

    @Override
    public void OnRecycleItemClick(View view, int pos, Object o) {
        // Chooses by the clicked view's id: the picker's cover frame and the row body open the
        // album, and every other id, which from the row adapter is the delete text, deletes.
        switch (view.getId()) {
            case R.id.frRadioStaionImage:
            case R.id.container:
                Bundle bundle = new Bundle();
                // The picker hands over its album; a list row's pos is looked up in getAlbums(), the
                // list that row adapter shows.
                LibraryFeaturedAlbum album = view.getId() == R.id.frRadioStaionImage ? (LibraryFeaturedAlbum) o : mainActivity.library.getAlbums().get(pos);
                bundle.putString(Constants.BundleConst.ALBUM_ID, album.getAlbumId());
                // Only the album id reaches the dialog, through its bundle.
                TopAlbumFragment albumFragment = TopAlbumFragment.newInstance(bundle);
                albumFragment.show(mainActivity.getSupportFragmentManager(), "TopAlbumFragment");
                break;
            default:
                // pos indexes getAlbums(), the list the row adapter shows.
                deleteAlbum(pos);
                break;
        }
    }

    /**
     * Sends action "delete" with the album and artist ids read from getAlbums() at pos, along with
     * the user id and the id from getSpotiFyId. The progress dialog stays up until either callback
     * runs. A successful reply removes the entry at the same pos, so the list is expected to keep
     * that album at that index while the request is pending.
     */
    private void deleteAlbum(final int pos) {
        mainActivity.showProgress();
        UserService userService = RetrofitUtils.getRetrofitCodaScalarInstance(mainActivity).create(UserService.class);
        Map<String, String> map = new HashMap<>();
        map.put("action", "delete");
        map.put("albumId", mainActivity.library.getAlbums().get(pos).getAlbumId());
        map.put("artistId", mainActivity.library.getAlbums().get(pos).getArtistId());
        Call<String> call = userService.manageLibrary(MainActivity.userProfile.getUserId(), mainActivity.getSpotiFyId(), map);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                mainActivity.dismissProgress();
                // Only a successful HTTP code removes the album; any other reply leaves the list
                // as it was.
                if (response.isSuccessful()) {
                    mainActivity.library.getAlbums().remove(pos);
                    notifydataChanged();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // A network failure only hides the progress dialog; the album stays listed.
                mainActivity.dismissProgress();
            }
        });
    }


    @Override
    public void onCurrentItemChanged(@Nullable RecyclerView.ViewHolder viewHolder, int i) {

    }

    /**
     * Points both inner adapters at getAlbums() and then notifies them and the looping wrapper, so
     * the picker's count follows the changed list.
     */
    public void notifydataChanged() {
        libraryAlbumAdapter.updateData(mainActivity.library.getAlbums());
        libraryAlbumImageAdapter.updateData(mainActivity.library.getAlbums());
        if (libraryAlbumAdapter != null)
            libraryAlbumAdapter.notifyDataSetChanged();
        if (libraryAlbumImageAdapter != null)
            libraryAlbumImageAdapter.notifyDataSetChanged();
        if (infiniteAdapter != null)
            infiniteAdapter.notifyDataSetChanged();
    }

    private void setupDynamicDrawables() {

    }
}
