/*
 * Feeds an expandable RecyclerView from DiscoverArtist groups. Each group shows as a header
 * reading "Related to" plus the artist name, with its similar artists as child rows. Header images
 * load with CommonUtils.getRequestOption(), while child images use the round-image options.
 * Tapping a child passes the view, child position and artist to the OnRecyclerViewClick callback.
 * Unlike RecomandedAdapter, there are no ad rows: every child uses one layout, and the header
 * holder is a plain ViewHolder rather than the expand-state base class. The caller owns the group
 * list and calls setGenreType after changing it.
 */
package com.app.coda.fragments.discover.discover_recommanded;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.app.coda.MainActivity;
import com.app.coda.Models.DiscoverArtist;
import com.app.coda.R;
import com.app.coda.Utils.CommonUtils;
import com.app.coda.interfaces.OnRecyclerViewClick;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.h6ah4i.android.widget.advrecyclerview.expandable.ExpandableItemState;
import com.h6ah4i.android.widget.advrecyclerview.expandable.ExpandableItemViewHolder;
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemAdapter;

import java.util.ArrayList;

public class RecomandedArtistAdapter extends AbstractExpandableItemAdapter<RecomandedArtistAdapter.HeaderViewHolder,
        RecyclerView.ViewHolder> {
    private MainActivity mainActivity;
    /**
     * The caller's list reference is kept, so group and child counts follow its current contents
     * at each refresh.
     */
    private ArrayList<DiscoverArtist> myGroups;
    private OnRecyclerViewClick onRecyclerViewClick;
    private RecyclerViewExpandableItemManager mRecyclerViewExpandableItemManager;

    public RecomandedArtistAdapter(MainActivity mainActivity, ArrayList<DiscoverArtist> myGroups, OnRecyclerViewClick onRecyclerViewClick) {
        this.mainActivity = mainActivity;
        // Stable ids mean the RecyclerView matches rows by the ids returned from getGroupId and
        // getChildId rather than by position alone.
        setHasStableIds(true);
        this.onRecyclerViewClick = onRecyclerViewClick;
        this.myGroups = myGroups;
    }

    /**
     * genreType is not read; all rows are redrawn and rc smooth-scrolls back to position 0.
     */
    public void setGenreType(int genreType, RecyclerView rc) {
        notifyDataSetChanged();
        rc.smoothScrollToPosition(0);
    }

    @Override
    public int getGroupCount() {
        return myGroups.size();
    }

    @Override
    public int getChildCount(int groupPosition) {
        // Child count is the size of the group's similar-artist list, so zero yields a header
        // alone.
        return myGroups.get(groupPosition).getSimilarArtist().size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        // This method need to return a unique value within the group
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // This method need to return a unique value within the child
        return childPosition;
    }


    @Override
    public boolean onCheckCanExpandOrCollapseGroup(HeaderViewHolder holder, int flatPosition, int groupPosition, int childPosition, boolean expand) {
        return true;
    }

    @Override
    public HeaderViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        // The header uses raw_discover_radio, not the header layout of the other two adapters, so
        // its holder looks up different view ids.
        View v = LayoutInflater.from(mainActivity).inflate(R.layout.raw_discover_radio, null);
        v.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        v.setBackgroundColor(v.getContext().getResources().getColor(R.color.transparent));

        return new HeaderViewHolder(v);
    }

    @Override
    public RecyclerView.ViewHolder onCreateChildViewHolder(ViewGroup parent, final int viewType) {

        // There is one child layout whatever viewType is passed; getChildItemViewType is not
        // overridden here.
        View v = LayoutInflater.from(mainActivity).inflate(R.layout.raw_recammanded, null);
        v.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        v.setBackgroundColor(v.getContext().getResources().getColor(R.color.transparent));

        return new ChildViewHolder(v);

    }

    @Override
    public void onBindGroupViewHolder(HeaderViewHolder holder, int groupPosition, int viewType) {

        // Headers use the default request options while children below use the round-image
        // options, so the two rows load their images differently.
        Glide.with(holder.ivHeaderImage.getContext())
                .setDefaultRequestOptions(CommonUtils.getRequestOption())
                .load(myGroups.get(groupPosition).getArtistImage())
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(holder.ivHeaderImage);
        // The header text is built from the group's artist name, e.g. a group named Adele reads
        // "Related to Adele".
        holder.tvHeaderName.setText(
                "Related to " + myGroups.get(groupPosition).getArtistName());

    }

    @Override
    public void onBindChildViewHolder(RecyclerView.ViewHolder childholder, int groupPosition,
                                      final int childPosition, final int viewType) {

        // Unchecked cast; it holds because onCreateChildViewHolder only ever returns
        // ChildViewHolder.
        ChildViewHolder holder = (ChildViewHolder)childholder;
            Glide.with(holder.ivHeaderImage.getContext())
                    .setDefaultRequestOptions(CommonUtils.getRequestOptionRoundImage())
                    .load(myGroups.get(groupPosition).getSimilarArtist().get(childPosition).getSimilarArtistImg())
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(holder.ivHeaderImage);

            holder.tvHeaderName.setText(myGroups.get(groupPosition).getSimilarArtist().get(childPosition).getSimilarArtistName());
            // The listener captures this bind's positions and the caller's list, so the item is
            // looked up again from myGroups when the tap happens.
            holder.linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onRecyclerViewClick.OnRecycleItemClick(view, childPosition, myGroups.get(groupPosition).getSimilarArtist().get(childPosition));
                }
            });


    }


    /**
     * Expand-state base for child rows only in this adapter, since HeaderViewHolder below extends
     * RecyclerView.ViewHolder directly.
     */
    public static abstract class MyBaseViewHolder extends RecyclerView.ViewHolder implements ExpandableItemViewHolder {
        private ExpandableItemState mExpean;

        public MyBaseViewHolder(View itemView) {
            super(itemView);
            mExpean = new ExpandableItemState();
        }

        @Override
        public void setExpandStateFlags(int flags) {
            // The argument is ignored and the fixed flag value 4 is stored, the same value
            // getExpandStateFlags returns for every holder.
            mExpean.setFlags(4);
        }

        @Override
        public ExpandableItemState getExpandState() {
            return mExpean;
        }

        @Override
        public int getExpandStateFlags() {
            return 4;
        }

    }

    /**
     * Header holder for raw_discover_radio; linear_parent_discover_radio_raw is looked up but not
     * used by the bind code here.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        LinearLayout linear_parent_discover_radio_raw;
        AppCompatTextView tvHeaderName;
        AppCompatImageView ivHeaderImage;

        public HeaderViewHolder(View v) {
            super(v);
            ivHeaderImage = v.findViewById(R.id.img_discover_radio_raw);
            tvHeaderName = v.findViewById(R.id.txt_line1_discover_radio_raw);
            linear_parent_discover_radio_raw = v.findViewById(R.id.linear_parent_discover_radio_raw);
        }
    }

    /**
     * Child holder for raw_recammanded; llContainer is the area given a click listener on each
     * bind.
     */
    class ChildViewHolder extends MyBaseViewHolder {

        private TextView tvHeaderName;
        private ImageView ivHeaderImage;
        private LinearLayout linearLayout;

        public ChildViewHolder(View v) {
            super(v);
            tvHeaderName = v.findViewById(R.id.ivHeadermessage);
            ivHeaderImage = v.findViewById(R.id.ivHeaderImage);
            linearLayout = v.findViewById(R.id.llContainer);
        }
    }

}
