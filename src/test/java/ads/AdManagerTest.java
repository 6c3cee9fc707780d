/*
 * Drives the application's single AdManager under Robolectric. One test changes the stored
 * personalizedAds value and checks the request extras and unit ids that follow from it. The other
 * steps the main looper to watch the interstitial load and then be used up by one show.
 */
package ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.peltarel.developeroptions.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The requests and unit ids follow personalizedAds; the interstitial's load and one show. */
@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    private final AdManager ads = MyApplication.getInstance().getAdProvider();

    private void choose(int personalizedAds) {
        PreferenceManager.getDefaultSharedPreferences(MyApplication.getInstance()).edit()
                .putInt("personalizedAds", personalizedAds).commit();
    }

    @Test
    public void onlyAStoredZeroGivesNonPersonalizedRequestsAndUnits() {
        String personalizedBanner = ads.getBannerAdUnitId();
        String personalizedInterstitial = ads.getInterstitialAdUnitId();
        // With no stored choice the request carries no AdMob extras, the same as a stored 1
        // further down.
        assertNull(ads.buildAdRequest().getNetworkExtrasBundle(AdMobAdapter.class));

        choose(0);
        // A stored 0 adds the npa extra set to "1". It also switches both unit ids to values that
        // differ from the personalized ones and from each other.
        assertEquals("1", ads.buildAdRequest().getNetworkExtrasBundle(AdMobAdapter.class).getString("npa"));
        assertNotEquals(personalizedBanner, ads.getBannerAdUnitId());
        assertNotEquals(personalizedInterstitial, ads.getInterstitialAdUnitId());
        assertNotEquals(ads.getBannerAdUnitId(), ads.getInterstitialAdUnitId());

        choose(1);
        assertNull(ads.buildAdRequest().getNetworkExtrasBundle(AdMobAdapter.class));
        assertEquals(personalizedBanner, ads.getBannerAdUnitId());
        assertEquals(personalizedInterstitial, ads.getInterstitialAdUnitId());
    }

    @Test
    public void interstitialShowsOnlyOnceLoaded() {
        assertFalse(ads.showInterstitial());
        ads.loadInterstitial();
        assertFalse(ads.isInterstitialLoaded());
        // The load finishes only when queued main-looper work runs, so idling is what turns
        // isInterstitialLoaded true.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ads.isInterstitialLoaded());
        assertTrue(ads.showInterstitial());
        // A show uses up the loaded ad, so a second show returns false until another load.
        assertFalse(ads.isInterstitialLoaded());
        assertFalse(ads.showInterstitial());
    }
}
