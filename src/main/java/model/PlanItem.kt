/*
 * Holds one plan's period, the store's current price and a sale flag, and derives the regular
 * price shown beside them.
 */
package model

import androidx.annotation.StringRes
import com.recorder.music.mp3.musicplayer.R

/**
 * A premium plan row: salePrice is the price the store asks now, price the regular one (the same
 * unless the plan is on sale with a full price).
 */
class PlanItem(
    val period: Period,
    val salePrice: String,
    discount: Int = 0,
    val isOnSale: Boolean = false,
    fullPrice: String? = null
) {
    /**
     * For example, on sale with fullPrice "10" and salePrice "5", price is "10". When the plan is
     * off sale, or no fullPrice is given, price equals salePrice.
     */
    val price: String = if (isOnSale && fullPrice != null) fullPrice else salePrice

    /**
     * Each period carries a string resource id for its label.
     */
    enum class Period(@StringRes val title: Int) {
        MONTHLY(R.string.plan_monthly),
        YEARLY(R.string.plan_yearly),
        LIFETIME(R.string.plan_lifetime)
    }
}
