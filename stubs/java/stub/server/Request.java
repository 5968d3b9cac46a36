// Stand-in for the app's backend (for tests and the start command), not the real service.
// One parsed request: query and form/multipart fields, uploaded files, session.
package stub.server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Request {

    /** A file part of a multipart body. */
    public record Upload(String field, String fileName, String contentType, byte[] bytes) {}

    public final String path;
    public final Map<String, List<String>> params = new LinkedHashMap<>();
    public final List<Upload> files = new ArrayList<>();
    /** Session token sent by the client (cookie JSESSIONID or param token), may be null. */
    public String token;
    /** The session's user, null when not logged in. */
    public User user;
    /** Set when this request started a session. */
    String newToken;

    private Request(String path) {
        this.path = path;
    }

    /** First value of the field, "" when absent. */
    public String param(String name) {
        List<String> v = params.get(name);
        return v == null || v.isEmpty() ? "" : v.get(0);
    }

    /** All values of the field (repeated keys). */
    public List<String> all(String name) {
        return params.getOrDefault(name, List.of());
    }

    static Request parse(HttpExchange ex, String path) throws IOException {
        Request r = new Request(path);
        r.form(ex.getRequestURI().getRawQuery());
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.toLowerCase().startsWith("multipart/form-data")) {
            r.multipart(body, type);
        } else if (body.length > 0) {
            r.form(new String(body, StandardCharsets.UTF_8));
        }
        r.token = r.param("token").isEmpty() ? null : r.param("token");
        for (String cookies : ex.getRequestHeaders().getOrDefault("Cookie", List.of())) {
            for (String c : cookies.split(";")) {
                String[] kv = c.trim().split("=", 2);
                if (kv.length == 2 && kv[0].equals("JSESSIONID") && r.token == null) r.token = kv[1];
            }
        }
        return r;
    }

    private void add(String name, String value) {
        params.computeIfAbsent(name, k -> new ArrayList<>()).add(value);
    }

    /** application/x-www-form-urlencoded (also the query string). */
    private void form(String s) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            String[] kv = pair.split("=", 2);
            add(decode(kv[0]), kv.length > 1 ? decode(kv[1]) : "");
        }
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)\"?");
    private static final Pattern NAME = Pattern.compile("[; ]name=\"([^\"]*)\"");
    private static final Pattern FILE = Pattern.compile("filename=\"([^\"]*)\"");

    /** multipart/form-data: text fields into params, file parts into files. */
    private void multipart(byte[] body, String type) {
        Matcher b = BOUNDARY.matcher(type);
        if (!b.find()) return;
        // ISO-8859-1 maps bytes 1:1, so string offsets are byte offsets.
        String all = new String(body, StandardCharsets.ISO_8859_1);
        String delim = "--" + b.group(1);
        int at = all.indexOf(delim);
        while (at >= 0) {
            int start = at + delim.length();
            if (all.startsWith("--", start)) break; // closing delimiter
            int next = all.indexOf("\r\n" + delim, start);
            if (next < 0) break;
            String part = all.substring(start + 2, next); // skip CRLF after the delimiter
            int split = part.indexOf("\r\n\r\n");
            if (split >= 0) addPart(part.substring(0, split), part.substring(split + 4));
            at = next + 2;
        }
    }

    private void addPart(String headers, String content) {
        Matcher n = NAME.matcher(headers);
        if (!n.find()) return;
        String field = new String(n.group(1).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
        byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
        Matcher f = FILE.matcher(headers);
        if (f.find()) {
            String fileName = new String(f.group(1).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            Matcher t = Pattern.compile("(?i)content-type:\\s*([^\\r\\n]+)").matcher(headers);
            files.add(new Upload(field, fileName, t.find() ? t.group(1).trim() : null, bytes));
        } else {
            add(field, new String(bytes, StandardCharsets.UTF_8));
        }
    }
}
