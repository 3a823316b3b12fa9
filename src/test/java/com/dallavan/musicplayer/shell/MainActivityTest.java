/*
 * Runs MainActivity from Host.main and checks its shell: the drawer's counts, which screen or
 * outside activity each drawer entry opens, the rate prompt on a later start, and Back leading to
 * the exit screen. tap is the common path. It opens the drawer, clicks an entry, settles the
 * fragment transaction, then moves the drawer's closing animation on by hand before returning what
 * sits in content_layout. Each test builds its own activity, so back stack and dialogs do not
 * carry between tests.
 */
package com.dallavan.musicplayer.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.dallavan.musicplayer.activity.MainActivity;
import com.dallavan.musicplayer.activity.PremiumActivity;
import com.dallavan.musicplayer.fragment.ExitAppFragment;
import com.dallavan.musicplayer.fragment.LastAddedFragment;
import com.dallavan.musicplayer.fragment.SettingFragment;
import com.dallavan.musicplayer.fragment.ShortAudioFragment;
import com.dallavan.musicplayer.fragment.SongListFragment3;
import com.dallavan.musicplayer.fragment.WidgetPickerFragment;
import com.dallavan.musicplayer.utils.PrefUtils;
import com.recorder.music.mp3.musicplayer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The main screen's shell: drawer counts and entries, the rate prompt, Back to the exit screen. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Set by each test from Host.main before tap or text is called.
     */
    private MainActivity main;

    private Fragment tap(int navId) throws InterruptedException {
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // Opened without animation so the entry can be clicked at once; the short idle runs what
        // opening posted.
        drawer.openDrawer(GravityCompat.START, false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        main.findViewById(navId).performClick();
        Host.settle();
        // Thirty frames of 20 ms give the close slide 600 ms of looper time, since Robolectric
        // draws no frames itself; the assert below fails if the drawer is still open.
        for (int frame = 0; frame < 30; frame++) {
            drawer.computeScroll(); // what drawing a frame does: the closing slide moves on
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        // For entries that open another activity or a dialog, this is whatever fragment was
        // already in content_layout.
        return main.getSupportFragmentManager().findFragmentById(R.id.content_layout);
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void drawerShowsCountsAndOpensScreens() throws Exception {
        main = Host.main();
        // The drawer counts come from the library TestLibrary.create built: five songs, three
        // albums and two artists.
        assertEquals("5", text(R.id.num_of_song));
        assertEquals("3", text(R.id.num_of_album));
        assertEquals("2", text(R.id.num_of_artist));

        assertTrue(tap(R.id.nav_short_audio) instanceof ShortAudioFragment);
        assertTrue(tap(R.id.nav_audiobooks) instanceof SongListFragment3);
        assertTrue(tap(R.id.nav_last_added) instanceof LastAddedFragment);
        assertTrue(tap(R.id.nav_setting) instanceof SettingFragment);
        assertTrue(tap(R.id.nav_widget) instanceof WidgetPickerFragment);
        // Each of the five screens added a back stack entry; themes leaves the count at five, so
        // it pushes none.
        assertEquals(5, main.getSupportFragmentManager().getBackStackEntryCount());
        tap(R.id.nav_themes);
        assertEquals(5, main.getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void aMessageAfterTheActivityWasCollectedIsDropped() throws Exception {
        main = Host.main();
        // The handler reaches the activity through a WeakReference; clearing it by reflection
        // plays the part of the activity having been collected.
        MainActivity.MessageHandler handler = MainActivity.messageHandler;
        java.lang.reflect.Field activityRef = MainActivity.MessageHandler.class.getDeclaredField("activityRef");
        activityRef.setAccessible(true);
        ((java.lang.ref.WeakReference<?>) activityRef.get(handler)).clear();
        // Nothing is asserted after idle: the test passes if handling the message with no activity
        // throws nothing.
        handler.sendEmptyMessage(12);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void drawerOpensOutsideScreensAndDialogs() throws Exception {
        main = Host.main();
        // Entries that leave the app's screens are checked by what they started: the premium
        // activity, store pages by id, a share chooser, an info dialog and a tagged dialog
        // fragment.
        tap(R.id.nav_pro_version);
        assertEquals(PremiumActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        tap(R.id.nav_rate);
        // The rate entry's store link ends with the app's own package id.
        assertTrue(shadowOf(main).getNextStartedActivity().getDataString().endsWith("id=" + main.getPackageName()));
        tap(R.id.nav_video_player);
        assertTrue(shadowOf(main).getNextStartedActivity().getDataString().endsWith("id=com.recorder.music.bstech.videoplayer"));
        tap(R.id.nav_feedback);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(main).getNextStartedActivity().getAction());
        tap(R.id.nav_info);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        tap(R.id.nav_our_apps);
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("PromotionalAppDialog"));
    }

    @Test
    public void ratePromptFromTheSecondStartLeadsToTheStore() throws Exception {
        // A splash count of 2, set before start, makes the activity show the useful prompt.
        PrefUtils.getPreferences(Host.app()).edit().putInt("pref_splash_count", 2).commit();
        main = Host.main();
        View useful = main.findViewById(R.id.dialog_useful);
        View rate = main.findViewById(R.id.dialog_rate_app);
        assertEquals(View.VISIBLE, useful.getVisibility());

        // Yes on the first prompt swaps it for the rate prompt; rating hides that, opens the store
        // page and stores a last_time_rate_app above 0.
        useful.findViewById(R.id.btn_yes).performClick();
        assertEquals(View.GONE, useful.getVisibility());
        assertEquals(View.VISIBLE, rate.getVisibility());
        rate.findViewById(R.id.btn_rate).performClick();
        assertEquals(View.GONE, rate.getVisibility());
        assertTrue(shadowOf(main).getNextStartedActivity().getDataString().endsWith("id=" + main.getPackageName()));
        assertTrue(PrefUtils.getPreferences(main).getLong("last_time_rate_app", 0) > 0);
    }

    @Test
    public void backLeadsToTheExitScreenWhichCancelsOrQuits() throws Exception {
        main = Host.main();
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // Back with nothing else open shows ExitAppFragment in exit_layout and locks the drawer
        // closed while it is up.
        main.onBackPressed();
        Host.settle();
        Fragment exit = main.getSupportFragmentManager().findFragmentById(R.id.exit_layout);
        assertTrue(exit instanceof ExitAppFragment);
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, drawer.getDrawerLockMode(GravityCompat.START));

        // Cancel removes the exit screen and unlocks the drawer; a second Back brings it back and
        // Quit finishes the activity.
        exit.requireView().findViewById(R.id.btn_cancel).performClick();
        Host.settle();
        assertNull(main.getSupportFragmentManager().findFragmentById(R.id.exit_layout));
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, drawer.getDrawerLockMode(GravityCompat.START));

        main.onBackPressed();
        Host.settle();
        main.getSupportFragmentManager().findFragmentById(R.id.exit_layout).requireView()
                .findViewById(R.id.btn_quit).performClick();
        assertTrue(main.isFinishing());
    }
}
