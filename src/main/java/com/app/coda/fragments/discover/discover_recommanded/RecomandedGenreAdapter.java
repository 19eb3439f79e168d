/*
 * Feeds an expandable RecyclerView from DiscoverArtist groups. Each group becomes a header with a
 * round artist image and two text lines joined by a newline, and its similar artists become child
 * rows with round images and names. Child taps pass the view, child position and artist to the
 * OnRecyclerViewClick callback. It matches RecomandedAdapter except that it has no ad rows: every
 * child is created as ChildViewHolder and bound by an unconditional cast. The caller keeps
 * ownership of the group list and calls setGenreType to redraw and scroll to the top after
 * changing it.
 */
package com.app.coda.fragments.discover.discover_recommanded;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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

public class RecomandedGenreAdapter extends AbstractExpandableItemAdapter<RecomandedGenreAdapter.HeaderViewHolder,
        RecyclerView.ViewHolder> {
    private MainActivity mainActivity;
    /**
     * Holds the caller's list reference; the counts and bound rows read it directly on every call.
     */
    private ArrayList<DiscoverArtist> myGroups;
    private OnRecyclerViewClick onRecyclerViewClick;
    private RecyclerViewExpandableItemManager mRecyclerViewExpandableItemManager;

    public RecomandedGenreAdapter(MainActivity mainActivity, ArrayList<DiscoverArtist> myGroups, OnRecyclerViewClick onRecyclerViewClick) {
        this.mainActivity = mainActivity;
        // Stable ids: the RecyclerView uses the position-based ids from getGroupId and getChildId
        // to match rows between refreshes.
        setHasStableIds(true);
        this.onRecyclerViewClick = onRecyclerViewClick;
        this.myGroups = myGroups;
    }

    /**
     * genreType is not read; every row is redrawn and rc smooth-scrolls to the first position.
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
        // A group's children are its similar artists, so a group with an empty list shows a header
        // with nothing under it.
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
        // Expand and collapse are permitted for every group, whatever the position or direction.
        return true;
    }

    @Override
    public HeaderViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the root's XML layout params are dropped; full-width,
        // wrap-height params and a transparent background are set afterward.
        View v = LayoutInflater.from(mainActivity).inflate(R.layout.raw_recommanded_header, null);
        v.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        v.setBackgroundColor(v.getContext().getResources().getColor(R.color.transparent));

        return new HeaderViewHolder(v);
    }

    @Override
    public RecyclerView.ViewHolder onCreateChildViewHolder(ViewGroup parent, final int viewType) {

            // Every child uses raw_recammanded whatever viewType arrives, which the unconditional
            // cast in onBindChildViewHolder depends on.
            View v = LayoutInflater.from(mainActivity).inflate(R.layout.raw_recammanded, null);
            v.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            v.setBackgroundColor(v.getContext().getResources().getColor(R.color.transparent));

            return new ChildViewHolder(v);

    }

    @Override
    public void onBindGroupViewHolder(HeaderViewHolder holder, int groupPosition, int viewType) {
        // Glide loads the header image asynchronously with round-image options and a cross-fade
        // into the holder's view, so a recycled header takes the new image.
        Glide.with(holder.ivHeaderImage.getContext())
                .setDefaultRequestOptions(CommonUtils.getRequestOptionRoundImage())
                .load(myGroups.get(groupPosition).getArtistImage())
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(holder.ivHeaderImage);
        // One TextView carries both header lines, e.g. lines "Pop" and "Top picks" display as two
        // stacked lines.
        holder.tvHeaderName.setText(myGroups.get(groupPosition).getHeaderLine1() + "\n" + myGroups.get(groupPosition).getHeaderLine2());

    }

    @Override
    public void onBindChildViewHolder(RecyclerView.ViewHolder childholder, int groupPosition,
                                      final int childPosition, final int viewType) {

            ChildViewHolder holder = (ChildViewHolder)childholder;
            Glide.with(holder.ivHeaderImage.getContext())
                    .setDefaultRequestOptions(CommonUtils.getRequestOptionRoundImage())
                    .load(myGroups.get(groupPosition).getSimilarArtist().get(childPosition).getSimilarArtistImg())
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(holder.ivHeaderImage);
            holder.tvHeaderName.setText(myGroups.get(groupPosition).getSimilarArtist().get(childPosition).getSimilarArtistName());

            holder.linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Positions are the ones captured at bind time, and the artist is read from
                    // myGroups when the tap occurs.
                    onRecyclerViewClick.OnRecycleItemClick(view, childPosition, myGroups.get(groupPosition).getSimilarArtist().get(childPosition));
                }
            });

    }


    /**
     * Expand-state base shared by header and child holders; each instance creates its own
     * ExpandableItemState.
     */
    public static abstract class MyBaseViewHolder extends RecyclerView.ViewHolder implements ExpandableItemViewHolder {
        private ExpandableItemState mExpean;

        public MyBaseViewHolder(View itemView) {
            super(itemView);
            mExpean = new ExpandableItemState();
        }

        @Override
        public void setExpandStateFlags(int flags) {
            // The incoming flags are ignored; the state is set to the fixed value 4, and
            // getExpandStateFlags returns 4 as well.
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
     * Header holder for raw_recommanded_header; its text and image views are filled by
     * onBindGroupViewHolder.
     */
    class HeaderViewHolder extends MyBaseViewHolder {

        private TextView tvHeaderName;
        private ImageView ivHeaderImage;

        public HeaderViewHolder(View v) {
            super(v);
            tvHeaderName = v.findViewById(R.id.ivHeadermessage);
            ivHeaderImage = v.findViewById(R.id.ivHeaderImage);
        }
    }

    /**
     * Artist child holder; the llContainer view receives the click listener set on each bind.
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
