/*
 * A text view that starts at two lines with a trailing ellipsis and toggles between that limit and
 * no limit on each click, tracked by the expanded flag.
 */
package com.dallavan.musicplayer.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * TextView that shows the first lines of a long text and the whole of it after a tap; a second
 * tap folds it again.
 */
class KExpandableTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private var expanded = false

    init {
        maxLines = COLLAPSED_LINES
        ellipsize = TextUtils.TruncateAt.END
        setOnClickListener {
            expanded = !expanded
            // Int.MAX_VALUE lifts the line limit; the end ellipsis stays set and shows again once
            // collapsed.
            maxLines = if (expanded) Int.MAX_VALUE else COLLAPSED_LINES
        }
    }

    companion object {
        private const val COLLAPSED_LINES = 2
    }
}
