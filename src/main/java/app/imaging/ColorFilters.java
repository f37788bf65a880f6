package app.imaging;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

import app.dialog.actions.FilterSettings;

public final class ColorFilters {

    /**
     * Draws the bitmap through colorMatrix into a new ARGB_8888 bitmap of the same size; the
     * source is not modified. The user adjustments in filterSettings are appended to colorMatrix
     * in place, so the caller's matrix is changed. Returns null if the copy fails, including on
     * OutOfMemoryError or a null source bitmap.
     */
    public static Bitmap applyColorMatrix(Bitmap bitmap, ColorMatrix colorMatrix, FilterSettings filterSettings) {
        if (filterSettings != null) {
            // combinedMatrix, stepMatrix and values are scratch state reused on every call, so
            // each step below overwrites all 20 entries before using them.
            filterSettings.combinedMatrix.reset();
            boolean adjusted = false;
            if (filterSettings.saturation != 1.0f) {
                // Saturation matrix built from luminance weights
                float alpha = 1.0f - filterSettings.saturation;
                float alpha2 = alpha * 0.2999f;
                float alpha3 = alpha * 0.587f;
                float alpha4 = alpha * 0.114f;
                float[] values = filterSettings.values;
                // Saturation is the first step, so it can set combinedMatrix directly. Later steps
                // use postConcat, which applies them after it: saturation, then scale, then
                // temperature, then brightness.
                values[0] = alpha2 + filterSettings.saturation;
                values[1] = alpha3;
                values[2] = alpha4;
                values[3] = 0.0f;
                values[4] = 0.0f;
                values[5] = alpha2;
                values[6] = alpha3 + filterSettings.saturation;
                values[7] = alpha4;
                values[8] = 0.0f;
                values[9] = 0.0f;
                values[10] = alpha2;
                values[11] = alpha3;
                values[12] = alpha4 + filterSettings.saturation;
                values[13] = 0.0f;
                values[14] = 0.0f;
                values[15] = 0.0f;
                values[16] = 0.0f;
                values[17] = 0.0f;
                values[18] = 1.0f;
                values[19] = 0.0f;
                filterSettings.combinedMatrix.set(values);
                adjusted = true;
            }
            if (filterSettings.contrast != 1.0f) {
                // Scales R, G and B by the same factor and leaves alpha unchanged.
                filterSettings.stepMatrix.setScale(filterSettings.contrast, filterSettings.contrast, filterSettings.contrast, 1.0f);
                filterSettings.combinedMatrix.postConcat(filterSettings.stepMatrix);
                adjusted = true;
            }
            if (filterSettings.temperature != 1.0f) {
                // Channel gains for the colour temperature, relative to those at 5000 K
                float g = filterSettings.temperature;
                // Stops the division below from failing at zero or negative temperatures.
                if (g <= 0.0f) {
                    g = 0.01f;
                }
                // This is 50 / temperature, so 1.0 gives 50, which is the reference point used
                // below, and every gain is 1. At temperature 2, b1 = 25: red 255, green ≈ 159.1
                // and blue ≈ 70.1, against a reference of 255, ≈ 228.0 and ≈ 205.9. The gains are
                // then 1, ≈ 0.70 and ≈ 0.34.
                float b1 = (5000.0f / g) / 100.0f;
                float r, gr;
                if (b1 <= 66.0f) {
                    gr = (float) Math.log(b1) * 99.4708f - 161.11957f;
                    r = 255.0f;
                } else {
                    r = 329.69873f * ((float) Math.pow(b1 - 60.0f, -0.13320475816726685d));
                    gr = 288.12216f * ((float) Math.pow(b1 - 60.0f, 0.07551484555006027d));
                }
                // Blue is 0 once b1 ≤ 19, which is temperature ≥ about 2.63, so at those values
                // the blue gain is 0.
                float b = b1 >= 66.0f ? 255.0f : b1 <= 19.0f ? 0.0f : (138.51773f * ((float) Math.log(b1 - 10.0f))) - 305.0448f;
                float r1 = Math.min(255.0f, Math.max(r, 0.0f));
                float gb = Math.min(255.0f, Math.max(gr, 0.0f));
                float b2 = Math.min(255.0f, Math.max(b, 0.0f));
                float r2 = 255.0f;
                // These two are the green and blue curves evaluated at b1 = 50. Both are positive
                // constants, so the divisions below never divide by zero.
                float gb2 = (99.4708f * ((float) Math.log(50.0f))) - 161.11957f;
                float b3 = (138.51773f * ((float) Math.log(40.0f))) - 305.0448f;
                float r3 = Math.min(255.0f, Math.max(r2, 0.0f));
                // From here on, r2 holds the reference green value, not red.
                r2 = Math.min(255.0f, Math.max(gb2, 0.0f));
                float b4 = b2 / Math.min(255.0f, Math.max(b3, 0.0f));
                float[] values = filterSettings.values;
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
                // Only the diagonal is set, so each channel is scaled by its own gain and alpha
                // passes through.
                values[18] = 1.0f;
                values[19] = 0.0f;
                values[0] = r1 / r3;
                values[6] = gb / r2;
                values[12] = b4;
                filterSettings.stepMatrix.set(values);
                filterSettings.combinedMatrix.postConcat(filterSettings.stepMatrix);
                adjusted = true;
            }
            if (filterSettings.brightness != 1.0f) {
                float[] values = filterSettings.values;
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
            // Skipped when every setting is at its neutral value of 1.0, which leaves colorMatrix
            // untouched.
            if (adjusted) {
                colorMatrix.postConcat(filterSettings.combinedMatrix);
            }
        }
        ColorMatrixColorFilter colorMatrixColorFilter = new ColorMatrixColorFilter(colorMatrix);
        Paint paint = new Paint();
        paint.setColorFilter(colorMatrixColorFilter);
        try {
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
    public static Bitmap applyNamedFilter(String str, Bitmap bitmap, FilterSettings filterSettings) {
        if (str == null || str.equals("FILTER_ORIGINAL")) {
            return filterSettings == null ? null : applyColorMatrix(bitmap, new ColorMatrix(), filterSettings);
        }
        switch (str) {
            case "FILTER_ENHANCE":
                ColorMatrix colorMatrix = new ColorMatrix();
                // Contrast of 2 around an offset of -130: 128 maps to 126, 65 and below clip to 0,
                // and 193 and above clip to 255. Saturation 0.8 is then applied after it.
                colorMatrix.set(new float[]{2.0f, 0.0f, 0.0f, 0.0f, -130.0f, 0.0f, 2.0f, 0.0f, 0.0f, -130.0f, 0.0f, 0.0f, 2.0f, 0.0f, -130.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f});
                ColorMatrix colorMatrix2 = new ColorMatrix();
                colorMatrix2.setSaturation(0.8f);
                colorMatrix.postConcat(colorMatrix2);
                return applyColorMatrix(bitmap, colorMatrix, filterSettings);
            case "FILTER_BLACK_AND_WHITE2":
                ColorMatrix colorMatrix3 = new ColorMatrix();
                colorMatrix3.setSaturation(0.0f);
                ColorMatrix colorMatrix4 = new ColorMatrix();
                colorMatrix4.set(new float[]{2.5f, 0.0f, 0.0f, 0.0f, -191.25f, 0.0f, 2.5f, 0.0f, 0.0f, -191.25f, 0.0f, 0.0f, 2.5f, 0.0f, -191.25f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f});
                // preConcat makes desaturation run first, so the contrast acts on gray values.
                // Gray 76.5 maps to 0 and 178.5 maps to 255.
                colorMatrix4.preConcat(colorMatrix3);
                return applyColorMatrix(bitmap, colorMatrix4, filterSettings);
            case "FILTER_INVERT":
                ColorMatrix colorMatrix5 = new ColorMatrix();
                // Maps each colour channel c to 255 - c. Alpha is kept.
                colorMatrix5.set(new float[]{-1.0f, 0.0f, 0.0f, 0.0f, 255.0f, 0.0f, -1.0f, 0.0f, 0.0f, 255.0f, 0.0f, 0.0f, -1.0f, 0.0f, 255.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f});
                return applyColorMatrix(bitmap, colorMatrix5, filterSettings);
            case "FILTER_BLACK_AND_WHITE":
                ColorMatrix colorMatrix6 = new ColorMatrix();
                colorMatrix6.setSaturation(0.0f);
                ColorMatrix colorMatrix7 = new ColorMatrix();
                // Same as above with a lower offset: gray 53.55 maps to 0 and 155.55 maps to 255.
                colorMatrix7.set(new float[]{2.5f, 0.0f, 0.0f, 0.0f, -133.875f, 0.0f, 2.5f, 0.0f, 0.0f, -133.875f, 0.0f, 0.0f, 2.5f, 0.0f, -133.875f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f});
                colorMatrix7.preConcat(colorMatrix6);
                return applyColorMatrix(bitmap, colorMatrix7, filterSettings);
            case "FILTER_DOCS":
                ColorMatrix colorMatrix8 = new ColorMatrix();
                colorMatrix8.set(new float[]{1.8f, 0.0f, 0.0f, 0.0f, -150.0f, 0.0f, 1.8f, 0.0f, 0.0f, -150.0f, 0.0f, 0.0f, 1.8f, 0.0f, -150.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f});
                ColorMatrix colorMatrix9 = new ColorMatrix();
                colorMatrix9.setSaturation(1.0f);
                colorMatrix8.postConcat(colorMatrix9);
                return applyColorMatrix(bitmap, colorMatrix8, filterSettings);
            case "FILTER_GRAY":
                ColorMatrix colorMatrix10 = new ColorMatrix();
                // The weights sum to 0.99, so white comes out at about 252, not 255.
                colorMatrix10.set(new float[]{0.33f, 0.33f, 0.33f, 0.0f, 0.0f, 0.33f, 0.33f, 0.33f, 0.0f, 0.0f, 0.33f, 0.33f, 0.33f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f});
                return applyColorMatrix(bitmap, colorMatrix10, filterSettings);
            case "FILTER_ENHANCE2":
                ColorMatrix colorMatrix11 = new ColorMatrix();
                colorMatrix11.set(new float[]{2.0f, 0.0f, 0.0f, 0.0f, -210.0f, 0.0f, 2.0f, 0.0f, 0.0f, -210.0f, 0.0f, 0.0f, 2.0f, 0.0f, -210.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f});
                ColorMatrix colorMatrix12 = new ColorMatrix();
                colorMatrix12.setSaturation(1.0f);
                colorMatrix11.postConcat(colorMatrix12);
                return applyColorMatrix(bitmap, colorMatrix11, filterSettings);
            case "FILTER_IMAGE":
                ColorMatrix colorMatrix13 = new ColorMatrix();
                colorMatrix13.set(new float[]{2.0f, 0.0f, 0.0f, 0.0f, -130.0f, 0.0f, 2.0f, 0.0f, 0.0f, -130.0f, 0.0f, 0.0f, 2.0f, 0.0f, -130.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f});
                ColorMatrix colorMatrix14 = new ColorMatrix();
                colorMatrix14.setSaturation(1.0f);
                colorMatrix13.postConcat(colorMatrix14);
                return applyColorMatrix(bitmap, colorMatrix13, filterSettings);
            case "FILTER_SUPER":
                ColorMatrix colorMatrix15 = new ColorMatrix();
                colorMatrix15.set(new float[]{2.0f, 0.0f, 0.0f, 0.0f, -240.0f, 0.0f, 2.0f, 0.0f, 0.0f, -240.0f, 0.0f, 0.0f, 2.0f, 0.0f, -240.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f});
                ColorMatrix colorMatrix16 = new ColorMatrix();
                // Saturation above 1 boosts colour after the contrast step.
                colorMatrix16.setSaturation(1.2f);
                colorMatrix15.postConcat(colorMatrix16);
                return applyColorMatrix(bitmap, colorMatrix15, filterSettings);
            default:
                return null;
        }
    }
}
