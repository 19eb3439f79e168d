/*
 * Builds the Community screen from three lists shared by reference with their adapters: topMatches
 * from getUserMatches, userGroups from getUserGroups, and posts rebuilt by showPosts from
 * MainActivity.userPosts. Each list is changed in place and its adapter notified, so the adapters
 * must keep pointing at these same ArrayList objects. showPosts also starts ad loading for the ad
 * rows and reloads the groups. Posting, group taps and a finished save all ask
 * mainActivity.loadUserPost for a feed, with the group from getGroup or a group with no id. Row
 * taps arrive in OnRecycleItemClick and are told apart by the tapped view's id.
 */
package com.app.coda.fragments.community;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.coda.MainActivity;
import com.app.coda.Models.TopMatches;
import com.app.coda.Models.Track;
import com.app.coda.Models.UserGroups;
import com.app.coda.Models.UserPost;
import com.app.coda.R;
import com.app.coda.Utils.CommonUtils;
import com.app.coda.Utils.JSonParsingUtils;
import com.app.coda.Utils.PreferenceUtils;
import com.app.coda.Utils.RetrofitUtils;
import com.app.coda.baseclasses.BaseFragment;
import com.app.coda.constants.Constants;
import com.app.coda.fragments.community.fragmentprofile.MusicUserPeofileFragment;
import com.app.coda.fragments.community.fragmentprofile.ProfileSettingsFragment;
import com.app.coda.fragments.community.groups.AddGroupsFragment;
import com.app.coda.interfaces.OnRecyclerViewClick;
import com.app.coda.interfaces.UserService;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The Community tab: top matches, the user's groups, a picture post with text, and the feed that
 * MainActivity.loadUserPost loads for the chosen group (all posts when no group is chosen). The
 * user's picture in the action bar opens the profile settings.
 */
public class CommunityFragment extends BaseFragment implements View.OnClickListener, OnRecyclerViewClick {

    /**
     * Matched in onActivityResult so that other activity results are ignored.
     */
    private static final int PICK_IMAGE = 104;
    /**
     * This order sets both the order of the joined-groups row (recent, then artist, then genre)
     * and the keys of the bundle passed to the groups sheet.
     */
    private static final String[] GROUP_KEYS = {"recentGroup", "artistGroup", "genreGroup"};

    /**
     * Set in onAttach; the cast there means this fragment only works inside MainActivity.
     */
    private MainActivity mainActivity;
    private RecyclerView rvCommunity, rvTopMatches, rvUserGroups;
    private EditText etPost;
    private ImageView ivPostImage;
    private final ArrayList<TopMatches> topMatches = new ArrayList<>();
    /** The groups the user joined, shown above the feed. */
    private final ArrayList<UserGroups> userGroups = new ArrayList<>();
    /** getUserGroups' lists by key, for the groups sheet. */
    private HashMap<String, ArrayList<UserGroups>> groups = new HashMap<>();
    /**
     * The feed rows as shown: an optional songs summary row, then every post from
     * MainActivity.userPosts.
     */
    private final ArrayList<UserPost> posts = new ArrayList<>();
    private CommunityAdapter communityAdapter;
    /** The picked picture for the next post, or null. */
    private byte[] image;
    /**
     * Read from the picked picture's bytes and sent as text parts with each post.
     */
    private int imageWidth, imageHeight;

    public static CommunityFragment newInstance(Bundle bundle) {
        CommunityFragment fragment = new CommunityFragment();
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Attaching to any other activity throws ClassCastException here.
        mainActivity = (MainActivity) context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_community, container, false);
        mainActivity.showActionBar();
        mainActivity.tvActionBar.setText("Community");
        // The action bar icon belongs to the activity and outlives this view, so onDestroyView
        // clears both its image and this listener.
        Glide.with(mainActivity).setDefaultRequestOptions(CommonUtils.getRequestOptionRoundImage())
                .load(MainActivity.userProfile.getUserImage()).into(mainActivity.ivRightActionBarIcon);
        mainActivity.ivRightActionBarIcon.setOnClickListener(this);
        rvTopMatches = view.findViewById(R.id.rvTopMatches);
        rvUserGroups = view.findViewById(R.id.rvUserGroups);
        rvCommunity = view.findViewById(R.id.rvCommunity);
        etPost = view.findViewById(R.id.etPost);
        ivPostImage = view.findViewById(R.id.ivPostImage);
        ivPostImage.setOnClickListener(this);
        view.findViewById(R.id.tvPost).setOnClickListener(this);
        view.findViewById(R.id.tvGroups).setOnClickListener(this);
        rvTopMatches.setLayoutManager(new LinearLayoutManager(mainActivity, LinearLayoutManager.HORIZONTAL, false));
        rvTopMatches.setAdapter(new CommunityTopMatchesAdapter(topMatches, this));
        rvUserGroups.setLayoutManager(new LinearLayoutManager(mainActivity, LinearLayoutManager.HORIZONTAL, false));
        rvUserGroups.setAdapter(new CommunityUserGroupsAdapter(userGroups, this));
        rvCommunity.setLayoutManager(new LinearLayoutManager(mainActivity));
        communityAdapter = new CommunityAdapter(posts, null, this, mainActivity);
        rvCommunity.setAdapter(communityAdapter);
        loadTopMatches();
        // Only requests the feed; the rows appear when showPosts runs.
        mainActivity.loadUserPost(getGroup());
        return view;
    }

    @Override
    public void onDestroyView() {
        // Without this the activity's icon would keep calling back into a fragment whose views are
        // gone.
        mainActivity.ivRightActionBarIcon.setOnClickListener(null);
        mainActivity.ivRightActionBarIcon.setImageDrawable(null);
        communityAdapter.realeaseData();
        super.onDestroyView();
    }

    /** The group whose feed shows, or a group with no id for all posts. */
    private UserGroups getGroup() {
        UserGroups group = PreferenceUtils.getUSerGroups(mainActivity);
        // A group with no id never matches a real group id in loadUserGroups, so no group is
        // marked then.
        return group != null ? group : new UserGroups();
    }

    /**
     * Shows MainActivity.userPosts: the songs they hold first, as one "songs posted by your
     * community" row, then the posts, with an ad in each ad row. The groups reload, since opening a
     * group's feed makes it a recent one.
     */
    public void showPosts() {
        // Rebuilt from scratch on each call, so repeated loads do not stack rows.
        posts.clear();
        ArrayList<Track> tracks = new ArrayList<>();
        for (UserPost post : mainActivity.userPosts) {
            // Only posts with a cTrackId count as songs; picture posts are left out of the summary
            // row.
            if (post.getcTrackId() != null) {
                tracks.add(toTrack(post));
            }
        }
        // With 5 posts of which 2 are songs, posts ends up with 6 rows: the summary row holding 2
        // tracks, then all 5 posts, the song posts included.
        if (!tracks.isEmpty()) {
            UserPost songs = new UserPost();
            songs.setType(Constants.CommunityConstants.TYPE_SONG_POSTED_BY_COMMUNITY);
            // userPosts is not empty here, since at least one track came from it.
            songs.setGroupName(mainActivity.userPosts.get(0).getTitleForSongsPostedByCommunity());
            songs.setTracks(tracks);
            posts.add(songs);
        }
        posts.addAll(mainActivity.userPosts);
        communityAdapter.notifyDataSetChanged();
        rvCommunity.scrollToPosition(0);
        // Runs after posts is filled, because loadAds counts the ad rows in posts.
        loadAds();
        loadUserGroups();
    }

    /** Asks the ad stand-in for one native ad per ad row and puts each in the next empty row. */
    private void loadAds() {
        // One ad is requested per ad row; with none, no request is made.
        int count = 0;
        for (UserPost post : posts) {
            if (post.getType() == Constants.CommunityConstants.TYPEADD) {
                count++;
            }
        }
        if (count == 0) {
            return;
        }
        // Up to count ads are requested; each ad that arrives goes into the first ad row not yet
        // loaded and then stops, so with 3 ad rows the ads fill them in order.
        new AdLoader.Builder(mainActivity, "ca-app-pub-0000000000000000/0000000000").forUnifiedNativeAd(ad -> {
            for (UserPost post : posts) {
                if (post.getType() == Constants.CommunityConstants.TYPEADD && !post.isAddLoaded()) {
                    post.setUnifiedNativeAd(ad);
                    post.setAddLoaded(true);
                    communityAdapter.notifyDataSetChanged();
                    return;
                }
            }
        }).build().loadAds(new AdRequest.Builder().build(), count);
    }

    /** A posted song as a track to play, list or rate. */
    private static Track toTrack(UserPost post) {
        // Copies the song fields of a post; the post's artist image becomes the track's small
        // artist image.
        Track track = new Track();
        track.setTrackId(post.getTrackId());
        track.setcTrackId(post.getcTrackId());
        track.setcTrackUrl(post.getcTrackUrl());
        track.setsTrackId(post.getsTrackId());
        track.setTrackName(post.getTrackName());
        track.setArtistId(post.getArtistId());
        track.setArtistName(post.getArtistName());
        track.setArtistImageSmall(post.getArtistImage());
        track.setsAlbumImage(post.getAlbumImage());
        track.setPreviewUrl(post.getPreviewUrl());
        return track;
    }

    private void loadTopMatches() {
        RetrofitUtils.getRetrofitCodaScalarInstance(mainActivity).create(UserService.class)
                .getUserMatches(MainActivity.userProfile.getUserId(), mainActivity.getSpotiFyId()).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // getView() is null once the view is destroyed, so a late response does not touch
                // dead views; failures leave the list as it was.
                if (response.isSuccessful() && response.body() != null && getView() != null) {
                    JSonParsingUtils.parseTopmatches(topMatches, response.body());
                    rvTopMatches.getAdapter().notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
            }
        });
    }

    /** Loads the groups for the sheet and shows the joined ones, marking the chosen one. */
    private void loadUserGroups() {
        RetrofitUtils.getRetrofitCodaScalarInstance(mainActivity).create(UserService.class)
                .getUserGroups(MainActivity.userProfile.getUserId(), mainActivity.getSpotiFyId()).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // A failed call, empty body or destroyed view leaves the joined groups as they
                // were.
                if (!response.isSuccessful() || response.body() == null || getView() == null) {
                    return;
                }
                ArrayList<String> keys = new ArrayList<>();
                java.util.Collections.addAll(keys, GROUP_KEYS);
                // Replaces the map the groups sheet reads, so the sheet gets the latest lists.
                groups = JSonParsingUtils.parseUserGroups(response.body(), keys);
                String chosen = getGroup().getUserGroupId();
                // Ids already added, so a group found under two keys shows once, at the first
                // key's place in GROUP_KEYS.
                ArrayList<String> ids = new ArrayList<>();
                userGroups.clear();
                for (String key : GROUP_KEYS) {
                    for (UserGroups group : groups.get(key)) {
                        // Only groups whose isSelected is "1" are shown.
                        if ("1".equals(group.getIsSelected()) && !ids.contains(group.getUserGroupId())) {
                            ids.add(group.getUserGroupId());
                            // With no chosen group, chosen is null and equals returns false, so no
                            // group is marked.
                            group.setManuallyselected(group.getUserGroupId().equals(chosen));
                            userGroups.add(group);
                        }
                    }
                }
                rvUserGroups.getAdapter().notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
            }
        });
    }

    /** Posts the text with the picked picture, if any, then reloads the feed. */
    private void savePost() {
        String text = etPost.getText().toString().trim();
        // Neither text nor picture: no request is made.
        if (text.isEmpty() && image == null) {
            return;
        }
        MediaType plain = MediaType.parse("text/plain");
        RequestBody picture = image == null ? null : RequestBody.create(MediaType.parse("image/*"), image);
        // Both callbacks dismiss the progress, so it never stays up after the call ends.
        mainActivity.showProgress();
        RetrofitUtils.getRetrofitCodaScalarInstance(mainActivity).create(UserService.class)
                .savePost(MainActivity.userProfile.getUserId(), mainActivity.getSpotiFyId(), picture,
                        RequestBody.create(plain, "" + imageHeight), RequestBody.create(plain, "" + imageWidth),
                        RequestBody.create(plain, text)).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                mainActivity.dismissProgress();
                // The composer is cleared only on a successful save with the view still present;
                // on failure the text and picture stay for another try.
                if (response.isSuccessful() && getView() != null) {
                    etPost.setText("");
                    image = null;
                    ivPostImage.setImageResource(R.drawable.plus);
                    // The feed is reloaded for the same group so the new post shows.
                    mainActivity.loadUserPost(getGroup());
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                mainActivity.dismissProgress();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores other requests, a cancelled pick and a result with no content URI.
        if (requestCode != PICK_IMAGE || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        // try-with-resources closes the stream on both success and error.
        try (InputStream in = mainActivity.getContentResolver().openInputStream(data.getData())) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // Copies in 8 KB chunks until read returns -1 at the end of the stream.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            image = out.toByteArray();
        } catch (Exception e) {
            // A failed read keeps the earlier picture and size as they were.
            return;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // inJustDecodeBounds reads only the size without allocating the pixels: a 4000 by 3000
        // photo gives a width of 4000 and a height of 3000. If the bytes are not a decodable
        // image, both stay -1.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(image, 0, image.length, options);
        imageWidth = options.outWidth;
        imageHeight = options.outHeight;
        Glide.with(this).load(image).into(ivPostImage);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivRightActionBarIcon:
                new ProfileSettingsFragment().show(mainActivity.getSupportFragmentManager(), "ProfileSettingsFragment");
                break;
            case R.id.tvGroups:
                Bundle bundle = new Bundle();
                for (String key : GROUP_KEYS) {
                    ArrayList<UserGroups> list = groups.get(key);
                    // Before the first groups response the map is empty, so the sheet gets an
                    // empty list for each key.
                    bundle.putParcelableArrayList(key, list != null ? list : new ArrayList<>());
                }
                AddGroupsFragment.newInstance(bundle).show(mainActivity.getSupportFragmentManager(), "AddGroupsFragment");
                break;
            case R.id.ivPostImage:
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setType("image/*");
                // The picked image comes back to onActivityResult under PICK_IMAGE.
                startActivityForResult(intent, PICK_IMAGE);
                break;
            case R.id.tvPost:
                savePost();
                break;
        }
    }

    @Override
    public void OnRecycleItemClick(View view, int pos, Object item) {
        switch (view.getId()) {
            // The summary row opens the full list of tracks it was built with in showPosts.
            case R.id.llSongPostedByYourCommunity:
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList(Constants.BundleConst.TRACKLIST, ((UserPost) item).getTracks());
                SongsPostedByYourCommunity.newInstance(bundle).show(mainActivity.getSupportFragmentManager(), "SongsPostedByYourCommunity");
                break;
            case R.id.llSong:
                // Song posts play their song; picture posts have nothing to play.
                if (((UserPost) item).getcTrackId() != null) {
                    mainActivity.showSongPlayPreviewDialog(toTrack((UserPost) item), true);
                }
                break;
            case R.id.ivImage:
            case R.id.llContainer:
                // A tap on a post's author opens the user's own profile when the post is their
                // own, else a profile built from the post's user fields.
                UserPost post = (UserPost) item;
                TopMatches user = new TopMatches();
                user.setUserId(post.getUserId());
                user.setUserName(post.getUserName());
                user.setUserImage(post.getUserImage());
                showProfile(post.getUserId().equals(MainActivity.userProfile.getUserId()) ? null : user);
                break;
            case R.id.tvView:
            case R.id.llCommunityTopmatches:
                showProfile((TopMatches) item);
                break;
            case R.id.llUsers:
                // Tapping the chosen group again goes back to all posts.
                UserGroups group = (UserGroups) item;
                // The marked group is the one whose feed shows, so a second tap on it asks for all
                // posts instead.
                mainActivity.loadUserPost(group.isManuallyselected() ? new UserGroups() : group);
                break;
        }
    }

    /** The music profile of a match, or the user's own for null. */
    private void showProfile(TopMatches user) {
        Bundle bundle = new Bundle();
        // Without a USER_ID entry the profile sheet gets no user, which showProfile uses for the
        // user's own profile.
        if (user != null) {
            bundle.putParcelable(Constants.BundleConst.USER_ID, user);
        }
        MusicUserPeofileFragment.newInstance(bundle).show(mainActivity.getSupportFragmentManager(), "MusicUserPeofileFragment");
    }
}
