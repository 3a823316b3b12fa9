/*
 * Lists folders, each row showing the folder name and a detail line made of the song count, a
 * label and the path. It passes the tapped row's position to an ItemClickListener. The list is
 * read in place, so any change to it must be followed by an adapter notification.
 */
package com.dallavan.musicplayer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dallavan.musicplayer.listener.ItemClickListener;
import com.recorder.music.mp3.musicplayer.R;

import java.util.List;

import model.Folder;

public class FolderAdapter extends RecyclerView.Adapter<FolderAdapter.FolderViewHolder> {

    private final Context context;
    private final List<Folder> folders;
    private final ItemClickListener itemListener;

    public FolderAdapter(Context context, List<Folder> folders, ItemClickListener itemListener) {
        this.context = context;
        this.folders = folders;
        this.itemListener = itemListener;
    }

    /**
     * The listener is optional; when none is set, taps do nothing.
     */
    private void onItemClick(FolderViewHolder holder, View view) {
        if (itemListener != null) {
            itemListener.onItemClick(holder.getAdapterPosition());
        }
    }

    @Override
    public void onBindViewHolder(final FolderViewHolder holder, int position) {
        Folder folder = folders.get(position);

        holder.folderNameView.setText(folder.getName());
        // Joins the count, the localized label and the path with spaces, giving text such as "12
        // <num_of_songs text> /storage/Music".
        holder.folderDetailView.setText(folder.getSongCount() + " "
                + context.getString(R.string.num_of_songs) + " " + folder.getPath());
        // Uses the holder's position at tap time rather than the bound position, which can go
        // stale after inserts or removals.
        holder.itemLayout.setOnClickListener(view -> onItemClick(holder, view));
    }

    @NonNull
    @Override
    public FolderViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_folder,
                viewGroup, false);
        return new FolderViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return folders.size();
    }

    public static class FolderViewHolder extends RecyclerView.ViewHolder {

        View itemLayout;
        TextView folderNameView, folderDetailView;

        public FolderViewHolder(View itemView) {
            super(itemView);

            itemLayout = itemView.findViewById(R.id.item_folder);
            folderNameView = itemView.findViewById(R.id.folder_name);
            folderDetailView = itemView.findViewById(R.id.folder_detail);
        }
    }
}
