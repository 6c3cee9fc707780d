/*
 * Contract for an ad provider: create, load and attach banners, load and then show interstitials,
 * ask whether one is ready, and attach full-screen callbacks.
 */
package ads;

import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;

public interface AdController {
    boolean showInterstitial();

    boolean isInterstitialLoaded();

    void setFullScreenCallback(FullScreenContentCallback fullScreenContentCallback);

    void addBanner(AdView bannerView, RelativeLayout layout);

    void loadInterstitial();

    void loadBanner(AdView bannerAdView);

    AdView createBanner();
}
