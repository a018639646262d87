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

    static Detail card(int choice, String name) {
        Names names = Screens.names(choice);
        Screens.row(names, name).performClick();
        return Screens.open(Detail.class, Screens.started(names, Detail.class));
    }

    static String text(Detail detail, int id) {
        TextView view = detail.findViewById(id);
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : null;
    }

    @Test
    public void aRowOpensTheCardOfItsName() {
        Detail detail = card(R.id.btn_Boys, "Ali");
        assertEquals("Ali", text(detail, R.id.tv_EnglishName));
        assertEquals("علی", text(detail, R.id.tv_ArabicName));
        assertEquals("Boy | Arabic", text(detail, R.id.tv_Gender));
        assertEquals("عربی | مرد", text(detail, R.id.tv_UrduGender));
        assertEquals("High, exalted", text(detail, R.id.tv_EnglishMeaning));
        assertEquals("بلند، اعلیٰ", text(detail, R.id.tv_UrduMeaning));
        assertEquals("Ali ibn Abi Talib was the cousin and son-in-law of the Prophet (SAWW) and the fourth caliph.",
                text(detail, R.id.tv_EngExplanation));
    }

    @Test
    public void genderLinesShowForPeopleOnly() {
        Detail girl = card(R.id.btn_Girls, "Gulnaz");
        assertEquals("Girl | Persian", text(girl, R.id.tv_Gender));
        assertEquals("فارسی | خاتون", text(girl, R.id.tv_UrduGender));
        for (Detail detail : new Detail[]{card(R.id.btn_Allah, "Al-Malik"), card(R.id.btn_Mohammad, "Mustafa")}) {
            assertNull(text(detail, R.id.tv_Gender));
            assertNull(text(detail, R.id.tv_UrduGender));
        }
    }

    @Test
    public void aSuggestionReplacesTheCardInPlace() {
        Detail detail = card(R.id.btn_Boys, "Ali");
        Screens.pick(detail, "Jamshed");
        assertNull(shadowOf(detail).getNextStartedActivity());
        assertEquals("Jamshed", text(detail, R.id.tv_EnglishName));
        assertEquals("جمشید", text(detail, R.id.tv_ArabicName));
        assertEquals("Boy | Persian", text(detail, R.id.tv_Gender));
        assertEquals("فارسی | مرد", text(detail, R.id.tv_UrduGender));
        assertEquals("Shining king", text(detail, R.id.tv_EnglishMeaning));
        assertEquals("روشن بادشاہ", text(detail, R.id.tv_UrduMeaning));
        assertEquals("Jamshed was a legendary king of ancient Persia.", text(detail, R.id.tv_EngExplanation));
    }
}
