package com.app.coda.fragments.library.featuredartist.genresArtist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.coda.Models.LibraryGenreMasterModel;
import com.app.coda.R;
import com.app.coda.interfaces.OnRecyclerViewClick;

import java.util.ArrayList;

/**
 * Lists main genre names as single text rows; tapping a name reports the row position and its
 * LibraryGenreMasterModel to the click listener given at construction.
 */
public class GenreArtistAdapter extends RecyclerView.Adapter<GenreArtistAdapter.ViewHolder> {
    private ArrayList<LibraryGenreMasterModel> tracks;
    private OnRecyclerViewClick onRecyclerViewClick;

    /**
     * The list is kept by reference, so the fragment can fill it after the reply and then notify.
     */
    public GenreArtistAdapter(ArrayList<LibraryGenreMasterModel> tracks, OnRecyclerViewClick onRecyclerViewClick) {
        // Must not be null: getItemCount reads its size on every layout.
        this.tracks = tracks;
        this.onRecyclerViewClick = onRecyclerViewClick;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent but not attached; the params below then set a full-width,
        // wrap-height row.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_header_radio_station, parent, false);
        itemView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.tvTrackName.setText(tracks.get(position).getGenreMasterName());
        holder.tvTrackName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports the position this row had when it was last bound.
                onRecyclerViewClick.OnRecycleItemClick(view, position, tracks.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return tracks.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvTrackName;

        public ViewHolder(View itemView) {
            super(itemView);
            // The genre name is shown in the layout's tvHeader view.
            tvTrackName = (TextView) itemView.findViewById(R.id.tvHeader);
        }
    }
}
