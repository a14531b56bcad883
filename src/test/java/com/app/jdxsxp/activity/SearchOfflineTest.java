package com.app.jdxsxp.activity;

import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;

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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** No stand-in here: every search request fails (connection refused). */
@RunWith(RobolectricTestRunner.class)
public class SearchOfflineTest {

    @Test
    public void failedSearchShowsNothing() throws Exception {
        SplashActivity.istime = false;
        SplashActivity.isverson = false;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchAllActivity.class).putExtra("tag", "风景");
        SearchAllActivity activity = Robolectric.buildActivity(SearchAllActivity.class, intent).setup().get();
        LinearLayout titles = ((CommonNavigator) ((MagicIndicator) activity.findViewById(R.id.magic_indicator4))
                .getChildAt(0)).getTitleContainer();
        titles.getChildAt(4).performClick();
        titles.getChildAt(7).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Wait.until(() -> ShadowToast.showedToast("加载失败")));
        Wait.idleFor(1000);
        int shown = 0;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SearchHuaBanFragment || fragment instanceof SearchDuiTangFragment
                    || fragment instanceof Search360ragment || fragment instanceof SearchSougouFragment) {
                shown += ((RecyclerView) fragment.getView().findViewById(R.id.list)).getAdapter().getItemCount();
            }
        }
        assertEquals(0, shown);
    }
}
