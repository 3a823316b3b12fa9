/*
 * Drives the now-playing panel, which has a collapsed bar and an expanded player, both drawn from
 * the static fields of PlayerState. A three-page ViewPager2 holds visualizer, playback and queue
 * child fragments, which are found again by their adapter tags. The host pushes changes in through
 * onPlaybackChanged, onServiceUpdate, updateProgress and the panel callbacks. These refresh texts,
 * icons, Glide-loaded album art and the child pages. User actions go to PlaybackController or, as
 * numbered messages, to PlaybackService.messageHandler. Repeat and shuffle are saved to
 * SharedPreferences and pushed to the home-screen widgets. onCreate sets prefs and onViewCreated
 * binds the views, so the public methods that touch views need both to have run.
 */
package com.dallavan.musicplayer.fragment;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import app.playback.PlaybackController;

import com.dallavan.musicplayer.activity.MainActivity;
import com.dallavan.musicplayer.receiver.MusicWidgetProvider;
import com.dallavan.musicplayer.receiver.MusicWidgetProvider4x21;
import com.dallavan.musicplayer.receiver.MusicWidgetProvider4x22;
import com.dallavan.musicplayer.receiver.MusicWidgetProvider4x4;
import com.dallavan.musicplayer.service.PlaybackService;
import com.dallavan.musicplayer.utils.ImageUtils;
import com.dallavan.musicplayer.utils.PrefUtils;
import com.dallavan.musicplayer.utils.DialogUtils;
import com.dallavan.musicplayer.utils.PlayerState;
import com.dallavan.musicplayer.view.CircleImageView;
import com.bumptech.glide.Glide;
import com.btbapps.core.utils.AnalyticsUtils;
import com.recorder.music.mp3.musicplayer.R;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.util.Locale;

import me.relex.circleindicator.CircleIndicator3;
import model.Song;

public class PlayerFragment extends Fragment implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    /**
     * Argument key written by newInstance and read back in onCreate.
     */
    private static final String ARG_PANEL_EXPANDED = "panelExpanded";
    /**
     * These page indices must stay in step with createFragment's switch, because
     * getFragmentAtPosition looks pages up by the same numbers.
     */
    private static final int PAGE_COUNT = 3;
    private static final int PAGE_VISUALIZER = 0;
    private static final int PAGE_PLAYBACK = 1;
    private static final int PAGE_QUEUE = 2;

    private SharedPreferences prefs;
    private ImageView ivPlayPause;
    private TextView tvSongTitle;
    private TextView tvSongArtist;
    private ImageView ivPlayPausePlayback;
    private TextView tvPlaybackSongTitle;
    private TextView tvPlaybackSongArtist;
    private CircleImageView ivThumbnail;
    private View playbackControlsLayout;
    private View playSongLayout;
    private View songBackground;
    private ImageView ivShuffle;
    private ImageView ivRepeat;
    private ImageView btnTimer;
    private SeekBar seekBarDuration;
    private TextView tvCurrentDuration;
    private TextView tvDuration;
    private Animation rotateAnimation;
    /**
     * When true, initViews opens in the expanded layout; otherwise the expanded player starts
     * fully transparent.
     */
    private boolean panelExpanded = false;
    private ProgressBar songProgress;
    private ViewPager2 viewPager;
    private View lyricsDialog;
    private TextView tvLyricsTitle;
    private TextView tvLyrics;
    private ScrollView lyricsScrollView;
    private ProgressBar lyricsProgressBar;
    /**
     * Last total received by updateProgress, kept so seek bar progress can be turned back into a
     * playback position. It stays 0 until the first update.
     */
    private long totalDuration = 0;

    /**
     * Returns null if this fragment is detached or the pager has not created the queue page yet,
     * so every caller checks for null.
     */
    private SongListFragment2 getPlayingQueueFragment() {
        if (!isAdded()) return null;
        Fragment frag = getFragmentAtPosition(PAGE_QUEUE);
        return (frag instanceof SongListFragment2) ? (SongListFragment2) frag : null;
    }

    private PlaybackFragment getAlbumArtFragment() {
        if (!isAdded()) return null;
        Fragment frag = getFragmentAtPosition(PAGE_PLAYBACK);
        return (frag instanceof PlaybackFragment) ? (PlaybackFragment) frag : null;
    }

    private VisualizerFragment getVisualizerFragment() {
        if (!isAdded()) return null;
        Fragment frag = getFragmentAtPosition(PAGE_VISUALIZER);
        return (frag instanceof VisualizerFragment) ? (VisualizerFragment) frag : null;
    }

    private void initViewPager(View v) {
        viewPager = v.findViewById(R.id.view_pager);
        PlayerPagerAdapter adapter = new PlayerPagerAdapter(this);
        viewPager.setAdapter(adapter);

        CircleIndicator3 indicator = v.findViewById(R.id.circle_page_indicator);
        indicator.setViewPager(viewPager);
        adapter.registerAdapterDataObserver(indicator.getAdapterDataObserver());
        // With a limit of 2, the pages on both sides of any selected page stay alive. With only
        // three pages, all of them are kept once created, so the tag lookups keep finding them.
        viewPager.setOffscreenPageLimit(2);
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // On the queue page the header shows the queue title and a count instead of the
                // song, for example a 12-song queue gives "12" followed by the tracks string.
                if (position == PAGE_QUEUE) {
                    tvSongTitle.setText(R.string.playing_queue);
                    tvSongArtist.setText(String.format(Locale.getDefault(),
                            "%d %s", PlayerState.queue.size(), getString(R.string.tracks)));
                } else if (PlayerState.currentIndex >= 0 && PlayerState.currentIndex < PlayerState.queue.size()) {
                    Song song = PlayerState.queue.get(PlayerState.currentIndex);
                    tvSongTitle.setText(song.getTitle());
                    tvSongArtist.setText(song.getArtist());
                }
            }
        });
        viewPager.setCurrentItem(PAGE_PLAYBACK);
    }

    private void initViews(View v) {
        lyricsProgressBar = v.findViewById(R.id.progress_bar_lyrics);
        lyricsDialog = v.findViewById(R.id.dialog_lyrics);
        tvLyricsTitle = v.findViewById(R.id.tv_title);
        tvLyrics = v.findViewById(R.id.tv_lyrics);
        lyricsScrollView = v.findViewById(R.id.scroll_view);
        ivPlayPause = v.findViewById(R.id.iv_play_pause);
        ivPlayPausePlayback = v.findViewById(R.id.iv_play_pause_playback);
        tvSongTitle = v.findViewById(R.id.song_title);
        tvPlaybackSongTitle = v.findViewById(R.id.playback_song_title);
        tvSongArtist = v.findViewById(R.id.song_artist);
        tvPlaybackSongArtist = v.findViewById(R.id.playback_song_artist);
        ivThumbnail = v.findViewById(R.id.playback_song_thumbnail);
        playbackControlsLayout = v.findViewById(R.id.playback_controls_layout);
        playSongLayout = v.findViewById(R.id.play_song_layout);
        songBackground = v.findViewById(R.id.song_background);
        songProgress = v.findViewById(R.id.song_progress_normal);
        ivShuffle = v.findViewById(R.id.iv_shuffle);
        ivRepeat = v.findViewById(R.id.iv_repeat);
        seekBarDuration = v.findViewById(R.id.seek_bar_duration);
        tvCurrentDuration = v.findViewById(R.id.text_current_duration);
        tvDuration = v.findViewById(R.id.text_duration);
        btnTimer = v.findViewById(R.id.btn_timer);

        // A TextView only runs a marquee while it is selected, so this lets a long title scroll.
        tvPlaybackSongTitle.setSelected(true);
        initViewPager(v);

        seekBarDuration.setOnSeekBarChangeListener(this);

        btnTimer.setOnClickListener(this::onTimerClicked);
        v.findViewById(R.id.btn_play_pause).setOnClickListener(this);
        v.findViewById(R.id.btn_play_pause_playback).setOnClickListener(this);
        v.findViewById(R.id.btn_back).setOnClickListener(this::onBackClicked);
        v.findViewById(R.id.btn_next_song).setOnClickListener(this);
        v.findViewById(R.id.btn_pre_song).setOnClickListener(this);
        v.findViewById(R.id.btn_next_song_playback).setOnClickListener(this);
        v.findViewById(R.id.btn_pre_song_playback).setOnClickListener(this);
        v.findViewById(R.id.ll_playback_control).setOnClickListener(this::onPlaybackControlClicked);
        v.findViewById(R.id.btn_close).setOnClickListener(this::onCloseLyricsClicked);

        ivShuffle.setOnClickListener(this::onShuffleClicked);
        ivRepeat.setOnClickListener(this::onRepeatClicked);
        // The animation must be loaded before refreshAll, because updatePlayPauseIcons starts it
        // on songBackground.
        rotateAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate1);

        // The child pages may not exist yet at this point, so their getters return null and only
        // this fragment's own views are filled.
        refreshAll();
        // Starting collapsed makes the expanded player invisible, so only the bar shows until a
        // slide or state change.
        if (panelExpanded) {
            onPanelStateChanged(SlidingUpPanelLayout.PanelState.EXPANDED);
        } else {
            playSongLayout.setAlpha(0);
        }
        refreshAlbumArtFragment();
    }

    private void onTimerClicked(View v) {
        DialogUtils.showTimerDialog(getActivity());
        ((MainActivity) requireActivity()).showInterstitialAd();
        AnalyticsUtils.logEvent("on_timer_button_clicked");
    }

    private void onBackClicked(View v) {
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        }
    }

    private void onPlaybackControlClicked(View v) {
        // With an empty queue, tapping the bar neither expands the panel nor shows an ad.
        if (getActivity() instanceof MainActivity && !PlayerState.queue.isEmpty()) {
            ((MainActivity) getActivity()).setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
            ((MainActivity) getActivity()).showInterstitialAd();
        }
    }

    private void loadAlbumArt(Song song) {
        final PlaybackFragment albumArtFragment = getAlbumArtFragment();
        // Lyrics are refreshed before the image request starts and do not wait for the art.
        if (albumArtFragment != null) albumArtFragment.refreshLyrics();

        com.bumptech.glide.request.RequestOptions options = new com.bumptech.glide.request.RequestOptions();
        // On Android 10 and lower, both the disk cache and the memory cache are turned off, so
        // each call fetches the art again from the album art URI.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            options = options
                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
                    .skipMemoryCache(true);
        }
        // Glide.with(this) ties the request to this fragment's lifecycle. The album art page
        // captured above is the one updated, even if the page is recreated before the load ends.
        Glide.with(this)
                .asBitmap()
                .load(ImageUtils.getAlbumArtUri(song.getAlbumId()))
                .apply(options)
                .into(new com.bumptech.glide.request.target.CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap res, @Nullable com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                        ivThumbnail.setVisibility(View.VISIBLE);
                        ivThumbnail.setImageBitmap(res);
                        if (albumArtFragment != null) albumArtFragment.setThumbBitmap(res);
                    }

                    // Nothing is reset when Glide clears the request, so the views keep the last
                    // bitmap.
                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        // On failure the thumbnail is hidden and the album art page is given a
                        // null bitmap.
                        ivThumbnail.setVisibility(View.GONE);
                        if (albumArtFragment != null) albumArtFragment.setThumbBitmap(null);
                    }
                });
    }

    /**
     * Stores the initial panel state in the arguments. newEmptyInstance skips this, so it always
     * starts collapsed.
     */
    public static PlayerFragment newInstance(boolean panelExpanded) {
        Bundle args = new Bundle();
        args.putBoolean(ARG_PANEL_EXPANDED, panelExpanded);
        PlayerFragment fragment = new PlayerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void refreshAlbumArtFragment() {
        PlaybackFragment fragment = getAlbumArtFragment();
        if (fragment != null) fragment.updateLikeButton();
    }

    /**
     * Cycles through three states. Off (repeatAll false) goes to repeat all, repeat all goes to
     * repeat all plus repeat one, and that goes back to off.
     */
    private void toggleRepeat() {
        if (PlayerState.repeatAll) {
            if (PlayerState.repeatOne) {
                PlayerState.repeatAll = PlayerState.repeatOne = false;
                ivRepeat.setImageResource(R.drawable.ic_non_repeat);
            } else {
                PlayerState.repeatOne = true;
                ivRepeat.setImageResource(R.drawable.ic_repeat_one);
            }

            // Message 10, carrying the new repeatOne flag, is sent only when leaving a repeat-all
            // state. The step from off to repeat all sends nothing to the service.
            PlaybackService.messageHandler.sendMessage(PlaybackService.messageHandler.obtainMessage(10, PlayerState.repeatOne));
        } else {
            PlayerState.repeatAll = true;
            ivRepeat.setImageResource(R.drawable.ic_repeat_all);
        }

        // Both flags are saved on every step so the stored pair matches PlayerState.
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("pref_repeat_one", PlayerState.repeatOne);
        editor.putBoolean("pref_repeat_all", PlayerState.repeatAll);
        editor.apply();

        updateWidgets();
    }

    private void toggleShuffle() {
        // The shuffle flag is flipped and saved before reshuffle runs, so reshuffle sees the new
        // value.
        PlayerState.shuffle = !PlayerState.shuffle;
        prefs.edit().putBoolean("pref_shuffle", PlayerState.shuffle).apply();
        PlayerState.reshuffle();
        updateShuffleIcon();
        updateWidgets();
    }

    /**
     * Paused shows play icons and stops the rotating background. Playing shows pause icons and
     * restarts the rotation, and the album art page gets the same paused flag.
     */
    private void updatePlayPauseIcons() {
        if (PlayerState.isPaused) {
            ivPlayPause.setImageResource(R.drawable.ic_play);
            ivPlayPausePlayback.setImageResource(R.drawable.ic_play);
            songBackground.clearAnimation();
        } else {
            ivPlayPause.setImageResource(R.drawable.ic_pause);
            ivPlayPausePlayback.setImageResource(R.drawable.ic_pause);
            songBackground.startAnimation(rotateAnimation);
        }
        PlaybackFragment fragment = getAlbumArtFragment();
        if (fragment != null) fragment.updateRotation(PlayerState.isPaused);
    }

    private void updateSongInfo() {
        if (!isAdded()) return;
        // There are three cases. A valid index refreshes everything, and an empty queue shows
        // placeholders. A non-empty queue with an index at or past its size changes nothing.
        if (!PlayerState.queue.isEmpty() && PlayerState.currentIndex < PlayerState.queue.size()) {
            // Any negative index counts as no song selected.
            if (PlayerState.currentIndex < 0) {
                // No song selected yet: start from the first one and let the service prepare it
                PlayerState.currentIndex = 0;
                PlayerState.currentPath = PlayerState.queue.get(0).getPath();
                Intent serviceIntent = new Intent(getActivity(), PlaybackService.class);
                serviceIntent.setAction("action_init_player");
                requireActivity().startService(serviceIntent);
            }

            Song song = PlayerState.queue.get(PlayerState.currentIndex);
            // On the queue page the header title keeps its "playing queue" text and only the track
            // count is refreshed.
            if (viewPager.getCurrentItem() == PAGE_QUEUE) {
                tvSongArtist.setText(String.format(Locale.getDefault(),
                        "%d %s", PlayerState.queue.size(), getString(R.string.tracks)));
            } else {
                tvSongTitle.setText(song.getTitle());
                tvSongArtist.setText(song.getArtist());
            }
            tvPlaybackSongTitle.setText(song.getTitle());
            tvPlaybackSongArtist.setText(song.getArtist());
            loadAlbumArt(song);
            updatePlayPauseIcons();
            refreshAlbumArtFragment();
            updateShuffleIcon();

        } else if (PlayerState.queue.isEmpty()) {
            tvPlaybackSongTitle.setText(R.string.no_song_selected);
            tvPlaybackSongArtist.setText(R.string.no_artist);
            ivThumbnail.setVisibility(View.GONE);
            // Passing zero for both position and total resets the time labels and both progress
            // bars.
            updateProgress(new long[]{0L, 0L});
        }
    }

    private void updateWidgets() {
        // getContext() is null once the fragment is detached, and then no widget broadcast is
        // sent.
        if (getContext() == null) return;

        AppWidgetManager widgetManager = AppWidgetManager.getInstance(getContext());
        sendWidgetUpdate(widgetManager, MusicWidgetProvider.class);
        sendWidgetUpdate(widgetManager, MusicWidgetProvider4x4.class);
        sendWidgetUpdate(widgetManager, MusicWidgetProvider4x21.class);
        sendWidgetUpdate(widgetManager, MusicWidgetProvider4x22.class);
    }

    /**
     * Sends an explicit ACTION_APPWIDGET_UPDATE broadcast to one provider class, carrying the ids
     * of that provider's placed widgets.
     */
    private void sendWidgetUpdate(AppWidgetManager appWidgetManager, Class<?> clazz) {
        int[] widgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(getContext(), clazz));
        Intent widgetUpdateIntent = new Intent(getContext(), clazz);
        widgetUpdateIntent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        widgetUpdateIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, widgetIds);
        requireActivity().sendBroadcast(widgetUpdateIntent);
    }

    public void removeFromQueueList(Song song) {
        // With an empty queue nothing is removed. Otherwise the removal is passed to the queue
        // page, if it exists.
        if (!PlayerState.queue.isEmpty()) {
            SongListFragment2 queueList = getPlayingQueueFragment();
            if (queueList != null) {
                queueList.removeFromList(song);
            }
        }
    }

    /**
     * Hides both the loading spinner and the whole lyrics dialog.
     */
    public void hideLyricsProgress() {
        lyricsProgressBar.setVisibility(View.GONE);
        lyricsDialog.setVisibility(View.GONE);
    }

    /**
     * EXPANDED fully hides the collapsed controls. COLLAPSED only restores their alpha, because
     * onPanelSlide has already made them visible again. Other panel states are ignored.
     */
    public void onPanelStateChanged(SlidingUpPanelLayout.PanelState panelState) {
        if (panelState == SlidingUpPanelLayout.PanelState.EXPANDED) {
            playbackControlsLayout.setAlpha(0);
            playbackControlsLayout.setVisibility(View.GONE);
            playSongLayout.setAlpha(1.0f);
        } else if (panelState == SlidingUpPanelLayout.PanelState.COLLAPSED) {
            playbackControlsLayout.setAlpha(1.0f);
            playSongLayout.setAlpha(0);
        }
    }

    /**
     * Cross-fades the two layouts by slide offset, for example 0.25 gives the bar alpha 0.75 and
     * the player alpha 0.25. It also re-shows the bar that EXPANDED set to GONE.
     */
    public void onPanelSlide(float alpha) {
        if (playbackControlsLayout.getVisibility() == View.GONE) {
            playbackControlsLayout.setVisibility(View.VISIBLE);
        }
        playbackControlsLayout.setAlpha(1 - alpha);
        playSongLayout.setAlpha(alpha);
    }

    /**
     * Opens the dialog but leaves the spinner alone, whereas setLyricsText hides the spinner
     * without changing the dialog's visibility. Both scroll the lyrics back to the top.
     */
    public void showLyrics(String title, String lyrics) {
        lyricsDialog.setVisibility(View.VISIBLE);
        tvLyricsTitle.setText(title);
        tvLyrics.setText(lyrics);
        lyricsScrollView.scrollTo(0, 0);
    }

    /**
     * Rebuilds the whole queue list, while onPlaybackChanged only refreshes the playing items and
     * also returns early when detached.
     */
    public void refreshAll() {
        updateSongInfo();
        SongListFragment2 queueList = getPlayingQueueFragment();
        if (queueList != null) queueList.refreshList();
    }

    public void onPlaybackChanged() {
        if (!isAdded()) return;
        updateSongInfo();
        SongListFragment2 queueList = getPlayingQueueFragment();
        if (queueList != null) queueList.refreshPlayingItems();
    }

    public void setLyricsText(String title, String lyrics) {
        tvLyricsTitle.setText(title);
        tvLyrics.setText(lyrics);
        lyricsScrollView.scrollTo(0, 0);
        lyricsProgressBar.setVisibility(View.GONE);
    }

    /**
     * Element 0 is the current position and element 1 is the total. Both progress bars get the
     * same percentage.
     */
    public void updateProgress(long[] position) {
        totalDuration = position[1];
        tvCurrentDuration.setText(PrefUtils.formatDuration(position[0]));
        tvDuration.setText(PrefUtils.formatDuration(position[1]));

        int progress = PrefUtils.getProgressPercent(position[0], totalDuration);
        seekBarDuration.setProgress(progress);
        songProgress.setProgress(progress);
    }

    /**
     * Refreshes the queue highlight and the control icons but not the song texts or the art.
     * Unlike onPlaybackChanged, it has no isAdded check.
     */
    public void onServiceUpdate() {
        SongListFragment2 queueList = getPlayingQueueFragment();
        if (queueList != null) queueList.highlightPlayingSong();
        updatePlayPauseIcons();
        updateShuffleIcon();
        updateRepeatIcon();
    }

    @Override
    public void onClick(View view) {
        // Each collapsed-bar button and its expanded-player twin run the same action. Play or
        // pause is chosen from PlayerState.isPaused at the moment of the click.
        switch (view.getId()) {
            case R.id.btn_play_pause:
            case R.id.btn_play_pause_playback:
                if (PlayerState.isPaused) {
                    PlaybackController.play(getActivity());
                } else {
                    PlaybackController.pause(getActivity());
                }
                break;
            case R.id.btn_next_song:
            case R.id.btn_next_song_playback:
                PlaybackController.next(getActivity());
                break;
            case R.id.btn_pre_song:
            case R.id.btn_pre_song_playback:
                PlaybackController.previous(getActivity());
                break;
        }
    }

    @Override
    public @Nullable View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_play_song, container, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, as with newEmptyInstance, panelExpanded stays false.
        if (getArguments() != null) panelExpanded = getArguments().getBoolean(ARG_PANEL_EXPANDED);
        prefs = PrefUtils.getPreferences(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads PlayerState so the icons match any change made while this fragment was not
        // resumed.
        updateShuffleIcon();
        updateRepeatIcon();
        VisualizerFragment fragment = getVisualizerFragment();
        // The visualizer is enabled only if its page has already been created.
        if (fragment != null) fragment.enableVisualizer();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Runs for user drags and for programmatic changes from updateProgress. Because it uses
        // totalDuration, the label shows the position the thumb points to.
        tvCurrentDuration.setText(PrefUtils.formatDuration(
                PrefUtils.getPositionFromProgress(seekBar.getProgress(), (int) totalDuration)));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Message 8, with the progress as arg1, goes to the service only when it is running and
        // has no play error.
        if (!PlaybackService.hasPlayError && PlaybackService.isRunning) {
            PlaybackService.messageHandler.sendMessage(
                    PlaybackService.messageHandler.obtainMessage(8, seekBarDuration.getProgress(), 0));
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // On a play error the release is ignored. Otherwise message 7, with the final progress, is
        // sent if the service is running, and the label is recomputed.
        if (PlaybackService.hasPlayError) return;
        if (PlaybackService.isRunning) PlaybackService.messageHandler.sendMessage(
                PlaybackService.messageHandler.obtainMessage(7, seekBarDuration.getProgress(), 0));
        tvCurrentDuration.setText(PrefUtils.formatDuration(PrefUtils.getPositionFromProgress(seekBarDuration.getProgress(), (int) totalDuration)));
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    // FragmentStateAdapter tags its fragments with "f" + item id
    private Fragment getFragmentAtPosition(int pos) {
        // Returns null before the adapter has created the page at that position.
        return getChildFragmentManager().findFragmentByTag("f" + pos);
    }

    private void onCloseLyricsClicked(View view) {
        lyricsDialog.setVisibility(View.GONE);
    }

    private void onShuffleClicked(View view) {
        toggleShuffle();
    }

    private void onRepeatClicked(View view) {
        toggleRepeat();
    }

    /**
     * A fixed three-page adapter, and any index outside the three known pages falls back to a
     * playback page.
     */
    private static class PlayerPagerAdapter extends FragmentStateAdapter {

        PlayerPagerAdapter(Fragment fragment) {
            super(fragment);
        }

        @NonNull
        @Override
        public Fragment createFragment(int pos) {
            switch (pos) {
                case PAGE_VISUALIZER:
                    return new VisualizerFragment();
                case PAGE_PLAYBACK:
                    return PlaybackFragment.newInstance();
                case PAGE_QUEUE:
                    return SongListFragment2.newInstance();
                default:
                    return PlaybackFragment.newInstance();
            }
        }

        @Override
        public int getItemCount() {
            return PAGE_COUNT;
        }
    }

    public static PlayerFragment newEmptyInstance() {
        return new PlayerFragment();
    }

    /**
     * Throws if called before initViews has bound lyricsDialog.
     */
    public boolean isLyricsVisible() {
        return lyricsDialog.getVisibility() == View.VISIBLE;
    }

    public void showLyricsProgress() {
        lyricsProgressBar.setVisibility(View.VISIBLE);
    }

    /**
     * The repeat-one icon shows only when both flags are true. repeatOne alone shows the no-repeat
     * icon, and toggleRepeat never produces that pair.
     */
    private void updateRepeatIcon() {
        if (PlayerState.repeatOne && PlayerState.repeatAll) {
            ivRepeat.setImageResource(R.drawable.ic_repeat_one);
        } else if (PlayerState.repeatAll) {
            ivRepeat.setImageResource(R.drawable.ic_repeat_all);
        } else {
            ivRepeat.setImageResource(R.drawable.ic_non_repeat);
        }
    }

    private void updateShuffleIcon() {
        if (PlayerState.shuffle) {
            ivShuffle.setImageResource(R.drawable.ic_shuffle);
        } else {
            ivShuffle.setImageResource(R.drawable.ic_non_shuffle);
        }
    }
}
