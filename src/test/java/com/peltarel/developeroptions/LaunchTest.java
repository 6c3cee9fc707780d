/*
 * Robolectric tests of the launch path. The SIM country, set through the TelephonyManager shadow,
 * decides whether StartActivity asks GDPRActivity for consent or goes straight to SplashScreen.
 * Each test reads the intents that the activities start from their shadows. Other tests check the
 * stored personalizedAds choice and the consent panel switching. The splash test steps the main
 * looper to show that MainActivity opens once, and never after the splash is destroyed.
 */
package com.peltarel.developeroptions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

/** Launch, consent and splash, with isInEea deciding the launch. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    private static void setCountry(String iso) {
        // Lowercase codes such as "us" work because isInEea uppercases the country.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setSimCountryIso(iso);
    }

    private static String started(Intent intent) {
        // getComponent is null for an implicit intent, so an intent without an explicit class
        // makes the test fail here.
        return intent.getComponent().getClassName();
    }

    /** The README's start command: StartActivity, outside the EEA, reaches MainActivity. */
    @Test
    public void launchReachesMainActivity() {
        setCountry("us");
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        Intent splashIntent = shadowOf(start).getNextStartedActivity();
        assertEquals(SplashScreen.class.getName(), started(splashIntent));
        // StartActivity is expected to finish itself as soon as it hands off to the splash.
        assertTrue(start.isFinishing());

        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class, splashIntent).setup().get();
        assertEquals("2.2", ((TextView) splash.findViewById(R.id.textView2)).getText().toString());
        Intent mainIntent = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started(mainIntent));
        // Only checks that MainActivity can be created and resumed with the intent the splash
        // started; nothing is asserted afterwards.
        Robolectric.buildActivity(MainActivity.class, mainIntent).setup();
    }

    @Test
    public void eeaWithoutChoiceAsksConsentFirst() {
        setCountry("de");
        ActivityController<StartActivity> controller = Robolectric.buildActivity(StartActivity.class).setup();
        ShadowActivity start = shadowOf(controller.get());
        ShadowActivity.IntentForResult consent = start.getNextStartedActivityForResult();
        assertEquals(GDPRActivity.class.getName(), started(consent.intent));
        assertEquals(556, consent.requestCode);
        // A for-result start also appears to getNextStartedActivity, so the test checks it there
        // too.
        assertEquals(GDPRActivity.class.getName(), started(start.getNextStartedActivity()));

        // A canceled consent leaves StartActivity running. The RESULT_OK below then opens the
        // splash and finishes StartActivity.
        start.receiveResult(consent.intent, Activity.RESULT_CANCELED, null);
        assertFalse(controller.get().isFinishing());
        start.receiveResult(consent.intent, Activity.RESULT_OK, new Intent());
        assertEquals(SplashScreen.class.getName(), started(start.getNextStartedActivity()));
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void eeaWithStoredChoiceGoesToSplash() {
        setCountry("de");
        // A stored choice, here 0 for non-personalized ads, skips the consent screen.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt("personalizedAds", 0).commit();
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertEquals(SplashScreen.class.getName(), started(shadowOf(start).getNextStartedActivity()));
    }

    @Test
    public void consentStoresTheChoiceAndSwitchesPanels() {
        // Agree should store 1 and Disagree 0. The default of -1 in getInt makes a missing write
        // fail the check.
        for (int choice : new int[] {1, 0}) {
            GDPRActivity consent = Robolectric.buildActivity(GDPRActivity.class).setup().get();
            consent.findViewById(choice == 1 ? R.id.buttonAgree : R.id.buttonDisagree).performClick();
            assertEquals(choice, PreferenceManager.getDefaultSharedPreferences(consent).getInt("personalizedAds", -1));
            assertEquals(Activity.RESULT_OK, shadowOf(consent).getResultCode());
            assertTrue(consent.isFinishing());
        }

        GDPRActivity consent = Robolectric.buildActivity(GDPRActivity.class).setup().get();
        View ll1 = consent.findViewById(R.id.ll1);
        View ll2 = consent.findViewById(R.id.ll2);
        TextView text2 = consent.findViewById(R.id.text2);
        Spanned question = (Spanned) text2.getText();
        // The question's link is a ClickableSpan but not a URLSpan, so clicking it switches panels
        // in place. Calling onClick directly needs no laid-out touch target.
        assertEquals(0, question.getSpans(0, question.length(), URLSpan.class).length);
        question.getSpans(0, question.length(), ClickableSpan.class)[0].onClick(text2);
        assertEquals(View.GONE, ll1.getVisibility());
        assertEquals(View.VISIBLE, ll2.getVisibility());
        Spanned partner = (Spanned) ((TextView) consent.findViewById(R.id.text6)).getText();
        // The partner text does carry a URLSpan, and only its https scheme is checked.
        assertTrue(partner.getSpans(0, partner.length(), URLSpan.class)[0].getURL().startsWith("https://"));

        consent.findViewById(R.id.buttonBack).performClick();
        assertEquals(View.VISIBLE, ll1.getVisibility());
        assertEquals(View.GONE, ll2.getVisibility());
        // Back only returns to the first panel; the consent screen stays open.
        assertFalse(consent.isFinishing());
    }

    /** The interstitial comes back on the main looper: MainActivity opens then, once, and not after the splash is left. */
    @Test
    public void splashOpensMainActivityOnceWhenTheAdIsLoaded() {
        // Created only. MainActivity is not started until the main looper runs the ad callback.
        ActivityController<SplashScreen> controller = Robolectric.buildActivity(SplashScreen.class).create();
        ShadowActivity splash = shadowOf(controller.get());
        assertNull(splash.getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainActivity.class.getName(), started(splash.getNextStartedActivity()));
        // Running three more seconds of queued and delayed main-looper work shows that no second
        // start follows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(splash.getNextStartedActivity());

        // Left before the ad loaded: nothing opens later.
        ActivityController<SplashScreen> left = Robolectric.buildActivity(SplashScreen.class).create().destroy();
        // Idling after destroy lets the pending load finish. Any start it triggered would appear
        // on the destroyed activity's shadow.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(left.get()).getNextStartedActivity());
    }
}
