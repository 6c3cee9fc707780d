/*
 * Implements the ad contract on the Google Mobile Ads SDK. loadInterstitial asks for an ad and
 * returns at once; the load callback later stores the ad and sets a ready flag. showInterstitial
 * and isInterstitialLoaded read that pair, and showing clears the flag, so each display needs a
 * new load. A banner is created with a unit id, loaded with a request and added to a layout. Each
 * request and unit id depends on the stored personalizedAds preference: only the value 0 gives the
 * non-personalized path.
 */
package ads;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.RelativeLayout;

import com.peltarel.developeroptions.MyApplication;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.Arrays;

public class AdManager implements AdController {
    /**
     * Set only by the load callback. It stays null until a load succeeds, and a failed load sets
     * it back to null.
     */
    private InterstitialAd interstitialAd = null;
    private boolean interstitialLoaded = false;
    /**
     * Holds the layout most recently passed to addBanner.
     */
    RelativeLayout container = null;

    public AdManager(){
        // Applies an SDK-wide request configuration, so every request this class builds afterwards
        // carries these test device ids.
        MobileAds.setRequestConfiguration(new RequestConfiguration.Builder().setTestDeviceIds(Arrays.asList("YOUR_TEST_DEVICE_ID")).build());

    }
    @Override
    public boolean showInterstitial() {
        if (interstitialAd == null)
            return false;
        // Both an ad object and the flag are needed. The ad shows once: showing clears the flag,
        // as a failed load does.
        if (interstitialLoaded) {
            interstitialAd.show(MyApplication.getInstance().currentActivity);
            interstitialLoaded = false;
            return true;
        }
        return false;
    }

    @Override
    public boolean isInterstitialLoaded() {
        // Same two-part check as showInterstitial, but it doesn't clear the flag.
        if (interstitialAd == null)
            return false;
        return interstitialLoaded;
    }

    @Override
    public void setFullScreenCallback(FullScreenContentCallback callback) {
        // A callback can only attach to an ad that has loaded, so a call made earlier is dropped.
        // Each new load replaces the ad object, so the callback has to be set again after every
        // load.
        if (interstitialAd == null)
            return;
        interstitialAd.setFullScreenContentCallback(callback);
    }

    @Override
    public void addBanner(AdView bannerView, RelativeLayout adsView) {
        container = adsView;
        adsView.addView(bannerView);
    }

    @Override
    public void loadInterstitial() {
        // Asynchronous: the fields change later in the callback, not when this returns. The unit
        // id and the request each read the preference at call time.
        InterstitialAd.load(MyApplication.getInstance(), getInterstitialAdUnitId(), buildAdRequest(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interAd) {
                        super.onAdLoaded(interAd);
                        interstitialAd = interAd;
                        interstitialLoaded = true;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        // A failed load also throws away any ad that loaded earlier but wasn't
                        // shown.
                        interstitialAd = null;
                        interstitialLoaded = false;
                    }
                });
    }

    @Override
    public void loadBanner(AdView bannerAdView) {
        bannerAdView.loadAd(buildAdRequest());
    }

    @Override
    public AdView createBanner() {
        // Built on the application context and returned unloaded; loadBanner and addBanner still
        // have to be called on it.
        AdView bannerAdView = new AdView(MyApplication.getInstance().getApplicationContext());
        bannerAdView.setAdSize(AdSize.BANNER);
        bannerAdView.setAdUnitId(getBannerAdUnitId());
        return bannerAdView;
    }

    /**
     * The stored string is XOR-decoded, then the characters at index 25 and 26 swap places, so
     * "...xy..." at those positions becomes "...yx...". The decoded text needs at least 27
     * characters, or charAt throws StringIndexOutOfBoundsException.
     */
    String decodeAdUnit(String adUnit){
        adUnit = XorDecoder.decode(adUnit);
        char a=adUnit.charAt(25);
        char b=adUnit.charAt(26);
        StringBuilder temp = new StringBuilder(adUnit);
        temp.setCharAt(25, b);
        temp.setCharAt(26, a);
        adUnit = temp.toString();
        return adUnit;
    }

    public AdRequest buildAdRequest() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(MyApplication.getInstance().getApplicationContext());
        // A missing key reads as -1. So only an explicit 0 gives a non-personalized request, and
        // -1, 1 or any other value falls through to a personalized one.
        int value = sharedPreferences.getInt("personalizedAds", -1);
        if (value == 0)
            return buildNonPersonalizedRequest();

        return buildPersonalizedRequest();
    }

    String getBannerAdUnitId(){
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(MyApplication.getInstance().getApplicationContext());
        int value = sharedPreferences.getInt("personalizedAds", -1);

        String adUnit;
        // Uses the same 0-versus-other split as buildAdRequest, so the banner unit matches the
        // request type as long as the preference doesn't change between the two reads.
        if(value == 0)
            adUnit = "HjoHIVVbCy4OT3AEBE5uGHEWGxJrSRVpAgRLdB1wExwSZkkaaAA=";
        else
            adUnit = "HjoHIVVbCy4OT3AEBE5uGHEWGxJrSRVpAgRLdBxxFRkUbUMfbgg=";

        return decodeAdUnit(adUnit);
    }

    String getInterstitialAdUnitId(){
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(MyApplication.getInstance().getApplicationContext());
        int value = sharedPreferences.getInt("personalizedAds", -1);

        String adUnit;
        // Same preference split, choosing between the two interstitial units.
        if(value == 0) {
            adUnit = "HjoHIVVbCy4OT3AEBE5uGHEWGxJrSRVpAgRLdB13FxsSaU8ZagM=";
        } else {
            adUnit = "HjoHIVVbCy4OT3AEBE5uGHEWGxJrSRVpAgRLdBh0Fx0TZ0gVZQE=";
        }

        return decodeAdUnit(adUnit);
    }

    AdRequest buildNonPersonalizedRequest() {
        Bundle extras = new Bundle();
        // The AdMob adapter reads the "npa" extra with value "1" as a request for non-personalized
        // ads.
        extras.putString("npa", "1");
        return new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
    }

    AdRequest buildPersonalizedRequest() {
        return new AdRequest.Builder().build();
    }
}
