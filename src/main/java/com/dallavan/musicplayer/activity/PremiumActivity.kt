/*
 * Hosts PremiumFragment in main_layout; back finishes the activity and then logs an event with the
 * current premium state.
 */
package com.dallavan.musicplayer.activity

import app.ui.binding.ActivityPremiumBinding
import com.dallavan.musicplayer.MyApplication
import com.dallavan.musicplayer.fragment.PremiumFragment
import com.btbapps.core.EventLogger
import com.recorder.music.mp3.musicplayer.R

class PremiumActivity : BaseActivity<ActivityPremiumBinding>() {
    override fun handleBack() {
        finish()
        EventLogger.logEvent(this, isPremium = MyApplication.isPremium())
    }

    override fun setupViews() {
        // Uses replace rather than add, so running setupViews again swaps out whatever fragment
        // already sits in main_layout.
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.main_layout, PremiumFragment())
            .commit()
    }

    override fun createBinding(): ActivityPremiumBinding {
      return   ActivityPremiumBinding.inflate(layoutInflater)
    }
}
