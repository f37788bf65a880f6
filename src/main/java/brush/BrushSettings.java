package brush;

import java.util.List;

import drawing.BaseBrush;

/**
 * The drawing view's brushes and which one draws. Changes to brushIndex, color or a brush take
 * effect on the view's next stroke once apply is called.
 */
public final class BrushSettings {
    public final List<BaseBrush> brushes;
    public int brushIndex;
    public int color;
    private final Runnable onApply;

    public BrushSettings(List<BaseBrush> brushes, int color, Runnable onApply) {
        this.brushes = brushes;
        this.color = color;
        this.onApply = onApply;
    }

    /** brushIndex must name one of brushes. */
    public void apply() {
        onApply.run();
    }
}
