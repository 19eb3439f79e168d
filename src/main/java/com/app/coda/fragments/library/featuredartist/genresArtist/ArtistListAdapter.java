/*
 * Builds a two-level list from the genres list. Each GenreMasterSub is a group, and its artist
 * list supplies that group's children. Binding a child wires three inputs (heart, rating bar and
 * row tap) to the one OnRecyclerViewClick listener. The heart and rating bar first change the
 * LibraryArtist in place and then redraw every row, so the model objects in genres are the shared
 * state between this adapter and whoever listens. Group and child ids are plain positions.
 */
package com.app.coda.fragments.library.featuredartist.genresArtist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.app.coda.MainActivity;
import com.app.coda.Models.GenreMasterSub;
import com.app.coda.Models.LibraryArtist;
import com.app.coda.R;
import com.app.coda.Utils.CommonUtils;
import com.app.coda.interfaces.OnRecyclerViewClick;
import com.bumptech.glide.Glide;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemViewHolder;
import com.willy.ratingbar.BaseRatingBar;

import java.util.ArrayList;

/**
 * Sub-genres as expandable groups with their top artists as children. Artist rows work like the
 * search list: heart, stars and row taps are reported with the row's LibraryArtist. A header tap
 * collapses its group, which the fragment takes as the request to open that sub-genre.
 */
public class ArtistListAdapter extends AbstractExpandableItemAdapter<ArtistListAdapter.HeaderViewHolder, ArtistListAdapter.ChildViewHolder> {
    private MainActivity mainActivity;
    /**
     * Held by reference and never copied, so a group's index is its position in this list.
     */
    private ArrayList<GenreMasterSub> genres;
    private OnRecyclerViewClick onRecyclerViewClick;

    public ArtistListAdapter(MainActivity mainActivity, ArrayList<GenreMasterSub> genres, OnRecyclerViewClick onRecyclerViewClick) {
        this.mainActivity = mainActivity;
        this.genres = genres;
        this.onRecyclerViewClick = onRecyclerViewClick;
        // The ids that stable ids rely on come from getGroupId and getChildId, which return
        // positions.
        setHasStableIds(true);
    }

    @Override
    public int getGroupCount() {
        return genres.size();
    }

    @Override
    public int getChildCount(int groupPosition) {
        ArrayList<LibraryArtist> artists = genres.get(groupPosition).getArtist();
        // A sub-genre whose artist list is null counts as having no children, so only its header
        // shows.
        return artists != null ? artists.size() : 0;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Unique only within one group: the first artist of every group has id 0.
        return childPosition;
    }

    @Override
    public HeaderViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with no parent, so it gets no layout params from XML; the next line
        // sets full width by hand.
        View view = LayoutInflater.from(mainActivity).inflate(R.layout.raw_library_artist_list_header, null);
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new HeaderViewHolder(view);
    }

    @Override
    public ChildViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mainActivity).inflate(R.layout.raw_library_artist_list, null);
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ChildViewHolder(view);
    }

    @Override
    public void onBindGroupViewHolder(HeaderViewHolder holder, int groupPosition, int viewType) {
        holder.tvHeader.setText(genres.get(groupPosition).getGenreMasterSubName());
        // The arrow marks the sub-genres that open a deeper list.
        holder.ivNext.setVisibility("1".equals(genres.get(groupPosition).getCanExpandFurther()) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onBindChildViewHolder(ChildViewHolder holder, int groupPosition, int childPosition, int viewType) {
        // getChildCount reports children only when this list is non-null, so it is not checked
        // again here.
        final LibraryArtist artist = genres.get(groupPosition).getArtist().get(childPosition);
        holder.tvArtistName.setText(artist.getArtistName());
        Glide.with(holder.ivImage.getContext()).setDefaultRequestOptions(CommonUtils.getRequestOptionRoundImage()).load(artist.getArtistImage()).into(holder.ivImage);
        holder.cbHeart.setChecked("1".equals(artist.getFavStatus()));
        // Checking the heart forces stars to "5" and favourite to "1". Unchecking clears only the
        // favourite and leaves the stars as they were.
        holder.cbHeart.setOnClickListener(v -> {
            if (holder.cbHeart.isChecked()) {
                artist.setStars("5");
                artist.setFavStatus("1");
            } else {
                artist.setFavStatus("0");
            }
            // The position passed is the child index within its group, and the group index is not
            // passed. A listener must act on the artist object, not look the row up by position.
            onRecyclerViewClick.OnRecycleItemClick(v, childPosition, artist);
            notifyDataSetChanged();
        });
        // Blank or non-numeric stars leave the rating bar at zero, not at a recycled row's rating.
        holder.rbArtist.setRating(0);
        try {
            // A null stars value throws here and is caught, so it also leaves the bar at zero.
            if (!artist.getStars().isEmpty()) {
                holder.rbArtist.setRating(Float.parseFloat(artist.getStars()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A new listener is set on every bind, so a recycled holder never reports for the artist
        // it showed before.
        holder.rbArtist.setOnRatingChangeListener((ratingBar, rating, fromUser) -> {
            // Ignores changes made by setRating while binding.
            if (!fromUser)
                return;
            // The float is stored as text. Four stars become "4.0" and five become "5.0", while
            // the heart writes "5". Dropping to 4 sets favourite to "0", and raising to 5 leaves
            // the favourite value unchanged.
            artist.setStars(rating + "");
            // Only a full five-star rating keeps the favourite status.
            if (rating != 5.0f) {
                artist.setFavStatus("0");
            }
            onRecyclerViewClick.OnRecycleItemClick(ratingBar, childPosition, artist);
            notifyDataSetChanged();
        });
        // The row tap sends the row container as the view and leaves the artist unchanged; the
        // listener tells the three inputs apart by view.
        holder.llContainer.setOnClickListener(v -> onRecyclerViewClick.OnRecycleItemClick(v, childPosition, artist));
    }

    @Override
    public boolean onCheckCanExpandOrCollapseGroup(HeaderViewHolder holder, int groupPosition, int x, int y, boolean expand) {
        // Any touch on a header lets the manager toggle that group.
        return true;
    }

    /**
     * Holds the sub-genre title and the arrow image.
     */
    class HeaderViewHolder extends AbstractExpandableItemViewHolder {
        private TextView tvHeader;
        private ImageView ivNext;

        public HeaderViewHolder(@NonNull View itemView) {
            super(itemView);
            tvHeader = itemView.findViewById(R.id.tvHeader);
            ivNext = itemView.findViewById(R.id.ivNext);
        }
    }

    /**
     * The name text comes from the view with id tvName.
     */
    class ChildViewHolder extends AbstractExpandableItemViewHolder {
        private ImageView ivImage;
        private CheckBox cbHeart;
        private BaseRatingBar rbArtist;
        private TextView tvArtistName;
        private LinearLayout llContainer;

        public ChildViewHolder(@NonNull View itemView) {
            super(itemView);
            rbArtist = itemView.findViewById(R.id.rbArtist);
            tvArtistName = itemView.findViewById(R.id.tvName);
            cbHeart = itemView.findViewById(R.id.cbHeart);
            ivImage = itemView.findViewById(R.id.ivImage);
            llContainer = itemView.findViewById(R.id.llContainer);
        }
    }
}
