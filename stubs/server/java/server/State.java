package server;

import java.util.HashMap;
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

        User(String id) {
            this.id = id;
            this.name = "Listener " + id;
        }
    }

    public final Map<String, User> users = new LinkedHashMap<>();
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
        nextUserId = 1;
        for (Catalogue.Listener listener : catalogue.listeners) {
            User user = newUser();
            user.email = listener.email;
            user.password = listener.password;
            user.name = listener.name;
        }
    }
}
