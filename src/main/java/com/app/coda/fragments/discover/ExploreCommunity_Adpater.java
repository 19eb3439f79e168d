/*
 * Binds community rooms to raw_explore_community rows. Each row gets a strip of square image
 * views, one for each entry in the room's images, followed by the room name and a "Created by"
 * line with the owner's display name. Every square's side comes from the widthHeight given at
 * construction. A tap on the row's container goes to OnRecyclerViewClick with the room. When
 * isinMainScreen is true, only the first three rooms are listed.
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

public class ExploreCommunity_Adpater extends RecyclerView.Adapter<ExploreCommunity_Adpater.MyViewholdar> {
    ArrayList<ExploreCommunity_Model> arrayListExploreCommunity;
    /**
     * The side length in pixels used as both the width and the height of every image view in a
     * row.
     */
    private int widthHeight;
    private Context context;
    private OnRecyclerViewClick onRecyclerViewClick;
    /**
     * When true, getItemCount caps the visible rows at three.
     */
    private boolean isinMainScreen;

    public ExploreCommunity_Adpater(Context context, int widthHeight, ArrayList<ExploreCommunity_Model> arrayListExploreCommunity, OnRecyclerViewClick onRecyclerViewClick, boolean isinMainScreen) {
        this.widthHeight = widthHeight;
        this.context = context;
        this.arrayListExploreCommunity = arrayListExploreCommunity;
        this.onRecyclerViewClick = onRecyclerViewClick;
        this.isinMainScreen = isinMainScreen;
    }

    @Override
    public MyViewholdar onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the root layout_ attributes of raw_explore_community
        // are not applied against the RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_explore_community, null);
        MyViewholdar viewholdar = new MyViewholdar(view);
        return viewholdar;
    }

    @Override
    public void onBindViewHolder(MyViewholdar holder, int position) {
        // Image views from an earlier bind are removed before the images of this item are added.
        holder.linear_explore_community_raw.removeAllViews();
        // One image view is built for each entry on every bind, so a room with an empty image list
        // shows an empty strip, and image views are not reused across binds.
        for (int i = 0; i < arrayListExploreCommunity.get(position).getImages().size(); i++) {
            AppCompatImageView imageView = new AppCompatImageView(context);
            // LinearLayout params are used because the strip the views go into is a LinearLayout.
            imageView.setLayoutParams(new LinearLayout.LayoutParams(widthHeight, widthHeight));
            // Fit-center keeps each whole image inside its square, and each entry's toString() is
            // what Glide loads.
            Glide.with(context).applyDefaultRequestOptions(RequestOptions.fitCenterTransform())
                    .load((arrayListExploreCommunity.get(position).getImages().get(i)).toString()).into(imageView);

            holder.linear_explore_community_raw.addView(imageView);
        }
        // The listener replaces any listener from an earlier bind, and the clicked view has id
        // container, which the fragment's click handler checks for.
        holder.llContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRecyclerViewClick.OnRecycleItemClick(v,position,arrayListExploreCommunity.get(position));
            }
        });
        holder.txt_title_explore_community_raw.setText(arrayListExploreCommunity.get(position).getRoomName());
        holder.txt_sub_title_explore_community_raw.setText("Created by " + arrayListExploreCommunity.get(position).getRoomUserDisplayName());
    }

    @Override
    public int getItemCount() {
        // For example, with 5 rooms the main screen shows 3 and the full list shows 5, while with
        // 2 rooms both show 2.
        if (isinMainScreen) {
            if (arrayListExploreCommunity.size() > 3) {
                return 3;
            }
            return arrayListExploreCommunity.size();
        }
        return arrayListExploreCommunity.size();

    }

    /**
     * Looks up the title, subtitle, image strip and container once per inflated row.
     */
    public class MyViewholdar extends RecyclerView.ViewHolder {
        LinearLayout linear_explore_community_raw, llContainer;
        AppCompatTextView txt_sub_title_explore_community_raw, txt_title_explore_community_raw;

        public MyViewholdar(View itemView) {
            super(itemView);
            txt_sub_title_explore_community_raw = itemView.findViewById(R.id.txt_sub_title_explore_community_raw);
            txt_title_explore_community_raw = itemView.findViewById(R.id.txt_title_explore_community_raw);
            linear_explore_community_raw = itemView.findViewById(R.id.linear_explore_community_raw);
            llContainer = itemView.findViewById(R.id.container);
        }


    }
}
