package server;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * Handlers for choosing artists: search, the setup ("ramp-on") artist lists, an import from a
 * music service, and the user's own artists with their stars and hearts.
 */
public class OnboardingApi implements AppServer.Api {

    /** How many artists an import from a music service brings. */
    private static final int IMPORTED = 5;

    private final AppServer server;
    private final State state;
    /**
     * Per user id, the artists handed to setup as "checked" (picked on the first step or
     * imported). The app never unselects those, so a setup tap on one keeps it.
     */
    private final Map<String, Set<String>> pinned = new HashMap<>();

    OnboardingApi(AppServer server, State state) {
        this.server = server;
        this.state = state;
    }

    @Override
    public void register(Map<String, AppServer.Handler> routes) {
        routes.put("/v3/search", this::search);
        routes.put("/v3/searchRampon", this::searchRampon);
        routes.put("/v3/getRelatedArtistsRampOn", this::relatedRampOn);
        routes.put("/v3/getRampOnArtists", this::rampOnArtists);
        routes.put("/v3/getRampOnGenres", this::rampOnGenres);
        routes.put("/v3/manageTopArtists", this::manageTopArtists);
        routes.put("/v3/doneSelectingTopArtists", this::doneSelecting);
        routes.put("/v3/getUserSpotifyArtists", this::importArtists);
        routes.put("/v3/getUserTopArtists", this::userTopArtists);
        routes.put("/v3/getRelatedArtists", this::relatedArtists);
        routes.put("/v3/updateAndroidDeviceToken", this::deviceToken);
    }

    @Override
    public void seed() {
        pinned.clear();
    }

    /**
     * v3/search with q and justArtist, justAlbum or justSong (none: all three, as the discover
     * search asks). Answers {"artist":[...],"albums":[...],"tracks":[...]} for names containing q.
     */
    Reply search(Request r) {
        State.User user = user(r);
        String q = query(r);
        boolean all = r.param("justArtist") == null && r.param("justAlbum") == null && r.param("justSong") == null;
        Map<String, Object> body = new LinkedHashMap<>();
        if (all || r.param("justArtist") != null) {
            List<Object> artists = new ArrayList<>();
            for (Catalogue.Artist a : matches(q)) {
                Map<String, Object> m = setupJson(user, a);
                State.TopArtist t = user.topArtists.get(a.artistId);
                m.put("artistIsChecked", m.get("isFavorite"));
                m.put("stars", t == null ? "0" : String.valueOf(t.stars));
                m.put("artistStars", m.get("stars"));
                m.put("favStatus", t != null && t.fav ? "1" : "0");
                artists.add(m);
            }
            body.put("artist", artists);
        }
        List<Object> albums = new ArrayList<>();
        List<Object> tracks = new ArrayList<>();
        for (Catalogue.Artist a : catalogue().artists) {
            for (Catalogue.Album album : a.albums) {
                if (contains(album.albumName, q)) {
                    albums.add(albumJson(a, album));
                }
                for (Catalogue.Track t : album.tracks) {
                    if (contains(t.trackName, q)) {
                        tracks.add(trackJson(a, album, t));
                    }
                }
            }
        }
        if (all || r.param("justAlbum") != null) {
            body.put("albums", albums);
        }
        if (all || r.param("justSong") != null) {
            body.put("tracks", tracks);
        }
        return Reply.json(body);
    }

    /** v3/searchRampon?q=: artists whose name contains q, then artists related to them. */
    Reply searchRampon(Request r) {
        List<Catalogue.Artist> found = matches(query(r));
        List<String> ids = new ArrayList<>();
        for (Catalogue.Artist a : found) {
            ids.add(a.artistId);
        }
        State.User user = user(r);
        found.addAll(related(user, ids));
        return setupList(user, found);
    }

    /**
     * v3/getRelatedArtistsRampOn?artistId1=&artistId2=&artistId3=: the chosen artists, kept as
     * the user's and checked, then their related artists.
     */
    Reply relatedRampOn(Request r) {
        State.User user = user(r);
        List<String> ids = new ArrayList<>();
        List<Catalogue.Artist> list = new ArrayList<>();
        for (int i = 1; r.param("artistId" + i) != null; i++) {
            Catalogue.Artist a = catalogue().artistsById.get(r.param("artistId" + i));
            if (a != null && !ids.contains(a.artistId)) {
                ids.add(a.artistId);
                list.add(a);
                pin(user, a.artistId);
            }
        }
        list.addAll(related(user, ids));
        return setupList(user, list);
    }

    /**
     * v3/getRampOnArtists?genreIds=1,3: the artists of those genres, or of all genres without
     * any, the ones most listeners have first.
     */
    Reply rampOnArtists(Request r) {
        String genreIds = r.param("genreIds");
        List<String> genres = genreIds == null || genreIds.trim().isEmpty()
                ? Collections.emptyList() : List.of(genreIds.split("\\s*,\\s*"));
        List<Catalogue.Artist> list = new ArrayList<>();
        for (Catalogue.Artist a : catalogue().artists) {
            if (genres.isEmpty() || genres.contains(a.genreId)) {
                list.add(a);
            }
        }
        Map<String, Integer> listeners = new HashMap<>();
        for (State.User u : state.users.values()) {
            for (String id : u.topArtists.keySet()) {
                listeners.merge(id, 1, Integer::sum);
            }
        }
        list.sort((a, b) -> listeners.getOrDefault(b.artistId, 0) - listeners.getOrDefault(a.artistId, 0));
        return setupList(user(r), list);
    }

    /** v3/getRampOnGenres: {"genre":[{genreId, genreName}]}. */
    Reply rampOnGenres(Request r) {
        List<Object> genres = new ArrayList<>();
        for (Catalogue.Genre g : catalogue().genres) {
            Map<String, String> m = new LinkedHashMap<>();
            m.put("genreId", g.genreId);
            m.put("genreName", g.genreName);
            genres.add(m);
        }
        return Reply.json(Collections.singletonMap("genre", genres));
    }

    /**
     * v3/manageTopArtists?artistId=: with stars and/or isFavorite ("1", "0", or "-1" for
     * unchanged) adds the artist if needed and rates or hearts it; with fromSetupScreen=1 alone a
     * setup tap toggles it (a pinned one stays); with the artist id alone removes it.
     */
    Reply manageTopArtists(Request r) {
        State.User user = user(r);
        String id = r.param("artistId");
        if (id == null || !catalogue().artistsById.containsKey(id)) {
            return Reply.text("0");
        }
        String stars = r.param("stars");
        String fav = r.param("isFavorite");
        State.TopArtist t = user.topArtists.get(id);
        if (stars == null && fav == null) {
            boolean keep = "1".equals(r.param("fromSetupScreen")) && (t == null || pinned(user).contains(id));
            if (keep) {
                user.topArtists.putIfAbsent(id, new State.TopArtist(id));
            } else {
                user.topArtists.remove(id);
            }
            return Reply.text("1");
        }
        if (t == null) {
            t = new State.TopArtist(id);
            user.topArtists.put(id, t);
        }
        try {
            // The app sends ratings as "4.0"; "", "null" or none keep the old one.
            t.stars = Math.round(Float.parseFloat(stars));
        } catch (RuntimeException e) {
            // keep the rating
        }
        if ("1".equals(fav)) {
            t.fav = true;
        } else if ("0".equals(fav) || t.stars < 5) {
            // A heart needs five stars, as the app's rating bars have it.
            t.fav = false;
        }
        return Reply.text("1");
    }

    /**
     * v3/doneSelectingTopArtists: setup is over, so its checked artists become ordinary ones, and
     * a user without a station of their own gets one made of those artists.
     */
    Reply doneSelecting(Request r) {
        State.User user = user(r);
        pinned.remove(user.id);
        for (State.Station s : state.stations.values()) {
            if (user.id.equals(s.ownerId)) {
                return Reply.text("1");
            }
        }
        State.Station mine = new State.Station(state.nextId());
        mine.type = "my";
        mine.name = "My Radio";
        mine.ownerId = user.id;
        mine.artistIds.addAll(user.topArtists.keySet());
        state.stations.put(mine.id, mine);
        return Reply.text("1");
    }

    /**
     * v3/getUserSpotifyArtists?importType=: the artists the music service "has" for the token in
     * STREAMINGSERVICEUID (the same few for the same token), added to the user's and checked.
     */
    Reply importArtists(Request r) {
        State.User user = user(r);
        List<Catalogue.Artist> list = new ArrayList<>();
        if (r.serviceUid != null && !r.serviceUid.isEmpty()) {
            list.addAll(catalogue().artists);
            Collections.shuffle(list, new Random(r.serviceUid.hashCode()));
            list = list.subList(0, Math.min(IMPORTED, list.size()));
            for (Catalogue.Artist a : list) {
                pin(user, a.artistId);
            }
        }
        return setupList(user, list);
    }

    /** v3/getUserTopArtists: {"artist":[{artistId, artistName, artistImage, artistStars, isFavorite}]}. */
    Reply userTopArtists(Request r) {
        List<Object> artists = new ArrayList<>();
        for (State.TopArtist t : user(r).topArtists.values()) {
            Catalogue.Artist a = catalogue().artistsById.get(t.artistId);
            if (a != null) {
                Map<String, Object> m = artistJson(a);
                m.put("artistStars", String.valueOf(t.stars));
                m.put("isFavorite", t.fav ? "1" : "0");
                artists.add(m);
            }
        }
        return Reply.json(Collections.singletonMap("artist", artists));
    }

    /**
     * v3/getRelatedArtists: per artist of the user, {artistName, artistImage, similarArtist:[...]}
     * with related artists the user does not have yet; artists with none are left out.
     */
    Reply relatedArtists(Request r) {
        State.User user = user(r);
        List<Object> groups = new ArrayList<>();
        for (String id : user.topArtists.keySet()) {
            Catalogue.Artist a = catalogue().artistsById.get(id);
            if (a == null) {
                continue;
            }
            List<Object> similar = new ArrayList<>();
            for (Catalogue.Artist s : related(user, List.of(id))) {
                if (!user.topArtists.containsKey(s.artistId)) {
                    Map<String, String> m = new LinkedHashMap<>();
                    m.put("similarArtistId", s.artistId);
                    m.put("similarArtistName", s.artistName);
                    m.put("similarArtistImg", image(s));
                    similar.add(m);
                }
            }
            if (!similar.isEmpty()) {
                Map<String, Object> group = artistJson(a);
                group.put("similarArtist", similar);
                groups.add(group);
            }
        }
        return Reply.json(Collections.singletonMap("artist", groups));
    }

    /** v3/updateAndroidDeviceToken: keeps the parameters sent (the push token) in the user's settings. */
    Reply deviceToken(Request r) {
        if (r.userId == null || r.userId.isEmpty()) {
            return Reply.text("0");
        }
        State.User user = state.user(r.userId);
        for (String name : r.params.keySet()) {
            user.settings.put(name, r.param(name));
        }
        return Reply.text("1");
    }

    private Catalogue catalogue() {
        return server.catalogue;
    }

    /** The USERID header's user; a throwaway one without the header, so nothing is kept. */
    private State.User user(Request r) {
        return r.userId == null || r.userId.isEmpty() ? new State.User("") : state.user(r.userId);
    }

    private Set<String> pinned(State.User user) {
        return pinned.computeIfAbsent(user.id, k -> new HashSet<>());
    }

    /** Makes the artist the user's and checked for the rest of setup. */
    private void pin(State.User user, String artistId) {
        user.topArtists.putIfAbsent(artistId, new State.TopArtist(artistId));
        pinned(user).add(artistId);
    }

    private static String query(Request r) {
        String q = r.param("q");
        return q == null ? "" : q.trim().toLowerCase(Locale.ROOT);
    }

    /** Whether a name contains the lower-case query; a blank query matches nothing. */
    private static boolean contains(String name, String q) {
        return !q.isEmpty() && name.toLowerCase(Locale.ROOT).contains(q);
    }

    private List<Catalogue.Artist> matches(String q) {
        List<Catalogue.Artist> found = new ArrayList<>();
        for (Catalogue.Artist a : catalogue().artists) {
            if (contains(a.artistName, q)) {
                found.add(a);
            }
        }
        return found;
    }

    /**
     * Artists sharing a sub-genre with one of the given, then those sharing only a genre; never the
     * given ones nor the user's blocked artists.
     */
    private List<Catalogue.Artist> related(State.User user, Collection<String> ids) {
        Set<Catalogue.Artist> out = new LinkedHashSet<>();
        for (boolean sameSubGenre : new boolean[]{true, false}) {
            for (String id : ids) {
                Catalogue.Artist given = catalogue().artistsById.get(id);
                for (Catalogue.Artist a : catalogue().artists) {
                    boolean near = sameSubGenre ? a.subGenreId.equals(given.subGenreId) : a.genreId.equals(given.genreId);
                    if (near && !ids.contains(a.artistId) && !user.blockedArtists.contains(a.artistId)) {
                        out.add(a);
                    }
                }
            }
        }
        return new ArrayList<>(out);
    }

    /** {"artist":[...]} as the setup screens parse it. */
    private Reply setupList(State.User user, List<Catalogue.Artist> artists) {
        List<Object> list = new ArrayList<>();
        for (Catalogue.Artist a : artists) {
            list.add(setupJson(user, a));
        }
        return Reply.json(Collections.singletonMap("artist", list));
    }

    /** An artist on a setup list: isFavorite "1" when the user has it, checked "1" when pinned. */
    private Map<String, Object> setupJson(State.User user, Catalogue.Artist a) {
        Map<String, Object> m = artistJson(a);
        m.put("isFavorite", user.topArtists.containsKey(a.artistId) ? "1" : "0");
        m.put("checked", pinned(user).contains(a.artistId) ? "1" : "0");
        return m;
    }

    private Map<String, Object> artistJson(Catalogue.Artist a) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("artistId", a.artistId);
        m.put("artistName", a.artistName);
        m.put("artistImage", image(a));
        return m;
    }

    private Map<String, Object> albumJson(Catalogue.Artist a, Catalogue.Album album) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("albumId", album.albumId);
        m.put("albumName", album.albumName);
        m.put("artistId", a.artistId);
        m.put("artistName", a.artistName);
        m.put("albumImage", server.url("img/album/" + album.albumId + ".png"));
        return m;
    }

    /** A track with the keys the song search and the discover search read (no other services' ids). */
    private Map<String, Object> trackJson(Catalogue.Artist a, Catalogue.Album album, Catalogue.Track t) {
        Map<String, Object> m = albumJson(a, album);
        m.put("trackId", t.trackId);
        m.put("trackName", t.trackName);
        m.put("trackImage", m.remove("albumImage"));
        m.put("sAlbumImage", m.get("trackImage"));
        m.put("spotifyTrackId", "");
        m.put("aTrackId", "");
        return m;
    }

    private String image(Catalogue.Artist a) {
        return server.url("img/artist/" + a.artistId + ".png");
    }
}
