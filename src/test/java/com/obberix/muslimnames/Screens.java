package com.obberix.muslimnames;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.obberix.muslimnames.activities.Main;
import com.obberix.muslimnames.activities.Names;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/** Drives the app's screens the way a user moves between them. */
final class Screens {

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() runs create through resume; idling afterwards runs the work posted during those
        // steps.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The activity that {@code from} started last, checked to be {@code expected}. */
    static Intent started(Activity from, Class<? extends Activity> expected) {
        // getNextStartedActivity removes the intent it returns, so a second call gives the next
        // one or null.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Taps a choice on Main and opens the Names screen it starts. */
    static Names names(int choice) {
        // A new Main each time, so the statics come only from this click.
        Main main = open(Main.class, null);
        main.findViewById(choice).performClick();
        return open(Names.class, started(main, Names.class));
    }

    /** The row that shows {@code name}. */
    static View row(Activity screen, String name) {
        RecyclerView list = screen.findViewById(R.id.rv_Names);
        // A child index matches a row only while every row is attached and the list is at the top.
        // A name that is not shown gives indexOf -1, and getChildAt then returns null.
        return list.getChildAt(rows(screen).indexOf(name));
    }

    /** Picks {@code name} from the search field's suggestions. */
    static void pick(Activity screen, String name) {
        AutoCompleteTextView search = screen.findViewById(R.id.ac_Search);
        search.setText(name);
        // Calls the listener as the dropdown would for its first entry, with null views; the
        // dropdown itself is never shown.
        search.getOnItemClickListener().onItemClick(null, null, 0, 0);
        idle();
    }

    /** The names on the rows that the list shows. */
    static List<String> rows(Activity screen) {
        RecyclerView list = screen.findViewById(R.id.rv_Names);
        List<String> names = new ArrayList<>();
        // Only attached children are read, so rows scrolled out of view are missing.
        for (int i = 0; i < list.getChildCount(); i++)
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_Name)).getText().toString());
        return names;
    }
}
