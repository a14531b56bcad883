/*
 * Drives MainActivity's first tab and the screens it opens, checking titles, paging, search
 * routing, camera-permission handling and what each opened screen does once loaded. setUp resets
 * the two static SplashActivity flags, builds MainActivity and takes the view of fragment 0. It
 * then waits for nine grid entries and four topics, so every test starts from a loaded tab.
 * Helpers tap a grid entry and return the intent it started, drag a view like a finger, read a
 * TextView's text, and assert an intent's target and one extra. tapDiscoverEntry is public static,
 * so other classes can open a fresh MainActivity and tap one entry.
 */
package com.app.jdxsxp.fragment;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.jdxsxp.MainActivity;
import com.app.jdxsxp.R;
import com.app.jdxsxp.Wait;
import com.app.jdxsxp.activity.GxtxDeteailActivity;
import com.app.jdxsxp.activity.SearchAllActivity;
import com.app.jdxsxp.activity.SplashActivity;
import com.app.jdxsxp.activity.TestActivity;
import com.app.jdxsxp.activity.WangMingActivity;
import com.app.jdxsxp.activity.ZhuanTiActivity;
import com.app.jdxsxp.activity.ZhuanTiDetailActivity;
import com.app.jdxsxp.apk.ApkActivity;
import com.app.jdxsxp.pictureview.ImagePagerActivity;
import com.app.jdxsxp.pictureview.PictureConfig;
import com.app.jdxsxp.service.CameraWallpaperService;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import standin.Answer;
import standin.StandInRule;
import standin.StandInServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The 发现 tab (MnSpFragment, first tab of MainActivity) and the screens its taps open. */
@RunWith(RobolectricTestRunner.class)
public class MnSpFragmentTest {
    @Rule
    public StandInRule standIn = new StandInRule();

    private MainActivity main;
    private View tab;

    @Before
    public void setUp() throws Exception {
        SplashActivity.istime = false;
        SplashActivity.isverson = false;
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Fragment 0 is the first tab; grid() and strip() search only inside its view.
        tab = main.getSupportFragmentManager().getFragments().get(0).getView();
        // Nine and four are the sizes of the first answers; later tests index into them, for
        // example grid entry 5 and strip child 1.
        assertTrue(Wait.until(() -> grid().getAdapter().getCount() == 9 && strip().getAdapter().getItemCount() == 4));
    }

    private GridView grid() {
        return tab.findViewById(R.id.grideview);
    }

    private RecyclerView strip() {
        return tab.findViewById(R.id.recycle);
    }

    /** Taps grid item n and returns the intent it started. */
    private Intent tapGrid(int n) {
        // getView(n, null, grid) builds a fresh row view for position n, which is then passed in
        // as the clicked view.
        grid().performItemClick(grid().getAdapter().getView(n, null, grid()), n, 0);
        // getNextStartedActivity hands back the oldest started intent not yet taken, or null if
        // none is left, so each tap's result is read only once.
        return shadowOf(main).getNextStartedActivity();
    }

    /** MainActivity as the start opens it: taps the 发现 grid's entry n, titled title, and returns what it starts. */
    public static Intent tapDiscoverEntry(int n, String title) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView grid = main.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.grideview);
        assertTrue(Wait.until(() -> grid.getAdapter().getCount() == 9));
        View item = grid.getAdapter().getView(n, null, grid);
        // Checking the title ties the caller's index to the entry it expects, so a reordered grid
        // fails here instead of tapping the wrong entry.
        assertEquals(title, text(item, R.id.tv_title));
        grid.performItemClick(item, n, 0);
        return shadowOf(main).getNextStartedActivity();
    }

    /** A finger drag over the view that ends at rest (no fling). */
    private static void drag(View v, float dx, float dy) {
        // All three events share down time t; the up event comes 1000 ms after the move at the
        // same position, so the release velocity is near zero and the list stays where the drag
        // left it instead of flinging.
        long t = SystemClock.uptimeMillis();
        // Starting at the centre keeps the down event inside the view's bounds.
        float x = v.getWidth() / 2f;
        float y = v.getHeight() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x + dx, y + dy, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void assertStarted(Intent intent, Class<?> cls, String key, String value) {
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // A null key checks only the target class.
        if (key != null) {
            assertEquals(value, intent.getStringExtra(key));
        }
    }

    @Test
    public void tabShowsGridAndTopicStripThatPagesToTheLastPage() throws Exception {
        assertEquals("个性头像", text(grid().getAdapter().getView(0, null, grid()), R.id.tv_title));
        // Strip child 0 is the first topic because the strip has not scrolled yet.
        assertEquals("春日花海", text(strip().getChildAt(0), R.id.tv_title));
        // A 3000 px drag to the left carries the horizontal strip past its last item, which loads
        // the next page and grows four topics to six.
        drag(strip(), -3000, 0);
        assertTrue(Wait.until(() -> strip().getAdapter().getItemCount() == 6));
        drag(strip(), -3000, 0);
        // The second drag goes past the last page, so the count must stay at six; a fixed pause is
        // used because nothing should change.
        Wait.idleFor(1000);
        assertEquals(6, strip().getAdapter().getItemCount());
    }

    @Test
    public void searchOpensTestActivityOrSearchAllActivityByTheFlags() {
        ((TagFlowLayout) tab.findViewById(R.id.id_flowlayout)).getChildAt(0).performClick();
        // Both flags are false from setUp, so a tag tap opens TestActivity.
        assertStarted(shadowOf(main).getNextStartedActivity(), TestActivity.class, "tag", "猫咪");

        SplashActivity.istime = true;
        EditText edit = tab.findViewById(R.id.mEditText);
        edit.setText("城市");
        tab.findViewById(R.id.img_search).performClick();
        // istime true by itself sends the button search to SearchAllActivity.
        assertStarted(shadowOf(main).getNextStartedActivity(), SearchAllActivity.class, "tag", "城市");

        SplashActivity.istime = false;
        SplashActivity.isverson = true;
        shadowOf(main).setCurrentFocus(edit);
        // Enter is dispatched to the field while it is the activity's current focus; with istime
        // false and isverson true the search still opens SearchAllActivity, so either flag being
        // true picks that screen here.
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        assertStarted(shadowOf(main).getNextStartedActivity(), SearchAllActivity.class, "tag", "城市");
    }

    @Test
    public void tagCloudTapSearchesTheTagAndShowsItsPictures() throws Exception {
        ((TagFlowLayout) tab.findViewById(R.id.id_flowlayout)).getChildAt(1).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertStarted(intent, TestActivity.class, "tag", "微信聊天背景");
        // The intent from the tap is given to a real TestActivity, whose fragment in R.id.contans
        // loads 48 pictures for the tag.
        TestActivity search = Robolectric.buildActivity(TestActivity.class, intent).setup().get();
        RecyclerView list = search.getSupportFragmentManager().findFragmentById(R.id.contans).getView()
                .findViewById(R.id.list);
        assertTrue(Wait.until(() -> list.getAdapter().getItemCount() == 48));
    }

    @Test
    public void blockedWordAndEmptyFieldStartNoSearch() {
        EditText edit = tab.findViewById(R.id.mEditText);
        // 赌博 is turned down with a toast and no activity start; an empty field below gets a
        // different toast and also starts nothing.
        edit.setText("赌博");
        shadowOf(main).setCurrentFocus(edit);
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        assertEquals("抱歉~没有收录该搜索词", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());

        edit.setText("");
        tab.findViewById(R.id.img_search).performClick();
        assertEquals("请输入搜索词", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void moreOpensTopicListThatPagesToTheLastPage() throws Exception {
        tab.findViewById(R.id.right_more).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertStarted(intent, ZhuanTiActivity.class, null, null);
        ZhuanTiActivity list = Robolectric.buildActivity(ZhuanTiActivity.class, intent).setup().get();
        RecyclerView recycle = list.findViewById(R.id.recycle);
        assertTrue(Wait.until(() -> recycle.getAdapter().getItemCount() == 4));
        // An upward 3000 px drag reaches the end of the vertical list, and the next page grows
        // four items to six; a further drag gets the 已是最新数据~ toast and leaves the count unchanged.
        drag(recycle, 0, -3000);
        assertTrue(Wait.until(() -> recycle.getAdapter().getItemCount() == 6));
        drag(recycle, 0, -3000);
        assertTrue(Wait.until(() -> "已是最新数据~".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(6, recycle.getAdapter().getItemCount());
        // Adapter position 4, the fifth topic, carries id 105.
        recycle.findViewHolderForAdapterPosition(4).itemView.performClick();
        assertStarted(shadowOf(list).getNextStartedActivity(), ZhuanTiDetailActivity.class, "id", "105");
    }

    @Test
    public void topicOpensItsWallpaperGridWhoseTapOpensThePager() throws Exception {
        strip().getChildAt(1).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Strip child 1 is the second topic, which has id 102.
        assertStarted(intent, ZhuanTiDetailActivity.class, "id", "102");
        ZhuanTiDetailActivity detail = Robolectric.buildActivity(ZhuanTiDetailActivity.class, intent).setup().get();
        GridView gride = detail.findViewById(R.id.gride);
        assertTrue(Wait.until(() -> gride.getAdapter().getCount() == 4));
        // Tapping wallpaper 2 hands ImagePagerActivity a PictureConfig that holds the tapped
        // position and the full url list, so getPosition is 2 and list index 2 is that wallpaper's
        // url.
        gride.performItemClick(gride.getAdapter().getView(2, null, gride), 2, 0);
        Intent pager = shadowOf(detail).getNextStartedActivity();
        assertStarted(pager, ImagePagerActivity.class, null, null);
        PictureConfig config = (PictureConfig) pager.getSerializableExtra("picture_config");
        assertEquals(2, config.getPosition());
        assertEquals("http://img.example/bizhi51/zt102_3@750,1334.jpg", config.getListData().get(2));

        // a topic without wallpapers
        ZhuanTiDetailActivity empty = Robolectric.buildActivity(ZhuanTiDetailActivity.class,
                new Intent(main, ZhuanTiDetailActivity.class).putExtra("id", "999")).setup().get();
        // Topic 999 has no wallpapers: the screen shows 暂无数据 and an empty grid.
        assertTrue(Wait.until(() -> "暂无数据".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(0, ((GridView) empty.findViewById(R.id.gride)).getAdapter().getCount());
    }

    @Test
    public void gridItemsOpenTheirScreensByTitleAndLink() {
        // Each entry is routed by its own title and link: the first three pass a url extra, the
        // fourth passes a tag, and the fifth opens ApkActivity with no extra checked.
        assertStarted(tapGrid(0), GxtxDeteailActivity.class, "url", "http://data.example/faxian/touxiang.json");
        assertStarted(tapGrid(1), WangMingActivity.class, "url", "http://data.example/faxian/wangming.json");
        assertStarted(tapGrid(2), WangMingActivity.class, "url", "http://data.example/faxian/shuoshuo.json");
        assertStarted(tapGrid(3), TestActivity.class, "tag", "风景");
        assertStarted(tapGrid(4), ApkActivity.class, null, null);
    }

    @Test
    public void transparentWallpaperAsksOnceThenOpensTheLiveWallpaperChooser() {
        // CAMERA is granted up front, so accepting the dialog leads straight to the chooser and
        // the 获取权限成功 toast.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The first tap on entry 5 starts nothing and shows an AlertDialog instead.
        assertNull(tapGrid(5));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work posted by the positive button before the started
        // intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, chooser.getAction());
        assertEquals(new ComponentName(main, CameraWallpaperService.class),
                chooser.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
        assertEquals("获取权限成功", ShadowToast.getTextOfLatestToast());

        // reset clears the last dialog, so the assertNull below can only see a new one; with the
        // permission already held, the second tap goes straight to the chooser.
        ShadowAlertDialog.reset();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, tapGrid(5).getAction());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void deniedCameraPermissionAsksAgainOnTheNextTap() {
        // CAMERA is not granted in this test, so the positive button leads to a permission request
        // that the shadow records.
        assertNull(tapGrid(5));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        // The result is delivered by hand as denied, which produces the 获取权限失败 toast.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("获取权限失败", ShadowToast.getTextOfLatestToast());

        // Clearing the started intents and the dialog shadow means the checks below see only what
        // the third tap does: no intent and a new dialog.
        shadowOf(main).clearNextStartedActivities();
        ShadowAlertDialog.reset();
        assertNull(tapGrid(5));
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void gxtxListLoadsAndATapSearchesItsTitle() throws Exception {
        // tapGrid(0) supplies the intent carrying the touxiang url, and that list loads five rows.
        GxtxDeteailActivity gxtx = Robolectric.buildActivity(GxtxDeteailActivity.class, tapGrid(0)).setup().get();
        ListView list = gxtx.findViewById(R.id.left_listview);
        assertTrue(Wait.until(() -> list.getAdapter().getCount() == 5));
        View row = list.getAdapter().getView(1, null, list);
        list.performItemClick(row, 1, 0);
        // The expected tag is the tapped row's own title, read from the row view rather than fixed
        // in the test.
        assertStarted(shadowOf(gxtx).getNextStartedActivity(), TestActivity.class, "tag", text(row, R.id.tv_title));
    }

    @Test
    public void gxtxErrorPageSaysNetworkError() throws Exception {
        // An HTML page in place of the JSON makes the screen show 网络异常; showedToast matches any
        // toast shown, not only the latest one.
        StandInServer.OVERRIDES.put("data.example/faxian/touxiang.json", Answer.text("<html>error</html>"));
        Robolectric.buildActivity(GxtxDeteailActivity.class, tapGrid(0)).setup();
        assertTrue(Wait.until(() -> ShadowToast.showedToast("网络异常")));
    }

    @Test
    public void wangMingListLoadsAndATapCopiesTheText() throws Exception {
        WangMingActivity wm = Robolectric.buildActivity(WangMingActivity.class, tapGrid(1)).setup().get();
        ListView list = wm.findViewById(R.id.left_listview);
        assertTrue(Wait.until(() -> list.getAdapter().getCount() == 4));
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 0);
        // Tapping row 2 puts its text on the clipboard as the first item of the primary clip.
        ClipboardManager cm = (ClipboardManager) wm.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("北城以北", cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void apkExtractorListsInstalledAppsAndSavesTheTappedApk() throws Exception {
        // A temp file with known bytes becomes the package's sourceDir, so the saved copy can be
        // compared byte for byte.
        File apk = File.createTempFile("demo", ".apk");
        Files.write(apk.toPath(), "APK".getBytes(StandardCharsets.UTF_8));
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.demo";
        info.versionName = "1.0";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        info.applicationInfo.sourceDir = apk.getAbsolutePath();
        // installPackage registers the package with the shadow PackageManager, so ApkActivity
        // finds it among the installed apps.
        shadowOf(main.getPackageManager()).installPackage(info);

        ApkActivity apkActivity = Robolectric.buildActivity(ApkActivity.class, tapGrid(4)).setup().get();
        ListView list = apkActivity.findViewById(R.id.apk_listview);
        int n = -1;
        // Every row is scanned because the demo package need not come first; if several rows
        // match, the last matching row is used.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (text(list.getAdapter().getView(i, null, list), R.id.apk_info).startsWith("com.example.demo")) {
                n = i;
            }
        }
        assertTrue(n >= 0);
        list.performItemClick(list.getAdapter().getView(n, null, list), n, 0);
        // String.valueOf turns a missing latest toast into the text "null" instead of throwing, so
        // the wait keeps polling.
        assertTrue(Wait.until(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("已保存到：")));
        // The text after the prefix is the saved path; for example, 已保存到：/dir/demo.apk gives
        // /dir/demo.apk.
        File saved = new File(ShadowToast.getTextOfLatestToast().substring("已保存到：".length()));
        assertArrayEquals("APK".getBytes(StandardCharsets.UTF_8), Files.readAllBytes(saved.toPath()));
    }
}
