/*
 * Follows a favorite through each place that shows it: a row's heart, the card's floating button,
 * the Favorites list, and DatabaseHelper itself. Hearts are compared by the drawable resource
 * Robolectric recorded, heart or heartr on rows and heartp or heartr on the card's button. After
 * each toggle the tests read a freshly opened screen, so a pass means the saved state carries
 * across screens.
 */
package com.obberix.muslimnames;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.design.widget.FloatingActionButton;
import android.widget.ImageView;

import com.obberix.muslimnames.activities.Detail;
import com.obberix.muslimnames.activities.Names;
import com.obberix.muslimnames.helper.DatabaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class FavoritesTest {

    /** The drawable resource that a heart, on a row or on the card, shows. */
    static int icon(ImageView heart) {
        // Robolectric's shadow keeps the resource id the drawable was loaded from, which tells the
        // empty heart from the filled one.
        return shadowOf(heart.getDrawable()).getCreatedFromResId();
    }

    /**
     * The row must be laid out, since Screens.row finds it among the list's children.
     */
    static int heart(Names names, String name) {
        return icon(Screens.row(names, name).findViewById(R.id.iv_Favorite));
    }

    @Test
    public void theHeartOnARowAddsAndRemovesAndFavoritesListsTheSavedNames() {
        Names boys = Screens.names(R.id.btn_Boys);
        // Bilal is saved before Adil, the same order the Favorites list shows below.
        Screens.row(boys, "Bilal").findViewById(R.id.iv_Favorite).performClick();
        Screens.row(boys, "Adil").findViewById(R.id.iv_Favorite).performClick();
        // The toast and the filled heart reflect the last tap, on Adil.
        assertEquals("Added to favorites", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.heartr, heart(boys, "Adil"));

        // Main is opened again and Favorites is chosen, so this list is built from what was saved.
        Names favorites = Screens.names(R.id.btn_Favorites);
        assertEquals(asList("Bilal", "Adil"), Screens.rows(favorites));
        assertEquals(R.drawable.heartr, heart(favorites, "Adil"));
        Screens.row(favorites, "Bilal").findViewById(R.id.iv_Favorite).performClick();
        // The main looper is drained so queued work from the removal has run before the toast and
        // rows are read.
        Screens.idle();
        assertEquals("Removed from favorites", ShadowToast.getTextOfLatestToast());
        // The removed row leaves the open Favorites list without the screen being reopened.
        assertEquals(asList("Adil"), Screens.rows(favorites));

        // A new Boys screen shows Bilal's empty heart, so the removal reached storage.
        assertEquals(R.drawable.heart, heart(Screens.names(R.id.btn_Boys), "Bilal"));
    }

    @Test
    public void theHeartOnTheCardAddsAndRemovesAndTheRowFollows() {
        Detail detail = DetailTest.card(R.id.btn_Girls, "Asma");
        FloatingActionButton button = detail.findViewById(R.id.fab_Favorite);
        // The card's button shows heartp while unsaved, not the row's heart drawable.
        assertEquals(R.drawable.heartp, icon(button));
        button.performClick();
        assertEquals("Added to favorites", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.heartr, icon(button));
        // A fresh Girls list shows the filled heart, so the card's tap was stored.
        assertEquals(R.drawable.heartr, heart(Screens.names(R.id.btn_Girls), "Asma"));

        // Opened again from its row, the card knows the name is saved.
        detail = DetailTest.card(R.id.btn_Girls, "Asma");
        button = detail.findViewById(R.id.fab_Favorite);
        assertEquals(R.drawable.heartr, icon(button));
        button.performClick();
        assertEquals("Removed from favorites", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.heartp, icon(button));
        // Removal from the card also empties the row's heart on a new list.
        assertEquals(R.drawable.heart, heart(Screens.names(R.id.btn_Girls), "Asma"));
    }

    @Test
    public void aSavedNamePickedFromTheSuggestionsOpensWithAFullHeart() {
        Names boys = Screens.names(R.id.btn_Boys);
        // The name is saved from its row before it is picked from the suggestions.
        Screens.row(boys, "Hamza").findViewById(R.id.iv_Favorite).performClick();
        Screens.pick(boys, "Hamza");
        Detail detail = Screens.open(Detail.class, Screens.started(boys, Detail.class));
        // A card reached through a suggestion also reflects the saved state.
        assertEquals(R.drawable.heartr, icon(detail.findViewById(R.id.fab_Favorite)));
    }

    @Test
    public void removingAFavoriteRemovesEveryRowWithItsId() {
        DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
        // Saving id 4 twice leaves two rows, as the count of three below shows.
        db.setFavorite("4", "Ali", null, null, null, "Boy", null, null, null);
        db.setFavorite("4", "Ali", null, null, null, "Boy", null, null, null);
        // "40" begins with "4", so this row shows that removal matches the whole id.
        db.setFavorite("40", "Other", null, null, null, "Boy", null, null, null);
        assertEquals(3, db.getFavorites().size());
        // One call removes both rows with id 4.
        db.removeFavorites("4");
        assertFalse(db.isFavorite("4"));
        assertTrue(db.isFavorite("40"));
        assertEquals(1, db.getFavorites().size());
    }
}
