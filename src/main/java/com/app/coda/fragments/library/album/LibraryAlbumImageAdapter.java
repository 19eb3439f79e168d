/*
 * Supplies the cover cards for the fragment's looping picker, each showing the cover, the album
 * name and the artist name. A click on a card's frame reports the bound position and that card's
 * album to the OnRecyclerViewClick callback. The list is held by reference and replaced through
 * updateData without any notification.
 */
package com.app.coda.fragments.library.album;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.coda.Models.LibraryFeaturedAlbum;
import com.app.coda.R;
import com.app.coda.Utils.CommonUtils;
import com.app.coda.interfaces.OnRecyclerViewClick;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class LibraryAlbumImageAdapter extends RecyclerView.Adapter<LibraryAlbumImageAdapter.ViewHolder> {
    /**
     * Typed as List so the constructor accepts any list, while updateData takes an ArrayList.
     */
    private List<LibraryFeaturedAlbum> data;
    private OnRecyclerViewClick onRecyclerViewClick;

    public LibraryAlbumImageAdapter(List<LibraryFeaturedAlbum> data, OnRecyclerViewClick onRecyclerViewClick) {
        this.data = data;
        this.onRecyclerViewClick = onRecyclerViewClick;
    }

    @NonNull
    @Override
    public LibraryAlbumImageAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new LibraryAlbumImageAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_library_album_image, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull LibraryAlbumImageAdapter.ViewHolder holder, final int position) {
        // Loads the cover with the app's shared request options from CommonUtils, without the
        // cross-fade the row adapter adds.
        Glide.with(holder.itemView.getContext()).setDefaultRequestOptions(CommonUtils.getRequestOption()).load(data.get(position).getAlbumImage()).into(holder.image);
        holder.name.setText(data.get(position).getAlbumName());
        holder.tvName2.setText(data.get(position).getArtistName());
        holder.frameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click reports this adapter's own position along with the album, which the
                // fragment opens.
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
        private TextView tvName2;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image_cover);
            name = itemView.findViewById(R.id.tvRadioStaionName);
            // The fragment matches this frame's id to open the album instead of deleting it.
            frameLayout = itemView.findViewById(R.id.frRadioStaionImage);
            tvName2 = itemView.findViewById(R.id.tvArtistName);
        }
    }

    /**
     * Swaps the reference only; the fragment notifies this adapter and its looping wrapper
     * afterwards.
     */
    public void updateData(ArrayList<LibraryFeaturedAlbum> tracks) {
        this.data = tracks;
    }
}
