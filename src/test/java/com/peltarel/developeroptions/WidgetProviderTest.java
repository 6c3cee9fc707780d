/*
 * Robolectric tests of WidgetProvider. One test creates two widgets through the shadow widget
 * manager and clicks each widget's action button to check the broadcasts. The other calls
 * onReceive directly with BUTTON_CLICK while registering settings activities one at a time, so
 * each call sees one more route than the last.
 */
package com.peltarel.developeroptions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The home-screen widget. */
@RunWith(RobolectricTestRunner.class)
public class WidgetProviderTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void eachWidgetsButtonSendsButtonClick() {
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        // Creates two widget ids for the provider with the widget layout; getViewFor then gives
        // each widget's view, whose button fires what the provider set on it.
        int[] ids = widgets.createWidgets(WidgetProvider.class, R.layout.widget, 2);
        for (int id : ids) {
            widgets.getViewFor(id).findViewById(R.id.actionButton).performClick();
        }
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // Expects one broadcast per click, each explicit to WidgetProvider with action
        // BUTTON_CLICK.
        assertEquals(2, sent.size());
        for (Intent intent : sent) {
            assertEquals("BUTTON_CLICK", intent.getAction());
            assertEquals(WidgetProvider.class.getName(), intent.getComponent().getClassName());
        }
    }

    /**
     * Registers a com.android.settings activity with the filter, so intents matching it resolve
     * while activity checking is on.
     */
    private void addSettingsActivity(String className, IntentFilter filter) throws Exception {
        ComponentName activity = new ComponentName("com.android.settings", className);
        ShadowPackageManager packages = shadowOf(app.getPackageManager());
        packages.addActivityIfNotPresent(activity);
        packages.addIntentFilterForActivity(activity, filter);
    }

    /** BUTTON_CLICK opens DevelopmentSettings, else the public action, else tells how to unlock. */
    @Test
    public void buttonClickOpensDeveloperOptionsByTheFirstRouteThatExists() throws Exception {
        // With checking on and nothing registered, no route resolves, and the expected result is
        // the toast telling how to unlock.
        shadowOf(app).checkActivities(true);
        Intent click = new Intent("BUTTON_CLICK");
        new WidgetProvider().onReceive(app, click);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("\"Build number\""));

        IntentFilter action = new IntentFilter(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS);
        // CATEGORY_DEFAULT is needed because implicit intents given to startActivity only match
        // filters that carry it.
        action.addCategory(Intent.CATEGORY_DEFAULT);
        addSettingsActivity("com.android.settings.Settings$DevelopmentSettingsActivity", action);
        new WidgetProvider().onReceive(app, click);
        assertEquals(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());

        // the direct route restarts the settings' task: MAIN, LAUNCHER
        IntentFilter restart = new IntentFilter(Intent.ACTION_MAIN);
        restart.addCategory(Intent.CATEGORY_LAUNCHER);
        addSettingsActivity("com.android.settings.DevelopmentSettings", restart);
        new WidgetProvider().onReceive(app, click);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals("com.android.settings.DevelopmentSettings", opened.getComponent().getClassName());
        // assertEquals on the flags requires exactly these two flags and no others.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, opened.getFlags());
    }
}
