/*
 * Renders a bitmap through an Android 4x5 colour matrix into a new ARGB_8888 bitmap.
 * applyNamedFilter builds a preset matrix from a filter name and passes it to applyColorMatrix.
 * When settings are given, applyColorMatrix appends saturation, contrast, temperature and
 * brightness steps in that order, so they act on the preset's output. The settings'
 * combinedMatrix, stepMatrix and values are scratch space that each call with settings overwrites,
 * and the colorMatrix passed in is changed in place.
 */
package app.imaging;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

import app.dialog.actions.FilterSettings;

public final class ColorFilters {

    /**
     * Returns the filtered copy, or null on failure; the source is only read. Any adjustment equal
     * to 1.0 is skipped.
     */
    public static Bitmap applyColorMatrix(Bitmap bitmap, ColorMatrix colorMatrix, FilterSettings filterSettings) {
        if (filterSettings != null) {
            // Resets to identity so steps from an earlier call do not carry over.
            filterSettings.combinedMatrix.reset();
            boolean adjusted = false;
            if (filterSettings.saturation != 1.0f) {
                // Saturation matrix built from luminance weights
                float desaturation = 1.0f - filterSettings.saturation;
                float redWeight = desaturation * 0.2999f;
                float greenWeight = desaturation * 0.587f;
                float blueWeight = desaturation * 0.114f;
                float[] values = filterSettings.values;
                // The rows sum to (1 − s) × 1.0009 + s, about 1, so grey stays grey. At saturation
                // 0.5, values[0] is 0.14995 + 0.5 = 0.64995 and 100,100,100 stays about 100; at 0,
                // every channel becomes the weighted luminance.
                values[0] = redWeight + filterSettings.saturation;
                values[1] = greenWeight;
                values[2] = blueWeight;
                values[3] = 0.0f;
                values[4] = 0.0f;
                values[5] = redWeight;
                values[6] = greenWeight + filterSettings.saturation;
                values[7] = blueWeight;
                values[8] = 0.0f;
                values[9] = 0.0f;
                values[10] = redWeight;
                values[11] = greenWeight;
                values[12] = blueWeight + filterSettings.saturation;
                values[13] = 0.0f;
                values[14] = 0.0f;
                values[15] = 0.0f;
                values[16] = 0.0f;
                values[17] = 0.0f;
                values[18] = 1.0f;
                values[19] = 0.0f;
                // Saturation runs first, so set replaces the identity instead of concatenating.
                filterSettings.combinedMatrix.set(values);
                adjusted = true;
            }
            if (filterSettings.contrast != 1.0f) {
                // Scales R, G and B about zero with no offset: contrast 1.5 turns 100 into 150 and
                // 200 into 300, which drawing clips to 255.
                filterSettings.stepMatrix.setScale(filterSettings.contrast, filterSettings.contrast, filterSettings.contrast, 1.0f);
                filterSettings.combinedMatrix.postConcat(filterSettings.stepMatrix);
                adjusted = true;
            }
            if (filterSettings.temperature != 1.0f) {
                // Channel gains for the colour temperature, relative to those at 5000 K
                float temperature = filterSettings.temperature;
                // A zero or negative value would make the division below infinite or negative;
                // 0.01 gives hundredsOfKelvin 5000.
                if (temperature <= 0.0f) {
                    temperature = 0.01f;
                }
                // This is 50 / temperature, so 1.0 gives 50, which is the reference point used
                // below, and every gain is 1. At temperature 2, it is 25: red 255, green ≈ 159.1
                // and blue ≈ 70.1, against a reference of 255, ≈ 228.0 and ≈ 205.9. The gains are
                // then 1, ≈ 0.70 and ≈ 0.34.
                float hundredsOfKelvin = (5000.0f / temperature) / 100.0f;
                float red, green;
                // Up to 66, red is fixed at 255 and green rises with the log; green goes negative,
                // later clamped to 0, for hundredsOfKelvin under about 5. Above 66, red and green
                // follow power curves.
                if (hundredsOfKelvin <= 66.0f) {
                    green = (float) Math.log(hundredsOfKelvin) * 99.4708f - 161.11957f;
                    red = 255.0f;
                } else {
                    // At temperature 0.5, hundredsOfKelvin is 100: red ≈ 201.7, green ≈ 380.7
                    // (clamped to 255) and blue 255, so the gains are ≈ 0.79, ≈ 1.12 and ≈ 1.24.
                    red = 329.69873f * ((float) Math.pow(hundredsOfKelvin - 60.0f, -0.13320475816726685d));
                    green = 288.12216f * ((float) Math.pow(hundredsOfKelvin - 60.0f, 0.07551484555006027d));
                }
                // Blue is 0 once hundredsOfKelvin ≤ 19, which is temperature ≥ about 2.63, so at those values
                // the blue gain is 0.
                float blue = hundredsOfKelvin >= 66.0f ? 255.0f : hundredsOfKelvin <= 19.0f ? 0.0f : (138.51773f * ((float) Math.log(hundredsOfKelvin - 10.0f))) - 305.0448f;
                // Each channel is clamped to 0..255 before dividing; gains above 1 stay in the
                // matrix.
                float clampedRed = Math.min(255.0f, Math.max(red, 0.0f));
                float clampedGreen = Math.min(255.0f, Math.max(green, 0.0f));
                float clampedBlue = Math.min(255.0f, Math.max(blue, 0.0f));
                float reference = 255.0f;
                // These two are the green and blue curves evaluated at 50. Both are positive
                // constants, so the divisions below never divide by zero.
                float greenAt50 = (99.4708f * ((float) Math.log(50.0f))) - 161.11957f;
                float blueAt50 = (138.51773f * ((float) Math.log(40.0f))) - 305.0448f;
                float referenceRed = Math.min(255.0f, Math.max(reference, 0.0f));
                // From here on, reference holds the reference green value, not red.
                reference = Math.min(255.0f, Math.max(greenAt50, 0.0f));
                float blueGain = clampedBlue / Math.min(255.0f, Math.max(blueAt50, 0.0f));
                float[] values = filterSettings.values;
                // values may hold entries from the saturation step or an earlier call, so all
                // off-diagonal entries and offsets are zeroed. This leaves a plain per-channel
                // gain with alpha 1.
                values[1] = 0.0f;
                values[2] = 0.0f;
                values[3] = 0.0f;
                values[4] = 0.0f;
                values[5] = 0.0f;
                values[7] = 0.0f;
                values[8] = 0.0f;
                values[9] = 0.0f;
                values[10] = 0.0f;
                values[11] = 0.0f;
                values[13] = 0.0f;
                values[14] = 0.0f;
                values[15] = 0.0f;
                values[16] = 0.0f;
                values[17] = 0.0f;
                values[18] = 1.0f;
                values[19] = 0.0f;
                values[0] = clampedRed / referenceRed;
                values[6] = clampedGreen / reference;
                values[12] = blueGain;
                filterSettings.stepMatrix.set(values);
                filterSettings.combinedMatrix.postConcat(filterSettings.stepMatrix);
                adjusted = true;
            }
            if (filterSettings.brightness != 1.0f) {
                float[] values = filterSettings.values;
                // Applies the same factor to R, G and B with no offset: brightness 0.8 turns 200
                // into 160, and 0 makes every pixel black while keeping alpha.
                values[0] = filterSettings.brightness;
                values[1] = 0.0f;
                values[2] = 0.0f;
                values[3] = 0.0f;
                values[4] = 0.0f;
                values[5] = 0.0f;
                values[6] = filterSettings.brightness;
                values[7] = 0.0f;
                values[8] = 0.0f;
                values[9] = 0.0f;
                values[10] = 0.0f;
                values[11] = 0.0f;
                values[12] = filterSettings.brightness;
                values[13] = 0.0f;
                values[14] = 0.0f;
                values[15] = 0.0f;
                values[16] = 0.0f;
                values[17] = 0.0f;
                values[18] = 1.0f;
                values[19] = 0.0f;
                filterSettings.stepMatrix.set(values);
                filterSettings.combinedMatrix.postConcat(filterSettings.stepMatrix);
                adjusted = true;
            }
            // If no step ran, combinedMatrix is still the identity, so skipping it changes
            // nothing.
            if (adjusted) {
                colorMatrix.postConcat(filterSettings.combinedMatrix);
            }
        }
        ColorMatrixColorFilter colorMatrixColorFilter = new ColorMatrixColorFilter(colorMatrix);
        Paint paint = new Paint();
        paint.setColorFilter(colorMatrixColorFilter);
        try {
            // The copy is always ARGB_8888 at the source's size, whatever the source config.
            Bitmap createBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            new Canvas(createBitmap).drawBitmap(bitmap, 0.0f, 0.0f, paint);
            return createBitmap;
        } catch (Exception | OutOfMemoryError e) {
            return null;
        }
    }

    /**
     * Returns null for unknown names, and for a null name or "FILTER_ORIGINAL" without settings,
     * the same value applyColorMatrix returns on failure. The original with settings gets only the
     * adjustments.
     */
    public static Bitmap applyNamedFilter(String filterName, Bitmap bitmap, FilterSettings filterSettings) {
        if (filterName == null || filterName.equals("FILTER_ORIGINAL")) {
            return filterSettings == null ? null : applyColorMatrix(bitmap, new ColorMatrix(), filterSettings);
        }
        // Each preset is out = k × in + b on R, G and B, with alpha unchanged. A channel equal to
        // −b / (k − 1) keeps its value, and results past 0 or 255 are clipped when drawn.
        switch (filterName) {
            case "FILTER_ENHANCE":
                // 2 × in − 130: 130 stays, 65 and below go black, 192.5 and above go white;
                // saturation 0.8 then mutes colours.
                ColorMatrix enhance = new ColorMatrix();
                enhance.set(new float[]{2.0f, 0.0f, 0.0f, 0.0f, -130.0f, 0.0f, 2.0f, 0.0f, 0.0f, -130.0f, 0.0f, 0.0f, 2.0f, 0.0f, -130.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f});
                ColorMatrix enhanceSaturation = new ColorMatrix();
                enhanceSaturation.setSaturation(0.8f);
                enhance.postConcat(enhanceSaturation);
                return applyColorMatrix(bitmap, enhance, filterSettings);
            case "FILTER_BLACK_AND_WHITE2":
                ColorMatrix blackAndWhite2Gray = new ColorMatrix();
                blackAndWhite2Gray.setSaturation(0.0f);
                ColorMatrix blackAndWhite2 = new ColorMatrix();
                blackAndWhite2.set(new float[]{2.5f, 0.0f, 0.0f, 0.0f, -191.25f, 0.0f, 2.5f, 0.0f, 0.0f, -191.25f, 0.0f, 0.0f, 2.5f, 0.0f, -191.25f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f});
                // preConcat runs the grey step first, so 2.5 × in − 191.25 acts on grey: 127.5
                // stays, 76.5 and below go black, 178.5 and above go white.
                blackAndWhite2.preConcat(blackAndWhite2Gray);
                return applyColorMatrix(bitmap, blackAndWhite2, filterSettings);
            case "FILTER_INVERT":
                ColorMatrix invert = new ColorMatrix();
                // Gives 255 − in per channel, so 0 and 255 swap.
                invert.set(new float[]{-1.0f, 0.0f, 0.0f, 0.0f, 255.0f, 0.0f, -1.0f, 0.0f, 0.0f, 255.0f, 0.0f, 0.0f, -1.0f, 0.0f, 255.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f});
                return applyColorMatrix(bitmap, invert, filterSettings);
            case "FILTER_BLACK_AND_WHITE":
                ColorMatrix blackAndWhiteGray = new ColorMatrix();
                blackAndWhiteGray.setSaturation(0.0f);
                ColorMatrix blackAndWhite = new ColorMatrix();
                blackAndWhite.set(new float[]{2.5f, 0.0f, 0.0f, 0.0f, -133.875f, 0.0f, 2.5f, 0.0f, 0.0f, -133.875f, 0.0f, 0.0f, 2.5f, 0.0f, -133.875f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f});
                // Uses offset −133.875 instead: 89.25 stays and about 155.6 and up turn white, a
                // lighter result than the other black and white preset.
                blackAndWhite.preConcat(blackAndWhiteGray);
                return applyColorMatrix(bitmap, blackAndWhite, filterSettings);
            case "FILTER_DOCS":
                ColorMatrix docs = new ColorMatrix();
                // 1.8 × in − 150: 187.5 stays, about 83.3 and below go black, 225 and above go
                // white. setSaturation(1.0) is the identity, as it also is in FILTER_ENHANCE2 and
                // FILTER_IMAGE.
                docs.set(new float[]{1.8f, 0.0f, 0.0f, 0.0f, -150.0f, 0.0f, 1.8f, 0.0f, 0.0f, -150.0f, 0.0f, 0.0f, 1.8f, 0.0f, -150.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f});
                ColorMatrix docsSaturation = new ColorMatrix();
                docsSaturation.setSaturation(1.0f);
                docs.postConcat(docsSaturation);
                return applyColorMatrix(bitmap, docs, filterSettings);
            case "FILTER_GRAY":
                ColorMatrix gray = new ColorMatrix();
                // Weights of 0.33 sum to 0.99, so white comes out ≈ 252.5.
                gray.set(new float[]{0.33f, 0.33f, 0.33f, 0.0f, 0.0f, 0.33f, 0.33f, 0.33f, 0.0f, 0.0f, 0.33f, 0.33f, 0.33f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f});
                return applyColorMatrix(bitmap, gray, filterSettings);
            case "FILTER_ENHANCE2":
                ColorMatrix enhance2 = new ColorMatrix();
                // Offset −210: 210 stays, 105 and below go black, 232.5 and above go white.
                enhance2.set(new float[]{2.0f, 0.0f, 0.0f, 0.0f, -210.0f, 0.0f, 2.0f, 0.0f, 0.0f, -210.0f, 0.0f, 0.0f, 2.0f, 0.0f, -210.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f});
                ColorMatrix enhance2Saturation = new ColorMatrix();
                enhance2Saturation.setSaturation(1.0f);
                enhance2.postConcat(enhance2Saturation);
                return applyColorMatrix(bitmap, enhance2, filterSettings);
            case "FILTER_IMAGE":
                ColorMatrix image = new ColorMatrix();
                // Same curve as FILTER_ENHANCE, without its 0.8 saturation step.
                image.set(new float[]{2.0f, 0.0f, 0.0f, 0.0f, -130.0f, 0.0f, 2.0f, 0.0f, 0.0f, -130.0f, 0.0f, 0.0f, 2.0f, 0.0f, -130.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f});
                ColorMatrix imageSaturation = new ColorMatrix();
                imageSaturation.setSaturation(1.0f);
                image.postConcat(imageSaturation);
                return applyColorMatrix(bitmap, image, filterSettings);
            case "FILTER_SUPER":
                ColorMatrix superContrast = new ColorMatrix();
                // Offset −240: 240 stays, 120 and below go black, 247.5 and above go white;
                // saturation 1.2 then boosts colours.
                superContrast.set(new float[]{2.0f, 0.0f, 0.0f, 0.0f, -240.0f, 0.0f, 2.0f, 0.0f, 0.0f, -240.0f, 0.0f, 0.0f, 2.0f, 0.0f, -240.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f});
                ColorMatrix superSaturation = new ColorMatrix();
                superSaturation.setSaturation(1.2f);
                superContrast.postConcat(superSaturation);
                return applyColorMatrix(bitmap, superContrast, filterSettings);
            default:
                return null;
        }
    }
}
