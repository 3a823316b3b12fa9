// Stand-in for com.btbapps.core.utils.BannerAds (the maker's ads helper library, not served here): no
// banner is ever available, so a load shows nothing.
package com.btbapps.core.utils;

import android.app.Activity;
import android.util.Log;

public class BannerAds {
    private BannerAds() {
    }

    public static void load(Activity activity) {
        Log.d("BannerAds", "no ad");
    }
}
