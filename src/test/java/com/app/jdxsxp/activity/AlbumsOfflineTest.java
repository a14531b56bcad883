/*
 * Runs the album grids and the landscape category screen with every request failing and checks
 * what each shows instead. The first test waits for each grid to fill, then checks the first
 * album's name prefix. The second sets JVM-wide http proxy properties and expects a network-error
 * toast and an album list that stays empty. Both tests need SplashActivity.istime set before any
 * activity is built.
 */
package com.app.jdxsxp.activity;

import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.jdxsxp.R;
import com.app.jdxsxp.Wait;
import com.app.jdxsxp.fragment.MeiNvPicFragment8;
import com.app.jdxsxp.tpdqvv.activity.Android360HPActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.app.jdxsxp.fragment.MnSpFragment1Test.host;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** No stand-in: every request fails, and the album grids and landscape categories show their bundled lists. */
@RunWith(RobolectricTestRunner.class)
public class AlbumsOfflineTest {

    @Before
    public void flags() {
        // The flag is static and other test classes set it to false, so it is set again before
        // each test rather than once.
        SplashActivity.istime = true;
    }

    @Test
    public void failedRequestsShowBundledLists() throws Exception {
        QingChunMeiNvPicActivity activity = Robolectric.buildActivity(QingChunMeiNvPicActivity.class).setup().get();
        RecyclerView grid = activity.findViewById(R.id.listview);
        assertTrue(Wait.until(() -> grid.getChildCount() == 5));
        // Five child views plus the first album's name prefix show which list filled the grid.
        assertTrue(activity.mList.get(0).getAlbum_name().startsWith("本地精选"));

        RecyclerView grid8 = host(new MeiNvPicFragment8()).findViewById(R.id.listview);
        assertTrue(Wait.until(() -> grid8.getChildCount() == 5));

        Android360HPActivity hp = Robolectric.buildActivity(Android360HPActivity.class).setup().get();
        GridView categories = hp.findViewById(R.id.gride);
        assertTrue(Wait.until(() -> categories.getAdapter().getCount() == 11));
    }

    @Test
    public void proxyBlocksTheAlbums() throws Exception {
        // System properties are JVM-wide, so the finally block clears them; otherwise every later
        // test in the same JVM would run with this proxy.
        System.setProperty("http.proxyHost", "proxy.example");
        System.setProperty("http.proxyPort", "8080");
        try {
            QingChunMeiNvPicActivity activity = Robolectric.buildActivity(QingChunMeiNvPicActivity.class).setup().get();
            // The toast is read straight after setup, with no looper idling, so it must already
            // have been raised while the activity was created.
            assertEquals("当前网络异常！！", ShadowToast.getTextOfLatestToast());
            Wait.idleFor(300);
            // After 300 ms of looper time the list is still empty, unlike the first test, where a
            // list is filled in.
            assertEquals(0, activity.mList.size());
        } finally {
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
    }
}
