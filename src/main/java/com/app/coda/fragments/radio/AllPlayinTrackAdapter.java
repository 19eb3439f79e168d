/*
 * Binds a flat list of tracks to rows showing artist name, track name and album art loaded through
 * Glide. A drag can start only on a row's handle, and onMoveItem reorders the list the adapter
 * holds. That list is the caller's own ArrayList, kept by reference, so any reorder changes the
 * caller's data.
 */
package com.app.coda.fragments.radio;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.app.coda.MainActivity;
import com.app.coda.Models.Track;
import com.app.coda.R;
import com.bumptech.glide.Glide;
import com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.draggable.ItemDraggableRange;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractDraggableItemViewHolder;

import java.util.ArrayList;

public class AllPlayinTrackAdapter extends RecyclerView.Adapter<AllPlayinTrackAdapter.MyViewHolder>
        implements DraggableItemAdapter<AllPlayinTrackAdapter.MyViewHolder> {
    private ArrayList<Track> items;
    private MainActivity mainActivity;

    public AllPlayinTrackAdapter(ArrayList<Track> items, MainActivity mainActivity) {
        // Stable ids are on and getItemId returns the position, so a row's id belongs to its slot
        // rather than to its track.
        this.setHasStableIds(true);
        this.items = items;
        this.mainActivity = mainActivity;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The view lookups are done once here and kept in the holder, so binding only sets values.
        View view = LayoutInflater.from(mainActivity).inflate(R.layout.raw_all_playing_track, null);
        MyViewHolder mvh = new MyViewHolder(view);
        mvh.tvArtistName = view.findViewById(R.id.tvAlbumName);
        mvh.tvTrackName = view.findViewById(R.id.tvTrackName);
        mvh.dragHandle = view.findViewById(R.id.ivDrag);

        mvh.ivAlbumImage = view.findViewById(R.id.ivTrackImage);
        return mvh;

    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int i) {

        // The artist name goes into the view that onCreateViewHolder found by the id tvAlbumName.
        myViewHolder.tvArtistName.setText(items.get(i).getArtistName());
        myViewHolder.tvTrackName.setText(items.get(i).getTrackName());
        Glide.with(myViewHolder.ivAlbumImage.getContext()).load(items.get(i).getsAlbumImage()).into(myViewHolder.ivAlbumImage);

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Hit-tests the touch against the handle's rectangle, with left and top edges included and
     * right and bottom edges excluded. For example, with the handle at left 300, top 20 and size
     * 48 by 48, a touch at (320, 40) starts a drag and one at (348, 40) does not. getLeft and
     * getTop are relative to the handle's parent, so the test lines up with x and y when that
     * parent is the row's root view.
     */
    @Override
    public boolean onCheckCanStartDrag(@NonNull MyViewHolder holder, int position, int x, int y) {
        // x, y --- relative from the itemView's top-left
        final View containerView = holder.itemView;
        final View dragHandleView = holder.dragHandle;

        final int width = dragHandleView.getWidth();
        final int height = dragHandleView.getHeight();
        final int offsetX = dragHandleView.getLeft();
        final int offsetY = dragHandleView.getTop();

        return (x >= offsetX && x < (offsetX + width) &&
                y >= offsetY && y < (offsetY + height));

    }

    @Nullable
    @Override
    public ItemDraggableRange onGetItemDraggableRange(@NonNull MyViewHolder holder, int position) {
        // Returning null puts no limit on where a row may be dragged.
        return null;
    }

    @Override
    public void onMoveItem(int fromPosition, int toPosition) {
        // Removing and then inserting at toPosition shifts the rows in between; for example,
        // moving 0 to 2 in [A, B, C] gives [B, C, A].
        Track track = items.remove(fromPosition);
        items.add(toPosition, track);
    }

    @Override
    public boolean onCheckCanDrop(int draggingPosition, int dropPosition) {
        return false;
    }

    @Override
    public void onItemDragStarted(int position) {
        // Every row is rebound both when a drag begins and when it ends.
        notifyDataSetChanged();
    }

    @Override
    public void onItemDragFinished(int fromPosition, int toPosition, boolean result) {
        notifyDataSetChanged();
    }

    /**
     * Holds a row's views. onCreateViewHolder fills them in, not the constructor, so a holder
     * built any other way has null fields.
     */
    static class MyViewHolder extends AbstractDraggableItemViewHolder {
        TextView tvArtistName;
        TextView tvTrackName;
        View dragHandle;
        ImageView ivAlbumImage;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
