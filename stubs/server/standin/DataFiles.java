// Local stand-in for the app's servers (test-side code, not part of the app): plain files from data/.
package standin;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Locale;

/**
 * Serves stubs/server/data/<host>/<path> as-is when that file exists (the query is ignored).
 * On disk, every byte of the decoded path that is not printable ASCII (and space, '%', '?', '*', ':', '"', '<',
 * '>', '|', '\') is written %XX in upper case, the way the code writes such URLs: the feed
 * http://data.example/lingshengdaquan/%E8%B6%A3%E5%91%B3%E6%90%9E%E7%AC%91.json is the file
 * data/data.example/lingshengdaquan/%E8%B6%A3%E5%91%B3%E6%90%9E%E7%AC%91.json.
 * Content type: from the body when it starts with { or [ (JSON, whatever the extension, e.g. assets.example/gzhh.jpg),
 * else from the extension.
 */
public class DataFiles implements Route {

    @Override
    public boolean matches(String host, String path) {
        return file(host, path) != null;
    }

    @Override
    public Answer answer(Request request) throws IOException {
        File f = file(request.host, request.path);
        if (f == null) {
            return null;
        }
        byte[] body = Files.readAllBytes(f.toPath());
        return Answer.bytes(type(f.getName(), body), body);
    }

    static File file(String host, String path) {
        if (host.isEmpty() || path.contains("..")) {
            return null;
        }
        File f = new File(new File(StandInServer.dir(), "data"), host + diskName(path));
        return f.isFile() ? f : null;
    }

    static String diskName(String path) {
        StringBuilder sb = new StringBuilder();
        for (byte b : path.getBytes(StandardCharsets.UTF_8)) {
            int c = b & 0xff;
            if (c > 0x20 && c < 0x7f && "%?*:\"<>|\\".indexOf(c) < 0) {
                sb.append((char) c);
            } else {
                sb.append('%').append(String.format(Locale.ROOT, "%02X", c));
            }
        }
        return sb.toString();
    }

    static String type(String name, byte[] body) {
        int i = 0;
        while (i < body.length && (body[i] == ' ' || body[i] == '\n' || body[i] == '\r' || body[i] == '\t'
                || (body[i] & 0xff) == 0xef || (body[i] & 0xff) == 0xbb || (body[i] & 0xff) == 0xbf)) {
            i++;
        }
        if (i < body.length && (body[i] == '{' || body[i] == '[')) {
            return "application/json; charset=utf-8";
        }
        String n = name.toLowerCase(Locale.ROOT);
        if (n.endsWith(".html") || n.endsWith(".htm")) {
            return "text/html; charset=utf-8";
        }
        if (n.endsWith(".png")) {
            return "image/png";
        }
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) {
            return "image/jpeg";
        }
        if (n.endsWith(".gif")) {
            return "image/gif";
        }
        if (n.endsWith(".webp")) {
            return "image/webp";
        }
        if (n.endsWith(".mp3")) {
            return "audio/mpeg";
        }
        if (n.endsWith(".mp4")) {
            return "video/mp4";
        }
        return "text/plain; charset=utf-8";
    }
}
