/*
 * Shows a list of GenreMaster items as tappable text rows, styled by each item's selected flag.
 * The adapter never changes selection itself. It only reports a tap to the OnRecyclerViewClick
 * callback, leaving the owner to toggle the flag and refresh the row. It keeps the caller's own
 * list reference, so changes the owner makes to that list appear after a notify call.
 */
package com.app.coda.fragments.login.genreselect;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.coda.Models.GenreMaster;
import com.app.coda.R;
import com.app.coda.interfaces.OnRecyclerViewClick;

import java.util.ArrayList;

public class FavGenreAdapter extends RecyclerView.Adapter<FavGenreAdapter.ViewHolder> {

    /**
     * The same list object the owner passed in; this adapter reads it but never modifies it.
     */
    private ArrayList<GenreMaster> tracks;
    private OnRecyclerViewClick onRecyclerViewClick;

    public FavGenreAdapter(ArrayList<GenreMaster> trackArrayList, OnRecyclerViewClick onRecyclerViewClick) {
        this.tracks = trackArrayList;
        this.onRecyclerViewClick = onRecyclerViewClick;

    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_fav_genere, parent, false);

        // Replaces the inflated layout params so each row spans the full width and wraps its
        // height.
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // Both branches set the text colour and the background, so a recycled view never keeps the
        // previous row's styling: selected rows get pink text on white_fav_round, the rest get the
        // unselected colour on black_round.
        if (tracks.get(position).isSelected()) {
            holder.tvName.setTextColor(holder.tvName.getContext().getResources().getColor(R.color.pink));
            holder.tvName.setBackgroundResource(R.drawable.white_fav_round);
        } else {
            holder.tvName.setTextColor(holder.tvName.getContext().getResources().getColor(R.color.fav_genre_color_text_unselect));
            holder.tvName.setBackgroundResource(R.drawable.black_round);
        }
        holder.tvName.setText(tracks.get(position).getGenreName());
        holder.tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the position captured at bind time with a null payload; the owner looks
                // the item up in its own list.
                onRecyclerViewClick.OnRecycleItemClick(view, position, null);
            }
        });


    }

    @Override
    public int getItemCount() {
        return tracks.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout llplay;
        private TextView tvName;

        public ViewHolder(View view) {
            super(view);
            // Only the name view is looked up; the row is styled through it alone.
            tvName =view.findViewById(R.id.tvGenreName);

        }
    }
}
