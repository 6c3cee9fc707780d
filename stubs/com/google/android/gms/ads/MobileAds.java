// Stand-in for the Google Mobile Ads SDK, which no registry here serves: keeps the request
// configuration and shows no ads.
package com.google.android.gms.ads;

public class MobileAds {
    private static RequestConfiguration requestConfiguration;

    public static void setRequestConfiguration(RequestConfiguration configuration) {
        requestConfiguration = configuration;
    }
}
