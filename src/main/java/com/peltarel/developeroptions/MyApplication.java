/*
 * Application singleton. onCreate stores the instance in a static field, builds the one AdManager,
 * registers itself for activity lifecycle callbacks and, on Android 8.0 and later, creates the
 * reminder notification channel. Other code reaches the ad manager and the activity on screen
 * through getInstance, which returns null until onCreate has run. isInEea works out from the SIM
 * country, or else the locale, whether the user is in the EEA.
 */
package com.peltarel.developeroptions;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import ads.AdManager;

/**
 * Holds the one AdManager and tracks the activity that is on screen.
 */
public class MyApplication extends Application implements Application.ActivityLifecycleCallbacks
{
	// The 27 EU member states, Iceland, Liechtenstein and Norway
	private static final List<String> EEA_COUNTRIES = Arrays.asList("AT", "BE", "BG", "HR", "CY", "CZ", "DK", "EE",
			"FI", "FR", "DE", "GR", "HU", "IE", "IT", "LV", "LT", "LU", "MT", "NL", "PL", "PT", "RO", "SK", "SI", "ES",
			"SE", "IS", "LI", "NO");

	private static MyApplication instance;

	// Set when an activity resumes, cleared when that same activity stops.
	public Activity currentActivity;

	private AdManager adProvider;

	public static MyApplication getInstance()
	{
		return instance;
	}

	@Override
	public void onCreate()
	{
		super.onCreate();
		instance = this;
		adProvider = new AdManager();
		registerActivityLifecycleCallbacks(this);
		// Notification channels exist only from API 26, so older versions skip this step.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
		{
			// AlarmReceiver posts its reminder on this channel
			NotificationChannel channel = new NotificationChannel("channel_id_01", "USB debugging reminders",
					NotificationManager.IMPORTANCE_DEFAULT);
			getSystemService(NotificationManager.class).createNotificationChannel(channel);
		}
	}

	public Activity getCurrentActivity()
	{
		return currentActivity;
	}

	public AdManager getAdProvider()
	{
		return adProvider;
	}

	/**
	 * Whether the SIM's country, or else the default locale's, is in the EEA.
	 */
	public boolean isInEea()
	{
		TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		// A missing telephony service or a missing SIM gives null or an empty string, and either
		// one falls back to the locale's country.
		String country = telephonyManager == null ? null : telephonyManager.getSimCountryIso();
		if (country == null || country.isEmpty())
			country = Locale.getDefault().getCountry();
		// Uppercasing with Locale.ROOT turns a lowercase code such as "de" into "DE", whatever the
		// device language, so it matches the list.
		return EEA_COUNTRIES.contains(country.toUpperCase(Locale.ROOT));
	}

	@Override
	public void onActivityResumed(Activity activity)
	{
		currentActivity = activity;
	}

	@Override
	public void onActivityStopped(Activity activity)
	{
		// The identity check matters when a new activity resumes before the old one stops: the old
		// activity's stop then leaves the new one in place.
		if (currentActivity == activity)
			currentActivity = null;
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState)
	{
	}

	@Override
	public void onActivityStarted(Activity activity)
	{
	}

	@Override
	public void onActivityPaused(Activity activity)
	{
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState)
	{
	}

	@Override
	public void onActivityDestroyed(Activity activity)
	{
	}
}
