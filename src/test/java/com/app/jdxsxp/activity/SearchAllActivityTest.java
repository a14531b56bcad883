package com.app.jdxsxp.activity;

import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.app.jdxsxp.R;
import com.app.jdxsxp.Wait;
import com.app.jdxsxp.fragment.Search360ragment;
import com.app.jdxsxp.fragment.SearchDuiTangFragment;
import com.app.jdxsxp.fragment.SearchHuaBanFragment;
import com.app.jdxsxp.fragment.SearchSougouFragment;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import standin.StandInRule;

import static org.junit.Assert.assertEquals;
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

    private static SearchAllActivity open(String tag) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchAllActivity.class).putExtra("tag", tag);
        return Robolectric.buildActivity(SearchAllActivity.class, intent).setup().get();
    }

    private static LinearLayout titles(SearchAllActivity activity) {
        MagicIndicator indicator = activity.findViewById(R.id.magic_indicator4);
        return ((CommonNavigator) indicator.getChildAt(0)).getTitleContainer();
    }

    /** Taps the tab's title and returns the result grid of its fragment. */
    private static RecyclerView tab(SearchAllActivity activity, int index, Class<? extends Fragment> type) {
        titles(activity).getChildAt(index).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView().findViewById(R.id.list);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Scrolls the grid to its end the way a fling does, so the scroll listener sees it settle there. */
    private static void scrollToEnd(RecyclerView list) {
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }

    private static int count(RecyclerView list) {
        return list.getAdapter().getItemCount();
    }

    @Test
    public void showsTheTabs() {
        SearchAllActivity activity = open("风景");
        LinearLayout titles = titles(activity);
        assertEquals(9, titles.getChildCount());
        assertEquals("花瓣", ((TextView) titles.getChildAt(4)).getText().toString());
        assertEquals("头条", ((TextView) titles.getChildAt(8)).getText().toString());
    }

    @Test
    public void huaBanListsTheKeywordPageByPage() throws Exception {
        final RecyclerView list = tab(open("风景"), 4, SearchHuaBanFragment.class);
        assertTrue(Wait.until(() -> count(list) == 36));
        scrollToEnd(list);
        assertTrue(Wait.until(() -> count(list) == 50));
        scrollToEnd(list);
        assertTrue(Wait.until(() -> "抱歉！暂无数据".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(50, count(list));
    }
}
