/*
 * Shows each library room as a cover tile: Glide loads the room's background image into the tile,
 * the label shows the room's name, and a tap on the tile's frame passes the view, the position and
 * the room to the click callback. The adapter keeps the list it was given by reference and does
 * not copy it, so the caller owns the data and must notify the adapter after changing it. Tiles
 * use the same layout and view ids as the radio station picker.
 */
package com.app.coda.fragments.library.room;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.coda.Models.LibraryUserRooms;
import com.app.coda.R;
import com.app.coda.Utils.CommonUtils;
import com.app.coda.interfaces.OnRecyclerViewClick;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Feeds the picker's room covers. It is wrapped by InfiniteScrollAdapter, so the positions it
 * receives here are already mapped into the real list range.
 */
public class LibraryImageAdapter extends RecyclerView.Adapter<LibraryImageAdapter.ViewHolder> {
    private List<LibraryUserRooms> data;
    private OnRecyclerViewClick onRecyclerViewClick;

    public LibraryImageAdapter(List<LibraryUserRooms> data, OnRecyclerViewClick onRecyclerViewClick) {
        this.data = data;
        this.onRecyclerViewClick = onRecyclerViewClick;
    }

    @NonNull
    @Override
    public LibraryImageAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view itself; the parent is
        // passed only so the layout's params are resolved.
        return new LibraryImageAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_radistation_image, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull LibraryImageAdapter.ViewHolder holder, final int position) {
        // Glide ties the load to the item view's context. Because into() targets the recycled
        // ImageView, a new bind replaces the request left by the room that tile showed before.
        Glide.with(holder.itemView.getContext()).setDefaultRequestOptions(CommonUtils.getRequestOption()).load(data.get(position).getBgImage()).into(holder.image);
        holder.name.setText(data.get(position).getRoomName());
        // A new listener is set on every bind, so a recycled tile reports the room it now shows.
        holder.frameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The fragment opens the room from the item itself, so the position is only
                // informative here.
                onRecyclerViewClick.OnRecycleItemClick(view, position, data.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView image;
        private TextView name;
        private FrameLayout frameLayout;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image_cover);
            name = itemView.findViewById(R.id.tvRadioStaionName);
            frameLayout = itemView.findViewById(R.id.frRadioStaionImage);
        }
    }
}
