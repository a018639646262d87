/*
 * Exercises the Names screen: browsing a chosen type with hearts, the fast-scroll bubble, and two
 * kinds of search from the AutoCompleteTextView. A single letter filters by first letter as the
 * text changes, and the search icon or keyboard action runs a substring search. Clearing the field
 * reloads the full list. The main looper is drained before rows are read, so queued updates have
 * run.
 */
package com.obberix.muslimnames;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.futuremind.recyclerviewfastscroll.FastScroller;
import com.obberix.muslimnames.activities.Detail;
import com.obberix.muslimnames.activities.Names;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class NamesTest {

    /**
     * The Boys list in display order; DatabaseHelperTest also expects it from getNames("boy").
     */
    static final List<String> BOYS = asList("Abdullah", "Adil", "Ahmed", "Ali", "Bilal", "Hamza",
            "Hassan", "Hussain", "Jamshed");

    @Test
    public void browseShowsTheChosenNamesWithHeartsAndTheirFirstLetters() {
        Names names = Screens.names(R.id.btn_Girls);
        assertEquals(asList("Aisha", "Amina", "Asma", "Fatima", "Gulnaz", "Khadija", "Maryam", "Zainab"),
                Screens.rows(names));
        // Unsaved names show the plain heart drawable.
        assertEquals(R.drawable.heart, FavoritesTest.heart(names, "Fatima"));

        FastScroller scroller = names.findViewById(R.id.fastscroll);
        // FastScroller adds its bubble as its first child.
        TextView bubble = (TextView) scroller.getChildAt(0);
        // At the bottom, share is 1 and position is round(1 × 7) = 7, the eighth name Zainab, so
        // the bubble shows Z.
        drag(scroller, scroller.getHeight());
        assertEquals("Z", bubble.getText().toString());
        // Halfway, share is 0.5 and position is round(0.5 × 7) = round(3.5) = 4, the fifth name
        // Gulnaz, so the bubble shows G.
        drag(scroller, scroller.getHeight() / 2);
        assertEquals("G", bubble.getText().toString());
    }

    @Test
    public void oneLetterFiltersTheListAndClearingTheFieldReloadsIt() {
        Names names = Screens.names(R.id.btn_Boys);
        AutoCompleteTextView search = names.findViewById(R.id.ac_Search);
        // One letter keeps the names that start with it.
        search.setText("h");
        Screens.idle();
        assertEquals(asList("Hamza", "Hassan", "Hussain"), Screens.rows(names));
        // No name starts with it: the list stays.
        search.setText("x");
        Screens.idle();
        assertEquals(asList("Hamza", "Hassan", "Hussain"), Screens.rows(names));
        // Clearing the field brings back all nine boys.
        search.setText("");
        Screens.idle();
        assertEquals(BOYS, Screens.rows(names));
    }

    @Test
    public void searchIconAndKeyboardListTheNamesHoldingTheTerm() {
        Names names = Screens.names(R.id.btn_Boys);
        AutoCompleteTextView search = names.findViewById(R.id.ac_Search);
        // "AM" in upper case still finds "am" inside Hamza and Jamshed.
        search.setText("AM");
        names.findViewById(R.id.iv_Search).performClick();
        Screens.idle();
        assertEquals(asList("Hamza", "Jamshed"), Screens.rows(names));
        search.setText("ss");
        // The keyboard's search action runs the same substring search as the icon.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Screens.idle();
        assertEquals(asList("Hassan", "Hussain"), Screens.rows(names));
    }

    @Test
    public void searchWithoutMatchSaysSoAndAnEmptyFieldDoesNothing() {
        Names names = Screens.names(R.id.btn_Allah);
        AutoCompleteTextView search = names.findViewById(R.id.ac_Search);
        search.setText("Hassan");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Screens.idle();
        assertEquals("No data found !", ShadowToast.getTextOfLatestToast());
        // A term that matches nothing shows a toast and leaves all seven Allah names in place.
        assertEquals(7, Screens.rows(names).size());

        search.setText("");
        Screens.idle();
        // Toasts are cleared so that any toast from the empty-field search would show up.
        ShadowToast.reset();
        names.findViewById(R.id.iv_Search).performClick();
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Screens.idle();
        // With an empty field, neither the icon nor the keyboard action shows a toast or changes
        // the list.
        assertNull(ShadowToast.getLatestToast());
        assertEquals(7, Screens.rows(names).size());
    }

    @Test
    public void aSuggestionOpensTheCardOfThatName() {
        Names names = Screens.names(R.id.btn_Boys);
        // A suggestion picked on Names starts Detail, with the name's fields as extras read here
        // by key.
        Screens.pick(names, "Hamza");
        Intent card = Screens.started(names, Detail.class);
        assertEquals("Hamza", card.getStringExtra("ENG_NAME"));
        assertEquals("Hamza ibn Abdul-Muttalib, an uncle of the Prophet (SAWW), was called the Lion of Allah.",
                card.getStringExtra("ENG_EXPLANATION"));
    }

    private static void drag(FastScroller scroller, float y) {
        // A single down event one pixel from the right edge lands in the handle's column, which
        // FastScroller needs before it takes a touch. With no up event following, the bubble stays
        // visible to be read.
        scroller.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, scroller.getWidth() - 1, y, 0));
    }
}
