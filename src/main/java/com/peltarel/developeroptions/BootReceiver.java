/*
 * After the device boots, arms the 10:00 reminder alarm and the 05:00 night alarm, unless
 * notificationPref is off. Each alarm is set for today if that time is still ahead, otherwise for
 * tomorrow.
 */
package com.peltarel.developeroptions;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Calendar;

public class BootReceiver extends BroadcastReceiver
{
	@SuppressWarnings("deprecation")
	@Override
	public void onReceive(Context context, Intent intent)
	{
		SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(context);
		boolean notifyPref = mPrefs.getBoolean("notificationPref", true);

		if (notifyPref)
		{

			Calendar calendar = Calendar.getInstance();

			long cur_milli = calendar.getTimeInMillis();

			int alarm_hour = 10;
			int alarm_minute = 0;
			int alarm_seconds = 0;

			calendar.set(Calendar.HOUR_OF_DAY, alarm_hour);
			calendar.set(Calendar.MINUTE, alarm_minute);
			calendar.set(Calendar.SECOND, alarm_seconds);
			// Example: booting at 11:20 gives 10:00 today, which has passed, so the alarm moves to
			// 10:00 tomorrow. Booting at 08:00 keeps 10:00 today.
			if (cur_milli > calendar.getTimeInMillis())
			{
				calendar.add(Calendar.HOUR_OF_DAY, 24);
			}
			AlarmReceiver.scheduleAlarm(context, calendar);

			Calendar calendarNight = Calendar.getInstance();

			alarm_hour = 5;
			alarm_minute = 0;
			alarm_seconds = 0;

			calendarNight.set(Calendar.HOUR_OF_DAY, alarm_hour);
			calendarNight.set(Calendar.MINUTE, alarm_minute);
			calendarNight.set(Calendar.SECOND, alarm_seconds);
			// This uses the same cur_milli as the morning check, so both decisions rest on one
			// moment.
			if (cur_milli > calendarNight.getTimeInMillis())
			{
				calendarNight.add(Calendar.HOUR_OF_DAY, 24);
			}
			NightAlarmReceiver.scheduleAlarm(context, calendarNight);
		}
	}
}
