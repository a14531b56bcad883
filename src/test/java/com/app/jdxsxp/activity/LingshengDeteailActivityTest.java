/*
 * Drives the ringtone list screen, which loads the list named by its url extra, through playing,
 * downloading and failure paths. Each test opens the screen with an intent and waits for the
 * list's rows. It then reads the private mediaPlayer field or the shadow content resolver to check
 * what a tap or long press did. Long presses go through longPress, which hands back the
 * confirmation dialog so a test can press its buttons. The last test changes StandInServer's
 * overrides and stops the server partway through.
 */
package com.app.jdxsxp.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ListView;

import com.app.jdxsxp.R;
import com.app.jdxsxp.Wait;
import com.app.jdxsxp.fragment.MnSpFragmentTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;

import standin.Answer;
import standin.StandInRule;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 铃声大全 (from the 发现 tab): the list at its "url" extra, play, download, set as ringtone. */
@RunWith(RobolectricTestRunner.class)
public class LingshengDeteailActivityTest {
    @Rule
    public StandInRule standIn = new StandInRule();

    /**
     * This list address is shared by three tests; its last path segment stays percent-encoded
     * exactly as written.
     */
    static final String LIST = "http://media.example/lingshengdaquan/%E7%BB%8F%E5%85%B8%E8%80%81%E6%AD%8C.json";

    /**
     * setup runs create, start and resume before returning, so callers only need to wait for the
     * list's answer.
     */
    static LingshengDeteailActivity open(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LingshengDeteailActivity.class).putExtra("url", url);
        return Robolectric.buildActivity(LingshengDeteailActivity.class, intent).setup().get();
    }

    @Test
    public void listLoadsAndTapPlays() throws Exception {
        // Every data source reports a 1000 ms duration and a zero preparation delay, so a prepare
        // can finish on the next looper idle.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        Intent intent = MnSpFragmentTest.tapDiscoverEntry(8, "铃声大全");
        // The discover entry at index 8 must carry this list address, which is a different list
        // from LIST.
        assertEquals("http://media.example/lingshengdaquan/%E5%BD%B1%E8%A7%86%E7%BB%8F%E5%85%B8.json",
                intent.getStringExtra("url"));
        LingshengDeteailActivity activity = Robolectric.buildActivity(LingshengDeteailActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.left_listview);
        // Four rows appear for this list; the count is of laid-out child views, not adapter items.
        assertTrue(Wait.until(() -> list.getChildCount() == 4));

        list.performItemClick(list.getChildAt(1), 1, 0);
        // mediaPlayer is private, so it is read by reflection after the click, and the shadow
        // wraps whatever player the field holds at that moment.
        Field field = LingshengDeteailActivity.class.getDeclaredField("mediaPlayer");
        field.setAccessible(true);
        ShadowMediaPlayer player = shadowOf((MediaPlayer) field.get(activity));
        // The 100 ms of looper time lets the prepare and start callbacks run before the player's
        // source and state are checked.
        Wait.idleFor(100);
        assertEquals(DataSource.toDataSource(activity.rlist.get(1).getUrl()), player.getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
    }

    @Test
    public void leavingWhileARingtonePreparesPlaysNothing() throws Exception {
        // A 500 ms preparation delay keeps the player preparing long enough for the screen to be
        // paused and stopped before preparation ends.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 500));
        ActivityController<LingshengDeteailActivity> controller = Robolectric.buildActivity(LingshengDeteailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LingshengDeteailActivity.class).putExtra("url", LIST)).setup();
        ListView list = controller.get().findViewById(R.id.left_listview);
        assertTrue(Wait.until(() -> list.getChildCount() == 5));
        list.performItemClick(list.getChildAt(0), 0, 0);
        Field field = LingshengDeteailActivity.class.getDeclaredField("mediaPlayer");
        field.setAccessible(true);
        ShadowMediaPlayer player = shadowOf((MediaPlayer) field.get(controller.get()));

        controller.pause().stop();
        // One second of looper time passes the 500 ms delay, so any completion callback has run by
        // now, yet the player must still not be STARTED.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNotEquals(ShadowMediaPlayer.State.STARTED, player.getState());
    }

    /**
     * Calls the long-click listener directly instead of simulating a touch. It then takes the
     * newest AlertDialog and checks its title before returning it.
     */
    static AlertDialog longPress(ListView list, int position) {
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(position), position, 0);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("下载铃声", shadowOf(dialog).getTitle().toString());
        return dialog;
    }

    @Test
    public void longPressDownloadsAndSetsRingtone() throws Exception {
        LingshengDeteailActivity activity = open(LIST);
        ListView list = activity.findViewById(R.id.left_listview);
        assertTrue(Wait.until(() -> list.getChildCount() == 5));
        // The name is captured before the click because the expected toast, the file name and the
        // inserted row are all built from it.
        String name = activity.rlist.get(2).getName();
        longPress(list, 2).getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        // Waiting for this toast is what makes the file and database checks below run only after
        // the download has been handled.
        assertTrue(Wait.until(() -> ("已设为手机铃声：" + name).equals(ShadowToast.getTextOfLatestToast())));
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_RINGTONES), name + ".mp3");
        // The saved file must be the same size as stubs/server/media/tone.mp3, a path resolved
        // against the test's working directory.
        assertEquals(new File("stubs/server/media/tone.mp3").length(), file.length());
        // The first insert recorded on the content resolver must point at that file and carry
        // IS_RINGTONE as true.
        ShadowContentResolver.InsertStatement row = shadowOf(activity.getContentResolver()).getInsertStatements().get(0);
        assertEquals(file.getAbsolutePath(), row.getContentValues().getAsString(MediaStore.MediaColumns.DATA));
        assertEquals(Boolean.TRUE, row.getContentValues().getAsBoolean(MediaStore.Audio.Media.IS_RINGTONE));
        Uri ringtone = RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_RINGTONE);
        // Only a prefix is compared, so the default ringtone Uri may extend the inserted row's
        // Uri, for example with a row id.
        assertTrue(ringtone.toString().startsWith(row.getUri().toString()));
    }

    @Test
    public void failedListOrDownload() throws Exception {
        // A list address that gets no usable answer leaves the adapter with zero items after 500
        // ms.
        LingshengDeteailActivity missing = open("http://media.example/lingshengdaquan/none.json");
        Wait.idleFor(500);
        assertEquals(0, ((ListView) missing.findViewById(R.id.left_listview)).getAdapter().getCount());
        // HTML and empty-object answers are registered before these two screens open; neither
        // screen gets an assertion of its own.
        StandInServer.OVERRIDES.put("media.example/lingshengdaquan/bad.json", Answer.text("<html>error</html>"));
        StandInServer.OVERRIDES.put("media.example/lingshengdaquan/empty.json", Answer.json("{}"));
        open("http://media.example/lingshengdaquan/bad.json");
        open("http://media.example/lingshengdaquan/empty.json");
        Wait.idleFor(500);

        LingshengDeteailActivity activity = open(LIST);
        ListView list = activity.findViewById(R.id.left_listview);
        assertTrue(Wait.until(() -> list.getChildCount() == 5));
        // Stopping the server after the list has loaded makes the download, not the list, the
        // request that fails.
        StandInServer.stop();
        longPress(list, 0).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(Wait.until(() -> "铃声下载失败".equals(ShadowToast.getTextOfLatestToast())));
    }
}
