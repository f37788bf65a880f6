package drawing;

import android.graphics.Paint;

/**
 * A brush of the drawing view: the paint its strokes are drawn with, and a stroke width between
 * minWidth and maxWidth chosen by size, a fraction from 0 to 1.
 */
public abstract class BaseBrush {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final int minWidth;
    public final int maxWidth;
    public int width;
    public float size;

    public BaseBrush(int minWidth, int maxWidth) {
        this.minWidth = minWidth;
        this.maxWidth = maxWidth;
    }

    public abstract void setColor(int color);

    /** Sets size and the width that follows from it. */
    public abstract void setProgress(float progress);

    public abstract int getStrokeWidth();
}
