package server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Everything the stand-in remembers between requests. Handlers run one at a time while holding
 * this object's lock, so its members need no synchronization of their own.
 */
public class State {

    /** A user of the app, anonymous until sign-up or updateUserSetting fills in the details. */
    public static class User {
        public final String id;
        public String email;
        public String password;
        public String name;
        public String gender;
        public String age;
        /** Uploaded picture bytes, or null for a generated placeholder. */
        public byte[] image;
        /** Other settings sent to updateUserSetting, such as pushNotifications. */
        public final Map<String, String> settings = new HashMap<>();
        /** The user's artists by artist id, in the order they were added. */
        public final Map<String, TopArtist> topArtists = new LinkedHashMap<>();
        public final Set<String> likedTracks = new LinkedHashSet<>();
        public final Set<String> blockedTracks = new LinkedHashSet<>();
        public final Set<String> blockedArtists = new LinkedHashSet<>();
        /** Ids of the users this one follows. */
        public final Set<String> following = new LinkedHashSet<>();
        /** Album and track ids kept in the user's library. */
        public final Set<String> libraryAlbums = new LinkedHashSet<>();
        public final Set<String> libraryTracks = new LinkedHashSet<>();
        /** Ids of the tracks the user started playing, oldest first (v3/logTrackPlay). */
        public final List<String> playedTracks = new ArrayList<>();

        User(String id) {
            this.id = id;
            this.name = "Listener " + id;
        }
    }

    /** One of a user's artists: rating (0 to 5 stars) and heart. */
    public static class TopArtist {
        public final String artistId;
        public int stars;
        public boolean fav;

        TopArtist(String artistId) {
            this.artistId = artistId;
        }
    }

    /** A radio station: its tracks come from its artists and genres, steered by its sliders. */
    public static class Station {
        public final String id;
        public String name;
        /** One of the app's station kinds, e.g. "my", "community", "artist", "genre". */
        public String type;
        /** The creating user's id, or null for the catalogue's artist and genre stations. */
        public String ownerId;
        public final List<String> artistIds = new ArrayList<>();
        public final List<String> genreIds = new ArrayList<>();
        public final Set<String> followers = new LinkedHashSet<>();
        /** Slider name to value. */
        public final Map<String, Integer> sliders = new LinkedHashMap<>();

        Station(String id) {
            this.id = id;
        }
    }

    /** A room: a playlist of tracks that its members share. */
    public static class Room {
        public final String id;
        public String name;
        public String ownerId;
        public boolean collaborative;
        public final List<String> trackIds = new ArrayList<>();
        public final Set<String> members = new LinkedHashSet<>();

        Room(String id) {
            this.id = id;
        }
    }

    /** What a user posted to the community: a song, or an image with text. */
    public static class Post {
        public final String id;
        public String userId;
        public String trackId;
        public String text;
        public byte[] image;
        public int width;
        public int height;
        public long time;

        Post(String id) {
            this.id = id;
        }
    }

    public final Map<String, User> users = new LinkedHashMap<>();
    public final Map<String, Station> stations = new LinkedHashMap<>();
    public final Map<String, Room> rooms = new LinkedHashMap<>();
    public final List<Post> posts = new ArrayList<>();
    private int nextId = 1;

    /** A fresh id for a station, room or post. */
    public String nextId() {
        return String.valueOf(nextId++);
    }
    private int nextUserId = 1;

    /** Creates a user with the next free numeric id. */
    public User newUser() {
        String id;
        do {
            id = String.valueOf(nextUserId++);
        } while (users.containsKey(id));
        return user(id);
    }

    /** The user with this id, created when unknown (a phone may remember an id from an earlier run). */
    public User user(String id) {
        return users.computeIfAbsent(id, User::new);
    }

    /** The user whose email matches, ignoring case and surrounding spaces, or null. */
    public User userByEmail(String email) {
        for (User u : users.values()) {
            if (u.email != null && u.email.equalsIgnoreCase(email.trim())) {
                return u;
            }
        }
        return null;
    }

    /** Back to the listeners the catalogue starts with. */
    void reset(Catalogue catalogue) {
        users.clear();
        stations.clear();
        rooms.clear();
        posts.clear();
        nextUserId = 1;
        nextId = 1;
        for (Catalogue.Listener listener : catalogue.listeners) {
            User user = newUser();
            user.email = listener.email;
            user.password = listener.password;
            user.name = listener.name;
            for (String artistId : listener.artists) {
                user.topArtists.put(artistId, new TopArtist(artistId));
            }
        }
    }
}
