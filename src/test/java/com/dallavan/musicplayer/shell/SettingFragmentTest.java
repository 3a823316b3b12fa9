/*
 * Opens the settings screen from its drawer entry and clicks through its rows. It checks each
 * row's preference, window flag, dialog or started intent. Last, the toolbar's navigation button
 * must return to HomeFragment. choose picks an entry in the list dialog a row has just opened.
 */
package com.dallavan.musicplayer.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.dallavan.musicplayer.activity.MainActivity;
import com.dallavan.musicplayer.fragment.HomeFragment;
import com.dallavan.musicplayer.utils.PrefUtils;
import com.recorder.music.mp3.musicplayer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Settings rows: keep screen on, language, songs in history, feedback, about, video player; back. */
@RunWith(RobolectricTestRunner.class)
public class SettingFragmentTest {

    private static void choose(int position) {
        // performItemClick needs a row view, so one is built from the dialog list's adapter; the
        // position also serves as the id.
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    @Test
    public void rowsChangeAndOpenWhatTheySay() throws Exception {
        MainActivity main = Host.main();
        main.findViewById(R.id.nav_setting).performClick();
        Host.settle();
        View screen = main.getSupportFragmentManager().findFragmentById(R.id.content_layout).requireView();

        screen.findViewById(R.id.keep_screen_on).performClick();
        assertTrue(PrefUtils.getPreferences(main).getBoolean("pref_keep_screen_on", false));
        // The setting is stored and applied to the activity's window at once.
        assertTrue((main.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);

        screen.findViewById(R.id.language).performClick();
        // Item 1 of the language list stores "fr".
        choose(1);
        assertEquals("fr", PrefUtils.getPreferences(main).getString("pref_language", null));

        screen.findViewById(R.id.num_of_song_history).performClick();
        // Item 2 stores a history of 100 songs, and the row's label shows 100 too.
        choose(2);
        assertEquals(100, PrefUtils.getPreferences(main).getInt("pref_num_of_song_history", 0));
        assertEquals("100", ((TextView) screen.findViewById(R.id.num_of_song)).getText().toString());

        screen.findViewById(R.id.feedback).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(main).getNextStartedActivity().getAction());
        screen.findViewById(R.id.video_player_app).performClick();
        assertTrue(shadowOf(main).getNextStartedActivity().getDataString().endsWith("id=com.recorder.music.bstech.videoplayer"));
        screen.findViewById(R.id.about).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        Toolbar toolbar = screen.findViewById(R.id.toolbar);
        // The Toolbar's navigation button is an ImageButton child with no id, so every ImageButton
        // child is clicked; the test expects this to return to HomeFragment.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        Host.settle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content_layout) instanceof HomeFragment);
    }
}
