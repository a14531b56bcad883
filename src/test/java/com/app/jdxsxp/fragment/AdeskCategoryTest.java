/*
 * Walks the wallpaper category flow: the home tab's category grid, the category screen built from
 * toyxiangid and order extras, and a hot-list fragment in a plain host. Static helpers shared with
 * Bizhi51CategoryTest host a fragment, open a home tab and drag a list to its end. They also wait
 * for an exact item count and tap a row to read the url extra of the activity it starts. Success
 * tests wait on counts. Failure tests idle for a fixed time, then check counts, submitted tasks or
 * toasts. Both Splash flags are cleared before each test.
 */
package com.app.jdxsxp.fragment;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.app.jdxsxp.MainActivity;
import com.app.jdxsxp.R;
import com.app.jdxsxp.Wait;
import com.app.jdxsxp.activity.BZSecondActivity;
import com.app.jdxsxp.activity.PicActivity;
import com.app.jdxsxp.activity.SplashActivity;
import com.app.jdxsxp.pictureview.ImagePagerActivity;
import com.app.jdxsxp.pictureview.PictureConfig;
import com.app.jdxsxp.util.AsyncHttpClientUtil;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.ThreadPoolExecutor;

import standin.Answer;
import standin.StandInRule;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Issue 13: HD wallpapers by category (AndroidFLFragment, BZSecondActivity with AndroidZXFragmentNative,
 * AndroidZRFragmentNative). AndroidFLFragment is the home's 高清 tab; nothing in the code starts
 * AndroidZRFragmentNative: it runs in a plain host activity.
 */
@RunWith(RobolectricTestRunner.class)
public class AdeskCategoryTest {
    @Rule
    public StandInRule standIn = new StandInRule();

    @Before
    public void flags() {
        SplashActivity.istime = false;
        SplashActivity.isverson = false;
    }

    static FragmentActivity host(Fragment fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow runs the transaction at once, so the fragment's view is attached when this
        // returns and findViewById on the activity can reach it.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return activity;
    }

    /** MainActivity with its bottom tab tapped, as a user opens it; returns the tab's fragment. */
    public static Fragment homeTab(int tabId, Class<? extends Fragment> type) {
        // One looper idle after the tab click lets anything the click posted run before the
        // fragment is looked up by class.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(tabId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return Bizhi51CategoryTest.tab(main, type);
    }

    /** Drags the list to its end as a finger does; the list goes idle when the finger lifts. */
    static void scrollToEnd(RecyclerView list) throws Exception {
        // The list first jumps to its last item, and the 100 ms idle lets that layout happen
        // before the drag starts there.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        Wait.idleFor(100);
        long t = SystemClock.uptimeMillis();
        // The down is at y 300 and the move to y 200 comes one second later. The up follows at y
        // 200 a second after that. Together they make a slow 100 px upward drag, and every event
        // shares downTime t.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, 100, 200, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, 100, 200, 0));
    }

    static RecyclerView loaded(final RecyclerView list, final int count) throws Exception {
        // The result of until is ignored. Instead, the assertion that follows a further 100 ms
        // idle reports a timeout and also catches an extra page that arrives just after the count
        // was reached.
        Wait.until(() -> list.getAdapter().getItemCount() == count);
        Wait.idleFor(100);
        assertEquals(count, list.getAdapter().getItemCount());
        return list;
    }

    static String tap(FragmentActivity activity, RecyclerView list, int position) throws Exception {
        // findViewHolderForAdapterPosition only finds rows that are laid out, so the row is
        // scrolled to and given time to lay out first.
        list.scrollToPosition(position);
        Wait.idleFor(100);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        return shadowOf(activity).getNextStartedActivity().getStringExtra("url");
    }

    @Test
    public void categoriesFromConfigOpenTheirWallpapers() throws Exception {
        Fragment tab = homeTab(R.id.tab_hd, AndroidFLFragment.class);
        final GridView grid = tab.getView().findViewById(R.id.grideview);
        Wait.until(() -> grid.getAdapter().getCount() == 6);
        assertEquals(6, grid.getAdapter().getCount());
        // getView with a null convertView builds a fresh cell, so the label is read from a new
        // view, whether or not that cell is on screen.
        assertEquals("明星", ((TextView) grid.getAdapter().getView(3, null, grid).findViewById(R.id.list)).getText());

        // Category 3 must open BZSecondActivity with that category's id and the newest order.
        grid.performItemClick(null, 3, 0);
        Intent next = shadowOf(tab.getActivity()).getNextStartedActivity();
        assertEquals(BZSecondActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("5a0004", next.getStringExtra("toyxiangid"));
        assertEquals("new", next.getStringExtra("order"));
    }

    @Test
    public void failedConfigFallsBackToAdeskAndSettles() throws Exception {
        AndroidFLFragment fragment = new AndroidFLFragment();
        // murl is set before the fragment is hosted, so the fragment's first request goes to this
        // address.
        fragment.murl = "http://config.example/none.txt";
        final GridView grid = host(fragment).findViewById(R.id.grideview);
        Wait.until(() -> grid.getAdapter().getCount() == 9);
        // Another 500 ms after reaching nine shows the count holds there, so no later answer adds
        // or removes categories.
        Wait.idleFor(500);
        assertEquals(9, grid.getAdapter().getCount());
        assertEquals("汽车", ((TextView) grid.getAdapter().getView(8, null, grid).findViewById(R.id.list)).getText());
    }

    @Test
    public void badConfigFallsBackOnceWhenAdeskFailsToo() throws Exception {
        StandInServer.OVERRIDES.put("config.example/bad.txt", Answer.text("not json"));
        StandInServer.OVERRIDES.put("service.picasso.adesk.com/v1/vertical/category", Answer.notFound());
        // The client's pool is a ThreadPoolExecutor, so the change in its task count measures the
        // tasks submitted during this test.
        ThreadPoolExecutor requests = (ThreadPoolExecutor) AsyncHttpClientUtil.getInstance().getAsyncHttpClient().getThreadPool();
        long before = requests.getTaskCount();
        AndroidFLFragment fragment = new AndroidFLFragment();
        fragment.murl = "http://config.example/bad.txt";
        GridView grid = host(fragment).findViewById(R.id.grideview);
        Wait.idleFor(1000);
        // Exactly two tasks are submitted, one for the non-JSON config and one for the not-found
        // category list, and none follow them.
        assertEquals(2, requests.getTaskCount() - before);
        assertEquals(0, grid.getAdapter().getCount());
    }

    @Test
    public void newestWallpapersOpenTheViewer() throws Exception {
        BZSecondActivity activity = Robolectric.buildActivity(BZSecondActivity.class,
                new Intent().putExtra("toyxiangid", "5a0004").putExtra("order", "new")).setup().get();
        RecyclerView list = loaded((RecyclerView) activity.findViewById(R.id.listview), 30);

        assertEquals("http://img.example/adesk/5a0004/180.jpg", tap(activity, list, 0));

        // With istime set, the next tap is expected to open ImagePagerActivity with a
        // PictureConfig rather than a url extra.
        SplashActivity.istime = true;
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImagePagerActivity.class.getName(), next.getComponent().getClassName());
        PictureConfig config = (PictureConfig) next.getSerializableExtra("picture_config");
        // Position 2 and the third url, ending in 182 (180 + 2), tie the viewer to the tapped row.
        assertEquals(2, config.getPosition());
        assertEquals("http://img.example/adesk/5a0004/182.jpg", config.getListData().get(2));
    }

    @Test
    public void scrollToEndPagesBySkipUntilTheLastPage() throws Exception {
        BZSecondActivity activity = Robolectric.buildActivity(BZSecondActivity.class,
                new Intent().putExtra("toyxiangid", "5a0004").putExtra("order", "new")).setup().get();
        RecyclerView list = loaded((RecyclerView) activity.findViewById(R.id.listview), 30);

        scrollToEnd(list);
        loaded(list, 50);
        // Row 30 is the first row of the second page, and its url ends in 210 (180 + 30), so
        // numbering continues across pages.
        assertEquals("http://img.example/adesk/5a0004/210.jpg", tap(activity, list, 30));

        scrollToEnd(list);
        Wait.idleFor(1000);
        // A second drag at 50 items adds nothing and raises no toast, which marks 50 as the last
        // page.
        assertEquals(50, list.getAdapter().getItemCount());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void hotWallpapersPageFromTheirOwnSkip() throws Exception {
        FragmentActivity activity = host(AndroidZRFragmentNative.newInstance("5a0001"));
        RecyclerView list = loaded((RecyclerView) activity.findViewById(R.id.listview), 30);
        // This list's first url ends in 83, not 180, and one drag takes it from 30 to 60 items.
        assertEquals("http://img.example/adesk/5a0001/83.jpg", tap(activity, list, 0));

        scrollToEnd(list);
        loaded(list, 60);
    }

    @Test
    public void badWallpaperAnswersSayNoData() throws Exception {
        StandInServer.OVERRIDES.put("service.picasso.adesk.com/v1/vertical/category/5a0004/vertical", Answer.text("<html>error</html>"));
        StandInServer.OVERRIDES.put("service.picasso.adesk.com/v1/vertical/category/5a0001/vertical", Answer.text(""));
        // This build passes no order extra, unlike the other BZSecondActivity tests.
        Robolectric.buildActivity(BZSecondActivity.class, new Intent().putExtra("toyxiangid", "5a0004")).setup();
        host(AndroidZRFragmentNative.newInstance("5a0001"));
        Wait.idleFor(1000);
        // Exactly two toasts are expected, one for the category screen's HTML answer and one for
        // the hosted fragment's empty answer.
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void unknownCategoryShowsNothing() throws Exception {
        BZSecondActivity activity = Robolectric.buildActivity(BZSecondActivity.class,
                new Intent().putExtra("toyxiangid", "none").putExtra("order", "new")).setup().get();
        Wait.idleFor(1000);
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.listview)).getAdapter().getItemCount());
        // An unknown category leaves the list empty and raises no toast at all.
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
