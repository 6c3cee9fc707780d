package com.peltarel.developeroptions;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;
import android.widget.Toast;

public class WidgetProvider extends AppWidgetProvider {

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        // This action string must match the one set on the click intent in onUpdate.
        if(intent.getAction().equals("BUTTON_CLICK"))
            openDeveloperOptions(context);
    }

    /**
     * Opens Developer options the way the widget's button does; MainActivity's button uses it too.
     */
    static void openDeveloperOptions(Context context) {
        // Opening developer settings directly; this activity may not exist on every device
        try {
            // Targets the settings activity by package and class name. Where that class is
            // absent, startActivity throws ActivityNotFoundException.
            Intent intentSettings = Intent.makeRestartActivityTask(new ComponentName("com.android.settings", "com.android.settings.DevelopmentSettings"));
            // setFlags replaces the flags already on the intent. NEW_TASK is required because
            // a receiver's context is not an Activity.
            intentSettings.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intentSettings);

        } catch (ActivityNotFoundException ignored) {
            try {
                // Fall back to the public developer settings action
                Intent intentSettings = new Intent(android.provider.Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS);
                intentSettings.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                context.startActivity(intentSettings);
            } catch (ActivityNotFoundException ignored2) {
                // Last resort when neither route to developer settings can be opened.
                String message = "Due to system modification by manufacturer, opening \"Developer options\" failed. " +
                        "First you must unlock it. Please go to \"Settings\" -> \"About phone\" and quickly tap " +
                        "\"Build number\" several times to unlock it.";
                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager,
                         int[] appWidgetIds) {
        // An empty array is allowed; the loop then does nothing.
        final int N = appWidgetIds.length;

        // Set up the click handler for every widget of this provider
        for (int i = 0; i < N; i++) {
            int appWidgetId = appWidgetIds[i];

            // Getting the layout file of the widget and storing it in "views" as RemoteViews 
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget);

            // Setting on click listener on layout - when the widget is clicked, a broadcast is sent - see onReceive
            Intent intent = new Intent(context, WidgetProvider.class);
            intent.setAction("BUTTON_CLICK");
            // Every widget uses the same intent and request code 0, so all of them share one
            // PendingIntent.
            views.setOnClickPendingIntent(R.id.actionButton, PendingIntent.getBroadcast(context, 0, intent, 0));

            // Update this widget with the views configured above
            appWidgetManager.updateAppWidget(appWidgetId, views);
        }
    }
}
