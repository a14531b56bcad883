/*
 * Checks the album grid reached from the discover tab. It must load a first page, open the detail
 * screen for a tapped album and add a page when dragged to its end. When the next page fails, it
 * must add more albums. The intent comes from tapping the discover entry at index 7, so the test
 * also checks that the entry starts this activity.
 */
package com.app.jdxsxp.activity;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.app.jdxsxp.R;
import com.app.jdxsxp.Wait;
import com.app.jdxsxp.fragment.MnSpFragmentTest;
import com.app.jdxsxp.model.MeinvBaogaoModel5;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.StandInRule;

import static com.app.jdxsxp.fragment.MnSpFragment1Test.scrollToEnd;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 清纯美女 album grid (from the 发现 tab): first page, paging, last page, a tap. */
@RunWith(RobolectricTestRunner.class)
public class QingChunMeiNvPicActivityTest {
    @Rule
    public StandInRule standIn = new StandInRule();

    @Before
    public void flags() {
        // The flag is static and other test classes set it to false, so it is set again before
        // each test.
        SplashActivity.istime = true;
    }

    @Test
    public void albumsPageAndTapOpensAlbum() throws Exception {
        Intent intent = MnSpFragmentTest.tapDiscoverEntry(7, "清纯美女");
        assertEquals(QingChunMeiNvPicActivity.class.getName(), intent.getComponent().getClassName());
        QingChunMeiNvPicActivity activity = Robolectric.buildActivity(QingChunMeiNvPicActivity.class, intent).setup().get();
        RecyclerView grid = activity.findViewById(R.id.listview);
        // Four child views are laid out for the first page; the later checks count adapter items
        // instead.
        assertTrue(Wait.until(() -> grid.getChildCount() == 4));

        // Child 2 is adapter position 2 only because nothing has scrolled yet, so it can be
        // matched against mList.get(2).
        grid.getChildAt(2).performClick();
        MeinvBaogaoModel5 album = activity.mList.get(2);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MeinvPicDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(album.getAlbum_address(), next.getStringExtra("album_address"));
        assertEquals(album.getAlbum_name(), next.getStringExtra("title"));
        assertTrue(album.getAlbum_address().startsWith("http://gallery.example/album/"));

        scrollToEnd(grid);
        // Seven adapter items are present after the first drag to the end.
        assertTrue(Wait.until(() -> grid.getAdapter().getItemCount() == 7));
        // page 23 does not exist: the failed request appends the bundled mn5.json albums
        scrollToEnd(grid);
        assertTrue(Wait.until(() -> "网络异常".equals(ShadowToast.getTextOfLatestToast())));
        // 12 - 7 = 5 albums are added after the failed page request, with a network-error toast.
        assertEquals(12, grid.getAdapter().getItemCount());
    }
}
