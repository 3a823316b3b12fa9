/*
 * Keeps a small process-wide pool of medium-rectangle AdMob banner views and hands out a random
 * one on request. A call to preloadBanner starts a chain in which each load, whether it succeeds
 * or fails, starts another until the pool holds MAX_CACHED_BANNERS views. Every view joins the
 * pool as soon as its request is sent, before its result is known. getBanner returns null while
 * the pool is empty and schedules a load on the main thread. All entry points share the single
 * instance held by SingletonHolder.
 */
package com.dallavan.musicplayer.ads.bads

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.recorder.music.mp3.musicplayer.R
import kotlin.jvm.JvmStatic
import kotlin.random.Random

class BannerAdLoader private constructor() {
    private val banners = ArrayList<AdView>()
    /**
     * Seeded from the clock, so the order of picked banners differs between runs.
     */
    private val random = Random(System.currentTimeMillis())

    /**
     * Bound to the main looper, so delayed loads create their AdView on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * A Kotlin object is initialised on first access, so the loader and its Handler are built
     * lazily and only once.
     */
    private object SingletonHolder {
        private val cache = BannerAdLoader()
        fun getInstance() = cache
    }

    private fun pickBanner(context: Context?): AdView? {
        synchronized(banners) {
            try {
                // Nothing cached yet: schedule a load and let the caller try again later
                if (banners.isEmpty()) {
                    handler.postDelayed({loadBannerDelayed(context)}, 500)
                    return null
                }

                // nextInt(0, size) excludes the upper bound, so with three cached views idx is 0,
                // 1 or 2. The view stays in the pool, so the same AdView can be handed to more
                // than one caller.
                val idx = random.nextInt(0, banners.size)
                return banners[idx]
            } catch (e: Exception) {
                return null
            }
        }
    }

    /**
     * A null context creates nothing and ends the load chain.
     */
    private fun loadBanner(context: Context?) {
        if (context != null) {
            val adUnitId = context.getString(R.string.admob_collapsible_banner_id)
            val adView = AdView(context)
            adView.adUnitId = adUnitId
            adView.setAdSize(AdSize.MEDIUM_RECTANGLE)
            val adRequest = AdRequest.Builder().build()
            adView.loadAd(adRequest)
            adView.adListener =
                object : AdListener() {
                    override fun onAdFailedToLoad(err: LoadAdError) {
                        // The size is read when the callback runs. After a single preloadBanner
                        // call the pool grows 1, 2, 3, and the third view's callback stops the
                        // chain.
                        if(banners.size < MAX_CACHED_BANNERS) {
                            loadBanner(context)
                        }
                    }

                    override fun onAdLoaded() {
                        super.onAdLoaded()
                        if(banners.size < MAX_CACHED_BANNERS) {
                            loadBanner(context)
                        }
                    }
                }
            adView.setOnPaidEventListener { onPaidEvent(it) }
            banners.add(adView)
        }
    }

    private fun loadBannerDelayed(context: Context?) {
        loadBanner(context)
    }

    private fun onPaidEvent(adValue: AdValue) {

    }

    companion object {
        private const val MAX_CACHED_BANNERS = 3

        @JvmStatic
        private val instance: BannerAdLoader
            get() = SingletonHolder.getInstance()

        @JvmStatic
        fun preloadBanner(context: Context?){
            BannerAdLoader.instance.loadBanner(context)
        }

        @JvmStatic
        fun getBanner(context: Context?): AdView? {
            return BannerAdLoader.instance.pickBanner(context)
        }

        @JvmStatic
        fun hasNoBanners(): Boolean {
            return BannerAdLoader.instance.banners.isEmpty()
        }
    }
}
