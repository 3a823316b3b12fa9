/*
 * Binds songs to numbered rows showing title, artist, duration with the resume position, and a
 * wave bar on the playing song. For non-premium users every ninth position uses a larger layout
 * with a native ad, and that row still binds the song at its index. Playback state is read from
 * PlayerState during each bind. The id of the playing row is remembered so updatePlayingItem can
 * refresh both the old and the new playing rows. Durations below one second are read from the file
 * with MediaMetadataRetriever.
 */
package com.dallavan.musicplayer.adapter;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.dallavan.core.AppHelper;
import com.dallavan.musicplayer.MyApplication;
import com.dallavan.musicplayer.listener.ItemActionListener;
import com.dallavan.musicplayer.listener.ItemClickListener;
import com.dallavan.musicplayer.utils.PlayerState;
import com.dallavan.musicplayer.utils.PrefUtils;
import com.dallavan.musicplayer.view.WaveBar;
import com.btbapps.core.bads.AdManager;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.recorder.music.mp3.musicplayer.R;

import java.util.List;

import model.Song;

public class SongAdapter2 extends RecyclerView.Adapter<SongAdapter2.SongViewHolder> {
    private static final int VIEW_TYPE_SONG = 0;
    private static final int VIEW_TYPE_AD = 1;

    private final List<Song> songs;
    private ItemClickListener itemClickListener;
    private ItemActionListener moreListener;
    private final Context context;
    /**
     * Id of the row last bound as playing. It is 0 until such a row is bound and changes only
     * inside onBindViewHolder.
     */
    private long playingSongId = 0;

    /**
     * The two checks differ: areContentsTheSame matches only when id, title and last position all
     * agree; areItemsTheSame matches on id alone.
     */
    public static class SongDiffCallback extends DiffUtil.ItemCallback<Song> {
        /**
         * DiffUtil calls this only for pairs that areItemsTheSame has already matched.
         */
        @Override
        public boolean areContentsTheSame(@NonNull Song oldItem, @NonNull Song newItem) {
            return oldItem.getId() == newItem.getId() &&
                    oldItem.getTitle().equals(newItem.getTitle()) &&
                    oldItem.getLastPosition() == newItem.getLastPosition();
        }

        @Override
        public boolean areItemsTheSame(@NonNull Song oldItem, @NonNull Song newItem) {
            return oldItem.getId() == newItem.getId();
        }
    }

    public SongAdapter2(Context context, List<Song> songs) {
        this.context = context;
        this.songs = songs;
    }

    private void onItemClick(SongViewHolder holder, View view) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(holder.getAdapterPosition());
        }
    }

    private void onMoreClick(SongViewHolder holder, View view) {
        if (moreListener != null) {
            moreListener.onItemAction(holder.getAdapterPosition());
        }
    }

    public void setItemClickListener(ItemClickListener clickListener) {
        this.itemClickListener = clickListener;
    }

    public void setMoreListener(ItemActionListener actionListener) {
        this.moreListener = actionListener;
    }

    @NonNull
    @Override
    public SongViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_AD) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_ad_native_song, parent, false);
            return new SongAdViewHolder(itemView);
        } else {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_song, parent, false);
            return new SongViewHolder(itemView);
        }
    }

    /**
     * Reads the duration tag from the file. It returns 0 if the path cannot be opened or the tag
     * is missing or not a number.
     */
    private long getDurationMs(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        long durationMs = 0;
        try {
            retriever.setDataSource(path);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (duration != null) durationMs = Long.parseLong(duration);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The retriever is released on every path. Errors while releasing are only logged.
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return durationMs;
    }

    /**
     * Rebinds the previously playing row and the row at position. Rebinding the new row stores its
     * id in playingSongId for the next call.
     */
    public void updatePlayingItem(int position) {
        for (int i = 0; i < songs.size(); i++) {
            // Only the first row with that id is refreshed. With no match, for example while the
            // id is still 0, only position is notified.
            if (songs.get(i).getId() == playingSongId) {
                notifyItemChanged(i);
                break;
            }
        }
        notifyItemChanged(position);
    }

    @Override
    public void onBindViewHolder(@NonNull final SongViewHolder holder, final int position) {
        // Ad rows first fill or hide their ad, then fall through to the song binding, so they show
        // a song as well.
        if (getItemViewType(position) == VIEW_TYPE_AD) {
            if (MyApplication.isPremium()) {
                ((SongAdViewHolder) holder).adView.setVisibility(View.GONE);
            } else {
                AppHelper.showNativeAd(AdManager.getNativeAd(context), ((SongAdViewHolder) holder).adView,
                        false);
            }
        }
        Song song = songs.get(position);
        // Numbers start at 1, so position 0 shows "1.". Ad rows are numbered too.
        holder.positionView.setText((position + 1) + ".");
        holder.titleView.setText(song.getTitle());
        holder.artistView.setText(song.getArtist());
        long duration = song.getDuration();
        // Stored durations under one second are treated as unknown and read from the file during
        // binding.
        if (duration < 1000) {
            duration = getDurationMs(song.getPath());
        }
        // With a saved position the text becomes "current / total". The span colours only the
        // first current.length() characters, which is the resume position.
        if (song.getLastPosition() > 0) {
            String current = PrefUtils.formatDuration(song.getLastPosition());
            String rawDuration = current + " / " + PrefUtils.formatDuration(duration);
            SpannableString durationSpan = new SpannableString(rawDuration);
            durationSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context,
                            R.color.colorAccent)), 0, current.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.durationView.setText(durationSpan);
        } else {
            holder.durationView.setText(PrefUtils.formatDuration(duration));
        }
        // On the playing row the wave bar animates unless playback is paused. The number becomes
        // INVISIBLE rather than GONE, so the row keeps its spacing.
        if (song.getId() == PlayerState.currentSongId) {
            playingSongId = song.getId();
            holder.waveBar.setPlaying(!PlayerState.isPaused);
            holder.waveBar.setVisibility(View.VISIBLE);
            holder.positionView.setVisibility(View.INVISIBLE);
        } else {
            // Other rows reset the wave bar and number, because the holder may have been recycled
            // from the playing row.
            holder.waveBar.setPlaying(false);
            holder.waveBar.setVisibility(View.GONE);
            holder.positionView.setVisibility(View.VISIBLE);
        }
        holder.moreButton.setOnClickListener(v -> onMoreClick(holder, v));
        holder.itemContainer.setOnClickListener(v -> onItemClick(holder, v));
    }

    @Override
    public int getItemViewType(int position) {
        // Premium users never get the ad view type.
        if (MyApplication.isPremium()) return VIEW_TYPE_SONG;
        // Positions 8, 17, 26 and so on, nine apart, use the ad layout.
        if (position % 9 == 8) return VIEW_TYPE_AD;
        return VIEW_TYPE_SONG;
    }

    @Override
    public int getItemCount() {
        return songs.size();
    }

    static class SongViewHolder extends RecyclerView.ViewHolder {
        View itemContainer;
        View moreButton;
        TextView titleView;
        TextView artistView;
        TextView positionView;
        WaveBar waveBar;
        View background;
        TextView durationView;

        public SongViewHolder(@NonNull View itemView) {
            super(itemView);
            itemContainer = itemView.findViewById(R.id.item_song);
            moreButton = itemView.findViewById(R.id.more_action);
            titleView = itemView.findViewById(R.id.song_title);
            artistView = itemView.findViewById(R.id.song_artist);
            positionView = itemView.findViewById(R.id.text_position);
            waveBar = itemView.findViewById(R.id.ic_selected);
            background = itemView.findViewById(R.id.song_background);
            durationView = itemView.findViewById(R.id.song_duration);
        }
    }

    /**
     * Holder for ad rows. It also looks up every song view, so the ad layout needs those ids for
     * the song binding.
     */
    static class SongAdViewHolder extends SongViewHolder {
        NativeAdView adView;

        public SongAdViewHolder(@NonNull View itemView) {
            super(itemView);
            adView = itemView.findViewById(R.id.ad_view);
        }
    }
}
