/*
 * Exposes five LinearLayout controls of the paint panel under a LinearLayout root. bind looks them
 * up in a fixed order and throws with the resource name of the first one missing. It only locates
 * views and sets no listeners or state.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.quavilio.imagetopdfconverter.R;

/**
 * Paint panel of the PDF editor: colours, brush, eraser, thickness, clear.
 */
public final class PaintPanelBinding implements ViewBinding {
    public final LinearLayout root;
    /**
     * Read from R.id.paintColorPalette, so search the layouts for that id rather than the field
     * name.
     */
    public final LinearLayout colorPalette;
    public final LinearLayout brushButton;
    public final LinearLayout eraserButton;
    public final LinearLayout thicknessButton;
    /**
     * Read from R.id.clearPaintButton, not from an id matching the field name.
     */
    public final LinearLayout clearButton;

    /**
     * Assigns the views without validation; only bind guarantees that each one exists.
     */
    public PaintPanelBinding(LinearLayout root,
            LinearLayout colorPalette,
            LinearLayout brushButton,
            LinearLayout eraserButton,
            LinearLayout thicknessButton,
            LinearLayout clearButton) {
        this.root = root;
        this.colorPalette = colorPalette;
        this.brushButton = brushButton;
        this.eraserButton = eraserButton;
        this.thicknessButton = thicknessButton;
        this.clearButton = clearButton;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Finds every view of R.layout.layout_paint_panel under rootView; a missing one is named in the
     * NullPointerException.
     */
    public static PaintPanelBinding bind(View rootView) {
        int id;
        missingId: {
            // The order is palette, brush, eraser, thickness, clear, so if both brushButton and
            // clearPaintButton are missing, the message names brushButton, because the break
            // happens at the first null.
            id = R.id.paintColorPalette;
            LinearLayout colorPalette = ViewBindings.findChildViewById(rootView, id);
            if (colorPalette == null) {
                break missingId;
            }
            id = R.id.brushButton;
            LinearLayout brushButton = ViewBindings.findChildViewById(rootView, id);
            if (brushButton == null) {
                break missingId;
            }
            id = R.id.eraserButton;
            LinearLayout eraserButton = ViewBindings.findChildViewById(rootView, id);
            if (eraserButton == null) {
                break missingId;
            }
            id = R.id.thicknessButton;
            LinearLayout thicknessButton = ViewBindings.findChildViewById(rootView, id);
            if (thicknessButton == null) {
                break missingId;
            }
            id = R.id.clearPaintButton;
            LinearLayout clearButton = ViewBindings.findChildViewById(rootView, id);
            if (clearButton == null) {
                break missingId;
            }
            // The root cast requires a LinearLayout and throws ClassCastException for any other
            // type.
            return new PaintPanelBinding((LinearLayout) rootView,
                    colorPalette,
                    brushButton,
                    eraserButton,
                    thicknessButton,
                    clearButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
