/*
 * Binds albums to rows that all share one layout holding both an album card and a native ad view.
 * Rows whose element is an AdItem show only the ad, which is hidden again for premium users. Real
 * albums show name, artist, track count and cover art, which Glide loads with the requestOptions
 * chosen once in the constructor. Clicks on a card or its more button pass the row's current
 * adapter position to the listeners.
 */
package com.dallavan.musicplayer.adapter;

import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dallavan.core.AppHelper;
import com.dallavan.musicplayer.MyApplication;
import com.dallavan.musicplayer.listener.ItemActionListener;
import com.dallavan.musicplayer.listener.ItemClickListener;
import com.dallavan.musicplayer.utils.ImageUtils;
import com.btbapps.core.bads.AdManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.recorder.music.mp3.musicplayer.R;

import java.util.List;
import java.util.Locale;

import model.AdItem;
import model.Album;

public class AlbumAdapter extends RecyclerView.Adapter<AlbumAdapter.AlbumViewHolder> {

    private final Fragment fragment;
    private final List<Album> albums;
    private final ItemClickListener clickListener;
    /**
     * Optional and set after construction. More-button clicks do nothing while it is null.
     */
    private ItemActionListener moreListener;
    private final RequestOptions requestOptions;

    /**
     * Card backgrounds cycle through these four drawables by position.
     */
    private final int[] backgroundResIds = {
            R.drawable.bg_orange, R.drawable.bg_purple, R.drawable.bg_blue,
            R.drawable.bg_green
    };

    public AlbumAdapter(Fragment fragment, List<Album> albums, ItemClickListener clickListener) {
        this.fragment = fragment;
        this.albums = albums;
        this.clickListener = clickListener;
        // Android 10 (Q) and older add a disk cache strategy and skipMemoryCache(true) to the 300 and default
        // drawable that both variants share.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            requestOptions = new RequestOptions()
                    .override(300)
                    .placeholder(R.drawable.ic_album_default)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true);
        } else {
            requestOptions = new RequestOptions()
                    .override(300)
                    .placeholder(R.drawable.ic_album_default);
        }
    }

    public void setMoreListener(ItemActionListener actionListener) {
        this.moreListener = actionListener;
    }

    private void onAlbumClick(AlbumViewHolder holder, View view) {
        if (clickListener != null) {
            // getAdapterPosition is read at click time, so the listener gets the row's current
            // index even if items moved after binding.
            clickListener.onItemClick(holder.getAdapterPosition());
        }
    }

    private void onMoreClick(AlbumViewHolder holder, View view) {
        if (moreListener != null) {
            moreListener.onItemAction(holder.getAdapterPosition());
        }
    }

    @NonNull
    @Override
    public AlbumViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row inflates the same ad-capable layout. Visibility settings in onBindViewHolder
        // decide which part shows.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_ad_native_album, parent, false);
        return new AlbumViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final AlbumViewHolder holder, int position) {
        Album album = albums.get(position);
        if (album instanceof AdItem) {
            // Ad rows hide the album card and show only the ad area.
            holder.albumContainer.setVisibility(View.GONE);
            if (MyApplication.isPremium()) {
                holder.adView.setVisibility(View.GONE);
            } else {
                // Non-premium ad rows take a native ad from AdManager for the fragment's activity.
                AppHelper.showNativeAd(AdManager.getNativeAd(fragment.getActivity()), holder.adView, false);
            }
        } else {
            // Album rows hide the ad view and show the card, because a recycled holder may last
            // have been bound as an ad row.
            holder.adView.setVisibility(View.GONE);
            holder.albumContainer.setVisibility(View.VISIBLE);

            // position % 4 picks the background. For example, position 6 gives index 2, which is
            // bg_blue.
            holder.detailBackground.setBackgroundResource(backgroundResIds[position % 4]);
            holder.titleView.setText(album.getName());
            holder.artistView.setText(album.getArtist());
            // The track count is zero-padded to two digits: 7 shows as 07, while 123 stays 123.
            holder.trackCountView.setText(String.format(Locale.getDefault(),
                    "%02d", album.getNumberOfSongs()));
            // Glide is tied to the fragment, so loads follow its lifecycle. The cover URI is built
            // from the album id.
            Glide.with(fragment)
                    .load(ImageUtils.getAlbumArtUri(album.getId()))
                    .apply(requestOptions)
                    .into(holder.thumbnailView);
            // Listeners are set again on each bind and capture the holder, not the bound position.
            holder.albumContainer.setOnClickListener(v -> onAlbumClick(holder, v));
            holder.moreButton.setOnClickListener(v -> onMoreClick(holder, v));
        }
    }

    @Override
    public int getItemCount() {
        // The size counts AdItem entries too, since they sit in the same list.
        return albums.size();
    }

    static class AlbumViewHolder extends RecyclerView.ViewHolder {
        View albumContainer;
        View detailBackground;
        TextView titleView;
        TextView artistView;
        TextView trackCountView;
        ImageView thumbnailView;
        View moreButton;
        NativeAdView adView;

        AlbumViewHolder(View albumView) {
            super(albumView);
            albumContainer = albumView.findViewById(R.id.item_album);
            titleView = albumView.findViewById(R.id.album_title);
            artistView = albumView.findViewById(R.id.album_artist);
            thumbnailView = albumView.findViewById(R.id.album_thumbnail);
            detailBackground = albumView.findViewById(R.id.background_detail);
            moreButton = albumView.findViewById(R.id.btn_more);
            trackCountView = albumView.findViewById(R.id.num_of_track);
            adView = albumView.findViewById(R.id.ad_view);
        }
    }
}
