/*
 * Sets up the app process by installing MultiDex, seeding a process-wide premium flag from stored
 * preferences and then initializing the billing helper. It also writes first-launch preference
 * defaults once, and exposes the premium flag through static accessors.
 */
package com.dallavan.musicplayer;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.multidex.MultiDex;

import com.dallavan.musicplayer.iap.BillingHelper;
import com.dallavan.musicplayer.utils.PrefUtils;

import java.util.concurrent.atomic.AtomicBoolean;

public class MyApplication extends MyApplicationKT {
    public static final boolean IS_DEMO = BuildConfig.DEBUG;
    public static final boolean IS_ADS_ENABLED = false;

    public static final String PRO_PACKAGE_NAME = "com.recorder.music.mp3.musicplayer.pro";
    public static final String VIDEO_PLAYER_PACKAGE_NAME = "com.recorder.music.bstech.videoplayer";

    /**
     * Atomic so any thread reads the latest premium value without extra locking.
     */
    public static AtomicBoolean premiumState = new AtomicBoolean(false);
    public static AtomicBoolean billingReady = new AtomicBoolean(false);

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        MultiDex.install(newBase);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // The premium flag is seeded from preferences before billing is initialized.
        setPremium(PrefUtils.isPremium(this));
        BillingHelper.getInstance().initialize(getApplicationContext());
    }

    @Override
    public void initDefaultPreferences() {
        SharedPreferences preferences = PrefUtils.getPreferences(this);

        // A missing key reads as true, so this runs on a fresh install; storing false afterwards
        // keeps it from running again.
        if (preferences.getBoolean("pref_first_launch", true)) {
            preferences.edit().putBoolean("pref_enable_lock_screen", false).apply();
            preferences.edit().putBoolean("pref_is_grid", true).apply();
            preferences.edit().putBoolean("pref_first_launch", false).apply();
        }
    }

    public static boolean isPremium() {
        return premiumState.get();
    }

    public static void setPremium(boolean isPremium) {
        premiumState.set(isPremium);
    }
}
