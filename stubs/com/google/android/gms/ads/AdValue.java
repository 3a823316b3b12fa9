// Stand-in for com.google.android.gms.ads.AdValue (Google Mobile Ads SDK, not served here). No ad is
// ever shown, so no value is ever reported.
package com.google.android.gms.ads;

/**
 * The SDK's AdValue has getValueMicros, getCurrencyCode and getPrecisionType; this one has none.
 */
public final class AdValue {
    private AdValue() {
    }
}
