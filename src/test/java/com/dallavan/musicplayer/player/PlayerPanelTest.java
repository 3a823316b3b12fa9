/*
 * Drives the player panel from PanelTestBase through its own views, then checks what the shadowed
 * MediaPlayer, the static PlayerState and the shared preferences hold. setUp resets the library
 * and the static play modes before startPanel, so each test starts from the same queue with no
 * shuffle or repeat left over from an earlier test. The helpers click, page and row reach views as
 * a user would and let posted work run. The assertions then read state that the service or panel
 * wrote.
 */
package com.dallavan.musicplayer.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.audiofx.Visualizer;
import android.view.View;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.dallavan.musicplayer.TestLibrary;
import com.dallavan.musicplayer.fragment.EqualizerFragment;
import com.dallavan.musicplayer.service.PlaybackService;
import com.dallavan.musicplayer.utils.EqualizerPrefs;
import com.dallavan.musicplayer.utils.ImageUtils;
import com.dallavan.musicplayer.utils.PlayerState;
import com.dallavan.musicplayer.utils.PrefUtils;
import com.dallavan.musicplayer.visualizer.VisualizerFullView;
import com.dallavan.musicplayer.visualizer.VisualizerManager;
import com.recorder.music.mp3.musicplayer.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;

import java.lang.reflect.Field;


/**
 * The player panel, the queue page, the equalizer and the visualizer page in MainActivity, with
 * PlaybackService bound and fed the app's intents; Alpha (of Alpha..Echo) is playing.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerPanelTest extends PanelTestBase {
    /**
     * Shadow of the last MediaPlayer created, taken by the create listener in setUp; a later
     * player created by the service replaces it, so assertions see the current one.
     */
    private ShadowMediaPlayer player;

    @Before
    public void setUp() {
        TestLibrary.create();
        // These PlayerState flags are static and outlive a test, so they are cleared before the
        // panel starts.
        PlayerState.shuffle = PlayerState.repeatOne = PlayerState.repeatAll = false;
        // Registered before startPanel so the player the service creates on start is already
        // captured.
        ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> player = shadow);
        startPanel();
    }

    /**
     * Clicks a view in the panel's own layout, then calls deliver so what the click posted is
     * handled before the test asserts.
     */
    private void click(int id) {
        panel.requireView().findViewById(id).performClick();
        deliver();
    }

    /**
     * ViewPager2's FragmentStateAdapter tags each page fragment "f" plus its item id, which by
     * default is the position, so page(1) is the second page; it is null while that page has not
     * been created.
     */
    private Fragment page(int position) {
        return panel.getChildFragmentManager().findFragmentByTag("f" + position);
    }

    /**
     * Gives the list a fixed 1080 by 4000 size and lays it out, because a RecyclerView binds no
     * rows before layout and findViewHolderForAdapterPosition would return null; a position beyond
     * what fits in 4000 pixels would still be null.
     */
    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private String playing() {
        // Title of the queue entry at currentIndex, which is the song the service is playing.
        return PlayerState.queue.get(PlayerState.currentIndex).getTitle();
    }

    @Test
    public void panelControlsDriveTheService() {
        // The panel starts with Alpha playing, so the first play/pause click pauses and the one on
        // the playback page resumes.
        assertEquals(State.STARTED, player.getState());
        click(R.id.btn_play_pause);
        assertEquals(State.PAUSED, player.getState());
        click(R.id.btn_play_pause_playback);
        assertEquals(State.STARTED, player.getState());
        click(R.id.btn_next_song);
        assertEquals("Bravo", playing());
        click(R.id.btn_pre_song_playback);
        assertEquals("Alpha", playing());

        // The seek goes through the start and stop tracking callbacks as a drag would; settle then
        // lets the service act before the raw player position is read.
        SeekBar seekBar = panel.requireView().findViewById(R.id.seek_bar_duration);
        panel.onStartTrackingTouch(seekBar);
        seekBar.setProgress(50);
        panel.onStopTrackingTouch(seekBar);
        settle();
        assertEquals(1500, player.getCurrentPositionRaw());

        // Shuffle is checked through the static flag and through queueOrder, which must hold four
        // entries once built.
        click(R.id.iv_shuffle);
        assertTrue(PlayerState.shuffle);
        assertEquals(4, PlayerState.queueOrder.size());
        // Two repeat clicks leave both repeatAll and repeatOne set, and the pref_repeat_one
        // preference is written too.
        click(R.id.iv_repeat);
        click(R.id.iv_repeat);
        assertTrue(PlayerState.repeatAll && PlayerState.repeatOne);
        assertTrue(PrefUtils.getPreferences(app).getBoolean("pref_repeat_one", false));
    }

    @Test
    public void likeOnThePlaybackPageTogglesTheSongInFavoritesByWholeId() {
        // The stored list is seeded with "1" followed by the id, an entry that contains the id's
        // digits but is a different id. With id 7 the list is "17,", a like makes it "17,7," and a
        // second like returns it to "17,", so matching must be on whole comma-separated entries.
        long id = PlayerState.currentSongId;
        PrefUtils.getPreferences(app).edit().putString("pref_list_favorites", "1" + id + ",").commit();
        View like = page(1).requireView().findViewById(R.id.btn_like);
        like.performClick();
        assertEquals("1" + id + "," + id + ",", PrefUtils.getPreferences(app).getString("pref_list_favorites", ""));
        // Reading the favorites back through getFavoriteSongs yields Alpha first.
        assertEquals("Alpha", ImageUtils.getFavoriteSongs(app).get(0).getTitle());
        like.performClick();
        assertEquals("1" + id + ",", PrefUtils.getPreferences(app).getString("pref_list_favorites", ""));
    }

    @Test
    public void tappingAQueueRowPlaysIt() {
        ((ViewPager2) panel.requireView().findViewById(R.id.view_pager)).setCurrentItem(2, false);
        settle();
        RecyclerView queue = page(2).requireView().findViewById(R.id.rv_list_songs);
        // Row 3 is the fourth queue entry, Delta, and the click goes to its item_song view rather
        // than the row root.
        row(queue, 3).findViewById(R.id.item_song).performClick();
        deliver();
        assertEquals("Delta", playing());
        assertEquals(State.STARTED, player.getState());
    }

    @Test
    public void equalizerScreenSwitchesAndPicksPresets() {
        // The equalizer opens from the playback page over the whole main_layout, not inside the
        // pager.
        page(1).requireView().findViewById(R.id.btn_equalizer).performClick();
        settle();
        Fragment equalizer = activity.getSupportFragmentManager().findFragmentById(R.id.main_layout);
        assertTrue(equalizer instanceof EqualizerFragment);

        // The switch must update both the stored preference and the service's static Equalizer
        // instance.
        equalizer.requireView().findViewById(R.id.btn_switch).performClick();
        assertTrue(EqualizerPrefs.isEqualizerEnabled(app));
        assertTrue(PlaybackService.equalizer.getEnabled());

        // Clicking preset row 2 must move the live Equalizer to preset 2 and store the same
        // position.
        row(equalizer.requireView().findViewById(R.id.rvEqualizer), 2).performClick();
        assertEquals(2, PlaybackService.equalizer.getCurrentPreset());
        assertEquals(2, EqualizerPrefs.getPresetPosition(app));
    }

    @Test
    public void visualizerPageAsksForThePermissionThenDrawsWhatTheServiceCaptures() throws Exception {
        // Page 0 is the visualizer page; before RECORD_AUDIO is held it shows the enable prompt.
        View page = page(0).requireView();
        assertEquals(View.VISIBLE, page.findViewById(R.id.layout_enable_visualizer).getVisibility());
        page.findViewById(R.id.btn_enable_visualizer).performClick();
        // The permission is granted before the result is delivered, so a permission check made
        // when the result arrives sees it granted.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // The request went out as an activity for result; the reply carries the permission names
        // and results in the extras the androidx permission contract reads.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", new String[]{Manifest.permission.RECORD_AUDIO})
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{PackageManager.PERMISSION_GRANTED}));
        deliver();
        VisualizerFullView view = page.findViewById(R.id.visualizer_full_view);
        assertEquals(View.VISIBLE, view.getVisibility());
        // The Visualizer is a private field of the singleton manager, so reflection reaches it to
        // have its shadow fire a capture.
        Field field = VisualizerManager.class.getDeclaredField("visualizer");
        field.setAccessible(true);
        shadowOf((Visualizer) field.get(VisualizerManager.getInstance())).triggerDataCapture();

        // The view is laid out at 320 by 100 and drawn into an off-screen bitmap so the shadow
        // canvas records each rect drawn; 32 are expected from the captured data.
        view.layout(0, 0, 320, 100);
        Canvas canvas = new Canvas(Bitmap.createBitmap(320, 100, Bitmap.Config.ARGB_8888));
        view.draw(canvas);
        assertEquals(32, shadowOf(canvas).getRectPaintHistoryCount());
        // Starting the visualizer must not pause playback.
        assertFalse(PlayerState.isPaused);
    }
}
