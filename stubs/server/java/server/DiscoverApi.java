package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Handlers for the discover tab: the page's tiles, the station lists behind them, listeners
 * matched by shared artists and artists recommended by the community. All answers are computed
 * from the users' artists, the stations and the rooms in State.
 */
public class DiscoverApi implements AppServer.Api {

    private final AppServer server;
    private final State state;

    DiscoverApi(AppServer server, State state) {
        this.server = server;
        this.state = state;
    }

    @Override
    public void register(Map<String, AppServer.Handler> routes) {
        routes.put("/v3/getDiscoverPage", this::discoverPage);
        routes.put("/v3/getDiscoverCommunityRadio", this::communityRadio);
        routes.put("/v3/getUserMatchesDiscover", this::userMatchesDiscover);
        routes.put("/v3/getUserMatches", this::userMatches);
        routes.put("/v3/getRecommendedByCommunity", this::recommendedByCommunity);
    }

    /**
     * GET v3/getDiscoverPage: tileTitles (line1, optional line2 per tile), artistsImages (seven
     * images: 0 browse by interest, 1-3 the station tiles, 4-6 the find-artist tiles), userImages
     * of followed users and communityRooms of other users.
     */
    Reply discoverPage(Request r) {
        if (r.userId == null) {
            return Reply.text("0");
        }
        State.User me = state.user(r.userId);
        List<State.Station> community = stations(me, "community");
        List<State.Station> genre = stations(me, "genre");
        List<State.Station> artist = stations(me, "artist");
        List<String> recommended = recommended(me);
        List<String> related = related(me);
        StringBuilder genres = new StringBuilder();
        for (Catalogue.Genre g : server.catalogue.genres) {
            genres.append(genres.length() == 0 ? "" : ", ").append(g.genreName);
        }

        Map<String, Object> titles = new LinkedHashMap<>();
        titles.put("communityStations", tile("Community Stations", community.size() + " stations by listeners"));
        titles.put("genreStations", tile("Genre Stations", genre.size() + " genres"));
        titles.put("artistStations", tile("Artist Stations", artist.size() + " artists"));
        titles.put("recommendedByYourCommunity", tile("Recommended by Your Community", names(recommended)));
        titles.put("relatedToYourFavorites", tile("Related to Your Favorites", names(related)));
        titles.put("browseByGenre", tile("Browse by Genre", genres.toString()));

        // An artist per slot; a slot with nothing to show takes the catalogue artist at its index.
        String[] slots = {first(new ArrayList<>(me.topArtists.keySet())), firstArtist(community), firstArtist(genre),
                firstArtist(artist), first(recommended), first(related), null};
        List<Map<String, String>> images = new ArrayList<>();
        for (int i = 0; i < slots.length; i++) {
            String id = slots[i] != null ? slots[i] : server.catalogue.artists.get(i).artistId;
            images.add(Map.of("artistId", id, "artistImage", img("artist", id)));
        }

        List<Map<String, String>> userImages = new ArrayList<>();
        for (String id : me.following) {
            userImages.add(Map.of("userImage", img("user", id)));
        }

        List<Map<String, String>> rooms = new ArrayList<>();
        for (State.Room room : state.rooms.values()) {
            if (room.ownerId == null || room.ownerId.equals(me.id)) {
                continue;
            }
            // The app splits "images" on commas.
            StringBuilder roomImages = new StringBuilder();
            for (String trackId : room.trackIds.subList(0, Math.min(4, room.trackIds.size()))) {
                roomImages.append(roomImages.length() == 0 ? "" : ",").append(img("track", trackId));
            }
            Map<String, String> m = new LinkedHashMap<>();
            m.put("roomId", room.id);
            m.put("roomName", room.name);
            m.put("roomUserId", room.ownerId);
            m.put("roomUserDisplayName", state.user(room.ownerId).name);
            m.put("images", roomImages.toString());
            rooms.add(m);
        }

        Map<String, Object> body = new LinkedHashMap<>();
        body.put("tileTitles", titles);
        body.put("artistsImages", images);
        body.put("userImages", userImages);
        body.put("communityRooms", rooms);
        return Reply.json(body);
    }

    /**
     * GET v3/getDiscoverCommunityRadio: communityRadioStations (other users' stations),
     * genreRadioStationGroup and artistRadioStations (the catalogue's stations).
     */
    Reply communityRadio(Request r) {
        if (r.userId == null) {
            return Reply.text("0");
        }
        State.User me = state.user(r.userId);
        List<Map<String, String>> community = new ArrayList<>();
        for (State.Station s : stations(me, "community")) {
            Map<String, String> m = new LinkedHashMap<>();
            m.put("radioStationId", s.id);
            m.put("radioStationName", s.name);
            m.put("radioStationNameLine2", "by " + state.user(s.ownerId).name);
            m.put("radioStationUserIdImage", img("user", s.ownerId));
            community.add(m);
        }
        List<Map<String, String>> genre = new ArrayList<>();
        for (State.Station s : stations(me, "genre")) {
            String id = s.genreIds.isEmpty() ? s.id : s.genreIds.get(0);
            genre.add(Map.of("genreRadioStationGroupHeader", s.name, "genreRadioStationGroupHeaderImage", img("genre", id)));
        }
        List<Map<String, String>> artist = new ArrayList<>();
        for (State.Station s : stations(me, "artist")) {
            String id = firstArtist(List.of(s));
            if (id != null) {
                artist.add(Map.of("artistId", id, "artistImage", img("artist", id), "radioStationName", s.name));
            }
        }
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("communityRadioStations", community);
        body.put("genreRadioStationGroup", genre);
        body.put("artistRadioStations", artist);
        return Reply.json(body);
    }

    /**
     * GET v3/getUserMatchesDiscover?position=N (from 1): one group per artist of the user that
     * other users also have, with those users, most shared artists first; numberOfPositions is
     * the number of pages.
     */
    Reply userMatchesDiscover(Request r) {
        if (r.userId == null) {
            return Reply.text("0");
        }
        State.User me = state.user(r.userId);
        List<String> interests = new ArrayList<>();
        for (String id : me.topArtists.keySet()) {
            if (!fans(me, id).isEmpty()) {
                interests.add(id);
            }
        }
        String p = r.param("position");
        int position = p == null ? 1 : Integer.parseInt(p);
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("position", position);
        body.put("numberOfPositions", interests.size());
        List<Map<String, String>> users = new ArrayList<>();
        if (position >= 1 && position <= interests.size()) {
            String id = interests.get(position - 1);
            body.put("header", "Listeners who like " + server.catalogue.artistsById.get(id).artistName);
            for (State.User u : fans(me, id)) {
                users.add(match(me, u));
            }
        }
        body.put("userMatch", users);
        return Reply.json(body);
    }

    /** GET v3/getUserMatches: {"userMatch":[...]} of users sharing artists, most shared first. */
    Reply userMatches(Request r) {
        if (r.userId == null) {
            return Reply.text("0");
        }
        State.User me = state.user(r.userId);
        List<Map<String, String>> users = new ArrayList<>();
        for (State.User u : others(me)) {
            if (shared(me, u) > 0) {
                users.add(match(me, u));
            }
        }
        return Reply.json(Map.of("userMatch", users));
    }

    /**
     * GET v3/getRecommendedByCommunity: {"artist":[...]}, one group per other user (most shared
     * artists first) holding that user's artists this one neither has nor blocked, in similarArtist.
     */
    Reply recommendedByCommunity(Request r) {
        if (r.userId == null) {
            return Reply.text("0");
        }
        State.User me = state.user(r.userId);
        List<Map<String, Object>> groups = new ArrayList<>();
        for (State.User u : others(me)) {
            List<Map<String, String>> similar = new ArrayList<>();
            for (String id : u.topArtists.keySet()) {
                if (!me.topArtists.containsKey(id) && !me.blockedArtists.contains(id)) {
                    similar.add(Map.of("similarArtistId", id, "similarArtistName", server.catalogue.artistsById.get(id).artistName,
                            "similarArtistImg", img("artist", id)));
                }
            }
            if (similar.isEmpty()) {
                continue;
            }
            Map<String, Object> g = new LinkedHashMap<>();
            g.put("artistName", u.name);
            g.put("artistImage", img("user", u.id));
            g.put("headerLine1", "Recommended by " + u.name);
            g.put("headerLine2", shared(me, u) + " artists in common");
            g.put("similarArtist", similar);
            groups.add(g);
        }
        return Reply.json(Map.of("artist", groups));
    }

    /**
     * Stations of a kind: "community" is every station another user created; "artist" and
     * "genre" are the catalogue's stations of that type.
     */
    private List<State.Station> stations(State.User me, String kind) {
        List<State.Station> list = new ArrayList<>();
        for (State.Station s : state.stations.values()) {
            boolean others = s.ownerId != null && !s.ownerId.equals(me.id);
            if ("community".equals(kind) ? others : s.ownerId == null && kind.equals(s.type)) {
                list.add(s);
            }
        }
        return list;
    }

    /** The other users, most artists shared with this one first. */
    private List<State.User> others(State.User me) {
        List<State.User> list = new ArrayList<>(state.users.values());
        list.remove(me);
        list.sort((a, b) -> shared(me, b) - shared(me, a));
        return list;
    }

    /** The other users who have this artist, most shared first. */
    private List<State.User> fans(State.User me, String artistId) {
        List<State.User> list = new ArrayList<>();
        for (State.User u : others(me)) {
            if (u.topArtists.containsKey(artistId)) {
                list.add(u);
            }
        }
        return list;
    }

    private static int shared(State.User a, State.User b) {
        int n = 0;
        for (String id : a.topArtists.keySet()) {
            if (b.topArtists.containsKey(id)) {
                n++;
            }
        }
        return n;
    }

    /** One matched user; percentage is the share of this user's artists the other has. */
    private Map<String, String> match(State.User me, State.User u) {
        Map<String, String> m = new LinkedHashMap<>();
        m.put("userId", u.id);
        m.put("userName", u.name);
        m.put("userImage", img("user", u.id));
        m.put("percentage", String.valueOf(shared(me, u) * 100 / Math.max(1, me.topArtists.size())));
        return m;
    }

    /** Other users' artists this one neither has nor blocked, the best matched users' first. */
    private List<String> recommended(State.User me) {
        Set<String> ids = new LinkedHashSet<>();
        for (State.User u : others(me)) {
            ids.addAll(u.topArtists.keySet());
        }
        ids.removeAll(me.topArtists.keySet());
        ids.removeAll(me.blockedArtists);
        return new ArrayList<>(ids);
    }

    /** Catalogue artists in the genres of this user's artists, not already theirs nor blocked. */
    private List<String> related(State.User me) {
        Set<String> genres = new LinkedHashSet<>();
        for (String id : me.topArtists.keySet()) {
            genres.add(server.catalogue.artistsById.get(id).genreId);
        }
        List<String> ids = new ArrayList<>();
        for (Catalogue.Artist a : server.catalogue.artists) {
            if (genres.contains(a.genreId) && !me.topArtists.containsKey(a.artistId) && !me.blockedArtists.contains(a.artistId)) {
                ids.add(a.artistId);
            }
        }
        return ids;
    }

    /** A tile's titles; line2 is left out when empty, as the app checks for its presence. */
    private static Map<String, String> tile(String line1, String line2) {
        Map<String, String> m = new LinkedHashMap<>();
        m.put("line1", line1);
        if (!line2.isEmpty()) {
            m.put("line2", line2);
        }
        return m;
    }

    /** The names of the first three artists, comma separated. */
    private String names(List<String> artistIds) {
        StringBuilder sb = new StringBuilder();
        for (String id : artistIds.subList(0, Math.min(3, artistIds.size()))) {
            sb.append(sb.length() == 0 ? "" : ", ").append(server.catalogue.artistsById.get(id).artistName);
        }
        return sb.toString();
    }

    private static String first(List<String> ids) {
        return ids.isEmpty() ? null : ids.get(0);
    }

    /** The first artist of the first station that has one, or null. */
    private static String firstArtist(List<State.Station> stations) {
        for (State.Station s : stations) {
            if (!s.artistIds.isEmpty()) {
                return s.artistIds.get(0);
            }
        }
        return null;
    }

    private String img(String kind, String id) {
        return server.url("img/" + kind + "/" + id + ".png");
    }
}
