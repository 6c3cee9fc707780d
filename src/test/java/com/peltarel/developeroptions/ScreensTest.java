/*
 * Robolectric tests that click views of MainActivity, DisabledDevOptionsActivity and
 * DialogActivity, then read back what was started from the shadows, the latest dialog or the
 * latest toast. The global DEVELOPMENT_SETTINGS_ENABLED value chooses the main screen's route: 1
 * opens DevelopmentSettings and 0 opens the hint. The hint is checked twice. Launched from a live
 * MainActivity, its dialog must sit on that screen. Launched alone, it must hand off to
 * DialogActivity in a new task.
 */
package com.peltarel.developeroptions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The main screen, the unlock hint and the standalone hint. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Writes the setting before building the activity, so anything read during creation or resume
     * already sees it; setup() runs the activity through create, start and resume.
     */
    private MainActivity mainWithDevOptions(int enabled) {
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, enabled);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void mainShowsTheBannerAndOpensDeveloperOptionsOrSettings() {
        MainActivity main = mainWithDevOptions(1);
        RelativeLayout adLayout = main.findViewById(R.id.adLayout);
        // Only the type of the first child is checked, so no ad content is needed for this to
        // pass.
        assertTrue(adLayout.getChildAt(0) instanceof AdView);

        main.findViewById(R.id.devOptionsButton).performClick();
        assertEquals("com.android.settings.DevelopmentSettings",
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.settingsButton).performClick();
        assertEquals(SettingsActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void lockedDeveloperOptionsShowTheHintOnTheCurrentScreen() {
        MainActivity main = mainWithDevOptions(0);
        main.findViewById(R.id.devOptionsButton).performClick();
        Intent hint = shadowOf(main).getNextStartedActivity();
        assertEquals(DisabledDevOptionsActivity.class.getName(), hint.getComponent().getClassName());

        // Only create() is run, with the intent the main screen sent; the hint is expected to
        // finish at once and leave its AlertDialog showing.
        DisabledDevOptionsActivity hintActivity = Robolectric.buildActivity(DisabledDevOptionsActivity.class, hint).create().get();
        assertTrue(hintActivity.isFinishing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Unwraps ContextWrapper layers down to the Activity behind the dialog; the expected host
        // is main, not the finishing hint activity.
        Context host = dialog.getContext();
        while (!(host instanceof Activity))
            host = ((ContextWrapper) host).getBaseContext();
        assertSame(main, host);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The looper is idled so that any work the button click posted has run before the started
        // intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_DEVICE_INFO_SETTINGS,
                shadowOf(hintActivity).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void withNoCurrentScreenTheHintFallsBackToDialogActivity() {
        // Built with no intent, so there is no current screen to host the dialog; the bit test on
        // the flags tolerates other flags being set too.
        DisabledDevOptionsActivity hintActivity = Robolectric.buildActivity(DisabledDevOptionsActivity.class).create().get();
        Intent fallback = shadowOf(hintActivity).getNextStartedActivity();
        assertEquals(DialogActivity.class.getName(), fallback.getComponent().getClassName());
        assertTrue((fallback.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertTrue(hintActivity.isFinishing());
    }

    @Test
    public void dialogActivityOpensSettingsOrTheApp() {
        DialogActivity dialog = Robolectric.buildActivity(DialogActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(dialog);
        dialog.findViewById(R.id.button).performClick();
        assertEquals(Settings.ACTION_DEVICE_INFO_SETTINGS, shadow.getNextStartedActivityForResult().intent.getAction());

        // With checking on, starting an intent that nothing resolves throws, and the screen is
        // expected to catch that and show a toast; checking is then turned off again.
        shadowOf(app).checkActivities(true);
        dialog.findViewById(R.id.button).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Settings not found"));
        shadowOf(app).checkActivities(false);

        dialog.findViewById(R.id.button2).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
