/*
 * Holds the six views of the editor's text panel, found by bind under an already inflated panel
 * root; no inflate method is offered, so callers must inflate the layout themselves. bind looks
 * each view up by id in a fixed order and stops at the first one absent, so the constructor only
 * ever receives views that were all found.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.quavilio.imagetopdfconverter.R;

/**
 * Text panel of the PDF editor: colours, add a text, colour and size; removeLayout is the drop
 * zone shown while a text is dragged.
 */
public final class TextPanelBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final LinearLayout colorPalette;
    public final LinearLayout addTextButton;
    public final LinearLayout colorButton;
    public final LinearLayout fontButton;
    public final LinearLayout removeLayout;

    public TextPanelBinding(ConstraintLayout root,
            LinearLayout colorPalette,
            LinearLayout addTextButton,
            LinearLayout colorButton,
            LinearLayout fontButton,
            LinearLayout removeLayout) {
        this.root = root;
        this.colorPalette = colorPalette;
        this.addTextButton = addTextButton;
        this.colorButton = colorButton;
        this.fontButton = fontButton;
        this.removeLayout = removeLayout;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Finds every view of R.layout.layout_text_panel under rootView; a missing one is named in the
     * NullPointerException.
     */
    public static TextPanelBinding bind(View rootView) {
        int id;
        // The labelled block stands in for a chain of returns. Each lookup first stores its id in
        // id, so a break leaves id naming the first missing view. For example, if the palette
        // exists but addTextButton does not, id is R.id.addTextButton when control leaves the
        // block.
        missingId: {
            id = R.id.textColorPalette;
            LinearLayout colorPalette = ViewBindings.findChildViewById(rootView, id);
            if (colorPalette == null) {
                break missingId;
            }
            id = R.id.addTextButton;
            LinearLayout addTextButton = ViewBindings.findChildViewById(rootView, id);
            if (addTextButton == null) {
                break missingId;
            }
            id = R.id.textColorButton;
            LinearLayout colorButton = ViewBindings.findChildViewById(rootView, id);
            if (colorButton == null) {
                break missingId;
            }
            id = R.id.fontButton;
            LinearLayout fontButton = ViewBindings.findChildViewById(rootView, id);
            if (fontButton == null) {
                break missingId;
            }
            id = R.id.removeLayout;
            LinearLayout removeLayout = ViewBindings.findChildViewById(rootView, id);
            if (removeLayout == null) {
                break missingId;
            }
            // The root itself is cast, not searched for. A root that is not a ConstraintLayout
            // throws ClassCastException here, after all five children were found.
            return new TextPanelBinding((ConstraintLayout) rootView,
                    colorPalette,
                    addTextButton,
                    colorButton,
                    fontButton,
                    removeLayout);
        }
        // Reached only through a break. getResourceName turns the stored int into the full
        // "package:id/name" form, so the message names the view rather than a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
