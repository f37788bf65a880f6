package app.colors;

import android.graphics.Paint;
import android.graphics.Path;

import graphics.ColorTools;

public final class ColorPalette {
    /**
     * These arrays are static, so every palette shares them, and each stops array pairs with the
     * colors array of the same length.
     */
    public static final int[] threeColors = new int[3];
    public static final float[] threeStops = new float[] {0f, 0.5f, 1f};
    public static final int[] fourColors = new int[4];
    public static final float[] fourStops = new float[] {0f, 0f, 0.5f, 1f};
    public final Paint strokePaint;
    public final Path path;
    public final Paint fillPaint;
    public final Paint fillStylePaint;
    public final Paint copyPaint;
    public int fillColor;
    public int midColor;
    public int lightColor;

    public ColorPalette() {
        this.path = new Path();
        this.strokePaint = new Paint();
        this.fillPaint = new Paint();
        // -16777216 is 0xFF000000, opaque black, which gives the palette a default base color.
        this.setBaseColor(-16777216);
        // A color of 0 is fully transparent.
        this.strokePaint.setColor(0);
        // Flag 4 is Paint.DITHER_FLAG.
        this.fillStylePaint = new Paint(4);
        this.fillStylePaint.setStyle(Paint.Style.FILL);
        // This copies the fill settings as they stand now, and later changes to either paint are
        // not shared.
        this.copyPaint = new Paint(this.fillStylePaint);
    }

    /**
     * All three colors come from baseColor with alpha arguments 68, 20 and 0.
     */
    public final void setBaseColor(int baseColor) {
        this.fillColor = ColorTools.withAlpha(baseColor, 68);
        this.midColor = ColorTools.withAlpha(baseColor, 20);
        this.lightColor = ColorTools.withAlpha(baseColor, 0);
        this.fillPaint.setColor(this.fillColor);
    }
}
