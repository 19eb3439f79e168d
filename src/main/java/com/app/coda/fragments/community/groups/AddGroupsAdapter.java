/*
 * Drives a two-level list of community groups: each top-level row is an ExpandableUserGroups
 * section with a header, and its children are UserGroups rows with an image, a name and a
 * Join/Leave toggle. Rows are built from the list passed to the constructor, and the adapter
 * changes flags on those same objects, so whoever owns the list sees the changes. A section shows
 * at most ten children until its "more" link is tapped, which sets the section's all-expanded flag
 * and redraws. Taps on the toggle and on the row are reported to the OnRecyclerViewClick listener
 * with the tapped UserGroups model. RecyclerViewExpandableItemManager calls the group and child
 * methods to map flat positions to sections and rows.
 */
package com.app.coda.fragments.community.groups;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.coda.MainActivity;
import com.app.coda.Models.ExpandableUserGroups;
import com.app.coda.Models.UserFollowing;
import com.app.coda.Models.UserGroups;
import com.app.coda.R;
import com.app.coda.Utils.CommonUtils;
import com.app.coda.interfaces.OnRecyclerViewClick;
import com.bumptech.glide.Glide;
import com.h6ah4i.android.widget.advrecyclerview.expandable.ExpandableItemState;
import com.h6ah4i.android.widget.advrecyclerview.expandable.ExpandableItemViewHolder;
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemAdapter;

import java.util.ArrayList;

/**
 * Group rows use HeaderViewHolder and child rows use a plain RecyclerView.ViewHolder, which
 * onBindChildViewHolder casts back to ChildViewHolder.
 */
public class AddGroupsAdapter extends AbstractExpandableItemAdapter<AddGroupsAdapter.HeaderViewHolder, RecyclerView.ViewHolder> {

    private final int LEAVEJOIN=1;

    /**
     * Shared base for header and child rows; mContainer and mTextView are null when the inflated
     * layout has no view with that id, because findViewById returns null for a missing id.
     */
    public abstract static class MyBaseViewHolder extends RecyclerView.ViewHolder implements ExpandableItemViewHolder {
        public LinearLayout mContainer;
        public TextView mTextView;
        /**
         * Per-holder state object that the expandable library reads through getExpandState.
         */
        private final ExpandableItemState mExpandState = new ExpandableItemState();

        public MyBaseViewHolder(View v) {
            super(v);
            mContainer = v.findViewById(R.id.container);
            mTextView =  v.findViewById(R.id.tvHeader);
        }

        // Always reports the expanded state flag
        @Override
        public void setExpandStateFlags(int i) {
            mExpandState.setFlags(4);
        }

        @Override
        public ExpandableItemState getExpandState() {
            return mExpandState;
        }

        /**
         * Returns the same fixed value that setExpandStateFlags stores, so both stay the same
         * whatever flags the manager passes in.
         */
        @Override
        public int getExpandStateFlags() {
            return 4;
        }
    }

    /**
     * Header row; ivNext is hidden on every bind, so headers never show the arrow.
     */
    class HeaderViewHolder extends MyBaseViewHolder {
        private TextView tvHeaderName;
        private ImageView ivNext;
        public HeaderViewHolder(View v) {
            super(v);
            tvHeaderName = v.findViewById(R.id.tvHeaderName);
            ivNext = v.findViewById(R.id.ivNext);
        }
    }

    /**
     * Views are looked up through itemView, which is the same view v passed to super.
     */
    class ChildViewHolder extends MyBaseViewHolder {
        private TextView tvArtistName;
        private TextView tvMore;
        private ImageView ivImage;
        private TextView tvJoinLeave;
        private LinearLayout llContainer;

        public ChildViewHolder(View v) {
            super(v);
            tvArtistName =  itemView.findViewById(R.id.tvName);
            tvMore = itemView.findViewById(R.id.tvMore);
            ivImage = itemView.findViewById(R.id.ivImage);
            tvJoinLeave = itemView.findViewById(R.id.tvJoinLeave);
            llContainer = itemView.findViewById(R.id.llContainer);
        }
    }

    private MainActivity mainActivity;
    private OnRecyclerViewClick onRecyclerViewClick;
    /**
     * The caller's list reference is kept, so section and selection flags changed here are read
     * back by the owning fragment.
     */
    private ArrayList<ExpandableUserGroups> myGroups;
    private RecyclerViewExpandableItemManager mRecyclerViewExpandableItemManager;


    /**
     * Stable ids must be switched on before the adapter is attached; they come from getGroupId and
     * getChildId.
     */
    public AddGroupsAdapter(MainActivity mainActivity, ArrayList<ExpandableUserGroups> myGroups, OnRecyclerViewClick onRecyclerViewClick, ArrayList<UserFollowing> userFollowings) {
        this.mainActivity = mainActivity;
        setHasStableIds(true);
        this.onRecyclerViewClick =onRecyclerViewClick;
        this.myGroups = myGroups;
    }


    /**
     * Redraws every row and scrolls the given RecyclerView smoothly back to its first item.
     */
    public void setGenreType(int position, RecyclerView rvBrowseGenre) {
        notifyDataSetChanged();
        rvBrowseGenre.smoothScrollToPosition(0);
    }

    @Override
    public int getGroupCount() {
        return myGroups.size();
    }

    /**
     * With all-expanded off, a section is capped at ten rows: 25 groups give 10 rows until "more"
     * is tapped and 25 after, while 7 groups give 7 either way. A position past the end returns 0.
     */
    @Override
    public int getChildCount(int groupPosition) {
        if (groupPosition<myGroups.size()) {
            if (myGroups.get(groupPosition).isAllExapnded()) {
                return myGroups.get(groupPosition).getUserGroups().size();
            } else if (myGroups.get(groupPosition).getUserGroups().size()>10){
                return 10;
            } else {
                return myGroups.get(groupPosition).getUserGroups().size();
            }
        } else {
            return 0;
        }

    }

    /**
     * Ids are plain positions, so they stay stable only while the section and group lists keep
     * their order.
     */
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public HeaderViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent drops the layout root's XML layout params, so full width
        // and wrapped height are set by hand on the next line.
        final View v = LayoutInflater.from(mainActivity).inflate(R.layout.raw_library_artist_list_header, null);
        v.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        v.setBackgroundColor(v.getContext().getResources().getColor(R.color.transparent));
        return new HeaderViewHolder(v);
    }

    @Override
    public RecyclerView.ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        final View v = LayoutInflater.from(mainActivity).inflate(R.layout.raw_community_add_leave_group, null);
        v.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        v.setBackgroundColor(v.getContext().getResources().getColor(R.color.transparent));
        return new ChildViewHolder(v);
    }

    @Override
    public void onBindGroupViewHolder(HeaderViewHolder holder, final int groupPosition, int viewType) {
        // An out-of-range position gets a fixed label instead of indexing the list.
        if (groupPosition<myGroups.size()) {
            holder.mTextView.setText(myGroups.get(groupPosition).getGroupHeader());
            holder.ivNext.setVisibility(View.GONE);
        } else {
            holder.mTextView.setText("Your Community");
            holder.ivNext.setVisibility(View.GONE);
        }
    }

    /**
     * Every header tap may toggle; the fragment's collapse listener then reopens all sections, so
     * rows never stay hidden.
     */
    @Override
    public boolean onCheckCanExpandOrCollapseGroup(HeaderViewHolder groupViewHolder, int groupPosition, int x, int y, boolean expand) {
        return true;
    }

    @Override
    public void onBindChildViewHolder(RecyclerView.ViewHolder holder, final int groupPosition, final int childPosition, int viewType) {
        // This cast holds because onCreateChildViewHolder only ever creates ChildViewHolder.
        final ChildViewHolder childViewHolder = (ChildViewHolder) holder;
        // The "more" link appears only on index 9, the last of the ten capped rows. For 25 groups,
        // rows 0 to 9 show and row 9 carries the link; once all-expanded is set, no row shows it.
        if (myGroups.get(groupPosition).isAllExapnded()) {
            childViewHolder.tvMore.setVisibility(View.GONE);
        } else if (childPosition==9){
            childViewHolder.tvMore.setVisibility(View.VISIBLE);
        } else {
            childViewHolder.tvMore.setVisibility(View.GONE);
        }
        // Reads the same list entry that getChildCount counted, so childPosition is always below
        // the section's size.
        childViewHolder.tvArtistName.setText((myGroups.get(groupPosition).getUserGroups().get(childPosition)).getUserGroupName());
        // Listeners are set again on each bind because holders are recycled; each closure captures
        // the positions from this bind. Tapping "more" sets the flag, and the full redraw makes
        // getChildCount return the whole size.
        childViewHolder.tvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myGroups.get(groupPosition).setAllExapnded(true);
                notifyDataSetChanged();
            }
        });
        // "1" marks a joined group and shows "Leave"; any other value shows "Join".
        if ((myGroups.get(groupPosition).getUserGroups().get(childPosition)).getIsSelected().equals("1")) {
            childViewHolder.tvJoinLeave.setText("Leave");
        } else {
            childViewHolder.tvJoinLeave.setText("Join");
        }
        // The flag on the shared model is flipped before the listener runs, so the listener sees
        // the new state. For example, "0" becomes "1" and the fragment sends a join. The list is
        // then redrawn so the label changes.
        childViewHolder.tvJoinLeave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ((myGroups.get(groupPosition).getUserGroups().get(childPosition)).getIsSelected().equals("1")) {
                    (myGroups.get(groupPosition).getUserGroups().get(childPosition)).setSelected("0");
                    onRecyclerViewClick.OnRecycleItemClick(view, 0, (myGroups.get(groupPosition).getUserGroups().get(childPosition)));
                    notifyDataSetChanged();
                } else {
                    (myGroups.get(groupPosition).getUserGroups().get(childPosition)).setSelected("1");
                    onRecyclerViewClick.OnRecycleItemClick(view, 0, (myGroups.get(groupPosition).getUserGroups().get(childPosition)));
                    notifyDataSetChanged();
                }
            }
        });
        // A tap on the row body passes the model on without changing it; the fragment uses it to
        // open that group's posts.
        childViewHolder.llContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRecyclerViewClick.OnRecycleItemClick(v, 0, (myGroups.get(groupPosition).getUserGroups().get(childPosition)));
            }
        });
        // Glide ties the request to the view's context; starting a new load into the same
        // ImageView replaces the load left by a recycled holder.
        Glide.with(childViewHolder.ivImage.getContext()).setDefaultRequestOptions(CommonUtils.getRequestOptionRoundImage()).load(myGroups.get(groupPosition).getUserGroups().get(childPosition).getImg()).into(childViewHolder.ivImage);
    }

    /**
     * Slides the view out: INVISIBLE while the animation runs keeps its space, and GONE at the end
     * removes it from the layout.
     */
    private void hideAnimation(TextView tvUnFollow) {
        final Animation animation = AnimationUtils.loadAnimation(tvUnFollow.getContext(), R.anim.slide_left_to_right);
        tvUnFollow.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                tvUnFollow.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                tvUnFollow.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * The view is made VISIBLE before the animation starts. The listener sets it INVISIBLE at the
     * start and VISIBLE again when the slide ends.
     */
    private void ShowAnimation(TextView tvUnFollow) {
        tvUnFollow.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(tvUnFollow.getContext(), R.anim.slide_right_to_left);
        tvUnFollow.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                tvUnFollow.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                tvUnFollow.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }
}
