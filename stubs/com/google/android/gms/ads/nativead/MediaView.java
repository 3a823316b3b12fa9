// Stand-in for com.google.android.gms.ads.nativead.MediaView (Google Mobile Ads SDK, not served here): a
// plain FrameLayout that layouts can hold; nothing is ever filled into it.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Lacks the SDK's setMediaContent and setImageScaleType.
 */
public class MediaView extends FrameLayout {
    public MediaView(Context context) {
        super(context);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
