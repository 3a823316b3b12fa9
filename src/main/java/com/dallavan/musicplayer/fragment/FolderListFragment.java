/*
 * Lists the folders stored in the folder preferences, where each key is a folder path and each
 * value its song count. Tapping a row opens that folder's detail screen. A long press records
 * selectedPosition and opens the default action dialog. performActionInBackground then loads the
 * chosen folder's songs, and handleSongsAction plays them. The rename, art and delete callbacks do
 * nothing here.
 */
package com.dallavan.musicplayer.fragment;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dallavan.musicplayer.MyApplication;
import com.dallavan.musicplayer.adapter.FolderAdapter;
import com.dallavan.musicplayer.dialog.ChooseActionDialog;
import com.dallavan.musicplayer.listener.RecyclerItemClickListener;
import com.dallavan.musicplayer.utils.ImageUtils;
import com.dallavan.musicplayer.utils.PrefUtils;
import com.recorder.music.mp3.musicplayer.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import model.Folder;

public class FolderListFragment extends BasePlaylistsFragment {

    private RecyclerView recyclerView;

    private TextView emptyText;

    private View loadingLayout;

    private FolderAdapter adapter;

    private List<Folder> folders;
    /**
     * Set on long press and read by performActionInBackground and handleSongsAction, so those act
     * on the folder pressed last.
     */
    private int selectedPosition;

    public static FolderListFragment newInstance() {
        return new FolderListFragment();
    }

    @Override
    protected void handleSongsAction() {
        ImageUtils.playSongs(getActivity(), songs, folders.get(selectedPosition).getId(), 8);
    }

    @Override
    protected void loadDataInBackground() {
        // The counter is incremented before use, so folders get ids -11, -12, -13 and so on.
        long i = 0;
        final SharedPreferences sh = PrefUtils.getFolderPreferences(requireContext());
        final Map<String, ?> allEntries = sh.getAll();
        // Ids follow the order in which getAll's map yields entries, not anything in the path
        // itself.
        for (final Map.Entry<String, ?> entry : allEntries.entrySet()) {
            i++;
            String path = entry.getKey();
            Folder folder = new Folder();
            folder.setId(-10 - i);
            folder.setPath(path);
            // For "/storage/Music/Rock" the name is "Rock" and the parent is "/storage/Music"; a
            // key with no slash makes substring(0, -1) throw, so every key must contain one.
            folder.setName(path.substring(path.lastIndexOf("/") + 1));
            folder.setParentPath(path.substring(0, path.lastIndexOf("/")));
            // The stored value's text must parse as an int, or NumberFormatException is thrown.
            folder.setSongCount(Integer.parseInt(entry.getValue().toString()));
            folders.add(folder);
        }
    }

    @Override
    protected void initViews(View rootView) {
        folders = new ArrayList<>();
        // No adapter click listener is given; taps and long presses come from the
        // RecyclerItemClickListener added below.
        adapter = new FolderAdapter(getActivity(), folders, null);
        recyclerView = rootView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(
                new RecyclerItemClickListener(getActivity(), recyclerView, new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        openFolder(position);
                    }

                    @Override
                    public void onItemLongClick(View view, int position) {
                        selectedPosition = position;
                        // The one-argument factory gives the default type, so the dialog offers
                        // only shuffle, play next and add to queue.
                        ChooseActionDialog.newInstance(FolderListFragment.this).show(requireActivity().getSupportFragmentManager(), null);
                    }
                }));
        emptyText = rootView.findViewById(R.id.text_no_item);
        loadingLayout = rootView.findViewById(R.id.loading_layout);
    }

    @Override
    protected void performActionInBackground() {
        songs.clear();
        songs.addAll(ImageUtils.getSongsInFolder(getActivity(), folders.get(selectedPosition).getPath()));
    }

    @Override
    protected void onDataLoaded() {
        loadingLayout.setVisibility(View.GONE);
        if (folders.isEmpty()) {
            emptyText.setText(R.string.no_have_album);
            emptyText.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            adapter.notifyDataSetChanged();
        }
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

    @Override
    public void rename() {
    }

    @Override
    public void changeAlbumArt() {

    }

    @Override
    public void onDelete() {
    }

    /**
     * Replaces the main content with the folder's detail screen and adds it to the back stack, so
     * Back returns to this list.
     */
    private void openFolder(int position) {
        Folder folder = folders.get(position);
        Fragment fragment = FolderDetailFragment.newInstance(folder.getId(), folder.getName(), folder.getPath());
        FragmentTransaction transaction = requireActivity().getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.content_layout, fragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }
}
