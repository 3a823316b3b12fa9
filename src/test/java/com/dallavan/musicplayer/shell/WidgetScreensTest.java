/*
 * Walks the drawer's widget entry end to end in MainActivity. A click on nav_widget must put
 * WidgetPickerFragment in content_layout, and a click on its widget_4x4 card must replace it with
 * WidgetGuideFragment. The guide's btn_next then steps on until its text reads got_it, and one
 * more click brings the picker back. Host.settle() is called after every click, and the fragment
 * manager or button text is only read after it, never straight after a click.
 */
package com.dallavan.musicplayer.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dallavan.musicplayer.activity.MainActivity;
import com.dallavan.musicplayer.fragment.WidgetGuideFragment;
import com.dallavan.musicplayer.fragment.WidgetPickerFragment;
import com.recorder.music.mp3.musicplayer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The drawer's widget entry: the widget picker, and from a widget the four-step guide. */
@RunWith(RobolectricTestRunner.class)
public class WidgetScreensTest {

    @Test
    public void pickerLeadsToTheGuideWhichStepsThroughAndCloses() throws Exception {
        MainActivity main = Host.main();
        main.findViewById(R.id.nav_widget).performClick();
        Host.settle();
        Fragment picker = main.getSupportFragmentManager().findFragmentById(R.id.content_layout);
        assertTrue(picker instanceof WidgetPickerFragment);

        picker.requireView().findViewById(R.id.widget_4x4).performClick();
        Host.settle();
        Fragment guide = main.getSupportFragmentManager().findFragmentById(R.id.content_layout);
        assertTrue(guide instanceof WidgetGuideFragment);
        TextView next = guide.requireView().findViewById(R.id.btn_next);
        // Three clicks carry the guide from its first step to its last, where the same button
        // changes its label to got_it.
        for (int i = 0; i < 3; i++) {
            next.performClick();
            Host.settle();
        }
        assertEquals(main.getString(R.string.got_it), next.getText().toString());

        // On the last step the button closes the guide instead of stepping, so the content layout
        // falls back to the picker.
        next.performClick();
        Host.settle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content_layout) instanceof WidgetPickerFragment);
    }
}
