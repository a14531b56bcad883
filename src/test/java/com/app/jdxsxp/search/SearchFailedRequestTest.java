/*
 * Runs the search tabs with no answering server, so every request fails, and checks that each tab
 * ends up empty and that failures arriving after a tab is gone are ignored. The first test opens
 * SearchAllActivity on 风景 through SearchTabs and waits on the 高清 tab's spinner. It then opens the
 * other seven tabs and waits for the 加载失败 toast before counting items. The second test hosts 花瓣
 * and 堆糖 fragments directly in a bare FragmentActivity and removes them at once, so their failures
 * land on fragments that are already gone.
 */
package com.app.jdxsxp.search;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.jdxsxp.R;
import com.app.jdxsxp.Wait;
import com.app.jdxsxp.activity.SearchAllActivity;
import com.app.jdxsxp.activity.SplashActivity;
import com.app.jdxsxp.fragment.Search360BZHPFragment;
import com.app.jdxsxp.fragment.Search360ragment;
import com.app.jdxsxp.fragment.SearchAndroidSPBZFragmentNative;
import com.app.jdxsxp.fragment.SearchAndroidVideoDetaiFragmentNative;
import com.app.jdxsxp.fragment.SearchDuiTangFragment;
import com.app.jdxsxp.fragment.SearchHuaBanFragment;
import com.app.jdxsxp.fragment.SearchMeizuFragmentNative;
import com.app.jdxsxp.fragment.SearchSougouFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Without the stand-in every search request fails (connection refused). */
@RunWith(RobolectricTestRunner.class)
public class SearchFailedRequestTest {

    /**
     * Only for tabs whose view holds a RecyclerView under R.id.list. The 横屏 tab shows a GridView
     * under R.id.gride, so it is counted through its own adapter below.
     */
    private static int count(View tab) {
        return ((RecyclerView) tab.findViewById(R.id.list)).getAdapter().getItemCount();
    }

    @Test
    public void failedSearchesLeaveTabsEmpty() throws Exception {
        SplashActivity.istime = false;
        SplashActivity.isverson = false;
        SearchAllActivity activity = SearchTabs.open("风景");
        View hd = SearchTabs.tab(activity, 1, SearchAndroidSPBZFragmentNative.class);
        // The 高清 tab's spinner, turned on with the request, goes off with its failure.
        final View spinner = ((ViewGroup) hd.findViewById(R.id.srl_forum)).getChildAt(0);
        // Wait.until returning false means the spinner never went off, and assertTrue fails.
        assertTrue(Wait.until(() -> spinner.getVisibility() == View.GONE));
        assertEquals(0, count(hd));

        View meizu = SearchTabs.tab(activity, 0, SearchMeizuFragmentNative.class);
        View landscape = SearchTabs.tab(activity, 2, Search360BZHPFragment.class);
        View video = SearchTabs.tab(activity, 3, SearchAndroidVideoDetaiFragmentNative.class);
        View huaban = SearchTabs.tab(activity, 4, SearchHuaBanFragment.class);
        View duitang = SearchTabs.tab(activity, 5, SearchDuiTangFragment.class);
        View so360 = SearchTabs.tab(activity, 6, Search360ragment.class);
        View sougou = SearchTabs.tab(activity, 7, SearchSougouFragment.class);
        // The toast proves that at least one failure has reached a tab. The one-second idle then
        // lets the other tabs' failures arrive, so an item added late would still show in the sum.
        assertTrue(Wait.until(() -> ShadowToast.showedToast("加载失败")));
        Wait.idleFor(1000);
        // Counts are never negative, so the sum of six tabs is 0 only if every one of them is
        // empty.
        assertEquals(0, count(meizu) + count(video) + count(huaban) + count(duitang) + count(so360) + count(sougou));
        assertEquals(0, ((GridView) landscape.findViewById(R.id.gride)).getAdapter().getCount());
    }

    /** 花瓣 and 堆糖 tabs removed before their requests fail; one more left shown says 加载失败 when they have. */
    @Test
    public void removedTabsIgnoreTheirFailures() throws Exception {
        FragmentManager fm = Robolectric.buildActivity(FragmentActivity.class).setup().get().getSupportFragmentManager();
        for (Fragment tab : new Fragment[]{SearchHuaBanFragment.newInstance("风景"), SearchDuiTangFragment.newInstance("风景")}) {
            // Each commitNow runs at once, so the fragment is added and then removed before the
            // looper runs again. Any request it started can only fail after it has been removed.
            fm.beginTransaction().add(android.R.id.content, tab).commitNow();
            fm.beginTransaction().remove(tab).commitNow();
        }
        // This fragment stays attached, so its toast marks that the failures have come back, and
        // the idle lets the removed fragments' failures land too. Nothing is asserted after that:
        // the test passes as long as handling those failures throws nothing.
        fm.beginTransaction().add(android.R.id.content, SearchHuaBanFragment.newInstance("风景")).commitNow();
        assertTrue(Wait.until(() -> ShadowToast.showedToast("加载失败")));
        Wait.idleFor(1000);
    }
}
