// Stand-in for the Google Mobile Ads SDK, which no registry here serves: hears of a full-screen ad.
package com.google.android.gms.ads;

public class FullScreenContentCallback {
}
