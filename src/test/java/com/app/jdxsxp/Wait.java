package com.app.jdxsxp;

import android.os.Looper;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helpers: wait for the answers that the http client posts to the main looper, and pull a
 * SwipyRefreshLayout the way a finger would end.
 */
public final class Wait {
    private Wait() {
    }

    /** Runs the main looper until the condition holds (at most 30 s: a refused connection is retried); returns whether it held. */
    public static boolean until(Callable<Boolean> condition) throws Exception {
        // At most 600 rounds of 50 ms, or 30 s.
        for (int i = 0; i < 600; i++) {
            // Idles before checking so that answers already posted count. The sleep lets the
            // client's worker threads post more.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }

    /** Runs the main looper for the given time, for answers that change nothing visible. */
    public static void idleFor(long millis) throws Exception {
        // For example, 100 ms gives two rounds. The last idle runs anything posted during the
        // final sleep.
        for (long t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Reports a finished pull in the given direction to the layout's listener. */
    public static void pull(SwipyRefreshLayout layout, SwipyRefreshLayoutDirection direction) throws Exception {
        // mListener is private to the library, so this breaks if it is renamed. Calling the
        // listener skips the layout's own pull handling.
        Field field = SwipyRefreshLayout.class.getDeclaredField("mListener");
        field.setAccessible(true);
        ((SwipyRefreshLayout.OnRefreshListener) field.get(layout)).onRefresh(direction);
    }
}
