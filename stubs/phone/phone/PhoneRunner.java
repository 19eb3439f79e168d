/*
 * The phone's stand-in, as a command: starts the app under Robolectric (with the server's
 * stand-in) and does what a person does, read from the steps file named by -Dsteps, one step a
 * line, printing the screen after each:
 *   tap TEXT | tap @id        type @id TEXT        done @id (the keyboard's done key)
 *   search @id (the keyboard's search key)
 *   drag TEXT|@id DX DY (a finger drag from the view's middle; DX, DY in screen widths/heights)
 *   back                      wait                 shot NAME        screen
 *   relaunch (the app's screens close, as when it is swiped away, and its icon is tapped again)
 *   button KEY (a media key, e.g. MEDIA_PLAY_PAUSE or MEDIA_NEXT)
 * Not a test: surefire runs it only when asked for by name (README).
 */
package phone;

import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhoneRunner {

    @Test
    public void run() throws Exception {
        Phone phone = new Phone();
        System.out.println(phone.screen());
        for (String line : Files.readAllLines(Paths.get(System.getProperty("steps")))) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            String[] words = line.split(" ", 3);
            String rest = line.substring(words[0].length()).trim();
            switch (words[0]) {
                case "tap": phone.tap(rest); break;
                case "type": phone.type(words[1], words.length > 2 ? words[2] : ""); break;
                case "done": phone.done(rest); break;
                case "search": phone.search(rest); break;
                case "drag": {
                    String[] parts = rest.split(" ");
                    int n = parts.length;
                    phone.drag(String.join(" ", Arrays.copyOf(parts, n - 2)),
                            Float.parseFloat(parts[n - 2]), Float.parseFloat(parts[n - 1]));
                    break;
                }
                case "back": phone.back(); break;
                case "relaunch": phone.relaunch(); break;
                case "button": phone.mediaButton(KeyEvent.keyCodeFromString("KEYCODE_" + rest)); break;
                case "wait": phone.idle(); break;
                case "shot": System.out.println("saved " + phone.shot(rest)); break;
                case "screen": break;
                default: throw new IllegalArgumentException("Unknown step: " + line);
            }
            System.out.println(phone.screen());
        }
    }
}
