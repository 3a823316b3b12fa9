/*
 * Shows one folder's songs. It takes a folder id, name and path from its arguments, titles a
 * toolbar with the name, and embeds a song list for that folder in a child container. The shuffle
 * button finds that embedded list through the child fragment manager and asks it to shuffle-play.
 * The toolbar's search item and back arrow act on the host activity's fragment manager instead:
 * search opens on the back stack, and back pops the current entry. Arguments must be set, as
 * newInstance does, before the view is created.
 */
package com.dallavan.musicplayer.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.recorder.music.mp3.musicplayer.R;

public class FolderDetailFragment extends Fragment {

    /**
     * Filled from the arguments in onViewCreated and passed on to the embedded song list; these
     * fields hold defaults until the view exists.
     */
    private long folderId;
    private String folderName;
    private String folderPath;

    public FolderDetailFragment() {

    }

    /**
     * The values are kept in the arguments, so a fragment rebuilt through the empty constructor
     * reads them again in onViewCreated.
     */
    public static FolderDetailFragment newInstance(long folderId, String folderName, String folderPath) {
        FolderDetailFragment detailFragment = new FolderDetailFragment();
        Bundle args = new Bundle();
        args.putLong("folder_id", folderId);
        args.putString("folder_path", folderPath);
        args.putString("folder_name", folderName);
        detailFragment.setArguments(args);
        return detailFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,  @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_detail, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // requireArguments throws IllegalStateException when no arguments were set, so a fragment
        // made with the bare constructor fails here.
        folderId = requireArguments().getLong("folder_id");
        folderPath = requireArguments().getString("folder_path");
        folderName = requireArguments().getString("folder_name");
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.setTitle(folderName);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(this::onBackClick);
        toolbar.inflateMenu(R.menu.menu_detail);
        toolbar.setOnMenuItemClickListener(this::onMenuItemClick);

        View shuffle = view.findViewById(R.id.btn_shuffle);
        shuffle.setOnClickListener(this::onShuffleClick);

        // The list is placed in this fragment's child manager, and onShuffleClick looks it up in
        // that same manager by container id.
        FragmentManager manager = getChildFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // Each time the view is created, a new list replaces whatever the child manager holds in
        // that container, including one restored from saved state.
        SongListFragment songListFragment = SongListFragment.newInstanceForFolder(8, folderName, folderId, folderPath);
        transaction.replace(R.id.layout_list_song, songListFragment);
        // commit is asynchronous, so the list is attached after this method returns rather than
        // immediately.
        transaction.commit();
    }

    private void onShuffleClick(View view) {
        FragmentManager manager = getChildFragmentManager();
        // Because the list is committed asynchronously, this can be null right after the view is
        // built; the instanceof test then fails and the click does nothing.
        Fragment fragment = manager.findFragmentById(R.id.layout_list_song);
        if (fragment instanceof SongListFragment) {
            SongListFragment songListFragment = (SongListFragment) fragment;
            songListFragment.shufflePlay();
        }

    }

    private boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.action_search) {
            openSearchFragment();
            return true;
        }
        // Returning false tells the toolbar that items other than search were not handled here.
        return false;
    }

    private void openSearchFragment() {
        FragmentManager manager = requireActivity().getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // The search screen replaces the host's content container, not this fragment's child
        // container, and addToBackStack lets a back press return to this folder.
        transaction.replace(R.id.content_layout, SearchFragment.newInstance());
        transaction.addToBackStack(null);
        transaction.commit();
    }

    private void onBackClick(View view) {
        // Pops the top entry of the activity manager's back stack; popBackStack is asynchronous
        // and does nothing when that stack is empty.
        requireActivity().getSupportFragmentManager().popBackStack();
    }
}
