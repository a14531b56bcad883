/*
 * Drives the video tab under Robolectric. Each test opens the tab, waits for the grid to hold a
 * given count, and scrolls to its end so the next page is asked for. The counts follow from the
 * feed's pages (12, then 3, then none) and the asset's 4 videos, which are added when a page is
 * empty or fails. StandInServer.OVERRIDES replaces a feed answer within one test.
 */
package com.app.jdxsxp.video;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.jdxsxp.MainActivity;
import com.app.jdxsxp.R;
import com.app.jdxsxp.Wait;
import com.app.jdxsxp.activity.SplashActivity;
import com.app.jdxsxp.activity.VideoPlayActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.Answer;
import standin.StandInRule;
import standin.StandInServer;

import static com.app.jdxsxp.fragment.MnSpFragment1Test.scrollToEnd;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The 视频 tab of MainActivity (VideoFragment) and the player it opens. */
@RunWith(RobolectricTestRunner.class)
public class VideoTabTest {
    @Rule
    public StandInRule standIn = new StandInRule();

    /**
     * SplashActivity's fields are static and outlive a single test in the same JVM, so both are
     * reset before each test.
     */
    @Before
    public void flags() {
        SplashActivity.istime = false;
        SplashActivity.isverson = true;
    }

    private static RecyclerView openVideoTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_video).performClick();
        // Runs the main thread's pending work from the tab switch, so the fragment's view, and
        // with it the grid, exists before the lookup.
        shadowOf(Looper.getMainLooper()).idle();
        return main.findViewById(R.id.gride);
    }

    @Test
    public void listsVideosAndLoadsTheNextPageAtTheEnd() throws Exception {
        final RecyclerView grid = openVideoTab();
        // 12 items is the whole first page; loading is asynchronous, so the count is polled rather
        // than read once.
        assertTrue(Wait.until(() -> grid.getAdapter().getItemCount() == 12));
        Views.scrollToEnd(grid);
        assertTrue(Wait.until(() -> grid.getAdapter().getItemCount() == 15));
        // past the last page the answer is empty: the 4 videos of the asset vedio.json are added
        Views.scrollToEnd(grid);
        assertTrue(Wait.until(() -> grid.getAdapter().getItemCount() == 19));
    }

    @Test
    public void badOrFailedAnswersFallBackToTheAssetAndAFailedPageIsAskedAgain() throws Exception {
        // Answers for this feed path are replaced. An HTML body is not a readable feed, so the
        // first page falls back to the asset's 4 videos.
        String feed = "wallpaper.example/liveWallpaper/list.do";
        StandInServer.OVERRIDES.put(feed, Answer.text("<html>error</html>"));
        final RecyclerView grid = openVideoTab();
        assertTrue(Wait.until(() -> grid.getAdapter().getItemCount() == 4));
        StandInServer.OVERRIDES.put(feed, Answer.notFound());
        scrollToEnd(grid);
        // The failed second page falls back too: 4 + 4 = 8.
        assertTrue(Wait.until(() -> grid.getAdapter().getItemCount() == 8));
        // page 2 (3 videos) is asked again, not page 3 (empty: the asset once more)
        StandInServer.OVERRIDES.remove(feed);
        scrollToEnd(grid);
        // 8 + 3 = 11; had page 3 been asked instead, its empty answer would add the asset's 4 and
        // give 12.
        assertTrue(Wait.until(() -> grid.getAdapter().getItemCount() == 11));
    }

    @Test
    public void aVideoOpensThePlayerWithItsUrlAndTitle() throws Exception {
        final RecyclerView grid = openVideoTab();
        assertTrue(Wait.until(() -> grid.getAdapter().getItemCount() == 12));
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The grid's context is the activity, whose shadow records the started intent instead of
        // launching it.
        Intent intent = shadowOf((android.app.Activity) grid.getContext()).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), intent.getComponent().getClassName());
        String url = intent.getStringExtra("vedio_url");
        assertTrue(url, url.matches("http://media\\.example/video/\\d+\\.mp4"));

        // The player is built from the recorded intent, so it gets the same extras to show.
        VideoPlayActivity player = Robolectric.buildActivity(VideoPlayActivity.class, intent).setup().get();
        assertEquals(intent.getStringExtra("vedio_title"),
                ((TextView) player.findViewById(R.id.tool_bar_title)).getText().toString());
        VideoView video = player.findViewById(R.id.video_view);
        assertEquals(url, shadowOf(video).getVideoURIString());
    }
}
