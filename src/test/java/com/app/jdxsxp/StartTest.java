/*
 * Robolectric tests of the app's main paths. One test walks the start from SplashActivity to
 * MainActivity and then switches through every home tab. Another checks the two static flags
 * SplashActivity sets from SplashModle. The rest click each profile entry and check that the
 * feedback form refuses empty text. Started activities are read from the shadow's queue, and
 * toasts from ShadowToast.
 */
package com.app.jdxsxp;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.app.jdxsxp.activity.ADWebActivity;
import com.app.jdxsxp.activity.GDTFullScreenADActivity;
import com.app.jdxsxp.activity.SplashActivity;
import com.app.jdxsxp.activity.YijianfankuiActivity;
import com.app.jdxsxp.activity.YitusoutuwebActivity;
import com.app.jdxsxp.fragment.AndroidFLFragment;
import com.app.jdxsxp.fragment.ListFragment;
import com.app.jdxsxp.fragment.MnSpFragment;
import com.app.jdxsxp.fragment.MnTabFragment;
import com.app.jdxsxp.fragment.PersonFragment;
import com.app.jdxsxp.fragment.VideoFragment;
import com.app.jdxsxp.model.SplashModle;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.StandInRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start, the home's tabs and the profile tab's entries. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Rule
    public StandInRule standIn = new StandInRule();

    @Test
    public void startRunsFromSplashThroughTheAdToMainActivity() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash starts the ad activity during setup and finishes itself, so its intent is
        // already queued.
        Intent ad = shadowOf(splash).getNextStartedActivity();
        assertEquals(GDTFullScreenADActivity.class.getName(), ad.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // No ad fills: GDT answers onNoAD, the CSJ fallback answers onError, and MainActivity opens.
        Activity adActivity = Robolectric.buildActivity(GDTFullScreenADActivity.class, ad).setup().get();
        // MainActivity is started from the ad callbacks, not from setup, so the test waits for it.
        assertTrue(Wait.until(() -> shadowOf(adActivity).peekNextStartedActivity() != null));
        Intent main = shadowOf(adActivity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());

        MainActivity home = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        Wait.idleFor(100);
        // The home screen opens on its first tab before any click.
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof MnSpFragment);
        // The list checked below expects the six fragments in the manager in this click order,
        // with MnSpFragment, present from the start, first.
        home.findViewById(R.id.tab_bizhi).performClick();
        home.findViewById(R.id.tab_hd).performClick();
        home.findViewById(R.id.tab_fenlei).performClick();
        home.findViewById(R.id.tab_video).performClick();
        home.findViewById(R.id.tab_person).performClick();
        Wait.idleFor(100);
        List<Fragment> tabs = new ArrayList<>();
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            // Only fragments placed in main_container count, which leaves out fragments held
            // anywhere else.
            if (f.getId() == R.id.main_container) {
                tabs.add(f);
            }
        }
        List<Class<?>> shown = new ArrayList<>();
        for (Fragment f : tabs) {
            shown.add(f.getClass());
        }
        assertEquals(Arrays.asList(MnSpFragment.class, MnTabFragment.class, AndroidFLFragment.class, ListFragment.class,
                VideoFragment.class, PersonFragment.class), shown);
        // Switching tabs hides the previous fragment instead of removing it, so the first one is
        // still there but hidden, while the last tab clicked is visible.
        assertTrue(tabs.get(0).isHidden());
        assertEquals(View.VISIBLE, tabs.get(5).getView().getVisibility());
    }

    @Test
    public void splashFlagsFollowTheInstallTimeAndTheVersionUnderReview() {
        SplashModle modle = SplashModle.getSplashModle();
        String timectl = modle.geTtimectl();
        String version = modle.getVersion();
        // SplashModle is a shared instance, so its two values are restored in finally for the
        // tests that follow.
        try {
            modle.setTimectl("0");
            Robolectric.buildActivity(SplashActivity.class).setup();
            // Both flags are static fields, read after setup has run the splash's checks.
            assertTrue(SplashActivity.istime);
            assertTrue(SplashActivity.isverson);

            // Not installed long enough, and this version code is under review for this brand.
            modle.setTimectl("100000000");
            modle.setVersion("1," + Build.BRAND.toLowerCase());
            Robolectric.buildActivity(SplashActivity.class).setup();
            assertFalse(SplashActivity.istime);
            assertFalse(SplashActivity.isverson);
        } finally {
            modle.setTimectl(timectl);
            modle.setVersion(version);
        }
    }

    @Test
    public void profileEntriesOpenTheirScreens() throws Exception {
        // Set by hand because this test builds MainActivity without running the splash that sets
        // it.
        SplashActivity.istime = true;
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.tab_person).performClick();
        Wait.idleFor(100);

        home.findViewById(R.id.yinsi).performClick();
        // getNextStartedActivity removes the intent it returns, so each check below sees only the
        // screen started by the click just before it.
        Intent web = shadowOf(home).getNextStartedActivity();
        assertEquals(ADWebActivity.class.getName(), web.getComponent().getClassName());
        assertNotNull(web.getStringExtra("web"));
        home.findViewById(R.id.send).performClick();
        assertEquals(YijianfankuiActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.ytst).performClick();
        assertEquals(YitusoutuwebActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.updata).performClick();
        // The update entry opens nothing; it only answers with a toast.
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void feedbackRefusesAnEmptyText() {
        Activity form = Robolectric.buildActivity(YijianfankuiActivity.class).setup().get();
        form.findViewById(R.id.feedback_submit).performClick();
        assertEquals("请输入您的意见或建议", ShadowToast.getTextOfLatestToast());
        // Empty text keeps the form open; after text is typed, the same button closes it.
        assertFalse(form.isFinishing());

        ((EditText) form.findViewById(R.id.feedback_content)).setText("很好用");
        form.findViewById(R.id.feedback_submit).performClick();
        assertTrue(form.isFinishing());
    }
}
