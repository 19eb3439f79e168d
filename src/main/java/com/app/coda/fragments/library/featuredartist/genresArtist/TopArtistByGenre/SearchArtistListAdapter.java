/*
 * RecyclerView adapter that shows artists, each with a name, a round image, a heart checkbox and a
 * star rating. It changes the LibraryArtist objects in the given list in place and reports heart
 * toggles, user ratings and row taps to OnRecyclerViewClick. Each report passes the view, the
 * position and the changed item. Favourite state is the string "1" or "0", and the rating is kept
 * as a string. After each change notifyDataSetChanged rebinds every row from the updated list.
 */
package com.app.coda.fragments.library.featuredartist.genresArtist.TopArtistByGenre;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.coda.Models.LibraryArtist;
import com.app.coda.R;
import com.app.coda.Utils.CommonUtils;
import com.app.coda.interfaces.OnRecyclerViewClick;
import com.bumptech.glide.Glide;
import com.willy.ratingbar.BaseRatingBar;

import java.util.ArrayList;

public class SearchArtistListAdapter extends RecyclerView.Adapter<SearchArtistListAdapter.ViewHolder> {
    /**
     * Held as given, with no copy made here; it must be non-null, since getItemCount reads its
     * size.
     */
    private ArrayList<LibraryArtist> tracks;

    private OnRecyclerViewClick onRecyclerViewClick;

    public SearchArtistListAdapter(ArrayList<LibraryArtist> tracks, OnRecyclerViewClick onRecyclerViewClick) {
        this.tracks = tracks;
        this.onRecyclerViewClick = onRecyclerViewClick;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_library_artist_list, parent, false);
        // Replaces the inflated layout params so each row spans the list width and wraps its
        // height.
        view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(view);


    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        holder.tvArtistName.setText(tracks.get(position).getArtistName());
        holder.tvMore.setVisibility(View.GONE);
        Glide.with(holder.ivImage.getContext()).setDefaultRequestOptions(CommonUtils.getRequestOptionRoundImage()).load(tracks.get(position).getArtistImage()).into(holder.ivImage);
        // Only the exact string "1" checks the heart; any other value unchecks it. A null status
        // throws here.
        if (tracks.get(position).getFavStatus().equals("1"))
            holder.cbHeart.setChecked(true);
        else
            holder.cbHeart.setChecked(false);

        holder.cbHeart.setOnClickListener(new View.OnClickListener() {
                                              @Override
                                              public void onClick(View v) {
                                                  // The click has already toggled the checkbox, so
                                                  // isChecked gives the new state. Checking sets stars
                                                  // to "5" and status to "1". Unchecking sets status
                                                  // to "0" and leaves stars as they are.
                                                  if (holder.cbHeart.isChecked()) {
                                                      tracks.get(position).setStars("5");
                                                      tracks.get(position).setFavStatus("1");
                                                      holder.cbHeart.setChecked(true);
                                                      onRecyclerViewClick.OnRecycleItemClick(v, position, tracks.get(position));
                                                      notifyDataSetChanged();
                                                  } else {
                                                      tracks.get(position).setFavStatus("0");
                                                      onRecyclerViewClick.OnRecycleItemClick(v, position, tracks.get(position));
                                                      holder.cbHeart.setChecked(false);
                                                      notifyDataSetChanged();
                                                  }
                                              }
                                          }
        );

        // Blank, null or non-numeric stars leave the rating bar at zero, so a recycled row does not
        // show the previous artist's rating.
        holder.rbArtist.setRating(0);
        try {
            if (!tracks.get(position).getStars().isEmpty()) {
                // For example, "4.5" gives a rating of 4.5.
                float rate = Float.parseFloat(tracks.get(position).getStars());
                holder.rbArtist.setRating(rate);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        holder.rbArtist.setOnRatingChangeListener((ratingBar, rating, fromUser) -> {
            // Skips changes that do not come from the user, such as the setRating calls made
            // during binding, so a rebind does not report a change.
            if (!fromUser)
                return;
            // The float becomes a string, so a rating of 3 is stored as "3.0".
            tracks.get(position).setStars(rating + "");

            // A full five-star rating keeps the current favourite status. Any lower rating clears
            // it to "0", so after the rebind the heart shows unchecked.
            if (rating == 5.0f) {

                tracks.get(position).setStars(rating + "");
                onRecyclerViewClick.OnRecycleItemClick(ratingBar, position, tracks.get(position));
                notifyDataSetChanged();
            } else {
                tracks.get(position).setStars(rating + "");
                tracks.get(position).setFavStatus("0");
                onRecyclerViewClick.OnRecycleItemClick(ratingBar, position, tracks.get(position));

                notifyDataSetChanged();
            }

        });

        holder.llContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap anywhere on the row reports the item without changing it.
                onRecyclerViewClick.OnRecycleItemClick(v, position, tracks.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return tracks.size();
    }

    /**
     * Looks up each row's views once, when the holder is created, so binding only sets values.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView ivImage;
        private CheckBox cbHeart;
        private BaseRatingBar rbArtist;
        private TextView tvArtistName, tvMore;
        private LinearLayout llContainer;


        public ViewHolder(View itemView) {
            super(itemView);
            rbArtist = (BaseRatingBar) itemView.findViewById(R.id.rbArtist);
            tvArtistName = (TextView) itemView.findViewById(R.id.tvName);
            cbHeart = (CheckBox) itemView.findViewById(R.id.cbHeart);
            tvMore = (TextView) itemView.findViewById(R.id.tvMore);
            ivImage = (ImageView) itemView.findViewById(R.id.ivImage);
            llContainer = (LinearLayout) itemView.findViewById(R.id.llContainer);
        }
    }
}
