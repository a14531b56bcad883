/*
 * Checks the picture pager and PicActivity under Robolectric, with ShadowWallpaper recording
 * wallpaper bytes in place of the platform service. openPager reaches ImagePagerActivity the way
 * the app does: it starts topic 102's ZhuanTiDetailActivity, waits for its four-picture grid and
 * replays the intent that a grid click starts. fetch downloads expected bytes directly, so tests
 * can compare them with what was set as wallpaper or written to disk. saved lists the app's folder
 * under the public Pictures directory. setUp clears the static lastBytes and toast record so
 * nothing carries over from an earlier test.
 */
package com.app.jdxsxp.pictureview;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.widget.GridView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.app.jdxsxp.R;
import com.app.jdxsxp.ShadowWallpaper;
import com.app.jdxsxp.Wait;
import com.app.jdxsxp.activity.PicActivity;
import com.app.jdxsxp.activity.ZhuanTiDetailActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import standin.StandInRule;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowWallpaper.class)
public class PictureViewerTest {
    @Rule
    public StandInRule standIn = new StandInRule();

    private Activity host;
    private File pictures;

    @Before
    public void setUp() {
        ShadowWallpaper.lastBytes = null;
        ShadowToast.reset();
        host = Robolectric.buildActivity(Activity.class).setup().get();
        // Saved pictures are counted in Pictures/<app_name>, the folder whose message the download
        // toast names.
        pictures = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                host.getString(R.string.app_name));
    }

    /** Opens the pager the way a topic's grid does: a tap on the picture at position. */
    private Activity openPager(int position) throws Exception {
        Intent topic = new Intent(host, ZhuanTiDetailActivity.class).putExtra("id", "102");
        ZhuanTiDetailActivity detail = Robolectric.buildActivity(ZhuanTiDetailActivity.class, topic).setup().get();
        GridView grid = detail.findViewById(R.id.gride);
        assertTrue(Wait.until(() -> grid.getAdapter().getCount() == 4));
        // getView with a null convertView builds a fresh row to pass as the clicked view, whether
        // or not the grid has laid out its children.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, 0);
        Intent intent = shadowOf(detail).getNextStartedActivity();
        // The pager is built from the intent the grid click would have started, so it gets the
        // same picture list and position.
        return Robolectric.buildActivity(ImagePagerActivity.class, intent).setup().get();
    }

    private static byte[] fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Reads until read returns -1 at end of stream, writing only the n bytes each read
            // filled, since the last read rarely fills the whole buffer.
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    private File[] saved() {
        File[] files = pictures.listFiles();
        // listFiles returns null while the folder does not exist, as before the first save, and
        // that counts as zero files.
        return files == null ? new File[0] : files;
    }

    @Test
    public void pagerShowsChosenPictureAndCount() throws Exception {
        Activity pager = openPager(2);
        ViewPager viewPager = pager.findViewById(R.id.picture_pager);
        TextView number = pager.findViewById(R.id.picture_number);
        assertEquals(2, viewPager.getCurrentItem());
        // The counter is 1-based over the total: position 2 of 4 pictures shows "3/4".
        assertEquals("3/4", number.getText().toString());
        viewPager.setCurrentItem(3);
        assertEquals("4/4", number.getText().toString());
    }

    @Test
    public void pagerSetsCurrentPictureAsWallpaperAndSavesIt() throws Exception {
        Activity pager = openPager(1);
        // Fetched before the click, so the wallpaper bytes and the saved file can both be compared
        // with the picture at position 1.
        byte[] bytes = fetch("http://img.example/bizhi51/zt102_2@750,1334.jpg");
        pager.findViewById(R.id.picture_wallpaper).performClick();
        assertTrue(Wait.until(() -> ShadowWallpaper.lastBytes != null));
        assertArrayEquals(bytes, ShadowWallpaper.lastBytes);
        assertEquals("壁纸设置成功", ShadowToast.getTextOfLatestToast());
        int before = saved().length;
        pager.findViewById(R.id.picture_download).performClick();
        assertTrue(Wait.until(() -> saved().length == before + 1));
        File file = saved()[before];
        assertArrayEquals(bytes, Files.readAllBytes(file.toPath()));
        assertEquals("图片已保存到" + file.getAbsolutePath(), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedDownloadSetsAndSavesNothing() throws Exception {
        // An address with no picture behind it, so both setting the wallpaper and saving must
        // fail.
        PicActivity.StartActivity(host, "http://gallery.example/missing");
        Activity pic = Robolectric.buildActivity(PicActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        int before = saved().length;
        pic.findViewById(R.id.pic_wallpaper).performClick();
        assertTrue(Wait.until(() -> "图片下载失败".equals(ShadowToast.getTextOfLatestToast())));
        assertNull(ShadowWallpaper.lastBytes);
        // Cleared between the two clicks, so the second wait needs a new failure toast rather than
        // matching the first.
        ShadowToast.reset();
        pic.findViewById(R.id.pic_save).performClick();
        assertTrue(Wait.until(() -> "图片下载失败".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(before, saved().length);
    }
}
