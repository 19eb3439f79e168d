/*
 * Binds a mixed community feed of UserPost models into four kinds of rows: plain posts,
 * community-song cards, native-ad slots and follow cards. getItemViewType returns each post's own
 * type, and onCreateViewHolder and onBindViewHolder branch on the same
 * Constants.CommunityConstants values. Clicks are forwarded to the supplied OnRecyclerViewClick
 * together with the post. A single Handler, replaced on each song-card bind, runs a repeating
 * Runnable that swaps album art on a song card. Binding, attaching, detaching and realeaseData
 * each start or cancel that loop. The userPosts list is held by reference and is also read by that
 * Runnable.
 */
package com.app.coda.fragments.community;

import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.app.coda.MainActivity;
import com.app.coda.Models.Track;
import com.app.coda.Models.UserPost;
import com.app.coda.R;
import com.app.coda.Utils.AppLog;
import com.app.coda.Utils.CommonUtils;
import com.app.coda.Utils.PreferenceUtils;
import com.app.coda.constants.Constants;
import com.app.coda.instreamatic.IntertialNativeAdsHelper;
import com.app.coda.interfaces.OnRecyclerViewClick;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

/**
 * This adapter provides the community feed: user posts, community songs, native ads and follow cards
 */
public class CommunityAdapter extends RecyclerView.Adapter{

    /**
     * Log tag passed to AppLog by md5 when the MD5 algorithm is unavailable.
     */
    private static final String TAG = "RadioStationAdapter";
    public static final int FOLLOW = 12 ;
    public static int TYPE_TOP_MATCHES = 1;
    public static int TYPE_SONG_POSTED_BY_COMMUNITY = 2 ;
    public static int TYPETWEETER = 3 ;
    public static int TYPEADD = 12121 ;
    /**
     * Backing list whose order gives adapter positions; the song-card loop reads element 0 on
     * every tick.
     */
    private ArrayList<UserPost> userPosts;
    private OnRecyclerViewClick onRecyclerViewClick;
    /**
     * Index of the track whose album image the song-card loop loads next; set back to 0 by every
     * setdataInSongPostedCommunity call.
     */
    int trackIndex = 0 ;
    /**
     * Null until the first song card is bound; afterwards it refers to the handler of the most
     * recently started loop, which the detach and release paths cancel.
     */
    private Handler handler;

    private MainActivity mainActivity ;
    private AdLoader.Builder builder;
    public CommunityAdapter(ArrayList<UserPost> userPosts, ArrayList<Track> allTracks,
                            OnRecyclerViewClick onRecyclerViewClick, MainActivity mainActivity) {
        this.userPosts = userPosts;
        this.onRecyclerViewClick = onRecyclerViewClick;
        this.mainActivity=mainActivity ;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Any view type other than the four checked here falls through to the final return, which
        // yields null.
        if (viewType == Constants.CommunityConstants.TYPETWEETER) {
            // Inflated without a parent, so explicit RecyclerView layout params are set to give
            // the row full width and wrapped height.
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.raw_post_posted_by_community_single_song,null);
            view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
            return new UserPostViewHolder(view);
        } else if (viewType == Constants.CommunityConstants.TYPE_SONG_POSTED_BY_COMMUNITY) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.raw_song_posted_by_community_single_song,null);
            view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
            return new SongsPostedByCommunity(view);
        } else if (viewType == Constants.CommunityConstants.TYPEADD) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.framlayout,viewGroup,false);
            view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
            return new AddView(view);
        }else if (viewType == Constants.CommunityConstants.TYPE_USER_FOLLOW) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.raw_song_follow,null);
            view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
            return new UserFollow(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {
        // The position captured here is reused inside the click listeners, so a click reports the
        // position the row had at bind time.
        final UserPost userPost = userPosts.get(position);
        if (userPost.getType() == Constants.CommunityConstants.TYPE_SONG_POSTED_BY_COMMUNITY) {
            final SongsPostedByCommunity songsPostedByCommunity = (SongsPostedByCommunity) viewHolder;
            // A song card with no tracks starts no image loop and gets no new listener, so a
            // recycled holder keeps what its previous bind set.
            if (userPost.getTracks() != null && userPost.getTracks().size() > 0) {
                setdataInSongPostedCommunity(songsPostedByCommunity);
                songsPostedByCommunity.tvTrendingSong.setText(userPost.getGroupName());
                songsPostedByCommunity.llSongPostedByYourCommunity.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onRecyclerViewClick.OnRecycleItemClick(view, position, userPost);
                    }
                });
            }
        } else if (userPost.getType() == Constants.CommunityConstants.TYPEADD) {
            AddView addView = (AddView) viewHolder;
            // An ad is shown only when it has loaded, the ad object is present and PreferenceUtils
            // allows ads; every other case hides the slot.
            if(userPost.isAddLoaded()){
                if(userPost.isAddLoaded() && userPost.getUnifiedNativeAd()!=null  && PreferenceUtils.isShowingAds(mainActivity)){
                    IntertialNativeAdsHelper intertialNativeAdsHelper = new IntertialNativeAdsHelper();
                    UnifiedNativeAdView view = intertialNativeAdsHelper.
                            populateUnifiedNativeAdView(addView.frameLayout.getContext(),userPost.getUnifiedNativeAd());
                    // Clearing first keeps a recycled slot down to a single ad view.
                    addView.frameLayout.removeAllViews();
                    addView.frameLayout.addView(view);
                    addView.frameLayout.setVisibility(View.VISIBLE);
                }else {
                    addView.frameLayout.setVisibility(View.GONE);
                }

            }
            else {
                addView.frameLayout.setVisibility(View.GONE);
            }


        }else if(userPost.getType() == Constants.CommunityConstants.TYPE_USER_FOLLOW){
            UserFollow userFollow = (UserFollow) viewHolder;
            setDataToUserFollow(userFollow,userPost);
        }
        else {
            UserPostViewHolder holder = ((UserPostViewHolder) viewHolder);
            // The progress overlay appears only for non-tweeter posts whose progress flag is set,
            // and is hidden otherwise so recycled rows reset.
            if(!userPost.isTweeter() && userPost.isProgressVisible()){
                holder.cardView.setVisibility(View.VISIBLE);

            }else {
                holder.cardView.setVisibility(View.GONE);
            }

            // Radio-station posts take precedence: when both a station id and a user id are set,
            // only this branch runs.
            if (userPost.getRadioStationId() != null) {
                // Newlines are replaced in the model itself, so later binds of the same post see
                // the already flattened text.
                userPost.setTheText(userPost.getTheText().replaceAll("\n"," "));
                holder.tvTopMatchesName.setText(userPost.getTheText());
                Glide.with(holder.ivUserImage.getContext()).setDefaultRequestOptions(CommonUtils.getRequestOption()).load(userPost.getPostImage()).into(holder.ivUserPost);
                Glide.with(holder.ivUserImage.getContext()).setDefaultRequestOptions(CommonUtils.getRequestOptionRoundImage()).load(userPost.getUserImage()).into(holder.ivUserImage);
                holder.ivSongRadio.setImageResource(R.drawable.radio);
                holder.llSong.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onRecyclerViewClick.OnRecycleItemClick(view, position, userPost);
                    }
                });
                holder.ivUserImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                            // Avatar clicks pass 0 instead of the row position.
                            onRecyclerViewClick.OnRecycleItemClick(view, 0, userPost);

                    }
                });
            } else if (userPost.getUserId() != null) {
                // Track posts use the album image as the post picture and the round play icon
                // instead of the radio icon.
                userPost.setTrackPostText(userPost.getTrackPostText().replaceAll("\n"," "));
                holder.tvTopMatchesName.setText(userPost.getTrackPostText());
                Glide.with(holder.ivUserImage.getContext()).setDefaultRequestOptions(CommonUtils.getRequestOption()).load(userPost.getAlbumImage()).into(holder.ivUserPost);
                Glide.with(holder.ivUserImage.getContext()).setDefaultRequestOptions(CommonUtils.getRequestOptionRoundImage()).load(userPost.getUserImage()).into(holder.ivUserImage);
                holder.ivSongRadio.setImageResource(R.drawable.ic_play_round);

                holder.ivUserImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onRecyclerViewClick.OnRecycleItemClick(view, 0, userPost);
                    }
                });
                holder.llSong.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onRecyclerViewClick.OnRecycleItemClick(view, position, userPost);
                    }
                });
            }
            else if(userPost.isTweeter()){
                holder.tvTopMatchesName.setText("TWEETET POST COMING SOON");
            }
        }
    }
    /**
     * Returns the lowercase hex MD5 of s, encoded with the platform default charset, at two hex
     * digits per byte. It returns an empty string if the algorithm is unavailable.
     */
    public static final String md5(final String s) {
        final String MD5 = "MD5";
        try {
            // Create MD5 Hash
            MessageDigest digest = java.security.MessageDigest
                    .getInstance(MD5);
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();

            // Create Hex String
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < messageDigest.length; i++) {
                // Masking with 0xFF maps a negative byte into 0 to 255: byte -1 becomes ff rather
                // than ffffffff. The loop below pads values under 16, so 0x0a becomes 0a.
                String h = Integer.toHexString(0xFF & messageDigest[i]);
                while (h.length() < 2)
                    h = "0" + h;
                hexString.append(h);
            }
            return hexString.toString();

        } catch (NoSuchAlgorithmException e) {
            AppLog.e(TAG,"");
        }
        return "";
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
    }

    class TwitterUiKit extends RecyclerView.ViewHolder {

        public TwitterUiKit(View itemView) {
            super(itemView);
        }
    }

    /**
     * Fills a follow card with the user's round avatar, name and text, then builds one square
     * image view per artist entry inside llSong. The click on the whole card reports the post.
     */
    private void setDataToUserFollow(UserFollow userFollow, final UserPost userPost) {
            Glide.with(userFollow.ivUserImage.getContext()).setDefaultRequestOptions(CommonUtils.getRequestOptionRoundImage()).load(userPost.getUserImage()).into(userFollow.ivUserImage);
            userFollow.tvName.setText(userPost.getUserName());
            userFollow.tvFollowName.setText(userPost.getTheText());
            // Each comma-separated entry is loaded as one image URL into its own generated view
            // below.
            String[] images = userPost.getFollowingTopArtists().split(",");
        DisplayMetrics displayMetrics = new DisplayMetrics();
        mainActivity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Despite its name, height holds the display width in pixels.
        int height = displayMetrics.widthPixels;
        LinearLayout.MarginLayoutParams p = (LinearLayout.MarginLayoutParams) userFollow.llSong.getLayoutParams();
        // Example: on a 1080 px wide display with 16 px left and right margins, margin is 32 and
        // each image is (1080 - 32) / 4 = 262 px square.
        int margin = p.leftMargin + p.rightMargin;

        // each artist image is a square of a quarter of the usable row width
        int heightOfImageView = (height-margin)/4 ;
        // llSong is cleared first, so rebinding a recycled follow card replaces the images
        // already there.
        userFollow.llSong.removeAllViews();
        for (int i = 0  ; i < images.length ; i++) {
            AppCompatImageView appCompatImageView = new AppCompatImageView(userFollow.ivUserImage.getContext());
            ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(heightOfImageView, heightOfImageView);
            appCompatImageView.setLayoutParams(params);
            appCompatImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(appCompatImageView.getContext()).setDefaultRequestOptions(CommonUtils.getRequestOption()).load(images[i]).into(appCompatImageView);

            userFollow.llSong.addView(appCompatImageView);
        }
        // The container click passes 0 rather than the row position, as the avatar clicks on post
        // rows do.
        userFollow.llContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onRecyclerViewClick.OnRecycleItemClick(view,0,userPost);
            }
        });

    }

    /**
     * Does nothing unless a song card has been bound, because handler is only created there.
     * Otherwise it empties the shared list, so any later tick of the loop stops rescheduling, and
     * removes the queued callbacks.
     */
    public void realeaseData() {
        if(handler!=null){
            if(userPosts!=null){
                userPosts.clear();
            }
            handler.postDelayed(null,0);
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        // Only song cards stop the loop. Because the handler is shared, detaching any song card
        // cancels the loop whichever card started it.
        if(holder instanceof SongsPostedByCommunity){
            if(handler!=null){
                handler.postDelayed(null,0);
                handler.removeCallbacksAndMessages(null);
            }
        }
        super.onViewDetachedFromWindow(holder);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        if(holder instanceof SongsPostedByCommunity){
            // The holder's current adapter position is checked for range and for a non-empty track
            // list before the loop restarts, matching the guard in onBindViewHolder.
            int position = holder.getAdapterPosition();
            if(position != RecyclerView.NO_POSITION && position < userPosts.size()
                    && userPosts.get(position).getTracks() != null && userPosts.get(position).getTracks().size() > 0){
                setdataInSongPostedCommunity((SongsPostedByCommunity) holder);
            }
        }
    }

    /**
     * Holder for plain post rows. cardView is the progress overlay toggled on bind, and llSong is
     * the tap target that reports the row position.
     */
    class UserPostViewHolder extends RecyclerView.ViewHolder {

        private ImageView ivUserPost, ivUserImage;
        private TextView tvTopMatchesName;
        private TextView tvView;
        private ImageView ivSongRadio;
        private FrameLayout cardView;
        private FrameLayout llSong;

        public UserPostViewHolder(View itemView) {
            super(itemView);

            ivUserPost = (ImageView) itemView.findViewById(R.id.ivPostImage);
            tvTopMatchesName = (TextView) itemView.findViewById(R.id.tvPostText);
            ivUserImage = (ImageView) itemView.findViewById(R.id.ivImage);
            ivSongRadio = itemView.findViewById(R.id.ivSongRadio);
            cardView = itemView.findViewById(R.id.cbProgress);
            llSong = itemView.findViewById(R.id.llSong);
        }
    }

    /**
     * Holder for community-song cards; iv1 is the image the album-art loop cross-fades, and
     * llSongPostedByYourCommunity is the tap target.
     */
    class SongsPostedByCommunity extends RecyclerView.ViewHolder {

        private TextView tvTrendingSong;
        private LinearLayout llSongPostedByYourCommunity;
        private ImageView iv1, ivPlayPause;

        public SongsPostedByCommunity(View itemView) {
            super(itemView);

            iv1 = itemView.findViewById(R.id.iv1);
            ivPlayPause = itemView.findViewById(R.id.ivPlayPause);
            llSongPostedByYourCommunity = itemView.findViewById(R.id.llSongPostedByYourCommunity);
            tvTrendingSong = itemView.findViewById(R.id.tvTrendingSong);
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView ivTopMatchesImage;
        private TextView tvTopMatchesName;
        private TextView tvView;

        public ViewHolder(View itemView) {
            super(itemView);

            ivTopMatchesImage = (ImageView) itemView.findViewById(R.id.ivTopMatchesImage);
            tvTopMatchesName = (TextView) itemView.findViewById(R.id.ivTopMatchesName);
            tvView = itemView.findViewById(R.id.tvView);
        }
    }

    /**
     * After one second, and then every five seconds, shows the next album image from the tracks of
     * userPosts.get(0) in the given card, whichever post the card was bound for.
     */
    private void setdataInSongPostedCommunity(final SongsPostedByCommunity songsPostedByCommunity) {
        // Each bind cancels the previous cycle before replacing the handler, so only the latest
        // Runnable keeps rescheduling itself.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        handler = new Handler();
        trackIndex = 0;
        // cycles the album image of the first post's tracks every 5 seconds
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (userPosts.size() > 0) {
                    // With 3 tracks the index runs 1, 2, 3, 0, 1 and so on. At 3 the size check
                    // below skips loading, so track 0 appears one tick later and track 0 is never
                    // loaded on the first tick.
                    if (trackIndex >= userPosts.get(0).getTracks().size()) {
                        trackIndex = 0;
                    } else {
                        trackIndex++;
                    }

                    if (userPosts.get(0).getTracks().size() > trackIndex) {
                    Glide.with(songsPostedByCommunity.itemView.getContext())
                                .setDefaultRequestOptions(CommonUtils.getRequestOption())
                                .load(userPosts.get(0).getTracks().get(trackIndex).getsAlbumImage())
                                .transition(DrawableTransitionOptions.withCrossFade())
                                .into(songsPostedByCommunity.iv1);

                    }
                    // Rescheduling happens only while the list is non-empty, so clearing userPosts
                    // ends the loop at its next tick.
                    handler.postDelayed(this,5000);
                }
            }
        }, 1000);
    }

    @Override
    public int getItemCount() {
        return userPosts.size();
    }

    class AddView extends RecyclerView.ViewHolder {

        private FrameLayout frameLayout;

        public AddView(View itemView) {
            super(itemView);

            frameLayout = itemView.findViewById(R.id.frmaddLayout);
        }
    }

    /**
     * Holder for follow cards; llSong receives the generated artist images and llContainer is the
     * card's tap target.
     */
    class UserFollow extends RecyclerView.ViewHolder {

        TextView tvName;
        ImageView ivUserImage;
        ImageView iv1,iv2,iv3,iv4;
        TextView tvFollowName;
        LinearLayout llContainer;
        LinearLayout llSong;


        public UserFollow(View itemView) {
            super(itemView);

            tvName = itemView.findViewById(R.id.tvName);
            ivUserImage = itemView.findViewById(R.id.ivUserImage);
            iv1 = itemView.findViewById(R.id.iv1);
            iv2 = itemView.findViewById(R.id.iv2);
            iv3 = itemView.findViewById(R.id.iv3);
            iv4 = itemView.findViewById(R.id.iv4);
            tvFollowName = itemView.findViewById(R.id.tvFollowName);
            llContainer = itemView.findViewById(R.id.llContainer);
            llSong = itemView.findViewById(R.id.llSong);
        }
    }

    @Override
    public int getItemViewType(int position) {
            // The post's own type is the view type, so the holder created always matches the cast
            // made in onBindViewHolder for the four known types.
            return userPosts.get(position).getType();
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        if(holder instanceof AddView){

        }
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id changes whenever items are inserted or removed
        // before it.
        return position;
    }
}
