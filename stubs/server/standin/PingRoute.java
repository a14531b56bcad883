// Local stand-in for the app's servers (test-side code, not part of the app): example route.
package standin;

/** http://127.0.0.1/ping (or http://localhost/ping) answers "ok": shows the stand-in is up. */
public class PingRoute implements Route {

    @Override
    public boolean matches(String host, String path) {
        return (host.equals("127.0.0.1") || host.equals("localhost")) && path.equals("/ping");
    }

    @Override
    public Answer answer(Request request) {
        return Answer.text("ok");
    }
}
