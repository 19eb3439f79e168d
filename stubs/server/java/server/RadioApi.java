package server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * Handlers for radio: the catalogue's artist and genre stations, the listeners' own stations,
 * the next track picked by a station's artists, genres and sliders, likes, blocks, plays and the
 * audio ad that follows every few plays.
 * <p>
 * Station.type is "artist", "genre" or "my" (a listener's station, shown to others as a
 * community station). Catalogue stations have ids "a&lt;artistId&gt;" and "g&lt;genreId&gt;", so
 * they never clash with an artist or genre id that the app sends in the same parameter.
 * Sliders, all 0 to 100, are kept in Station.sliders: "deepTracks" and "artistDiscovery" for the
 * whole station, "genre:", "deep:", "discovery:" per genre id and "sub:", "subDeep:",
 * "subDiscovery:" per sub-genre id.
 */
public class RadioApi implements AppServer.Api {

    /** Plays between audio ads, as UserApi's profile tells the app (playAudioAdAfterNumberOfTracks). */
    private static final int AD_AFTER_TRACKS = 3;
    /** How many of a user's last picks getNextRadioTrack avoids. */
    private static final int RECENT = 5;
    /** Tracks in a getRadioTracks list. */
    private static final int LIST_SIZE = 10;

    private final AppServer server;
    private final State state;
    private final Catalogue catalogue;
    /** Sub-genre id to its genre id. */
    private final Map<String, String> parentGenre = new HashMap<>();
    /** Genre and sub-genre names by id. */
    private final Map<String, String> genreNames = new HashMap<>();
    /** Per user id: the last tracks getNextRadioTrack picked, oldest first. */
    private final Map<String, List<String>> recent = new HashMap<>();
    /** Per "userId/stationId": the picker's random source, seeded from that key. */
    private final Map<String, Random> randoms = new HashMap<>();
    /** Per user id: the play count when the last audio ad was served. */
    private final Map<String, Integer> adAt = new HashMap<>();
    /** Users offered the due ad as showInstreamatic, until their next radio request. */
    private final Set<String> offered = new HashSet<>();

    RadioApi(AppServer server, State state) {
        this.server = server;
        this.state = state;
        this.catalogue = server.catalogue;
        for (Catalogue.Genre g : catalogue.genres) {
            genreNames.put(g.genreId, g.genreName);
            for (Catalogue.SubGenre sub : g.subGenres) {
                genreNames.put(sub.subGenreId, sub.subGenreName);
                parentGenre.put(sub.subGenreId, g.genreId);
            }
        }
    }

    @Override
    public void register(Map<String, AppServer.Handler> routes) {
        routes.put("/v3/getRadioStations", this::radioStations);
        routes.put("/v3/getRadioTracks", this::radioTracks);
        routes.put("/v3/getNextRadioTrack", this::nextRadioTrack);
        routes.put("/v3/logTrackPlay", this::logTrackPlay);
        routes.put("/v3/likeSong", r -> mark(r, "trackId", "unlike", u -> u.likedTracks));
        routes.put("/v3/blacklistSong", r -> mark(r, "trackId", "unblock", u -> u.blockedTracks));
        routes.put("/v3/blacklistArtist", r -> mark(r, "artistId", "unblock", u -> u.blockedArtists));
        routes.put("/v3/getBlockedSongsAndArtists", this::blocked);
        routes.put("/v3/manageSliders", this::manageSliders);
        routes.put("/v3/getRadioSliders", this::radioSliders);
        routes.put("/v3/getRadioGenres", this::radioGenres);
        routes.put("/v3/getRadioStationInfo", this::stationInfo);
        routes.put("/v3/addNewStation", this::addStation);
        routes.put("/v3/editStationName", this::renameStation);
        routes.put("/v3/deleteRadioStation", this::deleteStation);
        routes.put("/v3/followRadio", this::follow);
        routes.put("/v3/getAudioAd", r -> me(r) != null && (offered.remove(me(r).id) || adDue(me(r))) ? Reply.json(ad()) : Reply.text("0"));
        routes.put("/v3/interstitialFailed", r -> Reply.text("1"));
        routes.put("/v3/getArtistRadioSuggestions", this::artistSuggestions);
    }

    /**
     * An artist station per catalogue artist, a genre station per genre, and a station by each
     * listener after the first; listeners follow their artists' stations, their first artist's
     * genre station and the other listeners' stations.
     */
    @Override
    public void seed() {
        recent.clear();
        randoms.clear();
        adAt.clear();
        offered.clear();
        for (Catalogue.Artist a : catalogue.artists) {
            newStation("a" + a.artistId, "artist", a.artistName + " Radio").artistIds.add(a.artistId);
        }
        for (Catalogue.Genre g : catalogue.genres) {
            newStation("g" + g.genreId, "genre", g.genreName + " Radio").genreIds.add(g.genreId);
        }
        List<State.User> listeners = new ArrayList<>();
        for (Catalogue.Listener l : catalogue.listeners) {
            State.User u = state.userByEmail(l.email);
            listeners.add(u);
            for (String artistId : u.topArtists.keySet()) {
                state.stations.get("a" + artistId).followers.add(u.id);
            }
            if (!l.artists.isEmpty()) {
                state.stations.get("g" + catalogue.artistsById.get(l.artists.get(0)).genreId).followers.add(u.id);
            }
        }
        for (State.User owner : listeners.subList(Math.min(1, listeners.size()), listeners.size())) {
            State.Station s = newStation(state.nextId(), "my", owner.name + "'s Mix");
            s.ownerId = owner.id;
            s.artistIds.addAll(owner.topArtists.keySet());
            for (State.User u : listeners) {
                if (u != owner) {
                    s.followers.add(u.id);
                }
            }
        }
    }

    /**
     * GET v3/getRadioStations. With userId: {"radioStations":[...]} of that user's own stations
     * (for the community follower screen). Without: the caller's grouped list, its own stations
     * and the ones it follows, each with the app's radioStationType.
     */
    Reply radioStations(Request r) {
        State.User me = me(r);
        if (me == null) {
            return Reply.text("0");
        }
        String userId = r.param("userId");
        List<Object> list = new ArrayList<>();
        for (State.Station s : state.stations.values()) {
            if (userId != null ? userId.equals(s.ownerId) : me.id.equals(s.ownerId) || s.followers.contains(me.id)) {
                Map<String, Object> m = stationJson(s, me);
                if (userId != null) {
                    m.put("radioStationGroup", me.id.equals(userId) ? "MY STATIONS" : "COMMUNITY STATIONS");
                    m.put("sortBy", String.valueOf(list.size()));
                }
                list.add(m);
            }
        }
        return Reply.json(obj("radioStations", list));
    }

    /**
     * GET v3/getRadioTracks: {"radioStation":{..., "tracks":[...]}}: a room's tracks for roomId,
     * else up to ten picks for the station named by radioStationId, communityRadioStationId,
     * radioStationGenreId or artistId, after storing any slider override sent.
     */
    Reply radioTracks(Request r) {
        State.User me = me(r);
        if (me != null && r.param("roomId") != null) {
            return roomTracks(state.rooms.get(r.param("roomId")), me);
        }
        State.Station s = station(r);
        if (me == null || s == null) {
            return Reply.text("0");
        }
        steer(r, s);
        Random random = new Random((me.id + "/" + s.id).hashCode());
        Set<String> taken = new HashSet<>();
        List<Object> tracks = new ArrayList<>();
        for (Catalogue.Track t; tracks.size() < LIST_SIZE && (t = pick(me, s, taken, random)) != null; ) {
            taken.add(t.trackId);
            tracks.add(trackJson(t, me));
        }
        return Reply.json(obj("radioStation", radioJson(s, me, tracks)));
    }

    /**
     * GET v3/getNextRadioTrack: {"radioStation":{..., "tracks":{one track}}}, or, once the user has
     * played AD_AFTER_TRACKS tracks since the last ad, {"showInstreamatic":"1"} (the app's own ad
     * player); the request after it with interstitialFailed=1 (the app could not show it) gets the
     * audio ad (audioAdUrl, adImage, adLink) instead. Requests that only move a slider get no ad.
     */
    Reply nextRadioTrack(Request r) {
        State.User me = me(r);
        State.Station s = station(r);
        if (me == null || s == null) {
            return Reply.text("0");
        }
        if (!steer(r, s)) {
            if (offered.remove(me.id) && "1".equals(r.param("interstitialFailed"))) {
                return Reply.json(ad());
            }
            if (adDue(me)) {
                offered.add(me.id);
                return Reply.json(obj("showInstreamatic", "1"));
            }
        }
        List<String> mine = recent.computeIfAbsent(me.id, k -> new ArrayList<>());
        Random random = randoms.computeIfAbsent(me.id + "/" + s.id, k -> new Random(k.hashCode()));
        Catalogue.Track t = pick(me, s, new HashSet<>(mine), random);
        if (t == null) {
            t = pick(me, s, Set.of(), random);
        }
        if (t == null) {
            return Reply.text("0");
        }
        mine.add(t.trackId);
        if (mine.size() > RECENT) {
            mine.remove(0);
        }
        return Reply.json(obj("radioStation", radioJson(s, me, trackJson(t, me))));
    }

    /** GET v3/logTrackPlay?aTrackId&action: a "started" action counts as a play of the user. */
    Reply logTrackPlay(Request r) {
        State.User me = me(r);
        String trackId = r.param("aTrackId");
        if (me == null || trackId == null) {
            return Reply.text("0");
        }
        if ("started".equals(r.param("action"))) {
            me.playedTracks.add(trackId);
        }
        return Reply.text("1");
    }

    /** Adds the id param to one of the user's sets, or removes it when the undo flag is "1". */
    private Reply mark(Request r, String idParam, String undo, java.util.function.Function<State.User, Set<String>> set) {
        State.User me = me(r);
        String id = r.param(idParam);
        if (me == null || id == null) {
            return Reply.text("0");
        }
        if ("1".equals(r.param(undo))) {
            set.apply(me).remove(id);
        } else {
            set.apply(me).add(id);
        }
        return Reply.text("1");
    }

    /** GET v3/getBlockedSongsAndArtists: {"artist":[{artistId, artistName}], "song":[{trackId, sTrackId, trackName}]}. */
    Reply blocked(Request r) {
        State.User me = me(r);
        if (me == null) {
            return Reply.text("0");
        }
        List<Object> artists = new ArrayList<>();
        for (String id : me.blockedArtists) {
            Catalogue.Artist a = catalogue.artistsById.get(id);
            artists.add(obj("artistId", id, "artistName", a == null ? id : a.artistName));
        }
        List<Object> songs = new ArrayList<>();
        for (String id : me.blockedTracks) {
            Catalogue.Track t = catalogue.tracksById.get(id);
            songs.add(obj("trackId", id, "sTrackId", id, "trackName", t == null ? id : t.trackName));
        }
        return Reply.json(obj("artist", artists, "song", songs));
    }

    /**
     * GET v3/manageSliders?radioStationId plus one change: resetAllSliders, resetBasedOnArtits
     * (a listener's station takes its owner's current artists), mainGenreIdWeights[] entries
     * "genreId,pct", subGenreId with value, or deepTrackWeight / artistDiscoveryWeight for a
     * subGenreId or mainGenreId (a genre's value replaces its sub-genres' own values).
     */
    Reply manageSliders(Request r) {
        State.Station s = me(r) == null ? null : state.stations.get(r.param("radioStationId"));
        if (s == null) {
            return Reply.text("0");
        }
        if ("1".equals(r.param("resetAllSliders"))) {
            s.sliders.clear();
        }
        if ("1".equals(r.param("resetBasedOnArtits"))) {
            if (s.ownerId != null) {
                s.artistIds.clear();
                s.artistIds.addAll(state.user(s.ownerId).topArtists.keySet());
                s.genreIds.clear();
            }
            s.sliders.keySet().removeIf(k -> k.startsWith("genre:") || k.startsWith("sub:"));
        }
        for (String entry : r.params.getOrDefault("mainGenreIdWeights[]", List.of())) {
            String[] parts = entry.split(",");
            Integer pct = parts.length == 2 ? number(parts[1]) : null;
            if (pct != null) {
                s.sliders.put("genre:" + parts[0], pct);
            }
        }
        String sub = r.param("subGenreId");
        String main = r.param("mainGenreId");
        Integer value = number(r.param("value"));
        if (sub != null && value != null) {
            s.sliders.put("sub:" + sub, value);
        }
        setLevel(s, "Deep", main, sub, number(r.param("deepTrackWeight")));
        setLevel(s, "Discovery", main, sub, number(r.param("artistDiscoveryWeight")));
        return Reply.text("1");
    }

    private void setLevel(State.Station s, String kind, String main, String sub, Integer value) {
        if (value == null) {
            return;
        }
        if (sub != null) {
            s.sliders.put("sub" + kind + ":" + sub, value);
        } else if (main != null) {
            s.sliders.put(kind.toLowerCase() + ":" + main, value);
            s.sliders.keySet().removeIf(k -> k.startsWith("sub" + kind + ":") && main.equals(parentGenre.get(k.substring(k.indexOf(':') + 1))));
        }
    }

    /**
     * GET v3/getRadioSliders?radioStationId: {"mainGenre":[{mainGenreId, mainGenreName,
     * mainGenrePct, mainDeepTrackPct, mainDiscoveryPct, subGenre:[{parentId, subGenreId,
     * subGenreName, subGenreWeight, subGenreDeepTrackWeight, subGenreArtistDiscoveryWeight}]}]}
     * for every catalogue genre, numbers as strings.
     */
    Reply radioSliders(Request r) {
        State.Station s = me(r) == null ? null : state.stations.get(r.param("radioStationId"));
        if (s == null) {
            return Reply.text("0");
        }
        List<Object> mains = new ArrayList<>();
        for (Catalogue.Genre g : catalogue.genres) {
            List<Object> subs = new ArrayList<>();
            for (Catalogue.SubGenre sub : g.subGenres) {
                subs.add(obj("parentId", g.genreId, "subGenreId", sub.subGenreId, "subGenreName", sub.subGenreName,
                        "subGenreWeight", str(subWeight(s, sub.subGenreId)),
                        "subGenreDeepTrackWeight", str(level(s, "Deep", g.genreId, sub.subGenreId)),
                        "subGenreArtistDiscoveryWeight", str(level(s, "Discovery", g.genreId, sub.subGenreId))));
            }
            mains.add(obj("mainGenreId", g.genreId, "mainGenreName", g.genreName, "mainGenrePct", str(pct(s, g.genreId)),
                    "mainDeepTrackPct", str(level(s, "Deep", g.genreId, null)),
                    "mainDiscoveryPct", str(level(s, "Discovery", g.genreId, null)), "subGenre", subs));
        }
        return Reply.json(obj("mainGenre", mains));
    }

    /**
     * GET v3/getRadioGenres?genreId: {"genreMaster":{"genreMasterSub":[{genreMasterSubId,
     * genreMasterSubName, canExpandFurther "0", artist:[{artistId, artistName, artistImage,
     * artistIsChecked, stars, favStatus}]}]}}: the genre's sub-genres with their artists.
     */
    Reply radioGenres(Request r) {
        State.User me = me(r);
        if (me == null) {
            return Reply.text("0");
        }
        List<Object> subs = new ArrayList<>();
        for (Catalogue.Genre g : catalogue.genres) {
            if (!g.genreId.equals(r.param("genreId"))) {
                continue;
            }
            for (Catalogue.SubGenre sub : g.subGenres) {
                List<Object> artists = new ArrayList<>();
                for (Catalogue.Artist a : catalogue.artists) {
                    if (sub.subGenreId.equals(a.subGenreId)) {
                        State.TopArtist top = me.topArtists.get(a.artistId);
                        artists.add(obj("artistId", a.artistId, "artistName", a.artistName, "artistImage", img("artist", a.artistId),
                                "artistIsChecked", top == null ? "0" : "1", "stars", top == null ? "0" : str(top.stars),
                                "favStatus", top != null && top.fav ? "1" : "0"));
                    }
                }
                subs.add(obj("genreMasterSubId", sub.subGenreId, "genreMasterSubName", sub.subGenreName,
                        "canExpandFurther", "0", "artist", artists));
            }
        }
        return Reply.json(obj("genreMaster", obj("genreMasterSub", subs)));
    }

    /**
     * GET v3/getRadioStationInfo?radioStationId: {"radioStation":{radioStationId,
     * radioStationName, includes, userName, userImage, favoriteArtists:{artist:[{artistName,
     * artistImage}]}}}: the creator's hearted artists (else all of them); a catalogue station
     * shows its own artists under its own name.
     */
    Reply stationInfo(Request r) {
        State.Station s = me(r) == null ? null : state.stations.get(r.param("radioStationId"));
        if (s == null) {
            return Reply.text("0");
        }
        State.User owner = s.ownerId == null ? null : state.user(s.ownerId);
        List<String> favourites = new ArrayList<>();
        if (owner != null) {
            owner.topArtists.values().forEach(t -> {
                if (t.fav) {
                    favourites.add(t.artistId);
                }
            });
            if (favourites.isEmpty()) {
                favourites.addAll(owner.topArtists.keySet());
            }
        } else {
            favourites.addAll(stationArtists(s));
        }
        List<Object> artists = new ArrayList<>();
        for (String id : favourites) {
            artists.add(obj("artistName", catalogue.artistsById.get(id).artistName, "artistImage", img("artist", id)));
        }
        return Reply.json(obj("radioStation", obj("radioStationId", s.id, "radioStationName", s.name,
                "includes", names(stationArtists(s)), "userName", owner == null ? s.name : owner.name,
                "userImage", owner == null ? image(s) : img("user", owner.id), "favoriteArtists", obj("artist", artists))));
    }

    /**
     * GET v3/addNewStation?stationName&stationType: a station owned by the caller, made of its
     * current artists ("profile") or of nothing until its sliders are set ("blank"). Answers the
     * new station id.
     */
    Reply addStation(Request r) {
        State.User me = me(r);
        String name = r.param("stationName");
        if (me == null || name == null || name.trim().isEmpty()) {
            return Reply.text("0");
        }
        State.Station s = newStation(state.nextId(), "my", name.trim());
        s.ownerId = me.id;
        if (!"blank".equals(r.param("stationType"))) {
            s.artistIds.addAll(me.topArtists.keySet());
        }
        return Reply.text(s.id);
    }

    /** GET v3/editStationName?stationId&stationName: the owner renames; answers the station id, else "0". */
    Reply renameStation(Request r) {
        State.Station s = owned(r);
        String name = r.param("stationName");
        if (s == null || name == null || name.trim().isEmpty()) {
            return Reply.text("0");
        }
        s.name = name.trim();
        return Reply.text(s.id);
    }

    /** GET v3/deleteRadioStation?stationId: removes the caller's own station; "1", else "0". */
    Reply deleteStation(Request r) {
        State.Station s = owned(r);
        if (s == null) {
            return Reply.text("0");
        }
        state.stations.remove(s.id);
        return Reply.text("1");
    }

    /**
     * GET v3/followRadio with artistStation, genreStation or radioStationId, and follow=1 or
     * unFollow=1 (neither toggles): changes the station's followers; "1", else "0".
     */
    Reply follow(Request r) {
        State.User me = me(r);
        State.Station s = r.param("artistStation") != null ? byKind("artist", r.param("artistStation"))
                : r.param("genreStation") != null ? byKind("genre", r.param("genreStation")) : station(r);
        if (me == null || s == null) {
            return Reply.text("0");
        }
        boolean on = "1".equals(r.param("unFollow")) ? false : "1".equals(r.param("follow")) || !s.followers.contains(me.id);
        if (on) {
            s.followers.add(me.id);
        } else {
            s.followers.remove(me.id);
        }
        return Reply.text("1");
    }

    /**
     * GET v3/getArtistRadioSuggestions: {"artistRadioStations":[{artistId, artistName, artistImg}]}:
     * artists not yet the user's nor blocked, sharing a sub-genre and then a genre with the
     * user's artists (every such artist when the user has none).
     */
    Reply artistSuggestions(Request r) {
        State.User me = me(r);
        if (me == null) {
            return Reply.text("0");
        }
        Set<String> genres = new HashSet<>();
        for (String id : me.topArtists.keySet()) {
            Catalogue.Artist a = catalogue.artistsById.get(id);
            genres.add(a.genreId);
            genres.add(a.subGenreId);
        }
        List<Object> list = new ArrayList<>();
        for (int score = 2; score >= (me.topArtists.isEmpty() ? 0 : 1); score--) {
            for (Catalogue.Artist a : catalogue.artists) {
                int shared = genres.contains(a.subGenreId) ? 2 : genres.contains(a.genreId) ? 1 : 0;
                if (shared == score && !me.topArtists.containsKey(a.artistId) && !me.blockedArtists.contains(a.artistId)) {
                    list.add(obj("artistId", a.artistId, "artistName", a.artistName, "artistImg", img("artist", a.artistId)));
                }
            }
        }
        return Reply.json(obj("artistRadioStations", list));
    }

    /** A room as a station for DiscoverRoomTracksFragment; isFollowing tells membership. */
    private Reply roomTracks(State.Room room, State.User me) {
        if (room == null) {
            return Reply.text("0");
        }
        List<Object> tracks = new ArrayList<>();
        for (String id : room.trackIds) {
            tracks.add(trackJson(catalogue.tracksById.get(id), me));
        }
        return Reply.json(obj("radioStation", obj("radioStationId", room.id, "radioStationName", room.name,
                "isFollowing", room.members.contains(me.id) ? "1" : "0", "tracks", tracks)));
    }

    /** Whether an audio ad is due for the user; serving it restarts the count. */
    private boolean adDue(State.User me) {
        int plays = me.playedTracks.size();
        if (plays - adAt.getOrDefault(me.id, 0) < AD_AFTER_TRACKS) {
            return false;
        }
        adAt.put(me.id, plays);
        return true;
    }

    /** The audio ad as JSonParsingUtils.parseRadioAds reads it. */
    private Map<String, Object> ad() {
        return obj("audioAdUrl", server.url("media/ad.wav"), "adImage", img("ad", "1"), "adLink", server.url("ad/1"));
    }

    /**
     * Picks one track by weight: the station's own artists by how low artistDiscovery is, other
     * artists by how high it is times their genre and sub-genre sliders; first tracks of albums
     * count as popular, the rest as deep tracks; artists of liked tracks weigh triple. Blocked
     * tracks and artists and the avoided ids are left out. Null when nothing is left.
     */
    private Catalogue.Track pick(State.User me, State.Station s, Set<String> avoid, Random random) {
        Set<String> liked = new HashSet<>();
        for (String id : me.likedTracks) {
            Catalogue.Track t = catalogue.tracksById.get(id);
            if (t != null) {
                liked.add(t.artistId);
            }
        }
        List<Catalogue.Track> tracks = new ArrayList<>();
        List<Double> sums = new ArrayList<>();
        double total = 0;
        for (Catalogue.Artist a : catalogue.artists) {
            int discovery = level(s, "Discovery", a.genreId, a.subGenreId);
            int deep = level(s, "Deep", a.genreId, a.subGenreId);
            double w = s.artistIds.contains(a.artistId) ? (101 - discovery) * 100.0
                    : discovery * pct(s, a.genreId) * subWeight(s, a.subGenreId) / 100.0;
            if (liked.contains(a.artistId)) {
                w *= 3;
            }
            if (w <= 0 || me.blockedArtists.contains(a.artistId)) {
                continue;
            }
            for (Catalogue.Album album : a.albums) {
                for (int i = 0; i < album.tracks.size(); i++) {
                    Catalogue.Track t = album.tracks.get(i);
                    if (!me.blockedTracks.contains(t.trackId) && !avoid.contains(t.trackId)) {
                        total += w * (i == 0 ? 101 - deep : deep + 1);
                        tracks.add(t);
                        sums.add(total);
                    }
                }
            }
        }
        double x = random.nextDouble() * total;
        for (int i = 0; i < tracks.size(); i++) {
            if (x < sums.get(i)) {
                return tracks.get(i);
            }
        }
        return null;
    }

    /** A deep-track or discovery slider: the sub-genre's, else the genre's, else the station's, else 50. */
    private int level(State.Station s, String kind, String genreId, String subGenreId) {
        Integer v = subGenreId == null ? null : s.sliders.get("sub" + kind + ":" + subGenreId);
        if (v == null) {
            v = s.sliders.get(kind.toLowerCase() + ":" + genreId);
        }
        if (v == null) {
            v = s.sliders.get("Deep".equals(kind) ? "deepTracks" : "artistDiscovery");
        }
        return v == null ? 50 : v;
    }

    /** A genre's share: as set, else 50 for the station's genres and its artists' genres, else 0. */
    private int pct(State.Station s, String genreId) {
        boolean mine = false;
        for (String g : s.genreIds) {
            mine |= genreId.equals(parentGenre.getOrDefault(g, g));
        }
        for (String id : s.artistIds) {
            mine |= genreId.equals(catalogue.artistsById.get(id).genreId);
        }
        return s.sliders.getOrDefault("genre:" + genreId, mine ? 50 : 0);
    }

    /** A sub-genre's weight: as set, else 50, or 0 when the station names other sub-genres of its genre. */
    private int subWeight(State.Station s, String subGenreId) {
        boolean narrowed = false;
        for (String g : s.genreIds) {
            narrowed |= parentGenre.get(subGenreId).equals(parentGenre.get(g));
        }
        return s.sliders.getOrDefault("sub:" + subGenreId, !narrowed || s.genreIds.contains(subGenreId) ? 50 : 0);
    }

    /** Stores deepTracksOverrideValue and artistDiscoveryOverrideValue; whether either was sent. */
    private boolean steer(Request r, State.Station s) {
        Integer deep = number(r.param("deepTracksOverrideValue"));
        Integer discovery = number(r.param("artistDiscoveryOverrideValue"));
        if (deep != null) {
            s.sliders.put("deepTracks", deep);
        }
        if (discovery != null) {
            s.sliders.put("artistDiscovery", discovery);
        }
        return deep != null || discovery != null;
    }

    /** The station a radio request names, or null. */
    private State.Station station(Request r) {
        String id = r.param("radioStationId") != null ? r.param("radioStationId") : r.param("communityRadioStationId");
        if (id != null) {
            return state.stations.get(id);
        }
        if (r.param("radioStationGenreId") != null) {
            return byKind("genre", r.param("radioStationGenreId"));
        }
        return r.param("artistId") == null ? null : byKind("artist", r.param("artistId"));
    }

    /**
     * A catalogue station by its own id or by the artist or genre id it plays; a sub-genre's
     * station is made on first use.
     */
    private State.Station byKind(String kind, String id) {
        State.Station s = state.stations.get(id);
        if (s != null && kind.equals(s.type)) {
            return s;
        }
        for (State.Station c : state.stations.values()) {
            if (c.ownerId == null && kind.equals(c.type) && ("artist".equals(kind) ? c.artistIds : c.genreIds).contains(id)) {
                return c;
            }
        }
        if ("genre".equals(kind) && parentGenre.containsKey(id)) {
            s = newStation("g" + id, "genre", genreNames.get(id) + " Radio");
            s.genreIds.add(id);
            return s;
        }
        return null;
    }

    /** The station named by stationId when the caller owns it, else null. */
    private State.Station owned(Request r) {
        State.User me = me(r);
        State.Station s = r.param("stationId") == null ? null : state.stations.get(r.param("stationId"));
        return me != null && s != null && me.id.equals(s.ownerId) ? s : null;
    }

    private State.Station newStation(String id, String type, String name) {
        State.Station s = new State.Station(id);
        s.type = type;
        s.name = name;
        state.stations.put(id, s);
        return s;
    }

    /** The artists a station plays: its own, else those of its genres. */
    private List<String> stationArtists(State.Station s) {
        if (!s.artistIds.isEmpty()) {
            return s.artistIds;
        }
        List<String> ids = new ArrayList<>();
        for (Catalogue.Artist a : catalogue.artists) {
            if (s.genreIds.contains(a.genreId) || s.genreIds.contains(a.subGenreId)) {
                ids.add(a.artistId);
            }
        }
        return ids;
    }

    /** A station row as the app's station list parsers read it, typed as the caller sees it. */
    private Map<String, Object> stationJson(State.Station s, State.User me) {
        Map<String, Object> m = obj("radioStationId", s.id, "radioStationName", s.name, "isDefault", "0",
                "radioStationImage", image(s));
        if (s.ownerId != null) {
            m.put("radioStationType", me.id.equals(s.ownerId) ? "userRadioStation" : "communityRadioStation");
            m.put("radioStationUserId", s.ownerId);
            m.put("radioStationNameLine2", "by " + state.user(s.ownerId).name);
        } else {
            boolean artist = "artist".equals(s.type);
            m.put("radioStationType", artist ? "artistRadioStation" : "genreRadioStation");
            m.put(artist ? "artistId" : "radioStationGenreId", artist ? s.artistIds.get(0) : s.genreIds.get(0));
            m.put("radioStationNameLine2", artist ? genreNames.get(catalogue.artistsById.get(s.artistIds.get(0)).genreId)
                    : names(stationArtists(s)));
        }
        return m;
    }

    /** The station object of the track answers; tracks is a list or one track. */
    private Map<String, Object> radioJson(State.Station s, State.User me, Object tracks) {
        return obj("radioStationId", s.id, "radioStationName", s.name, "isOwner", me.id.equals(s.ownerId) ? "1" : "0",
                "isFollowing", s.followers.contains(me.id) ? "1" : "0",
                "deepTracksOverrideValue", str(s.sliders.getOrDefault("deepTracks", 50)),
                "artistDiscoveryOverrideValue", str(s.sliders.getOrDefault("artistDiscovery", 50)), "tracks", tracks);
    }

    /** A track as parseTracksAndAdd reads it; aTrackId comes back in logTrackPlay. */
    private Map<String, Object> trackJson(Catalogue.Track t, State.User me) {
        String audio = server.url("media/" + t.trackId + ".wav");
        String cover = img("album", t.albumId);
        return obj("trackId", t.trackId, "cTrackId", t.trackId, "aTrackId", t.trackId, "sTrackId", t.trackId,
                "trackName", t.trackName, "artistId", t.artistId, "artistName", catalogue.artistsById.get(t.artistId).artistName,
                "albumId", t.albumId, "albumName", catalogue.albumsById.get(t.albumId).albumName, "cTrackUrl", audio,
                "previewUrl", audio, "aAlbumImage", cover, "sAlbumImage", cover, "artistImageSmall", img("artist", t.artistId),
                "artistImageLarge", img("artist", t.artistId), "isLikedSong", me.likedTracks.contains(t.trackId) ? "1" : "0");
    }

    private String image(State.Station s) {
        return s.ownerId != null ? img("user", s.ownerId)
                : "artist".equals(s.type) ? img("artist", s.artistIds.get(0)) : img("genre", s.genreIds.get(0));
    }

    /** Up to three artist names, e.g. "A, B, C and more". */
    private String names(List<String> artistIds) {
        List<String> names = new ArrayList<>();
        for (String id : artistIds.subList(0, Math.min(3, artistIds.size()))) {
            names.add(catalogue.artistsById.get(id).artistName);
        }
        return String.join(", ", names) + (artistIds.size() > 3 ? " and more" : "");
    }

    private String img(String kind, String id) {
        return server.url("img/" + kind + "/" + id + ".png");
    }

    private State.User me(Request r) {
        return r.userId == null || r.userId.isEmpty() ? null : state.user(r.userId);
    }

    private static Integer number(String s) {
        try {
            return s == null ? null : Integer.valueOf(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static String str(int n) {
        return String.valueOf(n);
    }

    /** A JSON object from alternating keys and values, in order. */
    private static Map<String, Object> obj(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }
}
