/*
 * Drives an expandable list for one followed artist's detail screen, built from a single
 * CommunityFollowingArtistDetail that holds optional track and album lists. The groups come in a
 * fixed order: a track group when tracks exist, then an album group when albums exist, then a
 * final follow/unfollow bar with no children. getGroupCount, getChildCount and the two bind
 * methods each work out this layout again from the same emptiness checks, so a change to one must
 * be mirrored in the others. Header and row clicks all go to the one OnRecyclerViewClick, which
 * tells them apart by the clicked view and the item passed.
 */
package com.app.coda.fragments.community.communityfollowing.followingdetail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.coda.MainActivity;
import com.app.coda.Models.ArtistAlbumDetail;
import com.app.coda.Models.CommunityFollowingArtistDetail;
import com.app.coda.Models.Track;
import com.app.coda.R;
import com.app.coda.Utils.CommonUtils;
import com.app.coda.interfaces.OnRecyclerViewClick;
import com.bumptech.glide.Glide;
import com.h6ah4i.android.widget.advrecyclerview.expandable.ExpandableItemState;
import com.h6ah4i.android.widget.advrecyclerview.expandable.ExpandableItemViewHolder;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemAdapter;

public class CommunityArtistDetailAdapter extends AbstractExpandableItemAdapter<CommunityArtistDetailAdapter.HeaderViewHolder, CommunityArtistDetailAdapter.ChildViewHolder> {

    private OnRecyclerViewClick onRecyclerViewClick;
    private MainActivity mainActivity;
    private CommunityFollowingArtistDetail tracks;
    /**
     * Label shown on the follow bar. It starts as "Unfollow" and is replaced through
     * followUnfollow().
     */
    private String followUnfollow = "Unfollow";

    public CommunityArtistDetailAdapter(MainActivity mainActivity, CommunityFollowingArtistDetail tracks, OnRecyclerViewClick onRecyclerViewClick) {
        this.mainActivity = mainActivity;
        this.onRecyclerViewClick = onRecyclerViewClick;
        this.tracks = tracks;
        setHasStableIds(true);
    }

    /**
     * Only stores the label and notifies nothing. The bar shows the new text the next time its
     * group is bound, for example after the caller refreshes the adapter.
     */
    public void followUnfollow(String followUnfollow) {
        this.followUnfollow = followUnfollow;
    }

    public String getfollowUnfollow() {
        return followUnfollow;
    }

    @Override
    public int getGroupCount() {
        // Starts at 1 for the follow group, which is always present, then adds one for each
        // non-empty list. Example: 5 tracks and no albums gives 2 groups (tracks, follow bar), and
        // 5 tracks with 2 albums gives 3.
        int array = 1;
        if (tracks.getTracks() != null && tracks.getTracks().size() > 0) {
            array = 2;
        }
        if (tracks.getArtistAlbumDetails() != null && tracks.getArtistAlbumDetails().size() > 0) {
            array = array + 1;
        }
        return array;
    }

    @Override
    public int getChildCount(int groupPosition) {
        // Group 0 holds tracks if there are any, otherwise albums. Group 1 holds albums only when
        // both lists are non-empty, since otherwise it is the follow group. The follow group and
        // any later position fall through to 0 children.
        if (groupPosition == 0) {
            if (tracks.getTracks() != null && tracks.getTracks().size() > 0) {
                return tracks.getTracks().size();
            }
            if (tracks.getArtistAlbumDetails() != null && tracks.getArtistAlbumDetails().size() > 0) {
                return tracks.getArtistAlbumDetails().size();
            }
        } else if (groupPosition == 1) {
            if (tracks.getTracks() != null && tracks.getTracks().size() > 0
                    && tracks.getArtistAlbumDetails() != null && tracks.getArtistAlbumDetails().size() > 0) {
                return tracks.getArtistAlbumDetails().size();
            }
        }
        return 0;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // This method need to return unique value within all group items.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public HeaderViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the layout root's own params are dropped. The LinearLayout
        // params below give the header full width and content height, on a transparent background.
        final View headerView = LayoutInflater.from(mainActivity).inflate(R.layout.top_header_artist_detail, null);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        headerView.setLayoutParams(lp);
        headerView.setBackgroundColor(headerView.getContext().getResources().getColor(R.color.transparent));
        return new HeaderViewHolder(headerView);
    }

    @Override
    public ChildViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        // Same inflation as the header: no parent, then explicit full-width, wrap-content params
        // and a transparent background.
        final View itemView = LayoutInflater.from(mainActivity).inflate(R.layout.raw_community_artitst_detail_music_tracks_child, null);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        itemView.setLayoutParams(lp);
        itemView.setBackgroundColor(itemView.getContext().getResources().getColor(R.color.transparent));
        return new ChildViewHolder(itemView);
    }

    @Override
    public void onBindGroupViewHolder(HeaderViewHolder holder, final int groupPosition, int viewType) {
        // Header text follows the group order from getGroupCount: the first non-empty list's
        // title, "Recently Added to Library" for albums, and the follow bar (title hidden, bar
        // shown) for whichever group comes last. Both visibilities are set on every branch because
        // header holders are reused across these roles.
        if (groupPosition == 0) {
            if (tracks.getTracks() != null && tracks.getTracks().size() > 0) {
                holder.tvTrackName.setText("Recent songs");
                holder.tvUnfollow.setVisibility(View.GONE);
                holder.tvTrackName.setVisibility(View.VISIBLE);
            } else {
                if (tracks.getArtistAlbumDetails() != null && tracks.getArtistAlbumDetails().size() > 0) {
                    holder.tvTrackName.setText("Recently Added to Library");
                    holder.tvUnfollow.setVisibility(View.GONE);
                    holder.tvTrackName.setVisibility(View.VISIBLE);
                } else {
                    holder.tvFollowUnfollow.setText(followUnfollow);
                    holder.tvUnfollow.setVisibility(View.VISIBLE);
                    holder.tvTrackName.setVisibility(View.GONE);
                }
            }
        } else if (groupPosition == 1) {
            if (tracks.getTracks() != null && tracks.getTracks().size() > 0
                    && tracks.getArtistAlbumDetails() != null && tracks.getArtistAlbumDetails().size() > 0) {
                holder.tvTrackName.setText("Recently Added to Library");
                holder.tvUnfollow.setVisibility(View.GONE);
                holder.tvTrackName.setVisibility(View.VISIBLE);
            } else {
                holder.tvUnfollow.setVisibility(View.VISIBLE);
                holder.tvTrackName.setVisibility(View.GONE);
                holder.tvFollowUnfollow.setText(followUnfollow);
            }
        } else {
            holder.tvFollowUnfollow.setText(followUnfollow);
            holder.tvUnfollow.setVisibility(View.VISIBLE);
            holder.tvTrackName.setVisibility(View.GONE);
        }

        // The listener is attached for every group but can only be reached where the bar is
        // visible. It reports the group position with a null item, so the receiver can tell it
        // from a row click.
        holder.tvUnfollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRecyclerViewClick.OnRecycleItemClick(v, groupPosition, null);
            }
        });

    }

    @Override
    public void onBindChildViewHolder(final ChildViewHolder holder, final int groupPosition, final int childPosition, int viewType) {
        // Picks the list for this row by the same rules as getChildCount. Group 1 has children
        // only when both lists are non-empty, so checking albums alone is enough there.
        boolean isArtistAlbumDetail = false;
        if (groupPosition == 0) {
            if (tracks.getTracks() != null && tracks.getTracks().size() > 0) {
                isArtistAlbumDetail = false;
            } else if (tracks.getArtistAlbumDetails() != null && tracks.getArtistAlbumDetails().size() > 0) {
                isArtistAlbumDetail = true;
            }
        } else if (groupPosition == 1) {
            if (tracks.getArtistAlbumDetails() != null && tracks.getArtistAlbumDetails().size() > 0) {
                isArtistAlbumDetail = true;
            }
        }
        if (isArtistAlbumDetail) {
            // Album row: the image, the album name in the title slot and the artist name beneath
            // it. Tapping the row sends the row's index within its group and the album.
            final ArtistAlbumDetail artistAlbumDetail1 = tracks.getArtistAlbumDetails().get(childPosition);
            Glide.with(holder.ivAlbumImage.getContext()).setDefaultRequestOptions(CommonUtils.getRequestOption()).load(artistAlbumDetail1.getsAlbumImage()).into(holder.ivAlbumImage);
            holder.tvTrackName.setText(tracks.getArtistAlbumDetails().get(childPosition).getAlbumName());
            holder.tvAlbumName.setText(tracks.getArtistAlbumDetails().get(childPosition).getArtistName());
            // Album rows have no menu. Because holders are recycled, a track row must set the menu
            // visible again, which the track branch below does.
            holder.ivMenu.setVisibility(View.GONE);
            holder.llPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRecyclerViewClick.OnRecycleItemClick(v, childPosition, artistAlbumDetail1);
                }
            });
        } else if (!isArtistAlbumDetail) {
            // Track row: the menu icon and the row itself report the same index and track, so the
            // receiver must use the clicked view to tell a menu tap from a play tap.
            final Track track = tracks.getTracks().get(childPosition);
            holder.ivMenu.setVisibility(View.VISIBLE);
            holder.tvTrackName.setText(track.getTrackName());
            holder.tvAlbumName.setText(track.getArtistName());
            Glide.with(holder.ivAlbumImage.getContext()).setDefaultRequestOptions(CommonUtils.getRequestOption()).load(track.getsAlbumImage()).into(holder.ivAlbumImage);
            holder.ivMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRecyclerViewClick.OnRecycleItemClick(v, childPosition, track);
                }
            });
            holder.llPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRecyclerViewClick.OnRecycleItemClick(v, childPosition, track);
                }
            });
        }
    }

    @Override
    public boolean onCheckCanExpandOrCollapseGroup(HeaderViewHolder holder, int groupPosition, int x, int y, boolean expand) {
        // Any group may be expanded or collapsed wherever its header is touched.
        return true;
    }

    /**
     * Header views: a title text and the follow bar, which is a container (llUnfollow) wrapping
     * the follow/unfollow label.
     */
    class HeaderViewHolder extends MyBaseViewHolder {
        private TextView tvTrackName;
        private LinearLayout tvUnfollow;
        private TextView tvFollowUnfollow;

        public HeaderViewHolder(View headerView) {
            super(headerView);
            tvTrackName = headerView.findViewById(R.id.tvHeader);
            tvUnfollow = headerView.findViewById(R.id.llUnfollow);
            tvFollowUnfollow = headerView.findViewById(R.id.tvFollowUnfollow);
        }
    }

    /**
     * Child row views. Binding uses the title, subtitle, image, menu icon and play container.
     */
    class ChildViewHolder extends MyBaseViewHolder {
        private TextView tvTrackName, tvAlbumName, tvDelete;
        private ImageView ivAlbumImage, ivMenu;
        private LinearLayout llPlay;
        public FrameLayout mBehindViews;

        public ChildViewHolder(View ItemView) {
            super(ItemView);

            tvTrackName = ItemView.findViewById(R.id.tvTrackName);
            tvAlbumName = ItemView.findViewById(R.id.tvAlbumName);
            ivMenu = ItemView.findViewById(R.id.ivMenu);
            llPlay = ItemView.findViewById(R.id.llChildPlay);
            tvDelete = ItemView.findViewById(R.id.tvChildDelete);
            mBehindViews = ItemView.findViewById(R.id.behind_views);
            ivAlbumImage = ItemView.findViewById(R.id.ivTrackImage);

        }
    }

    /**
     * Base holder for both row kinds. It keeps the expandable-state object that the library reads
     * through ExpandableItemViewHolder.
     */
    public abstract static class MyBaseViewHolder extends RecyclerView.ViewHolder implements ExpandableItemViewHolder {
        private final ExpandableItemState mExpandState = new ExpandableItemState();

        public TextView mTextView;

        public MyBaseViewHolder(View v) {
            super(v);
            // findViewById returns null when the inflated layout has no view with
            // android.R.id.text1.
            mTextView = (TextView) v.findViewById(android.R.id.text1);
        }

        // Always reports the expanded state flag, ignoring the requested flags.
        @Override
        public void setExpandStateFlags(int flags) {
            mExpandState.setFlags(4);
        }

        @Override
        public ExpandableItemState getExpandState() {
            return mExpandState;
        }

        @Override
        public int getExpandStateFlags() {
            // Returns the same constant that setExpandStateFlags stores, so the reported state
            // never depends on whether the group is actually open.
            return 4;
        }
    }
}
