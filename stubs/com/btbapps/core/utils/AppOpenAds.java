// Stand-in for com.btbapps.core.utils.AppOpenAds (the maker's ads helper library, not served here): no
// app-open ad is ever available, so a load shows nothing.
package com.btbapps.core.utils;

import android.app.Activity;
import android.util.Log;

public class AppOpenAds {
    private AppOpenAds() {
    }

    public static void load(Activity activity) {
        Log.d("AppOpenAds", "no ad");
    }
}
