/*
 * Binds a list of Discover_Model items to rows inflated from raw_discover_radio. Each row shows
 * the item's first line, its artist image loaded by Glide with a center crop, and an optional
 * second line. A tap on the row's parent layout is passed to the OnRecyclerViewClick given at
 * construction, along with the position and the item. The adapter reads the caller's list by
 * position on every bind and count, so it shows whatever that list holds when RecyclerView asks.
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

public class Discover_radioAdpater extends RecyclerView.Adapter<Discover_radioAdpater.MyViewHoldar> {
    /**
     * The list reference is stored as given, so the caller and this adapter share one list; rows
     * are looked up in it by adapter position.
     */
    ArrayList<Discover_Model> arrayList_exploperListUI;
    private Context context;
    private OnRecyclerViewClick onRecyclerViewClick;

    public Discover_radioAdpater(Context context, ArrayList<Discover_Model> arrayList_exploperListUI, OnRecyclerViewClick onRecyclerViewClick) {
        this.arrayList_exploperListUI = arrayList_exploperListUI;
        this.context = context;
        this.onRecyclerViewClick = onRecyclerViewClick;
    }

    @Override
    public MyViewHoldar onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the root layout_ attributes of raw_discover_radio are
        // not resolved against the RecyclerView, so the row gets default layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_discover_radio, null);
        return new MyViewHoldar(view);
    }

    @Override
    public void onBindViewHolder(MyViewHoldar holdar, int position) {
        holdar.txt_line1_discover_radio_raw.setText(arrayList_exploperListUI.get(position).getLine1());
        // Glide is tied to the adapter's context rather than the parent view, and center-crop is
        // applied as this request's default options, so the image fills the view and is trimmed at
        // its edges.
        Glide.with(context).applyDefaultRequestOptions(RequestOptions.centerCropTransform())
                .load(arrayList_exploperListUI.get(position).getArtistImage())
                .into(holdar.img_discover_radio_raw);
        // A null line2 would throw here. An empty line2 hides the line, so a recycled row does not
        // keep showing the earlier item's line.
        if (!arrayList_exploperListUI.get(position).getLine2().equals("")) {
            holdar.txt_line2_discover_radio_raw.setVisibility(View.VISIBLE);
            holdar.txt_line2_discover_radio_raw.setText(arrayList_exploperListUI.get(position).getLine2());

        } else {
            holdar.txt_line2_discover_radio_raw.setText("");
            holdar.txt_line2_discover_radio_raw.setVisibility(View.GONE);
        }

        // A new listener is set on every bind, which replaces the one a recycled row kept from its
        // earlier item.
        holdar.linear_parent_discover_radio_raw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRecyclerViewClick.OnRecycleItemClick(v, position, arrayList_exploperListUI.get(position));
            }
        });


    }

    @Override
    public int getItemCount() {
        // The count is the full list size with no cap, so an empty list shows no rows.
        return arrayList_exploperListUI.size();
    }

    /**
     * The four child views are looked up once per inflated row, so later binds only set their
     * contents.
     */
    public class MyViewHoldar extends RecyclerView.ViewHolder {
        LinearLayout linear_parent_discover_radio_raw;
        AppCompatImageView img_discover_radio_raw;
        AppCompatTextView txt_line1_discover_radio_raw, txt_line2_discover_radio_raw;

        public MyViewHoldar(View itemView) {
            super(itemView);
            linear_parent_discover_radio_raw = itemView.findViewById(R.id.linear_parent_discover_radio_raw);
            img_discover_radio_raw = itemView.findViewById(R.id.img_discover_radio_raw);
            txt_line1_discover_radio_raw = itemView.findViewById(R.id.txt_line1_discover_radio_raw);
            txt_line2_discover_radio_raw = itemView.findViewById(R.id.txt_line2_discover_radio_raw);
        }
    }
}
