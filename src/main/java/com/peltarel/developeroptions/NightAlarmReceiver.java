/*
 * Handles the 05:00 alarm. It posts the same reminder as AlarmReceiver, then arms itself again for
 * 05:00 the next day. Scheduling and cancelling go through AlarmReceiver with this class and its
 * own request code.
 */
package com.peltarel.developeroptions;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

/**
 * The 05:00 counterpart of AlarmReceiver: the same reminder, on an alarm of its own.
 */
public class NightAlarmReceiver extends BroadcastReceiver
{
	// Its own request code, so the 05:00 and 10:00 alarms never replace each other
	private static final int REQUEST_CODE = 234324244;

	public static void scheduleAlarm(Context context, Calendar cal)
	{
		AlarmReceiver.scheduleAlarm(context, cal, NightAlarmReceiver.class, REQUEST_CODE);
	}

	public static void cancelAlarm(Context context)
	{
		AlarmReceiver.cancelAlarm(context, NightAlarmReceiver.class, REQUEST_CODE);
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		AlarmReceiver.remind(context);
		// Arming again after every firing is what makes this single alarm repeat each day.
		scheduleAlarm(context, AlarmReceiver.nextDay(5));
	}
}
