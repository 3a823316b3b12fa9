/*
 * Shows a three-page intro pager, records in EqualizerPrefs once the last page is reached, and
 * opens MainActivity when Next is pressed on that last page. setupViews wires the pager,
 * indicator, flag-setting page callback and Next button, then shows a native ad slot for
 * non-premium users and loads banner or app-open ads depending on connectivity.
 */
package com.dallavan.musicplayer.activity

import android.content.Intent
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import app.ui.binding.IntroBinding
import com.dallavan.core.AppHelper
import com.dallavan.musicplayer.MyApplication
import com.dallavan.musicplayer.adapter.IntroPagerAdapter
import com.dallavan.musicplayer.dialog.AppDialog
import com.dallavan.musicplayer.utils.EqualizerPrefs
import com.btbapps.core.EventLogger
import com.btbapps.core.bads.AdManager
import com.btbapps.core.utils.AnalyticsUtils
import com.btbapps.core.utils.AppOpenAds
import com.btbapps.core.utils.BannerAds
import com.btbapps.core.utils.ConnectionUtils

class IntroActivity : BaseActivity<IntroBinding>() {
    private var dialog: AppDialog? = null

    companion object {
        /**
         * Must equal the number of pages IntroPagerAdapter supplies, because the last index is
         * taken as PAGE_COUNT - 1.
         */
        private const val PAGE_COUNT = 3
    }

    private fun onNextClicked(view: View?) {
        // Example: on page 0 or 1, Next advances one page; on page 2 it opens the main screen and
        // finishes this one.
        if (binding.viewPager.currentItem < PAGE_COUNT - 1) binding.viewPager.currentItem = binding.viewPager.currentItem + 1
        else {
            navigateToMain()
            EventLogger.logEvent(this, isPremium = MyApplication.isPremium())
        }
    }

    private fun navigateToMain() {
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }

    override fun setupViews() {
        binding.viewPager.setAdapter(IntroPagerAdapter())
        binding.indicator.setViewPager(binding.viewPager)
        // With a limit of 2, all three pages stay built while any one of them is shown.
        binding.viewPager.offscreenPageLimit = PAGE_COUNT - 1
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                if (position == PAGE_COUNT - 1) EqualizerPrefs.setIntroShown(
                    this@IntroActivity,
                    true
                )
            }
        })
        // If the intro was never seen to its end, the flag stays cleared and the pager starts on
        // page 0. If it was, the pager jumps straight to the last page.
        if (!EqualizerPrefs.isIntroShown(this)) EqualizerPrefs.setIntroShown(this, false)
        else binding.viewPager.setCurrentItem(PAGE_COUNT - 1)

        binding.btnNext.setOnClickListener{view-> onNextClicked(view) }

        if (!MyApplication.isPremium()) {
            val nativeAd = AdManager.getNativeAd(this)
            // When no native ad is available, the placeholder view is shown instead.
            if (nativeAd != null) AppHelper.showNativeAd(nativeAd, binding.layoutNativeAd.adView, false)
            else binding.adsHere.visibility = View.VISIBLE
        }
        if (ConnectionUtils.isOnline(this)) BannerAds.load(this)
        else AppOpenAds.load(this)

        AnalyticsUtils.logEvent("on_screen_intro")
    }

    override fun handleBack() {finish()}

    override fun createBinding(): IntroBinding {return IntroBinding.inflate(layoutInflater)}
}
