/*
 * A stroke brush whose paint color follows every setColor call.
 */
package brush;

public final class ColorBrush extends StrokeBrush {
    public ColorBrush(int minWidth, int maxWidth) {
        super(minWidth, maxWidth);
    }

    @Override
    public final void setColor(int color) {
        paint.setColor(color);
    }
}
