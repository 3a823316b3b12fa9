/*
 * Backs a song list the user can search and select from. Each row shows the song's number, title,
 * artist and duration with a radio button, and tapping a row flips that song's selected flag.
 * allSongs keeps the full list and filteredSongs holds the rows shown; getFilter replaces
 * filteredSongs. Both lists hold the same Song objects, so selections made while a filter is
 * active stay on those songs. getSelectedSongs reads the visible rows, getAllSelectedSongs reads
 * every song, and toggleSelectAll acts only on the visible rows.
 */
package com.dallavan.musicplayer.adapter;

import android.media.MediaMetadataRetriever;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.recyclerview.widget.RecyclerView;

import com.dallavan.musicplayer.listener.ItemClickListener;
import com.dallavan.musicplayer.utils.PrefUtils;
import com.recorder.music.mp3.musicplayer.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import model.Song;

public class ChooseSongAdapter extends RecyclerView.Adapter<ChooseSongAdapter.ChooseSongViewHolder> implements Filterable {

    private final List<Song> allSongs;
    private final ItemClickListener itemListener;
    private final FilterListener filterListener;
    /**
     * Starts as the very list passed in and is replaced by each filter result; every
     * position-based method reads this list, not allSongs.
     */
    private List<Song> filteredSongs;

    public ChooseSongAdapter(List<Song> songList, ItemClickListener itemListener, FilterListener filterListener) {
        this.allSongs = songList;
        this.filteredSongs = songList;
        this.itemListener = itemListener;
        this.filterListener = filterListener;
    }

    /**
     * Reads the duration in milliseconds from the file's metadata. Returns 0 when the path can't
     * be opened, the key is absent or the value doesn't parse. The retriever is released on every
     * path.
     */
    private long getDurationFromPath(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String durationString = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (durationString != null) {
                return Long.parseLong(durationString);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    /**
     * Flips the selection, redraws just that row, then reports the row's current adapter position
     * to the listener, which can read the new state through the getters.
     */
    private void toggleSong(Song song, ChooseSongViewHolder holder, View view) {
        song.setSelected(!song.isSelected());
        notifyItemChanged(holder.getAdapterPosition());
        if (itemListener != null) {
            itemListener.onItemClick(holder.getAdapterPosition());
        }
    }

    public List<Song> getSelectedSongs() {
        List<Song> list = new ArrayList<>();
        for (Song song : filteredSongs) {
            if (song.isSelected()) {
                list.add(song);
            }
        }
        return list;
    }

    /**
     * Unlike getSelectedSongs, also counts songs that the current filter hides.
     */
    public List<Song> getAllSelectedSongs() {
        List<Song> list = new ArrayList<>();
        for (Song song : allSongs) {
            if (song.isSelected()) {
                list.add(song);
            }
        }
        return list;
    }

    @Override
    public void onBindViewHolder(
            @NonNull ChooseSongViewHolder viewHolder,
            int position) {
        Song song = filteredSongs.get(position);

        // Position
        viewHolder.positionView.setText(String.format(Locale.getDefault(), "%d.", position + 1));

        // Title
        viewHolder.titleView.setText(song.getTitle());

        // Artist
        viewHolder.artistView.setText(song.getArtist());

        // Duration
        long duration = song.getDuration();
        // A stored duration under one second is treated as missing and read from the file instead,
        // which opens the file during binding. A failed read shows a zero duration.
        if (duration < 1000) {
            duration = getDurationFromPath(song.getPath());
        }
        viewHolder.durationView.setText(PrefUtils.formatDuration(duration));

        viewHolder.selectRadio.setChecked(song.isSelected());

        // The lambda captures this bind's Song, so a recycled holder gets a fresh listener on
        // every bind.
        viewHolder.songLayout.setOnClickListener(view -> toggleSong(song, viewHolder, view));
    }

    @NonNull
    @Override
    public ChooseSongViewHolder onCreateViewHolder(
            @NonNull ViewGroup viewGroup,
            int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_choose_song, viewGroup, false);
        return new ChooseSongViewHolder(view);
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                List<Song> result;
                // An empty query restores allSongs itself rather than a copy.
                if (charString.isEmpty()) {
                    result = allSongs;
                } else {
                    List<Song> filteredList = new ArrayList<>();
                    String filterPattern = charString.toLowerCase();

                    for (Song song : allSongs) {
                        // Keeps a song when the query is a substring of its title or artist,
                        // ignoring case; the query "love" keeps a title such as "Lovely Day". A
                        // null artist only skips the artist test.
                        if (song.getTitle().toLowerCase().contains(filterPattern) ||
                                song.getArtist() != null && song.getArtist().toLowerCase().contains(filterPattern)) {
                            filteredList.add(song);
                        }
                    }

                    result = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                return filterResults;
            }

            @Override
            protected void publishResults(
                    CharSequence charSequence,
                    FilterResults filterResults) {
                // Filter runs performFiltering on a worker thread and this method on the UI
                // thread, so the list swap and the full refresh happen where views may be changed.
                filteredSongs = (ArrayList<Song>) filterResults.values;
                notifyDataSetChanged();

                if (filterListener != null) {
                    filterListener.onFilterPublished();
                }
            }
        };
    }

    @Override
    public int getItemCount() {
        return filteredSongs.size();
    }

    public int toggleSelectAll() {
        // If every visible song is already selected, all of them are cleared; otherwise all are
        // selected, so with 3 visible and 2 selected the third becomes selected. An empty filtered
        // list takes the clearing branch and changes nothing. The return value counts selections
        // across allSongs.
        if (getSelectedSongs().size() == filteredSongs.size()) {
            for (Song song : filteredSongs) {
                song.setSelected(false);
            }
        } else {
            for (Song song : filteredSongs) {
                song.setSelected(true);
            }
        }
        notifyDataSetChanged();

        return getAllSelectedSongs().size();
    }

    public interface FilterListener {

        void onFilterPublished();
    }

    /**
     * Caches the row's views, found once when the layout is inflated.
     */
    static class ChooseSongViewHolder extends RecyclerView.ViewHolder {

        View songLayout, moreButton;
        TextView titleView, artistView, positionView, durationView;
        AppCompatRadioButton selectRadio;

        ChooseSongViewHolder(View itemView) {
            super(itemView);
            songLayout = itemView.findViewById(R.id.item_song);
            moreButton = itemView.findViewById(R.id.more_action);
            titleView = itemView.findViewById(R.id.song_title);
            artistView = itemView.findViewById(R.id.song_artist);
            positionView = itemView.findViewById(R.id.text_position);
            durationView = itemView.findViewById(R.id.song_duration);
            selectRadio = itemView.findViewById(R.id.rb_select);
        }
    }
}
