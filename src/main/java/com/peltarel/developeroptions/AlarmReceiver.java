/*
 * Posts a reminder notification while USB debugging is still on, and keeps itself going as a
 * one-shot wake-up alarm that re-arms each time it fires. scheduleAlarm and cancelAlarm build the
 * same broadcast PendingIntent from a receiver class and request code, so a cancel only matches an
 * alarm armed with the same pair. onReceive first calls remind, then arms the next alarm for 10:00
 * tomorrow through nextDay. BootReceiver arms this alarm after a reboot.
 */
package com.peltarel.developeroptions;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;

import androidx.core.app.NotificationCompat;

import java.util.Calendar;

public class AlarmReceiver extends BroadcastReceiver
{

	public static void scheduleAlarm(Context context, Calendar cal)
	{
		// The fixed request code 234324243 identifies this receiver's alarm, and the public
		// cancelAlarm uses the same value, so the two must stay equal.
		scheduleAlarm(context, cal, AlarmReceiver.class, 234324243);
	}

	/**
	 * Arms the alarm of the given receiver; NightAlarmReceiver's has a request code of its own.
	 */
	static void scheduleAlarm(Context context, Calendar cal, Class<? extends BroadcastReceiver> receiver, int requestCode)
	{
		Intent intent = new Intent(context, receiver);
		PendingIntent sender;
		// FLAG_IMMUTABLE exists only from API 23 (M), so older versions pass no flags.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
			sender = PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_IMMUTABLE);
		else
			sender = PendingIntent.getBroadcast(context, requestCode, intent, 0);
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// set() arms a single, non-repeating alarm at wall-clock time that wakes the device.
		// Arming again with an equal PendingIntent replaces the earlier alarm.
		am.set(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), sender);
	}

	public static void cancelAlarm(Context context)
	{
		cancelAlarm(context, AlarmReceiver.class, 234324243);
	}

	static void cancelAlarm(Context context, Class<? extends BroadcastReceiver> receiver, int requestCode)
	{
		// Rebuilds a PendingIntent with the same receiver class and request code, so
		// AlarmManager.cancel finds the alarm that scheduleAlarm armed.
		PendingIntent sender = PendingIntent.getBroadcast(context, requestCode, new Intent(context, receiver),
				Build.VERSION.SDK_INT >= Build.VERSION_CODES.M? PendingIntent.FLAG_IMMUTABLE: 0);
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		alarmManager.cancel(sender);
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		remind(context);
		// Re-arming after every reminder keeps the cycle daily, since set() fires only once.
		scheduleAlarm(context, nextDay(10));
	}

	/**
	 * Posts the reminder when USB debugging is on and usbDebugInTheNight allows it.
	 */
	static void remind(Context context)
	{
		// A value of 1 means USB debugging is on, and the default 0 treats a missing setting as
		// off.
		int adb = Settings.Secure.getInt(context.getContentResolver(), Settings.Global.ADB_ENABLED, 0);

		if (adb == 1)
		{
			SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(context);
			boolean notifyPref = mPrefs.getBoolean("usbDebugInTheNight", true); //Maybe notify if not adb disabled
			if (notifyPref)
			{
				Intent notificationIntent = new Intent(context, MainActivity.class);
				notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent,
						android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M
								? PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE
								: PendingIntent.FLAG_ONE_SHOT);

				//Create Notification using NotificationCompat.Builder
				NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "channel_id_01").setSmallIcon(R.drawable.round)
						.setContentTitle("USB Debugging still active").setContentText("Did you forget to disable it?").setContentIntent(contentIntent)
						.setColor(Color.WHITE).setAutoCancel(true);

				NotificationManager notificationManager = (NotificationManager) context.getSystemService(
						Context.NOTIFICATION_SERVICE);
				// The fixed id 0 makes each new reminder replace any earlier one still on screen.
				notificationManager.notify(0, builder.build());
			}
		}
	}

	/**
	 * alarm_hour:00:00 tomorrow.
	 */
	static Calendar nextDay(int alarm_hour)
	{
		Calendar calendar = Calendar.getInstance();
		int alarm_minute = 0;
		int alarm_seconds = 0;

		calendar.set(Calendar.HOUR_OF_DAY, alarm_hour);
		calendar.set(Calendar.MINUTE, alarm_minute);
		calendar.set(Calendar.SECOND, alarm_seconds);
		// Example: at 23:30 on a Monday, the fields become 10:00:00 Monday and the add moves this
		// to 10:00:00 Tuesday. The milliseconds keep their current value.
		calendar.add(Calendar.HOUR_OF_DAY, 24);
		return calendar;
	}
}
