/*
 * Shows a list of artists, each row with the artist's name and a round-cropped large image.
 * Tapping a row's container passes the view, the row position and that artist's id to the
 * OnRecyclerViewClick callback. The backing list can be swapped through updateData.
 */
package com.app.coda.fragments.library.room.AddSongPopup;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.coda.Models.FeaturedLibraryArtist;
import com.app.coda.R;
import com.app.coda.Utils.CommonUtils;
import com.app.coda.interfaces.OnRecyclerViewClick;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.chauthai.swipereveallayout.ViewBinderHelper;

import java.util.ArrayList;

public class AddSongArtistAdapter extends RecyclerView.Adapter<AddSongArtistAdapter.ViewHolder> {
    private static final String TAG = "RadioStationAdapter";
    private final ViewBinderHelper viewBinderHelper = new ViewBinderHelper();
    private OnRecyclerViewClick onRecyclerViewClick;


    public AddSongArtistAdapter(ArrayList<FeaturedLibraryArtist> tracks, OnRecyclerViewClick onRecyclerViewClick) {
        this.tracks = tracks;
        this.onRecyclerViewClick = onRecyclerViewClick;
    }

    /**
     * Holds the list passed in, not a copy; getItemCount and binding read it directly.
     */
    private ArrayList<FeaturedLibraryArtist> tracks;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The view is inflated against the parent without attaching to it; its params are then
        // replaced with full-width, wrap-content RecyclerView params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_fragment_library_add_song_featured_artist_layout, parent, false);
        view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));

        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        viewBinderHelper.setOpenOnlyOne(true);

        // The swipe key is the position as a string, e.g. row 3 uses "3", so keys follow position
        // rather than artist.
        viewBinderHelper.lockSwipe(position + "");


        holder.tvTrackName.setText(tracks.get(position).getArtistName());

        Glide.with(holder.ivTrackImage.getContext())
                .setDefaultRequestOptions(CommonUtils.getRequestOptionRoundImage())
                .load(tracks.get(position).getArtistImageLarge())
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(holder.ivTrackImage);

        // Replaces the empty listener set in the ViewHolder constructor; position is captured at
        // bind time, so a click reports the position and artist id this row was bound with.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onRecyclerViewClick.OnRecycleItemClick(view, position, tracks.get(position).getArtistId());


            }
        });

    }

    @Override
    public int getItemCount() {
        return tracks.size();
    }

    public void updateData(ArrayList<FeaturedLibraryArtist> data) {
        // Swaps only the reference; no change notification is posted here, so rows redraw when the
        // adapter is next notified.
        tracks = data;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvTrackName;
        private ImageView ivTrackImage;
        private FrameLayout container;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            // The name view fills tvTrackName and the image view fills ivTrackImage.
            tvTrackName = itemView.findViewById(R.id.ivRadioStationName);
            ivTrackImage = itemView.findViewById(R.id.ivRadioStationImage);
            container = itemView.findViewById(R.id.container);
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {


                }
            });
        }
    }
}
