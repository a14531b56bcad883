/*
 * Covers the video search screens with StandInRule answering, and with SplashActivity.istime and
 * isverson set before each test. The first test goes from the home 视频 tab's 搜索 button to
 * VedioActivity, whose 15 keyword titles each show a page of videos. Views.page finds each page in
 * the child fragment manager of the activity's first fragment. VerticalCustomFragment,
 * SearchVideoFragmentNative and a single SearchVideoDetaiFragmentItenNative page run in a host
 * activity from Views.host. Several tests show a page adding a bundled JSON asset when the server
 * answers badly or runs out of pages.
 */
package com.app.jdxsxp.video;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.jdxsxp.R;
import com.app.jdxsxp.Wait;
import com.app.jdxsxp.activity.SplashActivity;
import com.app.jdxsxp.fragment.AdeskCategoryTest;
import com.app.jdxsxp.fragment.SearchVideoFragmentNative;
import com.app.jdxsxp.fragment.VerticalCustomFragment;
import com.app.jdxsxp.fragment.VideoFragment;
import com.app.jdxsxp.other.OnlyTextTab;
import com.app.jdxsxp.tpdqvv.activity.VedioActivity;
import com.app.jdxsxp.tpdqvv.fragment.SearchVideoDetaiFragmentItenNative;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.Answer;
import standin.StandInRule;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The video search pages: VedioActivity's keyword tabs (the 视频 tab's 搜索), VerticalCustomFragment, SearchVideoFragmentNative. */
@RunWith(RobolectricTestRunner.class)
public class VideoSearchTest {
    @Rule
    public StandInRule standIn = new StandInRule();

    @Before
    public void flags() {
        SplashActivity.istime = false;
        SplashActivity.isverson = true;
    }

    @Test
    public void keywordTabsListTheirSearchResultsAndPage() throws Exception {
        // Opens the home screen on the video tab and returns its VideoFragment.
        Fragment videoTab = AdeskCategoryTest.homeTab(R.id.tab_video, VideoFragment.class);
        TextView search = videoTab.getView().findViewById(R.id.tv_share);
        assertEquals("搜索", search.getText().toString());
        search.performClick();
        Intent intent = shadowOf(videoTab.getActivity()).getNextStartedActivity();
        assertEquals(VedioActivity.class.getName(), intent.getComponent().getClassName());
        VedioActivity activity = Robolectric.buildActivity(VedioActivity.class, intent).setup().get();
        // Collects every SimplePagerTitleView in the window: one per keyword, 15 in all.
        List<SimplePagerTitleView> titles = Views.all(activity.getWindow().getDecorView(), SimplePagerTitleView.class);
        assertEquals(15, titles.size());
        assertEquals("风景", titles.get(0).getText().toString());
        // The keyword pages are children of the activity's first fragment, so they are looked up
        // in its child manager.
        final FragmentManager fm = activity.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager();
        // Page 0 first gets 18 videos from the server.
        assertTrue(Wait.until(() -> Views.page(fm, 0).getAdapter().getItemCount() == 18));

        titles.get(3).performClick();
        assertEquals("萌宠", titles.get(3).getText().toString());
        // Page 3 may not exist yet right after its title is tapped, so the wait checks for null
        // before reading the count.
        assertTrue(Wait.until(() -> Views.page(fm, 3) != null && Views.page(fm, 3).getAdapter().getItemCount() == 18));
        RecyclerView list = Views.page(fm, 3);
        // The pull goes to the list's parent SwipyRefreshLayout, and the second page adds 2
        // videos, for 20.
        Wait.pull((SwipyRefreshLayout) list.getParent(), SwipyRefreshLayoutDirection.BOTTOM);
        assertTrue(Wait.until(() -> Views.page(fm, 3).getAdapter().getItemCount() == 20));
        // pull-up past the last page: the page's asset (7.json, 6 videos) is added
        Wait.pull((SwipyRefreshLayout) list.getParent(), SwipyRefreshLayoutDirection.BOTTOM);
        assertTrue(Wait.until(() -> Views.page(fm, 3).getAdapter().getItemCount() == 26));
    }

    @Test
    public void keywordPageShowsItsAssetForABadAnswer() throws Exception {
        // An HTML answer for the search address makes page 0 show its asset instead: 4 videos.
        StandInServer.OVERRIDES.put("search.example/search/searchLivePhoto.do", Answer.text("<html>error</html>"));
        RecyclerView list = Views.host(SearchVideoDetaiFragmentItenNative.newInstance("风景", 0)).getView().findViewById(R.id.list);
        assertTrue(Wait.until(() -> list.getAdapter().getItemCount() == 4));
    }

    @Test
    public void keywordPageRemovedBeforeItsAnswerIgnoresIt() throws Exception {
        // Only this test sets istime to true; the @Before method sets it back to false for the
        // others.
        SplashActivity.istime = true;
        StandInServer.OVERRIDES.put("search.example/search/searchLivePhoto.do", Answer.text(""));
        SearchVideoDetaiFragmentItenNative page = Views.host(SearchVideoDetaiFragmentItenNative.newInstance("风景", 0));
        RecyclerView list = page.getView().findViewById(R.id.list);
        // The page is removed at once, before the looper runs, so the empty answer arrives after
        // the page is gone and the list must stay at 0.
        page.getFragmentManager().beginTransaction().remove(page).commitNow();
        Wait.idleFor(1000);
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void verticalTabsShowFifteenLetterPages() throws Exception {
        // nothing in the app shows VerticalCustomFragment: it runs in a plain host activity
        VerticalCustomFragment fragment = Views.host(new VerticalCustomFragment());
        // The 15 tabs are OnlyTextTab views, and the last one, index 14, is labelled O.
        List<OnlyTextTab> tabs = Views.all(fragment.getView(), OnlyTextTab.class);
        assertEquals(15, tabs.size());
        assertEquals("O", Views.all(tabs.get(14), TextView.class).get(0).getText().toString());
        // the letters find nothing on the server: each page shows its asset (page 0: 5.json, 4 videos)
        final FragmentManager fm = fragment.getChildFragmentManager();
        assertTrue(Wait.until(() -> Views.page(fm, 0).getAdapter().getItemCount() == 4));
        tabs.get(3).performClick();
        // Page 3 shows its asset of 6 videos.
        assertTrue(Wait.until(() -> Views.page(fm, 3) != null && Views.page(fm, 3).getAdapter().getItemCount() == 6));
        // the pages go with the fragment
        FragmentManager host = fragment.getActivity().getSupportFragmentManager();
        host.beginTransaction().remove(fragment).commitNow();
        // After the removal the host's manager has no page 0, since the pages lived in the
        // fragment's child manager.
        assertNull(Views.page(host, 0));
    }

    @Test
    public void searchListsResultsForAKeywordAndPages() throws Exception {
        // nothing in the app shows SearchVideoFragmentNative: it runs in a plain host activity
        SearchVideoFragmentNative fragment = Views.host(SearchVideoFragmentNative.newInstance("猫咪"));
        final RecyclerView list = fragment.getView().findViewById(R.id.list);
        // The first search for 猫咪 brings 18 videos, and the next pull brings 2 more.
        assertTrue(Wait.until(() -> list.getAdapter().getItemCount() == 18));
        Wait.pull((SwipyRefreshLayout) fragment.getView(), SwipyRefreshLayoutDirection.BOTTOM);
        assertTrue(Wait.until(() -> list.getAdapter().getItemCount() == 20));
        // past the last page
        Wait.pull((SwipyRefreshLayout) fragment.getView(), SwipyRefreshLayoutDirection.BOTTOM);
        // A third pull gets nothing: the toast reports no data and the count stays at 20.
        assertTrue(Wait.until(() -> "抱歉,没有数据".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(20, list.getAdapter().getItemCount());
    }

    @Test
    public void blockedOrEmptyKeywordIsNotSearched() throws Exception {
        // A blocked word and an empty word must both be refused in the same way.
        for (String word : new String[]{"赌博", ""}) {
            ShadowToast.reset();
            SearchVideoFragmentNative fragment = Views.host(SearchVideoFragmentNative.newInstance(word));
            // The toast is read right after hosting, so the refusal happens while the fragment is
            // being set up.
            assertEquals("抱歉~没有收录该搜索词", ShadowToast.getTextOfLatestToast());
            // The idle gives any request time to fill the list; the list must still be empty.
            Wait.idleFor(500);
            assertEquals(0, ((RecyclerView) fragment.getView().findViewById(R.id.list)).getAdapter().getItemCount());
        }
    }
}
