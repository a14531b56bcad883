/*
 * Opens the album detail screen with the same extras the album grids send and checks the grid it
 * builds from the album address. One test taps a photo, then builds the ImagePagerActivity from
 * the started intent and reads its counter. The other test checks the toast and the empty grid for
 * an album with no photos and for a missing album.
 */
package com.app.jdxsxp.activity;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.app.jdxsxp.R;
import com.app.jdxsxp.Wait;
import com.app.jdxsxp.pictureview.ImagePagerActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.StandInRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Album 3 is expected to hold five photos and album 0 none, and a missing album address gives a
 * different toast from an empty one.
 */
@RunWith(RobolectricTestRunner.class)
public class MeinvPicDetailActivityTest {
    @Rule
    public StandInRule standIn = new StandInRule();

    /** The extras the album grids (QingChunMeiNvPicActivity, MeiNvPicFragment8) send. */
    private MeinvPicDetailActivity open(String albumAddress) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MeinvPicDetailActivity.class);
        intent.putExtra("album_address", albumAddress);
        // The title extra must reach the toolbar text unchanged, as the first test asserts.
        intent.putExtra("title", "清纯相册");
        return Robolectric.buildActivity(MeinvPicDetailActivity.class, intent).setup().get();
    }

    @Test
    public void showsAlbumAndTapOpensPager() throws Exception {
        MeinvPicDetailActivity activity = open("http://gallery.example/album/3.json");
        GridView grid = activity.findViewById(R.id.album_grid);
        assertTrue(Wait.until(() -> grid.getAdapter().getCount() == 5));
        assertEquals("清纯相册", ((TextView) activity.findViewById(R.id.tool_bar_title)).getText().toString());
        // A null view is passed, so only position 1 and id 1 reach the grid's item listener.
        grid.performItemClick(null, 1, 1);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImagePagerActivity.class.getName(), next.getComponent().getClassName());
        ImagePagerActivity pager = Robolectric.buildActivity(ImagePagerActivity.class, next).setup().get();
        // The pager counts from one, so adapter position 1 of five photos reads as 2/5.
        assertEquals("2/5", ((TextView) pager.findViewById(R.id.picture_number)).getText().toString());
    }

    @Test
    public void emptyOrFailedAlbumShowsNothing() throws Exception {
        MeinvPicDetailActivity empty = open("http://gallery.example/album/0.json");
        assertTrue(Wait.until(() -> "暂无数据".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(0, ((GridView) empty.findViewById(R.id.album_grid)).getAdapter().getCount());

        MeinvPicDetailActivity failed = open("http://gallery.example/album/missing.json");
        assertTrue(Wait.until(() -> "网络异常".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(0, ((GridView) failed.findViewById(R.id.album_grid)).getAdapter().getCount());
    }
}
