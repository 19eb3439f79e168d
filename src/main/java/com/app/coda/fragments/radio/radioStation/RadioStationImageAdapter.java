/*
 * Shows each radio station as a picker tile: Glide loads the station's image, the label shows the
 * station's name, and a tap on the tile's frame hands the view, the position and the station to
 * the callback given at construction. The item count is the list size, so an empty list shows no
 * tiles and each position maps straight to one station. It inflates the same tile layout and view
 * ids as the library room adapter.
 */
package com.app.coda.fragments.radio.radioStation;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.coda.Models.RadioStations;
import com.app.coda.R;
import com.app.coda.Utils.CommonUtils;
import com.app.coda.interfaces.OnRecyclerViewClick;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * Feeds the station picker with one image per station, no extra "add" row. It shares the
 * fragment's list, so removals there show after a notify.
 */
public class RadioStationImageAdapter extends RecyclerView.Adapter<RadioStationImageAdapter.ViewHolder> {
    private ArrayList<RadioStations> data;
    private OnRecyclerViewClick onRecyclerViewClick;

    public RadioStationImageAdapter(ArrayList<RadioStations> data, OnRecyclerViewClick onRecyclerViewClick) {
        this.data = data;
        this.onRecyclerViewClick = onRecyclerViewClick;
    }

    @Override
    public RadioStationImageAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent supplies the layout params, while attachToRoot stays false because
        // RecyclerView attaches the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_radistation_image, parent, false);
        return new RadioStationImageAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RadioStationImageAdapter.ViewHolder holder, final int position) {
        // Each bind starts a fresh Glide request on the holder's ImageView, which clears the
        // request for the station this recycled tile showed before. The default request options
        // are shared through CommonUtils.
        Glide.with(holder.itemView.getContext()).
                setDefaultRequestOptions(CommonUtils.getRequestOption()).
                load(data.get(position).getRadioStationImage()).
                into(holder.image);
        holder.name.setText(data.get(position).getRadioStationName());
        holder.frameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fragment plays the station passed here, whatever its type.
                onRecyclerViewClick.OnRecycleItemClick(v, position, data.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Looks up the image, the label and the clickable frame once per inflated tile, so each bind
     * only sets values.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView image;
        private TextView name;
        private FrameLayout frameLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image_cover);
            name = itemView.findViewById(R.id.tvRadioStaionName);
            frameLayout = itemView.findViewById(R.id.frRadioStaionImage);
        }
    }
}
