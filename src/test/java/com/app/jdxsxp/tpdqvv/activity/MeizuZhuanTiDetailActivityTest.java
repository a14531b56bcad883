/*
 * Opens MeizuZhuanTiDetailActivity for one topic id with StandInRule answering, and checks the
 * grid, the toolbar title and the viewer a tap opens. topic() builds the activity with only the id
 * extra. Topic 51 fills 6 images and sets its title, while 999 leaves both the grid and the title
 * empty.
 */
package com.app.jdxsxp.tpdqvv.activity;

import android.content.Intent;
import android.graphics.Color;
import android.widget.GridView;
import android.widget.TextView;

import com.app.jdxsxp.R;
import com.app.jdxsxp.Wait;
import com.app.jdxsxp.pictureview.ImagePagerActivity;
import com.app.jdxsxp.pictureview.PictureConfig;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** One Meizu topic, opened with the "id" extra that MnSpFragment1's topic strip sends. */
@RunWith(RobolectricTestRunner.class)
public class MeizuZhuanTiDetailActivityTest {
    @Rule
    public StandInRule standIn = new StandInRule();

    /**
     * The id goes in as a String extra.
     */
    static MeizuZhuanTiDetailActivity topic(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MeizuZhuanTiDetailActivity.class).putExtra("id", id);
        return Robolectric.buildActivity(MeizuZhuanTiDetailActivity.class, intent).setup().get();
    }

    @Test
    public void topicLoadsAndTapOpensViewer() throws Exception {
        MeizuZhuanTiDetailActivity activity = topic("51");
        GridView grid = activity.findViewById(R.id.gride);
        assertTrue(Wait.until(() -> grid.getAdapter().getCount() == 6));
        TextView title = activity.findViewById(R.id.tool_bar_title);
        assertEquals("星空专题 第51期", title.getText().toString());
        // The title is drawn in white as well as set.
        assertEquals(Color.WHITE, title.getCurrentTextColor());

        // Positions start at 0 and image names at 1, so position 4 opens 5.jpg.
        grid.performItemClick(null, 4, 4);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImagePagerActivity.class.getName(), next.getComponent().getClassName());
        // The config is read from the intent's first extra without naming its key.
        PictureConfig config = (PictureConfig) next.getExtras().get(next.getExtras().keySet().iterator().next());
        assertEquals(4, config.getPosition());
        assertEquals("http://img.example/meizu/special/51/5.jpg", config.getListData().get(4));
    }

    @Test
    public void unknownTopicShowsNothing() throws Exception {
        MeizuZhuanTiDetailActivity activity = topic("999");
        // There is nothing to wait for, so the test idles half a second before checking that the
        // grid and the title stayed empty.
        Wait.idleFor(500);
        assertEquals(0, ((GridView) activity.findViewById(R.id.gride)).getAdapter().getCount());
        assertEquals("", ((TextView) activity.findViewById(R.id.tool_bar_title)).getText().toString());
    }
}
