/*
 * The phone's stand-in: what other apps on a phone answer when the app asks them for something.
 * A gallery gives a picture; the music service's sign-in gives a made-up user token. Anything
 * else is cancelled, as when no app can handle it.
 */
package phone;

import android.app.Activity;
import android.content.Intent;

import com.apple.android.sdk.authentication.AuthenticationManager;
import com.spotify.signin.SpotifySignIn;

class Answers {

    /** The answer's data for RESULT_OK, or null to cancel. */
    static Intent answer(Activity activity, Intent request) {
        Intent asked = Intent.ACTION_CHOOSER.equals(request.getAction())
                ? request.getParcelableExtra(Intent.EXTRA_INTENT) : request;
        String action = asked == null ? null : asked.getAction();
        if (Intent.ACTION_GET_CONTENT.equals(action) || Intent.ACTION_PICK.equals(action)) {
            return new Intent().setData(Phone.picture(activity));
        }
        if (AuthenticationManager.ACTION_AUTHENTICATE.equals(action)) {
            return new Intent().putExtra(AuthenticationManager.EXTRA_MUSIC_USER_TOKEN, "music-user-token-" + activity.getTaskId());
        }
        if (SpotifySignIn.ACTION_SIGN_IN.equals(action)) {
            return new Intent().putExtra(SpotifySignIn.EXTRA_ACCESS_TOKEN, "spotify-access-token-" + activity.getTaskId());
        }
        return null;
    }
}
