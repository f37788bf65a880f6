/*
 * Tests ColorFilters.applyNamedFilter on small solid-colour bitmaps, run under Robolectric. The
 * tests cover the names that produce no bitmap and check that user brightness is applied to the
 * filtered pixels.
 */
package app.imaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.dialog.actions.FilterSettings;

/**
 * Robolectric supplies working Bitmap and Color implementations on the JVM.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ColorFiltersTest {

    /**
     * A 4×4 ARGB bitmap in one colour makes any pixel representative.
     */
    private static Bitmap filled(int color) {
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    @Test
    public void originalAndUnknownNamesGiveNoBitmap() {
        // Null settings are accepted for these names, and both return null rather than a bitmap.
        assertNull(ColorFilters.applyNamedFilter("FILTER_ORIGINAL", filled(Color.RED), null));
        assertNull(ColorFilters.applyNamedFilter("NO_SUCH_FILTER", filled(Color.RED), null));
    }

    @Test
    public void userBrightnessIsAppliedAfterTheFilter() {
        FilterSettings settings = new FilterSettings();
        settings.brightness = 0.5f;
        // Inverting (55,155,255) gives (200,100,0), and brightness 0.5 then gives red 100 and blue
        // 0. Applying brightness first would give red 255−27=228 and blue 255−127=128 instead, so
        // the order is what the assertions test.
        int pixel = ColorFilters.applyNamedFilter("FILTER_INVERT", filled(Color.rgb(55, 155, 255)), settings).getPixel(0, 0);
        assertEquals(100, Color.red(pixel), 2);
        assertEquals(0, Color.blue(pixel), 2);
    }
}
