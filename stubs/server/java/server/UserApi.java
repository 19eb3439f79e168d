package server;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Handlers for users: creating and logging in on v3/login, and storing what
 * v3/updateUserSetting/index.php sends.
 */
public class UserApi implements AppServer.Api {

    private final AppServer server;
    private final State state;

    UserApi(AppServer server, State state) {
        this.server = server;
        this.state = state;
    }

    @Override
    public void register(Map<String, AppServer.Handler> routes) {
        routes.put("/v3/login", this::login);
        routes.put("/v3/updateUserSetting/index.php", this::updateUserSetting);
        routes.put("/v3/saveInAppPurchaseAndroid/index.php", this::savePurchase);
    }

    /**
     * GET (or form POST) v3/login. newCodaStandardUser=1 creates an anonymous user; email and
     * password log in. Answers {"user":{...}}, or "0" when the credentials do not match.
     */
    Reply login(Request r) {
        if ("1".equals(r.param("newCodaStandardUser"))) {
            return Reply.json(userJson(state.newUser()));
        }
        String email = r.param("email");
        State.User user = email == null ? null : state.userByEmail(email);
        if (user == null || user.password == null || !user.password.equals(r.param("password"))) {
            return Reply.text("0");
        }
        return Reply.json(userJson(user));
    }

    /**
     * Multipart POST (or query-only POST) v3/updateUserSetting/index.php for the USERID header's
     * user. Stores the parts sent; answers "1", "2" when the email belongs to another user, or
     * "0" without a USERID.
     */
    Reply updateUserSetting(Request r) {
        if (r.userId == null || r.userId.isEmpty()) {
            return Reply.text("0");
        }
        State.User user = state.user(r.userId);
        String email = r.param("email");
        if (email != null) {
            State.User owner = state.userByEmail(email);
            if (owner != null && owner != user) {
                return Reply.text("2");
            }
            user.email = email.trim();
        }
        for (String name : r.params.keySet()) {
            user.settings.put(name, r.param(name));
        }
        for (String name : r.parts.keySet()) {
            String value = r.param(name);
            switch (name) {
                case "email":
                    break;
                case "password":
                    user.password = value;
                    break;
                case "displayNameOverride":
                    user.name = value;
                    break;
                case "gender":
                    user.gender = value;
                    break;
                case "age":
                    user.age = value;
                    break;
                case "image":
                    user.image = r.parts.get(name);
                    break;
                default:
                    user.settings.put(name, value);
            }
        }
        return Reply.text("1");
    }

    /**
     * Multipart POST v3/saveInAppPurchaseAndroid/index.php: keeps the store's purchase token
     * (encodedAndroidToken) for the USERID header's user, who then has no display ads; "1", or
     * "0" without a user or token.
     */
    Reply savePurchase(Request r) {
        String token = r.param("encodedAndroidToken");
        if (r.userId == null || r.userId.isEmpty() || token == null || token.isEmpty()) {
            return Reply.text("0");
        }
        state.user(r.userId).settings.put("encodedAndroidToken", token);
        return Reply.text("1");
    }

    /** The profile fields that the app's login parser reads. */
    private Map<String, Object> userJson(State.User user) {
        Map<String, String> u = new LinkedHashMap<>();
        u.put("userId", user.id);
        u.put("userName", user.name);
        u.put("userImage", server.url("img/user/" + user.id + ".png"));
        u.put("hasMpp", "0");
        u.put("showDisplayAds", user.settings.containsKey("encodedAndroidToken") ? "0" : "1");
        u.put("playAudioAds", "1");
        u.put("playAudioAdAfterNumberOfTracks", "3");
        u.put("showPlaylists", "1");
        for (String flag : new String[]{"AddToQueue", "AddToLibrary", "ExploreArtists", "PlayArtistsRadio",
                "OnlyPlayThisArtist", "AddSongToPlaylist", "ShareSong"}) {
            u.put("threeDots" + flag, "1");
        }
        u.put("showQueueButtonOnRadioScreen", "1");
        u.put("artistPagePreviewPopup", "1");
        u.put("onBoardVideoCommunity", server.url("media/onboard-community.mp4"));
        u.put("onBoardRadio", server.url("media/onboard-radio.mp4"));
        u.put("onBoardVideoWelcome", server.url("media/onboard-welcome.mp4"));
        u.put("noSkipAudioFileForBackground", server.url("media/noskips.wav"));
        u.put("radioStreamingSource", "coda");
        u.put("singleSongStreamingSource", "coda");
        u.put("inAppPurchasePlusLine1", "No ads");
        u.put("inAppPurchasePlusLine2", "Unlimited skips");
        u.put("inAppPurchasePlusLine3", "Cancel anytime");
        u.put("inAppPurchaseSkipsLine1", "Out of skips for this hour");
        u.put("inAppPurchaseSkipsButtonText", "Get more skips");
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("user", u);
        return body;
    }
}
