/*
 * Gives callers the adjust panel's views as final fields, filled through the constructor, which
 * bind calls once all lookups succeed. bind looks up the eleven child views one at a time below
 * the root, in field order, and stops at the first one that is absent. Only when all of them are
 * found does it cast the root to LinearLayout and build the binding. A missing child becomes a
 * NullPointerException that carries that child's resource name. A root of another type fails the
 * cast with a ClassCastException instead.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.quavilio.imagetopdfconverter.R;

/**
 * Filters and adjustments panel of the PDF editor, in two tabs.
 */
public final class PdfAdjustPanelBinding implements ViewBinding {
    /**
     * Root of the panel as passed to the constructor; getRoot hands back this same object.
     */
    public final LinearLayout root;
    public final TextView filtersTab;
    public final TextView adjustTab;
    public final RecyclerView filtersList;
    public final LinearLayout adjustLayout;
    public final LinearLayout brightnessButton;
    public final LinearLayout contrastButton;
    public final LinearLayout saturationButton;
    public final TextView valueText;
    public final SeekBar seekBar;
    public final AppCompatImageView cancelButton;
    public final AppCompatImageView doneButton;

    /**
     * Stores the arguments without checks, so a null argument would be kept as null; bind passes
     * only views it has already checked for null.
     */
    public PdfAdjustPanelBinding(LinearLayout root,
            TextView filtersTab,
            TextView adjustTab,
            RecyclerView filtersList,
            LinearLayout adjustLayout,
            LinearLayout brightnessButton,
            LinearLayout contrastButton,
            LinearLayout saturationButton,
            TextView valueText,
            SeekBar seekBar,
            AppCompatImageView cancelButton,
            AppCompatImageView doneButton) {
        this.root = root;
        this.filtersTab = filtersTab;
        this.adjustTab = adjustTab;
        this.filtersList = filtersList;
        this.adjustLayout = adjustLayout;
        this.brightnessButton = brightnessButton;
        this.contrastButton = contrastButton;
        this.saturationButton = saturationButton;
        this.valueText = valueText;
        this.seekBar = seekBar;
        this.cancelButton = cancelButton;
        this.doneButton = doneButton;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Finds every view of R.layout.layout_pdf_adjust_panel under rootView; a missing one is named in the
     * NullPointerException.
     */
    public static PdfAdjustPanelBinding bind(View rootView) {
        // Set just before each lookup, so when a lookup fails it still holds that view's ID and
        // the code after the block can name it.
        int id;
        // Labeled block: each break skips the return and lands on the error path below; the block
        // cannot end normally because it ends in a return.
        missingId: {
            id = R.id.filtersTab;
            // findChildViewById searches the descendants of rootView, not rootView itself; if
            // rootView is not a ViewGroup it returns null, so the error names filtersTab rather
            // than reporting a bad root.
            TextView filtersTab = ViewBindings.findChildViewById(rootView, id);
            if (filtersTab == null) {
                break missingId;
            }
            id = R.id.adjustTab;
            TextView adjustTab = ViewBindings.findChildViewById(rootView, id);
            if (adjustTab == null) {
                break missingId;
            }
            id = R.id.filtersList;
            RecyclerView filtersList = ViewBindings.findChildViewById(rootView, id);
            if (filtersList == null) {
                break missingId;
            }
            id = R.id.adjustLayout;
            LinearLayout adjustLayout = ViewBindings.findChildViewById(rootView, id);
            if (adjustLayout == null) {
                break missingId;
            }
            id = R.id.brightnessButton;
            LinearLayout brightnessButton = ViewBindings.findChildViewById(rootView, id);
            if (brightnessButton == null) {
                break missingId;
            }
            id = R.id.contrastButton;
            LinearLayout contrastButton = ViewBindings.findChildViewById(rootView, id);
            if (contrastButton == null) {
                break missingId;
            }
            id = R.id.saturationButton;
            LinearLayout saturationButton = ViewBindings.findChildViewById(rootView, id);
            if (saturationButton == null) {
                break missingId;
            }
            id = R.id.valueText;
            TextView valueText = ViewBindings.findChildViewById(rootView, id);
            if (valueText == null) {
                break missingId;
            }
            id = R.id.seekBar;
            SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
            if (seekBar == null) {
                break missingId;
            }
            id = R.id.cancelButton;
            AppCompatImageView cancelButton = ViewBindings.findChildViewById(rootView, id);
            if (cancelButton == null) {
                break missingId;
            }
            id = R.id.doneButton;
            AppCompatImageView doneButton = ViewBindings.findChildViewById(rootView, id);
            if (doneButton == null) {
                break missingId;
            }
            // The cast runs only after all eleven lookups succeed, so a root of the wrong type is
            // reported as a ClassCastException, not as a missing view.
            return new PdfAdjustPanelBinding((LinearLayout) rootView,
                    filtersTab,
                    adjustTab,
                    filtersList,
                    adjustLayout,
                    brightnessButton,
                    contrastButton,
                    saturationButton,
                    valueText,
                    seekBar,
                    cancelButton,
                    doneButton);
        }
        // Example: if seekBar is the first absent view, id was last set to its ID, and
        // getResourceName returns a package:type/entry string ending in id/seekBar; an ID the
        // resources do not know throws Resources.NotFoundException here instead.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null means a caller of bind gets either a fully filled
        // binding or no binding at all.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
