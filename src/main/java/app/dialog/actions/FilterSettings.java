package app.dialog.actions;

import android.graphics.ColorMatrix;

/**
 * User adjustments that ColorFilters.applyColorMatrix appends to a filter: 1.0f leaves a value
 * unchanged. The matrices and the values array are scratch state reused on every call.
 */
public final class FilterSettings {
    public float contrast = 1.0f;
    public float saturation = 1.0f;
    public float brightness = 1.0f;
    public float temperature = 1.0f;
    public final float[] values = new float[20];
    public final ColorMatrix combinedMatrix = new ColorMatrix();
    public final ColorMatrix stepMatrix = new ColorMatrix();
}
