/*
 * Binds featured artists to carousel cards that show a cover image and a name, one card per list
 * entry with no header row. Taps on a card's frame go to the OnRecyclerViewClick listener with the
 * card's index and its FeaturedLibraryArtist.
 */
package com.app.coda.fragments.library.featuredartist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.coda.Models.FeaturedLibraryArtist;
import com.app.coda.R;
import com.app.coda.Utils.CommonUtils;
import com.app.coda.interfaces.OnRecyclerViewClick;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class FeaturedArtistImageAdapter extends RecyclerView.Adapter<FeaturedArtistImageAdapter.ViewHolder> {
    private List<FeaturedLibraryArtist> data;
    private OnRecyclerViewClick onRecyclerViewClick;

    public FeaturedArtistImageAdapter(List<FeaturedLibraryArtist> data, OnRecyclerViewClick onRecyclerViewClick) {
        this.data = data;
        this.onRecyclerViewClick = onRecyclerViewClick;
    }

    @Override
    public FeaturedArtistImageAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_radistation_image, parent, false);
        return new FeaturedArtistImageAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FeaturedArtistImageAdapter.ViewHolder holder, final int position) {
        // Loads the large artist image with the shared default request options from CommonUtils.
        Glide.with(holder.itemView.getContext()).
                setDefaultRequestOptions(CommonUtils.getRequestOption()).
                load(data.get(position).getArtistImageLarge()).
                into(holder.image);
        holder.name.setText(data.get(position).getArtistName());
        holder.frameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the frRadioStaionImage view, which the fragment's OnRecycleItemClick
                // treats like a container tap. The index is the one captured at this bind, so the
                // list must be rebound after it changes.
                onRecyclerViewClick.OnRecycleItemClick(v, position, data.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Swaps the list reference only, so callers must notify the adapter for the cards to update.
     */
    public void updateData(ArrayList<FeaturedLibraryArtist> data) {
        this.data = data;
    }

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
