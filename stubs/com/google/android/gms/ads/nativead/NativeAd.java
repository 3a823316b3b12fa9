// Stand-in for com.google.android.gms.ads.nativead.NativeAd (Google Mobile Ads SDK, not served here).
// No native ad ever loads, so no instance exists.
package com.google.android.gms.ads.nativead;

/**
 * Empty; the SDK's NativeAd has getHeadline, getBody, getIcon and destroy.
 */
public abstract class NativeAd {
}
