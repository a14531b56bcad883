// Local stand-in for the app's servers (test-side code, not part of the app): JUnit 4 helper for tests.
package standin;

import com.app.jdxsxp.util.AsyncHttpClientUtil;

import org.junit.rules.ExternalResource;

/**
 * Starts the stand-in before a test and stops it after:
 *
 *     @Rule public StandInRule standIn = new StandInRule();
 *
 * (or as a static @ClassRule for the whole class; use one of the two per test class). Start/stop are counted,
 * so nested users share one server. The test JVM needs the argLine settings of pom.xml (hosts file, trust store).
 */
public class StandInRule extends ExternalResource {

    @Override
    protected void before() throws Throwable {
        StandInServer.start();
    }

    @Override
    protected void after() {
        // Requests still under way would answer into the next test's main looper.
        AsyncHttpClientUtil.getInstance().getAsyncHttpClient().cancelAllRequests(true);
        StandInServer.stop();
    }
}
