package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Handlers for the library: rooms (shared playlists) and their tracks, the albums and songs a
 * user keeps, album and artist pages, and the genre lists of the add-artist screens.
 */
public class LibraryApi implements AppServer.Api {

    private final AppServer server;
    private final State state;
    private final Catalogue catalogue;

    LibraryApi(AppServer server, State state) {
        this.server = server;
        this.state = state;
        this.catalogue = server.catalogue;
    }

    @Override
    public void register(Map<String, AppServer.Handler> routes) {
        routes.put("/v3/getLibrary", this::getLibrary);
        routes.put("/v3/addNewRoom", this::addNewRoom);
        routes.put("/v3/deleteRoom", this::deleteRoom);
        routes.put("/v3/editRoomName", this::editRoomName);
        routes.put("/v3/joinLeaveRoom", this::joinLeaveRoom);
        routes.put("/v3/getRoomTracks", this::getRoomTracks);
        routes.put("/v3/manageRoomTracks", this::manageRoomTracks);
        routes.put("/v3/getRoomsToAddTracks", this::getRoomsToAddTracks);
        routes.put("/v3/manageLibrary", this::manageLibrary);
        routes.put("/v3/getAlbum", this::getAlbum);
        routes.put("/v3/getArtistPage", this::getArtistPage);
        routes.put("/v3/getArtistAlbums", this::getArtistAlbums);
        routes.put("/v3/getGenres", this::getGenres);
        routes.put("/v3/getTopArtistsByGenreId", this::getTopArtistsByGenreId);
        routes.put("/v3/getTopArtistsBySubGenreId", this::getTopArtistsBySubGenreId);
    }

    /**
     * Each listener gets a room with the first track of three of their artists (the second
     * listener's room is collaborative and the first listener has joined it), their first
     * artist's first album and one song of their second artist.
     */
    @Override
    public void seed() {
        List<State.Room> seeded = new ArrayList<>();
        for (Catalogue.Listener listener : catalogue.listeners) {
            State.User user = state.userByEmail(listener.email);
            State.Room room = new State.Room(state.nextId());
            room.name = user.name + "'s Mix";
            room.ownerId = user.id;
            room.collaborative = seeded.size() == 1;
            for (String artistId : listener.artists.subList(0, 3)) {
                room.trackIds.add(firstAlbum(artistId).tracks.get(0).trackId);
            }
            state.rooms.put(room.id, room);
            seeded.add(room);
            keepAlbum(user, firstAlbum(listener.artists.get(0)), true);
            user.libraryTracks.add(firstAlbum(listener.artists.get(1)).tracks.get(1).trackId);
        }
        seeded.get(1).members.add(seeded.get(0).ownerId);
    }

    /**
     * GET v3/getLibrary: the user's artists (featuredArtists), rooms owned or joined, albums
     * (also as featuredAlbums), songs grouped by album, and own radio stations.
     */
    Reply getLibrary(Request r) {
        State.User user = state.user(r.userId);
        List<Object> artists = new ArrayList<>();
        for (String id : user.topArtists.keySet()) {
            Catalogue.Artist a = catalogue.artistsById.get(id);
            if (a != null) {
                artists.add(obj("artistId", id, "artistName", a.artistName,
                        "artistImageLarge", img("artist", id), "artistImageSmall", img("artist", id)));
            }
        }
        List<Object> rooms = new ArrayList<>();
        for (State.Room room : state.rooms.values()) {
            if (user.id.equals(room.ownerId) || room.members.contains(user.id)) {
                State.User owner = state.user(room.ownerId);
                rooms.add(obj("roomId", room.id, "roomName", room.name,
                        "canEdit", user.id.equals(room.ownerId) ? "1" : "0", "canNotRemove", "0",
                        "ownerName", owner.name, "bgImage", img("room", room.id),
                        "roomUserId", owner.id, "roomUserDisplayName", owner.name,
                        "roomUserIdImage", img("user", owner.id), "roomUserIdInitials", owner.name.substring(0, 1)));
            }
        }
        List<Object> albums = new ArrayList<>();
        for (String id : user.libraryAlbums) {
            albums.add(albumJson(catalogue.albumsById.get(id)));
        }
        // Songs: one entry per album, in the order its first song was kept.
        Map<String, Map<String, Object>> songs = new LinkedHashMap<>();
        for (String id : user.libraryTracks) {
            Catalogue.Track t = catalogue.tracksById.get(id);
            Map<String, Object> album = songs.computeIfAbsent(t.albumId, k -> {
                Map<String, Object> a = albumJson(catalogue.albumsById.get(k));
                a.put("tracks", new ArrayList<>());
                return a;
            });
            ((List<Object>) album.get("tracks")).add(obj("trackId", t.trackId, "trackName", t.trackName,
                    "previewUrl", server.url("media/" + t.trackId + ".wav"),
                    "trackArtistId", t.artistId, "trackArtistName", catalogue.artistsById.get(t.artistId).artistName));
        }
        List<Object> stations = new ArrayList<>();
        for (State.Station s : state.stations.values()) {
            if (user.id.equals(s.ownerId)) {
                stations.add(obj("radioStationId", s.id, "radioStationName", s.name));
            }
        }
        return Reply.json(obj("featuredArtists", artists, "rooms", rooms, "albums", albums, "featuredAlbums", albums,
                "songs", new ArrayList<>(songs.values()), "userRadioStations", stations));
    }

    /** GET v3/addNewRoom: roomName, roomType "1" collaborative (else private). "1", or "0" without a name. */
    Reply addNewRoom(Request r) {
        String name = r.param("roomName");
        if (name == null || name.trim().isEmpty()) {
            return Reply.text("0");
        }
        State.Room room = new State.Room(state.nextId());
        room.name = name.trim();
        room.ownerId = state.user(r.userId).id;
        room.collaborative = "1".equals(r.param("roomType"));
        state.rooms.put(room.id, room);
        return Reply.text("1");
    }

    /** GET v3/deleteRoom: roomId (and delete=1). Only the owner deletes; "1" or "0". */
    Reply deleteRoom(Request r) {
        State.Room room = state.rooms.get(r.param("roomId"));
        if (room == null || !room.ownerId.equals(r.userId)) {
            return Reply.text("0");
        }
        state.rooms.remove(room.id);
        return Reply.text("1");
    }

    /**
     * GET v3/editRoomName: roomId, roomName; owner only. Answers the room id, or "0". The app
     * hands the answer to an open radio screen as a station id to open, which a room id never is.
     */
    Reply editRoomName(Request r) {
        State.Room room = state.rooms.get(r.param("roomId"));
        String name = r.param("roomName");
        if (room == null || !room.ownerId.equals(r.userId) || name == null || name.trim().isEmpty()) {
            return Reply.text("0");
        }
        room.name = name.trim();
        return Reply.text(room.id);
    }

    /** GET v3/joinLeaveRoom: roomId and join=1 or leave=1 for another user's room; "1" or "0". */
    Reply joinLeaveRoom(Request r) {
        State.Room room = state.rooms.get(r.param("roomId"));
        if (room == null || room.ownerId.equals(r.userId)) {
            return Reply.text("0");
        }
        if ("1".equals(r.param("join"))) {
            room.members.add(r.userId);
        } else if ("1".equals(r.param("leave"))) {
            room.members.remove(r.userId);
        }
        return Reply.text("1");
    }

    /** GET v3/getRoomTracks: roomId. {"room":{...,"tracks":[...]}}, or "0" for an unknown room. */
    Reply getRoomTracks(Request r) {
        State.Room room = state.rooms.get(r.param("roomId"));
        if (room == null) {
            return Reply.text("0");
        }
        State.User user = state.user(r.userId);
        List<Object> tracks = new ArrayList<>();
        for (String id : room.trackIds) {
            tracks.add(trackJson(catalogue.tracksById.get(id), user));
        }
        boolean canAdd = canAdd(room, user.id);
        return Reply.json(obj("room", obj("roomId", room.id, "roomName", room.name,
                "isFollowing", room.members.contains(user.id) ? "1" : "0",
                "showAddSongsButton", canAdd ? "1" : "2",
                "reasonAddSongsButtonDisabled", canAdd ? "" : "Only the owner can add songs to this playlist",
                "tracks", tracks)));
    }

    /**
     * GET v3/manageRoomTracks: roomId, trackId, action "add" (anything else removes); the
     * callers' "aristId" is not needed. "1", or "0" when the user may not add to the room.
     */
    Reply manageRoomTracks(Request r) {
        State.Room room = state.rooms.get(r.param("roomId"));
        String trackId = r.param("trackId");
        if (room == null || !canAdd(room, r.userId) || !catalogue.tracksById.containsKey(trackId)) {
            return Reply.text("0");
        }
        if (!"add".equals(r.param("action"))) {
            room.trackIds.remove(trackId);
        } else if (!room.trackIds.contains(trackId)) {
            room.trackIds.add(trackId);
        }
        return Reply.text("1");
    }

    /**
     * GET v3/getRoomsToAddTracks: {"userRooms":[{roomId, roomName, isDisabled}]} for the rooms the
     * user may add to; isDisabled is "1" where the room already holds trackId (if one is sent).
     */
    Reply getRoomsToAddTracks(Request r) {
        String trackId = r.param("trackId");
        List<Object> rooms = new ArrayList<>();
        for (State.Room room : state.rooms.values()) {
            if (canAdd(room, r.userId)) {
                rooms.add(obj("roomId", room.id, "roomName", room.name,
                        "isDisabled", room.trackIds.contains(trackId) ? "1" : "0"));
            }
        }
        return Reply.json(obj("userRooms", rooms));
    }

    /**
     * GET v3/manageLibrary: albumId or trackId, action "add" (anything else removes). An album
     * brings or takes its songs along. "1", or "0" when neither id is known.
     */
    Reply manageLibrary(Request r) {
        State.User user = state.user(r.userId);
        boolean add = "add".equals(r.param("action"));
        String albumId = r.param("albumId");
        // The track menu's "add album" sends the track's id as albumId.
        if (!catalogue.albumsById.containsKey(albumId) && catalogue.tracksById.containsKey(albumId)) {
            albumId = catalogue.tracksById.get(albumId).albumId;
        }
        Catalogue.Album album = catalogue.albumsById.get(albumId);
        Catalogue.Track track = catalogue.tracksById.get(r.param("trackId"));
        if (album == null && track == null) {
            return Reply.text("0");
        }
        if (album != null) {
            keepAlbum(user, album, add);
        }
        if (track != null && add) {
            user.libraryTracks.add(track.trackId);
        } else if (track != null) {
            user.libraryTracks.remove(track.trackId);
        }
        return Reply.text("1");
    }

    /** GET v3/getAlbum: albumId. {"album":{albumId, albumName, albumImage, artistId, artistName, tracks}}, or "0". */
    Reply getAlbum(Request r) {
        Catalogue.Album album = catalogue.albumsById.get(r.param("albumId"));
        if (album == null) {
            return Reply.text("0");
        }
        Map<String, Object> a = albumJson(album);
        a.put("tracks", tracksJson(album, state.user(r.userId)));
        return Reply.json(obj("album", a));
    }

    /** GET v3/getArtistPage: artistId. {"artistPage":{artist fields, stars, isFavorite, tracks, albums}}, or "0". */
    Reply getArtistPage(Request r) {
        Catalogue.Artist artist = catalogue.artistsById.get(r.param("artistId"));
        if (artist == null) {
            return Reply.text("0");
        }
        State.User user = state.user(r.userId);
        State.TopArtist top = user.topArtists.get(artist.artistId);
        List<Object> tracks = new ArrayList<>();
        List<Object> albums = new ArrayList<>();
        for (Catalogue.Album album : artist.albums) {
            tracks.addAll(tracksJson(album, user));
            albums.add(albumJson(album));
        }
        return Reply.json(obj("artistPage", obj("artistId", artist.artistId, "artistName", artist.artistName,
                "artistImageLarge", img("artist", artist.artistId),
                "stars", top == null ? "0" : String.valueOf(top.stars), "isFavorite", top != null && top.fav ? "1" : "0",
                "tracks", tracks, "albums", albums, "singles", new ArrayList<>())));
    }

    /** GET v3/getArtistAlbums: artistId. {"artistAlbums":{artistId, artistName, artistImageLarge, album:[... tracks]}}, or "0". */
    Reply getArtistAlbums(Request r) {
        Catalogue.Artist artist = catalogue.artistsById.get(r.param("artistId"));
        if (artist == null) {
            return Reply.text("0");
        }
        List<Object> albums = new ArrayList<>();
        for (Catalogue.Album album : artist.albums) {
            Map<String, Object> a = albumJson(album);
            a.put("tracks", tracksJson(album, state.user(r.userId)));
            albums.add(a);
        }
        return Reply.json(obj("artistAlbums", obj("artistId", artist.artistId, "artistName", artist.artistName,
                "artistImageLarge", img("artist", artist.artistId), "album", albums)));
    }

    /** GET v3/getGenres: {"genreMaster":[{genreMasterId, genreMasterName, images}]}. */
    Reply getGenres(Request r) {
        List<Object> genres = new ArrayList<>();
        for (Catalogue.Genre g : catalogue.genres) {
            genres.add(obj("genreMasterId", g.genreId, "genreMasterName", g.genreName, "images", img("genre", g.genreId)));
        }
        return Reply.json(obj("genreMaster", genres));
    }

    /** GET v3/getTopArtistsByGenreId: genreMasterId. One expandable group per sub-genre, or "0". */
    Reply getTopArtistsByGenreId(Request r) {
        for (Catalogue.Genre g : catalogue.genres) {
            if (g.genreId.equals(r.param("genreMasterId"))) {
                List<Object> groups = new ArrayList<>();
                for (Catalogue.SubGenre sub : g.subGenres) {
                    groups.add(subGenreJson(sub, "1", r.userId));
                }
                return Reply.json(obj("genreMasterSub", groups));
            }
        }
        return Reply.text("0");
    }

    /** GET v3/getTopArtistsBySubGenreId: genreMasterSubId. The one sub-genre's group, or "0". */
    Reply getTopArtistsBySubGenreId(Request r) {
        for (Catalogue.Genre g : catalogue.genres) {
            for (Catalogue.SubGenre sub : g.subGenres) {
                if (sub.subGenreId.equals(r.param("genreMasterSubId"))) {
                    return Reply.json(obj("genreMasterSub", List.of(subGenreJson(sub, "0", r.userId))));
                }
            }
        }
        return Reply.text("0");
    }

    /** A sub-genre and its artists, marking those among the user's artists with their rating. */
    private Map<String, Object> subGenreJson(Catalogue.SubGenre sub, String canExpandFurther, String userId) {
        State.User user = state.user(userId);
        List<Object> artists = new ArrayList<>();
        for (Catalogue.Artist a : catalogue.artists) {
            if (sub.subGenreId.equals(a.subGenreId)) {
                State.TopArtist top = user.topArtists.get(a.artistId);
                artists.add(obj("artistId", a.artistId, "artistName", a.artistName, "artistImage", img("artist", a.artistId),
                        "artistIsChecked", top == null ? "0" : "1", "stars", top == null ? "0" : String.valueOf(top.stars),
                        "favStatus", top != null && top.fav ? "1" : "0"));
            }
        }
        return obj("genreMasterSubId", sub.subGenreId, "genreMasterSubName", sub.subGenreName,
                "canExpandFurther", canExpandFurther, "artist", artists);
    }

    /** Owners add to their rooms; members add to collaborative ones. */
    private static boolean canAdd(State.Room room, String userId) {
        return room.ownerId.equals(userId) || room.collaborative && room.members.contains(userId);
    }

    /** Adds or removes an album and its songs in the user's library. */
    private static void keepAlbum(State.User user, Catalogue.Album album, boolean add) {
        if (add) {
            user.libraryAlbums.add(album.albumId);
        } else {
            user.libraryAlbums.remove(album.albumId);
        }
        for (Catalogue.Track t : album.tracks) {
            if (add) {
                user.libraryTracks.add(t.trackId);
            } else {
                user.libraryTracks.remove(t.trackId);
            }
        }
    }

    private Catalogue.Album firstAlbum(String artistId) {
        return catalogue.artistsById.get(artistId).albums.get(0);
    }

    private Map<String, Object> albumJson(Catalogue.Album album) {
        String artistId = album.artistId;
        return obj("albumId", album.albumId, "albumName", album.albumName, "albumImage", img("album", album.albumId),
                "artistId", artistId, "artistName", catalogue.artistsById.get(artistId).artistName,
                "artistImageLarge", img("artist", artistId), "artistImageSmall", img("artist", artistId));
    }

    private List<Object> tracksJson(Catalogue.Album album, State.User user) {
        List<Object> tracks = new ArrayList<>();
        for (Catalogue.Track t : album.tracks) {
            tracks.add(trackJson(t, user));
        }
        return tracks;
    }

    /** A track as the app's track parsers read it; both audio keys point at the stand-in's media. */
    private Map<String, Object> trackJson(Catalogue.Track t, State.User user) {
        Catalogue.Album album = catalogue.albumsById.get(t.albumId);
        String audio = server.url("media/" + t.trackId + ".wav");
        String cover = img("album", t.albumId);
        return obj("trackId", t.trackId, "trackName", t.trackName, "artistId", t.artistId,
                "artistName", catalogue.artistsById.get(t.artistId).artistName, "albumId", t.albumId,
                "albumName", album.albumName, "previewUrl", audio, "cTrackUrl", audio, "trackImage", cover,
                "sAlbumImage", cover, "aAlbumImage", cover, "artistImageSmall", img("artist", t.artistId),
                "artistImageLarge", img("artist", t.artistId), "isLikedSong", user.likedTracks.contains(t.trackId) ? "1" : "0");
    }

    private String img(String kind, String id) {
        return server.url("img/" + kind + "/" + id + ".png");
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
