/*
 * Shows an alert asking the user to unlock developer options, built on the activity that
 * MyApplication reports as current, then finishes at once. The positive button opens the device
 * info settings. If building the dialog throws NullPointerException, it starts DialogActivity
 * instead. If showing the dialog throws BadTokenException, a toast with the message appears
 * instead.
 */
package com.peltarel.developeroptions;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AlertDialog;

public class DisabledDevOptionsActivity extends AppCompatActivity
{
	private void openSettings(DialogInterface dialog, int which)
	{
		try
		{
			Intent intentDeviceInfoSettings = new Intent(Settings.ACTION_DEVICE_INFO_SETTINGS);
			startActivityForResult(intentDeviceInfoSettings, 0);
		}
		catch (ActivityNotFoundException e)
		{
			Toast.makeText(getApplicationContext(), "Settings not found, please go to the Settings manually.",
					Toast.LENGTH_LONG).show();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		try
		{
			// The dialog is built on the current activity's context rather than this one, since
			// this activity finishes right after.
			AlertDialog.Builder dialog = new AlertDialog.Builder(MyApplication.getInstance().getCurrentActivity());
			dialog.setTitle("Action needed");
			String msg =
					"To open Developer Options on your device, you must first unlock it in Settings by tapping \"Build number\" several times.";
			dialog.setMessage(msg + " Then you can come back and open it with button.").setCancelable(true)
					.setPositiveButton("Go to Settings", (dialog1, which) -> openSettings(dialog1, which));

			final Dialog alert = dialog.create();
			alert.setCanceledOnTouchOutside(true);
			try
			{
				// BadTokenException arises when that activity's window token is no longer valid,
				// for example after it has been destroyed.
				alert.show();
			}
			catch (WindowManager.BadTokenException e)
			{
				Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
			}
		}
		catch (NullPointerException e)
		{
			//fall back to the standalone dialog activity
			Intent intent = new Intent(getApplication(), DialogActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		}
		// This runs on every path, so this activity never stays on screen itself.
		finish();
	}
}
