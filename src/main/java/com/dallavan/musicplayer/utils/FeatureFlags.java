/*
 * Reads named remote config values through CoreManager.getRemoteValue; nothing is cached here, so
 * every call fetches the current value. The two flags are parsed as booleans, and the other values
 * are returned as raw JSON strings for callers to parse.
 */
package com.dallavan.musicplayer.utils;

import com.btbapps.core.CoreManager;

/**
 * The remote config values the app reads (res/xml/remote_config_defaults holds their defaults).
 */
public class FeatureFlags {

    public static boolean isAppMuted() {
        // Boolean.parseBoolean gives true only for "true", in any letter case; any other value,
        // including null, gives false.
        return Boolean.parseBoolean(CoreManager.getRemoteValue("app_muted"));
    }

    public static boolean isLyricsSearchEnabled() {
        return Boolean.parseBoolean(CoreManager.getRemoteValue("lyrics_search_enabled"));
    }

    /** JSON: "sale_off" (the discount label) and "sale_time" (the sale's end, epoch seconds). */
    public static String getSaleConfig() {
        return CoreManager.getRemoteValue("sale_config");
    }

    public static String getInterstitialConfig() {
        return CoreManager.getRemoteValue("interstitial_config");
    }

    public static String getAppOpenConfig() {
        return CoreManager.getRemoteValue("app_open_config");
    }

    public static String getBannerConfig() {
        return CoreManager.getRemoteValue("banner_config");
    }

    public static String getNativeConfig() {
        return CoreManager.getRemoteValue("native_config");
    }
}
