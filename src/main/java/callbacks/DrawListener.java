package callbacks;

import io.github.obriza.drawingview.DrawingView;

import ru.quavilio.imagetopdfconverter.activity.MainActivity;

/**
 * Told by the drawing view after each stroke. Code 6 tells the presenter that the PDF editor's
 * drawing changed, so leaving the paint tool asks before the strokes are dropped.
 */
public final class DrawListener implements DrawingView.OnDrawListener {

    // the caller's code; only 6 is passed
    public final int action;
    public final MainActivity activity;

    public DrawListener(MainActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onDraw() {
        activity.presenter.onPaintChanged();
    }
}
