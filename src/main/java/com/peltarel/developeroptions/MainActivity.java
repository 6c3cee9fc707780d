/*
 * Builds the main screen from the application's single ad controller: a new banner goes into
 * adLayout and starts loading, and the pending interstitial is shown. One button then goes to
 * developer options, and the other opens SettingsActivity.
 */
package com.peltarel.developeroptions;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdView;

import ads.AdController;

/**
 * The main screen: a button to Developer options, one to the app's settings, and a banner.
 */
public class MainActivity extends AppCompatActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		AdController adProvider = MyApplication.getInstance().getAdProvider();
		AdView banner = adProvider.createBanner();
		adProvider.addBanner(banner, findViewById(R.id.adLayout));
		adProvider.loadBanner(banner);
		// The interstitial that the splash screen loaded
		adProvider.showInterstitial();

		findViewById(R.id.devOptionsButton).setOnClickListener(v -> openDeveloperOptions());
		findViewById(R.id.settingsButton).setOnClickListener(
				v -> startActivity(new Intent(this, SettingsActivity.class)));
	}

	/**
	 * Reads the global development-settings flag, with 0 as the default when the flag is unset. A
	 * device that never turned developer options on therefore goes to DisabledDevOptionsActivity,
	 * and only a nonzero flag reaches WidgetProvider.
	 */
	private void openDeveloperOptions()
	{
		// Locked developer options get the hint on how to unlock them
		if (Settings.Global.getInt(getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0) == 0)
			startActivity(new Intent(this, DisabledDevOptionsActivity.class));
		else
			WidgetProvider.openDeveloperOptions(this);
	}
}
