/*
 * A stroke brush that erases: the CLEAR transfer mode wipes the pixels it covers to transparent
 * whatever the color is, so setColor only logs a warning.
 */
package brush;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.Log;

public final class EraserBrush extends StrokeBrush {
    public EraserBrush(int minWidth, int maxWidth) {
        super(minWidth, maxWidth);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        paint.setColor(Color.WHITE);
    }

    @Override
    public final void setColor(int color) {
        Log.w("Eraser", "Eraser does not has a color");
    }
}
