/*
 * Walks the category flow from the home's category tab down to sub-subcategories, plus two newest
 * lists run in their own hosts. Tests reuse AdeskCategoryTest's host, homeTab, loaded, scrollToEnd
 * and tap helpers. This class adds text, which reads a grid cell's label, tabs, which builds
 * SecondDetaiTabActivity for a position, and tab, which finds a fragment by class. The expected
 * counts follow each list's page sizes up to its last page, where one more drag must change
 * nothing. Both Splash flags are cleared before each test.
 */
package com.app.jdxsxp.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.app.jdxsxp.Bizhi51.fragment.DongmanBizhiZuixin51Fragment;
import com.app.jdxsxp.R;
import com.app.jdxsxp.Wait;
import com.app.jdxsxp.activity.SplashActivity;
import com.app.jdxsxp.activity.ThreeFenleiDetailActivity;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import standin.Answer;
import standin.StandInRule;
import standin.StandInServer;

import static com.app.jdxsxp.fragment.AdeskCategoryTest.homeTab;
import static com.app.jdxsxp.fragment.AdeskCategoryTest.host;
import static com.app.jdxsxp.fragment.AdeskCategoryTest.loaded;
import static com.app.jdxsxp.fragment.AdeskCategoryTest.scrollToEnd;
import static com.app.jdxsxp.fragment.AdeskCategoryTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Issue 14: wallpapers by category from 51app (ListFragment, SecondDetaiTabActivity with SecondFenleiFragment and
 * SecondBizhiZuiXinFragment, ThreeFenleiDetailActivity, BizhiZuiXinFragment, DongmanBizhiZuixin51Fragment).
 * The cycle's entry, ListFragment, is the home's 分类 tab; nothing in the code starts BizhiZuiXinFragment or
 * DongmanBizhiZuixin51Fragment: they run in a plain host activity.
 */
@RunWith(RobolectricTestRunner.class)
public class Bizhi51CategoryTest {
    @Rule
    public StandInRule standIn = new StandInRule();

    @Before
    public void flags() {
        SplashActivity.istime = false;
        SplashActivity.isverson = false;
    }

    static String text(GridView grid, int position) {
        // A null convertView makes the adapter build a fresh cell, so labels can be read at
        // positions that are not on screen.
        return ((TextView) grid.getAdapter().getView(position, null, grid).findViewById(R.id.text)).getText().toString();
    }

    /**
     * position is a string extra, such as 401 or 402, and the activity is fully set up before it
     * is returned.
     */
    static SecondDetaiTabActivity tabs(String position) {
        return Robolectric.buildActivity(SecondDetaiTabActivity.class, new Intent().putExtra("position", position))
                .setup().get();
    }

    /**
     * Searches only the activity's top-level fragments, not child fragments. If none matches, it
     * fails the test with the wanted class's simple name.
     */
    static Fragment tab(FragmentActivity activity, Class<? extends Fragment> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        throw new AssertionError(type.getSimpleName());
    }

    @Test
    public void categoryListDrivesSubcategoriesThatOpenTheirTabs() throws Exception {
        Fragment tab = homeTab(R.id.tab_fenlei, ListFragment.class);
        ListView left = tab.getView().findViewById(R.id.left_listview);
        final GridView grid = tab.getView().findViewById(R.id.right_ListView);
        // Eleven categories are already present after homeTab's single looper idle, before any
        // wait.
        assertEquals(11, left.getAdapter().getCount());
        Wait.until(() -> grid.getAdapter().getCount() > 0);
        // The flower category's index is found by its label rather than fixed, so a reordered
        // category list still reaches the right entry.
        int flowers = 0;
        while (!"花卉植物".equals(((TextView) left.getAdapter().getView(flowers, null, left)).getText())) {
            flowers++;
        }

        // The click must replace the right grid's contents, and the wait ends when cell 0 shows
        // that category's first subcategory.
        left.performItemClick(null, flowers, flowers);
        Wait.until(() -> text(grid, 0).equals("花卉植物精选"));
        assertEquals(3, grid.getAdapter().getCount());
        assertEquals("花卉植物高清", text(grid, 1));

        grid.performItemClick(null, 1, 0);
        Intent next = shadowOf(tab.getActivity()).getNextStartedActivity();
        assertEquals(SecondDetaiTabActivity.class.getName(), next.getComponent().getClassName());
        // Subcategory 1 opens the tab screen with position 402, the value the next tests build
        // directly.
        assertEquals("402", next.getStringExtra("position"));
    }

    @Test
    public void subcategoryTabsShowNewestAndSubcategories() throws Exception {
        SecondDetaiTabActivity activity = tabs("401");
        // The newest tab loads 24 items, and row 0's url carries category 401 and item 0.
        RecyclerView newest = loaded((RecyclerView) tab(activity, SecondBizhiZuiXinFragment.class).getView()
                .findViewById(R.id.gride), 24);
        assertEquals("http://img.example/51app/401/0@750,1334.jpg", tap(activity, newest, 0));

        final GridView subs = tab(activity, SecondFenleiFragment.class).getView().findViewById(R.id.right_ListView);
        // The subcategory tab for 401 shows two cells, and cell 1 opens the sub-subcategory screen
        // with 4012.
        Wait.until(() -> subs.getAdapter().getCount() == 2);
        assertEquals("花卉植物精选横屏", text(subs, 1));
        subs.performItemClick(null, 1, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ThreeFenleiDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("4012", next.getStringExtra("position"));
    }

    @Test
    public void subcategoryWithoutSubcategoriesShowsTheCategoryListUnlessItsRequestFails() throws Exception {
        SecondDetaiTabActivity activity = tabs("402");
        final Fragment fenlei = tab(activity, SecondFenleiFragment.class);
        // For 402 the tab is expected to show a nested ListFragment in R.id.contans and to hide
        // its own grid.
        Wait.until(() -> fenlei.getChildFragmentManager().findFragmentById(R.id.contans) instanceof ListFragment);
        assertTrue(fenlei.getChildFragmentManager().findFragmentById(R.id.contans) instanceof ListFragment);
        assertEquals(View.GONE, fenlei.getView().findViewById(R.id.right_ListView).getVisibility());

        // For 999 the grid stays visible but empty after one second, and the newest tab is empty
        // as well.
        activity = tabs("999");
        Wait.idleFor(1000);
        View view = tab(activity, SecondFenleiFragment.class).getView();
        assertEquals(View.VISIBLE, view.findViewById(R.id.right_ListView).getVisibility());
        assertEquals(0, ((GridView) view.findViewById(R.id.right_ListView)).getAdapter().getCount());
        assertEquals(0, ((RecyclerView) tab(activity, SecondBizhiZuiXinFragment.class).getView().findViewById(R.id.gride))
                .getAdapter().getItemCount());
    }

    @Test
    public void subcategoriesAnsweredAfterTheScreenStoppedOrClosed() throws Exception {
        // the requests go out as the fragments are added, and their answers are taken after the hosts stop
        Fragment fenlei = SecondFenleiFragment.newInstance("402");
        ActivityController<FragmentActivity> stopped = Robolectric.buildActivity(FragmentActivity.class).setup();
        stopped.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fenlei).commitNow();
        ActivityController<FragmentActivity> closed = Robolectric.buildActivity(FragmentActivity.class).setup();
        closed.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, SecondFenleiFragment.newInstance("402")).commitNow();
        // No looper idle has run since the fragments were added, so both hosts go down before
        // either answer is handled.
        stopped.pause().stop();
        closed.pause().stop().destroy();
        Wait.idleFor(1000);
        // The restarted host must find the nested ListFragment in place; the destroyed host is
        // checked only by the test running to its end.
        stopped.restart().resume();
        assertTrue(fenlei.getChildFragmentManager().findFragmentById(R.id.contans) instanceof ListFragment);
    }

    @Test
    public void badAnswersLeaveTheGridsEmpty() throws Exception {
        // These four answers break two category-401 lists, the newest list and one other category
        // list with non-JSON, empty or HTML bodies.
        StandInServer.OVERRIDES.put("api.bizhi.51app.cn/w/showCatSub/401/0/0.do", Answer.text("not json"));
        StandInServer.OVERRIDES.put("api.picture-service.example/w/showCatSub/401/0/0.do", Answer.text(""));
        StandInServer.OVERRIDES.put("api.wallpaper.51app.cn/w/newest/0.do", Answer.text(""));
        StandInServer.OVERRIDES.put("api.bizhi.51app.cn/w/showCatSub/7/1/0.do", Answer.text("<html><title>error</title></html>"));
        // These two hosted fragments get no assertion of their own; their requests run alongside
        // the tab screen's requests.
        host(BizhiZuiXinFragment.newInstance("0"));
        host(new DongmanBizhiZuixin51Fragment());
        SecondDetaiTabActivity activity = tabs("401");
        Wait.idleFor(1000);
        assertEquals(0, ((RecyclerView) tab(activity, SecondBizhiZuiXinFragment.class).getView().findViewById(R.id.gride))
                .getAdapter().getItemCount());
        assertEquals(0, ((GridView) tab(activity, SecondFenleiFragment.class).getView().findViewById(R.id.right_ListView))
                .getAdapter().getCount());

        ListFragment categories = new ListFragment();
        FragmentActivity home = host(categories);
        final GridView grid = home.findViewById(R.id.right_ListView);
        Wait.until(() -> grid.getAdapter().getCount() > 0);
        // The key uses the id of whatever category sits at index 1, so it matches the request the
        // click below sends. An answer holding only msgCode 1 must then empty a grid that held
        // items.
        StandInServer.OVERRIDES.put("api.bizhi.51app.cn/w/showCatSub/" + categories.mlist.get(1).getId() + "/0/0.do",
                Answer.text("{\"msgCode\":1}"));
        ((ListView) home.findViewById(R.id.left_listview)).performItemClick(null, 1, 1);
        Wait.idleFor(1000);
        assertEquals(0, grid.getAdapter().getCount());
    }

    @Test
    public void subSubcategoryPagesToItsLastPage() throws Exception {
        ThreeFenleiDetailActivity activity = Robolectric.buildActivity(ThreeFenleiDetailActivity.class,
                new Intent().putExtra("position", "4011")).setup().get();
        // 24 items, then 30 after one drag, which is a second page of 6; after that, another drag
        // changes nothing.
        RecyclerView list = loaded((RecyclerView) activity.findViewById(R.id.gride), 24);
        assertEquals("http://img.example/51app/4011/3@750,1334.jpg", tap(activity, list, 3));

        scrollToEnd(list);
        loaded(list, 30);
        // Row 24's url carries item 24, so numbering continues from the first page.
        assertEquals("http://img.example/51app/4011/24@750,1334.jpg", tap(activity, list, 24));
        scrollToEnd(list);
        Wait.idleFor(1000);
        assertEquals(30, list.getAdapter().getItemCount());
    }

    @Test
    public void newestWallpapersPageByNumber() throws Exception {
        FragmentActivity activity = host(BizhiZuiXinFragment.newInstance("0"));
        // Pages of 24, 24 and 12 items give 24, 48 and 60; the fourth drag leaves 60.
        RecyclerView list = loaded((RecyclerView) activity.findViewById(R.id.gride), 24);
        assertEquals("http://img.example/51app/2/0@750,1334.jpg", tap(activity, list, 0));

        scrollToEnd(list);
        loaded(list, 48);
        scrollToEnd(list);
        loaded(list, 60);
        scrollToEnd(list);
        Wait.idleFor(1000);
        assertEquals(60, list.getAdapter().getItemCount());
    }

    @Test
    public void animeWallpapersPageAndDropAnswersWithoutTitle() throws Exception {
        FragmentActivity activity = host(new DongmanBizhiZuixin51Fragment());
        RecyclerView list = loaded((RecyclerView) activity.findViewById(R.id.gride), 24);

        scrollToEnd(list);
        // 24 items, then 40 after one drag; the next drag adds nothing and raises no toast.
        loaded(list, 40);
        scrollToEnd(list);
        Wait.idleFor(1000);
        assertEquals(40, list.getAdapter().getItemCount());
        assertNull(ShadowToast.getTextOfLatestToast());

        // The toast is read right after the pull with no looper idle, so the refresh listener must
        // show it before returning.
        Wait.pull((SwipyRefreshLayout) activity.findViewById(R.id.srl_forum), SwipyRefreshLayoutDirection.TOP);
        assertEquals("暂无数据", ShadowToast.getTextOfLatestToast());
    }
}
