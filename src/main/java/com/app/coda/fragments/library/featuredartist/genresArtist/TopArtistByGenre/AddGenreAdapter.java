/*
 * Binds a list of GenreMasterSub entries to single-text header rows in a RecyclerView. A tap on a
 * row's text is reported to the OnRecyclerViewClick given at construction, together with the row's
 * position and its GenreMasterSub.
 */
package com.app.coda.fragments.library.featuredartist.genresArtist.TopArtistByGenre;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.coda.Models.GenreMasterSub;
import com.app.coda.R;
import com.app.coda.interfaces.OnRecyclerViewClick;
import com.chauthai.swipereveallayout.ViewBinderHelper;

import java.util.ArrayList;

public class AddGenreAdapter extends RecyclerView.Adapter<AddGenreAdapter.ViewHolder> {
    private static final String TAG = "RadioStationAdapter";
    /**
     * The list passed in is kept as given and read again at each bind, so a change to it only
     * shows after a matching RecyclerView notify call.
     */
    private ArrayList<GenreMasterSub> tracks;
    private final ViewBinderHelper viewBinderHelper = new ViewBinderHelper();
    private OnRecyclerViewClick onRecyclerViewClick;

    public AddGenreAdapter(ArrayList<GenreMasterSub> tracks, OnRecyclerViewClick onRecyclerViewClick) {
        this.tracks = tracks;
        this.onRecyclerViewClick = onRecyclerViewClick;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_header_radio_station, parent, false);
        // The layout params are replaced after inflation so every row fills the list's width and
        // takes only the height its text needs.
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        itemView.setLayoutParams(params);
        return new ViewHolder(itemView);

    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.tvTrackName.setText(tracks.get(position).getGenreMasterSubName());
        holder.tvTrackName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is the one captured when this row was bound; the item itself is
                // looked up from the list when the tap happens.
                onRecyclerViewClick.OnRecycleItemClick(view, position, tracks.get(position));
            }
        });
    }


    @Override
    public int getItemCount() {
        return tracks.size();
    }

    @Override
    public long getItemId(int i) {
        // A row's id is its position, so ids only stay stable while the list order does not
        // change.
        return i;
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvTrackName;

        public ViewHolder(View itemView) {
            super(itemView);
            tvTrackName = (TextView) itemView.findViewById(R.id.tvHeader);
        }
    }


}
