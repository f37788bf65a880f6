/*
 * Gathers the editor toolbar's eight controls below a LinearLayout root into final fields. bind
 * looks them up in field order, stops at the first absent one and reports its resource name in a
 * NullPointerException; otherwise it casts the root and builds the binding. PdfEditorBinding.bind
 * calls this on the view it finds under its toolbar ID, so a failure here ends that outer bind
 * too.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.quavilio.imagetopdfconverter.R;

/**
 * Toolbar of the PDF editor: back, the page name, undo/redo/clear of the paint tool, save or apply.
 */
public final class PdfEditorToolbarBinding implements ViewBinding {
    public final LinearLayout root;
    /**
     * Four fields read IDs under other names: backButton from ivBack, titleText from tvTitle,
     * saveButton from tvSave and applyButton from tvApply.
     */
    public final AppCompatImageView backButton;
    public final LinearLayout titleLayout;
    public final TextView titleText;
    public final AppCompatImageView undoButton;
    public final AppCompatImageView redoButton;
    public final AppCompatImageView clearButton;
    public final TextView saveButton;
    public final TextView applyButton;

    /**
     * Stores the arguments unchecked; four AppCompatImageView and three TextView parameters share
     * types, so swapped arguments at the call in bind would compile.
     */
    public PdfEditorToolbarBinding(LinearLayout root,
            AppCompatImageView backButton,
            LinearLayout titleLayout,
            TextView titleText,
            AppCompatImageView undoButton,
            AppCompatImageView redoButton,
            AppCompatImageView clearButton,
            TextView saveButton,
            TextView applyButton) {
        this.root = root;
        this.backButton = backButton;
        this.titleLayout = titleLayout;
        this.titleText = titleText;
        this.undoButton = undoButton;
        this.redoButton = redoButton;
        this.clearButton = clearButton;
        this.saveButton = saveButton;
        this.applyButton = applyButton;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Finds every view of R.layout.layout_pdf_editor_toolbar under rootView; a missing one is named in the
     * NullPointerException.
     */
    public static PdfEditorToolbarBinding bind(View rootView) {
        // Holds the ID of the view being looked up, so the error path can name it after a break.
        int id;
        missingId: {
            // findChildViewById searches only below rootView; if rootView is not a ViewGroup it
            // returns null and the error names ivBack.
            id = R.id.ivBack;
            AppCompatImageView backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }
            id = R.id.titleLayout;
            LinearLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
            if (titleLayout == null) {
                break missingId;
            }
            id = R.id.tvTitle;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }
            id = R.id.undoButton;
            AppCompatImageView undoButton = ViewBindings.findChildViewById(rootView, id);
            if (undoButton == null) {
                break missingId;
            }
            id = R.id.redoButton;
            AppCompatImageView redoButton = ViewBindings.findChildViewById(rootView, id);
            if (redoButton == null) {
                break missingId;
            }
            id = R.id.clearButton;
            AppCompatImageView clearButton = ViewBindings.findChildViewById(rootView, id);
            if (clearButton == null) {
                break missingId;
            }
            id = R.id.tvSave;
            TextView saveButton = ViewBindings.findChildViewById(rootView, id);
            if (saveButton == null) {
                break missingId;
            }
            id = R.id.tvApply;
            TextView applyButton = ViewBindings.findChildViewById(rootView, id);
            if (applyButton == null) {
                break missingId;
            }
            // Cast only after all eight lookups pass; a root that is not a LinearLayout throws a
            // ClassCastException, which also ends PdfEditorBinding.bind when it calls this method.
            return new PdfEditorToolbarBinding((LinearLayout) rootView,
                    backButton,
                    titleLayout,
                    titleText,
                    undoButton,
                    redoButton,
                    clearButton,
                    saveButton,
                    applyButton);
        }
        // Example: if tvSave is absent, id holds its ID, applyButton is never tried, and the
        // message ends in id/tvSave.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
