/*
 * Checks PrefUtils helpers: millisecond durations formatted as text, conversion between a position
 * and a 0 to 100 progress percent, and isReady following the READ_MEDIA_AUDIO grant under
 * Robolectric.
 */
package com.dallavan.musicplayer.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import com.dallavan.musicplayer.utils.PrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PrefUtilsTest {

    @Test
    public void formatDuration_minutesThenHours() {
        // Seconds are truncated, so 999 ms shows as 00:00. The hour field appears only past one
        // hour: 3_725_000 ms is 1 h 2 min 5 s.
        assertEquals("00:00", PrefUtils.formatDuration(999));
        assertEquals("03:05", PrefUtils.formatDuration(185_000));
        assertEquals("1:02:05", PrefUtils.formatDuration(3_725_000));
    }

    @Test
    public void progress_percentAndBack() {
        // A zero duration gives 0 instead of dividing by zero.
        assertEquals(0, PrefUtils.getProgressPercent(5_000, 0));
        // 60_000 of 240_000 is 25 percent, and 25 percent of 240_000 maps back to 60_000.
        assertEquals(25, PrefUtils.getProgressPercent(60_000, 240_000));
        assertEquals(60_000, PrefUtils.getPositionFromProgress(25, 240_000));
        // a long song: the millisecond product passes int range
        assertEquals(50, PrefUtils.getProgressPercent(18_000_000, 36_000_000));
        assertEquals(18_000_000, PrefUtils.getPositionFromProgress(50, 36_000_000));
    }

    @Test
    public void isReady_onceTheMusicPermissionIsGranted() {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric grants no runtime permission until the test asks for one.
        assertFalse(PrefUtils.isReady(app));
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO);
        assertTrue(PrefUtils.isReady(app));
    }
}
