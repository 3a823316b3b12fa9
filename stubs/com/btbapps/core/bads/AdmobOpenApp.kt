// Stand-in for com.btbapps.core.bads.AdmobOpenApp (the maker's app-open ad helper, not served here):
// no app-open ad ever loads; a load for a non-premium user reports the failure to its listener on the
// main thread, a load for a premium user loads nothing and reports nothing.
package com.btbapps.core.bads

import android.app.Activity
import android.os.Handler
import android.os.Looper

class AdmobOpenApp private constructor() {
    interface Listener {
        fun onAdLoaded(appOpenAd: AdmobOpenApp?)
        fun onAdClosed(appOpenAd: AdmobOpenApp?)
        fun onAdFailed(appOpenAd: AdmobOpenApp?, adReport: AdReport)
    }

    /** No instance is ever made (nothing loads), so there is nothing to show. */
    fun show(activity: Activity) {
    }

    companion object {
        fun load(activity: Activity, listener: Listener, isPremium: Boolean) {
            if (isPremium) return
            Handler(Looper.getMainLooper()).post { listener.onAdFailed(null, AdReport("no fill")) }
        }
    }
}
