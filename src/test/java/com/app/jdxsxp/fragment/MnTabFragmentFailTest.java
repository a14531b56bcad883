/*
 * Checks how the 壁纸 tab's three pages behave when their requests fail, in a class that declares no
 * StandInRule. It opens the tab and pages with MnTabFragmentTest's helpers. The quotes page must
 * show its built-in list and a load-failure toast. The web page must build no tabs, and the
 * category page must toast and leave its left list empty.
 */
package com.app.jdxsxp.fragment;

import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.jdxsxp.R;
import com.app.jdxsxp.Wait;
import com.app.jdxsxp.activity.SplashActivity;
import com.app.jdxsxp.searchfenlei.ui.SearchFenLeiFragment;
import com.flyco.tablayout.SlidingTabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The 壁纸 tab with no server answering (no stand-in: every request is refused).
 */
@RunWith(RobolectricTestRunner.class)
public class MnTabFragmentFailTest {

    @Test
    public void failedRequests() throws Exception {
        // istime must be true for the 网络 page to exist; with it false the strip has only two
        // titles, as tabsFollowIstime shows.
        SplashActivity.istime = true;
        MnTabFragment tab = MnTabFragmentTest.openTab();

        // 语录 falls back to the built-in quotes (25).
        Fragment_WZ wz = MnTabFragmentTest.page(tab, "语录", Fragment_WZ.class);
        final RecyclerView list = wz.getView().findViewById(R.id.listview);
        assertTrue(Wait.until(() -> list.getAdapter().getItemCount() == 25));
        // The toast is checked once the fallback list is in place, and its wording differs from
        // the unusable-body case in MnTabFragmentTest, which expects the 服务器异常 toast.
        assertTrue(ShadowToast.showedToast("抱歉！数据加载失败或者服务器异常"));

        // 网络 stays without tabs.
        WebZilaioFragment web = MnTabFragmentTest.page(tab, "网络", WebZilaioFragment.class);
        SlidingTabLayout tabs = web.getView().findViewById(R.id.tabs_ziLiao);
        // Child 0 of the SlidingTabLayout holds one view per tab, so zero children means no tab
        // was added.
        assertEquals(0, ((LinearLayout) tabs.getChildAt(0)).getChildCount());

        // 大全 says so and lists nothing.
        SearchFenLeiFragment fl = MnTabFragmentTest.page(tab, "大全", SearchFenLeiFragment.class);
        assertTrue(Wait.until(() -> ShadowToast.showedToast("加载失败，请稍后再试")));
        assertEquals(0, ((ListView) fl.getView().findViewById(R.id.fenlei_left)).getCount());
    }
}
