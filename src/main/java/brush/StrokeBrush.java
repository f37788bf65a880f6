/*
 * Base for round-joined, round-capped stroke brushes whose width is set from a progress value.
 */
package brush;

import android.graphics.Paint;

import drawing.BaseBrush;

public abstract class StrokeBrush extends BaseBrush {
    public StrokeBrush(int minWidth, int maxWidth) {
        super(minWidth, maxWidth);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    public final void setProgress(float progress) {
        this.size = progress;
        // Interpolates linearly and truncates to int; for example, min 4, max 40 and progress 0.5
        // give 4 + 0.5 × 36 = 22.
        width = (int)(minWidth + progress * (maxWidth - minWidth));
        paint.setStrokeWidth(width);
    }

    @Override
    public final int getStrokeWidth() {
        // Reports twice the painted width, for example 44 for width 22.
        return width * 2;
    }
}
