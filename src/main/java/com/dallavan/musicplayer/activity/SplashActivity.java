/*
 * Runs the launch screen. It applies the saved language, sets up ads for non-premium users and
 * asks for audio storage access. It then cleans the song database on a background thread and opens
 * the next screen. Leaving the screen is gated by readyCount, which several callbacks raise
 * through tryOpenNext: the finished preparation, the app-open ad closing, failing or loading
 * without being shown, and an 8 second timeout. Premium users need one such signal and others need
 * two, and navigation is scheduled when the count equals that number. onDestroy drops pending
 * handler posts and the background work, so nothing fires after the screen is gone.
 */
package com.dallavan.musicplayer.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.dallavan.core.AppHelper;
import com.dallavan.musicplayer.MyApplication;
import com.dallavan.musicplayer.MyApplicationKT;
import com.dallavan.musicplayer.ads.bads.BannerAdLoader;
import com.dallavan.musicplayer.db.AudiobooksDatabase;
import com.dallavan.musicplayer.db.dao.SongDao;
import com.dallavan.musicplayer.iap.BillingHelper;
import com.dallavan.musicplayer.service.PlaybackService;
import com.dallavan.musicplayer.utils.FeatureFlags;
import com.dallavan.musicplayer.utils.ImageUtils;
import com.dallavan.musicplayer.utils.PrefUtils;
import com.btbapps.core.CoreManager;
import com.btbapps.core.EventLogger;
import com.btbapps.core.bads.AdReport;
import com.btbapps.core.bads.AdmobOpenApp;
import com.btbapps.core.utils.AnalyticsUtils;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.recorder.music.mp3.musicplayer.R;
import com.tbruyelle.rxpermissions3.RxPermissions;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Unit;

import model.Song;

public class SplashActivity extends AppCompatActivity implements AdmobOpenApp.Listener {

    /**
     * Number of tryOpenNext calls needed before openNextScreen is posted. onCreate lowers it to 1
     * for premium users, who get no app-open ad to wait for.
     */
    private int requiredReadyCount = 2;
    /**
     * Counts tryOpenNext calls. Only the call that makes it equal requiredReadyCount schedules the
     * next screen, so later signals past that count post nothing.
     */
    private final AtomicInteger readyCount = new AtomicInteger(0);

    private static final long SPLASH_TIMEOUT_MS = 8000;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Kept as one instance so removeCallbacks can cancel exactly this posted timeout once an ad
     * answers.
     */
    private final Runnable timeoutRunnable = this::tryOpenNext;

    private static final int PERMISSION_REQUEST_CODE = 1111;
    private RxPermissions rxPermissions;
    private Disposable disposable;
    private boolean premium = false;
    /**
     * Read from PrefUtils.isReady in onCreate. It decides between MainActivity and IntroActivity
     * in openNextScreen.
     */
    private boolean openMainScreen = false;

    @Override
    protected void attachBaseContext(Context newBase) {
        String defLanguage = Locale.getDefault().getLanguage();
        // The saved language wins over the system one. The fallback is the device language, so
        // until a language is saved the system locale stays in effect.
        String curLanguage = PrefUtils.getPreferences(newBase).getString("pref_language", defLanguage);

        Locale locale = new Locale(curLanguage.toLowerCase());
        Locale.setDefault(locale);
        // Update the locale for the context
        Configuration configuration = newBase.getResources().getConfiguration();
        configuration.setLocale(locale);
        // Layout direction follows the locale, so right-to-left languages mirror the layout.
        configuration.setLayoutDirection(locale);
        // Wrapping the base context makes this activity's resources resolve in the chosen locale.
        super.attachBaseContext(newBase.createConfigurationContext(configuration));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        // Resets the counter from MyApplicationKT to 0 every time the splash is created.
        MyApplicationKT.getCounter().set(0);
        rxPermissions = new RxPermissions(this);
        MyApplication.setPremium(PrefUtils.isPremium(this));

        // Premium users skip the ad signal, so a single ready signal is enough for them.
        if (MyApplication.isPremium()) {
            requiredReadyCount = 1;
        }
        openMainScreen = PrefUtils.isReady(this);

        premium = MyApplication.isPremium();
        if (premium) {
            findViewById(R.id.text_contain_ads).setVisibility(View.GONE);
        } else {
            initAds();
            loadRemoteConfig();
            // The banner is preloaded only after the ads SDK reports that initialization is done.
            MobileAds.initialize(this, initializationStatus -> {
                BannerAdLoader.preloadBanner(SplashActivity.this);
                AnalyticsUtils.logEvent("MobileAds_Init_Done");
            });
            MobileAds.setAppMuted(FeatureFlags.isAppMuted());
        }
        // Purchases are queried on every launch, whether the user is premium or not.
        BillingHelper.getInstance().queryPurchases();
        // Ad loading, cleanup and navigation all wait on the permission outcome that starts here.
        requestStoragePermission();
        AnalyticsUtils.logEvent("on_screen_splash");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending post, including the timeout, the delayed tryOpenNext
        // and openNextScreen. A destroyed splash therefore never starts the next screen.
        mainHandler.removeCallbacksAndMessages(null);

        if (disposable != null) {
            disposable.dispose();
        }
    }

    /**
     * Back presses are swallowed. The splash leaves only through openNextScreen or finish.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * Registers the ad unit ids on CoreManager, then initializes it. The init callback returns
     * null because it yields no value.
     */
    private void initAds() {
        CoreManager.getInstance().setBannerAdId(R.string.admob_collapsible_banner_id);
        CoreManager.getInstance().setFullAdId(R.string.full_ad_id);
        CoreManager.getInstance().setNativeAdId(R.string.ad_native_advanced_id);
        CoreManager.getInstance().setAppOpenAdId(R.string.ad_app_open_id);
        CoreManager.getInstance().setRewardedAdId(R.string.rewarded_ad_id);
        CoreManager.init(this, false, "YOUR_APP_ID",
                false, (InitializationStatus status) -> {
                    return null;
                }, "YOUR_SDK_KEY");
    }

    private void requestStoragePermission() {
        String[] permissions;
        // Android 13 and later use the single audio media permission. Older versions ask for both
        // external storage permissions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            permissions = new String[]{
                    Manifest.permission.READ_MEDIA_AUDIO
            };
        else permissions = new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
        if (AppHelper.hasPermissions(this, permissions)) {
            proceedAfterPermission();
        } else {
            String[] requestedPermissions = permissions;
            // RxPermissions emits one Boolean, which is true only when every requested permission
            // was granted.
            rxPermissions.request(permissions).subscribe(granted -> onPermissionResult(requestedPermissions, granted));
        }
    }

    private void onPermissionResult(String[] permissions, Boolean granted) throws Throwable {
        // Rechecks the real permission state before moving on. Any other outcome shows the
        // rationale dialog.
        if (granted && AppHelper.hasPermissions(this, permissions)) {
            proceedAfterPermission();
        } else {
            showPermissionRationale();
        }
    }

    private void showPermissionRationale() {
        // The dialog's button handler closes the splash. The dialog carries
        // PERMISSION_REQUEST_CODE, which onActivityResult uses to start the permission check
        // again.
        AppHelper.showPermissionDialog(this, PERMISSION_REQUEST_CODE, (dialog, which) -> {
            finish();
        });
    }

    private void proceedAfterPermission() {
        // Returns early unless PrefUtils.isReady holds. In that case this path starts no ad load,
        // cleanup or navigation.
        if (!PrefUtils.isReady(this)) return;
        loadAppOpenAd();
        SharedPreferences preferences = PrefUtils.getPreferences(this);
        // Launch counter kept in preferences: the first run stores 1, the next stores 2, and so
        // on.
        int splashCount = preferences.getInt("pref_splash_count", 0);
        splashCount++;
        preferences.edit()
                .putInt("pref_splash_count", splashCount)
                .apply();
        // Cleanup runs on the IO scheduler and its result comes back on the main thread. The
        // Disposable is kept so onDestroy can cancel it.
        disposable = Observable.fromCallable(this::cleanUpAndPrepare)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onPrepareFinished, this::onPrepareError);
    }

    private Boolean cleanUpAndPrepare() throws Exception {
        Context context = this;
        ImageUtils.init(context);
        SongDao songDao = AudiobooksDatabase.getInstance(context.getApplicationContext()).getSongDao();
        List<Song> songList = songDao.getAll();
        // Deletes rows whose file no longer exists on storage before the songs are loaded again.
        for (Song song : songList) {
            File file = new File(song.getPath());
            if (!file.exists()) {
                songDao.delete(song);
            }
        }
        // The Boolean from ImageUtils.loadSongs decides in onPrepareFinished whether the playback
        // service is started.
        return ImageUtils.loadSongs(context);
    }

    private void onPrepareFinished(Boolean result) throws Throwable {
        if (result) {
            try {
                Intent intent = new Intent(this, PlaybackService.class);
                intent.setAction("action_init_player");
                startService(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Counts as one ready signal. A premium user reaches the required count of 1 after 800 ms,
        // while others wait 300 ms and still need an ad signal.
        mainHandler.postDelayed(this::tryOpenNext, premium ? 800 :
                300);
    }

    private void onPrepareError(Throwable throwable) throws Throwable {
        // Any cleanup error closes the splash without opening another screen.
        finish();
    }

    private void openNextScreen() {
        Intent intent;

        if (openMainScreen) {
            intent = new Intent(this, MainActivity.class);

            // Only the expanded panel action is forwarded to MainActivity; any other incoming
            // action is dropped.
            if (getIntent() != null && getIntent().getAction() != null) {
                if ("action_expanded_panel".equals(getIntent().getAction())) {
                    intent.setAction("action_expanded_panel");
                }
            }

        } else {
            intent = new Intent(this, IntroActivity.class);
        }

        startActivity(intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Coming back from the screen opened by the rationale dialog reruns the whole permission
        // check.
        if (requestCode == PERMISSION_REQUEST_CODE) {
            requestStoragePermission();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onAdLoaded(@Nullable AdmobOpenApp appOpenAd) {
        // An answered ad cancels the timeout, so the timeout does not add a separate signal.
        mainHandler.removeCallbacks(timeoutRunnable);
        // Nothing to do once enough signals have arrived.
        if (readyCount.get() >= requiredReadyCount) return;
        // A shown ad moves things on later through onAdClosed. A premium user or a null ad counts
        // as ready at once.
        if (!MyApplication.isPremium() && appOpenAd != null) {
            appOpenAd.show(this);
        } else {
            tryOpenNext();
        }
    }

    @Override
    public void onAdClosed(@Nullable AdmobOpenApp admobOpenApp) {
        if (readyCount.get() >= requiredReadyCount) return;
        mainHandler.removeCallbacks(timeoutRunnable);
        tryOpenNext();
    }

    @Override
    public void onAdFailed(@Nullable AdmobOpenApp admobOpenApp, @NonNull AdReport adReport) {
        // A failed ad counts as a ready signal. The timeout is not removed here, so it can still
        // fire and add another count.
        EventLogger.logAdFailed();
        tryOpenNext();
    }

    private void loadAppOpenAd() {
        AdmobOpenApp.Companion.load(this, this, MyApplication.isPremium());
        // Move on anyway if the app open ad does not respond before the timeout.
        mainHandler.postDelayed(timeoutRunnable, SPLASH_TIMEOUT_MS);
    }

    private void tryOpenNext() {
        readyCount.incrementAndGet();
        // The count rises even when not ready, but navigation is scheduled only while isReady
        // holds.
        if (PrefUtils.isReady(this)) {
            // Example for a non-premium user: preparation gives 1 and the ad closing gives 2. That
            // equals requiredReadyCount, so openNextScreen is posted 1.5 s later. A third call
            // reaches 3 and posts nothing.
            if (readyCount.get() == requiredReadyCount) {
                mainHandler.postDelayed(this::openNextScreen, 1500);
            }
        }
    }

    private void loadRemoteConfig() {
        // applyAdSettings runs as the callback after the fetch, with defaults taken from
        // remote_config_defaults.
        CoreManager.fetchRemoteConfig(this, R.xml.remote_config_defaults, this::applyAdSettings);
    }

    /**
     * Returns null as the Unit value that the Kotlin callback type expects.
     */
    private Unit applyAdSettings() {
        CoreManager.getInstance().setInterstitialConfig(FeatureFlags.getInterstitialConfig());
        CoreManager.getInstance().setAppOpenConfig(FeatureFlags.getAppOpenConfig());
        CoreManager.getInstance().setBannerConfig(FeatureFlags.getBannerConfig());
        CoreManager.getInstance().setNativeConfig(FeatureFlags.getNativeConfig());
        return null;
    }
}
