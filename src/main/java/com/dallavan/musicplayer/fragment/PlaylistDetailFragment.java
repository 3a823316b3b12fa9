/*
 * Detail screen for one playlist, built from an id, name and detail text that newInstance packs
 * into its arguments and onViewCreated reads back. It shows the playlist's songs through the
 * inherited child list and opens a track chooser over the main layout. When that chooser posts a
 * successful result under RESULT_ADD_TO_PLAYLIST, the list is reloaded.
 */
package com.dallavan.musicplayer.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dallavan.musicplayer.MyApplication;
import com.btbapps.core.EventLogger;
import com.btbapps.core.utils.AnalyticsUtils;
import com.recorder.music.mp3.musicplayer.R;

public class PlaylistDetailFragment extends DetailFragment {

  private static final String ARG_PLAYLIST_ID = "playlistId";
  private static final String ARG_PLAYLIST_NAME = "playlistName";
  private static final String ARG_PLAYLIST_DETAIL = "playlistDetail";

  /**
   * Request key shared with the sender. The listener registered in onCreate only reacts to results
   * posted under this key on the activity's fragment manager.
   */
  public static final String RESULT_ADD_TO_PLAYLIST = "addToPlaylist";

  private void onAddToPlaylistResult(String requestKey, Bundle result) {
    // A missing "add_to_success" entry reads as false, so only an explicit success reloads the
    // list.
    if (result.getBoolean("add_to_success")) {
      refreshSongs();
    }
  }

  private void onAddSongClicked(long playlistId, View v) {
    // Uses add rather than replace, which keeps this screen under the chooser, so popping the
    // chooser reveals it without recreating its view.
    getActivity().getSupportFragmentManager()
        .beginTransaction()
        .add(R.id.main_layout, ChooseTracksFragment.newInstanceForPlaylist(playlistId))
        .addToBackStack(null)
        .commit();
    EventLogger.logEvent(getActivity(), "unknown", null, MyApplication.isPremium());
  }

  public static PlaylistDetailFragment newInstance(long playlistId, String playlistName, String detail) {
    PlaylistDetailFragment fragment = new PlaylistDetailFragment();
    Bundle args = new Bundle();
    args.putLong(ARG_PLAYLIST_ID, playlistId);
    args.putString(ARG_PLAYLIST_NAME, playlistName);
    args.putString(ARG_PLAYLIST_DETAIL, detail);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // This fragment is the lifecycle owner, so results are delivered only while it is at least
    // started, and the listener is removed when it is destroyed.
    getActivity().getSupportFragmentManager().setFragmentResultListener(RESULT_ADD_TO_PLAYLIST, this,
        this::onAddToPlaylistResult);
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    String playlistName = getArguments().getString(ARG_PLAYLIST_NAME);
    long playlistId = getArguments().getLong(ARG_PLAYLIST_ID);
    // The detail text is shown exactly as the caller passed it and is not recomputed from the
    // playlist here.
    setupDetailHeader(view, playlistName, getArguments().getString(ARG_PLAYLIST_DETAIL));
    ((ImageView) view.findViewById(R.id.thumbnail)).setImageResource(R.drawable.ic_playlist_default_2);
    showSongList(SongListFragment.newInstance(
        3,
        playlistName,
        playlistId));

    view.findViewById(R.id.btn_add).setOnClickListener(v -> onAddSongClicked(playlistId, v));
    AnalyticsUtils.logEvent("on_screen_playlist_detail");
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_playlist_detail, container, false);
  }
}
