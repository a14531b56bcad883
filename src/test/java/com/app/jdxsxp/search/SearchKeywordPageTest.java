/*
 * Drives the keyword page SearchAndroidSPBZActivity with StandInRule answering its requests. Hot
 * keywords fill a grid, and the swap control view_huanyipi reloads them. A tapped or typed word
 * opens SearchAllActivity with that word under "tag", unless it is refused with a toast. open()
 * builds the page before each test and waits for the first 8 keywords. keyword() reads one grid
 * cell, and search() types a word and submits it. The last test puts empty, empty-list and HTML
 * bodies under the keyword address in StandInServer.OVERRIDES.
 */
package com.app.jdxsxp.search;

import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.app.jdxsxp.R;
import com.app.jdxsxp.Wait;
import com.app.jdxsxp.activity.SearchAllActivity;
import com.app.jdxsxp.activity.SearchAndroidSPBZActivity;
import com.app.jdxsxp.activity.SplashActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.Answer;
import standin.StandInRule;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The keyword page SearchAndroidSPBZActivity (opened from the 壁纸 tab) and its blocked words. */
@RunWith(RobolectricTestRunner.class)
public class SearchKeywordPageTest {
    @Rule
    public StandInRule standIn = new StandInRule();

    private SearchAndroidSPBZActivity page;
    private GridView grid;

    @Before
    public void open() throws Exception {
        SplashActivity.istime = false;
        SplashActivity.isverson = false;
        page = Robolectric.buildActivity(SearchAndroidSPBZActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchAndroidSPBZActivity.class)).setup().get();
        grid = page.findViewById(R.id.gride);
        // Every test starts from this state: the first keyword answer fills exactly 8 cells.
        assertTrue(Wait.until(() -> grid.getChildCount() == 8));
    }

    /**
     * Reads a laid-out child rather than an adapter item, so position must be one of the cells
     * currently in the grid.
     */
    private String keyword(int position) {
        return ((TextView) grid.getChildAt(position).findViewById(R.id.title)).getText().toString();
    }

    private void search(String typed) {
        ((EditText) page.findViewById(R.id.editText)).setText(typed);
        // tv_share acts as the submit control: the click after setText searches for whatever the
        // field holds, as the typed 海边 case shows.
        page.findViewById(R.id.tv_share).performClick();
    }

    @Test
    public void hotKeywordOrTypedWordOpensSearch() throws Exception {
        assertEquals("风景", keyword(0));
        page.findViewById(R.id.view_huanyipi).performClick();
        // The swap answer has 6 keywords. The wait checks both the count and the first word, so it
        // only passes once the new set has replaced the old 8.
        assertTrue(Wait.until(() -> grid.getChildCount() == 6 && keyword(0).equals("雪景")));
        grid.performItemClick(grid.getChildAt(1), 1, 0);
        // getNextStartedActivity removes the intent it returns, so the later call sees only the
        // intent from the typed search.
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(SearchAllActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("森林", next.getStringExtra("tag"));

        search("海边");
        next = shadowOf(page).getNextStartedActivity();
        assertEquals(SearchAllActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("海边", next.getStringExtra("tag"));
    }

    @Test
    public void blockedWordsAreRefused() throws Exception {
        page.findViewById(R.id.view_huanyipi).performClick();
        assertTrue(Wait.until(() -> grid.getChildCount() == 6 && keyword(2).equals("血腥")));
        grid.performItemClick(grid.getChildAt(2), 2, 0);
        // The toast is read right after the click with no wait, so the refusal is shown at once.
        assertEquals("抱歉~没有收录该搜索词", ShadowToast.getTextOfLatestToast());
        search("赌博");
        search("");
        assertNull(shadowOf(page).getNextStartedActivity());
        // One toast each for 血腥, 赌博 and the empty word, and none of the three started an activity.
        assertEquals(3, ShadowToast.shownToastCount());

        // The 壁纸 tab refuses a blocked tag too.
        ShadowToast.reset();
        // The reset above clears the three earlier refusals, so this toast can only come from
        // opening SearchAllActivity with 色情. It is shown during setup, so no wait is needed.
        SearchTabs.open("色情");
        assertTrue(ShadowToast.showedToast("抱歉~没有收录该搜索词"));
    }

    @Test
    public void swapWithoutKeywordsEmptiesTheGrid() throws Exception {
        String keywords = "service.picasso.adesk.com/v1/push/keyword";
        // An empty body for the keyword address makes the swap clear the grid down to 0 cells.
        StandInServer.OVERRIDES.put(keywords, Answer.text(""));
        page.findViewById(R.id.view_huanyipi).performClick();
        assertTrue(Wait.until(() -> grid.getChildCount() == 0));

        // An empty keyword array keeps the count at 0. There is no change to wait for, so the test
        // idles half a second and then checks the adapter rather than the laid-out children.
        StandInServer.OVERRIDES.put(keywords, Answer.json("{\"res\":{\"keyword\":[]}}"));
        page.findViewById(R.id.view_huanyipi).performClick();
        Wait.idleFor(500);
        assertEquals(0, grid.getAdapter().getCount());

        // Nothing is asserted after the HTML body: the swap only has to handle it without
        // throwing.
        StandInServer.OVERRIDES.put(keywords, Answer.text("<html>error</html>"));
        page.findViewById(R.id.view_huanyipi).performClick();
        Wait.idleFor(500);
    }
}
