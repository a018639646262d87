/*
 * Checks the share action on the Detail card. Tapping it must write the card view to a PNG in the
 * app's external Pictures directory and start a chooser around an ACTION_SEND intent carrying that
 * file and a text. The decoded image must match the card view's size and show the background color
 * at a corner.
 */
package com.obberix.muslimnames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import com.obberix.muslimnames.activities.Detail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareTest {

    @Test
    public void shareDrawsTheCardIntoAPngAndOpensAChooser() throws Exception {
        Detail detail = DetailTest.card(R.id.btn_Boys, "Hussain");
        // The card fades in over a second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        detail.findViewById(R.id.fab_Share).performClick();

        Intent chooser = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the send intent as its EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        // Only the beginning of the share text is fixed.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("Check out what your name means"));
        // The stream Uri's path is read as a local file path.
        File png = new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        assertEquals(detail.getExternalFilesDir(Environment.DIRECTORY_PICTURES), png.getParentFile());
        View card = detail.findViewById(R.id.shotScreen);
        byte[] bytes = Files.readAllBytes(png.toPath());
        Bitmap image = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        // The bitmap matches the card's laid-out width and height, so the whole card was drawn at
        // its own size.
        assertEquals(card.getWidth(), image.getWidth());
        assertEquals(card.getHeight(), image.getHeight());
        // Drawn on the bg drawable, which is gone from the card once the chooser is open.
        assertEquals(0xFFFFF8E1, image.getPixel(1, 1));
        assertNull(card.getBackground());
    }
}
