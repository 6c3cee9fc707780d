/*
 * Shows a title-less screen telling the user to unlock developer options in Settings. One button
 * opens the device info panel and the other starts MainActivity. onCreate calls setupViews after
 * super.onCreate to build and wire the views.
 */
package com.peltarel.developeroptions;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class DialogActivity extends AppCompatActivity
{

	TextView messageText, openAppButton, settingsButton;

	private void setupViews()
	{
		/** Setting the requestWindowFeature to FEATURE_NO_TITLE **/
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// setContentView must come after requestWindowFeature, because a window feature cannot be
		// requested once content is set.
		setContentView(R.layout.dialog_activity);
		/** TextView for Dialog Message **/
		messageText = findViewById(R.id.message);
		/** Initializing TextViews **/
		settingsButton = findViewById(R.id.button);
		// button2 is the open-app button and button is the settings one. The texts below are set
		// in code and replace any text from the layout.
		openAppButton = findViewById(R.id.button2);
		messageText.setText("To open Developer Options on your device, you must first unlock it in Settings by tapping \"Build number\" several times.");
		settingsButton.setText("GO TO SETTINGS");
		openAppButton.setText("OPEN APP");

		/**
		 * Register TextViews with setOnClickListener() and pass the
		 * clicked TextView
		 */
		settingsButton.setOnClickListener(v -> openSettings(v));
		openAppButton.setOnClickListener(v -> openMainActivity(v));
	}

	private void openSettings(View v)
	{
		/**
		 * Opens the device info panel in Settings, where "Build number"
		 * can be tapped to unlock developer options.
		 */
		try
		{
			Intent intentDeviceInfoSettings = new Intent(Settings.ACTION_DEVICE_INFO_SETTINGS);
			// Request code 0 is never read back, since this class defines no onActivityResult.
			startActivityForResult(intentDeviceInfoSettings, 0);
		}
		catch (ActivityNotFoundException e)
		{
			// If no activity handles this action, the toast asks the user to open Settings by
			// hand.
			Toast.makeText(getApplicationContext(), "Settings not found, please go to the Settings manually.", Toast.LENGTH_LONG).show();
		}

	}

	private void openMainActivity(View v)
	{
		Intent main_intent = new Intent(getApplicationContext(), MainActivity.class);
		// NEW_TASK is required because the start goes through the application context, not this
		// activity.
		main_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		getApplicationContext().startActivity(main_intent);
	}

	@Override
	public void onBackPressed()
	{
		// Back sends the whole task to the background instead of finishing, so this screen is
		// still there when the user returns.
		moveTaskToBack(true);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setupViews();
	}

}
