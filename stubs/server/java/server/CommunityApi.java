package server;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Handlers for the community: the feed of posts, posting, music profiles, groups, following,
 * settings, terms and feedback. Group ids are "a" + artist id and "g" + genre id.
 */
public class CommunityApi implements AppServer.Api {

    private final AppServer server;
    private final State state;
    /** Per user id: the groups joined. */
    private final Map<String, Set<String>> joined = new HashMap<>();
    /** Per user id: the groups whose feed was opened, most recent last. */
    private final Map<String, Set<String>> recent = new HashMap<>();
    /** Per user id: the feedback and support texts sent. */
    private final Map<String, List<String>> feedback = new HashMap<>();

    CommunityApi(AppServer server, State state) {
        this.server = server;
        this.state = state;
    }

    @Override
    public void register(Map<String, AppServer.Handler> routes) {
        routes.put("/v3/getUserPosts", this::getUserPosts);
        routes.put("/v3/savePost/index.php", this::savePost);
        routes.put("/v3/getUserProfile", this::getUserProfile);
        routes.put("/v3/getUserRecentActivity", this::getUserRecentActivity);
        routes.put("/v3/getUserGroups", this::getUserGroups);
        routes.put("/v3/manageUserGroups", this::manageUserGroups);
        routes.put("/v3/getFollowing", r -> users(r, true));
        routes.put("/v3/getFollowers", r -> users(r, false));
        routes.put("/v3/follow", this::follow);
        routes.put("/v3/getUserSettings", this::getUserSettings);
        routes.put("/v3/getTerms", r -> Reply.json(Map.of("terms", Map.of("theText",
                "Terms: this server is a stand-in for tests; nothing you post leaves it.\n\n"
                        + "Privacy: it keeps what you send in memory until it stops."))));
        routes.put("/v3/saveUserFeedback", this::saveUserFeedback);
        // /postimg/<postId>.png: a post's uploaded picture, else a placeholder.
        routes.put("/postimg/", this::postImage);
    }

    /** Each seeded listener posts a song of their last artist; Sam also posts a picture and follows Kai. */
    @Override
    public void seed() {
        joined.clear();
        recent.clear();
        feedback.clear();
        long time = System.currentTimeMillis() - 3_600_000;
        for (State.User user : state.users.values()) {
            List<String> artists = new ArrayList<>(user.topArtists.keySet());
            Catalogue.Artist artist = server.catalogue.artistsById.get(artists.get(artists.size() - 1));
            State.Post post = post(user.id, time += 60_000);
            post.trackId = artist.albums.get(0).tracks.get(0).trackId;
            post.text = "On repeat: " + artist.artistName;
        }
        State.Post post = post(state.userByEmail("sam@example.com").id, time + 60_000);
        post.text = "Tonight's view from the stage";
        post.width = 64;
        post.height = 64;
        state.userByEmail("sam@example.com").following.add(state.userByEmail("kai@example.com").id);
    }

    private State.Post post(String userId, long time) {
        State.Post post = new State.Post(state.nextId());
        post.userId = userId;
        post.time = time;
        state.posts.add(post);
        return post;
    }

    /**
     * GET v3/getUserPosts[?userGroupId=..]: {"titleForSongsPostedByCommunity", "userPost":[...]},
     * newest first; song posts carry cTrackId, picture posts radioStationId "" with postImage; then
     * a follow row (isFollowingPost) per follow, with the followed user's first four artists'
     * images. A group id keeps the posts of its artist or genre (a picture or follow counts by its
     * user's artists) and makes the group one of the caller's recent groups.
     */
    Reply getUserPosts(Request r) {
        State.User me = state.user(r.userId);
        List<String> groups = new ArrayList<>(r.params.getOrDefault("userGroupId", List.of()));
        // An empty id is no group: all posts.
        groups.remove("");
        Set<String> mine = recent.computeIfAbsent(me.id, k -> new LinkedHashSet<>());
        for (String g : groups) {
            mine.remove(g);
            mine.add(g);
        }
        List<Map<String, String>> list = new ArrayList<>();
        for (int i = state.posts.size() - 1; i >= 0; i--) {
            State.Post p = state.posts.get(i);
            State.User poster = state.user(p.userId);
            Catalogue.Track track = p.trackId == null ? null : server.catalogue.tracksById.get(p.trackId);
            Set<String> keys = track == null ? groupIds(poster) : groupIds(List.of(track.artistId));
            if (!groups.isEmpty() && groups.stream().noneMatch(keys::contains)) {
                continue;
            }
            Map<String, String> m = new LinkedHashMap<>();
            m.put("userPostId", p.id);
            m.put("userId", poster.id);
            m.put("userName", poster.name);
            m.put("userImage", server.url("img/user/" + poster.id + ".png"));
            m.put("canEdit", poster == me ? "1" : "0");
            m.put("theText", p.text == null ? "" : p.text);
            if (track == null) {
                m.put("radioStationId", "");
                m.put("postImage", server.url("postimg/" + p.id + ".png"));
                m.put("likes", "0");
                m.put("liked", "0");
            } else {
                Catalogue.Artist artist = server.catalogue.artistsById.get(track.artistId);
                m.put("cTrackId", track.trackId);
                m.put("cTrackUrl", server.url("media/" + track.trackId + ".wav"));
                m.put("previewUrl", server.url("media/" + track.trackId + ".wav"));
                m.put("trackName", track.trackName);
                m.put("trackPostText", m.get("theText").isEmpty() ? track.trackName + " by " + artist.artistName : p.text);
                m.put("artistId", artist.artistId);
                m.put("artistName", artist.artistName);
                m.put("artistImage", server.url("img/artist/" + artist.artistId + ".png"));
                m.put("albumImage", server.url("img/album/" + track.albumId + ".png"));
                m.put("likes", String.valueOf(state.users.values().stream().filter(u -> u.likedTracks.contains(track.trackId)).count()));
                m.put("liked", me.likedTracks.contains(track.trackId) ? "1" : "0");
            }
            list.add(m);
        }
        for (State.User follower : state.users.values()) {
            for (String id : follower.following) {
                State.User u = state.user(id);
                if (!groups.isEmpty() && groups.stream().noneMatch(groupIds(u)::contains)) {
                    continue;
                }
                List<String> images = new ArrayList<>();
                for (String artistId : u.topArtists.keySet()) {
                    if (images.size() < 4) {
                        images.add(server.url("img/artist/" + artistId + ".png"));
                    }
                }
                list.add(Map.of("userPostId", "f" + follower.id + "-" + u.id, "userId", u.id, "userName", u.name,
                        "userImage", server.url("img/user/" + u.id + ".png"), "canEdit", "0", "isFollowingPost", "1",
                        "theText", follower.name + " follows " + u.name, "followingTopArtists", String.join(",", images)));
            }
        }
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("titleForSongsPostedByCommunity", "Songs posted by your community");
        body.put("userPost", list);
        return Reply.json(body);
    }

    /** Multipart POST v3/savePost/index.php: a picture post from image, width, height, theText; "1". */
    Reply savePost(Request r) {
        State.Post post = post(state.user(r.userId).id, System.currentTimeMillis());
        post.image = r.parts.get("image");
        post.text = r.param("theText");
        post.width = number(r.param("width"));
        post.height = number(r.param("height"));
        return Reply.text("1");
    }

    private Reply postImage(Request r) throws IOException {
        String id = r.path.substring(r.path.lastIndexOf('/') + 1).replaceFirst("\\..*", "");
        for (State.Post p : state.posts) {
            if (p.id.equals(id) && p.image != null) {
                return Reply.bytes("image/jpeg", p.image);
            }
        }
        return Reply.bytes("image/png", Media.png("post/" + id));
    }

    /**
     * GET v3/getUserProfile?userId=..: {"userProfile":{...}} of that user: artists, topStyles
     * (sub-genres) and topMoods (genres) weighted by their share of the user's artists, how much
     * of each the caller shares as percentages, and isFollowing.
     */
    Reply getUserProfile(Request r) {
        State.User me = state.user(r.userId);
        String id = r.param("userId");
        State.User user = id == null ? me : state.user(id);
        List<Map<String, String>> artists = new ArrayList<>();
        Map<String, Integer> styles = new LinkedHashMap<>();
        Map<String, Integer> moods = new LinkedHashMap<>();
        for (String artistId : user.topArtists.keySet()) {
            Catalogue.Artist a = server.catalogue.artistsById.get(artistId);
            artists.add(Map.of("artistName", a.artistName, "artistImage", server.url("img/artist/" + artistId + ".png")));
            styles.merge(a.subGenreId, 1, Integer::sum);
            moods.merge(a.genreId, 1, Integer::sum);
        }
        Map<String, Integer> myStyles = new HashMap<>();
        Map<String, Integer> myMoods = new HashMap<>();
        for (String artistId : me.topArtists.keySet()) {
            Catalogue.Artist a = server.catalogue.artistsById.get(artistId);
            myStyles.put(a.subGenreId, 1);
            myMoods.put(a.genreId, 1);
        }
        int n = Math.max(1, user.topArtists.size());
        int artistPct = 100 * (int) user.topArtists.keySet().stream().filter(me.topArtists::containsKey).count() / n;
        int stylePct = shared(styles, myStyles, n);
        int moodPct = shared(moods, myMoods, n);
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("userName", user.name);
        p.put("userImage", server.url("img/user/" + user.id + ".png"));
        p.put("overallPercentage", String.valueOf((artistPct + stylePct + moodPct) / 3));
        p.put("artistPercentage", String.valueOf(artistPct));
        p.put("stylePercentage", String.valueOf(stylePct));
        p.put("moodPercentage", String.valueOf(moodPct));
        p.put("isFollowing", me.following.contains(user.id) ? "1" : "0");
        p.put("artists", artists);
        p.put("topStyles", weights(styles, "styleName", n));
        p.put("topMoods", weights(moods, "moodName", n));
        return Reply.json(Map.of("userProfile", p));
    }

    /** The share of the user's artists whose genre (or sub-genre) the caller also has, in percent. */
    private static int shared(Map<String, Integer> counts, Map<String, Integer> mine, int n) {
        return 100 * counts.entrySet().stream().filter(e -> mine.containsKey(e.getKey())).mapToInt(Map.Entry::getValue).sum() / n;
    }

    /** [{nameKey: genre or sub-genre name, "weight": percent}], largest first. */
    private List<Map<String, String>> weights(Map<String, Integer> counts, String nameKey, int n) {
        List<Map<String, String>> list = new ArrayList<>();
        counts.entrySet().stream().sorted((a, b) -> b.getValue() - a.getValue())
                .forEach(e -> list.add(Map.of(nameKey, genreName(e.getKey()), "weight", String.valueOf(100 * e.getValue() / n))));
        return list;
    }

    /** The name of a genre or sub-genre id. */
    private String genreName(String id) {
        for (Catalogue.Genre g : server.catalogue.genres) {
            if (g.genreId.equals(id)) {
                return g.genreName;
            }
            for (Catalogue.SubGenre s : g.subGenres) {
                if (s.subGenreId.equals(id)) {
                    return s.subGenreName;
                }
            }
        }
        return id;
    }

    /**
     * GET v3/getUserRecentActivity?userId=..: {"recentSongs":{"tracks":[...]},
     * "recentAddedToLibrary":{"albums":[...]}}: the user's posted then liked songs and library
     * albums, newest first.
     */
    Reply getUserRecentActivity(Request r) {
        State.User user = state.user(r.param("userId") == null ? r.userId : r.param("userId"));
        Set<String> trackIds = new LinkedHashSet<>();
        for (int i = state.posts.size() - 1; i >= 0; i--) {
            State.Post p = state.posts.get(i);
            if (p.userId.equals(user.id) && p.trackId != null) {
                trackIds.add(p.trackId);
            }
        }
        List<String> liked = new ArrayList<>(user.likedTracks);
        for (int i = liked.size() - 1; i >= 0; i--) {
            trackIds.add(liked.get(i));
        }
        List<Map<String, String>> tracks = new ArrayList<>();
        for (String id : trackIds) {
            Catalogue.Track t = server.catalogue.tracksById.get(id);
            if (t != null) {
                Map<String, String> m = album(t.albumId);
                m.put("trackId", t.trackId);
                m.put("cTrackId", t.trackId);
                m.put("trackName", t.trackName);
                m.put("cTrackUrl", server.url("media/" + t.trackId + ".wav"));
                m.put("previewUrl", server.url("media/" + t.trackId + ".wav"));
                tracks.add(m);
            }
        }
        List<Map<String, String>> albums = new ArrayList<>();
        List<String> albumIds = new ArrayList<>(user.libraryAlbums);
        for (int i = albumIds.size() - 1; i >= 0; i--) {
            if (server.catalogue.albumsById.containsKey(albumIds.get(i))) {
                albums.add(album(albumIds.get(i)));
            }
        }
        return Reply.json(Map.of("recentSongs", Map.of("tracks", tracks), "recentAddedToLibrary", Map.of("albums", albums)));
    }

    /** An album's fields with its artist's, as the track and album parsers read them. */
    private Map<String, String> album(String albumId) {
        Catalogue.Album album = server.catalogue.albumsById.get(albumId);
        Catalogue.Artist artist = server.catalogue.artistsById.get(album.artistId);
        Map<String, String> m = new LinkedHashMap<>();
        m.put("albumId", albumId);
        m.put("albumName", album.albumName);
        m.put("albumImage", server.url("img/album/" + albumId + ".png"));
        m.put("sAlbumImage", m.get("albumImage"));
        m.put("artistId", artist.artistId);
        m.put("artistName", artist.artistName);
        m.put("artistImageLarge", server.url("img/artist/" + artist.artistId + ".png"));
        return m;
    }

    /**
     * GET v3/getUserGroups: {"recentGroup", "artistGroup", "genreGroup"}: lists of
     * {userGroupId, userGroupName, img, isSelected} from the caller's artists, their genres and
     * the groups whose feed the caller opened last; isSelected "1" when joined.
     */
    Reply getUserGroups(Request r) {
        State.User me = state.user(r.userId);
        Set<String> mine = joined.getOrDefault(me.id, Set.of());
        List<String> recentIds = new ArrayList<>(recent.getOrDefault(me.id, Set.of()));
        java.util.Collections.reverse(recentIds);
        Map<String, List<Map<String, String>>> body = new LinkedHashMap<>();
        body.put("recentGroup", new ArrayList<>());
        body.put("artistGroup", new ArrayList<>());
        body.put("genreGroup", new ArrayList<>());
        for (String id : recentIds) {
            body.get("recentGroup").add(group(id, mine));
        }
        for (String id : groupIds(me)) {
            body.get(id.startsWith("a") ? "artistGroup" : "genreGroup").add(group(id, mine));
        }
        return Reply.json(body);
    }

    private Map<String, String> group(String id, Set<String> mine) {
        String rest = id.substring(1);
        boolean artist = id.startsWith("a");
        Map<String, String> m = new LinkedHashMap<>();
        m.put("userGroupId", id);
        m.put("userGroupName", artist ? server.catalogue.artistsById.get(rest).artistName : genreName(rest));
        m.put("img", server.url("img/" + (artist ? "artist/" : "genre/") + rest + ".png"));
        m.put("isSelected", mine.contains(id) ? "1" : "0");
        return m;
    }

    /** The group ids of a user's artists, then of their genres. */
    private Set<String> groupIds(State.User user) {
        return groupIds(user.topArtists.keySet());
    }

    private Set<String> groupIds(java.util.Collection<String> artistIds) {
        Set<String> artists = new LinkedHashSet<>();
        Set<String> genres = new LinkedHashSet<>();
        for (String artistId : artistIds) {
            artists.add("a" + artistId);
            genres.add("g" + server.catalogue.artistsById.get(artistId).genreId);
        }
        artists.addAll(genres);
        return artists;
    }

    /** GET v3/manageUserGroups?userGroupId=..&join=1 (or &leave=..): "1". */
    Reply manageUserGroups(Request r) {
        Set<String> mine = joined.computeIfAbsent(state.user(r.userId).id, k -> new LinkedHashSet<>());
        if (r.param("join") != null) {
            mine.add(r.param("userGroupId"));
        } else {
            mine.remove(r.param("userGroupId"));
        }
        return Reply.text("1");
    }

    /**
     * GET v3/getFollowing or v3/getFollowers: {"users":[{userId, displayName, userImage,
     * isFollowing}]}, isFollowing "1" when the caller follows that user.
     */
    Reply users(Request r, boolean following) {
        State.User me = state.user(r.userId);
        List<Map<String, String>> list = new ArrayList<>();
        for (State.User u : state.users.values()) {
            if (following ? me.following.contains(u.id) : u.following.contains(me.id)) {
                list.add(Map.of("userId", u.id, "displayName", u.name,
                        "userImage", server.url("img/user/" + u.id + ".png"),
                        "isFollowing", me.following.contains(u.id) ? "1" : "0"));
            }
        }
        return Reply.json(Map.of("users", list));
    }

    /** GET v3/follow?followUserId=..: follows that user, or unfollows when already followed; "1". */
    Reply follow(Request r) {
        State.User me = state.user(r.userId);
        String id = r.param("followUserId");
        if (!me.following.remove(id)) {
            me.following.add(state.user(id).id);
        }
        return Reply.text("1");
    }

    /**
     * GET v3/getUserSettings: {"settings":{displayName, photo, following and followers counts,
     * notifications and explicit flags (default "1"), planType, canUpgrade (Free and "1" until a
     * purchase is kept)}}.
     */
    Reply getUserSettings(Request r) {
        State.User me = state.user(r.userId);
        Map<String, String> s = new LinkedHashMap<>();
        s.put("displayName", me.name);
        s.put("photo", server.url("img/user/" + me.id + ".png"));
        s.put("following", String.valueOf(me.following.size()));
        s.put("followers", String.valueOf(state.users.values().stream().filter(u -> u.following.contains(me.id)).count()));
        for (String flag : new String[]{"pushNotifications", "emailNotifications", "explicitMusicAllowed"}) {
            s.put(flag, me.settings.getOrDefault(flag, "1"));
        }
        // A purchase that UserApi kept is the paid plan, which has nothing to upgrade to.
        boolean paid = me.settings.containsKey("encodedAndroidToken");
        s.put("planType", paid ? "Plus" : "Free");
        s.put("canUpgrade", paid ? "0" : "1");
        return Reply.json(Map.of("settings", s));
    }

    /** GET v3/saveUserFeedback?theText=..&isFeedback=1 (or isSupport=1): keeps the text; "1". */
    Reply saveUserFeedback(Request r) {
        String kind = r.param("isSupport") != null ? "support: " : "feedback: ";
        feedback.computeIfAbsent(state.user(r.userId).id, k -> new ArrayList<>()).add(kind + r.param("theText"));
        return Reply.text("1");
    }

    private static int number(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
