/*
 * Hosts MnSpFragment2 on its own, and in one test alongside MnSpFragment and MnSpFragment1,
 * reusing the helpers from MnSpFragment1Test. The number of topics depends on the server's
 * answers, so the paging and recreation tests compare counts with the first count seen rather than
 * with fixed numbers. Other tests check that HTML error pages leave all three fragments' lists
 * empty, and that a grid tap shows its position while a tag tap opens SearchAllActivity.
 */
package com.app.jdxsxp.fragment;

import android.content.Intent;
import android.widget.GridView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.app.jdxsxp.R;
import com.app.jdxsxp.Wait;
import com.app.jdxsxp.activity.SearchAllActivity;
import com.app.jdxsxp.activity.SplashActivity;
import com.app.jdxsxp.activity.ZhuanTiDetailActivity;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.Answer;
import standin.StandInRule;
import standin.StandInServer;

import static com.app.jdxsxp.fragment.MnSpFragment1Test.host;
import static com.app.jdxsxp.fragment.MnSpFragment1Test.scrollToEnd;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** MnSpFragment2 (nothing in the code hosts it) in a plain host activity; its topic strip is the 51app one. */
@RunWith(RobolectricTestRunner.class)
public class MnSpFragment2Test {
    @Rule
    public StandInRule standIn = new StandInRule();

    @Test
    public void topicStripPagesAndTapOpensTopic() throws Exception {
        MnSpFragment2 fragment = new MnSpFragment2();
        FragmentActivity host = host(fragment);
        RecyclerView strip = host.findViewById(R.id.recycle);
        assertTrue(Wait.until(() -> strip.getAdapter().getItemCount() > 0));
        // Saved so the paging checks below can work relative to whatever the first page held.
        int first = strip.getAdapter().getItemCount();

        strip.getChildAt(0).performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(ZhuanTiDetailActivity.class.getName(), next.getComponent().getClassName());
        // The expected id comes from moredata index 0, which is the entry behind child 0 while the
        // strip has not scrolled.
        assertEquals(String.valueOf(fragment.moredata.get(0).getId()), next.getStringExtra("id"));

        scrollToEnd(strip);
        assertTrue(Wait.until(() -> strip.getAdapter().getItemCount() > first));
        int all = strip.getAdapter().getItemCount();
        // past the last page: an empty page adds nothing
        scrollToEnd(strip);
        Wait.idleFor(500);
        assertEquals(all, strip.getAdapter().getItemCount());
    }

    @Test
    public void errorPagesLeaveTheListsEmpty() throws Exception {
        // One HTML answer is shared by three endpoints, so each fragment receives text that is not
        // the data it parses.
        Answer page = Answer.text("<html><title>error</title></html>");
        StandInServer.OVERRIDES.put("api.bizhi.51app.cn/w/specialList/0.do", page);
        StandInServer.OVERRIDES.put("api-theme.meizu.com/wallpapers/public/v4.1/special/layout", page);
        StandInServer.OVERRIDES.put("config.example/mnfragment_home.txt", page);
        MnSpFragment home = new MnSpFragment();
        MnSpFragment1 meizu = new MnSpFragment1();
        MnSpFragment2 bizhi = new MnSpFragment2();
        host(home);
        host(meizu);
        host(bizhi);
        // A fixed one-second pause is used, since the lists are expected to stay empty and there
        // is no change to wait for.
        Wait.idleFor(1000);
        assertTrue(home.rlist.isEmpty() && home.moredata.isEmpty());
        // Each fragment is hosted in its own activity, so one fragment's failure cannot hide
        // another's.
        assertTrue(meizu.mblocks.isEmpty() && bizhi.moredata.isEmpty());
    }

    @Test
    public void recreatedViewShowsEachEntryOnce() throws Exception {
        MnSpFragment2 fragment = new MnSpFragment2();
        FragmentActivity host = host(fragment);
        assertTrue(Wait.until(() -> fragment.moredata.size() > 0));
        // first is read from the fragment's own list, so the later adapter check ties the
        // recreated view to that list's size.
        int first = fragment.moredata.size();
        // Detaching and then attaching recreates the view on the same instance; the recreated
        // strip must show exactly first items, not the page appended a second time.
        host.getSupportFragmentManager().beginTransaction().detach(fragment).commitNow();
        host.getSupportFragmentManager().beginTransaction().attach(fragment).commitNow();
        Wait.idleFor(1000);
        assertEquals(8, ((GridView) host.findViewById(R.id.grideview)).getAdapter().getCount());
        RecyclerView strip = host.findViewById(R.id.recycle);
        assertTrue(Wait.until(() -> strip.getAdapter().getItemCount() == first));
    }

    @Test
    public void gridTapAndSearch() throws Exception {
        SplashActivity.istime = false;
        FragmentActivity host = host(new MnSpFragment2());
        GridView grid = host.findViewById(R.id.grideview);
        assertEquals(8, grid.getAdapter().getCount());
        // performItemClick is called with a null view; tapping position 3 toasts "3", so this
        // grid's handler shows the position instead of opening a screen.
        grid.performItemClick(null, 3, 3);
        assertEquals("3", ShadowToast.getTextOfLatestToast());

        // With istime still false, setting isverson to true is enough to send the tag tap to
        // SearchAllActivity; child 16 of the tag cloud carries 暴富.
        SplashActivity.isverson = true;
        ((TagFlowLayout) host.findViewById(R.id.id_flowlayout)).getChildAt(16).performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(SearchAllActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("暴富", next.getStringExtra("tag"));
    }
}
