/*
 * Shows each artist as a tappable name chip in a RecyclerView. A chip is pink on white when the
 * artist is a favorite or checked, and uses the unselected color on black otherwise. A tap changes
 * the item's favorite flag in the shared list and reports the item and position to the
 * OnRecyclerViewClick listener; the adapter itself sends no change notification. getSelectedSize
 * collects the favorites from that same list.
 */
package com.app.coda.fragments.login.artistSelect;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.coda.Models.LibraryUserTopArtist;
import com.app.coda.R;
import com.app.coda.interfaces.OnRecyclerViewClick;

import java.util.ArrayList;

/**
 * Adapter for selectable artist names
 */
public class ArtistSelectSecondAdapter extends RecyclerView.Adapter<ArtistSelectSecondAdapter.ViewHolder> {
    /**
     * The caller's list, stored without copying and changed in place by taps, so the caller sees
     * the same flags.
     */
    private ArrayList<LibraryUserTopArtist> tracks;
    /**
     * Rebuilt from scratch on each getSelectedSize call.
     */
    private ArrayList<LibraryUserTopArtist> libraryUserTopArtists;
    private OnRecyclerViewClick onRecyclerViewClick;

    public ArtistSelectSecondAdapter(ArrayList<LibraryUserTopArtist> tracks, OnRecyclerViewClick onRecyclerViewClick) {
        this.tracks = tracks;
        this.onRecyclerViewClick = onRecyclerViewClick;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.raw_fav_genere,
                viewGroup, false);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        holder.tvArtistName.setText(tracks.get(position).getArtistName());

        // The flags are strings compared with "1". Either flag gives the selected look, so a
        // checked item shows as selected whatever its favorite flag is.
        if (tracks.get(position).getIsFavorite().equals("1") || tracks.get(position).getChecked().equals("1")) {
            holder.tvArtistName.setTextColor(holder.tvArtistName.getContext().getResources().getColor(R.color.pink));
            holder.tvArtistName.setBackgroundResource(R.drawable.white_fav_round);
        } else {
            holder.tvArtistName.setTextColor(holder.tvArtistName.getContext().getResources().getColor(R.color.fav_genre_color_text_unselect));
            holder.tvArtistName.setBackgroundResource(R.drawable.black_round);
        }

        holder.tvArtistName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only a favorite that is not also checked is cleared to "0". Any other tap sets
                // favorite to "1" and stars to "5". For example, an item with favorite "1" and
                // checked "1" stays a favorite and gets five stars.
                if (tracks.get(position).getIsFavorite().equals("1") && !tracks.get(position).getChecked().equals("1")) {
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
     * @return the artists marked as favorite
     */
    public ArrayList<LibraryUserTopArtist> getSelectedSize() {
        // Returns a new list of the same item objects whose favorite flag is "1", in list order.
        // Items that are only checked are left out.
        libraryUserTopArtists=new ArrayList<>();
        for (LibraryUserTopArtist tracke:tracks) {
            if (tracke.getIsFavorite().equals("1")){
                libraryUserTopArtists.add(tracke);
            }
        }
        return libraryUserTopArtists;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvArtistName;

        public ViewHolder(View itemView) {
            super(itemView);
            tvArtistName = itemView.findViewById(R.id.tvGenreName);
        }
    }
}
