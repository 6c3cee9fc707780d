/*
 * Robolectric tests of the reminder settings and alarms. They read scheduled alarms from the
 * AlarmManager shadow and identify each one by the receiver class in its PendingIntent. The
 * settings test flips checkboxes in the SettingsActivity fragment. The boot test sends
 * BOOT_COMPLETED with the notification preference off or absent. The reminder tests call onReceive
 * directly under different ADB and preference states.
 */
package com.peltarel.developeroptions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Settings, boot and the two daily reminders. */
@RunWith(RobolectricTestRunner.class)
public class RemindersTest {
    /**
     * Robolectric builds a fresh application for each test, so every test starts with no alarms,
     * preferences or notifications.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private List<ScheduledAlarm> alarms() {
        return shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms();
    }

    private Calendar armedAt(Class<? extends BroadcastReceiver> receiver) {
        for (ScheduledAlarm alarm : alarms()) {
            // Each alarm is matched by the class name in the component of the intent saved in its
            // PendingIntent.
            if (shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName().equals(receiver.getName())) {
                Calendar at = Calendar.getInstance();
                at.setTimeInMillis(alarm.getTriggerAtMs());
                // Minute plus second is 0 only when both are 0, so the alarm must fall exactly on
                // the hour, such as 10:00:00; milliseconds are not checked.
                assertEquals(0, at.get(Calendar.MINUTE) + at.get(Calendar.SECOND));
                return at;
            }
        }
        throw new AssertionError("no alarm for " + receiver.getName());
    }

    /** Armed for the next hour:00:00 to come, today or tomorrow. */
    private void assertArmedForNext(Class<? extends BroadcastReceiver> receiver, int hour) {
        long now = System.currentTimeMillis();
        Calendar at = armedAt(receiver);
        assertEquals(hour, at.get(Calendar.HOUR_OF_DAY));
        // Apart from a clock change, the window after now up to one day later holds exactly one
        // hour:00:00. The hour and the window together therefore fix the very next one: at 11:30,
        // a 10:00 alarm must be tomorrow's.
        assertTrue(at.getTimeInMillis() > now && at.getTimeInMillis() <= now + TimeUnit.DAYS.toMillis(1));
    }

    private void assertArmedTomorrow(Class<? extends BroadcastReceiver> receiver, int hour) {
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_YEAR, 1);
        Calendar at = armedAt(receiver);
        assertEquals(hour, at.get(Calendar.HOUR_OF_DAY));
        // Only the day of year is compared, so on 31 December the alarm's day must be 1.
        assertEquals(tomorrow.get(Calendar.DAY_OF_YEAR), at.get(Calendar.DAY_OF_YEAR));
    }

    private CheckBoxPreference checkBox(PreferenceFragment settings, String key) {
        return (CheckBoxPreference) settings.findPreference(key);
    }

    @Test
    public void settingsKeepPairsOppositeAndArmOrCancelTheAlarms() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        PreferenceFragment settings = (PreferenceFragment) activity.getFragmentManager().findFragmentById(android.R.id.content);
        // Checking r2 clears r1, and r3 and r4 clear each other, so each pair works as an
        // either-or choice.
        checkBox(settings, "r2Pref").setChecked(true);
        assertFalse(checkBox(settings, "r1Pref").isChecked());
        checkBox(settings, "r4Pref").setChecked(true);
        assertFalse(checkBox(settings, "r3Pref").isChecked());
        checkBox(settings, "r3Pref").setChecked(true);
        assertFalse(checkBox(settings, "r4Pref").isChecked());

        CheckBoxPreference notifications = checkBox(settings, "notificationPref");
        // Turning it off first means the check that follows changes the stored value, whatever
        // that value was before.
        notifications.setChecked(false);
        notifications.setChecked(true);
        // One alarm each for AlarmReceiver and NightAlarmReceiver, with neither duplicated.
        assertEquals(2, alarms().size());
        assertArmedForNext(AlarmReceiver.class, 10);
        assertArmedForNext(NightAlarmReceiver.class, 5);
        notifications.setChecked(false);
        assertEquals(0, alarms().size());
    }

    @Test
    public void bootArmsBothAlarmsUnlessTurnedOff() {
        // A stored false keeps boot from arming anything. The key removed below falls back to its
        // default, and both alarms get armed.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("notificationPref", false).commit();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // The broadcast is delivered when the main looper runs, so alarms are counted only after
        // idling.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, alarms().size());

        PreferenceManager.getDefaultSharedPreferences(app).edit().remove("notificationPref").commit();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, alarms().size());
        assertArmedForNext(AlarmReceiver.class, 10);
        assertArmedForNext(NightAlarmReceiver.class, 5);
    }

    /** With ADB on and the preference on (its default), the reminder opens MainActivity. */
    private void assertReminds(BroadcastReceiver receiver) {
        NotificationManager notificationManager = app.getSystemService(NotificationManager.class);
        // Each case changes one condition and expects no notification: first ADB off, then ADB on
        // with usbDebugInTheNight false.
        Settings.Secure.putInt(app.getContentResolver(), Settings.Global.ADB_ENABLED, 0);
        receiver.onReceive(app, new Intent());
        assertEquals(0, shadowOf(notificationManager).size());
        Settings.Secure.putInt(app.getContentResolver(), Settings.Global.ADB_ENABLED, 1);
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("usbDebugInTheNight", false).commit();
        receiver.onReceive(app, new Intent());
        assertEquals(0, shadowOf(notificationManager).size());

        // With the key removed, the preference takes its default of on, and the reminder is posted
        // under id 0.
        PreferenceManager.getDefaultSharedPreferences(app).edit().remove("usbDebugInTheNight").commit();
        receiver.onReceive(app, new Intent());
        Notification reminder = shadowOf(notificationManager).getNotification(0);
        assertEquals("USB Debugging still active", reminder.extras.getString(Notification.EXTRA_TITLE));
        // channel_id_01 is the channel that MyApplication creates in onCreate.
        assertEquals("channel_id_01", reminder.getChannelId());
        assertEquals(MainActivity.class.getName(),
                shadowOf(reminder.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void dayReminderPostsWithAdbOnAndRearmsTenTomorrow() {
        assertReminds(new AlarmReceiver());
        // onReceive arms its own alarm again, so afterwards the only alarm is for 10:00 tomorrow.
        assertEquals(1, alarms().size());
        assertArmedTomorrow(AlarmReceiver.class, 10);
    }

    @Test
    public void nightReminderPostsAndRearmsFiveTomorrowBesideTheDayAlarm() {
        // Arming the day alarm first shows that re-arming the night alarm, under its own request
        // code, leaves the day alarm in place.
        new AlarmReceiver().onReceive(app, new Intent());
        assertReminds(new NightAlarmReceiver());
        assertEquals(2, alarms().size());
        assertArmedTomorrow(NightAlarmReceiver.class, 5);
        assertArmedTomorrow(AlarmReceiver.class, 10);
    }
}
