/*
 * RecyclerView adapter that shows the user's top artists, each with a name, a heart for favourite
 * state and a star rating, and edits the list it was given in place. Tapping a row toggles its
 * favourite flag; favourites are capped at five, and a new favourite gets five stars. Dragging the
 * rating bar stores the new rating. After each change the row's object goes to the
 * OnRecyclerViewClick listener, which in FavouriteArtistFragment redraws the list and submits the
 * artist. Favourite and star values are strings, with "1" meaning favourite.
 */
package com.app.coda.fragments.login.artistgenre;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.app.coda.Models.LibraryUserTopArtist;
import com.app.coda.R;
import com.app.coda.Utils.UserMessageUtils;
import com.app.coda.interfaces.OnRecyclerViewClick;

import java.util.ArrayList;

public class FavouriteArtistAdapter extends RecyclerView.Adapter<FavouriteArtistAdapter.ViewHolder> {
    private OnRecyclerViewClick onRecyclerViewClick;
    /**
     * Held by reference, so edits made here are seen by whoever passed the list in.
     */
    private ArrayList<LibraryUserTopArtist> tracks;
    private AppCompatActivity appCompatActivity;


    public FavouriteArtistAdapter(ArrayList<LibraryUserTopArtist> tracks, OnRecyclerViewClick onRecyclerViewClick, AppCompatActivity appCompatActivity) {
        this.tracks = tracks;
        this.onRecyclerViewClick = onRecyclerViewClick;
        this.appCompatActivity = appCompatActivity;

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_login_fav_artist, parent, false);
        // Replaces the inflated layout params so each row fills the width and wraps its height.
        v.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.tvArtistName.setText(tracks.get(position).getArtistName());
        // getIsFavorite must not be null since equals is called on it; any value other than "1"
        // shows the empty heart.
        if (tracks.get(position).getIsFavorite().equals("1")) {
            holder.cbHeart.setImageResource(R.drawable.heart_on);
        } else {
            holder.cbHeart.setImageResource(R.drawable.heart_off);
        }


        // First pass: empty or non-digit text gives 0, and whole numbers such as "4" give 4; "4.5"
        // fails isDigitsOnly because of the dot and gets 0 here.
        if (tracks.get(position).getArtistStars().isEmpty()) {
            holder.rbArtist.setRating(0);
        } else {
            if (TextUtils.isDigitsOnly(tracks.get(position).getArtistStars())) {
                holder.rbArtist.setRating(Integer.parseInt(tracks.get(position).getArtistStars()));
            } else {
                holder.rbArtist.setRating(0);
            }
        }


        // Second pass parses any non-empty value as a float, so "4.5" ends as 4.5; unparseable
        // text throws, is caught and printed, and the first pass's 0 stays.
        try {
            if (!tracks.get(position).getArtistStars().isEmpty()) {
                float stars = Float.parseFloat(tracks.get(position).getArtistStars());
                holder.rbArtist.setRating(stars);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unfavouriting always succeeds and keeps the current stars; favouriting is
                // refused while five are already hearted.
                if (tracks.get(position).getIsFavorite().equals("1")) {
                    tracks.get(position).setIsFavorite("0");
                    onRecyclerViewClick.OnRecycleItemClick(v, position, tracks.get(position));
                } else {
                    if (isFiveArtist()) {
                        UserMessageUtils.showAlertDialog(appCompatActivity, "You can select up to 5 favorites for now.", "");
                    } else {
                        tracks.get(position).setArtistStars("5");
                        tracks.get(position).setIsFavorite("1");
                        onRecyclerViewClick.OnRecycleItemClick(v, position, tracks.get(position));
                    }
                }
            }
        });

        holder.rbArtist.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // Ignores programmatic changes such as the setRating calls during binding, so
                // rebinding does not trigger a submit.
                if (!fromUser)
                    return;
                // String.valueOf on a float gives text like "3.0" or "3.5", which the float parse
                // during binding reads back.
                tracks.get(position).setArtistStars(String.valueOf(rating));
                onRecyclerViewClick.OnRecycleItemClick(ratingBar, position, tracks.get(position));
            }
        });

    }

    @Override
    public int getItemCount() {
        return tracks.size();
    }

    /**
     * Counts rows whose flag equals "1"; an empty list gives 0.
     */
    public int getSelectedSize() {
        int selectedGenres = 0;
        for (LibraryUserTopArtist temGenre : tracks) {
            if (temGenre.getIsFavorite().equals("1")) {
                selectedGenres++;
            }
        }
        return selectedGenres;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvArtistName;
        private RatingBar rbArtist;
        private ImageView cbHeart;
        private FrameLayout container;

        public ViewHolder(View itemView) {
            super(itemView);
            rbArtist = itemView.findViewById(R.id.rbArtist);
            tvArtistName = itemView.findViewById(R.id.tvName);
            cbHeart = itemView.findViewById(R.id.cbHeart);
            container = itemView.findViewById(R.id.container);
        }

    }

    /**
     * Stops scanning and returns true once a fifth favourite is found; a null or empty list or
     * fewer than five give false. For example, with four hearted rows a fifth tap is allowed and
     * the next is refused.
     */
    public boolean isFiveArtist() {

        int count = 0;
        boolean isSame = false;
        if (tracks != null && tracks.size() > 0) {

            for (LibraryUserTopArtist temGenre : tracks) {
                if (temGenre.getIsFavorite().equals("1")) {
                    count++;
                    if (count >= 5) {
                        isSame = true;
                        break;
                    }
                }
            }
        }

        return isSame;
    }


}
