/*
 * Feeds an expandable RecyclerView from a list of DiscoverArtist groups. Each group becomes a
 * header row with a round artist image and two text lines, and its similar-artist list becomes the
 * child rows. Each child's getType() decides its row kind. Normal children show an image and name
 * and pass taps to the OnRecyclerViewClick callback with the child position and item. Any other
 * type shows a native ad taken from the shared unifiedNativeAds list. The adapter keeps the
 * caller's list references, so the caller changes them and then calls setGenreType to redraw.
 */
package com.app.coda.fragments.discover.discover_recommanded;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.coda.MainActivity;
import com.app.coda.Models.DiscoverArtist;
import com.app.coda.R;
import com.app.coda.Utils.CommonUtils;
import com.app.coda.constants.Constants;
import com.app.coda.instreamatic.IntertialNativeAdsHelper;
import com.app.coda.interfaces.OnRecyclerViewClick;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.h6ah4i.android.widget.advrecyclerview.expandable.ExpandableItemState;
import com.h6ah4i.android.widget.advrecyclerview.expandable.ExpandableItemViewHolder;
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemAdapter;

import java.util.ArrayList;

public class RecomandedAdapter extends AbstractExpandableItemAdapter<RecomandedAdapter.HeaderViewHolder,
        RecyclerView.ViewHolder> {
    private MainActivity mainActivity;
    /**
     * Groups in display order; the reference is the caller's list, so its contents at the time of
     * a refresh are what gets drawn.
     */
    private ArrayList<DiscoverArtist> myGroups;
    private OnRecyclerViewClick onRecyclerViewClick;
    private RecyclerViewExpandableItemManager mRecyclerViewExpandableItemManager;
    /*Int AD Lists*/
    private ArrayList<UnifiedNativeAd> unifiedNativeAds;

    public RecomandedAdapter(MainActivity mainActivity, ArrayList<DiscoverArtist> myGroups, OnRecyclerViewClick onRecyclerViewClick, ArrayList<UnifiedNativeAd> unifiedNativeAds) {
        this.mainActivity = mainActivity;
        // Declares ids stable, so the values from getGroupId and getChildId below are what the
        // RecyclerView uses to match rows across refreshes.
        setHasStableIds(true);
        this.onRecyclerViewClick = onRecyclerViewClick;
        this.myGroups = myGroups;
        this.unifiedNativeAds = unifiedNativeAds;
    }

    /**
     * genreType is not read; the call redraws every row from the current lists and then
     * smooth-scrolls rc back to the first position.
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
        // A group's children are its similar artists; a group with an empty list shows only its
        // header.
        return myGroups.get(groupPosition).getSimilarArtist().size();
    }

    @Override
    public int getChildItemViewType(int groupPosition, int childPosition) {
        // The child's stored type selects the holder in onCreateChildViewHolder:
        // Constants.AddConstatnt.TYPE_NORMAL gives an artist row, and any other value gives an ad
        // row.
        return myGroups.get(groupPosition).getSimilarArtist().get(childPosition).getType();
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
        // Every group may be expanded or collapsed; no position or direction is refused.
        return true;
    }

    @Override
    public HeaderViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the layout root's own params are not applied; the next lines
        // set full-width, wrap-height params and a transparent background in their place.
        View v = LayoutInflater.from(mainActivity).inflate(R.layout.raw_recommanded_header, null);
        v.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        v.setBackgroundColor(v.getContext().getResources().getColor(R.color.transparent));

        return new HeaderViewHolder(v);
    }

    @Override
    public RecyclerView.ViewHolder onCreateChildViewHolder(ViewGroup parent, final int viewType) {
        // Every view type other than TYPE_NORMAL falls into the ad branch, so a new child type
        // needs its own branch here and in onBindChildViewHolder.
        if (viewType == Constants.AddConstatnt.TYPE_NORMAL) {
            View v = LayoutInflater.from(mainActivity).inflate(R.layout.raw_recammanded, null);
            v.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            v.setBackgroundColor(v.getContext().getResources().getColor(R.color.transparent));

            return new ChildViewHolder(v);
        } else {
            View v = LayoutInflater.from(mainActivity).inflate(R.layout.framlayout, null);
            v.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            v.setBackgroundColor(v.getContext().getResources().getColor(R.color.transparent));
            return new AddHolder(v);
        }
    }

    @Override
    public void onBindGroupViewHolder(HeaderViewHolder holder, int groupPosition, int viewType) {
        // Glide loads the header image asynchronously with the round-image options and a
        // cross-fade; because the target is the holder's ImageView, a recycled header gets the new
        // request.
        Glide.with(holder.ivHeaderImage.getContext())
                .setDefaultRequestOptions(CommonUtils.getRequestOptionRoundImage())
                .load(myGroups.get(groupPosition).getArtistImage())
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(holder.ivHeaderImage);
        // The two header lines are joined with a newline and shown in one TextView.
        holder.tvHeaderName.setText(myGroups.get(groupPosition).getHeaderLine1() + "\n" + myGroups.get(groupPosition).getHeaderLine2());

    }

    @Override
    public void onBindChildViewHolder(RecyclerView.ViewHolder childholder, int groupPosition,
                                      final int childPosition, final int viewType) {
        // The holder's class, not the viewType argument, picks the branch; this matches the split
        // made in onCreateChildViewHolder.
        if (childholder instanceof ChildViewHolder) {
            ChildViewHolder holder = (ChildViewHolder) childholder;
            Glide.with(holder.ivHeaderImage.getContext())
                    .setDefaultRequestOptions(CommonUtils.getRequestOptionRoundImage())
                    .load(myGroups.get(groupPosition).getSimilarArtist().get(childPosition).getSimilarArtistImg())
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(holder.ivHeaderImage);
            holder.tvHeaderName.setText(myGroups.get(groupPosition).getSimilarArtist().get(childPosition).getSimilarArtistName());

            // Each bind sets a new listener that captures that bind's group and child positions,
            // so a tap reports the child last bound to this holder.
            holder.linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onRecyclerViewClick.OnRecycleItemClick(view, childPosition, myGroups.get(groupPosition).getSimilarArtist().get(childPosition));
                }
            });
        } else {
            // With no ads loaded, the ad row is left as inflated: nothing is added and its
            // visibility is not changed here.
            if (unifiedNativeAds.size() > 0) {
                AddHolder holder = (AddHolder) childholder;
                // The helper picks the ad from the list using the child position; the choice is
                // made inside the helper.
                UnifiedNativeAd nativceAd = IntertialNativeAdsHelper.getIntertialAds(childPosition, unifiedNativeAds);
                UnifiedNativeAdView Adview = new IntertialNativeAdsHelper().populateUnifiedNativeAdView(holder.frameLayout.getContext(), nativceAd);
                // Ad holders are recycled, so the frame is cleared first; without this, a reused
                // frame would keep the previous ad view next to the new one.
                holder.frameLayout.removeAllViews();
                holder.frameLayout.addView(Adview);
                holder.frameLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Base holder that supplies expand state to header and artist rows; each instance owns one
     * ExpandableItemState.
     */
    public static abstract class MyBaseViewHolder extends RecyclerView.ViewHolder implements ExpandableItemViewHolder {
        private final ExpandableItemState mExpean;

        public MyBaseViewHolder(View itemView) {
            super(itemView);
            mExpean = new ExpandableItemState();
        }

        @Override
        public void setExpandStateFlags(int flags) {
            // The passed flags are not stored; the state is set to the fixed value 4, which
            // getExpandStateFlags also returns, so every holder reports the same flags whatever
            // the manager passes.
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
     * Ad row holder; unlike the artist and header rows, it does not implement
     * ExpandableItemViewHolder.
     */
    class AddHolder extends RecyclerView.ViewHolder {
        private FrameLayout frameLayout;

        public AddHolder(View itemView) {
            super(itemView);
            frameLayout = itemView.findViewById(R.id.frmaddLayout);
        }
    }

    /**
     * Header holder for raw_recommanded_header, holding the name text and image that
     * onBindGroupViewHolder fills.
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
     * Artist child holder; llContainer is the tap target and gets a new listener on each bind.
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
