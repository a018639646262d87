/*
 * Launches Splash and checks both of its jobs. The bundled muslim_names.db must be in the app's
 * database directory with 30 rows in names, and Main must start no sooner than two seconds after
 * launch.
 */
package com.obberix.muslimnames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.obberix.muslimnames.activities.Main;
import com.obberix.muslimnames.activities.Splash;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Test
    public void copiesTheBundledDatabaseAndOpensMainAfterTwoSeconds() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        long start = System.currentTimeMillis();
        // setup drives the activity to resumed, and the copy is read right after, so it must be
        // finished by then.
        Robolectric.buildActivity(Splash.class).setup();

        SQLiteDatabase copy = SQLiteDatabase.openDatabase(app.getDatabasePath("muslim_names.db").getPath(),
                null, SQLiteDatabase.OPEN_READONLY);
        assertEquals(30, DatabaseUtils.queryNumEntries(copy, "names"));
        copy.close();
        Intent next = null;
        // The wait uses real time. After ten seconds the loop gives up, and the final assertion
        // then fails because next is null.
        while (next == null && System.currentTimeMillis() - start < 10000) {
            Thread.sleep(50);
            next = shadowOf(app).getNextStartedActivity();
        }
        // At least two seconds of wall time must pass before Main is started.
        assertTrue(System.currentTimeMillis() - start >= 2000);
        assertEquals(Main.class.getName(), next.getComponent().getClassName());
    }
}
