/*
 * Shows artist entries as rows with an image, a first text line and an optional second line,
 * loading images through Glide. A tap on a row goes to the supplied OnRecyclerViewClick with the
 * row view, its position and the Discover_Model.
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

public class Discover_FindArtists_Adpater extends RecyclerView.Adapter<Discover_FindArtists_Adpater.MyViewHoldar> {

    /**
     * Held by reference; the owner's changes appear after the adapter is notified.
     */
    private ArrayList<Discover_Model> arrayList_find_artists;
    private Context context;
    private OnRecyclerViewClick onRecyclerViewClick;

    public Discover_FindArtists_Adpater(Context context, ArrayList<Discover_Model> arrayList_find_artists,
                                        OnRecyclerViewClick onRecyclerViewClick
    ) {
        this.context = context;
        this.arrayList_find_artists = arrayList_find_artists;
        this.onRecyclerViewClick=onRecyclerViewClick;


    }

    @Override
    public Discover_FindArtists_Adpater.MyViewHoldar onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_discover_radio, null);
        return new MyViewHoldar(view);
    }

    @Override
    public void onBindViewHolder(final Discover_FindArtists_Adpater.MyViewHoldar myViewHoldar, final int position) {


        myViewHoldar.txt_line1_discover_radio_raw.setText(arrayList_find_artists.get(position).getLine1());
        // Images are center-cropped to fill the image view.
        Glide
                .with(context)
                .applyDefaultRequestOptions(RequestOptions.centerCropTransform())
                .load(arrayList_find_artists.get(position).getArtistImage()).into(myViewHoldar.img_discover_radio_raw);
        // line2 is shown only when it is non-empty, and hidden and cleared otherwise.
        // A null line2 throws.
        if (!arrayList_find_artists.get(position).getLine2().isEmpty()) {
            myViewHoldar.txt_line2_discover_radio_raw.setVisibility(View.VISIBLE);
            myViewHoldar.txt_line2_discover_radio_raw.setText(arrayList_find_artists.get(position).getLine2());
        } else {
            myViewHoldar.txt_line2_discover_radio_raw.setText("");
            myViewHoldar.txt_line2_discover_radio_raw.setVisibility(View.GONE);
        }
        // The listener is set anew on each bind, so a reused holder reports the position and model
        // of its current row.
        myViewHoldar.linear_parent_discover_radio_raw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRecyclerViewClick.OnRecycleItemClick(v,position,arrayList_find_artists.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayList_find_artists.size();
    }

    public class MyViewHoldar extends RecyclerView.ViewHolder {

        AppCompatImageView img_discover_radio_raw;
        AppCompatTextView txt_line1_discover_radio_raw, txt_line2_discover_radio_raw;
        LinearLayout linear_parent_discover_radio_raw;

        /**
         * Views are found once per holder and reused on every bind.
         */
        public MyViewHoldar(View itemView) {
            super(itemView);
            img_discover_radio_raw = (AppCompatImageView) itemView.findViewById(R.id.img_discover_radio_raw);
            txt_line1_discover_radio_raw = (AppCompatTextView) itemView.findViewById(R.id.txt_line1_discover_radio_raw);
            txt_line2_discover_radio_raw = (AppCompatTextView) itemView.findViewById(R.id.txt_line2_discover_radio_raw);
            linear_parent_discover_radio_raw = (LinearLayout) itemView.findViewById(R.id.linear_parent_discover_radio_raw);

        }
    }


}
