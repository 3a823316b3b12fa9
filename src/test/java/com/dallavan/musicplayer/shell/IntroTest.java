/*
 * Builds IntroActivity and moves its pager with the Next button. The first test walks all three
 * pages and checks that the intro is recorded as shown once the last page is reached. It then
 * checks that the final Next starts MainActivity and finishes the intro. The second test sets that
 * flag first and expects the pager to open on the last page.
 */
package com.dallavan.musicplayer.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.dallavan.musicplayer.activity.IntroActivity;
import com.dallavan.musicplayer.activity.MainActivity;
import com.dallavan.musicplayer.utils.EqualizerPrefs;
import com.recorder.music.mp3.musicplayer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The intro: three pages, Next pages through them, Next on the last one opens MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class IntroTest {

    @Test
    public void nextPagesThroughToMain() {
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        ViewPager2 pager = intro.findViewById(R.id.view_pager);
        View next = intro.findViewById(R.id.btn_next);
        assertEquals(3, pager.getAdapter().getItemCount());
        assertEquals(0, pager.getCurrentItem());

        // Two clicks move from page 0 to page 2; idle lets the pager's posted changes run before
        // the item is read.
        next.performClick();
        next.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, pager.getCurrentItem());
        assertTrue(EqualizerPrefs.isIntroShown(intro));

        // On the last page Next starts MainActivity instead of paging.
        next.performClick();
        Intent started = shadowOf(intro).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(intro.isFinishing());
    }

    @Test
    public void anIntroSeenBeforeStartsOnTheLastPage() {
        // The flag lives in the application's preferences, so it is set before the activity is
        // built.
        EqualizerPrefs.setIntroShown(RuntimeEnvironment.getApplication(), true);
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        assertEquals(2, ((ViewPager2) intro.findViewById(R.id.view_pager)).getCurrentItem());
    }
}
