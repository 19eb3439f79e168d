/*
 * Lists rooms in a RecyclerView, one row per RoomsToAddTracks entry showing its room name, and
 * forwards taps to the OnRecyclerViewClick callback given at construction. The list is held by
 * reference, so changes made to it elsewhere appear once the adapter is notified. Rows whose
 * disabled flag is anything but "0" still render but ignore taps.
 */
package com.app.coda.fragments.radio.radio_artist_dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.coda.MainActivity;
import com.app.coda.Models.RoomsToAddTracks;
import com.app.coda.R;
import com.app.coda.interfaces.OnRecyclerViewClick;

import java.util.ArrayList;

public class RoomToAddTracksAdapter extends RecyclerView.Adapter<RoomToAddTracksAdapter.ViewHolder> {

    private ArrayList<RoomsToAddTracks> mainGenres;
    private MainActivity mainActivity;
    private OnRecyclerViewClick onRecyclerViewClick;

    public RoomToAddTracksAdapter(MainActivity mainActivity, ArrayList<RoomsToAddTracks> mainGenres, OnRecyclerViewClick onRecyclerViewClick) {
        this.mainActivity = mainActivity;
        this.mainGenres = mainGenres;
        this.onRecyclerViewClick = onRecyclerViewClick;
        setHasStableIds(true);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent drops the root layout params from the XML, so full width
        // and wrap-content height are set here instead.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_room_to_add_track, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        v.setLayoutParams(params);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.tvName.setText(mainGenres.get(position).getRoomName());
        holder.linearLayout.setOnClickListener(view ->
        {
            // The position captured at bind time is used for both the lookup and the callback;
            // only an exact "0" flag passes, so "1" or any other string makes the tap do nothing.
            if (mainGenres.get(position).getIsDisabled().equals("0")) {
                onRecyclerViewClick.OnRecycleItemClick(holder.linearLayout, position, mainGenres.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return mainGenres.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvName;
        private LinearLayout linearLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tvName);
            linearLayout = itemView.findViewById(R.id.llMainLayout);
        }
    }
}
