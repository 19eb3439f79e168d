/*
 * Shows each style entry as a row with its name and a rounded progress bar filled to its weight,
 * using the same row layout as the mood list. In collapsed mode the row count is capped at five.
 * setVisiblity lifts the cap, and the caller must then notify the adapter, because this class does
 * not notify on its own.
 */
package com.app.coda.fragments.community.fragmentprofile;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.app.coda.Models.TopStyles;
import com.app.coda.R;

import java.util.ArrayList;

public class MusicProfileTopStyleAdapter extends RecyclerView.Adapter<MusicProfileTopStyleAdapter.ViewHolder> {
    private static final String TAG = "RadioStationAdapter";
    private ArrayList<TopStyles> tracks;
    /**
     * Starts false and changes only through setVisiblity.
     */
    private boolean isVisibleAll;

    public MusicProfileTopStyleAdapter(ArrayList<TopStyles> tracks) {
        this.tracks = tracks;
        this.isVisibleAll = false;
    }

    /**
     * Changes only the result of getItemCount and raises no change notification. Without a
     * following notifyDataSetChanged, the list would keep showing the capped rows.
     */
    public void setVisiblity(boolean isVisible) {
        isVisibleAll = isVisible;
    }

    @NonNull
    @Override
    public MusicProfileTopStyleAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.raw_music_profile_top_style, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MusicProfileTopStyleAdapter.ViewHolder holder, int pos) {
        // The weight string is parsed on every bind. Null or non-numeric text throws, and nothing
        // here catches it.
        holder.roundCornerProgressBar.setProgress(Float.parseFloat(tracks.get(pos).getWeight()));
        holder.tvName.setText(tracks.get(pos).getStyleName());
    }

    @Override
    public int getItemCount() {
        // Only the first five styles are shown until all are requested
        if (isVisibleAll) {
            return tracks.size();
        } else if (!isVisibleAll && tracks.size() >= 5) {
            return 5;
        } else {
            return tracks.size();
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private RoundCornerProgressBar roundCornerProgressBar;
        private TextView tvName;

        public ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tvName);
            roundCornerProgressBar = itemView.findViewById(R.id.rcp);
        }
    }
}
