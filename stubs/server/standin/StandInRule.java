// Local stand-in for the app's servers (test-side code, not part of the app): JUnit 4 helper for tests.
package standin;

import com.app.jdxsxp.util.AsyncHttpClientUtil;

import org.junit.rules.ExternalResource;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;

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
        StandInServer.stop();
        // Requests still under way would answer into the next test's main looper: let them end
        // (refused, now that nothing listens) while this test's looper still takes their answers.
        ExecutorService pool = AsyncHttpClientUtil.getInstance().getAsyncHttpClient().getThreadPool();
        try {
            for (int i = 0; i < 200 && pool instanceof ThreadPoolExecutor
                    && ((ThreadPoolExecutor) pool).getActiveCount() > 0; i++) {
                Thread.sleep(50);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
