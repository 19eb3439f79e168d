/*
 * Shows a list of GenreMasterSub items in a RecyclerView as one text row each and reports a tap on
 * that text to the OnRecyclerViewClick callback. The list given to the constructor is the one the
 * adapter reads from, so the row count and each row's text follow that list. Rows use the
 * raw_header_radio_station layout, and the text view is looked up once per holder.
 */
package com.app.coda.fragments.radio.radioStation;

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
    private final ViewBinderHelper viewBinderHelper = new ViewBinderHelper();
    private OnRecyclerViewClick onRecyclerViewClick;
    private ArrayList<GenreMasterSub> tracks;

    /*
         * Constructor
         * */
    public AddGenreAdapter(final ArrayList<GenreMasterSub> tracks, OnRecyclerViewClick onRecyclerViewClick) {
        this.tracks = tracks;
        this.onRecyclerViewClick =onRecyclerViewClick;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with false lets the inflated row take its layout attributes from the
        // parent without attaching it, since RecyclerView attaches rows itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_header_radio_station, parent, false);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.tvTrackName.setText(tracks.get(position).getGenreMasterSubName());
        holder.tvTrackName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback gets the position from when the row was bound and the genre at that
                // index, so tapping the third row passes 2 and tracks.get(2).
                onRecyclerViewClick.OnRecycleItemClick(v,position,tracks.get(position));
            }
        });

    }


    @Override
    public int getItemCount() {
        return tracks.size();
    }

    @Override
    public long getItemId(int position) {

        // Ids equal positions, so row 0 has id 0.
        return position;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvTrackName;
        public ViewHolder(View view) {
            super(view);
            tvTrackName=view.findViewById(R.id.tvHeader);
        }
    }

}
