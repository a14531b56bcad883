// Local stand-in for the app's servers (test-side code, not part of the app): one incoming request.
package standin;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;

public class Request {
    public final String method;
    /** lower-case, without port */
    public final String host;
    /** percent-decoded path, as sent (double slashes kept) */
    public final String path;
    /** path as sent, still percent-encoded */
    public final String rawPath;
    /** query as sent, still percent-encoded; "" when none */
    public final String rawQuery;
    /** decoded query parameters (first value of each name) */
    public final Map<String, String> params = new LinkedHashMap<String, String>();

    public Request(String method, String host, String path, String rawPath, String rawQuery) {
        this.method = method;
        this.host = host;
        this.path = path;
        this.rawPath = rawPath;
        this.rawQuery = rawQuery == null ? "" : rawQuery;
        for (String pair : this.rawQuery.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = decode(eq < 0 ? pair : pair.substring(0, eq));
            String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
            if (!params.containsKey(name)) {
                params.put(name, value);
            }
        }
    }

    /** decoded value of a query parameter, or null */
    public String param(String name) {
        return params.get(name);
    }

    /** query parameter as int, or def when missing or not a number */
    public int intParam(String name, int def) {
        String v = params.get(name);
        if (v == null) {
            return def;
        }
        try {
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }
}
