package com.app.jdxsxp;

import com.app.jdxsxp.util.DownloadGuolvData;
import com.app.jdxsxp.util.SharedPreUtils;
import com.app.jdxsxp.util.TimeControlUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The rules of the util layer that every screen rests on. */
@RunWith(RobolectricTestRunner.class)
public class UtilTest {

    @Test
    public void preferencesReadFalseUntilSet() {
        assertFalse(SharedPreUtils.getBoolean("cancelad"));
        SharedPreUtils.putBoolean("cancelad", true);
        assertTrue(SharedPreUtils.getBoolean("cancelad"));
    }

    @Test
    public void blockedWordsComeFromTheAssets() {
        assertTrue(DownloadGuolvData.guolvString.contains("赌博"));
        assertTrue(DownloadGuolvData.guolvString.contains("血腥"));
        assertFalse(DownloadGuolvData.guolvString.contains("风景"));
        assertEquals("", TimeControlUtils.readAssets(RuntimeEnvironment.getApplication(), "no-such.json"));
    }
}
