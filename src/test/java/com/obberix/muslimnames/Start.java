/*
 * Resolves the launcher Intent through the package manager and builds that activity by its class
 * name. It then polls the application every 100 ms for five seconds for the next started Intent,
 * builds that activity the same way, and walks its view tree, printing the text that is shown.
 */
package com.obberix.muslimnames;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app under Robolectric, its Android host here (mvn test -Dtest=Start): launches the
 * manifest's launcher activity as Android would, lets it open the next screen and prints what
 * that screen shows. Not one of the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // With no launcher activity the intent is null, and launch then fails with a
        // NullPointerException.
        Activity splash = launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        System.out.println("Started " + splash.getLocalClassName());
        Intent next = null;
        // The sleep is the loop's update step, so each check waits 100 ms after the last; the loop
        // stops at the first Intent or at the deadline.
        for (long end = System.currentTimeMillis() + 5000; next == null && System.currentTimeMillis() < end; Thread.sleep(100))
            next = shadowOf(app).getNextStartedActivity();
        if (next == null)
            throw new AssertionError(splash.getLocalClassName() + " opened nothing");
        Activity main = launch(next);
        System.out.println(main.getLocalClassName() + " shows:");
        print(main.getWindow().getDecorView());
    }

    private static Activity launch(Intent intent) throws ClassNotFoundException {
        // The class is loaded by name; asSubclass throws ClassCastException if it is not an
        // Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void print(View view) {
        // isShown also requires every ancestor to be visible, so hidden branches print nothing.
        if (view instanceof TextView && view.isShown())
            System.out.println("  " + ((TextView) view).getText());
        // Children are visited depth first, so text prints in layout order.
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                print(((ViewGroup) view).getChildAt(i));
    }
}
