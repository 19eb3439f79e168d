/*
 * The phone's stand-in. Robolectric hosts the app here; this class does only what a finger and an
 * eye do (tap, type, press back, look at the screen, take a screenshot) plus what a phone gives
 * every app: an ANDROID_ID, other apps that answer the app's requests (a picked image, a crop,
 * a sign-in), and media players that play for a few seconds. It is not part of the app.
 */
package phone;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ServiceConnection;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.os.ResultReceiver;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.Map;
import java.util.List;
import java.util.concurrent.TimeUnit;

import server.AppServer;

public class Phone {

    /** Where the app's setting (R.string.base_url) points. */
    public static final int SERVER_PORT = 8089;
    /** How long a media player of this phone plays any source. */
    private static final int MEDIA_MILLIS = 5000;

    private final List<ActivityController<? extends Activity>> activities = new ArrayList<>();
    private int toasts;
    /** Which activity started each open one, and with what intent, to hand its result back. */
    private final Map<Activity, Activity> callers = new HashMap<>();
    private final Map<Activity, Intent> requests = new HashMap<>();
    private final Map<Activity, ShadowActivity.PermissionsRequest> answered = new HashMap<>();
    private Service service;
    private int startId;
    private final Set<ServiceConnection> connected = new HashSet<>();
    /**
     * The callbacks of the app's media sessions, latest last, as the system's session service
     * keeps them.
     */
    private final List<Object> sessions = new ArrayList<>();
    public final AppServer server;

    /**
     * Starts the server's stand-in and the app's launcher activity, as a tap on its icon does.
     */
    public Phone() {
        server = AppServer.start(SERVER_PORT);
        server.reset();
        Application app = RuntimeEnvironment.getApplication();
        // Every run gets the same fixed ANDROID_ID, while a real phone gives each app signing key
        // its own random value.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(MEDIA_MILLIS, 0));
        keepMediaSessions(app);
        launch();
    }

    /** Opens the app's launcher activity, as a tap on its icon does. */
    private void launch() {
        Application app = RuntimeEnvironment.getApplication();
        open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        idle();
    }

    /**
     * The user leaves the app and swipes it away, then taps its icon: the app's screens close and
     * its launcher activity opens again; its stored data and the server's state stay.
     */
    public void relaunch() {
        while (!activities.isEmpty()) {
            activities.remove(activities.size() - 1).pause().stop().destroy();
        }
        callers.clear();
        requests.clear();
        launch();
    }

    /** The activity on top. */
    public Activity activity() {
        return activities.get(activities.size() - 1).get();
    }

    @SuppressWarnings("unchecked")
    private Activity open(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            activities.add(controller);
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Lets the app run until it is idle: the main looper's work, the server's answers and the
     * activities it starts or finishes.
     */
    public void idle() {
        int quiet = 0;
        long end = System.currentTimeMillis() + 15000;
        while (quiet < 6 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            boolean busy = followActivities() || server.busy();
            quiet = busy ? 0 : quiet + 1;
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Opens started activities of the app, answers other apps' requests, closes finished ones. */
    private boolean followActivities() {
        boolean changed = false;
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i).get();
            ShadowActivity.IntentForResult forResult = shadowOf(activity).getNextStartedActivityForResult();
            if (forResult != null) {
                Intent next = forResult.intent;
                ComponentName component = next.resolveActivity(activity.getPackageManager());
                if (component != null && component.getPackageName().equals(activity.getPackageName()) && next.getComponent() != null) {
                    Activity opened = open(next);
                    if (forResult.requestCode >= 0) {
                        callers.put(opened, activity);
                        requests.put(opened, next);
                    }
                } else if (forResult.requestCode < 0) {
                    // The app's activity is not paused or stopped here, as it would be on a phone
                    // when another app's screen covers it.
                    System.out.println("(another app opens: " + next + ")");
                } else {
                    Intent answer = Answers.answer(activity, next);
                    shadowOf(activity).receiveResult(next, answer == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, answer);
                }
                changed = true;
            }
        }
        for (ActivityController<? extends Activity> controller : activities) {
            changed |= allow(controller.get());
        }
        changed |= runServices();
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i).get();
            if (activity.isFinishing()) {
                activities.remove(i).pause().stop().destroy();
                Activity caller = callers.remove(activity);
                if (caller != null && !caller.isFinishing()) {
                    shadowOf(caller).receiveResult(requests.remove(activity), shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
                }
                changed = true;
            }
        }
        return changed;
    }

    /**
     * Runs the services the app starts (created once, then each start command) and connects the
     * app's bindings to the service it started; the app has one service.
     */
    @SuppressWarnings("unchecked")
    private boolean runServices() {
        boolean changed = false;
        Application app = RuntimeEnvironment.getApplication();
        Intent start;
        while ((start = shadowOf(app).getNextStartedService()) != null) {
            try {
                if (service == null) {
                    Class<? extends Service> type = (Class<? extends Service>) Class.forName(start.getComponent().getClassName());
                    service = Robolectric.buildService(type, start).create().get();
                }
                // The flags are always 0 here, while the system sets START_FLAG_REDELIVERY or
                // START_FLAG_RETRY when it redelivers an intent.
                service.onStartCommand(start, 0, ++startId);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            changed = true;
        }
        for (ServiceConnection connection : shadowOf(app).getBoundServiceConnections()) {
            if (service != null && connected.add(connection)) {
                // onBind gets null here, while the system passes the binding intent and calls
                // onBind once per intent. A connection is made only once the app has started the
                // service, and every connection gets its own call.
                connection.onServiceConnected(new ComponentName(app, service.getClass()), service.onBind(null));
                changed = true;
            }
        }
        return changed;
    }

    /**
     * Lets the system's media session service (Robolectric's is empty) keep each session the app
     * makes.
     */
    private void keepMediaSessions(Application app) {
        try {
            Object manager = app.getSystemService(Context.MEDIA_SESSION_SERVICE);
            Field field = manager.getClass().getDeclaredField("mService");
            field.setAccessible(true);
            Object system = field.get(manager);
            Class<?> type = Class.forName("android.media.session.ISessionManager");
            field.set(manager, Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
                if (method.getName().equals("createSession")) {
                    sessions.add(args[1]);
                }
                return method.invoke(system, args);
            }));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Presses a media key (a headset's or a car's, KeyEvent.KEYCODE_MEDIA_*): as the system does,
     * the key goes down and up to the app's latest media session.
     */
    public void mediaButton(int keyCode) {
        Object session = sessions.get(sessions.size() - 1);
        for (int action : new int[]{KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
            Intent press = new Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(action, keyCode));
            try {
                Class.forName("android.media.session.ISessionCallback").getMethod("onMediaButton", String.class, int.class,
                        int.class, Intent.class, int.class, ResultReceiver.class).invoke(session, "android", 0, 1000, press, 0, null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        }
        idle();
    }

    /** A person taps "Allow" on each permission the app asks for. */
    private boolean allow(Activity activity) {
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        if (asked == null || answered.get(activity) == asked) {
            return false;
        }
        answered.put(activity, asked);
        // Every request is granted, while a person on a phone may deny it or tick "don't ask
        // again".
        shadowOf(activity.getApplication()).grantPermissions(asked.requestedPermissions);
        if (Arrays.asList(asked.requestedPermissions).contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // As phones do, storage is granted as a group: writing brings reading.
            shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        // All zero: PackageManager.PERMISSION_GRANTED.
        int[] granted = new int[asked.requestedPermissions.length];
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
        // The real dialog shows no such text; this line only reports the grant in the run's
        // output.
        System.out.println("(allowed: " + String.join(", ", asked.requestedPermissions) + ")");
        return true;
    }

    /** Taps the view whose visible text is this (or @id-name), on the top-most window that has it. */
    public void tap(String what) {
        View view = find(what);
        while (!view.isClickable() && view.getParent() instanceof View) {
            if (view.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) view.getParent();
                int position = list.getPositionForView(view);
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
                idle();
                return;
            }
            view = (View) view.getParent();
        }
        view.performClick();
        idle();
    }

    /** Types text into an edit field given as @id-name. */
    public void type(String id, String text) {
        EditText field = (EditText) find(id);
        field.requestFocus();
        // A tap on a field opens the keyboard.
        field.getContext().getSystemService(InputMethodManager.class).showSoftInput(field, 0);
        field.setText(text);
        idle();
    }

    /** Presses the keyboard's done key in an edit field given as @id-name. */
    public void done(String id) {
        ((EditText) find(id)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        idle();
    }

    /** Presses the keyboard's search key in an edit field given as @id-name. */
    public void search(String id) {
        ((EditText) find(id)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
    }

    /**
     * Drags a finger from the middle of the view with this text or @id-name by shares of the
     * screen's width and height (negative: left or up), as on a slider, a swiped row or a pull.
     */
    public void drag(String what, float dx, float dy) {
        drag(find(what), dx, dy);
    }

    /** Drags a finger from the middle of this view, as drag(String, float, float) does. */
    public void drag(View view, float dx, float dy) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        dx *= view.getRootView().getWidth();
        dy *= view.getRootView().getHeight();
        long t = android.os.SystemClock.uptimeMillis();
        for (int i = 0; i <= 11; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 11 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            float f = Math.min(i, 10) / 10f;
            MotionEvent event = MotionEvent.obtain(t, t + i * 20, action, x + dx * f, y + dy * f, 0);
            view.getRootView().dispatchTouchEvent(event);
            event.recycle();
        }
        idle();
    }

    /** The home key: the app's screen goes to the background (paused and stopped); the app runs on. */
    public void home() {
        activities.get(activities.size() - 1).pause().stop();
        idle();
    }

    public void back() {
        View root = windows().get(windows().size() - 1);
        root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
    }

    /** The view with this text or @id-name, scrolling down the top window's lists as a person does. */
    public View find(String what) {
        for (int scrolls = 0; scrolls < 30; scrolls++) {
            List<View> roots = windows();
            for (int i = roots.size() - 1; i >= 0; i--) {
                List<View> found = new ArrayList<>();
                find(roots.get(i), what, found);
                // Where several match, the one a person sees: no other view is drawn over it.
                for (View view : found) {
                    if (seen(view)) {
                        return view;
                    }
                }
                if (!found.isEmpty()) {
                    return found.get(0);
                }
            }
            View list = scrollable(roots.get(roots.size() - 1));
            if (list == null) {
                break;
            }
            if (list instanceof AbsListView) {
                ((AbsListView) list).scrollListBy(list.getHeight() / 2);
            } else {
                list.scrollBy(0, list.getHeight() / 2);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        throw new AssertionError("Not on screen: " + what + "\n" + screen());
    }

    private static View scrollable(View view) {
        if (!view.isShown()) {
            return null;
        }
        if (view.canScrollVertically(1)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = scrollable(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Adds the shown views with this text or @id-name, in the view tree's order. */
    private void find(View view, String what, List<View> found) {
        if (!view.isShown()) {
            return;
        }
        if (what.startsWith("@") ? what.substring(1).equals(idName(view))
                : view instanceof TextView && what.contentEquals(((TextView) view).getText())) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                find(((ViewGroup) view).getChildAt(i), what, found);
            }
        }
    }

    /** Whether some of the view is on screen and no view drawn after it hides all of that. */
    private static boolean seen(View view) {
        Rect rect = new Rect();
        if (!view.getGlobalVisibleRect(rect)) {
            return false;
        }
        for (View child = view; child.getParent() instanceof ViewGroup; child = (View) child.getParent()) {
            ViewGroup parent = (ViewGroup) child.getParent();
            for (int i = parent.indexOfChild(child) + 1; i < parent.getChildCount(); i++) {
                Rect over = new Rect();
                if (parent.getChildAt(i).isShown() && parent.getChildAt(i).getGlobalVisibleRect(over) && over.contains(rect)) {
                    return false;
                }
            }
        }
        return true;
    }

    /** What is on screen, window by window, top to bottom: each visible text with its @id-name. */
    public String screen() {
        StringBuilder out = new StringBuilder();
        for (View root : windows()) {
            out.append("-- ").append(windowName(root)).append('\n');
            List<View> texts = new ArrayList<>();
            collect(root, texts);
            Collections.sort(texts, (a, b) -> {
                int[] pa = new int[2], pb = new int[2];
                a.getLocationOnScreen(pa);
                b.getLocationOnScreen(pb);
                return pa[1] != pb[1] ? pa[1] - pb[1] : pa[0] - pb[0];
            });
            for (View view : texts) {
                TextView text = (TextView) view;
                String shown = text.getText().length() > 0 ? text.getText().toString() : "(" + text.getHint() + ")";
                String id = idName(view);
                out.append("  ").append(shown.replace('\n', ' ')).append(id == null ? "" : "  @" + id).append('\n');
            }
        }
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            out.append("-- toast\n  ").append(ShadowToast.getTextOfLatestToast()).append('\n');
        }
        return out.toString();
    }

    private String windowName(View root) {
        for (ActivityController<? extends Activity> controller : activities) {
            if (controller.get().getWindow().peekDecorView() == root) {
                return controller.get().getClass().getSimpleName();
            }
        }
        return "window over it";
    }

    private void collect(View view, List<View> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && (((TextView) view).getText().length() > 0 || ((TextView) view).getHint() != null)) {
            texts.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Saves the top-most window as target/screens/NAME.png. */
    public File shot(String name) throws Exception {
        View root = windows().get(windows().size() - 1);
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static String idName(View view) {
        if (view.getId() == View.NO_ID) {
            return null;
        }
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The visible root views of all windows, bottom first. */
    @SuppressWarnings("unchecked")
    public static List<View> windows() {
        try {
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            Object instance = global.getMethod("getInstance").invoke(null);
            Field field = global.getDeclaredField("mViews");
            field.setAccessible(true);
            List<View> shown = new ArrayList<>();
            for (View view : (List<View>) field.get(instance)) {
                if (view.isShown()) {
                    shown.add(view);
                }
            }
            return shown;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A content Uri-free file Uri of a small picture in the app's cache, as a gallery app gives. */
    static Uri picture(Activity activity) {
        try {
            File file = new File(activity.getCacheDir(), "picked.png");
            Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(0xFF3366CC);
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            return Uri.fromFile(file);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
