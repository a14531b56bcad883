/*
 * Runs the 壁纸, 高清, 横屏 and 视频 tabs of SearchAllActivity, opened on 风景, against StandInRule's
 * answers. It checks how each tab pages and what a tap opens. Each test picks a tab with
 * SearchTabs.tab and waits for the first page. It then loads more, either by scrolling tab 0's
 * list to its end or by pulling the tab's SwipyRefreshLayout from the bottom, and asserts the
 * count stays put once the pages run out. Taps go through SearchTabs.clickItem or
 * GridView.performItemClick, and the started intent is read back with shadowOf. One test fails a
 * page through StandInServer.OVERRIDES, and the last types a new word into a tab's own search
 * field.
 */
package com.app.jdxsxp.search;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.app.jdxsxp.R;
import com.app.jdxsxp.Wait;
import com.app.jdxsxp.activity.PicActivity;
import com.app.jdxsxp.activity.SearchAllActivity;
import com.app.jdxsxp.activity.SplashActivity;
import com.app.jdxsxp.activity.VideoPlayActivity;
import com.app.jdxsxp.fragment.Search360BZHPFragment;
import com.app.jdxsxp.fragment.SearchAndroidSPBZFragmentNative;
import com.app.jdxsxp.fragment.SearchAndroidVideoDetaiFragmentNative;
import com.app.jdxsxp.fragment.SearchMeizuFragmentNative;
import com.app.jdxsxp.pictureview.ImagePagerActivity;
import com.app.jdxsxp.pictureview.PictureConfig;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.Answer;
import standin.StandInRule;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The 壁纸, 高清, 横屏 and 视频 tabs of SearchAllActivity, against the stand-in's search answers. */
@RunWith(RobolectricTestRunner.class)
public class SearchPictureTabsTest {
    @Rule
    public StandInRule standIn = new StandInRule();

    @Before
    public void flags() {
        SplashActivity.istime = false;
        SplashActivity.isverson = false;
    }

    @Test
    public void meizuTabListsPagesAndOpensPicture() throws Exception {
        SearchAllActivity activity = SearchTabs.open("风景");
        final RecyclerView list = SearchTabs.tab(activity, 0, SearchMeizuFragmentNative.class).findViewById(R.id.list);
        // Pages hold 30 items: the count goes 30, then 60, then 80, so the third page brings only
        // 20.
        assertTrue(Wait.until(() -> list.getAdapter().getItemCount() == 30));
        SearchTabs.scrollToEnd(list);
        assertTrue(Wait.until(() -> list.getAdapter().getItemCount() == 60));
        SearchTabs.scrollToEnd(list);
        assertTrue(Wait.until(() -> list.getAdapter().getItemCount() == 80));
        // A fourth scroll finds nothing more, and after a second of idling the count is still 80.
        SearchTabs.scrollToEnd(list);
        Wait.idleFor(1000);
        assertEquals(80, list.getAdapter().getItemCount());

        // Adapter positions start at 0 while the served image names start at 1, so position 35
        // opens 36.jpg.
        SearchTabs.clickItem(list, 35);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PicActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://img.example/meizu-search/36.jpg", next.getStringExtra("url"));
    }

    @Test
    public void meizuTabLoadsAFailedPageAgain() throws Exception {
        SearchAllActivity activity = SearchTabs.open("风景");
        final RecyclerView list = SearchTabs.tab(activity, 0, SearchMeizuFragmentNative.class).findViewById(R.id.list);
        assertTrue(Wait.until(() -> list.getAdapter().getItemCount() == 30));
        // A 500 status with an empty body for the search address makes the next page request fail.
        StandInServer.OVERRIDES.put("api-theme.meizu.com/wallpapers/public/search",
                new Answer(500, "text/plain", new byte[0]));
        SearchTabs.scrollToEnd(list);
        assertTrue(Wait.until(() -> ShadowToast.showedToast("加载失败")));
        // Clearing the overrides restores the normal answer. The next scroll must fetch the failed
        // page again: the count goes from 30 to 60, and position 30, the first item of page two,
        // opens 31.jpg.
        StandInServer.OVERRIDES.clear();
        SearchTabs.scrollToEnd(list);
        assertTrue(Wait.until(() -> list.getAdapter().getItemCount() == 60));
        SearchTabs.clickItem(list, 30);
        assertEquals("http://img.example/meizu-search/31.jpg",
                shadowOf(activity).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void hdTabListsPagesAndOpensPicture() throws Exception {
        SearchAllActivity activity = SearchTabs.open("风景");
        View tab = SearchTabs.tab(activity, 1, SearchAndroidSPBZFragmentNative.class);
        final RecyclerView list = tab.findViewById(R.id.list);
        SwipyRefreshLayout refresh = tab.findViewById(R.id.srl_forum);
        assertTrue(Wait.until(() -> list.getAdapter().getItemCount() == 30));
        // This tab loads more on a bottom pull of srl_forum rather than on scrolling.
        Wait.pull(refresh, SwipyRefreshLayoutDirection.BOTTOM);
        assertTrue(Wait.until(() -> list.getAdapter().getItemCount() == 60));
        Wait.pull(refresh, SwipyRefreshLayoutDirection.BOTTOM);
        assertTrue(Wait.until(() -> list.getAdapter().getItemCount() == 90));
        Wait.pull(refresh, SwipyRefreshLayoutDirection.BOTTOM);
        // A fourth pull gets no more data: the tab toasts 抱歉！没有数据 and keeps its 90 items.
        assertTrue(Wait.until(() -> "抱歉！没有数据".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(90, list.getAdapter().getItemCount());

        // Position 44 is the 45th item, on the second page, and it opens 45.jpg.
        SearchTabs.clickItem(list, 44);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PicActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://img.example/adesk-search/45.jpg", next.getStringExtra("url"));
    }

    @Test
    public void landscapeTabListsPagesAndOpensViewer() throws Exception {
        SearchAllActivity activity = SearchTabs.open("风景");
        View tab = SearchTabs.tab(activity, 2, Search360BZHPFragment.class);
        final GridView grid = tab.findViewById(R.id.gride);
        SwipyRefreshLayout refresh = tab.findViewById(R.id.srl_forum);
        // This tab's pages hold 99 items: 99, then 198, then 260, so the last page brings 62.
        assertTrue(Wait.until(() -> grid.getAdapter().getCount() == 99));
        Wait.pull(refresh, SwipyRefreshLayoutDirection.BOTTOM);
        assertTrue(Wait.until(() -> grid.getAdapter().getCount() == 198));
        Wait.pull(refresh, SwipyRefreshLayoutDirection.BOTTOM);
        assertTrue(Wait.until(() -> grid.getAdapter().getCount() == 260));
        Wait.pull(refresh, SwipyRefreshLayoutDirection.BOTTOM);
        Wait.idleFor(1000);
        assertEquals(260, grid.getAdapter().getCount());

        // Tapping a 横屏 cell opens ImagePagerActivity rather than PicActivity, with the config
        // under picture_config.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImagePagerActivity.class.getName(), next.getComponent().getClassName());
        PictureConfig config = (PictureConfig) next.getSerializableExtra("picture_config");
        // The config carries all 260 loaded URLs, not just the tapped page's, together with the
        // tapped position 1.
        assertEquals(260, config.getListData().size());
        assertEquals(1, config.getPosition());
        assertEquals("http://img.example/360-search/1002.jpg", config.getListData().get(1));
    }

    @Test
    public void videoTabListsPagesAndOpensPlayer() throws Exception {
        SearchAllActivity activity = SearchTabs.open("风景");
        View tab = SearchTabs.tab(activity, 3, SearchAndroidVideoDetaiFragmentNative.class);
        final RecyclerView list = tab.findViewById(R.id.list);
        SwipyRefreshLayout refresh = tab.findViewById(R.id.srl_forum);
        // Video pages also hold 30 items: 30, then 60, then 76, so the last page brings 16.
        assertTrue(Wait.until(() -> list.getAdapter().getItemCount() == 30));
        Wait.pull(refresh, SwipyRefreshLayoutDirection.BOTTOM);
        assertTrue(Wait.until(() -> list.getAdapter().getItemCount() == 60));
        Wait.pull(refresh, SwipyRefreshLayoutDirection.BOTTOM);
        assertTrue(Wait.until(() -> list.getAdapter().getItemCount() == 76));
        Wait.pull(refresh, SwipyRefreshLayoutDirection.BOTTOM);
        Wait.idleFor(1000);
        assertEquals(76, list.getAdapter().getItemCount());

        // Position 37 is the 38th video. Its URL and its title 风景 38 go out under vedio_url and
        // vedio_title.
        SearchTabs.clickItem(list, 37);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://media.example/videowp/38.mp4", next.getStringExtra("vedio_url"));
        assertEquals("风景 38", next.getStringExtra("vedio_title"));
    }

    /** The 高清 and 视频 tabs' search icon lists the typed word from its first page, in place of the pages shown. */
    @Test
    public void typedWordIsSearchedFromItsFirstPage() throws Exception {
        SearchAllActivity activity = SearchTabs.open("风景");
        // Each row holds the tab index, the fragment class, the extra key the tap writes and the
        // URL that the new search's first result must carry.
        Object[][] tabs = {
                {1, SearchAndroidSPBZFragmentNative.class, "url", "http://img.example/adesk-search/46.jpg"},
                {3, SearchAndroidVideoDetaiFragmentNative.class, "vedio_url", "http://media.example/videowp/39.mp4"},
        };
        for (Object[] t : tabs) {
            // The row entries are typed Object, so the index and class are cast back here.
            View tab = SearchTabs.tab(activity, (Integer) t[0], (Class<? extends Fragment>) t[1]);
            final RecyclerView list = tab.findViewById(R.id.list);
            assertTrue(Wait.until(() -> list.getAdapter().getItemCount() == 30));
            // A second page is loaded first, so the drop back to 30 below shows the old pages were
            // replaced rather than appended to.
            Wait.pull(tab.findViewById(R.id.srl_forum), SwipyRefreshLayoutDirection.BOTTOM);
            assertTrue(Wait.until(() -> list.getAdapter().getItemCount() == 60));
            ((EditText) tab.findViewById(R.id.editText)).setText("动漫");
            tab.findViewById(R.id.tv_share).performClick();
            // 60 falling to 30 means the first page for 动漫 took the place of both pages that were
            // shown.
            assertTrue(Wait.until(() -> list.getAdapter().getItemCount() == 30));
            SearchTabs.clickItem(list, 0);
            // The key read differs by tab: url for the 高清 pictures, vedio_url for the videos.
            assertEquals(t[3], shadowOf(activity).getNextStartedActivity().getStringExtra((String) t[2]));
        }
    }
}
