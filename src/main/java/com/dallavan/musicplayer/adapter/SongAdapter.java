/*
 * Lists songs with their number, title, artist and duration, and marks the song whose id matches
 * PlayerState.currentSongId with a wave bar. For non-premium users every ninth row carries an ad.
 * The ad holder extends the song holder, so ad rows still show their song. allMusicMode chooses a
 * shared banner for those rows, otherwise a native ad. Binding records the playing song's id in
 * playingSongId, and refreshPlayingItem later uses it to redraw the old and new playing rows.
 */
package com.dallavan.musicplayer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dallavan.core.AppHelper;
import com.dallavan.musicplayer.MyApplication;
import com.dallavan.musicplayer.ads.bads.BannerAdLoader;
import com.dallavan.musicplayer.listener.ItemActionListener;
import com.dallavan.musicplayer.listener.ItemClickListener;
import com.dallavan.musicplayer.utils.PlayerState;
import com.dallavan.musicplayer.utils.PrefUtils;
import com.dallavan.musicplayer.view.WaveBar;
import com.btbapps.core.bads.AdManager;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.recorder.music.mp3.musicplayer.R;

import java.util.List;
import java.util.Locale;

import model.Song;

public class SongAdapter extends RecyclerView.Adapter<SongAdapter.SongViewHolder> {

    private static final int VIEW_TYPE_SONG = 0;
    private static final int VIEW_TYPE_AD = 1;

    private final Context context;
    private final List<Song> songs;
    private final ItemClickListener itemListener;
    /**
     * Id of the last bound row that matched the player's current song; 0 until such a row is
     * bound.
     */
    private long playingSongId = 0L;
    private ItemActionListener moreListener;
    /**
     * True puts a banner ad in ad rows; false puts a native ad there.
     */
    private boolean allMusicMode;

    public SongAdapter(
            Context context,
            List<Song> songs,
            boolean allMusicMode,
            ItemClickListener itemListener) {

        this.context = context;
        this.songs = songs;
        this.allMusicMode = allMusicMode;
        this.itemListener = itemListener;
    }

    private void onMoreClick(SongViewHolder holder, View view) {
        if (moreListener != null) {
            moreListener.onItemAction(holder.getAdapterPosition());
        }
    }

    private void onSongClick(SongViewHolder holder, View view) {
        if (itemListener != null) {
            itemListener.onItemClick(holder.getAdapterPosition());
        }
    }

    /**
     * Redraws the first row holding playingSongId and the row at lastPlayingPos, so both the stale
     * and the current playing marks update. For example, if playingSongId sits at position 3 and
     * lastPlayingPos is 7, rows 3 and 7 are rebound and each rechecks PlayerState. If both are the
     * same row, it is notified twice.
     */
    public void refreshPlayingItem(int lastPlayingPos) {
        for (int i = 0; i < songs.size(); i++) {
            if (songs.get(i) != null && songs.get(i).getId() == playingSongId) {
                notifyItemChanged(i);
                break;
            }
        }
        notifyItemChanged(lastPlayingPos);
    }

    @Override
    public int getItemViewType(int position) {
        if (MyApplication.isPremium()) {
            return VIEW_TYPE_SONG;
        }

        // Positions 8, 17, 26 and so on are ad rows, since each leaves 8 modulo 9.
        return position % 9 == 8 ? VIEW_TYPE_AD : VIEW_TYPE_SONG;
    }

    @Override
    public void onBindViewHolder(
            @NonNull SongViewHolder viewHolder,
            int position) {
        if (getItemViewType(position) == VIEW_TYPE_AD) {
            if (allMusicMode) {
                FrameLayout bannerContainer = ((AdSongViewHolder) viewHolder).bannerContainer;
                // Clears whatever a recycled holder still shows before a banner is attached.
                if (bannerContainer.getChildCount() > 0) {
                    bannerContainer.removeAllViews();
                }
                if (!MyApplication.isPremium()) {
                    ViewGroup bannerLayout = BannerAdLoader.getBanner(context);
                    if (bannerLayout != null) {
                        // A view can have only one parent, and the banner may still sit in another
                        // row's container. It is detached first, or addView would throw.
                        if (bannerLayout.getParent() != null) {
                            ((ViewGroup) bannerLayout.getParent()).removeView(bannerLayout);
                        }
                        bannerContainer.addView(bannerLayout);
                    }
                }
            } else {
                if (MyApplication.isPremium()) {
                    ((AdSongViewHolder) viewHolder).adView.setVisibility(View.GONE);
                } else {
                    // Fills the native ad view with the ad that AdManager currently supplies.
                    AppHelper.showNativeAd(AdManager.getNativeAd(context), ((AdSongViewHolder) viewHolder).adView, false);
                }
            }
        }

        // Runs for ad rows too, since AdSongViewHolder has all the song views.
        Song song = songs.get(position);

        // Position
        viewHolder.positionView.setText(String.format(Locale.getDefault(), "%d.", position + 1));

        // Title
        viewHolder.titleView.setText(song.getTitle());

        // Artist
        viewHolder.artistView.setText(song.getArtist());

        // Duration
        long duration = song.getDuration();
        viewHolder.durationView.setText(PrefUtils.formatDuration(duration));

        // Holders are reused, so both branches reset the wave bar and the number's visibility.
        // INVISIBLE keeps the number's space so the wave bar can take its place. The bar animates
        // only while the player isn't paused.
        if (song.getId() == PlayerState.currentSongId) {
            playingSongId = song.getId();
            viewHolder.waveBar.setPlaying(!PlayerState.isPaused);
            viewHolder.waveBar.setVisibility(View.VISIBLE);
            viewHolder.positionView.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.waveBar.setPlaying(false);
            viewHolder.waveBar.setVisibility(View.GONE);
            viewHolder.positionView.setVisibility(View.VISIBLE);
        }

        viewHolder.moreButton.setOnClickListener(view -> onMoreClick(viewHolder, view));
        viewHolder.songLayout.setOnClickListener(view -> onSongClick(viewHolder, view));
    }

    @NonNull
    @Override
    public SongViewHolder onCreateViewHolder(
            @NonNull ViewGroup viewGroup,
            int viewType) {
        if (viewType == VIEW_TYPE_AD) {
            View adView = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.item_ad_native_song, viewGroup, false);
            return new AdSongViewHolder(adView);
        } else {
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.item_song, viewGroup, false);
            return new SongViewHolder(view);
        }
    }

    @Override
    public int getItemCount() {
        return songs.size();
    }

    /**
     * Rows read this field at click time, so a listener set after binding still works.
     */
    public void setMoreListener(ItemActionListener moreListener) {
        this.moreListener = moreListener;
    }

    /**
     * The ad layout must contain the song view ids as well as the ad view and banner container,
     * since the bind code fills both.
     */
    static class AdSongViewHolder extends SongViewHolder {

        NativeAdView adView;
        FrameLayout bannerContainer;

        AdSongViewHolder(View itemView) {
            super(itemView);

            adView = itemView.findViewById(R.id.ad_view);
            bannerContainer = itemView.findViewById(R.id.fl_banner_ad);
        }
    }

    /**
     * Finds each row's views once, when the layout is inflated.
     */
    static class SongViewHolder extends RecyclerView.ViewHolder {

        View songLayout, moreButton, backgroundView;
        TextView titleView, artistView, positionView, durationView;
        WaveBar waveBar;

        SongViewHolder(View itemView) {
            super(itemView);
            songLayout = itemView.findViewById(R.id.item_song);
            moreButton = itemView.findViewById(R.id.more_action);
            titleView = itemView.findViewById(R.id.song_title);
            artistView = itemView.findViewById(R.id.song_artist);
            positionView = itemView.findViewById(R.id.text_position);
            waveBar = itemView.findViewById(R.id.ic_selected);
            backgroundView = itemView.findViewById(R.id.song_background);
            durationView = itemView.findViewById(R.id.song_duration);
        }
    }
}
