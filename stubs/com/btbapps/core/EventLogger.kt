// Stand-in for com.btbapps.core.EventLogger (the maker's ads / analytics helper library, not served
// here): interstitial and banner requests show nothing; an interstitial's listener is told there is
// no ad, so the code that waits on it goes on.
package com.btbapps.core

import android.app.Activity
import android.util.Log
import android.widget.FrameLayout
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError

object EventLogger {
    private const val TAG = "EventLogger"

    /** An interstitial at this placement: none is ever available. */
    @JvmStatic
    fun logEvent(activity: Activity?, placement: String = "unknown", listener: AdListener? = null,
                 isPremium: Boolean = false) {
        Log.d(TAG, "interstitial $placement (premium=$isPremium): no ad")
        listener?.onAdFailedToLoad(LoadAdError.noFill())
    }

    /** A banner into container: none is ever available, so the container stays as it is. */
    @JvmStatic
    fun loadBanner(activity: Activity?, container: FrameLayout?, isPremium: Boolean, collapsible: Boolean) {
        Log.d(TAG, "banner (premium=$isPremium): no ad")
    }

    @JvmStatic
    fun logAdFailed() {
        Log.d(TAG, "ad_failed")
    }
}
