/*
 * Binds a list of Track objects into rows showing title, artist and cover art, and each row has a
 * check box that marks the track as chosen. A click on the box sets the track's fav flag to match
 * the box. It then passes an AddSongValueModel with the track and artist ids to the
 * OnRecyclerViewClick callback, so the host decides what a tick or an untick means. The adapter
 * keeps the list reference it was given and reads it by position on every bind and click.
 */
package com.app.coda.fragments.library.room.AddSongPopup;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.coda.Models.AddSongValueModel;
import com.app.coda.Models.Track;
import com.app.coda.R;
import com.app.coda.Utils.CommonUtils;
import com.app.coda.interfaces.OnRecyclerViewClick;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import java.util.ArrayList;

public class SongPopupAdapter extends RecyclerView.Adapter<SongPopupAdapter.ViewHolder> {

    /**
     * Backing list for getItemCount and every bind. Whoever changes it must notify the adapter so
     * rows are rebound.
     */
    private ArrayList<Track> tracks;
    private OnRecyclerViewClick onRecyclerViewClick;

    public SongPopupAdapter(ArrayList<Track> tracks, OnRecyclerViewClick onRecyclerViewClick) {
        this.tracks = tracks;
        this.onRecyclerViewClick = onRecyclerViewClick;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false so the RecyclerView can attach the row itself. The
        // layout params then force full width and content height whatever the layout's root
        // declares.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_add_song_popup, parent, false);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.tvTrackName = view.findViewById(R.id.tvTrackName);
        viewHolder.tvAlbumName = view.findViewById(R.id.tvAlbumName);
        viewHolder.ivTrackImage = view.findViewById(R.id.ivTrackImage);
        viewHolder.ivMenu = view.findViewById(R.id.ivMenu);
        viewHolder.llplay = view.findViewById(R.id.llPlayTrack);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        holder.tvTrackName.setText(tracks.get(position).getTrackName());
        holder.tvAlbumName.setText(tracks.get(position).getArtistName());
        // The album image wins only when it is a non-null, non-empty string. For example, a track
        // whose album image is null or empty falls back to getTrackImage(). Both paths use the
        // same default request options and cross-fade.
        if (tracks.get(position).getsAlbumImage() != null && ! tracks.get(position).getsAlbumImage().isEmpty()) {
            Glide.with(holder.ivTrackImage.getContext()).
                    setDefaultRequestOptions(CommonUtils.getRequestOption()).
                    load(tracks.get(position).getsAlbumImage()).
                    transition(DrawableTransitionOptions.withCrossFade())
                    .into(holder.ivTrackImage);
        } else {
            Glide.with(holder.ivTrackImage.getContext()).
                    setDefaultRequestOptions(CommonUtils.getRequestOption()).
                    load(tracks.get(position).getTrackImage()).
                    transition(DrawableTransitionOptions.withCrossFade())
                    .into(holder.ivTrackImage);
        }

        // Rows are recycled, so any checked-change listener left on this box is removed before
        // setChecked restores this track's state. Otherwise restoring the box could fire that
        // leftover listener.
        holder.ivMenu.setOnCheckedChangeListener(null);

        if (tracks.get(position).isFav()){
            holder.ivMenu.setChecked(true);
        }else {
            holder.ivMenu.setChecked(false);
        }

        // A CheckBox toggles itself before its click listener runs, so isChecked() here is already
        // the new state: unticked clears fav and ticked sets it. Both branches build the same
        // model, with the room id set to an empty string, and differ only in the flag stored.
        holder.ivMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!holder.ivMenu.isChecked()){
                    AddSongValueModel addSongValueModel = new AddSongValueModel();
                    addSongValueModel.setAristId(tracks.get(position).getArtistId());
                    addSongValueModel.setTrackId(tracks.get(position).getTrackId());
                    addSongValueModel.setRoomId("");
                    tracks.get(position).setFav(false);
                    holder.ivMenu.setChecked(false);
                    onRecyclerViewClick.OnRecycleItemClick(view, position, addSongValueModel);

                }else {
                    AddSongValueModel addSongValueModel = new AddSongValueModel();
                    addSongValueModel.setAristId(tracks.get(position).getArtistId());
                    addSongValueModel.setTrackId(tracks.get(position).getTrackId());
                    addSongValueModel.setRoomId("");
                    tracks.get(position).setFav(true);
                    holder.ivMenu.setChecked(true);
                    onRecyclerViewClick.OnRecycleItemClick(view, position, addSongValueModel);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return tracks.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvTrackName, tvAlbumName;
        private ImageView ivTrackImage;
        /**
         * Check box whose state mirrors the row track's isFav() on every bind.
         */
        private CheckBox ivMenu;
        private LinearLayout llplay;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
