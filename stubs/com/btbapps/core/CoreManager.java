// Stand-in for com.btbapps.core.CoreManager (the maker's ads / remote-config helper library, not served
// here): keeps the ad ids and ad configs it is given, starts the ads stand-in, and serves as remote
// config the defaults of the XML resource it is given.
package com.btbapps.core;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.annotation.XmlRes;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public class CoreManager {
    private static final String TAG = "CoreManager";
    private static final CoreManager instance = new CoreManager();
    private static final Map<String, String> remoteConfig = new HashMap<>();

    private int bannerAdId;
    private int fullAdId;
    private int nativeAdId;
    private int appOpenAdId;
    private int rewardedAdId;
    private String interstitialConfig;
    private String appOpenConfig;
    private String bannerConfig;
    private String nativeConfig;

    private CoreManager() {
    }

    public static CoreManager getInstance() {
        return instance;
    }

    public static void init(Context context, boolean debug, String appId, boolean testAds,
                            Function1<? super InitializationStatus, Unit> onInitialized, String sdkKey) {
        MobileAds.initialize(context, onInitialized::invoke);
    }

    /**
     * Nothing is fetched from a server: the key/value pairs of the given defaults file
     * ({@code <defaultsMap><entry><key>..</key><value>..</value></entry>..}) become the remote
     * config, then onComplete runs.
     */
    public static void fetchRemoteConfig(Context context, @XmlRes int defaults, Function0<Unit> onComplete) {
        Map<String, String> values = new HashMap<>();
        try (XmlResourceParser parser = context.getResources().getXml(defaults)) {
            String tag = null;
            String key = null;
            String value = "";
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                    if ("entry".equals(tag)) {
                        key = null;
                        value = "";
                    }
                } else if (event == XmlPullParser.TEXT) {
                    if ("key".equals(tag)) key = parser.getText().trim();
                    else if ("value".equals(tag)) value = parser.getText();
                } else if (event == XmlPullParser.END_TAG) {
                    if ("entry".equals(parser.getName()) && key != null) values.put(key, value);
                    tag = null;
                }
            }
        } catch (Exception e) {
            Log.w(TAG, "remote config defaults not read", e);
        }
        synchronized (remoteConfig) {
            remoteConfig.clear();
            remoteConfig.putAll(values);
        }
        onComplete.invoke();
    }

    /** The remote config value of key, or null when the config has no such key (or was not fetched). */
    @Nullable
    public static String getRemoteValue(String key) {
        synchronized (remoteConfig) {
            return remoteConfig.get(key);
        }
    }

    public void setBannerAdId(@StringRes int id) {
        bannerAdId = id;
    }

    public void setFullAdId(@StringRes int id) {
        fullAdId = id;
    }

    public void setNativeAdId(@StringRes int id) {
        nativeAdId = id;
    }

    public void setAppOpenAdId(@StringRes int id) {
        appOpenAdId = id;
    }

    public void setRewardedAdId(@StringRes int id) {
        rewardedAdId = id;
    }

    public void setInterstitialConfig(String config) {
        interstitialConfig = config;
    }

    public void setAppOpenConfig(String config) {
        appOpenConfig = config;
    }

    public void setBannerConfig(String config) {
        bannerConfig = config;
    }

    public void setNativeConfig(String config) {
        nativeConfig = config;
    }
}
