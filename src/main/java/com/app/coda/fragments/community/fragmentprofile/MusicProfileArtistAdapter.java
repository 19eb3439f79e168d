/*
 * Shows a list of artists as RecyclerView rows, with an optional summary row in front that shows a
 * percentage as text and as a progress bar in place of an artist image. Both kinds of row use the
 * same layout, and each bind sets the visibility of the image and the percentage frame for that
 * row. When the summary row is on, getItemCount adds one to the list size and onBindViewHolder
 * subtracts one from each artist row's position, so list indexes stay in line.
 */
package com.app.coda.fragments.community.fragmentprofile;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.coda.Models.MusicProfileArtists;
import com.app.coda.R;
import com.app.coda.Utils.CommonUtils;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class MusicProfileArtistAdapter extends RecyclerView.Adapter<MusicProfileArtistAdapter.ViewHolder> {
    private static final String TAG = "RadioStationAdapter";
    private ArrayList<MusicProfileArtists> tracks;
    /**
     * Raw percentage text for the summary row. It is shown with a "%" suffix and parsed only to
     * fill the bar.
     */
    private String artistPercentage;
    /**
     * When true, position 0 is the summary row and there is one more row than there are artists.
     * Only the constructor sets it, so it stays fixed for the adapter's life.
     */
    private boolean showFirstPercent;

    public MusicProfileArtistAdapter(ArrayList<MusicProfileArtists> tracks, String artistPercentage, boolean showFirstPercent) {
        this.tracks = tracks;
        this.artistPercentage = artistPercentage;
        this.showFirstPercent = showFirstPercent;
    }

    @NonNull
    @Override
    public MusicProfileArtistAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.raw_musi_profile_artist, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MusicProfileArtistAdapter.ViewHolder holder, int pos) {
        // Summary row: hides the artist image and puts a fixed label in the name slot.
        if (pos == 0 && showFirstPercent) {
            holder.ivArtistImage.setVisibility(View.GONE);
            holder.tvArtistName.setVisibility(View.VISIBLE);
            holder.frPercent.setVisibility(View.VISIBLE);
            holder.tvPercent.setText(artistPercentage + "%");
            holder.tvArtistName.setText("Artist");
            // Null or empty leaves the bar at 0; a fractional string such as "42.5" is
            // truncated to a whole value for the bar.
            int percentage=0;
            if (artistPercentage != null && !artistPercentage.isEmpty()) {
                // Text that is not a number makes parseDouble throw NumberFormatException during
                // the bind, and nothing here catches it.
                percentage = (int) Double.parseDouble(artistPercentage);
            }
            holder.pbPercent.setProgress(percentage);
        } else {
            // Visibility is reset on every artist bind because a holder recycled from the summary
            // row would still have its image hidden and its percentage frame shown.
            holder.frPercent.setVisibility(View.GONE);
            holder.ivArtistImage.setVisibility(View.VISIBLE);
            holder.tvArtistName.setVisibility(View.VISIBLE);

            // The first row holds the percentage, so artist rows are shifted by one
            if (showFirstPercent) {
                pos = pos - 1;
            }
            // Example: with the summary row on and three artists, the count is 4, and position 3
            // becomes index 2 and reads tracks.get(2).
            holder.tvArtistName.setText(tracks.get(pos).getArtistName());
            // Glide loads into the image view in the background with the shared round-image
            // options. The view's own context scopes the request.
            Glide.with(holder.ivArtistImage.getContext())
                    .setDefaultRequestOptions(CommonUtils.getRequestOptionRoundImage())
                    .load(tracks.get(pos).getArtistImage())
                    .into(holder.ivArtistImage);
        }
    }

    @Override
    public int getItemCount() {
        if (showFirstPercent) {
            return tracks.size() + 1;
        } else {
            return tracks.size();
        }
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so an id follows its slot in the list rather than the
        // artist in it.
        return position;
    }

    /**
     * Looks up the row's views once per inflation and keeps them, so binds don't search the view
     * tree again.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvArtistName, tvPercent;
        private ImageView ivArtistImage;
        private FrameLayout frPercent;
        private ProgressBar pbPercent;

        public ViewHolder(View itemView) {
            super(itemView);
            ivArtistImage = itemView.findViewById(R.id.ivArtistImage);
            tvArtistName = itemView.findViewById(R.id.tvArtistName);
            frPercent = itemView.findViewById(R.id.frPercent);
            pbPercent = itemView.findViewById(R.id.pbPercent);
            tvPercent = itemView.findViewById(R.id.tvPercent);
        }
    }
}
