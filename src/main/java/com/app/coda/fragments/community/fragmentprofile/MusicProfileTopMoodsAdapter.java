/*
 * Shows each mood entry as a row with its name and a rounded progress bar filled to that entry's
 * weight. The list comes in through the constructor, and rows match list entries one to one, with
 * no header and no limit. Weights arrive as strings and are turned into numbers only when a row is
 * bound.
 */
package com.app.coda.fragments.community.fragmentprofile;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.app.coda.Models.TopMoods;
import com.app.coda.R;

import java.util.ArrayList;

public class MusicProfileTopMoodsAdapter extends RecyclerView.Adapter<MusicProfileTopMoodsAdapter.ViewHolder> {
    private static final String TAG = "RadioStationAdapter";
    private ArrayList<TopMoods> tracks;

    public MusicProfileTopMoodsAdapter(ArrayList<TopMoods> tracks) {
        this.tracks = tracks;
    }

    @NonNull
    @Override
    public MusicProfileTopMoodsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.raw_music_profile_top_style, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MusicProfileTopMoodsAdapter.ViewHolder holder, int pos) {
        // Parses the weight on every bind. A null weight makes parseFloat throw
        // NullPointerException and non-numeric text throws NumberFormatException. The parsed value
        // goes straight to the bar, so how full the bar looks depends on the bar's configured
        // maximum.
        holder.roundCornerProgressBar.setProgress(Float.parseFloat(tracks.get(pos).getWeight()));
        holder.tvName.setText(tracks.get(pos).getMoodName());
    }

    @Override
    public int getItemCount() {
        return tracks.size();
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so ids follow slots and not entries.
        return position;
    }

    /**
     * Keeps the name label and the bar found once per inflated row.
     */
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
