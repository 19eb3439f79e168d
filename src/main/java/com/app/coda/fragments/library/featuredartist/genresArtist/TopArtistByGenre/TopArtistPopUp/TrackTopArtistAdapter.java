/*
 * Lists up to five tracks in rows that show the track name, the artist name and the album image
 * loaded with Glide. Holders cache their views at creation. Each bind sets the texts and image and
 * wires the menu icon and the play area to the shared OnRecyclerViewClick. It passes the row
 * position and its Track, so the receiver tells the two apart by view id.
 */
package com.app.coda.fragments.library.featuredartist.genresArtist.TopArtistByGenre.TopArtistPopUp;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.coda.Models.Track;
import com.app.coda.R;
import com.app.coda.Utils.CommonUtils;
import com.app.coda.interfaces.OnRecyclerViewClick;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import java.util.ArrayList;

public class TrackTopArtistAdapter extends RecyclerView.Adapter<TrackTopArtistAdapter.ViewHolder> {

    /**
     * Read on every bind and count; only the first five entries are ever shown.
     */
    private ArrayList<Track> tracks;
    private OnRecyclerViewClick onRecyclerViewClick;

    public TrackTopArtistAdapter(ArrayList<Track> tracks, OnRecyclerViewClick onRecyclerViewClick) {
        this.tracks = tracks;
        this.onRecyclerViewClick = onRecyclerViewClick;
        setHasStableIds(true);
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, then given RecyclerView layout params:
        // full width, and height wrapping the row.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_my_radio_tracks, parent, false);
        view.setLayoutParams((new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)));
        ViewHolder viewHolder = new ViewHolder(view);
        // Views are looked up once here and kept in the holder, so binding does no view searching.
        viewHolder.tvTrackName = view.findViewById(R.id.tvTrackName);
        viewHolder.tvAlbumName = view.findViewById(R.id.tvAlbumName);
        viewHolder.ivTrackImage = view.findViewById(R.id.ivTrackImage);
        viewHolder.ivMenu = view.findViewById(R.id.ivMenu);
        viewHolder.llplay = view.findViewById(R.id.llPlayTrack);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.tvTrackName.setText(tracks.get(position).getTrackName());
        // The second text view gets the artist name, not an album name.
        holder.tvAlbumName.setText(tracks.get(position).getArtistName());
        // Glide loads the album image with the shared default options and a cross-fade; a new load
        // into the same view replaces the recycled row's earlier request.
        Glide.with(holder.ivTrackImage.getContext()).setDefaultRequestOptions(CommonUtils.getRequestOption()).load(tracks.get(position).getsAlbumImage()).transition(DrawableTransitionOptions.withCrossFade()).into(holder.ivTrackImage);
        holder.ivMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both listeners capture the bound position and its Track; the receiver separates
                // menu from play by the clicked view's id.
                onRecyclerViewClick.OnRecycleItemClick(v, position, tracks.get(position));
            }
        });

        holder.llplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRecyclerViewClick.OnRecycleItemClick(v, position, tracks.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        // Caps the list at five rows: 12 tracks give 5, 3 tracks give 3, and an empty list gives
        // 0.
        return tracks.size() > 5 ? 5 : tracks.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvTrackName;
        private TextView tvAlbumName;
        private ImageView ivTrackImage;
        private ImageView ivMenu;
        private LinearLayout llplay;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
