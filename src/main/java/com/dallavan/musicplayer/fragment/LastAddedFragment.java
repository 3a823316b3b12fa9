/*
 * Shows the "last added" screen. It fills the header with the last_added title and empty detail
 * text, sets a fixed default playlist image as the thumbnail, and embeds a SongListFragment titled
 * the same way. It then logs a screen-view event. It reads no arguments, so every instance shows
 * the same content.
 */
package com.dallavan.musicplayer.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.btbapps.core.utils.AnalyticsUtils;
import com.recorder.music.mp3.musicplayer.R;

public class LastAddedFragment extends DetailFragment {

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupDetailHeader(view, getString(R.string.last_added), "");
        ImageView ivThumbnail = view.findViewById(R.id.thumbnail);
        ivThumbnail.setImageResource(R.drawable.ic_playlist_default_2);
        showSongList(SongListFragment.newInstance(10, getString(R.string.last_added), -5));
        AnalyticsUtils.logEvent("on_screen_last_added_list");
    }
}
