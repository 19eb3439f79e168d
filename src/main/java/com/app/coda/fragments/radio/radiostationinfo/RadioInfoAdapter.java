/*
 * Shows a list of artist entries as rows, each with the artist name and a rounded artist image.
 * The row's child views are looked up once when a holder is created and stored on the holder, so
 * binding only sets the name and starts a Glide load. The item count and every bind read the list
 * passed to the constructor.
 */
package com.app.coda.fragments.radio.radiostationinfo;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.coda.Models.ArtistAlbumDetail;
import com.app.coda.R;
import com.app.coda.Utils.CommonUtils;
import com.app.coda.interfaces.OnRecyclerViewClick;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import java.util.ArrayList;

public class RadioInfoAdapter extends RecyclerView.Adapter<RadioInfoAdapter.ViewHolder> {

    /**
     * The list is stored by reference, so the rows follow whatever the caller later puts into it,
     * but only after the caller calls one of the notify methods.
     */
    private ArrayList<ArtistAlbumDetail> tracks;
    private OnRecyclerViewClick onRecyclerViewClick;

    public RadioInfoAdapter(ArrayList<ArtistAlbumDetail> tracks, OnRecyclerViewClick onRecyclerViewClick) {
        this.tracks = tracks;
        this.onRecyclerViewClick = onRecyclerViewClick;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed so the row root's layout params are resolved against the
        // RecyclerView, and attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_radio_station_info, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        // Looking the views up here, once per holder, keeps findViewById out of onBindViewHolder,
        // which runs again each time a holder is recycled for a new position.
        viewHolder.tvUserName = (TextView) view.findViewById(R.id.tvArtistName);
        viewHolder.ivTrackImage = (ImageView) view.findViewById(R.id.ivArtistImage);
        viewHolder.llMainLayout = (LinearLayout) view.findViewById(R.id.llMainLayout);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.tvUserName.setText(tracks.get(position).getArtistName());
        // Glide ties the request to the image view's context. Calling into on a recycled holder
        // replaces any load still pending for the row's previous item.
        Glide.with(holder.ivTrackImage.getContext())
                .setDefaultRequestOptions(CommonUtils.getRequestOptionRoundImage())
                .load(tracks.get(position).getArtistImageLarge())
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(holder.ivTrackImage);
    }


    @Override
    public int getItemCount() {
        return tracks.size();
    }


    /**
     * The fields are filled by onCreateViewHolder, not by this constructor.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvUserName;
        private ImageView ivTrackImage;
        private LinearLayout llMainLayout;

        public ViewHolder(View view) {
            super(view);
        }
    }
}
