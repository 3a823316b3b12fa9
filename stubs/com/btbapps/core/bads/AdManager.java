// Stand-in for com.btbapps.core.bads.AdManager (the maker's ads helper library, not served here): it
// never has a native ad.
package com.btbapps.core.bads;

import android.content.Context;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.nativead.NativeAd;

public class AdManager {
    private AdManager() {
    }

    @Nullable
    public static NativeAd getNativeAd(@Nullable Context context) {
        return null;
    }
}
