/*
 * Taps each of Main's five buttons in turn. For each one it checks the static fields the tap set
 * and the first row that Names then shows.
 */
package com.obberix.muslimnames;

import static org.junit.Assert.assertEquals;

import com.obberix.muslimnames.activities.Names;
import com.obberix.muslimnames.utils.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

    @Test
    public void eachChoiceOpensNamesWithItsList() {
        int[] choices = {R.id.btn_Boys, R.id.btn_Girls, R.id.btn_Allah, R.id.btn_Mohammad, R.id.btn_Favorites};
        String[] types = {"Boy", "Girl", "Allah", "Mohammad(SAWW)", ""};
        // Favorites has no expected first row, because nothing is saved yet.
        String[] firstNames = {"Abdullah", "Aisha", "Ar-Rahman", "Muhammad", null};
        for (int i = 0; i < choices.length; i++) {
            Names names = Screens.names(choices[i]);
            // Favorites leaves NameType as the empty string.
            assertEquals(types[i], AppUtils.NameType);
            // Only the fifth choice, Favorites, sets isFavorites.
            assertEquals(i == 4, AppUtils.isFavorites);
            if (firstNames[i] != null)
                assertEquals(firstNames[i], Screens.rows(names).get(0));
        }
        // No favorites saved yet: the list is empty and says so.
        assertEquals("No data found !", ShadowToast.getTextOfLatestToast());
    }
}
