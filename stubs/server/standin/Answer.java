// Local stand-in for the app's servers (test-side code, not part of the app): one response.
package standin;

import java.nio.charset.StandardCharsets;

public class Answer {
    public final int status;
    public final String contentType;
    public final byte[] body;

    public Answer(int status, String contentType, byte[] body) {
        this.status = status;
        this.contentType = contentType;
        this.body = body;
    }

    /** 200 with a UTF-8 JSON body */
    public static Answer json(String json) {
        return new Answer(200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    /** 200 with a UTF-8 text body */
    public static Answer text(String text) {
        return new Answer(200, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    /** 200 with any bytes */
    public static Answer bytes(String contentType, byte[] body) {
        return new Answer(200, contentType, body);
    }

    public static Answer notFound() {
        return new Answer(404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
    }
}
