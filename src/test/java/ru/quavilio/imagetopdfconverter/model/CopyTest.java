/*
 * Checks that copies made by ImageEditorFile.copy and CropImage.copy keep their own state.
 * Changing a copy's brightness or crop points leaves the original with its own values: brightness
 * 1.0 and a first crop point of (0, 0).
 */
package ru.quavilio.imagetopdfconverter.model;

import static org.junit.Assert.assertEquals;

import android.graphics.Point;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The rename dialogs work on copies, which leave the listed image as it is. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CopyTest {

    @Test
    public void aCopysTuningAndCropPointsAreItsOwn() {
        ImageEditorFile image = new ImageEditorFile(1, "/cache/Temp/a.png", 0);
        ImageEditorFile.copy(image).setBrightness(1.5f);
        // A delta of 0 demands an exact match, so any change to the original's brightness fails
        // the test.
        assertEquals(1.0f, image.getBrightness(), 0);

        CropImage crop = new CropImage("/photos/a.jpg");
        crop.setCropPoints(new Point[]{new Point(0, 0), new Point(9, 0), new Point(9, 9), new Point(0, 9)});
        CropImage.copy(crop).setCropPoints(new Point[]{new Point(1, 1), new Point(8, 1), new Point(8, 8), new Point(1, 8)});
        // Only the first point of the original is checked. It stays (0, 0) although the copy was
        // given (1, 1) there.
        assertEquals(new Point(0, 0), crop.getCropPoints()[0]);
    }
}
