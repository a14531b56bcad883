/*
 * Hosts MnSpFragment1 in a bare FragmentActivity and defines the static helpers host and
 * scrollToEnd, which the other fragment test classes import. host sets up the activity first and
 * then commits the fragment with commitNow, so the fragment's view exists when host returns. The
 * tests check four things: the eight-entry grid, a topic strip that pages from 30 to 40 items and
 * then stops, a detach and attach that adds no duplicates, and a search that starts TestActivity
 * or SearchAllActivity depending on the SplashActivity flags.
 */
package com.app.jdxsxp.fragment;

import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.app.jdxsxp.R;
import com.app.jdxsxp.Wait;
import com.app.jdxsxp.activity.SearchAllActivity;
import com.app.jdxsxp.activity.SplashActivity;
import com.app.jdxsxp.activity.TestActivity;
import com.app.jdxsxp.tpdqvv.activity.MeizuZhuanTiDetailActivity;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** MnSpFragment1, a version of the discover page that nothing in the code hosts, in a plain host activity. */
@RunWith(RobolectricTestRunner.class)
public class MnSpFragment1Test {
    @Rule
    public StandInRule standIn = new StandInRule();

    public static FragmentActivity host(Fragment fragment) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // android.R.id.content is the activity's root container; commitNow runs the add
        // synchronously, so callers can call findViewById on the returned activity right away.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return host;
    }

    /** Scrolls a list to its end and lets it stop, as a finger does. */
    public static void scrollToEnd(RecyclerView list) throws Exception {
        // Jumping straight to the last adapter position brings the end into view without a drag;
        // the short pause lets that jump lay out before the nudge below.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        Wait.idleFor(100);
        // scrollToPosition by itself does not pass through a scrolling state, so the one-pixel
        // smooth scroll followed by stopScroll moves the list into a scrolling state and back to
        // idle, and a listener that reacts when scrolling stops gets called.
        list.smoothScrollBy(1, 1);
        list.stopScroll();
    }

    @Test
    public void topicStripPagesAndTapOpensTopic() throws Exception {
        FragmentActivity host = host(new MnSpFragment1());
        // Checked right after host returns with no wait, so the eight grid entries must already be
        // in place when the view is created.
        assertEquals(8, ((GridView) host.findViewById(R.id.grideview)).getAdapter().getCount());
        RecyclerView strip = host.findViewById(R.id.recycle);
        assertTrue(Wait.until(() -> strip.getAdapter().getItemCount() == 30));

        strip.getChildAt(0).performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(MeizuZhuanTiDetailActivity.class.getName(), next.getComponent().getClassName());
        // The first topic of the first page answer has id 51.
        assertEquals("51", next.getStringExtra("id"));

        scrollToEnd(strip);
        assertTrue(Wait.until(() -> strip.getAdapter().getItemCount() == 40));
        // past the last topic: an empty page adds nothing
        scrollToEnd(strip);
        // A fixed pause is used instead of Wait.until because the expected outcome is that nothing
        // changes.
        Wait.idleFor(500);
        assertEquals(40, strip.getAdapter().getItemCount());
    }

    @Test
    public void recreatedViewShowsEachEntryOnce() throws Exception {
        MnSpFragment1 fragment = new MnSpFragment1();
        FragmentActivity host = host(fragment);
        assertTrue(Wait.until(() -> fragment.mblocks.size() == 30));
        // Detaching and then attaching destroys and recreates the fragment's view, while the same
        // instance and its mblocks list survive; a second load into the kept list would show up as
        // more than 30 strip items.
        host.getSupportFragmentManager().beginTransaction().detach(fragment).commitNow();
        host.getSupportFragmentManager().beginTransaction().attach(fragment).commitNow();
        Wait.idleFor(1000);
        assertEquals(8, ((GridView) host.findViewById(R.id.grideview)).getAdapter().getCount());
        RecyclerView strip = host.findViewById(R.id.recycle);
        assertTrue(Wait.until(() -> strip.getAdapter().getItemCount() == 30));
    }

    @Test
    public void searchGoesToTheScreenTheFlagsChoose() throws Exception {
        // Both flags are static and are set before hosting; with both false, the search button
        // opens TestActivity.
        SplashActivity.istime = false;
        SplashActivity.isverson = false;
        FragmentActivity host = host(new MnSpFragment1());
        EditText edit = host.findViewById(R.id.mEditText);
        edit.setText("星空");
        host.findViewById(R.id.img_search).performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(TestActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("星空", next.getStringExtra("tag"));

        // Changed after the fragment is already showing, so the flag is read at tap time; with
        // istime true, the tag tap opens SearchAllActivity instead.
        SplashActivity.istime = true;
        TagFlowLayout tags = host.findViewById(R.id.id_flowlayout);
        // Child 1 of the tag cloud carries 微信聊天背景, and its text becomes the tag extra.
        tags.getChildAt(1).performClick();
        next = shadowOf(host).getNextStartedActivity();
        assertEquals(SearchAllActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("微信聊天背景", next.getStringExtra("tag"));
    }
}
