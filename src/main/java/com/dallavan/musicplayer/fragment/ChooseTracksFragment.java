/*
 * Shows every song returned by ImageUtils.getSongs as a selectable, searchable list, and adds the
 * chosen songs either to the audiobook store in SongHistoryViewModel or to a playlist through
 * ImageUtils. onViewCreated wires the views and the adapter, then loads songs off the main thread
 * into the tracks list, which the adapter reads and filters by the search text. Selection changes
 * come back from the adapter through two callbacks that keep the Choose button and the select-all
 * control in step. In playlist mode the add runs on the io thread. Its result goes back to the
 * caller as the "addToPlaylist" fragment result, and the fragment pops itself; if the fragment was
 * stopped in the meantime, both steps wait for onStart.
 */
package com.dallavan.musicplayer.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.dallavan.musicplayer.MyApplication;
import com.dallavan.musicplayer.adapter.ChooseSongAdapter;
import com.dallavan.musicplayer.utils.ImageUtils;
import com.btbapps.core.EventLogger;
import com.recorder.music.mp3.musicplayer.R;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import model.Song;
import viewmodel.SongHistoryViewModel;

public class ChooseTracksFragment extends Fragment {
    /**
     * These argument keys are read back in onViewCreated; newInstance sets only the mode, so its
     * playlist id falls back to 0.
     */
    private static final String ARG_ADD_TO_LIST = "add_to_list";
    private static final String ARG_PLAYLIST_ID = "playlist_id";
    public static final int MODE_PLAYLIST = 0;
    public static final int MODE_AUDIOBOOK = 1;

    private View loadingLayout;
    private ProgressBar progressBar;
    /**
     * This list is handed to the adapter by reference; onTracksLoaded refills it in place and then
     * notifies the adapter, so it must not be reassigned.
     */
    private final List<Song> tracks = new ArrayList<>();
    private AppCompatRadioButton selectAllCheckBox;
    private SongHistoryViewModel viewModel;
    private ChooseSongAdapter adapter;
    /**
     * onViewCreated replaces this from the arguments; when arguments exist but lack the mode key,
     * the mode becomes MODE_AUDIOBOOK, not this default.
     */
    private int addTarget = MODE_PLAYLIST;
    /**
     * In playlist mode the Choose button does anything only when this is above 0.
     */
    private long playlistId;
    private TextView emptyText;
    private View selectAllView;
    /**
     * Holds the most recent background job, either the song load or the playlist add, and is
     * disposed in onDestroyView.
     */
    private Disposable disposable;
    private TextView chooseButton;
    /**
     * Keeps the last search text so that a query typed before the songs finish loading is applied
     * again in onTracksLoaded.
     */
    private String searchQuery;
    private SearchView searchView;
    
    /**
     * onStop sets isStopped and onStart clears it; while it is set, a playlist result is parked in
     * hasPendingResult and pendingSuccess instead of being delivered.
     */
    private boolean isStopped = false;
    private boolean hasPendingResult = false;
    private boolean pendingSuccess = false;

    public static ChooseTracksFragment newInstance(int addTo) {
        Bundle args = new Bundle();
        args.putInt(ARG_ADD_TO_LIST, addTo);

        ChooseTracksFragment fragment = new ChooseTracksFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Only this factory sets a playlist id, and onChooseClick starts the add only when that id is
     * above 0; newInstance(MODE_PLAYLIST) leaves it at 0.
     */
    public static ChooseTracksFragment newInstanceForPlaylist(long playlistId) {
        Bundle args = new Bundle();
        args.putInt(ARG_ADD_TO_LIST, MODE_PLAYLIST);
        args.putLong(ARG_PLAYLIST_ID, playlistId);

        ChooseTracksFragment fragment = new ChooseTracksFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_choose_tracks, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        
        if (getActivity() != null) {
            // Resize lets the layout shrink above the keyboard while searching; onDestroyView
            // switches the activity back to pan mode.
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }

        if (getArguments() != null) {
            addTarget = getArguments().getInt(ARG_ADD_TO_LIST, MODE_AUDIOBOOK);
            playlistId = getArguments().getLong(ARG_PLAYLIST_ID, 0);
        }

        setupSearch(view);
        
        loadingLayout = view.findViewById(R.id.layout_loading);
        progressBar = view.findViewById(R.id.progress_bar);
        emptyText = view.findViewById(R.id.text_no_item);
        selectAllCheckBox = view.findViewById(R.id.rb_select_all);
        chooseButton = view.findViewById(R.id.btn_choose);
        chooseButton.setOnClickListener(this::onChooseClick);
        selectAllView = view.findViewById(R.id.select_all);
        selectAllView.setOnClickListener(this::onSelectAllClick);
        // The adapter calls onItemSelectionChanged on a selection change and calls
        // updateSelectAllState, which works out the empty text and the select-all state from the
        // adapter's current item count.
        adapter = new ChooseSongAdapter(tracks,
                this::onItemSelectionChanged,
                this::updateSelectAllState);
        RecyclerView rvLibraryTracks = view.findViewById(R.id.rv_list_songs);
        rvLibraryTracks.setAdapter(adapter);

        // The select-all row stays hidden until onTracksLoaded finds at least one song.
        selectAllView.setVisibility(View.GONE);
        // Songs load on the io thread and arrive on the main thread (a failed load arrives as an
        // empty list); onDestroyView disposes this so the callback never touches views that are gone.
        disposable = Observable.fromCallable(this::loadTracks)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onTracksLoaded, error -> onTracksLoaded(new ArrayList<>()));
    }


    private void setupSearch(View view) {
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(this::onNavigationClick);
        MenuItem searchItem = toolbar.getMenu().findItem(R.id.action_search);
        searchView = (SearchView) searchItem.getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            // Both submit and change filter the adapter, so the list narrows on every keystroke;
            // returning false leaves the SearchView's default handling in place.
            @Override
            public boolean onQueryTextSubmit(String query) {
                searchQuery = query;
                adapter.getFilter().filter(query);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                searchQuery = newText;
                adapter.getFilter().filter(newText);
                return false;
            }
        });
    }

    /**
     * Checks run in a fixed order: nothing happens while the add overlay is showing, so the user
     * cannot leave before the result arrives; an expanded search is collapsed next; only after
     * both is the fragment popped.
     */
    public void handleBack() {
        // If loading is in progress, block back press
        if (loadingLayout.getVisibility() == View.VISIBLE) {
            return;
        }
        if (!searchView.isIconified()) {
            searchView.setIconified(true);
            return;
        }
        if (getActivity() != null) {
            getActivity().getSupportFragmentManager().popBackStack();
        }
    }

    private void onNavigationClick(View view) {
        handleBack();
    }


    /**
     * Runs on the io thread and passes the null second argument straight to ImageUtils.getSongs.
     */
    private List loadTracks() throws Exception {
        return ImageUtils.getSongs(getContext(), null);
    }

    /**
     * On an empty list only the empty text is shown, and tracks keeps its old contents; otherwise
     * tracks is replaced and any current query is filtered again, so the visible rows match the
     * search box.
     */
    private void onTracksLoaded(List list) throws Throwable {
        progressBar.setVisibility(View.GONE);
        if (list.isEmpty()) {
            emptyText.setVisibility(View.VISIBLE);
            selectAllView.setVisibility(View.GONE);
        } else {
            selectAllView.setVisibility(View.VISIBLE);
            tracks.clear();
            tracks.addAll(list);
            adapter.notifyDataSetChanged();
            emptyText.setVisibility(View.GONE);
            if (searchQuery != null) {
                adapter.getFilter().filter(searchQuery);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view model is scoped to the activity, so audiobook inserts go to the
        // SongHistoryViewModel instance shared with any other fragment of that activity that asks
        // for it.
        viewModel = new ViewModelProvider(getActivity()).get(SongHistoryViewModel.class);
    }

    /**
     * toggleSelectAll returns the new selection count, which sets the button text.
     */
    private void onSelectAllClick(View v) {
        int selectedCount = adapter.toggleSelectAll();
        updateSelectedCount(selectedCount);
    }

    /**
     * The count passed in is not used; the total comes from getAllSelectedSongs instead.
     */
    private void onItemSelectionChanged(int selectedCount) {
        updateSelectedCount(adapter.getAllSelectedSongs().size());
    }

    private void onChooseClick(View v) {
        searchView.clearFocus();
        
        // Audiobook mode inserts through the view model and leaves at once. Playlist mode with an
        // id above 0 shows the overlay, which also blocks back, and runs the add off the main
        // thread. Any other case, such as playlist mode with id 0, does nothing.
        if (addTarget == MODE_AUDIOBOOK) {
            List<Song> selectedList = adapter.getAllSelectedSongs();
            viewModel.insertSongs(selectedList.toArray(new Song[0]));
            Toast.makeText(getContext(), R.string.msg_add_to_audiobooks_success, Toast.LENGTH_SHORT).show();
            if (getActivity() != null) {
                getActivity().getSupportFragmentManager().popBackStack();
            }
            EventLogger.logEvent(getActivity(), "unknown", null, MyApplication.isPremium());
        } else if (addTarget == MODE_PLAYLIST && playlistId > 0) {
            // Show loading and add tracks to playlist on background thread
            loadingLayout.setVisibility(View.VISIBLE);
            
            disposable = Observable.fromCallable(this::addTracksToPlaylist)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            this::onAddToPlaylistResult,
                            this::onError
                    );
        }
    }
    
    /**
     * Reads the selection when the io thread runs it, so it uses the songs selected at that
     * moment.
     */
    private Boolean addTracksToPlaylist() throws Exception {
        return ImageUtils.addSongsToPlaylist(getContext(), playlistId, adapter.getAllSelectedSongs());
    }
    
    /**
     * Runs on the main thread both on success and, through onError, on failure. The toast always
     * shows, but the fragment result and the pop wait for onStart while the fragment is stopped,
     * because fragment transactions are not allowed once the state is saved.
     */
    private void onAddToPlaylistResult(Boolean success) throws Throwable {
        loadingLayout.setVisibility(View.GONE);
        
        if (success) {
            Toast.makeText(getContext(), R.string.msg_add_to_playlist_success, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getContext(), R.string.msg_add_to_playlist_failed, Toast.LENGTH_SHORT).show();
        }
        
        // If the fragment is stopped, deliver the result in onStart
        if (isStopped) {
            hasPendingResult = true;
            pendingSuccess = success;
        } else {
            // Notify the caller of the result
            Bundle bundle = new Bundle();
            bundle.putBoolean("add_to_success", success);
            getActivity().getSupportFragmentManager().setFragmentResult("addToPlaylist", bundle);
            getActivity().getSupportFragmentManager().popBackStack();
            EventLogger.logEvent(getActivity(), "unknown", null, MyApplication.isPremium());
        }
    }
    
    /**
     * Any error from the add, including an exception thrown inside ImageUtils, is reported as a
     * failed add.
     */
    private void onError(Throwable error) throws Throwable {
        onAddToPlaylistResult(false);
    }

    @Override
    public void onStart() {
        super.onStart();
        isStopped = false;
        
        // If there's a pending result from background task, handle it now
        if (hasPendingResult) {
            // The flag is cleared first so the result is delivered once, even if onStart runs
            // again; this deferred path skips the EventLogger call made by the immediate path.
            hasPendingResult = false;
            Bundle bundle = new Bundle();
            bundle.putBoolean("add_to_success", pendingSuccess);
            getActivity().getSupportFragmentManager().setFragmentResult("addToPlaylist", bundle);
            getActivity().getSupportFragmentManager().popBackStack();
        }
    }
    
    @Override
    public void onStop() {
        super.onStop();
        isStopped = true;
    }
    
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (disposable != null) {
            disposable.dispose();
        }
        
        // Puts back the pan mode, undoing the resize mode set when the view was created.
        if (getActivity() != null) {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }
    }

    /**
     * Shows the button with add_selected_track formatted with the count, for example 3 for three
     * songs, and hides it at 0; the select-all box is checked only when getSelectedSongs has as
     * many entries as the adapter has items.
     */
    private void updateSelectedCount(int selectedCount) {
        if (selectedCount > 0) {
            chooseButton.setText(String.format(Locale.getDefault(),
                    getString(R.string.add_selected_track), selectedCount));
            chooseButton.setVisibility(View.VISIBLE);
        } else {
            chooseButton.setVisibility(View.GONE);
        }
        selectAllCheckBox.setChecked(adapter.getSelectedSongs().size() == adapter.getItemCount());
    }

    private void updateSelectAllState() {
        // With no items, the empty text replaces the select-all row and the box is unchecked, so
        // an empty list never reads as all selected.
        if (adapter.getItemCount() == 0) {
            emptyText.setVisibility(View.VISIBLE);
            selectAllView.setVisibility(View.GONE);
            selectAllCheckBox.setChecked(false);
        } else {
            emptyText.setVisibility(View.GONE);
            selectAllView.setVisibility(View.VISIBLE);
            selectAllCheckBox.setChecked(adapter.getSelectedSongs().size() == adapter.getItemCount());
        }
    }
}
