/*
 * Binds search results of three kinds into one row layout: each row holds an artist, an album and
 * a track section, and the result's search type decides which one is shown. Images load through
 * Glide, circle-cropped for artists and centered inside for albums and tracks. A tap on a row goes
 * to the supplied OnRecyclerViewClick with the row view, its position and the result model.
 */
package com.app.coda.fragments.discover;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.app.coda.R;
import com.app.coda.interfaces.OnRecyclerViewClick;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class DiscoverSearch_Adpater extends RecyclerView.Adapter<DiscoverSearch_Adpater.MyViewholder> {
    Context context;
    /**
     * Held by reference, so changes made by its owner show once the adapter is notified.
     */
    ArrayList<Discover_Search_model> arrayList_search_model;

    private OnRecyclerViewClick onRecyclerViewClick;



    public DiscoverSearch_Adpater(Context context, ArrayList<Discover_Search_model> arrayList_search_model
    ,OnRecyclerViewClick onRecyclerViewClick) {
        this.context = context;
        this.arrayList_search_model = arrayList_search_model;
        this.onRecyclerViewClick=onRecyclerViewClick;


    }

    @Override
    public DiscoverSearch_Adpater.MyViewholder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_search_discover, null);
        DiscoverSearch_Adpater.MyViewholder viewholder = new DiscoverSearch_Adpater.MyViewholder(view);

        return viewholder;
    }

    @Override
    public void onBindViewHolder(final DiscoverSearch_Adpater.MyViewholder viewholder, final int position) {
        // Marking the holder non-recyclable keeps RecyclerView from putting it back in its pool,
        // so a bound row is not reused for another result.
        viewholder.setIsRecyclable(false);

        // Type strings must match exactly: "artist", "albums" or "tracks". Any other value leaves
        // the sections as the layout set them and loads no image, and a null type throws a
        // NullPointerException.
        if(arrayList_search_model.get(position).getSerachType().equals("artist")){
            viewholder.linear_artists_search_raw.setVisibility(View.VISIBLE);
            viewholder.linear_albums_search_raw.setVisibility(View.GONE);
            viewholder.linear_tracks_search_raw.setVisibility(View.GONE);
            // Circle crop is applied as the default for this Glide request manager, so the artist
            // image is drawn round.
            Glide.with(context)
                    .applyDefaultRequestOptions(RequestOptions.circleCropTransform())

                    .load(arrayList_search_model.get(position).getArtistImage())
                    .into(viewholder.img_artist_search_raw);
            viewholder.txt_artistname_search_raw.setText(arrayList_search_model.get(position).getArtistName());
        }

        else if(arrayList_search_model.get(position).getSerachType().equals("albums")){
            viewholder.linear_artists_search_raw.setVisibility(View.GONE);
            viewholder.linear_albums_search_raw.setVisibility(View.VISIBLE);
            viewholder.linear_tracks_search_raw.setVisibility(View.GONE);
            Glide.with(context)
                    .applyDefaultRequestOptions(RequestOptions.centerInsideTransform())

                    .load(arrayList_search_model.get(position).getAlbumImage())
                    .into(viewholder.img_album_search_raw);
            viewholder.txt_albumname_search_raw.setText(arrayList_search_model.get(position).getAlbumName());
            viewholder.txt_album_artistsname_search_raw.setText(arrayList_search_model.get(position).getArtistName());
        }
        else if(arrayList_search_model.get(position).getSerachType().equals("tracks")){
            viewholder.linear_artists_search_raw.setVisibility(View.GONE);
            viewholder.linear_albums_search_raw.setVisibility(View.GONE);
            viewholder.linear_tracks_search_raw.setVisibility(View.VISIBLE);
            Glide.with(context)
                    .applyDefaultRequestOptions(RequestOptions.centerInsideTransform())

                    .load(arrayList_search_model.get(position).getTrackImage())
                    .into(viewholder.img_track_search_raw);
            viewholder.txt_trackname_search_raw.setText(arrayList_search_model.get(position).getTrackName());
            viewholder.txt_track_artistsname_search_raw.setText(arrayList_search_model.get(position).getArtistName());
        }

        // The listener captures the position at bind time and receives the whole row view, not the
        // section that was tapped.
        viewholder.linear_parent_search_discover_raw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRecyclerViewClick.OnRecycleItemClick(v,position,arrayList_search_model.get(position));
            }
        });

    }

    @Override
    public int getItemCount() {
        // One row per result in the shared list.
        return arrayList_search_model.size();
    }

    public class MyViewholder extends RecyclerView.ViewHolder {
        AppCompatTextView txt_artistname_search_raw,txt_albumname_search_raw,txt_album_artistsname_search_raw
                ,txt_trackname_search_raw,txt_track_artistsname_search_raw;
        AppCompatImageView img_artist_search_raw,img_album_search_raw,img_track_search_raw;
        LinearLayout linear_parent_search_discover_raw,linear_tracks_search_raw,linear_artists_search_raw,linear_albums_search_raw;

        /**
         * Each holder looks up all its views once here, so binding only sets values.
         */
        public MyViewholder(View itemView) {
            super(itemView);


            linear_parent_search_discover_raw = (LinearLayout) itemView.findViewById(R.id.linear_parent_search_discover_raw);
            linear_tracks_search_raw = (LinearLayout) itemView.findViewById(R.id.linear_tracks_search_raw);
            linear_artists_search_raw = (LinearLayout) itemView.findViewById(R.id.linear_artists_search_raw);
            linear_albums_search_raw = (LinearLayout) itemView.findViewById(R.id.linear_albums_search_raw);
            img_artist_search_raw = (AppCompatImageView) itemView.findViewById(R.id.img_artist_search_raw);
            img_album_search_raw = (AppCompatImageView) itemView.findViewById(R.id.img_album_search_raw);
            txt_artistname_search_raw = (AppCompatTextView) itemView.findViewById(R.id.txt_artistname_search_raw);
            txt_albumname_search_raw = (AppCompatTextView) itemView.findViewById(R.id.txt_albumname_search_raw);
            txt_album_artistsname_search_raw = (AppCompatTextView) itemView.findViewById(R.id.txt_album_artistsname_search_raw);
            txt_trackname_search_raw = (AppCompatTextView) itemView.findViewById(R.id.txt_trackname_search_raw);
            txt_track_artistsname_search_raw = (AppCompatTextView) itemView.findViewById(R.id.txt_track_artistsname_search_raw);
            img_track_search_raw = (AppCompatImageView) itemView.findViewById(R.id.img_track_search_raw);

        }

    }

}
