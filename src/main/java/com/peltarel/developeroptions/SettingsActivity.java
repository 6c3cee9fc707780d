/*
 * Shows the settings screen as one fragment built from R.xml.settings. While the fragment is
 * resumed it listens for preference changes: changing r1Pref, r2Pref, r3Pref or r4Pref flips the
 * partner checkbox, and changing notificationPref schedules the daily morning and night alarms or
 * cancels both. The listener is detached in onPause, so changes made while the screen is hidden
 * get no partner flip and no alarm update.
 */
package com.peltarel.developeroptions;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceFragment;

import java.util.Calendar;

public class SettingsActivity extends PreferenceActivity {

    public static class SettingsFragment extends PreferenceFragment implements SharedPreferences.OnSharedPreferenceChangeListener {

        @Override
        public void onCreate(final Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            addPreferencesFromResource( R.xml.settings );
        }

        @Override
        public void onPause()
        {
            super.onPause();
            getPreferenceScreen().getSharedPreferences()
                    .unregisterOnSharedPreferenceChangeListener(this);
        }

        @Override
        public void onResume()
        {
            super.onResume();
            getPreferenceScreen().getSharedPreferences()
                    .registerOnSharedPreferenceChangeListener(this);
        }

        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key)
        {
            CheckBoxPreference checkBox;

            // r1/r2 and r3/r4 are mutually exclusive pairs: toggling one flips the other
            if (key.equals("r1Pref")) checkBox = (CheckBoxPreference) findPreference("r2Pref");
            else if (key.equals("r2Pref")) checkBox = (CheckBoxPreference) findPreference("r1Pref");
            else if (key.equals("r3Pref")) checkBox = (CheckBoxPreference) findPreference("r4Pref");
            else if (key.equals("r4Pref")) checkBox = (CheckBoxPreference) findPreference("r3Pref");
            else if (key.equals("notificationPref")) {
                CheckBoxPreference notificationCheckBox = (CheckBoxPreference) findPreference("notificationPref");
                if (notificationCheckBox.isChecked())
                {
                    //Day AlarmReceiver
                    Calendar alarmCalendar = Calendar.getInstance();
                    long now = alarmCalendar.getTimeInMillis();
                    alarmCalendar.set(Calendar.HOUR_OF_DAY, 10);
                    alarmCalendar.set(Calendar.MINUTE, 0);
                    alarmCalendar.set(Calendar.SECOND, 0);
                    // If 10:00 today has already passed, the alarm moves to tomorrow: at 11:30 it
                    // becomes 10:00 tomorrow, while at 08:00 it stays at 10:00 today.
                    if (now > alarmCalendar.getTimeInMillis())
                        alarmCalendar.add(Calendar.HOUR_OF_DAY, 24);
                    AlarmReceiver.scheduleAlarm(MyApplication.getInstance(), alarmCalendar);

                    //Night AlarmReceiver
                    Calendar nightAlarmCalendar = Calendar.getInstance();
                    nightAlarmCalendar.set(Calendar.HOUR_OF_DAY, 5);
                    nightAlarmCalendar.set(Calendar.MINUTE, 0);
                    nightAlarmCalendar.set(Calendar.SECOND, 0);
                    // This check uses the same now as the morning alarm; at 08:00 the 05:00 time
                    // has passed, so the night alarm goes to 05:00 tomorrow.
                    if (now > nightAlarmCalendar.getTimeInMillis())
                        nightAlarmCalendar.add(Calendar.HOUR_OF_DAY, 24);
                    NightAlarmReceiver.scheduleAlarm(MyApplication.getInstance(), nightAlarmCalendar);
                }
                else {
                    AlarmReceiver.cancelAlarm(MyApplication.getInstance());
                    NightAlarmReceiver.cancelAlarm(MyApplication.getInstance());
                }
                return;
            }
            else return;

            // setChecked stores the new value, which would call this listener again for the
            // partner key and start a chain of flips, so the listener is detached around it.
            // Flipping keeps a pair opposite only if it was opposite before the change.
            sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
            checkBox.setChecked(!checkBox.isChecked());
            sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        }
    }

    @SuppressWarnings("deprecation")
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so the window is created with it.
        setTheme(R.style.AppBaseThemeHolo);
        super.onCreate(savedInstanceState );
        // Using replace rather than add keeps a single settings fragment when the activity is
        // re-created and its old fragment is restored.
        getFragmentManager().beginTransaction().replace(android.R.id.content, new SettingsFragment()).commit();
    }
}
