/*
 * Binds a list of Track objects to rows inflated from raw_my_album_tracks, showing each track's
 * name and artist name. Taps on the menu icon and on the play area both go back to one
 * OnRecyclerViewClick callback. The callback receives the clicked view, the bound position and the
 * Track at that position, so the receiver tells the two actions apart by the view's id.
 */
package com.app.coda.fragments.library.featuredartist.genresArtist.TopArtistByGenre.top_artist_album;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.coda.Models.Track;
import com.app.coda.R;
import com.app.coda.interfaces.OnRecyclerViewClick;

import java.util.ArrayList;

public class TrackTopArtistAlbumAdapter extends RecyclerView.Adapter<TrackTopArtistAlbumAdapter.ViewHolder> {
    /**
     * Held by reference, not copied. A null list shows zero rows because getItemCount checks for
     * null, but binding reads the list directly.
     */
    private ArrayList<Track> tracks;
    private OnRecyclerViewClick onRecyclerViewClick;

    public TrackTopArtistAlbumAdapter(ArrayList<Track> tracks, OnRecyclerViewClick onRecyclerViewClick) {
        this.tracks = tracks;
        this.onRecyclerViewClick = onRecyclerViewClick;
        setHasStableIds(true);

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent but not attached, since RecyclerView attaches rows itself;
        // the layout params are then replaced so each row spans the full list width and wraps its
        // height.
        View mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_my_album_tracks, parent, false);
        mView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        ViewHolder mHolder = new ViewHolder(mView);
        // Child views are looked up once here and cached on the holder, so binding a recycled row
        // does not repeat findViewById.
        mHolder.tvTrackName = mView.findViewById(R.id.tvTrackName);
        mHolder.tvAlbumName = mView.findViewById(R.id.tvAlbumName);
        mHolder.ivMenu = mView.findViewById(R.id.ivMenu);
        mHolder.llplay = mView.findViewById(R.id.llPlayTrack);
        return mHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tvTrackName.setText(tracks.get(position).getTrackName());
        // Despite its name, the second text view shows the track's artist name.
        holder.tvAlbumName.setText(tracks.get(position).getArtistName());
        // Both listeners capture the position given to this bind call and send the same track;
        // only the view argument differs between menu and play taps.
        holder.ivMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onRecyclerViewClick.OnRecycleItemClick(view, position, tracks.get(position));
            }
        });
        holder.llplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onRecyclerViewClick.OnRecycleItemClick(view, position, tracks.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields 0, so an adapter created without data shows an empty list.
        return tracks != null ? tracks.size() : 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvTrackName, tvAlbumName;
        private ImageView ivMenu;
        private LinearLayout llplay;

        public ViewHolder(View mView) {
            super(mView);
        }
    }
}
