/*
 * Checks the landscape wallpaper screens with StandInRule answering. Android360HPActivity loads a
 * category grid from a config address, and Android360HPDetailActivity pages through one category's
 * images. The first test reaches the category screen through MnSpFragmentTest.tapDiscoverEntry and
 * follows a tapped category into the detail screen. category() rebuilds that screen's extras for
 * the later tests. StandInServer.OVERRIDES gives the config bad bodies to bring up the built-in
 * list, and gives the category page non-JSON to bring up the failure toast.
 */
package com.app.jdxsxp.tpdqvv.activity;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.app.jdxsxp.R;
import com.app.jdxsxp.Wait;
import com.app.jdxsxp.fragment.MnSpFragmentTest;
import com.app.jdxsxp.pictureview.ImagePagerActivity;
import com.app.jdxsxp.pictureview.PictureConfig;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.Answer;
import standin.StandInRule;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Landscape wallpapers: the category grid (the 发现 tab's 横屏壁纸) and one category's pages. */
@RunWith(RobolectricTestRunner.class)
public class Android360HPActivityTest {
    @Rule
    public StandInRule standIn = new StandInRule();

    @Test
    public void categoriesLoadAndTapOpensCategory() throws Exception {
        // Returns the intent started by discover entry 6. The activity is then built from that
        // same intent, so it opens with the extras the app gives it.
        Intent intent = MnSpFragmentTest.tapDiscoverEntry(6, "横屏壁纸");
        assertEquals(Android360HPActivity.class.getName(), intent.getComponent().getClassName());
        Android360HPActivity activity = Robolectric.buildActivity(Android360HPActivity.class, intent).setup().get();
        GridView grid = activity.findViewById(R.id.gride);
        // The served config lists 5 categories.
        assertTrue(Wait.until(() -> grid.getAdapter().getCount() == 5));

        // No view is passed, so only the position and id reach the click handler. Position 2 sends
        // ID1 12 and the title 汽车.
        grid.performItemClick(null, 2, 2);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Android360HPDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("12", next.getStringExtra("ID1"));
        assertEquals("汽车", next.getStringExtra("title"));
    }

    @Test
    public void emptyOrBadConfigShowsBuiltInCategories() throws Exception {
        // None of these bodies can be used as the config: one is empty, one is not JSON, and one
        // is JSON with only a status field. Each falls back to the 11 built-in categories.
        for (String body : new String[]{"", "not json", "{\"status\":1}"}) {
            StandInServer.OVERRIDES.put("app-config.example/hengpingbizhi/tpdqhpbizhi.txt", Answer.text(body));
            GridView grid = Robolectric.buildActivity(Android360HPActivity.class).setup().get().findViewById(R.id.gride);
            assertTrue(body, Wait.until(() -> grid.getAdapter().getCount() == 11));
            // The loading dialog must be closed on the fallback path as well. The body is passed
            // as the assertion message so a failure shows which case broke.
            assertFalse(body, ShadowDialog.getLatestDialog().isShowing());
        }
    }

    /**
     * Builds the detail screen with the same ID1 and title extras the category grid sends.
     */
    static Android360HPDetailActivity category(String id, String title) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Android360HPDetailActivity.class)
                .putExtra("ID1", id).putExtra("title", title);
        return Robolectric.buildActivity(Android360HPDetailActivity.class, intent).setup().get();
    }

    @Test
    public void categoryPagesAndTapOpensViewer() throws Exception {
        Android360HPDetailActivity activity = category("6", "美女");
        GridView grid = activity.findViewById(R.id.gride);
        // A category's first page holds 99 images.
        assertTrue(Wait.until(() -> grid.getAdapter().getCount() == 99));
        assertEquals("美女", ((TextView) activity.findViewById(R.id.tool_bar_title)).getText().toString());

        grid.performItemClick(null, 3, 3);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImagePagerActivity.class.getName(), next.getComponent().getClassName());
        // Reads the config from the intent's first extra key without naming it, which relies on
        // the config being the intent's only extra.
        PictureConfig config = (PictureConfig) next.getExtras().get(next.getExtras().keySet().iterator().next());
        assertEquals(3, config.getPosition());
        assertEquals(99, config.getListData().size());
        // Unlike the search tabs, positions and image names match here: position 3 opens 3.jpg.
        assertEquals("http://img.example/360hp/6/3.jpg", config.getListData().get(3));

        SwipyRefreshLayout pull = activity.findViewById(R.id.srl_forum);
        Wait.pull(pull, SwipyRefreshLayoutDirection.BOTTOM);
        // The second page adds 21 images, for 120.
        assertTrue(Wait.until(() -> grid.getAdapter().getCount() == 120));
        // past the last page: nothing more
        Wait.pull(pull, SwipyRefreshLayoutDirection.BOTTOM);
        Wait.idleFor(500);
        assertEquals(120, grid.getAdapter().getCount());
        // A top pull reloads nothing and only toasts 已是最新数据~. The toast is read straight after the
        // pull, so it is shown at once.
        Wait.pull(pull, SwipyRefreshLayoutDirection.TOP);
        assertEquals("已是最新数据~", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void badCategoryPageIsReportedAsFailed() throws Exception {
        // Non-JSON for the category address makes the screen toast 抱歉加载失败 and leaves the grid
        // empty.
        StandInServer.OVERRIDES.put("wallpaper.apc.360.cn/index.php", Answer.text("not json"));
        Android360HPDetailActivity activity = category("6", "美女");
        assertTrue(Wait.until(() -> "抱歉加载失败".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(0, ((GridView) activity.findViewById(R.id.gride)).getAdapter().getCount());
    }
}
