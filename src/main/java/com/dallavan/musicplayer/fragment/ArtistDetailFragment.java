/*
 * Shows one artist's detail screen. It reads the id, name and detail text that newInstance packed
 * into the arguments, fills the shared header through setupDetailHeader, loads cover art into two
 * image views and hands a song list to showSongList. Cover art is found by artist name in
 * ImageUtils.artistAlbumIds, so an artist with no entry keeps the default artist icon.
 */
package com.dallavan.musicplayer.fragment;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dallavan.musicplayer.utils.ImageUtils;
import com.btbapps.core.utils.AnalyticsUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.recorder.music.mp3.musicplayer.R;

/**
 * Fragment to display detailed information about an artist
 */
public class ArtistDetailFragment extends DetailFragment {
    private static final String ARG_ARTIST_ID = "artistId";
    private static final String ARG_ARTIST_NAME = "artistName";
    private static final String ARG_ARTIST_DETAIL = "artistDetail";

    /**
     * The values go into the arguments Bundle so they survive the fragment being recreated.
     * onViewCreated reads them back without a null check, so the fragment must be built through
     * this factory.
     */
    public static ArtistDetailFragment newInstance(long artistId, String artistName, String artistDetail) {
        ArtistDetailFragment fragment = new ArtistDetailFragment();
        Bundle args = new Bundle();
        args.putLong(ARG_ARTIST_ID, artistId);
        args.putString(ARG_ARTIST_NAME, artistName);
        args.putString(ARG_ARTIST_DETAIL, artistDetail);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        
        String artistName = getArguments().getString(ARG_ARTIST_NAME);
        long artistId = getArguments().getLong(ARG_ARTIST_ID);
        String artistDetail = getArguments().getString(ARG_ARTIST_DETAIL);

        // The header is filled before the art request starts. The art arrives later on the main
        // thread through the target callbacks.
        setupDetailHeader(view, artistName, artistDetail);

        // Load artist thumbnail
        ImageView thumbnailBackground = view.findViewById(R.id.thumbnail_background);
        ImageView thumbnail = view.findViewById(R.id.thumbnail);
        View mask = view.findViewById(R.id.mask);

        // The lookup uses the name, not artistId. A name with no entry gives null, and the else
        // branch then sets the default icon.
        Long albumId = ImageUtils.artistAlbumIds.get(artistName);
        if (albumId != null) {
            RequestOptions requestOptions;
            // On API 29 and below, the request skips both Glide's disk and memory caches, so each
            // visit decodes the art again. Newer versions use Glide's default caching.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                requestOptions = new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true);
            } else {
                requestOptions = new RequestOptions();
            }
            Glide.with(this)
                    .load(ImageUtils.getAlbumArtUri(albumId))
                    .apply(requestOptions)
                    .into(new CustomTarget<Drawable>() {
                        // The same drawable goes to the foreground thumbnail and to the background
                        // view. The mask is shown only once art has actually loaded.
                        @Override
                        public void onResourceReady(@NonNull Drawable drawable, @Nullable Transition<? super Drawable> transition) {
                            thumbnail.setImageDrawable(drawable);
                            thumbnailBackground.setImageDrawable(drawable);
                            mask.setVisibility(View.VISIBLE);
                        }

                        // When Glide clears the request, the foreground thumbnail goes back to the
                        // default artist icon.
                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {
                            thumbnail.setImageResource(R.drawable.ic_artist_default_2);
                        }
                    });
        } else {
            thumbnail.setImageResource(R.drawable.ic_artist_default_2);
        }

        // Load songs for this artist using SongListFragment
        showSongList(SongListFragment.newInstance(4, artistName, artistId));
        AnalyticsUtils.logEvent("on_screen_artist_detail");
    }
}
