/*
 * Hosts MeiNvPicFragment8 in a bare FragmentActivity through MnSpFragment1Test.host and drives its
 * RecyclerView. One test checks several things: the first page lays out five rows, tapping the
 * fifth row starts MeinvPicDetailActivity with that row's address and name, and scrolling to the
 * end grows the adapter to seven items. The other test makes the next page answer not-found and
 * removes the fragment while that request is pending. It then checks that the loading dialog
 * closes and that mList keeps its five entries.
 */
package com.app.jdxsxp.fragment;

import android.app.Dialog;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.app.jdxsxp.R;
import com.app.jdxsxp.Wait;
import com.app.jdxsxp.activity.MeinvPicDetailActivity;
import com.app.jdxsxp.activity.SplashActivity;
import com.app.jdxsxp.model.MeinvBaogaoModel5;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.Answer;
import standin.StandInRule;
import standin.StandInServer;

import static com.app.jdxsxp.fragment.MnSpFragment1Test.host;
import static com.app.jdxsxp.fragment.MnSpFragment1Test.scrollToEnd;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The album grid fragment (nothing in the code hosts it) in a plain host activity. */
@RunWith(RobolectricTestRunner.class)
public class MeiNvPicFragment8Test {
    @Rule
    public StandInRule standIn = new StandInRule();

    @Before
    public void flags() {
        // istime is a static field, so its value carries over between tests in the same JVM;
        // setting it here gives every test in this class the same starting value.
        SplashActivity.istime = false;
    }

    @Test
    public void albumsPageAndTapOpensAlbum() throws Exception {
        MeiNvPicFragment8 fragment = new MeiNvPicFragment8();
        FragmentActivity host = host(fragment);
        RecyclerView grid = host.findViewById(R.id.listview);
        assertTrue(Wait.until(() -> grid.getChildCount() == 5));

        grid.getChildAt(4).performClick();
        // Child view 4 matches mList index 4 only because the grid has not scrolled yet, so the
        // first visible row is position 0.
        MeinvBaogaoModel5 album = fragment.mList.get(4);
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(MeinvPicDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(album.getAlbum_address(), next.getStringExtra("album_address"));
        assertEquals(album.getAlbum_name(), next.getStringExtra("title"));

        scrollToEnd(grid);
        assertTrue(Wait.until(() -> grid.getAdapter().getItemCount() == 7));
    }

    @Test
    public void leftBeforeAFailedPageAnswerIgnoresIt() throws Exception {
        MeiNvPicFragment8 fragment = new MeiNvPicFragment8();
        FragmentActivity host = host(fragment);
        RecyclerView grid = host.findViewById(R.id.listview);
        assertTrue(Wait.until(() -> grid.getChildCount() == 5));
        // Keys are a host plus a path with no scheme; mapping this one to notFound makes only the
        // page request that scrollToEnd triggers fail, after the first page has already loaded.
        StandInServer.OVERRIDES.put("oss.dboyxym.com/xym/app/beautygallery/v4/Beauty/list_5/album_data/mmtp_qcmn_page_22",
                Answer.notFound());
        scrollToEnd(grid);
        // Captured before the removal, so the check below can still watch this dialog instance
        // after the fragment is gone.
        Dialog loading = ShadowDialog.getLatestDialog();
        host.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        assertTrue(Wait.until(() -> !loading.isShowing()));
        // Five is the first page's size: the failed answer comes after the removal and adds
        // nothing to the list.
        assertEquals(5, fragment.mList.size());
    }
}
