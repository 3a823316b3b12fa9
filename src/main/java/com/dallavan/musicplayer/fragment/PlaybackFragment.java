/*
 * Drives the now-playing panel: album art, the like toggle backed by a comma-terminated id string
 * in preferences, the lyrics area, a volume dialog and the playlist and remove-ads actions.
 * onCreate loads the preferences. onViewCreated reads total device RAM and then binds every view.
 * Binding ends by drawing the current song and starting an RxJava lyrics load: the file is read on
 * the io scheduler and the result is applied on the main thread. The parent PlayerFragment, when
 * present, gets lyrics text and progress updates. MainActivity is called for interstitials and
 * list refreshes.
 */
package com.dallavan.musicplayer.fragment;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.dallavan.core.NativeAdLoader;
import com.dallavan.musicplayer.MyApplication;
import com.dallavan.musicplayer.activity.MainActivity;
import com.dallavan.musicplayer.activity.PremiumActivity;
import com.dallavan.musicplayer.dialog.ChoosePlaylistDialog;
import com.dallavan.musicplayer.utils.FeatureFlags;
import com.dallavan.musicplayer.utils.ImageUtils;
import com.dallavan.musicplayer.utils.PrefUtils;
import com.dallavan.musicplayer.utils.DialogUtils;
import com.dallavan.musicplayer.utils.Logger;
import com.dallavan.musicplayer.utils.FileUtils;
import com.dallavan.musicplayer.utils.PlayerState;
import com.dallavan.musicplayer.view.CircleImageView;
import com.btbapps.core.utils.AnalyticsUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.recorder.music.mp3.musicplayer.R;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

import io.reactivex.rxjava3.core.Observable;
import model.Song;

/**
 * Player panel for the current song: album art, like state, lyrics, the volume dialog and the
 * remove-ads buttons. The current song is always PlayerState.queue at
 * PlayerState.currentIndex. Every reader first checks that the index lies in [0, size), so an
 * empty queue or a stale index does nothing.
 */
public class PlaybackFragment extends Fragment implements View.OnClickListener, ChoosePlaylistDialog.ChoosePlaylistListener {
    /**
     * Holds "pref_list_favorites", a string of song ids each followed by a comma, such as "5,12,".
     */
    private SharedPreferences prefs;

    private View searchLyricsButton;
    private View displayLyricsButton;
    private TextView lyricsButton;
    private View lyricsLayout;
    private FrameLayout nativeAdHolder;
    private ImageView likeButton;
    private TextView lyricsText;
    private View noLyricsView;
    private Animation rotateAnimation;
    private CircleImageView songThumb;
    private View songBackground;
    private ScrollView lyricsScrollView;
    private ProgressBar lyricsProgress;
    /**
     * Written by loadLyrics on the io thread and read by onLyricsLoaded and onSearchLyricsClicked
     * on the main thread.
     */
    private String lyrics;
    private io.reactivex.rxjava3.disposables.Disposable loadDisposable;
    /**
     * Total device RAM in bytes; set in onViewCreated before bindViews starts the first lyrics
     * load that reads it.
     */
    private long totalMemory;
    private Context attachedContext = null;
    private View removeAdsButton;
    /**
     * Set true by AdListener2 once a native ad loads; after that updateRotation does nothing and
     * setThumbBitmap skips refreshAd.
     */
    private boolean adLoaded = false;
    /**
     * Premium state when the fragment was built; onResume compares it with the current state.
     */
    protected final AtomicBoolean wasPremium = new AtomicBoolean(MyApplication.isPremium());
    private View musicIcon;

    public static PlaybackFragment newInstance() {
        return new PlaybackFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_playback, container, false);
    }

    private void refreshSongInfo() {
        // Nothing is drawn for an empty queue or an index outside [0, size).
        if (PlayerState.currentIndex < 0 || PlayerState.queue.size() <= 0 || PlayerState.currentIndex >= PlayerState.queue.size())
            return;
        Song song = PlayerState.queue.get(PlayerState.currentIndex);
        long albumId = song.getAlbumId();
        // The old art is cleared first, so a slow or failed load never leaves the previous song's
        // image showing.
        songThumb.setImageBitmap(null);
        // Glide is bound to this fragment's lifecycle; the target's callbacks toggle between the
        // art and the music icon.
        Glide.with(this)
                .asBitmap()
                .load(ImageUtils.getAlbumArtUri(albumId))
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                        musicIcon.setVisibility(View.INVISIBLE);
                        songThumb.setVisibility(View.VISIBLE);
                        songThumb.setImageBitmap(bitmap);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        musicIcon.setVisibility(View.VISIBLE);
                        songThumb.setVisibility(View.GONE);
                    }
                });
        refreshAd();
        // Only sets the liked image; the plain image is handled by toggleFavorite and
        // updateLikeButton.
        String favorites = prefs.getString("pref_list_favorites", "");
        if (!TextUtils.isEmpty(favorites)) {
            String songId = "" + song.getId();
            // A comma is prepended so ids match whole tokens: with "5,12," and id 12, ",5,12,"
            // contains ",12,", while id 2 would not match.
            if (("," + favorites).contains("," + songId + ",")) {
                likeButton.setImageResource(R.drawable.ic_btn_like_enable);
            }
        }
        // Starts or stops the background spin to match the current paused flag.
        updateRotation(PlayerState.isPaused);
    }

    /**
     * Native ad callbacks: on failure the music icon and spinning background show; on success both
     * hide and the spin stops for good via adLoaded.
     */
    class AdListener2 implements NativeAdLoader.NativeAdListener {
        @Override
        public void onAdFailedToLoad(int errorCode) {
            musicIcon.setVisibility(View.VISIBLE);
            songBackground.setVisibility(View.VISIBLE);
        }

        @Override
        public void onNativeAdLoaded() {
            adLoaded = true;
            musicIcon.setVisibility(View.GONE);
            songBackground.clearAnimation();
            songBackground.setVisibility(View.INVISIBLE);
        }
    }

    private void refreshAd() {
    }

    /**
     * Called from onViewCreated; every field must be bound before the last two calls, which read
     * the views.
     */
    private void bindViews(View view) {
        lyricsProgress = view.findViewById(R.id.progress_bar_load_lyrics);
        lyricsScrollView = view.findViewById(R.id.scroll_view);
        lyricsButton = view.findViewById(R.id.btn_lyrics);
        lyricsLayout = view.findViewById(R.id.layout_lyrics);
        lyricsText = view.findViewById(R.id.tv_lyrics);
        noLyricsView = view.findViewById(R.id.tv_no_lyrics);
        searchLyricsButton = view.findViewById(R.id.btn_search_lyrics);
        displayLyricsButton = view.findViewById(R.id.btn_display_lyrics);
        nativeAdHolder = view.findViewById(R.id.native_ad_holder);
        // The text link always gets the listener, while btn_remove_ads is wired only for
        // non-premium users.
        view.findViewById(R.id.text_remove_ads).setOnClickListener(this);
        songThumb = view.findViewById(R.id.song_thumb);
        rotateAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate);
        songBackground = view.findViewById(R.id.song_background);
        musicIcon = view.findViewById(R.id.ic_music);
        likeButton = view.findViewById(R.id.btn_like);
        likeButton.setOnClickListener(this::onLikeClicked);
        view.findViewById(R.id.btn_equalizer).setOnClickListener(this::onEqualizerClicked);
        view.findViewById(R.id.btn_volume).setOnClickListener(this::onVolumeClicked);
        view.findViewById(R.id.btn_share).setOnClickListener(this::onShareClicked);
        removeAdsButton = view.findViewById(R.id.btn_remove_ads);

        if (MyApplication.isPremium())
            removeAdsButton.setVisibility(View.GONE);
        else
            removeAdsButton.setOnClickListener(this);

        view.findViewById(R.id.btn_add_to_playlist).setOnClickListener(this);

        lyricsButton.setOnClickListener(this::onLyricsToggleClicked);
        displayLyricsButton.setOnClickListener(this::onSearchLyricsClicked);
        searchLyricsButton.setOnClickListener(this::openLyricsSearch);

        // The search button starts hidden when the lyrics search flag is off, and showNoLyrics
        // checks the same flag.
        if (FeatureFlags.isLyricsSearchEnabled())
            searchLyricsButton.setVisibility(View.VISIBLE);
        else
            searchLyricsButton.setVisibility(View.GONE);

        // Draws the current song and starts its lyrics load as soon as the views exist.
        refreshSongInfo();
        refreshLyrics();
    }

    private void onLikeClicked(View v) {
        toggleFavorite();
    }

    private void onEqualizerClicked(View v) {
        openEqualizer();
    }

    private void onVolumeClicked(View v) {
        showVolumeDialog();
        ((MainActivity) requireActivity()).showInterstitialAd();
        AnalyticsUtils.logEvent("on_volume_button_clicked");
    }

    private void onShareClicked(View v) {
        // Share does nothing unless the index is inside the queue.
        if (PlayerState.currentIndex >= 0 && PlayerState.queue.size() > 0 && PlayerState.currentIndex < PlayerState.queue.size()) {
            PrefUtils.shareSong(getActivity(), PlayerState.queue.get(PlayerState.currentIndex));
        }
    }

    private void onLyricsToggleClicked(View v) {
        // The lyrics panel's own visibility is the toggle state, so no separate flag is kept.
        if (lyricsLayout.getVisibility() == View.VISIBLE) {
            lyricsLayout.setVisibility(View.GONE);
            lyricsButton.setTextColor(ContextCompat.getColor(getContext(), R.color.colorText));
            lyricsButton.setBackgroundResource(R.drawable.bg_button_lyrics);
            lyricsButton.setText(R.string.show_lyrics);
            AnalyticsUtils.logEvent("on_hide_lyrics_clicked");
        } else {
            lyricsLayout.setVisibility(View.VISIBLE);
            lyricsButton.setTextColor(Color.WHITE);
            lyricsButton.setBackgroundResource(R.drawable.bg_button_circle);
            lyricsButton.setText(R.string.hide_lyrics);
            AnalyticsUtils.logEvent("on_show_lyrics_clicked");
        }
    }

    private void onSearchLyricsClicked(View v) {
        if (PlayerState.currentIndex >= 0 && PlayerState.queue.size() > 0 && PlayerState.currentIndex < PlayerState.queue.size()) {
            Song song = PlayerState.queue.get(PlayerState.currentIndex);
            Fragment parentFragment = getParentFragment();
            // Lyrics are shown only when this fragment sits inside a PlayerFragment; otherwise the
            // tap is ignored.
            if (parentFragment instanceof PlayerFragment) {
                ((PlayerFragment) parentFragment).showLyrics(song.getTitle(), lyrics);
            }
        }
    }

    private void openLyricsSearch(View view) {
        if (PlayerState.currentIndex >= 0 && PlayerState.queue.size() > 0 && PlayerState.currentIndex < PlayerState.queue.size()) {
            Song song = PlayerState.queue.get(PlayerState.currentIndex);
            if (getActivity() instanceof MainActivity) {
                // Added over main_layout rather than replacing it, so the player stays underneath
                // and back returns to it.
                getActivity().getSupportFragmentManager().beginTransaction().add(R.id.main_layout, SearchLyricsFragment.newInstance(song.getTitle())).addToBackStack(null).commit();
                ((MainActivity) getActivity()).showInterstitialAd();
            }
        }
    }

    @Override
    public void onCreatePlaylist(String playlistName, long songId) {
        // Creates the playlist containing songId, then asks the activity to refresh its current
        // list.
        ImageUtils.createPlaylist(getActivity(), playlistName, songId);
        ((MainActivity) requireActivity()).refreshCurrentList();
    }

    @Override
    public void onAddToPlaylist(long playlistId, String playlistName, long songId) {
        // Overwriting an existing playlist needs confirmation. The replace only happens in
        // overwritePlaylistEntry, and only after the user accepts.
        DialogUtils.showConfirmDialog(getActivity(), getString(R.string.playlist_exist), getString(R.string.msg_overwrite), () -> overwritePlaylistEntry(playlistId, playlistName, songId));
    }

    /**
     * Runs on the io scheduler; the result is always true, and only the lyrics field carries the
     * outcome.
     */
    private Boolean loadLyrics(Song song) throws Exception {
        // Embedded lyrics are only read on devices with more than about 2 GB of RAM
        if (totalMemory > 2000000000L) {
            // 2000000000 bytes is the cut-off; at or below it lyrics stays as it was.
            lyrics = FileUtils.readLyrics(new File(song.getPath()));
        }
        return true;
    }

    /**
     * Runs on the main thread with the parent fragment and song captured when the load began.
     */
    private void onLyricsLoaded(Fragment f, Song song, Boolean loaded) throws Throwable {
        lyricsProgress.setVisibility(View.GONE);
        // A null result shows the same state as a failed load.
        if (lyrics != null) {
            lyricsText.setText(lyrics);
            lyricsText.setVisibility(View.VISIBLE);
            noLyricsView.setVisibility(View.GONE);
            searchLyricsButton.setVisibility(View.GONE);
            displayLyricsButton.setVisibility(View.VISIBLE);
            // New lyrics start at the top rather than at the previous song's scroll position.
            lyricsScrollView.scrollTo(0, 0);
            if (f instanceof PlayerFragment) {
                ((PlayerFragment) f).setLyricsText(song.getTitle(), lyrics);
            }
        } else {
            showNoLyrics();
        }
    }

    /**
     * Any error from the load falls back to the no-lyrics state.
     */
    private void onLyricsError(@NonNull Throwable throwable) throws Throwable {
        showNoLyrics();
    }

    private void showNoLyrics() {
        lyricsText.setVisibility(View.GONE);
        noLyricsView.setVisibility(View.VISIBLE);
        // The search button reappears only when the feature flag allows it.
        if (FeatureFlags.isLyricsSearchEnabled()) searchLyricsButton.setVisibility(View.VISIBLE);
        displayLyricsButton.setVisibility(View.GONE);
        Fragment f = getParentFragment();
        if (f instanceof PlayerFragment) {
            ((PlayerFragment) f).hideLyricsProgress();
        }
    }

    /**
     * Overwrite is delete-then-create: playlist playlistId is removed first, then one named
     * playlistName is created from songId.
     */
    private void overwritePlaylistEntry(long playlistId, String playlistName, long songId) {
        // The delete runs first, so a replacement with the same name does not clash with the old
        // playlist.
        ImageUtils.deletePlaylist(getActivity(), playlistId);
        ImageUtils.createPlaylist(getActivity(), playlistName, songId);
        ((MainActivity) requireActivity()).refreshCurrentList();
    }

    /**
     * Moves the bar by one step, up to maxVolume; setProgress fires onProgressChanged, which
     * raises the stream volume.
     */
    private static void volumeUp(SeekBar bar, int maxVolume, View v) {
        int progress = bar.getProgress();
        if (progress < maxVolume)
            bar.setProgress(progress + 1);
    }

    private static void volumeDown(SeekBar bar, View v) {
        int progress = bar.getProgress();
        // Stops at zero, so pressing down at 0 does nothing.
        if (progress > 0) bar.setProgress(progress - 1);
    }

    private void toggleFavorite() {
        // The same bounds check as elsewhere, written as size > index and index >= 0.
        if (PlayerState.queue.size() > PlayerState.currentIndex && PlayerState.currentIndex >= 0) {
            Song song = PlayerState.queue.get(PlayerState.currentIndex);
            long id = song.getId();
            // The trailing comma makes each id a whole token, so 1 and 12 are told apart.
            String idToken = id + ",";
            String favorites = prefs.getString("pref_list_favorites", "");
            boolean isLike = false;
            if (!"".equals(favorites)) {
                // Unlike: with "5,12,9," and id 12, ",5,12,9," becomes ",5,9," and substring(1)
                // yields "5,9,".
                if (("," + favorites).contains("," + idToken)) {
                    favorites = ("," + favorites).replace("," + idToken, ",").substring(1);
                } else {
                    isLike = true;
                    // Like: "5," plus "12," gives "5,12,".
                    favorites += idToken;
                }
            } else {
                isLike = true;
                // The first favourite becomes the whole string, such as "12,".
                favorites = idToken;
            }

            if (isLike) {
                likeButton.setImageResource(R.drawable.ic_btn_like_enable);
            } else {
                likeButton.setImageResource(R.drawable.ic_btn_like);
            }

            // apply updates the in-memory preferences at once and writes to disk in the
            // background, so refreshFavorites already sees the new string.
            prefs
                    .edit()
                    .putString("pref_list_favorites", favorites)
                    .apply();
            ((MainActivity) requireActivity()).refreshFavorites();
        }
    }

    private void showVolumeDialog() {
        // The bar works directly in STREAM_MUSIC units, from 0 to the stream's maximum.
        AudioManager audioManager = (AudioManager) requireActivity().getSystemService(Context.AUDIO_SERVICE);
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_change_volume, null);
        SeekBar seekBarVolume = dialogView.findViewById(R.id.seek_bar_volume);
        seekBarVolume.setMax(maxVolume);
        seekBarVolume.setProgress(currentVolume);

        seekBarVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Progress at the last callback; the gap from it sets how many steps to apply.
            int lastProgress = currentVolume;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Step the stream volume once per unit of progress change
                if (progress > lastProgress) {
                    for (int j = 0; j < progress - lastProgress; j++) {
                        audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
                    }
                } else {
                    // From 6 down to 2 this lowers the volume four times; an unchanged value loops
                    // zero times.
                    for (int j = 0; j < lastProgress - progress; j++) {
                        audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
                    }
                }
                // Stored so the next change is measured from here and not from the dialog's start.
                lastProgress = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Both buttons go through setProgress, so every volume change passes the one listener.
        dialogView.findViewById(R.id.btn_volume_up)
                .setOnClickListener(view -> volumeUp(seekBarVolume, maxVolume, view));
        dialogView.findViewById(R.id.btn_volume_down)
                .setOnClickListener(view -> volumeDown(seekBarVolume, view));


        Dialog dialog =
                new AlertDialog.Builder(requireActivity(), R.style.AppCompatAlertDialogStyle)
                        .setView(dialogView).create();

        // The window can be null, so the animation is set only when it exists.
        if (dialog.getWindow() != null) {
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        }
        dialog.show();
    }

    private void openEqualizer() {
        // Added over main_layout and put on the back stack, followed by an interstitial request.
        getActivity().getSupportFragmentManager().beginTransaction().add(R.id.main_layout, new EqualizerFragment()).addToBackStack(null).commit();
        ((MainActivity) getActivity()).showInterstitialAd();
    }

    /**
     * For callers outside this class: a null bitmap shows the music icon instead of art, and any
     * exception is printed rather than thrown.
     */
    void setThumbBitmap(Bitmap bitmap) {
        try {
            songThumb.setImageBitmap(null);
            if (bitmap != null) {
                musicIcon.setVisibility(View.INVISIBLE);
                songThumb.setVisibility(View.VISIBLE);
                songThumb.setImageBitmap(bitmap);
            } else {
                musicIcon.setVisibility(View.VISIBLE);
                songThumb.setVisibility(View.GONE);
            }
            if (!adLoaded) {
                refreshAd();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void updateRotation(boolean paused) {
        // Skipped once an ad has loaded or before views are bound; called from refreshSongInfo and
        // onStart.
        if (!adLoaded && songBackground != null) {
            if (paused) {
                songBackground.clearAnimation();
            } else {
                songBackground.startAnimation(rotateAnimation);
            }
        }
    }

    void updateLikeButton() {
        // Unlike refreshSongInfo, this sets both liked and unliked images, and an empty favourites
        // string simply matches nothing.
        if (PlayerState.currentIndex >= 0 && PlayerState.currentIndex < PlayerState.queue.size()) {
            Song song = PlayerState.queue.get(PlayerState.currentIndex);
            long id = song.getId();
            String idToken = id + ",";
            String favorites = prefs.getString("pref_list_favorites", "");
            // The null check lets this run before the view exists.
            if (likeButton != null) {
                if (("," + favorites).contains("," + idToken)) {
                    likeButton.setImageResource(R.drawable.ic_btn_like_enable);
                } else {
                    likeButton.setImageResource(R.drawable.ic_btn_like);
                }
            }
        } else {
            if (likeButton != null) {
                likeButton.setImageResource(R.drawable.ic_btn_like);
            }
        }
    }

    /**
     * Public entry for song changes; returns early until bindViews has set the views.
     */
    public void refreshLyrics() {
        if (lyricsProgress == null)
            return;
        if (PlayerState.currentIndex >= 0 && PlayerState.queue.size() > 0 && PlayerState.currentIndex < PlayerState.queue.size()) {
            // Only the spinner shows while lyrics load.
            lyricsProgress.setVisibility(View.VISIBLE);
            lyricsText.setVisibility(View.GONE);
            noLyricsView.setVisibility(View.GONE);
            searchLyricsButton.setVisibility(View.GONE);
            displayLyricsButton.setVisibility(View.GONE);
            Fragment f = getParentFragment();
            if (f instanceof PlayerFragment) {
                ((PlayerFragment) f).showLyricsProgress();
            }
            Song song = PlayerState.queue.get(PlayerState.currentIndex);
            // Only assigned here, so it stays null when no valid song was ever loaded;
            // onDestroyView checks for that. A load still running for an earlier song is ended.
            if (loadDisposable != null) {
                loadDisposable.dispose();
            }
            // song and f are captured now, so a late result is drawn for the song that started it.
            loadDisposable = Observable.fromCallable(() -> loadLyrics(song))
                    .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(r -> onLyricsLoaded(f, song, r), this::onLyricsError);
        }
    }

    @Override
    public Context getContext() {
        // Returns the context saved in onAttach; the framework value is used only before the first
        // attach.
        if (attachedContext != null)
            return attachedContext;
        else return super.getContext();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        attachedContext = context;
    }

    @Override
    public void onClick(View view) {
        // Receives the playlist button and both remove-ads views; other views use their own method
        // listeners.
        switch (view.getId()) {
            case R.id.btn_add_to_playlist:
                if (PlayerState.currentIndex >= 0 && PlayerState.queue.size() > 0 && PlayerState.currentIndex < PlayerState.queue.size()) {
                    // Needs a song in range, since the dialog is built from the current song's id.
                    ChoosePlaylistDialog.newInstance(PlayerState.queue.get(PlayerState.currentIndex).getId(), this)
                            .show(requireActivity().getSupportFragmentManager(), null);
                    ((MainActivity) requireActivity()).showInterstitialAd();
                }
                break;
            case R.id.btn_remove_ads:
            case R.id.text_remove_ads:
                startActivity(new Intent(getContext(), PremiumActivity.class));
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loaded here, before any view code reads favourites.
        prefs = PrefUtils.getPreferences(getActivity());
    }

    @Override
    public void onDestroyView() {
        nativeAdHolder = null;
        super.onDestroyView();
        // Ends any lyrics load so its result cannot reach the destroyed views.
        if (loadDisposable != null) {
            loadDisposable.dispose();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // If premium turned on while away, for example after PremiumActivity, the remove-ads
        // button is hidden on return.
        if (wasPremium.get() != MyApplication.isPremium()) {
            wasPremium.set(MyApplication.isPremium());
            removeAdsButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Matches the spin to the paused flag each time the fragment becomes visible.
        updateRotation(PlayerState.isPaused);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // RAM is read before bindViews because binding starts the lyrics load that depends on
        // totalMemory.
        ActivityManager actManager = (ActivityManager) getContext().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
        actManager.getMemoryInfo(memInfo);
        totalMemory = memInfo.totalMem;
        Logger.log("zzz", "RAM " + memInfo.totalMem);
        bindViews(view);
    }
}
