// Stand-in for com.dallavan.core.NativeAdLoader (the maker's native-ad loader, not served here): only
// its listener type is used, and no native ad ever loads.
package com.dallavan.core;

public class NativeAdLoader {
    private NativeAdLoader() {
    }

    public interface NativeAdListener {
        void onAdFailedToLoad(int errorCode);

        void onNativeAdLoaded();
    }
}
