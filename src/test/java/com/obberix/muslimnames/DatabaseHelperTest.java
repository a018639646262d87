/*
 * Checks DatabaseHelper's queries against the bundled names. getNames matches the whole type
 * ignoring case, and the prefix and substring searches stay within the type held in
 * AppUtils.NameType. A StrictMode check confirms that no query leaves a cursor open. The search
 * tests set NameType first, because those queries are given only the search term.
 */
package com.obberix.muslimnames;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import android.os.StrictMode;

import com.obberix.muslimnames.helper.DatabaseHelper;
import com.obberix.muslimnames.models.Name;
import com.obberix.muslimnames.utils.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {

    /**
     * A new helper per test instance, built on the Robolectric application context.
     */
    private final DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());

    /**
     * Reduces rows to their English names, so assertions compare plain ordered lists.
     */
    static List<String> english(List<Name> names) {
        List<String> english = new ArrayList<>();
        for (Name name : names)
            english.add(name.getEnglish_name());
        return english;
    }

    @Test
    public void genderMatchesTheWholeValueIgnoringCase() {
        assertEquals(NamesTest.BOYS, english(db.getNames("boy")));
        // Six rows carry this type, and the upper-case spelling still matches.
        assertEquals(6, db.getNames("MOHAMMAD(SAWW)").size());
        // A part of a type is no match, so "Bo" returns nothing.
        assertEquals(0, db.getNames("Bo").size());
    }

    @Test
    public void prefixAndSubstringMatchStayWithinTheChosenType() {
        AppUtils.NameType = "Girl";
        // Prefix "A" returns only Girl rows, in the asserted order.
        assertEquals(asList("Aisha", "Amina", "Asma"), english(db.getFilteredNames("A")));
        // "am" also matches inside a name, as in Maryam, not only at its start.
        assertEquals(asList("Amina", "Maryam"), english(db.getSpecificName("am")));
        AppUtils.NameType = "Mohammad(SAWW)";
        assertEquals(asList("Muhammad", "Mustafa", "Mahmood"), english(db.getFilteredNames("M")));
    }

    @Test
    public void everyQueryClosesItsCursor() {
        List<String> leaks = new ArrayList<>();
        // StrictMode reports SQLite objects that are finalized while still open. The listener runs
        // inline and records each message.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectLeakedSqlLiteObjects()
                .penaltyListener(Runnable::run, violation -> leaks.add(violation.getMessage())).build());
        AppUtils.NameType = "Boy";
        db.getNames("Boy");
        db.getFilteredNames("A");
        db.getSpecificName("a");
        db.getFavorites();
        // Repeated gc and finalization rounds give finalizers the chance to report before the
        // check.
        for (int i = 0; i < 3; i++) {
            System.gc();
            System.runFinalization();
        }
        // The lax policy is restored so later tests are not watched.
        StrictMode.setVmPolicy(StrictMode.VmPolicy.LAX);
        assertEquals(new ArrayList<String>(), leaks);
    }
}
