/*
 * Lists the device's albums in a two-column grid. It is also the listener for the album action
 * dialog. loadDataInBackground refills the album list, and onLoadStarted and onDataLoaded switch
 * between the loading, empty and grid views. Opening an item's more-menu records selectedPosition.
 * performActionInBackground, handleSongsAction and applyAlbumArt all read that position, so they
 * act on the album most recently chosen there. Changing art goes through an image picker whose
 * result comes back to applyAlbumArt.
 */
package com.dallavan.musicplayer.fragment;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dallavan.musicplayer.MyApplication;
import com.dallavan.musicplayer.activity.MainActivity;
import com.dallavan.musicplayer.adapter.AlbumAdapter;
import com.dallavan.musicplayer.dialog.ChooseActionDialog;
import com.dallavan.musicplayer.utils.AlbumArtUtils;
import com.dallavan.musicplayer.utils.BitmapResizer;
import com.dallavan.musicplayer.utils.FileUtils;
import com.dallavan.musicplayer.utils.ImageUtils;
import com.dallavan.musicplayer.utils.ToastUtils;
import com.recorder.music.mp3.musicplayer.R;

import java.util.ArrayList;
import java.util.List;

import model.Album;
import model.FullSpanAlbum;
import viewmodel.ArtistViewModel;

public class AlbumGridFragment extends BasePlaylistsFragment {

    /**
     * Registered in the constructor because activity-result launchers must be registered before
     * the fragment is created.
     */
    private final ActivityResultLauncher<String> imagePicker;
    private RecyclerView recyclerView;

    private TextView emptyText;

    private View loadingLayout;

    private AlbumAdapter adapter;
    private ArtistViewModel viewModel;

    private List<Album> albums;
    /**
     * Index into albums of the item whose action menu was opened last; it is shared by the
     * background song load, playback and the picker result.
     */
    private int selectedPosition;

    public AlbumGridFragment() {
        imagePicker = registerForActivityResult(new ActivityResultContracts.GetContent(), uri -> applyAlbumArt(uri));
    }

    public static AlbumGridFragment newInstance() {
        return new AlbumGridFragment();
    }

    @Override
    public void rename() {
    }

    @Override
    public void changeAlbumArt() {
        // Restricts the picker to image MIME types; the chosen Uri, or null on cancel, comes back
        // to applyAlbumArt.
        imagePicker.launch("image/*");
    }

    @Override
    public void onDelete() {

    }

    @Override
    protected void loadDataInBackground() {
        // The adapter holds this same list object, so it is refilled in place rather than
        // replaced, and the grid is only told about it in onDataLoaded.
        albums.clear();
        albums.addAll(ImageUtils.getAlbums(getContext()));
    }

    @Override
    protected void handleSongsAction() {
        // songs comes from the base class and holds the album's tracks loaded by
        // performActionInBackground.
        if (songs.isEmpty()) {
            ToastUtils.showToast(requireContext(), R.string.song_list_empty, Toast.LENGTH_SHORT);
        } else {
            ImageUtils.playSongs(getActivity(), songs, albums.get(selectedPosition).getId(), 5);
            // After playback starts, a parent HomeFragment, if that is the host, refreshes its
            // tabs before an interstitial ad is shown.
            Fragment fragment = getParentFragment();
            if (fragment instanceof HomeFragment) {
                ((HomeFragment) fragment).refreshAllTabs();
            }
            ((MainActivity) requireActivity()).showInterstitialAd();
        }
    }

    private void openAlbum(int position) {
        Album album = albums.get(position);
        long albumId = album.getId();
        String albumName = album.getName();
        // For example, artist "Band" with 12 songs gives "Band . 12 " plus the num_of_songs text.
        String albumDetail = album.getArtist() + " . " + album.getNumberOfSongs() + " " + getString(R.string.num_of_songs);
        // Skips navigation when the fragment is no longer attached and getActivity returns null.
        if (getActivity() != null) {
            getActivity().getSupportFragmentManager().beginTransaction()
                    .replace(R.id.content_layout, AlbumDetailFragment.newInstance(albumId, albumName, albumDetail, album.getArtist()))
                    .addToBackStack(null).commit();
            ((MainActivity) getActivity()).showInterstitialAd();
        }
    }

    @Override
    protected void initViews(View rootView) {
        albums = new ArrayList<>();
        adapter = new AlbumAdapter(this, albums, position -> openAlbum(position));
        adapter.setMoreListener(position -> showActionDialog(position));
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // FullSpanAlbum entries stretch across both columns; every other album takes one
                // of the two.
                return (albums.get(position) instanceof FullSpanAlbum) ? 2 : 1;
            }
        });

        recyclerView = rootView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        emptyText = rootView.findViewById(R.id.text_no_item);
        loadingLayout = rootView.findViewById(R.id.loading_layout);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to the activity, so the album count set in onDataLoaded is visible to other
        // fragments using the same activity's ViewModelProvider.
        viewModel = new ViewModelProvider(getActivity()).get(ArtistViewModel.class);
    }

    private void showActionDialog(int position) {
        this.selectedPosition = position;
        ChooseActionDialog dialog = ChooseActionDialog.newInstance(ChooseActionDialog.TYPE_ALBUM, this);
        dialog.show(requireActivity().getSupportFragmentManager(), null);
    }

    @Override
    protected void performActionInBackground() {
        songs.clear();
        // The selection string is built by concatenating the id; for example, album id 42 gives
        // "album_id = 42".
        songs.addAll(ImageUtils.getSongs(getActivity(), MediaStore.Audio.Media.ALBUM_ID + " = " + albums.get(selectedPosition).getId()));
    }

    @Override
    protected void onDataLoaded() {
        loadingLayout.setVisibility(View.GONE);
        if (albums.isEmpty()) {
            emptyText.setText(R.string.no_have_album);
            emptyText.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            adapter.notifyDataSetChanged();
        }
        // Reported even when zero, so an empty library publishes a count of 0.
        viewModel.setAlbumCount(albums.size());
    }

    @Override
    protected void onLoadStarted() {
        emptyText.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    @Override
    protected void reloadContent() {
        if (MyApplication.isPremium()) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * A null Uri, such as from a cancelled picker, and a failed write both end in the same failure
     * toast.
     */
    private void applyAlbumArt(Uri uri) {
        if (uri != null) {
            String path = FileUtils.getPathFromUri(getContext(), uri);
            DisplayMetrics displayMetrics = new DisplayMetrics();
            requireActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            BitmapResizer resizer = new BitmapResizer(getContext());
            // The picked image is scaled against the display width in pixels before it is written
            // as the album's art.
            Bitmap bitmap = resizer.loadScaledBitmap(path, displayMetrics.widthPixels);
            if (AlbumArtUtils.writeAlbumArt(getContext(), bitmap, albums.get(selectedPosition).getId())) {
                // On success only the changed grid cell is redrawn, and the player is refreshed to
                // pick up the new art.
                adapter.notifyItemChanged(selectedPosition);
                ((MainActivity) requireActivity()).refreshPlayer();
            } else {
                ToastUtils.showToast(getContext(), getString(R.string.msg_change_album_art_fail), Toast.LENGTH_SHORT);
            }
        } else {
            ToastUtils.showToast(getContext(), getString(R.string.msg_change_album_art_fail), Toast.LENGTH_SHORT);
        }
    }
}
