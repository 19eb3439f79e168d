/*
 * Shows LibraryUserTopArtist items as tappable names, reusing the genre row layout and styling
 * each by whether its isFavorite string equals "1". Unlike the genre adapter, this one toggles the
 * flag itself on a tap and then passes the position and the item to the OnRecyclerViewClick
 * callback. getSelectedSize returns a new list of the items currently marked "1", for the owner to
 * collect the user's picks.
 */
package com.app.coda.fragments.login.setupartist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.coda.Models.LibraryUserTopArtist;
import com.app.coda.R;
import com.app.coda.interfaces.OnRecyclerViewClick;

import java.util.ArrayList;

public class FavouriteArtistOneAdapter extends RecyclerView.Adapter<FavouriteArtistOneAdapter.ViewHolder> {

    private ArrayList<LibraryUserTopArtist> tracks;
    /**
     * Rebuilt from scratch on each getSelectedSize call.
     */
    private ArrayList<LibraryUserTopArtist> libraryUserTopArtists;
    private OnRecyclerViewClick onRecyclerViewClick;

    public FavouriteArtistOneAdapter(ArrayList<LibraryUserTopArtist> trackArrayList, OnRecyclerViewClick onRecyclerViewClick) {
        this.tracks = trackArrayList;
        this.onRecyclerViewClick = onRecyclerViewClick;

    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_fav_genere, parent, false);

        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        holder.tvArtistName.setText(tracks.get(position).getArtistName());
        // getIsFavorite must not be null, since equals is called on it; any value other than "1"
        // is styled as not favourite.
        if (tracks.get(position).getIsFavorite().equals("1")) {
            holder.tvArtistName.setTextColor(holder.tvArtistName.getContext().getResources().getColor(R.color.pink));
            holder.tvArtistName.setBackgroundResource(R.drawable.white_fav_round);
        } else {
            holder.tvArtistName.setTextColor(holder.tvArtistName.getContext().getResources().getColor(R.color.fav_genre_color_text_unselect));
            holder.tvArtistName.setBackgroundResource(R.drawable.black_round);
        }
        holder.tvArtistName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Unmarking only sets "0"; marking also sets the stars to "5". Flags change before
                // the callback, so the listener sees the new state. This adapter does not notify
                // itself, so the row's look changes only when the owner refreshes it.
                if (tracks.get(position).getIsFavorite().equals("1")) {
                    tracks.get(position).setIsFavorite("0");
                    onRecyclerViewClick.OnRecycleItemClick(view, position, tracks.get(position));
                } else {
                    tracks.get(position).setArtistStars("5");
                    tracks.get(position).setIsFavorite("1");
                    onRecyclerViewClick.OnRecycleItemClick(view, position, tracks.get(position));
                }

            }
        });

    }

    @Override
    public int getItemCount() {
        return tracks.size();
    }

    /**
     * Walks all items in order and keeps those whose flag is "1". For example, flags
     * "1","0","1","0" give a two-element list, and an empty list comes back when none are marked.
     */
    public ArrayList<LibraryUserTopArtist> getSelectedSize() {
        libraryUserTopArtists = new ArrayList<>();
        for (LibraryUserTopArtist l : tracks) {
            if (l.getIsFavorite().equals("1")) {
                libraryUserTopArtists.add(l);
            }
        }
        return libraryUserTopArtists;
    }


    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvArtistName;

        public ViewHolder(View view) {
            super(view);
            // Uses the tvGenreName id because the row layout is shared with the genre list.
            tvArtistName =view.findViewById(R.id.tvGenreName);

        }
    }

}
