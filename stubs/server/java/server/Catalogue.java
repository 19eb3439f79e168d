package server;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The made-up music the stand-in serves, read from catalogue.json beside this class. Ids are
 * strings as the app expects; image and preview URLs are not stored but built from the ids.
 */
public class Catalogue {

    public static class Genre {
        public String genreId;
        public String genreName;
        public List<SubGenre> subGenres;
    }

    public static class SubGenre {
        public String subGenreId;
        public String subGenreName;
    }

    public static class Artist {
        public String artistId;
        public String artistName;
        public String genreId;
        public String subGenreId;
        public List<Album> albums;
    }

    public static class Album {
        public String albumId;
        public String albumName;
        public String artistId;
        public List<Track> tracks;
    }

    public static class Track {
        public String trackId;
        public String trackName;
        /** Length in seconds. */
        public int duration;
        public String artistId;
        public String albumId;
    }

    /** Listeners who have an account from the start. */
    public static class Listener {
        public String email;
        public String password;
        public String name;
        /** Ids of the listener's artists. */
        public List<String> artists;
    }

    public List<Genre> genres;
    public List<Listener> listeners;
    public List<Artist> artists;
    public final transient Map<String, Artist> artistsById = new HashMap<>();
    public final transient Map<String, Album> albumsById = new HashMap<>();
    public final transient Map<String, Track> tracksById = new HashMap<>();

    /** Reads the file and fills in the parent ids and lookup maps the file leaves implicit. */
    static Catalogue load() {
        try (Reader in = new InputStreamReader(Catalogue.class.getResourceAsStream("catalogue.json"), StandardCharsets.UTF_8)) {
            Catalogue c = new Gson().fromJson(in, Catalogue.class);
            for (Artist artist : c.artists) {
                c.artistsById.put(artist.artistId, artist);
                for (Album album : artist.albums) {
                    album.artistId = artist.artistId;
                    c.albumsById.put(album.albumId, album);
                    for (Track track : album.tracks) {
                        track.artistId = artist.artistId;
                        track.albumId = album.albumId;
                        c.tracksById.put(track.trackId, track);
                    }
                }
            }
            return c;
        } catch (Exception e) {
            throw new IllegalStateException("cannot read catalogue.json", e);
        }
    }
}
