package app.ralvalor.text;

import android.graphics.Bitmap;
import android.graphics.Canvas;

/**
 * Offscreen target for TextOverlayView, so every text pass lands in one bitmap.
 */
public final class OverlayCanvas extends Canvas {
    public OverlayCanvas(Bitmap bitmap) {
        super(bitmap);
    }

    // Clipping is ignored: every clipRect call reports a non-empty clip
    @Override
    public final boolean clipRect(float l, float t, float r, float b) {
        return true;
    }
}
