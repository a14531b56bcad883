/*
 * Drives MainActivity's 壁纸 tab under Robolectric with StandInRule, through static helpers that
 * other test classes reuse. openTab starts the activity and finds the MnTabFragment, and titles
 * reaches the MagicIndicator's title row. page taps a title and polls until the matching child
 * fragment is laid out, and tap and text address adapter rows by absolute position. Tests set the
 * static SplashActivity flags istime and isverson before opening a screen, because those flags
 * decide which pages exist and which activity a keyword opens. Entries in StandInServer.OVERRIDES
 * replace the answer for one address key, so single tests can feed bad bodies.
 */
package com.app.jdxsxp.fragment;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.app.jdxsxp.MainActivity;
import com.app.jdxsxp.R;
import com.app.jdxsxp.Wait;
import com.app.jdxsxp.activity.SearchAllActivity;
import com.app.jdxsxp.activity.SearchAndroidSPBZActivity;
import com.app.jdxsxp.activity.SplashActivity;
import com.app.jdxsxp.activity.TestActivity;
import com.app.jdxsxp.searchfenlei.ui.SearchFenLeiFragment;
import com.flyco.tablayout.SlidingTabLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.Answer;
import standin.StandInRule;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The 壁纸 tab of MainActivity: its pages (网络, 语录, 大全) against the stand-in's feeds.
 */
@RunWith(RobolectricTestRunner.class)
public class MnTabFragmentTest {
    /**
     * A JUnit rule, so it wraps every test in this class; MnTabFragmentFailTest leaves it out on
     * purpose to see failed requests.
     */
    @Rule
    public StandInRule standIn = new StandInRule();

    /** Starts MainActivity and taps its 壁纸 tab. */
    static MnTabFragment openTab() throws Exception {
        // setup() brings the activity to the resumed, visible state, so the tab button exists and
        // can be clicked.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.tab_bizhi).performClick();
        // Idles briefly so the tab switch triggered by the click has taken effect before the
        // fragment manager is scanned.
        Wait.idleFor(100);
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof MnTabFragment) {
                return (MnTabFragment) f;
            }
        }
        // Reached only when no fragment in the activity's manager is a MnTabFragment, failing the
        // calling test.
        throw new AssertionError("no MnTabFragment");
    }

    static LinearLayout titles(MnTabFragment tab) {
        MagicIndicator indicator = tab.getView().findViewById(R.id.magic_indicator4);
        // The CommonNavigator is the indicator's first child; its title container holds one
        // TextView per page in pager order, which tests index by position.
        return ((CommonNavigator) indicator.getChildAt(0)).getTitleContainer();
    }

    /** Taps the strip's title and returns the page it shows. */
    static <T extends Fragment> T page(MnTabFragment tab, String title, final Class<T> type) throws Exception {
        LinearLayout titles = titles(tab);
        // Every title with matching text is clicked, since the loop does not stop at the first;
        // when none matches, nothing is clicked and the wait below fails the test.
        for (int i = 0; i < titles.getChildCount(); i++) {
            if (title.equals(((TextView) titles.getChildAt(i)).getText().toString())) {
                titles.getChildAt(i).performClick();
            }
        }
        // One-element array, so the lambda can store its find; locals captured by a lambda must be
        // effectively final.
        final Fragment[] found = new Fragment[1];
        final MnTabFragment t = tab;
        assertTrue(Wait.until(() -> {
            for (Fragment f : t.getChildFragmentManager().getFragments()) {
                // A matching instance is not enough: its view must exist and have been laid out
                // with a non-zero width.
                if (type.isInstance(f) && f.getView() != null && f.getView().getWidth() > 0) {
                    found[0] = f;
                }
            }
            return found[0] != null;
        }));
        // If the wait had run out, assertTrue would already have thrown, so found[0] is non-null
        // here.
        return type.cast(found[0]);
    }

    static void tap(AdapterView<?> list, int position) {
        // getChildAt counts only visible children, so the absolute position is shifted by the
        // first visible one; for example, position 3 with first visible 1 uses child 2. The
        // position is also passed as the row id.
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, position);
    }

    static String text(AdapterView<?> list, int position) {
        // Same shift as tap, and it assumes each row view is itself a TextView.
        return ((TextView) list.getChildAt(position - list.getFirstVisiblePosition())).getText().toString();
    }

    @Test
    public void tabsFollowIstime() throws Exception {
        SplashActivity.istime = true;
        MnTabFragment tab = openTab();
        // With istime true the strip has three pages, starting with 网络.
        assertEquals(3, titles(tab).getChildCount());
        assertEquals("网络", ((TextView) titles(tab).getChildAt(0)).getText().toString());
        assertEquals(3, ((ViewPager) tab.getView().findViewById(R.id.view_pager)).getAdapter().getCount());
        // the first screen leaves its 壁纸 tab, so its pager is not laid out again once istime changes
        tab.getActivity().findViewById(R.id.tab_find).performClick();
        // Runs the queued main-looper work, so the switch away from 壁纸 is finished before the flag
        // changes.
        shadowOf(Looper.getMainLooper()).idle();

        SplashActivity.istime = false;
        tab = openTab();
        // A fresh MainActivity with istime false gets two pages starting with 语录, so the 网络 page
        // is dropped.
        assertEquals(2, titles(tab).getChildCount());
        assertEquals("语录", ((TextView) titles(tab).getChildAt(0)).getText().toString());
        assertEquals(2, ((ViewPager) tab.getView().findViewById(R.id.view_pager)).getAdapter().getCount());
    }

    @Test
    public void webPageTabsListGzhEntries() throws Exception {
        SplashActivity.istime = true;
        WebZilaioFragment web = page(openTab(), "网络", WebZilaioFragment.class);
        final SlidingTabLayout tabs = web.getView().findViewById(R.id.tabs_ziLiao);
        // Tabs appear only after the feed answers, hence the poll; index 1 is the second tab's
        // title.
        assertTrue(Wait.until(() -> ((LinearLayout) tabs.getChildAt(0)).getChildCount() == 3));
        assertEquals("头像推荐", ((TextView) ((LinearLayout) tabs.getChildAt(0)).getChildAt(1)).getText().toString());
        final ViewPager pager = web.getView().findViewById(R.id.vp_ziLiao);
        // Pager pages are added after the tabs, so the WebView is polled for before its loaded URL
        // is read.
        assertTrue(Wait.until(() -> pager.findViewById(R.id.web_page) != null));
        WebView page = pager.findViewById(R.id.web_page);
        assertEquals("http://content.example/gzh/1.html", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void quotesFeedListsItemsAndTapCopies() throws Exception {
        SplashActivity.istime = false;
        Fragment_WZ wz = page(openTab(), "语录", Fragment_WZ.class);
        final RecyclerView list = wz.getView().findViewById(R.id.listview);
        // Six items come from the served feed, against 25 built-in ones in the fallback cases.
        // childCount > 0 ensures rows are bound, so findViewHolderForAdapterPosition(0) is not
        // null.
        assertTrue(Wait.until(() -> list.getAdapter().getItemCount() == 6 && list.getChildCount() > 0));

        View row = list.findViewHolderForAdapterPosition(0).itemView;
        String quote = ((TextView) row.findViewById(R.id.tv_title)).getText().toString();
        // Tapping a row copies its tv_title text to the clipboard and toasts, which the next
        // asserts check.
        row.performClick();
        ClipboardManager cmb = (ClipboardManager) wz.getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(quote, cmb.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制文章成功！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void badBodiesFallBackToBuiltInQuotesAndLeaveWebPageEmpty() throws Exception {
        // The quotes text and the gzhh.jpg address both answer, but with bodies those pages cannot
        // use: HTML instead of text, and an empty JSON object.
        StandInServer.OVERRIDES.put("content.example/lizhiyulu.txt", Answer.text("<html>error</html>"));
        StandInServer.OVERRIDES.put("assets.example/gzhh.jpg", Answer.json("{}"));
        SplashActivity.istime = true;
        MnTabFragment tab = openTab();
        Fragment_WZ wz = page(tab, "语录", Fragment_WZ.class);
        final RecyclerView list = wz.getView().findViewById(R.id.listview);
        assertTrue(Wait.until(() -> list.getAdapter().getItemCount() == 25));
        assertTrue(ShadowToast.showedToast("抱歉！服务器异常,暂无数据"));

        WebZilaioFragment web = page(tab, "网络", WebZilaioFragment.class);
        // A fixed idle rather than a poll, because the expected result is an absence of tabs,
        // which no condition can wait for.
        Wait.idleFor(500);
        SlidingTabLayout tabs = web.getView().findViewById(R.id.tabs_ziLiao);
        assertEquals(0, ((LinearLayout) tabs.getChildAt(0)).getChildCount());
    }

    @Test
    public void quotesPageLeftBeforeAFailedAnswerIgnoresIt() throws Exception {
        // The quotes address answers 404 for this case.
        StandInServer.OVERRIDES.put("content.example/lizhiyulu.txt", Answer.notFound());
        Fragment_WZ wz = new Fragment_WZ();
        FragmentActivity host = MnSpFragment1Test.host(wz);
        // Taken right after hosting, so it is the dialog the fragment opened while loading.
        Dialog loading = ShadowDialog.getLatestDialog();
        // commitNow removes the fragment synchronously, before the failed answer is handled; the
        // dialog must still close and mList must stay empty.
        host.getSupportFragmentManager().beginTransaction().remove(wz).commitNow();
        assertTrue(Wait.until(() -> !loading.isShowing()));
        assertTrue(wz.mList.isEmpty());
    }

    @Test
    public void daquanListsCategoriesAndKeywords() throws Exception {
        SplashActivity.istime = false;
        SearchFenLeiFragment fl = page(openTab(), "大全", SearchFenLeiFragment.class);
        final ListView left = fl.getView().findViewById(R.id.fenlei_left);
        final GridView right = fl.getView().findViewById(R.id.fenlei_right);
        // The first category shows five categories on the left and its six keywords on the right.
        assertTrue(Wait.until(() -> left.getChildCount() == 5 && right.getChildCount() == 6));
        assertEquals("风景", text(left, 0));
        assertEquals("山水", text(right, 0));

        tap(left, 1);
        // Tapping category 1 swaps the grid to that category's four keywords.
        assertTrue(Wait.until(() -> right.getChildCount() == 4));
        assertEquals("海贼王", text(right, 0));
    }

    @Test
    public void keywordStartsSearchByFlagsUnlessBlocked() throws Exception {
        SplashActivity.istime = false;
        // isverson decides where a keyword goes: false starts TestActivity, true starts
        // SearchAllActivity, and both pass the keyword as the "tag" extra.
        SplashActivity.isverson = false;
        SearchFenLeiFragment fl = page(openTab(), "大全", SearchFenLeiFragment.class);
        final ListView left = fl.getView().findViewById(R.id.fenlei_left);
        final GridView right = fl.getView().findViewById(R.id.fenlei_right);
        assertTrue(Wait.until(() -> right.getChildCount() == 6));

        tap(right, 0);
        // getNextStartedActivity takes the intent off Robolectric's queue, so each check sees only
        // the intent started by the tap just before it.
        Intent next = shadowOf(fl.getActivity()).getNextStartedActivity();
        assertEquals(TestActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("山水", next.getStringExtra("tag"));

        SplashActivity.isverson = true;
        tap(right, 1);
        next = shadowOf(fl.getActivity()).getNextStartedActivity();
        assertEquals(SearchAllActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("海边", next.getStringExtra("tag"));

        tap(left, 3);
        assertTrue(Wait.until(() -> right.getChildCount() == 3));
        assertEquals("暴力", text(right, 2));
        tap(right, 2);
        // The third keyword of category 3 is blocked: no activity starts and the refusal toast is
        // shown.
        assertNull(shadowOf(fl.getActivity()).getNextStartedActivity());
        assertEquals("抱歉~没有收录该搜索词", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void searchButtonOpensSearchScreen() throws Exception {
        SplashActivity.istime = false;
        MnTabFragment tab = openTab();
        // The tv_share button opens the search screen, whatever the flags say.
        tab.getView().findViewById(R.id.tv_share).performClick();
        Intent next = shadowOf(tab.getActivity()).getNextStartedActivity();
        assertEquals(SearchAndroidSPBZActivity.class.getName(), next.getComponent().getClassName());
    }
}
