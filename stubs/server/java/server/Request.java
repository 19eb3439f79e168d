package server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One request as the handlers see it: decoded query and form fields, multipart parts, and the
 * app's identity headers.
 */
public class Request {

    private static final Pattern PART_NAME = Pattern.compile(";\\s*name=\"([^\"]*)\"");

    public final String method;
    public final String path;
    /** USERID header, or null. */
    public final String userId;
    /** STREAMINGSERVICEUID header, or null. */
    public final String serviceUid;
    /** Query parameters and url-encoded form fields, in arrival order per name. */
    public final Map<String, List<String>> params = new HashMap<>();
    /** Multipart parts by their name (the part before any filename), as raw bytes. */
    public final Map<String, byte[]> parts = new HashMap<>();

    Request(HttpExchange ex) throws IOException {
        method = ex.getRequestMethod();
        path = ex.getRequestURI().getPath();
        userId = ex.getRequestHeaders().getFirst("USERID");
        serviceUid = ex.getRequestHeaders().getFirst("STREAMINGSERVICEUID");
        // The app never means a space by '+' in a query, only in form bodies.
        addPairs(ex.getRequestURI().getRawQuery(), false);
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type == null) {
            return;
        }
        if (type.startsWith("application/x-www-form-urlencoded")) {
            addPairs(new String(body, StandardCharsets.UTF_8), true);
        } else if (type.startsWith("multipart/form-data")) {
            Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
            if (m.find()) {
                parseMultipart(body, ("--" + m.group(1)).getBytes(StandardCharsets.ISO_8859_1));
            }
        }
    }

    /** First value of a query or form field, else a multipart part as text, else null. */
    public String param(String name) {
        List<String> values = params.get(name);
        if (values != null) {
            return values.get(0);
        }
        byte[] part = parts.get(name);
        return part == null ? null : new String(part, StandardCharsets.UTF_8);
    }

    private void addPairs(String raw, boolean plusIsSpace) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String name = decode(eq < 0 ? pair : pair.substring(0, eq), plusIsSpace);
            String value = eq < 0 ? "" : decode(pair.substring(eq + 1), plusIsSpace);
            params.computeIfAbsent(name, k -> new ArrayList<>()).add(value);
        }
    }

    private static String decode(String s, boolean plusIsSpace) {
        return URLDecoder.decode(plusIsSpace ? s : s.replace("+", "%2B"), StandardCharsets.UTF_8);
    }

    /** Splits the body on the boundary; each part is headers, a blank line, then content. */
    private void parseMultipart(byte[] body, byte[] boundary) {
        byte[] blank = {'\r', '\n', '\r', '\n'};
        int start = indexOf(body, boundary, 0);
        while (start >= 0) {
            int headersStart = start + boundary.length + 2;
            int next = indexOf(body, boundary, headersStart);
            int headersEnd = indexOf(body, blank, headersStart);
            if (next < 0 || headersEnd < 0 || headersEnd > next) {
                return;
            }
            String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
            Matcher m = PART_NAME.matcher(headers);
            if (m.find()) {
                int from = headersEnd + 4;
                // The content ends with the CRLF that precedes the next boundary.
                byte[] content = new byte[Math.max(0, next - 2 - from)];
                System.arraycopy(body, from, content, 0, content.length);
                parts.put(m.group(1), content);
            }
            start = next;
        }
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = from; i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
