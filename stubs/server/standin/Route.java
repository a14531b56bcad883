// Local stand-in for the app's servers (test-side code, not part of the app): one area of endpoints.
package standin;

import java.io.IOException;

/** One area of the stand-in. List an instance in {@link Routes#ALL}. */
public interface Route {

    /** host is lower-case without port; path is percent-decoded, without the query. */
    boolean matches(String host, String path);

    /** Called only when matches() was true. Return null to let the next route try. */
    Answer answer(Request request) throws IOException;
}
