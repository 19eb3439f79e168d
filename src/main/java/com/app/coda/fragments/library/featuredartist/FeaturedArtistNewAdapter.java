/*
 * Binds a RecyclerView list of the user's top artists, with a fixed "Add Artist" row at adapter
 * position 0 and native ad rows where the model's type says so. Each adapter position is mapped to
 * index position - 1 in the track list. Taps, deletes, heart toggles and star changes are
 * forwarded to the shared OnRecyclerViewClick with that index and a payload that tells the
 * receiver which action happened. The heart and the stars also change the model's favorite and
 * stars fields, so the two stay in step before the list is redrawn.
 */
package com.app.coda.fragments.library.featuredartist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.coda.Models.LibraryUserTopArtist;
import com.app.coda.R;
import com.app.coda.Utils.AppLog;
import com.app.coda.Utils.CommonUtils;
import com.app.coda.instreamatic.IntertialNativeAdsHelper;
import com.app.coda.interfaces.OnRecyclerViewClick;
import com.bumptech.glide.Glide;
import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.chauthai.swipereveallayout.ViewBinderHelper;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.willy.ratingbar.BaseRatingBar;

import java.util.ArrayList;

public class FeaturedArtistNewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "RadioStationAdapter";
    /**
     * Remembers the open or closed state of each swipe row by a string key, so a recycled row
     * shows the state of the position it is bound to.
     */
    private final ViewBinderHelper viewBinderHelper = new ViewBinderHelper();
    private ArrayList<LibraryUserTopArtist> tracks;
    private OnRecyclerViewClick onRecyclerViewClick;
    /**
     * Pool of native ads; ad rows are filled only when it holds more than three.
     */
    private ArrayList<UnifiedNativeAd> unifiedNativeAds;

    public static final int ADD_TYPE = 1;
    /**
     * Artist rows and the add row use NORMAL_TYPE; any other type value, including ADD_TYPE and 0,
     * gets the ad layout.
     */
    public static final int NORMAL_TYPE = 2;

    public FeaturedArtistNewAdapter(ArrayList<LibraryUserTopArtist> tracks, OnRecyclerViewClick onRecyclerViewClick, ArrayList<UnifiedNativeAd> unifiedNativeAds) {
        this.tracks = tracks;
        this.onRecyclerViewClick = onRecyclerViewClick;
        this.unifiedNativeAds = unifiedNativeAds;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;

        if (viewType == NORMAL_TYPE) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.raw_fragment_library_featured_artist_layout, parent, false);

            // Rows fill the list's width and wrap their height, whatever the inflated root
            // declared.
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            return new ViewHolder(view);
        } else {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.framlayout, parent, false);


            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            return new AddHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;
            // The key is the adapter position, so the swipe state follows the row slot, not the
            // artist; the add row uses key "0".
            viewBinderHelper.bind(viewHolder.swipeRevealLayout, position + "");
            viewBinderHelper.setOpenOnlyOne(true);

            // Position 0 is the "Add Artist" entry, so list items are shifted by one
            int p = position - 1;

            // Example: position 0 gives p = -1, the add row; position 3 gives p = 2, the third
            // artist.
            if (p == -1) {

                // The add row cannot be swiped open, so it never shows the delete action.
                viewBinderHelper.lockSwipe(position + "");

                viewHolder.tvTrackName.setText("Add Artist");
                viewHolder.ivTrackImage.setImageResource(R.drawable.plus);
                // Rating and heart are hidden here and shown again in the else branch, because
                // holders are reused between the add row and artist rows.
                viewHolder.rbrate.setVisibility(View.GONE);
                viewHolder.cbHeart.setVisibility(View.GONE);

                viewHolder.container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The receiver gets index -1 with a null payload for the add row.
                        onRecyclerViewClick.OnRecycleItemClick(v, p, null);
                    }
                });

            } else {
                viewHolder.rbrate.setVisibility(View.VISIBLE);
                viewHolder.cbHeart.setVisibility(View.VISIBLE);

                viewHolder.tvTrackName.setText(tracks.get(p).getArtistName());

                Glide.with(viewHolder.ivTrackImage.getContext())
                        .setDefaultRequestOptions(CommonUtils.getRequestOptionRoundImage())
                        .load(tracks.get(p).getArtistImage()).into(viewHolder.ivTrackImage);

                // Delete passes the artist object as payload, unlike a plain row tap, which passes
                // null; the row is then closed with animation.
                viewHolder.tvDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onRecyclerViewClick.OnRecycleItemClick(v, p, tracks.get(p));
                        viewHolder.swipeRevealLayout.close(true);
                    }
                });


                // Null or non-numeric stars text shows as zero stars instead of failing the bind.
                try {
                    viewHolder.rbrate.setRating(Float.parseFloat(tracks.get(p).getArtistStars()));
                } catch (Exception e) {
                    viewHolder.rbrate.setRating(0);

                }

                // Favorite is stored as the string "1" or "0"; a null value here would throw.
                if (tracks.get(p).getIsFavorite().equals("1"))
                    viewHolder.cbHeart.setChecked(true);
                else
                    viewHolder.cbHeart.setChecked(false);


                viewHolder.container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onRecyclerViewClick.OnRecycleItemClick(v, p, null);
                    }
                });

                // The toggle reads the model, not the checkbox. Unfavoriting sends payload 0;
                // favoriting also sets stars to "5" and sends 1, and the full redraw shows the new
                // stars.
                viewHolder.cbHeart.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (tracks.get(p).getIsFavorite().equals("1")) {
                            viewHolder.cbHeart.setChecked(false);
                            tracks.get(p).setIsFavorite("0");
                            onRecyclerViewClick.OnRecycleItemClick(viewHolder.cbHeart, p, 0);
                            notifyDataSetChanged();
                        } else {
                            tracks.get(p).setArtistStars("5");
                            tracks.get(p).setIsFavorite("1");
                            viewHolder.cbHeart.setChecked(true);
                            onRecyclerViewClick.OnRecycleItemClick(viewHolder.cbHeart, p, 1);
                            notifyDataSetChanged();
                        }
                    }
                });

                viewHolder.rbrate.setOnRatingChangeListener(new BaseRatingBar.OnRatingChangeListener() {
                    @Override
                    public void onRatingChange(BaseRatingBar ratingBar, float rating, boolean fromUser) {
                        // Ignores rating changes not made by the user, such as the setRating calls
                        // during binding.
                        if (!fromUser)
                            return;

                        // Five stars keeps the current heart state; any lower rating clears the
                        // favorite. Example: choosing 3 stores stars "3.0", favorite "0", and
                        // sends "0" as payload.
                        if (rating == 5) {
                            tracks.get(p).setIsFavorite(viewHolder.cbHeart.isChecked() ? "1" : "0");
                        } else {
                            viewHolder.cbHeart.setChecked(false);
                            tracks.get(p).setIsFavorite("0");
                            notifyDataSetChanged();
                        }
                        tracks.get(p).setArtistStars(rating + "");
                        onRecyclerViewClick.OnRecycleItemClick(ratingBar, p, tracks.get(p).getIsFavorite());
                    }
                });
            }

        } else {
            // With three or fewer ads loaded, the ad frame is left as inflated.
            if (holder instanceof AddHolder && unifiedNativeAds.size() > 3) {
                AddHolder addHolder = (AddHolder) holder;
                // The helper chooses which pooled ad to show from the adapter position.
                UnifiedNativeAd intertialAds = IntertialNativeAdsHelper.getIntertialAds(position, unifiedNativeAds);
                UnifiedNativeAdView nativeView;
                IntertialNativeAdsHelper intertialNativeAdsHelper = new IntertialNativeAdsHelper();
                nativeView = intertialNativeAdsHelper.populateUnifiedNativeAdView(addHolder.frameLayout.getContext(), intertialAds);
                // Clears any ad view left from an earlier bind of this recycled frame before
                // adding the new one.
                addHolder.frameLayout.removeAllViews();
                addHolder.frameLayout.addView(nativeView);
                addHolder.frameLayout.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public int getItemCount() {
        // The extra item is the add row at position 0, so the track list must not be null.
        return tracks.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is always the add row, whatever the list holds.
        if (position == 0)
            return NORMAL_TYPE;
        int p = position - 1;
        if (tracks != null && tracks.size() > 0) {
            // Later rows take their type from the model, so ad entries sit in the same list as
            // artists and use up an index.
            return tracks.get(p).getTYPE();
        } else {
            return 0;
        }
    }

    /**
     * Swaps the list without notifying the adapter; the caller must request a redraw.
     */
    public void updateData(ArrayList<LibraryUserTopArtist> tracks) {
        this.tracks = tracks;
    }

    @Override
    public long getItemId(int position) {
        // Ids follow the position, so a row's id changes when rows shift.
        return position;
    }

    class ViewHolder extends RecyclerView.ViewHolder {


        private TextView tvTrackName, tvDelete;
        private ImageView ivTrackImage;
        private FrameLayout container;
        private SwipeRevealLayout swipeRevealLayout;
        public FrameLayout mBehindViews;
        private BaseRatingBar rbrate;
        private CheckBox cbHeart;

        public ViewHolder(View view) {
            super(view);
            tvTrackName = view.findViewById(R.id.tvName);
            ivTrackImage = view.findViewById(R.id.ivImage);
            container = view.findViewById(R.id.container);
            swipeRevealLayout = view.findViewById(R.id.swipereviel);
            tvDelete = view.findViewById(R.id.tvDelete);
            mBehindViews = view.findViewById(R.id.behind_views);
            rbrate = view.findViewById(R.id.rbRate);
            cbHeart = view.findViewById(R.id.cbHeart);

            // Drag from the right edge
            swipeRevealLayout.setDragEdge(2);

            // Placeholder only; each bind replaces it with the listener set in onBindViewHolder.
            container.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                }
            });

            // The swipe callbacks only log; opening and closing are handled by the layout and the
            // binder helper.
            swipeRevealLayout.setSwipeListener(new SwipeRevealLayout.SwipeListener() {
                @Override
                public void onClosed(SwipeRevealLayout view) {
                    AppLog.e(TAG, "CLOSED");
                }

                @Override
                public void onOpened(SwipeRevealLayout view) {
                    AppLog.e(TAG, "onOpened");

                }

                @Override
                public void onSlide(SwipeRevealLayout view, float slideOffset) {

                    AppLog.e(TAG, "onSlide");

                }
            });


        }
    }

    class AddHolder extends RecyclerView.ViewHolder {
        private FrameLayout frameLayout;

        public AddHolder(View itemView) {
            super(itemView);
            // Empty container that receives the populated native ad view at bind time.
            frameLayout = itemView.findViewById(R.id.frmaddLayout);
        }
    }
}
