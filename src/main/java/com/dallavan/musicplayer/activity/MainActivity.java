/*
 * Hosts the app's main screen. It has a navigation drawer with library counts, a content area
 * whose current fragment gets playback updates, and a sliding panel holding a PlayerFragment.
 * onCreate reads shared preferences, then builds the dialogs, ads, drawer, panel and the home
 * fragment, while onStart and onStop bind and unbind PlaybackService. A static MessageHandler
 * takes messages posted from elsewhere and, by their what code, routes them to the player fragment
 * and the fragment in content_layout. The rate dialogs and the panel both change the drawer lock
 * through updateDrawerLock, and static PlayerState fields hold the queue and play modes shared
 * with playback code.
 */
package com.dallavan.musicplayer.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.dallavan.core.AppHelper;
import com.dallavan.musicplayer.MyApplication;
import com.dallavan.musicplayer.MyApplicationKT;
import com.dallavan.musicplayer.dialog.PromotionalAppDialog;
import com.dallavan.musicplayer.fragment.ChooseTracksFragment;
import com.dallavan.musicplayer.fragment.DetailFragment;
import com.dallavan.musicplayer.fragment.EqualizerFragment;
import com.dallavan.musicplayer.fragment.ExitAppFragment;
import com.dallavan.musicplayer.fragment.HomeFragment;
import com.dallavan.musicplayer.fragment.LastAddedFragment;
import com.dallavan.musicplayer.fragment.PlayerFragment;
import com.dallavan.musicplayer.fragment.PlaylistDetailFragment;
import com.dallavan.musicplayer.fragment.SearchFragment;
import com.dallavan.musicplayer.fragment.SearchLyricsFragment;
import com.dallavan.musicplayer.fragment.SettingFragment;
import com.dallavan.musicplayer.fragment.ShortAudioFragment;
import com.dallavan.musicplayer.fragment.SongListFragment3;
import com.dallavan.musicplayer.fragment.WidgetPickerFragment;
import com.dallavan.musicplayer.iap.BillingHelper;
import com.dallavan.musicplayer.service.PlaybackService;
import com.dallavan.musicplayer.utils.DialogUtils;
import com.dallavan.musicplayer.utils.ImageUtils;
import com.dallavan.musicplayer.utils.PlayerState;
import com.dallavan.musicplayer.utils.PrefUtils;
import com.dallavan.ringdroid.RingdroidEditActivity;
import com.btbapps.core.EventLogger;
import com.btbapps.core.utils.ActivityInitializer;
import com.btbapps.core.utils.AnalyticsUtils;
import com.btbapps.core.utils.RatePrompt;
import com.google.android.gms.ads.AdListener;
import com.recorder.music.mp3.musicplayer.R;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

import app.playback.PlaybackController;
import model.Song;
import viewmodel.ArtistViewModel;

/**
 * Implements View.OnClickListener so that every drawer entry given "this" as its listener is
 * handled in onClick.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Registered in the constructor, because registerForActivityResult must be called before the
     * activity reaches STARTED. Results of the cut editor arrive in onEditResult.
     */
    private final ActivityResultLauncher<Intent> cutLauncher;
    private DrawerLayout drawerLayout;
    private TextView appNameView;
    private SlidingUpPanelLayout slidingPanel;
    private PlayerFragment playerFragment;
    private TextView songCountView;
    private TextView artistCountView;
    private TextView albumCountView;
    private View usefulDialog;
    private View rateDialog;
    private FrameLayout adsBannerLayout;
    private PlaybackService playbackService;
    /**
     * Set from bindService's return value in onStart and cleared in onStop, so unbindService runs
     * only for a bind that was actually made.
     */
    private boolean isServiceBound = false;
    /**
     * Snapshot of the premium flag taken when the activity is built; onResume compares it with the
     * current flag to detect a change while the activity was in the background.
     */
    protected final AtomicBoolean premiumState;
    private final io.reactivex.rxjava3.disposables.CompositeDisposable disposables = new io.reactivex.rxjava3.disposables.CompositeDisposable();
    private ArtistViewModel viewModel;
    private SharedPreferences prefs;
    /**
     * Intent action asking for the player panel to open expanded; checked at launch in
     * setupSlidingPanel and for later intents in onNewIntent.
     */
    public static final String expandedPanelAction = "action_expanded_panel";
    /**
     * Replaced with a new handler on each onCreate and set back to null in onDestroy, so it is
     * null whenever no MainActivity has been created or the last one was destroyed.
     */
    public static MessageHandler messageHandler;
    /**
     * Turned on in onCreate only for non-premium users and turned off again in onDestroy.
     */
    public static boolean adsEnabled;

    public MainActivity() {
        cutLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> onEditResult(result));
        premiumState = new AtomicBoolean(MyApplication.isPremium());
    }

    /**
     * Must run after prefs is assigned, because loadPlaybackSettings reads it. It also creates
     * playerFragment in setupSlidingPanel, which the message handlers and panel listeners use
     * later.
     */
    private void setupDialogsAndAds() {
        adsBannerLayout = findViewById(R.id.layout_ads_banner);
        EventLogger.loadBanner(this, adsBannerLayout, MyApplication.isPremium(), true);
        usefulDialog = findViewById(R.id.dialog_useful);
        // Tapping the dialog's own root view, outside its buttons, dismisses it the same way as
        // closing it.
        usefulDialog.setOnClickListener(view -> hideUsefulDialog(view));
        usefulDialog.findViewById(R.id.btn_yes).setOnClickListener(view -> onUsefulYesClicked(view));
        usefulDialog.findViewById(R.id.btn_no).setOnClickListener(view -> onUsefulNoClicked(view));
        rateDialog = findViewById(R.id.dialog_rate_app);
        rateDialog.setOnClickListener(view -> hideRateDialog(view));
        rateDialog.findViewById(R.id.btn_rate).setOnClickListener(view -> onRateClicked(view));
        rateDialog.findViewById(R.id.btn_later).setOnClickListener(view -> onLaterClicked(view));
        setupDrawer();
        loadPlaybackSettings();
        setupSlidingPanel();
    }

    /**
     * The dialog is hidden before updateDrawerLock is called, because updateDrawerLock does
     * nothing while usefulDialog is visible. In the other order the drawer would stay locked.
     */
    private void hideUsefulDialog(View view) {
        usefulDialog.setVisibility(View.GONE);
        updateDrawerLock(DrawerLayout.LOCK_MODE_UNLOCKED);
    }

    /**
     * "Yes" swaps the useful dialog for the rate dialog. The rate dialog does not block
     * updateDrawerLock, so the drawer is unlocked even while it shows.
     */
    private void onUsefulYesClicked(View view) {
        usefulDialog.setVisibility(View.GONE);
        rateDialog.setVisibility(View.VISIBLE);
        updateDrawerLock(DrawerLayout.LOCK_MODE_UNLOCKED);
    }

    private void onUsefulNoClicked(View view) {
        // Stamping the refusal time makes maybeShowRateDialog wait 72 hours before asking again.
        prefs.edit().putLong("last_time_no_rate", System.currentTimeMillis()).apply();
        usefulDialog.setVisibility(View.GONE);
        updateDrawerLock(DrawerLayout.LOCK_MODE_UNLOCKED);
    }

    private void hideRateDialog(View view) {
        rateDialog.setVisibility(View.GONE);
        updateDrawerLock(DrawerLayout.LOCK_MODE_UNLOCKED);
    }

    private void onRateClicked(View view) {
        // Stamping the rating time makes maybeShowRateDialog wait 30 days before asking again.
        prefs.edit().putLong("last_time_rate_app", System.currentTimeMillis()).apply();
        rateDialog.setVisibility(View.GONE);
        updateDrawerLock(DrawerLayout.LOCK_MODE_UNLOCKED);
        AppHelper.rateApp(this);
    }

    private void onLaterClicked(View view) {
        rateDialog.setVisibility(View.GONE);
        updateDrawerLock(DrawerLayout.LOCK_MODE_UNLOCKED);
    }

    /**
     * Runs only when the editor reports RESULT_OK. It refreshes whichever fragment sits in
     * content_layout so an edited file shows up.
     */
    private void onEditResult(ActivityResult result) {
        if (result.getResultCode() == RESULT_OK) {
            Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.content_layout);
            if (currentFragment instanceof DetailFragment) {
                ((DetailFragment) currentFragment).refreshSongs();
            } else if (currentFragment instanceof HomeFragment) {
                ((HomeFragment) currentFragment).updateCurrentTab();
            }
            // A separate if, not part of the chain above. Only the search screen also asks the
            // view model to reload the drawer counts.
            if (currentFragment instanceof SearchFragment) {
                ((SearchFragment) currentFragment).refreshDeviceList();
                viewModel.loadCounts();
            }
        }
    }

    /**
     * replace with addToBackStack lets the back key return to the previous screen. Every drawer
     * navigation made this way also tries to show an interstitial ad.
     */
    private void showFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.content_layout, fragment)
                .addToBackStack(null)
                .commit();
        showInterstitialAd();
    }

    /**
     * Shows the "useful?" prompt only when RatePrompt allows it, the splash count is at least 2,
     * and both cooldowns have passed. Example: splashCount 3, the last refusal 80 hours ago and
     * last_time_rate_app still 0 give 80 h > 72 h and a difference counted from the epoch that is
     * far above 30 days, so the prompt shows.
     */
    private void maybeShowRateDialog() {
        if (!RatePrompt.isAllowed()) {
            return;
        }
        int splashCount = prefs.getInt("pref_splash_count", 0);
        long lastNoRate = prefs.getLong("last_time_no_rate", 0);
        long lastRateApp = prefs.getLong("last_time_rate_app", 0);
        // The 1000L literal keeps the products in long arithmetic. 72 hours is 259,200,000 ms, and
        // 30 days is 2,592,000,000 ms, which is above Integer.MAX_VALUE (2,147,483,647) and would
        // overflow in int.
        if (splashCount >= 2 && System.currentTimeMillis() - lastNoRate > 1000L * 60 * 60 * 72
                && System.currentTimeMillis() - lastRateApp > 1000L * 60 * 60 * 24 * 30) {
            // Both stamps are reset to 0 once the prompt is shown, so only the button the user
            // picks next starts a new cooldown.
            prefs.edit().putLong("last_time_no_rate", 0).apply();
            prefs.edit().putLong("last_time_rate_app", 0).apply();
            // The drawer is locked before the dialog becomes visible, because after that
            // updateDrawerLock returns without acting.
            updateDrawerLock(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            usefulDialog.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Handles messages with what 11. The player fragment is always told first, then the content
     * fragment is chosen by type. On the home screen a non-null msg.obj is read as the changed
     * Song, and a null one refreshes every tab.
     */
    private void handleFragmentMessage(Message msg) {
        playerFragment.onPlaybackChanged();
        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.content_layout);
        if (currentFragment instanceof HomeFragment) {
            if (msg.obj != null) {
                ((HomeFragment) currentFragment).notifySongChanged((Song) msg.obj);
            } else {
                ((HomeFragment) currentFragment).refreshAllTabs();
            }
        } else if (currentFragment instanceof DetailFragment) {
            ((DetailFragment) currentFragment).handleSongMessage(msg);
        } else if (currentFragment instanceof SearchFragment) {
            ((SearchFragment) currentFragment).handleMessage(msg);
        } else if (currentFragment instanceof SongListFragment3) {
            ((SongListFragment3) currentFragment).onPlayerMessage(msg);
        }
    }

    /**
     * Handles messages with what 12 and 13. It updates the player fragment, then asks the current
     * content fragment to update or highlight the playing song.
     */
    private void handleFragmentRefresh() {
        playerFragment.onServiceUpdate();
        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.content_layout);
        if (currentFragment instanceof HomeFragment) {
            ((HomeFragment) currentFragment).updateAllTabs();
        } else if (currentFragment instanceof DetailFragment) {
            ((DetailFragment) currentFragment).highlightPlayingSong();
        } else if (currentFragment instanceof SearchFragment) {
            ((SearchFragment) currentFragment).refreshResults();
        } else if (currentFragment instanceof SongListFragment3) {
            ((SongListFragment3) currentFragment).scrollToPlayingSong();
        }
    }

    /**
     * Copies the shuffle and repeat preferences into the static PlayerState, each defaulting to
     * false when it was never saved.
     */
    private void loadPlaybackSettings() {
        PlayerState.shuffle = prefs.getBoolean("pref_shuffle", false);
        PlayerState.repeatOne = prefs.getBoolean("pref_repeat_one", false);
        PlayerState.repeatAll = prefs.getBoolean("pref_repeat_all", false);
    }

    /**
     * Must run before loadPlaybackSettings and setupSlidingPanel in setupDialogsAndAds. It assigns
     * drawerLayout, which updateDrawerLock and the panel listener depend on.
     */
    private void setupDrawer() {
        drawerLayout = findViewById(R.id.drawer_layout);
        // The toggle is used here only as a drawer listener. Opening the drawer sets the app name
        // view selected again.
        androidx.appcompat.app.ActionBarDrawerToggle toggle = new androidx.appcompat.app.ActionBarDrawerToggle(this, drawerLayout,
                R.string.drawer_open, R.string.drawer_close) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                // appNameView is assigned further down in this method, but the listener only runs
                // once the drawer opens, after setupDrawer has finished.
                appNameView.setSelected(true);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
            }
        };
        drawerLayout.addDrawerListener(toggle);
        songCountView = findViewById(R.id.num_of_song);
        albumCountView = findViewById(R.id.num_of_album);
        artistCountView = findViewById(R.id.num_of_artist);
        appNameView = findViewById(R.id.app_name);
        appNameView.setSelected(true);
        findViewById(R.id.nav_short_audio).setOnClickListener(this);
        findViewById(R.id.nav_audiobooks).setOnClickListener(this);
        findViewById(R.id.nav_last_added).setOnClickListener(this);
        findViewById(R.id.nav_themes).setOnClickListener(this);
        findViewById(R.id.nav_widget).setOnClickListener(this);
        findViewById(R.id.nav_setting).setOnClickListener(this);
        findViewById(R.id.nav_rate).setOnClickListener(this);
        findViewById(R.id.nav_feedback).setOnClickListener(this);
        findViewById(R.id.nav_info).setOnClickListener(this);
        findViewById(R.id.nav_pro_version).setOnClickListener(this);
        // Premium users get the promotional entries hidden, and only non-premium users get click
        // listeners on them. onResume toggles just their visibility when the premium state
        // changes.
        if (MyApplication.isPremium()) {
            findViewById(R.id.nav_our_apps).setVisibility(View.GONE);
            findViewById(R.id.nav_video_player).setVisibility(View.GONE);
        } else {
            findViewById(R.id.nav_our_apps).setOnClickListener(this);
            findViewById(R.id.nav_video_player).setOnClickListener(this);
        }
        // Each count is loaded by its own subscription and delivered via
        // AndroidSchedulers.mainThread(), because the result is written into a TextView. The
        // subscriptions are gathered in disposables, which onDestroy disposes.
        disposables.add(io.reactivex.rxjava3.core.Observable.fromCallable(() -> loadSongCount())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(count -> showSongCount(count)));
        disposables.add(io.reactivex.rxjava3.core.Observable.fromCallable(() -> loadAlbumCount())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(count -> showAlbumCount(count)));
        disposables.add(io.reactivex.rxjava3.core.Observable.fromCallable(() -> loadArtistCount())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(count -> showArtistCount(count)));
    }

    /**
     * The panel opens expanded only when the launch intent carries expandedPanelAction, the queue
     * is non-empty and currentIndex is not -1. Example: a launch with that action and an empty
     * queue still gets newEmptyInstance and a collapsed panel.
     */
    private void setupSlidingPanel() {
        slidingPanel = findViewById(R.id.sliding_layout);
        if (getIntent() != null && expandedPanelAction.equals(getIntent().getAction())) {
            if (!PlayerState.queue.isEmpty() && PlayerState.currentIndex != -1) {
                slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
                playerFragment = PlayerFragment.newInstance(true);
            } else {
                playerFragment = PlayerFragment.newEmptyInstance();
            }
        } else {
            playerFragment = PlayerFragment.newEmptyInstance();
        }
        // The player fragment always goes into dragView, the panel's content, whichever branch
        // above created it.
        getSupportFragmentManager().beginTransaction().replace(R.id.dragView, playerFragment).commit();
        slidingPanel.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
                // While expanded, the drawer is locked closed. On any other state it is unlocked
                // unless a DetailFragment is the current content, in which case the lock is left
                // as it is.
                if (newState == SlidingUpPanelLayout.PanelState.EXPANDED) {
                    updateDrawerLock(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                    AnalyticsUtils.logEvent("click_playing_song_expanded");
                } else {
                    if (!(getSupportFragmentManager().findFragmentById(R.id.content_layout) instanceof DetailFragment)) {
                        updateDrawerLock(DrawerLayout.LOCK_MODE_UNLOCKED);
                    }
                    AnalyticsUtils.logEvent("click_playing_song_collapsed");
                }
                // The player fragment is told about the new state after the drawer lock has been
                // updated.
                playerFragment.onPanelStateChanged(newState);
            }

            @Override
            public void onPanelSlide(View panel, float slideOffset) {
                // Forwards every intermediate slide offset so the player fragment can follow the
                // drag.
                playerFragment.onPanelSlide(slideOffset);
            }
        });
    }

    /**
     * FLAG_KEEP_SCREEN_ON works only while this window is visible. onCreate applies the saved
     * preference, default off.
     */
    public void setKeepScreenOn(boolean enable) {
        if (enable) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /**
     * Pauses playback first if it is playing, then launches the cut editor with the song's path,
     * title and id. The editor's result comes back through cutLauncher to onEditResult.
     */
    public void openRingdroid(Song song) {
        if (!PlayerState.isPaused) {
            PlaybackController.pause(this);
        }
        Intent intent = new Intent(MainActivity.this, RingdroidEditActivity.class);
        intent.setAction(Intent.ACTION_EDIT);
        intent.putExtra("file_path", song.getPath());
        intent.putExtra("file_title", song.getTitle());
        intent.putExtra("song_id", song.getId());
        cutLauncher.launch(intent);
        showInterstitialAd();
        AnalyticsUtils.logEvent("on_cut_clicked");
    }

    /**
     * Only the home screen's playlist tab and a playlist detail screen are refreshed; any other
     * current fragment is left alone.
     */
    public void refreshCurrentList() {
        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.content_layout);
        if (currentFragment instanceof HomeFragment) {
            ((HomeFragment) currentFragment).refreshPlaylistTab();
        } else if (currentFragment instanceof PlaylistDetailFragment) {
            ((PlaylistDetailFragment) currentFragment).refreshSongs();
        }
    }

    /**
     * The player fragment is always refreshed. isDelete tells the content fragment whether to drop
     * the song or update it in place.
     */
    public void onSongUpdated(Song song, boolean isDelete) {
        playerFragment.refreshAll();
        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.content_layout);
        if (currentFragment instanceof DetailFragment) {
            ((DetailFragment) currentFragment).notifySongChanged(song, isDelete);
        } else if (currentFragment instanceof HomeFragment) {
            ((HomeFragment) currentFragment).updateSongInTabs(song, isDelete);
        } else if (currentFragment instanceof SearchFragment) {
            ((SearchFragment) currentFragment).replaceSong(song, isDelete);
        }
    }

    public void refreshFavorites() {
        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.content_layout);
        if (currentFragment instanceof HomeFragment) {
            ((HomeFragment) currentFragment).refreshFavoritesTab();
        }
    }

    public void refreshHistory() {
        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.content_layout);
        if (currentFragment instanceof HomeFragment) {
            ((HomeFragment) currentFragment).refreshHistoryTab();
        }
    }

    /**
     * Preferences are read from newBase because this activity has no base context of its own yet.
     * Example: a stored "AR" becomes the "ar" locale, and setLayoutDirection then lays out
     * right-to-left. Locale.setDefault changes the default for the whole process.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        SharedPreferences prefs = PrefUtils.getPreferences(newBase);
        String currentLang = prefs.getString("pref_language", Locale.getDefault().getLanguage());
        Locale newLocale = new Locale(currentLang.toLowerCase());
        Locale.setDefault(newLocale);
        Configuration config = newBase.getResources().getConfiguration();
        config.setLocale(newLocale);
        config.setLayoutDirection(newLocale);
        // The configuration context carries the chosen locale, and attaching it makes this
        // activity's resources use that language.
        Context updatedContext = newBase.createConfigurationContext(config);
        super.attachBaseContext(updatedContext);
    }

    /**
     * Any lock change is ignored while the useful dialog is visible. Code that closes that dialog
     * must hide it before calling this.
     */
    public void updateDrawerLock(int lockMode) {
        if (usefulDialog.getVisibility() == View.VISIBLE) {
            return;
        }
        drawerLayout.setDrawerLockMode(lockMode);
    }

    /**
     * The premium flag goes to the ad helper. When an ad is closed, MyApplication.billingReady is
     * cleared.
     */
    public void showInterstitialAd() {
        EventLogger.logEvent(this, "unkown", new AdListener() {
            @Override
            public void onAdClosed() {
                MyApplication.billingReady.set(false);
            }
        }, MyApplication.isPremium());
    }

    /**
     * Back is handled by priority: the useful dialog, the rate dialog, an open drawer, the exit
     * screen, a fragment in main_layout, the expanded panel, the back stack, and finally showing
     * the exit screen.
     */
    @Override
    public void onBackPressed() {
        if (usefulDialog.getVisibility() == View.VISIBLE) {
            usefulDialog.setVisibility(View.GONE);
            updateDrawerLock(DrawerLayout.LOCK_MODE_UNLOCKED);
            return;
        }

        if (rateDialog.getVisibility() == View.VISIBLE) {
            rateDialog.setVisibility(View.GONE);
            updateDrawerLock(DrawerLayout.LOCK_MODE_UNLOCKED);
            return;
        }
        if (drawerLayout != null && drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawers();
        } else {
            // Check if exit fragment is visible
            Fragment exitFragment = getSupportFragmentManager().findFragmentById(R.id.exit_layout);
            // The exit screen was added with addToBackStack, so popping the stack removes it. The
            // drawer is unlocked again because it was locked when the screen was shown.
            if (exitFragment instanceof ExitAppFragment) {
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                getSupportFragmentManager().popBackStack();
                return;
            }
            // Full-screen tools sit in main_layout, not content_layout. Each one either pops or
            // handles back itself before the panel and the back stack are considered.
            Fragment mainFragment = getSupportFragmentManager().findFragmentById(R.id.main_layout);
            if (mainFragment instanceof EqualizerFragment) {
                getSupportFragmentManager().popBackStack();
            } else if (mainFragment instanceof ChooseTracksFragment) {
                ((ChooseTracksFragment) mainFragment).handleBack();
            } else if (mainFragment instanceof SearchLyricsFragment) {
                ((SearchLyricsFragment) mainFragment).navigateBack();
            } else if (slidingPanel.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED) {
                // With the panel expanded, the first back closes the lyrics view and a later back
                // collapses the panel.
                if (playerFragment.isLyricsVisible()) {
                    playerFragment.hideLyricsProgress();
                } else {
                    slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                }
            } else if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                getSupportFragmentManager().popBackStack();
            } else {
                // Lock the drawer while the exit screen is shown
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                // The exit screen is added on top, not replaced, and pushed on the back stack so
                // the next back press removes it through the branch above.
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.exit_layout, new ExitAppFragment())
                        .addToBackStack(null)
                        .commit();
            }
        }
    }

    /**
     * Each click ends by closing the drawer, whether or not its id matched a case.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.nav_short_audio:
                showFragment(new ShortAudioFragment());
                break;
            case R.id.nav_audiobooks:
                showFragment(SongListFragment3.newInstance());
                break;
            case R.id.nav_last_added:
                showFragment(new LastAddedFragment());
                break;
            case R.id.nav_setting:
                showFragment(SettingFragment.newInstance());
                break;
            case R.id.nav_feedback:
                PrefUtils.sendFeedback(this);
                break;
            case R.id.nav_info:
                // Builds the about text from this package's versionName. If the package lookup
                // throws, the trace is printed and no dialog is shown.
                try {
                    String version = getString(R.string.msg_about) + ": " + getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
                    DialogUtils.showInfoDialog(this, getString(R.string.menu_about), version, null);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.nav_rate:
                AppHelper.rateApp(this);
                break;
            case R.id.nav_our_apps:
                new PromotionalAppDialog().show(getSupportFragmentManager(), "PromotionalAppDialog");
                AnalyticsUtils.logEvent("on_more_app_clicked");
                break;
            case R.id.nav_video_player:
                AppHelper.openPlayStore(this, "com.recorder.music.bstech.videoplayer");
                break;
            case R.id.nav_pro_version:
                startActivity(new Intent(this, PremiumActivity.class));
                break;
            case R.id.nav_widget:
                // add keeps the current content fragment in the container underneath the widget
                // picker, and back pops the picker off again.
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.content_layout, new WidgetPickerFragment())
                        .addToBackStack(null)
                        .commit();
                showInterstitialAd();
                break;
        }
        drawerLayout.closeDrawers();
    }

    /**
     * prefs must be assigned before setupDialogsAndAds and maybeShowRateDialog, which read it.
     * maybeShowRateDialog also needs usefulDialog from setupDialogsAndAds. The home fragment is
     * committed without a back stack entry, so it is the base screen and back from it opens the
     * exit screen.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        MyApplicationKT.getActivityState().set(1);
        prefs = PrefUtils.getPreferences(this);
        new ActivityInitializer(this).run();
        setKeepScreenOn(prefs.getBoolean("pref_keep_screen_on", false));
        setupDialogsAndAds();
        // The LiveData counts write into the same TextViews as the Rx loads in setupDrawer, so the
        // value that arrives last is the one shown.
        viewModel = new ViewModelProvider(this).get(ArtistViewModel.class);
        viewModel.getSongCount().observe(this, count -> showSongCountLive(count));
        viewModel.getArtistCount().observe(this, count -> showArtistCountLive(count));
        viewModel.getAlbumCount().observe(this, count -> showAlbumCountLive(count));
        messageHandler = new MessageHandler(this);
        if (!MyApplication.isPremium()) {
            adsEnabled = true;
        }
        maybeShowRateDialog();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.content_layout, HomeFragment.newInstance())
                .commit();
        // Asks the billing helper to query purchases on every creation of this activity.
        BillingHelper.getInstance().queryPurchases();
    }

    @Override
    protected void onDestroy() {
        // Static fields outlive the activity, so they are reset here to stop other code reaching a
        // destroyed instance through messageHandler.
        adsEnabled = false;
        messageHandler = null;
        // Disposing stops pending count loads from writing into views of a destroyed activity.
        disposables.dispose();
        super.onDestroy();
    }

    /**
     * Handles intents delivered to the existing instance. Only expandedPanelAction is acted on, by
     * expanding the panel.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (expandedPanelAction.equals(intent.getAction())) {
            slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
        }
    }

    /**
     * After returning from the background, checks that the current song's file still exists. An
     * index outside 0..queue.size()-1 returns early, which also guards the get below.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (PlayerState.currentIndex < 0 || PlayerState.currentIndex >= PlayerState.queue.size()) {
            return;
        }
        Song currentSong = PlayerState.queue.get(PlayerState.currentIndex);
        File file = new File(currentSong.getPath());
        if (!file.exists()) {
            // A missing file that was the queue's only song stops playback before it is removed.
            if (PlayerState.queue.size() == 1) {
                PlaybackController.stop(this);
            }
            PlayerState.queueOrder.remove(Integer.valueOf(PlayerState.queue.size() - 1));
            PlayerState.queue.remove(PlayerState.currentIndex);
            // Example: a one-song queue becomes empty, so the player is refreshed and an expanded
            // panel collapses. Otherwise PlaybackController.play is called with the song already
            // removed from the queue.
            if (PlayerState.queue.isEmpty()) {
                refreshPlayer();
                if (slidingPanel.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED) {
                    slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                }
            } else {
                PlaybackController.play(this);
            }
            // The vanished song is reported as deleted so the current screen drops it too.
            onSongUpdated(currentSong, true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs only when the premium state changed since the last snapshot, and updates the banner
        // and promotional drawer entries to match.
        if (premiumState.get() != MyApplication.isPremium()) {
            premiumState.set(MyApplication.isPremium());
            if (MyApplication.isPremium()) {
                adsBannerLayout.setVisibility(View.GONE);
                findViewById(R.id.nav_video_player).setVisibility(View.GONE);
                findViewById(R.id.nav_our_apps).setVisibility(View.GONE);
                refreshFavorites();
                refreshHistory();
            } else {
                adsBannerLayout.setVisibility(View.VISIBLE);
                findViewById(R.id.nav_video_player).setVisibility(View.VISIBLE);
                findViewById(R.id.nav_our_apps).setVisibility(View.VISIBLE);
            }
        }
        // When a song is loaded but paused and the service is running, posts empty message 9 to
        // the service's handler.
        if (PlayerState.currentSongId != -1 && PlayerState.isPaused && PlaybackService.isRunning) {
            PlaybackService.messageHandler.sendEmptyMessage(9);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A failed bind is caught and printed, leaving isServiceBound false.
        try {
            Intent intent = new Intent(this, PlaybackService.class);
            // BIND_AUTO_CREATE starts the service if it is not running. isServiceBound is true
            // once the bind is made, so onStop unbinds even before onServiceConnected arrives.
            isServiceBound = bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unbinding in onStop pairs with binding in onStart, so each start/stop cycle holds at most
     * one binding.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (isServiceBound) {
            unbindService(serviceConnection);
            isServiceBound = false;
        }
    }

    /**
     * Runs on an io thread through fromCallable, and its result goes to showSongCount on the main
     * thread.
     */
    private Integer loadSongCount() throws Exception {
        return ImageUtils.getSongCount(this);
    }

    /**
     * Formats with the default locale, which attachBaseContext set to the chosen language, so
     * digits follow that locale.
     */
    private void showSongCount(Integer count) throws Throwable {
        songCountView.setText(String.format(Locale.getDefault(), "%d", count));
    }

    private Integer loadAlbumCount() throws Exception {
        return ImageUtils.getAlbumCount(this);
    }

    private void showAlbumCount(Integer count) throws Throwable {
        albumCountView.setText(String.format(Locale.getDefault(), "%d", count));
    }

    private Integer loadArtistCount() throws Exception {
        return ImageUtils.getArtistCount(this);
    }

    private void showArtistCount(Integer count) throws Throwable {
        artistCountView.setText(String.format(Locale.getDefault(), "%d", count));
    }

    /**
     * Used by the view model's LiveData observer, which only delivers while the activity is at
     * least started.
     */
    private void showSongCountLive(Integer count) {
        songCountView.setText(String.format(Locale.getDefault(), "%d", count));
    }

    private void showArtistCountLive(Integer count) {
        artistCountView.setText(String.format(Locale.getDefault(), "%d", count));
    }

    private void showAlbumCountLive(Integer count) {
        albumCountView.setText(String.format(Locale.getDefault(), "%d", count));
    }

    /**
     * Passes on the long array that arrives with message 14.
     */
    private void updateDurations(long[] durations) {
        playerFragment.updateProgress(durations);
    }

    public void openDrawer() {
        drawerLayout.openDrawer(GravityCompat.START);
    }

    public void collapsePanel() {
        slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
    }

    public void refreshPlayer() {
        playerFragment.refreshAll();
    }

    public void setPanelState(SlidingUpPanelLayout.PanelState state) {
        slidingPanel.setPanelState(state);
    }

    public void removeFromQueueList(Song song) {
        playerFragment.removeFromQueueList(song);
    }

    /**
     * playbackService is assigned only in onServiceConnected, so this works only after the bind
     * has connected.
     */
    public int getAudioSessionId() {
        return playbackService.getAudioSessionId();
    }

    /**
     * Static nested class holding only a WeakReference, so the static messageHandler field does
     * not keep the activity alive. Each case checks the reference before use. Messages 11, 12/13
     * and 14 go to handleFragmentMessage, handleFragmentRefresh and updateDurations, and any other
     * what value is ignored. It is created in onCreate, so its no-argument Handler constructor
     * ties it to the main thread's looper.
     */
    public static class MessageHandler extends Handler {

        WeakReference<MainActivity> activityRef;

        MessageHandler(MainActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 11:
                    if (activityRef.get() != null) {
                        activityRef.get().handleFragmentMessage(msg);
                    }
                    break;
                case 12:
                case 13:
                    if (activityRef.get() != null) {
                        activityRef.get().handleFragmentRefresh();
                    }
                    break;
                case 14:
                    if (activityRef.get() != null) {
                        activityRef.get().updateDurations((long[]) msg.obj);
                    }
                    break;
            }
        }
    }

    /**
     * onServiceConnected stores the service from the binder and marks the activity bound.
     * onServiceDisconnected leaves both fields unchanged.
     */
    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            PlaybackService.PlaybackBinder binder = (PlaybackService.PlaybackBinder) service;
            playbackService = binder.getService();
            isServiceBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };
}
