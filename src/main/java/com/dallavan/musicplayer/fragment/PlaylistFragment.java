/*
 * Lists the device playlists and acts on the one picked through its options button. initViews
 * creates the list and an adapter that share one ArrayList; loadDataInBackground refills that
 * list; onLoadStarted and onDataLoaded switch between the loading, empty and list views.
 * selectedPosition is set when the options dialog opens and is the index that delete, rename, song
 * loading and playback all read, so those actions apply to the row last chosen. Tapping a row
 * opens its PlaylistDetailFragment and asks MainActivity for an interstitial ad.
 */
package com.dallavan.musicplayer.fragment;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dallavan.musicplayer.MyApplication;
import com.dallavan.musicplayer.activity.MainActivity;
import com.dallavan.musicplayer.adapter.PlaylistAdapter;
import com.dallavan.musicplayer.dialog.ChooseActionDialog;
import com.dallavan.musicplayer.dialog.ConfirmDialog;
import com.dallavan.musicplayer.utils.DialogUtils;
import com.dallavan.musicplayer.utils.ImageUtils;
import com.dallavan.musicplayer.utils.ToastUtils;
import com.recorder.music.mp3.musicplayer.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import model.Playlist;

/**
 * Fragment for display, control list of playlist
 */
public class PlaylistFragment extends BasePlaylistsFragment {

  private RecyclerView recyclerView;
  private PlaylistAdapter adapter;
  private TextView emptyText;
  private List<Playlist> playlists;
  /**
   * Set only by showPlaylistOptions. It is read by deletePlaylist, renamePlaylist, rename,
   * performActionInBackground and handleSongsAction as an index into playlists.
   */
  private int selectedPosition;
  private View loadingView;

  /**
   * Show options dialog on selected playlist item
   *
   * @param position: position of playlist selected
   */
  private void showPlaylistOptions(int position) {
    selectedPosition = position;
    ChooseActionDialog.newInstance(ChooseActionDialog.TYPE_PLAYLIST, this).show(requireActivity().getSupportFragmentManager(), null);
  }

  /**
   * Returns null because the confirm callback is typed to return kotlin Unit. The row is removed
   * only when the store reports more than zero rows deleted; otherwise only the failure toast
   * appears. Deleting the last playlist shows the empty message.
   */
  private Unit deletePlaylist() {
    if (ImageUtils.deletePlaylist(getActivity(), playlists.get(selectedPosition).getId()) > 0) {
      playlists.remove(selectedPosition);
      adapter.notifyDataSetChanged();
      if (playlists.isEmpty()) {
        emptyText.setText(R.string.no_have_playlist);
        emptyText.setVisibility(View.VISIBLE);
      }
      ToastUtils.showToast(getActivity(), getString(R.string.msg_delete_playlist_success), Toast.LENGTH_SHORT);
    } else {
      ToastUtils.showToast(getActivity(), getString(R.string.msg_delete_playlist_failed), Toast.LENGTH_SHORT);
    }
    return null;
  }

  private void renamePlaylist(String title) {
    for (Playlist playlist : playlists) {
      // Compares against every playlist, the selected one included, so renaming "Road" to "Road"
      // is reported as existing. The match is case-sensitive, so "road" passes.
      if (playlist.getName().equals(title)) {
        // tên playlist đã tồn tại
        ToastUtils.showToast(getContext(), R.string.playlist_exist, Toast.LENGTH_SHORT);
        return;
      }
    }
    // The in-memory name and the row change only after the store reports more than zero rows
    // updated.
    if (ImageUtils.renamePlaylist(getContext(), playlists.get(selectedPosition).getId(), title) > 0) {
      playlists.get(selectedPosition).setName(title);
      adapter.notifyDataSetChanged();
      ToastUtils.showToast(getContext(), getString(R.string.msg_rename_playlist_success), Toast.LENGTH_SHORT);
    } else {
      ToastUtils.showToast(getContext(), getString(R.string.msg_rename_playlist_failed), Toast.LENGTH_SHORT);
    }
  }

  /**
   * Open detail screen for selected playlist
   */
  private void openPlaylist(int position) {
    Playlist playlist = playlists.get(position);
    long id = playlist.getId();
    String name = playlist.getName();
    // Built from the cached song count: 7 gives "7", a space, then the num_of_songs string.
    String detail = playlist.getSongCount() + " " + getString(R.string.num_of_songs);
    // Skips navigation when the fragment is detached. The ad call casts the host to MainActivity.
    if (getActivity() != null) {
      getActivity().getSupportFragmentManager()
          .beginTransaction()
          .replace(R.id.content_layout, PlaylistDetailFragment.newInstance(id, name, detail))
          .addToBackStack(null)
          .commit();
      ((MainActivity) getActivity()).showInterstitialAd();
    }
  }

  @Override
  protected void reloadContent() {
    // Only premium users get a redraw here; for others the call changes nothing.
    if (MyApplication.isPremium()) {
      adapter.notifyDataSetChanged();
    }
  }

  @Override
  public void onDelete() {
    if (getActivity() != null) {
      ConfirmDialog.newInstance(getString(R.string.msg_confirm_delete_playlist), this::deletePlaylist)
          .show(getActivity().getSupportFragmentManager(), ConfirmDialog.class.getSimpleName());
    }
  }

  @Override
  protected void loadDataInBackground() {
    // Clears and refills the same list object the adapter holds, so the new rows appear once
    // onDataLoaded notifies the adapter.
    playlists.clear();
    playlists.addAll(ImageUtils.getPlaylists(getContext()));
  }

  @Override
  protected void initViews(View view) {
    playlists = new ArrayList<>();
    adapter = new PlaylistAdapter(getActivity(), playlists, 1, this::openPlaylist);
    adapter.setMoreListener(this::showPlaylistOptions);
    recyclerView = view.findViewById(R.id.recycler_view);
    recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    recyclerView.setAdapter(adapter);
    emptyText = view.findViewById(R.id.text_no_item);
    loadingView = view.findViewById(R.id.loading_layout);
  }

  @Override
  protected void performActionInBackground() {
    songs.clear();
    // Fills the inherited songs list with the selected playlist's songs, which handleSongsAction
    // then plays or reports as empty.
    songs.addAll(ImageUtils.getPlaylistSongs(getActivity(), playlists.get(selectedPosition).getId()));
  }

  @Override
  protected void onDataLoaded() {
    loadingView.setVisibility(View.GONE);
    if (playlists.isEmpty()) {
      emptyText.setText(R.string.no_have_playlist);
      emptyText.setVisibility(View.VISIBLE);
    } else {
      recyclerView.setVisibility(View.VISIBLE);
      adapter.notifyDataSetChanged();
    }
  }

  @Override
  protected void onLoadStarted() {
    emptyText.setVisibility(View.GONE);
    loadingView.setVisibility(View.VISIBLE);
    recyclerView.setVisibility(View.GONE);
  }

  @Override
  protected void handleSongsAction() {
    if (songs.isEmpty()) {
      ToastUtils.showToast(requireContext(), R.string.song_list_empty, Toast.LENGTH_SHORT);
    } else {
      // Once playback starts, a HomeFragment parent, if there is one, refreshes all its tabs.
      ImageUtils.playSongs(getActivity(), songs, playlists.get(selectedPosition).getId(), 3);
      Fragment fragment = getParentFragment();
      if (fragment instanceof HomeFragment) {
        ((HomeFragment) fragment).refreshAllTabs();
      }
      ((MainActivity)requireActivity()).showInterstitialAd();
    }
  }

  /**
   * Factory method to create fragment
   */
  public static PlaylistFragment newInstance() {
    return new PlaylistFragment();
  }

  @Override
  public void rename() {
    // The current name prefills the input, and renamePlaylist receives the entered text.
    DialogUtils.showTextInputDialog(getContext(),
        getString(R.string.rename),
        playlists.get(selectedPosition).getName(),
        getString(R.string.msg_song_title_empty),
        this::renamePlaylist);
  }

  @Override
  public void changeAlbumArt() {

  }

}  // end class
