/*
 * Starts MainActivity and three of its screens with no server answering. It checks that each
 * screen shows the 加载失败，请稍后再试 toast and that the first tab's grid and topic strip stay empty. The
 * screens are described as intents and started by class name in a loop. The toast shadow is reset
 * before each one, so one screen's toast cannot satisfy the next screen's check.
 */
package com.app.jdxsxp.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.jdxsxp.MainActivity;
import com.app.jdxsxp.R;
import com.app.jdxsxp.Wait;
import com.app.jdxsxp.activity.WangMingActivity;
import com.app.jdxsxp.activity.ZhuanTiActivity;
import com.app.jdxsxp.activity.ZhuanTiDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The 发现 tab and its screens when no server answers (no stand-in here: connection refused). */
@RunWith(RobolectricTestRunner.class)
public class MnSpFragmentOfflineTest {

    @Test
    public void failedRequestsLeaveListsEmptyAndSayLoadingFailed() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View tab = main.getSupportFragmentManager().getFragments().get(0).getView();
        Intent[] screens = {
            new Intent(main, ZhuanTiActivity.class),
            new Intent(main, ZhuanTiDetailActivity.class).putExtra("id", "101"),
            new Intent(main, WangMingActivity.class).putExtra("url", "http://data.example/faxian/wangming.json"),
        };
        // the http client retries a refused connection 5 times, 1.5 s apart
        Callable<Boolean> failed = () -> "加载失败，请稍后再试".equals(ShadowToast.getTextOfLatestToast());
        for (Intent intent : screens) {
            ShadowToast.reset();
            // Class.forName on the intent's component gives back the activity class that
            // Robolectric needs, and passing the intent gives each screen its own extras.
            Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class),
                    intent).setup();
            // The || runs the second Wait.until only if the first returns false, which gives the
            // retries a second waiting period; the short class name labels which screen failed.
            assertTrue(intent.getComponent().getShortClassName(), Wait.until(failed) || Wait.until(failed));
        }
        // In MnSpFragmentTest this same grid shows nine entries; here both the grid and the strip
        // stay at zero because their requests are refused.
        assertEquals(0, ((GridView) tab.findViewById(R.id.grideview)).getAdapter().getCount());
        assertEquals(0, ((RecyclerView) tab.findViewById(R.id.recycle)).getAdapter().getItemCount());
    }
}
