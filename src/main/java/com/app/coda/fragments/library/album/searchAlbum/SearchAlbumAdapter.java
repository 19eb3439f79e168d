/*
 * Shows album search results as rows of the raw_search_tracks layout, each with the album name,
 * the artist name, the album image loaded through Glide and a checkbox mirroring the item's
 * favourite flag. Toggling the checkbox writes the new flag into the shared list, redraws every
 * row and passes the view, position and item to the OnRecyclerViewClick callback. Tapping the play
 * area passes its view to the same callback. The list is kept by reference, so rows change when
 * the owner edits that list and calls notifyDataSetChanged.
 */
package com.app.coda.fragments.library.album.searchAlbum;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.coda.Models.LibraryAlbumSong;
import com.app.coda.R;
import com.app.coda.Utils.CommonUtils;
import com.app.coda.interfaces.OnRecyclerViewClick;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import java.util.ArrayList;

public class SearchAlbumAdapter extends RecyclerView.Adapter<SearchAlbumAdapter.ViewHolder> {

    /**
     * Kept by reference: the fragment clears and refills this same list in place, and the flag
     * changes made here land in it too.
     */
    private ArrayList<LibraryAlbumSong> tracks;
    private OnRecyclerViewClick onRecyclerViewClick;

    public SearchAlbumAdapter(ArrayList<LibraryAlbumSong> tracks, OnRecyclerViewClick onRecyclerViewClick) {
        this.tracks = tracks;
        this.onRecyclerViewClick = onRecyclerViewClick;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching lets the row's layout params be resolved,
        // while RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_search_tracks, parent, false);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ViewHolder viewholder = new ViewHolder(view);
        // The child views are looked up once per holder, so binding a recycled row needs no
        // further findViewById calls.
        viewholder.tvTrackName = view.findViewById(R.id.tvTrackName);
        viewholder.tvAlbumName = view.findViewById(R.id.tvAlbumName);
        viewholder.ivTrackImage = view.findViewById(R.id.ivTrackImage);
        viewholder.ivMenu = view.findViewById(R.id.ivMenu);
        viewholder.llplay = view.findViewById(R.id.llPlayTrack);
        return viewholder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The first text view gets the album name and the second gets the artist name.
        holder.tvTrackName.setText(tracks.get(position).getAlbumName());
        holder.tvAlbumName.setText(tracks.get(position).getArtistName());
        //set album image
        Glide.with(holder.ivTrackImage.getContext())
                .setDefaultRequestOptions(CommonUtils.getRequestOption())
                .load(tracks.get(position).getAlbumImage())
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(holder.ivTrackImage);
        // The old listener is removed before the saved flag is restored. Otherwise setChecked on a
        // recycled row would fire the listener of the row it last showed, rewriting that item's
        // flag and sending a callback.
        holder.ivMenu.setOnCheckedChangeListener(null);
        holder.ivMenu.setChecked(tracks.get(position).isFav());
        holder.ivMenu.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Both branches store the new flag, redraw the list and forward the event. The
                // receiver tells the checkbox apart from the play area by view id.
                if (isChecked) {
                    tracks.get(position).setFav(isChecked);
                    SearchAlbumAdapter.this.notifyDataSetChanged();
                    onRecyclerViewClick.OnRecycleItemClick(compoundButton, position, tracks.get(position));
                } else {
                    tracks.get(position).setFav(isChecked);
                    SearchAlbumAdapter.this.notifyDataSetChanged();
                    onRecyclerViewClick.OnRecycleItemClick(compoundButton, position, tracks.get(position));
                }
            }
        });

        // Play-area taps reach the same callback, but with the play row's view, not the checkbox.
        holder.llplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onRecyclerViewClick.OnRecycleItemClick(view, position, tracks.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        // An empty list shows no rows.
        return tracks.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvTrackName, tvAlbumName;
        private ImageView ivTrackImage;

        private LinearLayout llplay;
        private CheckBox ivMenu;

        public ViewHolder(View itemView) {
            super(itemView);
        }

    }
}
