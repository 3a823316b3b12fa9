/*
 * Detail screen for short audio. It reuses the DetailFragment header with the short_audio title
 * and a blank detail line, shows a SongListFragment built with fixed arguments, and logs a screen
 * event.
 */
package com.dallavan.musicplayer.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.btbapps.core.utils.AnalyticsUtils;
import com.recorder.music.mp3.musicplayer.R;

/**
 * Fragment for display short audio list
 */
public class ShortAudioFragment extends DetailFragment {

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    setupDetailHeader(view, getString(R.string.short_audio), "");
    showSongList(SongListFragment.newInstance(
        11,
        getString(R.string.short_audio),
        -11L));
    AnalyticsUtils.logEvent("on_screen_short_audio");
  }
}
