/*
 * Typed getters and setters over PrefUtils' shared preferences, with one key for each value. Every
 * setter writes with apply, so the new value is in memory at once and reaches disk later. When
 * nothing is stored, reads fall back to off, preset 0, progress 0 and band level "0". All five
 * band setters go through setBandLevel, so they share the "pref_band<n>_level" key format that
 * getBandLevel reads.
 */
package com.dallavan.musicplayer.utils;

import android.content.Context;

/**
 * The stored equalizer settings the equalizer screen edits and PlaybackService restores, and the
 * intro flag.
 */
public class EqualizerPrefs {

    /**
     * Whether the intro was seen to its last page. Unset counts as false, so the first intro
     * shows all pages.
     */
    public static boolean isIntroShown(Context context) {
        return PrefUtils.getPreferences(context).getBoolean("pref_intro_shown", false);
    }

    /**
     * Storing false makes isIntroShown report false again, as it does before the first run.
     */
    public static void setIntroShown(Context context, boolean shown) {
        PrefUtils.getPreferences(context).edit().putBoolean("pref_intro_shown", shown).apply();
    }

    public static boolean isEqualizerEnabled(Context context) {
        // An unset value reads as disabled.
        return PrefUtils.getPreferences(context).getBoolean("pref_equalizer_enabled", false);
    }

    public static void setEqualizerEnabled(Context context, boolean enabled) {
        PrefUtils.getPreferences(context).edit().putBoolean("pref_equalizer_enabled", enabled).apply();
    }

    /** 0..7 a built-in preset, 8 the custom levels stored as band 1..5. */
    public static int getPresetPosition(Context context) {
        // An unset value reads as 0, the first built-in preset.
        return PrefUtils.getPreferences(context).getInt("pref_equalizer_preset", 0);
    }

    public static void setPresetPosition(Context context, int position) {
        PrefUtils.getPreferences(context).edit().putInt("pref_equalizer_preset", position).apply();
    }

    /** The bass seek bar's progress, 0..19. */
    public static int getBassProgress(Context context) {
        // An unset value reads as 0, the low end of the bar.
        return PrefUtils.getPreferences(context).getInt("pref_bass_progress", 0);
    }

    public static void setBassProgress(Context context, int progress) {
        PrefUtils.getPreferences(context).edit().putInt("pref_bass_progress", progress).apply();
    }

    /** The 3D (reverb) seek bar's progress, 0..19. */
    public static int get3dProgress(Context context) {
        return PrefUtils.getPreferences(context).getInt("pref_3d_progress", 0);
    }

    public static void set3dProgress(Context context, int progress) {
        PrefUtils.getPreferences(context).edit().putInt("pref_3d_progress", progress).apply();
    }

    /** The custom level of band 1..5 in millibels, as a string; "0" when none is stored. */
    public static String getBandLevel(Context context, int band) {
        // The key is built from the band number, so band 3 reads "pref_band3_level". A band with
        // nothing stored under its key gets "0", and callers must parse the string.
        return PrefUtils.getPreferences(context).getString("pref_band" + band + "_level", "0");
    }

    public static void setBand1Level(Context context, String level) {
        setBandLevel(context, 1, level);
    }

    public static void setBand2Level(Context context, String level) {
        setBandLevel(context, 2, level);
    }

    public static void setBand3Level(Context context, String level) {
        setBandLevel(context, 3, level);
    }

    public static void setBand4Level(Context context, String level) {
        setBandLevel(context, 4, level);
    }

    public static void setBand5Level(Context context, String level) {
        setBandLevel(context, 5, level);
    }

    /**
     * The only writer of the band keys, so it must keep the same key format as getBandLevel.
     */
    private static void setBandLevel(Context context, int band, String level) {
        PrefUtils.getPreferences(context).edit().putString("pref_band" + band + "_level", level).apply();
    }
}
