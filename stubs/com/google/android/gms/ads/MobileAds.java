// Stand-in for the Google Mobile Ads SDK, which no registry here serves: there is no ad service to
// configure, and it shows no ads.
package com.google.android.gms.ads;

public class MobileAds {
    /**
     * Ignored here; the SDK applies it globally.
     */
    public static void setRequestConfiguration(RequestConfiguration configuration) {
    }
}
