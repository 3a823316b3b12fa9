/*
 * Base screen for song-detail views. Subclasses first call setupDetailHeader to wire the toolbar,
 * the detail line and the shuffle button, then call showSongList to place a SongListFragment in
 * the child container layout_list_song. The public refresh, notify, message and highlight methods
 * each look that child up by container id and forward the call to it. They do nothing when the
 * container holds no SongListFragment, for instance before the child transaction has run, since
 * commit only schedules it.
 */
package com.dallavan.musicplayer.fragment;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.recorder.music.mp3.musicplayer.R;

import java.util.Locale;

import model.Song;

/**
 * Parent class of detail fragment (short audios, playlist)
 */
public class DetailFragment extends Fragment {

  /**
   * Assigned in setupDetailHeader and null until then, so updateSongCount must only run after the
   * header is set up.
   */
  TextView detailText;

  /**
   * Toolbar menu callback. Returning false for any other item lets other handlers see it. Search
   * replaces content_layout and goes on the back stack, so Back returns here.
   */
  private boolean onSearchMenuClicked(MenuItem item) {
    if (item.getItemId() == R.id.action_search) {
      requireActivity().getSupportFragmentManager()
          .beginTransaction()
          .replace(R.id.content_layout, SearchFragment.newInstance())
          .addToBackStack(null)
          .commit();
      return true;
    }
    return false;
  }

  private void onShuffleClicked(View v) {
    Fragment fragment = getChildFragmentManager().findFragmentById(R.id.layout_list_song);
    if (fragment instanceof SongListFragment) {
      ((SongListFragment) fragment).shufflePlay();
    }
  }

  public void refreshSongs() {
    Fragment fragment = getChildFragmentManager().findFragmentById(R.id.layout_list_song);
    if (fragment instanceof SongListFragment) {
      ((SongListFragment) fragment).loadSongs();
    }
  }

  /**
   * isDeleted chooses between removing the song from the child list and replacing its entry with
   * the given instance.
   */
  public void notifySongChanged(Song song, boolean isDeleted) {
    Fragment fragment = getChildFragmentManager().findFragmentById(R.id.layout_list_song);
    if (fragment instanceof SongListFragment) {
      if (isDeleted) {
        ((SongListFragment) fragment).removeSongFromAdapter(song);
      } else {
        ((SongListFragment) fragment).replaceSongInList(song);
      }
    }
  }

  /**
   * Handle the received message
   *
   * @param msg: the message contain song has deleted
   */
  public void handleSongMessage(Message msg) {
    Fragment fragment = getChildFragmentManager().findFragmentById(R.id.layout_list_song);
    if (fragment instanceof SongListFragment) {
      // A message carrying a Song means that song was deleted. An empty obj only refreshes which
      // song is marked as playing. The cast assumes obj holds a Song.
      if (msg.obj != null) {
        ((SongListFragment) fragment).removeSongFromAdapter((Song) msg.obj);
      } else {
        ((SongListFragment) fragment).refreshPlayingSong();
      }
    }

  }

  /**
   * init and header data for this fragment.
   */
  void setupDetailHeader(View view, String title, String detail) {
    Toolbar toolbar = view.findViewById(R.id.toolbar);
    toolbar.setTitle(title);
    toolbar.setNavigationIcon(R.drawable.ic_back);
    toolbar.setNavigationOnClickListener(this::onNavigateBack);

    toolbar.inflateMenu(R.menu.menu_detail);
    toolbar.setOnMenuItemClickListener(this::onSearchMenuClicked);

    detailText = view.findViewById(R.id.text_detail);
    detailText.setText(detail);

    view.findViewById(R.id.btn_shuffle).setOnClickListener(this::onShuffleClicked);
  }

  /**
   * Replaces any earlier child list, so a second call swaps lists. It is not added to the back
   * stack, so Back leaves the whole detail screen.
   */
  void showSongList(SongListFragment songListFragment) {
    FragmentTransaction ft = getChildFragmentManager().beginTransaction();
    ft.replace(R.id.layout_list_song, songListFragment);
    ft.commit();
  }

  public void highlightPlayingSong() {
    Fragment fragment = getChildFragmentManager().findFragmentById(R.id.layout_list_song);
    if (fragment instanceof SongListFragment) {
      ((SongListFragment) fragment).highlightPlayingSong();
    }
  }

  /**
   * Pops the activity's back stack, which undoes the transaction that opened this screen when that
   * transaction used addToBackStack.
   */
  private void onNavigateBack(View view) {
    requireActivity().getSupportFragmentManager().popBackStack();
  }

  public void updateSongCount(int numOfSongs) {
    // Overwrites the detail text from setupDetailHeader. For 12 songs it shows "12", a space, then
    // the num_of_songs string, with digits formatted for the default locale.
    detailText.setText(String.format(Locale.getDefault(), "%d %s", numOfSongs, getString(R.string.num_of_songs)));
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_detail, container, false);
  }
}
