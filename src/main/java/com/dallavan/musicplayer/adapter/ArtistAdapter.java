/*
 * Binds artists to rows and mixes in native ads. For non-premium users every ninth position uses
 * an ad layout whose holder extends the artist holder. Ad rows still show the artist at their
 * index, because the artist fields are filled for every row after the ad step. Cover art comes
 * from an artist-name-to-album-id map in ImageUtils and is loaded with Glide. Clicks pass the
 * current adapter position to the listeners.
 */
package com.dallavan.musicplayer.adapter;

import android.annotation.SuppressLint;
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

import model.Artist;

public class ArtistAdapter extends RecyclerView.Adapter<ArtistAdapter.ArtistViewHolder> {

    private static final int VIEW_TYPE_ARTIST = 0;
    private static final int VIEW_TYPE_AD = 1;

    private final Fragment fragment;
    private final List<Artist> artists;
    private final ItemClickListener clickListener;
    /**
     * Optional and set after construction. More-button clicks do nothing while it is null.
     */
    private ItemActionListener moreListener;
    private final RequestOptions requestOptions;

    public ArtistAdapter(Fragment fragment, List<Artist> artists, ItemClickListener clickListener) {
        this.fragment = fragment;
        this.artists = artists;
        this.clickListener = clickListener;
        // Android 10 (Q) and older add a disk cache strategy and skipMemoryCache(true) to the settings both
        // variants share.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            requestOptions = new RequestOptions()
                    .override(300)
                    .placeholder(R.drawable.ic_artist_default)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true);
        } else {
            requestOptions = new RequestOptions()
                    .override(300)
                    .placeholder(R.drawable.ic_artist_default);
        }
    }

    public void setMoreListener(ItemActionListener actionListener) {
        this.moreListener = actionListener;
    }

    private void onArtistClick(ArtistViewHolder holder, View view) {
        if (clickListener != null) {
            // getAdapterPosition is read at click time, so the listener gets the row's current
            // index.
            clickListener.onItemClick(holder.getAdapterPosition());
        }
    }

    private void onMoreClick(ArtistViewHolder holder, View view) {
        if (moreListener != null) {
            moreListener.onItemAction(holder.getAdapterPosition());
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull final ArtistViewHolder holder, int position) {
        // Ad rows first fill or hide their native ad, then continue into the artist binding below.
        if (getItemViewType(position) == VIEW_TYPE_AD) {
            if (MyApplication.isPremium()) {
                ((ArtistAdAdapter) holder).adView.setVisibility(View.GONE);
            } else {
                // The cast holds because onCreateViewHolder builds an ArtistAdAdapter for this
                // view type.
                AppHelper.showNativeAd(AdManager.getNativeAd(fragment.getActivity()), ((ArtistAdAdapter) holder).adView,
                        false);
            }
        }
        // Ads do not shift the indices: the row at position 8 still shows artists.get(8).
        Artist artist = artists.get(position);
        holder.titleView.setText(artist.getName());
        // Shows the song count, a space, and then the num_of_songs string.
        holder.trackCountView.setText(artist.getSongCount() + " " + fragment.getString(R.string.num_of_songs));
        // The map is keyed by artist name. An artist missing from it gets the default image.
        Long id = ImageUtils.artistAlbumIds.get(artist.getName());
        if (id != null) {
            Glide.with(fragment)
                    .load(ImageUtils.getAlbumArtUri(id))
                    .apply(requestOptions)
                    .into(holder.thumbnailView);
        } else {
            // Clearing cancels any Glide load still pending for a recycled view, so an old cover
            // cannot land after the default is set.
            Glide.with(fragment).clear(holder.thumbnailView);
            holder.thumbnailView.setImageResource(R.drawable.ic_artist_default);
        }
        holder.itemContainer.setOnClickListener(v -> onArtistClick(holder, v));
        holder.moreButton.setOnClickListener(v -> onMoreClick(holder, v));
    }

    @Override
    public int getItemViewType(int position) {
        // Premium users never get the ad view type, so every row uses the plain artist layout.
        if (MyApplication.isPremium()) return VIEW_TYPE_ARTIST;
        // Positions 8, 17, 26 and so on, nine apart, are ad rows. For example, 17 % 9 gives 8.
        if (position % 9 == 8) return VIEW_TYPE_AD;
        return VIEW_TYPE_ARTIST;
    }

    @NonNull
    @Override
    public ArtistViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_AD) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_ad_native_artist, parent, false);
            return new ArtistAdAdapter(v);
        } else {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_artist, parent, false);
            return new ArtistViewHolder(v);
        }
    }

    @Override
    public int getItemCount() {
        // The size matches the artist list, since ad rows reuse artist positions instead of adding
        // entries.
        return artists.size();
    }

    static class ArtistViewHolder extends RecyclerView.ViewHolder {
        View itemContainer;
        TextView titleView;
        TextView trackCountView;
        ImageView thumbnailView;
        View moreButton;

        ArtistViewHolder(View artistView) {
            super(artistView);
            itemContainer = artistView.findViewById(R.id.item_artist);
            titleView = artistView.findViewById(R.id.artist_title);
            trackCountView = artistView.findViewById(R.id.num_of_track);
            thumbnailView = artistView.findViewById(R.id.artist_thumbnail);
            moreButton = artistView.findViewById(R.id.btn_more);
        }
    }

    /**
     * Holder for ad rows. It also looks up every artist view, so the ad layout needs those ids for
     * binding to work.
     */
    static class ArtistAdAdapter extends ArtistViewHolder {
        NativeAdView adView;

        ArtistAdAdapter(View artistView) {
            super(artistView);
            adView = artistView.findViewById(R.id.ad_view);
        }
    }
}
