/*
 * Drives SearchAllActivity's nine result tabs for a keyword, using SearchTabs to open the screen,
 * select a tab by index and fragment type, and scroll a list to its end. Tests cover the tab
 * titles and the paging of four picture sources until their no-data toast. They also cover opening
 * a result in PicActivity or ImagePagerActivity depending on istime, and refusing a blocked or
 * empty word. Others cover the empty or malformed answers set in StandInServer.OVERRIDES, and the
 * URL the 头条 page loads. flags resets both static SplashActivity flags before each test, since
 * tests change them.
 */
package com.app.jdxsxp.search;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.app.jdxsxp.R;
import com.app.jdxsxp.Wait;
import com.app.jdxsxp.activity.PicActivity;
import com.app.jdxsxp.activity.SearchAllActivity;
import com.app.jdxsxp.activity.SplashActivity;
import com.app.jdxsxp.fragment.MyTPWebFragment;
import com.app.jdxsxp.fragment.Search360BZHPFragment;
import com.app.jdxsxp.fragment.Search360ragment;
import com.app.jdxsxp.fragment.SearchAndroidSPBZFragmentNative;
import com.app.jdxsxp.fragment.SearchAndroidVideoDetaiFragmentNative;
import com.app.jdxsxp.fragment.SearchDuiTangFragment;
import com.app.jdxsxp.fragment.SearchHuaBanFragment;
import com.app.jdxsxp.fragment.SearchMeizuFragmentNative;
import com.app.jdxsxp.fragment.SearchSougouFragment;
import com.app.jdxsxp.pictureview.ImagePagerActivity;
import com.app.jdxsxp.pictureview.PictureConfig;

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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchAllActivityTest {
    @Rule
    public StandInRule standIn = new StandInRule();

    @Before
    public void flags() {
        SplashActivity.istime = false;
        SplashActivity.isverson = false;
    }

    /** Taps the tab's title and returns the result grid of its fragment. */
    private static RecyclerView tab(SearchAllActivity activity, int index, Class<? extends Fragment> type) {
        // Each picture tab's fragment keeps its results in the RecyclerView with id list.
        return SearchTabs.tab(activity, index, type).findViewById(R.id.list);
    }

    private static int count(RecyclerView list) {
        return list.getAdapter().getItemCount();
    }

    @Test
    public void showsTheTabs() {
        SplashActivity.istime = true; // with the banner slot
        SearchAllActivity activity = SearchTabs.open("风景");
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup titles = SearchTabs.titles(activity);
        // Nine titles with the banner slot; indexes 4 to 8 are the ones the later tests select.
        assertEquals(9, titles.getChildCount());
        assertEquals("花瓣", ((TextView) titles.getChildAt(4)).getText().toString());
        assertEquals("头条", ((TextView) titles.getChildAt(8)).getText().toString());
    }

    /** Each pull-up (scroll to the end) appends the next page; past the last one comes the toast. */
    private static void pagesThrough(RecyclerView list, int... counts) throws Exception {
        // Waits for each expected total, then scrolls to load the next page; for 花瓣, 36 then 72
        // then 100, the last page adding only 28.
        for (final int count : counts) {
            boolean reached = Wait.until(() -> count(list) == count);
            assertTrue("want " + count + " have " + count(list), reached);
            SearchTabs.scrollToEnd(list);
        }
        assertTrue(Wait.until(() -> ShadowToast.showedToast("抱歉！暂无数据")));
        // The scroll after the last page must show the toast and add nothing.
        assertEquals(counts[counts.length - 1], count(list));
    }

    @Test
    public void huaBanTabListsTheKeywordPageByPage() throws Exception {
        pagesThrough(tab(SearchTabs.open("风景"), 4, SearchHuaBanFragment.class), 36, 72, 100);
    }

    @Test
    public void duiTangTabListsTheKeywordPageByPage() throws Exception {
        // 堆糖 pages hold 24, and the third page adds only 6.
        pagesThrough(tab(SearchTabs.open("风景"), 5, SearchDuiTangFragment.class), 24, 48, 54);
    }

    @Test
    public void so360TabListsTheKeywordPageByPage() throws Exception {
        // 360 pages hold 30, capped at 100 by a last page of 10.
        pagesThrough(tab(SearchTabs.open("风景"), 6, Search360ragment.class), 30, 60, 90, 100);
    }

    @Test
    public void sougouTabListsTheKeywordPageByPage() throws Exception {
        // 搜狗 pages hold 48, and the third adds only 4 to reach 100.
        pagesThrough(tab(SearchTabs.open("风景"), 7, SearchSougouFragment.class), 48, 96, 100);
    }

    @Test
    public void resultOpensThePictureViewer() throws Exception {
        SearchAllActivity activity = SearchTabs.open("风景");
        Object[][] tabs = {
                {4, SearchHuaBanFragment.class, "http://img.hb.aicdn.com/standin-huaban-1"},
                {5, SearchDuiTangFragment.class, "http://img.example/duitang/1.jpg"},
                {6, Search360ragment.class, "http://img.example/so360/1.jpg"},
                {7, SearchSougouFragment.class, "http://img.example/sogou/1.jpg"},
        };
        for (Object[] t : tabs) {
            final RecyclerView list = tab(activity, (Integer) t[0], (Class<? extends Fragment>) t[1]);
            // At least two results are needed, because both position 0 and position 1 are tapped.
            assertTrue(Wait.until(() -> count(list) > 1));
            // istime is read at tap time: false opens PicActivity with the one URL, and true opens
            // ImagePagerActivity with the whole list and the tapped index.
            SplashActivity.istime = false;
            list.findViewHolderForAdapterPosition(0).itemView.performClick();
            Intent pic = shadowOf(activity).getNextStartedActivity();
            assertEquals(PicActivity.class.getName(), pic.getComponent().getClassName());
            assertEquals(t[2], pic.getStringExtra("url"));

            SplashActivity.istime = true;
            list.findViewHolderForAdapterPosition(1).itemView.performClick();
            Intent pager = shadowOf(activity).getNextStartedActivity();
            assertEquals(ImagePagerActivity.class.getName(), pager.getComponent().getClassName());
            PictureConfig config = (PictureConfig) pager.getSerializableExtra("picture_config");
            // The config carries every loaded result, so its size equals the adapter count, and
            // its first item is the URL that PicActivity got.
            assertEquals(count(list), config.getListData().size());
            assertEquals(t[2], config.getListData().get(0));
            assertEquals(1, config.getPosition());
        }
    }

    @Test
    public void blockedOrEmptyWordIsRefused() throws Exception {
        // A blocked word and an empty word must both get the refusal toast, never the no-data
        // toast, and leave all four lists empty.
        for (String word : new String[]{"赌博", ""}) {
            SearchAllActivity activity = SearchTabs.open(word);
            // Reset after opening, so toasts from the previous word do not count.
            ShadowToast.reset();
            RecyclerView huaban = tab(activity, 4, SearchHuaBanFragment.class);
            RecyclerView duitang = tab(activity, 5, SearchDuiTangFragment.class);
            RecyclerView so360 = tab(activity, 6, Search360ragment.class);
            RecyclerView sougou = tab(activity, 7, SearchSougouFragment.class);
            // A fixed idle rather than a poll, because success here is the absence of results.
            Wait.idleFor(1500);
            assertTrue(ShadowToast.showedToast("抱歉~没有收录该搜索词"));
            assertFalse(ShadowToast.showedToast("抱歉！暂无数据"));
            assertEquals(0, count(huaban) + count(duitang) + count(so360) + count(sougou));
        }
    }

    @Test
    public void answersWithoutResultsLeaveTabsEmpty() throws Exception {
        // Each source gets a body it cannot use: a zero total, HTML where data is expected, empty
        // text or an empty JSON object.
        StandInServer.OVERRIDES.put("image.so.com/j", Answer.json("{\"total\":0}"));
        StandInServer.OVERRIDES.put("wallpaper.apc.360.cn/index.php", Answer.text("<html>portal</html>"));
        for (String page : new String[]{"api-theme.meizu.com/wallpapers/public/search",
                "so.picasso.adesk.com/v1/search/vertical/resource/风景", "service.videowp.adesk.com/v1/search"}) {
            StandInServer.OVERRIDES.put(page, Answer.text("<html>error</html>"));
        }
        StandInServer.OVERRIDES.put("api.huaban.com/search", Answer.text(""));
        StandInServer.OVERRIDES.put("www.duitang.com/napi/blog/list/by_search/", Answer.text("<html>error</html>"));
        StandInServer.OVERRIDES.put("pic.sogou.com/napi/pc/searchList", Answer.json("{}"));
        SearchAllActivity activity = SearchTabs.open("风景");
        RecyclerView so360 = tab(activity, 6, Search360ragment.class);
        // Only the 360 tab has been opened at this point, so its no-data toast is awaited alone.
        assertTrue(Wait.until(() -> ShadowToast.showedToast("抱歉！暂无数据")));
        // The landscape tab lists into a GridView, so its adapter count is read instead of a
        // RecyclerView's.
        GridView landscape = SearchTabs.tab(activity, 2, Search360BZHPFragment.class).findViewById(R.id.gride);
        Object[][] tabs = {{0, SearchMeizuFragmentNative.class}, {1, SearchAndroidSPBZFragmentNative.class},
                {3, SearchAndroidVideoDetaiFragmentNative.class}, {4, SearchHuaBanFragment.class},
                {5, SearchDuiTangFragment.class}, {7, SearchSougouFragment.class}};
        RecyclerView[] lists = new RecyclerView[tabs.length];
        for (int i = 0; i < tabs.length; i++) {
            lists[i] = tab(activity, (Integer) tabs[i][0], (Class<? extends Fragment>) tabs[i][1]);
        }
        // Three differently worded no-data toasts come from the remaining tabs, and all three must
        // have shown.
        assertTrue(Wait.until(() -> ShadowToast.showedToast("暂无数据") && ShadowToast.showedToast("抱歉！没有数据")
                && ShadowToast.showedToast("抱歉,没有数据")));
        // Further idling lets any late answer add rows before the total is checked.
        Wait.idleFor(1000);
        int shown = count(so360) + landscape.getAdapter().getCount();
        for (RecyclerView list : lists) {
            shown += count(list);
        }
        assertEquals(0, shown);
    }

    @Test
    public void touTiaoTabLoadsItsPage() {
        SearchAllActivity activity = SearchTabs.open("风景");
        WebView web = SearchTabs.tab(activity, 8, MyTPWebFragment.class).findViewById(R.id.web_page);
        // The query carries the keyword 风景 URL-encoded in the keyword parameter, after pd=atlas.
        assertEquals("https://so.toutiao.com/search?pd=atlas&keyword=%E9%A3%8E%E6%99%AF",
                shadowOf(web).getLastLoadedUrl());
    }
}
