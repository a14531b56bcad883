/*
 * Checks that TestActivity chooses its result fragment by the shared search index. For each row of
 * the case table, it builds the activity with a tag extra and finds the fragment in R.id.contans.
 * It then checks the fragment's class and waits for that fragment's item count. The index lives in
 * the SplashModle singleton, so each case sets it before building, and the After method restores
 * it.
 */
package com.app.jdxsxp.activity;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.app.jdxsxp.R;
import com.app.jdxsxp.Wait;
import com.app.jdxsxp.fragment.Search360ragment;
import com.app.jdxsxp.fragment.SearchDuiTangFragment;
import com.app.jdxsxp.fragment.SearchSougouFragment;
import com.app.jdxsxp.model.SplashModle;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInRule;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TestActivityTest {
    @Rule
    public StandInRule standIn = new StandInRule();

    @After
    public void defaultIndex() {
        // The value is written with its trailing space, as in the table, so a case that fails
        // early cannot leave another index behind for later tests.
        SplashModle.getSplashModle().setSearchindex("huaban ");
    }

    @Test
    public void showsTheSourceOfTheSearchIndex() throws Exception {
        // Both Splash flags are static, so they are set here explicitly instead of relying on what
        // an earlier test left.
        SplashActivity.istime = false;
        SplashActivity.isverson = false;
        // Each row holds an index value, the expected fragment class and the item count expected
        // once that fragment has loaded.
        Object[][] cases = {
                {"360", Search360ragment.class, 30},
                {"duitang", SearchDuiTangFragment.class, 24},
                {"huaban ", SearchSougouFragment.class, 48},
        };
        for (Object[] c : cases) {
            SplashModle.getSplashModle().setSearchindex((String) c[0]);
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), TestActivity.class).putExtra("tag", "风景");
            TestActivity activity = Robolectric.buildActivity(TestActivity.class, intent).setup().get();
            Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.contans);
            assertTrue(((Class<?>) c[1]).isInstance(shown));
            final RecyclerView list = shown.getView().findViewById(R.id.list);
            final int count = (Integer) c[2];
            // The view is taken from the shown fragment, so each case waits on its own list, not
            // on one left by an earlier case.
            assertTrue(Wait.until(() -> list.getAdapter().getItemCount() == count));
        }
    }
}
