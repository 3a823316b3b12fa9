/*
 * Shows playlists either as full rows with a song count and a more button, or as title-only rows,
 * chosen by orientType at construction. For non-premium users in full mode, every ninth position
 * inflates a native ad layout. Its holder still carries the playlist views, so the ad row also
 * shows that position's playlist. Row taps go to the ItemClickListener and the more button to an
 * optional ItemActionListener, both with the holder's current adapter position.
 */
package com.dallavan.musicplayer.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dallavan.core.AppHelper;
import com.dallavan.musicplayer.MyApplication;
import com.dallavan.musicplayer.listener.ItemActionListener;
import com.dallavan.musicplayer.listener.ItemClickListener;
import com.btbapps.core.bads.AdManager;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.recorder.music.mp3.musicplayer.R;

import java.util.List;

import model.Playlist;

public class PlaylistAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * getItemViewType yields only VIEW_TYPE_NONE (0) or VIEW_TYPE_NATIVE_AD (1).
     */
    public static final int VIEW_TYPE_AD = 1;
    public static final int VIEW_TYPE_PLAYLIST = 2;
    private static final int VIEW_TYPE_NONE = 0;
    private static final int VIEW_TYPE_NATIVE_AD = 1;
    private final Context context;
    private final List<Playlist> playlists;
    /**
     * The value 1 selects the full row layouts with ads; any other value gives title-only rows.
     */
    private final int orientType;
    private final ItemClickListener itemListener;
    /**
     * Not final: set after construction through setMoreListener and may stay null.
     */
    private ItemActionListener moreListener;

    public PlaylistAdapter(
            Context context,
            List<Playlist> playlists,
            int orientType,
            ItemClickListener itemListener) {

        this.context = context;
        this.playlists = playlists;
        this.orientType = orientType;
        this.itemListener = itemListener;
    }

    private void onPlaylistClick(RecyclerView.ViewHolder holder, View view) {
        if (itemListener != null) {
            itemListener.onItemClick(holder.getAdapterPosition());
        }
    }

    private void onMoreClick(RecyclerView.ViewHolder holder, View view) {
        if (moreListener != null) {
            moreListener.onItemAction(holder.getAdapterPosition());
        }
    }

    private void onTitleClick(RecyclerView.ViewHolder holder, View view) {
        if (itemListener != null) {
            itemListener.onItemClick(holder.getAdapterPosition());
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Premium users get plain rows only, so no ad layout is inflated for them.
        if (MyApplication.isPremium()) {
            return VIEW_TYPE_NONE;
        }

        // Every ninth row is an ad slot: positions 8, 17 and 26 each leave 8 modulo 9, while
        // position 9 leaves 0.
        return position % 9 == 8 ? VIEW_TYPE_NATIVE_AD : VIEW_TYPE_NONE;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // An ad slot does not replace a playlist, so the playlist at this position is bound into
        // the ad row as well.
        Playlist playlist = playlists.get(position);
        // AdPlaylistViewHolder extends PlaylistViewHolder, so ad rows enter this branch too and
        // get both the ad and the playlist fields bound.
        if (viewHolder instanceof PlaylistViewHolder) {
            if (getItemViewType(position) == VIEW_TYPE_NATIVE_AD) {
                if (MyApplication.isPremium()) {
                    ((AdPlaylistViewHolder) viewHolder).adView.setVisibility(View.GONE);
                } else {
                    // Fills the row's NativeAdView with the ad that AdManager currently supplies.
                    AppHelper.showNativeAd(AdManager.getNativeAd(context), ((AdPlaylistViewHolder) viewHolder).adView, false);
                }
            }

            PlaylistViewHolder holder = (PlaylistViewHolder) viewHolder;
            holder.titleView.setText(playlist.getName());
            holder.songCountView.setText(playlist.getSongCount() + " " + context.getString(R.string.num_of_songs));
            // Both listeners capture the holder, not the position, so clicks report the position
            // at tap time.
            holder.playlistLayout.setOnClickListener(view -> onPlaylistClick(viewHolder, view));
            holder.moreButton.setOnClickListener(view -> onMoreClick(viewHolder, view));
        } else if (viewHolder instanceof TitleViewHolder) {
            TitleViewHolder holder = (TitleViewHolder) viewHolder;
            holder.titleView.setText(playlist.getName());
            // Title rows have no more button and report taps to the same ItemClickListener.
            holder.playlistLayout.setOnClickListener(view -> onTitleClick(viewHolder, view));
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Orientation type 1 shows full rows with native ads, any other only titles
        if (orientType == 1) {
            // viewType comes from getItemViewType, so ad layouts appear only for non-premium
            // users.
            if (viewType == VIEW_TYPE_NATIVE_AD) {
                View adView = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.item_ad_native_playlist, viewGroup, false);
                return new AdPlaylistViewHolder(adView);
            } else {
                View view = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.item_playlist, viewGroup, false);
                return new PlaylistViewHolder(view);
            }
        } else {
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.item_playlist_only_title, viewGroup, false);
            return new TitleViewHolder(view);
        }
    }

    @Override
    public int getItemCount() {
        return playlists.size();
    }

    /**
     * Rows already bound read this field when clicked, so they pick up a listener set later.
     */
    public void setMoreListener(ItemActionListener moreListener) {
        this.moreListener = moreListener;
    }

    private static class PlaylistViewHolder extends RecyclerView.ViewHolder {

        View playlistLayout;
        TextView titleView, songCountView;
        View moreButton;

        PlaylistViewHolder(View itemView) {
            super(itemView);

            playlistLayout = itemView.findViewById(R.id.item_playlist);
            titleView = itemView.findViewById(R.id.playlist_title);
            songCountView = itemView.findViewById(R.id.num_of_song);
            moreButton = itemView.findViewById(R.id.btn_more);
        }
    }

    /**
     * Inherits the playlist views, so the ad layout must also contain those view ids for the bind
     * code to fill them.
     */
    static class AdPlaylistViewHolder extends PlaylistViewHolder {

        NativeAdView adView;

        public AdPlaylistViewHolder(View itemView) {
            super(itemView);

            adView = itemView.findViewById(R.id.ad_view);
        }
    }

    private static class TitleViewHolder extends RecyclerView.ViewHolder {

        View playlistLayout;
        TextView titleView;

        TitleViewHolder(View itemView) {
            super(itemView);

            playlistLayout = itemView.findViewById(R.id.item_playlist);
            titleView = itemView.findViewById(R.id.playlist_title);
        }
    }
}
