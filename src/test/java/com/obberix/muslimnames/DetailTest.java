/*
 * Opens the Detail card the way a user does, from a row or a suggestion on Names, and compares the
 * card's text views one by one. A view that is not VISIBLE reads as null, which lets the tests
 * show that gender lines are hidden for the Allah and Mohammad(SAWW) lists. FavoritesTest and
 * ShareTest reuse card and text.
 */
package com.obberix.muslimnames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.obberix.muslimnames.activities.Detail;
import com.obberix.muslimnames.activities.Names;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class DetailTest {

    /**
     * Taps the named row, checks that Names started Detail, then builds Detail from that Intent.
     */
    static Detail card(int choice, String name) {
        Names names = Screens.names(choice);
        Screens.row(names, name).performClick();
        return Screens.open(Detail.class, Screens.started(names, Detail.class));
    }

    static String text(Detail detail, int id) {
        TextView view = detail.findViewById(id);
        // Hidden and gone views both read as null, so assertCard can expect null for a missing
        // line.
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : null;
    }

    /** English and Arabic name, the two gender lines, both meanings and the explanation. */
    static void assertCard(Detail detail, String... lines) {
        // lines must hold at least seven entries, since ids[i] is checked against lines[i].
        int[] ids = {R.id.tv_EnglishName, R.id.tv_ArabicName, R.id.tv_Gender, R.id.tv_UrduGender,
                R.id.tv_EnglishMeaning, R.id.tv_UrduMeaning, R.id.tv_EngExplanation};
        for (int i = 0; i < ids.length; i++)
            assertEquals(lines[i], text(detail, ids[i]));
    }

    @Test
    public void aRowOpensTheCardOfItsName() {
        Detail detail = card(R.id.btn_Boys, "Ali");
        assertCard(detail, "Ali", "علی", "Boy | Arabic", "عربی | مرد", "High, exalted", "بلند، اعلیٰ",
                "Ali ibn Abi Talib was the cousin and son-in-law of the Prophet (SAWW) and the fourth caliph.");
    }

    @Test
    public void genderLinesShowForPeopleOnly() {
        Detail girl = card(R.id.btn_Girls, "Gulnaz");
        assertEquals("Girl | Persian", text(girl, R.id.tv_Gender));
        assertEquals("فارسی | خاتون", text(girl, R.id.tv_UrduGender));
        // Both non-person lists are checked in one loop.
        for (Detail detail : new Detail[]{card(R.id.btn_Allah, "Al-Malik"), card(R.id.btn_Mohammad, "Mustafa")}) {
            assertNull(text(detail, R.id.tv_Gender));
            assertNull(text(detail, R.id.tv_UrduGender));
        }
    }

    @Test
    public void aSuggestionReplacesTheCardInPlace() {
        Detail detail = card(R.id.btn_Boys, "Ali");
        Screens.pick(detail, "Jamshed");
        // A suggestion picked on the card starts no activity, and the same Detail instance now
        // shows Jamshed.
        assertNull(shadowOf(detail).getNextStartedActivity());
        assertCard(detail, "Jamshed", "جمشید", "Boy | Persian", "فارسی | مرد", "Shining king", "روشن بادشاہ",
                "Jamshed was a legendary king of ancient Persia.");
    }
}
