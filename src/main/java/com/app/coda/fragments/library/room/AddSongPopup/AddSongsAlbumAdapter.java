/*
 * Binds a list of library albums to rows showing album name, cover image and artist name, and
 * hands the tapped row's LibraryAlbumSong to the click callback.
 */
package com.app.coda.fragments.library.room.AddSongPopup;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.coda.Models.LibraryAlbumSong;
import com.app.coda.R;
import com.app.coda.Utils.CommonUtils;
import com.app.coda.interfaces.OnRecyclerViewClick;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import java.util.ArrayList;

public class AddSongsAlbumAdapter extends RecyclerView.Adapter<AddSongsAlbumAdapter.ViewHolder> {

    private static final String TAG = "RadioStationAdapter";
    private OnRecyclerViewClick onRecyclerViewClick;

    private ArrayList<LibraryAlbumSong> tracks;

    /**
     * Swaps only the backing list reference; this method sends no change notification.
     */
    public void updateData(ArrayList<LibraryAlbumSong> tracks) {
        this.tracks = tracks;
    }

    public AddSongsAlbumAdapter(ArrayList<LibraryAlbumSong> tracks, OnRecyclerViewClick onRecyclerViewClick) {
        this.tracks = tracks;
        this.onRecyclerViewClick = onRecyclerViewClick;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_add_song_popup_library_album, parent, false);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.tvTrackName.setText(tracks.get(position).getAlbumName());
        // The cover loads asynchronously through Glide, using the shared request options and a
        // cross-fade.
        Glide.with(holder.ivTrackImage.getContext())
                .setDefaultRequestOptions(CommonUtils.getRequestOption()).load(tracks.get(position).getAlbumImage())
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(holder.ivTrackImage);
        holder.tvTrackName2.setText(tracks.get(position).getArtistName());

        // position is the index bound to this holder, and the click hands the album at that index
        // to the listener; in the add-song sheet that listener fetches the album's tracks.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                onRecyclerViewClick.OnRecycleItemClick(v, position, tracks.get(position));
            }
        });

    }


    @Override
    public long getItemId(int position) {
        // Ids are the row positions, so an item's id changes when the list changes.
        return position;
    }


    @Override
    public int getItemCount() {
        // The list passed in must not be null.
        return tracks.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvTrackName;
        private ImageView ivTrackImage;
        private TextView tvTrackName2;
        private FrameLayout container;

        /**
         * The view ids carry radio-station names but hold the album title, cover and artist name.
         */
        public ViewHolder(final View itemView) {
            super(itemView);
            tvTrackName = itemView.findViewById(R.id.ivRadioStationName);
            ivTrackImage = itemView.findViewById(R.id.ivRadioStationImage);
            tvTrackName2 = itemView.findViewById(R.id.ivRadioStationName2);
            container = itemView.findViewById(R.id.container);
        }
    }
}
