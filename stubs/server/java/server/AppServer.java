package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the app's server, for the tests and the phone runner: a small HTTP server on the
 * loopback address that computes every answer from in-memory state (users) and the catalogue.
 * Each path maps to one handler method; see the route table in the constructor.
 */
public class AppServer {

    /** One endpoint: turns a request into a reply. */
    interface Handler {
        Reply handle(Request r) throws Exception;
    }

    /** One area's paths, e.g. users or radio. */
    interface Api {
        void register(Map<String, Handler> routes);

        /** Adds the area's starting state, after State.reset. */
        default void seed() {
        }
    }

    private static AppServer running;

    private final Map<String, Handler> routes = new HashMap<>();
    private final List<Api> apis = new ArrayList<>();
    private final State state = new State();
    final Catalogue catalogue = Catalogue.load();
    private final HttpServer http;
    private final ExecutorService executor;
    private final String baseUrl;
    /** Requests being answered right now. */
    private final AtomicInteger inFlight = new AtomicInteger();

    private AppServer(int port) throws IOException {
        apis.add(new UserApi(this, state));
        apis.add(new LibraryApi(this, state));
        apis.add(new RadioApi(this, state));
        apis.add(new OnboardingApi(this, state));
        apis.add(new CommunityApi(this, state));
        apis.add(new DiscoverApi(this, state));
        for (Api api : apis) {
            api.register(routes);
        }
        reset();
        // Prefix routes: the rest of the path names the file.
        routes.put("/img/", this::image);
        routes.put("/media/", r -> Reply.bytes("audio/wav", Media.wav(fileId(r))));

        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool(task -> {
            Thread t = new Thread(task, "app-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::dispatch);
        http.start();
        baseUrl = "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + http.getAddress().getPort() + "/";
    }

    /** Starts the server on the loopback address once per process; later calls return it. */
    public static synchronized AppServer start(int port) {
        if (running == null) {
            try {
                running = new AppServer(port);
            } catch (IOException e) {
                throw new IllegalStateException("cannot start the app server on port " + port, e);
            }
        }
        return running;
    }

    /** Forgets all changes, back to the catalogue and its listeners. */
    public void reset() {
        synchronized (state) {
            state.reset(catalogue);
            for (Api api : apis) {
                api.seed();
            }
        }
    }

    public void stop() {
        synchronized (AppServer.class) {
            http.stop(0);
            executor.shutdownNow();
            running = null;
        }
    }

    /** An absolute URL on this server for a path relative to its base, e.g. "img/user/1.png". */
    public String url(String path) {
        return baseUrl + path;
    }

    /** Whether a request is being answered, for a caller that waits until the app is idle. */
    public boolean busy() {
        return inFlight.get() > 0;
    }

    private void dispatch(HttpExchange ex) throws IOException {
        inFlight.incrementAndGet();
        try {
            answer(ex);
        } finally {
            inFlight.decrementAndGet();
        }
    }

    private void answer(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            String path = ex.getRequestURI().getPath();
            Handler handler = routes.get(path);
            if (handler == null) {
                handler = routes.get(path.substring(0, path.indexOf('/', 1) + 1));
            }
            if (handler == null) {
                reply = Reply.notFound();
            } else {
                Request request = new Request(ex);
                synchronized (state) {
                    reply = handler.handle(request);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply = new Reply(500, "text/plain", String.valueOf(e).getBytes());
        }
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.sendResponseHeaders(reply.status, reply.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.body);
        }
    }

    /** /img/<kind>/<id>.png: a user's uploaded picture, else a placeholder coloured by kind and id. */
    private Reply image(Request r) throws IOException {
        String[] segments = r.path.split("/");
        String kind = segments.length > 3 ? segments[2] : "";
        State.User user = "user".equals(kind) ? state.users.get(fileId(r)) : null;
        if (user != null && user.image != null) {
            String type = URLConnection.guessContentTypeFromStream(new java.io.ByteArrayInputStream(user.image));
            return Reply.bytes(type == null ? "image/jpeg" : type, user.image);
        }
        return Reply.bytes("image/png", Media.png(kind + "/" + fileId(r)));
    }

    /** The last path segment without its extension, e.g. "7" for /img/user/7.png. */
    private static String fileId(Request r) {
        String name = r.path.substring(r.path.lastIndexOf('/') + 1);
        int dot = name.indexOf('.');
        return dot < 0 ? name : name.substring(0, dot);
    }
}
