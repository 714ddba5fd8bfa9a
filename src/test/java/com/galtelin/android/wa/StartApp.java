/*
 * Walks the app under Robolectric from the manifest's launcher intent through every activity that
 * each one starts, then prints what the last one shows. WaTest reuses launchIntent and launch to
 * step through the same chain one activity at a time.
 */
package com.galtelin.android.wa;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * The app's start in its host, Robolectric: not a test (the README runs it by name). It does
 * Android's part only: starts the launcher activity of the manifest as on a fresh install, starts
 * each activity that the current one asks for, and prints the texts of the screen it lands on.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Intent intent = launchIntent();
        Activity activity = null;
        // The loop stops at the first activity that starts nothing. getNextStartedActivity removes
        // the intent it returns, so each started activity is launched once.
        while (intent != null) {
            activity = launch(intent);
            intent = Shadows.shadowOf(activity).getNextStartedActivity();
        }
        System.out.println("[" + activity.getClass().getSimpleName() + "]");
        print(activity.getWindow().getDecorView());
    }

    /** The launcher intent of the package, from the manifest. */
    static Intent launchIntent() {
        Context context = RuntimeEnvironment.getApplication();
        return context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    }

    /** Creates, starts and resumes the activity that the intent names, as Android does. */
    static Activity launch(Intent intent) throws ClassNotFoundException {
        // The intent needs an explicit component, since its class name is loaded by reflection.
        // asSubclass throws ClassCastException if that class is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start, resume and visible, so views and
        // listeners are ready before it is returned.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void print(View view) {
        // isShown is false when this view or any ancestor is not visible, so a hidden branch is
        // skipped whole.
        if (!view.isShown()) {
            return;
        }
        // Empty texts print nothing. The tree is walked depth-first in child order, so output
        // follows the layout's order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
