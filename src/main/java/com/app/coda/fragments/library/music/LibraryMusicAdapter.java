/*
 * Shows library tracks as swipeable rows, each with the track name, the artist name and album art
 * loaded through Glide, plus a menu icon, a play area and a delete action revealed from the right
 * edge. Every tap goes to the same OnRecyclerViewClick callback with the view, the position and
 * the track, and a delete tap also closes the row. A ViewBinderHelper keyed by the position string
 * tracks each row's swipe state across recycling. updataData swaps the list but does not notify,
 * so the caller refreshes the adapter itself.
 */
package com.app.coda.fragments.library.music;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.coda.Models.Track;
import com.app.coda.R;
import com.app.coda.Utils.CommonUtils;
import com.app.coda.interfaces.OnRecyclerViewClick;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.chauthai.swipereveallayout.ViewBinderHelper;

import java.util.ArrayList;

public class LibraryMusicAdapter extends RecyclerView.Adapter<LibraryMusicAdapter.ViewHolder> {
    private ArrayList<Track> tracks;
    private OnRecyclerViewClick onRecyclerViewClick;
    /**
     * One helper per adapter holds the open or closed state of every row, so the state survives
     * when views are recycled and rebound.
     */
    private final ViewBinderHelper viewBinderHelper = new ViewBinderHelper();

    public LibraryMusicAdapter(ArrayList<Track> tracks, OnRecyclerViewClick onRecyclerViewClick) {
        this.tracks = tracks;
        this.onRecyclerViewClick = onRecyclerViewClick;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_library_music_tracks, parent, false);
        mView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        ViewHolder mHolder = new ViewHolder(mView);
        return mHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Binding with the position as a string key restores this row's swipe state;
        // setOpenOnlyOne makes opening one row close any other, and lockSwipe then locks dragging
        // for this same key.
        viewBinderHelper.bind(holder.swipeRevealLayout, position + "");
        viewBinderHelper.setOpenOnlyOne(true);
        viewBinderHelper.lockSwipe(position + "");
        holder.tvTrackName.setText(tracks.get(position).getTrackName());
        holder.tvAlbumName.setText(tracks.get(position).getArtistName());
        // Glide is tied to the image view's context and uses the shared request options from
        // CommonUtils, then cross-fades the album image in.
        Glide.with((Context) holder.ivTrackImage.getContext()).setDefaultRequestOptions(CommonUtils.getRequestOption()).load(tracks.get(position).getsAlbumImage()).
                transition(DrawableTransitionOptions.withCrossFade()).into(holder.ivTrackImage);
        holder.ivMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onRecyclerViewClick.OnRecycleItemClick(view, position, tracks.get(position));
            }
        });
        // The delete tap is reported first, then the row is closed with animation so it does not
        // stay open on the delete action.
        holder.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onRecyclerViewClick.OnRecycleItemClick(view, position, tracks.get(position));
                holder.swipeRevealLayout.close(true);
            }
        });
        holder.llplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onRecyclerViewClick.OnRecycleItemClick(view, position, tracks.get(position));
            }
        });

    }

    @Override
    public int getItemCount() {
        // Unlike the null check in other adapters, this one calls size() directly, so the list
        // must not be null.
        return tracks.size();
    }

    /**
     * Only replaces the reference. The fragment's notifydataChanged calls notifyDataSetChanged
     * right after this; setDataAsPerCompoundButton calls setAdapter instead, which reloads the
     * list.
     */
    public void updataData(ArrayList<Track> track)
    {
        tracks = track;
    }

    /**
     * Child views are looked up once in the constructor, and the swipe layout is set to reveal
     * from the right edge before any binding happens.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout llplay;
        private TextView tvTrackName, tvAlbumName;
        private ImageView ivMenu, ivTrackImage;
        private SwipeRevealLayout swipeRevealLayout;
        private TextView tvDelete;
        public FrameLayout mBehindViews;

        public ViewHolder(View mView) {
            super(mView);
            swipeRevealLayout = mView.findViewById(R.id.swipereviel);
            tvDelete = mView.findViewById(R.id.tvDelete);
            mBehindViews = (FrameLayout) mView.findViewById(R.id.behind_views);
            swipeRevealLayout.setDragEdge(SwipeRevealLayout.DRAG_EDGE_RIGHT);
            tvTrackName = mView.findViewById(R.id.tvTrackName);
            tvAlbumName = mView.findViewById(R.id.tvAlbumName);
            ivTrackImage = mView.findViewById(R.id.ivTrackImage);
            ivMenu = mView.findViewById(R.id.ivMenu);
            llplay = mView.findViewById(R.id.llplay);
        }
    }
}
