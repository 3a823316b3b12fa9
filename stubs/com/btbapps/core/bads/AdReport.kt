// Stand-in for com.btbapps.core.bads.AdReport (the maker's ads helper library, not served here): why
// an ad did not show.
package com.btbapps.core.bads

class AdReport internal constructor(private val reason: String) {
    override fun toString(): String = reason
}
