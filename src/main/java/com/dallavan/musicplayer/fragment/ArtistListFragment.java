/*
 * Shows the device's artists in a list, with loading and empty states. loadDataInBackground
 * refills the artist list that the adapter holds, and onDataLoaded shows either the list or the
 * empty text, then publishes the count to an activity-scoped ArtistViewModel. Tapping a row opens
 * ArtistDetailFragment. The row's "more" button first records selectedIndex, then opens
 * ChooseActionDialog. performActionInBackground and handleSongsAction both read that index: they
 * fill the inherited songs list with that artist's songs and play them.
 */
package com.dallavan.musicplayer.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dallavan.musicplayer.MyApplication;
import com.dallavan.musicplayer.activity.MainActivity;
import com.dallavan.musicplayer.adapter.ArtistAdapter;
import com.dallavan.musicplayer.dialog.ChooseActionDialog;
import com.dallavan.musicplayer.utils.ToastUtils;
import com.dallavan.musicplayer.utils.ImageUtils;
import com.recorder.music.mp3.musicplayer.R;

import java.util.ArrayList;
import java.util.List;

import model.Artist;
import viewmodel.ArtistViewModel;

public class ArtistListFragment extends BasePlaylistsFragment {
    private ArtistAdapter adapter;
    private TextView emptyText;
    private RecyclerView recyclerView;
    private View loadingLayout;
    private List<Artist> artists = new ArrayList<>();
    private ArtistViewModel viewModel;
    /**
     * Position in artists of the row whose options were last opened; it must still be a valid
     * index when performActionInBackground and handleSongsAction run.
     */
    private int selectedIndex;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to the activity, so the artist count set in onDataLoaded is visible to other
        // fragments of the same activity.
        viewModel = new ViewModelProvider(getActivity()).get(ArtistViewModel.class);
    }

    private void showArtistOptions(int position) {
        // Stored before the dialog opens because the follow-up actions look the artist up by this
        // index rather than receiving it.
        selectedIndex = position;
        ChooseActionDialog.newInstance(this).show(requireActivity().getSupportFragmentManager(), null);
    }

    private void openArtistSongs(int position) {
        Artist artist = artists.get(position);
        long id = artist.getId();
        String artistName = artist.getName();
        // For an artist with 12 songs the title is "12 " followed by the num_of_songs string.
        String title = artist.getSongCount() + " " + getString(R.string.num_of_songs);
        if (getActivity() != null) {
            getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.content_layout, ArtistDetailFragment.newInstance(id, artistName, title)).addToBackStack(null).commit();
            ((MainActivity) getActivity()).showInterstitialAd();
        }
    }

    @Override
    protected void initViews(View view) {
        // This list object goes to the adapter, and loadDataInBackground later refills it in
        // place.
        artists = new ArrayList<>();
        adapter = new ArtistAdapter(this, artists, this::openArtistSongs);
        adapter.setMoreListener(this::showArtistOptions);

        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);

        emptyText = view.findViewById(R.id.text_no_item);
        loadingLayout = view.findViewById(R.id.loading_layout);
    }

    @Override
    public void rename() {

    }

    @Override
    public void changeAlbumArt() {

    }

    @Override
    protected void loadDataInBackground() {
        // Refills the existing list rather than replacing it.
        artists.clear();
        artists.addAll(ImageUtils.getArtists(getContext()));
    }

    @Override
    protected void performActionInBackground() {
        songs.clear();
        // For artist id 42 the selection passed is "artist_id = 42"; songs is the list inherited
        // from the base class.
        songs.addAll(ImageUtils.getSongs(getActivity(), "artist_id = " + artists.get(selectedIndex).getId()));
    }

    @Override
    protected void onLoadStarted() {
        // Loading hides both the list and the empty text, so only the spinner shows.
        emptyText.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    @Override
    protected void onDataLoaded() {
        loadingLayout.setVisibility(View.GONE);
        // On an empty result the recycler stays GONE from onLoadStarted and only the message
        // appears.
        if (artists.isEmpty()) {
            emptyText.setText(R.string.no_have_artist);
            emptyText.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            adapter.notifyDataSetChanged();
        }
        // Published on both branches, including a count of zero.
        viewModel.setArtistCount(artists.size());
    }

    @Override
    protected void handleSongsAction() {
        if (songs.isEmpty()) {
            ToastUtils.showToast(requireContext(), R.string.song_list_empty, Toast.LENGTH_SHORT);
        } else {
            // Plays the songs gathered by performActionInBackground, passing the selected artist's
            // id with them.
            ImageUtils.playSongs(getActivity(), songs, artists.get(selectedIndex).getId(), 4);
            ((MainActivity) requireActivity()).showInterstitialAd();
        }
    }

    @Override
    protected void reloadContent() {
        // Redraws rows only for premium users; otherwise nothing is refreshed.
        if (MyApplication.isPremium()) adapter.notifyDataSetChanged();
    }

    @Override
    public void onDelete() {

    }

    public static ArtistListFragment newInstance() {
        return new ArtistListFragment();
    }
}
