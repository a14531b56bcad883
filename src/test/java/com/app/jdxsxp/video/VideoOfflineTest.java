package com.app.jdxsxp.video;

import androidx.fragment.app.FragmentManager;

import com.app.jdxsxp.Wait;
import com.app.jdxsxp.activity.SplashActivity;
import com.app.jdxsxp.fragment.SearchVideoFragmentNative;
import com.app.jdxsxp.tpdqvv.activity.VedioActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertTrue;

/** The video searches when the request fails (no stand-in: connection refused). */
@RunWith(RobolectricTestRunner.class)
public class VideoOfflineTest {

    /**
     * The flags are static and keep their value between tests, so each test sets them before any
     * activity is built.
     */
    @Before
    public void flags() {
        SplashActivity.istime = false;
        SplashActivity.isverson = true;
    }

    @Test
    public void failedSearchesFallBackToTheAssetOrSayNoData() throws Exception {
        VedioActivity activity = Robolectric.buildActivity(VedioActivity.class).setup().get();
        // The keyword pages are children of the activity's first fragment; Views.page finds them
        // there by their "p" argument.
        final FragmentManager fm = activity.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager();
        // tab 0 falls back to its asset 5.json (4 videos)
        assertTrue(Wait.until(() -> Views.page(fm, 0).getAdapter().getItemCount() == 4));

        // one removed before its request fails: the other's toast tells when both have
        SearchVideoFragmentNative removed = Views.host(SearchVideoFragmentNative.newInstance("风景"));
        // commitNow removes the first fragment at once, so its request fails only after it is gone
        // and only the second can toast.
        removed.getActivity().getSupportFragmentManager().beginTransaction().remove(removed).commitNow();
        Views.host(SearchVideoFragmentNative.newInstance("风景"));
        assertTrue(Wait.until(() -> "抱歉,没有数据".equals(ShadowToast.getTextOfLatestToast())));
        Wait.idleFor(1000);
    }
}
