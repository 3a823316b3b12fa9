// Stand-in for com.btbapps.core.utils.AnalyticsUtils (the maker's analytics helper, not served here):
// events go to the log.
package com.btbapps.core.utils;

import android.util.Log;

public class AnalyticsUtils {
    private AnalyticsUtils() {
    }

    public static void logEvent(String event) {
        Log.i("AnalyticsUtils", event);
    }
}
