/*
 * Shows one album's header, art and songs. The factory packs the album id, name, detail text and
 * artist into arguments, and onViewCreated reads them back. It fills the header and loads the
 * album art asynchronously with Glide into both the thumbnail and the background image. Then it
 * embeds a SongListFragment for that album. updateSongCount later rebuilds the detail line from
 * the saved artist and a new count.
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

public class AlbumDetailFragment extends DetailFragment {
    private static final String KEY_ALBUM_ID = "albumId";
    private static final String KEY_ALBUM_NAME = "albumName";
    private static final String KEY_ALBUM_DETAIL = "albumDetail";
    private static final String KEY_ALBUM_ARTIST = "albumArtist";
    /**
     * Kept from the arguments because updateSongCount needs it after onViewCreated has returned.
     */
    private String artist;

    public static AlbumDetailFragment newInstance(long albumId, String albumName, String albumDetail, String artist) {
        AlbumDetailFragment fragment = new AlbumDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putLong(KEY_ALBUM_ID, albumId);
        bundle.putString(KEY_ALBUM_NAME, albumName);
        bundle.putString(KEY_ALBUM_DETAIL, albumDetail);
        bundle.putString(KEY_ALBUM_ARTIST, artist);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Assumes arguments are present, which newInstance guarantees.
        String albumName = getArguments().getString(KEY_ALBUM_NAME);
        long albumId = getArguments().getLong(KEY_ALBUM_ID);
        String albumDetail = getArguments().getString(KEY_ALBUM_DETAIL);
        artist = getArguments().getString(KEY_ALBUM_ARTIST);
        setupDetailHeader(view, albumName, albumDetail);
        ImageView ivBackground = view.findViewById(R.id.thumbnail_background);
        ImageView ivThumbnail = view.findViewById(R.id.thumbnail);
        View mask = view.findViewById(R.id.mask);
        RequestOptions options = new RequestOptions();
        // Up to Android Q both disk and memory caching are turned off, so each load goes back to
        // the album-art URI instead of a cached copy.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            options = options.diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true);
        }
        // One decoded drawable fills both image views, and the mask is shown only once an image
        // actually arrives; with no art, the mask keeps its layout visibility.
        Glide.with(this).load(ImageUtils.getAlbumArtUri(albumId)).apply(options).into(new CustomTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                ivThumbnail.setImageDrawable(resource);
                ivBackground.setImageDrawable(resource);
                mask.setVisibility(View.VISIBLE);
            }

            // Left empty, so the views keep the last drawable when the request is cleared.
            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {

            }
        });
        showSongList(SongListFragment.newInstance(5, albumName, albumId));
        AnalyticsUtils.logEvent("on_screen_album_detail");
    }

    @Override
    public void updateSongCount(int count) {
        // For example, artist "Band" with count 12 gives "Band . 12 " followed by the num_of_songs
        // text.
        detailText.setText(artist + " . " + count + " " + getString(R.string.num_of_songs));
    }
}
