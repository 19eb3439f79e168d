/*
 * Binds a list of tracks to rows that show the track name, the artist name and the artist's small
 * image. Taps on a row's menu icon or play area are sent back to the owning callback with the row
 * position and track. The list is held by reference, so the owner changes it and calls a notify
 * method to refresh the rows.
 */
package com.app.coda.fragments.radio;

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

public class RadioMainAdapter extends RecyclerView.Adapter<RadioMainAdapter.ViewHolder> {

    /**
     * The caller's list itself, not a copy; additions made by the owner show up after a notify
     * call.
     */
    private ArrayList<Track> tracks;
    private OnRecyclerViewClick onRecyclerViewClick;

    public RadioMainAdapter(ArrayList<Track> tracks, OnRecyclerViewClick onRecyclerViewClick) {
        this.tracks = tracks;
        this.onRecyclerViewClick = onRecyclerViewClick;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Every row is forced to full width and content height, whatever the layout file declares.
        final View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.raw_my_radio_tracks, viewGroup, false);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        final ViewHolder rowHolder = new ViewHolder(view);
        rowHolder.tvTrackName = view.findViewById(R.id.tvTrackName);
        rowHolder.tvAlbumName = view.findViewById(R.id.tvAlbumName);
        rowHolder.ivTrackImage = view.findViewById(R.id.ivTrackImage);
        rowHolder.ivMenu = view.findViewById(R.id.ivMenu);
        rowHolder.llplay = view.findViewById(R.id.llPlayTrack);
        return rowHolder;

    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int position) {
        viewHolder.tvTrackName.setText(tracks.get(position).getTrackName());
        viewHolder.tvAlbumName.setText(tracks.get(position).getArtistName());
        Glide.with(viewHolder.ivTrackImage.getContext())
                .setDefaultRequestOptions(CommonUtils.getRequestOption())
                .load(tracks.get(position).getArtistImageSmall())
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(viewHolder.ivTrackImage);

        // Both listeners capture the position from bind time and pass the tapped view, so the
        // owner can tell the menu icon from the play area by view id.
        viewHolder.ivMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onRecyclerViewClick.OnRecycleItemClick(view, position, tracks.get(position));
            }
        });

        viewHolder.llplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onRecyclerViewClick.OnRecycleItemClick(view, position, tracks.get(position));
            }
        });
    }


    @Override
    public int getItemCount() {
        return tracks.size();
    }

    /**
     * Its view fields are filled in `onCreateViewHolder` right after construction, not in this
     * constructor.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvTrackName, tvAlbumName;
        private ImageView ivTrackImage, ivMenu;
        private LinearLayout llplay;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
