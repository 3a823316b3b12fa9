package com.dallavan.musicplayer.player;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dallavan.musicplayer.TestLibrary;
import com.dallavan.musicplayer.activity.PremiumActivity;
import com.dallavan.musicplayer.utils.ImageUtils;
import com.dallavan.musicplayer.utils.PlayerState;
import com.recorder.music.mp3.musicplayer.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import model.Playlist;

/**
 * The playback page (page 1 of the player panel) playing Aloha, an MP3 whose ID3v2 tag holds
 * lyrics, on a device with 4 GB of RAM (embedded lyrics are read above 2 GB).
 */
@RunWith(RobolectricTestRunner.class)
public class PlaybackPageTest extends PanelTestBase {
    private View page;

    @Before
    public void setUp() throws Exception {
        File mp3 = new File(TestLibrary.create().root, "Artist C/Album Four/Aloha.mp3");
        mp3.getParentFile().mkdirs();
        Files.write(mp3.toPath(), id3("La la\nlove"));
        TestLibrary.open(mp3.getParentFile().getParentFile().getParentFile());
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(mp3.getPath()), new ShadowMediaPlayer.MediaInfo(3000, 0));
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.totalMem = 4_000_000_000L;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        startPanel();
        page = panel.getChildFragmentManager().findFragmentByTag("f1").requireView();
    }

    private void click(int id) {
        page.findViewById(id).performClick();
        settle();
    }

    @Test
    public void volumeDialogSeekBarSetsTheMusicVolume() {
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        click(R.id.btn_volume);
        Dialog dialog = ShadowDialog.getLatestDialog();
        SeekBar bar = dialog.findViewById(R.id.seek_bar_volume);
        assertEquals(5, bar.getProgress());
        bar.setProgress(2);
        assertEquals(2, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        dialog.findViewById(R.id.btn_volume_up).performClick();
        assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void shareSendsTheSongThroughAChooser() {
        click(R.id.btn_share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, PlayerState.currentSongId),
                send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void addToPlaylistPutsTheSongIntoANewPlaylist() {
        click(R.id.btn_add_to_playlist);
        ShadowDialog.getLatestDialog().findViewById(R.id.create_new).performClick();
        AlertDialog input = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.edit_text)).setText("Mix");
        input.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        Playlist mix = ImageUtils.getPlaylists(app).get(0);
        assertEquals("Mix", mix.getName());
        assertEquals("Aloha", ImageUtils.getPlaylistSongs(app, mix.getId()).get(0).getTitle());
    }

    @Test
    public void embeddedLyricsAreShownHiddenAndDisplayed() throws Exception {
        TextView lyrics = page.findViewById(R.id.tv_lyrics);
        for (int i = 0; i < 300 && lyrics.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(10);
            settle();
        }
        assertEquals("La la\nlove", lyrics.getText().toString());
        click(R.id.btn_lyrics);
        assertEquals(View.VISIBLE, page.findViewById(R.id.layout_lyrics).getVisibility());
        click(R.id.btn_lyrics);
        assertEquals(View.GONE, page.findViewById(R.id.layout_lyrics).getVisibility());
        click(R.id.btn_display_lyrics);
        View shown = panel.requireView().findViewById(R.id.dialog_lyrics);
        assertEquals(View.VISIBLE, shown.getVisibility());
        assertEquals("La la\nlove", ((TextView) shown.findViewById(R.id.tv_lyrics)).getText().toString());
    }

    @Test
    public void removeAdsOpensPremium() {
        click(R.id.btn_remove_ads);
        assertEquals(PremiumActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** An ID3v2.3 tag with one USLT frame (Latin-1, no descriptor), then an MPEG frame start. */
    private static byte[] id3(String text) throws Exception {
        ByteArrayOutputStream frame = new ByteArrayOutputStream();
        byte[] body = ("\u0000eng\u0000" + text).getBytes(StandardCharsets.ISO_8859_1);
        frame.write(new byte[]{'U', 'S', 'L', 'T', 0, 0, 0, (byte) body.length, 0, 0});
        frame.write(body);
        int n = frame.size();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{'I', 'D', '3', 3, 0, 0, 0, 0, (byte) (n >> 7), (byte) (n & 0x7f)});
        out.write(frame.toByteArray());
        out.write(new byte[]{(byte) 0xff, (byte) 0xfb, 0x50, 0});
        return out.toByteArray();
    }
}
